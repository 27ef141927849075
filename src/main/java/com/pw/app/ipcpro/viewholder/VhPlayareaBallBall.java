/*
 * Caches, from one root view, two parallel groups of child views. Each group has a SurfaceView,
 * its FrameLayout, a drag layout and icon, a Lottie click animation and an IpcPlayStateView; the
 * second group also has an alarm-zone overlay and a drop-tip layout. The constructor does every
 * lookup once, so callers reach the views through public fields instead of repeating findViewById.
 * A lookup gives null when the root lacks that id, and throws ClassCastException when the found
 * view is not of the field's type.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaBallBall {
    public static int LAYOUT_RES = R.layout.layout_page_playarea_ball_ball;

    public SurfaceView svBall;
    public FrameLayout flSvBall;
    public FrameLayout vDragLayoutForBall;
    public AppCompatImageView vDragIconForBall;
    public LottieAnimationView vClickAnimForBall;
    public IpcPlayStateView vBall;

    /**
     * Second group; the first group's drag and click fields carry the ForBall suffix so their
     * names stay distinct from these.
     */
    public FrameLayout flSvGun;
    public SurfaceView svGun;
    public AlarmZoneView vAlarmZone;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    public IpcPlayStateView vGun;
    public FrameLayout vDropTipLayout;

    public VhPlayareaBallBall(View view) {
        svBall = view.findViewById(R.id.svBall);
        flSvBall = view.findViewById(R.id.flSvBall);
        vDragLayoutForBall = view.findViewById(R.id.vDragLayoutForBall);
        vDragIconForBall = view.findViewById(R.id.vDragIconForBall);
        vClickAnimForBall = view.findViewById(R.id.vClickAnimForBall);
        vBall = view.findViewById(R.id.vBall);
        flSvGun = view.findViewById(R.id.flSvGun);
        svGun = view.findViewById(R.id.svGun);
        vAlarmZone = view.findViewById(R.id.vAlarmZone);
        vDragLayout = view.findViewById(R.id.vDragLayout);
        vDragIcon = view.findViewById(R.id.vDragIcon);
        vClickAnim = view.findViewById(R.id.vClickAnim);
        vGun = view.findViewById(R.id.vGun);
        vDropTipLayout = view.findViewById(R.id.vDropTipLayout);
    }
}
