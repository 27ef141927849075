/*
 * Maps a day index, from 0 for Sunday through 6 for Saturday, to its short day-name resource; any
 * other index gives the unknown label.
 */
package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.ext.R;

public class PwStringWeekRepeat {

    /**
     * Uses the same Sunday-first order as the repeat bitmask, where index i matches bit 1 << i.
     */
    public static int getWeekStringRes(int index) {
        switch (index) {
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
