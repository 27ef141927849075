/*
 * Mutable float rectangle stored as origin plus size, unlike the four edges of PwModRect, so its
 * far edges are x + width and y + height.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

/**
 * The part of a stream picture that a player shows: its origin and size as fractions of the whole picture.
 */
public class PwModViewPort {
    private float x;
    private float y;
    private float width;
    private float height;

    public PwModViewPort() {
    }

    /**
     * Nothing clamps the values to 0 to 1. Measured as fractions of the picture, the full picture
     * is (0, 0, 1, 1) and its right half is (0.5, 0, 0.5, 1), with a right edge at 0.5 + 0.5 = 1,
     * but any floats are stored as given.
     */
    public PwModViewPort(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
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
