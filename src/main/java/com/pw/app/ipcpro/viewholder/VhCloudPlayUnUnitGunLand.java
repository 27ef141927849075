/*
 * Caches the views of a landscape cloud playback layout. The constructor looks up a main surface,
 * a left/right pair under vContainer2, a small switchable slot and a zoom indicator, one
 * findViewById call per field. Every surface here is a TextureView, each paired with its own
 * IpcPlayStateView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhCloudPlayUnUnitGunLand {
    /**
     * Layout expected to hold every id below. It is static and non-final, so it can be reassigned
     * at runtime.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_un_unit_gun_land;

    public ConstraintLayout vContainer;
    public ConstraintLayout vContainer1;
    public TextureView vVideoSurface;
    public IpcPlayStateView vPlayState;

    public ConstraintLayout vContainer2;
    public FrameLayout vLeftContainer;  //底部　第1路-父布局
    public TextureView vSurfaceLeft;  //底部　第1路
    public IpcPlayStateView vPlayStateLeft;  //底部　第1路
    public FrameLayout vRightContainer;  //底部　第2路-父布局
    public TextureView vSurfaceRight;  //底部　第2路
    public IpcPlayStateView vPlayStateRight;  //底部　第二路

    public FrameLayout vVideoLayoutSmall;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    /**
     * The small slot's image and the zoom trio that follows are plain references. Their click and
     * text handling live with whoever uses this holder.
     */
    public AppCompatImageView vSwitchLocation;

    public ConstraintLayout vZoomTimesLayout;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    /**
     * Missing ids leave null fields, and a class mismatch between the found view and the field
     * type throws ClassCastException on assignment.
     */
    public VhCloudPlayUnUnitGunLand(View rootView) {
        vContainer = rootView.findViewById(R.id.vContainer);
        vContainer1 = rootView.findViewById(R.id.vContainer1);
        vVideoSurface = rootView.findViewById(R.id.vVideoSurface);
        vPlayState = rootView.findViewById(R.id.vPlayState);

        vContainer2 = rootView.findViewById(R.id.vContainer2);
        vLeftContainer = rootView.findViewById(R.id.vLeftContainer);
        vSurfaceLeft = rootView.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = rootView.findViewById(R.id.vPlayStateLeft);
        vRightContainer = rootView.findViewById(R.id.vRightContainer);
        vSurfaceRight = rootView.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = rootView.findViewById(R.id.vPlayStateRight);

        vVideoLayoutSmall = rootView.findViewById(R.id.vVideoLayoutSmall);
        vVideoSurface2 = rootView.findViewById(R.id.vVideoSurface2);
        vPlayState2 = rootView.findViewById(R.id.vPlayState2);
        vSwitchLocation = rootView.findViewById(R.id.vSwitchLocation);
        vZoomTimesLayout = rootView.findViewById(R.id.vZoomTimesLayout);
        vPhysicalZoom = rootView.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = rootView.findViewById(R.id.vZoomTimes);
    }
}
