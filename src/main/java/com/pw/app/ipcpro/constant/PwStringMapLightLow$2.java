/*
 * Maps value 0 to the mono suggestion text and 1 to the mono hint text.
 */
package com.pw.app.ipcpro.constant;

import com.ipc360home.R;

import java.util.HashMap;

class PwStringMapLightLow$2 extends HashMap<Integer, Integer> {
    public PwStringMapLightLow$2() {
        put(0, R.string.str_mono_suggest);
        put(1, R.string.str_mono_hint);
    }
}
