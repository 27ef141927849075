/*
 * Shows a bottom sheet where the user picks an hour (0–23) and a minute (0–59), and returns them
 * as a two-element int array. Callers set the start time with setTime and the sheet height with
 * setDialogHeight before the dialog is built, because onCreateDialog reads hourNum/minuteNum once
 * to seed the wheels and onStart reads height. Both value-changed listeners keep hourNum and
 * minuteNum in step with the wheels. OK reports those fields to the listener given to
 * setOnIntArrayResult. Cancel dismisses the sheet; OK never dismisses it.
 */
package com.pw.app.ipcpro.component.device.play;

import app.log2.AppLog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.app.ipcpro.viewholder.VhDialogPtzGuardTimePicker;
import com.pw.sdk.android.ext.itf.OnIntArrayResult;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * 底部出现的数值选择弹窗
 */
public class DialogPtzGuardTimePicker extends BottomSheetDialogFragment {

    private static final String TAG = "DialogPtzGuardTimePicker";
    BottomSheetBehavior<FrameLayout> behavior;
    VhDialogPtzGuardTimePicker vh;
    /**
     * Peek height in pixels, applied in onStart; it stays 0 unless setDialogHeight is called.
     */
    private int height;
    VmPlay vm;
    View mView;
    OnIntArrayResult onIntArrayResult;
    /**
     * Shared by setTime, the wheel listeners and the OK handler; OK reports these fields rather
     * than reading the wheels again.
     */
    private int hourNum;
    private int minuteNum;

    public DialogPtzGuardTimePicker() {
    }

    public static DialogPtzGuardTimePicker newInstance() {
        return new DialogPtzGuardTimePicker();
    }

    /**
     * Looks up NumberPicker's private mSelectionDivider field by reflection and swaps in a
     * transparent ColorDrawable, which hides the selection lines. If the running platform has no
     * such field, the loop ends without any change; an IllegalAccessException is only printed.
     */
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.transparent));
                    pf.set(numberPicker, colorDrawable);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Only one declared field can have this name, so the search stops here.
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate because it only affects a dialog that onCreateDialog has
        // not built yet.
        setStyle(STYLE_NORMAL, R.style.StyleBottomSheetDialogBgDimEnabled);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
        // The decor view is given only so the layout gets parent layout params; attachToRoot is
        // false, so setContentView does the attaching.
        final ViewGroup flContainer = (ViewGroup) requireActivity().getWindow().getDecorView();
        mView = layoutInflater.inflate(R.layout.layout_page_dialog_ptz_guard_time_picker, flContainer, false);
        dialog.setContentView(mView);
        vh = new VhDialogPtzGuardTimePicker(mView);
        vm = new ViewModelProvider(requireActivity()).get(VmPlay.class);
        setNumberPickerDividerColor(vh.vHour);
        setNumberPickerDividerColor(vh.vMinute);
        vh.vHour.setMinValue(0);
        vh.vHour.setMaxValue(23);
        // Pads to two digits, so 7 shows as "07"; the log line runs every time a label is
        // formatted.
        vh.vHour.setFormatter(i -> {
            AppLog.d(TAG + " onCreate: vh.vHour.getValue(): " + vh.vHour.getValue());
            return String.format(Locale.getDefault(), "%02d", i);
        });
        vh.vMinute.setMinValue(0);
        vh.vMinute.setMaxValue(59);
        vh.vMinute.setFormatter(i -> {
            AppLog.d(TAG + " onCreate: vh.vMinute.getValue(): " + vh.vMinute.getValue());
            return String.format(Locale.getDefault(), "%02d", i);
        });
        // Only the wheels are set here, not the fields, so pressing OK without touching a wheel
        // reports exactly what setTime stored.
        vh.vHour.setValue(hourNum);
        vh.vMinute.setValue(minuteNum);
        // Blocks focus on the inner text field, so values change by scrolling, not by typing.
        vh.vHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        vh.vMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });
        // Each listener reads both wheels, so moving either wheel refreshes both fields.
        vh.vHour.setOnValueChangedListener((picker, oldVal, newVal) -> {
            hourNum = vh.vHour.getValue();
            minuteNum = vh.vMinute.getValue();
        });
        vh.vMinute.setOnValueChangedListener((picker, oldVal, newVal) -> {
            hourNum = vh.vHour.getValue();
            minuteNum = vh.vMinute.getValue();
        });
        vh.vOkay.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                // With no listener, OK only logs; the sheet stays open in either case because this
                // handler never dismisses.
                if (onIntArrayResult == null) {
                    AppLog.d("[DialogPtzGuardTimePicker]onThrottleClick() vOkay result is null.");
                    return;
                }
                AppLog.d("[DialogPtzGuardTimePicker]onThrottleClick() vOkay. result=[" + hourNum + ":" + minuteNum + "]");
                onIntArrayResult.onResult(new int[]{hourNum, minuteNum});
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog;
        // design_bottom_sheet is the Material frame that hosts the content, and its behavior gets
        // the peek height on every start.
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        FrameLayout container = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        behavior = BottomSheetBehavior.from(container);
        behavior.setPeekHeight(height);
    }

    public DialogPtzGuardTimePicker setDialogHeight(int height) {
        this.height = height;
        return this;
    }

    public void setOnIntArrayResult(OnIntArrayResult listener) {
        this.onIntArrayResult = listener;
    }

    /**
     * Returns this for chaining; the values only reach the wheels if set before onCreateDialog
     * runs.
     */
    public DialogPtzGuardTimePicker setTime(int hour, int min) {
        hourNum = hour;
        minuteNum = min;
        return this;
    }
}
