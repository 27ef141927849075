package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

/**
 * A point in view or picture pixels. For a PTZ move it also carries whether the camera can stop a move, how long
 * the touch lasted (ms) and the zoom level of the view.
 */
public class PwModGPoint {
    private int x;
    private int y;
    private boolean supportStop;
    private long touchDuration;
    private int zoom;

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

    public boolean isSupportStop() {
        return supportStop;
    }

    public void setSupportStop(boolean supportStop) {
        this.supportStop = supportStop;
    }

    public long getTouchDuration() {
        return touchDuration;
    }

    public void setTouchDuration(long touchDuration) {
        this.touchDuration = touchDuration;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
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
