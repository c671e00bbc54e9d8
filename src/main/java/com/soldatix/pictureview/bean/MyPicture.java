/*
 * Wraps a Picture as a section-list entry: a header row is built from the header text passed to
 * the constructor, and every entry also carries a selected flag and a placeholder flag, both false
 * until set.
 */
package com.soldatix.pictureview.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 分组列表的条目（{@link SectionEntity}），带选中状态
 */

public class MyPicture extends SectionEntity<Picture> {

    private boolean selected;
    // 占位行（整行宽）
    private boolean placeholder;

    public MyPicture(boolean isHeader, String header) {
        super(isHeader, header);
    }

    // 是否处于选中状态
    public boolean isSelected() {
        return selected;
    }

    @SuppressWarnings("unused")
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }
}
