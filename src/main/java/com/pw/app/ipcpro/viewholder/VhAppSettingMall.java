/*
 * Binds the mall page's header, frames, PwWebView, progress bar and disconnected-state view from
 * the View inflated from LAYOUT_RES. Each is looked up once in the constructor. Page loading and
 * switching between the web and disconnected states are left to the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.pw.app.ipcpro.widget.InternetDisconnectedView;
import com.un.componentax.widget.LinearLayoutFitWindow;

public class VhAppSettingMall {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_mall;

    public LinearLayoutFitWindow vWindowHead;
    public LinearLayout vLlHeader;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout vFlSpace;
    public FrameLayout vFlWeb;
    public PwWebView vPwWebView;
    public ProgressBar vProgressBar;
    /**
     * Looked up alongside the web view, but its visibility is left as the layout sets it. The
     * caller decides which of the two is shown.
     */
    public InternetDisconnectedView vInternetDisconnected;

    public VhAppSettingMall(View v) {
        vWindowHead = v.findViewById(R.id.vWindowHead);
        vLlHeader = v.findViewById(R.id.vLlHeader);
        vBack = v.findViewById(R.id.vBack);
        vTitle = v.findViewById(R.id.vTitle);
        vFlSpace = v.findViewById(R.id.vFlSpace);
        vFlWeb = v.findViewById(R.id.vFlWeb);
        vPwWebView = v.findViewById(R.id.vPwWebView);
        vProgressBar = v.findViewById(R.id.vProgressBar);
        vInternetDisconnected = v.findViewById(R.id.vInternetDisconnected);
    }
}
