/*
 * Carries the result of a token verification: access and refresh tokens, their lifetime, a phone
 * number and a client id. isDataValidity tells callers whether all of these arrived.
 */
package com.pw.app.ipcpro.model.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ModGyVerifyTokenResp implements Serializable
{
	public String  access_token;
	public long    expires_in;
	public String  refresh_token;
	public String  phone_number;
	public String  clientId;

	//region 是否拿到有效数据了
	public boolean isDataValidity() {
		// True only when expires_in is positive and all four strings are non-null and non-empty.
		// For example, expires_in 0 gives false even when every string is set.
		return this.expires_in > 0 &&
				!TextUtils.isEmpty(this.access_token) &&
				!TextUtils.isEmpty(this.refresh_token) &&
				!TextUtils.isEmpty(this.phone_number) &&
				!TextUtils.isEmpty(this.clientId);
	}
	//endregion

	@NonNull
	@Override
	public String toString() {
		return "ModGyVerifyTokenResp{" +
				"access_token='" + access_token + '\'' +
				", expires_in=" + expires_in +
				", refresh_token='" + refresh_token + '\'' +
				", phone_number='" + phone_number + '\'' +
				", clientId='" + clientId + '\'' +
				'}';
	}
}
