package com.pw.sdk.pwsdkmodel.constant.setting;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The time zones a camera supports, named by their GMT offset ("GMT+08:00"), west to east. A zone's
 * number, which setTimeZoneNo sends to the camera, is its number in PwModTimeZone's table, the one
 * getTimeZone reads back ("GMT+08:00" is 13).
 */
public class ConstantSupportTimezone {
    public static final List<String> SUPPORT_TIMEZONE = Collections.unmodifiableList(Arrays.asList(
            "GMT-12:00", "GMT-11:00", "GMT-10:00", "GMT-09:00", "GMT-08:00", "GMT-07:00",
            "GMT-06:00", "GMT-05:00", "GMT-04:00", "GMT-03:30", "GMT-03:00", "GMT-02:00", "GMT-01:00",
            "GMT+00:00", "GMT+01:00", "GMT+02:00", "GMT+03:00", "GMT+03:30", "GMT+04:00", "GMT+04:30",
            "GMT+05:00", "GMT+05:30", "GMT+05:45", "GMT+06:00", "GMT+06:30", "GMT+07:00", "GMT+08:00",
            "GMT+09:00", "GMT+09:30", "GMT+10:00", "GMT+11:00", "GMT+12:00", "GMT+13:00"));

    @NonNull
    public static List<String> getSupportTimezone() {
        return new ArrayList<>(SUPPORT_TIMEZONE);
    }

    /**
     * The number of a zone given by its GMT name, compared ignoring case; -1 for a name that is no supported
     * zone (e.g. "China Standard Time"), so callers fall back to getTimeZoneNumberByOffset.
     */
    public static int getTimezoneNumber(String timezoneName) {
        if (timezoneName == null) {
            return -1;
        }
        for (PwModTimeZone zone : PwModTimeZone.TimeZoneArrays) {
            if (zone.getTimeName().equalsIgnoreCase(timezoneName.trim())) {
                return zone.getTimeNo();
            }
        }
        return -1;
    }

    /**
     * The number of the zone with this offset from GMT in milliseconds (28800000 gives "GMT+08:00"); -1 when
     * no supported zone has it.
     */
    public static int getTimeZoneNumberByOffset(int offsetMillis) {
        return getTimezoneNumber(formatGmtName(offsetMillis));
    }

    /**
     * The GMT name of the phone's zone at this moment, daylight saving included.
     */
    @NonNull
    public static String getGmtDisplayName() {
        return formatGmtName(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
    }

    public static boolean isMondayToday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
    }

    private static String formatGmtName(int offsetMillis) {
        int minutes = Math.abs(offsetMillis) / 60000;
        return String.format(Locale.ROOT, "GMT%s%02d:%02d", offsetMillis < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }
}
