/*
 * Holds the parameters of one device share as plain fields with getters and setters: the device
 * and shared-user ids, a permission value, expire and create times, a push state and a UTC time.
 * The class neither parcels nor serializes itself and does not override equals, so instances
 * compare by identity.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

/**
 * 获取到的ParamInfo内容
 */
public class PwModShareParamInfo {
    public int getDeviceId() {
        return mDeviceId;
    }

    public int getShareUserId() {
        return mShareUserId;
    }


    public long getPermission() {
        return mPermission;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    /**
     * The create time is held as an int, while the expire time and extUtcTime are longs; values
     * passed in are stored without conversion.
     */
    public int getCreateTime() {
        return mCreateTime;
    }

    public int getmSharePushState() {
        return mSharePushState;
    }

    public long getExtUtcTime() {
        return extUtcTime;
    }

    /**
     * 设备Id
     */
    private int mDeviceId;

    /**
     * sharedUser Id
     */
    private int mShareUserId;

    /**
     * 权限
     */
    private long mPermission;

    // 过期时间
    private long mExpireTime;

    // 创建时间
    private int mCreateTime;

    /**
     * share 推送状态
     */
    private int mSharePushState;


    private long extUtcTime;

    public PwModShareParamInfo() {
    }

    /**
     * Takes the shared-user id first and the device id second, the reverse of the field order;
     * both are int, so swapped arguments go unnoticed and simply swap the two ids.
     */
    public PwModShareParamInfo(int shareUserId, int deviceId) {
        this.mShareUserId = shareUserId;
        this.mDeviceId = deviceId;
    }


    public void setDeviceId(int deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setShareUserId(int shareUserId) {
        this.mShareUserId = shareUserId;
    }


    public void setPermission(long permission) {
        this.mPermission = permission;
    }

    public void setExpireTime(long expireTime) {
        this.mExpireTime = expireTime;
    }

    public void setCreateTime(int createTime) {
        this.mCreateTime = createTime;
    }

    public void setmSharePushState(int pushState) {
        this.mSharePushState = pushState;
    }

    public void setExtUtcTime(long utcTime) {
        this.extUtcTime = utcTime;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModShareParamInfo{" +
                "mShareUserId=" + mShareUserId +
                ", mDeviceId=" + mDeviceId +
                ", mPermission=" + mPermission +
                ", mExpireTime=" + mExpireTime +
                ", mCreateTime=" + mCreateTime +
                ", mSharePushState=" + mSharePushState +
                ", extUtcTime=" + extUtcTime +
                '}';
    }

}
