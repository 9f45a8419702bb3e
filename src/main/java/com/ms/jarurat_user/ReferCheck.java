/*
 * Lets a signed-in user enter a referral code after sign-up, or skip straight to PWuserHome. When
 * a network is available, onCreate first loads bonus amounts from the server into the refer and
 * sign-up bonus labels. Submit sends three values to referCheck: the stored user id from the
 * "user" preferences, the typed code, and the refer bonus text currently shown. The submitted
 * bonus therefore depends on fetchBounsDetails having filled tvReferBons first. The server's
 * plain-text reply decides the outcome: "Invalid Refer Code" keeps the user here, and any other
 * reply opens the home screen and closes this one.
 */
package com.ms.jarurat_user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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

import com.ms.jarurat_user.model.BounsModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity holds no state beyond its views; the user id is read from shared preferences on
 * every submit.
 */
public class ReferCheck extends AppCompatActivity {
    private Button btnSkip,btnSubmit;
    private EditText txtReferCode;
    /**
     * tvReferBons is filled by fetchBounsDetails, and its text is later sent as the refer bonus,
     * so it acts as both display and data source.
     */
    private TextView txtContactno,tvReferBons,tvSignUpBons,tvBatBons;

    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_refer_check);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        btnSubmit=findViewById(R.id.butt_submit_refercode);
        btnSkip=findViewById(R.id.butt_skip_refercode);

        txtReferCode=findViewById(R.id.txt_refercodee);
        txtContactno=findViewById(R.id.tv_userid_refercode) ;

        tvReferBons=findViewById(R.id.tv_tvReferBons_refercode) ;
        tvSignUpBons=findViewById(R.id.tv_tvSignUpBons_refercode) ;
        tvBatBons=findViewById(R.id.tv_tvBatBons_refercode) ;

        progressDialog=new ProgressDialog(this);

        // Without a connection the bonus request is never made, so the bonus labels keep whatever
        // the layout defines. Only a toast tells the user.
        if (isNetworkAvailable()) {
            fetchBounsDetails();
        }else{
            Toast.makeText(this, "Please Connect Your Network", Toast.LENGTH_SHORT).show();
        }
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Disabling submit for five seconds blocks quick repeat taps from sending
                    // duplicate referral requests. The Handler re-enables the button whether or
                    // not the request has finished.
                    btnSubmit.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnSubmit.setEnabled(true);
                        }
                    }, 5000);
                    // Each click builds its own dialog, and the callbacks below capture it to hide
                    // or dismiss it. It is not cancelable, so only those paths remove it.
                    ProgressDialog progressDialog = new ProgressDialog(ReferCheck.this);
                    progressDialog.setMessage("Proccessing. . .");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    String userid = getSharedPreferences("user", MODE_PRIVATE).getString("uid", "");
                    String refer_by = txtReferCode.getText().toString().trim();
                    // If the bonus fetch failed or has not returned yet, this sends whatever text
                    // the label shows at that moment.
                    String refer_bon = tvReferBons.getText().toString().trim();
                    // A blank code after trimming makes no request; the dialog is hidden and the
                    // user is asked for a code.
                    if (!refer_by.equals("") && !refer_by.equals(null)) {

                        Call<ResponseBody> call = RetrofitClient.getInstance().getApi()
                                .referCheck(userid,refer_by,refer_bon);
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                try {
                                    // A non-2xx status leaves the user on this screen with a
                                    // generic error.
                                    if (!response.isSuccessful()) {
                                        progressDialog.hide();
                                        Toast.makeText(ReferCheck.this, "Error", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Reading the body can throw IOException, which the catch
                                    // below handles. The trimmed reply is also shown to the user
                                    // verbatim.
                                    String s = response.body().string().trim();
                                    Toast.makeText(ReferCheck.this, ""+s, Toast.LENGTH_LONG).show();
                                    // Only this exact text counts as rejection; any other reply,
                                    // including other error text, is treated as accepted.
                                    if (s.equals("Invalid Refer Code")) {
                                        progressDialog.hide();
                                        txtReferCode.requestFocus();
                                    }
                                    else{
                                        Toast.makeText(ReferCheck.this, "Welcome", Toast.LENGTH_SHORT).show();
                                        startActivity(new Intent(ReferCheck.this,PWuserHome.class));
                                        overridePendingTransition(0,0);
                                        // Finishing removes this screen from the back stack, so
                                        // pressing back from the home screen does not return here.
                                        finish();
                                        progressDialog.dismiss();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    progressDialog.hide();
                                    Toast.makeText(ReferCheck.this, "Error", Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                progressDialog.hide();
                                Toast.makeText(ReferCheck.this, "Network connection failed", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }else{
                        progressDialog.hide();
                        Toast.makeText(ReferCheck.this, "Please Enter Refer Code", Toast.LENGTH_SHORT).show();}
                }
            });

            // Skip makes no server call; the dialog is shown and dismissed around the navigation
            // only.
            btnSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ProgressDialog progressDialog = new ProgressDialog(ReferCheck.this);
                    progressDialog.setMessage("Proccessing. . .");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    startActivity(new Intent(ReferCheck.this, PWuserHome.class));
                    overridePendingTransition(0,0);
                    finish();
                    progressDialog.dismiss();
                }
            });
    }

    /**
     * Builds a string of the given length, each character a decimal digit chosen by SecureRandom.
     * For example, length 4 can give "0397"; leading zeros survive because the result is a string.
     * Length 0 or less gives "".
     */
    private String generateOtp(int lenght){
        char[]chars = "0123456789".toCharArray();
        StringBuilder stringBuilder =new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i=0;i<lenght;i++){
            char c =  chars[random.nextInt(chars.length)];
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null active
     * network, as when the device has no network, gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Asks the server for an OTP for this user id, then passes the reply text to the sms helper
     * addressed to that same id. Non-2xx replies and network failures produce no message.
     */
    private void sentotp(String userid) {
        Call<ResponseBody> call = RetrofitClient.getInstance().getApi()
                .fatchotp(userid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {
                    try {
                        String s = response.body().string();

                        sms sms = new sms();
                        sms.sentmessage("Your OTP Is \n" + s, userid);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the bonus list from the server. Each entry overwrites both labels, so with several
     * entries the last one wins, and an empty list leaves them unchanged. Failures are silent.
     */
    private void fetchBounsDetails() {

        Call<List<BounsModel>> call = RetrofitClient.getInstance().getApi().getAddBouns();
        call.enqueue(new Callback<List<BounsModel>>() {
            @Override
            public void onResponse(Call<List<BounsModel>> call, Response<List<BounsModel>> response) {
                if (response.isSuccessful()) {
                    List<BounsModel> models = response.body();
                    for (BounsModel m : models) {
                        String refer_bon = m.getRefer_bon();
                        String singup_bon = m.getSignup_bon();

                        tvReferBons.setText(refer_bon);
                        tvSignUpBons.setText(singup_bon);

                    }

                }


            }

            @Override
            public void onFailure(Call<List<BounsModel>> call, Throwable t) {

            }
        });
    }



    /**
     * Returns the current local date formatted as a four-digit year, two-digit month and two-digit
     * day joined by hyphens.
     */
    private String date() {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat currentdate = new SimpleDateFormat("yyyy-MM-dd");

        String datetime = currentdate.format(calendar.getTime());

        return datetime;

    }

    @Override
    public void onBackPressed() {
        // finish after super makes sure the activity closes even if the default back handling does
        // not finish it.
        super.onBackPressed();
        finish();
    }

}
