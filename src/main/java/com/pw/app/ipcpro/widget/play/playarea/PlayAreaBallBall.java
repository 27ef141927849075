/*
 * Plays channel 0 of one device on the ball surface and channel 1 on the gun surface, and turns
 * drags and taps on those surfaces into tip-visibility messages and PTZ position commands.
 * initView builds the views, both player binds and playHandler, so every other method relies on it
 * having run first. bindDeviceToSurface then attaches the device to both binds, sets per-channel
 * display sizes and works out whether linkage is disabled. That linkageDisabled flag, also updated
 * by setAbilityOrder, is shared state that keeps the drag layout and drop tip hidden. Alarm zones
 * are scaled from image coordinates into alarmZoneView pixels.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log2.Logger3;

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

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzDragFocusListenerDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzTouchDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.widget.IpcPlayStateView;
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
import java.util.List;

@Deprecated
@SuppressLint("ViewConstructor")
public class PlayAreaBallBall extends PlayArea implements PlayAreaSurfaceEventTouchDelegate,
        PtzDragFocusListenerDelegate, PtzTouchDelegate {

    //region Def View
    public static class Views {
        /**
         * Holds every view found in the inflated layout; each field is filled once in the
         * constructor and not reassigned later.
         */
        public SurfaceView ballSurface;
        public SurfaceView gunSurface;
        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnim;

        public FrameLayout ballDragLayout;
        public AppCompatImageView ballDragIcon;
        public LottieAnimationView ballClickAnim;
        public IpcPlayStateView ballStateView;
        public IpcPlayStateView gunStateView;

        public FrameLayout dropTipLayout;
        public AlarmZoneView alarmZoneView;

        public Views(View v) {
            ballSurface = v.findViewById(R.id.svBall);
            gunSurface = v.findViewById(R.id.svGun);
            dragLayout = v.findViewById(R.id.vDragLayout);
            dragIcon = v.findViewById(R.id.vDragIcon);
            clickAnim = v.findViewById(R.id.vClickAnim);

            ballDragLayout = v.findViewById(R.id.vDragLayoutForBall);
            ballDragIcon = v.findViewById(R.id.vDragIconForBall);
            ballClickAnim = v.findViewById(R.id.vClickAnimForBall);
            ballStateView = v.findViewById(R.id.vBall);
            gunStateView = v.findViewById(R.id.vGun);
            dropTipLayout = v.findViewById(R.id.vDropTipLayout);
            alarmZoneView = v.findViewById(R.id.vAlarmZone);
        }
    }
    //endregion

    public Views views;

    /**
     * Channel 0 player bind; bindDeviceToSurface also registers it as the ball surface holder's
     * callback.
     */
    public PwSdkPlayerBind ballPlayerBind;
    /**
     * Channel 1 player bind, registered on the gun surface holder.
     */
    public PwSdkPlayerBind gunPlayerBind;

    /**
     * Receives message code 1 from the send and cancel methods below and code 4 from taps on the
     * gun surface.
     */
    public TipVisibilityHandler playHandler;

    public PlayAreaBallBall(@NonNull Context context, ViewGroup parent, PwDevice dev) {
        super(context, parent, dev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View initView(Context context, ViewGroup parent) {
        // Both binds are created before the touch listeners below, which take them as constructor
        // arguments.
        ballPlayerBind = new PwSdkPlayerBind();
        gunPlayerBind = new PwSdkPlayerBind();

        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_ball_ball,
                parent, false);

        // Replaces anything already in the parent, so the parent ends up holding only this page's
        // root view.
        parent.removeAllViews();
        parent.addView(rootView);

        views = new Views(rootView);

        this.playHandler = new TipVisibilityHandler(
                new TipVisibilityHandler.CleanHandlerCallbacks(views.dragLayout, null, this) {
                    // Lets the base callback handle the message first, then forces dragLayout back
                    // to invisible while linkage is disabled, so it stays hidden even if the base
                    // callback has just shown it.
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        boolean handleMsg = super.handleMessage(msg);
                        if (isLinkageDisabled()) {
                            views.dragLayout.setVisibility(View.INVISIBLE);
                        }
                        return handleMsg;
                    }
                });

        // Both surfaces send touch events back to this object as delegate, which is how
        // onActionDownEvent, onActionUpEvent and onSingleClickTap get called.
        views.ballSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, ballPlayerBind, 0, this));
        views.gunSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gunPlayerBind, 0, this));

        //linkage
        views.gunSurface.setOnDragListener(new PtzDragFocusListener(this, views.dragLayout, views.dragIcon, views.clickAnim));
        // The drag starts on every touch event this icon receives, not only on ACTION_DOWN; the
        // log runs on down only.
        views.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    Logger3.log("[Drag]setOnTouchListener() v = [" + v + "]");
                }

                // The drag carries no clip data or local state, and the shadow is built from
                // dragLayout, so the drop handler has to work from the dragged-over view and its
                // own points.
                View.DragShadowBuilder shadow3
                        = new EmptyDragShadowBuilder(views.dragLayout);
                views.dragLayout.startDrag(null, shadow3, null, 0);
                // Returning false leaves the event unconsumed by this listener.
                return false;
            }
        });
        return rootView;
    }

    /**
     * Removes only pending code-1 messages that have not yet been delivered, so a tip hide already
     * queued for later is dropped.
     */
    public void cancelCleanMessage() {
        if (playHandler != null) {
            playHandler.removeMessages(1);
        }
    }

    /**
     * Schedules code 1 to arrive 3000 ms from now; calling it again queues another message without
     * removing the first.
     */
    @Override
    public void sendCleanMsg() {
        if (playHandler != null) {
            Message cleanMsg = Message.obtain();
            cleanMsg.what = 1;
            playHandler.sendMessageDelayed(cleanMsg, 3000);
        }
    }

    /**
     * Queues code 1 with no delay, unlike the two 3-second variants.
     */
    public void sendCleanMessageNow() {
        if (playHandler != null) {
            playHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void sendCleanMessageDelayed() {
        if (playHandler != null) {
            Message cleanMsg = Message.obtain();
            cleanMsg.what = 1;
            playHandler.sendMessageDelayed(cleanMsg, 3 * 1000);
        }
    }

    /**
     * Zoom is applied only to the channel 0 bind; the channel 1 view keeps its scale.
     */
    @Override
    public void setZoomTimes(float level) {
        ballPlayerBind.setZoomTimes(level);
    }

    @Override
    public void resetZoom() {
        ballPlayerBind.resetZoom();
    }
    /**
     * Returns 1 whatever channel or window index is passed.
     */
    @Override
    public int getZoomLevel(int channelId, int wndIndex) {
        return 1;
    }
    @Override
    public float getMaxZoomTimes() {
        return ballPlayerBind.getMaxZoomTimes();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding hides only the two surfaces and leaves the state views as they were, while
        // showing turns on both surfaces and both state views.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            views.ballSurface.setVisibility(View.INVISIBLE);
            views.gunSurface.setVisibility(View.INVISIBLE);
        } else {
            views.ballSurface.setVisibility(View.VISIBLE);
            views.gunSurface.setVisibility(View.VISIBLE);
            views.ballStateView.setVisibility(View.VISIBLE);
            views.gunStateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds each player again to the device and channel it already holds, so the binds must have
     * been bound once, normally by bindDeviceToSurface.
     */
    @Override
    public void rebindPlayer() {
        PwSdkPlayer.PlayerBindInfo bindInfo = ballPlayerBind.getBindInfo();
        ballPlayerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());

        bindInfo = gunPlayerBind.getBindInfo();
        gunPlayerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
    }

    /**
     * Shows both covers whatever channelId is passed.
     */
    @Override
    public void showVideoCoverByChannelId(int channelId) {
        views.ballStateView.setVisibility(View.VISIBLE);
        views.gunStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        // Channel 1 hides the gun cover; any other id, not only 0, hides the ball cover.
        if (channelId == 1) {
            views.gunStateView.setVisibility(View.INVISIBLE);
        } else {
            views.ballStateView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return views.ballSurface;
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        // The channel numbers here set the ball = 0, gun = 1 mapping used by
        // hideVideoCoverByChannelId and dragFocusFinished.
        super.bindDeviceToSurface(device);
        ballPlayerBind.bindDevice(device.getDeviceId(), 0);
        gunPlayerBind.bindDevice(device.getDeviceId(), 1);

        views.ballStateView.setCoverImage(device.getDeviceId(), 0);
        views.gunStateView.setCoverImage(device.getDeviceId(), 1);

        // Adding the binds as holder callbacks lets each one follow its own surface's lifecycle.
        views.ballSurface.getHolder().addCallback(ballPlayerBind);
        views.gunSurface.getHolder().addCallback(gunPlayerBind);

        setChnDisplayPixel();

        // Runs after the device is bound, so linkageDisabled reflects this device and whatever
        // ability order is already stored.
        updateLinkageAbility(this.mDevice, getAbilityOrder());
    }
    /**
     * 设置通道显示像素
     */
    public void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                // Height is the screen width scaled to 16:9 with integer division; for a width of
                // 1080 that is 9720 / 16 = 607.
                int displayHei = displayMetrics.widthPixels * 9 / 16;
                Logger3.log("PlayAreaBallBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " displayMetrics: " + displayMetrics + " displayHei: " + displayHei);

                PwModChnDisplayPixel chnDisplayPixel = new PwModChnDisplayPixel();
                // Both channels are given the same width and height.
                chnDisplayPixel.addChnPixel(0, displayMetrics.widthPixels, displayHei);
                chnDisplayPixel.addChnPixel(1, displayMetrics.widthPixels, displayHei);
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, chnDisplayPixel);
            }
        });
    }

    @Override
    public void onActionDownEvent(View v, MotionEvent event) {
        // A finger down cancels the pending hide so the tip stays up while the user is touching.
        cancelCleanMessage();
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        // Releasing restarts the 3-second countdown to the next code-1 message.
        sendCleanMessageDelayed();
    }

    @Override
    public void onSingleClickTap(View v, MotionEvent event) {
        Handler handler = null;
        // Only gun-surface taps set a handler, so a ball-surface tap sends nothing.
        if (v == views.ballSurface) {
            // taps on the ball surface are not forwarded
        } else if (v == views.gunSurface) {
            handler = playHandler;
        }

        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 4;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void dragFocusFinished(View draggedOverView, PwModGPoint startPoint, PwModGPoint endPoint) {
        // A command is sent only when a delegate and a device exist and the drop view is one of
        // the two drag layouts; otherwise nothing is sent.
        if (mDelegate != null) {
            PtzPositionTarget target = null;
            if (mDevice != null) {
                // A drag on dragLayout commands channel 1, a drag on ballDragLayout commands
                // channel 0, and both pass start and end points through unchanged.
                if (draggedOverView == views.dragLayout) {
                    target = PtzPositionTarget.newCmdChannel(deviceId, 1,
                            startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY());
                } else if (draggedOverView == views.ballDragLayout) {
                    target = PtzPositionTarget.newCmdChannel(deviceId, 0,
                            startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY());
                }
            }
            if (target != null) {
                mDelegate.dragSetPosition(deviceId, target);
            }
        }
        // Runs even when no command was sent, so the tip hide is always rescheduled after a drag.
        this.sendCleanMessageDelayed();
    }

    // region Linkage
    public final int maxAlarmZones = 2; //最多2个区域
    /**
     * Rebuilt on each initAlarmZoneLayout call to hold the zones that were enabled and passed
     * checkPoints.
     */
    public List<PwModAlarmZone> alarmZones = new ArrayList<PwModAlarmZone>();

    @Override
    public void showAlarmZone(List<PwModAlarmZone> alarmZoneList) {
        super.showAlarmZone(alarmZoneList);
        views.alarmZoneView.setVisibility(View.VISIBLE);
        // Runs after the view is made visible; the scaling below reads alarmZoneView's current
        // width and height.
        initAlarmZoneLayout(alarmZoneList);
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        views.alarmZoneView.setVisibility(View.INVISIBLE);
    }
    /**
     * Synchronized so two calls cannot interleave their clear and add steps on alarmZones and the
     * view.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> alarmZoneList) {
        views.alarmZoneView.clearZones();
        alarmZones.clear();
        if (alarmZoneList != null) {
            // With three enabled zones only the first two are drawn; if the first entry is
            // disabled, only the second can be drawn.
            for (int i = 0; i < maxAlarmZones && i < alarmZoneList.size(); i++) {
                PwModAlarmZone alarmZone = alarmZoneList.get(i);
                Logger3.log("[PlayAreaBallBall]initAlarmZoneLayout alarmZone=[" + alarmZone + "].");
                if (alarmZone.isEnable() && alarmZone.checkPoints()) {
                    // alarmZones is cleared at the start of each call, so it holds only this
                    // call's enabled zones.
                    alarmZones.add(alarmZone);
                    PointF[] points = transferPoints(alarmZone.getPoints(),
                            alarmZone.getImgWidth(), alarmZone.getImgHeight(), true);
                    views.alarmZoneView.addZone(points);
                }
                if (alarmZones.isEmpty()) {
                    Logger3.log("[PlayAreaBallBall]no alarm zone enabled");
                }
            }
        }
    }
    /**
     * Scales each point between an image of size w by h and alarmZoneView's pixel size; toWndPoint
     * picks image-to-view or view-to-image.
     */
    private PointF[] transferPoints(PointF[] points,
                                    int w, int h,
                                    boolean toWndPoint) {
        PointF[] pointfArr = new PointF[points.length];
        // If the view has not been laid out yet, both sizes are 0 and every image-to-view point
        // becomes (0, 0).
        int wWidth = views.alarmZoneView.getWidth();
        int wHeight = views.alarmZoneView.getHeight();
        Logger3.log("transferPoints1 " + wWidth + " " + wHeight);
        int index = 0;
        for (PointF point : points) {
            float x = point.x;
            float y = point.y;
            if (toWndPoint) {
                // The y formula reduces to y / h * wHeight, so for a 1920x1080 image in a 960x540
                // view the point (960, 540) maps to (480, 270); w or h of 0 gives Infinity or NaN,
                // not an exception, since the division is done in float.
                x = x / w * wWidth;
                y = wHeight - ((h - y) / h) * wHeight;
            } else {
                x = x / wWidth * w;
                y = h - ((wHeight - y) / wHeight) * h;
            }
            Logger3.log("transferPoints1 " + x + " " + y);
            pointfArr[index++] = new PointF(x, y);
        }
        return pointfArr;
    }

    /**
     * Starts from the device flag; only when the device reports disabled and an order is present
     * is the flag recomputed from ability 3 of that order at the current time.
     */
    private void updateLinkageAbility(PwDeviceBase dev, PwDevOrder devOrder) {
        if (dev != null) {
            linkageDisabled = dev.isLinkageDisabled();
            if (devOrder != null && linkageDisabled) {
                linkageDisabled = !PwDevOrder.isAbilityOrderValid(3,
                        devOrder, System.currentTimeMillis());
                Logger3.log("[PlayAreaBallBall]updateLinkageAbility() dev = [" + dev.getDeviceId() + "], disabled = [" + linkageDisabled + "]");

                // Re-enabling shows dragLayout through ThreadExecUtil.postOrRun; when it stays
                // disabled the view is left as it is here.
                if (!linkageDisabled) {
                    ThreadExecUtil.postOrRun(new Runnable() {
                        @Override
                        public void run() {
                            views.dragLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }
    }
    /**
     * Read by the handler callback and updateDropTipLayout to keep the linkage drag layout and the
     * drop tip hidden.
     */
    public boolean linkageDisabled = false;
    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    @Override
    public void setAbilityOrder(PwDevOrder order) {
        // The base class stores the order first, then linkage is worked out again against the new
        // order.
        super.setAbilityOrder(order);
        updateLinkageAbility(this.mDevice, order);
    }
    //endregion

    @Override
    public void updateDropTipLayout() {
        super.updateDropTipLayout();
        // Returns before touching the stored tip flag, so a device with linkage disabled never
        // uses up the one-time tip.
        if (isLinkageDisabled()) {
            Logger3.log("[PlayAreaBallBall]updateDropTipLayout() isLinkageDisabled.");
            return;
        }

        if (!BizSpConfig.isGunBallLinkageDragMoveTipShowed(getContext())) {
            // The flag is written before the tip is shown, so the tip appears at most once even if
            // the user never taps it.
            BizSpConfig.setGunBallLinkageDragMoveTipShowed(getContext(), true);
            views.dropTipLayout.setVisibility(View.VISIBLE);
            // Tapping the tip hides it through a throttled click listener.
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
}
