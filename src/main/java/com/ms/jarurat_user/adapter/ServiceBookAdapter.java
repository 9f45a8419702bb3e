/*
 * Shows each ServiceBookModel as a read-only item_service_book row with a labelled booking code,
 * service name, charge, date and status. Nothing in the row reacts to taps, and the list is held
 * by reference, so updates need an adapter notification.
 */
package com.ms.jarurat_user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ms.jarurat_user.R;
import com.ms.jarurat_user.model.ServiceBookModel;

import java.util.List;

public class ServiceBookAdapter extends RecyclerView.Adapter<ServiceBookAdapter.ViewHolder> {
    private Context context;
    private List<ServiceBookModel> list;

    public ServiceBookAdapter(Context context, List<ServiceBookModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_service_book, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServiceBookModel m = list.get(position);
        // Values are joined to their labels as held; a null field shows as the word null, and the
        // date is not reformatted.
        holder.tvCode.setText("Booking Code: " + m.getCode());
        holder.tvSname.setText("Service: " + m.getSname());
        holder.tvCharge.setText("Charge: " + m.getScharge());
        holder.tvDate.setText("Date: " + m.getDate());
        holder.tvStatus.setText("Status: " + m.getStatus());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCode, tvSname, tvCharge, tvDate, tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCode = itemView.findViewById(R.id.tv_service_code);
            tvSname = itemView.findViewById(R.id.tv_service_sname);
            tvCharge = itemView.findViewById(R.id.tv_service_charge);
            tvDate = itemView.findViewById(R.id.tv_service_date);
            tvStatus = itemView.findViewById(R.id.tv_service_status);
        }
    }
}
