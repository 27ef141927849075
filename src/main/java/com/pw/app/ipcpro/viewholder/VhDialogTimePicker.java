/*
 * Binds hour and minute NumberPicker widgets and cancel and confirm text views from one root view.
 * The pickers are exposed as plain NumberPicker, so their range and value are set through the
 * standard NumberPicker methods on these fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogTimePicker {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_time_picker;

    public NumberPicker vHour;
    public NumberPicker vMinute;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogTimePicker(View rootView) {
        vHour = rootView.findViewById(R.id.vHour);
        vMinute = rootView.findViewById(R.id.vMinute);
        vCancel = rootView.findViewById(R.id.vCancel);
        vConfirm = rootView.findViewById(R.id.vConfirm);
    }
}
