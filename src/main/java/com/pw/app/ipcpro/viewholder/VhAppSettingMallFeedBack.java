/*
 * Caches the feedback page's root, title bar, back control, title, divider, web view and progress
 * bar, each found once by id in the View inflated from LAYOUT_RES. No content or listeners are
 * attached here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.un.componentax.widget.LinearLayoutFitWindow;

public class VhAppSettingMallFeedBack {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_mall_feed_back;

    public LinearLayout vRootLayout;
    /**
     * A LinearLayoutFitWindow, so the cast fails if the layout declares a plain LinearLayout for
     * vTitleBar.
     */
    public LinearLayoutFitWindow vTitleBar;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout vTitleBarDivider;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    public VhAppSettingMallFeedBack(View v) {
        vRootLayout = v.findViewById(R.id.vRootLayout);
        vTitleBar = v.findViewById(R.id.vTitleBar);
        vBack = v.findViewById(R.id.vBack);
        vTitle = v.findViewById(R.id.vTitle);
        vTitleBarDivider = v.findViewById(R.id.vTitleBarDivider);
        vWebView = v.findViewById(R.id.vWebView);
        vProgressBar = v.findViewById(R.id.vProgressBar);
    }
}
