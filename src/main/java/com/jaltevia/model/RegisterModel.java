/*
 * Gson fills code, msg and data from the outer JSON object, the token pair and user_data inside
 * data, and the profile fields inside user_data. It uses the keys named in the annotations, and
 * there are only getters. Java serialization writes the whole object graph, so Data and UserData
 * must stay Serializable for the intent extra to work.
 */
package com.jaltevia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the account responses (send-otp, login, sign-up, profile update): code, msg and
 * the session with the user's data. Stored whole under Prefs "LOGINDATA" and passed in intents.
 */
public class RegisterModel implements Serializable {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * A boxed Integer, so a reply without "code" leaves it null.
     */
    @SerializedName("code")
    @Expose
    private Integer code;

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getCode() {
        return code;
    }

    public class Data implements Serializable {

        /**
         * MainActivity joins tokenType and accessToken with a space to build its authorization
         * value. OTPactivity stores both strings separately as well.
         */
        @SerializedName("access_token")
        @Expose
        private String accessToken;
        @SerializedName("token_type")
        @Expose
        private String tokenType;
        @SerializedName("user_data")
        @Expose
        private UserData userData;

        public String getAccessToken() {
            return accessToken;
        }

        public String getTokenType() {
            return tokenType;
        }

        public UserData getUserData() {
            return userData;
        }
    }

    public class UserData implements Serializable {

        /**
         * OTPactivity copies firstName, companyEmail, companyName and compAddress into
         * SharedPrefrence on login.
         */
        @SerializedName("first_name")
        @Expose
        private String firstName;
        @SerializedName("last_name")
        @Expose
        private String lastName;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("company_name")
        @Expose
        private String companyName;
        @SerializedName("company_mobile")
        @Expose
        private String companyMobile;
        @SerializedName("company_email")
        @Expose
        private String companyEmail;
        @SerializedName("comp_website")
        @Expose
        private String compWebsite;
        @SerializedName("comp_address")
        @Expose
        private String compAddress;
        @SerializedName("image_url")
        @Expose
        private String imageUrl;
        /**
         * LoginActivity forwards this code as text for OTPactivity to compare with what the user
         * types.
         */
        @SerializedName("otp")
        @Expose
        private String otp;

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyMobile() {
            return companyMobile;
        }

        public String getCompanyEmail() {
            return companyEmail;
        }

        public String getCompWebsite() {
            return compWebsite;
        }

        public String getCompAddress() {
            return compAddress;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getOtp() {
            return otp;
        }
    }
}
