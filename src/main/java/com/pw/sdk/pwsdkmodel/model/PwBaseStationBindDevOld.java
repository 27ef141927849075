/*
 * Deprecated form of the gateway binding record that keeps device serial numbers as plain strings
 * instead of info objects. It has getters but no setters, so its private fields can be filled only
 * from inside the class or by reflection.
 */
package com.pw.sdk.pwsdkmodel.model;

import java.util.ArrayList;

@Deprecated
public class PwBaseStationBindDevOld{
    // 网关设备ID
    private int deviceId;
    // 用户ID
    private int userId;
    // 当前网关绑定设备数量
    private int boundDeviceCount;
    // 设备SN列表
    private ArrayList<String> deviceSnList;

    public int getBoundDeviceCount() {
        return boundDeviceCount;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public ArrayList<String> getDeviceSnList() {
        return deviceSnList;
    }

    public int getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "PwBaseStationBindDev{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", boundDeviceCount=" + boundDeviceCount +
                ", deviceSnList=" + deviceSnList +
                '}';
    }
}
