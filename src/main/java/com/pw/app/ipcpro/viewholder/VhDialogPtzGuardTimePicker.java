/*
 * Holds the guard time picker dialog's cancel, title and okay texts and its two
 * TextConfigNumberPicker fields, looked up once from a view inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.TextConfigNumberPicker;

public class VhDialogPtzGuardTimePicker {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_ptz_guard_time_picker;

    public AppCompatTextView vCancel;
    public AppCompatTextView vTitle;
    public AppCompatTextView vOkay;
    /**
     * No range, wrap mode or starting value is set here; those come from the layout or the caller.
     */
    public TextConfigNumberPicker vHour;
    public TextConfigNumberPicker vMinute;

    public VhDialogPtzGuardTimePicker(View view) {
        vCancel = view.findViewById(R.id.vCancel);
        vTitle = view.findViewById(R.id.vTitle);
        vOkay = view.findViewById(R.id.vOkay);
        vHour = view.findViewById(R.id.vHour);
        vMinute = view.findViewById(R.id.vMinute);
    }
}
