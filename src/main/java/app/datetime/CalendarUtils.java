/*
 * Parses and formats dates in the default locale and time zone, converts between Calendar, Date,
 * epoch millis and text, and does day-level calendar arithmetic. Each formatting method builds a
 * new SimpleDateFormat per call, so no formatter state is shared between calls. truncateToDay,
 * addHours, addMillis, decrementDay and the shift helpers change the Calendar passed in.
 * startOfDay, startOfHour and floorToMinuteStep instead return a changed clone. Day comparisons go
 * through startOfDay, so the time of day is ignored.
 */
package app.datetime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期解析、格式化与日历运算工具。
 */
public class CalendarUtils {

    //计算日历与时间

    public static void addHours(Calendar cal, int hours) {
        // A null calendar is ignored rather than throwing, and subtractHours and shiftHours route
        // through here, so they get the same behaviour; adding 3 hours at 23:00 rolls over to
        // 02:00 of the next day.
        if (cal == null) return;
        cal.add(Calendar.HOUR_OF_DAY, hours);
    }

    public static void truncateToDay(Calendar calendar) {
        if (calendar == null) return;
        // Resetting year, month and day to their own values with hour, minute and second at zero
        // moves the calendar to local midnight in place; this set call leaves milliseconds alone,
        // so the next line clears them.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Expects a non-null calendar. Works on raw epoch millis, so adding 3,600,000 moves exactly
     * one hour of elapsed time even across a daylight-saving change.
     */
    public static void addMillis(Calendar calendar, long millis){
        calendar.setTimeInMillis(calendar.getTimeInMillis() + millis);
    }

    public static Calendar toCalendar(Date date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    // ========== Calendar -> String ==========

    public static String toDateString(Calendar calendar) {
        return toDateString(toDate(calendar));
    }

    public static String toTimeString(Calendar calendar) {
        return toTimeString(toDate(calendar));
    }

    // ========== String -> Date ==========

    public static Date parseDate(String dateStr) throws ParseException {
        // Parses in the default time zone, so the result is local midnight of the given day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateStr);
    }

    public static Date parseDateTime(String dateTimeStr) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateTimeStr);
    }

    // ========== String -> Calendar ==========

    public static Calendar parseCalendar(String dateTimeStr) throws ParseException {
        Date date = parseDateTime(dateTimeStr);
        return toCalendar(date);
    }

    // ========== Date -> String ==========

    public static String toDateString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static String toSlashDateString(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date);
    }

    public static String toTimeString(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    public static String toDateTimeString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    // ========== long -> Date/Calendar ==========

    public static Calendar millisToDayCalendar(long timeMillis){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeMillis));
        return startOfDay(calendar);
    }

    public static Date toDate(Calendar cal){
        return cal.getTime();
    }

    public static Date millisToDate(long timestamp) {
        return new Date(timestamp);
    }

    // ========== long -> String ==========

    public static String formatCompactDate(long timestamp) {
        // Produces an eight-digit date with no separators, read in the default time zone.
        DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(timestamp);
        return format.format(calendar.getTime());
    }

    public static String formatDate(long timestamp) {
        return toDateString(millisToDate(timestamp));
    }

    // yyyy/MM/dd
    public static String formatSlashDate(long timestamp) {
        return toSlashDateString(millisToDate(timestamp));
    }

    public static String formatWithPattern(String pattern, long timestamp) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(millisToDate(timestamp));
    }

    public static String formatDateTime(long timestamp) {
        return toDateTimeString(millisToDate(timestamp));
    }

    public static String formatDateTimeMillis(long timestamp) {
        return formatDateTime(timestamp);
    }

    // ========== Calendar 工具 ==========
    public static Calendar startOfDay(Calendar source) {
        if (source == null) return null;
        // Cloning keeps the source's time zone and settings and leaves the caller's calendar
        // untouched, unlike truncateToDay.
        Calendar zero = (Calendar) source.clone();
        zero.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        zero.set(Calendar.MILLISECOND, 0);
        return zero;
    }

    public static Calendar startOfHour(Calendar source) {
        if (source == null) return null;
        Calendar hourStart = (Calendar) source.clone();
        hourStart.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH), source.get(Calendar.HOUR_OF_DAY), 0, 0);
        hourStart.set(Calendar.MILLISECOND, 0);
        return hourStart;
    }

    public static Calendar floorToMinuteStep(Calendar source, int stepMinutes) {
        if (source == null) return null;
        Calendar cal = (Calendar) source.clone();
        int minute = source.get(Calendar.MINUTE);
        // Integer division floors the minute to a multiple of the step: minute 47 with step 15
        // gives 47 / 15 = 3, and 3 * 15 = 45, so 10:47:30 becomes 10:45:00; a step of zero throws
        // ArithmeticException.
        int floored = minute / stepMinutes * stepMinutes;
        cal.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH), source.get(Calendar.HOUR_OF_DAY), floored, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static String[] getWeekdayNames() {
        Locale locale = Locale.getDefault();
        SimpleDateFormat format = new SimpleDateFormat("EEE", locale);
        String[] weekdays = new String[7];
        Calendar reference = Calendar.getInstance();
        // Day-of-week values run from 1 (Sunday) to 7 (Saturday), so index 0 holds Sunday's short
        // name in the default locale; only the day-of-week field moves, within the week of the
        // current time.
        for (int i = 1; i <= 7; i++) {
            reference.set(Calendar.DAY_OF_WEEK, i);
            Date oneDate = reference.getTime();
            weekdays[i - 1] = format.format(oneDate);
        }
        return weekdays;
    }

    public static boolean isDayAfter(Calendar base, Calendar compare) {
        if (base == null || compare == null) {
            return false;
        }
        Calendar baseDay = startOfDay(base);
        Calendar compareDay = startOfDay(compare);
        // Only a strictly later day counts: any time on the next day is after, while two times on
        // the same day give false.
        return compareDay.after(baseDay);
    }

    public static boolean isSameDay(long day1, long day2) {
        Calendar left = Calendar.getInstance();
        left.setTimeInMillis(day1);
        Calendar right = Calendar.getInstance();
        right.setTimeInMillis(day2);
        return isSameDay(left, right);
    }

    public static boolean isSameDay(Calendar c1, Calendar c2) {
        if (c1 == null || c2 == null) {
            return false;
        }
        Calendar l = startOfDay(c1);
        Calendar r = startOfDay(c2);
        // Calendar.equals also compares time zone and calendar settings, so the same local date in
        // two different zones is reported as not the same day.
        return r.equals(l);
    }

    public static boolean isSameYear(Calendar c1, Calendar c2) {
        if (c1 == null || c2 == null) {
            return false;
        }
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    public static void decrementDay(Calendar calendar) {
        if (calendar == null) return;
        calendar.add(Calendar.DAY_OF_MONTH, -1);
    }

    public static void subtractHours(Calendar calendar, int hours) {
        addHours(calendar, -hours);
    }

    public static Calendar tomorrow() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    public static void shiftHours(Calendar calendar, int hours) {
        addHours(calendar, hours);
    }

    // 两端向内收缩 deltaMillis，收缩后间隔小于 minGapMillis 时不变
    public static void shiftPairIfGap(Calendar startCal, Calendar endCal, long deltaMillis, long minGapMillis) {
        // Example: start 10:00, end 12:00, delta 30 minutes and minimum gap 90 minutes give 10:30
        // and 11:30, a 60-minute gap, so neither calendar changes; a negative delta widens the
        // pair instead.
        long newStart = startCal.getTimeInMillis() + deltaMillis;
        long newEnd = endCal.getTimeInMillis() - deltaMillis;
        if (newEnd - newStart < minGapMillis) {
            return;
        }
        // Both calendars change in place only after the check passes, so they are never left
        // half-shifted.
        addMillis(startCal, deltaMillis);
        addMillis(endCal, -deltaMillis);
    }

    public static void shiftBoth(Calendar startCal, Calendar endCal, long deltaMillis) {
        // Both ends move by the same delta, so the interval keeps its length.
        long newStart = startCal.getTimeInMillis() + deltaMillis;
        long newEnd = endCal.getTimeInMillis() + deltaMillis;
        startCal.setTimeInMillis(newStart);
        endCal.setTimeInMillis(newEnd);
    }


}
