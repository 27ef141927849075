/*
 * Carries a device's logo watermark state with device and user ids; the int state is read through
 * three predicates.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

public class PwModLogoWatermark {
    private int deviceId;
    private int userId;
    private int state;

    public PwModLogoWatermark(int state) {
        this.state = state;
    }

    /**
     * The no-argument form starts at -1, so isFailed is true until a real state is set.
     */
    public PwModLogoWatermark() {
        this.state = -1;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getState() {
        return state;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Only -1, 0 and 2 match a predicate; any other state, such as 1, makes all three return
     * false.
     */
    public boolean isFailed() {
        return state == -1;
    }

    public boolean isUnSupport() {
        return state == 2;
    }

    public boolean isWatermarkOn() {
        return state == 0;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModLogoWatermark{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", state=" + state +
                '}';
    }
}
