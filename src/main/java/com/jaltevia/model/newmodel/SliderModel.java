package com.jaltevia.model.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of get-slider: the Home slider's slides, unpaged.
 */
public class SliderModel implements Serializable {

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

        @SerializedName("data")
        @Expose
        private List<Datum> data;

        public List<Datum> getData() {
            return data;
        }
    }

    /**
     * One slide: its image and the festival category it opens.
     */
    public class Datum implements Serializable {

        @SerializedName("image_cat_id")
        @Expose
        private String imageCatId;
        @SerializedName("image_url")
        @Expose
        private String imageUrl;

        public String getImageCatId() {
            return imageCatId;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
