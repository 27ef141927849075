/*
 * Drives the landscape video area for one multi-lens device. It inflates the layout, creates one
 * player binding per video surface, and keeps the channel each surface shows in step with taps,
 * drags and device abilities. Gun-linked-ball mode tracks floatShowMode and mainWinIsBallChn:
 * switchFloatMode flips them and bindPlayerChannels reads them. Multi-gun mode tracks
 * windowChannelMap: switchPlayerBindChnMap swaps its entries, and bindPlayerChannels and
 * setChnDisplayPixel read it. initView must run before everything else, because it builds views,
 * players and the channel map. The linkage overlay appears only while a gun is on the main window
 * and hides itself after a countdown.
 */
package com.pw.app.ipcpro.widget.play.playarea.land;

import app.log2.Logger3;
import app.check.BooleanUtil;
import app.display.DensityUtil;
import viewutil.ViewOutlines;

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
import com.ipc360home.R;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.helper.PwRxHelper;
import com.calviza.lib_common_base.base.model.bus.BusMainWinPlayChannel;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.PtzDragFocusListener;
import com.pw.app.ipcpro.widget.play.playarea.RegionOnDragListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaDelegate;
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
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.param.player.PlayerDisplay;
import com.un.componentax.widget.EmptyDragShadowBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * Landscape play area for a multi-lens device, with two layouts chosen by
 * GlobalBuildConfig.crashReportEnabled. When it is false (gun linked to ball), there is one
 * main window plus one float window: channel 0 is the ball and unitGunChannelId is the gun. When
 * it is true (multi-gun), there is one main window plus a row of up to 4 small windows, and
 * windowChannelMap decides which channel each window shows.
 */
@SuppressLint("ViewConstructor")
public class PlayAreaMulGunBallLand extends PlayArea implements PwSdkCb.PwSurfaceSubscriber {
    /**
     * Looks up every child view once from the inflated layout, for both modes. Gun-linked-ball
     * code uses the ball and unit-gun float views, multi-gun code uses the gun1 to gun4 views, and
     * both use the main and linkage views.
     */
    public static class PlayAreaViewHolder {

        public FrameLayout mainContainer;
        public TextureView mainVideoView;
        // 主码流缩放系数
        public ConstraintLayout mainZoomFactorLayout;
        public AppCompatTextView mainZoomFactorText;
        public IpcPlayStateView mainPlayState;
        public FrameLayout mainGestureLayout;

        public ImageView mainGestureGuide;

        public FrameLayout ballFloatContainer;
        public TextureView ballFloatVideo;
        public IpcPlayStateView ballFloatPlayState;
        public FrameLayout gunUnitFloatContainer;
        public TextureView gunUnitFloatVideo;
        public IpcPlayStateView gunUnitFloatPlayState;

        public FrameLayout linkageContainer;
        public FrameLayout linkageDragLayout;
        public AppCompatImageView linkageDragIcon;
        public LottieAnimationView linkageAnimView;
        public UnitGunAimLineView linkageAimLine;

        public ConstraintLayout gunLinearFloatContainer;
        public ConstraintLayout gun1Container;
        public TextureView gun1Video;
        public IpcPlayStateView gun1PlayState;
        public ConstraintLayout gun2Container;
        public TextureView gun2Video;
        public IpcPlayStateView gun2PlayState;
        public ConstraintLayout gun3Container;
        public TextureView gun3Video;
        public IpcPlayStateView gun3PlayState;
        public ConstraintLayout gun4Container;
        public TextureView gun4Video;
        public IpcPlayStateView gun4PlayState;
        public AppCompatTextView mainLensTip;
        public AppCompatTextView gun1LensTip;
        public AppCompatTextView gun2LensTip;
        public AppCompatTextView gun3LensTip;
        public AppCompatTextView gun4LensTip;

        /**
         * Every lookup runs on the inflated root, so this must be built after inflation and before
         * any listener or binding touches a view.
         */
        public PlayAreaViewHolder(View view) {

            mainContainer = view.findViewById(R.id.vMainContainer);
            mainVideoView = view.findViewById(R.id.vMainVideoView);
            mainZoomFactorLayout = view.findViewById(R.id.vMainZoomFactorLayout);
            mainZoomFactorText = view.findViewById(R.id.vMainZoomFactorText);
            mainPlayState = view.findViewById(R.id.vMainPlayStateView);
            mainGestureLayout = view.findViewById(R.id.vMainUnitGunGestureLayout);
            mainGestureGuide = view.findViewById(R.id.vMainUnitGunGestureGuide);

            ballFloatContainer = view.findViewById(R.id.vBallFloatContainer);
            ballFloatVideo = view.findViewById(R.id.vBallFloatVideoView);
            ballFloatPlayState = view.findViewById(R.id.vBallFloatPlayStateView);
            gunUnitFloatContainer = view.findViewById(R.id.vGunUnitFloatContainer);
            gunUnitFloatVideo = view.findViewById(R.id.vGunUnitFloatVideoView);
            gunUnitFloatPlayState = view.findViewById(R.id.vGunUnitFloatPlayStateView);

            linkageContainer = view.findViewById(R.id.vLinkageContainer);
            linkageDragLayout = view.findViewById(R.id.vLinkageDragLayout);
            linkageDragIcon = view.findViewById(R.id.vLinkageDragIcon);
            linkageAnimView = view.findViewById(R.id.vLinkageAnimView);
            linkageAimLine = view.findViewById(R.id.vLinkageAimLine);

            gunLinearFloatContainer = view.findViewById(R.id.vGunLinearFloatContainer);
            gun1Container = view.findViewById(R.id.vGun1Container);
            gun1Video = view.findViewById(R.id.vGun1VideoView);
            gun1PlayState = view.findViewById(R.id.vGun1PlayStateView);
            gun2Container = view.findViewById(R.id.vGun2Container);
            gun2Video = view.findViewById(R.id.vGun2VideoView);
            gun2PlayState = view.findViewById(R.id.vGun2PlayStateView);
            gun3Container = view.findViewById(R.id.vGun3Container);
            gun3Video = view.findViewById(R.id.vGun3VideoView);
            gun3PlayState = view.findViewById(R.id.vGun3PlayStateView);
            gun4Container = view.findViewById(R.id.vGun4Container);
            gun4Video = view.findViewById(R.id.vGun4VideoView);
            gun4PlayState = view.findViewById(R.id.vGun4PlayStateView);

            mainLensTip = view.findViewById(R.id.vMainPlayWinLensTip);
            gun1LensTip = view.findViewById(R.id.vGun1PlayWinLensTip);
            gun2LensTip = view.findViewById(R.id.vGun2PlayWinLensTip);
            gun3LensTip = view.findViewById(R.id.vGun3PlayWinLensTip);
            gun4LensTip = view.findViewById(R.id.vGun4PlayWinLensTip);
        }
    }

    // 是否显示画中画悬浮窗
    public boolean pipMode = true;

    // 窗口索引 - 窗口对应的 channelId
    public SparseIntArray windowChannelMap;
    // 记录已隐藏封面的通道
    public SparseBooleanArray coveredWindows = new SparseBooleanArray(5);

    public PlayAreaViewHolder views;

    /**
     * Gun-linked-ball mode creates mainPlayer, ballFloatPlayer and gunUnitFloatPlayer. Multi-gun
     * mode creates mainPlayer and gun1 to gun3, plus gun4 when the device has more than 3 gun
     * lenses. The rest stay null, which is why resetZoom checks each one for null.
     */
    public PwSdkPlayerBind mainPlayer, ballFloatPlayer, gunUnitFloatPlayer;
    public PwSdkPlayerBind gun1Player, gun2Player, gun3Player, gun4Player;

    /**
     * Set from the device lens count in initViewData. Multi-gun loops over indexes below this
     * value when it sets covers and display pixels.
     */
    public int lensNum;
    // 枪联球中枪机的通道号
    public int unitGunChannelId;

    // 0-主窗口为球机 1-主窗口为枪机 2-多枪
    public int floatShowMode;

    /**
     * Written by both setScaleType and setUnitScaleType, so it holds whichever of the two ran
     * last.
     */
    public int scaleType; // 画面缩放

    // 当前主画面是否为球机镜头
    public boolean mainWinIsBallChn = true;

    /**
     * True when the device has exactly 3 gun lenses or reports linkage as disabled.
     * setAbilityOrder can clear it when the ability order is valid.
     */
    public boolean linkageDisabled;
    /**
     * Per-gesture guard, shared with the float gesture listener, so that one scroll sequence
     * starts only one drag.
     */
    public boolean floatDragStarted;

    /**
     * Zoom of the main window as reported by its touch handler, and reset to 1 by resetZoom. While
     * it is above 1, a tap on the main window hides the linkage overlay instead of showing it.
     */
    public float zoomFactor = 1;

    /**
     * The float container pressed last. It is set by the float touch listener and stays null until
     * the first press.
     */
    public View floatWinTouchView;

    /**
     * Cleared by cancelLinkageAnimation, which also runs when the view is detached.
     */
    public Animation linkageAnimation;
    /**
     * Created on first use and then reused, so cancelLinkageAutoHide stops the same helper that
     * started the countdown.
     */
    public PwRxHelper timerHelper;

    public PlayAreaMulGunBallLand(@NonNull Context mContext, ViewGroup container, PwDeviceBase pwDevice) {
        super(mContext, container, pwDevice);
        Logger3.i("PlayAreaMulGunBallLand PlayAreaLandMulGunsBall call");
    }

    /**
     * These static accessors give the separate listener classes and the anonymous callbacks access
     * to inherited fields. Several of them return the same field under different names.
     */
    public static PlayAreaDelegate getCancelCheckDelegate(PlayAreaMulGunBallLand land) {
        return land.mDelegate;
    }

    public static PlayAreaDelegate getCancelCleanDelegate(PlayAreaMulGunBallLand land) {
        return land.mDelegate;
    }

    public static PwDeviceBase getDragDevice(PlayAreaMulGunBallLand land) {
        return land.mDevice;
    }

    public static PlayAreaDelegate getDragDelegate(PlayAreaMulGunBallLand land) {
        return land.mDelegate;
    }

    public static PwDeviceBase getPtzDevice(PlayAreaMulGunBallLand land) {
        return land.mDevice;
    }

    public static PwDeviceBase getUnitDevice(PlayAreaMulGunBallLand land) {
        return land.mDevice;
    }

    public static PwDeviceBase getPositionDevice(PlayAreaMulGunBallLand land) {
        return land.mDevice;
    }

    public static PlayAreaDelegate getPositionDelegate(PlayAreaMulGunBallLand land) {
        return land.mDelegate;
    }

    public static int getLogUserId(PlayAreaMulGunBallLand land) {
        return land.userId;
    }

    public static int getGuideUserId(PlayAreaMulGunBallLand land) {
        return land.userId;
    }

    public static Context resolveContext(PlayAreaMulGunBallLand land) {
        return land.mContext;
    }

    public static PlayAreaDelegate getSendCleanCheckDelegate(PlayAreaMulGunBallLand land) {
        return land.mDelegate;
    }

    public static Context resolveDisplayContext(PlayAreaMulGunBallLand land) {
        return land.mContext;
    }

    public static int getDeviceIdForLog(PlayAreaMulGunBallLand land) {
        return land.deviceId;
    }

    public static int getDeviceIdForPixelLog(PlayAreaMulGunBallLand land) {
        return land.deviceId;
    }

    public static int getDeviceIdForPixelResult(PlayAreaMulGunBallLand land) {
        return land.deviceId;
    }

    public static int getPixelUserId(PlayAreaMulGunBallLand land) {
        return land.userId;
    }

    public static int getPixelDeviceId(PlayAreaMulGunBallLand land) {
        return land.deviceId;
    }

    public static PlayAreaDelegate getSendCleanDelegate(PlayAreaMulGunBallLand land) {
        return land.mDelegate;
    }

    public static boolean isFocusZoomViewVisible(PlayAreaMulGunBallLand land) {
        return land.callOnIsFocusZoomViewVisible();
    }

    public static void foldZoomRuler(PlayAreaMulGunBallLand land) {
        land.callOnCtrlFocusZoomFoldRuler();
    }

    public static PlayAreaDelegate getSwitchCheckDelegate(PlayAreaMulGunBallLand land) {
        return land.mDelegate;
    }

    public static PlayAreaDelegate getSwitchDelegate(PlayAreaMulGunBallLand land) {
        return land.mDelegate;
    }

    public static Context resolveFloatContext(PlayAreaMulGunBallLand land) {
        return land.mContext;
    }

    public static void foldZoomRulerOnTouch(PlayAreaMulGunBallLand land) {
        land.callOnCtrlFocusZoomFoldRuler();
    }

    /**
     * The base class binds first. The media module then gets unit type 1 in gun-linked-ball mode
     * and 0 in multi-gun mode, before covers, channels and display pixels are set.
     */
    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDevice) {
        super.bindDeviceToSurface(pwDevice);
        Logger3.i("PlayAreaMulGunBallLand bindDeviceToSurface call");
        // A null device skips all setup after the base call.
        if (pwDevice != null) {
            PwSdk.PwModuleMedia.setUnitType(pwDevice.getDeviceId(),
                    !GlobalBuildConfig.crashReportEnabled ? 1 : 0);
            setCoverImage();
            bindPlayerChannels();
            setChnDisplayPixel();
            // The zoom control is shown only while the ball is on the main window. In multi-gun
            // mode that depends on which channel window 0 holds.
            if (mDevice.isSupportPhysicalZoom()) {
                callOnCtrlFocusZoomVisible(mainWinIsBallChn);
            }
        }
    }

    /**
     * Returns the current mView without building anything when the context is null. After
     * inflation it returns early when the device is null, which leaves views and every player
     * unset.
     */
    @Override
    public View initView(Context context, ViewGroup container) {
        Logger3.i("PlayAreaMulGunBallLand initView call");
        if (mContext == null) {
            Logger3.i("PlayAreaMulGunBallLand initView mContext is null");
            return mView;
        }
        // Inflating with attachToRoot false and then adding the view after removeAllViews makes
        // the new layout the container's only child.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_mul_gun_ball_land, container, false);
        container.removeAllViews();
        container.addView(mView);
        if (mDevice == null) {
            Logger3.i("PlayAreaMulGunBallLand initView pwDevice is null");
            return mView;
        }
        // Fills lensNum, the unit gun channel, the linkage flag, floatShowMode and the channel map
        // before any binding reads them.
        initViewData();
        views = new PlayAreaViewHolder(mView);

        mainPlayer = new PwSdkPlayerBind();
        mainPlayer.setScaleType(1);
        views.mainVideoView.setSurfaceTextureListener(mainPlayer);

        if (!GlobalBuildConfig.crashReportEnabled) { // 枪联球
            views.mainLensTip.setVisibility(View.GONE);

            ballFloatPlayer = new PwSdkPlayerBind();
            ballFloatPlayer.setScaleType(0);
            views.ballFloatVideo.setSurfaceTextureListener(ballFloatPlayer);

            // Mode 0 starts with the ball on the main window, so only the gun float is shown.
            views.ballFloatContainer.setVisibility(View.GONE);
            ViewOutlines.setRoundedCorners(views.ballFloatContainer, DensityUtil.dpToPx(mContext, 2));
            views.gunUnitFloatContainer.setVisibility(View.VISIBLE);

            gunUnitFloatPlayer = new PwSdkPlayerBind();
            gunUnitFloatPlayer.setScaleType(0);
            views.gunUnitFloatVideo.setSurfaceTextureListener(gunUnitFloatPlayer);

            views.gunUnitFloatContainer.setVisibility(View.VISIBLE);
            ViewOutlines.setRoundedCorners(views.gunUnitFloatContainer, DensityUtil.dpToPx(mContext, 2));
            // With exactly 3 gun lenses the unit gun float is widened to 124 dp times 3, which is
            // 372 dp, converted to pixels.
            if (mDevice.getMulGunLensNum() == 3) {
                ViewGroup.LayoutParams lp = views.gunUnitFloatContainer.getLayoutParams();
                lp.width = DensityUtil.dpToPx(mContext, 124 * 3);
                views.gunUnitFloatContainer.setLayoutParams(lp);
            }
        } else { // 多枪
            // Multi-gun shows the main lens tip and the row of small windows, and gives each small
            // window its own player.
            views.mainLensTip.setVisibility(View.VISIBLE);
            views.gunLinearFloatContainer.setVisibility(View.VISIBLE);

            gun1Player = new PwSdkPlayerBind();
            gun1Player.setScaleType(1);
            views.gun1Video.setSurfaceTextureListener(gun1Player);

            gun2Player = new PwSdkPlayerBind();
            gun2Player.setScaleType(1);
            views.gun2Video.setSurfaceTextureListener(gun2Player);

            gun3Player = new PwSdkPlayerBind();
            gun3Player.setScaleType(1);
            views.gun3Video.setSurfaceTextureListener(gun3Player);

            // The gun4 player and its touch handling exist only with more than 3 gun lenses, so
            // gun4Player stays null otherwise. bindTouchListeners, setCoverImage and
            // bindPlayerChannels repeat the same check before they use it.
            if (mDevice.getMulGunLensNum() > 3) {
                views.gun4Container.setVisibility(View.VISIBLE);
                gun4Player = new PwSdkPlayerBind();
                gun4Player.setScaleType(1);
                views.gun4Video.setSurfaceTextureListener(gun4Player);
            } else {
                views.gun4Container.setVisibility(View.GONE);
            }
        }

        bindTouchListeners();
        return mView;
    }

    /**
     * Wires all touch and drag handling. It must run after the players exist, because several
     * handlers hold references to them. The float windows share one touch listener and one
     * RegionOnDragListener with the main window's drag handler, so a float dragged onto the main
     * window is handled by the same object that started the drag.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindTouchListeners() {
        // On the main window, a press cancels the delegate's clean message and folds an open zoom
        // ruler, and a release sends the clean message again.
        views.mainVideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, mainPlayer, 0, new PlayAreaSurfaceEventTouchDelegate() {
                    @Override
                    public void onActionDownEvent(View view, MotionEvent event) {
                        if (getSendCleanCheckDelegate(PlayAreaMulGunBallLand.this) != null) {
                            getSendCleanDelegate(PlayAreaMulGunBallLand.this).cancelCleanMsg();
                        }
                        if (isFocusZoomViewVisible(PlayAreaMulGunBallLand.this)) {
                            foldZoomRuler(PlayAreaMulGunBallLand.this);
                        }
                    }

                    @Override
                    public void onActionUpEvent(View view, MotionEvent event) {
                        if (getSwitchCheckDelegate(PlayAreaMulGunBallLand.this) != null) {
                            getSwitchDelegate(PlayAreaMulGunBallLand.this).sendCleanMsg();
                        }
                    }

                    @Override
                    public void onSingleClickTap(View view, MotionEvent event) {
                        if (getCancelCheckDelegate(PlayAreaMulGunBallLand.this) != null) {
                            getCancelCleanDelegate(PlayAreaMulGunBallLand.this).sendSwitchMsg();
                        }
                        Logger3.i("PlayAreaMulGunBallLand vMainVideoView - onSingleClickTap isLinkageDisable: " + linkageDisabled
                                + " mainWinIsBallChn: " + mainWinIsBallChn + " zoomFactorTimes: " + zoomFactor + " isLinkageContainerVisible: " + isLinkageContainerVisible());
                        // A tap shows the overlay only when linkage is enabled, a gun is on the
                        // main window and the zoom is 1. With zoomFactor 1.5 or the ball on the
                        // main window, the tap hides it instead. A tap while the overlay is shown
                        // only restarts the 3-second auto-hide.
                        if (!linkageDisabled) {
                            if (mainWinIsBallChn || zoomFactor > 1) {
                                setLinkageContainerVisible(false);
                            } else {// 当前枪机视频，单击显示联动界面
                                if (!isLinkageContainerVisible()) {
                                    updateLinkageDragViews(true);
                                } else {
                                    cancelLinkageAutoHide();
                                    startLinkageAutoHide();
                                }
                            }
                        }
                    }

                    @Override
                    public void onUpdateZoomTimes(int winChnId, float times) {
                        // The main surface reports its zoom as window index 0, the only index that
                        // updateZoomFactorView shows a badge for.
                        updateZoomFactorView(0, winChnId, times);
                    }
                }) {
                    @Override
                    public void onZoomEvent(View view, int isZoom, int motionEventX, int motionEventY) {
                        // A zoom gesture stops the pending auto-hide and hides the overlay at
                        // once.
                        super.onZoomEvent(view, isZoom, motionEventX, motionEventY);
                        cancelLinkageAutoHide();
                        setLinkageContainerVisible(false);
                    }
                }
        );
        // The target starts as null. The float gesture listener sets the dragged float as the
        // target when a drag begins.
        RegionOnDragListener dragListener = new RegionOnDragListener(null);
        views.mainVideoView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Only drags tagged DragFloatWin are handled. Returning false for any other drag
                // tells the platform this view wants no more events from it.
                if ("DragFloatWin".equals(event.getLocalState())) {// 只处理悬浮窗拖入主窗口
                    return dragListener.onDrag(v, event);
                }
                return false;
            }
        });
        PlayAreaMulGunBallLand$4 floatTouchListener = new PlayAreaMulGunBallLand$4(this, dragListener);
        views.ballFloatContainer.setOnTouchListener(floatTouchListener);
        views.gunUnitFloatContainer.setOnTouchListener(floatTouchListener);

        // Drag of the linkage box. Each move redraws the aim line from the box position. A start
        // stops the auto-hide. A finish lays the overlay out again, restarts the auto-hide and
        // sends the start and end points as a PTZ position command.
        PtzDragFocusListener dragFocusListener = new PtzDragFocusListener(new PtzDragFocusListenerDelegate() {
            @Override
            public void dragFocusMoved(View view) {
                if (view == views.linkageDragLayout) {
                    views.linkageAimLine.setPoint(view.getX(), view.getWidth(), view.getY(), view.getHeight());
                }
            }

            @Override
            public void dragFocusStarted(View view) {
                cancelLinkageAutoHide();
            }

            @Override
            public void dragFocusFinished(View view, PwModGPoint startPoint, PwModGPoint endPoint) {
                updateLinkageDragViews(true);
                startLinkageAutoHide();

                if (getDragDevice(PlayAreaMulGunBallLand.this) != null && getDragDelegate(PlayAreaMulGunBallLand.this) != null) {
                    // The bound channel is compared with window 0 of the map only for the log. The
                    // command uses bindChannelId in both cases.
                    int bindChannelId = mainPlayer.getBindInfo().getChannelId();
                    int channelId = windowChannelMap.get(0);
                    Logger3.i("PlayAreaMulGunBallLand dragFocusFinished - playWinChn: " + channelId + " playBindChn: " + bindChannelId);
                    if (bindChannelId != channelId) {
                        Logger3.w("PlayAreaMulGunBallLand dragFocusFinished - playBindChn != playWinChn !");
                    }
                    PtzPositionTarget ptzPositionTarget;
                    // Multi-gun sends a direction command. Gun-linked-ball sends a unit command
                    // that also carries the main player's surface code and scale type.
                    if (GlobalBuildConfig.crashReportEnabled) {
                        ptzPositionTarget = PtzPositionTarget.newCmdDirection(getPtzDevice(PlayAreaMulGunBallLand.this).getDeviceId(),
                                bindChannelId, false, startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY());
                    } else {
                        ptzPositionTarget = PtzPositionTarget.newCmdUnit(getUnitDevice(PlayAreaMulGunBallLand.this).getDeviceId(),
                                bindChannelId, mainPlayer.getSurfaceCode(), mainPlayer.getScaleType(),
                                startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY());
                    }
                    // 联动区域拖动结束，设置云台位置
                    getPositionDelegate(PlayAreaMulGunBallLand.this).dragSetPosition(getPositionDevice(PlayAreaMulGunBallLand.this).getDeviceId(), ptzPositionTarget);
                }
            }
        }, views.linkageDragLayout, views.linkageDragIcon, views.linkageAnimView);

        // 枪联球或多枪的联动区域的拖入事件
        views.linkageContainer.setOnDragListener(new View.OnDragListener() {

            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Only the linkage-box drag started by the icon below is forwarded to the focus
                // listener.
                if ("DragLinkageView".equals(event.getLocalState())) {
                    return dragFocusListener.onDrag(v, event);
                }
                return false;
            }
        });
        // 枪联球或多枪的联动区域的拖动操作
        views.linkageDragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger3.i("[Drag]setOnTouchListener() v = [" + v + "]");
                // Each touch on the icon starts a drag of the whole box with an empty shadow, and
                // the drop is handled by the linkageContainer listener above. Returning false
                // leaves the event unconsumed.
                EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(views.linkageDragLayout);
                // 开始拖拽，由联动区域的 onDrag 回调处理
                views.linkageDragLayout.startDrag(null, shadowBuilder, "DragLinkageView", 0);
                return false;
            }
        });

        // 多枪的枪1窗口操作 - 单击或双击切换到主窗口
        views.gun1Video.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gun1Player, new PlayAreaSurfaceEventTouchDelegate() {
                    @Override
                    public void onSingleClickTap(View view, MotionEvent event) {
                        // A swap needs both the main window and this small window to show live
                        // video rather than a cover. Single and double taps behave the same way
                        // for each of the small windows.
                        if (!isVisible(views.mainPlayState)) { // 主画面未显示封面
                            if (!isVisible(views.gun1PlayState)) { // 枪1画面未显示封面
                                switchPlayerBindChnMap(1);
                            }
                        }
                    }

                    @Override
                    public void onDoubleTap(View view, MotionEvent event) {
                        if (!isVisible(views.mainPlayState)) { // 主画面未显示封面
                            if (!isVisible(views.gun1PlayState)) { // 枪1画面未显示封面
                                switchPlayerBindChnMap(1);
                            }
                        }
                    }
                })
        );
        // 多枪的枪2窗口操作 - 单击或双击切换到主窗口
        views.gun2Video.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gun2Player, new PlayAreaSurfaceEventTouchDelegate() {
                    @Override
                    public void onSingleClickTap(View view, MotionEvent event) {
                        if (!isVisible(views.mainPlayState)) { // 主画面未显示封面
                            if (!isVisible(views.gun2PlayState)) { // 枪2画面未显示封面
                                switchPlayerBindChnMap(2);
                            }
                        }
                    }

                    @Override
                    public void onDoubleTap(View view, MotionEvent event) {
                        if (!isVisible(views.mainPlayState)) { // 主画面未显示封面
                            if (!isVisible(views.gun2PlayState)) { // 枪2画面未显示封面
                                switchPlayerBindChnMap(2);
                            }
                        }
                    }
                })
        );
        // 多枪的枪3窗口操作 - 单击或双击切换到主窗口
        views.gun3Video.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gun3Player, new PlayAreaSurfaceEventTouchDelegate() {
                    @Override
                    public void onSingleClickTap(View view, MotionEvent event) {
                        if (!isVisible(views.mainPlayState)) { // 主画面未显示封面
                            if (!isVisible(views.gun3PlayState)) { // 枪3画面未显示封面
                                switchPlayerBindChnMap(3);
                            }
                        }
                    }

                    @Override
                    public void onDoubleTap(View view, MotionEvent event) {
                        if (!isVisible(views.mainPlayState)) { // 主画面未显示封面
                            if (!isVisible(views.gun3PlayState)) { // 枪3画面未显示封面
                                switchPlayerBindChnMap(3);
                            }
                        }
                    }
                })
        );
        // 多枪的枪4窗口操作 - 单击或双击切换到主窗口
        if (mDevice.getMulGunLensNum() > 3) {
            // The gun4 handler is attached only when gun4Player was created in initView.
            views.gun4Video.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gun4Player, new PlayAreaSurfaceEventTouchDelegate() {
                        @Override
                        public void onSingleClickTap(View view, MotionEvent event) {
                            if (!isVisible(views.mainPlayState)) { // 主画面未显示封面
                                if (!isVisible(views.gun4PlayState)) { // 枪4画面未显示封面
                                    switchPlayerBindChnMap(4);
                                }
                            }
                        }

                        @Override
                        public void onDoubleTap(View view, MotionEvent event) {
                            if (!isVisible(views.mainPlayState)) {// 主画面未显示封面
                                if (!isVisible(views.gun4PlayState)) {// 枪4画面未显示封面
                                    switchPlayerBindChnMap(4);
                                }
                            }
                        }
                    })
            );
        }
    }

    /**
     * Cancels the linkage animation when the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelLinkageAnimation();
    }

    /**
     * No action is taken here. layoutDisplayArea reads the display area from mainPlayer when the
     * overlay is laid out.
     */
    @Override
    public void onSurfaceDisplayChanged(int winChnId, int realWidth, int realHeight) {
    }

    /**
     * Rebinding uses the current mode and channel map. In gun-linked-ball mode that also resets
     * zoom and refreshes the overlay.
     */
    @Override
    public void rebindPlayer() {
        Logger3.i("PlayAreaMulGunBallLand rebindPlayer call");
        bindPlayerChannels();
    }

    /**
     * Resets every player that exists in the current mode, sets zoomFactor back to 1 and hides the
     * zoom badge.
     */
    @Override
    public void resetZoom() {
        Logger3.i("PlayAreaMulGunBallLand resetZoom call");
        mainPlayer.resetZoom();
        if (ballFloatPlayer != null) {
            ballFloatPlayer.resetZoom();
        }
        if (gunUnitFloatPlayer != null) {
            gunUnitFloatPlayer.resetZoom();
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
        zoomFactor = 1;
        hideGunZoomTimes();
    }

    /**
     * With exactly 3 gun lenses, linkage stays off whatever the order says. Otherwise the device
     * flag decides first. If it disables linkage, a non-null order that isAbilityOrderValid
     * accepts for 3 at the current time turns linkage back on. Example: device flag disabled and a
     * valid order gives linkageDisabled false, and the overlay is asked to show, which happens
     * only while a gun is on the main window.
     */
    @Override
    public void setAbilityOrder(PwDevOrder order) {
        super.setAbilityOrder(order);

        if (mDevice != null) {
            if (mDevice.getMulGunLensNum() == 3) {
                linkageDisabled = true;
            } else {
                linkageDisabled = mDevice.isLinkageDisabled();
                Logger3.i("PlayAreaMulGunBallLand setAbilityOrder 1 isLinkageDisable: " + linkageDisabled);
                setLinkageContainerVisible(!linkageDisabled);
                if (order != null && linkageDisabled) {
                    linkageDisabled = !PwDevOrder.isAbilityOrderValid(3, order, System.currentTimeMillis());
                    Logger3.i("PlayAreaMulGunBallLand setAbilityOrder 2 isLinkageDisable: " + linkageDisabled);
                    setLinkageContainerVisible(!linkageDisabled);
                }
            }
        }
    }

    /**
     * Only visibility changes. Bindings stay as they are, so the float player keeps its channel
     * while it is hidden.
     */
    @Override
    public void setPipDisplay(boolean add) {
        pipMode = add;
        updateFloatContainer();
    }

    /**
     * The value is stored in every case. In gun-linked-ball mode it reaches the main player only
     * while the ball is on the main window; setUnitScaleType handles the unit gun there.
     */
    @Override
    public void setScaleType(int scaleType) {
        Logger3.i("PlayAreaMulGunBallLand setScaleType scaleType: " + scaleType);
        this.scaleType = scaleType;
        if (!GlobalBuildConfig.crashReportEnabled) {
            if (mainWinIsBallChn) mainPlayer.setScaleType(scaleType);
        } else {
            mainPlayer.setScaleType(scaleType);
        }
    }

    /**
     * Applies only in gun-linked-ball mode while the unit gun is on the main window. It then also
     * pushes the scale type to the media module.
     */
    public void setUnitScaleType(int scaleType) {
        Logger3.i("PlayAreaMulGunBallLand setUnitScaleType scaleType: " + scaleType);
        this.scaleType = scaleType;
        if (!GlobalBuildConfig.crashReportEnabled) {
            if (!mainWinIsBallChn) {
                mainPlayer.setScaleType(scaleType);
                PwSdk.PwModuleMedia.setUnitScaleType(mDevice.getDeviceId(), scaleType);
            }
        }
    }

    /**
     * Clears the record of hidden covers and shows the cover on every window. In multi-gun mode
     * that is indexes 0 to lensNum-1. In gun-linked-ball mode it is channel 0 and the unit gun
     * channel.
     */
    @Override
    public void showVideoCoverByChannelId(int cid) {
        coveredWindows.clear();
        if (GlobalBuildConfig.crashReportEnabled) {
            for (int i = 0; i < lensNum; i++) {
                setGunWindowVisible(i, true);
            }
        } else {
            setGunWindowVisible(0, true);
            setGunWindowVisible(unitGunChannelId, true);
        }
    }

    /**
     * Records cid, then hides the cover of every recorded index, so covers hidden by earlier calls
     * stay hidden. Example in multi-gun mode: calls with cid 0 and then 1 leave the main and gun1
     * covers both hidden.
     */
    @Override
    public void hideVideoCoverByChannelId(int cid) {
        super.hideVideoCoverByChannelId(cid);
        coveredWindows.put(cid, true);
        if (GlobalBuildConfig.crashReportEnabled) {
            for (int i = 0; i < lensNum; i++) {
                // SparseBooleanArray.get returns false for keys that were never put, so windows
                // that were never recorded keep their covers.
                if (BooleanUtil.isTrue(coveredWindows.get(i))) {
                    setGunWindowVisible(i, false);
                }
            }
        } else {
            if (BooleanUtil.isTrue(coveredWindows.get(0))) {
                setGunWindowVisible(0, false);
            }
            if (BooleanUtil.isTrue(coveredWindows.get(unitGunChannelId))) {
                setGunWindowVisible(unitGunChannelId, false);
            }
        }
    }

    @Override
    public void hideGunZoomTimes() {
        views.mainZoomFactorLayout.setVisibility(View.GONE);
    }

    /**
     * Window 0 is ignored. Higher indexes are forwarded only on devices with physical zoom.
     */
    @Override
    public void setMultiLensZoomValue(int winIndex, boolean enabled) {
        if (mDevice.isSupportPhysicalZoom() && winIndex > 0) {
            callOnCtrlFocusZoomUpdateValue(winIndex);
        }
    }

    /**
     * '联动封装界面' 是否显示
     */
    public boolean isLinkageContainerVisible() {
        return isVisible(views.linkageContainer);
    }

    /**
     * 启动联动界面的自动隐藏
     */
    public void startLinkageAutoHide() {
        if (timerHelper == null) {
            timerHelper = new PwRxHelper();
        }
        // The countdown runs for 3 seconds. Only the final callback, with stop true, hides the
        // overlay, and earlier ticks do nothing.
        timerHelper.startCountdownInUnit(3, PwRxHelper.TimerUnit.Second, new PwRxHelper.Callback<Long>() {
                    @Override
                    public void onCallback(boolean stop, Long tick) {
                        if (stop) {
                            setLinkageContainerVisible(false);
                        }
                    }
                }
        );
    }

    /**
     * 取消联动界面的自动隐藏
     */
    public void cancelLinkageAutoHide() {
        if (timerHelper == null) return;
        timerHelper.stopCountdown();
    }

    /**
     * 取消并清除联动动画
     */
    public void cancelLinkageAnimation() {
        // The null check makes repeated calls harmless, because the field is cleared after the
        // first cancel.
        if (linkageAnimation == null) return;
        linkageAnimation.cancel();
        linkageAnimation = null;
    }

    public void initViewData() {
        // The ball is channel 0 and the unit gun channel equals the lens count. Example: a device
        // reporting 2 lenses gives lensNum 2, unitGunChannelId 2 and a map sized 4.
        this.lensNum = unitGunChannelId = mDevice.getLensNum();
        linkageDisabled = mDevice.getMulGunLensNum() == 3 || mDevice.isLinkageDisabled();
        // Multi-gun uses mode 2. Gun-linked-ball starts in mode 0, matching mainWinIsBallChn true.
        floatShowMode = GlobalBuildConfig.crashReportEnabled ? 2 : 0;
        Logger3.i("PlayAreaMulGunBallLand initViewData lensNum: " + lensNum
                + " gunNum: " + mDevice.getMulGunLensNum()
                + " unitGunCid: " + unitGunChannelId
                + " isSupportFocus: " + mDevice.isSupportPhysicalZoom()
                + " isLinkageDisable: " + linkageDisabled
                + " floatShowMode: " + floatShowMode
                + " isMulGunSupportSwitchWin: " + GlobalBuildConfig.crashReportEnabled
        );
        // 当前是否为球机窗口画面
        mainWinIsBallChn = true;
        // Windows 0 to 4 start out showing channels 0 to 4, so the main window shows the ball and
        // gunN shows channel N. switchPlayerBindChnMap swaps only entries 0 to 4.
        windowChannelMap = new SparseIntArray(lensNum + 2);
        // 初始窗口索引与通道号一致
        windowChannelMap.put(0, 0);
        windowChannelMap.put(1, 1);
        windowChannelMap.put(2, 2);
        windowChannelMap.put(3, 3);
        windowChannelMap.put(4, 4);
        windowChannelMap.put(5, unitGunChannelId);
        // 窗口6固定为通道0
        windowChannelMap.put(6, 0);
    }

    /**
     * 显示或隐藏 联动封装界面
     */
    public void setLinkageContainerVisible(boolean isVisible) {
        Logger3.i("PlayAreaMulGunBallLand setLinkageContainerVisible -isVisible: "
                + isVisible + " mainWinIsBallChn: " + mainWinIsBallChn);
        // A request to show is overridden while the ball is on the main window. For example, a
        // call with true while mainWinIsBallChn is true still leaves the container GONE.
        views.linkageContainer.setVisibility(isVisible && !mainWinIsBallChn ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives each play-state view the cover of the channel it shows. Mode 0 puts channel 0 on the
     * main window and the unit gun on the gun float. Mode 1 reverses that and uses the ball float.
     * Any other mode uses the starting multi-gun layout, with 0 on the main window and N on gunN.
     */
    public void setCoverImage() {
        if (floatShowMode == 0) {
            views.mainPlayState.setCoverImage(deviceId, 0);
            views.gunUnitFloatPlayState.setCoverImage(deviceId, unitGunChannelId);
        } else if (floatShowMode == 1) {
            views.mainPlayState.setCoverImage(deviceId, unitGunChannelId);
            views.ballFloatPlayState.setCoverImage(deviceId, 0);
        } else {
            views.mainPlayState.setCoverImage(deviceId, 0);
            views.gun1PlayState.setCoverImage(deviceId, 1);
            views.gun2PlayState.setCoverImage(deviceId, 2);
            views.gun3PlayState.setCoverImage(deviceId, 3);
            if (mDevice.getMulGunLensNum() > 3) {
                views.gun4PlayState.setCoverImage(deviceId, 4);
            }
        }
    }

    public void setChnDisplayPixel() {
        // Display pixels are sent only in multi-gun mode.
        if (!GlobalBuildConfig.crashReportEnabled) return;
        setChnDisplayPixelAsync(new Runnable() {
                    @Override
                    public void run() {
                        // The main window size is taken from the full display metrics, not from
                        // the view's measured size.
                        DisplayMetrics displayMetrics = resolveContext(PlayAreaMulGunBallLand.this).getResources().getDisplayMetrics();
                        int mainWinWid = displayMetrics.widthPixels;
                        int mainWinHei = displayMetrics.heightPixels;
                        final int posWinHei = DensityUtil.dpToPx(resolveDisplayContext(PlayAreaMulGunBallLand.this), 64);
                        // The small windows are 64 dp high and 16:9 wide. Example: at density 3,
                        // 64 dp is 192 px, so the width is 16 * 192 / 9 = 341 px after integer
                        // division.
                        final int posWinWid = 16 * posWinHei / 9;
                        Logger3.i("PlayAreaMulGunBallLand [ChnDisplayPixel]setChnDisplayPixel - deviceId: "
                                + getDeviceIdForLog(PlayAreaMulGunBallLand.this) + " displayMetrics: " + displayMetrics + " mainWinWid: " + mainWinWid + " mainWinHei: " + mainWinHei + " smallWinWid: " + posWinWid + " smallWinHei: " + posWinHei);
                        PwModChnDisplayPixel chnDisplayPixel = new PwModChnDisplayPixel();
                        // Walks windows 0 to lensNum-1. The channel on window 0 gets the full
                        // screen size and every other mapped channel gets the small size. Channels
                        // outside 0 to 4 match no case and are not reported, and an empty result
                        // skips the SDK call.
                        for (int i = 0; i < lensNum; i++) {
                            int winMapChannelId = windowChannelMap.get(i);
                            Logger3.i("PlayAreaMulGunBallLand [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + getDeviceIdForPixelLog(PlayAreaMulGunBallLand.this) + " LOOP WIN-INDEX: " + i + " winMapChn: " + winMapChannelId);
                            switch (winMapChannelId) {
                                case 0:
                                    chnDisplayPixel.addChnPixel(0, i == 0 ? mainWinWid : posWinWid, i == 0 ? mainWinHei : posWinHei);
                                    break;
                                case 1:
                                    chnDisplayPixel.addChnPixel(1, i == 0 ? mainWinWid : posWinWid, i == 0 ? mainWinHei : posWinHei);
                                    break;
                                case 2:
                                    chnDisplayPixel.addChnPixel(2, i == 0 ? mainWinWid : posWinWid, i == 0 ? mainWinHei : posWinHei);
                                    break;
                                case 3:
                                    chnDisplayPixel.addChnPixel(3, i == 0 ? mainWinWid : posWinWid, i == 0 ? mainWinHei : posWinHei);
                                    break;
                                case 4:
                                    chnDisplayPixel.addChnPixel(4, i == 0 ? mainWinWid : posWinWid, i == 0 ? mainWinHei : posWinHei);
                                    break;
                            }
                        }
                        Logger3.i("PlayAreaMulGunBallLand [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + getDeviceIdForPixelResult(PlayAreaMulGunBallLand.this) + " chnDisplayPixel: " + chnDisplayPixel);
                        if (!chnDisplayPixel.getPixels().isEmpty()) {
                            PwSdk.PwModuleDevice.setChnDisplayPixel(getPixelUserId(PlayAreaMulGunBallLand.this), getPixelDeviceId(PlayAreaMulGunBallLand.this), chnDisplayPixel);
                        }
                    }
                }
        );
    }

    /**
     * Only flips state. Callers must call bindPlayerChannels next so that the players, floats and
     * overlay follow. Any mode other than 0 goes back to 0 with the ball on the main window.
     */
    public void switchFloatMode() {
        Logger3.i("PlayAreaMulGunBallLand switchFloatMode - switch before floatShowMode: " + floatShowMode + " mainWinIsBallChn: " + mainWinIsBallChn);
        if (floatShowMode == 0) {
            floatShowMode = 1;
            mainWinIsBallChn = false;
        } else {
            floatShowMode = 0;
            mainWinIsBallChn = true;
        }
        Logger3.i("PlayAreaMulGunBallLand switchFloatMode - switch after floatShowMode: " + floatShowMode + " mainWinIsBallChn: " + mainWinIsBallChn);
    }

    /**
     * 仅针对多枪 -> 交换主画面和另外1路的通道
     *
     * @param switchWinIndex 需要进行窗口切换的窗口索引，
     *                       取值为1~4，因为0是主窗口
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void switchPlayerBindChnMap(int switchWinIndex) {
        Logger3.i("PlayAreaMulGunBallLand switchPlayerBindChnMap - gunWinIndex: " + switchWinIndex + " isMulGunSupportSwitchWin: " + GlobalBuildConfig.crashReportEnabled);
        // Gun-linked-ball mode and indexes outside 1 to 4 return before anything changes.
        if (!GlobalBuildConfig.crashReportEnabled) return;
        if (switchWinIndex < 1 || switchWinIndex > 4) return;
        // 1. 交换窗口画面：cid 是 gunWinCid 的画面进入主窗口，原主窗口通道 mainBindChn 进入 switchWinIndex 窗口
        int gunWinCid = windowChannelMap.get(switchWinIndex);
        int mainBindChn = windowChannelMap.get(0);
        // The main window shows the ball only when channel 0 is the one moving in. Example: map
        // {0:0, 2:2} with index 2 becomes {0:2, 2:0} and mainWinIsBallChn false, and tapping
        // window 2 again swaps it back.
        mainWinIsBallChn = gunWinCid == 0;
        Logger3.i("PlayAreaMulGunBallLand switchPlayerBindChnMap - gunWinIndexChn: " + gunWinCid + " prevBallWinChn: " + mainBindChn + " mainWinIsBallChn: " + mainWinIsBallChn);
        // Both entries are written before any binding, so bindPlayerChannels and
        // setChnDisplayPixel see the finished swap.
        windowChannelMap.put(0, gunWinCid);
        windowChannelMap.put(switchWinIndex, mainBindChn);
        // 2. 通知主窗口播放通道变化
        EventBus.getDefault().post(new BusMainWinPlayChannel(gunWinCid, true));
        /* 主码流ui配置*/
        if (mainWinIsBallChn) {
            // The ball tip shows only the ball icon. A gun tip shows the gun icon next to its
            // channel number, and the small window gets the same treatment for the channel that
            // left the main window.
            views.mainLensTip.setText("");
            views.mainLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball),
                    null, null, null);
        } else {
            views.mainLensTip.setText(String.valueOf(gunWinCid));
            views.mainLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun),
                    null, null, null);
        }
        /* 子窗口ui配置*/
        switch (switchWinIndex) {
            case 1:
                if (mainBindChn == 0) {
                    views.gun1LensTip.setText("");
                    views.gun1LensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball),
                            null, null, null);
                } else {
                    views.gun1LensTip.setText(String.valueOf(mainBindChn));
                    views.gun1LensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun),
                            null, null, null);
                }
                break;
            case 2:
                if (mainBindChn == 0) {
                    views.gun2LensTip.setText("");
                    views.gun2LensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball),
                            null, null, null);
                } else {
                    views.gun2LensTip.setText(String.valueOf(mainBindChn));
                    views.gun2LensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun),
                            null, null, null);
                }
                break;
            case 3:
                if (mainBindChn == 0) {
                    views.gun3LensTip.setText("");
                    views.gun3LensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball),
                            null, null, null);
                } else {
                    views.gun3LensTip.setText(String.valueOf(mainBindChn));
                    views.gun3LensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun),
                            null, null, null);
                }
                break;
            case 4:
                if (mainBindChn == 0) {
                    views.gun4LensTip.setText("");
                    views.gun4LensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball),
                            null, null, null);
                } else {
                    views.gun4LensTip.setText(String.valueOf(mainBindChn));
                    views.gun4LensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun),
                            null, null, null);
                }
                break;
        }
        // 3.根据各窗口通道id，重新绑定播放视频
        bindPlayerChannels();
        // 4.重置缩放后，设置多枪子窗口的通道像素
        resetZoom();
        // Runs after the swap so that the full-size entry goes to the channel now on window 0.
        setChnDisplayPixel();

        // 5.主窗口是枪机的话，则隐藏画面上的伸缩变倍UI
        if (!mainWinIsBallChn) {
            // While a gun is on the main window the zoom control is hidden. When the ball returns,
            // the overlay is hidden and the control follows the device's physical zoom support.
            callOnCtrlFocusZoomVisible(false);
        } else { // 5.主窗口是球机画面的话，则隐藏联动封装界面
            setLinkageContainerVisible(false);
            callOnCtrlFocusZoomVisible(mDevice.isSupportPhysicalZoom());
        }
    }

    public void updateFloatContainer() {
        Logger3.i("PlayAreaMulGunBallLand updateFloatContainer isPip: "
                + pipMode + " floatShowMode: " + floatShowMode);
        // In gun-linked-ball mode the float shows the channel that is not on the main window: mode
        // 0 shows the gun float and mode 1 the ball float. With pipMode false both are hidden.
        // Multi-gun only toggles the whole row.
        if (!GlobalBuildConfig.crashReportEnabled) {
            if (pipMode) {
                if (floatShowMode == 0) {
                    views.ballFloatContainer.setVisibility(View.GONE);
                    views.gunUnitFloatContainer.setVisibility(View.VISIBLE);
                } else {
                    views.ballFloatContainer.setVisibility(View.VISIBLE);
                    views.gunUnitFloatContainer.setVisibility(View.GONE);
                }
            } else {
                views.ballFloatContainer.setVisibility(View.GONE);
                views.gunUnitFloatContainer.setVisibility(View.GONE);
            }
        } else {
            views.gunLinearFloatContainer.setVisibility(pipMode ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 更新联动封装界面上，联动拖动区域和准星线
     */
    public void updateLinkageDragViews(boolean shouldAllowScrollFocus) {
        Logger3.i("PlayAreaMulGunBallLand updateLinkageDragViews -isLinkageDisable: "
                + linkageDisabled + " mainWinIsBallChn: " + mainWinIsBallChn);
        // The work is posted to the container so that it runs after pending layout. With linkage
        // off or the ball on the main window, the overlay is hidden at once.
        if (!linkageDisabled && !mainWinIsBallChn) {
            views.linkageContainer.post(new PlayAreaMulGunBallLand$LinkageRunnable(this, shouldAllowScrollFocus));
        } else {
            setLinkageContainerVisible(false);
        }
    }

    /**
     * 按主画面的显示区域布局联动界面和准星线
     */
    public void layoutDisplayArea(boolean shouldAllowScrollFocus) {
        // Fits the overlay and the aim line to the area where the main video is drawn. The aim
        // line's stored size tells whether that area changed since the last call.
        PlayerDisplay surfaceDisplay = mainPlayer.getSurfaceDisplay();
        // 1.显示区域没有变化且不强制刷新的话，直接返回
        if (views.linkageAimLine.getShowWidth() == surfaceDisplay.getDisplayWidth() && views.linkageAimLine.getShowHeight() == surfaceDisplay.getDisplayHeight()
                && !shouldAllowScrollFocus) {
            // Skipped only when the size is unchanged and the caller did not force a refresh.
            // updateLinkageDragViews always forces it with true.
            return;
        }
        // 2.按画面显示区域调整联动界面位置
        views.linkageContainer.layout(0, surfaceDisplay.getDisplayY(), surfaceDisplay.getDisplayWidth(), surfaceDisplay.getDisplayY() + surfaceDisplay.getDisplayHeight());
        // 3.设置准星线的显示区域
        views.linkageAimLine.setShowArea(0, 0, surfaceDisplay.getDisplayWidth(), surfaceDisplay.getDisplayHeight());
        // 4.延迟展示准星线条
        views.linkageAimLine.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 50 ms after the container is laid out and redraws the line from the drag
                // box's position and size at that moment.
                views.linkageAimLine.setPoint(views.linkageDragLayout.getX(),
                        views.linkageDragLayout.getWidth(), views.linkageDragLayout.getY(), views.linkageDragLayout.getHeight());
            }
        }, 50);
    }

    /**
     * 按当前窗口通道映射绑定各播放器
     */
    public void bindPlayerChannels() {
        // Gun-linked-ball binds from floatShowMode and then refreshes the floats, the zoom
        // control, the zoom and the overlay. Multi-gun binds each window to its mapped channel,
        // and the caller handles zoom, pixels and the overlay, as switchPlayerBindChnMap does.
        if (!GlobalBuildConfig.crashReportEnabled) {
            if (floatShowMode == 0) {
                mainPlayer.bindDevice(deviceId, 0);
                gunUnitFloatPlayer.bindDevice(deviceId, unitGunChannelId);
            } else {
                mainPlayer.bindDevice(deviceId, unitGunChannelId);
                ballFloatPlayer.bindDevice(deviceId, 0);
            }
            updateFloatContainer();
            // The zoom control is visible in mode 0 or while the ball is in the main window, and
            // only on devices with physical zoom.
            callOnCtrlFocusZoomVisible(mDevice.isSupportPhysicalZoom() && (floatShowMode == 0 || mainWinIsBallChn));
            // Zoom is reset after every rebind in this mode, so a zoom level does not stay on the
            // main window once another channel takes its place.
            resetZoom();
            refreshLinkageVisibility();
        } else {
            mainPlayer.bindDevice(deviceId, windowChannelMap.get(0));
            gun1Player.bindDevice(deviceId, windowChannelMap.get(1));
            gun2Player.bindDevice(deviceId, windowChannelMap.get(2));
            gun3Player.bindDevice(deviceId, windowChannelMap.get(3));
            if (mDevice.getMulGunLensNum() > 3) {
                gun4Player.bindDevice(deviceId, windowChannelMap.get(4));
            }
        }
    }

    /**
     * 刷新联动的封装界面可见性
     */
    public void refreshLinkageVisibility() {
        // With linkage disabled, the overlay's visibility is left as it is.
        if (linkageDisabled) return;
        // With the ball on the main window the overlay is hidden directly. With a gun it goes
        // through updateLinkageDragViews, which posts the show and layout work.
        if (mainWinIsBallChn) {
            setLinkageContainerVisible(false);
        } else {
            updateLinkageDragViews(true);
        }
    }

    /**
     * Shows or hides a window's cover. In gun-linked-ball mode, index 0 drives both the main cover
     * and the ball float cover, and the unit gun channel drives only the gun float cover. Any
     * other index changes nothing. Multi-gun maps indexes 1 to 4 to gun1 to gun4.
     */
    public void setGunWindowVisible(int gunWinIndex, boolean isVisible) {
        if (!GlobalBuildConfig.crashReportEnabled) {
            if (gunWinIndex == 0) {
                views.mainPlayState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                views.ballFloatPlayState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            } else if (gunWinIndex == unitGunChannelId) {
                views.gunUnitFloatPlayState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        } else {
            if (gunWinIndex == 0) {
                views.mainPlayState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            } else if (gunWinIndex == 1) {
                views.gun1PlayState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            } else if (gunWinIndex == 2) {
                views.gun2PlayState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            } else if (gunWinIndex == 3) {
                views.gun3PlayState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            } else if (gunWinIndex == 4) {
                views.gun4PlayState.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void updateZoomFactorView(int winIndex, int cid, float factor) {
        Logger3.i("PlayAreaMulGunBallLand updateZoomFactorView - winIndex: " + winIndex + " cid:  " + cid + " zoomFactor:  " + factor);
        // The factor is stored for any window, but only window 0 updates the badge. Example: 2.0
        // shows the badge with BizDevice's text, and 1.0 hides it.
        zoomFactor = factor;
        if (winIndex == 0) {
            if (factor > 1) {
                views.mainZoomFactorLayout.setVisibility(View.VISIBLE);
                views.mainZoomFactorText.setText(BizDevice.toSurfaceZoomText(factor));
            } else {
                views.mainZoomFactorLayout.setVisibility(View.GONE);
            }
        }
    }
}
