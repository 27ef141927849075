/*
 * Mirrors VhDialogTimePickerWithSecond, with identical fields and lookups and only LAYOUT_RES
 * differing. The ids below must also exist in this layout, or the matching fields stay null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogTimePickerWithSecondDark {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_time_picker_with_second_dark;

    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;
    public NumberPicker vHour;
    public NumberPicker vMinute;
    public NumberPicker vSeconds;

    public VhDialogTimePickerWithSecondDark(View rootView) {
        vCancel = rootView.findViewById(R.id.vCancel);
        vConfirm = rootView.findViewById(R.id.vConfirm);
        vHour = rootView.findViewById(R.id.vHour);
        vMinute = rootView.findViewById(R.id.vMinute);
        vSeconds = rootView.findViewById(R.id.vSeconds);
    }
}
