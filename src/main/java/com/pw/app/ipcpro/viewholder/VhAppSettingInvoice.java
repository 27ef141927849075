/*
 * Keeps the progress bar and PwWebView of the View inflated from LAYOUT_RES, looked up once by id.
 * The holder loads no page and links no progress between them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.web.PwWebView;

public class VhAppSettingInvoice {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_invoice;

    public ProgressBar vProgressBar;
    public PwWebView vPwWebView;

    public VhAppSettingInvoice(View v) {
        vProgressBar = v.findViewById(R.id.vProgressBar);
        vPwWebView = v.findViewById(R.id.vPwWebView);
    }
}
