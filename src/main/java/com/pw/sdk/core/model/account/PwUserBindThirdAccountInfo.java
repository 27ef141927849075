/*
 * One bound third-party account with its kind from PwAccountNativeThirdType. getAccountNoPrefix
 * supplies the display form used as the bind id.
 */
package com.pw.sdk.core.model.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class PwUserBindThirdAccountInfo {
    public String account = "";
    private String accountNoPrefix = "";//第三方账号用#开头，例如：#virtavo#xxxxxx
    @PwAccountNativeThirdType
    public int thirdType;


    /**
     * Cached once non-empty, so later assignments to account are not reflected. An empty account
     * leaves the cache empty, and it is recomputed on the next call.
     */
    public String getAccountNoPrefix() {
        if (TextUtils.isEmpty(accountNoPrefix)) {
            accountNoPrefix = String.valueOf(account);
            if (!TextUtils.isEmpty(accountNoPrefix) && accountNoPrefix.startsWith("#")) {
                accountNoPrefix = accountNoPrefix.replaceAll("#virtavo#", "");
                accountNoPrefix = accountNoPrefix.replaceAll("#yuanli#", "");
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
