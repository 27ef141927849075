/*
 * Binds the delete confirmation dialog: four tip text views, a content text view, and cancel and
 * confirm buttons. It only resolves views; which tips are shown and what confirm does are decided
 * by the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogDeleteConfirm {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_delete_confirm;

    public AppCompatTextView vTip;
    public AppCompatTextView vContent;
    public AppCompatTextView vTip2;
    public AppCompatTextView vTip3;
    public AppCompatTextView vTip4;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogDeleteConfirm(View rootView) {
        vTip = rootView.findViewById(R.id.vTip);
        vContent = rootView.findViewById(R.id.vContent);
        vTip2 = rootView.findViewById(R.id.vTip2);
        vTip3 = rootView.findViewById(R.id.vTip3);
        vTip4 = rootView.findViewById(R.id.vTip4);
        vCancel = rootView.findViewById(R.id.vCancel);
        vConfirm = rootView.findViewById(R.id.vConfirm);
    }

}
