/*
 * Shows a centred, full-width confirmation dialog with rounded corners that a tap outside cannot
 * cancel, so the user leaves it through its close or confirm button. Each button first dismisses
 * the dialog and then calls the matching listener from setCloseListener or setConfirmListener, if
 * one was set. Both setters return the dialog, so they can be chained after newInstance.
 */
package com.pw.app.ipcpro.component.device.ability;

import app.log2.Logger3;

import app.display.DensityUtils;

import viewutil.ViewOutlines;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogTrialApproved;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogTrialApproved extends PopupDialogFragment {

    private static final String TAG = "DialogTrialApproved";

    public static DialogTrialApproved newInstance() {
        Logger3.debug("[DialogTrialApproved]newInstance() called");
        final DialogTrialApproved fragment = new DialogTrialApproved();
        fragment.setArgs(
                R.layout.layout_page_dialog_trial_approved, Gravity.CENTER);
        return fragment;
    }

    private VhDialogTrialApproved vh;
    private View.OnClickListener mCloseListener;
    private View.OnClickListener mConfirmListener;

    @Override
    public void initWindow(@NonNull Window window, int gravity) {
        super.initWindow(window, gravity);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the dialog does nothing, which forces a choice between the two buttons.
        dialog.setCanceledOnTouchOutside(false);

        vh = new VhDialogTrialApproved(mView);
        // Converts 12 dp to pixels for the current screen density; for example, a density of 3.0
        // gives 36 px.
        final int radius = DensityUtils.dpToPx(getContext(), 12);
        ViewOutlines.setRoundedCorners(vh.vContainer, radius);

        vh.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[DialogTrialApproved]onThrottleClick() vClose.");
                // The dialog is dismissed before the optional listener runs, and a missing
                // listener is skipped.
                dismissAllowingStateLoss();
                if (mCloseListener != null) {
                    mCloseListener.onClick(v);
                }
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[DialogTrialApproved]onThrottleClick() vConfirm.");
                // The confirm button follows the same order as close: dismiss first, then the
                // listener if one is set.
                dismissAllowingStateLoss();
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(v);
                }
            }
        });

        return dialog;
    }

    public DialogTrialApproved setCloseListener(View.OnClickListener listener) {
        mCloseListener = listener;
        return this;
    }

    public DialogTrialApproved setConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
        return this;
    }
}
