/*
 * Turns alarm data into display values: a timestamp becomes date text, and an alarm type code
 * becomes a string resource id.
 */
package com.pw.sdk.android.ext.biz;

import app.datetime.CalendarUtils;

import androidx.annotation.StringRes;

import com.pw.sdk.android.ext.R;

import java.util.Calendar;

public class BizAlarm {

    static final String TAG = "BizAlarm";


    public static String convertTimeToDateText(long time) {
        // Zero is taken as no time and gives an empty string.
        if (time == 0) {
            return "";
        }
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTimeInMillis(System.currentTimeMillis());
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(time);

        // A time on today's calendar day is shown as month-day only. Any other day includes the
        // year, for example "2020-01-05" when the year differs.
        if (CalendarUtils.isSameDay(todayCal, timeCal)) {
            return CalendarUtils.formatWithPattern("MM-dd", time);
        } else {
            return CalendarUtils.formatWithPattern("yyyy-MM-dd", time);
        }
    }


    @StringRes
    public static int getAlarmTypeRes(int type) {
        // Only codes 0x01, 0x02, 0x04, 0x11, 0x12 and 0x14 have their own strings. Any other code
        // falls back to the same string as 0x01.
        if (type == 0x01) {
            return R.string.str_alarm_type_move;
        } else if (type == 0x02) {
            return R.string.str_alarm_type_inf;
        } else if (type == 0x04) {
            return R.string.str_alarm_type_call;
        } else if (type == 0x11) {
            return R.string.str_human_detection;
        } else if (type == 0x12) {
            return R.string.str_vehicles_detected;
        } else if (type == 0x14) {
            return R.string.str_pets_detected;
        } else {
            return R.string.str_alarm_type_move;
        }
    }
}
