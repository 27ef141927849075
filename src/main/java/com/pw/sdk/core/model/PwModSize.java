/*
 * Holds a width and height as plain mutable ints. The no-argument constructor leaves both at zero
 * until the setters are called, and toString prints the pair for logging.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

public class PwModSize {
    private int wid, hei;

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
