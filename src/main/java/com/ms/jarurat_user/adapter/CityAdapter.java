/*
 * Lists CityModel entries as item_city rows showing only the city name. A tap hands the whole
 * CityModel to the OnCityClickListener passed in, so the caller decides what choosing a city does.
 */
package com.ms.jarurat_user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ms.jarurat_user.R;
import com.ms.jarurat_user.model.CityModel;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    private Context context;
    private List<CityModel> list;
    private OnCityClickListener listener;

    public interface OnCityClickListener {
        void onCityClick(CityModel city);
    }

    public CityAdapter(Context context, List<CityModel> list, OnCityClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CityModel m = list.get(position);
        holder.tvCityName.setText(m.getCity_name());
        // Reset on every bind so a recycled holder reports its current city, not the one it showed
        // before; the listener is called directly, so a non-null one must be passed to the
        // constructor.
        holder.itemView.setOnClickListener(v -> listener.onCityClick(m));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCityName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCityName = itemView.findViewById(R.id.tv_city_name);
        }
    }
}
