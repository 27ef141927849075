/*
 * Bottom-anchored popup dialog that a touch outside cannot close. Its button dismisses it, and its
 * third hint line ends with a tappable link that opens the feedback activity. newInstance passes
 * the layout and gravity to the base class through setArgs. onCreateDialog then binds the view
 * holder to mView and builds the linked text.
 */
package com.pw.app.ipcpro.component.bind2;

import app.resource.ResourceStrings;

import viewutil.ViewUtils;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogBindManualResetHelp extends PopupDialogFragment{
    private final String TAG = "DialogBindResetHelp";

    VhDialogBindManualResetHelp vh;

    public DialogBindManualResetHelp() {
    }

    /**
     * Use this factory rather than the bare constructor, because it is what passes the layout and
     * the bottom gravity to setArgs.
     */
    public static DialogBindManualResetHelp newInstance() {
        DialogBindManualResetHelp dialog = new DialogBindManualResetHelp();
        dialog.setArgs(R.layout.layout_page_dialog_bind_manual_reset_help, Gravity.BOTTOM);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        // Wraps mView, the base-class content view, so vNext and vHintText3 are child views of
        // that layout.
        vh = new VhDialogBindManualResetHelp(mView);

        int radius = ResourceStrings.getAttrDimen(mView.getContext(), R.attr.dimen_radius_small);
        ViewUtils.setRadius(vh.vNext, radius);
        // The throttled listener stops rapid repeat taps; the button only closes the dialog.
        vh.vNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });

        String context = ResourceStrings.getString(getContext(), R.string.str_camera_reset_step3_des);
        String link = ResourceStrings.getString(getContext(), R.string.str_contact_us);
        // The link follows the description after one space. For example, "Press reset" plus
        // "Contact us" gives "Press reset Contact us".
        final String spanText = context+" " +link;

        SpannableString spannableString = new SpannableString(spanText);
        // indexOf returns the first match, so the span lands on the link only if the description
        // does not already contain the link text. In the example, start is 12 and end is 22.
        int spanTextStart = spanText.indexOf(link);
        int endIndex = spanTextStart + link.length();

        ClickableSpan   span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Navigation.ActivityLauncher.start(getActivity(), ActivityAppSettingMallFeedBack.class);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ResourceStrings.getColor(getContext(), R.color.color_default_color));
                ds.setUnderlineText(false); // 设置为true可添加下划线
            }
        };

        // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the span joins it, and text
        // inserted at the end does not.
        spannableString.setSpan(span,spanTextStart, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod. The
        // transparent highlight hides the tap background.
        vh.vHintText3.setMovementMethod(LinkMovementMethod.getInstance());//设置能够点击
        vh.vHintText3.setHighlightColor(Color.TRANSPARENT); //highlight color
        vh.vHintText3.setText(spannableString);
        return dialog;
    }
}
