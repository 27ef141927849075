/*
 * Carries one Wi-Fi network's name, password, BSSID, signal strength and channel, with a copy
 * method so callers can edit a duplicate without touching the source.
 */
package com.pw.sdk.core.model;

import CoverStateHelper.CleanScreenHandler;

import androidx.annotation.NonNull;

/**
 * Wi-Fi信息
 */
public class PwModApWifi implements Cloneable {

    String ssid, psw, bssid;
    int rssi, channel;

    public String getBssid() {
        return bssid;
    }

    public int getChannel() {
        return channel;
    }

    public String getPsw() {
        return psw;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @NonNull
    @Override
    public String toString() {
        // The password goes through CleanScreenHandler.mask instead of being concatenated
        // directly, while every other field is printed as stored.
        return "PwModApWifi{" +
                "ssid='" + ssid + '\'' +
                ", rssi=" + rssi +
                ", channel=" + channel +
                ", bssid=" + bssid + '\'' +
                ", psw='" + CleanScreenHandler.mask(psw) + '\'' +
                '}';
    }

    @NonNull
    @Override
    public PwModApWifi clone() {
        // Builds the copy by hand rather than through super.clone, so no
        // CloneNotSupportedException can arise. The strings are shared, which is harmless because
        // Java strings are immutable.
        PwModApWifi wifi = new PwModApWifi();
        wifi.ssid = ssid;
        wifi.rssi = rssi;
        wifi.channel = channel;
        wifi.bssid = bssid;
        wifi.psw = psw;
        return wifi;
    }
}
