/*
 * Binds three video surfaces and their companion views from one root view to public fields. The
 * main SurfaceView has a focus-zoom overlay and a play-state view. A second SurfaceView has its
 * own ConstraintLayout and play-state view. A third SurfaceView comes with a FrameLayout, alarm
 * zone, drag handle, Lottie click animation, aim line, zoom-times badge, play-state view and
 * drop-tip layout. The constructor performs each findViewById once, and an id the root lacks
 * leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaFullTimeZoomGunBall {
    public static int LAYOUT_RES = R.layout.layout_page_playarea_full_time_zoom_gun_ball;

    public SurfaceView svBall;

    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;
    public IpcPlayStateView vPlayStateBall;

    public ConstraintLayout clBallS;
    public SurfaceView svBallS;
    public IpcPlayStateView vPlayStateBallS;

    /**
     * Typed as a plain View, so whatever view carries this id is accepted without a cast failure.
     */
    public View vSplith;
    public FrameLayout Gun;
    public SurfaceView svGun;

    public AlarmZoneView vAlarmZone;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    public AimLineView aimLineView;
    /**
     * vPhysicalZoom and vZoomTimes are looked up from the root rather than from this
     * ConstraintLayout, so their lookup does not depend on where they sit in the tree.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    public IpcPlayStateView vPlayStateGun;
    public FrameLayout vDropTipLayout;

    public VhPlayareaFullTimeZoomGunBall(View view) {
        svBall = view.findViewById(R.id.svBall);

        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
        vPlayStateBall = view.findViewById(R.id.vPlayStateBall);

        clBallS = view.findViewById(R.id.clBallS);
        svBallS = view.findViewById(R.id.svBallS);
        vPlayStateBallS = view.findViewById(R.id.vPlayStateBallS);

        vSplith = view.findViewById(R.id.vSplith);
        Gun = view.findViewById(R.id.Gun);
        svGun = view.findViewById(R.id.svGun);
        vAlarmZone = view.findViewById(R.id.vAlarmZone);
        vDragLayout = view.findViewById(R.id.vDragLayout);
        vDragIcon = view.findViewById(R.id.vDragIcon);
        vClickAnim = view.findViewById(R.id.vClickAnim);
        aimLineView = view.findViewById(R.id.aimLineView);
        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
        vPlayStateGun = view.findViewById(R.id.vPlayStateGun);
        vDropTipLayout = view.findViewById(R.id.vDropTipLayout);
    }
}
