/*
 * One third-party account bound to the logged-in user: its account string and type code. The
 * account with "#virtavo#" removed is derived on first request and cached.
 */
package com.pw.sdk.core.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/*******************************************************************
 *
 * file: 
 *  apk登录用户的第三方绑定帐号数据
 * 
 ******************************************************************/

public class PwUserBindThirdAccountInfo {
    public String account = "";
    /**
     * 第三方帐号类型
     */
    public int thirdType;
    private String accountNoPrefix = "";//not null


    public String getAccountNoPrefix() {
        // The value is derived only while the cache is empty. The marker is removed everywhere in
        // the string, but only when the account starts with "#", e.g. "#virtavo#u1" gives "u1".
        if (TextUtils.isEmpty(accountNoPrefix)) {
            accountNoPrefix = String.valueOf(account);
            if (!TextUtils.isEmpty(accountNoPrefix) && accountNoPrefix.startsWith("#")) {
                accountNoPrefix = accountNoPrefix.replaceAll("#virtavo#", "");
            }
        }

        return accountNoPrefix;
    }


    @NonNull
    @Override
    public String toString() {
        return "PwUserBindThirdAccountInfo{" +
                "account='" + account + '\'' +
                ", thirdType=" + thirdType +
                '}';
    }
}
