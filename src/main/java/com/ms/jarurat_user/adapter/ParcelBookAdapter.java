/*
 * Shows each ParcelBookModel as a read-only item_parcel_book row with a labelled order code,
 * parcel name, receiver name, request status and delivery charge. Rows have no click handling, and
 * the list is held by reference, so its owner must notify the adapter after changing it.
 */
package com.ms.jarurat_user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ms.jarurat_user.R;
import com.ms.jarurat_user.model.ParcelBookModel;

import java.util.List;

public class ParcelBookAdapter extends RecyclerView.Adapter<ParcelBookAdapter.ViewHolder> {
    private Context context;
    private List<ParcelBookModel> list;

    public ParcelBookAdapter(Context context, List<ParcelBookModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_parcel_book, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ParcelBookModel m = list.get(position);
        // String concatenation turns a null field into the text null, for example Order Code:
        // null.
        holder.tvCode.setText("Order Code: " + m.getCode());
        holder.tvPname.setText("Parcel: " + m.getP_name());
        holder.tvDname.setText("Receiver: " + m.getDe_name());
        holder.tvStatus.setText("Request: " + m.getDe_parcelbook_status());
        // The charge is shown exactly as the model holds it, with no number formatting.
        holder.tvCharge.setText("Charge: " + m.getDelivery_charge());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCode, tvPname, tvDname, tvStatus, tvCharge;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCode = itemView.findViewById(R.id.tv_parcel_code);
            tvPname = itemView.findViewById(R.id.tv_parcel_pname);
            tvDname = itemView.findViewById(R.id.tv_parcel_dname);
            tvStatus = itemView.findViewById(R.id.tv_parcel_status);
            tvCharge = itemView.findViewById(R.id.tv_parcel_charge);
        }
    }
}
