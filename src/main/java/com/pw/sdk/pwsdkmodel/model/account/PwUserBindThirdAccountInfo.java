/*
 * Describes one third-party account bound to the user: the raw account text including its prefix,
 * and the server's type code. getAccountNoPrefix strips two known prefixes on the first call and
 * caches the result.
 */
package com.pw.sdk.pwsdkmodel.model.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class PwUserBindThirdAccountInfo {
    private String accountNoPrefix = "";

    public String account = "";//account中包含前缀，需要去除才是真正的帳號
    public @PwAccountNativeThirdType
    int thirdType;

    public PwUserBindThirdAccountInfo() {
    }

    public String getAccountNoPrefix() {
        if (TextUtils.isEmpty(accountNoPrefix)) {
            // String.valueOf turns a null account into "null". After the first call the cached
            // value is reused, even if account changes later.
            accountNoPrefix = String.valueOf(account);
            // Prefixes are removed only when the text starts with '#', and then every occurrence
            // of each prefix goes.
            if (!TextUtils.isEmpty(accountNoPrefix) && accountNoPrefix.startsWith("#")) {
                accountNoPrefix = accountNoPrefix.replaceAll("#virtavo#", "");
                accountNoPrefix = accountNoPrefix.replaceAll("#yuanli#", "");
            }
        }
        return accountNoPrefix;
    }

    @Override
    public @NonNull
    String toString() {
        return "PwUserBindThirdAccountInfo{" +
                "account='" + account + '\'' +
                ", thirdType=" + thirdType +
                '}';
    }
}
