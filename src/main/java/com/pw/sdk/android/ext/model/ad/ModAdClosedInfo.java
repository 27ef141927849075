/*
 * Records when an ad slot (gid) was closed and how many minutes it stays hidden afterwards.
 * ModUserAdConsumeInfo compares closeTime with System.currentTimeMillis.
 */
package com.pw.sdk.android.ext.model.ad;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Ad关闭的数据信息
 */
public class ModAdClosedInfo implements Serializable {

    @SerializedName("gid")
    public int gid = 0;
    @SerializedName("closeTime")
    public long closeTime = 0;        /// 关闭的时间戳
    /**
     * The default of 1440 minutes is 24 hours.
     */
    @SerializedName("intervalMinute")
    public long intervalMinute = 1440; /// 关闭后的间隔分钟数。

    public ModAdClosedInfo() {
    }

    @Override
    @NonNull
    public String toString() {
        return "ModAdClosedInfo{" +
                "gid='" + gid + '\'' +
                ", intervalMinute=" + intervalMinute +
                ", closeTime=" + closeTime +
                '}';
    }

    /**
     * The argument order is gid, intervalMinute, closeTime, unlike the field order. Swapping the
     * two longs still compiles.
     */
    public ModAdClosedInfo(int gid, long intervalMinute, long closeTime) {
        this.gid = gid;
        this.intervalMinute = intervalMinute;
        this.closeTime = closeTime;
    }

}
