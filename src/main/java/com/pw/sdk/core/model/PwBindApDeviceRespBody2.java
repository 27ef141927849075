/*
 * Second AP bind reply body, carrying network and account details. It holds a version, gateway and
 * management IPs as ints, a user id, a timezone value, the SSID and its key, a server name,
 * language, BSSID, one ack byte, a user name and a session string. toString passes the key through
 * SensitiveHandler.maskKey and the session through SensitiveHandler.maskSession; every other field
 * prints unchanged. clone copies each field into a new instance through the setters. Because all
 * fields are primitives or Strings, the copy shares no mutable state.
 */
package com.pw.sdk.core.model;

import CoverStateHelper.SensitiveHandler;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 设备信息实体
 *
 */

public class PwBindApDeviceRespBody2 implements Serializable, Cloneable {

    private int version;
    /**
     * Both IPs are held as single ints rather than dotted strings; this class fixes no byte order
     * for them.
     */
    private int gatewayIp;
    private int mgrIp;
    private int userId;
    /**
     * The timezone is a raw int whose unit is not defined in this class.
     */
    private int timezone;
    private String ssid;
    private String ssidKey;
    private String serverName;
    private String language;
    private String bSSID;
    /**
     * Java bytes are signed, so an ack value above 127 reads back negative; for example, 0xFF
     * reads as -1.
     */
    private byte appAck;
    private String userName;
    private String session;

    public byte getAppAck() {
        return appAck;
    }

    public int getGatewayIp() {
        return gatewayIp;
    }

    public String getLanguage() {
        return language;
    }

    public int getMgrIp() {
        return mgrIp;
    }

    public String getServerName() {
        return serverName;
    }

    public String getSession() {
        return session;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSsidKey() {
        return ssidKey;
    }

    public int getTimezone() {
        return timezone;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getVersion() {
        return version;
    }

    /**
     * The getter and setter keep the field's lower-case "b" (getbSSID and setbSSID), so renaming
     * the field means renaming both.
     */
    public String getbSSID() {
        return bSSID;
    }

    public void setAppAck(byte appAck) {
        this.appAck = appAck;
    }

    public void setGatewayIp(int gatewayIp) {
        this.gatewayIp = gatewayIp;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMgrIp(int mgrIp) {
        this.mgrIp = mgrIp;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSsidKey(String ssidKey) {
        this.ssidKey = ssidKey;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setbSSID(String bSSID) {
        this.bSSID = bSSID;
    }

    @NonNull
    @Override
    public String toString() {
        // Only ssidKey and session are masked; userName, ssid and the IPs are printed as stored.
        return "PwBindApDeviceRespBody2{"
                + "version="
                + version
                + ", gatewayIp="
                + gatewayIp
                + ", mgrIp="
                + mgrIp
                + ", userId="
                + userId
                + ", timezone="
                + timezone
                + ", ssid='"
                + ssid
                + '\''
                + ", ssidKey='"
                + SensitiveHandler.maskKey(ssidKey)
                + '\''
                + ", serverName='"
                + serverName
                + '\''
                + ", language='"
                + language
                + '\''
                + ", bSSID='"
                + bSSID
                + '\''
                + ", appAck="
                + appAck
                + ", userName='"
                + userName
                + '\''
                + ", session='"
                + SensitiveHandler.maskSession(session)
                + '\''
                + '}';
    }

    @NonNull
    @Override
    public PwBindApDeviceRespBody2 clone() {
        // Every field is copied one by one. A field added later must also be added here, or clones
        // will silently lose it.
        PwBindApDeviceRespBody2 papd = new PwBindApDeviceRespBody2();
        papd.setVersion(version);
        papd.setGatewayIp(gatewayIp);
        papd.setMgrIp(mgrIp);
        papd.setUserId(userId);
        papd.setTimezone(timezone);
        papd.setSsid(ssid);
        papd.setSsidKey(ssidKey);
        papd.setServerName(serverName);
        papd.setLanguage(language);
        papd.setbSSID(bSSID);
        papd.setAppAck(appAck);
        papd.setUserName(userName);
        papd.setSession(session);
        return papd;
    }
}
