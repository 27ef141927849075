/*
 * Formats epoch millis with fixed or caller-given patterns, turns second counts into short
 * duration text, and parses text back into Date. Most formatters go through formatPattern, which
 * supplies the default time zone and locale. formatPattern hands off to formatPatternWithZone,
 * which builds a new SimpleDateFormat per call. The duration templates are public mutable statics,
 * so reassigning one changes the text that every later formatDuration call returns.
 */
package app.datetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtils {

    /**
     * The zh templates are used when the default locale's language contains "zh"; the en templates
     * serve every other language.
     */
    public static String zhHourMinuteFormat = "%d小时%d分";
    public static String zhHourFormat = "%d小时";
    public static String zhMinuteFormat = "%d分";
    public static String zhSecondFormat = "%d秒";

    public static String enHourMinuteFormat = "%dH%dM";
    public static String enHourFormat = "%dH";
    public static String enMinuteFormat = "%dM";
    public static String enSecondFormat = "%dS";

    public static String formatDateTime(long startTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(startTime));
    }

    /**
     * 格式化日期字符串 "MM/dd"
     *
     * @return 返回响应的字符串
     */
    public static String formatMonthDay(long timestamp) {
        return formatPattern("MM/dd", timestamp);
    }

    // yyyy/MM/dd
    public static String formatSlashDate(long timestamp) {
        return formatPattern("yyyy/MM/dd", timestamp);
    }

    public static String formatCompactDate(long timestamp) {
        return formatPattern("yyyyMMdd", timestamp);
    }

    // yyyyMMdd HH:mm:ss
    public static String formatDateTimeCompact(long timestamp) {
        return formatPattern("yyyyMMdd HH:mm:ss", timestamp);
    }

    // Formats with the default time zone and locale.
    public static String formatPattern(String pattern, long timestamp) {
        TimeZone local = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        return formatPatternWithZone(pattern, timestamp, local, locale);
    }

    public static String formatPatternWithZone(String pattern, long timestamp, TimeZone local, Locale locale) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat(pattern, locale);
        dateFormatter.setTimeZone(local);
        // DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds, so the
        // long is boxed and formatted without building a Date.
        return dateFormatter.format(timestamp);
    }

    public static String formatTimestamp(long timestamp) {
        return formatPatternWithZone("yyyyMMdd_HHmmss", timestamp, TimeZone.getDefault(), Locale.getDefault());
    }

    public static String formatMillisStamp(long timestamp) {
        return formatPatternWithZone("yyyyMMddHHmmssSSS", timestamp, TimeZone.getDefault(), Locale.getDefault());
    }

    /**
     * 把秒数格式化为时长文本，中文环境使用“小时/分/秒”，其他环境使用 H/M/S；
     * 有小时或分钟时不显示秒。
     */
    public static String formatDuration(int seconds) {
        Locale locale = Locale.getDefault();
        // Example: 3725 seconds gives 1 hour, a remainder of 125, 2 minutes and 5 seconds, so the
        // result is "1小时2分" or "1H2M" and the seconds are dropped; 3600 gives "1H" and 45 gives
        // "45S".
        int hours = seconds / 3600;                    //hours
        int minuteDiff = seconds % 3600;            //minuteDiff
        int minutes = minuteDiff / 60;                    //minutes
        int secondDiff = minuteDiff % 60;            //secondDiff

        if (locale.getLanguage().toLowerCase().contains("zh")) {
            if (hours > 0 && minutes > 0) {
                return String.format(zhHourMinuteFormat, hours, minutes);
            } else if (hours > 0 && minutes == 0) {
                return String.format(zhHourFormat, hours);
            } else if (hours == 0 && minutes > 0) {
                return String.format(zhMinuteFormat, minutes);
            } else if (hours == 0 && minutes == 0 && secondDiff > 0) {
                return String.format(zhSecondFormat, secondDiff);
            } else {
                // Reached for zero. A negative input also lands here: -30 leaves hours and minutes
                // at 0 and secondDiff at -30, which fails the > 0 test, so zero seconds is
                // printed.
                return String.format(zhSecondFormat, 0);
            }
        } else {
            if (hours > 0 && minutes > 0) {
                return String.format(enHourMinuteFormat, hours, minutes);
            } else if (hours > 0 && minutes == 0) {
                return String.format(enHourFormat, hours);
            } else if (hours == 0 && minutes > 0) {
                return String.format(enMinuteFormat, minutes);
            } else if (hours == 0 && minutes == 0 && secondDiff > 0) {
                return String.format(enSecondFormat, secondDiff);
            } else {
                return String.format(enSecondFormat, 0);
            }
        }
    }

    public static String formatSeconds(int seconds) {
        Locale locale = Locale.getDefault();
        if (locale.getLanguage().toLowerCase().contains("zh")) {
            // Seconds are not split into hours or minutes: 125 prints as "125秒" or "125S".
            return seconds + "秒";
        } else {
            return seconds + "S";
        }
    }

    public static String formatTime(long timestamp) {
        return formatPattern("HH:mm", timestamp);
    }

    public static String formatTimeWithSeconds(long timestamp) {
        return formatPattern("HH:mm:ss", timestamp);
    }

    public static Date parseDate(String pattern, String date, TimeZone local) {
        return parseDateWithLocale(pattern, date, local, Locale.getDefault());
    }

    public static Date parseDateWithLocale(String pattern, String date, TimeZone local, Locale locale) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat(pattern, locale);
        dateFormatter.setTimeZone(local);

        try {
            // On a parse failure the stack trace is printed and null is returned, so callers must
            // check for null instead of catching an exception.
            return dateFormatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }
}
