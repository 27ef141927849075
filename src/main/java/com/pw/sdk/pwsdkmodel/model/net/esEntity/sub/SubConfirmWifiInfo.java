/*
 * Carries an SSID, a password MD5 string, the ssidFromIpc flag and a PwModApWifi entry. The first
 * three have no setters, so only the three-argument constructor or Gson reflection fills them;
 * only wifiInfo can be changed afterwards.
 */
package com.pw.sdk.pwsdkmodel.model.net.esEntity.sub;

import com.google.gson.annotations.SerializedName;
import com.pw.sdk.pwsdkmodel.model.PwModApWifi;

public class SubConfirmWifiInfo {

    /**
     * No SerializedName annotation, so Gson uses the field name; defaults to false.
     */
    private boolean ssidFromIpc;

    @SerializedName("ssid")
    private String ssid;

    @SerializedName("passwordMd5")
    private String passwordMd5;

    @SerializedName("wifiInfo")
    private PwModApWifi wifiInfo;

    
    public SubConfirmWifiInfo() {
    }

    public String getPasswordMd5() {
        return passwordMd5;
    }

    public String getSsid() {
        return ssid;
    }

    public PwModApWifi getWifiInfo() {
        return wifiInfo;
    }

    public boolean isSsidFromIpc() {
        return ssidFromIpc;
    }

    public void setWifiInfo(PwModApWifi wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    @Override
    public String toString() {
        return "SubConfirmWifiInfo{" +
                "ssidFromIpc=" + ssidFromIpc +
                ", ssid='" + ssid + '\'' +
                ", passwordMd5='" + passwordMd5 + '\'' +
                ", wifiInfo=" + wifiInfo +
                '}';
    }

    /**
     * Leaves wifiInfo null; call setWifiInfo to attach it.
     */
    public SubConfirmWifiInfo(
            boolean ssidFromIpc,
            String ssid,
            String passwordMd5
    ) {
        this.ssidFromIpc = ssidFromIpc;
        this.ssid = ssid;
        this.passwordMd5 = passwordMd5;
    }

}
