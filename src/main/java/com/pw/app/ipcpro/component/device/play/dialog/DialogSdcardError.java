/*
 * Shows a prompt with one text resource and a confirm button that closes it. The text defaults to
 * str_sdcard_error_tip_play and is read once, when the view is created.
 */
package com.pw.app.ipcpro.component.device.play.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogSdcardError;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

@Deprecated
public class DialogSdcardError extends DialogFragmentPrompt {
    private static final String TAG = "DialogSDCardError";


    protected VhDialogSdcardError vh;
    /**
     * A string resource id, not text. setSDCardText only takes effect if it is called before
     * onViewCreated.
     */
    protected int SDCardText = R.string.str_sdcard_error_tip_play;

    public static DialogSdcardError newInstance() {
        return new DialogSdcardError();
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_sdcard_error;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogSdcardError(view);

        // Uses setText's resource-id overload, so SDCardText must be a valid string resource.
        vh.vSDCardErrorTip.setText(SDCardText);

        vh.vTip_confirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
            }
        });
    }


    public void setSDCardText(int SDCardText) {
        this.SDCardText = SDCardText;
    }
}
