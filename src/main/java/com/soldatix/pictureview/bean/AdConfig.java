/*
 * Gson target for the ad settings JSON: a url, an integer show_ad flag, and string lists for show,
 * category, category_val and banner.
 */
package com.soldatix.pictureview.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 广告配置
 */
public class AdConfig {


    @SerializedName("url")
    public String url;
    @SerializedName("show_ad")
    public int showAd;
    @SerializedName("show")
    public List<String> show;
    @SerializedName("category")
    public List<String> category;
    @SerializedName("category_val")
    public List<String> categoryVal;
    @SerializedName("banner")
    public List<String> banner;
}
