/*
 * Records whether a user has iot and ipc devices as 0/1 ints, plus a last-modified time held as a
 * long. Only the ipc flag has a boolean helper; the iot flag is read as its raw int.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

public class PwSdkUserRightAbs {
    private int hasIotDevice;   // type, 0: no-iot-device, 1: has iot device
    private int hasIpcDevice;   // type, 0: no-ipc-device, 1: has ipc device
    private long lastModifyTime;

    public int getHasIotDevice() {
        return hasIotDevice;
    }

    public int getHasIpcDevice() {
        return hasIpcDevice;
    }

    /**
     * Any value other than 0, not just 1, counts as having an ipc device.
     */
    public boolean hasIpcDevice() {
        return hasIpcDevice != 0;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setHasIotDevice(int hasIotDevice) {
        this.hasIotDevice = hasIotDevice;
    }

    public void setHasIpcDevice(int hasIpcDevice) {
        this.hasIpcDevice = hasIpcDevice;
    }

    /**
     * Takes an int and widens it into the long field, so the value is kept as given, but values
     * beyond the int range can't be set through this method.
     */
    public void setLastModifyTime(int time) {
        this.lastModifyTime = time;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwSdkUserRightAbs{" +
                "hasIotDevice=" + hasIotDevice +
                ", hasIpcDevice=" + hasIpcDevice +
                ", lastModifyTime=" + lastModifyTime +
                '}';
    }
}
