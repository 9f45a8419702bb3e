/*
 * Shows the sub-categories of one main category in a three-column grid. The category name and
 * image path arrive as intent extras and are placed in text views. The image path is joined to a
 * fixed backend base and loaded into the header image with Glide. The name is read back from its
 * text view to request the sub-category list through Retrofit. A request is made in onCreate only
 * when a connection is found, and again on every onResume, where each successful response gets a
 * new adapter.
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
import com.ms.jarurat_user.adapter.SubCatyAdapter;
import com.ms.jarurat_user.api.Api;
import com.ms.jarurat_user.model.SubCatyModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllSubCatyOfProducts extends AppCompatActivity {
    private Handler handler5Sec;
    private Runnable runnable5Sec;
    private ImageView back;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private List<SubCatyModel> subCatyList;
    private Api apiInterface;
    private SubCatyAdapter Subcatyadapter;
    private Handler handler1Sec;
    private ImageView maincatyimg;
    private Runnable runnable1Sec;
    private TextView tvMaincatyname,tvMaincatyIMGURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_all_sub_caty_of_products);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        back=findViewById(R.id.back_img);
        maincatyimg=findViewById(R.id.img_maincaty_img);
        tvMaincatyname=findViewById(R.id.tv_maincatyname);
        tvMaincatyIMGURL=findViewById(R.id.tv_maincaty_imgurl);
        // The text view holds the query key: fetchSubCaty later reads this same text back,
        // trimmed, instead of reading the intent again.
        tvMaincatyname.setText(getIntent().getStringExtra("maincatyname"));
        tvMaincatyIMGURL.setText(getIntent().getStringExtra("maincatyimgurl"));
        // The stored path is trimmed and then appended to the base, so an extra of " img/a.png "
        // loads base + "img/a.png".
        String fullImageUrl = "https://shop.example/Administration/backend/" + tvMaincatyIMGURL.getText().toString().trim();
        // The same logo is shown while the image loads and also if loading fails.
        Glide.with(AllSubCatyOfProducts.this).load(fullImageUrl).placeholder(R.drawable.j_logo).error(R.drawable.j_logo).into(maincatyimg);
        recyclerView = findViewById(R.id.all_subcaty);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        // This check gates only the first request; onResume fetches without checking connectivity.
        if(isNetworkAvailable()){
            fetchSubCaty();
        }else {
            Toast.makeText(AllSubCatyOfProducts.this, "Please Connect Your Network", Toast.LENGTH_SHORT).show();
        }
    }
    public void fetchSubCaty(){
        String maincatyname=tvMaincatyname.getText().toString().trim();
        // enqueue sends the request in the background, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can touch the views directly.
        Call<List<SubCatyModel>> call = RetrofitClient.getInstance().getApi().getSubcatys(maincatyname);
        call.enqueue(new Callback<List<SubCatyModel>>() {
            @Override
            public void onResponse(Call<List<SubCatyModel>> call, Response<List<SubCatyModel>> response) {
                // A non-2xx response leaves the grid and any earlier adapter as they were.
                if(response.isSuccessful()){
                    subCatyList = response.body();
                    // A new adapter is built for each response, so the latest list replaces
                    // whatever the grid showed before.
                    Subcatyadapter = new SubCatyAdapter(AllSubCatyOfProducts.this, subCatyList);
                    recyclerView.setAdapter(Subcatyadapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setNestedScrollingEnabled(false);
                    Subcatyadapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Call<List<SubCatyModel>> call, Throwable t) {
                // On a transport failure the grid is hidden with INVISIBLE, so it still keeps its
                // layout space, unlike GONE.
                recyclerView.setVisibility(View.INVISIBLE);
            }
        });
    }
    /**
     * Returns the current day as a four-digit year, month and day joined by hyphens, using the
     * device's default time zone.
     */
    private String date() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat currentdate = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = currentdate.format(calendar.getTime());
        return datetime;
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, so both the null check
        // and isConnected must pass.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish(); // This will close the current activity
    }
    /**
     * Wraps fetchSubCaty in a Runnable so that it can be run directly or passed to a Handler.
     */
    private Runnable pointrun=new Runnable() {
        @Override
        public void run() {
            fetchSubCaty();
        }
    };
    private void start() {
        // The runnable is run at once on the calling thread, not posted, so it triggers a fetch
        // right away.
        pointrun.run();
    }
    @Override
    protected void onResume() {
        super.onResume();
        start();
        fetchSubCaty();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The null check keeps onPause from throwing when no handler or runnable has been set.
        if (handler1Sec != null && runnable1Sec != null) {
            handler1Sec.removeCallbacks(runnable1Sec);
        }
    }
}
