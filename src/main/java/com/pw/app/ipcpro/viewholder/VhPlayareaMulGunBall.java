/*
 * Binds the widgets of one play area to public fields: a Ball pane and four numbered Gun panes
 * under a grid layout. The caller inflates the layout named by LAYOUT_RES and passes its root to
 * the constructor. The constructor resolves every field once by id. Nothing else in the class
 * reads or changes the fields afterward.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaMulGunBall {
    /**
     * LAYOUT_RES is static but not final, so any code can reassign it, and every later inflation
     * that reads it gets the new layout. Whatever layout it names must contain each id the
     * constructor looks up.
     */
    @LayoutRes
    public static int LAYOUT_RES = R.layout.layout_page_playarea_mul_gun_ball;

    /**
     * Fields are public, non-final and set only in the constructor. Each is null if its id is
     * absent from the tree passed in. Each keeps pointing at the view found then, even if that
     * part of the hierarchy is later replaced.
     */
    public ConstraintLayout vRootLayout;
    public ConstraintLayout vBallContainer;
    public TextureView vBallVideoView;
    public FrameLayout vBallFocusZoomContainer;
    public FocusZoomView vBallFocusZoomView;
    /**
     * Two fields declared on one line are still separate lookups with separate ids.
     * vFocusZoomGuide has no Ball prefix but is resolved like the other Ball pane widgets.
     */
    public AppCompatTextView vBallFocusZoomTipText, vFocusZoomGuide;
    public ConstraintLayout vBallZoomFactorLayout;
    public AppCompatImageView vBallZoomFactorIcon;
    public AppCompatTextView vBallZoomFactorText, vBallPlayWinLensTip;
    public IpcPlayStateView vBallPlayStateView;

    /**
     * The four Gun containers below are looked up from the same root v, not from inside this grid
     * layout, so their ids must be unique across the whole inflated tree.
     */
    public ConstraintLayout vGunGridRootLayout;
    /**
     * Slot 1 of four; each slot declares the same twelve widgets. The number sits in different
     * places (vGun1ZoomFactorText, vGunZoomFactorIcon1, vDragIcon1), so finding one slot's fields
     * means searching both spellings.
     */
    public ConstraintLayout vGun1Container;
    public TextureView vGun1VideoView;
    public FrameLayout vDragContainer1;
    public FrameLayout vDragLayout1;
    public AppCompatImageView vDragIcon1;
    public LottieAnimationView vClickAnim1;
    public UnitGunAimLineView vAimLine1;
    public ConstraintLayout vGun1ZoomFactorLayout;
    public AppCompatImageView vGunZoomFactorIcon1;
    public AppCompatTextView vGun1ZoomFactorText, vGun1PlayWinLensTip;
    public IpcPlayStateView vGun1PlayStateView;

    public ConstraintLayout vGun2Container;
    public TextureView vGun2VideoView;
    public FrameLayout vDragContainer2;
    public FrameLayout vDragLayout2;
    public AppCompatImageView vDragIcon2;
    public LottieAnimationView vClickAnim2;
    public UnitGunAimLineView vAimLine2;
    public ConstraintLayout vGun2ZoomFactorLayout;
    public AppCompatImageView vGunZoomFactorIcon2;
    public AppCompatTextView vGun2ZoomFactorText, vGun2PlayWinLensTip;
    public IpcPlayStateView vGun2PlayStateView;

    public ConstraintLayout vGun3Container;
    public TextureView vGun3VideoView;
    public FrameLayout vDragContainer3;
    public FrameLayout vDragLayout3;
    public AppCompatImageView vDragIcon3;
    public LottieAnimationView vClickAnim3;
    public UnitGunAimLineView vAimLine3;
    public ConstraintLayout vGun3ZoomFactorLayout;
    public AppCompatImageView vGunZoomFactorIcon3;
    public AppCompatTextView vGun3ZoomFactorText, vGun3PlayWinLensTip;
    public IpcPlayStateView vGun3PlayStateView;

    public ConstraintLayout vGun4Container;
    public TextureView vGun4VideoView;
    public FrameLayout vDragContainer4;
    public FrameLayout vDragLayout4;
    public AppCompatImageView vDragIcon4;
    public LottieAnimationView vClickAnim4;
    public UnitGunAimLineView vAimLine4;
    public ConstraintLayout vGun4ZoomFactorLayout;
    public AppCompatImageView vGunZoomFactorIcon4;
    public AppCompatTextView vGun4ZoomFactorText, vGun4PlayWinLensTip;
    public IpcPlayStateView vGun4PlayStateView;

    /**
     * v must be the root inflated from LAYOUT_RES, or an ancestor of it, because View.findViewById
     * searches only v and its descendants. A missing id gives null rather than an error. A view of
     * another class under a matching id fails with ClassCastException at the assignment, since the
     * generic result is cast to the field's type.
     */
    public VhPlayareaMulGunBall(View v) {
        // If v itself carries the id vRootLayout, findViewById returns v, so this field can be the
        // very view passed in.
        vRootLayout = v.findViewById(R.id.vRootLayout);
        vBallContainer = v.findViewById(R.id.vBallContainer);
        vBallVideoView = v.findViewById(R.id.vBallVideoView);
        vBallFocusZoomContainer = v.findViewById(R.id.vBallFocusZoomContainer);
        vBallFocusZoomView = v.findViewById(R.id.vBallFocusZoomView);
        vBallFocusZoomTipText = v.findViewById(R.id.vBallFocusZoomTipText);
        vFocusZoomGuide = v.findViewById(R.id.vFocusZoomGuide);
        vBallZoomFactorLayout = v.findViewById(R.id.vBallZoomFactorLayout);
        vBallZoomFactorIcon = v.findViewById(R.id.vBallZoomFactorIcon);
        vBallZoomFactorText = v.findViewById(R.id.vBallZoomFactorText);
        vBallPlayWinLensTip = v.findViewById(R.id.vBallPlayWinLensTip);
        vBallPlayStateView = v.findViewById(R.id.vBallPlayStateView);
        // Each lookup is independent and reads nothing set earlier, so the order of these
        // statements does not affect the result.
        vGunGridRootLayout = v.findViewById(R.id.vGunGridRootLayout);

        // Each Gun block repeats the same twelve lookups. A widget added to one slot in the layout
        // needs a field and a lookup in all four blocks to keep the slots alike.
        vGun1Container = v.findViewById(R.id.vGun1Container);
        vGun1VideoView = v.findViewById(R.id.vGun1VideoView);
        vDragContainer1 = v.findViewById(R.id.vDragContainer1);
        vDragLayout1 = v.findViewById(R.id.vDragLayout1);
        vDragIcon1 = v.findViewById(R.id.vDragIcon1);
        vClickAnim1 = v.findViewById(R.id.vClickAnim1);
        vAimLine1 = v.findViewById(R.id.vAimLine1);
        vGun1ZoomFactorLayout = v.findViewById(R.id.vGun1ZoomFactorLayout);
        vGunZoomFactorIcon1 = v.findViewById(R.id.vGunZoomFactorIcon1);
        vGun1ZoomFactorText = v.findViewById(R.id.vGun1ZoomFactorText);
        vGun1PlayWinLensTip = v.findViewById(R.id.vGun1PlayWinLensTip);
        vGun1PlayStateView = v.findViewById(R.id.vGun1PlayStateView);

        vGun2Container = v.findViewById(R.id.vGun2Container);
        vGun2VideoView = v.findViewById(R.id.vGun2VideoView);
        vDragContainer2 = v.findViewById(R.id.vDragContainer2);
        vDragLayout2 = v.findViewById(R.id.vDragLayout2);
        vDragIcon2 = v.findViewById(R.id.vDragIcon2);
        vClickAnim2 = v.findViewById(R.id.vClickAnim2);
        vAimLine2 = v.findViewById(R.id.vAimLine2);
        vGun2ZoomFactorLayout = v.findViewById(R.id.vGun2ZoomFactorLayout);
        vGunZoomFactorIcon2 = v.findViewById(R.id.vGunZoomFactorIcon2);
        vGun2ZoomFactorText = v.findViewById(R.id.vGun2ZoomFactorText);
        vGun2PlayWinLensTip = v.findViewById(R.id.vGun2PlayWinLensTip);
        vGun2PlayStateView = v.findViewById(R.id.vGun2PlayStateView);

        vGun3Container = v.findViewById(R.id.vGun3Container);
        vGun3VideoView = v.findViewById(R.id.vGun3VideoView);
        vDragContainer3 = v.findViewById(R.id.vDragContainer3);
        vDragLayout3 = v.findViewById(R.id.vDragLayout3);
        vDragIcon3 = v.findViewById(R.id.vDragIcon3);
        vClickAnim3 = v.findViewById(R.id.vClickAnim3);
        vAimLine3 = v.findViewById(R.id.vAimLine3);
        vGun3ZoomFactorLayout = v.findViewById(R.id.vGun3ZoomFactorLayout);
        vGunZoomFactorIcon3 = v.findViewById(R.id.vGunZoomFactorIcon3);
        vGun3ZoomFactorText = v.findViewById(R.id.vGun3ZoomFactorText);
        vGun3PlayWinLensTip = v.findViewById(R.id.vGun3PlayWinLensTip);
        vGun3PlayStateView = v.findViewById(R.id.vGun3PlayStateView);

        // Slot 4 is resolved last. If a lookup here throws, the object is never constructed, so
        // the fields set above are never seen by the caller.
        vGun4Container = v.findViewById(R.id.vGun4Container);
        vGun4VideoView = v.findViewById(R.id.vGun4VideoView);
        vDragContainer4 = v.findViewById(R.id.vDragContainer4);
        vDragLayout4 = v.findViewById(R.id.vDragLayout4);
        vDragIcon4 = v.findViewById(R.id.vDragIcon4);
        vClickAnim4 = v.findViewById(R.id.vClickAnim4);
        vAimLine4 = v.findViewById(R.id.vAimLine4);
        vGun4ZoomFactorLayout = v.findViewById(R.id.vGun4ZoomFactorLayout);
        vGunZoomFactorIcon4 = v.findViewById(R.id.vGunZoomFactorIcon4);
        vGun4ZoomFactorText = v.findViewById(R.id.vGun4ZoomFactorText);
        vGun4PlayWinLensTip = v.findViewById(R.id.vGun4PlayWinLensTip);
        vGun4PlayStateView = v.findViewById(R.id.vGun4PlayStateView);
    }
}
