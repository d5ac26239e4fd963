/*
 * Maps a paged image reply: code and msg on the outer object, page numbers and the list in Data,
 * and a single image URL for each Datum. It has the same envelope keys as the frame and video
 * models.
 */
package com.jaltevia.model.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of get-festival-image: one page of a festival's background images.
 */
public class FestivalimageModel implements Serializable {

    /**
     * Non-static inner classes, filled by Gson from the nested "data" objects. All of them are
     * Serializable, so the whole reply can be written as one object.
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

        /**
         * Boxed, so absent page numbers stay null rather than 0.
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
     * One background image.
     */
    public class Datum implements Serializable {

        /**
         * Only a getter exists, so the URL comes solely from the parsed reply.
         */
        @SerializedName("image_url")
        @Expose
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
