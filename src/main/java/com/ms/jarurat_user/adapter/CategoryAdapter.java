/*
 * Binds a list of MainCatyModel to item_category rows that show the category name and an image
 * loaded by Glide. Tapping a row opens AllSubCatyOfProducts with the category's name and image
 * path as extras. The list is kept by reference, so changes to it show only after the adapter is
 * notified.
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
import com.ms.jarurat_user.AllSubCatyOfProducts;
import com.ms.jarurat_user.R;
import com.ms.jarurat_user.model.MainCatyModel;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private Context context;
    private List<MainCatyModel> list;

    public CategoryAdapter(Context context, List<MainCatyModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainCatyModel m = list.get(position);
        holder.tvName.setText(m.getCategory_name());
        // The URL is the fixed backend prefix plus the model's relative path; for example, an
        // image of cat/a.png loads prefix + cat/a.png. j_logo shows while loading and when loading
        // fails.
        Glide.with(context)
                .load("https://backend.example/Administration/backend/" + m.getImage())
                .placeholder(R.drawable.j_logo)
                .error(R.drawable.j_logo)
                .into(holder.img);
        // The listener is set on every bind because holders are recycled; it captures this row's
        // model and replaces the one left from the holder's previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AllSubCatyOfProducts.class);
                intent.putExtra("maincatyname", m.getCategory_name());
                // The raw relative path is passed here, not the full URL.
                intent.putExtra("maincatyimgurl", m.getImage());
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
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_category);
            tvName = itemView.findViewById(R.id.tv_category_name);
        }
    }
}
