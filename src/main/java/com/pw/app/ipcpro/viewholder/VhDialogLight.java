/*
 * Binds vCancel, two layouts and five OptionBarView rows of an inflated page to public fields. The
 * constructor casts each lookup explicitly and sets no state, so which row is shown as chosen is
 * decided by the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;

public class VhDialogLight {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_light;

    public AppCompatTextView vCancel;
    public FrameLayout vContainer;
    public LinearLayout vSettings;
    /**
     * The five option fields share the OptionBarView type. Each one must be that class in the
     * layout, or its cast fails.
     */
    public OptionBarView vLightOff;
    public OptionBarView vLightOn;
    public OptionBarView vLightAlarm;
    public OptionBarView vLightTime;
    public OptionBarView vLightAuto;

    public VhDialogLight(View pageContentView) {
        // The explicit casts match the field types. A view of another type under an id throws
        // ClassCastException here, while a missing id passes null through the cast.
        vCancel = (AppCompatTextView) pageContentView.findViewById(R.id.vCancel);
        vContainer = (FrameLayout) pageContentView.findViewById(R.id.vContainer);
        vSettings = (LinearLayout) pageContentView.findViewById(R.id.vSettings);
        vLightOff = (OptionBarView) pageContentView.findViewById(R.id.vLightOff);
        vLightOn = (OptionBarView) pageContentView.findViewById(R.id.vLightOn);
        vLightAlarm = (OptionBarView) pageContentView.findViewById(R.id.vLightAlarm);
        vLightTime = (OptionBarView) pageContentView.findViewById(R.id.vLightTime);
        vLightAuto = (OptionBarView) pageContentView.findViewById(R.id.vLightAuto);
    }

}
