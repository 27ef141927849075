/*
 * Keeps a back layout, title, platform WebView and progress bar found by id in the supplied view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhWebContactUs {
    public static int LAYOUT_RES = R.layout.layout_page_web_contact_us;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    /**
     * Typed as the framework WebView, unlike VhWeb's PwWebView, so any WebView subclass under this
     * id fits.
     */
    public WebView vWebView;
    public ProgressBar vProgressBar;

    public VhWebContactUs(View view) {
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vWebView = view.findViewById(R.id.vWebView);
        vProgressBar = view.findViewById(R.id.vProgressBar);
    }
}
