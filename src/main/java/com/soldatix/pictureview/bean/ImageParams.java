/*
 * Plain holder for a width, a height and a label, each read and written through its own getter and
 * setter with no checks.
 */
package com.soldatix.pictureview.bean;

public class ImageParams {

    private int width;
    private int height;
    private String label;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
