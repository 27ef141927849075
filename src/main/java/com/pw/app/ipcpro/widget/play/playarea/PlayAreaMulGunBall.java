/*
 * Runs a live view for a device with one main window and three or four small gun windows. initView
 * inflates the layout, creates one PwSdkPlayerBind per window and wires the touch and drag
 * handlers. bindDeviceToSurface then binds each player to the channel that winChannelMap gives its
 * window. Double-tapping a gun window swaps its channel with the main window's, then rebinds the
 * players, resets zoom and reports per-channel display sizes. While the ball channel is in the
 * main window, each gun window can show a drag overlay; a main-looper Handler shows and hides
 * these overlays by message code, and dropping the overlay sends a PTZ position command through
 * mDelegate.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log2.Logger3;

import app.log.LogUtil;

import app.check.BooleanUtil;
import app.image.ImageLoader;
import app.image.ScaleTypeIds;
import app.country.StoragePathUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.model.bus.BusMainWinPlayChannel;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzDragFocusListenerDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;
import com.un.componentax.widget.EmptyDragShadowBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;

import org.greenrobot.eventbus.EventBus;

/**
 * Play area for a ball-plus-guns device. Window indexes run from 0 (the main window) to 4, and
 * channel numbers from 0 (ball) to 4 (gun 4); winChannelMap links the two. initView fills views
 * and the players, so most other members assume initView ran with a non-null device.
 */
@SuppressLint("ViewConstructor")
public class PlayAreaMulGunBall extends PlayArea {

    /**
     * Holds every child view of the inflated layout, grouped per window. The constructor looks
     * each one up by id from the root it is given, so the fields are only as complete as the
     * layout. The gun 4 views are looked up even on three-gun devices, where initView only makes
     * their container invisible.
     */
    public static class PlayAreaViews {

        // 球机操作窗口
        public TextureView vBallVideoView;
        // 【主窗口】控制放大倍数组件容器
        public FrameLayout vBallFocusZoomContainer;
        // 【主窗口】控制放大倍数组件
        public FocusZoomView vBallFocusZoomView;
        // 【主窗口】控制放大倍数文本提示
        public AppCompatTextView vBallFocusZoomTipText;
        // 【主窗口】引导语
        public AppCompatTextView vFocusZoomGuide;

        public ConstraintLayout topContainer;
        public ConstraintLayout gunGridRootLayout;

        public IpcPlayStateView vBallPlayStateView;

        // 球机放大倍数显示
        public ConstraintLayout vBallZoomFactorLayout;
        public AppCompatTextView vBallZoomFactorText;

        // 主枪1显示窗口
        public ConstraintLayout vGun1Container;
        public TextureView vGun1VideoView;
        public IpcPlayStateView vGun1PlayStateView;
        public ConstraintLayout vGun1ZoomFactorLayout;
        public AppCompatTextView vGun1ZoomFactorText;
        public FrameLayout vDragContainer1;
        public FrameLayout vDragLayout1;
        public AppCompatImageView vDragIcon1;
        public LottieAnimationView vClickAnim1;
        public UnitGunAimLineView vAimLine1;

        // 主枪2显示窗口
        public ConstraintLayout vGun2Container;
        public TextureView vGun2VideoView;
        public IpcPlayStateView vGun2PlayStateView;
        public ConstraintLayout vGun2ZoomFactorLayout;
        public AppCompatTextView vGun2ZoomFactorText;
        public FrameLayout vDragContainer2;
        public FrameLayout vDragLayout2;
        public AppCompatImageView vDragIcon2;
        public LottieAnimationView vClickAnim2;
        public UnitGunAimLineView vAimLine2;

        // 主枪3显示窗口
        public ConstraintLayout vGun3Container;
        public TextureView vGun3VideoView;
        public IpcPlayStateView vGun3PlayStateView;
        public ConstraintLayout vGun3ZoomFactorLayout;
        public AppCompatTextView vGun3ZoomFactorText;
        public FrameLayout vDragContainer3;
        public FrameLayout vDragLayout3;
        public AppCompatImageView vDragIcon3;
        public LottieAnimationView vClickAnim3;
        public UnitGunAimLineView vAimLine3;

        // 主枪4显示窗口
        public ConstraintLayout vGun4Container;
        public TextureView vGun4VideoView;
        public IpcPlayStateView vGun4PlayStateView;
        public ConstraintLayout vGun4ZoomFactorLayout;
        public AppCompatTextView vGun4ZoomFactorText;
        public FrameLayout vDragContainer4;
        public FrameLayout vDragLayout4;
        public AppCompatImageView vDragIcon4;
        public LottieAnimationView vClickAnim4;
        public UnitGunAimLineView vAimLine4;

        // 窗口标记: 球机/枪机
        public AppCompatTextView vBallPlayWinLensTip;
        public AppCompatTextView vGun1PlayWinLensTip;
        public AppCompatTextView vGun2PlayWinLensTip;
        public AppCompatTextView vGun3PlayWinLensTip;
        public AppCompatTextView vGun4PlayWinLensTip;

        public PlayAreaViews(@NonNull View view) {
            // Lookups are plain findViewById calls with no null checks; a missing id leaves its
            // field null until first use.
            topContainer = view.findViewById(R.id.vTopContainer);
            vBallVideoView = view.findViewById(R.id.vBallVideoView);
            vBallFocusZoomContainer = view.findViewById(R.id.vBallFocusZoomContainer);
            vBallFocusZoomView = view.findViewById(R.id.vBallFocusZoomView);
            vBallFocusZoomTipText = view.findViewById(R.id.vBallFocusZoomTipText);
            vFocusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);

            gunGridRootLayout = view.findViewById(R.id.vGunGridRootLayout);

            vBallPlayStateView = view.findViewById(R.id.vBallPlayStateView);
            vBallZoomFactorLayout = view.findViewById(R.id.vBallZoomFactorLayout);
            vBallZoomFactorText = view.findViewById(R.id.vBallZoomFactorText);

            vGun1Container = view.findViewById(R.id.vGun1Container);
            vGun1VideoView = view.findViewById(R.id.vGun1VideoView);
            vGun1ZoomFactorLayout = view.findViewById(R.id.vGun1ZoomFactorLayout);
            vGun1ZoomFactorText = view.findViewById(R.id.vGun1ZoomFactorText);
            vGun1PlayStateView = view.findViewById(R.id.vGun1PlayStateView);
            vDragContainer1 = view.findViewById(R.id.vDragContainer1);
            vDragLayout1 = view.findViewById(R.id.vDragLayout1);
            vDragIcon1 = view.findViewById(R.id.vDragIcon1);
            vClickAnim1 = view.findViewById(R.id.vClickAnim1);
            vAimLine1 = view.findViewById(R.id.vAimLine1);

            vGun2Container = view.findViewById(R.id.vGun2Container);
            vGun2VideoView = view.findViewById(R.id.vGun2VideoView);
            vGun2ZoomFactorLayout = view.findViewById(R.id.vGun2ZoomFactorLayout);
            vGun2ZoomFactorText = view.findViewById(R.id.vGun2ZoomFactorText);
            vGun2PlayStateView = view.findViewById(R.id.vGun2PlayStateView);
            vDragContainer2 = view.findViewById(R.id.vDragContainer2);
            vDragLayout2 = view.findViewById(R.id.vDragLayout2);
            vDragIcon2 = view.findViewById(R.id.vDragIcon2);
            vClickAnim2 = view.findViewById(R.id.vClickAnim2);
            vAimLine2 = view.findViewById(R.id.vAimLine2);

            vGun3Container = view.findViewById(R.id.vGun3Container);
            vGun3VideoView = view.findViewById(R.id.vGun3VideoView);
            vGun3ZoomFactorLayout = view.findViewById(R.id.vGun3ZoomFactorLayout);
            vGun3ZoomFactorText = view.findViewById(R.id.vGun3ZoomFactorText);
            vGun3PlayStateView = view.findViewById(R.id.vGun3PlayStateView);
            vDragContainer3 = view.findViewById(R.id.vDragContainer3);
            vDragLayout3 = view.findViewById(R.id.vDragLayout3);
            vDragIcon3 = view.findViewById(R.id.vDragIcon3);
            vClickAnim3 = view.findViewById(R.id.vClickAnim3);
            vAimLine3 = view.findViewById(R.id.vAimLine3);

            vGun4Container = view.findViewById(R.id.vGun4Container);
            vGun4VideoView = view.findViewById(R.id.vGun4VideoView);
            vGun4ZoomFactorLayout = view.findViewById(R.id.vGun4ZoomFactorLayout);
            vGun4ZoomFactorText = view.findViewById(R.id.vGun4ZoomFactorText);
            vGun4PlayStateView = view.findViewById(R.id.vGun4PlayStateView);
            vDragContainer4 = view.findViewById(R.id.vDragContainer4);
            vDragLayout4 = view.findViewById(R.id.vDragLayout4);
            vDragIcon4 = view.findViewById(R.id.vDragIcon4);
            vClickAnim4 = view.findViewById(R.id.vClickAnim4);
            vAimLine4 = view.findViewById(R.id.vAimLine4);

            vBallPlayWinLensTip = view.findViewById(R.id.vBallPlayWinLensTip);
            vGun1PlayWinLensTip = view.findViewById(R.id.vGun1PlayWinLensTip);
            vGun2PlayWinLensTip = view.findViewById(R.id.vGun2PlayWinLensTip);
            vGun3PlayWinLensTip = view.findViewById(R.id.vGun3PlayWinLensTip);
            vGun4PlayWinLensTip = view.findViewById(R.id.vGun4PlayWinLensTip);
        }
    }


    /*已隐藏播放状态层的通道*/
    public SparseBooleanArray _hiddenCoverChannels = new SparseBooleanArray(5);

    public PlayAreaViews views;
    // 主窗口播放器
    public PwSdkPlayerBind ballPlayer;
    // 枪1窗口播放器
    public PwSdkPlayerBind gun1Player;
    // 枪2窗口播放器
    public PwSdkPlayerBind gun2Player;
    /**
     * Created only when the device has more than three guns, so it stays null on three-gun
     * devices; every use of it below is guarded by the same gun-count check.
     */
    public PwSdkPlayerBind gun3Player;
    public PwSdkPlayerBind gun4Player;

    // 镜头数
    public int lensCount;
    // 窗口索引 -> 播放通道
    public SparseIntArray winChannelMap;
    // 当前主窗口播放的是否球机
    public boolean mainWinIsBall = true;

    // 球枪联动是否禁用
    public boolean linkageDisabled;
    /**
     * Created lazily on the main looper by initMessageHandler. Codes 1+winIndex show an overlay
     * and 16+winIndex hide one, so show and hide for the same window can be cancelled
     * independently.
     */
    public Handler messageHandler;

    // [主窗口]引导层
    public ViewGroup guideGroupRootLayout;
    /**
     * Guide step. It starts at 0, moves to 1 after the tap guide is clicked, and is set to -1 once
     * the sequence ends. A negative value makes checkShowGuideGroup return at once, so the guide
     * never reappears unless something resets this field.
     */
    public int guideGroupCheckIndex;

    // 用户是否拖动过缩放滑块
    public boolean userZoomed = false;

    /**
     * All setup beyond the base class happens later in initView, which the base class or caller is
     * expected to invoke.
     */
    public PlayAreaMulGunBall(@NonNull Context context, ViewGroup parent, PwDeviceBase pwDevice) {
        super(context, parent, pwDevice);
        Logger3.debug("PlayAreaMulGunBall PlayAreaMulGunBall call");
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        // The main window's surface is returned even after a switch, because the view stays the
        // same and only its player's channel changes.
        return views.vBallVideoView;
    }

    /**
     * 按 guideGroupCheckIndex 逐步显示引导层
     * @see #guideGroupCheckIndex
     */
    public void checkShowGuideGroup() {
        // Walks the guide one step per call, recursing to skip a step whose layout is absent. With
        // GlobalBuildConfig.crashReportEnabled, step 0 shows the tap-to-switch guide and step 1
        // the drag-linkage guide, each with the channel 1 thumbnail as cover. Step 2 keeps the
        // root visible, and any other step ends the guide with -1. Without that flag, only steps 1
        // and 2 keep the root visible and no inner guide layout is shown.
        if (mContext == null) {
            return;
        }
        if (guideGroupRootLayout == null) {
            Logger3.error("PlayAreaMulGunBall checkShowGuideGroup - vGuideGroupRootLayout is null");
            return;
        }
        Logger3.debug("PlayAreaMulGunBall checkShowGuideGroup - guideGroupCheckIndex: "
                + guideGroupCheckIndex);

        // A negative index means the guide already finished; returning before touching visibility
        // leaves the root as it was last set.
        if (guideGroupCheckIndex < 0) {
            return;
        }
        // 枪1 播放状态层可见时不显示引导
        final boolean somePlayerPlaying = isVisible(views.vGun1PlayStateView);
        if (somePlayerPlaying) {
            guideGroupRootLayout.setVisibility(View.GONE);
            return;
        }

        guideGroupRootLayout.setVisibility(View.VISIBLE);
        ConstraintLayout tapGuideLayout = null;

        if (GlobalBuildConfig.crashReportEnabled) {
            ImageView tapCoverIv;
            ImageView dragCoverIv;

            if (guideGroupCheckIndex == 0) {
                tapGuideLayout = guideGroupRootLayout.findViewById(R.id.vMulGunTapSwitchWinGuideLayout);
                tapCoverIv = guideGroupRootLayout.findViewById(R.id.vMulGunTapSwitchWinGuideCoverIv);

                // If the layout does not contain the tap guide, step 1 is tried immediately. For
                // example, with no tap layout and a present drag layout, one call ends up showing
                // the drag guide.
                if (tapGuideLayout == null) {
                    guideGroupCheckIndex++;
                    checkShowGuideGroup();
                    return;
                }

                tapGuideLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlWithPlaceholder(mContext, tapCoverIv,
                        ScaleTypeIds.CENTER_CROP_TYPE, StoragePathUtil.getDeviceThumbnailFile(
                                mContext, AppClient.getInstance().getUserName(), deviceId,1),
                        R.drawable.thumbnail_device);

            } else if (guideGroupCheckIndex == 1) {
                ConstraintLayout dragGuideLayout = guideGroupRootLayout.findViewById(R.id.vMulGunDragLinkageGuideLayout);
                dragCoverIv = guideGroupRootLayout.findViewById(R.id.vMulGunDragLinkageGuideCoverIv);

                if (dragGuideLayout == null) {
                    guideGroupCheckIndex++;
                    checkShowGuideGroup();
                    return;
                }

                dragGuideLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadUrlWithPlaceholder(mContext, dragCoverIv,
                        ScaleTypeIds.CENTER_CROP_TYPE, StoragePathUtil.getDeviceThumbnailFile(
                                mContext, AppClient.getInstance().getUserName(), deviceId,1),
                        R.drawable.thumbnail_device);

            } else if (guideGroupCheckIndex != 2) {
                guideGroupCheckIndex = -1;
                guideGroupRootLayout.setVisibility(View.GONE);
                return;
            }

        } else {
            // For example, step 0 on this path goes straight to -1 with the root hidden, so the
            // tap guide is never shown when switching windows is not enabled.
            if (guideGroupCheckIndex != 1 && guideGroupCheckIndex != 2) {
                guideGroupCheckIndex = -1;
                guideGroupRootLayout.setVisibility(View.GONE);
                return;
            }
        }

        // Captured in a final local so the click listener can hide it; it is non-null whenever the
        // listener was installed at step 0.
        ConstraintLayout finalTapGuideLayout = tapGuideLayout;
        // A fresh listener replaces any previous one on each call. Only a click at step 0
        // advances: it hides the tap guide and re-enters to show step 1. Clicks at other steps are
        // swallowed with no effect.
        guideGroupRootLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // 仅点击切换窗口引导可进入下一步
                if (GlobalBuildConfig.crashReportEnabled && guideGroupCheckIndex == 0) {
                    guideGroupCheckIndex++;
                    finalTapGuideLayout.setVisibility(View.GONE);
                    checkShowGuideGroup();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public void initMessageHandler() {
        // Idempotent: a second call keeps the existing handler, so messages already queued are not
        // lost.
        if (messageHandler == null) {
            messageHandler = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    final int what = msg.what;

                    // 1..8: 显示拖动容器, 16..23: 隐藏拖动容器
                    if (what >= 1 && what < 9) {
                        updateDragContainerVisible(what - 1, true);
                    } else if (what >= 16 && what < 24) {
                        updateDragContainerVisible(what - 16, false);
                    }

                }
            };
        }
    }

    public void initViewData() {
        // Called from initView before views exist, so it only reads the device and prepares state,
        // not views.
        lensCount = mDevice.getLensNum();
        mainWinIsBall = true;

        // Three-gun devices are always treated as linkage disabled here, regardless of the device
        // flag.
        linkageDisabled = mDevice.getMulGunLensNum() == 3 || mDevice.isLinkageDisabled();

        Logger3.debug("PlayAreaMulGunBall initViewData lensNum: " + lensCount + " gunNum: " +
                mDevice.getMulGunLensNum() + " isSupportFocus: " + mDevice.isSupportPhysicalZoom() +
                " isLinkageDisable: " + linkageDisabled + " isMulGunSupportSwitchWin: " +
                GlobalBuildConfig.crashReportEnabled);

        initMessageHandler();

        // All five windows are mapped even when the device has fewer lenses. The capacity argument
        // only sizes the array, so window 4 still maps to channel 4 on a three-gun device.
        winChannelMap = new SparseIntArray(lensCount);
        winChannelMap.put(0, 0);
        winChannelMap.put(1, 1); // 枪1
        winChannelMap.put(2, 2); // 枪2
        winChannelMap.put(3, 3); // 枪3
        winChannelMap.put(4, 4); // 枪4
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initTouchListeners() {

        views.vBallVideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, ballPlayer, new PlayAreaSurfaceEventTouchDelegate() {
            @Override
            public void onSingleClickTap(View v, MotionEvent event) {
                // 收起控制放大倍数组件
                if (mDevice.isSupportPhysicalZoom()
                        && isVisible(views.topContainer)
                ) {
                    views.vBallFocusZoomView.foldZoomRuler();
                }
            }

            @Override
            public void onUpdateZoomTimes(int cid, float zoomVal) {
                updateZoomFactorView(0, cid, zoomVal);
            }
        }));


        views.vGun1VideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gun1Player, new PlayAreaSurfaceEventTouchDelegate() {
            @Override
            public void onUpdateZoomTimes(int cid, float zoomVal) {
                updateZoomFactorView(1, cid, zoomVal);
            }

            @Override
            public void onActionUpEvent(View v, MotionEvent event) {
                // Releasing a touch on a gun window re-shows its drag overlay for 3 seconds;
                // updateDragContainerVisible may still refuse if linkage is disabled or the gun is
                // zoomed.
                if (mainWinIsBall) {
                    // 球机主窗口时才显示拖动容器
                    showDragContainerDelayed(1, 3000);
                }
            }

            @Override
            public void onDoubleTap(View v, MotionEvent event) {
                // 播放状态层可见时不切换主窗口
                if (isVisible(views.vBallPlayStateView)
                        || isVisible(views.vGun1PlayStateView)
                ) {
                    return;
                }
                switchGunWindow(1);
            }

            @Override
            public void onSingleClickTap(View v, MotionEvent event) {
            }
        }));
        views.vGun2VideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gun2Player, new PlayAreaSurfaceEventTouchDelegate() {
            @Override
            public void onUpdateZoomTimes(int cid, float zoomVal) {
                updateZoomFactorView(2, cid, zoomVal);
            }

            @Override
            public void onActionUpEvent(View v, MotionEvent event) {
                if (mainWinIsBall) {
                    // 球机主窗口时才显示拖动容器
                    showDragContainerDelayed(2, 3000);
                }
            }

            @Override
            public void onDoubleTap(View v, MotionEvent event) {
                // 播放状态层可见时不切换主窗口
                if (isVisible(views.vBallPlayStateView)
                        || isVisible(views.vGun2PlayStateView)
                ) {
                    return;
                }
                switchGunWindow(2);

            }

            @Override
            public void onSingleClickTap(View v, MotionEvent event) {
            }
        }));
        views.vGun3VideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gun3Player, new PlayAreaSurfaceEventTouchDelegate() {
            @Override
            public void onUpdateZoomTimes(int cid, float zoomVal) {
                updateZoomFactorView(3, cid, zoomVal);
            }

            @Override
            public void onActionUpEvent(View v, MotionEvent event) {
                if (mainWinIsBall) {
                    // 球机主窗口时才显示拖动容器
                    showDragContainerDelayed(3, 3000);
                }
            }

            @Override
            public void onDoubleTap(View v, MotionEvent event) {
                // 播放状态层可见时不切换主窗口
                if (isVisible(views.vBallPlayStateView)
                        || isVisible(views.vGun3PlayStateView)
                ) {
                    return;
                }
                switchGunWindow(3);
            }

            @Override
            public void onSingleClickTap(View v, MotionEvent event) {
            }
        }));

        // Gun 4 gets touch handling only on devices with more than three guns, so
        // switchGunWindow(4) cannot be reached from a tap on three-gun devices.
        if (mDevice.getMulGunLensNum() > 3) {
            views.vGun4VideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gun4Player, new PlayAreaSurfaceEventTouchDelegate() {
                @Override
                public void onUpdateZoomTimes(int cid, float zoomVal) {
                    updateZoomFactorView(4, cid, zoomVal);
                }

                @Override
                public void onActionUpEvent(View v, MotionEvent event) {
                    if (mainWinIsBall) {
                        // 球机主窗口时才显示拖动容器
                        showDragContainerDelayed(4, 3000);
                    }
                }

                @Override
                public void onDoubleTap(View v, MotionEvent event) {
                    // 播放状态层可见时不切换主窗口
                    if (isVisible(views.vBallPlayStateView)
                            || isVisible(views.vGun4PlayStateView)
                    ) {
                        return;
                    }
                    switchGunWindow(4);
                }

                @Override
                public void onSingleClickTap(View v, MotionEvent event) {

                }
            }));
        }

        // Each tag is distinct so the drag listener of each container reacts only to drags its own
        // icon started, even though all containers receive drag events.
        setDragPtzPixelMoveEvent(1, views.vDragContainer1, views.vAimLine1, views.vDragLayout1,
                views.vDragIcon1, views.vClickAnim1, gun1Player, "STATE_DRAG_PTZ_MOVE_BY_GUN_1");
        setDragPtzPixelMoveEvent(2, views.vDragContainer2, views.vAimLine2, views.vDragLayout2,
                views.vDragIcon2, views.vClickAnim2, gun2Player, "STATE_DRAG_PTZ_MOVE_BY_GUN_2");
        setDragPtzPixelMoveEvent(3, views.vDragContainer3, views.vAimLine3, views.vDragLayout3,
                views.vDragIcon3, views.vClickAnim3, gun3Player, "STATE_DRAG_PTZ_MOVE_BY_GUN_3");
        setDragPtzPixelMoveEvent(4, views.vDragContainer4, views.vAimLine4, views.vDragLayout4,
                views.vDragIcon4, views.vClickAnim4, gun4Player, "STATE_DRAG_PTZ_MOVE_BY_GUN_4");

        // Listener for the main window's zoom ruler. It hides the zoom tip when the ruler folds or
        // expands, and on release after a change it marks userZoomed and reports the value to
        // mDelegate with 0 as the last argument.
        views.vBallFocusZoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                Logger3.debug("PlayAreaMulGunBall [FocusZoomView] onZoomRulerStateChange - isExpand: " + isExpand);
                views.vBallFocusZoomTipText.setVisibility(View.GONE);
            }

            @Override
            public void onHandUpSlideZoom(boolean isChange, int zoomVal) {
                Logger3.debug("PlayAreaMulGunBall [FocusZoomView] onHandUpZoom - isChange: " +
                        isChange + " zoomVal: " + zoomVal);
                // An unchanged release leaves userZoomed alone, so simply touching the slider does
                // not block later device updates.
                if (isChange) {
                    userZoomed = true;
                    if (mDelegate != null) {
                        mDelegate.onMultiLensZoomChanged(deviceId, zoomVal, 0);
                    }
                }
            }

            @Override
            public void onHandDownSlide() {
                Logger3.debug("PlayAreaMulGunBall [FocusZoomView] onHandDownSlide");
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoomVal) {
                Logger3.debug("PlayAreaMulGunBall [FocusZoomView] onSlidingZoomChange - zoomVal: " +
                        zoomVal);

                // The 1-second hide is posted only when the tip becomes visible, so continuous
                // sliding does not extend it. For example, a slide lasting 3 seconds shows the tip
                // for the first second, then re-shows it on the next change after that.
                if (!isVisible(views.vBallFocusZoomTipText)) {
                    views.vBallFocusZoomTipText.setVisibility(View.VISIBLE);
                    views.vBallFocusZoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            views.vBallFocusZoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000);
                }

                // 底部提示显示放大x 倍数
                views.vBallFocusZoomTipText.setText(zoomVal + "x");
            }
        });
    }

    /**
     * Removing any pending hide first keeps at most one hide queued per window, so a new delay
     * replaces rather than adds to the old one. A delay of 0 still goes through the queue, so the
     * hide runs after the current event finishes.
     */
    public void scheduleHideDragContainer(int winIndex, long delay) {
        final int index = 16 + winIndex;
        messageHandler.removeMessages(index);
        if (delay > 0) {
            messageHandler.sendEmptyMessageDelayed(index, delay);
        } else {
            messageHandler.sendEmptyMessage(index);
        }
    }

    /**
     * @param winIndex 窗口 0-4
     */
    public void showDragContainerDelayed(int winIndex, long delay) {
        messageHandler.removeMessages(16 + winIndex);
        messageHandler.sendEmptyMessage(1 + winIndex);
        if (delay > 0) {
            scheduleHideDragContainer(winIndex, delay);
        }
    }

    /**
     * UI 显示上的窗口 : 0 - 主窗口, 1 - 4 - 小窗口(4 限4枪及以上)
     * 播放器的通道: 0 - 球机, 1 - 枪1, 2 - 枪2, 3 - 枪3, 4 - 枪4
     *
     * 切换时交换主窗口与所点窗口的通道, 例如切换枪2 作为主窗口:
     * 枪2              主窗口(原)    枪1
     * chn: 2         chn: 0      chn: 1
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void switchGunWindow(int gunWinIndex) {
        Logger3.debug("PlayAreaMulGunBall updateSwitchPlayerBindChnMap - gunWinIndex: " + gunWinIndex +
                " isMulGunSupportSwitchWin: " + GlobalBuildConfig.crashReportEnabled);
        // Switching is available only when GlobalBuildConfig.crashReportEnabled is true; otherwise
        // double taps are no-ops.
        if (!GlobalBuildConfig.crashReportEnabled) {
            return;
        }
        if (gunWinIndex < 1 || gunWinIndex > 4) {
            return;
        }

        // Worked example starting from identity, double-tap window 2: gunWinIndexChn=2,
        // prevBallWinChn=0, so mainWinIsBall=false and the map becomes {0:2, 2:0}. Double-tapping
        // window 2 again reads channel 0 and restores the map. Double-tapping window 1 while gun 2
        // is main gives {0:1, 1:2, 2:0}.
        final int gunWinIndexChn = winChannelMap.get(gunWinIndex);
        final int prevBallWinChn = winChannelMap.get(0);
        // Computed from the incoming channel before the map changes: the main window shows the
        // ball only if the tapped window was showing it.
        mainWinIsBall = (gunWinIndexChn == 0);

        Logger3.debug("PlayAreaMulGunBall updateSwitchPlayerBindChnMap - gunWinIndexChn: " + gunWinIndexChn +
                " prevBallWinChn: " + prevBallWinChn + " mainWinIsBallChn: " + mainWinIsBall);

        winChannelMap.put(0, gunWinIndexChn);
        winChannelMap.put(gunWinIndex, prevBallWinChn);

        // Subscribers learn the new main window channel; the boolean's meaning is defined by
        // BusMainWinPlayChannel.
        EventBus.getDefault().post(new BusMainWinPlayChannel(gunWinIndexChn, true));

        if (mainWinIsBall) {
            // 当前窗口是球机，文本提示为球机
            views.vBallPlayWinLensTip.setText("");
            views.vBallPlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
        } else {
            // 当前窗口是枪机，文本提示为枪1-4
            views.vBallPlayWinLensTip.setText(String.valueOf(gunWinIndexChn));
            views.vBallPlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
        }

        // Only the tapped window's label changes, because it is the only small window whose
        // channel moved. It now shows the main window's former channel, with a ball icon for
        // channel 0 and otherwise a gun icon plus the channel number.
        switch (gunWinIndex) {
            case 1:
                if (prevBallWinChn == 0) {
                    // 该窗口播放球机，文本提示为空
                    views.vGun1PlayWinLensTip.setText("");
                    views.vGun1PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    // 该窗口播放枪机，文本提示为通道号
                    views.vGun1PlayWinLensTip.setText(String.valueOf(prevBallWinChn));
                    views.vGun1PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                }
                break;
            case 2:
                if (prevBallWinChn == 0) {
                    // 该窗口播放球机，文本提示为空
                    views.vGun2PlayWinLensTip.setText("");
                    views.vGun2PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    // 该窗口播放枪机，文本提示为通道号
                    views.vGun2PlayWinLensTip.setText(String.valueOf(prevBallWinChn));
                    views.vGun2PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                }
                break;
            case 3:
                if (prevBallWinChn == 0) {
                    // 该窗口播放球机，文本提示为空
                    views.vGun3PlayWinLensTip.setText("");
                    views.vGun3PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    // 该窗口播放枪机，文本提示为通道号
                    views.vGun3PlayWinLensTip.setText(String.valueOf(prevBallWinChn));
                    views.vGun3PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                }
                break;
            case 4:
                if (prevBallWinChn == 0) {
                    // 该窗口播放球机，文本提示为空
                    views.vGun4PlayWinLensTip.setText("");
                    views.vGun4PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    // 该窗口播放枪机，文本提示为通道号
                    views.vGun4PlayWinLensTip.setText(String.valueOf(prevBallWinChn));
                    views.vGun4PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                }
                break;

        }

        // Order matters. Players are rebound first so they follow the swapped map. Zoom is then
        // reset so no magnification carries over to a different channel, and display sizes are
        // re-sent from the new map.
        bindPlayersToDevice();
        resetZoom();
        setChnDisplayPixel();

        if (mainWinIsBall) {
            // 球机主窗口，按设备能力显示放大控件
            views.vBallFocusZoomContainer.setVisibility(
                    mDevice.isSupportPhysicalZoom() ? View.VISIBLE : View.GONE
            );
        } else {
            // 枪机主窗口，隐藏拖动容器与放大控件
            updateAllDragContainersVisible(false);
            views.vBallFocusZoomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the drag overlay of gun window index (1 to 4); any other index, including 0,
     * has no container and returns. Despite its name, zoomCheck is the requested visibility. A
     * show is honoured only while linkage is enabled, the ball is in the main window and the
     * window's player is not zoomed in.
     */
    public void updateDragContainerVisible(int index, boolean zoomCheck) {
        Logger3.debug("PlayAreaMulGunBall updateDragContainerVisible - index: " + index + " postShow:  " +
                zoomCheck + " mainWinIsBallChn:  " + mainWinIsBall);
        // Queued handler messages can arrive after the device is gone, so a null device ends the
        // call without touching views.
        if (mDevice == null) {
            return;
        }

        FrameLayout dragContainer = null;
        PwSdkPlayer player = null;

        switch (index) {
            case 1:
                dragContainer = views.vDragContainer1;
                // Players are chosen by window, so the zoom read below is that of whatever channel
                // the window currently plays.
                player = gun1Player;
                break;
            case 2:
                dragContainer = views.vDragContainer2;
                player = gun2Player;
                break;
            case 3:
                dragContainer = views.vDragContainer3;
                player = gun3Player;
                break;
            case 4:
                dragContainer = views.vDragContainer4;
                player = gun4Player;
                break;
        }

        if (dragContainer ==  null) {
            return;
        }
        // No drag container is shown while linkage is disabled (always so on three-gun devices),
        // whatever the caller asked for.
        if (linkageDisabled) {
            zoomCheck = false;
        }
        // 三镜头设备、不要求显示或当前主窗口为枪机时隐藏
        if (!zoomCheck
                || !mainWinIsBall) {
            dragContainer.setVisibility(View.GONE);
            return;
        }

        // A zoom of 0 or exactly 1.0 counts as not zoomed. For example, 2.5 returns here without
        // changing visibility, so an overlay already hidden by the zoom stays hidden and one still
        // showing is left as it is.
        if (player != null) {
            final float zoomVal = player.getZoomTimes();
            // 枪机已放大时不显示
            if (zoomVal > 0 && Float.compare(zoomVal, 1.0f) != 0) {
                return;
            }
        }

        dragContainer.setVisibility(View.VISIBLE);
    }

    /**
     * @param zoomCheck false 时隐藏所有拖动容器
     */
    public void updateAllDragContainersVisible(boolean zoomCheck) {
        // Passing false, or linkage being disabled, hides all overlays; true asks each window to
        // show, subject to the checks in updateDragContainerVisible. Window 4 is skipped on
        // devices with three or fewer guns.
        if (linkageDisabled || !zoomCheck) {
            updateDragContainerVisible(1, false);
            updateDragContainerVisible(2, false);
            updateDragContainerVisible(3, false);
            if (mDevice != null && mDevice.getMulGunLensNum() > 3) {
                updateDragContainerVisible(4, false);
            }
        } else {
            updateDragContainerVisible(1, true);
            updateDragContainerVisible(2, true);
            updateDragContainerVisible(3, true);
            if (mDevice != null && mDevice.getMulGunLensNum() > 3) {
                updateDragContainerVisible(4, true);
            }
        }
    }

    /**
     * Each window's player is bound to the channel its window holds in winChannelMap, so after a
     * switch the same TextureView plays a different channel. Players must exist and mDevice must
     * be non-null.
     */
    public void bindPlayersToDevice() {
        // 各窗口绑定映射表中对应的通道
        ballPlayer.bindDevice(deviceId, winChannelMap.get(0));
        gun1Player.bindDevice(deviceId, winChannelMap.get(1));

        gun2Player.bindDevice(deviceId, winChannelMap.get(2));
        gun3Player.bindDevice(deviceId, winChannelMap.get(3));

        if (mDevice.getMulGunLensNum() > 3) {
            gun4Player.bindDevice(deviceId, winChannelMap.get(4));
        }
    }

    /**
     * Index is a window index; values outside 0..4 are ignored. GONE is used rather than INVISIBLE
     * for the layer.
     */
    public void setPlayStateVisible(int index, boolean visible) {
        switch (index) {
            case 0:
                views.vBallPlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case 1:
                views.vGun1PlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case 2:
                views.vGun2PlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case 3:
                views.vGun3PlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            case 4:
                views.vGun4PlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * 更新视频窗口显示的倍数，以及父容器的显示状态
     * @param winIndex 画面的窗口位置
     * @param cid 通道
     * @param zoomFactor 放大倍率
     */
    public void updateZoomFactorView(int winIndex, int cid, float zoomFactor) {
        // Called from each window's touch handler with the window index it was created for; cid is
        // only logged. A factor above 1 shows that window's badge, while 1 or below hides it.
        Logger3.debug("PlayAreaMulGunBall updateZoomFactorView - winIndex: " +
                winIndex + " cid:  " + cid + " zoomFactor:  " + zoomFactor);

        switch (winIndex) {
            case 0:
                if (zoomFactor > 1) {
                    views.vBallZoomFactorLayout.setVisibility(View.VISIBLE);
                    views.vBallZoomFactorText.setText(BizDevice.toSurfaceZoomText(zoomFactor));
                } else {
                    views.vBallZoomFactorLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (zoomFactor > 1) {
                    views.vGun1ZoomFactorLayout.setVisibility(View.VISIBLE);
                    views.vGun1ZoomFactorText.setText(BizDevice.toSurfaceZoomText(zoomFactor));
                    // 枪机放大时立即隐藏拖动容器
                    scheduleHideDragContainer(1, 0);
                } else {
                    views.vGun1ZoomFactorLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (zoomFactor > 1) {
                    views.vGun2ZoomFactorLayout.setVisibility(View.VISIBLE);
                    views.vGun2ZoomFactorText.setText(BizDevice.toSurfaceZoomText(zoomFactor));
                    // 枪机放大时立即隐藏拖动容器
                    scheduleHideDragContainer(2, 0);
                } else {
                    views.vGun2ZoomFactorLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (zoomFactor > 1) {
                    views.vGun3ZoomFactorLayout.setVisibility(View.VISIBLE);
                    views.vGun3ZoomFactorText.setText(BizDevice.toSurfaceZoomText(zoomFactor));
                    // 枪机放大时立即隐藏拖动容器
                    scheduleHideDragContainer(3, 0);
                } else {
                    views.vGun3ZoomFactorLayout.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (zoomFactor > 1) {
                    views.vGun4ZoomFactorLayout.setVisibility(View.VISIBLE);
                    views.vGun4ZoomFactorText.setText(BizDevice.toSurfaceZoomText(zoomFactor));
                    // 枪机放大时立即隐藏拖动容器
                    scheduleHideDragContainer(4, 0);
                } else {
                    views.vGun4ZoomFactorLayout.setVisibility(View.GONE);
                }
                break;
        }

        // For window 0 this posts messages that updateDragContainerVisible ignores, because the
        // main window has no drag container. A zoomed gun keeps its immediate hide.
        if (mainWinIsBall && zoomFactor <= 1) {
            showDragContainerDelayed(winIndex, 3000);
        }
    }

    /**
     * Inflates the layout into container after clearing its children, then builds views, players
     * and listeners. It returns early with a view but no players or views when mContext or mDevice
     * is null, and later calls would then find those fields null.
     */
    @Override
    public View initView(Context context, ViewGroup container) {
        Logger3.debug("PlayAreaMulGunBall initView call");
        if (mContext == null) {
            Logger3.debug("PlayAreaMulGunBall initView mContext is null");
            return mView;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        mView = inflater.inflate(R.layout.layout_page_playarea_mul_gun_ball, container, false);
        container.removeAllViews();
        container.addView(mView);

        if (mDevice == null) {
            Logger3.debug("PlayAreaMulGunBall initView pwDevice is null");
            return mView;
        }

        // Run before the players are created so messageHandler exists before any touch listener
        // can post to it.
        initViewData();

        views = new PlayAreaViews(mView);

        // 球机
        ballPlayer = new PwSdkPlayerBind();
        // Each player acts as the SurfaceTextureListener of its TextureView, so it receives the
        // surface when the view becomes available.
        ballPlayer.setScaleType(1);
        views.vBallVideoView.setSurfaceTextureListener(ballPlayer);

        // 主枪机1
        gun1Player = new PwSdkPlayerBind();
        gun1Player.setScaleType(1);
        views.vGun1VideoView.setSurfaceTextureListener(gun1Player);

        // 主枪机2
        gun2Player = new PwSdkPlayerBind();
        gun2Player.setScaleType(1);
        views.vGun2VideoView.setSurfaceTextureListener(gun2Player);

        // 主枪机3
        gun3Player = new PwSdkPlayerBind();
        gun3Player.setScaleType(1);
        views.vGun3VideoView.setSurfaceTextureListener(gun3Player);

        // 主枪机4
        if (mDevice.getMulGunLensNum() > 3) {
            views.vGun4Container.setVisibility(View.VISIBLE);
            gun4Player = new PwSdkPlayerBind();
            gun4Player.setScaleType(1);
            views.vGun4VideoView.setSurfaceTextureListener(gun4Player);
        } else {
            // INVISIBLE keeps the fourth slot's space in the layout so the grid stays the same
            // shape on three-gun devices.
            views.vGun4Container.setVisibility(View.INVISIBLE);
        }

        // 【主窗口】默认显示 缩放控件
        views.vBallFocusZoomContainer.setVisibility(
                mDevice.isSupportPhysicalZoom() ? View.VISIBLE : View.GONE
        );

        // The slider range follows the device: 20x devices use the triple-lens mode and other
        // physical-zoom devices the double-lens 10x mode.
        if (mDevice.isSupportPhysicalZoom()) {
            if (mDevice.isSupportTwentyPhysicZoom()) {
                views.vBallFocusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20);
            } else {
                views.vBallFocusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
            }
        }

        initTouchListeners();

        return mView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (messageHandler != null) {
            // Dropping every queued show/hide message stops visibility updates from running on a
            // detached view tree.
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Rebinding uses the current winChannelMap, so a swapped layout survives a rebind.
     */
    @Override
    public void rebindPlayer() {
        bindPlayersToDevice();
    }

    @Override
    public void resetZoom() {
        Logger3.debug("PlayAreaMulGunBall resetZoom call");
        ballPlayer.resetZoom();
        gun1Player.resetZoom();
        gun2Player.resetZoom();
        gun3Player.resetZoom();
        if (mDevice.getMulGunLensNum() > 3) {
            gun4Player.resetZoom();
        }
        hideGunZoomTimes();
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // channelId is not used: all recorded hidden channels are forgotten and the play-state
        // layer of every window from 0 to lensCount-1 is shown again.
        _hiddenCoverChannels.clear();
        for (int i = 0; i < lensCount; i++) {
            setPlayStateVisible(i, true);
        }
    }

    /**
     * 记录已隐藏的通道，并隐藏对应窗口的播放状态层
     * @param channelId channel
     */
    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        // The loop reads the record by key i and hides the layer of window i, so channel ids and
        // window indexes are matched by number. For example, after hiding channels 0 and 2,
        // windows 0 and 2 have their layers hidden.
        _hiddenCoverChannels.put(channelId, true);
        for (int i = 0; i < lensCount; i++) {
            if (BooleanUtil.isTrue(_hiddenCoverChannels.get(i))) {
                setPlayStateVisible(i, false);
            }
        }
    }

    @Override
    public void hideGunZoomTimes() {
        // The main window's badge is hidden too, and window 4 only on devices with more than three
        // guns.
        views.vBallZoomFactorLayout.setVisibility(View.GONE);
        views.vGun1ZoomFactorLayout.setVisibility(View.GONE);
        views.vGun2ZoomFactorLayout.setVisibility(View.GONE);
        views.vGun3ZoomFactorLayout.setVisibility(View.GONE);
        if (mDevice.getMulGunLensNum() > 3) {
            views.vGun4ZoomFactorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMultiLensZoomValue(int zoomValue, boolean force) {
        if(!mDevice.isSupportPhysicalZoom()) {
            return;
        }
        if(userZoomed && !force) {
            // 用户拖动过缩放滑块后，除非强制，否则不再更新
            return;
        }
        if(zoomValue <= 0) {
            // 非正值不更新
            return;
        }
        final String zoomValText = PwMultiLensZoom.toDisplayZoomValue(zoomValue) + "x";
        views.vBallFocusZoomView.setZoomValue(zoomValue).refreshSlider();
        views.vBallFocusZoomTipText.setText(zoomValText);

    }

    @Override
    public void setAbilityOrder(PwDevOrder abilityOrder) {
        // Three-gun devices stay disabled and their overlays are left as they are. For others, the
        // device flag is applied and the overlays updated. When that flag disables linkage and an
        // ability order is given, linkage is re-enabled if PwDevOrder.isAbilityOrderValid(3,
        // order, now) returns true, and the overlays are updated again.
        super.setAbilityOrder(abilityOrder);
        if(mDevice != null) {
            if(mDevice.getMulGunLensNum() == 3) {
                // 三镜头设备联动固定禁用
                linkageDisabled = true;
            } else {
                linkageDisabled = mDevice.isLinkageDisabled();
                Logger3.debug("PlayAreaMulGunBall setAbilityOrder 1 isLinkageDisable: " + linkageDisabled);
                updateAllDragContainersVisible(!linkageDisabled);
                if(abilityOrder != null) {
                    if(linkageDisabled) {
                        linkageDisabled = !PwDevOrder.isAbilityOrderValid(3, abilityOrder, System.currentTimeMillis());
                        Logger3.debug("PlayAreaMulGunBall setAbilityOrder 2 isLinkageDisable: " + linkageDisabled);
                        updateAllDragContainersVisible(!linkageDisabled);
                    }
                }
            }
        }
    }

    /**
     * Must be set before checkShowGuideGroup, which logs an error and returns while this is null.
     */
    public void setGuideGroupRootLayout(ViewGroup vGuideGroupRootLayout) {
        this.guideGroupRootLayout = vGuideGroupRootLayout;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setDragPtzPixelMoveEvent(final int winIndex,
                                          final FrameLayout dragContainer, final UnitGunAimLineView aimLine,
                                          final FrameLayout dragLayout, AppCompatImageView dragIcon,
                                          final LottieAnimationView clickAnim,
                                          final PwSdkPlayerBind player,
                                          final String tag) {

        final PtzDragFocusListener dragFocusListener = new PtzDragFocusListener(new PtzDragFocusListenerDelegate() {

            @Override
            public void dragFocusStarted(View v) {
                // 拖动开始时显示拖动容器，不安排隐藏
                if (mainWinIsBall) {
                    showDragContainerDelayed(winIndex, 0);
                }
            }

            @Override
            public void dragFocusMoved(View v) {
                // The aim line follows the dragged view's position and size on every move event.
                aimLine.setPoint(v.getX(), v.getWidth(), v.getY(), v.getHeight());
            }

            @Override
            public void dragFocusFinished(View v, PwModGPoint sensitive, PwModGPoint basePoint) {
                // Without a delegate the drop is dropped entirely: no command is sent and no hide
                // is scheduled.
                if (mDelegate == null) {
                    return;
                }

                // The command uses the channel the player is actually bound to; a mismatch with
                // winChannelMap is only logged, not corrected.
                final int playBindChn = player.getBindInfo().getChannelId();
                final int playWinChn = winChannelMap.get(winIndex);
                Logger3.debug("PlayAreaMulGunBall dragFocusFinished - winIndex: " + winIndex +
                        " playBindChn: " + playBindChn + " playWinChn: " + playWinChn);
                if (playBindChn != playWinChn) {
                    Logger3.error("PlayAreaMulGunBall dragFocusFinished - playBindChn != playWinChn !");
                }
                // The sensitivity and base point come from PtzDragFocusListener; the false
                // argument and the command's meaning are defined by
                // PtzPositionTarget.newCmdDirection.
                final PtzPositionTarget dragTarget = PtzPositionTarget.newCmdDirection(
                        deviceId, playBindChn,
                        false,
                        sensitive.getX(), sensitive.getY(),
                        basePoint.getX(), basePoint.getY()
                );

                mDelegate.dragSetPosition(deviceId, dragTarget);
                // 3 秒后隐藏拖动容器
                scheduleHideDragContainer(winIndex, 3000);

            }
        }, dragLayout, dragIcon, clickAnim);

        dragContainer.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // 只处理本窗口发起的拖动
                if (tag.equals(event.getLocalState())) {
                    return dragFocusListener.onDrag(v, event);
                }
                return false;
            }
        });

        dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.info("PlayAreaMulGunBall [Drag]setOnTouchListener() touch event: " + event.getActionMasked());

                // An empty shadow is used, so the platform drag shows no shadow image of
                // dragLayout. Returning false leaves the touch event to other handlers.
                EmptyDragShadowBuilder dragShadowBuilder = new EmptyDragShadowBuilder(dragLayout);
                dragLayout.startDrag(null, dragShadowBuilder, tag, 0);
                return false;
            }
        });

    }

    /**
     * 按各窗口大小设置每个通道的显示像素
     */
    public void setChnDisplayPixel() {
        // Display sizes are sent only when GlobalBuildConfig.crashReportEnabled is true, the same
        // flag that allows window switching.
        if (!GlobalBuildConfig.crashReportEnabled) {
            return;
        }
        // The work runs through the base class's async helper. It reads the screen width at run
        // time, so sizes follow the current orientation.
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                final int mainWinWid = displayMetrics.widthPixels;
                // Main window is full screen width at 16:9 and small windows are half that width.
                // For example, a 1080-pixel screen gives 1080x607 for the main window (9720/16 =
                // 607.5 truncated) and 540x303 for each small one.
                final int mainWinHei = (mainWinWid * 9) / 16;
                final int smallWinWid = mainWinWid / 2;
                final int smallWinHei = (smallWinWid * 9) / 16;
                Logger3.debug("PlayAreaMulGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: " +
                        deviceId + " displayMetrics: " + displayMetrics +
                        " mainWinWid: " + mainWinWid + " mainWinHei: " + mainWinHei +
                        " smallWinWid: " + smallWinWid + " smallWinHei: " + smallWinHei
                );
                final PwModChnDisplayPixel chnDisplayPixel = new PwModChnDisplayPixel();
                // Each channel gets the size of the window currently showing it. For example, with
                // map {0:2, 2:0}, channel 2 is reported at main size and channel 0 at small size.
                // Window indexes run only up to lensCount-1.
                for (int winIndex = 0; winIndex < lensCount; winIndex++) {
                    final int winMapChn = winChannelMap.get(winIndex);
                    Logger3.debug("PlayAreaMulGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: " +
                            deviceId + " LOOP WIN-INDEX: " + winIndex + " winMapChn: " + winMapChn);
                    switch (winMapChn) {
                        case 0:
                            chnDisplayPixel.addChnPixel(0,
                                    winIndex == 0 ? mainWinWid : smallWinWid,
                                    winIndex == 0 ? mainWinHei : smallWinHei
                            );
                            break;
                        case 1:
                            chnDisplayPixel.addChnPixel(1,
                                    winIndex == 0 ? mainWinWid : smallWinWid,
                                    winIndex == 0 ? mainWinHei : smallWinHei
                            );
                            break;
                        case 2:
                            chnDisplayPixel.addChnPixel(2,
                                    winIndex == 0 ? mainWinWid : smallWinWid,
                                    winIndex == 0 ? mainWinHei : smallWinHei
                            );
                            break;
                        case 3:
                            chnDisplayPixel.addChnPixel(3,
                                    winIndex == 0 ? mainWinWid : smallWinWid,
                                    winIndex == 0 ? mainWinHei : smallWinHei
                            );
                            break;
                        case 4:
                            chnDisplayPixel.addChnPixel(4,
                                    winIndex == 0 ? mainWinWid : smallWinWid,
                                    winIndex == 0 ? mainWinHei : smallWinHei
                            );
                            break;
                    }

                }

                Logger3.debug("PlayAreaMulGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: " +
                        deviceId + " chnDisplayPixel: " + chnDisplayPixel);
                // The SDK call is skipped when no window mapped to a channel from 0 to 4.
                if (!chnDisplayPixel.getPixels().isEmpty()) {
                    PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, chnDisplayPixel);
                }
            }
        });

    }

    /**
     * Covers are set by fixed channel per window, window i getting channel i, without consulting
     * winChannelMap.
     */
    public void setCoverImage() {
        views.vBallPlayStateView.setCoverImage(deviceId, 0);

        views.vGun1PlayStateView.setCoverImage(deviceId, 1);
        views.vGun2PlayStateView.setCoverImage(deviceId, 2);
        views.vGun3PlayStateView.setCoverImage(deviceId, 3);
        if (mDevice.getMulGunLensNum() > 3) {
            views.vGun4PlayStateView.setCoverImage(deviceId, 4);
        }
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDevice) {
        // Runs the base binding first, then sets deviceId from the device before the cover, bind
        // and display-size calls, because they all read it.
        super.bindDeviceToSurface(pwDevice);
        Logger3.debug("PlayAreaMulGunBall bindDeviceToSurface call");
        if (pwDevice == null) {
            return;
        }
        deviceId = pwDevice.getDeviceId();

        // The unit type value 0 is passed as given; its meaning belongs to PwSdk.PwModuleMedia.
        PwSdk.PwModuleMedia.setUnitType(deviceId, 0);

        setCoverImage();

        bindPlayersToDevice();

        // Sends display sizes for the current map, which after a device rebind may still hold a
        // switched layout.
        setChnDisplayPixel();

        // Each gun window gets a 3 s show unless linkage is disabled or the device has three guns.
        // updateDragContainerVisible still keeps the containers hidden while a gun is in the main
        // window.
        if (!linkageDisabled && mDevice.getMulGunLensNum() != 3) {
            showDragContainerDelayed(1, 3000);
            showDragContainerDelayed(2, 3000);
            showDragContainerDelayed(3, 3000);
            showDragContainerDelayed(4, 3000);
        }

    }

}
