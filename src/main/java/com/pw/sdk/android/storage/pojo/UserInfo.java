/*
 * Gathers what is tracked about the signed-in user: account names, cloud storage subscription
 * details, camera permission refusal and a device ability list. The subscription and refusal
 * records are read lazily from UserInfoSharedPreference on first access and written through on
 * set, so both live under keys tied to the current user id. The device list is held in memory
 * only, and once a value is loaded it stays cached in this object until a setter replaces it.
 */
package com.pw.sdk.android.storage.pojo;

import app.calviza.web.wisdomtree.entity.DeviceAbilityData;

import com.calviza.lib_common_base.base.model.http.DataCloudRca;
import com.pw.sdk.android.storage.sharedprefs.UserInfoSharedPreference;

import java.util.List;

/***
 * 记录当前登录用户所有信息
 */
public class UserInfo {
    AccountInfo accountInfo = new AccountInfo();

    /**
     * 云存服务的详细信息{@link DataCloudRca}
     */
    private DataCloudRca cloudSubscribInfo;

    /**
     * 记录当前登录用户拒绝的权限
     */
    private UserRejectPermission userRejectPermission;

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public DataCloudRca getCloudSubscribInfo() {
        if (cloudSubscribInfo == null) {
            // This can still return null when nothing is stored, and the lookup then repeats on
            // the next call.
            cloudSubscribInfo = UserInfoSharedPreference.getObject("cloudSubscribInfo", DataCloudRca.class);
        }
        return cloudSubscribInfo;
    }

    public UserRejectPermission getUserRejectPermission() {
        if (userRejectPermission == null) {
            userRejectPermission = UserInfoSharedPreference.getObject("userRejectPermission", UserRejectPermission.class);
        }
        // Falls back to a fresh object so that callers never get null. This default is not stored
        // until saveUserRejectPermission or the setter runs.
        if (userRejectPermission == null) {
            userRejectPermission = new UserRejectPermission();
        }
        return userRejectPermission;
    }

    List<DeviceAbilityData> zhiHuiShuDeviceAbilityData;

    /**
     * 智慧树设备列表
     */
    public List<DeviceAbilityData> getZhiHuiShuDeviceAbilityData() {
        return zhiHuiShuDeviceAbilityData;
    }

    public void saveUserRejectPermission() {
        // Writes the in-memory record, so changes made on the object returned by the getter must
        // be followed by this call to persist.
        UserInfoSharedPreference.saveObject("userRejectPermission", userRejectPermission);
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setCloudSubscribInfo(DataCloudRca cloudSubscribInfo) {
        this.cloudSubscribInfo = cloudSubscribInfo;
        UserInfoSharedPreference.saveObject("cloudSubscribInfo", cloudSubscribInfo);
    }

    public void setUserRejectPermission(UserRejectPermission userRejectPermission) {
        this.userRejectPermission = userRejectPermission;
        UserInfoSharedPreference.saveObject("userRejectPermission", userRejectPermission);
    }

    public void setZhiHuiShuDeviceAbilityData(List<DeviceAbilityData> zhiHuiShuDeviceAbilityData) {
        this.zhiHuiShuDeviceAbilityData = zhiHuiShuDeviceAbilityData;
    }
}
