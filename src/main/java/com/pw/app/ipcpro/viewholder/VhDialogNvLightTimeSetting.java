/*
 * Binds a dialog layout with a LinearLayout cancel area, an OK text, three OptionBarView rows and
 * a time block of start time, end time and vNextDay texts. The constructor looks up every field
 * once, and the holder keeps no selection state, so which bar is chosen and whether the time block
 * shows are managed by the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;

public class VhDialogNvLightTimeSetting {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_nv_light_time_setting;

    /**
     * vCancel here is a LinearLayout, not a text view, so click handling attaches to the
     * container.
     */
    public LinearLayout vCancel;
    public AppCompatTextView vOk;
    /**
     * The three OptionBarView rows are separate fields; nothing here makes them mutually
     * exclusive.
     */
    public OptionBarView vBarAutoSensing;
    public OptionBarView vBarAlwaysClose;
    public OptionBarView vBarTimeOpen;
    public LinearLayout vTimeSetLayout;
    public AppCompatTextView vStartTime;
    public LinearLayout vEndTimeLayout;
    public AppCompatTextView vEndTime;
    public AppCompatTextView vNextDay;

    /**
     * Lookups only; no listener or initial state is set.
     */
    public VhDialogNvLightTimeSetting(View view) {
        vCancel = view.findViewById(R.id.vCancel);
        vOk = view.findViewById(R.id.vOk);
        vBarAutoSensing = view.findViewById(R.id.vBarAutoSensing);
        vBarAlwaysClose = view.findViewById(R.id.vBarAlwaysClose);
        vBarTimeOpen = view.findViewById(R.id.vBarTimeOpen);
        vTimeSetLayout = view.findViewById(R.id.vTimeSetLayout);
        vStartTime = view.findViewById(R.id.vStartTime);
        vEndTimeLayout = view.findViewById(R.id.vEndTimeLayout);
        vEndTime = view.findViewById(R.id.vEndTime);
        vNextDay = view.findViewById(R.id.vNextDay);
    }
}
