/*
 * Runs a login screen that takes a 10-character id, typed as a mobile number, and asks the backend
 * through RetrofitClient what kind of account it is. Depending on the reply, the screen opens
 * Signup or the verifyotp screen, and passes the id and a code to verifyotp. On creation it loads
 * a support number into tvCusSupport. Through loaddata it also sends a saved session of type
 * "user" straight to PWuserHome. login and login2 share the same checks and first request, and
 * each one's Retry dialog calls the other. They differ in how they handle an "Invalid" reply and
 * in whether the OTP refresh finishes before the member lookup starts.
 */
package com.ms.jarurat_user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ms.jarurat_user.model.BounsModel;
import com.ms.jarurat_user.model.UserModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginNew extends AppCompatActivity {

    private ImageView imgWhatsapp;

    /**
     * btnlogin is disabled for five seconds after each tap made while a network is available,
     * which holds back repeated login requests during that time.
     */
    private Button btnlogin,btnSignupto;
    private EditText txtID;
    /**
     * Shown by the login button's handler. login and login2 hide it at once and show a local
     * dialog of the same name, so their callbacks hide that local dialog. Only updateOTP's
     * callbacks and the button handler touch this field.
     */
    ProgressDialog progressDialog;
    /**
     * tvUpdateOtp carries the code fetched from member details until it is copied into the
     * verifyotp intent. tvCusSupport holds the support number written by fetchBounsDetails and
     * read when imgWhatsapp is tapped.
     */
    private TextView tvUpdateOtp,tvCusSupport;
    private Handler handler;
    private Runnable runnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge lets the layout draw under the system bars. The inset listener below pads
        // the root view by the bar sizes so the content still sits inside them.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_login_new);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        imgWhatsapp = findViewById(R.id.img_whatsapp);
        tvCusSupport = findViewById(R.id.tv_cus_support_login);

        btnlogin = findViewById(R.id.butt_login_login);
        txtID = findViewById(R.id.txt_login_id);
        tvUpdateOtp = findViewById(R.id.tv_updateotp);
        btnSignupto = findViewById(R.id.butt_signuppage);

        progressDialog = new ProgressDialog(this);


        fetchBounsDetails();

        if(isNetworkAvailable()){
            fetchBounsDetails();

            // loaddata may call finish() and open the home screen. onCreate still runs to the end,
            // so the listeners below are attached either way.
            loaddata();
        }else{

            Toast.makeText(this, "Please Connect Your Network", Toast.LENGTH_SHORT).show();
        }
            imgWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at tap time, so the number is whatever tvCusSupport shows once
                    // fetchBounsDetails has answered. Before that it is the view's initial text.
                    String phoneNumber = tvCusSupport.getText().toString().trim();
                    String message = "Hello, I need support";

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The number and the message are joined into the query string as they are,
                        // and the view intent is handed to whichever app can open the link.
                        intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + message));
                        startActivity(intent);

                        // prevent transition animation when another intent is called!
                        overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        // Any exception from starting the activity, such as no app to handle the
                        // link, is only printed. The tap then does nothing visible.
                        e.printStackTrace();
                    }
                }
            });





            btnlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isNetworkAvailable()) {
                        // The re-enable below runs 5000 ms later on a fresh Handler whether or not
                        // login has answered, so a slow reply can overlap a second tap.
                        btnlogin.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                btnlogin.setEnabled(true);
                            }
                        }, 5000);



                        // The dialog is made non-cancelable, and its custom layout is set after
                        // show(). The transparent window background lets only the progressbar
                        // layout appear. login hides it straight away and shows its own.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        progressDialog.setContentView(R.layout.progressbar);
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        login();
                    }else{
                        Toast.makeText(LoginNew.this, "Please Connect Your Network", Toast.LENGTH_SHORT).show();
                        progressDialog.hide();
                    }
                }
            });

            btnSignupto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Signup opens on top without finish(), so Back returns to this screen.
                    startActivity(new Intent(LoginNew.this, Signup.class));

                    // prevent transition animation when another intent is called!
                    overridePendingTransition(0, 0);
                }
            });







    }
    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no default network. The method is
        // therefore true only when a network exists and reports itself connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    /**
     * Asks the backend to refresh the OTP for the id currently typed in txtID. Its callbacks hide
     * only the field progressDialog. login2 calls it without waiting, so its result is not ordered
     * against that method's member lookup.
     */
    public void updateOTP(){
        String userid = txtID.getText().toString().trim();


        Call<ResponseBody> call = RetrofitClient
                .getInstance().getApi().updateOTP(userid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // A non-2xx reply hides the field dialog, shows "Error" and stops. Transport
                    // failures reach onFailure instead.
                    if (!response.isSuccessful()) {
                        progressDialog.hide();
                        Toast.makeText(LoginNew.this, "Error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String s = response.body().string();
                    // The body is read before the dialog is hidden; an IOException while reading
                    // skips the hide and is only printed.
                    progressDialog.hide();


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.hide();
                Toast.makeText(LoginNew.this, "Network connection failed", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Checks the typed id, then posts loginNew and branches on the exact reply text. "Invalid"
     * opens Signup. "user" refreshes the OTP, then reads the member record and opens verifyotp
     * with the stored code. Any other text is shown as an error. A transport failure offers a
     * Retry that runs login2.
     */
    public void login(){
        // Hides the dialog the button showed. From here on the name progressDialog means the local
        // dialog declared next, and the callbacks capture that one.
        progressDialog.hide();

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progressbar);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        String userid = txtID.getText().toString().trim();

        // The id is trimmed first, so input of only spaces counts as empty and gets "Enter All
        // Fields".
        if(!userid.equals("") && !userid.equals(null) ){

            // The two bounds together demand exactly 10 characters. For example, "9876543210"
            // passes while "987654321" (9) and "98765 43210" (11) are rejected. The characters
            // themselves are not checked, so any 10 characters pass.
            if(userid.length()>=10 && userid.length()<=10){

                Call<ResponseBody> call = RetrofitClient
                        .getInstance().getApi().loginNew(userid);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            try {
                                String s = response.body().string();
                                // The raw reply is shown to the user before any branch is taken,
                                // so "Invalid" and "user" also appear as toasts.
                                Toast.makeText(LoginNew.this, s, Toast.LENGTH_LONG).show();
                                // The comparison is exact and case-sensitive, so a reply with
                                // extra whitespace or different case falls to the final else
                                // branch.
                                if (s.equals("Invalid")) {
                                    startActivity(new Intent(LoginNew.this, Signup.class));

                                    // prevent transition animation when another intent is called!
                                    overridePendingTransition(0, 0);
                                    finish();
                                    progressDialog.hide();
                                }else if (s.equals("user")) {

                                    // For a known user, three requests run in strict order:
                                    // updateOTP, then getMemberDetails only after the update
                                    // succeeds. This way the member record carries the refreshed
                                    // code.
                                    String useridd = txtID.getText().toString().trim();


                                    Call<ResponseBody> callss = RetrofitClient
                                            .getInstance().getApi().updateOTP(useridd);
                                    callss.enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> callss, Response<ResponseBody> response) {

                                            try {
                                                // A failed OTP update stops the chain here, and the
                                                // member lookup is never made.
                                                if (!response.isSuccessful()) {
                                                    progressDialog.hide();
                                                    Toast.makeText(LoginNew.this, "Error", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                String s = response.body().string();

                                                Call<List<UserModel>> calls = RetrofitClient
                                                        .getInstance().getApi().getMemberDetails(useridd);
                                                calls.enqueue(new Callback<List<UserModel>>() {
                                                    @Override
                                                    public void onResponse(Call<List<UserModel>> calls, Response<List<UserModel>> response) {
                                                        if (response.isSuccessful()) {
                                                            List<UserModel> models = response.body();
                                                            // Each returned model repeats the send-and-navigate
                                                            // steps. Two models would start verifyotp twice, and
                                                            // an empty list opens nothing and leaves the local
                                                            // dialog showing.
                                                            for (UserModel m : models) {

                                                                String update_otp = m.getOtp();
                                                                // The code passes through tvUpdateOtp, and the "otp"
                                                                // extra below is read back from that view and
                                                                // trimmed rather than taken from the model directly.
                                                                tvUpdateOtp.setText(update_otp);

                                                                String otppp = m.getOtp();


                                                                sms sms = new sms();
                                                                // Hands the fetched code and the typed id to
                                                                // sms.sentmessage before moving to verifyotp.
                                                                sms.sentmessage(otppp,userid);


                                                                Toast.makeText(LoginNew.this, "Please Verify Your Account ", Toast.LENGTH_SHORT).show();
                                                                Intent intent = new Intent(LoginNew.this, verifyotp.class);
                                                                intent.putExtra("userid", txtID.getText().toString().trim());
                                                                intent.putExtra("otp", tvUpdateOtp.getText().toString().trim());
                                                                overridePendingTransition(0, 0);
                                                                startActivity(intent);
                                                                finish();
                                                            }
                                                        } else {
                                                            progressDialog.hide();
                                                            Toast.makeText(LoginNew.this, "Error", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<List<UserModel>> call, Throwable t) {
                                                        progressDialog.hide();
                                                        Toast.makeText(LoginNew.this, "Network connection failed", Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }




                                        }


                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            progressDialog.hide();
                                            Toast.makeText(LoginNew.this, "Network connection failed", Toast.LENGTH_SHORT).show();
                                        }
                                    });



                                }else {
                                    // Any reply other than "Invalid" or "user" gives two toasts: a
                                    // generic "Error", then the reply text itself.
                                    progressDialog.hide();
                                    Toast.makeText(LoginNew.this, "Error", Toast.LENGTH_SHORT).show();
                                    Toast.makeText(LoginNew.this, s, Toast.LENGTH_LONG).show();

                                }
                            } catch (IOException e) {
                                // If reading the body fails, nothing is shown and the local dialog
                                // stays visible.
                                e.printStackTrace();
                            }

                        } else {
                            progressDialog.hide();
                            Toast.makeText(LoginNew.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    }


                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // The inline comment refers to the local dialog captured by this callback,
                        // not the field.
                        progressDialog.hide();//progress hide


                        // The alert cannot be dismissed without pressing Retry, and Retry runs
                        // login2. Since login2's own failure dialog retries login, repeated
                        // failures alternate between the two methods.
                        AlertDialog.Builder alBuilder = new AlertDialog.Builder(LoginNew.this);
                        alBuilder.setTitle("Alert");
                        alBuilder.setMessage("Network connection failed");
                        alBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                login2();
                            }
                        });
                        AlertDialog ad = alBuilder.create();
                        ad.setCancelable(false);
                        ad.show();
                    }
                });


            }else{
                progressDialog.hide();
                Toast.makeText(LoginNew.this, "Please Enter 10 digit Mobile Number ID", Toast.LENGTH_SHORT).show();
            }

        }else{
            progressDialog.hide();
            Toast.makeText(LoginNew.this, "Enter All Fields", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Mirrors login's checks and first request but skips the raw-reply toast. On "Invalid" it
     * makes a six-digit code on the device and opens verifyotp instead of Signup. On "user" it
     * starts updateOTP and getMemberDetails together, so the member record may still hold the
     * previous code.
     */
    public void login2(){
        progressDialog.hide();

        // As in login, this local dialog shadows the field for every callback below.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progressbar);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        String userid = txtID.getText().toString().trim();

        if(!userid.equals("") && !userid.equals(null) ){

            if(userid.length()>=10 && userid.length()<=10){

                Call<ResponseBody> call = RetrofitClient
                        .getInstance().getApi().loginNew(userid);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if(response.isSuccessful()) {
                            try {
                                String s = response.body().string();
                                if (s.equals("Invalid")) {

                                    // The generated code is stored under key "otp" in the "otp"
                                    // preferences. commit() writes it synchronously, so the read
                                    // on the next lines already sees the new value.
                                    SharedPreferences preferences5 = getSharedPreferences("otp", MODE_PRIVATE);
                                    SharedPreferences.Editor editor5 = preferences5.edit();
                                    // generateOtp(6) returns six independent random digits, for
                                    // example "048213", with leading zeros allowed.
                                    editor5.putString("otp",generateOtp(6));
                                    editor5.commit();
                                    // The default "" is used only if the read finds no entry,
                                    // which cannot happen right after a successful commit here.
                                    String otp = getSharedPreferences("otp", MODE_PRIVATE).getString("otp", "");

                                    sms sms = new sms();
                                    // Sends the locally generated code, not a server one, for the
                                    // unknown id, and the same value is put in the intent as
                                    // "otp".
                                    sms.sentmessage(otp,userid);
                                    Toast.makeText(LoginNew.this, "Please Verify Your Account", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(LoginNew.this, verifyotp.class);
                                    intent.putExtra("userid", txtID.getText().toString().trim());
                                    intent.putExtra("otp", otp.toString().trim());
                                    startActivity(intent);
                                    overridePendingTransition(0, 0);

                                    finish();
                                    progressDialog.hide();
                                }else if (s.equals("user")) {


                                    // Fired without waiting; its callbacks act on the field
                                    // dialog, while the lookup below runs in parallel and uses the
                                    // local one.
                                    updateOTP();


                                    String useridd = txtID.getText().toString().trim();

                                    Call<List<UserModel>> calls = RetrofitClient
                                            .getInstance().getApi().getMemberDetails(useridd);
                                    calls.enqueue(new Callback<List<UserModel>>() {
                                        @Override
                                        public void onResponse(Call<List<UserModel>> calls, Response<List<UserModel>> response) {
                                            if (response.isSuccessful()) {
                                                List<UserModel> models = response.body();
                                                for (UserModel m : models) {

                                                    String update_otp = m.getOtp();
                                                    tvUpdateOtp.setText(update_otp);

                                                    // Reads back the text just set on tvUpdateOtp,
                                                    // trimmed, so the sent code and the "otp" extra are
                                                    // the same string.
                                                    String otpp=tvUpdateOtp.getText().toString().trim();


                                                    sms sms = new sms();
                                                    sms.sentmessage(otpp,userid);




                                                    Toast.makeText(LoginNew.this, "Please Verify Your Account", Toast.LENGTH_SHORT).show();
                                                    Intent intent = new Intent(LoginNew.this, verifyotp.class);
                                                    intent.putExtra("userid", txtID.getText().toString().trim());
                                                    intent.putExtra("otp", tvUpdateOtp.getText().toString().trim());
                                                    startActivity(intent);
                                                    overridePendingTransition(0, 0);
                                                    // As in login, several models would each start
                                                    // verifyotp and call finish().
                                                    finish();

                                                }
                                            } else {
                                                progressDialog.hide();
                                                Toast.makeText(LoginNew.this, "Error", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<List<UserModel>> call, Throwable t) {
                                            progressDialog.hide();
                                            Toast.makeText(LoginNew.this, "Network connection failed", Toast.LENGTH_SHORT).show();
                                        }
                                    });







                                }else {
                                    progressDialog.hide();
                                    Toast.makeText(LoginNew.this, "Error", Toast.LENGTH_SHORT).show();
                                    Toast.makeText(LoginNew.this, s, Toast.LENGTH_LONG).show();

                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {
                            progressDialog.hide();
                            Toast.makeText(LoginNew.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    }


                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progressDialog.hide();//progress hide


                        AlertDialog.Builder alBuilder = new AlertDialog.Builder(LoginNew.this);
                        alBuilder.setTitle("Alert");
                        alBuilder.setMessage("Network connection failed");
                        alBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                login();
                            }
                        });
                        AlertDialog ad = alBuilder.create();
                        ad.setCancelable(false);
                        ad.show();
                    }
                });


            }else{
                progressDialog.hide();
                Toast.makeText(LoginNew.this, "Please Enter 10 digit Mobile Number ID", Toast.LENGTH_SHORT).show();
            }

        }else{
            progressDialog.hide();
            Toast.makeText(LoginNew.this, "Enter All Fields", Toast.LENGTH_SHORT).show();
        }

    }



    /**
     * Looks for a saved session in the "user" preferences. If uid or utype is empty, both keys are
     * removed so that a half-saved session is cleared. A utype of "user" opens PWuserHome and
     * closes this screen, and any other non-empty type leaves the login screen up.
     */
    private void loaddata() {

        SharedPreferences preferences2 = getSharedPreferences("user", MODE_PRIVATE);
        String useridcus = preferences2.getString("uid", "");
        String usetypeecus = preferences2.getString("utype", "");

        // The empty checks handle missing keys, since getString returns the "" default for them.
        if (useridcus.equals("") || useridcus == null || usetypeecus.equals("")) {

            // The toast shows the stored uid, which is an empty string when that key was missing.
            Toast.makeText(this, "" + useridcus, Toast.LENGTH_LONG).show();
            SharedPreferences preferences11 = getSharedPreferences("user", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = preferences11.edit();
            editor2.remove("uid");
            editor2.remove("utype");
            // commit() writes synchronously, so the removal is saved before onCreate goes on.
            editor2.commit();

        } else {
                if (usetypeecus.equals("user")) {
                    // finish() removes the login screen, so Back from home does not return here.
                    startActivity(new Intent(LoginNew.this, PWuserHome.class));
                    finish();
                }

        }
    }


    /**
     * Fetches member details for the typed id and copies each model's otp into tvUpdateOtp, so
     * with several models the last one's code stays shown. Failures and non-2xx replies change
     * nothing.
     */
    private void fetchUserDetails() {
        String userid = txtID.getText().toString().trim();

        Call<List<UserModel>> call = RetrofitClient
                .getInstance().getApi().getMemberDetails(userid);
        call.enqueue(new Callback<List<UserModel>>() {
            @Override
            public void onResponse(Call<List<UserModel>> call, Response<List<UserModel>> response) {
                if (response.isSuccessful()) {
                    List<UserModel> models = response.body();
                    for (UserModel m : models) {

                        String update_otp = m.getOtp();

                        tvUpdateOtp.setText(update_otp);


                    }
                }
            }

            @Override
            public void onFailure(Call<List<UserModel>> call, Throwable t) {

            }
        });
    }


    // Builds a code of the given length from random picks out of a fixed digit pool
    private String generateOtp(int lenght){
        // The pool holds ten characters, so each pick below is one of ten digits with equal
        // chance.
        String numbers="0123456789";
        char[]otp=new char[lenght];
        // The digits go into both the char array and the builder, and only the builder's text is
        // returned.
        StringBuilder stringBuilder=new StringBuilder();
        SecureRandom random = new SecureRandom();
        // A length of 0 returns an empty string. A negative length throws
        // NegativeArraySizeException when the array is created, before this loop runs.
        for (int i=0;i<lenght;i++){
            // SecureRandom.nextInt(10) gives 0 to 9, and that index selects the digit. For
            // example, j = 7 adds '7'.
            int j=random.nextInt(numbers.toCharArray().length);
            otp[i] = numbers.toCharArray()[j];
            stringBuilder.append(otp[i]);
        }

        return stringBuilder.toString();
    }


    /**
     * Loads the bonus list and writes each model's support number into tvCusSupport, so the last
     * model's number is what stays shown and what the chat link uses. Failures and non-2xx replies
     * leave the view unchanged with no message.
     */
    private void fetchBounsDetails() {


        Call<List<BounsModel>> call = RetrofitClient
                .getInstance().getApi().getAddBouns();
        call.enqueue(new Callback<List<BounsModel>>() {
            @Override
            public void onResponse(Call<List<BounsModel>> call, Response<List<BounsModel>> response) {
                if (response.isSuccessful()) {
                    List<BounsModel> models = response.body();
                    // An empty list leaves tvCusSupport at its previous text.
                    for (BounsModel m : models) {

                        String cusSupport = m.getSupport_num();
                        tvCusSupport.setText(cusSupport);


                    }
                }
            }

            @Override
            public void onFailure(Call<List<BounsModel>> call, Throwable t) {

            }
        });
    }





}
