/*
 * Binds a calendar picker dialog: the CustomCalendarView, a ClipViewGroup and a cancel text view,
 * looked up from the caller's root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.ClipViewGroup;
import com.pw.app.ipcpro.widget.CustomCalendarView;

public class VhDialogCalendarPick {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_calendar_pick;

    public ClipViewGroup vClip;
    public CustomCalendarView vCalendarPicker;
    public AppCompatTextView vCancel;

    /**
     * Generic findViewById casts to each field's type, so an id bound to another widget class
     * throws ClassCastException here.
     */
    public VhDialogCalendarPick(View rootView) {
        vClip = rootView.findViewById(R.id.vClip);
        vCalendarPicker = rootView.findViewById(R.id.vCalendarPicker);
        vCancel = rootView.findViewById(R.id.vCancel);
    }

}
