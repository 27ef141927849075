/*
 * Records a sub-device deletion message from a gateway: the gateway and user IDs, a deletion count
 * and the removed serial numbers. delDevCount and deviceSnArr are set independently, so the count
 * need not match the array length. The array is stored and returned by reference, not copied, and
 * toString prints it through Arrays.toString, which also handles null.
 */
package com.pw.sdk.pwsdkmodel.model;

import java.util.Arrays;

//删除子设备消息
public class PwBaseStationDelDev{

    // 网关设备ID
    private int deviceId;
    // 用户ID
    private int userId;
    // 删除设备数量
    private int delDevCount;
    //删除设备SN
    private String[] deviceSnArr;

    public int getDelDevCount() {
        return delDevCount;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String[] getDeviceSnArr() {
        return deviceSnArr;
    }

    public int getUserId() {
        return userId;
    }

    public void setDelDevCount(int delDevCount) {
        this.delDevCount = delDevCount;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceSnArr(String[] deviceSnArr) {
        this.deviceSnArr = deviceSnArr;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "PwBaseStationDelDev{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", delDevCount='" + delDevCount + '\'' +
                ", deviceSnArr=" + Arrays.toString(deviceSnArr) +
                '}';
    }
}
