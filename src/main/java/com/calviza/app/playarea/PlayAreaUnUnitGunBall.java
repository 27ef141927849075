/*
 * Builds and drives a preview area for a device whose ball camera is channel 0 and whose two gun
 * lenses are channels 1 and 2, laid out by a preview screen mode. initView inflates the layout,
 * creates six player bindings and attaches them to the surfaces, and rebindPlayer and bindPlayers
 * then bind each one to the device id and a channel chosen from previewScreenMode and
 * isLeftMainWindow. Per-channel ready flags are set by hideVideoCoverByChannelId and cleared on a
 * device change or by showVideoCoverByChannelId, and updateDisplayGunUi uses them to decide which
 * play-state covers to hide. Two drag boxes, the main one and the third-screen one, let the user
 * aim by dragging. Each hides itself after 3 seconds through its own DelayTimer, and each drop
 * becomes a PTZ position target sent through mDelegate, while the linkage flag keeps both boxes
 * hidden.
 */
package com.calviza.app.playarea;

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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.widget.AimLineView;
import com.pw.sdk.android.ext.widget.FocusZoomView;
import com.pw.sdk.android.ext.widget.UnitGunAimLineView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;
import com.un.componentax.widget.EmptyDragShadowBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 单云台双镜(双枪)+球机
 */
@SuppressLint("ViewConstructor")
public class PlayAreaUnUnitGunBall extends PlayArea implements DragFocusListener, DragFocusCallback, PlayAreaTouchCallback {
    /**
     * View references are looked up once by LayoutViews in initView. Methods that touch views
     * assume initView has already run.
     */
    protected LayoutViews views;
    /**
     * Bound to channel 0 in rebindPlayer and renders into the main TextureView. Its surface code
     * is also sent with user zoom changes.
     */
    protected PwSdkPlayerBind ballPlayer;
    /**
     * Renders into the SurfaceView secondVideoSurface. Bound to channel 1, or to channel 2 when
     * the right lens is the main window outside three-screen mode.
     */
    protected PwSdkPlayerBind unitSmallPlayer;
    /**
     * Renders into thirdVideoSurface. bindPlayers binds it to channel 2 only in three-screen mode
     * (mode 2).
     */
    protected PwSdkPlayerBind thirdPlayer;
    /**
     * Renders the small floating window. Outside mode 2 it is bound to whichever gun channel
     * unitSmallPlayer is not bound to.
     */
    protected PwSdkPlayerBind smallPlayer;
    /**
     * Left and right players are bound to channels 1 and 2 on every bindPlayers call, for the
     * side-by-side single-gun layout.
     */
    protected PwSdkPlayerBind leftPlayer;
    protected PwSdkPlayerBind rightPlayer;
    /**
     * 是否显示单云台
     */
    private boolean isDisplayUnitGun;
    /**
     * The id recorded by bindDeviceToSurface. A different incoming id clears the channel ready
     * flags before this is overwritten.
     */
    private int boundDeviceId;
    /**
     * Created lazily by startTimeHideManualFocus and controls hiding of the main dragContainer.
     */
    Timers.DelayTimer hideFocusTimer;
    /**
     * Created lazily by startHideDragTimer and controls hiding of thirdDragContainer.
     */
    Timers.DelayTimer hideDragTimer;
    /**
     * Mode values follow setDisplayUnitGun: 0 single gun, 1 double gun, 2 three screens, 3 big and
     * small. initView caps the stored value at 2, but switchPreviewMode assigns the requested mode
     * as given.
     */
    private int previewScreenMode;
    /**
     * When false, initView sets scale type 1 on the ball and third players. The third drag icon
     * also notifies dragLensMatchListener before each drag starts.
     */
    private boolean scaleTypeSupported;
    private DragLensMatchListener dragLensMatchListener;
    /**
     * Supplies the saved zoom value for the ball player once channel 0 reports ready.
     */
    private ZoomHelper.ZoomHelperCallback zoomValueStore;

    /**
     * Read through isPipDisabled, which bindDeviceToSurface passes to updateVisibilities.
     */
    private boolean pipDisabled = false;
    /**
     * Flipped by toggleDisplayUnitGun and reset to true by setDisplayUnitGun. bindPlayers and
     * updateDisplayGunUi read it to decide which gun channel goes to the big window and which to
     * the small window.
     */
    private boolean isLeftMainWindow = true; // 双屏模式，默认镜头1(左镜头)在主屏
    /**
     * Set once the user changes the zoom ruler. After that, setMultiLensZoomValue drops values
     * unless force is true.
     */
    private boolean hasSetZoomRate = false;

    /**
     * 记录通道是否准备好播放
     */
    private final ConcurrentHashMap<Integer, Boolean> channelReadyMap = new ConcurrentHashMap<>();

    /**
     * Recomputed by updateLinkageAbility. While true, the drag-box visibility helpers force both
     * drag containers to GONE, and updateDropTipLayout returns early.
     */
    private boolean linkageDisabled = false;

    public PlayAreaUnUnitGunBall(@NonNull Context context, ViewGroup rootView, PwDevice device) {
        super(context, rootView, device);
    }

    /**
     * Swaps which gun lens fills the big secondary window and which one fills the small window.
     * The flag is flipped first, because resetDragContainer, bindPlayers and updateDisplayGunUi
     * all read it. Example outside mode 2: with isLeftMainWindow true becoming false,
     * unitSmallPlayer moves from channel 1 to channel 2 and smallPlayer moves from 2 to 1. Zoom is
     * reset and the channel pixel sizes are resent afterwards.
     */
    private void toggleDisplayUnitGun() {
        // In single-gun mode both lenses are already shown side by side in the bottom split, so
        // there is nothing to swap.
        if (isDisplayUnitGun) { // 单云台不切换
            Logs.Logger.d("[PlayAreaUnUnitGunBall]changeGunSensor() vSmallLayout display unit gun now.");
            return;
        }
        isLeftMainWindow = !isLeftMainWindow;
        // isDisplayUnitGun is false past the guard, so the drag container margins are reset to 0
        // here.
        resetDragContainer(isDisplayUnitGun);
        /* 初始化主预览、小预览镜头连接 */
        bindPlayers(isDisplayUnitGun, isLeftMainWindow);
        updateDisplayGunUi(isDisplayUnitGun, isLeftMainWindow);
        resetZoomViews();
        // Setting needsHideTimerStart lets the runnable posted by updateManualFocusView start the
        // 3-second hide countdown once the box appears.
        if (!isDragContainerVisible()) {
            needsHideTimerStart = true;
            updateManualFocusView();
        }
        // The swap changes which channel each window shows, so the per-channel display pixel sizes
        // are sent again asynchronously.
        setChnDisplayPixel();
    }

    private boolean isThirdContainerVisible() {
        return views.thirdDragContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * unitSmallPlayer is reset unconditionally. The small and third players are reset only when
     * their layouts are visible. Both gun zoom badges are hidden because the reset zoom would no
     * longer match the text they show.
     */
    private void resetZoomViews() {
        unitSmallPlayer.resetZoom(); // view[小预览镜头倍率复位]
        if (views.smallLayout.getVisibility() == View.VISIBLE) {
            smallPlayer.resetZoom();
        }
        if (views.thirdContainer.getVisibility() == View.VISIBLE) {
            thirdPlayer.resetZoom();
        }
        views.secondZoomTimes.setVisibility(View.GONE);
        views.thirdZoomTimes.setVisibility(View.GONE);
    }


    /**
     * Third-screen counterpart of switchManualFocusView. When the box is hidden, the flag makes
     * the posted runnable start the hide timer exactly once. When it is shown, the
     * cancel-then-schedule pair restarts the full 3-second countdown from this tap.
     */
    private void onManualFocusToggle() {
        if (!isThirdContainerVisible()) { // 拖拽框隐藏
            needsThirdContainerShow = true;
            showThirdContainerDelayed();
        } else { // 拖拽框已显示
            // 停止隐藏定时器,回调不会执行
            stopHideDragTimer();
            // 重置隐藏定时器,3s 后回调执行
            startHideDragTimer();
        }
    }

    /**
     * Derives container and cover visibility from the mode and the ready flags; a cover is hidden
     * only when the channel it currently shows is ready. Example in double-gun mode with
     * isLeftMainWindow false and only channel 2 ready: secondPlayState becomes GONE (it shows
     * channel 2) and smallPlayState stays VISIBLE (it shows channel 1).
     */
    private void updateDisplayGunUi(boolean displayUnitGun, boolean isLeftMainWindow) {
        PlayAreaLog.logger.w("[%s]updateDisplayGunUi unitMode=%b, mainDisplayLeft=%b", "PlayAreaUnUnitGunBall", displayUnitGun, isLeftMainWindow);
        // The main cover is only ever hidden here. It is shown again by showVideoCoverByChannelId
        // or updateVisibilities.
        if (BooleanUtil.BooleanHelper.isTrue(channelReadyMap.get(0))) {
            views.mainPlayState.setVisibility(View.INVISIBLE);
        }
        boolean unit1Ready = BooleanUtil.BooleanHelper.isTrue(channelReadyMap.get(1));
        boolean unit2Ready = BooleanUtil.BooleanHelper.isTrue(channelReadyMap.get(2));
        Logs.Logger.d("[PlayAreaUnUnitGunBall]updateDisplayGunUi rightReady=" + unit2Ready + " leftReady=" + unit1Ready);
        // Three-screen mode returns early so the code below, which hides the third container, does
        // not run. In this mode the second window shows channel 1 and the third shows channel 2,
        // matching bindPlayers.
        if (previewScreenMode == 2) {
            // 三屏模式
            views.thirdContainer.setVisibility(View.VISIBLE);
            views.thirdVideoSurface.setVisibility(View.VISIBLE);
            views.bottomContainer1.setVisibility(View.GONE);
            views.bottomContainer2.setVisibility(View.VISIBLE);
            views.smallLayout.setVisibility(View.GONE);
            Logs.Logger.d("[PlayAreaUnUnitGunBall]updateDisplayGunUi rightReady=" + unit2Ready + " leftReady=" + unit1Ready);
            views.secondPlayState.setVisibility(unit1Ready ? View.GONE : View.VISIBLE);
            views.thirdPlayState.setVisibility(unit2Ready ? View.GONE : View.VISIBLE);
            return;
        }

        // Outside three-screen mode the third surface is hidden along with its container.
        views.thirdContainer.setVisibility(View.GONE);
        views.thirdVideoSurface.setVisibility(View.GONE);
        if (displayUnitGun) {
            // 显示单枪 && !三屏模式
            views.bottomContainer1.setVisibility(View.VISIBLE);
            views.bottomContainer2.setVisibility(View.GONE);
            views.leftPlayState.setVisibility(unit1Ready ? View.GONE : View.VISIBLE);
            views.rightPlayState.setVisibility(unit2Ready ? View.GONE : View.VISIBLE);
        } else {
            // 双枪 && !三屏模式
            views.bottomContainer1.setVisibility(View.GONE);
            views.bottomContainer2.setVisibility(View.VISIBLE);
            // 大小屏模式隐藏 smallLayout
            views.smallLayout.setVisibility(previewScreenMode == 3 ? View.GONE : View.VISIBLE);
            // Cover mapping mirrors bindPlayers: the second window carries channel 1 when the left
            // lens is main, otherwise channel 2.
            if (isLeftMainWindow) {
                views.secondPlayState.setVisibility(unit1Ready ? View.GONE : View.VISIBLE);
                views.smallPlayState.setVisibility(unit2Ready ? View.GONE : View.VISIBLE);
            } else {
                views.secondPlayState.setVisibility(unit2Ready ? View.GONE : View.VISIBLE);
                views.smallPlayState.setVisibility(unit1Ready ? View.GONE : View.VISIBLE);
            }
        }
    }


    /**
     * One-shot flag consumed by the runnable posted in showThirdContainerDelayed, so only the
     * first show after a request starts the hide timer. onManualFocusToggle sets it to true before
     * each show.
     */
    boolean needsThirdContainerShow = true;
    /**
     * Same one-shot role for the main drag box, consumed in updateManualFocusView.
     */
    boolean needsHideTimerStart = true;

    /**
     * 双云台延迟3秒隐藏拖拽框逻辑
     */
    private void showThirdContainerDelayed() {
        // With linkage disabled the box is forced hidden and no timer is started.
        if (isLinkageDisabled()) {
            views.thirdDragContainer.setVisibility(View.GONE);
            return;
        }
        // Posting defers the show and the timer start to the view's message queue, after the
        // current event has been handled.
        views.thirdDragContainer.post(new Runnable() {
            @Override
            public void run() {
                // 显示拖拽框
                if (!isThirdContainerVisible()) {
                    views.thirdDragContainer.setVisibility(View.VISIBLE);
                }
                if (needsThirdContainerShow) {
                    needsThirdContainerShow = false;
                    startHideDragTimer();
                }
            }
        });
    }

    /**
     * Left and right players get channels 1 and 2 on every call. Mode 2 binds unitSmallPlayer to 1
     * and thirdPlayer to 2; otherwise isLeftWinMain decides. Example: isLeftWinMain false binds
     * unitSmallPlayer to 2 and smallPlayer to 1. In mode 2, smallPlayer is not rebound and keeps
     * its previous channel.
     */
    private void bindPlayers(boolean unitMode, boolean isLeftWinMain) {
        leftPlayer.bindDevice(boundDeviceId, 1);
        rightPlayer.bindDevice(boundDeviceId, 2);
        if (previewScreenMode == 2) {
            unitSmallPlayer.bindDevice(boundDeviceId, 1);
            thirdPlayer.bindDevice(boundDeviceId, 2);
        } else if (isLeftWinMain){
            unitSmallPlayer.bindDevice(boundDeviceId, 1);
            smallPlayer.bindDevice(boundDeviceId, 2);
        } else {
            unitSmallPlayer.bindDevice(boundDeviceId, 2);
            smallPlayer.bindDevice(boundDeviceId, 1);
        }
    }

    /**
     * Wires all gestures. Platform drags carry a local-state tag, "surfaceDrag", "ptzMoveDrag" or
     * "rightPtzMoveDrag", and each drop target passes an event to its handler only when the tag
     * matches. Each gun surface also gets a touch handler for taps and zoom, and the focus zoom
     * ruler gets a state listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViewEvent(View eventView) {
        // 拖动小窗或单击切换主屏镜头
        View.OnTouchListener smallLayoutTouchListener = new View.OnTouchListener() {
            // Within one gesture, the first scroll starts a platform drag of the small window
            // tagged "surfaceDrag", and a tap without scrolling swaps the lenses.
            private final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {

                private boolean dragStarted = false;

                @Override
                public boolean onDown(MotionEvent e) {
                    // Reset on every down event so each new gesture can start one drag.
                    dragStarted = false;
                    // Returning true from onDown is needed for GestureDetector to deliver the
                    // scroll and tap callbacks that follow.
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (!dragStarted) {
                        dragStarted = true;
                        View.DragShadowBuilder dragShadow = new EmptyDragShadowBuilder(views.smallLayout);
                        views.smallLayout.startDrag(null, dragShadow, "surfaceDrag", 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Taps are ignored while the ball cover is still showing, that is, before
                    // channel 0 has reported ready.
                    if (views.mainPlayState.getVisibility() == View.VISIBLE)
                        return true;
                    toggleDisplayUnitGun();
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Every event is consumed so the small window keeps receiving the whole gesture
                // sequence.
                return true;
            }
        };
        views.smallLayout.setOnTouchListener(smallLayoutTouchListener);

        // Handles drops tagged "ptzMoveDrag" on dragContainer and reports start, move and finish
        // back to this class as the DragFocusCallback.
        PtzDragFocusListener dragFocusListener = new PtzDragFocusListener(this, views.dragLayout, views.dragIcon,
                views.clickAnim);
        // Receives the small window when it is dragged over the second surface.
        View.OnDragListener onDragListener = new RegionOnDragListener(views.smallLayout);

        // The ball surface reports channel 0 events to this class, which is where onSingleClickTap
        // and onActionUpEvent below receive them.
        views.mainVideoSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, ballPlayer, 0, this));

        // 大枪的触摸界面（单屏模式）
        PlayAreaSurfaceEventTouch gun1Touch = new PlayAreaSurfaceEventTouch(mContext, unitSmallPlayer, this) {
            @Override
            public void onSingleClickTap(View v, MotionEvent e) {
                super.onSingleClickTap(v, e);
                // While the second window is zoomed and its badge is visible, a tap hides the drag
                // box instead of toggling it.
                if (views.secondZoomTimes.getVisibility() == View.VISIBLE) {
                    views.dragContainer.setVisibility(View.GONE);
                    return;
                }
                switchManualFocusView();
            }

            /**
             * 如果处于3秒的计时中，则取消计时，直到手势事件结束。
             */
            @Override
            public void onZoomEvent(View v, int param, int x, int y) {
                super.onZoomEvent(v, param, x, y);
                // A pinch cancels the pending hide and hides the box for the duration of the zoom
                // gesture.
                stopTimeHideManualFocus();
                views.dragContainer.setVisibility(View.GONE);
            }
        };
        views.secondVideoSurface.setOnTouchListener(gun1Touch);
        views.secondVideoSurface.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Only the small-window drag is accepted. Returning false for other tags declines
                // the drag, so this view gets no further events for it.
                if ("surfaceDrag".equals(event.getLocalState())) {
                    return onDragListener.onDrag(v, event);
                }
                return false;
            }
        });

        // 左镜头点击事件
        views.leftVideoSurface.setOnClickListener(new ThrottleClickEventAbstract(50) {
            @Override
            public void onThrottleClick(View v) {
                switchManualFocusView();
            }
        });
        // 右镜头点击事件
        views.rightVideoSurface.setOnClickListener(new ThrottleClickEventAbstract(50) {
            @Override
            public void onThrottleClick(View v) {
                switchManualFocusView();
            }
        });

        // 单枪拖拽语句
        views.dragContainer.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Only drags started from dragIcon reach the main drag listener.
                if ("ptzMoveDrag".equals(event.getLocalState())) {
                    return dragFocusListener.onDrag(v, event);
                }
                return false;
            }
        });

        // Any touch on the icon starts a drag of the whole drag layout tagged "ptzMoveDrag".
        // Returning false leaves the event unconsumed.
        views.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logs.Logger.d("[PlayAreaUnUnitGunBall][Drag]setOnTouchListener() touch event: " + event.getActionMasked());
                View.DragShadowBuilder dragShadow = new EmptyDragShadowBuilder(views.dragLayout);
                views.dragLayout.startDrag(null, dragShadow, "ptzMoveDrag", 0);
                return false;
            }
        });

        // 三屏模式第三画面的触摸界面
        PlayAreaSurfaceEventTouch gun2Touch = new PlayAreaSurfaceEventTouch(mContext, thirdPlayer, this) {
            @Override
            public void onSingleClickTap(View v, MotionEvent e) {
                super.onSingleClickTap(v, e);
                // Same rule as the second window: a zoomed third window hides its drag box on tap
                // instead of toggling it.
                if (views.thirdZoomTimes.getVisibility() == View.VISIBLE) {
                    views.thirdDragContainer.setVisibility(View.GONE);
                    return;
                }
                onManualFocusToggle();
            }

            /**
             * 如果处于3秒的计时中，则取消计时，直到手势事件结束。
             */
            @Override
            public void onZoomEvent(View v, int param, int x, int y) {
              super.onZoomEvent(v, param, x, y);
                // Cancels the pending 3-second hide and hides the third box while the pinch is in
                // progress.
                stopHideDragTimer();
                views.thirdDragContainer.setVisibility(View.GONE);
            }
        };
        views.thirdVideoSurface.setOnTouchListener(gun2Touch);

        // 第三画面拖拽
        PtzDragFocusListener gun2DragListener = new PtzDragFocusListener(this, views.thirdDragLayout, views.thirdDragIcon,
                views.thirdClickAnim);
        views.thirdDragContainer.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // The distinct "rightPtzMoveDrag" tag keeps third-box drags from being handled by
                // the main drag container.
                if ("rightPtzMoveDrag".equals(event.getLocalState())) {
                    return gun2DragListener.onDrag(v, event);
                }
                return false;
            }
        });

        views.thirdDragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logs.Logger.d("[PlayAreaUnUnitGunBall][Drag]setOnTouchListener2() touch event: " + event.getActionMasked());
                // Without scale-type support, the listener gets a chance to match the view to the
                // lens before the drag begins.
                if (!scaleTypeSupported && dragLensMatchListener != null) {
                    dragLensMatchListener.onDragLensMatchView(v);
                }
                View.DragShadowBuilder dragShadow = new EmptyDragShadowBuilder(views.thirdDragLayout);
                views.thirdDragLayout.startDrag(null, dragShadow, "rightPtzMoveDrag", 0);
                return false;
            }
        });

        views.focusZoomView.setZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onHandDownSlide() {
                PlayAreaLog.logger.i("[PlayAreaUnUnitGunBall][FocusZoomView] onHandDownSlide");
                // Touching the slider may hide the vertical slide guide.
                checkHideFocusZoomSlideVerGuide(views.focusZoomGuide);
            }

            @Override
            public void onHandUpSlideZoom(boolean isChange, int zoomValue) {
                PlayAreaLog.logger.i("[PlayAreaUnUnitGunBall][FocusZoomView] onHandUpZoom - isChange: " + isChange + " zoomVal: "
                        + zoomValue);
                // Only a slide that changed the value marks the zoom as user-set, which stops
                // later non-forced setMultiLensZoomValue calls. The value is reported along with
                // the ball player's surface code.
                if (isChange) {
                    hasSetZoomRate = true;
                    if (mDelegate != null) {
                        // 通知倍率值已被用户手动调整
                        mDelegate.onMultiLensZoomChanged(boundDeviceId, zoomValue, ballPlayer.getSurfaceCode());
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoomValue) {
                PlayAreaLog.logger.i("[PlayAreaUnUnitGunBall][FocusZoomView] onSlidingZoomChange - zoomVal: " + zoomValue);
                // The tip is hidden 1000 ms after it first appears. Changes made while it is
                // visible only update its text, so it does not stay up longer for a long slide.
                int displayTime = 1000;
                if (views.focusZoomTipText.getVisibility() != View.VISIBLE) {
                    views.focusZoomTipText.setVisibility(View.VISIBLE);
                    views.focusZoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            views.focusZoomTipText.setVisibility(View.GONE);
                        }
                    }, displayTime);
                }
                String tipText = PwMultiLensZoom.toDisplayZoomValue(zoomValue) + "x";
                views.focusZoomTipText.setText(tipText);
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                PlayAreaLog.logger.i("[PlayAreaUnUnitGunBall][FocusZoomView] onZoomRulerStateChange - isExpand: " + isExpand);
                // The tip is hidden on every ruler state change. A collapsed ruler may show the
                // slide guide, while an expanded ruler shows the guide only while the slider sits
                // at its original position and hides it otherwise.
                views.focusZoomTipText.setVisibility(View.GONE);
                if (!isExpand) {
                    checkShowFocusZoomSlideGuide(views.focusZoomContainer, views.focusZoomGuide);
                } else {
                    if (views.focusZoomView.isSliderOriPosition()) {
                        checkShowFocusZoomSlideGuide(views.focusZoomContainer, views.focusZoomGuide);
                    } else {
                        if (views.focusZoomGuide.getVisibility() == View.VISIBLE) {
                            views.focusZoomGuide.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    private boolean isDragContainerVisible() {
        return views.dragContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * In single-gun mode the drag area gets top and bottom margins equal to bottomLeftContainer's
     * top; otherwise the margins are 0. Example: margin 0 becoming 400 counts as a change, so the
     * drag layout translation is zeroed and the aim line cleared. A global layout listener then
     * redraws the aim line through dragFocusMoved once the layout has settled.
     */
    private void resetDragContainer(boolean unitMode) {
         // getTop returns 0 before the first layout pass, which gives a margin of 0.
         int margin = unitMode ? views.bottomLeftContainer.getTop() : 0;
        PlayAreaLog.logger.i("[PlayAreaUnUnitGunBall]resetDragContainer() unitMode = [" + unitMode + "], margin = [" + margin + "]");
        int oldTop = views.dragLayout.getTop();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) views.dragContainer.getLayoutParams();
        boolean change = false;
        if (layoutParams.topMargin != margin) {
            change = true;
        }
        if (change) {
            views.dragLayout.setTranslationX(0);
            views.dragLayout.setTranslationY(0);
            views.aimLine.clearCanvas();
        }
        layoutParams.setMargins(0, margin, 0, margin);
        views.dragContainer.setLayoutParams(layoutParams);
        final boolean finalChange = change;
        final int finalOldTop = oldTop;
        views.dragLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = views.dragLayout.getWidth();
                int h = views.dragLayout.getHeight();
                int top = views.dragLayout.getTop();
                // Waits for a non-zero size. When the margin changed, it also waits until the top
                // differs from the old top, so the aim line is not drawn at the position it had
                // before the move.
                if (w > 0 && h > 0 && (!finalChange || top != finalOldTop)) {
                    PlayAreaLog.logger.v("[PlayAreaUnUnitGunBall]resetDragContainer() onGlobalLayout vDragLayout(w=" + w + ",h=" + h + ",tx="
                            + views.dragLayout.getTranslationX() + ",ty=" + views.dragLayout.getTranslationY() + ",top=" + top + ")");
                    dragFocusMoved(views.dragLayout);
                    // The listener removes itself so the redraw happens once per reset.
                    views.dragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }});
        views.dragLayout.requestLayout();
        // The third box exists only in three-screen mode. Its listener has no change check and
        // fires on the first measured layout.
        if (previewScreenMode == 2) {
            views.thirdDragLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int w = views.thirdDragLayout.getWidth();
                    int h = views.thirdDragLayout.getHeight();
                    if (w > 0 && h > 0) {
                        int top = views.thirdDragLayout.getTop();
                        PlayAreaLog.logger.v("[PlayAreaUnUnitGunBall]resetDragContainer() onGlobalLayout vDragLayout2(w=" + w + ",h=" + h + ",tx="
                                + views.thirdDragLayout.getTranslationX() + ",ty=" + views.thirdDragLayout.getTranslationY() + ",top=" + top + ")");
                        dragFocusMoved(views.thirdDragLayout);
                        views.thirdDragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }});
            views.thirdDragLayout.requestLayout();
        }
    }

    /**
     * Precedence is: disabled linkage hides the box, then a visible drop tip keeps it shown
     * whatever show says, and only after that does show decide.
     */
    private void setDragContainerVisible(boolean show) {
        if (isLinkageDisabled()) {
            views.dragContainer.setVisibility(View.GONE);
            return;
        }
        if (views.dropTipLayout != null && views.dropTipLayout.getVisibility() == View.VISIBLE) {
            views.dragContainer.setVisibility(View.VISIBLE);
            return;
        }
        if (show) {
            views.dragContainer.setVisibility(View.VISIBLE);
        } else {
            views.dragContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Counterpart of onManualFocusToggle for the main box, using hideFocusTimer and
     * needsHideTimerStart.
     */
    private void switchManualFocusView() {
        if (!isDragContainerVisible()) { // 拖拽框隐藏
            // 显示拖拽框
            needsHideTimerStart = true;
            // 触发显示拖拽框，并在延迟时间到后隐藏拖拽框
            updateManualFocusView();
        } else { // 拖拽框已显示
            // 停止隐藏定时器,回调不会执行
            stopTimeHideManualFocus();
            // 重置隐藏定时器,3s 后回调执行
            startTimeHideManualFocus();
        }
    }

    /**
     * Starts from the device's own linkage flag. An order can only re-enable linkage: the order is
     * checked only when linkage is disabled and an order is present. Example: the device reports
     * disabled and isAbilityOrderValid returns true for the current time, so linkage becomes
     * enabled and both drag containers are shown.
     */
    private void updateLinkageAbility(PwDevice dev, PwDevOrder order) {
        if (dev == null) {
            return;
        }
        linkageDisabled = dev.isLinkageDisabled();
        if (order != null && linkageDisabled) { // 关联能力被禁用,根据服务器下发的命令进行及时调整
            boolean newDisabled = !PwDevOrder.isAbilityOrderValid(3, order, System.currentTimeMillis());
            linkageDisabled = newDisabled;
            PlayAreaLog.logger.i("[PlayAreaUnUnitGunBall]updateLinkageAbility() dev = [" + dev.getDeviceId()
                    + "], disabled = [" + linkageDisabled + "]");

            if (!linkageDisabled) { // 关联被启用
                // runOnUiThread moves the visibility change onto the UI thread whichever thread
                // this method is called on.
                ThreadExeUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 更新界面状态
                        views.dragContainer.setVisibility(View.VISIBLE);
                        views.thirdDragContainer.setVisibility(View.VISIBLE);
                    }

                });
            }
        }
    }

    /**
     * Showing is posted so it runs after the current event. The timer starts only if
     * needsHideTimerStart is still set, which keeps repeated calls from restarting it.
     */
    private void updateManualFocusView() {
        if (isLinkageDisabled()) {
            views.dragContainer.setVisibility(View.GONE);
            return;
        }
        views.dragContainer.post(new Runnable() {
            @Override
            public void run() {
                // 显示拖拽框
                if (!isDragContainerVisible()) {
                    views.dragContainer.setVisibility(View.VISIBLE);
                }
                if (needsHideTimerStart && isDragContainerVisible()) {
                    needsHideTimerStart = false;
                    // 启动或重设隐藏定时器
                    startTimeHideManualFocus();
                }
            }
        });
    }

    /**
     * No-op before the timer has ever been started.
     */
    public void stopHideDragTimer() {
        if (this.hideDragTimer == null) {
            return;
        }
        this.hideDragTimer.cancel();
    }

    /**
     * Reusing one timer means a new schedule takes the place of the pending one. Only a completed
     * countdown hides the third box, through setDragContainerVisible3, which still applies the
     * linkage check.
     */
    void startHideDragTimer() {
        if (this.hideDragTimer == null) {
            this.hideDragTimer = new Timers.DelayTimer();
        }
        this.hideDragTimer.schedule(3, Timers.DelayTimer.TimeUnitKind.Second, new Timers.DelayTimer.TimeoutCallback<Long>() {
            @Override
            public void onCallback(boolean complete, Long aLong) {
                Logs.Logger.d("[PlayAreaUnUnitGunBall][Drag]startTimeHideManualFocus2() complete=" + complete + " aLong=" + aLong);
                if (complete) {
                    setDragContainerVisible3(false);
                }
            }
        });
    }

    /**
     * Every surface and cover is made visible first, then updateDisplayGunUi hides what the
     * current mode and ready flags call for.
     */
    protected void updateVisibilities(boolean isPipDisabled) {
        views.mainVideoSurface.setVisibility(View.VISIBLE);
        views.mainPlayState.setVisibility(View.VISIBLE);
        views.secondVideoSurface.setVisibility(View.VISIBLE);
        views.secondPlayState.setVisibility(View.VISIBLE);
        views.smallVideoSurface.setVisibility(View.VISIBLE);
        views.smallPlayState.setVisibility(View.VISIBLE);
        views.thirdPlayState.setVisibility(View.VISIBLE);
        views.thirdVideoSurface.setVisibility(View.VISIBLE);
        updateDisplayGunUi(isDisplayUnitGun, isLeftMainWindow);
    }


    @Override
    public void bindDeviceToSurface(PwDeviceBase deviceBase) {
        super.bindDeviceToSurface(deviceBase);
        int newId = deviceBase.getDeviceId();
        // Ready flags describe the previous device's streams, so they are dropped when the id
        // changes.
        if (newId != boundDeviceId) {
            channelReadyMap.clear();
        }
        boundDeviceId = newId;
        updateLinkageAbility(mDevice, getAbilityOrder());
        updateVisibilities(isPipDisabled());
        // 设置背景图片
        setCoverImage(deviceBase.getDeviceId());
        resetDragContainer(isDisplayUnitGun);
        views.focusZoomContainer.setVisibility(mDevice.isSupportPhysicalZoom() ? View.VISIBLE : View.GONE);
        if (mDevice.isSupportPhysicalZoom()) {
            if (mDevice.isSupportTwentyPhysicZoom()) {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20);
            } else {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
            }
        }
    }

    @Override
    public void selectedAreaChanged(float startRatioX, float startRatioY, float endRatioX, float endRatioY) {

    }

    @Override
    public void dragFocusStarted(View view) {
        if (view == views.dragLayout) {
            stopTimeHideManualFocus();
        } else if (view == views.thirdDragLayout) {
            stopHideDragTimer();
        }
    }

    @Override
    public void dragFocusMoved(View view) {
        if (view == views.dragLayout) {
            float x = view.getX();
            int w = view.getWidth();
            float y = view.getY();
            int h = view.getHeight();
            PlayAreaLog.logger.v("[PlayAreaUnUnitGunBall]dragFocusMoved view=(" + x + "," + y + ",w=" + w + ",h="
                    + h + ")");
            views.aimLine.setPoint(x, w, y, h);
        } else if (view == views.thirdDragLayout) {
            views.thirdAimLine.setPoint(view.getX(), view.getWidth(), view.getY(), view.getHeight());
        }
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint point, PwModGPoint windowSize) {
        if (view == views.dragLayout) {
            startTimeHideManualFocus();
        } else if (view == views.thirdDragLayout) {
            startHideDragTimer();
        }
        if (mDelegate == null) {
            return;
        }
        if (isDisplayUnitGun) {
            Logs.Logger.d("[PlayAreaUnUnitGunBall]dragFocusFinished() point = [" + point + "], rect = [" + windowSize + "]");
            int w = windowSize.getX() / 2;   // 两枪坐标系的宽度需要减半
            // Modifies the caller's windowSize and point objects in place.
            windowSize.setX(w);
            int chnId = 1;
            boolean subStream = false;
            if (point.getX() > w) {
                point.setX(point.getX() - w); // 坐标系右移处理
                chnId = 2;
                subStream = true;
            }
            PtzPositionTarget dragFocusParam = PtzPositionTarget.newCmdDirection(boundDeviceId, chnId, subStream,
                    point.getX(), point.getY(), windowSize.getX(), windowSize.getY());
            mDelegate.dragSetPosition(boundDeviceId, dragFocusParam);
        } else { // 大小屏 & 三屏模式
            // The third box targets thirdPlayer's bound channel with the flag true. The main box
            // targets unitSmallPlayer's channel, with the flag true when the right lens is main.
            if (view == views.thirdDragLayout) {
                PtzPositionTarget dragFocusParam = PtzPositionTarget.newCmdDirection(boundDeviceId, thirdPlayer.getBindInfo().getChannelId(), true,
                    point.getX(), point.getY(), windowSize.getX(), windowSize.getY());
                mDelegate.dragSetPosition(boundDeviceId, dragFocusParam);
            } else {
                PtzPositionTarget dragFocusParam = PtzPositionTarget.newCmdDirection(boundDeviceId, unitSmallPlayer.getBindInfo().getChannelId(), !isLeftMainWindow,
                    point.getX(), point.getY(), windowSize.getX(), windowSize.getY());
                mDelegate.dragSetPosition(boundDeviceId, dragFocusParam);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            views.mainVideoSurface.setVisibility(View.GONE);
            views.secondVideoSurface.setVisibility(View.GONE);
            views.thirdVideoSurface.setVisibility(View.GONE);
        } else {
            views.mainVideoSurface.setVisibility(View.VISIBLE);
            views.secondVideoSurface.setVisibility(View.VISIBLE);
            if (previewScreenMode == 2) {
                views.thirdVideoSurface.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        Logs.Logger.d("[PlayAreaUnUnitGunBall]showVideoCoverByChannelId in PlayAreaUnitGun, channelId=" + channelId);
        channelReadyMap.clear();
        views.mainPlayState.setVisibility(View.VISIBLE);
        views.secondPlayState.setVisibility(View.VISIBLE);
        if (previewScreenMode == 2) {
            views.thirdPlayState.setVisibility(View.VISIBLE);
        } else if (previewScreenMode == 1) {
            views.smallPlayState.setVisibility(View.VISIBLE);
        } else {
            views.leftPlayState.setVisibility(View.VISIBLE);
            views.rightPlayState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View initView(Context context, ViewGroup viewParent) {
        zoomValueStore = new ZoomHelper.ZoomHelperCallback(mContext);

        int screenMode = BizSpConfig.getPreviewScreenMode(userId);
        previewScreenMode = Math.min(screenMode, 2); // 范围为[0,2]
        PlayAreaLog.logger.i("[PlayAreaUnUnitGunBall][previewScreenMode]initView - previewMode: " + screenMode
                + " previewScreenMode: " + previewScreenMode);
        isDisplayUnitGun = previewScreenMode == 0;
        ballPlayer = new PwSdkPlayerBind();
        unitSmallPlayer = new PwSdkPlayerBind();
        thirdPlayer = new PwSdkPlayerBind();
        smallPlayer = new PwSdkPlayerBind();
        leftPlayer = new PwSdkPlayerBind();
        rightPlayer = new PwSdkPlayerBind();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, then the parent's existing children are removed so it holds
        // only this layout.
        View view = inflater.inflate(R.layout.layout_page_playarea_un_unit_gun_ball, viewParent, false);
        viewParent.removeAllViews();
        viewParent.addView(view);
        views = new LayoutViews(view);

        // TextureViews use surface texture listeners and SurfaceViews use holder callbacks; each
        // player binding serves as one or the other.
        views.mainVideoSurface.setSurfaceTextureListener(ballPlayer);
        views.secondVideoSurface.getHolder().addCallback(unitSmallPlayer);
        views.thirdVideoSurface.getHolder().addCallback(thirdPlayer);
        views.smallVideoSurface.setSurfaceTextureListener(smallPlayer);
        views.leftVideoSurface.setSurfaceTextureListener(leftPlayer);
        views.rightVideoSurface.setSurfaceTextureListener(rightPlayer);

        setDragContainerVisible(false);
        setDragContainerVisible3(false);

        initViewEvent(this);
        scaleTypeSupported = PreviewSettings.PreviewConfig.isScaleTypeSupported(mContext);
        // Scale type 1 is set on the ball and third players only when scale type is not supported.
        if (!scaleTypeSupported) {
            ballPlayer.setScaleType(1);
            thirdPlayer.setScaleType(1);
        }
        return view;
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent e) {
        sendCleanMsg();
    }

    @Override
    public void onSingleClickTap(View v, MotionEvent e) {
      super.onSingleClickTap(v, e);
        if (v != views.mainVideoSurface) return;
        if (mDevice.isSupportPhysicalZoom()) {
            views.focusZoomView.foldZoomRuler();
        }
    }

    public boolean isPipDisabled() {
        return pipDisabled;
    }

    public void setPipDisabled(boolean pipDisabled) {
        this.pipDisabled = pipDisabled;
    }

    @Override
    public void onUpdateZoomTimes(int chnId, float zoomTimes) {
        if (chnId == 0) {
            super.onUpdateZoomTimes(chnId, zoomTimes);
            return;
        }

        View zoomView = null;
        AppCompatTextView zoomTextView = null;

        if (chnId == 1 && (previewScreenMode != 1 || isLeftMainWindow)) {
            zoomView = views.secondZoomTimes;
            zoomTextView = views.secondZoomText;
        } else if (chnId == 2) {
            if (previewScreenMode != 1 || isLeftMainWindow) {
                zoomView = views.thirdZoomTimes;
                zoomTextView = views.thirdZoomText;
            } else {
                zoomView = views.secondZoomTimes;
                zoomTextView = views.secondZoomText;
            }
        }

        if (zoomView == null || zoomTextView == null) {
            return;
        }

        if (zoomTimes < 1.1f) {
            if (zoomView.getVisibility() == View.VISIBLE) {
                zoomView.setVisibility(View.GONE);
            }
            return;
        }

        if (zoomView.getVisibility() != View.VISIBLE) {
            zoomView.setVisibility(View.VISIBLE);
        }

        zoomTextView.setText(ZoomFormatUtil.Formatter.format(zoomTimes));
    }


    @Override
    public void rebindPlayer() {
        int deviceId = mDevice.getDeviceId();
        if (mDevice.isWideAngle()) {
            /* wideAngle */
            int lensType = previewScreenMode == 3 ? 10 : 9;
            PwSdk.PwModuleMedia.setLensType(boundDeviceId, lensType);
        }
        ballPlayer.bindDevice(deviceId, 0);

        /* 初始化主预览、小预览镜头连接 */
        bindPlayers(isDisplayUnitGun, isLeftMainWindow);

        PlayAreaLog.logger.w("rebindPlayer in PlayAreaScaleUnitGun, mPlayerUnitSmall.getSurfaceCode:%d, mPlayerBall.getSurfaceCode:%d", unitSmallPlayer.getSurfaceCode(), ballPlayer.getSurfaceCode());
        // Rebinding can change which channel the drag box aims at, so its margins and aim line are
        // reset.
        resetDragContainer(isDisplayUnitGun);
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return views.mainVideoSurface;
    }

    @Override
    public void resetZoom() {
        ballPlayer.resetZoom();
        resetZoomViews();
    }

    /**
     * Each call obtains a new message, so repeated calls queue several delayed messages. Nothing
     * is sent when handlerCleanScreen is null.
     */
    public void sendCleanMsg() {
      if (handlerCleanScreen != null) {
        Message msg = Message.obtain();
        msg.what = 1;
        handlerCleanScreen.sendMessageDelayed(msg, 3000);
      }
    }

    @Override
    public void setAbilityOrder(PwDevOrder order) {
        super.setAbilityOrder(order);
        updateLinkageAbility(mDevice, order);
    }

    /**
     * Notified from the third drag icon's touch when scale type is unsupported; set through
     * setOnDragLensMatchViewListener.
     */
    public interface DragLensMatchListener {
        void onDragLensMatchView(View v);
    }

    /**
     * 设置第三画面拖拽框的显示，仅三屏模式下可显示。
     * @param show 是否显示
     */
    public void setDragContainerVisible3(boolean show) {
        // Disabled linkage overrides show.
        if (isLinkageDisabled()) {
            views.thirdDragContainer.setVisibility(View.GONE);
            return;
        }
        if (show) {
            if (previewScreenMode == 2) {
                views.thirdDragContainer.setVisibility(View.VISIBLE);
            }
        } else {
            views.thirdDragContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs asynchronously through the superclass. The height is screen width times 9/16 with
     * integer division; for example width 1080 gives 9720/16, which truncates to 607. Channels 0
     * and 1 are always added, and channel 2 only when mDevice is non-null and not wide angle.
     */
    void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                int displayHei = dm.widthPixels * 9 / 16;
                PlayAreaLog.logger.i("[PlayAreaUnUnitGunBall][ChnDisplayPixel]setChnDisplayPixel - deviceId: "
                        + deviceId + " previewScreenMode: " + previewScreenMode + " isDisplayUnitGun: " + isDisplayUnitGun
                        + " isSecMainWinDisplayLeftGun: " + isLeftMainWindow + " displayHei: " + displayHei);
                PwModChnDisplayPixel chnDisplayPixel = new PwModChnDisplayPixel();
                // 球机预览的分辨率16:9
                chnDisplayPixel.addChnPixel(0, dm.widthPixels, displayHei);
                chnDisplayPixel.addChnPixel(1, dm.widthPixels, displayHei);
                if (mDevice != null && !mDevice.isWideAngle()) {
                    chnDisplayPixel.addChnPixel(2, dm.widthPixels, displayHei);
                }
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, chnDisplayPixel);
            }
        });
    }

    /**
     * Holds the view references found by id. The ball surface sits on top, bottomContainer1 holds
     * the left/right split, and bottomContainer2 holds the second surface and the small window.
     * The rest are the two drag boxes and the zoom ruler. dropTipLayout is null-checked wherever
     * it is used.
     */
    public static class LayoutViews {
        protected ConstraintLayout allContainer;

        protected ConstraintLayout topContainer;
        protected ConstraintLayout bottomContainer;

        protected TextureView mainVideoSurface;
        protected IpcPlayStateView mainPlayState;

        protected ConstraintLayout bottomContainer1;
        protected FrameLayout bottomLeftContainer;
        protected TextureView leftVideoSurface;
        protected IpcPlayStateView leftPlayState;
        protected FrameLayout bottomRightContainer;
        protected TextureView rightVideoSurface;
        protected IpcPlayStateView rightPlayState;

        protected ConstraintLayout bottomContainer2;
        protected SurfaceView secondVideoSurface;
        protected IpcPlayStateView secondPlayState;
        protected ConstraintLayout secondZoomTimes;
        protected AppCompatImageView secondPhysicalZoomIcon;
        protected AppCompatTextView secondZoomText;

        protected TextureView smallVideoSurface;
        protected ViewGroup smallLayout;
        protected IpcPlayStateView smallPlayState;
        protected FrameLayout zoomTipLayout;
        // 单枪和双枪拖拽焦
        protected FrameLayout dragContainer;
        protected FrameLayout dragLayout;
        protected AppCompatImageView dragIcon;
        protected LottieAnimationView clickAnim;
        protected AimLineView aimLine;
        public FrameLayout dropTipLayout;
        // 三屏模式第三画面的预览和拖拽
        protected ConstraintLayout thirdContainer;
        protected SurfaceView thirdVideoSurface;
        protected FrameLayout thirdDragContainer;
        protected FrameLayout thirdDragLayout;
        protected AppCompatImageView thirdDragIcon;
        protected LottieAnimationView thirdClickAnim;
        protected UnitGunAimLineView thirdAimLine;
        protected IpcPlayStateView thirdPlayState;
        protected ConstraintLayout thirdZoomTimes;
        protected AppCompatImageView thirdPhysicalZoomIcon;
        protected AppCompatTextView thirdZoomText;

        public FrameLayout focusZoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView focusZoomTipText;
        public AppCompatTextView focusZoomGuide;

        public LayoutViews(View rootView) {
            allContainer = rootView.findViewById(R.id.vAll);
            topContainer = rootView.findViewById(R.id.vTopContainer);
            bottomContainer = rootView.findViewById(R.id.vBottomContainer);
            topContainer = rootView.findViewById(R.id.vTopContainer);
            mainVideoSurface = rootView.findViewById(R.id.vVideoSurface);
            mainPlayState = rootView.findViewById(R.id.vPlayState);

            bottomContainer1 = rootView.findViewById(R.id.vBottomContainer1);
            bottomLeftContainer = rootView.findViewById(R.id.vBottomLeftContainer);
            leftVideoSurface = rootView.findViewById(R.id.vSurfaceLeft);
            leftPlayState = rootView.findViewById(R.id.vPlayStateLeft);
            bottomRightContainer = rootView.findViewById(R.id.vBottomRightContainer);
            rightVideoSurface = rootView.findViewById(R.id.vSurfaceRight);
            rightPlayState = rootView.findViewById(R.id.vPlayStateRight);

            bottomContainer2 = rootView.findViewById(R.id.vBottomContainer2);
            secondVideoSurface = rootView.findViewById(R.id.vVideoSurface2);
            secondPlayState = rootView.findViewById(R.id.vPlayState2);
            secondZoomTimes = rootView.findViewById(R.id.clZoomTimes2);
            secondPhysicalZoomIcon = rootView.findViewById(R.id.vPhysicalZoom2);
            secondZoomText = rootView.findViewById(R.id.vZoomTimes2);
            smallVideoSurface = rootView.findViewById(R.id.vVideoSurfaceSmall);
            smallLayout = rootView.findViewById(R.id.vSmallLayout);
            smallPlayState= rootView.findViewById(R.id.vPlayStateSmall);

            zoomTipLayout = rootView.findViewById(R.id.vZoomTipLayout);

            dragContainer = rootView.findViewById(R.id.vDragContainer);
            dragLayout = rootView.findViewById(R.id.vDragLayout);
            dragIcon = rootView.findViewById(R.id.vDragIcon);
            clickAnim = rootView.findViewById(R.id.vClickAnim);
            aimLine = rootView.findViewById(R.id.vAimLine);
            dropTipLayout = rootView.findViewById(R.id.vDropTipLayout);

            thirdContainer = rootView.findViewById(R.id.vThirdContainer);
            thirdVideoSurface = rootView.findViewById(R.id.vVideoSurface3);
            thirdDragContainer = rootView.findViewById(R.id.vDragContainer3);
            thirdDragLayout = rootView.findViewById(R.id.vDragLayout3);
            thirdDragIcon = rootView.findViewById(R.id.vDragIcon3);
            thirdClickAnim = rootView.findViewById(R.id.vClickAnim3);
            thirdAimLine = rootView.findViewById(R.id.vAimLine3);
            thirdPlayState = rootView.findViewById(R.id.vPlayState3);
            thirdZoomTimes = rootView.findViewById(R.id.clZoomTimes3);
            thirdPhysicalZoomIcon = rootView.findViewById(R.id.vPhysicalZoom3);
            thirdZoomText = rootView.findViewById(R.id.vZoomTimes3);

            focusZoomContainer = rootView.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = rootView.findViewById(R.id.vFocusZoomView);
            focusZoomTipText = rootView.findViewById(R.id.vFocusZoomTipText);
            focusZoomGuide = rootView.findViewById(R.id.vFocusZoomGuide);
        }
    }

    /**
     * A new schedule on the reused timer takes the place of the pending countdown. Only a
     * completed 3-second run hides the main box, through setDragContainerVisible, which still
     * honors linkage and the drop tip.
     */
    void startTimeHideManualFocus() {
        if(this.hideFocusTimer == null) {
            this.hideFocusTimer = new Timers.DelayTimer();
        }
        this.hideFocusTimer.schedule(3, Timers.DelayTimer.TimeUnitKind.Second, new Timers.DelayTimer.TimeoutCallback<Long>() {
            @Override
            public void onCallback(boolean complete, Long aLong) {
                Logs.Logger.d("[PlayAreaUnUnitGunBall][Drag]startTimeHideManualFocus() complete=" + complete + " aLong=" + aLong);
                if (complete) {
                    setDragContainerVisible(false);
                }
            }
        });
    }

    /**
     * No-op before the timer has ever been started.
     */
    public void stopTimeHideManualFocus() {
        if (this.hideFocusTimer == null) {
            return;
        }
        this.hideFocusTimer.cancel();
    }


    /**
     * Covers are keyed by channel: main 0, second and left 1, and third, small and right 2.
     */
    protected void setCoverImage(int deviceId) {
        views.mainPlayState.setCoverImage(deviceId, 0);
        views.secondPlayState.setCoverImage(deviceId, 1);
        views.thirdPlayState.setCoverImage(deviceId, 2);
        views.smallPlayState.setCoverImage(deviceId, 2);
        views.leftPlayState.setCoverImage(deviceId, 1);
        views.rightPlayState.setCoverImage(deviceId, 2);
    }

    /**
     * mode: 0 单枪 1 双枪 2 三屏 3 大小屏
     */
    public void setDisplayUnitGun(int mode) {
        // Does not set previewScreenMode itself; switchPreviewMode stores it before calling here.
        // The left lens becomes main again, and margins are reset before the UI and bindings are
        // refreshed. Example: mode 3 makes isDisplayUnitGun false and hides the small window, and
        // a wide-angle device gets lens type 10.
        if (mDevice.isWideAngle()) {
            /* wideAngle */
            int lensType = mode == 3 ? 10 : 9;
            PwSdk.PwModuleMedia.setLensType(boundDeviceId, lensType);
        }
        isDisplayUnitGun = mode == 0;
        isLeftMainWindow = true; // 双屏默认左镜头为大屏
        resetDragContainer(isDisplayUnitGun);
        updateDisplayGunUi(isDisplayUnitGun, true);
        bindPlayers(isDisplayUnitGun, true);
        unitSmallPlayer.setScaleType(1);
    }

    /**
     * mode取值含义
     * @see #setDisplayUnitGun
     */
    @Override
    public void switchPreviewMode(int mode) {
        // Repeating the current mode does nothing. Otherwise zoom badges and both drag boxes are
        // cleared before the new layout is applied.
        PlayAreaLog.logger.i("[PlayAreaUnUnitGunBall][previewScreenMode]switchPreviewMode, mode: " + mode
                + " previewScreenMode: " + previewScreenMode);
        if (previewScreenMode == mode) return;
        previewScreenMode = mode;
        resetZoomViews();
        setDragContainerVisible(false);
        setDragContainerVisible3(false);
        setDisplayUnitGun(mode);
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        Logs.Logger.d("[PlayAreaUnUnitGunBall]hideVideoCoverByChannelId in PlayAreaUnitGun, channelId=" + channelId);
        super.hideVideoCoverByChannelId(channelId);
        channelReadyMap.put(channelId, true);
        updateDisplayGunUi(isDisplayUnitGun, isLeftMainWindow);

        if (channelId == 0) {
            int zoomValue = zoomValueStore.getSavedZoomValue(mDevice, ballPlayer);
            if (zoomValue > 0) {
                setMultiLensZoomValue(zoomValue, true);
            }
        }
    }

    @Override
    public void hideGunZoomTimes() {
        views.secondZoomTimes.setVisibility(View.GONE);
        views.thirdZoomTimes.setVisibility(View.GONE);
    }

    @Override
    public void hideDropTipLayout() {
        super.hideDropTipLayout();
        if (views.dropTipLayout != null) {
            PlayAreaLog.logger.i("[PlayAreaUnUnitGunBall]hideDropTipLayout() drop tip gone.");
            views.dropTipLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void updateDropTipLayout() {
        super.updateDropTipLayout();
        if (isLinkageDisabled()) {
            PlayAreaLog.logger.i("[PlayAreaUnUnitGunBall]updateDropTipLayout() isLinkageDisabled.");
            return;
        }
        if (views.dropTipLayout == null) return;
        // 第一次显示时，拖拽框是一直显示的，后续在3秒无操作后才对其隐藏。
        boolean drag = !BizSpConfig.isDropTipShown(getContext());
        if (drag) {
            // 标记已首次显示
            BizSpConfig.setDropTipShown(getContext(), true);
            PlayAreaLog.logger.i("[PlayAreaUnUnitGunBall]updateDropTipLayout() drop tip visible...");
            views.dropTipLayout.setVisibility(View.VISIBLE);
            views.dragContainer.setVisibility(View.VISIBLE);
            views.thirdDragContainer.setVisibility(View.VISIBLE);
            views.dragLayout.setVisibility(View.VISIBLE);
            views.dropTipLayout.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    views.dropTipLayout.setVisibility(View.GONE);
                    startTimeHideManualFocus();
                    startHideDragTimer();
                }
            });
        }
        else {
            PlayAreaLog.logger.i("[PlayAreaUnUnitGunBall]updateDropTipLayout() drop tip gone.");
            views.dropTipLayout.setVisibility(View.GONE);
        }
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    @Override
    public void setMultiLensZoomValue(int zoomValue, boolean force) {
        PlayAreaLog.logger.i("[PlayAreaUnUnitGunBall][FocusZoomView]setMultiLensZoomValue - zoomValue: " + zoomValue + " force: "
                + force + " isSupportFocusZoom: " + mDevice.isSupportPhysicalZoom() + " hasSetZoomRate: " + hasSetZoomRate);
        if (!mDevice.isSupportPhysicalZoom()) return;
        if (hasSetZoomRate && !force) {
            return;
        }
        if (zoomValue > 0) {
            int value = zoomValue;
            String plusText = PwMultiLensZoom.toDisplayZoomValue(value) + "x";
            views.focusZoomView.setZoomValue(value);
            views.focusZoomTipText.setText(plusText);
        }
    }


    /**
     * The listener is used only by the third drag icon when scale type is unsupported.
     */
    public void setOnDragLensMatchViewListener(DragLensMatchListener listener) {
        this.dragLensMatchListener = listener;
    }
}
