/*
 * Gson model for one Wi-Fi network that a device reports in AP mode; the SerializedName keys match
 * the JSON fields ssid, rssi, channel, bssid and psw. getRssiLevel turns the raw rssi into a 0–5
 * level, and toString masks the password through LogMasker so logs do not show it in plain text.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import app.log.LogMasker;

/**
 * AP Mode device Wifi information GSON structure
 *
 */
public class PwModApWifi implements Cloneable {     // we clone here

    @SerializedName("ssid")
    private String ssid;
    @SerializedName("rssi")
    private int rssi;
    @SerializedName("channel")
    private int channel;
    @SerializedName("bssid")
    private String bssid;
    @SerializedName("psw")
    private String psw;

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

    /**
     * Get the signal level rssi
     *
     * @return -1 when rssi is -1; rssi itself when it is already a level (0-9);
     * otherwise 0-5 from the signal strength, 0 being the worst;
     */
    public int getRssiLevel() {

        // The checks run in order, so -1 and the values 0–9 are handled before the signal bands.
        // The bands measure distance from zero on both sides, so negative and positive readings
        // are both accepted. Example: -75 is not below -80 but is below -70, giving 2; 65 gives 3;
        // anything from -50 to 50 outside those earlier cases gives 5.
        if (rssi == -1) {
            return -1;
        } else if (rssi >= 0 && rssi < 10) {
            //already a level
            return rssi;
        } else if (rssi < -90 || rssi > 90) {
            return 0;
        } else if (rssi < -80 || rssi > 80) {
            return 1;
        } else if (rssi < -70 || rssi > 70) {
            return 2;
        } else if (rssi < -60 || rssi > 60) {
            return 3;
        } else if (rssi < -50 || rssi > 50) {
            return 4;
        } else {
            return 5;
        }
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
        return "PwModApWifi{" +
                "ssid='" + ssid + '\'' +
                ", rssi=" + rssi +
                ", rssiLevel=" + getRssiLevel() +
                ", channel=" + channel +
                ", bssid=" + bssid +
                "', psw='" + LogMasker.maskString(psw) + '\'' +
                '}';
    }

    @NonNull
    @Override
    public PwModApWifi clone() {
        // Builds the copy field by field rather than through super.clone; the strings are
        // immutable, so sharing them with the copy is enough.
        PwModApWifi wifi = new PwModApWifi();
        wifi.ssid = this.ssid;
        wifi.rssi = this.rssi;
        wifi.channel = this.channel;
        wifi.bssid = this.bssid;
        wifi.psw = this.psw;

        return wifi;
    }
}
