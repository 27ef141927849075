/*
 * Wraps a single device language code, with named constants for the codes this class knows; the
 * value is set through the constructor or setter and returned by getLanguage.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.NonNull;

public class PwModLanguage {
    /**
     * XMN_LAN_ENGLISH 英文
     */
    public static final int XMN_LAN_ENGLISH = 0;
    /**
     * XMN_LAN_CHINESE_S  简体中文
     */
    public static final int XMN_LAN_CHINESE_S = 1;

    /**
     * Codes are not contiguous: the known values are 0, 1, 4, 5, 7, 8, 9 and 16, and setLanguage
     * accepts any int without checking it against them.
     */
    public static final int XMN_LAN_SPANISH = 4;   //西班牙语

    public static final int XMN_LAN_JAPANESE = 5;   //日文

    public static final int XMN_LAN_FRENCH = 7;   //法语

    public static final int XMN_LAN_GERMAN = 8;   //德语

    public static final int XMN_LAN_PORTUGAL = 9;   //葡萄牙语

    public static final int XMN_LAN_KOREAN = 16;

    private int mLanguage;


    public PwModLanguage() {
    }


    public PwModLanguage(int language) {
        this.mLanguage = language;
    }

    public int getLanguage() {
        return mLanguage;
    }

    public void setLanguage(int language) {
        this.mLanguage = language;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwModLanguage{" +
                "mLanguage=" + mLanguage +
                '}';
    }
}
