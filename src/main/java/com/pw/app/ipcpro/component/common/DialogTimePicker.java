/*
 * Shows rounded-corner hour and minute pickers and, on confirm, returns the chosen time as a
 * two-element array of hour and minute. setTime preloads the pickers and setOnResult supplies the
 * callback. onViewCreated reads the preloaded time once, so setTime must be called before the view
 * is created.
 */
package com.pw.app.ipcpro.component.common;

import app.log2.Logger3;

import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.pw.app.ipcpro.uicompenent.RadiusDialogViewSetting;
import com.pw.app.ipcpro.viewholder.VhDialogTimePicker;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogTimePicker extends DialogFragmentPrompt {
    public static DialogTimePicker newInstance() {
        DialogTimePicker dialog = new DialogTimePicker();
        return dialog;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_time_picker;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new RadiusDialogViewSetting());
    }

    private VhDialogTimePicker vh;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogTimePicker(view);

        // The ranges are set before setValue so the starting values are applied within 0–23 and
        // 0–59; without setTime both fields are 0, giving 00:00.
        vh.vHour.setMinValue(0);
        vh.vHour.setMaxValue(23);
        vh.vMinute.setMinValue(0);
        vh.vMinute.setMaxValue(59);

        vh.vHour.setValue(hourNum);
        vh.vMinute.setValue(minuteNum);

        // Blocking descendant focus stops the pickers' embedded text fields from taking focus, so
        // the values change only by scrolling.
        vh.vHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        vh.vMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // The dialog is dismissed first and the values are then read from the same view
                // holder; confirming with no listener just closes the dialog.
                dismissAllowingStateLoss();
                if (onResult != null) {
                    int hour = vh.vHour.getValue();
                    int minute = vh.vMinute.getValue();
                    Logger3.i("onThrottleClick: %d:%d", hour, minute);
                    // For example, 7:05 is delivered as {7, 5}.
                    onResult.onResult(new int[]{
                            hour, minute
                    });
                }
            }
        });

    }

    private OnIntArrayResult onResult;
    /**
     * These fields are package-private and default to 0 when setTime is never called.
     */
    int hourNum, minuteNum;

    public DialogTimePicker setOnResult(OnIntArrayResult onResult) {
        this.onResult = onResult;
        return this;
    }

    public DialogTimePicker setTime(int hour, int minute) {
        this.hourNum = hour;
        this.minuteNum = minute;
        return this;
    }
}
