package com.pw.sdk.android.ext.biz;

import app.log2.AppLog;

import com.calviza.lib_common_base.base.itf.OnStringResult;

import DeviceRepoAccess.DeviceCacheManager;

import region.RegionHelper;

import timeformat.TimeFormatter;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.bind.PwBindUtil;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import app.check.ObjectUtil;
import app.calviza.util.callback.ICallback;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceFeatures;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.uicompenent.DialogRename;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import com.pw.sdk.pwsdkmodel.param.bind.ParamAppBindInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 设备绑定业务流程
 *
 */
public class BizFlowBind {
    // 绑定后10分钟,弹出炮球联动弹框
    public static final long SHOW_OPEN_GUN_BALL_LINKAGE_DIALOG_DELAY = 10 * 60 * 1000L;

    private static final String TAG = "BizFlowBind";

    /**
     * Callback that receives the bound device id once the post-bind UI step ends. It runs
     * immediately when GlobalBuildConfig.device_use_enabled is set; otherwise it runs when the
     * rename dialog is cancelled or returns a result.
     */
    public interface OnResult {
        void onBindResult(int deviceId);
    }

    /**
     * Hook for showing a guide after a device has been added; implementations get the host
     * activity and the new device id.
     */
    public interface IBindSuccessGuide {
        /**
         * 添加成功后设备引导
         *
         * @param deviceId     设备id
         * @param activity     activity
         */
        void bindSuccessGuide(FragmentActivity activity, int deviceId);
    }

    /**
     * Starts three background tasks (device init, gun-ball linkage check, bind time and rename
     * dialog) and a feature refresh, then returns at once. The tasks share no ordering, so none
     * may depend on another's result. Init steps give up quietly after their retries and report
     * nothing to onResult.
     */
    public static void doAfterBind(final FragmentActivity activity, final int deviceId, final OnResult onResult) {
        Application application = activity.getApplication();
        // Resets the per-user "bind select country" flag and drops any stored full-time zoom grade
        // for this device id, so a rebound device starts from defaults.
        BizSpConfig.setBindSelectCountry(application, AppClient.getInstance().getUserId(), false);
        BizSpConfig.removeDeviceFullTimeZoomGrade(application, deviceId);
        ThreadExeUtil.execGlobal("doAfterBind--->deviceInit", new Runnable() {

            @Override
            public void run() {
                try {
                    // Gives the device 3 s before the first command after binding. An interrupt is
                    // only logged and the steps still run.
                    Thread.sleep(3000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                //尝试最大次数
                int maxTryCount;
                // 自动同步手机时区
                {
                    // Locale.ROOT keeps the lookup key independent of the phone language. A
                    // negative number means the name is not in the supported table, so the sync is
                    // skipped and logged.
                    final String timeZomeName = TimeZone.getDefault().getDisplayName(Locale.ROOT);
                    final int timeZomeNo = ConstantSupportTimezone.getTimezoneNumber(timeZomeName);
                    if (timeZomeNo >= 0) {
                        // Retry pattern used by every step below: up to 3 attempts, with a 50 ms
                        // sleep after each failure, including the last. The worst case adds 3 × 50
                        // = 150 ms on top of the call time.
                        maxTryCount = 3;
                        for (int i = 0; i < maxTryCount; i++) {
                            if (PwSdk.PwModuleDevice.setTimeZoneNo(deviceId, timeZomeNo)) {
                                break;
                            }
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        AppLog.logFormat("Timezone sync fail,unknown timezone=%s", timeZomeName);
                    }
                }

                // 设置摄像头码流加密
                maxTryCount = 3;
                {
                    for (int i = 0; i < maxTryCount; i++) {
                        if (PwSdk.PwModuleDevice.setStrmEncryptDefault(deviceId)) {
                            break;
                        }
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 同步云服务信息
                maxTryCount = 3;
                {
                    for (int i = 0; i < maxTryCount; i++) {
                        if (PwSdkManager.getInstance().syncCloudOrder(deviceId)) {
                            break;
                        }
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Prefers the cached device and falls back to the data source. It may still be
                // null; later steps either check for null or fall back to an empty MAC.
                PwDevice pwDevice = DeviceCacheManager.getInstance().getDevice(deviceId);
                if (pwDevice == null) {
                    pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
                }

                //同步设备音量
                if (pwDevice != null && (pwDevice.isVer() || pwDevice.isQuanZhi())) {
                    // Runs only for isVer or isQuanZhi devices. It reads the current settings
                    // first so the other fields are written back unchanged. Ver sets talk and mic
                    // to 40; QuanZhi sets only mic to 35. There is no retry, and if unpacking
                    // throws, the write is skipped.
                    ResponseObject<PwModDevVolInfo> responseObject = PwSdk.PwModuleDevice.getVolumeAndStateLed(deviceId);
                    if (responseObject.isSuc()) {
                        PwModDevVolInfo volumeInfo = null;
                        try {
                            volumeInfo = responseObject.getResponseObject0();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (volumeInfo != null) {
                            if (pwDevice.isVer()) {
                                volumeInfo.setVolTalk(40);
                                volumeInfo.setVolMic(40);
                                AppLog.logFormat("%s:setVolumeInfo value=40", TAG);
                            } else if (pwDevice.isQuanZhi()) {
                                volumeInfo.setVolMic(35);
                                AppLog.logFormat("%s:setVolumeInfo value=35", TAG);
                            }
                            PwSdk.PwModuleDevice.setVolumeInfo(deviceId, volumeInfo);
                        }
                    }
                }

                maxTryCount = 3;
                {
                    // The result is only logged. A null cached device counts as failure and is
                    // retried; a low-power device counts as success at once.
                    boolean alarmSetResult = false;
                    for (int i = 0; i < maxTryCount; i++) {
                        alarmSetResult = setDefaultAlarmLevel(deviceId);
                        AppLog.logFormat("%s:setDefaultAlarmLevel(%b),try=%d", TAG, alarmSetResult, i);
                        if (alarmSetResult) {
                            break;
                        }
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 同步网络信息
                maxTryCount = 3;
                {
                    for (int i = 0; i < maxTryCount; i++) {
                        // A non-null Wi-Fi info counts as success. The net type and IP update runs
                        // whether or not any attempt succeeded.
                        if (PwSdkManager.getInstance().getDeviceWifiInfoWithCache(deviceId) != null) {
                            break;
                        }
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    PwSdk.PwModuleDevice.updateDeviceNetTypeAddress(deviceId);
                }

                // 同步分辨率,默认分辨率根据服务器环境来设置
                maxTryCount = 3;
                {
                    // 0 means success. Low-power devices and firmware older than 5.30.76 leave the
                    // loop on the first pass without sending anything. With a null device, 200 is
                    // assigned, so all three passes only sleep.
                    int setDefinitionRst;
                    for (int i = 0; i < maxTryCount; i++) {
                        if (pwDevice != null) {
                            if (pwDevice.isLowPower()){  //低功耗设备判断
                                AppLog.log("Definition BindSuc setDevFirmwareVer isLowPower!");
                                break;
                            }
                            String firmwarePureVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                            if (BizFirmware.isGeFirmwareVersion(firmwarePureVersion, "5.30.76")) {
                                int userId = AppClient.getInstance().getUserId();
                                // Upper-casing makes "sh" match as well. The connected server code
                                // must not be null here. The SH server gets the last argument 1
                                // (logged as SD); every other server gets 0 (logged as HD).
                                String serverCode = AppClient.getInstance().getSdkConnectedServerCode().toUpperCase();
                                if ("SH".equals(serverCode)) {
                                    setDefinitionRst = PwSdk.PwModuleMedia.setRecordParam(deviceId, userId, 0, 1);
                                    AppLog.log("Definition BindSuc setDevFirmwareVer SD result = " + setDefinitionRst + " i = " + i);
                                } else {
                                    setDefinitionRst = PwSdk.PwModuleMedia.setRecordParam(deviceId, userId, 0, 0);
                                    AppLog.log("Definition BindSuc setDevFirmwareVer HD result = " + setDefinitionRst + " i = " + i);
                                }
                            } else {
                                setDefinitionRst = 0;
                                AppLog.log("Definition BindSuc setDevFirmwareVer isNotSupportDefinition!");
                                break;
                            }
                        } else {
                            setDefinitionRst = 200;
                            AppLog.log("Definition BindSuc setDevFirmwareVer pwDevice = null");
                        }

                        if (setDefinitionRst == 0) {
                            break;
                        }
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 设备绑定信息同步给服务器
                maxTryCount = 3;
                {
                    for (int i = 0; i < maxTryCount; i++) {

                        // Rebuilt on each attempt, so the bind time sent is the UTC time of that
                        // attempt. The uuid is the device MAC, or "" when no device was found.
                        ParamAppBindInfo info = new ParamAppBindInfo();
                        String userName = AppClient.getInstance().getUserServerName();
                        String countryCode = RegionHelper.getInstance().getCountryCode();
                        String mac = "";
                        if (ObjectUtil.isNotNull(pwDevice)) {
                            mac = pwDevice.getMac();
                        }
                        String firmVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                        long utcTime = PwSdk.PwModuleSystem.getLongUtcTime();
                        int OsType = GlobalBuildConfig.SDK_APP_CODE;

                        AppLog.log("BizFlowBind ParamAppBindInfo"
                                + " userName = " + userName
                                + " uuid = " + mac
                                + " countryCode = " + countryCode
                                + " firmVersion = " + firmVersion
                                + " OsType = " + OsType
                                + " UtcTime = " + utcTime
                        );

                        info.setCountryCode(countryCode);
                        info.setUuid(mac);
                        info.setOsType(OsType);
                        info.setFirmwareVersion(firmVersion);
                        info.setUserName(userName);
                        info.setBindTime(utcTime);

                        if (PwSdkManager.getInstance().putAppBindInfo(deviceId, info)) {
                            break;
                        }

                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 同步联动参数
                if (BizFirmwareAbility.isSupportLocalMatch(pwDevice, PwSdkManager.getInstance().getDeviceFirmwarePureVersionWithCache(deviceId))) {
                    // Fetched only when the device and its firmware version support local match.
                    PwSdkManager.getInstance().getAutoLinkageCorrectParam(deviceId);
                }
            }
        });



        // Runs in parallel with device init. It schedules the linkage dialog only for gun-ball
        // devices whose linkage is disabled and whose ability order 3 is not valid at the current
        // time.
        ThreadExeUtil.execGlobal("CheckOpenGunBallLinkage",new Runnable() {
            @Override
            public void run() {
                AppLog.log("[BizFlowBind]CheckOpenGunBallLinkage thread run.");
                PwDevice pwDevice = DeviceManager.getDataSource().getDevice(deviceId);
                if (pwDevice == null) {
                    AppLog.log("[BizFlowBind]CheckOpenGunBallLinkage dev info is null.");
                    return;
                }
                if(!pwDevice.isSupportGunBall() || !pwDevice.isLinkageDisabled()){
                    return;
                }
                List<PwDevOrder> orders = PwSdkManager.getInstance().getDevOrderSyncFromServer(pwDevice);
                boolean orderValid = PwDevOrder.isAbilityOrderValid(3, orders, System.currentTimeMillis());
                if(orderValid){
                    AppLog.log("[BizFlowBind]CheckOpenGunBallLinkage dev=["+deviceId+"], order vaild dialog cancel.");
                    return;
                }

                // Stores an absolute time 600 000 ms ahead. For example, binding at T ms stores T
                // + 600 000.
                long dialogTime = System.currentTimeMillis() + SHOW_OPEN_GUN_BALL_LINKAGE_DIALOG_DELAY;
                BizSpConfig.setOpenGunBallLinkageDialogTime(application,deviceId,dialogTime);

                String msg = TimeFormatter.format(dialogTime);

                AppLog.log("[BizFlowBind]CheckOpenGunBallLinkage dev=["+deviceId+"] order invalid dialog time=["+msg+"].");
            }
        });

        // Shown from the caller's thread and closed in the task below once the bind time and
        // firmware check are recorded. Closing comes before the activity checks, so the dialog is
        // dismissed even if the task returns early.
        DialogProgressModal.getInstance().postShow(activity);
        ThreadExeUtil.execGlobal("DialogRename", new Runnable() {
            @Override
            public void run() {

                // Local wall-clock milliseconds, unlike the server-side UTC time sent by the init
                // task.
                long bindTime = System.currentTimeMillis();
                DeviceManager.getDataSource().setDeviceBindTime(deviceId, bindTime);
                AppLog.log("doAfterBind--->bind time =" + TimeFormatter.format(bindTime));

                int userId = AppClient.getInstance().getUserId();
                String sdkServerCode = AppClient.getInstance().getLoginServerCode();
                long lastModifyTimeMs = BizSpConfig.getUserRightAbsLastModifyTime(application, sdkServerCode, userId);
                // The firmware check is keyed by the user-rights last-modify time stored for the
                // login server code and user.
                DataRepoDeviceUpgrade.getInstance().addBindFwUpdateCheck(deviceId, lastModifyTimeMs);

                DialogProgressModal.getInstance().postClose();

                AppLog.log("doAfterBind--->DialogRename.newInstance()");
                PwDevice pwDevice = DeviceCacheManager.getInstance().getDevice(deviceId);
                if (ObjectUtil.isNotNull(pwDevice) && pwDevice.isSupport4g()) {
                    AppLog.logFormat("4g 设备设备 切换 4g mgr 连接状态=====%b", DeviceCacheManager.getInstance().isMgrConnected(pwDevice.getManageServerIp()));
                }

                // Returning here, or on the next check, means onResult is never called for this
                // bind.
                if (activity.isFinishing()) {
                    return;
                }

                // Avoids stacking a second rename dialog when one is already attached under this
                // tag.
                if (activity.getSupportFragmentManager().findFragmentByTag("DialogRename") != null) {
                    AppLog.log("doAfterBind--->DialogRename is showing");
                    return;
                }
                DeviceCacheManager.getInstance().deviceStateHelper.refreshState();

                if (GlobalBuildConfig.device_use_enabled) {
                    // The online-state update and bind-info upload sit inside the callback check,
                    // so with a null onResult neither happens.
                    if (onResult != null) {
                        onResult.onBindResult(deviceId);
                        if (pwDevice != null) {
                            DeviceCacheManager.getInstance().updateOnlineState(pwDevice.getDeviceId(), true);
                            PwBindUtil.bindDevSucUploadInfo(pwDevice);
                        }
                    }
                } else {
                    DialogRename.newInstance().setOnCancelEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onResult != null) {
                                onResult.onBindResult(deviceId);
                                // Re-reads the cache when the dialog closes rather than reusing
                                // the earlier lookup. Cancel and result take the same steps.
                                PwDevice pwDevice = DeviceCacheManager.getInstance().getDevice(deviceId);
                                if (pwDevice != null) {
                                    DeviceCacheManager.getInstance().updateOnlineState(pwDevice.getDeviceId(), true);
                                    PwBindUtil.bindDevSucUploadInfo(pwDevice);
                                }
                            }
                        }
                    }).setOnResult(new OnStringResult() {
                        @Override
                        public void onResult(String value) {
                            if (onResult != null) {
                                onResult.onBindResult(deviceId);
                                PwDevice pwDevice = DeviceCacheManager.getInstance().getDevice(deviceId);
                                if (pwDevice != null) {
                                    DeviceCacheManager.getInstance().updateOnlineState(pwDevice.getDeviceId(), true);
                                    PwBindUtil.bindDevSucUploadInfo(pwDevice);
                                }
                                AppLog.log("after bind: refresh device online state finished");

                            }
                        }
                    }).postShow(activity);
                }

            }
        });

        // 请求设备功能标记
        DataRepoDeviceFeatures.freshDeviceFeatures(deviceId);

    }

    /**
     * 设置报警灵敏度--->> 敏感
     *
     * @param deviceId 设备ID
     * @return true:设置成功; false:设置失败
     */
    private static boolean setDefaultAlarmLevel(int deviceId) {
        // A missing cached device returns false, so the caller retries. Low-power devices return
        // true so no retry happens.
        PwDevice modDevice = DeviceCacheManager.getInstance().getDevice(deviceId);
        if (ObjectUtil.isNull(modDevice)) {
            AppLog.log(TAG + ": device  is null");
            return false;
        }
        //低功耗设备不需要下列操作
        if (modDevice.isLowPower()){
            AppLog.log(TAG + ": lowPower device return true");
            return true;
        }
        boolean result = true;
        ResponseObject<PwModAlarmState> responseObject;
        // PIR-capable devices use the combined alarm and get motion level 4; others use the normal
        // alarm and get level 3. A failed or null read returns false.
        if (modDevice.isSupportAlarmPir()) {
            responseObject = PwSdk.PwModuleDevice.getAlarmCombind(deviceId);
            AppLog.log(TAG + ": supportAlarmCplx device get");
        } else {
            responseObject = PwSdk.PwModuleDevice.getAlarmNormal(deviceId);
            AppLog.log(TAG + ": normal device get");
        }
        if (responseObject != null && responseObject.isSuc()) {
            PwModAlarmState modAlarmState = responseObject.getResponseObject0();
            if (!modDevice.isLowPower()) {
                if (modDevice.isSupportAlarmPir()) {
                    modAlarmState.getMotion().setAlarmLevel(4);
                    result = PwSdk.PwModuleDevice.setAlarmCombind(deviceId, modAlarmState);
                    AppLog.log(TAG + ": setAlarmCombind result=" + result);
                } else {
                    modAlarmState.getMotion().setAlarmLevel(3);
                    result = PwSdk.PwModuleDevice.setAlarmNormal(deviceId, modAlarmState);
                    AppLog.log(TAG + ": setAlarmNormal result=" + result);
                }
            }
        } else {
            result = false;
            AppLog.log(TAG + ": responseObject fail");
        }
        return result;
    }

    /**
     * 上传本地绑定失败日志
     * @param context 推荐application
     */
    public static void uploadBindFailLog(@NonNull Context context) {
        // The application context is captured by the async callback, so the caller's activity is
        // not held.
        Context appContext = context.getApplicationContext();
        String body = BizSpConfig.getBindFailLog(appContext);
        // Nothing stored means nothing to upload; no request is made.
        if (body == null) { // 本地没日志无需上传
            return;
        }
        // The stored log is cleared before sending so a second call does not upload it again. Any
        // failure below writes the same body back so a later call can retry it.
        BizSpConfig.setBindFailLog(appContext, null);

        String serverCode = AppClient.getInstance().getLoginServerCode();
        String url = AppClient.getInstance().getWebGatewayServerIp(serverCode)
                + "/customer-service/bussiness/tbindlog";

        RequestBody requestBody = RequestBody.create(PwHttpClient.getJsonMediaType(), body);
        AppLog.log("[BizFlowBind]uploadBindFailLog request: url = [" + url + "], body = [" + body + "]");
        Request request = PwHttpClient.getPostRequest(url, requestBody);

        PwHttpClient.getInstance().enqueueRequestPost(request, new ICallback<Response>() {
            @Override
            public void onCallback(Response response, int errCode, String errMsg, Object extra) {
                String respDataJson = PwHttpClient.getResponseStrBody(response);
                AppLog.log("[BizFlowBind]uploadBindFailLog response: url = [" + url + "], code = [" + errCode
                        + "], resp = [" + respDataJson + "]");

                // A non-zero transport code or a missing or unsuccessful body both restore the
                // log. Only a successful parsed response leaves it cleared.
                if (errCode != 0) {
                    onUploadFail("response fail, code=" + errCode);
                    return;
                }
                PwNetDataBase respData;
                try {
                    respData = GsonUtils.fromJson(respDataJson, PwNetDataBase.class);
                } catch (Exception e) {
                    onUploadFail("respData parse fail");
                    return;
                }
                if (respData == null) {
                    onUploadFail("respData is null");
                } else if (!respData.isSuccess()){
                    onUploadFail("respData code=" + respData.code);
                }
            }

            private void onUploadFail(String errMsg) {
                BizSpConfig.setBindFailLog(appContext, body);
                AppLog.log("[BizFlowBind]uploadBindFailLog fail, reason=" + errMsg);
            }
        });
    }
}
