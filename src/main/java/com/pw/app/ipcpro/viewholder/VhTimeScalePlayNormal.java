/*
 * Binds a single player, made of a FrameLayout, a SurfaceView and an IpcPlayStateView, plus the
 * zoom indicator group from the normal time scale play layout.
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

public class VhTimeScalePlayNormal {
    /**
     * VhTimeScalePlayGunBall reads this same resource and additionally looks up a second player
     * set.
     */
    public static int LAYOUT_RES = R.layout.layout_page_time_scale_play_normal;

    public FrameLayout vLayout1;
    public SurfaceView vSurface1;
    public IpcPlayStateView vPlayState1;

    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    /**
     * Only the first player's ids are looked up, so any second player in the layout is not bound
     * by this holder.
     */
    public VhTimeScalePlayNormal(View view) {
        vLayout1 = view.findViewById(R.id.vLayout1);
        vSurface1 = view.findViewById(R.id.vSurface1);
        vPlayState1 = view.findViewById(R.id.vPlayState1);

        clZoomTimes = view.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = view.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = view.findViewById(R.id.vZoomTimes);
    }
}
