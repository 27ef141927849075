/*
 * Maps a language code to itself when it is one of eight supported codes, else "en"; null input
 * throws.
 */
package com.pw.sdk.android.biz;

public class LanguageUtil {
    public static String getLanguageSupported(String lang){
        switch (lang){
            case "en":
            case "ko":
            case "zh":
            case "ja":
            case "es":
            case "fr":
            case "de":
            case "pt":
                return lang;

        }
        return "en";
    }
}
