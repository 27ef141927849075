/*
 * Exposes only a layout resource id; the constructor ignores the passed view and stores nothing.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;

public class VhVectorAlarmDetailPlayback {
    public static int LAYOUT_RES = R.layout.vector_alarm_detail_playback;

    public VhVectorAlarmDetailPlayback(View itemView) {
    }
}
