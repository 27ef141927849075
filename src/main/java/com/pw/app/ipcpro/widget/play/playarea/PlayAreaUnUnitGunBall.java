/*
 * Shows one main video (channel 0) and up to three secondary videos (channels 1 and 2) for a
 * single device, and arranges them by previewMode: 0 is the three-view layout, 1 is the unit-gun
 * split, and 2 is the left/right layout with a small picture-in-picture. initView inflates the
 * layout, creates the six PwSdkPlayerBind instances, hooks them to their surfaces and wires the
 * touch, drag and zoom listeners. bindDeviceToSurface, switchPreviewMode, switchUnitGunMode and
 * rebindPlayer then rebind channels and refresh which containers and play-state covers are
 * visible. Two drag-to-aim overlays send a PtzPositionTarget through mDelegate when a drag ends,
 * and each hides itself after a 3-second countdown. channelReadyMap holds which channels have
 * hidden their cover, and an AiColorizeRemindController is reconfigured whenever the layout tag
 * changes.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.check.BooleanUtil;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import app.calviza.util.callback.ICallbackP1;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.helper.PwRxHelper;
import com.pw.app.ipcpro.helper.PlayUiHelper;
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;
import com.pw.app.ipcpro.widget.ai.AiColorizeRemindView;
import com.pw.app.ipcpro.widget.play.playarea.feature.CenterTransparentOverlayDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItfAbilityAiColorize;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItfAbilityAiColorizeCallback;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzDragFocusListenerDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;
import com.un.componentax.widget.EmptyDragShadowBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;

import zoom.FullTimeZoomDelegate;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 1U1G、1U1B 布局
 */
@SuppressLint("ViewConstructor")
public class PlayAreaUnUnitGunBall extends PlayArea implements PlayAreaSurfaceEventTouchDelegate,
        PtzDragFocusListenerDelegate, CenterTransparentOverlayDelegate, ItfAbilityAiColorize {

    /**
     * Every view found in the inflated layout. It stays null until initView runs, so any method
     * that touches views must not be called before that.
     */
    public GunBallViewHolder views;
    /**
     * Binder for the main TextureView. rebindPlayer always binds it to channel 0, and its surface
     * code is sent along with slider zoom changes and zoom-grade restores.
     */
    public PwSdkPlayerBind ballPlayer;
    /**
     * Binder for secondSurface, the large lower view of the 1+2 layout. bindPlayersToDevice binds
     * it to channel 1 or 2 depending on previewMode and mainDisplayLeft, and dragFocusFinished
     * reads its channel back from getBindInfo.
     */
    public PwSdkPlayerBind unitSmallPlayer;
    /**
     * Binder for thirdSurface. bindPlayersToDevice binds it, to channel 2, only when previewMode
     * is 0.
     */
    public PwSdkPlayerBind thirdPlayer;
    /**
     * Binder for the small picture-in-picture view. Outside previewMode 0 it gets whichever of
     * channels 1 and 2 unitSmallPlayer is not using.
     */
    public PwSdkPlayerBind smallPlayer;
    /**
     * Binders for the two halves of bottomContainer1, fixed to channel 1 (left) and channel 2
     * (right) on every bind.
     */
    public PwSdkPlayerBind leftPlayer;
    public PwSdkPlayerBind rightPlayer;

    /**
     * True only when previewMode is 1, as set in initView and setDisplayUnitGun. While it is true,
     * tapping the small view does nothing, and dragFocusFinished splits the drag area into two
     * halves.
     */
    public boolean unitMode;
    /**
     * Device id used for every bind, lens and PTZ call. bindDeviceToSurface compares it with the
     * incoming device to decide whether old readiness flags must be dropped.
     */
    public int boundDeviceId;
    /**
     * Countdown that hides dragContainer. It is created lazily by startTimeHideManualFocus, and
     * stopTimeHideManualFocus tolerates it being null.
     */
    public PwRxHelper focusHideTimer;
    /**
     * Countdown that hides dragContainer3, created lazily in the same way by
     * startTimeHideRightFocus.
     */
    public PwRxHelper ptzHideTimer;
    public boolean pipDisabled = false;
    /**
     * When true, and previewMode is not 0, secondSurface shows channel 1 and the small view shows
     * channel 2; when false the two are swapped. Tapping the small view flips it, and
     * setDisplayUnitGun resets it to true.
     */
    public boolean mainDisplayLeft = true;
    /**
     * Set once the user changes zoom with the slider. After that, setMultiLensZoomValue ignores
     * values unless they are forced.
     */
    public boolean hasSetZoomRate = false;
    /**
     * Result of PlayUiHelper.isHeightAboveRatio. When it is false, the main and third players use
     * scale type 1, and starting a drag on dragIcon3 first notifies dragLensMatchListener.
     */
    public boolean scaleSupported;
    public OnDragLensMatchViewListener dragLensMatchListener;
    /**
     * Maps a channel id to TRUE once hideVideoCoverByChannelId has run for it. A missing key
     * counts as not ready, because readers go through BooleanUtil.isTrue. The map is cleared when
     * covers are shown again and when the device id changes.
     */
    public final ConcurrentHashMap<Integer, Boolean> channelReadyMap = new ConcurrentHashMap<>();
    /**
     * One-shot flag. When true, the next updateManualFocusView that leaves dragContainer visible
     * starts its hide countdown and clears the flag, so the countdown starts once per showing.
     */
    public boolean manualFocusPending = true;
    /**
     * The same one-shot flag as manualFocusPending, for dragContainer3 and
     * showDragContainer3Later.
     */
    public boolean rightHidePending = true;
    /**
     * While true, every path that would show either drag container forces it to GONE instead. The
     * only exception is updateLinkageAbility, which shows both containers when it re-enables
     * linkage.
     */
    public boolean linkageDisabled = false;
    /**
     * Created in initView and used in hideVideoCoverByChannelId to restore the zoom grade once
     * channel 0 is ready.
     */
    public FullTimeZoomDelegate lensZoomHelper;
    public AiColorizeRemindController aiColorizeController;

    /**
     * No fields are set here. The players, views and helpers are created in initView.
     */
    public PlayAreaUnUnitGunBall(@NonNull Context context, ViewGroup viewGroup, PwDeviceBase device) {
        super(context, viewGroup, device);
    }

    /**
     * Registers every gesture, drag and zoom listener. It must run after views and the player
     * binders exist, because the surface touch handlers capture ballPlayer, unitSmallPlayer and
     * thirdPlayer at registration.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViewEvent(View targetView) {
        // Every event on the small view goes to the gesture detector, and onTouch returns true, so
        // the small layout consumes the whole stream.
        View.OnTouchListener mGestureTouchListener = new View.OnTouchListener() {
            final GestureDetectorCompat gestureDetector =
                    new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {
                        // Reset on each onDown, so only the first scroll of each gesture starts a
                        // drag.
                        private boolean isSmallSurfaceTouch = false;

                        @Override
                        public boolean onDown(MotionEvent e) {
                            isSmallSurfaceTouch = false;
                            return true;
                        }

                        @Override
                        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                            // The first scroll starts a system drag of smallLayout with an empty
                            // shadow, tagged "surfaceDrag". secondSurface accepts only drags with
                            // that tag and hands them to RegionOnDragListener.
                            if (!isSmallSurfaceTouch) {
                                isSmallSurfaceTouch = true;
                                EmptyDragShadowBuilder builder = new EmptyDragShadowBuilder(views.smallLayout);
                                views.smallLayout.startDrag(null, builder, "surfaceDrag", 0);
                            }
                            return true;
                        }

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            // A visible main cover means channel 0 has not reported ready, so taps
                            // are ignored. Once it is ready, a tap swaps the left and right
                            // lenses.
                            if (views.mainPlayState.getVisibility() == View.VISIBLE) {
                                return true;
                            }
                            switchUnitGunMode();
                            return true;
                        }
                    });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        };

        views.smallLayout.setOnTouchListener(mGestureTouchListener);
        final PtzDragFocusListener listener = new PtzDragFocusListener(this, views.dragLayout, views.dragIcon, views.clickAnim);
        // Handles drags of the small view over secondSurface. It is only reached through the tag
        // filter below.
        final View.OnDragListener regionDragListener = new RegionOnDragListener(views.smallLayout);

        // The main surface's gestures go to ballPlayer, with this class receiving onActionUpEvent
        // and onSingleClickTap.
        views.mainSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, ballPlayer,
                0, PlayAreaUnUnitGunBall.this));

        views.secondSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, unitSmallPlayer, PlayAreaUnUnitGunBall.this) {
            @Override
            public void onSingleClickTap(View v, MotionEvent event) {
                super.onSingleClickTap(v, event);
                // A visible zoom badge means this surface is zoomed to 1.1x or more. In that case
                // a tap removes the aim overlay; otherwise the tap shows the overlay or restarts
                // its 3-second countdown.
                if (views.zoomTimes2Layout.getVisibility() == View.VISIBLE) {
                    views.dragContainer.setVisibility(View.GONE);
                } else {
                    switchManualFocusView();
                }
            }

            @Override
            public void onZoomEvent(View view, int mode, int displayType, int zoomRate) {
                super.onZoomEvent(view, mode, displayType, zoomRate);
                // Zooming this surface cancels the hide countdown and removes the aim overlay.
                stopTimeHideManualFocus();
                views.dragContainer.setVisibility(View.GONE);
            }
        });
        // Only drags tagged "surfaceDrag" are handled. Returning false for any other drag refuses
        // it, so the aim-icon drag does not reach RegionOnDragListener.
        views.secondSurface.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // 拖动指定的控件
                if ("surfaceDrag".equals(event.getLocalState())) {
                    return regionDragListener.onDrag(v, event);
                } else {
                    // 禁止处理来自其他控件的事件
                    return false;
                }
            }
        });
        // The left and right unit-mode surfaces toggle the same manual-focus overlay, with clicks
        // throttled at 50.
        views.leftSurface.setOnClickListener(new ThrottleClickEventAbstract(50) {
            @Override
            public void onThrottleClick(View v) {
                switchManualFocusView();
            }
        });
        views.rightSurface.setOnClickListener(new ThrottleClickEventAbstract(50) {
            @Override
            public void onThrottleClick(View v) {
                switchManualFocusView();
            }
        });

        // 点击对焦View
        views.dragContainer.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Only the drag started by dragIcon, tagged "ptzMoveDrag", is forwarded to the
                // first PtzDragFocusListener.
                if ("ptzMoveDrag".equals(event.getLocalState())) {
                    return listener.onDrag(v, event);
                }
                // 禁止处理来自其他控件的事件
                return false;
            }
        });
        views.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.info("[PlayAreaUnUnitGunBall][Drag]setOnTouchListener() touch event: " + event.getActionMasked());
                // Any touch on the icon starts a drag of the whole dragLayout with an empty
                // shadow. Returning false leaves the event unconsumed.
                EmptyDragShadowBuilder builder = new EmptyDragShadowBuilder(views.dragLayout);
                views.dragLayout.startDrag(null, builder, "ptzMoveDrag", 0);
                return false;
            }
        });

        // 中下焦距区域Touch事件
        views.thirdSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, thirdPlayer, PlayAreaUnUnitGunBall.this) {
            @Override
            public void onSingleClickTap(View v, MotionEvent event) {
                super.onSingleClickTap(v, event);
                // Mirrors the second surface: a visible zoom badge hides the third overlay, and
                // otherwise resetRightHideTimer shows it or restarts its countdown.
                if (views.zoomTimes3Layout.getVisibility() == View.VISIBLE) {
                    views.dragContainer3.setVisibility(View.GONE);
                } else {
                    resetRightHideTimer();
                }
            }

            @Override
            public void onZoomEvent(View view, int mode, int displayType, int zoomRate) {
                super.onZoomEvent(view, mode, displayType, zoomRate);
                stopTimeHideRightFocus();
                views.dragContainer3.setVisibility(View.GONE);
            }
        });
        // Second PtzDragFocusListener, for the middle overlay. It reports back to this class with
        // dragLayout3 as the view.
        final PtzDragFocusListener listener2 = new PtzDragFocusListener(this, views.dragLayout3, views.dragIcon3, views.clickAnim3);
        views.dragContainer3.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Accepts only drags tagged "rightPtzMoveDrag", so the two aim overlays never
                // receive each other's drags.
                if ("rightPtzMoveDrag".equals(event.getLocalState())) {
                    return listener2.onDrag(v, event);
                }
                // 禁止处理来自其他控件的事件
                return false;
            }
        });
        views.dragIcon3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.info("[PlayAreaUnUnitGunBall][Drag]setOnTouchListener2() touch event: " + event.getActionMasked());
                // dragLensMatchListener is told before the drag begins, and only when
                // scaleSupported is false.
                if (!scaleSupported) {
                    if (dragLensMatchListener != null) {
                        dragLensMatchListener.onDragLensMatchView(v);
                    }
                }
                EmptyDragShadowBuilder builder = new EmptyDragShadowBuilder(views.dragLayout3);
                views.dragLayout3.startDrag(null, builder, "rightPtzMoveDrag", 0);
                return false;
            }
        });

        views.focusZoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onHandDownSlide() {
                Logger3.info("[PlayAreaUnUnitGunBall][FocusZoomView] onHandDownSlide");
                checkHideFocusZoomSlideVerGuide(views.focusZoomGuide);
            }

            @Override
            public void onHandUpSlideZoom(boolean isChange, int val) {
                Logger3.info("[PlayAreaUnUnitGunBall][FocusZoomView] onHandUpZoom - isChange: " + isChange + " zoomVal: " + val);
                // Only a real change counts. It sets hasSetZoomRate, so later non-forced
                // setMultiLensZoomValue calls stop overwriting the user's choice, and forwards the
                // value with the main player's surface code.
                if (isChange) {
                    hasSetZoomRate = true;
                    if (mDelegate != null) {
                        mDelegate.onMultiLensZoomChanged(boundDeviceId, val, ballPlayer.getSurfaceCode());
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoomVal) {
                Logger3.info("[PlayAreaUnUnitGunBall][FocusZoomView] onSlidingZoomChange - zoomVal: " + zoomVal);
                // The hide is scheduled only when the tip becomes visible. During a burst of
                // slides the text keeps updating, and the tip disappears 1 second after the first
                // change of that burst.
                if (views.focusZoomTipText.getVisibility() != View.VISIBLE) {
                    views.focusZoomTipText.setVisibility(View.VISIBLE);
                    views.focusZoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            views.focusZoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                // The text is the value from PwMultiLensZoom.toDisplayZoomValue with "x" appended.
                views.focusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                Logger3.info("[PlayAreaUnUnitGunBall][FocusZoomView] onZoomRulerStateChange - isExpand: " + isExpand);
                views.focusZoomTipText.setVisibility(View.GONE);
                // A collapsed ruler always rechecks the guide. An expanded ruler rechecks it only
                // while the slider sits at its original position, and otherwise hides a visible
                // guide.
                if (!isExpand) {
                    checkShowFocusZoomSlideGuide(views.focusZoomContainer, views.focusZoomGuide);
                    return;
                }
                if (views.focusZoomView.isSliderOriPosition()) {
                    checkShowFocusZoomSlideGuide(views.focusZoomContainer, views.focusZoomGuide);
                } else {
                    if (views.focusZoomGuide.getVisibility() == View.VISIBLE) {
                        views.focusZoomGuide.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Shows dragContainer after the current layout pass via post. Callers that want a fresh
     * countdown set manualFocusPending to true first, as switchManualFocusView and
     * switchUnitGunMode do. When linkage is disabled the container is hidden immediately and
     * nothing is posted.
     */
    public final void updateManualFocusView() {
        if (isLinkageDisabled()) {
            views.dragContainer.setVisibility(View.GONE);
            return;
        }
        views.dragContainer.post(new Runnable() {
            @Override
            public void run() {
                if (!isDragContainerVisible()) {
                    views.dragContainer.setVisibility(View.VISIBLE);
                }
                // The countdown starts only the first time after a pending request, so repeated
                // calls do not restart it.
                if (manualFocusPending) {
                    if (isDragContainerVisible()) {
                        manualFocusPending = false;
                        startTimeHideManualFocus();
                    }
                }

            }
        });
    }

    private boolean isDragContainer3Visible() {
        return views.dragContainer3.getVisibility() == View.VISIBLE;
    }

    /**
     * Resets zoom on unitSmallPlayer unconditionally, and on the small and third players only when
     * their containers are shown, then hides both zoom badges. The main player is left alone here;
     * resetZoom adds it.
     */
    private void resetZoomTimes() {
        unitSmallPlayer.resetZoom();
        if (views.smallLayout.getVisibility() == View.VISIBLE) {
            smallPlayer.resetZoom();
        }
        if (views.thirdContainer.getVisibility() == View.VISIBLE) {
            thirdPlayer.resetZoom();
        }
        views.zoomTimes2Layout.setVisibility(View.GONE);
        views.zoomTimes3Layout.setVisibility(View.GONE);
    }

    /**
     * Counterpart of updateManualFocusView for dragContainer3. It clears rightHidePending and
     * starts the countdown without checking visibility again after showing the container.
     */
    private void showDragContainer3Later() {
        if (isLinkageDisabled()) {
            views.dragContainer3.setVisibility(View.GONE);
            return;
        }
        views.dragContainer3.post(new Runnable() {
            @Override
            public void run() {
                if (!isDragContainer3Visible()) {
                    views.dragContainer3.setVisibility(View.VISIBLE);
                }
                if (rightHidePending) {
                    rightHidePending = false;
                    startTimeHideRightFocus();
                }
            }
        });
    }

    /**
     * If the middle overlay is hidden, it is shown with a fresh countdown. If it is visible, the
     * running countdown is stopped and restarted, so it hides 3 seconds after the last tap.
     */
    private void resetRightHideTimer() {
        if (!isDragContainer3Visible()) {
            rightHidePending = true;
            showDragContainer3Later();
        } else {
            stopTimeHideRightFocus();
            startTimeHideRightFocus();
        }
    }

    /**
     * 绑定播放窗口
     */
    private void bindPlayersToDevice(boolean isUnitMode, boolean mainDisplayLeft) {
        // Left and right always take channels 1 and 2. For example, with previewMode 2 and
        // mainDisplayLeft false, secondSurface gets channel 2 and the small view gets channel 1;
        // with previewMode 0, secondSurface gets 1 and thirdSurface gets 2.
        leftPlayer.bindDevice(boundDeviceId, 1);
        rightPlayer.bindDevice(boundDeviceId, 2);
        if (previewMode == 0) {
            unitSmallPlayer.bindDevice(boundDeviceId, 1);
            thirdPlayer.bindDevice(boundDeviceId, 2);
        } else if (mainDisplayLeft) {
            unitSmallPlayer.bindDevice(boundDeviceId, 1);
            smallPlayer.bindDevice(boundDeviceId, 2);
        } else {
            unitSmallPlayer.bindDevice(boundDeviceId, 2);
            smallPlayer.bindDevice(boundDeviceId, 1);
        }
    }

    /**
     * In unit mode, dragContainer gets a top and bottom margin equal to bottomLeftContainer's top;
     * otherwise both margins are 0. For example, a top of 40 px gives margins of 40 and 40. After
     * the layout settles, the aim line is redrawn from dragLayout's new position.
     */
    private void resetDragContainer(boolean isUnitMode) {

        // update margin.
        int margin = 0;
        if (isUnitMode) {
            // resize
            margin = views.bottomLeftContainer.getTop();
        }
        Logger3.info("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "]resetDragContainer()" +
                " unitMode = [" + isUnitMode + "], margin = [" + margin + "]");
        // The top is captured before the margin change, so the layout listener can tell when the
        // view has really moved.
        int startTop = views.dragLayout.getTop();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) views.dragContainer.getLayoutParams();
        final boolean wasChanged = layoutParams.topMargin != margin;
        // When the margin changes, the drag translation is cleared and the aim-line canvas is
        // wiped, so a stale aim position is not drawn over the resized area.
        if (wasChanged) {
            views.dragLayout.setTranslationX(0);
            views.dragLayout.setTranslationY(0);

            // clear canvas draw data.
            // Canvas is connected to Surface and shares data together.
            // The canvas cannot be static when resizing, so you need to manually clear the canvas.
            views.aimLine.clearPaint();
        }
        layoutParams.setMargins(0, margin, 0, margin);
        views.dragContainer.setLayoutParams(layoutParams);

        views.dragLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int vWidth = views.dragLayout.getWidth();
                int vHeight = views.dragLayout.getHeight();
                int vTop = views.dragLayout.getTop();
                // after a margin change, wait until the layout has actually moved
                if (vWidth > 0 && vHeight > 0 && (!wasChanged || vTop != startTop)) {
                    Logger3.debug("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "]resetDragContainer() onGlobalLayout vDragLayout(w=" + vWidth
                            + ",h=" + vHeight + ",tx=" + views.dragLayout.getTranslationX()
                            + ",ty=" + views.dragLayout.getTranslationY() + ",top=" + vTop + ")");
                    dragFocusMoved(views.dragLayout);
                    views.dragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        views.dragLayout.requestLayout();

        // The middle overlay exists only in the three-view layout. Its aim line is refreshed once
        // it has a size; no change in its top is awaited.
        if (previewMode == 0) {
            views.dragLayout3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int vWidth3 = views.dragLayout3.getWidth();
                    int vHeight3 = views.dragLayout3.getHeight();
                    if (vWidth3 > 0 && vHeight3 > 0) {
                        int vTop3 = views.dragLayout3.getTop();
                        Logger3.debug("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "]resetDragContainer() onGlobalLayout vDragLayout2(w=" + vWidth3
                                + ",h=" + vHeight3 + ",tx=" + views.dragLayout3.getTranslationX()
                                + ",ty=" + views.dragLayout3.getTranslationY() + ",top=" + vTop3 + ")");
                        dragFocusMoved(views.dragLayout3);
                        views.dragLayout3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            views.dragLayout3.requestLayout();
        }
    }

    /**
     * Linkage-disabled always wins. While the first-use drop tip is visible, the container stays
     * shown even when show is false, so the countdown cannot hide it under the tip.
     */
    private void setDragContainerVisible(boolean show) {
        if (isLinkageDisabled()) {
            views.dragContainer.setVisibility(View.GONE);
            return;
        }
        if (views.dropTipLayout != null && views.dropTipLayout.getVisibility() == View.VISIBLE) {
            views.dragContainer.setVisibility(View.VISIBLE);
        } else if (show) {
            views.dragContainer.setVisibility(View.VISIBLE);
        } else {
            views.dragContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Showing applies only in previewMode 0, where the middle overlay exists. Hiding always
     * applies.
     */
    public void setDragContainerVisible3(boolean show) {
        if (isLinkageDisabled()) {
            views.dragContainer3.setVisibility(View.GONE);
            return;
        }
        if (show) {
            if (previewMode == 0) {
                views.dragContainer3.setVisibility(View.VISIBLE);
            }
        } else {
            views.dragContainer3.setVisibility(View.GONE);
        }
    }

    /**
     * Starts from the device's own flag. If linkage is disabled and an order is given, linkage is
     * re-enabled when PwDevOrder.isAbilityOrderValid(3, order, now) is true. A null order or null
     * device leaves the current state. Re-enabling shows both overlays through
     * ThreadExecUtil.postOrRun.
     */
    private void updateLinkageAbility(PwDeviceBase deviceBase, PwDevOrder devOrder) {
        if (deviceBase == null) {
            return;
        }
        linkageDisabled = deviceBase.isLinkageDisabled();
        if (devOrder != null && linkageDisabled) {
            linkageDisabled = !PwDevOrder.isAbilityOrderValid(3, devOrder, System.currentTimeMillis());
            Logger3.info("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "]updateLinkageAbility() dev = [" +
                    deviceBase.getDeviceId() + "], disabled = [" + linkageDisabled + "]");
            if (!linkageDisabled) {
                ThreadExecUtil.postOrRun(new Runnable() {
                    @Override
                    public void run() {
                        views.dragContainer.setVisibility(View.VISIBLE);
                        views.dragContainer3.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Handles a tap on the small view. In unit mode it only logs. Otherwise it flips
     * mainDisplayLeft and refreshes in order: drag margins, channel bindings, covers and
     * containers, zoom, the overlay with a fresh countdown, the per-channel display pixels, and
     * the AI colorize layout for the new side.
     */
    private void switchUnitGunMode() {
        if (unitMode) {
            LogUtil.info("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "]changeGunSensor() vSmallLayout display unit gun now.");
        } else {
            // 左右画面切换时，需要切换播放器
            boolean newMainDisplayLeft = !mainDisplayLeft;
            mainDisplayLeft = newMainDisplayLeft;

            resetDragContainer(unitMode);

            bindPlayersToDevice(unitMode, newMainDisplayLeft);
            updateDisplayGunUi(unitMode, newMainDisplayLeft);
            resetZoomTimes();
            if (!isDragContainerVisible()) {
                manualFocusPending = true;
                updateManualFocusView();
            }

            setChnDisplayPixel();

            // 枪球切换
            updateAiColorizeViews(previewMode, newMainDisplayLeft, true);
        }
    }

    /**
     * Builds a tag from the layout, for example previewMode 2 with mainDisplayLeft false gives
     * "Split:Right". The controller is reconfigured only when this tag differs from its current
     * one, so repeated calls for the same layout do nothing. A previewMode other than 0, 1 or 2
     * gets "Unknown", and no config is built for it.
     */
    private void updateAiColorizeViews(int previewMode, boolean mainDisplayLeft, boolean refreshUiState) {
        String newTag;
        String currentTag = aiColorizeController.getTag();
        if (previewMode == 0) {
            // 3 画面
            newTag = "Linear";
        } else if (previewMode == 1) {
            // display unit gun
            newTag = "Merge";
        } else if (previewMode == 2) {
            // display left or right
            newTag = "Split:" + (mainDisplayLeft ? "Left" : "Right");
        } else {
            newTag = "Unknown";
        }
        Logger3.info("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "]updateAiColorizeViewHolder" +
                " previewMode=[" + previewMode + "]" +
                ", mainDisplayLeft=[" + mainDisplayLeft + "]" +
                ", newTag=[" + newTag + "]" +
                ", currentTag=[" + currentTag + "]" +
                ", refreshUiState=[" + refreshUiState + "].");
        if (!newTag.equals(currentTag)) {
            // Runs synchronously right after setConfig. It refreshes every reminder view only when
            // refreshUiState is TRUE; initView passes false.
            ICallbackP1<Boolean> callback = new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(Boolean isRefreshing) {
                    if (BooleanUtil.isTrue(isRefreshing)) {
                        aiColorizeController.updateAllViewsState();
                    }
                }
            };
            if (previewMode == 0) {
                // 3 画面
                AiColorizeRemindController.AiColorizeConfig config = new AiColorizeRemindController.AiColorizeConfig(newTag);
                config.addView(0, views.aiColorizeRemind1);
                config.addView(1, views.aiColorizeRemind2);
                config.addView(2, views.aiColorizeRemind3);
                aiColorizeController.setConfig(config);
                callback.onCallback(refreshUiState);
            } else if (previewMode == 1) {
                // display unit gun
                AiColorizeRemindController.AiColorizeConfig config = new AiColorizeRemindController.AiColorizeConfig(newTag);
                config.addView(0, views.aiColorizeRemind1);
                config.addView(1, views.aiColorizeRemindLeft);
                config.addView(2, views.aiColorizeRemindRight);
                aiColorizeController.setConfig(config);
                callback.onCallback(refreshUiState);
            } else if (previewMode == 2) {
                // display left or right
                AiColorizeRemindController.AiColorizeConfig config = new AiColorizeRemindController.AiColorizeConfig(newTag);
                config.addView(0, views.aiColorizeRemind1);
                // In split mode the single secondary reminder is registered under channel 1 or 2,
                // matching the channel that bindPlayersToDevice gives secondSurface.
                if (mainDisplayLeft) {
                    config.addView(1, views.aiColorizeRemind2);
                } else {
                    config.addView(2, views.aiColorizeRemind2);
                }
                aiColorizeController.setConfig(config);
                callback.onCallback(refreshUiState);
            }
        }
    }

    /**
     * Sets container and cover visibility from previewMode, the unit flag, the side and readiness.
     * A ready channel's cover is GONE, and an unready one is VISIBLE. For example, in previewMode
     * 2 with mainDisplayLeft false, channel 2 ready and channel 1 not ready, secondPlayState is
     * GONE and smallPlayState is VISIBLE.
     */
    private void updateDisplayGunUi(boolean isUnitMode, boolean mainDisplayLeft) {
        Logger3.infoFormat("[%s]updateDisplayGunUi unitMode=%b, mainDisplayLeft=%b",
                PlayAreaUnUnitGunBall.class.getSimpleName(), isUnitMode, mainDisplayLeft);
        // The main cover is only hidden here, never shown again. showVideoCoverByChannelId and
        // showAllPlayViews make it visible.
        if (BooleanUtil.isTrue(channelReadyMap.get(0))) {
            views.mainPlayState.setVisibility(View.INVISIBLE);
        }
        boolean bChannel1 = BooleanUtil.isTrue(channelReadyMap.get(1));
        boolean bChannel2 = BooleanUtil.isTrue(channelReadyMap.get(2));
        LogUtil.info("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "]updateDisplayGunUi rightReady=" + bChannel2 + " leftReady=" + bChannel1);
        if (previewMode == 0) {
            views.thirdContainer.setVisibility(View.VISIBLE);
            views.thirdSurface.setVisibility(View.VISIBLE);

            views.bottomContainer1.setVisibility(View.GONE);
            views.bottomContainer2.setVisibility(View.VISIBLE);
            views.smallLayout.setVisibility(View.GONE);

            LogUtil.info("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "]updateDisplayGunUi rightReady=" + bChannel2 + " leftReady=" + bChannel1);
            views.secondPlayState.setVisibility(bChannel1 ? View.GONE : View.VISIBLE);
            views.thirdPlayState.setVisibility(bChannel2 ? View.GONE : View.VISIBLE);
        } else {
            views.thirdContainer.setVisibility(View.GONE);
            views.thirdSurface.setVisibility(View.GONE);

            if (isUnitMode) {
                views.bottomContainer1.setVisibility(View.VISIBLE);
                views.bottomContainer2.setVisibility(View.GONE);

                views.leftPlayState.setVisibility(bChannel1 ? View.GONE : View.VISIBLE);
                views.rightPlayState.setVisibility(bChannel2 ? View.GONE : View.VISIBLE);
            } else {
                views.bottomContainer1.setVisibility(View.GONE);
                views.bottomContainer2.setVisibility(View.VISIBLE);

                // The small picture-in-picture view is hidden when previewMode is 20, and shown in
                // any other non-unit layout.
                views.smallLayout.setVisibility(previewMode == 20 ? View.GONE : View.VISIBLE);

                if (mainDisplayLeft) {
                    views.secondPlayState.setVisibility(bChannel1 ? View.GONE : View.VISIBLE);
                    views.smallPlayState.setVisibility(bChannel2 ? View.GONE : View.VISIBLE);
                } else {
                    views.secondPlayState.setVisibility(bChannel2 ? View.GONE : View.VISIBLE);
                    views.smallPlayState.setVisibility(bChannel1 ? View.GONE : View.VISIBLE);
                }
            }

        }
    }

    /**
     * Gives each cover its channel: the main cover gets 0, the left cover 1, and the third, small
     * and right covers 2. The second cover is given channel 1 whichever side is displayed.
     */
    public void setCoverImage(int deviceId) {
        views.mainPlayState.setCoverImage(deviceId, 0);
        views.secondPlayState.setCoverImage(deviceId, 1);
        views.thirdPlayState.setCoverImage(deviceId, 2);
        views.smallPlayState.setCoverImage(deviceId, 2);
        views.leftPlayState.setCoverImage(deviceId, 1);
        views.rightPlayState.setCoverImage(deviceId, 2);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        LogUtil.info("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "]showVideoCoverByChannelId in PlayAreaUnitGun, channelId=" + channelId);
        channelReadyMap.clear();
        views.mainPlayState.setVisibility(View.VISIBLE);
        views.secondPlayState.setVisibility(View.VISIBLE);
        if (this.previewMode == 0) {
            views.thirdPlayState.setVisibility(View.VISIBLE);
        } else if (this.previewMode == 2) {
            views.smallPlayState.setVisibility(View.VISIBLE);
        } else {
            views.leftPlayState.setVisibility(View.VISIBLE);
            views.rightPlayState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        LogUtil.info("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "]hideVideoCoverByChannelId in PlayAreaUnitGun, channelId=" + channelId);
        super.hideVideoCoverByChannelId(channelId);
        channelReadyMap.put(channelId, Boolean.TRUE);
        updateDisplayGunUi(unitMode, mainDisplayLeft);

        if (channelId == 0) {
            int gradeScale = lensZoomHelper.resumeZoomGrade(mDevice, ballPlayer);
            if (gradeScale > 0) {
                setMultiLensZoomValue(gradeScale, true);
            }
        }
    }

    /**
     * Returns to the default side for the current previewMode. For wide-angle devices it first
     * sets lens type 10 when previewMode is 20, and 9 otherwise. unitMode is then recomputed,
     * mainDisplayLeft is reset to true, and margins, containers, bindings and unitSmallPlayer's
     * scale type are refreshed.
     */
    public void setDisplayUnitGun() {
        // 主播放窗口（大球机）切换回到双筒枪
        if (mDevice.isWideAngle()) {
            int lenType = previewMode == 20 ? 10 : 9;
            PwSdk.PwModuleMedia.setLensType(boundDeviceId, lenType);
        }

        unitMode = previewMode == 1;
        mainDisplayLeft = true;

        resetDragContainer(unitMode);

        updateDisplayGunUi(unitMode, true);
        bindPlayersToDevice(unitMode, true);
        unitSmallPlayer.setScaleType(1);
    }

    /**
     * 是否能使用画中画
     */
    public boolean isPipDisabled() {
        return pipDisabled;
    }

    /**
     * 是否显示画中画效果
     */
    public void setPipDisabled(boolean pipDisabled) {
        this.pipDisabled = pipDisabled;
    }

    /**
     * The order matters: readiness is cleared only if the device id changed, linkage is
     * re-evaluated, all views are shown and then filtered by updateDisplayGunUi, covers and drag
     * margins are set, and the zoom slider is configured last.
     */
    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        super.bindDeviceToSurface(device);
        int deviceId = device.getDeviceId();
        if (deviceId != boundDeviceId) {
            channelReadyMap.clear();
        }
        boundDeviceId = deviceId;

        updateLinkageAbility(mDevice, getAbilityOrder());
        showAllPlayViews(isPipDisabled());
        setCoverImage(device.getDeviceId());
        resetDragContainer(unitMode);

        views.focusZoomContainer.setVisibility(mDevice.isSupportPhysicalZoom() ? View.VISIBLE : View.GONE);
        // 设置枪球镜头模式
        if (mDevice.isSupportPhysicalZoom()) {
            if (mDevice.isSupportTwentyPhysicZoom()) {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20);
            } else {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
            }
        }
    }

    @Override
    public void setAbilityOrder(PwDevOrder devOrder) {
        super.setAbilityOrder(devOrder);
        updateLinkageAbility(mDevice, devOrder);
    }

    /**
     * Makes every main and secondary surface and cover visible, then lets updateDisplayGunUi hide
     * the ones the current layout does not use and the covers of ready channels.
     */
    public void showAllPlayViews(boolean isPip) {
        views.mainSurface.setVisibility(View.VISIBLE);
        views.mainPlayState.setVisibility(View.VISIBLE);
        views.secondSurface.setVisibility(View.VISIBLE);
        views.secondPlayState.setVisibility(View.VISIBLE);

        views.smallSurface.setVisibility(View.VISIBLE);
        views.smallPlayState.setVisibility(View.VISIBLE);
        views.thirdSurface.setVisibility(View.VISIBLE);
        views.thirdPlayState.setVisibility(View.VISIBLE);
        updateDisplayGunUi(unitMode, mainDisplayLeft);
    }

    @Override
    public void hideDropTipLayout() {
        super.hideDropTipLayout();
        if (views.dropTipLayout != null) {
            Logger3.info("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "]hideDropTipLayout() drop tip gone.");
            views.dropTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateDropTipLayout() {
        super.updateDropTipLayout();
        if (isLinkageDisabled()) {
            Logger3.info("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "]updateDropTipLayout() isLinkageDisabled.");
            return;
        }
        if (views.dropTipLayout == null) {
            return;
        }
        boolean bRead = BizSpConfig.isGunBallLinkageDragMoveTipShowed(getContext());
        if (!bRead) {
            BizSpConfig.setGunBallLinkageDragMoveTipShowed(getContext(), true);
            Logger3.info("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "]updateDropTipLayout() drop tip visible...");
            views.dropTipLayout.setVisibility(View.VISIBLE);
            // Both overlays and the drag handle are forced visible so the tip points at something.
            views.dragContainer.setVisibility(View.VISIBLE);
            views.dragContainer3.setVisibility(View.VISIBLE);
            views.dragLayout.setVisibility(View.VISIBLE);
            views.dropTipLayout.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    views.dropTipLayout.setVisibility(View.GONE);
                    startTimeHideManualFocus();
                    startTimeHideRightFocus();
                }
            });
        } else {
            Logger3.info("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "]updateDropTipLayout() drop tip gone.");
            views.dropTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void rebindPlayer() {
        int deviceId = mDevice.getDeviceId();
        if (mDevice.isWideAngle()) {
            int lenType = previewMode == 20 ? 10 : 9;
            PwSdk.PwModuleMedia.setLensType(boundDeviceId, lenType);
        }
        ballPlayer.bindDevice(deviceId, 0);
        bindPlayersToDevice(unitMode, mainDisplayLeft);
        Logger3.infoFormat("rebindPlayer in PlayAreaScaleUnitGun, mPlayerUnitSmall.getSurfaceCode:%d, " +
                "mPlayerBall.getSurfaceCode:%d", unitSmallPlayer.getSurfaceCode(), ballPlayer.getSurfaceCode());
        resetDragContainer(unitMode);
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint point, PwModGPoint rect) {
        if (view == views.dragLayout) {
            startTimeHideManualFocus();
        } else if (view == views.dragLayout3) {
            startTimeHideRightFocus();
        }
        if (mDelegate != null) {
            if (unitMode) {
                // 1U1G 模式 求对焦点坐标
                LogUtil.info("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "]dragFocusFinished() point = [" + point +
                        "], rect = [" + rect + "]");
                int vW = rect.getX() / 2;
                rect.setX(vW);
                int deviceChannelId;
                boolean ball;
                // A point exactly at the midpoint counts as the left half, which means channel 1
                // with ball false and x unchanged.
                if (point.getX() > vW) { // 点位处于UI画面的右侧画面
                    deviceChannelId = 2;
                    ball = true;
                    point.setX(point.getX() - vW);
                } else {
                    deviceChannelId = 1;
                    ball = false;
                }
                PtzPositionTarget target = PtzPositionTarget.newCmdDirection(boundDeviceId, deviceChannelId, ball, point.getX(), point.getY(),
                        rect.getX(), rect.getY());
                mDelegate.dragSetPosition(boundDeviceId, target);
            } else {
                if (view == views.dragLayout3) {
                    // 中双筒枪
                    PtzPositionTarget target = PtzPositionTarget.newCmdDirection(boundDeviceId, thirdPlayer.getBindInfo().getChannelId(), true
                            , point.getX(), point.getY(), rect.getX(), rect.getY());
                    mDelegate.dragSetPosition(boundDeviceId, target);
                } else {
                    // ball follows the side: when secondSurface shows the right lens
                    // (mainDisplayLeft false), the target is flagged as ball. The channel is taken
                    // from unitSmallPlayer's current binding.
                    boolean ball = !mainDisplayLeft;
                    int deviceChannelId = unitSmallPlayer.getBindInfo().getChannelId();
                    PtzPositionTarget target = PtzPositionTarget.newCmdDirection(boundDeviceId, deviceChannelId, ball
                            , point.getX(), point.getY(), rect.getX(), rect.getY());
                    mDelegate.dragSetPosition(boundDeviceId, target);
                }
            }
        }
    }

    @Override
    public void dragFocusStarted(View view) {
        if (view == views.dragLayout) {
            stopTimeHideManualFocus();
        } else if (view == views.dragLayout3) {
            stopTimeHideRightFocus();
        }
    }

    @Override
    public void dragFocusMoved(View view) {
        if (view == views.dragLayout) {
            float x = view.getX();
            int w = view.getWidth();
            float y = view.getY();
            int h = view.getHeight();
            Logger3.debug("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "]dragFocusMoved view=(" + x + ","
                    + y + ",w=" + w + ",h=" + h + ")");
            views.aimLine.setPoint(x, w, y, h);
        } else if (view == views.dragLayout3) {
            views.aimLine3.setPoint(view.getX(), view.getWidth(), view.getY(), view.getHeight());
        }
    }

    /**
     * After 3 seconds a completed countdown hides the overlay through
     * setDragContainerVisible(false). That call keeps the overlay while the drop tip is visible
     * and hides it when linkage is disabled.
     */
    public void startTimeHideManualFocus() {
        if (focusHideTimer == null) {
            focusHideTimer = new PwRxHelper();
        }
        focusHideTimer.startCountdownInUnit(3, PwRxHelper.TimerUnit.Second, new PwRxHelper.Callback<Long>() {
            @Override
            public void onCallback(boolean complete, Long aLong) {
                LogUtil.info("[PlayAreaUnUnitGunBall][Drag]startTimeHideManualFocus() complete=" + complete + " aLong=" + aLong);
                if (complete) {
                    setDragContainerVisible(false);
                }
            }
        });
    }

    /**
     * Does nothing if the countdown was never started.
     */
    public void stopTimeHideManualFocus() {
        if (focusHideTimer == null) {
            return;
        }
        focusHideTimer.stopCountdown();
    }

    /**
     * Same as startTimeHideManualFocus, for the middle overlay, hiding it through
     * setDragContainerVisible3(false).
     */
    public void startTimeHideRightFocus() {
        if (ptzHideTimer == null) {
            ptzHideTimer = new PwRxHelper();
        }
        ptzHideTimer.startCountdownInUnit(3, PwRxHelper.TimerUnit.Second, new PwRxHelper.Callback<Long>() {
            @Override
            public void onCallback(boolean complete, Long aLong) {
                LogUtil.info("[PlayAreaUnUnitGunBall][Drag]startTimeHideManualFocus2() complete=" + complete + " aLong=" + aLong);
                if (complete) {
                    setDragContainerVisible3(false);
                }
            }
        });
    }

    public void stopTimeHideRightFocus() {
        if (ptzHideTimer == null) {
            return;
        }
        ptzHideTimer.stopCountdown();
    }

    @Override
    public void selectedAreaChanged(float xPercent, float yPercent, float widthPercent, float heightPercent) {
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return views.mainSurface;
    }

    @Override
    public void resetZoom() {
        ballPlayer.resetZoom();
        resetZoomTimes();
    }

    @Override
    public void sendCleanMsg() {
        if (handlerCleanScreen != null) {
            Message message = Message.obtain();
            message.what = 1;
            handlerCleanScreen.sendMessageDelayed(message, 3000);
        }
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
        sendCleanMsg();
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        super.onSingleClickTap(view, event);
        if (view == views.mainSurface && mDevice.isSupportPhysicalZoom()) {
            views.focusZoomView.foldZoomRuler();
        }
    }

    @Override
    public View initView(Context context, ViewGroup parentView) {
        lensZoomHelper = new FullTimeZoomDelegate(mContext);

        // unitMode is taken from previewMode here, before any player or view exists.
        unitMode = previewMode == 1;
        ballPlayer = new PwSdkPlayerBind();
        unitSmallPlayer = new PwSdkPlayerBind();
        thirdPlayer = new PwSdkPlayerBind();
        smallPlayer = new PwSdkPlayerBind();
        leftPlayer = new PwSdkPlayerBind();
        rightPlayer = new PwSdkPlayerBind();

        // Inflated with attachToRoot false, then added by hand after removeAllViews, so earlier
        // content of parentView is dropped.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_un_unit_gun_ball,
                parentView, false);
        parentView.removeAllViews();
        parentView.addView(view);

        views = new GunBallViewHolder(view);
        // 加载播放画面
        views.mainSurface.setSurfaceTextureListener(ballPlayer);
        views.secondSurface.getHolder().addCallback(unitSmallPlayer);
        views.thirdSurface.getHolder().addCallback(thirdPlayer);
        views.smallSurface.setSurfaceTextureListener(smallPlayer);
        views.leftSurface.setSurfaceTextureListener(leftPlayer);
        views.rightSurface.setSurfaceTextureListener(rightPlayer);

        // Both aim overlays start hidden.
        setDragContainerVisible(false);
        setDragContainerVisible3(false);

        initViewEvent(this);
        scaleSupported = PlayUiHelper.isHeightAboveRatio(mContext);
        if (!scaleSupported) {
            ballPlayer.setScaleType(1);
            thirdPlayer.setScaleType(1);
        }

        aiColorizeController = new AiColorizeRemindController(context);
        updateAiColorizeViews(previewMode, mainDisplayLeft, false);
        aiColorizeController.setCallback(new ItfAbilityAiColorizeCallback() {
            @Override
            public void onClickAiColorizeRemind() {
                if (mDelegate != null) {
                    mDelegate.onClickAiColorizeRemind();
                }
            }
        });

        return view;
    }

    @Override
    public void switchPreviewMode(int mode) {
        super.switchPreviewMode(mode);
        Logger3.info("[" + PlayAreaUnUnitGunBall.class.getSimpleName() +
                "][previewMode]switchPreviewMode, mode: " + mode + " previewMode: " + previewMode);

        resetZoomTimes();

        setDragContainerVisible(false);
        setDragContainerVisible3(false);

        setDisplayUnitGun();

        updateAiColorizeViews(previewMode, mainDisplayLeft, true);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            views.mainSurface.setVisibility(View.GONE);
            views.secondSurface.setVisibility(View.GONE);
            views.thirdSurface.setVisibility(View.GONE);
        } else {
            views.mainSurface.setVisibility(View.VISIBLE);
            views.secondSurface.setVisibility(View.VISIBLE);
            if (previewMode == 0) {
                // 0:3画面
                views.thirdSurface.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideGunZoomTimes() {
        views.zoomTimes2Layout.setVisibility(View.GONE);
        views.zoomTimes3Layout.setVisibility(View.GONE);
    }

    @Override
    public void onUpdateZoomTimes(int channelId, float scale) {
        if (channelId == 0) {
            super.onUpdateZoomTimes(channelId, scale);
        } else { // 副播放窗
            View vZoomTimesLayout = null;
            TextView vZoomTimes = null;
            if (channelId == 1 && !(previewMode == 2 && !mainDisplayLeft)) {
                vZoomTimesLayout = views.zoomTimes2Layout;
                vZoomTimes = views.zoomTimes2Text;
            } else if (channelId == 2) {
                if (previewMode == 2 && !mainDisplayLeft) {//视图中副屏是右边
                    vZoomTimesLayout = views.zoomTimes2Layout;
                    vZoomTimes = views.zoomTimes2Text;
                } else {
                    vZoomTimesLayout = views.zoomTimes3Layout;
                    vZoomTimes = views.zoomTimes3Text;
                }
            }

            if (vZoomTimesLayout != null && vZoomTimes != null) {
                // Below 1.1x the badge is hidden and no text is set; otherwise it is shown with
                // the text from BizDevice.toSurfaceZoomText.
                if (scale < 1.1f) {
                    if (vZoomTimesLayout.getVisibility() == View.VISIBLE) {
                        vZoomTimesLayout.setVisibility(View.GONE);
                    }
                    return;
                } else if (vZoomTimesLayout.getVisibility() != View.VISIBLE) {
                    vZoomTimesLayout.setVisibility(View.VISIBLE);
                }

                vZoomTimes.setText(BizDevice.toSurfaceZoomText(scale));
            }
        }
    }

    @Override
    public void setVideoFrameAiColorize(int channel, boolean isAiColorize) {
        aiColorizeController.setVideoFrameAiColorize(channel, isAiColorize);
    }

    @Override
    public void setAiColorizeEnabled(boolean isAiColorizeEnabled) {
        aiColorizeController.setAiColorizeEnabled(isAiColorizeEnabled);
    }

    @Override
    public void setAiRemindViewFoldState(boolean isFolded) {
        aiColorizeController.setAiRemindViewFoldState(isFolded);
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    /**
     * Sends each channel the screen width, and a height of width × 9 / 16 in integer math; for
     * example, 1080 gives 607. Channels 0 and 1 are always sent. Channel 2 is sent only when
     * mDevice is known and not wide-angle. The work runs inside setChnDisplayPixelAsync.
     */
    public void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                final DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                final int disWidth = dm.widthPixels;
                final int disHeight = disWidth * 9 / 16;

                Logger3.info("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "][ChnDisplayPixel]setChnDisplayPixel -" +
                        " deviceId: " + deviceId + " previewMode: " + previewMode +
                        " isDisplayUnitGun: " + unitMode + " isSecMainWinDisplayLeftGun: " + mainDisplayLeft +
                        " displayHei: " + disHeight
                );

                PwModChnDisplayPixel chnDisplayPixel = new PwModChnDisplayPixel();
                chnDisplayPixel.addChnPixel(0, disWidth, disHeight);
                chnDisplayPixel.addChnPixel(1, disWidth, disHeight);
                //non wide-angle devices
                if (mDevice != null && !mDevice.isWideAngle()) {
                    chnDisplayPixel.addChnPixel(2, disWidth, disHeight);
                }

                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, chnDisplayPixel);
            }
        });
    }

    /**
     * A hidden overlay is shown with a fresh one-shot countdown. A visible one has its countdown
     * stopped and restarted, so it hides 3 seconds after the last tap.
     */
    public final void switchManualFocusView() {
        if (!isDragContainerVisible()) {
            manualFocusPending = true;
            updateManualFocusView();
        } else {
            stopTimeHideManualFocus();
            startTimeHideManualFocus();
        }
    }

    private boolean isDragContainerVisible() {
        return views.dragContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setMultiLensZoomValue(int zoomValue, boolean force) {
        Logger3.info("[" + PlayAreaUnUnitGunBall.class.getSimpleName() + "][FocusZoomView]" +
                "setMultiLensZoomValue - zoomValue: " + zoomValue +
                " force: " + force +
                " isSupportFocusZoom: " + mDevice.isSupportPhysicalZoom() +
                " hasSetZoomRate: " + hasSetZoomRate);

        if (mDevice.isSupportPhysicalZoom() && (!hasSetZoomRate || force)) {
            if (zoomValue > 0) {
                String zoomText = PwMultiLensZoom.toDisplayZoomValue(zoomValue) + "x";
                views.focusZoomView.setZoomValue(zoomValue);
                views.focusZoomTipText.setText(zoomText);
            }
        }
    }

    /**
     * The listener is called from dragIcon3's touch handler, and only when scaleSupported is
     * false.
     */
    public void setOnDragLensMatchViewListener(OnDragLensMatchViewListener listener) {
        this.dragLensMatchListener = listener;
    }

    public interface OnDragLensMatchViewListener {
        void onDragLensMatchView(View dragIcon3);
    }

    /**
     * 绑定双筒枪视图
     */
    public static class GunBallViewHolder {
        public ConstraintLayout allContainer;
        public ConstraintLayout topContainer;
        public ConstraintLayout bottomContainer;

        public TextureView mainSurface;
        public IpcPlayStateView mainPlayState;
        public ConstraintLayout bottomContainer1;
        public FrameLayout bottomLeftContainer;
        public TextureView leftSurface;
        public IpcPlayStateView leftPlayState;
        public FrameLayout bottomRightContainer;
        public TextureView rightSurface;
        public IpcPlayStateView rightPlayState;

        public ConstraintLayout bottomContainer2; // 1+2布局容器
        public SurfaceView secondSurface;
        public IpcPlayStateView secondPlayState;
        public TextureView smallSurface;
        public ViewGroup smallLayout;
        public IpcPlayStateView smallPlayState;
        public ConstraintLayout zoomTimes2Layout;
        public AppCompatImageView physicalZoom2Icon;
        public AppCompatTextView zoomTimes2Text;
        public FrameLayout zoomTipLayout;
        public FrameLayout dropTipLayout;
        /**
         * Parent of dragLayout. resetDragContainer sets its top and bottom margins, and it accepts
         * "ptzMoveDrag" drops.
         */
        public FrameLayout dragContainer;
        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnim;
        public AimLineView aimLine; // 画线瞄准线

        public ConstraintLayout thirdContainer;
        public SurfaceView thirdSurface;
        /**
         * Counterpart of dragContainer for the middle view. It accepts only "rightPtzMoveDrag"
         * drops and is shown only in previewMode 0.
         */
        public FrameLayout dragContainer3;
        public FrameLayout dragLayout3;
        public AppCompatImageView dragIcon3;
        public LottieAnimationView clickAnim3;
        public UnitGunAimLineView aimLine3;
        public IpcPlayStateView thirdPlayState;
        public ConstraintLayout zoomTimes3Layout;
        public AppCompatImageView physicalZoom3Icon;
        public AppCompatTextView zoomTimes3Text;

        public FrameLayout focusZoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView focusZoomTipText;
        public AppCompatTextView focusZoomGuide;

        public AiColorizeRemindView aiColorizeRemind1;
        public AiColorizeRemindView aiColorizeRemind2;
        public AiColorizeRemindView aiColorizeRemind3;
        public AiColorizeRemindView aiColorizeRemindLeft;
        public AiColorizeRemindView aiColorizeRemindRight;

        /**
         * Every field is looked up by id under the given inflated root. Of these views, the rest
         * of the class null-checks only dropTipLayout.
         */
        public GunBallViewHolder(View parentView) {
            allContainer = parentView.findViewById(R.id.vAll);
            topContainer = parentView.findViewById(R.id.vTopContainer);
            bottomContainer = parentView.findViewById(R.id.vBottomContainer);

            topContainer = parentView.findViewById(R.id.vTopContainer);
            mainSurface = parentView.findViewById(R.id.vVideoSurface);
            mainPlayState = parentView.findViewById(R.id.vPlayState);
            bottomContainer1 = parentView.findViewById(R.id.vBottomContainer1);
            bottomLeftContainer = parentView.findViewById(R.id.vBottomLeftContainer);
            leftSurface = parentView.findViewById(R.id.vSurfaceLeft);
            leftPlayState = parentView.findViewById(R.id.vPlayStateLeft);
            bottomRightContainer = parentView.findViewById(R.id.vBottomRightContainer);
            rightSurface = parentView.findViewById(R.id.vSurfaceRight);
            rightPlayState = parentView.findViewById(R.id.vPlayStateRight);

            bottomContainer2 = parentView.findViewById(R.id.vBottomContainer2);
            secondSurface = parentView.findViewById(R.id.vVideoSurface2);
            secondPlayState = parentView.findViewById(R.id.vPlayState2);
            zoomTimes2Layout = parentView.findViewById(R.id.clZoomTimes2);
            physicalZoom2Icon = parentView.findViewById(R.id.vPhysicalZoom2);
            zoomTimes2Text = parentView.findViewById(R.id.vZoomTimes2);
            smallSurface = parentView.findViewById(R.id.vVideoSurfaceSmall);
            smallLayout = parentView.findViewById(R.id.vSmallLayout);
            smallPlayState = parentView.findViewById(R.id.vPlayStateSmall);
            zoomTipLayout = parentView.findViewById(R.id.vZoomTipLayout);
            dropTipLayout = parentView.findViewById(R.id.vDropTipLayout);
            dragContainer = parentView.findViewById(R.id.vDragContainer);
            dragLayout = parentView.findViewById(R.id.vDragLayout);
            dragIcon = parentView.findViewById(R.id.vDragIcon);
            clickAnim = parentView.findViewById(R.id.vClickAnim);
            aimLine = parentView.findViewById(R.id.vAimLine);

            thirdContainer = parentView.findViewById(R.id.vThirdContainer); // 中部容器
            thirdSurface = parentView.findViewById(R.id.vVideoSurface3);
            dragContainer3 = parentView.findViewById(R.id.vDragContainer3);
            dragLayout3 = parentView.findViewById(R.id.vDragLayout3);
            dragIcon3 = parentView.findViewById(R.id.vDragIcon3);
            clickAnim3 = parentView.findViewById(R.id.vClickAnim3);
            aimLine3 = parentView.findViewById(R.id.vAimLine3); // 瞄准线
            thirdPlayState = parentView.findViewById(R.id.vPlayState3);
            zoomTimes3Layout = parentView.findViewById(R.id.clZoomTimes3);
            physicalZoom3Icon = parentView.findViewById(R.id.vPhysicalZoom3);
            zoomTimes3Text = parentView.findViewById(R.id.vZoomTimes3);

            focusZoomContainer = parentView.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = parentView.findViewById(R.id.vFocusZoomView);
            focusZoomTipText = parentView.findViewById(R.id.vFocusZoomTipText);
            focusZoomGuide = parentView.findViewById(R.id.vFocusZoomGuide);

            aiColorizeRemind1 = parentView.findViewById(R.id.vAiColorizeRemind1);
            aiColorizeRemind2 = parentView.findViewById(R.id.vAiColorizeRemind2);
            aiColorizeRemind3 = parentView.findViewById(R.id.vAiColorizeRemind3);
            aiColorizeRemindLeft = parentView.findViewById(R.id.vAiColorizeRemindLeft);
            aiColorizeRemindRight = parentView.findViewById(R.id.vAiColorizeRemindRight);
        }
    }

}
