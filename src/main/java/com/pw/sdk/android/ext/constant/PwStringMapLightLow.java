/*
 * Maps a screen color mode, 0 for color and 1 for black and white, to a title resource and a
 * matching subtitle resource.
 */
package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.ext.R;

import java.util.HashMap;
import java.util.Map;

public class PwStringMapLightLow {

    private static final Map<Integer, Integer> MAP_STR = new HashMap<Integer, Integer>() {
        {
            put(0, R.string.str_color_screen_setting_new);
            put(1, R.string.str_black_white_screen_new);
        }
    };

    private static final Map<Integer, Integer> MAP_SUB = new HashMap<Integer, Integer>() {
        {

            put(0, R.string.str_mono_suggest);
            put(1, R.string.str_mono_hint);

        }
    };

    public static int getStringRes(int type) {
        Integer res_id = MAP_STR.get(type);
        if (res_id == null) {
            return R.string.str_unknown;
        } else return res_id;
    }
    /**
     * Uses the same keys as getStringRes. Code 0 gives the mono suggestion, 1 gives the mono hint,
     * and any other code gives the unknown label.
     */
    public static int getSubStringRes(int type) {
        Integer res_id = MAP_SUB.get(type);
        if (res_id == null) {
            return R.string.str_unknown;
        } else return res_id;
    }
}
