/*
 * Bottom-anchored popup that explains a manual camera reset. It cannot be closed by tapping
 * outside it, and its Next button dismisses it. It appends a "contact us" link to the step-3 hint.
 * Tapping the link opens the feedback settings activity.
 */
package com.pw.app.ipcpro.component.bind;

import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMallFeedBack;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogBindManualResetHelp;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogBindManualResetHelp extends PopupDialogFragment {
    private final String TAG = "DialogBindResetHelp";

    VhDialogBindManualResetHelp vh;

    public static DialogBindManualResetHelp newInstance() {
        DialogBindManualResetHelp fragment = new DialogBindManualResetHelp();
        // The layout and gravity are stored as arguments, which the base class reads when it
        // builds the dialog.
        fragment.setArgs(R.layout.layout_page_dialog_bind_manual_reset_help, Gravity.BOTTOM);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // super must run first, because it inflates mView, which the view holder below is built
        // from.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        vh = new VhDialogBindManualResetHelp(mView);

        //下一步按钮圆角
        int radius_corner = ResourceUtils.resolveAttrDimension(mView.getContext(), R.attr.dimen_radius_small);
        // The radius comes from the theme attribute, so it follows whichever theme the dialog
        // context has.
        ViewOutlines.setRoundedCorners(vh.vNext, radius_corner);

        // Throttled, so rapid taps do not call dismiss() more than once in a short burst.
        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });

        //添加可点击span
        String hintString = ResourceUtils.readString(getContext(), R.string.str_camera_reset_step3_des);
        String contactString = ResourceUtils.readString(getContext(), R.string.str_contact_us);
        // The link text follows the hint after one space. With a hint "Reset." and a contact text
        // "Contact us", full is "Reset. Contact us".
        String full = hintString + " " + contactString;
        SpannableString spannableString = new SpannableString(full);
        //设置点击事件
        int contactIdx = full.indexOf(contactString);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ActivityLauncher.startActivityByClass(getActivity(), ActivityAppSettingMallFeedBack.class);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drawn in the default accent colour without an underline, replacing the span's
                // usual link styling.
                int textColor = ResourceUtils.readColor(getContext(), R.color.color_default_color);
                ds.setColor(textColor);
                ds.setUnderlineText(false);
            }
        };
        // Covers exactly the contact text, for example 7 to 17 for "Contact us".
        spannableString.setSpan(clickableSpan, contactIdx, contactIdx + contactString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan. The
        // transparent highlight hides the press background.
        vh.vHintText3.setMovementMethod(LinkMovementMethod.getInstance());
        vh.vHintText3.setHighlightColor(Color.TRANSPARENT);
        vh.vHintText3.setText(spannableString);
        return dialog;
    }
}
