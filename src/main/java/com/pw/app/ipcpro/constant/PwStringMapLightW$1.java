/*
 * Maps light modes 1, 2 and 3 to the auto, alarm and timer labels; 0 has no entry.
 */
package com.pw.app.ipcpro.constant;

import com.ipc360home.R;

import java.util.HashMap;

class PwStringMapLightW$1 extends HashMap<Integer, Integer> {
    public PwStringMapLightW$1() {
        put(1, R.string.str_auto);
        put(2, R.string.str_light_alarm_mode);
        put(3, R.string.str_light_timer_mode);
    }
}
