/*
 * Holds the settings reply, mapped with Gson annotations: an envelope of data, msg and code, where
 * Data carries company contact details, social links, feature flags, watermark text, version,
 * free-day counts, image names and URLs, and timestamps. Each field takes the JSON key named in
 * its @SerializedName, so Java names can differ from wire names, as upcomin_days does from
 * upcominDays. There is no logic; each accessor reads or writes exactly one field. SelectMusicData
 * loads an instance from preferences under the key SETTINGDATA.
 */
package com.jaltevia.model.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SettingModel implements Serializable {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * code is a boxed Integer, so it is null when the key is missing or JSON null; comparing it
     * with an int literal unboxes it and throws NullPointerException in that case.
     */
    @SerializedName("code")
    @Expose
    private Integer code;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }


    /**
     * Data is a non-static inner class, so every instance is bound to an enclosing SettingModel
     * object.
     */
    public class Data {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("meta_tag")
        @Expose
        private String metaTag;
        @SerializedName("water_mark")
        @Expose
        private String waterMark;
        /**
         * Flags such as is_watermark, is_audio, is_video and is_banner, and counts such as
         * freedays, are typed as String, so callers compare text rather than booleans or numbers.
         */
        @SerializedName("is_watermark")
        @Expose
        private String isWatermark;
        @SerializedName("version")
        @Expose
        private String version;
        @SerializedName("freedays")
        @Expose
        private String freedays;
        /**
         * The key string must match the server's spelling exactly; renaming the Java field is
         * harmless, but editing this annotation value stops the field from being filled.
         */
        @SerializedName("upcomin_days")
        @Expose
        private String upcominDays;
        @SerializedName("is_audio")
        @Expose
        private String isAudio;
        @SerializedName("is_video")
        @Expose
        private String isVideo;
        @SerializedName("is_banner")
        @Expose
        private String isBanner;
        @SerializedName("comp_name")
        @Expose
        private String compName;
        @SerializedName("comp_phone")
        @Expose
        private String compPhone;
        /**
         * Fields typed Object get Gson's default mapping: JSON text becomes String, a number
         * becomes Double (so 5 arrives as 5.0), an object becomes a map, an array becomes a List,
         * and null stays null. Callers must check the type before casting.
         */
        @SerializedName("comp_phone2")
        @Expose
        private Object compPhone2;
        @SerializedName("comp_phone3")
        @Expose
        private Object compPhone3;
        @SerializedName("comp_email")
        @Expose
        private String compEmail;
        @SerializedName("comp_address")
        @Expose
        private String compAddress;
        @SerializedName("comp_tweeter")
        @Expose
        private String compTweeter;
        @SerializedName("comp_fb")
        @Expose
        private String compFb;
        @SerializedName("comp_gplus")
        @Expose
        private String compGplus;
        @SerializedName("linkdin_link")
        @Expose
        private String linkdinLink;
        @SerializedName("insta_link")
        @Expose
        private String instaLink;
        /**
         * abt_detail, privacy_policy, tandc and deleted_at are also Object, so the Object
         * type-check rule applies to each of them.
         */
        @SerializedName("abt_detail")
        @Expose
        private Object abtDetail;
        @SerializedName("privacy_policy")
        @Expose
        private Object privacyPolicy;
        @SerializedName("tandc")
        @Expose
        private Object tandc;
        @SerializedName("deleted_at")
        @Expose
        private Object deletedAt;
        /**
         * Timestamps are kept as raw strings; nothing in this class parses or validates them.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("updated_at")
        @Expose
        private String updatedAt;
        /**
         * image, image_url and image_thumb_url are three independent strings; no accessor here
         * derives one from another.
         */
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("image_url")
        @Expose
        private String imageUrl;
        @SerializedName("image_thumb_url")
        @Expose
        private String imageThumbUrl;

        /**
         * Returns the boxed id, which is null when the reply omits it.
         */
        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getCompName() {
            return compName;
        }

        public void setCompName(String compName) {
            this.compName = compName;
        }

        public String getMetaTag() {
            return metaTag;
        }

        public void setMetaTag(String metaTag) {
            this.metaTag = metaTag;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCompAddress() {
            return compAddress;
        }

        public void setCompAddress(String compAddress) {
            this.compAddress = compAddress;
        }

        public String getCompPhone() {
            return compPhone;
        }

        public void setCompPhone(String compPhone) {
            this.compPhone = compPhone;
        }

        /**
         * Returns the raw Object; a caller wanting text must test instanceof String, because a
         * numeric JSON phone value arrives as a Double.
         */
        public Object getCompPhone2() {
            return compPhone2;
        }

        public void setCompPhone2(Object compPhone2) {
            this.compPhone2 = compPhone2;
        }

        public Object getCompPhone3() {
            return compPhone3;
        }

        public void setCompPhone3(Object compPhone3) {
            this.compPhone3 = compPhone3;
        }

        public String getCompEmail() {
            return compEmail;
        }

        public void setCompEmail(String compEmail) {
            this.compEmail = compEmail;
        }

        public String getCompTweeter() {
            return compTweeter;
        }

        public void setCompTweeter(String compTweeter) {
            this.compTweeter = compTweeter;
        }

        public String getCompFb() {
            return compFb;
        }

        public void setCompFb(String compFb) {
            this.compFb = compFb;
        }

        public String getCompGplus() {
            return compGplus;
        }

        public void setCompGplus(String compGplus) {
            this.compGplus = compGplus;
        }

        public String getLinkdinLink() {
            return linkdinLink;
        }

        public void setLinkdinLink(String linkdinLink) {
            this.linkdinLink = linkdinLink;
        }

        public String getInstaLink() {
            return instaLink;
        }

        public void setInstaLink(String instaLink) {
            this.instaLink = instaLink;
        }

        /**
         * Returns whatever Gson built for abt_detail, which may be a String, a map or null
         * depending on the reply.
         */
        public Object getAbtDetail() {
            return abtDetail;
        }

        public void setAbtDetail(Object abtDetail) {
            this.abtDetail = abtDetail;
        }

        public Object getPrivacyPolicy() {
            return privacyPolicy;
        }

        public void setPrivacyPolicy(Object privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }

        public Object getTandc() {
            return tandc;
        }

        public void setTandc(Object tandc) {
            this.tandc = tandc;
        }

        public String getFreedays() {
            return freedays;
        }

        public void setFreedays(String freedays) {
            this.freedays = freedays;
        }

        public String getUpcominDays() {
            return upcominDays;
        }

        public void setUpcominDays(String upcominDays) {
            this.upcominDays = upcominDays;
        }

        public String getIsAudio() {
            return isAudio;
        }

        public void setIsAudio(String isAudio) {
            this.isAudio = isAudio;
        }

        public String getIsVideo() {
            return isVideo;
        }

        public void setIsVideo(String isVideo) {
            this.isVideo = isVideo;
        }

        public String getIsBanner() {
            return isBanner;
        }

        public void setIsBanner(String isBanner) {
            this.isBanner = isBanner;
        }

        /**
         * The flag (is_watermark) and the watermark text (water_mark) are separate fields; nothing
         * here ties one to the other.
         */
        public String getIsWatermark() {
            return isWatermark;
        }

        public void setIsWatermark(String isWatermark) {
            this.isWatermark = isWatermark;
        }

        public String getWaterMark() {
            return waterMark;
        }

        public void setWaterMark(String waterMark) {
            this.waterMark = waterMark;
        }

        /**
         * version is plain text, so String.compareTo orders "1.10" before "1.9"; numeric ordering
         * needs the parts split and parsed.
         */
        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public Object getDeletedAt() {
            return deletedAt;
        }

        public void setDeletedAt(Object deletedAt) {
            this.deletedAt = deletedAt;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageThumbUrl() {
            return imageThumbUrl;
        }

        public void setImageThumbUrl(String imageThumbUrl) {
            this.imageThumbUrl = imageThumbUrl;
        }

    }

}
