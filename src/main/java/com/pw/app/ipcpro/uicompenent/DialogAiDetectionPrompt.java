/*
 * Shows a prompt dialog from the ai-detection layout, with a confirm button and a cancel button.
 * The optional listeners are attached through fluent setters before it is shown. The window uses
 * the gravity passed to initDialogWindowSetting, wraps its content in height and is 270dp wide.
 * The view gets 12dp rounded corners. Each button runs its listener, if one is set, and then
 * closes the dialog.
 */
package com.pw.app.ipcpro.uicompenent;

import app.display.DensityUtil;
import viewutil.ViewOutlines;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogAiDetectionPrompt;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogAiDetectionPrompt extends DialogFragmentPrompt {
    /**
     * Gives each instance the same dialog tag, so all prompts of this kind carry one identity.
     */
    public static DialogAiDetectionPrompt newInstance() {
        DialogAiDetectionPrompt dialog = new DialogAiDetectionPrompt();
        dialog.setDialogTag("DialogAiDetectionPrompt");
        return dialog;
    }

    public VhDialogAiDetectionPrompt viewHolder;

    public View.OnClickListener cancelListener;
    public View.OnClickListener confirmListener;


    /**
     * Both setters return this so they can be chained after newInstance; a listener left unset is
     * skipped on click.
     */
    public DialogAiDetectionPrompt setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public DialogAiDetectionPrompt setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_ai_detection_prompt;
    }

    @Override
    public void initDialogWindowSetting(Context context, DisplayMetrics displayMetrics, int gravity) {
        this.setDialogWindowSetting(new ItfDialogWindowSetting() {
            @Override
            public int getGravity() {
                return gravity;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getWidth() {
                // The dp value is converted to pixels when asked, for example 270dp at density 2.0
                // gives 540px.
                return DensityUtil.dpToPx(DialogAiDetectionPrompt.this.getContext(), 270.0F);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The radius is converted to pixels from 12dp and passed to setRoundedCorners as the
        // dialog's view setting.
        this.setDialogViewSetting(view -> ViewOutlines.setRoundedCorners(view, DensityUtil.dpToPx(getContext(), 12.0F)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogAiDetectionPrompt(view);
        // The listener runs before postClose, so it can still use the dialog's views; throttled
        // clicks limit repeated taps.
        viewHolder.tvConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (confirmListener != null)
                    confirmListener.onClick(v);
                postClose();
            }
        });
        viewHolder.tvCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (cancelListener != null)
                    cancelListener.onClick(v);
                postClose();
            }
        });
    }
}
