/*
 * Drives a landscape play area that shows one of two sensors (ids 0 and 1) of a bound device in a
 * single TextureView. It also shows a small thumbnail of the other sensor, a draggable focus
 * handle with an aim line, and two alarm-zone overlays. Taps on the thumbnail only ask
 * mOnChangeSensorListener to switch. The actual switch arrives later through updateDeviceSensorId,
 * which is deferred through mLoadingSensorId while mStreamReady is false and applied in
 * hideVideoCoverByChannelId. Drags from the thumbnail and from the handle both land on the texture
 * view, where the drag local state picks the listener. A TipVisibilityHandler hides the overlay
 * three seconds after each touch ends. initView must run before any method that uses vh.
 */
package com.pw.app.ipcpro.widget.play.playarea.land;

import app.log.LogUtil;

import app.log2.Logger3;

import app.country.StoragePathUtil;

import app.fileio.FileUtils2;

import app.image.ImageLoader;

import app.image.ScaleTypeIds;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import app.play.StateHolder;

import threading.ThreadExecUtil;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.ipc360home.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.widget.AimLineView;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.PtzDragFocusListener;
import com.pw.app.ipcpro.widget.play.playarea.RegionOnDragListener;
import com.pw.app.ipcpro.widget.play.playarea.TipVisibilityHandler;
import com.pw.app.ipcpro.widget.play.playarea.feature.OnChangeSensorListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.OnSensorChangedListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.un.componentax.widget.EmptyDragShadowBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Passes itself as the delegate of the PlayAreaSurfaceEventTouch built in initViewEvent, so
 * surface touches come back through onActionDownEvent, onActionUpEvent and onSingleClickTap.
 */
public class PlayAreaLandMonoGunBall extends PlayArea implements PlayAreaSurfaceEventTouchDelegate {

    /**
     * TAG
     */
    private static final String TAG = "PlayAreaLandMonoGunBall";
    /**
     * Asked to perform a sensor switch on a thumbnail tap and after a focus drag ends; while null,
     * those requests are dropped.
     */
    private OnChangeSensorListener mOnChangeSensorListener;
    /**
     * Told only when updateDeviceSensorId applies an id different from the current one while the
     * stream is ready.
     */
    private OnSensorChangedListener mOnSensorChangedListener;
    /**
     * Created in initView; null before it, so every method that touches views needs initView to
     * have run.
     */
    protected LandViews vh;
    /**
     * Only the first initAlarmZoneLayout call fills enableZones; later calls just redraw.
     */
    boolean isFirstInitAlarmZone = true;
    /**
     * At most the first two entries of a zone list are considered.
     */
    final int maxZoneCount = 2;
    /**
     * Zones collected on the first layout pass, reused when a thumbnail tap redraws into the other
     * overlay.
     */
    List<PwModAlarmZone> enableZones = new ArrayList();
    /**
     * False selects alarmZone1, true selects alarmZone2, both for visibility and for the view size
     * used by transferPoints; each thumbnail tap flips it.
     */
    boolean mainShowBall = false;
    /**
     * Drag local-state tags that the texture view's drag listener compares to route each drag.
     */
    private static final String STATE_DRAG_SURFACE = "surfaceDrag";
    private static final String STATE_DRAG_PTZMOVE = "ptzmoveDrag";
    private int mDeviceId;
    private PwDevice mPwDevice;
    /**
     * Sensor shown in the main surface, starting at 1; the drag handle and aim line are shown only
     * for sensor 1.
     */
    private int mDeviceSensorId = 1;
    private PwSdkPlayerBind mPlayerBind;
    private boolean mPipDisabled = false;
    /**
     * False while the video cover is up; sensor updates arriving then are parked in
     * mLoadingSensorId instead of applied.
     */
    private volatile boolean mStreamReady = false;
    /**
     * Pending sensor id, applied by hideVideoCoverByChannelId when it differs from
     * mDeviceSensorId.
     */
    private volatile int mLoadingSensorId = 1;
    /**
     * Set by updateLinkageAbility; when true the drag handle and aim line are kept hidden.
     */
    private boolean mLinkageDisabled = false;
    /**
     * Last zoom factor; at 1.10 or above the clean handler keeps the overlay hidden.
     */
    private float mZoomTimes = 1.0f;

    public PlayAreaLandMonoGunBall(@NonNull Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View initView(Context ctx, ViewGroup parent) {
        // Built first because the touch handler and the surface texture listener set up later both
        // use it.
        mPlayerBind = new PwSdkPlayerBind();
        View playAreaView = LayoutInflater.from(ctx).inflate(layoutResId(), parent, false);
        // Existing children are cleared so the inflated layout is the parent's only child.
        parent.removeAllViews();
        parent.addView(playAreaView);
        vh = new LandViews(playAreaView);
        vh.playState.setLoadingStateGunBall();
        // Each clean message hides the handle and aim line outright when linkage is disabled.
        // Otherwise the default handling runs and then hides them again for any sensor other than
        // 1 or when zoomed in. For example, with sensor 1 and mZoomTimes 1.2 they end up INVISIBLE
        // whatever the default handling did.
        handlerCleanScreen = new TipVisibilityHandler(new TipVisibilityHandler.CleanHandlerCallbacks(vh.dragLayout, vh.aimLineView, this) {

            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (isLinkageDisabled()) {
                    vh.dragLayout.setVisibility(View.INVISIBLE);
                    vh.aimLineView.setVisibility(View.INVISIBLE);
                    return true;
                }

                boolean result = super.handleMessage(msg);
                if (mDeviceSensorId != 1 || mZoomTimes >= 1.10f) {
                    vh.dragLayout.setVisibility(View.INVISIBLE);
                    vh.aimLineView.setVisibility(View.INVISIBLE);
                }

                return result;
            }
        });
        // Queues the first delayed hide, so the overlay disappears three seconds after creation
        // unless a touch cancels it.
        sendCleanMsg();
        initViewEvent(playAreaView);
        return playAreaView;
    }

    public void initViewEvent(View view) {
        // Gesture handling for the thumbnail: a scroll starts a surface drag, a single tap
        // requests a sensor swap.
        View.OnTouchListener actionListener = new View.OnTouchListener() {
            public GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {

                public boolean dragStarted = false;

                @Override
                public boolean onDown(MotionEvent e) {
                    // Reset on every new touch so each gesture starts at most one drag.
                    dragStarted = false;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
                    // onScroll fires many times per gesture; the flag limits startDrag to the
                    // first call.
                    if (!dragStarted) {
                        dragStarted = true;
                        View.DragShadowBuilder dragShadowBuilder = new EmptyDragShadowBuilder(vh.smallLayout);
                        // Tagged STATE_DRAG_SURFACE so the texture view forwards this drag to the
                        // RegionOnDragListener.
                        vh.smallLayout.startDrag(null, dragShadowBuilder, STATE_DRAG_SURFACE, 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Taps are ignored while the cover is visible, so no swap is requested during
                    // loading.
                    if (vh.playState.getVisibility() == View.VISIBLE) {
                        return true;
                    }

                    // Any id other than 0 maps to 0, and 0 maps to 1; with sensor 1 shown the
                    // request is 1 to 0.
                    int nextBallType = mDeviceSensorId == 0 ? 1 : 0;
                    toChangeSensor(vh.smallLayout, mDeviceSensorId, nextBallType);

                    // Flipped at once, before the switch is confirmed, and the saved zones are
                    // redrawn into the other overlay.
                    mainShowBall = !mainShowBall;
                    showAlarmZone(enableZones);
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Consumes every event so the detector sees the full down, move and up sequence.
                return true;
            }
        };

        vh.smallLayout.setOnTouchListener(actionListener);

        //拖动小镜头遥控大镜头
        PtzDragFocusListener dragFocusListener = new PtzDragFocusListener(this, vh.dragLayout, vh.dragIcon, vh.clickAnim);
        // Moves the thumbnail around within its region while a surface drag is in progress.
        View.OnDragListener smallLayoutDragListener = new RegionOnDragListener(vh.smallLayout);

        // Both kinds of drag land on the texture view; a local state matching neither tag returns
        // false and the drag is refused.
        vh.textureView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                Object localState = event.getLocalState();
                if (STATE_DRAG_SURFACE.equals(localState)) {
                    return smallLayoutDragListener.onDrag(v, event);
                } else if (STATE_DRAG_PTZMOVE.equals(localState)) {
                    return dragFocusListener.onDrag(v, event);
                }
                return false;
            }
        });

        // startDrag is called for every touch event on the icon, not only ACTION_DOWN, and the
        // event is not consumed.
        vh.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    Logger3.log("[Drag]setOnTouchListener() v = [" + v + "]");
                }

                View.DragShadowBuilder dragShadowBuilder = new EmptyDragShadowBuilder(vh.dragLayout);
                vh.dragLayout.startDrag(null, dragShadowBuilder, STATE_DRAG_PTZMOVE, 0);
                return false;
            }
        });
        // Surface gestures for channel 0; a zoom while sensor 1 is shown also hides the handle and
        // aim line.
        PlayAreaSurfaceEventTouch listener = new PlayAreaSurfaceEventTouch(mContext, mPlayerBind, 0, this) {
            @Override
            public void onZoomEvent(View v, int scale, int focusX, int focusY) {
                super.onZoomEvent(v, scale, focusX, focusY);
                if (mDeviceSensorId == 1) {
                    vh.dragLayout.setVisibility(View.INVISIBLE);
                    vh.aimLineView.setVisibility(View.INVISIBLE);
                }
            }
        };
        vh.textureView.setOnTouchListener(listener);
    }

    public boolean isLandMode() {
        return true;
    }

    public int layoutResId() {
        return R.layout.layout_page_playarea_land_mono_gunball;
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase deviceBase) {
        // The cast requires a PwDevice; any other PwDeviceBase subtype throws ClassCastException
        // here.
        mDeviceId = deviceBase.getDeviceId();
        mPwDevice = (PwDevice) deviceBase;
        // Linkage is worked out before binding; with a null ability order only the device's own
        // flag counts.
        updateLinkageAbility(mPwDevice, getAbilityOrder());
        // The first bind always uses channel 0.
        setInitBind(mPwDevice);
        mPlayerBind.getBindInfo().setDeviceId(mDeviceId);
        Logger3.log("[PlayAreaLandMonoGunBall]bindDeviceToSurface() mDeviceSensorId=" + mDeviceSensorId);
        vh.textureView.setSurfaceTextureListener(mPlayerBind);
        // Passes mDeviceId, which was just set, so updateThumbnail's device check succeeds.
        updateThumbnail(mDeviceId);
    }

    private void setInitBind(PwDevice dev) {
        mPlayerBind.bindDevice(dev.getDeviceId(), 0);
    }

    @Override
    public void rebindPlayer() {
        PwSdkPlayer.PlayerBindInfo playerBindInfo = mPlayerBind.getBindInfo();
        // Binds again with the device and channel stored from the previous bind.
        mPlayerBind.bindDevice(playerBindInfo.getDeviceId(), playerBindInfo.getChannelId());
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return vh.textureView;
    }

    @Override
    public void showAlarmZone(List<PwModAlarmZone> enableZones) {
        super.showAlarmZone(enableZones);
        // The two overlays are exclusive; mainShowBall picks the one shown.
        if (mainShowBall == false) {
            vh.alarmZone1.setVisibility(View.VISIBLE);
            vh.alarmZone2.setVisibility(View.INVISIBLE);
        } else {
            vh.alarmZone1.setVisibility(View.INVISIBLE);
            vh.alarmZone2.setVisibility(View.VISIBLE);
        }

        initAlarmZoneLayout(enableZones);
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        vh.alarmZone1.setVisibility(View.INVISIBLE);
        vh.alarmZone2.setVisibility(View.INVISIBLE);
    }

    /**
     * Both overlays are cleared before drawing, so a null list leaves them empty. Only indexes 0
     * and 1 are examined, and disabled zones or zones with bad points still use up a slot. With
     * [disabled, enabled, enabled], only index 1 is drawn.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> alarmZones) {
        vh.alarmZone1.clearZones();
        vh.alarmZone2.clearZones();
        if (null == alarmZones) {
            return;
        }
        for (int i = 0; i < maxZoneCount && i < alarmZones.size(); i++) {
            PwModAlarmZone alarmZone = alarmZones.get(i);
            Logger3.log(alarmZone.toString());
            if (alarmZone.isEnable() && alarmZone.checkPoints()) {
                // Only the first call adds to enableZones, so zones enabled in later lists are
                // drawn but not remembered for a tap redraw.
                if (isFirstInitAlarmZone) {
                    enableZones.add(alarmZone);
                }
                // Maps image-space points to the size of the overlay that mainShowBall selects.
                PointF[] zoneViews = transferPoints(alarmZone.getPoints(), alarmZone.getImgWidth(), alarmZone.getImgHeight(), true);
                // Both indexes go into the same overlay, the one chosen by mainShowBall.
                if (i == 0) {
                    if (mainShowBall == false) {
                        vh.alarmZone1.addZone(zoneViews);
                    } else {
                        vh.alarmZone2.addZone(zoneViews);
                    }
                } else {
                    if (mainShowBall == false) {
                        vh.alarmZone1.addZone(zoneViews);
                    } else {
                        vh.alarmZone2.addZone(zoneViews);
                    }
                }
            }

            // Checked on every loop pass, so the message can be logged more than once.
            if (enableZones.size() == 0) {
                Logger3.log("[PlayAreaLandMonoGunBall]no alarm zone enabled");
            }
        }
        isFirstInitAlarmZone = false;
    }

    @Override
    public void onActionDownEvent(View v, MotionEvent event) {
        super.onActionDownEvent(v,event);
        // Cancels every pending hide (what 1) and the delegate's own clean message, so the overlay
        // stays up while a finger is down.
        if (null != handlerCleanScreen) {
            handlerCleanScreen.removeMessages(1);
        }
        mDelegate.cancelCleanMsg();
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        // Lifting the finger re-queues the three-second hide.
        sendCleanMsg();
    }

    @Override
    public void onSingleClickTap(View v, MotionEvent event) {
        super.onSingleClickTap(v, event);
        LogUtil.info("onSingleClickTap: message");
        if (null != handlerCleanScreen) {
            Message message = Message.obtain();
            // Sent immediately instead of delayed; TipVisibilityHandler decides what message 4
            // does.
            message.what = 4;
            handlerCleanScreen.sendMessage(message);
        }
        mDelegate.sendSwitchMsg();
    }

    @Override
    public void onUpdateZoomTimes(int deviceSensorId, float time) {
        super.onUpdateZoomTimes(deviceSensorId, time);
        // Kept for the clean handler's 1.10 threshold.
        this.mZoomTimes = time;
    }

    @Override
    public void sendCleanMsg() {
        if (null != handlerCleanScreen) {
            Message message = Message.obtain();
            message.what = 1;
            // Each call queues another delayed hide; onActionDownEvent removes all of them by
            // their what value.
            handlerCleanScreen.sendMessageDelayed(message, 3000);
        }
    }

    @Override
    public void setVideoViewRegion(int videoViewRegion) {
        super.setVideoViewRegion(videoViewRegion);
        // Re-aligns the aim line with the handle's current position and size, and makes its
        // visibility follow the handle.
        if (vh.dragLayout != null && vh.aimLineView != null) {
            float X = vh.dragLayout.getX();
            int width = vh.dragLayout.getWidth();
            float Y = vh.dragLayout.getY();
            int height = vh.dragLayout.getHeight();
            LogUtil.infoFormat("cxl setVideoViewRegion in monogunball: %f, %d, %f, %d",X,width,Y,height);
            vh.aimLineView.setPoint(X, width, Y, height);
            if (vh.dragLayout.getVisibility() == View.VISIBLE){
                vh.aimLineView.setVisibility(View.VISIBLE);
            } else {
                vh.aimLineView.setVisibility(View.INVISIBLE);
            }
        }

    }


    @Override
    public void setPipDisplay(boolean display) {
        // Stored inverted so updateSmallLayoutVisible can keep the thumbnail hidden even when
        // later asked to show it.
        this.mPipDisabled = !display;
        super.setPipDisplay(display);
        updateSmallLayoutVisible(display);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding only hides the surface. Showing also raises the cover, which stays up until
        // hideVideoCoverByChannelId.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            vh.textureView.setVisibility(View.INVISIBLE);
        } else {
            vh.textureView.setVisibility(View.VISIBLE);
            vh.playState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // The superclass is not called here; clearing mStreamReady makes later sensor updates wait
        // for the stream.
        mStreamReady = false;
        vh.playState.setVisibility(View.VISIBLE);
        updateSmallLayoutVisible(false);
    }

    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        super.hideVideoCoverByChannelId(channelId);

        // Set before the pending check so that updateDeviceSensorId below applies the id instead
        // of parking it again.
        mStreamReady = true;
        vh.playState.setVisibility(View.INVISIBLE);
        updateSmallLayoutVisible(true);

        // Applies a switch that arrived while loading. For example, updateDeviceSensorId(id, 0)
        // during loading leaves mLoadingSensorId 0, and with mDeviceSensorId 1 it is applied here.
        if (mDeviceSensorId != mLoadingSensorId) {
            Logger3.log("[PlayAreaLandMonoGunBall]hideVideoCoverByChannelId() updateDeviceSensorId to = [" + mLoadingSensorId + "]");
            updateDeviceSensorId(mDeviceId, mLoadingSensorId);
        }
        // Posted so the handle's position and size are read after the pending layout pass.
        vh.dragLayout.post(new Runnable() {
            @Override
            public void run() {
                StateHolder stateHolder = DataRepoPlay.getInstance().getWorkFlowPlay();
                if (stateHolder == null) {
                    return;
                }
                int state = stateHolder.getState();
                float[] point = new float[4];

                // Only workflow state 1 realigns the aim line; otherwise the logged point stays
                // all zeros.
                if (state == 1) {
                    point[0] = vh.dragLayout.getX();
                    point[1] = vh.dragLayout.getWidth();
                    point[2] = vh.dragLayout.getY();
                    point[3] = vh.dragLayout.getHeight();
                    vh.aimLineView.setPoint(point[0], point[1], point[2], point[3]);
                }
                Logger3.log("[PlayAreaLandMonoGunBall]hideVideoCoverByChannelId(): state=[" + state + "],aimLine Point=[" + Arrays.toString(point) + "]");
            }
        });
    }

    @Override
    public void updateDeviceSensorId(int deviceId, int deviceSensorId) {
        Logger3.log("[PlayAreaLandMonoGunBall]updateDeviceSensorId() called.deviceId = [" + deviceId + "], sensorId = [" + deviceSensorId + "]");

        // Deferred while the cover is up; the last id received wins.
        if (!mStreamReady) {
            mLoadingSensorId = deviceSensorId;
            return;
        }

        super.updateDeviceSensorId(deviceId, deviceSensorId);
        // Runs only on a real change: notifies the listener, resets the zoom, and for sensor 0
        // returns the handle to its layout position.
        if (deviceSensorId != mDeviceSensorId) {
            if (mOnSensorChangedListener != null) {
                mOnSensorChangedListener.onSensorChanged(deviceId, mDeviceSensorId, deviceSensorId);
            }

            //重置缩放
            mPlayerBind.resetZoom();
            // Also sets mZoomTimes to 1.0, so the clean handler stops hiding the overlay for zoom.
            onUpdateZoomTimes(deviceSensorId, 1.0f);

            if (deviceSensorId == 0) {
                resetDragLayoutAndAimLine();
            }
        }
        // Both ids are set equal, so hideVideoCoverByChannelId sees no pending switch.
        mDeviceSensorId = deviceSensorId;
        mLoadingSensorId = deviceSensorId;

        // The thumbnail shows the other sensor: 1 gives 0, any other id gives 1.
        setSmallThumb(deviceId, mDeviceSensorId == 1 ? 0 : 1);
        StateHolder stateHolder = DataRepoPlay.getInstance().getWorkFlowPlay();
        // In state 1 the handle shows only for sensor 1, and disabled linkage then forces it GONE;
        // in any other state it and the tip are hidden.
        if (stateHolder != null && stateHolder.getState() == 1) {
            if (mDeviceSensorId == 0) {
                vh.dragLayout.setVisibility(View.INVISIBLE);
                vh.aimLineView.setVisibility(View.INVISIBLE);
                vh.dropTipLayout.setVisibility(View.GONE);
            } else {
                vh.dragLayout.setVisibility(View.VISIBLE);
                vh.aimLineView.setVisibility(View.VISIBLE);
                updateDropTipLayout();
            }

            if (isLinkageDisabled()) { //无联动权限
                vh.dragLayout.setVisibility(View.GONE);
                vh.aimLineView.setVisibility(View.GONE);
            }
            Logger3.log("[PlayAreaLandMonoGunBall]updateDeviceSensorId() DragLayout visibility=[" + vh.dropTipLayout.getVisibility() + "],aimLineView visibility=["+vh.aimLineView.getVisibility()+"]");
        } else {
            vh.dragLayout.setVisibility(View.INVISIBLE);
            vh.aimLineView.setVisibility(View.GONE);
            vh.dropTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateDropTipLayout() {
        // With linkage disabled, the tip's visibility is left as it is.
        if (isLinkageDisabled()) {
            Logger3.log("[PlayAreaLandMonoGunBall]updateDropTipLayout() isLinkageDisabled.");
            return;
        }
        // The flag is saved before the tip is shown, so the tip appears at most once until the
        // stored flag is cleared.
        boolean isShowed = BizSpConfig.isGunBallLinkageDragMoveTipShowed(getContext());
        if (!isShowed) {
            BizSpConfig.setGunBallLinkageDragMoveTipShowed(getContext(), true);
            vh.dropTipLayout.setVisibility(View.VISIBLE);
            vh.dropTipLayout.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    vh.dropTipLayout.setVisibility(View.GONE);
                }
            });
        } else {
            vh.dropTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateThumbnail(int deviceId) {
        super.updateThumbnail(deviceId);
        // Updates for other devices change only what the superclass handles.
        if (deviceId != mDeviceId) {
            return;
        }
        Logger3.log("[PlayAreaLandMonoGunBall]updateThumbnail() deviceId = [" + deviceId + "]");
        //更新整屏封面
        vh.playState.setCoverImage(mDeviceId, mDeviceSensorId);
        // Refreshes the thumbnail for the sensor not on the main surface.
        setSmallThumb(mDeviceId, mDeviceSensorId == 1 ? 0 : 1);
    }

    private void setSmallThumb(int deviceId, int deviceSensorId) {
        //封面路径
        Context context = getContext();
        // Thumbnail path is keyed by user name, device and sensor.
        String thumbPath = StoragePathUtil.getDeviceThumbnailFile(context, AppClient.getInstance().getUserName(), deviceId, deviceSensorId);
        // The file's last-modified time is the Glide signature and the disk cache is off, so a
        // rewritten file loads fresh instead of from an old cached result.
        long lastModifyVal = FileUtils2.getLastModified(thumbPath);
        if (FileUtils2.fileExists(thumbPath)) {
            Glide.with(context)
                    .load(thumbPath)
                    .placeholder(vh.smallThumb.getDrawable())
                    .centerCrop()
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(new ObjectKey(lastModifyVal))
                    .error(R.drawable.thumbnail_device)
                    .into(new DrawableImageViewTarget(vh.smallThumb) {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ImageLoader.logFileLoadFailure(thumbPath, "file exist");
                        }
                    });

        } else {
            // With no local file, loading falls back to ImageLoader.loadSignedUrl with the same
            // path and timestamp.
            ImageLoader.loadSignedUrl(context, vh.smallThumb,
                    ScaleTypeIds.CENTER_CROP_TYPE,
                    thumbPath, lastModifyVal, R.drawable.thumbnail_device);
        }
    }

    private void resetDragLayoutAndAimLine() {
        Logger3.log("[PlayAreaLandMonoGunBall]resetDragLayoutAndAimLine()");

        // Zero translation returns the handle to its layout position; dragFocusMoved then moves
        // the aim line to match.
        vh.dragLayout.setTranslationX(0);
        vh.dragLayout.setTranslationY(0);
        dragFocusMoved(vh.dragLayout);
    }

    private void toChangeSensor(View v, int oldSensorId, int newSensorId) {
        // Does nothing without a listener or before a device is bound.
        if (mOnChangeSensorListener == null || mPwDevice == null) {
            return;
        }
        mOnChangeSensorListener.onChangeSensorClick(v, mPwDevice.getDeviceId(), oldSensorId, newSensorId);
    }

    @Override
    public void setAbilityOrder(PwDevOrder order) {
        super.setAbilityOrder(order);
        // Recomputed with the new order; still a no-op before a device is bound.
        updateLinkageAbility(mPwDevice, order);
    }

    public boolean isLinkageDisabled() {
        return this.mLinkageDisabled;
    }

    /**
     * 是否禁用了联动功能
     */
    private void updateLinkageAbility(PwDevice dev, PwDevOrder order) {
        // Before binding, the flag keeps its previous value.
        if (dev == null) {
            return;
        }

        this.mLinkageDisabled = dev.isLinkageDisabled();
        // A device-level disable is lifted when the order for ability 3 is valid at the current
        // time; a null order keeps the device flag.
        if (order != null && this.mLinkageDisabled) { //如果联动功能被禁用， 尝试解开它
            this.mLinkageDisabled = !PwDevOrder.isAbilityOrderValid(3, order, System.currentTimeMillis());
            Logger3.log("[PlayAreaLandMonoGunBall]updateLinkageAbility() dev = [" + dev.getDeviceId() + "], disabled = [" + this.mLinkageDisabled + "]");

            if (!this.mLinkageDisabled) {
                // When lifted, the handle and aim line are set INVISIBLE rather than GONE, through
                // ThreadExecUtil.postOrRun, so later updates can show them again.
                ThreadExecUtil.postOrRun(new Runnable() {
                    @Override
                    public void run() {
                        vh.dragLayout.setVisibility(View.INVISIBLE);
                        vh.aimLineView.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
    }

    public void updateSmallLayoutVisible(boolean visible) {
        Logger3.log("[PlayAreaLandMonoGunBall]updateSmallLayoutVisible() visible = [" + visible + "]");

        StateHolder stateHolder = DataRepoPlay.getInstance().getWorkFlowPlay();
        // Hidden whenever PiP is disabled, the cover is visible, there is no workflow, or its
        // state is not 1; only otherwise does the argument decide.
        if (mPipDisabled || vh.playState.getVisibility() == View.VISIBLE || stateHolder == null || stateHolder.getState() != 1) {
            vh.smallLayout.setVisibility(View.GONE);
        } else {
            vh.smallLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void dragFocusFinished(View view, PwModGPoint gPoint, PwModGPoint gStepPoint) {
        Logger3.log("[PlayAreaLandMonoGunBall]dragFocusFinished() rect = [" + gStepPoint + "]");
        PwDeviceBase dev = this.mPwDevice;
        if (dev == null) {
            Logger3.log("[PlayAreaLandMonoGunBall]dragFocusFinished() called. device is null.");
            return;
        }

        // Reads from the captured device reference so a null check and its use see the same
        // object.
        int deviceId = dev.getDeviceId();
        if (mDelegate != null) {
            // The target is built for channel 1 from the drop point and step point that the drag
            // listener passes in.
            PtzPositionTarget ptzPositionTarget = PtzPositionTarget.newCmdChannel(deviceId, 1, gPoint.getX(), gPoint.getY(), gStepPoint.getX(), gStepPoint.getY());
            mDelegate.dragSetPosition(deviceId, ptzPositionTarget);
        }
        if(null != mOnChangeSensorListener){
            // After a focus drag, asks for a switch from sensor 1 to 0, so the main view moves to
            // the other sensor.
            mOnChangeSensorListener.onChangeSensorClick(view,deviceId, 1, 0);

        }
    }

    @Override
    public void dragFocusMoved(View view) {

        // Only moves of the drag handle update the aim line; other views are ignored.
        if (view == vh.dragLayout) {
            LogUtil.info("dragFocusMoved in playAreaMonoGunBall");
            vh.aimLineView.setPoint(view.getX(), view.getWidth(), view.getY(), view.getHeight());
        }
    }


    /**
     * 转换坐标，view坐标和 img坐标
     *
     * @param src      原始坐标
     * @param imgW     imgpoint原始使用的图片宽
     * @param imgH     imgpoint原始使用的图片高
     * @param toViewXY true是转换到ViewXy坐标系，false转换到imgXY坐标系
     */
    private PointF[] transferPoints(PointF[] src, int imgW, int imgH, boolean toViewXY) {
        // Dimensions come from the overlay chosen by mainShowBall, so it must already hold its
        // final value before this runs.
        PointF[] result = new PointF[src.length];
        View view;
        if (mainShowBall == false) {
            view = vh.alarmZone1;
        } else {
            view = vh.alarmZone2;
        }
        int i = 0;
        for (PointF pointF : src) {
            float x = pointF.x;
            float y = pointF.y;
            float resX;
            float resY;
            if (toViewXY) {
                // Scales x and y by the view-to-image ratio. With imgW 1920, x 960 and width 800,
                // resX is 400. With imgH 1080, y 270 and height 450, resY is 450 − (810/1080)·450
                // = 112.5.
                resX = x / imgW * view.getWidth();
                resY = view.getHeight() - ((imgH - y) / imgH) * view.getHeight();
            } else {
                // The inverse mapping, from view pixels back to image coordinates.
                resX = x / view.getWidth() * imgW;
                resY = imgH - ((view.getHeight() - y) / view.getHeight()) * imgH;
            }
            Logger3.log("transferPoints1 " + resX + " " + resY);
            PointF point = new PointF(resX, resY);
            result[i] = point;
            i++;
        }
        return result;
    }


    public void setOnChangeSensorListener(OnChangeSensorListener listener) {
        this.mOnChangeSensorListener = listener;
    }

    public void setOnSensorChangedListener(OnSensorChangedListener listener) {
        this.mOnSensorChangedListener = listener;
    }

    /**
     * Holds the views looked up once from the inflated layout, shared by every method through vh.
     */
    public static class LandViews {
        public TextureView textureView;
        public IpcPlayStateView playState;
        public AppCompatImageView smallThumb;
        public ConstraintLayout smallLayout;
        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnim;
        public AimLineView aimLineView;
        public FrameLayout dropTipLayout;
        public AlarmZoneView alarmZone1;
        public AlarmZoneView alarmZone2;

        public LandViews(View parent) {
            textureView = parent.findViewById(R.id.vVideoSurface);
            playState = parent.findViewById(R.id.vPlayState);
            smallThumb = parent.findViewById(R.id.vSmallThumb);
            smallLayout = parent.findViewById(R.id.vSmallLayout);
            // The thumbnail starts GONE until updateSmallLayoutVisible decides to show it.
            smallLayout.setVisibility(View.GONE);
            dragLayout = parent.findViewById(R.id.vDragLayout);
            dragIcon = parent.findViewById(R.id.vDragIcon);
            clickAnim = parent.findViewById(R.id.vClickAnim);
            aimLineView = parent.findViewById(R.id.aimLineView);
            dropTipLayout = parent.findViewById(R.id.vDropTipLayout);
            alarmZone1 = parent.findViewById(R.id.vAlarmZone1);
            alarmZone2 = parent.findViewById(R.id.vAlarmZone2);
        }
    }

}
