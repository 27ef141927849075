/*
 * Holds direct references to the views of the layout named by LAYOUT_RES, each found once in the
 * constructor and kept in a public field. The first full-size area pairs a SurfaceView with an
 * IpcPlayStateView. A second full-size ConstraintLayout holds left and right FrameLayouts, each
 * with a TextureView and a state view. Two further FrameLayouts (vVideoLayout2 and vVideoLayout3)
 * each add a surface, a state view and an image named vSwitchLocation or vSwitchLocation3. The
 * commented groups add a small left/right pair under vSmallLayoutParent and a focus-zoom group,
 * and none of these views is changed here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhTfPlayUnUnitGunBallLand {
    public static int LAYOUT_RES = R.layout.layout_page_tf_play_un_unit_gun_ball_land;
    /**
     * Holds vVideoSurface and vPlayState. It is the only set here whose surface is a SurfaceView.
     */
    public FrameLayout vVideoLayoutFull1;

    /**
     * Declared as SurfaceView, unlike every TextureView field below, so the layout must place a
     * SurfaceView or a subclass under this id. TextureView does not extend SurfaceView, so a
     * TextureView under this id throws ClassCastException in the constructor.
     */
    public SurfaceView vVideoSurface;
    public IpcPlayStateView vPlayState;
    public ConstraintLayout vVideoLayoutFull2;
    public FrameLayout vVideoLayoutLeft;
    public TextureView vSurfaceLeft;
    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vVideoLayoutRight;
    public TextureView vSurfaceRight;
    public IpcPlayStateView vPlayStateRight;
    public FrameLayout vVideoLayout2;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    /**
     * Each image sits in the group of the layout it follows: vSwitchLocation with vVideoLayout2,
     * vSwitchLocation3 with vVideoLayout3. The holder attaches no listener to either.
     */
    public AppCompatImageView vSwitchLocation;
    public FrameLayout vVideoLayout3;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;
    public AppCompatImageView vSwitchLocation3;

    //for Unitgun
    public FrameLayout vVideoLayoutUnit;
    /**
     * Parent of the two small FrameLayouts below. Each small layout carries its own TextureView
     * and IpcPlayStateView, apart from the full-size left and right ones.
     */
    public ConstraintLayout vSmallLayoutParent;

    public FrameLayout vSmallLayoutLeft;
    public TextureView vSurfaceSmallLeft;
    public IpcPlayStateView vPlayStateSmallLeft;

    public FrameLayout vSmallLayoutRight;
    public TextureView vSurfaceSmallRight;
    public IpcPlayStateView vPlayStateSmallRight;

    //for zoom
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;


    /**
     * Each field is filled by a separate findViewById on v, searching v and all its descendants.
     * An id not found yields null rather than an exception, so callers should expect null for
     * views this layout lacks.
     */
    public VhTfPlayUnUnitGunBallLand(View v) {
        vVideoLayoutFull1 = v.findViewById(R.id.vVideoLayoutFull1);
        vVideoSurface = v.findViewById(R.id.vVideoSurface);
        vPlayState = v.findViewById(R.id.vPlayState);
        vVideoLayoutFull2 = v.findViewById(R.id.vVideoLayoutFull2);
        vVideoLayoutLeft = v.findViewById(R.id.vVideoLayoutLeft);
        vSurfaceLeft = v.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = v.findViewById(R.id.vPlayStateLeft);
        vVideoLayoutRight = v.findViewById(R.id.vVideoLayoutRight);
        vSurfaceRight = v.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = v.findViewById(R.id.vPlayStateRight);
        vVideoLayout2 = v.findViewById(R.id.vVideoLayout2);
        vVideoSurface2 = v.findViewById(R.id.vVideoSurface2);
        vPlayState2 = v.findViewById(R.id.vPlayState2);
        vSwitchLocation = v.findViewById(R.id.vSwitchLocation);
        vVideoLayout3 = v.findViewById(R.id.vVideoLayout3);
        vVideoSurface3 = v.findViewById(R.id.vVideoSurface3);
        vPlayState3 = v.findViewById(R.id.vPlayState3);
        vSwitchLocation3 = v.findViewById(R.id.vSwitchLocation3);

        //for Unitgun
        vVideoLayoutUnit = v.findViewById(R.id.vVideoLayoutUnit);
        vSmallLayoutParent = v.findViewById(R.id.vSmallLayoutParent);

        vSmallLayoutLeft = v.findViewById(R.id.vSmallLayoutLeft);
        vSurfaceSmallLeft = v.findViewById(R.id.vSurfaceSmallLeft);
        vPlayStateSmallLeft = v.findViewById(R.id.vPlayStateSmallLeft);
        vSmallLayoutRight = v.findViewById(R.id.vSmallLayoutRight);
        vSurfaceSmallRight = v.findViewById(R.id.vSurfaceSmallRight);
        vPlayStateSmallRight = v.findViewById(R.id.vPlayStateSmallRight);

        //for zoom
        vFocusZoomContainer = v.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = v.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = v.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = v.findViewById(R.id.vFocusZoomGuide);
    }
}
