/*
 * Holds the root layout, the PwWebView and a ProgressBar from layout_page_u_plus, looked up once
 * by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.web.PwWebView;

public class VhUPlus {
    public static int LAYOUT_RES = R.layout.layout_page_u_plus;

    public LinearLayout vRootLayout;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    /**
     * The constructor only stores references; loading web content and updating progress are not
     * done here.
     */
    public VhUPlus(View view) {
        vRootLayout = view.findViewById(R.id.vRootLayout);
        vWebView = view.findViewById(R.id.vWebView);
        vProgressBar = view.findViewById(R.id.vProgressBar);
    }
}
