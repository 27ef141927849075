/*
 * Holds one device's saved usage record: which app, user and device it belongs to, whether it is
 * used indoors or outdoors, how it is installed and what it is used for. Plain getters and setters
 * read and write each field. isIndoor turns the indoor/outdoor code into a yes/no, and toString
 * builds a log line. Instances travel inside ModelDeviceUseList and can be Java-serialized along
 * with it.
 */
package app.calviza.web.wisdomtree.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * 设备用途
 */
public class ModelDeviceUseInfo implements Serializable {

    /**使用app  与appid对应*/
    private int appCode;
    private String countryCode;
    /**设备表里面的数据id*/
    private int deviceId;
    /**设备唯一标识*/
    private String deviceUuid;
    /**用户id*/
    private long userId;
    /**用户账号*/
    private String userAccount;
    /**室内外用途  0-室内（默认），1-室外*/
    private int indoorOutdoor;
    /**安装方式*/
    private Integer installType;
    /**使用用途*/
    private String deviceUsage;
    /**用户选择储存：&分割的字符串*/
    private String usageType;

    public int getAppCode() {
        return appCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceUsage() {
        return deviceUsage;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public int getIndoorOutdoor() {
        return indoorOutdoor;
    }

    /**
     * installType is a boxed Integer, so it stays null until set, and callers must check for null
     * before unboxing it into an int.
     */
    @Nullable
    public Integer getInstallType() {
        return installType;
    }

    public String getUsageType() {
        return usageType;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Only code 0 counts as indoor; 1 and any other value, such as 2 or -1, give false. A freshly
     * created object has indoorOutdoor 0, so it reports indoor until the setter is called.
     */
    public boolean isIndoor(){
        return indoorOutdoor == 0;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceUsage(String deviceUsage) {
        this.deviceUsage = deviceUsage;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setIndoorOutdoor(int indoorOutdoor) {
        this.indoorOutdoor = indoorOutdoor;
    }

    public void setInstallType(Integer installType) {
        this.installType = installType;
    }

    public void setUsageType(String usageType) {
        this.usageType = usageType;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    @NonNull
    public String toString() {
        // The text starts with the label ModelDeviceUseData and leaves out appCode, so log
        // searches need that label and appCode must be read through its getter.
        return "ModelDeviceUseData{" +
                "countryCode='" + countryCode + '\'' +
                ", deviceId=" + deviceId +
                ", deviceUuid='" + deviceUuid + '\'' +
                ", userId=" + userId +
                ", userAccount='" + userAccount + '\'' +
                ", indoorOutdoor=" + indoorOutdoor +
                ", installType=" + installType +
                ", deviceUsage='" + deviceUsage + '\'' +
                ", usageType='" + usageType + '\'' +
                '}';
    }
}
