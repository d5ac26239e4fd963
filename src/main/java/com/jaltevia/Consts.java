/*
 * Holds app-wide constants as interface fields, which Java makes public, static and final. They
 * cover server endpoint URLs built from BuildConfig.BASE_URL, preference key names, request status
 * codes, permission flag keys and user-facing messages. CompanyProfileActivity reads several of
 * the preference keys and messages.
 */
package com.jaltevia;

public interface Consts {
    String APP_NAME="JALTEVIA";
    String BASE_URL = "https://api.app-backend.example/api/";
    String BASE_URLNew = BuildConfig.BASE_URL;
    String api = "https://api.app-backend.example/api/";
    /**
     * Each path is appended directly to BASE_URLNew, so that base must end with a slash.
     */
    String LOGIN = BASE_URLNew + "login";
    String REGISTER_URL = BASE_URLNew + "sign-up";
    String EDITPROFILE = BASE_URLNew + "edit-profile";
    String SEND_OTP=BASE_URLNew+"send-otp";
    String SETTING=BASE_URLNew+"get-setting";
    /**
     * These three names all resolve to the same get-festival endpoint.
     */
    String GETBUSINESSCATEGORY=BASE_URLNew+"get-festival";
    String GETGENERALCATEGORY=BASE_URLNew+"get-festival";
    String GETUPCOMINGFESTIVAL=BASE_URLNew+"get-festival";
    String GETFESTIVALIMAGE=BASE_URLNew+"get-festival-image";
    String GETFESTIVALFRAM=BASE_URLNew+"get-festival-frame";
    String GETFESTIVALVIDEO=BASE_URLNew+"get-video";
    String GETFESTIVALAUDIO=BASE_URLNew+"get-audio";
    /**
     * Like GETFESTIVALFRAM, these four frame names all point at get-festival-frame.
     */
    String GETPRODUCTFRAM=BASE_URLNew+"get-festival-frame";
    String GETIMAGEANDTEXTFRAM=BASE_URLNew+"get-festival-frame";
    String GETWISHINGFRAM=BASE_URLNew+"get-festival-frame";
    String GETTEXTFRAM=BASE_URLNew+"get-festival-frame";
    String GETSLIDER=BASE_URLNew+"get-slider";
    /**
     * A SimpleDateFormat-style pattern: short day name, short month, day, four-digit year, then
     * 12-hour time with an AM/PM marker.
     */
    String DATE_FORMATE_SERVER = "EEE, MMM dd, yyyy hh:mm a";
    String DATE_FORMATE_TIMEZONE = "z";
    String SETTINGDATA = "SETTINGDATA";

    // Pref Name
    String LOGINDATA = "LOGINDATA";
    /**
     * Preference keys; CompanyProfileActivity stores name, mobile, company name and address under
     * these after registering.
     */
    String NAME = "name";
    String OTP = "otp";
    String EMAIL_ID = "email_id";
    String MOBILE = "mobile";
    String Company_name = "companyname";
    String ADDRESS = "address";
    String OFFICE_ADDRESS = "office_address";
    String COUNTRY = "country";
    String CITY = "city";
    String TYPE = "type";
    String GENDER = "gender";
    String PASSWORD = "password";
    String NEW_PASSWORD = "new_password";
    String IMAGE = "image";
    String DEVICE_ID = "device_id";
    String DEVICE_TOKEN = "device_token";
    String DEVICE_TYPE = "device_type";
    String IS_REGISTERED = "is_registered";
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
    String CAT_ID = "catid";
    String USER_ID="user_id";
    String CITY_ID="city_id";


    /**
     * Status codes are kept as strings, numbered 0 to 4.
     */
    String PENDING = "0";
    String ACCEPT = "1";
    String DECLINE = "2";
    String IN_PROCESS = "3";
    String COMPLETE = "4";

    String SCREEN_TAG="screen_tag";


    String FINE_LOC = "fine_loc";
    String CORAS_LOC = "coras_loc";

    String CAMERA_ACCEPTED = "camera_accepted";
    String MODIFY_AUDIO_ACCEPTED = "modify_audio_accepted";
    String STORAGE_ACCEPTED = "storage_accepted";
    String STORAGE_READ_ACCEPTED = "storage_read_accepted";
    String LOCATION_STATUS = "location_status";
    String IMAGE_URI_CAMERA = "image_uri_camera";

    String HISTORY_DTO = "history_dto";

    String ABOUT="about_us";

    /**
     * User-facing messages; CompanyProfileActivity shows No_INTERNET and WEBSERVICE_FAILURE.
     */
    String No_INTERNET = "No Internet Try Agaain";
    String WEBSERVICE_FAILURE = "Server Error";
    String WEBSERVICE_ERROR = "Number Is Not Registered Please Sign UP ";
    String WEBSERVIDE_REGISTER_ERROR = "Number Is Already Registered Please Login";

    /**
     * Saved beside DEVICE_TOKEN from the registration response.
     */
    String TOKEN_TYPE = "token_type";


}
