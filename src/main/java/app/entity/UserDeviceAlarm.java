/*
 * Data holder for a device alarm record with row id, app versionCode, createTime, userId and an
 * int alarmType.
 */
package app.entity;

public class UserDeviceAlarm {

    public Long    id;

    public long    versionCode;

    public long    createTime;

    public long    userId;

    public int alarmType;

    public UserDeviceAlarm(Long id, long versionCode, long createTime,
            long userId, int alarmType) {
        this.id = id;
        this.versionCode = versionCode;
        this.createTime = createTime;
        this.userId = userId;
        this.alarmType = alarmType;
    }

    public UserDeviceAlarm() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public long getVersionCode() {
        return versionCode;
    }

    /**
     * The only setter; the other fields are set through the five-argument constructor or by
     * assigning the public fields directly.
     */
    public void setId(Long id) {
        this.id = id;
    }
}
