/*
 * Carries the key for looking up one device: its id, its device type and the caller's own account
 * type. Values are set through the constructor or setters and printed by toString for logging.
 */
package com.pw.sdk.pwsdkmodel.param.device;

import androidx.annotation.NonNull;

public class ParamQueryDeviceByIdReq {
	
	/**
	 *  设备Id
	 */
	private int deviceId;

	/**
	 *  设备类型
	 */
	private int deviceType;

	/**
	 *  自己的账号类型
	 */
	private int ownType;

    /**
     * Leaves all three fields at 0.
     */
    public ParamQueryDeviceByIdReq() {
    }

    public ParamQueryDeviceByIdReq(int deviceId, int deviceType, int ownType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.ownType = ownType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getOwnType() {
        return ownType;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }

	/**
	 * Prints the three ints as stored, for example ParamQueryDeviceByIdReq{deviceId=12,
	 * deviceType=1, ownType=0}.
	 */
	@NonNull
	@Override
	public String toString() {
		return "ParamQueryDeviceByIdReq{" +
				"deviceId=" + deviceId +
				", deviceType=" + deviceType +
				", ownType=" + ownType +
				'}';
	}
}
