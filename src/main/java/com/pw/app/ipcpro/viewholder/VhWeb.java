/*
 * Binds the root, title bar, back control, title text, web container, web view and progress bar of
 * a web page layout by id into public fields.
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

public class VhWeb {
    public static int LAYOUT_RES = R.layout.layout_page_web;

    public LinearLayout vRootLayout;
    public LinearLayoutFitWindow vTitleLayout;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout vWebContainLayout;
    /**
     * The view found under vWebView must be a PwWebView or a subclass of it; otherwise the
     * assignment throws a cast error during construction.
     */
    public PwWebView vWebView;
    public ProgressBar vProgressBar;


    public VhWeb(View view) {
        vRootLayout = view.findViewById(R.id.vRootLayout);
        vTitleLayout = view.findViewById(R.id.vTitleLayout);
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vWebContainLayout = view.findViewById(R.id.vWebContainLayout);
        vWebView = view.findViewById(R.id.vWebView);
        vProgressBar = view.findViewById(R.id.vProgressBar);
    }
}
