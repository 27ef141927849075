/*
 * Coordinates a camera's multi-lens zoom between a saved zoom grade, the local player and the
 * device. handleFullTimeZoomEvent clamps a requested grade to 1..10, passes it to the zoom view
 * relative to the switch grade, and saves it. switchZoomSensorSync picks lens 0 or 1 from the
 * grade, then runs a local player switch and a remote lens command in an order that depends on
 * which lens the player already shows; switchZoomSensorAsync runs it on a background thread.
 * resumeZoomGrade puts the saved grade back onto a player binding, and setZoomGradeUi shows the
 * grade it returns. The grade and the multi-zoom info are shared through BizSpConfig, keyed by
 * device id.
 */
package zoom;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrLensZoom;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModMultiZoomInfo;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;
import com.pw.sdk.pwsdkmodel.param.player.ParamSwitchZoomGrade;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;

import com.un.componentax.utils.AppContext;

import java.util.Objects;
import java.util.concurrent.Callable;

public class FullTimeZoomDelegate {

    /**
     * Application context set once by the constructor; resumeZoomGradeByChannel reads and writes
     * the saved grade and zoom info through it.
     */
    public Context appContext;

    public FullTimeZoomDelegate(@NonNull Context context) {
        Objects.requireNonNull(context);

        String hash = Integer.toHexString(hashCode());
        Logger3.info("[FullTimeZoomDelegate]FullTimeZoomDelegate() context = [" + context + "], instance=@" + hash);
        // getApplicationContext gives the process-wide context, so the delegate never keeps the
        // passed Activity or View context alive.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Static and stateless: the caller supplies the zoom info instead of it being loaded here. A
     * null device, view or info returns early, leaving both the view and the saved grade
     * unchanged.
     */
    public static void handleFullTimeZoomEvent(ItrLensZoom itrLensZoom, int newZoomValue, PwDeviceBase device, PwModMultiZoomInfo devZoomInfo, int surfaceCode) {
        if (device == null) {
            Logger3.info("[FullTimeZoomDelegate]handleFullTimeZoomEvent() fail, dev is null. zoomValue = [" + newZoomValue
                    + "].");
            return;
        }

        if (itrLensZoom == null) {
            Logger3.info("[FullTimeZoomDelegate]handleFullTimeZoomEvent() fail, zoomView is null. zoomValue = [" + newZoomValue
                    + "].");
            return;
        }

        if (devZoomInfo == null) {
            Logger3.info("[FullTimeZoomDelegate]handleFullTimeZoomEvent() fail, devZoomInfo is null. zoomValue = [" + newZoomValue
                    + "].");
            return;
        }

        // Clamps the grade into 1..10, so 0 becomes 1 and 14 becomes 10 before anything is applied
        // or saved.
        if (newZoomValue < 1) {
            newZoomValue = 1;
        } else if (newZoomValue > 10) {
            newZoomValue = 10;
        }

        int limitZoomValue = newZoomValue;
        // Offset from the lens switch point: with a switch grade of 5, grade 7 gives 2 and grade 3
        // gives -2. ItrLensZoom receives this offset, not the absolute grade.
        int diffZoomValue = limitZoomValue - devZoomInfo.getSwitchGrade();
        Logger3.info("[FullTimeZoomDelegate][FocusZoomView]handleFullTimeZoomEvent , zoomValue: " + limitZoomValue
                + " devZoomInfo: " + devZoomInfo + " switchGradeDiff: " + diffZoomValue);

        // The cast requires the device to be a PwDevice; any other PwDeviceBase throws
        // ClassCastException here.
        int deviceLensType = ((PwDevice) device).getDeviceLensType();
        float targetZoomTimes = devZoomInfo.getZoomValueF();
        itrLensZoom.setScaleRate(deviceLensType, surfaceCode, diffZoomValue, targetZoomTimes, 0.0F, 0.0F);
        // Saves the clamped grade, which is what resumeZoomGradeByChannel later reads to restore
        // zoom.
        BizSpConfig.setUserDeviceFullTimeZoomGrade(AppContext.getAppContext(), device.getDeviceId(), limitZoomValue);
    }

    /**
     * Fire and forget: the result code is only logged, so callers cannot react to a failed switch.
     */
    public static void switchZoomSensorAsync(int deviceId, int surfaceCode, int zoomValue) {
        ThreadExecUtil.executeBackground("switchZoomSensor", new Runnable() {
            @Override
            public void run() {
                int result = switchZoomSensorSync(deviceId, surfaceCode, zoomValue);

                Logger3.info("[FullTimeZoomDelegate]switchZoomSensorAsync() result=[" + result + "], deviceId = ["
                        + deviceId + "], surfaceCode = [" + surfaceCode + "], zoomValue = [" + zoomValue + "]");
            }
        });
    }

    /**
     * Blocking; returns 0 on success, 1 when the device reports the lens switch unsupported, 2
     * when the lens type has no sensor mapping, and -1 for a missing device or zoom info, a failed
     * command, or an exception.
     */
    public static int switchZoomSensorSync(int deviceId, int surfaceCode, int zoomValue) {
        Log.i("FullTimeZoomDelegate", "switchZoomSensorSync() called with: deviceId = [" + deviceId + "], surfaceCode = ["
                + surfaceCode + "], zoomValue = [" + zoomValue + "]");
        PwDevice device;
        {
            device = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                Logger3.info("[FullTimeZoomDelegate]switchZoomSensorSync() fail, dev is null. zoomValue = [" + zoomValue
                        + "].");
                return -1;
            }
        }

        Context appContext = AppContext.getAppContext();
        PwModMultiZoomInfo zoomInfo;
        String mac;
        {
            // Zoom info is looked up in saved preferences first, then the SDK cache, then fetched
            // and the cache read again. Any value found is saved, so later calls and
            // resumeZoomGradeByChannel find it in preferences directly.
            zoomInfo = BizSpConfig.getDeviceMultiZoomInfo(appContext, deviceId);
            mac = device.getMac();
            if (zoomInfo == null) {
                zoomInfo = PwSdkManager.getInstance().getZoomCorrectionInfoFromCache(deviceId);
                if (zoomInfo == null) {
                    // The return value is ignored; the next line relies on this call having filled
                    // the cache.
                    PwSdkManager.getInstance().getZoomCorrectionInfo(deviceId);
                    zoomInfo = PwSdkManager.getInstance().getZoomCorrectionInfoFromCache(deviceId);
                }

                if (zoomInfo != null) {
                    BizSpConfig.setDeviceMultiZoomInfo(appContext, deviceId, zoomInfo);
                }
            }

            if (zoomInfo == null) {
                Logger3.warn("[FullTimeZoomDelegate]switchZoomSensorSync() fail. mac=[" + mac + "] zoomInfo = null.");
                return -1;
            }
        }
        final PwModMultiZoomInfo finalZoomInfo = zoomInfo;

        int switchGrade = finalZoomInfo.getSwitchGrade();
        // Grades at or above the switch grade use lens 1: with a switch grade of 5, grades 5..10
        // select lens 1 and 1..4 select lens 0.
        int newLensNo = zoomValue >= switchGrade ? 1 : 0;

        boolean runLocalZoom = false;
        {
            // runLocalZoom is true when the player's current channel-0 sensor is already on the
            // chosen side, both zero or both non-zero. For example, lens 1 with current sensor 3
            // runs the local switch first.
            int mediaLensNoRsp = PwSdk.PwModuleMedia.getPlaySensorId(deviceId, 0);
            if (newLensNo == 0 && mediaLensNoRsp == 0 || (newLensNo > 0 && mediaLensNoRsp > 0)) {
                runLocalZoom = true;
            }
        }

        {
            int finalNewLensNo = newLensNo;
            Callable<Integer> setLocalSensorExec = new Callable<Integer>() {
                @Override
                public Integer call() {
                    int lensType = device.getDeviceLensType();
                    int newSensorId = 0;
                    // Lens 0 always maps to sensor 0 whatever the lens type. Only lens 1 depends
                    // on the type, and these ids match the zoom surface codes used by
                    // resumeZoomGrade.
                    if (finalNewLensNo == 1) {
                        if (lensType == 7) {
                            newSensorId = 1;
                        } else if (lensType == 13) {
                            newSensorId = 2;
                        } else if (lensType == 11 || lensType == 12) {
                            newSensorId = 3;
                        } else {
                            Logger3.warn("[FullTimeZoomDelegate]switchZoomSensorSync zoom fail, dev=[" + deviceId
                                    + "] lensType = [" + lensType + "] not support.");
                            return 2;
                        }
                    }

                    // The ratio for the requested grade, while the switch ratio is the info's
                    // fixed zoom value.
                    float newZoomRatio = finalZoomInfo.getZoomRatio(zoomValue);
                    ParamSwitchZoomGrade param = new ParamSwitchZoomGrade();
                    param.setDeviceId(deviceId);
                    param.setChannelId(0);
                    param.setSurfaceCode(surfaceCode);
                    param.setNewZoomGrade(zoomValue);
                    param.setNewSensorId(newSensorId);
                    param.setSwitchRatio(finalZoomInfo.getZoomValueF());
                    param.setNewZoomLensNo(finalNewLensNo);
                    param.setNewZoomRatio(newZoomRatio);
                    param.setOffsetX(finalZoomInfo.getOffsetX());
                    param.setOffsetY(finalZoomInfo.getOffsetY());

                    PwSdk.PwModuleMedia.switchPlayZoomGrade(param);
                    // The grade is saved only here, after the local switch is issued; a remote
                    // command alone saves nothing.
                    BizSpConfig.setUserDeviceFullTimeZoomGrade(appContext, deviceId, zoomValue);
                    return 0;
                }
            };

            Callable<Integer> setRemoteZoomSensor = new Callable<Integer>() {
                @Override
                public Integer call() {
                    // Asks the device to switch to the chosen lens; returns 0 on success, 1 if the
                    // response is unsupported, -1 otherwise.
                    ResponseObject response = PwSdkManager.getInstance().setIpcSwitchZoomSensor(device.getDeviceId(), finalNewLensNo);
                    boolean success = ResponseBase.isResponseSuccess(response);
                    if (success) {
                        Logger3.info("[FullTimeZoomDelegate]switchZoomSensorSync() to=[" + finalNewLensNo + "], mac=[" + mac
                                + "] response = [" + response + "].");
                        return 0;
                    }

                    if (ResponseBase.isResponseUnSupport(response)) {
                        Logger3.warn("[FullTimeZoomDelegate]switchZoomSensorSync() not support. mac=[" + mac
                                + "] response = [" + response + "].");
                        return 1;
                    }

                    Logger3.warn("[FullTimeZoomDelegate]switchZoomSensorSync() fail, mac=[" + mac + "] response = ["
                            + response + "].");
                    return -1;
                }
            };

            try {
                // When the player already matches, the local switch runs first and the remote
                // command is sent regardless of the local result. The value returned is the remote
                // command's code; the local result only appears in the log.
                if (runLocalZoom) {
                    Integer runAmin = setLocalSensorExec.call();
                    Integer sendCommand = setRemoteZoomSensor.call();
                    Logger3.info("[FullTimeZoomDelegate]switchZoomSensorSync() deviceId = [" + deviceId
                            + "], zoomValue = [" + zoomValue + "], runAmin=[" + runAmin + "], sendCommand=[" + sendCommand + "].");
                    if (sendCommand != null) {
                        return sendCommand;
                    }

                    if (runAmin != null) {
                        return runAmin;
                    }

                    return -1;
                }

                // Otherwise the device must switch first, and the local player follows only when
                // that returns 0. An unsupported or failed command returns -1 with the player and
                // the saved grade untouched.
                Integer sendCommand = setRemoteZoomSensor.call();
                Logger3.info("[FullTimeZoomDelegate]switchZoomSensorSync() deviceId = [" + deviceId
                        + "], zoomValue = [" + zoomValue + "], sendCommand=[" + sendCommand + "].");
                if (sendCommand != null && sendCommand == 0) {
                    Integer runLocalSuc = setLocalSensorExec.call();
                    Logger3.info("[FullTimeZoomDelegate]switchZoomSensorSync() deviceId = [" + deviceId
                            + "], zoomValue = [" + zoomValue + "], runAmin=[" + runLocalSuc + "].");
                    if (runLocalSuc != null) {
                        return runLocalSuc;
                    }

                }

                return -1;
            } catch (Exception e) {
                Logger3.error("[FullTimeZoomDelegate]switchZoomSensorSync() deviceId = [" + deviceId + "], zoomValue = ["
                        + zoomValue + "] err.", e);
            }
            return -1;
        }
    }

    /**
     * Maps the lens type to a zoom surface code on channel 0: types 11 and 12 use 3, type 13 uses
     * 2. Every other type, including 7, which switchZoomSensorSync does support, returns -1 and
     * leaves the player unchanged.
     */
    public int resumeZoomGrade(PwDeviceBase device, PwSdkPlayerBind playerBind) {
        if (device == null) {
            Logger3.info("[FullTimeZoomDelegate]resumeZoomGrade() fail, device is null.");
            return -1;
        }

        String uuid = device.getMac();
        if (playerBind == null) {
            Logger3.info("[FullTimeZoomDelegate]resumeZoomGrade() fail, playerBind = [" + playerBind + "] is null, dev=["
                    + uuid + "].");
            return -1;
        }

        int lensType = ((PwDevice) device).getDeviceLensType();
        if (lensType == 11 || lensType == 12) {
            return resumeZoomGradeByChannel(device, playerBind, 0, 3);
        }


        if (lensType == 13) {
            return resumeZoomGradeByChannel(device, playerBind, 0, 2);
        }

        Logger3.info("[FullTimeZoomDelegate]resumeZoomGrade() fail, lensType=[" + lensType
                + "] not support. uuid=[" + uuid + "].");
        return -1;
    }

    /**
     * Returns the grade the UI should show after restoring zoom, or 0 or -1 when nothing can be
     * shown. Index 0 of zoomSensorIds is compared as the wide-lens sensor id (0 from
     * resumeZoomGrade), and index 1 is the zoom lens's surface code.
     */
    public final int resumeZoomGradeByChannel(@NonNull PwDeviceBase device, @NonNull PwSdkPlayerBind playerBind
            , int channelId, int zoomSurfaceCode) {
        int deviceId = device.getDeviceId();
        String uuid = device.getMac();
        int[] zoomSensorIds = new int[]{channelId, zoomSurfaceCode};
        final String tag = "FullTimeZoomDelegate";

        // The play type decides below whether the binding may be rebound to another sensor; only
        // type 11 allows it.
        int playMode = PwPlayManager.getInstance().getPlayType(deviceId);
        int zoomSensorId = PwSdk.PwModuleMedia.getPlaySensorId(deviceId, channelId);

        int zoomGrade = BizSpConfig.getUserDeviceFullTimeZoomGrade(appContext, deviceId);
        PwModMultiZoomInfo zoomInfo = BizSpConfig.getDeviceMultiZoomInfo(appContext, deviceId);
        if (zoomInfo == null) {
            Logger3.info("[FullTimeZoomDelegate]resumeZoomGradeByChannel() fail, zoomInfo is null. uuid = [" + uuid + "]");
            return -1;
        }

        int switchGrade = zoomInfo.getSwitchGrade();
        // With no saved grade, the player is left untouched and the grade is reported from the
        // current sensor: the switch grade on the zoom sensor, 1 on the wide sensor, and 0 for any
        // other sensor.
        if (zoomGrade <= 0) {
            if (zoomSensorId == zoomSensorIds[1]) {
                Logger3.debug("[%s]resumeZoomGradeByChannel() suc, channelId:%d, zoomSensorId:%d, switchGrade:%d"
                        , tag, channelId, zoomSensorId, switchGrade);
                return switchGrade;
            } else if (zoomSensorId == zoomSensorIds[0]) {
                Logger3.debug("[%s]resumeZoomGradeByChannel() suc, channelId:%d, zoomSensorId:%d, return 1", tag, channelId, zoomSensorId);
                return 1;
            }

            Logger3.info("[FullTimeZoomDelegate]resumeZoomGradeByChannel() cancel, zoomGrade <= 0. uuid = [" + uuid
                    + "], zoomGrade=[" + zoomGrade + "].");
            return 0;
        }

        // Ratio for the saved grade, used by every branch below that applies zoom.
        float zoomTimes = zoomInfo.getZoomRatio(zoomGrade);
        //当前传感器ID为0，缩放等级小于switchGrade时
        if (zoomSensorId == zoomSensorIds[0] && zoomGrade < switchGrade) {
            playerBind.setZoomTimes(zoomTimes);
            Logger3.info("[FullTimeZoomDelegate]resumeZoomGradeByChannel() suc, radio=[" + zoomTimes + "]. uuid = ["
                    + uuid + "], zoomGrade=[" + zoomGrade + "], sensorId=[" + zoomSensorId + "].");
            return zoomGrade;
        }

        //当前传感器ID不为0，要设置的缩放参数是非0缩放的参数时
        if (zoomSensorId == zoomSensorIds[1] && zoomGrade >= switchGrade) {
            playerBind.setZoomTimes(zoomTimes);
            Logger3.info("[FullTimeZoomDelegate]resumeZoomGradeByChannel() suc, radio=[" + zoomTimes + "]. uuid = ["
                    + uuid + "], zoomGrade=[" + zoomGrade + "], sensorId=[" + zoomSensorId + "].");
            return zoomGrade;
        }

        // Sensor and grade disagree; in play type 11 the binding is moved to the sensor that
        // matches the grade before the ratio is applied.
        if (playMode == 11) {
            //重新绑定传感器ID
            if (zoomGrade < switchGrade) {
                playerBind.bindDevice(deviceId, zoomSensorIds[0]);
                playerBind.setZoomTimes(zoomTimes);
            } else {
                playerBind.bindDevice(deviceId, zoomSensorIds[1]);
                playerBind.setZoomTimes(zoomTimes);
            }
            Logger3.info("[FullTimeZoomDelegate]resumeZoomGradeByChannel() suc, radio=[" + zoomTimes + "]. uuid = ["
                    + uuid + "], zoomGrade=[" + zoomGrade + "], switchGrade=[" + switchGrade + "].");
            return zoomGrade;
        }

        //当前传感器ID为0，但大于switchGrade，无需缩放
        if (zoomSensorId == zoomSensorIds[0]) {
            // In other play types the sensor cannot be rebound, so zoom is reset and the saved
            // grade becomes the first grade of the current lens. For example, saved grade 7 on
            // sensor 0 is reset, saves 1, and returns 1.
            playerBind.resetZoom();
            BizSpConfig.setUserDeviceFullTimeZoomGrade(appContext, deviceId, 1);
            Logger3.info("[FullTimeZoomDelegate]resumeZoomGradeByChannel() resetZoom to [1]. uuid = [" + uuid
                    + "], zoomGrade=[" + zoomGrade + "], sensorId=[" + zoomSensorId + "].");
            return 1;
        } else if (zoomSensorId == zoomSensorIds[1]) {
            playerBind.resetZoom();
            BizSpConfig.setUserDeviceFullTimeZoomGrade(appContext, deviceId, switchGrade);
            Logger3.info("[FullTimeZoomDelegate]resumeZoomGradeByChannel() resetZoom to [" + switchGrade + "]. uuid = ["
                    + uuid + "], zoomGrade=[" + zoomGrade + "], sensorId=[" + zoomSensorId + "].");
            return switchGrade;
        }

        // A current sensor matching neither id changes nothing and returns -1.
        return -1;
    }

    public void setZoomGradeUi(FocusZoomView zoomView, TextView zoomTipView, int zoomGrade) {
        // Also absorbs the 0 and -1 results of resumeZoomGradeByChannel, leaving the UI
        // unchanged.
        if (zoomGrade <= 0) {
            Logger3.info("[FullTimeZoomDelegate]setZoomGradeUi() fail, zoomValue <= 0. zoomView = [" + zoomView
                    + "], zoomTipView = [" + zoomTipView + "], zoomValue = [" + zoomGrade + "]");
            return;
        }

        if (zoomView != null) {
            // The view gets the raw grade, while the tip text shows it converted by
            // toDisplayZoomValue with an "x" suffix.
            zoomView.setZoomValue(zoomGrade);
        }

        if (zoomTipView != null) {
            zoomTipView.setText(PwMultiLensZoom.toDisplayZoomValue(zoomGrade) + "x");
        }
    }
}
