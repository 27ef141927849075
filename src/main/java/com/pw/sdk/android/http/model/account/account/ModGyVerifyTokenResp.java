/*
 * Response of the token-verify call that carries the app access token, its lifetime, a refresh
 * token, a phone number and a client id. isDataValidity accepts the response only when every one
 * of these is present.
 */
package com.pw.sdk.android.http.model.account.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ModGyVerifyTokenResp implements Serializable {
    public String access_token;     // APP 的 token
    public long expires_in;            // access_token 的有效期
    public String refresh_token;       // 用此 token 可以更新 Access Token

    public String phone_number;

    public String clientId;

    /**
     * False when expires_in is 0 or negative or when any of the four strings is null or empty. For
     * example, expires_in = 0 fails even if every token is set.
     */
    public boolean isDataValidity() {
        if (expires_in <= 0
                || TextUtils.isEmpty(access_token)
                || TextUtils.isEmpty(refresh_token)
                || TextUtils.isEmpty(phone_number)
                || TextUtils.isEmpty(clientId)) {
            return false;
        }
        return true;
    }

    @Override
    public @NonNull String toString() {
        return "ModGyVerifyTokenResp{" +
                "access_token='" + access_token + '\'' +
                ", expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", phone_number='" + phone_number + '\'' +
                ", clientId='" + clientId + '\'' +
                '}';
    }
}
