/*
 * Shows the signed-in user's profile. It reads the stored "uid" from the "user" preferences,
 * requests that member's details and the getAddBouns records, and fills the text views from the
 * replies. Both requests are sent at creation only if a connection is reported, but onResume
 * requests member details again each time the screen returns to the front. The menu entries and
 * option rows each open another screen with no transition animation, and most also finish this
 * one. Logging out clears the same preferences the profile request reads, then starts the login
 * screen in a fresh task.
 */
package com.ms.jarurat_user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfile extends AppCompatActivity {
    /**
     * Bottom menu entries. Each one starts its target screen and finishes this one, so repeated
     * menu hops do not pile up on the back stack.
     */
    private LinearLayout gotoHome,gotoParcel,gotoService,gotoOrders;
    /**
     * These views are filled asynchronously by the two fetch methods. Each keeps its layout text
     * until a successful reply arrives.
     */
    private TextView tvuserid,tvusername,tvAddress,tvArea,tvCity,tvState,tvGender,tvEmail,tvAcStatus,tvWalletRewards,tvCusSupport;
    /**
     * Option rows in the profile body. Their click handlers are set in onCreate.
     */
    private LinearLayout liManageprofile,liReferearn,liParcelBooking,liServicebooking,liCustomerSupport,liLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_user_profile);
        // Pads the root view by the system bar insets so that content drawn edge-to-edge is not
        // hidden under the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        gotoHome=findViewById(R.id.li_home_menu);
        gotoParcel=findViewById(R.id.li_parcelbook_menu);
        gotoService=findViewById(R.id.li_services_menu);
        gotoOrders=findViewById(R.id.li_order_menu);
        tvuserid=findViewById(R.id.tv_uid_profile);
        tvusername=findViewById(R.id.tv_name_profile);
        tvAddress=findViewById(R.id.tv_address_profile);
        tvArea=findViewById(R.id.tv_area_profile);
        tvCity=findViewById(R.id.tv_city_profile);
        tvState=findViewById(R.id.tv_state_profile);
        tvGender=findViewById(R.id.tv_gender_profile);
        tvEmail=findViewById(R.id.tv_email_profile);
        tvAcStatus=findViewById(R.id.tv_status_profile);
        tvWalletRewards=findViewById(R.id.tv_wallet_profile);
        tvCusSupport=findViewById(R.id.tv_cusnum_profile);

        liManageprofile=findViewById(R.id.li_manage_acc_profile);
        liReferearn=findViewById(R.id.li_referearn_profile);
        liParcelBooking=findViewById(R.id.li_parcelbook_profile);
        liServicebooking=findViewById(R.id.li_servicebook_profile);
        liCustomerSupport=findViewById(R.id.li_customersupport_profile);
        liLogout=findViewById(R.id.li_logout_profile);

        // Connectivity is checked only here. With no active network, neither request is sent and
        // only a toast appears, although onResume still sends the member request afterwards
        // without this check.
        if(isNetworkAvailable()){
            fetchUserDetails();
            fetchBounsDetails();
        }else {
            Toast.makeText(this, "Please Connect Your Network", Toast.LENGTH_SHORT).show();
        }

            gotoHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(UserProfile.this,PWuserHome.class));
                    // Passing 0,0 suppresses the enter and exit animations. The same pair is used
                    // for every navigation on this screen.
                    overridePendingTransition(0,0);
                    finish();
                }
            });
            gotoParcel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(UserProfile.this,ParcelService.class));
                    overridePendingTransition(0,0);
                    finish();
                }
            });
            gotoService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(UserProfile.this,AllServicesActivity.class));
                    overridePendingTransition(0,0);
                    finish();
                }
            });
            gotoOrders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(UserProfile.this,AllOrdersAndBooking.class));
                    overridePendingTransition(0,0);
                    finish();
                }
            });
            liManageprofile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(UserProfile.this, ManageAccountDetails.class));
                    overridePendingTransition(0,0);
                    finish();
                }
            });
            // Unlike the other rows, this one does not finish the screen, so pressing Back on the
            // refer screen returns here.
            liReferearn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(UserProfile.this, ReferAndEarn.class));
                    overridePendingTransition(0,0);
                }
            });
            liParcelBooking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(UserProfile.this,ParcelService.class));
                    overridePendingTransition(0,0);
                    finish();
                }
            });
            liServicebooking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(UserProfile.this,AllServicesActivity.class));
                    overridePendingTransition(0,0);
                    finish();
                }
            });
            liCustomerSupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number comes from the record loaded by fetchBounsDetails. If that reply
                    // has not arrived yet, the view still holds its layout text.
                    String phoneNumber = tvCusSupport.getText().toString().trim();

                    String message = "Hello, I need support";
                    // Any failure to launch, such as having no app that can open the link, is
                    // caught and only logged. In that case the tap does nothing visible.
                    try {
                        // Create the Intent to open WhatsApp
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        // Prepare the URL for WhatsApp with the phone number and message
                        intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + message));

                        // Start the activity
                        startActivity(intent);
                        overridePendingTransition(0,0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            liLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // clear() removes every key in the "user" file, including "uid". Any later
                    // fetchUserDetails would therefore send an empty id.
                    SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.apply();

                    Intent intent = new Intent(UserProfile.this, LoginNew.class);
                    // NEW_TASK combined with CLEAR_TASK discards every activity in the task, so
                    // Back from the login screen cannot return to signed-in screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();

                }
            });

    }

    /**
     * Requests the getAddBouns list and shows each record's support number. Every element
     * overwrites the same view, so the last record's value stays shown, and an empty list leaves
     * the view unchanged. A failed or unsuccessful call is ignored.
     */
    private void fetchBounsDetails() {
        Call<List<BounsModel>> call = RetrofitClient.getInstance().getApi().getAddBouns();
        call.enqueue(new Callback<List<BounsModel>>() {
            @Override
            public void onResponse(Call<List<BounsModel>> call, Response<List<BounsModel>> response) {
                if (response.isSuccessful()) {

                    List<BounsModel> models = response.body();
                    for (BounsModel s : models) {

                        String CusSupport = s.getSupport_num();

                        tvCusSupport.setText(CusSupport);

                    }

                }
            }
            @Override
            public void onFailure(Call<List<BounsModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the stored "uid", or an empty string if none is stored, to getMemberDetails. It copies
     * each returned member's fields into the views, so with several members the last one stays
     * shown. A failed or unsuccessful reply leaves the views as they were.
     */
    private void fetchUserDetails() {
        SharedPreferences preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userid = preferences.getString("uid","");

        Call<List<UserModel>> call = RetrofitClient.getInstance().getApi().getMemberDetails(userid);
        call.enqueue(new Callback<List<UserModel>>() {
            @Override
            public void onResponse(Call<List<UserModel>> call, Response<List<UserModel>> response) {
                if (response.isSuccessful()) {

                    List<UserModel> models = response.body();
                    for (UserModel s : models) {

                        String uname = s.getName();
                        String cont = s.getContact();
                        String gender = s.getGender();
                        String email = s.getEmail();
                        String address = s.getAddress();
                        String area = s.getArea();
                        String city = s.getCity();
                        String state = s.getState();
                        String wallet = s.getWallet();
                        String status = s.getStatus();

                        // The id view shows the contact field. VerifyNewUser saves the contact
                        // number shown on its screen as "uid", so the two match for accounts
                        // created there.
                        tvuserid.setText(cont);
                        tvusername.setText(uname);
                        tvAddress.setText(address);
                        tvArea.setText(area);
                        tvCity.setText(city);
                        tvState.setText(state);
                        tvGender.setText(gender);
                        tvEmail.setText(email);
                        tvAcStatus.setText(status);
                        tvWalletRewards.setText(wallet);


                    }

                }
            }
            @Override
            public void onFailure(Call<List<UserModel>> call, Throwable t) {

            }
        });
    }

    private String date(){
        Calendar cal= Calendar.getInstance();
        SimpleDateFormat currentdate=new SimpleDateFormat("yyyy-MM-dd");
        String datetime=currentdate.format(cal.getTime());
        return datetime;
    }

    /**
     * Returns true only when an active network exists and reports itself connected. When there is
     * no active network, getActiveNetworkInfo gives null and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Wraps fetchUserDetails so that start() can trigger it. run() is invoked directly rather than
     * posted to a Handler, so it acts as an immediate fetchUserDetails call.
     */
    private Runnable pointrun=new Runnable() {
        @Override
        public void run() {
            fetchUserDetails();
        }
    };
    private void start(){
        pointrun.run();
    }
    /**
     * onResume runs after onCreate and on every return to the foreground. start() and the direct
     * call each enqueue a separate member request, and whichever reply arrives last sets the
     * views.
     */
    @Override
    protected void onResume() {
        super.onResume();
        start();
        fetchUserDetails();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
