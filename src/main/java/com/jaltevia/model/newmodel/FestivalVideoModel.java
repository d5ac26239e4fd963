/*
 * Maps a paged video reply: code and msg on the outer object, page numbers and the list in Data,
 * and for each Datum the video URL and a thumbnail URL. The envelope uses the same keys as the
 * image and frame models.
 */
package com.jaltevia.model.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of get-video: one page of a festival's videos.
 */
public class FestivalVideoModel implements Serializable {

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
     * One video and its thumbnail.
     */
    public class Datum implements Serializable {

        @SerializedName("video_url")
        @Expose
        private String videoUrl;
        /**
         * A separate still-image URL, so a list can show the entry without loading the video.
         */
        @SerializedName("image_thumb_url")
        @Expose
        private String imageThumbUrl;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getImageThumbUrl() {
            return imageThumbUrl;
        }
    }
}
