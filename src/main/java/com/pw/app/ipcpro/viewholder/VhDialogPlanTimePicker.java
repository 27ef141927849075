/*
 * Binds a time-picker dialog layout: cancel, title and confirm texts and two NumberPicker fields,
 * vHour and vMinute. They are looked up once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogPlanTimePicker {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_plan_time_picker;

    public AppCompatTextView vCancel;
    public AppCompatTextView vTitle;
    public AppCompatTextView vConfirm;
    public NumberPicker vHour;
    public NumberPicker vMinute;

    /**
     * No range or value is set on the pickers here, so NumberPicker defaults apply until a caller
     * configures them.
     */
    public VhDialogPlanTimePicker(View view) {
        vCancel = view.findViewById(R.id.vCancel);
        vTitle = view.findViewById(R.id.vTitle);
        vConfirm = view.findViewById(R.id.vConfirm);
        vHour = view.findViewById(R.id.vHour);
        vMinute = view.findViewById(R.id.vMinute);
    }
}
