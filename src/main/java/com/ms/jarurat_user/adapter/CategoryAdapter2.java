/*
 * Shows each MainCatyModel as a row with its name and a nested vertical list of its services,
 * which ProductAdapter renders inside the item_category_services layout.
 */
package com.ms.jarurat_user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.jarurat_user.R;
import com.ms.jarurat_user.model.MainCatyModel;

import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.ViewHolder> {
    private Context context;
    private List<MainCatyModel> list;

    public CategoryAdapter2(Context context, List<MainCatyModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_services, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainCatyModel m = list.get(position);
        holder.tvName.setText(m.getCategory_name());
        // Each service row opens its details through ProductAdapter.
        holder.rvServices.setLayoutManager(new LinearLayoutManager(context));
        // A new ProductAdapter is built on every bind, so a recycled holder drops the previous
        // category's services; the services list is passed by reference.
        holder.rvServices.setAdapter(new ProductAdapter(context, m.getServices()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RecyclerView rvServices;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_category_name);
            rvServices = itemView.findViewById(R.id.rv_services);
        }
    }
}
