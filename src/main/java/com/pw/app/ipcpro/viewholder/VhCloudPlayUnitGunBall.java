/*
 * Caches the views of a cloud playback page with a top surface carrying a focus-zoom overlay, a
 * bottom surface, a small sub-device area and a third area. The small and third areas each hold
 * their own zoom image and text. The constructor resolves every field once from the root, and
 * afterwards the public fields are read or replaced directly by callers.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhCloudPlayUnitGunBall {
    /**
     * Layout that must contain every id looked up below. It is static and not final.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_unit_gun_ball;

    public ConstraintLayout vAll;

    public ConstraintLayout vTopContainer;
    public TextureView vVideoSurface;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    /**
     * The two text views share one declaration but are looked up by separate ids. Either can be
     * null while the other is found.
     */
    public AppCompatTextView vFocusZoomTipText, vFocusZoomGuide;
    public IpcPlayStateView vPlayState;

    public ConstraintLayout vBottomContainer;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;

    public ConstraintLayout vSmallLayout;  //	子设备
    public TextureView vVideoSurfaceSmall;  //	子设备
    public IpcPlayStateView vPlayStateSmall;  //	子设备
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    /**
     * This container is looked up by R.id.vThirdContainer3, not vThirdContainer, so its layout
     * must use that exact id or the field stays null.
     */
    public ConstraintLayout vThirdContainer3; 
    public TextureView vVideoSurface3;  //	第三路
    public IpcPlayStateView vPlayState3;  //	第三路
    public ConstraintLayout clZoomTimes3;
    public AppCompatImageView vPhysicalZoom3;
    public AppCompatTextView vZoomTimes3;

    /**
     * Each findViewById result is cast to the field's declared type, so a mismatched view class in
     * the layout throws ClassCastException here rather than later.
     */
    public VhCloudPlayUnitGunBall(View rootView) {
        vAll = rootView.findViewById(R.id.vAll);

        vTopContainer = rootView.findViewById(R.id.vTopContainer);
        vVideoSurface = rootView.findViewById(R.id.vVideoSurface);
        vFocusZoomContainer = rootView.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = rootView.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = rootView.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = rootView.findViewById(R.id.vFocusZoomGuide);
        vPlayState = rootView.findViewById(R.id.vPlayState);

        vBottomContainer = rootView.findViewById(R.id.vBottomContainer);
        vVideoSurface2 = rootView.findViewById(R.id.vVideoSurface2);
        vPlayState2 = rootView.findViewById(R.id.vPlayState2);

        vSmallLayout = rootView.findViewById(R.id.vSmallLayout);
        vVideoSurfaceSmall = rootView.findViewById(R.id.vVideoSurfaceSmall);
        vPlayStateSmall = rootView.findViewById(R.id.vPlayStateSmall);
        clZoomTimes = rootView.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = rootView.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = rootView.findViewById(R.id.vZoomTimes);

        vThirdContainer3 = rootView.findViewById(R.id.vThirdContainer3);
        vVideoSurface3 = rootView.findViewById(R.id.vVideoSurface3);
        vPlayState3 = rootView.findViewById(R.id.vPlayState3);
        clZoomTimes3 = rootView.findViewById(R.id.clZoomTimes3);
        vPhysicalZoom3 = rootView.findViewById(R.id.vPhysicalZoom3);
        vZoomTimes3 = rootView.findViewById(R.id.vZoomTimes3);
    }
}
