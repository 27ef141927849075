/*
 * Holds one device's timed-photo setup for a user: the device and user ids and a
 * PwModDeviceTimeLapsePhotoSchedule, which toString prints through its own toString.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

/**
 * 定时拍相关的实体
 */
public class PwModDeviceTimeLapse {

    private int device_id;
    private int user_id;
    /**
     * Null until setSchedule runs, and toString then prints null.
     */
    private PwModDeviceTimeLapsePhotoSchedule schedule;

    public int getDevice_id() {
        return device_id;
    }

    public PwModDeviceTimeLapsePhotoSchedule getSchedule() {
        return schedule;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public void setSchedule(
        PwModDeviceTimeLapsePhotoSchedule schedule) {
        this.schedule = schedule;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModDeviceTimeLapse{" +
            "device_id=" + device_id +
            ", user_id=" + user_id +
            ", schedule=" + schedule +
            '}';
    }
}
