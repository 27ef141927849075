/*
 * Finds the eighteen widgets of a login layout by id in one root and keeps them in public fields
 * for callers. The views fall into groups: a region row, account input with clear and select
 * buttons, and password input with clear and visibility buttons. Then come text actions, two frame
 * layouts each paired with a tip text, a no-network text and a cover frame. The holder keeps no
 * state of its own beyond these references.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateLinearLayout;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateFrameLayout;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;
import com.un.componentax.widget.EditTextNoWatch;

public class VhLayoutAccountLogin {
    public static int LAYOUT_RES = R.layout.layout_account_login;

    /**
     * The region row is an option-state linear layout from the shared UI library, with the text
     * inside it.
     */
    public OptionStateLinearLayout vRegionLayout;
    public AppCompatTextView vRegionText;

    public EditTextNoWatch vAccountEdit;
    public OptionStateImageView vAccountClear;
    public OptionStateImageView vAccountSelect;

    public EditTextNoWatch vPasswordEdit;
    public OptionStateImageView vPasswordClear;
    public OptionStateImageView vPasswordVisible;

    public OptionStateTextView vFeedback;
    public OptionStateTextView vForgetPassword;
    public OptionStateTextView vLogin;
    public OptionStateTextView vToRegister;

    /**
     * The two frame layouts come from the app's own widget package, while the linear layout above
     * comes from the shared library. The field types must match the view classes in the layout.
     */
    public OptionStateFrameLayout vGoogleLoginLayout;
    public AppCompatTextView vGoogleLoginLastTip;
    public OptionStateFrameLayout vPhoneOneTapLoginLayout;
    public AppCompatTextView vPhoneOneTapLoginLastTip;
    public OptionStateTextView vNoNetMode;

    /**
     * A plain FrameLayout, unlike the option-state containers around it.
     */
    public FrameLayout vSimulateStartUpCoverLayout;

    /**
     * Each lookup is cast to its field's declared type on assignment. A class mismatch throws
     * ClassCastException inside this constructor, while a missing id just leaves that field null.
     */
    public VhLayoutAccountLogin(View viewRoot) {
        vRegionLayout = viewRoot.findViewById(R.id.vRegionLayout);
        vRegionText = viewRoot.findViewById(R.id.vRegionText);

        vAccountEdit = viewRoot.findViewById(R.id.vAccountEdit);
        vAccountClear = viewRoot.findViewById(R.id.vAccountClear);
        vAccountSelect = viewRoot.findViewById(R.id.vAccountSelect);

        vPasswordEdit = viewRoot.findViewById(R.id.vPasswordEdit);
        vPasswordClear = viewRoot.findViewById(R.id.vPasswordClear);
        vPasswordVisible = viewRoot.findViewById(R.id.vPasswordVisible);

        vFeedback = viewRoot.findViewById(R.id.vFeedback);
        vForgetPassword = viewRoot.findViewById(R.id.vForgetPassword);

        vLogin = viewRoot.findViewById(R.id.vLogin);

        vToRegister = viewRoot.findViewById(R.id.vToRegister);

        vGoogleLoginLayout = viewRoot.findViewById(R.id.vGoogleLoginLayout);
        vGoogleLoginLastTip = viewRoot.findViewById(R.id.vGoogleLoginLastTip);
        vPhoneOneTapLoginLayout = viewRoot.findViewById(R.id.vPhoneOneTapLoginLayout);
        vPhoneOneTapLoginLastTip = viewRoot.findViewById(R.id.vPhoneOneTapLoginLastTip);
        vNoNetMode = viewRoot.findViewById(R.id.vNoNetMode);

        vSimulateStartUpCoverLayout = viewRoot.findViewById(R.id.vSimulateStartUpCoverLayout);
    }
}
