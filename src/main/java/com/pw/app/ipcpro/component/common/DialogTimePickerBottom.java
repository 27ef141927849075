/*
 * Shows a bottom-anchored hour and minute picker whose early hours can be labelled as belonging to
 * the next day. newInstance passes the layout and gravity to the base popup through setArgs.
 * onCreateDialog builds the pickers on the inherited mView and wires the buttons. Cancel notifies
 * onCloseResult, and confirm returns an array of hour and minute. The divide hour, the time and
 * both callbacks are read inside onCreateDialog, so their setters must run before the dialog is
 * created.
 */
package com.pw.app.ipcpro.component.common;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.calviza.lib_common_base.base.itf.OnStringResult;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogTimePickerBottom;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogTimePickerBottom extends PopupDialogFragment {
    public static DialogTimePickerBottom newInstance(FragmentActivity activity) {
        DialogTimePickerBottom dialog = new DialogTimePickerBottom(activity);
        dialog.setArgs(R.layout.layout_page_dialog_time_picker_bottom, Gravity.BOTTOM);
        return dialog;
    }

    private FragmentActivity mActivity;

    /**
     * The no-argument constructor leaves mActivity null, and onCreateDialog then returns the
     * dialog without configuring the pickers or the buttons.
     */
    public DialogTimePickerBottom() {
    }

    public DialogTimePickerBottom(FragmentActivity activity) {
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (mActivity == null) return dialog;

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        vh = new VhDialogTimePickerBottom(mView);

        // Hours below divideHour get the next-day suffix; with divideHour 6, hours 0–5 show the
        // suffix and 6–23 show plain numbers, and the default 0 labels none.
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            if (i < divideHour) {
                hours[i] = i + "(" + ResourceUtils.readString(mActivity, R.string.str_ns_next_day) + ")";
            } else {
                hours[i] = i + "";
            }
        }

        vh.vHour.setMinValue(0);
        vh.vHour.setMaxValue(23);
        // The displayed strings replace only the labels; the picker's value remains the index
        // 0–23.
        vh.vHour.setDisplayedValues(hours);
        vh.vMinute.setMinValue(0);
        vh.vMinute.setMaxValue(59);

        vh.vHour.setValue(hourNum);
        vh.vMinute.setValue(minuteNum);

        vh.vHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        vh.vMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // Cancel closes the dialog and signals through onCloseResult; only confirm calls
                // onResult.
                dismissAllowingStateLoss();
                if (onCloseResult != null) {
                    onCloseResult.onResult("");
                }
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                dismissAllowingStateLoss();
                if (onResult != null) {
                    // These are picker indices, not labels, so a row shown as "3" with the
                    // next-day suffix still returns 3.
                    int hour = vh.vHour.getValue();
                    int minute = vh.vMinute.getValue();
                    Logger3.i("onThrottleClick: %d:%d", hour, minute);
                    onResult.onResult(new int[]{
                            hour, minute
                    });
                }
            }
        });

        return dialog;
    }

    private VhDialogTimePickerBottom vh;
    private OnIntArrayResult onResult;
    /**
     * With the default 0, no hour is below the divide, so no label gets the next-day suffix.
     */
    int divideHour = 0;
    int hourNum, minuteNum;

    public DialogTimePickerBottom setDivideTime(int divideHour) {
        this.divideHour = divideHour;
        return this;
    }

    private OnStringResult onCloseResult;

    public DialogTimePickerBottom setOnCloseResult(OnStringResult onCloseResult) {
        this.onCloseResult = onCloseResult;
        return this;
    }

    public DialogTimePickerBottom setOnResult(OnIntArrayResult onResult) {
        this.onResult = onResult;
        return this;
    }

    public DialogTimePickerBottom setTime(int hour, int minute) {
        this.hourNum = hour;
        this.minuteNum = minute;
        return this;
    }
}
