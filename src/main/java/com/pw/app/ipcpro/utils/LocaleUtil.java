package com.pw.app.ipcpro.utils;

public class LocaleUtil {
    /**
     * Unlisted codes fall back to "en". A null argument throws NullPointerException from the
     * string switch.
     */
    public static String normalizeLanguage(String language) {
        switch (language) {
            case "de":
            case "en":
            case "fr":
            case "zh":
            case "es":
            case "pt":
            case "ko":
            case "ja":
                return language;
            default:
                return "en";
        }
    }
}
