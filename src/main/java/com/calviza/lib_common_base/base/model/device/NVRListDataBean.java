/*
 * Plain mutable holder that pairs a device id and a channel id with a device name and an account
 * string. It does no validation, so any int or null string is stored as given, and toString
 * renders all four values.
 */
package com.calviza.lib_common_base.base.model.device;

public class NVRListDataBean {

    private int deviceId;
    private int channelId;
    private String deviceName;
    private String account;

    /**
     * Leaves both ids at 0 and both strings null until the setters run.
     */
    public NVRListDataBean() {

    }

    public String getAccount() {
        return account;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        return "NVRListDataBean{" +
                "deviceId=" + deviceId +
                ", channelId=" + channelId +
                ", deviceName='" + deviceName + '\'' +
                ", account='" + account + '\'' +
                '}';
    }

    /**
     * Fills all four fields at once, with the same result as the no-arg constructor followed by
     * each setter.
     */
    public NVRListDataBean(int deviceId, int channelId, String deviceName, String account) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.deviceName = deviceName;
        this.account = account;
    }
}
