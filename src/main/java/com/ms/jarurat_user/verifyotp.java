/*
 * Checks a typed sign-in code locally and then confirms it with the server before opening the home
 * screen. onCreate reads the number and the expected code from the launching intent, warns if
 * offline, and wires the button. On each tap the typed code is compared with the expected one, and
 * only a match reaches the server. A successful answer saves the number and the "user" type in the
 * "user" preferences, then replaces this screen with PWuserHome.
 */
package com.ms.jarurat_user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ms.jarurat_user.singleton.RetrofitClient;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in code check for a registered number: LoginNew passes the number ("userid") and the code
 * sent to it ("otp").
 */
public class verifyotp extends AppCompatActivity {
    private EditText txtOtp;
    private Button btnVerifyOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_verifyotp);
        // Pads the root view by the system bar insets so that, with edge-to-edge drawing enabled
        // above, content does not sit under the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        txtOtp = findViewById(R.id.txt_otp);
        btnVerifyOtp = findViewById(R.id.butt_verify_otp);

        String userid = getIntent().getStringExtra("userid");
        String OTP = getIntent().getStringExtra("otp");

        // This only warns. The button is still wired below, so a tap while offline still makes the
        // server call and ends in onFailure.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "Please Connect Your Network", Toast.LENGTH_SHORT).show();
        }
        btnVerifyOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp = txtOtp.getText().toString().trim();

                // The input is trimmed first, so a code made only of spaces counts as empty.
                if (otp.equals("")) {
                    Toast.makeText(verifyotp.this, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                    txtOtp.requestFocus();
                } else if (!otp.equals(OTP)) {
                    Toast.makeText(verifyotp.this, "Wrong OTP. Please Enter Correct OTP", Toast.LENGTH_SHORT).show();
                    txtOtp.requestFocus();
                } else {
                    Call<ResponseBody> call = RetrofitClient.getInstance().getApi().verifyotp(otp, userid);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // A non-2xx answer falls through with no message and leaves the user
                            // on this screen.
                            if (response.isSuccessful()) {
                                try {
                                    // string() reads the body once and can throw IOException. The
                                    // catch below only logs it, so in that case no preferences are
                                    // saved and no screen opens.
                                    String msg = response.body().string();
                                    Toast.makeText(verifyotp.this, "" + msg, Toast.LENGTH_SHORT).show();

                                    SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("uid", userid);
                                    editor.putString("utype", "user");
                                    // commit writes synchronously, so uid and utype are stored
                                    // before the home screen is started on the next line.
                                    editor.commit();

                                    startActivity(new Intent(verifyotp.this, PWuserHome.class));
                                    // A zero transition removes the switch animation. finish then
                                    // drops this screen from the back stack, so Back does not
                                    // return to code entry.
                                    overridePendingTransition(0, 0);
                                    finish();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Shows the throwable's toString, which is the exception class and its
                            // message, for example from a timeout or a refused connection.
                            Toast.makeText(verifyotp.this, "" + t, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and this treats that as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
