/*
 * Finds the views of a verify-code layout by id in one root and keeps them in public fields. These
 * are a back and skip control, an explain text, the code edit field, three text actions and next.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;
import com.un.componentax.widget.EditTextNoWatch;

public class VhLayoutAccountVerifyCode {
    public static int LAYOUT_RES = R.layout.layout_account_verify_code;
    public OptionStateImageView vBack;

    public OptionStateTextView vSkip;
    public AppCompatTextView vExplain;

    /**
     * The code field and the three text actions below it are only stored. The holder attaches no
     * watcher or listener to them.
     */
    public EditTextNoWatch vVerifyCodeEdit;
    public OptionStateTextView vGetAgain;
    public OptionStateTextView vSwitchVerifyAccount;
    public OptionStateTextView vNotReceivedCode;

    public OptionStateTextView vNext;

    /**
     * Every lookup reads the same viewRoot once. A missing id leaves only its own field null, and
     * the order of the calls has no effect.
     */
    public VhLayoutAccountVerifyCode(View viewRoot) {
        vBack = viewRoot.findViewById(R.id.vBack);
        vSkip = viewRoot.findViewById(R.id.vSkip);
        vExplain = viewRoot.findViewById(R.id.vExplain);

        vVerifyCodeEdit = viewRoot.findViewById(R.id.vVerifyCodeEdit);
        vGetAgain = viewRoot.findViewById(R.id.vGetAgain);
        vSwitchVerifyAccount = viewRoot.findViewById(R.id.vSwitchVerifyAccount);
        vNotReceivedCode = viewRoot.findViewById(R.id.vNotReceivedCode);

        vNext = viewRoot.findViewById(R.id.vNext);
    }
}
