/*
 * Deprecated result wrapper with a numeric code and a description; isSuccess treats code 0 as
 * success.
 */
package com.pw.sdk.android.http.model.account.account;

import androidx.annotation.NonNull;

import java.io.Serializable;

@Deprecated
public class ModThirdHttpResp implements Serializable {
    public int code;
    public String description;

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public @NonNull String toString() {
        return "ModThirdHttpResp{" +
               "code=" + code +
               ", description='" + description + '\'' +
               '}';
    }
}
