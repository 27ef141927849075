/*
 * Device language codes plus three fixed-size lists of supported language sets. The codes are not
 * contiguous, so do not treat them as array indexes.
 */
package com.pw.sdk.core.constant.setting;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * 设备语言支持
 */

public class ConstantSupportLang {
    /**
     * English
     */
    public static final int ENGLISH = 0x00;

    /**
     * 简体中文
     */
    public static final int CHINESE_S = 0x01;

    /**
     * 0x02 and 0x03 are not defined here, nor is 0x06 below.
     */
    public static final int SPANISH = 0x04;

    public static final int JAPANESE = 0x05;
    public static final int FRENCH = 0x07;
    public static final int GERMAN = 0x08;
    public static final int PORTUGAL = 0x09;
    /**
     * Hexadecimal 0x10 is 16, not 10.
     */
    public static final int KOREAN = 0x10 ;


    @NonNull
    public static List<Integer> getSupport2LangList() {
        // Two-language set: English (0) and Simplified Chinese (1).
        return Arrays.asList(ENGLISH, CHINESE_S);
    }

    @NonNull
    public static List<Integer> getSupport8LangList() {
        // All eight defined codes, in declaration order.
        return Arrays.asList(ENGLISH, CHINESE_S,
                SPANISH, JAPANESE, FRENCH, GERMAN, PORTUGAL, KOREAN);
    }

    @NonNull
    public static List<Integer> getSupportOnlyEnLangList() {
        // English only, as a one-element list.
        return Arrays.asList(ENGLISH);
    }
}
