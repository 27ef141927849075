/*
 * Serializable summary of the phone's own connection (mode, operator and Wi-Fi strength), kept
 * apart from NetworkInfo. Unlike NetworkInfo, networkMode has no default here, so it stays null
 * until set.
 */
package com.pw.sdk.core.model.net.esEntity;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 手机网路信息
 */
public class PhoneNetworkInfo implements Serializable {
    private String networkMode;
    private String networkOperator;
    private String wifiStrength;

    public PhoneNetworkInfo() {
    }

    public String getNetworkMode() {
        return this.networkMode;
    }

    public String getNetworkOperator() {
        return this.networkOperator;
    }

    public String getWifiStrength() {
        return this.wifiStrength;
    }

    public void setNetworkMode(String networkMode) {
        this.networkMode = networkMode;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public void setWifiStrength(String wifiStrength) {
        this.wifiStrength = wifiStrength;
    }

    @NonNull
    @Override
    public String toString() {
        // The print order differs from declaration order: operator comes first and mode last.
        return "PhoneNetworkInfo{" +
                "networkOperator='" + networkOperator + '\'' +
                ", wifiStrength='" + wifiStrength + '\'' +
                ", networkMode='" + networkMode + '\'' +
                '}';
    }

}
