/*
 * Gives screen code direct field access to every view of a playback layout. These include the play
 * area with its control layer, a title strip with the device name and three toggle groups, and
 * status readouts (vSecurity, vBps, vKb, vBatteryBar). They also include capture and record
 * buttons, playback controls with a speed option, a timeline and date text, a recording-length
 * readout, a zoom readout and a back button. The constructor fills all 37 fields in one pass of
 * findViewById calls on the root it is given. No field is written again in this class, yet all are
 * public and non-final, so other code can replace them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.RecordingLengthView;
import com.pw.app.ipcpro.widget.ViewPlayBackTimeLine;
import com.pw.app.ipcpro.widget.battery.BatteryBarView;
import com.pw.app.ipcpro.widget.option.OptionStateFrameLayout;

public class VhTfPlaybackLand {

    /**
     * Paired layout resource. The constructor does not inflate it and takes an already inflated
     * root.
     */
    public static int LAYOUT_RES = R.layout.layout_page_tf_playback_land;

    public FrameLayout vAll;
    public FrameLayout vPlayArea;
    public FrameLayout vPlayerCtrlLayer;
    public LinearLayout vOtherFunc;
    public LinearLayout vTitleContent;
    public AppCompatTextView vDeviceName;
    public LinearLayout llDisplayState;
    /**
     * llCamDisplayTypeChange, llPip and llScreenTypeChange each pair a LinearLayout with the icon
     * declared after it. No click handling is set up here.
     */
    public LinearLayout llCamDisplayTypeChange;
    public AppCompatImageView vCamChangeIcon;
    public LinearLayout llPip;
    public AppCompatImageView vPipIcon;
    public LinearLayout llScreenTypeChange;
    public AppCompatImageView vScreenChangeIcon;
    public LinearLayout vLayoutStatus;
    public AppCompatImageView vSecurity;
    public LinearLayout vInfoKb;
    public AppCompatTextView vBps;
    public AppCompatTextView vKb;
    public BatteryBarView vBatteryBar;
    public LinearLayout llOtherFunction;
    public AppCompatImageView vFuncCapture;
    public AppCompatImageView vFuncRecord;
    public LinearLayoutCompat vPlayerFuncParent;
    public AppCompatTextView vShowTime;
    public AppCompatImageView vFuncPlayCtrl;
    public AppCompatImageView vSwitchVoice;
    /**
     * The speed option view and its text vFuncPlaySpeedText are separate lookups, and the holder
     * keeps no link between them.
     */
    public OptionStateFrameLayout vFuncPlaySpeed;
    public AppCompatTextView vFuncPlaySpeedText;
    /**
     * The ViewPlayBackTimeLine is stored as found, with no listener or data attached in this
     * class.
     */
    public ViewPlayBackTimeLine vTimeLine;
    public AppCompatTextView vCurrentDate;
    public LinearLayout llRecording;
    public RecordingLengthView vRecordingLength;
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    public LinearLayout vBack;
    public AppCompatImageView vIconBack;

    /**
     * Lookups run in declaration order, but none depends on another, so reordering is harmless. An
     * id absent from the passed view leaves just that field null.
     */
    public VhTfPlaybackLand(View view) {


        vAll = view.findViewById(R.id.vAll);
        vPlayArea = view.findViewById(R.id.vPlayArea);
        vPlayerCtrlLayer = view.findViewById(R.id.vPlayerCtrlLayer);
        vOtherFunc = view.findViewById(R.id.vOtherFunc);
        vTitleContent = view.findViewById(R.id.vTitleContent);
        vDeviceName = view.findViewById(R.id.vDeviceName);
        llDisplayState = view.findViewById(R.id.llDisplayState);
        llCamDisplayTypeChange = view.findViewById(R.id.llCamDisplayTypeChange);
        vCamChangeIcon = view.findViewById(R.id.vCamChangeIcon);
        llPip = view.findViewById(R.id.llPip);
        vPipIcon = view.findViewById(R.id.vPipIcon);
        llScreenTypeChange = view.findViewById(R.id.llScreenTypeChange);
        vScreenChangeIcon = view.findViewById(R.id.vScreenChangeIcon);
        vLayoutStatus = view.findViewById(R.id.vLayoutStatus);
        vSecurity = view.findViewById(R.id.vSecurity);
        vInfoKb = view.findViewById(R.id.vInfoKb);
        vBps = view.findViewById(R.id.vBps);
        vKb = view.findViewById(R.id.vKb);
        vBatteryBar = view.findViewById(R.id.vBatteryBar);
        llOtherFunction = view.findViewById(R.id.llOtherFunction);
        vFuncCapture = view.findViewById(R.id.vFuncCapture);
        vFuncRecord = view.findViewById(R.id.vFuncRecord);
        vPlayerFuncParent = view.findViewById(R.id.vPlayerFuncParent);
        vShowTime = view.findViewById(R.id.vShowTime);
        vFuncPlayCtrl = view.findViewById(R.id.vFuncPlayCtrl);
        vSwitchVoice = view.findViewById(R.id.vSwitchVoice);
        vFuncPlaySpeed = view.findViewById(R.id.vFuncPlaySpeed);
        vFuncPlaySpeedText = view.findViewById(R.id.vFuncPlaySpeedText);
        vTimeLine = view.findViewById(R.id.vTimeLine);
        vCurrentDate = view.findViewById(R.id.vCurrentDate);
        llRecording = view.findViewById(R.id.llRecording);
        vRecordingLength = view.findViewById(R.id.vRecordingLength);
        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
        vBack = view.findViewById(R.id.vBack);
        vIconBack = view.findViewById(R.id.vIconBack);
    }
}
