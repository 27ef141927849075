/*
 * Caches references to the views of a larger playback layout. It covers a full-size SurfaceView,
 * left and right TextureViews each with its own zoom indicator, and a drag layer with an icon, a
 * Lottie click animation and an aim line. It also covers two further video slots with
 * switch-location images and a pair of small side-by-side surfaces separated by a gap view. The
 * constructor fills each field with one findViewById call on the given root. The fields are public
 * and mutable, so callers read and may replace them directly. Nothing here shows, hides or links
 * the views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaLandUnUnitGunBall {

    /**
     * Layout resource id for this holder. It is static and not final, so reassigning it anywhere
     * changes it for every user of the class.
     */
    public static int LAYOUT_RES = R.layout.layout_page_playarea_land_un_unit_gun_ball;

    public FrameLayout vVideoLayoutFull1;
    /**
     * This is the only SurfaceView in the holder. It exposes its drawing surface through
     * getHolder(), while the TextureViews below expose theirs through a SurfaceTexture, so code
     * that attaches video output must handle the two kinds differently.
     */
    public SurfaceView vVideoSurface;
    public IpcPlayStateView vPlayState;
    public ConstraintLayout vVideoLayoutFull2;
    public FrameLayout vVideoLayoutLeft;
    public TextureView vSurfaceLeft;
    public ConstraintLayout clZoomTimesLeft;
    public AppCompatImageView vPhysicalZoomLeft;
    public AppCompatTextView vZoomTimesLeft;
    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vVideoLayoutRight;
    public TextureView vSurfaceRight;
    public ConstraintLayout clZoomTimesRight;
    public AppCompatImageView vPhysicalZoomRight;
    public AppCompatTextView vZoomTimesRight;
    public IpcPlayStateView vPlayStateRight;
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
    public ConstraintLayout vSmallLayoutParent;
    public FrameLayout vSmallLayoutLeft;
    public TextureView vSurfaceSmallLeft;
    public IpcPlayStateView vPlayStateSmallLeft;
    /**
     * Typed as a plain View, so only base View methods are available on it without a cast.
     */
    public View vSmallGap;
    public FrameLayout vSmallLayoutRight;
    public TextureView vSurfaceSmallRight;
    public IpcPlayStateView vPlayStateSmallRight;

    /**
     * Every field is looked up on its own from root, so the order of the assignments has no
     * effect. A missing id leaves its field null instead of throwing, so callers working with a
     * layout that lacks a view must check for null. A view of the wrong class raises
     * ClassCastException at that line.
     */
    public VhPlayareaLandUnUnitGunBall(View root) {
        this.vVideoLayoutFull1 = root.findViewById(R.id.vVideoLayoutFull1);
        this.vVideoSurface = root.findViewById(R.id.vVideoSurface);
        this.vPlayState = root.findViewById(R.id.vPlayState);
        this.vVideoLayoutFull2 = root.findViewById(R.id.vVideoLayoutFull2);
        this.vVideoLayoutLeft = root.findViewById(R.id.vVideoLayoutLeft);
        this.vSurfaceLeft = root.findViewById(R.id.vSurfaceLeft);
        this.clZoomTimesLeft = root.findViewById(R.id.clZoomTimesLeft);
        this.vPhysicalZoomLeft = root.findViewById(R.id.vPhysicalZoomLeft);
        this.vZoomTimesLeft = root.findViewById(R.id.vZoomTimesLeft);
        this.vPlayStateLeft = root.findViewById(R.id.vPlayStateLeft);
        this.vVideoLayoutRight = root.findViewById(R.id.vVideoLayoutRight);
        this.vSurfaceRight = root.findViewById(R.id.vSurfaceRight);
        this.clZoomTimesRight = root.findViewById(R.id.clZoomTimesRight);
        this.vPhysicalZoomRight = root.findViewById(R.id.vPhysicalZoomRight);
        this.vZoomTimesRight = root.findViewById(R.id.vZoomTimesRight);
        this.vPlayStateRight = root.findViewById(R.id.vPlayStateRight);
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
        this.vSmallLayoutParent = root.findViewById(R.id.vSmallLayoutParent);
        this.vSmallLayoutLeft = root.findViewById(R.id.vSmallLayoutLeft);
        this.vSurfaceSmallLeft = root.findViewById(R.id.vSurfaceSmallLeft);
        this.vPlayStateSmallLeft = root.findViewById(R.id.vPlayStateSmallLeft);
        this.vSmallGap = root.findViewById(R.id.vSmallGap);
        this.vSmallLayoutRight = root.findViewById(R.id.vSmallLayoutRight);
        this.vSurfaceSmallRight = root.findViewById(R.id.vSurfaceSmallRight);
        this.vPlayStateSmallRight = root.findViewById(R.id.vPlayStateSmallRight);
    }
}
