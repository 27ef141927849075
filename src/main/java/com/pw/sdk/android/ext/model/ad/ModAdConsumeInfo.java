/*
 * Per-ad usage counters keyed by aid and serialized with Gson: a running total, a daily count and
 * the timestamp that count belongs to. ModUserAdConsumeInfo copies incoming values into its stored
 * entries through setAdConsumeInfo.
 */
package com.pw.sdk.android.ext.model.ad;

import app.log2.AppLog;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;

import java.io.Serializable;

/**
 * Ad消费累计的次数
 */
public class ModAdConsumeInfo implements Serializable, Cloneable {
    @SerializedName("aid")
    public String aid;
    @SerializedName("usedCount")
    public int usedCount = 0; /// 已消费的次数
    @SerializedName("dailyUsedCount")
    public int dailyUsedCount = 0; /// 已消费的次数
    @SerializedName("dailyTimestamp")
    public long dailyTimestamp = 0; /// 已消费的时间

    public ModAdConsumeInfo(){

    }

    /**
     * Overwrites all four fields from the argument, so the receiver stays the stored instance
     * instead of adopting the caller's object.
     */
    public void setAdConsumeInfo(@NonNull ModAdConsumeInfo adConsumeInfo){
        this.aid = adConsumeInfo.aid;
        this.usedCount = adConsumeInfo.usedCount;
        this.dailyUsedCount = adConsumeInfo.dailyUsedCount;
        this.dailyTimestamp = adConsumeInfo.dailyTimestamp;
    }

    @Override
    @NonNull
    public String toString() {
        // dailyTimestamp is also formatted by TimeUtils.millis2String as epoch milliseconds.
        return "ModAdConsumeInfo{" +
                "aid='" + aid + '\'' +
                ", usedCount=" + usedCount +
                ", dayTimestamp=" + dailyTimestamp + " " + TimeUtils.millis2String(dailyTimestamp) +
                ", dailyUsedCount=" + dailyUsedCount +
                '}';
    }


    /**
     * With this constructor, the daily count and timestamp stay at 0.
     */
    public ModAdConsumeInfo(String aid, int usedCount) {
        this.aid = aid;
        this.usedCount = usedCount;
    }

    //region clone

    @Override
    @NonNull
    public ModAdConsumeInfo clone() {
        // The copy is field by field. All fields are primitives or a String, so the copy shares no
        // mutable state.
        ModAdConsumeInfo ret = null;
        try {
            ret = (ModAdConsumeInfo) super.clone();
        } catch (Exception e) {
            AppLog.w("ModAdConsumeInfo [AdBannerTag]isAdIntervalEnable - Exception: " + e);
        }
        // Reached only if super.clone threw; builds the same copy by hand.
        if (ret == null) {
            ret = new ModAdConsumeInfo();
            ret.aid = aid;
            ret.usedCount = usedCount;
            ret.dailyUsedCount = dailyUsedCount;
            ret.dailyTimestamp = dailyTimestamp;
        }
        return ret;
    }

    //endregion clone
}
