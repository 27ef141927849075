/*
 * Gathers the container, prompt, content and confirm views plus a close image from the apply-trial
 * dialog layout into fields that the dialog code fills and wires.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogApplyTrial {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_apply_trial;

    public FrameLayout vContainer;
    public AppCompatTextView vPrompt;
    public AppCompatTextView vContent;
    public AppCompatTextView vConfirm;
    public AppCompatImageView vClose;

    /**
     * Each findViewById searches rootView and its descendants; a missing id yields null rather
     * than an error.
     */
    public VhDialogApplyTrial(View rootView) {
        vContainer = rootView.findViewById(R.id.vContainer);
        vPrompt = rootView.findViewById(R.id.vPrompt);
        vContent = rootView.findViewById(R.id.vContent);
        vConfirm = rootView.findViewById(R.id.vConfirm);
        vClose = rootView.findViewById(R.id.vClose);
    }

}
