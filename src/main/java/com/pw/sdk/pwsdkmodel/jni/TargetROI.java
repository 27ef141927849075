/*
 * A serializable rectangle given by a position and a size in integers.
 */
package com.pw.sdk.pwsdkmodel.jni;

import androidx.annotation.NonNull;
import java.io.Serializable;

/**
 * The region of one target in a time-scale video frame, in picture pixels.
 */
public class TargetROI implements Serializable {
    private int x;
    private int y;
    private int width;
    private int height;

    /**
     * The empty form is a zero rectangle at 0,0 until the setters fill it.
     */
    public TargetROI() {
    }

    /**
     * The four values are stored as given; nothing checks that width or height is positive or that
     * the box fits the picture.
     */
    public TargetROI(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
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
        // Prints all four numbers, e.g. TargetROI{x=10, y=20, width=30, height=40}.
        return "TargetROI{" +
                "x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
