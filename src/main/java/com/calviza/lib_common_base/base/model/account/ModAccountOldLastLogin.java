/*
 * Holds a minimal saved last-login record: login type, account, password and auto-login flag,
 * stored under Gson keys and through Java serialization. Unlike ModAccountLastLogin it has no
 * token, third-party or OTP fields.
 */
package com.calviza.lib_common_base.base.model.account;

import app.log.LogMasker;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModAccountOldLastLogin implements Serializable {

    /**
     * 上次登录的类型
     */
    @SerializedName("lastLoginType")
    private int lastLoginType = 0;

    /**
     * 上次登录的账号
     */
    @SerializedName("lastAccount")
    private String lastAccount;

    /**
     * 上次登录的密码
     */
    @SerializedName("lastPsw")
    private String lastPsw;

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

    public void setLastAccount(String lastAccount) {
        this.lastAccount = lastAccount;
    }

    public void setLastLoginType(int lastLoginType) {
        this.lastLoginType = lastLoginType;
    }

    public void setLastPsw(String lastPsw) {
        this.lastPsw = lastPsw;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    @NonNull
    @Override
    public String toString() {
        // The printed label is ModOldAccountLastLogin rather than the class name, so log searches
        // must use that text; the password is masked before printing.
        return "ModOldAccountLastLogin{" +
                "lastLoginType=" + lastLoginType +
                ", lastAccount='" + lastAccount + '\'' +
                ", lastPsw='" + LogMasker.maskString(lastPsw) + '\'' +
                ", isAutoLogin=" + isAutoLogin +
                '}';
    }
}
