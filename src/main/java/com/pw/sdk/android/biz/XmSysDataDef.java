package com.pw.sdk.android.biz;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The language numbers of the camera SDK and its cloud (the table PwSdk.PwModuleUser uses for verify codes). A
 * language missing from MAP_LANG_TO_CODE is not supported and falls back to English.
 */
public class XmSysDataDef {
    public static final int LANG_CODE_ENGLISH = 1;

    public static final Map<String, Integer> MAP_LANG_TO_CODE;

    static {
        Map<String, Integer> map = new HashMap<>();
        String[] langs = {"zh", "en", "ja", "pt", "ko", "es", "it", "ru", "de", "fr", null, "ar", "pl", "ms", "th", "vi",
                "id", "fil", "ro", "nl", "sv", "da", "no", "fi", "el", "hu", "cs", "hr", "ca", "sk", "uk", "he", "tr", "hi",
                "bn"};
        for (int i = 0; i < langs.length; i++) {
            if (langs[i] != null) {
                map.put(langs[i], i);
            }
        }
        MAP_LANG_TO_CODE = Collections.unmodifiableMap(map);
    }

    /**
     * The number of a language given as "zh", "zh_CN" or "zh-Hans"; English for an unsupported or empty one.
     */
    public static int getLanguageCode(String language) {
        if (language == null || language.isEmpty()) {
            return LANG_CODE_ENGLISH;
        }
        String lang = language.toLowerCase(Locale.ROOT).split("[-_]")[0];
        Integer code = MAP_LANG_TO_CODE.get(lang);
        return code == null ? LANG_CODE_ENGLISH : code;
    }
}
