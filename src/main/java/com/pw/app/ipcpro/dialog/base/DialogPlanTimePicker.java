/*
 * A bottom dialog with hour and minute NumberPickers. Chained setters store the start time,
 * colours, title and listeners, and they must be called before the dialog is created, since
 * onCreateDialog reads them once. Confirm reports the picked [hour, minute] and then the dismiss
 * event. Cancel fires only the dismiss event.
 */
package com.pw.app.ipcpro.dialog.base;

import app.log2.Logger3;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.pw.app.ipcpro.viewholder.VhDialogPlanTimePicker;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogPlanTimePicker extends PopupDialogFragment {
    public VhDialogPlanTimePicker viewHolder;

    /**
     * The sentinel -1 means keep the layout's colour. Opaque white also has the int value -1, so
     * passing it leaves the layout colour unchanged.
     */
    public int cancelColor = -1;
    public int confirmColor = -1;
    /**
     * These are the picker's starting values, read only in onCreateDialog.
     */
    public int hour;
    public int minute;
    public String title;
    public OnIntArrayResult resultListener;
    public OnDismissEvent dismissListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        viewHolder = new VhDialogPlanTimePicker(mView);
        // The ranges are set before setValue so the initial hour and minute land inside 0–23 and
        // 0–59.
        viewHolder.vHour.setMinValue(0);
        viewHolder.vHour.setMaxValue(23);
        viewHolder.vMinute.setMinValue(0);
        viewHolder.vMinute.setMaxValue(59);
        viewHolder.vHour.setValue(hour);
        viewHolder.vMinute.setValue(minute);
        // Blocking descendant focus keeps the pickers' inner text fields from taking focus, so
        // they are changed by scrolling rather than typing.
        viewHolder.vHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        viewHolder.vMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        if (cancelColor != -1) viewHolder.vCancel.setTextColor(cancelColor);
        if (confirmColor != -1) viewHolder.vConfirm.setTextColor(confirmColor);
        // A null or empty title keeps the layout's own title text.
        if (title != null && !"".equals(title)) viewHolder.vTitle.setText(title);
        viewHolder.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Cancel never calls resultListener; only the dismiss event fires.
                dismissAllowingStateLoss();
                if (dismissListener != null) {
                    dismissListener.onDismissEvent();
                }
            }
        });
        viewHolder.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The picker values are read after the dismiss request. For example, 8 and 5 on
                // the wheels give [8, 5], which is delivered before the dismiss event.
                dismissAllowingStateLoss();
                if (resultListener != null) {
                    int[] time = {viewHolder.vHour.getValue(), viewHolder.vMinute.getValue()};
                    Logger3.debugf("onThrottleClick: %d:%d", time[0], time[1]);
                    resultListener.onResult(time);
                }
                if (dismissListener != null) {
                    dismissListener.onDismissEvent();
                }
            }
        });
        return dialog;
    }

    public static DialogPlanTimePicker newInstance() {
        DialogPlanTimePicker dialogTimePicker = new DialogPlanTimePicker();
        dialogTimePicker.setArgs(R.layout.layout_page_dialog_plan_time_picker, Gravity.BOTTOM);
        return dialogTimePicker;
    }

    public DialogPlanTimePicker setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        return this;
    }


    public DialogPlanTimePicker setCancelColor(@ColorInt int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public DialogPlanTimePicker setConfirmColor(@ColorInt int confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public DialogPlanTimePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogPlanTimePicker setResultListener(OnIntArrayResult listener) {
        this.resultListener = listener;
        return this;
    }

    public DialogPlanTimePicker setDismissListener(OnDismissEvent dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public interface OnDismissEvent {
        void onDismissEvent();
    }
}
