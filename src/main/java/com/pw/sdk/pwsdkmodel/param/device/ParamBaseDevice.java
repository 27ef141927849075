/*
 * Holds the single device id that subclasses such as ParamRename and ParamSetLensRotation pass up
 * through super(deviceId); the empty constructor leaves the id at 0.
 */
package com.pw.sdk.pwsdkmodel.param.device;

import androidx.annotation.NonNull;

/**
 * Parameter base of a call for one device.
 */
public class ParamBaseDevice {
    private int deviceId;

    public ParamBaseDevice() {
    }

    public ParamBaseDevice(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    @NonNull
    @Override
    public String toString() {
        return "ParamBaseDevice{" +
                "deviceId=" + deviceId +
                '}';
    }
}
