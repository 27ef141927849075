/*
 * Finds the views of a third-party relate-login layout by id in one root and stores them in public
 * fields. There are two sections. One holds a first layout with two buttons, and the other holds a
 * relate-login layout with account and password fields. They sit under a shared back button,
 * avatar and tip. Nothing here switches between the sections.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;
import com.un.componentax.widget.EditTextNoWatch;

public class VhLayoutAccountThirdRelateLogin {
    public static int LAYOUT_RES = R.layout.layout_account_third_relate_login;
    public OptionStateImageView vBack;

    public AppCompatImageView vAvatar;
    public AppCompatTextView vRelateAccountTip;

    /**
     * The first section: a layout plus two buttons that share one declaration but get separate
     * lookups.
     */
    public LinearLayout vFirstRelateLayout;
    public OptionStateTextView vRelateExistAccountBtn, vNewUserLoginBtn;

    /**
     * The second section's fields are all looked up from viewRoot, not from this layout. They
     * resolve wherever their ids sit in the tree.
     */
    public LinearLayout vRelateLoginLayout;
    public OptionStateTextView vRelateLoginBtn;
    public EditTextNoWatch vAccountEdit;
    public OptionStateImageView vAccountClear;
    public EditTextNoWatch vPasswordEdit;
    public OptionStateImageView vPasswordClear;
    public OptionStateImageView vPasswordVisible;
    public OptionStateTextView vForgetPassword;

    /**
     * Runs thirteen independent lookups. A missing id leaves that field null, and a class mismatch
     * with a field's type throws ClassCastException here.
     */
    public VhLayoutAccountThirdRelateLogin(View viewRoot) {
        vBack = viewRoot.findViewById(R.id.vBack);

        vAvatar = viewRoot.findViewById(R.id.vAvatar);
        vRelateAccountTip = viewRoot.findViewById(R.id.vRelateAccountTip);

        vFirstRelateLayout = viewRoot.findViewById(R.id.vFirstRelateLayout);
        vRelateExistAccountBtn = viewRoot.findViewById(R.id.vRelateExistAccountBtn);
        vNewUserLoginBtn = viewRoot.findViewById(R.id.vNewUserLoginBtn);

        vRelateLoginLayout = viewRoot.findViewById(R.id.vRelateLoginLayout);
        vRelateLoginBtn = viewRoot.findViewById(R.id.vRelateLoginBtn);

        vAccountEdit = viewRoot.findViewById(R.id.vAccountEdit);
        vAccountClear = viewRoot.findViewById(R.id.vAccountClear);

        vPasswordEdit = viewRoot.findViewById(R.id.vPasswordEdit);
        vPasswordClear = viewRoot.findViewById(R.id.vPasswordClear);
        vPasswordVisible = viewRoot.findViewById(R.id.vPasswordVisible);
        vForgetPassword = viewRoot.findViewById(R.id.vForgetPassword);
    }
}
