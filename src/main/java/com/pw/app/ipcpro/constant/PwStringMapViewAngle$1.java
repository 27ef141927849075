/*
 * Maps angle value 2 to the wall-straight label and 4 to the wall-reverse label.
 */
package com.pw.app.ipcpro.constant;

import com.ipc360home.R;

import java.util.HashMap;

class PwStringMapViewAngle$1 extends HashMap<Integer, Integer> {
    public PwStringMapViewAngle$1() {
        put(2, R.string.str_angle_wall_straight);
        put(4, R.string.str_angle_wall_reverse);
    }
}
