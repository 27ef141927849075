/*
 * Drives a full-screen play area that shows one device on three video surfaces at once: ball on
 * channel 0, gun on channel 1 and a small ball window on channel 2. Touches on the gun surface
 * feed a drag-to-focus overlay whose final position goes to the delegate as a channel 1 PTZ
 * target, and the aim line follows that overlay while it moves. A CleanScreenHandler hides the
 * overlay and aim line on a 3000 ms timer that touch, drag and cover events keep restarting. The
 * focus zoom slider and the small-window tap both end in setScaleRate, which pushes a zoom grade
 * to the ball player. bindDeviceToSurface must run after initView, since it uses the players and
 * views created there.
 */
package com.calviza.app.playarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.widget.AimLineView;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
import com.pw.sdk.android.ext.widget.FocusZoomView;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;
import com.un.componentax.widget.EmptyDragShadowBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class PlayAreaFullTimeZoomGunBall extends PlayArea implements DragFocusListener, DragFocusCallback {

    /**
     * Typed view references, filled once in initView and used by every later callback.
     */
    protected PlayAreaViews views;
    protected CleanScreenHandler cleanHandler;
    private PwSdkPlayerBind ballSmallPlayer;
    private PwSdkPlayerBind ballPlayer;
    private PwSdkPlayerBind gunPlayer;
    /**
     * Upper limit on how many entries of an alarm zone list are examined, whether or not they end
     * up drawn.
     */
    final int maxAlarmZoneCount = 2;
    List<PwModAlarmZone> alarmZones = new ArrayList<>();
    /**
     * Last zoom value applied through setScaleRate; starts at 1 so the first small-window tap
     * moves to 5.
     */
    int scaleRate = 1;
    /**
     * Recomputed by updateLinkageAbility from the device flag and the ability order; when true,
     * the clean handler also hides the drag overlay and aim line.
     */
    private boolean linkageDisabled = false;
    /**
     * Set true once a slider drag ends with a changed value; this class never resets it.
     */
    boolean focusZoomChanged = false;

    public PlayAreaFullTimeZoomGunBall(@NonNull Context context, ViewGroup container, PwDevice device) {
        super(context, container, device);
    }


    /**
     * Binds the ball player to channel 0, the gun player to channel 1 and the small player to
     * channel 2, and sets the matching cover images. Each player is also registered as its
     * surface's holder callback, so the player follows surface create and destroy. The small
     * surface is set as a media overlay so it is drawn above the two full-size surfaces.
     */
    @Override
    public void bindDeviceToSurface(PwDeviceBase dev) {
        super.bindDeviceToSurface(dev);
        ballPlayer.bindDevice(dev.getDeviceId(), 0);
        ballSmallPlayer.bindDevice(dev.getDeviceId(), 2);
        views.ballSmallSurface.setZOrderMediaOverlay(true);
        gunPlayer.bindDevice(dev.getDeviceId(), 1);
        ballPlayer.getBindInfo().setDeviceId(dev.getDeviceId());

        views.ballSmallPlayState.setCoverImage(dev.getDeviceId(), 2);
        views.ballPlayState.setCoverImage(dev.getDeviceId(), 0);
        views.gunPlayState.setCoverImage(dev.getDeviceId(), 1);

        views.ballSurface.getHolder().addCallback(ballPlayer);
        views.ballSmallSurface.getHolder().addCallback(ballSmallPlayer);
        views.gunSurface.getHolder().addCallback(gunPlayer);
        setChnDisplayPixel();

        // The slider container shows only with physical zoom; devices that support twenty-times
        // physical zoom get the triple-lens mode with a 20 maximum, others the double-lens mode
        // with a 10 maximum.
        views.focusZoomContainer.setVisibility(mDevice.isSupportPhysicalZoom() ? View.VISIBLE : View.GONE);
        if (mDevice.isSupportPhysicalZoom()) {
            if (mDevice.isSupportTwentyPhysicZoom()) {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20);
            } else {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
            }
        }
        // Uses whatever ability order the base class holds now; setAbilityOrder repeats this when
        // a newer order arrives.
        updateLinkageAbility(mDevice, getAbilityOrder());
    }

    /**
     * Cancels any pending message 1 and posts it again 3000 ms later, so repeated calls push the
     * deadline back instead of stacking timers. Before initView has created the handler it does
     * nothing.
     */
    public void resetCleanTimer() {
        if (cleanHandler != null) {
            cleanHandler.removeMessages(1);
            Message msg = Message.obtain();
            msg.what = 1;
            cleanHandler.sendMessageDelayed(msg, 3000);
        }
    }

    /**
     * Creates the three players first because the touch listeners built below take them as
     * arguments. The inflated layout replaces everything already inside the container.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected View initView(Context context, ViewGroup container) {
        ballSmallPlayer = new PwSdkPlayerBind();
        ballPlayer = new PwSdkPlayerBind();
        gunPlayer = new PwSdkPlayerBind();

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_full_time_zoom_gun_ball, container, false);
        container.removeAllViews();
        container.addView(contentView);

        views = new PlayAreaViews(contentView);
        views.ballSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, ballPlayer, 0, this));
        // The gun surface reuses the ball's touch handling but also hides the drag overlay and aim
        // line as soon as a zoom gesture happens.
        PlayAreaSurfaceEventTouch gunEventTouch = new PlayAreaSurfaceEventTouch(mContext, gunPlayer, 0, this) {
            @Override
            public void onZoomEvent(View v, int zoomEventType, int type, int oldGrade) {
                super.onZoomEvent(v, zoomEventType, type, oldGrade);
                views.dragLayout.setVisibility(View.INVISIBLE);
                views.aimLine.setVisibility(View.INVISIBLE);
            }
        };
        views.gunSurface.setOnTouchListener(gunEventTouch);
        views.gunSurface.setOnDragListener(new PtzDragFocusListener(this, views.dragLayout, views.dragIcon, views.clickAnim));
        // The drag is started with an empty shadow builder, so only the drag layout itself shows
        // the position. startDrag is called for every touch event this icon receives. Returning
        // false leaves the event to the icon's own handling.
        views.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EmptyDragShadowBuilder builder = new EmptyDragShadowBuilder(views.dragLayout);
                views.dragLayout.startDrag(null, builder, null, 0);
                return false;
            }
        });

        // Runs the base callback on the overlay and aim line first, then hides both again whenever
        // linkage is disabled, so a disabled device never keeps them on screen.
        cleanHandler = new CleanScreenHandler(new CleanScreenHandler.CleanScreenCallback(views.dragLayout, views.aimLine, this) {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                boolean ret = super.handleMessage(msg);
                if (isLinkageDisabled()) {
                    views.dragLayout.setVisibility(View.INVISIBLE);
                    views.aimLine.setVisibility(View.INVISIBLE);
                }
                return ret;
            }
        });
        sendCleanMsg();

        // Tapping the small window toggles between 1 and 5: a scaleRate of 3 becomes 5, while 5 or
        // more drops back to 1. After that, channel 2 is reported at 1.0 times so the base class
        // can refresh its zoom display.
        views.ballSmallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayAreaLog.logger.log("PlayAreaFullTimeZoomGunBall [FocusZoomView]clBallS.setOnClick - currentScaleRate: " + scaleRate);
                if (scaleRate >= 5) {
                    setScaleRate(1, false);
                } else {
                    setScaleRate(5, false);
                }
                onUpdateZoomTimes(2, 1.0f);
            }
        });

        views.ballSmallPlayState.setLoadingStateGunBall();
        views.ballPlayState.setLoadingStateGunBall();
        views.gunPlayState.setLoadingStateGunBall();

        // 变倍滑块组件
        views.focusZoomView.setZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSlidingZoomChange(int value) {
                // 用户滑动光学倍数变化
                PlayAreaLog.logger.log("PlayAreaFullTimeZoomGunBall [FocusZoomView] onSlidingZoomChange - zoomVal: " + value);
                // The tip is scheduled to hide only when it first turns visible. Further slide
                // changes within that second only update its text and do not extend the 1000 ms
                // timeout.
                if (views.focusZoomTipText.getVisibility() != View.VISIBLE) {
                    views.focusZoomTipText.setVisibility(View.VISIBLE);
                    views.focusZoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            views.focusZoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                views.focusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(value) + "x");
            }

            @Override
            public void onZoomRulerStateChange(boolean expand) {
                // 变倍刻度尺展开或折叠时状态改变
                PlayAreaLog.logger.log("PlayAreaFullTimeZoomGunBall [FocusZoomView] onZoomRulerStateChange - isExpand: " + expand);
                views.focusZoomTipText.setVisibility(View.GONE);
                if (!expand) {
                    // 折叠
                    checkShowFocusZoomSlideGuide(views.focusZoomContainer, views.focusZoomGuide);
                } else {
                    // 展开
                    if (views.focusZoomView.isSliderOriPosition()) {
                        // 滑块处于原始位置
                        checkShowFocusZoomSlideGuide(views.focusZoomContainer, views.focusZoomGuide);
                    } else {
                        // 滑块发生移动后收起之前，隐藏指引
                        if (views.focusZoomGuide.getVisibility() == View.VISIBLE) {
                            views.focusZoomGuide.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onHandUpSlideZoom(boolean changed, int value) {
                // 用户最终滑动光学倍数
                PlayAreaLog.logger.log("PlayAreaFullTimeZoomGunBall [FocusZoomView] onHandUpZoom - isChange: " + changed + " zoomVal: " + value);
                // An unchanged release is ignored. A changed release marks focusZoomChanged but
                // applies the zoom only when a delegate and device exist and the device reports
                // isAppFullTimeZoomGunBall.
                if (changed) {
                    focusZoomChanged = true;
                    if (mDelegate != null && mDevice != null && mDevice.isAppFullTimeZoomGunBall()) {
                        setScaleRate(value, false);
                    }
                }
            }

            @Override
            public void onHandDownSlide() {
                PlayAreaLog.logger.log("PlayAreaFullTimeZoomGunBall [FocusZoomView] onHandDownSlide");
                checkHideFocusZoomSlideVerGuide(views.focusZoomGuide);
            }
        });
        return contentView;
    }


    /**
     * Tells the SDK the pixel size each channel is drawn at, using the base class's async helper.
     * Example: a 1080 px wide screen gives a 1080 x 607 size for channels 0 and 1, since 1080 * 9
     * / 16 is 607.5 and integer division drops the half. At density 3, the small window gets 450 x
     * 253.
     */
    void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                // main channels use 16:9 of the screen width, the small window is 150dp wide
                int mainHei = displayMetrics.widthPixels * 9 / 16;
                int smallWinWid = ScreenUtil.Density.dp2px(mContext, 150.0f);
                int smallWinHei = smallWinWid * 9 / 16;
                PlayAreaLog.logger.log("PlayAreaFullTimeZoomGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId
                        + " displayMetrics: " + displayMetrics + "\n mainHei: " + mainHei + " smallWinWid: " + smallWinWid
                        + " smallWinHei: " + smallWinHei);
                PwModChnDisplayPixel pixel = new PwModChnDisplayPixel();
                pixel.addChnPixel(0, displayMetrics.widthPixels, mainHei);
                pixel.addChnPixel(1, displayMetrics.widthPixels, mainHei);
                pixel.addChnPixel(2, smallWinWid, smallWinHei);
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, pixel);
            }
        });
    }

    /**
     * Stores the value and moves the slider to it in either case, but forceZero sends grade 0 to
     * the ball player instead of the value. The small player's surface code is passed with the
     * grade. This class itself only calls it with forceZero false.
     */
    void setScaleRate(int value, boolean forceZero) {
        PlayAreaLog.logger.log("PlayAreaFullTimeZoomGunBall [FocusZoomView]currentScaleRate - scaleRate: " + value + " reset: " + forceZero);
        scaleRate = value;
        ballPlayer.setZoomGrade(forceZero ? 0 : value, ballSmallPlayer.getSurfaceCode());
        views.focusZoomView.setZoomValue(value);
    }


    /**
     * Holds every view the play area touches, looked up once by id from the inflated layout.
     */
    public static class PlayAreaViews {
        public SurfaceView ballSurface;
        public IpcPlayStateView ballPlayState;
        public SurfaceView gunSurface;
        public IpcPlayStateView gunPlayState;
        public SurfaceView ballSmallSurface;
        public IpcPlayStateView ballSmallPlayState;
        public FrameLayout dragLayout;    // mapping layout for focus point
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnim;
        public FocusZoomView focusZoomView;
        public AppCompatTextView focusZoomTipText;
        public AppCompatTextView focusZoomGuide;

        public AimLineView aimLine;
        public ConstraintLayout zoomTimesLayout;
        public AppCompatImageView physicalZoomIcon;
        public AppCompatTextView zoomTimesText;
        public FrameLayout focusZoomContainer;
        public ConstraintLayout ballSmallLayout; // 点击放大
        public FrameLayout dropTipLayout;
        public AlarmZoneView alarmZoneView;

        public PlayAreaViews(View contentView) {
            ballSmallSurface = contentView.findViewById(R.id.svBallS);
            ballSurface = contentView.findViewById(R.id.svBall);
            // The small surface is marked as a media overlay here and again after each bind or
            // rebind.
            ballSmallSurface.setZOrderMediaOverlay(true);
            gunSurface = contentView.findViewById(R.id.svGun);
            ballSmallPlayState = contentView.findViewById(R.id.vPlayStateBallS);
            ballPlayState = contentView.findViewById(R.id.vPlayStateBall);
            gunPlayState = contentView.findViewById(R.id.vPlayStateGun);
            dragLayout = contentView.findViewById(R.id.vDragLayout);
            dragIcon = contentView.findViewById(R.id.vDragIcon);
            clickAnim = contentView.findViewById(R.id.vClickAnim);
            aimLine = contentView.findViewById(R.id.aimLineView);
            zoomTimesLayout = contentView.findViewById(R.id.clZoomTimes);
            physicalZoomIcon = contentView.findViewById(R.id.vPhysicalZoom);
            zoomTimesText = contentView.findViewById(R.id.vZoomTimes);
            dropTipLayout = contentView.findViewById(R.id.vDropTipLayout);
            ballSmallLayout = contentView.findViewById(R.id.clBallS);
            alarmZoneView = contentView.findViewById(R.id.vAlarmZone);
            focusZoomContainer = contentView.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = contentView.findViewById(R.id.vFocusZoomView);
            focusZoomTipText = contentView.findViewById(R.id.vFocusZoomTipText);
            focusZoomGuide = contentView.findViewById(R.id.vFocusZoomGuide);
        }
    }


    /**
     * Lifting a finger on the gun surface restarts the 3000 ms clean timer. This pairs with
     * onActionDownEvent, which cancels the timer, so the overlay stays up for the whole touch.
     */
    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        if (v == views.ballSurface) {
            sendCleanMsg();
        } else if (v == views.gunSurface) {
            resetCleanTimer();
        }
    }

    /**
     * A tap on the ball surface only folds the zoom ruler, on devices with physical zoom. A tap on
     * the gun surface sends message 4 to the clean handler, unless the gun zoom label is showing.
     * That label is visible only while the gun zoom is 1.1 times or more.
     */
    @Override
    public void onSingleClickTap(View v, MotionEvent e) {
        Log.i("PwLog", "onSingleClickTap: message");
        CleanScreenHandler handler = null;
        if (v == views.ballSurface) {
            if (mDevice.isSupportPhysicalZoom()) {
                views.focusZoomView.foldZoomRuler();
            }
        } else if (v == views.gunSurface) {
            if (views.zoomTimesLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            handler = cleanHandler;
        }
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 4;
            handler.sendMessage(msg);
        }
    }

    /**
     * Cancels the pending clean message while a finger is down on either surface.
     */
    @Override
    public void onActionDownEvent(View v, MotionEvent event) {
        if (cleanHandler != null) {
            cleanHandler.removeMessages(1);
        }
    }

    public void sendCleanMsg() {
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    /**
     * Starts from the device's own flag. If that flag says disabled and an order is present,
     * linkage stays disabled only while order type 3 is not valid at the current time. With a null
     * order the device flag stands unchanged. When an order re-enables linkage, the overlay and
     * aim line are made visible on the UI thread, because this can be reached from setAbilityOrder
     * on any thread.
     */
    private void updateLinkageAbility(PwDevice device, PwDevOrder order) {
        if (device == null) {
            return;
        }
        linkageDisabled = device.isLinkageDisabled();
        if (order != null && linkageDisabled) {
            linkageDisabled = !PwDevOrder.isAbilityOrderValid(
                    3, order, System.currentTimeMillis());
            PlayAreaLog.logger.log("[PlayAreaFullTimeZoomGunBall]updateLinkageAbility() dev = [" + device.getDeviceId() + "], disabled = [" + linkageDisabled + "]");
            if (!linkageDisabled) {
                ThreadExeUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        views.dragLayout.setVisibility(View.VISIBLE);
                        views.aimLine.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    @Override
    public void setAbilityOrder(PwDevOrder order) {
        super.setAbilityOrder(order);
        updateLinkageAbility(mDevice, order);
    }

    /**
     * Only drops on the drag layout produce a command. The target is built for channel 1 from the
     * drop position and its maximum, and is sent only when a delegate exists. The clean timer
     * restarts in every case.
     */
    @Override
    public void dragFocusFinished(View v, PwModGPoint curPos, PwModGPoint maxPos) {
        if (mDelegate != null && v == views.dragLayout) {
            PtzPositionTarget target = PtzPositionTarget.newCmdChannel(mDevice.getDeviceId(), 1, curPos.getX(), curPos.getY(), maxPos.getX(), maxPos.getY());
            mDelegate.dragSetPosition(mDevice.getDeviceId(), target);
        }
        resetCleanTimer();
    }

    /**
     * Keeps the aim line following the drag layout's position and size while it is being dragged.
     */
    @Override
    public void dragFocusMoved(View v) {
        if (v == views.dragLayout) {
            views.aimLine.setPoint(v.getX(), v.getWidth(), v.getY(), v.getHeight());
        }
    }

    /**
     * Rebinds each player with the device and channel it already stored, so the channel mapping
     * from bindDeviceToSurface carries over. The small surface's overlay ordering is then
     * reapplied.
     */
    @Override
    public void rebindPlayer() {
        PwSdkPlayer.PlayerBindInfo bindInfo = ballSmallPlayer.getBindInfo();
        ballSmallPlayer.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
        bindInfo = ballPlayer.getBindInfo();
        ballPlayer.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
        views.ballSmallSurface.setZOrderMediaOverlay(true);
        bindInfo = gunPlayer.getBindInfo();
        gunPlayer.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
    }


    /**
     * The channel id is ignored: all three covers are shown together.
     */
    @Override
    public void showVideoCoverByChannelId(int channelId) {
        views.ballPlayState.setVisibility(View.VISIBLE);
        views.ballSmallPlayState.setVisibility(View.VISIBLE);
        views.gunPlayState.setVisibility(View.VISIBLE);
    }

    /**
     * Channel 1 hides the gun cover and restarts the clean timer. While the play mode is 1, it
     * also snaps the aim line to the drag layout's current position. Channel 0 hides the ball
     * cover, and any other id hides the small window's cover.
     */
    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        if (channelId == 1) {
            views.gunPlayState.setVisibility(View.INVISIBLE);
            if (DataRepoPlay.getInstance().getWorkFlowPlay().getPlayMode() == 1) {
                views.aimLine.setPoint(views.dragLayout.getX(), views.dragLayout.getWidth(), views.dragLayout.getY(),
                        views.dragLayout.getHeight());
            }
            resetCleanTimer();
        } else if (channelId == 0) {
            views.ballPlayState.setVisibility(View.INVISIBLE);
        } else {
            views.ballSmallPlayState.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        views.alarmZoneView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideDropTipLayout() {
        super.hideDropTipLayout();
        if (views.dropTipLayout != null)
            views.dropTipLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the gun zoom label, which lets taps on the gun surface reach the clean handler again.
     */
    @Override
    public void hideGunZoomTimes() {
        views.zoomTimesLayout.setVisibility(View.GONE);
    }

    @Override
    public void resetZoom() {
        ballPlayer.resetZoom();
        gunPlayer.resetZoom();
        views.zoomTimesLayout.setVisibility(View.GONE);
    }

    /**
     * Channels 0 and 2 go to the base class; every other id is handled here as the gun channel.
     * Below 1.1 times the label is hidden, so 1.05 hides it. At 2.0 it is shown with the value
     * formatted by ZoomUtil.
     */
    @Override
    public void onUpdateZoomTimes(int channelId, float zoomTimes) {
        if (channelId == 2 || channelId == 0) {
            super.onUpdateZoomTimes(channelId,zoomTimes);
        } else {

            if (zoomTimes < 1.1f) {
                if (views.zoomTimesLayout.getVisibility() == View.VISIBLE) {
                    views.zoomTimesLayout.setVisibility(View.GONE);
                }
            } else {
                if (views.zoomTimesLayout.getVisibility() != View.VISIBLE) {
                    views.zoomTimesLayout.setVisibility(View.VISIBLE);
                }
                views.zoomTimesText.setText(ZoomUtil.ZoomFormat.format(zoomTimes));
            }
        }
    }

    /**
     * Hiding the play area makes the three surfaces INVISIBLE rather than GONE and leaves the
     * covers as they are. Showing it makes the surfaces and all three covers visible, so each
     * cover stays up until its channel calls hideVideoCoverByChannelId.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            views.ballSurface.setVisibility(View.INVISIBLE);
            views.gunSurface.setVisibility(View.INVISIBLE);
            views.ballSmallSurface.setVisibility(View.INVISIBLE);
        } else {
            views.ballSurface.setVisibility(View.VISIBLE);
            views.gunSurface.setVisibility(View.VISIBLE);
            views.ballSmallSurface.setVisibility(View.VISIBLE);
            views.gunPlayState.setVisibility(View.VISIBLE);
            views.ballPlayState.setVisibility(View.VISIBLE);
            views.ballSmallPlayState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return views.gunSurface;
    }


    /**
     * Nothing is shown while linkage is disabled. Otherwise the tip appears only when the stored
     * flag is unset. The flag is saved before the tip is displayed, so later calls hide it even if
     * the user never dismissed it. A throttled click closes it.
     */
    @Override
    public void updateDropTipLayout() {
        super.updateDropTipLayout();
        if (isLinkageDisabled()) {
            PlayAreaLog.logger.log("[PlayAreaFullTimeZoomGunBall]updateDropTipLayout() isLinkageDisabled.");
            return;
        }
        if (!BizSpConfig.isGunBallLinkageDragTipShowed(getContext())) {
            BizSpConfig.setGunBallLinkageDragTipShowed(getContext(), true);
            views.dropTipLayout.setVisibility(View.VISIBLE);

            views.dropTipLayout.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    views.dropTipLayout.setVisibility(View.GONE);
                }
            });
        } else {
            views.dropTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAlarmZone(List<PwModAlarmZone> alarmZoneList) {
        super.showAlarmZone(alarmZoneList);
        views.alarmZoneView.setVisibility(View.VISIBLE);
        initAlarmZoneLayout(alarmZoneList);

    }

    /**
     * Clears the view and the stored list before checking for null, so a null list still removes
     * the zones drawn before. Only the first two entries are examined, and each must be enabled
     * and pass checkPoints to be drawn. For example, with three zones and the first disabled, only
     * the second is drawn and the third is never looked at. It is synchronized on this object, so
     * two calls cannot interleave their updates to alarmZones.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> alarmZoneList) {
        views.alarmZoneView.clearAlarmZone();
        alarmZones.clear();
        if (alarmZoneList == null) {
            return;
        }
        for (int i = 0; i < maxAlarmZoneCount && i < alarmZoneList.size(); i++) {
            PwModAlarmZone alarmZone = alarmZoneList.get(i);
            PlayAreaLog.logger.log(alarmZone.toString());
            if (alarmZone.isEnable() && alarmZone.checkPoints()) {
                alarmZones.add(alarmZone);
                PointF[] edgePoints = transferPoints(alarmZone.getPoints(),
                        alarmZone.getImgWidth(), alarmZone.getImgHeight(), true);
                views.alarmZoneView.showAlarmZone(edgePoints);
            }
            // Logged after each examined entry for as long as none has been accepted.
            if (alarmZones.size() == 0) {
                PlayAreaLog.logger.log("no alarm zone enabled");
            }
        }

    }

    /**
     * Maps points between image pixels and the alarm zone view's current size, in the direction
     * set by isFromImage. From an image, the y formula reduces to y / imgH * viewH. Example: 1920
     * x 1080 image and 960 x 540 view, point (960, 270) maps to (480, 135). If the view has not
     * been laid out, its size is 0 and every point maps to the origin.
     */
    private PointF[] transferPoints(PointF[] srcPoints, int imgW, int imgH, boolean isFromImage) {
        PointF[] dstPoints = new PointF[srcPoints.length];
        int viewW = views.alarmZoneView.getWidth();
        int viewH = views.alarmZoneView.getHeight();
        PlayAreaLog.logger.log("transferPoints1 " + viewW + " " + viewH);
        int i = 0;
        for (PointF srcP : srcPoints) {

            float dstX;
            float dstY;
            if (isFromImage) {
                dstX = ((float) srcP.x / (float) imgW) * viewW;
                dstY = viewH - ((float) (imgH - srcP.y) / (float) imgH) * viewH;
            } else {
                dstX = ((float) srcP.x / (float) viewW) * imgW;
                dstY = imgH - ((float) (viewH - srcP.y) / (float) viewH) * imgH;
            }
            PlayAreaLog.logger.log("transferPoints1 " + dstX + " " + dstY);
            dstPoints[i] = new PointF(dstX, dstY);
            i++;
        }
        return dstPoints;
    }


}
