/*
 * Shows a rounded, titleless prompt with a single button, whose text, subtitle, alignment and
 * colours come from fields set through chained setters before display. onViewCreated applies those
 * fields once to the views. Tapping the button requests closing and then runs the confirm listener
 * once.
 */
package com.pw.app.ipcpro.dialog.base;

import app.check.ObjectUtil;

import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.viewholder.VhDialogSingleButtonWithoutTitle;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * 仅提供确定按钮的页面，不带标题，默认内容居中
 */
public class DialogSingleButtonNoTitle extends DialogFragmentPromptRound {
    public VhDialogSingleButtonWithoutTitle viewHolder;
    public View.OnClickListener confirmListener;

    /**
     * Hidden in the layout when null or empty.
     */
    public String subTitle; // 详细的描述内容
    /**
     * No setter changes this flag. setBackgroundColor alone has no visible effect unless this
     * field is also set to true directly.
     */
    public boolean useCustomColor = false;

    // 背景色
    public int backgroundColor;

    public String content;

    /**
     * Assigned directly as a field. When non-null it replaces the plain content text.
     */
    public Spanned spannedContent;

    public String buttonText;

    // 对齐方式
    public int contentGravity = Gravity.CENTER;

    public static DialogSingleButtonNoTitle newInstance() {
        return new DialogSingleButtonNoTitle();
    }

    /**
     * Formats through String.format, e.g. ("Retry (%d)", 3) gives "Retry (3)". A bad pattern
     * throws an IllegalFormatException here, at call time.
     */
    public DialogSingleButtonNoTitle setButtonText(String resFormat, Object... formatArgs) {
        buttonText = String.format(resFormat, formatArgs);
        return this;
    }

    /**
     * Formatted the same way as the button text. A null pattern throws before anything is stored.
     */
    public DialogSingleButtonNoTitle setContent(String content, Object... formatArgs) {
        this.content = String.format(content, formatArgs);
        return this;
    }

    public DialogSingleButtonNoTitle setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }
    // 设置颜色
    public DialogSingleButtonNoTitle setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * Formatted like content. An empty result hides the subtitle view.
     */
    public DialogSingleButtonNoTitle setSubTitle(String content, Object... formatArgs) {
        this.subTitle = String.format(content, formatArgs);
        return this;
    }

    public DialogSingleButtonNoTitle setContentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_single_button_without_title;
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        viewHolder = new VhDialogSingleButtonWithoutTitle(root);

        viewHolder.vSingle.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                    // Dropped after its first call, so repeated taps before closing cannot run it
                    // twice.
                    confirmListener = null;
                }
            }
        });
        // Plain content is set first so that a non-null spannedContent below can overwrite it.
        viewHolder.vContent.setText(content);
        if (!"".equals(subTitle) && subTitle != null) {
            viewHolder.vSubTitle.setText(subTitle);
        } else {
            viewHolder.vSubTitle.setVisibility(View.GONE);
        }
        if (ObjectUtil.isNotNull(spannedContent)) {
            viewHolder.vContent.setText(spannedContent);
        }
        // Applied to whichever text ended up in vContent. It defaults to centered.
        viewHolder.vContent.setGravity(contentGravity);
        // Only with the flag set does the button row take backgroundColor, with the button text
        // switched to the primary black colour.
        if (useCustomColor) {
            viewHolder.vSingleLL.setBackgroundColor(backgroundColor);
            viewHolder.vSingle.setTextColor(mFragmentActivity.getResources().getColor(R.color.color_primary_black));
        }
        // A null or empty buttonText keeps the label defined in the layout.
        if (buttonText != null && !buttonText.isEmpty()) {
            viewHolder.vSingle.setText(buttonText);
        }
    }
}
