/*
 * Shows several channels of one device in a landscape play area: a main SurfaceView and three
 * floating TextureView windows, each fed by its own PwSdkPlayerBind. bindDeviceToSurface sets the
 * first layout; toggleUnitGunDisplay, setDisplayUnitGun and changeSurfaceWindow rebind channels,
 * rewrite chnBindWindows and rerun a shared refresh of window visibility, covers and the drag
 * overlay. A cover hides once hideVideoCoverByChannelId marks its channel ready in
 * channelCoverShown. A draggable overlay over the main picture turns a finished drag into a
 * position command for the delegate, and setChnDisplayPixel reports each channel's display size to
 * the SDK.
 */
package com.pw.app.ipcpro.widget.play.playarea.land;

import app.log.LogUtil;

import app.log2.Logger3;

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

import app.display.DensityUtil;
import app.image.ScaleTypeIds;
import threading.ThreadExecUtil;
import app.check.BooleanUtil;
import zoom.FullTimeZoomDelegate;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.helper.PwRxHelper;
import com.pw.app.ipcpro.widget.AlarmZoneView;
import com.pw.app.ipcpro.widget.UnitGunAimLineView;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.PtzDragFocusListener;
import com.pw.app.ipcpro.widget.play.playarea.RegionOnDragListener;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.param.player.PlayerDisplay;
import com.un.componentax.widget.EmptyDragShadowBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint({"ViewConstructor"})
public class PlayAreaLandUnitGunBall extends PlayArea implements PwSdkCb.PwSurfaceSubscriber {
    // Cap on zones drawn by initAlarmZoneLayout; entries past index 1 in a longer list are
    // ignored.
    public final int maxAlarmZones = 2;
    // Per channel id, true once hideVideoCoverByChannelId saw that channel's cover hidden;
    // updateStreamReady reads it to choose each window's cover state, and bindDeviceToSurface
    // clears it only when the device id changes, so rebinding the same device keeps ready channels
    // uncovered.
    public final ConcurrentHashMap<Integer, Boolean> channelCoverShown;
    // Created on first use by startHideManualFocusTimer and reused for every countdown after that.
    public PwRxHelper hideTimerHelper;
    // While true, setDragContainerVisible and updateLensMatchView3 force the drag overlay to GONE
    // whatever they are asked; set from the device in bindDeviceToSurface and cleared by a valid
    // order in updateLinkageAbility.
    public boolean linkageDisabled = false;
    // Id of the device last passed to bindDeviceToSurface; later bindDevice calls and SDK commands
    // use it, and onSurfaceDisplayChanged ignores events for other devices.
    public int currentDeviceId;
    public GunBallViews views;
    public PwSdkPlayerBind mainPlayerBind;
    public PwSdkPlayerBind secondPlayerBind;
    public PwSdkPlayerBind thirdPlayerBind;
    public PwSdkPlayerBind unitPlayerBind;
    public boolean displayUnitGun;
    // Reset to true by setDisplayUnitGun; in split mode changeSurfaceWindow sets it false when
    // channel 2 becomes main and true when channel 1 does, and dragFocusFinished sends its
    // negation in the direction command.
    public boolean mainDisplayLeft;
    public boolean pipEnabled;
    // Floating window under the current touch sequence, written by the shared SurfaceDragListener
    // before the gesture detector sees each event and read by DragGestureListener.
    public View touchedView = null;
    // Scale type last requested through setScaleType; changeSurfaceWindow reapplies it when
    // channel 0 is moved into the main window, whose channel-4 binding otherwise uses 1.
    public int scaleType = 0;
    // Set by onSurfaceDisplayChanged for the main surface and cleared by
    // showVideoCoverByChannelId; hideVideoCoverByChannelId uses it to show the overlay only after
    // a display change has been seen.
    public boolean surfaceFirstFrameDone = false;
    // Last factor given to onUpdateZoomTimes; a single tap on the main surface keeps the overlay
    // hidden while it is 1.1 or more, and the rebinding paths in toggleUnitGunDisplay and
    // changeSurfaceWindow reset it to 1.
    public float zoomTimes = 1;
    public FullTimeZoomDelegate zoomHelper;
    // True until initAlarmZoneLayout handles its first non-null list; only on that pass are
    // enabled zones copied into alarmZones, so redraws that pass the stored list back in do not
    // append to it again.
    public boolean alarmZonesPending = true;
    public List<PwModAlarmZone> alarmZones = new ArrayList<>();
    /*window:
     * 0: main window
     * 1: sub float window
     * 2: the other sub float window
     * 3: unit gun*/
    public SparseIntArray chnBindWindows;

    public PlayAreaLandUnitGunBall(@NonNull Context context, ViewGroup container, PwDeviceBase dev) {
        super(context, container, dev);
        displayUnitGun = true;
        mainDisplayLeft = true;
        pipEnabled = true;
        channelCoverShown = new ConcurrentHashMap<>();
        // chnBindWindows is keyed by channels 0, 1 and 2 only, hence capacity 3; every rebinding
        // path writes all three keys, and setChnDisplayPixel is its only reader.
        chnBindWindows = new SparseIntArray(3);
    }

    // Static accessors used by anonymous classes and the gesture helpers; getPixelContext,
    // getMainWinContext, getFloatWinContext and getBallContext all return the same mContext, and
    // the three device-id getters all return deviceId.
    public static float getZoomTimes(PlayAreaLandUnitGunBall ball) {
        return ball.zoomTimes;
    }

    public static int getBallDeviceId(PlayAreaLandUnitGunBall ball) {
        return ball.deviceId;
    }

    public static int getBallUserId(PlayAreaLandUnitGunBall ball) {
        return ball.userId;
    }

    public static int getBallDeviceIdForBind(PlayAreaLandUnitGunBall ball) {
        return ball.deviceId;
    }

    public static Context getPixelContext(PlayAreaLandUnitGunBall ball) {
        return ball.mContext;
    }

    public static Context getMainWinContext(PlayAreaLandUnitGunBall ball) {
        return ball.mContext;
    }

    public static Context getFloatWinContext(PlayAreaLandUnitGunBall ball) {
        return ball.mContext;
    }

    public static int getDeviceIdForLog(PlayAreaLandUnitGunBall ball) {
        return ball.deviceId;
    }

    // Redraws the zone overlays from scratch: both views are cleared, then each of the first
    // maxAlarmZones entries that is enabled and passes checkPoints is converted with
    // transferPoints and added. Both indices go to alarmZone2 when channel 0 is main and to
    // alarmZone1 otherwise, the same view showAlarmZone makes visible. A null list leaves both
    // views empty and alarmZonesPending unchanged; an empty or all-disabled list still clears the
    // pending flag.
    private void initAlarmZoneLayout(List<PwModAlarmZone> alarmZones) {
        views.alarmZone1.clearZones();
        views.alarmZone2.clearZones();
        if (alarmZones != null) {
            // 1 when the main binding holds channel 0; the -1 returned for a null binding counts
            // as not 0.
            int mainShowBall = getPlayerChannel(mainPlayerBind) == 0 ? 1 : 0;
            for (int i = 0; i < maxAlarmZones; i++) {
                if (i >= alarmZones.size())
                    break;
                PwModAlarmZone alarmZone = alarmZones.get(i);
                Logger3.debug(alarmZone.toString());
                if (alarmZone.isEnable() && alarmZone.checkPoints()) {
                    if (alarmZonesPending) {
                        this.alarmZones.add(alarmZone);
                    }
                    // true selects the image-to-view direction of the conversion.
                    PointF[] pointFS = transferPoints(alarmZone.getPoints(), alarmZone.getImgWidth(), alarmZone.getImgHeight(), true);
                    if (i == 0) {
                        if (mainShowBall != 0) {
                            views.alarmZone2.addZone(pointFS);
                        } else {
                            views.alarmZone1.addZone(pointFS);
                        }
                    } else {
                        if (mainShowBall != 0) {
                            views.alarmZone2.addZone(pointFS);
                        } else {
                            views.alarmZone1.addZone(pointFS);
                        }
                    }
                }
                if (this.alarmZones.size() == 0) {
                    Logger3.debug("[PlayAreaLandUnitGunBall]no alarm zone enabled");
                }
            }
            alarmZonesPending = false;
        }
    }

    private boolean isDragContainerVisible() {
        return views.dragContainer.getVisibility() == View.VISIBLE;
    }

    // Sets each window's cover for whichever channel its binding holds now, so it must run after
    // any rebinding; only channel 4 in the main window gets FIT_CENTER_TYPE.
    private void setCoverImage(int devId) {
        int mainChn = getPlayerChannel(mainPlayerBind);
        if (mainChn == 4) {
            views.playState.setCoverImage(devId, mainChn, ScaleTypeIds.FIT_CENTER_TYPE);
        } else {
            views.playState.setCoverImage(devId, mainChn);
        }
        views.playState2.setCoverImage(devId, getPlayerChannel(secondPlayerBind));
        views.playState3.setCoverImage(devId, getPlayerChannel(thirdPlayerBind));
        views.playStateUnit.setCoverImage(devId, getPlayerChannel(unitPlayerBind));
    }

    // Scales points between image pixels and the drawing box: with isVertical true, x is
    // multiplied by winBoxWidth / imgWidth and y by winBoxHeight / imgHeight, since the two steps
    // on b reduce to y / imgHeight * winBoxHeight. Example: image 1920x1080, box 960x540, point
    // (960, 270) gives a = 480 and b = 540 - 810 / 1080 * 540 = 135. The false branch is the
    // inverse mapping. Divisions are float, so a zero size yields Infinity or NaN rather than an
    // exception.
    private PointF[] transferPoints(PointF[] points, int imgWidth, int imgHeight, boolean isVertical) {
        PointF[] pointFS = new PointF[points.length];
        int index = 0;
        //拿到显示图像的宽高
        int winBoxWidth;
        int winBoxHeight;
        PlayerDisplay display = mainPlayerBind.getSurfaceDisplay();
        // With channel 0 main the box is alarmZone2's current size, which is 0 before layout;
        // otherwise it is the display rect reported by the SDK, and alarmZone1's top is moved to
        // that rect's Y so drawn points line up with the picture. The display is read in both
        // cases but used only in the second.
        if (getPlayerChannel(mainPlayerBind) == 0) {
            winBoxWidth = views.alarmZone2.getWidth();
            winBoxHeight = views.alarmZone2.getHeight();
            Logger3.debug("transferPoints00 " + winBoxWidth + " " + winBoxHeight);
        } else {
            views.alarmZone1.setTop(display.getDisplayY());
            winBoxWidth = display.getDisplayWidth();
            winBoxHeight = display.getDisplayHeight();
            Logger3.debug("transferPoints11 " + winBoxWidth + " " + winBoxHeight + " " + display.getDisplayY());
        }
        //坐标转换
        for (PointF pointF : points) {
            float x = pointF.x;
            float y = pointF.y;
            float a;
            float b;
            if (isVertical) {
                a = x / imgWidth * winBoxWidth;
                b = (imgHeight - y) / imgHeight * winBoxHeight;
                b = winBoxHeight - b;
            } else {
                a = x / winBoxWidth * imgWidth;
                b = (winBoxHeight - y) / winBoxHeight * imgHeight;
                b = imgHeight - b;
            }
            Logger3.debug("transferPoints1 " + a + " " + b);
            PointF pointF1 = new PointF(a, b);
            pointFS[index] = pointF1;
            index++;
        }
        return pointFS;
    }

    @Override
    public void rebindPlayer() {

    }

    /**
     * 检查是否禁滑客户
     *
     * @param dev         是否禁滑的客户
     * @param deliverySet 权限
     */
    private void updateLinkageAbility(PwDeviceBase dev, PwDevOrder deliverySet) {
        // Starts from the device flag; only when the flag is set and an order exists does the
        // validity of ability 3 at the current time decide. A valid order clears the flag and
        // makes the overlay visible through ThreadExecUtil.postOrRun. A null device leaves the
        // flag as it was.
        if (dev != null) {
            linkageDisabled = dev.isLinkageDisabled();
            if (deliverySet != null && linkageDisabled) {//有禁滑，且有配送
                linkageDisabled = !PwDevOrder.isAbilityOrderValid(3, deliverySet, System.currentTimeMillis());
                Logger3.debug("[PlayAreaLandUnitGunBall]updateLinkageAbility() dev = [" + dev.getDeviceId() + "], disabled = [" + linkageDisabled + "]");
                if (!linkageDisabled) {
                    ThreadExecUtil.postOrRun(new Runnable() {
                        @Override
                        public void run() {
                            views.dragContainer.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }
    }

    // Split mode is the negation of displayUnitGun.
    @Override
    public boolean isSplit() {
        return !displayUnitGun;
    }

    /**
     * 枪球分屏与云台主屏切换.
     *
     * @return 是否显示分屏
     */
    public boolean toggleUnitGunDisplay() {
        // Hides the overlay before flipping the mode; setDisplayUnitGun then rebinds channels and
        // rewrites chnBindWindows, zoom is reset and recorded as 1, and setChnDisplayPixel runs
        // last so it reads the new mapping. Returns the new split state.
        setDragContainerVisible(false);
        setDisplayUnitGun(!displayUnitGun);
        mainPlayerBind.resetZoom();
        onUpdateZoomTimes(0, 1);
        setChnDisplayPixel();
        return !displayUnitGun;
    }

    // Counts down 3 seconds and hides the overlay only on the completing callback; other callbacks
    // are only logged. The single-tap handler cancels a running countdown before restarting it.
    public void startHideManualFocusTimer() {
        if (hideTimerHelper == null) {
            hideTimerHelper = new PwRxHelper();
        }
        hideTimerHelper.startCountdownInUnit(3, PwRxHelper.TimerUnit.Second, new PwRxHelper.Callback<Long>() {
            @Override
            public void onCallback(boolean complete, Long aLong) {
                LogUtil.info("PlayAreaLandUnitGunBall[Drag]startTimeHideManualFocus() complete=" + complete + " aLong=" + aLong);
                if (complete) {
                    setDragContainerVisible(false);
                }
            }
        });
    }

    // Does nothing before the first start, when no helper exists.
    public void cancelHideManualFocusTimer() {
        if (hideTimerHelper == null) {
            return;
        }
        hideTimerHelper.stopCountdown();
    }

    // Shows and sizes the drag overlay over the main picture. With linkage disabled it only hides
    // it. Otherwise the rest is posted to the drag container: channel 0 in the main window hides
    // the overlay; any other channel shows it, starts the auto-hide timer unless isManualZooming,
    // and 30 ms later lays it out on the SDK display rect when the aim line's size differs or
    // isForceUpdate is set. The aim point follows 50 ms after that so it reads dragLayout after
    // the new layout.
    public final void updateLensMatchView3(final boolean isForceUpdate, final boolean isManualZooming) {
        if (isLinkageDisabled()) {//是禁滑，不显示
            views.dragContainer.setVisibility(View.GONE);
            return;
        }
        views.dragContainer.post(new Runnable() {
            @Override
            public void run() {
                final PwSdkPlayer.PlayerBindInfo bindInfo = getMainPlayerBind(PlayAreaLandUnitGunBall.this).getBindInfo();
                LogUtil.info("PlayAreaLandUnitGunBall[Drag]updateLensMatchView() mPlayerBind bindInfo=" + bindInfo.toString() + " \n DragContainerVisible=" + (views.dragContainer.getVisibility() == View.VISIBLE));
                if (bindInfo.getChannelId() == 0) {
                    setDragContainerVisible(false);
                    return;
                }
                final PlayerDisplay surfaceDisplay = getMainPlayerBind(PlayAreaLandUnitGunBall.this).getSurfaceDisplay();
                LogUtil.info("PlayAreaLandUnitGunBall[Drag]updateLensMatchView() mPlayerBind surfaceDisplay=" + surfaceDisplay.toString());
                if (!isBallDragContainerVisible(PlayAreaLandUnitGunBall.this)) {
                    setDragContainerVisible(true);
                }
                // Checked again after setDragContainerVisible, which keeps the overlay hidden
                // while linkage is disabled, so no timer starts in that case.
                if (!isManualZooming && isBallDragContainerVisible(PlayAreaLandUnitGunBall.this)) startHideManualFocusTimer();
                views.dragContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.info("PlayAreaLandUnitGunBall[Drag]updateLensMatchView() Line.getShowWidth()=" + views.aimLine.getShowWidth() + " Line.getShowHeight()=" + views.aimLine.getShowHeight() + " isForceUpdate=" + isForceUpdate);
                        if (views.aimLine.getShowWidth() != surfaceDisplay.getDisplayWidth() ||
                                views.aimLine.getShowHeight() != surfaceDisplay.getDisplayHeight() ||
                                isForceUpdate) {
                            LogUtil.info("PlayAreaLandUnitGunBall[Drag]updateLensMatchView() vh.vDragContainer.layout UPDATE!");

                            // The container takes the display's width and height and its Y offset,
                            // with x starting at 0; the aim line gets the same size in its own
                            // coordinates.
                            views.dragContainer.layout(0, surfaceDisplay.getDisplayY(), surfaceDisplay.getDisplayWidth(), surfaceDisplay.getDisplayY() + surfaceDisplay.getDisplayHeight());
                            views.aimLine.setShowArea(0, 0, surfaceDisplay.getDisplayWidth(), surfaceDisplay.getDisplayHeight());
                            views.aimLine.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    views.aimLine.setPoint(views.dragLayout.getX(), views.dragLayout.getWidth(), views.dragLayout.getY(), views.dragLayout.getHeight());
                                }
                            }, 50);
                        }
                    }
                }, 30);
            }
        });
    }

    // Initial layout for a device: channel 4 in the main window, 0 in the second, 2 in the third
    // and 5 in the unit window, recorded as channel 0 in window 1 and channels 1 and 2 in window
    // 3. The refresh calls at the end read these bindings, so they must stay after them.
    @Override
    public void bindDeviceToSurface(PwDeviceBase dev) {
        super.bindDeviceToSurface(dev);
        int devId = dev.getDeviceId();
        // Cover states are dropped only when switching to a different device.
        if (devId != currentDeviceId) {
            channelCoverShown.clear();
        }
        currentDeviceId = devId;
        // Taken from mDevice, not from dev.
        linkageDisabled = mDevice.isLinkageDisabled();
        mainPlayerBind.bindDevice(devId, 4);
        secondPlayerBind.bindDevice(devId, 0);
        thirdPlayerBind.bindDevice(devId, 2);
        unitPlayerBind.bindDevice(devId, 5);
        mainPlayerBind.setScaleType(1);
        unitPlayerBind.setScaleType(0);
        chnBindWindows.put(0, 1);
        chnBindWindows.put(1, 3);
        chnBindWindows.put(2, 3);
        PwSdk.PwModuleMedia.setUnitScaleType(devId, 1);
        updateWindowVisible(pipEnabled);
        updateStreamReady();
        setCoverImage(currentDeviceId);
        updateFocusZoomVisible();
        setChnDisplayPixel();
    }

    // Creates the four bindings before inflating so initViewEvent can register them as surface
    // listeners; the main and unit bindings start with scale type 1, and bindDeviceToSurface later
    // sets the unit binding to 0.
    @Override
    public View initView(Context context, ViewGroup container) {
        zoomHelper = new FullTimeZoomDelegate(context);
        mainPlayerBind = new PwSdkPlayerBind();
        secondPlayerBind = new PwSdkPlayerBind();
        thirdPlayerBind = new PwSdkPlayerBind();
        unitPlayerBind = new PwSdkPlayerBind();
        mainPlayerBind.setScaleType(1);
        unitPlayerBind.setScaleType(1);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_page_playarea_land_unit_gun_ball, container, false);
        // The container's previous children are all removed and replaced by this layout.
        container.removeAllViews();
        container.addView(rootView);
        bindView(rootView);
        initViewEvent(this);
        return rootView;
    }

    // Starts with the overlay and the third and unit windows hidden; updateWindowVisible decides
    // visibility once a device is bound.
    public void bindView(View rootView) {
        views = new GunBallViews(rootView);
        setDragContainerVisible(false);
        views.videoLayout3.setVisibility(View.GONE);
        views.videoLayoutUnit.setVisibility(View.GONE);
    }

    // Wires the four surfaces to their bindings and installs the touch and drag handlers. Drags
    // are routed by their local-state tag: "surfaceDrag" from a floating window goes to the main
    // surface's RegionOnDragListener, and "ptzMoveDrag" from the drag icon goes to the overlay's
    // PtzDragFocusListener; each handler returns false for other tags, declining them.
    @SuppressLint({"ClickableViewAccessibility"})
    public void initViewEvent(View rootView) {
        views.videoSurface.getHolder().addCallback(mainPlayerBind);
        views.videoSurface2.setSurfaceTextureListener(secondPlayerBind);
        views.videoSurface3.setSurfaceTextureListener(thirdPlayerBind);
        views.videoSurfaceUnit.setSurfaceTextureListener(unitPlayerBind);

        // Taps on the main surface hide the overlay when channel 0 is main or zoom is 1.1 or more;
        // otherwise a hidden overlay is shown with a forced layout, and a visible one has its
        // auto-hide restarted. Any zoom gesture cancels the timer and hides the overlay.
        PlayAreaSurfaceEventTouch touchListener = new PlayAreaSurfaceEventTouch(mContext, mainPlayerBind, 0, this) {
            @Override
            public void onSingleClickTap(View view, MotionEvent event) {
                super.onSingleClickTap(view, event);
                if (getPlayerChannel(mainPlayerBind) == 0) {
                    views.dragContainer.setVisibility(View.GONE);
                    return;
                }
                if (PlayAreaLandUnitGunBall.getZoomTimes(PlayAreaLandUnitGunBall.this) >= 1.1) {
                    views.dragContainer.setVisibility(GONE);
                    return;
                }
                if (!isBallDragContainerVisible(PlayAreaLandUnitGunBall.this)) {
                    updateBallLensMatch(PlayAreaLandUnitGunBall.this, true, false);
                } else {
                    cancelHideManualFocusTimer();
                    startHideManualFocusTimer();
                }
            }

            @Override
            public void onZoomEvent(View view, int what, int distance, int zoomTimes) {
                super.onZoomEvent(view, what, distance, zoomTimes);
                cancelHideManualFocusTimer();
                views.dragContainer.setVisibility(GONE);
            }
        };
        views.videoSurface.setOnTouchListener(touchListener);
        final RegionOnDragListener regionOnDragListener = new RegionOnDragListener(null);
        views.videoSurface.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                Object o = event.getLocalState();
                if ("surfaceDrag".equals(o)) {
                    return regionOnDragListener.onDrag(v, event);
                }
                return false;
            }
        });
        // One instance serves all three floating windows, so they share touchedView and one
        // gesture detector's scroll state.
        final PlayAreaLandUnitGunBall$SurfaceDragListener surfaceDragListener = new PlayAreaLandUnitGunBall$SurfaceDragListener(this, regionOnDragListener);
        views.videoLayout2.setOnTouchListener(surfaceDragListener);
        views.videoLayout3.setOnTouchListener(surfaceDragListener);
        views.videoLayoutUnit.setOnTouchListener(surfaceDragListener);

        final PtzDragFocusListener ptzDragFocusListener = new PtzDragFocusListener(this, views.dragLayout, views.dragIcon, views.clickAnim);
        views.dragContainer.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                Object o = event.getLocalState();
                if ("ptzMoveDrag".equals(o)) {
                    return ptzDragFocusListener.onDrag(v, event);
                }
                return false;
            }
        });
        // Every touch event on the icon starts dragging dragLayout with an empty shadow; returning
        // false leaves the event to the view's own handling.
        views.dragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger3.debug("[Drag]setOnTouchListener() v = [" + v + "]");
                EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(views.dragLayout);
                views.dragLayout.startDrag(null, shadowBuilder, "ptzMoveDrag", 0);
                return false;
            }
        });
    }

    public static Context getBallContext(PlayAreaLandUnitGunBall ball) {
        return ball.mContext;
    }

    public static View getTouchedView(PlayAreaLandUnitGunBall ball) {
        return ball.touchedView;
    }

    // Returns v so the call can be used as an expression.
    public static View setTouchedView(PlayAreaLandUnitGunBall ball, View v) {
        ball.touchedView = v;
        return v;
    }

    // Caches the factor for the 1.1 tap threshold after the superclass has handled it.
    @Override
    public void onUpdateZoomTimes(int surfaceCode, float times) {
        super.onUpdateZoomTimes(surfaceCode, times);
        zoomTimes = times;
    }

    // Stops the auto-hide so the overlay stays up while it is dragged.
    @Override
    public void dragFocusStarted(View originView) {
        cancelHideManualFocusTimer();
    }

    // Re-lays out the overlay and restarts its auto-hide before anything is sent; without a
    // delegate that is all. In single-main mode the command carries the main binding's channel,
    // surface code and scale type with both points; in split mode a direction command carries the
    // channel, !mainDisplayLeft and both points.
    @Override
    public void dragFocusFinished(View dragLayout, PwModGPoint outPoint, PwModGPoint inViewRect) {
        updateLensMatchView3(true, false);
        startHideManualFocusTimer();
        if (mDelegate == null) return;
        if (displayUnitGun) {
            final int deviceId = currentDeviceId;
            final PwSdkPlayer.PlayerBindInfo bindInfo = mainPlayerBind.getBindInfo();
            final int channelId = bindInfo.getChannelId();
            final int codeSuf = mainPlayerBind.getSurfaceCode();
            final int scaleType = mainPlayerBind.getScaleType();
            PtzPositionTarget target = PtzPositionTarget.newCmdUnit(deviceId, channelId, codeSuf, scaleType, outPoint.getX(), outPoint.getY(), inViewRect.getX(), inViewRect.getY());
            Logger3.debug("[PlayAreaLandUnitGunBall]dragFocusFinished() point = [" + outPoint + "], rect = [" + inViewRect + "]");
            mDelegate.dragSetPosition(deviceId, target);
        } else {
            final int deviceId = currentDeviceId;
            final PwSdkPlayer.PlayerBindInfo bindInfo = mainPlayerBind.getBindInfo();
            final int channelId = bindInfo.getChannelId();
            PtzPositionTarget target = PtzPositionTarget.newCmdDirection(deviceId, channelId, !mainDisplayLeft, outPoint.getX(), outPoint.getY(), inViewRect.getX(), inViewRect.getY());
            mDelegate.dragSetPosition(deviceId, target);
        }
    }

    @Override
    public void dragFocusMoved(View originView) {
        // Only moves of dragLayout move the aim point.
        if (originView == views.dragLayout)
            views.aimLine.setPoint(originView.getX(), originView.getWidth(), originView.getY(), originView.getHeight());
    }

    // Stored in every case but applied to the main binding only when it does not hold channel 4,
    // whose scale type the rebinding paths set to 1.
    @Override
    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        if (getPlayerChannel(mainPlayerBind) != 4) {
            mainPlayerBind.setScaleType(scaleType);
        }
    }

    // Swaps the tapped floating window with the main window and refreshes. In single-main mode any
    // tap toggles between channel 0 main with 5 in the unit window and channel 4 main with 0 in
    // the second window. In split mode only the second or third window can swap; any other view is
    // logged and the method returns without refreshing. Example: main holds 1 and second holds 0;
    // tapping the second binds 0 to main and 1 to second, giving chnBindWindows 0 to 0, 1 to 1, 2
    // to 2.
    public void changeSurfaceWindow(View touchView) {
        if (displayUnitGun) {
            if (getPlayerChannel(mainPlayerBind) != 0) {
                mainPlayerBind.bindDevice(currentDeviceId, 0);
                unitPlayerBind.bindDevice(currentDeviceId, 5);
                // Reapplies the stored scale type, since the binding had 1 forced while it held
                // channel 4.
                mainPlayerBind.setScaleType(scaleType);
                chnBindWindows.put(0, 0);
                chnBindWindows.put(1, 1);
                chnBindWindows.put(2, 2);
            } else {
                mainPlayerBind.bindDevice(currentDeviceId, 4);
                secondPlayerBind.bindDevice(currentDeviceId, 0);
                PwSdk.PwModuleMedia.setUnitScaleType(currentDeviceId, 1);
                mainPlayerBind.setScaleType(1);
                chnBindWindows.put(0, 1);
                chnBindWindows.put(1, 3);
                chnBindWindows.put(2, 3);
            }
        } else {//双画面状态
            int mainBindChannel = getPlayerChannel(mainPlayerBind);
            // channel that is moved into the main window
            int swapChannel;
            if (touchView == views.videoLayout2) {
                swapChannel = getPlayerChannel(secondPlayerBind);
                mainPlayerBind.bindDevice(currentDeviceId, swapChannel);
                secondPlayerBind.bindDevice(currentDeviceId, mainBindChannel);
                if (swapChannel == 0) {
                    chnBindWindows.put(0, 0);
                    if (mainBindChannel == 1) {
                        chnBindWindows.put(1, 1);
                        chnBindWindows.put(2, 2);
                    } else {
                        chnBindWindows.put(1, 2);
                        chnBindWindows.put(2, 1);
                    }
                } else {
                    chnBindWindows.put(0, 1);
                    if (swapChannel == 1) {
                        chnBindWindows.put(1, 0);
                        chnBindWindows.put(2, 2);
                    } else {
                        chnBindWindows.put(1, 2);
                        chnBindWindows.put(2, 0);
                    }
                }
            } else if (touchView == views.videoLayout3) {
                swapChannel = getPlayerChannel(thirdPlayerBind);
                mainPlayerBind.bindDevice(currentDeviceId, swapChannel);
                thirdPlayerBind.bindDevice(currentDeviceId, mainBindChannel);
                if (swapChannel == 0) {
                    chnBindWindows.put(0, 0);
                    if (mainBindChannel == 2) {
                        chnBindWindows.put(1, 1);
                        chnBindWindows.put(2, 2);
                    } else {
                        chnBindWindows.put(1, 2);
                        chnBindWindows.put(2, 1);
                    }
                } else {
                    chnBindWindows.put(0, 2);
                    if (swapChannel == 2) {
                        chnBindWindows.put(1, 1);
                        chnBindWindows.put(2, 0);
                    } else {
                        chnBindWindows.put(1, 0);
                        chnBindWindows.put(2, 1);
                    }
                }
            } else {
                Logger3.debug("[PlayAreaLandUnitGunBall]changeSurfaceWindow() touchView = [" + touchView + "] not matched.");
                return;
            }
            // Records which side channel became main; swapping channel 0 in leaves mainDisplayLeft
            // as it was.
            if (swapChannel == 2) {
                mainDisplayLeft = false;
            } else if (swapChannel == 1) {
                mainDisplayLeft = true;
            }


        }
        // Visibility, covers, overlay and focus-zoom all read the new bindings, zoom restarts at 1
        // for the new picture, and setChnDisplayPixel reads the chnBindWindows just written, so
        // these must follow the rebinding.
        updateWindowVisible(pipEnabled);
        updateStreamReady();
        setCoverImage(currentDeviceId);
        updateDragUi();
        updateFocusZoomVisible();
        mainPlayerBind.resetZoom();
        onUpdateZoomTimes(0, 1);
        setChnDisplayPixel();
        // re-layout the alarm zones after the display window has changed
        if (views.alarmZone1.getVisibility() == View.VISIBLE || views.alarmZone2.getVisibility() == View.VISIBLE) {
            // Posted to both layouts so the stored zones are redrawn after the next layout pass,
            // when transferPoints reads the new window sizes.
            views.videoLayout.post(new Runnable() {
                @Override
                public void run() {
                    showAlarmZone(alarmZones);
                }
            });
            views.videoLayoutUnit.post(new Runnable() {
                @Override
                public void run() {
                    showAlarmZone(alarmZones);
                }
            });
        }
    }

    // chnId is not read: covers over the main and second windows are shown and
    // surfaceFirstFrameDone is cleared, so the overlay waits for the next onSurfaceDisplayChanged.
    @Override
    public void showVideoCoverByChannelId(int chnId) {
        views.playState.setVisibility(View.VISIBLE);
        views.playState2.setVisibility(View.VISIBLE);
        surfaceFirstFrameDone = false;
    }

    // Marks the channel ready and recomputes every window's cover. When channel 4 becomes ready in
    // single-main mode after a display change and the overlay is hidden, the overlay is shown with
    // a forced layout 100 ms later.
    @Override
    public void hideVideoCoverByChannelId(int chnId) {
        Logger3.info("[PlayAreaLandUnitGunBall]hideVideoCoverByChannelId() chn = [" + chnId + "]");
        super.hideVideoCoverByChannelId(chnId);
        channelCoverShown.put(chnId, true);
        updateStreamReady();
        LogUtil.info("PlayAreaLandUnitGunBall hideVideoCoverByChannelId mDisplayUnitGun=" + displayUnitGun + " hasSurfaceDisplayChangedFirstFrame:" + surfaceFirstFrameDone + " isDragContainerVisible:" + isDragContainerVisible());
        if (displayUnitGun && surfaceFirstFrameDone && chnId == 4 && !isDragContainerVisible()) {
            views.playState.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateBallLensMatch(PlayAreaLandUnitGunBall.this, true, false);
                }
            }, 100);
        }
    }

    @Override
    public void hideAlarmZone() {
        super.hideAlarmZone();
        views.alarmZone1.setVisibility(View.INVISIBLE);
        views.alarmZone2.setVisibility(View.INVISIBLE);
    }

    // Makes visible only the zone view matching the main channel, alarmZone2 for channel 0 and
    // alarmZone1 otherwise, then fills it through initAlarmZoneLayout.
    @Override
    public void showAlarmZone(List<PwModAlarmZone> alarmZones) {
        super.showAlarmZone(alarmZones);
        final boolean mainShowBall = getPlayerChannel(mainPlayerBind) == 0;
        Logger3.debug("mainShowBall : " + mainShowBall);
        if (mainShowBall) {
            views.alarmZone2.setVisibility(View.VISIBLE);
            views.alarmZone1.setVisibility(INVISIBLE);
        } else {
            views.alarmZone2.setVisibility(INVISIBLE);
            views.alarmZone1.setVisibility(View.VISIBLE);
        }
        initAlarmZoneLayout(alarmZones);
    }

    // With pipEnabled false every floating window is hidden. Single-main mode shows the second
    // window when channel 4 is main and the unit window otherwise; split mode shows the second and
    // third windows.
    public void updateWindowVisible(boolean enable) {
        if (!enable) {
            views.videoLayout2.setVisibility(View.GONE);
            views.videoLayout3.setVisibility(View.GONE);
            views.videoLayoutUnit.setVisibility(View.GONE);
            return;
        }
        if (displayUnitGun) {
            if (getPlayerChannel(mainPlayerBind) == 4) {
                views.videoLayout2.setVisibility(View.VISIBLE);
                views.videoLayout3.setVisibility(View.GONE);
                views.videoLayoutUnit.setVisibility(View.GONE);
            } else {
                views.videoLayoutUnit.setVisibility(View.VISIBLE);
                views.videoLayout2.setVisibility(View.GONE);
                views.videoLayout3.setVisibility(View.GONE);
            }
        } else {
            views.videoLayout2.setVisibility(View.VISIBLE);
            views.videoLayout3.setVisibility(View.VISIBLE);
            views.videoLayoutUnit.setVisibility(View.GONE);
        }
    }

    // The overlay never shows over channel 0; any other main channel gets a forced re-layout.
    public void updateDragUi() {
        LogUtil.info("PlayAreaLandUnitGunBall[Drag]updateDragUi() mPlayerBind channel=" + getPlayerChannel(mainPlayerBind));
        if (getPlayerChannel(mainPlayerBind) == 0) {
            setDragContainerVisible(false);
        } else {
            updateLensMatchView3(true, false);
        }
    }

    /**
     * 主画面选中是，设置球机和云台屏幕比例
     */
    public void setUnitScaleType(int scaleType) {
        // The argument is not read: only while channel 4 is main does it force scale type 1 on the
        // binding and the SDK and hide the overlay.
        if (getPlayerChannel(mainPlayerBind) == 4) {
            mainPlayerBind.setScaleType(1);
            PwSdk.PwModuleMedia.setUnitScaleType(currentDeviceId, 1);
            setDragContainerVisible(false);
        }
    }

    // Rebinds for the requested mode, keeping channel 0 main if it already was. Single-main: 0
    // main with 5 in the unit window, or 4 main with 0 in the second window. Split: 0 main with 1
    // and 2 floating, or 1 main with 0 and 2 floating. Zoom and pixel sizes are not refreshed
    // here; toggleUnitGunDisplay does that after calling it.
    public void setDisplayUnitGun(boolean isUnitGun) {
        displayUnitGun = isUnitGun;
        mainDisplayLeft = true;
        int mainShowUnit = getPlayerChannel(mainPlayerBind) == 0 ? 1 : 0;//是否是球机显示在主屏
        if (displayUnitGun) {
            if (mainShowUnit != 0) {
                mainPlayerBind.bindDevice(currentDeviceId, 0);
                unitPlayerBind.bindDevice(currentDeviceId, 5);
                chnBindWindows.put(0, 0);
                chnBindWindows.put(1, 1);
                chnBindWindows.put(2, 2);
            } else {
                mainPlayerBind.bindDevice(currentDeviceId, 4);
                secondPlayerBind.bindDevice(currentDeviceId, 0);
                chnBindWindows.put(0, 1);
                chnBindWindows.put(1, 3);
                chnBindWindows.put(2, 3);
                mainPlayerBind.setScaleType(1);
                PwSdk.PwModuleMedia.setUnitScaleType(currentDeviceId, 1);
            }
        } else {//双画面状态
            if (mainShowUnit != 0) {
                mainPlayerBind.bindDevice(currentDeviceId, 0);
                secondPlayerBind.bindDevice(currentDeviceId, 1);
                thirdPlayerBind.bindDevice(currentDeviceId, 2);
                chnBindWindows.put(0, 0);
                chnBindWindows.put(1, 1);
                chnBindWindows.put(2, 2);
            } else {
                mainPlayerBind.bindDevice(currentDeviceId, 1);
                secondPlayerBind.bindDevice(currentDeviceId, 0);
                thirdPlayerBind.bindDevice(currentDeviceId, 2);
                chnBindWindows.put(0, 1);
                chnBindWindows.put(1, 0);
                chnBindWindows.put(2, 2);
            }
        }
        updateWindowVisible(pipEnabled);
        updateStreamReady();
        setCoverImage(currentDeviceId);
        updateDragUi();
    }

    public boolean isLinkageDisabled() {
        return linkageDisabled;
    }

    // The linkage-disabled state overrides the requested visibility.
    public void setDragContainerVisible(boolean visible) {
        if (isLinkageDisabled()) {//是禁滑，不显示
            views.dragContainer.setVisibility(View.GONE);
            return;
        }
        if (visible) {
            views.dragContainer.setVisibility(View.VISIBLE);
        } else {
            views.dragContainer.setVisibility(View.GONE);
        }
    }

    public static void updateBallLensMatch(PlayAreaLandUnitGunBall ball, boolean isForceUpdate, boolean isManualZooming) {
        ball.updateLensMatchView3(isForceUpdate, isManualZooming);
    }

    public static boolean isBallDragContainerVisible(PlayAreaLandUnitGunBall ball) {
        return ball.isDragContainerVisible();
    }

    // Returns -1 for a null binding, which matches none of the channels compared in this class.
    public int getPlayerChannel(PwSdkPlayerBind playerBind) {
        if (playerBind == null) {
            return -1;
        }
        PwSdkPlayer.PlayerBindInfo bindInfo = playerBind.getBindInfo();
        int channelId = bindInfo.getChannelId();
        return channelId;
    }

    public static boolean isDisplayUnitGun(PlayAreaLandUnitGunBall ball) {
        return ball.displayUnitGun;
    }

    public static PwSdkPlayerBind getMainPlayerBind(PlayAreaLandUnitGunBall ball) {
        return ball.mainPlayerBind;
    }

    // Only channel 0 maps to the main binding's surface code; any other value gives 0.
    @Override
    public int getSurfaceCode(int channel) {
        if (channel == 0) {
            return mainPlayerBind.getSurfaceCode();
        }
        return 0;
    }

    // Down cancels and up sends the delegate's clean message; both do nothing without a delegate.
    @Override
    public void onActionUpEvent(View view, MotionEvent event) {
        if (mDelegate != null) {
            mDelegate.sendCleanMsg();
        }
    }

    @Override
    public void onActionDownEvent(View view, MotionEvent event) {
        if (mDelegate != null) {
            mDelegate.cancelCleanMsg();
        }
    }

    // Sends the delegate's switch message when one exists, then folds the focus-zoom ruler in
    // every case.
    @Override
    public void onSingleClickTap(View view, MotionEvent event) {
        if (mDelegate != null) {
            mDelegate.sendSwitchMsg();
        }
        callOnCtrlFocusZoomFoldRuler();
    }

    // Reacts only to the main surface of the current device: while the main cover is hidden the
    // overlay is re-laid out without forcing, and surfaceFirstFrameDone is set either way.
    @Override
    public void onSurfaceDisplayChanged(int codeSurface, int codeDev, int bindChnId) {
        LogUtil.info("PlayAreaLandUnitGunBall [Drag]onSurfaceDisplayChanged() surfaceCode=" + codeSurface + " deviceId=" + codeDev + " channelId=" + bindChnId);
        if (codeSurface == mainPlayerBind.getSurfaceCode() && currentDeviceId == codeDev) {
            LogUtil.info("PlayAreaLandUnitGunBall [Drag]onSurfaceDisplayChanged() vPlayState.getVisibility()=" + (views.playState.getVisibility() == View.VISIBLE));
            if (views.playState.getVisibility() != View.VISIBLE)
                updateLensMatchView3(false, false);
            surfaceFirstFrameDone = true;
        }
    }

    // Re-evaluates linkage for mDevice with the new order.
    @Override
    public void setAbilityOrder(PwDevOrder ability) {
        super.setAbilityOrder(ability);
        updateLinkageAbility(mDevice, ability);
    }

    // Stored so later layout changes keep applying it through updateWindowVisible.
    @Override
    public void setPipDisplay(boolean display) {
        pipEnabled = display;
        updateWindowVisible(display);
    }

    // The focus-zoom control shows only when a device is set, channel 0 is main and the device
    // supports ten or twenty physical zoom.
    public void updateFocusZoomVisible() {
        if (mDevice == null) {
            callOnCtrlFocusZoomVisible(false);
            return;
        }
        if (getPlayerChannel(mainPlayerBind) != 0) {
            callOnCtrlFocusZoomVisible(false);
            return;
        }
        callOnCtrlFocusZoomVisible((mDevice.isSupportTenPhysicZoom() || mDevice.isSupportTwentyPhysicZoom()));
    }

    // isTenZoom is only logged; a factor of 0 or less, or a device without physical zoom, leaves
    // the control unchanged.
    @Override
    public void setMultiLensZoomValue(final int zoomFactor, boolean isTenZoom) {
        Logger3.debug("PlayAreaLandUnitGunBall[FocusZoomView]setMultiLensZoomValue - zoomValue: " + zoomFactor + " force: " + isTenZoom);
        if (mDevice != null && (mDevice.isSupportTenPhysicZoom() || mDevice.isSupportTwentyPhysicZoom()) && zoomFactor > 0) {
            callOnCtrlFocusZoomUpdateValue(zoomFactor);
        }
    }

    // Each window's cover is hidden when its binding's channel is marked ready in
    // channelCoverShown and shown otherwise. When channel 0 is main and ready, the zoom grade from
    // zoomHelper is restored and pushed to the focus-zoom control if positive.
    public void updateStreamReady() {
        if (BooleanUtil.isTrue(channelCoverShown.get(getPlayerChannel(mainPlayerBind)))) {
            views.playState.setVisibility(View.INVISIBLE);
            if (getPlayerChannel(mainPlayerBind) == 0) {
                int factor = zoomHelper.resumeZoomGrade(mDevice, mainPlayerBind);
                if (factor > 0) {
                    setMultiLensZoomValue(factor, false);
                }
            }
        } else {
            views.playState.setVisibility(View.VISIBLE);
        }
        if (BooleanUtil.isTrue(channelCoverShown.get(getPlayerChannel(secondPlayerBind)))) {
            views.playState2.setVisibility(View.INVISIBLE);
        } else {
            views.playState2.setVisibility(View.VISIBLE);
        }
        if (BooleanUtil.isTrue(channelCoverShown.get(getPlayerChannel(thirdPlayerBind)))) {
            views.playState3.setVisibility(View.INVISIBLE);
        } else {
            views.playState3.setVisibility(View.VISIBLE);
        }
        if (BooleanUtil.isTrue(channelCoverShown.get(getPlayerChannel(unitPlayerBind)))) {
            views.playStateUnit.setVisibility(View.INVISIBLE);
        } else {
            views.playStateUnit.setVisibility(View.VISIBLE);
        }
    }

    // Runs through the superclass's async helper and sends one pixel size for each of channels 0
    // to 2 based on chnBindWindows: window 0 gets the full screen metrics, a floating window
    // 167x94 dp converted to pixels, and window 3 half the screen width at 16:9. Channel 0 has no
    // window-3 case and channels 1 and 2 accept only their own floating index, so other values add
    // no entry. SparseIntArray.get gives 0 for a missing key, which reads as the main window.
    public void setChnDisplayPixel() {
        super.setChnDisplayPixelAsync(new Runnable() {
            @Override
            public void run() {
                Context pixelContext = getPixelContext(PlayAreaLandUnitGunBall.this);
                DisplayMetrics displayMetrics = pixelContext.getResources().getDisplayMetrics();
                int mainWinHalfWid = displayMetrics.widthPixels / 2;
                // Integer math: a 2400-pixel-wide screen gives 1200x675, a 1080-pixel one 540x303
                // after truncation.
                int mainWinHalfHei = mainWinHalfWid * 9 / 16;
                int floatWinWid = DensityUtil.dpToPx(getMainWinContext(PlayAreaLandUnitGunBall.this), 167.0F);
                int floatWinHei = DensityUtil.dpToPx(getFloatWinContext(PlayAreaLandUnitGunBall.this), 94.0F);
                Logger3.debug("PlayAreaLandUnitGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + getDeviceIdForLog(PlayAreaLandUnitGunBall.this) + " displayMetrics: " + displayMetrics + " mainWinHalfWid: " + mainWinHalfWid
                        + " mainWinHalfHei: " + mainWinHalfHei + " floatWinWid: " + floatWinWid + " floatWinHei: " + floatWinHei
                        + "\n mDisplayUnitGun: " + isDisplayUnitGun(PlayAreaLandUnitGunBall.this) + " mMainDisplayLeft: " + isMainDisplayLeft(PlayAreaLandUnitGunBall.this) + " isSplit: " + isSplit() + "\n chnBindWinSparse: " + chnBindWindows);
                PwModChnDisplayPixel chnDisplayPixel = new PwModChnDisplayPixel();
                //通道0
                int chnWindow = chnBindWindows.get(0);
                if (chnWindow == 0) {//主视图
                    chnDisplayPixel.addChnPixel(0, displayMetrics.widthPixels, displayMetrics.heightPixels);
                } else if (chnWindow == 1 || chnWindow == 2) {//分屏视图
                    chnDisplayPixel.addChnPixel(0, floatWinWid, floatWinHei);
                }
                //通道1
                chnWindow = chnBindWindows.get(1);
                if (chnWindow == 0) {//主视图
                    chnDisplayPixel.addChnPixel(1, displayMetrics.widthPixels, displayMetrics.heightPixels);
                } else if (chnWindow == 1) {//分屏视图
                    chnDisplayPixel.addChnPixel(1, floatWinWid, floatWinHei);
                } else if (chnWindow == 3) {//拼接屏
                    chnDisplayPixel.addChnPixel(1, mainWinHalfWid, mainWinHalfHei);
                }
                //通道2
                chnWindow = chnBindWindows.get(2);
                if (chnWindow == 0) {//主视图
                    chnDisplayPixel.addChnPixel(2, displayMetrics.widthPixels, displayMetrics.heightPixels);
                } else if (chnWindow == 2) {//分屏视图
                    chnDisplayPixel.addChnPixel(2, floatWinWid, floatWinHei);
                } else if (chnWindow == 3) {//拼接屏
                    chnDisplayPixel.addChnPixel(2, mainWinHalfWid, mainWinHalfHei);
                }
                Logger3.debug("PlayAreaLandUnitGunBall [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + getBallDeviceId(PlayAreaLandUnitGunBall.this) + " chn0Win: " + chnBindWindows.get(0) + " chn1Win: " + chnBindWindows.get(1) + " chn2Win: " + chnBindWindows.get(2));
                PwSdk.PwModuleDevice.setChnDisplayPixel(getBallUserId(PlayAreaLandUnitGunBall.this), getBallDeviceIdForBind(PlayAreaLandUnitGunBall.this), chnDisplayPixel);
            }
        });
    }

    public static boolean isMainDisplayLeft(PlayAreaLandUnitGunBall ball) {
        return ball.mainDisplayLeft;
    }

    /*views for app*/
    public static class GunBallViews {
        /**
         * References from the inflated layout, filled once in bindView; findViewById yields null
         * for an id the layout lacks.
         */
        public FrameLayout videoLayout;
        public SurfaceView videoSurface;
        public IpcPlayStateView playState;
        public FrameLayout dragContainer;
        public FrameLayout dragLayout;
        public AppCompatImageView dragIcon;
        public LottieAnimationView clickAnim;
        public UnitGunAimLineView aimLine;
        public FrameLayout videoLayout2;
        public TextureView videoSurface2;
        public IpcPlayStateView playState2;
        public FrameLayout videoLayout3;
        public TextureView videoSurface3;
        public IpcPlayStateView playState3;
        public FrameLayout videoLayoutUnit;
        public TextureView videoSurfaceUnit;
        public IpcPlayStateView playStateUnit;
        public AlarmZoneView alarmZone1;
        public AlarmZoneView alarmZone2;

        public GunBallViews(View rootView) {
            videoLayout = rootView.findViewById(R.id.vVideoLayout);
            videoSurface = rootView.findViewById(R.id.vVideoSurface);
            playState = rootView.findViewById(R.id.vPlayState);
            dragContainer = rootView.findViewById(R.id.vDragContainer);
            dragLayout = rootView.findViewById(R.id.vDragLayout);
            dragIcon = rootView.findViewById(R.id.vDragIcon);
            clickAnim = rootView.findViewById(R.id.vClickAnim);
            aimLine = rootView.findViewById(R.id.vAimLine);
            videoLayout2 = rootView.findViewById(R.id.vVideoLayout2);
            videoSurface2 = rootView.findViewById(R.id.vVideoSurface2);
            playState2 = rootView.findViewById(R.id.vPlayState2);
            videoLayout3 = rootView.findViewById(R.id.vVideoLayout3);
            videoSurface3 = rootView.findViewById(R.id.vVideoSurface3);
            playState3 = rootView.findViewById(R.id.vPlayState3);
            videoLayoutUnit = rootView.findViewById(R.id.vVideoLayoutUnit);
            videoSurfaceUnit = rootView.findViewById(R.id.vVideoSurfaceUnit);
            playStateUnit = rootView.findViewById(R.id.vPlayStateUnit);
            alarmZone1 = rootView.findViewById(R.id.vAlarmZone1);
            alarmZone2 = rootView.findViewById(R.id.vAlarmZone2);
        }

    }
}
