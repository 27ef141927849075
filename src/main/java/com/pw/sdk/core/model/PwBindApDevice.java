/*
 * Device info reported during AP-mode network setup. It covers protocol version, product type,
 * software version, MAC, bind status, bind structure version, the hotspot SSID, and two further
 * strings, lang and extensive. It is a plain mutable holder with no checks. Numbers default to 0
 * and strings to null until set, and toString lists every field with the strings quoted. Unlike
 * the other reply classes here, it does not implement Serializable.
 */
package com.pw.sdk.core.model;

/**
 * AP配网获取设备信息响应实体类
 */

public class PwBindApDevice {

    /**
     * 协议版本号
     */
    private int protocolVer;

    /**
     * 产品厂商型号
     */
    private String ipcType;

    /**
     * 软件版本号
     */
    private String version;

    /**
     * Mac Id
     */
    private String macId;

    /**
     * 设备绑定状态
     */
    private int bindStatus;

    /**
     * 设备绑定结构版本号
     */
    private int bindVer;

    /**
     * 设备热点名称
     */
    private String apSsid;

    /**
     * These two strings carry no description; they are stored and returned unchanged.
     */
    private String lang;
    private String extensive;

    public String getApSsid() {
        return apSsid;
    }

    /**
     * The bind status is a raw int with no constants defined in this class.
     */
    public int getBindStatus() {
        return bindStatus;
    }

    public int getBindVer() {
        return bindVer;
    }

    public String getExtensive() {
        return extensive;
    }

    public String getIpcType() {
        return ipcType;
    }

    public String getLang() {
        return lang;
    }

    public String getMacId() {
        return macId;
    }

    public int getProtocolVer() {
        return protocolVer;
    }

    public String getVersion() {
        return version;
    }

    public void setApSsid(String apSsid) {
        this.apSsid = apSsid;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setBindVer(int bindVer) {
        this.bindVer = bindVer;
    }

    public void setExtensive(String extensive) {
        this.extensive = extensive;
    }

    public void setIpcType(String ipcType) {
        this.ipcType = ipcType;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public void setProtocolVer(int protocolVer) {
        this.protocolVer = protocolVer;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Strings are quoted, so an empty value shows as '' and a null one as 'null'.
        return "PwBindApDevice{"
                + "protocolVer="
                + protocolVer
                + ", ipcType='"
                + ipcType
                + '\''
                + ", version='"
                + version
                + '\''
                + ", macId='"
                + macId
                + '\''
                + ", bindStatus="
                + bindStatus
                + ", bindVer="
                + bindVer
                + ", apSsid='"
                + apSsid
                + '\''
                + ", lang='"
                + lang
                + '\''
                + ", extensive='"
                + extensive
                + '\''
                + '}';
    }
}
