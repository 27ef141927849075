/*
 * Binds the widgets of an account-linking login screen to public fields, resolving each one once
 * in the constructor from the given root view. The widgets are a back button, an avatar and tip
 * text, a layout holding two choice buttons, and a second layout with account and password fields
 * plus clear, show-password, forgot-password and login controls. Beyond these lookups the class
 * keeps no state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;
import com.un.componentax.widget.EditTextNoWatch;

public class VhAccountThirdRelateLogin {
    public OptionStateImageView vBack;
    public AppCompatImageView vAvatar;
    public AppCompatTextView vRelateAccountTip;
    public LinearLayout vFirstRelateLayout;
    public OptionStateTextView vRelateExistAccountBtn;
    public OptionStateTextView vNewUserLoginBtn;
    public LinearLayout vRelateLoginLayout;
    public EditTextNoWatch vAccountEdit;
    public OptionStateImageView vAccountClear;
    public EditTextNoWatch vPasswordEdit;
    public OptionStateImageView vPasswordClear;
    public OptionStateImageView vPasswordVisible;
    public OptionStateTextView vForgetPassword;
    public OptionStateTextView vRelateLoginBtn;

    /**
     * This is a public, non-final static, so any assignment to it changes the layout id for every
     * caller.
     */
    public static int LAYOUT_RES = R.layout.layout_account_third_relate_login;

    /**
     * Each lookup searches the given view and its descendants. An id that isn't there leaves the
     * field null. A view of another class under that id throws ClassCastException at the
     * assignment, because the generic findViewById result is cast to the field's type.
     */
    public VhAccountThirdRelateLogin(View view) {
        vBack = view.findViewById(R.id.vBack);
        vAvatar = view.findViewById(R.id.vAvatar);
        vRelateAccountTip = view.findViewById(R.id.vRelateAccountTip);
        vFirstRelateLayout = view.findViewById(R.id.vFirstRelateLayout);
        vRelateExistAccountBtn = view.findViewById(R.id.vRelateExistAccountBtn);
        vNewUserLoginBtn = view.findViewById(R.id.vNewUserLoginBtn);
        vRelateLoginLayout = view.findViewById(R.id.vRelateLoginLayout);
        vAccountEdit = view.findViewById(R.id.vAccountEdit);
        vAccountClear = view.findViewById(R.id.vAccountClear);
        vPasswordEdit = view.findViewById(R.id.vPasswordEdit);
        vPasswordClear = view.findViewById(R.id.vPasswordClear);
        vPasswordVisible = view.findViewById(R.id.vPasswordVisible);
        vForgetPassword = view.findViewById(R.id.vForgetPassword);
        vRelateLoginBtn = view.findViewById(R.id.vRelateLoginBtn);
    }

}
