/*
 * Binds the views of a layout that pairs a full-size SurfaceView with three TextureView slots,
 * each slot with its own play-state overlay and switch-location image. Two AlarmZoneView overlays
 * are included, along with a drag layer holding an icon, a click animation and an aim line. Each
 * field is filled once by id from the given root. Callers then drive the views directly, and this
 * class keeps no other state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaLandUnitGunBall {

    /**
     * Layout resource id for this holder. It is static and not final, so reassigning it changes it
     * for every user of the class.
     */
    public static int LAYOUT_RES = R.layout.layout_page_playarea_land_unit_gun_ball;

    public FrameLayout vVideoLayout;
    public SurfaceView vVideoSurface;
    public IpcPlayStateView vPlayState;
    /**
     * vAlarmZone1 and vAlarmZone2 are separate views of the same type. One is resolved next to the
     * SurfaceView slot and the other next to the unit TextureView slot, so any change meant for
     * both has to be applied to each.
     */
    public AlarmZoneView vAlarmZone1;
    public FrameLayout vDragContainer;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    public UnitGunAimLineView vAimLine;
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
    public AlarmZoneView vAlarmZone2;
    public IpcPlayStateView vPlayStateUnit;
    public AppCompatImageView vSwitchLocationUnit;

    /**
     * Lookups are independent of one another. A missing id yields null, and a mismatched view
     * class yields ClassCastException.
     */
    public VhPlayareaLandUnitGunBall(View root) {
        this.vVideoLayout = root.findViewById(R.id.vVideoLayout);
        this.vVideoSurface = root.findViewById(R.id.vVideoSurface);
        this.vPlayState = root.findViewById(R.id.vPlayState);
        this.vAlarmZone1 = root.findViewById(R.id.vAlarmZone1);
        this.vDragContainer = root.findViewById(R.id.vDragContainer);
        this.vDragLayout = root.findViewById(R.id.vDragLayout);
        this.vDragIcon = root.findViewById(R.id.vDragIcon);
        this.vClickAnim = root.findViewById(R.id.vClickAnim);
        this.vAimLine = root.findViewById(R.id.vAimLine);
        this.vVideoLayout2 = root.findViewById(R.id.vVideoLayout2);
        this.vVideoSurface2 = root.findViewById(R.id.vVideoSurface2);
        this.vPlayState2 = root.findViewById(R.id.vPlayState2);
        this.vSwitchLocation = root.findViewById(R.id.vSwitchLocation);
        this.vVideoLayout3 = root.findViewById(R.id.vVideoLayout3);
        this.vVideoSurface3 = root.findViewById(R.id.vVideoSurface3);
        this.vPlayState3 = root.findViewById(R.id.vPlayState3);
        this.vSwitchLocation3 = root.findViewById(R.id.vSwitchLocation3);
        this.vVideoLayoutUnit = root.findViewById(R.id.vVideoLayoutUnit);
        this.vVideoSurfaceUnit = root.findViewById(R.id.vVideoSurfaceUnit);
        this.vAlarmZone2 = root.findViewById(R.id.vAlarmZone2);
        this.vPlayStateUnit = root.findViewById(R.id.vPlayStateUnit);
        this.vSwitchLocationUnit = root.findViewById(R.id.vSwitchLocationUnit);
    }
}
