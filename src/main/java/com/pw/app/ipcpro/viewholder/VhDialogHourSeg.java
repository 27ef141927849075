/*
 * Binds two NumberPicker fields and two action texts of an inflated page by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogHourSeg {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_hour_seg;

    public NumberPicker vHour;
    public NumberPicker vMinute;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * Range, values and formatter of the pickers are left as the layout defines them. Callers must
     * set the minimum and maximum before relying on getValue.
     */
    public VhDialogHourSeg(View pageContentView) {
        vHour = pageContentView.findViewById(R.id.vHour);
        vMinute = pageContentView.findViewById(R.id.vMinute);
        vCancel = pageContentView.findViewById(R.id.vCancel);
        vConfirm = pageContentView.findViewById(R.id.vConfirm);
    }

}
