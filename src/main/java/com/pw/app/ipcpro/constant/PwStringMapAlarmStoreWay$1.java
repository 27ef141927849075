/*
 * Maps storage-way value 0 to the continue label and 1 to the event label; other values have no
 * entry.
 */
package com.pw.app.ipcpro.constant;

import com.ipc360home.R;

import java.util.HashMap;

class PwStringMapAlarmStoreWay$1 extends HashMap<Integer, Integer> {
    public PwStringMapAlarmStoreWay$1() {
        put(0, R.string.str_store_way_continue);
        put(1, R.string.str_store_way_event);
    }
}
