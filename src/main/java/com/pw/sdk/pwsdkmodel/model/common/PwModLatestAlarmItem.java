/*
 * Records one alarm for a device: its id, its time, its type and a flag saying whether the alarm's
 * validity should be checked. The only constructor sets all four values together, and setters
 * change them afterwards.
 */
package com.pw.sdk.pwsdkmodel.model.common;

import androidx.annotation.NonNull;

public class PwModLatestAlarmItem {

    /**
     * The fields are package-private, so classes in the same package can read and write them
     * directly without going through the setters.
     */
    int deviceId;

    /**
     * 告警时间
     */
    long alarmTime;

    /**
     * 告警类型
     */
    int alarmType;

    /**
     * 是否校验告警是否有效性
     */
    boolean needCheck;


    /**
     * Requires every field, so no default state exists; the a_ parameters map one to one onto
     * alarmTime, alarmType and needCheck.
     */
    public PwModLatestAlarmItem(int deviceId, long a_alarmTime, int a_alarmType, boolean a_needCheck) {
        this.deviceId = deviceId;
        this.alarmTime = a_alarmTime;
        this.alarmType = a_alarmType;
        this.needCheck = a_needCheck;
    }


    public long getAlarmTime() {
        return alarmTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public boolean isNeedCheck() {
        return needCheck;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModLatestAlarmItem{" +
                "deviceId=" + deviceId +
                ", alarmTime=" + alarmTime +
                ", alarmType=" + alarmType +
                ", needCheck=" + needCheck +
                '}';
    }
}
