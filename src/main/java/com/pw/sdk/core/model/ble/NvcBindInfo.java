/*
 * Groups Wi-Fi credentials, a user name, a user password value, a server code, a language and a
 * time zone offset into one Serializable object. Gson maps each field to the JSON key in its
 * @SerializedName, so the Java field names can change freely, but the annotation strings fix the
 * JSON format. Every getter and setter passes values through unchanged. There is no validation,
 * and no defaults beyond null for the strings and 0 for the offset.
 */
package com.pw.sdk.core.model.ble;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NvcBindInfo implements Serializable {


    @SerializedName("wifi_ssid")
    private String wifiSsid;
    @SerializedName("wifi_passwd")
    private String wifiPasswd;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_passwdMD5")
    private String userPasswdMd5;
    @SerializedName("server_code")
    private String serverCode;

    @SerializedName("language")
    private String language;

    /**
     * Primitive int: when the key is missing from the JSON it stays at 0, which can't be told
     * apart from a real zero offset.
     */
    @SerializedName("timezone_offset")
    private int timezoneOffset;


    public String getLanguage() {
        return language;
    }

    public String getServerCode() {
        return serverCode;
    }

    public int getTimezoneOffset() {
        return timezoneOffset;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPasswdMd5() {
        return userPasswdMd5;
    }

    public String getWifiPasswd() {
        return wifiPasswd;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setTimezoneOffset(int timezoneOffset) {
        this.timezoneOffset = timezoneOffset;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPasswdMd5(String userPasswdMd5) {
        this.userPasswdMd5 = userPasswdMd5;
    }

    public void setWifiPasswd(String wifiPasswd) {
        this.wifiPasswd = wifiPasswd;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    @Override
    public String toString() {
        return "NvcBindInfo{" +
                "wifiSsid='" + wifiSsid + '\'' +
                ", wifiPasswd='" + wifiPasswd + '\'' +
                ", userName='" + userName + '\'' +
                ", userPasswdMd5='" + userPasswdMd5 + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", language='" + language + '\'' +
                ", timezoneOffset=" + timezoneOffset +
                '}';
    }
}
