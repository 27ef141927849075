/*
 * Finds a content message and cancel and confirm text views in the root view once and keeps them
 * as public fields, so callers reach them without repeated lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogUnsubscribeConfirm {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_unsubscribe_confirm;

    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogUnsubscribeConfirm(View rootView) {
        vContent = rootView.findViewById(R.id.vContent);
        vCancel = rootView.findViewById(R.id.vCancel);
        vConfirm = rootView.findViewById(R.id.vConfirm);
    }
}
