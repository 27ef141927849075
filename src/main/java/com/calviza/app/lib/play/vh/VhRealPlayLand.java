/*
 * Binds the views of the landscape real-play layout to public fields so other code can reach each
 * widget without repeated lookups. The constructor takes a root view that is already inflated and
 * resolves every field once, by resource id, in declaration order. After that the fields are plain
 * references that this class never changes. LAYOUT_RES names the layout those ids come from, but
 * nothing here reads it, so inflating that layout and passing in its root is up to the caller.
 * Each lookup is independent, so their order has no effect on the result.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calviza.app.lib.play.R;
import com.pw.sdk.android.ext.widget.FocusZoomView;
import com.pw.sdk.android.ext.widget.PtzControllerView;
import com.pw.sdk.android.ext.widget.RecordingLengthView;
import com.pw.sdk.android.ext.widget.VolumeView;
import com.pw.sdk.android.ext.widget.battery.BatteryBarView;

/**
 * Holds references only. It keeps no listeners, state or lifecycle hooks, so the widgets stay
 * reachable for as long as the holder itself is reachable.
 */
public class VhRealPlayLand {
    /**
     * Static and not final, so any assignment changes it for every caller at once. The constructor
     * below never reads it.
     */
    public static int LAYOUT_RES = R.layout.layout_page_real_play_land;

    /**
     * Each field below is public and non-final, and only the constructor sets it. A field stays
     * null if its id is not found in the tree under the view passed in, and nothing here checks
     * for that.
     */
    public FrameLayout vAll;
    public RelativeLayout rlPlayArea;
    public FrameLayout vSplitHolder;
    public LinearLayout vOtherFunc;
    public LinearLayout vTitleContent;
    public AppCompatTextView vDeviceName;
    public LinearLayout llDisplayState;
    public LinearLayout llCamDisplayTypeChange;
    public AppCompatImageView vCamChangeIcon;
    public LinearLayout llPip;
    public AppCompatImageView vPipIcon;
    public LinearLayout llScreenTypeChange;
    public AppCompatImageView vScreenChangeIcon;
    public LinearLayout vLayoutStatus;
    public AppCompatTextView vTime;
    public AppCompatImageView vSecurity;
    public LinearLayout vInfoKb;
    public AppCompatTextView vBps;
    public AppCompatTextView vKb;
    public AppCompatImageView vDevNetworkState;
    public BatteryBarView vBatteryBar;
    public FrameLayout llOtherFunction;
    public AppCompatImageView vPTZControl;
    public AppCompatImageView vTalk;
    public AppCompatImageView vCapture;
    public AppCompatImageView vRecord;
    public LinearLayout vFunction;
    public LinearLayout vSwitchVoice;
    public AppCompatImageView vIconSwitchVoice;
    public LinearLayout vDefinitionLayout;
    public AppCompatTextView vDefinition;
    public LinearLayout vSplitSwitch;
    public AppCompatImageView vSplitViewIcon;
    public LinearLayout vSwitchAlarmZone;
    public AppCompatImageView vIconShowAlarmZone;
    public AppCompatImageView vIconHasShowAlarmZone;
    public AppCompatTextView tvCalibration;
    public LinearLayout llRecording;
    public RecordingLengthView vRecordingLength;
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    public FrameLayout vLayoutSwitchModel;
    public LinearLayout vFunctionTalk;
    public AppCompatImageView vCancel;
    public FrameLayout flVoice;
    public AppCompatImageView vMicrophone;
    public LinearLayout vFunctionPtzLand;
    public AppCompatImageView vCancelPtzLand;
    public FrameLayout flPtzLand;
    public AppCompatImageView vPtzMainEdgeLand;
    public FrameLayout flPtzMainContextLand;
    public AppCompatImageView vPtzMainContextLand;
    public FrameLayout flPtzDirectionLand;
    public AppCompatImageView vPtzDirectionUpLand;
    public AppCompatImageView vPtzDirectionDownLand;
    public AppCompatImageView vPtzDirectionLeftLand;
    public AppCompatImageView vPtzDirectionRightLand;
    public PtzControllerView vPtzIndicatorLand;
    public FrameLayout flBgDirectionLand;
    public AppCompatImageView vBgDirectionUpLand;
    public AppCompatImageView vBgDirectionDownLand;
    public AppCompatImageView vBgDirectionLeftLand;
    public AppCompatImageView vBgDirectionRightLand;
    public VolumeView vVolume;
    public FrameLayout flPtzTipLand;
    public AppCompatImageView vTipPtzLand;
    public LinearLayout vBack;
    public AppCompatImageView vIconBack;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;

    /**
     * Expects the root of an inflated layout. findViewById searches that view and its descendants
     * and returns the first match for each id, so if a layout holds the same id twice, the field
     * gets whichever match the search reaches first. Each result is cast to the field's declared
     * type at assignment, so if the layout has a different widget class under an id, construction
     * fails here with a ClassCastException rather than later.
     */
    public VhRealPlayLand(View view) {
        vAll = view.findViewById(R.id.vAll);
        rlPlayArea = view.findViewById(R.id.rlPlayArea);
        vSplitHolder = view.findViewById(R.id.vSplitHolder);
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
        vTime = view.findViewById(R.id.vTime);
        vSecurity = view.findViewById(R.id.vSecurity);
        vInfoKb = view.findViewById(R.id.vInfoKb);
        vBps = view.findViewById(R.id.vBps);
        vKb = view.findViewById(R.id.vKb);
        vDevNetworkState = view.findViewById(R.id.vDevNetworkState);
        // BatteryBarView is an SDK widget. The cast requires the layout to declare that class, or
        // a subclass of it, at this id, and the same applies to the other SDK-typed fields.
        vBatteryBar = view.findViewById(R.id.vBatteryBar);
        llOtherFunction = view.findViewById(R.id.llOtherFunction);
        vPTZControl = view.findViewById(R.id.vPTZControl);
        vTalk = view.findViewById(R.id.vTalk);
        vCapture = view.findViewById(R.id.vCapture);
        vRecord = view.findViewById(R.id.vRecord);
        vFunction = view.findViewById(R.id.vFunction);
        vSwitchVoice = view.findViewById(R.id.vSwitchVoice);
        vIconSwitchVoice = view.findViewById(R.id.vIconSwitchVoice);
        vDefinitionLayout = view.findViewById(R.id.vDefinitionLayout);
        vDefinition = view.findViewById(R.id.vDefinition);
        vSplitSwitch = view.findViewById(R.id.vSplitSwitch);
        vSplitViewIcon = view.findViewById(R.id.vSplitViewIcon);
        vSwitchAlarmZone = view.findViewById(R.id.vSwitchAlarmZone);
        // Two separate alarm-zone icons are resolved here. This holder sets no visibility on
        // either one, so choosing which one shows is left to whoever uses the fields.
        vIconShowAlarmZone = view.findViewById(R.id.vIconShowAlarmZone);
        vIconHasShowAlarmZone = view.findViewById(R.id.vIconHasShowAlarmZone);
        tvCalibration = view.findViewById(R.id.tvCalibration);
        llRecording = view.findViewById(R.id.llRecording);
        vRecordingLength = view.findViewById(R.id.vRecordingLength);
        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
        vLayoutSwitchModel = view.findViewById(R.id.vLayoutSwitchModel);
        vFunctionTalk = view.findViewById(R.id.vFunctionTalk);
        vCancel = view.findViewById(R.id.vCancel);
        flVoice = view.findViewById(R.id.flVoice);
        vMicrophone = view.findViewById(R.id.vMicrophone);
        vFunctionPtzLand = view.findViewById(R.id.vFunctionPtzLand);
        vCancelPtzLand = view.findViewById(R.id.vCancelPtzLand);
        flPtzLand = view.findViewById(R.id.flPtzLand);
        vPtzMainEdgeLand = view.findViewById(R.id.vPtzMainEdgeLand);
        flPtzMainContextLand = view.findViewById(R.id.flPtzMainContextLand);
        vPtzMainContextLand = view.findViewById(R.id.vPtzMainContextLand);
        // This set of four direction images is matched by a parallel set under flBgDirectionLand.
        // The holder finds both sets by id only, so it never checks that each arrow actually sits
        // inside the frame resolved just before it.
        flPtzDirectionLand = view.findViewById(R.id.flPtzDirectionLand);
        vPtzDirectionUpLand = view.findViewById(R.id.vPtzDirectionUpLand);
        vPtzDirectionDownLand = view.findViewById(R.id.vPtzDirectionDownLand);
        vPtzDirectionLeftLand = view.findViewById(R.id.vPtzDirectionLeftLand);
        vPtzDirectionRightLand = view.findViewById(R.id.vPtzDirectionRightLand);
        // Typed as the SDK's PtzControllerView, so the layout must declare that class, or a
        // subclass of it, at this id.
        vPtzIndicatorLand = view.findViewById(R.id.vPtzIndicatorLand);
        flBgDirectionLand = view.findViewById(R.id.flBgDirectionLand);
        vBgDirectionUpLand = view.findViewById(R.id.vBgDirectionUpLand);
        vBgDirectionDownLand = view.findViewById(R.id.vBgDirectionDownLand);
        vBgDirectionLeftLand = view.findViewById(R.id.vBgDirectionLeftLand);
        vBgDirectionRightLand = view.findViewById(R.id.vBgDirectionRightLand);
        vVolume = view.findViewById(R.id.vVolume);
        // These PTZ tip ids end in Land, unlike flPtzTip and vTipPtz in VhRealPlaySplit. Although
        // both holders read ids from the same R class, they bind distinct tip views.
        flPtzTipLand = view.findViewById(R.id.flPtzTipLand);
        vTipPtzLand = view.findViewById(R.id.vTipPtzLand);
        vBack = view.findViewById(R.id.vBack);
        vIconBack = view.findViewById(R.id.vIconBack);
        // The focus-zoom views come last. vFocusZoomView is the SDK's FocusZoomView and goes
        // through the same type check as the other custom widgets.
        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
    }
}
