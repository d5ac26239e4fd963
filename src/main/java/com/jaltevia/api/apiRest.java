/*
 * Retrofit service interface that declares the app's backend calls, all sent as HTTP POST to paths
 * relative to the client's base URL. Each method returns a Call<ResponseBody>, so callers get the
 * raw body and must parse it themselves. Simple text values go form-encoded as @Field entries, and
 * calls that upload an image use multipart parts. Calls that act for a signed-in user pass an
 * api_token value, and sign-in and number checks pass the mobile number as mbl.
 */
package com.jaltevia.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface apiRest {
    @FormUrlEncoded
    @POST("user/login")
    Call<ResponseBody> signIn(
            @Field("mbl")String mbl);
    @Multipart
    @POST("user/signup")
    Call<ResponseBody> signup(@Part("mbl") RequestBody mbl,@Part("first_name") RequestBody first_name,@Part("email") RequestBody email,
                              @Part("comp_name") RequestBody comp_name, @Part("comp_mobile") RequestBody comp_mobile, @Part("comp_address") RequestBody comp_address,
                                @Part("company_email") RequestBody company_email,@Part("comp_business_id") RequestBody comp_business_id, @Part MultipartBody.Part image);
    /**
     * Sends the company fields and image like signup but no mbl, first_name or email, and
     * identifies the account through an api_token part instead.
     */
    @Multipart
    @POST("user/update_profile")
    Call<ResponseBody> update_profile(
            @Part("comp_name") RequestBody comp_name, @Part("comp_mobile") RequestBody comp_mobile, @Part("comp_address") RequestBody comp_address,
            @Part("company_email") RequestBody company_email,@Part("comp_business_id") RequestBody comp_business_id, @Part MultipartBody.Part image,
            @Part("api_token") RequestBody api_token);

    /**
     * Takes no parameters, as do getbusiness, package_list, sitesetting and home below.
     */
    @POST("frame")
    Call<ResponseBody> frame();
    @FormUrlEncoded
    @POST("user/check_number")
    Call<ResponseBody> checknumber(
            @Field("mbl")String mbl);
    @FormUrlEncoded
    @POST("user/check_user")
    Call<ResponseBody> check_user(
            @Field("api_token")String api_token);



    @FormUrlEncoded
    @POST("user/getprofile")
    Call<ResponseBody> getprofile(
        @Field("api_token")String api_token);
    @FormUrlEncoded
    @POST("category_wise_Image")
    Call<ResponseBody> category_wise_Image(
            @Field("image_cat_id")String image_cat_id);

    /**
     * All four values are sent as separate form fields in one POST.
     */
    @FormUrlEncoded
    @POST("purchace_product")
    Call<ResponseBody> purchace_product(
            @Field("api_token")String api_token,
            @Field("package_id")String package_id,
            @Field("transactionid")String transactionid,
            @Field("orderid")String orderid);

    @POST("businesscategory")
    Call<ResponseBody> getbusiness();

    @POST("package_list")
    Call<ResponseBody> package_list();
    @POST("sitesetting")
    Call<ResponseBody> sitesetting();
    @POST("home")
    Call<ResponseBody> home();

}
