/*
 * Binds parcel requests to item_parcel_request rows and wires the two actions on them. Accept runs
 * in steps: check the fine-location permission, read the last known location, work out the
 * distance and charge, then send parcelReqAccept. Reject sends parcelReqReject straight away. Both
 * calls report through showAnswer, which on success shows the server's reply, writes the new
 * status into the model and rebinds; the rebind hides the buttons because the status is no longer
 * Pending.
 */
package com.ms.jarurat_user.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationServices;
import com.ms.jarurat_user.R;
import com.ms.jarurat_user.model.ParcelBookModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Parcels addressed to the user. While a request is "Pending" the receiver can accept it, which
 * sends their location, the distance from the pickup point and the delivery charge, or reject it.
 */
public class ParcelDeliverRequestAdapter extends RecyclerView.Adapter<ParcelDeliverRequestAdapter.ViewHolder> {
    private Context context;
    private List<ParcelBookModel> list;

    public ParcelDeliverRequestAdapter(Context context, List<ParcelBookModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_parcel_request, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ParcelBookModel m = list.get(position);
        holder.tvCode.setText("Order Code: " + m.getCode());
        holder.tvSender.setText("From: " + m.getUsername() + " (" + m.getUserid() + ")");
        holder.tvPname.setText("Parcel: " + m.getP_name());
        holder.tvPaddress.setText("Pickup: " + m.getP_address() + ", " + m.getP_area() + ", " + m.getP_city());
        holder.tvStatus.setText("Request: " + m.getDe_parcelbook_status());

        // Visibility is set both ways on every bind because holders are recycled; otherwise a
        // holder reused from a Pending row would keep its buttons. The match is exact and
        // case-sensitive, and GONE also frees the buttons' space.
        int buttons = m.getDe_parcelbook_status().equals("Pending") ? View.VISIBLE : View.GONE;
        holder.btnAccept.setVisibility(buttons);
        holder.btnReject.setVisibility(buttons);

        holder.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same permission check as BookPackage; the user taps Accept again once granted.
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Outside an Activity no prompt can be shown, so the tap does nothing until
                    // the permission has been granted some other way.
                    if (context instanceof Activity) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                    }
                    return;
                }

                // getLastLocation returns the cached fix without asking for a new one and can
                // yield null, which is answered with a toast and no request.
                LocationServices.getFusedLocationProviderClient(context).getLastLocation()
                        .addOnSuccessListener(location -> {
                            if (location == null) {
                                Toast.makeText(context, "Please enable GPS and try again", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Straight-line distance from the pickup point to the receiver, in km,
                            // priced at the per-km figure the confirmation screen shows.
                            float[] meters = new float[1];
                            // The pickup coordinates arrive as strings and are parsed here;
                            // distanceBetween writes the distance in meters into meters[0].
                            Location.distanceBetween(Double.parseDouble(m.getP_latitude()),
                                    Double.parseDouble(m.getP_longitude()),
                                    location.getLatitude(), location.getLongitude(), meters);
                            // For example, 3456.7 m gives km = 3.4567; with a per_km_charge string
                            // of 10 the charge is 34.567, and the two are sent as 3.46 and 34.57.
                            // Locale.US keeps a dot as the decimal separator whatever the device
                            // language.
                            double km = meters[0] / 1000.0;
                            double charge = km * Double.parseDouble(context.getString(R.string.per_km_charge));
                            String distanceKm = String.format(Locale.US, "%.2f", km);
                            String deliveryCharge = String.format(Locale.US, "%.2f", charge);

                            // Sends the order code, the receiver's current coordinates as plain
                            // decimal strings, and the two rounded figures.
                            Call<ResponseBody> call = RetrofitClient.getInstance().getApi()
                                    .parcelReqAccept(m.getCode(),
                                            String.valueOf(location.getLatitude()),
                                            String.valueOf(location.getLongitude()),
                                            distanceKm, deliveryCharge);
                            call.enqueue(showAnswer(m, "Accept"));
                        });
            }
        });

        holder.btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting needs neither a location nor the permission.
                Call<ResponseBody> call = RetrofitClient.getInstance().getApi().parcelReqReject(m.getCode());
                call.enqueue(showAnswer(m, "Reject"));
            }
        });
    }

    /** Shows the server's answer and the row's new status. */
    private Callback<ResponseBody> showAnswer(ParcelBookModel m, String status) {
        // Only a successful HTTP response changes anything. Its body text is toasted whatever it
        // says, and then the model's status becomes the given word.
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string().trim();
                        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                        m.setDe_parcelbook_status(status);
                        // Rebinds every row, so this row shows the new status and, no longer
                        // Pending, loses its buttons.
                        notifyDataSetChanged();
                    } catch (IOException e) {
                        // If the body can't be read, nothing is shown and the status stays as it
                        // was.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Shows the Throwable's toString; the row keeps its status and buttons, so the
                // user can try again.
                Toast.makeText(context, "" + t, Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCode, tvSender, tvPname, tvPaddress, tvStatus;
        Button btnAccept, btnReject;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCode = itemView.findViewById(R.id.tv_req_code);
            tvSender = itemView.findViewById(R.id.tv_req_sender);
            tvPname = itemView.findViewById(R.id.tv_req_pname);
            tvPaddress = itemView.findViewById(R.id.tv_req_paddress);
            tvStatus = itemView.findViewById(R.id.tv_req_status);
            btnAccept = itemView.findViewById(R.id.butt_req_accept);
            btnReject = itemView.findViewById(R.id.butt_req_reject);
        }
    }
}
