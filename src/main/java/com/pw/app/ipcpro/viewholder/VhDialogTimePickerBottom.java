/*
 * Has the same four views and field names as VhDialogTimePicker, but is tied to its own layout
 * resource. Code that configures the pickers can therefore be written the same way for either
 * holder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogTimePickerBottom {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_time_picker_bottom;

    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;
    public NumberPicker vHour;
    public NumberPicker vMinute;

    public VhDialogTimePickerBottom(View rootView) {
        vCancel = rootView.findViewById(R.id.vCancel);
        vConfirm = rootView.findViewById(R.id.vConfirm);
        vHour = rootView.findViewById(R.id.vHour);
        vMinute = rootView.findViewById(R.id.vMinute);
    }
}
