/*
 * Maps an alarm action type to a string resource and a drawable resource, and falls back to the
 * move-alarm resource for any type that has no entry.
 */
package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.ext.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 报警类型对应的文字与图标配置
 */

public class PwMapAlarmType {

    /**
     * Key 127 exists only in this map, so getStringRes(127) returns str_all while
     * getDrawableRes(127) falls back to the move icon.
     */
    private static final Map<Integer, Integer> MAP_STR = new HashMap<Integer, Integer>() {{
        put(127, R.string.str_all);
        put(1, R.string.str_alarm_type_move);
        put(2, R.string.str_alarm_type_inf);
        put(4, R.string.str_alarm_type_call);
    }};

    private static final Map<Integer, Integer> MAP_DRAWABLE = new HashMap<Integer, Integer>() {{
        put(1, R.drawable.vector_alarm_move);
        put(2, R.drawable.vector_alarm_infrared);
        put(4, R.drawable.vector_call_camera);
    }};



    public static int getDrawableRes(int pActionType) {
        Integer drawable = MAP_DRAWABLE.get(pActionType);
        if (drawable == null) {
            return R.drawable.vector_alarm_move;
        }
        return drawable;
    }

    public static int getStringRes(int pActionType) {
        Integer str = MAP_STR.get(pActionType);
        if (str == null) {
            return R.string.str_alarm_type_move;
        }
        return str;
    }

    /**
     * Replaces only the icon of a type already present (1, 2 or 4) and ignores other types, so the
     * map never grows. The change applies to every later getDrawableRes call in the process.
     */
    public static void setAlarmDrawable (int pActionType, int pDrawableRes) {
        if (MAP_DRAWABLE.containsKey(pActionType)) {
            MAP_DRAWABLE.put(pActionType, pDrawableRes);
        }
    }

}
