/*
 * Resolves, once, the option bars and group containers of a device alarm settings page from an
 * inflated view, so that later code can configure them without searching again. The constructor
 * holds the only logic: it calls findViewById for each id and stores the result in a public field.
 * Callers then read and change those fields directly. Each group layout is stored as a separate
 * reference beside the bars that share its name prefix, and the holder records no link between
 * them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.widget.option.OptionBarGroupLayout;

public class VhDevAlarmPage {

    /**
     * The constructor never reads this id, so the view passed in must already contain every id
     * looked up below.
     */
    public static int LAYOUT_RES = R.layout.layout_page_dev_alarm_page;
    /**
     * Group fields are typed OptionBarGroupLayout, so the view carrying each group id must be that
     * class or a subclass.
     */
    public OptionBarGroupLayout vBarAiDetectGroup;
    public OptionBarView vBarAiDetect;
    public OptionBarView vBarAiDetectHuman;
    public OptionBarView vBarAiDetectVehicle;
    public OptionBarView vBarAiDetectPet;
    public OptionBarView vBarAiDetectOther;
    public OptionBarGroupLayout vBarHumanDetectGroup;
    public OptionBarView vBarHumanDetect;
    public OptionBarView vBarHumanDetectAiDetectBox;
    public OptionBarView vBarHumanDetectDoublingTrack;
    public OptionBarView vBarDetectZone;
    public OptionBarGroupLayout vBarMessagePushGroup;
    public OptionBarView vBarMessagePush;
    public OptionBarView vBarMessagePushPureText;
    public OptionBarView vBarMessagePushRichText;
    public OptionBarView vBarAlarmFrequency;
    public OptionBarView vBarAlarmSensitivity;
    public OptionBarView vBarAlarmTime;
    public OptionBarView vBarAlarmRemindSound;
    public OptionBarView vBarAlarmSiren;
    public OptionBarView vBarAlarmLight;

    /**
     * Each lookup searches the given view and its descendants. An id that is absent leaves its
     * field null, and a view of another class throws ClassCastException at the assignment, where
     * the generic result is cast.
     */
    public VhDevAlarmPage(View view) {
        vBarAiDetectGroup = view.findViewById(R.id.vBarAiDetectGroup);
        vBarAiDetect = view.findViewById(R.id.vBarAiDetect);
        vBarAiDetectHuman = view.findViewById(R.id.vBarAiDetectHuman);
        vBarAiDetectVehicle = view.findViewById(R.id.vBarAiDetectVehicle);
        vBarAiDetectPet = view.findViewById(R.id.vBarAiDetectPet);
        vBarAiDetectOther = view.findViewById(R.id.vBarAiDetectOther);
        vBarHumanDetectGroup = view.findViewById(R.id.vBarHumanDetectGroup);
        vBarHumanDetect = view.findViewById(R.id.vBarHumanDetect);
        vBarHumanDetectAiDetectBox = view.findViewById(R.id.vBarHumanDetectAiDetectBox);
        vBarHumanDetectDoublingTrack = view.findViewById(R.id.vBarHumanDetectDoublingTrack);
        vBarDetectZone = view.findViewById(R.id.vBarDetectZone);
        vBarMessagePushGroup = view.findViewById(R.id.vBarMessagePushGroup);
        vBarMessagePush = view.findViewById(R.id.vBarMessagePush);
        vBarMessagePushPureText = view.findViewById(R.id.vBarMessagePushPureText);
        vBarMessagePushRichText = view.findViewById(R.id.vBarMessagePushRichText);
        vBarAlarmFrequency = view.findViewById(R.id.vBarAlarmFrequency);
        vBarAlarmSensitivity = view.findViewById(R.id.vBarAlarmSensitivity);
        vBarAlarmTime = view.findViewById(R.id.vBarAlarmTime);
        vBarAlarmRemindSound = view.findViewById(R.id.vBarAlarmRemindSound);
        vBarAlarmSiren = view.findViewById(R.id.vBarAlarmSiren);
        vBarAlarmLight = view.findViewById(R.id.vBarAlarmLight);
    }
}
