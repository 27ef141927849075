/*
 * Binds the views of a layout with four video panes and a focus-zoom group to public fields, so
 * callers reach them without repeated lookups. The constructor does all the work, calling
 * findViewById once per field on the root it is given, and the holder keeps no other state. Panes
 * 2, 3 and the one suffixed Unit each group a FrameLayout, a TextureView, an IpcPlayStateView and
 * an image view. The first pane uses a SurfaceView and has no image view. The last four fields
 * hold a FocusZoomView, its container and two text views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhTfPlayUnitGunBallLand {
    /**
     * Layout resource paired with this holder. The constructor never inflates it, so the caller
     * inflates it and passes the root in.
     */
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_unit_gun_ball_land;

    public FrameLayout vVideoLayout;
    public SurfaceView vVideoSurface;
    public IpcPlayStateView vPlayState;

    public FrameLayout vVideoLayout2;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public AppCompatImageView vSwitchLocation;

    public FrameLayout vVideoLayout3;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;
    public AppCompatImageView vSwitchLocation3;

    public FrameLayout vVideoLayoutUnit;
    public TextureView vVideoSurfaceUnit;
    public IpcPlayStateView vPlayStateUnit;
    public AppCompatImageView vSwitchLocationUnit;

    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;

    /**
     * A missing id leaves its field null. A view of another type under a matching id throws
     * ClassCastException when it is assigned to the typed field.
     */
    public VhTfPlayUnitGunBallLand(View view) {
        vVideoLayout = view.findViewById(R.id.vVideoLayout);
        vVideoSurface = view.findViewById(R.id.vVideoSurface);
        vPlayState = view.findViewById(R.id.vPlayState);
        vVideoLayout2 = view.findViewById(R.id.vVideoLayout2);
        vVideoSurface2 = view.findViewById(R.id.vVideoSurface2);
        vPlayState2 = view.findViewById(R.id.vPlayState2);
        vSwitchLocation = view.findViewById(R.id.vSwitchLocation);
        vVideoLayout3 = view.findViewById(R.id.vVideoLayout3);
        vVideoSurface3 = view.findViewById(R.id.vVideoSurface3);
        vPlayState3 = view.findViewById(R.id.vPlayState3);
        vSwitchLocation3 = view.findViewById(R.id.vSwitchLocation3);
        vVideoLayoutUnit = view.findViewById(R.id.vVideoLayoutUnit);
        vVideoSurfaceUnit = view.findViewById(R.id.vVideoSurfaceUnit);
        vPlayStateUnit = view.findViewById(R.id.vPlayStateUnit);
        vSwitchLocationUnit = view.findViewById(R.id.vSwitchLocationUnit);
        vFocusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = view.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
    }
}
