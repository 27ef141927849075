/*
 * Reads UTC offsets and daylight-saving state for the device's default time zone or for a given
 * ZoneId, and formats the current default offset as "+hh:mm" or "GMT+hh:mm". Offsets come from
 * TimeZone.getOffset in milliseconds, so they include any daylight-saving shift in force at the
 * instant asked about. The two formatters split that value into hour and minute parts. The class
 * keeps no state beyond its log tag, so its methods can be called in any order.
 */
package com.pw.sdk.pwsdkmodel.util;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calviza.lib_common_model.util.FormatUtil;
import com.pw.sdk.pwsdkmodel.constant.setting.ConstantSupportTimezone;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.TimeZone;

public final class TimeZoneUtil {
    static final String TAG = "TimeZoneUtil";

    /**
     * 获取当前时间的时间差
     */
    public static int getCurrTimeZoneOffSet() {
        // Offset in milliseconds of the default zone at this moment; for example, UTC+8 gives
        // 28800000.
        return getTimeWithZoneOffSet(System.currentTimeMillis());
    }

    /**
     * 获取指定时间的时间差
     *
     * @param timeMillis 毫秒数
     */
    public static int getTimeWithZoneOffSet(long timeMillis) {
        // getOffset adds the daylight-saving shift when it applies at timeMillis, so the same zone
        // can give different values for a winter instant and a summer instant.
        return TimeZone.getDefault().getOffset(timeMillis);
    }

    /**
     * 获取时区id为{@param zoneID}的时区
     *
     * @param zoneID 时区id
     * @return 指定时区的TimeZone
     */
    @SuppressLint("NewApi")
    public static TimeZone getTimeZone(@NonNull ZoneId zoneID) {
        // TimeZone.getTimeZone(ZoneId) bridges to java.time; the NewApi lint suppression covers
        // that use below Android API level 26.
        return TimeZone.getTimeZone(zoneID);
    }

    /**
     * 获取时区id
     *
     * @return "+08:00"形式的时区英文名
     */
    @SuppressLint("DefaultLocale")
    public static String getTimeZoneDisplayName() {
        String gmtDisplayName;
        int currTimeZoneOffSet = getCurrTimeZoneOffSet();//获取的是毫秒ms

        // Integer division truncates toward zero and % keeps the dividend's sign. So +19800000 ms
        // gives hours 5 and minutes 330 % 60 = 30, while -12600000 ms gives hours -3 and minutes
        // -210 % 60 = -30.
        int hoursOffset = currTimeZoneOffSet / (60 * 60 * 1000);//时间偏移,小时
        int minutesOffset = currTimeZoneOffSet / (60 * 1000) % 60;//分钟偏移

        // The sign is written as a literal and both parts go through Math.abs, so -3 and -30 print
        // as "-03:30", and 5 and 30 print as "+05:30".
        if (hoursOffset >= 0) {
            gmtDisplayName = FormatUtil.format("+%02d:%02d", Math.abs(hoursOffset),
                    Math.abs(minutesOffset));
        } else {
            gmtDisplayName = FormatUtil.format("-%02d:%02d", Math.abs(hoursOffset),
                    Math.abs(minutesOffset));
        }
        Logger3.info(TAG + " getTimeZoneGmtDisplayName - " + gmtDisplayName + ", offSet: " + currTimeZoneOffSet +
                ", hoursOffset: " + hoursOffset + ", minutesOffset: " + minutesOffset);

        return gmtDisplayName;
    }

    /**
     * 获取时区id, 如GMT+08:00
     *
     * @return 时区Id
     */
    @SuppressLint("DefaultLocale")
    public static String getTimeZoneGmtDisplayName() {
        String gmtDisplayName;
        int currTimeZoneOffSet = getCurrTimeZoneOffSet();//获取的是毫秒ms

        // Same split as in getTimeZoneDisplayName, with only the "GMT" prefix added; 28800000 ms
        // gives "GMT+08:00".
        int hoursOffset = currTimeZoneOffSet / (60 * 60 * 1000);//时间偏移,小时
        int minutesOffset = currTimeZoneOffSet / (60 * 1000) % 60;//分钟偏移

        if (hoursOffset >= 0) {
            gmtDisplayName = FormatUtil.format("GMT+%02d:%02d", Math.abs(hoursOffset),
                    Math.abs(minutesOffset));
        } else {
            gmtDisplayName = FormatUtil.format("GMT-%02d:%02d", Math.abs(hoursOffset),
                    Math.abs(minutesOffset));
        }
        Logger3.info(TAG + " getTimeZoneGmtDisplayName - " + gmtDisplayName + ", offSet: " + currTimeZoneOffSet +
                ", hoursOffset: " + hoursOffset + ", minutesOffset: " + minutesOffset);

        return gmtDisplayName;
    }

    /**
     * 获取时区id为{@param zoneId}所在时区的时间差
     *
     * @param zoneId 时区id
     * @return 时间差
     */
    public static int getTimeZoneOffSet(@NonNull ZoneId zoneId) {
        int timeZoneOffSet = 0;

        TimeZone timeZone = getTimeZone(zoneId);
        // Offset of that zone at the current instant, daylight saving included; it stays 0 when no
        // TimeZone object comes back.
        if (timeZone != null) {
            timeZoneOffSet = timeZone.getOffset(System.currentTimeMillis());
        }

        return timeZoneOffSet;
    }

    /**
     * 返回时区{@param timeZoneId}在支持的时区列表中的下标
     *
     * @param timeZoneId 时区id
     * @return 下标，为空时返回-1
     */
    public static int getTimeZoneSupportIndex(String timeZoneId) {
        // Null and empty ids give -1 with no lookup; otherwise the result is whatever
        // SUPPORT_TIMEZONE.indexOf reports for the id.
        if (TextUtils.isEmpty(timeZoneId)) {
            return -1;
        } else {
            return ConstantSupportTimezone.SUPPORT_TIMEZONE.indexOf(timeZoneId);
        }
    }

    /**
     * 返回当前时区在当前时刻是否启用了夏令时
     *
     * @return 夏令时
     */
    @SuppressLint({"NewApi"})
    public static boolean isCurrDaylightSavings() {
        boolean currentDaylightSavings;

        try {
            // Uses the default zone's rules at the current instant; any exception is logged and
            // treated as no daylight saving.
            ZonedDateTime now = ZonedDateTime.now();
            currentDaylightSavings = now.getZone().getRules().isDaylightSavings(now.toInstant());
        } catch (Exception e) {
            currentDaylightSavings = false;
            Logger3.info(TAG + " isCurrDaylightSavings - Exception: " + e);
        }

        return currentDaylightSavings;
    }

    /**
     * 返回时区id为{@param zoneId}所在时区在当前时刻是否启用了夏令时
     *
     * @param zoneId 时区id
     * @return 夏令时
     */
    @SuppressLint("NewApi")
    public static boolean isDaylightSavings(@NonNull ZoneId zoneId) {
        // This object is created before the try, so only the rules lookup below falls back to
        // false on an exception; a failure here reaches the caller.
        ZonedDateTime now = ZonedDateTime.now(zoneId);
        boolean daylightSavings;

        try {
            daylightSavings = now.getZone().getRules().isDaylightSavings(now.toInstant());
        } catch (Exception e) {
            daylightSavings = false;
            Logger3.info(TAG + " isDaylightSavings - Exception: " + e);
        }

        return daylightSavings;
    }
}
