/*
 * Mutable width and height pair, set either through the two-argument constructor or through the
 * setters after the empty one; nothing keeps either value positive.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

/**
 * Width and height of a joined (union) device's picture.
 */
public class PwDeviceUnionSize {
    private int width;
    private int height;

    public PwDeviceUnionSize() {
    }

    public PwDeviceUnionSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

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

    @NonNull
    @Override
    public String toString() {
        // Both values are printed as stored, so an object from the empty constructor shows
        // width=0, height=0.
        return "PwDeviceUnionSize{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
