/*
 * Caches the widgets of the portrait page that shows one Ball window above a grid of four Gun
 * windows. Every window repeats the same group: a container, a TextureView for frames, a zoom
 * factor layout with an icon and a text, a lens tip text, and a play state view. The constructor
 * fills all fields from one root in a single pass. Nothing else runs here, so any show, hide or
 * update logic lives in the callers.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhTfPlayMulGunBall {
    // 布局文件
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_mul_gun_ball;
    /**
     * vRootLayout is the outermost ConstraintLayout. The Ball container and the Gun grid are
     * looked up separately, so either can be changed without walking the tree.
     */
    public ConstraintLayout vRootLayout;
    public ConstraintLayout vBallContainer;
    public TextureView vBallVideoView;
    public ConstraintLayout vBallZoomFactorLayout;
    public AppCompatImageView vBallZoomFactorIcon;
    public AppCompatTextView vBallZoomFactorText;
    /**
     * Each window has its own lens tip text. It sits next to the play state view, so a message can
     * be shown per window rather than once for the whole page.
     */
    public AppCompatTextView vBallPlayWinLensTip;
    public IpcPlayStateView vBallPlayStateView;
    /**
     * vGunGridRootLayout holds the four Gun containers. Hiding it removes all four Gun windows at
     * once, while the Ball window stays untouched.
     */
    public ConstraintLayout vGunGridRootLayout;
    public ConstraintLayout vGun1Container;
    public TextureView vGun1VideoView;
    public ConstraintLayout vGun1ZoomFactorLayout;
    /**
     * The icon fields put the digit last (vGunZoomFactorIcon1), unlike their sibling fields
     * (vGun1ZoomFactorText). The matching ids follow the same pattern, so a rename must change the
     * field and the layout id together.
     */
    public AppCompatImageView vGunZoomFactorIcon1;
    public AppCompatTextView vGun1ZoomFactorText;
    public AppCompatTextView vGun1PlayWinLensTip;
    public IpcPlayStateView vGun1PlayStateView;
    public ConstraintLayout vGun2Container;
    public TextureView vGun2VideoView;
    public ConstraintLayout vGun2ZoomFactorLayout;
    public AppCompatImageView vGunZoomFactorIcon2;
    public AppCompatTextView vGun2ZoomFactorText;
    public AppCompatTextView vGun2PlayWinLensTip;
    public IpcPlayStateView vGun2PlayStateView;
    public ConstraintLayout vGun3Container;
    public TextureView vGun3VideoView;
    public ConstraintLayout vGun3ZoomFactorLayout;
    public AppCompatImageView vGunZoomFactorIcon3;
    public AppCompatTextView vGun3ZoomFactorText;
    public AppCompatTextView vGun3PlayWinLensTip;
    public IpcPlayStateView vGun3PlayStateView;
    public ConstraintLayout vGun4Container;
    public TextureView vGun4VideoView;
    public ConstraintLayout vGun4ZoomFactorLayout;
    public AppCompatImageView vGunZoomFactorIcon4;
    public AppCompatTextView vGun4ZoomFactorText;
    public AppCompatTextView vGun4PlayWinLensTip;
    public IpcPlayStateView vGun4PlayStateView;

    /**
     * Fields are assigned in declaration order: Ball first, then Gun 1 to Gun 4. A new field needs
     * both a declaration and a line here, or it stays null.
     */
    public VhTfPlayMulGunBall(View view) {
        vRootLayout = view.findViewById(R.id.vRootLayout);
        vBallContainer = view.findViewById(R.id.vBallContainer);
        vBallVideoView = view.findViewById(R.id.vBallVideoView);
        vBallZoomFactorLayout = view.findViewById(R.id.vBallZoomFactorLayout);
        vBallZoomFactorIcon = view.findViewById(R.id.vBallZoomFactorIcon);
        vBallZoomFactorText = view.findViewById(R.id.vBallZoomFactorText);
        vBallPlayWinLensTip = view.findViewById(R.id.vBallPlayWinLensTip);
        vBallPlayStateView = view.findViewById(R.id.vBallPlayStateView);
        // Each Gun group is looked up from the same root as the Ball group. findViewById returns
        // the first match in the subtree, so the ids must stay unique within this layout.
        vGunGridRootLayout = view.findViewById(R.id.vGunGridRootLayout);
        vGun1Container = view.findViewById(R.id.vGun1Container);
        vGun1VideoView = view.findViewById(R.id.vGun1VideoView);
        vGun1ZoomFactorLayout = view.findViewById(R.id.vGun1ZoomFactorLayout);
        vGunZoomFactorIcon1 = view.findViewById(R.id.vGunZoomFactorIcon1);
        vGun1ZoomFactorText = view.findViewById(R.id.vGun1ZoomFactorText);
        vGun1PlayWinLensTip = view.findViewById(R.id.vGun1PlayWinLensTip);
        vGun1PlayStateView = view.findViewById(R.id.vGun1PlayStateView);
        vGun2Container = view.findViewById(R.id.vGun2Container);
        vGun2VideoView = view.findViewById(R.id.vGun2VideoView);
        vGun2ZoomFactorLayout = view.findViewById(R.id.vGun2ZoomFactorLayout);
        vGunZoomFactorIcon2 = view.findViewById(R.id.vGunZoomFactorIcon2);
        vGun2ZoomFactorText = view.findViewById(R.id.vGun2ZoomFactorText);
        vGun2PlayWinLensTip = view.findViewById(R.id.vGun2PlayWinLensTip);
        vGun2PlayStateView = view.findViewById(R.id.vGun2PlayStateView);
        vGun3Container = view.findViewById(R.id.vGun3Container);
        vGun3VideoView = view.findViewById(R.id.vGun3VideoView);
        vGun3ZoomFactorLayout = view.findViewById(R.id.vGun3ZoomFactorLayout);
        vGunZoomFactorIcon3 = view.findViewById(R.id.vGunZoomFactorIcon3);
        vGun3ZoomFactorText = view.findViewById(R.id.vGun3ZoomFactorText);
        vGun3PlayWinLensTip = view.findViewById(R.id.vGun3PlayWinLensTip);
        vGun3PlayStateView = view.findViewById(R.id.vGun3PlayStateView);
        vGun4Container = view.findViewById(R.id.vGun4Container);
        vGun4VideoView = view.findViewById(R.id.vGun4VideoView);
        vGun4ZoomFactorLayout = view.findViewById(R.id.vGun4ZoomFactorLayout);
        vGunZoomFactorIcon4 = view.findViewById(R.id.vGunZoomFactorIcon4);
        vGun4ZoomFactorText = view.findViewById(R.id.vGun4ZoomFactorText);
        vGun4PlayWinLensTip = view.findViewById(R.id.vGun4PlayWinLensTip);
        vGun4PlayStateView = view.findViewById(R.id.vGun4PlayStateView);

    }
}
