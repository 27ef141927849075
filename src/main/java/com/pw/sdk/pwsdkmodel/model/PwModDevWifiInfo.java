/*
 * Plain holder for a device's Wi-Fi report: IP address, SSID, uuid, version and a signal-intensity
 * int. All fields are set and read through getters and setters with no checks.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

public class PwModDevWifiInfo {

    private String deviceIp;
    private String ssid;
    private String uuid;
    private String version;
    private int wifiIntensity;

    /**
     * Leaves the strings null and wifiIntensity 0 until the setters run.
     */
    public PwModDevWifiInfo() {
    }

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
        // Prints every field, and null strings appear as the text null.
        return "PwModDevWifiInfo{" +
                "wifiIntensity=" + wifiIntensity +
                ", deviceIp='" + deviceIp + '\'' +
                ", uuid='" + uuid + '\'' +
                ", version='" + version + '\'' +
                ", ssid='" + ssid + '\'' +
                '}';
    }
}
