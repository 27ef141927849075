/*
 * Gathers the views of a multi-pane playback layout: a scroll container, a small area drawn on a
 * SurfaceView, four numbered panes built on TextureViews, and the focus-zoom and PTZ tip views.
 * The constructor looks up each view once, by an id spelled like its field, and keeps no other
 * state, so all other behaviour lives in the code that holds this instance. Panes 1 and 2 each
 * carry a float sub-pane with its own texture, guide text, link-focus view and state view. Panes 3
 * and 4 have a main view only.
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
import com.pw.app.ipcpro.widget.play.playarea.CenterTransparentOverlay;
import com.pw.app.ipcpro.widget.scroll.CustomNestedScrollView;
import com.pw.sdk.android.widget.IpcPlayStateView;

public class VhPlay3Ball {
    public static int LAYOUT_RES = R.layout.layout_play_3_ball;
    /**
     * The view at this id must be a CustomNestedScrollView, or construction throws
     * ClassCastException.
     */
    public CustomNestedScrollView vNestedScrollView;
    public ConstraintLayout vPlayContainer;
    //大屏小窗
    public View vAreaVerSmallBorder; public SurfaceView svAreaVerSmall; public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vAreaVerSmall;

    //大屏浮窗
    public ConstraintLayout vPlay1Container; public TextureView vPlay1MainView; public AppCompatTextView vPlay1MainLenGuide;
            /**
             * Every pane's link-focus field is a plain View, so only View methods can be called on
             * it without a cast.
             */
            public View vPlay1MainPtzLinkFocus; public IpcPlayStateView vPlay1MainState;
    /**
     * The pane 1 float group also declares vPlay2FocusZoomContainer, vPlay2FocusZoomTipText and
     * vTipPtzSmall1. The constructor looks these up between vPlay1FloatPtzLinkFocus and
     * vPlay1FloatState, which matches this declaration order.
     */
    public FrameLayout vPlay1FloatContainer; public TextureView vPlay1FloatView; public AppCompatTextView vPlay1FloatLenGuide;
            public View vPlay1FloatPtzLinkFocus; public FrameLayout vPlay2FocusZoomContainer; public AppCompatTextView vPlay2FocusZoomTipText;
            public AppCompatImageView  vTipPtzSmall1;
            public IpcPlayStateView vPlay1FloatState;
    //大屏滑动浮窗
    public FrameLayout vPlay1FocusZoomContainer; public FocusZoomView vPlay1FocusZoomView;
    /**
     * flPtzTip pairs a FrameLayout with the vTipPtz image; the numbered tips vTipPtz2 to vTipPtz4
     * have no frame of their own.
     */
    public AppCompatTextView vPlay1FocusZoomTipText; public FrameLayout flPtzTip;
            public AppCompatImageView vTipPtz;

    //小屏上
    public ConstraintLayout vPlay2Container; public TextureView vPlay2MainView; public AppCompatTextView vPlay2MainLenGuide;
            public View vPlay2MainPtzLinkFocus; public IpcPlayStateView vPlay2MainState;
    //小屏下
    public FrameLayout vPlay2FloatContainer; public TextureView vPlay2FloatView; public AppCompatTextView vPlay2FloatLenGuide;
            /**
             * Pane 2's float sub-pane holds two PTZ tip images, vTipPtzSmall2 and vTipPtz2, while
             * pane 1's float has only vTipPtzSmall1.
             */
            public View vPlay2FloatPtzLinkFocus; public AppCompatImageView vTipPtzSmall2;
            public IpcPlayStateView vPlay2FloatState; public AppCompatImageView vTipPtz2;

    //左
    public ConstraintLayout vPlay3Container; public TextureView vPlay3MainView; public AppCompatTextView vPlay3MainLenGuide;
            /**
             * Panes 3 and 4 declare the same six fields in the same order and have no float
             * sub-pane. Code that reaches for float views must not expect them for these two
             * panes.
             */
            public View vPlay3MainPtzLinkFocus; public AppCompatImageView vTipPtz3; public IpcPlayStateView vPlay3MainState;
    //右
    public ConstraintLayout vPlay4Container; public TextureView vPlay4MainView; public AppCompatTextView vPlay4MainLenGuide;
            public View vPlay4MainPtzLinkFocus; public AppCompatImageView vTipPtz4; public IpcPlayStateView vPlay4MainState;

    /**
     * No lookup reads another field, so their order has no effect. Each id must exist under
     * rootView for its field to be set.
     */
    public VhPlay3Ball(View rootView) {
        vNestedScrollView = rootView.findViewById(R.id.vNestedScrollView);
        vPlayContainer = rootView.findViewById(R.id.vPlayContainer);

        vAreaVerSmallBorder = rootView.findViewById(R.id.vAreaVerSmallBorder);
        svAreaVerSmall = rootView.findViewById(R.id.svAreaVerSmall);
        transparentCoverForSmall = rootView.findViewById(R.id.transparentCoverForSmall);
        vAreaVerSmall = rootView.findViewById(R.id.vAreaVerSmall);

        vPlay1Container = rootView.findViewById(R.id.vPlay1Container);
        vPlay1MainView = rootView.findViewById(R.id.vPlay1MainView);
        vPlay1MainLenGuide = rootView.findViewById(R.id.vPlay1MainLenGuide);
        vPlay1MainPtzLinkFocus = rootView.findViewById(R.id.vPlay1MainPtzLinkFocus);
        vPlay1MainState = rootView.findViewById(R.id.vPlay1MainState);

        vPlay1FloatContainer = rootView.findViewById(R.id.vPlay1FloatContainer);
        vPlay1FloatView = rootView.findViewById(R.id.vPlay1FloatView);
        vPlay1FloatLenGuide = rootView.findViewById(R.id.vPlay1FloatLenGuide);
        vPlay1FloatPtzLinkFocus = rootView.findViewById(R.id.vPlay1FloatPtzLinkFocus);

        vPlay2FocusZoomContainer = rootView.findViewById(R.id.vPlay2FocusZoomContainer);
        vPlay2FocusZoomTipText = rootView.findViewById(R.id.vPlay2FocusZoomTipText);
            vTipPtzSmall1 = rootView.findViewById(R.id.vTipPtzSmall1);

        vPlay1FloatState = rootView.findViewById(R.id.vPlay1FloatState);

        vPlay1FocusZoomContainer = rootView.findViewById(R.id.vPlay1FocusZoomContainer);
        vPlay1FocusZoomView = rootView.findViewById(R.id.vPlay1FocusZoomView);
        vPlay1FocusZoomTipText = rootView.findViewById(R.id.vPlay1FocusZoomTipText);
        flPtzTip = rootView.findViewById(R.id.flPtzTip);
            vTipPtz = rootView.findViewById(R.id.vTipPtz);


        vPlay2Container = rootView.findViewById(R.id.vPlay2Container);
        vPlay2MainView = rootView.findViewById(R.id.vPlay2MainView);
        vPlay2MainLenGuide = rootView.findViewById(R.id.vPlay2MainLenGuide);
        vPlay2MainPtzLinkFocus = rootView.findViewById(R.id.vPlay2MainPtzLinkFocus);
        vPlay2MainState = rootView.findViewById(R.id.vPlay2MainState);

        vPlay2FloatContainer = rootView.findViewById(R.id.vPlay2FloatContainer);
        vPlay2FloatView = rootView.findViewById(R.id.vPlay2FloatView);
        vPlay2FloatLenGuide = rootView.findViewById(R.id.vPlay2FloatLenGuide);
        vPlay2FloatPtzLinkFocus = rootView.findViewById(R.id.vPlay2FloatPtzLinkFocus);
            vTipPtzSmall2 = rootView.findViewById(R.id.vTipPtzSmall2);
        vPlay2FloatState = rootView.findViewById(R.id.vPlay2FloatState);
            vTipPtz2 = rootView.findViewById(R.id.vTipPtz2);

        vPlay3Container = rootView.findViewById(R.id.vPlay3Container);
        vPlay3MainView = rootView.findViewById(R.id.vPlay3MainView);
        vPlay3MainLenGuide = rootView.findViewById(R.id.vPlay3MainLenGuide);
        vPlay3MainPtzLinkFocus = rootView.findViewById(R.id.vPlay3MainPtzLinkFocus);
            vTipPtz3 = rootView.findViewById(R.id.vTipPtz3);
        vPlay3MainState = rootView.findViewById(R.id.vPlay3MainState);

        vPlay4Container = rootView.findViewById(R.id.vPlay4Container);
        vPlay4MainView = rootView.findViewById(R.id.vPlay4MainView);
        vPlay4MainLenGuide = rootView.findViewById(R.id.vPlay4MainLenGuide);
        vPlay4MainPtzLinkFocus = rootView.findViewById(R.id.vPlay4MainPtzLinkFocus);
            vTipPtz4 = rootView.findViewById(R.id.vTipPtz4);
        vPlay4MainState = rootView.findViewById(R.id.vPlay4MainState);
    }
}
