/*
 * Finds the back and settings LinearLayouts of the track select page once, exposing them as public
 * fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;

public class VhTrackSelect {
    public static int LAYOUT_RES = R.layout.layout_page_track_select;
    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhTrackSelect(View view) {
        vBack = view.findViewById(R.id.vBack);
        vSettings = view.findViewById(R.id.vSettings);
    }
}
