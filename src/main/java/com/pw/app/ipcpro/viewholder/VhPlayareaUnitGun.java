/*
 * Looks up the views of the layout named by LAYOUT_RES once, in the constructor, and keeps them in
 * public fields. Three TextureView slots (top, bottom, big) each pair with a colorize reminder and
 * a play-state view. A small SurfaceView slot adds a border view and a CenterTransparentOverlay. A
 * switch control is an icon and a text in a LinearLayoutCompat. Two tip layers hold a drop tip
 * with icon and text, and a zoom tip with a Lottie animation and text.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.ai.AiColorizeRemindView;
import com.pw.app.ipcpro.widget.play.playarea.CenterTransparentOverlay;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaUnitGun {


    public static int LAYOUT_RES = R.layout.layout_page_playarea_unit_gun;

    public TextureView svGunTop;
    public AiColorizeRemindView vAiColorizeRemindTop;
    /**
     * Play-state view for the top surface. Unlike the other holders, its name has no PlayState
     * wording, and neither do vGunBottom, vUnitGunBig or vUnitGunSmall.
     */
    public IpcPlayStateView vGunTop;
    public TextureView svGunBottom;
    public AiColorizeRemindView vAiColorizeRemindBottom;
    public IpcPlayStateView vGunBottom;
    public TextureView svUnitGunBig;
    public AiColorizeRemindView vAiColorizeRemindBig;
    public IpcPlayStateView vUnitGunBig;
    /**
     * The small slot, with this plain View border and the overlay, is the only SurfaceView here.
     * Frames reach it through its SurfaceHolder, not a SurfaceTexture as with the other three. The
     * layout's classes must match these field types or the constructor throws ClassCastException.
     */
    public View vUnitGunSmallBorder;
    public SurfaceView svUnitGunSmall;
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vUnitGunSmall;
    /**
     * Switch control: the container, icon and text are separate fields, so callers update each on
     * its own.
     */
    public LinearLayoutCompat llSwitch;
    public AppCompatImageView ivSwitch;
    public AppCompatTextView tvSwitch;
    public FrameLayout vDropTipLayout;
    public LinearLayout lnrDragTip;
    public AppCompatImageView vDropIcon;
    public AppCompatTextView vDropText;
    public FrameLayout vZoomTipLayout;
    public LinearLayout lnrZoomTip;
    public LottieAnimationView vLottieAnimationView;
    public AppCompatTextView vZoomText;

    /**
     * Resolves each id against rootView without null checks. An id missing from that tree leaves
     * its field null until its first use fails.
     */
    public VhPlayareaUnitGun(View rootView) {
        svGunTop = (TextureView) rootView.findViewById(R.id.svGunTop);
        vAiColorizeRemindTop = (AiColorizeRemindView) rootView.findViewById(R.id.vAiColorizeRemindTop);
        vGunTop = (IpcPlayStateView) rootView.findViewById(R.id.vGunTop);
        svGunBottom = (TextureView) rootView.findViewById(R.id.svGunBottom);
        vAiColorizeRemindBottom = (AiColorizeRemindView) rootView.findViewById(R.id.vAiColorizeRemindBottom);
        vGunBottom = (IpcPlayStateView) rootView.findViewById(R.id.vGunBottom);
        svUnitGunBig = (TextureView) rootView.findViewById(R.id.svUnitGunBig);
        vAiColorizeRemindBig = (AiColorizeRemindView) rootView.findViewById(R.id.vAiColorizeRemindBig);
        vUnitGunBig = (IpcPlayStateView) rootView.findViewById(R.id.vUnitGunBig);
        vUnitGunSmallBorder = rootView.findViewById(R.id.vUnitGunSmallBorder);
        svUnitGunSmall = (SurfaceView) rootView.findViewById(R.id.svUnitGunSmall);
        transparentCoverForSmall = (CenterTransparentOverlay) rootView.findViewById(R.id.transparentCoverForSmall);
        vUnitGunSmall = (IpcPlayStateView) rootView.findViewById(R.id.vUnitGunSmall);
        llSwitch = (LinearLayoutCompat) rootView.findViewById(R.id.llSwitch);
        ivSwitch = (AppCompatImageView) rootView.findViewById(R.id.ivSwitch);
        tvSwitch = (AppCompatTextView) rootView.findViewById(R.id.tvSwitch);
        vDropTipLayout = rootView.findViewById(R.id.vDropTipLayout);
        lnrDragTip = (LinearLayout) rootView.findViewById(R.id.lnrDragTip);
        vDropIcon = (AppCompatImageView) rootView.findViewById(R.id.vDropIcon);
        vDropText = (AppCompatTextView) rootView.findViewById(R.id.vDropText);
        vZoomTipLayout = rootView.findViewById(R.id.vZoomTipLayout);
        lnrZoomTip = (LinearLayout) rootView.findViewById(R.id.lnrZoomTip);
        vLottieAnimationView = (LottieAnimationView) rootView.findViewById(R.id.vLottieAnimationView);
        vZoomText = (AppCompatTextView) rootView.findViewById(R.id.vZoomText);
    }

}
