/*
 * Caches the progress bar, web view and InternetDisconnectedView of an inflated page, each located
 * once by id in the constructor's View.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.web.PwWebView;
import com.pw.app.ipcpro.widget.InternetDisconnectedView;

public class VhAppSettingAbilityMall {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_ability_mall;

    public ProgressBar vProgressBar;
    public PwWebView vAbilityMallWebView;
    public InternetDisconnectedView vInternetDisconnected;
    /**
     * Assigning to typed fields casts each result, so an id bound to another widget class throws
     * ClassCastException here.
     */
    public VhAppSettingAbilityMall(View v) {
        vProgressBar = v.findViewById(R.id.vProgressBar);
        vAbilityMallWebView = v.findViewById(R.id.vAbilityMallWebView);
        vInternetDisconnected = v.findViewById(R.id.vInternetDisconnected);
    }
}
