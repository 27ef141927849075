/*
 * Binds the 46 views of a playback layout to public fields so callers reach them without repeated
 * lookups. Every lookup happens once in the constructor, against the root it is given. The fields
 * cover backgrounds and the play area, a control layer with title bar and status readouts, two
 * video holder frames, and an extra section with function buttons. They also cover a date group
 * with vDayPrev, vCurrentDay, vDayDate and vDayNext, help and filter icons, a time readout with
 * timeline, recording-length and zoom readouts, a back button, and vUnitGunMode with
 * vPlaybackModeGuide.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.RecordingLengthView;
import com.pw.app.ipcpro.widget.ViewPlayBackTimeLine;
import com.pw.app.ipcpro.widget.battery.BatteryBarView;
import com.pw.app.ipcpro.widget.option.OptionStateFrameLayout;

public class VhTfPlaybackVer {
    /**
     * Paired layout resource. The constructor does not inflate it, so the caller inflates it and
     * passes the root in.
     */
    public static int LAYOUT_RES = R.layout.layout_page_tf_playback_ver;

    public FrameLayout vAll;
    /**
     * vExtraBackground and vBackgroundTop are plain Views, so only View members such as visibility
     * and background are reachable without a cast.
     */
    public View vExtraBackground;
    public FrameLayout vPlayArea;
    public FrameLayout vCtrlLayout;
    public View vBackgroundTop;
    public RelativeLayout vTitleBar;
    public LinearLayout vTitleContainer;
    public AppCompatTextView vTitle;
    public AppCompatImageView vSecurity;
    public LinearLayout vInfoKb;
    public AppCompatTextView vBps;
    public AppCompatTextView vKb;
    public BatteryBarView vBatteryBar;
    /**
     * vLayoutVideoHolder and vLayoutLandVideo are two separate FrameLayouts, and the holder does
     * not choose which one hosts video.
     */
    public FrameLayout vLayoutVideoHolder;
    public FrameLayout vLayoutLandVideo;
    /**
     * clExtraLayout must resolve to a CoordinatorLayout and vExtraLayout to a LinearLayout. A view
     * of another type under either id throws ClassCastException on assignment.
     */
    public CoordinatorLayout clExtraLayout;
    public LinearLayout vExtraLayout;
    public LinearLayout vFunction;
    public AppCompatImageView vFold;
    public AppCompatImageView vFuncSwitchVoice;
    public AppCompatImageView vFuncPlayCtrl;
    /**
     * The speed option and its label vFuncPlaySpeedText are separate lookups with no link kept
     * between them.
     */
    public OptionStateFrameLayout vFuncPlaySpeed;
    public AppCompatTextView vFuncPlaySpeedText;
    public AppCompatImageView vFuncCapture;
    public AppCompatImageView vFuncRecord;
    public AppCompatImageView vFuncFullScreen;
    public LinearLayout vExtraContainer;
    public AppCompatImageView ivExpansion;
    public LinearLayout vDateLayout;
    public AppCompatImageView vDayPrev;
    public LinearLayout vCurrentDay;
    public AppCompatTextView vDayDate;
    public AppCompatImageView vDayNext;
    public AppCompatImageView vHelp;
    public AppCompatImageView vFilter;
    public AppCompatTextView vShowTime;
    public ViewPlayBackTimeLine vTimeLine;
    public LinearLayout llRecording;
    public RecordingLengthView vRecordingLength;
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    public LinearLayout vBack;
    public AppCompatImageView vIconBack;
    public AppCompatImageView vUnitGunMode;
    public AppCompatTextView vPlaybackModeGuide;


    /**
     * The passed view is not null-checked, so null throws NullPointerException at the first
     * lookup. Each id missing from its hierarchy leaves that field null, so callers must check
     * before use.
     */
    public VhTfPlaybackVer(View view) {
        vAll = view.findViewById(R.id.vAll);
        vExtraBackground = view.findViewById(R.id.vExtraBackground);
        vPlayArea = view.findViewById(R.id.vPlayArea);
        vCtrlLayout = view.findViewById(R.id.vCtrlLayout);
        vBackgroundTop = view.findViewById(R.id.vBackgroundTop);
        vTitleBar = view.findViewById(R.id.vTitleBar);
        vTitleContainer = view.findViewById(R.id.vTitleContainer);
        vTitle = view.findViewById(R.id.vTitle);
        vSecurity = view.findViewById(R.id.vSecurity);
        vInfoKb = view.findViewById(R.id.vInfoKb);
        vBps = view.findViewById(R.id.vBps);
        vKb = view.findViewById(R.id.vKb);
        vBatteryBar = view.findViewById(R.id.vBatteryBar);
        vLayoutVideoHolder = view.findViewById(R.id.vLayoutVideoHolder);
        vLayoutLandVideo = view.findViewById(R.id.vLayoutLandVideo);
        clExtraLayout = view.findViewById(R.id.clExtraLayout);
        vExtraLayout = view.findViewById(R.id.vExtraLayout);
        vFunction = view.findViewById(R.id.vFunction);
        vFold = view.findViewById(R.id.vFold);
        vFuncSwitchVoice = view.findViewById(R.id.vFuncSwitchVoice);
        vFuncPlayCtrl = view.findViewById(R.id.vFuncPlayCtrl);
        vFuncPlaySpeed = view.findViewById(R.id.vFuncPlaySpeed);
        vFuncPlaySpeedText = view.findViewById(R.id.vFuncPlaySpeedText);
        vFuncCapture = view.findViewById(R.id.vFuncCapture);
        vFuncRecord = view.findViewById(R.id.vFuncRecord);
        vFuncFullScreen = view.findViewById(R.id.vFuncFullScreen);
        vExtraContainer = view.findViewById(R.id.vExtraContainer);
        ivExpansion = view.findViewById(R.id.ivExpansion);
        vDateLayout = view.findViewById(R.id.vDateLayout);
        vDayPrev = view.findViewById(R.id.vDayPrev);
        vCurrentDay = view.findViewById(R.id.vCurrentDay);
        vDayDate = view.findViewById(R.id.vDayDate);
        vDayNext = view.findViewById(R.id.vDayNext);
        vHelp = view.findViewById(R.id.vHelp);
        vFilter = view.findViewById(R.id.vFilter);
        vShowTime = view.findViewById(R.id.vShowTime);
        vTimeLine = view.findViewById(R.id.vTimeLine);
        llRecording = view.findViewById(R.id.llRecording);
        vRecordingLength = view.findViewById(R.id.vRecordingLength);
        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
        vBack = view.findViewById(R.id.vBack);
        vIconBack = view.findViewById(R.id.vIconBack);
        // The last two lookups follow the same rule as the rest and stay null when the root lacks
        // the id.
        vUnitGunMode = view.findViewById(R.id.vUnitGunMode);
        vPlaybackModeGuide = view.findViewById(R.id.vPlaybackModeGuide);
    }
}
