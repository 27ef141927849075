/*
 * Describes when timed photos are taken: overall start and end times, a weekly configuration and
 * an array of photo periods. All of these are read and replaced through getters and setters.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 定时拍计划
 */
public class PwModDeviceTimeLapsePhotoSchedule {

    private long ulEndTime;
    private long ulStartTime;
    private PwDeviceWeeklySche uweeklyCfg;
    /**
     * Starts as five null slots. setPeriod can replace it with an array of any length or with
     * null, which Arrays.toString prints as null.
     */
    private PwDevicePhotoPeriodTime[] period = new PwDevicePhotoPeriodTime[5]; // 默认是5段

    public PwDevicePhotoPeriodTime[] getPeriod() {
        return period;
    }

    public long getUlEndTime() {
        return ulEndTime;
    }

    public long getUlStartTime() {
        return ulStartTime;
    }

    public PwDeviceWeeklySche getUweeklyCfg() {
        return uweeklyCfg;
    }


    public void setPeriod(
        PwDevicePhotoPeriodTime[] period) {
        this.period = period;
    }

    public void setUlEndTime(long ulEndTime) {
        this.ulEndTime = ulEndTime;
    }

    public void setUlStartTime(long ulStartTime) {
        this.ulStartTime = ulStartTime;
    }

    public void setUweeklyCfg(PwDeviceWeeklySche uweeklyCfg) {
        this.uweeklyCfg = uweeklyCfg;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModDeviceTimeLapsePhotoSchedule{" +
            "uweeklyCfg=" + uweeklyCfg +
            ", ulStartTime=" + ulStartTime +
            ", ulEndTime=" + ulEndTime +
            ", period=" + Arrays.toString(period) +
            '}';
    }
}
