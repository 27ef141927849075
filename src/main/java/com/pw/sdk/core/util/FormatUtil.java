/*
 * String helpers: one turns locale digits into ASCII digits, formatStr wraps String.format, and
 * formatTime wraps SimpleDateFormat, defaulting to the device zone and Locale.US. The
 * DateFormatDef constants are patterns meant for formatTime.
 */
package com.pw.sdk.core.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class FormatUtil {

    /**
     * 阿拉伯数字 转数字
     */
    public static String convertArabicToNumbers(String arabic) {
        if (TextUtils.isEmpty(arabic))
            return "";

        // A null or empty input has already returned "". Character.getNumericValue maps any
        // Unicode decimal digit to its value, so an Arabic-Indic three is appended as "3". Letters
        // give 10 to 35 and other characters give -1, so they fall outside 0..9 and are copied
        // unchanged.
        StringBuilder sb = new StringBuilder();
        for (char ch : arabic.toCharArray()) {
            int num = Character.getNumericValue(ch);
            if (num < 0 || num > 9) {
                sb.append(ch);
                continue;
            }
            sb.append(num);
        }
        return sb.toString();
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatStr(Locale local, String fmt, Object... args) {
        if (TextUtils.isEmpty(fmt)) {
            return "";
        }

        if (local == null)
            return String.format(fmt, args);
        else
            return String.format(Locale.US, fmt, args);
    }

    /**
     * Always passes Locale.US, so numbers come out in ASCII digits whatever the device locale. An
     * empty or null fmt gives "".
     */
    public static String formatStr(String fmt, Object... args) {
        return formatStr(Locale.US, fmt, args);
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTime(String fmt, long time, TimeZone zone, Locale locale) {
        // Builds a new formatter on every call. A null locale falls back to SimpleDateFormat's
        // default locale, and a null zone keeps the formatter's default zone. The long is
        // formatted as epoch milliseconds.
        SimpleDateFormat sdf;
        if (locale == null) {
            sdf = new SimpleDateFormat(fmt);
        } else {
            sdf = new SimpleDateFormat(fmt, locale);
        }
        if (zone != null) {
            sdf.setTimeZone(zone);
        }
        return sdf.format(time);
    }

    public static String formatTime(String fmt, long time) {
        return formatTime(fmt, time, TimeZone.getDefault(), Locale.US);
    }

    /**
     * The annotation is source-retained, so only its constants matter at runtime. They are pattern
     * strings for formatTime; for example, Format_Hm at 9:05 local time gives "09:05".
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateFormatDef {
        String Format_yMd = "yyyyMMdd";
        String Format_yMd_WithSlash = "yyyy/MM/dd";
        String Format_yMd_WithHor = "yyyy-MM-dd";
        String Format_Md_WithSlash = "MM/dd";
        String Format_Md_WithHor = "MM-dd";
        //hms
        String Format_Hms = "HH:mm:ss";
        String Format_yMdHms = "yyyyMMdd HH:mm:ss";
        String Format_Hm = "HH:mm";
    }
}
