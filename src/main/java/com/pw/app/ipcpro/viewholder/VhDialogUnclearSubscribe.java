/*
 * Holds a content text view and cancel and confirm text views found in the given root view. Its
 * field set matches VhDialogUnsubscribeConfirm, which binds the same ids from a different layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogUnclearSubscribe {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_unclear_subscribe;

    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogUnclearSubscribe(View rootView) {
        vContent = rootView.findViewById(R.id.vContent);
        vCancel = rootView.findViewById(R.id.vCancel);
        vConfirm = rootView.findViewById(R.id.vConfirm);
    }
}
