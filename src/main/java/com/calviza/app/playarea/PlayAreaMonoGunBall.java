/*
 * Drives a player area for one device that shows two video streams on two texture surfaces. Each
 * surface has its own PwSdkPlayerBind: sensor id 0 goes with videoSurface and sensor id 1 with
 * videoSurface2. Tapping a surface asks the ChangeSensorListener for a switch. The switch takes
 * effect in updateDeviceSensorId, and is held in pendingSensorId until hideVideoCoverByChannelId
 * marks the video as shown. A draggable focus frame with aim lines sends a PTZ position to the
 * delegate when it is dropped on videoSurface2. A CleanScreenHandler hides that frame three
 * seconds after a touch ends, and linkage settings can override every visibility rule. Alarm zones
 * are scaled from image coordinates onto an overlay.
 */
package com.calviza.app.playarea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Message;
import android.util.DisplayMetrics;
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
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.widget.AimLineView;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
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
import com.un.componentax.widget.EmptyDragShadowBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayAreaMonoGunBall extends PlayArea implements DragFocusListener {

    /**
     * Drives videoSurface (sensor 0), while secondaryPlayerBind drives videoSurface2 (sensor 1);
     * bindDeviceToSurface binds both to channel 0 of the same device.
     */
    protected PwSdkPlayerBind primaryPlayerBind;
    protected PwSdkPlayerBind secondaryPlayerBind;
    protected PlayAreaMonoGunBall.ViewHolder views;
    private ChangeSensorListener changeSensorListener;
    private SensorChangedListener sensorChangedListener;

    /**
     * Only this many leading entries of an alarm-zone list are examined, so any later zones are
     * never drawn.
     */
    final int maxAlarmZones = 2;
    /**
     * Rebuilt from scratch on every initAlarmZoneLayout call; it holds only zones that were
     * enabled and passed checkPoints.
     */
    List<PwModAlarmZone> enabledAlarmZones = new ArrayList<>();
    /**
     * Sensor whose stream is active: 0 means videoSurface, 1 means videoSurface2. It starts at 1
     * and is changed only in updateDeviceSensorId.
     */
    private int deviceSensorId = 1;

    private boolean pipDisplay = false;

    /**
     * True between hideVideoCoverByChannelId and the next showVideoCoverByChannelId. While false,
     * taps, zooms and sensor updates are ignored or deferred.
     */
    private volatile boolean videoCoverHidden = false;

    /**
     * Last sensor passed to updateDeviceSensorId, including calls that arrived while the cover was
     * shown; hideVideoCoverByChannelId replays it when it differs from deviceSensorId.
     */
    private volatile int pendingSensorId = 1;

    /**
     * Becomes true when preferences report the drag tip as not yet shown, and stays true until
     * dismissDropTip clears it.
     */
    private boolean dropTipShown = false;

    /**
     * Seeded from the device flag and possibly lifted by a valid ability order; when true it hides
     * the frame and aim lines over every other rule.
     */
    private boolean linkageDisabled = false;

    public PlayAreaMonoGunBall(@NonNull Context context, ViewGroup parent, PwDevice device) {
        super(context, parent, device);
    }

    /**
     * Called on any drag move, drop, or tap on the tip, so the tip disappears as soon as the user
     * interacts with the frame.
     */
    private void dismissDropTip() {
        dropTipShown = false;
        views.dropTipLayout.setVisibility(GONE);
    }

    /**
     * Synchronized so two calls cannot interleave their clear-and-rebuild of the overlay. Clearing
     * comes first, so a null list leaves nothing drawn. With three zones, only indexes 0 and 1 are
     * checked; a disabled zone, or one failing checkPoints, is skipped without affecting the
     * other.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> alarmZones) {
        views.alarmZoneView.clearAlarmZone();
        enabledAlarmZones.clear();
        if (alarmZones == null) {
            return;
        }
        for (int j = 0; j < maxAlarmZones; j++) {
            if (j < alarmZones.size()) {
                PwModAlarmZone pwModAlarmZone = alarmZones.get(j);
                PlayAreaLog.logger.log(pwModAlarmZone.toString());
                if (pwModAlarmZone.isEnable() && pwModAlarmZone.checkPoints()) {
                    enabledAlarmZones.add(pwModAlarmZone);
                    // Passing true selects the image-to-view direction, using the zone's own image
                    // size as the source.
                    PointF[] screenPoints = transferPoints(pwModAlarmZone.getPoints(), pwModAlarmZone.getImgWidth(), pwModAlarmZone.getImgHeight(), true);
                    views.alarmZoneView.showAlarmZone(screenPoints);
                }
                if (enabledAlarmZones.size() == 0) {
                    PlayAreaLog.logger.log("[PlayAreaMonoGunBall]no alarm zone enabled");
                }
            }
        }
    }


    /**
     * Zeroing both translations returns the frame to its laid-out position; the aim lines are then
     * redrawn to match.
     */
    private void resetDragLayoutAndAimLine() {
        PlayAreaLog.logger.log("[PlayAreaMonoGunBall]resetDragLayoutAndAimLine()");
        views.dragLayout.setTranslationX(0);
        views.dragLayout.setTranslationY(0);
        dragFocusMoved(views.dragLayout);
    }

    /**
     * Only forwards the request; the listener is expected to report the outcome later through
     * updateDeviceSensorId. With no listener or no device, the tap does nothing.
     */
    private void toChangeSensor(View view, int currentSensorId, int targetSensorId) {
        if (changeSensorListener != null && mDevice != null) {
            changeSensorListener.onChangeSensorClick(view, deviceId, currentSensorId, targetSensorId);
        }
    }

    /**
     * Scales points between image space (width by height) and the overlay view's current pixel
     * size; true maps image to view and false maps view to image. Example with image 1920x1080 and
     * view 960x540: point (960, 540) gives x = 960/1920*960 = 480 and y = 540 -
     * (1080-540)/1080*540 = 270. The float point components keep the division fractional. A view
     * that is not yet laid out reports size 0, which collapses every point to 0.
     */
    private PointF[] transferPoints(PointF[] points, int width, int height, boolean isWindowType) {
        PointF[] screenPoints = new PointF[points.length];
        int screenWidth = views.alarmZoneView.getWidth();
        int screenHeight = views.alarmZoneView.getHeight();
        PlayAreaLog.logger.log("transferPoints1 " + screenWidth + " " + screenHeight);
        int i = 0;
        for (PointF point : points) {
            float x = point.x;
            float y = point.y;
            if (isWindowType) {
                x = x / width * screenWidth;
                y = screenHeight - (height - y) / height * screenHeight;
            } else {
                x = x / screenWidth * width;
                y = height - (screenHeight - y) / screenHeight * height;
            }
            PlayAreaLog.logger.log("transferPoints1 " + x + " " + y);
            screenPoints[i] = new PointF(x, y);
            i++;
        }
        return screenPoints;
    }

    /**
     * Starts from the device's own flag. Only when that flag says disabled and an order is present
     * does the validity check at the current time get a chance to lift it. In that case the frame
     * and aim lines are shown on the UI thread. This method only ever shows them; hiding is left
     * to the clean-screen handler and updateDeviceSensorId.
     */
    private void updateLinkageAbility(PwDevice device, PwDevOrder ability) {
        if (device == null) {
            return;
        }
        linkageDisabled = device.isLinkageDisabled();
        if (ability != null && linkageDisabled) {
            boolean result = PwDevOrder.isAbilityOrderValid(3, ability, System.currentTimeMillis());
            linkageDisabled = !result;
            PlayAreaLog.logger.log("[PlayAreaMonoGunBall]updateLinkageAbility() dev = [" + deviceId + "], disabled = [" + linkageDisabled + "]");
            if (!linkageDisabled) {
                ThreadExeUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        views.dragLayout.setVisibility(VISIBLE);
                        views.aimLineView.setVisibility(VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Binds both players to channel 0 of the device and routes each TextureView's surface
     * lifecycle to its own bind. It then pushes the display size, loads both cover images and
     * evaluates linkage using the stored ability order.
     */
    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        super.bindDeviceToSurface(device);
        PlayAreaLog.logger.log("[PlayAreaMonoGunBall]bindDeviceToSurface() mDeviceSensorId=" + deviceSensorId);
        primaryPlayerBind.bindDevice(deviceId, 0);
        secondaryPlayerBind.bindDevice(deviceId, 0);
        views.videoSurface.setSurfaceTextureListener(primaryPlayerBind);
        views.videoSurface2.setSurfaceTextureListener(secondaryPlayerBind);
        setChnDisplayPixel();
        updateThumbnail(deviceId);
        updateLinkageAbility(mDevice, getAbilityOrder());
    }

    /**
     * Invoked when the focus frame is dropped. The PTZ target is built from the frame's old and
     * new positions and goes through the delegate only if one is set. A switch from sensor 1 to
     * the target stream id 0 is then requested, even if the delegate was absent.
     */
    @Override
    public void dragFocusFinished(View v, PwModGPoint oldRect, PwModGPoint newRect) {
        PlayAreaLog.logger.log("[PlayAreaMonoGunBall]dragFocusFinished() rect = [" + newRect + "]");
        dismissDropTip();
        if (mDevice == null) {
            PlayAreaLog.logger.log("[PlayAreaMonoGunBall]dragFocusFinished() called. device is null.");
            return;
        }

        if (mDelegate != null) {
            PtzPositionTarget target = PtzPositionTarget.newCmdChannel(
                    deviceId,
                    1,
                    oldRect.getX(),
                    oldRect.getY(),
                    newRect.getX(),
                    newRect.getY()
            );
            mDelegate.dragSetPosition(deviceId, target);
        }
        if (changeSensorListener != null) {
            changeSensorListener.onChangeSensorClick(v, deviceId, 1, 0/*需要切换到的码流Id*/);
        }
    }

    /**
     * Only the focus frame is handled. The aim lines are redrawn from the frame's current position
     * and size, so they follow it during a drag and after resetDragLayoutAndAimLine.
     */
    @Override
    public void dragFocusMoved(View v) {
        if (v == views.dragLayout) {
            Logs.logger.log("dragFocusMoved in playAreaMonoGunBall");
            float aimX = v.getX();
            float aimWidth = v.getWidth();
            float aimY = v.getY();
            float aimHeight = v.getHeight();
            views.aimLineView.setPoint(aimX, aimWidth, aimY, aimHeight);
            dismissDropTip();
        }
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return views.videoSurface;
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        views.alarmZoneView.setVisibility(INVISIBLE);
    }

    @Override
    public void hideGunZoomTimes() {
        views.zoomTimesLayout.setVisibility(View.GONE);
    }

    /**
     * Marks the video as shown. The state view over the active sensor's surface is hidden, while
     * the other stays visible with its cover, and loading spinners are turned off on both.
     */
    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        videoCoverHidden = true;
        if (deviceSensorId == 0) {
            views.playState.setVisibility(INVISIBLE);
            views.playState2.setVisibility(VISIBLE);
        } else {
            views.playState.setVisibility(VISIBLE);
            views.playState2.setVisibility(INVISIBLE);
        }
        views.playState.setLoadingHidden(true);
        views.playState2.setLoadingHidden(true);
        // A sensor change deferred while the cover was shown is applied now, because
        // updateDeviceSensorId now passes its videoCoverHidden check.
        if (deviceSensorId != pendingSensorId) {
            PlayAreaLog.logger.log("[PlayAreaMonoGunBall]hideVideoCoverByChannelId() updateDeviceSensorId to = [" + pendingSensorId + "]");
            updateDeviceSensorId(deviceId, pendingSensorId);
        }
        // Posted so that it runs after the pending layout pass, when dragLayout reports settled
        // coordinates. The aim lines are redrawn only when the play workflow state equals 1;
        // otherwise only a zero array is logged.
        views.dragLayout.post(new Runnable() {
            @Override
            public void run() {
                int state = DataRepoPlay.getInstance().getWorkFlowPlay().getState();
                float[] aimLine = new float[4];
                if (state == 1) {
                    aimLine[0] = views.dragLayout.getX();
                    aimLine[1] = views.dragLayout.getWidth();
                    aimLine[2] = views.dragLayout.getY();
                    aimLine[3] = views.dragLayout.getHeight();
                    views.aimLineView.setPoint(aimLine[0], aimLine[1], aimLine[2], aimLine[3]);
                }
                PlayAreaLog.logger.log("[PlayAreaMonoGunBall]hideVideoCoverByChannelId(): state=[" + state + "],aimLine Point=[" + Arrays.toString(aimLine) + "]");
            }
        });
    }

    /**
     * Both player binds are created before the views so that later bind and touch setup can use
     * them. The container is emptied, leaving this layout as its only child, and both state views
     * start in the loading style.
     */
    @Override
    protected View initView(Context context, ViewGroup containerView) {
        this.primaryPlayerBind = new PwSdkPlayerBind();
        this.secondaryPlayerBind = new PwSdkPlayerBind();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_mono_gunball, containerView, false);
        containerView.removeAllViews();
        containerView.addView(view);
        views = new PlayAreaMonoGunBall.ViewHolder(view);
        views.playState.setLoadingStateGunBall();
        views.playState2.setLoadingStateGunBall();
        CleanScreenHandler.CleanScreenCallback cleanScreenCallback = new CleanScreenHandler.CleanScreenCallback(views.dragLayout, views.aimLineView, this) {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // Rules are checked in order: linkage disabled, then cover still shown; both hide
                // the frame. Next, sensor 0 always shows it, and sensor 1 shows it while the tip
                // is up. Otherwise message 1 (sent by sendCleanMsg after 3000 ms) hides the frame
                // and the tip, and message 4 (sent by onSingleClickTap) toggles the frame. The
                // toggle does not show the frame while the zoom label is visible.
                if (isLinkageDisabled()) {  //联动功能被禁用
                    views.dragLayout.setVisibility(INVISIBLE);
                    views.aimLineView.setVisibility(INVISIBLE);
                    return true;
                }
                if (!videoCoverHidden) {
                    dragLayout.setVisibility(INVISIBLE);
                    views.aimLineView.setVisibility(INVISIBLE);
                    return true;
                }
                if (deviceSensorId == 0) {
                    dragLayout.setVisibility(VISIBLE);
                    views.aimLineView.setVisibility(VISIBLE);
                } else {
                    if (views.dropTipLayout.getVisibility() == VISIBLE) {
                        dragLayout.setVisibility(VISIBLE);
                        views.aimLineView.setVisibility(VISIBLE);
                    } else {
                        if (msg.what == 1) {
                            dragLayout.setVisibility(INVISIBLE);
                            aimLineView.setVisibility(INVISIBLE);
                            hideDropTipLayout();
                        } else if (msg.what == 4) {
                            if (dragLayout.getVisibility() == VISIBLE) {
                                dragLayout.setVisibility(INVISIBLE);
                                views.aimLineView.setVisibility(INVISIBLE);
                            } else {
                                if (views.zoomTimesLayout.getVisibility() != VISIBLE) {
                                    dragLayout.setVisibility(VISIBLE);
                                    views.aimLineView.setVisibility(VISIBLE);
                                }
                            }
                        }
                    }
                }

                return true;
            }
        };
        handlerCleanScreen = new CleanScreenHandler(cleanScreenCallback);
        // Schedules the first automatic hide right after the views are ready.
        sendCleanMsg();
        initViewEvent(view);
        return view;
    }

    /**
     * Wires the drag, touch and tip handlers that share the view holder and player binds.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void initViewEvent(View rootView) {
        // Touching dragIcon starts a platform drag of dragLayout, tagged "ptzMoveDrag" and using
        // an empty shadow. videoSurface2 forwards only drags carrying that tag to this listener
        // and refuses the rest by returning false.
        PtzDragFocusListener dragListener = new PtzDragFocusListener(this, views.dragLayout, views.dragIcon, views.clickAnim);
        views.videoSurface2.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                if ("ptzMoveDrag".equals(dragEvent.getLocalState())) {
                    return dragListener.onDrag(view, dragEvent);
                } else {
                    return false;
                }
            }
        });
        views.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    PlayAreaLog.logger.log("[Drag]setOnTouchListener() v = [" + v + "]");
                }
                View.DragShadowBuilder dragShadowBuilder = new EmptyDragShadowBuilder(views.dragLayout);
                views.dragLayout.startDrag(null, dragShadowBuilder, "ptzMoveDrag", 0);
                return false;
            }
        });
        // On the first surface, zoom gestures pass through only while the video is shown and
        // sensor 0 is active.
        PlayAreaSurfaceEventTouch playAreaSurfaceEventTouch = new PlayAreaSurfaceEventTouch(mContext, primaryPlayerBind, 0, this) {
            @Override
            public void onZoomEvent(View view, int channel, int streamId, int times) {

                if (videoCoverHidden && deviceSensorId == 0) {
                    super.onZoomEvent(view, channel, streamId, times);
                }
            }
        };
        views.videoSurface.setOnTouchListener(playAreaSurfaceEventTouch);

        // On the second surface, zoom needs sensor 1, and a zoom also hides the focus frame and
        // aim lines.
        PlayAreaSurfaceEventTouch playAreaSurfaceEventTouch2 = new PlayAreaSurfaceEventTouch(mContext, secondaryPlayerBind, 0, this) {
            @Override
            public void onZoomEvent(View view, int channel, int streamId, int times) {

                if (videoCoverHidden && deviceSensorId == 1) {
                    super.onZoomEvent(view, channel, streamId, times);
                    views.dragLayout.setVisibility(INVISIBLE);
                    views.aimLineView.setVisibility(INVISIBLE);
                }
            }
        };
        views.videoSurface2.setOnTouchListener(playAreaSurfaceEventTouch2);

        // Tapping the tip dismisses it and schedules the delayed clean-screen message.
        views.dropTipLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                dismissDropTip();
                sendCleanMessageDelayed();
            }
        });
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    /**
     * Removing the pending message 1 keeps the frame on screen while a finger is down;
     * onActionUpEvent schedules it again.
     */
    @Override
    public void onActionDownEvent(View view, MotionEvent motionEvent) {
        if (handlerCleanScreen != null) {
            handlerCleanScreen.removeMessages(1);
        }
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent motionEvent) {
        sendCleanMsg();
    }

    /**
     * Ignored while the cover is shown. A tap on videoSurface requests sensor 0 and a tap on any
     * other surface requests sensor 1, but only if that sensor is not already active. Message 4 is
     * then sent at once, toggling the frame.
     */
    @Override
    public void onSingleClickTap(View view, MotionEvent motionEvent) {
        Logs.logger.log("onSingleClickTap: message");
        if (!videoCoverHidden) {
            return;
        }
        //切换枪枪球
        if (view == views.videoSurface) {
            if (deviceSensorId != 0) {
                toChangeSensor(view, deviceSensorId, 0);
            }
        } else {
            if (deviceSensorId != 1) {
                toChangeSensor(view, deviceSensorId, 1);
            }
        }
        if (handlerCleanScreen != null) {
            Message message = Message.obtain();
            message.what = 4;
            handlerCleanScreen.sendMessage(message);
        }
    }

    /**
     * Values below 1.1 hide the label, so the value 1 used after a sensor change clears it. For
     * example, 2.5 shows the label with the formatter's text for 2.5. Visibility is changed only
     * when it differs.
     */
    public void onUpdateGunZoomTimes(float times) {
        if (times < 1.1f) {
            if (views.zoomTimesLayout.getVisibility() == VISIBLE) {
                views.zoomTimesLayout.setVisibility(View.GONE);
            }
        } else {
            if (views.zoomTimesLayout.getVisibility() != VISIBLE) {
                views.zoomTimesLayout.setVisibility(View.VISIBLE);
            }
            views.zoomTimesText.setText(ZoomFormatUtil.formatter.format(times));
        }
    }

    /**
     * With sensor 0 active the base class shows the zoom; otherwise this area's own label shows
     * it.
     */
    @Override
    public void onUpdateZoomTimes(int sensorId, float zoomTimes) {
        if (deviceSensorId == 0) {
            super.onUpdateZoomTimes(sensorId, zoomTimes);
        } else {
            onUpdateGunZoomTimes(zoomTimes);
        }
    }

    /**
     * Rebinds each player to the device and channel it already holds.
     */
    @Override
    public void rebindPlayer() {
        PwSdkPlayer.PlayerBindInfo primaryBindInfo = primaryPlayerBind.getBindInfo();
        primaryPlayerBind.bindDevice(primaryBindInfo.getDeviceId(), primaryBindInfo.getChannelId());
        PwSdkPlayer.PlayerBindInfo secondaryBindInfo = secondaryPlayerBind.getBindInfo();
        secondaryPlayerBind.bindDevice(secondaryBindInfo.getDeviceId(), secondaryBindInfo.getChannelId());
    }

    @Override
    public void resetZoom() {
        primaryPlayerBind.resetZoom();
        secondaryPlayerBind.resetZoom();
    }

    /**
     * Message 1 fires after 3000 ms and hides the frame under the rules in initView;
     * onActionDownEvent cancels it.
     */
    public void sendCleanMsg() {
        if (handlerCleanScreen != null) {
            Message message = Message.obtain();
            message.what = 1;
            handlerCleanScreen.sendMessageDelayed(message, 3000);
        }
    }

    /**
     * Re-evaluates linkage whenever a new ability order arrives, so an order delivered after
     * binding can still enable the frame.
     */
    @Override
    public void setAbilityOrder(PwDevOrder order) {
        super.setAbilityOrder(order);
        updateLinkageAbility(mDevice, order);
    }

    /**
     * Both channels 0 and 1 are given the screen width and a 16:9 height computed in integer math;
     * a 1080-pixel-wide screen gives 1080*9/16 = 607. The work runs inside the runnable handed to
     * setChnDisplayPixelAsync.
     */
    void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {

                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                int displayWidth = displayMetrics.widthPixels;
                int displayHeight = displayWidth * 9 / 16;
                PlayAreaLog.logger.log("PlayAreaMonoGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId
                        + " displayMetrics: " + displayMetrics + " displayHei: " + displayHeight);
                PwModChnDisplayPixel pwModChnDisplayPixel = new PwModChnDisplayPixel();
                pwModChnDisplayPixel.addChnPixel(0, displayMetrics.widthPixels, displayHeight);
                pwModChnDisplayPixel.addChnPixel(1, displayMetrics.widthPixels, displayHeight);
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, pwModChnDisplayPixel);
            }
        });

    }

    public void setOnChangeSensorListener(ChangeSensorListener listener) {
        this.changeSensorListener = listener;
    }

    public void setOnSensorChangedListener(SensorChangedListener listener) {
        this.sensorChangedListener = listener;
    }

    @Override
    public void setPipDisplay(boolean pipDisplay) {
        this.pipDisplay = !pipDisplay;
        super.setPipDisplay(pipDisplay);
    }

    /**
     * Hiding the area also hides videoSurface. Showing it again restores videoSurface and the
     * first state view, leaving the second surface's views as they were.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == INVISIBLE || visibility == GONE) {
            views.videoSurface.setVisibility(INVISIBLE);
        } else {
            views.videoSurface.setVisibility(VISIBLE);
            views.playState.setVisibility(VISIBLE);
        }
    }

    /**
     * The overlay is made visible before its zones are rebuilt, so a null list still leaves it
     * visible but empty.
     */
    @Override
    public void showAlarmZone(List<PwModAlarmZone> alarmZones) {
        super.showAlarmZone(alarmZones);
        views.alarmZoneView.setVisibility(VISIBLE);
        initAlarmZoneLayout(alarmZones);
    }

    /**
     * Marks the video as covered. Both state views appear: the active sensor's one shows loading,
     * and the other shows its cover without a spinner. The thumb flag is shown only on the
     * inactive surface, and the frame stays hidden until the cover is removed.
     */
    @Override
    public void showVideoCoverByChannelId(int channelId) {
        videoCoverHidden = false;
        views.playState.setVisibility(VISIBLE);
        views.playState2.setVisibility(VISIBLE);
        if (deviceSensorId == 0) {
            views.playState.setLoadingStateGunBall();
            views.playState2.setLoadingHidden(true);
            views.thumbFlag.setVisibility(GONE);
            views.thumbFlag2.setVisibility(VISIBLE);
        } else {
            views.playState.setLoadingHidden(true);
            views.playState2.setLoadingStateGunBall();
            views.thumbFlag.setVisibility(VISIBLE);
            views.thumbFlag2.setVisibility(GONE);
        }
        views.dragLayout.setVisibility(INVISIBLE);
        views.aimLineView.setVisibility(INVISIBLE);
    }

    /**
     * While the cover is shown, only pendingSensorId is recorded. On a real change, the listener
     * is told the old and new ids, both zoom readouts return to 1, and the newly active surface
     * has its zoom reset; for sensor 0 the frame is also recentered. Visibility is then rebuilt,
     * with the frame shown by default, and linkage disabled is checked last so that it wins.
     */
    @Override
    public void updateDeviceSensorId(int targetDeviceId, int newSensorId) {
        PlayAreaLog.logger.log("[PlayAreaMonoGunBall]updateDeviceSensorId() called." + "deviceId = [" + targetDeviceId + "], sensorId = [" + newSensorId + "]");
        if (!videoCoverHidden) {
            pendingSensorId = newSensorId;
            return;
        }
        super.updateDeviceSensorId(targetDeviceId, newSensorId);
        pendingSensorId = newSensorId;
        int oldSensorId = deviceSensorId;
        if (newSensorId != oldSensorId) {
            if (sensorChangedListener != null) {
                sensorChangedListener.onSensorChanged(targetDeviceId, oldSensorId, newSensorId);
            }
            super.onUpdateZoomTimes(newSensorId, 1);
            onUpdateGunZoomTimes(1);
            if (newSensorId == 0) {
                primaryPlayerBind.resetZoom();
                resetDragLayoutAndAimLine();
            } else {
                secondaryPlayerBind.resetZoom();
            }
        }
        deviceSensorId = newSensorId;
        views.dragLayout.setVisibility(VISIBLE);
        views.aimLineView.setVisibility(VISIBLE);
        if (newSensorId == 0) {
            // Sensor 0 never shows the tip. The selection marker moves to videoSurface, and the
            // flag moves to the other surface.
            views.dropTipLayout.setVisibility(GONE);
            views.videoSelect.setVisibility(VISIBLE);
            views.videoSelect2.setVisibility(GONE);
            views.playState.setVisibility(videoCoverHidden ? INVISIBLE : VISIBLE);
            views.playState2.setVisibility(VISIBLE);
            views.thumbFlag.setVisibility(GONE);
            views.thumbFlag2.setVisibility(VISIBLE);
        } else {
            views.videoSelect.setVisibility(GONE);
            views.videoSelect2.setVisibility(VISIBLE);
            views.playState.setVisibility(VISIBLE);
            views.playState2.setVisibility(videoCoverHidden ? INVISIBLE : VISIBLE);
            views.thumbFlag.setVisibility(VISIBLE);
            views.thumbFlag2.setVisibility(GONE);
            // For sensor 1 the tip may appear; a visible zoom label still hides the frame
            // afterwards.
            updateDropTipLayout();
            if (views.zoomTimesLayout.getVisibility() == VISIBLE) {
                views.dragLayout.setVisibility(GONE);
                views.aimLineView.setVisibility(GONE);
            }
        }
        if (isLinkageDisabled()) {
            views.dragLayout.setVisibility(GONE);
            views.aimLineView.setVisibility(GONE);
        }

        PlayAreaLog.logger.log("[PlayAreaMonoGunBall]updateDeviceSensorId() DragLayout visibility=[" + views.dropTipLayout.getVisibility() + "]"
                + ",aimLineView visibility=[" + views.aimLineView.getVisibility() + "]");
    }

    /**
     * If preferences say the tip was never shown, the flag is set and the preference is recorded
     * at once. The tip therefore shows on this pass and later passes until dismissDropTip clears
     * the flag, and it stays hidden after that. A visible tip also forces the frame on, and the
     * clean-screen handler keeps it on while the tip is up.
     */
    @Override
    public void updateDropTipLayout() {
        if (isLinkageDisabled()) {
            PlayAreaLog.logger.log("[PlayAreaMonoGunBall]updateDropTipLayout() isLinkageDisabled.");
            return;
        }
        if (!BizSpConfig.isGunBallLinkageDragTipShowed(getContext())) {
            dropTipShown = true;
        }
        if (dropTipShown) {
            BizSpConfig.setGunBallLinkageDragTipShowed(getContext(), true);
            views.dropTipLayout.setVisibility(VISIBLE);
            views.dragLayout.setVisibility(VISIBLE);
            views.aimLineView.setVisibility(VISIBLE);
        } else {
            views.dropTipLayout.setVisibility(GONE);
        }
    }

    /**
     * Calls for other devices stop after the base update. Otherwise each state view gets this
     * device's cover image, with index 0 on the first view and 1 on the second.
     */
    @Override
    public void updateThumbnail(int targetDeviceId) {
        super.updateThumbnail(targetDeviceId);
        if (targetDeviceId != deviceId) {
            return;
        }
        PlayAreaLog.logger.log("[PlayAreaMonoGunBall]updateThumbnail() deviceId = [" + targetDeviceId + "]");
        views.playState.setCoverImage(targetDeviceId, 0);
        views.playState2.setCoverImage(targetDeviceId, 1);
    }

    /**
     * Looks up every view of the inflated layout once: the first surface group, the second surface
     * group, the alarm overlay and the zoom label.
     */
    public static class ViewHolder {
        public ConstraintLayout container;
        public FrameLayout videoLayout;
        public TextureView videoSurface;
        public IpcPlayStateView playState;
        public ImageView videoSelect;
        public ImageView thumbFlag;
        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnim;
        public AimLineView aimLineView;
        public FrameLayout dropTipLayout;
        public FrameLayout secondLayout;
        public TextureView videoSurface2;
        public IpcPlayStateView playState2;
        public ImageView videoSelect2;
        public ImageView thumbFlag2;
        public AlarmZoneView alarmZoneView;

        public ConstraintLayout zoomTimesLayout;
        public AppCompatImageView physicalZoomIcon;
        public AppCompatTextView zoomTimesText;

        public ViewHolder(View itemView) {
            container = itemView.findViewById(R.id.vContainer);
            videoLayout = itemView.findViewById(R.id.vVideoLayout);
            videoSurface = itemView.findViewById(R.id.vVideoSurface);
            playState = itemView.findViewById(R.id.vPlayState);
            videoSelect = itemView.findViewById(R.id.vVideoSelect);
            thumbFlag = itemView.findViewById(R.id.vThumbFlag);
            dragLayout = itemView.findViewById(R.id.vDragLayout);
            dragIcon = itemView.findViewById(R.id.vDragIcon);
            clickAnim = itemView.findViewById(R.id.vClickAnim);
            aimLineView = itemView.findViewById(R.id.aimLineView);
            dropTipLayout = itemView.findViewById(R.id.vDropTipLayout);

            secondLayout = itemView.findViewById(R.id.vSecondLayout);
            videoSurface2 = itemView.findViewById(R.id.vVideoSurface2);
            playState2 = itemView.findViewById(R.id.vPlayState2);
            videoSelect2 = itemView.findViewById(R.id.vVideoSelect2);
            thumbFlag2 = itemView.findViewById(R.id.vThumbFlag2);

            alarmZoneView = itemView.findViewById(R.id.vAlarmZone);

            zoomTimesLayout = itemView.findViewById(R.id.clZoomTimes);
            physicalZoomIcon = itemView.findViewById(R.id.vPhysicalZoom);
            zoomTimesText = itemView.findViewById(R.id.vZoomTimes);
        }
    }
}
