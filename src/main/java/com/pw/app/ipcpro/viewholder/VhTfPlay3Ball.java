/*
 * Keeps only the layout id; the constructor ignores rootView and binds no views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;

public class VhTfPlay3Ball {
    public static int LAYOUT_RES = R.layout.layout_tf_play_3_ball;
    public VhTfPlay3Ball(View rootView) {
    }
}
