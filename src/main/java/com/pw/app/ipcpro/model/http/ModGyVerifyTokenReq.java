/*
 * Holds the fields of a token-verification request as public, mutable Serializable fields, with a
 * toString that prints every one of them.
 */
package com.pw.app.ipcpro.model.http;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ModGyVerifyTokenReq implements Serializable
{
	/**
	 * Starts as an empty string, not null, so the field stays non-null unless a caller assigns
	 * null.
	 */
	public String user_prefix = "";
	public String client_id;
	public int app_code;
	public String gy_appid;
	public String gy_uid;
	public String gy_token;

	@NonNull
	@Override
	public String toString() {
		return "ModGyVerifyTokenReq{" +
				"client_id='" + client_id + '\'' +
				", app_code='" + app_code + '\'' +
				", gy_appid='" + gy_appid + '\'' +
				", gy_uid='" + gy_uid + '\'' +
				", gy_token='" + gy_token + '\'' +
				", user_prefix='" + user_prefix + '\'' +
				'}';
	}
}
