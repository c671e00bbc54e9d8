package com.soldatix.pictureview.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one comment. Each field is filled from the JSON key in its annotation, and a
 * missing key leaves the int fields at 0.
 */
public class Comment implements Serializable {

    /**
     * headPicture : string
     * nickname : string
     * rate : int
     * id : string
     * content : string
     * isPraise : int
     * praiseAmount : int
     */

    @SerializedName("headPicture")
    public String headPicture;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("rate")
    public int rate;
    @SerializedName("content")
    public String content;
    @SerializedName("id")
    public String id;
    @SerializedName("isPraise")
    public int isPraise;
    @SerializedName("praiseAmount")
    public int praiseAmount;
}
