package com.pw.app.ipcpro.model.http;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * The data of the third-party verify answer (/login/v1/google/authIdentityToken): the account's
 * third-party user id.
 */
public class ModThirdVerifyTokenResp implements Serializable
{
	public String userId;

	@NonNull
	@Override
	public String toString() {
		return "ModThirdVerifyTokenResp{" +
				"userId='" + userId + '\'' +
				'}';
	}
}
