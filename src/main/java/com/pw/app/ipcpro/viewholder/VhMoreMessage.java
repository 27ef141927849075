/*
 * Gathers the views of a page that pairs a title bar with an embedded PwWebView and a ProgressBar,
 * resolved once from the root passed to the constructor.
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

public class VhMoreMessage {
    public static int LAYOUT_RES = R.layout.layout_page_more_message;

    public LinearLayoutFitWindow vTitleBar;
    public LinearLayout vTitleStyleBar;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout flDisconnect;
    public FrameLayout vTitleBarDivider;
    /**
     * The field type must match the widget declared under vWebView, or the assignment throws
     * ClassCastException during construction.
     */
    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    public VhMoreMessage(View v) {
        vTitleBar = v.findViewById(R.id.vTitleBar);
        vTitleStyleBar = v.findViewById(R.id.vTitleStyleBar);
        vBack = v.findViewById(R.id.vBack);
        vTitle = v.findViewById(R.id.vTitle);
        flDisconnect = v.findViewById(R.id.flDisconnect);
        vTitleBarDivider = v.findViewById(R.id.vTitleBarDivider);
        vWebView = v.findViewById(R.id.vWebView);
        vProgressBar = v.findViewById(R.id.vProgressBar);
    }
}
