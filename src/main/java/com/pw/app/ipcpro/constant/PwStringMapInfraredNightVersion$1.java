/*
 * Maps infrared mode 2 to the auto-mode label and 0 to the off label; other values have no entry.
 */
package com.pw.app.ipcpro.constant;

import com.ipc360home.R;

import java.util.HashMap;

/**
 * 红外灯模式
 */
class PwStringMapInfraredNightVersion$1 extends HashMap<Integer, Integer> {
    public PwStringMapInfraredNightVersion$1() {
        put(2, R.string.str_auto_mode);
        put(0, R.string.str_off);
    }
}
