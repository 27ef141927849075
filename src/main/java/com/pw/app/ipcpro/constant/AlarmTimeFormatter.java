/*
 * Builds an alarm time label from a start hour and an end hour.
 */
package com.pw.app.ipcpro.constant;

import android.content.Context;

import com.ipc360home.R;

public class AlarmTimeFormatter {
    /**
     * The pairs 8–18, 18–8 and 0–24 get the preset day, night and all-day labels; any other pair
     * gets the custom label. The hours follow as %2d:00, so 18 and 8 give the night label plus
     * "18:00 -  8:00".
     */
    public static String formatAlarmTime(Context ctx, int startHour,int endHour) {
        String timeRegion;
        if (startHour == 8 && endHour == 18) {
            timeRegion = ctx.getResources().getString(R.string.str_alarm_time_day);
        } else if (startHour == 18 && endHour == 8) {
            timeRegion = ctx.getResources().getString(R.string.str_alarm_time_night);
        } else if (startHour == 0 && endHour == 24){
            timeRegion = ctx.getResources().getString(R.string.str_alarm_time_all);
        } else {
            timeRegion = ctx.getResources().getString(R.string.str_custom);
        }
        return String.format(timeRegion + " %2d:00 - %2d:00", startHour, endHour);
    }
}
