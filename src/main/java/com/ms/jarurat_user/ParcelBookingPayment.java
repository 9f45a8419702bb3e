/*
 * Lets the user pick a payment method for an accepted parcel order and sends the order code and
 * that method to the server. onCreate shows the values forwarded by the confirmation screen and
 * records the chosen method in paymentType through the radio group listener. The Confirm handler
 * checks the selection, the order code and connectivity before it calls updateParcelOrderConfirm.
 * On a successful reply it shows the server's text and opens ParcelService; when the request fails
 * it shows an alert instead. The Confirm listener is attached only if the device is online when
 * the screen is created.
 */
package com.ms.jarurat_user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ms.jarurat_user.singleton.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParcelBookingPayment extends AppCompatActivity {

    private TextView
            tvItemName,
            tvDlvrName, tvDlvrcontactno, tvDlvrAddress,
            tvDlvrArea, tvDlvrCity,
            tvDisKm, tvKmAmt, tvDlvrTotAmt, tvOdrCod;

    private RadioGroup rgPayment;
    private RadioButton rbOnline, rbCash;
    private Button btnConfirmPayment;

    /**
     * Holds "ONLINE" or "CASH_ON_PICKUP" once a method is chosen, and stays empty until then.
     */
    String paymentType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_parcel_booking_payment);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        tvItemName = findViewById(R.id.tv_p_name);

        tvDlvrName = findViewById(R.id.tv_p_d_name);
        tvDlvrcontactno = findViewById(R.id.tv_p_d_con);
        tvDlvrAddress = findViewById(R.id.tv_p_d_add);
        tvDlvrArea = findViewById(R.id.tv_p_d_area);
        tvDlvrCity = findViewById(R.id.tv_p_d_city);

        tvDisKm = findViewById(R.id.tv_deli_km_dist);
        tvKmAmt = findViewById(R.id.tv_km_chrg);
        tvDlvrTotAmt = findViewById(R.id.tv_par_deli_totamt);
        tvOdrCod = findViewById(R.id.tv_ordercode_pay);

        // Of the pickup extras, only the item name is shown here.
        tvItemName.setText(getIntent().getStringExtra("pname"));

        tvDlvrName.setText(getIntent().getStringExtra("dname"));
        tvDlvrcontactno.setText(getIntent().getStringExtra("dcontactno"));
        tvDlvrAddress.setText(getIntent().getStringExtra("daddress"));
        tvDlvrArea.setText(getIntent().getStringExtra("darea"));
        tvDlvrCity.setText(getIntent().getStringExtra("dcity"));

        tvDisKm.setText(getIntent().getStringExtra("DisKM"));
        tvKmAmt.setText(getIntent().getStringExtra("KMamt"));
        tvDlvrTotAmt.setText(getIntent().getStringExtra("DeliTotCharge"));
        tvOdrCod.setText(getIntent().getStringExtra("ordercode"));



        rgPayment = findViewById(R.id.rg_payment);
        rbOnline = findViewById(R.id.rb_online);
        rbCash = findViewById(R.id.rb_cash);
        btnConfirmPayment = findViewById(R.id.butt_p_confirm);

        // Keeps paymentType in step as the user switches between the two buttons.
        rgPayment.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_online) {
                paymentType = "ONLINE";
            } else if (checkedId == R.id.rb_cash) {
                paymentType = "CASH_ON_PICKUP";
            }
        });

        // When offline at creation, no click listener is set, so Confirm does nothing for the life
        // of this screen.
        if (isNetworkAvailable()) {

            btnConfirmPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Disable button
                    btnConfirmPayment.setEnabled(false);
                    // Re-enable after 5 seconds
                    new Handler().postDelayed(() -> btnConfirmPayment.setEnabled(true), 5000);

                    // -1 is RadioGroup's value for no button checked.
                    if (rgPayment.getCheckedRadioButtonId() == -1) {
                        Toast.makeText(ParcelBookingPayment.this, "Please select payment method", Toast.LENGTH_SHORT).show();
                        btnConfirmPayment.setEnabled(true); // Re-enable button immediately if error
                        return;
                    }

                    int selectedId = rgPayment.getCheckedRadioButtonId();

                    // Set again from the current selection, so the value sent always matches the
                    // checked button and not just the last change event.
                    if (selectedId == R.id.rb_online) {
                        paymentType = "ONLINE";
                    } else if (selectedId == R.id.rb_cash) {
                        paymentType = "CASH_ON_PICKUP";
                    }

                    String orderCode = tvOdrCod.getText().toString().trim();

                    // Empty when the "ordercode" extra was missing or blank.
                    if (orderCode.isEmpty()) {
                        Toast.makeText(ParcelBookingPayment.this, "Order code not found", Toast.LENGTH_SHORT).show();
                        btnConfirmPayment.setEnabled(true); // Re-enable button immediately if error
                        return;
                    }

                    // Checked again because the network may have dropped since the screen opened.
                    if (!isNetworkAvailable()) {
                        Toast.makeText(ParcelBookingPayment.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                        btnConfirmPayment.setEnabled(true); // Re-enable button immediately if error
                        return;
                    }

                    ProgressDialog progressDialog = new ProgressDialog(ParcelBookingPayment.this);
                    progressDialog.setMessage("Processing payment...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // Retrofit delivers the callbacks on the main thread, so they can dismiss the
                    // dialog and touch views directly.
                    Call<ResponseBody> call =
                            RetrofitClient.getInstance()
                                    .getApi()
                                    .updateParcelOrderConfirm(orderCode, paymentType);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            progressDialog.dismiss();

                            // Any successful response with a body counts as success, whatever its
                            // text says; the text itself is only shown to the user.
                            if (response.isSuccessful() && response.body() != null) {
                                try {
                                    // string() reads the whole body and can be called only once.
                                    String res = response.body().string().trim();
                                    Toast.makeText(ParcelBookingPayment.this, res, Toast.LENGTH_LONG).show();


                                    Intent intent = new Intent(ParcelBookingPayment.this, ParcelService.class);
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);
                                    // Closes the payment screen so it is not left under
                                    // ParcelService.
                                    finish();


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Reached when reading the body throws, for example an
                                    // IOException while it streams.
                                    Toast.makeText(ParcelBookingPayment.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // On this path the button is enabled again only by the 5 s timer.
                                Toast.makeText(ParcelBookingPayment.this, "Server error", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                            progressDialog.dismiss();
                            btnConfirmPayment.setEnabled(true); // Re-enable button immediately if error

                            // The "Retry" button has no listener, so it only closes the alert, and
                            // the user must tap Confirm again.
                            AlertDialog.Builder alert = new AlertDialog.Builder(ParcelBookingPayment.this);
                            alert.setTitle("Alert");
                            alert.setMessage("Network connection failed");
                            alert.setPositiveButton("Retry", null);
                            alert.setCancelable(false);
                            alert.show();
                        }
                    });
                }
            });

        } else {
            Toast.makeText(ParcelBookingPayment.this, "Please Connect Your Internet", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns today's date as yyyy-MM-dd in the device's default time zone.
     */
    private String date() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat currentdate = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = currentdate.format(calendar.getTime());
        return datetime;
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
