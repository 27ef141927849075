/*
 * Holds three float view angles for one channel of one device, keyed by int device and channel
 * ids. Only getters and toString are defined, and no method here changes the fields from their 0
 * defaults.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwStreamViewAngle {
    private int deviceId;
    private int channelId;
    private float viewAngle;
    private float viewVirAngle;
    private float viewAngleVer;

    public int getChannelId() {
        return channelId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public float getViewAngle() {
        return viewAngle;
    }

    public float getViewAngleVer() {
        return viewAngleVer;
    }

    public float getViewVirAngle() {
        return viewVirAngle;
    }

    @Override
    public String toString() {
        return "PwStreamViewAngle{" +
                "deviceId=" + deviceId +
                ", channelId=" + channelId +
                ", viewAngle=" + viewAngle +
                ", viewVirAngle=" + viewVirAngle +
                ", viewAngleVer=" + viewAngleVer +
                '}';
    }
}
