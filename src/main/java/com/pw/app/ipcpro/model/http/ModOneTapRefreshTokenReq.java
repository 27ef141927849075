/*
 * Holds the client id, app code and refresh token sent when refreshing a token, with a toString
 * that prints all three.
 */
package com.pw.app.ipcpro.model.http;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ModOneTapRefreshTokenReq implements Serializable
{
	public String client_id;
	public int app_code;
	public String refresh_token;

	@NonNull
	@Override
	public String toString() {
		return "ModOneTapRefreshTokenReq{" +
				"client_id='" + client_id + '\'' +
				", app_code='" + app_code + '\'' +
				", refresh_token='" + refresh_token + '\'' +
				'}';
	}
}
