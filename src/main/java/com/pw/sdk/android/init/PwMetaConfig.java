/*
 * Reads two meta-data values through AppTypeUtils into static fields: an integer app type id and a
 * string prefix.
 */
package com.pw.sdk.android.init;

import android.content.Context;
import android.text.TextUtils;

import com.pw.sdk.android.util.commonutil.AppTypeUtils;

public class PwMetaConfig {
    public static final String AppTypeIdKey = "PW_CONFIG_SDK_IDENTIFIER_CODE";
    public static final String AppTypePrefixKey = "PW_CONFIG_SDK_IDENTIFIER_STRING";
    public static int AppTypeId = -1;
    public static String AppTypePrefix;

    /**
     * 初始化app类型元信息配置（id和字符串前缀）
     */
    public static boolean initAppTypeMeta(Context context) {
        // Example: id "12" sets AppTypeId to 12. An empty id or "abc" returns false and leaves
        // AppTypeId as it was, -1 if it was never set. A null prefix also returns false, but
        // AppTypeId has already been updated by then, and an empty prefix still returns true.
        String appId = AppTypeUtils.getApplicationMetaData(context, AppTypeIdKey);
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        try {
            AppTypeId = Integer.parseInt(appId);
        }catch (java.lang.NumberFormatException e){
            return false;
        }
        AppTypePrefix = AppTypeUtils.getApplicationMetaData(context, AppTypePrefixKey);
        return AppTypePrefix != null;
    }
}
