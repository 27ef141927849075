/*
 * Logged-in user's id and name, with the name's "#virtavo#" marker stripped on each call and not
 * cached.
 */
package com.pw.sdk.core.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/*******************************************************************
 *
 * file: 
 *  APK登录用户信息数据
 * 
 ******************************************************************/

public class PwUserInfo {
    public int userId;
    public String userName;

    /**
     * 获取不带前缀的帐号
     *
     * @return 返回不带前缀的帐号
     */
    public String getUserNameNoPrefix() {
        // A null or empty name is returned unchanged, so the result can be null. For example,
        // "#virtavo#bob" gives "bob".
        String acc = !TextUtils.isEmpty(userName)
                ? (userName.startsWith("#")
                ? userName.replaceAll("#virtavo#", "")
                : userName)
                : userName;

        return acc;
    }

    public boolean isAvailable() {
        // Requires a positive id and a non-empty name, so id 0 or a null name fails.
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
