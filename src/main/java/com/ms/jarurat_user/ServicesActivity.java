/*
 * Shows a list of categories with their services, fetched from the server once when the screen is
 * created. onCreate lays out the screen, attaches an adapter over the still-empty categoryList,
 * then calls fetchCategories. A successful response replaces both the list and the adapter, and a
 * failure hides the list. Tapping a service in either adapter only shows a toast with its name.
 */
package com.ms.jarurat_user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.jarurat_user.adapter.CategoryAdapterGrid;
import com.ms.jarurat_user.model.MainCatyModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicesActivity extends AppCompatActivity {

    EditText etSearch;
    RecyclerView rvCategories;
    List<MainCatyModel> categoryList = new ArrayList<>();
    CategoryAdapterGrid categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_services);
        // Pads the root view by the system bar sizes so content drawn edge to edge does not sit
        // under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Initialize views
        etSearch = findViewById(R.id.etSearch);
        rvCategories = findViewById(R.id.rvCategories);

        // Setup RecyclerView
        rvCategories.setLayoutManager(new LinearLayoutManager(this));
        // Built over the empty categoryList, so nothing shows until the reply arrives;
        // fetchCategories swaps in a new adapter rather than filling this list.
        categoryAdapter = new CategoryAdapterGrid(this, categoryList, service -> {
            Toast.makeText(ServicesActivity.this, "Clicked: " + service.getName(), Toast.LENGTH_SHORT).show();
        });
        rvCategories.setAdapter(categoryAdapter);

        // Fetch categories from API
        fetchCategories();
    }

    private void fetchCategories() {
        Call<List<MainCatyModel>> call = RetrofitClient.getInstance().getApi().getCategoriesWithServices();
        call.enqueue(new Callback<List<MainCatyModel>>() {
            @Override
            public void onResponse(Call<List<MainCatyModel>> call, Response<List<MainCatyModel>> response) {
                // A non-success status or a null body is ignored without a message, leaving the
                // empty list on screen.
                if (response.isSuccessful() && response.body() != null) {
                    // Points the field at the response's own list instead of copying into the list
                    // the first adapter holds, which is why a new adapter is built below.
                    categoryList = response.body();

                    // Initialize adapter with data
                    categoryAdapter = new CategoryAdapterGrid(ServicesActivity.this, categoryList, service -> {
                        Toast.makeText(ServicesActivity.this, "Clicked: " + service.getName(), Toast.LENGTH_SHORT).show();
                    });

                    rvCategories.setAdapter(categoryAdapter);

                    rvCategories.setVisibility(View.VISIBLE);
                    rvCategories.setNestedScrollingEnabled(false);
                    categoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<MainCatyModel>> call, Throwable t) {
               // GONE takes the list out of the layout entirely, so it leaves no empty space.
               rvCategories.setVisibility(View.GONE);
               Toast.makeText(ServicesActivity.this, "Network connection failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
