/*
 * Two string helpers that tolerate null input.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * String内部工具
 */
@Keep
public final class StringUtil {

    /**
     * 对字符串内容进行替换
     * @param sourceStr 源字符串
     * @param workStr   替换关键字
     * @param replaceStr 置换字符串
     *
     * @return 置换之后的字符串
     */
    public static String replaceAll(String sourceStr,CharSequence workStr, CharSequence replaceStr) {
        String result= sourceStr;
        try {
            // A null or empty key returns the source unchanged; any exception, such as from a null
            // source, also returns the source as is.
            if (workStr != null && workStr.length() > 0){
                result= sourceStr.replace(workStr, replaceStr);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 检查字符串是否为空
     */
    public static boolean isEmptyOrNull(String source) {
        if (source == null) {
            return true;
        }
        if (source.isEmpty()) {
            return true;
        }
        // The literal text "null" also counts as empty.
        if (source.equals("null")) {
            return true;
        }
        return false;
    }
}
