/*
 * Holds what is recorded when a user binds a device: user name, uuid, firmware version, country
 * code, OS type and bind time. It can be filled by the no-arg constructor followed by the setters,
 * or in one step by the six-argument constructor. The fields are package-private, so classes in
 * the same package can also read and write them directly.
 */
package com.pw.sdk.pwsdkmodel.param.bind;

public class ParamAppBindInfo {
    String userName;
    String uuid;
    String firmwareVersion;
    String countryCode;
    int osType;
    //用户绑定的时间
    long bindTime;

    /**
     * Leaves the strings null and the numbers 0 until the setters run.
     */
    public ParamAppBindInfo() {
    }

    public long getBindTime() {
        return bindTime;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getOsType() {
        return osType;
    }

    public String getUserName() {
        return userName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public ParamAppBindInfo(String userName, String uuid, String firmwareVersion, String countryCode, int osType, long bindTime) {
        this.userName = userName;
        this.uuid = uuid;
        this.firmwareVersion = firmwareVersion;
        this.countryCode = countryCode;
        this.osType = osType;
        this.bindTime = bindTime;
    }
}
