/*
 * Holds direct references to the title, content, cancel and confirm text views of one inflated
 * dialog layout, so callers reach them through fields instead of repeated lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogAlertConfirmCancel {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_alert_confirm_cancel;

    public AppCompatTextView tvTitle;
    public AppCompatTextView tvContent;
    public AppCompatTextView tvCancel;
    public AppCompatTextView tvConfirm;

    /**
     * rootView must be non-null; any id it lacks leaves that field null.
     */
    public VhDialogAlertConfirmCancel(View rootView) {
        tvTitle = rootView.findViewById(R.id.tvTitle);
        tvContent = rootView.findViewById(R.id.tvContent);
        tvCancel = rootView.findViewById(R.id.tvCancel);
        tvConfirm = rootView.findViewById(R.id.tvConfirm);
    }

}
