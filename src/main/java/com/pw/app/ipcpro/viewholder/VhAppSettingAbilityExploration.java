/*
 * Holds the progress bar and PwWebView found by id in the View inflated from LAYOUT_RES. An id
 * missing from that View leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.web.PwWebView;

public class VhAppSettingAbilityExploration {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_ability_exploration;

    public ProgressBar vProgressBar;
    public PwWebView vPwWebView;

    public VhAppSettingAbilityExploration(View v) {
        vProgressBar = v.findViewById(R.id.vProgressBar);
        vPwWebView = v.findViewById(R.id.vPwWebView);
    }
}
