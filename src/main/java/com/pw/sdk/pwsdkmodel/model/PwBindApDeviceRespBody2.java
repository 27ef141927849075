/*
 * Holds the second part of a device's AP-setup reply: the protocol version, gateway and server
 * addresses kept as ints, user ID, time zone, Wi-Fi name, key and key digest, server name,
 * language, router BSSID, an ack byte, user name and session. Every field is a plain property with
 * a getter and a setter and no validation, so nulls and any int or byte value are kept as given.
 * toString routes the Wi-Fi key and the session through LogMasker, and clone builds a
 * field-by-field copy.
 */
package com.pw.sdk.pwsdkmodel.model;

import app.log.LogMasker;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * AP配网设备应答信息2参数类
 */

public class PwBindApDeviceRespBody2 implements Serializable, Cloneable {

    /**
     * 软件协议版本号
     */
    private int     version;

    /**
     * 默认网关IP
     */
    private int     gatewayIp;

    /**
     * 服务器IP
     */
    private int     mgrIp;

    /**
     * 用户ID
     */
    private int     userId;

    /**
     * 时区
     */
    private int     timezone;

    /**
     * WIFI名称
     */
    private String  ssid;

    /**
     * WIFI密码
     */
    private String  ssidKey;

    /**
     * WIFI密码转换的 Md5 码
     */
    private String  ssidKeyMd5;

    /**
     * 服务器名称
     */
    private String  serverName;

    /**
     * 语言
     */
    private String  language;

    /**
     * 路由器的MAC地址（BSSID）
     */
    private String  bSSID;

    /**
     * 应答标志
     */
    private byte    appAck;

    /**
     * 用户名
     */
    private String  userName;

    /**
     * 会话标识
     */
    private String session;

    /**
     * @return 应答标志
     */
    public byte getAppAck() {
        return appAck;
    }

    /**
     * @return 默认网关IP
     */
    public int getGatewayIp() {
        // The value is returned exactly as stored, and this class does no conversion between the
        // int and any dotted address form.
        return gatewayIp;
    }

    /**
     * @return 语言
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @return 服务器IP
     */
    public int getMgrIp() {
        return mgrIp;
    }

    /**
     * @return 服务器名称
     */
    public String getServerName() {
        return serverName;
    }

    /**
     * @return 会话标识
     */
    public String getSession() {
        return session;
    }

    /**
     * @return WIFI名称
     */
    public String getSsid() {
        return ssid;
    }

    /**
     * @return WIFI密码
     */
    public String getSsidKey() {
        // Returns the unmasked key, because only toString applies LogMasker, so code that logs
        // this value directly prints it in full.
        return ssidKey;
    }

    /**
     * @return WIFI密码转换的 Md5 码
     */
    public String getSsidKeyMd5() {
        // Nothing here derives this digest from ssidKey, since the two are set independently and
        // differ if only one setter is called.
        return ssidKeyMd5;
    }

    /**
     * @return 时区
     */
    public int getTimezone() {
        return timezone;
    }

    /**
     * 用户ID
     * @return userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 用户名
     * @return userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 软件协议版本号
     * @return version
     */
    public int getVersion() {
        return version;
    }

    /**
     * @return 路由器的MAC地址（BSSID）
     */
    public String getbSSID() {
        return bSSID;
    }

    /**
     * @param appAck 应答标志
     */
    public void setAppAck(byte appAck) {
        // Java byte is signed, so a value above 127, such as 0xFF, reads back as -1 through
        // getAppAck and toString.
        this.appAck = appAck;
    }

    /**
     * @param gatewayIp 默认网关IP
     */
    public void setGatewayIp(int gatewayIp) {
        this.gatewayIp = gatewayIp;
    }

    /**
     * @param language 语言
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * @param mgrIp 服务器IP
     */
    public void setMgrIp(int mgrIp) {
        this.mgrIp = mgrIp;
    }

    /**
     * @param serverName 服务器名称
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * @param session 会话标识
     */
    public void setSession(String session) {
        this.session = session;
    }

    /**
     * @param ssid WIFI名称
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * @param ssidKey WIFI密码
     */
    public void setSsidKey(String ssidKey) {
        this.ssidKey = ssidKey;
    }

    /**
     * @param ssidKeyMd5 WIFI密码转换的 Md5 码
     */
    public void setSsidKeyMd5(String ssidKeyMd5) {
        this.ssidKeyMd5 = ssidKeyMd5;
    }

    /**
     * @param timezone 时区
     */
    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    /**
     * 用户ID
     * @param userId userId
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 用户名
     * @param userName userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 软件协议版本号
     * @param version version
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * @param bSSID 路由器的MAC地址（BSSID）
     */
    public void setbSSID(String bSSID) {
        this.bSSID = bSSID;
    }

    @Override
    @NonNull
    public String toString() {
        // ssidKeyMd5 is left out of this string. ssidKey goes through LogMasker.maskString and
        // session through LogMasker.describeHead instead of being appended raw. ssid, userName and
        // the other fields print directly, and a null string shows as null inside the quotes.
        return "PwBindApDeviceRespBody2{" +
                "version=" + version +
                ", gatewayIp=" + gatewayIp +
                ", mgrIp=" + mgrIp +
                ", userId=" + userId +
                ", timezone=" + timezone +
                ", ssid='" + ssid + '\'' +
                ", ssidKey='" + LogMasker.maskString(ssidKey) + '\'' +
                ", serverName='" + serverName + '\'' +
                ", language='" + language + '\'' +
                ", bSSID='" + bSSID + '\'' +
                ", appAck=" + appAck +
                ", userName='" + userName + '\'' +
                ", session='" + LogMasker.describeHead(session) + '\'' +
                '}';
    }

    @Override
    @NonNull
    public PwBindApDeviceRespBody2 clone() {
        // Builds a new instance and copies all fourteen fields one by one instead of using
        // super.clone(). Any field added to the class must also be copied here, or the clone keeps
        // that field's default value.
        PwBindApDeviceRespBody2 obj = new PwBindApDeviceRespBody2();
        obj.version = this.version;
        obj.gatewayIp = this.gatewayIp;
        obj.mgrIp = this.mgrIp;
        obj.userId = this.userId;
        obj.timezone = this.timezone;
        // Strings are immutable, so sharing these references leaves the copy unaffected by later
        // setter calls on the source.
        obj.ssid = this.ssid;
        obj.ssidKey = this.ssidKey;
        obj.ssidKeyMd5 = this.ssidKeyMd5;
        obj.serverName = this.serverName;
        obj.language = this.language;
        obj.bSSID = this.bSSID;
        obj.appAck = this.appAck;
        obj.userName = this.userName;
        obj.session = this.session;
        return obj;
    }
}
