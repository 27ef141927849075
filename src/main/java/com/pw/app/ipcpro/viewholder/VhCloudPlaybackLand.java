/*
 * Gathers the views of the landscape cloud playback page into public fields. These cover the
 * player container and control layer, a row of display toggles, time and progress read-outs, play,
 * voice, speed, cloud, capture and download controls, a completion overlay with replay, and a back
 * button. The constructor is the only place lookups happen: it runs findViewById once per field
 * against the root it is given and stores each result. Callers keep the holder and reach views
 * through it.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ipc360home.R;

/**
 * Landscape playback layout (layout_page_cloud_playback_land.xml).
 */
public class VhCloudPlaybackLand {

    /**
     * Non-final static naming the landscape playback layout. The constructor does not read it, so
     * the root passed in need not come from this resource as long as it carries the ids.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_playback_land;

    public FrameLayout vPlayerContainer;
    public FrameLayout vPlayerCtrlLayer;
    /**
     * Display-state row. The camera display type, picture-in-picture and screen type controls are
     * each a LinearLayout paired with an AppCompatImageView icon.
     */
    public LinearLayout llDisplayState;
    public LinearLayout llCamDisplayTypeChange;
    public AppCompatImageView vCamChangeIcon;
    public LinearLayout llPip;
    public AppCompatImageView vPipIcon;
    public LinearLayout llScreenTypeChange;
    public AppCompatImageView vScreenChangeIcon;
    public AppCompatTextView vPlayerTime;
    public LinearLayoutCompat vPlayerFuncParent;
    public AppCompatImageView vFuncPlayCtrl;
    public AppCompatImageView vFuncSwitchVoice;
    /**
     * vPlayerTimeStart, vPlayerProgress and vPlayerTimeEnd make up the progress strip. The bar is
     * typed ProgressBar, so only that API is available through this field without a cast.
     */
    public AppCompatTextView vPlayerTimeStart;
    public ProgressBar vPlayerProgress;
    public AppCompatTextView vPlayerTimeEnd;
    public LinearLayout vFuncSpeed;
    public AppCompatImageView vFuncIconSpeed;
    public LinearLayout vFuncCloud;
    public AppCompatImageView vFuncIconCloud;
    public AppCompatTextView vFuncTextCloud;
    public LinearLayout llOtherFunction;
    public AppCompatImageView vFuncCapture;
    public AppCompatImageView vFuncDownload;
    /**
     * Completion overlay and its replay area. vBack is a LinearLayout whose icon is held
     * separately in vIconBack.
     */
    public FrameLayout vPlayerCompleteLayout;
    public LinearLayout vReplayLayout;
    public LinearLayout vBack;
    public AppCompatImageView vIconBack;

    public VhCloudPlaybackLand(View rootView) {
        this.vPlayerContainer = rootView.findViewById(R.id.vPlayerContainer);
        this.vPlayerCtrlLayer = rootView.findViewById(R.id.vPlayerCtrlLayer);
        this.llDisplayState = rootView.findViewById(R.id.llDisplayState);
        this.llCamDisplayTypeChange = rootView.findViewById(R.id.llCamDisplayTypeChange);
        this.vCamChangeIcon = rootView.findViewById(R.id.vCamChangeIcon);
        this.llPip = rootView.findViewById(R.id.llPip);
        this.vPipIcon = rootView.findViewById(R.id.vPipIcon);
        this.llScreenTypeChange = rootView.findViewById(R.id.llScreenTypeChange);
        this.vScreenChangeIcon = rootView.findViewById(R.id.vScreenChangeIcon);
        this.vPlayerTime = rootView.findViewById(R.id.vPlayerTime);
        this.vPlayerFuncParent = rootView.findViewById(R.id.vPlayerFuncParent);
        this.vFuncPlayCtrl = rootView.findViewById(R.id.vFuncPlayCtrl);
        this.vFuncSwitchVoice = rootView.findViewById(R.id.vFuncSwitchVoice);
        this.vPlayerTimeStart = rootView.findViewById(R.id.vPlayerTimeStart);
        this.vPlayerProgress = rootView.findViewById(R.id.vPlayerProgress);
        this.vPlayerTimeEnd = rootView.findViewById(R.id.vPlayerTimeEnd);
        this.vFuncSpeed = rootView.findViewById(R.id.vFuncSpeed);
        this.vFuncIconSpeed = rootView.findViewById(R.id.vFuncIconSpeed);
        this.vFuncCloud = rootView.findViewById(R.id.vFuncCloud);
        this.vFuncIconCloud = rootView.findViewById(R.id.vFuncIconCloud);
        this.vFuncTextCloud = rootView.findViewById(R.id.vFuncTextCloud);
        this.llOtherFunction = rootView.findViewById(R.id.llOtherFunction);
        this.vFuncCapture = rootView.findViewById(R.id.vFuncCapture);
        this.vFuncDownload = rootView.findViewById(R.id.vFuncDownload);
        this.vPlayerCompleteLayout = rootView.findViewById(R.id.vPlayerCompleteLayout);
        this.vReplayLayout = rootView.findViewById(R.id.vReplayLayout);
        this.vBack = rootView.findViewById(R.id.vBack);
        this.vIconBack = rootView.findViewById(R.id.vIconBack);
    }
}
