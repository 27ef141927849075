/*
 * Holds the fields a bind request carries: a Wi-Fi SSID and password, a user name, a password
 * value under the JSON key user_passwdMD5, a server code, a language and a timezone offset. Gson
 * maps these to snake_case keys and leaves absent keys as null or 0. Each field has a plain getter
 * and setter with no checks, so null values pass through unchanged.
 */
package com.pw.sdk.pwsdkmodel.model.ble;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NvcBindInfo implements Serializable {

    @SerializedName("wifi_ssid")
    private String wifiSsid;

    @SerializedName("wifi_passwd")
    private String wifiPasswd;

    @SerializedName("user_name")
    private String userName;

    /**
     * Nothing here computes a digest; the setter stores whatever string it receives.
     */
    @SerializedName("user_passwdMD5")
    private String userPasswdMd5;

    @SerializedName("server_code")
    private String serverCode;

    @SerializedName("language")
    private String language;

    /**
     * Plain int with no unit enforced here; 0 is both the default and a real offset, so an absent
     * key cannot be told apart from a zero offset.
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

    /**
     * Lists all seven fields in declaration order, with string values quoted and the offset
     * unquoted.
     */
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
