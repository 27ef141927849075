/*
 * Finds each view of the landscape live-play page layout once and keeps it in a public field, so
 * page code can read and update views without repeated findViewById calls. The caller inflates
 * LAYOUT_RES, passes the inflated root to the constructor, and then works directly with the filled
 * fields. The holder adds no listeners and changes no visibility, text or images. All lookups
 * happen in the constructor, so if the layout drops or renames an id, the matching field stays
 * null and the failure appears only where that field is first used.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.PtzControllerView;
import com.pw.app.ipcpro.widget.RecordingLengthView;
import com.pw.app.ipcpro.widget.VolumeView;
import com.pw.app.ipcpro.widget.battery.BatteryBarView;

public class VhRealPlayLand {

    /**
     * Layout that the constructor expects to receive. findViewById searches only the given view
     * and its descendants, so every id below must exist under the root inflated from this layout.
     */
    public static int LAYOUT_RES = R.layout.layout_page_real_play_land;

    /**
     * findViewById also matches the view it is called on, so this may be the passed root itself or
     * a descendant carrying the same id.
     */
    public FrameLayout vAll;

    public RelativeLayout rlPlayArea;

    public FrameLayout vSplitHolder;


    public LinearLayout vOtherFunc;
    public LinearLayout vTitleContent;
    public AppCompatTextView vDeviceName;

    /**
     * Declared in pairs: a LinearLayout followed by an image view. Each member of a pair is found
     * by its own id, so the container and its icon can be reached and changed separately.
     */
    public LinearLayout llDisplayState;
    public LinearLayout llCamDisplayTypeChange;
    public AppCompatImageView vCamChangeIcon;
    public LinearLayout llPip;
    public AppCompatImageView vPipIcon;
    public LinearLayout llScreenTypeChange;
    public AppCompatImageView vScreenChangeIcon;

    /**
     * Status views are looked up one by one. vBps and vKb get their own fields even though vInfoKb
     * is also kept, so their text can be set without going through vInfoKb.
     */
    public LinearLayout vLayoutStatus;
    public AppCompatTextView vTime;
    public AppCompatImageView vSecurity;
    public LinearLayout vInfoKb;
    public AppCompatTextView vBps;
    public AppCompatTextView vKb;
    public AppCompatImageView vDevNetworkState;

    /**
     * Custom widget type. The assignment in the constructor casts to it, so the layout must use
     * this exact class or a subclass under vBatteryBar.
     */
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

    /**
     * The field type must match the layout class for each id. tvCalibration needs a text view, and
     * clZoomTimes needs a ConstraintLayout, not a plain FrameLayout or LinearLayout.
     */
    public AppCompatTextView tvCalibration;
    public LinearLayout llRecording ;
    public RecordingLengthView vRecordingLength ;
    public ConstraintLayout clZoomTimes ;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes ;

    /**
     * Groups kept whole so code can show or hide a container and still reach the controls it is
     * paired with.
     */
    public FrameLayout vLayoutSwitchModel;

    public LinearLayout vTalkLayout;
    public AppCompatImageView vTalkClose;
    public FrameLayout flVoice;
    public AppCompatImageView vMicrophone;

    /**
     * The Land-suffixed controls: four vPtzDirection image views under flPtzDirectionLand and four
     * matching vBgDirection image views under flBgDirectionLand, one per direction, plus the
     * PtzControllerView indicator. Renaming one id in the layout nulls only that one field.
     */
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
    /**
     * VolumeView is declared among the Land controls, but its id has no Land suffix, unlike its
     * neighbours.
     */
    public VolumeView vVolume;
    public FrameLayout flPtzTipLand;
    public AppCompatImageView vTipPtzLand;

    /**
     * vBack and vIconBack are separate lookups, so a layout that merges them into one view leaves
     * one field null.
     */
    public LinearLayout vBack;
    public AppCompatImageView vIconBack;

    /**
     * Focus-zoom container and its custom FocusZoomView, plus two text views listed after them.
     */
    public FrameLayout vFocusZoomContainer ;
    public FocusZoomView vFocusZoomView ;

    public AppCompatTextView vFocusZoomTipText ;
    public AppCompatTextView vFocusZoomGuide ;

    /**
     * Fills every field from view in one pass. The lookups are independent, so their order has no
     * effect. All fields start null until this constructor returns, so a holder must be built
     * before any field is read.
     */
    public VhRealPlayLand(View view) {

        // findViewById returns null for an id it cannot find, so a missing view produces no error
        // here, only a NullPointerException where the field is later used.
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

        // The generic findViewById casts to the field type on assignment. A view of another class
        // under this id throws ClassCastException while the holder is being built.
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
        vIconShowAlarmZone = view.findViewById(R.id.vIconShowAlarmZone);
        vIconHasShowAlarmZone = view.findViewById(R.id.vIconHasShowAlarmZone);

        tvCalibration = view.findViewById(R.id.tvCalibration);
        llRecording = view.findViewById(R.id.llRecording);
        vRecordingLength = view.findViewById(R.id.vRecordingLength);
        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);


        vLayoutSwitchModel = view.findViewById(R.id.vLayoutSwitchModel);

        vTalkLayout = view.findViewById(R.id.vTalkLayout);
        vTalkClose = view.findViewById(R.id.vTalkClose);
        flVoice = view.findViewById(R.id.flVoice);
        vMicrophone = view.findViewById(R.id.vMicrophone);

        vFunctionPtzLand = view.findViewById(R.id.vFunctionPtzLand);
        vCancelPtzLand = view.findViewById(R.id.vCancelPtzLand);
        flPtzLand = view.findViewById(R.id.flPtzLand);
        vPtzMainEdgeLand = view.findViewById(R.id.vPtzMainEdgeLand);
        flPtzMainContextLand = view.findViewById(R.id.flPtzMainContextLand);
        vPtzMainContextLand = view.findViewById(R.id.vPtzMainContextLand);
        flPtzDirectionLand = view.findViewById(R.id.flPtzDirectionLand);
        vPtzDirectionUpLand = view.findViewById(R.id.vPtzDirectionUpLand);
        vPtzDirectionDownLand = view.findViewById(R.id.vPtzDirectionDownLand);
        vPtzDirectionLeftLand = view.findViewById(R.id.vPtzDirectionLeftLand);
        vPtzDirectionRightLand = view.findViewById(R.id.vPtzDirectionRightLand);
        // Same cast rule: the layout must declare a PtzControllerView under this id.
        vPtzIndicatorLand = view.findViewById(R.id.vPtzIndicatorLand);
        flBgDirectionLand = view.findViewById(R.id.flBgDirectionLand);
        vBgDirectionUpLand = view.findViewById(R.id.vBgDirectionUpLand);
        vBgDirectionDownLand = view.findViewById(R.id.vBgDirectionDownLand);
        vBgDirectionLeftLand = view.findViewById(R.id.vBgDirectionLeftLand);
        vBgDirectionRightLand = view.findViewById(R.id.vBgDirectionRightLand);
        // The lookup searches the whole tree under view, so vVolume is found wherever the layout
        // places it, not only inside the direction frames.
        vVolume = view.findViewById(R.id.vVolume);

        flPtzTipLand = view.findViewById(R.id.flPtzTipLand);
        vTipPtzLand = view.findViewById(R.id.vTipPtzLand);

        vBack = view.findViewById(R.id.vBack);
        vIconBack = view.findViewById(R.id.vIconBack);

        // These four lookups, like the rest, run even when the page never shows focus zoom, so the
        // layout must still declare their ids or the fields stay null.
        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);

        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
    }

}
