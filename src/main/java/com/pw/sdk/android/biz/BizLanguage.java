/*
 * Derives the app's language tag from the context locale, mapping zh with country TW to "zh-Hant",
 * and checks whether the default locale is Chinese or English.
 */
package com.pw.sdk.android.biz;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;

import java.util.Locale;

public class BizLanguage {

    private static final String TAG = "BizLanguage";

    @NonNull
    private static String getDefaultLanguage() {
        // An empty locale language falls back to "en" when the build's H5 URL setting equals
        // "googleplay", and to "zh" otherwise.
        return TextUtils.equals("googleplay", GlobalBuildConfig.getH5Url()) ? "en" : "zh";
    }

    @NonNull
    public static String getFormattedLanguage(Context context) {
        Locale language = context.getResources().getConfiguration().locale;
        String lang = language.getLanguage().toLowerCase();
        // Traditional Chinese is detected only by country TW; other zh locales, such as zh-HK,
        // stay "zh".
        if ("zh".equals(lang.toLowerCase()) && "tw".equals(language.getCountry().toLowerCase())) {
            lang = "zh-Hant";
        }
        if (TextUtils.isEmpty(lang)) {
            return getDefaultLanguage();
        }
        return lang;
    }

    public static boolean isChineseOrEnglish() {
        // Reads the JVM default locale, not the context configuration used by
        // getFormattedLanguage.
        String currentLanguage = Locale.getDefault().getLanguage();
        if (Locale.CHINESE.getLanguage().equals(currentLanguage)) {
            return true;
        } else if (Locale.ENGLISH.getLanguage().equals(currentLanguage)) {
            return true;
        }
        return false;
    }

}
