/*
 * Holds one saved image file for the saved-images grid: its absolute path plus two flags the list
 * screens toggle; it is Serializable so a list of them can travel in an Intent extra.
 */
package com.soldatix.pictureview.bean;

import java.io.Serializable;

/**
 * 已保存的图片-model
 */

@SuppressWarnings("unused")
public class DownloadImage implements Serializable {

    private String path; // 绝对路径
    private boolean selected; // 是否处于多选模式
    private int state; // 当前text的选中状态 - 0表示未选中 | 1表示选中

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
