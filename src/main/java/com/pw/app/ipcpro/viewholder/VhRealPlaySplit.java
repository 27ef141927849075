/*
 * Caches the views of the split live-play page layout in public fields, each found once by id
 * under the root view given to the constructor. Several fields share names and ids with the
 * landscape holder, for example vTime, vBps, vKb, vBatteryBar and vVolume, but they are looked up
 * in a different layout. The two classes share no common type, so code written against one holder
 * cannot take the other. Nothing here binds data, sets listeners or changes visibility.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.RecordingLengthView;
import com.pw.app.ipcpro.widget.VolumeView;
import com.pw.app.ipcpro.widget.battery.BatteryBarView;

public class VhRealPlaySplit {

    /**
     * Layout the caller inflates before passing its root in. Every id looked up in the constructor
     * must exist somewhere in it.
     */
    public static int LAYOUT_RES = R.layout.layout_page_real_play_split;

    /**
     * Root-level containers. vAll may be the passed root itself, because findViewById also checks
     * the view it is called on.
     */
    public FrameLayout vAll;
    public FrameLayout vPlayAreaLayout;
    public FrameLayout flSingle;

    public AppCompatTextView tvCalibration;
    public FrameLayout flGroup;;

    public LinearLayout vTitleBar;;
    public LinearLayout vBack;
    public AppCompatImageView vIconBack;
    public LinearLayout vTitleContainer;
    public AppCompatTextView vDeviceName;

    /**
     * Each LinearLayout is followed by the image view kept beside it, so code can act on the
     * container or on the icon separately.
     */
    public LinearLayout vSkillStoreLayout;
    public AppCompatImageView vSkillStoreIcon;

    public LinearLayout vSetting;
    public AppCompatImageView vSettingIconMore;

    /**
     * Status views found independently of any container, so each can be updated on its own.
     */
    public AppCompatTextView vTime;
    public AppCompatImageView vSecurity;
    public LinearLayout vInfoKb;
    public AppCompatTextView vBps;
    public AppCompatTextView vKb;
    public AppCompatImageView vDevNetworkState;

    /**
     * The constructor casts to this custom widget type, so the layout must declare a
     * BatteryBarView under this id or construction throws ClassCastException.
     */
    public BatteryBarView vBatteryBar;

    public LinearLayout llRecording;
    public RecordingLengthView vRecordingLength;

    /**
     * The growing indentation is whitespace only and Java ignores it. Each field is found by its
     * own id from the root, so the actual parent of each view is set by the layout, not by this
     * listing.
     */
    public LinearLayout     vExtraLayout;
    public LinearLayout         vFuncParentLayout;
    public AppCompatTextView            vFoldTip;
    public LinearLayout                 vFunction;
    public LinearLayout                     vFold;
    public AppCompatImageView                   vFoldIcon;
    public LinearLayout                         vSplitSwitch;
    public AppCompatImageView                       vSplitSwitchIcon;
    public LinearLayout                             vSwitchVoice;
    public AppCompatImageView                           vIconSwitchVoice;
    public LinearLayout                             vSwitchAlarmZone;
    public AppCompatImageView                           vIconShowAlarmZone;
    public AppCompatImageView                           vIconHasShowAlarmZone;
    public LinearLayout                             vDefinitionLayout;
    public AppCompatTextView                            vDefinition;
    public LinearLayout                         vFullScreen;
    public AppCompatImageView                       vFullScreenIcon;

    /**
     * The constructor only finds this RecyclerView. A RecyclerView shows no items until an adapter
     * and a LayoutManager are set on it, which must happen outside this holder.
     */
    public LinearLayout vFunBarLayout;
    public RecyclerView     vFunBarRecyclerView;

    /**
     * The extra spaces before the semicolons here have no effect. Each field is still a separate
     * view that must exist in the layout.
     */
    public FrameLayout vFuncContainer ;
    public LinearLayout llBottomFuncBar ;
    public LinearLayout v4gTraffic ;
    public AppCompatTextView vRestTrafficTime ;
    public AppCompatTextView vRestTraffic ;
    public LinearLayout llExtraBar;

    public LinearLayout llAds ;
    public LinearLayout llContent;
    public LinearLayout llCloudVideo;
    public LinearLayout llCloudNotActivate;
    public AppCompatTextView vCloudActivateHint;

    /**
     * Like vFunBarRecyclerView, this list needs an adapter and a LayoutManager from elsewhere
     * before it displays anything.
     */
    public RecyclerView vCloudVideoList ;

    public LinearLayout flInvalidNetwork ;

    /**
     * A plain ProgressBar with two other views. The holder sets no initial state, so whatever the
     * layout declares applies until page code changes it.
     */
    public AppCompatImageView vRetry ;
    public ProgressBar vLoading ;
    public AppCompatTextView vLoadingText ;

    public FrameLayout flPtzTip ;
    public AppCompatImageView vTipPtz ;

    public FrameLayout vTipPlay3Ball ;
    public AppCompatImageView vTipPlay3BallImage ;
    public AppCompatTextView vTipPlay3BallText ;

    /**
     * Talk controls. vVolume must be a VolumeView in this layout, or the cast in the constructor
     * throws.
     */
    public LinearLayout llTalk;
    public VolumeView vVolume;
    public LinearLayout vFunctionTalk;
    public AppCompatImageView vCancel;
    public FrameLayout flVoice ;
    public AppCompatImageView vMicrophone ;

    /**
     * Assigns every field in one pass. The calls are independent, so their order does not matter,
     * but fields read before construction completes are null.
     */
    public VhRealPlaySplit(View view) {
        // findViewById returns null for an absent id, so a renamed id is silent here and fails
        // only where the null field is first used.
        vAll = view.findViewById(R.id.vAll);
        vPlayAreaLayout = view.findViewById(R.id.vPlayAreaLayout);
        flSingle = view.findViewById(R.id.flSingle);

        tvCalibration = view.findViewById(R.id.tvCalibration);
        flGroup = view.findViewById(R.id.flGroup);

        vTitleBar = view.findViewById(R.id.vTitleBar);
        vBack = view.findViewById(R.id.vBack);
        vIconBack = view.findViewById(R.id.vIconBack);
        vTitleContainer = view.findViewById(R.id.vTitleContainer);
        vDeviceName = view.findViewById(R.id.vDeviceName);

        vSkillStoreLayout = view.findViewById(R.id.vSkillStoreLayout);
        vSkillStoreIcon = view.findViewById(R.id.vSkillStoreIcon);

        vSetting =  view.findViewById(R.id.vSetting);
        vSettingIconMore =  view.findViewById(R.id.vSettingIconMore);

        vTime = view.findViewById(R.id.vTime);
        vSecurity = view.findViewById(R.id.vSecurity);
        vInfoKb = view.findViewById(R.id.vInfoKb);
        vBps = view.findViewById(R.id.vBps);
        vKb = view.findViewById(R.id.vKb);
        vDevNetworkState = view.findViewById(R.id.vDevNetworkState);

        vBatteryBar = view.findViewById(R.id.vBatteryBar);

        llRecording = view.findViewById(R.id.llRecording);
        vRecordingLength = view.findViewById(R.id.vRecordingLength);

        vExtraLayout = view.findViewById(R.id.vExtraLayout);
        vFuncParentLayout = view.findViewById(R.id.vFuncParentLayout);
        vFoldTip = view.findViewById(R.id.vFoldTip);
        vFunction = view.findViewById(R.id.vFunction);
        vFold = view.findViewById(R.id.vFold);
        vFoldIcon = view.findViewById(R.id.vFoldIcon);
        vSplitSwitch = view.findViewById(R.id.vSplitSwitch);
        vSplitSwitchIcon = view.findViewById(R.id.vSplitSwitchIcon);
        vSwitchVoice = view.findViewById(R.id.vSwitchVoice);
        vIconSwitchVoice = view.findViewById(R.id.vIconSwitchVoice);
        vSwitchAlarmZone = view.findViewById(R.id.vSwitchAlarmZone);
        vIconShowAlarmZone = view.findViewById(R.id.vIconShowAlarmZone);
        vIconHasShowAlarmZone = view.findViewById(R.id.vIconHasShowAlarmZone);
        vDefinitionLayout = view.findViewById(R.id.vDefinitionLayout);
        vDefinition = view.findViewById(R.id.vDefinition);
        vFullScreen = view.findViewById(R.id.vFullScreen);
        vFullScreenIcon = view.findViewById(R.id.vFullScreenIcon);

        vFunBarLayout = view.findViewById(R.id.vFunBarLayout);
        vFunBarRecyclerView = view.findViewById(R.id.vFunBarRecyclerView);

        // Spacing before the equals sign changes nothing. These are ordinary lookups like the
        // others.
        vFuncContainer  = view.findViewById(R.id.vFuncContainer);
        llBottomFuncBar  = view.findViewById(R.id.llBottomFuncBar);
        v4gTraffic  = view.findViewById(R.id.v4gTraffic);
        vRestTrafficTime  = view.findViewById(R.id.vRestTrafficTime);
        vRestTraffic  = view.findViewById(R.id.vRestTraffic);

        llExtraBar  = view.findViewById(R.id.llExtraBar);

        llAds  = view.findViewById(R.id.llAds);
        llContent  = view.findViewById(R.id.llContent);
        llCloudVideo  = view.findViewById(R.id.llCloudVideo);
        llCloudNotActivate  = view.findViewById(R.id.llCloudNotActivate);
        vCloudActivateHint = view.findViewById(R.id.vCloudActivateHint);
        vCloudVideoList = view.findViewById(R.id.vCloudVideoList);


        // flInvalidNetwork is declared as a LinearLayout despite its fl prefix. The cast follows
        // the declared type, so the layout must use a LinearLayout or a subclass here.
        flInvalidNetwork = view.findViewById(R.id.flInvalidNetwork);

        vRetry = view.findViewById(R.id.vRetry);
        vLoading = view.findViewById(R.id.vLoading);
        vLoadingText = view.findViewById(R.id.vLoadingText);

        flPtzTip = view.findViewById(R.id.flPtzTip);
        vTipPtz = view.findViewById(R.id.vTipPtz);

        vTipPlay3Ball = view.findViewById(R.id.vTipPlay3Ball);
        vTipPlay3BallImage = view.findViewById(R.id.vTipPlay3BallImage);
        vTipPlay3BallText = view.findViewById(R.id.vTipPlay3BallText);

        llTalk = view.findViewById(R.id.llTalk);
        vVolume = view.findViewById(R.id.vVolume);
        vFunctionTalk = view.findViewById(R.id.vFunctionTalk);
        vCancel = view.findViewById(R.id.vCancel);
        flVoice = view.findViewById(R.id.flVoice);
        vMicrophone = view.findViewById(R.id.vMicrophone);
    }

}
