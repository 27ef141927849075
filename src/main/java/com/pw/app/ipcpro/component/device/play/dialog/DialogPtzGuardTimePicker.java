/*
 * Shows a bottom sheet with an hour picker (0–23) and a minute picker (0–59). The pickers start at
 * the values from setTime, and hourNum and minuteNum track every change. On OK, the pair goes to
 * OnIntArrayResult as {hour, minute}. The view is built in onCreateDialog, and the peek height
 * from setDialogHeight is applied in onStart. So setTime, setDialogHeight and setOnIntArrayResult
 * should be called before showDialog, because their values are read during creation and start.
 */
package com.pw.app.ipcpro.component.device.play.dialog;

import app.log2.Logger3;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.pw.app.ipcpro.viewholder.VhDialogPtzGuardTimePicker;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.lang.reflect.Field;
import java.util.Locale;

public class DialogPtzGuardTimePicker extends BottomSheetDialogFragment {

    private static final String TAG = "DialogPtzGuardTimePicker";
    /**
     * Peek height in pixels, applied in onStart. It stays 0 unless setDialogHeight is called.
     */
    private int height;

    View mView;
    VhDialogPtzGuardTimePicker vh;
    BottomSheetBehavior<FrameLayout> behavior;

    OnIntArrayResult onIntArrayResult;
    VmPlay vm;

    /**
     * The current selection: seeded by setTime, rewritten by both change listeners, and read by
     * the OK click.
     */
    private int hourNum;
    private int minuteNum;

    public static DialogPtzGuardTimePicker newInstance() {
        return new DialogPtzGuardTimePicker();
    }

    // Hides the picker's selection divider by replacing it through reflection
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, new ColorDrawable(getResources().getColor(R.color.transparent)));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.StyleBottomSheetDialogBgDimEnabled);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Inflates against the decor view, with attachToRoot false, so layout params resolve
        // without attaching the view. setContentView attaches it to the dialog.
        mView = requireActivity().getLayoutInflater().inflate(R.layout.layout_page_dialog_ptz_guard_time_picker,
                (ViewGroup) requireActivity().getWindow().getDecorView(), false);
        dialog.setContentView(mView);
        vh = new VhDialogPtzGuardTimePicker(mView);
        // Uses the activity as scope, so this returns the same VmPlay instance the activity and
        // its other fragments get.
        vm = new ViewModelProvider(requireActivity()).get(VmPlay.class);

        setNumberPickerDividerColor(vh.vHour);
        setNumberPickerDividerColor(vh.vMinute);

        vh.vHour.setMinValue(0);
        vh.vHour.setMaxValue(23);
        // Zero-pads to two digits, e.g. 7 is shown as "07"; the minute formatter does the same.
        vh.vHour.setFormatter(value -> {
            Logger3.debug(TAG + " onCreate: vh.vHour.getValue(): " + vh.vHour.getValue());
            return String.format(Locale.getDefault(), "%02d", value);
        });
        vh.vMinute.setMinValue(0);
        vh.vMinute.setMaxValue(59);
        vh.vMinute.setFormatter(value -> {
            Logger3.debug(TAG + " onCreate: vh.vMinute.getValue(): " + vh.vMinute.getValue());
            return String.format(Locale.getDefault(), "%02d", value);
        });
        // Comes after setMinValue and setMaxValue, so the ranges are already set when the values
        // from setTime are applied.
        vh.vHour.setValue(hourNum);
        vh.vMinute.setValue(minuteNum);
        // Keeps the pickers' inner text fields from taking focus, so values change by scrolling
        // only.
        vh.vHour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        vh.vMinute.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });
        // Both listeners read both pickers, so the stored pair stays consistent whichever picker
        // moved.
        vh.vHour.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            hourNum = vh.vHour.getValue();
            minuteNum = vh.vMinute.getValue();
        });
        vh.vMinute.setOnValueChangedListener((numberPicker, oldVal, newVal) -> {
            hourNum = vh.vHour.getValue();
            minuteNum = vh.vMinute.getValue();
        });
        vh.vOkay.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // With no result listener, OK only logs. The OK handler never dismisses the
                // dialog, in either case.
                if (onIntArrayResult == null) {
                    Logger3.debug("[DialogPtzGuardTimePicker]onThrottleClick() vOkay result is null.");
                    return;
                }
                Logger3.debug("[DialogPtzGuardTimePicker]onThrottleClick() vOkay. result=["
                        + hourNum + ":" + minuteNum + "]");

                // Example: setTime(8, 5) with no scrolling delivers {8, 5}; scrolling the minute
                // picker to 30 delivers {8, 30}.
                onIntArrayResult.onResult(new int[]{hourNum, minuteNum});
            }
        });

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // design_bottom_sheet is the Material bottom sheet container; its behavior takes the peek
        // height stored earlier.
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(height);
    }

    public DialogPtzGuardTimePicker setDialogHeight(int inHeight) {
        height = inHeight;
        return this;
    }

    public DialogPtzGuardTimePicker setOnIntArrayResult(OnIntArrayResult onIntArrayResult) {
        this.onIntArrayResult = onIntArrayResult;
        return this;
    }

    public DialogPtzGuardTimePicker setTime(int hourNum, int minuteNum) {
        this.hourNum = hourNum;
        this.minuteNum = minuteNum;
        return this;
    }

    /**
     * Shows the sheet with a fade transition under the TAG tag, and returns this for chaining.
     */
    public DialogPtzGuardTimePicker showDialog(@NonNull FragmentActivity activity) {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        show(fragmentTransaction, TAG);
        return this;
    }
}
