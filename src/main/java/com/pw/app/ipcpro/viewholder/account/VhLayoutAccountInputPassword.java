/*
 * Finds twelve widgets of a password-entry layout by id in one root and keeps them in public
 * fields. Two parallel groups each pair a container, an edit field and a visibility toggle. Around
 * them sit the shared back, skip, title, explain and next views.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;
import com.un.componentax.widget.EditTextNoWatch;

public class VhLayoutAccountInputPassword {
    public static int LAYOUT_RES = R.layout.layout_account_input_password;

    public OptionStateImageView vBack;
    public OptionStateTextView vSkip;
    /**
     * These two fields share one declaration but are looked up separately below.
     */
    public AppCompatTextView vTitle, vExplain;

    public LinearLayout vPasswordLayout;
    public EditTextNoWatch vPasswordEdit;
    public OptionStateImageView vPasswordVisible;

    /**
     * This group mirrors the one above it: a layout, its edit field and its toggle image.
     */
    public LinearLayout vConfirmPasswordLayout;
    public EditTextNoWatch vConfirmPasswordEdit;
    public OptionStateImageView vConfirmPasswordVisible;

    public AppCompatTextView vExplain2;
    public OptionStateTextView vNext;

    /**
     * Runs twelve independent lookups against viewRoot. The blank lines group them differently
     * from the field declarations, but order does not matter. Any id missing from the tree leaves
     * that field null rather than failing here.
     */
    public VhLayoutAccountInputPassword(View viewRoot) {
        vBack = viewRoot.findViewById(R.id.vBack);
        vSkip = viewRoot.findViewById(R.id.vSkip);
        vTitle = viewRoot.findViewById(R.id.vTitle);
        vExplain = viewRoot.findViewById(R.id.vExplain);

        vPasswordLayout = viewRoot.findViewById(R.id.vPasswordLayout);
        vPasswordEdit = viewRoot.findViewById(R.id.vPasswordEdit);
        vPasswordVisible = viewRoot.findViewById(R.id.vPasswordVisible);
        vConfirmPasswordLayout = viewRoot.findViewById(R.id.vConfirmPasswordLayout);

        vConfirmPasswordEdit = viewRoot.findViewById(R.id.vConfirmPasswordEdit);
        vConfirmPasswordVisible = viewRoot.findViewById(R.id.vConfirmPasswordVisible);
        vExplain2 = viewRoot.findViewById(R.id.vExplain2);
        vNext = viewRoot.findViewById(R.id.vNext);
    }
}
