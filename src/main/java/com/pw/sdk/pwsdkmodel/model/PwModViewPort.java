package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

/**
 * The part of a stream picture that a player shows: its origin and size in picture pixels.
 */
public class PwModViewPort {
    private int x;
    private int y;
    private int width;
    private int height;

    public PwModViewPort() {
    }

    public PwModViewPort(int x, int y, int width, int height) {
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
        return "PwModViewPort{" +
                "x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
