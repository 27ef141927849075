/*
 * Caches the views of the landscape cloud playback page, looked up once from a root view so that
 * playback code can bind video and state to fixed slots. It groups a full-screen slot, a split
 * left/right pair, two switchable slots, a unit area with its own small left/right pair, and a
 * focus-zoom overlay. The constructor fills every field in that order, and missing ids leave null
 * fields rather than failing.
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

public class VhCloudPlayUnUnitGunBallLand {
    /**
     * Layout whose hierarchy must contain the ids below. The field is static and non-final, so any
     * assignment affects all later readers.
     */
    public static int LAYOUT_RES = R.layout.layout_page_cloud_play_un_unit_gun_ball_land;

    public FrameLayout vVideoLayoutFull1;
    /**
     * This main surface is a SurfaceView, while the other slots use TextureView. Code that handles
     * every slot through one path must therefore accept both types, since SurfaceView draws on a
     * separate surface and cannot be transformed like an ordinary view.
     */
    public SurfaceView vVideoSurface;
    public IpcPlayStateView vPlayState;

    /**
     * The second full layout splits into left and right FrameLayouts, each wrapping a TextureView
     * and its IpcPlayStateView. Each pair is looked up independently, so a missing id nulls only
     * that member.
     */
    public ConstraintLayout vVideoLayoutFull2;
    public FrameLayout vVideoLayoutLeft;
    public TextureView vSurfaceLeft;  //底部　第1路
    public IpcPlayStateView vPlayStateLeft;  //底部　第1路
    public FrameLayout vVideoLayoutRight;
    public TextureView vSurfaceRight;  //底部　第2路
    public IpcPlayStateView vPlayStateRight;  //底部　第2路

    public FrameLayout vVideoLayout2;
    public TextureView vVideoSurface2;
    public IpcPlayStateView vPlayState2;
    /**
     * Image views attached to slots 2 and 3, each looked up separately. A click handler bound to
     * one does not cover the other.
     */
    public AppCompatImageView vSwitchLocation;

    public FrameLayout vVideoLayout3;
    public TextureView vVideoSurface3;
    public IpcPlayStateView vPlayState3;
    public AppCompatImageView vSwitchLocation3;

    /**
     * The unit area repeats the left/right pattern at small size with its own surfaces and state
     * views. Video shown in the large pair needs separate binding to appear here.
     */
    public FrameLayout vVideoLayoutUnit;
    public ConstraintLayout vSmallLayoutParent;  // 子设备-缩放
    public FrameLayout vSmallLayoutLeft;  //底部　第1路
    public TextureView vSurfaceSmallLeft;  //底部　第1路
    public IpcPlayStateView vPlayStateSmallLeft;  //底部　第1路
    public FrameLayout vSmallLayoutRight;
    public TextureView vSurfaceSmallRight;  //底部　第2路
    public IpcPlayStateView vPlayStateSmallRight;  //底部　第2路

    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;

    public AppCompatTextView vFocusZoomTipText, vFocusZoomGuide;

    /**
     * findViewById searches rootView's subtree and returns null for an absent id. A view whose
     * class differs from the field type throws ClassCastException at assignment.
     */
    public VhCloudPlayUnUnitGunBallLand(View rootView) {
        vVideoLayoutFull1 = rootView.findViewById(R.id.vVideoLayoutFull1);
        vVideoSurface = rootView.findViewById(R.id.vVideoSurface);
        vPlayState = rootView.findViewById(R.id.vPlayState);

        vVideoLayoutFull2 = rootView.findViewById(R.id.vVideoLayoutFull2);
        vVideoLayoutLeft = rootView.findViewById(R.id.vVideoLayoutLeft);
        vSurfaceLeft = rootView.findViewById(R.id.vSurfaceLeft);
        vPlayStateLeft = rootView.findViewById(R.id.vPlayStateLeft);
        vVideoLayoutRight = rootView.findViewById(R.id.vVideoLayoutRight);
        vSurfaceRight = rootView.findViewById(R.id.vSurfaceRight);
        vPlayStateRight = rootView.findViewById(R.id.vPlayStateRight);

        vVideoLayout2 = rootView.findViewById(R.id.vVideoLayout2);
        vVideoSurface2 = rootView.findViewById(R.id.vVideoSurface2);
        vPlayState2 = rootView.findViewById(R.id.vPlayState2);
        vSwitchLocation = rootView.findViewById(R.id.vSwitchLocation);

        vVideoLayout3 = rootView.findViewById(R.id.vVideoLayout3);
        vVideoSurface3 = rootView.findViewById(R.id.vVideoSurface3);
        vPlayState3 = rootView.findViewById(R.id.vPlayState3);
        vSwitchLocation3 = rootView.findViewById(R.id.vSwitchLocation3);

        vVideoLayoutUnit = rootView.findViewById(R.id.vVideoLayoutUnit);
        vSmallLayoutParent = rootView.findViewById(R.id.vSmallLayoutParent);
        vSmallLayoutLeft = rootView.findViewById(R.id.vSmallLayoutLeft);
        vSurfaceSmallLeft = rootView.findViewById(R.id.vSurfaceSmallLeft);
        vPlayStateSmallLeft = rootView.findViewById(R.id.vPlayStateSmallLeft);
        vSmallLayoutRight = rootView.findViewById(R.id.vSmallLayoutRight);
        vSurfaceSmallRight = rootView.findViewById(R.id.vSurfaceSmallRight);
        vPlayStateSmallRight = rootView.findViewById(R.id.vPlayStateSmallRight);

        vFocusZoomContainer = rootView.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = rootView.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = rootView.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = rootView.findViewById(R.id.vFocusZoomGuide);
    }
}
