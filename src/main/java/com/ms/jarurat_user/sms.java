package com.ms.jarurat_user;

import com.ms.jarurat_user.singleton.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a code to a number through the server's SMS gateway; the answer is not used.
 */
public class sms {

    public void sentmessage(String otp, String contactno) {
        Call<ResponseBody> call = RetrofitClient.getInstance().getApi().singlemsg(otp, contactno);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
