/*
 * Looks up the views of the layout named by LAYOUT_RES once, in the constructor, and keeps them in
 * public fields. Compared with VhPlayareaUnUnitGunBall, every video surface here is a TextureView.
 * The bottom set is one surface rather than a left/right pair plus a SurfaceView. It also carries
 * an alarm-zone view, a zoom tip layer and a zoom readout without a suffix. The top and small sets
 * match that holder field for field. The third set differs only in its surface type and in its
 * container id, vThirdContainer3 instead of vThirdContainer.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;
import com.pw.app.ipcpro.widget.ai.AiColorizeRemindView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlayareaUnitGunBall {

    /**
     * Layout whose ids the constructor resolves. If the root is inflated from a different layout,
     * fields whose ids it lacks stay null.
     */
    public static int LAYOUT_RES = R.layout.layout_page_playarea_unit_gun_ball;

    public ConstraintLayout vAll;
    public ConstraintLayout vTopContainer;
    public TextureView vVideoSurface;
    public AiColorizeRemindView vAiColorizeRemind1;
    public FrameLayout vFocusZoomContainer;
    public FocusZoomView vFocusZoomView;
    public AppCompatTextView vFocusZoomTipText;
    public AppCompatTextView vFocusZoomGuide;
    public IpcPlayStateView vPlayState;
    public ConstraintLayout vBottomContainer;
    /**
     * Bottom surface: a TextureView here, whereas the other holder's vVideoSurface2 is a
     * SurfaceView. Code shared between the two must treat this one through its SurfaceTexture, not
     * a SurfaceHolder.
     */
    public TextureView vVideoSurface2;
    public AiColorizeRemindView vAiColorizeRemind2;
    public FrameLayout vDragContainer;
    /**
     * Alarm-zone view in the drag container; the other holder has no field for it.
     */
    public AlarmZoneView vAlarmZone;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    public LottieAnimationView vClickAnim;
    /**
     * Both aim lines here are UnitGunAimLineView, whereas the other holder's first aim line is an
     * AimLineView.
     */
    public UnitGunAimLineView vAimLine;
    /**
     * Zoom tip layer: a LinearLayout row with a Lottie animation and a text, kept apart from the
     * zoom readout in clZoomTimes.
     */
    public FrameLayout vZoomTipLayout;
    public LinearLayout lnrZoomTip;
    public LottieAnimationView vLottieAnimationView;
    public AppCompatTextView vZoomText;
    public ConstraintLayout clZoomTimes;
    public AppCompatImageView vPhysicalZoom;
    public AppCompatTextView vZoomTimes;
    public IpcPlayStateView vPlayState2;
    public ConstraintLayout vSmallLayout;
    public TextureView vVideoSurfaceSmall;
    public IpcPlayStateView vPlayStateSmall;
    /**
     * Container id is vThirdContainer3, not vThirdContainer as in the other holder, so a layout
     * using the shorter id leaves this field null.
     */
    public ConstraintLayout vThirdContainer3;
    public TextureView vVideoSurface3;
    public AiColorizeRemindView vAiColorizeRemind3;
    public FrameLayout vDragContainer3;
    public FrameLayout vDragLayout3;
    public AppCompatImageView vDragIcon3;
    public LottieAnimationView vClickAnim3;
    public UnitGunAimLineView vAimLine3;
    public ConstraintLayout clZoomTimes3;
    public AppCompatImageView vPhysicalZoom3;
    public AppCompatTextView vZoomTimes3;
    public IpcPlayStateView vPlayState3;

    /**
     * Resolves each id against root in one pass without null checks. A wrong view class under an
     * id throws ClassCastException here, while a missing id fails only on later use.
     */
    public VhPlayareaUnitGunBall(View root) {
        vAll = root.findViewById(R.id.vAll);
        vTopContainer = root.findViewById(R.id.vTopContainer);
        vVideoSurface = (TextureView) root.findViewById(R.id.vVideoSurface);
        vAiColorizeRemind1 = (AiColorizeRemindView) root.findViewById(R.id.vAiColorizeRemind1);
        vFocusZoomContainer = root.findViewById(R.id.vFocusZoomContainer);
        vFocusZoomView = (FocusZoomView) root.findViewById(R.id.vFocusZoomView);
        vFocusZoomTipText = (AppCompatTextView) root.findViewById(R.id.vFocusZoomTipText);
        vFocusZoomGuide = (AppCompatTextView) root.findViewById(R.id.vFocusZoomGuide);
        vPlayState = (IpcPlayStateView) root.findViewById(R.id.vPlayState);
        vBottomContainer = root.findViewById(R.id.vBottomContainer);
        vVideoSurface2 = (TextureView) root.findViewById(R.id.vVideoSurface2);
        vAiColorizeRemind2 = (AiColorizeRemindView) root.findViewById(R.id.vAiColorizeRemind2);
        vDragContainer = root.findViewById(R.id.vDragContainer);
        vAlarmZone = (AlarmZoneView) root.findViewById(R.id.vAlarmZone);
        vDragLayout = root.findViewById(R.id.vDragLayout);
        vDragIcon = (AppCompatImageView) root.findViewById(R.id.vDragIcon);
        vClickAnim = (LottieAnimationView) root.findViewById(R.id.vClickAnim);
        vAimLine = (UnitGunAimLineView) root.findViewById(R.id.vAimLine);
        vZoomTipLayout = root.findViewById(R.id.vZoomTipLayout);
        lnrZoomTip = (LinearLayout) root.findViewById(R.id.lnrZoomTip);
        vLottieAnimationView = (LottieAnimationView) root.findViewById(R.id.vLottieAnimationView);
        vZoomText = (AppCompatTextView) root.findViewById(R.id.vZoomText);
        clZoomTimes = root.findViewById(R.id.clZoomTimes);
        vPhysicalZoom = (AppCompatImageView) root.findViewById(R.id.vPhysicalZoom);
        vZoomTimes = (AppCompatTextView) root.findViewById(R.id.vZoomTimes);
        vPlayState2 = (IpcPlayStateView) root.findViewById(R.id.vPlayState2);
        vSmallLayout = root.findViewById(R.id.vSmallLayout);
        vVideoSurfaceSmall = (TextureView) root.findViewById(R.id.vVideoSurfaceSmall);
        vPlayStateSmall = (IpcPlayStateView) root.findViewById(R.id.vPlayStateSmall);
        vThirdContainer3 = root.findViewById(R.id.vThirdContainer3);
        vVideoSurface3 = (TextureView) root.findViewById(R.id.vVideoSurface3);
        vAiColorizeRemind3 = (AiColorizeRemindView) root.findViewById(R.id.vAiColorizeRemind3);
        vDragContainer3 = root.findViewById(R.id.vDragContainer3);
        vDragLayout3 = root.findViewById(R.id.vDragLayout3);
        vDragIcon3 = (AppCompatImageView) root.findViewById(R.id.vDragIcon3);
        vClickAnim3 = (LottieAnimationView) root.findViewById(R.id.vClickAnim3);
        vAimLine3 = (UnitGunAimLineView) root.findViewById(R.id.vAimLine3);
        clZoomTimes3 = root.findViewById(R.id.clZoomTimes3);
        vPhysicalZoom3 = (AppCompatImageView) root.findViewById(R.id.vPhysicalZoom3);
        vZoomTimes3 = (AppCompatTextView) root.findViewById(R.id.vZoomTimes3);
        vPlayState3 = (IpcPlayStateView) root.findViewById(R.id.vPlayState3);
    }
}
