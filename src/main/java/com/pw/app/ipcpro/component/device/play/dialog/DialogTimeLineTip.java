/*
 * Shows a prompt with a single confirm button that closes it. It is created with an empty
 * arguments Bundle and keeps no state of its own besides the view holder.
 */
package com.pw.app.ipcpro.component.device.play.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogTimeLineTip;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogTimeLineTip extends DialogFragmentPrompt {
    private static final String TAG = "DialogTimeLineTip";


    VhDialogTimeLineTip vh;

    public static DialogTimeLineTip newInstance() {
        Bundle bundle = new Bundle();
        DialogTimeLineTip f = new DialogTimeLineTip();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_time_line_tip;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view holder is built from the inflated view before the confirm button's listener is
        // attached.
        vh = new VhDialogTimeLineTip(view);

        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
            }
        });

    }
}
