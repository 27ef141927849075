/*
 * Finds two linear layouts by id in the given view and keeps them as public fields; missing ids
 * leave them null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;

public class VhVisionAngle {
    public static int LAYOUT_RES = R.layout.layout_page_vision_angle;
    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhVisionAngle(View view) {
         vBack = view.findViewById(R.id.vBack);
         vSettings = view.findViewById(R.id.vSettings);
    }
}
