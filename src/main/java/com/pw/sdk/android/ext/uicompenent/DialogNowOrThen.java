/*
 * Builds a two-button confirm and cancel dialog on the round prompt dialog base. Callers chain
 * setters that only store texts, listeners and style flags, and onViewCreated later binds the view
 * holder and applies them. Setters therefore have to be called before the view is created, because
 * nothing set later is pushed to the views. Each button posts a close and then runs its listener
 * once.
 */
package com.pw.sdk.android.ext.uicompenent;

import app.resource.ResourceStrings;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.viewholder.VhDialogNowThen;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogNowOrThen extends DialogFragmentPromptRound {

    /**
     * Both listeners are nulled after their first call, so each assigned listener runs at most
     * once.
     */
    private View.OnClickListener eventConfirm;
    private View.OnClickListener eventCancel;
    private String contextText;
    private String confirmText;
    private String cancelText;
    private String promptText;
    protected VhDialogNowThen vh;
    /**
     * Style flags, read only in onViewCreated and applied there in a fixed order.
     */
    private boolean isSetCenter = false;
    private boolean isSetContextNotCenter = false;
    private boolean isSetContextTextPrimary = false;

    /**
     * Returns a fresh dialog on every call, so nothing is shared between shows.
     */
    public static DialogNowOrThen getInstance() {
        return new DialogNowOrThen();
    }

    private void setContentTextPrimary() {
        vh.vContent.setTextColor(
            ResourceStrings.getColorByAttr(mFragmentActivity, R.attr.color_default_content_primary));
    }

    private void setContextNotCenter() {
        vh.vContent.setGravity(Gravity.NO_GRAVITY);
    }

    /**
     * Centred style: prompt and content centred, with the prompt and both buttons at 17sp and the
     * content at 13sp.
     */
    private void setTextFormat() {
        vh.vPrompt.setGravity(Gravity.CENTER);
        vh.vContent.setGravity(Gravity.CENTER);
        vh.vContent.setTextColor(this.mFragmentActivity.getResources().getColor(R.color.checkbox_false));
        vh.vCancel.setTextColor(this.mFragmentActivity.getResources().getColor(R.color.font_color1));
        vh.vConfirm.setTextColor(this.mFragmentActivity.getResources().getColor(R.color.font_color1));
        vh.vPrompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        vh.vContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        vh.vCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        vh.vConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_confirm_cancel;
    }

    /**
     * Despite the "is" prefix this is a chained setter, and the flag only matters if set before
     * onViewCreated.
     */
    public DialogNowOrThen isSetContentTextPrimary(boolean isSetContextTextPrimary) {
        this.isSetContextTextPrimary = isSetContextTextPrimary;
        return this;
    }

    public DialogNowOrThen isSetContextNotCenter(boolean isSetContextNotCenter) {
        this.isSetContextNotCenter = isSetContextNotCenter;
        return this;
    }

    public DialogNowOrThen isSetTextCenter(boolean isSetCenter) {
        this.isSetCenter = isSetCenter;
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh=new VhDialogNowThen(view);
        // Cancel always posts a close first, so a cancel with no listener just dismisses the
        // dialog.
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (null != eventCancel) {
                    eventCancel.onClick(v);
                    // Clearing the field keeps a second click that gets through before the dialog
                    // closes from running the listener again.
                    eventCancel = null;
                }
            }
        });
        // The order matters because later steps override earlier ones: the centred format sets
        // content gravity and colour, not-centre then resets the gravity, and primary replaces the
        // colour. With all three true the content ends up unaligned, in the primary colour, at
        // 13sp.
        if (isSetCenter) {
            setTextFormat();
        }
        if (isSetContextNotCenter) {
            setContextNotCenter();
        }
        if (isSetContextTextPrimary) {
            setContentTextPrimary();
        }
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (null != eventConfirm) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });
        // Content is set even when null, which leaves it empty, while confirm, cancel and prompt
        // keep the layout's own text when theirs is null or empty.
        vh.vContent.setText(contextText);
        if (null != confirmText && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
            vh.vConfirm.getPaint().setFakeBoldText(true);
        }
        if (null != cancelText && !cancelText.isEmpty()) {
            vh.vCancel.setText(cancelText);
        }
        if (null != promptText && !promptText.isEmpty()) {
            vh.vPrompt.setText(promptText);
            vh.vPrompt.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * The text goes through String.format with args, so a literal percent sign must be written as
     * %%, and a null text throws.
     */
    public DialogNowOrThen setCancelText(String text, Object... args) {
        cancelText = String.format(text, args);
        return this;
    }

    public DialogNowOrThen setConfirmText(String text, Object... args) {
        confirmText = String.format(text, args);
        return this;
    }

    public DialogNowOrThen setContentText(String text, Object... args) {
        contextText = String.format(text, args);
        return this;
    }

    public DialogNowOrThen setOnCancelEvent(View.OnClickListener eventCancel) {
        this.eventCancel = eventCancel;
        return this;
    }

    public DialogNowOrThen setOnConfirmEvent(View.OnClickListener eventConfirm) {
        this.eventConfirm = eventConfirm;
        return this;
    }

    public DialogNowOrThen setPromptText(String text, Object... args) {
        promptText = String.format(text, args);
        return this;
    }
}
