/*
 * Keeps one FrameLayout, found by id under the given root; the field stays null if the id is
 * absent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhPersonalInfo {
    public static int LAYOUT_RES = R.layout.layout_page_personal_info;

    public FrameLayout vFragmentContainer;

    public VhPersonalInfo(View vRoot) {
        vFragmentContainer = vRoot.findViewById(R.id.vFragmentContainer);
    }
}
