/*
 * Maps value 0 to the colour-screen label and 1 to the black-and-white-screen label.
 */
package com.pw.app.ipcpro.constant;

import com.ipc360home.R;

import java.util.HashMap;

class PwStringMapLightLow$1 extends HashMap<Integer, Integer> {
    public PwStringMapLightLow$1() {
        put(0, R.string.str_color_screen_setting_new);
        put(1, R.string.str_black_white_screen_new);
    }
}
