/*
 * Shows two live video channels of one device in a single play area: channel 0 on the ball surface
 * and channel 1 on the gun surface, each driven by its own PwSdkPlayerBind. initView must run
 * before anything else, since it creates both binds, the view holder and the linkage handler that
 * the other methods use. bindDeviceToSurface then attaches the device channels, the surface
 * callbacks, the display pixel report, the physical-zoom mode and the linkage state. Dragging the
 * icon onto the gun surface sends a channel 1 PTZ position command through the delegate, and the
 * aim line follows the drag layout. The drag controls hide after 3000 ms without interaction, and
 * alarm zones are scaled from image coordinates into view pixels.
 */
package com.calviza.app.playarea;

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

/**
 * The class has only a (Context, ViewGroup, PwDevice) constructor and not the standard View
 * constructors, so the lint check for view constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
public class PlayAreaCommonGunBall extends PlayArea implements DragFocusListener, DragFocusCallback {

    /**
     * Stays null until initView builds it, so every method that touches views relies on initView
     * having run first.
     */
    protected GunBallViews views;
    /**
     * Created in initView. Message what=1 is posted 3000 ms ahead by resetAutoHideTimer and
     * removed when a drag starts. A tap on the gun surface sends what=4 at once.
     */
    protected CleanScreenHandler linkageHandler; // 清屏
    /**
     * Bound to channel 0 in bindDeviceToSurface; also the source of the max zoom and the surface
     * code for multi-lens zoom.
     */
    private PwSdkPlayerBind ballPlayerBind; // 球机
    /**
     * Bound to channel 1 in bindDeviceToSurface.
     */
    private PwSdkPlayerBind gunPlayerBind; // 枪机
    private ZoomHelper.ZoomHelperCallback zoomHelper; // Zoom倍数展示处理类
    /**
     * Caps how many entries of an incoming zone list are considered; with three zones in the list,
     * the third is never drawn.
     */
    final int maxAlarmZones = 2;
    /**
     * Holds only the enabled zones with valid points that are drawn at present; rebuilt from empty
     * on each initAlarmZoneLayout call.
     */
    List<PwModAlarmZone> alarmZones = new ArrayList<>();
    /**
     * Set once the user changes zoom with the slider. After that, setMultiLensZoomValue ignores
     * calls that are not forced, so device reports do not move the slider back. No shown code
     * resets it.
     */
    boolean zoomRateSet = false;
    /**
     * Starts from the device flag and can only be cleared by a valid ability order in
     * updateLinkageAbility.
     */
    private boolean linkageDisabled = false; // 枪球联动是否禁用

    public PlayAreaCommonGunBall(@NonNull Context context, ViewGroup parent, PwDevice device) {
        super(context, parent, device);
    }

    /**
     * Clears both the view and the list first, so a null list leaves nothing drawn. Only indices
     * below both maxAlarmZones and the list size are read. The "no alarm zone enabled" log runs on
     * each such index while nothing has yet been added.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> alarmZones) {
        views.alarmZoneView.clearAlarmZone();
        this.alarmZones.clear();
        if (alarmZones == null)
            return;
        for (int i = 0; i < maxAlarmZones; i++) {
            if (i < alarmZones.size()) {
                PwModAlarmZone alarmZone = alarmZones.get(i);
                PlayAreaLog.Logger.log(alarmZone.toString());
                if (alarmZone.isEnable() && alarmZone.checkPoints()) {
                    this.alarmZones.add(alarmZone);

                    // The true flag maps image coordinates onto the zone view's current size, so
                    // the view must already be laid out; a width or height of 0 collapses every
                    // point onto that edge.
                    PointF[] realScaledPoints = transferPoints(alarmZone.getPoints(), alarmZone.getImgWidth(), alarmZone.getImgHeight(), true);
                    views.alarmZoneView.showAlarmZone(realScaledPoints);
                }

                if (this.alarmZones.size() == 0) {
                    PlayAreaLog.Logger.log("[PlayAreaCommonGunBall]no alarm zone enabled");
                }
            }
        }
    }

    /**
     * With normalizedToPixel true, x scales from imgWidth to view width, and the y formula reduces
     * to y * pixelHeight / imgHeight. For example, with a 1920x1080 image on a 960x540 view, point
     * (960, 270) becomes x = 960/1920*960 = 480 and y = 540 - (810/1080)*540 = 135. False applies
     * the inverse mapping. A zero image or view size gives non-finite floats.
     */
    private PointF[] transferPoints(PointF[] source, int imgWidth, int imgHeight, boolean normalizedToPixel) {
        PointF[] target = new PointF[source.length];

        int pixelWidth = PlayAreaCommonGunBall.this.views.alarmZoneView.getWidth();
        int pixelHeight = PlayAreaCommonGunBall.this.views.alarmZoneView.getHeight();

        PlayAreaLog.Logger.log("transferPoints1 " + pixelWidth + " " + pixelHeight);

        int i = 0;
        for (PointF pointF : source) {
            float x = pointF.x;
            float y = pointF.y;
            if (normalizedToPixel) {
                x = (x / imgWidth) * pixelWidth;
                y = pixelHeight - ((imgHeight - y) / (float) imgHeight) * pixelHeight;
            } else {
                x = (x / pixelWidth) * imgWidth;
                y = imgHeight - ((pixelHeight - y) / (float) pixelHeight) * imgHeight;
            }

            PlayAreaLog.Logger.log("transferPoints1 " + x + " " + y);

            target[i++] = new PointF(x, y);
        }

        return target;
    }

    /**
     * Called from bindDeviceToSurface and setAbilityOrder. The device flag is taken first. A null
     * order keeps that flag, and a disabled state is lifted only when the order is valid for
     * ability code 3 at the current time. No path here sets linkage back to disabled from an
     * order.
     */
    private void updateLinkageAbility(PwDevice pwDevice, PwDevOrder abilityOrder) {
        if (pwDevice == null)
            return;

        linkageDisabled = pwDevice.isLinkageDisabled();
        PlayAreaLog.Logger.log("PlayAreaCommonGunBall updateLinkageAbility - device.isLinkageDisabled=" + linkageDisabled + ", abilityOrder=" + (abilityOrder != null ? "not null" : "null"));
        if (abilityOrder == null) {
            return;
        }

        if (linkageDisabled) {
            linkageDisabled = !PwDevOrder.isAbilityOrderValid(3, abilityOrder, System.currentTimeMillis());
            PlayAreaLog.Logger.log("PlayAreaCommonGunBall updateLinkageAbility - isAbilityOrderValid=" + linkageDisabled);
            if (!linkageDisabled) {
                // Visibility changes go through the UI thread runner, because Android views may
                // only be changed on the main thread.
                ThreadExeUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlayAreaCommonGunBall.this.views.dragLayout.setVisibility(VISIBLE);
                        PlayAreaCommonGunBall.this.views.aimLineView.setVisibility(VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Removing the pending what=1 before reposting it restarts the 3000 ms countdown on each call,
     * so only the last interaction counts. Does nothing before initView creates the handler.
     */
    public void resetAutoHideTimer() {
        if (linkageHandler != null) {
            linkageHandler.removeMessages(1);
            Message hideIconMsg = Message.obtain();
            hideIconMsg.what = 1; // 设定一个 ID
            linkageHandler.sendMessageDelayed(hideIconMsg, 3000);
        }
    }

    /**
     * The parent binding runs first. The ball and gun binds then take channels 0 and 1 of the same
     * device id, and registering them as surface holder callbacks lets them follow surface
     * creation and destruction. Devices with 20x physical zoom get the triple-lens max-20 mode;
     * other physical-zoom devices get double-lens max-10. Linkage is checked last against the
     * ability order already held.
     */
    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        super.bindDeviceToSurface(device);
        ballPlayerBind.bindDevice(device.getDeviceId(), 0);
        gunPlayerBind.bindDevice(device.getDeviceId(), 1);

        views.ballPlayState.setCoverImage(device.getDeviceId(), 0);
        views.gunPlayState.setCoverImage(device.getDeviceId(), 1);

        views.ballSurface.getHolder().addCallback(ballPlayerBind);
        views.gunSurface.getHolder().addCallback(gunPlayerBind);

        setChnDisplayPixel();

        views.focusZoomContainer.setVisibility(mDevice.isSupportPhysicalZoom() ? VISIBLE : GONE);
        if (mDevice.isSupportPhysicalZoom()) {
            if (mDevice.isSupportTwentyPhysicZoom()) {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20);
            } else {
                views.focusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
            }
        }

        updateLinkageAbility(mDevice, getAbilityOrder());
    }

    /**
     * The command targets channel 1 and carries both the drag source and the drop point. It is
     * sent only when a delegate is set, but the hide countdown restarts either way, after
     * dragFocusStarted had cancelled it.
     */
    @Override
    public void dragFocusFinished(View dragIcon, PwModGPoint pointSource, PwModGPoint pointTarget) {
        if (mDelegate != null) {
            PtzPositionTarget cmd = PtzPositionTarget.newCmdChannel(mDevice.getDeviceId(), 1, pointSource.getX(), pointSource.getY(), pointTarget.getX(), pointTarget.getY());
            mDelegate.dragSetPosition(mDevice.getDeviceId(), cmd);
        }

        resetAutoHideTimer();
    }

    @Override
    public void dragFocusMoved(View dragIcon) {
        // Only the drag layout moves the aim line; its position and size are passed so the line
        // can track the icon.
        if (dragIcon == views.dragLayout) {

            views.aimLineView.setPoint(dragIcon.getX(), dragIcon.getWidth(), dragIcon.getY(), dragIcon.getHeight());
        }
    }

    /**
     * Cancels the pending hide so the drag controls stay visible for the whole drag.
     */
    @Override
    public void dragFocusStarted(View dragIcon) {
        if (linkageHandler != null) {
            linkageHandler.removeMessages(1);
        }
    }

    @Override
    public float getMaxZoomTimes() {
        // Zoom limits come from the ball channel only.
        return ballPlayerBind.getMaxZoomTimes();
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return views.ballSurface;
    }

    /**
     * Hides the gun-ball zone overlay on top of the parent's handling; INVISIBLE keeps its size,
     * which transferPoints reads.
     */
    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        views.alarmZoneView.setVisibility(INVISIBLE);
    }

    @Override
    public void hideDropTipLayout() {
        super.hideDropTipLayout();
        if (views.dropTipLayout != null) {
            views.dropTipLayout.setVisibility(GONE);
        }
    }

    @Override
    public void hideGunZoomTimes() {
        views.zoomTimesLayout.setVisibility(GONE);
    }

    /**
     * Called once a channel's video is showing. For channel 1 it hides the gun cover, places the
     * aim line on the drag layout when linkage state is 1, and starts the hide countdown. For
     * channel 0 it hides the ball cover and reads the real zoom value, which is applied with
     * force=true so it wins even after the user has set zoom; values of 0 or less are skipped.
     */
    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        if (channelId == 1) {
            views.gunPlayState.setVisibility(INVISIBLE);
            if (DataRepoPlay.getInstance().getWorkFlowPlay().getLinkageState() == 1) {
                // 初始化标靶
                views.aimLineView.setPoint(views.dragLayout.getX(), views.dragLayout.getWidth(), views.dragLayout.getY(), views.dragLayout.getHeight());
            }

            resetAutoHideTimer();
        } else if (channelId == 0) {
            views.ballPlayState.setVisibility(INVISIBLE);
            // 主动读取真实zoom值
            int zoomRate = zoomHelper.readZoomValue(mDevice, ballPlayerBind);
            if(zoomRate>0) {
                setMultiLensZoomValue(zoomRate, true);
            }
        }
    }

    /**
     * The binds and the zoom helper are created before the views so the listeners set up below can
     * capture them. The inflated layout replaces every child the parent had.
     */
    @SuppressLint({"ClickableViewAccessibility", "ClickableViewAccessibility"})
    @Override
    protected View initView(Context context, ViewGroup parent) {
        zoomHelper = new ZoomHelper.ZoomHelperCallback(mContext);
        ballPlayerBind = new PwSdkPlayerBind();
        gunPlayerBind = new PwSdkPlayerBind();

        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.layout_page_playarea_common_gun_ball, parent, false);
        parent.removeAllViews();
        parent.addView(mView);

        views = new GunBallViews(mView);
        // 自动隐藏拖拽按钮
        linkageHandler = new CleanScreenHandler(new CleanScreenHandler.CleanScreenCallback(views.dragLayout, views.aimLineView, this) {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                boolean handle = super.handleMessage(msg);
                if (isLinkageDisabled()) {
                    views.dragLayout.setVisibility(INVISIBLE);
                    views.aimLineView.setVisibility(INVISIBLE);
                }
                return handle;
            }
        });

        // 球机MapArea触摸事件
        views.ballSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, ballPlayerBind, 0, this));
        // 枪机mapArea触摸事件
        PlayAreaSurfaceEventTouch playAreaSurfaceEventTouch = new PlayAreaSurfaceEventTouch(mContext, gunPlayerBind, 0, this) {
            @Override
            public void onZoomEvent(View v, int x, int y, int zoomFactor) {
                super.onZoomEvent(v, x, y, zoomFactor);
                views.dragLayout.setVisibility(INVISIBLE);
                views.aimLineView.setVisibility(INVISIBLE);
            }
        };
        views.gunSurface.setOnTouchListener(playAreaSurfaceEventTouch);
        // 枪机拖拽相关
        views.gunSurface.setOnDragListener(new PtzDragFocusListener(PlayAreaCommonGunBall.this, views.dragLayout, views.dragIcon, views.clickAnim));// 设置拖动监听
        // 拖动按钮设置OnTouchListener
        views.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 处理拖动事件
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                    PlayAreaLog.Logger.log("[Drag]setOnTouchListener() v = [" + v + "]");

                // 开始拖动
                EmptyDragShadowBuilder myShadow = new EmptyDragShadowBuilder(views.dragLayout);
                // The drag carries no clip data or local state; the empty shadow builder draws no
                // drag shadow.
                views.dragLayout.startDrag(null, myShadow, null, 0);
                return true;
            }
        });

        // 物理变焦监听事件
        views.focusZoomView.setZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {

            @Override
            public void onHandDownSlide() {
                PlayAreaLog.Logger.log("PlayAreaCommonGunBall [FocusZoomView] onHandDownSlide");
                checkHideFocusZoomSlideVerGuide(views.focusZoomGuide);
            }

            // Only a real change marks zoomRateSet and forwards the value with the ball surface
            // code, and both device and delegate must be present for the forward.
            @Override
            public void onHandUpSlideZoom(boolean isChange, int zoomValue) {
                PlayAreaLog.Logger.log("PlayAreaCommonGunBall [FocusZoomView] onHandUpZoom - isChange: " + isChange + " zoomVal: " + zoomValue);
                if (isChange) {
                    zoomRateSet = true;
                    if (mDelegate != null && mDevice != null) {
                        mDelegate.onMultiLensZoomChanged(mDevice.getDeviceId(), zoomValue, ballPlayerBind.getSurfaceCode());
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoomVal) {
                PlayAreaLog.Logger.log("PlayAreaCommonGunBall [FocusZoomView] onSlidingZoomChange - zoomVal: " + zoomVal);
                if (views.focusZoomTipText.getVisibility() != VISIBLE) {
                    views.focusZoomTipText.setVisibility(VISIBLE);
                    views.focusZoomTipText.postDelayed(() -> {
                        views.focusZoomTipText.setVisibility(GONE);
                    }, 1000);
                }
                views.focusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                PlayAreaLog.Logger.log("PlayAreaCommonGunBall [FocusZoomView] onZoomRulerStateChange - isExpand: " + isExpand);
                views.focusZoomTipText.setVisibility(GONE);
                if (!isExpand) {
                    checkShowFocusZoomSlideGuide(views.focusZoomContainer, views.focusZoomGuide);
                } else {
                    if (views.focusZoomView.isSliderOriPosition()) {
                        checkShowFocusZoomSlideGuide(views.focusZoomContainer, views.focusZoomGuide);
                    } else {
                        if (views.focusZoomGuide.getVisibility() == VISIBLE) {
                            views.focusZoomGuide.setVisibility(GONE);
                        }
                    }
                }
            }
        });
        return mView;
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    // 手指松开屏幕时
    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        //如果是球机手指触摸，则不处理
        if (v == views.ballSurface)
            return;

        // A finger lifted from the gun surface restarts the hide countdown; the ball surface
        // returned above.
        if (v == views.gunSurface) {
            resetAutoHideTimer();
        }
    }

    // 用户手势点击屏幕
    @Override
    public void onSingleClickTap(View v, MotionEvent event) {
        // A tap on the ball surface folds the zoom ruler on physical-zoom devices and sends
        // nothing. A tap on the gun surface sends what=4 to linkageHandler, unless the zoom-times
        // layout is showing.
        Handler handler = null;
        if (v == views.ballSurface) {
            if (mDevice.isSupportPhysicalZoom()) {
                views.focusZoomView.foldZoomRuler();
            }
        } else if (v == views.gunSurface) {
            if (views.zoomTimesLayout.getVisibility() == VISIBLE)
                return;

            handler = linkageHandler;
        }

        if (handler != null) {
            Message hideIconMsg = Message.obtain();
            hideIconMsg.what = 4; // 设定一个 ID
            handler.sendMessage(hideIconMsg);
        }
    }

    @Override
    public void onUpdateZoomTimes(int channelId, float zoomTimes) {
        // Channel 0 keeps the parent behavior. For the gun channel, the times label shows only
        // from 1.1 upward: 1.05 hides it and 2.0 shows the formatted value.
        if (channelId == 0) {
            super.onUpdateZoomTimes(channelId, zoomTimes);
            return;
        }

        //根据zoomTimes显示隐藏
        if (zoomTimes < 1.1f) {
            if (views.zoomTimesLayout.getVisibility() == VISIBLE)
                views.zoomTimesLayout.setVisibility(GONE);
        } else {
            if (views.zoomTimesLayout.getVisibility() != VISIBLE)
                views.zoomTimesLayout.setVisibility(VISIBLE);
            views.zoomTimesText.setText(PlayAreaUtil.ZoomFormatUtil.format(zoomTimes));
        }
    }

    @Override
    public void rebindPlayer() {
        // Each bind is bound again to the device and channel it already holds, so both channels
        // keep their mapping.
        PwSdkPlayer.PlayerBindInfo bindInfo1 = ballPlayerBind.getBindInfo();
        ballPlayerBind.bindDevice(bindInfo1.getDeviceId(), bindInfo1.getChannelId());

        PwSdkPlayer.PlayerBindInfo bindInfo2 = gunPlayerBind.getBindInfo();
        gunPlayerBind.bindDevice(bindInfo2.getDeviceId(), bindInfo2.getChannelId());
    }

    @Override
    public void resetZoom() {
        // Both channels return to no zoom, and the gun times label is hidden to match.
        ballPlayerBind.resetZoom();
        gunPlayerBind.resetZoom();
        views.zoomTimesLayout.setVisibility(GONE);
    }

    @Override
    public void setAbilityOrder(PwDevOrder abilityOrder) {
        // The parent stores the order first; linkage is then evaluated again against it.
        super.setAbilityOrder(abilityOrder);

        updateLinkageAbility(mDevice, abilityOrder);
    }

    void setChnDisplayPixel() {
        // Both channels report full screen width with a 16:9 height using integer division: a 1080
        // px wide screen gives 1080*9/16 = 607.
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                int displayHei = displayMetrics.widthPixels * 9 / 16;
                PlayAreaLog.Logger.log("PlayAreaCommonGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: "
                        + PlayAreaCommonGunBall.this.deviceId + " displayMetrics: " + displayMetrics + " displayHei: " + displayHei);
                PwModChnDisplayPixel chnDisplayPixel = new PwModChnDisplayPixel();
                chnDisplayPixel.addChnPixel(0, displayMetrics.widthPixels, displayHei);
                chnDisplayPixel.addChnPixel(1, displayMetrics.widthPixels, displayHei);
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, PlayAreaCommonGunBall.this.deviceId, chnDisplayPixel);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setMultiLensZoomValue(int zoomValue, boolean force) {
        PlayAreaLog.Logger.log("PlayAreaCommonGunBall[FocusZoomView]setMultiLensZoomValue - zoomValue: "
                + zoomValue + " force: " + force + " isSupportFocusZoom: " + mDevice.isSupportPhysicalZoom() + " hasSetZoomRate: " + zoomRateSet);
        // Ignored on devices without physical zoom, ignored when not forced after the user has set
        // zoom, and values of 0 or less leave the slider and tip unchanged.
        if (!mDevice.isSupportPhysicalZoom()) {
            return;
        }
        if (zoomRateSet && !force) {
            return;
        }
        if (zoomValue > 0) {
            views.focusZoomView.setZoomValue(zoomValue);
            views.focusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomValue) + "x");
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Surfaces are set to INVISIBLE rather than GONE when hidden. Showing again also shows
        // both play-state covers, which stay until hideVideoCoverByChannelId hides each one.
        if (visibility == INVISIBLE || visibility == GONE) {
            views.ballSurface.setVisibility(INVISIBLE);
            views.gunSurface.setVisibility(INVISIBLE);
        } else {
            views.ballSurface.setVisibility(VISIBLE);
            views.gunSurface.setVisibility(VISIBLE);
            views.ballPlayState.setVisibility(VISIBLE);
            views.gunPlayState.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setZoomTimes(float times) {
        // Only the ball channel receives the zoom times.
        ballPlayerBind.setZoomTimes(times);
    }

    @Override
    public void showAlarmZone(List<PwModAlarmZone> alarmZones) {
        super.showAlarmZone(alarmZones);
        // The overlay is made visible before the zones are built, so transferPoints reads the
        // view's laid-out size.
        views.alarmZoneView.setVisibility(VISIBLE);
        initAlarmZoneLayout(alarmZones);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // The channel id is not read: both covers are shown.
        views.ballPlayState.setVisibility(VISIBLE);
        views.gunPlayState.setVisibility(VISIBLE);
    }

    @Override
    public void updateDropTipLayout() {
        super.updateDropTipLayout();
        // With linkage disabled the tip is left in whatever state it had.
        if (isLinkageDisabled()) {
            PlayAreaLog.Logger.log("[PlayAreaCommonGunBall]updateDropTipLayout() isLinkageDisabled.");
            return;
        }

        // 拖拽引导提示只显示一次
        if (!BizSpConfig.isGunBallLinkageDragTipShowed(getContext())) {
            BizSpConfig.setGunBallLinkageDragTipShowed(getContext(), true);
            views.dropTipLayout.setVisibility(VISIBLE);
            views.dropTipLayout.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View view) {
                    PlayAreaCommonGunBall.this.views.dropTipLayout.setVisibility(GONE);
                }
            });
        } else {
            views.dropTipLayout.setVisibility(GONE);
        }
    }

    /**
     * Each view is looked up once by id from the inflated layout; a missing id leaves that field
     * null, and only dropTipLayout is null-checked in hideDropTipLayout.
     */
    public static class GunBallViews {
        public SurfaceView ballSurface; // 球机
        public SurfaceView gunSurface; // 枪机
        public FrameLayout dragLayout; // 焦点拖动区
        public AppCompatImageView dragIcon; // 焦点拖动
        public LottieAnimationView clickAnim; //点击动画
        public FrameLayout focusZoomContainer; //物理变焦容器
        public FocusZoomView focusZoomView; // 物理变焦view
        public AppCompatTextView focusZoomTipText; //缩放提示文字
        public AppCompatTextView focusZoomGuide; //缩放提示引导文字
        public IpcPlayStateView ballPlayState; // 球机
        public IpcPlayStateView gunPlayState; // 枪机
        public ConstraintLayout zoomTimesLayout; // zoom时，倍数展示layout
        public AppCompatImageView physicalZoomIcon; // 物理变焦icon
        public AppCompatTextView zoomTimesText; // zoom时，显示的倍数Text
        AimLineView aimLineView; // 标靶
        public FrameLayout dropTipLayout; // 拖拽提示区
        public AlarmZoneView alarmZoneView;//预览上展示布防区域

        public GunBallViews(View mView) {
            this.ballSurface = mView.findViewById(R.id.svBall);
            this.gunSurface = mView.findViewById(R.id.svGun);
            this.dragLayout = mView.findViewById(R.id.vDragLayout);
            this.dragIcon = mView.findViewById(R.id.vDragIcon);
            this.clickAnim = mView.findViewById(R.id.vClickAnim);
            this.focusZoomContainer = mView.findViewById(R.id.vFocusZoomContainer);
            this.focusZoomView = mView.findViewById(R.id.vFocusZoomView);
            this.focusZoomTipText = mView.findViewById(R.id.vFocusZoomTipText);
            this.focusZoomGuide = mView.findViewById(R.id.vFocusZoomGuide);
            this.ballPlayState = mView.findViewById(R.id.vBall);
            this.gunPlayState = mView.findViewById(R.id.vGun);
            this.zoomTimesLayout = mView.findViewById(R.id.clZoomTimes);
            this.physicalZoomIcon = mView.findViewById(R.id.vPhysicalZoom);
            this.zoomTimesText = mView.findViewById(R.id.vZoomTimes);
            this.aimLineView = mView.findViewById(R.id.aimLineView);
            this.dropTipLayout = mView.findViewById(R.id.vDropTipLayout);
            this.alarmZoneView = mView.findViewById(R.id.vAlarmZone);
        }
    }
}
