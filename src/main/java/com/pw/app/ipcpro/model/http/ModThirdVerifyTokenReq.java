/*
 * Holds a third-party sign-in token request: user id, id token, a platform type limited by the
 * PwAccountNativeThirdType annotation, app code, and a user prefix that defaults to empty.
 */
package com.pw.app.ipcpro.model.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.account.PwAccountNativeThirdType;

import java.io.Serializable;

public class ModThirdVerifyTokenReq implements Serializable
{
	public String user_id;
	public String id_token;
	public @PwAccountNativeThirdType int platform_type;
	public int app_code;
	public String user_prefix = "";

	@NonNull
	@Override
	public String toString() {
		return "ModThirdVerifyTokenReq{" +
				"user_id='" + user_id + '\'' +
				", id_token='" + (TextUtils.isEmpty(this.id_token) ? "is null" : "not null") + '\'' +
				", platform_type=" + platform_type +
				", app_code='" + app_code + '\'' +
				", user_prefix='" + user_prefix + '\'' +
				'}';
	}
}
