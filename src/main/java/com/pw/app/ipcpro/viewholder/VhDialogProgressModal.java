/*
 * Holds the single text view of the progress modal dialog, so callers can change its message after
 * inflating LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogProgressModal {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_progress_modal;

    public AppCompatTextView vTextContent;

    public VhDialogProgressModal(View view) {
        vTextContent = view.findViewById(R.id.vTextContent);
    }
}
