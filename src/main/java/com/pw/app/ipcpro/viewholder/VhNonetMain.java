/*
 * Holds the content frame and LinearLayoutTab bar of the offline main layout, resolved once from
 * the root passed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;
import com.un.componentax.widget.tablayout.LinearLayoutTab;

public class VhNonetMain {
    public static int LAYOUT_RES = R.layout.layout_page_nonet_main;

    public FrameLayout vContainer;
    public LinearLayoutTab vTabLayout;

    public VhNonetMain(View v) {
        vContainer = v.findViewById(R.id.vContainer);
        vTabLayout = v.findViewById(R.id.vTabLayout);
    }
}
