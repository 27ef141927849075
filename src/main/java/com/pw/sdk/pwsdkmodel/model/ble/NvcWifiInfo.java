/*
 * Describes one Wi-Fi network by its SSID and signal value. Identity is based on the SSID alone,
 * so collections treat entries that share an SSID as a single entry.
 */
package com.pw.sdk.pwsdkmodel.model.ble;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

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

    /**
     * Ignores wifiSignal: entries with SSID "Home" and signals -40 and -70 are equal, so a HashSet
     * keeps only the first one added; two null SSIDs also compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NvcWifiInfo nvcWifiInfo = (NvcWifiInfo) o;
        return Objects.equals(wifiSsid, nvcWifiInfo.wifiSsid);
    }

    /**
     * Hashes only wifiSsid so that the hash stays consistent with equals.
     */
    @Override
    public int hashCode() {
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
