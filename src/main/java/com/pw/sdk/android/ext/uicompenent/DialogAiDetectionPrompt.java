/*
 * Shows a two-button prompt dialog from a fixed layout, 270 dp wide, wrapping its content, with
 * size caps of 80% of the screen and 12 dp rounded corners. Callers get an instance from
 * getInstance and chain the listener setters. Each button runs its optional listener and then
 * closes the dialog. The listeners are read only when a button is clicked, so a setter call made
 * after the dialog is shown still takes effect.
 */
package com.pw.sdk.android.ext.uicompenent;

import app.display.DensityUtil;
import viewutil.ViewUtils;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.viewholder.VhDialogAiDetectionPrompt;
import com.un.componentax.dialog.DialogWindowSetting;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogAiDetectionPrompt extends DialogFragmentPrompt {

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_ai_detection_prompt;
    }

    /**
     * Every instance gets the same tag string, and the returned object is meant for chaining the
     * listener setters.
     */
    public static DialogAiDetectionPrompt getInstance() {
        DialogAiDetectionPrompt instance = new DialogAiDetectionPrompt();
        instance.setDialogTag("DialogAiDetectionPrompt");
        return instance;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics dm, int mScreenOrientation) {
        // Width is converted from dp at query time with the fragment's context. The caps use the
        // metrics passed in, so a 1080 px wide screen caps the width at 864 px.
        DialogAiDetectionPrompt.this.setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                return DensityUtil.dpToPx(DialogAiDetectionPrompt.this.getContext(), 270f);
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getGravity() {
                return mScreenOrientation;
            }

            public int getWidthMax() {
                return (int) (dm.widthPixels * 0.8);
            }

            public int getHeightMax() {
                return (int) (dm.heightPixels * 0.8);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the view exists, so the 12 dp radius is applied once the
        // base class builds the dialog view.
        DialogAiDetectionPrompt.this.setDialogViewSetting(
                view -> ViewUtils.setCornerRadius(view, DensityUtil.dpToPx(getContext(), 12f)));
    }

    private VhDialogAiDetectionPrompt vh;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogAiDetectionPrompt(view);

        // Throttled clicks keep a fast double tap from calling the listener twice. With no
        // listener set, the button just closes the dialog.
        vh.tvConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onClick(v);
                }
                postClose();
            }
        });

        vh.tvCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onClick(v);
                }
                postClose();
            }
        });
    }

    /**
     * Both listeners may stay null, and the click handlers check for that.
     */
    private View.OnClickListener mOnCancelClickListener;
    private View.OnClickListener mOnConfirmClickListener;

    public DialogAiDetectionPrompt setOnCancelClickListener(View.OnClickListener listener) {
        mOnCancelClickListener = listener;
        return this;
    }

    public DialogAiDetectionPrompt setOnConfirmClickListener(View.OnClickListener listener) {
        mOnConfirmClickListener = listener;
        return this;
    }
}
