/*
 * Shows two video channels of one device in one play area: channel 0 on the ball surface and
 * channel 1 on the gun surface, each fed by its own PwSdkPlayerBind. initView creates the binds,
 * the views and hideHandler, and nearly every other method dereferences them, so it must run
 * before the rest. Touch, drag and focus-zoom slider listeners report back into this class, which
 * forwards drag-to-position, lens zoom changes and colorize remind clicks to mDelegate. The drag
 * handle and aim line on the gun surface are hidden by a delayed hideHandler message, and
 * linkageDisabled, worked out from the device and its ability order, keeps them hidden. Alarm
 * zones are scaled from image coordinates to the overlay view.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log2.AppLog;

import threading.ThreadExecUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.ai.AiColorizeRemindView;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItfAbilityAiColorize;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItfAbilityAiColorizeCallback;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzDragFocusListenerDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;
import com.un.componentax.widget.EmptyDragShadowBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;
import zoom.FullTimeZoomDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 枪球通用
 */
@SuppressLint("ViewConstructor")
public class PlayAreaCommonGunBall extends PlayArea implements PlayAreaSurfaceEventTouchDelegate, PtzDragFocusListenerDelegate, ItfAbilityAiColorize {

    /**
     * Holds the child views, each looked up once from the inflated layout by id; a field stays
     * null when its id is not found.
     */
    public static class GunBallViews {
        public SurfaceView ballSurface;
        public SurfaceView gunSurface;
        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnim;
        public FrameLayout focusZoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView focusZoomTipText;
        public AppCompatTextView focusZoomGuide;
        public IpcPlayStateView ballStateView;
        public IpcPlayStateView gunStateView;
        public ConstraintLayout zoomTimesLayout;
        public AppCompatImageView physicalZoomIcon;
        public AppCompatTextView zoomTimesText;
        public AimLineView aimLineView;
        public AlarmZoneView alarmZoneView;
        public FrameLayout dropTipLayout;
        public AiColorizeRemindView aiColorizeBallView;
        public AiColorizeRemindView aiColorizeGunView;

        /**
         * containerView must be the inflated gun-ball play area layout, since every lookup is made
         * inside it.
         */
        public GunBallViews(View containerView) {
            ballSurface = containerView.findViewById(R.id.svBall);
            gunSurface = containerView.findViewById(R.id.svGun);
            dragLayout = containerView.findViewById(R.id.vDragLayout);
            dragIcon = containerView.findViewById(R.id.vDragIcon);
            clickAnim = containerView.findViewById(R.id.vClickAnim);
            focusZoomContainer = containerView.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = containerView.findViewById(R.id.vFocusZoomView);
            focusZoomTipText = containerView.findViewById(R.id.vFocusZoomTipText);
            focusZoomGuide = containerView.findViewById(R.id.vFocusZoomGuide);
            ballStateView = containerView.findViewById(R.id.vBall);
            gunStateView = containerView.findViewById(R.id.vGun);
            zoomTimesLayout = containerView.findViewById(R.id.clZoomTimes);
            physicalZoomIcon = containerView.findViewById(R.id.vPhysicalZoom);
            zoomTimesText = containerView.findViewById(R.id.vZoomTimes);
            aimLineView = containerView.findViewById(R.id.aimLineView);
            dropTipLayout = containerView.findViewById(R.id.vDropTipLayout);
            alarmZoneView = containerView.findViewById(R.id.vAlarmZone);
            aiColorizeBallView = containerView.findViewById(R.id.vAiColorizeRemindBall);
            aiColorizeGunView = containerView.findViewById(R.id.vAiColorizeRemindGun);
        }
    }

    /**
     * Caps how many entries of an alarm zone list initAlarmZoneLayout reads; with two channels,
     * any entry past index 1 is ignored.
     */
    public final int channelCount = 2;

    public GunBallViews views;
    public PwSdkPlayerBind ballPlayerBind;
    public PwSdkPlayerBind gunPlayerBind;
    public FullTimeZoomDelegate zoomSyncHelper;
    /**
     * Message what 1 hides the drag handle and aim line and is queued with a 3000 ms delay by
     * scheduleHideDragLayout; what 4 is sent on a single tap of the gun surface.
     */
    public TipVisibilityHandler hideHandler;
    public List<PwModAlarmZone> alarmZones = new ArrayList<>();
    /**
     * Becomes true once the user lifts a finger after changing the zoom slider; from then on,
     * setMultiLensZoomValue applies only forced values, so reported values cannot move the slider
     * away from the user's choice.
     */
    public boolean hasSetZoomRate = false;
    /**
     * Worked out in updateLinkageAbility; while true, the drag handle, aim line and drop tip are
     * kept hidden.
     */
    public boolean linkageDisabled = false;
    public AiColorizeRemindController aiColorizeController;

    /**
     * Only passes its arguments to the superclass; the views, binds and handler are created in
     * initView.
     */
    public PlayAreaCommonGunBall(@NonNull Context context, ViewGroup containerView, PwDeviceBase device) {
        super(context, containerView, device);
    }

    /**
     * The hide branch makes both surfaces INVISIBLE and leaves the state views as they are, while
     * the show branch also shows both cover views, which stay up until hideVideoCoverByChannelId
     * clears them per channel.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == INVISIBLE || visibility == GONE) {
            views.ballSurface.setVisibility(INVISIBLE);
            views.gunSurface.setVisibility(INVISIBLE);
        } else {
            views.ballSurface.setVisibility(VISIBLE);
            views.gunSurface.setVisibility(VISIBLE);
            views.ballStateView.setVisibility(VISIBLE);
            views.gunStateView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only the ball bind's limit is reported, even though resetZoom resets both binds.
     */
    @Override
    public float getMaxZoomTimes() {
        return ballPlayerBind.getMaxZoomTimes();
    }

    /**
     * Also hides the gun zoom readout, which onUpdateZoomTimes shows for channel 1, so the readout
     * cannot outlive the reset.
     */
    @Override
    public void resetZoom() {
        ballPlayerBind.resetZoom();
        gunPlayerBind.resetZoom();
        views.zoomTimesLayout.setVisibility(GONE);
    }

    @Override
    public void setZoomTimes(float zoomTimes) {
        // Only the ball bind is zoomed; the gun bind is left unchanged.
        ballPlayerBind.setZoomTimes(zoomTimes);
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        // Binds the same device id to channel 0 on the ball bind and channel 1 on the gun bind,
        // then adds each bind as its surface's SurfaceHolder callback.
        super.bindDeviceToSurface(device);
        ballPlayerBind.bindDevice(device.getDeviceId(), 0);
        gunPlayerBind.bindDevice(device.getDeviceId(), 1);
        views.ballStateView.setCoverImage(device.getDeviceId(), 0);
        views.gunStateView.setCoverImage(device.getDeviceId(), 1);
        views.ballSurface.getHolder().addCallback(ballPlayerBind);
        views.gunSurface.getHolder().addCallback(gunPlayerBind);

        setChnDisplayPixel();
        // The slider is shown only for physical-zoom devices; its mode is the triple-lens 20x mode
        // when twenty-times zoom is supported, else the double-lens 10x mode.
        views.focusZoomContainer.setVisibility(mDevice.isSupportPhysicalZoom() ? VISIBLE : GONE);
        if (mDevice.isSupportPhysicalZoom()) {
            if (mDevice.isSupportTwentyPhysicZoom()) {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20);
            } else {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
            }
        }

        // Linkage is worked out again with the ability order currently held, so a newly bound
        // device does not keep the previous flag.
        updateLinkageAbility(mDevice, getAbilityOrder());
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        // For channel 1, the gun cover is removed, and the aim line is placed on the drag handle
        // when the play workflow state is 1; then the handle's hide timer starts.
        super.hideVideoCoverByChannelId(channelId);
        if (channelId == 1) {
            views.gunStateView.setVisibility(INVISIBLE);
            if (DataRepoPlay.getInstance().getWorkFlowPlay().getState() == 1) {
                views.aimLineView.setPoint(views.dragLayout.getX(), views.dragLayout.getWidth(), views.dragLayout.getY(), views.dragLayout.getHeight());
            }
            scheduleHideDragLayout();
        } else if (channelId == 0) {
            views.ballStateView.setVisibility(INVISIBLE);
            // The zoom grade saved by zoomSyncHelper for this device is restored on the ball bind;
            // a positive result is forced onto the slider, since forceSet bypasses hasSetZoomRate.
            int latestZoomValue = zoomSyncHelper.resumeZoomGrade(this.mDevice, this.ballPlayerBind);
            if (latestZoomValue > 0) {
                setMultiLensZoomValue(latestZoomValue, true);
            }
        }
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // channelId is ignored, so both covers are shown whichever channel is passed.
        views.ballStateView.setVisibility(VISIBLE);
        views.gunStateView.setVisibility(VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View initView(Context context, ViewGroup containerView) {
        zoomSyncHelper = new FullTimeZoomDelegate(mContext);
        ballPlayerBind = new PwSdkPlayerBind();
        gunPlayerBind = new PwSdkPlayerBind();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_common_gun_ball, containerView, false);
        containerView.removeAllViews();
        containerView.addView(view);
        views = new GunBallViews(view);
        hideHandler = new TipVisibilityHandler(new TipVisibilityHandler.CleanHandlerCallbacks(views.dragLayout, views.aimLineView, this) {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // Runs the base hide handling first, then hides the drag handle and aim line again
                // whenever linkage is disabled, so no message can leave them showing.
                boolean handleMsg = super.handleMessage(msg);
                if (isLinkageDisabled()) {
                    views.dragLayout.setVisibility(INVISIBLE);
                    views.aimLineView.setVisibility(INVISIBLE);
                }
                return handleMsg;
            }
        });

        // Both surface touch handlers get this as their delegate, which routes onActionUpEvent and
        // onSingleClickTap back here with the touched surface.
        views.ballSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, ballPlayerBind, 0, this));

        PlayAreaSurfaceEventTouch gunEventTouch = new PlayAreaSurfaceEventTouch(mContext, gunPlayerBind, 0, this) {
            @Override
            public void onZoomEvent(View surfaceView, int eventCode, int grade, int detailEvent) {
                // The gun surface also hides the drag handle and aim line on every zoom event,
                // after the base handling.
                super.onZoomEvent(surfaceView, eventCode, grade, detailEvent);
                views.dragLayout.setVisibility(INVISIBLE);
                views.aimLineView.setVisibility(INVISIBLE);
            }
        };
        views.gunSurface.setOnTouchListener(gunEventTouch);

        // Drag events over the gun surface arrive at dragFocusStarted, dragFocusMoved and
        // dragFocusFinished through this listener.
        views.gunSurface.setOnDragListener(new PtzDragFocusListener(this, views.dragLayout, views.dragIcon, views.clickAnim));

        // 设置为可拖拽的按钮
        views.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is logged, but a drag is started for every event that reaches
                // this listener, and true is returned so the event is consumed.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    AppLog.log("[Drag]setOnTouchListener() v = [" + v + "]");
                }

                // Uses an EmptyDragShadowBuilder for the drag handle; no ClipData or local state
                // is passed, since the drop position is reported through the drag listener
                // callbacks.
                View.DragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(views.dragLayout);
                views.dragLayout.startDrag(
                        null, //用来拖动的数据(ClipData)
                        shadowBuilder, //绘制随手指移动的镜像
                        null, //携带数据
                        0 //标记
                );
                return true;
            }
        });

        views.focusZoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int current) {
                AppLog.log("PlayAreaCommonGunBall [FocusZoomView] onSlidingZoomChange - zoomVal: " + current);
                if (views.focusZoomTipText.getVisibility() != VISIBLE) {
                    views.focusZoomTipText.setVisibility(VISIBLE);
                    views.focusZoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            views.focusZoomTipText.setVisibility(GONE);
                        }
                    }, 1000);
                }
                views.focusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(current) + "x");
            }

            @Override
            public void onHandUpSlideZoom(boolean isUserChange, int zoomVal) {
                AppLog.log("PlayAreaCommonGunBall [FocusZoomView] onHandUpZoom - isChange: " + isUserChange + " zoomVal: " + zoomVal);
                if (isUserChange) {
                    hasSetZoomRate = true;
                    if (mDelegate != null && mDevice != null) {
                        mDelegate.onMultiLensZoomChanged(mDevice.getDeviceId(), zoomVal, ballPlayerBind.getSurfaceCode());
                    }
                }
            }

            @Override
            public void onHandDownSlide() {
                AppLog.log("PlayAreaCommonGunBall [FocusZoomView] onHandDownSlide");
                // Touching the slider hides the vertical slide guide if it applies.
                checkHideFocusZoomSlideVerGuide(views.focusZoomGuide);
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                AppLog.log("PlayAreaCommonGunBall [FocusZoomView] onZoomRulerStateChange - isExpand: " + isExpand);
                views.focusZoomTipText.setVisibility(GONE);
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

        // Maps channel 0 to the ball remind view and channel 1 to the gun remind view; a click on
        // either is forwarded to mDelegate when it is set.
        aiColorizeController = new AiColorizeRemindController(context);
        AiColorizeRemindController.AiColorizeConfig aiColorizeConfig = new AiColorizeRemindController.AiColorizeConfig();
        aiColorizeConfig.addView(0, views.aiColorizeBallView);
        aiColorizeConfig.addView(1, views.aiColorizeGunView);
        aiColorizeController.setConfig(aiColorizeConfig);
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

    /**
     * Reports one 16:9 size for both channels, based on the screen width; for example, a width of
     * 1080 gives 1080 * 9 / 16 = 607, since integer division drops the .5. The report runs through
     * the superclass's async helper.
     */
    public void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                int displayHei = displayMetrics.widthPixels * 9 / 16;
                AppLog.log("PlayAreaCommonGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " displayMetrics: " + displayMetrics + " displayHei: " + displayHei);
                PwModChnDisplayPixel pixel = new PwModChnDisplayPixel();
                pixel.addChnPixel(0, displayMetrics.widthPixels, displayHei);
                pixel.addChnPixel(1, displayMetrics.widthPixels, displayHei);
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, pixel);
            }
        });
    }

    @Override
    public void setAbilityOrder(PwDevOrder abilityOrder) {
        super.setAbilityOrder(abilityOrder);
        // Each new ability order recomputes linkage for the current device.
        updateLinkageAbility(mDevice, abilityOrder);
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    /**
     * Starts from the device flag. Only when the device reports linkage disabled and an order
     * exists does a valid order for ability 3 at the current time enable it again, and the handle
     * and aim line are then shown through ThreadExecUtil.postOrRun. A null device leaves the flag
     * unchanged.
     */
    private void updateLinkageAbility(PwDeviceBase device, PwDevOrder abilityOrder) {
        if (device != null) {
            linkageDisabled = device.isLinkageDisabled();
            AppLog.log("PlayAreaCommonGunBall updateLinkageAbility - device.isLinkageDisabled=" + linkageDisabled
                    + ", abilityOrder=" + (abilityOrder == null ? "null" : "not null"));
            if (abilityOrder != null && linkageDisabled) {
                linkageDisabled = !PwDevOrder.isAbilityOrderValid(3, abilityOrder, System.currentTimeMillis());
                AppLog.log("PlayAreaCommonGunBall updateLinkageAbility - isAbilityOrderValid=" + linkageDisabled);
                if (!linkageDisabled) {
                    ThreadExecUtil.postOrRun(new Runnable() {
                        @Override
                        public void run() {
                            views.dragLayout.setVisibility(VISIBLE);
                            views.aimLineView.setVisibility(VISIBLE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Removes any pending hide so the handle stays visible while it is dragged.
     */
    @Override
    public void dragFocusStarted(View v) {
        if (hideHandler != null) {
            hideHandler.removeMessages(1);
        }
    }

    /**
     * When mDelegate is set, a PTZ position target for channel 1 is built from the drag start and
     * end points. The hide timer restarts even when mDelegate is null.
     */
    @Override
    public void dragFocusFinished(View v, PwModGPoint startPoint, PwModGPoint endPoint) {
        if (mDelegate != null) {
            PtzPositionTarget ptzPositionTarget = PtzPositionTarget.newCmdChannel(mDevice.getDeviceId(), 1, startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY());
            mDelegate.dragSetPosition(mDevice.getDeviceId(), ptzPositionTarget);
        }
        scheduleHideDragLayout();
    }

    /**
     * Only moves of the drag handle update the aim line, which is set from the handle's position
     * and size.
     */
    @Override
    public void dragFocusMoved(View v) {
        if (v == views.dragLayout) {
            views.aimLineView.setPoint(v.getX(), v.getWidth(), v.getY(), v.getHeight());
        }
    }

    /**
     * Removes any pending what-1 message before queuing a new one, so the hide happens 3000 ms
     * after the last call rather than the first. Does nothing before initView creates the handler.
     */
    public void scheduleHideDragLayout() {
        if (hideHandler != null) {
            hideHandler.removeMessages(1);
            Message msg = Message.obtain();
            msg.what = 1;
            hideHandler.sendMessageDelayed(msg, 3000);
        }
    }

    /**
     * Each bind is rebound to the device and channel it already holds, so ball and gun keep their
     * own channels.
     */
    @Override
    public void rebindPlayer() {
        PwSdkPlayer.PlayerBindInfo bindInfo = ballPlayerBind.getBindInfo();
        ballPlayerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());

        PwSdkPlayer.PlayerBindInfo gunBindInfo = gunPlayerBind.getBindInfo();
        gunPlayerBind.bindDevice(gunBindInfo.getDeviceId(), gunBindInfo.getChannelId());
    }

    @Override
    public void hideGunZoomTimes() {
        views.zoomTimesLayout.setVisibility(GONE);
    }

    /**
     * Lifting a finger on the ball surface does nothing; on the gun surface it restarts the hide
     * timer.
     */
    @Override
    public void onActionUpEvent(View v, MotionEvent e) {
        if (v == views.ballSurface) {
            return;
        }
        if (v == views.gunSurface) {
            scheduleHideDragLayout();
        }
    }

    /**
     * Tapping the ball surface folds the zoom ruler on physical-zoom devices and sends nothing.
     * Tapping the gun surface sends message 4, unless the gun zoom readout is visible, as it is
     * while the gun is zoomed to 1.1x or more.
     */
    @Override
    public void onSingleClickTap(View v, MotionEvent e) {
        Handler handler = null;
        if (v == views.ballSurface) {
            // 处理枪球，焦距放大器状态。
            if (mDevice.isSupportPhysicalZoom()) {
                views.focusZoomView.foldZoomRuler();
            }
        } else if (v == views.gunSurface) {
            if (views.zoomTimesLayout.getVisibility() == VISIBLE) {
                return;
            }
            handler = hideHandler;
        }

        if (handler != null) {
            Message message = Message.obtain();
            message.what = 4;
            handler.sendMessage(message);
        }

    }

    /**
     * An update is applied only on physical-zoom devices, when the user has not set a zoom yet or
     * forceSet is true, and only if zoomValue is positive; for example, a value of 5 with
     * hasSetZoomRate true and forceSet false is ignored.
     */
    @Override
    public void setMultiLensZoomValue(int zoomValue, boolean forceSet) {
        AppLog.log("PlayAreaCommonGunBall[FocusZoomView]setMultiLensZoomValue - zoomValue: " + zoomValue + " force: " + forceSet
                + " isSupportFocusZoom: " + mDevice.isSupportPhysicalZoom() + " hasSetZoomRate: " + hasSetZoomRate);
        if (mDevice.isSupportPhysicalZoom()) {
            if (!hasSetZoomRate || forceSet) {
                if (zoomValue > 0) {
                    views.focusZoomView.setZoomValue(zoomValue);
                    views.focusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomValue) + "x");
                }
            }
        }

    }

    @Override
    public void hideDropTipLayout() {
        super.hideDropTipLayout();
        // Guards against a layout that lacks the drop tip view.
        if (views.dropTipLayout != null) {
            views.dropTipLayout.setVisibility(GONE);
        }
    }

    @Override
    public void updateDropTipLayout() {
        super.updateDropTipLayout();
        // With linkage disabled, it returns before reading the stored flag, so the tip is not
        // marked as shown and can still appear once linkage is enabled.
        if (isLinkageDisabled()) {
            AppLog.log("[PlayAreaCommonGunBall]updateDropTipLayout() isLinkageDisabled.");
            return;
        }

        // The flag is saved before the tip is shown, so across sessions the tip appears at most
        // once; a tap dismisses it.
        if (!BizSpConfig.isGunBallLinkageDragMoveTipShowed(getContext())) {
            BizSpConfig.setGunBallLinkageDragMoveTipShowed(getContext(), true);
            views.dropTipLayout.setVisibility(VISIBLE);
            views.dropTipLayout.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View view) {
                    views.dropTipLayout.setVisibility(GONE);
                }
            });
        } else {
            views.dropTipLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onUpdateZoomTimes(int chnId, float zoomTimes) {
        // Channel 0 uses the superclass readout. Any other channel drives the gun readout: for
        // example, 1.05 hides it and 2.0 shows it with text from BizDevice.toSurfaceZoomText.
        if (chnId == 0) {
            super.onUpdateZoomTimes(chnId, zoomTimes);
        } else {
            if (zoomTimes < 1.1f) {
                if (views.zoomTimesLayout.getVisibility() == VISIBLE) {
                    views.zoomTimesLayout.setVisibility(GONE);
                }
            } else {
                if (views.zoomTimesLayout.getVisibility() != VISIBLE) {
                    views.zoomTimesLayout.setVisibility(VISIBLE);
                }
                views.zoomTimesText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
            }
        }
    }

    @Override
    public void showAlarmZone(List<PwModAlarmZone> zones) {
        super.showAlarmZone(zones);
        // The overlay is made visible before the zones are scaled, because transferPoints reads
        // its current width and height.
        views.alarmZoneView.setVisibility(VISIBLE);
        initAlarmZoneLayout(zones);
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        views.alarmZoneView.setVisibility(INVISIBLE);
    }

    /**
     * Synchronized so that clearing and refilling alarmZones and the overlay are not interleaved.
     * Reads at most the first channelCount entries and keeps only zones that are enabled and pass
     * checkPoints; a null list just leaves both cleared.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> alarmZone) {
        views.alarmZoneView.clearZones();
        alarmZones.clear();
        if (alarmZone != null) {
            for (int i = 0; i < channelCount; i++) {
                if (i >= alarmZone.size()) {
                    continue;
                }
                PwModAlarmZone pwModAlarmZone = alarmZone.get(i);
                AppLog.log(pwModAlarmZone.toString());
                if (pwModAlarmZone.isEnable() && pwModAlarmZone.checkPoints()) {
                    alarmZones.add(pwModAlarmZone);
                    PointF[] data = pwModAlarmZone.getPoints();
                    data = transferPoints(data, pwModAlarmZone.getImgWidth(), pwModAlarmZone.getImgHeight(), true);
                    views.alarmZoneView.addZone(data);
                }
                if (alarmZones.size() == 0) {
                    AppLog.log("[PlayAreaCommonGunBall]no alarm zone enabled");
                }
            }
        }
    }

    /**
     * Scales each point between image and overlay sizes. From image to view, x becomes x / width *
     * viewWidth, and y becomes viewHeight - ((height - y) / height) * viewHeight, which equals y /
     * height * viewHeight. For example, with a 1920x1080 image and a 960x540 view, (960, 540)
     * becomes (480, 270). The division is float because x and y are float, so a zero image size
     * gives Infinity or NaN, and a view not yet laid out gives zero for every point.
     */
    private PointF[] transferPoints(PointF[] data, int width, int height, boolean imgToView) {
        PointF[] values = new PointF[data.length];
        int viewWidth = views.alarmZoneView.getWidth();
        int viewHeight = views.alarmZoneView.getHeight();
        AppLog.log("transferPoints1 " + viewWidth + " " + viewHeight);
        int offset = 0;
        for (PointF f : data) {
            float x = f.x;
            float y = f.y;
            if (imgToView) {
                x = x / width * viewWidth;
            } else {
                x = x / viewWidth * width;
            }

            if (imgToView) {
                y = viewHeight - ((height - y) / height) * viewHeight;
            } else {
                y = height - ((viewHeight - y) / viewHeight) * height;
            }
            AppLog.log("transferPoints1 " + x + " " + y);
            values[offset++] = new PointF(x, y);
        }
        return values;
    }

    @Override
    public void setAiColorizeEnabled(boolean enabled) {
        // Colorize calls are forwarded to the controller, which maps channels to remind views as
        // configured in initView.
        aiColorizeController.setAiColorizeEnabled(enabled);
    }

    @Override
    public void setAiRemindViewFoldState(boolean isFold) {
        aiColorizeController.setAiRemindViewFoldState(isFold);
    }

    @Override
    public void setVideoFrameAiColorize(int chn, boolean enabled) {
        aiColorizeController.setVideoFrameAiColorize(chn, enabled);
    }

    /**
     * The ball surface is the view returned for the encryption display.
     */
    @Override
    public View getViewForDisplayEncryptInto() {
        return views.ballSurface;
    }
}
