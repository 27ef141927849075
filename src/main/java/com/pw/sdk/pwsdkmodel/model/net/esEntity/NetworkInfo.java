/*
 * Describes the network of the device or carrier behind a log event, as opposed to the phone's own
 * network in PhoneNetworkInfo. It keeps cellular identifiers and signal strengths as strings, a
 * numeric link code, and a mode string that starts as NET_UNKNOWN. toString prints every field.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NetworkInfo {

    /**
     * Mode values for networkMode. The strings are kept exactly, including case, so compare with
     * these constants rather than with typed literals.
     */
    public static final String NET_WIFI = "WiFi";

    public static final String NET_WIRED = "Wired";
    
    public static final String NET_4G = "4g";

    public static final String NET_UNKNOWN = "unknown";

    /**
     * A source-only marker with no members that names the set of NET_* strings; by itself it adds
     * no compile-time check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkMode {
    }

    private String cellularRssi; //4G信号强度

    private String cgsn; //4G模块IMEI
    
    private String iccid; //SIMID，4G设备才有，包含4G信号

    private String imei; //手机串码,安卓手机特有，通信中已经废弃
    
    private String imsi; //手机卡订户识别码（IMSI）,包含运营商信息
    
    /**
     * 0 is also Java's default, so an instance that was never set reports 4G here.
     */
    private int isWifiOrWired; //是否WIFI或有线,0: 4G , 1: WIFI , 2: 有限网
    
    /**
     * Stored as a String, so the numeric codes are kept as text such as "1".
     */
    private String netType; //网络类型,有固定4G , WIFI 或者unknow , 直接写1 , 2 ,0 就行
    
    /**
     * Starts as NET_UNKNOWN rather than null, so a record whose mode is never set still reports
     * unknown. Calling setNetworkMode(null) replaces that with null.
     */
    private String networkMode = NET_UNKNOWN; //网络模式,组件自动赋值 {@link NetworkMode} 定义
    
    private String networkOperator; //运营商,二补一：wifi运营商为”wifi”
    
    private String wifiStrength; //Wi-Fi信号强度

    public String getCellularRssi() {
        return cellularRssi;
    }

    public String getCgsn() {
        return cgsn;
    }

    public String getIccid() {
        return iccid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public int getIsWifiOrWired() {
        return isWifiOrWired;
    }
    
    public String getNetType() {
        return netType;
    }
    
    public String getNetworkMode() {
        return networkMode;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }
    
    public String getWifiStrength() {
        return wifiStrength;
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
        return "NetworkInfo{" + "netType='" + netType + '\'' + ", networkOperator='" + networkOperator + '\''
                + ", isWifiOrWired=" + isWifiOrWired + ", networkMode='" + networkMode + '\'' + ", wifiStrength='"
                + wifiStrength + '\'' + ", cellularRssi='" + cellularRssi + '\'' + ", iccid='" + iccid + '\'' + ", imei='" + imei + '\''
                + ", imsi='" + imsi + '\'' + ", cgsn='" + cgsn + '\'' +
                '}';
    }
}
