/*
 * Binds the views of a layout with two video slots. Each slot holds a TextureView, an
 * IpcPlayStateView, a thumbnail flag and a selection image, and the second slot also carries an
 * AlarmZoneView. The layout further includes a drag layer with an icon, a click animation and an
 * AimLineView, a drop tip, and a zoom indicator. The constructor resolves each field once by id
 * from a root view and stores nothing else.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaMonoGunball {

    /**
     * Layout resource id for this holder. It is public, static and mutable, so a reassignment
     * applies to every reader.
     */
    public static int LAYOUT_RES = R.layout.layout_page_playarea_mono_gunball;

    public ConstraintLayout vContainer;
    public FrameLayout vVideoLayout;
    public TextureView vVideoSurface;
    public IpcPlayStateView vPlayState;
    public AppCompatImageView vThumbFlag;
    public AppCompatImageView vVideoSelect;
    public FrameLayout vSecondLayout;
    public TextureView vVideoSurface2;
    public AlarmZoneView vAlarmZone;
    public IpcPlayStateView vPlayState2;
    public AppCompatImageView vThumbFlag2;
    public AppCompatImageView vVideoSelect2;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    /**
     * Typed as AimLineView, not the UnitGunAimLineView used by the other holders. Code shared
     * between them cannot treat these aim-line fields as one type unless the two share a
     * supertype.
     */
    public AimLineView aimLineView;
    public FrameLayout vDropTipLayout;
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    /**
     * An id that is absent leaves its field null. A view of another class fails with
     * ClassCastException at that assignment.
     */
    public VhPlayareaMonoGunball(View root) {
        this.vContainer = root.findViewById(R.id.vContainer);
        this.vVideoLayout = root.findViewById(R.id.vVideoLayout);
        this.vVideoSurface = root.findViewById(R.id.vVideoSurface);
        this.vPlayState = root.findViewById(R.id.vPlayState);
        this.vThumbFlag = root.findViewById(R.id.vThumbFlag);
        this.vVideoSelect = root.findViewById(R.id.vVideoSelect);
        this.vSecondLayout = root.findViewById(R.id.vSecondLayout);
        this.vVideoSurface2 = root.findViewById(R.id.vVideoSurface2);
        this.vAlarmZone = root.findViewById(R.id.vAlarmZone);
        this.vPlayState2 = root.findViewById(R.id.vPlayState2);
        this.vThumbFlag2 = root.findViewById(R.id.vThumbFlag2);
        this.vVideoSelect2 = root.findViewById(R.id.vVideoSelect2);
        this.vDragLayout = root.findViewById(R.id.vDragLayout);
        this.vDragIcon = root.findViewById(R.id.vDragIcon);
        this.vClickAnim = root.findViewById(R.id.vClickAnim);
        this.aimLineView = root.findViewById(R.id.aimLineView);
        this.vDropTipLayout = root.findViewById(R.id.vDropTipLayout);
        this.clZoomTimes = root.findViewById(R.id.clZoomTimes);
        this.vPhysicalZoom = root.findViewById(R.id.vPhysicalZoom);
        this.vZoomTimes = root.findViewById(R.id.vZoomTimes);
    }
}
