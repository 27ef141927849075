/*
 * Pairs a numeric user id with the user's server-side name, and can give that name with its
 * leading prefix removed.
 */
package com.pw.sdk.pwsdkmodel.model.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class PwUserInfo {
    private int userId;
    private String userServerName;

    public PwUserInfo() {
    }

    public PwUserInfo(int userId, String userServerName) {
        this.userId = userId;
        this.userServerName = userServerName;
    }


    public int getUserId() {
        return userId;
    }

    public String getUserServerName() {
        return userServerName;
    }

    /**
     * Handles only the first prefix that matches at the start of the name. A null name, or one
     * that starts with '#' but with neither prefix, is returned unchanged.
     */
    public String getUserNameNoPrefix() {
        if (!TextUtils.isEmpty(userServerName) && userServerName.startsWith("#")) {
            if (userServerName.startsWith("#virtavo#"))
                return userServerName.replaceAll("#virtavo#", "");
            if (userServerName.startsWith("#yuanli#"))
                return userServerName.replaceAll("#yuanli#", "");
        }
        return userServerName;
    }

    /**
     * Needs both a positive id and a non-empty name. The no-argument constructor leaves the id at
     * 0 and the name null, so such an object is unavailable.
     */
    public boolean isAvailable() {
        return userId > 0 && !TextUtils.isEmpty(userServerName);
    }

    @Override
    public @NonNull
    String toString() {
        return "PwUserInfo{" +
                "userId=" + userId +
                ", userName='" + userServerName + '\'' +
                '}';
    }
}
