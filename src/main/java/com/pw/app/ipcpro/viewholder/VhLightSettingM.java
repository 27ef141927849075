/*
 * Holds the same three views as VhLightSettingD, vBack, vContainer and vSettings, but for
 * layout_page_light_setting_m. The constructor finds each by id once and casts it to its field's
 * type.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ipc360home.R;

public class VhLightSettingM {
    public static int LAYOUT_RES = R.layout.layout_page_light_setting_m;
    public LinearLayout vBack;
    public FrameLayout vContainer;
    public LinearLayout vSettings;

    public VhLightSettingM(View itemView) {
        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vContainer = (FrameLayout) itemView.findViewById(R.id.vContainer);
        vSettings = (LinearLayout) itemView.findViewById(R.id.vSettings);
    }
}
