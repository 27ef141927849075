/*
 * Binds the views of layout_page_cloud_playback_normal to public fields. These are a
 * ConstraintLayout display parent, a top background, flow-state read-outs for time and bit rate, a
 * function bar with play, voice, speed, capture, download and full-screen controls, a progress
 * bar, a completion overlay, close and unit-gun mode icons, a mode guide text and a Group. All
 * lookups run once in the constructor against the given root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.ipc360home.R;

public class VhCloudPlaybackNormal {

    public static int LAYOUT_RES = R.layout.layout_page_cloud_playback_normal;

    public ConstraintLayout vPlayerDisplayParent;

    public View vBackgroundTop;

    public LinearLayout llFlowState;
    public AppCompatTextView vPlayerTime;
    public LinearLayout vPlayerInfoKb;
    public AppCompatTextView vPlayerBps;
    public AppCompatTextView vPlayerKb;

    public LinearLayoutCompat vPlayerFuncParent;
    public AppCompatImageView vFuncPlayCtrl;
    public AppCompatImageView vFuncSwitchVoice;
    public LinearLayout vFuncSpeed;
    public AppCompatImageView vFuncIconSpeed;
    public AppCompatImageView vFuncCapture;
    public AppCompatImageView vFuncDownload;
    public AppCompatImageView vFuncFullScreen;

    public ProgressBar vPlayerProgress;

    public FrameLayout vPlayerCompleteLayout;
    public LinearLayout vReplayLayout;

    public AppCompatImageView vPlayerClose;
    public AppCompatImageView vUnitGunMode;

    public AppCompatTextView vPlaybackModeGuide;

    /**
     * A ConstraintLayout Group applies its visibility and elevation to every view it references in
     * the layout XML, so toggling vGroup can hide those views without touching their own fields.
     */
    public Group vGroup;

    /**
     * Each findViewById call is independent, so the order of these lookups has no effect on the
     * result. Unlike the landscape holder, this one has no control layer or cloud button field.
     */
    public VhCloudPlaybackNormal(View rootView) {

        this.vPlayerDisplayParent = rootView.findViewById(R.id.vPlayerDisplayParent);

        this.vBackgroundTop = rootView.findViewById(R.id.vBackgroundTop);

        this.llFlowState = rootView.findViewById(R.id.llFlowState);
        this.vPlayerTime = rootView.findViewById(R.id.vPlayerTime);
        this.vPlayerInfoKb = rootView.findViewById(R.id.vPlayerInfoKb);
        this.vPlayerBps = rootView.findViewById(R.id.vPlayerBps);
        this.vPlayerKb = rootView.findViewById(R.id.vPlayerKb);
        this.vPlayerFuncParent = rootView.findViewById(R.id.vPlayerFuncParent);
        this.vFuncPlayCtrl = rootView.findViewById(R.id.vFuncPlayCtrl);
        this.vFuncSwitchVoice = rootView.findViewById(R.id.vFuncSwitchVoice);
        this.vFuncSpeed = rootView.findViewById(R.id.vFuncSpeed);
        this.vFuncIconSpeed = rootView.findViewById(R.id.vFuncIconSpeed);
        this.vFuncCapture = rootView.findViewById(R.id.vFuncCapture);
        this.vFuncDownload = rootView.findViewById(R.id.vFuncDownload);
        this.vFuncFullScreen = rootView.findViewById(R.id.vFuncFullScreen);
        this.vPlayerProgress = rootView.findViewById(R.id.vPlayerProgress);

        // The completion overlay and replay area are both fetched from the same root; neither is
        // searched for inside the other.
        this.vPlayerCompleteLayout = rootView.findViewById(R.id.vPlayerCompleteLayout);
        this.vReplayLayout = rootView.findViewById(R.id.vReplayLayout);

        this.vPlayerClose = rootView.findViewById(R.id.vPlayerClose);
        this.vUnitGunMode = rootView.findViewById(R.id.vUnitGunMode);
        this.vPlaybackModeGuide = rootView.findViewById(R.id.vPlaybackModeGuide);

        this.vGroup = rootView.findViewById(R.id.vGroup);
    }
}
