/*
 * Plain mutable holder for a device's work mode and three duration settings, tagged with a device
 * id and a user id. Nothing is validated: each getter returns exactly what its setter stored, and
 * toString lists all six fields.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

public class PwDeviceWorkMode {
    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly, bypassing the accessors; all start at 0.
     */
    int deviceId;
    int userId;
    int workMode;
    int sleepDuration;
    int tfRecordDuration;
    int cloudRecordDuration;

    public int getCloudRecordDuration() {
        return cloudRecordDuration;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getSleepDuration() {
        return sleepDuration;
    }

    public int getTfRecordDuration() {
        return tfRecordDuration;
    }

    public int getUserId() {
        return userId;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setCloudRecordDuration(int cloudRecordDuration) {
        this.cloudRecordDuration = cloudRecordDuration;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setSleepDuration(int sleepDuration) {
        this.sleepDuration = sleepDuration;
    }

    public void setTfRecordDuration(int tfRecordDuration) {
        this.tfRecordDuration = tfRecordDuration;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwDeviceWorkMode{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", workMode=" + workMode +
                ", sleepDuration=" + sleepDuration +
                ", tfRecordDuration=" + tfRecordDuration +
                ", cloudRecordDuration=" + cloudRecordDuration +
                '}';
    }


}
