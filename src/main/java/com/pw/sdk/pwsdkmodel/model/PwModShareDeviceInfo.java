/*
 * Mutable pair of a display name and a numeric user id for one sharee, filled only through the
 * setters after the empty constructor, so both start as null and 0.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

/**
 * One account a device is shared with.
 */
public class PwModShareDeviceInfo {
    private String mShareeName;
    private int mShareeUserId;

    public PwModShareDeviceInfo() {
    }

    /**
     * The accessor names keep the field's m prefix, so callers must use getmShareeName and
     * setmShareeName rather than getShareeName.
     */
    public String getmShareeName() {
        return mShareeName;
    }

    public void setmShareeName(String mShareeName) {
        this.mShareeName = mShareeName;
    }

    public int getmShareeUserId() {
        return mShareeUserId;
    }

    public void setmShareeUserId(int mShareeUserId) {
        this.mShareeUserId = mShareeUserId;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModShareDeviceInfo{" +
                "mShareeName=" + mShareeName +
                ", mShareeUserId=" + mShareeUserId +
                '}';
    }
}
