/*
 * Opens a screen that, while a network is connected, sends two independent Retrofit requests. One
 * fetches the member whose id is stored under uid in the user preferences, and its my_code fills
 * one text view; the other fetches the bonus list, and its refer_bon fills the other view. Each
 * callback writes only its own view, so the answers may arrive in either order. Without a network
 * only a toast is shown and no request is made, and a failed request changes nothing on screen.
 */
package com.ms.jarurat_user;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ms.jarurat_user.model.BounsModel;
import com.ms.jarurat_user.model.UserModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the user's own refer code and the bonus a referral earns.
 */
public class ReferAndEarn extends AppCompatActivity {
    private TextView tvMyCode, tvReferBons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_refer_and_earn);
        // Pads the root by the system-bar insets, because EdgeToEdge lets content draw under the
        // status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        tvMyCode = findViewById(R.id.tv_my_refercode);
        tvReferBons = findViewById(R.id.tv_refer_bons);

        if (isNetworkAvailable()) {
            fetchUserDetails();
            fetchBounsDetails();
        } else {
            Toast.makeText(this, "Please Connect Your Network", Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchUserDetails() {
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // With no stored uid the request is still sent, with an empty id.
        String userid = preferences.getString("uid", "");

        Call<List<UserModel>> call = RetrofitClient.getInstance().getApi().getMemberDetails(userid);
        call.enqueue(new Callback<List<UserModel>>() {
            @Override
            public void onResponse(Call<List<UserModel>> call, Response<List<UserModel>> response) {
                if (response.isSuccessful()) {
                    List<UserModel> models = response.body();
                    // Each element overwrites the text, so the last one in the list wins; an empty
                    // list leaves the view as it was inflated.
                    for (UserModel m : models) {
                        tvMyCode.setText(m.getMy_code());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<UserModel>> call, Throwable t) {
            }
        });
    }

    private void fetchBounsDetails() {
        Call<List<BounsModel>> call = RetrofitClient.getInstance().getApi().getAddBouns();
        call.enqueue(new Callback<List<BounsModel>>() {
            @Override
            public void onResponse(Call<List<BounsModel>> call, Response<List<BounsModel>> response) {
                if (response.isSuccessful()) {
                    List<BounsModel> models = response.body();
                    for (BounsModel m : models) {
                        tvReferBons.setText(m.getRefer_bon());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<BounsModel>> call, Throwable t) {
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline
        // here.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
