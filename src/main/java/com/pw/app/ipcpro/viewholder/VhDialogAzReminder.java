/*
 * Caches the subtitle, content and single-button text views of the reminder dialog layout; the
 * constructor must run against a root inflated from LAYOUT_RES for the ids to resolve.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogAzReminder {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_az_reminder;

    public AppCompatTextView vSubTitle;
    public AppCompatTextView vContent;
    public AppCompatTextView vSingle;

    public VhDialogAzReminder(View rootView) {
        vSubTitle = rootView.findViewById(R.id.vSubTitle);
        vContent = rootView.findViewById(R.id.vContent);
        vSingle = rootView.findViewById(R.id.vSingle);
    }

}
