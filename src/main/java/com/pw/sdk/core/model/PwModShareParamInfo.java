/*
 * Holds share details for one user and device: a permission value, an expiry time, a creation
 * time, a push state and extUtcTime. The permission and expiry are longs, while the creation time
 * is an int. The two-argument constructor sets only the user and the device, leaving every other
 * field zero. The setters store their values without any checks or conversion.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

/**
 * 分享数据
 */
public class PwModShareParamInfo {
    private int mShareUserId;   //分享用户
    private int mDeviceId;      //设备id
    private long mPermission;     //权限
    private long mExpireTime ;     //过期时间
    private int mCreateTime;     //创建时间
    private int mSharePushState;     //分享推送状态
    /**
     * Set and read only through its accessors; it is also printed by toString.
     */
    private long extUtcTime;

    public PwModShareParamInfo() {
    }

    public PwModShareParamInfo(int mShareUserId, int mDeviceId) {
        this.mShareUserId = mShareUserId;
        this.mDeviceId = mDeviceId;
    }

    public int getCreateTime() {
        return mCreateTime;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    public long getExtUtcTime() {
        return extUtcTime;
    }

    public long getPermission() {
        return mPermission;
    }

    public int getShareUserId() {
        return mShareUserId;
    }

    /**
     * This getter and its setter keep the m prefix in their names, unlike the other accessors.
     */
    public int getmSharePushState() {
        return mSharePushState;
    }

    public void setCreateTime(int createTime) {
        mCreateTime = createTime;
    }

    public void setDeviceId(int deviceId) {
        mDeviceId = deviceId;
    }

    public void setExpireTime(long expireTime) {
        mExpireTime = expireTime;
    }

    public void setExtUtcTime(long extUtcTime) {
        this.extUtcTime = extUtcTime;
    }

    public void setPermission(long permission) {
        mPermission = permission;
    }

    public void setShareUserId(int shareUserId) {
        mShareUserId = shareUserId;
    }

    public void setmSharePushState(int mSharePushState) {
        this.mSharePushState = mSharePushState;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints all seven fields, including the raw permission value and the raw times.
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
