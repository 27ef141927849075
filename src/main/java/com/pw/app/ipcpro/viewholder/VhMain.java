/*
 * Caches the page's container frame and its LinearLayoutTab from the layout, each looked up once
 * by id. The tab view's class in the layout must match, or the cast throws.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;
import com.un.componentax.widget.tablayout.LinearLayoutTab;

public class VhMain {
    public static int LAYOUT_RES = R.layout.layout_page_main;

    public FrameLayout vContainer;
    public LinearLayoutTab vTabLayout;

    public VhMain(View itemView) {
        vContainer = (FrameLayout) itemView.findViewById(R.id.vContainer);
        vTabLayout = (LinearLayoutTab) itemView.findViewById(R.id.vTabLayout);
    }
}
