/*
 * Holds one time-scale record as a plain serializable bean: private fields with matching getters
 * and setters, three STATE_ constants for the record's progress, and a toString that prints every
 * field. No method checks or converts a value. Each setter stores what it is given and each getter
 * returns it unchanged, so ids, times and counts are exactly what the caller or deserializer put
 * there.
 */
package com.pw.sdk.core.web.ability;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 单条记录
 */
public class TimeScaleData implements Serializable {

    /**
     * 未开始
     */
    public static final int STATE_NOT_START = 0;

    /**
     * 进行中
     */
    public static final int STATE_IN_PROGRESS = 1;

    /**
     * 结束
     */
    public static final int STATE_DONE = 2;

    /**
     * Times are kept as Strings, so no format is parsed or checked here; only credentialTime is
     * numeric.
     */
    private String createTime;

    /**
     * Numeric device id; the device's string identifier is kept separately in deviceUuid.
     */
    private int deviceId;

    private String deviceUuid;

    /**
     * Stored as an int rather than a boolean, and no range of values is enforced.
     */
    private int enable;

    private String endTime;

    private String id;

    private String resultVideoInfo;

    private String startTime;

    /**
     * Plain int with no check against STATE_NOT_START, STATE_IN_PROGRESS or STATE_DONE, so any
     * other number is kept as is. A new object starts at 0, which equals STATE_NOT_START.
     */
    private int state;

    private int usedTimescaleAmount;

    private int userId;

    private String userName;

    /**
     * A long, unlike the String time fields, and 0 until set.
     */
    private long credentialTime;


    public String getCreateTime() {
        return createTime;
    }

    public long getCredentialTime() {
        return credentialTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public int getEnable() {
        return enable;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getResultVideoInfo() {
        return resultVideoInfo;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public int getUsedTimescaleAmount() {
        return usedTimescaleAmount;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCredentialTime(long credentialTime) {
        this.credentialTime = credentialTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResultVideoInfo(String resultVideoInfo) {
        this.resultVideoInfo = resultVideoInfo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUsedTimescaleAmount(int usedTimescaleAmount) {
        this.usedTimescaleAmount = usedTimescaleAmount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints all thirteen fields in declaration order. A null String shows as null between the
        // quotes, for example createTime='null'.
        return "TimeScaleData{"
                + "createTime='" + createTime + '\''
                + ", deviceId=" + deviceId
                + ", deviceUuid='" + deviceUuid + '\''
                + ", enable=" + enable
                + ", endTime='" + endTime + '\''
                + ", id='" + id + '\''
                + ", resultVideoInfo='" + resultVideoInfo + '\''
                + ", startTime='" + startTime + '\''
                + ", state=" + state
                + ", usedTimescaleAmount=" + usedTimescaleAmount
                + ", userId=" + userId
                + ", userName='" + userName + '\''
                + ", credentialTime='" + credentialTime + '\'' + '}';
    }
}
