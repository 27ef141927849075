/*
 * Caches the views of a play area with three video slots, read from one root view into public
 * fields. The first slot pairs a SurfaceView with a play-state view and an alarm zone, and comes
 * with a drag container, drag handle, Lottie click animation and aim line. The second and third
 * slots use TextureViews, each with its own play-state view and switch-location icon; only the
 * second has an alarm zone. A missing id leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaLandCommon {
    public static int LAYOUT_RES = R.layout.layout_page_playarea_land_common;

    public FrameLayout vAll;

    public ConstraintLayout rlPlayAreaLand;
    public FrameLayout vVideoLayout;
    /**
     * A SurfaceView here, while slots 2 and 3 use TextureView; each field type must match the
     * layout's view for its id, or the constructor throws ClassCastException.
     */
    public SurfaceView vVideoSurface;
    public IpcPlayStateView vPlayState;
    public AlarmZoneView vAlarmZone1;

    public FrameLayout vDragContainer;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    public AimLineView aimLineView;

    public FrameLayout vVideoLayout2;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public AlarmZoneView vAlarmZone2;
    public AppCompatImageView vSwitchLocation;

    public FrameLayout vVideoLayout3;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;
    public AppCompatImageView vSwitchLocation3;

    public VhPlayareaLandCommon(View view) {
        vAll = view.findViewById(R.id.vAll);
        rlPlayAreaLand = view.findViewById(R.id.rlPlayAreaLand);
        vVideoLayout = view.findViewById(R.id.vVideoLayout);
        vVideoSurface = view.findViewById(R.id.vVideoSurface);
        vPlayState = view.findViewById(R.id.vPlayState);
        vAlarmZone1 = view.findViewById(R.id.vAlarmZone1);

        vDragContainer = view.findViewById(R.id.vDragContainer);
        vDragLayout = view.findViewById(R.id.vDragLayout);
        vDragIcon = view.findViewById(R.id.vDragIcon);
        vClickAnim = view.findViewById(R.id.vClickAnim);
        aimLineView = view.findViewById(R.id.aimLineView);

        vVideoLayout2 = view.findViewById(R.id.vVideoLayout2);
        vVideoSurface2 = view.findViewById(R.id.vVideoSurface2);
        vPlayState2 = view.findViewById(R.id.vPlayState2);
        vAlarmZone2 = view.findViewById(R.id.vAlarmZone2);

        // Looked up separately from the second slot's other views but declared alongside them; the
        // order of lookups does not change any result.
        vSwitchLocation = view.findViewById(R.id.vSwitchLocation);

        vVideoLayout3 = view.findViewById(R.id.vVideoLayout3);
        vVideoSurface3 = view.findViewById(R.id.vVideoSurface3);
        vPlayState3 = view.findViewById(R.id.vPlayState3);
        vSwitchLocation3 = view.findViewById(R.id.vSwitchLocation3);
    }

}
