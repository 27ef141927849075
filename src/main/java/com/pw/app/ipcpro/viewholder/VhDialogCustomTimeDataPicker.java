/*
 * Binds a date picker dialog: the platform DatePicker and cancel and confirm text views; the
 * caller reads the picked date from vCustomDatePicker.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogCustomTimeDataPicker {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_custom_time_data_picker;

    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;
    public DatePicker vCustomDatePicker;

    public VhDialogCustomTimeDataPicker(View rootView) {
        vCancel = rootView.findViewById(R.id.vCancel);
        vConfirm = rootView.findViewById(R.id.vConfirm);
        vCustomDatePicker = rootView.findViewById(R.id.vCustomDatePicker);
    }

}
