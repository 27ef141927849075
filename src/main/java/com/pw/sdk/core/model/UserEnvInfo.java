/*
 * Holds a snapshot of environment details (app, system, device, locale, network and user) in plain
 * fields, each with a getter and a setter, and prints all twenty-two of them on one line through
 * toString. No field is checked or derived from another, so each value stays exactly as the caller
 * set it. platform is the only field with an initial value, "Android"; the others start at null or
 * 0.
 */
package com.pw.sdk.core.model;

/**
 * entity class which use for save local environment information
 */
public class UserEnvInfo {
    /**
     * timeStr and timeStamp are set independently, and nothing here keeps the text in step with
     * the number.
     */
    private String timeStr;
    /**
     * Stored as a long; a value of 0 means it was never set.
     */
    private long timeStamp;     //unix timestamp
    /**
     * appBuild and appCode are separate ints with no link between them, and both default to 0.
     */
    private int appBuild;
    private String appVersion;
    private int appCode;
    private String countryCode;
    private String deviceString;
    private String lan;
    private String network;
    /**
     * region and serverCode are separate strings, and nothing here checks that they agree.
     */
    private String region;
    private String serverCode;
    private String systemName;
    private String systemVersion;
    /**
     * A plain int with no range check; the caller decides what unit it holds.
     */
    private int timeZone;
    private String userName;
    private String userServerName;
    /**
     * userId is text here, unlike the int ids in the other model classes, so it is stored and
     * printed exactly as given.
     */
    private String userId;
    private String loginServerIp;
    /**
     * setPlatform can overwrite this value, including with null, and toString then prints it as
     * 'null'.
     */
    private String platform = "Android";
    private String flavorMarket;
    private String brand;
    private String hardware;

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



    /**
     * Setters store the value as given. There is no copy method, so a change made to a shared
     * instance is seen by everyone who holds it.
     */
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

    /**
     * Stored without checks, so a negative or zero value is kept as given.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Takes a String, so the caller must convert a numeric id; no trimming or validation happens
     * here.
     */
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
    public String toString() {
        // Strings are quoted and numbers are not, so a missing appVersion shows as 'null' while an
        // unset appCode shows as 0.
        return "UserEnvInfo{" + "timeStr='" + timeStr + '\'' + ", timeStamp=" + timeStamp + ", appBuild=" + appBuild + ", appVersion='" + appVersion + '\'' + ", appCode=" + appCode + ", countryCode='" + countryCode + '\'' + ", deviceString='" + deviceString + '\'' + ", lan='" + lan + '\'' + ", network='" + network + '\'' + ", region='" + region + '\'' + ", serverCode='" + serverCode + '\'' + ", systemName='" + systemName + '\'' + ", systemVersion='" + systemVersion + '\'' + ", timeZone=" + timeZone + ", userName='" + userName + '\'' + ", userServerName='" + userServerName + '\'' + ", userId='" + userId + '\'' + ", loginServerIp='" + loginServerIp + '\'' + ", platform='" + platform + '\'' + ", flavorMarket='" + flavorMarket + '\'' + ", brand='" + brand + '\'' + ", hardware='" + hardware + '\'' + '}';
    }
}
