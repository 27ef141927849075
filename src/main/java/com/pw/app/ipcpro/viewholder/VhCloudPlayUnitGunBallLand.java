/*
 * Caches the views of a landscape cloud playback page. It has a main SurfaceView slot, three
 * TextureView slots (2, 3 and unit), each with a state view and a switch image, and a focus-zoom
 * overlay. The constructor resolves them in that order from the given root.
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

public class VhCloudPlayUnitGunBallLand {
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_unit_gun_ball_land;

    public FrameLayout vVideoLayout;
    /**
     * Only this main slot is a SurfaceView, while slots 2, 3 and unit are TextureViews, so shared
     * binding code must cope with both types.
     */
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

    /**
     * The unit slot follows the same layout, surface, state and switch-image pattern as slots 2
     * and 3. Each image is a separate reference, so a handler set on one does not affect the
     * others.
     */
    public FrameLayout vVideoLayoutUnit;
    public TextureView vVideoSurfaceUnit;
    public IpcPlayStateView vPlayStateUnit;
    public AppCompatImageView vSwitchLocationUnit;

    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;

    public AppCompatTextView vFocusZoomTipText, vFocusZoomGuide;

    /**
     * Absent ids leave fields null, and a wrong view class throws ClassCastException at
     * assignment.
     */
    public VhCloudPlayUnitGunBallLand(View rootView) {
        vVideoLayout = rootView.findViewById(R.id.vVideoLayout);
        vVideoSurface = rootView.findViewById(R.id.vVideoSurface);
        vPlayState = rootView.findViewById(R.id.vPlayState);

        vVideoLayout2 = rootView.findViewById(R.id.vVideoLayout2);
        vVideoSurface2 = rootView.findViewById(R.id.vVideoSurface2);
        vPlayState2 = rootView.findViewById(R.id.vPlayState2);
        vSwitchLocation = rootView.findViewById(R.id.vSwitchLocation);

        vVideoLayout3 = rootView.findViewById(R.id.vVideoLayout3);
        vVideoSurface3 = rootView.findViewById(R.id.vVideoSurface3);
        vPlayState3 = rootView.findViewById(R.id.vPlayState3);
        vSwitchLocation3 = rootView.findViewById(R.id.vSwitchLocation3);

        vVideoLayoutUnit = rootView.findViewById(R.id.vVideoLayoutUnit);
        vVideoSurfaceUnit = rootView.findViewById(R.id.vVideoSurfaceUnit);
        vPlayStateUnit = rootView.findViewById(R.id.vPlayStateUnit);
        vSwitchLocationUnit = rootView.findViewById(R.id.vSwitchLocationUnit);

        vFocusZoomContainer = rootView.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = rootView.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = rootView.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = rootView.findViewById(R.id.vFocusZoomGuide);
    }
}
