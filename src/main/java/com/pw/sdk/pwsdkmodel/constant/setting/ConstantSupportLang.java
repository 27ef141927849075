/*
 * Integer language codes with gaps (2, 6 and 10 to 15 are unused), and methods that return preset
 * subsets of 1, 2, 8 or 10 codes. Each subset lists codes in ascending order.
 */
package com.pw.sdk.pwsdkmodel.constant.setting;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public class ConstantSupportLang {

    /**
     * The codes are not contiguous, so do not treat a numeric range as the set of supported
     * languages.
     */
    public static final int ENGLISH = 0;// 英文
    public static final int CHINESE_S = 1;// 简体中文
    public static final int ITALIAN = 3;// 意大利文
    public static final int SPANISH = 4;// 西班牙语
    public static final int JAPANESE = 5;// 日文
    public static final int FRENCH = 7;// 法语
    public static final int GERMAN = 8;// 德语
    public static final int PORTUGAL = 9;   // 葡萄牙语
    public static final int KOREAN = 16;// 韩语
    public static final int VIETNAMESE = 21;// 越南语

    /**
     * 获取一个只支持英文的语言包
     */
    @NonNull
    public static List<Integer> getSupportOnlyEnLangList() {
        // Each list comes from Arrays.asList and is fixed-size: set works, but add or remove
        // throws UnsupportedOperationException.
        return Arrays.asList(ENGLISH);
    }

    /**
     * 获取一个支持两种语言的列表(目前为中英文)
     */
    @NonNull
    public static List<Integer> getSupport2LangList() {
        return Arrays.asList(ENGLISH, CHINESE_S);
    }

    /**
     * 获取一个支持8种语言的列表(不包含意大利语，越南语)
     */
    @NonNull
    public static List<Integer> getSupport8LangList() {
        // This is the ten-language list without ITALIAN (3) and VIETNAMESE (21).
        return Arrays.asList(ENGLISH, CHINESE_S, SPANISH, JAPANESE, FRENCH
                , GERMAN, PORTUGAL, KOREAN);
    }

    /**
     * 获取一个支持10种语言的列表
     */
    @NonNull
    public static List<Integer> getSupport10LangList() {
        // Holds every language constant defined here, all ten.
        return Arrays.asList(ENGLISH, CHINESE_S, ITALIAN, SPANISH, JAPANESE, FRENCH
                , GERMAN, PORTUGAL, KOREAN, VIETNAMESE);
    }
}
