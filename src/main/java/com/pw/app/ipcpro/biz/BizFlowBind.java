/*
 * Runs the device setup that follows a successful bind, sends the stored bind-failure log, and
 * writes the default motion-detection level. doAfterBind clears two per-device preference entries,
 * then starts three background tasks that run independently of one another. The first pushes
 * defaults to the device in turn: timezone, stream encryption, cloud order sync, volume, motion
 * level, record parameters and app bind info. The second only stores a future time for a gun-ball
 * linkage dialog. The third records the bind time, closes the progress modal that doAfterBind
 * opened with postShow, and hands the device id to the OnResult listener. uploadBindFailLog clears
 * the stored log before posting it and puts it back whenever the upload fails.
 */
package com.pw.app.ipcpro.biz;

import threading.ThreadExecUtil;

import app.datetime.CalendarUtils;

import app.log.LogUtil;

import app.log2.Logger3;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.calviza.util.callback.ICallback;
import app.check.ObjectUtil;
import app.datetime.DateFormatUtils;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.net.PwHttpClient;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceFeatures;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.bind.PwBindUtil;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo;
import com.pw.sdk.pwsdkmodel.param.bind.ParamAppBindInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import java.util.Locale;
import java.util.TimeZone;


/**
 * Holds only static methods and nested interfaces, with no instance state.
 */
public class BizFlowBind {

    public interface IBindSuccessGuide {

        void bindSuccessGuide(FragmentActivity activity, int deviceId);

    }


    /**
     * 设置 默认 移动侦测 灵敏度
     */
    public static boolean setDefaultAlarmLevel(int deviceId) {
        // True means either the level was written or the device is low power and nothing was
        // written, so callers cannot tell these two cases apart.
        boolean isResultOk = BizFlowBind.applyAlarmLevel(deviceId);
        return isResultOk;
    }

    /**
     * Called from the DialogRename task only when the activity is not finishing and no fragment
     * tagged DialogRename exists.
     */
    public interface OnResult {
        void onBindResult(int deviceId);
    }

    /**
     * The statements outside the three runnables execute on the caller's thread. Each runnable is
     * submitted separately, so their relative order is not fixed, and saveBindTimestamp and
     * freshDeviceFeatures run before any of them finishes.
     */
    public static void doAfterBind(@NonNull FragmentActivity ac, final int deviceId, OnResult listener) {

        final Application app = ac.getApplication();

        int userId = AppClient.getInstance().getUserId();
        // The bind-select-country flag is reset per user, while the zoom grade removal below is
        // keyed by device.
        BizSpConfig.setBindSelectCountry(app, userId, false);

        BizSpConfig.removeUserDeviceFullTimeZoomGrade(app, deviceId);


        ThreadExecUtil.executeBackground("doAfterBind--->deviceInit", new Runnable() {
            @Override
            public void run() {

                try {
                    // The device gets 3 s before the first command; an interrupt only prints the
                    // trace and setup continues.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The default zone's display name in Locale.ROOT is looked up in
                // ConstantSupportTimezone; a negative number means no match, and then only the
                // timezone step is skipped.
                String timezoneName = TimeZone.getDefault().getDisplayName(Locale.ROOT);
                int tmNo = ConstantSupportTimezone.getTimezoneNumber(timezoneName);
                if (tmNo < 0) {
                    Logger3.verboseFormat("Timezone sync fail,unknown timezone=%s", timezoneName);
                } else {
                    // Retry pattern used throughout this task: at most three attempts 50 ms apart,
                    // stopping at the first success; after three failures the task moves on
                    // without reporting it.
                    for (int i = 0; i < 3; i++) {
                        boolean set = PwSdk.PwModuleDevice.setTimeZoneNo(deviceId, tmNo);
                        if (set) {
                            break;
                        }
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                for (int i = 0; i < 3; i++) {
                    boolean set = PwSdk.PwModuleDevice.setStrmEncryptDefault(deviceId);
                    if (set) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }



                for (int i = 0; i < 3; i++) {
                    boolean set = PwSdkManager.getInstance().syncCloudOrder(deviceId);
                    if (set) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }


                // The repo cache is checked first, then DeviceManager's data source; te can still
                // be null, and the steps below check for that.
                PwDeviceBase te = DataRepoDevice.getInstance().getDevice(deviceId);
                if (te == null) {
                    te = DeviceManager.getDataSource().getDevice(deviceId);
                }


                if (te != null) {
                    // Current volume info is read first so that fields not set here are written
                    // back with the values the device reported.
                    if (te.isVer() || te.isQuanZhi()) {

                        ResponseObject vi = PwSdk.PwModuleDevice.getVolumeAndStateLed(deviceId);
                        if (vi.isSuc()) {
                            PwModDevVolInfo pwModDevVolInfo = null;
                            try {
                                // A failed cast leaves the info null, which skips the write.
                                pwModDevVolInfo = (PwModDevVolInfo) vi.getResponseObject0();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (pwModDevVolInfo != null) {
                                // isVer is tested first, so a device with both flags gets talk and
                                // mic at 40; an isQuanZhi-only device gets mic 35 and keeps its
                                // talk volume.
                                if (te.isVer()) {
                                    pwModDevVolInfo.setVolTalk(40);
                                    pwModDevVolInfo.setVolMic(40);
                                    Logger3.verboseFormat("%s:setVolumeInfo value=40", "BizFlowBind");
                                } else if (te.isQuanZhi()) {
                                    pwModDevVolInfo.setVolMic(35);
                                    Logger3.verboseFormat("%s:setVolumeInfo value=35", "BizFlowBind");
                                }
                                PwSdk.PwModuleDevice.setVolumeInfo(deviceId, pwModDevVolInfo);
                            }
                        }
                    }
                }
                // A low-power device returns true from applyAlarmLevel, so this loop ends on its
                // first pass.
                for (int i = 0; i < 3; i++) {

                    boolean set = BizFlowBind.setDefaultAlarmLevel(deviceId);
                    Logger3.verboseFormat("%s:setDefaultAlarmLevel(%b),try=%d", "BizFlowBind", set, i);
                    if (set) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }


                // Both calls run once each and their results are not checked.
                PwSdkManager.getInstance().getDeviceWifiInfoFromServer(deviceId);
                PwSdk.PwModuleDevice.updateDeviceNetTypeAddress(deviceId);


                // id2 starts at 200, so a null te never breaks the loop and all three passes log
                // pwDevice = null. Low-power devices and firmware below 5.30.76 set 0 and stop at
                // once, while any nonzero setRecordParam result is retried.
                for (int i = 0; i < 3; i++) {


                    int id2 = 200;

                    if (te != null) {
                        if (!te.isLowPower()) {
                            String currFirmwareVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                            if (BizFirmware.isGeFirmwareVersion(currFirmwareVer, "5.30.76")) {
                                int userId = AppClient.getInstance().getUserId();
                                // The last argument is 1 when the connected server code,
                                // uppercased, equals SH and 0 otherwise; the logs label these SD
                                // and HD.
                                if ("SH".equals(AppClient.getInstance().getSdkConnectedServerCode().toUpperCase())) {
                                    id2 = PwSdk.PwModuleMedia.setRecordParam(deviceId, userId, 0, 1);
                                    Logger3.info("Definition BindSuc setDevFirmwareVer SD result = " + id2 + " i = " + i);
                                } else {
                                    id2 = PwSdk.PwModuleMedia.setRecordParam(deviceId, userId, 0, 0);
                                    Logger3.info("Definition BindSuc setDevFirmwareVer HD result = " + id2 + " i = " + i);
                                }
                            } else {
                                Logger3.info("Definition BindSuc setDevFirmwareVer isNotSupportDefinition!");
                                id2 = 0;
                            }
                        } else {
                            Logger3.info("Definition BindSuc setDevFirmwareVer isLowPower!");
                            id2 = 0;
                        }
                    } else {
                        Logger3.info("Definition BindSuc setDevFirmwareVer pwDevice = null");
                    }

                    if (id2 == 0) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                }


                for (int i = 0; i < 3; i++) {


                    // The bind info is rebuilt on each attempt, so every retry carries a fresh UTC
                    // time and a re-read firmware version; uuid is the MAC, or an empty string
                    // when te is null.
                    ParamAppBindInfo bindInfo = new ParamAppBindInfo();
                    String userName = AppClient.getInstance().getUserServerName();
                    String countryCode = DataRepoCountryCode.getInstance().get();
                    String uuid = ObjectUtil.isNotNull(te) ? te.getMac() : "";
                    String firmWareVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);

                    long utcTMS = PwSdk.PwModuleSystem.getLongUtcTime();
                    // The OsType field is filled with the app version code.
                    int OsType = GlobalBuildConfig.getAppVersionCode();


                    Logger3.info("BizFlowBind ParamAppBindInfo userName = " + userName + " uuid = " + uuid + " countryCode = " + countryCode + " firmVersion = " + firmWareVer + " OsType = " + OsType + " UtcTime = " + utcTMS);

                    bindInfo.setCountryCode(countryCode);
                    bindInfo.setUuid(uuid);
                    bindInfo.setOsType(OsType);
                    bindInfo.setFirmwareVersion(firmWareVer);
                    bindInfo.setUserName(userName);
                    bindInfo.setBindTime(utcTMS);


                    boolean set = PwSdkManager.getInstance().putAppBindInfo(deviceId, bindInfo);
                    if (set) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                }


                // Runs once after all retries, with te passed even when it is null.
                if (BizFirmwareAbility.isSupportLocalMatch(te, PwSdkManager.getInstance().getDeviceFirmwarePureVersionWithCache(deviceId))) {
                    PwSdkManager.getInstance().getAutoLinkageCorrectParam(deviceId);

                }

            }
        });


        // Reads the device only from DeviceManager's data source and does not wait for the setup
        // task.
        ThreadExecUtil.executeBackground("CheckOpenGunBallLinkage", new Runnable() {
            @Override
            public void run() {
                Logger3.info("[BizFlowBind]CheckOpenGunBallLinkage thread run.");
                PwDeviceBase devInfo = DeviceManager.getDataSource().getDevice(deviceId);
                if (null == devInfo) {
                    Logger3.info("[BizFlowBind]CheckOpenGunBallLinkage dev info is null.");
                    return;
                }

                boolean getLinkage = devInfo.isLinkageDisabled(); //true：关闭联动
                boolean supGun = devInfo.isSupportGunBall();     // true：枪机产品

                // Continues only for a gun-ball device whose linkage is disabled.
                if (!supGun || !getLinkage) { //不是枪机或者联动没有关闭的情况下，弹窗取消。
                    return;
                }

                long currentTime = System.currentTimeMillis();
                Integer ability = 3;
                PwDevOrder orderInfo = PwSdkManager.getInstance().getDevOrderFromDDB(devInfo.getDeviceId());
                // An order that is valid for ability 3 at the current time means no dialog time is
                // stored.
                if (PwDevOrder.isAbilityOrderValid(ability, orderInfo, currentTime)) {
                    Logger3.info("[BizFlowBind]CheckOpenGunBallLinkage dev=[" + deviceId + "], order vaild dialog cancel.");
                    return;
                }

                // 10 * 60 * 1000 = 600000 ms ahead of now; this task only saves the time and shows
                // no dialog.
                long showTime = System.currentTimeMillis() + 10 * 60 * 1000L; //10分钟后
                BizSpConfig.setOpenGunBallLinkageDialogShowTime(app, deviceId, showTime);
                String time = DateFormatUtils.formatDateTime(showTime);
                Logger3.info("[BizFlowBind]CheckOpenGunBallLinkage dev=[" + deviceId + "] order invalid dialog time=[" + time + "].");
            }
        });

        // The DialogRename task closes this modal with postClose before it calls the listener.
        DialogProgressModal.getInstance().postShow(ac);

        ThreadExecUtil.executeBackground("DialogRename", new Runnable() {
            @Override
            public void run() {

                long nowMillis = System.currentTimeMillis();
                // The stored bind time is wall-clock millis, separate from the device UTC time
                // sent in the bind info.
                DeviceManager.getDataSource().setDeviceBindTime(deviceId, nowMillis);
                String timeText = DateFormatUtils.formatDateTime(nowMillis);
                Logger3.info("doAfterBind--->bind time =" + timeText);

                int userId = AppClient.getInstance().getUserId();
                String userServerCode = AppClient.getInstance().getLoginServerCode();
                long userRightAbsLastModifyTime = BizSpConfig.getUserRightAbsLastModifyTime(app, userServerCode, userId);
                // Queues a firmware update check that carries the user's last rights-modify time,
                // read under the login server code and user id.
                DataRepoDeviceUpgrade.getInstance().addBindFwUpdateCheck(deviceId, userRightAbsLastModifyTime);


                // Closed before the 4G switch and the finishing check, so it is dismissed even
                // when the listener is never called.
                DialogProgressModal.getInstance().postClose();


                Logger3.info("doAfterBind--->DialogRename.newInstance()");
                PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
                if (ObjectUtil.isNotNull(device)) {
                    if (device.isSupport4g()) {

                        // The switch result is only logged.
                        boolean result = DataRepoDevice.getInstance().switch4GMgr(device.getManageServerIp());
                        Logger3.verboseFormat("4g 设备设备 切换 4g mgr 连接状态=====%b", result);

                    }
                }


                // A finishing activity ends the task here, so the listener, online refresh and
                // upload are skipped.
                if (ac.isFinishing()) {
                    return;
                }

                FragmentManager supportFragmentManager = ac.getSupportFragmentManager();

                // An existing DialogRename fragment also ends the task without calling the
                // listener.
                Fragment f = supportFragmentManager.findFragmentByTag("DialogRename");

                if (f != null) {

                    Logger3.info("doAfterBind--->DialogRename is showing");
                    return;
                }

                // The listener is called inside this runnable, on whatever thread ThreadExecUtil
                // uses. The online refresh and upload happen only when a listener was passed and
                // the repo returned a device.
                if (listener != null) {
                    listener.onBindResult(deviceId);
                    if (device!=null) {
                        DataRepoDevice.getInstance().refreshDeviceOnlineState(device.getDeviceId(), true);
                        PwBindUtil.bindDevSucUploadInfo(device);
                    }
                }


            }
        });

        // Runs right after the tasks are submitted, on the caller's thread.
        saveBindTimestamp(ac,deviceId);

        DataRepoDeviceFeatures.freshDeviceFeatures(deviceId);
    }

    /**
     * Returns false when the repo has no device or the read fails. It returns true without writing
     * for a low-power device. Otherwise it reads the combined alarm state (PIR devices) or the
     * normal one, sets the motion level, and writes the state back with the matching setter, whose
     * result it returns.
     */
    public static boolean applyAlarmLevel(int deviceId) {
        DataRepoDevice repoDeviceAbility = DataRepoDevice.getInstance();
        PwDeviceBase pwDevice = repoDeviceAbility.getDevice(deviceId);
        if (ObjectUtil.isNull(pwDevice)) {
            Logger3.info("BizFlowBind: device  is null");
            return false;
        }
        if (pwDevice.isLowPower()) {
            Logger3.info("BizFlowBind: lowPower device return true");
            return true;
        }

        ResponseObject responseObject;
        if (pwDevice.isSupportAlarmPir()) {
            responseObject = PwSdk.PwModuleDevice.getAlarmCombind(deviceId);
            Logger3.info("BizFlowBind: supportAlarmCplx device get");
        } else {
            responseObject = PwSdk.PwModuleDevice.getAlarmNormal(deviceId);
            Logger3.info("BizFlowBind: normal device get");
        }

        if (responseObject == null || !responseObject.isSuc()) {
            Logger3.info("BizFlowBind: responseObject fail");
            return false;
        }
        // The first response object is taken to be a PwModAlarmState; its motion entry is changed
        // in place and the whole state is written back.
        PwModAlarmState combind = (PwModAlarmState) responseObject.getResponseObject0();

        if (pwDevice.isLowPower()) {
            return true;
        }

        if (pwDevice.isSupportAlarmPir()) {
            // PIR devices get motion level 4 and others get 3.
            combind.getMotion().setAlarmLevel(4);
            boolean result = PwSdk.PwModuleDevice.setAlarmCombind(deviceId, combind);
            Logger3.info("BizFlowBind: setAlarmCombind result=" + result);
            return result;
        } else {
            combind.getMotion().setAlarmLevel(3);
            boolean result = PwSdk.PwModuleDevice.setAlarmNormal(deviceId, combind);
            Logger3.info("BizFlowBind: setAlarmNormal result=" + result);
            return result;
        }
    }

    /**
     * Stores the bind timestamp only when the U-plus pop flag is false. The flag is read per user
     * and device, but the timestamp is keyed by device alone.
     */
    public static void saveBindTimestamp(FragmentActivity ac, int deviceId) {

        int userId = AppClient.getInstance().getUserId();
        boolean spKeyDevUPlusPop = BizSpConfig.getSpKeyDevUPlusPop(ac, userId, deviceId);
        LogUtil.info("[BizFlowBind]setDevUPlusInfo deviceId=" + deviceId + ", pop=" + spKeyDevUPlusPop);
        if (!spKeyDevUPlusPop) {
            BizSpConfig.setSpKeyDevBindingTimestamp(ac, deviceId, System.currentTimeMillis());
        }
    }

    /**
     * Sends the stored bind-failure log as JSON to the customer-service gateway. Clearing it
     * before the request means a second call made while one is in flight finds null and returns;
     * handleFailure restores the log on any failure.
     */
    public static void uploadBindFailLog(@NonNull Context context) {

        final Context appContext = context.getApplicationContext();
        String sLog = BizSpConfig.getBindFailLog(appContext);
        // Null means there is no pending log.
        if (sLog == null)
            return;
        BizSpConfig.setBindFailLog(appContext, null);

        String serverCode = AppClient.getInstance().getLoginServerCode();
        // The gateway address comes from the login server code, followed by a fixed path.
        String url = AppClient.getInstance().getWebGatewayServerIp(serverCode) + "/gateway/customer-service/bussiness/tbindlog";

        // The stored string is sent unchanged as the request body, with the JSON media type.
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(PwHttpClient.getJsonMediaType(), sLog);
        Logger3.info("[BizFlowBind]uploadBindFailLog request: url = [" + url + "], body = [" + sLog + "]");

        final okhttp3.Request request = PwHttpClient.getPostRequest(url, requestBody);
        PwHttpClient.getInstance().enqueueRequestPost(request, new ICallback<okhttp3.Response>() {

            @Override
            public void onCallback(okhttp3.Response response, int responseCode, String message, Object extData) {
                String resp = PwHttpClient.getResponseStrBody(response);
                Logger3.info("[BizFlowBind]uploadBindFailLog response: url = [" + url + "], code = [" + responseCode + "], resp = [" + resp + "]");

                // A nonzero responseCode counts as failure before the body is parsed.
                if (responseCode != 0) {
                    handleFailure("response fail, code=" + responseCode);
                    return;
                }

                PwNetDataBase respData;
                try {
                    // A parse exception, a null result or isSuccess false all restore the log;
                    // only a successful result leaves it cleared.
                    respData = com.blankj.utilcode.util.GsonUtils.fromJson(resp, PwNetDataBase.class);
                } catch (Exception e) {
                    handleFailure("respData parse fail");
                    return;
                }
                if (respData == null) {
                    handleFailure("respData is null");
                    return;
                }

                if (!respData.isSuccess()) {
                    handleFailure("respData code=" + respData.code);
                    return;
                }

            }

            // Restores the pending log so the upload is retried later
            private void handleFailure(String reason) {
                BizSpConfig.setBindFailLog(appContext, sLog);
                Logger3.info("[BizFlowBind]uploadBindFailLog fail, reason=" + reason);
            }

        });

    }


}
