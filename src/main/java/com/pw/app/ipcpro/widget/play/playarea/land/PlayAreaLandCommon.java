/*
 * Landscape play area that shows up to three video channels of one device: a main SurfaceView plus
 * two small picture-in-picture TextureView windows, each driven by its own PwSdkPlayerBind.
 * initView must run first because it creates the players and views and wires the touch and drag
 * listeners; bindDeviceToSurface then binds channels 0, 1 and 2 to windows 0, 1 and 2. Tapping a
 * small window calls switchVideoLocation3, which swaps that window's channel into the main window
 * and records the new layout in mChnBindWindow. setChnDisplayPixel reads that map to report each
 * channel's display size to the SDK. A PTZ drag box is also dragged over the main view, and drag
 * events from the small windows and from the box share one listener on the outer layout, split by
 * the string passed to startDrag.
 */
package com.pw.app.ipcpro.widget.play.playarea.land;

import app.log.LogUtil;

import app.log2.Logger3;

import app.display.DensityUtil;

import zoom.FullTimeZoomDelegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.PtzDragFocusListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.param.player.PlayerDisplay;
import com.un.componentax.widget.EmptyDragShadowBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayAreaLandCommon extends PlayArea {

    /**
     * Main-window player, bound to videoSurface's holder; its channel changes on every swap, and
     * zoom, scale, rotation and surface-code queries all go through it.
     */
    public PwSdkPlayerBind mParamPlayer;
    /**
     * Plays in small window 1 (videoTexture); starts on channel 1 and is rebound to channel 0 when
     * its channel is moved to the main window.
     */
    public PwSdkPlayerBind mSecondPlayer;
    /**
     * Plays in small window 2 (videoTexture3); starts on channel 2; setScaleRate passes its
     * surface code together with the main player's zoom grade.
     */
    public PwSdkPlayerBind mThirdPlayer;
    /**
     * Used by hideVideoCoverByChannelId to recover the physical zoom grade after the main cover
     * goes away.
     */
    public FullTimeZoomDelegate zoomHelper;
    public PlayAreaLandViews mViews;
    public VmPlay mPlayerVM;

    /**
     * Set by updateLinkageAbility; when true the PTZ drag box stays hidden in bindDeviceToSurface,
     * setPtzVisibility and switchVideoLocation3.
     */
    public boolean linkageDisabled = false;

    public LandEventTouch mEventTouch;

    /**
     * Last zoom factor from onUpdateZoomTimes; setPtzVisibility hides the drag box once it reaches
     * 1.1 or more.
     */
    public float zoomTimes = 1.0f;

    // 当前被触摸/拖动的小窗口
    public View dragView;
    /**
     * One listener instance is shared by both small windows, so dragView always names whichever of
     * them was touched last.
     */
    public View.OnTouchListener mTouchListener;
    /**
     * At most this many zones are read from the list handed to initAlarmZoneLayout; extra entries
     * are ignored.
     */
    public final int mMaxAlarmZones = 2;
    /**
     * Filled only on the first initAlarmZoneLayout pass; the tap handler passes this list back to
     * showAlarmZone to redraw zones after a swap.
     */
    public List<PwModAlarmZone> alarmZones = new ArrayList<>();
    /**
     * Holds the last result of switchVideoLocation3, and picks which overlay alarm zones are drawn
     * on: alarmZone2 when true, alarmZone1 when false.
     */
    public boolean mainShowBall = true;
    /**
     * Cleared after the first non-null zone list is processed, so later calls do not add the same
     * zones to alarmZones again.
     */
    public boolean collectAlarmZones = true;
    /**
     * True while the main window shows channel 0 or 2; false while it shows channel 1, which is
     * the only case where setPtzVisibility may show the drag box.
     */
    public boolean isMainWindowBall = true;
    public boolean mNeedShowSecondView = false;
    public boolean mNeedShowThirdView = false;
    // 小窗口序号(1、2)对应的播放器
    public Map<Integer, PwSdkPlayerBind> mPlayersByIndex = new HashMap<>();
    /**
     * Default 1 is applied through setScaleRate at the end of bindDeviceToSurface; setScaleType
     * overwrites it.
     */
    public int mScaleType = 1;
    // 通道号 -> 显示窗口序号(0为主窗口)
    public SparseIntArray mChnBindWindow = new SparseIntArray(3);

    public PlayAreaLandCommon(@NonNull Context context, ViewGroup container, PwDeviceBase dev) {
        super(context, container, dev);
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase dev) {
        super.bindDeviceToSurface(dev);
        LogUtil.debug("PlayAreaLandCommon[FocusZoomView]bindDeviceToSurface - mScaleType: " + mScaleType
                + " isFullTimeZoomGunBall: " + mDevice.isAppFullTimeZoomGunBall());
        int devId = dev.getDeviceId();

        // 禁用联动
        updateLinkageAbility(mDevice, getAbilityOrder());
        if (linkageDisabled) {
            mViews.dragContainer.setVisibility(View.GONE);
        }

        // The last argument is the window index (0 main, 1 and 2 small), matching the cover layout
        // before any swap.
        mViews.playState.setCoverImage(devId, 0);
        mViews.playState2.setCoverImage(devId, 1);
        mViews.playState3.setCoverImage(devId, 2);

        // 是否支持十倍或二十倍物理变焦
        boolean isFullTimeZoomGunBall2 = mDevice.isSupportTwentyPhysicZoom()
                || mDevice.isSupportTenPhysicZoom();
        callOnCtrlFocusZoomVisible(isFullTimeZoomGunBall2);
        // 是否全时变倍球机
        mNeedShowThirdView = mDevice.isAppFullTimeZoomGunBall();
        if (mNeedShowThirdView) {
            // 全时变倍球机后视角不显示切换按钮
            mViews.switchLocation.setVisibility(View.GONE);
            mViews.switchLocation3.setVisibility(View.GONE);
        }

        // The main player gets the SurfaceHolder lifecycle callbacks of videoSurface, while the
        // two small players listen to their TextureViews' surface textures.
        mViews.videoSurface.getHolder().addCallback(mParamPlayer);
        mParamPlayer.bindDevice(devId, 0);
        mSecondPlayer.bindDevice(devId, 1);
        mViews.videoTexture.setSurfaceTextureListener(mSecondPlayer);
        mThirdPlayer.bindDevice(devId, 2);
        mViews.videoTexture3.setSurfaceTextureListener(mThirdPlayer);
        // Registered here, after the players exist, because the tap handler needs both entries to
        // resolve the tapped window.
        mPlayersByIndex.put(1, mSecondPlayer);
        mPlayersByIndex.put(2, mThirdPlayer);
        mChnBindWindow.put(0, 0);
        mChnBindWindow.put(1, 1);
        mChnBindWindow.put(2, 2);
        setChnDisplayPixel();
        // Vertical ball cameras and rotating devices get the same 90-degree turn both in the
        // player and in the SDK stream setting, so the two stay in step.
        if (mDevice.isVer() || mDevice.isSupportRotate()) {
            // 竖屏球机和支持旋转的普通机设置90度旋转
            mParamPlayer.setRotation(90);
            PwSdk.PwModuleMedia.setStreamRotation(devId, 90);
        } else {
            mParamPlayer.setRotation(0);
            PwSdk.PwModuleMedia.setStreamRotation(devId, 0);
        }

        setScaleRate(mScaleType);

        mNeedShowSecondView = mDevice.isSupportGunBall();
        mViews.videoLayout2.setVisibility(mNeedShowSecondView ? View.VISIBLE : View.GONE);
        mViews.videoLayout3.setVisibility(mNeedShowThirdView ? View.VISIBLE : View.GONE);
        // With no small window shown there is nothing to swap, so alarm zones go on alarmZone1.
        if (!mNeedShowSecondView && !mNeedShowThirdView) {
            mainShowBall = false;
        }
    }

    @Override
    public void dragFocusMoved(View view) {
        // 球机视角的体积框移动处理
        if (view == mViews.dragLayout) {
            mViews.aimLineView.setPoint(view.getX(), view.getWidth(), view.getY(), view.getHeight());
        }
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint tl, PwModGPoint br) {
        int devId = mPlayerVM.getDeviceId();
        PtzPositionTarget posTarget =
                PtzPositionTarget.newCmdChannel(devId, 1, tl.getX(), tl.getY(), br.getX(), br.getY());
        mPlayerVM.requestLensLinkagePtzMove(devId, posTarget);

        PlayAreaDelegate delegate = mDelegate;
        delegate.sendCleanMsg();
    }

    @Override
    public void onUpdateZoomTimes(int chn, float times) {
        super.onUpdateZoomTimes(chn, times);
        zoomTimes = times;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchListeners() {
        mTouchListener = new View.OnTouchListener() {

            // Turns raw touches on a small window into either a drag of that window (first scroll)
            // or a swap with the main window (single tap).
            private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext,
                    new GestureDetector.SimpleOnGestureListener() {
                        private boolean mScrolled = false;

                        @Override
                        public boolean onDown(MotionEvent e) {
                            // Reset on each new gesture so the next scroll can start a fresh drag.
                            mScrolled = false;
                            return true;
                        }

                        @Override
                        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                            // Only the first scroll of a gesture starts a system drag; its local
                            // state "surfaceDrag" routes the following drag events to
                            // dragListener.
                            if (!mScrolled) {
                                mScrolled = true;
                                EmptyDragShadowBuilder shadow = new EmptyDragShadowBuilder(dragView);
                                dragView.startDrag(null, shadow, "surfaceDrag", 0);
                            }
                            return true;
                        }

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            // While the main cover is visible, taps are consumed without swapping.
                            if (mViews.playState.getVisibility() == View.VISIBLE) {
                                return true;
                            }
                            // The zoom is reset to 1.0 before the channel in the main window
                            // changes.
                            mPlayerVM.setZoomTimes(1.0f);
                            mainShowBall = switchVideoLocation3();
                            LogUtil.infoFormat("mainShowBall(%b).", mainShowBall);
                            PlayAreaDelegate delegate = mDelegate;
                            delegate.videoClicked(mainShowBall);

                            // After a swap the alarm zones are redrawn on the overlay that now
                            // matches the main window, but only if the overlay that was showing
                            // them is still visible.
                            if (mainShowBall) {
                                mDelegate.sendCleanMsg();
                                if (mViews.alarmZone1.getVisibility() == View.VISIBLE) {
                                    showAlarmZone(alarmZones);
                                }
                            } else {
                                mDelegate.cancelCleanMsg();
                                mDelegate.sendShowMsg();

                                if (mViews.alarmZone2.getVisibility() == View.VISIBLE) {
                                    showAlarmZone(alarmZones);
                                }
                            }
                            return true;
                        }
                    });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Records the touched window before gesture detection, so the drag listener and
                // switchVideoLocation3 act on it.
                View lastView = dragView;
                dragView = v;
                // When the touched window differs from the previous one, it is raised to elevation
                // 10 and the other dropped to 9, so the window touched last draws on top.
                if ((lastView != null) && (lastView != dragView)) {
                    lastView.setElevation(9.0f);
                    dragView.setElevation(10.f);
                }
                gestureDetector.onTouchEvent(event);

                // Always returns true so the window keeps receiving the rest of the gesture.
                return true;
            }
        };

        mViews.videoLayout2.setOnTouchListener(mTouchListener);
        mViews.videoLayout3.setOnTouchListener(mTouchListener);

        // The click animation hides itself whether it finishes or is cancelled.
        mViews.clickAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                mViews.clickAnim.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViews.clickAnim.setVisibility(View.GONE);
            }
        });

        // 拖动图标触摸时开始体积框的拖动
        mViews.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                EmptyDragShadowBuilder shadow = new EmptyDragShadowBuilder(mViews.dragLayout);
                mViews.dragLayout.startDrag(null, shadow, "ptzmoveDrag", 0);
                return false;
            }
        });

        // 拖动小窗口，限制在父容器范围内
        View.OnDragListener dragListener = new View.OnDragListener() {
            @Override
            public boolean onDrag(View parent, DragEvent event) {
                View draggedView = dragView;
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // 拖拽开始时记录初始值
                        startTouchX = event.getX();
                        startTouchY = event.getY();
                        startTranslationX = draggedView.getTranslationX();
                        startTranslationY = draggedView.getTranslationY();
                        bounds.set(draggedView.getLeft(), draggedView.getTop(), draggedView.getRight(), draggedView.getBottom());
                        break;

                    case DragEvent.ACTION_DRAG_LOCATION:
                        int parentWidth = parent.getWidth();
                        int parentHeight = parent.getHeight();
                        float currentX = event.getX();
                        float currentY = event.getY();

                        // New translation equals the finger's offset since the drag started plus
                        // the translation at the start; e.g. startTouchX 100, startTranslationX 0,
                        // currentX 160 gives 60.
                        float newTranslationX = currentX - startTouchX + startTranslationX;
                        float newTranslationY = currentY - startTouchY + startTranslationY;

                        // 约束 X 方向移动范围
                        float minX = -bounds.left;
                        float maxX = parentWidth - bounds.right;
                        newTranslationX = clamp(minX, maxX, newTranslationX);

                        // 约束 Y 方向移动范围
                        float minY = -bounds.top;
                        float maxY = parentHeight - bounds.bottom;
                        newTranslationY = clamp(minY, maxY, newTranslationY);

                        draggedView.setTranslationX(newTranslationX);
                        draggedView.setTranslationY(newTranslationY);
                        break;

                    default:
                        break;
                }
                // Returns true for every action, including ones not handled, so drag events keep
                // arriving.
                return true;
            }

            private float clamp(float min, float max, float value) {
                if (value > max) return max;
                if (value < min) return min;
                return value;
            }

            float startTouchX = 0.0f;
            float startTouchY = 0.0f;
            float startTranslationX = 0.0f;
            float startTranslationY = 0.0f;
            Rect bounds = new Rect();
        };
        // Handles drags of the PTZ box started by dragIcon; it is given this area (for
        // dragFocusMoved and dragFocusFinished), the box, the icon and the click animation.
        View.OnDragListener ptzDragListener = new PtzDragFocusListener(this,
                mViews.dragLayout, mViews.dragIcon, mViews.clickAnim);

        // 监听最外层控件的Drag事件，按拖动来源分发
        mViews.allLayout.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // The local state is the string given to startDrag; a drag with any other state is
                // refused by returning false.
                if ("surfaceDrag".equals(event.getLocalState())) {
                    return dragListener.onDrag(v, event);
                } else if ("ptzmoveDrag".equals(event.getLocalState())) {
                    return ptzDragListener.onDrag(v, event);
                }
                return false;
            }
        });
    }

    /**
     * Redraws alarm zones from scratch: both overlays are cleared, then up to mMaxAlarmZones
     * enabled zones that pass checkPoints are converted to view coordinates and drawn on
     * alarmZone2 when mainShowBall is true, otherwise on alarmZone1. A null list leaves both
     * overlays empty and keeps collectAlarmZones unchanged.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> zonePoints) {
        mViews.alarmZone1.clearZones();
        mViews.alarmZone2.clearZones();
        PwModAlarmZone alarmZone;
        if (zonePoints != null) {
            for (int i = 0; i < mMaxAlarmZones && i < zonePoints.size(); i++) {
                alarmZone = zonePoints.get(i);
                LogUtil.debug(alarmZone.toString());
                if (alarmZone.isEnable() && alarmZone.checkPoints()) {
                    if (collectAlarmZones) {
                        alarmZones.add(alarmZone);
                    }
                    // Points are given in the image size stored in each zone; passing true selects
                    // the image-to-view conversion.
                    PointF[] _points = transferPoints(alarmZone.getPoints(),
                            alarmZone.getImgWidth(), alarmZone.getImgHeight(), true);
                    if (i == 0) {
                        if (mainShowBall) {
                            mViews.alarmZone2.addZone(_points);
                        } else {
                            mViews.alarmZone1.addZone(_points);
                        }
                    } else {
                        if (mainShowBall) {
                            mViews.alarmZone2.addZone(_points);
                        } else {
                            mViews.alarmZone1.addZone(_points);
                        }
                    }

                }

                if (alarmZones.size() == 0) {
                    LogUtil.debug("[PlayAreaLandCommon]no alarm zone enabled");
                }
            }

            // Set even when no zone was enabled, so collecting happens at most once per non-null
            // list.
            collectAlarmZones = false;
        }
    }

    /**
     * Scales each point from a maxX×maxY image into the overlay that currently shows zones
     * (alarmZone2 when mainShowBall is true, otherwise alarmZone1). When flipVertical is true, x
     * maps with x/maxX·viewW, and the y formula reduces to y/maxY·viewH, so both axes scale
     * linearly. Example: image 1920×1080, view 960×540, point (480, 270) → (240, 135). If the
     * overlay has not been laid out yet, its size is 0 and every point maps to 0.
     */
    private PointF[] transferPoints(PointF[] points, int maxX, int maxY, boolean flipVertical) {
        PointF[] newPoints = new PointF[points.length];
        // 视图宽高
        int viewW, viewH;
        if (mainShowBall) {
            viewW = mViews.alarmZone2.getWidth();
            viewH = mViews.alarmZone2.getHeight();
        } else {
            viewW = mViews.alarmZone1.getWidth();
            viewH = mViews.alarmZone1.getHeight();
        }

        LogUtil.debug("transferPoints1 " + viewW + " " + viewH);

        int j = 0;
        for (PointF point : points) {
            float x = point.x;
            float y = point.y;
            if (flipVertical) {
                // 图像坐标换算成视图坐标
                x = x / maxX * viewW;
                y = viewH - (maxY - y) / maxY * viewH;
            } else {
                // 视图坐标换算成图像坐标
                x = x / viewW * maxX;
                y = maxY - (viewH - y) / viewH * maxY;
            }
            LogUtil.debug("transferPoints1 " + x + " " + y);
            newPoints[j++] = new PointF(x, y);
        }
        return newPoints;
    }

    @Override
    public View initView(Context context, ViewGroup container) {
        zoomHelper = new FullTimeZoomDelegate(context);
        mParamPlayer = new PwSdkPlayerBind();
        mSecondPlayer = new PwSdkPlayerBind();
        mThirdPlayer = new PwSdkPlayerBind();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_page_playarea_land_common, container, false);
        container.removeAllViews();
        container.addView(view);

        // The view model comes from the activity scope, so the context must be a FragmentActivity
        // or this cast throws.
        mPlayerVM = new ViewModelProvider((FragmentActivity) context).get(VmPlay.class);

        mViews = new PlayAreaLandViews(view);

        // Without PTZ permission the drag box is hidden from the start.
        if (!isHasPtzPermission()) {
            mViews.dragContainer.setVisibility(View.GONE);
        }

        mNeedShowSecondView = false;
        // The main surface gets its own touch handler bound to the main player; the small windows
        // get mTouchListener inside initTouchListeners.
        mEventTouch = new LandEventTouch(mContext, mParamPlayer, this);
        mViews.videoSurface.setOnTouchListener(mEventTouch);

        initTouchListeners();

        return view;
    }

    /**
     * The device flag is the default; if it says disabled and an order is present, linkage is
     * turned back on when ability order 3 is valid at the current time. A null device leaves the
     * field as it was, and a null order keeps the device flag.
     */
    private void updateLinkageAbility(PwDeviceBase dev, PwDevOrder order) {
        if (dev != null) {
            linkageDisabled = dev.isLinkageDisabled();
            // 有效的设备能力指标
            if (order != null && linkageDisabled) {
                long now = System.currentTimeMillis();
                boolean allow = PwDevOrder.isAbilityOrderValid(3, order, now);
                linkageDisabled = !allow;
                LogUtil.debug("[PlayAreaLandCommon]updateLinkageAbility() dev = [" + dev.getDeviceId() + "], disabled = [" + linkageDisabled + "]");
            }
        }
    }

    /**
     * 是否显示画中画
     */
    @Override
    public void setPipDisplay(boolean show) {
        if (mDevice == null || (!mDevice.isCommonOrScaleGunBall() && !mDevice.isAppFullTimeZoomGunBall()))
            return;

        if (mDevice != null && mViews.videoLayout2 != null) {
            mViews.videoLayout2.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (mDevice.isAppFullTimeZoomGunBall()) {
            if (mDevice != null && mViews.videoLayout3 != null) {
                mViews.videoLayout3.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        mViews.playState.setLoadingStateNormal();
        mViews.playState.setVisibility(View.VISIBLE);
        mViews.playState2.setLoadingStateNormal();
        mViews.playState2.setVisibility(View.VISIBLE);
        mViews.playState3.setLoadingStateNormal();
        mViews.playState3.setVisibility(View.VISIBLE);
        switch (channelId) {
            case 0:
            case 2:
                callOnCtrlFocusZoomVisible(false);
                break;
        }
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        switch (channelId) {
            case 0:
                mViews.playState.setVisibility(View.GONE);
                break;
            case 1:
                mViews.playState2.setVisibility(View.GONE);
                break;
            case 2:
                mViews.playState3.setVisibility(View.GONE);
                break;
            case -1:
                mViews.playState.setVisibility(View.GONE);
                mViews.playState2.setVisibility(View.GONE);
                mViews.playState3.setVisibility(View.GONE);
                break;
        }


        switch (channelId) {
            case 0:
            case 2:
                callOnCtrlFocusZoomVisible(mDevice.isSupportTwentyPhysicZoom() || mDevice.isSupportTenPhysicZoom());
                break;
        }

        // The zoom grade is recovered only when the main cover is gone and the main player is on
        // channel 0; a result of 0 or less leaves the ruler value alone.
        if (mViews.playState.getVisibility() != View.VISIBLE) {
            // chn0未处于操作状态才能被修正zoom值
            if (mParamPlayer.getBindInfo().getChannelId() == 0) {
                int physicZoom = zoomHelper.resumeZoomGrade(mDevice, mParamPlayer);
                if (physicZoom > 0) {
                    setMultiLensZoomValue(physicZoom, false);
                }
            }
        }
    }

    @Override
    public void setMultiLensZoomValue(int zoomValue, boolean force) {
        LogUtil.debug("PlayAreaLandCommon[FocusZoomView]setMultiLensZoomValue - zoomValue: " + zoomValue
                + " force: " + force);
        PwDeviceBase dev = mDevice;
        if (dev != null && (dev.isSupportTenPhysicZoom() || mDevice.isSupportTwentyPhysicZoom()) && zoomValue > 0) {
            callOnCtrlFocusZoomUpdateValue(zoomValue);
        }
    }

    @Override
    public void updateDeviceSensorId(int sensorId, int chn) {
        super.updateDeviceSensorId(sensorId, chn);
        int switchWnd = chn == 0 ? 1 : 0;
        mViews.playState2.setCoverImage(sensorId, switchWnd);
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        mScaleType = scaleType;
        if (mDevice == null || mDevice.isVer()) {
            mParamPlayer.setScaleType(0);
        } else {
            mParamPlayer.setScaleType(scaleType);
        }
    }

    @Override
    public void setScaleRate(int scaleRate) {
        LogUtil.debug("PlayAreaLandCommon [FocusZoomView] setScaleRate - scaleRate: " + scaleRate);
        mParamPlayer.setZoomGrade(scaleRate, mThirdPlayer.getSurfaceCode());
    }

    @Override
    public void showAlarmZone(List<PwModAlarmZone> alarmZones) {
        super.showAlarmZone(alarmZones);
        LogUtil.debug("mainShowBall : " + mainShowBall);
        if (mainShowBall) {
            mViews.alarmZone2.setVisibility(View.VISIBLE);
            mViews.alarmZone1.setVisibility(View.INVISIBLE);
        } else {
            mViews.alarmZone2.setVisibility(View.INVISIBLE);
            mViews.alarmZone1.setVisibility(View.VISIBLE);
        }


        initAlarmZoneLayout(alarmZones);
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        mViews.alarmZone1.setVisibility(View.INVISIBLE);
        mViews.alarmZone2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setAbilityOrder(PwDevOrder order) {
        super.setAbilityOrder(order);
        updateLinkageAbility(mDevice, order);
    }

    @Override
    public float getMaxZoomTimes() {
        return mParamPlayer.getMaxZoomTimes();
    }

    @Override
    public PwSdkPlayerBind getParamPlayer() {
        Logger3.infoFormat("PlayAreaLandCommon, getParamPlayer:%s", mParamPlayer);
        return mParamPlayer;
    }

    /**
     * Reports to the SDK how many pixels each channel is drawn at: the full display size if
     * mChnBindWindow puts the channel in window 0, otherwise the 167×94 dp small-window size.
     * Channels 1 and 2 are reported only when their small windows are used. Example: after tapping
     * window 1 the map is 0→1, 1→0, 2→2, so channel 1 gets the full size and channel 0 the small
     * size.
     */
    public void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                int smallWinWid = DensityUtil.dpToPx(mContext, 167.0F);
                int smallWinHei = DensityUtil.dpToPx(mContext, 94.0F);
                LogUtil.debug("PlayAreaLandCommon [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId
                        + " displayMetrics: " + dm + " smallWinWid: " + smallWinWid + " smallWinHei: " + smallWinHei
                        + "\n mNeedShowSecondView: " + mNeedShowSecondView + " mNeedShowThirdView: "
                        + mNeedShowThirdView + " chnBindWin: " + mChnBindWindow);
                // Values stay −1 in the log for channels that were not reported.
                int chn0Win = -1;
                int chn1Win = -1;
                int chn2Win = -1;
                PwModChnDisplayPixel pixel = new PwModChnDisplayPixel();
                chn0Win = mChnBindWindow.get(0);
                if (chn0Win == 0) {
                    pixel.addChnPixel(0, dm.widthPixels, dm.heightPixels);
                } else {
                    pixel.addChnPixel(0, smallWinWid, smallWinHei);
                }

                if (mNeedShowSecondView) {
                    chn1Win = mChnBindWindow.get(1);
                    if (chn1Win == 0) {
                        pixel.addChnPixel(1, dm.widthPixels, dm.heightPixels);
                    } else {
                        pixel.addChnPixel(1, smallWinWid, smallWinHei);
                    }
                }

                if (mNeedShowThirdView) {
                    chn2Win = mChnBindWindow.get(2);
                    if (chn2Win == 0) {
                        pixel.addChnPixel(2, dm.widthPixels, dm.heightPixels);
                    } else {
                        pixel.addChnPixel(2, smallWinWid, smallWinHei);
                    }
                }

                LogUtil.debug("PlayAreaLandCommon [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId
                        + " chn0Win: " + chn0Win + " chn1Win: " + chn1Win + " chn2Win: " + chn2Win);
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, pixel);
            }
        });
    }

    @Override
    public void rebindPlayer() {
        PwSdkPlayer.PlayerBindInfo bindInfo2 = mParamPlayer.getBindInfo();
        mParamPlayer.bindDevice(bindInfo2.getDeviceId(), bindInfo2.getChannelId());
        LogUtil.debug("PlayAreaLandCommon [FocusZoomView] rebindPlayer - paramPlayer bind chn: "
                + bindInfo2.getChannelId());

        PwSdkPlayer.PlayerBindInfo bindInfo21 = mSecondPlayer.getBindInfo();
        mSecondPlayer.bindDevice(bindInfo21.getDeviceId(), bindInfo21.getChannelId());

        PwSdkPlayer.PlayerBindInfo bindInfo3 = mThirdPlayer.getBindInfo();
        mThirdPlayer.bindDevice(bindInfo3.getDeviceId(), bindInfo3.getChannelId());
        LogUtil.debug("PlayAreaLandCommon [FocusZoomView] rebindPlayer - mPlayerBallLong bind chn: "
                + bindInfo3.getChannelId());
    }

    @Override
    public void setZoomTimes(float times) {
        mParamPlayer.setZoomTimes(times);
    }

    @Override
    public void setVideoViewRegion(int chn) {
        if (mViews.dragLayout != null && mViews.aimLineView != null) {
            Logger3.infoFormat("dbg setVideoViewRegion: %f, %d, %f, %d",
                    mViews.dragLayout.getX(), mViews.dragLayout.getWidth(),
                    mViews.dragLayout.getY(), mViews.dragLayout.getHeight());
            mViews.aimLineView.setPoint(mViews.dragLayout.getX(), mViews.dragLayout.getWidth(), mViews.dragLayout.getY(), mViews.dragLayout.getHeight());

        }
    }

    @Override
    public int getSurfaceCode(int channelId) {
        if (mParamPlayer.getBindInfo().getChannelId() == channelId) {
            return mParamPlayer.getSurfaceCode();
        }
        return 0;
    }

    @Override
    public int getPtzVisibility() {
        return mViews.dragContainer.getVisibility();
    }

    @Override
    public void setPtzVisibility(int visibility) {
        if (!isHasPtzPermission()) {
            mViews.dragContainer.setVisibility(View.GONE);
            return;
        }

        if (!isMainWindowBall) {
            if (zoomTimes >= 1.1) {
                mViews.dragContainer.setVisibility(View.GONE);
            } else {
                // 禁用了联动
                if (!isLinkageDisabled()) {
                    mViews.dragContainer.setVisibility(visibility);
                }
            }
        }
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    @Override
    public void onActionDownEvent(View v, MotionEvent event) {
        PlayAreaDelegate delegate = mDelegate;
        delegate.cancelCleanMsg();
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        if (isVideoViewAttached()) {
            PlayAreaDelegate delegate = mDelegate;
            delegate.sendCleanMsg();
        }
    }

    @Override
    public void onSingleClickTap(View v, MotionEvent event) {
        if (v != mViews.videoTexture) {
            PlayAreaDelegate delegate = mDelegate;
            delegate.sendSwitchMsg();
            if (isMainWindowBall) {
                callOnCtrlFocusZoomFoldRuler();
            }
        }
    }

    // 判断当前显示的视频界面
    public final boolean isVideoViewAttached() {
        ViewGroup parent = mViews.videoLayout;
        return parent.indexOfChild(mViews.videoSurface) >= 0;
    }

    /**
     * Returns the small-window number used as the key in mPlayersByIndex: 1 or 2 for the two small
     * containers, 0 for any other view or null.
     */
    public final int channelOfView(View view) {
        int channel = 0;
        if (view == mViews.videoLayout2) {
            channel = 1;
        } else if (view == mViews.videoLayout3) {
            channel = 2;
        }
        return channel;
    }

    /**
     * Swaps the tapped small window's channel into the main window and moves channel 0 into that
     * small window. From the start layout, tapping window 1 puts channel 1 in the main window and
     * channel 0 in window 1. Tapping window 1 again finds channel 0 there and restores the start
     * layout. Tapping window 2 (channel 2) puts channel 2 in the main window and sets the ruler to
     * 5. Returns whether the main window now shows a ball channel, and true if there is no device.
     */
    public final boolean switchVideoLocation3() {
        PwDeviceBase dev = mDevice;
        if (dev == null) {
            LogUtil.debug("[PlayAreaLandCommon]switchVideoLocation() dev is null.");
            return true;
        }
        int deviceId = mPlayerVM.getDeviceId();
        int selectChannel = channelOfView(dragView);
        int currentChannel = 0;

        if (selectChannel != 0) {
            PwSdkPlayerBind selectPlayer = mPlayersByIndex.get(selectChannel);
            currentChannel = selectPlayer.getBindInfo().getChannelId();
            LogUtil.debug("PlayAreaLandCommon [FocusZoomView]switchVideoLocation - currentChannel: " + currentChannel);
            mParamPlayer.bindDevice(deviceId, currentChannel);
            mChnBindWindow.put(currentChannel, 0);
            // Zoom is reset after the main player changes channel so the old channel's zoom does
            // not carry over.
            mParamPlayer.resetZoom();

            if (currentChannel == 0) {
                mSecondPlayer.bindDevice(deviceId, 1);
                mThirdPlayer.bindDevice(deviceId, 2);
                mChnBindWindow.put(1, 1);
                mChnBindWindow.put(2, 2);
                if (dev.isAppFullTimeZoomGunBall()) {
                    callOnCtrlFocusZoomUpdateValue(1);
                }
                // For fisheye gun devices the main surface is removed from index 0 and added back
                // at the same index.
                if (dev.isFishEyeGun()) {
                    mViews.videoLayout.removeViewAt(0);
                    mViews.videoLayout.addView(mViews.videoSurface, 0);
                }
            } else {
                // 被点击的小窗口改为播放chn0
                selectPlayer.bindDevice(deviceId, 0);
                if (currentChannel == 1) {
                    mThirdPlayer.bindDevice(deviceId, 2);
                    mChnBindWindow.put(0, 1);
                    mChnBindWindow.put(2, 2);
                    if (dev.isFishEyeGun()) {
                        mViews.videoLayout2.removeViewAt(0);
                        mViews.videoLayout2.addView(mViews.videoTexture, 0);
                    }
                } else if (currentChannel == 2) {
                    mSecondPlayer.bindDevice(deviceId, 1);
                    mChnBindWindow.put(1, 1);
                    mChnBindWindow.put(0, 2);
                    callOnCtrlFocusZoomUpdateValue(5);
                }
            }
            setChnDisplayPixel();
        }

        // When no small window was resolved, currentChannel stays 0 and the main window counts as
        // showing a ball channel.
        isMainWindowBall = (currentChannel == 0 || currentChannel == 2);
        LogUtil.debug("PlayAreaLandCommon [FocusZoomView]switchVideoLocation - mainChannel: " + currentChannel
                + " isMainWindowBall: " + isMainWindowBall);

        // For play types other than 1 the method returns here, leaving the ruler, the PTZ box and
        // the zoom reset untouched.
        if (mPlayerVM.getPlayType() != 1) {
            return isMainWindowBall;
        }


        if (isMainWindowBall) {
            // 如果主窗口显示球机
            callOnCtrlFocusZoomVisible(true);
            mViews.dragContainer.setVisibility(View.GONE);
        } else {
            callOnCtrlFocusZoomVisible(false);

            // The box is first made visible only when the main window shows channel 1; missing
            // permission or disabled linkage then hides it again.
            mViews.dragContainer.setVisibility(currentChannel == 1 ? View.VISIBLE : View.GONE);
            if (!isHasPtzPermission()) mViews.dragContainer.setVisibility(View.GONE);

            // 禁用了联动
            if (isLinkageDisabled()) mViews.dragContainer.setVisibility(View.GONE);

            if (mViews.dragContainer.getVisibility() == View.VISIBLE) {
                final PlayerDisplay surfaceDisplay = mParamPlayer.getSurfaceDisplay();
                Logger3.info("PlayAreaLandCommon[Drag]updateManualFocusView() mPlayerBind2 surfaceDisplay=" + surfaceDisplay.toString());
                // If the aim line's shown size still equals the surface display size, only the box
                // position is refreshed; otherwise the show area is reset in a runnable posted to
                // dragContainer, so it runs after the current pass on the UI thread.
                if (mViews.aimLineView.getShowHeight() == surfaceDisplay.getDisplayHeight()
                        && mViews.aimLineView.getShowWidth() == surfaceDisplay.getDisplayWidth()) {
                    // 画面的显示大小没有变化情况下,可以不改，如属性变化要重新初始化处理
                    mViews.aimLineView.setPoint(mViews.dragLayout.getX(),
                            mViews.dragLayout.getWidth(), mViews.dragLayout.getY(),
                            mViews.dragLayout.getHeight());
                } else {
                    // 设定当前窗口可显示的区域
                    mViews.dragContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            mViews.aimLineView.setShowAreaNoInvalidate(
                                    surfaceDisplay.getDisplayX(),
                                    surfaceDisplay.getDisplayY(),
                                    surfaceDisplay.getDisplayX() + surfaceDisplay.getDisplayWidth(),
                                    surfaceDisplay.getDisplayY() + surfaceDisplay.getDisplayHeight());
                            mViews.aimLineView.setPoint(mViews.dragLayout.getX(),
                                    mViews.dragLayout.getWidth(), mViews.dragLayout.getY(),
                                    mViews.dragLayout.getHeight());
                        }
                    });
                }
            }

            Log.i("PwLog", "switchVideoLocation: enter switch");
        }

        // 切换视角时重置缩放
        mThirdPlayer.resetZoom();
        onUpdateZoomTimes(0, 1.0f);
        return isMainWindowBall;
    }

    /**
     * Touch handler for the main surface, built on the main player with channel argument 0; any
     * zoom gesture also hides the PTZ box.
     */
    public class LandEventTouch extends PlayAreaSurfaceEventTouch {

        public LandEventTouch(Context context, PwSdkPlayerBind player,
                              PlayAreaSurfaceEventTouchDelegate delegate) {
            super(context, player, 0, delegate);
        }

        @Override
        public void onZoomEvent(View v, int chn, int outTimes, int zoomTimes) {
            super.onZoomEvent(v, chn, outTimes, zoomTimes);
            mViews.dragContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views looked up from the inflated layout; fields are filled once in the
     * constructor and shared through mViews.
     */
    public static class PlayAreaLandViews {
        public FrameLayout allLayout;
        public SurfaceView videoSurface;
        public FrameLayout videoLayout; // chn0播放容器

        //画中画1
        public TextureView videoTexture; // chn1播放
        public IpcPlayStateView playState2;
        public AppCompatImageView switchLocation;
        public FrameLayout videoLayout2; // chn1播放容器

        //画中画2
        public FrameLayout videoLayout3;
        public TextureView videoTexture3;
        public IpcPlayStateView playState3;
        public AppCompatImageView switchLocation3;

        /**
         * Cover of the main window; the small-window tap handler ignores taps while it is visible.
         */
        public IpcPlayStateView playState;
        /**
         * Container of the PTZ box; its visibility is what getPtzVisibility reports.
         */
        public FrameLayout dragContainer;
        /**
         * The draggable PTZ box; its position and size feed aimLineView and the corners sent on
         * drag finish.
         */
        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnim;
        /**
         * Draws lines from the box position and keeps a show area taken from the main player's
         * surface display.
         */
        public AimLineView aimLineView;

        public AlarmZoneView alarmZone1;
        public AlarmZoneView alarmZone2;

        public PlayAreaLandViews(View root) {
            allLayout = root.findViewById(R.id.vAll);
            videoSurface = root.findViewById(R.id.vVideoSurface);
            videoLayout = root.findViewById(R.id.vVideoLayout);
            videoTexture = root.findViewById(R.id.vVideoSurface2);
            playState2 = root.findViewById(R.id.vPlayState2);
            switchLocation = root.findViewById(R.id.vSwitchLocation);
            videoLayout2 = root.findViewById(R.id.vVideoLayout2);
            videoLayout3 = root.findViewById(R.id.vVideoLayout3);
            videoTexture3 = root.findViewById(R.id.vVideoSurface3);
            playState3 = root.findViewById(R.id.vPlayState3);
            switchLocation3 = root.findViewById(R.id.vSwitchLocation3);
            playState = root.findViewById(R.id.vPlayState);
            dragContainer = root.findViewById(R.id.vDragContainer);
            dragLayout = root.findViewById(R.id.vDragLayout);
            dragIcon = root.findViewById(R.id.vDragIcon);
            clickAnim = root.findViewById(R.id.vClickAnim);
            aimLineView = root.findViewById(R.id.aimLineView);
            alarmZone1 = root.findViewById(R.id.vAlarmZone1);
            alarmZone2 = root.findViewById(R.id.vAlarmZone2);
        }
    }
}
