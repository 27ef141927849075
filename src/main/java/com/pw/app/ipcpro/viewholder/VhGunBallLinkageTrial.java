/*
 * Binds the widgets of a trial page that carries three TextureView surfaces, each with its own
 * parent frame and an IpcPlayStateView. The page also holds a banner, a trial description, a
 * timer, a device name, and a Bps icon and text. Drag icon, click animation and AimLineView
 * overlays come in an unsuffixed set and a Right set. A drop-tip frame and contact and subscribe
 * texts complete the page. All fields are public and resolved once in the constructor from the
 * view inflated from LAYOUT_RES, with no other state kept.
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
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhGunBallLinkageTrial {
    public static int LAYOUT_RES = R.layout.layout_page_gun_ball_linkage_trial;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout vContainer;
    public LinearLayout vLayout;
    public LinearLayout vBannerLayout;
    public AppCompatTextView vTrialDesc;
    public AppCompatTextView vTimer;
    public LinearLayout vDeviceLayout;
    public AppCompatTextView vDeviceName;
    public LinearLayout vSurfaceLayout;
    public AppCompatImageView vBpsIcon;
    public AppCompatTextView vBpsText;
    public ConstraintLayout vPlayerLayout;
    /**
     * These names are declared two to a line but looked up separately, and each maps to the id of
     * the same name.
     */
    public FrameLayout vSurfaceParent, vSurfaceParent1;
    public TextureView vSurface, vSurface1;
    public IpcPlayStateView vPlayState, vPlayState1;
    public FrameLayout vDragLayout;
    public AppCompatImageView vDragIcon;
    /**
     * A Lottie animation view. This class only binds it and never starts or stops the animation.
     */
    public LottieAnimationView vClickAnim;
    /**
     * A custom widget from the app's widget package, bound here with no further setup.
     */
    public AimLineView aimLineView;
    public FrameLayout vSurfaceParent2;
    public TextureView vSurface2;
    public FrameLayout vDragLayoutRight;
    public AppCompatImageView vDragIconRight;
    public LottieAnimationView vClickAnimRight;
    /**
     * The Right counterparts of the drag layout, icon, click animation and aim line are separate
     * views with their own ids, so changes to the unsuffixed set do not carry over to them.
     */
    public AimLineView aimLineViewRight;
    public IpcPlayStateView vPlayState2;

    // 拖拽提示区域
    public FrameLayout vDropTipLayout;
    /**
     * Both texts are only bound here, so their click handling must be attached by the page that
     * uses this holder.
     */
    public AppCompatTextView vContactUs;
    public AppCompatTextView vSubscribeNow;

    /**
     * The lookups run in an order that differs from the declarations, but none depends on another.
     * Any id absent from the given view leaves that field null.
     */
    public VhGunBallLinkageTrial(View view) {
        vBack = view.findViewById(R.id.vBack);
        vTitle = view.findViewById(R.id.vTitle);
        vContainer = view.findViewById(R.id.vContainer);
        vLayout = view.findViewById(R.id.vLayout);
        vBannerLayout = view.findViewById(R.id.vBannerLayout);
        vTrialDesc = view.findViewById(R.id.vTrialDesc);
        vTimer = view.findViewById(R.id.vTimer);
        vDeviceLayout = view.findViewById(R.id.vDeviceLayout);
        vDeviceName = view.findViewById(R.id.vDeviceName);
        vSurfaceLayout = view.findViewById(R.id.vSurfaceLayout);
        vBpsIcon = view.findViewById(R.id.vBpsIcon);
        vBpsText = view.findViewById(R.id.vBpsText);
        vPlayerLayout = view.findViewById(R.id.vPlayerLayout);
        vSurfaceParent = view.findViewById(R.id.vSurfaceParent);
        vSurface = view.findViewById(R.id.vSurface);
        vPlayState = view.findViewById(R.id.vPlayState);
        vSurfaceParent1 = view.findViewById(R.id.vSurfaceParent1);
        vSurface1 = view.findViewById(R.id.vSurface1);
        vDragLayout = view.findViewById(R.id.vDragLayout);
        vDragIcon = view.findViewById(R.id.vDragIcon);
        vClickAnim = view.findViewById(R.id.vClickAnim);
        aimLineView = view.findViewById(R.id.aimLineView);
        // vPlayState1 is looked up after the drag overlay rather than beside vSurface1. Because
        // lookups are independent, moving this line changes nothing.
        vPlayState1 = view.findViewById(R.id.vPlayState1);
        vSurfaceParent2 = view.findViewById(R.id.vSurfaceParent2);
        vSurface2 = view.findViewById(R.id.vSurface2);
        vDragLayoutRight = view.findViewById(R.id.vDragLayoutRight);
        vDragIconRight = view.findViewById(R.id.vDragIconRight);
        vClickAnimRight = view.findViewById(R.id.vClickAnimRight);
        aimLineViewRight = view.findViewById(R.id.aimLineViewRight);
        vPlayState2 = view.findViewById(R.id.vPlayState2);
        // The drop-tip frame is resolved last among the player widgets. Like the rest, it is null
        // if the layout lacks its id.
        vDropTipLayout = view.findViewById(R.id.vDropTipLayout);
        vContactUs = view.findViewById(R.id.vContactUs);
        vSubscribeNow = view.findViewById(R.id.vSubscribeNow);
    }
}
