/*
 * Dialog with two hour pickers that returns a start hour and an end hour as a two-element array.
 * setTime stores the initial values and setOnResult stores the callback. setTime must be called
 * before the view exists, because onViewCreated reads hourNum and hourNum2 once when it sets up
 * the pickers. Confirm dismisses and then reports {start, end}, while cancel only dismisses.
 */
package com.pw.app.ipcpro.component.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import lib.ipc.app.common.callback.OnResultIntArray;
import lib.ipc.app.common.ui.dialog.DefaultDialogViewSetting;
import lib.ui.base.dialog.BaseDialogFragment;
import com.un.utila.event.ThrottleClickEventAbstract;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogHourSeg;

public class DialogHourSegPicker extends BaseDialogFragment {
    /**
     * Initial start hour; it stays 0 unless setTime is called.
     */
    int hourNum;
    int hourNum2;
    private VhDialogHourSeg vh;
    private OnResultIntArray onResult;

    public DialogHourSegPicker() {
    }

    public static DialogHourSegPicker newInstance() {
        return new DialogHourSegPicker();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_hour_seg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new DefaultDialogViewSetting());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogHourSeg(view);
        // Both pickers select an hour of the day (start and end of the segment).
        vh.vHour.setMinValue(0);
        vh.vHour.setMaxValue(23);
        vh.vMinute.setMinValue(0);
        vh.vMinute.setMaxValue(23);
        vh.vHour.setValue(hourNum);
        vh.vMinute.setValue(hourNum2);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The pickers are read after dismissing; vh is never cleared in this class, so
                // their values are still available.
                dismissAllowingStateLoss();
                if (onResult != null) {
                    // No ordering is enforced, so setTime(22, 6) left unchanged reports {22, 6}
                    // even though the end is below the start.
                    onResult.onResult(new int[]{
                            vh.vHour.getValue(), vh.vMinute.getValue()
                    });
                }
            }
        });
    }

    public DialogHourSegPicker setOnResult(OnResultIntArray onResult) {
        this.onResult = onResult;
        return this;
    }

    public DialogHourSegPicker setTime(int hour, int minute) {
        hourNum = hour;
        hourNum2 = minute;
        return this;
    }
}
