/*
 * Landscape play area for a multi-lens device with one ball channel, channel 0, and several gun
 * channels. It runs in one of two layouts chosen by GlobalBuildConfig.isMulGunSupportSwitchWin.
 * Without switch mode, a main player and one float window show the ball and unitGunChannel, and
 * floatShowMode together with mainWinIsBallChn decides which one is main. In switch mode,
 * winChannelMap maps window 0 (main) and windows 1 to 4 (gun windows) to channels, and tapping a
 * gun window swaps its entry with the main entry. initView must run first, because it creates the
 * fields, view references and players that the other methods read. While a gun channel is on main,
 * a linkage overlay lets the user drag a target whose drop point is sent as a PTZ position
 * command.
 */
package com.calviza.app.playarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.model.bus.BusMainWinPlayChannel;
import com.pw.sdk.android.ext.widget.UnitGunAimLineView;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.param.player.PlayerDisplay;
import com.un.componentax.widget.EmptyDragShadowBuilder;

/*
 * 多枪联动球机类型 - 横屏
 *
 * 1) 当 GlobalBuildConfig.isMulGunSupportSwitchWin == false 时：
 *  横屏展示：主窗与悬浮窗分别展示球机和枪机画面，点击/双击悬浮窗可互换
 *
 * 2) 当 GlobalBuildConfig.isMulGunSupportSwitchWin == true 时：
 *  横屏展示：球机和三枪（LensNumGun > 3 时为四枪）均会展示，点击/双击某个枪机小窗，可实现主窗与该小窗的通道切换
 */
@SuppressLint("ViewConstructor")
public class PlayAreaMulGunBallLand extends PlayArea implements PwSdkCb.PwSurfaceSubscriber {

    // 依附在 mView(主预览容器)下的 各子控件引用
    static class ViewRefs {

        final FrameLayout mainContainer, ballFloatContainer, gunFloatContainer, linkageContainer, linkageDragLayout;
        final TextureView mainVideoView, ballFloatVideo, gunFloatVideo;
        final AppCompatImageView linkageDragIcon;
        final LottieAnimationView linkageAnimView;
        final UnitGunAimLineView linkageAimLine;
        final AppCompatTextView mainZoomText;
        final ConstraintLayout mainZoomLayout, gunLinearContainer,
                gun1Container, gun2Container, gun3Container, gun4Container;
        final IpcPlayStateView mainPlayState, ballFloatPlayState, gunFloatPlayState, gun1PlayState, gun2PlayState, gun3PlayState, gun4PlayState;
        final FrameLayout mainGestureLayout;
        final ImageView mainGestureGuide;
        final TextureView gun1Video, gun2Video, gun3Video, gun4Video;
        final AppCompatTextView mainLensTip, gun1LensTip, gun2LensTip, gun3LensTip, gun4LensTip;

        /**
         * Looks up every child once by id from the inflated root; the views of both layouts are
         * looked up, and initView decides which containers are shown.
         */
        public ViewRefs(View mRootView) {
            mainContainer = mRootView.findViewById(R.id.vMainContainer);
            mainVideoView = mRootView.findViewById(R.id.vMainVideoView);
            mainZoomLayout = mRootView.findViewById(R.id.vMainZoomFactorLayout);
            mainZoomText = mRootView.findViewById(R.id.vMainZoomFactorText);
            mainPlayState = mRootView.findViewById(R.id.vMainPlayStateView);
            mainGestureLayout = mRootView.findViewById(R.id.vMainUnitGunGestureLayout);
            mainGestureGuide = mRootView.findViewById(R.id.vMainUnitGunGestureGuide);
            ballFloatContainer = mRootView.findViewById(R.id.vBallFloatContainer);
            ballFloatVideo = mRootView.findViewById(R.id.vBallFloatVideoView);
            ballFloatPlayState = mRootView.findViewById(R.id.vBallFloatPlayStateView);
            gunFloatContainer = mRootView.findViewById(R.id.vGunUnitFloatContainer);
            gunFloatVideo = mRootView.findViewById(R.id.vGunUnitFloatVideoView);
            gunFloatPlayState = mRootView.findViewById(R.id.vGunUnitFloatPlayStateView);
            linkageContainer = mRootView.findViewById(R.id.vLinkageContainer);
            linkageDragLayout = mRootView.findViewById(R.id.vLinkageDragLayout);
            linkageDragIcon = mRootView.findViewById(R.id.vLinkageDragIcon);
            linkageAnimView = mRootView.findViewById(R.id.vLinkageAnimView);
            linkageAimLine = mRootView.findViewById(R.id.vLinkageAimLine);
            gunLinearContainer = mRootView.findViewById(R.id.vGunLinearFloatContainer);
            gun1Container = mRootView.findViewById(R.id.vGun1Container);
            gun1Video = mRootView.findViewById(R.id.vGun1VideoView);
            gun1PlayState = mRootView.findViewById(R.id.vGun1PlayStateView);
            gun2Container = mRootView.findViewById(R.id.vGun2Container);
            gun2Video = mRootView.findViewById(R.id.vGun2VideoView);
            gun2PlayState = mRootView.findViewById(R.id.vGun2PlayStateView);
            gun3Container = mRootView.findViewById(R.id.vGun3Container);
            gun3Video = mRootView.findViewById(R.id.vGun3VideoView);
            gun3PlayState = mRootView.findViewById(R.id.vGun3PlayStateView);
            gun4Container = mRootView.findViewById(R.id.vGun4Container);
            gun4Video = mRootView.findViewById(R.id.vGun4VideoView);
            gun4PlayState = mRootView.findViewById(R.id.vGun4PlayStateView);
            mainLensTip = mRootView.findViewById(R.id.vMainPlayWinLensTip);
            gun1LensTip = mRootView.findViewById(R.id.vGun1PlayWinLensTip);
            gun2LensTip = mRootView.findViewById(R.id.vGun2PlayWinLensTip);
            gun3LensTip = mRootView.findViewById(R.id.vGun3PlayWinLensTip);
            gun4LensTip = mRootView.findViewById(R.id.vGun4PlayWinLensTip);
        }
    }

    // 各子控件引用
    ViewRefs views;

    // 当前设备预览的通道数（包括球机+枪机）
    int lensNum;

    // 指定 枪机 通道号
    int unitGunChannel;

    // 预览容器类 引用
    PwSdkPlayerBind mainPlayer, floatPlayer, gun1Player, gun2Player, gun3Player, gun4Player;

    // 枪机悬浮预览窗
    PwSdkPlayerBind linkagePlayer;

    // 悬浮模式, 【0: 球机主窗, 枪机悬浮】【1: 枪机主窗, 球机悬浮】【2: 多枪窗口同时展示】
    int floatShowMode;

    // 多枪窗口间绑定通道映射数组, 可实现多枪模块内部，不同窗口间的绑定通道切换显示
    SparseIntArray winChannelMap;

    // 画面比例类型
    int scaleType;

    // 本地逻辑
    boolean isPip = true; // 是否处于画中画
    /**
     * Entries are set in hideVideoCoverByChannelId and all cleared in showVideoCoverByChannelId,
     * so channels accumulate between two show events.
     */
    SparseBooleanArray coverShown = new SparseBooleanArray(5); // 记录已隐藏播放封面的通道
    /**
     * Set in initViewData from the gun count and the device flag, and recomputed in
     * setAbilityOrder.
     */
    boolean linkageDisabled; // 是否禁止联动
    /**
     * Kept in step with floatShowMode by switchFloatMode and with winChannelMap entry 0 by
     * switchPlayerBindChnMap; the linkage overlay can be shown only while this is false.
     */
    boolean mainWinIsBallChn = true; // 主窗口绑定通道是否为球机通道
    /**
     * Written by updateZoomFactorView and reset to 1 in resetZoom; a tap on the main window hides
     * the linkage overlay while the factor is above 1.
     */
    float zoomFactor = 1.0F; // 主窗口数字放大倍数

    boolean dragStarted; // 悬浮窗是否已开始拖动, 避免 onScroll 多次触发拖动
    /**
     * Set by the float windows' touch listener on ACTION_DOWN and read by its gesture listener; it
     * keeps pointing at the last touched window after release.
     */
    View floatWinTouchView; // 当前触摸的悬浮窗

    /**
     * Created on the first scheduleHideLinkage call and reused afterwards; cancelHideLinkage does
     * nothing until then.
     */
    DelayedTasks.DelayedTask linkageHideTask; // 联动容器隐藏任务（目前为3s后自动隐藏）
    /**
     * Cleared by cancelGuideAnimation, which both the guide's touch listener and
     * onDetachedFromWindow call.
     */
    Animation guideAnimation;  // 手势指引动画

    /**
     * Only logs after the superclass constructor; views, the players and the channel fields are
     * filled in by initView.
     */
    public PlayAreaMulGunBallLand(@NonNull Context context, ViewGroup parent, PwDevice pwDevice) {
        super(context, parent, pwDevice);

        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand PlayAreaLandMulGunsBall call")));
    }

    /**
     * 描述：按主播放器的显示区域, 更新联动容器布局 和 瞄准线的显示区域
     * @param force 是否强制更新
     */
    void layoutSurface(boolean force) {
        // Reads mainPlayer, so this needs initView to have run. The container spans x 0 to the
        // display width and y from displayY to displayY plus the display height; for example, a
        // 1920x1080 display at y 0 gives a layout of (0, 0, 1920, 1080).
        PlayerDisplay playerDisplay = mainPlayer.getSurfaceDisplay();
        // When force is false and the aim line already has the display's width and height, nothing
        // is laid out again.
        if (views.linkageAimLine.getShowWidth() != playerDisplay.getDisplayWidth() ||
                views.linkageAimLine.getShowHeight() != playerDisplay.getDisplayHeight() ||
                force) {
            //是否设置了 强制更新 或者 ShowView宽高 已发生变化，才更新 ShowView
            views.linkageContainer.layout(0, playerDisplay.getDisplayY(), playerDisplay.getDisplayWidth(), (playerDisplay.getDisplayY() + playerDisplay.getDisplayHeight()));

            // The aim-line area is in container-local coordinates, so its origin is 0, 0 and not
            // displayY.
            views.linkageAimLine.setShowArea(0, 0, playerDisplay.getDisplayWidth(), playerDisplay.getDisplayHeight());
            // The aim point is read 50 ms later instead of now, so it comes from the drag layout's
            // position after the new layout.
            views.linkageAimLine.postDelayed(new Runnable() {
                @Override
                public void run() {
                    views.linkageAimLine.setPoint(
                            views.linkageDragLayout.getX(), views.linkageDragLayout.getWidth(),
                            views.linkageDragLayout.getY(), views.linkageDragLayout.getHeight()
                    );
                }
            }, 50);
        }
    }

    void initViewData() {
        // Both fields start at the device lens count. lensNum bounds the window loops in
        // setChnDisplayPixel and in the cover methods; unitGunChannel is the gun channel used
        // outside switch mode.
        lensNum = unitGunChannel = mDevice.getLensNum();

        // 当前设备是否禁止联动操作
        linkageDisabled = mDevice.getMulGunLensNum() == 3 || mDevice.isLinkageDisabled();
        // 默认悬浮模式: 支持窗口切换时为多枪窗口同时展示, 否则为球机主窗、枪机悬浮
        floatShowMode = GlobalBuildConfig.isMulGunSupportSwitchWin ? 2 : 0;

        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand initViewData " +
                        "lensNum: %s gunNum: %s unitGunCid: %s isSupportFocus: %s isLinkageDisable: %s floatShowMode: %s isMulGunSupportSwitchWin: %s",
                lensNum, mDevice.getMulGunLensNum(), unitGunChannel, mDevice.isSupportPhysicalZoom(), linkageDisabled, floatShowMode, GlobalBuildConfig.isMulGunSupportSwitchWin)));

        // 是否枪机窗口切换到了主窗口(true:球机到主窗口, false:枪机到主窗口);
         mainWinIsBallChn = true;

        // Keys 0 to 4 start as identity, so the main window shows channel 0 and gun window n shows
        // channel n; key 5 holds unitGunChannel and key 6 holds 0.
        int gunWinIndex = 5;
        // A new map is built on every call, so any earlier window swaps are dropped.
        winChannelMap = new SparseIntArray(lensNum + 2);
        winChannelMap.put(0, 0);
        winChannelMap.put(1, 1);
        winChannelMap.put(2, 2);
        winChannelMap.put(3, 3);
        winChannelMap.put(4, 4);
        winChannelMap.put(gunWinIndex, unitGunChannel);
        winChannelMap.put(6, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    void bindTouchListeners() {
        // Main video touches go through PlayAreaSurfaceEventTouch with window index 0. Its
        // callbacks pause the delegate's clean message while a finger is down, resume it on
        // release, and drive the linkage overlay on single taps.
        views.mainVideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, mainPlayer, 0, new DragFocusListener() {
            @Override
            public void onActionDownEvent(View v, MotionEvent e) {
                if (mDelegate != null) mDelegate.cancelCleanMsg();
                if (callOnIsFocusZoomViewVisible()) { // 点击空白区域隐藏
                    callOnCtrlFocusZoomFoldRuler();
                }
            }

            @Override
            public void onActionUpEvent(View v, MotionEvent e) {
                if (mDelegate != null) mDelegate.sendCleanMsg();
            }

            @Override
            public void onSingleClickTap(View v, MotionEvent e) {
                if (mDelegate != null) mDelegate.sendSwitchMsg();
                PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand vMainVideoView - onSingleClickTap isLinkageDisable: %s mainWinIsBallChn: %s zoomFactorTimes: %s isLinkageContainerVisible: %s",
                        linkageDisabled, mainWinIsBallChn, zoomFactor, isLinkageContainerVisible())));
                // With linkage disabled, a tap only forwards the switch message.
                if (linkageDisabled)
                    return;

                if (mainWinIsBallChn || zoomFactor > 1.0F) {
                    // 当前为球机为主窗口展示时，不管有无缩放，都不允许显示联动图标
                    // 当前 数码缩放 > 1 时，不展示联动区域
                    setLinkageContainerVisible(false);
                } else {
                    if (!isLinkageContainerVisible()) {
                        updateLinkageDragViews(true);
                    } else {
                        // The overlay is already visible: cancel, then schedule again, so the
                        // three-second countdown restarts from this tap.
                        cancelHideLinkage();
                        scheduleHideLinkage();
                    }
                }
            }

            @Override
            public void onUpdateZoomTimes(int channelId, float zoomTimes) {
                // Window index 0 is passed, so updateZoomFactorView both stores the factor and
                // shows or hides the main zoom label.
                updateZoomFactorView(0, channelId, zoomTimes);
            }
        }) {
            // 重写缩放事件，取消延迟隐藏联动区域
            @Override
            public void onZoomEvent(View v, int Delta, int Data3, int Data4) {
                // The superclass handles the zoom first; then the pending hide is dropped, because
                // the overlay is hidden at once.
                super.onZoomEvent(v, Delta, Data3, Data4);
                cancelHideLinkage();
                setLinkageContainerVisible(false); // 数字放大后 隐藏此联动区域
            }
        });

        // One RegionOnDragListener is shared: the main video view passes it only drags tagged
        // "DragFloatWin", and the float gesture listener sets its target before each drag starts.
        RegionOnDragListener regionListener = new RegionOnDragListener(null);
        views.mainVideoView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Drags with any other local state, including the linkage drag, are refused by
                // returning false.
                if ("DragFloatWin".equals(event.getLocalState())) {
                    return regionListener.onDrag(v, event);
                }
                return false;
            }
        });

        // 悬浮小窗触摸事件监听
        PlayAreaMulGunBallLand$4 floatTouchListener = new PlayAreaMulGunBallLand$4(this, regionListener);
        views.ballFloatContainer.setOnTouchListener(floatTouchListener);
        views.gunFloatContainer.setOnTouchListener(floatTouchListener);

        // Callbacks for dragging the linkage target. A start cancels the auto-hide, each move
        // redraws the aim line to the target, and a finish lays out the overlay again, reschedules
        // the hide and sends a PTZ position command.
        PtzDragFocusListener linkageDragListener = new PtzDragFocusListener(new DragFocusCallback() {
            @Override
            public void dragFocusFinished(View v, PwModGPoint pwPoint, PwModGPoint pwDisplaySize) {
                updateLinkageDragViews(true);
                scheduleHideLinkage();

                if(mDevice != null && mDelegate != null) {
                    // The command channel comes from the main player's actual binding;
                    // winChannelMap entry 0 is only compared with it, and a mismatch is logged.
                    int playBindChn = mainPlayer.getBindInfo().getChannelId();
                    int playWinChn = winChannelMap.get(0);
                    PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand dragFocusFinished - playWinChn: %s playBindChn: %s", playWinChn, playBindChn)));
                    if(playBindChn != playWinChn) {
                        PlayAreaLog.Logger.warn((String.format("PlayAreaMulGunBallLand dragFocusFinished - playBindChn != playWinChn !", playWinChn, playBindChn)));
                    }

                    PtzPositionTarget positionTarget;
                    // A direction command carries the bound channel, the drop point and the
                    // display size; a unit command also sends the main player's surface code and
                    // scale type.
                    if (GlobalBuildConfig.isMulGunSupportSwitchWin) {
                        // 全局启用了 多枪窗口相互切换功能(使用多枪窗口同时展示模式), 此时传入的通道号使用 主窗 绑定的通道
                        positionTarget = PtzPositionTarget.newCmdDirection(
                                mDevice.getDeviceId(), playBindChn, false,
                                pwPoint.getX(), pwPoint.getY(), pwDisplaySize.getX(), pwDisplaySize.getY());
                    } else {
                        // 没有开启多枪窗口切换, 使用联动单元指令
                        positionTarget = PtzPositionTarget.newCmdUnit(
                                mDevice.getDeviceId(), playBindChn, mainPlayer.getSurfaceCode(),
                                mainPlayer.getScaleType(),
                                pwPoint.getX(), pwPoint.getY(), pwDisplaySize.getX(), pwDisplaySize.getY());
                    }

                    mDelegate.dragSetPosition(mDevice.getDeviceId(), positionTarget);
                }
            }

            @Override
            public void dragFocusMoved(View v) {
                // Only moves of the drag layout itself update the aim line, using its current x,
                // y, width and height.
                if(v == views.linkageDragLayout) {
                    views.linkageAimLine.setPoint(
                            v.getX(), v.getWidth(),
                            v.getY(), v.getHeight()
                    );
                }
            }

            @Override
            public void dragFocusStarted(View v) {
                cancelHideLinkage();
            }
        }, views.linkageDragLayout, views.linkageDragIcon, views.linkageAnimView);
        // Only drags tagged "DragLinkageView" reach the linkage drag listener; float-window drags
        // over this container are refused.
        views.linkageContainer.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if ("DragLinkageView".equals(event.getLocalState())) {
                    return linkageDragListener.onDrag(v, event);
                }
                return false;
            }
        });
        // Every touch event on the drag icon, not only ACTION_DOWN, calls startDrag on the whole
        // drag layout, and returning false leaves the event unconsumed.
        views.linkageDragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PlayAreaLog.Logger.info(("[Drag]setOnTouchListener() v = [" + v + "]"));
                EmptyDragShadowBuilder shadow = new EmptyDragShadowBuilder(views.linkageDragLayout);
                views.linkageDragLayout.startDrag(null, shadow, "DragLinkageView", 0);
                return false;
            }
        });

        // Gun windows 1 to 3 get the same handler with their own index and play-state view. Single
        // tap and double tap both call switchPlayerBindChnMap, which returns at once outside
        // switch mode.
        views.gun1Video.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gun1Player, new DragFocusListener() {
            @Override
            public void onSingleClickTap(View v, MotionEvent e) {
                // 主窗和该小窗都未显示播放封面时, 才切换到主窗展示
                if(!isVisible(views.mainPlayState) && !isVisible(views.gun1PlayState)) {
                    switchPlayerBindChnMap(1);
                }
            }

            @Override
            public void onDoubleTap(View v, MotionEvent e) {
                if(!isVisible(views.mainPlayState) && !isVisible(views.gun1PlayState)) {
                    switchPlayerBindChnMap(1);
                }
            }
        }));
        views.gun2Video.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gun2Player, new DragFocusListener() {
            @Override
            public void onSingleClickTap(View v, MotionEvent e) {
                // 主窗和该小窗都未显示播放封面时, 才切换到主窗展示
                if(!isVisible(views.mainPlayState) && !isVisible(views.gun2PlayState)) {
                    switchPlayerBindChnMap(2);
                }
            }

            @Override
            public void onDoubleTap(View v, MotionEvent e) {
                if(!isVisible(views.mainPlayState) && !isVisible(views.gun2PlayState)) {
                    switchPlayerBindChnMap(2);
                }
            }
        }));
        views.gun3Video.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gun3Player, new DragFocusListener() {
            @Override
            public void onSingleClickTap(View v, MotionEvent e) {
                // 主窗和该小窗都未显示播放封面时, 才切换到主窗展示
                if(!isVisible(views.mainPlayState) && !isVisible(views.gun3PlayState)) {
                    switchPlayerBindChnMap(3);
                }
            }

            @Override
            public void onDoubleTap(View v, MotionEvent e) {
                if(!isVisible(views.mainPlayState) && !isVisible(views.gun3PlayState)) {
                    switchPlayerBindChnMap(3);
                }
            }
        }));
        // Window 4 is wired only for devices with more than three guns, matching the gun4
        // container and player that initView creates.
        if (mDevice.getMulGunLensNum() > 3) {
            views.gun4Video.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gun4Player, new DragFocusListener() {
                @Override
                public void onSingleClickTap(View v, MotionEvent e) {
                    // 主窗和该小窗都未显示播放封面时, 才切换到主窗展示
                    if(!isVisible(views.mainPlayState) && !isVisible(views.gun4PlayState)) {
                        switchPlayerBindChnMap(4);
                    }
                }

                @Override
                public void onDoubleTap(View v, MotionEvent e) {
                    if(!isVisible(views.mainPlayState) && !isVisible(views.gun4PlayState)) {
                        switchPlayerBindChnMap(4);
                    }
                }
            }));
        }
    }

    boolean isLinkageContainerVisible() {
        return isVisible(views.linkageContainer);
    }

    /**
     * Starts a three-second timer on the shared task; only the timer's expiry hides the overlay.
     */
    void scheduleHideLinkage() {
        if (linkageHideTask == null)
            linkageHideTask = new DelayedTasks.DelayedTask();
        // 3秒后自动隐藏联动区域
        linkageHideTask.start(3, DelayedTasks.DelayedTask.TimeUnitKind.Second, new DelayedTasks.DelayedTask.TimeoutCallback<Long>() {
            @Override
            public void onCallback(boolean timeout, Long obj) {
                // A callback that does not report a timeout leaves the overlay as it is.
                if (timeout) {
                    setLinkageContainerVisible(false);
                }
            }
        });
    }

    public void cancelHideLinkage() {
        // Nothing has been scheduled yet, so there is nothing to cancel.
        if (linkageHideTask == null)
            return;
        linkageHideTask.cancel();
    }

    /**
     * 取消 手势指引动画
     */
    void cancelGuideAnimation() {
        // Setting the field to null after cancel turns a second call into a no-op; for example,
        // onDetachedFromWindow after the guide was already touched.
        if (guideAnimation == null) return;
        guideAnimation.cancel();
        guideAnimation = null;
    }

    /**
     * 切换 多枪模块球机和枪机的区域画面悬浮展示
     */
    void switchFloatMode() {
        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand switchFloatMode - switch before floatShowMode: %s mainWinIsBallChn: %s", floatShowMode, mainWinIsBallChn)));

        // Any mode other than 0, including the switch-mode value 2, becomes 0, and
        // mainWinIsBallChn always follows the new mode. Only these two fields change; the float
        // gesture listener calls bindPlayers right after.
        if (floatShowMode == 0) {
            // 当前为 球主枪浮 => 切换到 枪主球浮
            floatShowMode = 1;
            mainWinIsBallChn = false;
        } else {
            // 当前为 枪主球浮 => 切换到 球主枪浮
            floatShowMode = 0;
            mainWinIsBallChn = true;
        }

        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand switchFloatMode - switch after floatShowMode: %s mainWinIsBallChn: %s", floatShowMode, mainWinIsBallChn)));
    }

    /**
     * 交换 对应窗口的绑定通道
     *
     * @param gunWinIndex 与主窗交换的目标 枪机窗 索引: [1,4]
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    void switchPlayerBindChnMap(int gunWinIndex) {
        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand switchPlayerBindChnMap - gunWinIndex: %s isMulGunSupportSwitchWin: %s",
                gunWinIndex, GlobalBuildConfig.isMulGunSupportSwitchWin)));

        // Outside switch mode the gun windows have no players, so the swap is ignored.
        if (!GlobalBuildConfig.isMulGunSupportSwitchWin)
            return;

        if (gunWinIndex < 1 || gunWinIndex > 4)
            return;

        // 枪机窗口绑定的通道(0表示球机通道)
        int gunWinIndexChn = winChannelMap.get(gunWinIndex);
        // 主窗(更新前) 绑定的通道(0表示球机通道)
        int prevBallWinChn = winChannelMap.get(0);

        // 更新当前主窗 是否为球机通道
        mainWinIsBallChn = gunWinIndexChn == 0;
        // Example: with map {0:0, 2:2}, tapping window 2 gives gunWinIndexChn 2 and prevBallWinChn
        // 0; after the two puts, main shows channel 2, window 2 shows channel 0, and
        // mainWinIsBallChn is false.
        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand switchPlayerBindChnMap - gunWinIndexChn: %s prevBallWinChn: %s mainWinIsBallChn: %s",
                gunWinIndexChn, prevBallWinChn, mainWinIsBallChn)));

        // 交换 对应窗口映射关系
        winChannelMap.put(0, gunWinIndexChn);
        winChannelMap.put(gunWinIndex, prevBallWinChn);

        // 通知主窗口播放通道已变更
        PlayBus.Holder.get().post(new BusMainWinPlayChannel(gunWinIndexChn, true));

        // 更新 主窗 通道角标
        if (mainWinIsBallChn) {
            // 当前主窗 通道 为球机 更新主窗通道角标为 球机图标
            views.mainLensTip.setText("");
            views.mainLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
        } else {
            // 当前主窗 通道 为枪机 更新主窗通道角标为 具体枪机编号
            views.mainLensTip.setText(String.valueOf(gunWinIndexChn));
            views.mainLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
        }

        // 更新 对应枪机小窗 通道角标
        switch (gunWinIndex) {
            // The tapped gun window's badge uses the same rule as the main badge, applied to the
            // channel it now holds, prevBallWinChn.
            case 1:
                if (prevBallWinChn == 0) {
                    // 当前枪机小窗 切换为了 球机通道  =》更新枪机小窗通道角标为球机图标
                    views.gun1LensTip.setText("");
                    views.gun1LensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    // 当前枪机小窗 切换为了 具体枪机通道  =》更新枪机小窗通道角标为对应的枪机编号
                    views.gun1LensTip.setText(String.valueOf(prevBallWinChn));
                    views.gun1LensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                }
                break;
            case 2:
                if (prevBallWinChn == 0) {
                    // 当前枪机小窗 切换为了 球机通道  =》更新枪机小窗通道角标为球机图标
                    views.gun2LensTip.setText("");
                    views.gun2LensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    // 当前枪机小窗 切换为了 具体枪机通道  =》更新枪机小窗通道角标为对应的枪机编号
                    views.gun2LensTip.setText(String.valueOf(prevBallWinChn));
                    views.gun2LensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                }
                break;
            case 3:
                if (prevBallWinChn == 0) {
                    // 当前枪机小窗 切换为了 球机通道  =》更新枪机小窗通道角标为球机图标
                    views.gun3LensTip.setText("");
                    views.gun3LensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    // 当前枪机小窗 切换为了 具体枪机通道  =》更新枪机小窗通道角标为对应的枪机编号
                    views.gun3LensTip.setText(String.valueOf(prevBallWinChn));
                    views.gun3LensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                }
                break;
            case 4:
                if (prevBallWinChn == 0) {
                    // 当前枪机小窗 切换为了 球机通道  =》更新枪机小窗通道角标为球机图标
                    views.gun4LensTip.setText("");
                    views.gun4LensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    // 当前枪机小窗 切换为了 具体枪机通道  =》更新枪机小窗通道角标为对应的枪机编号
                    views.gun4LensTip.setText(String.valueOf(prevBallWinChn));
                    views.gun4LensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                }
                break;
        }

        // 按新的映射关系 重新绑定各窗口播放通道
        bindPlayers();
        // Order matters: rebind first, then reset zoom so the new channels start at factor 1 with
        // the label hidden, then report pixel sizes from the updated map.
        resetZoom(); // 重置可视化缩放因子
        setChnDisplayPixel(); // 更新通道画面展示窗口宽高

        // 球机为主窗时，按设备是否支持物理变焦显示调焦控件；枪机为主窗时，隐藏调焦控件
        if (!mainWinIsBallChn) {
            callOnCtrlFocusZoomVisible(false);
        } else {
            // The overlay is offered only while a gun channel is on main, so it is hidden when the
            // ball comes back.
            setLinkageContainerVisible(false);
            callOnCtrlFocusZoomVisible(mDevice.isSupportPhysicalZoom());
        }
    }

    void updateFloatContainer() {
        // Only visibility changes here; bindings stay as they are. Outside switch mode,
        // picture-in-picture shows exactly one float container, the gun one in mode 0 and the ball
        // one in any other mode; without picture-in-picture both are hidden.
        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand updateFloatContainer isPip: %s floatShowMode: %s", isPip, floatShowMode)));

        if (!GlobalBuildConfig.isMulGunSupportSwitchWin) {
            // 如果当前是画中画，悬浮框需要根据悬浮模式显示，否则全部 Gone
            if (isPip) {
                if (floatShowMode == 0) {
                    // 球机主流，枪机悬浮窗
                    views.ballFloatContainer.setVisibility(View.GONE);
                    views.gunFloatContainer.setVisibility(View.VISIBLE);
                } else {
                    // 枪机主流，球机悬浮窗
                    views.ballFloatContainer.setVisibility(View.VISIBLE);
                    views.gunFloatContainer.setVisibility(View.GONE);
                }
            } else {
                views.ballFloatContainer.setVisibility(View.GONE);
                views.gunFloatContainer.setVisibility(View.GONE);
            }
        } else {
            // 控制 多枪播放容器展示与隐藏
            views.gunLinearContainer.setVisibility(isPip ? View.VISIBLE : View.GONE);
        }
    }

    void updateLinkageDragViews(boolean shouldShow) {
        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand updateLinkageDragViews -isLinkageDisable: %s mainWinIsBallChn: %s", linkageDisabled, mainWinIsBallChn)));
        // With linkage disabled or the ball on main, the overlay is hidden at once. Otherwise the
        // work is posted to the container's queue and runs after the current event.
        if (linkageDisabled || mainWinIsBallChn) {
            setLinkageContainerVisible(false);
            return;
        }

        views.linkageContainer.post(new PlayAreaMulGunBallLand$LinkageUpdateTask(this, shouldShow));
    }

    void bindPlayers() {
        if (!GlobalBuildConfig.isMulGunSupportSwitchWin) {

            // Mode 0 binds the gun channel to linkagePlayer and mode 1 binds the ball to
            // floatPlayer, so each float container is driven by its own player.
            if (floatShowMode == 0) {
                mainPlayer.bindDevice(deviceId, 0); // 绑定球机预览（主窗）
                linkagePlayer.bindDevice(deviceId, unitGunChannel); // 绑定枪机预览（悬浮窗）
            } else {
                mainPlayer.bindDevice(deviceId, unitGunChannel); // 绑定主窗为枪机
                floatPlayer.bindDevice(deviceId, 0); // 绑定悬浮窗为球机
            }
            // Calling updateFloatContainer here means a mode swap also swaps which float container
            // is visible.
            updateFloatContainer();
            // 球机为主窗（floatShowMode == 0 或 mainWinIsBallChn）时，需要显示调焦按钮
            callOnCtrlFocusZoomVisible(mDevice.isSupportPhysicalZoom() && (floatShowMode == 0 || mainWinIsBallChn));
            // After every rebind outside switch mode, zoom returns to 1 and the overlay follows
            // the new main channel.
            resetZoom();
            refreshLinkageVisible();
        } else {
            // 循环绑定播放窗口 和 播放通道的关系
            mainPlayer.bindDevice(deviceId, winChannelMap.get(0));
            // Each gun player takes the channel mapped to its window; gun4Player exists only for
            // more than three guns, hence the guard.
            gun1Player.bindDevice(deviceId, winChannelMap.get(1));
            gun2Player.bindDevice(deviceId, winChannelMap.get(2));
            gun3Player.bindDevice(deviceId, winChannelMap.get(3));
            if (mDevice.getMulGunLensNum() > 3) {
                gun4Player.bindDevice(deviceId, winChannelMap.get(4));
            }
        }
    }

    void refreshLinkageVisible() {
        // 0.如果联动 不支持，不更新联动逻辑
        if (linkageDisabled) {
            return;
        }

        // 1. 球机为主窗时 隐藏联动窗
        if (mainWinIsBallChn) {
            setLinkageContainerVisible(false);
            return;
        }

        // 2. 枪机为主窗时 显示联动窗
        updateLinkageDragViews(true);
    }

    void setWinVisible(int playWinIndex, boolean isVisible) {
        // playWinIndex means different things in each mode. Outside switch mode, 0 toggles the
        // main and ball-float covers together and unitGunChannel toggles the gun-float cover. In
        // switch mode, 0 to 4 pick the main or a gun window cover. Any other value changes
        // nothing.
        if (!GlobalBuildConfig.isMulGunSupportSwitchWin) {
            // 只有两个窗口, 主窗口和对应的悬浮窗口
            if (playWinIndex == 0) {
                views.mainPlayState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                views.ballFloatPlayState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            } else if (playWinIndex == unitGunChannel) {
                views.gunFloatPlayState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        } else {
            switch (playWinIndex) {
                case 0:
                    views.mainPlayState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    break;
                case 1:
                    views.gun1PlayState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    break;
                case 2:
                    views.gun2PlayState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    break;
                case 3:
                    views.gun3PlayState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    break;
                case 4:
                    views.gun4PlayState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    }

    void updateZoomFactorView(int winIndex, int channelId, float zoomFactor) {
        // The factor is stored for every window index, but only index 0 updates the label, and
        // factors at or below 1 hide it; for example, 2.5 shows the layout with ZoomFormatUtil's
        // text for 2.5.
        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand updateZoomFactorView - winIndex: %s cid:  %s zoomFactor:  %s", winIndex, channelId, zoomFactor)));
        // 主窗口显示 数字缩放因子
        this.zoomFactor = zoomFactor;
        if (winIndex == 0) {
            if (zoomFactor > 1.0F) {
                views.mainZoomLayout.setVisibility(View.VISIBLE);
                views.mainZoomText.setText(ZoomFormat.ZoomFormatUtil.format(zoomFactor));
            } else {
                views.mainZoomLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDeviceBase) {
        super.bindDeviceToSurface(pwDeviceBase);

        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand bindDeviceToSurface call")));
        // The superclass runs even for a null device; nothing is bound in that case.
        if (pwDeviceBase == null)
            return;

        // Passes 0 in switch mode and 1 otherwise, before any player is bound.
        PwSdk.PwModuleMedia.setUnitType(pwDeviceBase.getDeviceId(), GlobalBuildConfig.isMulGunSupportSwitchWin ? 0 : 1);

        // 背景封面为设备类型图片
        setCoverImage();

        // 绑定播放
        bindPlayers();

        // 更新 播放窗口 有效像素（支持窗口切换的才需要）
        setChnDisplayPixel();

        // Without physical zoom, focus-control visibility is left as earlier calls set it.
        if (mDevice.isSupportPhysicalZoom()) {
            // 需要判断是否支持调焦，不支持不显示该按钮
            callOnCtrlFocusZoomVisible(mainWinIsBallChn);
        }
    }

    // 隐藏主窗口放大倍数View
    @Override
    public void hideGunZoomTimes() {
        views.mainZoomLayout.setVisibility(View.GONE);
    }

    // 结合当前类型状态，隐藏 流已停止
    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);

        // Channels accumulate until showVideoCoverByChannelId clears them, so each call hides
        // every recorded cover again, not only the one for channelId.
        coverShown.put(channelId, true);

        if (GlobalBuildConfig.isMulGunSupportSwitchWin) {
            // 循环隐藏 已记录的对应窗口的播放封面
            for (int i = 0; i < lensNum; i++) {
                // Windows 0 up to lensNum - 1 are checked against the record.
                if (CheckUtil.BoolCheck.isTrue(coverShown.get(i))) {
                    setWinVisible(i, false);
                }
            }
        } else {
            // Outside switch mode, only channel 0 and unitGunChannel have covers.
            if (CheckUtil.BoolCheck.isTrue(coverShown.get(0))) {
                setWinVisible(0, false);
            }
            if (CheckUtil.BoolCheck.isTrue(coverShown.get(unitGunChannel))) {
                setWinVisible(unitGunChannel, false);
            }
        }
    }

    @Override
    protected View initView(Context context, ViewGroup parent) {
        // 从xml中使用inflate初始化容器。

        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand initView call")));

        // Without a context, the current mView is returned unchanged and nothing is inflated.
        if (mContext == null) {
            PlayAreaLog.Logger.info(("PlayAreaMulGunBallLand initView mContext is null"));
            return mView;
        }

        // The view is inflated without attaching; parent is then emptied and given only this view.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_mul_gun_ball_land, parent, false);
        parent.removeAllViews();
        parent.addView(mView);

        if (mDevice == null) {
            // 如果 界面上 没有 设备信息，不进行初始化
            PlayAreaLog.Logger.info(("PlayAreaMulGunBallLand initView pwDevice is null"));
            return mView;
        }

        // Fills the lens counts, the linkage flag, floatShowMode and winChannelMap, which later
        // bind, cover and pixel calls read.
        initViewData();
        views = new ViewRefs(mView);

        mainPlayer = new PwSdkPlayerBind();
        // The main player uses scale type 1, the two float players 0 and the gun players 1.
        mainPlayer.setScaleType(1);
        views.mainVideoView.setSurfaceTextureListener(mainPlayer);

        if (!GlobalBuildConfig.isMulGunSupportSwitchWin) {
            // 不支持窗口间切换的多枪设备, 需要使用悬浮预览窗口, 不展示主窗口通道角标
            views.mainLensTip.setVisibility(View.GONE);

            floatPlayer = new PwSdkPlayerBind();
            floatPlayer.setScaleType(0);
            views.ballFloatVideo.setSurfaceTextureListener(floatPlayer);
            views.ballFloatContainer.setVisibility(View.GONE);
            // The ball float starts hidden and the gun float visible, matching floatShowMode 0
            // from initViewData; both get 2 dp corners.
            ViewStyleUtil.Corner.setRadius(views.ballFloatContainer, DimenUtil.Converter.dp2px(mContext, 2));

            views.gunFloatContainer.setVisibility(View.VISIBLE);
            linkagePlayer = new PwSdkPlayerBind();
            linkagePlayer.setScaleType(0);
            views.gunFloatVideo.setSurfaceTextureListener(linkagePlayer);
            views.gunFloatContainer.setVisibility(View.VISIBLE);
            ViewStyleUtil.Corner.setRadius(views.gunFloatContainer, DimenUtil.Converter.dp2px(mContext, 2));

            // 3枪设备加宽枪机悬浮窗
            if (mDevice.getMulGunLensNum() == 3) {
                // Three-gun devices get a 372 dp wide gun float window; other devices keep the
                // width from the layout.
                ViewGroup.LayoutParams layoutParams = views.gunFloatContainer.getLayoutParams();
                layoutParams.width = DimenUtil.Converter.dp2px(mContext, 372);
                views.gunFloatContainer.setLayoutParams(layoutParams);
            }
        } else {

            // 支持窗口间切换的多枪设备, 使用多枪窗口同时展示模式, 需要展示主窗口通道角标
            views.mainLensTip.setVisibility(View.VISIBLE);

            views.gunLinearContainer.setVisibility(View.VISIBLE);
            gun1Player = new PwSdkPlayerBind();
            gun1Player.setScaleType(1);
            views.gun1Video.setSurfaceTextureListener(gun1Player);

            gun2Player = new PwSdkPlayerBind();
            gun2Player.setScaleType(1);
            views.gun2Video.setSurfaceTextureListener(gun2Player);

            gun3Player = new PwSdkPlayerBind();
            gun3Player.setScaleType(1);
            views.gun3Video.setSurfaceTextureListener(gun3Player);

            // Gun window 4 and its player exist only when the device has more than three guns;
            // otherwise the container is hidden and gun4Player stays null.
            if (mDevice.getMulGunLensNum() > 3) {
                views.gun4Container.setVisibility(View.VISIBLE);
                gun4Player = new PwSdkPlayerBind();
                gun4Player.setScaleType(1);
                views.gun4Video.setSurfaceTextureListener(gun4Player);
            } else {
                views.gun4Container.setVisibility(View.GONE);
            }
        }

        // Listeners come last because they capture the players created above; a listener created
        // earlier would capture null.
        bindTouchListeners();
        return mView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelGuideAnimation();
    }

    @Override
    public void onSurfaceDisplayChanged(int surfaceCode, int surfaceWidth, int surfaceHeight) {

    }

    @Override
    public void rebindPlayer() {
        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand rebindPlayer call")));
        // Rebinds using the current mode or map without resetting either.
        bindPlayers();
    }

    @Override
    public void resetZoom() {
        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand resetZoom call")));
        // 重置所有 播放器的缩放因子
        mainPlayer.resetZoom();
        // mainPlayer always exists after initView; the other players depend on the mode and the
        // gun count, hence the null checks.
        if (floatPlayer != null) {
            floatPlayer.resetZoom();
        }
        if (linkagePlayer != null) {
            linkagePlayer.resetZoom();
        }
        if (gun1Player != null) {
            gun1Player.resetZoom();
        }
        if (gun2Player != null) {
            gun2Player.resetZoom();
        }
        if (gun3Player != null) {
            gun3Player.resetZoom();
        }
        if (gun4Player != null) {
            gun4Player.resetZoom();
        }

        // 重置主窗口缩放因子 默认为1
        zoomFactor = 1.0F;

        // 重置显示主窗口的 缩放因子View
        hideGunZoomTimes();
    }

    @Override
    public void setAbilityOrder(PwDevOrder pwDevOrder) {
        super.setAbilityOrder(pwDevOrder);

        // Linkage is decided in up to two steps. Three-gun devices are always disabled. Otherwise
        // the device flag decides, and when it disables linkage, an ability order that
        // PwDevOrder.isAbilityOrderValid accepts for the current time enables it again.
        if (mDevice == null) {
            return;
        }
        // 如果当前设备为3枪类型，一定是禁止联动的
        if (mDevice.getMulGunLensNum() == 3) {
            linkageDisabled = true;
            return;
        }
        // 是否禁止联动, 使用设备维度的读取
        linkageDisabled = mDevice.isLinkageDisabled();
        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand setAbilityOrder 1 isLinkageDisable: %s", linkageDisabled)));
        // Overlay visibility follows each decision, but setLinkageContainerVisible still keeps the
        // overlay hidden while the ball is on main.
        setLinkageContainerVisible(!linkageDisabled);

        // Without an order, the device flag is final.
        if (pwDevOrder == null) {
            return;
        }

        if (linkageDisabled) {
            // 需要进行二次确认
            long curTime = System.currentTimeMillis();
            // 按能力订单是否有效, 再次确认是否禁止联动
            linkageDisabled = !PwDevOrder.isAbilityOrderValid(3, pwDevOrder, curTime);
            PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand setAbilityOrder 2 isLinkageDisable: %s", linkageDisabled)));
            setLinkageContainerVisible(!linkageDisabled);
        }
    }

    void setChnDisplayPixel() {
        // Per-channel display sizes are reported only in switch mode.
        if (!GlobalBuildConfig.isMulGunSupportSwitchWin) {
            return;
        }
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                // The main window size is taken as the full screen size in pixels.
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                int mainWinWidPixel = displayMetrics.widthPixels;
                int mainWinHeiPixel = displayMetrics.heightPixels;
                // Small windows are 64 dp high with a 16:9 width; for example, if dp2px gives 192
                // px, the width is 192 * 16 / 9 = 341 px after integer division.
                int smallWinHeiPixel = DimenUtil.Converter.dp2px(mContext, 64);
                int smallWinWidPixel = smallWinHeiPixel * 16 / 9;
                PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand [ChnDisplayPixel]setChnDisplayPixel - deviceId: %s displayMetrics: %s mainWinWid: %s mainWinHei: %s smallWinWid: %s smallWinHei: %s",
                        deviceId, displayMetrics.toString(), mainWinWidPixel, mainWinHeiPixel, smallWinWidPixel, smallWinHeiPixel)));
                PwModChnDisplayPixel chnDisplayPixel = new PwModChnDisplayPixel();
                // Each window adds one entry for the channel it maps to: window 0 gets the screen
                // size and the others get the small size; channels outside 0 to 4 add nothing.
                for (int winIndex = 0; winIndex < lensNum; winIndex++) {
                    int winMapChn = winChannelMap.get(winIndex);
                    PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand [ChnDisplayPixel]setChnDisplayPixel - deviceId: %s LOOP WIN-INDEX: %s winMapChn: %s",
                            deviceId, winIndex, winMapChn)));
                    switch (winMapChn) {
                        case 0:
                            // 主窗使用屏幕尺寸, 小窗使用小窗尺寸
                            chnDisplayPixel.addChnPixel(0, winIndex == 0 ? mainWinWidPixel : smallWinWidPixel, winIndex == 0 ? mainWinHeiPixel : smallWinHeiPixel);
                            break;
                        case 1:
                            chnDisplayPixel.addChnPixel(1, winIndex == 0 ? mainWinWidPixel : smallWinWidPixel, winIndex == 0 ? mainWinHeiPixel : smallWinHeiPixel);
                            break;
                        case 2:
                            chnDisplayPixel.addChnPixel(2, winIndex == 0 ? mainWinWidPixel : smallWinWidPixel, winIndex == 0 ? mainWinHeiPixel : smallWinHeiPixel);
                            break;
                        case 3:
                            chnDisplayPixel.addChnPixel(3, winIndex == 0 ? mainWinWidPixel : smallWinWidPixel, winIndex == 0 ? mainWinHeiPixel : smallWinHeiPixel);
                            break;
                        case 4:
                            chnDisplayPixel.addChnPixel(4, winIndex == 0 ? mainWinWidPixel : smallWinWidPixel, winIndex == 0 ? mainWinHeiPixel : smallWinHeiPixel);
                            break;
                    }
                }
                PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand [ChnDisplayPixel]setChnDisplayPixel - deviceId: %s chnDisplayPixel: %s", deviceId, chnDisplayPixel)));
                // The SDK call is skipped when no entry was added.
                if (!chnDisplayPixel.getPixels().isEmpty()) {
                    PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, chnDisplayPixel);
                }
            }
        });
    }

    void setCoverImage() {
        // 背景封面为设备类型图片
        if (floatShowMode == 0) {
            // 球机主流，枪机悬浮窗
            views.mainPlayState.setCoverImage(deviceId, 0);
            views.gunFloatPlayState.setCoverImage(deviceId, unitGunChannel);
        } else if (floatShowMode == 1) {
            // 枪机主流，球机悬浮窗
            views.mainPlayState.setCoverImage(deviceId, unitGunChannel);
            views.ballFloatPlayState.setCoverImage(deviceId, 0);
        } else {
            // In mode 2, covers follow the identity mapping, channel n on gun window n, whatever
            // winChannelMap currently holds.
            views.mainPlayState.setCoverImage(deviceId, 0);
            views.gun1PlayState.setCoverImage(deviceId, 1);
            views.gun2PlayState.setCoverImage(deviceId, 2);
            views.gun3PlayState.setCoverImage(deviceId, 3);
            if (mDevice.getMulGunLensNum() > 3) {
                views.gun4PlayState.setCoverImage(deviceId, 4);
            }
        }
    }

    public void setLinkageContainerVisible(boolean showLinkageContainer) {
        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand setLinkageContainerVisible -isVisible: %s mainWinIsBallChn: %s", showLinkageContainer, mainWinIsBallChn)));
        int visibility = View.GONE;
        // A show request takes effect only while a gun channel is on main; every other call sets
        // GONE.
        if (showLinkageContainer && !mainWinIsBallChn) {
            visibility = View.VISIBLE;
        }
        views.linkageContainer.setVisibility(visibility);
    }

    @Override
    public void setMultiLensZoomValue(int zoomValue, boolean enableDigital) {
        // Ignored on devices without physical zoom, and values of zero or below are dropped.
        if (!mDevice.isSupportPhysicalZoom()) return;

        if (zoomValue > 0) {
            callOnCtrlFocusZoomUpdateValue(zoomValue);
        }
    }

    @Override
    public void setPipDisplay(boolean isPip) {
        // Only float visibility changes; player bindings stay as they are.
        this.isPip = isPip;

        // 显示与隐藏悬浮小画窗
        updateFloatContainer();
    }

    @Override
    public void setScaleType(int scaleType) {
        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand setScaleType scaleType: %s", scaleType)));
        this.scaleType = scaleType;
        if(GlobalBuildConfig.isMulGunSupportSwitchWin) {
            // In switch mode the main player always takes the type, whichever channel it shows.
            mainPlayer.setScaleType(scaleType);
            return;
        }

        // Otherwise it is applied only while the ball is on the main window. setUnitScaleType
        // covers the opposite case.
        if (mainWinIsBallChn) {
            mainPlayer.setScaleType(scaleType);
        }
    }

    public void setUnitScaleType(int scaleType) {
        PlayAreaLog.Logger.info((String.format("PlayAreaMulGunBallLand setUnitScaleType scaleType: %s", scaleType)));
        this.scaleType = scaleType;
        if(GlobalBuildConfig.isMulGunSupportSwitchWin) return;

        // Applies only outside switch mode and only while the unit gun is on the main window. The
        // SDK is told after the main player.
        if (mainWinIsBallChn) return;
        mainPlayer.setScaleType(scaleType);

        PwSdk.PwModuleMedia.setUnitScaleType(mDevice.getDeviceId(), scaleType);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // Clears the record of hidden covers, then shows every cover of the current layout:
        // windows 0 up to lensNum - 1 in switch mode, or the main and unitGunChannel covers
        // otherwise.
        coverShown.clear();
        if (GlobalBuildConfig.isMulGunSupportSwitchWin) {
            // 循环显示各窗口的播放封面
            for (int winIndex = 0; winIndex < lensNum; winIndex++) {
                setWinVisible(winIndex, true);
            }
        } else {
            // 显示当前主窗和悬浮窗的播放封面
            setWinVisible(0, true);
            setWinVisible(unitGunChannel, true);
        }
    }

}
