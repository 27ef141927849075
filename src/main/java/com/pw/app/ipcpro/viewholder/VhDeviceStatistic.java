/*
 * Looks up two LinearLayout children of an inflated root by id and keeps them as public fields.
 * LAYOUT_RES names the layout the caller inflates.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;

public class VhDeviceStatistic {
    public static int LAYOUT_RES = R.layout.layout_page_device_statistic;
    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhDeviceStatistic(View rootView) {
        vBack = rootView.findViewById(R.id.vBack);
        vSettings = rootView.findViewById(R.id.vSettings);
    }
}
