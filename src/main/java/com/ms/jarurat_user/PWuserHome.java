/*
 * Runs the app's home screen: it loads a top and a bottom image slider, a category grid, a
 * hot-deal product grid, the user's city and a version record, each through its own asynchronous
 * Retrofit call. Each callback stores the returned list in a field and builds a new adapter for
 * its view. Two slider runnables read those list fields to wrap the page index, and onPause and
 * onResume remove and re-post them on their handlers. A second handler loops a typed-out search
 * hint through the categories array. The bottom navigation items open other screens and finish
 * this one.
 */
package com.ms.jarurat_user;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ms.jarurat_user.adapter.CategoryAdapter;
import com.ms.jarurat_user.adapter.CityAdapter;
import com.ms.jarurat_user.adapter.ProductAdapter;
import com.ms.jarurat_user.adapter.SliderAdapter;
import com.ms.jarurat_user.api.Api;
import com.ms.jarurat_user.model.BounsModel;
import com.ms.jarurat_user.model.CityModel;
import com.ms.jarurat_user.model.MainCatyModel;
import com.ms.jarurat_user.model.ProductModel;
import com.ms.jarurat_user.model.SliderModel;
import com.ms.jarurat_user.model.UserModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every Retrofit callback here touches views directly, which relies on Retrofit delivering
 * callbacks on the Android main thread.
 */
public class PWuserHome extends AppCompatActivity {
    private LinearLayout btnParcelService;
    private ImageView cityPop;
    private TextView tvMycity,tvAppVersion,tvVideoUrl;
    private ViewPager2 viewPager,viewPager2;
    /**
     * Built with the no-argument constructor during activity construction, so it posts to the main
     * thread's looper, as the runnables that move the ViewPager2 need.
     */
    private Handler sliderHandler = new Handler();
    private Handler sliderHandler2 = new Handler();
    /**
     * Both stay null until their slider response succeeds; the slider runnables and onResume test
     * for null before using them.
     */
    private List<SliderModel> topSliderList,bottomSliderList;
    private SliderAdapter adapter,adapter2;
    private Api apiInterface;
    // Define layout manager and data list for the RecyclerView
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private CategoryAdapter Maincatyadapter;
    private ProductAdapter productAdapter;
    private List<MainCatyModel> mainCatyList;

    EditText etSearch;
    /**
     * Words for the search-hint animation, shown in this order and wrapping from the last back to
     * the first.
     */
    String[] categories = {
            "Electrician Service",
            "Home Appliances Service",
            "Parcel Package Delivery Service",
            "Plumber Service",
            "AC Repair",
            "Carpenter Service",
            "Bike Repair",
            "Home Cleaning Service",
            "Pest Control Service"
    };
    /**
     * Index into categories of the word being typed or erased.
     */
    int catIndex = 0;
    /**
     * Number of characters of the current word now shown after the fixed prefix; it ranges from 0
     * to the word's length.
     */
    int charIndex = 0;
    /**
     * Direction of the hint animation: false while adding characters, true while removing them.
     */
    boolean isDeleting = false;
    /**
     * Runs only the hint animation; onDestroy clears everything queued on it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stays null when no network was found in onCreate, because the poll is only created in that
     * branch.
     */
    private Handler userPollHandler;
    private Runnable userPollRunnable;
    private Handler handler5Sec;
    private Runnable runnable5Sec;

    private LinearLayout gotoParcel,gotoServices,gotoOrders,gotoProfile;



    //  fetch Product
    private RecyclerView ItemrecyclerView;
    private RecyclerView.LayoutManager layoutManager2;

    private List<ProductModel> hotDealList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind the status and navigation bars; the insets listener below
        // pads the root view so content is not covered by them.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_pwuser_home);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The padding is applied again each time the insets change, for example when the bars
            // appear or rotate.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        btnParcelService = findViewById(R.id.tv_butt_parcelbook);
        etSearch = findViewById(R.id.etSearch);
        gotoParcel = findViewById(R.id.li_parcelbook_menu);
        gotoServices = findViewById(R.id.li_services_menu);
        gotoOrders = findViewById(R.id.li_order_menu);
        gotoProfile = findViewById(R.id.li_profile_menu);
        cityPop = findViewById(R.id.img_citypop);
        tvMycity = findViewById(R.id.tv_mycity);
        tvAppVersion = findViewById(R.id.tv_appversion);
        tvVideoUrl = findViewById(R.id.tv_videourl);
        viewPager = findViewById(R.id.viewPager);
        viewPager2 = findViewById(R.id.viewPager2);
        recyclerView = findViewById(R.id.all_maincatys);
        ItemrecyclerView = findViewById(R.id.all_products);
        // Initialize layout manager with 2 columns
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // The hot-deal products grid uses two columns.
        ItemrecyclerView.setLayoutManager(gridLayoutManager);
        // Initialize layout manager with 4 columns
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 4);
        // The category grid uses four columns.
        recyclerView.setLayoutManager(gridLayoutManager2);
        // These three calls go out before the network check; with no connection their failure
        // callbacks are empty, so the sliders and version views stay blank.
        fetchTopSlider();
        fetchBottomSlider();
        fetchBounsDetails();

        // Only when a network is up at creation are the user poll, category and product fetches
        // and hint animation started. Sliders, the version check and the click listeners are set
        // regardless.
        if (isNetworkAvailable()) {
            // Refresh user details periodically
            userPollHandler = new Handler();
            userPollRunnable = new Runnable() {
                @Override
                public void run() {
                    fetchUserDetails();
                    // Reposts itself every 3000 ms, so the city label follows the server value.
                    userPollHandler.postDelayed(this, 3000); // Every 3 seconds
                }
            };

            // post runs the first fetch on the next pass of the main loop instead of waiting 3000
            // ms; after that the runnable schedules itself.
            userPollHandler.post(userPollRunnable);
            fetchAllMainCaty();
            fetchHotDealProducts();
            // The hint animation only starts when a network is found here; onResume does not start
            // it.
            startAutoType();
        }
        else {
            Toast.makeText(PWuserHome.this,"Please Connect Your Network",Toast.LENGTH_SHORT).show();
        }

            cityPop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCityDialog();
                }
            });
            // Opens the parcel screen but keeps this one on the back stack, unlike the bottom menu
            // items, which call finish.
            btnParcelService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PWuserHome.this,ParcelService.class));
                    // Zero enter and exit animation ids switch off the transition animation.
                    overridePendingTransition(0,0);
                }
            });
            // The search box works as a button that opens the services list; the text it shows
            // comes from the hint animation.
            etSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PWuserHome.this,AllServicesActivity.class));
                    overridePendingTransition(0,0);
                }
            });
            gotoParcel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PWuserHome.this,ParcelService.class));
                    overridePendingTransition(0,0);
                    // Finishing replaces the home screen with the chosen one, so Back from there
                    // does not return here.
                    finish();
                }
            });
            gotoServices.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PWuserHome.this,AllServicesActivity.class));
                    overridePendingTransition(0,0);
                    finish();
                }
            });
            gotoOrders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PWuserHome.this,AllOrdersAndBooking.class));
                    overridePendingTransition(0,0);
                    finish();
                }
            });
            gotoProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PWuserHome.this,UserProfile.class));
                    overridePendingTransition(0,0);
                    finish();
                }
            });
    }

    /**
     * Loads the header slides; on a successful response with a body it shows them in the top pager
     * and starts its auto-advance cycle.
     */
    private void fetchTopSlider() {

        RetrofitClient.getInstance().getApi().getheaderSlider()
                .enqueue(new Callback<List<SliderModel>>() {
                    @Override
                    public void onResponse(Call<List<SliderModel>> call, Response<List<SliderModel>> response) {
                        if (response.isSuccessful() && response.body() != null) {

                            topSliderList = response.body();

                            SliderAdapter topAdapter = new SliderAdapter(
                                    PWuserHome.this,
                                    topSliderList
                            );

                            viewPager.setAdapter(topAdapter);

                            // Each successful response queues one more cycle; onResume removes
                            // queued cycles before posting its own.
                            sliderHandler.postDelayed(topSliderRunnable, 3000);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<SliderModel>> call, Throwable t) {}
                });
    }
    /**
     * Same flow as the top slider for the footer slides, on its own handler and list.
     */
    private void fetchBottomSlider() {

        RetrofitClient.getInstance().getApi().getFooterSlider()
                .enqueue(new Callback<List<SliderModel>>() {
                    @Override
                    public void onResponse(Call<List<SliderModel>> call, Response<List<SliderModel>> response) {
                        if (response.isSuccessful() && response.body() != null) {

                            bottomSliderList = response.body();

                            SliderAdapter bottomAdapter = new SliderAdapter(
                                    PWuserHome.this,
                                    bottomSliderList
                            );

                            viewPager2.setAdapter(bottomAdapter);

                            // 4000 ms against the top slider's 3000 ms, so the two pagers do not
                            // change page at the same moment.
                            sliderHandler2.postDelayed(bottomSliderRunnable, 4000); // different delay
                        }
                    }

                    @Override
                    public void onFailure(Call<List<SliderModel>> call, Throwable t) {}
                });
    }

    /**
     * Asks the server for the member record of the stored user id and shows its city in the header
     * label.
     */
    private void fetchUserDetails(){
        SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
        // The id comes from the private "user" preferences, read again on every poll so it
        // reflects the current stored value.
        String userid = pref.getString("uid", "");
        Call<List<UserModel>> call = RetrofitClient
                .getInstance()
                .getApi()
                .getMemberDetails(userid);

        call.enqueue(new Callback<List<UserModel>>() {
            @Override
            public void onResponse(
                    Call<List<UserModel>> call,
                    Response<List<UserModel>> response) {

                if (response.isSuccessful()) {
                    List<UserModel> models = response.body();
                    // Each record overwrites the label, so the last one wins: with records for
                    // city A then city B, the label shows B.
                    for (UserModel m : models) {
                        String city = m.getCity();

                        tvMycity.setText(city);
                    }
                }}
            @Override
            public void onFailure(
                    Call<List<UserModel>> call,
                    Throwable t) {
            }
        });
    }
    /**
     * Builds a new dialog on each tap and fills a three-column city grid once the city list
     * arrives; the dialog is shown before the list loads.
     */
    private void showCityDialog() {

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_city_select);

        // Makes the dialog as wide as the screen and as tall as its content.
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT)
        );

        RecyclerView rv = dialog.findViewById(R.id.rvCity);
        ImageView close = dialog.findViewById(R.id.imgClose);

        rv.setLayoutManager(new GridLayoutManager(this, 3));

        Call<List<CityModel>> call =
                RetrofitClient.getInstance()
                        .getApi()
                        .getCityList();

        call.enqueue(new Callback<List<CityModel>>() {
            @Override
            public void onResponse(Call<List<CityModel>> call,
                                   Response<List<CityModel>> response) {

                if(response.isSuccessful()){

                    // The lambda runs when a city is chosen: it sends the update, sets the label
                    // at once without waiting for the server, and closes the dialog.
                    CityAdapter adapter = new CityAdapter(
                            PWuserHome.this,
                            response.body(),
                            model -> {

                                updateUserCity(model.getCity_name());
                                // The 3-second poll reads the city from the server, so it can show
                                // the earlier city again until the update has been stored there.
                                tvMycity.setText(model.getCity_name());

                                dialog.dismiss();
                            }
                    );

                    rv.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<List<CityModel>> call, Throwable t) {}
        });

        close.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Sends the chosen city for the stored user id; any HTTP response, whatever its status, is
     * ignored.
     */
    private void updateUserCity(String cityName){

        SharedPreferences pref =
                getSharedPreferences("user", MODE_PRIVATE);

        String userid = pref.getString("uid","");

        RetrofitClient.getInstance().getApi()
                .updateUserCity(userid, cityName)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,
                                           Response<ResponseBody> response) {}

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Only a call that gets no response at all, such as a network error, shows
                        // this toast.
                        Toast.makeText(PWuserHome.this,
                                "City update failed",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Animates the search box text: it adds one character of the current word every 120 ms, holds
     * the full word for 1000 ms, removes one character every 120 ms, then moves on to the next
     * word. For "AC Repair" (9 characters), nine ticks build "Search AC Repair", the hold follows,
     * and nine more ticks bring the text back to "Search ".
     */
    private void startAutoType() {

        // The first tick comes 500 ms after the call, and each tick schedules the next on handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                String fixed = "Search ";
                String word = categories[catIndex];

                if (!isDeleting) {

                    charIndex++;
                    etSearch.setText(fixed +
                            word.substring(0, charIndex));

                    // The return skips the usual 120 ms re-post, so only the 1000 ms hold is
                    // scheduled.
                    if (charIndex == word.length()) {
                        isDeleting = true;
                        handler.postDelayed(this, 1000);
                        return;
                    }

                } else {

                    charIndex--;
                    etSearch.setText(fixed +
                            word.substring(0, charIndex));

                    if (charIndex == 0) {
                        isDeleting = false;
                        // After the last word, index 8, (8 + 1) % 9 gives 0, so the cycle starts
                        // again at the first word. The next tick then types the first character of
                        // that word.
                        catIndex = (catIndex + 1) % categories.length;
                    }
                }

                handler.postDelayed(this, 120);
            }
        }, 500);
    }
    // Function to fetch all Main category data
    public void fetchAllMainCaty() {
        // Each successful call replaces the list field and builds a new adapter, so repeated calls
        // from onCreate and onResume each refresh the grid.
        Call<List<MainCatyModel>> call = RetrofitClient
                .getInstance()
                .getApi()
                .getAllMainCaty();

        call.enqueue(new Callback<List<MainCatyModel>>() {
            @Override
            public void onResponse(Call<List<MainCatyModel>> call, Response<List<MainCatyModel>> response) {
                if (response.isSuccessful()) {
                    mainCatyList = response.body();

                    // Set up RecyclerView with adapter
                    Maincatyadapter = new CategoryAdapter(PWuserHome.this,mainCatyList);
                    recyclerView.setAdapter(Maincatyadapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Turning off nested scrolling lets the grid move with the page's outer scroll
                    // instead of scrolling on its own.
                    recyclerView.setNestedScrollingEnabled(false);
                    Maincatyadapter.notifyDataSetChanged();


                }
            }

            @Override
            public void onFailure(Call<List<MainCatyModel>> call, Throwable t) {
                // Hide the list on failure

                recyclerView.setVisibility(View.INVISIBLE);

            }
        });
    }
    /**
     * Same flow as the category fetch, for the hot-deal products shown in the two-column grid.
     */
    public void fetchHotDealProducts() {
        Call<List<ProductModel>> call = RetrofitClient
                .getInstance()
                .getApi()
                .getHotDealProduct();

        call.enqueue(new Callback<List<ProductModel>>() {
            @Override
            public void onResponse(Call<List<ProductModel>> call, Response<List<ProductModel>> response) {
                if (response.isSuccessful()) {
                    hotDealList = response.body();

                    // Set up RecyclerView with adapter
                    productAdapter = new ProductAdapter(PWuserHome.this,hotDealList);
                    ItemrecyclerView.setAdapter(productAdapter);
                    ItemrecyclerView.setVisibility(View.VISIBLE);
                    ItemrecyclerView.setNestedScrollingEnabled(false);
                    productAdapter.notifyDataSetChanged();


                }
            }

            @Override
            public void onFailure(Call<List<ProductModel>> call, Throwable t) {
                // Hide the list on failure

                ItemrecyclerView.setVisibility(View.INVISIBLE);

            }
        });
    }
    /**
     * Loads the version record, shows its version and video fields in two text views, and compares
     * the version with the app's own value.
     */
    private void fetchBounsDetails(){
        Call<List<BounsModel>> call = RetrofitClient
                .getInstance()
                .getApi()
                .getAddBouns();

        call.enqueue(new Callback<List<BounsModel>>() {
            @Override
            public void onResponse(
                    Call<List<BounsModel>> call,
                    Response<List<BounsModel>> response) {

                if (response.isSuccessful()) {
                    List<BounsModel> models = response.body();
                    for (BounsModel m : models) {
                        String version_update = m.getVersion();
                        String video_url = m.getVideo_url();

                        tvAppVersion.setText(version_update);
                        tvVideoUrl.setText(video_url);

                        // Check whether the app is the latest version

                        String appversion = "1";
                        String newVersion = tvAppVersion.getText().toString().trim();
                        if (!appversion.equals(newVersion)){
                            // This runs once for each record whose version differs, so several
                            // records can open several dialogs.
                            UpdateVersion();
                        }

                    }

                }}
            @Override
            public void onFailure(
                    Call<List<BounsModel>> call,
                    Throwable t) {
            }
        });
    }
    /**
     * Shows a dialog that Back and outside taps cannot close; its button opens the update page in
     * a viewer and finishes this screen.
     */
    private void UpdateVersion(){
        Dialog myDailog = new Dialog(PWuserHome.this);
        myDailog.setContentView(R.layout.update_version_layout);
        TextView btnUpdateNewVersion = myDailog.findViewById(R.id.butt_update_version);
        btnUpdateNewVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://app-updates.example/";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // ACTION_VIEW with a web address hands the page to whatever app handles it,
                // usually a browser.
                startActivity(intent);
                finish();
            }
        });
        myDailog.setCancelable(false);
        myDailog.setCanceledOnTouchOutside(false);
        myDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        myDailog.show();
    }
    private String date() {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat currentdate = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = currentdate.format(calendar.getTime());
        return datetime;
    }
    /**
     * True only when an active network exists and reports itself connected; the check happens
     * once, in onCreate.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    private void start() {
        // Calls run directly, so the three fetches start at once on the calling thread rather than
        // being posted.
        pointrun.run();
    }

    private Runnable topSliderRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning without re-posting ends this cycle until something posts it again.
            if (topSliderList == null || topSliderList.isEmpty()) return;

            int next = viewPager.getCurrentItem()+1;
            // Wraps past the last page: with 3 slides and page 2 shown, 3 % 3 gives page 0.
            next%= topSliderList.size();
            // true makes the pager animate the page change.
            viewPager.setCurrentItem(next,true);

            sliderHandler.postDelayed(this,3000);
        }
    };

    private Runnable bottomSliderRunnable = new Runnable() {
        @Override
        public void run() {
            // Same wrap rule as the top slider, applied to the bottom list and pager.
            if (bottomSliderList == null || bottomSliderList.isEmpty()) return;

            int next = viewPager2.getCurrentItem()+1;
            next%= bottomSliderList.size();
            viewPager2.setCurrentItem(next,true);

            sliderHandler2.postDelayed(this,4000);
        }
    };

    /**
     * Requests the categories, hot deals and user city once per run, with no re-posting.
     */
    private Runnable pointrun = new Runnable() {
        @Override
        public void run() {
            fetchAllMainCaty();
            fetchHotDealProducts();
            fetchUserDetails();
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first launch these fetches go out a
        // second time and without the network check.
        start();
        fetchAllMainCaty();
        fetchHotDealProducts();
        // Restarts the slider cycles that onPause stopped; before the first lists arrive, their
        // fetches start them. A cycle a fetch started while paused is dropped first, so only one runs.
        sliderHandler.removeCallbacks(topSliderRunnable);
        sliderHandler2.removeCallbacks(bottomSliderRunnable);
        if (topSliderList != null) sliderHandler.postDelayed(topSliderRunnable, 3000);
        if (bottomSliderList != null) sliderHandler2.postDelayed(bottomSliderRunnable, 4000);
    }
    /**
     * Stops both slider cycles while the screen is not in the foreground; onResume restarts them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        sliderHandler.removeCallbacks(topSliderRunnable);
        sliderHandler2.removeCallbacks(bottomSliderRunnable);
    }

    /**
     * Ends the user poll and the search-hint animation with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check covers launches with no network, where the poll handler was never created.
        if (userPollHandler != null) userPollHandler.removeCallbacks(userPollRunnable);
        // A null token removes every runnable and message on handler, including the hint
        // animation's pending tick.
        handler.removeCallbacksAndMessages(null);
    }



}
