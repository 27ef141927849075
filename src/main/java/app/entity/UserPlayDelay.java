/*
 * Data holder for one play-delay record tied to a user and a device: row id, app versionCode,
 * userId, deviceId, deviceMac, createTime and deviceType. It has the same seven fields and
 * constructor order as UserPlayNoImage and UserPlayTime, and its table is migrated with the others
 * on upgrade.
 */
package app.entity;

/**
 * 用户播放延迟记录
 */
public class UserPlayDelay {

    public Long    id;

    public long    versionCode;

    public long    userId;

    public long    deviceId;

    public String  deviceMac;

    public long    createTime;

    public String  deviceType;

    /**
     * Arguments run id, versionCode, userId, deviceId, deviceMac, createTime, deviceType; userId
     * and createTime sit in other places than in AppCrash, and as they are all longs a swap still
     * compiles.
     */
    public UserPlayDelay(Long id, long versionCode, long userId, long deviceId,
            String deviceMac, long createTime, String deviceType) {
        this.id = id;
        this.versionCode = versionCode;
        this.userId = userId;
        this.deviceId = deviceId;
        this.deviceMac = deviceMac;
        this.createTime = createTime;
        this.deviceType = deviceType;
    }

    public UserPlayDelay() {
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
}
