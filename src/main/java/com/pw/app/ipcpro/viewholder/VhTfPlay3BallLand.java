/*
 * Holds only the layout id LAYOUT_RES; the constructor takes rootView but binds no views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;

public class VhTfPlay3BallLand {
    public static int LAYOUT_RES = R.layout.layout_tf_play_3_ball_land;
    public VhTfPlay3BallLand(View rootView) {

    }
}
