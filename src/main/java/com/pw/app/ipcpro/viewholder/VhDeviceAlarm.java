/*
 * Binds one FrameLayout, vContainer, from layout_page_device_alarm, giving callers a single
 * reference to it. The field is null if root has no view with that id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhDeviceAlarm {
    public static int LAYOUT_RES = R.layout.layout_page_device_alarm;

    public FrameLayout vContainer;

    public VhDeviceAlarm(View root) {
        vContainer = root.findViewById(R.id.vContainer);
    }
}
