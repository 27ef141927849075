/*
 * Finds seven widgets of an account-entry layout by id in the root passed to the constructor. It
 * stores them in public, non-final fields that callers wire up and may reassign.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;
import com.un.componentax.widget.EditTextNoWatch;

public class VhLayoutAccountInputAccount {
    public static int LAYOUT_RES = R.layout.layout_account_input_account;
    public OptionStateImageView vBack;
    public OptionStateTextView vSkip;
    public AppCompatTextView vTitle;
    public AppCompatTextView vExplain;
    /**
     * The edit field's type comes from another library. The view with id vAccountEdit must be that
     * class or a subclass, or the constructor throws.
     */
    public EditTextNoWatch vAccountEdit;
    public OptionStateImageView vAccountClear;
    public OptionStateTextView vNext;

    /**
     * The lookups are independent, so their order has no effect. Each result is cast to its
     * field's type on assignment.
     */
    public VhLayoutAccountInputAccount(View viewRoot) {
        vBack = viewRoot.findViewById(R.id.vBack);
        vSkip = viewRoot.findViewById(R.id.vSkip);
        vTitle = viewRoot.findViewById(R.id.vTitle);
        vExplain = viewRoot.findViewById(R.id.vExplain);
        vAccountEdit = viewRoot.findViewById(R.id.vAccountEdit);
        vAccountClear = viewRoot.findViewById(R.id.vAccountClear);
        vNext = viewRoot.findViewById(R.id.vNext);
    }
}
