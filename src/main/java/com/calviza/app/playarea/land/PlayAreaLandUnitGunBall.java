/*
 * Drives a landscape play area made of one main SurfaceView and three TextureView windows, each
 * fed by its own PwSdkPlayerBind, and decides which device channel each window shows. Device
 * binding, small-window taps and the layout toggle rebind channels and rewrite chnBindWinSparse
 * (channel to window slot), which setChnDisplayPixel turns into per-channel pixel sizes for the
 * SDK. Each window's cover follows hasShow, filled by hideVideoCoverByChannelId. When the main
 * window is not on channel 0, a draggable focus box with an aim line is laid over the main video's
 * display rectangle and auto-hidden after three seconds. Drag results go to the delegate as PTZ
 * position targets, and alarm zones are rescaled from image to overlay coordinates.
 */
package com.calviza.app.playarea.land;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import app.log2.AppLog;
import cover.CoverImageType;
import app.display.DensityUtil;
import helper.BooleanHelper;
import app.log2.Logger;
import timer.DelayTimer;
import zoom.MultiLensZoomHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.calviza.app.playarea.PlayArea;
import com.calviza.app.playarea.PlayAreaSurfaceEventTouch;
import com.calviza.app.playarea.PtzDragFocusListener;
import com.calviza.app.playarea.R;
import com.calviza.app.playarea.RegionOnDragListener;
import com.calviza.common.base.widget.IpcPlayStateView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.ext.widget.AlarmZoneView;
import com.pw.sdk.android.ext.widget.UnitGunAimLineView;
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
import com.pw.sdk.pwsdkmodel.param.player.PlayerDisplay;
import com.un.componentax.widget.EmptyDragShadowBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint("ViewConstructor")
public class PlayAreaLandUnitGunBall extends PlayArea implements PwSdkCb.PwSurfaceSubscriber {

    final int windowCount = 2; //窗口数量
    protected ViewHolder vh;

    /**
     * 播放器绑定实例，分别管理四个不同视频View
     */
    private PwSdkPlayerBind mPlayerBind;//主窗
    /**
     * Created in initView; mPBChnOne, mPBChnTwo and mPBUnit feed vVideoSurface2, vVideoSurface3
     * and vVideoSurfaceUnit through their texture listeners.
     */
    private PwSdkPlayerBind mPBChnOne, mPBChnTwo, mPBUnit; // 两个小窗与枪机窗口

    private boolean mIsPipDisplay = true;  //是否显示画中画小窗
    /**
     * Only applied while the main window is not on channel 4, and restored by changeSurfaceWindow
     * when channel 0 returns to the main window.
     */
    private int mDefaultScaleType = 0;  //保存用户设置的主窗缩放模式
    DelayTimer mDelayTimer;  //对焦框隐藏计时器

    /**
     * Device id from the last bindDeviceToSurface; every rebind in this class reuses it, and a
     * change of id clears hasShow.
     */
    private int mBindDeviceId;
    /**
     * Last factor from onUpdateZoomTimes; a tap on the main video hides the focus box when it is
     * 1.1 or more.
     */
    private float mZoomTimes = 1.0F;
    private MultiLensZoomHelper mMultiLensZoomHelper;
    /**
     * true for the unit-gun layout (one small window), false for the split layout with
     * vVideoLayout2 and vVideoLayout3; isSplit returns its negation and toggleUnitGunDisplay flips
     * it.
     */
    private boolean mDisplayUnitGun = true;
    /**
     * While true, setDragContainerVisible and updateLensMatchView3 force the focus box GONE.
     */
    private boolean mLinkageDisable = false;
    /**
     * Passed negated to newCmdDirection in split mode; changeSurfaceWindow sets it false when
     * channel 2 becomes main and true for channel 1, and setDisplayUnitGun resets it to true.
     */
    private boolean mMainDisplayLeft = true;
    /**
     * Set by onSurfaceDisplayChanged for the main surface and cleared by
     * showVideoCoverByChannelId; hideVideoCoverByChannelId only lays out the focus box once it is
     * true.
     */
    boolean mFirstSurfaceChanged = false;

    /**
     * Last small window touched, written by PlayAreaLandUnitGunBall$3 before its gesture callbacks
     * read it.
     */
    View mTouchView = null;

    /**
     * Filled only during the first initAlarmZoneLayout pass with a non-null list, then replayed by
     * changeSurfaceWindow.
     */
    List<PwModAlarmZone> mAlarmZones = new ArrayList<>();
    boolean mFirstInit = true;
    /**
     * Slot values used: 0 is the main window, 1 and 2 are the small floating windows, and 3 gets
     * the half-screen size in setChnDisplayPixel.
     */
    SparseIntArray chnBindWinSparse = new SparseIntArray(3); // <Int, Int> 通道:播放框

    // 记录通道是否已隐藏遮罩，key == 通道id
    private final ConcurrentHashMap<Integer, Boolean> hasShow = new ConcurrentHashMap<>();

    public PlayAreaLandUnitGunBall(@NonNull Context context, ViewGroup playarea, PwDevice pwDevice) {
        super(context, playarea, pwDevice);
    }

    /**
     * Shows the focus box and fits it to the main video's display rectangle in three posted
     * stages. First it hides the box for channel 0 and otherwise shows it. 30 ms later it resizes
     * vDragContainer and the aim line if the display size changed or isForceUpdate is set. 50 ms
     * after that it points the aim line at vDragLayout's current frame. With alwaysShow false,
     * which every caller passes, the three-second hide timer starts.
     */
    private void updateLensMatchView3(final boolean isForceUpdate, boolean alwaysShow) {
        if (isLinkageDisabled()) {
            vh.vDragContainer.setVisibility(View.GONE);
            return;
        }
        // Posted to the container's message queue, so the checks run after any layout already
        // pending on it.
        vh.vDragContainer.post(() -> {
                   PwSdkPlayer.PlayerBindInfo bindInfo = mPlayerBind.getBindInfo();
                   Logger.d("PlayAreaLandUnitGunBall[Drag]updateLensMatchView() mPlayerBind bindInfo=" + bindInfo.toString() +
                           " \n DragContainerVisible=" + (vh.vDragContainer.getVisibility() == View.VISIBLE));
                   // 主窗为通道0时隐藏对焦框
                   if (bindInfo.getChannelId() == 0) {
                       setDragContainerVisible(false);
                       return;
                   }

                   PlayerDisplay surfaceDisplay = mPlayerBind.getSurfaceDisplay();

                   Logger.d("PlayAreaLandUnitGunBall[Drag]updateLensMatchView() mPlayerBind surfaceDisplay="
                           + surfaceDisplay.toString());
                   // 若原本隐藏，则需要显示
                   if (!isDragContainerVisible()) {
                       setDragContainerVisible(true);
                   }
                   if (!alwaysShow && isDragContainerVisible()) {
                       startHideDragTimer();
                   }
                   vh.vDragContainer.postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           Logger.d("PlayAreaLandUnitGunBall[Drag]updateLensMatchView() Line.getShowWidth()=" + vh.vAimLine.getShowWidth() +
                                   " Line.getShowHeight()=" + vh.vAimLine.getShowHeight() + " isForceUpdate=" + isForceUpdate);

                           // Skips the relayout when the aim line already has the display's size,
                           // unless forced; for example a 1920x1080 display with a 1920x1080 aim
                           // line changes nothing.
                           if (vh.vAimLine.getShowWidth() != surfaceDisplay.getDisplayWidth()
                                   || vh.vAimLine.getShowHeight() != surfaceDisplay.getDisplayHeight()
                                   || isForceUpdate) {
                               Logger.d("PlayAreaLandUnitGunBall[Drag]updateLensMatchView() vh.vDragContainer.layout UPDATE!");
                               // The container spans x 0 to the display width and the display's
                               // vertical band; for example displayY 60 and height 960 give top 60
                               // and bottom 1020.
                               vh.vDragContainer.layout(0
                                       , surfaceDisplay.getDisplayY()
                                       , surfaceDisplay.getDisplayWidth()
                                       , surfaceDisplay.getDisplayY() + surfaceDisplay.getDisplayHeight());

                               vh.vAimLine.setShowArea(0, 0,
                                       surfaceDisplay.getDisplayWidth(), surfaceDisplay.getDisplayHeight());
                               // vDragLayout's frame is read in a later pass, so the container
                               // layout call above comes first.
                               vh.vAimLine.postDelayed(new Runnable() {
                                   @Override
                                   public void run() {
                                       vh.vAimLine.setPoint(
                                               vh.vDragLayout.getX(),
                                               vh.vDragLayout.getWidth(),
                                               vh.vDragLayout.getY(),
                                               vh.vDragLayout.getHeight());
                                   }
                               }, 50);
                           }
                       }
                   }, 30);
               }
        );
    }

    // 设置标定区域
    private void initAlarmZoneLayout(List<PwModAlarmZone> list) {
        //清空上一次Zone
        vh.vAlarmZone1.clearAlarmZone();
        // Both overlays are cleared before the null check, so a null list leaves no zone drawn.
        vh.vAlarmZone2.clearAlarmZone();
        if (null == list) return;
        // 1 为球机
        int chId = getPlayerChannel(mPlayerBind) == 0 ? 1 : 0;
        // 最多只有两个标定区
        for (int i = 0; i < 2 && i < list.size(); i++) {
            // Only the first two entries are read; a disabled entry, or one failing checkPoints,
            // is skipped but still uses up one of the two.
            PwModAlarmZone alarmZone = list.get(i);
            AppLog.d(alarmZone.toString());
            if (alarmZone.isEnable() && alarmZone.checkPoints()) {
                // mAlarmZones grows only on the first pass, so later redraws of the same list add
                // no duplicates.
                if (mFirstInit) {
                    mAlarmZones.add(alarmZone);
                }
                PointF[] points = transferPoints(alarmZone.getPoints(), alarmZone.getImgWidth(), alarmZone.getImgHeight(), true);
                // Both branches pick the overlay the same way: vAlarmZone2 when the main window is
                // on channel 0 (chId 1), else vAlarmZone1; i does not change the target.
                if (i == 0) { //[0,1], 0 not ball, 1 ball
                    if (chId != 0 ) {
                        vh.vAlarmZone2.showAlarmZone(points);
                    } else {
                        vh.vAlarmZone1.showAlarmZone(points);
                    }
                } else {
                    if (chId != 0) {
                        vh.vAlarmZone2.showAlarmZone(points);
                    } else {
                        vh.vAlarmZone1.showAlarmZone(points);
                    }
                }
            }
            if (mAlarmZones.size() == 0) {
                AppLog.d("[PlayAreaLandUnitGunBall]no alarm zone enabled");
            }
        }
        // Not reached for a null list, so the first non-null list is the one recorded.
        mFirstInit = false;
    }

    private boolean isDragContainerVisible() {
        return vh.vDragContainer.getVisibility() == View.VISIBLE;
    }

    // 设置封面
    private void setCoverImage(int deviceId) {
        // Only channel 4 in the main window uses the UNIT_GUN cover type; every small window gets
        // the plain cover for whatever channel its bind holds.
        int chId = getPlayerChannel(mPlayerBind);
        if (chId == 4) {
            vh.vPlayState.setCoverImage(deviceId, chId, CoverImageType.UNIT_GUN);
        } else {
            vh.vPlayState.setCoverImage(deviceId, chId);
        }
        vh.vPlayState2.setCoverImage(deviceId, getPlayerChannel(mPBChnOne));
        vh.vPlayState3.setCoverImage(deviceId, getPlayerChannel(mPBChnTwo));
        vh.vPlayStateUnit.setCoverImage(deviceId,getPlayerChannel(mPBUnit));
    }

    /**
     * Rescales points between image space (width x height) and the overlay's pixel size. x scales
     * linearly. y is written as a distance from the bottom, which for toAndroid reduces to y /
     * height * displayHeight. Example: image 1920x1080 and overlay 960x540 map (960, 540) to (480,
     * 270). The target size is vAlarmZone2's view size when the main window is on channel 0, else
     * the main surface's display rectangle. A zero width or height gives non-finite floats rather
     * than an exception.
     */
    private PointF[] transferPoints(PointF[] points, int width, int height, boolean toAndroid) {
        PointF[] res = new PointF[points.length];
        int index = 0;
        PlayerDisplay dispOne = mPlayerBind.getSurfaceDisplay(); // 主窗显示区域

        int displayWidth = 0;
        int displayHeight = 0;

        // 是否主窗是球机，只取球机的displaywidth
        if (getPlayerChannel(mPlayerBind) == 0 ) {
            displayWidth = vh.vAlarmZone2.getWidth();
            displayHeight = vh.vAlarmZone2.getHeight();
            AppLog.d("transferPoints00 " + displayWidth + " " + displayHeight );
        } else {
            // 标定区域顶部设置为黑边top
            vh.vAlarmZone1.setTop(dispOne.getDisplayY());
            displayWidth = dispOne.getDisplayWidth();
            displayHeight = dispOne.getDisplayHeight();
            AppLog.d("transferPoints11 " + displayWidth + " " + displayHeight + " " + dispOne.getDisplayY());
        }

        // 坐标系转换
        for (PointF point : points) {
            float gearsx = point.x;
            float gearsy = point.y;
            float moveX = toAndroid ? gearsx / width * displayWidth : gearsx / displayWidth * width;
            float moveY = toAndroid ? displayHeight - (height - gearsy) / height * displayHeight : height - (displayHeight - gearsy) / displayHeight * height;
            AppLog.d("transferPoints1 " + moveX + " " + moveY);
            res[index] = new PointF(moveX, moveY);
            index++;
        }
        return res;
    }

    /**
     * Recomputes mLinkageDisable from the device flag. Only when that flag is set and an order is
     * given, it re-enables linkage if PwDevOrder reports ability 3 valid at the current time.
     * Re-enabling shows the focus container; this method never hides it.
     */
    private void updateLinkageAbility(PwDevice pwDevice, PwDevOrder pwDevOrder) {
        if (pwDevice == null) {
            return;
        }
        mLinkageDisable = pwDevice.isLinkageDisabled();
        if (pwDevOrder != null && mLinkageDisable) {
            long millis = System.currentTimeMillis();
            boolean bool = PwDevOrder.isAbilityOrderValid(3, pwDevOrder, millis);
            mLinkageDisable = !bool;
            AppLog.d("[PlayAreaLandUnitGunBall]updateLinkageAbility() dev = [" + pwDevice.getDeviceId() +
                    "], disabled = [" + mLinkageDisable + "]");
            // 联动能力可用
            if (!mLinkageDisable) {
                // Posted to the UI thread because view visibility must be changed there.
                ThreadExeUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    vh.vDragContainer.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }


    // 三秒后隐藏对焦框
    void startHideDragTimer() {

        // Created on first use and reused for every later schedule.
        if (mDelayTimer == null) {
            mDelayTimer = new DelayTimer();
        }
        mDelayTimer.schedule(3, DelayTimer.TimeUnitKind.Second, new DelayTimer.TimeoutCallback<Long>() {
            @Override
            public void onCallback(boolean complete, Long aLong) {
                Logger.d("PlayAreaLandUnitGunBall[Drag]startTimeHideManualFocus() complete="
                        + complete + " aLong=" + aLong);
                // The box is hidden only when complete is true, so a run that does not complete
                // leaves it as it is.
                if (complete) {
                    setDragContainerVisible(false);
                }
            }
        });
    }

    /**
     * Does nothing before the first startHideDragTimer.
     */
    public void cancelHideDragTimer() {
        if (mDelayTimer == null) {
            return;
        }
        mDelayTimer.cancel();
    }

    /**
     * Flips between the unit-gun and split layouts and rebinds channels. It then resets the main
     * zoom to 1.0 and resends per-channel pixel sizes. The return value is the new isSplit value,
     * so it is true after switching into split mode.
     */
    public boolean toggleUnitGunDisplay() {
        setDragContainerVisible(false);
        setDisplayUnitGun(!mDisplayUnitGun);
        mPlayerBind.resetZoom();
        // Keeps mZoomTimes at 1.0 to match resetZoom, so a later tap can show the focus box again.
        onUpdateZoomTimes(0, 1.0f);
        setChnDisplayPixel();
        return !mDisplayUnitGun;
    }

    /**
     * Sets the initial layout for a device: the main window on channel 4 and the small binds on 0,
     * 2 and 5. The main scale type and unit scale type are 1, and chnBindWinSparse becomes {0→1,
     * 1→3, 2→3}. Small-window visibility, covers, the focus-zoom control and pixel sizes are then
     * refreshed in that order.
     */
    @Override
    public void bindDeviceToSurface(PwDeviceBase pwDevice) {
        super.bindDeviceToSurface(pwDevice);

        int devId = pwDevice.getDeviceId();
        // Rebinding the same device keeps hasShow, so covers already lifted stay hidden.
        if (devId != this.mBindDeviceId) {
            hasShow.clear(); // 切换设备，清空hasshow
        }
        this.mBindDeviceId = devId;

        this.mLinkageDisable = mDevice.isLinkageDisabled();

        mPlayerBind.bindDevice(devId, 4);
        mPBChnOne.bindDevice(devId, 0);
        mPBChnTwo.bindDevice(devId, 2);
        mPBUnit.bindDevice(devId, 5);

        mPlayerBind.setScaleType(1);
        mPBUnit.setScaleType(0);
        chnBindWinSparse.put(0, 1);
        chnBindWinSparse.put(1, 3);
        chnBindWinSparse.put(2, 3);

        PwSdk.PwModuleMedia.setUnitScaleType(devId, 1);

        // 根据画中画设置小窗是否显示
        updateWindowVisible(mIsPipDisplay);
        // 展示或隐藏封面
        updateStreamReady();
        // 设置封面
        setCoverImage(this.mBindDeviceId);

        updateFocusZoomVisible();

        setChnDisplayPixel();


    }

    /**
     * Starts with the focus box, vVideoLayout3 and vVideoLayoutUnit hidden; updateWindowVisible
     * later decides which small windows appear.
     */
    protected void bindView(View rootView) {
        vh = new ViewHolder(rootView);

        setDragContainerVisible(false);

        vh.vVideoLayout3.setVisibility(View.GONE);
        vh.vVideoLayoutUnit.setVisibility(View.GONE);

    }

    /**
     * Swaps a tapped small window with the main window. In split mode the two binds exchange
     * channels and chnBindWinSparse is rebuilt so the new main channel maps to slot 0; a view
     * other than vVideoLayout2 or vVideoLayout3 is logged and ignored. In unit-gun mode it toggles
     * between channel 0 in main and channel 4 in main, whichever window was tapped. Afterwards it
     * refreshes visibility, covers, focus UI and zoom, and redraws the alarm zones if an overlay
     * is showing.
     */
    void changeSurfaceWindow(View touchView) {
        int prevChId = getPlayerChannel(mPlayerBind);
        int curChId = 0;
        if (!mDisplayUnitGun) {
            // 非画中画， 切换大画面与touchview
            if (touchView == vh.vVideoLayout2) {

                curChId = getPlayerChannel(mPBChnOne);
                mPlayerBind.bindDevice(mBindDeviceId, curChId);
                mPBChnOne.bindDevice(mBindDeviceId, prevChId);
                // Example: main on 1 and vVideoLayout2 on 0; a tap on vVideoLayout2 binds main to
                // 0 and vVideoLayout2 to 1, giving {0→0, 1→1, 2→2}.
                if (curChId == 0) {
                    chnBindWinSparse.put(0,0);
                    if (prevChId == 1 ) {
                        chnBindWinSparse.put(1, 1);
                        chnBindWinSparse.put(2, 2);
                    } else {
                        chnBindWinSparse.put(1, 2);
                        chnBindWinSparse.put(2, 1);
                    }
                } else {
                    // Example: main on 0 and vVideoLayout2 on 1; the swap gives {0→1, 1→0, 2→2}.
                    chnBindWinSparse.put(0, 1);
                    if (curChId == 1) {
                        chnBindWinSparse.put(1,0);
                        chnBindWinSparse.put(2, 2);
                    } else {
                        chnBindWinSparse.put(1, 2);
                        chnBindWinSparse.put(2, 0);
                    }
                }
            } else if (touchView == vh.vVideoLayout3) {
                curChId = getPlayerChannel(mPBChnTwo);
                mPlayerBind.bindDevice(mBindDeviceId, curChId);
                mPBChnTwo.bindDevice(mBindDeviceId, prevChId);
                if (curChId == 0) {
                    chnBindWinSparse.put(0,0);
                    if (prevChId == 2 ) {
                        chnBindWinSparse.put(1, 1);
                        chnBindWinSparse.put(2, 2);
                    } else {
                        chnBindWinSparse.put(1, 2);
                        chnBindWinSparse.put(2, 1);
                    }
                } else {
                    // Example: main on 0 and vVideoLayout3 on 2; the swap gives {0→2, 1→1, 2→0}.
                    chnBindWinSparse.put(0, 2);
                    if (curChId == 2) {
                        chnBindWinSparse.put(1,1);
                        chnBindWinSparse.put(2, 0);
                    } else {
                        chnBindWinSparse.put(1, 0);
                        chnBindWinSparse.put(2, 1);
                    }
                }
            } else {
                AppLog.d("[PlayAreaLandUnitGunBall]changeSurfaceWindow() touchView = [" + touchView + "] not matched.");
                return;
            }

            // Channel 0 in main leaves mMainDisplayLeft unchanged.
            if (curChId == 2) {
                mMainDisplayLeft = false;
            } else if (curChId == 1) {
                mMainDisplayLeft = true;
            }
        } else {//画中画
            // Any main channel other than 0 is replaced by 0, with channel 5 in the unit window
            // and the user's scale type restored. A main channel of 0 is replaced by 4, with
            // channel 0 in vVideoLayout2 and scale type 1.
            if (prevChId != 0) { // prev 0->球机

                mPlayerBind.bindDevice(mBindDeviceId, 0);
                mPBUnit.bindDevice(mBindDeviceId, 5);
                mPlayerBind.setScaleType(mDefaultScaleType);
                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 1);
                chnBindWinSparse.put(2, 2);
            } else {
                mPlayerBind.bindDevice(mBindDeviceId, 4);
                mPBChnOne.bindDevice(mBindDeviceId, 0);
                PwSdk.PwModuleMedia.setUnitScaleType(mBindDeviceId, 1);
                mPlayerBind.setScaleType(1);

                chnBindWinSparse.put(0, 1);
                chnBindWinSparse.put(1, 3);
                chnBindWinSparse.put(2, 3);
            }
        }

        updateWindowVisible(mIsPipDisplay);
        updateStreamReady();
        setCoverImage(this.mBindDeviceId);
        updateDragUi();
        updateFocusZoomVisible();

        // 切换之后强制将画面缩放还原
        mPlayerBind.resetZoom();
        onUpdateZoomTimes(0, 1.0f);
        setChnDisplayPixel();

        // The redraw is posted on two views so it runs after each one's pending work;
        // showAlarmZone therefore runs twice with the recorded zones.
        if (vh.vAlarmZone1.getVisibility() == View.VISIBLE || vh.vAlarmZone2.getVisibility() == View.VISIBLE) {
            vh.vVideoLayout.post(new Runnable() {
                @Override
                public void run() {
                    showAlarmZone(mAlarmZones);
                }
            });
            vh.vVideoLayoutUnit.post(new Runnable() {
                @Override
                public void run() {
                    showAlarmZone(mAlarmZones);
                }
            });
        }
    }

    /**
     * Called when a focus-box drag ends: the box is re-laid and its hide timer restarted, then a
     * PTZ target built from the two points is sent if a delegate exists. Unit-gun mode builds it
     * with newCmdUnit using the main surface code and scale type; split mode uses newCmdDirection
     * with !mMainDisplayLeft.
     */
    @Override
    public void dragFocusFinished(View vDragLayout, PwModGPoint pwModGPoint, PwModGPoint pwModGPoint1) {
        updateLensMatchView3(true, false );

        startHideDragTimer();
        // Layout and timer still run without a delegate; only the command is skipped.
        if(mDelegate == null) return;

        if(mDisplayUnitGun){
            PtzPositionTarget ptzPositionTarget = PtzPositionTarget.newCmdUnit(mBindDeviceId
                    ,mPlayerBind.getBindInfo().getChannelId()
                    ,mPlayerBind.getSurfaceCode()
                    ,mPlayerBind.getScaleType()
                    ,pwModGPoint.getX()
                    ,pwModGPoint.getY()
                    ,pwModGPoint1.getX()
                    , pwModGPoint1.getY());
            AppLog.d("[PlayAreaLandUnitGunBall]dragFocusFinished() point = [" + pwModGPoint + "], rect = [" + pwModGPoint1 + "]");
            mDelegate.dragSetPosition(mBindDeviceId,ptzPositionTarget);
        }else{
            PtzPositionTarget ptzPositionTarget = PtzPositionTarget.newCmdDirection(
                    mBindDeviceId,
                    mPlayerBind.getBindInfo().getChannelId(),
                    !mMainDisplayLeft,
                    pwModGPoint.getX()
                    ,pwModGPoint.getY()
                    , pwModGPoint1.getX()
                    , pwModGPoint1.getY());

            mDelegate.dragSetPosition(mBindDeviceId,ptzPositionTarget);
        }
    }

    /**
     * Keeps the aim line on the box while it moves; moves of any other view are ignored.
     */
    @Override
    public void dragFocusMoved(View vDragLayout) {
        if(vDragLayout == vh.vDragLayout){
            vh.vAimLine.setPoint(vDragLayout.getX(),vDragLayout.getWidth(),vDragLayout.getY(),vDragLayout.getHeight());

        }
    }

    /**
     * Cancels a pending auto-hide while the box is dragged; dragFocusFinished schedules a new one.
     */
    @Override
    public void dragFocusStarted(View vDragLayout) {
        cancelHideDragTimer();
    }

    /**
     * Returns -1 for a null bind, which none of the channel comparisons in this class match.
     */
    protected int getPlayerChannel(PwSdkPlayerBind playerBind) {
        if (playerBind == null) {
            return -1;
        }
        return playerBind.getBindInfo().getChannelId();
    }

    /**
     * Only index 0, the main window, reports a real surface code; every other index gets 0.
     */
    @Override
    public int getSurfaceCode(int num) {
        if (num == 0) {
            return mPlayerBind.getSurfaceCode();
        }
        return 0;
    }

    /**
     * INVISIBLE keeps both overlays laid out, so their sizes stay valid for transferPoints.
     */
    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        vh.vAlarmZone1.setVisibility(View.INVISIBLE);
        vh.vAlarmZone2.setVisibility(View.INVISIBLE);
    }

    /**
     * Records the channel in hasShow and refreshes every cover. In unit-gun mode, with the main
     * surface already having reported a display change, channel 4 and the box hidden, it also lays
     * the box out 100 ms later.
     */
    @Override
    public void hideVideoCoverByChannelId(int channelId) {
        AppLog.i("[PlayAreaLandUnitGunBall]hideVideoCoverByChannelId() chn = [" + channelId + "]");
        super.hideVideoCoverByChannelId(channelId);
        hasShow.put(channelId, true);
        // 管理隐藏
        updateStreamReady();

        Logger.d("PlayAreaLandUnitGunBall hideVideoCoverByChannelId mDisplayUnitGun="+mDisplayUnitGun
            + " hasSurfaceDisplayChangedFirstFrame:"+ mFirstSurfaceChanged +
                " isDragContainerVisible:" +isDragContainerVisible());
        // All four conditions must hold to continue; for example channel 0, or split mode, returns
        // here after the cover update.
        if (!mDisplayUnitGun || !mFirstSurfaceChanged || channelId != 4  || isDragContainerVisible() ) {
            return;
        }

        // 枪机有第一帧
        vh.vPlayState.postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          updateLensMatchView3(true, false );
                                      }
                                  }

                , 100);

    }

    /**
     * Creates the four binds before bindView and initViewEvent, which attach them to the surfaces;
     * the inflated layout replaces every existing child of playarea.
     */
    @Override
    protected View initView(Context context, ViewGroup playarea) {
        mMultiLensZoomHelper = new MultiLensZoomHelper(context);
        mPlayerBind = new PwSdkPlayerBind();
        mPBChnOne = new PwSdkPlayerBind();
        mPBChnTwo = new PwSdkPlayerBind();
        mPBUnit = new PwSdkPlayerBind();
        mPlayerBind.setScaleType(1);
        mPBUnit.setScaleType(1);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_land_unit_gun_ball, playarea, false);
        playarea.removeAllViews();
        playarea.addView(rootView);

        bindView(rootView);
        initViewEvent(this);

        return rootView;
    }

    /**
     * Wires input. Main-surface touches go to a PlayAreaSurfaceEventTouch subclass and
     * small-window touches to one shared PlayAreaLandUnitGunBall$3. Drags are routed by their
     * local-state string: "surfaceDrag" to the region listener on the main surface, "ptzMoveDrag"
     * to the focus listener on vDragContainer.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void initViewEvent(View rootView) {
        // The main SurfaceView uses a holder callback; the other three windows are TextureViews
        // and use texture listeners.
        vh.vVideoSurface.getHolder().addCallback(mPlayerBind);
        vh.vVideoSurface2.setSurfaceTextureListener(mPBChnOne);
        vh.vVideoSurface3.setSurfaceTextureListener(mPBChnTwo);
        vh.vVideoSurfaceUnit.setSurfaceTextureListener(mPBUnit);

        // 主windows事件
        PlayAreaSurfaceEventTouch surfaceEventTouch = new PlayAreaSurfaceEventTouch(mContext, mPlayerBind, 0, this) {
            // A tap on the main video hides the box for channel 0 or a zoom of 1.1 and above.
            // Otherwise it shows and lays out the box if hidden, or restarts its three-second hide
            // if already visible.
            @Override
            public void onSingleClickTap(View v, MotionEvent e) {
                super.onSingleClickTap(v, e);
                PlayAreaLandUnitGunBall ball = PlayAreaLandUnitGunBall.this;
                if( ball.getPlayerChannel(ball.mPlayerBind) == 0) {
                    ball.vh.vDragContainer.setVisibility(View.GONE);
                } else if (ball.mZoomTimes >= 1.1) {
                    ball.vh.vDragContainer.setVisibility(View.GONE);
                } else if (!ball.isDragContainerVisible()){
                    ball.updateLensMatchView3(true, false);
                } else {
                    ball.cancelHideDragTimer();
                    ball.startHideDragTimer();
                }
            }

            // Any zoom gesture hides the box and stops its timer; a later tap at a zoom below 1.1
            // brings it back.
            @Override
            public void onZoomEvent(View v, int zoomMode, int zoomState, int zoomType) {
                super.onZoomEvent(v, zoomMode, zoomState, zoomType);
                PlayAreaLandUnitGunBall.this.cancelHideDragTimer();
                PlayAreaLandUnitGunBall.this.vh.vDragContainer.setVisibility(View.GONE);
            }
        };
        vh.vVideoSurface.setOnTouchListener(surfaceEventTouch);

        // 拖拽监听
        RegionOnDragListener listener = new RegionOnDragListener(null);
        // Only drags started from a small window reach the region listener; its target was set by
        // the gesture listener just before startDrag.
        vh.vVideoSurface.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                if ("surfaceDrag".equals(dragEvent.getLocalState())) {
                    return listener.onDrag(view, dragEvent);
                }

                return false;
            }
        });

        // 小窗触摸：单击切换主窗，滑动开始拖拽
        PlayAreaLandUnitGunBall$3 touchListener = new PlayAreaLandUnitGunBall$3(this, listener);
        // 为三个小窗设置触摸事件
        vh.vVideoLayout2.setOnTouchListener(touchListener);
        vh.vVideoLayout3.setOnTouchListener(touchListener);
        vh.vVideoLayoutUnit.setOnTouchListener(touchListener);

        // PtzDragFocusListener receives this area together with the box, icon and click-animation
        // views.
        PtzDragFocusListener dragFocusListener = new PtzDragFocusListener(this, vh.vDragLayout, vh.vDragIcon, vh.vClickAnim);
        vh.vDragContainer.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                if ("ptzMoveDrag".equals(dragEvent.getLocalState())) {
                    return dragFocusListener.onDrag(view, dragEvent);
                }
                return false;
            }
        });

        // Any touch event on the icon, not only a down, starts a drag of vDragLayout with no data
        // and an empty shadow; returning false leaves the event unconsumed.
        vh.vDragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AppLog.d("[Drag]setOnTouchListener() v = [" + view + "]");
                EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(vh.vDragLayout);
                vh.vDragLayout.startDrag(null, shadowBuilder, "ptzMoveDrag", 0);
                return false;
            }
        });

    }

    public boolean isLinkageDisabled() {
        return mLinkageDisable;
    }

    /**
     * Split means mDisplayUnitGun is false.
     */
    @Override
    public boolean isSplit() {
       return !mDisplayUnitGun;
    }

    @Override
    public void onActionDownEvent(View v, MotionEvent e) {
        if(mDelegate != null){
            mDelegate.cancelCleanMsg();
        }
    }

    @Override
    public void onActionUpEvent(View v, MotionEvent e) {
        if(mDelegate != null){
            mDelegate.sendCleanMsg();
        }
    }

    /**
     * The focus-zoom fold call runs even without a delegate.
     */
    @Override
    public void onSingleClickTap(View v, MotionEvent e) {
        if(mDelegate != null){
            mDelegate.sendSwitchMsg();
        }

        callOnCtrlFocusZoomFoldRuler();
    }


    /**
     * Acts only for the main window's surface and the bound device. It lays out the box without
     * forcing when the main cover is hidden, and otherwise leaves the layout to
     * hideVideoCoverByChannelId once the flag is set.
     */
    @Override
    public void onSurfaceDisplayChanged(int surfaceCode, int deviceId, int channelId) {
            Logger.d("PlayAreaLandUnitGunBall [Drag]onSurfaceDisplayChanged() surfaceCode=" + surfaceCode
                    + " deviceId=" + deviceId + " channelId=" + channelId);
        if (surfaceCode == mPlayerBind.getSurfaceCode() && this.mBindDeviceId == deviceId) {
            Logger.d("PlayAreaLandUnitGunBall [Drag]onSurfaceDisplayChanged() vPlayState.getVisibility()=" + (vh.vPlayState.getVisibility() == View.VISIBLE));
            if (vh.vPlayState.getVisibility() != View.VISIBLE) {
                updateLensMatchView3(false, false);
            }
            mFirstSurfaceChanged = true;
        }
    }

    @Override
    public void onUpdateZoomTimes(int surfaceCode, float zoomTimes) {
        super.onUpdateZoomTimes(surfaceCode, zoomTimes);
        // Cached for the main-surface tap, which decides from it whether to show the box.
        mZoomTimes = zoomTimes;
    }

    @Override
    public void rebindPlayer() {
    }

    /**
     * The order can re-enable linkage that the device flag had disabled.
     */
    @Override
    public void setAbilityOrder(PwDevOrder pwDevOrder) {
        super.setAbilityOrder(pwDevOrder);
        // 拖动对焦
        updateLinkageAbility(mDevice, pwDevOrder);
    }

    /**
     * Builds per-channel pixel sizes from chnBindWinSparse and hands them to the SDK through the
     * base class's async runner, so the map is read when the runnable runs, not when this is
     * called. Slot 0 gets the full screen metrics, slots 1 and 2 a 167x94 dp window, and slot 3
     * half the screen width at 16:9.
     */
    void setChnDisplayPixel() {
        Runnable setChnDisplayPixelRunnable = new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                int mainWinHalfWid = displayMetrics.widthPixels / 2;
                // Example: widthPixels 2400 gives a half width of 1200 and a height of 1200 * 9 /
                // 16 = 675, with integer division.
                int mainWinHalfHei = mainWinHalfWid * 9 / 16;
                // At a density factor of 3 this is roughly 501x282 pixels.
                int floatWinWid = DensityUtil.dp2px(mContext, 167.0f);
                int floatWinHei = DensityUtil.dp2px(mContext, 94.0f);
                AppLog.d("PlayAreaLandUnitGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " displayMetrics: " + displayMetrics + " mainWinHalfWid: " + mainWinHalfWid + " mainWinHalfHei: " + mainWinHalfHei + " floatWinWid: " + floatWinWid + " floatWinHei: " + floatWinHei
                        + "\n mDisplayUnitGun: " + mDisplayUnitGun + " mMainDisplayLeft: " + mMainDisplayLeft + " isSplit: " + isSplit() + "\n chnBindWinSparse: " + chnBindWinSparse);

                PwModChnDisplayPixel pwModChnDisplayPixel = new PwModChnDisplayPixel();
                int chn0Win = chnBindWinSparse.get(0);
                if (chn0Win == 0) {
                    pwModChnDisplayPixel.addChnPixel(0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                } else if (chn0Win == 1 || chn0Win == 2) {
                    pwModChnDisplayPixel.addChnPixel(0, floatWinWid, floatWinHei);
                }

                int chn1Win = chnBindWinSparse.get(1);
                if (chn1Win == 0) {
                    pwModChnDisplayPixel.addChnPixel(1, displayMetrics.widthPixels, displayMetrics.heightPixels);
                } else if (chn1Win == 1) {
                    pwModChnDisplayPixel.addChnPixel(1, floatWinWid, floatWinHei);
                } else if (chn1Win == 3) {
                    pwModChnDisplayPixel.addChnPixel(1, mainWinHalfWid, mainWinHalfHei);
                }

                int chn2Win = chnBindWinSparse.get(2);
                if (chn2Win == 0) {
                    pwModChnDisplayPixel.addChnPixel(2, displayMetrics.widthPixels, displayMetrics.heightPixels);
                } else if (chn2Win == 2) {
                    pwModChnDisplayPixel.addChnPixel(2, floatWinWid, floatWinHei);
                } else if (chn2Win == 3) {
                    pwModChnDisplayPixel.addChnPixel(2, mainWinHalfWid, mainWinHalfHei);
                }
                AppLog.d("PlayAreaLandUnitGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + deviceId + " chn0Win: " + chn0Win + " chn1Win: " + chn1Win + " chn2Win: " + chn2Win);
                PwSdk.PwModuleDevice.setChnDisplayPixel(userId, deviceId, pwModChnDisplayPixel);
            }
        };
        super.setChnDisplayPixelAsync(setChnDisplayPixelRunnable);
    }

    /**
     * Applies a layout mode based on the current main channel. In unit-gun mode, a main window on
     * 0 stays on 0 with the unit window on 5; any other main channel moves to 4 with vVideoLayout2
     * on 0. In split mode, main on 0 stays with the small windows on 1 and 2; otherwise main gets
     * 1 and vVideoLayout2 gets 0. Pixel sizes are not resent here; toggleUnitGunDisplay calls
     * setChnDisplayPixel afterwards.
     */
    void setDisplayUnitGun(boolean displayUnitGun) {
        // 切换优先显示枪机
        this.mDisplayUnitGun = displayUnitGun;
        this.mMainDisplayLeft = true;

        // chId is 1 when the main window is on channel 0 and 0 otherwise; the branches below test
        // this flag, not a channel.
        int chId = getPlayerChannel(mPlayerBind) == 0 ? 1 : 0;

        if (mDisplayUnitGun) {
            if (chId != 0) {    // 球机
                mPlayerBind.bindDevice(mBindDeviceId, 0);
                mPBUnit.bindDevice(mBindDeviceId, 5);
                chnBindWinSparse.put(0,0);
                chnBindWinSparse.put(1, 1);
                chnBindWinSparse.put(2, 2);
            } else {// 枪机
                mPlayerBind.bindDevice(mBindDeviceId, 4);
                mPBChnOne.bindDevice(mBindDeviceId, 0);
                chnBindWinSparse.put(0,1);
                chnBindWinSparse.put(1, 3);
                chnBindWinSparse.put(2, 3);

                mPlayerBind.setScaleType(1);
                PwSdk.PwModuleMedia.setUnitScaleType(mBindDeviceId, 1);
            }
        } else {
            if (chId == 0) {
                mPlayerBind.bindDevice(mBindDeviceId, 1);
                mPBChnOne.bindDevice(mBindDeviceId, 0);
                mPBChnTwo.bindDevice(mBindDeviceId, 2);
                chnBindWinSparse.put(0, 1);
                chnBindWinSparse.put(1, 0);
                chnBindWinSparse.put(2, 2);
            } else {
                mPlayerBind.bindDevice(mBindDeviceId, 0);
                mPBChnOne.bindDevice(mBindDeviceId, 1);
                mPBChnTwo.bindDevice(mBindDeviceId, 2);
                chnBindWinSparse.put(0, 0);
                chnBindWinSparse.put(1, 1);
                chnBindWinSparse.put(2, 2);
            }

        }

        updateWindowVisible(mIsPipDisplay);
        updateStreamReady();
        setCoverImage(this.mBindDeviceId);
        updateDragUi();
    }

    /**
     * Disabled linkage overrides the request and always hides the box.
     */
    public void setDragContainerVisible(boolean visible) {
        if (isLinkageDisabled()) {
            vh.vDragContainer.setVisibility(View.GONE);
            return;
        }
        if (visible) {
            vh.vDragContainer.setVisibility(View.VISIBLE);
        } else {
            vh.vDragContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Forwards a positive zoom value to the focus-zoom control, but only for devices supporting
     * ten or twenty times physical zoom; a null device and values of zero or less are ignored.
     */
    @Override
    public void setMultiLensZoomValue(int zoomValue, boolean saveAndFlashValue) {
        AppLog.d("PlayAreaLandUnitGunBall[FocusZoomView]setMultiLensZoomValue - zoomValue: " + zoomValue + " force: " + saveAndFlashValue);
        if (mDevice == null) {
            return;
        }

        PwDevice d = mDevice;
        if(!d.isSupportTenPhysicZoom() && !d.isSupportTwentyPhysicZoom()){
            return ;
        }

        if (zoomValue > 0)
        {
            callOnCtrlFocusZoomUpdateValue(zoomValue);
        }
    }

    @Override
    public void setPipDisplay(boolean isPipDisplay) {
        // Stored so later rebinds reapply it through updateWindowVisible.
        mIsPipDisplay = isPipDisplay;
        updateWindowVisible(isPipDisplay);
    }

    @Override
    public void setScaleType(int scale) {
        // Stored even when not applied, so changeSurfaceWindow can restore it later.
        mDefaultScaleType = scale;
        // 主窗为枪机通道时不应用该缩放模式
        if (getPlayerChannel(mPlayerBind) != 4) {
            mPlayerBind.setScaleType(scale);
        }

    }

    /**
     * Acts only while the main window is on channel 4: it forces scale type 1 on the main bind and
     * on the device, and hides the box.
     */
    public void setUnitScaleType(int scale) {
        if (getPlayerChannel(mPlayerBind) == 4) {
            mPlayerBind.setScaleType(1);
            PwSdk.PwModuleMedia.setUnitScaleType(mBindDeviceId, 1);
            setDragContainerVisible(false);
        }
    }

    @Override
    public void showAlarmZone(List<PwModAlarmZone> list) {
        super.showAlarmZone(list);
        // The overlay for the current main channel is made visible and the other hidden before the
        // zones are drawn: vAlarmZone2 for channel 0, vAlarmZone1 otherwise.
        boolean mainShowBall = getPlayerChannel(mPlayerBind) == 0;
        AppLog.d("mainShowBall : " + mainShowBall);
        if (mainShowBall) {
            vh.vAlarmZone2.setVisibility(View.VISIBLE);
            vh.vAlarmZone1.setVisibility(View.INVISIBLE);
        } else {

            vh.vAlarmZone2.setVisibility(View.INVISIBLE);
            vh.vAlarmZone1.setVisibility(View.VISIBLE);
        }

        initAlarmZoneLayout(list);
    }

    @Override
    public void showVideoCoverByChannelId(int channelId) {
        // Shows only the main and vVideoLayout2 covers and leaves hasShow unchanged; clearing
        // mFirstSurfaceChanged makes the box wait for a new display change.
        vh.vPlayState.setVisibility(View.VISIBLE);
        vh.vPlayState2.setVisibility(View.VISIBLE);
        mFirstSurfaceChanged = false;
    }

    /**
     * Hides the box when the main window is on channel 0, otherwise forces a fresh layout over the
     * display rectangle.
     */
    protected void updateDragUi() {
        Logger.d("PlayAreaLandUnitGunBall[Drag]updateDragUi() mPlayerBind channel=" + getPlayerChannel(mPlayerBind));
        if (getPlayerChannel(mPlayerBind) == 0) { // 球机
            setDragContainerVisible(false);
        } else {
            updateLensMatchView3(true, false);
        }
    }

    /**
     * Hidden when no device is set; with the main window on channel 0 it is shown only if the
     * device supports ten or twenty times physical zoom.
     */
    void updateFocusZoomVisible() {
        if (mDevice == null) {
            callOnCtrlFocusZoomVisible(false );
            return;
        }

        // 仅主窗为球机时显示分段变焦
        if (getPlayerChannel(mPlayerBind) != 0) {
            callOnCtrlFocusZoomVisible( false );
            return;
        }
        callOnCtrlFocusZoomVisible(mDevice.isSupportTenPhysicZoom() || mDevice.isSupportTwentyPhysicZoom());
    }

    /**
     * Each window hides its cover once hasShow holds true for the channel its bind currently has,
     * and shows it otherwise, so a swap is reflected at once. Example: hasShow {0: true}, main on
     * 4 and vVideoLayout2 on 0 leaves the main cover visible and hides vVideoLayout2's. When the
     * main cover hides on channel 0, the current multi-lens zoom value is also pushed.
     */
    protected void updateStreamReady() {
        boolean needShow = BooleanHelper.isTrue(hasShow.get(getPlayerChannel(mPlayerBind)));
        boolean needShow2 = BooleanHelper.isTrue(hasShow.get(getPlayerChannel(mPBChnOne)));
        boolean needShow3 = BooleanHelper.isTrue(hasShow.get(getPlayerChannel(mPBChnTwo)));
        boolean needShowUnit = BooleanHelper.isTrue(hasShow.get(getPlayerChannel(mPBUnit)));
        if (needShow) {
            vh.vPlayState.setVisibility(View.INVISIBLE);
            // 获取倍率
            if (getPlayerChannel(mPlayerBind) == 0) {
                int zoomValue = mMultiLensZoomHelper.getZoomValue(mDevice, mPlayerBind);
                if (zoomValue > 0) {
                    setMultiLensZoomValue(zoomValue, false);
                }
            }
        } else {
            vh.vPlayState.setVisibility(View.VISIBLE);
        }

        if (needShow2) {
            vh.vPlayState2.setVisibility(View.INVISIBLE);
        } else {
            vh.vPlayState2.setVisibility(View.VISIBLE);
        }
        if (needShow3) {
            vh.vPlayState3.setVisibility(View.INVISIBLE);
        } else {
            vh.vPlayState3.setVisibility(View.VISIBLE);
        }
        if (needShowUnit) {
            vh.vPlayStateUnit.setVisibility(View.INVISIBLE);
        } else {
            vh.vPlayStateUnit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With small windows off, all three are GONE. In unit-gun mode only vVideoLayout2 shows when
     * main is on channel 4, and only vVideoLayoutUnit otherwise; split mode shows vVideoLayout2
     * and vVideoLayout3.
     */
    protected void updateWindowVisible(boolean pipDisplay) {
        if (!pipDisplay) {
            // 非画中画
            vh.vVideoLayout2.setVisibility(View.GONE);
            vh.vVideoLayout3.setVisibility(View.GONE);
            vh.vVideoLayoutUnit.setVisibility(View.GONE);
        } else if (mDisplayUnitGun) {
            if (getPlayerChannel(mPlayerBind) == 4) {
                vh.vVideoLayout2.setVisibility(View.VISIBLE);
                vh.vVideoLayout3.setVisibility(View.GONE);
                vh.vVideoLayoutUnit.setVisibility(View.GONE);
            } else {
                vh.vVideoLayoutUnit.setVisibility(View.VISIBLE);
                vh.vVideoLayout2.setVisibility(View.GONE);
                vh.vVideoLayout3.setVisibility(View.GONE);
            }
        } else {
            vh.vVideoLayout2.setVisibility(View.VISIBLE);
            vh.vVideoLayout3.setVisibility(View.VISIBLE);
            vh.vVideoLayoutUnit.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view once from the inflated root; an id missing from the layout leaves its
     * field null.
     */
    public static class ViewHolder {
        public IpcPlayStateView vPlayState;
        public SurfaceView vVideoSurface;
        public FrameLayout vVideoLayout;
        public FrameLayout vDragLayout;
        public FrameLayout vDragContainer;
        public AppCompatImageView vDragIcon;
        public LottieAnimationView vClickAnim;
        public UnitGunAimLineView vAimLine;

        public FrameLayout vVideoLayout2;
        public TextureView vVideoSurface2;
        public IpcPlayStateView vPlayState2;

        public FrameLayout vVideoLayout3;
        public TextureView vVideoSurface3;
        public IpcPlayStateView vPlayState3;

        public FrameLayout vVideoLayoutUnit;
        public TextureView vVideoSurfaceUnit;
        public IpcPlayStateView vPlayStateUnit;

        public AlarmZoneView vAlarmZone1, vAlarmZone2;

        public ViewHolder(View rootView) {
            vVideoLayout = rootView.findViewById(R.id.vVideoLayout);
            vVideoSurface = rootView.findViewById(R.id.vVideoSurface);
            vPlayState = rootView.findViewById(R.id.vPlayState);
            vDragContainer = rootView.findViewById(R.id.vDragContainer);
            vDragLayout = rootView.findViewById(R.id.vDragLayout);
            vDragIcon = rootView.findViewById(R.id.vDragIcon);
            vClickAnim = rootView.findViewById(R.id.vClickAnim);
            vAimLine = rootView.findViewById(R.id.vAimLine);

            vVideoLayout2 = rootView.findViewById(R.id.vVideoLayout2);
            vVideoSurface2 = rootView.findViewById(R.id.vVideoSurface2);
            vPlayState2 = rootView.findViewById(R.id.vPlayState2);

            vVideoLayout3 = rootView.findViewById(R.id.vVideoLayout3);
            vVideoSurface3 = rootView.findViewById(R.id.vVideoSurface3);
            vPlayState3 = rootView.findViewById(R.id.vPlayState3);

            vVideoLayoutUnit = rootView.findViewById(R.id.vVideoLayoutUnit);
            vVideoSurfaceUnit = rootView.findViewById(R.id.vVideoSurfaceUnit);
            vPlayStateUnit = rootView.findViewById(R.id.vPlayStateUnit);

            vAlarmZone1 = rootView.findViewById(R.id.vAlarmZone1);
            vAlarmZone2 = rootView.findViewById(R.id.vAlarmZone2);
        }
    }

}
