/*
 * A general confirm/cancel alert whose title, message, button labels and click actions are set
 * through chained setters before it is shown. onViewCreated replaces the layout's texts only where
 * a non-empty string was supplied. Each button runs its optional listener and then closes the
 * dialog. The window is 270dp wide, wraps its content in height and uses the gravity the base
 * class passes in, with 12dp rounded corners.
 */
package com.pw.app.ipcpro.uicompenent;

import app.display.DensityUtil;

import viewutil.ViewOutlines;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogAlertConfirmCancel;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogAlertConfirmOrCancel extends DialogFragmentPrompt {

    public VhDialogAlertConfirmCancel viewHolder;

    public String title;
    public String content;
    public String confirmText;
    public String cancelText;

    /**
     * Either listener may stay null; the matching button then only closes the dialog.
     */
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    public static DialogAlertConfirmOrCancel newInstance() {
        DialogAlertConfirmOrCancel f = new DialogAlertConfirmOrCancel();
        // Every instance gets the same fixed tag.
        f.setDialogTag("DialogAlertConfirmOrCancel");
        return f;
    }

    public DialogAlertConfirmOrCancel setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogAlertConfirmOrCancel setContent(String content) {
        this.content = content;
        return this;
    }

    public DialogAlertConfirmOrCancel setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public DialogAlertConfirmOrCancel setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DialogAlertConfirmOrCancel setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public DialogAlertConfirmOrCancel setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_alert_confirm_cancel;
    }

    @Override
    public void initDialogWindowSetting(Context context, DisplayMetrics metrics, int gravity) {
        setDialogWindowSetting(new ItfDialogWindowSetting() {
            @Override
            public int getGravity() {
                return gravity;
            }

            @Override
            public int getWidth() {
                return DensityUtil.dpToPx(getContext(), 270f);
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(view -> ViewOutlines.setRoundedCorners(view, DensityUtil.dpToPx(getContext(), 12)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogAlertConfirmCancel(view);

        // A null or empty value leaves the text defined in the layout resource.
        if (!TextUtils.isEmpty(title)) {
            viewHolder.tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            viewHolder.tvContent.setText(content);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            viewHolder.tvConfirm.setText(confirmText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            viewHolder.tvCancel.setText(cancelText);
        }

        viewHolder.tvConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // The listener runs before postClose, and the dialog closes whether or not one was
                // set.
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
                postClose();
            }
        });

        viewHolder.tvCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // Same order as confirm: the optional action first, then the dialog closes.
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                }
                postClose();
            }
        });
    }
}
