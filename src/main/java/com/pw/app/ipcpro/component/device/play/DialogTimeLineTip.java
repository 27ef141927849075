/*
 * Shows a prompt from the layout given by getResId and closes it through postClose when its
 * confirm button is tapped. Beyond that it has no state or result, so callers only need
 * newInstance and the usual fragment show call.
 */
package com.pw.app.ipcpro.component.device.play;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogTimeLineTip;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

/**
 * 只是告诉大家有时间轴
 */
public class DialogTimeLineTip extends DialogFragmentPrompt {

    private static final String TAG = "DialogTimeLineTip";
    VhDialogTimeLineTip vh;

    public DialogTimeLineTip() {
    }

    public static DialogTimeLineTip newInstance() {
        // Attaching an empty argument Bundle means getArguments() returns non-null for this
        // fragment.
        Bundle args = new Bundle();
        DialogTimeLineTip fragment = new DialogTimeLineTip();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_time_line_tip;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view holder is built from the view already inflated by DialogFragmentPrompt, so it
        // is ready once super.onViewCreated returns.
        vh = new VhDialogTimeLineTip(view);
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
            }
        });
    }
}
