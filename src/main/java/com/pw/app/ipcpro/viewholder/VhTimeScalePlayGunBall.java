/*
 * Binds two parallel players from the normal time scale play layout. Each player is a FrameLayout
 * parent, a SurfaceView and an IpcPlayStateView. The holder also binds the zoom indicator group,
 * and everything is resolved by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhTimeScalePlayGunBall {
    /**
     * VhTimeScalePlayNormal reads the same resource. This holder also reads the vLayout2 set,
     * which stays null if the inflated layout lacks those ids.
     */
    public static int LAYOUT_RES = R.layout.layout_page_time_scale_play_normal;

    /**
     * Fields ending in 1 and 2 form matching triples of parent, surface and state view, one triple
     * per player.
     */
    public FrameLayout vLayout1;
    public SurfaceView vSurface1;
    public IpcPlayStateView vPlayState1;

    public FrameLayout vLayout2;
    public SurfaceView vSurface2;
    public IpcPlayStateView vPlayState2;

    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public VhTimeScalePlayGunBall(View view) {
        vLayout1 = view.findViewById(R.id.vLayout1);
        vSurface1 = view.findViewById(R.id.vSurface1);
        vPlayState1 = view.findViewById(R.id.vPlayState1);

        vLayout2 = view.findViewById(R.id.vLayout2);
        vSurface2 = view.findViewById(R.id.vSurface2);
        vPlayState2 = view.findViewById(R.id.vPlayState2);

        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
    }
}
