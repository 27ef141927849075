/*
 * Request body for a token-verify call whose public field names use snake_case, as the serialized
 * names appear to. user_prefix starts as an empty string. toString prints every field, including
 * gy_token in full, and shows app_code inside quotes.
 */
package com.pw.sdk.android.http.model.account.account;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ModGyVerifyTokenReq implements Serializable {

    public String client_id;
    public int app_code;

    public String gy_appid;
    public String gy_uid;
    public String gy_token;
    public String user_prefix = "";

    @Override
    public @NonNull String toString() {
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
