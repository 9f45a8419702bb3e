/*
 * Shows the signed-in user's parcel bookings and parcel delivery requests in two vertical lists,
 * and links to the booking screen and the bottom menu pages. onCreate binds the views and the list
 * layouts. Only when a network is connected does it enqueue both fetches and attach every click
 * listener; offline it just shows a toast. Both fetches read the user id from the "user"
 * preferences and deliver their replies asynchronously. Each reply fills its own list with a new
 * adapter, and the two replies can arrive in either order because neither fetch waits for the
 * other.
 */
package com.ms.jarurat_user;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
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
import com.ms.jarurat_user.adapter.ParcelDeliverRequestAdapter;
import com.ms.jarurat_user.api.Api;
import com.ms.jarurat_user.model.ParcelBookModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParcelService extends AppCompatActivity {

    LinearLayout liBtnParcelBook,gotoHome,gotoServices,gotoOrders,gotoProfile;
    ImageView back;
    private Handler handler;
    private Runnable runnable;
    private Runnable pointrun = new Runnable() {
        public void run() {
        }
    };

    //fetch all book parcel
    private RecyclerView recyclerView,recyclerView2;
    private RecyclerView.LayoutManager layoutManager,layoutManager2;
    private ParcelBookAdapter adapter;
    ParcelDeliverRequestAdapter adapter2;
    private List<ParcelBookModel> parcelBookList;
    Api apiInterface ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_parcel_service);
        // Pads the root view by the system bar insets so content drawn edge to edge is not covered
        // by the status or navigation bar. Returning the insets unchanged lets child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


        liBtnParcelBook = findViewById(R.id.butt_li_bookparcel);
        back = findViewById(R.id.back_img);

        //goto pages
        gotoHome = findViewById(R.id.li_home_menu) ;
        gotoServices = findViewById(R.id.li_services_menu) ;
        gotoOrders = findViewById(R.id.li_order_menu) ;
        gotoProfile = findViewById(R.id.li_profile_menu) ;


        //all my parcel book and request
        recyclerView = findViewById(R.id.all_my_book_parcel);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that item changes never alter the list's own size, so it
        // can skip relaying out the parent when the adapter updates.
        recyclerView.setHasFixedSize(true);

       recyclerView2 = findViewById(R.id.all_my_book_parcel_request);
        layoutManager2 = new LinearLayoutManager(this);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView2.setHasFixedSize(true);




        // The connection is checked once, here. If it drops later, the enqueued calls report
        // through onFailure instead.
        if(isNetworkAvailable()) {

            fetchAllMyParcelBook();
            fetchAllMyParcelRequest();

            //go to book a parcel
            liBtnParcelBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Finishing right after the start keeps this screen off the back stack, so
                    // going back from the booking screen does not return here.
                    // overridePendingTransition(0,0) switches off the transition animation.
                    startActivity(new Intent(ParcelService.this, BookPackage.class));
                    overridePendingTransition(0,0);
                    finish();
                }
            });

            //back
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(0,0);
                    finish();
                }
            });

            //goto home page
            gotoHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each menu entry follows the same pattern as the booking button: start the
                    // target page with no animation, then finish this one.
                    startActivity(new Intent(ParcelService.this, PWuserHome.class));
                    overridePendingTransition(0,0);
                    finish();
                }
            });

            //goto services page
            gotoServices.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(ParcelService.this, AllServicesActivity.class));
                    overridePendingTransition(0,0);
                    finish();
                }
            });

            //goto order page
            gotoOrders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(ParcelService.this, AllOrdersAndBooking.class));
                    overridePendingTransition(0,0);
                    finish();
                }
            });

            //goto profile page
            gotoProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(ParcelService.this, UserProfile.class));
                    overridePendingTransition(0,0);
                    finish();
                }
            });
        }
        else
        {
            // Offline, neither list is loaded and no listener is attached, so the menu and booking
            // taps do nothing until the activity is created again.
            Toast.makeText(this, "Please Connect Your Network", Toast.LENGTH_SHORT).show();
        }


    }


    //fetch all my parcel book
    public void fetchAllMyParcelBook() {

        // Falls back to an empty string when no id was saved, and the request is sent with that
        // value either way.
        String userid = getSharedPreferences("user", Context.MODE_PRIVATE).getString("uid", "");

        Call<List<ParcelBookModel>> call = RetrofitClient.getInstance().getApi().getMyAllParcelBook(userid);



        // enqueue sends the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure on the main thread. That is why the callbacks can touch views
        // directly.
        call.enqueue(new Callback<List<ParcelBookModel>>() {

            @Override
            public void onResponse(Call<List<ParcelBookModel>> call, Response<List<ParcelBookModel>> response) {

                // A non-2xx reply falls through silently: the list keeps its previous adapter and
                // visibility, and the body is not read.
                if (response.isSuccessful()) {
                    // parcelBookList is shared with the request fetch and holds whichever reply
                    // arrived last. Each adapter keeps the list it was built with.
                    parcelBookList = response.body();
                    // A fresh adapter is built for each reply rather than updating an old one.
                    // setAdapter already binds the whole list, so the notify call below repeats
                    // that bind.
                    adapter = new ParcelBookAdapter(ParcelService.this, parcelBookList);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setNestedScrollingEnabled(false);
                    adapter.notifyDataSetChanged();

                }


            }

            // onFailure covers transport and conversion errors. INVISIBLE hides the list but keeps
            // its layout space, unlike GONE.
            @Override
            public void onFailure(Call<List<ParcelBookModel>> call, Throwable t) {
                recyclerView.setVisibility(View.INVISIBLE);
            }

        });
    }


    //fetch all my parcel request
    public void fetchAllMyParcelRequest() {

        // Uses the same id lookup as the booking fetch. The two calls are sent back to back, each
        // with its own Call object.
        String userid = getSharedPreferences("user", Context.MODE_PRIVATE).getString("uid", "");

        Call<List<ParcelBookModel>> call = RetrofitClient.getInstance().getApi().getMyAllParcelBookRequest(userid);



        call.enqueue(new Callback<List<ParcelBookModel>>() {

            @Override
            public void onResponse(Call<List<ParcelBookModel>> call, Response<List<ParcelBookModel>> response) {

                if (response.isSuccessful()) {
                    // This overwrites the same parcelBookList field the booking fetch writes. The
                    // booking adapter already holds its own list.
                    parcelBookList = response.body();
                    adapter2 = new ParcelDeliverRequestAdapter(ParcelService.this, parcelBookList);
                    recyclerView2.setAdapter(adapter2);
                    recyclerView2.setVisibility(View.VISIBLE);
                    recyclerView2.setNestedScrollingEnabled(false);
                    adapter2.notifyDataSetChanged();

                }


            }

            @Override
            public void onFailure(Call<List<ParcelBookModel>> call, Throwable t) {
                // Only the request list is hidden here; the booking list stays as its own fetch
                // left it.
                recyclerView2.setVisibility(View.INVISIBLE);
            }

        });
    }








    //current date and time
    private String date() {
        // Formats the current moment as a four-digit year, two-digit month and two-digit day
        // joined by hyphens, in the device's default time zone. A new formatter is created on each
        // call.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat currentdate = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = currentdate.format(calendar.getTime());

        return datetime;
    }

    //network connection checking
    private boolean isNetworkAvailable() {
        // Returns true only when an active network exists and reports connected. The null check
        // comes first, so isConnected is never called on a missing network.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    private void start() {
        // Runs pointrun directly on the calling thread, not through a Handler, so it completes
        // before onResume returns.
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
