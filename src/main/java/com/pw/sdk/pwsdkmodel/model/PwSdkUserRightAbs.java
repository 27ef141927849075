/*
 * Holds a user's device flags, for connected IoT devices and for IPC devices, plus the last
 * modification time.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

/**
 * 功能描述：用户权限
 */

public class PwSdkUserRightAbs {
	private int hasIotDevice;// 用户是否有连接的设备 1有
	private int hasIpcDevice;// 是否有IPC设备
	private long lastModifyTime; // 最后更新时间

	public int getHasIotDevice() {
		return hasIotDevice;
	}

	public int getHasIpcDevice() {
		return hasIpcDevice;
	}

	/**
	 * Any nonzero value counts, so 2 reads as true just like 1.
	 */
	public boolean hasIpcDevice(){
		return hasIpcDevice != 0;
	}

	public long getLastModifyTime() {
		return lastModifyTime;
	}

	public void setHasIotDevice(int hasIotDevice) {
		this.hasIotDevice = hasIotDevice;
	}

	public void setHasIpcDevice(int hasIpcDevice) {
		this.hasIpcDevice = hasIpcDevice;
	}

	/**
	 * The int argument widens into the long field, so only times within int range can be set here.
	 */
	public void setLastModifyTime(int lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	@NonNull
	@Override
	public String toString() {
		return "PwSdkUserRightAbs{" +
				"hasIotDevice=" + hasIotDevice +
				", hasIpcDevice=" + hasIpcDevice +
				", lastModifyTime=" + lastModifyTime +
				'}';
	}
}
