/*
 * Shows a bottom sheet with a date picker limited to dates from tomorrow up to the same day fifty
 * years ahead. Callers attach a confirm callback and a cancel callback through chained setters.
 * Either button first dismisses the sheet and then reports: confirm sends the picked date as an
 * int array, and cancel sends the constant 1. Touches outside the sheet do not close it.
 */
package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.calviza.lib_common_base.base.itf.OnIntResult;
import com.pw.app.ipcpro.viewholder.VhDialogCustomTimeDataPicker;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Calendar;

public class DialogCustomTimeDataPicker extends PopupDialogFragment{
    public VhDialogCustomTimeDataPicker viewHolder;
    public OnIntArrayResult confirmListener;
    public OnIntResult cancelListener;

    public static DialogCustomTimeDataPicker newInstance() {
        DialogCustomTimeDataPicker dialogFragment = new DialogCustomTimeDataPicker();
        dialogFragment.setArgs(R.layout.layout_page_dialog_custom_time_data_picker, Gravity.BOTTOM);
        return dialogFragment;
    }

    public DialogCustomTimeDataPicker setCancelListener(OnIntResult cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public DialogCustomTimeDataPicker setConfirmListener(OnIntArrayResult confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        viewHolder = new VhDialogCustomTimeDataPicker(mView);

        // The calendar keeps the current time of day, so both limits carry that time too.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        // Setting month and day again after changing the year pins the maximum to today's month
        // and day, fifty years on.
        calendar.set(Calendar.YEAR, year + 50);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        viewHolder.vCustomDatePicker.setMaxDate(calendar.getTimeInMillis());

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // Calendar is lenient by default, so on a month's last day, day + 1 rolls over; for
        // example, day 31 of a 31-day month becomes the 1st of the next month.
        calendar.set(Calendar.DAY_OF_MONTH, day + 1);
        viewHolder.vCustomDatePicker.setMinDate(calendar.getTimeInMillis());

        viewHolder.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Uses the state-loss variant so that a tap arriving after the host has saved its
                // state still closes the sheet instead of throwing.
                dismissAllowingStateLoss();

                if(cancelListener == null) return;

                cancelListener.onResult(1);
            }
        });

        viewHolder.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();

                if(confirmListener == null) return;

                // Result order: day, month (1-based), year
                confirmListener.onResult(new int[]{
                        viewHolder.vCustomDatePicker.getDayOfMonth(),
                        viewHolder.vCustomDatePicker.getMonth()+1,
                        viewHolder.vCustomDatePicker.getYear()
                });
            }
        });

        // Stops a stray tap outside from closing the sheet without either callback firing.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
