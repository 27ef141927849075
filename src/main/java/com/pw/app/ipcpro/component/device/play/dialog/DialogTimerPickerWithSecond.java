/*
 * Shows a popup with three number wheels for hour, minute and second, and reports the picked time
 * through a callback. Callers get an instance from a factory, then chain setTime and setOnResult
 * before the dialog is created. onCreateDialog reads the stored time once to set the wheels.
 * Confirm dismisses the dialog and, if a callback is set, passes the three values as one array.
 * Cancel only dismisses.
 */
package com.pw.app.ipcpro.component.device.play.dialog;

import app.log2.Logger3;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogTimePickerWithSecond;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogTimerPickerWithSecond extends PopupDialogFragment {
    final static private String TAG = "DialogTimerPickerWithSecond";

    /**
     * These start at 0, so without setTime the wheels open at 0:0:0.
     */
    int hourNum;
    int minuteNum;
    int secondNum;

    private OnIntArrayResult onResult;
    private VhDialogTimePickerWithSecond vh;

    /**
     * Uses the light layout anchored at the bottom; newInstanceEnd uses the dark layout anchored
     * at the end side.
     */
    public static DialogTimerPickerWithSecond newInstanceBottom() {
        DialogTimerPickerWithSecond dialog = new DialogTimerPickerWithSecond();
        dialog.setArgs(R.layout.layout_page_dialog_time_picker_with_second, Gravity.BOTTOM);
        return dialog;
    }

    public static DialogTimerPickerWithSecond newInstanceEnd() {
        DialogTimerPickerWithSecond dialog = new DialogTimerPickerWithSecond();
        dialog.setArgs(R.layout.layout_page_dialog_time_picker_with_second_dark, Gravity.END);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        vh = new VhDialogTimePickerWithSecond(mView);

        // The limits are set before the seeded values because setValue keeps a value inside the
        // picker's current range.
        vh.vHour.setMinValue(0);
        vh.vHour.setMaxValue(23);

        vh.vMinute.setMinValue(0);
        vh.vMinute.setMaxValue(59);

        vh.vSeconds.setMinValue(0);
        vh.vSeconds.setMaxValue(59);


        vh.vHour.setValue(hourNum);
        vh.vMinute.setValue(minuteNum);
        vh.vSeconds.setValue(secondNum);

        // Blocking descendant focus keeps the pickers' inner text fields from taking focus, so the
        // wheels are changed only by scrolling.
        vh.vHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        vh.vMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        vh.vSeconds.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The wheels are read after dismissing, through the holder kept in vh. For
                // example, 7:05:30 is delivered as {7, 5, 30}, in hour, minute, second order.
                dismissAllowingStateLoss();
                if (onResult != null) {
                    int hour = vh.vHour.getValue();
                    int min = vh.vMinute.getValue();
                    int second = vh.vSeconds.getValue();
                    Logger3.logFormat("[%s]onThrottleClick: %d:%d:%d", TAG,hour, min, second);
                    onResult.onResult(new int[]{hour, min, second});
                }
            }
        });

        return dialog;
    }


    public DialogTimerPickerWithSecond setOnResult(OnIntArrayResult onResult) {
        this.onResult = onResult;
        return this;
    }

    /**
     * The values are only stored here and reach the wheels when onCreateDialog runs, so calling
     * this after the dialog exists does not change what is shown.
     */
    public DialogTimerPickerWithSecond setTime(int hour, int minute, int seconds) {
        this.hourNum = hour;
        this.minuteNum = minute;
        this.secondNum = seconds;
        return this;
    }
}
