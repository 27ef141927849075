/*
 * Maps numeric language codes to a display-name resource and to a two-letter language code. Both
 * maps share the same eight keys. Codes outside those keys give the unknown-label resource or an
 * empty string.
 */
package com.pw.sdk.android.ext.constant;

import app.log2.AppLog;

import android.text.TextUtils;

import com.pw.sdk.android.ext.R;

import java.util.HashMap;
import java.util.Map;

public class PwStringMapLanguage {
    private final static String TAG="PwStringMapLanguage";
    private static final Map<Integer, Integer> MAP_STR = new HashMap<Integer, Integer>() {
        {
            put(0, R.string.str_lang_english);
            put(1, R.string.str_lang_chinese_s);
            put(4, R.string.str_lang_spanish);
            put(5, R.string.str_lang_japanese);
            put(7, R.string.str_lang_french);
            put(8, R.string.str_lang_german);
            put(9, R.string.str_lang_portuguese);
            put(16, R.string.str_lang_korean);
        }
    };
    private static final Map<Integer, String> MAP_REGION = new HashMap<Integer, String>() {
        {
            put(0, "en");
            put(1, "zh");
            put(4, "es");
            put(5, "ja");
            put(7, "fr");
            put(8, "de");
            put(9, "pt");
            put(16, "ko");
        }
    };

    /**
     * Logs the raw lookup, which prints "null" for an unmapped code, and then turns null or empty
     * into "". For example, 16 gives "ko" and 2 gives "".
     */
    public static String getStringRegion(int type) {
        String res=MAP_REGION.get(type);
        AppLog.log(TAG+" getStringRegion-res: "+res);
        if (TextUtils.isEmpty(res))
            res="";
        return res;
    }

    /**
     * For example, 7 gives the French label, while 3 gives the unknown label.
     */
    public static int getStringRes(int type) {
        Integer res_id = MAP_STR.get(type);
        if (res_id == null) {
            return R.string.str_unknown;
        } else return res_id;
    }
}
