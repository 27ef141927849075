/*
 * Caches the widgets of the landscape page with one large main window and several floating
 * windows. The main window has a zoom factor badge, a gesture guide area, a lens tip and a play
 * state view. The floating parts are a Ball window, a single Gun window and a row of four small
 * Gun windows. The constructor resolves every field once from the given root. No layout or
 * visibility state is kept here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhTfPlayMulGunBallLand {
    // 横屏布局文件
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_mul_gun_ball_land;
    /**
     * In this landscape variant the root is a FrameLayout rather than a ConstraintLayout. The
     * floating containers can therefore overlap the main window in stacking order.
     */
    public FrameLayout vRootLayout;
    public FrameLayout vMainContainer;
    public TextureView vMainVideoView;
    public ConstraintLayout vMainZoomFactorLayout;
    public AppCompatImageView vMainZoomFactorIcon;
    public AppCompatTextView vMainZoomFactorText;
    /**
     * The gesture layout and guide image belong only to the main window. None of the floating
     * windows has gesture or zoom badge widgets.
     */
    public FrameLayout vMainUnitGunGestureLayout;
    public ImageView vMainUnitGunGestureGuide;
    public AppCompatTextView vMainPlayWinLensTip;
    public IpcPlayStateView vMainPlayStateView;

    /**
     * The Ball float window and the single Gun float window each keep only a container, a
     * TextureView and a play state view. They have no zoom badge and no lens tip.
     */
    public FrameLayout vBallFloatContainer;
    public TextureView vBallFloatVideoView;
    public IpcPlayStateView vBallFloatPlayStateView;
    public FrameLayout vGunUnitFloatContainer;
    public TextureView vGunUnitFloatVideoView;
    public IpcPlayStateView vGunUnitFloatPlayStateView;

    /**
     * vGunLinearFloatContainer holds the four Gun slots as one group. Hiding it hides every slot
     * together.
     */
    public ConstraintLayout vGunLinearFloatContainer;
    /**
     * Each Gun slot here keeps only a container, a video view, a lens tip and a play state view.
     * Unlike the portrait grid, there is no zoom badge.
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
     * Lookups follow declaration order: the main window, then the floats, then the four Gun slots.
     * A changed element type in the layout makes the matching line throw ClassCastException.
     */
    public VhTfPlayMulGunBallLand(View view) {
        vRootLayout = view.findViewById(R.id.vRootLayout);
        vMainContainer = view.findViewById(R.id.vMainContainer);
        vMainVideoView = view.findViewById(R.id.vMainVideoView);
        vMainZoomFactorLayout = view.findViewById(R.id.vMainZoomFactorLayout);
        vMainZoomFactorIcon = view.findViewById(R.id.vMainZoomFactorIcon);
        vMainZoomFactorText = view.findViewById(R.id.vMainZoomFactorText);
        vMainUnitGunGestureLayout = view.findViewById(R.id.vMainUnitGunGestureLayout);
        vMainUnitGunGestureGuide = view.findViewById(R.id.vMainUnitGunGestureGuide);
        vMainPlayWinLensTip = view.findViewById(R.id.vMainPlayWinLensTip);
        vMainPlayStateView = view.findViewById(R.id.vMainPlayStateView);
        vBallFloatContainer = view.findViewById(R.id.vBallFloatContainer);
        vBallFloatVideoView = view.findViewById(R.id.vBallFloatVideoView);
        vBallFloatPlayStateView = view.findViewById(R.id.vBallFloatPlayStateView);
        vGunUnitFloatContainer = view.findViewById(R.id.vGunUnitFloatContainer);
        vGunUnitFloatVideoView = view.findViewById(R.id.vGunUnitFloatVideoView);
        vGunUnitFloatPlayStateView = view.findViewById(R.id.vGunUnitFloatPlayStateView);
        vGunLinearFloatContainer = view.findViewById(R.id.vGunLinearFloatContainer);
        vGun1Container = view.findViewById(R.id.vGun1Container);
        vGun1VideoView = view.findViewById(R.id.vGun1VideoView);
        vGun1PlayWinLensTip = view.findViewById(R.id.vGun1PlayWinLensTip);
        vGun1PlayStateView = view.findViewById(R.id.vGun1PlayStateView);
        vGun2Container = view.findViewById(R.id.vGun2Container);
        vGun2VideoView = view.findViewById(R.id.vGun2VideoView);
        vGun2PlayWinLensTip = view.findViewById(R.id.vGun2PlayWinLensTip);
        vGun2PlayStateView = view.findViewById(R.id.vGun2PlayStateView);
        vGun3Container = view.findViewById(R.id.vGun3Container);
        vGun3VideoView = view.findViewById(R.id.vGun3VideoView);
        vGun3PlayWinLensTip = view.findViewById(R.id.vGun3PlayWinLensTip);
        vGun3PlayStateView = view.findViewById(R.id.vGun3PlayStateView);
        vGun4Container = view.findViewById(R.id.vGun4Container);
        vGun4VideoView = view.findViewById(R.id.vGun4VideoView);
        vGun4PlayWinLensTip = view.findViewById(R.id.vGun4PlayWinLensTip);
        vGun4PlayStateView = view.findViewById(R.id.vGun4PlayStateView);

    }
}
