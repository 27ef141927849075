/*
 * Binds the device alarm settings page as OptionBarView rows plus three OptionBarGroupLayout
 * groups for AI detection, human detection and message push. Further rows cover detect zone and
 * the alarm frequency, sensitivity, time, sound, siren and light options. The constructor fills
 * every field once from the given root view, in the order the fields are declared, so adding a row
 * means adding a field and a matching lookup.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.widget.option.OptionBarGroupLayout;

public class VhDevAlarm {

    public static int LAYOUT_RES = R.layout.layout_page_dev_alarm_page;

    //智能侦测【目标侦测】
    public OptionBarGroupLayout vBarAiDetectGroup;

    //智能侦测
    public OptionBarView vBarAiDetect;
    public OptionBarView vBarAiDetectHuman;
    public OptionBarView vBarAiDetectVehicle;
    public OptionBarView vBarAiDetectPet;
    public OptionBarView vBarAiDetectOther;

    //Detection
    public OptionBarGroupLayout vBarHumanDetectGroup;
    public OptionBarView vBarHumanDetect;
    public OptionBarView vBarHumanDetectAiDetectBox;
    public OptionBarView vBarHumanDetectDoublingTrack;

    public OptionBarView vBarDetectZone;


    //Message Push
    public OptionBarGroupLayout vBarMessagePushGroup;
    public OptionBarView vBarMessagePush;
    public OptionBarView vBarMessagePushPureText;
    public OptionBarView vBarMessagePushRichText;

    //Alarm
    public OptionBarView vBarAlarmFrequency;
    public OptionBarView vBarAlarmSensitivity;

    public OptionBarView vBarAlarmTime;
    public OptionBarView vBarAlarmRemindSound;
    public OptionBarView vBarAlarmSiren;
    public OptionBarView vBarAlarmLight;


    /**
     * An id absent from the alarm layout leaves its field null, and a view of another class than
     * the field type throws ClassCastException at the assignment.
     */
    public VhDevAlarm(View rootView) {

        vBarAiDetectGroup = rootView.findViewById(R.id.vBarAiDetectGroup);
        vBarAiDetect = rootView.findViewById(R.id.vBarAiDetect);
        vBarAiDetectHuman = rootView.findViewById(R.id.vBarAiDetectHuman);
        vBarAiDetectVehicle = rootView.findViewById(R.id.vBarAiDetectVehicle);
        vBarAiDetectPet = rootView.findViewById(R.id.vBarAiDetectPet);
        vBarAiDetectOther = rootView.findViewById(R.id.vBarAiDetectOther);


        vBarHumanDetectGroup = rootView.findViewById(R.id.vBarHumanDetectGroup);
        vBarHumanDetect = rootView.findViewById(R.id.vBarHumanDetect);
        vBarHumanDetectAiDetectBox = rootView.findViewById(R.id.vBarHumanDetectAiDetectBox);
        vBarHumanDetectDoublingTrack = rootView.findViewById(R.id.vBarHumanDetectDoublingTrack);
        vBarDetectZone = rootView.findViewById(R.id.vBarDetectZone);

        vBarMessagePushGroup = rootView.findViewById(R.id.vBarMessagePushGroup);
        vBarMessagePush = rootView.findViewById(R.id.vBarMessagePush);
        vBarMessagePushPureText = rootView.findViewById(R.id.vBarMessagePushPureText);
        vBarMessagePushRichText = rootView.findViewById(R.id.vBarMessagePushRichText);

        vBarAlarmFrequency = rootView.findViewById(R.id.vBarAlarmFrequency);
        vBarAlarmSensitivity = rootView.findViewById(R.id.vBarAlarmSensitivity);
        vBarAlarmTime = rootView.findViewById(R.id.vBarAlarmTime);
        vBarAlarmRemindSound = rootView.findViewById(R.id.vBarAlarmRemindSound);
        vBarAlarmSiren = rootView.findViewById(R.id.vBarAlarmSiren);
        vBarAlarmLight = rootView.findViewById(R.id.vBarAlarmLight);

    }
}
