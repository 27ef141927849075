/*
 * Holds the single frame layout of an alarm page, named as a fragment container and looked up once
 * from the root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhAlarm {
    public FrameLayout vFragmentContainer;

    public static int LAYOUT_RES = R.layout.layout_page_alarm;

    public VhAlarm(View view) {
        vFragmentContainer = view.findViewById(R.id.vFragmentContainer);
    }
}
