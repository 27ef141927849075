/*
 * Caches the views of a one-tap login sheet, all looked up once from a supplied view: a close
 * control, account and operator texts, the login button, a privacy checkbox with its text, and a
 * link to other login or register methods.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;
import com.un.componentax.widget.CheckBoxNoWatch;

public class VhAccountOneTapLogin {

    public static int LAYOUT_RES = R.layout.layout_account_one_tap_login;

    public OptionStateImageView vClose;

    public AppCompatTextView vOneTapAccountText;
    public AppCompatTextView vOneTapOperatorText;
    public OptionStateTextView vOneTapLoginBtn;

    /**
     * The checkbox and its text are separate views; the holder ties the checked state neither to
     * the text nor to the login button.
     */
    public CheckBoxNoWatch vPrivacyCheckbox;
    public AppCompatTextView vPrivacyText;

    public OptionStateTextView vOtherMethodLoginOrRegister;


    public VhAccountOneTapLogin(View view) {
        vClose = (OptionStateImageView) view.findViewById(R.id.vClose);

        vOneTapAccountText = (AppCompatTextView) view.findViewById(R.id.vOneTapAccountText);
        vOneTapOperatorText = (AppCompatTextView) view.findViewById(R.id.vOneTapOperatorText);
        vOneTapLoginBtn = (OptionStateTextView) view.findViewById(R.id.vOneTapLoginBtn);

        vPrivacyCheckbox = (CheckBoxNoWatch) view.findViewById(R.id.vPrivacyCheckbox);
        vPrivacyText = (AppCompatTextView) view.findViewById(R.id.vPrivacyText);

        vOtherMethodLoginOrRegister = (OptionStateTextView) view.findViewById(R.id.vOtherMethodLoginOrRegister);
    }
}
