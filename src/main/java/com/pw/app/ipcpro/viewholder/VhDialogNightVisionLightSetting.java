/*
 * Binds a dialog layout that has cancel and confirm texts, a FrameLayout container and a vSettings
 * block. The block holds three LinearLayout rows (vAutoSensitive, vAlwaysClosed, llTime) with
 * three image views, plus a time block of start time, end time and vNextDay texts. The constructor
 * fills every field once, and the holder adds no logic, so the state of the selected row and the
 * visibility of the time block are left to the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogNightVisionLightSetting {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_night_vision_light_setting;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;
    public FrameLayout vContainer;
    public LinearLayout vSettings;
    public LinearLayout vAutoSensitive;
    public AppCompatImageView ivAuto;

    /**
     * The fields from here on cover the second and third rows and the time block under them.
     */
    public LinearLayout vAlwaysClosed;
    public AppCompatImageView ivClose;
    public LinearLayout llTime;
    public AppCompatImageView ivTime;
    /**
     * vLayoutTimeConfig wraps vStartTime and llEndTime in the layout. This holder only binds it
     * and does not toggle it.
     */
    public LinearLayout vLayoutTimeConfig;
    public AppCompatTextView vStartTime;
    public LinearLayout llEndTime;
    public AppCompatTextView vEndTime;
    public AppCompatTextView vNextDay;

    /**
     * The lookups run in field order. Any ID missing from the given view leaves its field null,
     * not an exception.
     */
    public VhDialogNightVisionLightSetting(View view) {
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
        vContainer = view.findViewById(R.id.vContainer);
        vSettings = view.findViewById(R.id.vSettings);
        vAutoSensitive = view.findViewById(R.id.vAutoSensitive);
        ivAuto = view.findViewById(R.id.ivAuto);
        vAlwaysClosed = view.findViewById(R.id.vAlwaysClosed);
        ivClose = view.findViewById(R.id.ivClose);
        llTime = view.findViewById(R.id.llTime);
        ivTime = view.findViewById(R.id.ivTime);
        vLayoutTimeConfig = view.findViewById(R.id.vLayoutTimeConfig);
        vStartTime = view.findViewById(R.id.vStartTime);
        llEndTime = view.findViewById(R.id.llEndTime);
        vEndTime = view.findViewById(R.id.vEndTime);
        vNextDay = view.findViewById(R.id.vNextDay);
    }
}
