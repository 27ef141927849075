/*
 * Binds the confirm/cancel dialog layout: the LinearLayout llprompt, the FrameLayout fl1, prompt
 * and content text views, and cancel and confirm text views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogConfirmCancel {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_confirm_cancel;

    public LinearLayout llprompt;
    public AppCompatTextView vPrompt;
    public FrameLayout fl1;
    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * Each lookup is independent; one absent id nulls only its own field, not the others.
     */
    public VhDialogConfirmCancel(View rootView) {
        llprompt = rootView.findViewById(R.id.llprompt);
        vPrompt = rootView.findViewById(R.id.vPrompt);
        fl1 = rootView.findViewById(R.id.fl1);
        vContent = rootView.findViewById(R.id.vContent);
        vCancel = rootView.findViewById(R.id.vCancel);
        vConfirm = rootView.findViewById(R.id.vConfirm);
    }

}
