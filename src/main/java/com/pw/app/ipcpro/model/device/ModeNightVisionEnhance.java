/*
 * Holds a device's night vision enhancement status: an on/off state and an order start and end
 * time, with getters, setters, a reset and a copy. All four fields are primitives, so the shallow
 * copy made by clone is independent of the original.
 */
package com.pw.app.ipcpro.model.device;

import app.log2.Logger3;

import androidx.annotation.NonNull;

public class ModeNightVisionEnhance implements Cloneable {
    public boolean state;
    public int deviceId;
    public long orderStartTime;
    public long orderEndTime;

    public ModeNightVisionEnhance() {
    }

    public ModeNightVisionEnhance(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public long getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(long orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public long getOrderStartTime() {
        return orderStartTime;
    }

    public void setOrderStartTime(long orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Restores every field, including deviceId, to the same defaults the no-argument constructor
     * leaves.
     */
    public void reset() {
        deviceId = 0;
        orderEndTime = 0;
        orderStartTime = 0;
        state = false;
    }

    @Override
    public @NonNull ModeNightVisionEnhance clone() {
        ModeNightVisionEnhance clone = null;
        try {
            // Object.clone copies the four primitive fields one by one.
            clone = (ModeNightVisionEnhance) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger3.error("CloneNotSupportedException clone Exception: " + e);
        }
        // If cloning fails the same instance comes back, so changes to the result would then
        // change the original as well.
        return clone == null ? this : clone;
    }

    @Override
    public @NonNull String toString() {
        return "NightVisionEnhance{" +
                "deviceId=" + deviceId +
                ", orderStartTime=" + orderStartTime +
                ", orderEndTime=" + orderEndTime +
                ", state=" + state +
                '}';
    }
}
