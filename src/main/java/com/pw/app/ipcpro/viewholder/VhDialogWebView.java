/*
 * Caches the web view, progress bar and close icon of a web-page dialog layout. Each is looked up
 * by id from the root view passed in after LAYOUT_RES is inflated.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.web.PwWebView;

public class VhDialogWebView {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_web_view;

    public PwWebView vPwWebView;

    public ProgressBar vProgressBar;

    public AppCompatImageView vClose;

    /**
     * Any id missing from the given view leaves its field null.
     */
    public VhDialogWebView(View view) {
        vPwWebView = view.findViewById(R.id.vPwWebView);
        vProgressBar = view.findViewById(R.id.vProgressBar);
        vClose = view.findViewById(R.id.vClose);
    }
}
