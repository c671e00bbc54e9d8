/*
 * Wraps one string, set once in the constructor and read back unchanged.
 */
package com.soldatix.pictureview.bean;

/**
 * 用来存放字符串的容器
 */

public class StringHolder {
    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
