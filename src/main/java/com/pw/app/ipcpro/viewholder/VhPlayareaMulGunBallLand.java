/*
 * Binds the widgets of the landscape play area to public fields. These are a main pane with zoom,
 * linkage-drag and gesture widgets, two floating panes, and a container plus four Gun slots. The
 * caller inflates LAYOUT_RES and hands its root to the constructor, which resolves each field once
 * by id. Several ids match those in VhPlayareaMulGunBall, but vRootLayout has a different type
 * here, so the two holders cannot both be built over one tree.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaMulGunBallLand {
    /**
     * LAYOUT_RES is static and not final, so it can be reassigned. Any layout it names must
     * contain every id looked up below.
     */
    @LayoutRes
    public static int LAYOUT_RES = R.layout.layout_page_playarea_mul_gun_ball_land;

    /**
     * vRootLayout is a FrameLayout here, while the portrait holder types the same id as
     * ConstraintLayout. The layout's view class must match this field, or the assignment throws
     * ClassCastException.
     */
    public FrameLayout vRootLayout;
    public FrameLayout vMainContainer;
    public TextureView vMainVideoView;
    public ConstraintLayout vMainZoomFactorLayout;
    public AppCompatImageView vMainZoomFactorIcon;
    public AppCompatTextView vMainZoomFactorText;

    /**
     * This group has the same widget types as a portrait Gun slot's drag container, drag layout,
     * drag icon, Lottie view and aim line, but appears once, under its own ids.
     */
    public FrameLayout vLinkageContainer;
    public FrameLayout vLinkageDragLayout;
    public AppCompatImageView vLinkageDragIcon;
    public LottieAnimationView vLinkageAnimView;
    public UnitGunAimLineView vLinkageAimLine;
    public FrameLayout vMainUnitGunGestureLayout;
    /**
     * Typed as plain ImageView, unlike the AppCompatImageView fields. An AppCompatImageView in the
     * layout still assigns here because it extends ImageView.
     */
    public ImageView vMainUnitGunGestureGuide;
    public AppCompatTextView vMainPlayWinLensTip;
    public IpcPlayStateView vMainPlayStateView;

    /**
     * Each floating pane holds only a container, a video view and a play-state view, with no zoom
     * or tip widgets.
     */
    public FrameLayout vBallFloatContainer;
    public TextureView vBallFloatVideoView;
    public IpcPlayStateView vBallFloatPlayStateView;

    public FrameLayout vGunUnitFloatContainer;
    public TextureView vGunUnitFloatVideoView;
    public IpcPlayStateView vGunUnitFloatPlayStateView;

    public ConstraintLayout vGunLinearFloatContainer;

    /**
     * Gun slots here keep four widgets each (container, video view, lens tip, play state) against
     * twelve in portrait. Code shared between the two holders must not assume the portrait fields
     * exist here.
     */
    public ConstraintLayout vGun1Container;
    public TextureView vGun1VideoView;
    public AppCompatTextView vGun1PlayWinLensTip;
    public IpcPlayStateView vGun1PlayStateView;

    public ConstraintLayout vGun2Container;
    public TextureView vGun2VideoView;
    public AppCompatTextView vGun2PlayWinLensTip;
    public IpcPlayStateView vGun2PlayStateView;

    public ConstraintLayout vGun3Container;
    public TextureView vGun3VideoView;
    public AppCompatTextView vGun3PlayWinLensTip;
    public IpcPlayStateView vGun3PlayStateView;

    public ConstraintLayout vGun4Container;
    public TextureView vGun4VideoView;
    public AppCompatTextView vGun4PlayWinLensTip;
    public IpcPlayStateView vGun4PlayStateView;

    /**
     * Every field is null if its id is absent under v, and the assignment throws
     * ClassCastException if the view found has an incompatible class.
     */
    public VhPlayareaMulGunBallLand(View v) {
        vRootLayout = v.findViewById(R.id.vRootLayout);
        vMainContainer = v.findViewById(R.id.vMainContainer);
        vMainVideoView = v.findViewById(R.id.vMainVideoView);
        vMainZoomFactorLayout = v.findViewById(R.id.vMainZoomFactorLayout);
        vMainZoomFactorIcon = v.findViewById(R.id.vMainZoomFactorIcon);
        vMainZoomFactorText = v.findViewById(R.id.vMainZoomFactorText);
        vLinkageContainer = v.findViewById(R.id.vLinkageContainer);
        vLinkageDragLayout = v.findViewById(R.id.vLinkageDragLayout);
        vLinkageDragIcon = v.findViewById(R.id.vLinkageDragIcon);
        vLinkageAnimView = v.findViewById(R.id.vLinkageAnimView);
        vLinkageAimLine = v.findViewById(R.id.vLinkageAimLine);
        vMainUnitGunGestureLayout = v.findViewById(R.id.vMainUnitGunGestureLayout);
        vMainUnitGunGestureGuide = v.findViewById(R.id.vMainUnitGunGestureGuide);
        vMainPlayWinLensTip = v.findViewById(R.id.vMainPlayWinLensTip);
        vMainPlayStateView = v.findViewById(R.id.vMainPlayStateView);
        vBallFloatContainer = v.findViewById(R.id.vBallFloatContainer);
        vBallFloatVideoView = v.findViewById(R.id.vBallFloatVideoView);
        vBallFloatPlayStateView = v.findViewById(R.id.vBallFloatPlayStateView);
        vGunUnitFloatContainer = v.findViewById(R.id.vGunUnitFloatContainer);
        vGunUnitFloatVideoView = v.findViewById(R.id.vGunUnitFloatVideoView);
        vGunUnitFloatPlayStateView = v.findViewById(R.id.vGunUnitFloatPlayStateView);
        // The four Gun containers are looked up from v, not from inside this container, so their
        // ids must be unique in the whole tree.
        vGunLinearFloatContainer = v.findViewById(R.id.vGunLinearFloatContainer);
        vGun1Container = v.findViewById(R.id.vGun1Container);
        vGun1VideoView = v.findViewById(R.id.vGun1VideoView);
        vGun1PlayWinLensTip = v.findViewById(R.id.vGun1PlayWinLensTip);
        vGun1PlayStateView = v.findViewById(R.id.vGun1PlayStateView);
        vGun2Container = v.findViewById(R.id.vGun2Container);
        vGun2VideoView = v.findViewById(R.id.vGun2VideoView);
        vGun2PlayWinLensTip = v.findViewById(R.id.vGun2PlayWinLensTip);
        vGun2PlayStateView = v.findViewById(R.id.vGun2PlayStateView);
        vGun3Container = v.findViewById(R.id.vGun3Container);
        vGun3VideoView = v.findViewById(R.id.vGun3VideoView);
        vGun3PlayWinLensTip = v.findViewById(R.id.vGun3PlayWinLensTip);
        vGun3PlayStateView = v.findViewById(R.id.vGun3PlayStateView);
        vGun4Container = v.findViewById(R.id.vGun4Container);
        vGun4VideoView = v.findViewById(R.id.vGun4VideoView);
        vGun4PlayWinLensTip = v.findViewById(R.id.vGun4PlayWinLensTip);
        vGun4PlayStateView = v.findViewById(R.id.vGun4PlayStateView);
    }
}
