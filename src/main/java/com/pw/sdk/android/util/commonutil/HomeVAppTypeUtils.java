/*
 * Adds and strips an account-name prefix built from the configured app type prefix wrapped in #
 * signs. An account marked as transferred in the stored app config gets no prefix, and neither
 * does any account when the configured prefix is empty. Every other method here derives its result
 * from checkGetPlatformPrefix.
 */
package com.pw.sdk.android.util.commonutil;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;

import com.pw.sdk.android.init.PwMetaConfig;
import com.pw.sdk.android.storage.G1Storage;

public class HomeVAppTypeUtils {
    private static final String TAG = "HomeVAppTypeUtils";


    @NonNull
    public static String checkGetPlatformPrefix(String strInputAccount){
        // 查看当前存在是否需要转移的账号判断
        boolean isTransFered = G1Storage.getInstance().getExtraAppConfig().isTransferedAccount(strInputAccount);
        // A transferred account and an unset config both yield an empty string, which the other
        // methods treat as "no prefix".
        if (isTransFered) {
            return "";
        }
        if (TextUtils.isEmpty(PwMetaConfig.AppTypePrefix)) {
            return "";
        }
        return "#" + PwMetaConfig.AppTypePrefix + "#";
    }

    public static String getAccountWithoutPrefix(String strValue){
        String strPrefix = checkGetPlatformPrefix(strValue);
        final String pwPrefix = strPrefix;
        // An empty prefix always matches startsWith, and substring(0) then returns the input
        // unchanged; strValue must not be null.
        if (strValue.startsWith(pwPrefix)){
            return strValue.substring(pwPrefix.length());
        }
        return strValue;
    }


    public static int getPrefixLength(String inputAccount){
        String strPrefix = checkGetPlatformPrefix(inputAccount);
        return strPrefix.length();
    }

    public static String toPlatformUsername(String inputUserName) {
        if (StringUtils.isTrimEmpty(inputUserName)) {
            return "";
        }
        // The name is lowercased before the prefix lookup. A name that already carries the prefix
        // is returned without trimming; any other name is trimmed and prefixed.
        inputUserName = inputUserName.toLowerCase();
        String prefix = checkGetPlatformPrefix(inputUserName);
        if (inputUserName.startsWith(prefix)) {
            return inputUserName;
        }
        return prefix + inputUserName.toLowerCase().trim();
    }
}
