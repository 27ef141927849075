/*
 * Holds typed references to a playback layout with top and bottom TextureViews, a large
 * TextureView and a small SurfaceView. Each of these four surfaces is paired with an
 * IpcPlayStateView. The layout also has a switch control with an icon and a label, and two tip
 * panels, one for dragging and one for zooming. The constructor resolves each view once by id from
 * a root view. The class keeps no other state and does no layout or playback work itself.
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
import com.pw.app.ipcpro.widget.play.playarea.CenterTransparentOverlay;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaLandUnitGun {

    /**
     * Layout resource id for this holder. It is public, static and mutable, so a reassignment
     * affects every reader.
     */
    public static int LAYOUT_RES = R.layout.layout_page_playarea_land_unit_gun;

    public TextureView svGunTop;
    public IpcPlayStateView vGunTop;
    public TextureView svGunBottom;
    public IpcPlayStateView vGunBottom;
    public TextureView svUnitGunBig;
    public IpcPlayStateView vUnitGunBig;
    public View vUnitGunSmallBorder;
    /**
     * Only this small surface is a SurfaceView. Its output is reached through getHolder(), not
     * through a SurfaceTexture as with the TextureViews above.
     */
    public SurfaceView svUnitGunSmall;
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vUnitGunSmall;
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
     * A missing id leaves its field null. A view whose class differs from the field type raises
     * ClassCastException at that assignment.
     */
    public VhPlayareaLandUnitGun(View root) {
        this.svGunTop = root.findViewById(R.id.svGunTop);
        this.vGunTop = root.findViewById(R.id.vGunTop);
        this.svGunBottom = root.findViewById(R.id.svGunBottom);
        this.vGunBottom = root.findViewById(R.id.vGunBottom);
        this.svUnitGunBig = root.findViewById(R.id.svUnitGunBig);
        this.vUnitGunBig = root.findViewById(R.id.vUnitGunBig);
        this.vUnitGunSmallBorder = root.findViewById(R.id.vUnitGunSmallBorder);
        this.svUnitGunSmall = root.findViewById(R.id.svUnitGunSmall);
        this.transparentCoverForSmall = root.findViewById(R.id.transparentCoverForSmall);
        this.vUnitGunSmall = root.findViewById(R.id.vUnitGunSmall);
        this.llSwitch = root.findViewById(R.id.llSwitch);
        this.ivSwitch = root.findViewById(R.id.ivSwitch);
        this.tvSwitch = root.findViewById(R.id.tvSwitch);
        this.vDropTipLayout = root.findViewById(R.id.vDropTipLayout);
        this.lnrDragTip = root.findViewById(R.id.lnrDragTip);
        this.vDropIcon = root.findViewById(R.id.vDropIcon);
        this.vDropText = root.findViewById(R.id.vDropText);
        this.vZoomTipLayout = root.findViewById(R.id.vZoomTipLayout);
        this.lnrZoomTip = root.findViewById(R.id.lnrZoomTip);
        this.vLottieAnimationView = root.findViewById(R.id.vLottieAnimationView);
        this.vZoomText = root.findViewById(R.id.vZoomText);
    }
}
