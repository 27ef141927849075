/*
 * Reports time zone facts for the device's default zone or for a given ZoneId. These are offsets
 * from UTC in milliseconds at a chosen or current instant, a "GMT+hh:mm" label, whether daylight
 * saving is in force now, and a lookup into the supported-zone constants. Offsets come from
 * TimeZone.getOffset, which includes any daylight saving shift in force at that instant.
 */
package com.pw.sdk.core.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pw.sdk.core.constant.setting.ConstantSupportTimezone;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.zone.ZoneRules;
import java.util.TimeZone;

import app.log2.AppLog;

public final class TimeZoneUtil {

    static final String TAG = "TimeZoneUtil";

    /**
     * 获取系统当前时区的偏移量
     */
    public static int getCurrTimeZoneOffSet() {
        return getTimeWithZoneOffSet(System.currentTimeMillis());
    }

    /**
     * Returns the default zone's offset at the given epoch-millisecond time, for example 28800000
     * for UTC+8.
     */
    public static int getTimeWithZoneOffSet(long time) {
        return TimeZone.getDefault().getOffset(time);
    }

    @SuppressLint("NewApi")
    public static TimeZone getTimeZone(@NonNull ZoneId zoneId) {
        return TimeZone.getTimeZone(zoneId);

    }

    @SuppressLint("DefaultLocale")
    public static String getTimeZoneGmtDisplayName() {
        // Example: offSet 19800000 gives hoursOffset 5, and 19800000/60000 = 330 with 330 % 60 =
        // 30, so the label is "GMT+05:30". offSet -12600000 gives -3 and -30, which Math.abs turns
        // into "GMT-03:30".
        int offSet = getCurrTimeZoneOffSet();
        int hoursOffset = offSet / (60 * 60 * 1000);
        int minuteOffset = offSet / (60 * 1000) % 60;

        String ret;

        if (hoursOffset >= 0) {
            ret = FormatUtil.formatStr("GMT+%02d:%02d"
                    , Math.abs(hoursOffset), Math.abs(minuteOffset));
        } else {
            ret = FormatUtil.formatStr("GMT-%02d:%02d"
                    , Math.abs(hoursOffset), Math.abs(minuteOffset));
        }
        AppLog.log(TAG + " getTimeZoneGmtDisplayName - " + ret +
                ", offSet: " + offSet + ", hoursOffset: " + hoursOffset + ", minutesOffset: " + minuteOffset);

        return ret;
    }

    /**
     * Returns the zone's offset in milliseconds at the current moment, including any daylight
     * saving shift in force now.
     */
    public static int getTimeZoneOffSet(@NonNull ZoneId zoneId) {
        TimeZone timeZone = getTimeZone(zoneId);

        if (timeZone != null) {
            return timeZone.getOffset(System.currentTimeMillis());
        }
        return 0;
    }

    /**
     * A null or empty id returns -1 without reading SUPPORT_TIMEZONE. Otherwise the method returns
     * indexOf's result, which is -1 when id is not found.
     */
    public static int getTimeZoneSupportIndex(String id) {
        if (TextUtils.isEmpty(id))
            return -1;

        return ConstantSupportTimezone.SUPPORT_TIMEZONE.indexOf(id);
    }

    /**
     * 判断当前时区是否是夏令时
     */
    @SuppressLint("NewApi")
    public static boolean isCurrDaylightSavings() {
        // Any exception from the java.time lookup is logged, and the method then reports false.
        try {
            ZonedDateTime current = ZonedDateTime.now();
            ZoneId zone = current.getZone();
            ZoneRules rules = zone.getRules();
            return rules.isDaylightSavings(current.toInstant());
        }catch (Exception e){
            AppLog.log(TAG + " isCurrDaylightSavings - Exception: " + e);
        }

        return false;
    }

    @SuppressLint("NewApi")
    public static boolean isDaylightSavings(@NonNull ZoneId zoneId) {
        // The now(zoneId) call sits outside the try, so an exception it throws reaches the caller.
        // Only the rules lookup falls back to false.
        ZonedDateTime current = ZonedDateTime.now(zoneId);
        try {
            ZoneId zone = current.getZone();
            ZoneRules rules = zone.getRules();
            return rules.isDaylightSavings(current.toInstant());
        }catch (Exception e){
            AppLog.log(TAG + " isDaylightSavings - Exception: " + e);
        }
        return false;
    }
}
