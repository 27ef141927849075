/*
 * Finds the views of a one-tap login layout by id in a root and holds them in public fields. These
 * are a close button, two texts, a login button, a privacy checkbox with its text, and a link to
 * other methods.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;
import com.un.componentax.widget.CheckBoxNoWatch;

public class VhLayoutAccountOneTapLogin {
    public static int LAYOUT_RES = R.layout.layout_account_one_tap_login;
    public OptionStateImageView vClose;

    public AppCompatTextView vOneTapAccountText;
    public AppCompatTextView vOneTapOperatorText;
    public OptionStateTextView vOneTapLoginBtn;

    /**
     * The checkbox is only stored here. Its checked state is never read or set by this holder.
     */
    public CheckBoxNoWatch vPrivacyCheckbox;
    public AppCompatTextView vPrivacyText;

    public OptionStateTextView vOtherMethodLoginOrRegister;

    /**
     * The lookups are independent of each other. A view missing from viewRoot leaves only its own
     * field null.
     */
    public VhLayoutAccountOneTapLogin(View viewRoot) {
        vClose = viewRoot.findViewById(R.id.vClose);

        vOneTapAccountText = viewRoot.findViewById(R.id.vOneTapAccountText);
        vOneTapOperatorText = viewRoot.findViewById(R.id.vOneTapOperatorText);
        vOneTapLoginBtn = viewRoot.findViewById(R.id.vOneTapLoginBtn);

        vPrivacyCheckbox = viewRoot.findViewById(R.id.vPrivacyCheckbox);
        vPrivacyText = viewRoot.findViewById(R.id.vPrivacyText);

        vOtherMethodLoginOrRegister = viewRoot.findViewById(R.id.vOtherMethodLoginOrRegister);
    }
}
