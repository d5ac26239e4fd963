/*
 * Maps a paged reply: code and msg on the outer object, page numbers and the list in Data. Each
 * Datum adds a date and a thumbnail URL to the id, name and image URL it inherits from
 * UpcomingModel. All three levels are Serializable, so the whole reply can be put into an intent
 * or saved as one object.
 */
package com.jaltevia.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of get-festival: one page of upcoming festivals (category "1") or general
 * categories (category "2"), of images or of videos.
 */
public class UpcomingfestivalModel implements Serializable {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("msg")
    @Expose
    private String msg;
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
         * Boxed, so a reply without page numbers leaves them null rather than 0.
         */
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
     * A festival of the list; its date may be empty.
     */
    public class Datum extends UpcomingModel {

        /**
         * Gson also fills fields declared in a superclass, so id, name and image_url come from the
         * same JSON object as these two.
         */
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("image_thumb_url")
        @Expose
        private String imageThumbUrl;

        public String getDate() {
            return date;
        }

        public String getImageThumbUrl() {
            return imageThumbUrl;
        }
    }
}
