/*
 * Runs one device's live video in landscape with a second sensor shown in a small inset,
 * drag-to-aim overlays and alarm-zone outlines. initView inflates the layout, creates the player
 * binding and a clean-screen handler, and wires the touch and drag handlers; bindDeviceToSurface
 * then binds the player and loads thumbnails. Sensor switches only take effect once the video
 * cover is hidden: while it shows, updateDeviceSensorId only stores the requested sensor in
 * mLoadingSensorId, and hideVideoCoverByChannelId applies it. Tapping the inset swaps the sensor
 * and the alarm-zone layer. Releasing the drag box sends a PTZ target to the delegate and asks to
 * switch from sensor 1 to 0.
 */
package com.calviza.app.playarea.land;

import A542A.A5403;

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

import app.log2.AppLog;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.calviza.app.playarea.ChangeSensorListener;
import com.calviza.app.playarea.CleanScreenHandler;
import com.calviza.app.playarea.DragFocusListener;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayAreaSurfaceEventTouch;
import com.calviza.app.playarea.PtzDragFocusListener;
import com.calviza.app.playarea.R;
import com.calviza.app.playarea.RegionOnDragListener;
import com.calviza.app.playarea.SensorChangedListener;
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.widget.AimLineView;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.un.componentax.widget.EmptyDragShadowBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;
import coverimage.CoverImageLoader;
import coverimage.CoverImageType;
import filehelper.LogFileHelper;
import fileutil.FileBytesWriter;
import tracelog.TraceLog;
import workflow.WorkFlowPlay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the DragFocusListener handed to the PtzDragFocusListener built in initViewEvent, so it
 * receives dragFocusMoved and dragFocusFinished for the drag box.
 */
public class PlayAreaLandMonoGunBall extends PlayArea implements DragFocusListener {
    private static final String TAG = "PlayAreaLandMonoGunBall";

    /**
     * Created in initView before the view events are wired, because the surface touch handler
     * receives it; it is also the SurfaceTextureListener of videoSurface.
     */
    private PwSdkPlayerBind mPlayerBind;
    /**
     * Assigned in initView; every method that touches views assumes initView has already run.
     */
    protected GunBallViews vh;
    private PwDevice mPwDevice;
    private int mDeviceId;

    // 拖动和手势
    private static final String STATE_DRAG_SURFACE = "surfaceDrag";
    /**
     * These two tags are passed as the drag local state to startDrag, and the videoSurface drag
     * listener routes events by comparing against them.
     */
    private static final String STATE_DRAG_PTZMOVE = "ptzmoveDrag";

    private SensorChangedListener mOnSensorChangedListener;
    private ChangeSensorListener mOnChangeSensorListener;

    /**
     * enableZones is only filled during the first initAlarmZoneLayout call, so later redraws
     * (including the ones that pass enableZones itself) do not add duplicates.
     */
    boolean isFirstInitAlarmZone = true;
    /**
     * Only the first maxZoneCount zones of any list are examined; extra zones are ignored.
     */
    final int maxZoneCount = 2;
    List<PwModAlarmZone> enableZones = new ArrayList<>();
    /**
     * Flipped on each tap of the inset; it picks alarmZone2 instead of alarmZone1 both as the
     * visible layer and as the size reference in transferPoints.
     */
    boolean mainShowBall = false;
    /**
     * Sensor shown in the main view; starts at 1 and only changes in updateDeviceSensorId once the
     * stream is ready.
     */
    private int mDeviceSensorId = 1;

    private boolean mPipDisabled = false;
    /**
     * False while the cover is shown and true after it is hidden; volatile so a write from one
     * thread is seen by readers on another.
     */
    private volatile boolean mStreamReady = false;
    /**
     * Sensor requested while the stream was not ready, applied later by hideVideoCoverByChannelId.
     */
    private volatile int mLoadingSensorId = 1;
    private boolean mLinkageDisabled = false;
    /**
     * Last zoom factor; the clean-screen callback keeps the overlays when sensor 1 is shown and
     * this is below 1.1.
     */
    private float mZoomTimes = 1f;

    public PlayAreaLandMonoGunBall(@NonNull Context context, ViewGroup playAreaLayout) {
        super(context, playAreaLayout);
    }

    /**
     * Clears both layers first, so a null or empty list leaves no outlines; only zones that are
     * enabled and pass checkPoints are drawn after being scaled into view coordinates.
     */
    private synchronized void initAlarmZoneLayout(List<PwModAlarmZone> zones) {
        vh.alarmZone1.clearAlarmZone();
        vh.alarmZone2.clearAlarmZone();
        if (zones == null) {
            return;
        }
        // With three zones only indices 0 and 1 are handled; with one zone the loop breaks at
        // index 1.
        for (int i = 0; i < maxZoneCount; i++) {
            if (i >= zones.size()) {
                break;
            }
            PwModAlarmZone pwModAlarmZone = zones.get(i);
            AppLog.debug(pwModAlarmZone.toString());
            if (pwModAlarmZone.isEnable() && pwModAlarmZone.checkPoints()) {
                //区域enable
                if (isFirstInitAlarmZone) enableZones.add(pwModAlarmZone);
                PointF[] points = transferPoints(pwModAlarmZone.getPoints(), pwModAlarmZone.getImgWidth(), pwModAlarmZone.getImgHeight(), true);
                // Both index branches behave the same: every drawn zone goes to the layer chosen
                // by mainShowBall, not by its index.
                if (i == 0) {
                    if (!mainShowBall) {
                        vh.alarmZone1.showAlarmZone(points);
                    } else {
                        vh.alarmZone2.showAlarmZone(points);
                    }

                } else {
                    if (!mainShowBall) {
                        vh.alarmZone1.showAlarmZone(points);
                    } else {
                        vh.alarmZone2.showAlarmZone(points);
                    }

                }

            }
            // Runs once per loop pass, so the message can be logged up to twice.
            if (enableZones.size() == 0) {
                AppLog.debug("[PlayAreaLandMonoGunBall]no alarm zone enabled");
            }
        }
        isFirstInitAlarmZone = false;
    }

    protected boolean isLandMode() {
        return true;
    }

    public void setOnSensorChangedListener(SensorChangedListener listener) {
        mOnSensorChangedListener = listener;
    }

    public void setOnChangeSensorListener(ChangeSensorListener listener) {
        mOnChangeSensorListener = listener;
    }

    @Override
    public void onActionDownEvent(View v, MotionEvent event) {
        super.onActionDownEvent(v, event);

        // A finger down cancels the pending auto-hide (what 1) here and in the delegate, so the
        // overlays stay up while touching; onActionUpEvent arms it again.
        if (handlerCleanScreen != null) {
            handlerCleanScreen.removeMessages(1);
        }
        mDelegate.cancelCleanMsg();
    }

    /**
     * Queues what 1 for 3000 ms later without removing an earlier one; pending messages are only
     * removed on action down.
     */
    public void sendCleanMsg() {
        if (handlerCleanScreen != null) {
            Message message = Message.obtain();
            message.what = 1;// delay
            handlerCleanScreen.sendMessageDelayed(message, 3000);
        }
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent event) {
        sendCleanMsg();
    }

    @Override
    public void onSingleClickTap(View v, MotionEvent event) {
        super.onSingleClickTap(v, event);
        TraceLog.debug("onSingleClickTap: message");
        // what 4 is sent at once, unlike the delayed what 1 from sendCleanMsg.
        if (handlerCleanScreen != null) {
            Message message = Message.obtain();
            message.what = 4;
            handlerCleanScreen.sendMessage(message);
        }
        // 切换控制板显示
        mDelegate.sendSwitchMsg();
    }

    /**
     * After the translation is zeroed, dragFocusMoved is called so the aim line is redrawn at the
     * box's reset position.
     */
    private void resetDragLayoutAndAimLine() {
        AppLog.debug("[PlayAreaLandMonoGunBall]resetDragLayoutAndAimLine()");
        vh.dragLayout.setTranslationX(0f);
        vh.dragLayout.setTranslationY(0f);
        dragFocusMoved(vh.dragLayout);
    }

    /**
     * Always binds channel 0 first; later switches go through the sensor-change listener.
     */
    private void setInitBind(PwDevice dev) {
        mPlayerBind.bindDevice(dev.getDeviceId(), 0);
    }

    /**
     * The path is built from the current user name, device and sensor; if that file exists it is
     * loaded with Glide using its last-modified time, otherwise CoverImageLoader handles the load
     * with the same path and time.
     */
    private void setSmallThumb(int deviceId, int sensorId) {
        Context context = getContext();
        String fileAbsolutePath = LogFileHelper.getThumbnailPath(context, AppClient.getInstance().getUserName(), deviceId, sensorId);
        // Read before the existence check, so a missing file still yields a value for
        // CoverImageLoader.
        long lastModified = FileBytesWriter.lastModified(fileAbsolutePath);
        if (FileBytesWriter.exists(fileAbsolutePath)) {
            Glide.with(context)
                    .load(fileAbsolutePath)
                    .A5433(vh.smallThumb.getDrawable())
                    .A5403()
                    .A5408()
                    .A543D(false)
                    .A5407(A541A.A5400_2.A5401)
                    .A543B(new A5403(lastModified))
                    .A540A(R.drawable.thumbnail_device).A544D(new A54CE.A5400_2(vh.smallThumb) {
                        @Override
                        public void A5406(@Nullable Drawable placeholder) {
                            // Runs the parent behaviour first, then logs the path.
                            super.A5406(placeholder);
                            CoverImageLoader.log(fileAbsolutePath, "file exist");
                        }
                    });
        } else {
            CoverImageLoader.load(context, vh.smallThumb, CoverImageType.DEFAULT, fileAbsolutePath, lastModified, R.drawable.thumbnail_device);
        }
    }

    /**
     * Does nothing unless both a ChangeSensorListener and a bound device are present.
     */
    private void toChangeSensor(View v, int currentSensor, int toSensor) {
        if (mOnChangeSensorListener != null) {
            PwDevice dev = mPwDevice;
            if (dev != null) {
                mOnChangeSensorListener.onChangeSensorClick(v, dev.getDeviceId(), currentSensor, toSensor);
            }
        }
    }

    @Override
    public void rebindPlayer() {
        // Rebinds to the device and channel already stored in the binding.
        PwSdkPlayer.PlayerBindInfo bindInfo = mPlayerBind.getBindInfo();
        mPlayerBind.bindDevice(bindInfo.getDeviceId(), bindInfo.getChannelId());
    }

    /**
     * 坐标系转换
     *
     * @param src               点坐标
     * @param imgWidth          当前图像宽度
     * @param imgHeight         当前图像高度
     * @param imgToView(consty) ！！！！！！！！！！！！！！important！！！！！！！！！！！！！！！！！！！
     *                          true : 设备－》UI
     *                          false: UI－》设备
     */
    private PointF[] transferPoints(PointF[] src, int imgWidth, int imgHeight, boolean imgToView) {
        // Output array has one point per input point in the same order; ints are promoted, so
        // division is floating point, and a zero size gives Infinity or NaN rather than an
        // exception.
        PointF[] dst = new PointF[src.length];
        int idx = 0;
        View view = null;
        //转换到当前的球机层
        if (!mainShowBall) {
            view = vh.alarmZone1;
        } else {
            view = vh.alarmZone2;
        }
        for (PointF p : src) {
            float x = p.x;
            float y = p.y;

            if (imgToView) { //设备－－》UI
                // Example device to UI with imgWidth 1920 on a 960 px wide view: x 960 becomes
                // 480.
                x = x / imgWidth * view.getWidth();
                // imgWidth, imgHeight 是这两个点拿出来的背景图imgWidth
                y = (view.getHeight() - (imgHeight - y) / imgHeight * view.getHeight());
            } else {
                // The inverse mapping: x 480 on a 960 px view with imgWidth 1920 gives 960 again.
                x = x / view.getWidth() * imgWidth;
                y = (imgHeight - (view.getHeight() - y) / view.getHeight() * imgHeight);
            }
            AppLog.debug("transferPoints1 " + x + " " + y);
            dst[idx++] = new PointF(x, y);
        }
        return dst;
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        // Both layers are hidden, whichever one is active.
        vh.alarmZone1.setVisibility(View.INVISIBLE);
        vh.alarmZone2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showAlarmZone(List<PwModAlarmZone> zones) {
        super.showAlarmZone(zones);
        // Exactly one layer is made visible, matching the one transferPoints measures, before the
        // outlines are redrawn.
        if (!mainShowBall) {
            vh.alarmZone1.setVisibility(View.VISIBLE);
            vh.alarmZone2.setVisibility(View.INVISIBLE);
        } else {

            vh.alarmZone1.setVisibility(View.INVISIBLE);
            vh.alarmZone2.setVisibility(View.VISIBLE);
        }
        initAlarmZoneLayout(zones);
    }

    /**
     * @param sensorId 通道ID
     */
    @Override
    public void showVideoCoverByChannelId(int sensorId) {
        // Marks the stream not ready so updateDeviceSensorId only records requests; the parent
        // method is not called here.
        mStreamReady = false;
        vh.playState.setVisibility(View.VISIBLE);
        // With the cover visible, updateSmallLayoutVisible hides the inset whatever is passed.
        updateSmallLayoutVisible(false);
    }

    /**
     * @param sensorId 通道ID
     */
    @Override
    public void hideVideoCoverByChannelId(int sensorId) {
        super.hideVideoCoverByChannelId(sensorId);
        // Set before the deferred switch below, otherwise updateDeviceSensorId would only store
        // the sensor again.
        mStreamReady = true;

        vh.playState.setVisibility(View.INVISIBLE);
        updateSmallLayoutVisible(true);

        // Example: a switch to 0 arrives while loading, so mLoadingSensorId is 0 and
        // mDeviceSensorId is still 1; the values differ and the switch is applied now.
        if (mDeviceSensorId != mLoadingSensorId) {
            AppLog.debug("[PlayAreaLandMonoGunBall]hideVideoCoverByChannelId() updateDeviceSensorId to = [" + mLoadingSensorId + "]");
            updateDeviceSensorId(mDeviceId, mLoadingSensorId);
        }

        // Posted so the box's position and size are read after layout; the aim line is only set in
        // mode 1.
        vh.dragLayout.post(new Runnable() {
            @Override
            public void run() {
                WorkFlowPlay workFlowPlay = DataRepoPlay.getInstance().getWorkFlowPlay();
                if (workFlowPlay == null) {
                    return;
                }
                int mode = workFlowPlay.getMode();
                // Order is x, width, y, height, matching setPoint as used in dragFocusMoved.
                float[] aimLanPoint = new float[4];
                if (mode == 1) {
                    aimLanPoint[0] = vh.dragLayout.getX();
                    aimLanPoint[1] = vh.dragLayout.getWidth();
                    aimLanPoint[2] = vh.dragLayout.getY();
                    aimLanPoint[3] = vh.dragLayout.getHeight();
                    vh.aimLine.setPoint(aimLanPoint[0], aimLanPoint[1], aimLanPoint[2], aimLanPoint[3]);
                }
                AppLog.debug("[PlayAreaLandMonoGunBall]hideVideoCoverByChannelId(): state=[" + mode + "]," + "aimLine Point=[" + Arrays.toString(aimLanPoint) + "]");
            }
        });
    }

    @Override
    protected View initView(Context context, ViewGroup rootLayout) {
        mPlayerBind = new PwSdkPlayerBind();
        View playAreaView = LayoutInflater.from(context).inflate(layoutResId(), rootLayout, false);
        // Existing children are removed so this play area's view is the only child of the root.
        rootLayout.removeAllViews();
        rootLayout.addView(playAreaView);
        vh = new GunBallViews(playAreaView);
        vh.playState.setLoadingStateGunBall();
        // 初始清屏定时 msg
        handlerCleanScreen = new CleanScreenHandler(new CleanScreenHandler.CleanScreenCallback(vh.dragLayout, vh.aimLine, this) {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // With linkage disabled the overlays are hidden and the message is consumed
                // without running the parent handling.
                if (isLinkageDisabled()) {
                    vh.dragLayout.setVisibility(View.INVISIBLE);
                    vh.aimLine.setVisibility(View.INVISIBLE);
                    return true;
                }
                boolean handle = super.handleMessage(msg);
                // Example: sensor 1 at zoom 1.0 keeps the box and aim line; sensor 1 at zoom 2.0,
                // or sensor 0 at any zoom, hides them.
                if (mDeviceSensorId == 1 && mZoomTimes < 1.1f) {
                    // do nothing
                } else {
                    vh.dragLayout.setVisibility(View.INVISIBLE);
                    vh.aimLine.setVisibility(View.INVISIBLE);
                }
                return handle;
            }
        });
        // Arms the first auto-hide as soon as the view exists.
        sendCleanMsg();
        initViewEvent(playAreaView);
        return playAreaView;
    }

    protected int layoutResId() {
        return R.layout.layout_page_playarea_land_mono_gunball;
    }

    protected void initViewEvent(View playAreaView) {
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            // Handles the inset: a scroll drags it around, a single tap swaps sensors.
            private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(mContext, new GestureDetector.SimpleOnGestureListener() {

                // Reset in onDown so each gesture starts at most one drag, not one per scroll
                // event.
                private boolean scrolled = false;

                @Override
                public boolean onDown(MotionEvent e) {
                    scrolled = false;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (!scrolled) {
                        scrolled = true;
                        View.DragShadowBuilder shadow = new EmptyDragShadowBuilder(vh.smallLayout);
                        // STATE_DRAG_SURFACE makes drag events over videoSurface go to the
                        // RegionOnDragListener that moves the inset.
                        vh.smallLayout.startDrag(null, shadow, STATE_DRAG_SURFACE, 0);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Taps are swallowed while the loading cover is visible.
                    if (vh.playState.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    // 切换画面
                    int currentSensor = mDeviceSensorId;
                    // Toggles 0 and 1; any sensor other than 0 maps to 0.
                    int toSensor = currentSensor == 0 ? 1 : 0;
                    toChangeSensor(vh.smallLayout, currentSensor, toSensor);
                    // The layer flip and redraw from enableZones follow the switch request at
                    // once, without waiting for updateDeviceSensorId.
                    mainShowBall = !mainShowBall;
                    showAlarmZone(enableZones);
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Always consumed so the detector sees the whole touch sequence.
                return true;
            }
        };
        vh.smallLayout.setOnTouchListener(onTouchListener);

        PtzDragFocusListener ptzDragListener = new PtzDragFocusListener(this, vh.dragLayout, vh.dragIcon, vh.clickAnim);
        View.OnDragListener playDragListener = new RegionOnDragListener(vh.smallLayout);
        // A single drag listener on the surface serves both drag kinds; drags with any other local
        // state are rejected by returning false.
        vh.videoSurface.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (STATE_DRAG_SURFACE.equals(event.getLocalState())) {
                    return playDragListener.onDrag(v, event);
                } else if (STATE_DRAG_PTZMOVE.equals(event.getLocalState())) {
                    return ptzDragListener.onDrag(v, event);
                }
                return false;
            }
        });
        vh.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the log is limited to ACTION_DOWN; startDrag is called for every touch
                // event on the icon.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    AppLog.debug("[Drag]setOnTouchListener() v = [" + v + "]");
                }
                View.DragShadowBuilder shadow = new EmptyDragShadowBuilder(vh.dragLayout);
                vh.dragLayout.startDrag(null, shadow, STATE_DRAG_PTZMOVE, 0);
                return false;
            }
        });

        PlayAreaSurfaceEventTouch videoSurfaceOnTouch = new PlayAreaSurfaceEventTouch(mContext, mPlayerBind, 0, this) {

            @Override
            public void onZoomEvent(View v, int channelId, int type, int value) {
                super.onZoomEvent(v, channelId, type, value);
                // Zooming on sensor 1 hides the drag box and aim line.
                if (mDeviceSensorId == 1) {
                    vh.dragLayout.setVisibility(View.INVISIBLE);
                    vh.aimLine.setVisibility(View.INVISIBLE);
                }
            }
        };
        vh.videoSurface.setOnTouchListener(videoSurfaceOnTouch);
    }

    @Override
    public View getViewForDisplayEncryptInto() {
        return vh.videoSurface;
    }

    @Override
    public void setVideoViewRegion(int region) {
        super.setVideoViewRegion(region);
        // After a region change the aim line is re-pointed at the box, and its visibility copies
        // the box: visible only if the box is VISIBLE, otherwise INVISIBLE even when the box is
        // GONE.
        if (vh.dragLayout != null && vh.aimLine != null) {
            float x = vh.dragLayout.getX();
            int width = vh.dragLayout.getWidth();
            float y = vh.dragLayout.getY();
            int height = vh.dragLayout.getHeight();
            TraceLog.debugFormat("xyz setVideoViewRegion in monogunball: %f, %d, %f, %d", x, width, y, height);
            vh.aimLine.setPoint(x, width, y, height);
            if (vh.dragLayout.getVisibility() == View.VISIBLE) {
                vh.aimLine.setVisibility(View.VISIBLE);
            } else {
                vh.aimLine.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // 刷新 loading view
        if (visibility != View.INVISIBLE && visibility != View.GONE) {
            vh.videoSurface.setVisibility(View.VISIBLE);
            vh.playState.setVisibility(View.VISIBLE);
        } else {
            vh.videoSurface.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setPipDisplay(boolean display) {
        // Stored before updateSmallLayoutVisible runs, since that method reads it.
        mPipDisabled = !display;
        super.setPipDisplay(display);
        updateSmallLayoutVisible(display);
    }

    public void updateSmallLayoutVisible(boolean visible) {
        AppLog.debug("[PlayAreaLandMonoGunBall]updateSmallLayoutVisible() visible = [" + visible + "]");
        WorkFlowPlay workFlow = DataRepoPlay.getInstance().getWorkFlowPlay();
        // The inset is GONE when the picture-in-picture is disabled, the cover is visible, there
        // is no workflow or its mode is not 1; only otherwise does the argument decide.
        if (mPipDisabled || vh.playState.getVisibility() == View.VISIBLE || workFlow == null || workFlow.getMode() != 1) {
            vh.smallLayout.setVisibility(View.GONE);
        } else {
            vh.smallLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void bindDeviceToSurface(PwDeviceBase dev) {
        mDeviceId = dev.getDeviceId();
        // The cast throws ClassCastException for any PwDeviceBase that is not a PwDevice.
        mPwDevice = (PwDevice) dev;
        // Linkage is worked out before binding so later overlay updates see the right state.
        updateLinkageAbility(mPwDevice, getAbilityOrder());
        setInitBind(mPwDevice);
        mPlayerBind.getBindInfo().setDeviceId(mDeviceId);
        AppLog.debug("[PlayAreaLandMonoGunBall]bindDeviceToSurface() mDeviceSensorId=" + mDeviceSensorId);
        vh.videoSurface.setSurfaceTextureListener(mPlayerBind);
        // Only refreshes when the id matches mDeviceId, which was just assigned.
        updateThumbnail(mDeviceId);
    }

    @Override
    public void onUpdateZoomTimes(int deviceId, float zoomTimes) {
        super.onUpdateZoomTimes(deviceId, zoomTimes);
        mZoomTimes = zoomTimes;
    }

    @Override
    public void updateThumbnail(int deviceId) {
        super.updateThumbnail(deviceId);
        // Thumbnails for other devices are ignored.
        if (deviceId != mDeviceId) {
            return;
        }
        AppLog.debug("[PlayAreaLandMonoGunBall]updateThumbnail() deviceId = [" + deviceId + "]");
        vh.playState.setCoverImage(mDeviceId, mDeviceSensorId);
        // The inset shows the other sensor: current 1 gives 0, current 0 gives 1, any other value
        // gives 1.
        setSmallThumb(mDeviceId, mDeviceSensorId == 1 ? 0 : 1);
    }

    @Override
    public void setAbilityOrder(PwDevOrder abilityOrder) {
        super.setAbilityOrder(abilityOrder);
        // Recomputes linkage with the device already bound; does nothing if none is bound yet.
        updateLinkageAbility(mPwDevice, abilityOrder);
    }

    private void updateLinkageAbility(PwDevice dev, PwDevOrder ability) {
        if (dev == null) {
            return;
        }
        // Starts from the device flag; only a device reporting disabled together with a non-null
        // ability order can be turned back on.
        boolean disabled = mLinkageDisabled = dev.isLinkageDisabled();
        if (ability != null && disabled) {
            // Example: a disabled device whose order passes isAbilityOrderValid for ability 3 at
            // the current time becomes enabled, and the overlays are then hidden on the UI thread
            // until a later update shows them.
            mLinkageDisabled = !PwDevOrder.isAbilityOrderValid(3, ability, System.currentTimeMillis());
            AppLog.debug("[PlayAreaLandMonoGunBall]updateLinkageAbility() dev = [" + dev.getDeviceId() + "], disabled = [" + mLinkageDisabled + "]");
            if (!mLinkageDisabled) {
                ThreadExeUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vh.dragLayout.setVisibility(View.INVISIBLE);
                        vh.aimLine.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
    }

    @Override
    public void updateDeviceSensorId(int deviceId, int sensorId) {
        AppLog.debug("[PlayAreaLandMonoGunBall]updateDeviceSensorId() called." + "deviceId = [" + deviceId + "], sensorId = [" + sensorId + "]");
        // While the cover is up the request is only stored; hideVideoCoverByChannelId replays it.
        if (!mStreamReady) {
            mLoadingSensorId = sensorId;
            return;
        }
        super.updateDeviceSensorId(deviceId, sensorId);
        // On a real change the listener gets the old and new sensor, zoom is reset and mZoomTimes
        // returns to 1; switching to 0 also recentres the drag box.
        if (sensorId != mDeviceSensorId) {
            if (mOnSensorChangedListener != null) {
                mOnSensorChangedListener.onSensorChanged(deviceId, mDeviceSensorId, sensorId);
            }
            mPlayerBind.resetZoom();
            onUpdateZoomTimes(sensorId, 1f);
            if (sensorId == 0){
                resetDragLayoutAndAimLine();
            }
        }
        // Both fields are set equal so hideVideoCoverByChannelId will not replay this switch.
        mDeviceSensorId = sensorId;
        mLoadingSensorId = sensorId;
        setSmallThumb(deviceId, sensorId == 1 ? 0 : 1);
        WorkFlowPlay workFlowPlay = DataRepoPlay.getInstance().getWorkFlowPlay();
        // In mode 1 the overlays show only for sensors other than 0, and disabled linkage then
        // forces them GONE; any other mode hides them all.
        if (workFlowPlay != null && workFlowPlay.getMode() == 1) {
            if (sensorId == 0) {
                vh.dragLayout.setVisibility(View.INVISIBLE);
                vh.aimLine.setVisibility(View.INVISIBLE);
                vh.dropTipLayout.setVisibility(View.GONE);
            } else {
                vh.dragLayout.setVisibility(View.VISIBLE);
                vh.aimLine.setVisibility(View.VISIBLE);
                updateDropTipLayout();
            }
            if (isLinkageDisabled()) {
                vh.dragLayout.setVisibility(View.GONE);
                vh.aimLine.setVisibility(View.GONE);
            }
            AppLog.debug("[PlayAreaLandMonoGunBall]updateDeviceSensorId() DragLayout visibility=[" + vh.dropTipLayout.getVisibility() + "]," + "aimLineView visibility=[" + vh.aimLine.getVisibility() + "]");
        } else {
            vh.dragLayout.setVisibility(View.INVISIBLE);
            vh.aimLine.setVisibility(View.GONE);
            vh.dropTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateDropTipLayout() {
        // With linkage disabled the tip's visibility is left unchanged.
        if (isLinkageDisabled()) {
            AppLog.debug("[PlayAreaLandMonoGunBall]updateDropTipLayout() isLinkageDisabled.");
            return;
        }
        // 拖动提示只显示一次
        if (!BizSpConfig.isDropTipShown(getContext())) {
            // The shown flag is saved before the tip appears, so it appears at most once even if
            // it is never tapped.
            BizSpConfig.setDropTipShown(getContext(), true);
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
    public void dragFocusMoved(View v) {
        // Only moves of the drag box redraw the aim line; other views are ignored.
        if (v == vh.dragLayout) {
            TraceLog.debug("dragFocusMoved in playAreaMonoGunBall");
            vh.aimLine.setPoint(v.getX(), v.getWidth(), v.getY(), v.getHeight());
        }
    }

    @Override
    public void dragFocusFinished(View v, PwModGPoint vp, PwModGPoint vr) {
        AppLog.debug("[PlayAreaLandMonoGunBall]dragFocusFinished() rect = [" + vr + "]");
        PwDevice dev = mPwDevice;
        if (dev == null) {
            AppLog.debug("[PlayAreaLandMonoGunBall]dragFocusFinished() called. device is null.");
            return;
        }
        // Without a bound device nothing is sent and no switch is requested.
        int devId = dev.getDeviceId();
        if (mDelegate != null) {
            // The target is built for channel 1 from the drop point vp and rect vr; with no
            // delegate the command is skipped but the switch below still runs.
            PtzPositionTarget ptzPositionTargetCmd = PtzPositionTarget.newCmdChannel(devId, 1, vp.getX(), vp.getY(), vr.getX(), vr.getY());
            mDelegate.dragSetPosition(devId, ptzPositionTargetCmd);
        }
        if (mOnChangeSensorListener != null) {
            // Asks to switch from sensor 1 to 0 after the position command.
            mOnChangeSensorListener.onChangeSensorClick(v, devId, 1, 0);
        }
    }

    public boolean isLinkageDisabled() {
        return mLinkageDisabled;
    }

    /**
     * Looks up every view once from the inflated layout so the rest of the class uses fields
     * instead of repeated findViewById calls.
     */
    public static class GunBallViews {

        public TextureView videoSurface;
        public IpcPlayStateView playState;
        public AppCompatImageView smallThumb;
        public ConstraintLayout smallLayout;
        public FrameLayout dragLayout;
        public LottieAnimationView clickAnim;
        public AimLineView aimLine;
        public AppCompatImageView dragIcon;
        public FrameLayout dropTipLayout;
        public AlarmZoneView alarmZone1;
        public AlarmZoneView alarmZone2;


        public GunBallViews(View itemView) {
            videoSurface = itemView.findViewById(R.id.vVideoSurface);
            playState = itemView.findViewById(R.id.vPlayState);
            smallThumb = itemView.findViewById(R.id.vSmallThumb);
            smallLayout = itemView.findViewById(R.id.vSmallLayout);
            // The inset starts GONE; updateSmallLayoutVisible is what shows it.
            smallLayout.setVisibility(View.GONE);
            dragLayout = itemView.findViewById(R.id.vDragLayout);
            dragIcon = itemView.findViewById(R.id.vDragIcon);
            clickAnim = itemView.findViewById(R.id.vClickAnim);
            // aimLineView
            aimLine = itemView.findViewById(R.id.aimLineView);
            dropTipLayout = itemView.findViewById(R.id.vDropTipLayout);
            //alarm
            alarmZone1 = itemView.findViewById(R.id.vAlarmZone1);
            alarmZone2 = itemView.findViewById(R.id.vAlarmZone2);
        }
    }
}
