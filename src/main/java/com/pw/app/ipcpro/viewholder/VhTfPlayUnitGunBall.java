/*
 * Binds the views of the layout named by LAYOUT_RES to public fields in one pass, with no other
 * logic. The top set is a TextureView, a FrameLayout holding a FocusZoomView and two texts, and an
 * IpcPlayStateView. The bottom container carries a surface plus a small layout with its own
 * surface and state view. A third container with a surface and a state view follows, and two zoom
 * badges, each an image and a text, complete the set. Unlike VhTfPlayUnUnitGunBall, it has no
 * inner containers and no left and right surfaces.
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

public class VhTfPlayUnitGunBall {
    /**
     * Layout id the caller inflates. The resulting view is what the constructor must receive.
     */
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_unit_gun_ball;
    public ConstraintLayout vAll;
    public ConstraintLayout vTopContainer;
    public TextureView vVideoSurface;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;
    public IpcPlayStateView vPlayState;


    public ConstraintLayout vBottomContainer;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public ConstraintLayout vSmallLayout;
    public TextureView vVideoSurfaceSmall;
    public IpcPlayStateView vPlayStateSmall;

    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    /**
     * Named vThirdContainer3 and looked up by R.id.vThirdContainer3, where VhTfPlayUnUnitGunBall
     * uses vThirdContainer. Code working with both holders cannot reach this container through one
     * field name.
     */
    public ConstraintLayout vThirdContainer3;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;

    public ConstraintLayout clZoomTimes3;
    public AppCompatImageView vPhysicalZoom3;
    public AppCompatTextView vZoomTimes3;

    /**
     * findViewById searches v and its descendants, returning null for an id not found. The fields
     * therefore depend on v being, or containing, the view inflated from LAYOUT_RES.
     */
    public VhTfPlayUnitGunBall(View v) {
        vAll = v.findViewById(R.id.vAll);
        vTopContainer = v.findViewById(R.id.vTopContainer);
        vVideoSurface = v.findViewById(R.id.vVideoSurface);
        vFocusZoomContainer = v.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = v.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = v.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = v.findViewById(R.id.vFocusZoomGuide);
        vPlayState = v.findViewById(R.id.vPlayState);

        vBottomContainer = v.findViewById(R.id.vBottomContainer);
        vVideoSurface2 = v.findViewById(R.id.vVideoSurface2);
        vPlayState2 = v.findViewById(R.id.vPlayState2);
        vSmallLayout = v.findViewById(R.id.vSmallLayout);
        vVideoSurfaceSmall = v.findViewById(R.id.vVideoSurfaceSmall);
        vPlayStateSmall = v.findViewById(R.id.vPlayStateSmall);

        clZoomTimes = v.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = v.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = v.findViewById(R.id.vZoomTimes);

        vThirdContainer3 = v.findViewById(R.id.vThirdContainer3);
        vVideoSurface3 = v.findViewById(R.id.vVideoSurface3);
        vPlayState3 = v.findViewById(R.id.vPlayState3);

        clZoomTimes3 = v.findViewById(R.id.clZoomTimes3);
        vPhysicalZoom3 = v.findViewById(R.id.vPhysicalZoom3);
        vZoomTimes3 = v.findViewById(R.id.vZoomTimes3);
    }
}
