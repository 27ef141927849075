/*
 * Binds every view of the layout named by LAYOUT_RES to a public field, so callers reach them
 * without further lookups. The top set is a TextureView, a focus-zoom group (a FrameLayout holding
 * a FocusZoomView and two texts) and an IpcPlayStateView. A bottom container follows with two
 * inner containers: vBottomContainer1 holds left and right surfaces, and vBottomContainer2 holds a
 * surface plus a small layout with its own surface. A third container with a surface and a state
 * view comes last, and each of two zoom badges (clZoomTimes and clZoomTimes3) pairs an image with
 * a text. Only the constructor does any work.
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

public class VhTfPlayUnUnitGunBall {
    /**
     * Layout id to inflate. The view passed to the constructor must come from it, or the lookups
     * find nothing.
     */
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_un_unit_gun_ball;
    public ConstraintLayout vAll;
    public ConstraintLayout vTopContainer;
    public TextureView vVideoSurface;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;
    public IpcPlayStateView vPlayState;

    /**
     * The holder keeps both inner containers, vBottomContainer1 and vBottomContainer2, with their
     * surfaces. Which of them is shown is left to the callers; nothing here changes visibility.
     */
    public ConstraintLayout vBottomContainer;

    public ConstraintLayout vBottomContainer1;
    public FrameLayout vBottomLeftContainer;
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vBottomRightContainer;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;


    public ConstraintLayout vBottomContainer2;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    public ConstraintLayout vSmallLayout;
    public TextureView vVideoSurfaceSmall;
    public IpcPlayStateView vPlayStateSmall;

    /**
     * The first zoom badge groups an image and a text. It is a separate set from clZoomTimes3
     * further down, and each must be updated on its own.
     */
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;

    public ConstraintLayout vThirdContainer;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;

    public ConstraintLayout clZoomTimes3;
    public AppCompatImageView vPhysicalZoom3;
    public AppCompatTextView vZoomTimes3;

    /**
     * R.id constants are shared by all layouts, so ids such as vSurfaceLeft are the same constants
     * the other holders use. Only the view passed in decides which layout's view is found, and an
     * id absent from v leaves its field null.
     */
    public VhTfPlayUnUnitGunBall(View v) {
        vAll = v.findViewById(R.id.vAll);
        vTopContainer = v.findViewById(R.id.vTopContainer);
        vVideoSurface = v.findViewById(R.id.vVideoSurface);
        vFocusZoomContainer = v.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = v.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = v.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = v.findViewById(R.id.vFocusZoomGuide);

        vPlayState = v.findViewById(R.id.vPlayState);
        vBottomContainer = v.findViewById(R.id.vBottomContainer);
        vBottomContainer1 = v.findViewById(R.id.vBottomContainer1);
        vBottomLeftContainer = v.findViewById(R.id.vBottomLeftContainer);
        vSurfaceLeft = v.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = v.findViewById(R.id.vPlayStateLeft);
        vBottomRightContainer = v.findViewById(R.id.vBottomRightContainer);
        vSurfaceRight = v.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = v.findViewById(R.id.vPlayStateRight);

        vBottomContainer2 = v.findViewById(R.id.vBottomContainer2);
        vVideoSurface2 = v.findViewById(R.id.vVideoSurface2);
        vPlayState2 = v.findViewById(R.id.vPlayState2);
        vSmallLayout = v.findViewById(R.id.vSmallLayout);
        vVideoSurfaceSmall = v.findViewById(R.id.vVideoSurfaceSmall);
        vPlayStateSmall = v.findViewById(R.id.vPlayStateSmall);

        // The order of these lookups does not matter, because each call searches the whole tree
        // under v on its own.
        clZoomTimes = v.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = v.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = v.findViewById(R.id.vZoomTimes);

        vThirdContainer = v.findViewById(R.id.vThirdContainer);
        vVideoSurface3 = v.findViewById(R.id.vVideoSurface3);
        vPlayState3 = v.findViewById(R.id.vPlayState3);

        clZoomTimes3 = v.findViewById(R.id.clZoomTimes3);
        vPhysicalZoom3 = v.findViewById(R.id.vPhysicalZoom3);
        vZoomTimes3 = v.findViewById(R.id.vZoomTimes3);
    }
}
