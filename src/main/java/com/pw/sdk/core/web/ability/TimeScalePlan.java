/*
 * Describes one time-scale plan as a serializable bean of thirteen String fields with plain
 * getters and setters, and no toString or validation. Ids, time zone and create time are all
 * Strings here, so callers must convert them if they need numbers. The plan details stay in
 * planInfo as one unparsed String.
 */
package com.pw.sdk.core.web.ability;

import java.io.Serializable;

/**
 * Time Scale 计划
 */
public class TimeScalePlan implements Serializable {
    /**
     * 编码
     */
    private String appCode;

    /**
     * 存储桶
     */
    private String bucket;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备UUID
     */
    private String deviceUuid;

    /**
     * 时区
     */
    private String gmtoff;

    /**
     * ID
     */
    private String id;

    /**
     * 语言
     */
    private String language;

    /**
     * Time Scale 信息
     */
    private String planInfo;

    /**
     * 区域
     */
    private String region;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 用户名
     */
    private String userName;

    public String getAppCode() {
        return appCode;
    }

    /**
     * Bucket name as a plain String; it is not derived from any other field.
     */
    public String getBucket() {
        return bucket;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns deviceId as a String, while TimeScaleData keeps its deviceId as an int.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    /**
     * gmtoff is a String here, while TimeScalePlanInfo keeps gmtOff as an int, so moving a value
     * between them means parsing or formatting it.
     */
    public String getGmtoff() {
        return gmtoff;
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Returns planInfo as the raw String it was set with; this class never parses it.
     */
    public String getPlanInfo() {
        return planInfo;
    }

    public String getRegion() {
        return region;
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

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setGmtoff(String gmtoff) {
        this.gmtoff = gmtoff;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Stores the string as given; nothing checks that it is well formed.
     */
    public void setPlanInfo(String planInfo) {
        this.planInfo = planInfo;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
