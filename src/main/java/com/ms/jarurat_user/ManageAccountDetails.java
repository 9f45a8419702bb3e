/*
 * Lets a signed-in user view and edit their account profile. When the screen is created, it reads
 * the stored user id from the "user" preferences and requests that member's details, which fill
 * the eight form fields. The save button reads the same id, checks the fields in a fixed order,
 * and sends an update request. On a successful reply it opens UserProfile and closes this screen.
 * Both requests are asynchronous, and their callbacks write to the same form views and dialogs.
 */
package com.ms.jarurat_user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ms.jarurat_user.model.UserModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.security.SecureRandom;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManageAccountDetails extends AppCompatActivity {

    private Button btnSave;
    private ImageView back;
    /**
     * These eight form fields are filled by fetchUserDetails and read back by the save handler.
     * They are only valid after the findViewById calls in onCreate.
     */
    private EditText txtname,txtcontactno,txtemailid,txtaddress,txtarea,txtstate,txtGender,txtCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_manage_account_details);
        // EdgeToEdge lets content draw behind the status and navigation bars. This listener pads
        // the root view by the bar sizes so the form stays clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        btnSave = findViewById(R.id.butt_signup_sign);
        back= findViewById(R.id.back_img);
        txtname= findViewById(R.id.txt_name_signup);
        txtcontactno= findViewById(R.id.txt_contactno_signup);
        txtemailid= findViewById(R.id.txt_emailid_signup);
        txtaddress= findViewById(R.id.txt_address_signup);
        txtarea= findViewById(R.id.txt_area_signup);
        txtstate= findViewById(R.id.txt_state_signup);
        txtGender= findViewById(R.id.txt_gender_signup);
        txtCity= findViewById(R.id.txt_city_signup);


        // Connectivity is checked only once, on creation. If offline then, no details are fetched;
        // the back image and the save button get their listeners either way.
        if (isNetworkAvailable()) {

            fetchUserDetails();
        } else {
            Toast.makeText(ManageAccountDetails.this, "Please Connect Your Network", Toast.LENGTH_SHORT).show();
        }

            // Closing with a zero-animation transition makes the return to the previous screen
            // instant.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(0,0);
                }
            });


            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The id is read at click time rather than cached. If the "uid" key is
                    // missing, the empty default is sent in the update request.
                    SharedPreferences shr = getSharedPreferences("user", MODE_PRIVATE);
                    String userid = shr.getString("uid","");
                    // The dialog cannot be cancelled by the user and is shown before validation
                    // runs. Each early return below must dismiss it, or the screen stays blocked
                    // behind it.
                    ProgressDialog progressDialog = new ProgressDialog(ManageAccountDetails.this);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // The progressbar layout replaces the dialog's default content. The
                    // transparent window background leaves only that layout visible.
                    progressDialog.setContentView(R.layout.progressbar);
                    if (progressDialog.getWindow() != null) {
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }


                    String name = txtname.getText().toString().trim();
                    String contactno = txtcontactno.getText().toString().trim();
                    String email = txtemailid.getText().toString().trim();
                    String address = txtaddress.getText().toString().trim();
                    String area = txtarea.getText().toString().trim();
                    String state = txtstate.getText().toString().trim();
                    String gender = txtGender.getText().toString().trim();
                    String city = txtCity.getText().toString().trim();


                    // Only the first failing check is reported, in this order: contact empty,
                    // contact length, name, city, gender, address, area. For example, "98765"
                    // fails the exact-length-10 check and shows the 10-digit message. Email and
                    // state are not checked and may be sent empty.
                    if (contactno.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(ManageAccountDetails.this, "Please Enter Your Mobile No.", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (contactno.length() != 10) {
                        progressDialog.dismiss();
                        Toast.makeText(ManageAccountDetails.this, "Please Enter 10 digit Mobile Number", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (name.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(ManageAccountDetails.this, "Please Enter Your Name", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (city.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(ManageAccountDetails.this, "Please Enter Your City", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (gender.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(ManageAccountDetails.this, "Please Enter Your Gender", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (address.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(ManageAccountDetails.this, "Please Enter Your Address", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (area.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(ManageAccountDetails.this, "Please Enter Your Area", Toast.LENGTH_SHORT).show();
                        return;
                    }else {

                        // The arguments are positional and must match the order of
                        // updateAcDetails' parameters: id, name, email, address, area, state,
                        // gender, city.
                        Call<ResponseBody> call = RetrofitClient.getInstance().getApi().updateAcDetails(userid, name, email, address, area, state, gender, city);
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                progressDialog.dismiss();
                                // For a non-success HTTP status, the dialog is dismissed and
                                // nothing else happens. No message is shown and the form stays
                                // open.
                                if (response.isSuccessful()) {
                                    try {
                                        // The server's reply text is shown verbatim before
                                        // returning to the profile screen. If reading it throws,
                                        // the exception is logged, a toast says the connection
                                        // failed and the screen stays open.
                                        String s = response.body().string();
                                        Toast.makeText(ManageAccountDetails.this, "" + s, Toast.LENGTH_LONG).show();
                                        // Finishing after starting UserProfile removes this form
                                        // from the back stack, so pressing back from the profile
                                        // does not return here.
                                        startActivity(new Intent(ManageAccountDetails.this, UserProfile.class));
                                        overridePendingTransition(0, 0);
                                        finish();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(ManageAccountDetails.this, "Network connection failed", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // The dialog is dismissed before the alert is shown, so the
                                // blocking spinner never sits over the alert.
                                progressDialog.dismiss();
                                AlertDialog.Builder al = new AlertDialog.Builder(ManageAccountDetails.this);
                                al.setTitle("Alert");
                                al.setMessage("Network connection failed");
                                // The Retry button has no listener, so it only closes the alert.
                                // No request is resent until save is tapped again.
                                al.setPositiveButton("Retry", null);
                                al.show();
                            }
                        });

                    }
                }
            });

    }

    /**
     * Requests the member list for the stored id and copies each entry's eight values into the
     * form. Every entry overwrites all eight fields, so if several entries come back, the last one
     * is what remains shown. An empty list leaves the fields untouched.
     */
    private void fetchUserDetails() {

        SharedPreferences shr = getSharedPreferences("user", MODE_PRIVATE);
        String userid = shr.getString("uid","");

        Call<List<UserModel>> call = RetrofitClient.getInstance().getApi().getMemberDetails(userid);
        call.enqueue(new Callback<List<UserModel>>() {
            @Override
            public void onResponse(Call<List<UserModel>> call, Response<List<UserModel>> response) {
                // A non-success status is ignored without any message, leaving the fields as they
                // were.
                if (response.isSuccessful()) {
                    List<UserModel> userlist = response.body();

                    for (UserModel user : userlist) {

                        String name = user.getName();
                        String cont = user.getContact();
                        String gender = user.getGender();
                        String mail = user.getEmail();
                        String address = user.getAddress();
                        String area = user.getArea();
                        String city = user.getCity();
                        String state  = user.getState();

                        // A null value from the model is set as-is, which leaves that field empty.
                        txtcontactno.setText(cont);
                        txtname.setText(name);
                        txtaddress.setText(address);
                        txtarea.setText(area);
                        txtCity.setText(city);
                        txtstate.setText(state);
                        txtGender.setText(gender);
                        txtemailid.setText(mail);


                    }

                }
            }

            // A failed fetch only shows a toast, and the form stays empty but still editable.
            @Override
            public void onFailure(Call<List<UserModel>> call, Throwable t) {
                Toast.makeText(ManageAccountDetails.this, "Network connection failed", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Builds a string of the requested length, drawing each character uniformly from the ten
     * digits with SecureRandom. For example, length 4 could give "0382", with any leading zero
     * kept because the result is text. A length of zero or less skips the loop and returns an
     * empty string.
     */
    private String generateOtp(int lenght) {
        char[] chars = "0123456789".toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < lenght; i++) {
            char c = chars[random.nextInt(chars.length)];
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns true only when there is an active network and it reports being connected.
     * getActiveNetworkInfo returns null when no network is active, for example in airplane mode,
     * and the null check turns that into false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
