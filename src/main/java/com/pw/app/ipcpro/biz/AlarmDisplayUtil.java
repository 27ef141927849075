/*
 * Turns alarm timestamps and alarm type codes into display text and string resources.
 */
package com.pw.app.ipcpro.biz;

import app.datetime.DateFormatUtils;

import app.datetime.CalendarUtils;

import androidx.annotation.StringRes;

import com.ipc360home.R;

import java.util.Calendar;

public class AlarmDisplayUtil {
    /**
     * A zero timestamp gives an empty string. An alarm in the current calendar year shows as
     * month-day only. An alarm from any other year, earlier or later, shows as year-month-day.
     */
    public static String getDateText(long alarmTimestamp) {
        if (alarmTimestamp == 0) {
            return "";
        }
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(System.currentTimeMillis());
        Calendar alarmCalendar = Calendar.getInstance();
        alarmCalendar.setTimeInMillis(alarmTimestamp);

        String date;
        boolean isSameYear = CalendarUtils.isSameYear(curCalendar, alarmCalendar);
        if (isSameYear) {
            date = DateFormatUtils.formatPattern("MM-dd", alarmTimestamp);
        } else {
            date = DateFormatUtils.formatPattern("yyyy-MM-dd", alarmTimestamp);
        }
        return date;
    }

    /**
     * Codes 1, 2, 4, 17, 18 and 20 each have their own string. Any other code falls back to the
     * same string as code 1.
     */
    @StringRes
    public static int getAlarmTypeStringRes(int rand) {
        int resId;
        if (rand == 1) {
            resId = R.string.str_alarm_type_move;
        } else if (rand == 2) {
            resId = R.string.str_alarm_type_inf;
        } else if (rand == 4) {
            resId = R.string.str_alarm_type_call;
        } else if (rand == 17) {
            resId = R.string.str_human_detection;
        } else if (rand == 18) {
            resId = R.string.str_vehicles_detected;
        } else if (rand == 20) {
            resId = R.string.str_pets_detected;
        } else {
            resId = R.string.str_alarm_type_move;
        }
        return resId;
    }
}
