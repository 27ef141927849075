/*
 * Two tables keyed by the same language ids give a display-name resource and a language code. Each
 * lookup has a fallback for a missing id: the unknown label or an empty string.
 */
package com.pw.app.ipcpro.constant;

import app.log2.Logger3;

import android.text.TextUtils;

import com.ipc360home.R;

import java.util.HashMap;
import java.util.Map;

public class PwStringMapLanguage {
    /**
     * Ids are not contiguous: 0x02, 0x03 and 0x06 are absent, and Korean is 0x10, which is 16
     * rather than 10.
     */
    public static final Map<Integer, Integer> langNameResMap = new HashMap<Integer, Integer>() {
        {
            put(0x00, R.string.str_lang_english);
            put(0x01, R.string.str_lang_chinese_s);
            put(0x04, R.string.str_lang_spanish);
            put(0x05, R.string.str_lang_japanese);
            put(0x07, R.string.str_lang_french);
            put(0x08, R.string.str_lang_german);
            put(0x09, R.string.str_lang_portuguese);
            put(0x10, R.string.str_lang_korean);
        }
    };

    public static final Map<Integer, String> langCodeMap = new HashMap<Integer, String>() {
        {
            put(0x00, "en");
            put(0x01, "zh");
            put(0x04, "es");
            put(0x05, "ja");
            put(0x07, "fr");
            put(0x08, "de");
            put(0x09, "pt");
            put(0x10, "ko");
        }
    };

    public static String getLanguageCode(int langId) {
        String code = langCodeMap.get(langId);
        Logger3.log("PwStringMapLanguage getStringRegion-res: " + code);
        // An unknown id logs null and returns "" instead of null.
        return TextUtils.isEmpty(code) ? "":code;
    }

    public static int getLanguageNameRes(int langId) {
        // 取资源
        Integer i = langNameResMap.get(langId);
        if (i == null) {
            return R.string.str_unknown;
        } else {
            return i;
        }
    }
}
