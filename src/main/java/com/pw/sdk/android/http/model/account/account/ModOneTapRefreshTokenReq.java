/*
 * Request body for refreshing a token, holding the client id, the app code and the refresh token;
 * toString prints the refresh token in full.
 */
package com.pw.sdk.android.http.model.account.account;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ModOneTapRefreshTokenReq implements Serializable {

    public String client_id;
    public int app_code;
    public String refresh_token;

    @Override
    public @NonNull String toString() {
        return "ModOneTapRefreshTokenReq{" +
                "client_id='" + client_id + '\'' +
                ", app_code='" + app_code + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                '}';
    }
}
