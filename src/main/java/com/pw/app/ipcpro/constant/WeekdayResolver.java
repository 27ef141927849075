/*
 * Turns a weekday index into a short day-name string resource, counting from 0 for Sunday to 6 for
 * Saturday. Any other value, such as 7, gives the unknown label.
 */
package com.pw.app.ipcpro.constant;

import com.ipc360home.R;

public class WeekdayResolver {
    public static int getWeekdayStringRes(int weekDay) {

        switch (weekDay) {
            case 0:
                return R.string.str_sun;
            case 1:
                return R.string.str_mon;
            case 2:
                return R.string.str_tue;
            case 3:
                return R.string.str_wed;
            case 4:
                return R.string.str_thu;
            case 5:
                return R.string.str_fri;
            case 6:
                return R.string.str_sat;
            default:
                return R.string.str_unknown;
        }
    }

}
