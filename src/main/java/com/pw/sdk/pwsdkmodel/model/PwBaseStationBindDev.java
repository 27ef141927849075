/*
 * Describes the devices bound to one gateway: the gateway and user IDs, a bound count and a list
 * of per-device PwBaseStationDevInfo entries. The count and the list are set separately, so
 * nothing keeps boundDeviceCount equal to the list's size. toString prints each entry through its
 * own toString, or null.
 */
package com.pw.sdk.pwsdkmodel.model;

import java.util.ArrayList;

public class PwBaseStationBindDev {
    // 网关设备ID
    private int deviceId;
    // 用户ID
    private int userId;
    // 当前网关绑定设备数量
    private int boundDeviceCount;
    //设备信息列表
    private ArrayList<PwBaseStationDevInfo> devInfoList;

    public int getBoundDeviceCount() {
        return boundDeviceCount;
    }

    public ArrayList<PwBaseStationDevInfo> getDevInfoList() {
        return devInfoList;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public void setBoundDeviceCount(int boundDeviceCount) {
        this.boundDeviceCount = boundDeviceCount;
    }

    public void setDevInfoList(ArrayList<PwBaseStationDevInfo> devInfoList) {
        this.devInfoList = devInfoList;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "PwBaseStationBindDev{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", boundDeviceCount=" + boundDeviceCount +
                ", devInfoList=" + devInfoList +
                '}';
    }
}
