/*
 * Groups the views of a page that shows web content: a window-fitting header with back and title,
 * two frames, a PwWebView and a progress bar. All are resolved once by id in the constructor from
 * the View inflated from LAYOUT_RES. The holder loads no URL and wires no progress updates.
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

public class VhAppSettingHelp {
    public static int LAYOUT_RES = R.layout.layout_page_app_setting_help;

    public LinearLayoutFitWindow vWindowHead;
    public LinearLayout vTitleStyleBar;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    /**
     * Two FrameLayout fields whose visibility is never set here, so which one shows depends on the
     * layout defaults until a caller changes it.
     */
    public FrameLayout flDisconnect;
    public FrameLayout flHelp;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    public VhAppSettingHelp(View v) {
        vWindowHead = v.findViewById(R.id.vWindowHead);
        vTitleStyleBar = v.findViewById(R.id.vTitleStyleBar);
        vBack = v.findViewById(R.id.vBack);
        vTitle = v.findViewById(R.id.vTitle);
        flDisconnect = v.findViewById(R.id.flDisconnect);
        flHelp = v.findViewById(R.id.flHelp);
        vWebView = v.findViewById(R.id.vWebView);
        vProgressBar = v.findViewById(R.id.vProgressBar);
    }
}
