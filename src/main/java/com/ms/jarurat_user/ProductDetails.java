/*
 * Shows one product or service. It first displays the name and image path passed in the launching
 * Intent, then asks the server for details by that name and fills the code, category, type,
 * description and price views from the reply. The text views act as the shared state: the order
 * button copies their text into an Intent for the booking confirmation screen, and the enquiry
 * button builds a WhatsApp message from them. Details are fetched in onCreate when online and
 * twice on every resume. Opening the screen online therefore enqueues three identical requests.
 */
package com.ms.jarurat_user;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.ms.jarurat_user.model.ProductModel;
import com.ms.jarurat_user.singleton.RetrofitClient;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetails extends AppCompatActivity {

    private ImageView itemImg,back;
    TextView tvPname,tvScode,tvSubcatyImageUrl,tvPname2,tvPmaincaty,tvPsubcaty,tvPdescribtion,tvServiceCharge;
    YouTubePlayerView youtubePlayerView;
    Button btnEnquiry,btnColab,btnOrder;

    private Handler handler1Sec,handler5Sec;
    private Runnable runnable1Sec,runnable5Sec;
    /**
     * Runs from start() on each resume. It calls the same fetch that onResume then calls directly,
     * so every resume enqueues two lookups.
     */
    private Runnable pointrun = new Runnable() {
        public void run() {

            fetchProductDetails();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_product_details);
        // Pads the root view by the system bar insets so edge-to-edge content clears the status
        // and navigation bars, and passes the insets on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


        back = findViewById(R.id.back_img);
        itemImg = findViewById(R.id.img_product_img);
        tvPname = findViewById(R.id.tv_productname);
        tvPname2 = findViewById(R.id.tv_pdetails_productname);
        tvPmaincaty  = findViewById(R.id.tv_pdetails_mcaty);
        tvPsubcaty  = findViewById(R.id.tv_pdetails_subcaty);
        tvPdescribtion  = findViewById(R.id.tv_pdetails_description);
        tvServiceCharge  = findViewById(R.id.tv_serviceprice);
        tvScode  = findViewById(R.id.tv_pdetails_code);
        btnEnquiry = findViewById(R.id.butt_pdetails_enquiry);
        btnOrder = findViewById(R.id.butt_pdetails_ordernow);
        tvSubcatyImageUrl = findViewById(R.id.tv_serviceimgurl);




        // The passed name is both displayed and used as the lookup key: the fetch reads it back
        // from this view rather than from the Intent.
        tvPname.setText(getIntent().getStringExtra("pname"));
        tvSubcatyImageUrl.setText(getIntent().getStringExtra("serviceimgurl"));

        // The image path from the Intent is appended to a fixed backend prefix. When the extra is
        // missing the view's text is empty, so only the bare prefix is requested.
        String fullImageUrl = "https://backend.example/Administration/backend/" + tvSubcatyImageUrl.getText().toString().trim();

        // Glide loads asynchronously and is bound to this activity's lifecycle. The logo shows
        // while loading and replaces the image if the load fails.
        Glide.with(this)
                .load(fullImageUrl) // Make sure this is a full URL
                .placeholder(R.drawable.j_logo) // Placeholder image
                .error(R.drawable.j_logo) // Error image
                .into(itemImg);


        //back
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen, and the zero transition removes the exit animation.
                finish();
                overridePendingTransition(0,0);
            }
        });

        // The fetch here runs only when online at creation. Order and enquiry get their
        // listeners either way.
        if(isNetworkAvailable()) {

            fetchProductDetails();
        }
        else
        {
            Toast.makeText(this, "Please Connect Your Network", Toast.LENGTH_SHORT).show();
        }


            btnOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every value is read from the views, not from the server reply. Until a fetch
                    // has filled in the code, the tap only shows a toast.
                    if (tvScode.getText().toString().trim().isEmpty()) {
                        Toast.makeText(ProductDetails.this, "Product details not loaded", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The extras carry the displayed strings under short keys. The price goes as
                    // text, not as a parsed number.
                    Intent intent = new Intent(ProductDetails.this, ServiceBookConfrimation.class);
                    intent.putExtra("pcode", tvScode.getText().toString().trim());
                    intent.putExtra("pname", tvPname.getText().toString().trim());
                    intent.putExtra("ptype", tvPsubcaty.getText().toString().trim());
                    intent.putExtra("pcaty", tvPmaincaty.getText().toString().trim());
                    intent.putExtra("pprice", tvServiceCharge.getText().toString().trim());
                    intent.putExtra("pdesc", tvPdescribtion.getText().toString().trim());
                    intent.putExtra("serviceimgurl", tvSubcatyImageUrl.getText().toString().trim());
                    startActivity(intent);

                }
            });

            btnEnquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Fetch data from TextViews
                    String name = tvPname.getText().toString().trim();
                    String caty = tvPmaincaty.getText().toString().trim();
                    String type = tvPsubcaty.getText().toString().trim();
                    String price = tvServiceCharge.getText().toString().trim();

                    // Format message with styling
                    String message = "Hello, I want to enquire about:\n\n"
                            + "🔹 *Name:* " + name + "\n"
                            + "🔹 *Category:* " + caty + "\n"
                            + "🔹 *Type:* " + type + "\n"
                            + "🔹 *Service Charge:* " + price + "\n\n"
                            + "🔹 *Massage:* " + "\n\n"+"\nPlease provide more information. Thanks!";

                    // WhatsApp number with country code
                    String phoneNumber = "910000000000";

                    try {
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        // URLEncoder.encode turns spaces into plus signs and escapes the emoji and
                        // newlines as UTF-8 percent sequences, so the whole message travels in one
                        // query parameter.
                        sendIntent.setData(Uri.parse("https://wa.me/" + phoneNumber + "?text=" + URLEncoder.encode(message, "UTF-8")));
                        startActivity(sendIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ProductDetails.this, "WhatsApp not installed!", Toast.LENGTH_SHORT).show();
                    }


                }
            });





    }


    //product details
    private void fetchProductDetails() {

        // The lookup key is the name currently on screen, set from the Intent in onCreate.
        String pname = tvPname.getText().toString().trim();


        Call<List<ProductModel>> call = RetrofitClient.getInstance().getApi().getProductDetails(pname);


        call.enqueue(new Callback<List<ProductModel>>(){

            @Override
            public void onResponse(Call<List<ProductModel>> call, Response<List<ProductModel>> response) {

                // A non-2xx reply, like a failure, leaves every view as it was.
                if (response.isSuccessful())
                {


                    // Every model in the reply overwrites the same views. With several matches,
                    // the last one is what stays shown and what the buttons send. An empty list
                    // leaves the code blank, so ordering stays blocked.
                    List<ProductModel> models = response.body();

                    for (ProductModel m : models) {
                        String code = m.getCode();
                        String category = m.getCategory();
                        String name = m.getName();
                        String type = m.getType();
                        String description = m.getDescription();
                        String price = m.getPrice();

                        // This image replaces the one loaded from the Intent path, using the
                        // product's own image field.
                        String fullImageUrl = "https://backend.example/Administration/backend/" + m.getImage();

                        Glide.with(ProductDetails.this)
                                .load(fullImageUrl) // Make sure this is a full URL
                                .placeholder(R.drawable.j_logo) // Placeholder image
                                .error(R.drawable.j_logo) // Error image
                                .into(itemImg);



                        tvScode.setText(code);
                        tvPname2.setText(name);
                        tvPmaincaty.setText(category);
                        tvPsubcaty.setText(type);
                        tvPdescribtion.setText(description);
                        tvServiceCharge.setText(price);




                    }



                }
            }

            // Failures are ignored, and the views keep whatever they held.
            @Override
            public void onFailure(Call<List<ProductModel>> call, Throwable t) {


            }
        });



    }





    //current date and time
    private String date() {
        // Formats the current moment as a four-digit year, two-digit month and two-digit day
        // joined by hyphens, in the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat currentdate = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = currentdate.format(calendar.getTime());

        return datetime;
    }

    //network connection checking
    private boolean isNetworkAvailable() {
        // Returns true only when an active network exists and reports connected. The null check
        // short-circuits before isConnected is called.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void start() {
        // Runs pointrun synchronously on the calling thread, so its fetch is enqueued before
        // onResume continues.
        pointrun.run();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start() call and the direct call below each enqueue the same lookup. Their replies
        // write identical values in whichever order they arrive.
        start();

        fetchProductDetails();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only the one-second runnable is cancelled, and only when both fields are set. Retrofit
        // calls already enqueued still deliver their replies after the pause.
        if (handler1Sec != null && runnable1Sec != null) {
            handler1Sec.removeCallbacks(runnable1Sec);
        }

    }



}
