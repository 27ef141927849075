/*
 * Looks up the views of the layout named by LAYOUT_RES once, in the constructor, and keeps them in
 * public fields. The fields come in sets grouped by name. A top set has a texture surface, a
 * colorize reminder, a focus-zoom overlay and a play-state view. There are left and right texture
 * surfaces, and a second set built on a SurfaceView with zoom readouts. A small video slot has its
 * own play state. A drag set holds an aim line, and a third set repeats the SurfaceView, drag and
 * zoom pieces. The class assigns each field only in the constructor and keeps no other instance
 * state.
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
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;
import com.pw.app.ipcpro.widget.ai.AiColorizeRemindView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaUnUnitGunBall {


    /**
     * Layout whose ids the constructor resolves. If the root view comes from any other layout,
     * every field whose id that layout lacks stays null.
     */
    public static int LAYOUT_RES = R.layout.layout_page_playarea_un_unit_gun_ball;

    public ConstraintLayout vAll;
    public ConstraintLayout vTopContainer;
    /**
     * Declared as TextureView, so the view under this id must be a TextureView or a subclass, or
     * construction fails with ClassCastException.
     */
    public TextureView vVideoSurface;
    public AiColorizeRemindView vAiColorizeRemind1;
    public FrameLayout vFocusZoomContainer;
    public com.pw.app.ipcpro.widget.FocusZoomView vFocusZoomView;
    public androidx.appcompat.widget.AppCompatTextView vFocusZoomTipText;
    public androidx.appcompat.widget.AppCompatTextView vFocusZoomGuide;
    /**
     * Play-state view for the top surface. The left, right, 2, small and 3 slots each get their
     * own.
     */
    public IpcPlayStateView vPlayState;
    public ConstraintLayout vBottomContainer;
    public ConstraintLayout vBottomContainer1;
    public FrameLayout vBottomLeftContainer;
    public TextureView vSurfaceLeft;
    public AiColorizeRemindView vAiColorizeRemindLeft;
    public IpcPlayStateView vPlayStateLeft;
    public FrameLayout vBottomRightContainer;
    public TextureView vSurfaceRight;
    public AiColorizeRemindView vAiColorizeRemindRight;
    public IpcPlayStateView vPlayStateRight;
    public ConstraintLayout vBottomContainer2;
    /**
     * Unlike the TextureView surfaces of the top, left, right and small slots, this one is a
     * SurfaceView, so drawing into it goes through its SurfaceHolder rather than a SurfaceTexture.
     * vVideoSurface3 is the same kind.
     */
    public SurfaceView vVideoSurface2;
    public AiColorizeRemindView vAiColorizeRemind2;
    public ConstraintLayout clZoomTimes2;
    public AppCompatImageView vPhysicalZoom2;
    public androidx.appcompat.widget.AppCompatTextView vZoomTimes2;
    public IpcPlayStateView vPlayState2;
    public ConstraintLayout vSmallLayout;
    public TextureView vVideoSurfaceSmall;
    public IpcPlayStateView vPlayStateSmall;
    /**
     * Drag set of container, layout, icon, click animation and aim line. This aim line is an
     * AimLineView, while the third set's is a UnitGunAimLineView, so each layout element must
     * match its own field type.
     */
    public FrameLayout vDragContainer;
    public FrameLayout vDragLayout;
    public androidx.appcompat.widget.AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    public AimLineView vAimLine;
    public FrameLayout vDropTipLayout;
    /**
     * Third set: repeats the drag pieces above and the zoom readout of set 2, with each name
     * ending in 3.
     */
    public ConstraintLayout vThirdContainer;
    public SurfaceView vVideoSurface3;
    public AiColorizeRemindView vAiColorizeRemind3;
    public FrameLayout vDragContainer3;
    public FrameLayout vDragLayout3;
    public androidx.appcompat.widget.AppCompatImageView vDragIcon3;
    public LottieAnimationView vClickAnim3;
    public com.pw.app.ipcpro.widget.UnitGunAimLineView vAimLine3;
    public ConstraintLayout clZoomTimes3;
    public androidx.appcompat.widget.AppCompatImageView vPhysicalZoom3;
    public androidx.appcompat.widget.AppCompatTextView vZoomTimes3;
    public IpcPlayStateView vPlayState3;

    /**
     * Resolves every id against rootView with no null checks. An id absent from rootView's tree
     * leaves its field null, and the fault shows only when that field is used. A view of the wrong
     * class throws here instead.
     */
    public VhPlayareaUnUnitGunBall(View rootView) {
        vAll = rootView.findViewById(R.id.vAll);
        vTopContainer = rootView.findViewById(R.id.vTopContainer);
        // An explicit cast and a bare assignment, as on the line before, act alike: the generic
        // findViewById casts to the field type either way.
        vVideoSurface = (TextureView) rootView.findViewById(R.id.vVideoSurface);
        vAiColorizeRemind1 = (AiColorizeRemindView) rootView.findViewById(R.id.vAiColorizeRemind1);
        vFocusZoomContainer = rootView.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = (FocusZoomView) rootView.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = (AppCompatTextView) rootView.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = (AppCompatTextView) rootView.findViewById(R.id.vFocusZoomGuide);
        vPlayState = (IpcPlayStateView) rootView.findViewById(R.id.vPlayState);
        vBottomContainer = rootView.findViewById(R.id.vBottomContainer);
        vBottomContainer1 = rootView.findViewById(R.id.vBottomContainer1);
        vBottomLeftContainer = rootView.findViewById(R.id.vBottomLeftContainer);
        vSurfaceLeft = (TextureView) rootView.findViewById(R.id.vSurfaceLeft);
        vAiColorizeRemindLeft = (AiColorizeRemindView) rootView.findViewById(R.id.vAiColorizeRemindLeft);
        vPlayStateLeft = (IpcPlayStateView) rootView.findViewById(R.id.vPlayStateLeft);
        vBottomRightContainer = rootView.findViewById(R.id.vBottomRightContainer);
        vSurfaceRight = (TextureView) rootView.findViewById(R.id.vSurfaceRight);
        vAiColorizeRemindRight = (AiColorizeRemindView) rootView.findViewById(R.id.vAiColorizeRemindRight);
        vPlayStateRight = (IpcPlayStateView) rootView.findViewById(R.id.vPlayStateRight);
        vBottomContainer2 = rootView.findViewById(R.id.vBottomContainer2);
        vVideoSurface2 = rootView.findViewById(R.id.vVideoSurface2);
        vAiColorizeRemind2 = (AiColorizeRemindView) rootView.findViewById(R.id.vAiColorizeRemind2);
        clZoomTimes2 = rootView.findViewById(R.id.clZoomTimes2);
        vPhysicalZoom2 = (AppCompatImageView) rootView.findViewById(R.id.vPhysicalZoom2);
        vZoomTimes2 = (AppCompatTextView) rootView.findViewById(R.id.vZoomTimes2);
        vPlayState2 = (IpcPlayStateView) rootView.findViewById(R.id.vPlayState2);
        vSmallLayout = rootView.findViewById(R.id.vSmallLayout);
        vVideoSurfaceSmall = (TextureView) rootView.findViewById(R.id.vVideoSurfaceSmall);
        vPlayStateSmall = (IpcPlayStateView) rootView.findViewById(R.id.vPlayStateSmall);
        vDragContainer = rootView.findViewById(R.id.vDragContainer);
        vDragLayout = rootView.findViewById(R.id.vDragLayout);
        vDragIcon = (AppCompatImageView) rootView.findViewById(R.id.vDragIcon);
        vClickAnim = (LottieAnimationView) rootView.findViewById(R.id.vClickAnim);
        vAimLine = (AimLineView) rootView.findViewById(R.id.vAimLine);
        vDropTipLayout = rootView.findViewById(R.id.vDropTipLayout);
        vThirdContainer = rootView.findViewById(R.id.vThirdContainer);
        vVideoSurface3 = rootView.findViewById(R.id.vVideoSurface3);
        vAiColorizeRemind3 = (AiColorizeRemindView) rootView.findViewById(R.id.vAiColorizeRemind3);
        vDragContainer3 = rootView.findViewById(R.id.vDragContainer3);
        vDragLayout3 = rootView.findViewById(R.id.vDragLayout3);
        vDragIcon3 = (AppCompatImageView) rootView.findViewById(R.id.vDragIcon3);
        vClickAnim3 = (LottieAnimationView) rootView.findViewById(R.id.vClickAnim3);
        vAimLine3 = (UnitGunAimLineView) rootView.findViewById(R.id.vAimLine3);
        clZoomTimes3 = rootView.findViewById(R.id.clZoomTimes3);
        vPhysicalZoom3 = (AppCompatImageView) rootView.findViewById(R.id.vPhysicalZoom3);
        vZoomTimes3 = (AppCompatTextView) rootView.findViewById(R.id.vZoomTimes3);
        vPlayState3 = (IpcPlayStateView) rootView.findViewById(R.id.vPlayState3);
    }

}
