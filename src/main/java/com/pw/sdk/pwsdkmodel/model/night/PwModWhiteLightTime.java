package com.pw.sdk.pwsdkmodel.model.night;

import app.log.LogUtil;

import androidx.annotation.NonNull;

/**
 * 白光灯时间配置
 */
public class PwModWhiteLightTime implements Cloneable {
    private int deviceId;
    private int userId;
    /**
     * 白光灯开始时间
     */
    private int startTimeOffset;
    /**
     * 白光灯结束时间
     */
    private int endTimeOffset;
    /**
     * enableWhiteLightTime enabled
     * <p>
     * 0 disable
     * 1 enable
     */
    private int enable;

    /**
     * 获取设备ID
     *
     * @return deviceId
     */
    public int getDeviceId() {
        return deviceId;
    }

    /**
     * enableWhiteLightTime enabled
     *
     * @return enable
     */
    public int getEnable() {
        return enable;
    }

    /**
     * startTimeOffset end timeOffset
     * count hour
     *
     * @return hour
     */
    public int getEndHour() {
        // The offset is in seconds, so this uses whole-hour division. For example, 27000 gives 7
        // and 86400 gives 24, since there is no range check.
        return endTimeOffset / 3600;
    }

    /**
     * startTimeOffset end timeOffset
     * count min
     *
     * @return min
     */
    public int getEndMin() {
        // Both branches give the same result for any offset: below one hour, offset / 60 equals
        // (offset % 3600) / 60. For example, 27000 gives 30 and 1800 gives 30.
        return getEndHour() == 0 ? (endTimeOffset / 60) : ((endTimeOffset % 3600) / 60);
    }

    /**
     * 获取 白光灯结束时间
     *
     * @return endTimeOffset
     */
    public int getEndTimeOffset() {
        return endTimeOffset;
    }

    /**
     * eg. hour=3600 return 1
     *
     * @param timeOffset timeOffset
     * @return hour
     */
    @Deprecated
    public int getHour(int timeOffset) {
        // Same rule as getStartHour and getEndHour, but for any given offset in seconds.
        return timeOffset / 3600;
    }

    /**
     * eg. min=60 return 1
     *
     * @param timeOffset timeOffset
     * @return min
     */
    @Deprecated
    public int getMin(int timeOffset) {
        int hour = getHour(timeOffset);
        // Same formula as getStartMin. For example, 5400 gives hour 1 and 30 minutes.
        return hour == 0 ? (timeOffset / 60) : ((timeOffset % 3600) / 60);
    }

    /**
     * startTimeOffset start timeOffset
     * count hour
     *
     * @return hour
     */
    public int getStartHour() {
        // The offset is in seconds. For example, 79200 gives 22. Nothing clamps the value to a
        // day.
        return startTimeOffset / 3600;
    }

    /**
     * startTimeOffset start timeOffset
     * count min
     *
     * @return min
     */
    public int getStartMin() {
        // For example, 79200 + 900 = 80100 gives hour 22 and 15 minutes. Leftover seconds are
        // dropped.
        return getStartHour() == 0 ? (startTimeOffset / 60) : ((startTimeOffset % 3600) / 60);
    }

    /**
     * 获取 白光灯开始时间
     *
     * @return startTimeOffset
     */
    public int getStartTimeOffset() {
        return startTimeOffset;
    }

    /**
     * 获取用户ID
     *
     * @return userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * enableWhiteLightTime enabled
     * true-enable false-disable
     *
     * @return true-enable
     */
    public boolean isEnable() {
        // Only exactly 1 counts as enabled.
        return enable == 1;
    }

    /**
     * 设置deviceId
     *
     * @param deviceId deviceId
     */
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置白光灯时间是否启用
     *
     * @param enable enableWhiteLightTime
     */
    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * startTimeOffset end timeOffset
     * {@link #getEndHour()}
     * {@link #getEndMin()}
     *
     * @param endTimeOffset endTimeOffset
     */
    public void setEndTimeOffset(int endTimeOffset) {
        this.endTimeOffset = endTimeOffset;
    }

    /**
     * startTimeOffset start timeOffset
     * {@link #getStartHour()}
     * {@link #getStartMin()}
     *
     * @param startTimeOffset startTimeOffset
     */
    public void setStartTimeOffset(int startTimeOffset) {
        this.startTimeOffset = startTimeOffset;
    }

    /**
     * 设置用户ID
     *
     * @param userId userId
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModWhiteLightTime{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", startTimeOffset=" + startTimeOffset +
                ", endTimeOffset=" + endTimeOffset +
                ", enable=" + enable +
                '}';
    }

    /**
     * No check is made that the offsets fall within a day or that start comes before end.
     */
    public PwModWhiteLightTime(int deviceId, int userId, int startTimeOffset, int endTimeOffset, int enable) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.startTimeOffset = startTimeOffset;
        this.endTimeOffset = endTimeOffset;
        this.enable = enable;
    }

    public PwModWhiteLightTime() {
    }

    @NonNull
    @Override
    public PwModWhiteLightTime clone() {
        PwModWhiteLightTime clone = null;
        try {
            clone = (PwModWhiteLightTime) super.clone();
        } catch (Exception e) {
            LogUtil.error("PwModWhiteLightTime clone Exception: " + e);
        }
        // If cloning throws, the same instance is returned instead of a copy.
        return clone == null ? this : clone;
    }
}
