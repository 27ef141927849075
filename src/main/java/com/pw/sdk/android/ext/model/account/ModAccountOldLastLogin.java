/*
 * Gson- and Java-serializable holder for the previous login: login type, account, password and
 * auto-login flag, with plain getters and setters. A fresh instance has type 0, a null account and
 * password, and auto-login off.
 */
package com.pw.sdk.android.ext.model.account;

import com.google.gson.annotations.SerializedName;

import app.log.LogMasker;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 上一次登录的账号信息
 */
public class ModAccountOldLastLogin implements Serializable {
    /**
     * The SerializedName keys fix the JSON names, so renaming a field keeps stored data readable,
     * but changing a key string does not.
     */
    @SerializedName("lastLoginType")
    private int lastLoginType = 0;
    @SerializedName("lastAccount")
    private String lastAccount;
    /**
     * The password is kept here exactly as set, with no masking or encoding in this class.
     */
    @SerializedName("lastPsw")
    private String lastPsw = null;
    @SerializedName("isAutoLogin")
    private boolean isAutoLogin = false;

    public String getLastAccount() {
        return lastAccount;
    }

    public int getLastLoginType() {
        return lastLoginType;
    }

    public String getLastPsw() {
        return lastPsw;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public void setLastAccount(String lastAccount) {
        this.lastAccount = lastAccount;
    }

    public void setLastLoginType(int lastLoginType) {
        this.lastLoginType = lastLoginType;
    }

    public void setLastPsw(String lastPsw) {
        this.lastPsw = lastPsw;
    }

    @Override
    @NonNull
    public String toString() {
        // The label reads ModOldAccountLastLogin. Only the password is passed through
        // LogMasker.maskString, and the account is printed unchanged.
        return "ModOldAccountLastLogin{" +
                "lastLoginType=" + lastLoginType +
                ", lastAccount='" + lastAccount + '\'' +
                ", lastPsw='" + LogMasker.maskString(lastPsw) + '\'' +
                ", isAutoLogin=" + isAutoLogin +
                '}';
    }
}
