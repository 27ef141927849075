/*
 * Mutable bean holding a device's access-point binding details: protocol and binding versions, MAC
 * ID, device type, firmware version, binding status, AP SSID, language and an extra text field.
 * Each field has its own getter and setter with no checks. toString prints all nine fields for
 * logging.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwBindApDevice {

    /**
     * protocolVer, bindStatus and bindVer are int codes that start at 0, so an unset value reads
     * the same as a reported 0.
     */
    private int protocolVer;
    private String macId;
    private String ipcType;
    private String version;
    private int bindStatus;
    private int bindVer;
    private String apSsid;
    private String lang;
    /**
     * Free-form extra text, stored as given; this class does not parse it.
     */
    private String extensive;

    public String getApSsid() {
        return apSsid;
    }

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
    public java.lang.String toString() {
        return "PwBindApDevice{" +
                "protocolVer=" + protocolVer +
                ", ipcType='" + ipcType + '\'' +
                ", version='" + version + '\'' +
                ", macId='" + macId + '\'' +
                ", bindStatus=" + bindStatus +
                ", bindVer=" + bindVer +
                ", apSsid='" + apSsid + '\'' +
                ", lang='" + lang + '\'' +
                ", extensive='" + extensive + '\'' +
                '}';
    }
}
