package com.zp.hotchat.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The "base" part of the app config: the server addresses the app talks to and a few switches.
 */
public final class AppConfigBase {
    // Base URL of the API server; ApiClient and ChatApi build their requests on it.
    @SerializedName("api_url")
    private String apiUrl;
    @SerializedName("web_base_url")
    private String webBaseUrl;
    @SerializedName("img_base_url")
    private String imgBaseUrl;
    @SerializedName("video_base_url")
    private String videoBaseUrl;
    @SerializedName("audio_base_url")
    private String audioBaseUrl;
    @SerializedName("agora_app_id")
    private String agoraAppId;
    @SerializedName("im_app_key")
    private String imAppKey;
    @SerializedName("im_uid_prefix")
    private String imUidPrefix;
    // Bit mask of the third-party login rows shown on the account screen.
    @SerializedName("third_login_stat")
    private int thirdLoginStat;
    // Seconds in the background after which the app goes back to the splash screen.
    @SerializedName("hung_timeout")
    private Long hungTimeout;
    @SerializedName("vip_discount")
    private String vipDiscount;

    public String getApiUrl() {
        return apiUrl;
    }

    public String getWebBaseUrl() {
        return webBaseUrl;
    }

    public String getImgBaseUrl() {
        return imgBaseUrl;
    }

    public String getVideoBaseUrl() {
        return videoBaseUrl;
    }

    public String getAudioBaseUrl() {
        return audioBaseUrl;
    }

    public String getAgoraAppId() {
        return agoraAppId;
    }

    public String getImAppKey() {
        return imAppKey;
    }

    public String getImUidPrefix() {
        return imUidPrefix;
    }

    public int getThirdLoginStat() {
        return thirdLoginStat;
    }

    public Long getHungTimeout() {
        return hungTimeout;
    }

    public String getVipDiscount() {
        return vipDiscount;
    }
}
