/*
 * Caches the content text and the single button of the one-button alert layout; a caller inflates
 * LAYOUT_RES and passes the root view to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogAlertSingleButton {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_alert_single_button;

    public AppCompatTextView tvContent;
    public AppCompatTextView tvSingle;

    public VhDialogAlertSingleButton(View rootView) {
        tvContent = rootView.findViewById(R.id.tvContent);
        tvSingle = rootView.findViewById(R.id.tvSingle);
    }

}
