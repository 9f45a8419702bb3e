package com.ms.jarurat_user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ms.jarurat_user.R;
import com.ms.jarurat_user.model.MainCatyModel;
import com.ms.jarurat_user.model.ProductModel;

import java.util.List;

public class CategoryAdapterGrid extends RecyclerView.Adapter<CategoryAdapterGrid.ViewHolder> {
    private Context context;
    private List<MainCatyModel> list;
    private OnServiceClickListener listener;

    public interface OnServiceClickListener {
        void onServiceClick(ProductModel service);
    }

    public CategoryAdapterGrid(Context context, List<MainCatyModel> list, OnServiceClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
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
        holder.rvServices.setLayoutManager(new GridLayoutManager(context, 3));
        holder.rvServices.setAdapter(new ServiceAdapter(m.getServices()));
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

    // The grid cells of one category; a tap goes to the listener.
    private class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceHolder> {
        private List<ProductModel> services;

        ServiceAdapter(List<ProductModel> services) {
            this.services = services;
        }

        @Override
        public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
            return new ServiceHolder(view);
        }

        @Override
        public void onBindViewHolder(ServiceHolder holder, int position) {
            ProductModel s = services.get(position);
            holder.tvName.setText(s.getName());
            holder.tvPrice.setText("Rs. " + s.getPrice());
            Glide.with(context)
                    .load("https://backend.example/Administration/backend/" + s.getImage())
                    .placeholder(R.drawable.j_logo)
                    .error(R.drawable.j_logo)
                    .into(holder.img);
            holder.itemView.setOnClickListener(v -> listener.onServiceClick(s));
        }

        @Override
        public int getItemCount() {
            return services.size();
        }

        class ServiceHolder extends RecyclerView.ViewHolder {
            ImageView img;
            TextView tvName, tvPrice;

            ServiceHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.img_product);
                tvName = itemView.findViewById(R.id.tv_product_name);
                tvPrice = itemView.findViewById(R.id.tv_product_price);
            }
        }
    }
}
