/*
 * Binds the views of one playback-area layout to typed public fields, so callers can reach each
 * video surface, play-state overlay and zoom control without repeated lookups. The constructor
 * resolves every field once from a given root view and keeps no reference to that root. The class
 * holds no other state and no behaviour.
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

public class VhPlayareaLandUnUnitGun {

    /**
     * Layout resource id paired with this holder. It is public, static and not final, so any code
     * can reassign it, and the change then applies to every reader at once.
     */
    public static int LAYOUT_RES = R.layout.layout_page_playarea_land_un_unit_gun;

    public ConstraintLayout vContainer;
    public ConstraintLayout vContainer1;
    public TextureView vVideoSurface;
    public IpcPlayStateView vPlayState;
    public ConstraintLayout vContainer2;
    public FrameLayout vLeftContainer;
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vRightContainer;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;
    public FrameLayout vVideoLayoutSmall;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public AppCompatImageView vSwitchLocation;
    public ConstraintLayout vZoomTimesLayout;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    /**
     * Each lookup searches root and its descendants. An id that is absent leaves its field null
     * rather than throwing. A view whose class does not match the field type fails with
     * ClassCastException at that assignment, because findViewById infers its return type from the
     * field it is assigned to.
     */
    public VhPlayareaLandUnUnitGun(View root) {
        this.vContainer = root.findViewById(R.id.vContainer);
        this.vContainer1 = root.findViewById(R.id.vContainer1);
        this.vVideoSurface = root.findViewById(R.id.vVideoSurface);
        this.vPlayState = root.findViewById(R.id.vPlayState);
        this.vContainer2 = root.findViewById(R.id.vContainer2);
        this.vLeftContainer = root.findViewById(R.id.vLeftContainer);
        this.vSurfaceLeft = root.findViewById(R.id.vSurfaceLeft);
        this.vPlayStateLeft = root.findViewById(R.id.vPlayStateLeft);
        this.vRightContainer = root.findViewById(R.id.vRightContainer);
        this.vSurfaceRight = root.findViewById(R.id.vSurfaceRight);
        this.vPlayStateRight = root.findViewById(R.id.vPlayStateRight);
        this.vVideoLayoutSmall = root.findViewById(R.id.vVideoLayoutSmall);
        this.vVideoSurface2 = root.findViewById(R.id.vVideoSurface2);
        this.vPlayState2 = root.findViewById(R.id.vPlayState2);
        this.vSwitchLocation = root.findViewById(R.id.vSwitchLocation);
        this.vZoomTimesLayout = root.findViewById(R.id.vZoomTimesLayout);
        this.vPhysicalZoom = root.findViewById(R.id.vPhysicalZoom);
        this.vZoomTimes = root.findViewById(R.id.vZoomTimes);
    }
}
