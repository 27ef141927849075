/*
 * Describes one device under a gateway: its serial number plus an online flag and a light ID, the
 * last two stored as single bytes.
 */
package com.pw.sdk.pwsdkmodel.model;

import com.google.gson.annotations.SerializedName;

public class PwBaseStationDevInfo {
    /**
     * 设备SN
     */
    @SerializedName(value = "deviceSn",alternate = {"uuid"})
    private String deviceSn;
    /**
     * 在线状态
     */
    private byte isAlive;
    /**
     * 灯光ID
     */
    private byte ledId;

    public String getDeviceSn() {
        return deviceSn;
    }

    public byte getIsAlive() {
        return isAlive;
    }

    public byte getLedId() {
        return ledId;
    }

    @Override
    public java.lang.String toString() {
        return "PwBaseStationDevInfo{" +
                "deviceSn='" + deviceSn + '\'' +
                ", isAlive=" + isAlive +
                ", ledId=" + ledId +
                '}';
    }
}
