/*
 * Read-only holder of one device channel's view angles, exposed through getters and toString. It
 * has no constructor with arguments and no setter, so in plain Java code the private fields stay
 * at their zero defaults unless they are set through reflection.
 */
package com.pw.sdk.core.model;

/**
 * device angle setting info entity
 *
 */
public class PwStreamViewAngle {
    private int deviceId;
    private int channelId;
    /**
     * The angles are floats, so toString prints them with a decimal point: 90 is printed as 90.0.
     */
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
        final StringBuilder sb = new StringBuilder("PwStreamViewAngle{");
        sb.append("deviceId=").append(deviceId);
        sb.append(", channelId=").append(channelId);
        sb.append(", viewAngle=").append(viewAngle);
        sb.append(", viewVirAngle=").append(viewVirAngle);
        sb.append(", viewAngleVer=").append(viewAngleVer);
        sb.append('}');
        return sb.toString();
    }
}
