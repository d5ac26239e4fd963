package com.jaltevia.utils;

import com.jaltevia.Consts;
import com.jaltevia.model.RegisterModel;
import com.jaltevia.model.UpcomingfestivalModel;
import com.jaltevia.model.newmodel.FestivalFramModel;
import com.jaltevia.model.newmodel.FestivalVideoModel;
import com.jaltevia.model.newmodel.FestivalimageModel;
import com.jaltevia.model.newmodel.MusicDataModel;
import com.jaltevia.model.newmodel.SettingModel;
import com.jaltevia.model.newmodel.SliderModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The backend's calls. Each path is a Consts constant, an absolute URL under BASE_URLNew; auth is
 * "token_type access_token" of the stored login, sent as the Authorization header.
 */
public interface ApiInterfaces {

    @FormUrlEncoded
    @POST(Consts.LOGIN)
    Call<RegisterModel> LOGIN_MODEL_CALL(@Field("mobile") String mobile);

    /**
     * type true asks for an OTP to sign up with.
     */
    @FormUrlEncoded
    @POST(Consts.SEND_OTP)
    Call<RegisterModel> OTPRegister(@Field("mobile") String mobile, @Field("type") boolean type);

    @Multipart
    @POST(Consts.REGISTER_URL)
    Call<RegisterModel> REGISTER_MODEL_CALL_NoWebsite(@Part("first_name") RequestBody firstName, @Part("last_name") RequestBody lastName,
                                                      @Part("mobile") RequestBody mobile, @Part("company_name") RequestBody companyName,
                                                      @Part("company_email") RequestBody companyEmail, @Part("company_mobile") RequestBody companyMobile,
                                                      @Part("comp_address") RequestBody address, @Part("is_term_accept") RequestBody isTermAccept,
                                                      @Part MultipartBody.Part compLogo);

    @Multipart
    @POST(Consts.REGISTER_URL)
    Call<RegisterModel> REGISTER_MODEL_CALL1(@Part("first_name") RequestBody firstName, @Part("last_name") RequestBody lastName,
                                             @Part("mobile") RequestBody mobile, @Part("company_name") RequestBody companyName,
                                             @Part("company_email") RequestBody companyEmail, @Part("company_mobile") RequestBody companyMobile,
                                             @Part("comp_website") RequestBody website, @Part("comp_address") RequestBody address,
                                             @Part("is_term_accept") RequestBody isTermAccept, @Part MultipartBody.Part compLogo);

    @Multipart
    @POST(Consts.EDITPROFILE)
    Call<RegisterModel> EDITPROFILE_MODEL_CALL1(@Part("first_name") RequestBody firstName, @Part("last_name") RequestBody lastName,
                                                @Part("mobile") RequestBody mobile, @Part("company_name") RequestBody companyName,
                                                @Part("company_email") RequestBody companyEmail, @Part("company_mobile") RequestBody companyMobile,
                                                @Part("comp_website") RequestBody website, @Part("comp_address") RequestBody address,
                                                @Part MultipartBody.Part compLogo);

    @Multipart
    @POST(Consts.EDITPROFILE)
    Call<RegisterModel> EDITPROFILE_MODEL_CALL2(@Part("first_name") RequestBody firstName, @Part("last_name") RequestBody lastName,
                                                @Part("mobile") RequestBody mobile, @Part("company_name") RequestBody companyName,
                                                @Part("company_email") RequestBody companyEmail, @Part("company_mobile") RequestBody companyMobile,
                                                @Part("comp_website") RequestBody website, @Part("comp_address") RequestBody address);

    @Multipart
    @POST(Consts.EDITPROFILE)
    Call<RegisterModel> EDITPROFILE_MODEL_CALL1NoWebsite(@Part("first_name") RequestBody firstName, @Part("last_name") RequestBody lastName,
                                                         @Part("mobile") RequestBody mobile, @Part("company_name") RequestBody companyName,
                                                         @Part("company_email") RequestBody companyEmail, @Part("company_mobile") RequestBody companyMobile,
                                                         @Part("comp_address") RequestBody address, @Part MultipartBody.Part compLogo);

    @Multipart
    @POST(Consts.EDITPROFILE)
    Call<RegisterModel> EDITPROFILE_MODEL_CALL2NoWebsite(@Part("first_name") RequestBody firstName, @Part("last_name") RequestBody lastName,
                                                         @Part("mobile") RequestBody mobile, @Part("company_name") RequestBody companyName,
                                                         @Part("company_email") RequestBody companyEmail, @Part("company_mobile") RequestBody companyMobile,
                                                         @Part("comp_address") RequestBody address);

    @POST(Consts.SETTING)
    Call<SettingModel> GETSETTING_MODEL_CALL(@Header("Authorization") String auth);

    /**
     * type is "Image" or "Video"; category "1" lists upcoming festivals, "2" general categories.
     */
    @FormUrlEncoded
    @POST(Consts.GETUPCOMINGFESTIVAL)
    Call<UpcomingfestivalModel> GETUPCOMINGFESTIVAL_MODEL_CALL(@Header("Authorization") String auth, @Field("type") String type,
                                                               @Field("category") String category, @Field("page") String page);

    @FormUrlEncoded
    @POST(Consts.GETGENERALCATEGORY)
    Call<UpcomingfestivalModel> GETGENERALCATEGORY_MODEL_CALL(@Header("Authorization") String auth, @Field("type") String type,
                                                              @Field("category") String category, @Field("page") String page);

    @FormUrlEncoded
    @POST(Consts.GETSLIDER)
    Call<SliderModel> GETSLIDER_MODEL_CALL(@Header("Authorization") String auth, @Field("type") String type,
                                           @Field("category") String category);

    @FormUrlEncoded
    @POST(Consts.GETFESTIVALIMAGE)
    Call<FestivalimageModel> GETFESTIVALIMAGE_MODEL_CALL(@Header("Authorization") String auth, @Field("festival_id") String festivalId,
                                                         @Field("page") String page);

    @FormUrlEncoded
    @POST(Consts.GETFESTIVALVIDEO)
    Call<FestivalVideoModel> GETFESTIVALVIDEO_MODEL_CALL(@Header("Authorization") String auth, @Field("festival_id") String festivalId,
                                                         @Field("page") String page);

    @FormUrlEncoded
    @POST(Consts.GETFESTIVALAUDIO)
    Call<MusicDataModel> GETFESTIVALAUDIO_MODEL_CALL(@Header("Authorization") String auth, @Field("festival_id") String festivalId,
                                                     @Field("page") String page);

    /**
     * frameType is "IMAGE" or "VIDEO" for a festival's frames.
     */
    @FormUrlEncoded
    @POST(Consts.GETFESTIVALFRAM)
    Call<FestivalFramModel> GETFESTIVALFRAM_MODEL_CALL(@Header("Authorization") String auth, @Field("festival_id") String festivalId,
                                                       @Field("frame_type") String frameType, @Field("page") String page);

    @FormUrlEncoded
    @POST(Consts.GETPRODUCTFRAM)
    Call<FestivalFramModel> GETPRODUCTFRAM_MODEL_CALL(@Header("Authorization") String auth, @Field("frame_type") String frameType,
                                                      @Field("page") String page);

    @FormUrlEncoded
    @POST(Consts.GETIMAGEANDTEXTFRAM)
    Call<FestivalFramModel> GETIMAGEANDTEXTFRAM_MODEL_CALL(@Header("Authorization") String auth, @Field("frame_type") String frameType,
                                                           @Field("page") String page);

    @FormUrlEncoded
    @POST(Consts.GETWISHINGFRAM)
    Call<FestivalFramModel> GETWISHINGFRAM_MODEL_CALL(@Header("Authorization") String auth, @Field("frame_type") String frameType,
                                                      @Field("page") String page);

    @FormUrlEncoded
    @POST(Consts.GETTEXTFRAM)
    Call<FestivalFramModel> GETTEXTFRAM_MODEL_CALL(@Header("Authorization") String auth, @Field("frame_type") String frameType,
                                                   @Field("page") String page);
}
