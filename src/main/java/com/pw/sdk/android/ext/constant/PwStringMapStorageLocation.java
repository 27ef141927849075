/*
 * Maps a storage location code to its label resource: 0 is the card, 1 is the cloud and 3 is both.
 * Other codes, including 2, give the unknown label.
 */
package com.pw.sdk.android.ext.constant;

import com.pw.sdk.android.ext.R;

import java.util.HashMap;
import java.util.Map;

public class PwStringMapStorageLocation
{

    private static final Map<Integer, Integer> MAP_STR = new HashMap<Integer, Integer>()
    {
        {
            put(0, R.string.str_loc_tf);
            put(1, R.string.str_loc_cloud);
            // Writes key 0 again with the same value, so the map holds three entries.
            put(0, R.string.str_loc_tf);
            put(3, R.string.str_loc_both);
        }
    };
    /**
     * Returns a boxed Integer that is never null, since misses fall back to the unknown label.
     */
    public static Integer getStringRes(int type){
        Integer res_id = MAP_STR.get(type);
        if (res_id == null){
            return R.string.str_unknown;
        }else
            return res_id;
    }
}
