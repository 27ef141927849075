/*
 * Resolves three views from its layout by id when constructed, a back row, a container frame and a
 * settings row, and keeps them in public fields for page code.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ipc360home.R;

public class VhLightSettingD {
    public static int LAYOUT_RES = R.layout.layout_page_light_setting_d;
    public LinearLayout vBack;
    public FrameLayout vContainer;
    public LinearLayout vSettings;

    public VhLightSettingD(View itemView) {
        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vContainer = (FrameLayout) itemView.findViewById(R.id.vContainer);
        vSettings = (LinearLayout) itemView.findViewById(R.id.vSettings);
    }
}
