/*
 * Shows one subcategory's header image and a two-column grid of its products. The name and
 * relative image path arrive as intent extras and are put into TextViews, then read back from
 * them. The path is appended to a fixed base URL for Glide, and the name is the key sent to
 * getSubcatyProducts. Products are fetched from onCreate when a network is present and again from
 * onResume. Each successful reply replaces the grid's adapter.
 */
package com.ms.jarurat_user;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ms.jarurat_user.adapter.ProductAdapter;
import com.ms.jarurat_user.api.Api;
import com.ms.jarurat_user.model.ProductModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubcatyProducts extends AppCompatActivity {
    private ImageView back, subcatyimg;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced wholesale by each successful response and never changed in place.
     */
    private List<ProductModel> productList;
    private Api apiInterface;
    private ProductAdapter adapter;
    private RecyclerView recyclerView;
    private TextView tvSubcatyname, tvSubcatyImageUrl;
    private Runnable runnable1Sec, runnable5Sec;
    private Handler handler1Sec, handler5Sec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_subcaty_products);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        back = findViewById(R.id.back_img);
        subcatyimg = findViewById(R.id.img_maincaty_img);
        tvSubcatyname = findViewById(R.id.tv_maincatyname);
        tvSubcatyImageUrl = findViewById(R.id.tv_subcatyimgurl);
        // A missing extra gives null, which the TextView shows as empty text, so the later request
        // sends an empty name.
        tvSubcatyname.setText(getIntent().getStringExtra("maincatyname"));
        tvSubcatyImageUrl.setText(getIntent().getStringExtra("maincatyimgurl"));
        String fullImageUrl = "https://shop.example/Administration/backend/" + tvSubcatyImageUrl.getText().toString().trim();
        // The logo shows while the image loads and stays if the load fails.
        Glide.with(this)
                .load(fullImageUrl)
                .placeholder(R.drawable.j_logo) // optional
                .error(R.drawable.j_logo)             // optional
                .into(subcatyimg);
        recyclerView = findViewById(R.id.all_products);
        // Two columns, with items filling row by row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });


        // Only gates the first fetch; onResume runs right after onCreate and fetches again without
        // checking the network.
        if (isNetworkAvailable()) {
            fetchSubCatyProducts();

        } else {
            Toast.makeText(this, "Please Connect Your Network", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reads the name from the TextView rather than the intent, so whatever text it holds is the
     * query. Several calls can be in flight at once, and whichever reply arrives last sets the
     * adapter.
     */
    public void fetchSubCatyProducts() {
        String subcatyname = tvSubcatyname.getText().toString().trim();

        Call<List<ProductModel>> call = RetrofitClient.getInstance().getApi().getSubcatyProducts(subcatyname);
        call.enqueue(new Callback<List<ProductModel>>() {
            @Override
            public void onResponse(Call<List<ProductModel>> call, Response<List<ProductModel>> response) {

                // A non-success status leaves the current grid as it is.
                if (response.isSuccessful()) {
                    productList = response.body();
                    adapter = new ProductAdapter(SubcatyProducts.this, productList);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setNestedScrollingEnabled(false);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Call<List<ProductModel>> call, Throwable t) {
                // INVISIBLE hides the grid but keeps its space in the layout.
                recyclerView.setVisibility(View.INVISIBLE);

            }
        });

    }

    /**
     * Formats today's date with the default time zone as a four-digit year, two-digit month and
     * two-digit day joined by hyphens.
     */
    private String date() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat currentdate = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = currentdate.format(calendar.getTime());  //will give date
        return datetime;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Runs the product fetch on whatever thread calls it; start() invokes it directly, not through
     * a Handler.
     */
    private Runnable pointrun = new Runnable() {
        @Override
        public void run() {

            fetchSubCatyProducts();
        }
    };

    private void start() {
        pointrun.run();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with the direct call below, this issues two fetches on every resume, plus the
        // one from onCreate on first launch.
        start();

          fetchSubCatyProducts();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null checks let pause go ahead when no timer runnable or handler has been set up.
        if (handler1Sec != null && runnable1Sec != null) {
            handler1Sec.removeCallbacks(runnable1Sec); // Stop running the Runnable
        }
    }


}
