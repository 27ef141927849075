/*
 * Turns alarm time windows into display strings. Three windows are presets, each with its own
 * label: day is 8 to 18, night is 18 to 8, and all day spans the full day. Any other window is
 * labelled custom. Hours are appended as whole-hour clock times, so minutes are always printed as
 * 00.
 */
package com.pw.sdk.android.ext.constant;

import app.resource.ResourceStrings;

import android.content.Context;

import com.pw.sdk.android.ext.R;

public class PwStringAdapterAlarmTime {

    /**
     * Labels come in the fixed order day, night, all day, custom, so an array index follows that
     * order.
     */
    public static String[] getAlarmTimeString(Context context) {
        return new String[]{
                ResourceStrings.getString(context, R.string.str_alarm_time_day),
                ResourceStrings.getString(context, R.string.str_alarm_time_night),
                ResourceStrings.getString(context, R.string.str_alarm_time_all),
                ResourceStrings.getString(context, R.string.str_custom)
        };

    }

    /**
     * Bare hour range in the default locale; for example, 8 and 18 give "8 - 18".
     */
    public static String getSimpleString(int start, int end) {
        return String.format("%d - %d", start, end);
    }

    public static String getString(Context context, int start, int end) {
        String time_span_str;
        // A preset needs both hours to match exactly, so 8 to 17 falls through to custom.
        if (start == 8 && end == 18) {
            time_span_str = context.getResources().getString(R.string.str_alarm_time_day);
        } else if (start == 18 && end == 8) {
            time_span_str = context.getResources().getString(R.string.str_alarm_time_night);
        } else if (start == 0 && end == 24) {
            time_span_str = context.getResources().getString(R.string.str_alarm_time_all);
        } else {
            time_span_str = context.getResources().getString(R.string.str_custom);
        }

        // %2d pads one-digit hours with a space, so start 8 and end 18 give the day label followed
        // by " 8:00 - 18:00".
        return String.format(time_span_str + " %2d:00 - %2d:00", start, end);

    }

    /**
     * All day here is 0:00 to 23:59. Minutes are otherwise ignored, so 8:30 to 18:15 still counts
     * as day, and start_m is never read.
     */
    public static String getString(Context context, int start_h, int start_m, int end_h, int end_m) {
        String time_span_str;
        if (start_h == 8 && end_h == 18) {
            time_span_str = context.getResources().getString(R.string.str_alarm_time_day);
        } else if (start_h == 18 && end_h == 8) {
            time_span_str = context.getResources().getString(R.string.str_alarm_time_night);
        } else if (start_h == 0 && end_h == 23 && end_m == 59) {
            time_span_str = context.getResources().getString(R.string.str_alarm_time_all);
        } else {
            time_span_str = context.getResources().getString(R.string.str_custom);
        }
        int end = end_h;
        // 23:59 is shown as 24. For example, 0, 0, 23, 59 gives the all-day label followed by "
        // 0:00 - 24:00".
        boolean is_all_day = (end_h == 23 && end_m == 59);
        if (is_all_day)
            end = 24;

        return String.format(time_span_str + " %2d:00 - %2d:00", start_h, end);

    }

}
