/*
 * Static SDK facade: nested modules turn app models into PwNativeApi calls, and one native
 * callback passes native events to the subscribers kept in the shared pwSdkCb registry. Native
 * events reach cbNative. Most of its overloads post a task to the main thread, which first updates
 * DeviceManager's data source, AppClient or the MMKV helper and then calls each registered
 * subscriber. The modules add logging, bounded retries, argument defaults and cache writes around
 * the native calls, and some of them call cbNative directly to raise the same events the native
 * side raises. PwModuleSystem.init registers cbNative and brings the network SDK up, and the
 * account, device and media calls depend on it having run. The user id, login state and connected
 * server code are read from the AppClient singleton throughout.
 */
package com.pw.sdk.android;

import app.log.LogUtil;
import app.log2.Logger3;
import threading.ThreadExecUtil;
import app.check.ObjectUtil;
import android.util.Log;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.device.linkage.PwLinkageManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.cb.ICbSys;
import com.pw.sdk.pwsdkmodel.jni.PirTestModeSei;
import com.pw.sdk.pwsdkmodel.jni.SdkCameraUpdate;
import com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwStreamViewAngle;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageData;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageManualData;
import com.un.utila.sp.IStorageSp;
import java.util.List;
import app.log2.AppLog;
import app.device.AppUtils;
import app.device.FilePathUtil;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.sdk.pwsdkmodel.cb.IBindLanDiscoverCallback;
import com.pw.sdk.pwsdkmodel.jni.NormalJniData;
import com.pw.sdk.pwsdkmodel.jni.PwmpFRInfo;
import com.pw.sdk.pwsdkmodel.jni.bind.LegacyBroadcastInfo;
import com.pw.sdk.pwsdkmodel.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.pwsdkmodel.model.PwModQrInfo;
import com.pw.sdk.pwsdkmodel.model.PwModViewPort;
import com.pw.sdk.pwsdkmodel.model.PwRecognitionResult;
import com.pw.sdk.pwsdkmodel.param.bind.ParamBind;
import com.pw.sdk.pwsdkmodel.param.bind.ParamSearch;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageCorrect;
import com.pw.sdk.pwsdkmodel.param.linkage.ParamLinkageInit;
import com.pw.sdk.pwsdkmodel.param.player.PlayerVideoInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.setup.ParamAiInferOption;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRecord;
import com.pw.sdk.pwsdkmodel.param.sys.ParamStreamSetup;
import com.un.componentax.utils.AppContext;
import java.util.Objects;
import android.content.res.AssetManager;
import android.text.TextUtils;
import com.calviza.lib_common_model.util.FormatUtil;
import com.pw.sdk.android.biz.AlarmExtendIndexUtil;
import com.pw.sdk.android.biz.CloudIndexParser;
import com.pw.sdk.android.storage.DeviceStorage;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndexWithDownloadState;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.PwServerCredential;
import com.pw.sdk.pwsdkmodel.param.ParamNativeCall;
import com.pw.sdk.pwsdkmodel.param.app.ParamSetStreamRotation;
import com.pw.sdk.pwsdkmodel.param.common.ParamDeviceObj;
import com.pw.sdk.pwsdkmodel.param.device.ParamDownloadCloudStorage;
import com.pw.sdk.pwsdkmodel.param.player.ParamSwitchZoomGrade;
import com.pw.sdk.pwsdkmodel.param.player.ParamTouchEvent;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.pw.sdk.pwsdkmodel.param.sys.ParamGetAlarmIndex;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPlayerInitConfig;
import collection.CollectionUtil;
import app.fileio.FileUtils2;
import app.storage.StorageRootProvider;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import app.check.TextUtil;
import app.calviza.pwsdk.entity.jni.PwDeviceDataV5;
import com.pw.sdk.android.util.commonutil.SharedPreferenceUtil;
import com.pw.sdk.pwsdkmodel.model.PwAIDetectionResult;
import com.pw.sdk.pwsdkmodel.model.PwAIDetectionServeAddress;
import com.pw.sdk.pwsdkmodel.model.PwDeviceAbilitySet;
import com.pw.sdk.pwsdkmodel.model.PwDeviceMotorSpeed;
import com.pw.sdk.pwsdkmodel.model.PwDeviceWorkMode;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmTimeInterval;
import com.pw.sdk.pwsdkmodel.model.PwModApInfo;
import com.pw.sdk.pwsdkmodel.model.PwModDevConfigParam;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAlarmSuppression;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceSharedUser;
import com.pw.sdk.pwsdkmodel.model.PwModIndustrialFrequency;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.pw.sdk.pwsdkmodel.model.PwModLedStateD;
import com.pw.sdk.pwsdkmodel.model.PwModNetworkUnstable;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbDevicePartnerResp;
import com.pw.sdk.pwsdkmodel.param.ParamDeviceBase;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import java.util.Arrays;
import java.util.Locale;
import androidx.annotation.Nullable;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.jni.SdkInstallStateValue;
import com.pw.sdk.pwsdkmodel.model.PwDeviceUnion;
import com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwModScheduleList;
import com.pw.sdk.pwsdkmodel.model.PwModStorageLocation;
import com.pw.sdk.pwsdkmodel.model.PwModTfRecord;
import com.pw.sdk.pwsdkmodel.model.PwModTimeFormat;
import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;
import com.pw.sdk.pwsdkmodel.model.PwModVideoBitRate;
import com.pw.sdk.pwsdkmodel.param.device.ParamRename;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;
import java.util.Date;
import java.util.TimeZone;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice;
import com.pw.sdk.pwsdkmodel.model.PwModChnDisplayPixel;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.pw.sdk.pwsdkmodel.param.common.ParamDeviceInt;
import com.pw.sdk.pwsdkmodel.param.device.ParamBaseDevice;
import com.pw.sdk.pwsdkmodel.param.device.ParamEncrypt;
import com.pw.sdk.pwsdkmodel.param.device.ParamLedControl;
import com.pw.sdk.pwsdkmodel.param.device.ParamSetLensRotation;
import com.pw.sdk.pwsdkmodel.util.DeviceDataUtil;
import java.nio.ByteBuffer;
import app.device.Md5Util;
import app.convert.CollectUtil;
import app.net.IpAddressUtil;
import app.calviza.util.callback.ICallbackP1;
import app.calviza.util.callback.ICallbackP2;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.pwsdkmodel.model.PwModPointInFrame;
import com.pw.sdk.pwsdkmodel.model.PwModUserAppInfo;
import com.pw.sdk.pwsdkmodel.model.account.PwAccountLoginRsp;
import com.pw.sdk.pwsdkmodel.model.server.PwSdkUseServerIpInfo;
import com.pw.sdk.pwsdkmodel.param.device.ParamPtzUnion;
import com.pw.sdk.pwsdkmodel.param.sys.ParamBindThirdAccount;
import com.pw.sdk.pwsdkmodel.param.sys.ParamFreeClientValidCheck;
import com.pw.sdk.pwsdkmodel.param.sys.ParamLogin;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPlay;
import com.pw.sdk.pwsdkmodel.param.sys.ParamRegister;
import app.check.BooleanUtil;
import com.calviza.lib_common_base.base.biz.BizWeb;
import com.calviza.lib_common_base.base.net.PwHttpClient;
import com.pw.sdk.android.push.PushManager;
import com.pw.sdk.pwsdkmodel.model.account.PwUserBindThirdAccountList;
import com.pw.sdk.pwsdkmodel.model.account.PwUserInfo;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;
import com.pw.sdk.pwsdkmodel.param.sys.ParamNetConnect;
import com.pw.sdk.pwsdkmodel.param.sys.ParamPushToken;
import com.pw.sdk.pwsdkmodel.param.sys.ParamUnbindThirdAccount;
import okhttp3.Request;
import okhttp3.RequestBody;
import app.device.CryptoUtil;
import android.os.SystemClock;
import com.blankj.utilcode.util.GsonUtils;
import com.pw.sdk.android.PwSdkVerify.PwVerifyUser;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.init.PwMetaConfig;
import com.pw.sdk.android.storage.PwMapServerCode2DDBRegion;
import com.pw.sdk.pwsdkmodel.cb.ICbLogger;
import com.pw.sdk.pwsdkmodel.jni.KeepLiveNetUtcTime;
import com.pw.sdk.pwsdkmodel.model.PwSysDynamoDBConfig;
import com.pw.sdk.pwsdkmodel.param.setup.ParamLogSetup;
import com.pw.sdk.pwsdkmodel.param.sys.ParamGlobalConfig;
import com.pw.sdk.pwsdkmodel.param.sys.ParamInit;
import com.pw.sdk.pwsdkmodel.param.sys.ParamNetInit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * PwSdk holds the shared callback registry pwSdkCb and the native system callback that sends
 * native events out to the registry's subscribers.
 *
 * Static entry points grouped by feature. Each nested module forwards to PwNativeApi and adds
 * logging or small argument defaults.
 *
 * Static entry points that wrap PwNativeApi calls, grouped by module.
 *
 * Static entry points over PwNativeApi that add retries, logging and cache updates around the
 * native calls.
 *
 * Static entry points that turn app models into calls on PwNativeApi and pass back its result.
 *
 * Class       : com.pw.sdk.android.PwSdk
 */
public class PwSdk {

    private static final String TAG = "PwLog";
    /**
     * This is a single static registry. Each dispatch below reads its lists and fields when the
     * posted task runs, not when the native event arrives. A subscriber added or removed in
     * between therefore changes who receives that event.
     * One callback holder is shared by every module in this class. It is public and reassignable,
     * so all modules see the same instance.
     */
    public static PwSdkCb pwSdkCb = new PwSdkCb();

    /**
     * Native system callback. PwModuleSystem.init and noNetInit hand it to the native layer
     * through nXmSysSetCallback, and Java code in this class also calls it directly to raise the
     * same events (deleteDevice, accountLogin, netBaseConnect and the online handler). Most
     * overloads wrap their switch in ThreadExecUtil.executeMain, so subscribers run on the main
     * thread after the native call has returned. The Object overload is the exception and
     * dispatches on the calling thread. Codes with no case in a switch are dropped without a log.
     */
    private static final ICbSys cbNative = new ICbSys() {
        // Events carrying only a long or only a String are accepted and ignored; nothing is posted
        // to the main thread for them.
        @Override
        public void onEvent(int eventCode, long data) {
            // not handled
        }

        @Override
        public void onEvent(int eventCode, String data) {
            // not handled
        }

        // Events without a payload. For codes 12 and 13, which the logs name server offline and
        // online, AppClient's connection state changes before the manager subscribers are called.
        // A subscriber that reads AppClient inside onMgrDisconnect or onMgrConnect therefore
        // already sees the new state.
        @Override
        public void onEvent(int eventCode) {
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 12:
                            Logger3.log("[" + TAG + "]ICbSys - XMN_EVN_SERVER_OFFLINE");
                            // The manager link is marked offline first, then a reconnect is
                            // started; the reconnect is cancelled again when code 13 arrives.
                            AppClient.getInstance().getDeviceClient().setConnectMgrOffline();
                            AppClient.getInstance().reConnectMgrServer();
                            if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMgrSubscriber sub : pwSdkCb.cbPwMgrSubscriber) {
                                    sub.onMgrDisconnect();
                                }
                            }
                            break;
                        case 13:
                            Logger3.log("[" + TAG + "]ICbSys - XMN_EVN_SERVER_ONLINE");
                            // Cancels the reconnect that code 12 started and refreshes server time
                            // without waiting. accountLogin raises this same code itself after
                            // connectMgr succeeds, so a login runs this path as well.
                            AppClient.getInstance().cancelConnectMgr("ICbSys - " + "XMN_EVN_SERVER_ONLINE");
                            BizTime.updateSvrTimeAsync();
                            if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMgrSubscriber sub : pwSdkCb.cbPwMgrSubscriber) {
                                    sub.onMgrConnect();
                                }
                            }
                            break;
                        case 1204:
                            Logger3.log("[" + TAG + "]ICbSys - XMN_EVN_4G_SERVER_OFFLINE");
                            // Only the 4G manager flag is cleared; unlike code 12 no reconnect is
                            // started for the 4G link.
                            AppClient.getInstance().getDeviceClient().setMgr4gOffline();
                            if (!pwSdkCb.cbPw4GMgrSubscribers.isEmpty()) {
                                for (PwSdkCb.Pw4GMgrSubscriber sub : pwSdkCb.cbPw4GMgrSubscribers) {
                                    sub.onMgrDisconnect();
                                }
                            }
                            break;
                        case 1304:
                            Logger3.log("[" + TAG + "]ICbSys - XMN_EVN_4G_SERVER_ONLINE");
                            if (!pwSdkCb.cbPw4GMgrSubscribers.isEmpty()) {
                                for (PwSdkCb.Pw4GMgrSubscriber sub : pwSdkCb.cbPw4GMgrSubscribers) {
                                    sub.onMgrConnect();
                                }
                            }
                            break;
                        case 202:
                            // Codes 202, 201 and 200 go to the single bind callback set by
                            // setBindCallback. The field is copied to a local before the null
                            // check, so the call uses the same object that was checked even if
                            // setBindCallback runs in between.
                            PwSdkCb.PwBindCb pwBind1 = pwSdkCb.cbPwBind;
                            if (pwBind1 != null) {
                                pwBind1.onBindBySelf();
                            }
                            break;
                        case 201:
                            PwSdkCb.PwBindCb pwBind2 = pwSdkCb.cbPwBind;
                            if (pwBind2 != null) {
                                pwBind2.onBindByOther();
                            }
                            break;
                        case 200:
                            PwSdkCb.PwBindCb pwBind3 = pwSdkCb.cbPwBind;
                            if (pwBind3 != null) {
                                pwBind3.onBindAppDenied();
                            }
                            break;
                        case 5001:
                            // Force logout reaches only the manager subscribers. No AppClient or
                            // account state is changed here, so ending the session is up to
                            // whoever subscribes.
                            Logger3.log("[" + TAG + "][Online]ICbSys - BIZ_FORCE_LOGOUT");
                            if (!pwSdkCb.cbPwMgrSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMgrSubscriber sub : pwSdkCb.cbPwMgrSubscriber) {
                                    sub.onNeedLogout();
                                }
                            }
                            break;
                        case 40000018:
                            // The local-network outage notice goes only to the no-net connect
                            // subscribers registered through registerNoNetConnectSubscriber.
                            if (!pwSdkCb.cbPwNoNetConnectSubscriber.isEmpty()) {
                                for (PwSdkCb.PwNoNetConnectSubscriber subscriber : pwSdkCb.cbPwNoNetConnectSubscriber) {
                                    subscriber.onLocalOutline();
                                }
                            }
                            break;
                        case 702:
                            // Codes 702, 701 and 704 go to the single union subscriber that
                            // startUnion stores. Each startUnion call replaces it, so only the
                            // latest caller hears start, stop and success.
                            PwSdkCb.PwUnionSubscriber cbPwUnion = pwSdkCb.cbPwUnion;
                            if (cbPwUnion != null) {
                                cbPwUnion.onStart();
                            }
                            break;
                        case 701:
                            PwSdkCb.PwUnionSubscriber cbPwUnion1 = pwSdkCb.cbPwUnion;
                            if (cbPwUnion1 != null) {
                                cbPwUnion1.onStop();
                            }
                            break;
                        case 704:
                            PwSdkCb.PwUnionSubscriber cbPwUnion2 = pwSdkCb.cbPwUnion;
                            if (cbPwUnion2 != null) {
                                cbPwUnion2.onSuc();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onEvent(int eventCode, boolean data) {
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    // nothing to dispatch for this event type
                }
            });
        }

        // Events with one int payload. For codes 10 and 11 the MMKV helper and DeviceManager's
        // data source both get the new online flag before any subscriber runs. Online checks such
        // as the one in getIpcTfAlarmIndex then agree with what subscribers are told.
        @Override
        public void onEvent(int eventCode, int data) {
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 10:
                            Logger3.log("[" + TAG + "][Online]ICbSys - XMN_EVN_DEVICE_OFFLINE, deviceId: " + data);
                            // Offline: the MMKV flag goes false here, so a later
                            // getIpcTfAlarmIndex for this device returns a null index without its
                            // retry.
                            PwMkvSdkHelper.setDeviceOnline(data, false);
                            DeviceManager.getDataSource().setOnLine(data, false);
                            if (!pwSdkCb.cbPwDeviceConnectSubscriber.isEmpty()) {
                                for (PwSdkCb.PwDeviceConnectSubscriber sub : pwSdkCb.cbPwDeviceConnectSubscriber) {
                                    sub.offline(data);
                                }
                            }
                            break;
                        case 11:
                            final int deviceId = data;
                            Logger3.log(
                                    "[" + TAG + "][Online]ICbSys - XMN_EVN_DEVICE_ONLINE, deviceId: " + deviceId);

                            // Online: the device id from the payload is written to both caches,
                            // and connect subscribers then receive it through online().
                            PwMkvSdkHelper.setDeviceOnline(data, true);
                            DeviceManager.getDataSource().setOnLine(deviceId, true);

                            if (!pwSdkCb.cbPwDeviceConnectSubscriber.isEmpty()) {
                                for (PwSdkCb.PwDeviceConnectSubscriber sub : pwSdkCb.cbPwDeviceConnectSubscriber) {
                                    sub.online(deviceId);
                                }
                            }

                            // The net-type address is looked up only when none is cached yet. The
                            // lookup goes to a background thread, so this main-thread dispatch
                            // does not wait on getFwParamsFromServer.
                            if (!DeviceManager.getDataSource().hasNetTypeIp(deviceId)) {
                                ThreadExecUtil.executeBackground("updateDeviceNetType",
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                PwModuleDevice.updateDeviceNetTypeAddress(data);
                                            }
                                        });
                            }

                            // A firmware update already cached for the device is replayed as code
                            // 15 through the Object overload. That overload runs synchronously
                            // inside this main-thread task, so upgrade subscribers are told again
                            // on every online event until clearUpdate removes the entry.
                            Update2MobileInvite newFirmwareVersion = DeviceManager.getDataSource()
                                    .getNewFirmwareVersion(deviceId);
                            LogUtil.info("device:" + deviceId + "=>newVer(" + newFirmwareVersion + ")");
                            if (newFirmwareVersion != null) { //如果有固件更新信息
                                //需要升级的固件
                                onEvent(15, newFirmwareVersion);
                            }

                            // 本地记录的已上传版本号不一样时才上传固件版本号
                            PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance()
                                    .getDeviceWifiInfoFromCache(deviceId);
                            // The firmware version is uploaded once per uuid, version and
                            // connected server. The storage key is "uploadFirmware-" + uuid +
                            // server code, so connecting to another server uploads again. The
                            // stored version changes only when nSetIpcFirmwareVersion returns 0,
                            // so a failed upload is tried again on the next online event.
                            IStorageSp galleryStorage = G1Storage.getAppStorage(PwSdk.getAppContext());
                            // With no cached wifi info nothing is uploaded or recorded, and the
                            // next online event checks again.
                            if (ObjectUtil.isNotNull(wifiInfo)) {
                                String connectedServerCode = AppClient.getInstance()
                                        .getSdkConnectedServerCode();
                                String newVersion = wifiInfo.getVersion();
                                String uuid = wifiInfo.getUuid();

                                String localVersion = galleryStorage.getStringValue(
                                        "uploadFirmware-" + uuid + connectedServerCode);
                                // The check ignores case: a stored version that differs from the
                                // reported one only in letter case counts as already uploaded. The
                                // stored value is read as a non-null String.
                                if (!localVersion.equalsIgnoreCase(newVersion)) {
                                    LogUtil.info("begin nSetIpcFirmwareVersion: " + uuid);
                                    int i = PwNativeApi.nSetIpcFirmwareVersion(uuid, newVersion);
                                    if (i == 0) {
                                        LogUtil.info("nSetIpcFirmwareVersion success: " + "uuid: " + uuid + " version: "
                                                + newVersion + " serverCode: " + connectedServerCode);
                                        galleryStorage.putString("uploadFirmware-" + uuid + connectedServerCode, newVersion);
                                    } else {
                                        LogUtil.info("nSetIpcFirmwareVersion fail: " + uuid);
                                    }
                                }
                            }

                            break;
                        case 405:
                            // Codes 405 and 456 loop without an empty check first; with no
                            // subscribers the loop simply does nothing.
                            for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                sub.onPlayStopBySdk(data);
                            }
                            break;
                        case 456:
                            for (PwSdkCb.PwMediaFileSubscriber sub : pwSdkCb.cbMediaFileSubscriber) {
                                sub.onCloudFileFinished(data);
                            }
                            break;
                        case 203:
                            // The bind callback receives the id delivered with this event; with no
                            // callback set the event is dropped.
                            if (pwSdkCb.cbPwBind != null) {
                                pwSdkCb.cbPwBind.onReceiveDeviceId(data);
                            }
                            break;
                        case 307:
                            // Re-login needed: the account client is set offline before the
                            // subscribers hear about it. netBaseConnect raises this code itself
                            // and passes its native last error as data, so data here is a code and
                            // not a device id.
                            Logger3.log("[" + TAG + "][Online]ICbSys - XMN_EVN_NEED_RELOGIN, code=[" + data + "]");
                            AppClient.getInstance().getAccountClient().setLoginOffline();
                            List<PwSdkCb.PwMgrSubscriber> cbPwMgrSubscriber = pwSdkCb.cbPwMgrSubscriber;
                            if (!cbPwMgrSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMgrSubscriber sub : cbPwMgrSubscriber) {
                                    sub.onNeedReLogin(data);
                                }
                            }
                            break;
                        // Codes 400 and 401 share one handler, and both report onStreamConnect
                        // with the payload.
                        case 400:
                        case 401:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onStreamConnect(data);
                                }
                            }
                            break;
                        case 17:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onLocalAreaNetworkRealPlay(data);
                                }
                            }
                            break;
                        case 40000001:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onVideoFramePacket(data);
                                }
                            }
                            break;
                        case 40000010:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onDecodeSlow(data);
                                }
                            }
                            break;
                        case 4100:
                            if (!pwSdkCb.cbPwDeviceHowlingSubscriber.isEmpty()) {
                                for (PwSdkCb.PwDeviceHowlingSubscriber subscriber : pwSdkCb.cbPwDeviceHowlingSubscriber) {
                                    subscriber.onHowling(data);
                                }
                            }
                            break;
                        case 544:
                            // The low-battery list and, below, the old-password list are
                            // null-checked instead of empty-checked; an empty list just skips its
                            // loop.
                            List<PwSdkCb.PwDeviceLowBatterySubscriber> subscribers = pwSdkCb.cbPwDeviceLowBatterySubscriber;
                            if (subscribers != null) {
                                for (PwSdkCb.PwDeviceLowBatterySubscriber subscriber : subscribers) {
                                    subscriber.onLow(data);
                                }
                            }
                            break;
                        case 40000017:
                            for (PwSdkCb.PwMediaSubscriber sub1 : pwSdkCb.cbPwMediaSubscriber) {
                                sub1.onLocalPlayStop(data);
                            }
                            break;
                        case 22:
                        case 23:
                            List<PwSdkCb.PwDeviceStreamPswdBeOldSubscriber> pwDeviceStreamPswdBeOldSubscriber = pwSdkCb.cbPwDeviceStreamPswdBeOldSubscriber;
                            if (pwDeviceStreamPswdBeOldSubscriber != null) {
                                for (PwSdkCb.PwDeviceStreamPswdBeOldSubscriber subscriber1 : pwDeviceStreamPswdBeOldSubscriber) {
                                    subscriber1.onOldPwd(data);
                                }
                            }
                            break;
                        case 706:
                            // Union data event: after the subscriber runs, control falls into
                            // default, which only breaks.
                            Log.i("Union", "onEvent: ");
                            PwSdkCb.PwUnionSubscriber cbPwUnion5 = pwSdkCb.cbPwUnion;
                            if (cbPwUnion5 != null) {
                                cbPwUnion5.onReceive(data);
                            }
                        default:
                            break;
                    }
                }
            });
        }

        // Events with two ints pass both values to the subscribers unchanged, except 40000004,
        // where data1 becomes a boolean (non-zero is true) for onStreamSecurity.
        @Override
        public void onEvent(int eventCode, int data0, int data1) {
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 404:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onStreamBps(data0, data1);
                                }
                            }
                            break;
                        case 40000004:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onStreamSecurity(data0, data1 != 0);
                                }
                            }
                            break;
                        case 40000002:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onFirstFramePacket(data0, data1);
                                }
                            }
                            break;
                        case 40000007:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    // onRecordStop always receives true as its third argument on
                                    // this path.
                                    sub.onRecordStop(data0, data1, true);
                                }
                            }
                            break;
                        case 40000016:
                            if (!pwSdkCb.cbMediaFileSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaFileSubscriber sub : pwSdkCb.cbMediaFileSubscriber) {
                                    sub.onFilePlayEnd(data0, data1);
                                }
                            }
                            break;
                        case 503:
                            // Device list refresh. deleteDevice and accountLogin raise this code
                            // themselves with (204, deviceId) and (300, userId), so refresh
                            // subscribers receive refreshes that started in Java as well as native
                            // ones.
                            for (PwSdkCb.PwDeviceRefreshSubscriber sub : pwSdkCb.cbPwDeviceRefreshSubscriber) {
                                sub.onRefresh(data0, data1);
                            }
                            break;
                        case 40000024:
                            // Linkage accuracy results go to the list filled by
                            // registerLinkageDetectSubscriber, which ignores null and duplicate
                            // subscribers.
                            List<PwSdkCb.PwLinkageDetectSubscriber> pwLinkageDetectSubscribers = pwSdkCb.mPwLinkageDetectSubscriberList;
                            if (!pwLinkageDetectSubscribers.isEmpty()) {
                                for (PwSdkCb.PwLinkageDetectSubscriber sub : pwLinkageDetectSubscribers) {
                                    sub.onAccuracyDetectResult(data0, data1);
                                }
                            }
                            break;
                        case 50000002:
                            // The upgrade result with two ints goes to the same onUpgradeResult
                            // method that code 21 calls with a camera id and command.
                            List<PwSdkCb.PwDeviceUpgradeSubscriber> upgradeSubscribers = pwSdkCb.cbPwDeviceUpgradeSubscriber;
                            if (!upgradeSubscribers.isEmpty()) {
                                for (PwSdkCb.PwDeviceUpgradeSubscriber sub : upgradeSubscribers) {
                                    sub.onUpgradeResult(data0, data1);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // Events with three ints. Most codes go to the media subscribers. 40000019 goes to the
        // surface list, 40000027 to the AI colorize list and 40000023 to the overexpose list, each
        // filled by its own register method.
        @Override
        public void onEvent(int eventCode, int data0, int data1, int data2) {
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 40000011:
                            List<PwSdkCb.PwMediaSubscriber> subscribers = pwSdkCb.cbPwMediaSubscriber;
                            if (!subscribers.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber subscriber : subscribers) {
                                    subscriber.onSensorChanged(data0, data1, data2);
                                }
                            }
                            break;
                        case 40000020:
                            List<PwSdkCb.PwMediaSubscriber> subscribers2 = pwSdkCb.cbPwMediaSubscriber;
                            if (!subscribers2.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber subscriber : subscribers2) {
                                    subscriber.onZoomGrade(data0, data1, data2);
                                }
                            }
                            break;
                        case 40000014:
                            List<PwSdkCb.PwMediaSubscriber> subscribers4 = pwSdkCb.cbPwMediaSubscriber;
                            if (!subscribers4.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber subscriber : subscribers4) {
                                    subscriber.onSeiTfState(data0, data1, data2);
                                }
                            }
                            break;
                        case 40000015:
                            List<PwSdkCb.PwMediaSubscriber> subscribers5 = pwSdkCb.cbPwMediaSubscriber;
                            if (!subscribers5.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber subscriber : subscribers5) {
                                    subscriber.onSeiCalibration(data0, data1, data2);
                                }
                            }
                            break;
                        case 40000013:
                            List<PwSdkCb.PwMediaSubscriber> subscribers6 = pwSdkCb.cbPwMediaSubscriber;
                            if (!subscribers6.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber subscriber : subscribers6) {
                                    subscriber.onSeiNightVision(data0, data1, data2);
                                }
                            }
                            break;
                        case 40000019:
                            // Surface and overexpose events loop over their lists directly; their
                            // register methods already drop null and duplicate entries.
                            for (PwSdkCb.PwSurfaceSubscriber subscriber : pwSdkCb.mPwSurfaceSubscriberList) {
                                subscriber.onSurfaceDisplayChanged(data0, data1, data2);
                            }
                            break;
                        case 40000005:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber subscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    subscriber.onStreamPanTilt(data0, data1, data2);
                                }
                            }
                            break;
                        case 40000027:
                            List<PwSdkCb.PwFrameAiColorizeSubscriber> pwFrameAiColorizeSubscribers = pwSdkCb.pwFrameAiColorizeSubscribers;
                            if (!pwFrameAiColorizeSubscribers.isEmpty()) {
                                for (PwSdkCb.PwFrameAiColorizeSubscriber subscriber : pwFrameAiColorizeSubscribers) {
                                    subscriber.onFrameAiColorState(data0, data1, data2);
                                }
                            }
                            break;
                        case 40000025:// 视频帧率
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber subscriber : pwSdkCb.cbPwMediaSubscriber) {
                                    subscriber.onVideoFpsChanged(data0, data1, data2);
                                }
                            }
                            break;
                        case 50000001:
                            List<PwSdkCb.PwMediaSubscriber> subscribers1 = pwSdkCb.cbPwMediaSubscriber;
                            if (!subscribers1.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber subscriber : subscribers1) {
                                    subscriber.onNewDefinition(data0, data1, data2);
                                }
                            }
                            break;
                        case 40000023:
                            for (PwSdkCb.PwFrameOverexposeSubscriber sub : pwSdkCb.pwFrameOverexposeSubscriberList) {
                                sub.onFrameOverexpose(data0, data1, data2);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // Every event with four ints is logged before posting, including codes that have no case
        // below.
        @Override
        public void onEvent(int eventCode, int data0, int data1, int data2, int data3) {
            LogUtil.debug("PwLog" + ":onEvent() eventCode = [" + eventCode + "], data0 = [" + data0 + "], data1 = [" + data1 + "], data2 = [" + data2 + "], data3 = [" + data3 + "]");
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 40000006:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onFrameSizeChanged(data0, data1, data2, data3);
                                }
                            }
                            break;
                        case 14:
                            if (!pwSdkCb.cbPwDeviceAlarmSubscriber.isEmpty()) {
                                for (PwSdkCb.PwDeviceAlarmSubscriber sub : pwSdkCb.cbPwDeviceAlarmSubscriber) {
                                    // Alarm events hand all four ints to each alarm subscriber
                                    // unchanged.
                                    sub.onAlarm(data0, data1, data2, data3);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onEvent(int eventCode, int data0, int data1, int data2, int data3, int data4) {
            // Events with five ints: only 406, an output video count statistic, is handled, and it
            // goes to media subscribers.
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 406:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onOutVideoCountStatistic(data0, data1, data2, data3, data4);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onEvent(int eventCode, int data0, int data1, int data2, long data3) {
            // Three ints plus a long: only 40000003 is handled, passing the long as the fourth
            // argument of onStreamTime.
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 40000003:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onStreamTime(data0, data1, data2, data3);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onEvent(int eventCode, int data0, String data1) {
            // The String payload is logged before posting; 40000028 hands the id and the string to
            // onGetIPCPublicIp.
            LogUtil.info("[PwSdk]onEvent(id=" + eventCode + ",data0=" + data0 + ",data1=" + data1 + ");");
            ThreadExecUtil.executeMain("SysOnEvent", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 40000028:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onGetIPCPublicIp(data0, data1);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

        }

        @Override
        public void onEvent(int eventCode, int data0, int data1, String data2) {
            // Thumbnail events carry two ints and a String and are posted under their own task
            // name; only 40000012 is handled.
            ThreadExecUtil.executeMain("NativeCbIIIJ", new Runnable() {
                @Override
                public void run() {
                    switch (eventCode) {
                        case 40000012:
                            Logger3.log("[" + TAG + "]onEvent() SYSTEM_EVENT_GET_THUMBNAIL data0 = [" + data0 + "], data1 = ["
                                    + data1 + "], data2 = [" + data2 + "]");
                            List<PwSdkCb.PwMediaSubscriber> subscribers = pwSdkCb.cbPwMediaSubscriber;
                            if (!subscribers.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : subscribers) {
                                    sub.onGetThumbnail(data0, data1, data2);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onEvent(int eventCode, Object data) {
            // Object payload events run on the calling thread, not the main thread. Each case
            // checks the payload type, logs a warning and returns when it is null or of another
            // type. Code 15 alone casts without checking, so its data must be an
            // Update2MobileInvite, as the online handler passes.
            PwStreamViewAngle viewAngle = null;
            ParamLinkageData paramLinkageData = null;
            ParamLinkageManualData linkageManualData = null;
            SdkCameraUpdate upgradeData = null;
            PirTestModeSei pirTestModeSei = null;
            switch (eventCode) {
                case 15:
                    Logger3.log(TAG + "[upgrade]XMN_EVN_UPDATE_APPLY, data=" + data);
                    Update2MobileInvite update2MobileInvite = (Update2MobileInvite) data;
                    final int deviceId1 = update2MobileInvite.getDeviceId();
                    // The pending update is cached before subscribers are notified, so
                    // getNewFirmwareVersionFromCache and the next online event see it; clearUpdate
                    // removes it.
                    DeviceManager.getDataSource().setUpdateFirmwareInfo(deviceId1, update2MobileInvite);
                    for (PwSdkCb.PwDeviceUpgradeSubscriber subscriber : pwSdkCb.cbPwDeviceUpgradeSubscriber) {
                        subscriber.onNeedUpgrade(deviceId1, update2MobileInvite);
                    }
                    break;
                case 21:
                    if (data instanceof SdkCameraUpdate) {
                        upgradeData = (SdkCameraUpdate) data;
                    }
                    if (upgradeData == null) {
                        LogUtil.warn("[" + TAG + "]onEvent(" + eventCode + "," + data + ") data invalid.");
                        return;
                    }
                    final int cameraId = upgradeData.getCameraId();
                    for (PwSdkCb.PwDeviceUpgradeSubscriber subscriber : pwSdkCb.cbPwDeviceUpgradeSubscriber) {
                        // Camera upgrade results go through onUpgradeResult with the camera id and
                        // the command from the payload.
                        subscriber.onUpgradeResult(cameraId, upgradeData.getCmd());
                    }
                    break;
                case 40000008:
                    if (data instanceof PwStreamViewAngle) {
                        viewAngle = (PwStreamViewAngle) data;
                    }
                    if (viewAngle == null) {
                        LogUtil.warn("onEvent(" + eventCode + "," + data + ") data invalid.");
                        return;
                    }
                    LogUtil.info("[PwSdk]GetViewAngle:" + viewAngle);
                    final int deviceId = viewAngle.getDeviceId();
                    final int channelId = viewAngle.getChannelId();
                    // The view angle is stored per device and channel, and no subscriber is
                    // called. ptzMove later reads this cache to scale drag speed, so with no angle
                    // stored it uses its default speed.
                    DeviceManager.getDataSource().setViewAngle(deviceId, channelId, viewAngle);
                    break;
                case 40000021:
                    if (data instanceof ParamLinkageData) {
                        paramLinkageData = (ParamLinkageData) data;
                    }
                    if (paramLinkageData == null) {
                        LogUtil.warn("onEvent(" + eventCode + "," + data + ") data invalid.");
                        return;
                    }
                    LogUtil.info("[PwSdk][Linkage]SYSTEM_EVENT_LINKAGE_CORRECT:" + paramLinkageData);
                    // Automatic and manual linkage data are handed to PwLinkageManager, keyed by
                    // the device id taken from the payload itself.
                    PwLinkageManager.onEventLinkageCorrect(paramLinkageData.getDeviceId(), paramLinkageData);
                    break;
                case 40000022:
                    if (data instanceof ParamLinkageManualData) {
                        linkageManualData = (ParamLinkageManualData) data;
                    }
                    if (linkageManualData == null) {
                        LogUtil.warn("onEvent(" + eventCode + "," + data + ") data invalid.");
                        return;
                    }
                    LogUtil.info("[PwSdk][Linkage]SYSTEM_EVENT_LINKAGE_MANUAL:" + linkageManualData);
                    PwLinkageManager.onEventLinkageManual(linkageManualData.getDeviceId(), linkageManualData);
                    break;
                case 40000026:
                    if (data instanceof PirTestModeSei) {
                        pirTestModeSei = (PirTestModeSei) data;
                    }
                    if (pirTestModeSei == null) {
                        LogUtil.warn("onEvent(" + eventCode + "," + data + ") data invalid.");
                        return;
                    }
                    LogUtil.info("[PwSdk]SYSTEM_EVENT_PIR_TEST_MODE_SEI:" + pirTestModeSei);
                    // PIR test data goes to the media subscribers with the device id read from the
                    // payload.
                    for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                        sub.onPirTestEvent(pirTestModeSei.getDeviceId(), pirTestModeSei);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onErr(int errCode, int sessionId) {
            // Errors tied to a session: 707 reports a stream disconnect and 708 a security error,
            // both to the media subscribers with the session id.
            ThreadExecUtil.executeMain("SysOnErr", new Runnable() {
                @Override
                public void run() {
                    switch (errCode) {
                        case 707:
                            // 音视频流连接发生异常
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onStreamDisconnect(sessionId);
                                }
                            }
                            break;
                        case 708:
                            if (!pwSdkCb.cbPwMediaSubscriber.isEmpty()) {
                                for (PwSdkCb.PwMediaSubscriber sub : pwSdkCb.cbPwMediaSubscriber) {
                                    sub.onSecurityErr(sessionId);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onErr(int errCode) {
            ThreadExecUtil.executeMain("SysOnErr", new Runnable() {
                @Override
                public void run() {
                    // Errors 411 and 10000-10002 go to the bind callback through its PwCommonCb
                    // type, and 800 goes to the union subscriber. Other error codes are dropped.
                    switch (errCode) {
                        case 411:
                        case 10000:
                        case 10001:
                        case 10002:
                            PwSdkCb.PwCommonCb pwBind = pwSdkCb.cbPwBind;
                            if (pwBind != null) {
                                pwBind.onErr(errCode);
                            }
                            break;
                        case 800:
                            PwSdkCb.PwUnionSubscriber cbPwUnion = pwSdkCb.cbPwUnion;
                            if (cbPwUnion != null) {
                                cbPwUnion.onErr(errCode);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

    };


    /**
     * Returns the context that AppContext holds. When none is set it throws NullPointerException
     * instead of returning null, so every caller below needs the context set before its first SDK
     * call.
     */
    public static Context getAppContext(){
        Context context = AppContext.getAppContext();
        if (context == null) {
            throw new NullPointerException("[PwLog]PwSdk getAppContext must ApplicationUtil.setContext first.");
        }
        return context;
    }

    /**
     * Exposes the one native callback instance, so other classes can register it or raise events
     * through it.
     */
    public static ICbSys getCbNative(){
        return cbNative;
    }

    //回调管理器

    public static class PwModuleLinkage{
        /**
         * 创建联动设备实例。
         *
         * @param deviceId  设备Id
         * @param linkageConfig 联动配置
         */
        public static void createEngine(int deviceId, ParamLinkageInit linkageConfig){
            LogUtil.info("[PwLog]createEngine() dev=[" + deviceId + "], config=[" + linkageConfig + "]");
            // Creates the native linkage engine for the device; destroyEngine with the same device
            // id releases it.
            PwNativeApi.nCreateLinkageEngine(deviceId,linkageConfig);
        }

        /**
         * 销毁联动设备实例。
         */
        public static void destroyEngine(int deviceId){
            LogUtil.info("[PwLog]destroyEngine() dev=[" + deviceId + "]");
            PwNativeApi.nDestroyLinkageEngine(deviceId);
        }

        /**
         * 开始自动联动。参数为空时使用只带设备Id的默认参数。
         *
         * @param deviceId  设备Id
         * @param linkageCorrect 联动参数
         */
        public static void startAutoLinkage(int deviceId,ParamLinkageCorrect linkageCorrect){
            LogUtil.info("[PwLog]startAutoLinkage() dev = [" + deviceId + "]" +
                    ",param=[" + linkageCorrect + "]");
            // A null parameter is replaced with a new ParamLinkageCorrect that carries only the
            // device id. A non-null one is passed as given, and its own device id is not compared
            // with deviceId.
            if (linkageCorrect == null) {
                linkageCorrect = new ParamLinkageCorrect();
                //传设备Id
                linkageCorrect.setDeviceId(deviceId);
            }
            PwNativeApi.nStartAutoLinkage(deviceId,linkageCorrect);
        }

        /**
         * 开始手动联动。参数为空时使用只带设备Id的默认参数。
         *
         * @param deviceId 设备Id
         */
        public static void startManualLinkage(int deviceId,ParamLinkageCorrect linkageCorrect){
            LogUtil.info("[PwLog]startManualLinkage() dev = [" + deviceId + "]" +
                    ",param=[" + linkageCorrect + "]");
            // Same defaulting as startAutoLinkage: with null, a ParamLinkageCorrect holding only
            // the device id is sent.
            if (linkageCorrect == null) {
                linkageCorrect = new ParamLinkageCorrect();
                linkageCorrect.setDeviceId(deviceId);
            }
            PwNativeApi.nStartManualLinkage(deviceId,linkageCorrect);
        }

        /**
         * 终止自动联动。
         * @param deviceId 设备Id
         */
        public static void stopAutoLinkage(int deviceId){
            LogUtil.info("[PwLog]startAutoLinkage() dev = [" + deviceId + "]");
            // Stops the automatic linkage started for this device id; manual linkage has its own
            // stop call below.
            PwNativeApi.nStopAutoLinkage(deviceId);
        }

        /**
         * 终止手动联动。
         * @param deviceId 设备Id
         */
        public static void stopManualLinkage(int deviceId){
            LogUtil.info("[PwLog]stopManualLinkage() dev = [" + deviceId + "]");
            PwNativeApi.nStopManualLinkage(deviceId);
        }
    }

    public static class PwModuleWatchBird {
        /**
         * 图片识别。
         * @return 识别结果列表
         */
        public static List<PwRecognitionResult> imageRecognition(String jpegPath, String modelPath, String configJson) {
            // Runs recognition on a JPEG file with the given model and JSON config and returns the
            // native result list as is.
            return PwNativeApi.nImageRecognition(jpegPath, modelPath, configJson);
        }
    }

    /**
     * Binding wrappers: the SmartLink broadcast lifecycle, AP and LAN binding, device connect and
     * LAN discovery. The SmartLink methods turn a native 0 into true and log any other code. The
     * int and response methods return the native result unchanged after logging it.
     */
    public static class PwModuleBind {
        public static String analysis4GUuid(String uuid) {
            return PwNativeApi.nAnalysis4GUuid(uuid);
        }

        /**
         * 创建SmartLink广播
         * @return 操作结果
         */
        public static boolean createSmartLinkBroadcast() {
            LogUtil.debug("[PwLog][bind]createSmartLinkBroadcast begin.");
            int result = PwNativeApi.nCreateSmartLinkBroadcast();
            // Native 0 means success. Any other code is logged and reduced to false, so callers
            // cannot see which code it was. pause, resume, stop and destroy follow the same
            // pattern.
            boolean isSuccess = result == 0;
            if (isSuccess) {
                LogUtil.info("[PwLog][bind]createSmartLinkBroadcast() success.");
            } else {
                LogUtil.error("[PwLog][bind]createSmartLinkBroadcast() fail, result=["+result+"]");
            }
            return isSuccess;
        }

        /**
         * 暂停SmartLink广播
         * @return 操作结果
         */
        public static boolean pauseSmartLinkBroadcast() {
            LogUtil.debug("[PwLog][bind]pauseSmartLinkBroadcast begin.");
            int result = PwNativeApi.nPauseSmartLinkBroadcast();
            boolean isSuccess = result == 0;
            if (isSuccess) {
                LogUtil.info("[PwLog][bind]pauseSmartLinkBroadcast() success.");
            } else {
                LogUtil.error("[PwLog][bind]pauseSmartLinkBroadcast() fail, result=["+result+"]");
            }
            return isSuccess;
        }

        /**
         * 恢复SmartLink广播
         * @return 操作结果
         */
        public static boolean resumeSmartLinkBroadcast() {
            LogUtil.debug("[PwLog][bind]resumeSmartLinkBroadcast begin.");
            int result = PwNativeApi.nResumeSmartLinkBroadcast();
            boolean isSuccess = result == 0;
            if (isSuccess) {
                LogUtil.info("[PwLog][bind]resumeSmartLinkBroadcast() success.");
            } else {
                LogUtil.error("[PwLog][bind]resumeSmartLinkBroadcast() fail, result=["+result+"]");
            }
            return isSuccess;
        }

        /**
         * 停止SmartLink广播
         * @return 操作结果
         */
        public static boolean stopSmartLinkBroadcast() {
            LogUtil.debug("[PwLog][bind]stopSmartLinkBroadcast begin.");
            int result = PwNativeApi.nStopSmartLinkBroadcast();
            boolean isSuccess = result == 0;
            if (isSuccess) {
                LogUtil.info("[PwLog][bind]stopSmartLinkBroadcast() success.");
            } else {
                LogUtil.error("[PwLog][bind]stopSmartLinkBroadcast() fail, result=["+result+"]");
            }
            return isSuccess;
        }

        public static boolean setDeviceBindArea(String province, String city, String county, String addr) {
            return PwNativeApi.nSetDeviceBindArea(province, city, county, addr);
        }

        /**
         * 绑定设备到账号
         * @param param 绑定参数，见{@link ParamBind}
         */
        public static PwDeviceConnectResp bindDeviceAccount(ParamBind param) {
            LogUtil.debug("[PwLog][bind]bindDeviceAccount begin.");
            // The bind response is logged and returned unchanged; the AP type 2 and type 3
            // variants below do the same with their own native entry points.
            PwDeviceConnectResp resp = PwNativeApi.nBindDeviceAccount(param);
            LogUtil.info("[PwLog][bind]bindDeviceAccount() return=[" + resp + "]");
            return resp;
        }

        /**
         * AP绑定（类型2）
         * @param param 绑定参数，见{@link ParamBind}
         */
        public static PwDeviceConnectResp bindDeviceApType2(ParamBind param) {
            LogUtil.debug("[PwLog][bind]bindDeviceApType2 begin.");
            PwDeviceConnectResp resp = PwNativeApi.nBindDeviceApType2(param);
            LogUtil.info("[PwLog][bind]bindDeviceApType2() return=[" + resp + "]");
            return resp;
        }

        /**
         * AP绑定（类型3）
         * @param param 绑定参数，见{@link ParamBind}
         */
        public static PwDeviceConnectResp bindDeviceApType3(ParamBind param) {
            LogUtil.debug("[PwLog][bind]bindDeviceApType3 begin.");
            PwDeviceConnectResp resp = PwNativeApi.nBindDeviceApType3(param);
            LogUtil.info("[PwLog][bind]bindDeviceApType3() return=[" + resp + "]");
            return resp;
        }

        /**
         * 创建设备链接
         * @return 操作结果
         */
        public static int createDeviceConnect() {
            int result = PwNativeApi.nCreateDeviceConnect();
            LogUtil.info("[PwLog][bind]createDeviceConnect() result=[" + result + "].");
            return result;
        }

        /**
         * 通过Ap连接设备
         * @param apName Wifi名
         * @return 操作结果
         */
        public static int connectDevice(String apName) {
            // Returns the native code for connecting over the named access point; the result is
            // logged with the AP name.
            int result = PwNativeApi.nConnectDevice(apName);
            LogUtil.info("[PwLog][bind]connectDevice(" + apName + ") result=[" + result + "].");
            return result;
        }

        /**
         * 绑定局域网里的设备
         * @param bindParam 绑定参数，见{@link ParamBind}
         */
        public static PwDeviceConnectResp bindLanDevice(ParamBind bindParam) {
            // A null parameter returns a response with -1 and -1L without calling native code, so
            // callers can handle it like a native failure.
            if (bindParam == null) {
                LogUtil.info("[PwLog][bind]bindLanDevice() param is null.");
                return new PwDeviceConnectResp(-1, -1L);
            }
            LogUtil.debug("[PwLog][bind]bindLanDevice() paramBind="+bindParam);
            PwDeviceConnectResp resp = PwNativeApi.nBindLanDevice(bindParam);
            LogUtil.info("[PwLog][bind]bindLanDevice() paramBind = [" + bindParam + "]," +
                        " return=[" + resp + "]");
            return resp;
        }

        /**
         * 获取4G设备密钥
         * @return 密钥信息
         */
        public static String get4gCameraSecretKey(String apName) {
            String key = PwNativeApi.nGet4gCameraScretKey(apName);
            // The log records only whether a key came back: a non-null key is written as *** and
            // never in clear text.
            LogUtil.info("[PwLog][bind]get4gKey() uuid=[" + apName + "],key=[" + (key == null ? null : "***") + "]");
            return key;
        }

        /**
         * 获取设备类型
         * @return 响应，见{@link PwDeviceConnectResp}
         */
        public static PwDeviceConnectResp getDeviceType() {
            LogUtil.debug("[PwLog][bind]getDeviceType begin.");
            // Each query in this group passes its own fixed int argument to its native call and
            // returns the response unchanged after logging it.
            PwDeviceConnectResp resp = PwNativeApi.nGetDeviceType(2);
            LogUtil.info("[PwLog][bind]getDeviceType() return=[" + resp + "]");
            return resp;
        }

        /**
         * 获取设备搜索到的WiFi列表
         * @return 响应，见{@link PwDeviceConnectResp}
         */
        public static PwDeviceConnectResp getDeviceSearchWifiList() {
            LogUtil.debug("[PwLog][bind]getDeviceSearchWifiList begin.");
            PwDeviceConnectResp resp = PwNativeApi.nGetDeviceSearchWifiList(5);
            LogUtil.info("[PwLog][bind]getDeviceSearchWifiList() return=[" + resp + "]");
            return resp;
        }

        /**
         * 获取设备绑定信息
         */
        public static PwDeviceConnectResp getDeviceBindingInfo() {
            LogUtil.debug("[PwLog][bind]getDeviceBindingInfo begin.");
            PwDeviceConnectResp resp = PwNativeApi.nGetDeviceBindingInfo(3);
            LogUtil.info("[PwLog][bind]getDeviceBindingInfo() return=[" + resp + "]");
            return resp;
        }

        /**
         * 获取ap模式下设备信息
         */
        public static PwDeviceConnectResp getDeviceInfoInAp() {
            LogUtil.debug("[PwLog][bind]getDeviceInfoInAp begin.");
            PwDeviceConnectResp resp = PwNativeApi.nGetDeviceInfoInAp(5);
            LogUtil.info("[PwLog][bind]getDeviceInfoInAp() return=[" + resp + "]");
            return resp;
        }

        /**
         * 同步设备时间
         */
        public static int syncDeviceTime() {
            LogUtil.debug("[PwLog][bind]syncDeviceTime begin.");
            int resp = PwNativeApi.nSyncDeviceTime(5);
            LogUtil.info("[PwLog][bind]syncDeviceTime() return=[" + resp + "]");
            return resp;
        }

        /**
         * 获取设备绑定日志，成功时打印日志内容
         */
        public static PwDeviceConnectResp getDeviceBindLog() {
            LogUtil.debug("[PwLog][bind]getDeviceBindLog begin.");
            PwDeviceConnectResp resp = PwNativeApi.nGetDeviceBindLog(20);
            // The device bind log is printed only when the response succeeded and carries a
            // NormalJniData. The text goes between begin and end marker lines under the
            // [IPC_BIND_LOG] tag.
            if (resp != null && resp.getResultCode() == 0 && resp.getResponse() instanceof NormalJniData) {
                NormalJniData data = (NormalJniData) resp.getResponse();
                LogUtil.info("[PwLog]getDeviceBindLog print begin.");
                LogUtil.info("[IPC_BIND_LOG]" + data.getStringValue());
                LogUtil.info("[PwLog]getDeviceBindLog print end.");
            }
            LogUtil.info("[PwLog][bind]getDeviceBindLog() return=[" + resp + "]");
            return resp;
        }

        /**
         * 解析二维码绑定信息
         * @return 绑定信息
         */
        public static PwModQrInfo getBindQrInfo(String notice) {
            return PwNativeApi.nGetBindQrInfo(notice);
        }

        public static void setBindCallback(PwSdkCb.PwBindCb cb) {
            LogUtil.info("[PwLog][bind]setBindCallback() cb = [" + cb + "]");
            // Replaces the single bind callback that cbNative uses for codes 200-203 and bind
            // errors; passing null stops those deliveries.
            pwSdkCb.cbPwBind = cb;
        }

        public static boolean startSmartLinkBroadcast(LegacyBroadcastInfo info) {
            // A null info returns false before the native call, and the outcome is logged through
            // AppLog instead of LogUtil.
            if (info == null) {
                AppLog.error("[PwLog][bind]startSmartLinkBroadcast() fail, info is null.");
                return false;
            }
            int result = PwNativeApi.nStartSmartLinkBroadcast(info);
            boolean isSuccess = result == 0;
            if (isSuccess) {
                AppLog.info("[PwLog][bind]startSmartLinkBroadcast() success. info=[" + info + "]");
            } else {
                AppLog.error("[PwLog][bind]startSmartLinkBroadcast() fail, info=[" + info + "]");
            }
            return isSuccess;
        }

        public static int createLanDiscover() {
            int result = PwNativeApi.nCreateLanDiscover();
            LogUtil.info("[PwLog][bind]createLanDiscover() result=[" + result + "].");
            return result;
        }

        public static int stopLanDiscover() {
            int result = PwNativeApi.nStopLanDiscover();
            LogUtil.info("[PwLog][bind]stopLanDiscover() result=[" + result + "].");
            return result;
        }

        public static int destroyLanDiscover() {
            int result = PwNativeApi.nDestroyLanDiscover();
            LogUtil.info("[PwLog][bind]destroyLanDiscover() result=[" + result + "].");
            return result;
        }

        public static int setLanDiscoverCallback(IBindLanDiscoverCallback callback) {
            // Registers the LAN discovery callback natively. Results of startLanDiscover arrive
            // there and not through pwSdkCb.
            int result = PwNativeApi.nSetLanDiscoverCallback(callback);
            LogUtil.info("[PwLog][bind]setLanDiscoverCallback() callback=[" + callback + "] result=[" + result + "].");
            return result;
        }

        public static int startLanDiscover(ParamSearch param) {
            int result = PwNativeApi.nStartLanDiscover(param);
            LogUtil.info("[PwLog][bind]startLanDiscover() param=[" + param + "] result=[" + result + "].");
            return result;
        }

        public static int destroyDeviceConnect() {
            int result = PwNativeApi.nDestroyDeviceConnect();
            LogUtil.info("[PwLog][bind]destroyDeviceConnect() result=[" + result + "].");
            return result;
        }

        public static int disconnectDevice() {
            int result = PwNativeApi.nDisconnectDevice();
            LogUtil.info("[PwLog][bind]disconnectDevice() result=[" + result + "].");
            return result;
        }

        /**
         * 获取用户权限，超时或为空时重试一次
         */
        public static ResponseObject getUserRightAbs() {
            // Exactly one retry, and only when the first answer is null or a timeout; any other
            // failure is returned as is. The second answer is returned whatever it is, including
            // null.
            ResponseObject result = PwNativeApi.nGetUserRightAbs();
            if (result == null || result.isTimeOutError()) {
                result = PwNativeApi.nGetUserRightAbs();
            }
            return result;
        }

        /**
         * 销毁SmartLink广播
         * @return 结果
         */
        public static boolean destroySmartLinkBroadcast() {
            LogUtil.debug("[PwLog][bind]destroySmartLinkBroadcast begin.");
            int result = PwNativeApi.nDestroySmartLinkBroadcast();
            boolean isSuccess = result == 0;
            if (isSuccess) {
                LogUtil.info("[PwLog][bind]destroySmartLinkBroadcast() success.");
            } else {
                LogUtil.error("[PwLog][bind]destroySmartLinkBroadcast() fail, result=["+result+"]");
            }
            return isSuccess;
        }
    }

    /**
     * Media calls keyed by device id and record config id. Most pass the native result straight
     * back.
     *
     * Playback, recording, capture and stream setup calls for one device id.
     */
    public static class PwModuleMedia {
        /**
         * Process-wide montage (magic show) switch that setupStreamHandler reads when it builds
         * channel setups. A change affects only streams set up after it.
         */
        private static boolean sMontageEnabled = false;

        public static boolean removeForceSensor(int id) {
            return PwNativeApi.nRemoveForceSensor(id);
        }

        /**
         * 清除媒体缓存
         *
         * @param deviceId 流句柄Id
         */
        public static boolean clearMediaCache(int deviceId) {
            // Builds the same release-style setup that releaseStreamHandler uses, carrying only
            // the device id.
            ParamStreamSetup streamSetup = ParamStreamSetup.createForRelease(deviceId);
            return PwNativeApi.nClearMediaCache(streamSetup);
        }

        /**
         * 判断是否静音
         */
        public static boolean isAudioMute(int deviceId) {
            boolean b = PwNativeApi.nIsAudioMute(deviceId);
            LogUtil.info("[PwLog]isAudioMute() returned: " + b);
            return b;
        }

        public static boolean isMontageEnabled() {
            return sMontageEnabled;
        }

        public static PlayerVideoInfo getVideoInfo(int deviceId, int recordCfgId) {
            PlayerVideoInfo ret = PwNativeApi.nGetVideoInfo(deviceId, recordCfgId);
            LogUtil.info("[PwLog]getVideoInfo() return=[" + ret + "], deviceId=[" + deviceId + "]," +
                    " channelId=[" + recordCfgId + "]");
            return ret;
        }

        public static int getPlaySensorId(int deviceId, int recordCfgId) {
            int id = PwNativeApi.nGetPlaySensorId(deviceId, recordCfgId);
            LogUtil.info("[PwLog]getPlaySensorId() deviceId = [" + deviceId + "], channelId = [" + recordCfgId + "]" +
                    " return = [" + id + "].");
            return id;
        }

        public static PwModViewPort getViewPort(int deviceId, int surfaceId) {
            return PwNativeApi.nGetViewPort(deviceId, surfaceId);
        }

        /**
         * 截图
         *
         * @param deviceId        流通道号
         * @param recordCfgId     流通道配置号
         * @param targetFile      文件完整路径
         * @param enableVideoTrim 仅在调试构建下生效，取反后传入
         */
        public static boolean capture(int deviceId, int recordCfgId, String targetFile, boolean enableVideoTrim) {
            // The trim flag only matters in debug builds, and there it is inverted. For example,
            // DEBUG with enableVideoTrim=true gives false, and DEBUG with false gives true.
            // Release builds always pass false, whatever the caller asks. isReleaseBuild() answers
            // the config provider's debug mode (setDebugMode).
            boolean _editDuration = GlobalBuildConfig.isReleaseBuild() ? !enableVideoTrim : false;
            ParamRecord param = new ParamRecord(deviceId, recordCfgId, targetFile, _editDuration);
            return PwNativeApi.nCapture(param);
        }

        /**
         * 获取单筒画面截图
         *
         * @param deviceId         设备Id
         * @param targetFile       文件完整路径
         * @param isHighResolution 是否增强像素
         */
        public static boolean captureLensUnit(int deviceId, String targetFile, boolean isHighResolution) {
            LogUtil.info("PwLog [capture]captureLensUnit- deviceId: " + deviceId +
                    " enhancePixels: " + isHighResolution +
                    " path: " + targetFile);
            // The native call takes the file path first and then the device id, the reverse of
            // this method's parameters.
            return PwNativeApi.nCaptureLensUnit(targetFile, deviceId, isHighResolution);
        }

        public static boolean captureWearImage(int deviceId, int recordCfgId, String targetFile, int watchDisplayType) {
            // The parameter is built before the type check, but a negative watchDisplayType
            // returns false without any native call.
            ParamRecord param = new ParamRecord(deviceId, recordCfgId, targetFile, false);
            param.setWatchDisplayType(watchDisplayType);
            if (watchDisplayType < 0) {
                return false;
            } else {
                return PwNativeApi.nCaptureWearImage(param);
            }
        }

        public static PwmpFRInfo getTimescaleTargetVideoInfo(int deviceId) {
            LogUtil.info("[PwLog]getTimescaleTargetVideoInfo: " + deviceId);
            return PwNativeApi.nGetTimescaleTargetVideoInfo(deviceId);
        }

        /**
         * 切换解码方式
         *
         * @param deviceId 设备Id
         * @param codec    0 对应 100，其余对应 200
         */
        public static boolean changeDecodeType(int deviceId, int codec) {
            boolean result = PwNativeApi.nChangeDecodeType(deviceId, codec == 0 ? 100 : 200);
            LogUtil.info("[PwLog]changeDecodeType() called with: deviceId = [" + deviceId + "], " +
                    "decodeType = [" + codec + "] return = [" + result + "]");
            return result;
        }

        /**
         * 释放流句柄
         */
        public static void releaseStreamHandler(int deviceId) {
            LogUtil.info("[PwLog]releaseStreamHandler() deviceId = [" + deviceId + "]");
            // Releases with a setup that carries only the device id. stopUnion calls this before
            // nStopUnion.
            PwNativeApi.nReleaseStreamHandler(ParamStreamSetup.createForRelease(deviceId));
        }

        /**
         * AI上色性能测试
         */
        @WorkerThread
        public static int benchmarkAiColorize(@NonNull Application application) {
            Objects.requireNonNull(application, "application can not be null.");
            // The memory value is divided by 1,000,000 and logged as MB; for example 8,000,000,000
            // becomes 8000, which is above the 7000 threshold below.
            final long totalMem = AppUtils.getTotalMemory(application) / 1000000L;
            final String mobileBrand = Build.BRAND;
            final String mobileModel = Build.MODEL;
            final ParamAiInferOption aiInferOption = new ParamAiInferOption();
            // Model type 1 and device 0 are fixed choices. The QNN library directory is the app's
            // native library dir, and the cache dir comes from FilePathUtil.
            aiInferOption.setModelType(1);
            aiInferOption.setDevice(0);
            aiInferOption.setQnnLibDir(application.getApplicationInfo().nativeLibraryDir);
            aiInferOption.setCacheDir(FilePathUtil.getModelCacheDir(application));

            int result = PwNativeApi.nBenchmarkAiColorize(application.getAssets(), aiInferOption);

            // 内存大于 7000MB 时，错误码 -3 视为成功
            if (result == -3 && totalMem > 7000L) {
                // Only -3 is remapped. Other negative codes are returned unchanged even on phones
                // with a lot of memory.
                result = 0;
            }

            LogUtil.info("[PwLog]benchmarkAiColorize() return=["+result
                    +"], mobileBrand=["+mobileBrand+"], mobileModel=["+mobileModel+"]" +
                    ", mem=["+ totalMem+"MB]");
            return result;
        }

        /**
         * 设置音频是否开启
         */
        public static void setAudioEnable(int deviceID, boolean isAudioEnable) {
            LogUtil.info("PwLog:setAudioEnable() deviceId = [" + deviceID + "], isAudioEnable = [" + isAudioEnable + "]");
            ParamStreamSetup paramStreamSetup = new ParamStreamSetup(deviceID);
            paramStreamSetup.setAudioEnable(isAudioEnable);
            PwNativeApi.nSetAudioEnable(paramStreamSetup);
        }

        /**
         * 设置清晰度（码流类型）
         */
        @Deprecated
        public static boolean setDefinition(int deviceId, int definition) {
            // Shared devices are switched on behalf of their owner. userId stays 0 for owned or
            // unknown devices and otherwise comes from getOwnerUserId, which may query native
            // code.
            PwDevice pwDevice = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            int userId = 0;
            if (pwDevice != null && pwDevice.isShared()) {
                userId = PwModuleDevice.getOwnerUserId(deviceId);
            }
            boolean result = PwNativeApi.nSetStreamType(deviceId, definition, userId);
            Logger3.log("PwLog [Definition]setDefinition - nSetStreamType deviceId: " + deviceId +
                    " definition: " + definition + " owner: " + userId + " result: " + result);
            return result;
        }

        public static void setFastForward(int deviceId, int type) {
            Logger3.log("[PwLog]setFastForward() dev = [" + deviceId + "], type = [" + type + "]");
            // Also called after PTZ moves with types 2, 3 and 4, so the player reacts to camera
            // motion.
            PwNativeApi.nFastForward(deviceId, type);
        }

        public static boolean setForceSensor(int deviceId, int value) {
            return PwNativeApi.nSetForceSensor(deviceId, value);
        }

        /**
         * 设置镜头类型
         */
        public static void setLensType(int deviceId, int lensType) {
            PwNativeApi.nSetLensType(deviceId, lensType);
        }


        public static void setMontageEnabled(boolean enabled) {
            LogUtil.info("PwModuleMedia: global magic show " + (enabled ? "enabled." : "disabled."));
            sMontageEnabled = enabled;
        }

        /**
         * 设置PIR测试模式
         */
        public static void setPlayPirTestMode(int deviceId, boolean isTestMode) {
            Logger3.log("[PwLog]setPlayPirTestMode() deviceId = [" + deviceId + "], mode = [" + isTestMode + "]");
            // The boolean is sent as 1 for test mode and 0 otherwise.
            PwNativeApi.nSetPlayPirTestMode(deviceId, isTestMode ? 1 : 0);
        }

        public static int setRecordParam(int deviceId, int userId, int profile, int workType) {
            Logger3.log("PwLog PwSDK setRecordParam [deviceId]: " + deviceId + " [userId]: "
                    + userId + " [storage]: " + profile + " [clarity]: " + workType);
            return PwNativeApi.nSetRecordParam(deviceId, userId, profile,
                    workType);
        }

        /**
         * Set渲染旋转角度
         */
        public static void setStreamRotation(int deviceId, int rotation) {
            ParamSetStreamRotation paramSetStreamRotation = new ParamSetStreamRotation(deviceId, rotation);
            // Rotation has no dedicated native entry and goes through the generic void dispatcher
            // as command 11000. Talk and lens rotation likewise use commands 40000-40003 with
            // nCallNativeBoolean.
            ParamNativeCall paramNativeCall = new ParamNativeCall(11000, paramSetStreamRotation);
            PwNativeApi.nCallNativeVoid(paramNativeCall);
        }

        /**
         * Set背景颜色
         */
        public static void setSurfaceBgColor(int deviceId, int aL, int rL, int gL) {
            PwNativeApi.nSetSurfaceBgColor(deviceId, aL, rL, gL);
        }

        public static boolean setThumbPathList(int deviceId, List<String> filePathList) {
            return PwNativeApi.nSetThumbPathList(deviceId, filePathList);
        }

        public static void setUnitScaleType(int deviceId, int scaleType) {
            PwNativeApi.nSetUnitScaleType(deviceId, 2, scaleType);
        }

        /**
         * 设置单元类型
         */
        public static void setUnitType(int deviceId, int type) {
            PwNativeApi.nSetUnitType(deviceId, type);
        }

        /**
         * 设置view端口
         */
        public static void setViewPort(int deviceId, float width, float height) {
            PwNativeApi.nSetViewPort(deviceId, width, height);
        }

        /**
         * 启动播放信息init
         */
        public static void setupStreamHandler(ParamStreamSetup paramStreamSetup) {
            // Builds one ParamStreamSetup per channel, starting with the caller's object, and
            // passes them with a player config to nInitStreamHandler. The caller's setup is
            // changed in place: its magic-show flag is cleared and may be set again below.
            List<ParamStreamSetup> chnConfig = new ArrayList<>();
            chnConfig.add(paramStreamSetup);
            final int deviceId = paramStreamSetup.getDeviceId();
            PwDevice dev = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            // Channel count: 1 when the device is not in the data source, 2 for a mono gun-ball
            // device, otherwise its lens count. A device with lens count 3 gets three setups; an
            // unknown device gets one.
            int channelNum = 1;
            boolean gunMagicShow = false;
            boolean mainMagicShow = paramStreamSetup.isMagicShowEnable();
            if (dev != null) {
                if (dev.isSupportFishEye()) {
                    // Fish-eye support turns the main magic show on whatever the caller asked, but
                    // it takes effect only when sMontageEnabled is set further down.
                    mainMagicShow = true;
                }
                gunMagicShow = dev.isFishEyeGun();
                if (dev.isSupportMonoGunBall()) {
                    channelNum = 2;
                } else {
                    channelNum = dev.getLensNum();
                }
            } else {
                LogUtil.error("[Stream]setupStreamHandler:dev=[" + deviceId + "] info is null.");
            }
            // Magic show is cleared before cloning, so every extra setup starts with it off. Only
            // the main setup and, for certain gun balls, the second one are switched back on
            // below.
            paramStreamSetup.setMagicShowEnable(false);
            final ParamStreamSetup paramGunSetup;
            if (channelNum >= 2) {
                paramGunSetup = paramStreamSetup.clone();
                chnConfig.add(paramGunSetup);
            } else {
                paramGunSetup = null;
            }
            // A unit gun-ball device gets a third setup even when channelNum is 2. At most five
            // setups are built, so a lens count above 5 still gives five.
            if (channelNum >= 3 || (dev != null && dev.isSupportUnitGunBall())) {
                final ParamStreamSetup paramStreamSetup3 = paramStreamSetup.clone();
                chnConfig.add(paramStreamSetup3);
            }
            if (channelNum >= 4) {
                final ParamStreamSetup paramStreamSetup4 = paramStreamSetup.clone();
                chnConfig.add(paramStreamSetup4);
            }
            if (channelNum >= 5) {
                final ParamStreamSetup paramStreamSetup5 = paramStreamSetup.clone();
                chnConfig.add(paramStreamSetup5);
            }
            // With montage disabled, every setup keeps magic show off, fish-eye devices included.
            if (sMontageEnabled) {
                paramStreamSetup.setMagicShowEnable(mainMagicShow);
                LogUtil.info("[Stream]setupStreamHandler:dev=[" + deviceId + "] setMagicShowEnable mainMagicShow=[" + mainMagicShow + "].");
                if (gunMagicShow) {
                    if (paramGunSetup != null) {
                        // dev is not null here, because gunMagicShow can only be true when the
                        // device was found.
                        if ((dev.isCommonOrScaleGunBall() || dev.isAppFullTimeZoomGunBall())) {
                            paramGunSetup.setMagicShowEnable(gunMagicShow);
                            LogUtil.info("[Stream]setupStreamHandler:dev=[" + deviceId + "] setMagicShowEnable gunMagicShow=[" + gunMagicShow + "].");
                        }
                    }
                }
            }
            int deviceLensType = 0;
            // A lens type of 0 or more on the caller's setup is used as given. A negative one
            // falls back to the device's lens type, or to 0 when the device is unknown.
            if (paramStreamSetup.getLensType() >= 0) {
                deviceLensType = paramStreamSetup.getLensType();
                LogUtil.infoFormat("[Stream]setupStreamHandler:deviceLensType = %d custom.", deviceLensType);
            } else if (dev != null) {
                deviceLensType = dev.getDeviceLensType();
                LogUtil.infoFormat("[Stream]setupStreamHandler:deviceLensType = %d devType", deviceLensType);
            }
            ParamPlayerInitConfig config = new ParamPlayerInitConfig(deviceId);
            config.setLensType(deviceLensType);
            if (dev != null) {
                config.setDeviceParam(dev.getDeviceParam());
                config.setUnitCapturePixels(dev.getUnitCapturePixels());
                // Channel and gun counts go into the config only for multi-gun-ball devices; other
                // devices keep the config's defaults.
                if (dev.isSupportMulGunBall()) {
                    config.setChannelNum(channelNum);
                    config.setGunNum(dev.getMulGunLensNum());
                }
            }
            LogUtil.info("[Stream]setupStreamHandler:playerConfig=[" + config + "], ChnConfig={size=" + CollectionUtil.sizeOrZero(chnConfig) + "}[" + chnConfig + "].");
            PwNativeApi.nInitStreamHandler(deviceId, config, chnConfig);
        }

        /*
         * 开始AI增强
         */
        public static boolean startAiEnhance(final AssetManager assets, final int deviceId, final ParamAiInferOption opt) {
            // The result is logged with the options and returned; stopAiEnhance with the same
            // device id ends the enhancement.
            final boolean result = PwNativeApi.nStartAiEnhance(assets, deviceId, opt);
            Logger3.log("[PwLog]startAiEnhance() return=[" + result + "], deviceId=[" + deviceId + "], opt=[" + opt + "]");
            return result;
        }

        /**
         * 停止AI增强
         */
        public static void stopAiEnhance(int deviceId) {
            Logger3.log("[PwLog]stopAiEnhance() deviceId=[" + deviceId + "]");
            PwNativeApi.nStopAiEnhance(deviceId);
        }

        /**
         * 开始录制/update录制信息
         */
        public static void startRecord(int deviceID, int channelID, String filePathName, int recordLen) {
            ParamRecord paramRecord = new ParamRecord(deviceID, channelID, filePathName);
            paramRecord.setRecordFps(recordLen);
            PwNativeApi.nStartRecord(paramRecord);
        }

        /**
         * 开始录制/update录制信息
         */
        public static void startRecord(ParamRecord paramRecord) {
            // Passes a prepared record parameter straight through; the overload above builds one
            // from a device, channel and path.
            PwNativeApi.nStartRecord(paramRecord);
        }

        /**
         * 录制视频
         */
        public static void startRecordFile(int recordTime, String fileName, int fps, int resolution) {
            ParamRecord paramRecord = new ParamRecord(recordTime, 0, fileName,
                    fps, 1);
            paramRecord.setRecordFps(resolution);
            PwNativeApi.nStartRecord(paramRecord);
        }

        public static void startRecordFile(int deviceId, String[] split, int videoRecordTime) {
            PwNativeApi.nStartRecord(new ParamRecord(deviceId, split, videoRecordTime, 1));
        }

        /**
         * 停止各通道录制，返回通道0的结果
         */
        public static int stopRecord(int deviceId) {
            // Stops channels 0 to lensNum-1, or just channel 0 when the device is unknown, and
            // returns channel 0's result only, so failures on other channels are not reported. A
            // device that reports 0 lenses gets no native call, and 0 is returned.
            PwDevice dev = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            int channelNum = 1;
            if (dev != null) {
                channelNum = dev.getLensNum();
            }
            int result = 0;
            for (int channelID = 0; channelID < channelNum; channelID++) {
                ParamRecord paramRecord = new ParamRecord(deviceId, channelID);
                int ret = PwNativeApi.nStopRecord(paramRecord);
                if (channelID == 0) {
                    result = ret;
                }
            }
            return result;
        }

        /**
         * 停止录制视频
         *
         * @param deviceId  设备id
         */
        public static int stopRecordFile(int deviceId, boolean isBackHome) {
            ParamRecord paramRecord = new ParamRecord(deviceId, 0, 1, isBackHome);
            return PwNativeApi.nStopRecord(paramRecord);
        }

        /**
         * 放大/缩小play
         */
        public static void switchPlayZoomGrade(ParamSwitchZoomGrade paramSwitchZoomGrade) {
            Logger3.log("[PwLog]switchPlayZoomGrade() zoomParam = [" + paramSwitchZoomGrade + "]");
            // A null zoom parameter is logged and then ignored, with no native call.
            if (paramSwitchZoomGrade == null) {
                return;
            }
            PwNativeApi.nSwitchPlayZoomGrade(paramSwitchZoomGrade);
        }

        /**
         * 切换视频模式
         */
        public static void switchVideoModel(int deviceId, int type) {
            PwNativeApi.nSwitchVideoModel(deviceId, type);
        }

        /**
         * 处理触摸事件
         */
        public static boolean touchEventPattern(
                int deviceId, int currentModeType, int touchType, int[] xCoordinates, int[] yCoordinates, int[] eventTime, int[] pointerCount, int numPointers) {
            ParamTouchEvent touchEvent = new ParamTouchEvent(deviceId, currentModeType, touchType, xCoordinates, yCoordinates, eventTime, pointerCount, numPointers);
            return PwNativeApi.nTouchEventPattern(touchEvent);
        }

        public static boolean capture(final int deviceId, final int channelNumber, final String filePathName, final boolean isJPEG, final boolean isSnapshot) {
            Logger3.log("PwLog [capture]capture- deviceId: " + deviceId + " channelId: " + channelNumber + " isThumb: " + isJPEG + " supportSuperNightVision: " + isSnapshot);

            // Super night vision is requested only for a capture that is neither JPEG nor
            // snapshot, and then only when analyticsEnabled is set. isJPEG=false and
            // isSnapshot=false with analytics on gives true; every other combination gives false.
            boolean supportSuperNightVision = false;
            if (!isJPEG) {
                if (isSnapshot) {
                    supportSuperNightVision = false;
                } else {
                    supportSuperNightVision = GlobalBuildConfig.analyticsEnabled;
                }
            } else {
                supportSuperNightVision = false;
            }

            ParamRecord paramSnapshot = new ParamRecord(deviceId, channelNumber, filePathName, supportSuperNightVision);
            Logger3.log("PwLog [capture]capture- paramRecord: " + paramSnapshot);
            return PwNativeApi.nCapture(paramSnapshot);
        }
    }

    /**
     * Cloud and TF-card alarm index retrieval. Cloud indexes are downloaded to a per-user local
     * file and parsed; TF indexes come straight from the device through native code.
     */
    public static class PwModuleAlarm {
        /**
         * 下载云存储文件
         */
        public static ResponseObject downloadCloudStorage(int deviceId, String filePathNameInServer, String dstFilePathName, PwServerCredential pwCloudCredential, boolean isCloudAudio) {
            // Reads the current user's cloud index type for the device from DeviceStorage and
            // passes it to the overload below.
            Context appContext = getAppContext();
            if (appContext == null) {
                Logger3.log("[PwLog][Cloud]downloadCloudStorage() path = [" + filePathNameInServer + "] fail, context is null.");
                return null;
            }
            String userName = AppClient.getInstance().getUserName();
            DeviceStorage deviceStorage = new DeviceStorage(appContext, userName);
            int cloudVideoIndexType = deviceStorage.getCloudVideoIndexType(deviceId);
            return downloadCloudStorage(
                    deviceId, filePathNameInServer, dstFilePathName, pwCloudCredential, isCloudAudio, cloudVideoIndexType);
        }

        public static ResponseObject downloadCloudStorage(
                int deviceId, String filePathNameInServer, String dstFilePathName, PwServerCredential pwCloudCredential, boolean isCloudAudio, int recordIndexType) {
            // Returns null without a native call for an empty remote or local path, a null
            // credential, or an empty bucket name or id.
            if (TextUtils.isEmpty(filePathNameInServer) || TextUtils.isEmpty(dstFilePathName)) {
                Logger3.log("[PwLog][Cloud]downloadCloudStorage() dev=[" + deviceId + "], remotePath=[" + filePathNameInServer
                        + "], localPath=[" + dstFilePathName + "] someone is empty.");
                return null;
            }
            if (pwCloudCredential == null) {
                LogUtil.info("[PwLog][Cloud]downloadCloudStorage. dev=[" + deviceId + "] credential is null.");
                return null;
            }
            String bucketName = pwCloudCredential.getBucketName();
            String bucketId = pwCloudCredential.getBucketId();
            if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(bucketId)) {
                Logger3.log("[PwLog][Cloud]downloadCloudStorage() dev=[" + deviceId + "], bucketName = [" + bucketName
                        + "], bucketId = [" + bucketId + "] someone is empty.");
                return null;
            }
            ParamDownloadCloudStorage downloadCloudStorage = new ParamDownloadCloudStorage();
            // The second path segment must be an integer, such as the yyyyMMdd folder that
            // getIpcCloudAlarmIndex builds, and it becomes the day field. A path with a single
            // segment or a non-numeric second segment throws.
            String[] split = filePathNameInServer.split("/");
            downloadCloudStorage.setFileAndPathName(filePathNameInServer);
            downloadCloudStorage.setSrcFilePathName(dstFilePathName);
            downloadCloudStorage.setServer(pwCloudCredential.getServer());
            downloadCloudStorage.setRegion(pwCloudCredential.getRegion());
            downloadCloudStorage.setAccessKey(pwCloudCredential.getAccessKeyId());
            downloadCloudStorage.setHost(pwCloudCredential.getHost());
            downloadCloudStorage.setBucketName(bucketName);
            downloadCloudStorage.setBucketId(bucketId);
            downloadCloudStorage.setSecretKey(pwCloudCredential.getSecretAccessKey());
            downloadCloudStorage.setSessionToken(pwCloudCredential.getSessionToken());
            downloadCloudStorage.setIndexType(recordIndexType);
            downloadCloudStorage.setIndex(isCloudAudio);
            downloadCloudStorage.setDateTimeDay(Integer.parseInt(split[1]));
            downloadCloudStorage.setServerCode(pwCloudCredential.getRequestServerCode());
            downloadCloudStorage.setCloudProviderId(pwCloudCredential.getCloudProviderId());
            // Every credential field, the index type and the flags go into one native call keyed
            // by device id; the response is logged with the request and returned unchanged.
            ParamDeviceObj paramDeviceObj = new ParamDeviceObj(deviceId, downloadCloudStorage);
            ResponseObject responseObject = PwNativeApi.nDownloadCloudStorage(paramDeviceObj);
            Logger3.log("PwLog[Cloud]downloadCloudStorage - requestBody=" + downloadCloudStorage + "\n, response=" + responseObject);
            return responseObject;
        }

        /**
         * 获取云存储索引
         */
        public static PwModAlarmIndexWithDownloadState getIpcCloudAlarmIndex(int deviceId, long searchDateTimeStamp) {
            // Downloads the day's cloud index file into a per-user local path and then parses it
            // for that day. The returned wrapper holds the parsed index and a download state: -1
            // when the credential has no bucket name, -4 when the server reports the file missing,
            // and otherwise whatever the wrapper holds by default.
            PwModAlarmIndexWithDownloadState pwModAlarmIndexWithDownloadState = new PwModAlarmIndexWithDownloadState();
            LogUtil.info("PwLog:getIpcCloudAlarmIndex() dev = [" + deviceId + "], searchTime = [" + searchDateTimeStamp + "]");
            String dateFormatCloudDir = FormatUtil.formatDate("yyyyMMdd", searchDateTimeStamp);
            long credentialTime = AlarmExtendIndexUtil.getIndexCredentialTime(searchDateTimeStamp);
            PwDeviceBase pwDeviceBase = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            PwServerCredential cloudCredential = null;
            // A shared device asks for the credential on behalf of its owner; a device not in the
            // data source is treated as owned, with owner 0.
            if (pwDeviceBase != null) {
                int ownerUserId = PwModuleDevice.getOwnerUserId(deviceId);
                cloudCredential = PwSdkManager.getInstance().getCloudStorageServerSign(
                        deviceId, credentialTime, pwDeviceBase.isShared(), ownerUserId);
            } else {
                cloudCredential = PwSdkManager.getInstance().getCloudStorageServerSign(deviceId, credentialTime, false, 0);
            }
            LogUtil.info("PwLog:getIpcCloudAlarmIndex(), credential = " + cloudCredential);
            String filePathNameInLocal = null;
            // With no credential nothing is downloaded and filePathNameInLocal stays null, so the
            // parser below receives a null path.
            if (cloudCredential != null) {
                if (cloudCredential.getBucketName() == null) {
                    pwModAlarmIndexWithDownloadState.setCloudIndexDownloadState(-1);
                    return pwModAlarmIndexWithDownloadState;
                }
                // 云端索引路径：bucketId/yyyyMMdd/当天索引文件
                String filePathNameInServer = FormatUtil.format("%s/%s/calviza_day_%s.index", cloudCredential.getBucketId(), dateFormatCloudDir, dateFormatCloudDir);
                String userServerName = AppClient.getInstance().getUserServerName();
                // Local copy layout: <storage
                // root>/sys/client_<userServerName>/record/<yyyyMMdd>/<deviceId>/calviza_day_<yyyyMMdd>.index.
                // For device 7 it sits under record/<day>/7/.
                String newTempFilePathName = FormatUtil.format("%s/sys/client_%s/record/%s/%d/calviza_day_%s.index", StorageRootProvider.getStorageRoot(getAppContext()), userServerName, dateFormatCloudDir, deviceId, dateFormatCloudDir);
                // The parent folders are created first, and the file is locked until the response
                // has been cached, so other users of FilePathUtil's lock see it as busy during the
                // download.
                FileUtils2.ensureParentDirectory(newTempFilePathName);
                filePathNameInLocal = newTempFilePathName;
                // 下载期间锁定本地索引文件
                FilePathUtil.lockFile(newTempFilePathName);
                ResponseObject responseObject = downloadCloudStorage(deviceId, filePathNameInServer, newTempFilePathName, cloudCredential, true);
                LogUtil.info("PwLog:getIpcCloudAlarmIndex - downloadCloudStorage, deviceId=" + deviceId
                        + "\n, cloudPath=" + filePathNameInServer
                        + "\n, localTempPath=" + newTempFilePathName
                        + "\n, response=" + responseObject);
                if (ResponseBase.isResponseFileNotFound(responseObject)) {
                    // When the server reports the file missing, the local copy is deleted, so the
                    // parser below finds no leftover file from an earlier download.
                    FileUtils2.deletePathRecursively(newTempFilePathName);
                    pwModAlarmIndexWithDownloadState.setCloudIndexDownloadState(-4);
                }
                // The raw response is cached per device and search time whether or not the
                // download succeeded.
                DeviceManager.getDataSource().setIpcCloudIndexResponse(deviceId, searchDateTimeStamp, responseObject);
                FilePathUtil.unlockFile(newTempFilePathName);
            }
            CloudIndexParser parser = new CloudIndexParser();
            // The search time is cut to midnight in the phone's default time zone, so the hour,
            // minute and second sent to the parser are 0.
            Calendar instance = Calendar.getInstance();
            instance.setTime(new Time(searchDateTimeStamp));
            instance.set(Calendar.HOUR_OF_DAY, 0);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            PwModPwTime searchTime = new PwModPwTime();
            searchTime.setYear(instance.get(Calendar.YEAR));
            // Calendar.MONTH 表示月份是从0开始的
            searchTime.setMonth(instance.get(Calendar.MONTH) + 1);
            searchTime.setDay(instance.get(Calendar.DATE));
            searchTime.setHour(instance.get(Calendar.HOUR_OF_DAY));
            searchTime.setMinute(instance.get(Calendar.MINUTE));
            searchTime.setSecond(instance.get(Calendar.SECOND));
            PwModAlarmIndex pwModAlarmIndex = parser.parseIndexFile(filePathNameInLocal, searchTime, false);
            // The local path is recorded only on a parsed index; a null index is returned inside
            // the wrapper as it is.
            if (pwModAlarmIndex != null) {
                pwModAlarmIndex.setPath(filePathNameInLocal);
            }
            LogUtil.info("PwLog:getIpcCloudAlarmIndex(), result = " + pwModAlarmIndex);
            pwModAlarmIndexWithDownloadState.setModAlarmIndex(pwModAlarmIndex);
            return pwModAlarmIndexWithDownloadState;
        }

        /**
         * 串行化TF卡索引查询的锁
         */
        private static final Object mTfIndexObj = new Object();

        /**
         * 从tf卡获取报警索引
         */
        public static PwModAlarmIndex getIpcTfAlarmIndex(int deviceId, PwModPwTime time) {
            // A null search time or a device missing from the data source returns null before the
            // lock is taken.
            if (time == null) {
                LogUtil.error("[PwLog]getIpcTfAlarmIndex fail, searchTime is null, deviceId=[" + deviceId + "].");
                return null;
            }
            PwDeviceBase device = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                LogUtil.error("[PwLog]getIpcTfAlarmIndex fail, device is null, deviceId=[" + deviceId + "].");
                return null;
            }
            // Queries run one at a time for all devices under mTfIndexObj. A null answer is
            // retried once, and only while the MMKV helper reports the device online; an offline
            // device returns null at once.
            synchronized (mTfIndexObj) {
                LogUtil.info("[PwLog]getIpcTfAlarmIndex begin, deviceId=[" + deviceId + "], time=[" + time + "].");
                ParamGetAlarmIndex paramTfGlobalIndexFile;
                // A shared device is queried with its owner's user id; an owned device uses the
                // two-argument parameter.
                if (device.isShared()) {
                    int owner = PwModuleDevice.getOwnerUserId(deviceId);
                    LogUtil.info("[PwLog]getIpcTfAlarmIndex deviceId=[" + deviceId + "], time=[" + time + "], owner=[" + owner + "].");
                    paramTfGlobalIndexFile = new ParamGetAlarmIndex(deviceId, owner, time);
                } else {
                    paramTfGlobalIndexFile = new ParamGetAlarmIndex(deviceId, time);
                }
                PwModAlarmIndex pwModAlarmIndex = PwNativeApi.nGetIpcTfAlarmIndex(paramTfGlobalIndexFile);
                if (pwModAlarmIndex == null) {
                    if (!PwMkvSdkHelper.isDeviceOnline(deviceId)) {
                        LogUtil.info("[PwLog]getIpcTfAlarmIndex return=[" + pwModAlarmIndex + "], device offline. deviceId=[" + deviceId + "], time=[" + time + "].");
                        return pwModAlarmIndex;
                    }
                    pwModAlarmIndex = PwNativeApi.nGetIpcTfAlarmIndex(paramTfGlobalIndexFile);
                    LogUtil.info("[PwLog]getIpcTfAlarmIndex return=[" + pwModAlarmIndex + "], retry end. deviceId=[" + deviceId + "], time=[" + time + "].");
                    return pwModAlarmIndex;
                }
                LogUtil.info("[PwLog]getIpcTfAlarmIndex return=[" + pwModAlarmIndex + "], deviceId=[" + deviceId + "], time=[" + time + "].");
                return pwModAlarmIndex;
            }
        }
    }

    /**
     * Device settings and queries. Most methods forward to PwNativeApi, some with a fixed number
     * of retries, and several keep the data source, MMKV helper or shared preferences up to date
     * with what they read or write.
     */
    public static class PwModuleDevice {
        /**
         * SDK清空更新标志
         *
         * @param deviceId 设备ID
         */
        public static boolean clearUpdate(final int deviceId) {
            // Only drops the cached firmware update info from the data source. Nothing is sent to
            // the device, and the result is true in every case.
            LogUtil.infoFormat("[PwSdk][upgrade]clearUpdate:%d", deviceId);

            DeviceManager.getDataSource().removeUpdateFirmwareInfo(deviceId);

            return true;
        }

        public static boolean deleteDevice(final int deviceID) {
            // Owner type 0 deletes by MAC through nDeleteDevice. Owner type 1 first revokes the
            // current user's share (expire 0, op type 1, permission 0) and then removes the shared
            // device for that user. Any other owner type, an unknown device or a null MAC returns
            // false.
            final PwDeviceBase devBrief = DeviceManager.getDataSource().getDevice(deviceID);
            boolean result = false;
            if (devBrief == null) {
                Logger3.error("PwLog[deleteDevice]deleteDevice - device is null");
                return result;
            }

            // 0: owner, 1: shared
            if (devBrief.getOwnerType() == 0) {
                final String mac = devBrief.getMac();
                if (mac == null) {
                    Logger3.error("PwLog[deleteDevice]deleteDevice - device mac is null");
                    return result;
                }
                result = PwNativeApi.nDeleteDevice(mac);
                Logger3.debug("PwLog[deleteDevice]deleteDevice OWNER- nDeleteDevice result: " + result);
            }
            else if (devBrief.getOwnerType() == 1) {
                final int uid = AppClient.getInstance().getUserId();
                final String username = AppClient.getInstance().getUserServerName();
                // The share-expire result is only logged; nDeleteShareDevice runs whether it
                // succeeded or not.
                final boolean resultShareExpire = setShareExpire(deviceID, devBrief.getMac(), username, 0, 1, 0L);
                Logger3.debug("PwLog[deleteDevice]deleteDevice SHARE- nSetShareExpire result: " + resultShareExpire + " userId: " + uid + " username: " + username);
                result = PwNativeApi.nDeleteShareDevice(deviceID, uid);
                Logger3.debug("PwLog[deleteDevice]deleteDevice SHARE- nDeleteShareDevice result: " + result);
            }

            if (result) {
                // On success the device leaves the cache and a refresh event with data (204,
                // deviceID) is posted to the refresh subscribers on the main thread.
                PwSdkManager.getInstance().deleteDeviceFromCache(deviceID);
                cbNative.onEvent(503, 204, deviceID);
            }

            return result;
        }

        /**
         * 强制重新获取一次是否支持共享播放
         */
        public static int forceGetSupportShareCardPlay(final int deviceId, final String mac) {
            LogUtil.infoFormat(
                "getSupportShareCardPlay====mac=%s===========cache cacheValue=" + DeviceManager.getDataSource().getSupportShareCardPlay(deviceId), mac
            );

            // -1 is retried once after a 20 ms sleep on the calling thread. The second answer is
            // cached whatever it is, -1 included.
            int supportShareCardPlay = PwNativeApi.nGetSupportShareCardPlay(mac);
            if (supportShareCardPlay == -1) {
                ThreadExecUtil.sleep(20L);
                supportShareCardPlay = PwNativeApi.nGetSupportShareCardPlay(mac);
            }

            DeviceManager.getDataSource().setSupportShareCardPlay(deviceId, supportShareCardPlay);

            return supportShareCardPlay;
        }

        public static boolean formatTfCard(final int deviceID) {
            int uid = AppClient.getInstance().getUserId();
            // In local mode the format is sent with user id 0 instead of the signed-in user's id.
            final boolean isLocalDev = PwModuleSystem.isLocalMode();
            if (isLocalDev) {
                uid = 0;
            }

            int forTime = 0;

            boolean result = false;

            // Up to three attempts. The device is read again on each try, so the low-power flag
            // follows any cache update between tries; the loop stops at the first success.
            while (forTime < 3) {
                final PwDeviceBase devBrief = DeviceManager.getDataSource().getDevice(deviceID);

                boolean isLowPower = false;
                if (devBrief != null) {
                    isLowPower = devBrief.isLowPower();
                }
                result = PwNativeApi.nFormatTfCard(deviceID, uid, isLowPower);

                Logger3.debug("PwLog formatTfCard try time : " + forTime);

                if (result) {
                    break;
                }

                forTime ++;
            }

            LogUtil.info("[PwSdk]formatTfCard() dev = [" + deviceID
                + "],user=[" + uid
                + "],local=[" + isLocalDev
                + "],return=[" + result
                + "]");

            return result;
        }

        public static ResponseObject getAlarmCombind(final int deviceId) {
            // Alarm getters log success with the payload or failure with the whole response, and
            // return the response unchanged; getAlarmLowPower and getAlarmNormal below do the
            // same.
            final ResponseObject responseAlarmCombind = PwNativeApi.nGetAlarmCombind(deviceId);

            if (ResponseBase.isResponseSuccess(responseAlarmCombind)) {
                LogUtil.info("[PwLog][AlarmState]getAlarmCombind() success, deviceId = ["
                    + deviceId
                    + "], data = ["
                    + responseAlarmCombind.getResponseObject0()
                    + "]");
            }
            else {
                LogUtil.warn("[PwLog][AlarmState]getAlarmCombind() failed, deviceId=["
                    + deviceId
                    + "], response=["
                    + responseAlarmCombind
                    + "]");
            }

            return responseAlarmCombind;
        }

        public static ResponseObject getAlarmLowPower(final int deviceId) {
            final ResponseObject responseAlarmLowPower = PwNativeApi.nGetAlarmLowPower(deviceId);

            if (ResponseBase.isResponseSuccess(responseAlarmLowPower)) {
                LogUtil.info("[PwLog][AlarmState]getAlarmLowPower() success, deviceId = ["
                    + deviceId
                    + "], data = ["
                    + responseAlarmLowPower.getResponseObject0()
                    + "]");
            }
            else {
                LogUtil.warn("[PwLog][AlarmState]getAlarmLowPower() failed, deviceId=["
                    + deviceId
                    + "], response=["
                    + responseAlarmLowPower
                    + "]");
            }

            return responseAlarmLowPower;
        }

        public static ResponseObject getAlarmNormal(final int deviceId) {
            final ResponseObject responseAlarmNormal = PwNativeApi.nGetAlarmNormal(deviceId);

            if (ResponseBase.isResponseSuccess(responseAlarmNormal)) {
                LogUtil.info("[PwLog][AlarmState]getAlarmNormal() success, deviceId = ["
                    + deviceId
                    + "], data = ["
                    + responseAlarmNormal.getResponseObject0()
                    + "]");
            }
            else {
                LogUtil.warn("[PwLog][AlarmState]getAlarmNormal() failed, deviceId=["
                    + deviceId
                    + "], response=["
                    + responseAlarmNormal
                    + "]");
            }

            return responseAlarmNormal;
        }

        /**
         * 获取定时设防信息
         *
         * @param deviceID 设备ID
         */
        public static PwModAlarmTimeInterval getAlarmSettingTimeInterval(final int deviceID) {
            return PwNativeApi.nGetAlarmSettingTimeInterval(deviceID);
        }

        public static ResponseObject getAlarmSuppression(final int deviceID) {
            return PwNativeApi.nGetAlarmSuppression(deviceID);
        }

        public static PwModDeviceAlarmSuppression getAlarmSuppression1(final int deviceId) {
            PwModDeviceAlarmSuppression alarmSuppression = null;

            final ResponseObject alarmSuppressionRsp = PwNativeApi.nGetAlarmSuppression(deviceId);
            // Null unless the response succeeded; a successful payload is cast to
            // PwModDeviceAlarmSuppression.
            if (alarmSuppressionRsp != null && alarmSuppressionRsp.isSuc()) {
                alarmSuppression = (PwModDeviceAlarmSuppression) alarmSuppressionRsp.getResponseObject0();
            }
            return alarmSuppression;
        }

        public static ResponseObject getAlarmVoice(final int deviceId) {
            return PwNativeApi.nGetAlarmVoice(deviceId);
        }

        public static PwDeviceAbilitySet getAllAbilitySet(final String mac) {
            ResponseObject<PwDeviceAbilitySet> responseObject = null;
            // Up to three attempts. The loop stops early on success or on error 1, which is not
            // retried, and any other error tries again. The native call must not return null. Null
            // is returned unless the last response succeeded.
            int retryCount = 3;
            while (retryCount > 0) {
                responseObject = PwNativeApi.nGetAllAbilitySet(mac);
                if (!responseObject.isSuc()) {
                    if (responseObject.getError() == 0x1) {
                        break;
                    }
                }
                else {
                    break;
                }
                retryCount --;
            }

            if (responseObject.isSuc()) {
                return responseObject.getResponseObject0();
            }

            return null;
        }

        public static PwModApInfo getApInfo(final int deviceID) {
            return PwNativeApi.nGetApInfo(deviceID);
        }

        public static int getBacklightOptimize(final int deviceId) {
            return PwNativeApi.nGetBacklightOptimize(deviceId);
        }

        public static ResponseInt getCardRecordingTime(final int deviceId) {
            return PwNativeApi.nGetCardRecordingTime(deviceId);
        }

        public static ResponseInt getCloudRecordingTime(final int deviceId) {
            return PwNativeApi.nGetCloudRecordingTime(deviceId);
        }

        /**
         * 获取设备AI能力集
         */
        public static int getDevAICapSet(final int deviceId) {
            // -1 is retried once and -2 is reported as 0. Whatever results, a second -1 included,
            // is written to shared preferences, where getDevAICapSetFromCache reads it.
            int currentState = PwNativeApi.nGetDevAICapSet(deviceId);
            if (currentState == -1) {
                currentState = PwNativeApi.nGetDevAICapSet(deviceId);
            } else if (currentState == -2) {
                currentState = 0;
            }
            Logger3.debugFormat("[PwSdk]nGetDevAICapSet(deviceId=%d) set SharedPreferenceUtil.setDevAICap(devAICap=%d)", deviceId, currentState);
            SharedPreferenceUtil.setDevAICap(getAppContext(), deviceId, currentState);
            return currentState;
        }

        public static int getDevAICapSetFromCache(final int deviceId) {
            final int devAICap = SharedPreferenceUtil.getDevAICap(getAppContext(), deviceId);
            Logger3.debug("[PwSdk]getDevAICapSetFromCache() devAICap = " + devAICap);
            return devAICap;
        }

        public static int getDevWorkEnv(final int deviceId) {
            // Up to three attempts; the first non-negative result is returned, and -1 after three
            // negative ones.
            int retryCount = 3;

            while (retryCount > 0) {
                final int result = PwNativeApi.nGetDevWorkEnv(deviceId);
                Logger3.debug("PwLog getDevWorkEnv nGetDevWorkEnv-result: " + result + "\n retry: " + (3 - retryCount));
                if (result >= 0) {
                    return result;
                }
                retryCount--;
            }
            return -1;
        }

        /**
         * 获取设备工作模式信息
         *
         * @param deviceId 设备ID
         */
        public static PwDeviceWorkMode getDevWorkMode(final int deviceId) {
            // Up to three attempts; a null response, a failure or a missing payload counts as a
            // miss, and null is returned after the third.
            int retryCount = 3;
            while (retryCount > 0) {
                final ResponseObject<PwDeviceWorkMode> result = PwNativeApi.nGetDeviceWorkMode(deviceId);
                Logger3.debug("PwLog getDevWorkMode nGetDeviceWorkMode-response: " + result + "\n retry: " + (3 - retryCount));
                if (result != null &&
                     result.isSuc() &&
                     result.getResponseObject0() != null
                ) {
                    return result.getResponseObject0();
                }
                retryCount --;
            }
            return null;
        }

        public static ResponseObject getDeviceAIDetection(final int deviceId) {
            return PwNativeApi.nGetDeviceAIDetection(deviceId);
        }

        public static String getDeviceAppVersion(final String firmware_version) {
            // Two attempts, and an empty or null answer counts as a miss; null after both. A null
            // firmware_version is only logged and is still sent to native code.
            int retryCount = 2;
            while (retryCount > 0) {
                if (firmware_version == null) {
                    LogUtil.infoFormat("PwLog", " getDeviceAppVersion: firmware_version null");
                }

                final String result = PwNativeApi.nGetDeviceAppVersion(firmware_version);
                LogUtil.info("PwLog getDeviceAppVersion() retry: " + retryCount + " appVer: " + result);
                if (!TextUtils.isEmpty(result)) {
                    return result;
                }
                retryCount--;
            }
            return null;
        }

        public static PwModDevConfigParam getDeviceConfigParam(final int deviceId, @NonNull final int[] codes) {
            // The codes array must not be null because its length is logged. Null is returned
            // unless the response succeeded with a PwModDevConfigParam payload.
            final ResponseObject<PwModDevConfigParam> response = PwNativeApi.nGetDeviceConfigParam(deviceId, codes);
            Logger3.debug("PwLog [devConfigParam]getDeviceConfigParam - deviceId: " + deviceId + " codes: " + codes.length + " " + Arrays.toString(codes) + "\n responseObject: " + response);
            if (response.isSuc() && response.getResponseObject0() instanceof PwModDevConfigParam) {
                return response.getResponseObject0();
            }

            return null;
        }

        public static PwDeviceBase getDeviceIpcBrief(final int deviceid) {
            return DeviceManager.getDataSource().getDevice(deviceid);
        }

        public static String getDeviceModel(final int deviceId) {
            String model = null;
            // The model string is the cached SDK device's params; null when that record is
            // missing.
            final PwDeviceDataV5 sdkDevice = DeviceManager.getDataSource().getSdkDevice(deviceId);
            if (sdkDevice != null) {
                model = sdkDevice.getDeviceParams();
            }

            return model;
        }

        public static PwDeviceMotorSpeed getDeviceMotorSpeed(final int deviceID) {
            // Two attempts with the same miss rules as getDevWorkMode.
            int retryCount = 2;
            while (retryCount > 0) {
                final ResponseObject<PwDeviceMotorSpeed> result = PwNativeApi.nGetMotorSpeed(deviceID);
                Logger3.debug("PwLog getDeviceMotorSpeed nGetMotorSpeed-response: " + result + ", retry: " + (2 - retryCount));
                if (result != null &&
                     result.isSuc() &&
                     result.getResponseObject0() != null
                ) {
                    return result.getResponseObject0();
                }
                retryCount --;
            }
            return null;
        }

        /**
         * 用于检测IP状态
         * 用于判断单个IP所处的真实状态
         *
         * @param deviceId   设备ID
         * @param szDevIp    设备ip
         */
        public static int getDeviceNetTypeFromSdk(final int deviceId, final String szDevIp, final boolean needTestLs) {
            // The clock offset is network UTC seconds minus local seconds; for example 1,000,100
            // from the server and 1,000,000 locally give 100. getLongUtcTime can itself make two
            // native calls before the net-type query runs.
            final long tLocal = System.currentTimeMillis() / 1000;

            final long tCurrDevice = PwModuleSystem.getLongUtcTime();
            final long diffTime = tCurrDevice - tLocal;

            final String szAiIp = DeviceManager.getDataSource().getNetTypeIp(deviceId);

            // The net type is matched from the cached net-type IP, while the caller's IP is passed
            // to native code separately.
            final int matchedDeviceNetType = AppClient.getInstance().matchConfNetType(szAiIp);

            final int deviceNetType = PwNativeApi.nGetDeviceNetType(
                deviceId,
                diffTime,
                needTestLs,
                szDevIp,
                matchedDeviceNetType
            );
            LogUtil.info("[PwLog]getDeviceNetTypeFromSdk()"
                + " deviceId=["
                + deviceId
                + "]"
                + ", ipAddress=["
                + szDevIp
                + "]"
                + ", is4g=["
                + needTestLs
                + "]"
                + ", deviceNetType=["
                + matchedDeviceNetType
                + "]"
                + ", outDeviceNetType=["
                + deviceNetType
                + "]."
            );

            return deviceNetType;
        }

        /**
         * 获取设备合作伙伴信息
         *
         * @param devId 设备编号
         */
        public static DdbDevicePartnerResp getDevicePartner(final String devId) {
            final DdbDevicePartnerResp partner = PwNativeApi.nGetDevicePartner(devId);
            LogUtil.info("[PwLog]getDevicePartner() return=[" + partner + "], deviceUuid=[" + devId + "]");
            return partner;
        }

        public static String getDeviceServerCode(final int deviceid) {
            String login_server_code = null;
            final PwDeviceDataV5 sdkDevice = DeviceManager.getDataSource().getSdkDevice(deviceid);
            if (sdkDevice != null) {
                login_server_code = sdkDevice.getLoginServerCode();
            }

            return login_server_code;
        }

        /**
         * 获取分享用户列表
         *
         * @param deviceId 设备ID
         */
        public static List<PwModDeviceSharedUser> getDeviceSharedUserListV1(final int deviceId) {
            final List<PwModDeviceSharedUser> listResult = PwNativeApi.nGetDeviceSharedUserListV1(deviceId);

            return listResult;
        }

        /**
         * 获取分享用户列表
         *
         * @param deviceId 设备ID
         */
        public static List<PwModDeviceSharedUser> getDeviceSharedUserListV2(final int deviceId) {
            return PwNativeApi.nGetDeviceSharedUserListV2(deviceId);
        }

        public static ResponseObject getDeviceWorkParams(final int mode, final int rotation, final int floodlightOn) {
            ResponseObject result = null;
            // Up to three attempts, stopping at the first success. The last response is returned
            // even if it failed, and the native call must not return null.
            for (int i = 0; i < 3; i++) {
                result = PwNativeApi.nGetDeviceWorkParams(mode, rotation, floodlightOn);
                if (result.isSuc()) {
                    break;
                }
            }
            return result;
        }

        public static ResponseInt getDownloadLanguageState(final int deviceId) {
            return PwNativeApi.nGetDownloadLanguageState(deviceId);
        }

        public static String getFirmwareVersion(final int deviceID) {
            String shortFirmwareVersion = null;
            final PwModDevWifiInfo wifiInfo = DeviceManager.getDataSource().getDeviceWifiInfo(deviceID);
            if (wifiInfo != null) {
                final String firmwareVersion = wifiInfo.getVersion();
                // Keeps the text after the first "_V": "ABC_V123" gives "123". Missing wifi info
                // or a version without "_V" gives null.
                if (firmwareVersion != null && firmwareVersion.contains("_V")) {
                    shortFirmwareVersion = firmwareVersion.substring(firmwareVersion.indexOf("_V") + 2);
                }
            }

            return shortFirmwareVersion;
        }

        public static ResponseObject getIPCWiFiList(final int deviceId, final int requestType, final int page, final int pageSize) {
            return PwNativeApi.nGetIPCWiFiList(deviceId, requestType, page, pageSize);
        }

        public static int getIPCWifiConnectStatus(final int deviceId, final int listType) {
            return PwNativeApi.nGetIPCWifiConnectStatus(deviceId, listType);
        }

        public static PwModIndustrialFrequency getIndustrialFrequency(final int deviceId) {
            // Null unless the response is non-null and successful.
            final ResponseObject<PwModIndustrialFrequency> response = PwNativeApi.nGetIndustrialFrequency(deviceId);
            Logger3.debug("PwLog [IndustrialFrequency]getIndustrialFrequency - response: " + response);
            if (response != null &&
                response.isSuc()) {
                return response.getResponseObject0();
            }

            return null;
        }

        public static PwModLanguage getLanguage(final int deviceId) {
            // Wraps whatever nGetLanguage returns; there is no failure check here.
            return new PwModLanguage(PwNativeApi.nGetLanguage(deviceId));
        }

        public static PwModLedStateD getLedStateD(final int deviceId) {
            LogUtil.info("device = " + deviceId + " getLedStateD start.");
            final PwModLedStateD result = PwNativeApi.nGetLedStateD(deviceId);
            if (result == null) {
                LogUtil.info("device = " + deviceId + " getLedStateD failed.");
            }
            return result;
        }

        /**
         * The LED state read from the device; null when the device does not answer.
         */
        public static PwModLedState getLedState(final int deviceId) {
            return ResponseObject.getSuccessData(PwSdkManager.getInstance().getDeviceLedState(deviceId), PwModLedState.class);
        }

        /**
         * The TF card state read from a device of the device list; null for an unknown device or no answer.
         */
        public static PwModTfState getTfState(final int deviceId) {
            PwDeviceBase device = DeviceManager.getDataSource().getDevice(deviceId);
            return device == null ? null : PwSdkManager.getInstance().getDeviceTfStateData(device);
        }

        public static ResponseObject getLowPowerDeviceStatistic(final int deviceId) {
            return (ResponseObject) PwNativeApi.nGetLowPowerDeviceStatistic(
                new ParamDeviceBase(
                    deviceId,
                    2
                )
            );
        }

        public static ResponseInt getLowPowerLight(final int deviceId) {
            return (ResponseInt) PwNativeApi.nGetLowPowerLight(
                new ParamDeviceBase(
                    deviceId,
                    2
                )
            );
        }

        public static PwModNetworkUnstable getNetworkUnstableState(final int deviceId) {
            // Up to three attempts; null, failure or a missing payload counts as a miss, and null
            // is returned after the third.
            int retryCount = 3;

            while (retryCount > 0) {
                final ResponseObject<PwModNetworkUnstable> result = PwNativeApi.nGetNetworkUnstableState(deviceId);
                if (result != null &&
                    result.isSuc() &&
                    result.getResponseObject0() != null) {
                    return result.getResponseObject0();
                }
                retryCount --;
            }
            return null;
        }

        public static boolean LinkAiServerDestroy() {
            return PwNativeApi.nAiServerDestroy();
        }

        public static boolean LinkAiServerInit(final String szTokenUrl, final int nMaxThreadCount) {
            return PwNativeApi.nAiServerInit(szTokenUrl, nMaxThreadCount);
        }

        /**
         * 设置WiFi网络AP热点密码
         *
         * @param deviceId 设备id
         * @param pwPws    热点密码
         */
        public static boolean SetPwApPsw(final int deviceId, final String pwPws) {
            return PwNativeApi.nSetPwApPsw(deviceId, pwPws);
        }

        public static PwAIDetectionResult aiDetectionResult(final int deviceId, final byte[] picData, final int picLen, final int timeout) {
            final ResponseObject responseObject = PwNativeApi.nAiDetect(deviceId, picData, picLen, timeout);
            // A failed detection logs the error code and returns null; on success the payload is
            // cast to PwAIDetectionResult.
            if (!responseObject.isSuc()) {
                LogUtil.infoFormat("aiDetectionResult(%d) fail. error=%d", deviceId, responseObject.getError());
                return null;
            }

            return (PwAIDetectionResult)responseObject.getResponseObject0();
        }

        /**
         * AI交互 图片反馈
         */
        public static int aiFeedbackPicture(final byte[] data, final int len, final int label) {
            // Returns -1 for null data or a len longer than the array; a len shorter than the
            // array is accepted.
            if (null == data) {
                Logger3.debug("[PwLog]aiFeedbackPicture() fail, data is null.");
                return -1;
            }

            if (len > data.length) {
                Logger3.debug("[PwLog]aiFeedbackPicture() fail, len invalid, data len=[" + len + "], len=[" + data.length + "].");
                return -1;
            }

            final int ret = PwNativeApi.nAiFeedbackPicture(data, len, label);

            Logger3.debug("[PwLog]aiFeedbackPicture() len=[" + len + "], label = [" + label + "], res=[" + ret + "].");

            return ret;
        }

        public static PwAIDetectionServeAddress aiGetServerAddress(final String token, final int mode) {

            ResponseObject<PwAIDetectionServeAddress> responseObject = PwNativeApi.nGetServerAddr(token, mode);

            // A failed lookup logs the result code and returns null.
            if (!responseObject.isSuc()) {
                Logger3.debug("PwLog aiGetServerAddress failed code : " + responseObject.getResCode());
                return null;
            }

            return responseObject.getResponseObject0();
        }

        /**
         * AI交互 图像增强
         */
        public static int aiImageEnhance(final int len, final byte[] data, final int len2, final String path) {
            // Null data, a len2 longer than the array or a blank path returns -1. The first len is
            // not checked, and a fixed 0 is sent before the path.
            if (null == data) {
                Logger3.debug("[PwLog]aiImageEnhance() fail, data is null.");
                return -1;
            }

            if (len2 > data.length) {
                Logger3.debug("[PwLog]aiImageEnhance() fail, len invalid, data len=[" + len2 + "], len=[" + data.length + "].");
                return -1;
            }

            if (TextUtil.isBlank(path)) {
                Logger3.debug("[PwLog]aiImageEnhance() fail, path is blank, path=[" + path + "].");
                return -1;
            }

            final int ret = PwNativeApi.nAiImageEnhance(len, data, len2, 0, path);

            Logger3.debug("[PwLog]aiImageEnhance() len=[" + len2 + "], path = [" + path + "], res=[" + ret + "].");

            return ret;
        }

        public static String getNewFirmwareVersionFromCache(int devId) {
            // Reads the cached update offer that code 15 stored; null when no update is pending.
            Update2MobileInvite cacheInfo =
                    DeviceManager.getDataSource().getNewFirmwareVersion(devId);
            if (cacheInfo != null) {
                String softwareVersion = cacheInfo.getSoftwareVersion();
                LogUtil.infoFormat(
                        "[PwSdk]getNewFirmwareVersionFromCache(%d, %s)",
                        devId, softwareVersion);
                return softwareVersion;
            }
            LogUtil.infoFormat("[PwSdk]getNewFirmwareVersionFromCache(%d, null)", devId);
            return null;
        }

        /**
         * 获取焦距信息
         */
        public static int getNewZoomLevel(int devId) {
            // Shared devices read zoom through the owner's id. Result code 0 returns the level, 1
            // returns 0, and anything else returns -1. The device must be in the data source,
            // because it is cast and asked isShared without a null check.
            if (((PwDevice) DeviceManager.getDataSource().getDevice(devId)).isShared()) {
                ResponseInt responseShare = PwNativeApi.nGetNewZoomLevelShare(devId, getOwnerUserId(devId));
                Log.i("PwLog", "getNewZoomLevel: nGetNewZoomLevelShare responseShare = " + responseShare);
                if (responseShare.getResCode() == 0) {
                    return responseShare.getResponseInt0();
                } else if (responseShare.getResCode() == 1) {
                    return 0;
                } else {
                    return -1;
                }
            }
            ResponseInt response = PwNativeApi.nGetNewZoomLevel(devId);
            Log.i("PwLog", "getNewZoomLevel: nGetNewZoomLevel response = " + response);
            if (response.getResCode() == 0) {
                return response.getResponseInt0();
            } else if (response.getResCode() == 1) {
                return 0;
            } else {
                return -1;
            }
        }

        /**
         * 获取NVR下所有设备
         */
        public static List<String> getNvrDevices(int nvr, int userId) {
            Logger3.info("[PwLog]getNvrDevices() nvr = [" + nvr + "], userId = [" + userId + "]");
            return PwNativeApi.nGetNVRDevices(nvr, userId);
        }

        /**
         * 检查是否支持 ONVIF 状态
         */
        public static int getOnvifState(int gDevId) {
            return PwNativeApi.nGetOnvifState(gDevId);
        }

        /**
         * 获取该摄像机的分享者
         * 先从缓存中按分享名查找分享者id，有则返回。
         * 若无，则从服务器获取，获取到后写入缓存。
         * @return user id of the device owner.
         */
        public static int getOwnerUserId(int devId) {
            // Returns 0 for unknown or non-shared devices. The cache is keyed by share name and
            // treats 0 as a miss, so an owner id of 0 from native code is stored but queried again
            // on every call.
            PwDeviceBase devInfo = DeviceManager.getDataSource().getDevice(devId);
            if (devInfo == null) {
                Logger3.warn("[PwLog]getOwnerUserId() return 0, dev info is null. deviceId=["
                        + devId + "].");
                return 0;
            }
            if (!devInfo.isShared()) {
                Logger3.info("[PwLog]getOwnerUserId() return 0, dev is not shared. deviceId=["
                        + devId + "].");
                return 0;
            }
            int result = 0;
            String uniqueId = devInfo.getShareName();
            int cacheValue = CacheManager.getDeviceOwnerUserId(uniqueId);
            if (0 != cacheValue) {
                result = cacheValue;
            } else {
                result = PwNativeApi.nGetOwnerUserId(devId, 1, 1);
                CacheManager.setDeviceOwnerId(uniqueId, result);
            }
            return result;
        }

        /**
         * 获取推送计划表
         */
        public static PwModScheduleList getPushScheduleList(int gDeviceId) {
            int userId = AppClient.getInstance().getUserId();
            PwModScheduleList result = null;
            // Up to three attempts for the signed-in user; the first non-null list is returned,
            // otherwise null.
            for (int i = 0; i < 3; i++) {
                result = PwNativeApi.nGetPushScheduleList(gDeviceId, userId);
                Logger3.info("PwLog try time : " + i + " PwModScheduleList : " + result);
                if (result != null) {
                    break;
                }
            }
            return result;
        }

        /**
         * 获取计划列表
         */
        public static PwModScheduleList getScheduleList(int devId) {
            int userId = AppClient.getInstance().getUserId();
            PwModScheduleList result = null;
            // Same three-attempt rule as getPushScheduleList, for the regular schedule list.
            for (int i = 0; i < 3; i++) {
                result =  PwNativeApi.nGetScheduleList(devId, userId);
                Logger3.info("PwLog try time : " + i +" PwModScheduleList : "+result);
                if (result != null){
                    break;
                }
            }

            return result;
        }

        /**
         * 获取告警贪睡时间
         */
        public static ResponseInt getSnoozeAlarmInterval(int devId) {
            return PwNativeApi.nGetSnoozeAlarmInterval(devId);
        }

        /**
         * 获取存储位置
         */
        public static PwModStorageLocation getStorageLocation(int devId) {
            // Wraps the raw native storage location without checking it.
            PwModStorageLocation res = new PwModStorageLocation(
                    PwNativeApi.nGetStorageLocation(devId));
            return res;
        }

        /**
         * 获取视频流是否加密
         */
        public static int getStreamEncrypt(int dev) {
            return PwNativeApi.nGetStreamEncrypt(dev);

        }

        /**
         * 获取是否支持分享卡播放，优先使用缓存
         */
        public static int getSupportShareCardPlay(int gDevId, String uniqueId) {
            // A cached value other than null or -1 is returned directly. Otherwise native code is
            // asked, with one retry after 20 ms on -1, and the answer is cached.
            Integer cacheValue = DeviceManager.getDataSource().getSupportShareCardPlay(gDevId);

            LogUtil.infoFormat(
                    "getSupportShareCardPlay====mac=%s===========cache cacheValue=",
                    cacheValue, uniqueId);
            if (ObjectUtil.isNull(cacheValue) || cacheValue == -1) {
                int result = PwNativeApi.nGetSupportShareCardPlay(uniqueId);
                if (result == -1) {
                    ThreadExecUtil.sleep(20L);
                    result = PwNativeApi.nGetSupportShareCardPlay(uniqueId);
                }
                DeviceManager.getDataSource().setSupportShareCardPlay(gDevId, result);
                LogUtil.infoFormat(
                        "getSupportShareCardPlay====mac=%s============result=%d",
                        uniqueId, result);
                return result;
            } else {
                return cacheValue;
            }
        }

        public static int getSupportShareCardPlayFromCache(int gDevId, String uniqueId) {
            // Returns the cached value at once, or -1 when none is cached, and refreshes the cache
            // on a background thread, so a later call may see a newer value.
            Integer cacheValue = DeviceManager.getDataSource().getSupportShareCardPlay(gDevId);
            updateSupportShareCardPlay(gDevId, uniqueId);
            return cacheValue == null ? -1 : cacheValue;
        }

        /**
         * 获取TF卡录像信息
         */
        public static PwModTfRecord getTfRecord(int devId) {
            return PwNativeApi.nGetTfRecord(devId);
        }

        /**
         * 获取时间格式
         * @return PwModTimeFormat
         */
        public static PwModTimeFormat getTimeFormat(int devId) {
            // 失败重试 3次
            for (int i = 3; i > 0; i--) {
                // Up to three attempts; a null response and a failure are both retried, and null
                // is returned after the third.
                ResponseObject responseInt = PwNativeApi.nGetTimeFormat(devId);
                if (responseInt == null) {
                    continue;
                }
                if (responseInt.isSuc() && responseInt.getResponseObject0() != null) {
                    return (PwModTimeFormat) responseInt.getResponseObject0();
                }
            }
            return null;
        }

        @Nullable
        public static PwModTimeZone getTimeZone(int dev) {
            // -1 is retried once. The result is logged before it is mapped to a zone.
            int timeZoneValue = PwNativeApi.nGetTimeZone(dev);
            if (timeZoneValue == -1) {
                timeZoneValue = PwNativeApi.nGetTimeZone(dev);
            }
            LogUtil.info(
                    "[PwSdk]getTimeZone() dev = ["
                            + dev
                            + "], result = ["
                            + timeZoneValue
                            + "]");

            // A number PwModTimeZone knows maps to that zone. An unknown one above 5000 becomes a
            // raw offset: 13600 gives 3600 seconds. Any other unknown number returns null and
            // leaves the cache unchanged.
            PwModTimeZone timeZone = PwModTimeZone.getTimeZone(timeZoneValue);
            // unknown zone: the value is the offset in seconds plus 10000
            if (timeZone == null && timeZoneValue > 5000) {
                timeZone = new PwModTimeZone();
                timeZoneValue = timeZoneValue - 10000;
                timeZone.setTimeOffsetSec(timeZoneValue);
            }
            if (timeZone != null) {
                // The cached zone is what getVideoBitRate later uses to convert timestamps.
                DeviceManager.getDataSource().setTimeZone(dev, timeZone);
            }
            return timeZone;
        }

        public static PwDeviceUnion getUnion(int dev) {
            return PwNativeApi.nGetUnion(dev);
        }

        /**
         * 获取视频码流
         */
        public static PwModVideoBitRate getVideoBitRate(int gDeviceId) {

            // Converts the end timestamp, in seconds, into wall-clock fields for the device's
            // zone. The offset is added in milliseconds and the result is read through a GMT
            // calendar, so no other zone is applied. With an end time of 0 and a cached offset of
            // 3600 s, the hour is 1 and the minute 0. The native result must not be null.
            PwModTimeZone timeZone = DeviceManager.getDataSource().getTimeZone(gDeviceId);
            PwModVideoBitRate videBitRate = PwNativeApi.nGetVideoBitRate(gDeviceId);
            int timeOffset;
            if(timeZone == null){
                // Without a cached device zone, the phone's current offset from TimeZoneUtil is
                // added instead.
                timeOffset = TimeZoneUtil.getCurrTimeZoneOffSet();
            }else{
                timeOffset = timeZone.getTimeOffsetSec() * 1000;
            }
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            calendar.setTime(new Date(1000L * videBitRate.getEndTimeStamp()+timeOffset));
            videBitRate.setmEndTime(new PwModPwTime(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND),
                    calendar.get(Calendar.DAY_OF_WEEK),
                    calendar.get(Calendar.DAY_OF_YEAR)));
            return videBitRate;
        }

        /**
         * 查询设置PTZ摄像机或一体机镜像或翻转状态
         */
        @NonNull
        public static ResponseInt getVisualAngleType(int gDeviceId) {
            int lRes = -1;
            ParamDeviceBase params = new ParamDeviceBase(gDeviceId, 2);
            ResponseObject response = PwNativeApi.nGetVisualAngleType(params);
            // One retry when the first answer is null or a timeout; otherwise lRes stays -1 unless
            // the response succeeded.
            if (response == null || response.isTimeOutError()) {
                response = PwNativeApi.nGetVisualAngleType(params);
            }

            if (ResponseBase.isResponseSuccess(response)) {
                SdkInstallStateValue svalue = (SdkInstallStateValue) response.getResponseObject0();
                lRes = svalue.getState();
            }
            Logger3.info("[PwLog]getVisualAngleType response=[" + response + "], lRes: " + lRes);
            boolean suc = false;
            int angle = 0;
            if (lRes != -1) {
                // The raw angle is folded into 0..359: -90 becomes 270 and 450 becomes 90.
                lRes %= 360;
                if (lRes < 0) {
                    lRes += 360;
                }
                PwDevice PwDevice = (PwDevice) DeviceManager.getDataSource().getDevice(gDeviceId);
                if (PwDevice != null) {
                    suc = true;
                    // 2 is kept when no known angle matches
                    angle = 2;
                    // Low-power and fish-eye devices: 86..94 gives 1, 176..184 gives 4, 266..274
                    // gives 0. Other devices: 86..94 gives 4. Any other angle keeps 2.
                    // setVisualAngleType(int, String, int) maps these types back to 90, 180, 270
                    // and 0 degrees.
                    if (PwDevice.isLowPower() || PwDevice.isSupportFishEye()) {
                        if (lRes > 85 && lRes < 95) {
                            angle = 1;
                        } else if (lRes > 175 && lRes < 185) {
                            angle = 4;
                        } else if (Math.abs(lRes) >= 5 && lRes > 265 && lRes < 275) {
                            angle = 0;
                        }
                    } else if (lRes > 85 && lRes < 95) {
                        angle = 4;
                    }
                }
            }
            // responseInt0 holds the type and responseInt1 the folded raw angle. Success requires
            // a known angle and the device in the data source.
            ResponseInt ret = new ResponseInt();
            ret.setSuc(suc);
            ret.setResponseInt0(angle);
            ret.setResponseInt1(lRes);
            return ret;
        }

        /**
         * 获取音量和状态灯
         */
        public static ResponseObject getVolumeAndStateLed(int gDevId) {
            ParamDeviceBase params = new ParamDeviceBase(gDevId, 2);
            return (ResponseObject) PwNativeApi.nGetVolumeAndStateLed(params);
        }

        public static PwModDevVolInfo getVolumeAndStateLed1(int gDevId) {
            ParamDeviceBase params = new ParamDeviceBase(gDevId, 2);
            ResponseObject response = (ResponseObject) PwNativeApi.nGetVolumeAndStateLed(params);
            Logger3.info("PwLog getVolumeAndStateLed1 - response: " + response);
            // Null unless the response succeeded; the payload is cast to PwModDevVolInfo.
            if (response != null && response.isSuc()) {
                return (PwModDevVolInfo) response.getResponseObject0();
            }
            return null;
        }

        /**
         * 查询焦距
         */
        public static int getZoomLevel(int gDeviceId) {
            // The native ResponseInt must not be null; a failure returns -1.
            ResponseInt ret = PwNativeApi.nGetZoomLevel(gDeviceId);
            if (ret.isSuc()) {
                return ret.getResponseInt0();
            } else {
                return -1;
            }
        }

        /**
         * 检查是否开启背光优化
         */
        public static boolean isOpenBacklightOptimize(int gDeviceId) {
            // Two attempts. A result below 1 is retried, 1 means on, and anything above 1 means
            // off. After two results below 1 the answer is false.
            for (int i = 2; i > 0; i--) {
                int result = PwNativeApi.nGetBacklightOptimize(gDeviceId);
                Logger3.info(
                        "PwLog isOpenBacklightOptimize nGetBacklightOptimize - result: "
                                + result
                                + "\n retry: "
                                + (3 - i));
                if (result < 1) {
                    continue;
                } else {
                    return result == 1;
                }
            }
            return false;
        }

        /**
         * 镜头直接命令
         */
        public static boolean lensDirect(int devId, String restartTime) {
            return PwNativeApi.nLensDirect(devId, restartTime);
        }

        public static boolean lensLinkagePtzMove(int gDevId, PtzPositionTarget ptzPTarget) {
            // A null target returns false. A successful pixel move is followed by fast-forward
            // type 2, as in netResetPtz and ptzReset.
            if (ptzPTarget == null) {
                LogUtil.info("PwLog:lensLinkagePtzMove fail. dev=" + gDevId);
                return false;
            }
            boolean result = PwNativeApi.nPtzMovePixel(gDevId, ptzPTarget);
            LogUtil.debug(
                    "[PwLog]lensLinkagePtzMove :nPtzMovePixel() returned: "
                            + result);
            if (result) {
                PwModuleMedia.setFastForward(gDevId, 2);
            }
            return result;
        }

        /**
         * 设置音量和状态灯
         */
        public static boolean nSetVolumeAndStateLed(Object obj) {
            // A null object returns false before the native call; otherwise it is passed through
            // untyped.
            if (obj == null) {
                LogUtil.error("PwLog:nSetVolumeAndStateLed() param is null.");
                return false;
            }
            return PwNativeApi.nSetVolumeAndStateLed(obj);
        }

        public static ResponseObject netQueryResetPtzResult(int gDevId) {
            return PwNativeApi.nNetQueryResetPtzResult(gDevId);
        }

        /**
         * PTZ一键回正，发送重置到设备
         */
        public static boolean netResetPtz(int devId) {
            // After a successful reset, fast-forward type 2 is sent, as after other PTZ moves.
            boolean paramBoolean = PwNativeApi.nNetResetPtz(devId);
            if (paramBoolean) {
                PwModuleMedia.setFastForward(devId, 2);
            }
            return paramBoolean;
        }

        /**
         * 通知 IPC 搜索WIFI
         */
        public static int notifyIPCScanWiFi(int dev, int camera) {
            return PwNativeApi.nNotifyIPCScanWiFi(dev, camera);
        }

        /**
         * 设置自定义镜头位置
         */
        public static boolean ptzCustomLensLocation(
                int gDeviceId, int channelId, int ptzPixelX, int ptzPixelY) {
            // The channel is logged as cameraFlag; the pixel pair is wrapped in a PwModGPoint for
            // the native call.
            LogUtil.info(
                    "PwLog:ptzCustomLensLocation() deviceId = ["
                            + gDeviceId
                            + "], x = ["
                            + ptzPixelX
                            + "], cameraFlag = ["
                            + channelId
                            + "], y = ["
                            + ptzPixelY
                            + "]");
            return PwNativeApi.nPtzCustomLensLocation(
                    gDeviceId, channelId, new PwModGPoint(ptzPixelX, ptzPixelY));
        }

        /**
         * 球机走向指定点
         */
        public static boolean ptzGoto(int dev, PwModGPoint dev2) {
            return PwNativeApi.nPtzGoto(dev, dev2);
        }

        /**
         * ptz移动，x、y 只取方向，速度按设备视场角计算
         */
        public static boolean ptzMove(
                int gDevId, PwModGPoint gPoint, int channelId, boolean isIgnoreElectronicZoom) {
            // A null point returns false. Otherwise the point's x and y keep only their sign, and
            // their size is replaced by a speed chosen below.
            if (gPoint == null) {
                LogUtil.warnFormat("[PwSdk]ptzMove(%d) gPoint is null.", gDevId);
                return false;
            }
            int speedX = 0, speedY = 0;
            boolean supportStop = gPoint.isSupportStop();
            int tempX = gPoint.getX();
            // A point that supports stop moves at 360 and 180; other points get speeds from the
            // cached view angle or the defaults.
            if (supportStop) {
                speedX = 360;
                speedY = 180;
            } else {
                PwDevice device =
                        (PwDevice) DeviceManager.getDataSource().getDevice(gDevId);
                if (device != null
                        && (device.isSupportGunBall() || device.isSupportTenPhysicZoom())) {
                    PwStreamViewAngle viewAngle =
                            DeviceManager.getDataSource().getViewAngle(gDevId, channelId);
                    if (viewAngle != null) {
                        int divider; // 拖动速度调节参数，值越小，速度越快
                        // A touch of 301..700 ms uses divider 6, anything else 12. A 60-degree
                        // horizontal view gives 10 with divider 6 and 5 with 12. This step never
                        // gives less than 3.
                        long t = gPoint.getTouchDuration();
                        if (t > 300 && t <= 700) {
                            divider = 6;
                        } else {
                            divider = 12;
                        }
                        speedX = (int) Math.max((viewAngle.getViewVirAngle() / divider), 3.0f);
                        speedY = (int) Math.max((viewAngle.getViewAngleVer() / divider), 3.0f);

                        // 支持十倍物理zoom且zoom大于1时, 速度不超过当前画面视角的四分之一
                        int zoomLevel = gPoint.getZoom();
                        if (device.isSupportTenPhysicZoom() && zoomLevel > 1) {
                            // Example: horizontal 60, vertical 34 and divider 6 give speeds 10 and
                            // 5. At zoom 3 the limits are 60/3/4 = 5 and 34/3/4, about 2.8, so the
                            // speeds become 5 and 2.
                            float anglePerSecond = viewAngle.getViewVirAngle() / zoomLevel;
                            float angleVerPerSecond = viewAngle.getViewAngleVer() / zoomLevel;
                            float limitH = anglePerSecond / 4;
                            float limitV = angleVerPerSecond / 4;
                            float speedXLimit = speedX > limitH ? (int) Math.max(limitH, 1.0f) : speedX;
                            float speedYLimit = speedY > limitV ? (int) Math.max(limitV, 1.0f) : speedY;
                            speedX = (int) Math.min(speedX, speedXLimit);
                            speedY = (int) Math.min(speedY, speedYLimit);
                        }
                    } else {
                        speedX = 0;
                        speedY = 0;
                    }
                }
                // A speed that is still 0, because there is no view angle or the device has
                // neither gun-ball nor ten-times physical zoom support, becomes 10.
                if (speedX == 0) {
                    speedX = 10;
                }
                if (speedY == 0) {
                    speedY = 10;
                }
            }

            // Only the sign is kept: positive becomes +speed, negative becomes -speed, and 0 stays
            // 0. x=-37 with speedX 10 becomes -10. The caller's point object is changed.
            if (tempX != 0) {
                if (tempX > 0) {
                    tempX = speedX;
                } else {
                    tempX = -speedX;
                }
                gPoint.setX(tempX);
            }
            int tempY = gPoint.getY();
            if (tempY != 0) {
                if (tempY > 0) {
                    tempY = speedY;
                } else {
                    tempY = -speedY;
                }
                gPoint.setY(tempY);
            }
            LogUtil.info("[PwLog][PtzMove]PtzMove(dev="
                    + gDevId
                    + ", ptzId="
                    + channelId
                    + ", "
                    + gPoint.getX()
                    + ":"
                    + gPoint.getY()
                    + "),zoom=["
                    + gPoint.getZoom()
                    + "],d=["
                    + gPoint.getTouchDuration()
                    + "ms])");
            boolean ret = PwNativeApi.nPtzMove(gDevId, gPoint, channelId, isIgnoreElectronicZoom);
            // Fast-forward type 3 is sent when the point supports stop and 2 otherwise; ptzStop
            // sends 4.
            PwModuleMedia.setFastForward(gDevId, supportStop ? 3 : 2);
            return ret;
        }

        public static boolean ptzMoveValue(int deviceId, int x, int y, int channel) {
            Logger3.info("[PwLog][PtzMove]ptzMoveValue() deviceId = ["
                    + deviceId + "], x = [" + x + "], y = [" + y + "], channelId = [" + channel + "]");
            // Sends x and y unchanged, without ptzMove's speed scaling and without a fast-forward
            // call.
            return PwNativeApi.nPtzMove(deviceId, new PwModGPoint(x, y), channel, false);
        }

        /**
         * PTZ一键回正，发送重置到设备
         */
        public static boolean ptzReset(int devId) {
            // On success fast-forward type 2 follows, the same as netResetPtz.
            boolean paramBoolean = PwNativeApi.nPtzReset(devId);
            if (paramBoolean) {
                PwModuleMedia.setFastForward(devId, 2);
            }
            return paramBoolean;
        }

        /**
         * ptz停止移动
         */
        public static boolean ptzStop(int gDevId, int channelId) {
            boolean result = PwNativeApi.nPtzStop(gDevId, channelId);
            // Fast-forward type 4 is sent whether or not the stop succeeded.
            PwModuleMedia.setFastForward(gDevId, 4);
            Logger3.info("[PwLog][PtzMove]ptzStop() dev=["
                    + gDevId + "], ptzId=[" + channelId + "], result=[" + result + "].");
            return result;
        }

        /**
         * 提交 AI 反馈
         */
        public static boolean putAiFeedback(int devId) {
            return PwNativeApi.nAiFeedback(devId);
        }

        /**
         * 重启摄像机
         */
        public static boolean rebootDevice(int devId) {
            boolean ret = false;
            // Up to three attempts, stopping at the first success.
            for (int i = 0; i < 3; i++) {
                ret = PwNativeApi.nRebootDevice(devId);
                Logger3.info("PwLog rebootDevice : time : " + i);
                if (ret) {
                    break;
                }
            }
            return ret;
        }

        /**
         * 删除某个设备的分享
         *
         * @return 是否成功
         */
        public static boolean removeShare(int devId, int shareId) {
            return PwNativeApi.nRemoveShare(devId, shareId);
        }

        /**
         * 重命名名摄像机
         *
         * @return 是否成功重命名
         */
        public static boolean rename(int devId, String newName) {
            // The result is logged with the id and the new name, and returned unchanged.
            boolean suc = PwNativeApi.nRename(new ParamRename(devId, newName));
            Logger3.info("[PwLog]rename() return=["
                    + suc
                    + "], deviceId = ["
                    + devId
                    + "], newName = ["
                    + newName
                    + "]");
            return suc;
        }

        /**
         * 发送告警
         */
        public static boolean sendDeviceAlarm(int devId, String alarmPicUrl) {
            // The alarm is sent under the signed-in user's id; the one-argument overload passes an
            // empty picture URL.
            return PwNativeApi.nSendDeviceAlarm(
                    devId, AppClient.getInstance().getUserId(), alarmPicUrl);
        }

        public static boolean sendNailDevIp(int gDeviceId, int shareSrc) {
            return PwNativeApi.nSendNailDevIp(gDeviceId, shareSrc);
        }

        /**
         * 发送断网告警
         */
        public static boolean sendNoNetDeviceAlarm(int devId) {
            // Sends with user 0 and an empty picture path instead of the signed-in user.
            return PwNativeApi.nSendDeviceAlarm(devId, 0, "");
        }

        /**
         * 发送上传 IPC 日志
         */
        public static boolean sendNoticeOfUploadIpcLog(int devId) {
            return PwNativeApi.nSendNoticeOfUploadIpcLog(devId);
        }

        public static boolean startTalk(int deviceId) {
            ParamBaseDevice deviceInfo = new ParamBaseDevice(deviceId);
            // Talk goes through the generic boolean dispatcher: 40001 starts it, 40002 sends data
            // and 40003 stops it.
            return PwNativeApi.nCallNativeBoolean(new ParamNativeCall(40001, deviceInfo));
        }

        public static boolean sendTalkData(int deviceId, byte[] audioData) {
            ParamDeviceObj deviceObj = new ParamDeviceObj();
            deviceObj.setDeviceId(deviceId);
            // The audio is copied into a direct ByteBuffer of the same length, memory that JNI
            // code can address directly. A null array throws.
            ByteBuffer audioDataBytes = ByteBuffer.allocateDirect(audioData.length);
            audioDataBytes.put(audioData);
            deviceObj.setParamObj0(audioDataBytes);
            return PwNativeApi.nCallNativeBoolean(new ParamNativeCall(40002, deviceObj));
        }

        public static boolean setLensRotation(int deviceId, int value){
            ParamSetLensRotation paramSetLensRotation = new ParamSetLensRotation(deviceId, value);
            // Lens rotation uses dispatcher command 40000 with a ParamSetLensRotation.
            return PwNativeApi.nCallNativeBoolean(new ParamNativeCall(40000, paramSetLensRotation));
        }

        public static boolean setLanguage(int callbackId, PwModLanguage modelLanguage) {
            // Only the language number is sent; a null modelLanguage throws.
            int language = modelLanguage.getLanguage();
            return PwNativeApi.nSetLanguage(callbackId, language);
        }

        public static boolean setTimeZoneNo(int callbackId, PwModTimeZone modelTimeZone) {
            int timeNo = modelTimeZone.getTimeNo();
            // Passes the zone number to setTimeZoneNo(int, int), which retries and caches the
            // zone.
            return setTimeZoneNo(callbackId, timeNo);
        }

        public static boolean setStorageLocation(int deviceId, PwModStorageLocation pwModStorageLocation) {
            int userId = AppClient.getInstance().getUserId();
            // The location is set under the signed-in user's id.
            int storageLocation = pwModStorageLocation.getStorageLocation();
            return PwNativeApi.nSetStorageLocation(deviceId, userId, storageLocation);
        }

        public static boolean setDeviceMotorSpeed(int callbackId, PwDeviceMotorSpeed pwDeviceMotorSpeed) {
            Logger3.log("PwLog setDeviceMotorSpeed deviceId: " + callbackId + " deviceMotorSpeed: " + pwDeviceMotorSpeed);
            // A null speed returns false. Otherwise there are two attempts, and the first success
            // returns true.
            if (pwDeviceMotorSpeed == null) {
                return false;
            }
            boolean ret = false;
            int size = 2;
            while (size > 0) {
                ret = PwNativeApi.nSetMotorSpeed(callbackId, pwDeviceMotorSpeed);
                Logger3.log("PwLog setDeviceMotorSpeed nSetMotorSpeed-ret: " + ret + "\n retry: " + (2 - size));
                if (ret) {
                    return true;
                }
                size--;
            }
            return false;
        }

        public static boolean setDevWorkMode(int callbackId, PwDeviceWorkMode pwDeviceWorkMode) {
            // A null mode returns false. Otherwise there are up to three attempts, stopping at the
            // first success.
            if (pwDeviceWorkMode == null) {
                return false;
            }
            boolean ret = false;
            int size = 3;
            while (size > 0) {
                ret = PwNativeApi.nSetDeviceWorkMode(callbackId, pwDeviceWorkMode);
                Logger3.log("PwLog setDevWorkMode nSetDeviceWorkMode-ret: " + ret + "\n retry: " + (3 - size));
                if (ret) {
                    return true;
                }
                size--;
            }
            return false;
        }

        public static boolean setDevWordEnv(int callbackId, int uiRevertVersion, int value) {
            boolean ret = false;
            // Up to three attempts, stopping at the first success.
            int size = 3;
            while (size > 0) {
                ret = PwNativeApi.nSetDevWordEnv(callbackId, uiRevertVersion, value);
                Logger3.log("PwLog setDevWordEnv nSetDevWordEnv-wordEnv: " + value + " result: " + ret + "\n retry: " + (3 - size));
                if (ret) {
                    return true;
                }
                size--;
            }
            return false;
        }

        public static boolean setOnvifState(int callbackId, boolean onvifState) {
            return PwNativeApi.nSetOnvifState(callbackId, onvifState);
        }

        public static boolean setOnvifPassword(int callbackId, String password) {
            return PwNativeApi.nSetOnvifPassword(callbackId, password);
        }

        public static boolean setBacklightOptimize(int callbackId, int lightValue) {
            boolean ret = false;
            // Two attempts, stopping at the first success.
            int size = 2;
            while (size > 0) {
                ret = PwNativeApi.nSetBacklightOptimize(callbackId, lightValue);
                Logger3.log("PwLog setBacklightOptimize nSetBacklightOptimize-val: " + lightValue + " result: " + ret + "\n retry: " + (3 - size));
                if (ret) {
                    return true;
                }
                size--;
            }
            return false;
        }

        public static boolean setChnDisplayPixel(int callbackId, int channel, @NonNull PwModChnDisplayPixel modelChnDisplayPixel) {
            // The log labels the channel as deviceId; the native result is returned unchanged.
            boolean result = PwNativeApi.nSetChnDisplayPixel(callbackId, channel, modelChnDisplayPixel);
            Logger3.log("PwLog [ChnDisplayPixel]setChnDisplayPixel - deviceId: " + channel + " chnDisplayPixel: " + modelChnDisplayPixel + " result: " + result);
            return result;
        }

        public static boolean setLedState(int callbackId, PwModLedState ledState) {
            int userId = AppClient.getInstance().getUserId();
            // Packs the LED state into ParamLedControl's four value slots: [0] brightness, [1]
            // light duration in seconds, [2] start and [3] end as seconds since midnight.
            ParamLedControl param = new ParamLedControl(callbackId, userId, ledState.getmMode());
            int[] value = param.getValue();
            // Maps brightness 1..100 onto 30..100; 0 stays off
            int brightness = ledState.getmBright() != 0 ? (ledState.getmBright() * 7) / 10 + 30 : 0;
            value[0] = brightness;

            // Mapped values of 95 or more snap to 100. Bright 50 gives 65, 90 gives 93, 93 gives
            // 95 and then 100, and 1 gives 30.
            int brightnessLimit = brightness >= 95 ? 100 : brightness;
            value[0] = brightnessLimit;
            value[1] = ledState.getmLightDuraSec();

            // Hours are clamped to 0..23 and minutes to 0..59 before conversion: 7:30 gives 27000,
            // and 25:70 becomes 23:59, which gives 86340.
            int hourStart = Math.min(ledState.getmHourStart(), 23);
            hourStart = Math.max(hourStart, 0);
            int mimStart = Math.min(ledState.getmMinStart(), 59);
            mimStart = Math.max(mimStart, 0);
            int hourToSecStart = hourStart * 3600;
            int minToSecStart = mimStart * 60;
            value[2] = hourToSecStart + minToSecStart;

            int hourEnd = Math.min(ledState.getmHourEnd(), 23);
            hourEnd = Math.max(hourEnd, 0);
            int minEnd = Math.min(ledState.getmMinEnd(), 59);
            minEnd = Math.max(minEnd, 0);
            int hourTiSecEnd = hourEnd * 3600;
            int minToSecEnd = minEnd * 60;
            value[3] = hourTiSecEnd + minToSecEnd;

            return PwNativeApi.nSetLedState(new ParamDeviceObj(callbackId, param));
        }

        public static boolean setNoNetLedState(int callbackId, PwModLedState ledState) {
            // Same packing as setLedState, but with user id 0 instead of the signed-in user.
            ParamLedControl param = new ParamLedControl(callbackId, 0, ledState.getmMode());
            int[] value = param.getValue();
            int brightness = ledState.getmBright() != 0 ? (ledState.getmBright() * 7) / 10 + 30 : 0;
            value[0] = brightness;
            int brightnessLimit = brightness >= 95 ? 100 : brightness;
            value[0] = brightnessLimit;
            value[1] = ledState.getmLightDuraSec();
            int hourStart = Math.min(ledState.getmHourStart(), 23);
            hourStart = Math.max(hourStart, 0);
            int mimStart = Math.min(ledState.getmMinStart(), 59);
            mimStart = Math.max(mimStart, 0);
            int hourToSecStart = hourStart * 3600;
            int minToSecStart = mimStart * 60;
            value[2] = hourToSecStart + minToSecStart;
            int hourEnd = Math.min(ledState.getmHourEnd(), 23);
            hourEnd = Math.max(hourEnd, 0);
            int minEnd = Math.min(ledState.getmMinEnd(), 59);
            minEnd = Math.max(minEnd, 0);
            int hourTiSecEnd = hourEnd * 3600;
            int minToSecEnd = minEnd * 60;
            value[3] = hourTiSecEnd + minToSecEnd;

            return PwNativeApi.nSetLedState(new ParamDeviceObj(callbackId, param));
        }

        public static boolean setLedStateD(int callbackId, PwModLedStateD pwModLedStateD) {
            return PwNativeApi.nSetLedStateD(callbackId, pwModLedStateD);
        }

        public static boolean setEnableCloud(int callbackId, boolean isEnable) {
            return PwNativeApi.nSetEnableCloud(callbackId, isEnable);
        }

        public static boolean setIndustrialFrequency(int callbackId, PwModIndustrialFrequency industrialFrequency) {
            boolean result = PwNativeApi.nSetIndustrialFrequency(callbackId, industrialFrequency);
            Logger3.log("PwLog [IndustrialFrequency]setIndustrialFrequency - result: " + result);
            return result;
        }

        public static boolean setPushScheduleList(int callbackId, PwModScheduleList pwScheduleList) {
            int userId = AppClient.getInstance().getUserId();
            boolean isSetSuccess = false;
            // Up to three attempts for the signed-in user, returning at the first success.
            for (int i = 0; i < 3; i++) {
                isSetSuccess = PwNativeApi.nSetPushScheduleList(callbackId, userId, pwScheduleList);
                Logger3.log("PwLog try time : " + i + " isSetSuccess : " + isSetSuccess);
                if (isSetSuccess) {
                    return isSetSuccess;
                }
            }
            return isSetSuccess;
        }

        public static boolean setScheduleList(int callbackId, PwModScheduleList pwScheduleList) {
            int userId = AppClient.getInstance().getUserId();
            boolean isSetSuccess = false;
            // Same three-attempt rule as setPushScheduleList for the regular schedule.
            for (int i = 0; i < 3; i++) {
                isSetSuccess = PwNativeApi.nSetScheduleList(callbackId, userId, pwScheduleList);
                Logger3.log("PwLog try time : " + i + " isSetSuccess : " + isSetSuccess);
                if (isSetSuccess) {
                    return isSetSuccess;
                }
            }
            return isSetSuccess;
        }

        public static boolean setCloudRecordingTime(int callbackId, int value) {
            return PwNativeApi.nSetCloudRecordingTime(callbackId, value);
        }

        public static boolean setCardRecordingTime(int callbackId, int value) {
            return PwNativeApi.nSetCardRecordingTime(callbackId, value);
        }

        public static boolean setAlarmCombind(int callbackId, PwModAlarmState pwModAlarmState) {
            // The alarm setters send the signed-in user's id and log the parameter and the result;
            // setAlarmNormal and setAlarmLowPower below do the same.
            int userId = AppClient.getInstance().getUserId();
            boolean result = PwNativeApi.nSetAlarmCombind(callbackId, userId, pwModAlarmState);
            LogUtil.info("[PwLog][AlarmState]setAlarmCombind() deviceId=[" + callbackId + "],"
                    + "user=[" + userId + "],return=[" + result + "], param=[" + pwModAlarmState + "]");
            return result;
        }

        public static boolean setAlarmNormal(int callbackId, PwModAlarmState pwModAlarmState) {
            int userId = AppClient.getInstance().getUserId();
            boolean result = PwNativeApi.nSetAlarmNormal(callbackId, userId, pwModAlarmState);
            LogUtil.info("[PwLog][AlarmState]setAlarmNormal() deviceId=[" + callbackId + "],user=["
                    + userId + "],return=[" + result + "], param=[" + pwModAlarmState + "]");
            return result;
        }

        public static boolean setAlarmLowPower(int callbackId, PwModAlarmState pwModAlarmState) {
            int userId = AppClient.getInstance().getUserId();
            boolean result = PwNativeApi.nSetAlarmLowPower(callbackId, userId, pwModAlarmState);
            LogUtil.info("[PwLog][AlarmState]setAlarmLowPower() deviceId=[" + callbackId + "],"
                    + "user=[" + userId + "],return=[" + result + "], param=[" + pwModAlarmState + "]");
            return result;
        }

        public static boolean setAlarmSettingTimeInterval(int callbackId, PwModAlarmTimeInterval pwModAlarmTimeInterval) {
            return PwNativeApi.nSetAlarmSettingTimeInterval(new ParamDeviceObj(callbackId, pwModAlarmTimeInterval, -1));
        }

        public static int setAlarmSuppression(int callbackId, int type, int value) {
            return PwNativeApi.nSetAlarmSuppression(callbackId, AppClient.getInstance().getUserId(), type, value);
        }

        public static int setAlarmVoice(int callbackId, PwModAlarmVoice pwModAlarmVoice) {
            return PwNativeApi.nSetAlarmVoice(callbackId, pwModAlarmVoice);
        }

        public static int setDeviceAIDetection(int callbackId, int channel, int detectionType, int state, int level) {
            return PwNativeApi.nSetDeviceAIDetection(callbackId, channel, detectionType, state, level);
        }

        public static int setIPCWifiPassword(int callbackId, int channel, String ssid, String password) {
            return PwNativeApi.nSetIPCWifiPassword(callbackId, channel, ssid, password);
        }

        public static boolean setLowPowerLight(int callbackId, int mode) {
            // Low-power light uses a ParamLedControl holding only the mode, wrapped with the fixed
            // 2 that the other low-power calls pass.
            int userId = AppClient.getInstance().getUserId();
            ParamLedControl param = new ParamLedControl(callbackId, userId, mode);
            return PwNativeApi.nSetLowPowerLight(new ParamDeviceObj(callbackId, param, 2));
        }

        public static boolean setNetworkUnstableState(int callbackId, int type, int state) {
            // Native 0 is success; up to three attempts, and false after three non-zero results.
            for (int retry = 3; retry > 0; retry--) {
                if (PwNativeApi.nSetNetworkUnstableState(callbackId, type, state) == 0) {
                    return true;
                }
            }
            return false;
        }

        public static boolean setNewZoomLevel(int deviceId, int zoomLevel) {
            Logger3.log("PwLog setNewZoomLevel: " + zoomLevel);
            // Shared devices set zoom through the owner's id. The device must be in the data
            // source, since it is cast without a null check.
            if (((PwDevice) DeviceManager.getDataSource().getDevice(deviceId)).isShared()) {
                Logger3.log("PwLog setNewZoomLevel: is share");
                return PwNativeApi.nSetNewZoomLevelShare(deviceId, zoomLevel, getOwnerUserId(deviceId));
            }
            return PwNativeApi.nSetNewZoomLevel(deviceId, zoomLevel);
        }

        public static boolean setNoNetStrmEncrypt(int deviceId, String key) {
            // Device id 0 is rejected. The key is paired with the fixed first key "_local_"
            // instead of a user name; compare setStrmEncryptDefault.
            if (deviceId == 0) {
                return false;
            }
            ParamEncrypt encrypt = new ParamEncrypt(deviceId, "_local_", key);
            return PwNativeApi.nSetStrmEncryptDefault(new ParamDeviceObj(deviceId, encrypt));
        }

        public static boolean setNoNetVolumeInfo(int deviceId, PwModDevVolInfo volInfo) {
            return PwNativeApi.nSetVolumeAndStateLed(new ParamDeviceObj(deviceId, volInfo, 2));
        }

        public static boolean setPtzMoveTrack(int callbackId, boolean isEnable) {
            return PwNativeApi.nSetPtzMoveTrack(callbackId, AppClient.getInstance().getUserId(), isEnable);
        }

        public static boolean setShareExpire(int deviceId, String uuid, String sharedUserName, int expireTime, int opType, long permission) {
            ResponseBase response = null;
            // Up to two attempts. Success returns true, and a null response returns false at once.
            // A timeout or error 102 is tried again, and any other error stops the loop and
            // returns false.
            for (int retry = 0; retry < 2; retry++) {
                response = PwNativeApi.nSetShareExpire(deviceId, uuid, sharedUserName, expireTime, opType, permission);
                if (ResponseBase.isResponseSuccess(response)) {
                    return true;
                }
                if (response == null) {
                    LogUtil.error("[PwSdk]setShareExpire() response is null, retry count: " + retry + ", deviceId: " + deviceId
                            + ", uuid: " + uuid + ", sharedUserName: " + sharedUserName + ", expireTime: " + expireTime + ", opType: " + opType
                            + ", permission: " + permission);
                    return false;
                }
                if (response.isTimeOutError()) {
                    LogUtil.info("[PwSdk]setShareExpire() timeout, retry count: " + retry + ", deviceId: " + deviceId + ", uuid: "
                            + uuid + ", sharedUserName: " + sharedUserName + ", expireTime: " + expireTime + ", opType: " + opType
                            + ", permission: " + permission);
                } else {
                    // 102: the shared user does not exist (yet), so it is retried
                    if (response.getError() != 102L) {
                        break;
                    }
                    LogUtil.info("[PwSdk]setShareExpire() user not exist, retry count: " + retry + ", deviceId: " + deviceId
                            + ", uuid: " + uuid + ", sharedUserName: " + sharedUserName + ", expireTime: " + expireTime + ", opType: " + opType
                            + ", permission: " + permission);
                }
            }
            LogUtil.warn("[PwSdk]setShareExpire() failed, response: " + response + ", deviceId: " + deviceId + ", uuid: " + uuid
                    + ", sharedUserName: " + sharedUserName + ", expireTime: " + expireTime + ", opType: " + opType + ", permission: " + permission);
            return false;
        }

        public static boolean setSnoozeAlarmInterval(int callbackId, long interval) {
            return PwNativeApi.nSetSnoozeAlarmInterval(callbackId, interval);
        }

        public static boolean setStrmEncryptDefault(int deviceId) {
            PwDeviceBase device = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            // A device missing from the data source returns false.
            if (device == null) {
                return false;
            }
            AppClient instance = AppClient.getInstance();
            boolean owner = device.isOwner();
            // The stream key is derived from the owner's user name, or the share name for shared devices
            String userName;
            if (owner) {
                userName = instance.getUserName();
            } else {
                userName = device.getShareName();
            }
            if (userName == null) {
                LogUtil.error("[PwSdk]setStrmEncryptDefault firstKey is null, isOwner=" + owner);
                return false;
            }
            // The name is lower-cased and paired with the device MAC, so "User" is sent as "user".
            // A null name returns false above.
            String firstKey = userName.toLowerCase();
            ParamEncrypt encrypt = new ParamEncrypt(deviceId, firstKey, device.getMac());
            return PwNativeApi.nSetStrmEncryptDefault(new ParamDeviceObj(deviceId, encrypt));
        }

        public static boolean setTfRecord(int callbackId, PwModTfRecord tfRecord) {
            return PwNativeApi.nSetTfRecord(callbackId, AppClient.getInstance().getUserId(), tfRecord);
        }

        public static boolean setTimeFormat(int callbackId, int dateFormat, int hourFormat, int displayMode) {
            // 0 is success and 1 a definite refusal that is not retried; any other code is tried
            // again, up to three attempts.
            for (int retry = 3; retry > 0; retry--) {
                int result = PwNativeApi.nSetTimeFormat(callbackId, dateFormat, hourFormat, displayMode);
                if (result == 0) {
                    return true;
                }
                if (result == 1) {
                    return false;
                }
            }
            return false;
        }

        public static boolean setVideoBitRate(int callbackId, PwModVideoBitRate bitRate) {
            return PwNativeApi.nSetVideoBitRate(callbackId, AppClient.getInstance().getUserId(), bitRate);
        }

        public static boolean setVisualAngleType(int deviceId, String productType, int visualAngleType) {
            LogUtil.info("setVisualAngleType() deviceId = [" + deviceId + "], productType = [" + productType + "], visualAngleType = ["
                    + visualAngleType + "]");
            // Capabilities come from a device model built from productType, not from the data
            // source, so the mapping works without a cached device.
            PwDevice device = DeviceDataUtil.createDeviceByParams(productType);
            boolean lowPower = device.isLowPower();
            boolean supportFishEye = device.isSupportFishEye();
            // Maps the visual angle type to a rotation angle in degrees
            int angle = 270;
            // Non-low-power, non-fish-eye products accept only type 2 (270 degrees) and type 4
            // (90). Low-power or fish-eye products accept 0 (270), 1 (90), 2 (0) and 4 (180). Any
            // other type returns false before a native call.
            if (!lowPower && !supportFishEye) {
                if (visualAngleType != 2) {
                    if (visualAngleType != 4) {
                        LogUtil.infoFormat("setVisualAngleType(%d, %s, %d) Y not support.", deviceId, productType, visualAngleType);
                        return false;
                    }
                    angle = 90;
                }
            } else if (visualAngleType != 0) {
                if (visualAngleType != 1) {
                    if (visualAngleType != 2) {
                        if (visualAngleType != 4) {
                            LogUtil.infoFormat("setVisualAngleType(%d, %s, %d) not support.", deviceId, productType, visualAngleType);
                            return false;
                        }
                        angle = 180;
                    } else {
                        angle = 0;
                    }
                } else {
                    angle = 90;
                }
            }
            LogUtil.info(FormatUtil.format("setVisualAngleType(%d, %d).", deviceId, angle));
            return PwNativeApi.nSetVisualAngleType(new ParamDeviceInt(deviceId, angle, 2));
        }

        public static boolean setVolumeInfo(int deviceId, PwModDevVolInfo volInfo) {
            LogUtil.info("PwLog:setVolumeInfo(" + deviceId + ").");
            PwDeviceBase device = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                LogUtil.info("PwLog:setVolumeInfo(" + deviceId + ") device is null.");
                return false;
            }
            // Only owners, owner type 0 or below, may change volume, so shared devices return
            // false. setNoNetVolumeInfo skips both checks.
            if (device.getOwnerType() > 0) {
                LogUtil.info("PwLog:setVolumeInfo(" + deviceId + ") not owner.");
                return false;
            }
            return PwNativeApi.nSetVolumeAndStateLed(new ParamDeviceObj(deviceId, volInfo, 2));
        }

        public static boolean setZoomLevel(int callbackId, int zoomLevel) {
            return PwNativeApi.nSetZoomLevel(callbackId, zoomLevel);
        }

        public static boolean setZoomRate(int callbackId, int zoomRate) {
            Logger3.log("setNewZoomLevel: " + zoomRate);
            return PwNativeApi.nSetNewZoomLevel(callbackId, zoomRate);
        }

        @Deprecated
        public static boolean startUnion(PwDeviceBase device, String et, String up, PwSdkCb.PwUnionSubscriber cb) {
            LogUtil.debug("startUnion() device = [" + device + "], " +
                    "path = [" + up + "], cbPwUnion = [" + cb + "]");
            if (device == null) {
                cb.onErr(-1);
                return false;
            }

            pwSdkCb.cbPwUnion = cb;
            int devId = device.getDeviceId();
            String unionPath = up;
            String otherPath = "";
            String unionType = et;

            ParamPtzUnion pu = new ParamPtzUnion(device.isSupportRotate(),
                    device.isUpHoisting(),
                    device.isTilt(), 1,
                    unionType, unionPath, otherPath);

            AppClient appClient = AppClient.getInstance();
            int userId = appClient.getUserId();
            String userName = appClient.getUserName();

            // Shared devices play under their share name, owned devices under the signed-in user's
            // name.
            String playUserName = device.isShared() ? device.getShareName() : userName;

            int connType = appClient.getNetType();
            ParamPlay param = new ParamPlay(devId, userId, playUserName,
                    device.getMac(),
                    connType,
                    device.getLensNum());
            ParamStreamSetup streamSetup = new ParamStreamSetup.BuilderMediaCodec(devId).build();
            streamSetup.setAudioEnable(false);
            streamSetup.setMagicShowEnable(device.isSupportFishEye());
            PwModuleMedia.setupStreamHandler(streamSetup);
            boolean rt = PwNativeApi.nStartUnion(devId, pu, param);
            LogUtil.debug("startUnion() returned: " + rt);
            return rt;
        }

        public static void updateSupportShareCardPlay(int deviceId, String mac) {
            // Runs forceGetSupportShareCardPlay on a background thread, so its 20 ms retry sleep
            // does not block the caller.
            ThreadExecUtil.executeBackground("ShareCardPlay", new Runnable() {
                @Override
                public void run() {
                    PwModuleDevice.forceGetSupportShareCardPlay(deviceId, mac);
                }
            });
        }

        public static boolean unionPtzGoto(int deviceId, PwModPointInFrame pio) {
            // An unknown device or one that can neither pan nor tilt returns false.
            PwDevice device = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                LogUtil.info("unionPtzGoto(" + device + ") device info not found.");
                return false;
            }
            if (!device.isPan() && !device.isTilt()) {
                LogUtil.info("unionPtzGoto(" + device + ") device not support.");
                return false;
            }

            // Map the tapped screen point to pan/tilt angles
            int x = (int) (pio.getmPoint().getX()
                    * 360F / pio.getmScreen().getWid() + 0F);
            int y = (int) (90F - pio.getmPoint().getY()
                    * 180F / pio.getmScreen().getHei());

            x = Math.max(Math.min(x, 355), 5);
            y = Math.max(Math.min(y, 113), -113);
            return PwNativeApi.nPtzGoto(deviceId, new PwModGPoint(x, y));
        }

        public static boolean unionPtzGotoNoNet(PwDevice device, PwModPointInFrame pio) {
            // Same mapping as unionPtzGoto, with the device supplied by the caller instead of
            // looked up, so it works without the device list.
            if (!device.isPan() && !device.isTilt()) {
                LogUtil.info("unionPtzGoto(" + device + ") device not support.");
                return false;
            }

            int x = (int) (pio.getmPoint().getX()
                    * 360F / pio.getmScreen().getWid() + 0F);
            int y = (int) (90 - pio.getmPoint().getY()
                    * 180F / pio.getmScreen().getHei());

            x = Math.max(Math.min(x, 355), 5);
            y = Math.max(Math.min(y, 113), -113);
            PwModGPoint pgp = new PwModGPoint(x, y);
            return PwNativeApi.nPtzGoto(device.getDeviceId(), pgp);

        }

        public static void updateDeviceNetTypeAddress(int deviceId, int ipInt) {
            // An IP of 0 is rejected. Others are converted to dotted text and handled by the
            // String overload.
            if (ipInt == 0) {
                Logger3.info("[PwLog]updateDeviceNetTypeAddress() fail,"
                        + " deviceId = [" + deviceId + "], ipInt=[" + ipInt + "]");
                return;
            }
            String dnsIpStr = IpAddressUtil.ipToString(ipInt);
            updateDeviceNetTypeAddress(deviceId, dnsIpStr);
        }

        public static void updateDeviceNetTypeAddress(int deviceId, String dnsIpStr) {
            if (TextUtils.isEmpty(dnsIpStr)) {
                Logger3.info("[PwLog]updateDeviceNetTypeAddress()"
                        + " fail, dnsIpStr is empty. deviceId=[" + deviceId + "].");
                return;
            }
            // netType is only logged. The address is stored in both the data source and the MMKV
            // helper, which makes the online handler skip its lookup next time.
            int netType = AppClient.getInstance().matchConfNetType(dnsIpStr);
            String address = dnsIpStr;
            LogUtil.info("[PwLog]updateDeviceNetTypeAddress() dev=[" + deviceId
                    + "], ip=[" + dnsIpStr + "], address=[" + address + "], netType=[" + netType + "].");
            DeviceManager.getDataSource().setNetTypeIp(deviceId, address);
            PwMkvSdkHelper.setDeviceNetTypeIp(deviceId, address);
        }

        public static void updateDeviceNetTypeAddress(int deviceId) {
            // Stores nothing itself: it asks getFwParamsFromServer for the device's category, or
            // category 0 when the device is unknown.
            PwDeviceBase device = DeviceManager.getDataSource().getDevice(deviceId);
            int category = device != null ? device.getCategory() : 0;
            Logger3.info("[PwLog]updateDeviceNetTypeAddress() called, deviceId=["
                    + deviceId + "],category=[" + category + "].");
            PwSdkManager.getInstance().getFwParamsFromServer(deviceId, category);
        }

        public static boolean setTimeZoneNo(int deviceId, int timeZoneNo) {
            boolean ret = false;
            // Up to three attempts, stopping at the first success.
            for (int i = 0; i < 3; ++i) {
                ret = PwNativeApi.nSetTimeZoneNo(deviceId, timeZoneNo);
                Logger3.info("[PwSdk]setTimeZoneNo() try time : " + i);
                if (ret) {
                    break;
                }
            }
            Logger3.info("[PwSdk]setTimeZoneNo()"
                    + " dev = [" + deviceId + "], timeZoneNo = [" + timeZoneNo + "],ret=[" + ret + "]");
            if (ret) {
                // On success the zone is cached. A known number maps directly, an unknown one
                // above 5000 becomes an offset of number - 10000 seconds, and any other unknown
                // number caches null.
                PwModTimeZone timezone = PwModTimeZone.getTimeZone(timeZoneNo);
                if (timezone == null && timeZoneNo > 5000) {
                    timezone = new PwModTimeZone();
                    timezone.setTimeOffsetSec(timeZoneNo - 10000);
                }
                DeviceManager.getDataSource().setTimeZone(deviceId, timezone);
            }
            return ret;
        }

        public static void switchRegionByDevice(String devServerCode, String regionCode,
                                                @NonNull ICallbackP1<Boolean> callback) {
            // Passes an empty custom IP to the full overload.
            switchRegionByDevice(devServerCode, regionCode, "", callback);
        }

        public static void switchRegionByDevice(String devServerCode, String regionCode,
                                                String customIp,
                                                @NonNull ICallbackP1<Boolean> callback) {
            // Logs out, pings the configuration server for devServerCode, re-initializes the SDK
            // and logs in again with a clone of the stored login parameters. Empty codes or a
            // failed logout report false at once.
            Logger3.info("PwLog [accountOperate]switchRegionByDevice - devServerCode: "
                    + devServerCode + " regionCode: " + regionCode + " customIp: " + customIp);
            if (TextUtils.isEmpty(devServerCode) || TextUtils.isEmpty(regionCode)) {
                callback.onCallback(false);
                return;
            }
            if (PwModuleUser.logout() != true) {
                Logger3.error("PwLog [accountOperate]switchRegionByDevice - logout failed");
                callback.onCallback(false);
                return;
            }

            AppClient appClient = AppClient.getInstance();
            appClient.toPingWithConfServerIp(devServerCode, customIp, 0, new ICallbackP2<Boolean, PwSdkUseServerIpInfo>() {
                @Override
                public void onCallback(Boolean aBoolean, PwSdkUseServerIpInfo netInitInfo) {
                    Logger3.info("PwLog [accountOperate]switchRegionByDevice - toPingWithConfServerIp, result: " + aBoolean);
                    if (CollectUtil.getBooleanOrFalse(aBoolean) && netInitInfo != null) {
                        netInitInfo.regionCode = regionCode;
                        boolean ret = appClient.toInitSdkWithSyncState(netInitInfo);
                        if (ret) {
                            Logger3.info("PwLog [accountOperate]switchRegionByDevice - re netInit SUCCESS, InitOk!!!");
                            PwModuleSystem.globalInitDynamoDBClient(appClient.getInitSdkServerCode());
                            //连接成功,重新登录
                            PwModuleUser.accountLogin(appClient.getAccountParamLogin().clone(), false, new PwSdkCb.PwLoginCb() {
                                @Override
                                public void onAccountNotExist() {
                                }

                                @Override
                                public void onAccountVerifyError() {
                                }

                                @Override
                                public void onVerifyCodeError() {
                                }

                                @Override
                                public void onLoginSuc() {
                                }

                                @Override
                                public void onLoginFail() {
                                }

                                @Override
                                public void onUnSupportThirdLogin() {
                                }

                                @Override
                                public void onUserNameTagWrong() {
                                }

                                @Override
                                public void on2faLoginNeedAuth() {
                                }
                            });
                            boolean loginStateOk = appClient.getAccountClient().isLoginStateOk();
                            boolean connectMgrOk = appClient.getDeviceClient().isConnectedMgr();
                            Logger3.info("PwLog [accountOperate]switchRegionByDevice - isLoginStateOk: "
                                    + loginStateOk + " isConnectedMgr: " + connectMgrOk);
                            callback.onCallback(loginStateOk && connectMgrOk);
                        } else {
                            Logger3.warn("PwLog [accountOperate]switchRegionByDevice - re netInit FAILED");
                            callback.onCallback(false);
                        }
                    } else {
                        callback.onCallback(false);
                    }
                }
            });
        }

        public static boolean sendDeviceAlarm(int dev) {
            // Sends the alarm with an empty picture URL.
            return sendDeviceAlarm(dev, "");
        }

        public static boolean setVisualAngleType(int deviceId, int type) {
            // Only an owner may change orientation; the device's params are used as the
            // productType.
            PwDeviceBase device = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                LogUtil.info("setVisualAngleType() deviceId = [" + deviceId + "] device is null.");
                return false;
            }
            if (!device.isOwner()) {
                LogUtil.info("setVisualAngleType() deviceId = [" + deviceId + "] device not owner.");
                return false;
            }
            return setVisualAngleType(deviceId, device.getDeviceParam(), type);
        }

        public static boolean stopUpdate(int deviceId) {
            return PwNativeApi.nStopUpdate(deviceId);
        }

        public static boolean stopTalk(int deviceId) {
            ParamBaseDevice pbd = new ParamBaseDevice(deviceId);
            return PwNativeApi.nCallNativeBoolean(
                    new ParamNativeCall(40003,
                            pbd));
        }

        public static boolean stopUnion(int devId) {
            // The stream set up by startUnion is released before the native union stops.
            PwModuleMedia.releaseStreamHandler(devId);
            return PwNativeApi.nStopUnion(devId);
        }
    }

    /**
     * Account operations: login, registration, password and verification codes, region switching,
     * push tokens and logout. Account names are normalized with PwSdkVerify and AppTypeUtils
     * before they reach native code.
     */
    public static class PwModuleUser {
        public static void accountLogin(@NonNull ParamLogin param, boolean autoSyncConfig, @NonNull PwSdkCb.PwLoginCb cb) {
            AppClient appClient = AppClient.getInstance();
            // Runs entirely on the calling thread, including its sleeps, and reports through cb.
            // Error mapping: 102 means the account does not exist, 104 a verify error, 114 a wrong
            // name tag, and 801, 802 or 300 a verify-code error; 103 and every other code mean
            // login failed.
            ResponseBase respBase = appClient.getAccountClient().accountLogin(param, autoSyncConfig);
            Logger3.info("PwLog [accountOperate]accountLogin - response: " + respBase);
            if (respBase == null) {
                Logger3.error("PwLog [accountOperate]accountLogin - FAIL, response is null");
                cb.onLoginFail();
                return;
            }
            if (!respBase.isSuc()) {
                long errCode = respBase.getError();
                Logger3.info("PwLog [accountOperate]accountLogin - errCode: " + errCode);
                if (errCode == 102) {
                    cb.onAccountNotExist();
                } else if (errCode == 104) {
                    cb.onAccountVerifyError();
                } else if (errCode == 103) {
                    cb.onLoginFail();
                } else if (errCode == 114) {
                    cb.onUserNameTagWrong();
                } else if (errCode == 801 || errCode == 802 || errCode == 300) {
                    cb.onVerifyCodeError();
                } else {
                    cb.onLoginFail();
                }
                return;
            }

            // A non-success login response with code 1 asks for two-factor authentication; any
            // other non-success code continues to the manager connection.
            PwAccountLoginRsp netRsp = appClient.getAccountClient().getAccountLoginResp();
            if (!netRsp.isCodeSuccess()) {
                if (netRsp.getCode() == 1) {
                    cb.on2faLoginNeedAuth();
                    return;
                }
            }

            // A third-party login with user id 0 is reported as success without connecting to the
            // manager.
            if (param.isUseThirdLoginApi()) {
                PwAccountLoginRsp rsp = appClient.getAccountClient().getAccountLoginResp();
                Logger3.info("PwLog [accountOperate]accountLogin - SUCCESS, netLogin: " + rsp);
                if (rsp.getUserId() == 0) {
                    Logger3.warn("PwLog [accountOperate]accountLogin - SUCCESS, but third not relate bind");
                    cb.onLoginSuc();
                    return;
                }
            }

            appClient.cancelConnectMgr("accountLogin success, ready to connect mgr.");

            boolean connectMgrOk = false;
            final int CONNECT_MGR_TRY_MAX = 4;
            // Up to four connect attempts with a 500 ms sleep after each failure, so a complete
            // failure sleeps 2 s on the calling thread.
            for (int i = 0; i < CONNECT_MGR_TRY_MAX; ++i) {
                connectMgrOk = appClient.getDeviceClient().connectMgr();
                if (connectMgrOk) {
                    // After connecting, the push token is registered, and a server-online dispatch
                    // (code 13) and a refresh (300, user id) are posted to the main thread. Config
                    // sync starts when requested, and the login state becomes 1 before onLoginSuc.
                    registerPushToken();
                    PwSdk.cbNative.onEvent(13);
                    PwSdk.cbNative.onEvent(503, 300, appClient.getUserId());
                    if (autoSyncConfig) {
                        //network config
                        appClient.checkUpdateLoadConfAsyncAfterLogin();
                    }

                    Logger3.info("PwLog [accountOperate]accountLogin ------ACCOUNT LOGIN--------SUCCESS--------SUCCESS--------SUCCESS-------");
                    appClient.getAccountClient().setLoginState(1);
                    cb.onLoginSuc();
                    break;
                } else {
                    ThreadExecUtil.sleep(500L);
                }
            }
            if (!connectMgrOk) {
                Logger3.error("PwLog [accountOperate]accountLogin - connectMgr fail.");
                cb.onLoginFail();
                return;
            }
        }

        public static int accountRegister(String countryCode, String account, String psw, String code) {
            Logger3.info("PwLog [accountOperate]accountRegister - countryCode: "
                    + countryCode + " account: " + account + " psw: *** verifyCode: " + code);
            boolean isEmailAccount = PwSdkVerify.PwVerifyUser.isEmailAccount(account);
            boolean isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(countryCode, account);
            // A phone account is first formatted with its country code, and every account gets the
            // platform prefix from AppTypeUtils.
            account = isPhoneAccount ? PwSdkVerify.PwVerifyUser.formatPhoneAccount(countryCode, account) : account;
            account = AppTypeUtils.toPlatformUsername(account);
            if (isEmailAccount || isPhoneAccount) {
                ParamRegister param = new ParamRegister(account, psw, code);
                int result = PwNativeApi.nCreateAccount(param);
                Logger3.info("PwLog [accountOperate]accountRegister - use api nCreateAccount, result: " + result + ", param: " + param);
                return result;
            } else {
                // Accounts that are neither email nor phone send the MD5 of the password and, as
                // code, the MD5 of that hash joined with the code. Email and phone accounts send
                // both as given.
                psw = Md5Util.md5String(psw);
                String verifyCode = Md5Util.md5String(psw + code);
                ParamRegister param = new ParamRegister(account, psw, verifyCode);
                int result = PwNativeApi.nCreateCustomAccount(param);
                Logger3.info("PwLog [accountOperate]accountRegister - use api nCreateCustomAccount, result: " + result + ", param: " + param);
                return result;
            }
        }

        public static int bindThirdAccount(@NonNull ParamBindThirdAccount param) {
            // The platform prefix is added when it is missing, and a non-zero result is retried
            // once.
            param.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());
            int ret = PwNativeApi.nBindThirdAccount(param);
            Logger3.info("PwLog [accountOperate]bindThirdAccount - nBindThirdAccount, result: " + ret);
            if (ret != 0) {
                ret = PwNativeApi.nBindThirdAccount(param);
                Logger3.info("PwLog [accountOperate]bindThirdAccount - nBindThirdAccount, retry result: " + ret);
            }
            return ret;
        }

        public static int deleteAccount(ParamRegister param) {
            if (param == null) {
                Logger3.info("PwLog [accountOperate]deleteAccount - param is null");
                return -1;
            }
            String countryCode = PwSdkManager.getInstance().getCountryCode();
            boolean isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(countryCode, param.getAccount());
            String formatAccount = isPhoneAccount ? PwSdkVerify.PwVerifyUser.formatStoredAccount(param.getAccount())
                    : param.getAccount();
            String userName = AppTypeUtils.toPlatformUsername(formatAccount);

            // The password is hashed twice: first MD5 of the password, then MD5 of user name +
            // that hash + verification code. Only the name and the final hash are sent.
            String psw = Md5Util.md5String(param.getPsw());
            String input = userName + psw + param.getVerifyCode();
            psw = Md5Util.md5String(input);
            ParamRegister newParam = new ParamRegister(userName, psw);
            int result = PwNativeApi.nDeleteAccount(newParam);
            Logger3.info("PwLog [accountOperate]deleteAccount - param: " + param +
                    " formatAccount: " + formatAccount + "\n apiParam: "
                    + newParam + "\n nDeleteAccount - result: " + result);
            return result;
        }

        public static int checkVerifyCode(ParamRegister param) {
            return PwNativeApi.nCheckVerifyCode(param);
        }

        public static int enableUserLogUpload(String userName, boolean upload) {
            return PwNativeApi.nEnableUserLogUpload(userName, upload);
        }

        @Deprecated
        public static String getAccountDeleteVerifyCode(String account, String pwd,
                                                        boolean formatAccount) {
            // The phone check runs only when formatAccount is set. The password is sent as its
            // MD5, and the payload of the response is returned as a String.
            boolean isPhoneAccount = formatAccount
                    ? PwSdkVerify.PwVerifyUser.isPhoneAccount(PwSdkManager.getInstance().getCountryCode(), account)
                    : false;
            account = isPhoneAccount
                    ? PwSdkVerify.PwVerifyUser.formatStoredAccount(account)
                    : account;
            String userName = AppTypeUtils.toPlatformUsername(account);
            Logger3.info("PwLog [accountOperate]getAccountDeleteVerifyCode - account: " + account
                    + " psw: *** isFormatAccount: " + formatAccount
                    + " phoneAccount: " + isPhoneAccount + " userName: " + userName);
            ParamFreeClientValidCheck param = new ParamFreeClientValidCheck();
            param.setUserName(userName);
            param.setPass(Md5Util.md5String(pwd));
            ResponseObject respObj = PwNativeApi.nNetVerifyAccount(param);
            Logger3.info("PwLog [accountOperate]getAccountDeleteVerifyCode - nNetVerifyAccount, response: " + respObj);
            return (String) respObj.getResponseObject0();
        }

        @Nullable
        public static PwModUserAppInfo getAppUserInfo(int userId) {
            return PwNativeApi.nGetAppUserInfo(userId);
        }

        public static byte[] getAppProfilePicture(int userId) {
            return PwNativeApi.nGetAppProfilePicture(userId);
        }

        /**
         * 语言代码转换为服务端语言编号，未知语言按英文(1)处理
         */
        private static int getLangNo(String language) {
            // Null or unlisted codes map to 1, the same as "en". Matching is exact, so "zh-CN" or
            // "EN" also fall back to 1.
            int langNo = 1;
            if (language != null) {
                switch (language) {
                    case "zh": langNo = 0; break;
                    case "en": langNo = 1; break;
                    case "ja": langNo = 2; break;
                    case "pt": langNo = 3; break;
                    case "ko": langNo = 4; break;
                    case "es": langNo = 5; break;
                    case "it": langNo = 6; break;
                    case "ru": langNo = 7; break;
                    case "de": langNo = 8; break;
                    case "fr": langNo = 9; break;
                    case "ar": langNo = 11; break;
                    case "pl": langNo = 12; break;
                    case "ms": langNo = 13; break;
                    case "th": langNo = 14; break;
                    case "vi": langNo = 15; break;
                    case "id": langNo = 16; break;
                    case "fil": langNo = 17; break;
                    case "ro": langNo = 18; break;
                    case "nl": langNo = 19; break;
                    case "sv": langNo = 20; break;
                    case "da": langNo = 21; break;
                    case "no": langNo = 22; break;
                    case "fi": langNo = 23; break;
                    case "el": langNo = 24; break;
                    case "hu": langNo = 25; break;
                    case "cs": langNo = 26; break;
                    case "hr": langNo = 27; break;
                    case "ca": langNo = 28; break;
                    case "sk": langNo = 29; break;
                    case "uk": langNo = 30; break;
                    case "he": langNo = 31; break;
                    case "tr": langNo = 32; break;
                    case "hi": langNo = 33; break;
                    case "bn": langNo = 34; break;
                    default: langNo = 1; break;
                }
            }
            Logger3.debugFormat("[PwSdk]getLangNo() language=%s, return langNo=%d", language, langNo);
            return langNo;
        }

        public static String getUserSessionId() {
            String sessionId = PwNativeApi.nGetUserSessionId();
            // The session id itself is never logged, only whether it is empty.
            Logger3.debug("PwLog[accountOperate]getAccountSessionId - sessionId: " + (TextUtils.isEmpty(sessionId) ? "empty" : "***"));
            return sessionId;
        }

        @Deprecated
        public static ResponseObject getUserRegisterTime() {
            return PwNativeApi.nGetUserRegisterTime();
        }

        public static long getUserRegisterTimeWithFirstCache() {
            // The cached value is used first. When it is 0 or less, the time is fetched from the
            // server, taken from the response's error field, and cached only when positive.
            long registerTime = PwMkvSdkHelper.getUserRegisterTime();
            Logger3.debug("PwLog getUserRegisterTimeWithFirstCache - mkv time: "+registerTime);
            if (registerTime <= 0) {
                ResponseObject responseObject = PwNativeApi.nGetUserRegisterTime();
                Logger3.debug("PwLog getUserRegisterTimeWithFirstCache - nGetUserRegisterTime responseObject: "+responseObject);
                if (responseObject != null && responseObject.isSuc()) {
                    registerTime = responseObject.getError();
                    if (registerTime > 0) {
                        PwMkvSdkHelper.setUserRegisterTime(registerTime);
                    }
                }
            }
            return registerTime;
        }

        public static String getPrefixAccount() {
            AppClient appClient = AppClient.getInstance();
            return appClient.getUserServerName();
        }

        public static Request getUserSubDeleteAccount(String formBody, String region) {
            // Region "sh" selects its own delete-account URL; any other value uses the default.
            String url = "sh".equals(region) ? BizWeb.Urls.DELETE_ACCOUNT_SH : BizWeb.Urls.DELETE_ACCOUNT;
            return PwHttpClient.getPostRequest(url, RequestBody.create(PwHttpClient.getFormMediaType(), formBody));
        }

        public static DdbStringResp getWebMessageTemplate(long templateId, String templateKey) {
            return PwNativeApi.nGetWebMessageTemplate(templateId, templateKey);
        }

        public static DdbStringResp getWebUserActivity(String userName) {
            // A null user name returns null without a native call.
            if (userName == null) {
                Logger3.debug("[PwLog]getWebUserActivity() fail, userName is null. userName = [" + userName + "]");
                return null;
            }
            DdbStringResp resp = PwNativeApi.nGetWebUserActivity(userName);
            Logger3.debug("[PwLog]getWebUserActivity() retrun=[" + resp + "], userName = [" + userName + "]");
            return resp;
        }

        public static int setWebUserActivity(String userName, String activity) {
            return PwNativeApi.nSetWebUserActivity(userName, activity);
        }

        public static boolean isRealAccountExist(String platformInput) {
            if (TextUtils.isEmpty(platformInput)) {
                LogUtil.info("[PwLog]isRealAccountExist fail, input is empty. input=["+platformInput+"].");
                return false;
            }

            // Up to two attempts; only a timeout is retried. The account exists when the final
            // response succeeded with a result code above 0.
            boolean isAccountExist = false;
            ResponseBase responseVerifyAccount = null;
            for (int i = 0; i < 2; i++) { // 最多尝试2次
                responseVerifyAccount = PwNativeApi.nVerifyAccount(platformInput);
                if (responseVerifyAccount == null) {
                    break;
                }
                if (responseVerifyAccount.isSuc()) {
                    break;
                }
                if (responseVerifyAccount.isTimeOutError()) {
                    continue;
                }
                break; // 非超时异常，不再尝试
            }

            int resCode = (responseVerifyAccount != null && responseVerifyAccount.isSuc()) ? responseVerifyAccount.getResCode() : -1;
            isAccountExist = resCode > 0;
            LogUtil.info("[PwLog]isRealAccountExist exist=["+isAccountExist+"], input=["+platformInput+"], response=["+responseVerifyAccount+"].");
            return isAccountExist;
        }

        public static boolean isAccountExist(String account) {
            // Phone numbers are put into stored form before the platform prefix is added.
            String username = PwSdkVerify.PwVerifyUser.isPhoneAccount(PwSdkManager.getInstance().getCountryCode(), account)
                    ? PwSdkVerify.PwVerifyUser.formatStoredAccount(account) : account;
            String platformInput = AppTypeUtils.toPlatformUsername(username);
            return isRealAccountExist(platformInput);
        }

        public static boolean isSameRegionServer(@NonNull String checkRegionKey) {
            AppClient appClient = AppClient.getInstance();
            // Compares the server code configured for the region with the one the SDK was
            // initialized with; two nulls count as equal.
            String serverCodeInput = appClient.getConfigServerCode(checkRegionKey);
            String serverCodeConnected = appClient.getInitSdkServerCode();
            Logger3.debug("PwLog[accountOperate]isSameRegionServer - regionCode: " + checkRegionKey + " serverCode: " + serverCodeInput + " serverCodeConnected: " + serverCodeConnected);
            return android.text.TextUtils.equals(serverCodeInput, serverCodeConnected);
        }

        public static void switchRegion(@NonNull String checkRegionKey, boolean isReLogin, @NonNull ICallbackP1<Boolean> callback) {
            switchRegion(checkRegionKey, "", isReLogin, callback);
        }

        public static void switchRegionWithoutLogin(@NonNull String checkRegionKey, String tag, @NonNull ICallbackP1<Boolean> resultcCallback) {
            switchRegion(checkRegionKey, tag, false, resultcCallback);
        }

        public static void reAccountLogin(@NonNull String checkRegionKey, @NonNull ICallbackP1<Boolean> callback) {
            // The logout result is ignored here, unlike switchRegion, which stops when logout
            // fails.
            logout();
            AppClient appClient = AppClient.getInstance();
            appClient.toPingWithConfServerIp(checkRegionKey, 0, new ICallbackP2<Boolean, PwSdkUseServerIpInfo>() {
                @Override
                public void onCallback(Boolean value1, PwSdkUseServerIpInfo value2) {

                    Logger3.debug("PwLog [accountOperate]reAccountLogin - toPingWithConfServerIp, aBoolean: " + value1);
                    if (!BooleanUtil.getBooleanOrFalse(value1) || value2 == null) {
                        Logger3.debug("PwLog [accountOperate]reAccountLogin - toPingWithConfServerIp FAILED");
                        callback.onCallback(false);
                        return;
                    }

                    value2.regionCode = checkRegionKey;
                    boolean isSuccess = appClient.toInitSdkWithSyncState(value2);
                    if (!isSuccess) {
                        Logger3.debug("PwLog [accountOperate]reAccountLogin - re netInit FAILED");
                        callback.onCallback(false);
                        return;
                    }

                    Logger3.debug("PwLog [accountOperate]reAccountLogin netInit SUCCESS, InitOk!!!");
                    PwModuleSystem.globalInitDynamoDBClient(appClient.getInitSdkServerCode());

                    // As in switchRegionByDevice, the callback ignores every login outcome, and
                    // the result is read from the login state and manager connection after
                    // accountLogin returns.
                    accountLogin(appClient.getAccountParamLogin().clone(), false, new PwSdkCb.PwLoginCb() {
                        @Override
                        public void onUserNameTagWrong() {
                        }

                        @Override
                        public void onUnSupportThirdLogin() {
                        }

                        @Override
                        public void onAccountNotExist() {
                        }

                        @Override
                        public void onAccountVerifyError() {
                        }

                        @Override
                        public void onLoginFail() {
                        }

                        @Override
                        public void onLoginSuc() {
                        }

                        @Override
                        public void onVerifyCodeError() {
                        }

                        @Override
                        public void on2faLoginNeedAuth() {
                        }
                    });


                    boolean isLoginStateOk = appClient.getAccountClient().isLoginStateOk();

                    boolean isConnectedMgr = appClient.getDeviceClient().isConnectedMgr();

                    Logger3.debug("PwLog [accountOperate]reAccountLogin - isLoginStateOk: " + isLoginStateOk + " isConnectedMgr: " + isConnectedMgr);

                    final boolean isResultAllOk = isLoginStateOk && isConnectedMgr;
                    callback.onCallback(isResultAllOk);
                }
            });
        }

        //--Account-----------------------------------------

        /**
         * 用空token注销自己的推送token
         */
        public static boolean unregisterPushToken() {
            // Registers an empty token for the current push type and user, which replaces the
            // stored token.
            PushManager pushManager = PushManager.getInstance();
            int pushType = pushManager.getPushType();
            ParamPushToken paramPushToken = new ParamPushToken(pushType, "");
            AppClient appClient = AppClient.getInstance();
            paramPushToken.setUserId(appClient.getUserId());
            paramPushToken.setUserServerName(appClient.getUserServerName());
            return PwNativeApi.nSetPushToken(paramPushToken);
        }

        /**
         * 用户登出
         */
        public static boolean logout() {
            AppClient appClient = AppClient.getInstance();
            // Teardown order: native logout and cleanup, SDK state 0, manager reconnect cancelled,
            // account and device clients logged out, DeviceManager cleared, and cloud order caches
            // expired. Only the cleanup result is returned.
            Logger3.debug("PwLog [accountOperate]logout - nLogout,  logoutResult: " + PwNativeApi.nLogout(appClient.getUserId()));

            boolean cleanupResult = PwNativeApi.nNetCleanUp();
            Logger3.debug("PwLog [accountOperate]logout - nNetCleanUp,  cleanupResult: " + cleanupResult);

            appClient.updateSdkState(0);
            final String reason = "pwSdk logout api";
            appClient.cancelConnectMgr(reason);
            appClient.getAccountClient().logout();
            appClient.getDeviceClient().setMgr4gOffline();
            appClient.getDeviceClient().logout();
            DeviceManager.userLogout();
            PwSdkManager.getInstance().setAllCloudOrderCacheExpired();
            return cleanupResult;
        }

        public static int isVerifyCode(String account, String regcode, String pwd) {
            String platformInput = AppTypeUtils.toPlatformUsername(account);
            // The account gets the platform prefix before the code check.
            return checkVerifyCode(new ParamRegister(platformInput, regcode, pwd));
        }

        /**
         * 获取验证码
         */
        public static String getVerifyCode(String userName, String email) {
            // Delegates with notice way -1, so email or SMS is chosen from the account form.
            return getVerifyCode(userName, email, -1);
        }

        /**
         * 修改密码
         */
        public static int modifyPsw(ParamRegister param) {
            return PwNativeApi.nModifyPsw(param, false);
        }

        /**
         * 重设用户登录密码
         */
        public static int resetPsw(ParamRegister param) {
            return PwNativeApi.nResetPsw(param);
        }


        public static PwUserInfo queryOtherUserInfo(@Nullable String accountPlatform) {
            if (TextUtils.isEmpty(accountPlatform)) {
                LogUtil.info("[PwLog]queryOtherUserInfo error, input is empty.");
                return null;
            }

            ResponseObject respose = null;
            // Up to two attempts; a null response or a timeout is retried, and anything else ends
            // the loop.
            for (int i = 0; i < 2; i++) { // 最多尝试2次
                respose = PwNativeApi.nQueryOtherUserInfo(accountPlatform);
                if (respose == null) {
                    continue;
                }
                if (respose.isTimeOutError()) {
                    continue;
                }

                break;
            }

            if (!ResponseBase.isResponseSuccess(respose)) {
                LogUtil.warn("[PwLog]queryOtherUserInfo fail, input=["+accountPlatform+"], respose=["+respose+"].");
                return null;
            }

            PwUserInfo userInfo = ResponseObject.getSuccessData(respose, PwUserInfo.class);
            // A successful response still returns null when its user info is missing or reports
            // itself unavailable.
            if (userInfo == null || !userInfo.isAvailable()) {
                LogUtil.warn("[PwLog]queryOtherUserInfo invalid, input=["+accountPlatform+"], resp=["+userInfo+"].");
                return null;
            }
            LogUtil.info("[PwLog]queryOtherUserInfo suc, input=["+accountPlatform+"], resp=["+userInfo+"].");
            return userInfo;
        }

        public static int setUserNickName(int userId, String userName) {
            return PwNativeApi.nSetUserNickName(userId, userName);
        }

        public static int setProfilePicture(int imageType, byte[] imageData, int length) {
            return PwNativeApi.nSetProfilePicture(imageType, imageData, length);
        }

        public static int setPlayGroup(int playGroupType, String groupName) {
            return PwNativeApi.nSetPlayGroup(playGroupType, groupName);
        }

        @NonNull
        public static PwUserBindThirdAccountList queryUserBindThirdAccount(@NonNull String accountInput) {
            String platformInput = AppTypeUtils.toPlatformUsername(accountInput);
            ResponseObject resp = PwNativeApi.nQueryUserBindThirdAccount(platformInput);
            Logger3.debug("PwLog[accountOperate]queryUserBindThirdAccount - responseObject: " + resp);

            PwUserBindThirdAccountList pwUserBindThirdAccountList;
            // A failed query returns a new list marked failed instead of null.
            if (resp != null && resp.isSuc()) {
                pwUserBindThirdAccountList = (PwUserBindThirdAccountList) resp.getResponseObject0();
            } else {
                pwUserBindThirdAccountList = new PwUserBindThirdAccountList();
                pwUserBindThirdAccountList.setFailed();
            }

            Logger3.debug("PwLog[accountOperate]queryUserBindThirdAccount - useBindThirdAccountList: " + pwUserBindThirdAccountList);
            return pwUserBindThirdAccountList;
        }

        @Deprecated
        public static ResponseObject unregisterThirdAccount(@NonNull ParamUnbindThirdAccount param) {
            param.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());
            return PwNativeApi.nUnregisterThirdAccount(param);
        }

        public static int unbindThirdAccount(@NonNull ParamUnbindThirdAccount param) {
            param.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());
            return PwNativeApi.nUnbindThirdAccount(param);
        }


        public static boolean setPushToken(int pushClientType, String token) {
            PushManager pushManager = PushManager.getInstance();
            // Stores the new token in PushManager and then registers whatever token PushManager
            // holds.
            pushManager.updatePushToken(pushClientType, token);
            return registerPushToken();
        }

        private static boolean registerPushToken() {
            PushManager pushManager = PushManager.getInstance();
            int pushType = pushManager.getPushType();
            String token = pushManager.getPushToken();
            // An empty token returns false; the token itself is never logged.
            if (TextUtils.isEmpty(token)) {
                LogUtil.info("PwLog:registerPushToken fail. token is empty.");
                return false;
            }

            LogUtil.debug("PwLog:registerPushToken " + pushType + " : " + "***");
            ParamPushToken param = new ParamPushToken(pushType, token);
            AppClient appClient = AppClient.getInstance();
            param.setUserId(appClient.getUserId());
            param.setUserServerName(appClient.getUserServerName());
            return PwNativeApi.nSetPushToken(param);
        }

        /**
         * 获取LogUpload当前用户配置
         */
        public static boolean getUserLogConfig(String accountPlatform) {
            // Empty input returns false without a native call.
            if (ObjectUtil.isEmpty(accountPlatform)) {
                return false;
            }
            return PwNativeApi.nGetUserLogConfig(accountPlatform).isLogUploadEnabled();
        }

        /**
         * 上传反馈日志到云
         */
        public static boolean uploadFeedBackLog2Cloud(String userName, String logText) {
            return PwNativeApi.nUploadFeedBackLog2Cloud(userName, logText);
        }

        public static boolean netSwitch4GMgr(int opt) {
            return PwNativeApi.nNetSwitch4GMgr(opt);
        }

        public static String netGet4GMgrIp() {
            return PwNativeApi.nGet4GMgrIp();
        }

        public static boolean netPictureServerParamInit(String initSdkServerCode, String userName, String userPsw, int port) {
            // An empty server code, user name or password returns false; the response must not be
            // null.
            if (TextUtils.isEmpty(initSdkServerCode) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPsw)) {
                return false;
            }
            ResponseBase response = PwNativeApi.nNetPictureServerParamInit(initSdkServerCode, userName, userPsw, port);
            return response.isSuc();
        }

        public static boolean netBaseConnect(int connectMode, int sessionId, int cmdId, int cmdParam) {
            ParamNetConnect paramNetConnect = new ParamNetConnect("net_base_connect", connectMode, sessionId, cmdId, cmdParam);
            boolean bool = PwNativeApi.nNetBaseConnect(paramNetConnect);
            Logger3.debug("[DeviceClient][accountOperate]netBaseConnect - result = " + bool + " netConnect: " + paramNetConnect);
            if (!bool) {
                // On failure the native last error is read. Errors 1200, 1202, 1203 and 1206 post
                // the re-login event (code 307) with that error as data, then sleep 1 s on the
                // calling thread.
                long lastError = PwNativeApi.nGetLastError();
                Logger3.error("[DeviceClient][accountOperate]netBaseConnect - false, err= " + lastError);
                if (lastError == 1203L ||
                        lastError == 1206L ||
                        lastError == 1200L ||
                        lastError == 1202L) {
                    Logger3.error("[DeviceClient][accountOperate]netBaseConnect - error, XMN_EVN_NEED_RELOGIN");
                    // 307: 需要重新登录事件
                    cbNative.onEvent(307, (int) lastError);
                    ThreadExecUtil.sleep(1000L);
                }
            }
            return bool;
        }

        public static boolean noNetConnect(int connectMode, int sessionId, int cmdId, int cmdParam) {
            // Same connect call under the "LOCAL_CONN" tag, without the re-login handling.
            ParamNetConnect paramNetConnect = new ParamNetConnect("LOCAL_CONN", connectMode, sessionId, cmdId, cmdParam);
            boolean bool = PwNativeApi.nNetBaseConnect(paramNetConnect);
            Logger3.debug("[DeviceClient][accountOperate]noNetConnect - result = " + bool + " connect: " + paramNetConnect);
            return bool;
        }

        /**
         * 获取验证码
         *
         * @param countryCode 如果账号是手机,传国家code
         * @param account     用户账号
         * @param notice_way  通知方式, 1 短信, 2 邮件. -1表示自动识别
         * @return null表示账号名称非法; 邮箱/手机账号发送成功返回"ok", 否则返回错误码; 其他账号返回自定义验证码接口的结果
         */
        public static String getVerifyCode( String countryCode, String account, int notice_way) {
            Logger3.info("PwLog [accountOperate]getVerifyCode - countryCode: " + countryCode + " account: " + account + " notice_way: " + notice_way);
            // An empty account or one longer than 56 characters returns null before any native
            // call; the account is then lower-cased.
            if (TextUtils.isEmpty(account) || account.length() > 56) {
                Logger3.warnFormat("[accountOperate]getVerifyCode(acc=%s) account invalid.", account);
                return null;
            }
            String acc = account.toLowerCase(Locale.ROOT);
            boolean emailAccount = PwVerifyUser.isEmailAccount(acc);
            boolean phoneAccount = PwVerifyUser.isPhoneAccount(countryCode, acc);

            // Notice way -1 picks 2 for email accounts and 1 for everything else; any other value
            // is used as given.
            int noticeWay = (notice_way == -1 ? (emailAccount ? 2 : 1) : notice_way);
            if (phoneAccount) {
                acc = PwVerifyUser.formatPhoneAccount(countryCode, acc);
            }
            String userName = AppTypeUtils.toPlatformUsername(acc);
            Logger3.info("PwLog [accountOperate]getVerifyCode"
                    + " - emailAccount: " + emailAccount
                    + " phoneAccount: " + phoneAccount
                    + " noticeWay: " + noticeWay
                    + "\n account: " + acc
                    + " userName: " + userName);

            ParamInit paramInit = AppClient.getInstance().getParamInitInfo();
            int langNo = getLangNo(paramInit.getLanguage());

            if (emailAccount || phoneAccount) {
                long result = PwNativeApi.nSendNotification(userName, langNo, paramInit.getAppCode(), 1, noticeWay);
                Logger3.info("PwLog [accountOperate]getVerifyCode"
                        + " - nSendNotification userName: " + userName
                        + " langNo: " + langNo
                        + " getAppCode: " + paramInit.getAppCode()
                        + " noticeType: 1"
                        + " result: " + result);
                // Email and phone accounts get "ok" on native 0, or the error code as text.
                return (result == 0) ? "ok" : String.valueOf(result);
            } else {
                String result = PwNativeApi.nGetCustomVerifyCode(userName, langNo, paramInit.getAppCode());
                // the returned verification code is not written to the log
                Logger3.info("PwLog [accountOperate]getVerifyCode"
                        + " - nSendNotification userName: " + userName
                        + " langNo: " + langNo
                        + " getAppCode: " + paramInit.getAppCode()
                        + " result: " + (TextUtils.isEmpty(result) ? result : "***"));
                return result;
            }
        }



        /**
         * 修改密码
         */
        public static int modifyPsw(String oldPsw, String newPwd, String emailOrPhoneCode, boolean deletePrivate) {
            // The argument named oldPsw is used as the account: it is checked as a phone number,
            // formatted and given the platform prefix.
            boolean isPhoneAccount = PwVerifyUser.isPhoneAccount(PwSdkManager.getInstance().getCountryCode(), oldPsw);
            String userName = isPhoneAccount ? PwVerifyUser.formatStoredAccount(oldPsw) : oldPsw;
            userName = AppTypeUtils.toPlatformUsername(userName);

            ParamRegister modifyPswParam = ParamRegister.createModifyPswParam(userName, newPwd, emailOrPhoneCode);
            int result = PwNativeApi.nModifyPsw(modifyPswParam, deletePrivate);
            Logger3.info("PwLog [accountOperate]modifyPsw"
                    + " - createModifyPswParam, result: " + result
                    + " isPhoneAccount: " + isPhoneAccount
                    + " ParamRegister: " + modifyPswParam);
            return result;
        }

        public static int resetPsw(String oldPsw, String newPwd, String emailOrPhoneCode) {
            boolean isPhoneAccount = PwVerifyUser.isPhoneAccount(PwSdkManager.getInstance().getCountryCode(), oldPsw);
            // Same account handling as modifyPsw, with a plain ParamRegister of name, new password
            // and code.
            String userName = isPhoneAccount ? PwVerifyUser.formatStoredAccount(oldPsw) : oldPsw;
            userName = AppTypeUtils.toPlatformUsername(userName);
            ParamRegister param = new ParamRegister(userName,  newPwd,  emailOrPhoneCode);
            return PwNativeApi.nResetPsw(param);
        }

        /**
         * 显式区域切换接口.
         * <p>
         * 先登出, 重新初始化sdk后, 按需重新登录.
         *
         * @param regionCode    区域代码
         * @param customLoginIp 定制server地址, 仅用于日志
         * @param isReLogin     是否需要重新登录
         * @param callback      结果回调函数
         */
        public static void switchRegion(@NonNull String regionCode, String customLoginIp, final boolean isReLogin, @NonNull final ICallbackP1<Boolean> callback) {
            Logger3.info("PwLog[accountOperate]switchRegion"
                    + " - regionCode: " + regionCode
                    + " customLoginIp: " + customLoginIp
                    + " isReLogin: " + isReLogin);
            final AppClient appClient = AppClient.getInstance();
            // Requires a working SDK state and a successful logout, otherwise false at once.
            // Without isReLogin, success is reported right after re-init.
            if (!appClient.isSdkStateOk()) {
                Logger3.warn("PwLog[accountOperate]switchRegion - sdk state is not ok");
                callback.onCallback(false);
                return;
            }
            if (!logout()) {
                Logger3.warn("PwLog[accountOperate]switchRegion - PwModuleUser.logout error");
                callback.onCallback(false);
                return;
            }
            appClient.toPingWithConfServerIp(regionCode, 0, new ICallbackP2<Boolean, PwSdkUseServerIpInfo>() {
                @Override
                public void onCallback(Boolean aBoolean, PwSdkUseServerIpInfo pwSdkUseServerIpInfo) {
                    Logger3.info("PwLog [accountOperate]switchRegion - toPingWithConfServerIp, aBoolean: " + aBoolean);
                    if (CollectUtil.getBooleanOrFalse(aBoolean) && pwSdkUseServerIpInfo != null) {
                        pwSdkUseServerIpInfo.regionCode = regionCode;
                        if (appClient.toInitSdkWithSyncState(pwSdkUseServerIpInfo)) {
                            Logger3.info("PwLog [accountOperate]switchRegion - re netInit SUCCESS, InitOk!!!");
                            PwModuleSystem.globalInitDynamoDBClient(appClient.getInitSdkServerCode());
                            if (!isReLogin) {
                                Logger3.info("PwLog [accountOperate]switchRegion - without noReLogin success");
                                callback.onCallback(true);
                                return;
                            }
                            // The login callback ignores every outcome; the result comes from the
                            // state read just after this synchronous call.
                            PwModuleUser.accountLogin(appClient.getAccountParamLogin().clone(), false, new PwSdkCb.PwLoginCb() {
                                @Override
                                public void onUserNameTagWrong() {

                                }

                                @Override
                                public void onAccountNotExist() {

                                }

                                @Override
                                public void onAccountVerifyError() {

                                }

                                @Override
                                public void onVerifyCodeError() {

                                }

                                @Override
                                public void onLoginSuc() {

                                }

                                @Override
                                public void onLoginFail() {

                                }

                                @Override
                                public void onUnSupportThirdLogin() {

                                }

                                @Override
                                public void on2faLoginNeedAuth() {

                                }
                            });
                            boolean isLoginStateOk = appClient.getAccountClient().isLoginStateOk();
                            boolean isConnectedMgr = appClient.getDeviceClient().isConnectedMgr();
                            Logger3.info("PwLog [accountOperate]switchRegion - isLoginStateOk: " + isLoginStateOk + " isConnectedMgr: " + isConnectedMgr);
                            callback.onCallback(isLoginStateOk && isConnectedMgr);
                        } else {
                            Logger3.warn("PwLog [accountOperate]switchRegion - re netInit FAILED");
                            callback.onCallback(false);
                        }
                    } else {
                        Logger3.info("PwLog [accountOperate]switchRegion - toPingWithConfServerIp FAILED");
                        callback.onCallback(false);
                    }
                }
            });
        }
    }

    /**
     * SDK lifecycle and system utilities: initialization, local mode, logging, server time,
     * DynamoDB client setup and version comparison.
     */
    public static class PwModuleSystem {
        /**
         * Local-mode flag shared across threads; formatTfCard reads it to choose user id 0.
         */
        private static final AtomicBoolean sLocalMode = new AtomicBoolean();

        public static void init(@NonNull Context context, @NonNull String appKey, int appCode,
                                @NonNull String regionCode, @NonNull String accessId,
                                @NonNull String accessKey, int useSsl,
                                @NonNull String serverCode, int peerType,
                                @NonNull PwSdkCb.PwNetSdkInitCb initCb) {
            // Uses 5 as the adm application id.
            init(context, appKey, appCode, 5,
                    regionCode, accessId, accessKey,
                    useSsl, serverCode, peerType, initCb);
        }

        public static void init(@NonNull Context context, @NonNull String appKey, int appCode, int admApplicationId,
                                @NonNull String regionCode, @NonNull String accessId,
                                @NonNull String accessKey, int useSsl,
                                int peerType, @NonNull PwSdkCb.PwNetSdkInitCb initCb) {
            // Uses an empty server code.
            init(context, appKey, appCode, admApplicationId,
                    regionCode, accessId, accessKey,
                    useSsl, "", peerType, initCb);
        }

        public static void init(@NonNull Context context, @NonNull String appKey, int appCode, int admApplicationId,
                                @NonNull String regionCode, @NonNull String accessId,
                                @NonNull String accessKey, int useSsl, @NonNull String serverCode,
                                int peerType, @NonNull final PwSdkCb.PwNetSdkInitCb initCb) {
            Logger3.info("PwLog [initSdk]init - SDK START");
            BizTime.init(getAppContext());
            if (PwMetaConfig.initAppTypeMeta(getAppContext())) {
                Logger3.info("PwLog [initSdk]init meta config suc");
            } else {
                Logger3.info("PwLog [initSdk]init meta config error");
            }

            // cbNative is registered before cleanup and callback registration, so the native layer
            // already has it when the network SDK starts.
            PwNativeApi.nXmSysSetCallback(cbNative);
            boolean cleanUpResult = PwNativeApi.nNetCleanUp();
            Logger3.info("PwLog [initSdk]init - nNetCleanUp, cleanUpResult: " + cleanUpResult);

            int registerNetSdkCallbackResult = PwNativeApi.nRegisterNetSdkCallback();
            Logger3.info("PwLog [initSdk]init - nRegisterNetSdkCallback, result: " + registerNetSdkCallbackResult);

            final AppClient appClient = AppClient.getInstance();
            appClient.initSdkParam(appKey, appCode, regionCode, serverCode, accessId, accessKey, useSsl, admApplicationId,  peerType);

            // The ping runs with its callback. On success the DynamoDB client is set up, and then
            // the global config gets the green-screen file paths ([0] original, [1] YUV) before
            // onInitSuccess.
            appClient.toPingWithConfServerIp(regionCode, 0, new ICallbackP2<Boolean, PwSdkUseServerIpInfo>() {
                @Override
                public void onCallback(Boolean aBoolean, PwSdkUseServerIpInfo confServerIpInfo) {
                    Logger3.info("PwLog [initSdk][accountOperate]init - toPingWithConfServerIp, aBoolean: " + aBoolean);
                    if (CollectUtil.getBooleanOrFalse(aBoolean) && confServerIpInfo != null) {
                        confServerIpInfo.regionCode = regionCode;
                        if (appClient.toInitSdkWithSyncState(confServerIpInfo)) {
                            Logger3.info("PwLog [initSdk][accountOperate]init - netInit SUCCESS, InitOk!!!");
                            PwModuleSystem.globalInitDynamoDBClient(appClient.getInitSdkServerCode());
                            ParamGlobalConfig paramGlobalConfig = new ParamGlobalConfig();
                            String[] greenFiles = FilePathUtil.getGreenScreenFiles(context);
                            paramGlobalConfig.setFilePathGreenOri(greenFiles[0]);
                            paramGlobalConfig.setFilePathGreenYuv(greenFiles[1]);
                            PwNativeApi.nSetGlobalConfig(paramGlobalConfig);

                            initCb.onInitSuccess();
                        } else {
                            Logger3.info("PwLog [initSdk][accountOperate]init - netInit FAILED");
                            initCb.onInitFail("init sdk - netInit FAILED");
                        }
                    } else {
                        Logger3.info("PwLog [initSdk][accountOperate]init - toPingWithConfServerIp FAILED");
                        initCb.onInitFail("init sdk - toPingWithConfServerIp FAILED");
                    }
                }
            });
        }

        public static boolean isNetSdkOk(String countryCode) {
            // SDK state 1 is required. A region that differs from the initialized one, compared
            // ignoring case, resets the state to 0 and returns false.
            if (AppClient.getInstance().getSdkState() != 1) {
                return false;
            }
            String sdkRegionCode = AppClient.getInstance().getInitSdkRegionCode();
            if (!CollectUtil.equalsIgnoreCaseNonNull(countryCode, sdkRegionCode)) {
                Logger3.warn("PwLog [initSdk][accountOperate]isNetSdkOk - countryCode: " + countryCode + ", sdkRegionCode=" + sdkRegionCode + ", sdkServerCode=" + AppClient.getInstance().getInitSdkServerCode());
                setUnInitStatus();
                return false;
            }
            return true;
        }

        public static void setUnInitStatus() {
            AppClient.getInstance().updateSdkState(0);
        }

        public static void enterLocalMode() {
            LogUtil.info("PwLog:enterLocalMode() called");
            // The flag is set first, then the account and user id switch to the local user.
            sLocalMode.set(true);

            AppClient appClient = AppClient.getInstance();
            appClient.getAccountClient().getParamLogin().setAccount(AccountClient.getLocalUserName());
            appClient.setUserId(AccountClient.getLocalUserId());
        }

        public static void exitLocalMode() {
            LogUtil.info("PwLog:exitLocalMode() called");
            // The user id is cleared before the flag drops.
            AppClient.getInstance().setUserId(0);
            sLocalMode.set(false);
        }

        public static boolean isLocalMode() {
            return sLocalMode.get();
        }

        public static void showSdkLog(boolean enable) {
            showSdkLog(enable, null);
        }

        public static void showSdkLog(boolean enable, ICbLogger iCbLogger) {
            ParamLogSetup paramLogSetup = new ParamLogSetup();
            paramLogSetup.setDEnable(enable);
            showSdkLog(paramLogSetup, iCbLogger);
        }

        public static void showSdkLog(ParamLogSetup paramLogSetup, ICbLogger iCbLogger) {
            // A null logger selects the native default logger; the log config is applied either
            // way.
            if (iCbLogger == null) {
                PwNativeApi.nXmEnableDefaultLogger();
            } else {
                PwNativeApi.nXmSetLogger(iCbLogger);
            }
            PwNativeApi.nXmSetLogConfig(paramLogSetup);
        }

        public static long getNetSdkLastError() {
            return PwNativeApi.nGetLastError();
        }

        public static ResponseObject getUtcTime() {
            return PwNativeApi.nGetUtcTime();
        }

        public static long getLongUtcTime() {
            // One retry on failure. 0 is returned when the payload is missing, and the response
            // must not be null.
            ResponseObject responseObject = getUtcTime();
            if (!responseObject.isSuc()) {
                responseObject = getUtcTime();
            }
            KeepLiveNetUtcTime keepLiveNetUtcTime = (KeepLiveNetUtcTime) responseObject.getResponseObject0();
            if (keepLiveNetUtcTime != null) {
                return keepLiveNetUtcTime.getNetUtcTime();
            }
            return 0;
        }

        public static long getCurrentTimeSecond() {
            ResponseObject responseObject = getUtcTime();
            // Falls back to the phone clock, in seconds, when the response fails or has no
            // payload.
            if (responseObject.isSuc()) {
                KeepLiveNetUtcTime keepLiveNetUtcTime = (KeepLiveNetUtcTime) responseObject.getResponseObject0();
                if (keepLiveNetUtcTime != null) {
                    return keepLiveNetUtcTime.getNetUtcTime();
                }
                return System.currentTimeMillis() / 1000;
            }
            return System.currentTimeMillis() / 1000;
        }

        public static int setDDBUtcTime(long timestamp) {
            return PwNativeApi.nSetDynamoDBClientUTCTime(timestamp);
        }

        public static int setUserEnvInfo(String type, int memorySize, String cpuInfo) {
            return PwNativeApi.nSetUserEnvInfo(type, memorySize, cpuInfo);
        }

        public static void jniCrashTest() {
            PwNativeApi.nXmJniCrash();
        }

        public static boolean netInit(String serverIp, int port) {
            // The peer type comes from the stored init parameters.
            int peerType = AppClient.getInstance().getParamInitInfo().getPeerType();
            return PwNativeApi.nNetInit(new ParamNetInit(serverIp, port, peerType));
        }


        public static boolean noNetInit(String appKey, int netInitMaxNum) {
            if (PwMetaConfig.initAppTypeMeta(getAppContext())) {
                LogUtil.info("INIT meta config suc");
            } else {
                LogUtil.info("INIT meta config error");
            }

            // Registers cbNative and the net SDK callback before netInit. appKey and netInitMaxNum
            // are passed to netInit as its server IP and port.
            PwNativeApi.nXmSysSetCallback(cbNative);
            cbNative.onEvent(100);

            //注册NetSdk的call_back
            int registerNetSdkCallbackResult = PwNativeApi.nRegisterNetSdkCallback();
            LogUtil.info("init no net init registerCallback=" + registerNetSdkCallbackResult);

            boolean init_result = netInit(appKey, netInitMaxNum);
            LogUtil.info("init no net netInit=" + init_result);

            return init_result;
        }

        public static boolean netCleanUp() {
            return PwNativeApi.nNetCleanUp();
        }

        public static void release() {
            PwNativeApi.nRelease();
        }

        public static boolean ping(String ip, int port, boolean use_thread) {
            return PwNativeApi.nPing(ip, port, use_thread);
        }

        public static DdbStringResp getAppCommonConf(String confType) {

            // Timed with elapsedRealtime. A successful result is cached in MMKV as JSON under the
            // login server code and config type.
            long start = SystemClock.elapsedRealtime();
            Logger3.info("[PwLog]getAppCommonConf() begin, confType = [" + confType + "]");
            DdbStringResp result = PwNativeApi.nGetAppCommonConf(confType);
            long end = SystemClock.elapsedRealtime();
            Logger3.info("[PwLog]getAppCommonConf() end, confType = [" + confType + "], resp=[" + result + "], speed time=["
                    + (end - start) + "ms].");
            if (result != null && result.getResultCode() == 0) {
                AppClient client = AppClient.getInstance();
                String serverCode = client.getLoginServerCode();
                final String encodeString = GsonUtils.toJson(result);
                PwMkvSdkHelper.setAppCommonConf(serverCode, confType, encodeString);
            }
            return result;
        }

        public static String getAppCommonConfStr(String confType) {
            DdbStringResp result = getAppCommonConf(confType);
            // Returns the string from getAppCommonConf's result, which is also cached on success.
            return DdbStringResp.getResultString(result);
        }

        public static byte[] aesDecrypt(byte[] key, int keyLength, String iv) {
            return PwNativeApi.nAesDecrypt(key, keyLength, iv);
        }

        public static void globalInitDynamoDBClient(String serverCode) {
            // Server code "sh", compared ignoring case, requests the config with false; any other
            // code requests it with true.
            boolean isProductionSo = !TextUtil.isEqualIgnoreCase(serverCode, "sh");
            PwSysDynamoDBConfig pwsysDynamoDBConfig = PwNativeApi.nGetPwSysDynamoDBConfig(isProductionSo);
            String encodeKey = pwsysDynamoDBConfig.getSoKey();
            String encodeId = pwsysDynamoDBConfig.getAccessKeyId();
            String encodeSecret = pwsysDynamoDBConfig.getSecretAccessKey();
            // Only the first six characters of each encoded value are logged. The so key needs
            // more than six characters, the other two at least six.
            StringBuffer soInfos = new StringBuffer();
            soInfos.append("so:");
            if (encodeKey != null && encodeKey.length() > 6) {
                soInfos.append(encodeKey.substring(0, 6));
            }
            soInfos.append(",");

            soInfos.append("acc=");
            if (encodeId != null && encodeId.length() >= 6) {
                soInfos.append(encodeId.substring(0, 6));
            }
            soInfos.append(",");

            soInfos.append("sec=");
            if (encodeSecret != null && encodeSecret.length() >= 6) {
                soInfos.append(encodeSecret.substring(0, 6));
            }
            LogUtil.info("globalInitDynamoDBClient:" + soInfos);
            // The AES key is derived with md5Iterate from a fixed prefix joined with the so key,
            // and it decrypts the access key id and secret. If either decrypts to blank, the
            // method returns without setting up the client.
            String key = "DDB_KEY_SALT_PLACEHOLDER" + encodeKey;
            key = CryptoUtil.md5Iterate(key);
            String accessKeyId = CryptoUtil.aesDecrypt(encodeId, key);
            String secretAccessKey = CryptoUtil.aesDecrypt(encodeSecret, key);
            if (TextUtil.isBlank(accessKeyId) || TextUtil.isBlank(secretAccessKey)) {
                return;
            }
            LogUtil.info("globalInitDynamoDBClient:serverCode=" + serverCode);
            // The DynamoDB region is mapped from the server code and handed over with the
            // decrypted credentials.
            String ddbRegion = PwMapServerCode2DDBRegion.getDDBRegionByServerCode(serverCode);
            LogUtil.info("globalInitDynamoDBClient:ddbRegion=" + ddbRegion);
            PwNativeApi.nGlobalInitDynamoDBClient(accessKeyId, secretAccessKey, ddbRegion);
            LogUtil.info("globalInitDynamoDBClient:End");
        }

        public static boolean appUpgrade(int appCode, final String version) {
            String appVersion = PwNativeApi.nGetAppVersion(appCode);
            // Compares the server's version for appCode with the given local version, segment by
            // segment split on dots. A blank server version returns false.
            if (TextUtil.isBlank(appVersion)) {
                return false;
            }
            String[] serverVersion = appVersion.split("\\.");
            String[] localVersion = version.split("\\.");
            int server_l = serverVersion.length;
            int local_l = localVersion.length;

            int min_len = Math.min(server_l, local_l);

            for (int i = 0; i < min_len; i++) {
                String server = serverVersion[i];
                String local = localVersion[i];

                try {
                    // Numeric segments compare as numbers, so "1.2.10" beats "1.2.9". The first
                    // unequal segment decides.
                    int server_num = Integer.parseInt(server);
                    int local_num = Integer.parseInt(local);
                    if (server_num > local_num) {
                        return true;
                    } else if (server_num < local_num) {
                        return false;
                    }
                } catch (Exception e) {
                    // A segment that is not a number falls back to character comparison, so "2b"
                    // beats "2a".
                    int compareTo = compareTo(server, local);
                    if (compareTo > 0) {
                        return true;
                    } else if (compareTo < 0) {
                        return false;
                    }
                }
            }

            // When all shared segments are equal, the server version is newer only if it has more
            // segments: "1.2.0" against "1.2" gives true, and "1.2" against "1.2" gives false.
            return server_l > local_l;
        }

        public static int compareTo(String server, String local) {
            // Compares character codes position by position like String.compareTo: "10a" against
            // "10b" gives -1, and when one is a prefix the length difference decides, so "abc"
            // against "ab" gives 1.
            int ll = server.length();
            int lv = local.length();
            int k = 0;
            int lim = Math.min(ll, lv);
            char[] value_1 = server.toCharArray();
            char[] value_2 = local.toCharArray();

            while (k < lim) {
                char c1 = value_1[k];
                char c2 = value_2[k];
                if (c1 != c2) {
                    return c1 - c2;
                }
                k++;
            }
            return ll - lv;
        }
    }

    /**
     * Adds and removes subscribers on pwSdkCb's lists. The upgrade, AI colorize, overexpose,
     * linkage detect and surface methods ignore null, lock on the list and skip duplicates. The
     * others add directly, so the same object registered twice gets every event twice.
     */
    public static class PwModuleSubscriber {
        public static void register4gMgrSubscriber(PwSdkCb.Pw4GMgrSubscriber subscriber) {
            pwSdkCb.cbPw4GMgrSubscribers.add(subscriber);
        }

        public static void registerDeviceAlarmSubscriber(PwSdkCb.PwDeviceAlarmSubscriber subscriber) {
            pwSdkCb.cbPwDeviceAlarmSubscriber.add(subscriber);
        }

        public static void registerDeviceConnectSubscriber(PwSdkCb.PwDeviceConnectSubscriber subscriber) {
            pwSdkCb.cbPwDeviceConnectSubscriber.add(subscriber);
        }

        public static void registerDeviceHowlingSubscriber(PwSdkCb.PwDeviceHowlingSubscriber subscriber) {
            pwSdkCb.cbPwDeviceHowlingSubscriber.add(subscriber);
        }

        public static void registerDeviceLowBatterySubscriber(PwSdkCb.PwDeviceLowBatterySubscriber subscriber) {
            pwSdkCb.cbPwDeviceLowBatterySubscriber.add(subscriber);
        }

        public static void registerDeviceRefreshSubscriber(PwSdkCb.PwDeviceRefreshSubscriber subscriber) {
            pwSdkCb.cbPwDeviceRefreshSubscriber.add(subscriber);
        }

        public static void registerDeviceUpgradeSubscriber(PwSdkCb.PwDeviceUpgradeSubscriber subscriber) {
            // Null is ignored, and a subscriber already present is not added again. The list
            // itself is the lock, shared with unregisterDeviceUpgradeSubscriber.
            if (subscriber == null) return;
            synchronized (pwSdkCb.cbPwDeviceUpgradeSubscriber) {
                if (!pwSdkCb.cbPwDeviceUpgradeSubscriber.contains(subscriber)) {
                    pwSdkCb.cbPwDeviceUpgradeSubscriber.add(subscriber);
                }
            }
        }

        public static void registerFrameAiColorizeSubscriber(PwSdkCb.PwFrameAiColorizeSubscriber subscriber) {
            if (subscriber == null) return;
            synchronized (pwSdkCb.pwFrameAiColorizeSubscribers) {
                if (!pwSdkCb.pwFrameAiColorizeSubscribers.contains(subscriber)) {
                    pwSdkCb.pwFrameAiColorizeSubscribers.add(subscriber);
                }
            }
        }

        public static void registerFrameOverexposeSubscriber(PwSdkCb.PwFrameOverexposeSubscriber subscriber) {
            if (subscriber == null) return;
            synchronized (pwSdkCb.pwFrameOverexposeSubscriberList) {
                if (!pwSdkCb.pwFrameOverexposeSubscriberList.contains(subscriber)) {
                    pwSdkCb.pwFrameOverexposeSubscriberList.add(subscriber);
                }
            }
        }

        public static void registerLinkageDetectSubscriber(PwSdkCb.PwLinkageDetectSubscriber subscriber) {
            if (subscriber == null) return;
            synchronized (pwSdkCb.mPwLinkageDetectSubscriberList) {
                if (!pwSdkCb.mPwLinkageDetectSubscriberList.contains(subscriber)) {
                    pwSdkCb.mPwLinkageDetectSubscriberList.add(subscriber);
                }
            }
        }

        public static void registerMediaFileSubscriber(PwSdkCb.PwMediaFileSubscriber subscriber) {
            pwSdkCb.cbMediaFileSubscriber.add(subscriber);
        }

        public static void registerMediaSubscriber(PwSdkCb.PwMediaSubscriber subscriber) {
            pwSdkCb.cbPwMediaSubscriber.add(subscriber);
        }

        public static void registerMgrSubscriber(PwSdkCb.PwMgrSubscriber subscriber) {
            pwSdkCb.cbPwMgrSubscriber.add(subscriber);
        }

        public static void registerNoNetConnectSubscriber(PwSdkCb.PwNoNetConnectSubscriber subscriber) {
            pwSdkCb.cbPwNoNetConnectSubscriber.add(subscriber);
        }

        public static void registerStreamOldPwdSubscriber(PwSdkCb.PwDeviceStreamPswdBeOldSubscriber subscriber) {
            pwSdkCb.cbPwDeviceStreamPswdBeOldSubscriber.add(subscriber);
        }

        public static void registerSurfaceSubscriber(PwSdkCb.PwSurfaceSubscriber subscriber) {
            if (subscriber == null) return;
            synchronized (pwSdkCb.mPwSurfaceSubscriberList) {
                if (!pwSdkCb.mPwSurfaceSubscriberList.contains(subscriber)) {
                    pwSdkCb.mPwSurfaceSubscriberList.add(subscriber);
                }
            }
        }


        public static void unRegister4GMgrSubscriber(PwSdkCb.Pw4GMgrSubscriber subscriber) {
            // List removal drops the first matching entry only, so after a duplicate register one
            // copy remains.
            pwSdkCb.cbPw4GMgrSubscribers.remove(subscriber);
        }

        public static void unregisterDeviceAlarmSubscriber(PwSdkCb.PwDeviceAlarmSubscriber subscriber) {
            pwSdkCb.cbPwDeviceAlarmSubscriber.remove(subscriber);
        }

        public static void unregisterDeviceConnectSubscriber(PwSdkCb.PwDeviceConnectSubscriber subscriber) {
            pwSdkCb.cbPwDeviceConnectSubscriber.remove(subscriber);
        }

        public static void unregisterDeviceHowlingSubscriber(PwSdkCb.PwDeviceHowlingSubscriber subscriber) {
            pwSdkCb.cbPwDeviceHowlingSubscriber.remove(subscriber);
        }

        public static void unregisterDeviceLowBatterySubscriber(PwSdkCb.PwDeviceLowBatterySubscriber subscriber) {
            pwSdkCb.cbPwDeviceLowBatterySubscriber.remove(subscriber);
        }

        public static void unregisterDeviceRefreshSubscriber(PwSdkCb.PwDeviceRefreshSubscriber subscriber) {
            pwSdkCb.cbPwDeviceRefreshSubscriber.remove(subscriber);
        }

        public static void unregisterDeviceUpgradeSubscriber(PwSdkCb.PwDeviceUpgradeSubscriber subscriber) {
            // Null is ignored, and removal happens under the same list lock that registration
            // takes.
            if (subscriber == null) return;
            synchronized (pwSdkCb.cbPwDeviceUpgradeSubscriber) {
                pwSdkCb.cbPwDeviceUpgradeSubscriber.remove(subscriber);
            }
        }

        public static void unregisterFrameAiColorizeSubscriber(PwSdkCb.PwFrameAiColorizeSubscriber subscriber) {
            if (subscriber == null) return;
            synchronized (pwSdkCb.pwFrameAiColorizeSubscribers) {
                pwSdkCb.pwFrameAiColorizeSubscribers.remove(subscriber);
            }
        }

        public static void unregisterFrameOverexposeSubscriber(PwSdkCb.PwFrameOverexposeSubscriber subscriber) {
            if (subscriber == null) return;
            synchronized (pwSdkCb.pwFrameOverexposeSubscriberList) {
                pwSdkCb.pwFrameOverexposeSubscriberList.remove(subscriber);
            }
        }

        public static void unregisterLinkageDetectSubscriber(PwSdkCb.PwLinkageDetectSubscriber subscriber) {
            if (subscriber == null) return;
            synchronized (pwSdkCb.mPwLinkageDetectSubscriberList) {
                pwSdkCb.mPwLinkageDetectSubscriberList.remove(subscriber);
            }
        }

        public static void unregisterMediaFileSubscriber(PwSdkCb.PwMediaFileSubscriber subscriber) {
            pwSdkCb.cbMediaFileSubscriber.remove(subscriber);
        }

        public static void unregisterMediaSubscriber(PwSdkCb.PwMediaSubscriber subscriber) {
            pwSdkCb.cbPwMediaSubscriber.remove(subscriber);
        }

        public static void unregisterMgrSubscriber(PwSdkCb.PwMgrSubscriber subscriber) {
            pwSdkCb.cbPwMgrSubscriber.remove(subscriber);
        }

        public static void unregisterNoNetConnectSubscriber(PwSdkCb.PwNoNetConnectSubscriber subscriber) {
            pwSdkCb.cbPwNoNetConnectSubscriber.remove(subscriber);
        }

        public static void unregisterStreamOldPwdSubscriber(PwSdkCb.PwDeviceStreamPswdBeOldSubscriber subscriber) {
            pwSdkCb.cbPwDeviceStreamPswdBeOldSubscriber.remove(subscriber);
        }

        public static void unregisterSurfaceSubscriber(PwSdkCb.PwSurfaceSubscriber subscriber) {
            if (subscriber == null) return;
            synchronized (pwSdkCb.mPwSurfaceSubscriberList) {
                pwSdkCb.mPwSurfaceSubscriberList.remove(subscriber);
            }
        }
    }

    /**
     * Result codes FAILED -1, SUCCESS 1 and NOT_SUPPORT 0. setCode changes the value stored on the
     * enum constant itself, so every user of that constant in the process sees it.
     */
    public enum ResultCode {
        FAILED(-1),
        SUCCESS(1),
        NOT_SUPPORT(0);

        private int code;

        ResultCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
