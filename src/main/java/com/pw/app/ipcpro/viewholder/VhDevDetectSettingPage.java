/*
 * Looks up every control of a detection settings page from an inflated view and keeps them in
 * public fields. The controls are motion detection, detect zone, an AI detection group with four
 * target bars, sensitivity, schedule, frequency, and a remind method group with sound and light
 * bars. The constructor is the only code, so the page logic elsewhere decides visibility and
 * values through these references.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.widget.option.OptionBarGroupLayout;

public class VhDevDetectSettingPage {
    public static int LAYOUT_RES = R.layout.layout_page_dev_detect_setting_page;

    public LinearLayout vContainerLayout;
    public OptionBarView vBarMoveDetect;
    public OptionBarView vBarDetectZone;
    /**
     * Each group is held as an OptionBarGroupLayout separately from its member bars, so hiding or
     * showing a group and its bars takes separate calls through separate fields.
     */
    public OptionBarGroupLayout vBarAiDetectGroupLayout;
    public OptionBarView vBarAiDetect;
    public OptionBarView vBarAiDetectHuman;
    public OptionBarView vBarAiDetectVehicle;
    public OptionBarView vBarAiDetectPet;
    public OptionBarView vBarAiDetectOther;
    public OptionBarView vBarDetectSensitive;
    public OptionBarView vBarTimeSchedule;
    public OptionBarView vBarDetectFrequency;
    /**
     * The second group container follows the same rule: its id must resolve to an
     * OptionBarGroupLayout.
     */
    public OptionBarGroupLayout vBarRemindMethodGroupLayout;
    public OptionBarView vBarRemindMethod;
    public OptionBarView vBarRemindMethodSound;
    public OptionBarView vBarRemindMethodLight;

    /**
     * All lookups run against the one view passed in. An id not in its hierarchy leaves the
     * matching field null, with no exception at construction.
     */
    public VhDevDetectSettingPage(View view) {
        vContainerLayout = view.findViewById(R.id.vContainerLayout);
        vBarMoveDetect = view.findViewById(R.id.vBarMoveDetect);
        vBarDetectZone = view.findViewById(R.id.vBarDetectZone);
        vBarAiDetectGroupLayout = view.findViewById(R.id.vBarAiDetectGroupLayout);
        vBarAiDetect = view.findViewById(R.id.vBarAiDetect);
        vBarAiDetectHuman = view.findViewById(R.id.vBarAiDetectHuman);
        vBarAiDetectVehicle = view.findViewById(R.id.vBarAiDetectVehicle);
        vBarAiDetectPet = view.findViewById(R.id.vBarAiDetectPet);
        vBarAiDetectOther = view.findViewById(R.id.vBarAiDetectOther);
        vBarDetectSensitive = view.findViewById(R.id.vBarDetectSensitive);
        vBarTimeSchedule = view.findViewById(R.id.vBarTimeSchedule);
        vBarDetectFrequency = view.findViewById(R.id.vBarDetectFrequency);
        vBarRemindMethodGroupLayout = view.findViewById(R.id.vBarRemindMethodGroupLayout);
        vBarRemindMethod = view.findViewById(R.id.vBarRemindMethod);
        vBarRemindMethodSound = view.findViewById(R.id.vBarRemindMethodSound);
        vBarRemindMethodLight = view.findViewById(R.id.vBarRemindMethodLight);
    }
}
