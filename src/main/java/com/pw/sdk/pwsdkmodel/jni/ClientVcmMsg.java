/*
 * Plain message of four public ints for device, user and channel plus a value, printed by
 * toString.
 */
package com.pw.sdk.pwsdkmodel.jni;

public class ClientVcmMsg {
	public int deviceId;
	public int userId;
	public int channelId;
	public int value;

	@Override
	public String toString() {
		return "ClientVcmMsg{" +
				"deviceId=" + deviceId +
				", userId=" + userId +
				", channelId=" + channelId +
				", value=" + value +
				'}';
	}
}
