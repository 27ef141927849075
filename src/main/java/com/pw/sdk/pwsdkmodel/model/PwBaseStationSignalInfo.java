/*
 * Read-only report of a gateway's signal: gateway and user IDs, the signal strength and the
 * external noise level, all ints. With no setters, the fields can be filled only from inside the
 * class or by reflection.
 */
package com.pw.sdk.pwsdkmodel.model;

public class PwBaseStationSignalInfo {

    // 网关设备ID
    private int deviceId;
    // 用户ID
    private int userId;
    // 网关信号强度
    private int baseBgr;
    // 外网噪声
    private int noise;

    public int getBaseBgr() {
        return baseBgr;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getNoise() {
        return noise;
    }

    public int getUserId() {
        return userId;
    }

    @Override
    public java.lang.String toString() {
        return "PwBaseStationSignalInfo{" +
                "deviceId=" + deviceId +
                ", userId=" + userId +
                ", baseBgr=" + baseBgr +
                ", noise=" + noise +
                '}';
    }
}
