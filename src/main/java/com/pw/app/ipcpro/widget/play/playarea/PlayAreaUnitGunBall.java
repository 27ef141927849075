/*
 * Runs a linked gun-and-ball camera play area with four TextureView surfaces, each fed by its own
 * PwSdkPlayerBind. The main surface always shows channel 0, and previewMode decides the rest: mode
 * 0 puts channels 1 and 2 on the second and third surfaces, mode 1 puts channel 4 on the second
 * surface, and mode 2 splits channels 1 and 2 between the second surface and the small window,
 * swapped by mainDisplayLeft. initView must run first, because it creates the binds and the
 * UnitGunViews holder that every other method reads. SDK callbacks (cover show/hide, surface
 * display change, zoom times) record per-channel readiness in channelReadyMap and refresh covers,
 * zoom badges and the draggable aim frames. Dropping an aim frame ends in dragFocusFinished, which
 * builds a PtzPositionTarget for the delegate, and countdown helpers hide the frames three seconds
 * after use.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.check.BooleanUtil;

import app.image.ScaleTypeIds;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import zoom.FullTimeZoomDelegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;
import com.pw.app.ipcpro.widget.ai.AiColorizeRemindView;
import com.pw.app.ipcpro.widget.play.playarea.feature.CenterTransparentOverlayDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItfAbilityAiColorize;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItfAbilityAiColorizeCallback;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzDragFocusListenerDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;
import com.pw.sdk.pwsdkmodel.param.player.PlayerDisplay;
import com.un.componentax.widget.EmptyDragShadowBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * 联动球机播放区域
 * vVideoSurface2: 大图
 * vVideoSurfaceSmall: 小图
 */
@SuppressLint("ViewConstructor")
public class PlayAreaUnitGunBall extends PlayArea implements PlayAreaSurfaceEventTouchDelegate, PtzDragFocusListenerDelegate, CenterTransparentOverlayDelegate, PwSdkCb.PwSurfaceSubscriber, ItfAbilityAiColorize {
    /**
     * Holder for every child view of the inflated layout. It is assigned in initView, and nearly
     * every other method dereferences it, so none of them may run before initView.
     */
    public UnitGunViews views;

    /**
     * Countdown for hiding the third surface's drag frame. It is created on first use by
     * startTimeHideDragContainer3, and until then stopTimeHideDragContainer3 returns without doing
     * anything.
     */
    public PwRxHelper zoomTimesHelper;
    /**
     * Countdown for hiding the second surface's drag frame. It is created on first use by
     * startTimeHideManualFocus, and stopTimeHideManualFocus is a no-op while it is still null.
     */
    public PwRxHelper manualFocusHelper;

    /**
     * 联动球机 播放绑定
     */
    public PwSdkPlayerBind mainPlayerBind;// surface1
    /**
     * The second surface carries channel 1 in mode 0, channel 4 in mode 1, and channel 1 or 2 in
     * mode 2. Scale type 1 is set on it at init and again after every rebind or swap.
     */
    public PwSdkPlayerBind surface2PlayerBind;//大图
    /**
     * Bound only in mode 0, where bindPlayers always gives it channel 2.
     */
    public PwSdkPlayerBind surface3PlayerBind;// surface3
    /**
     * Bound only in mode 2. It gets channel 2 when mainDisplayLeft is true and channel 1
     * otherwise, which is the mirror of surface2PlayerBind.
     */
    public PwSdkPlayerBind smallPlayerBind;//小图

    /**
     * 是否展示枪机界面
     */
    public boolean displayUnitGun;
    /**
     * In split mode, true puts channel 1 on the large surface and channel 2 in the small window.
     * changeGunSensor3 flips it, and setDisplayUnitGun resets it to true on every mode switch.
     */
    public boolean mainDisplayLeft = true;
    /**
     * Read once in initView from PlayUiHelper.isHeightAboveRatio. When false, the main and third
     * binds get scale type 1, and touching the third drag icon also notifies
     * dragLensMatchViewListener.
     */
    public boolean isRealPreview3Enabled;

    /**
     * Restores the saved multi-lens zoom grade for the main surface once channel 0 starts showing
     * video.
     */
    public FullTimeZoomDelegate multiLensZoomHelper;

    /**
     * Device id used by bindPlayers, setCoverImage and every drag command. bindDeviceToSurface
     * clears channelReadyMap when a different id arrives.
     */
    public int boundDeviceId;
    /**
     * Upper bound used by initAlarmZoneLayout: entries past the second one in the incoming list
     * are never examined.
     */
    public final int maxAlarmZoneCount = 2;
    /**
     * Rebuilt by each initAlarmZoneLayout call and holds only zones that are enabled and pass
     * checkPoints.
     */
    public List<PwModAlarmZone> alarmZones = new ArrayList<>();
    /**
     * Optional hook that is called before a third-frame drag when isRealPreview3Enabled is false.
     * It is set through setOnDragLensMatchViewListener3.
     */
    public OnDragLensMatchViewListener dragLensMatchViewListener;

    /**
     * Created in initView. updateAiColorizeViewHolder swaps its channel-to-view config whenever
     * the preview layout changes.
     */
    public AiColorizeRemindController aiColorizeController;

    public PlayAreaUnitGunBall(@NonNull Context context, ViewGroup container, PwDeviceBase device) {
        super(context, container, device);
    }

    /**
     * Becomes true once the user releases the zoom slider at a new value. From then on,
     * setMultiLensZoomValue only applies values passed with isCallback true.
     */
    public boolean hasSetZoomRate = false;

    /**
     * Maps a channel id to TRUE once hideVideoCoverByChannelId has run for it; an absent key means
     * that channel's cover is still shown. It is cleared on every showVideoCoverByChannelId and on
     * a device change.
     */
    public final ConcurrentHashMap<Integer, Boolean> channelReadyMap = new ConcurrentHashMap<>();
    /**
     * Set when the second surface first reports a display change for the bound device, and cleared
     * by showVideoCoverByChannelId. It gates the automatic showing of the drag frame when channel
     * 4 becomes ready.
     */
    public boolean hasFirstFrameDisplayed = false;

    /**
     * Recomputed by updateLinkageAbility. While true, every path that would show a drag frame
     * forces it to GONE instead.
     */
    public boolean linkageDisabled = false;

    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListeners() {
        // 小图 拖动与单击切换
        View.OnTouchListener surfaceTouchListener = new View.OnTouchListener() {
            // dragStarted limits each gesture to one startDrag call: onDown clears it, the first
            // onScroll sets it and starts the drag, and later scrolls in the same gesture do
            // nothing more.
            private final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {
                private boolean dragStarted = false;

                @Override
                public boolean onDown(@NonNull MotionEvent e) {
                    dragStarted = false;
                    return true;
                }

                @Override
                public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                    if (!dragStarted) {
                        dragStarted = true;
                        View.DragShadowBuilder shadow = new EmptyDragShadowBuilder(views.smallLayout);
                        // The "surfaceDrag" local state is what lets the second surface's drag
                        // listener accept this drag and pass it to RegionOnDragListener.
                        views.smallLayout.startDrag(null, shadow, "surfaceDrag", 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(@NonNull MotionEvent e) {
                    // While the main surface's play-state cover is visible, a tap is consumed
                    // without swapping the two views.
                    if (views.playState.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    changeGunSensor3();
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Always returns true so the small window keeps receiving the rest of the
                // gesture's events.
                return true;
            }
        };
        views.smallLayout.setOnTouchListener(surfaceTouchListener);
        // One PtzDragFocusListener per frame. It reports back through dragFocusStarted,
        // dragFocusMoved and dragFocusFinished with the drag layout view, which those methods
        // match by identity to tell the second frame from the third.
        PtzDragFocusListener ptzDragListener = new PtzDragFocusListener(this, views.dragLayout, views.dragIcon, views.clickAnim);

        // Handles "surfaceDrag" drops that land on the second surface, which the filter further
        // down routes here.
        View.OnDragListener surfaceDragListener = new RegionOnDragListener(views.smallLayout);

        views.mainSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, mainPlayerBind, 0, this));
        PlayAreaSurfaceEventTouch surfaceEventTouch = new PlayAreaSurfaceEventTouch(mContext, surface2PlayerBind, this) {
            @Override
            public void onSingleClickTap(View view, MotionEvent event) {
                super.onSingleClickTap(view, event);

                // While the second surface's zoom badge is visible, a tap only hides the frame.
                // Otherwise a tap shows a hidden frame, or restarts the three-second hide
                // countdown of a frame that is already shown.
                if (views.zoomTimesLayout.getVisibility() == View.VISIBLE) {
                    views.dragContainer.setVisibility(View.GONE);
                    return;
                }

                if (!PlayAreaUnitGunBall.this.isDragContainerVisible()) {
                    updateLensMatchView2(true, false);
                } else {
                    stopTimeHideManualFocus();
                    startTimeHideManualFocus();
                }
            }

            @Override
            public void onZoomEvent(View target, int startCount, int endCount, int ratio) {
                super.onZoomEvent(target, startCount, endCount, ratio);
                // A pinch cancels any pending hide and removes the frame at once; a later tap
                // brings it back.
                stopTimeHideManualFocus();
                views.dragContainer.setVisibility(View.GONE);
            }
        };
        views.surface2.setOnTouchListener(surfaceEventTouch);
        views.surface2.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Only drags started by the small window carry this local state, so aim-frame
                // drags passing over the surface are refused.
                if ("surfaceDrag".equals(event.getLocalState())) {
                    return surfaceDragListener.onDrag(v, event);
                }
                return false;
            }
        });

        // 方向拖动
        views.dragContainer.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Accepts only aim-frame drags; a small-window drag over the frame container
                // returns false.
                if ("ptzMoveDrag".equals(event.getLocalState())) {
                    return ptzDragListener.onDrag(v, event);
                }
                return false;
            }
        });
        views.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event on the icon starts a "ptzMoveDrag" of the whole frame with an
                // empty shadow, and returning false leaves the event unconsumed.
                View.DragShadowBuilder shadow = new EmptyDragShadowBuilder(views.dragLayout);
                views.dragLayout.startDrag(null, shadow, "ptzMoveDrag", 0);
                return false;
            }
        });

        // 设置 摇杆改变倍数监听
        views.focusZoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            // 倍数改变 - 显示倍数动画
            @Override
            @SuppressLint("SetTextI18n")
            public void onSlidingZoomChange(int zoomVal) {
                Logger3.debug("PlayAreaUnitGunBall [FocusZoomView] onSlidingZoomChange - zoomVal: " + zoomVal);
                if (views.focusZoomTipText.getVisibility() != View.VISIBLE) {
                    views.focusZoomTipText.setVisibility(View.VISIBLE);
                    // The tip is hidden 1000 ms after it first became visible. Further zoom
                    // changes within that second only update its text and do not extend the delay.
                    views.focusZoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            views.focusZoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                views.focusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
            }

            // 手松开后 - 设置倍数
            @Override
            public void onHandUpSlideZoom(boolean isChange, int zoomVal) {
                Logger3.debug("PlayAreaUnitGunBall [FocusZoomView] onHandUpSlideZoom - isChange: " + isChange + " zoomVal: " + zoomVal);
                if (isChange) {
                    // Marks a user-chosen zoom so that later non-callback values cannot overwrite
                    // it. The value is sent with the main surface's surface code.
                    hasSetZoomRate = true;
                    if (mDelegate != null) {
                        mDelegate.onMultiLensZoomChanged(boundDeviceId, zoomVal, mainPlayerBind.getSurfaceCode());
                    }
                }
            }

            // 变倍竖直向下滑动一下 - 隐藏提示
            @Override
            public void onHandDownSlide() {
                Logger3.debug("PlayAreaUnitGunBall [FocusZoomView] onHandDownSlide");
                checkHideFocusZoomSlideVerGuide(views.focusZoomGuide);
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                Logger3.debug("PlayAreaUnitGunBall [FocusZoomView] onZoomRulerStateChange - isExpand: " + isExpand);

                views.focusZoomTipText.setVisibility(View.GONE);
                // On expand, the guide is offered only while the slider sits at its original
                // position and is hidden once it has moved. On collapse, the guide check always
                // runs.
                if (isExpand) {
                    if (views.focusZoomView.isSliderOriPosition()) {
                        checkShowFocusZoomSlideGuide(views.focusZoomContainer, views.focusZoomGuide);
                    } else {
                        if (views.focusZoomGuide.getVisibility() == View.VISIBLE) {
                            views.focusZoomGuide.setVisibility(View.GONE);
                        }
                    }
                } else {
                    checkShowFocusZoomSlideGuide(views.focusZoomContainer, views.focusZoomGuide);
                }
            }
        });

        // 以下为第三个画面的触摸处理
        // 单击时切换拖框容器 缩放倍数显示时仅隐藏拖框容器
        // 双指缩放时 隐藏拖框容器
        views.surface3.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, surface3PlayerBind, this) {
            @Override
            public void onSingleClickTap(View view, MotionEvent event) {
                super.onSingleClickTap(view, event);
                // Mirrors the second surface: with the third zoom badge visible a tap only hides
                // the frame, and otherwise it goes through toggleDragContainer3.
                if (views.zoomTimesLayout3.getVisibility() == View.VISIBLE) {
                    views.dragContainer3.setVisibility(View.GONE);
                } else {
                    toggleDragContainer3();
                }
            }

            @Override
            public void onZoomEvent(View target, int startCount, int endCount, int ratio) {
                super.onZoomEvent(target, startCount, endCount, ratio);
                stopTimeHideDragContainer3();
                views.dragContainer3.setVisibility(View.GONE);
            }
        });
        // A separate listener instance for the third frame, so its callbacks arrive with
        // dragLayout3 as the view.
        PtzDragFocusListener ptzDragListener3 = new PtzDragFocusListener(this, views.dragLayout3, views.dragIcon3, views.clickAnim3);
        // 方向拖动
        views.dragContainer3.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if ("ptzMoveDrag".equals(event.getLocalState())) {
                    return ptzDragListener3.onDrag(v, event);
                }
                return false;
            }
        });

        views.dragIcon3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // In the non-real-preview layout, the third-frame drag is announced to the
                // external listener before the drag starts.
                if (!isRealPreview3Enabled) {
                    if (dragLensMatchViewListener != null) {
                        dragLensMatchViewListener.onDragLensMatchView(v);
                    }
                }
                View.DragShadowBuilder shadow = new EmptyDragShadowBuilder(views.dragLayout3);
                views.dragLayout3.startDrag(null, shadow, "ptzMoveDrag", 0);
                return false;
            }
        });
    }

    /**
     * 切换枪机显示
     */
    public void changeGunSensor3() {

        // Swapping is refused in gun mode. In mode 0 the small window is GONE, so in practice only
        // split mode reaches the swap.
        if (displayUnitGun) {
            LogUtil.info("[PlayAreaUnitGunBall]changeGunSensor() vSmallLayout display unit gun now.");
            return;
        }
        //display gun and small switch when double preview
        mainDisplayLeft = !mainDisplayLeft;

        // The steps after the flip run in this order: rebind channels, update covers and
        // visibility, then reset zoom. For example, going from true to false puts channel 2 on the
        // large surface and channel 1 in the small window, and their covers follow the same
        // mapping.
        resetDragContainer(displayUnitGun);

        bindPlayers(displayUnitGun, mainDisplayLeft);

        updateDisplayGunUi(displayUnitGun, mainDisplayLeft);

        setCoverImage(boundDeviceId);

        // The large surface is rebound to a different channel, so its scale type is reapplied and
        // any digital zoom from the previous channel is cleared.
        surface2PlayerBind.setScaleType(1);
        resetZoomState();
        updateAiColorizeViewHolder(previewMode, mainDisplayLeft, true);

        // After a swap the frame is shown again over the new picture, and that starts its hide
        // countdown.
        if (!isDragContainerVisible()) {
            updateLensMatchView2(true, false);
        }
    }

    public boolean isDragContainer3Visible() {
        return views.dragContainer3.getVisibility() == View.VISIBLE;
    }

    @Override
    public void resetZoom() {
        mainPlayerBind.resetZoom();
        resetZoomState();
    }

    /**
     * Resets digital zoom on the second surface always, and on the small and third surfaces only
     * when their containers are visible, then hides both zoom badges. The main surface is left
     * untouched; resetZoom covers it.
     */
    public void resetZoomState() {
        surface2PlayerBind.resetZoom();
        if (views.smallLayout.getVisibility() == View.VISIBLE) {
            smallPlayerBind.resetZoom();
        }
        if (views.thirdContainer.getVisibility() == View.VISIBLE) {
            surface3PlayerBind.resetZoom();
        }
        views.zoomTimesLayout.setVisibility(View.GONE);
        views.zoomTimesLayout3.setVisibility(View.GONE);
    }

    @Override
    public void hideGunZoomTimes() {
        // Hides both zoom badges without changing the zoom itself, so the next onUpdateZoomTimes
        // can show them again.
        views.zoomTimesLayout.setVisibility(View.GONE);
        views.zoomTimesLayout3.setVisibility(View.GONE);
    }

    /**
     * 开始几秒后隐藏第三个拖框
     */
    public void startTimeHideDragContainer3() {
        if (zoomTimesHelper == null) {
            zoomTimesHelper = new PwRxHelper();
        }
        // The callback acts only on completion, so the third frame goes GONE three seconds after
        // the countdown starts unless it is stopped first.
        zoomTimesHelper.startCountdownInUnit(3, PwRxHelper.TimerUnit.Second, new PwRxHelper.Callback<Long>() {
            @Override
            public void onCallback(boolean complete, Long aLong) {
                if (complete) {
                    setDragContainerVisible3(false);
                }
            }
        });
    }

    public void stopTimeHideDragContainer3() {
        if (zoomTimesHelper == null) {
            return;
        }
        zoomTimesHelper.stopCountdown();
    }

    @Override
    public void selectedAreaChanged(float x, float y, float width, float height) {

    }

    /**
     * When the frame is hidden, this arms isFirstManualFocusShow so that showDragContainer3 starts
     * the hide countdown. When it is already shown, the countdown restarts from three seconds.
     */
    public void toggleDragContainer3() {
        if (!isDragContainer3Visible()) {
            isFirstManualFocusShow = true;
            showDragContainer3();
        } else {
            stopTimeHideDragContainer3();
            startTimeHideDragContainer3();
        }
    }

    /**
     * The tag encodes the layout, and the controller is reconfigured only when the tag differs
     * from the current one. For example, mode 2 with mainDisplayLeft false gives "Split:Right",
     * mapping channel 0 to aiRemind1 and channel 2 to aiRemind2. A mode outside 0..2 yields
     * "Unknown" and sets no new config.
     */
    public final void updateAiColorizeViewHolder(int previewMode, boolean mainDisplayLeft, boolean delayUpdate) {
        String currentTag = aiColorizeController.getTag();
        String newTag;
        if (previewMode == 0) {
            newTag = "Linear";
        } else if (previewMode == 1) {
            newTag = "Merge";
        } else if (previewMode == 2) {
            newTag = "Split:" + (mainDisplayLeft ? "Left" : "Right");
        } else {
            newTag = "Unknown";
        }
        Logger3.debug("[PlayAreaUnitGunBall]updateAiColorizeViewHolder previewMode=[" + previewMode + "], mainDisplayLeft=[" + mainDisplayLeft +
                "], newTag=[" + newTag + "], currentTag=[" + currentTag + "], refreshUiState=[" + delayUpdate + "].");
        if (!newTag.equals(currentTag)) {
            ICallbackP1<Boolean> refresh = new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(Boolean delayUpdate) {
                    // The views are refreshed only when delayUpdate is true. initView passes
                    // false, while swaps and mode switches pass true.
                    if (BooleanUtil.isTrue(delayUpdate)) {
                        aiColorizeController.updateAllViewsState();
                    }
                }
            };
            if (previewMode == 0) {
                AiColorizeRemindController.AiColorizeConfig config = new AiColorizeRemindController.AiColorizeConfig(newTag);
                config.addView(0, views.aiRemind1);
                config.addView(1, views.aiRemind2);
                config.addView(2, views.aiRemind3);
                aiColorizeController.setConfig(config);
                refresh.onCallback(delayUpdate);
            } else if (previewMode == 1) {
                AiColorizeRemindController.AiColorizeConfig config = new AiColorizeRemindController.AiColorizeConfig(newTag);
                config.addView(0, views.aiRemind1);
                // In gun mode the second remind view tracks channel 4, which matches what
                // bindPlayers puts on the large surface.
                config.addView(4, views.aiRemind2);
                aiColorizeController.setConfig(config);
                refresh.onCallback(delayUpdate);
            } else if (previewMode == 2) {
                AiColorizeRemindController.AiColorizeConfig config = new AiColorizeRemindController.AiColorizeConfig(newTag);
                config.addView(0, views.aiRemind1);
                if (mainDisplayLeft) {
                    config.addView(1, views.aiRemind2);
                } else {
                    config.addView(2, views.aiRemind2);
                }
                aiColorizeController.setConfig(config);
                refresh.onCallback(delayUpdate);
            }
        }
    }

    /**
     * Sets which surfaces and covers are visible from previewMode and channelReadyMap, where a
     * cover is hidden once its channel is ready. This method can only hide the main cover
     * (INVISIBLE), never show it. Example: mode 2, mainDisplayLeft false, channel 2 ready and
     * channel 1 not: playState2 becomes GONE and smallPlayState stays VISIBLE.
     */
    public final void updateDisplayGunUi(boolean displayGun, boolean mainDisplayLeft) {
        LogUtil.info("PlayAreaUnitGunBallupdateDisplayGunUi unitMode=" + displayGun);
        // playState 对应通道 0
        if (BooleanUtil.isTrue(channelReadyMap.get(0))) {
            views.playState.setVisibility(View.INVISIBLE);
        }
        boolean ball1Invisible = BooleanUtil.isTrue(channelReadyMap.get(1));
        boolean ball2Invisible = BooleanUtil.isTrue(channelReadyMap.get(2));
        LogUtil.info("PlayAreaUnitGunBallupdateDisplayGunUi rightReady=" + ball2Invisible + " leftReady=" + ball1Invisible);
        if (previewMode == 0) {
            views.thirdContainer.setVisibility(View.VISIBLE);
            views.surface3.setVisibility(View.VISIBLE);
            views.bottomContainer.setVisibility(View.VISIBLE);
            views.surface2.setVisibility(View.VISIBLE);
            views.smallLayout.setVisibility(View.GONE);
            // In mode 0 the second surface shows channel 1 and the third shows channel 2, so their
            // covers follow the readiness of those channels.
            views.playState2.setVisibility(ball1Invisible ? View.GONE : View.VISIBLE);
            views.playState3.setVisibility(ball2Invisible ? View.GONE : View.VISIBLE);
        } else {
            views.thirdContainer.setVisibility(View.GONE);
            views.surface3.setVisibility(View.GONE);
            if (displayGun) {
                views.smallLayout.setVisibility(View.GONE);
                // Gun mode shows only channel 4 on the large surface, so the small window is
                // hidden and only the large cover depends on readiness.
                boolean gunInvisible = BooleanUtil.isTrue(channelReadyMap.get(4));
                views.playState2.setVisibility(gunInvisible ? View.GONE : View.VISIBLE);
            } else {
                views.smallLayout.setVisibility(View.VISIBLE);
                if (mainDisplayLeft) {
                    views.playState2.setVisibility(ball1Invisible ? View.GONE : View.VISIBLE);
                    views.smallPlayState.setVisibility(ball2Invisible ? View.GONE : View.VISIBLE);
                } else {
                    views.playState2.setVisibility(ball2Invisible ? View.GONE : View.VISIBLE);
                    views.smallPlayState.setVisibility(ball1Invisible ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows the second drag frame and aligns it with the video's display rectangle. isForce relays
     * out the frame even when the aim line already matches the display size. forceHide only
     * suppresses the hide countdown and does not hide the frame.
     */
    public final void updateLensMatchView2(boolean isForce, boolean forceHide) {
        LogUtil.info("PlayAreaUnitGunBall [Drag]updateLensMatchView() isLinkageDisabled: " + isLinkageDisabled());
        if (isLinkageDisabled()) {
            views.dragContainer.setVisibility(View.GONE);
            return;
        }
        // Returns without any change while the second surface is digitally zoomed.
        if (views.zoomTimesLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        // Posting defers the work until after pending layout, so getSurfaceDisplay reflects the
        // current surface size.
        views.dragContainer.post(new Runnable() {
            @Override
            public void run() {
                PlayerDisplay surfaceDisplay = surface2PlayerBind.getSurfaceDisplay();
                LogUtil.info("PlayAreaUnitGunBall [Drag]updateLensMatchView() mPlayerBind2 surfaceDisplay=" + surfaceDisplay.toString());
                if (!isDragContainerVisible()) {
                    views.dragContainer.setVisibility(View.VISIBLE);
                }
                // The countdown starts only when the frame actually ended up visible and forceHide
                // is false.
                if(!forceHide && isDragContainerVisible()){
                    startTimeHideManualFocus();
                }
                // The extra 50 ms lets the frame's own layout settle before its position and the
                // aim line's size are read.
                views.dragContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.info("PlayAreaUnitGunBall [Drag]updateLensMatchView() Line.getShowWidth()=" + views.aimLine.getShowWidth() + " Line.getShowHeight()=" + views.aimLine.getShowHeight());
                        // If the aim line already covers exactly the display size, only a forced
                        // call goes on to relay out.
                        if (views.aimLine.getShowWidth() == surfaceDisplay.getDisplayWidth() && views.aimLine.getShowHeight() == surfaceDisplay.getDisplayHeight()) {
                            if (!isForce) {
                                return;
                            }
                        }
                        LogUtil.info("PlayAreaUnitGunBall [Drag]updateLensMatchView() vh.vDragContainer.layout need UPDATE!");
                        // The frame spans the display's height starting at its Y offset.
                        // Horizontally it runs from 0 to the display width, so no X offset is
                        // applied.
                        views.dragContainer.layout(0, surfaceDisplay.getDisplayY(), surfaceDisplay.getDisplayWidth(), surfaceDisplay.getDisplayY() + surfaceDisplay.getDisplayHeight());
                        views.aimLine.setShowArea(0, 0, surfaceDisplay.getDisplayWidth(), surfaceDisplay.getDisplayHeight());
                        // The aim line is redrawn from the drag frame's current position inside
                        // the newly sized area.
                        views.aimLine.setPoint(views.dragLayout.getX(), views.dragLayout.getWidth(), views.dragLayout.getY(), views.dragLayout.getHeight());
                    }
                }, 50);
            }
        });
    }

    /**
     * Shows the third frame after pending layout and starts its hide countdown only when
     * isFirstManualFocusShow is set, clearing the flag. A call without the flag leaves the frame
     * up with no timer running.
     */
    public void showDragContainer3() {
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
                if (isFirstManualFocusShow) {
                    isFirstManualFocusShow = false;
                    startTimeHideDragContainer3();
                }
            }
        });
    }

    /**
     * Routes channels to the secondary binds by mode: mode 0 binds 1 and 2 to the second and third
     * surfaces, gun mode binds 4 to the second, and split mode binds 1 and 2 by mainDisplayLeft.
     * The main bind is not touched here; rebindPlayer binds it to channel 0.
     */
    public final void bindPlayers(boolean displayGun, boolean mainDisplayLeft) {
        if (previewMode == 0) {
            surface2PlayerBind.bindDevice(boundDeviceId, 1);
            surface3PlayerBind.bindDevice(boundDeviceId, 2);
        } else if (displayGun) {
            surface2PlayerBind.bindDevice(boundDeviceId, 4);
        } else {
            if (mainDisplayLeft) {
                surface2PlayerBind.bindDevice(boundDeviceId, 1);
                smallPlayerBind.bindDevice(boundDeviceId, 2);
            } else {
                surface2PlayerBind.bindDevice(boundDeviceId, 2);
                smallPlayerBind.bindDevice(boundDeviceId, 1);
            }
        }
    }

    /**
     * Makes every surface and cover visible first, then lets updateDisplayGunUi hide what the
     * current mode does not use and the covers of channels already ready.
     */
    public void showAllViews() {
        views.mainSurface.setVisibility(View.VISIBLE);
        views.playState.setVisibility(View.VISIBLE);
        views.surface2.setVisibility(View.VISIBLE);
        views.playState2.setVisibility(View.VISIBLE);
        views.smallSurface.setVisibility(View.VISIBLE);
        views.smallPlayState.setVisibility(View.VISIBLE);
        views.surface3.setVisibility(View.VISIBLE);
        views.playState3.setVisibility(View.VISIBLE);
        updateDisplayGunUi(displayUnitGun, mainDisplayLeft);
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        // Readiness survives a rebind to the same device; only a new device id clears it, so
        // covers for already playing channels stay hidden.
        super.bindDeviceToSurface(device);
        int deviceId = device.getDeviceId();
        if (deviceId != boundDeviceId) {
            channelReadyMap.clear();
        }
        boundDeviceId = deviceId;

        showAllViews();

        setCoverImage(device.getDeviceId());
        if (displayUnitGun) {
            // Gun mode needs scale type 1 both on the SDK unit and on the large surface bind.
            PwSdk.PwModuleMedia.setUnitScaleType(boundDeviceId, 1);
            surface2PlayerBind.setScaleType(1);
        }
        setChnDisplayPixel();

        // Linkage availability must be known before resetDragContainer and any frame display,
        // because every show path checks it.
        updateLinkageAbility(mDevice, getAbilityOrder());

        resetDragContainer(displayUnitGun);

        views.focusZoomContainer.setVisibility(mDevice.isSupportPhysicalZoom() ? View.VISIBLE : View.GONE);
        if (mDevice.isSupportPhysicalZoom()) {
            // 设置手动变倍模式
            if (mDevice.isSupportTwentyPhysicZoom()) {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20);
            } else {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
            }
        }
    }

    /**
     * One-shot flag read and cleared by showDragContainer3, and re-armed by toggleDragContainer3
     * whenever the third frame is about to appear.
     */
    public boolean isFirstManualFocusShow = true;

    @Override
    public void dragFocusStarted(View v) {
        // While a finger is dragging a frame, that frame's hide countdown is cancelled so it
        // cannot vanish mid-drag.
        if (v == views.dragLayout) {
            stopTimeHideManualFocus();
        } else if (v == views.dragLayout3) {
            stopTimeHideDragContainer3();
        }
    }

    @Override
    public void dragFocusFinished(View v, PwModGPoint startPoint, PwModGPoint size) {
        // After a drop, the second frame is realigned, which also restarts its countdown, and the
        // third frame restarts its own countdown. Without a delegate the drop only updates the UI.
        if (v == views.dragLayout) {
            updateLensMatchView2(true, false);
        } else if (v == views.dragLayout3) {
            startTimeHideDragContainer3();
        }
        // 联动球机点击设置方向
        if (mDelegate != null) {
            if (displayUnitGun) {
                // In gun mode the command carries the large surface's channel, surface code and
                // scale type, so the area can be mapped against the gun picture as it is scaled on
                // screen.
                PtzPositionTarget target = PtzPositionTarget.newCmdUnit(
                        boundDeviceId,
                        surface2PlayerBind.getBindInfo().getChannelId(),
                        surface2PlayerBind.getSurfaceCode(),
                        surface2PlayerBind.getScaleType(),
                        startPoint.getX(),
                        startPoint.getY(),
                        size.getX(),
                        size.getY());
                LogUtil.info("[PlayAreaUnitGunBall]dragFocusFinished() point = [" + startPoint + "], rect = [" + size + "]");
                mDelegate.dragSetPosition(boundDeviceId, target);
            } else {
                if (v == views.dragLayout3) {
                    // In the bindings shown, the direction flag is true whenever the frame sits
                    // over channel 2. The third surface always carries channel 2 in mode 0, and
                    // the large surface carries channel 2 exactly when mainDisplayLeft is false,
                    // hence !mainDisplayLeft.
                    PtzPositionTarget target = PtzPositionTarget.newCmdDirection(
                            boundDeviceId,
                            surface3PlayerBind.getBindInfo().getChannelId(),
                            true,
                            startPoint.getX(),
                            startPoint.getY(),
                            size.getX(),
                            size.getY());
                    mDelegate.dragSetPosition(boundDeviceId, target);
                } else {
                    PtzPositionTarget target = PtzPositionTarget.newCmdDirection(
                            boundDeviceId,
                            surface2PlayerBind.getBindInfo().getChannelId(),
                            !mainDisplayLeft,
                            startPoint.getX(),
                            startPoint.getY(),
                            size.getX(),
                            size.getY());
                    mDelegate.dragSetPosition(boundDeviceId, target);
                }
            }
        }
    }

    /**
     * Keeps each aim line attached to its frame during a drag. resetDragContainer also calls this
     * once after layout to place the third aim line.
     */
    @Override
    public void dragFocusMoved(View v) {
        if (v == views.dragLayout) {
            views.aimLine.setPoint(v.getX(), v.getWidth(), v.getY(), v.getHeight());
        } else if (v == views.dragLayout3) {
            views.aimLine3.setPoint(v.getX(), v.getWidth(), v.getY(), v.getHeight());
        }
    }

    @Override
    public void sendCleanMsg() {
        // Queues message 1 on the clean-screen handler to run 3000 ms after the touch ends.
        // Nothing is queued while the handler is null.
        if (handlerCleanScreen != null) {
            Message message = Message.obtain();
            message.what = 1;
            handlerCleanScreen.sendMessageDelayed(message, 3000);
        }
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        // The encryption notice is drawn over the main surface only.
        return views.mainSurface;
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        views.alarmZoneView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        LogUtil.info("PlayAreaUnitGunBall hideVideoCoverByChannelId channelId=" + channelId);
        super.hideVideoCoverByChannelId(channelId);
        // Readiness is recorded before the UI refresh below, so updateDisplayGunUi already sees
        // this channel as ready.
        channelReadyMap.put(channelId, Boolean.TRUE);
        if (channelId == 0) {
            views.playState.setVisibility(View.GONE);
            // 设置多镜倍数显示
            int tupleVal = multiLensZoomHelper.resumeZoomGrade(mDevice, mainPlayerBind);
            if (tupleVal > 0) {
                setMultiLensZoomValue(tupleVal, true);
            }
        }
        // 第一次显示视频时，自动显示拖框。
        if (channelId != 0) {
            updateDisplayGunUi(displayUnitGun, mainDisplayLeft);
            LogUtil.info("PlayAreaUnitGunBall hideVideoCoverByChannelId mDisplayUnitGun=" + displayUnitGun + " hasSurfaceDisplayChangedFirstFrame:" + hasFirstFrameDisplayed + " isDragContainerVisible:" + isDragContainerVisible());
            // The frame appears automatically only in gun mode, when channel 4 becomes ready after
            // the large surface has shown a frame, and only if it is not already visible.
            if (displayUnitGun && hasFirstFrameDisplayed && channelId == 4 && !isDragContainerVisible()) {
                updateLensMatchView2(true, false);
            }
        }
    }

    @Override
    public View initView(Context context, ViewGroup container) {
        // Creates the zoom helper and the four binds before inflating, because setupTouchListeners
        // below captures the bind instances.
        multiLensZoomHelper = new FullTimeZoomDelegate(mContext);
        // 初始化播放绑定
        displayUnitGun = previewMode == 1;
        mainPlayerBind = new PwSdkPlayerBind();
        surface2PlayerBind = new PwSdkPlayerBind();
        surface3PlayerBind = new PwSdkPlayerBind();
        smallPlayerBind = new PwSdkPlayerBind();

        surface2PlayerBind.setScaleType(1);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_unit_gun_ball, container, false);
        // Replaces whatever the container held with this play area's layout.
        container.removeAllViews();
        container.addView(view);

        this.views = new UnitGunViews(view);

        // Each bind receives its own TextureView's surface lifecycle, so a bind renders only into
        // the surface paired here.
        views.mainSurface.setSurfaceTextureListener(mainPlayerBind);
        views.surface2.setSurfaceTextureListener(surface2PlayerBind);
        views.surface3.setSurfaceTextureListener(surface3PlayerBind);
        views.smallSurface.setSurfaceTextureListener(smallPlayerBind);

        // Both aim frames start hidden and appear only through the show paths.
        setDragContainerVisible(false);
        setDragContainerVisible3(false);

        setupTouchListeners();

        isRealPreview3Enabled = PlayUiHelper.isHeightAboveRatio(context);
        Logger3.debug("PlayAreaUnitGunBall initView - isRealPreview3VideoNormalEnable: " + isRealPreview3Enabled);
        if (!isRealPreview3Enabled) {
            mainPlayerBind.setScaleType(1);
            surface3PlayerBind.setScaleType(1);
        }

        // #region 智能彩色夜视功能特性
        aiColorizeController = new AiColorizeRemindController(context);
        // Builds the initial channel-to-view config without refreshing view state.
        updateAiColorizeViewHolder(previewMode, mainDisplayLeft, false);
        aiColorizeController.setCallback(new ItfAbilityAiColorizeCallback() {
            @Override
            public void onClickAiColorizeRemind() {
                if (mDelegate != null) {
                    mDelegate.onClickAiColorizeRemind();
                }
            }
        });
        // #endregion

        return view;
    }

    public final boolean isDragContainerVisible() {
        return views.dragContainer.getVisibility() == View.VISIBLE;
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    @Override
    public void onActionUpEvent(View target, MotionEvent event) {
        sendCleanMsg();
    }

    @Override
    public void onSingleClickTap(View target, MotionEvent event) {
        // A tap on the main surface folds the zoom ruler when the device has physical zoom; taps
        // on other surfaces only get the base handling.
        super.onSingleClickTap(target, event);
        // 如果是主画面 且支持手动变倍 则收起手动变倍面板
        if (target == views.mainSurface && mDevice.isSupportPhysicalZoom()) {
            views.focusZoomView.foldZoomRuler();
        }
    }

    @Override
    public void onSurfaceDisplayChanged(int surfaceCode, int deviceId, int channelId) {
        // 当第一次显示视频时校正拖控件
        if (surfaceCode == surface2PlayerBind.getSurfaceCode() && boundDeviceId == deviceId) {
            LogUtil.info("PlayAreaUnitGunBall [Drag]onSurfaceDisplayChanged() vPlayState2.getVisibility()=" + (views.playState2.getVisibility() == View.VISIBLE));
            hasFirstFrameDisplayed = true;
            // Outside mode 0, the frame is aligned once the large surface's cover is gone, so the
            // frame matches the real video rectangle.
            if (previewMode != 0 && views.playState2.getVisibility() != View.VISIBLE) {
                updateLensMatchView2(true, false);
            }
        }
    }

    @Override
    public void onUpdateZoomTimes(int surfaceCode, float zoomTimes) {
        // Surface code 0 is handled by the base class. Codes 1 and 2 map to the second and third
        // zoom badges, except that in split mode with the main view on the right, code 2 uses the
        // second badge.
        if (surfaceCode == 0) {
            super.onUpdateZoomTimes(surfaceCode, zoomTimes);
            return;
        }
        View zoomTimesLayout = null;
        TextView zoomTimesText = null;
        if (surfaceCode == 1) {
            zoomTimesLayout = views.zoomTimesLayout;
            zoomTimesText = views.zoomTimesText;
        } else if (surfaceCode == 2) {
            zoomTimesLayout = views.zoomTimesLayout3;
            zoomTimesText = views.zoomTimesText3;
            if (previewMode == 2 && !mainDisplayLeft) {
                zoomTimesLayout = views.zoomTimesLayout;
                zoomTimesText = views.zoomTimesText;
            }
        }

        if (zoomTimesLayout != null && zoomTimesText != null) {
            // Values under 1.1 count as unzoomed: 1.05 hides the badge, while 2.5 shows it with
            // BizDevice.toSurfaceZoomText(2.5).
            if (zoomTimes < 1.1f) {
                if (zoomTimesLayout.getVisibility() == View.VISIBLE) {
                    zoomTimesLayout.setVisibility(View.GONE);
                }
            } else {
                if (zoomTimesLayout.getVisibility() != View.VISIBLE) {
                    zoomTimesLayout.setVisibility(View.VISIBLE);
                }
                zoomTimesText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
            }
        }
    }

    @Override
    public void rebindPlayer() {
        // The main surface uses mDevice's id, while the secondary binds use boundDeviceId through
        // bindPlayers. Unlike bindDeviceToSurface, the unit scale type is set here in every mode.
        mainPlayerBind.bindDevice(mDevice.getDeviceId(), 0);
        bindPlayers(displayUnitGun, mainDisplayLeft);
        PwSdk.PwModuleMedia.setUnitScaleType(boundDeviceId, 1);
        surface2PlayerBind.setScaleType(1);

        resetDragContainer(displayUnitGun);
    }

    /**
     * 布局完成后同步第三画面的瞄准线位置
     *
     * @param displayUnitGun
     */
    public void resetDragContainer(boolean displayUnitGun) {
        // Only mode 0 has a third frame. The listener waits for the first layout that gives
        // dragLayout3 a non-zero size, places aimLine3 from it, and then removes itself. While the
        // size stays zero, it remains registered.
        if (previewMode == 0) {
            views.dragLayout3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int finalWidth = views.dragLayout3.getWidth();
                    int finalHeight = views.dragLayout3.getHeight();

                    if (finalWidth > 0 && finalHeight > 0) {
                        // 在这里移除一次性监听器
                        dragFocusMoved(views.dragLayout3);
                        views.dragLayout3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            // Forces a layout pass so that the listener above gets a chance to run.
            views.dragLayout3.requestLayout();
        }
    }

    public void setChnDisplayPixel() {
        // Reports the pixel size each channel is drawn at, using a 16:9 box as wide as the screen.
        // For example, a width of 1080 gives 1080 * 9 / 16 = 607 with integer division.
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                int displayHei = dm.widthPixels * 9 / 16;
                Logger3.debug("PlayAreaUnitGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " displayMetrics: " + dm + " displayHei: " + displayHei);
                PwModChnDisplayPixel pixel = new PwModChnDisplayPixel();

                pixel.addChnPixel(0, dm.widthPixels, displayHei);
                pixel.addChnPixel(1, dm.widthPixels, displayHei);
                // Channel 2 is reported only for devices that are not wide-angle; a null mDevice
                // also skips it.
                if (mDevice != null && !mDevice.isWideAngle()) {
                    pixel.addChnPixel(2, dm.widthPixels, displayHei);
                }
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, pixel);
            }
        });
    }

    /**
     * 设置默认的封面
     *
     * @param devId
     */
    public void setCoverImage(int devId) {
        // Cover channels mirror bindPlayers: the small window shows 2 or 1 by mainDisplayLeft, and
        // the large surface shows 4 in gun mode (fit-center), otherwise 1 or 2. The third cover
        // always uses channel 2.
        views.playState.setCoverImage(devId, 0);
        views.smallPlayState.setCoverImage(devId, mainDisplayLeft ? 2 : 1);
        if (displayUnitGun) {
            views.playState2.setCoverImage(devId, 4, ScaleTypeIds.FIT_CENTER_TYPE);
        } else {
            views.playState2.setCoverImage(devId, mainDisplayLeft ? 1 : 2);
        }
        views.playState3.setCoverImage(devId, 2);
    }

    public void setDisplayUnitGun() {
        // Called on mode switches. It recomputes gun mode, returns split mode to channel 1 on the
        // large surface, then updates the UI before rebinding and covers. The literal true passed
        // below equals the just-reset mainDisplayLeft.
        displayUnitGun = previewMode == 1;

        // 每次切换回默认左图
        mainDisplayLeft = true;

        updateDisplayGunUi(displayUnitGun, true);

        bindPlayers(displayUnitGun, mainDisplayLeft);
        resetDragContainer(displayUnitGun);

        surface2PlayerBind.setScaleType(1);
        if (displayUnitGun) {
            PwSdk.PwModuleMedia.setUnitScaleType(boundDeviceId, 1);
        }
        setCoverImage(boundDeviceId);
    }

    public void setDragContainerVisible(boolean visible) {
        // Disabled linkage overrides the request and always hides the frame.
        if (isLinkageDisabled()) {
            views.dragContainer.setVisibility(View.GONE);
            return;
        }
        if (visible) {
            views.dragContainer.setVisibility(View.VISIBLE);
        } else {
            views.dragContainer.setVisibility(View.GONE);
        }
    }

    public void setDragContainerVisible3(boolean visible) {
        if (isLinkageDisabled()) {
            views.dragContainer3.setVisibility(View.GONE);
            return;
        }
        if (visible) {
            // Showing the third frame is refused outside mode 0, while hiding works in every mode.
            if (previewMode != 0) {
                return;
            }
            views.dragContainer3.setVisibility(View.VISIBLE);
        } else {
            views.dragContainer3.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setMultiLensZoomValue(int tupleVal, boolean isCallback) {
        Logger3.debug("PlayAreaUnitGunBall[FocusZoomView]setMultiLensZoomValue - zoomValue: " + tupleVal + " force: " + isCallback + " isSupportFocusZoom: " + mDevice.isSupportPhysicalZoom() + " hasSetZoomRate: " + hasSetZoomRate);
        // Applies a value when the device has physical zoom and either the user has not set a zoom
        // yet or the call comes from a callback. Values of zero or less are ignored.
        if (mDevice.isSupportPhysicalZoom() && (!hasSetZoomRate || isCallback)) {
            if (tupleVal > 0) {
                PwMultiLensZoom.toDisplayZoomValue(tupleVal);

                views.focusZoomView.setZoomValue(tupleVal);
                views.focusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(tupleVal) + "x");
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the play area also hides its three main TextureViews. Showing it restores the
        // main and second surfaces, and the third only in mode 0; the small surface is left as it
        // was.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            views.mainSurface.setVisibility(View.GONE);
            views.surface2.setVisibility(View.GONE);
            views.surface3.setVisibility(View.GONE);
        } else {
            views.mainSurface.setVisibility(View.VISIBLE);
            views.surface2.setVisibility(View.VISIBLE);
            if (previewMode == 0) {
                views.surface3.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showAlarmZone(List<PwModAlarmZone> alarmZoneBoxList) {
        super.showAlarmZone(alarmZoneBoxList);

        // The zone view is made visible before zones are added, and the zones are scaled against
        // the second surface's display.
        views.alarmZoneView.setVisibility(View.VISIBLE);
        initAlarmZoneLayout(alarmZoneBoxList);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        LogUtil.info("PlayAreaUnitGunBall showVideoCoverByChannelId in PlayAreaUnitGun, channelId=" + channelId);
        // All readiness is cleared whatever channelId is given, so every channel must report ready
        // again before its cover hides.
        channelReadyMap.clear();
        views.playState.setVisibility(View.VISIBLE);
        views.playState2.setVisibility(View.VISIBLE);
        views.smallPlayState.setVisibility(View.VISIBLE);
        if (previewMode == 2) {
            views.smallPlayState.setVisibility(View.VISIBLE);
        } else if (previewMode == 0) {
            views.playState3.setVisibility(View.VISIBLE);
        }

        // Reset so that the automatic frame display for channel 4 waits for a fresh first frame.
        hasFirstFrameDisplayed = false;
    }

    /**
     * Synchronized so that concurrent rebuilds cannot interleave clearing and adding zones. Old
     * zones are cleared before the null check, so a null list leaves the view empty. With three
     * incoming zones, only the first two are examined, and of those only enabled ones with valid
     * points are drawn.
     */
    public final synchronized void initAlarmZoneLayout(List<PwModAlarmZone> alarmZoneBoxList) {
        views.alarmZoneView.clearZones();
        alarmZones.clear();
        int count = maxAlarmZoneCount;
        if (alarmZoneBoxList == null) {
            return;
        }
        for (int i = 0; i < count && i < alarmZoneBoxList.size(); i++) {
            PwModAlarmZone zone = alarmZoneBoxList.get(i);
            Logger3.debug(zone.toString());
            if (zone.isEnable() && zone.checkPoints()) {
                alarmZones.add(zone);
                PointF[] zonePointsInDisplay = transferPoints(zone.getPoints(), zone.getImgWidth(), zone.getImgHeight(), true);
                views.alarmZoneView.addZone(zonePointsInDisplay);
            }
            if (alarmZones.size() == 0) {
                Logger3.debug("[PlayAreaUnitGunBall]no alarm zone enabled");
            }
        }
    }

    /**
     * Scales points between image coordinates and the second surface's display size. inDisplay
     * true maps image to display, and false maps back. Example: a 1920x1080 image on a 960x540
     * display maps (960, 540) to (480, 540 - 540/1080*540) = (480, 270). It also moves the alarm
     * zone view's top to the display's Y offset.
     */
    public final PointF[] transferPoints(PointF[] points, int originWidth, int originHeight, boolean inDisplay) {
        PointF[] tempPoints = new PointF[points.length];
        PlayerDisplay display = surface2PlayerBind.getSurfaceDisplay();
        views.alarmZoneView.setTop(display.getDisplayY());
        int playViewWidth = display.getDisplayWidth();
        int playViewHeight = display.getDisplayHeight();
        Logger3.debug("transferPoints1 " + playViewWidth + " " + playViewHeight);
        int index = 0;
        for (PointF point : points) {
            float x = point.x;
            float y = point.y;
            if (inDisplay) {
                x = x / originWidth * playViewWidth;
                // Written as distance from the bottom edge; the result is the same as y /
                // originHeight * playViewHeight.
                y = playViewHeight - ((float) originHeight - y) / originHeight * playViewHeight;
            } else {
                x = x / playViewWidth * originWidth;
                y = originHeight - ((float) playViewHeight - y) / playViewHeight * originHeight;
            }
            Logger3.debug("transferPoints1 " + x + " " + y);
            tempPoints[index] = new PointF(x, y);
            index++;
        }
        return tempPoints;
    }

    /**
     * 更新联动球机相关能力
     */
    public final void updateLinkageAbility(PwDeviceBase dev, PwDevOrder devOrder) {
        if (dev == null) {
            return;
        }

        // The device flag sets the initial state. A null order leaves it as the device reports.
        linkageDisabled = dev.isLinkageDisabled();
        if (devOrder == null) {
            return;
        }
        if (linkageDisabled) {
            // A disabled device is re-enabled when ability order 3 is valid at the current time.
            linkageDisabled = !PwDevOrder.isAbilityOrderValid(3, devOrder, System.currentTimeMillis());
            Logger3.debug("[PlayAreaUnitGunBall]updateLinkageAbility() dev = [" + dev.getDeviceId() + "], disabled = [" + linkageDisabled + "]");
            if (!linkageDisabled) {
                // The frame views are made visible on the UI thread. postOrRun posts or runs
                // directly, depending on the calling thread.
                ThreadExecUtil.postOrRun(new Runnable() {
                    @Override
                    public void run() {
                        views.dragLayout.setVisibility(View.VISIBLE);
                        views.aimLine.setVisibility(View.VISIBLE);
                        views.dragContainer3.setVisibility(View.VISIBLE);
                        views.aimLine3.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    @Override
    public void setAbilityOrder(PwDevOrder devOrder) {
        // After the base class stores the order, linkage is re-evaluated for the current device.
        super.setAbilityOrder(devOrder);
        updateLinkageAbility(mDevice, devOrder);
    }

    @Override
    public void switchPreviewMode(int previewMode) {
        // Zoom is cleared and both frames are hidden before the new mode rebinds channels, so
        // nothing from the old layout stays on screen.
        super.switchPreviewMode(previewMode);
        Logger3.debug("PlayAreaUnitGunBall switchPreviewMode - mode: " + previewMode);
        // 切换时重置缩放状态
        resetZoomState();
        setDragContainerVisible(false);
        setDragContainerVisible3(false);

        setDisplayUnitGun();

        updateAiColorizeViewHolder(previewMode, mainDisplayLeft, true);
    }

    public void startTimeHideManualFocus() {
        if (manualFocusHelper == null) {
            manualFocusHelper = new PwRxHelper();
        }
        // Hides the second frame three seconds after starting, unless stopTimeHideManualFocus runs
        // first. Drags, taps and pinches stop or restart this countdown.
        manualFocusHelper.startCountdownInUnit(3, PwRxHelper.TimerUnit.Second, new PwRxHelper.Callback<Long>() {
            @Override
            public void onCallback(boolean complete, Long aLong) {
                LogUtil.info("PlayAreaUnitGunBall[Drag]startTimeHideLensMatchView() complete=" + complete + " aLong=" + aLong);
                if (complete) {
                    setDragContainerVisible(false);
                }
            }
        });
    }

    public void stopTimeHideManualFocus() {
        if (manualFocusHelper == null) {
            return;
        }
        manualFocusHelper.stopCountdown();
    }

    /**
     * Lets a host react just before a third-frame drag begins, in the layout where
     * isRealPreview3Enabled is false.
     */
    public interface OnDragLensMatchViewListener {
        void onDragLensMatchView(View v);
    }

    public void setOnDragLensMatchViewListener3(OnDragLensMatchViewListener dragLensMatchViewListener) {
        this.dragLensMatchViewListener = dragLensMatchViewListener;
    }

    @Override
    public void setAiColorizeEnabled(boolean aiColorizeEnabled) {
        aiColorizeController.setAiColorizeEnabled(aiColorizeEnabled);
    }

    @Override
    public void setVideoFrameAiColorize(int channel, boolean frame) {
        aiColorizeController.setVideoFrameAiColorize(channel, frame);
    }

    @Override
    public void setAiRemindViewFoldState(boolean isFold) {
        aiColorizeController.setAiRemindViewFoldState(isFold);
    }

    /**
     * Looks up every child of the play-area layout once by id. A field whose id is missing from
     * the inflated layout stays null.
     */
    public static class UnitGunViews {
        public AlarmZoneView alarmZoneView;
        public AppCompatTextView zoomTimesText;
        public AppCompatImageView physicalZoomIcon;

        public FrameLayout dragContainer;//拖框容器
        /* 拖框*/
        public FrameLayout dragLayout;
        /* 拖动图标*/
        public AppCompatImageView dragIcon;
        /* 点击动画*/
        public LottieAnimationView clickAnim;
        /**
         * 倍数缩放条
         */
        public FocusZoomView focusZoomView;
        /**
         * 倍数缩放条上选择的倍数
         */
        public AppCompatTextView focusZoomTipText;
        /**
         * 倍数缩放条提示
         */
        public AppCompatTextView focusZoomGuide;

        public FrameLayout zoomTipLayout;

        public IpcPlayStateView playState;
        public IpcPlayStateView playState2;
        public IpcPlayStateView smallPlayState;


        public ConstraintLayout bottomContainer;
        public TextureView surface2;
        public TextureView smallSurface;

        public ConstraintLayout allContainer;
        public ConstraintLayout topContainer;
        public TextureView mainSurface;
        public ViewGroup smallLayout;
        public FrameLayout focusZoomContainer;
        public ConstraintLayout zoomTimesLayout;
        public UnitGunAimLineView aimLine;
        public ConstraintLayout thirdContainer;
        public TextureView surface3;
        public IpcPlayStateView playState3;
        public ConstraintLayout zoomTimesLayout3;
        public AppCompatImageView physicalZoomIcon3;
        public AppCompatTextView zoomTimesText3;
        public FrameLayout dragContainer3;
        public FrameLayout dragLayout3;
        public AppCompatImageView dragIcon3;
        public LottieAnimationView clickAnim3;
        public UnitGunAimLineView aimLine3;

        public AiColorizeRemindView aiRemind1;
        public AiColorizeRemindView aiRemind2;
        public AiColorizeRemindView aiRemind3;

        public UnitGunViews(View v) {
            allContainer = v.findViewById(R.id.vAll);
            topContainer = v.findViewById(R.id.vTopContainer);
            this.bottomContainer = v.findViewById(R.id.vBottomContainer);
            this.mainSurface = v.findViewById(R.id.vVideoSurface);
            this.surface2 = v.findViewById(R.id.vVideoSurface2);
            this.smallSurface = v.findViewById(R.id.vVideoSurfaceSmall);
            this.smallLayout = v.findViewById(R.id.vSmallLayout);
            this.smallPlayState = v.findViewById(R.id.vPlayStateSmall);
            this.zoomTipLayout = v.findViewById(R.id.vZoomTipLayout);
            this.playState = v.findViewById(R.id.vPlayState);
            this.playState2 = v.findViewById(R.id.vPlayState2);
            this.dragContainer = v.findViewById(R.id.vDragContainer);
            this.dragLayout = v.findViewById(R.id.vDragLayout);
            this.dragIcon = v.findViewById(R.id.vDragIcon);
            this.clickAnim = v.findViewById(R.id.vClickAnim);
            this.aimLine = v.findViewById(R.id.vAimLine);
            this.focusZoomContainer = v.findViewById(R.id.vFocusZoomContainer);
            this.focusZoomView = v.findViewById(R.id.vFocusZoomView);
            this.focusZoomTipText = v.findViewById(R.id.vFocusZoomTipText);
            this.focusZoomGuide = v.findViewById(R.id.vFocusZoomGuide);

            alarmZoneView = v.findViewById(R.id.vAlarmZone);

            zoomTimesLayout = v.findViewById(R.id.clZoomTimes);
            physicalZoomIcon = v.findViewById(R.id.vPhysicalZoom);
            zoomTimesText = v.findViewById(R.id.vZoomTimes);

            thirdContainer = v.findViewById(R.id.vThirdContainer3);
            surface3 = v.findViewById(R.id.vVideoSurface3);
            dragContainer3 = v.findViewById(R.id.vDragContainer3);
            dragLayout3 = v.findViewById(R.id.vDragLayout3);
            dragIcon3 = v.findViewById(R.id.vDragIcon3);
            clickAnim3 = v.findViewById(R.id.vClickAnim3);

            aimLine3 = v.findViewById(R.id.vAimLine3);

            playState3 = v.findViewById(R.id.vPlayState3);
            zoomTimesLayout3 = v.findViewById(R.id.clZoomTimes3);
            physicalZoomIcon3 = v.findViewById(R.id.vPhysicalZoom3);
            zoomTimesText3 = v.findViewById(R.id.vZoomTimes3);

            aiRemind1 = v.findViewById(R.id.vAiColorizeRemind1);
            aiRemind2 = v.findViewById(R.id.vAiColorizeRemind2);
            aiRemind3 = v.findViewById(R.id.vAiColorizeRemind3);
        }
    }
}
