/*
 * Lists service categories, each with its services, and filters them through a search box; a
 * bottom menu and a back button switch screens. A single Retrofit request loads the categories
 * into fullCategories, the master copy, and into displayCategories, the list the adapter is bound
 * to. Each edit of the search text rebuilds displayCategories from fullCategories, so filtering
 * never loses data and clearing the box restores everything. Both lists are only changed in place
 * and then followed by notifyDataSetChanged, because the adapter keeps the displayCategories
 * reference it was given in onCreate.
 */
package com.ms.jarurat_user;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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

import com.ms.jarurat_user.adapter.CategoryAdapter2;
import com.ms.jarurat_user.model.MainCatyModel;
import com.ms.jarurat_user.model.ProductModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllServicesActivity extends AppCompatActivity {
    private ImageView back;
    private EditText etSearch;
    private RecyclerView rvCategories;
    private CategoryAdapter2 categoryAdapter;
    private LinearLayout gotoHome, gotoParcel , gotoOrders , gotoProfile;

    /**
     * Master copy of the server response. Only the fetch callback writes it; filtering reads it
     * without changing it.
     */
    private List<MainCatyModel> fullCategories = new ArrayList<>();
    /**
     * Passed to the adapter once, so it must be cleared and refilled rather than reassigned, or
     * the adapter would keep showing the old list.
     */
    private List<MainCatyModel> displayCategories = new ArrayList<>();
    private Runnable pointrun = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_all_services);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        back = findViewById(R.id.img_back);
        etSearch = findViewById(R.id.etSearch);
        rvCategories = findViewById(R.id.rvCategories);
        gotoHome = findViewById(R.id.li_home_menu);
        gotoParcel = findViewById(R.id.li_parcelbook_menu);
        gotoOrders = findViewById(R.id.li_order_menu);
        gotoProfile = findViewById(R.id.li_profile_menu);

        rvCategories.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before any data arrives. The list starts empty and fills when
        // the response updates displayCategories.
        categoryAdapter = new CategoryAdapter2(this, displayCategories);
        rvCategories.setAdapter(categoryAdapter);

        // The watcher is registered regardless of connectivity. Offline, fullCategories stays
        // empty, so any search shows nothing.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a query of only spaces count as empty, which shows all
                // categories.
                filterCategories(s.toString().trim());
            }
        });

        // Data loading and the back and menu listeners exist only when a connection was found at
        // creation.
        if (isNetworkAvailable()) {
            fetchCategoriesWithServices();
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finish comes first, and overriding the transition right after it suppresses
                    // the exit animation.
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
            gotoHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(AllServicesActivity.this, PWuserHome.class));
                    overridePendingTransition(0, 0);
                    AllServicesActivity.this.finish();
                }
            });
            gotoParcel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(AllServicesActivity.this, ParcelService.class));
                    overridePendingTransition(0, 0);
                    AllServicesActivity.this.finish();
                }
            });
            gotoOrders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(AllServicesActivity.this, AllOrdersAndBooking.class));
                    overridePendingTransition(0, 0);
                    AllServicesActivity.this.finish();
                }
            });
            gotoProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(AllServicesActivity.this, UserProfile.class));
                    overridePendingTransition(0, 0);
                    AllServicesActivity.this.finish();
                }
            });

        } else {
            Toast.makeText(this, "Please Connect Your Network", Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchCategoriesWithServices() {
        Call<List<MainCatyModel>> call = RetrofitClient.getInstance().getApi().getCategoriesWithServices();

        call.enqueue(new Callback<List<MainCatyModel>>() {
            @Override
            public void onResponse(Call<List<MainCatyModel>> call,
                                   Response<List<MainCatyModel>> response) {
                // A null body is treated like an error status: a toast is shown and both lists
                // keep their previous contents.
                if (response.isSuccessful() && response.body() != null) {
                    fullCategories.clear();
                    fullCategories.addAll(response.body());

                    displayCategories.clear();
                    displayCategories.addAll(fullCategories);

                    categoryAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(AllServicesActivity.this, "No data found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<MainCatyModel>> call, Throwable t) {
                // The throwable's message is shown as it is, and the lists are left unchanged.
                Toast.makeText(AllServicesActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds displayCategories from fullCategories for the given query, matching against
     * services rather than category names.
     */
    private void filterCategories(String query) {
        if (query.isEmpty()) {
            // No search → show all categories with full services
            displayCategories.clear();
            displayCategories.addAll(fullCategories);
            categoryAdapter.notifyDataSetChanged();
            return;
        }
        // Lowercasing the query here, and each field below, makes the match case-insensitive.
        String q = query.toLowerCase();

        List<MainCatyModel> filteredCategories = new ArrayList<>();
        for (MainCatyModel cat : fullCategories) {

            List<ProductModel> matchedServices = new ArrayList<>();

            if (cat.getServices() != null) {
                for (ProductModel s : cat.getServices()) {

                    // A service matches if its name or its description contains the query, and a
                    // null field simply does not match. For example, the query "clean" keeps "Deep
                    // Cleaning" but drops "Plumbing" if its description has no match.
                    if ((s.getName() != null && s.getName().toLowerCase().contains(q)) ||
                            (s.getDescription() != null && s.getDescription().toLowerCase().contains(q))) {

                        matchedServices.add(s);
                    }
                }
            }

            // A category appears only if at least one service matched, and it is copied with just
            // those services. A category whose own name fits the query but whose services do not
            // is therefore dropped. Copying keeps the category objects in fullCategories unchanged
            // for the next search.
            if (!matchedServices.isEmpty()) {
                MainCatyModel newCat = new MainCatyModel();
                newCat.setId(cat.getId());
                newCat.setCode(cat.getCode());
                newCat.setCategory_name(cat.getCategory_name());
                newCat.setImage(cat.getImage());
                newCat.setServices(matchedServices);

                filteredCategories.add(newCat);
            }
        }

        displayCategories.clear();
        displayCategories.addAll(filteredCategories);
        categoryAdapter.notifyDataSetChanged();
    }

    private String date() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat currentdate = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = currentdate.format(calendar.getTime());
        return datetime;
    }

    /**
     * Returns true only when an active network exists and reports being connected. No active
     * network gives false.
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
