/*
 * Gson target for a comment's author, mapping the id, headPicture and nickname keys to public
 * string fields.
 */
package com.soldatix.pictureview.bean;

import com.google.gson.annotations.SerializedName;

public class CommentAuthor {
    /**
     * id : string
     * headPicture : string
     * nickname : string
     */
    @SerializedName("id")
    public String id;
    @SerializedName("headPicture")
    public String headPicture;
    @SerializedName("nickname")
    public String nickname;
}
