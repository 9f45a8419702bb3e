/*
 * Lays out each MainCatyModel the way CategoryAdapter2 does, but its services sit in a
 * three-column grid. A tap on a service goes to the OnServiceClickListener given to the
 * constructor instead of opening a details screen. The nested adapter is an anonymous
 * ProductAdapter subclass whose binding runs ProductAdapter's own first and then swaps the click
 * handler.
 */
package com.ms.jarurat_user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ms.jarurat_user.R;
import com.ms.jarurat_user.model.MainCatyModel;
import com.ms.jarurat_user.model.ProductModel;

import java.util.List;

public class CategoryAdapterGrid extends RecyclerView.Adapter<CategoryAdapterGrid.ViewHolder> {
    private Context context;
    private List<MainCatyModel> list;
    private OnServiceClickListener listener;

    /**
     * Receives the ProductModel of the tapped grid cell.
     */
    public interface OnServiceClickListener {
        void onServiceClick(ProductModel service);
    }

    public CategoryAdapterGrid(Context context, List<MainCatyModel> list, OnServiceClickListener listener) {
        this.context = context;
        this.list = list;
        // The listener is called directly on each tap, so a non-null one must be passed in.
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
        // The grid cells are ProductAdapter's rows, with taps going to the listener.
        holder.rvServices.setAdapter(new ProductAdapter(context, m.getServices()) {
            @Override
            public void onBindViewHolder(ProductAdapter.ViewHolder cell, int position) {
                // super sets ProductAdapter's listener, which opens ProductDetails. The next line
                // replaces it, because a view keeps only one click listener, so this order
                // matters.
                super.onBindViewHolder(cell, position);
                // The cell's position at bind time indexes the same services list the nested
                // adapter was built from.
                cell.itemView.setOnClickListener(v -> listener.onServiceClick(m.getServices().get(position)));
            }
        });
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
