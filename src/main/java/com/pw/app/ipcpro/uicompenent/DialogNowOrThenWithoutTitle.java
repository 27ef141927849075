/*
 * Builds a two-button dialog with a title and optional content, configured through chained with*
 * setters that only store fields for onViewCreated to apply. onViewCreated fills the title and
 * content first, because the format step checks whether the content view is still visible. It then
 * applies the style flags, the bold settings, the button texts and finally any custom button
 * colors, so later steps override earlier ones. Each button requests a close and then runs its
 * listener once before clearing it.
 */
package com.pw.app.ipcpro.uicompenent;

import app.resource.ResourceUtils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogNowThenWithoutTitle;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogNowOrThenWithoutTitle extends DialogFragmentPromptRound {

    public static DialogNowOrThenWithoutTitle newInstance() {
        return new DialogNowOrThenWithoutTitle();
    }

    public VhDialogNowThenWithoutTitle viewHolder;
    public String title;
    public String content;
    public String confirmText;
    public String cancelText;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;
    /**
     * Unlike boldCancel, boldConfirm and boldContent are not set by any with* method in this
     * class; they take effect only when assigned directly before the view is created.
     */
    public boolean boldCancel = false;
    public boolean boldConfirm = false;
    public boolean boldContent = false;
    public boolean titleFormat = false;
    public boolean contextNotCenter = false;
    public boolean contentPrimary = false;
    // Color.WHITE (-1) means no custom color was set
    public int cancelColor = Color.WHITE;
    public int confirmColor = Color.WHITE;
    /**
     * The title is bolded on every call regardless of the flags. The other three views are bolded
     * only when their own flag is set.
     */
    private void setBold() {
        viewHolder.vTitle.setTypeface(Typeface.DEFAULT_BOLD);
        if (boldCancel) {
            viewHolder.vCancel.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (boldConfirm) {
            viewHolder.vConfirm.setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (boldContent) {
            viewHolder.vContent.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    private void setCancelColor() {
        viewHolder.vCancel.setTextColor(cancelColor);
    }

    private void setConfirmColor() {
        viewHolder.vConfirm.setTextColor(confirmColor);
    }

    private void setContentTextPrimary() {
        viewHolder.vContent.setTextColor(ResourceUtils.resolveAttrValue(this.mFragmentActivity, R.attr.color_default_content_primary));
    }

    private void setContextNotCenter() {
        viewHolder.vContent.setGravity(Gravity.NO_GRAVITY);
    }

    /**
     * Content styling is skipped when the content view is GONE, so this must run after the
     * visibility decision in onViewCreated. The button colors set here are later replaced by any
     * cancelColor or confirmColor that differs from white.
     */
    private void setTextFormat() {
        viewHolder.vTitle.setGravity(Gravity.CENTER);
        viewHolder.vTitle.setTextColor(mFragmentActivity.getResources().getColor(R.color.color_primary_black));
        viewHolder.vTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (viewHolder.vContent.getVisibility() == View.VISIBLE) {
            viewHolder.vContent.setGravity(Gravity.CENTER);
            viewHolder.vContent.setTextColor(mFragmentActivity.getResources().getColor(R.color.checkbox_false));
            viewHolder.vContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        viewHolder.vCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        viewHolder.vCancel.setTextColor(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_main));
        viewHolder.vConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        viewHolder.vConfirm.setTextColor(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_main));
    }

    public DialogNowOrThenWithoutTitle withBoldCancel(boolean bold) {
        boldCancel = bold;
        return this;
    }

    /**
     * The stored flag makes onViewCreated run setTextFormat, which restyles the title, the content
     * and both buttons.
     */
    public DialogNowOrThenWithoutTitle withTitleFormat(boolean formatStyle) {
        titleFormat = formatStyle;
        return this;
    }

    /**
     * Passing Color.WHITE has the same effect as not calling this, because onViewCreated only
     * applies colors that differ from white.
     */
    public DialogNowOrThenWithoutTitle withCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    /**
     * As with the other text setters, text is a String.format pattern, so a literal % must be
     * escaped as %%.
     */
    public DialogNowOrThenWithoutTitle withCancelText(String text, Object... objects) {
        cancelText = String.format(text, objects);
        return this;
    }

    public DialogNowOrThenWithoutTitle withConfirmColor(int color) {
        confirmColor = color;
        return this;
    }

    public DialogNowOrThenWithoutTitle withConfirmText(String text, Object... objects) {
        confirmText = String.format(text, objects);
        return this;
    }

    public DialogNowOrThenWithoutTitle withContent(String text, Object... objects) {
        content = String.format(text, objects);
        return this;
    }

    public DialogNowOrThenWithoutTitle withCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public DialogNowOrThenWithoutTitle withConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public DialogNowOrThenWithoutTitle withTitle(String text, Object... objects) {
        title = String.format(text, objects);
        return this;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_now_then_without_title;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogNowThenWithoutTitle(view);
        viewHolder.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                DialogNowOrThenWithoutTitle.this.postClose();
                if (DialogNowOrThenWithoutTitle.this.cancelListener != null) {
                    DialogNowOrThenWithoutTitle.this.cancelListener.onClick(v);
                    DialogNowOrThenWithoutTitle.this.cancelListener = null;
                }
            }
        });
        // Null or empty content hides the content view entirely instead of leaving a blank line.
        if (content == null || "".equals(content)) {
            viewHolder.vContent.setVisibility(View.GONE);
        } else {
            viewHolder.vContent.setText(content);
        }
        // The title is set on every path, so a null title shows as empty text.
        viewHolder.vTitle.setText(title);

        if (titleFormat) {
            setTextFormat();
        }
        if (contextNotCenter) {
            setContextNotCenter();
        }
        if (contentPrimary) {
            setContentTextPrimary();
        }
        setBold();
        viewHolder.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                DialogNowOrThenWithoutTitle.this.postClose();
                if (DialogNowOrThenWithoutTitle.this.confirmListener != null) {
                    DialogNowOrThenWithoutTitle.this.confirmListener.onClick(v);
                    DialogNowOrThenWithoutTitle.this.confirmListener = null;
                }
            }
        });

        // A non-empty label replaces the layout text; a null or empty label keeps the layout
        // default.
        if (confirmText != null && !confirmText.isEmpty()) {
            viewHolder.vConfirm.setText(confirmText);
            viewHolder.vConfirm.getPaint();
        }

        if (cancelText != null && !cancelText.isEmpty()) {
            viewHolder.vCancel.setText(cancelText);
        }
        // Custom colors are applied last so they win over the colors from setTextFormat. For
        // example, withTitleFormat(true) plus withCancelColor(Color.RED) gives a red cancel label
        // at 17sp.
        if (confirmColor != Color.WHITE)
            setConfirmColor();
        if (cancelColor != Color.WHITE)
            setCancelColor();
    }
}
