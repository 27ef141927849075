/*
 * Holds direct references to a progress bar, a PwWebView and an InternetDisconnectedView found
 * under a given root view, so callers can reach them without repeating lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.pw.app.ipcpro.widget.InternetDisconnectedView;

public class VhAbilityDetailSetting {
    /**
     * Layout resource id paired with this holder; it is a non-final static, so reassigning it
     * changes the value every reader sees.
     */
    public static int LAYOUT_RES = R.layout.layout_page_ability_detail_setting;

    public ProgressBar vProgressBar;
    public PwWebView vWebView;
    public InternetDisconnectedView vWebDisconnected;

    public VhAbilityDetailSetting(View view) {
        this.vProgressBar = (ProgressBar) view.findViewById(R.id.vProgressBar);
        this.vWebView = (PwWebView) view.findViewById(R.id.vWebView);
        this.vWebDisconnected = (InternetDisconnectedView) view.findViewById(R.id.vWebDisconnected);
    }
}
