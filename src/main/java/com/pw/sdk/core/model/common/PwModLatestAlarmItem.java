/*
 * Holds the latest alarm for a device: the device id, the alarm time, an alarm type code and the
 * needCheck flag, with plain getters and setters.
 */
package com.pw.sdk.core.model.common;

import androidx.annotation.NonNull;

public class PwModLatestAlarmItem {

    /**
     * Package-private fields, so other classes in this package can read and write them without
     * going through the setters.
     */
    int deviceId;
    long alarmTime;
    int alarmType;

    boolean needCheck;


    /**
     * The only constructor, so code creating an item must supply all four values up front.
     */
    public PwModLatestAlarmItem(int deviceId, long alarmTime, int alarmType, boolean needCheck)
    {
        this.deviceId = deviceId;
        this.alarmTime = alarmTime;
        this.alarmType = alarmType;
        this.needCheck = needCheck;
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
