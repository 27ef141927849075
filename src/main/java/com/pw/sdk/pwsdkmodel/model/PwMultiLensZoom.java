/*
 * Stores a device's raw lens zoom value and converts it to the number shown to users.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

public class PwMultiLensZoom {
	private int deviceId;
	private int zoomValue; //缩放值

	public PwMultiLensZoom() {
	}

	public PwMultiLensZoom(int deviceId, int zoomValue) {
		this.deviceId = deviceId;
		this.zoomValue = zoomValue;
	}

	public int getDeviceId() {
		return deviceId;
	}

	/**
	 * 缩放值转为显示值
	 * 1、大于10时转为 zoomValue*2 - 10
	 * 2、其余不变
	 */
	public static int toDisplayZoomValue(int zoomValue){
		// Values up to 10 pass through unchanged, and larger ones are doubled and then reduced by
		// 10: 11 gives 12 and 15 gives 20. As a result, display values above 10 are always even.
		return zoomValue > 10 ? zoomValue*2 - 10 : zoomValue;
	}
	public int getDisplayZoomValue(){
		return toDisplayZoomValue(this.zoomValue);
	}

	public int getZoomValue() {
		return zoomValue;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public void setZoomValue(int zoomValue) {
		this.zoomValue = zoomValue;
	}


	@NonNull
	@Override
	public String toString() {
		return "MultiLensZoom{" +
				"dev=" + deviceId +
				", zoomValue=" + zoomValue +
				'}';
	}
}
