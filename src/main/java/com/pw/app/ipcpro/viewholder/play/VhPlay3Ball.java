/*
 * Gathers the views of the portrait play screen from one inflated root into public fields, so play
 * and PTZ logic can reach each surface, overlay and tip without repeated lookups. The fields fall
 * into groups: a scroll container, a small vertical area with its own surface and overlay, four
 * play slots, focus-zoom controls for the first two slots, and a set of PTZ tip images. Slots 1
 * and 2 each have a main view and a floating view; slots 3 and 4 have only a main view. All
 * lookups happen once in the constructor, so the root must already be inflated from LAYOUT_RES
 * before the holder is built.
 */
package com.pw.app.ipcpro.viewholder.play;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.playarea.CenterTransparentOverlay;
import com.pw.app.ipcpro.widget.scroll.CustomNestedScrollView;
import com.pw.sdk.android.widget.IpcPlayStateView;

/**
 * Not a RecyclerView holder: it extends nothing and keeps no reference to the root, so the root
 * view's lifetime is managed entirely by the caller.
 */
public class VhPlay3Ball {
    /**
     * The constructor resolves every id against this layout; any id the inflated root lacks leaves
     * its field null, with no exception at lookup time.
     */
    public static int LAYOUT_RES = R.layout.layout_play_3_ball;

    public CustomNestedScrollView vNestedScrollView;
    public ConstraintLayout vPlayContainer;
    /**
     * The small vertical area stacks four views: a border, a SurfaceView that renders, an overlay
     * drawn over it, and a state view. It is the only area here that renders through a
     * SurfaceView; every play slot uses TextureView.
     */
    public View vAreaVerSmallBorder;
    public SurfaceView svAreaVerSmall;
    public CenterTransparentOverlay transparentCoverForSmall;
    public IpcPlayStateView vAreaVerSmall;

    /**
     * Each play slot groups the same parts, in the same order: a container, the TextureView that
     * renders, a lens guide text, a state view and a PTZ link focus view. Slot 1's floating
     * sub-view repeats that pattern inside its own FrameLayout.
     */
    public ConstraintLayout vPlay1Container;
    public TextureView vPlay1MainView;
    public AppCompatTextView vPlay1MainLenGuide;
    public IpcPlayStateView vPlay1MainState;
    public View vPlay1MainPtzLinkFocus;
    public FrameLayout vPlay1FloatContainer;
    public TextureView vPlay1FloatView;
    public AppCompatTextView vPlay1FloatLenGuide;
    public IpcPlayStateView vPlay1FloatState;
    public View vPlay1FloatPtzLinkFocus;

    /**
     * Same structure as slot 1, including a floating sub-view, so code that handles slots by index
     * can treat 1 and 2 alike.
     */
    public ConstraintLayout vPlay2Container;
    public TextureView vPlay2MainView;
    public AppCompatTextView vPlay2MainLenGuide;
    public IpcPlayStateView vPlay2MainState;
    public View vPlay2MainPtzLinkFocus;
    public FrameLayout vPlay2FloatContainer;
    public TextureView vPlay2FloatView;
    public AppCompatTextView vPlay2FloatLenGuide;
    public IpcPlayStateView vPlay2FloatState;
    public View vPlay2FloatPtzLinkFocus;

    /**
     * Slots 3 and 4 have no floating sub-view, so code shared with slots 1 and 2 must skip the
     * float fields for these two slots.
     */
    public ConstraintLayout vPlay3Container;
    public TextureView vPlay3MainView;
    public AppCompatTextView vPlay3MainLenGuide;
    public IpcPlayStateView vPlay3MainState;
    public View vPlay3MainPtzLinkFocus;

    public ConstraintLayout vPlay4Container;
    public TextureView vPlay4MainView;
    public AppCompatTextView vPlay4MainLenGuide;
    public IpcPlayStateView vPlay4MainState;
    public View vPlay4MainPtzLinkFocus;

    /**
     * Only slot 1 has a FocusZoomView. Slot 2 has just a container and a tip text, so any code
     * that reaches for a zoom view must handle slot 1 on its own.
     */
    public FrameLayout vPlay1FocusZoomContainer;
    public FocusZoomView vPlay1FocusZoomView;
    public AppCompatTextView vPlay1FocusZoomTipText;
    public FrameLayout vPlay2FocusZoomContainer;
    public AppCompatTextView vPlay2FocusZoomTipText;

    /**
     * The tip images live in one FrameLayout. Slots 1 and 2 each get a normal and a small tip
     * image; slots 3 and 4 get one each.
     */
    public FrameLayout flPtzTip;
    public AppCompatImageView vTipPtz;
    public AppCompatImageView vTipPtzSmall1;
    public AppCompatImageView vTipPtz2;
    public AppCompatImageView vTipPtzSmall2;
    public AppCompatImageView vTipPtz3;
    public AppCompatImageView vTipPtz4;

    /**
     * The lookups are independent of one another, so their order does not matter; each call
     * searches only the subtree under itemView.
     */
    public VhPlay3Ball(@NonNull View itemView) {
        vNestedScrollView = itemView.findViewById(R.id.vNestedScrollView);
        vPlayContainer = itemView.findViewById(R.id.vPlayContainer);
        vAreaVerSmallBorder = itemView.findViewById(R.id.vAreaVerSmallBorder);
        svAreaVerSmall = itemView.findViewById(R.id.svAreaVerSmall);
        transparentCoverForSmall = itemView.findViewById(R.id.transparentCoverForSmall);
        vAreaVerSmall = itemView.findViewById(R.id.vAreaVerSmall);

        vPlay1Container = itemView.findViewById(R.id.vPlay1Container);
        vPlay1MainView = itemView.findViewById(R.id.vPlay1MainView);
        vPlay1MainLenGuide = itemView.findViewById(R.id.vPlay1MainLenGuide);
        vPlay1MainState = itemView.findViewById(R.id.vPlay1MainState);
        vPlay1MainPtzLinkFocus = itemView.findViewById(R.id.vPlay1MainPtzLinkFocus);
        vPlay1FloatContainer = itemView.findViewById(R.id.vPlay1FloatContainer);
        vPlay1FloatView = itemView.findViewById(R.id.vPlay1FloatView);
        vPlay1FloatLenGuide = itemView.findViewById(R.id.vPlay1FloatLenGuide);
        vPlay1FloatState = itemView.findViewById(R.id.vPlay1FloatState);
        vPlay1FloatPtzLinkFocus = itemView.findViewById(R.id.vPlay1FloatPtzLinkFocus);

        vPlay2Container = itemView.findViewById(R.id.vPlay2Container);
        vPlay2MainView = itemView.findViewById(R.id.vPlay2MainView);
        vPlay2MainLenGuide = itemView.findViewById(R.id.vPlay2MainLenGuide);
        vPlay2MainState = itemView.findViewById(R.id.vPlay2MainState);
        vPlay2MainPtzLinkFocus = itemView.findViewById(R.id.vPlay2MainPtzLinkFocus);
        vPlay2FloatContainer = itemView.findViewById(R.id.vPlay2FloatContainer);
        vPlay2FloatView = itemView.findViewById(R.id.vPlay2FloatView);
        vPlay2FloatLenGuide = itemView.findViewById(R.id.vPlay2FloatLenGuide);
        vPlay2FloatState = itemView.findViewById(R.id.vPlay2FloatState);
        vPlay2FloatPtzLinkFocus = itemView.findViewById(R.id.vPlay2FloatPtzLinkFocus);

        vPlay3Container = itemView.findViewById(R.id.vPlay3Container);
        vPlay3MainView = itemView.findViewById(R.id.vPlay3MainView);
        vPlay3MainLenGuide = itemView.findViewById(R.id.vPlay3MainLenGuide);
        vPlay3MainState = itemView.findViewById(R.id.vPlay3MainState);
        vPlay3MainPtzLinkFocus = itemView.findViewById(R.id.vPlay3MainPtzLinkFocus);

        vPlay4Container = itemView.findViewById(R.id.vPlay4Container);
        vPlay4MainView = itemView.findViewById(R.id.vPlay4MainView);
        vPlay4MainLenGuide = itemView.findViewById(R.id.vPlay4MainLenGuide);
        vPlay4MainState = itemView.findViewById(R.id.vPlay4MainState);
        vPlay4MainPtzLinkFocus = itemView.findViewById(R.id.vPlay4MainPtzLinkFocus);

        // Five focus-zoom fields are bound here, three for slot 1 and two for slot 2, matching the
        // declarations above.
        vPlay1FocusZoomContainer = itemView.findViewById(R.id.vPlay1FocusZoomContainer);
        vPlay1FocusZoomView = itemView.findViewById(R.id.vPlay1FocusZoomView);
        vPlay1FocusZoomTipText = itemView.findViewById(R.id.vPlay1FocusZoomTipText);
        vPlay2FocusZoomContainer = itemView.findViewById(R.id.vPlay2FocusZoomContainer);
        vPlay2FocusZoomTipText = itemView.findViewById(R.id.vPlay2FocusZoomTipText);

        // Binds the tip container and all six tip images; the images are looked up from itemView
        // rather than from flPtzTip, so they are found wherever they sit in the layout.
        flPtzTip = itemView.findViewById(R.id.flPtzTip);
        vTipPtz = itemView.findViewById(R.id.vTipPtz);
        vTipPtzSmall1 = itemView.findViewById(R.id.vTipPtzSmall1);
        vTipPtz2 = itemView.findViewById(R.id.vTipPtz2);
        vTipPtzSmall2 = itemView.findViewById(R.id.vTipPtzSmall2);
        vTipPtz3 = itemView.findViewById(R.id.vTipPtz3);
        vTipPtz4 = itemView.findViewById(R.id.vTipPtz4);
    }
}
