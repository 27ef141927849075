/*
 * Holds the back, skip, explanation and code-entry widgets of a verify-code screen, plus its
 * get-again, switch-account, not-received and next actions, all filled in one pass by the
 * constructor from a root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;
import com.un.componentax.widget.EditTextNoWatch;

public class VhAccountVerifyCode {
    public OptionStateImageView vBack;
    public OptionStateTextView vSkip;
    public AppCompatTextView vExplain;
    public EditTextNoWatch vVerifyCodeEdit;
    public OptionStateTextView vGetAgain;
    public OptionStateTextView vSwitchVerifyAccount;
    public OptionStateTextView vNotReceivedCode;
    public OptionStateTextView vNext;

    /**
     * This is a mutable static like the others in this package, and nothing here ties it to the
     * view passed to the constructor.
     */
    public static int LAYOUT_RES = R.layout.layout_account_verify_code;

    /**
     * Here vBack must be an OptionStateImageView, while other holders bind the same id to other
     * types, so a root from a different layout can fail the cast.
     */
    public VhAccountVerifyCode(View view) {
        vBack = view.findViewById(R.id.vBack);
        vSkip = view.findViewById(R.id.vSkip);
        vExplain = view.findViewById(R.id.vExplain);
        vVerifyCodeEdit = view.findViewById(R.id.vVerifyCodeEdit);
        vGetAgain = view.findViewById(R.id.vGetAgain);
        vSwitchVerifyAccount = view.findViewById(R.id.vSwitchVerifyAccount);
        vNotReceivedCode = view.findViewById(R.id.vNotReceivedCode);
        vNext = view.findViewById(R.id.vNext);
    }
}
