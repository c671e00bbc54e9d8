/*
 * Gson-mapped picture record that also serves as a multi-type list item: getItemType returns the
 * public itemType field, 2 unless changed, so the list picks the layout from that field; spanSize
 * and enabled have no JSON names.
 */
package com.soldatix.pictureview.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Picture implements MultiItemEntity, Serializable {

    @Override
    public int getItemType() {
        return itemType;
    }

    public int itemType = 2;// 多布局列表中的条目类型
    public int spanSize = 26;

    /**
     * id*/
    @SerializedName("id")
    public String id;
    /**
     * url*/
    @SerializedName("thumbnailUrl")
    public String thumbnailUrl;
    /**
     * 名字*/
    @SerializedName("name")
    public String name;
    /**
     * 点赞个数
     * */
    @SerializedName("praiseAmount")
    public int praiseAmount;
    /**
     * 是否被点赞
     * */
    @SerializedName("isPraise")
    public int isPraise;

    public boolean enabled = true;
}
