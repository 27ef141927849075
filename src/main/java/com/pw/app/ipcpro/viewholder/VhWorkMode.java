/*
 * Holds one FrameLayout container found by id in the given view, null if that id is absent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhWorkMode {
    public static int LAYOUT_RES = R.layout.layout_page_work_mode;

    public FrameLayout vContainer;

    public VhWorkMode(View view) {
        vContainer = view.findViewById(R.id.vContainer);
    }
}
