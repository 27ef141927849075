/*
 * Wraps a single FrameLayout container from the time scale page layout, which the constructor
 * looks up once when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhTimeScale {
    public static int LAYOUT_RES = R.layout.layout_page_time_scale;
    public FrameLayout vContainer;

    public VhTimeScale(View view) {
        vContainer = view.findViewById(R.id.vContainer);
    }
}
