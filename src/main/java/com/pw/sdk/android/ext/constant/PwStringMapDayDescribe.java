/*
 * Maps a weekly repeat bitmask to the string resources that name its days. Bit 0 is Sunday and bit
 * 6 is Saturday. A mask that equals a whole preset gets a single label; any other mask gets one
 * label per set bit, in bit order.
 */
package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.ext.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PwStringMapDayDescribe {

    /**
     * Holds a single-bit key for each day plus the presets. 127 is all seven bits, 0 is none, 65
     * (1 + 64) is Sunday and Saturday, and 62 (2 + 4 + 8 + 16 + 32) is Monday to Friday.
     */
    private static final Map<Byte, Integer> MAP_STR = new HashMap<Byte, Integer>() {
        {

            put((byte) 127, R.string.str_repeat_type_every_day);
            put((byte) 0, R.string.str_repeat_type_one_trigger);
            put((byte) 65, R.string.str_repeat_type_weekend);
            put((byte) 62, R.string.str_repeat_type_working_day);

            put((byte) 1, R.string.str_full_sunday);
            put((byte) 2, R.string.str_full_monday);
            put((byte) 4, R.string.str_full_tuesday);
            put((byte) 8, R.string.str_full_wednesday);
            put((byte) 16, R.string.str_full_thursday);
            put((byte) 32, R.string.str_full_friday);
            put((byte) 64, R.string.str_full_saturday);

        }
    };

    /**
     * For example, 5 is not a preset, so the loop returns the Sunday and Tuesday resources in that
     * order. A preset such as 62 returns only the working-day label.
     */
    public static Integer[] getStringRes(byte repeat) {
        Integer day_res = MAP_STR.get(repeat);
        if (day_res == null) {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                // Only bits 0 to 6 are tested. Their largest value, 64, still fits as a positive
                // byte, so day_bit > 0 holds for every set bit.
                byte day_bit = (byte) ((1 << i) & repeat);
                if (day_bit > 0) {
                    list.add(MAP_STR.get(day_bit));
                }
            }
            Integer[] day;
            day = new Integer[list.size()];
            list.toArray(day);
            return day;
        } else return new Integer[]{day_res};

    }

}
