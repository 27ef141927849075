/*
 * Collects the clip container, the time picker and the cancel and confirm buttons of the time-pick
 * layout, so callers reach them through public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.ClipViewGroup;

/**
 * 时间拾取
 */
public class VhTimePick {

    public static int LAYOUT_RES = R.layout.layout_time_pick;

    public ClipViewGroup vClip;
    public TimePicker vTimePicker;
    public Button vCancel;
    public Button vOk;

    /**
     * The view must come from LAYOUT_RES or another layout with these ids; any id it lacks leaves
     * that field null.
     */
    public VhTimePick(View view) {
        vClip = view.findViewById(R.id.vClip);
        vTimePicker = view.findViewById(R.id.vTimePicker);
        vCancel = view.findViewById(R.id.vCancel);
        vOk = view.findViewById(R.id.vOk);
    }

}
