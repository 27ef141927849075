/*
 * Resolves the back and settings rows once from the inflated root given to the constructor; either
 * stays null if that root lacks its id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;

/**
 * 单目枪球联动PTZ界面view holder
 */
public class VhMonoGunBallPtzDuty {
    public static int LAYOUT_RES = R.layout.layout_page_mono_gun_ball_ptz_duty;
    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhMonoGunBallPtzDuty(View v){
        vBack = v.findViewById(R.id.vBack);
        vSettings = v.findViewById(R.id.vSettings);
    }
}
