/*
 * Plain holder for a device's Wi-Fi state: signal intensity, IP address, uuid, version string and
 * connected SSID. Each field has a getter and a setter, with no validation or conversion.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

/**
 * 设备Wi-Fi信息
 */
public class PwModDevWifiInfo {
    /**
     * Stored as given, and nothing in this class fixes its unit or range.
     */
    private int wifiIntensity;
    private String deviceIp;
    private String uuid;
    private String version;
    private String ssid;

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getSsid() {
        return ssid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVersion() {
        return version;
    }

    public int getWifiIntensity() {
        return wifiIntensity;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWifiIntensity(int wifiIntensity) {
        this.wifiIntensity = wifiIntensity;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints all five fields, with the strings in quotes; a null string appears as null.
        return "PwModDevWifiInfo{" +
                "wifiIntensity=" + wifiIntensity +
                ", deviceIp='" + deviceIp + '\'' +
                ", uuid='" + uuid + '\'' +
                ", version='" + version + '\'' +
                ", ssid='" + ssid + '\'' +
                '}';
    }

}
