/*
 * Caches the views of the layout named by LAYOUT_RES in public fields, all looked up once in the
 * constructor. vContainer1 comes with a single TextureView and IpcPlayStateView. vContainer2 comes
 * with left and right FrameLayouts, each holding a surface and a state view. A small FrameLayout
 * follows with a second surface, its state view and an image named vSwitchLocation. One zoom
 * badge, an image and a text in a ConstraintLayout, ends the list, unlike the top and bottom
 * badges of VhTfPlayUnUnitGun.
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

public class VhTfPlayUnUnitGunLand {
    /**
     * Layout id whose inflated view the constructor expects.
     */
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_un_unit_gun_land;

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
    /**
     * The small area has its own surface and state view, separate from the vContainer1 set. It
     * must be handled apart from that set.
     */
    public FrameLayout vVideoLayoutSmall;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public AppCompatImageView vSwitchLocation;

    public ConstraintLayout vZoomTimesLayout;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;


    /**
     * A field whose id is absent under v stays null. A view of another type under a matching id
     * throws ClassCastException at its assignment.
     */
    public VhTfPlayUnUnitGunLand(View v) {
        vContainer = v.findViewById(R.id.vContainer);
        vContainer1 = v.findViewById(R.id.vContainer1);
        vVideoSurface = v.findViewById(R.id.vVideoSurface);
        vPlayState = v.findViewById(R.id.vPlayState);
        vContainer2 = v.findViewById(R.id.vContainer2);
        vLeftContainer = v.findViewById(R.id.vLeftContainer);
        vSurfaceLeft = v.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = v.findViewById(R.id.vPlayStateLeft);
        vRightContainer = v.findViewById(R.id.vRightContainer);
        vSurfaceRight = v.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = v.findViewById(R.id.vPlayStateRight);
        vVideoLayoutSmall = v.findViewById(R.id.vVideoLayoutSmall);
        vVideoSurface2 = v.findViewById(R.id.vVideoSurface2);
        vPlayState2 = v.findViewById(R.id.vPlayState2);
        vSwitchLocation = v.findViewById(R.id.vSwitchLocation);
        vZoomTimesLayout = v.findViewById(R.id.vZoomTimesLayout);
        vPhysicalZoom = v.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = v.findViewById(R.id.vZoomTimes);
    }
}
