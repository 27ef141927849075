/*
 * Turns direction changes from a PtzControllerView into pan-tilt commands sent through PwSdk,
 * running each change on a background thread. Each direction sets deltaX and deltaY. Devices that
 * accept a stop get one move and later an explicit stop, while others get a Timer that repeats the
 * move as long as the control is touched. If release comes before any move was sent, a single move
 * carrying the touch duration goes out instead. The static directionData and exeCountData hold the
 * last direction and the move count and are shared by every instance; actionDoing is volatile
 * because the timer thread reads it.
 */
package com.pw.app.ipcpro.widget.play.playarea;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import app.check.ObjectUtil;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.widget.PtzControllerView;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzTouchDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceFunFeature;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Timer;
import java.util.TimerTask;

public class PtzTouchFunction implements PtzControllerView.OnDirectionTurnListener {

    /**
     * Fixed zoom used by getZoom when no ptzTouchDelegate is set. Only the first constructor
     * assigns it.
     */
    public int zoomLevel;
    /**云台id*/
    public int ptzId;
    @NonNull
    public PtzControllerView ptzControllerView;

    public PtzTouchDelegate ptzTouchDelegate;

    public PwSdkPlayerBind playerBind;
    /**
     * Mirrors ptzControllerView.isTouching(). ContinuousMoveTask reads it on the Timer thread to
     * skip ticks after release.
     */
    public volatile boolean actionDoing = false;
    public Timer stopTimer;
    /**
     * Moves sent for the current gesture, reloaded from exeCountData on each direction change.
     * Zero means no move has gone out yet.
     */
    public int exeCount = 0;
    public long eventStartTime = 0;

    /**
     * Static, so every instance shares the last direction. It filters out repeated directions in
     * onDirectionTurn.
     */
    public static final LiveDataSetDirect<Integer> directionData = new LiveDataSetDirect<>();

    /**
     * Static move count, read back into exeCount and cleared together with directionData after a
     * stop.
     */
    public static final LiveDataSetDirect<Integer> exeCountData = new LiveDataSetDirect<>();

    /**
     * Unit step of the current direction, written by setDirection and read by sendPtzMove.
     */
    public int deltaX, deltaY;

    /**
     * Fixed-zoom form: getZoom returns zoomLevel, or 1 if it is not positive.
     */
    public PtzTouchFunction(int zoomLevel, @NonNull PtzControllerView ptzControllerView, int ptzId, PwSdkPlayerBind playerBind) {
        this.ptzControllerView = ptzControllerView;
        this.zoomLevel = zoomLevel;
        this.ptzId = ptzId;
        this.playerBind = playerBind;
        Logger3.info("[PtzFunctionNewTouch]constructor - - ptzId=" + ptzControllerView.getPtzId() + " playerBind=" + playerBind);
    }

    /**
     * Delegate form: the zoom is asked of ptzTouchDelegate for each device and head on every move.
     */
    public PtzTouchFunction(PtzTouchDelegate ptzTouchDelegate, @NonNull PtzControllerView ptzControllerView, int ptzId, PwSdkPlayerBind playerBind) {
        this.ptzControllerView = ptzControllerView;
        this.ptzTouchDelegate = ptzTouchDelegate;
        this.ptzId = ptzId;
        this.playerBind = playerBind;
        Logger3.info("[PtzFunctionNewTouch]constructor - ptzId=" + ptzControllerView.getPtzId() + " playerBind=" + playerBind);
    }

    @Override
    public void onDirectionTurn(int direction) {
        ThreadExecUtil.executeBackground("PtzDirection", () ->
        {
            // A repeated direction is ignored until directionData is cleared, so only a change of
            // direction starts new work.
            if (directionData.getValue() == null || directionData.getValue() != direction) {
                directionData.postValue(direction);
                Logger3.info("[[PtzFunctionNewTouch]]onDirectionTurn() = [" + direction + "],thread=[" + Thread.currentThread().getName() + "].");
                // Values other than the four handled by setDirection leave deltaX and deltaY as
                // they were, so a later move reuses the previous direction.
                setDirection(direction);
                int sId = DataRepoPlay.getInstance().getSelectDeviceId();
                PwDeviceBase deviceBase = DataRepoDevice.getInstance().getDevice(sId);
                if (exeCountData.getValue() == null) {
                    exeCount = 0;
                } else {
                    exeCount = exeCountData.getValue();
                }
                Logger3.info("[PtzFunctionNewTouch] exeCount = " + exeCount);
                // A -1024 value starts no new move and goes straight to the release check below.
                if (direction != -1024) {
                    eventStartTime = ptzControllerView.getmEventStartTime();
                    actionDoing = ptzControllerView.isTouching();
                    // Any earlier repeating task is cancelled, so at most one Timer sends moves at
                    // a time.
                    if (stopTimer != null) {
                        stopTimer.cancel();
                    }
                    stopTimer = new Timer();
                    int time = 100;

                    // Vertical devices moving up/down repeat less often
                    if (ObjectUtil.isNotNull(deviceBase) && deviceBase.isVer() && deltaX == 0) {
                        time = 400;
                        Logger3.info("[PtzFunctionNewTouch] device is ver");
                    }

                    boolean defaultSupportStop = isSupportPtzStop(deviceBase);

                    boolean funCtrlStopShakeHead = PwSdkManager.getInstance().getDeviceFunFeatureFromCache(sId).isFunCtrlStopShakeHead();

                    boolean isSupportGunBall = deviceBase != null && deviceBase.isSupportGunBall();
                    Logger3.info("[PtzFunctionNewTouch] defaultSupportStop = " + defaultSupportStop + " isFunCtrlStopShakeHead = " + funCtrlStopShakeHead
                            + " isSupportGunBall = " + isSupportGunBall + " mEventStartTime = " + eventStartTime + " mActionDoing = " + actionDoing
                    );
                    // Devices with a stop get a single move, sent at once with duration 0 and
                    // isEnter true. exeCount then becomes 1, so release ends with a stop rather
                    // than a timed move.
                    if (isSupportGunBall || funCtrlStopShakeHead || defaultSupportStop) {
                        Logger3.info("[PtzFunctionNewTouch] device support Stop and send data");
                        sendPtzMove(sId, deviceBase, true, 0, true);
                        exeCount = 1;
                        exeCountData.postValue(exeCount);
                    } else {
                        Logger3.info("[PtzFunctionNewTouch] device no support stop");
                        // Without stop support the move repeats, first after time ms and then
                        // every time ms (for example every 100 ms), until the timer is cancelled.
                        stopTimer.schedule(new ContinuousMoveTask(this, sId, deviceBase), time, time);
                    }
                }
                // Read again after the move has started, so a touch that has already ended goes
                // straight to the release path.
                actionDoing = ptzControllerView.isTouching();

                Logger3.info("[PtzFunctionNewTouch] mActionDoing = " + actionDoing + " mEventStartTime = " + eventStartTime + " exeCount = " + exeCount);
                if (!actionDoing) {
                    if (stopTimer != null) {
                        stopTimer.cancel();
                        stopTimer = null;
                    }
                    int sId2 = DataRepoPlay.getInstance().getSelectDeviceId();
                    PwDeviceBase deviceBase2 = DataRepoDevice.getInstance().getDevice(sId);

                    // No move has been sent yet, as when release comes before the first timer
                    // tick. One move carrying the time since the touch began is sent, and then the
                    // direction is cleared.
                    if (exeCount == 0) {
                        if (eventStartTime != 0) {
                            sendPtzMove(sId2, deviceBase2, false,
                                    SystemClock.elapsedRealtime() - eventStartTime, false);
                            directionData.clear();
                        }
                    } else {
                        Logger3.info("[PtzFunctionNewTouch] stop direction = " + direction);

                        // A stop goes out only for the -1024 value, and sendPtzStop checks stop
                        // support again before sending.
                        if (direction == -1024) {
                            sendPtzStop(sId, deviceBase);
                            Logger3.info("[PtzFunctionNewTouch] device put Stop command");
                            directionData.clear();
                            exeCountData.clear();
                        }


                    }
                }
            }
        }
        );
    }

    /**
     * Timer tick for devices without stop support. Each tick sends one move carrying the time
     * since the touch began.
     */
    public static class ContinuousMoveTask extends TimerTask {
        public final PtzTouchFunction touchFunction;
        public final int deviceId;
        public final PwDeviceBase device;

        public ContinuousMoveTask(PtzTouchFunction touchFunction, int deviceId, PwDeviceBase device) {
            this.touchFunction = touchFunction;
            this.deviceId = deviceId;
            this.device = device;
        }

        @Override
        public void run() {
            // Ticks after release do nothing; the timer itself is cancelled on the release path.
            if (!isActionDoing(touchFunction)) return;

            long eventDuration = SystemClock.elapsedRealtime() - touchFunction.eventStartTime;
            touchFunction.exeCount++;
            getExeCountData().postValue(touchFunction.exeCount);
            // isEnter is true only on the first tick: exeCount goes from 0 to 1 on the first run
            // and to 2 on the second.
            touchFunction.sendPtzMove(deviceId, device, false, eventDuration,
                    touchFunction.exeCount == 1);
        }
    }

    public static boolean isActionDoing(PtzTouchFunction touchFunction) {
        return touchFunction.actionDoing;
    }

    public static LiveDataSetDirect getExeCountData() {
        return exeCountData;
    }

    /**
     * Prefers the delegate's zoom for this device and head. A non-positive result becomes 1, so a
     * zoom of 0 is sent as 1.
     */
    public int getZoom(int sId, int ptzId) {
        int zoom;
        if (ptzTouchDelegate != null) {
            zoom = ptzTouchDelegate.getZoomLevel(sId, ptzId);
        } else {
            zoom = zoomLevel;
        }
        return zoom > 0 ? zoom : 1;
    }

    /**
     * False for a null device. Otherwise BizFirmwareAbility decides, using the firmware version
     * cached in PwSdkManager.
     */
    public boolean isSupportPtzStop(PwDeviceBase deviceBase) {
        if (deviceBase == null) return false;

        int deviceId = deviceBase.getDeviceId();
        String firmwareVersion = PwSdkManager.getInstance()
                .getDeviceFirmwarePureVersionFromCache(deviceId);

        return BizFirmwareAbility.isSupportPtzStop(deviceBase, firmwareVersion);
    }

    public void sendPtzMove(int deviceId,
                            PwDeviceBase deviceBase,
                            boolean isSupportPtzStop,
                            long eventDuration,
                            boolean isEnter) {
        // For isVer() devices with deltaX 0, no PTZ command is sent. The player offset is set
        // instead: setDeltaY(-300) for deltaY -1 and 300 otherwise. Without a playerBind, nothing
        // happens.
        if (ObjectUtil.isNotNull(deviceBase) && deviceBase.isVer()) {
            if (deltaX == 0) {
                //上下
                int offset = deltaY == -1 ? 300 : -300;
                if (this.playerBind != null) {
                    playerBind.setDeltaX(0);
                    playerBind.setDeltaY(-offset);
                }
                Logger3.infoFormat("[PtzFunctionNewTouch]ptzMove - isVertical: %b, mx: %d", deviceBase.isVer(),
                        deltaX);
                return;
            }
        }
        // Commands take the head id from ptzControllerView.getPtzId(), not from the ptzId field.
        PwModGPoint point = new PwModGPoint(deltaX, deltaY);
        point.setSupportStop(isSupportPtzStop);
        point.setTouchDuration(eventDuration);
        point.setZoom(getZoom(deviceId, ptzControllerView.getPtzId()));
        boolean result = PwSdk.PwModuleDevice.ptzMove(deviceId, point, ptzControllerView.getPtzId(), isEnter);
        Logger3.info("[PtzFunctionNewTouch]ptzMove - deviceId = " + deviceId + ", ptzId = " + ptzControllerView.getPtzId() + ", result = " + result);
    }

    public void sendPtzStop(int deviceId, PwDeviceBase deviceBase) {
        PwDeviceFunFeature deviceFunFeature = PwSdkManager.getInstance().getDeviceFunFeatureFromCache(deviceId);

        // Sends only when the firmware check or the cached feature flag allows a stop.
        if (isSupportPtzStop(deviceBase) || deviceFunFeature.isFunCtrlStopShakeHead()) {
            boolean result = PwSdk.PwModuleDevice.ptzStop(deviceId, ptzControllerView.getPtzId());
            Logger3.info("[PtzFunctionNewTouch]ptzStop - deviceId = " + deviceId + ", ptzId = " + ptzControllerView.getPtzId() + ", result = " + result);
        }
    }

    public final void setDirection(int direction) {
        // 45 and 135 set deltaY to -1 and 1, and 270 and 90 set deltaX to -1 and 1, each with the
        // other axis 0.
        switch (direction) {
            case 45:
                deltaX = 0;
                deltaY = -1;
                break;
            case 135:
                deltaX = 0;
                deltaY = 1;
                break;
            case 270:
                deltaX = -1;
                deltaY = 0;
                break;
            case 90:
                deltaX = 1;
                deltaY = 0;
                break;
        }
    }
}
