/*
 * Runs a two-surface live view for one device, with one player behind each TextureView, and tracks
 * which of the two sensors (0 or 1) is selected. Sensor switches that arrive while the video cover
 * is showing are parked in pendingSensorId and applied once hideVideoCoverByChannelId reports
 * playback. A draggable frame over the second surface ends in a PTZ position command followed by a
 * request to switch to sensor 0. A Message handler created in initView hides or toggles the drag
 * frame and aim lines after touches and taps. initView must run first, since it creates the
 * players, the view holder and that handler, which every other method uses.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log2.Logger3;
import app.log.LogUtil;
import threading.ThreadExecUtil;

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
import com.ipc360home.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.play.playarea.feature.OnChangeSensorListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.OnSensorChangedListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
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
import com.un.componentax.widget.EmptyDragShadowBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Also acts as the touch delegate for both surfaces: single taps, action up/down and drag-focus
 * callbacks from the surface listeners land in the overrides below.
 */
public class PlayAreaMonoGunBall extends PlayArea implements PlayAreaSurfaceEventTouchDelegate {
    /**
     * Null until initView runs; every method that touches a view assumes initView has already been
     * called.
     */
    public PlayAreaViews views;
    /**
     * Created in initView and attached to videoSurface, which shows sensor 0; playerSecondary does
     * the same for videoSurface2 and sensor 1.
     */
    public PwSdkPlayerBind playerPrimary;
    public PwSdkPlayerBind playerSecondary;
    public OnChangeSensorListener changeSensorListener;
    public OnSensorChangedListener sensorChangedListener;

    /**
     * Upper bound on zones drawn; any list entries after the second are ignored by
     * initAlarmZoneLayout.
     */
    public final int maxAlarmZones = 2;
    public List<PwModAlarmZone> alarmZones = new ArrayList<>();
    //当前显示的传感器
    public int deviceSensorId = 1;
    /**
     * Holds the inverse of the last setPipDisplay argument.
     */
    public boolean pipHidden = false;
    /**
     * 视频覆盖层是否已隐藏
     */
    public volatile boolean coverHidden = false;
    /**
     * 覆盖层隐藏前收到的传感器切换，隐藏后再应用
     */
    public volatile int pendingSensorId = 1;
    /**
     * 是否需要显示“拖动提示”
     */
    public boolean dropTipPending = false;
    /**
     * 联动能力是否被禁用
     */
    public boolean linkageDisabled = false;

    public PlayAreaMonoGunBall(@NonNull Context context, ViewGroup parentView, PwDeviceBase device) {
        super(context, parentView, device);
    }

    @Override
    public void hideGunZoomTimes() {
        views.zoomTimesLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        // INVISIBLE rather than GONE keeps the view in layout, so its width and height stay
        // available to transferPoints.
        views.alarmZoneView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showAlarmZone(List<PwModAlarmZone> alarmZoneList) {
        super.showAlarmZone(alarmZoneList);
        views.alarmZoneView.setVisibility(View.VISIBLE);
        // The view is made visible before the zones are mapped because transferPoints scales by
        // the view's current size; if it has not been laid out yet, that size is zero and every
        // point maps to (0, 0).
        initAlarmZoneLayout(alarmZoneList);
    }

    /**
     * Rebuilds both the drawn zones and the alarmZones list from scratch, so repeated calls never
     * stack zones; synchronized so two callers cannot interleave the clear and add steps.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> alarmZoneList) {
        // 初始化警戒区域
        views.alarmZoneView.clearZones();
        alarmZones.clear();
        if (alarmZoneList != null) {
            // Example: a list of three with index 1 disabled checks indices 0 and 1 only, leaving
            // one zone in alarmZones; index 2 is never read.
            for (int i = 0; i < maxAlarmZones; i++) {
                if (i < alarmZoneList.size()) {
                    PwModAlarmZone alarmZone = alarmZoneList.get(i);
                    Logger3.log(alarmZone.toString());
                    if (alarmZone.isEnable() && alarmZone.checkPoints()) {
                        alarmZones.add(alarmZone);
                        // Passing true selects the branch that maps zone coordinates from the
                        // zone's own image size onto this view's pixels.
                        PointF[] points = transferPoints(alarmZone.getPoints(), alarmZone.getImgWidth(), alarmZone.getImgHeight(), true);
                        views.alarmZoneView.addZone(points);
                    }
                    // Runs inside the loop, so the message is logged once per checked index while
                    // no zone has been kept yet.
                    if (alarmZones.size() == 0) {
                        Logger3.log("[PlayAreaMonoGunBall]no alarm zone enabled");
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initViewEvent(View rootView) {
        // 拖拽
        PtzDragFocusListener ptzDragListener = new PtzDragFocusListener(this, views.dragLayout, views.dragIcon, views.clickAnim);
        views.videoSurface2.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                // Only drags started from dragIcon carry this local-state string; any other drag
                // returns false and is not handled here.
                if ("ptzMoveDrag".equals(dragEvent.getLocalState())) {
                    return ptzDragListener.onDrag(view, dragEvent);
                }
                return false;
            }
        });
        // 画面拖动的中心圆点
        views.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    Logger3.log("[Drag]setOnTouchListener() v = [" + v + "]");
                }
                // startDrag is called for every touch event on the icon, not only ACTION_DOWN. The
                // empty shadow leaves the real dragLayout as the only visible feedback, and
                // returning false lets the event continue to other handlers.
                EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(views.dragLayout);
                views.dragLayout.startDrag(null, shadowBuilder, "ptzMoveDrag", 0);
                return false;
            }
        });

        // Pinch zoom on the first surface is passed on only while the cover is hidden and sensor 0
        // is selected; otherwise the gesture is dropped.
        PlayAreaSurfaceEventTouch videoSurfaceTouch = new PlayAreaSurfaceEventTouch(mContext, playerPrimary, 0, this) {
            @Override
            public void onZoomEvent(View surface, int scale, int flag, int scaleTimes) {
                if (coverHidden && deviceSensorId == 0)
                    super.onZoomEvent(surface, scale, flag, scaleTimes);
            }
        };
        views.videoSurface.setOnTouchListener(videoSurfaceTouch);
        // Zooming the second surface also hides the drag frame and aim lines, so the PTZ target
        // cannot be dragged over a zoomed image.
        PlayAreaSurfaceEventTouch videoSurface2Touch = new PlayAreaSurfaceEventTouch(mContext, playerSecondary, 0, this) {
            @Override
            public void onZoomEvent(View surface, int scale, int flag, int scaleTimes) {
                if (coverHidden && deviceSensorId == 1) {
                    super.onZoomEvent(surface, scale, flag, scaleTimes);
                    views.dragLayout.setVisibility(View.INVISIBLE);
                    views.aimLineView.setVisibility(View.INVISIBLE);
                }
            }
        };
        views.videoSurface2.setOnTouchListener(videoSurface2Touch);

        views.dropTipLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Dismissing clears dropTipPending, and the delayed cleanup then lets the drag UI
                // auto-hide again.
                dismissDropTip();// 隐藏提示
                sendCleanMessageDelayed();
            }
        });
    }

    /**
     * Once the flag is cleared, updateDropTipLayout shows the tip again only if the stored "tip
     * shown" preference is still false.
     */
    public final void dismissDropTip() {
        dropTipPending = false;
        views.dropTipLayout.setVisibility(View.GONE);
    }

    /**
     * Only forwards the request to the listener; deviceSensorId changes later, when
     * updateDeviceSensorId is called.
     */
    public final void toChangeSensor(View view, int currentSensorId, int toChangeDeviceSensorId) {
        if (changeSensorListener != null && mDevice != null) {
            changeSensorListener.onChangeSensorClick(view, deviceId, currentSensorId, toChangeDeviceSensorId);
        }
    }

    @Override
    public void rebindPlayer() {
        // Re-binds each player to the device and channel it already holds, rather than resetting
        // both to channel 0 as bindDeviceToSurface does.
        PwSdkPlayer.PlayerBindInfo infoPrimary = playerPrimary.getBindInfo();
        playerPrimary.bindDevice(infoPrimary.getDeviceId(), infoPrimary.getChannelId());
        PwSdkPlayer.PlayerBindInfo infoSecondary = playerSecondary.getBindInfo();
        playerSecondary.bindDevice(infoSecondary.getDeviceId(), infoSecondary.getChannelId());
    }

    /**
     * @param rectF   人为选框的区域
     * @param imgW    人为选框当期使用的图像宽
     * @param imgH    人为选框当期使用的图像高
     * @param isRatio 是否是比例图
     */
    private PointF[] transferPoints(PointF[] rectF, int imgW, int imgH, boolean isRatio) {
        // Both branches are linear rescales between the zone's image size and the alarm view's
        // size; the array keeps the input order.
        PointF[] points = new PointF[rectF.length];
        int videoW = views.alarmZoneView.getWidth();
        int videoH = views.alarmZoneView.getHeight();
        Logger3.log("transferPoints1 " + videoW + " " + videoH);
        int i = 0;
        for (PointF pointF : rectF) {
            float posX = pointF.x;
            float posY = pointF.y;
            float x = 0, y = 0;
            if (isRatio) {
                x = posX / imgW * videoW;
                // This reduces to posY / imgH * videoH. Example: image 1000x500, view 2000x1000,
                // point (250,100) gives x = 250/1000*2000 = 500 and y = 1000 - (400/500)*1000 =
                // 200.
                y = videoH - ((imgH - posY) / imgH) * videoH;
            } else {
                // The reverse mapping, from view pixels back to image coordinates.
                x = posX / videoW * imgW;
                y = imgH - ((videoH - posY) / videoH) * imgH;
            }
            Logger3.log("transferPoints1 " + x + " " + y);
            points[i] = new PointF(x, y);
            i++;
        }
        return points;
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        // The superclass step runs first; the rest relies on deviceId, which is read here after
        // it.
        super.bindDeviceToSurface(device);
        Logger3.log("[PlayAreaMonoGunBall]bindDeviceToSurface() mDeviceSensorId="+deviceSensorId);

        // Both players are bound to channel 0 of the same device; which picture each surface shows
        // is left to the player and SDK side.
        playerPrimary.bindDevice(deviceId, 0);
        playerSecondary.bindDevice(deviceId, 0);
        // The players act as texture listeners, so each one gets its surface from its own
        // TextureView.
        views.videoSurface.setSurfaceTextureListener(playerPrimary);
        views.videoSurface2.setSurfaceTextureListener(playerSecondary);

        setChnDisplayPixel();

        updateThumbnail(deviceId);

        // Re-evaluates linkage using whatever ability order the superclass currently holds.
        updateLinkageAbility(mDevice, getAbilityOrder());
    }

    @Override
    public void setPipDisplay(boolean show) {
        // Recorded before the superclass applies the change.
        pipHidden = !show;
        super.setPipDisplay(show);
    }

    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);
        // Only the first surface follows the area's visibility; videoSurface2 keeps its own state.
        if (v == View.INVISIBLE || v == View.GONE) {
            views.videoSurface.setVisibility(View.INVISIBLE);
        } else {
            views.videoSurface.setVisibility(View.VISIBLE);
            views.playState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAbilityOrder(PwDevOrder devOrder) {
        super.setAbilityOrder(devOrder);
        // A new order can re-enable linkage that the device flag disables.
        updateLinkageAbility(mDevice, devOrder);
    }

    /**
     * 禁用联动，可能由指令令牌决定，也可能由不受支持、需要禁用决定
     */
    private void updateLinkageAbility(PwDeviceBase deviceBase, PwDevOrder devOrder) {
        // Starts from the device's own flag; a device that does not disable linkage never looks at
        // the order. Example: flag true with an order valid for ability 3 right now gives
        // linkageDisabled = false and shows the drag UI.
        if (deviceBase == null) return ;
        boolean disable = linkageDisabled = deviceBase.isLinkageDisabled();
        if (devOrder != null && disable) {
            linkageDisabled = !PwDevOrder.isAbilityOrderValid(3, devOrder, System.currentTimeMillis());
            Logger3.log("[PlayAreaMonoGunBall]updateLinkageAbility() dev = [" + deviceId + "], disabled = [" + linkageDisabled + "]");
            // Only the re-enable path changes visibility here; when linkage stays disabled, the
            // drag UI is hidden elsewhere (updateDeviceSensorId and the cleanup handler).
            if (!linkageDisabled) {
                ThreadExecUtil.postOrRun(new Runnable() {
                    @Override
                    public void run() {
                        views.dragLayout.setVisibility(View.VISIBLE);
                        views.aimLineView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    public void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                int width = dm.widthPixels;
                // Assumes a 16:9 picture at full screen width; integer math truncates, so 1080 px
                // wide gives 1080*9/16 = 607.
                int height = width * 9 / 16;
                Logger3.log("PlayAreaMonoGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " displayMetrics: " + dm + " displayHei: " + height);
                PwModChnDisplayPixel chnPixel = new PwModChnDisplayPixel();
                // Channels 0 and 1 are both given the same display size.
                chnPixel.addChnPixel(0, dm.widthPixels, height);
                chnPixel.addChnPixel(1, dm.widthPixels, height);
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, chnPixel);
            }
        });
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint startPoint, PwModGPoint endPoint) {
        Logger3.log("[PlayAreaMonoGunBall]dragFocusFinished() rect = [" + endPoint + "]");
        // The tip is dismissed even if the command below is skipped.
        dismissDropTip();// 隐藏提示
        if (mDevice == null) {
            Logger3.log("[PlayAreaMonoGunBall]dragFocusFinished() called. device is null.");
            return ;
        }
        if (mDelegate != null) {
            // Start and end points of the drag are sent as a position target on channel 1.
            PtzPositionTarget positionTarget = PtzPositionTarget.newCmdChannel(deviceId, 1,
                    startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY());
            mDelegate.dragSetPosition(deviceId, positionTarget);
        }
        if (changeSensorListener != null) {
            // After aiming, a switch from sensor 1 to sensor 0 is requested, so the view moves to
            // the surface that shows the aimed area.
            changeSensorListener.onChangeSensorClick(view, deviceId, 1, 0);
        }
    }

    @Override
    public void dragFocusMoved(View v) {
        // Only movement of the drag frame itself moves the aim lines to the frame's new position
        // and size.
        if (v == views.dragLayout) {
            LogUtil.info("dragFocusMoved in playAreaMonoGunBall");
            views.aimLineView.setPoint(v.getX(), v.getWidth(), v.getY(), v.getHeight());
            dismissDropTip();// 隐藏提示
        }
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return views.videoSurface;
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    @Override
    public void updateDropTipLayout() {
        if (isLinkageDisabled()) {
            Logger3.log("[PlayAreaMonoGunBall]updateDropTipLayout() isLinkageDisabled.");
            return;
        }
        if (!BizSpConfig.isGunBallLinkageDragMoveTipShowed(getContext())) {
            dropTipPending = true;
        }
        if (dropTipPending) {
            // The preference is written as soon as the tip is shown, but dropTipPending stays true
            // until dismissDropTip, so later calls in the same session show the tip again until
            // the user dismisses it.
            BizSpConfig.setGunBallLinkageDragMoveTipShowed(getContext(), true);

            views.dropTipLayout.setVisibility(View.VISIBLE);
            // 在显示联动信息时，也显示拖动框和中心提示。
            views.dragLayout.setVisibility(View.VISIBLE);
            views.aimLineView.setVisibility(View.VISIBLE);
        } else {
            views.dropTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        // Each finger lift schedules a fresh 3-second auto-hide.
        sendCleanMsg();
    }

    @Override
    public void onActionDownEvent(View v, MotionEvent event) {
        if (handlerCleanScreen != null) {
            // Touching down cancels any pending auto-hide (what 1) so the drag UI stays while the
            // finger is down; toggle messages (what 4) are not removed.
            handlerCleanScreen.removeMessages(1);
        }
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent e) {
        LogUtil.info("onSingleClickTap: message");
        // While the cover is shown, taps are ignored. A tap on the first surface asks for sensor
        // 0, and a tap on the other asks for sensor 1; a tap on the already selected sensor sends
        // no request.
        if (coverHidden) {
            // 正常播放时才能处理切换传感器的逻辑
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
                Message msg = Message.obtain();
                // Message 4 makes the cleanup handler toggle the drag frame and aim lines instead
                // of hiding them.
                msg.what = 4;
                handlerCleanScreen.sendMessage(msg);
            }
        }
    }

    @Override
    public void sendCleanMsg() {
        if (handlerCleanScreen != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            // The cleanup handler acts on this message 3000 ms later, unless an ACTION_DOWN
            // removes it first.
            handlerCleanScreen.sendMessageDelayed(msg, 3000L);
        }
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        // Must be set before the pending switch below, because updateDeviceSensorId only stores
        // the id while coverHidden is false.
        coverHidden = true;

        // The state view of the selected sensor's surface is hidden and the other one stays
        // visible; both are then set to show only their cover image.
        if (deviceSensorId == 0) {
            views.playState.setVisibility(View.INVISIBLE);
            views.playState2.setVisibility(View.VISIBLE);
        } else {
            views.playState.setVisibility(View.VISIBLE);
            views.playState2.setVisibility(View.INVISIBLE);
        }
        views.playState.showCoverOnly(true);
        views.playState2.showCoverOnly(true);
        // Applies a switch that arrived while the cover was showing. Example: a request for 0 made
        // during loading leaves pending = 0 and selected = 1, so the switch runs now.
        if (deviceSensorId != pendingSensorId) {
            Logger3.log("[PlayAreaMonoGunBall]hideVideoCoverByChannelId() updateDeviceSensorId to = [" + pendingSensorId + "]");
            updateDeviceSensorId(deviceId, pendingSensorId);
        }
        // Posting to the drag frame defers reading its position to a later pass of the UI thread.
        views.dragLayout.post(new Runnable() {
            @Override
            public void run() {
                int workflowStateIndex = DataRepoPlay.getInstance().getWorkFlowPlay().getState();
                float[] values = new float[4];
                // Aim lines are only placed when the play workflow reports state 1; any other
                // state just logs four zeros.
                if (workflowStateIndex == 1) {
                    values = new float[]{views.dragLayout.getX(), views.dragLayout.getWidth(), views.dragLayout.getY(), views.dragLayout.getHeight()};
                    views.aimLineView.setPoint(values[0], values[1], values[2], values[3]);
                }
                Logger3.log("[PlayAreaMonoGunBall]hideVideoCoverByChannelId(): state=[" + workflowStateIndex + "],aimLine Point=[" + Arrays.toString(values) +"]");
            }
        });
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // Cleared first, so taps, zooms and sensor switches are ignored until playback resumes.
        coverHidden = false;

        views.playState.setVisibility(View.VISIBLE);
        views.playState2.setVisibility(View.VISIBLE);
        // The selected sensor's state view shows the loading state and the other shows only its
        // cover; the thumbnail flags follow the opposite pattern.
        if (deviceSensorId == 0) {
            views.playState.setLoadingStateGunBall();
            views.playState2.showCoverOnly(true);
            views.thumbFlag.setVisibility(View.GONE);
            views.thumbFlag2.setVisibility(View.VISIBLE);
        } else {
            views.playState.showCoverOnly(true);
            views.playState2.setLoadingStateGunBall();
            views.thumbFlag.setVisibility(View.VISIBLE);
            views.thumbFlag2.setVisibility(View.GONE);
        }

        // The drag frame and aim lines stay hidden for as long as the cover is shown.
        views.dragLayout.setVisibility(View.INVISIBLE);
        views.aimLineView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateDeviceSensorId(int deviceId, int sensorId) {
        Logger3.log("[PlayAreaMonoGunBall]updateDeviceSensorId() called." + "deviceId = [" + deviceId + "], sensorId = [" + sensorId + "]");
        // While the cover is shown, the id is only remembered; hideVideoCoverByChannelId applies
        // it later.
        if (!coverHidden) {
            pendingSensorId = sensorId;
            return;
        }
        super.updateDeviceSensorId(deviceId, sensorId);
        pendingSensorId = sensorId;
        if (sensorId != deviceSensorId) {
            // 当前选中的设备已发送变化
            if (sensorChangedListener != null) {
                // The listener receives the old id and the new id before deviceSensorId is
                // overwritten below.
                sensorChangedListener.onSensorChanged(deviceId, deviceSensorId, sensorId);
            }
            // 重置放大倍数
            super.onUpdateZoomTimes(sensorId, 1.0f);
            onUpdateGunZoomTimes(1);
            if (sensorId == 0) {
                // Switching to 0 resets the first player's zoom and re-centres the drag frame;
                // switching to 1 resets only the second player.
                playerPrimary.resetZoom();
                resetDragLayoutAndAimLine();
            } else {
                playerSecondary.resetZoom();
            }
        }
        deviceSensorId = sensorId;

        // The drag UI is shown first, then hidden below when the zoom label is visible or linkage
        // is disabled; the linkage check runs last, so it always wins.
        views.dragLayout.setVisibility(View.VISIBLE);
        views.aimLineView.setVisibility(View.VISIBLE);
        if (sensorId == 0) {
            views.dropTipLayout.setVisibility(View.GONE);

            views.videoSelect.setVisibility(View.VISIBLE);
            views.videoSelect2.setVisibility(View.GONE);

            // After the early return, coverHidden is normally true here, so this usually resolves
            // to INVISIBLE.
            views.playState.setVisibility(coverHidden?View.INVISIBLE:View.VISIBLE);
            views.playState2.setVisibility(View.VISIBLE);

            views.thumbFlag.setVisibility(View.GONE);
            views.thumbFlag2.setVisibility(View.VISIBLE);
        } else {
            views.videoSelect.setVisibility(View.GONE);
            views.videoSelect2.setVisibility(View.VISIBLE);
            views.playState.setVisibility(View.VISIBLE);
            views.playState2.setVisibility(coverHidden?View.INVISIBLE:View.VISIBLE);

            views.thumbFlag.setVisibility(View.VISIBLE);
            views.thumbFlag2.setVisibility(View.GONE);

            // Only sensor 1 can bring up the drag tip; selecting sensor 0 hides it above.
            updateDropTipLayout();

            if (views.zoomTimesLayout.getVisibility() == View.VISIBLE) {
                views.dragLayout.setVisibility(View.GONE);
                views.aimLineView.setVisibility(View.GONE);
            }
        }

        if (isLinkageDisabled()) {
            views.dragLayout.setVisibility(View.GONE);
            views.aimLineView.setVisibility(View.GONE);
        }
        Logger3.log("[PlayAreaMonoGunBall]updateDeviceSensorId() DragLayout visibility=["+views.dropTipLayout.getVisibility()
                +"],aimLineView visibility=["+views.aimLineView.getVisibility()+"]");
    }

    @Override
    public void updateThumbnail(int devId) {
        super.updateThumbnail(devId);
        // The superclass handles any device id; the two cover images are set only for this area's
        // own device.
        if (devId != deviceId) {
            return;
        }
        Logger3.log("[PlayAreaMonoGunBall]updateThumbnail() deviceId = [" + devId + "]");
        // Each state view gets the cover for its own channel: 0 for the first and 1 for the
        // second.
        views.playState.setCoverImage(devId, 0);
        views.playState2.setCoverImage(devId, 1);
    }

    public final void resetDragLayoutAndAimLine() {
        Logger3.log("[PlayAreaMonoGunBall]resetDragLayoutAndAimLine()");
        // Clearing translation returns the frame to its laid-out position; dragFocusMoved then
        // moves the aim lines to match and dismisses the tip.
        views.dragLayout.setTranslationX(0f);
        views.dragLayout.setTranslationY(0f);
        dragFocusMoved(views.dragLayout);
    }

    public void setOnChangeSensorListener(OnChangeSensorListener listener) {
        changeSensorListener = listener;
    }

    public void setOnSensorChangedListener(OnSensorChangedListener listener) {
        sensorChangedListener = listener;
    }

    @Override
    public void onUpdateZoomTimes(int channelId, float zoomTimes) {
        // With sensor 0 selected, zoom updates go to the superclass; otherwise the local zoom
        // label is updated and channelId is not used.
        if (deviceSensorId == 0) {
            super.onUpdateZoomTimes(channelId, zoomTimes);
            return;
        }
        // 枪机放大倍数的更新。
        onUpdateGunZoomTimes(zoomTimes);
    }

    public void onUpdateGunZoomTimes(float zoomTimes) {
        // Example: 1.05 hides the label, while 1.5 shows it with the text from
        // BizDevice.toSurfaceZoomText.
        if (zoomTimes < 1.1f) {//不足以放大时，隐藏布局
            if (views.zoomTimesLayout.getVisibility() == View.VISIBLE) {
                views.zoomTimesLayout.setVisibility(View.GONE);
            }
        } else {
            if (views.zoomTimesLayout.getVisibility() != View.VISIBLE) {
                views.zoomTimesLayout.setVisibility(View.VISIBLE);
            }
            views.zoomTimesText.setText(BizDevice.toSurfaceZoomText(zoomTimes));
        }
    }

    @Override
    public void resetZoom() {
        playerPrimary.resetZoom();
        playerSecondary.resetZoom();
    }

    /**
     * Looks up each view once from the inflated layout; a field is null if its id is absent from
     * that layout.
     */
    public static class PlayAreaViews {
        public ConstraintLayout containerLayout;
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
        public AppCompatImageView physicalZoom;
        public AppCompatTextView zoomTimesText;

        public PlayAreaViews(View rootView) {
            containerLayout = rootView.findViewById(R.id.vContainer);
            videoLayout = rootView.findViewById(R.id.vVideoLayout);
            videoSurface = rootView.findViewById(R.id.vVideoSurface);
            playState = rootView.findViewById(R.id.vPlayState);
            videoSelect = rootView.findViewById(R.id.vVideoSelect);
            thumbFlag = rootView.findViewById(R.id.vThumbFlag);
            dragLayout = rootView.findViewById(R.id.vDragLayout);
            dragIcon = rootView.findViewById(R.id.vDragIcon);
            clickAnim = rootView.findViewById(R.id.vClickAnim);
            aimLineView = rootView.findViewById(R.id.aimLineView);
            dropTipLayout = rootView.findViewById(R.id.vDropTipLayout);
            secondLayout = rootView.findViewById(R.id.vSecondLayout);
            videoSurface2 = rootView.findViewById(R.id.vVideoSurface2);
            playState2 = rootView.findViewById(R.id.vPlayState2);
            videoSelect2 = rootView.findViewById(R.id.vVideoSelect2);
            thumbFlag2 = rootView.findViewById(R.id.vThumbFlag2);

            alarmZoneView = rootView.findViewById(R.id.vAlarmZone);
            zoomTimesLayout = rootView.findViewById(R.id.clZoomTimes);
            physicalZoom = rootView.findViewById(R.id.vPhysicalZoom);
            zoomTimesText = rootView.findViewById(R.id.vZoomTimes);
        }
    }

    @Override
    public View initView(Context context, ViewGroup container) {
        // The players are created before anything else, because the touch handlers built in
        // initViewEvent capture these exact instances.
        playerPrimary = new PwSdkPlayerBind();
        playerSecondary = new PwSdkPlayerBind();
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_mono_gunball, container, false);
        // The container is cleared first, so it only ever holds this area's layout.
        container.removeAllViews();
        container.addView(rootView);
        views = new PlayAreaViews(rootView);

        views.playState.setLoadingStateGunBall();
        views.playState2.setLoadingStateGunBall();

        // Decides in priority order: disabled linkage hides; a shown cover hides; sensor 0 shows;
        // a visible tip shows. Only otherwise does the message type matter: 1 hides the UI and the
        // tip, and 4 toggles the UI, showing it only when the zoom label is not visible.
        handlerCleanScreen = new TipVisibilityHandler(new TipVisibilityHandler.CleanHandlerCallbacks(views.dragLayout, views.aimLineView, this) {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (isLinkageDisabled()) {
                    views.dragLayout.setVisibility(View.INVISIBLE);
                    views.aimLineView.setVisibility(View.INVISIBLE);
                } else if (!coverHidden) {
                    firstView.setVisibility(View.INVISIBLE);
                    views.aimLineView.setVisibility(View.INVISIBLE);
                } else if (deviceSensorId == 0) {
                    firstView.setVisibility(View.VISIBLE);
                    views.aimLineView.setVisibility(View.VISIBLE);
                } else if (views.dropTipLayout.getVisibility() == View.VISIBLE) {//展示tip期间，不隐藏拖拽ui
                    firstView.setVisibility(View.VISIBLE);
                    views.aimLineView.setVisibility(View.VISIBLE);
                } else {
                    switch (msg.what) {
                        case 1:
                            firstView.setVisibility(View.INVISIBLE);
                            secondView.setVisibility(View.INVISIBLE);
                            hideDropTipLayout();
                            break;
                        case 4:
                            if (firstView.getVisibility() == View.VISIBLE) {
                                firstView.setVisibility(View.INVISIBLE);
                                views.aimLineView.setVisibility(View.INVISIBLE);
                            } else if (views.zoomTimesLayout.getVisibility() != View.VISIBLE){
                                firstView.setVisibility(View.VISIBLE);
                                views.aimLineView.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }
        });
        // Schedules the first auto-hide 3 seconds after the layout is built.
        sendCleanMsg();

        // Runs last because it needs the views, both players and the handler created above.
        initViewEvent(rootView);
        return rootView;
    }
}
