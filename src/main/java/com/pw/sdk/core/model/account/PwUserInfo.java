/*
 * Minimal user identity with a display-name helper and an availability check.
 */
package com.pw.sdk.core.model.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class PwUserInfo {
    public int userId;
    public String userName;

    /**
     * The result is not cached. The name is stripped only when it begins with one of the two tags,
     * in which case replaceAll removes that tag everywhere. Other names starting with '#' are
     * returned as-is.
     */
    public String getUserNameNoPrefix() {
        if (!TextUtils.isEmpty(userName)) {
            if (userName.startsWith("#")) {
                if (userName.startsWith("#virtavo#")) {
                    return userName.replaceAll("#virtavo#", "");
                } else if (userName.startsWith("#yuanli#")) {
                    return userName.replaceAll("#yuanli#", "");
                }
            }
        }
        return userName;
    }

    /**
     * For example, an id of 0 or an empty name makes the user unavailable.
     */
    public boolean isAvailable() {
        return userId > 0 && !TextUtils.isEmpty(userName);
    }

    @NonNull
    @Override
    public String toString() {
        return "PwUserInfo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                '}';
    }
}
