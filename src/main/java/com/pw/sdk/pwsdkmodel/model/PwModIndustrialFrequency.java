/*
 * Serializable record of a device's maximum and actual fps, a frequency value and the field n,
 * with device and user ids. All are public fields read and written directly, without accessors or
 * checks.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwModIndustrialFrequency implements Serializable {
    public int deviceId;
    public int userId;
    public int maxFps;
    public int realFps;
    public int frequency;
    public int n;

    @NonNull
    @Override
    public String toString() {
        return "PwModPowerFrequency{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", maxFps=" + maxFps +
                ", realFps=" + realFps +
                ", frequency=" + frequency +
                ", n=" + n +
                '}';
    }
}
