/*
 * Describes the network side of a logged event: connection mode and type, operator, a wired/Wi-Fi
 * flag, Wi-Fi strength, cellular signal and the identifier fields iccid, imei, imsi and cgsn. Only
 * networkMode has a default, the unknown constant, so a new object reports unknown there and null
 * for the other strings. The string constants supply mode values, and toString prints every field.
 */
package com.pw.sdk.core.model.net.esEntity;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网路信息
 */
public class NetworkInfo {
    /**
     * Source-only marker used on setNetworkMode; it lists no allowed values, so tools get no value
     * check from it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkMode {

    }

    /**
     * Candidate values for networkMode with mixed case, so comparisons must match exactly; for
     * example, WiFi matches but wifi does not.
     */
    public static final String NET_4G = "4g";
    public static final String NET_WIFI = "WiFi";
    public static final String NET_WIRED = "Wired";
    public static final String NET_UNKNOWN = "unknown";
    private String cellularRssi;
    private String cgsn;
    private String iccid;
    private String imei;
    private String imsi;
    /**
     * Int flag that reads 0 when unset; this class defines no meaning for particular values.
     */
    private int isWifiOrWired;
    private String netType;
    /**
     * 基础信息(4G)IP地址/ WIFI连接的SSID，网络连接类型，此4个网络模式为未知时，传unknown;
     */
    private String networkMode = NET_UNKNOWN;
    private String networkOperator;
    /**
     * WIFI质量
     */
    private String wifiStrength;

    public NetworkInfo() {
    }

    public String getCellularRssi() {
        return this.cellularRssi;
    }

    public String getCgsn() {
        return this.cgsn;
    }

    public String getIccid() {
        return this.iccid;
    }

    public String getImei() {
        return this.imei;
    }

    public String getImsi() {
        return this.imsi;
    }

    public int getIsWifiOrWired() {
        return this.isWifiOrWired;
    }

    public String getNetType() {
        return this.netType;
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

    public void setCellularRssi(String cellularRssi) {
        this.cellularRssi = cellularRssi;
    }

    public void setCgsn(String cgsn) {
        this.cgsn = cgsn;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIsWifiOrWired(int isWifiOrWired) {
        this.isWifiOrWired = isWifiOrWired;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    /**
     * 基础信息(4G)IP地址/ WIFI连接的SSID，网络连接类型，此4个网络模式为未知时，传unknown;
     */
    public void setNetworkMode(@NetworkMode String networkMode) {
        // Overwrites the default; passing null removes the unknown fallback, and the getter then
        // returns null.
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
        // Unset string fields print as the text null; for example, a fresh object shows
        // imei='null' and networkMode='unknown'.
        return "NetworkInfo{" +
                "netType='" + netType + '\'' +
                ", networkOperator='" + networkOperator + '\'' +
                ", isWifiOrWired=" + isWifiOrWired +
                ", networkMode='" + networkMode + '\'' +
                ", wifiStrength='" + wifiStrength + '\'' +
                ", cellularRssi='" + cellularRssi + '\'' +
                ", iccid='" + iccid + '\'' +
                ", imei='" + imei + '\'' +
                ", imsi='" + imsi + '\'' +
                ", cgsn='" + cgsn + '\'' +
                '}';
    }
}
