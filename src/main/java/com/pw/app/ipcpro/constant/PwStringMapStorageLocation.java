/*
 * Maps storage-location values to labels: 0 for the TF card, 1 for cloud and 3 for both. Any other
 * value, such as 2, gives the unknown label from getLocationRes.
 */
package com.pw.app.ipcpro.constant;

import com.ipc360home.R;

import java.util.HashMap;
import java.util.Map;

public class PwStringMapStorageLocation {
    public static final Map<Integer, Integer> locationResMap = new HashMap<Integer, Integer>() {
        {
            put(0x00, R.string.str_loc_tf);
            put(0x01, R.string.str_loc_cloud);
            put(0x00, R.string.str_loc_tf);
            put(0x03, R.string.str_loc_both);
        }
    };

    public static Integer getLocationRes(int location) {
        // 取资源
        Integer i = locationResMap.get(location);
        if (i == null) {
            return R.string.str_unknown;
        } else {
            return i;
        }
    }
}
