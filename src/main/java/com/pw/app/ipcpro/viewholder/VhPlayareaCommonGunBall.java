/*
 * Gathers two video panes from one root view into public fields. The first is built around a
 * SurfaceView with a focus-zoom overlay, an AI colorize reminder and a play-state view. The second
 * is built around another SurfaceView with its own FrameLayout, plus an alarm zone, drag handle,
 * Lottie click animation, aim line, zoom-times badge, its own colorize reminder, a play-state view
 * and a drop-tip layout. Every lookup runs once in the constructor; a missing id leaves that field
 * null, and a type mismatch throws ClassCastException at the assignment.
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
import com.pw.app.ipcpro.widget.ai.AiColorizeRemindView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaCommonGunBall {
    public static int LAYOUT_RES = R.layout.layout_page_playarea_common_gun_ball;

    public SurfaceView svBall;

    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;
    public AiColorizeRemindView vAiColorizeRemindBall;
    public IpcPlayStateView vBall;

    /**
     * The second pane's views start here; unlike svBall, svGun has its own FrameLayout field.
     */
    public FrameLayout flSvGun;
    public SurfaceView svGun;

    public AlarmZoneView vAlarmZone;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    public AimLineView aimLineView;
    /**
     * vPhysicalZoom and vZoomTimes below are looked up from the root, not from this
     * ConstraintLayout, so they resolve wherever they sit in the tree.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    public AiColorizeRemindView vAiColorizeRemindGun;
    public IpcPlayStateView vGun;
    public FrameLayout vDropTipLayout;

    public VhPlayareaCommonGunBall(View view) {
        svBall = view.findViewById(R.id.svBall);

        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
        vAiColorizeRemindBall = view.findViewById(R.id.vAiColorizeRemindBall);
        vBall = view.findViewById(R.id.vBall);

        flSvGun = view.findViewById(R.id.flSvGun);
        svGun = view.findViewById(R.id.svGun);
        vAlarmZone = view.findViewById(R.id.vAlarmZone);
        vDragLayout = view.findViewById(R.id.vDragLayout);
        vDragIcon = view.findViewById(R.id.vDragIcon);
        vClickAnim = view.findViewById(R.id.vClickAnim);
        aimLineView = view.findViewById(R.id.aimLineView);
        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
        vAiColorizeRemindGun = view.findViewById(R.id.vAiColorizeRemindGun);
        vGun = view.findViewById(R.id.vGun);
        vDropTipLayout = view.findViewById(R.id.vDropTipLayout);
    }
}
