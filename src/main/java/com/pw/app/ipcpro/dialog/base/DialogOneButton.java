/*
 * A rounded one-button prompt. Chained setters store a formatted button label and message before
 * the dialog is shown, and onViewCreated applies them to the layout's views. Tapping the button
 * row closes the dialog.
 */
package com.pw.app.ipcpro.dialog.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.viewholder.VhDialogOneButton;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogOneButton extends DialogFragmentPromptRound {
    public String singleButtonText;
    public String contentText;
    public String highlightText;
    public VhDialogOneButton viewHolder;

    public static DialogOneButton newInstance() {
        DialogOneButton dialog = new DialogOneButton();
        return dialog;
    }

    /**
     * The label is formatted once, here, with the default locale, e.g. ("OK %d", 2) gives "OK 2".
     */
    public DialogOneButton setSingleButtonText(String singleButtonText, Object... args) {
        this.singleButtonText = String.format(singleButtonText, args);
        return this;
    }

    /**
     * Same formatting as the button label, e.g. ("%d devices", 3) gives "3 devices".
     */
    public DialogOneButton setContent(String contentText, Object... args) {
        this.contentText = String.format(contentText, args);
        return this;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_one_button;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogOneButton(view);

        // This fills the alarm prompt string with highlightText and greys only its first
        // occurrence in the result.
        if (highlightText != null) {
            String text = String.format(mFragmentActivity.getString(R.string.str_please_open_alarm_first), highlightText);
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), text.indexOf(highlightText), text.indexOf(highlightText) + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.vContent.setText(spannableString);
        }

        // This runs after the highlighted text, so a non-empty contentText replaces it.
        if (!TextUtils.isEmpty(contentText)) {
            viewHolder.vContent.setText(contentText);
            viewHolder.vContent.setTextSize(16);
        }

        if (!TextUtils.isEmpty(singleButtonText)) {
            viewHolder.vSingle.setText(singleButtonText);
            viewHolder.vSingle.setTextSize(16);
        }

        // The whole button row is the click target, not just its text.
        viewHolder.vSingleLL.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
            }
        });
    }
}
