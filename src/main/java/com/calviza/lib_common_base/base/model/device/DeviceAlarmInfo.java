/*
 * Serializable record of one device's id and the time of its last alarm, stored per device in
 * AlarmInfoPack and compared there to find the most recent alarm.
 */
package com.calviza.lib_common_base.base.model.device;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class DeviceAlarmInfo implements Serializable {

    private int deviceId;
    /**
     * 报警时间
     */
    private long lastAlarmTime;

    public DeviceAlarmInfo() {
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getLastAlarmTime() {
        return lastAlarmTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setLastAlarmTime(long lastAlarmTime) {
        this.lastAlarmTime = lastAlarmTime;
    }

    @NonNull
    @Override
    public String toString() {
        return "AlarmInfo{" +
                "deviceId=" + deviceId +
                ", lastAlarmTime=" + lastAlarmTime +
                '}';
    }

    /**
     * Convenience constructor; the no-argument one leaves deviceId and lastAlarmTime at 0.
     */
    public DeviceAlarmInfo(int deviceId, long lastAlarmTime) {
        this.deviceId = deviceId;
        this.lastAlarmTime = lastAlarmTime;
    }
}
