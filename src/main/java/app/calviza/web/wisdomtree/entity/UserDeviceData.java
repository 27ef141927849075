package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Request body that queryDeviceSupportedAbility posts to get back a list of DeviceAbilityData. It
 * identifies the user by id and name, the app by code and version, gives a country code, and lists
 * the devices to look up.
 */
public class UserDeviceData implements Serializable {
    private String appCode;
    private String appVersion;
    private String countryCode;
    /**
     * Holds the devices to look up. The setter stores the reference as given, and the field is
     * null until it is set.
     */
    private List<DeviceInfo> deviceList;
    private String userId;
    private String userName;

    public String getAppCode() {
        return appCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public List<DeviceInfo> getDeviceList() {
        return deviceList;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }


    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeviceList(List<DeviceInfo> deviceList) {
        this.deviceList = deviceList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints deviceList first and then the identity fields. Concatenation turns a null list or
        // null string into the text null instead of throwing.
        return "UserDeviceData{" +
                "deviceList=" + deviceList +
                ", userId='" + userId + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", appCode='" + appCode + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
