/*
 * Builds a two-button confirmation dialog. Callers chain the with* setters on a fresh instance to
 * store texts, listeners and three style flags, and onViewCreated reads those fields once to style
 * and fill the layout and to wire the buttons. The fields are only read when the view is created,
 * so every setter must be called before the dialog is shown; later changes do not reach the views.
 * Each button first requests a close and then fires its own listener at most once.
 */
package com.pw.app.ipcpro.uicompenent;

import app.resource.ResourceUtils;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogNowThen;
import com.un.utila.event.ThrottleClickEventAbstract;

@Deprecated
public class DialogNowOrThen extends DialogFragmentPromptRound {

    public static DialogNowOrThen newInstance() {
        return new DialogNowOrThen();
    }

    /**
     * Wraps the inflated layout and stays null until onViewCreated runs, so the private set*
     * helpers can only work after that point.
     */
    public VhDialogNowThen viewHolder;
    public String prompt;
    public String content;
    public String confirmText;
    public String cancelText;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;
    /**
     * Each style flag defaults to off and is checked once in onViewCreated to decide whether its
     * optional style step runs.
     */
    public boolean textFormat = false;
    public boolean contextNotCenter = false;
    public boolean contentPrimary = false;

    private void setContentTextPrimary() {
        viewHolder.vContent.setTextColor(ResourceUtils.resolveAttrValue(this.mFragmentActivity, R.attr.color_default_content_primary));
    }

    private void setContextNotCenter() {
        viewHolder.vContent.setGravity(Gravity.NO_GRAVITY);
    }

    /**
     * Centers prompt and content and sets fixed colors and sp sizes on all four text views. It
     * runs before the other style helpers, so they can override its content gravity and color.
     */
    private void setTextFormat() {
        viewHolder.vPrompt.setGravity(Gravity.CENTER);
        viewHolder.vContent.setGravity(Gravity.CENTER);
        viewHolder.vContent.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.checkbox_false));
        viewHolder.vCancel.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.font_color1));
        viewHolder.vConfirm.setTextColor(ContextCompat.getColor(mFragmentActivity, R.color.font_color1));
        viewHolder.vPrompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        viewHolder.vContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        viewHolder.vCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        viewHolder.vConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
    }

    public DialogNowOrThen withContentPrimary(boolean light) {
        contentPrimary = light;
        return this;
    }

    public DialogNowOrThen withContextNotCenter(boolean notCenter) {
        contextNotCenter = notCenter;
        return this;
    }

    public DialogNowOrThen withTextFormat(boolean formatStyle) {
        textFormat = formatStyle;
        return this;
    }

    /**
     * text is treated as a String.format pattern even when no arguments are given, so a literal
     * percent sign must be written as %%. Only the formatted result is stored.
     */
    public DialogNowOrThen withCancelText(String text, Object... objects) {
        cancelText = String.format(text, objects);
        return this;
    }

    public DialogNowOrThen withConfirmText(String text, Object... objects) {
        confirmText = String.format(text, objects);
        return this;
    }

    public DialogNowOrThen withContent(String text, Object... objects) {
        content = String.format(text, objects);
        return this;
    }

    public DialogNowOrThen withCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public DialogNowOrThen withConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public DialogNowOrThen withPrompt(String text, Object... objects) {
        prompt = String.format(text, objects);
        return this;
    }


    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_confirm_cancel;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogNowThen(view);
        viewHolder.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The close is requested before the listener runs. The listener is then cleared
                // after its first call, so a repeated click cannot run the cancel action twice.
                DialogNowOrThen.this.postClose();
                if (DialogNowOrThen.this.cancelListener != null) {
                    DialogNowOrThen.this.cancelListener.onClick(v);
                    DialogNowOrThen.this.cancelListener = null;
                }
            }
        });
        // Order matters here. textFormat centers the content and sets its color first, then
        // contextNotCenter can reset the gravity and contentPrimary can replace the color. For
        // example, withTextFormat(true) combined with withContextNotCenter(true) gives uncentered
        // content in the format color at 13sp.
        if (textFormat) {
            setTextFormat();
        }
        if (contextNotCenter) {
            setContextNotCenter();
        }
        if (contentPrimary) {
            setContentTextPrimary();
        }
        viewHolder.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                DialogNowOrThen.this.postClose();
                if (DialogNowOrThen.this.confirmListener != null) {
                    DialogNowOrThen.this.confirmListener.onClick(v);
                    DialogNowOrThen.this.confirmListener = null;
                }
            }
        });

        // Content is set unconditionally, so a null content shows an empty text view rather than
        // keeping the layout's text.
        viewHolder.vContent.setText(content);

        // Button labels and the prompt replace the layout defaults only when non-empty; a null or
        // empty string keeps the layout text. The confirm label and the prompt are also drawn with
        // fake bold.
        if (confirmText != null && !confirmText.isEmpty()) {
            viewHolder.vConfirm.setText(confirmText);
            viewHolder.vConfirm.getPaint().setFakeBoldText(true);
        }

        if (cancelText != null && !cancelText.isEmpty()) {
            viewHolder.vCancel.setText(cancelText);
        }

        if (prompt != null && !prompt.isEmpty()) {
            viewHolder.vPrompt.setText(prompt);
            viewHolder.vPrompt.getPaint().setFakeBoldText(true);
        }

    }
}
