/*
 * Binds the multi-pane cloud-play layout: one ball pane and four gun panes. Each pane is made of a
 * container, a TextureView for video, a zoom-factor badge (layout, icon and text), a lens tip text
 * and an IpcPlayStateView. The constructor resolves every view from one root in a single pass, and
 * callers use the public fields afterwards. The panes are separate named fields rather than
 * arrays, so code that handles every gun must name each numbered field.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhCloudPlayMulGunBall {
    /**
     * This is the layout to inflate for the root. Its ids must match the lookups in the
     * constructor one for one.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_mul_gun_ball;

    public ConstraintLayout vRootLayout;
    public ConstraintLayout vBallContainer;

    @NonNull
    public TextureView vBallVideoView;

    @NonNull
    public ConstraintLayout vBallZoomFactorLayout;

    @NonNull
    public AppCompatImageView vBallZoomFactorIcon;

    @NonNull
    public AppCompatTextView vBallZoomFactorText;

    @NonNull
    public AppCompatTextView vBallPlayWinLensTip;

    @NonNull
    public IpcPlayStateView vBallPlayStateView;


    /**
     * The grid root is looked up on its own, apart from the per-pane containers, so the gun panes
     * can be reached as one view as well as one by one.
     */
    public ConstraintLayout vGunGridRootLayout;
    

    /**
     * Each gun pane repeats the ball pane's six views under a numbered id, from 1 to 4.
     */
    public ConstraintLayout vGun1Container;

    @NonNull
    public TextureView vGun1VideoView;

    @NonNull
    public ConstraintLayout vGun1ZoomFactorLayout;

    /**
     * Icon fields put the number last (vGunZoomFactorIcon1), while the other gun fields put it
     * after "Gun". Keep that spelling when matching ids or adding a pane.
     */
    @NonNull
    public AppCompatImageView vGunZoomFactorIcon1;

    @NonNull
    public AppCompatTextView vGun1ZoomFactorText;

    @NonNull
    public AppCompatTextView vGun1PlayWinLensTip;

    @NonNull
    public IpcPlayStateView vGun1PlayStateView;



    public ConstraintLayout vGun2Container;

    @NonNull
    public TextureView vGun2VideoView;

    @NonNull
    public ConstraintLayout vGun2ZoomFactorLayout;

    @NonNull
    public AppCompatImageView vGunZoomFactorIcon2;

    @NonNull
    public AppCompatTextView vGun2ZoomFactorText;

    @NonNull
    public AppCompatTextView vGun2PlayWinLensTip;

    @NonNull
    public IpcPlayStateView vGun2PlayStateView;


    public ConstraintLayout vGun3Container;

    @NonNull
    public TextureView vGun3VideoView;

    @NonNull
    public ConstraintLayout vGun3ZoomFactorLayout;

    @NonNull
    public AppCompatImageView vGunZoomFactorIcon3;

    @NonNull
    public AppCompatTextView vGun3ZoomFactorText;

    @NonNull
    public AppCompatTextView vGun3PlayWinLensTip;

    @NonNull
    public IpcPlayStateView vGun3PlayStateView;


    public ConstraintLayout vGun4Container;

    @NonNull
    public TextureView vGun4VideoView;

    @NonNull
    public ConstraintLayout vGun4ZoomFactorLayout;

    @NonNull
    public AppCompatImageView vGunZoomFactorIcon4;

    @NonNull
    public AppCompatTextView vGun4ZoomFactorText;

    @NonNull
    public AppCompatTextView vGun4PlayWinLensTip;

    @NonNull
    public IpcPlayStateView vGun4PlayStateView;


    /**
     * Each lookup is independent, so their order affects only readability. However, a layout view
     * whose class differs from its field type throws ClassCastException at that lookup.
     */
    public VhCloudPlayMulGunBall(@NonNull View root) {
        vRootLayout = root.findViewById(R.id.vRootLayout);
        vBallContainer = root.findViewById(R.id.vBallContainer);
        vBallVideoView = root.findViewById(R.id.vBallVideoView);
        vBallZoomFactorLayout = root.findViewById(R.id.vBallZoomFactorLayout);
        vBallZoomFactorIcon = root.findViewById(R.id.vBallZoomFactorIcon);
        vBallZoomFactorText = root.findViewById(R.id.vBallZoomFactorText);
        vBallPlayWinLensTip = root.findViewById(R.id.vBallPlayWinLensTip);
        vBallPlayStateView = root.findViewById(R.id.vBallPlayStateView);


        vGunGridRootLayout = root.findViewById(R.id.vGunGridRootLayout);

        vGun1Container = root.findViewById(R.id.vGun1Container);
        vGun1VideoView = root.findViewById(R.id.vGun1VideoView);
        vGun1ZoomFactorLayout = root.findViewById(R.id.vGun1ZoomFactorLayout);
        vGunZoomFactorIcon1 = root.findViewById(R.id.vGunZoomFactorIcon1);
        vGun1ZoomFactorText = root.findViewById(R.id.vGun1ZoomFactorText);
        vGun1PlayWinLensTip = root.findViewById(R.id.vGun1PlayWinLensTip);
        vGun1PlayStateView = root.findViewById(R.id.vGun1PlayStateView);

        vGun2Container = root.findViewById(R.id.vGun2Container);
        vGun2VideoView = root.findViewById(R.id.vGun2VideoView);
        vGun2ZoomFactorLayout = root.findViewById(R.id.vGun2ZoomFactorLayout);
        vGunZoomFactorIcon2 = root.findViewById(R.id.vGunZoomFactorIcon2);
        vGun2ZoomFactorText = root.findViewById(R.id.vGun2ZoomFactorText);
        vGun2PlayWinLensTip = root.findViewById(R.id.vGun2PlayWinLensTip);
        vGun2PlayStateView = root.findViewById(R.id.vGun2PlayStateView);

        vGun3Container = root.findViewById(R.id.vGun3Container);
        vGun3VideoView = root.findViewById(R.id.vGun3VideoView);
        vGun3ZoomFactorLayout = root.findViewById(R.id.vGun3ZoomFactorLayout);
        vGunZoomFactorIcon3 = root.findViewById(R.id.vGunZoomFactorIcon3);
        vGun3ZoomFactorText = root.findViewById(R.id.vGun3ZoomFactorText);
        vGun3PlayWinLensTip = root.findViewById(R.id.vGun3PlayWinLensTip);
        vGun3PlayStateView = root.findViewById(R.id.vGun3PlayStateView);

        // Gun 4 is the last pane. A fifth one would need new fields, new layout ids and a new
        // lookup block here.
        vGun4Container = root.findViewById(R.id.vGun4Container);
        vGun4VideoView = root.findViewById(R.id.vGun4VideoView);
        vGun4ZoomFactorLayout = root.findViewById(R.id.vGun4ZoomFactorLayout);
        vGunZoomFactorIcon4 = root.findViewById(R.id.vGunZoomFactorIcon4);
        vGun4ZoomFactorText = root.findViewById(R.id.vGun4ZoomFactorText);
        vGun4PlayWinLensTip = root.findViewById(R.id.vGun4PlayWinLensTip);
        vGun4PlayStateView = root.findViewById(R.id.vGun4PlayStateView);
    }
}
