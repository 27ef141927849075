/*
 * Binds the views of the portrait cloud playback layout to public fields. A ViewCloudPlayVer
 * display view comes first, then a control layer with time, bit-rate, function-bar, progress,
 * completion and back controls. The constructor does one findViewById per field on the root it
 * receives and stores each result. The holder has no methods or listeners.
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
import com.pw.app.ipcpro.widget.play.ViewCloudPlayVer;

/**
 * Playback layout (layout_page_cloud_playback_portrait.xml).
 */
public class VhCloudPlaybackPortrait {

    /**
     * Public mutable static. The constructor ignores it, so inflating the matching layout and
     * passing its root is the caller's job.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_playback_portrait;

    /**
     * Typed as ViewCloudPlayVer, so the layout must declare that class or a subclass under this
     * id; otherwise the assignment throws ClassCastException.
     */
    public ViewCloudPlayVer vPlayerDisplay;

    public FrameLayout vPlayerCtrlLayer;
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

    /**
     * The back icon is looked up last. Like every field here, it is null if the root lacks its id.
     */
    public AppCompatImageView vPlayerBack;

    public VhCloudPlaybackPortrait(View rootView) {
        this.vPlayerDisplay = rootView.findViewById(R.id.vPlayerDisplay);
        this.vPlayerCtrlLayer = rootView.findViewById(R.id.vPlayerCtrlLayer);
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
        this.vPlayerCompleteLayout = rootView.findViewById(R.id.vPlayerCompleteLayout);
        this.vReplayLayout = rootView.findViewById(R.id.vReplayLayout);
        this.vPlayerBack = rootView.findViewById(R.id.vPlayerBack);
    }
}
