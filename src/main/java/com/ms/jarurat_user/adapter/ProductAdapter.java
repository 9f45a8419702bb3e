/*
 * Binds ProductModel items to item_product rows with a name, a price and a Glide-loaded image.
 * Tapping a row opens ProductDetails with the product name under pname and its image path under
 * serviceimgurl. CategoryAdapter2 uses it as is for its nested lists, while CategoryAdapterGrid
 * subclasses it and replaces the click handler after this binding runs.
 */
package com.ms.jarurat_user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ms.jarurat_user.ProductDetails;
import com.ms.jarurat_user.R;
import com.ms.jarurat_user.model.ProductModel;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    private Context context;
    private List<ProductModel> list;

    public ProductAdapter(Context context, List<ProductModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductModel m = list.get(position);
        holder.tvName.setText(m.getName());
        // The price is shown as held, after an Rs. prefix, with no formatting.
        holder.tvPrice.setText("Rs. " + m.getPrice());
        // The full URL is the backend prefix plus the relative image path; j_logo covers both
        // loading and failure.
        Glide.with(context)
                .load("https://backend.example/Administration/backend/" + m.getImage())
                .placeholder(R.drawable.j_logo)
                .error(R.drawable.j_logo)
                .into(holder.img);
        // Set last in this method, so a subclass that calls super first and then sets its own
        // listener overrides this one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetails.class);
                intent.putExtra("pname", m.getName());
                // The relative path is passed, not the full URL.
                intent.putExtra("serviceimgurl", m.getImage());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView tvName, tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_product);
            tvName = itemView.findViewById(R.id.tv_product_name);
            tvPrice = itemView.findViewById(R.id.tv_product_price);
        }
    }
}
