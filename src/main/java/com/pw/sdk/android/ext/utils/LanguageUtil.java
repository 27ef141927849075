/*
 * Returns lang unchanged for the eight listed codes and "en" for anything else. Matching is
 * case-sensitive, and a null lang throws from the switch.
 */
package com.pw.sdk.android.ext.utils;

public class LanguageUtil {
    public static String getLanguageSupported(String lang) {
        switch (lang) {
            case "en":
            case "es":
            case "fr":
            case "zh":
            case "de":
            case "ja":
            case "ko":
            case "pt":
                return lang;
            default:
                return "en";
        }
    }
}
