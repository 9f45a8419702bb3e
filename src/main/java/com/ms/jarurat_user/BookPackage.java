/*
 * Runs a two-step parcel booking form: the user fills in pickup details, moves on to receiver
 * details, then confirms. On create the screen binds its views and asks the server for the
 * member's name, keyed by the "uid" stored in the "user" preferences. That name fills the username
 * label, and the booking request sends it. Confirm checks every field again, asks the server for
 * the status of the receiver's phone number, and only for an "Active" receiver reads the last
 * known device location and posts the booking with it. A reply starting with "success" opens the
 * confirmation screen with the order code and the entered details, then closes this one. Location
 * permission is requested from inside the Confirm flow, so after granting it the user must press
 * Confirm again.
 */
package com.ms.jarurat_user;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.ms.jarurat_user.model.UserModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each Confirm click reads all inputs afresh from the views, so nothing typed is carried between
 * steps in fields; the visible card decides only which inputs the user can reach.
 */
public class BookPackage extends AppCompatActivity {
    private ImageView back;
    private Button btnNext, btnPerv, btnConfirmation;
    private LinearLayout liTwoButtonLayout;
    /**
     * The two cards are the two form steps. Next and Prev toggle them together with btnNext and
     * the two-button row, so only one card shows at a time.
     */
    private CardView crdViewFormDetails, crdViewDeliverDetails;
    private EditText txtPar_name, txtPar_Weight, txtPar_address, txtPar_area, txtPar_city, txtPar_state;
    private TextView tvUsername;
    private EditText txtRec_name, txtRec_contactno, txtRec_address, txtRec_area, txtRec_city, txtRec_state;
    /**
     * Play services location client, used by Confirm for a single last-known-location read after
     * the receiver's status comes back as Active.
     */
    FusedLocationProviderClient fusedLocationClient;

    double pickupLat = 0.0, pickupLng = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge drawing lets content run under the system bars. The insets listener pads
        // the root view by the bar sizes, so the form stays clear of the status and navigation
        // bars.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_book_package);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(BookPackage.this);
        back = findViewById(R.id.back_img);
        btnNext = findViewById(R.id.butt_pnext);
        btnPerv = findViewById(R.id.butt_prev);
        btnConfirmation = findViewById(R.id.butt_confirmation);
        liTwoButtonLayout = findViewById(R.id.li_butt_prev_conf);
        crdViewFormDetails = findViewById(R.id.crd_parcel_details);
        crdViewDeliverDetails = findViewById(R.id.crd_deliver_details);
        tvUsername = findViewById(R.id.tv_username);
        txtPar_name = findViewById(R.id.txt_pname);
        txtPar_Weight = findViewById(R.id.txt_pweight);
        txtPar_address = findViewById(R.id.txt_address);
        txtPar_area = findViewById(R.id.txt_area);
        txtPar_city = findViewById(R.id.txt_pcity);
        txtPar_state = findViewById(R.id.txt_pstate);
        txtRec_name = findViewById(R.id.txt_recever_name);
        txtRec_contactno = findViewById(R.id.txt_recever_contactno);
        txtRec_address = findViewById(R.id.txt_recever_address);
        txtRec_area = findViewById(R.id.txt_recever_area);
        txtRec_city = findViewById(R.id.txt_recever_city);
        txtRec_state = findViewById(R.id.txt_recever_state);

        // This request runs before the listeners are attached, and its reply arrives later.
        // Confirm reads tvUsername as the username it sends, so a Confirm that runs before the
        // reply sends whatever the label shows at that moment.
        fetchUserDetails();
        // Offline at creation only adds a toast. The click listeners are attached either way, and
        // Confirm's own request reports a network that is still down.
        if (!isNetworkAvailable()) {
            Toast.makeText(BookPackage.this, "Please Connect Your Network", Toast.LENGTH_SHORT).show();
        }
            // Next checks only the six pickup fields, in order, and stops at the first empty one.
            // For example, a filled name with a blank weight shows the weight toast, and nothing
            // after weight is checked.
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The spinner uses the progressbar layout on a transparent window, so only the
                    // spinner shows. Being non-cancelable, it can't be dismissed by back or an
                    // outside tap, so each branch below must dismiss it itself.
                    final ProgressDialog progressDialog = new ProgressDialog(BookPackage.this);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    progressDialog.setContentView(R.layout.progressbar);
                    if (progressDialog.getWindow() != null) {
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    // Values are trimmed, so a field holding only spaces counts as empty.
                    String pname = txtPar_name.getText().toString().trim();
                    String pweight = txtPar_Weight.getText().toString().trim();
                    String paddress = txtPar_address.getText().toString().trim();
                    String parea = txtPar_area.getText().toString().trim();
                    String pcity = txtPar_city.getText().toString().trim();
                    String pstate = txtPar_state.getText().toString().trim();
                    if (pname.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Parcel Name", Toast.LENGTH_SHORT).show();
                    } else if (pweight.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Parcel Weight", Toast.LENGTH_SHORT).show();
                    } else if (paddress.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Pickup Address", Toast.LENGTH_SHORT).show();
                    } else if (parea.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Pickup Area", Toast.LENGTH_SHORT).show();
                    } else if (pcity.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Pickup City", Toast.LENGTH_SHORT).show();
                    } else if (pstate.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Pickup State", Toast.LENGTH_SHORT).show();
                    } else {
                        // Moves to step two: hides the pickup card and Next, and shows the
                        // receiver card with the Prev/Confirm row.
                        crdViewFormDetails.setVisibility(View.GONE);
                        crdViewDeliverDetails.setVisibility(View.VISIBLE);
                        btnNext.setVisibility(View.GONE);
                        liTwoButtonLayout.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    }
                }
            });

            // Prev only flips visibility back. The views are not cleared, so values typed in both
            // cards are kept.
            btnPerv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    crdViewFormDetails.setVisibility(View.VISIBLE);
                    crdViewDeliverDetails.setVisibility(View.GONE);
                    btnNext.setVisibility(View.VISIBLE);
                    liTwoButtonLayout.setVisibility(View.GONE);
                }
            });

            btnConfirmation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same non-cancelable spinner as in Next. Here it stays up through the status
                    // check, and for an Active receiver it returns for the location read and the
                    // booking call.
                    final ProgressDialog progressDialog = new ProgressDialog(BookPackage.this);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    progressDialog.setContentView(R.layout.progressbar);
                    if (progressDialog.getWindow() != null) {
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    // The user id comes from the "user" preferences. If "uid" was never stored, an
                    // empty string is sent as the user id.
                    SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
                    String userid = sharedPreferences.getString("uid", "");
                    final String username = tvUsername.getText().toString().trim();
                    final String pname = txtPar_name.getText().toString().trim();
                    final String pweight = txtPar_Weight.getText().toString().trim();
                    final String paddress = txtPar_address.getText().toString().trim();
                    final String parea = txtPar_area.getText().toString().trim();
                    final String pcity = txtPar_city.getText().toString().trim();
                    final String pstate = txtPar_state.getText().toString().trim();

                    final String dname = txtRec_name.getText().toString().trim();
                    final String dcontactno = txtRec_contactno.getText().toString().trim();
                    final String daddress = txtRec_address.getText().toString().trim();
                    final String darea = txtRec_area.getText().toString().trim();
                    final String dcity = txtRec_city.getText().toString().trim();
                    final String dstate = txtRec_state.getText().toString().trim();

                    // The pickup checks repeat here because Confirm reads every field again and
                    // does not depend on Next having run. The first failing field wins, in the
                    // same order as Next, followed by the receiver fields.
                    if (pname.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Parcel Name", Toast.LENGTH_SHORT).show();
                    } else if (pweight.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Parcel Weight", Toast.LENGTH_SHORT).show();
                    } else if (paddress.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Pickup Address", Toast.LENGTH_SHORT).show();
                    } else if (parea.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Pickup Area", Toast.LENGTH_SHORT).show();
                    } else if (pcity.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Pickup City", Toast.LENGTH_SHORT).show();
                    } else if (pstate.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Pickup State", Toast.LENGTH_SHORT).show();
                    } else if (dname.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Receiver Name", Toast.LENGTH_SHORT).show();
                    } else if (dcontactno.length() != 10) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Receiver Contact No.", Toast.LENGTH_SHORT).show();
                    } else if (daddress.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Deliver Address", Toast.LENGTH_SHORT).show();
                    } else if (darea.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Deliver Area", Toast.LENGTH_SHORT).show();
                    } else if (dcity.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Deliver City", Toast.LENGTH_SHORT).show();
                    } else if (dstate.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(BookPackage.this, "Please Enter Deliver State", Toast.LENGTH_SHORT).show();
                    } else {
                        // The receiver must be a registered, active user before the booking is sent
                        Call<ResponseBody> call = RetrofitClient.getInstance().getApi().checkReceiverUser(dcontactno);
                        // The status reply is read as plain text and compared without regard to
                        // case, so "ACTIVE" and "active" both pass. Retrofit on Android runs these
                        // callbacks on the main thread, which lets them touch views and dialogs
                        // directly.
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // The dialog is closed as soon as the status reply arrives. For an
                                // Active receiver it is shown again below, so it stays up while the
                                // location is read and the booking is sent.
                                progressDialog.dismiss();
                                if (response.isSuccessful()) {
                                    try {
                                        // The body stream is read into a string once, and trimming
                                        // drops a trailing newline from the reply. An exception
                                        // while reading the body lands in the catch below and
                                        // shows "Something went wrong".
                                        String res = response.body().string().trim();
                                        if (res.equalsIgnoreCase("Active")) {
                                            // Permission is checked only after the receiver is
                                            // known to be Active. When it is missing, the system
                                            // prompt is shown and this click ends. The result
                                            // arrives in onRequestPermissionsResult under request
                                            // code 101, and the booking is not resumed from there.
                                            if (ActivityCompat.checkSelfPermission(BookPackage.this,
                                                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                                ActivityCompat.requestPermissions(BookPackage.this,
                                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                                                progressDialog.dismiss();
                                                return;
                                            }

                                            progressDialog.show();
                                            // getLastLocation returns a cached fix and can yield
                                            // null when the device has none, for example right
                                            // after location is switched on. A null fix and a
                                            // failed task both show the same GPS toast and leave
                                            // the form filled for another try.
                                            fusedLocationClient.getLastLocation()
                                                    .addOnSuccessListener(location -> {
                                                        if (location == null) {
                                                            progressDialog.dismiss();
                                                            Toast.makeText(BookPackage.this,
                                                                    "Please enable GPS and try again",
                                                                    Toast.LENGTH_SHORT).show();
                                                            return;
                                                        }

                                                        // The coordinates are turned into decimal strings
                                                        // with String.valueOf, so a latitude of 12.5 is sent
                                                        // as "12.5". These local strings, not the double
                                                        // fields of the same name, are what the request
                                                        // carries.
                                                        String pickupLat = String.valueOf(location.getLatitude());
                                                        String pickupLng = String.valueOf(location.getLongitude());

                                                        Log.d("DEBUG_DATA", "userid=" + userid +
                                                                ", username=" + username +
                                                                ", lat=" + pickupLat + ", lng=" + pickupLng);

                                                        // The argument order must match the parcelBooking
                                                        // API method's parameters: user id and name, the six
                                                        // pickup values, the six receiver values, then
                                                        // latitude and longitude, all sixteen as strings.
                                                        Call<String> calls = RetrofitClient.getInstance().getApi()
                                                                .parcelBooking(
                                                                        userid, username,
                                                                        pname, pweight,
                                                                        paddress, parea, pcity, pstate,
                                                                        dname, dcontactno, daddress,
                                                                        darea, dcity, dstate,
                                                                        pickupLat, pickupLng
                                                                );

                                                        calls.enqueue(new Callback<String>() {
                                                            @Override
                                                            public void onResponse(Call<String> call, Response<String> response) {
                                                                // The spinner is closed first, whatever the booking
                                                                // call's outcome, so each result below only has to
                                                                // show its message.
                                                                progressDialog.dismiss();
                                                                if (response.isSuccessful() && response.body() != null) {
                                                                    String res = response.body().trim();
                                                                    Log.d("SERVER_RESPONSE", res);
                                                                    // Success is recognized by prefix. A reply such as
                                                                    // "success|A17" splits on the escaped pipe into
                                                                    // "success" and "A17", and the second part becomes
                                                                    // the order code.
                                                                    if (res.startsWith("success")) {
                                                                        // The order code follows the "|" separator
                                                                        String[] parts = res.split("\\|");
                                                                        String orderCode = parts[1];
                                                                        Toast.makeText(BookPackage.this,
                                                                                "Parcel Booking Successful", Toast.LENGTH_LONG).show();

                                                                        // The confirmation screen gets the order code and
                                                                        // all twelve pickup and receiver values, but not the
                                                                        // username, user id or coordinates.
                                                                        Intent intent = new Intent(BookPackage.this, ParcelBookingConfirmation.class);
                                                                        intent.putExtra("ordercode", orderCode);
                                                                        intent.putExtra("pname", pname);
                                                                        intent.putExtra("pweight", pweight);
                                                                        intent.putExtra("paddress", paddress);
                                                                        intent.putExtra("parea", parea);
                                                                        intent.putExtra("pcity", pcity);
                                                                        intent.putExtra("pstate", pstate);
                                                                        intent.putExtra("dname", dname);
                                                                        intent.putExtra("dcontactno", dcontactno);
                                                                        intent.putExtra("daddress", daddress);
                                                                        intent.putExtra("darea", darea);
                                                                        intent.putExtra("dcity", dcity);
                                                                        intent.putExtra("dstate", dstate);
                                                                        startActivity(intent);
                                                                        // Turning off the transition gives an instant
                                                                        // switch. finish() removes this form from the back
                                                                        // stack, so going back from the confirmation screen
                                                                        // does not return to the filled form.
                                                                        overridePendingTransition(0, 0);
                                                                        finish();
                                                                    } else {
                                                                        // Any other body is shown as is after "Server Error:
                                                                        // ", so the server's own message reaches the user.
                                                                        Toast.makeText(BookPackage.this,
                                                                                "Server Error: " + res, Toast.LENGTH_LONG).show();
                                                                    }
                                                                } else {
                                                                    // Covers a non-2xx status, or a 2xx reply whose body
                                                                    // converted to null.
                                                                    Toast.makeText(BookPackage.this,
                                                                            "Response not successful", Toast.LENGTH_SHORT).show();
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Call<String> call, Throwable t) {
                                                                // Retrofit reports both network errors and failures
                                                                // to convert the body to a String here, and the
                                                                // throwable's message is shown in either case.
                                                                progressDialog.dismiss();
                                                                Toast.makeText(BookPackage.this,
                                                                        "Error: " + t.getMessage(), Toast.LENGTH_LONG).show();
                                                            }
                                                        });
                                                    })
                                                    .addOnFailureListener(e -> {
                                                        progressDialog.dismiss();
                                                        Toast.makeText(BookPackage.this,
                                                                "Please enable GPS and try again",
                                                                Toast.LENGTH_SHORT).show();
                                                    });

                                        } else if (res.equalsIgnoreCase("Pending")) {
                                            // The non-active statuses end the flow with an alert
                                            // and leave the form filled, so the user can change
                                            // the receiver number and press Confirm again.
                                            showAlert("The recipient's account is under verification. Please try again later.");
                                        } else if (res.equalsIgnoreCase("Deactivate")) {
                                            showAlert("The recipient's account is deactivated. Please ask them to contact support.");
                                        } else if (res.equalsIgnoreCase("Invalid")) {
                                            showAlert("The user you are trying to deliver the parcel to is not a registered Jarurat user.\n\nPlease ask them to create an account on the Jarurat app to proceed with the delivery.");
                                        } else {
                                            showAlert("Unexpected server response");
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showAlert("Something went wrong");
                                    }
                                } else {
                                    showAlert("Server error");
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // A failed status check shows a non-cancelable alert. Its button
                                // only closes the alert, so the check runs again only when Confirm
                                // is pressed again.
                                progressDialog.dismiss();
                                final AlertDialog.Builder alBuilder = new AlertDialog.Builder(BookPackage.this);
                                alBuilder.setTitle("Alert");
                                alBuilder.setMessage("Network connection failed");
                                alBuilder.setPositiveButton("Retry", (dialog, which) -> {
                                });
                                alBuilder.setCancelable(false);
                                alBuilder.show();
                            }
                        });
                    }
                }
            });

            // Back closes the screen without any check. Calling overridePendingTransition(0, 0)
            // right after finish() removes the exit animation.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
    }

    /**
     * Loads the member stored under "uid" to show their name. On failure the label keeps its
     * current text and a toast says so.
     */
    private void fetchUserDetails() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        String userid = sharedPreferences.getString("uid", "");
        // The member is looked up by the stored "uid", or by an empty string if none is stored.
        Call<List<UserModel>> call = RetrofitClient.getInstance().getApi().getMemberDetails(userid);
        call.enqueue(new Callback<List<UserModel>>() {
            @Override
            public void onResponse(Call<List<UserModel>> call, Response<List<UserModel>> response) {
                if (response.isSuccessful()) {
                    List<UserModel> models = response.body();
                    // Each returned member sets the label in turn, so with several members the
                    // last name stays, and an empty list leaves the label unchanged.
                    for (UserModel m : models) {
                        String username = m.getName();
                        tvUsername.setText(username);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<UserModel>> call, Throwable t) {
                Toast.makeText(BookPackage.this, "Network connection failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a one-button alert that can't be dismissed with back or an outside tap, so the user
     * has to tap OK. Every receiver-status outcome uses it, while the network-failure case builds
     * its own "Retry" alert.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BookPackage.this);
        builder.setTitle("Jarurat App");
        builder.setMessage(message);
        builder.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * Formats the current time in the device's default time zone as year-month-day, with a
     * four-digit year and a zero-padded two-digit month and day, separated by hyphens.
     */
    private String date() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat currentdate = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = currentdate.format(calendar.getTime());
        return datetime;
    }

    /**
     * Returns true only when an active network exists and reports itself connected. With no active
     * network the info is null, which counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private Runnable pointrun = new Runnable() {
        @Override
        public void run() {

        }
    };

    /**
     * Runs pointrun directly on the calling thread, with no Handler or delay.
     */
    private void start() {
        pointrun.run();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start() runs on every return to the foreground, including the first one right after
        // onCreate.
        start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 101 matches the request made from the Confirm flow. An empty grantResults,
        // which Android reports when the prompt is interrupted, is treated as a denial. A grant
        // only shows a toast, and the user must press Confirm again.
        if (requestCode == 101) {
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {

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
