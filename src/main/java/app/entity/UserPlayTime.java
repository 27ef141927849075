/*
 * Data holder for one play record tied to a user and a device: row id, app versionCode, userId,
 * deviceId, deviceMac, createTime and deviceType. Its fields and constructor are the same as
 * UserPlayDelay and UserPlayNoImage, it is one of the tables migrated on upgrade, and unlike those
 * two it also has a toString.
 */
package app.entity;

/**
 * 用户播放画面记录
 */
public class UserPlayTime {

    public Long   id;

    public long   versionCode;

    public long   userId;

    public long   deviceId;

    public String deviceMac;

    public long   createTime;

    public String deviceType;

    /**
     * Arguments run id, versionCode, userId, deviceId, deviceMac, createTime, deviceType;
     * createTime comes after the device fields, unlike AppCrash where it comes second, and the
     * long arguments can be swapped without a compile error.
     */
    public UserPlayTime(Long id, long versionCode, long userId, long deviceId,
            String deviceMac, long createTime, String deviceType) {
        this.id = id;
        this.versionCode = versionCode;
        this.userId = userId;
        this.deviceId = deviceId;
        this.deviceMac = deviceMac;
        this.createTime = createTime;
        this.deviceType = deviceType;
    }

    public UserPlayTime() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Quotes deviceMac and deviceType and prints a null id, MAC or type as null.
     */
    @Override
    public String toString() {
        return "UserPlayTime{" +
                "id=" + id +
                ", versionCode=" + versionCode +
                ", userId=" + userId +
                ", deviceId=" + deviceId +
                ", deviceMac='" + deviceMac + '\'' +
                ", createTime=" + createTime +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }
}
