/*
 * Carries the query for fetching time-scale records: who is asking (userName, userId), which
 * device (deviceId, deviceUuid) and which slice of results (limit, page). Every field is set and
 * read through plain accessors with no validation, and toString renders them for logging.
 */
package com.pw.sdk.core.web.ability;

import java.io.Serializable;

/**
 * Time Scale 获取参数体
 */
public class TimeScaleOperationGetParam implements Serializable {

    /**
     * 用户名
     */
    private String userName;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 设备uuid
     */
    private String deviceUuid;

    /**
     * 限制数量
     */
    private int limit;

    /**
     * 页码
     */
    private int page;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    /**
     * limit and page are ints that stay 0 when never set; nothing here supplies a default or
     * rejects negatives.
     */
    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Fields print in the order they are declared, and a null id or name shows as null.
        return "TimeScaleOperationGetParam{"
                + "userName='" + userName + '\''
                + ", userId='" + userId + '\''
                + ", deviceId=" + deviceId
                + ", deviceUuid='" + deviceUuid + '\''
                + ", limit=" + limit
                + ", page=" + page
                + '}';
    }
}
