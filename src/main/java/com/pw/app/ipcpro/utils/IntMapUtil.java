/*
 * Reads an int from an Integer map, and gives 0 for a missing key or a null value.
 */
package com.pw.app.ipcpro.utils;

import java.util.Map;

public class IntMapUtil {
    public static int getIntValue(Map<Integer, Integer> map, int key) {
        Integer integer = map.get(key);
        if (integer != null)
            return integer;
        return 0;
    }
}
