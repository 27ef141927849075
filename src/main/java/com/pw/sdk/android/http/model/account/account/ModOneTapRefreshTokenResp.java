/*
 * Response of the one-tap token refresh, with a numeric result code and the new tokens.
 */
package com.pw.sdk.android.http.model.account.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ModOneTapRefreshTokenResp implements Serializable {
    public String access_token;
    public long expires_in;
    public String refresh_token;
    public int code;

    public boolean isCodeOk() {
        // Treats code 0 as success; any other value is a failure.
        return code == 0;
    }

    /**
     * Checks only expires_in and the two tokens, not code, so callers can check isCodeOk
     * separately.
     */
    public boolean isDataValidity() {
        if (expires_in <= 0
                || TextUtils.isEmpty(access_token)
                || TextUtils.isEmpty(refresh_token)) {
            return false;
        }
        return true;
    }

    @Override
    public @NonNull String toString() {
        return "ModOneTapRefreshTokenResp{" +
                "access_token='" + access_token + '\'' +
                ", expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
