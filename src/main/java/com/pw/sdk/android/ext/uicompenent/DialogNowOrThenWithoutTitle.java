/*
 * Builds a confirm and cancel dialog with a title line and optional content on the round prompt
 * dialog base. Chained setters only store texts, listeners, bold flags, style flags and button
 * colours. onViewCreated applies them in this order: content visibility, title, centred format,
 * content alignment and colour, bold, then button texts and explicit colours, so each later step
 * can override an earlier one. Each button posts a close and then runs its listener at most once.
 */
package com.pw.sdk.android.ext.uicompenent;

import app.resource.ResourceStrings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.viewholder.VhDialogNowThenWithoutTitle;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogNowOrThenWithoutTitle extends DialogFragmentPromptRound {

    protected VhDialogNowThenWithoutTitle vh;
    private String contentText;
    private String titleText;
    private String confirmText;
    private String cancelText;
    /**
     * Nulled after the first call, so each listener fires at most once per assignment.
     */
    private View.OnClickListener eventConfirm;
    private View.OnClickListener eventCancel;
    private boolean isLeftBold = false;
    private boolean isRightBold = false;
    private boolean isContentBold = false;

    private boolean isSetCenter = false;
    private boolean isSetContextNotCenter = false;
    private boolean isSetContextTextPrimary = false;
    /**
     * A value of -1 means no override, and only other values are applied, after all other styling.
     */
    private int cancelColor = -1;
    private int confirmColor = -1;

    public static DialogNowOrThenWithoutTitle getInstance() {
        return new DialogNowOrThenWithoutTitle();
    }

    /**
     * The title is always bolded, while the buttons and content are bolded only when their flags
     * are set.
     */
    private void setBold() {
        vh.vTitle.setTypeface(Typeface.DEFAULT_BOLD);
        if (isLeftBold)
            vh.vCancel.setTypeface(Typeface.DEFAULT_BOLD);
        if (isRightBold)
            vh.vConfirm.setTypeface(Typeface.DEFAULT_BOLD);
        if (isContentBold)
            vh.vContent.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void setCancelColor() {
        vh.vCancel.setTextColor(cancelColor);
    }

    private void setConfirmColor() {
        vh.vConfirm.setTextColor(confirmColor);
    }

    private void setContentTextPrimary() {
        vh.vContent.setTextColor(
            ResourceStrings.getColorByAttr(mFragmentActivity, R.attr.color_default_content_primary));
    }

    private void setContextNotCenter() {
        vh.vContent.setGravity(Gravity.NO_GRAVITY);
    }

    /**
     * The content is styled only while it is visible, so this relies on onViewCreated hiding empty
     * content before it calls this method.
     */
    private void setTextFormat() {
        vh.vTitle.setGravity(Gravity.CENTER);
        vh.vTitle.setTextColor(this.mFragmentActivity.getResources().getColor(R.color.color_primary_black));
        vh.vTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (vh.vContent.getVisibility() == View.VISIBLE) {
            vh.vContent.setGravity(Gravity.CENTER);
            vh.vContent.setTextColor(this.mFragmentActivity.getResources().getColor(R.color.checkbox_false));
            vh.vContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        vh.vCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // Both buttons get the theme main colour here, but explicit colours from setCancelColor or
        // setConfirmColor still win because they are applied later.
        vh.vCancel.setTextColor(ResourceStrings.getColorByAttr(mFragmentActivity, R.attr.color_default_main));
        vh.vConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        vh.vConfirm.setTextColor(ResourceStrings.getColorByAttr(mFragmentActivity, R.attr.color_default_main));
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_now_then_without_title;
    }

    public DialogNowOrThenWithoutTitle isSetContentBold(boolean contentBold) {
        isContentBold = contentBold;
        return this;
    }

    public DialogNowOrThenWithoutTitle isSetContentTextPrimary(boolean isSetContextTextPrimary) {
        this.isSetContextTextPrimary = isSetContextTextPrimary;
        return this;
    }

    public DialogNowOrThenWithoutTitle isSetContextNotCenter(boolean isSetContextNotCenter) {
        this.isSetContextNotCenter = isSetContextNotCenter;
        return this;
    }

    public DialogNowOrThenWithoutTitle isSetLeftBold(boolean isLeftBold) {
        this.isLeftBold = isLeftBold;
        return this;
    }

    public DialogNowOrThenWithoutTitle isSetRightBold(boolean isRightBold) {
        this.isRightBold = isRightBold;
        return this;
    }

    public DialogNowOrThenWithoutTitle isSetTextCenter(boolean isSetCenter) {
        this.isSetCenter = isSetCenter;
        return this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh=new VhDialogNowThenWithoutTitle(view);
        // Cancel posts a close before running its listener, so pressing it with no listener only
        // dismisses the dialog.
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (null != eventCancel) {
                    eventCancel.onClick(v);
                    eventCancel = null;
                }
            }
        });
        // Null or empty content hides the view with GONE so it takes no space, and the centred
        // format then skips styling it.
        if (null != contentText && !("").equals(contentText))
            vh.vContent.setText(contentText);
        else {
            vh.vContent.setVisibility(View.GONE);
        }
        // The title is set even when null, which leaves it empty.
        vh.vTitle.setText(titleText);
        // Later flags override earlier ones. For example, a centred format plus not-centre gives
        // content with NO_GRAVITY, and plus primary gives the primary colour instead of
        // checkbox_false.
        if (isSetCenter) {
            setTextFormat();
        }
        if (isSetContextNotCenter) {
            setContextNotCenter();
        }
        if (isSetContextTextPrimary) {
            setContentTextPrimary();
        }
        // Bold runs after the format steps because it only changes typefaces, not the sizes or
        // colours set above.
        setBold();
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
        // Button texts left null or empty keep the layout's defaults.
        if (null != confirmText && !confirmText.isEmpty()) {
            vh.vConfirm.setText(confirmText);
            vh.vConfirm.getPaint();
        }
        if (null != cancelText && !cancelText.isEmpty()) {
            vh.vCancel.setText(cancelText);
        }
        // Colours come last so they override setTextFormat. For example, isSetTextCenter(true)
        // with setConfirmColor(c) gives a confirm button in colour c at 17sp.
        if (confirmColor != -1)
            setConfirmColor();
        if (cancelColor != -1)
            setCancelColor();
    }

    /**
     * Text is passed through String.format with args, so a literal percent sign needs %%, and a
     * null text throws.
     */
    public DialogNowOrThenWithoutTitle setCancelText(String text, Object... args) {
        cancelText = String.format(text, args);
        return this;
    }

    public DialogNowOrThenWithoutTitle setConfirmText(String text, Object... args) {
        confirmText = String.format(text, args);
        return this;
    }

    public DialogNowOrThenWithoutTitle setContentText(String text, Object... args) {
        contentText = String.format(text, args);
        return this;
    }

    public DialogNowOrThenWithoutTitle setOnCancelEvent(View.OnClickListener eventCancel) {
        this.eventCancel = eventCancel;
        return this;
    }

    public DialogNowOrThenWithoutTitle setOnConfirmEvent(View.OnClickListener eventConfirm) {
        this.eventConfirm = eventConfirm;
        return this;
    }

    public DialogNowOrThenWithoutTitle setTitleText(String text, Object... args) {
        titleText = String.format(text, args);
        return this;
    }
    /**
     * Takes a resolved colour int, not a resource id, because it is passed straight to
     * setTextColor.
     */
    public DialogNowOrThenWithoutTitle setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    public DialogNowOrThenWithoutTitle setConfirmColor(int color) {
        confirmColor = color;
        return this;
    }
}
