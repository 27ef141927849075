/*
 * Describes one Wi-Fi network by SSID and signal value, with equality based on the SSID alone.
 */
package com.pw.sdk.core.model.ble;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

public class NvcWifiInfo implements Serializable {

    @SerializedName("wifi_ssid")
    private String wifiSsid;
    @SerializedName("wifi_signal")
    private int wifiSignal;

    public NvcWifiInfo() {
    }

    public NvcWifiInfo(String wifiSsid, int wifiSignal) {
        this.wifiSsid = wifiSsid;
        this.wifiSignal = wifiSignal;
    }

    public int getWifiSignal() {
        return wifiSignal;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSignal(int wifiSignal) {
        this.wifiSignal = wifiSignal;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NvcWifiInfo that = (NvcWifiInfo) o;
        // Signal is ignored, so two entries for the same SSID with signals -40 and -70 are equal
        // and a HashSet keeps only one; two null SSIDs also compare equal.
        return Objects.equals(wifiSsid, that.wifiSsid);
    }

    @Override
    public int hashCode() {
        // Hashes only the SSID to stay consistent with equals.
        return Objects.hash(wifiSsid);
    }

    @NonNull
    @Override
    public String toString() {
        return "NvcWifiInfo{" +
                "wifiSsid='" + wifiSsid + '\'' +
                ", wifiSignal=" + wifiSignal +
                '}';
    }
}
