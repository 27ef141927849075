/*
 * Shows a rounded prompt with close and confirm buttons, using the layout returned by getResId.
 * Both buttons log the tap and request closing through postClose. Confirm also runs the caller's
 * listener once. Every dismissal, whatever caused it, posts true to the device repository's
 * liveDataCanShow.
 */
package com.pw.app.ipcpro.dialog.base;

import app.log.LogUtil;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.viewholder.VhDialogRegisterUPlus;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * 提示注册 U+ 的对话框
 */
public class DialogRegisterUPlus extends DialogFragmentPromptRound {
    public VhDialogRegisterUPlus viewHolder;
    /**
     * Optional. When it is null, confirm only closes the dialog.
     */
    public View.OnClickListener confirmListener;

    public static DialogRegisterUPlus newInstance() {
        return new DialogRegisterUPlus();
    }

    public DialogRegisterUPlus setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_register_u_plus;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // postValue hands the value to observers asynchronously on the main thread, and it runs on
        // each dismissal, including the close button.
        DataRepoDevice.getInstance().liveDataCanShow.postValue(true);
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Views are bound after the base class's onViewCreated, so the base layout setup has
        // already run.
        viewHolder = new VhDialogRegisterUPlus(root);
        viewHolder.vClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[DialogRegisterUPlus]onThrottleClick vClose.");
                postClose();
            }
        });

        viewHolder.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                LogUtil.info("[DialogRegisterUPlus]onThrottleClick vConfirm.");
                // Closing is requested before the callback runs.
                postClose();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                    // Cleared after its first call, so a second confirm tap before the dialog
                    // closes cannot run the callback again.
                    confirmListener = null;
                }
            }
        });
    }
}
