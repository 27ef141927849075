/*
 * Shows a rounded reminder prompt from its own layout. Its single button requests a close and then
 * passes the tap to singleClickListener, which callers assign directly on the public field.
 */
package com.pw.app.ipcpro.dialog.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.uicompenent.DialogFragmentPromptRound;
import com.pw.app.ipcpro.viewholder.VhDialogAzReminder;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogAzReminder extends DialogFragmentPromptRound {

    public VhDialogAzReminder viewHolder;
    public View.OnClickListener singleClickListener;

    public void setVh(VhDialogAzReminder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public static DialogAzReminder newInstance() {
        DialogAzReminder dialog = new DialogAzReminder();
        return dialog;
    }


    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_az_reminder;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built anew on each view creation, replacing any holder passed to setVh.
        viewHolder = new VhDialogAzReminder(view);
        viewHolder.vSingle.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The close is requested first, so when the listener is null the tap only closes.
                postClose();
                // The listener fires only once
                if(singleClickListener != null) {
                    singleClickListener.onClick(v);
                    singleClickListener = null;
                }
            }
        });
    }
}
