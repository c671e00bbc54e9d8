/*
 * Gson target for a JSON object whose only mapped key is url.
 */
package com.soldatix.pictureview.bean;

import com.google.gson.annotations.SerializedName;

public class PictureUrl {


    /**
     * url : string
     */

    @SerializedName("url")
    public String url;
}
