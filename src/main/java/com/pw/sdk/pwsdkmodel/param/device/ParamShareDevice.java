/*
 * Holds the inputs for sharing a device: its serial number, the account name, the user to share
 * with, the owner password and a partner key. toString hides only the password before the values
 * reach a log.
 */
package com.pw.sdk.pwsdkmodel.param.device;

import androidx.annotation.NonNull;

public class ParamShareDevice {
	/**
	 *  设备sn
	 */
	private String deviceSn;
	/**
	 *  userServerName 账号名
	 */
	private String userServerName;
	/**
	 *  shareUserName 分享的用户的用户名
	 */
	private String shareUserName;
	/**
	 *  ownerPass 管理员密码
	 */
	private String ownerPass;
	/**
	 *  partnerKey
	 */
	private String partnerKey;


	/**
	 * Leaves all five Strings null.
	 */
	public ParamShareDevice() {
	}

	public ParamShareDevice(String deviceSn, String userServerName, String shareUserName, String ownerPass, String partnerKey) {
		this.deviceSn = deviceSn;
		this.userServerName = userServerName;
		this.shareUserName = shareUserName;
		this.ownerPass = ownerPass;
		this.partnerKey = partnerKey;
	}

	public String getDeviceSn() {
		return deviceSn;
	}

	public String getOwnerPass() {
		return ownerPass;
	}

	public String getPartnerKey() {
		return partnerKey;
	}

	public String getShareUserName() {
		return shareUserName;
	}

	public String getUserServerName() {
		return userServerName;
	}

	public void setDeviceSn(String deviceSn) {
		this.deviceSn = deviceSn;
	}

	public void setOwnerPass(String ownerPass) {
		this.ownerPass = ownerPass;
	}

	public void setPartnerKey(String partnerKey) {
		this.partnerKey = partnerKey;
	}

	public void setShareUserName(String shareUserName) {
		this.shareUserName = shareUserName;
	}

	public void setUserServerName(String userServerName) {
		this.userServerName = userServerName;
	}

	@NonNull
	@Override
	public String toString() {
		// replaceAll(".", "*") turns each character into one asterisk, so "abc12" prints as
		// "*****" and only the length shows. A null password prints as "null". The other four
		// fields, partnerKey included, are printed as stored.
		String pass = ownerPass == null ? "null" : ownerPass.replaceAll(".","*");
		return "ParamShareDevice{" +
				"deviceSn='" + deviceSn + '\'' +
				", userServerName='" + userServerName + '\'' +
				", shareUserName='" + shareUserName + '\'' +
				", ownerPass='" + pass + '\'' +
				", partnerKey='" + partnerKey + '\'' +
				'}';
	}
}
