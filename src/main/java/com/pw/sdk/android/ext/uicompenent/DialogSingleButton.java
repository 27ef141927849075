/*
 * Shows a message dialog with one button. Callers set the message, the button label, optional
 * styling and a click listener through chained setters before showing it, and onViewCreated
 * applies them to the view holder. The button closes the dialog and then fires the listener once.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.check.ObjectUtil;
import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.viewholder.VhDialogSingleButton;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogSingleButton extends DialogFragmentPromptRound {

    public static DialogSingleButton getInstance() {
        DialogSingleButton dialogSingleButton = new DialogSingleButton();
        dialogSingleButton.setDialogTag("DialogSingleButton");
        return dialogSingleButton;
    }

    private @Nullable
    View.OnClickListener eventConfirm;

    private String contextText;
    private String confirmText;
    private boolean isSetSingleLLAndSingleText = false;
    private int singleLLBackgroundColor;
    private Spanned contextTextSpanned;
    protected VhDialogSingleButton vh;

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_single_button;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogSingleButton(view);
        vh.vSingle.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The close is posted before the listener runs, and the listener is then nulled so
                // it cannot fire twice.
                postClose();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });
        // Plain text is set first and replaced by the Spanned text when one was given, so
        // setContextSpanned wins over setContentText.
        vh.vContent.setText(contextText);
        if (ObjectUtil.isNotNull(contextTextSpanned)) {
            vh.vContent.setText(contextTextSpanned);
        }
        // The background and black button text apply only after setSingleLLAndSingleText;
        // setSingleLLBackgroundColor alone does nothing, and without it the background is set to
        // 0.
        if (isSetSingleLLAndSingleText) {
            vh.vSingleLL.setBackgroundColor(singleLLBackgroundColor);
            vh.vSingle.setTextColor(mFragmentActivity.getResources().getColor(R.color.color_primary_black));
        }

        // A null or empty label keeps the layout's default button text.
        if (confirmText != null && !confirmText.isEmpty()) {
            vh.vSingle.setText(confirmText);
        }
    }

    public DialogSingleButton setConfirmText(String confirmText, Object... params) {
        // Formatted with String.format in the default locale, so for example ("Retry %d", 3) gives
        // "Retry 3".
        this.confirmText = String.format(confirmText, params);
        return this;
    }

    public DialogSingleButton setContentText(String contentText, Object... params) {
        this.contextText = String.format(contentText, params);
        return this;
    }

    public DialogSingleButton setContextSpanned(Spanned spannedText) {
        this.contextTextSpanned = spannedText;
        return this;
    }

    public DialogSingleButton setOnSingleEvent(View.OnClickListener eventConfirm) {
        this.eventConfirm = eventConfirm;
        return this;
    }

    public DialogSingleButton setSingleLLAndSingleText() {
        isSetSingleLLAndSingleText = true;
        return this;
    }

    public DialogSingleButton setSingleLLBackgroundColor(int colorId) {
        // The stored value goes straight to setBackgroundColor, so it is used as a colour value,
        // not looked up as a resource.
        singleLLBackgroundColor = colorId;
        return this;
    }
}
