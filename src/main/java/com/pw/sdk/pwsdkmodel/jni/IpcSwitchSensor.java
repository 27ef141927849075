/*
 * Carries a device id, a user id and a sensor count as read-only values; nothing in this class
 * assigns them, and toString prints all three.
 */
package com.pw.sdk.pwsdkmodel.jni;

public class IpcSwitchSensor {
    private int deviceId;
    private int userId;
    private int sensorNum;

    public int getDeviceId() {
        return deviceId;
    }

    public int getSensorNum() {
        return sensorNum;
    }

    public int getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "IpcSwitchSensor{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", sensorNum=" + sensorNum +
                '}';
    }
}
