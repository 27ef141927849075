/*
 * Binds the battery bar's root frame, progress view, state icon and percent text from the View
 * inflated from LAYOUT_RES. Callers update these fields directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBatteryBarView {

    public static int LAYOUT_RES = R.layout.layout_battery_bar_view;

    public FrameLayout vBarRootLayout;
    /**
     * Declared as plain View, so the cast succeeds whatever widget class the layout uses for this
     * id.
     */
    public View vBarBatProgressView;

    public AppCompatImageView vBarBatStateIcon;
    public AppCompatTextView vBarBatPercentText;

    public VhBatteryBarView(View v) {

        vBarRootLayout = v.findViewById(R.id.vBarRootLayout);
        vBarBatProgressView = v.findViewById(R.id.vBarBatProgressView);

        vBarBatStateIcon = v.findViewById(R.id.vBarBatStateIcon);
        vBarBatPercentText = v.findViewById(R.id.vBarBatPercentText);
    }
}
