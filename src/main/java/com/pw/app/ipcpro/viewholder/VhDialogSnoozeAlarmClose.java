/*
 * Finds the cancel and confirm text views of a two-choice layout in the root view once and exposes
 * them as public fields for the caller to configure.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogSnoozeAlarmClose {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_snooze_alarm_close;

    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;


    public VhDialogSnoozeAlarmClose(View rootView) {
        vCancel = rootView.findViewById(R.id.vCancel);
        vConfirm = rootView.findViewById(R.id.vConfirm);
    }
}
