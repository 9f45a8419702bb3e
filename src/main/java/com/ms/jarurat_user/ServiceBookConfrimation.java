/*
 * Confirms a service booking. It shows the service details passed in the launching Intent's
 * extras, loads the service image, fetches the user's name, and collects an address and a payment
 * method. On confirm, the checks run in this order: a payment type is chosen, the address and area
 * are non-empty, fine location permission is granted, and a last known location is available. Any
 * failing check dismisses the progress dialog and stops, and only when all pass is everything,
 * with the coordinates, posted to the serviceBooking endpoint. A trimmed reply starting with
 * "success" opens AllOrdersAndBooking and closes this screen. The username sent is whatever
 * fetchUserDetails has written into tvUsername by then.
 */
package com.ms.jarurat_user;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.ms.jarurat_user.model.UserModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceBookConfrimation extends AppCompatActivity {
    private ImageView itemImg;
    private RadioGroup rgPayment;
    private RadioButton rbOnline, rbCash;
    /**
     * Empty until a payment radio is checked, and booking is refused while it stays empty. It
     * holds either "ONLINE" or "CASH_ON_SERVICE", which is sent to the server unchanged.
     */
    String paymentType = "";

    private ImageView back;
    private TextView tvScode, tvSname, tvStype, tvScaty, tvSdesc, tvSprice, tvSimgurl, tvUsername;
    private EditText txtAltcon, txtAddress, txtArea, txtCity, txtState;
    private Button btnServiceBooking;

    /**
     * Gives the device's last known location, read when the user confirms a booking.
     */
    FusedLocationProviderClient fusedLocationClient;
    double pickupLat = 0.0, pickupLng = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_service_book_confrimation);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);


        back=findViewById(R.id.back_img);
        itemImg = findViewById(R.id.serice_img);

        tvScode=findViewById(R.id.tv_service_code_conf);
        tvSname=findViewById(R.id.tv_service_name_conf);
        tvStype=findViewById(R.id.tv_service_type_conf);
        tvScaty=findViewById(R.id.tv_service_caty_conf);
        tvSdesc=findViewById(R.id.tv_service_desc_conf);
        tvSprice=findViewById(R.id.tv_service_price_conf);
        // Holds the relative image path from the "serviceimgurl" extra; the full image URL below
        // is built from this text.
        tvSimgurl=findViewById(R.id.tv_service_imgurl);
        tvUsername=findViewById(R.id.tv_ser_con_username);
        btnServiceBooking=findViewById(R.id.butt_service_confirmation);

        // getStringExtra returns null for an absent extra, and TextView shows null as empty text,
        // so missing extras leave blank fields. Those blanks are then sent in the booking.
        tvScode.setText(getIntent().getStringExtra("pcode"));
        tvSname.setText(getIntent().getStringExtra("pname"));
        tvScaty.setText(getIntent().getStringExtra("pcaty"));
        tvSdesc.setText(getIntent().getStringExtra("pdesc"));
        tvStype.setText(getIntent().getStringExtra("ptype"));
        tvSprice.setText(getIntent().getStringExtra("pprice"));
        tvSimgurl.setText(getIntent().getStringExtra("serviceimgurl"));

        txtAltcon=findViewById(R.id.txt_sodr_altcon);
        txtAddress=findViewById(R.id.txt_sodr_address);
        txtArea=findViewById(R.id.txt_sodr_area);
        txtCity=findViewById(R.id.txt_sodr_city);
        txtState=findViewById(R.id.txt_sodr_state);

        // The relative path is appended to a fixed backend base. The logo shows while the image
        // loads and also on any load error, including a blank path.
        String fullImageUrl = "https://app.example/Administration/backend/" + tvSimgurl.getText().toString().trim();
        Glide.with(this)
                .load(fullImageUrl)
                .placeholder(R.drawable.j_logo)
                .error(R.drawable.j_logo)
                .into(itemImg);


        // Payment Radio Group setup
        rgPayment = findViewById(R.id.rg_payment);
        rbOnline = findViewById(R.id.rb_online);
        rbCash = findViewById(R.id.rb_cash);

        // Maps the checked radio id to the payment string. Any other id leaves the previous value
        // in place.
        rgPayment.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_online) {
                paymentType = "ONLINE";
            } else if (checkedId == R.id.rb_cash) {
                paymentType = "CASH_ON_SERVICE";
            }
        });

        // The name request runs even with no network; the network check below only warns and does
        // not block the confirm button.
        fetchUserDetails(); // fetch user name

        if(!isNetworkAvailable()){
            Toast.makeText(this, "Please connect your internet connection", Toast.LENGTH_SHORT).show();
        }

            btnServiceBooking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Disabling confirm for five seconds keeps quick repeat taps from creating
                    // duplicate bookings. The Handler re-enables it whether or not the booking has
                    // finished.
                    btnServiceBooking.setEnabled(false);
                    new Handler().postDelayed(() ->
                            btnServiceBooking.setEnabled(true), 5000);

                    ProgressDialog progressDialog = new ProgressDialog(ServiceBookConfrimation.this);
                    progressDialog.setMessage("Processing...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // All values are read once at tap time and captured by the lambdas below.
                    // Later edits do not affect a booking already in progress.
                    String userid = getSharedPreferences("user", MODE_PRIVATE).getString("uid", "");
                    String username = tvUsername.getText().toString().trim();
                    String scode = tvScode.getText().toString().trim();
                    String sname = tvSname.getText().toString().trim();
                    String stype = tvStype.getText().toString().trim();
                    String scharge = tvSprice.getText().toString().trim();
                    String altcon = txtAltcon.getText().toString().trim();
                    String address = txtAddress.getText().toString().trim();
                    String area = txtArea.getText().toString().trim();
                    String city = txtCity.getText().toString().trim();
                    String state = txtState.getText().toString().trim();

                    // Payment validation
                    if (paymentType.isEmpty()) {
                        Toast.makeText(ServiceBookConfrimation.this, "Please select payment method", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        return;
                    }

                    if (address.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(ServiceBookConfrimation.this, "Please Enter Full Address", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(area.isEmpty()){
                        progressDialog.dismiss();
                        Toast.makeText(ServiceBookConfrimation.this, "Please Enter Your Area", Toast.LENGTH_SHORT).show();
                        return;

                    }

                    // Get location before calling service booking API
                    if (ActivityCompat.checkSelfPermission(ServiceBookConfrimation.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Without fine location permission, the code requests it with code 101 and
                        // abandons this attempt. After granting, the user has to tap confirm
                        // again, as onRequestPermissionsResult tells them.
                        ActivityCompat.requestPermissions(ServiceBookConfrimation.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                        progressDialog.dismiss();
                        return;
                    }

                    // getLastLocation runs asynchronously and the dialog stays up until one of its
                    // listeners runs. The result can be null when the device has no cached fix,
                    // which takes the GPS message branch.
                    fusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
                        if (location != null) {
                            // Coordinates are sent as decimal strings produced by String.valueOf,
                            // for example "12.9716".
                            String pickupLat = String.valueOf(location.getLatitude());
                            String pickupLng = String.valueOf(location.getLongitude());

                            // Print data once before API call
                            Log.d("DEBUG_DATA", "userid=" + userid +
                                    ", username=" + username +
                                    ", lat=" + pickupLat +
                                    ", lng=" + pickupLng);

                            // Service booking API call
                            Call<String> calls = RetrofitClient.getInstance().getApi()
                                    .serviceBooking(userid, username, altcon, address, area, city, state,
                                            scode, sname, stype, scharge, paymentType, pickupLat, pickupLng);

                            // Both paths of this callback dismiss the dialog first, so it never
                            // outlives the request.
                            calls.enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    progressDialog.dismiss();
                                    // A 2xx status with an empty body counts as failure, the same
                                    // as a non-2xx status.
                                    if (response.isSuccessful() && response.body() != null) {
                                        String res = response.body().trim();

                                        // Print server response in Logcat
                                        Log.d("SERVER_RESPONSE", res);

                                        // This is a prefix match, so a reply like "success:123"
                                        // also counts. Any other text is shown as a server error
                                        // and the user stays on the screen to retry.
                                        if (res.startsWith("success")) {
                                            Toast.makeText(ServiceBookConfrimation.this, "Service Book Successfully", Toast.LENGTH_LONG).show();
                                            startActivity(new Intent(ServiceBookConfrimation.this, AllOrdersAndBooking.class));
                                            overridePendingTransition(0, 0);
                                            // Finishing keeps this screen off the back stack, so
                                            // back from the orders list does not reopen the filled
                                            // form.
                                            finish();
                                        } else {
                                            Toast.makeText(ServiceBookConfrimation.this, "Server Error: " + res, Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(ServiceBookConfrimation.this, "Response not successful", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    progressDialog.dismiss();
                                    Toast.makeText(ServiceBookConfrimation.this, "Error: " + t.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(ServiceBookConfrimation.this, "Please enable GPS and try again", Toast.LENGTH_SHORT).show();
                        }
                    }).addOnFailureListener(e -> {
                        progressDialog.dismiss();
                        Toast.makeText(ServiceBookConfrimation.this, "Please enable GPS and try again", Toast.LENGTH_SHORT).show();
                    });


                }

            });

            // Back closes the screen without a transition animation and discards the entered form.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(0,0);
                }
            });

    }

    /**
     * Fetches member details for the stored user id. Each returned entry overwrites tvUsername, so
     * the last entry wins. A failure or empty list leaves the name blank, and the booking then
     * sends an empty username.
     */
    private void fetchUserDetails() {
        String userid = getSharedPreferences("user", MODE_PRIVATE).getString("uid", "");
        Call<List<UserModel>> call = RetrofitClient.getInstance().getApi().getMemberDetails(userid);
        call.enqueue(new Callback<List<UserModel>>() {
            @Override
            public void onResponse(Call<List<UserModel>> call, Response<List<UserModel>> response) {
                if (response.isSuccessful()) {
                    List<UserModel> models = response.body();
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

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Only request code 101 is handled here. Granting does not resume the booking, so the user is
     * told to tap confirm again. The length check covers an empty result array, which means the
     * request was interrupted and is treated as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Permission granted, please click Confirm again", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Location permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

}
