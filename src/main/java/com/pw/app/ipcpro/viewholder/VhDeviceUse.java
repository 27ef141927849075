/*
 * Keeps a single FrameLayout found by id in the given root. LAYOUT_RES names the layout that
 * callers inflate to obtain that root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhDeviceUse {
    public static int LAYOUT_RES = R.layout.layout_page_device_use;
    public FrameLayout vContainer;

    public VhDeviceUse(View rootView) {
        vContainer = rootView.findViewById(R.id.vContainer);
    }
}
