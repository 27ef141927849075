/*
 * Caches the views of an account input step: back and skip controls, title and explanation texts,
 * an account field with a clear button, and a next button. The constructor resolves each one from
 * the given view in a single pass.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;
import com.un.componentax.widget.EditTextNoWatch;

public class VhAccountInputAccount {
    public static int LAYOUT_RES = R.layout.layout_account_input_account;


    public OptionStateImageView vBack;
    public OptionStateTextView vSkip;
    public AppCompatTextView vTitle;
    public AppCompatTextView vExplain;

    public EditTextNoWatch vAccountEdit;
    /**
     * The clear button is a separate view beside the field; the holder does not link the two, so
     * clearing must be wired by whoever uses it.
     */
    public OptionStateImageView vAccountClear;

    public OptionStateTextView vNext;

    public VhAccountInputAccount(View view) {
        vBack = (OptionStateImageView) view.findViewById(R.id.vBack);
        vSkip = (OptionStateTextView) view.findViewById(R.id.vSkip);
        vTitle = (AppCompatTextView) view.findViewById(R.id.vTitle);
        vExplain = (AppCompatTextView) view.findViewById(R.id.vExplain);
        vAccountEdit = (EditTextNoWatch) view.findViewById(R.id.vAccountEdit);
        vAccountClear = (OptionStateImageView) view.findViewById(R.id.vAccountClear);
        vNext = (OptionStateTextView) view.findViewById(R.id.vNext);
    }
}
