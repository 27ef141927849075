/*
 * Shows one device as two live video surfaces, channel 0 on the ball surface and channel 1 on the
 * gun surface, each bound to its own player bind. Touches on either surface go to
 * PlayAreaSurfaceEventTouch, which calls back here. A drag that starts on the drag icon and ends
 * on the gun surface becomes a PTZ position command sent through mDelegate. A CleanScreenHandler
 * hides the drag layout 3000 ms after the last touch, and keeps it hidden while the linkage flag
 * is set. The flag comes from the device and the ability order; the alarm-zone view draws up to
 * two zones mapped from image to view coordinates.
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

import com.airbnb.lottie.LottieAnimationView;
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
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
import java.util.List;

/**
 * 枪球联动播放器, 双轨道
 */

@SuppressLint("ViewConstructor")
public class PlayAreaBallBall extends PlayArea implements DragFocusListener, DragFocusCallback, ZoomCallback {
    /**
     * Upper bound on how many entries of an incoming alarm-zone list initAlarmZoneLayout looks at.
     */
    final int maxAlarmZoneCount = 2;
    /**
     * Zones accepted by the last initAlarmZoneLayout call; cleared and refilled on each call.
     */
    List<PwModAlarmZone> alarmZones = new ArrayList<>();
    /**
     * Written only by updateLinkageAbility. It is read by the clean-screen callback and by
     * updateDropTipLayout to keep the drag UI hidden.
     */
    private boolean linkageDisabled = false;

    public PlayAreaBallBall(@NonNull Context context, ViewGroup container, PwDevice dev) {
        super(context, container, dev);
    }

    /**
     * Set in initView. Most members below dereference it without a null check, so they rely on
     * initView having run.
     */
    protected BallViewHolder viewHolder;
    private PwSdkPlayerBind ballPlayerBind;
    private PwSdkPlayerBind gunPlayerBind;
    /**
     * Created in initView with dragLayout as the view it hides; the send and cancel helpers below
     * do nothing while it is null.
     */
    protected CleanScreenHandler messageHandler;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected View initView(Context context, ViewGroup container) {
        // Ball and gun binds are created here, before any surface exists. bindDeviceToSurface
        // later gives them a device and channel.
        ballPlayerBind = new PwSdkPlayerBind();
        gunPlayerBind = new PwSdkPlayerBind();
        View root = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_ball_ball, container, false);
        // The container is emptied first, so this layout is the only child it holds.
        container.removeAllViews();
        container.addView(root);
        viewHolder = new BallViewHolder(root);
        messageHandler = new CleanScreenHandler(new CleanScreenHandler.CleanScreenCallback(viewHolder.dragLayout, null, this) {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // Default clean-screen handling runs first; when linkage is off, the drag layout
                // is then forced invisible again.
                boolean ret = super.handleMessage(msg);
                if (isLinkageDisabled()) {
                    viewHolder.dragLayout.setVisibility(View.INVISIBLE);
                }
                return ret;
            }
        });

        // Both surfaces pass channel 0 and this as callback, so touch downs, ups and single taps
        // from either surface arrive in the onAction and onSingleClickTap methods.
        viewHolder.ballSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, ballPlayerBind, 0, this));
        viewHolder.gunSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mContext, gunPlayerBind, 0, this));
        // Drops on the gun surface end in dragFocusFinished with dragLayout as the dragged view,
        // which selects channel 1 there.
        viewHolder.gunSurface.setOnDragListener(new PtzDragFocusListener(this, viewHolder.dragLayout, viewHolder.dragIcon, viewHolder.clickAnim));
        viewHolder.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    PlayAreaLog.logger.log("[Drag]setOnTouchListener() v = [" + v + "]");
                }

                // The whole dragLayout is dragged with an empty shadow. This runs for every touch
                // event on the icon, not only ACTION_DOWN. Returning false leaves the event
                // unconsumed.
                EmptyDragShadowBuilder builder = new EmptyDragShadowBuilder(viewHolder.dragLayout);
                viewHolder.dragLayout.startDrag(null, builder, null, 0);
                return false;
            }
        });
        return root;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // GONE is mapped to INVISIBLE for the surfaces. Showing also makes both play-state covers
        // visible again.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            viewHolder.ballSurface.setVisibility(View.INVISIBLE);
            viewHolder.gunSurface.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ballSurface.setVisibility(View.VISIBLE);
            viewHolder.gunSurface.setVisibility(View.VISIBLE);
            viewHolder.ballPlayState.setVisibility(VISIBLE);
            viewHolder.gunPlayState.setVisibility(VISIBLE);
        }

    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase device) {
        super.bindDeviceToSurface(device);
        // Channel 0 is the ball stream and channel 1 the gun stream. The same split is used for
        // the covers and display pixels.
        ballPlayerBind.bindDevice(device.getDeviceId(), 0);
        gunPlayerBind.bindDevice(device.getDeviceId(), 1);
        viewHolder.ballPlayState.setCoverImage(device.getDeviceId(), 0);
        viewHolder.gunPlayState.setCoverImage(device.getDeviceId(), 1);
        // Each bind is registered as a SurfaceHolder callback, so it follows the surface's create,
        // change and destroy events.
        viewHolder.ballSurface.getHolder().addCallback(ballPlayerBind);
        viewHolder.gunSurface.getHolder().addCallback(gunPlayerBind);

        setChnDisplayPixel();
        // Recomputes the linkage flag with the order already held by the base class;
        // setAbilityOrder repeats this when a new order arrives.
        updateLinkageAbility(mDevice, this.getAbilityOrder());
    }

    @Override
    public void dragFocusFinished(View v, PwModGPoint formerPoint, PwModGPoint targetPoint) {
        if (mDelegate != null) {
            final PtzPositionTarget target;
            // The dragged view picks the PTZ channel: dragLayout sends channel 1, ballDragLayout
            // channel 0. Any other view, or a null mDevice, sends nothing.
            if (mDevice != null && v == viewHolder.dragLayout) {
                target = PtzPositionTarget.newCmdChannel(deviceId, 1, formerPoint.getX(), formerPoint.getY(), targetPoint.getX(), targetPoint.getY());
            } else if (mDevice != null && v == viewHolder.ballDragLayout) {
                target = PtzPositionTarget.newCmdChannel(deviceId, 0, formerPoint.getX(), formerPoint.getY(), targetPoint.getX(), targetPoint.getY());
            } else {
                target = null;
            }

            if (target != null) mDelegate.dragSetPosition(deviceId, target);
        }
        // Scheduled even when no command was sent, so the overlay is hidden after every finished
        // drag.
        sendCleanMessageDelayed();
    }

    @Override
    public void rebindPlayer() {
        // Rebinds each player to the device and channel it already holds, as read back from its
        // bind info.
        PwSdkPlayer.PlayerBindInfo info = ballPlayerBind.getBindInfo();
        ballPlayerBind.bindDevice(info.getDeviceId(), info.getChannelId());

        info = gunPlayerBind.getBindInfo();
        gunPlayerBind.bindDevice(info.getDeviceId(), info.getChannelId());
    }


    @Override
    public void onActionDownEvent(View view, MotionEvent event) {
        // A touch down removes every pending hide message, so the overlay stays up while a finger
        // is down.
        cancelCleanMessage();
    }

    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
        // Lifting the finger schedules the hide again, 3000 ms later.
        sendCleanMessageDelayed();
    }

    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        // Only taps on the gun surface reach the handler. Message 4 is sent at once with no delay,
        // and taps on the ball surface are ignored.
        Handler handler = view == viewHolder.gunSurface ? messageHandler : null;
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 4;
            handler.sendMessage(message);
        }
    }

    @Override
    public void resetZoom() {
        // Zoom calls act only on the ball player; the gun stream is never zoomed here.
        ballPlayerBind.resetZoom();
    }

    @Override
    public void setZoomTimes(float times) {
        ballPlayerBind.setZoomTimes(times);
    }

    @Override
    public float getMaxZoomTimes() {
        return ballPlayerBind.getMaxZoomTimes();
    }

    @Override
    public int getZoomLevel(int channel, int depth) {
        // Always 1, whatever channel and depth are passed.
        return 1;
    }

    @Override
    public void sendCleanMessageDelayed() {
        // Each call queues another what-1 message after 3000 ms. Earlier pending ones are not
        // removed, so cancelCleanMessage is what clears them.
        if (messageHandler != null) {
            Message message = Message.obtain();
            message.what = 1;
            messageHandler.sendMessageDelayed(message, 3000);
        }
    }

    public void cancelCleanMessage() {
        if (messageHandler != null) {
            messageHandler.removeMessages(1);
        }
    }

    public void sendCleanMessage() {
        if (messageHandler != null) {
            // Same what-1 message as the delayed variant, sent without delay.
            messageHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setAbilityOrder(PwDevOrder order) {
        super.setAbilityOrder(order);
        // A new order can turn linkage back on for a device whose own flag disables it.
        updateLinkageAbility(mDevice, order);
    }

    @Override
    public void hideDropTipLayout() {
        super.hideDropTipLayout();
        if (viewHolder.dropTipLayout != null) {
            viewHolder.dropTipLayout.setVisibility(View.GONE);
        }
    }

    void setChnDisplayPixel() {
        // Both channels get the screen width and a 16:9 height. With a 1080 px wide screen, y =
        // 1080 * 9 / 16 = 607 by integer division, so each channel reports 1080 x 607.
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                int x = dm.widthPixels;
                int y = x * 9 / 16;

                PlayAreaLog.logger.log("PlayAreaBallBall [ChnDisplayPixel]setChnDisplayPixel"
                        + " - deviceId: " + deviceId + " displayMetrics: " + dm + " displayHei: " + y);

                PwModChnDisplayPixel chnDisplayPixel = new PwModChnDisplayPixel();
                chnDisplayPixel.addChnPixel(0, x, y);
                chnDisplayPixel.addChnPixel(1, x, y);

                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, chnDisplayPixel);
            }
        });
    }

    @Override
    public void updateDropTipLayout() {
        super.updateDropTipLayout();

        // While linkage is off the tip stays in whatever state the base class left it.
        if (isLinkageDisabled()) {
            PlayAreaLog.logger.log("[PlayAreaBallBall]updateDropTipLayout() isLinkageDisabled.");
            return;
        }

        // The persisted flag is set before the tip is shown, so it appears at most once per stored
        // preference, even if it is never tapped.
        if (!BizSpConfig.isGunBallLinkageDragTipShowed(getContext())) { // has not showed, show it
            BizSpConfig.setGunBallLinkageDragTipShowed(getContext(), true);

            viewHolder.dropTipLayout.setVisibility(View.VISIBLE);
            viewHolder.dropTipLayout.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    viewHolder.dropTipLayout.setVisibility(View.GONE);
                }
            });
        } else {
            viewHolder.dropTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        viewHolder.ballPlayState.setVisibility(VISIBLE);
        viewHolder.gunPlayState.setVisibility(VISIBLE);
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);
        // Channel 1 hides the gun cover; every other channel id hides the ball cover.
        if (channelId == 1) {
            viewHolder.gunPlayState.setVisibility(INVISIBLE);
        } else {
            viewHolder.ballPlayState.setVisibility(INVISIBLE);
        }
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return viewHolder.ballSurface;
    }

    @Override
    public void showAlarmZone(List<PwModAlarmZone> list) {
        super.showAlarmZone(list);

        viewHolder.alarmZoneView.setVisibility(VISIBLE);
        // The view is made visible before zones are laid out, but transferPoints reads its current
        // width and height. If it has not been measured yet, these are 0 and every point maps to x
        // = 0, y = 0.
        initAlarmZoneLayout(list);
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        viewHolder.alarmZoneView.setVisibility(INVISIBLE);
    }

    /**
     * Only the first maxAlarmZoneCount entries are looked at. A disabled entry, or one that fails
     * checkPoints, still uses one of those slots. A null list only clears the view and
     * alarmZones. Accepted zones replace the ones of earlier calls in alarmZones.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> alarmZoneList) {
        viewHolder.alarmZoneView.clearAlarmZone(); // clear previous
        alarmZones.clear();
        if (alarmZoneList != null) {
            for (int i = 0; i < maxAlarmZoneCount && i < alarmZoneList.size(); i++) {
                PwModAlarmZone alarmZone = alarmZoneList.get(i);
                PlayAreaLog.logger.log(alarmZone.toString());

                if (alarmZone.isEnable() && alarmZone.checkPoints()) {
                    alarmZones.add(alarmZone);
                    // Zone points are given in the image's pixel space (getImgWidth by
                    // getImgHeight) and are scaled into the alarm-zone view's size.
                    PointF[] screenPoints = transferPoints(alarmZone.getPoints(),
                            alarmZone.getImgWidth(), alarmZone.getImgHeight(), true);
                    viewHolder.alarmZoneView.showAlarmZone(screenPoints);
                }

                // Runs inside the loop, so it logs on each looked-at entry while no zone has been
                // accepted yet.
                if (alarmZones.size() == 0) {
                    PlayAreaLog.logger.log("[PlayAreaBallBall]no alarm zone enabled");
                }
            }
        }
    }

    /**
     * With img2screen true, x scales by view width over image width and y by view height over
     * image height. The y formula reduces to y / imgHeight * viewHeight. Example: image 1920x1080,
     * view 1080x608, point (960, 540) gives x = 0.5 * 1080 = 540 and y = 608 - 0.5 * 608 = 304.
     * With false, the same mapping runs from view to image.
     */
    private PointF[] transferPoints(PointF[] pointFS, int sIMWith, int sImHeight, boolean img2screen) {
        PointF[] result = new PointF[pointFS.length];
        int sWidth = viewHolder.alarmZoneView.getWidth();
        int sHeight = viewHolder.alarmZoneView.getHeight();
        PlayAreaLog.logger.log("transferPoints1 " + sWidth + " " + sHeight);
        for (int i = 0; i < result.length; i++) {
            float x = pointFS[i].x;
            float y = pointFS[i].y;
            float x1, y1;
            if (img2screen) {
                // x is a float, so the division is done in floating point even though both sizes
                // are ints.
                x1 = (x / sIMWith) * sWidth;
                y1 = sHeight - ((sImHeight - y) / sImHeight) * sHeight;
            } else {
                x1 = (x / sWidth) * sIMWith;
                y1 = sImHeight - ((sHeight - y) / sHeight) * sImHeight;
            }

            PlayAreaLog.logger.log("transferPoints1 " + x1 + " " + y1);
            result[i] = new PointF(x1, y1);
        }

        return result;
    }


    /**
     * Holds the layout's child views, found once by id. findViewById returns null for an id the
     * inflated layout lacks; hideDropTipLayout checks dropTipLayout for that.
     */
    public static class BallViewHolder {
        public SurfaceView ballSurface;
        public SurfaceView gunSurface;
        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnim;
        public FrameLayout ballDragLayout;
        public AppCompatImageView ballDragIcon;
        public LottieAnimationView ballClickAnim;
        public IpcPlayStateView ballPlayState;
        public IpcPlayStateView gunPlayState;
        public FrameLayout dropTipLayout;
        public AlarmZoneView alarmZoneView;

        public BallViewHolder(View root) {
            ballSurface = root.findViewById(R.id.svBall);
            gunSurface = root.findViewById(R.id.svGun);
            dragLayout = root.findViewById(R.id.vDragLayout);
            dragIcon = root.findViewById(R.id.vDragIcon);
            clickAnim = root.findViewById(R.id.vClickAnim);
            ballDragLayout = root.findViewById(R.id.vDragLayoutForBall);
            ballDragIcon = root.findViewById(R.id.vDragIconForBall);
            ballClickAnim = root.findViewById(R.id.vClickAnimForBall);
            ballPlayState = root.findViewById(R.id.vBall);
            gunPlayState = root.findViewById(R.id.vGun);
            dropTipLayout = root.findViewById(R.id.vDropTipLayout);
            alarmZoneView = root.findViewById(R.id.vAlarmZone);
        }
    }

    private void updateLinkageAbility(PwDevice device, PwDevOrder order) {
        // With no device the previous flag value is kept.
        if (device == null) return;

        linkageDisabled = device.isLinkageDisabled();
        if (order != null) {
            // The order is consulted only when the device itself disables linkage; a valid
            // ability-3 order at the current time turns linkage back on. With a null order the
            // device flag stands.
            if (linkageDisabled) {
                boolean optValid = PwDevOrder.isAbilityOrderValid(3, order, System.currentTimeMillis());
                linkageDisabled = !optValid;

                PlayAreaLog.logger.log("[PlayAreaBallBall]updateLinkageAbility() dev = [" + device.getDeviceId() + "], disabled = [" + linkageDisabled + "]");

                if (!linkageDisabled) { // valid
                    // Re-enabling posts to the UI thread because this can run off it, for example
                    // from setAbilityOrder. Only the re-enable path changes visibility here.
                    ThreadExeUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.dragLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }


}
