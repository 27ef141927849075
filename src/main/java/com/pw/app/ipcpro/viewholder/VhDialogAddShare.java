/*
 * Gathers a prompt, an input field and two action texts from an inflated root view into public
 * fields. LAYOUT_RES names their layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhDialogAddShare {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_add_share;
    public AppCompatTextView vPrompt;
    /**
     * The view at vContent must be an EditTextNoWatch or a subclass of it, or the cast in the
     * constructor throws.
     */
    public EditTextNoWatch vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogAddShare(View v) {
        vPrompt = (AppCompatTextView) v.findViewById(R.id.vPrompt);
        vContent = (EditTextNoWatch) v.findViewById(R.id.vContent);
        vCancel = (AppCompatTextView) v.findViewById(R.id.vCancel);
        vConfirm = (AppCompatTextView) v.findViewById(R.id.vConfirm);
    }
}
