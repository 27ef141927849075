/*
 * Shows a popup where the user picks hour, minute and second, and returns them as a three-element
 * int array. The two factories pick the layout and gravity: the light layout at the bottom, or the
 * dark layout at the end edge. setTime seeds the wheels when onCreateDialog runs. Confirm
 * dismisses, reads the three wheels directly and passes them to the listener from setOnResult.
 * Cancel only dismisses.
 */
package com.pw.app.ipcpro.component.device.play;

import app.log2.AppLog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.dialog.base.PopupDialogFragment;
import com.pw.app.ipcpro.viewholder.VhDialogTimePickerWithSecond;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogTimerPickerWithSecond extends PopupDialogFragment {

    private static final String TAG = "DialogTimerPickerWithSecond";

    private OnIntArrayResult onResult;

    private VhDialogTimePickerWithSecond vh;

    /**
     * Start values, read only when the dialog is created; unlike the guard-time picker, moving a
     * wheel does not update them.
     */
    int hourNum;
    int minuteNum;
    int secondNum;

    public static DialogTimerPickerWithSecond newInstanceBottom() {
        DialogTimerPickerWithSecond fragment = new DialogTimerPickerWithSecond();
        fragment.setArgs(R.layout.layout_page_dialog_time_picker_with_second, Gravity.BOTTOM);
        return fragment;
    }

    public static DialogTimerPickerWithSecond newInstanceEnd() {
        DialogTimerPickerWithSecond fragment = new DialogTimerPickerWithSecond();
        fragment.setArgs(R.layout.layout_page_dialog_time_picker_with_second_dark, Gravity.END);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        vh = new VhDialogTimePickerWithSecond(mView);
        vh.vHour.setMinValue(0);
        vh.vHour.setMaxValue(23);
        vh.vMinute.setMinValue(0);
        vh.vMinute.setMaxValue(59);
        vh.vSeconds.setMinValue(0);
        vh.vSeconds.setMaxValue(59);
        // For example, setTime(8, 0, 45) opens on 8, 0 and 45; there is no formatter, so values
        // show without padding.
        vh.vHour.setValue(hourNum);
        vh.vMinute.setValue(minuteNum);
        vh.vSeconds.setValue(secondNum);
        // Blocks keyboard editing on all three wheels, so values change only by scrolling.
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
                // The dialog closes before the listener check, so confirm always closes it, even
                // with no listener; the wheel values are still read afterwards through vh.
                dismissAllowingStateLoss();
                if (onResult == null) {
                    return;
                }
                int hour = vh.vHour.getValue();
                int minute = vh.vMinute.getValue();
                int second = vh.vSeconds.getValue();
                AppLog.dFormat("[%s]onThrottleClick: %d:%d:%d", new Object[]{TAG, hour, minute, second});
                // Order is hour, minute, second, for example {8, 0, 45}.
                onResult.onResult(new int[]{hour, minute, second});
            }
        });
        return dialog;
    }


    public DialogTimerPickerWithSecond setOnResult(OnIntArrayResult onResult) {
        this.onResult = onResult;
        return this;
    }

    /**
     * Chainable; it must be called before the dialog is created for the wheels to show these
     * values.
     */
    public DialogTimerPickerWithSecond setTime(int hour, int min, int secend) {
        hourNum = hour;
        minuteNum = min;
        secondNum = secend;
        return this;
    }
}
