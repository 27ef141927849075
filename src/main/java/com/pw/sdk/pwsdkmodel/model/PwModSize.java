/*
 * Holds a device picture size as a width and a height in plain int fields; the no-argument
 * constructor leaves both at 0, and nothing checks for negative values.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

/**
 * device picture size
 */
public class PwModSize {
    /**
     * device picture size
     */
    private int wid;
    /**
     * The constructor takes the width first, then this height.
     */
    private int hei;

    public PwModSize() {
    }

    public PwModSize(int wid, int hei) {
        this.wid = wid;
        this.hei = hei;
    }

    public int getHei() {
        return hei;
    }

    public int getWid() {
        return wid;
    }

    public void setHei(int hei) {
        this.hei = hei;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModSize{" +
                "wid=" + wid +
                ", hei=" + hei +
                '}';
    }
}
