/*
 * Pairs a device id with a setting value of any type; both are set in the constructor and only
 * read back, and toString prints both.
 */
package com.pw.sdk.android.ext.event;

public class DeviceSettingEvent<T> {

    private int deviceId;
    private T data;

    public DeviceSettingEvent(int deviceId, T data) {
        this.deviceId = deviceId;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return "DeviceSettingEvent{" +
                "deviceId=" + deviceId +
                ", data=" + data +
                '}';
    }
}
