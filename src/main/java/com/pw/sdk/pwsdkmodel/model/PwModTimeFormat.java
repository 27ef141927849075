/*
 * Holds one time display setting for a deviceId and userId: whether the clock is 12-hour, and
 * which of the YMD, MDY or DMY date orders applies. The int fields are public and also have
 * getters and setters. The boolean helpers turn the raw ints into checks: isTwelveHour compares
 * twelveHour with 1, and each isFormat method compares format with one DateFormat constant. clone
 * gives an independent copy, because every field is a primitive.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 功能描述：时间格式结构体
 */
public class PwModTimeFormat implements Cloneable {
    public int deviceId;
    public int userId;
    public int twelveHour;
    public int format; /** 日期格式{@link DateFormat}*/
    /**
     * SOURCE retention makes this a lint check only, and setFormat takes any int. A value outside
     * 0 to 2, say 5, makes all three isFormat methods return false.
     */
    @IntDef({DateFormat.YMD, DateFormat.MDY, DateFormat.DMY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateFormat{
        int YMD = 0;
        int MDY = 1;
        int DMY = 2;
    }


    public PwModTimeFormat() {
    }

    public PwModTimeFormat(int deviceId, int userId, int twelveHour, int format) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.twelveHour = twelveHour;
        this.format = format;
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
        return this.format == DateFormat.DMY;
    }

    public boolean isFormatMDY() {
        return this.format == DateFormat.MDY;
    }

    public boolean isFormatYMD() {
        return this.format == DateFormat.YMD;
    }

    /**
     * Only 1 counts as twelve-hour; 0, 2 or -1 all read as false.
     */
    public boolean isTwelveHour() {
        return this.twelveHour == 1;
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
     * Encodes true as 1 and false as 0, the values isTwelveHour reads back.
     */
    public void setTwelveHour(boolean twelveHour){
        this.twelveHour = twelveHour ? 1 : 0;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    @NonNull
    public PwModTimeFormat clone() {
        PwModTimeFormat o = null;
        try {
            o = (PwModTimeFormat)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // If super.clone threw, the empty catch leaves o null, so the fields are copied by hand
        // and the @NonNull return is never null.
        if(o == null){
            o = new PwModTimeFormat();
            o.deviceId = this.deviceId;
            o.userId = this.userId;
            o.format = this.format;
            o.twelveHour = this.twelveHour;
        }
        return o;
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
}
