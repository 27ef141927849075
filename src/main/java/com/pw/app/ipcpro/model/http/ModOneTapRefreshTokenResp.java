/*
 * Parses the outcome of a token refresh. Callers check isCodeOk for a zero code and isDataValidity
 * for a positive lifetime with both tokens present.
 */
package com.pw.app.ipcpro.model.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ModOneTapRefreshTokenResp implements Serializable
{
	public String access_token;
	public long expires_in;
	public String refresh_token;
	public int code;

	//region 数据检查
	public boolean isCodeOk() {
		return this.code == 0;
	}

	public boolean isDataValidity() {
		// A zero code can still come with empty tokens, so this check is separate from isCodeOk.
		// An expires_in of 0 or less fails here.
		return this.expires_in > 0 &&
				!TextUtils.isEmpty(this.access_token) &&
				!TextUtils.isEmpty(this.refresh_token);
	}
	//endregion

	@NonNull
	@Override
	public String toString() {
		return "ModOneTapRefreshTokenResp{" +
				"access_token='" + access_token + '\'' +
				", expires_in=" + expires_in +
				", refresh_token='" + refresh_token + '\'' +
				", code='" + code + '\'' +
				'}';
	}
}
