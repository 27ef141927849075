/*
 * Collects the web view, progress bar and internet-disconnected view of the explore page layout.
 * Each is resolved once from the inflated root so page code can drive all three from one place.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.pw.app.ipcpro.widget.InternetDisconnectedView;

public class VhExplorePage {

    public static int LAYOUT_RES = R.layout.layout_page_explore_page;

    public PwWebView vWebView;

    public ProgressBar vProgressBar;

    public InternetDisconnectedView vInternetDisconnected;

    /**
     * The given view must be inflated from LAYOUT_RES, or missing ids yield null fields.
     */
    public VhExplorePage(View view) {
        vWebView = view.findViewById(R.id.vWebView);
        vProgressBar = view.findViewById(R.id.vProgressBar);
        vInternetDisconnected = view.findViewById(R.id.vInternetDisconnected);
    }
}
