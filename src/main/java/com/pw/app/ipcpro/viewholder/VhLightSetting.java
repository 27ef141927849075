/*
 * Binds a back row, a container frame, a settings row and five OptionBarView rows from its layout:
 * vLightOff, vLightOn, vLightAlarm, vLightTime and vLightAuto. Each is looked up once by id in the
 * constructor and cast to its field's type.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;

public class VhLightSetting {
    public static int LAYOUT_RES = R.layout.layout_page_light_setting;
    public LinearLayout vBack;
    public FrameLayout vContainer;
    public LinearLayout vSettings;
    /**
     * All five option fields share the OptionBarView type, so swapping one of them for another
     * widget in the layout also requires changing its field type.
     */
    public OptionBarView vLightOff;
    public OptionBarView vLightOn;
    public OptionBarView vLightAlarm;
    public OptionBarView vLightTime;
    public OptionBarView vLightAuto;

    public VhLightSetting(View itemView) {
        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vContainer = (FrameLayout) itemView.findViewById(R.id.vContainer);
        vSettings = (LinearLayout) itemView.findViewById(R.id.vSettings);
        vLightOff = (OptionBarView) itemView.findViewById(R.id.vLightOff);
        vLightOn = (OptionBarView) itemView.findViewById(R.id.vLightOn);
        vLightAlarm = (OptionBarView) itemView.findViewById(R.id.vLightAlarm);
        vLightTime = (OptionBarView) itemView.findViewById(R.id.vLightTime);
        vLightAuto = (OptionBarView) itemView.findViewById(R.id.vLightAuto);
    }
}
