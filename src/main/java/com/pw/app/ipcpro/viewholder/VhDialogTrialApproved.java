/*
 * Resolves a FrameLayout container, a prompt text, a content text, a confirm text and a close
 * image from one root view, so the caller can fill the texts and respond to confirm and close.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogTrialApproved {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_trial_approved;

    public FrameLayout vContainer;
    public AppCompatTextView vPrompt;
    public AppCompatTextView vContent;
    public AppCompatTextView vConfirm;
    public AppCompatImageView vClose;

    public VhDialogTrialApproved(View rootView) {
        vContainer = rootView.findViewById(R.id.vContainer);
        vPrompt = rootView.findViewById(R.id.vPrompt);
        vContent = rootView.findViewById(R.id.vContent);
        vConfirm = rootView.findViewById(R.id.vConfirm);
        vClose = rootView.findViewById(R.id.vClose);
    }
}
