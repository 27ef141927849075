/*
 * Deprecated lookup from an infrared night-vision mode code to its label resource. Code 2 is auto
 * and 0 is off; any other code, including 1, gives the unknown label.
 */
package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.ext.R;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class PwStringMapInfraredNightVersion {
    private static final Map<Integer, Integer> MAP_STR = new HashMap<Integer, Integer>() {
        {
            put(2, R.string.str_auto_mode);
            put(0, R.string.str_off);
        }
    };

    public static int getStringRes(int type) {
        Integer res_id = MAP_STR.get(type);
        if (res_id == null) {
            return R.string.str_unknown;
        } else return res_id;
    }

}
