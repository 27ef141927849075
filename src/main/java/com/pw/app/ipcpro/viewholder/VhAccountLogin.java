/*
 * Gathers the views of the account login screen into public fields: a region picker, account and
 * password inputs with their clear, select and visibility controls, and text actions for feedback,
 * password reset, login and register. It also holds two sign-in tiles, each with an icon and a tip
 * text, a no-network mode action and a cover layout. The constructor runs all twenty lookups once
 * against the view it receives and does no wiring of its own, so listeners, text and visibility
 * come from whatever owns the holder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateLinearLayout;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateFrameLayout;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;
import com.un.componentax.widget.EditTextNoWatch;

public class VhAccountLogin {
    public static int LAYOUT_RES = R.layout.layout_account_login;

    public OptionStateLinearLayout vRegionLayout;
    public AppCompatTextView vRegionText;

    /**
     * The account field has two side controls, a clear button and a select button, each its own
     * OptionStateImageView.
     */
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
     * Each sign-in tile is an OptionStateFrameLayout holding an icon and a tip text, so the tile
     * and its parts can be shown or hidden separately.
     */
    public OptionStateFrameLayout vGoogleLoginLayout;
    public AppCompatImageView vGoogleLogin;
    public AppCompatTextView vGoogleLoginLastTip;

    public OptionStateFrameLayout vPhoneOneTapLoginLayout;
    public AppCompatImageView vOneTapLoginBtn;
    public AppCompatTextView vPhoneOneTapLoginLastTip;

    public OptionStateTextView vNoNetMode;

    /**
     * The cover layout is a plain FrameLayout, while the other layout containers here are
     * option-state types.
     */
    public FrameLayout vSimulateStartUpCoverLayout;


    /**
     * A missing id yields a null field instead of an error, so a layout lacking one of these views
     * still constructs.
     */
    public VhAccountLogin(View view) {
        vRegionLayout = (OptionStateLinearLayout) view.findViewById(R.id.vRegionLayout);
        vRegionText = (AppCompatTextView) view.findViewById(R.id.vRegionText);

        vAccountEdit = (EditTextNoWatch) view.findViewById(R.id.vAccountEdit);
        vAccountClear = (OptionStateImageView) view.findViewById(R.id.vAccountClear);
        vAccountSelect = (OptionStateImageView) view.findViewById(R.id.vAccountSelect);

        vPasswordEdit = (EditTextNoWatch) view.findViewById(R.id.vPasswordEdit);
        vPasswordClear = (OptionStateImageView) view.findViewById(R.id.vPasswordClear);
        vPasswordVisible = (OptionStateImageView) view.findViewById(R.id.vPasswordVisible);

        vFeedback = (OptionStateTextView) view.findViewById(R.id.vFeedback);
        vForgetPassword = (OptionStateTextView) view.findViewById(R.id.vForgetPassword);
        vLogin = (OptionStateTextView) view.findViewById(R.id.vLogin);
        vToRegister = (OptionStateTextView) view.findViewById(R.id.vToRegister);

        vGoogleLoginLayout = (OptionStateFrameLayout) view.findViewById(R.id.vGoogleLoginLayout);
        vGoogleLogin = (AppCompatImageView) view.findViewById(R.id.vGoogleLogin);
        vGoogleLoginLastTip = (AppCompatTextView) view.findViewById(R.id.vGoogleLoginLastTip);

        vPhoneOneTapLoginLayout = (OptionStateFrameLayout) view.findViewById(R.id.vPhoneOneTapLoginLayout);
        vOneTapLoginBtn = (AppCompatImageView) view.findViewById(R.id.vOneTapLoginBtn);
        vPhoneOneTapLoginLastTip = (AppCompatTextView) view.findViewById(R.id.vPhoneOneTapLoginLastTip);

        vNoNetMode = (OptionStateTextView) view.findViewById(R.id.vNoNetMode);

        vSimulateStartUpCoverLayout = (FrameLayout) view.findViewById(R.id.vSimulateStartUpCoverLayout);
    }
}
