/*
 * Shows a parcel booking passed in by intent extras, polls the server once a second for that
 * order's status, and, once the request is accepted, shows the distance and charge and lets the
 * user go on to payment. onCreate fills the views from the extras and builds both the poll
 * runnable and the Confirm handler. onResume starts polling only when online, and onPause stops
 * it, through the shared isTracking flag and handler1Sec. The Confirm handler decides by reading
 * the status TextView's text, so the strings written by fetchParcelDetails and the strings
 * compared on Confirm must match exactly.
 */
package com.ms.jarurat_user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.ms.jarurat_user.model.ParcelBookModel;
import com.ms.jarurat_user.model.UserModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParcelBookingConfirmation extends AppCompatActivity {
    /**
     * These views both display the booking and act as its source on Confirm, which reads their
     * current text back and forwards it; poll answers overwrite whatever the extras put there.
     */
    private TextView
            tvUsername,
            tvPname, tvPweight, tvPaddress, tvParea, tvPcity, tvPstate,
            tvDname, tvDcontactno, tvDaddress, tvDarea, tvDcity, tvDstate;
    /**
     * tvPrcReqStatus holds the status text that Confirm branches on; the coordinates, order code,
     * distance and total views are filled only from poll answers.
     */
    private TextView tvPrcReqStatus, tvPLat, tvPLng, tvDeLat, tvDeLng, tvOdrCod,
            tvKmAmt, tvDisKM, tvDeliTotAmt;

    private CardView CrdPayView;
    private ImageView back;
    private WebView webView;
    double pickupLat = 0;
    double pickupLng = 0;
    /**
     * True only from onResume on a live network until onPause or an "Accept" answer; the runnable
     * and the "Pending" branch both check it.
     */
    private boolean isTracking = false;
    FusedLocationProviderClient fusedLocationClient;
    private Button btnConfirm;


    /**
     * Created in onCreate, online or not, before onResume and onPause use it.
     */
    private Handler handler1Sec;
    /**
     * Posted on handler1Sec; each run re-posts itself 1000 ms later, forming the polling chain.
     */
    private Runnable runnable1Sec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_parcel_booking_confirmation);
        // Pads the root view by the system bar insets so content drawn edge to edge is not hidden
        // under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        tvPname = findViewById(R.id.tv_p_name);
        tvPweight = findViewById(R.id.tv_p_weight);
        tvPaddress = findViewById(R.id.tv_p_address);
        tvParea = findViewById(R.id.tv_p_area);
        tvPcity = findViewById(R.id.tv_p_city);
        tvPstate = findViewById(R.id.tv_p_state);
        tvDname = findViewById(R.id.tv_de_name);
        tvDcontactno = findViewById(R.id.tv_de_contactno);
        tvDaddress = findViewById(R.id.tv_de_address);
        tvDarea = findViewById(R.id.tv_de_area);
        tvDcity = findViewById(R.id.tv_de_city);
        tvDstate = findViewById(R.id.tv_de_state);
        tvUsername = findViewById(R.id.tv_username);
        tvPLat = findViewById(R.id.tv_p_lati);
        tvPLng = findViewById(R.id.tv_p_longi);
        tvDeLat = findViewById(R.id.tv_deli_lati);
        tvDeLng = findViewById(R.id.tv_deli_longi);
        tvOdrCod = findViewById(R.id.tv_odercode);
        tvPrcReqStatus = findViewById(R.id.tv_par_req_status);
        tvKmAmt = findViewById(R.id.tv_km_chrg);
        tvDisKM = findViewById(R.id.tv_deli_km_dist);
        tvDeliTotAmt = findViewById(R.id.tv_par_deli_totamt);
        CrdPayView = findViewById(R.id.crd_pay_view);
        back = findViewById(R.id.back_img);

        // A missing extra gives null, and setText(null) shows empty text.
        tvPname.setText(getIntent().getStringExtra("pname"));
        tvPweight.setText(getIntent().getStringExtra("pweight"));
        tvPaddress.setText(getIntent().getStringExtra("paddress"));
        tvParea.setText(getIntent().getStringExtra("parea"));
        tvPcity.setText(getIntent().getStringExtra("pcity"));
        tvPstate.setText(getIntent().getStringExtra("pstate"));
        tvDname.setText(getIntent().getStringExtra("dname"));
        tvDcontactno.setText(getIntent().getStringExtra("dcontactno"));
        tvDaddress.setText(getIntent().getStringExtra("daddress"));
        tvDarea.setText(getIntent().getStringExtra("darea"));
        tvDcity.setText(getIntent().getStringExtra("dcity"));
        tvDstate.setText(getIntent().getStringExtra("dstate"));
        btnConfirm = findViewById(R.id.butt_p_confirm);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs asynchronously; each poll answer also writes tvUsername, so whichever answer
        // arrives last decides the name shown.
        fetchUserDetails();
        // Captured by the runnable, so every poll asks about the order code this screen was opened
        // with.
        String ordercode = getIntent().getStringExtra("ordercode");

        // Offline at creation only adds a toast. The poll and Confirm are set up either way;
        // onResume starts polling only while a network is up.
        if (!isNetworkAvailable()) {
            Toast.makeText(ParcelBookingConfirmation.this, "Please Connect Your Internet...", Toast.LENGTH_SHORT).show();
        }
            // Polls the parcel status every second while tracking is active
            handler1Sec = new Handler();
            runnable1Sec = new Runnable() {
                @Override
                public void run() {
                    // A run that is already queued when tracking stops returns here without
                    // re-posting, which ends the chain.
                    if (!isTracking) {
                        return;
                    }
                    fetchParcelDetails(ordercode);
                    // A new request starts every second whether or not the last one has answered,
                    // so answers can overlap and arrive out of order.
                    handler1Sec.postDelayed(this, 1000);
                }
            };

            // The 5 s disable means taps within that window do nothing.
            btnConfirm.setOnClickListener(v -> {
                // 🔹 Disable button
                btnConfirm.setEnabled(false);

                // 🔹 Re-enable after 5 seconds
                new Handler().postDelayed(() -> btnConfirm.setEnabled(true), 5000);

                // 🔹 Show progress dialog
                ProgressDialog progressDialog = new ProgressDialog(ParcelBookingConfirmation.this);
                progressDialog.setMessage("Processing...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Any text other than the two compared below matches neither branch, so nothing is
                // sent on.
                String RequestStatus = tvPrcReqStatus.getText().toString().trim();

                // Must equal, character for character, the text fetchParcelDetails writes for a
                // "Pending" status.
                if (RequestStatus.equals("Parcel request not accepted yet, please wait...")) {
                    Toast.makeText(ParcelBookingConfirmation.this, "Parcel request not accepted yet, please wait...", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else if (RequestStatus.equals("Accepted")) {
                    String pname = tvPname.getText().toString().trim();
                    String paddress = tvPaddress.getText().toString().trim();
                    String parea = tvParea.getText().toString().trim();
                    String pcity = tvPcity.getText().toString().trim();

                    String dename = tvDname.getText().toString().trim();
                    String decontactno = tvDcontactno.getText().toString().trim();
                    String deaddress = tvDaddress.getText().toString().trim();
                    String dearea = tvDarea.getText().toString().trim();
                    String decity = tvDcity.getText().toString().trim();

                    // The distance, rate and total are forwarded as the displayed strings; nothing
                    // here parses or checks them.
                    String DisKM = tvDisKM.getText().toString().trim();
                    String KMamt = tvKmAmt.getText().toString().trim();
                    String DeliTotCharge = tvDeliTotAmt.getText().toString().trim();
                    // Taken from the view filled by the poll, not from the "ordercode" extra.
                    String orderrcode = tvOdrCod.getText().toString().trim();

                    // 🔹 Start next activity
                    Intent intent = new Intent(ParcelBookingConfirmation.this, ParcelBookingPayment.class);
                    intent.putExtra("ordercode", orderrcode);
                    intent.putExtra("pname", pname);
                    intent.putExtra("paddress", paddress);
                    intent.putExtra("parea", parea);
                    intent.putExtra("pcity", pcity);

                    intent.putExtra("dname", dename);
                    intent.putExtra("dcontactno", decontactno);
                    intent.putExtra("daddress", deaddress);
                    intent.putExtra("darea", dearea);
                    intent.putExtra("dcity", decity);

                    intent.putExtra("DisKM", DisKM);
                    intent.putExtra("KMamt", KMamt);
                    intent.putExtra("DeliTotCharge", DeliTotCharge);

                    startActivity(intent);
                    // Passing 0 for both animations switches screens without a transition.
                    overridePendingTransition(0, 0);
                    // Removes this screen from the back stack; its onPause then clears isTracking
                    // and the queued poll.
                    finish();

                    progressDialog.dismiss();
                }
            });
    }

    private void fetchParcelDetails(String odrcode) {
        // The call is enqueued, so onResponse and onFailure run later, after this method has
        // returned.
        Call<List<ParcelBookModel>> call = RetrofitClient.getInstance().getApi().getParcelDetails(odrcode);
        call.enqueue(new Callback<List<ParcelBookModel>>() {
            @Override
            public void onResponse(Call<List<ParcelBookModel>> call, Response<List<ParcelBookModel>> response) {
                // A non-success response changes nothing, and the next tick asks again while
                // tracking.
                if (response.isSuccessful()) {
                    List<ParcelBookModel> models = response.body();
                    // Each element overwrites the same views, so with several elements the last
                    // one's values stay; an empty list leaves the screen as it was.
                    for (ParcelBookModel m : models) {

                        String code = m.getCode();
                        String username = m.getUsername();

                        tvOdrCod.setText(code);
                        tvUsername.setText(username);

                        tvPname.setText(m.getP_name());
                        tvPweight.setText(m.getP_weight());
                        tvPaddress.setText(m.getP_address());
                        tvParea.setText(m.getP_area());
                        tvPcity.setText(m.getP_city());
                        tvPstate.setText(m.getP_state());
                        tvPLat.setText(m.getP_latitude());
                        tvPLng.setText(m.getP_longitude());

                        tvDname.setText(m.getDe_name());
                        tvDcontactno.setText(m.getDe_contactno());
                        tvDaddress.setText(m.getDe_address());
                        tvDarea.setText(m.getDe_area());
                        tvDcity.setText(m.getDe_city());
                        tvDstate.setText(m.getDe_state());
                        tvDeLat.setText(m.getDe_latitude());
                        tvDeLng.setText(m.getDe_longitude());

                        // "Pending" keeps the payment card hidden, unless tracking has stopped,
                        // as after an "Accept" that overtook this slower answer. "Accept" shows
                        // it, fills distance and charge, and stops polling. Any other status
                        // leaves the views as they were.
                        String Acptrequest = m.getDe_parcelbook_status();
                        if (Acptrequest.equals("Pending") && isTracking) {
                            tvPrcReqStatus.setText("Parcel request not accepted yet, please wait...");
                            CrdPayView.setVisibility(View.GONE);

                        } else if (Acptrequest.equals("Accept")) {
                            tvPrcReqStatus.setText("Accepted");
                            CrdPayView.setVisibility(View.VISIBLE);
                            // Green text marks the accepted state.
                            tvPrcReqStatus.setTextColor(Color.parseColor("#388E3C"));
                            tvDisKM.setText(m.getDeliver_km());
                            tvDeliTotAmt.setText(m.getDelivery_charge());

                            // Both steps are needed: clearing the flag stops a run that is already
                            // executing from re-posting, and removeCallbacks drops one that is
                            // already queued.
                            isTracking = false;
                            handler1Sec.removeCallbacks(runnable1Sec);
                        }
                    }
                }
            }

            // A failed request is ignored; while tracking lasts, the next tick retries.
            @Override
            public void onFailure(Call<List<ParcelBookModel>> call, Throwable t) {
            }
        });
    }

    private void fetchUserDetails() {

        // The user id comes from the "user" preferences, or "" when none is stored, and is sent as
        // it is.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        String userid = sp.getString("uid", "");
        Call<List<UserModel>> call = RetrofitClient.getInstance().getApi().getMemberDetails(userid);
        call.enqueue(new Callback<List<UserModel>>() {
            @Override
            public void onResponse(Call<List<UserModel>> call, Response<List<UserModel>> response) {
                if (response.isSuccessful()) {
                    List<UserModel> models = response.body();
                    // With several users returned, the last name wins.
                    for (UserModel m : models) {

                        String name = m.getName();

                        tvUsername.setText(name);

                    }
                }
            }

            @Override
            public void onFailure(Call<List<UserModel>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private Runnable pointrun = new Runnable() {
        @Override
        public void run() {
            fetchUserDetails();
        }
    };

    /**
     * Runs pointrun directly on the calling thread, so it simply requests the user details again,
     * with no delay.
     */
    private void start() {
        pointrun.run();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Polling starts only if the device is online now.
        if (isNetworkAvailable()) {
            isTracking = true;
            // post runs the first poll on the next main-loop turn rather than after a second.
            handler1Sec.post(runnable1Sec);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isTracking = false;
        // Without this, a queued run could fire after the screen is hidden.
        handler1Sec.removeCallbacks(runnable1Sec);
    }

    /**
     * True only when an active network exists and reports itself connected; this says nothing
     * about whether the server is reachable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 101 is handled; a grant only shows a toast, and the user has to tap
        // Confirm again.
        if (requestCode == 101) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(this,
                        "Permission granted, please click Confirm again",
                        Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this,
                        "Location permission denied",
                        Toast.LENGTH_LONG).show();
            }
        }
    }
}
