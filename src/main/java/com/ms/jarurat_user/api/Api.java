/*
 * Declares the Retrofit endpoints the app calls: list lookups for cities, sliders, BounsModel
 * rows, categories, subcategories and products, and form posts for sign-up, login, OTP, account
 * and city updates, referral checks, service and parcel bookings, and parcel request handling.
 * Retrofit builds the implementation. Each method returns a Call that is run once with execute or
 * enqueue. List results are parsed by whatever converter the Retrofit instance carries. No state
 * is kept here, and the order of calls is left to the callers.
 */
package com.ms.jarurat_user.api;

import com.ms.jarurat_user.model.BounsModel;
import com.ms.jarurat_user.model.CityModel;
import com.ms.jarurat_user.model.MainCatyModel;
import com.ms.jarurat_user.model.ParcelBookModel;
import com.ms.jarurat_user.model.ProductModel;
import com.ms.jarurat_user.model.ServiceBookModel;
import com.ms.jarurat_user.model.SliderModel;
import com.ms.jarurat_user.model.SubCatyModel;
import com.ms.jarurat_user.model.UserModel;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Every path is relative and is appended to the Retrofit base URL, which must end in a slash for
 * that to work. Editing a path string changes which server script is reached.
 */
public interface Api {

    @GET("get_cities.php")
    Call<List<CityModel>> getCities();

    @GET("get_city_list.php")
    Call<List<CityModel>> getCityList();

    @GET("get_header_home_slider.php")
    Call<List<SliderModel>> getheaderSlider();

    @GET("get_footer_homeslider.php")
    Call<List<SliderModel>> getFooterSlider();

    /**
     * The body is a list, so code that reads one BounsModel must check for an empty list before
     * calling get(0).
     */
    @GET("fetchAddBouns.php")
    Call<List<BounsModel>> getAddBouns();

    @GET("fatchAllMainCaty.php")
    Call<List<MainCatyModel>> getAllMainCaty();

    /**
     * Uses the same MainCatyModel element type as getAllMainCaty, though it reaches a different
     * script.
     */
    @GET("get_categories_with_services.php")
    Call<List<MainCatyModel>> getCategoriesWithServices();

    @FormUrlEncoded
    @POST("fatchSubcatys.php")
    Call<List<SubCatyModel>> getSubcatys(@Field("maincatyname") String maincatyname);

    @FormUrlEncoded
    @POST("fatchSubcatyProducts.php")
    Call<List<ProductModel>> getSubcatyProducts(@Field("subcatyname") String subcatyname);

    @GET("fatchAllHotDealProducts.php")
    Call<List<ProductModel>> getHotDealProduct();

    /**
     * The reply comes back as a String rather than a model, so the Retrofit instance needs a
     * converter that can produce String. The fourteen arguments are positional and all String, so
     * swapping area and city still compiles but posts them under each other's keys. Coordinates
     * travel as text, e.g. 12.34 is passed as "12.34".
     */
    @FormUrlEncoded
    @POST("service_booking.php")
    Call<String> serviceBooking(
            @Field("userid") String userid,
            @Field("username") String username,
            @Field("altcon") String altcon,
            @Field("address") String address,
            @Field("area") String area,
            @Field("city") String city,
            @Field("state") String state,
            @Field("scode") String scode,
            @Field("sname") String sname,
            @Field("stype") String stype,
            @Field("scharge") String scharge,
            @Field("paytype") String paytype,
            @Field("pickup_lat") String pickupLat,
            @Field("pickup_lng") String pickupLng
    );

    @FormUrlEncoded
    @POST("fetchMyAllServiceBook.php")
    Call<List<ServiceBookModel>> getMyAllServiceBook(@Field("userid") String userid);


    @FormUrlEncoded
    @POST("fetchProductDetails.php")
    Call<List<ProductModel>> getProductDetails(@Field("productname") String productName);

    /**
     * A list comes back even for a single contactno, so callers must handle zero entries.
     */
    @FormUrlEncoded
    @POST("fetchMemberDetails.php")
    Call<List<UserModel>> getMemberDetails(@Field("contactno") String contactNo);

    /**
     * ResponseBody is returned unconverted, as in every ResponseBody method below. Its string()
     * can be read only once, and the body should be closed after reading.
     */
    @FormUrlEncoded
    @POST("fast2sms_otp_sms.php")
    Call<ResponseBody> singlemsg(@Field("otp") String otp,
                                 @Field("contactno") String contactno);

    @FormUrlEncoded
    @POST("fstsms_forgetpass.php")
    Call<ResponseBody> fastsms_forgetpassword(@Field("contactno") String contactno,
                                              @Field("password") String password);

    /**
     * Takes eleven positional String fields. reg_date is sent as text in whatever format the
     * caller builds. signup_bon has the same type as BounsModel.getSignup_bon(), so that value can
     * be passed through unchanged.
     */
    @FormUrlEncoded
    @POST("signupNew2.php")
    Call<ResponseBody> signupNew2(@Field("otp") String otp,
                                  @Field("contactno") String contactno,
                                  @Field("signup_bon") String signup_bon,
                                  @Field("reg_date") String reg_date,
                                  @Field("name") String name,
                                  @Field("email") String email,
                                  @Field("address") String address,
                                  @Field("area") String area,
                                  @Field("state") String state,
                                  @Field("gender") String gender,
                                  @Field("cityName") String cityName);
    @FormUrlEncoded
    @POST("update_user_city.php")
    Call<ResponseBody> updateUserCity(@Field("userid") String userid,
                                      @Field("city") String city);

    /**
     * Identifies the account by contactno, while updateUserCity uses userid.
     */
    @FormUrlEncoded
    @POST("updateUserDetails.php")
    Call<ResponseBody> updateAcDetails(
            @Field("contactno") String contactno,
            @Field("name") String name,
            @Field("email") String email,
            @Field("address") String address,
            @Field("area") String area,
            @Field("state") String state,
            @Field("gender") String gender,
            @Field("cityName") String cityName
    );

    @FormUrlEncoded
    @POST("refer_check.php")
    Call<ResponseBody> referCheck(@Field("contactno") String contactno,
                                  @Field("refer_by") String refer_by,
                                  @Field("refer_bon") String refer_bon);


    /**
     * verifyotp, fatchotp and updateOTP are independent calls here, and nothing in the interface
     * enforces an order between them.
     */
    @FormUrlEncoded
    @POST("verifyotp.php")
    Call<ResponseBody> verifyotp(@Field("otp") String otp,
                                 @Field("userid") String userid);

    @FormUrlEncoded
    @POST("fatch_otp.php")
    Call<ResponseBody> fatchotp(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("updateUserOTP.php")
    Call<ResponseBody> updateOTP(@Field("contactno") String contactno);

    @FormUrlEncoded
    @POST("loginNew.php")
    Call<ResponseBody> loginNew(@Field("userid") String userid);

    /**
     * Returns a String like serviceBooking. Its sixteen positional fields include a
     * pname-to-pstate block and a dname-to-dstate block of the same shape, so swapping the blocks
     * compiles and posts each block's values under the other's keys.
     */
    @FormUrlEncoded
    @POST("parcel_booking.php")
    Call<String> parcelBooking(
            @Field("userid") String userid,
            @Field("username") String username,
            @Field("pname") String pname,
            @Field("pweight") String pweight,
            @Field("paddress") String paddress,
            @Field("parea") String parea,
            @Field("pcity") String pcity,
            @Field("pstate") String pstate,
            @Field("dname") String dname,
            @Field("dcontactno") String dcontactno,
            @Field("daddress") String daddress,
            @Field("darea") String darea,
            @Field("dcity") String dcity,
            @Field("dstate") String dstate,
            @Field("pickup_lat") String pickupLat,
            @Field("pickup_lng") String pickupLng
    );


    @FormUrlEncoded
    @POST("fetchMyAllParcelBook.php")
    Call<List<ParcelBookModel>> getMyAllParcelBook(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("fetchMyAllParcelBookRequest.php")
    Call<List<ParcelBookModel>> getMyAllParcelBookRequest(@Field("userid") String userid);

    @FormUrlEncoded
    @POST("fetchParcelDetails.php")
    Call<List<ParcelBookModel>> getParcelDetails(@Field("code") String code);


    @FormUrlEncoded
    @POST("updateParcelOrderConfrim.php")
    Call<ResponseBody> updateParcelOrderConfirm(
            @Field("ordercode") String ordercode,
            @Field("paytype") String paytype);

    /**
     * distance_km and delivery_charge are Strings, so the caller decides the numeric formatting,
     * such as decimal places, before making the call.
     */
    @FormUrlEncoded
    @POST("parcelReqAccept.php")
    Call<ResponseBody> parcelReqAccept(@Field("de_id") String de_id,
                                       @Field("deliLat") String deliLat,
                                       @Field("deliLng") String deliLng,
                                       @Field("distance_km") String distance_km,
                                       @Field("delivery_charge") String delivery_charge);


    @FormUrlEncoded
    @POST("parcelReqReject.php")
    Call<ResponseBody> parcelReqReject(@Field("de_id") String de_id);

    @FormUrlEncoded
    @POST("checkParcelBookDeliverid.php")
    Call<ResponseBody> checkReceiverUser(@Field("parcel_deliver_userid") String parcel_deliver_userid);


}
