/*
 * Binds the views of the split real-play layout to public fields, resolving each one by id from a
 * root view the caller has already inflated. The constructor does every lookup once, and
 * afterwards this class never reassigns the fields. Apart from two RecyclerViews, one ProgressBar
 * and three SDK widgets, the fields are frames, linear layouts, image views and text views.
 * LAYOUT_RES names the matching layout, but nothing here reads it.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.calviza.app.lib.play.R;
import com.pw.sdk.android.ext.widget.RecordingLengthView;
import com.pw.sdk.android.ext.widget.VolumeView;
import com.pw.sdk.android.ext.widget.battery.BatteryBarView;

/**
 * Shares field names such as vAll, vTime, vBps and vVolume with VhRealPlayLand, but the two
 * classes have no common type. Code that works with both must therefore handle each holder
 * separately.
 */
public class VhRealPlaySplit {
    /**
     * Mutable static field, so reassigning it affects every user. The constructor ignores it.
     */
    public static int LAYOUT_RES = R.layout.layout_page_real_play_split;

    /**
     * A field stays null when its id is missing under the given root. Nothing here checks for
     * that, so callers only meet the null on first use.
     */
    public FrameLayout vAll;
    public FrameLayout vPlayAreaLayout;
    public FrameLayout flSingle;
    public AppCompatTextView tvCalibration;
    public FrameLayout flGroup;
    public LinearLayout vTitleBar;
    public LinearLayout vBack;
    public AppCompatImageView vIconBack;
    public LinearLayout vTitleContainer;
    public AppCompatTextView vDeviceName;
    public LinearLayout vSkillStoreLayout;
    public AppCompatImageView vSkillStoreIcon;
    public LinearLayout vSetting;
    public AppCompatImageView vSettingIconMore;
    public AppCompatTextView vTime;
    public AppCompatImageView vSecurity;
    public LinearLayout vInfoKb;
    public AppCompatTextView vBps;
    public AppCompatTextView vKb;
    public AppCompatImageView vDevNetworkState;
    public BatteryBarView vBatteryBar;
    public LinearLayout llRecording;
    public RecordingLengthView vRecordingLength;
    public LinearLayout vExtraLayout;
    public LinearLayout vFuncParentLayout;
    public AppCompatTextView vFoldTip;
    public LinearLayout vFunction;
    public LinearLayout vFold;
    public AppCompatImageView vFoldIcon;
    public LinearLayout vSplitSwitch;
    public AppCompatImageView vSplitSwitchIcon;
    public LinearLayout vSwitchVoice;
    public AppCompatImageView vIconSwitchVoice;
    public LinearLayout vSwitchAlarmZone;
    public AppCompatImageView vIconShowAlarmZone;
    public AppCompatImageView vIconHasShowAlarmZone;
    public LinearLayout vDefinitionLayout;
    public AppCompatTextView vDefinition;
    public LinearLayout vFullScreen;
    public AppCompatImageView vFullScreenIcon;
    public LinearLayout vFunBarLayout;
    public RecyclerView vFunBarRecyclerView;
    public FrameLayout vFuncContainer;
    public LinearLayout llBottomFuncBar;
    public LinearLayout v4gTraffic;
    public AppCompatTextView vRestTrafficTime;
    public AppCompatTextView vRestTraffic;
    public LinearLayout llExtraBar;
    public LinearLayout llAds;
    public LinearLayout llContent;
    public LinearLayout llCloudVideo;
    public LinearLayout llCloudNotActivate;
    public AppCompatTextView vCloudActivateHint;
    public RecyclerView vCloudVideoList;
    public LinearLayout flInvalidNetwork;
    public AppCompatImageView vRetry;
    public ProgressBar vLoading;
    public AppCompatTextView vLoadingText;
    public FrameLayout flPtzTip;
    public AppCompatImageView vTipPtz;
    public LinearLayout llTalk;
    public VolumeView vVolume;
    public LinearLayout vFunctionTalk;
    public AppCompatImageView vCancel;
    public FrameLayout flVoice;
    public AppCompatImageView vMicrophone;

    /**
     * Calls the root's findViewById for each id, which searches the root and its subtree. Each
     * result is cast to the field's type at assignment, so a widget of a different class under a
     * matching id throws ClassCastException while the holder is being built.
     */
    public VhRealPlaySplit(View view) {
        vAll = view.findViewById(R.id.vAll);
        vPlayAreaLayout = view.findViewById(R.id.vPlayAreaLayout);
        flSingle = view.findViewById(R.id.flSingle);
        // tvCalibration is looked up between flSingle and flGroup. Every search starts again from
        // the root, so this order has no effect on the results.
        tvCalibration = view.findViewById(R.id.tvCalibration);
        flGroup = view.findViewById(R.id.flGroup);
        vTitleBar = view.findViewById(R.id.vTitleBar);
        vBack = view.findViewById(R.id.vBack);
        vIconBack = view.findViewById(R.id.vIconBack);
        vTitleContainer = view.findViewById(R.id.vTitleContainer);
        vDeviceName = view.findViewById(R.id.vDeviceName);
        vSkillStoreLayout = view.findViewById(R.id.vSkillStoreLayout);
        vSkillStoreIcon = view.findViewById(R.id.vSkillStoreIcon);
        vSetting = view.findViewById(R.id.vSetting);
        vSettingIconMore = view.findViewById(R.id.vSettingIconMore);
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
        // One of two RecyclerViews, the other being vCloudVideoList. The holder sets no adapter or
        // layout manager on either, so both must be configured elsewhere before they can show
        // items.
        vFunBarRecyclerView = view.findViewById(R.id.vFunBarRecyclerView);
        vFuncContainer = view.findViewById(R.id.vFuncContainer);
        llBottomFuncBar = view.findViewById(R.id.llBottomFuncBar);
        v4gTraffic = view.findViewById(R.id.v4gTraffic);
        vRestTrafficTime = view.findViewById(R.id.vRestTrafficTime);
        vRestTraffic = view.findViewById(R.id.vRestTraffic);
        llExtraBar = view.findViewById(R.id.llExtraBar);
        llAds = view.findViewById(R.id.llAds);
        llContent = view.findViewById(R.id.llContent);
        llCloudVideo = view.findViewById(R.id.llCloudVideo);
        llCloudNotActivate = view.findViewById(R.id.llCloudNotActivate);
        vCloudActivateHint = view.findViewById(R.id.vCloudActivateHint);
        vCloudVideoList = view.findViewById(R.id.vCloudVideoList);
        // Typed as LinearLayout, so the layout must declare a LinearLayout, or a subclass of it,
        // at this id.
        flInvalidNetwork = view.findViewById(R.id.flInvalidNetwork);
        vRetry = view.findViewById(R.id.vRetry);
        // vLoading is the only ProgressBar. The holder never starts, stops or hides it.
        vLoading = view.findViewById(R.id.vLoading);
        vLoadingText = view.findViewById(R.id.vLoadingText);
        flPtzTip = view.findViewById(R.id.flPtzTip);
        vTipPtz = view.findViewById(R.id.vTipPtz);
        // The talk group starts here. vVolume, vFunctionTalk, vCancel, flVoice and vMicrophone
        // have the same names as fields in VhRealPlayLand, while llTalk has no counterpart there.
        llTalk = view.findViewById(R.id.llTalk);
        vVolume = view.findViewById(R.id.vVolume);
        vFunctionTalk = view.findViewById(R.id.vFunctionTalk);
        vCancel = view.findViewById(R.id.vCancel);
        flVoice = view.findViewById(R.id.flVoice);
        vMicrophone = view.findViewById(R.id.vMicrophone);
    }
}
