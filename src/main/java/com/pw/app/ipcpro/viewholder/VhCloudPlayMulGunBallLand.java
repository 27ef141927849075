/*
 * Binds the landscape multi-pane cloud-play layout. There is a main pane with video, zoom-factor
 * badge, unit-gun gesture guide, lens tip and play state. There are also two floating panes, ball
 * and unit gun, with video and play state only, and a linear container of four gun panes. One
 * constructor pass over a single inflated root fills every public field, and callers read them
 * afterwards. Unlike the portrait holder, the gun panes here carry no zoom-factor views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhCloudPlayMulGunBallLand {

    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_mul_gun_ball_land;



    /**
     * The root here is a FrameLayout, whereas the portrait holder's root is a ConstraintLayout. A
     * class mismatch in the layout throws ClassCastException during construction.
     */
    public FrameLayout vRootLayout;

    public FrameLayout vMainContainer;
    @NonNull
    public TextureView vMainVideoView;
    @NonNull
    public ConstraintLayout vMainZoomFactorLayout;
    @NonNull
    public AppCompatImageView vMainZoomFactorIcon;
    @NonNull
    public AppCompatTextView vMainZoomFactorText;
    public FrameLayout vMainUnitGunGestureLayout;
    public ImageView vMainUnitGunGestureGuide;
    @NonNull
    public AppCompatTextView vMainPlayWinLensTip;
    @NonNull
    public IpcPlayStateView vMainPlayStateView;





    // ball player
    public FrameLayout vBallFloatContainer;
    /**
     * The floating panes keep only video and play state, so they have no zoom badge or lens tip to
     * update.
     */
    @NonNull
    public TextureView vBallFloatVideoView;
    @NonNull
    public IpcPlayStateView vBallFloatPlayStateView;



    // unit gun player
    public FrameLayout vGunUnitFloatContainer;
    @NonNull
    public TextureView vGunUnitFloatVideoView;
    @NonNull
    public IpcPlayStateView vGunUnitFloatPlayStateView;


    // linear gun player
    public ConstraintLayout vGunLinearFloatContainer;



    /**
     * Gun pane field names match the portrait holder's for container, video, lens tip and play
     * state, so code shared between the two orientations can use these names. The zoom-factor
     * fields exist only in portrait.
     */
    public ConstraintLayout       vGun1Container;
    @NonNull
    public TextureView                   vGun1VideoView;
    @NonNull
    public AppCompatTextView             vGun1PlayWinLensTip;
    @NonNull
    public IpcPlayStateView              vGun1PlayStateView;



    public ConstraintLayout       vGun2Container;
    @NonNull
    public TextureView                   vGun2VideoView;
    @NonNull
    public AppCompatTextView             vGun2PlayWinLensTip;
    @NonNull
    public IpcPlayStateView              vGun2PlayStateView;


    public ConstraintLayout       vGun3Container;
    @NonNull
    public TextureView                   vGun3VideoView;
    @NonNull
    public AppCompatTextView             vGun3PlayWinLensTip;
    @NonNull
    public IpcPlayStateView              vGun3PlayStateView;


    public ConstraintLayout       vGun4Container;
    @NonNull
    public TextureView                   vGun4VideoView;
    @NonNull
    public AppCompatTextView             vGun4PlayWinLensTip;
    @NonNull
    public IpcPlayStateView              vGun4PlayStateView;


    /**
     * Every lookup searches only within root's subtree and does not depend on the others, so their
     * order matters only for readability.
     */
    public VhCloudPlayMulGunBallLand(@NonNull View root) {
        vRootLayout = root.findViewById(R.id.vRootLayout);


        vMainContainer = root.findViewById(R.id.vMainContainer);
        vMainVideoView = root.findViewById(R.id.vMainVideoView);
        vMainZoomFactorLayout = root.findViewById(R.id.vMainZoomFactorLayout);
        vMainZoomFactorIcon = root.findViewById(R.id.vMainZoomFactorIcon);
        vMainZoomFactorText = root.findViewById(R.id.vMainZoomFactorText);
        vMainUnitGunGestureLayout = root.findViewById(R.id.vMainUnitGunGestureLayout);

        vMainUnitGunGestureGuide = root.findViewById(R.id.vMainUnitGunGestureGuide);

        vMainPlayWinLensTip = root.findViewById(R.id.vMainPlayWinLensTip);
        vMainPlayStateView = root.findViewById(R.id.vMainPlayStateView);


        vBallFloatContainer = root.findViewById(R.id.vBallFloatContainer);
        vBallFloatVideoView = root.findViewById(R.id.vBallFloatVideoView);
        vBallFloatPlayStateView = root.findViewById(R.id.vBallFloatPlayStateView);


        vGunUnitFloatContainer = root.findViewById(R.id.vGunUnitFloatContainer);
        vGunUnitFloatVideoView = root.findViewById(R.id.vGunUnitFloatVideoView);
        vGunUnitFloatPlayStateView = root.findViewById(R.id.vGunUnitFloatPlayStateView);

        // Parent of the linear gun panes, resolved before them. Hiding it leaves the per-pane
        // fields bound.
        vGunLinearFloatContainer = root.findViewById(R.id.vGunLinearFloatContainer);


        vGun1Container = root.findViewById(R.id.vGun1Container);
        vGun1VideoView = root.findViewById(R.id.vGun1VideoView);
        vGun1PlayWinLensTip = root.findViewById(R.id.vGun1PlayWinLensTip);
        vGun1PlayStateView = root.findViewById(R.id.vGun1PlayStateView);


        vGun2Container = root.findViewById(R.id.vGun2Container);
        vGun2VideoView = root.findViewById(R.id.vGun2VideoView);
        vGun2PlayWinLensTip = root.findViewById(R.id.vGun2PlayWinLensTip);
        vGun2PlayStateView = root.findViewById(R.id.vGun2PlayStateView);


        vGun3Container = root.findViewById(R.id.vGun3Container);
        vGun3VideoView = root.findViewById(R.id.vGun3VideoView);
        vGun3PlayWinLensTip = root.findViewById(R.id.vGun3PlayWinLensTip);
        vGun3PlayStateView = root.findViewById(R.id.vGun3PlayStateView);


        // Gun 4 is the last pane. Adding one means a new field set, a new id set and a new lookup
        // block.
        vGun4Container = root.findViewById(R.id.vGun4Container);
        vGun4VideoView = root.findViewById(R.id.vGun4VideoView);
        vGun4PlayWinLensTip = root.findViewById(R.id.vGun4PlayWinLensTip);
        vGun4PlayStateView = root.findViewById(R.id.vGun4PlayStateView);
    }
}
