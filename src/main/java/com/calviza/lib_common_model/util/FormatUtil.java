/*
 * Formats strings with String.format and epoch-millisecond timestamps with SimpleDateFormat.
 * format and formatDate fix Locale.US, and the date one also uses the device's default time zone.
 * The WithLocale and WithZone variants accept null to fall back to the platform defaults.
 */
package com.calviza.lib_common_model.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class FormatUtil {
    /**
     * Source-only marker for date pattern parameters; it lists no allowed values, so it constrains
     * nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateFormatDef{
    }

    /**
     * 使用指定的语言环境格式化
     * @param locale 指定的语言环境; 当传入null时使用默认的语言环境
     * @param format 格式代码
     * @see #format(String, Object...)
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatWithLocale(@Nullable Locale locale, String format, Object... args) {
        // A null or empty format returns "" before String.format is reached.
        if(TextUtils.isEmpty(format)){
            return "";
        }
        // A null locale uses the default-locale overload of String.format.
        if(locale == null){
            return String.format(format, args);
        }
        return String.format(locale, format, args);
    }

    public static String format(String format, Object... args) {
        return formatWithLocale(Locale.US, format, args);
    }

    public static String formatDate(@DateFormatDef String format, long time) {
        // For example, formatDate("HH:mm", 0) renders the epoch in the device's current zone with
        // US symbols.
        return formatDateWithZone(format, time, TimeZone.getDefault(), Locale.US);
    }

    /**
     *  使用指定的语言环境、时区格式化
     * @param format 格式饿代码
     * @param time 时间戳
     * @param zone 指定的时区; 传入null使用默认时区
     * @param locale 指定的语言环境; 传入null使用默认的语言环境
     * @see java.text.SimpleDateFormat#parse(String, java.text.ParsePosition)
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateWithZone(@DateFormatDef String format, long time, @Nullable TimeZone zone, @Nullable Locale locale) {
        SimpleDateFormat formatter;
        if(locale == null){
            // Without a locale, the pattern is interpreted with the default locale's symbols.
            formatter = new SimpleDateFormat(format);
        } else {
            formatter = new SimpleDateFormat(format, locale);
        }
        // With a null zone, the formatter keeps the default zone it was created with.
        if(zone != null){
            formatter.setTimeZone(zone);
        }
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between calls; time is taken as epoch milliseconds.
        return formatter.format(time);
    }
}
