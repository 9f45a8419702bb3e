/*
 * Collects a new user's details, checks them, and starts phone verification for numbers the server
 * does not already know. onCreate puts a placeholder in the city spinner, starts fetchCities, and
 * wires the buttons. fetchCities fills cityList and the parallel cityNames, whose shared order
 * lets a spinner position index straight into cityList. On sign-up the fields are validated in a
 * fixed order, then the number goes to loginNew. A reply of exactly "Invalid" leads to a 6-digit
 * OTP being generated, stored, handed to sms, and carried with every field to VerifyNewUser.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ms.jarurat_user.model.CityModel;
import com.ms.jarurat_user.singleton.RetrofitClient;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Signup extends AppCompatActivity {
    private Button btnSignUp, btnLogin;
    private ImageView back;
    private EditText txtname, txtcontactno, txtemailid, txtaddress, txtarea, txtstate;
    private Spinner spinnerCity;
    /**
     * Filled only by fetchCities; stays empty while loading or after a failed fetch, and then
     * sign-up stops with "City list is empty!".
     */
    private List<CityModel> cityList = new ArrayList<>();
    /**
     * Spinner labels; after a successful load it mirrors cityList item for item, otherwise it
     * holds a single placeholder label with no matching city.
     */
    private List<String> cityNames = new ArrayList<>();
    /**
     * Code and name of the chosen city, kept in step by the spinner listener and read again from
     * the spinner position at sign-up.
     */
    private String selectedCityCode = "", selectedCityName = "";
    private RadioGroup radioGenderGroup;
    private RadioButton radioMale, radioFemale;
    /**
     * Keeps its value between taps; it stays empty until a gender is resolved at sign-up.
     */
    String selectedGender = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_signup);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


        spinnerCity = findViewById(R.id.spinnerCity);
        radioGenderGroup = findViewById(R.id.radioGenderGroup);
        radioMale = findViewById(R.id.radioMale);
        radioFemale = findViewById(R.id.radioFemale);
        btnSignUp = findViewById(R.id.butt_signup_sign);
        btnLogin = findViewById(R.id.butt_login_signup);
        back = findViewById(R.id.back_img);
        txtname = findViewById(R.id.txt_name_signup);
        txtcontactno = findViewById(R.id.txt_contactno_signup);
        txtemailid = findViewById(R.id.txt_emailid_signup);
        txtaddress = findViewById(R.id.txt_address_signup);
        txtarea = findViewById(R.id.txt_area_signup);
        txtstate = findViewById(R.id.txt_state_signup);

        // Initially show "Loading cities..." in the spinner while API is fetching
        cityNames.add("Loading cities...");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, cityNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCity.setAdapter(adapter);

        // Returns at once; the spinner's adapter is replaced later on the main thread when the
        // reply arrives.
        fetchCities(); // Call API to load city names

        // Handle city selection
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With no cities loaded, the only entry is a placeholder, so the selection is
                // cleared. The range check guards against a position past the end of cityList.
                if (cityList.size() > 0) {
                    if (position >= 0 && position < cityList.size()) {
                        CityModel c = cityList.get(position);
                        selectedCityCode = c.getCode(); // Store code
                        selectedCityName = c.getCity_name(); // Store name
                    }
                } else {
                    selectedCityCode = "";
                    selectedCityName = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedCityCode = "";
                selectedCityName = "";
            }
        });

        // Only warns; setup continues, and fetchCities has already been started either way.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "Please Connect Your Network", Toast.LENGTH_SHORT).show();
        }
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // overridePendingTransition(0, 0) removes the closing animation, here and on
                    // the other screen changes.
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
            btnSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Shown before validation and not cancelable, so every early return below
                    // dismisses it first; otherwise the screen would stay blocked.
                    ProgressDialog progressDialog = new ProgressDialog(Signup.this);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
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

                    // Checks stop at the first failure, in this order: mobile number, its length,
                    // name, address, area, gender, city. Email and state are passed on as typed,
                    // even when empty.
                    if (contactno.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(Signup.this, "Please Enter Your Mobile No.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Counts characters after trimming, so "98765" is rejected and any ten
                    // characters pass.
                    if (contactno.length() != 10) {
                        progressDialog.dismiss();
                        Toast.makeText(Signup.this, "Please Enter 10 digit Mobile Number", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (name.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(Signup.this, "Please Enter Your Name", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (address.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(Signup.this, "Please Enter Your Address", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (area.isEmpty()) {
                        progressDialog.dismiss();
                        Toast.makeText(Signup.this, "Please Enter Your Area", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // -1 means no button in the group is checked. An id matching neither button
                    // leaves selectedGender at its previous value.
                    int selectedId = radioGenderGroup.getCheckedRadioButtonId();
                    if (selectedId == -1) {
                        progressDialog.dismiss();
                        Toast.makeText(Signup.this, "Please select gender", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (selectedId == R.id.radioMale) {
                        selectedGender = "Male";
                    } else if (selectedId == R.id.radioFemale) {
                        selectedGender = "Female";
                    }

                    int pos = spinnerCity.getSelectedItemPosition();
                    // Catches a city fetch that failed or is still running, when the spinner shows
                    // only a placeholder.
                    if (cityList == null || cityList.size() == 0) {
                        progressDialog.dismiss();
                        Toast.makeText(Signup.this, "City list is empty!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The spinner position indexes cityList directly because cityNames was built
                    // from it in the same order; for example, position 2 picks the third city.
                    // Code and name are read again here rather than relying on the listener.
                    if (pos >= 0 && pos < cityList.size()) {
                        CityModel c = cityList.get(pos);
                        selectedCityCode = c.getCode();
                        selectedCityName = c.getCity_name();


                        // Sends only the number; the reply text decides whether this is a new
                        // user.
                        Call<ResponseBody> call = RetrofitClient.getInstance().getApi().loginNew(contactno);
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // Dismissed first so every outcome releases the screen, including
                                // a non-success status, which shows nothing else.
                                progressDialog.dismiss();
                                if (response.isSuccessful()) {
                                    try {
                                        // string() reads and closes the body, so the body can be
                                        // read only once.
                                        String responseBodyString = response.body().string();
                                        // Exact, case-sensitive match; any other text, including
                                        // an empty body, is treated as an existing account.
                                        if (responseBodyString.equals("Invalid")) {
                                            SharedPreferences preferences = getSharedPreferences("otp", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = preferences.edit();
                                            // apply writes to disk in the background but updates
                                            // the in-memory preferences at once, so the read on
                                            // the next line returns the new code.
                                            editor.putString("otp", generateOtp(6));//OTP generated here
                                            editor.apply();
                                            String otp = preferences.getString("otp", "");

                                            sms smsSender = new sms();
                                            // The code goes to contactno and is also put in the
                                            // intent with every field, because nothing about the
                                            // user has been saved to the server at this point.
                                            smsSender.sentmessage(otp, contactno);
                                            Toast.makeText(Signup.this, "Please Verify Your Account", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(Signup.this, VerifyNewUser.class);
                                            intent.putExtra("userid", contactno);
                                            intent.putExtra("otp", otp);
                                            intent.putExtra("name", name);
                                            intent.putExtra("email", email);
                                            intent.putExtra("address", address);
                                            intent.putExtra("area", area);
                                            intent.putExtra("state", state);
                                            intent.putExtra("selectedGender", selectedGender);
                                            intent.putExtra("selectedCityCode", selectedCityCode);
                                            intent.putExtra("selectedCityName", selectedCityName);
                                            startActivity(intent);
                                            overridePendingTransition(0, 0);
                                            // Finishing removes the form from the back stack, so
                                            // leaving verification does not return to it.
                                            finish();
                                        } else {
                                            Toast.makeText(Signup.this, "User Already Exists!", Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                progressDialog.dismiss();
                                AlertDialog.Builder al = new AlertDialog.Builder(Signup.this);
                                al.setTitle("Alert");
                                al.setMessage("Network connection failed");
                                // A null listener means Retry only closes the alert; the user must
                                // tap sign-up again.
                                al.setPositiveButton("Retry", null);
                                al.show();
                            }
                        });
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(Signup.this, "Invalid city selected", Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }



    /**
     * Builds lenght characters, each drawn independently from the ten digits with SecureRandom.
     * The result is a string, so leading zeros stay; for example, a length of 6 can give "003917".
     * A length of 0 gives an empty string.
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
     * True only when there is an active network that reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void fetchCities() {
        Call<List<CityModel>> call = RetrofitClient.getInstance().getApi().getCities();
        call.enqueue(new Callback<List<CityModel>>() {
            @Override
            public void onResponse(Call<List<CityModel>> call, Response<List<CityModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Clearing before adding stops a repeated fetch from appending duplicates. The
                    // list keeps its identity, so the spinner listener sees the new data.
                    cityList.clear();
                    cityList.addAll(response.body());

                    cityNames.clear();
                    // An empty but successful reply gets a placeholder label while cityList stays
                    // empty, so sign-up still stops at the city check.
                    if (cityList.size() == 0) {
                        cityNames.add("No cities found");
                    } else {
                        for (CityModel c : cityList) {
                            cityNames.add(c.getCity_name());
                        }
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(Signup.this, android.R.layout.simple_spinner_item, cityNames);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerCity.setAdapter(adapter);

                    // If cities found, auto-select first city
                    if (!cityList.isEmpty()) {
                        spinnerCity.setSelection(0);
                        selectedCityCode = cityList.get(0).getCode();
                        selectedCityName = cityList.get(0).getCity_name();
                    }

                } else {
                    // cityList is left as it was; on the first fetch it is still empty, so sign-up
                    // stops at the city check.
                    Toast.makeText(Signup.this, "No cities found", Toast.LENGTH_SHORT).show();
                    cityNames.clear();
                    cityNames.add("No cities found");
                    spinnerCity.setAdapter(new ArrayAdapter<>(Signup.this, android.R.layout.simple_spinner_item, cityNames));
                }
            }

            @Override
            public void onFailure(Call<List<CityModel>> call, Throwable t) {
                // cityList stays empty, and fetchCities runs only from onCreate, so sign-up stays
                // blocked until the activity is created again.
                Toast.makeText(Signup.this, "Error fetching cities: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                cityNames.clear();
                cityNames.add("Failed to load");
                spinnerCity.setAdapter(new ArrayAdapter<>(Signup.this, android.R.layout.simple_spinner_item, cityNames));
            }
        });
    }
}
