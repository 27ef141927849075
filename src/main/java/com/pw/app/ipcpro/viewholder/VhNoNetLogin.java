/*
 * Binds the content container and tab bar of layout_page_nonet_main, the same resource and ids
 * that VhNonetMain resolves.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;
import com.un.componentax.widget.tablayout.LinearLayoutTab;

public class VhNoNetLogin {
    public static int LAYOUT_RES = R.layout.layout_page_nonet_main;

    public FrameLayout vContainer;
    public LinearLayoutTab vTabLayout;

    public VhNoNetLogin(View v) {
        vContainer = v.findViewById(R.id.vContainer);
        vTabLayout = v.findViewById(R.id.vTabLayout);
    }
}
