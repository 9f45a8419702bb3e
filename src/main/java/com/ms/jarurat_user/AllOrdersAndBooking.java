/*
 * Shows the signed-in user's parcel bookings and service bookings in two vertical lists, with a
 * bottom menu that switches to other screens. onCreate sets up both RecyclerViews. Then, only if a
 * network connection is reported, it starts two independent Retrofit requests keyed by the user id
 * stored in the "user" preferences, and wires the menu. Each request's callback builds a fresh
 * adapter from the response body and attaches it to its own list. The two lists therefore fill in
 * whichever order the responses arrive. Menu taps open the target screen without animation and
 * finish this one.
 */
package com.ms.jarurat_user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.jarurat_user.adapter.ParcelBookAdapter;
import com.ms.jarurat_user.adapter.ServiceBookAdapter;
import com.ms.jarurat_user.api.Api;
import com.ms.jarurat_user.model.ParcelBookModel;
import com.ms.jarurat_user.model.ServiceBookModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllOrdersAndBooking extends AppCompatActivity {
    private LinearLayout gotoHome, gotoParcel , gotoService , gotoProfile;
    private RecyclerView recyclerView, recyclerView2;
    private List<ParcelBookModel> parcelBookList;
    private List<ServiceBookModel> serviceBookList;
    private ParcelBookAdapter adapter;
    private ServiceBookAdapter adapter2;
    private androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager;
    private androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager2;
    private Api apiInterface;
    private Runnable runnable;
    private Handler handler;

    private Runnable pointrun = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_all_orders_and_booking);
        // Pads the root view by the system bar insets so that, with edge-to-edge drawing enabled
        // above, content is not hidden under the status and navigation bars. Returning the insets
        // unchanged lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        gotoHome = findViewById(R.id.li_home_menu);
        gotoParcel = findViewById(R.id.li_parcelbook_menu);
        gotoService = findViewById(R.id.li_services_menu);
        gotoProfile = findViewById(R.id.li_profile_menu);

        recyclerView = findViewById(R.id.all_my_book_parcel);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change, because the list's bounds come from the layout rather than from its item count.
        recyclerView.setHasFixedSize(true);

        recyclerView2 = findViewById(R.id.all_my_book_service);
        layoutManager2 = new LinearLayoutManager(this);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView2.setHasFixedSize(true);

        // The fetches and all four menu listeners are set up only inside this branch. When
        // offline, the lists stay empty and the menu items do not respond. The connection is
        // checked once, at creation.
        if (isNetworkAvailable()) {
            fetchAllMyParcelBook();
            fetchAllMyServiceBook();
            gotoHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(AllOrdersAndBooking.this, PWuserHome.class));
                    // Zero resource ids suppress the transition animation. Finishing this activity
                    // keeps it off the back stack, so Back from the new screen does not return
                    // here. The other three menu items follow the same pattern.
                    overridePendingTransition(0, 0);
                    AllOrdersAndBooking.this.finish();
                }
            });
            gotoParcel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(AllOrdersAndBooking.this, ParcelService.class));
                    overridePendingTransition(0, 0);
                    AllOrdersAndBooking.this.finish();
                }
            });
            gotoService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(AllOrdersAndBooking.this, AllServicesActivity.class));
                    overridePendingTransition(0, 0);
                    AllOrdersAndBooking.this.finish();
                }
            });
            gotoProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(AllOrdersAndBooking.this, UserProfile.class));
                    overridePendingTransition(0, 0);
                    AllOrdersAndBooking.this.finish();
                }
            });

        } else {
            Toast.makeText(this, "Please Connect Your Network", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests all parcel bookings for the stored user id and shows them in the first list. The
     * call is asynchronous, and Retrofit runs the callback later on the main thread, which is why
     * it can touch views directly.
     */
    public void fetchAllMyParcelBook() {

        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        // If no id was saved, the empty default is still sent to the server.
        String userid = sp.getString("uid", "");

        Call<List<ParcelBookModel>> call = RetrofitClient
                .getInstance()
                .getApi()
                .getMyAllParcelBook(userid);

        call.enqueue(new Callback<List<ParcelBookModel>>() {
            @Override
            public void onResponse(Call<List<ParcelBookModel>> call, Response<List<ParcelBookModel>> response) {

                // Only a successful HTTP status replaces the list. An error status leaves whatever
                // was shown before, and no message is given.
                if (response.isSuccessful()) {

                    parcelBookList = response.body();

                    // A new adapter is created on every successful response, wrapping the body
                    // list directly.
                    adapter = new ParcelBookAdapter(
                            AllOrdersAndBooking.this,
                            parcelBookList
                    );

                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Nested scrolling is turned off so this list does not take part in
                    // nested-scroll handling itself, leaving scrolling to its parent.
                    recyclerView.setNestedScrollingEnabled(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ParcelBookModel>> call, Throwable t) {
                // A network or parsing failure hides the list. INVISIBLE keeps its space in the
                // layout, unlike GONE.
                recyclerView.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Same flow as the parcel fetch, but for service bookings, filling the second list and its own
     * adapter.
     */
    public void fetchAllMyServiceBook() {

        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        String userid = sp.getString("uid", "");

        Call<List<ServiceBookModel>> call = RetrofitClient
                .getInstance()
                .getApi()
                .getMyAllServiceBook(userid);

        call.enqueue(new Callback<List<ServiceBookModel>>() {
            @Override
            public void onResponse(Call<List<ServiceBookModel>> call, Response<List<ServiceBookModel>> response) {

                if (response.isSuccessful()) {

                    serviceBookList = response.body();

                    adapter2 = new ServiceBookAdapter(
                            AllOrdersAndBooking.this,
                            serviceBookList
                    );

                    recyclerView2.setAdapter(adapter2);
                    recyclerView2.setVisibility(View.VISIBLE);
                    recyclerView2.setNestedScrollingEnabled(false);
                    adapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ServiceBookModel>> call, Throwable t) {
                // A failure here hides only the service list and leaves the parcel list as it is.
                recyclerView2.setVisibility(View.INVISIBLE);
            }
        });
    }

    private String date() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = currentDate.format(calendar.getTime());
        return datetime;
    }

    /**
     * Returns true only when an active network exists and reports itself connected. No active
     * network, as in airplane mode, gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void start() {
        pointrun.run();
    }

    @Override
    protected void onResume() {
        super.onResume();
        start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
