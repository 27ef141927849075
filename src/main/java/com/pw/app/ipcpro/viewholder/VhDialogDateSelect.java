/*
 * Binds the date select dialog's CustomCalendarView and cancel text view from a root inflated by
 * the caller, exposing both as public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.CustomCalendarView;

public class VhDialogDateSelect {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_date_select;

    public CustomCalendarView vCalendarView;
    public AppCompatTextView vCancel;

    public VhDialogDateSelect(View rootView) {
        vCalendarView = rootView.findViewById(R.id.vCalendarView);
        vCancel = rootView.findViewById(R.id.vCancel);
    }

}
