/*
 * Turns a weekday bitmask, with Sunday as bit 0 through Saturday as bit 6, into string resource
 * ids. The presets every day (127), none (0), weekend (65) and working days (62) each return a
 * single label. Any other mask is split into one label per set day.
 */
package com.pw.app.ipcpro.constant;

import com.ipc360home.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PwStringMapDayDescribe {
    public static final Map<Byte, Integer> dayRepeatResMap = new HashMap<Byte, Integer>() {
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


    public static Integer[] getDayDescribeResIds(byte days) {
        Integer presetResId;
        presetResId = dayRepeatResMap.get(days);
        if (presetResId == null) {
            // 按位拆分成单日描述
            List<Integer> arrayList = new ArrayList<>();
            // Bits are checked from Sunday upward, so days 5 (binary 101) yields Sunday then
            // Tuesday. Bit 7 is never tested.
            for (int i = 0; i < 7; i += 1) {
                byte b = (byte)(1 << i & days);
                if (b > 0) {
                    arrayList.add(dayRepeatResMap.get(b));
                }
            }
            // A mask with only bit 7 set, such as (byte) 0x80, is not a preset and yields an empty
            // array.
            Integer[] integers = new Integer[arrayList.size()];
            arrayList.toArray(integers);
            return integers;
        } else {
            return new Integer[]{presetResId};
        }
    }
}
