/*
 * Holds the views of a password entry step: back and skip controls, title and explanation, two
 * parallel rows for password and confirmation, a second explanation and a next button. Each row is
 * a LinearLayout with an EditTextNoWatch and a visibility toggle image. The holder only looks
 * views up; comparing the two entries or toggling visibility is left to its users.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;
import com.un.componentax.widget.EditTextNoWatch;

public class VhAccountInputPassword {

    public static int LAYOUT_RES = R.layout.layout_account_input_password;


    public OptionStateImageView vBack;
    public OptionStateTextView vSkip;
    public AppCompatTextView vTitle;
    public AppCompatTextView vExplain;

    public LinearLayout vPasswordLayout;
    public EditTextNoWatch vPasswordEdit;
    public OptionStateImageView vPasswordVisible;

    /**
     * The confirmation row has the same three parts as the password row, each under its own id.
     */
    public LinearLayout vConfirmPasswordLayout;
    public EditTextNoWatch vConfirmPasswordEdit;
    public OptionStateImageView vConfirmPasswordVisible;

    /**
     * The second explanation text is separate from vExplain and comes after the inputs in field
     * order.
     */
    public AppCompatTextView vExplain2;

    public OptionStateTextView vNext;

    public VhAccountInputPassword(View view) {
        vBack = (OptionStateImageView) view.findViewById(R.id.vBack );
        vSkip = (OptionStateTextView) view.findViewById(R.id.vSkip );
        vTitle = (AppCompatTextView) view.findViewById(R.id.vTitle );
        vExplain = (AppCompatTextView) view.findViewById(R.id.vExplain );
        vPasswordLayout = (LinearLayout) view.findViewById(R.id.vPasswordLayout );
        vPasswordEdit = (EditTextNoWatch) view.findViewById(R.id.vPasswordEdit );
        vPasswordVisible = (OptionStateImageView) view.findViewById(R.id.vPasswordVisible );
        vConfirmPasswordLayout = (LinearLayout) view.findViewById(R.id.vConfirmPasswordLayout );
        vConfirmPasswordEdit = (EditTextNoWatch) view.findViewById(R.id.vConfirmPasswordEdit );
        vConfirmPasswordVisible = (OptionStateImageView) view.findViewById(R.id.vConfirmPasswordVisible );
        vExplain2 = (AppCompatTextView) view.findViewById(R.id.vExplain2 );
        vNext = (OptionStateTextView) view.findViewById(R.id.vNext );
    }
}
