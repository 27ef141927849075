/*
 * Holds a device's time display settings for a user: a twelve-hour flag stored as an int and a
 * date-order code from DateFormat. The fields are public and also have getters and setters. The
 * boolean helpers compare against the stored ints, so isTwelveHour is true only for exactly 1 and
 * each isFormat method is true only for its own code. clone returns a field copy and rebuilds it
 * by hand if super.clone fails.
 */
package com.pw.sdk.core.model;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PwModTimeFormat implements Cloneable {
    public int deviceId;
    public int userId;
    /**
     * Set to 1 for twelve-hour; 0 and any other value read as false in isTwelveHour.
     */
    public int twelveHour;
    public int format;

    /**
     * Leaves every field at 0, which reads as a 24-hour clock and DateFormat.YMD.
     */
    public PwModTimeFormat() {
    }

    public PwModTimeFormat(int deviceId, int userId, int twelveHour, int format) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.twelveHour = twelveHour;
        this.format = format;
    }

    @NonNull
    @Override
    public PwModTimeFormat clone() {
        // All four fields are primitives, so super.clone makes a full copy; the fallback copies
        // the same four fields, so the result is never null.
        PwModTimeFormat ret = null;
        try {
            ret = (PwModTimeFormat) super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        if (ret == null) {
            ret = new PwModTimeFormat();
            ret.deviceId = deviceId;
            ret.userId = userId;
            ret.format = format;
            ret.twelveHour = twelveHour;
        }
        return ret;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getFormat() {
        return format;
    }

    public int getTwelveHour() {
        return twelveHour;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isFormatDMY() {
        // A code outside DateFormat, such as 3, makes all three isFormat methods return false.
        return format == DateFormat.DMY;
    }

    public boolean isFormatMDY() {
        return format == DateFormat.MDY;
    }

    public boolean isFormatYMD() {
        return format == DateFormat.YMD;
    }

    public boolean isTwelveHour() {
        return twelveHour == 1;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public void setTwelveHour(int twelveHour) {
        this.twelveHour = twelveHour;
    }

    /**
     * true stores 1 and false stores 0, so isTwelveHour reads back the same boolean.
     */
    public void setTwelveHour(boolean check) {
        setTwelveHour(check ? 1 : 0);
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModTimeFormat{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", twelveHour=" + twelveHour +
                ", format=" + format +
                '}';
    }

    @IntDef({DateFormat.YMD, DateFormat.MDY, DateFormat.DMY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateFormat {
        int YMD = 0;
        int MDY = 1;
        int DMY = 2;
    }
}
