/*
 * Holds the schedule repeat dialog's list and its cancel and confirm texts, found by id in a view
 * inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhDialogScheduleRepeat {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_schedule_repeat;

    /**
     * The list gets no adapter or layout manager here and stays empty until the caller sets them.
     */
    public RecyclerView vList;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogScheduleRepeat(View view) {
        vList = view.findViewById(R.id.vList);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
