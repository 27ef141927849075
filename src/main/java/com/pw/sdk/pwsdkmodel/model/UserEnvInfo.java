/*
 * Collects a snapshot of the app, phone and user environment: time, app build and version, country
 * code, lan, network, region, server code, OS name and version, time zone, user identity, login
 * server IP, platform, flavorMarket, brand, hardware and caid. Each of its 23 fields has a getter
 * and a setter that store values as given. Strings left unset therefore read as null and numbers
 * as 0, except platform, which starts as "Android". toString prints every field on one line.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

public class UserEnvInfo {
    /**
     * Kept apart from timeStamp; nothing here derives one from the other or keeps the two in step.
     */
    private String timeStr;
    private long timeStamp;
    /**
     * appBuild and appCode are separate ints, and nothing ties them to each other or to the
     * appVersion string.
     */
    private int appBuild;
    private String appVersion;
    private int appCode;
    private String countryCode;
    private String deviceString;
    private String lan;
    private String network;
    private String region;
    private String serverCode;
    private String systemName;
    private String systemVersion;
    /**
     * Plain int with no stated unit and no range check in the setter.
     */
    private int timeZone;
    private String userName;
    private String userServerName;
    /**
     * Stored as a String here, while PwServerCredential keeps its userId as an int, so passing a
     * value between the two needs an explicit conversion.
     */
    private String userId;
    private String loginServerIp;
    /**
     * Only field that starts non-null. getPlatform returns "Android" until setPlatform replaces
     * it, and setPlatform(null) leaves it null.
     */
    private String platform = "Android";
    private String flavorMarket;
    private String brand;
    private String hardware;
    private String caid;

    public int getAppBuild() {
        return appBuild;
    }

    public int getAppCode() {
        return appCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getCaid() {
        return caid;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeviceString() {
        return deviceString;
    }

    public String getFlavorMarket() {
        return flavorMarket;
    }

    public String getHardware() {
        return hardware;
    }

    public String getLan() {
        return lan;
    }

    public String getLoginServerIp() {
        return loginServerIp;
    }

    public String getNetwork() {
        return network;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRegion() {
        return region;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserServerName() {
        return userServerName;
    }

    public void setAppBuild(int appBuild) {
        this.appBuild = appBuild;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCaid(String caid) {
        this.caid = caid;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceString(String deviceString) {
        this.deviceString = deviceString;
    }

    public void setFlavorMarket(String flavorMarket) {
        this.flavorMarket = flavorMarket;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setLoginServerIp(String loginServerIp) {
        this.loginServerIp = loginServerIp;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserServerName(String userServerName) {
        this.userServerName = userServerName;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints every field in declaration order, with strings quoted so unset ones appear as
        // 'null'. User name, user id and login server IP are printed as stored.
        return "UserEnvInfo{" +
                "timeStr='" + timeStr + '\'' +
                ", timeStamp=" + timeStamp +
                ", appBuild=" + appBuild +
                ", appVersion='" + appVersion + '\'' +
                ", appCode=" + appCode +
                ", countryCode='" + countryCode + '\'' +
                ", deviceString='" + deviceString + '\'' +
                ", lan='" + lan + '\'' +
                ", network='" + network + '\'' +
                ", region='" + region + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", systemName='" + systemName + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", timeZone=" + timeZone +
                ", userName='" + userName + '\'' +
                ", userServerName='" + userServerName + '\'' +
                ", userId='" + userId + '\'' +
                ", loginServerIp='" + loginServerIp + '\'' +
                ", platform='" + platform + '\'' +
                ", flavorMarket='" + flavorMarket + '\'' +
                ", brand='" + brand + '\'' +
                ", hardware='" + hardware + '\'' +
                ", caid='" + caid + '\'' +
                '}';
    }
}
