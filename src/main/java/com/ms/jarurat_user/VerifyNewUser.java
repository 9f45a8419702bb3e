/*
 * Completes a new-user sign-up by checking an OTP. The contact number, the expected OTP and the
 * profile fields arrive as intent extras, and the typed code is compared with the expected one
 * before signupNew2 is called. On a successful reply, the screen stores the contact number as
 * "uid" with "utype" "user" in the "user" preferences and moves to ReferCheck. A resend link stays
 * locked during a 30-second countdown, then passes the same OTP to sms.sentmessage. The value in
 * tvSignupBons is loaded by fetchBounsDetails and sent with the request. To leave the screen, Back
 * must be pressed twice within two seconds.
 */
package com.ms.jarurat_user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ms.jarurat_user.api.Api;
import com.ms.jarurat_user.model.BounsModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyNewUser extends AppCompatActivity {
    /**
     * tvContactno and tvOtp act as the source that the verify and resend handlers later read back.
     */
    private TextView tvContactno, tvOtp, tvSignupBons, resendbtn;
    private EditText txtOtp;
    private Button btnVerifyOtp;
    /**
     * Set by the first Back press and cleared by a Handler after 2000 ms. A second press inside
     * that window exits.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_verify_new_user);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        tvContactno = findViewById(R.id.tv_contactno_otp);
        txtOtp = findViewById(R.id.txt_otp);
        btnVerifyOtp = findViewById(R.id.butt_verify_otp);
        tvOtp = findViewById(R.id.tv_otp);
        tvSignupBons = findViewById(R.id.tv_signup_Bons);
        resendbtn = findViewById(R.id.resendbtn);

        // Both handlers later read the number and the expected code from these views, not from the
        // intent.
        tvContactno.setText(getIntent().getStringExtra("userid"));
        tvOtp.setText(getIntent().getStringExtra("otp"));

        resendbtn.setEnabled(false);
        // Counts down 30000 ms in 1000 ms ticks, showing whole seconds as "Wait N". onFinish is
        // the only place that re-enables the link on first display.
        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                resendbtn.setText("Wait " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                resendbtn.setText("Didn't get the OTP? RESEND OTP.");
                resendbtn.setEnabled(true);
            }
        }.start();

        fetchBounsDetails();

        if (isNetworkAvailable()) {
            fetchBounsDetails();
        } else {
            Toast.makeText(this, "Please Connect Your Network", Toast.LENGTH_SHORT).show();
        }

            // A Handler re-enables the link after 30000 ms, while a second countdown relabels it.
            // This countdown's onFinish only restores the text; the re-enable comes from the
            // Handler.
            resendbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resendbtn.setEnabled(false);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resendbtn.setEnabled(true);
                        }
                    }, 30000);
                    resendotp();

                    new CountDownTimer(30000, 1000) {

                        public void onTick(long millisUntilFinished) {
                            resendbtn.setText("Wait " + millisUntilFinished / 1000);
                        }

                        public void onFinish() {
                            resendbtn.setText("Didn't get the OTP? RESEND OTP.");
                        }
                    }.start();
                }
            });

            btnVerifyOtp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is re-enabled after 5000 ms whatever the outcome, which limits
                    // repeated taps while a request may still be running.
                    btnVerifyOtp.setEnabled(false);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnVerifyOtp.setEnabled(true);
                        }
                    }, 5000);

                    ProgressDialog dialog = new ProgressDialog(VerifyNewUser.this);
                    dialog.setMessage("Proccessing. . .");
                    dialog.setCancelable(false);
                    dialog.show();

                    // otp is the code the user typed and OTP is the expected code from the intent.
                    // SignUpBons is whatever fetchBounsDetails put in the view, or the layout text
                    // if that reply has not arrived.
                    String otp = txtOtp.getText().toString().trim();
                    String userid = tvContactno.getText().toString().trim();
                    String OTP = tvOtp.getText().toString().trim();
                    String SignUpBons = tvSignupBons.getText().toString().trim();
                    String date = date();
                    String name = getIntent().getStringExtra("name");
                    String email = getIntent().getStringExtra("email");
                    String address = getIntent().getStringExtra("address");
                    String area = getIntent().getStringExtra("area");
                    String state = getIntent().getStringExtra("state");
                    String gender = getIntent().getStringExtra("selectedGender");
                    String city = getIntent().getStringExtra("selectedCityName");

                    // Empty input is rejected before any comparison. Hiding the dialog lets the
                    // user edit the code and tap again.
                    if (otp.equals("") || otp.equals(null)) {
                        dialog.hide();
                        Toast.makeText(VerifyNewUser.this, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                        txtOtp.requestFocus();
                    } else {
                        // The comparison is exact after both sides are trimmed, so typing " 1234 "
                        // matches an expected "1234".
                        if (!OTP.equals(otp)) {
                            dialog.hide();
                            Toast.makeText(VerifyNewUser.this, "Wrong OTP. Please Enter Correct OTP", Toast.LENGTH_SHORT).show();
                            txtOtp.requestFocus();
                        } else {


                            Api api = RetrofitClient.getInstance().getApi();
                            // The argument order must match the signupNew2 declaration in Api.
                            // Profile extras that the previous screen did not put come back from
                            // getStringExtra as null.
                            Call<ResponseBody> call = api.signupNew2(otp, userid, SignUpBons, date, name, email, address, area, state, gender, city);
                            call.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        try {
                                            // string() reads the whole body, and its text is shown
                                            // to the user as the server's message.
                                            String msg = response.body().string();
                                            Toast.makeText(VerifyNewUser.this, "" + msg, Toast.LENGTH_SHORT).show();

                                            // commit() writes synchronously, so the stored "uid"
                                            // is in place before ReferCheck starts.
                                            SharedPreferences preferences=getSharedPreferences("user", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.putString("uid",userid);
                                            editor.putString("utype","user");
                                            editor.commit();

                                            dialog.dismiss();
                                            startActivity(new Intent(VerifyNewUser.this, ReferCheck.class));
                                            overridePendingTransition(0,0);
                                            Toast.makeText(VerifyNewUser.this, "Welcome", Toast.LENGTH_SHORT).show();
                                            finish();


                                        } catch (IOException e) {
                                            // Reading the body can throw IOException. The user
                                            // then sees a generic error and can retry once the
                                            // button re-enables.
                                            e.printStackTrace();
                                            dialog.hide();
                                            Toast.makeText(VerifyNewUser.this, "Error", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        dialog.hide();
                                        Toast.makeText(VerifyNewUser.this, "Error", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    // For a network failure, the Throwable's toString text is
                                    // shown as the toast.
                                    dialog.hide();
                                    Toast.makeText(VerifyNewUser.this, "" + t, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            });

    }

    /**
     * Sends the same expected code, not a new one, to the displayed contact number through
     * sms.sentmessage.
     */
    private void resendotp() {
        String otpp = tvOtp.getText().toString().trim();
        String userid = tvContactno.getText().toString().trim();
        sms sms = new sms();
        sms.sentmessage(otpp, userid);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click back again to exit", Toast.LENGTH_SHORT).show();


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Only the signup_bon field of each record is used. Each record overwrites the view, so the
     * last one stays shown, and a failure leaves the view as it was.
     */
    private void fetchBounsDetails() {
        Call<List<BounsModel>> call = RetrofitClient.getInstance().getApi().getAddBouns();
        call.enqueue(new Callback<List<BounsModel>>() {
            @Override
            public void onResponse(Call<List<BounsModel>> call, Response<List<BounsModel>> response) {
                if (response.isSuccessful()) {

                    List<BounsModel> models = response.body();
                    for (BounsModel s : models) {

                        String singup_bon = s.getSignup_bon();

                        tvSignupBons.setText(singup_bon);
                    }

                }
            }

            @Override
            public void onFailure(Call<List<BounsModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Formats today's date in the device's default time zone as a four-digit year, two-digit month
     * and two-digit day joined by dashes. The signup request sends this as its date.
     */
    private String date() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat currentdate = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = currentdate.format(cal.getTime());
        return datetime;
    }
}
