package com.pw.sdk.android.web;

/**
 * What FragmentCloud puts into the purchase page's query string for one camera: the account name,
 * the camera and its type, the app code, the page to open, the server and region, online state,
 * MAC and the camera's name.
 */
public class PurchaseParam {
    private int cameraId;
    private String name;
    private String deviceType;
    private int osType;
    private int pageSign;
    private String serverCode;
    private String countryCode;
    private int online;
    private String mac;
    private String deviceName;

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public int getPageSign() {
        return pageSign;
    }

    public void setPageSign(int pageSign) {
        this.pageSign = pageSign;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
