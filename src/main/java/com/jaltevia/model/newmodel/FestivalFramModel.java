/*
 * Maps a paged frames reply with the same envelope keys as the other list models. Each Datum
 * describes one overlay: the frame image, a position pair for each detail, a text colour, two
 * address limits and an int flag per detail. Positions and the colour arrive as strings and must
 * be parsed before use, while the flags and limits arrive as numbers.
 */
package com.jaltevia.model.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of get-festival-frame: one page of frames.
 */
public class FestivalFramModel implements Serializable {

    /**
     * Non-static inner classes, filled by Gson from the nested "data" objects.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Boxed, so a reply without "code" leaves it null.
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

        @SerializedName("current_page")
        @Expose
        private Integer currentPage;
        @SerializedName("last_page")
        @Expose
        private Integer lastPage;
        @SerializedName("data")
        @Expose
        private List<Datum> data;

        public Integer getCurrentPage() {
            return currentPage;
        }

        public Integer getLastPage() {
            return lastPage;
        }

        public List<Datum> getData() {
            return data;
        }
    }

    /**
     * One frame. Positions are whole percentages of the frame's width and height, sent as text;
     * a flag of 0 shows its detail. address_wrap is the address's line length and address_limit
     * its length in all, when given.
     */
    public class Datum implements Serializable {

        @SerializedName("image_url")
        @Expose
        private String imageUrl;
        /**
         * Each x/y pair holds text. On a 1080 by 1080 frame, a logo_x of "25" and a logo_y of "50"
         * give 270 across and 540 down.
         */
        @SerializedName("logo_x")
        @Expose
        private String logoX;
        @SerializedName("logo_y")
        @Expose
        private String logoY;
        @SerializedName("mobile_x")
        @Expose
        private String mobileX;
        @SerializedName("mobile_y")
        @Expose
        private String mobileY;
        @SerializedName("web_x")
        @Expose
        private String webX;
        @SerializedName("web_y")
        @Expose
        private String webY;
        @SerializedName("company_x")
        @Expose
        private String companyX;
        @SerializedName("company_y")
        @Expose
        private String companyY;
        @SerializedName("address_x")
        @Expose
        private String addressX;
        @SerializedName("address_y")
        @Expose
        private String addressY;
        @SerializedName("email_x")
        @Expose
        private String emailX;
        @SerializedName("email_y")
        @Expose
        private String emailY;
        /**
         * Has the same percentage form as the other position pairs.
         */
        @SerializedName("selectimage_x")
        @Expose
        private String selectimageX;
        @SerializedName("selectimage_y")
        @Expose
        private String selectimageY;
        /**
         * Boxed Integers, unlike the flags below, so an absent value stays null. Unboxing null
         * throws NullPointerException.
         */
        @SerializedName("address_wrap")
        @Expose
        private Integer addressWrap;
        @SerializedName("address_limit")
        @Expose
        private Integer addressLimit;
        /**
         * Kept as the string the server sends; turning it into a colour is left to the caller.
         */
        @SerializedName("color_of_text")
        @Expose
        private String colorOfText;
        /**
         * Primitive int, so a flag missing from the JSON reads as 0, the same as an explicit 0.
         */
        @SerializedName("is_logo")
        @Expose
        private int isLogo;
        @SerializedName("is_address")
        @Expose
        private int isAddress;
        @SerializedName("is_email")
        @Expose
        private int isEmail;
        @SerializedName("is_mobile")
        @Expose
        private int isMobile;
        /**
         * The JSON key is "iscompany", with no underscore, unlike the other flags.
         */
        @SerializedName("iscompany")
        @Expose
        private int iscompany;
        @SerializedName("is_web")
        @Expose
        private int isWeb;

        /**
         * Only getters exist, so a Datum's values come solely from parsing or deserialization.
         */
        public String getImageUrl() {
            return imageUrl;
        }

        public String getLogoX() {
            return logoX;
        }

        public String getLogoY() {
            return logoY;
        }

        public String getMobileX() {
            return mobileX;
        }

        public String getMobileY() {
            return mobileY;
        }

        public String getWebX() {
            return webX;
        }

        public String getWebY() {
            return webY;
        }

        public String getCompanyX() {
            return companyX;
        }

        public String getCompanyY() {
            return companyY;
        }

        public String getAddressX() {
            return addressX;
        }

        public String getAddressY() {
            return addressY;
        }

        public String getEmailX() {
            return emailX;
        }

        public String getEmailY() {
            return emailY;
        }

        public String getSelectimageX() {
            return selectimageX;
        }

        public String getSelectimageY() {
            return selectimageY;
        }

        public Integer getAddressWrap() {
            return addressWrap;
        }

        public Integer getAddressLimit() {
            return addressLimit;
        }

        public String getColorOfText() {
            return colorOfText;
        }

        public int getIsLogo() {
            return isLogo;
        }

        public int getIsAddress() {
            return isAddress;
        }

        public int getIsEmail() {
            return isEmail;
        }

        public int getIsMobile() {
            return isMobile;
        }

        public int getIscompany() {
            return iscompany;
        }

        public int getIsWeb() {
            return isWeb;
        }
    }
}
