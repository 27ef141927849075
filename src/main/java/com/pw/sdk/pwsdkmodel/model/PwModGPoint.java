package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

/**
 * A point in view or picture pixels.
 */
public class PwModGPoint {
    private int x;
    private int y;

    public PwModGPoint() {
    }

    public PwModGPoint(int x, int y) {
        this.x = x;
        this.y = y;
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

    @NonNull
    @Override
    public String toString() {
        return "PwModGPoint{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
