/*
 * Maps angle value 2 to the wall label, 0 to the bottom label and 1 to the top label.
 */
package com.pw.app.ipcpro.constant;

import com.ipc360home.R;

import java.util.HashMap;

class PwStringMapViewAngle$2 extends HashMap<Integer, Integer> {
    public PwStringMapViewAngle$2() {
        put(2, R.string.str_angle_wall);
        put(0, R.string.str_angle_bottom);
        put(1, R.string.str_angle_top);
    }
}
