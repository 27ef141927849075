/*
 * Binds title bar, back control, title, divider, web view and progress bar by id from the given
 * view into public fields.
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

public class VhWebManual {
    public static int LAYOUT_RES = R.layout.layout_page_web_manual;

    /**
     * Uses the same fields and ids as VhWebVideo but a different layout resource; an id absent
     * from that layout leaves its field null.
     */
    public LinearLayoutFitWindow vTitleBar;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout vTitleBarDivider;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    public VhWebManual(View view) {
        vTitleBar = view.findViewById(R.id.vTitleBar);
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vTitleBarDivider = view.findViewById(R.id.vTitleBarDivider);
        vWebView = view.findViewById(R.id.vWebView);
        vProgressBar = view.findViewById(R.id.vProgressBar);
    }
}
