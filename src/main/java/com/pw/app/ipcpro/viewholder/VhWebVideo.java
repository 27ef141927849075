/*
 * Resolves the title bar, back layout, title, divider frame, PwWebView and progress bar by id and
 * exposes them as public fields.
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

public class VhWebVideo {
    public static int LAYOUT_RES = R.layout.layout_page_web_video;

    public LinearLayoutFitWindow vTitleBar;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout vTitleBarDivider;
    public PwWebView vWebView;
    public ProgressBar vProgressBar;

    /**
     * Lookups mirror VhWebManual exactly; a view of the wrong class under an id throws a cast
     * error here, and a missing id leaves null.
     */
    public VhWebVideo(View view) {
        vTitleBar = view.findViewById(R.id.vTitleBar);
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vTitleBarDivider = view.findViewById(R.id.vTitleBarDivider);
        vWebView = view.findViewById(R.id.vWebView);
        vProgressBar = view.findViewById(R.id.vProgressBar);
    }
}
