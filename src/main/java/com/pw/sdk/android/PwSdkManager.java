/*
 * Singleton entry point for the app's device and account features. init() builds one DeviceService
 * and one AccountService; most public methods then check mInit and the service, delegate, log, and
 * return the result or null, false, 0 or -1. A second group calls PwNativeApi directly and often
 * retries a failed call once. The ...Data and ...ResultBool wrappers reduce a ResponseObject to
 * its payload or a boolean. Other methods parse JSON switches from the app common config. Some
 * results are also written into the DeviceManager data source and PwMkvSdkHelper, and the
 * ...FromCache methods read them back.
 */
package com.pw.sdk.android;

import app.device.FilePathUtil;
import app.log2.Logger3;
import threading.ThreadExecUtil;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.calviza.web.wisdomtree.entity.TAbilityEntity;
import com.calviza.lib_common_model.util.FormatUtil;
import com.pw.sdk.android.account.AccountService;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceService;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.jni.PicIndexData;
import com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModGuardInfo;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.param.device.ParamCloudDeleteTime;
import com.pw.sdk.pwsdkmodel.param.device.ParamShareDevice;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.pw.sdk.pwsdkmodel.protocoldelegate.PwProtocols;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import app.log.LogUtil;
import app.device.Md5Util;
import app.fileio.FileUtils2;
import app.convert.JsonUtil;
import app.datetime.CalendarUtils;
import com.google.gson.Gson;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.pwsdkmodel.constant.PwConstDdb;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.account.PwAccount2faInfo;
import com.pw.sdk.pwsdkmodel.param.sys.ParamAccount2faCom;
import com.pw.sdk.pwsdkmodel.param.sys.ParamFreeClientValidCheck;
import com.pw.sdk.pwsdkmodel.param.sys.ParamInit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONArray;
import org.json.JSONObject;
import androidx.annotation.IntRange;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.model.PwChannelScreenFlip;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModDetectZone;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.pw.sdk.pwsdkmodel.model.PwModLinkageTrace;
import com.pw.sdk.pwsdkmodel.model.PwServerCredential;
import app.convert.CollectUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.pwsdkmodel.model.PwDeviceFunFeature;
import com.pw.sdk.pwsdkmodel.model.PwDeviceListPack;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceTimeLapse;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModLogoWatermark;
import com.pw.sdk.pwsdkmodel.model.PwModLowPowerState;
import com.pw.sdk.pwsdkmodel.model.PwModNetCfg;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.pwsdkmodel.jni.IpcCloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.PwAutoUpdateInfo;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;
import com.pw.sdk.pwsdkmodel.model.night.PwModInfraredNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModNightVision;
import app.device.AppUtils;
import app.calviza.util.callback.ICallbackP1;
import app.calviza.web.wisdomtree.entity.PwModUserPartner;
import app.calviza.web.wisdomtree.entity.PwModUserPartnerList;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;
import com.pw.sdk.pwsdkmodel.jni.UpgradeConditionPack;
import com.pw.sdk.pwsdkmodel.model.PwModPtzGuard;
import com.pw.sdk.pwsdkmodel.model.PwModRecordParam;
import com.pw.sdk.pwsdkmodel.model.PwModRecordUploadState;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.pw.sdk.pwsdkmodel.model.night.PwModSmartNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import net.renladex.RetrofitManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.os.SystemClock;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonSyntaxException;
import com.pw.sdk.android.account.AccountServiceImpl;
import com.pw.sdk.android.device.DeviceServiceImpl;
import com.pw.sdk.android.device.request.PwDeviceRequest;
import com.pw.sdk.android.device.source.PwDeviceDataSource;
import com.pw.sdk.android.util.AppMenuConfigParseUtil;
import com.pw.sdk.android.util.commonutil.PwResponseUtil;
import com.pw.sdk.pwsdkmodel.jni.ClientVcmMsg;
import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwModMultiZoomInfo;
import com.pw.sdk.pwsdkmodel.model.night.PwModWhiteLightTime;
import com.pw.sdk.pwsdkmodel.param.bind.ParamAppBindInfo;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice;
import com.pw.sdk.pwsdkmodel.model.PwModChannelDetectZone;
import java.util.Arrays;
import com.pw.sdk.pwsdkmodel.jni.DevicePanoViewCtl;
import com.pw.sdk.pwsdkmodel.model.UserEnvInfo;
import com.pw.sdk.pwsdkmodel.param.sys.ParamUnbindThirdAccount;
import java.util.Calendar;

/**
 * 供 B端 使用的设备管理类，所有涉及到需要操作设备的类之间的关联需要通过这里来实现。
 *
 * Facade over the account and device services, the native API and app config. Most calls return
 * null until mInit is set, so callers must treat null as "not ready" as well as "failed".
 *
 * This is a facade over DeviceService, AccountService and the native API. Each public method
 * checks its own preconditions and returns null, 0 or -1 instead of throwing when they fail.
 *
 * Most getters here return null, or false for the boolean one, when mInit is false or
 * mDeviceService is unset. They log the reason rather than throw, so callers must read null as
 * "not available", not as an empty value.
 *
 *  使用Pw Sdk的类，封装过的
 *
 * Facade over the native API and the device and account services. Most calls first check mInit and
 * return null, false or -1 when it is unset, so callers must handle those values as "not ready"
 * and not as a real answer.
 *
 * Facade over the account and device services. Most calls return null or false until init() has
 * run, and again after release(); only a few skip the init check.
 *
 * A facade over DeviceService, AccountService and PwNativeApi. Entry points report failure with a
 * sentinel (null, false or -1) instead of throwing. Most require mInit and a non-null service.
 * setAlarmState, setAlarmVoice, setCameraVoice, setAllCloudOrderCacheExpired and
 * setDeviceAIDetectionToCache check only mDeviceService. setDefinition checks neither.
 *
 * Facade over the device and account services and the native API. Most calls first check mInit and
 * then mDeviceService, and on failure return null, false or -1 to match their return type, so
 * callers cannot tell a guard failure from a failed request.
 */
public class PwSdkManager implements PwProtocols {

    /**
     * Shared Logcat tag for logInfo and logError. Every line from this class carries the same tag,
     * and the "[PwSdkManager]" prefix added to the message tells its lines apart.
     */
    public static final String APP_LOG_TAG = "PwLog";
    private static final String TAG = "PwSdkManager";
    /**
     * Guards the check-and-set of mInit together with building and clearing the services in init()
     * and release(). Without it, two threads could each create a DeviceService and an
     * AccountService.
     */
    final private Object mObjLock = new Object();
    @SuppressLint("StaticFieldLeak")
    private volatile static PwSdkManager instance;
    /**
     * Application context stored by init(); it stays null until then. getNewFirmwareVersionInfo
     * tests it, and the file-path helpers, AppStorage and the device service receive it.
     */
    private Context mContext;
    /**
     * This is the gate checked by most methods. While it is false, they return false or null
     * without touching any service.
     * Most public methods return null, 0 or -1 while this is false. Some only check that
     * mDeviceService is present, and a few check nothing.
     * Holds the "initialised" state that gates nearly every query. While it is false those queries
     * return without touching the service or the native API.
     * init() 调用标记，值：true - 初始化已完成
     */
    private boolean mInit = false;

    /**
     * Assigned only in init() and never set back to null. release() only calls onCleared() on it,
     * so methods that test just this field and not mInit still delegate to it after release().
     */
    private DeviceService mDeviceService;
    /**
     * Assigned only in init(); supplies the user id and user server name that several device calls
     * need as arguments.
     */
    private AccountService mAccountService;


    /**
     * Double-checked locking. The unlocked null test keeps the common path free of the class lock,
     * and the second test inside the lock stops two racing threads from each constructing a
     * manager. The instance returned is not yet initialised: init() must run before most methods
     * return real results.
     */
    @NonNull
    public static PwSdkManager getInstance() {
        if (instance == null) {
            synchronized (PwSdkManager.class) {
                if (instance == null) {
                    instance = new PwSdkManager();
                }
            }
        }
        return instance;
    }


    /**
     * Private so that getInstance() is the only way to get a manager; the hex hash in the log lets
     * separate instances be told apart in logcat.
     */
    private PwSdkManager() {
        logInfo("new instance@" + Integer.toHexString(this.hashCode()) + ".");
    }

    // 是否打开调试标签。
    private static final boolean DEBUG = false;

    private void logInfo(String msg) {
        Log.i(APP_LOG_TAG, "[" + TAG + "]" + msg);
    }

    private void logError(String msg) {
        Log.e(APP_LOG_TAG, "[" + TAG + "]" + msg);
    }

    /**
     * The body is empty, so every logDebug call in this class produces no output. Only logInfo,
     * logError, Logger3 and LogUtil lines reach the log, which is why some methods use Logger3 for
     * steps that must stay visible.
     */
    private void logDebug(String msg) {
    }

    /**
     * V2 way of turning off device tracking; it is reached only from
     * asyncCheckAndCloseTrackOnHor10Dev when the firmware check selects the V2 API. It returns
     * false without any device call when not initialised or when no device service exists.
     */
    private boolean closeIpcTrackV2(int devId) {
        Logger3.info("[PwSdkManager]closeIpcTrackV2 dev=[" + devId + "].");
        if (!mInit) {
            Logger3.info("[PwSdkManager]closeIpcTrackV2 dev=[" + devId + "] not init.");
            return false;
        }

        // Copied into a local so that the null check and the call below use the same reference.
        // The same pattern recurs in many methods here.
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            Logger3.info("[PwSdkManager]closeIpcTrackV2 dev=[" + devId + "] deviceService is null.");
            return false;
        }
        boolean isSuc = deviceService.closeIpcTrackV2(devId);
        Logger3.info("[PwSdkManager]closeIpcTrackV2 dev=[" + devId + "] result:=[" + isSuc + "].");
        return isSuc;
    }

    /**
     * Does not contact the device. It builds an Update2MobileInvite with its boolean argument
     * fixed to true and feeds it into the native callback as event code 15, as though the native
     * layer had raised it. Returns true whenever the manager is initialised, so the result only
     * says that the event was dispatched.
     */
    public boolean addDeviceForceUpdateInfo(int devId, String latestVersion, int forceType, int showRedType) {
        logDebug("addDeviceForceUpdateInfo() dev = [" + devId + "], newVer = [" + latestVersion + "]" +
                ", type = [" + forceType + "], pullType = [" + showRedType + "]");
        if (!mInit) {
            logInfo("addDeviceForceUpdateInfo not init.");
            return false;
        }
        Update2MobileInvite invite = Update2MobileInvite.
                newInstance(devId, latestVersion, forceType, true, showRedType);
        PwSdk.getCbNative().onEvent(15, invite);
        return true;
    }

    /**
     * B端专用方法，添加个性守护
     *
     * @param devId     设备id
     * @param guardInfo 个性守护信息
     * @return ResponseObject 是否成功 {@link ResponseObject#isSuc()}
     */
    public ResponseObject addPtzGuard(int devId, @NonNull PwModGuardInfo guardInfo) {
        // Only mInit is checked. The request goes straight to the native API with the logged-in
        // user id from AppClient, so no DeviceService is needed.
        if (!mInit) return null;
        ResponseObject ret = PwNativeApi.nAddPtzGuard(AppClient.getInstance().getUserId(), devId, guardInfo);
        Logger3.info("PwSdkManager:[ptzGuard]addPtzGuard - deviceId: " + devId + ", responseObject: " + ret);
        return ret;
    }

    /**
     * Collapses the response to a boolean: a null response (not initialised or no native result)
     * and an unsuccessful one both become false.
     */
    public boolean addPtzGuardResultBool(int devId, @NonNull PwModGuardInfo guardInfo) {
        ResponseBase response = addPtzGuard(devId, guardInfo);
        return response != null && response.isSuc();
    }

    /**
     * 添加设备子账号。
     *
     * @param devId           设备Id
     * @param sDevShareParams 分享设备的参数
     * @return 响应结果
     */
    @Nullable
    public ResponseObject addShareAccount(int devId, ParamShareDevice sDevShareParams) {
        logDebug("[PwSdkManager]addShareAccount dev=[" + devId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]addShareAccount dev=[" + devId + "] not init.");
            return null;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]addShareAccount dev=[" + devId + "] deviceService is null.");
            return null;
        }
        // The account service must exist even though only the device service is called below; if
        // it is missing, the share is not attempted.
        AccountService accountService = mAccountService;
        if (accountService == null) {
            logInfo("[PwSdkManager]addShareAccount dev=[" + devId + "] accountService is null.");
            return null;
        }

        return deviceService.addShareAccount(devId, sDevShareParams);
    }

    /**
     * 后台检查设备固件能力，并关闭追踪开关
     */
    public void asyncCheckAndCloseTrackOnHor10Dev(final PwDeviceBase device) {
        // Checked before anything is scheduled, so the background task never runs without a
        // device.
        if (device == null) {
            Logger3.info("[PwSdkManager]asyncCheckAndCloseTrackOnHor10Dev - device is null.");
            return;
        }
        // The firmware lookup and the close request run on a background task named by the first
        // argument. This method returns at once and reports no result to its caller.
        ThreadExecUtil.executeBackground("CheckAndCloseTrackOnHor10Dev", new Runnable() {
            @Override
            public void run() {
                final int devId = device.getDeviceId();
                // Reads the cached pure firmware version. The value is null when the manager is
                // not initialised or nothing is cached, and that null is passed on to the
                // API-version check.
                String swV = PwSdkManager.this.getDeviceFirmwarePureVersionFromCache(devId);
                boolean isUseAp1V2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(device, swV);
                Logger3.info("[PwSdkManager]asyncCheckAndCloseTrackOnHor10Dev - isUseAp1V2： " + isUseAp1V2);
                // Firmware that supports the V2 alarm-track API gets closeIpcTrackV2, and all
                // other firmware gets the V1 closeIpcTrack. Both are reached through
                // getInstance(), the same singleton as this object.
                if (isUseAp1V2) {
                    // 走V2接口，关闭追踪
                    PwSdkManager.getInstance().closeIpcTrackV2(device.getDeviceId());
                } else {//V1关闭
                    PwSdkManager.getInstance().closeIpcTrack(device.getDeviceId());
                }
            }
        });
    }


    /**
     * 从缓存检查自动联动是否有效，未初始化或服务为空时返回null
     */
    public Boolean checkAutoLinkageValidFromCache(int devId) {
        logDebug("checkAutoLinkageValidFromCache called. dev=" + devId);
        if (!mInit) {
            logInfo("checkAutoLinkageValidFromCache not init.");
            return null;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("checkAutoLinkageValidFromCache DeviceManager is null.");
            return null;
        }
        // The Boolean comes from the device service unchanged, so null can mean either that the
        // service had no cached answer or, from the checks above, that the manager was not ready.
        Boolean isExist = deviceService.checkAutoLinkageValidFromCache(devId);
        logDebug("checkAutoLinkageValidFromCache dev=" + devId + ", result = " + isExist);
        return isExist;
    }

    /**
     * Has no mInit or null check. mDeviceService is assigned only in init(), so this needs init()
     * to have run first.
     */
    public void clearCacheForLogout() {
        mDeviceService.clearCacheForLogout();
    }

    public boolean clearDeviceListCache() {
        logDebug("cleanDeviceListCache() begin.");
        if (!mInit) {
            logInfo("cleanDeviceListCache fail, not init.");
            return false;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("cleanDeviceListCache fail, deviceService is null.");
            return false;
        }
        // Returns whatever the service reports; the false returned above for "not ready" looks the
        // same to the caller as a failed clear.
        boolean isSuc = deviceService.clearDeviceListCache();
        logDebug("cleanDeviceListCache() finish, return=[" + isSuc + "].");
        return isSuc;
    }

    public boolean clearDeviceTfIndexCache(int devId) {
        logDebug("clearDeviceTfIndexCache() dev =  [" + devId + "]");
        if (!mInit) {
            logInfo("clearDeviceTfIndexCache: (" + devId + ") not init.");
            return false;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("clearDeviceTfIndexCache: (" + devId + ") deviceService is null.");
            return false;
        }
        // Clears only this device's TF index cache in the device service. The result is logged at
        // info level, so it stays visible even though logDebug is silent.
        boolean ret = deviceService.clearTfIndexCache(devId);
        logInfo("clearDeviceTfIndexCache: (" + devId + ") return=[" + ret + "]");
        return ret;
    }

    public boolean closeGunBallLinkageAbility(int devId) {
        logDebug("[PwSdkManager]closeGunBallLinkageAbility dev=[" + devId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]closeGunBallLinkageAbility dev=[" + devId + "] not init.");
            return false;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]closeGunBallLinkageAbility dev=[" + devId + "] deviceService is null.");
            return false;
        }
        // Returns the service's boolean. The open counterpart is openGunBallLinkageAbility, which
        // logs its result through Logger3.
        boolean result = deviceService.closeGunBallLinkageAbility(devId);
        logDebug("[PwSdkManager]closeGunBallLinkageAbility() dev = [" + devId + "] ret=[" + result + "].");
        return result;
    }

    public boolean closeIpcTrack(int devId) {
        Logger3.info("[PwSdkManager]closeIpcTrack dev=[" + devId + "].");
        if (!mInit) {
            Logger3.info("[PwSdkManager]closeIpcTrack dev=[" + devId + "] not init.");
            return false;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            Logger3.info("[PwSdkManager]closeIpcTrack dev=[" + devId + "] deviceService is null.");
            return false;
        }
        // Public V1 counterpart of closeIpcTrackV2. Entry, guard failures and result all go
        // through Logger3, so the whole path shows in the logs.
        boolean isSuc = deviceService.closeIpcTrack(devId);
        Logger3.info("[PwSdkManager]closeIpcTrack dev=[" + devId + "] result:=[" + isSuc + "].");
        return isSuc;
    }

    /**
     * 删除个性守护
     *
     * @param indexId 守护索引，或 "all"
     * @return ResponseObject 是否成功 {@link ResponseObject#isSuc()}
     */
    public ResponseObject delPtzGuard(int devId, @NonNull String indexId) {
        // Like addPtzGuard, this checks only mInit and calls the native API with AppClient's user
        // id; indexId is forwarded unchanged.
        if (!mInit) return null;
        ResponseObject ret = PwNativeApi.nDelPtzGuard(AppClient.getInstance().getUserId(), devId, indexId);
        Logger3.info("PwSdkManager:[ptzGuard]delPtzGuard - deviceId: " + devId + ", responseObject: " + ret);
        return ret;
    }

    public boolean delPtzGuardAllResultBool(int devId) {
        // Deletes every guard by sending the literal index "all", which delPtzGuard forwards
        // unchanged to the native call.
        ResponseBase ret = delPtzGuard(devId, "all");
        return ret != null && ret.isSuc();
    }

    public boolean delPtzGuardResultBool(int devId, @NonNull String indexId) {
        // Returns false for a null response as well as for an unsuccessful one, so callers cannot
        // tell "not initialised" from a refused delete.
        ResponseBase ret = delPtzGuard(devId, indexId);
        return ret != null && ret.isSuc();
    }

    /**
     * 立即删除云视频
     */
    public boolean deleteCloudVideo(int devId, ParamCloudDeleteTime sDevDeleteTime) {
        logDebug("[PwSdkManager]deleteCloudVideo dev=[" + devId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]deleteCloudVideo dev=[" + devId + "] not init.");
            return false;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]deleteCloudVideo dev=[" + devId + "] deviceService is null.");
            return false;
        }
        // Deleting maps onto the service's modifyCloudIndex with the given delete-time parameters.
        // The overload that takes a Calendar and an int array reaches a different modifyCloudIndex
        // overload.
        boolean ret = deviceService.modifyCloudIndex(devId, sDevDeleteTime);
        logDebug("[PwSdkManager]deleteCloudVideo() dev = [" + devId + "] ret=[" + ret + "].");
        return ret;
    }

    public void deleteDeviceFromCache(int devId) {
        logDebug(" deleteDeviceFromCache called with: dev =  [" + devId + "]");
        // Needs only a device service, not mInit, so it still acts on the cache after release().
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("deleteDeviceFromCache(" + devId + ") deviceService is null");
            return;
        }
        deviceService.deleteDeviceFromCache(devId);
    }

    /**
     * 立即删除当天云视频
     */
    public boolean deleteTodayCloudVideo(int devId, ParamCloudDeleteTime sDevDeleteTime) {
        logDebug("[PwSdkManager]deleteTodayCloudVideo dev=[" + devId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]deleteTodayCloudVideo dev=[" + devId + "] not init.");
            return false;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]deleteTodayCloudVideo dev=[" + devId + "] deviceService is null.");
            return false;
        }

        // Same guards as deleteCloudVideo, but it goes to modifyTodayCloudIndex for the current
        // day's index.
        boolean ret = deviceService.modifyTodayCloudIndex(devId, sDevDeleteTime);
        logDebug("[PwSdkManager]deleteTodayCloudVideo() dev = [" + devId + "] ret=[" + ret + "].");
        return ret;
    }

    /**
     * @param devId      设备id
     * @param startTime  开始时间
     * @param recordTime 录制时间
     * @return ResponseObject 是否成功 {@link ResponseObject#isSuc()}
     */
    public ResponseObject download264(int devId, PwModPwTime startTime, int recordTime) {
        logDebug("download264() called with: dev =  [" + devId + "], time = [" + startTime + "], " +
                "secPerRed = [" + recordTime + "]");
        if (!mInit) {
            logInfo("download264: (" + devId + ") not init.");
            return null;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("download264(" + devId + ") deviceService is null");
            return null;
        }

        // Passes the stored application context, so init() must have set mContext. startTime and
        // recordTime reach the service unchanged, and the ResponseObject it builds is returned as
        // is.
        ResponseObject responseObject = deviceService.download264(mContext, devId, startTime, recordTime);
        logDebug("download264() dev=" + devId + " returned:" + responseObject);
        return responseObject;
    }

    /**
     * Returns null when the name is empty or the manager is not initialised, the local path when a
     * usable file exists or the download succeeds, and an empty string when the download fails or
     * throws. Callers must therefore treat both null and "" as no image.
     */
    public String downloadAdImage(String realRemotePicName, long lastModifyTimeSec) {
        if (TextUtils.isEmpty(realRemotePicName)) {
            Logger3.warn("PwSdkManager [AdBannerTag] downloadAdImage - imagePath is empty.");
            return null;
        }
        if (!mInit) {
            Logger3.warn("PwSdkManager [AdBannerTag]downloadAdImage - sdkManager not init.");
            return null;
        }
        String result = "";
        try {
            // The save path is recorded in result before any file work, so the catch block can
            // remove a partly written file.
            String savePath = FilePathUtil.getAdImageFile(mContext, realRemotePicName);
            result = savePath;

            File savedFile = new File(savePath);
            savedFile.setReadable(true);
            savedFile.setWritable(true);

            if (savedFile.exists()) {
                // Compares the remote modify time with the local file's modify time, both in
                // seconds. Example: remote 5000 and local 5,003,000 ms give 5000 - 5003 = -3, so
                // the local file is kept; local 4,990,000 ms gives 10, so it is replaced. Equal
                // times give 0, which also leads to a fresh download.
                long interval = lastModifyTimeSec - savedFile.lastModified() / 1000;
                // 本地文件比远端新，直接使用本地文件
                if (interval < 0) {
                    return savePath;
                }
                // 远端有更新，删除后重新下载
                boolean deleteResult = savedFile.delete();
                if (!deleteResult) {
                    Logger3.warn("PwSdkManager [AdBannerTag] downloadAdImage - nDownloadS3File, update deleteResult false");
                }
            }


            // The bucket name is built by putting the connected server code into the format
            // string, so the bucket changes with the server the SDK is connected to.
            String bucketInfo = FormatUtil.format("vendor-%s-webservice-perm",
                    AppClient.getInstance().getSdkConnectedServerCode()
            );

            // The native call downloads the remote object into savePath and reports success as a
            // boolean.
            boolean downloadResult = PwNativeApi.nDownloadS3File(bucketInfo, realRemotePicName, savePath);
            Logger3.info("PwSdkManager [AdBannerTag] downloadAdImage - nDownloadS3File, result: " + downloadResult +
                    "\n imagePath: " + realRemotePicName +
                    "\n savePath: " + savePath);

            if (downloadResult) {
                savedFile = new File(savePath);
                // Success is confirmed by the file actually existing; a true result with no file
                // still ends in an empty string.
                if (savedFile.exists()) {
                    // Stamps the file with the current time. A later call with the same
                    // lastModifyTimeSec then gets a negative interval and reuses the file,
                    // provided the remote time is earlier than now.
                    savedFile.setLastModified(System.currentTimeMillis());
                    return savePath;
                }
            }
            return "";
        } catch (Exception e) {
            Logger3.error("PwSdkManager [AdBannerTag] downloadAdImage - Exception: " + e +
                    "\n, savePath: " + result);
            // On an exception the possibly partial file is deleted, so a broken image is not
            // reused on the next call. A second exception during the delete is only logged.
            if (!TextUtils.isEmpty(result)) {
                try {
                    boolean deleteResult = new File(result).delete();
                    if (!deleteResult) {
                        Logger3.warn("PwSdkManager [AdBannerTag] downloadAdImage - nDownloadS3File, Exception deleteResult false");
                    }
                } catch (Exception e1) {
                    Logger3.error("PwSdkManager [AdBannerTag] downloadAdImage - Exception1: " + e);
                }
            }
            return "";
        }
    }

    /**
     * 下载报警截图
     *
     * @return 响应结果
     */
    public ResponseObject downloadDeviceAlarmPicture(int devId, PicIndexData sPicIndexData) {
        logDebug("[PwSdkManager]downloadDeviceAlarmPicture dev=[" + devId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]downloadDeviceAlarmPicture dev=[" + devId + "] not init.");
            return null;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]downloadDeviceAlarmPicture dev=[" + devId + "] mDeviceManager is null.");
            return null;
        }

        // Returns the service's ResponseObject as is. The two null returns above mean "not ready",
        // not "no picture".
        ResponseObject responseObject = deviceService.downloadAlarmPicture(devId, sPicIndexData);
        logDebug("[PwSdkManager]downloadDeviceAlarmPicture() return = ["
                + responseObject + "], dev = [" + devId + "]");
        return responseObject;
    }

    public ResponseObject downloadFindPetsPicture(int devId, PicIndexData sPicIndexData) {
        logDebug("[PwSdkManager]downloadFindPetsPicture dev=[" + devId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]downloadFindPetsPicture dev=[" + devId + "] not init.");
            return null;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]downloadFindPetsPicture dev=[" + devId + "] mDeviceManager is null.");
            return null;
        }

        // Same guard order as downloadDeviceAlarmPicture, but it goes to the pet-finding picture
        // download.
        ResponseObject responseObject = deviceService.downloadFindPetsPicture(devId, sPicIndexData);
        logDebug("[PwSdkManager]downloadFindPetsPicture() return = ["
                + responseObject + "], dev = [" + devId + "]");
        return responseObject;
    }

    /**
     * 下载延时摄影文件
     */
    public String downloadLapseFile(int devId, String remotePath) {
        logDebug("[PwSdkManager]downloadLapseFile dev=[" + devId + "],remotePath=[" + remotePath + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]downloadLapseFile dev=[" + devId + "] not init.");
            return null;
        }

        AccountService accountService = mAccountService;
        if (accountService == null) {
            logInfo("[PwSdkManager]downloadLapseFile dev=[" + devId + "] accountService is null.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]downloadLapseFile dev=[" + devId + "] deviceService is null.");
            return null;
        }


        // The user's server name from the account service is passed as the server code, which is
        // why the account service must exist as well as the device service.
        String serverCode = accountService.getUserServerName();

        // Returns the local file path produced by the service, or null from the guards above.
        String file = deviceService.downloadLapseFile(serverCode, devId, remotePath);
        logInfo("[PwSdkManager]downloadLapseFile() dev = [" + devId + "], remotePath = ["
                + remotePath + "], path=[" + file + "].");
        return file;
    }

    /**
     * 下载回忆文件
     */
    public String downloadMementoFile(int devId, long mementoId, String region, String bucket, String remotePath) {
        logDebug("[PwSdkManager]downloadMementoFile dev=[" + devId + "],region=[" + region + "],bucket=["
                + bucket + "],remotePath=[" + remotePath + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]downloadMementoFile dev=[" + devId + "] not init.");
            return null;
        }

        AccountService accountService = mAccountService;
        if (accountService == null) {
            logInfo("[PwSdkManager]downloadMementoFile dev=[" + devId + "] accountService is null.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]downloadMementoFile dev=[" + devId + "] deviceService is null.");
            return null;
        }


        // As in downloadLapseFile, the user server name is handed to the service together with the
        // memento id, region, bucket and remote path.
        String serverCode = accountService.getUserServerName();

        String file = deviceService.downloadMementoFile(serverCode, devId, mementoId, region, bucket, remotePath);
        logInfo("[PwSdkManager]downloadMementoFile() dev = [" + devId + "], region = ["
                + region + "], bucket = [" + bucket + "], remotePath = ["
                + remotePath + "], path=[" + file + "].");
        return file;
    }

    public PwModAlarmIndex findIpcTfAlarmIndexAfterTimeFromCache(int devId, PwModPwTime searchTime) {
        logDebug("findIpcTfAlarmIndexAfterTimeFromCache() called with: dev=["
                + devId + "], searchTime=[" + searchTime + "]");
        if (!mInit) {
            logInfo("findIpcTfAlarmIndexAfterTimeFromCache: (" + devId + ") not init.");
            return null;
        }

        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("findIpcTfAlarmIndexAfterTimeFromCache: (" + devId + ") deviceService is null.");
            return null;
        }
        // Looks only in the device service's cache for an alarm index after searchTime; it does
        // not ask the device.
        PwModAlarmIndex alarmIndex = deviceService.findIpcTfAlarmIndexAfterTimeFromCache(devId, searchTime);
        logDebug("findIpcTfAlarmIndexAfterTimeFromCache() returned: " + alarmIndex);
        return alarmIndex;
    }

    public List<TAbilityEntity> getAbilityListFromCache() {
        if (!mInit) {
            logInfo("getAbilityListFromCache PwSdkManager not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getAbilityListFromCache DeviceManager is null.");
            return null;
        }
        // The ability list held by the device service; getAbilityListFromServer is a separate
        // network fetch that this method does not call.
        List<TAbilityEntity> abilityList = deviceService.getAbilityList();
        List<TAbilityEntity> result = null;
        if (abilityList != null) {
            // Copies the list so callers can change the result without altering the list the
            // service returned. A null list from the service stays null.
            result = new ArrayList<>(abilityList);
        }
        logDebug("getAbilityListFromCache ret=[" + result + "]");
        return result;
    }



	/**
	 * Blocking HTTP fetch of the ability list from the web gateway, so it must run off the main
	 * thread. It has no mInit check. It returns the parsed list, possibly empty, when the HTTP
	 * status is 200 and the body's code is 0, and null for any other status, code or exception.
	 */
	public List<TAbilityEntity> getAbilityListFromServer() {
		String code = AppClient.getInstance().getLoginServerCode();
		String ip = AppClient.getInstance().getWebGatewayServerIp(code);
		// Requests only page 1 with a limit of 100, so entries beyond the first 100 are not
		// fetched.
		String url = ip + "/gateway/ability-mall/bussiness/tability/page?limit=" + 100 + "&page=" + 1;
		LogUtil.info("[PwSdkManager][Ability]getAbilityListFromServer url: " + url);
		Request request = new Request.Builder().url(url).get().build();
		okhttp3.Response response = null;
		try {
			// A new OkHttpClient is created on every call; execute() below blocks this thread
			// until the response arrives or fails.
			OkHttpClient okHttpClient = new OkHttpClient();
			okhttp3.Call call = okHttpClient.newCall(request);
			response = call.execute();
			LogUtil.info("[PwSdkManager][Ability]getAbilityListFromServer response: " + String.valueOf(response));
			if (response.code() == 200) {
				// A missing body is read as an empty string, which JSONObject then rejects with an
				// exception, so the method returns null.
				String responseData = response.body() != null ? response.body().string() : "";
				LogUtil.info("[PwSdkManager][Ability]getAbilityListFromServer response.body: " + responseData);
				JSONObject jsonObject = new JSONObject(responseData);
				int httpCode = jsonObject.getInt("code");
				// The JSON field "code" must be 0; any other value skips parsing and ends in the
				// final null.
				if (httpCode == 0) {
					JSONArray abilityListJson = jsonObject.getJSONObject("data").getJSONArray("list");
					List<TAbilityEntity> abilityList = new ArrayList<>();
					Gson gson = new Gson();
					if (abilityListJson != null) {
						Logger3.debug("[PwSdkManager][Ability]getAbilityListFromServer - abilityListJson.len: " + abilityListJson.length());
						for (int i = 0; i < abilityListJson.length(); i++) {
							// Each element is cast to JSONObject and converted through Gson into a
							// TAbilityEntity. A non-object element throws, and the catch below
							// turns that into null for the whole list.
							JSONObject object = (JSONObject) abilityListJson.get(i);
							TAbilityEntity ability = gson.fromJson(object.toString(), TAbilityEntity.class);
							abilityList.add(ability);
						}
					}
					LogUtil.info("[PwSdkManager][Ability]getAbilityListFromServer size: " + abilityList.size());
					return abilityList;
				}
			}
		} catch (Exception e) {
			Logger3.error("[PwSdkManager][Ability]getAbilityListFromServer - Exception: " + e);
		} finally {
			// Closing the response in finally releases the connection on every path, including
			// early returns and exceptions.
			if (response != null) {
				response.close();
			}
		}
		return null;
	}

	/**
	 * 获取账号2fa信息
	 * @param paramAccount2faCom 请求参数
	 * @return ResponseObject
	 */
	public ResponseObject getAccount2faInfo(@NonNull ParamAccount2faCom paramAccount2faCom) {
		if (!mInit) {
			return null;
		}
		// Only mInit is checked; the parameter object goes straight to the native API, and the
		// full response is logged at debug level through Logger3.
		ResponseObject r =  PwNativeApi.nGetAccount2faInfo(paramAccount2faCom);
		Logger3.debug("PwSdkManager[accountOperate]getAccount2faInfo - nGetAccount2faInfo, param: " + paramAccount2faCom + "\n"
				+ ", responseObject: " + r);
		return r;
	}

	/**
	 * 获取账号2fa信息数据
	 */
	public PwAccount2faInfo getAccount2faInfoData(@NonNull ParamAccount2faCom paramAccount2faCom) {
		// Extracts the PwAccount2faInfo payload through ResponseObject.getSuccessData; a null from
		// the init check above is passed to it as is.
		return ResponseObject.getSuccessData(getAccount2faInfo(paramAccount2faCom), PwAccount2faInfo.class);
	}

	/**
	 * 注销账号(获取验证码)
	 * @param account: 原始账号
	 * @param psw:     原始密码
	 * @param isFormatAccount: true, 格式化账号
	 */
	public ResponseObject getAccountDeleteVerifyCode(String account, String psw, boolean isFormatAccount) {
		if (!mInit) {
			return null;
		}
		boolean phoneAccount = false;
		// The account is rewritten through formatStoredAccount only when isFormatAccount is set
		// and the account counts as a phone number for the current country code. Otherwise the raw
		// account is used.
		if (isFormatAccount && PwSdkVerify.PwVerifyUser.isPhoneAccount(getInstance().getCountryCode(), account)) {
			phoneAccount = true;
			account = PwSdkVerify.PwVerifyUser.formatStoredAccount(account);
		}

		// The platform username is derived after any phone formatting, so the same number entered
		// with or without formatting can map to different usernames when isFormatAccount is false.
		String userName = AppTypeUtils.toPlatformUsername(account);
		Logger3.debug("PwSdkManager [accountOperate]getAccountDeleteVerifyCode - account: " + account
				+ " psw: ******"
				+ " isFormatAccount: " + isFormatAccount
				+ " phoneAccount: " + phoneAccount
				+ " userName: " + userName);
		ParamFreeClientValidCheck paramFreeClientValidCheck = new ParamFreeClientValidCheck();
		paramFreeClientValidCheck.setUserName(userName);
		// Only the MD5 of the password is sent, and the debug log above masks the password.
		paramFreeClientValidCheck.setPass(Md5Util.md5String(psw));

		ResponseObject response = PwNativeApi.nNetVerifyAccount(paramFreeClientValidCheck);
		Logger3.debug("PwSdkManager [accountOperate]getAccountDeleteVerifyCode - nNetVerifyAccount, response: " + response);
		return response;
	}

	/**
	 * 注销账号(获取验证码)
	 * @param account: 原始账号
	 * @param psw:     原始密码
	 * @param isFormatAccount: true, 格式化账号
	 */
	public String getAccountDeleteVerifyCodeResultString(String account, String psw, boolean isFormatAccount) {
		ResponseObject responseObject = getAccountDeleteVerifyCode(account, psw, isFormatAccount);
		// Returns the payload as a String through getSuccessData, so a not-initialised or failed
		// request reaches the caller as whatever getSuccessData gives for those responses.
		return ResponseObject.getSuccessData(responseObject, String.class);
	}

	/**
	 * 获取广告配置
	 * @param isForceServer  true, 强制请求服务器   false, 优先获取缓存信息
	 */
	public String getAdConf(boolean isForceServer) {
		Logger3.debug("PwSdkManager getAdConf called - isForceServer: " + isForceServer);
		if (!mInit) {
			Logger3.error("PwSdkManager getAdConf not init.");
			return null;
		}

		String adConf = null;
		// The cached config lives in a file whose path comes from FilePathUtil; its modify time
		// records when it was last fetched.
		String adListFileName = FilePathUtil.getAdListFile(mContext);

		File file = new File(adListFileName);

		// The cache is consulted only when isForceServer is false and the file exists. A forced
		// call goes straight to the server but still rewrites the cache file below.
		if (!isForceServer && file.exists()) {
			// 如果缓存文件存在
			/* 判断文件有效期(默认1小时)
			 * 如果有效, 则直接读取文件中的数据
			 * 否则, 删除文件
			 * */
			final long adConfExpiredTime = 3600000L;  // 默认文件缓存时间
			long lastModified = file.lastModified();
			long offset = System.currentTimeMillis() - lastModified;
			// Math.abs lets a file stamped up to an hour in the future also count as fresh.
			// Example: a file written 30 minutes ago gives 1,800,000 ms, which is within
			// 3,600,000, so it is read; one written 90 minutes ago is refetched.
			if (Math.abs(offset) <= adConfExpiredTime) {
				// 有效, 读取缓存文件
				byte[] bytes = FileUtils2.readBytes(file);
				// If the file cannot be read, adConf stays null and the code falls through to a
				// server fetch as though the cache were stale.
				if (bytes != null) {
					adConf = new String(bytes);
					String dateTimeMillis = CalendarUtils.formatDateTime(lastModified);
					Logger3.debug("PwSdkManager getAdConf from cache[" + dateTimeMillis + "].");
				}
			}
		}

		if (adConf == null) {
			// 缓存文件无效
			// 读取接口
			FileUtils2.deleteRecursively(file);
			adConf = PwSdk.PwModuleSystem.getAppCommonConfStr("advertisement_list_v2");
			if (adConf != null) {
				// 写入缓存
				FileUtils2.writeBytes(file, adConf.getBytes());
				// Stamps the new cache with the current time so the one-hour window starts from
				// this fetch.
				file.setLastModified(System.currentTimeMillis());
			}
		}
		Logger3.debug("PwSdkManager getAdConf adConf:" + adConf);
		return adConf;
	}

	/**
	 * 获取AI检测次数
	 * -1: 未启用或不支持当前应用
	 * -2: 未获取到初始化参数
	 *  0: 配置缺失
	 */
	public int getAiDetectionCount() {
		// Reads the "ai_experience" block of the custom-menu config and returns how many AI
		// detections are allowed now. Missing config gives 0, an unmet condition -1, and missing
		// init parameters -2. When every check passes, the count grows linearly with time since
		// base_time.
		int count = 0;
		// Uses the same custom-menu config key as getAiDetectionProbability, getDDBConfMenuControl
		// and getReferralBonus.
		String result = PwSdk.PwModuleSystem.getAppCommonConfStr(PwConstDdb.getCustomMenuControlKey(false));
		if (TextUtils.isEmpty(result)) {
			Logger3.debug("PwSdkManager getAiDetectionCount: count not result!");
			return count;
		}
		Logger3.debug("PwSdkManager getAiDetectionCount: result = " + result);
		JSONObject jsonObject = JsonUtil.parseJsonObject(result);
		if (jsonObject == null) {
			Logger3.debug("PwSdkManager jsonObject json is null");
			return count;
		}
		JSONObject aiExperience = jsonObject.optJSONObject("ai_experience");
		if (aiExperience == null) {
			Logger3.debug("PwSdkManager ai_experience json is null");
			return count;
		}
		String state = aiExperience.optString("state");
		// Anything other than the exact string "enable", including a missing state, turns the
		// feature off with -1.
		if (!"enable".equals(state)) {
			Logger3.debug("PwSdkManager getAiDetectionCount: state not enable!");
			return -1;
		}

		String region = aiExperience.optString("region");
		String sdkConnectedServerCode = AppClient.getInstance().getSdkConnectedServerCode();
		// Region filter. Connected to server "sh" with region "foreign" gives -1, and any other
		// server with region "domestic" gives -1. Any other region value, such as an empty one,
		// passes both tests.
		if (("sh".equals(sdkConnectedServerCode) && "foreign".equals(region))
				|| (!"sh".equals(sdkConnectedServerCode) && "domestic".equals(region))) {
			Logger3.debug("PwSdkManager getAiDetectionCount: country not enable!");
			return -1;
		}

		JSONArray app = aiExperience.optJSONArray("support_app");
		boolean isCode = false;
		ParamInit paramInitInfo = AppClient.getInstance().getParamInitInfo();
		// The app code comes from the init parameters; without them the method cannot match
		// support_app and returns -2.
		if (paramInitInfo == null) {
			Logger3.debug("PwSdkManager getAiDetectionCount: paramInit == null!");
			return -2;
		}
		int appCode = paramInitInfo.getAppCode();
		// A missing support_app list returns 0, not -1, because count still holds its starting
		// value.
		if (app == null) {
			Logger3.debug("PwSdkManager support_app is null");
			return count;
		}
		// The app's code must appear in support_app, or -1 is returned.
		for (int i = 0; i < app.length(); i++) {
			if (appCode == app.optInt(i)) {
				isCode = true;
				break;
			}
		}
		if (!isCode) {
			Logger3.debug("PwSdkManager getAiDetectionCount: country not hasCode!");
			return -1;
		}

		JSONArray userCountingArray = aiExperience.optJSONArray("user_counting_rules");
		if (userCountingArray == null) {
			Logger3.debug("PwSdkManager user_counting_rules json is null");
			return count;
		}

		// 根据appCode解析对应的json内容
		isCode = false;
		// Takes the first rule whose "app" list contains the app code. A rule with no "app" array
		// ends the whole method with 0, even if a later rule would have matched.
		for (int i = 0; i < userCountingArray.length(); i++) {
			JSONObject userCountingObject = userCountingArray.optJSONObject(i);
			JSONArray userCountingApp = userCountingObject.optJSONArray("app");
			if (userCountingApp == null) {
				Logger3.debug("PwSdkManager app json is null");
				return count;
			}

			for (int j = 0; j < userCountingApp.length(); j++) {
				if (appCode == userCountingApp.optInt(j)) {
					isCode = true;
					break;
				}
			}

			if (isCode) {
				// Worked example of the formula that follows: base_count 10, incremental 2,
				// interval 86400, and now 3 × 86400 + 100 seconds after base_time. Integer
				// division gives 3 whole intervals, so count = 3 × 2 + 10 = 16. A missing interval
				// reads as 0, and the division then throws ArithmeticException, which this method
				// does not catch.
				int baseCount = userCountingObject.optInt("base_count");  // 初始次数
				int baseTime = userCountingObject.optInt("base_time");  // 初始时间(秒)
				int interval = userCountingObject.optInt("interval");  // 间隔(秒)
				int incremental = userCountingObject.optInt("incremental");  // 递增量

				// 获取当前时间(秒)
				int nowTime = (int) (System.currentTimeMillis() / 1000);
				// 之间差距
				int time = nowTime - baseTime;
				// 计算经过的间隔数
				time = time / interval;
				// 算出当前次数
				count = time * incremental + baseCount;
				Logger3.debug("PwSdkManager success getAiDetectionCount: count = " + count);
				break;
			}
		}

		// No rule matched the app code, so the feature is treated as unsupported for this app and
		// -1 is returned.
		if (!isCode) {
			Logger3.debug("PwSdkManager getAiDetectionCount: isCode = false");
			count = -1;
		}
		return count;
	}

	/**
	 * 获取AI检测概率
	 */
	public double getAiDetectionProbability() {
		// Reads "dialog_probability" from the same ai_experience block that getAiDetectionCount
		// uses. An empty config, a parse failure or a missing block gives 0.
		double probability = 0;
		String result = PwSdk.PwModuleSystem.getAppCommonConfStr(PwConstDdb.getCustomMenuControlKey(false));
		if (TextUtils.isEmpty(result)) {
			Logger3.debug("PwSdkManager getAiDetectionCount: count not result!");
			return probability;
		}
		Logger3.debug("PwSdkManager getAiDetectionCount: result = " + result);
		JSONObject jsonObject = JsonUtil.parseJsonObject(result);
		if (jsonObject == null) {
			Logger3.debug("PwSdkManager jsonObject json is null");
			return probability;
		}
		JSONObject aiExperience = jsonObject.optJSONObject("ai_experience");
		if (aiExperience == null) {
			Logger3.debug("PwSdkManager ai_experience json is null");
			return probability;
		}
		// optDouble yields NaN when the key is missing or not numeric, so a present block without
		// this key returns NaN rather than 0.
		probability = aiExperience.optDouble("dialog_probability");
		return probability;
	}

	/**
	 * 报警录像日历
	 *
	 * @param dev    设备id
	 * @return 录像日历
	 */
	public RecordCalendar getAlarmCalendar(int dev, int type, int cb) {
		logDebug("getAlarmCalendar called. dev=" + dev);
		if (!mInit) {
			logInfo("getAlarmCalendar not init.");
			return null;
		}
		// Only mInit is checked, so this relies on init() having created both services: the user
		// id comes from the account service and the calendar from the device service.
		int uid = mAccountService.getUserId();
		RecordCalendar ret = mDeviceService.getAlarmCalendar(uid, dev, type, cb);
		logDebug("getAlarmCalendar dev=" + dev + ", ret=" + ret);
		return ret;
	}


	/**
	 * 获取报警联动的状态配置
	 *
	 * @param dev 设备id
	 * @return 报警联动状态配置的 ResponseObject, 未初始化或 DeviceService 为空时返回 null
	 */
	@Nullable
	public ResponseObject getAlarmLinkageState(int dev) {
		if (!mInit) {
			return null;
		}
		if (mDeviceService == null) {
			return null;
		}
		// Returns the device service's response unchanged; getAlarmLinkageStateData unwraps it.
		return mDeviceService.getAlarmLinkageState(dev);
	}

	/**
	 * 获取设备报警联动状态数据。
	 *
	 * @param dev 设备 ID，用于唯一标识设备。
	 * @return 返回设备的报警联动状态。如果未成功获取，返回 null。
	 */
	@Nullable
	public AlarmLinkageState getAlarmLinkageStateData(int dev) {
		// Unwraps the AlarmLinkageState payload through getSuccessData; the null returned by the
		// guards in getAlarmLinkageState is passed to it unchanged.
		return ResponseObject.getSuccessData(getAlarmLinkageState(dev), AlarmLinkageState.class);
	}


	/**
	 * 从缓存中获取设备的报警联动状态。
	 *
	 * @param dev 设备 ID，用于查询缓存的状态。
	 * @return 返回缓存中的报警联动状态，如果不存在或未初始化，返回 null。
	 */
	@Nullable
	public AlarmLinkageState getAlarmLinkageStateFromCache(int dev) {
		if (!mInit) {
			return null;
		}
		if (mDeviceService == null) {
			return null;
		}
		return mDeviceService.getAlarmLinkageStateFromCache(dev);
	}


	/**
	 * 获取设备的报警状态
	 *
	 * @param modDeviceBase 设备基础信息
	 * @return 设备报警状态, @see {@link PwModAlarmState}
	 */
	public PwModAlarmState getAlarmStateFromApi(PwDeviceBase modDeviceBase) {
		if (!mInit) {
			logInfo("getAlarmStateFromApi not init.");
			return null;
		}
		if (mDeviceService == null) {
			return null;
		}
		// The device object, not just an id, goes to the service, which decides how to fetch the
		// state.
		return mDeviceService.getAlarmStateFromApi(modDeviceBase);
	}

	/**
	 * 获取设备报警状态的缓存数据。
	 *
	 * @param dev 设备 ID，用于唯一标识设备。
	 * @return 返回设备的报警状态 {@link PwModAlarmState}，如果未找到或为空，则返回 null。
	 */
	@Nullable
	public PwModAlarmState getAlarmStateFromCache(int dev) {
		if (!mInit) {
			return null;
		}
		if (mDeviceService == null) {
			return null;
		}
		return mDeviceService.getAlarmStateFromCache(dev);
	}

	/**
	 * 从远程获取设备的报警状态
	 * <p>
	 * Retrieves the alarm state of the specified device from the remote server.
	 *
	 * @param dev    设备 ID，用于唯一标识设备。
	 *               The device ID uniquely identifying the device.
	 * @param device 设备的基本信息对象 {@link PwDeviceBase}，包含设备的详细信息。
	 *               The basic device information object {@link PwDeviceBase} containing detailed device information.
	 * @return 返回设备的报警状态 {@link PwModAlarmState}。
	 * 如果服务未初始化、设备服务为空或设备信息为空，则返回 null。
	 * Returns the alarm state of the device as a {@link PwModAlarmState}.
	 * If the service is not initialized, the device service is null, or the device information is null, it returns null.
	 */
	@Nullable
	public PwModAlarmState getAlarmStateFromRemote(int dev, PwDeviceBase device) {
		if (!mInit) {
			LogUtil.info("[PwSdkManager]getAlarmStateFromRemote return null, sdkManager not init.");
			return null;
		}

		if (mDeviceService == null) {
			LogUtil.error("[PwSdkManager]getAlarmStateFromRemote return null, deviceService is null.");
			return null;
		}

		if (device == null) {
			LogUtil.info("[PwSdkManager]getAlarmStateFromRemote return null, device must not null.");
			return null;
		}

		return mDeviceService.getAlarmStateFromRemote(dev, device);
	}

	/**
	 * 获取报警录像的录像类型配置
	 *
	 * @param socketId 设备id
	 * @return 报警录像类型配置 {@link ResponseObject}, 未初始化或设备服务为空时返回 null
	 */
	@Nullable
	public ResponseObject getAlarmTrackTypeState(int socketId) {
		if (!mInit) {
			return null;
		}
		if (mDeviceService == null) {
			return null;
		}
		// socketId is passed to the service in the device-id position; the response is returned
		// without unwrapping.
		return mDeviceService.getAlarmTrackTypeState(socketId);
	}


	/**
	 * @param dev 设备id
	 * @return AlarmTrackTypeState: 缓存中的报警录像类型
	 */
	public AlarmTrackTypeState getAlarmTrackTypeStateFromCache(int dev) {
		logDebug("getAlarmTrackTypeState called. dev=" + dev);
		if (!mInit) {
			logInfo("getAlarmTrackTypeState not init.");
			return null;
		}
		DeviceService deviceService = mDeviceService;
		if (deviceService == null) {
			logInfo("getAlarmTrackTypeState DeviceManager is null.");
			return null;
		}

		// Reads only the device service's cache. The log text names setAlarmTrackTypeState but
		// goes through the silent logDebug.
		AlarmTrackTypeState result = deviceService.getAlarmTrackTypeStateFromCache(dev);
		logDebug("setAlarmTrackTypeState dev=" + dev + ", result = " + result);
		return result;
	}

	/**
	 * 获取报警声音文件名
	 *
	 * @param dev 设备ID
	 * @return 文件名, 设备服务为空时返回 null
	 */
	public String getAlarmVoiceFileName(int dev) {
		logDebug("getAlarmVoiceFileName() called with: dev =  [" + dev + "]");
		// Skips the mInit check and needs only a device service, so it still answers after
		// release().
		if (mDeviceService == null) {
			logInfo("getAlarmVoiceFileName(" + dev + ") deviceService is null");
			return null;
		}
		return mDeviceService.getAlarmVoiceFileName(dev);
	}

	/**
	 * 获取报警声音状态
	 *
	 * @param socketId 设备socketId
	 */
	public ResponseObject getAlarmVoiceState(int socketId) {
		logDebug("getAlarmVoiceState() called with: dev =  [" + socketId + "]");
		// Like getAlarmVoiceFileName, this checks only the device service; socketId goes to the
		// service unchanged.
		if (mDeviceService == null) {
			logInfo("getAlarmVoiceState(" + socketId + ") deviceService is null");
			return null;
		}
		return mDeviceService.getAlarmVoiceState(socketId);
	}

	/**
	 * @param dev: 要获取的设备id
	 */
	public List<PwModAlarmZone> getAlarmZoneCompat(int dev) {
		logDebug("[AlarmZone]getAlarmZoneCompat() dev = [" + dev + "]");
		if (!mInit) {
			logInfo("[AlarmZone]getAlarmZoneCompat: (" + dev + ") not init.");
			return null;
		}
		if (mDeviceService == null) {
			logInfo("[AlarmZone]getAlarmZoneCompat: (" + dev + ") deviceService is null.");
			return null;
		}
		// The service returns the zone list, which may be null, for devices that use the older
		// zone layout; setAlarmZoneCompat is the matching setter.
		List<PwModAlarmZone> pwModAlarmZoneList = mDeviceService.getAlarmZoneCompat(dev);
		logDebug("[AlarmZone]getAlarmZoneCompat() returned: " + pwModAlarmZoneList);
		return pwModAlarmZoneList;
	}

	/**
	 * 使用远程接口获取指定设备报警区域配置信息
	 *
	 * @param dev: 要获取的设备id
	 */
	public ResponseObject getAlarmZoneFromRemote(int dev) {
		logDebug("[AlarmZone]getAlarmZoneFromRemote() dev = [" + dev + "]");
		if (!mInit) {
			logInfo("[AlarmZone]getAlarmZoneFromRemote: (" + dev + ") not init.");
			return null;
		}
		if (mDeviceService == null) {
			logInfo("[AlarmZone]getAlarmZoneFromRemote: (" + dev + ") deviceService is null.");
			return null;
		}
		// Asks the device through the service and returns its raw ResponseObject, so the caller
		// decides how to read failure.
		ResponseObject returned = mDeviceService.getAlarmZoneFromRemote(dev);
		logDebug("[AlarmZone]getAlarmZoneFromRemote() returned: " + returned);
		return returned;
	}

	/**
	 * 获取设备的防区配置(默认自带缓存)
	 *
	 * @param dev 要获取的设备id
	 */
	public List<PwModAlarmZone> getAlarmZoneWithCache(int dev) {
		logDebug("[AlarmZone]getAlarmZoneWithCache() dev = [" + dev + "]");
		if (!mInit) {
			logInfo("[AlarmZone]getAlarmZoneWithCache: (" + dev + ") not init.");
			return null;
		}
		DeviceService deviceService = mDeviceService;
		if (deviceService == null) {
			logInfo("[AlarmZone]getAlarmZone: (" + dev + ") deviceService is null.");
			return null;
		}
		// The service reads through its own cache, unlike getAlarmZoneFromRemote.
		List<PwModAlarmZone> pwModAlarmZoneList = deviceService.getAlarmZoneWithCache(dev);
		logDebug("[AlarmZone]getAlarmZone() returned: " + pwModAlarmZoneList);
		return pwModAlarmZoneList;
	}

	/**
	 * 获取应用网关配置并保存到本地
	 */
	public void getAppConfGateway() {
		logDebug("getAppConfGateway called.");
		if (!mInit) {
			logInfo("getAppConfGateway not init.");
			return;
		}
		String result = PwSdk.PwModuleSystem.getAppCommonConfStr("app_conf_3_gateway");
		// Stores the config only when it is non-empty, so an empty fetch leaves the gateway config
		// saved earlier in place.
		AppStorage storage = new AppStorage(mContext);
		if (!TextUtils.isEmpty(result)) {
			logDebug("getAdControlConf() returned: " + result);
			storage.setSpKeyAppConfGateway(result);
		}
	}


    // 根据厂商编号与 app_conf_6_dev_constraints 中的 gun-ball-linkage-tracking 配置判断是否启用联动跟踪
    public boolean getAppConfLinkageTrackingEnable(int partnerId) {
        // Decides whether gun-ball linkage tracking is shown for a partner, using the
        // "gun-ball-linkage-tracking" entry of app_conf_6_dev_constraints. Every missing piece —
        // not initialised, partner id below 1, no config, bad JSON, no entry — returns true, so
        // the feature stays on unless the config says otherwise.
        if (!mInit) {
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable PwSdkManager not init.");
            return true;
        }
        if (partnerId < 1) {
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 厂商编号不可用");
            return true;
        }

        String linkageTrackingJson = PwSdk.PwModuleSystem.getAppCommonConfStr("app_conf_6_dev_constraints");
        Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable linkageTrackingJson: " + linkageTrackingJson);

        if (TextUtils.isEmpty(linkageTrackingJson)) {
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 获取-app_conf_6_dev_constraints 失败");
            return true;
        }
        JSONObject jsonObject = JsonUtil.parseJsonObject(linkageTrackingJson);
        if (jsonObject == null) {
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 获取-app_conf_6_dev_constraints json 对象失败");
            return true;
        }
        JSONObject targetJsonObject = jsonObject.optJSONObject("gun-ball-linkage-tracking");
        if (targetJsonObject == null) {
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 获取-gun-ball-linkage-tracking json 对象失败");
            return true;
        }
        Gson gson = new Gson();
        // Gson maps the entry onto PwModLinkageTrace, whose branch and target fields drive the
        // decision below.
        PwModLinkageTrace modLinkageTrace = gson.fromJson(targetJsonObject.toString(), PwModLinkageTrace.class);
        Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable modLinkageTrace: " + modLinkageTrace);
        if (modLinkageTrace == null) {
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 获取-modLinkageTrace 为空");
            return true;
        }
        Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable" + " match partner: " + partnerId + " branch: " + modLinkageTrace.branch);
        // branch 1 is an allow list: tracking is on only for partners in target, and an empty
        // target turns it off for everyone. Example: target [3, 7] gives true for partner 7 and
        // false for partner 5.
        if (modLinkageTrace.branch == 1) {
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 计划启用显示");
            if (CollectUtil.isListEmpty(modLinkageTrace.target)) {
                Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 计划启用显示 - target为空，则禁用隐藏");
                return false;
            }
            for (Integer target : modLinkageTrace.target) {
                if (partnerId == target) {
                    Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 计划启用显示 - target不为空且匹配到了，则启用显示");
                    return true;
                }
            }
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 计划启用显示 - target不为空没匹配到了，则禁用隐藏");
            return false;
        } else {
            // Any branch other than 1 is a block list: partners in target are turned off, and an
            // empty target leaves it on for everyone. Example: target [3] gives false for partner
            // 3 and true for partner 8.
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 计划禁用隐藏");
            if (CollectUtil.isListEmpty(modLinkageTrace.target)) {
                Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 计划禁用隐藏 - target为空，则启用显示");
                return true;
            }
            for (Integer target : modLinkageTrace.target) {
                if (partnerId == target) {
                    Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 计划禁用隐藏 - target不为空且匹配到了，则禁用隐藏");
                    return false;
                }
            }
            Logger3.log("PwSdkManager getAppConfLinkageTrackingEnable 计划禁用隐藏 - target不为空没匹配到了，则启用显示");
            return true;
        }
    }

    /**
     * 获取(单个)设备的联动校正参数
     * @param deviceId 设备ID
     * @return ResponseObject
     */
    public ResponseObject getAutoLinkageCorrectParam(int deviceId) {
        logDebug("getAutoLinkageCorrectParam called. dev=" + deviceId);

        if (!mInit) {
            logInfo("getAutoLinkageCorrectParam not init.");
            return null;
        }

        if (mDeviceService == null) {
            logInfo("getAutoLinkageCorrectParam DeviceManager is null.");
            return null;
        }

        // Returns the service's raw response for one device's linkage correction parameters; null
        // only comes from the two guards above.
        ResponseObject autoLinkageCorrectParam = mDeviceService.getAutoLinkageCorrectParam(deviceId);

        logDebug("getAutoLinkageCorrectParam dev=" + deviceId
                + ", result = " + autoLinkageCorrectParam);
        return autoLinkageCorrectParam;
    }

    public ResponseObject getAutoUpdateInfo(String url) {
        if (!mInit) {
            return null;
        }

        if (mDeviceService == null) {
            return null;
        }

        // The url argument goes to the device service unchanged and is logged under the label
        // "dev". getFirmwareAutoUpdateInfo unwraps the result.
        ResponseObject result = mDeviceService.getAutoUpdateInfo(url);
        Logger3.log("getAutoUpdateInfo dev=" + url + ", result = " + result);

        return result;
    }

    /**
     * 获取摄像机语音播报设置
     * @param deviceId 设备Id
     * @return com.pw.sdk.pwsdkmodel.model.PwModLanguage
     */
    public PwModLanguage getCameraVoice(int deviceId) {
        logDebug("getCameraVoice() called with: dev =  [" + deviceId + "]");
        // No mInit check; only the device service must exist.
        if (mDeviceService == null) {
            logInfo("getCameraVoice(" + deviceId + ") deviceService is null");
            return null;
        }
        return mDeviceService.getCameraVoice(deviceId);
    }

    /**
     * 从缓存中获取指定通道的视区数据
     *
     * @param deviceId  设备Id
     * @param channelId 通道Id
     * @return PwModDetectZone
     */
    public List<PwModDetectZone> getChannelAlarmZoneData(int deviceId, int channelId) {
        logDebug("[AlarmZone]getChannelAlarmZoneData() dev=[" + deviceId + "], channel=[" + channelId + "].");
        if (!mInit) {
            logInfo("[AlarmZone]getChannelAlarmZoneData: (" + deviceId + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[AlarmZone]getChannelAlarmZoneData: (" + deviceId + ") deviceService is null.");
            return null;
        }

        // Reads the channel's zones from cached data; getChannelAlarmZoneFromRemote asks the
        // device.
        List<PwModDetectZone> pwModDetectZones = mDeviceService.getChannelAlarmZoneData(deviceId, channelId);
        logDebug("[AlarmZone]getChannelAlarmZoneData() returned: " + pwModDetectZones);

        return pwModDetectZones;
    }

    /**
     * 从设备远程获取指定通道的视区数据
     *
     * @param deviceId  设备Id
     * @param channelId 通道Id
     * @return ResponseObject
     */
    public ResponseObject getChannelAlarmZoneFromRemote(int deviceId, int channelId) {
        logDebug("[AlarmZone]getChannelAlarmZoneFromRemote() dev=[" + deviceId + "], channel=[" + channelId + "].");
        if (!mInit) {
            logInfo("[AlarmZone]getChannelAlarmZoneFromRemote: (" + deviceId + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[AlarmZone]getChannelAlarmZoneFromRemote: (" + deviceId + ") deviceService is null.");
            return null;
        }

        ResponseObject responseObject = mDeviceService.getChannelAlarmZoneFromRemote(deviceId, channelId);
        logDebug("[AlarmZone]getChannelAlarmZoneFromRemote() returned: " + responseObject);

        return responseObject;
    }

    /**
     * 获取指定摄像机通道的画面翻转, 失败时重试一次
     *
     * @param deviceId  设备Id
     * @param channelId 从0开始
     * @return ResponseObject
     */
    public ResponseObject getChannelsScreenFlip(int deviceId, @IntRange(from = 0, to = 5) int channelId) {
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = PwNativeApi.nGetChannelsScreenFlip(AppClient.getInstance().getUserId(), deviceId, channelId);
        // A null or unsuccessful first answer triggers exactly one more native call, and the
        // second answer is returned whatever it is.
        if (null == responseObject || !responseObject.isSuc()) {
            responseObject = PwNativeApi.nGetChannelsScreenFlip(AppClient.getInstance().getUserId(), deviceId, channelId);
        }
        Logger3.log("PwSdkManager [ScreenFlip]getChannelsScreenFlip - deviceId: "
                + deviceId + ", responseObject: " + responseObject);
        return responseObject;
    }

    /**
     * 获取指定摄像机通道的画面翻转数据
     *
     * @param deviceId  设备Id
     * @param channelId 从0开始
     * @return PwChannelScreenFlip
     */
    public PwChannelScreenFlip getChannelsScreenFlipData(int deviceId, @IntRange(from = 0, to = 5) int channelId) {
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = getChannelsScreenFlip(deviceId, channelId);
        PwChannelScreenFlip pwChannelScreenFlip = ResponseObject.getSuccessData(responseObject, PwChannelScreenFlip.class);
        // Successful data is adjusted through amendChannelStates before it is returned; a failed
        // request returns null without that step.
        if (null != pwChannelScreenFlip) {
            pwChannelScreenFlip.amendChannelStates();
        }
        return pwChannelScreenFlip;
    }

    public CloudOrderInfo getCloudOrder(int dev) {
        if (!mInit) {
            return null;
        }
        if (mDeviceService == null) {
            return null;
        }

        // Guarded by mInit and the service; getCloudOrderFromCache below skips the mInit check.
        return mDeviceService.getCloudOrder(dev);
    }

    public CloudOrderInfo getCloudOrderFromCache(int dev) {
        // Checks only the device service, so the cached order stays readable before init-dependent
        // checks would pass or after release().
        if (mDeviceService == null) {
            return null;
        }

        return mDeviceService.getCloudOrderFromCache(dev);
    }

    public int getCloudOrderRemainDays(int deviceId) {
        logDebug("getCloudOrderRemainDays() dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getCloudOrderRemainDays: (" + deviceId + ") not init.");
            return 0;
        }
        if (mDeviceService == null) {
            logInfo("getCloudOrderRemainDays: (" + deviceId + ") deviceService is null.");
            return 0;
        }
        // Zero is returned both when the manager is not ready and when the service reports zero
        // days, so callers cannot tell the two apart.
        int cloudOrderRemainDays = mDeviceService.getCloudOrderRemainDays(deviceId);
        logDebug("getCloudOrderRemainDays() returned: " + cloudOrderRemainDays);
        return cloudOrderRemainDays;
    }

    public int getCloudOrderRemainDaysFromCache(int deviceId) {
        logDebug("getCloudOrderRemainDaysFromCache() dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getCloudOrderRemainDaysFromCache: (" + deviceId + ") not init.");
            return 0;
        }
        if (mDeviceService == null) {
            logInfo("getCloudOrderRemainDaysFromCache: (" + deviceId + ") deviceService is null.");
            return 0;
        }
        // Same zero-for-not-ready rule as getCloudOrderRemainDays, but the value comes from the
        // service's cache.
        int cloudOrderRemainDaysFromCache = mDeviceService.getCloudOrderRemainDaysFromCache(deviceId);
        logDebug("getCloudOrderRemainDaysFromCache() returned: " + cloudOrderRemainDaysFromCache);
        return cloudOrderRemainDaysFromCache;
    }

    /**
     * 获取设备的云服务云状态
     * @return CloudState, 未初始化时为 -1
     */
    public int getCloudState(int deviceId) {
        if (!mInit) {
            return -1;
        }
        if (mDeviceService == null) {
            return -1;
        }

        // Returns the service's state code; the -1 above only marks "not ready", and
        // isCloudValidity and isHasCloud pass it on unchanged.
        return mDeviceService.getCloudState(deviceId);
    }

    /**
     * 从本地缓存中获取设备的云服务云状态
     * @param deviceId 设备ID
     * @return cloudState
     */
    public int getCloudStateFromCache(int deviceId) {
        if (!mInit) {
            return -1;
        }
        if (mDeviceService == null) {
            return -1;
        }
        return mDeviceService.getCloudStateFromCache(deviceId);
    }

    /**
     * 获取设备的云服务云状态, 远程获取失败时读取缓存
     * @return CloudState
     */
    public int getCloudStateWithCache(int deviceId) {
        if (!mInit) {
            return -1;
        }
        if (mDeviceService == null) {
            return -1;
        }
        // Tries the device service first and falls back to the cached order only when the first
        // call returns null. Example: an offline lookup that returns null but has a cached order
        // still yields that order's state; with neither, -1 is returned.
        CloudOrderInfo cloudOrderInfo = getCloudOrder(deviceId);
        if (null == cloudOrderInfo) {
            cloudOrderInfo = getCloudOrderFromCache(deviceId);
        }

        if (null == cloudOrderInfo) {
            return -1;
        }

        return cloudOrderInfo.getCloudState();
    }

    public PwServerCredential getCloudStorageServerSign(int dev, long timestamp, boolean withtoken, int supplier) {
        logDebug("getCloudStorageServerSign() called with: dev =  [" + dev + "]");
        if (!mInit) {
            logInfo("getCloudStorageServerSign(" + dev + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getCloudStorageServerSign(" + dev + ") deviceService is null");
            return null;
        }
        // All four arguments go to the service unchanged, and the credential it returns is handed
        // back as is.
        PwServerCredential pwServerCredential = mDeviceService.getCloudStorageServerSign(dev, timestamp, withtoken, supplier);
        logDebug("getCloudStorageServerSign() dev=" + dev + " returned:" + pwServerCredential);
        return pwServerCredential;
    }

    /**
     * 地理位置_国家代码
     */
    public String getCountryCode() {
        // Comes straight from MKV storage with no mInit check, so it can be read before init().
        return PwMkvSdkHelper.getCountryCode();
    }

    public String getDDBConfMenuControl() {
        // Returns the raw custom-menu config string that getAiDetectionCount and getReferralBonus
        // also read; there is no mInit check.
        String result = PwSdk.PwModuleSystem.getAppCommonConfStr(PwConstDdb.getCustomMenuControlKey(false));
        Logger3.log("PwSdkManager getDDBConfMenucontrol: result = " + result);
        return result;
    }

    public PwDevOrder getDevOrderFromCache(int dev) {
        logDebug("getDevOrderFromCache called. dev= " + dev);
        if (!mInit) {
            logInfo("getDevOrderFromCache not init.");
            return null;
        }

        if (mDeviceService == null) {
            logInfo("getDevOrderFromCache deviceService is null.");
            return null;
        }

        // Answered by the service's ability-order cache; the method name says DevOrder, but the
        // service call is getAbilityOrderFromCache.
        PwDevOrder result = mDeviceService.getAbilityOrderFromCache(dev);
        logDebug("getDevOrderFromCache dev= " + dev + ", result = " + result);

        return result;
    }

    /**
     * 从 DDB 获取设备的能力集信息
     * @param deviceId 设备Id
     * @return PwDevOrder
     */
    public PwDevOrder getDevOrderFromDDB(int deviceId) {
        logDebug("getDevOrderFromDDB called. dev = " + deviceId);
        if (!mInit) {
            logInfo("getDevOrderFromDDB not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDevOrderFromDDB fail, deviceService is null.");
            return null;
        }
        // Same guards as getDevOrderFromCache, but the order comes from the DDB store through the
        // service.
        PwDevOrder pwDevOrder = mDeviceService.getAbilityOrderFromDDB(deviceId);
        logDebug("getDevOrderFromDDB dev= " + deviceId + ", result devOrder = " + pwDevOrder);
        return pwDevOrder;
    }

    public PwDevOrder getDevOrderSyncFromServer(PwDeviceBase dev, List<TAbilityEntity> dev_model) {
        if (dev == null) {
            logInfo("getDevOrderSyncFromServer called. dev is null.");
            return null;
        }
        // Shared and offline devices are rejected before the init check, so for them the result is
        // null without any service access.
        if (dev.isShared()) {
            logInfo("getDevOrderSyncFromServer called. dev is shared.");
            return null;
        }
        if (!dev.isOnline()) {
            logInfo("getDevOrderSyncFromServer called. dev is offline.");
            return null;
        }

        int deviceId = dev.getDeviceId();
        logDebug("getDevOrderSyncFromServer called. dev= " + deviceId);
        if (!mInit) {
            logInfo("getDevOrderFromServer not init.");
            return null;
        }

        if (mDeviceService == null) {
            logInfo("getDevOrderFromServer deviceService is null..");
            return null;
        }

        // dev_model is the ability list the service matches against; it is passed through
        // unchanged.
        PwDevOrder result = mDeviceService.getDevOrderSyncFromServer(dev, dev_model);

        logDebug("getDevOrderSyncFromServer dev= " + deviceId
                + ", result = " + result);

        return result;
    }

    /**
     * 远程获取设备4G信息并解析
     * @param deviceId 设备ID
     * @return 设备4G信息
     */
    public PwMod4GDeviceParams getDevice4gInfoData(int deviceId) {
        // Unwraps the remote 4G response through getSuccessData, so it inherits
        // getDevice4gInfoRemote's null for not initialised.
        ResponseObject responseObject = getDevice4gInfoRemote(deviceId);
        return ResponseObject.getSuccessData(responseObject, PwMod4GDeviceParams.class);
    }

    /**
     * 从缓存里获取设备4G信息
     */
    public PwMod4GDeviceParams getDevice4gInfoFromCache(int deviceId) {
        logDebug("[PwSdkManager]getDevice4gInfoFromCache() dev = [" + deviceId + "]");
        if (!mInit) {
            logInfo("[PwSdkManager]getDevice4gInfoFromCache() fail, not init. dev = [" + deviceId + "]");
            return null;
        }
        // Only mInit is checked before the device service is used; init() creates the service in
        // the same step that sets mInit.
        PwMod4GDeviceParams pwMod4GDeviceParams = mDeviceService.getDevice4gInfoFromCache(deviceId);
        logDebug("[PwSdkManager]getDevice4gInfoFromCache() dev = [" + deviceId + "] return=[" + pwMod4GDeviceParams + "].");
        return pwMod4GDeviceParams;
    }

    /**
     * 远程获取设备4G信息
     * @param deviceId 设备ID
     * @return 设备4G信息
     */
    public ResponseObject getDevice4gInfoRemote(int deviceId) {
        logDebug("[PwSdkManager]getDevice4gInfoRemote() dev = [" + deviceId + "]");
        if (!mInit) {
            logInfo("[PwSdkManager]getDevice4gInfoRemote() fail, not init. dev = [" + deviceId + "]");
            return null;
        }
        // The current user id from the account service goes along with the device id; the service
        // takes them in the order device, user.
        int userId = mAccountService.getUserId();
        ResponseObject responseObject = mDeviceService.getDevice4gInfo(deviceId, userId);
        logDebug("[PwSdkManager]getDevice4gInfoRemote() dev = [" + deviceId + "] return=[" + responseObject + "].");
        return responseObject;
    }

    public PwModDeviceAIDetection getDeviceAIDetection(int dev) {
        logDebug("getDeviceAIDetection() called with: dev =  [" + dev + "]");
        // Needs only a device service; mInit is not checked.
        if (mDeviceService == null) {
            logInfo("getDeviceAIDetection(" + dev + ") deviceService is null");
            return null;
        }
        PwModDeviceAIDetection deviceAIDetection = mDeviceService.getDeviceAIDetection(dev);
        logDebug("getDeviceAIDetection() returned: " + deviceAIDetection);
        return deviceAIDetection;
    }

    public PwModDeviceAIDetection getDeviceAIDetectionFromCache(int dev) {
        logDebug("getDeviceAIDetectionFromCache() called with: dev =  [" + dev + "]");
        if (mDeviceService == null) {
            logInfo("getDeviceAIDetectionFromCache(" + dev + ") deviceService is null");
            return null;
        }
        // Returns the service's cached AI-detection settings; setDeviceAIDetectionToCache writes
        // this cache.
        PwModDeviceAIDetection pwModDeviceAIDetection = mDeviceService.getDeviceAIDetectionFromCache(dev);
        logDebug("getDeviceAIDetectionFromCache() returned: " + pwModDeviceAIDetection);
        return pwModDeviceAIDetection;
    }

    /**
     * 获取设备的告警图片索引
     * @param dev 设备ID
     * @return ResponseObject
     */
    public ResponseObject getDeviceAlarmPictureIndex(int dev, long timestamp) {
        logDebug("[PwSdkManager]getDeviceAlarmPictureIndex dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceAlarmPictureIndex dev=[" + dev + "] not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getDeviceAlarmPictureIndex dev=[" + dev + "] mDeviceManager is null.");
            return null;
        }
        // The timestamp is passed through to the service, which decides which picture index to
        // return.
        ResponseObject result = mDeviceService.getAlarmPictureIndex(dev, timestamp);
        logDebug("[PwSdkManager]getDeviceAlarmPictureIndex() return = [" + result + "], dev = [" + dev + "]");
        return result;
    }

    /**
     * 获取设备的告警图片许可
     * @param dev 设备ID
     * @return ResponseObject
     */
    public ResponseObject getDeviceAlarmPictureLicence(int dev) {
        logDebug("[PwSdkManager]getDeviceAlarmPictureLicence dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceAlarmPictureLicence dev=[" + dev + "] not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getDeviceAlarmPictureLicence dev=[" + dev + "] mDeviceManager is null.");
            return null;
        }
        // Returns the service's licence response for the alarm-picture feature unchanged.
        ResponseObject result = mDeviceService.getAlarmPictureLicence(dev);
        logDebug("[PwSdkManager]getDeviceAlarmPictureLicence() return = [" + result + "], dev = [" + dev + "]");
        return result;
    }


    public ResponseInt getDeviceBinningEnable(int deviceId, int devOwnerUserId) {
        if (!mInit) {
            return null;
        }
        // Goes straight to the native API and retries once when the first answer is null or
        // unsuccessful.
        ResponseInt responseObject = PwNativeApi.nGetDeviceBinningEnable(deviceId, devOwnerUserId);
        if (responseObject == null || !responseObject.isSuc()) {
            responseObject = PwNativeApi.nGetDeviceBinningEnable(deviceId, devOwnerUserId);
        }
        Logger3.log("PwSdkManager getDeviceBinningEnable - deviceId: " + deviceId + ", responseInt: " + responseObject);
        return responseObject;
    }

    public Boolean getDeviceBinningEnableData(PwDeviceBase devData) {
        if (!mInit) {
            return null;
        }
        if (devData == null) return null;
        // Shared devices are queried with the owner's user id, and owned devices with 0.
        int sharedDevUserId = devData.isShared() ? PwSdk.PwModuleDevice.getOwnerUserId(devData.getDeviceId()) : 0;
        ResponseInt responseObject = this.getDeviceBinningEnable(devData.getDeviceId(), sharedDevUserId);
        if (responseObject != null && responseObject.isSuc()) {
            // A successful response with value 1 gives true, and any other value gives false. A
            // failed or missing response gives null, so callers can tell "off" from "unknown".
            return responseObject.getResponseInt0() == 1;
        }
        return null;
    }

    public String getDeviceFirmwareFullVersionFromCache(int dev) {
        logDebug("getDeviceFirmwareFullVersionFromCache() begin. dev=[" + dev + "].");
        if (!mInit) {
            logInfo("getDeviceFirmwareFullVersionFromCache() fail, init is false. dev=[" + dev + "].");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDeviceFirmwareFullVersionFromCache() fail, deviceService is null. dev=[" + dev + "].");
            return null;
        }

        // Full version string from the service's cache; getDeviceFirmwarePureVersionFromCache
        // returns the pure form.
        String returned = mDeviceService.getFirmwareFullVersionFromCache(dev);
        logDebug("getDevFirmwareFullVersion() dev=[" + dev + "],returned=[" + returned + "].");
        return returned;
    }

    public String getDeviceFirmwareFullVersionWithCache(int deviceId) {
        logDebug("getDeviceFirmwareFullVersionWithCache() begin, dev=[" + deviceId + "]");
        if (!mInit) {
            logInfo("getDeviceFirmwareFullVersionWithCache(" + deviceId + ") fail, not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDeviceFirmwareFullVersionWithCache(" + deviceId + ") mdeviceService is null");
            return null;
        }
        // The WithCache variants let the service choose between its cache and the device; the
        // FromCache variants read only the cache.
        String returned = mDeviceService.getFirmwareFullVersionWithCache(deviceId);
        logDebug("getDeviceFirmwareFullVersionWithCache() returned: " + returned);
        return returned;
    }

    public String getDeviceFirmwarePureVersionFromCache(int deviceId) {
        logDebug("getDeviceFirmwarePureVersionFromCache() begin, dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getDeviceFirmwarePureVersionFromCache(" + deviceId + ") fail, not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDeviceFirmwarePureVersionFromCache(" + deviceId + ") fail, mdeviceService is null");
            return null;
        }
        // This pure version is the value asyncCheckAndCloseTrackOnHor10Dev uses to pick the V1 or
        // V2 track API.
        String returned = mDeviceService.getFirmwarePureVersionFromCache(deviceId);
        logDebug("getDeviceFirmwarePureVersionFromCache() returned: " + returned);
        return returned;
    }


    public String getDeviceFirmwarePureVersionWithCache(int deviceId) {
        logDebug("getDeviceFirmwarePureVersionWithCache() begin, dev=[" + deviceId + "]");
        if (!mInit) {
            logInfo("getDeviceFirmwarePureVersionWithCache(" + deviceId + ") fail, not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDeviceFirmwarePureVersionWithCache(" + deviceId + ") deviceService is null");
            return null;
        }
        String returned = mDeviceService.getFirmwarePureVersionWithCache(deviceId);
        logDebug("getDeviceFirmwarePureVersionWithCache() returned: " + returned);
        return returned;
    }


    public ResponseObject getDeviceFunFeature(int deviceId, int devOwnerUserId) {
        if (!mInit) {
            return null;
        }
        // A positive owner user id marks a shared device. Its firmware must support this query for
        // shared devices, or the method answers at once with a synthesized "unsupported" failure
        // and makes no native call.
        if (devOwnerUserId > 0) {
            boolean isSupportSharedDeviceFunFeature = BizFirmwareAbility.isSharedDevSupportFunFeature(deviceId);
            Logger3.log("PwSdkManager[funFeature]getDeviceFunFeature -  deviceId: " + deviceId + "\n" + ", ownerUserId: " + devOwnerUserId + ", isSupportSharedDeviceFunFeature: " + isSupportSharedDeviceFunFeature);
            if (!isSupportSharedDeviceFunFeature) {
                ResponseObject responseObject = new ResponseObject();
                responseObject.setSuc(false);
                responseObject.setUnsupported(true);
                return responseObject;
            }
        }

        ResponseObject responseObject = null;
        // At most two attempts; the loop stops at the first successful response, and otherwise the
        // last response is returned.
        for (int i = 0; i < 2; i++) {
            responseObject = PwNativeApi.nGetDeviceFunFeature(deviceId, devOwnerUserId);
            Logger3.log("PwSdkManager[funFeature]getDeviceFunFeature -  deviceId: " + deviceId + "\n" + ", ownerUserId: " + devOwnerUserId + ", tryCount: " + i + ", responseObject: " + responseObject);
            if (responseObject != null && responseObject.isSuc()) break;

        }
        Logger3.log("PwSdkManager[funFeature]getDeviceFunFeature -  deviceId: " + deviceId + "\n" + ", ownerUserId: " + devOwnerUserId + ", responseObject: " + responseObject);
        return responseObject;
    }

    public PwDeviceFunFeature getDeviceFunFeatureData(int deviceId, int devOwnerUserId) {
        PwDeviceFunFeature returnData = null;
        ResponseObject responseObject = getDeviceFunFeature(deviceId, devOwnerUserId);
        // Only a non-null response changes state here, so a null from the init check returns null
        // and leaves both caches untouched.
        if (responseObject != null) {
            if (responseObject.isSuc()) {
                // On success the payload is the feature object; it is marked with code 1 before
                // being cached.
                returnData = (PwDeviceFunFeature) responseObject.getResponseObject0();
                returnData.setCode(1);
            } else if (responseObject.isUnsupported()) {
                returnData = new PwDeviceFunFeature();
                returnData.setCode(2);
            }
            // Both outcomes are marked with source 1 and written to the DeviceManager map and to
            // MKV. A plain failure is not cached, so an earlier cached value survives.
            if (returnData != null) {
                returnData.setSource(1);
                DeviceManager.getDataSource().setDeviceFunFeatureToMap(deviceId, returnData);
                PwMkvSdkHelper.setDevFunFeature(deviceId, returnData);
            }
        }
        return returnData;
    }

    @NonNull
    public PwDeviceFunFeature getDeviceFunFeatureFromCache(int deviceId) {
        // Never null: a device with nothing cached gets a fresh default PwDeviceFunFeature rather
        // than null.
        PwDeviceFunFeature responseObject = DeviceManager.getDataSource().getDeviceFunFeatureFromMap(deviceId);
        if (responseObject == null) {
            responseObject = new PwDeviceFunFeature();
        }
        return responseObject;
    }

    public ResponseObject getDeviceLedState(int deviceId) {
        logDebug("[PwSdkManager]getDeviceLedState dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceLedState fail, dev=[" + deviceId + "] not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getDeviceLedState fail, dev=[" + deviceId + "] deviceService is null.");
            return null;
        }
        // Returns the device's LED state response; getDeviceLedStateFromCache reads the cached
        // model instead.
        ResponseObject returned = mDeviceService.getDeviceLedState(deviceId);
        logDebug("[PwSdkManager]getDeviceLedState() dev = [" + deviceId + "] ret=[" + returned + "].");
        return returned;
    }

    public PwModLedState getDeviceLedStateFromCache(int deviceId) {
        logDebug("[PwSdkManager]getDeviceLedStateFromCache dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceLedStateFromCache fail, dev=[" + deviceId + "] not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getDeviceLedStateFromCache fail, dev=[" + deviceId + "] deviceService is null.");
            return null;
        }
        PwModLedState returned = mDeviceService.getDeviceLedStateFromCache(deviceId);
        logDebug("[PwSdkManager]getDeviceLedStateFromCache() dev = [" + deviceId + "] ret=[" + returned + "].");
        return returned;
    }

    @Nullable
    public PwDeviceListPack getDeviceListFromCache() {
        logDebug("getDeviceListFromCache() begin.");
        if (!mInit) {
            logInfo("getDeviceListFromCache fail, not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDeviceListFromCache fail, deviceService is null.");
            return null;
        }
        // Returns the cached device list pack, or null from the guards or when the service has
        // none.
        PwDeviceListPack returned = mDeviceService.getDeviceListFromCache();
        logDebug("getDeviceListFromCache() finish, return=[" + returned + "].");
        return returned;
    }

    /*
     * get device list from server.
     *
     * @Nullable Nullable - get device list from server fail. NotNull - Your required device list.
     */
    @Nullable
    public PwDeviceListPack getDeviceListFromServer() {
        logDebug("getDeviceListFromServer() begin.");
        if (!mInit) {
            logInfo("getDeviceListFromServer fail, not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDeviceListFromServer fail, deviceService is null.");
            return null;
        }
        // Asks the server through the device service; the service decides whether the fetched list
        // is also cached.
        PwDeviceListPack returned = mDeviceService.getDeviceListFromServer();
        logDebug("getDeviceListFromServer() finish, return=[" + returned + "].");
        return returned;
    }

    /*
     * get device list through the device service, which may use its cache.
     *
     * @return - null when not initialised or no device service is set, else the service's result.
     */
    public PwDeviceListPack getDeviceListWithCache() {
        logDebug("getDeviceListWithCache() begin.");
        if (!mInit) {
            logInfo("getDeviceListWithCache fail, not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDeviceListWithCache fail, deviceService is null.");
            return null;
        }
        PwDeviceListPack returned = mDeviceService.getDeviceListWithCache();
        logDebug("getDeviceListWithCache() finish, return=[" + returned + "].");
        return returned;
    }

    /*
     * fetch device list with union params.
     *
     * @return - false when not initialised or no device service is set, else the service's result.
     */
    public boolean getDeviceListWithUnionParams(List<PwDeviceBase> deviceList) {
        logDebug("[PwSdkManager]getDeviceListWithUnionParams begin.");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceListWithUnionParams fail, not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getDeviceListWithUnionParams fail, mDeviceManager is null.");
            return false;
        }
        // The list is passed to the service, which fills or updates it; the boolean reports
        // whether that worked.
        boolean returned = mDeviceService.getDeviceListWithUnionParams(deviceList);
        logDebug("[PwSdkManager]getDeviceListWithUnionParams() return=[" + returned + "].");
        return returned;
    }

    public ResponseObject getDeviceLogoWatermark(int deviceId) {
        if (!mInit) {
            return null;
        }
        // Goes straight to the native API and retries once when the first answer is null or
        // unsuccessful.
        ResponseObject responseObject = PwNativeApi.nGetDeviceLogoWatermark(deviceId);
        if (responseObject == null || !responseObject.isSuc()) {
            responseObject = PwNativeApi.nGetDeviceLogoWatermark(deviceId);
        }
        Logger3.log("PwSdkManager getDeviceLogoWatermark - deviceId: " + deviceId + ", responseObject: " + responseObject);
        return responseObject;
    }

    public PwModLogoWatermark getDeviceLogoWatermarkData(int deviceId) {
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = this.getDeviceLogoWatermark(deviceId);
        if (responseObject != null) {
            // Unsupported is checked before success, and an "unsupported" answer becomes a
            // watermark object with state 2 rather than null.
            if (responseObject.isUnsupported()) {
                PwModLogoWatermark logoWatermark = new PwModLogoWatermark();
                logoWatermark.setState(2);
                return logoWatermark;
            } else if (responseObject.isSuc()) {
                return (PwModLogoWatermark) responseObject.getResponseObject0();
            }
        }
        return null;
    }

    public PwModNetCfg getDeviceNetConfigData(PwDeviceBase devBase) {
        if (devBase == null) return null;
        PwModNetCfg returnData = null;
        // Shared devices are queried through the owner's user id, and owned devices through the
        // device id alone. Both paths store a successful result in the DeviceManager net-config
        // map.
        if (devBase.isShared()) {
            int ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(devBase.getDeviceId());
            returnData = this.getSharedDeviceNetConfigData(devBase.getDeviceId(), ownerUserId);
        } else {
            returnData = this.getOwnerDeviceNetConfigData(devBase.getDeviceId());
        }
        return returnData;
    }

    public PwModNetCfg getDeviceNetConfigDataFromCache(int deviceId) {
        // Reads only the map that getOwnerDeviceNetConfig and getSharedDeviceNetConfig fill; there
        // is no mInit check.
        return DeviceManager.getDataSource().getDeviceNetCfgFromMap(deviceId);
    }

    public ResponseObject getDevicePirTestMode(int dev) {
        logDebug("[PwSdkManager]getDevicePirTestMode dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDevicePirTestMode dev=[" + dev + "] not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getDevicePirTestMode dev=[" + dev + "] mDeviceService is null.");
            return null;
        }

        // Returns the device's PIR test-mode response; setDevicePirTestMode is the matching
        // setter.
        ResponseObject returned = mDeviceService.getPirTestMode(dev);
        logDebug("[PwSdkManager]getDevicePirTestMode() return = [" + returned + "], dev = [" + dev + "]");
        return returned;
    }

    public PwModLowPowerState getDevicePowerStateFormCache(int dev) {
        logDebug("[Battery]getDevicePowerStateFormCache() dev = [" + dev + "]");
        if (!mInit) {
            logInfo("[Battery]getDevicePowerStateFormCache: (" + dev + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[Battery]getDevicePowerStateFormCache: (" + dev + ") deviceService is null.");
            return null;
        }
        // Reads the cached power state; getDevicePowerStateFromRemote asks the device.
        return mDeviceService.getPowerStateFromCache(dev);
    }

    public ResponseObject getDevicePowerStateFromRemote(int deviceId) {
        logDebug("[Battery]getDevicePowerStateFromRemote() dev = [" + deviceId + "]");
        if (!mInit) {
            logInfo("[Battery]getDevicePowerStateFromRemote:(" + deviceId + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[Battery]getDevicePowerStateFromRemote:(" + deviceId + ") deviceService is null.");
            return null;
        }
        return mDeviceService.getPowerStateFromRemote(deviceId);
    }

    public PwModLowPowerState getDevicePowerStateWithCache(int deviceId) {
        logDebug("[Battery]getDevicePowerStateWithCache() dev = [" + deviceId + "]");
        if (!mInit) {
            logInfo("[Battery]getDevicePowerStateWithCache:(" + deviceId + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[Battery]getDevicePowerStateWithCache:(" + deviceId + ") deviceService is null.");
            return null;
        }
        // Lets the service pick between its cache and the device.
        return mDeviceService.getDevicePowerStateWithCache(deviceId);
    }

    public ResponseInt getDevicePrivacyMask(int deviceId) {
        logDebug("getDevicePrivacyMask called. dev=" + deviceId);
        if (!mInit) {
            logInfo("getDevicePrivacyMask not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDevicePrivacyMask DeviceManager is null.");
            return null;
        }
        // Returns the device's privacy-mask response as a ResponseInt; setDevicePrivacyMask is the
        // setter.
        return mDeviceService.getDevicePrivacyMask(deviceId);
    }

    public Integer getDevicePrivacyMaskFromCache(int deviceId) {
        logDebug("getDevicePrivacyMaskFromCache called. dev=" + deviceId);
        if (!mInit) {
            logInfo("getDevicePrivacyMaskFromCache not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getDevicePrivacyMaskFromCache DeviceManager is null.");
            return null;
        }
        // An Integer, so null means either not ready or no cached value.
        return mDeviceService.getDevicePrivacyMaskFromCache(deviceId);
    }

    public ResponseObject getDeviceTfState(PwDeviceBase devBase) {
        if (!mInit) {
            return null;
        }
        if (devBase == null) return null;
        // Shared devices are queried with the owner's user id, and owned devices with 0.
        int sharedDevUserId = devBase.isShared() ? PwSdk.PwModuleDevice.getOwnerUserId(devBase.getDeviceId()) : 0;
        ResponseObject responseObject = null;
        // Up to three attempts; the loop stops at the first successful response.
        for (int i = 0; i < 3; i++) {
            responseObject = PwNativeApi.nGetTfState(devBase.getDeviceId(), sharedDevUserId);
            Logger3.log("PwSdkManager[DeviceTfState]getDeviceTfState - nGetTfState, deviceId: " + devBase.getDeviceId() + " try : " + i);
            if (responseObject != null && responseObject.isSuc()) {
                Logger3.log("PwSdkManager[DeviceTfState]getDeviceTfState - nGetTfState, deviceId: " + devBase.getDeviceId() + ", isShared: " + devBase.isShared() + ", devOwnerUserId: " + sharedDevUserId + ", responseObject: " + responseObject);
                break;
            }
        }
        // Only a successful answer is stored, both in the DeviceManager map and in MKV, so
        // getDeviceTfStateFromCache reflects the last good reading.
        if (responseObject != null && responseObject.isSuc()) {
            PwModTfState tfStateData = (PwModTfState) responseObject.getResponseObject0();
            DeviceManager.getDataSource().setDeviceTfStateToMap(devBase.getDeviceId(), tfStateData);
            PwMkvSdkHelper.setDevTfCardState(devBase.getDeviceId(), tfStateData);
        }
        return responseObject;
    }

    public PwModTfState getDeviceTfStateData(PwDeviceBase devData) {
        ResponseObject responseObject = getDeviceTfState(devData);
        // Unwraps the PwModTfState payload from getDeviceTfState through getSuccessData.
        return ResponseObject.getSuccessData(responseObject, PwModTfState.class);
    }

    public PwModTfState getDeviceTfStateFromCache(int deviceId) {
        // Reads only the in-memory map filled by getDeviceTfState; there is no mInit check.
        return DeviceManager.getDataSource().getDeviceTfStateFromMap(deviceId);
    }

    /*
     * get device tf state, may get tf state from map.
     * When the flag is true the map is tried first and the device queried only on a miss;
     * otherwise the device is queried first and the map is the fallback.
     * */
    public PwModTfState getDeviceTfStateWithCache(PwDeviceBase devData, boolean refreshFromHttp) {
        if (devData == null) return null;
        if (refreshFromHttp) {
            PwModTfState returnData = getDeviceTfStateFromCache(devData.getDeviceId());
            returnData = returnData == null ? getDeviceTfStateData(devData) : returnData;
            return returnData;
        } else {
            PwModTfState returnData = getDeviceTfStateData(devData);
            returnData = returnData == null ? getDeviceTfStateFromCache(devData.getDeviceId()) : returnData;
            return returnData;
        }
    }

    /*
     * whether the device tf state is ok, may get tf state from map.
     * */
    public boolean getDeviceTfStateWithOk(PwDeviceBase devData, boolean refreshFromHttp) {
        if (devData == null) return false;
        boolean returnData = false;
        PwModTfState tfState = this.getDeviceTfStateWithCache(devData, refreshFromHttp);
        // False when no state is found by either route or when the state is not OK.
        returnData = tfState != null && tfState.isTfStateOk();
        return returnData;
    }

    public PwModDeviceTimeLapse getDeviceTimeLapseData(int dev) {
        logDebug("[PwSdkManager]getDeviceTimeLapseData dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceTimeLapseData fail, not init. dev=[" + dev + "].");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getDeviceTimeLapseData fail, mDeviceService is null. dev=[" + dev + "].");
            return null;
        }

        // Returns the device service's time-lapse model; setDeviceTimeLapseResultBool is the
        // setter.
        PwModDeviceTimeLapse record = mDeviceService.getDeviceTimeLapse(dev);
        logDebug("[PwSdkManager]getDeviceTimeLapseData() return = [" + record + "].");
        return record;
    }



    @Nullable
    public ResponseInt getDeviceTrackState(int dev) {
        logDebug("getDeviceTrackState dev=[" + dev + "].");
        if (!mInit) {
            logInfo("getDeviceTrackState fail, not init. dev=[" + dev + "].");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceTrackState fail, mDeviceService is null. dev=[" + dev + "].");
            return null;
        }
        // Returns the device's raw tracking response; getDeviceTrackStateData turns it into a
        // Boolean.
        ResponseInt responseInt = deviceService.getTrackState(dev);
        logDebug("[PwSdkManager]getDeviceTrackState() dev = [" + dev + "] return=[" + responseInt + "].");
        return responseInt;
    }

    /**
     * 是否开启跟踪，有异常返回null
     *
     * @param dev 设备id
     * @return true开启跟踪
     */
    @Nullable
    public Boolean getDeviceTrackStateData(int dev) {

        ResponseInt responseInt = getDeviceTrackState(dev);
        // Any non-zero value counts as tracking on; for example 0 gives false and 2 gives true.
        if (ResponseBase.isResponseSuccess(responseInt)) {
            return responseInt.getResponseInt0() != 0;
        }

        return null;
    }

    @Nullable
    public Boolean getDeviceTrackStateFromCache(int dev) {
        logDebug("getDeviceTrackStateFromCache dev=[" + dev + "].");
        if (!mInit) {
            logInfo("getDeviceTrackStateFromCache fail, not init. dev=[" + dev + "].");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceTrackStateFromCache fail, mDeviceService is null. dev=[" + dev + "].");
            return null;
        }
        // Returns the cached Boolean from the device service; null also covers "nothing cached".
        Boolean ret = deviceService.getTrackStateFromCache(dev);
        logDebug("[PwSdkManager]getDeviceTrackStateFromCache() dev = [" + dev + "] return=[" + ret + "].");
        return ret;
    }

    public ResponseObject getDeviceUpdateState(int deviceId) {
        logDebug("getDeviceUpdateState() called with: dev =  [" + deviceId + "]");
        DeviceService deviceService = mDeviceService;
        // Needs only a device service; mInit is not checked.
        if (deviceService == null) {
            logInfo("getDeviceUpdateState(" + deviceId + ") deviceService is null");
            return null;
        }
        ResponseObject responseObject = deviceService.getUpdateState(deviceId);
        logDebug("getDeviceUpdateState() returned: " + responseObject);
        return responseObject;
    }

    @Override
    @Nullable
    public ResponseObject getDeviceVideoFrameParam(long dev) {
        logDebug("getDeviceVideoFrameParam dev=[" + dev + "].");
        if (!mInit) {
            logInfo("getDeviceVideoFrameParam fail, not init. dev=[" + dev + "].");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceVideoFrameParam fail, mDeviceService is null. dev=[" + dev + "].");
            return null;
        }
        // The long id is cast to int for the service, so values outside the int range lose their
        // high bits.
        ResponseObject responseObject = deviceService.getVideoFrameParam((int) dev);
        logDebug("[PwSdkManager]getDeviceVideoFrameParam() dev = [" + dev + "] return=[" + responseObject + "].");
        return responseObject;
    }

    @Nullable
    public PwModVideoFrameParam getDeviceVideoFrameParamFromCache(int dev) {
        logDebug("getDeviceVideoFrameParamFromCache dev=[" + dev + "].");
        if (!mInit) {
            logInfo("getDeviceVideoFrameParamFromCache fail, not init. dev=[" + dev + "].");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceVideoFrameParamFromCache fail, mDeviceService is null. dev=[" + dev + "].");
            return null;
        }
        // Reads the cached frame parameters; setDeviceVideoFrameParam writes the device side.
        PwModVideoFrameParam ret = deviceService.getVideoFrameParamFromCache(dev);
        logDebug("[PwSdkManager]getDeviceVideoFrameParamFromCache() dev = [" + dev + "] return=[" + ret + "].");
        return ret;
    }

    /**
     * 获取摄像头的wifi信息，从缓存中读取
     */
    public PwModDevWifiInfo getDeviceWifiInfoFromCache(int deviceId) {
        logDebug("getDeviceWifiInfoFromCache() called with: dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getDeviceWifiInfoFromCache(" + deviceId + ") fail, not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceWifiInfoFromCache(" + deviceId + ") deviceService is null");
            return null;
        }
        // Cache-only read; getDeviceWifiInfoWithCache falls back to the server.
        PwModDevWifiInfo wifiInfo = deviceService.getWifiInfoFromCache(deviceId);
        logDebug("getDeviceWifiInfoFromCache() returned: " + wifiInfo);
        return wifiInfo;
    }

    /**
     * 获取摄像头的wifi信息，从服务器读取
     */
    public ResponseObject getDeviceWifiInfoFromServer(int deviceId) {
        logDebug("getDeviceWifiInfoFromServer() dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("getDeviceWifiInfoFromServer(" + deviceId + ") fail, not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceWifiInfoFromServer(" + deviceId + ") mdeviceService is null");
            return null;
        }
        // Returns the server response as is, without unwrapping it to a PwModDevWifiInfo.
        ResponseObject responseObject = deviceService.getWifiInfoFromServer(deviceId);
        logDebug("getDeviceWifiInfoFromServer() returned=[" + responseObject + "].");
        return responseObject;
    }

    /**
     * 获取摄像头的wifi信息，如果缓存中有，直接从缓存读取；如果缓存中没有，从服务器读取
     */
    public PwModDevWifiInfo getDeviceWifiInfoWithCache(int deviceId) {
        logDebug("getDeviceWifiInfoWithCache() called with: dev =  [" + deviceId + "]");
        if (!mInit) {
            logInfo("getDeviceWifiInfoWithCache(" + deviceId + ") fail, not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getDeviceWifiInfoWithCache(" + deviceId + ") mdeviceService is null");
            return null;
        }
        // Per the doc above, the service reads its cache first and asks the server on a miss.
        PwModDevWifiInfo wifiInfo = deviceService.getWifiInfoWithCache(deviceId);
        logDebug("getDeviceWifiInfoWithCache() returned: " + wifiInfo);
        return wifiInfo;
    }

    public ResponseObject getFindPetsImageList(int deviceId, long startTime, long endTime) {
        logDebug("[PwSdkManager]getDeviceAlarmPictureIndex dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getDeviceAlarmPictureIndex dev=[" + deviceId + "] not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getDeviceAlarmPictureIndex dev=[" + deviceId + "] mDeviceManager is null.");
            return null;
        }
        // Asks the service for pet-finding images between startTime and endTime; both times are
        // passed through unchanged.
        ResponseObject respObj = deviceService.getFindPetsImageList(deviceId, startTime, endTime);
        logDebug("[PwSdkManager]getDeviceAlarmPictureIndex() return = [" + respObj + "], dev = [" + deviceId + "]");
        return respObj;
    }

    public PwAutoUpdateInfo getFirmwareAutoUpdateInfo(String uid) {
        ResponseObject responseObject = getAutoUpdateInfo(uid);
        // Unwraps the payload only on success; the cast assumes the service put a PwAutoUpdateInfo
        // in the response.
        if (responseObject != null && responseObject.isSuc()) {
            return (PwAutoUpdateInfo) responseObject.getResponseObject0();
        }
        return null;
    }

    /**
     * 获取nvc/ipc的模块自动升级检查参数
     */
    public ResponseObject getFwParamsFromServer(int deviceId, int deviceCategory) {
        logDebug("[PwSdkManager]getIpcFwParamsFromServer deviceId=[" + deviceId + "], category=[" + deviceCategory + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getIpcFwParamsFromServer fail, not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getIpcFwParamsFromServer fail, mDeviceManager is null.");
            return null;
        }
        // The device category goes to the service with the id and selects which module's upgrade
        // parameters are fetched.
        ResponseObject respObj = deviceService.getFwParamsFromServer(deviceId, deviceCategory);
        logDebug("[PwSdkManager]getIpcFwParamsFromServer() return=[" + respObj + "].");
        return respObj;
    }

    /**
     * 获取红外灯模式
     *
     * @param did     设备id
     * @param isRetry 是否重试
     */
    public ResponseInt getInfraredLight(int did, boolean isRetry) {
        Logger3.log("PwSdkManager[nightVisionFun]getInfraredLight - deviceId: " + did + " isRetry: " + isRetry);
        if (!mInit) {
            return null;
        }
        ResponseInt responseInt = PwNativeApi.nGetInfraredLight(did);
        // Retries once only when isRetry is set and the first answer is null or unsuccessful;
        // otherwise the first answer is returned.
        if (isRetry) {
            if (responseInt == null || !responseInt.isSuc()) {
                responseInt = PwNativeApi.nGetInfraredLight(did);
            }
        }
        Logger3.log("PwSdkManager[nightVisionFun]getInfraredLight - responseInt: " + responseInt);
        return responseInt;
    }

    /**
     * 获取红外灯模式数据 失败时直接返回错误码
     */
    public PwModInfraredNightVision getInfraredLightData(int did, boolean isRetry) {
        ResponseInt responseInt = getInfraredLight(did, isRetry);
        if (responseInt != null) {
            // Success is wrapped with code 1 and the mode value, and failure carries the response
            // code instead. Null is returned only when there was no response at all.
            if (responseInt.isSuc()) {
                return new PwModInfraredNightVision(1, responseInt.getResponseInt0());
            } else {
                return new PwModInfraredNightVision(responseInt.getResCode());
            }
        }
        return null;
    }

    /**
     * 从本地缓存中读取ipc设备云存数据
     */
    public PwModAlarmIndex getIpcCloudAlarmIndexFromCache(int dev, long searchTime) {
        logDebug("getIpcCloudAlarmIndexFromCache() dev =  [" + dev + "], searchTime = [" + CalendarUtils.formatDateTime(searchTime) + "]");
        if (!mInit) {
            logInfo("getIpcCloudAlarmIndexFromCache: (" + dev + ") not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcCloudAlarmIndexFromCache: (" + dev + ") deviceService is null.");
            return null;
        }
        // Cache-only lookup of the cloud alarm index for the day of searchTime.
        PwModAlarmIndex alarmIndex = deviceService.getIpcCloudAlarmIndexFromCache(dev, searchTime);
        logDebug("getIpcCloudAlarmIndexFromCache() returned: " + alarmIndex);
        return alarmIndex;
    }

    /**
     * 读取ipc设备云存数据 先服务器，后本地
     */
    public PwModAlarmIndex getIpcCloudAlarmIndexServerFirst(
            int dev,
            long searchTime) {

        logDebug("getIpcCloudAlarmIndex() dev = [" + dev + "]," +
                " searchTime = [" + CalendarUtils.formatDateTime(searchTime) + "]");
        if (!mInit) {
            logInfo("getIpcCloudAlarmIndex: (" + dev + ") not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcCloudAlarmIndex: (" + dev + ") deviceService is null.");
            return null;
        }
        // Per the doc, the service asks the server first and falls back to its local cache.
        PwModAlarmIndex alarmIndex = deviceService.getIpcCloudAlarmIndexServerFirst(dev, searchTime);
        logDebug("getIpcCloudAlarmIndex() returned: " + alarmIndex);
        return alarmIndex;
    }

    /**
     * 读取ipc设备云存数据 仅从服务器读取，不从本地缓存读取
     */
    public PwModAlarmIndex getIpcCloudAlarmIndexWithoutCache(int dev, long searchTime) {

        logDebug("getIpcCloudAlarmIndexWithoutCache() dev =  [" + dev + "],"
                + " searchTime = [" + CalendarUtils.formatDateTime(searchTime) + "]");
        if (!mInit) {
            logInfo("getIpcCloudAlarmIndexWithoutCache: (" + dev + ") not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcCloudAlarmIndexWithoutCache: (" + dev + ") deviceService is null.");
            return null;
        }
        // Per the doc, the service asks only the server and does not read its cache.
        PwModAlarmIndex alarmIndex = deviceService.getIpcCloudAlarmIndexWithoutCache(dev, searchTime);
        logDebug("getIpcCloudAlarmIndexWithoutCache() returned: " + alarmIndex);
        return alarmIndex;
    }

    /**
     * 获取ipc云存订单信息（带缓存）
     */
    @Deprecated
    public IpcCloudOrderInfo getIpcCloudOrderInfoWithCache(int did) {
        // Deprecated and not guarded by mInit; only a device service is needed.
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            return null;
        }
        return deviceService.getIpcCloudOrderInfoWithCache(did);
    }

    /**
     * 获取ipc的模块自动升级检查参数
     */
    public ResponseObject getIpcFwParamsFromServer(int deviceId) {
        logDebug("[PwSdkManager]getIpcFwParamsFromServer deviceId=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getIpcFwParamsFromServer fail, not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getIpcFwParamsFromServer fail, mDeviceManager is null.");
            return null;
        }
        // IPC-specific form of getFwParamsFromServer, which also takes a device category.
        ResponseObject ret = deviceService.getIpcFwParamsFromServer(deviceId);
        logDebug("[PwSdkManager]getIpcFwParamsFromServer() return = [" + ret + "].");
        return ret;
    }

    @Nullable
    public ResponseObject getIpcSensor(int deviceId) {
        logDebug("getIpcSensor called.");
        if (!mInit) {
            logInfo("getIpcSensor not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcSensor(" + deviceId + ") deviceService is null");
            return null;
        }
        // Returns the device's sensor response; setIpcSensor is the setter.
        ResponseObject responseObject = deviceService.getIpcSensor(deviceId);
        logDebug("getIpcSensor() returned: " + responseObject);
        return responseObject;
    }

    /**
     * 获取摄像头TF卡 alarm_index
     */
    public PwModAlarmIndex getIpcTfAlarmIndex(int dev, PwModPwTime pwModPwTime) {
        logDebug("getIpcTfAlarmIndex() dev=[" + dev + "], searchTime=[" + pwModPwTime + "]");
        if (!mInit) {
            logInfo("getIpcTfAlarmIndex: (" + dev + ") not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcTfAlarmIndex: (" + dev + ") deviceService is null.");
            return null;
        }
        // Asks through the service for the TF-card alarm index around the given time.
        PwModAlarmIndex alarmIndex = deviceService.getIpcTfAlarmIndex(dev, pwModPwTime);
        logDebug("getIpcTfAlarmIndex() alarmIndex: " + alarmIndex);
        return alarmIndex;
    }

    /**
     * 从本地缓存中获取ipc tf卡数据
     */
    public PwModAlarmIndex getIpcTfAlarmIndexFromCache(int dev, PwModPwTime searchTime) {
        logDebug("getIpcTfAlarmIndexFromCache() dev =  [" + dev + "], searchTime = [" + searchTime + "]");
        if (!mInit) {
            logInfo("getIpcTfAlarmIndexFromCache: (" + dev + ") not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("getIpcTfAlarmIndexFromCache: (" + dev + ") deviceService is null.");
            return null;
        }
        // Cache-only form of getIpcTfAlarmIndex.
        PwModAlarmIndex alarmIndex = deviceService.getIpcTfAlarmIndexFromCache(dev, searchTime);
        logDebug("getIpcTfAlarmIndexFromCache() returned: " + alarmIndex);
        return alarmIndex;
    }

    public int getMotionDetected(int dev) {
        logDebug("[PwSdkManager]getMotionDetected dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getMotionDetected fail, not init. dev=[" + dev + "].");
            return -1;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getMotionDetected fail, mDeviceService is null. dev=[" + dev + "].");
            return -1;
        }
        // Returns the service's int; -1 comes from the guards above when the manager is not ready.
        int ret = deviceService.getMotionDetected(dev);
        logDebug("[PwSdkManager]getMotionDetected() return = [" + ret + "].");
        return ret;
    }

    public String getNewFirmwareVersionInfo(String currentFirmwareVersion) {
        logDebug("getNewFirmwareVersionInfo() called with: dev =  [" + currentFirmwareVersion + "]");
        // Null or empty input is returned unchanged, before the context check.
        if (TextUtils.isEmpty(currentFirmwareVersion)) {
            return currentFirmwareVersion;
        }
        // mContext is set only by init(), and it is needed below to pick the language.
        if (mContext == null) {
            logInfo("getNewFirmwareVersionInfo(" + currentFirmwareVersion + ") mAppContext is null");
            return null;
        }

        String lastFirmwareVersion;
        String tmpFirmwareVersion;
        // Keeps the text after the last lowercase "v", and only when there is none, after the last
        // uppercase "V". Example: "IPC_v2.3.1 " becomes "2.3.1 ", which trims to "2.3.1" and gives
        // the key "firmware_version_2_3_1".
        if (currentFirmwareVersion.contains("v")) {
            int index = currentFirmwareVersion.lastIndexOf("v");
            tmpFirmwareVersion = currentFirmwareVersion.substring(index + 1);
        } else if (currentFirmwareVersion.contains("V")) {
            int index = currentFirmwareVersion.lastIndexOf("V");
            tmpFirmwareVersion = currentFirmwareVersion.substring(index + 1);
        } else {
            tmpFirmwareVersion = currentFirmwareVersion;
        }
        tmpFirmwareVersion = tmpFirmwareVersion.trim();
        // A version with no dot, such as "123", falls back to the key "firmware_version_default".
        if (tmpFirmwareVersion.contains(".")) {
            lastFirmwareVersion = "firmware_version_" + (tmpFirmwareVersion.replace(".", "_"));
        } else {
            lastFirmwareVersion = "firmware_version_default";
        }

        // 读取
        String jsonVersionDesc = DdbStringResp.getResultString(PwSdk.PwModuleSystem.getAppCommonConf(lastFirmwareVersion));
        if (!TextUtils.isEmpty(jsonVersionDesc)) {
            // The formatted app language is used as the key into the JSON of descriptions for that
            // firmware version.
            String language = BizLanguage.getFormattedLanguage(mContext);
            JSONObject jsonObject = JsonUtil.parseJsonObject(jsonVersionDesc);
            String versionDesc = JsonUtil.getString(jsonObject, language);
            logDebug("getNewFirmwareVersionInfo() param:" + lastFirmwareVersion + ".returned: " + versionDesc);
            // Returns the text for the current language, or whatever JsonUtil.getString gives when
            // that language is missing. An empty config string is returned as is.
            return versionDesc;
        } else {
            logDebug("getNewFirmwareVersionInfo() param:" + lastFirmwareVersion + ".returned: " + jsonVersionDesc);
            return jsonVersionDesc;
        }
    }

    /**
     * 获取设备的夜视模式
     *
     * @param did     设备id
     * @param isRetry 是否重试
     */
    public ResponseObject getNightVision(int did, boolean isRetry) {
        Logger3.log("PwSdkManager[nightVisionFun]getNightVision - deviceId: " + did + " isRetry: " + isRetry);
        if (!mInit) {
            return null;
        }
        ResponseObject responseObject = PwNativeApi.nGetNightVision(did);
        if (isRetry) {
            // Retries once only when isRetry is set and the first answer is null or unsuccessful.
            if (responseObject == null || !responseObject.isSuc()) {
                responseObject = PwNativeApi.nGetNightVision(did);
            }
        }
        Logger3.log("PwSdkManager[nightVisionFun]getNightVision - responseObject: " + responseObject);
        return responseObject;
    }

    /**
     * 获取设备的夜视模式信息
     */
    public PwModNightVision getNightVisionData(int did, boolean isRetry) {
        ResponseObject responseObject = getNightVision(did, isRetry);
        // Unwraps the PwModNightVision payload through getSuccessData; the single-argument
        // overload calls this with isRetry true.
        return ResponseObject.getSuccessData(responseObject, PwModNightVision.class);
    }

    /**
     * 获取nvc模块自动升级检查参数
     */
    public ResponseObject getNvcFwParamsFromServer(int nvcDeviceId) {
        logDebug("[PwSdkManager]getNvcFwParamsFromServer nvc=[" + nvcDeviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getNvcFwParamsFromServer fail, not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getNvcFwParamsFromServer fail, mDeviceManager is null.");
            return null;
        }
        // NVC counterpart of getIpcFwParamsFromServer.
        ResponseObject ret = deviceService.getNvcFwParamsFromServer(nvcDeviceId);
        logDebug("[PwSdkManager]getNvcFwParamsFromServer() return = [" + ret + "].");
        return ret;
    }

    /**
     * 获取nvc关联设备列表
     */
    public ResponseObject getNvcLinkedDeviceList(int nvcDeviceId) {
        logDebug("[PwSdkManager]getNvcLinkedDeviceList nvc=[" + nvcDeviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getNvcLinkedDeviceList fail, not init.");
            return null;
        }
        DeviceService deviceService = mDeviceService;
        if (deviceService == null) {
            logInfo("[PwSdkManager]getNvcLinkedDeviceList fail, mDeviceManager is null.");
            return null;
        }
        // Returns the NVC's linked-device list response; setNvcLinkedDeviceList is the setter.
        ResponseObject ret = deviceService.getNvcLinkedDeviceList(nvcDeviceId);
        logDebug("[PwSdkManager]getNvcLinkedDeviceList() return = [" + ret + "].");
        return ret;
    }





    public ResponseObject getNvcOnlineStateFromServer(int nvc) {
        logDebug("[PwSdkManager]getNvcOnlineStateFromServer nvc=[" + nvc + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getNvcOnlineStateFromServer fail, not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getNvcOnlineStateFromServer fail, mDeviceManager is null.");
            return null;
        }
        // Returns the service's online-state response for the NVC.
        ResponseObject r = mDeviceService.getNvcOnlineStateFromServer(nvc);
        logDebug("[PwSdkManager]getNvcOnlineStateFromServer() return = ["
                + r + "].");
        return r;
    }

    public ResponseObject getOwnerDeviceNetConfig(int owner) {
        if (!mInit) {
            return null;
        }
        ResponseObject ret = PwNativeApi.nGetDeviceNetConfig(owner);
        // Native call with one retry when the first answer is null or unsuccessful; owner here is
        // the device id that getDeviceNetConfigData passes in.
        if (ret == null || !ret.isSuc()) {
            ret = PwNativeApi.nGetDeviceNetConfig(owner);
        }
        Logger3.info("PwSdkManager[DeviceNetConfig]getOwnerDeviceNetConfig - nGetDeviceNetConfig, responseObject: " + ret);

        // 获取到网络配置之后，将其加入到缓存中
        if (ret != null && ret.isSuc()) {
            PwModNetCfg netCfg = (PwModNetCfg) ret.getResponseObject0();
            DeviceManager.getDataSource().setDeviceNetCfgToMap(owner, netCfg);
        }

        return ret;
    }

    public PwModNetCfg getOwnerDeviceNetConfigData(int owner) {
        // Unwraps the PwModNetCfg payload from the response above.
        return ResponseObject.getSuccessData(getOwnerDeviceNetConfig(owner), PwModNetCfg.class);
    }

    public ResponseObject getPetSearchResult(int dev, long timeoutSec) {
        // No guard at all; mDeviceService is assigned only in init(), so this needs init() to have
        // run.
        return mDeviceService.getPetSearchResult(dev, timeoutSec);
    }

    /**
     * Turns the "prompt_tone" list from app common config into a JSON map from tone id to its
     * per-language descriptions, kept only for enabled ALARM tones. Example output:
     * {"3":{"en":"Siren"}}, since Gson writes the Integer keys as strings. Returns null when the
     * config is missing, the array is missing or nothing qualifies.
     */
    public String getPromptToneData4Sp() {
        String responseData = getPromptToneList();
        if (responseData == null || responseData.isEmpty()) {
            Log.d("PwSdkManager", "AlarmSoundManager: responseData is null");
            return null;
        }
        JSONObject jsonObject = JsonUtil.parseJsonObject(responseData);
        JSONArray jsonArray = JsonUtil.getJsonArray(jsonObject, "prompt_tone");
        if (jsonArray == null) {
            return null;
        }

        Map<Integer, Map<String, String>> bizData = new HashMap<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemJson = JsonUtil.getJsonObjectAt(jsonArray, i);
            String scene = JsonUtil.getString(itemJson, "scene");
            String state = JsonUtil.getString(itemJson, "state");
            // Both conditions must match exactly; other scenes and disabled tones are skipped.
            if ("ALARM".equals(scene) && "enable".equals(state)) {
                Map<String, String> soundDesMap = new HashMap<>();
                JSONObject soundDes = JsonUtil.getJsonObject(itemJson, "language_des");
                // A tone with no language_des object is skipped entirely, so its id never appears
                // in the result.
                if (soundDes != null) {
                    Iterator<String> enKeys = soundDes.keys();
                    while (enKeys.hasNext()) {
                        String key = enKeys.next();
                        String value = JsonUtil.getString(soundDes, key);
                        soundDesMap.put(key, value);
                    }
                    int soundId = JsonUtil.getInt(itemJson, "id");
                    // Two tones with the same id leave only the later one in the map.
                    bizData.put(soundId, soundDesMap);
                }
            }
        }
        if (bizData.isEmpty()) {
            Log.d("PwSdkManager", "AlarmSoundManager: bizData is empty");
            return null;
        }

        return new Gson().toJson(bizData);
    }

    public String getPromptToneList() {
        String r = PwSdk.PwModuleSystem.getAppCommonConfStr("prompt_tone_list");
        Logger3.info("PwSdkManager getPromptToneList: " + r);
        // An empty config string is turned into null so callers need only one test.
        return (TextUtils.isEmpty(r)) ? null : r;
    }

    public ResponseObject getPtzGuard(int dev) {
        if (!mInit) {
            return null;
        }
        ResponseObject ret = PwNativeApi.nGetPtzGuard(dev);
        // Native call with one retry when the first answer is null or unsuccessful.
        if (ret == null || !ret.isSuc()) {
            ret = PwNativeApi.nGetPtzGuard(dev);
        }
        Logger3.info("PwSdkManager:[ptzGuard]getPtzGuard - deviceId: " + dev + ", responseObject: " + ret);
        return ret;
    }

    public PwModPtzGuard getPtzGuardData(int dev) {
        // Unwraps the PwModPtzGuard payload from getPtzGuard.
        return ResponseObject.getSuccessData(getPtzGuard(dev), PwModPtzGuard.class);
    }

    public PwModRecordParam getRecordParam(int dev, int pwFlag) {
        logDebug("getRecordParam() called with: dev =  [" + dev + "]");
        if (!mInit) {
            logInfo("getRecordParam: (" + dev + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getRecordParam(" + dev + ") deviceService is null");
            return null;
        }
        // pwFlag goes to the service unchanged; it is the second argument of both getRecordParam
        // variants.
        PwModRecordParam param = mDeviceService.getRecordParam(dev, pwFlag);
        logDebug("getRecordParam() dev=" + dev + " returned:" + param);
        return param;
    }

    public PwModRecordParam getRecordParamFromCache(int dev, int pwFlag) {
        logDebug("getRecordParamFromCache() called with: dev =  [" + dev + "]");
        // Checks both services but not mInit, so the cache stays readable after release().
        if (mAccountService == null) {
            logInfo("getRecordParamFromCache(" + dev + ") accountManager is null");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getRecordParamFromCache(" + dev + ") deviceService is null");
            return null;
        }
        PwModRecordParam param = mDeviceService.getRecordParamFromCache(dev, pwFlag);
        logDebug("getRecordParamFromCache() dev=" + dev + " returned:" + param);
        return param;
    }

    public PwModRecordUploadState getRecordUploadState(int dev) {
        logDebug("[PwSdkManager]getRecordUploadState dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]closeGunBallLinkageAbility dev=[" + dev + "] not init.");
            return null;
        }
        // Only mInit is checked before the device service is used; init() creates the service in
        // the same step that sets mInit.
        PwModRecordUploadState r = mDeviceService.getRecordUploadState(dev);
        logDebug("[PwSdkManager]getRecordUploadState() dev = ["
                + dev + "] ret=[" + r + "].");
        return r;
    }

    /**
     * 获取推荐奖金概率接口
     */
    public String getReferralBonus() {
        String key = PwConstDdb.getCustomMenuControlKey(false);
        // Returns the raw custom-menu config string, the same one getDDBConfMenuControl returns;
        // the caller parses it.
        String result = PwSdk.PwModuleSystem.getAppCommonConfStr(key);
        Logger3.info("PwSdkManager getReferralBonusVisibilityProbability: result = " + result);
        return result;
    }

    public PwModShareParamInfo getSharePermissionInfo(int shareId, int pwFlag) {
        if (!mInit) {
            logInfo("getSharePermissionInfo: (" + pwFlag + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getSharePermissionInfo(" + pwFlag + ") deviceService is null");
            return null;
        }
        // shareId and pwFlag go to the service in that order; the log labels pwFlag as deviceId.
        PwModShareParamInfo info = mDeviceService.getSharePermissionInfo(shareId, pwFlag);
        Logger3.info("PwSdkManager getSharePermissionInfo - shareId: " + shareId + ", deviceId: " + pwFlag + ", result PwModShareParamInfo: " + info);
        return info;
    }

    public PwModShareParamInfo getSharePermissionInfoFromCache(int shareId, int pwFlag) {
        // Needs both services but not mInit; reads only the service's cache.
        if (mAccountService == null) {
            logInfo("getSharePermissionInfoFromCache(" + pwFlag + ") accountManager is null");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getSharePermissionInfoFromCache(" + pwFlag + ") deviceService is null");
            return null;
        }
        PwModShareParamInfo info = mDeviceService.getSharePermissionInfoFromCache(shareId, pwFlag);
        Logger3.info("PwSdkManager getSharePermissionInfoFromCache - shareId: " + shareId + ", deviceId: " + pwFlag + ", result PwModShareParamInfo: " + info);
        return info;
    }

    // 由于是分享者执行此操作，因此传owner的userId过来
    public ResponseObject getSharedDeviceNetConfig(int pwFlag, int userId) {
        if (!mInit) {
            return null;
        }
        ResponseObject ret = PwNativeApi.nGetSharedDeviceNetConfig(pwFlag, userId);
        // Native call with one retry when the first answer is null or unsuccessful.
        if (ret == null || !ret.isSuc()) {
            ret = PwNativeApi.nGetSharedDeviceNetConfig(pwFlag, userId);
        }
        Logger3.info("PwSdkManager[DeviceNetConfig]getSharedDeviceNetConfig - nGetDeviceNetConfig, ownerUserId: " + userId + ", responseObject: " + ret);

        // 获取到网络配置之后，将其加入到缓存中
        if (ret != null && ret.isSuc()) {
            // A successful config is cached under pwFlag, the same map key that
            // getOwnerDeviceNetConfig uses.
            PwModNetCfg netCfg = (PwModNetCfg) ret.getResponseObject0();
            DeviceManager.getDataSource().setDeviceNetCfgToMap(pwFlag, netCfg);
        }

        return ret;
    }

    public PwModNetCfg getSharedDeviceNetConfigData(int pwFlag, int userId) {
        // Unwraps the PwModNetCfg payload from getSharedDeviceNetConfig.
        return ResponseObject.getSuccessData(getSharedDeviceNetConfig(pwFlag, userId), PwModNetCfg.class);
    }

    /**
     * Parses the "capability_exploration" block of a config string passed in by the caller. It
     * returns null when the string is empty, false for any missing part or unmet condition, and
     * true only when the state is enable and a support_app key for this app and region exists with
     * a required version not above the installed one.
     */
    public Boolean getSkillsExploreSwitch(String result) {
        if (TextUtils.isEmpty(result)) {
            Logger3.info("PwSdkManager getSkillsExploreSwitch: not result!");
            return null;
        } else {
            Logger3.info("PwSdkManager getSkillsExploreSwitch: result = " + result);
            JSONObject jsonObject = JsonUtil.parseJsonObject(result);
            if (jsonObject == null) {
                Logger3.info("PwSdkManager jsonObject json is null");
                return false;
            }
            JSONObject capabilityExplorationJson = jsonObject.optJSONObject("capability_exploration");
            if (capabilityExplorationJson == null) {
                Logger3.info("PwSdkManager capability_exploration json is null");
                return false;
            }

            //state
            String state = capabilityExplorationJson.optString("state");
            //是否连接国内服务器
            boolean isDomestic;
            if ("enable".equals(state)) {
                String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
                // Connection to server "sh", compared case-insensitively, selects the "_cn" key,
                // and every other server selects "_en".
                isDomestic = "sh".equalsIgnoreCase(serverCode);
                //support_app
                JSONObject supportApp = capabilityExplorationJson.optJSONObject("support_app");
                //获取app编码
                ParamInit paramInit = AppClient.getInstance().getParamInitInfo();
                if (paramInit == null) {
                    Logger3.info("PwSdkManager getSkillsExploreSwitch: paramInit == null!");
                    return false;
                }
                final int pwAppType = paramInit.getAppCode();
                if (supportApp == null) {
                    Logger3.info("PwSdkManager getSkillsExploreSwitch support_app : null ");
                    return false;
                }
                final int finalPwAppType = pwAppType;
                //遍历所有国家的数据(判断是之否有包含这个国家的数据)
                Iterator<String> keys = supportApp.keys();
                boolean hasCode = false;
                while (keys.hasNext()) {
                    String key = keys.next();
                    Logger3.info("PwSdkManager getSkillsExploreSwitch support_app : key : " + key);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(finalPwAppType);
                    if (!TextUtils.isEmpty(serverCode) && isDomestic) {
                        stringBuilder.append("_cn");
                    } else {
                        stringBuilder.append("_en");
                    }
                    //当前版本对应的国家在support_app里存在
                    if (stringBuilder.toString().equals(key)) {
                        int version = AppUtils.getVersionCode(mContext);
                        int versionCompare = supportApp.optInt(key);
                        Logger3.info("PwSdkManager getSkillsExploreSwitch support_app : buildVersion : " + version + " versionNumber : " + versionCompare);
                        //版本判断
                        if (version < versionCompare) {
                            return false;
                        } else {
                            hasCode = true;
                        }
                    }
                }
                // No key for this app and region means the feature is off for it.
                if (!hasCode) {
                    Logger3.info("PwSdkManager getSkillsExploreSwitch: country not hasCode!");
                    return false;
                }
            } else {
                Logger3.info("PwSdkManager getSkillsExploreSwitch: state not enable!");
                return false;
            }

        }
        return true;
    }

    public ResponseObject getSmartNightVision(int pwFlag, boolean isRetry) {
        Logger3.info("PwSdkManager [nightVisionFun]getSmartNightVision - deviceId: " + pwFlag + " isRetry: " + isRetry);
        if (!mInit) {
            return null;
        }
        ResponseObject ret = PwNativeApi.nGetSmartNightVision(pwFlag);
        // Retries once only when isRetry is set and the first answer is null or unsuccessful.
        if (isRetry && (ret == null || !ret.isSuc())) {
            ret = PwNativeApi.nGetSmartNightVision(pwFlag);
        }
        Logger3.info("PwSdkManager [nightVisionFun]getSmartNightVision - nGetSmartNightVision: " + ret);
        return ret;
    }

    public PwModSmartNightVision getSmartNightVisionData(int dev, boolean isRetry) {
        // Unwraps the PwModSmartNightVision payload.
        return ResponseObject.getSuccessData(getSmartNightVision(dev, isRetry), PwModSmartNightVision.class);
    }

    public boolean getSnoozeAlarmState(int dev) {
        logDebug("getSnoozeAlarmState() called with: dev =  [" + dev + "]");
        if (!mInit) {
            logInfo("getSnoozeAlarmState: (" + dev + ") not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("getSnoozeAlarmState(" + dev + ") deviceService is null");
            return false;
        }
        // The service returns the snooze end time in seconds. It is compared with the current time
        // in seconds; example: end 1000 and now 900 give 100, which is above 0, so snooze is
        // active.
        int stopAlarmTime = mDeviceService.getSnoozeAlarmTime(dev);
        long now = System.currentTimeMillis() / 1000;
        return stopAlarmTime - now > 0;
    }

    public @Nullable
    Boolean getSnoozeAlarmStateFromCache(int dev) {
        logDebug("getSnoozeAlarmStateFromCache() dev =  [" + dev + "]");
        if (!mInit) {
            logInfo("getSnoozeAlarmStateFromCache(" + dev + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getSnoozeAlarmStateFromCache(" + dev + ") deviceService is null");
            return null;
        }
        int stopAlarmTime = mDeviceService.getSnoozeAlarmTimeFromCache(dev);
        // A cached end time of 0 is read as "unknown" and gives null, not false.
        if (stopAlarmTime == 0) {
            return null;
        }
        long now = System.currentTimeMillis() / 1000;
        // Same comparison as getSnoozeAlarmState; an end time at or before now gives false.
        return stopAlarmTime - now > 0;
    }

    public ResponseObject getSuperNightVision(int pwFlag, boolean isRetry) {
        Logger3.info("PwSdkManager [nightVisionFun]getSuperNightVision - deviceId: " + pwFlag + " isRetry: " + isRetry);
        if (!mInit) {
            return null;
        }
        ResponseObject ret = PwNativeApi.nGetSuperNightVision(pwFlag);
        // Retries once only when isRetry is set and the first answer is null or unsuccessful.
        if (isRetry && (ret == null || !ret.isSuc())) {
            ret = PwNativeApi.nGetSuperNightVision(pwFlag);
        }
        Logger3.info("PwSdkManager [nightVisionFun]getSuperNightVision - nGetSuperNightVision: " + ret);
        return ret;
    }

    @Override
    public PwModSuperNightVision getSuperNightVisionData(long pwFlag, boolean isRetry) {
        // The long id is cast to int before the native call; this override is the one PwProtocols
        // callers reach.
        return ResponseObject.getSuccessData(getSuperNightVision((int) pwFlag, isRetry), PwModSuperNightVision.class);
    }

    public UpgradeConditionPack getUpgradeCondition(String userServerName) {
        if (!mInit) {
            return null;
        }
        // Only mInit is checked before the device service is used; the server name goes to the
        // service unchanged.
        return mDeviceService.getUpgradeCondition(userServerName);
    }

    /**
     * Asynchronous lookup of the user's partner code through the web gateway. The callback always
     * receives exactly one value: -1 for not initialised, network failure, an unusable body or an
     * empty list, and otherwise the parsed dept code. A positive code is also stored in MKV for
     * getUserPartnerCodeFromServerWithFirstCacheSync.
     */
    public void getUserPartnerCodeFromServer(@NonNull final ICallbackP1<Integer> callbackP1) {
        if (!mInit) {
            Logger3.info("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServer PwSdkManager not init.");
            // Not initialised is reported through the callback at once, on the caller's thread,
            // rather than by a return value.
            callbackP1.onCallback(-1);
            return;
        }
        final int userId = AppClient.getInstance().getUserId();
        String userAccount = AppClient.getInstance().getUserServerName();
        final String serverCode = AppClient.getInstance().getLoginServerCode();
        String webGatewayServerIp = AppClient.getInstance().getWebGatewayServerIp(serverCode);
        // The account name is URI-encoded, so characters such as "@" or "+" survive in the query
        // string.
        String serverUrl = webGatewayServerIp + "/gateway/ability-mall/bussiness/tappuseranddept/page?limit=1&page=1&userId="
                + userId + "&userAccount=" + android.net.Uri.encode(userAccount);
        Logger3.info("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServer url: " + serverUrl);

        // enqueue runs the request in the background; the callbacks below answer later on whatever
        // thread Retrofit delivers to.
        RetrofitManager.getInstance()
                .getService(ZhiHuiShuServiceApi.class, webGatewayServerIp)
                .getUserPartner(serverUrl)
                .enqueue(new Callback<PwNetDataBase<PwModUserPartnerList>>() {
                    @Override
                    public void onResponse(@NonNull Call<PwNetDataBase<PwModUserPartnerList>> call, @NonNull Response<PwNetDataBase<PwModUserPartnerList>> response) {
                        PwNetDataBase<PwModUserPartnerList> partnerDataBase = response.body();
                        Logger3.info("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServer netDataBase: " + partnerDataBase);

                        int partnerCode = -1;
                        // Only the first list entry is used.
                        if (partnerDataBase != null && partnerDataBase.isDataAvailable() && !CollectUtil.isListEmpty(partnerDataBase.data.list)) {
                            PwModUserPartner partnerData = partnerDataBase.data.list.get(0);
                            Logger3.info("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServer response userPartnerData: " + partnerData);
                            try {
                                // Non-numeric dept codes leave partnerCode at -1. The catch also
                                // covers numeric strings that do not fit in an int.
                                if (CollectUtil.isNumeric(partnerData.deptCode)) {
                                    partnerCode = Integer.parseInt(partnerData.deptCode);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // Only positive codes are cached. A code of 0 is still passed to the
                            // callback, just not stored.
                            if (partnerCode > 0) {
                                // 拿到partnerCode之后，缓存起来，下次不用接口也能获取
                                PwMkvSdkHelper.setUserPartnerCode(partnerCode);
                            }
                            callbackP1.onCallback(partnerCode);
                            return;
                        }
                        // 返回失败
                        callbackP1.onCallback(-1);
                    }

                    @Override
                    public void onFailure(@NonNull Call<PwNetDataBase<PwModUserPartnerList>> call, @NonNull Throwable e) {
                        Logger3.error("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServer onFailure: " + e);
                        callbackP1.onCallback(-1);
                    }
                });
    }

    /**
     * 这个方法，优先从缓存取partnerCode，若取不到，则会请求网络，这是一个同步方法，如果无网络，处理不好会导致卡顿，慎用。
     * @return 获取到的partnerCode，获取失败返回-1
     */
    public int getUserPartnerCodeFromServerWithFirstCacheSync() {
        // 优先从缓存中取，避免请求网络
        int partnerCode = PwMkvSdkHelper.getUserPartnerCode();
        Logger3.info("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServerWithFirstCacheSync - cache, partnerCode: " + partnerCode);
        // A positive cached code ends the call with no network access.
        if (partnerCode > 0) {
            return partnerCode;
        }

        AppClient.getInstance().getUserId();
        String userAccount = AppClient.getInstance().getUserServerName();
        final String serverCode = AppClient.getInstance().getLoginServerCode();
        String webGatewayServerIp = AppClient.getInstance().getWebGatewayServerIp(serverCode);
        String serverUrl = webGatewayServerIp + "/gateway/ability-mall/bussiness/tappuseranddept/page?limit=1&page=1&userId="
                + AppClient.getInstance().getUserId() + "&userAccount=" + android.net.Uri.encode(userAccount);
        Logger3.info("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServerWithFirstCacheSync - server url: " + serverUrl);
        try {
            // execute() blocks the calling thread until the gateway answers or fails, so this must
            // not run on the main thread.
            Response<PwNetDataBase<PwModUserPartnerList>> response = RetrofitManager.getInstance()
                    .getService(ZhiHuiShuServiceApi.class, webGatewayServerIp)
                    .getUserPartner(serverUrl).execute();
            if (response.isSuccessful()) {
                PwNetDataBase<PwModUserPartnerList> partnerDataBase = response.body();
                Logger3.info("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServerWithFirstCacheSync - netDataBase: " + partnerDataBase);
                if (partnerDataBase != null && partnerDataBase.isDataAvailable() && !CollectUtil.isListEmpty(partnerDataBase.data.list)) {
                    String partnerCodeStr = partnerDataBase.data.list.get(0).deptCode;
                    // Non-numeric codes parse to a negative value and fall through to -1.
                    partnerCode = CollectUtil.parseIntOrNegative(partnerCodeStr);
                    // Only a positive code is cached and returned; anything else, including an
                    // exception, ends in -1.
                    if (partnerCode > 0) {
                        // 拿到partnerCode之后，缓存起来，下次不用接口也能获取
                        PwMkvSdkHelper.setUserPartnerCode(partnerCode);
                        return partnerCode;
                    }
                }
            }
        } catch (Exception e) {
            // 接口请求失败
            Logger3.info("PwSdkManager [userPartnerCode]getUserPartnerCodeFromServerWithFirstCacheSync - IOException: " + e);
        }
        // 返回获取失败
        partnerCode = -1;
        return partnerCode;
    }




    /**
     * 获取增值服务
     *
     * @param dev  设备 id
     * @param type 获取类型
     */
    public ResponseObject getValueAddedService(int dev, int type) {
        if (!mInit) {
            logInfo("getValueAddedService not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getValueAddedService fail, deviceService is null.");
            return null;
        }

        // type goes to the service with the device id and selects which value-added service is
        // read.
        ResponseObject ret = mDeviceService.getValueAddedService(dev, type);
        logInfo("getValueAddedServiceData dev=" + dev + ", type=" + type + "\n, result=" + ret);
        return ret;
    }

    /**
     * 获取增值服务(转换为 ValueAddedServiceMsg 类型)
     *
     * @param dev  设备 id
     * @param type 获取类型
     */
    @Override
    public ValueAddedServiceMsg getValueAddedServiceData(long dev, int type) {
        ResponseObject responseObject = getValueAddedService((int)dev, type);
        // Unwraps the payload through PwResponseUtil.getSuccessData, and the long id is cast to
        // int for getValueAddedService.
        ValueAddedServiceMsg valueAddedServiceMsg = PwResponseUtil.getSuccessData(responseObject, ValueAddedServiceMsg.class);
        try {
            // The object is serialised back to JSON and stored in MKV under dev and type, so a
            // later read can use it without a device call. A non-empty string is stored even when
            // the payload was null.
            String jsonString = GsonUtils.toJson(valueAddedServiceMsg);
            if (!TextUtils.isEmpty(jsonString)) {
                // 将 JSON 字符串保存到 Mkv 存储中
                PwMkvSdkHelper.setAbilityIpcStatus(dev, type, jsonString);
            }
        } catch (JsonSyntaxException e) {
            Logger3.error("SyncAIRecognitionSettingUtil Failed to parse jsonString error: " + e);
        }
        return valueAddedServiceMsg;
    }

    /**
     * 获取增值服务缓存
     *
     * @param dev  设备 id
     * @param type 获取类型
     */
    public ValueAddedServiceMsg getValueAddedServiceDataFromCache(long dev, int type) {
        logDebug("getValueAddedServiceDataFromCache called. dev = " + dev);
        if (!mInit) {
            logInfo("getValueAddedServiceDataFromCache not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getValueAddedServiceDataFromCache fail, deviceService is null.");
            return null;
        }
        // Cache-only counterpart of getValueAddedServiceData; the long id is cast to int.
        return mDeviceService.getValueAddedServiceFromCache((int) dev, type);
    }

    /**
     * 获取音圈马达
     *
     * @param dev 设备 id
     */
    public ClientVcmMsg getVoiceCoilMotor(int dev) {
        logDebug("getVoiceCoilMotor() called with: dev =  [" + dev + "]");
        if (!mInit) {
            logInfo("getVoiceCoilMotor: (" + dev + ") not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getVoiceCoilMotor(" + dev + ") deviceService is null");
            return null;
        }

        // The user id comes from the account service, which is not null-checked here; init()
        // creates both services together.
        int userId = mAccountService.getUserId();

        ClientVcmMsg msg = mDeviceService.getVoiceCoilMotor(userId, dev);
        logDebug("getVoiceCoilMotor() dev=" + dev + " returned:" + msg);
        return msg;
    }

    /**
     * 获取音圈马达缓存
     *
     * @param dev 设备 id
     */
    public ClientVcmMsg getVoiceCoilMotorFromCache(int dev) {
        logDebug("getVoiceCoilMotorFromCache() called with: dev =  [" + dev + "]");
        if (mAccountService == null) {
            logInfo("getVoiceCoilMotorFromCache(" + dev + ") accountManager is null");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("getVoiceCoilMotorFromCache(" + dev + ") deviceService is null");
            return null;
        }

        // Unlike getVoiceCoilMotor, this checks both services but not mInit, and reads only the
        // service's cache.
        int userId = mAccountService.getUserId();

        ClientVcmMsg msg = mDeviceService.getVoiceCoilMotorFromCache(userId, dev);
        logDebug("getVoiceCoilMotorFromCache() dev=" + dev + " returned:" + msg);
        return msg;
    }

    /**
     * 获取夜视时间表
     *
     * @param dev 设备 id
     */
    public ResponseObject getWhiteLightTime(int dev, boolean isRetry) {
        Logger3.info("PwSdkManager [nightVisionFun]getWhiteLightTime - deviceId: " + dev + " isRetry: " + isRetry);
        if (!mInit) {
            return null;
        }

        ResponseObject responseObject = PwNativeApi.nGetWhiteLightTime(dev);

        // Retries once only when isRetry is set and the first answer is null or unsuccessful.
        if (isRetry) {
            if (null == responseObject || !responseObject.isSuc()) {
                responseObject = PwNativeApi.nGetWhiteLightTime(dev);
            }
        }

        Logger3.info("PwSdkManager [nightVisionFun]getWhiteLightTime - nGetWhiteLightTime: " + responseObject);

        return responseObject;
    }

    /**
     * 获取夜视时间表数据
     *
     * @param dev 设备 id
     */
    public PwModWhiteLightTime getWhiteLightTimeData(int dev, boolean isRetry) {
        // Unwraps the PwModWhiteLightTime payload.
        return ResponseObject.getSuccessData(getWhiteLightTime(dev, isRetry), PwModWhiteLightTime.class);
    }

    /**
     * 获取所有倍数信息
     *
     * @param dev 设备 id[必填]
     */
    @Nullable
    public ResponseObject getZoomCorrectionInfo(int dev) {
        logDebug("[PwSdkManager]getZoomCorrectionInfo dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getZoomCorrectionInfo fail, dev=[" + dev + "] not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getZoomCorrectionInfo fail, dev=[" + dev + "] deviceService is null.");
            return null;
        }

        // Returns the device's zoom-correction response; getZoomCorrectionInfoFromCache reads the
        // cached model.
        ResponseObject ret = mDeviceService.getZoomCorrectionInfo(dev);
        logDebug("[PwSdkManager]getZoomCorrectionInfo() dev = [" + dev + "] ret=[" + ret + "].");
        return ret;
    }

    /**
     * 获取倍数信息
     *
     * @param dev 设备 id[必填]
     */
    @Nullable
    public PwModMultiZoomInfo getZoomCorrectionInfoFromCache(int dev) {
        logDebug("[PwSdkManager]getZoomCorrectionInfoFromCache dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]getZoomCorrectionInfoFromCache fail, dev=[" + dev + "] not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]getZoomCorrectionInfoFromCache fail, dev=[" + dev + "] deviceService is null.");
            return null;
        }

        PwModMultiZoomInfo model = mDeviceService.getZoomCorrectionInfoFromCache(dev);
        logDebug("[PwSdkManager]getMultiZoomInfoFromCache() dev = [" + dev + "] ret=[" + model + "].");
        return model;
    }

    /**
     * 初始化 sdk 服务
     *
     * @param context   包含 android context 的对象实例
     * @param managerFactoryHelper ManagerProvider 配置
     *
     * @return 初始化结果
     */
    public boolean init(@NonNull Context context, @Nullable ManagerProvider managerFactoryHelper) {
        // A null context throws NullPointerException at once, before any state changes.
        Objects.requireNonNull(context, "param context must not null.");

        long startTime = SystemClock.elapsedRealtime();

        // Only the application context is kept, so no Activity is held by this long-lived
        // singleton.
        Context appContext = context.getApplicationContext();
        synchronized (mObjLock) {
            // A second init() returns true at once and keeps the existing services; a call after
            // release() builds new ones.
            if (mInit) {
                return mInit;
            } else {
                mContext = appContext;
            }

            // The fixed pool of four threads is handed to the device service, which owns it from
            // here on.
            ExecutorService executorService = Executors.newFixedThreadPool(4);
            PwDeviceRequest pwDeviceRequest = new PwDeviceRequest();
            PwDeviceDataSource deviceDataSource = new PwDeviceDataSource(mContext);
            // The device service is built from the context, a request object, a context-backed
            // data source and the pool.
            mDeviceService = new DeviceServiceImpl(mContext, pwDeviceRequest, deviceDataSource, executorService);

            mAccountService = new AccountServiceImpl(mContext);
            // Set last, inside the lock, so no caller can see mInit true before both services
            // exist.
            mInit = true;
        }

        String instance = Integer.toHexString(hashCode());
        long endTime = SystemClock.elapsedRealtime();

        logInfo("init() result=["+mInit+"], instance@" +instance +", context=[" + mContext+"], spend " + (endTime-startTime)+"ms.");
        // Always true at this point: the early return above also returns true.
        return mInit;
    }

    /**
     * 云服务权限是否有效
     *
     * @param dev 设备 id
     *
     * @return true 有权限，false 没有权限
     */
    public boolean isCloudValidity(int dev) {
        // getCloudState's -1 for "not ready" is passed to isCloudValidity unchanged.
        return CloudOrderInfo.isCloudValidity(getCloudState(dev));
    }

    /**
     * 云服务权限是否有效(缓存)
     *
     * @param dev 设备 id
     */
    public boolean isCloudValidityFromCache(int dev) {
        // Same as isCloudValidity, but with the state from the service's cache.
        return CloudOrderInfo.isCloudValidity(getCloudStateFromCache(dev));
    }

    /**
     * 云服务权限是否有效
     *
     * @param dev 设备 id
     *
     * @return true 有权限，false 没有权限
     */
    public boolean isCloudValidityWitchCache(int dev) {
        if(!mInit){
            return false;
        }
        if(mDeviceService == null){
            return false;
        }

        //获取设备权限状态，先从内存中获取，取不到再从本地缓存读取
        CloudOrderInfo cloudOrder = getCloudOrder(dev);
        if(cloudOrder == null){
            cloudOrder = getCloudOrderFromCache(dev);
        }
        return CloudOrderInfo.isCloudValidity(cloudOrder);
    }

    /**
     * 是否展示社区入口
     *
     * @param result 结果
     * @param countryCode 国码
     *
     * @return true 展示，false 不展示
     */
    public Boolean isDisplayCommunityShare(String result, String countryCode) {
        if (TextUtils.isEmpty(result)) {
            Logger3.info("PwSdkManager isDisplayMoments: not result!");
            return null;
        } else {
            Logger3.info("PwSdkManager isDisplayMoments: result = " + result);
        }
        JSONObject dataJsonObj = JsonUtil.parseJsonObject(result);
        if (null == dataJsonObj) {
            Logger3.info("PwSdkManager jsonObject json is null");
            return false;
        }
        JSONObject jsonObject = dataJsonObj.optJSONObject("community_share");
        if (null == jsonObject) {
            Logger3.info("PwSdkManager isDisplayMoments community_share json is null");
            return false;
        }

        if (!"enable".equals(jsonObject.optString("state"))) {
            Logger3.info("PwSdkManager isDisplayMoments: state not enable!");
            return false;
        }

        String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
        JSONObject supportAppObj = jsonObject.optJSONObject("support_app");
        ParamInit paramInit = AppClient.getInstance().getParamInitInfo();
        if (null == paramInit) {
            Logger3.info("PwSdkManager isDisplayMoments: paramInit == null!");
            return false;
        }
        int appCode = paramInit.getAppCode();
        if (null == supportAppObj) {
            Logger3.info("PwSdkManager isDisplayMoments support_app : null ");
            return false;
        }
        boolean hasCode = false;
        Iterator<String> it = supportAppObj.keys();
        while (it.hasNext()) {
            String key = it.next();
            Logger3.info("PwSdkManager isDisplayMoments support_app : key : " + key);
            // Example: app code 12 on server "sh" looks for "12_cn", and on any other server
            // "12_en".
            String contrastStr = (!TextUtils.isEmpty(serverCode) && "sh".equalsIgnoreCase(serverCode)) ? (appCode + "_cn") : (appCode + "_en");
            if (contrastStr.equals(key)) {
                hasCode = true;
                int buildVersion = AppUtils.getVersionCode(mContext);
                int versionNumber = supportAppObj.optInt(key);
                Logger3.info("PwSdkManager isDisplayMoments support_app : buildVersion : " + buildVersion + " versionNumber : " + versionNumber);
                // A matching key whose required version is above the installed version code
                // returns false at once.
                if (buildVersion < versionNumber) {
                    return false;
                }
            }
        }
        if (!hasCode) {
            Logger3.info("PwSdkManager isDisplayMoments: country not hasCode!");
            return false;
        }
        // Even with a matching app key, the caller's country code must pass
        // AppMenuConfigParseUtil.isCountryFit for this block.
        if (!AppMenuConfigParseUtil.isCountryFit(jsonObject, countryCode)) {
            Logger3.info("PwSdkManager isDisplayMoments: isCountryFit false!");
            return false;
        }

        return true;
    }

    /**
     * 是否展示instagram入口
     *
     * @param result 结果
     *
     * @return 是 true，否 false
     */
    public Boolean isDisplayInstagramEntrance(String result) {
        if (TextUtils.isEmpty(result)) {
            Logger3.info("PwSdkManager isDisplayInstagramEntrance: not result!");
            return null;
        } else {
            Logger3.info("PwSdkManager isDisplayInstagramEntrance: result = " + result);
        }
        JSONObject dataJsonObj = JsonUtil.parseJsonObject(result);
        if (null == dataJsonObj) {
            Logger3.info("PwSdkManager jsonObject json is null");
            return false;
        }
        JSONObject jsonObject = dataJsonObj.optJSONObject("virtavo_instagram");
        if (null == jsonObject) {
            Logger3.info("PwSdkManager isDisplayInstagramEntrance examplebrand_instagram json is null");
            return false;
        }

        if (!"enable".equals(jsonObject.optString("state"))) {
            Logger3.info("PwSdkManager isDisplayInstagramEntrance: state not enable!");
            return false;
        }

        String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
        JSONObject supportAppObj = jsonObject.optJSONObject("support_app");
        ParamInit paramInit = AppClient.getInstance().getParamInitInfo();
        if (null == paramInit) {
            Logger3.info("PwSdkManager isDisplayInstagramEntrance: paramInit == null!");
            return false;
        }
        int appCode = paramInit.getAppCode();
        if (null == supportAppObj) {
            Logger3.info("PwSdkManager isDisplayInstagramEntrance support_app : null ");
            return false;
        }
        boolean hasCode = false;
        Iterator<String> it = supportAppObj.keys();
        while (it.hasNext()) {
            String key = it.next();
            Logger3.info("PwSdkManager isDisplayInstagramEntrance support_app : key : " + key);
            String contrastStr = (!TextUtils.isEmpty(serverCode) && "sh".equalsIgnoreCase(serverCode)) ? (appCode + "_cn") : (appCode + "_en");
            if (contrastStr.equals(key)) {
                hasCode = true;
                int buildVersion = AppUtils.getVersionCode(mContext);
                int versionNumber = supportAppObj.optInt(key);
                Logger3.info("PwSdkManager isDisplayInstagramEntrance support_app : buildVersion : " + buildVersion + " versionNumber : " + versionNumber);
                if (buildVersion < versionNumber) {
                    return false;
                }
            }
        }
        if (!hasCode) {
            Logger3.info("PwSdkManager isDisplayInstagramEntrance: country not hasCode!");
            return false;
        }

        return true;
    }

    /**
     * 是否有云服务
     *
     * @param dev 设备 id
     *
     * @return true 有，false 没有
     */
    public boolean isHasCloud(int dev) {
        // Passes getCloudState's value, including its -1 for "not ready", to isHasCloud.
        return CloudOrderInfo.isHasCloud(getCloudState(dev));
    }

    /**
     * 是否有云服务(缓存)
     *
     * @param dev 设备 id
     */
    public boolean isHasCloudFromCache(int dev) {
        // Same as isHasCloud, but with the state from the service's cache.
        return CloudOrderInfo.isHasCloud(getCloudStateFromCache(dev));
    }

    /**
     * 是否有云服务
     *
     * @param dev 设备 id
     *
     * @return true 有，false 没有
     */
    public boolean isHasCloudWitchCache(int dev) {
        if(!mInit){
            return false;
        }
        if(mDeviceService == null){
            return false;
        }

        //获取设备权限状态，先从内存中获取，取不到再从本地缓存读取
        CloudOrderInfo cloudOrder = getCloudOrder(dev);
        if(cloudOrder == null){
            cloudOrder = getCloudOrderFromCache(dev);
        }
        return CloudOrderInfo.isHasCloud(cloudOrder);
    }

    /**
     * 判断当前账号是否是第三方账号
     */
    public ResponseObject isThirdPartyAccount() {
        if (!mInit) {
            return null;
        }

        // Only mInit is checked; the native response is returned as is.
        ResponseObject responseObject = PwNativeApi.nIsThirdPartyAccount();
        Logger3.info("PwSdkManager[accountOperate]isThirdPartyAccount - nIsThirdPartyAccount, responseObject: " + responseObject);

        return responseObject;
    }

    public boolean isThirdPartyAccountResultBool() {
        boolean ret = false;

        ResponseBase responseBase = isThirdPartyAccount();
        // True only when the native call reports success; null and failure both give false.
        if (null != responseBase && responseBase.isSuc()) {
            ret = true;
        }

        return ret;
    }

    public String load264(int dev, PwModPwTime pwModPwTime, int nQuality) {
        logDebug("load264() called with: dev =  [" + dev + "], time = [" + pwModPwTime + "]");
        if (!mInit) {
            logInfo("load264: (" + dev + ") not init.");
            return null;
        }
        if (mAccountService == null) {
            logInfo("load264(" + dev + ") accountService is null");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("load264(" + dev + ") deviceService is null");
            return null;
        }

        // The user server name from the account service goes along with the context, the time and
        // the quality value to the service, which returns a local path.
        String serverName = mAccountService.getUserServerName();

        String path = mDeviceService.load264(mContext, serverName, dev, pwModPwTime, nQuality);
        logDebug("load264() dev=" + dev + " returned:" + path);
        return path;
    }

    /**
     * 打开枪球联动能力
     *
     * @param dev 设备 id
     */
    public boolean openGunBallLinkageAbility(int dev) {
        logDebug("[PwSdkManager]openGunBallLinkageAbility dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]openGunBallLinkageAbility dev=[" + dev + "] not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]openGunBallLinkageAbility dev=[" + dev + "] deviceService is null.");
            return false;
        }

        // Returns the service's boolean and logs it through Logger3, so the result stays visible.
        boolean ret = mDeviceService.openGunBallLinkageAbility(dev);
        Logger3.info("[PwSdkManager]openGunBallLinkageAbility() dev = [" + dev + "] ret=[" + ret + "].");
        return ret;
    }

    /**
     * 设置 app 绑定信息
     */
    public boolean putAppBindInfo(int dev, ParamAppBindInfo bindInfo) {
        logDebug("putAppBindInfo() called with: dev =  [" + dev + "]");
        // Needs only a device service; mInit is not checked.
        if (mDeviceService == null) {
            logInfo("putAppBindInfo(" + dev + ") deviceService is null");
            return false;
        }
        boolean forResult = mDeviceService.putAppBindInfo(dev, bindInfo);
        logDebug("putAppBindInfo() returned: " + forResult);
        return forResult;
    }

    /**
     * 云台移动
     */
    public boolean putPtzCollectionMove(int dev, int upDown, int leftRight) {
        logDebug("putPtzCollectionMove called. dev=" + dev);
        if (!mInit) {
            logInfo("putPtzCollectionMove not init.");
            return false;
        }

        // Goes straight to the native API with the two direction values, with no device service
        // and no retry.
        boolean ret = PwNativeApi.nPtzCollectionMove(dev, upDown, leftRight);
        logDebug("putPtzCollectionMove dev=" + dev + " ret=" + ret);
        return ret;
    }

    /**
     * 强制刷新设备权限状态
     *
     * @param dev 设备 id
     */
    public CloudOrderInfo refreshCloudOrder(int dev) {
        // Needs only a device service; it forces a fresh order from the service rather than
        // reading the cache.
        if (mDeviceService == null) {
            return null;
        }
        return mDeviceService.refreshCloudOrder(dev);
    }

    /**
     * 刷新设备在线状态
     *
     * @param dev 设备 id
     */
    public boolean refreshIpcOnlineState(int dev) {
        logDebug("[PwSdkManager]refreshIpcOnlineState begin.");
        if (!mInit) {
            logInfo("[PwSdkManager]refreshIpcOnlineState fail, not init.");
            return false;
        }

        if (mDeviceService == null) {
            logInfo("[PwSdkManager]refreshIpcOnlineState fail, mDeviceManager is null.");
            return false;
        }

        // Returns the service's boolean for the device's online-state refresh.
        boolean ret = mDeviceService.refreshIpcOnlineState(dev);
        logDebug("[PwSdkManager]refreshIpcOnlineState() return=[" + ret + "].");
        return ret;
    }

    /**
     * 释放 sdk 资源
     */
    public void release() {
        long startTime = SystemClock.elapsedRealtime();
        synchronized (mObjLock) {
            // Does nothing if the manager was never initialised or was already released.
            if (!mInit) {
                return;
            }
            // mInit is cleared before the services are told to clean up, inside the lock, so a
            // concurrent init() cannot slip in between. The service fields are kept.
            mInit = false;
            mDeviceService.onCleared();
            mAccountService.onCleared();
        }

        long endTime = SystemClock.elapsedRealtime();
        Logger3.info("[PwSdkManager]release() instance@" + Integer.toHexString(hashCode())+", speed " + (endTime - startTime) + "ms.");
    }

    /**
     * 移除云告警索引缓存
     */
    public void removeCloudAlarmIndexCache(int dev, long searchTime) {
        logDebug("removeCloudAlarmIndexCache() called with: dev =  [" + dev + "], searchTime = [" + CalendarUtils.formatDateTime(searchTime) + "]");

        if (!mInit) {
            logInfo("removeCloudAlarmIndexCache: (" + dev + ") not init.");
            return;
        }
        if (mDeviceService == null) {
            logInfo("removeCloudAlarmIndexCache: (" + dev + ") deviceService is null.");
            return;
        }

        mDeviceService.removeCloudAlarmIndexCache(dev, searchTime);
        logDebug("removeCloudAlarmIndexCache() end.");
    }

    /**
     * 删除设备缓存
     */
    public boolean removeDeviceCache(int dev) {
        logDebug("removeDeviceCache() begin.");
        if (!mInit) {
            logInfo("removeDeviceCache fail, not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("removeDeviceCache fail, deviceService is null.");
            return false;
        }

        // Returns the service's boolean for removing this device's cached data.
        boolean ret = mDeviceService.removeDeviceCache(dev);
        logDebug("removeDeviceCache() return=[" + ret + "], deviceId=[" + dev + "].");
        return ret;
    }


    public ResponseObject setAccount2faEnable(@NonNull ParamAccount2faCom param){
        if (!mInit) {
            return null;
        }

        // The platform prefix is written into the parameter object before the native call, so the
        // caller's object is changed.
        param.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());

        ResponseObject responseObject = PwNativeApi.nSetAccount2faEnable(param);
        Logger3.log("PwSdkManager[accountOperate]setAccount2faEnable"
                + " - nSetAccount2faEnable, param: " + param
                + "\n, responseObject: " + responseObject);

        return responseObject;
    }

    public boolean setAccount2faEnableResultBool(@NonNull ParamAccount2faCom param){
        ResponseBase responseBase = setAccount2faEnable(param);

        // Null and unsuccessful responses both become false.
        return responseBase != null && responseBase.isSuc();
    }

    public ResponseObject setAccount2faTrustOperate(@NonNull ParamAccount2faCom param){
        if (!mInit) {
            return null;
        }

        // Only mInit is checked; the parameter goes to the native API as given.
        ResponseObject responseObject = PwNativeApi.nSetAccount2faTrustOperate(param);
        Logger3.log("PwSdkManager[accountOperate]setAccount2faTrustOperate"
                + " - nSetAccount2faTrustOperate, param: " + param
                + "\n, responseObject: " + responseObject);

        return responseObject;
    }

    public boolean setAccount2faTrustOperateResultBool(@NonNull ParamAccount2faCom param){
        ResponseBase responseBase = setAccount2faTrustOperate(param);

        return responseBase != null && responseBase.isSuc();
    }

    public boolean setAlarmLinkageState(int dev, AlarmLinkageState state) {
        if (!mInit) {
            return false;
        }
        if (mDeviceService == null) {
            return false;
        }
        // Returns the service's boolean; the false from the guards looks the same as a failed
        // write.
        return mDeviceService.setAlarmLinkageState(dev, state);
    }

    public boolean setAlarmState(int dev, PwDeviceBase deviceBase, PwModAlarmState alarmState) {
        // Checks only the device service, not mInit.
        if (mDeviceService == null) {
            return false;
        }

        boolean resultBool = mDeviceService.setAlarmState(dev, deviceBase, alarmState);
        Logger3.log("PwSdkManager setAlarmState - deviceId: " + dev + " resultBool: " + resultBool
                + " alarmState: " + alarmState);

        return resultBool;
    }

    public int setAlarmTrackTypeState(int dev, AlarmTrackTypeState enable) {
        if (!mInit) {
            return -1;
        }
        if (mDeviceService == null) {
            return -1;
        }
        // Returns the service's response code. Code 0 is what setAlarmTrackTypeState1 treats as
        // success, and -1 marks "not ready".
        return mDeviceService.setAlarmTrackTypeState(dev, enable).getResCode();
    }

    public boolean setAlarmTrackTypeState1(int dev, AlarmTrackTypeState enable) {
        // True only for response code 0; the -1 for "not ready" and any other code give false.
        return setAlarmTrackTypeState(dev, enable) == 0;
    }

    public void setAlarmVoice(int dev, PwModAlarmVoice voice) {
        logDebug("setAlarmVoice() called with: dev =  [" + dev + "]");
        // Checks only the device service and reports no result.
        if (mDeviceService == null) {
            logInfo("setAlarmVoice(" + dev + ") deviceService is null");
            return;
        }
        mDeviceService.setAlarmVoice(dev, voice);
    }

    /**
     * @return true,设置成功；false，设置失败
     */
    public boolean setAlarmZone(int deviceId, PwModAlarmZone deviceAlarmZone) {
        logDebug("[AlarmZone]setAlarmZone() dev = [" + deviceId + "]");
        if (!mInit) {
            logInfo("[AlarmZone]setAlarmZone: (" + deviceId + ") not init.");
            return false;
        }
        if (mAccountService == null) {
            logInfo("[AlarmZone]setAlarmZone: (" + deviceId + ") mAccountService is null.");
            return false;
        }

        if (mDeviceService == null) {
            logInfo("[AlarmZone]setAlarmZone: (" + deviceId + ") deviceService is null.");
            return false;
        }
        // The current user id is required by the service, which is why the account service is
        // checked above.
        int userId = mAccountService.getUserId();
        ResponseObject result = mDeviceService.setAlarmZone(deviceId, userId, deviceAlarmZone);
        // Success is decided by ResponseBase.isResponseSuccess, so a null response gives false.
        boolean returned = ResponseBase.isResponseSuccess(result);
        logDebug("[AlarmZone]getAlarmZoneFromRemote() returned: " + returned);

        return returned;
    }

    public boolean setAlarmZoneCompat(int dev, List<PwModAlarmZone> list) {
        logDebug("[AlarmZone]setAlarmZoneCompat() dev=[" + dev + "]");
        if (!mInit) {
            logInfo("[AlarmZone]setAlarmZoneCompat: (" + dev + ") not init.");
            return false;
        }
        if (mAccountService == null) {
            logInfo("[AlarmZone]setAlarmZoneCompat: (" + dev + ") mAccountService is null.");
            return false;
        }

        if (mDeviceService == null) {
            logInfo("[AlarmZone]setAlarmZoneCompat: (" + dev + ") deviceService is null.");
            return false;
        }
        int userId = mAccountService.getUserId();
        // Same shape as setAlarmZone but with the list form used by getAlarmZoneCompat.
        ResponseObject result = mDeviceService.setAlarmZoneCompat(dev, userId, list);
        boolean returned = ResponseBase.isResponseSuccess(result);
        logDebug("[AlarmZone]setChannelAlarmZone() returned: " + returned);

        return returned;
    }

    public void setAllCloudOrderCacheExpired() {
        if (mDeviceService == null) {
            return;
        }
        // Passes the current time in milliseconds; the service uses it to mark every cached cloud
        // order as expired.
        mDeviceService.setAllCloudOrderCacheExpired(System.currentTimeMillis());
    }

    public int setAutoUpdateInfo(String deviceID, boolean isAutoUpdate, int autoUpdateCycle) {
        logDebug("setAutoUpdateInfo called. dev=" + deviceID);
        if (!mInit) {
            logInfo("setAutoUpdateInfo not init.");
            return -1;
        }
        if (mDeviceService == null) {
            logInfo("setAutoUpdateInfo DeviceManager is null.");
            return -1;
        }
        // Returns the service's int; -1 comes from the guards above.
        int result = mDeviceService.setAutoUpdateInfo(deviceID, isAutoUpdate, autoUpdateCycle);
        logDebug("setAutoUpdateInfo dev=" + deviceID + ", result = " + result);
        return result;
    }

    public boolean setCameraVoice(int dev, PwModLanguage language) {
        logDebug("setCameraVoice() called with: dev =  [" + dev + "]");
        // Checks only the device service, not mInit.
        if (mDeviceService == null) {
            logInfo("setCameraVoice(" + dev + ") deviceService is null");
            return false;
        }
        return mDeviceService.setCameraVoice(dev, language);
    }

    /**
     * @return true,设置成功；false，设置失败
     */
    public boolean setChannelAlarmZone(int deviceId, int channel, PwModChannelDetectZone param) {
        logDebug("[AlarmZone]setChannelAlarmZone() dev=[" + deviceId + "], channel=[" + channel + "].");
        if (!mInit) {
            logInfo("[AlarmZone]setChannelAlarmZone: (" + deviceId + ") not init.");
            return false;
        }
        if (mAccountService == null) {
            logInfo("[AlarmZone]setChannelAlarmZone: (" + deviceId + ") mAccountService is null.");
            return false;
        }

        if (mDeviceService == null) {
            logInfo("[AlarmZone]setChannelAlarmZone: (" + deviceId + ") deviceService is null.");
            return false;
        }
        int userId = mAccountService.getUserId();
        // The service takes the user id first, then the device id, channel and zone.
        ResponseObject result = mDeviceService.setChannelAlarmZone(userId, deviceId, channel, param);
        boolean returned = ResponseBase.isResponseSuccess(result);
        logDebug("[AlarmZone]setChannelAlarmZone() returned: " + returned);

        return returned;
    }

    public ResponseObject setChannelsScreenFlip(@NonNull PwChannelScreenFlip param) {
        if (!mInit) {
            return null;
        }

        ResponseObject responseObject = PwNativeApi.nSetChannelsScreenFlip(param);
        // Native call with one retry when the first answer is null or unsuccessful.
        if(responseObject == null || !responseObject.isSuc()){
            responseObject = PwNativeApi.nSetChannelsScreenFlip(param);
        }

        Logger3.log("PwSdkManager [ScreenFlip]setChannelsScreenFlip - param: " + param
                + "\n, responseObject: " + responseObject);

        return responseObject;
    }

    public boolean setChannelsScreenFlipResultBool(@NonNull PwChannelScreenFlip param) {
        if (!mInit) {
            return false;
        }

        ResponseBase responseBase = setChannelsScreenFlip(param);
        // Null and unsuccessful responses both give false.
        return responseBase != null ? responseBase.isSuc() : false;
    }

    public void setCloudOrderNeedRefresh(int dev) {
        logDebug("setCloudOrderNeedRefresh() called with: dev =  [" + dev + "]");
        if (!mInit) {
            logInfo("setCloudOrderNeedRefresh(" + dev + ") not init.");
            return;
        }
        if (mDeviceService == null) {
            logInfo("setCloudOrderNeedRefresh(" + dev + ") deviceService is null");
            return;
        }
        // Marks the order for refresh in the service; it returns nothing and makes no request
        // here.
        mDeviceService.setCloudOrderNeedRefresh(dev);
    }

    /**
     * With isFunChnDefinition set, one native call sets each channel's definition, passing the
     * channel count, channels and definitions. Otherwise each value in definitions is sent as a
     * stream type, and the response only reflects the value equal to decideDefinition.
     */
    public ResponseObject setDefinition(int deviceId, int ownerUserId, boolean isFunChnDefinition,
                                        int decideDefinition,
                                        @NonNull int[] channels,
                                        @NonNull int[] definitions) {

        Logger3.log("PwSdkManager [Definition] setDefinition"
                + " - isFunChnDefinition: " + isFunChnDefinition
                + " deviceId: " + deviceId
                + " ownerUserId: " + ownerUserId
                + " decideDefinition: " + decideDefinition
                + " channels: " + Arrays.toString(channels)
                + " definitions: " + Arrays.toString(definitions));

        if (isFunChnDefinition) {
            // The current user id comes from AppClient, and ownerUserId lets a shared device be
            // addressed through its owner.
            ResponseObject responseObject = PwNativeApi.nSetDeviceDefinitions(
                    AppClient.getInstance().getUserId(),
                    ownerUserId,
                    deviceId,
                    channels.length,
                    channels,
                    definitions);

            Logger3.log("PwSdkManager [Definition] setDefinition"
                    + " - nSetDeviceDefinitions, responseObject: " + responseObject);

            return responseObject;
        }

        // Every stream type is set; only the decided one determines the result.
        boolean resultBool = false;
        // Example: definitions [1, 2] with decideDefinition 2 sends stream type 1, then 2, and
        // only the second result counts. If decideDefinition is not in the array, every call is
        // made and the result is false.
        for (int stream : definitions) {
            if (stream == decideDefinition ){
                resultBool = PwNativeApi.nSetStreamType(deviceId, stream, ownerUserId);
            }else {
                PwNativeApi.nSetStreamType(deviceId, stream, ownerUserId);
            }
        }

        Logger3.log("PwSdkManager [Definition] setDefinition"
                + " - nSetStreamType, result: " + resultBool);

        // A fresh ResponseObject carries only the success flag, so unsupported and time-out flags
        // are never set on this path.
        ResponseObject responseObject = new ResponseObject();
        responseObject.setSuc(resultBool);

        return responseObject;
    }

    public int setDefinitionResultInt(PwDeviceBase deviceBase, boolean isFunChnDefinition,
                                      int decideDefinition,
                                      @NonNull int[] channels,
                                      @NonNull int[] definitions) {
        // Maps the outcome to 1 for success, 2 for unsupported, 3 for time-out and 0 for anything
        // else, including a null device.
        ResponseBase responseBase = setDefinition(deviceBase, isFunChnDefinition, decideDefinition, channels, definitions);
        if (responseBase != null) {
            if (responseBase.isSuc()) {
                return 1;
            } else if (responseBase.isUnsupported()) {
                return 2;
            } else if (responseBase.isTimeOutError()) {
                return 3;
            }
        }
        return 0;
    }


    @Override
    public int setDeviceAIDetection(long dev, int channel, int type, int enable) {
        if (!mInit) {
            return -1;
        }
        if (mDeviceService == null) {
            return -1;
        }
        // The user id comes from G1Storage rather than the account service; the long id is cast to
        // int.
        int currentUserId = G1Storage.getInstance().getCurrentUserId();
        return mDeviceService.setDeviceAIDetection((int) dev, currentUserId, channel, type, enable);
    }

    public void setDeviceAIDetectionToCache(int dev, int channel, int type1, int type2, int enable) {
        logDebug("setDeviceAIDetectionToCache() called with: dev =  [" + dev + "]");
        if (mDeviceService == null) {
            logInfo("setDeviceAIDetectionToCache(" + dev + ") deviceService is null");
            return;
        }
        // Writes only to the service's cache and reports nothing; getDeviceAIDetectionFromCache
        // reads it back.
        mDeviceService.setDeviceAIDetectionToCache(dev, channel, type1, type2, enable);
    }

    public ResponseObject setDeviceBinningEnable(int deviceId, int ownerUserId, @IntRange(from = 0, to = 1) int binning) {
        if (!mInit) {
            return null;
        }

        ResponseObject responseObject = PwNativeApi.nSetDeviceBinningEnable(deviceId, ownerUserId, binning);
        // Native call with one retry when the first answer is null or unsuccessful.
        if(responseObject == null || !responseObject.isSuc()){
            responseObject = PwNativeApi.nSetDeviceBinningEnable(deviceId, ownerUserId, binning);
        }
        Logger3.log("PwSdkManager setDeviceBinningEnable"
                + " - deviceId: " + deviceId
                + ", responseObject: " + responseObject);

        return responseObject;
    }

    public boolean setDeviceBinningEnableBool(PwDeviceBase deviceBase, boolean binning) {
        if (!mInit) {
            return false;
        }

        // Shared devices use the owner's user id and owned devices 0; true is sent as 1 and false
        // as 0.
        int ownerUserId = deviceBase.isShared() ? PwSdk.PwModuleDevice.getOwnerUserId(deviceBase.getDeviceId()) : 0;
        ResponseBase responseBase = setDeviceBinningEnable(deviceBase.getDeviceId(), ownerUserId, binning ? 1 : 0);

        return responseBase != null ? responseBase.isSuc() : false;
    }

    public ResponseObject setDeviceLogoWatermark(int deviceId, int channelId, @IntRange(from = 0, to = 1) int isEnable) {
        if (!mInit) {
            return null;
        }

        ResponseObject responseObject = PwNativeApi.nSetDeviceLogoWatermark(deviceId, channelId, isEnable);
        // Native call with one retry when the first answer is null or unsuccessful.
        if(responseObject == null || !responseObject.isSuc()){
            responseObject = PwNativeApi.nSetDeviceLogoWatermark(deviceId, channelId, isEnable);
        }
        Logger3.log("PwSdkManager setDeviceLogoWatermark"
                + " - deviceId: " + channelId
                + ", responseObject: " + responseObject);

        return responseObject;
    }

    public boolean setDeviceLogoWatermarkResultBool(int deviceId, int channelId, @IntRange(from = 0, to = 1) int isEnable) {
        if (!mInit) {
            return false;
        }

        ResponseBase responseBase = setDeviceLogoWatermark(deviceId, channelId, isEnable);

        if (responseBase != null) {
            // Unsupported is checked first and gives false, the same as a failure.
            if (responseBase.isUnsupported()) {
                return false;
            }

            return responseBase.isSuc();
        }

        return false;
    }

    public ResponseObject setDevicePirTestMode(int deviceId, boolean isOpen) {
        logDebug("[PwSdkManager]setDevicePirTestMode dev=[" + deviceId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]setDevicePirTestMode dev=[" + deviceId + "] not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]setDevicePirTestMode dev=[" + deviceId + "] mDeviceManager is null.");
            return null;
        }
        // Returns the service's response for switching PIR test mode on or off.
        ResponseObject result = mDeviceService.setPirTestMode(deviceId, isOpen);
        logDebug("[PwSdkManager]setDevicePirTestMode() return = [" + result + "], dev = [" + deviceId + "]");
        return result;
    }

    public boolean setDevicePrivacyMask(int dev, int channel, int state) {
        logDebug("setDevicePrivacyMask called. dev=" + dev);
        if (!mInit) {
            logInfo("setDevicePrivacyMask not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("setDevicePrivacyMask DeviceManager is null.");
            return false;
        }
        // True only for a non-null, successful response.
        ResponseBase responseObject = mDeviceService.setDevicePrivacyMask(dev, channel, state);
        boolean returnBool = responseObject != null && responseObject.isSuc();
        logDebug("setDevicePrivacyMask return=[" + returnBool + "], deviceId=[" + dev + "], enable=[" + state + "].");
        return returnBool;
    }

    public boolean setDeviceTimeLapseResultBool(int dev, PwModDeviceTimeLapse timeLapse) {
        logDebug("[PwSdkManager]setDeviceTimeLapseResultBool dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]setDeviceTimeLapseResultBool fail, not init. dev=[" + dev + "].");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]setDeviceTimeLapseResultBool fail, mDeviceService is null. dev=[" + dev + "].");
            return false;
        }
        // Returns the service's boolean for storing the time-lapse settings.
        boolean setTimeLapseBool = mDeviceService.setDeviceTimeLapse(dev, timeLapse);
        logDebug("[PwSdkManager]setDeviceTimeLapseResultBool() return = [" + setTimeLapseBool + "].");
        return setTimeLapseBool;
    }

    @Override
    public boolean setDeviceVideoFrameParam(long dev, PwModVideoFrameParam videoFrameParam) {
        logDebug("setDeviceVideoFrameParam dev=[" + dev + "].");
        if (!mInit) {
            logInfo("setDeviceVideoFrameParam fail, not init. dev=[" + dev + "].");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("setDeviceVideoFrameParam fail, mDeviceService is null. dev=[" + dev + "].");
            return false;
        }
        // The long id is cast to int; success is decided by ResponseBase.isResponseSuccess.
        ResponseObject responseObject = mDeviceService.setVideoFrameParam((int) dev, videoFrameParam);
        boolean resultBool = ResponseBase.isResponseSuccess(responseObject);
        logDebug("[PwSdkManager]setDeviceVideoFrameParam() dev = [" + dev + "] return=[" + resultBool + "].");
        return resultBool;
    }

    public boolean setInfraredLightResultBool(int deviceId, int infraredLightOn, boolean isRetry) {

        Logger3.log("PwSdkManager[nightVisionFun]setInfraredLight"
                + " - deviceId: " + deviceId
                + " infraredLightOn: " + infraredLightOn
                + " isRetry: " + isRetry);

        if (!mInit) {
            return false;
        }

        boolean resultBool = PwNativeApi.nSetInfraredLight(deviceId, infraredLightOn);
        // Retries once only when isRetry is set and the first native call returned false.
        if(isRetry && !resultBool){
            resultBool =  PwNativeApi.nSetInfraredLight(deviceId, infraredLightOn);
        }

        Logger3.log("PwSdkManager[nightVisionFun]setInfraredLight"
                + " - resultBool: " + resultBool);

        return resultBool;
    }

    @Nullable
    public ResponseObject setIpcSensor(int deviceId, int enable) {
        if (!mInit) {
            return null;
        }
        if (mDeviceService == null) {
            return null;
        }
        // Returns the service's response unchanged; enable goes through as given.
        return mDeviceService.setIpcSensor(deviceId, enable);
    }

    @Nullable
    public ResponseObject setIpcSwitchZoomSensor(int dev, int zoomSensor) {
        logDebug("setIpcSwitchZoomSensor dev=[" + dev + "], zoomSensor=[" + zoomSensor + "].");
        if (!mInit) {
            logInfo("setIpcSwitchZoomSensor not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("setIpcSwitchZoomSensor(" + dev + ") deviceService is null");
            return null;
        }
        // Returns the service's response for switching the zoom sensor.
        ResponseObject result = mDeviceService.setIpcSwitchZoomSensor(dev, zoomSensor);
        logDebug("setIpcSwitchZoomSensor() dev=[" + dev + "] zoomSensor=[" + zoomSensor + "] return=[" + result + "].");
        return result;
    }

    public boolean setMotionDetected(int dev, int state) {
        logDebug("[PwSdkManager]setMotionDetected dev=[" + dev + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]setMotionDetected fail, not init. dev=[" + dev + "].");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]setMotionDetected fail, mDeviceService is null. dev=[" + dev + "].");
            return false;
        }
        // Returns the service's boolean for the motion-detection state.
        boolean returnBool = mDeviceService.setMotionDetected(dev, state);
        logDebug("[PwSdkManager]setMotionDetected() return = [" + returnBool + "].");
        return returnBool;
    }

    public boolean setNightVisionResultBool(int deviceId, @NonNull PwModNightVision nightVision, boolean isRetry) {

        Logger3.log("PwSdkManager[nightVisionFun]setNightVision"
                + " - deviceId: " + deviceId
                + " param: " + nightVision
                + " isRetry: " + isRetry);

        if (!mInit) {
            return false;
        }

        boolean resultBool = PwNativeApi.nSetNightVision(deviceId, nightVision);
        // Retries once only when isRetry is set and the first native call returned false.
        if(isRetry && !resultBool){
            resultBool =  PwNativeApi.nSetNightVision(deviceId, nightVision);
        }

        Logger3.log("PwSdkManager[nightVisionFun]setNightVision"
                + " - resultBool: " + resultBool);

        return resultBool;
    }


    public ResponseObject setNvcLinkedDeviceList(int nvc, List<Integer> list) {
        logDebug("[PwSdkManager]setNvcLinkedDeviceList nvc=[" + nvc + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]setNvcLinkedDeviceList fail, not init.");
            return null;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]setNvcLinkedDeviceList fail, mDeviceManager is null.");
            return null;
        }
        // Sends the list of linked device ids for the NVC and returns the raw response.
        final ResponseObject response = mDeviceService.setNvcLinkedDeviceList(nvc, list);

        logDebug("[PwSdkManager]setNvcLinkedDeviceList() return = [" + response + "].");
        return response;
    }

    public boolean setSharePushState(int cameraId, int shareUserId, int pushState) {
        if (!mInit) {
            logInfo("setSharePushState: (" + cameraId + ") not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("setSharePushState(" + cameraId + ") deviceService is null");
            return false;
        }
        // Returns the service's boolean for one share user's push state.
        boolean result = mDeviceService.setSharePushState(cameraId, shareUserId, pushState);
        Logger3.log("PwSdkManager setSharePushState - cameraId: " + cameraId + ", shareUserId: " + shareUserId
                + ", pushState: " + pushState + ", result: " + result);
        return result;
    }

    @Override
    public boolean setValueAddedService(long devId, ValueAddedServiceMsg serviceMsg) {
        Logger3.log("setValueAddedService called. dev=" + devId + ",param=" + serviceMsg);
        if (!mInit) {
            logInfo("setValueAddedService fail, not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("setValueAddedService fail, deviceService is null.");
            return false;
        }
        // The long id is cast to int; success is decided by PwResponseUtil.isSuccess on the
        // service's response.
        boolean success = PwResponseUtil.isSuccess(mDeviceService.setValueAddedService((int) devId, serviceMsg));
        Logger3.log("setValueAddedService dev=" + devId + ", ret=" + success);
        return success;
    }

    public int setVoiceCoilMotor(int cameraId, int focusMode) {
        logDebug("setVoiceCoilMotor() called with: dev =  [" + cameraId + "], focusMode = [" + focusMode + "]");
        if (!mInit) {
            logInfo("setVoiceCoilMotor: (" + cameraId + ") not init.");
            return -1;
        }
        if (mDeviceService == null) {
            logInfo("setVoiceCoilMotor(" + cameraId + ") deviceService is null");
            return -1;
        }
        // The user id comes from the account service, which init() creates together with the
        // device service.
        int userId = mAccountService.getUserId();
        int ret = mDeviceService.setVoiceCoilMotor(userId, cameraId, focusMode);
        logDebug("setVoiceCoilMotor() dev=" + cameraId + " returned:" + ret);
        return ret;
    }

    /**
     * 设置太阳能板状态
     *
     * @param cameraId:设备ID
     * @param state:开关状态
     */
    public ResponseObject setSolarPanel(int userId, int cameraId, int state) {
        if (!mInit) return null;
        // Goes straight to the native API with the caller's user id, not AppClient's, and retries
        // once on a null or unsuccessful answer.
        ResponseObject responseObject = PwNativeApi.nSetSolarPanel(userId, cameraId, state);
        //重试机制
        if (responseObject == null || !responseObject.isSuc()) {
            responseObject = PwNativeApi.nSetSolarPanel(userId, cameraId, state);
        }
        Logger3.log("PwSdkManager " + "[solarPanel]setSolarPanel" + " - deviceId: " + cameraId + ", state: " + state + ", responseObject: " + responseObject);
        return responseObject;
    }

    /**
     * 设置太阳能板状态
     *
     * @param cameraId:设备ID
     * @param state:开关状态
     */
    public boolean setSolarPanelResultBool(int userId, int cameraId, int state) {
        if (!mInit) return false;
        // Null and unsuccessful responses both give false.
        ResponseBase responseBase = this.setSolarPanel(userId, cameraId, state);
        if (responseBase != null) {
            return responseBase.isSuc();
        }
        return false;
    }

    public void setSnoozeAlarmState(int userId, int cameraId) {
        // No guard at all; needs init() to have created the device service.
        mDeviceService.setSnoozeAlarmState(userId, cameraId);
    }

    public int setUserEnvInfo(String account, int envType, UserEnvInfo info) {
        Logger3.log("PwSdkManager setUserEnvInfo() called with: UserEnvInfo = " + info);
        if (!mInit) {
            Logger3.log("PwSdkManager setUserEnvInfo: PwSdkManager not init.");
            return -1;
        }
        // A null info is rejected before serialising; otherwise the JSON goes to the system
        // module, whose int result is returned.
        if (info == null) {
            Logger3.log("PwSdkManager setUserEnvInfo: info is null.");
            return -1;
        }
        int result = PwSdk.PwModuleSystem.setUserEnvInfo(account, envType, new Gson().toJson(info));
        Logger3.log("PwSdkManager setUserEnvInfo() res: " + result);
        return result;
    }

    /**
     * 将用户的合作方编码上传到服务器
     */
    public void setUserPartnerCodeToServer(int deptCode) {
        PwModUserPartner partner = new PwModUserPartner();
        partner.userId = AppClient.getInstance().getUserId();
        partner.userAccount = AppClient.getInstance().getUserServerName();
        partner.deptCode = String.valueOf(deptCode);
        Logger3.log("PwSdkManager setUserPartnerCodeToServer userPartnerInfo: " + partner);
        String loginServerCode = AppClient.getInstance().getLoginServerCode();
        String webGatewayServerIp = AppClient.getInstance().getWebGatewayServerIp(loginServerCode);
        RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, webGatewayServerIp).setUserPartner(partner)
                .enqueue(new Callback<PwNetDataBase<Object>>() {
            @Override
            public void onFailure(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Throwable e) {
                Logger3.log("PwSdkManager setUserPartnerCodeToServer onFailure: " + e);
            }

            @Override
            public void onResponse(@NonNull Call<PwNetDataBase<Object>> call,
                    @NonNull retrofit2.Response<PwNetDataBase<Object>> response) {
                PwNetDataBase<Object> base = response.body();
                Logger3.log("PwSdkManager setUserPartnerCodeToServer netDataBase: " + base);
                if (base != null && base.isSuccess()) {
                    Logger3.log("PwSdkManager setUserPartnerCodeToServer \u4e0a\u4f20\u6570\u636e\u6210\u529f");
                }
            }
        });
    }

    public boolean startFwUpgrade(int cameraId) {
        logDebug("[upgrade]startFwUpgrade dev=[" + cameraId + "].");
        if (!mInit) {
            logInfo("[upgrade]startFwUpgrade not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("[upgrade]startFwUpgrade deviceService is null.");
            return false;
        }
        // Returns the service's boolean for starting the upgrade.
        return mDeviceService.startFwUpgrade(cameraId);
    }

    public boolean startFwUpgradeForce(int cameraId, String currFwFullVer) {
        logDebug("[upgrade]startFwUpgradeForce called. dev=[" + cameraId + "], currFwFullVer=[" + currFwFullVer + "]");
        if (!mInit) {
            logInfo("[upgrade]startFwUpgradeForce fail, not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("[upgrade]startFwUpgradeForce deviceService is null.");
            return false;
        }
        // The current full firmware version is passed with the id so the service can run the
        // forced upgrade.
        return mDeviceService.startFwUpgradeForce(cameraId, currFwFullVer);
    }

    public int startPetSearch(int cameraId, int searchMode, long sessionId) {
        // No guard; needs init() to have created the device service. The session id is passed
        // through so stopPetSearch can end the same search.
        return mDeviceService.startPetSearch(cameraId, searchMode, sessionId);
    }

    public int stopPetSearch(int cameraId, long sessionId) {
        return mDeviceService.stopPetSearch(cameraId, sessionId);
    }

    public boolean syncCloudOrder(int cameraId) {
        logDebug("syncCloudOrder() called with: dev = [" + cameraId + "]");
        if (mDeviceService == null) {
            logInfo("syncCloudOrder(" + cameraId + ") deviceService is null");
            return false;
        }
        // Checks only the device service, not mInit.
        boolean result = mDeviceService.syncCloudOrder(cameraId);
        logDebug("syncCloudOrder() dev = [" + cameraId + "] ret=" + result);
        return result;
    }

    public ResponseObject unregisterThirdAccount(@NonNull ParamUnbindThirdAccount account) {
        if (!mInit) return null;
        // As in setAccount2faEnable, the platform prefix is written into the caller's object
        // before the native call.
        account.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());
        ResponseObject responseObject = PwNativeApi.nUnregisterThirdAccount(account);
        Logger3.log("PwSdkManager[accountOperate]unregisterThirdAccount - nUnregisterThirdAccount, responseObject: "
                + responseObject);
        return responseObject;
    }

    /**
     * 更新缓存中的设备IP信息
     */
    public boolean updateDeviceIpInfoToCache(int cameraId, int cameraIp) {
        logDebug("updateCachedDeviceIp() called with: dev =  [" + cameraId + "]");
        if (mDeviceService == null) {
            logInfo("updateCachedDeviceIp(" + cameraId + ") deviceService is null");
            return false;
        }
        // Updates only the cached IP for the device; the IP is an int as given.
        boolean result = mDeviceService.updateCachedDeviceIp(cameraId, cameraIp);
        logDebug("updateCachedDeviceIp() returned: " + result);
        return result;
    }

    public void updateSharedPermission(int userId, int deviceId) {
        // Runs on a background task named after the device id; the result is not returned. userId
        // and deviceId go into getSharePermissionInfo's shareId and pwFlag positions.
        ThreadExecUtil.executeBackground("updateSharedPermission" + "_" + deviceId, new Runnable() {
            @Override
            public void run() {
                PwSdkManager.this.getSharePermissionInfo(userId, deviceId);
            }
        });
    }

    /**
     * 设置超级夜视参数
     * @param param             夜视模式参数，参照{@link PwModSuperNightVision}
     * @param isRetry           失败时是否重试一次
     * @return 设备是否返回了成功
     */
    @Override
    public boolean setSuperNightVisionResultBool(long cameraId, @NonNull PwModSuperNightVision param, boolean isRetry) {
        Logger3.log("PwSdkManager " + "[nightVisionFun]setSuperNightVision" + " - deviceId: " + cameraId + " param: " + param + " isRetry: " + isRetry);

        if (!mInit) return false;
        int cameraIdInt = (int) cameraId;
        // The native call returns an int in which 0 means success. With isRetry, any non-zero
        // result is retried once.
        int resultInt = PwNativeApi.nSetSuperNightVision(cameraIdInt, param);
        //重试机制，有失败的重试一遍
        if (isRetry && resultInt != 0) {
            resultInt = PwNativeApi.nSetSuperNightVision(cameraIdInt, param);
        }
        Logger3.log("PwSdkManager " + "[nightVisionFun]setSuperNightVision" + " - nSetSuperNightVision, resultInt: " + resultInt);
        return resultInt == 0;
    }

    /**
     * 设置智能夜视参数
     * @param param             夜视模式参数，参照{@link PwModSmartNightVision}
     * @param isRetry           失败时是否重试一次
     * @return 设备是否返回了成功
     */
    public boolean setSmartNightVisionResultBool(int cameraId, @NonNull PwModSmartNightVision param, boolean isRetry) {
        Logger3.log("PwSdkManager " + "[nightVisionFun]setSmartNightVision" + " - deviceId: " + cameraId + " param: " + param + " isRetry: " + isRetry);

        if (!mInit) return false;
        // Same 0-means-success rule and single retry as setSuperNightVisionResultBool.
        int resultInt = PwNativeApi.nSetSmartNightVision(cameraId, param);
        //重试机制，有失败的重试一遍
        if (isRetry && resultInt != 0) {
            resultInt = PwNativeApi.nSetSmartNightVision(cameraId, param);
        }
        Logger3.log("PwSdkManager " + "[nightVisionFun]setSmartNightVision" + " - nSetSmartNightVision, resultInt: " + resultInt);
        return resultInt == 0;
    }

    /**
     * 设置定时关灯参数
     * @param param             夜视模式参数，参照{@link PwModWhiteLightTime}
     * @param isRetry           失败时是否重试一次
     * @return 设备是否返回了成功
     */
    public boolean setWhiteLightTimeResultBool(int cameraId, @NonNull PwModWhiteLightTime param, boolean isRetry) {
        Logger3.log("PwSdkManager " + "[nightVisionFun]setWhiteLightTime" + " - deviceId: " + cameraId + " param: " + param + " isRetry: " + isRetry);

        if (!mInit) return false;
        // Same 0-means-success rule and single retry as the other night-vision setters.
        int resultInt = PwNativeApi.nSetWhiteLightTime(cameraId, param);
        //重试机制，有失败的重试一遍
        if (isRetry && resultInt != 0) {
            resultInt = PwNativeApi.nSetWhiteLightTime(cameraId, param);
        }
        Logger3.log("PwSdkManager " + "[nightVisionFun]setWhiteLightTime" + " - nSetWhiteLightTime, resultInt: " + resultInt);
        return resultInt == 0;
    }

    public boolean setPositionLink(int devId, DevicePanoViewCtl panoViewCtl) {
        logDebug("getAutoLinkageCorrectParam called. dev=" + devId);
        if (!mInit) {
            logInfo("setPositionLink not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("setPositionLink DeviceManager is null.");
            return false;
        }
        // Returns the service's boolean for the pano-view control command.
        final boolean result = mDeviceService.setPositionLink(devId, panoViewCtl);
        logDebug("setPositionLink dev=" + devId + ", result = " + result);
        return result;
    }


    private void logError(String msg, Exception e) {
        Log.e("PwLog", "[PwSdkManager]" + msg, e);
    }

    public boolean getDeviceTfStateWithOk(PwDeviceBase pwDeviceBase) {
        // Passes true, which makes getDeviceTfStateWithCache try the cached map first.
        return getDeviceTfStateWithOk(pwDeviceBase, true);
    }

    public PwModNightVision getNightVisionData(int deviceId) {
        // The one-argument night-vision getters and setters from here on all fix isRetry to true.
        return getNightVisionData(deviceId, true);
    }

    public PwModSmartNightVision getSmartNightVisionData(int deviceId) {
        return getSmartNightVisionData(deviceId, true);
    }

    public PwModSuperNightVision getSuperNightVisionData(int deviceId) {
        return getSuperNightVisionData(deviceId, true);
    }

    public PwModWhiteLightTime getWhiteLightTimeData(int deviceId) {
        return getWhiteLightTimeData(deviceId, true);
    }

    public PwModInfraredNightVision getInfraredLightData(int deviceId) {
        return getInfraredLightData(deviceId, true);
    }

    /**
     * 获取设备的云服务状态
     */
    public int getCloudStateWithCache(int userId, boolean useCache) {
        if (!mInit) return -1;
        if (mDeviceService == null) return -1;
        CloudOrderInfo cloudOrderInfo;
        // With useCache, the cached order is tried first and the service only on a miss; otherwise
        // the order is reversed. userId goes to both calls in their device-id position.
        if (useCache) {
            cloudOrderInfo = getCloudOrderFromCache(userId);
            if (cloudOrderInfo == null) cloudOrderInfo = getCloudOrder(userId);
        } else {
            cloudOrderInfo = getCloudOrder(userId);
            if (cloudOrderInfo == null) {
                cloudOrderInfo = getCloudOrderFromCache(userId);
            }
        }
        return CloudOrderInfo.getCloudState(cloudOrderInfo);
    }

    public boolean isHasCloudWitchCache(int userId, boolean isFirstCache) {
        if (!mInit) return false;
        if (mDeviceService == null) return false;
        CloudOrderInfo cloudOrderInfo;
        // Same cache-order switch as the two-argument getCloudStateWithCache, ending in
        // isHasCloud.
        if (isFirstCache) {
            cloudOrderInfo = getCloudOrderFromCache(userId);
            if (cloudOrderInfo == null) cloudOrderInfo = getCloudOrder(userId);
        } else {
            cloudOrderInfo = getCloudOrder(userId);
            if (cloudOrderInfo == null) {
                cloudOrderInfo = getCloudOrderFromCache(userId);
            }
        }
        return CloudOrderInfo.isHasCloud(cloudOrderInfo);
    }

    public boolean setInfraredLightResultBool(int cameraId, int mode) {
        return this.setInfraredLightResultBool(cameraId, mode, true);
    }

    public boolean setNightVisionResultBool(int cameraId, @NonNull PwModNightVision param) {
        return this.setNightVisionResultBool(cameraId, param, true);
    }

    public boolean setSmartNightVisionResultBool(int cameraId, @NonNull PwModSmartNightVision param) {
        return this.setSmartNightVisionResultBool(cameraId, param, true);
    }

    public boolean setSuperNightVisionResultBool(int cameraId, @NonNull PwModSuperNightVision superNightVision) {
        return this.setSuperNightVisionResultBool(cameraId, superNightVision, true);
    }

    public boolean setWhiteLightTimeResultBool(int cameraId, @NonNull PwModWhiteLightTime param) {
        return this.setWhiteLightTimeResultBool(cameraId, param, true);
    }

    public ResponseInt getInfraredLight(int cameraId) {
        return this.getInfraredLight(cameraId, true);
    }

    public ResponseObject getNightVision(int cameraId) {
        return this.getNightVision(cameraId, true);
    }

    public boolean deleteCloudVideo(int cameraId, Calendar timestampOfSelectedDay, int[] timestampOfDeletingVideos) {
        logDebug("[PwSdkManager]deleteCloudIndex dev=[" + cameraId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]deleteCloudIndex dev=[" + cameraId + "] not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]deleteCloudIndex dev=[" + cameraId + "] deviceService is null.");
            return false;
        }
        // Calendar-and-array form: the selected day and the timestamps to delete go to the
        // matching modifyCloudIndex overload.
        boolean result = mDeviceService.modifyCloudIndex(cameraId, timestampOfSelectedDay, timestampOfDeletingVideos);
        logDebug("[PwSdkManager]deleteCloudIndex() dev = [" + cameraId + "] ret=[" + result + "].");
        return result;
    }

    public boolean deleteTodayCloudVideo(int cameraId, Calendar timestampOfSelectedDay, int[] timestampOfDeletingVideos) {
        logDebug("[PwSdkManager]deleteTodayCloudVideo dev=[" + cameraId + "].");
        if (!mInit) {
            logInfo("[PwSdkManager]deleteTodayCloudVideo dev=[" + cameraId + "] not init.");
            return false;
        }
        if (mDeviceService == null) {
            logInfo("[PwSdkManager]deleteTodayCloudVideo dev=[" + cameraId + "] deviceService is null.");
            return false;
        }
        // Calendar-and-array form of deleteTodayCloudVideo, going to modifyTodayCloudIndex.
        boolean result = mDeviceService.modifyTodayCloudIndex(cameraId, timestampOfSelectedDay, timestampOfDeletingVideos);
        logDebug("[PwSdkManager]deleteTodayCloudVideo() dev = [" + cameraId + "] ret=[" + result + "].");
        return result;
    }

    public PwDeviceFunFeature getDeviceFunFeatureData(PwDeviceBase pwDeviceBase) {
        // A null device gives null before any request. Shared devices use the owner's user id and
        // owned devices 0, which getDeviceFunFeatureData(int, int) uses to decide whether the
        // shared-firmware check applies.
        if (pwDeviceBase == null) return null;
        //默认通过属性判断
        int userId = 0;
        if (pwDeviceBase.isShared()) {
            userId = PwSdk.PwModuleDevice.getOwnerUserId(pwDeviceBase.getDeviceId());
        }
        return getDeviceFunFeatureData(pwDeviceBase.getDeviceId(), userId);
    }

    public PwDeviceFunFeature getDeviceFunFeatureData(int deviceId) {
        // The device is looked up in the data source by id; a device not found there gives null
        // from the overload above.
        return getDeviceFunFeatureData(DeviceManager.getDataSource().getDevice(deviceId));
    }

    /**
     * 设置分辨率
     *
     * @return 设备返回的结果，设备为空时为null
     */
    public ResponseObject setDefinition(PwDeviceBase pwDeviceBase, boolean isAutoSet, int curDefinition, @NonNull int[] dayDefinition, @NonNull int[] nightDefinition) {
        // A null device gives null. The arrays are passed positionally as channels and
        // definitions, with the owner's user id for shared devices and 0 otherwise.
        if (pwDeviceBase == null) return null;
        //默认通过属性判断
        int userId = 0;
        if (pwDeviceBase.isShared()) {
            userId = PwSdk.PwModuleDevice.getOwnerUserId(pwDeviceBase.getDeviceId());
        }
        return this.setDefinition(pwDeviceBase.getDeviceId(), userId, isAutoSet, curDefinition, dayDefinition, nightDefinition);
    }

    /**
     * 获取设备的功能特征信息
     *
     * @param afterRequestCacheData 是否优先使用缓存
     */
    public PwDeviceFunFeature getDeviceFunFeatureData(PwDeviceBase device, boolean afterRequestCacheData) {
        PwDeviceFunFeature pwDeviceFunFeature = null;
        if (device == null) return null;
        // With afterRequestCacheData set, a cached feature is returned without any request; on a
        // miss, or with the flag unset, the device is queried and the cache refreshed.
        if (afterRequestCacheData) {
            pwDeviceFunFeature = DeviceManager.getDataSource().getDeviceFunFeatureFromMap(device.getDeviceId());
            if (pwDeviceFunFeature != null) return pwDeviceFunFeature;
        }
        Logger3.log("PwSdkManager " + "[funFeature]getDeviceFunFeature" + " -  device: " + device.basicParamtoString() + ", isFirstCache: " + afterRequestCacheData + ", data: " + pwDeviceFunFeature);
        //默认通过属性判断
        int userId = 0;
        if (device.isShared()) {
            userId = PwSdk.PwModuleDevice.getOwnerUserId(device.getDeviceId());
        }

        return getDeviceFunFeatureData(device.getDeviceId(), userId);
    }
}
