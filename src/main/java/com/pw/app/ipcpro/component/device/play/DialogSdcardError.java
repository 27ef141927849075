/*
 * Shows a prompt with an SD card error tip and closes through postClose when the confirm button is
 * tapped. The tip text starts as the play-page string and can be replaced with setSDCardText, but
 * onViewCreated reads it only once.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.sdk.android.ext.uicompenent.vh.VhDialogSdcardError;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogSdcardError extends DialogFragmentPrompt {
    private  static  final  String  TAG="DialogSDCardError";
    protected VhDialogSdcardError vh;
    /**
     * String resource id that onViewCreated puts in the tip view.
     */
    protected int  SDCardText = R.string.str_sdcard_error_tip_play;
    public DialogSdcardError() {
    }

    public static DialogSdcardError newInstance() {
        return new DialogSdcardError();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_sdcard_error;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogSdcardError(view);
        vh.vSDCardErrorTip.setText(SDCardText);
        vh.vTip_confirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                postClose();
            }
        });
    }

    /**
     * Takes a string resource id; a change made after onViewCreated does not update the visible
     * text.
     */
    public void setSDCardText(int SDCardText) {
        this.SDCardText = SDCardText;
    }
}
