/*
 * Backs the main screen: building it sets up play state, registers the dialogs that must show
 * first, and starts background checks for the AI colorize benchmark, pending crash logs and
 * ad-module setup. Background tasks report to the UI by posting to the public LiveData fields. The
 * H5 ad config is fetched at most once per instance, with the check-and-set guarded by mObjLock,
 * and turned into an AdRegistry keyed by ad position. consumeH5Ad records consumed ads under a
 * write lock, and the config request reads that list under the matching read lock.
 * checkBindUserSellerDevice uploads the first non-shared device; on success it stores the returned
 * dept id and then calls getSellerDeviceList, which uses that stored id.
 */
package com.pw.app.ipcpro.viewmodel.main;

import app.ads.AdSdkManager;
import app.convert.CollectUtil;
import app.log.LogUtil;
import app.log2.Logger3;
import app.market.ChannelUtil;
import app.storage.MmkvUtil;
import app.util.collection.ListUtils;
import ad.consume.ConsumeInfo;
import ad.model.AdRegistry;
import ad.model.NativeAdItem;
import ad.model.NativeAdSlot;
import account.http.H5AdConfigRequest;
import net.renladex.RetrofitManager;
import threading.ThreadExecUtil;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import app.calviza.util.callback.ICallbackP1;
import app.calviza.web.wisdomtree.entity.ModelBindUserSellerDevice;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.calviza.lib_common_base.base.biz.BizWeb;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.model.http.H5AdConfig;
import com.calviza.lib_common_base.base.model.http.H5AdItemInfo;
import com.calviza.lib_common_base.base.model.http.H5AdUnitInfo;
import com.calviza.lib_common_base.base.net.DefaultConfig;
import com.calviza.lib_common_base.base.net.OperationPlatformServerRequest;
import com.calviza.lib_common_base.base.net.common.AccountInfoParam;
import com.calviza.lib_common_base.base.net.common.DeviceInfoParam;
import com.calviza.lib_common_base.base.net.h5ad.H5AdConsumedItemParam;
import com.calviza.lib_common_base.base.net.h5ad.H5AdRequestBody;
import com.calviza.lib_common_model.model.ad.mkv.AbilityAiColorizeScore;
import com.pw.app.ipcpro.helper.AppMkvHelper;
import com.pw.app.ipcpro.helper.DialogShowDispatcher;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceTimeScale;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.utils.LogMailUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizCloud;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.util.MkvUtil;
import com.pw.sdk.android.util.commonutil.SharedPreferenceUtil;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;
import com.pw.sdk.pwsdkmodel.util.TimeZoneUtil;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * AndroidViewModel keeps this instance for as long as the screen's owner lives. Background jobs go
 * through ThreadExecUtil and report back only by posting to the LiveDataSetDirect fields, so
 * observers receive results on the main thread.
 */
public class VmMain extends AndroidViewModel {

    private static final String TAG = "VmMain";

    /**
     * Keys that name dialogs for DialogShowDispatcher. This class registers only the Bluetooth
     * permission and launcher notification keys with the dispatcher.
     */
    public static final String DIALOG_BLE_SCAN_DEVICES = "DIALOG_BLE_SCAN_DEVICES";
    public static final String DIALOG_FW_UPGRADE = "DIALOG_FW_UPGRADE";
    public static final String DIALOG_AD_H5_IMAGE = "DIALOG_AD_H5_IMAGE";
    public static final String DIALOG_AD_H5_WEB = "DIALOG_AD_H5_WEB";

    /**
     * 云存订阅用户续订/购买弹框
     */
    public static final String DIALOG_CLOUD_SUBSCRIPTION_JOIN = "DIALOG_CLOUD_SUBSCRIPTION_JOIN";

    public static final String DIALOG_CLOUD_RCA_CONSUME = "DIALOG_CLOUD_RCA_CONSUME";
    public static final String DIALOG_CLOUD_SUBSCRIPTION_CAPACITY = "DIALOG_CLOUD_SUBSCRIPTION_CAPACITY";
    public static final String DIALOG_AWS_INVITE_COMMENT = "DIALOG_AWS_INVITE_COMMENT";
    public static final String DIALOG_FW_AUTO_UPDATE = "DIALOG_FW_AUTO_UPDATE";

    public static final String DIALOG_NOTIFICATION_PERMISSION_LAUNCHER = "DIALOG_NOTIFICATION_PERMISSION_LAUNCHER";
    public static final String DIALOG_NOTIFICATION_PERMISSION_BIND = "DIALOG_NOTIFICATION_PERMISSION_BIND";

    /**
     * H5 开屏广告
     */
    public static final String DIALOG_H5_AD_SPLASH = "H5_AD_SPLASH";

    public static final String DIALOG_BLUETOOTH_PERMISSION_REQUEST = "DIALOG_BLUETOOTH_PERMISSION_REQUEST";

    /**
     * Tab index that changeToDeviceList posts to liveDataChangeTab.
     */
    public static final int TAB_DEVICE_LIST = 0;

    /**
     * The constructor seeds this with 0, so observers get a value before any re-login event.
     */
    public final LiveDataSetDirect<Integer> liveDataShowReLogin = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> liveDataNeedLogout = new LiveDataSetDirect<>();
    /**
     * The constructor seeds this with -1, an initial value set apart from any real count posted
     * later.
     */
    public final LiveDataSetDirect<Integer> liveDataShowLowBattery = new LiveDataSetDirect<>();
    /**
     * AI 检测使用次数
     */
    public final LiveDataSetDirect<Integer> liveDataUsingCountAppSetting = new LiveDataSetDirect<>();
    /**
     * 云存续订状态
     */
    public final LiveDataSetDirect<Integer> liveDataSpChangeCloudState = new LiveDataSetDirect<>();

    /**
     * 改变 tab页
     */
    public final LiveDataSetDirect<Integer> liveDataChangeTab = new LiveDataSetDirect<>();

    /**
     * h5 广告配置 更新
     */
    public final LiveDataSetDirect<Long> liveDataH5AdConfigUpdated = new LiveDataSetDirect<>();
    /**
     * Created in the constructor and finished in onCleared, so it lives exactly as long as this
     * view model.
     */
    private final DialogShowDispatcher mDialogShowDispatcher;

    /**
     * Guards mBenchmarking and the H5 config fields, so their check-and-set steps happen as single
     * units across background threads.
     */
    private final Object mObjLock = new Object();
    public int lastAlarmDeviceId = 0;

    public boolean resume = false;
    /**
     * True while a colorize benchmark runs. It is set under mObjLock before the job is scheduled,
     * so a second call during a run returns early.
     */
    private volatile boolean mBenchmarking = false;
    /**
     * consumeH5Ad takes the write lock around its read-modify-write of the stored consumed-ad
     * list. The config request takes the read lock while reading that list, so it never reads half
     * an update.
     */
    private final ReadWriteLock mConsumeH5AdLock = new ReentrantReadWriteLock();
    /**
     * Set in beforeRequestCheck and cleared after each request, whether it succeeded or failed, so
     * a failed query can be tried again.
     */
    private volatile boolean mH5AdConfigRequesting = false;
    /**
     * Stays null until the first successful query. After that, queryH5AdConfigAsync returns at
     * once.
     */
    private H5AdConfig mH5AdConfig = null;
    /**
     * Derived from mH5AdConfig and assigned in the same locked block, so the two always match.
     */
    private AdRegistry mH5AdDisplayInfo = null;
    /**
     * Holds true while an icon-ad config update is running. It keeps a second update from starting
     * until the first clears it in its finally block.
     */
    private final AtomicBoolean mThirdPartyAdConfigUpdating = new AtomicBoolean(false);

    /**
     * Application context comes from the AndroidViewModel superclass. The background checks
     * started here use getApplication() rather than an Activity.
     */
    public VmMain(@NonNull Application application) {
        super(application);
        DataRepoPlay.getInstance().initPlayContext();
        PwPlayManager.getInstance().init();
        // Initial values are posted so observers attached later still receive a defined state.
        liveDataShowReLogin.postValue(0);
        liveDataShowLowBattery.postValue(-1);

        DataRepoDevice.getInstance().liveDataCanShow.postValue(true);
        DataRepoDeviceTimeScale.getInstance().setContext(getApplication());
        // Each of these three returns quickly and does its real work on a background thread, so
        // construction does not block on the benchmark, the log mail or ad init.
        checkAbilityAiColorizeScoreAsync();
        checkCrashReportAsync();
        checkOaidUpdateAsync();
        mDialogShowDispatcher = new DialogShowDispatcher("Main");
        // Priority dialogs are registered first, before any conditional regular dialog is added.
        mDialogShowDispatcher.addPriorityDialog(DIALOG_BLUETOOTH_PERMISSION_REQUEST);
        mDialogShowDispatcher.addPriorityDialog(DIALOG_NOTIFICATION_PERMISSION_LAUNCHER);
        // When analytics is enabled, the Bluetooth key is also added as a regular dialog, on top
        // of its priority registration above.
        if (GlobalBuildConfig.isAnalyticsEnabled()) {
            mDialogShowDispatcher.addDialog(DIALOG_BLUETOOTH_PERMISSION_REQUEST);
        }
    }

    /**
     * Runs the colorize benchmark only when no saved score exists for the fixed version string.
     * The result is saved, so later launches with the same version skip the benchmark.
     */
    private void checkAbilityAiColorizeScoreAsync() {
        AbilityAiColorizeScore lastAbilityAiColorizeScore = PwMkvSdkHelper.getAbilityAiColorizeScore();
        // A null score, or one saved under any other version string, makes needCheck true and
        // starts a new benchmark.
        boolean savedScoreIsCurrentAppVersion = lastAbilityAiColorizeScore != null &&
                TextUtils.equals("8.12.0.6", lastAbilityAiColorizeScore.getAppVersion());
        boolean needCheck = !savedScoreIsCurrentAppVersion;
        Logger3.log("[VmMain]checkAbilityAiColorizeScoreAsync()" +
                " savedScore=[" + lastAbilityAiColorizeScore +
                "], appVer=[8.12.0.6" +
                "], needCheck=[" + needCheck +
                "].");
        if (!needCheck) {
            return;
        }

        // The read and the set happen under one lock, so two calls racing here start at most one
        // benchmark.
        synchronized (mObjLock) {
            boolean alreadyBenchmarking = mBenchmarking;
            if (alreadyBenchmarking) {
                Logger3.log("[VmMain]checkAbilityAiColorizeScoreAsync() is already benchmarking, return.");
                return;
            }

            mBenchmarking = true;
        }

        ThreadExecUtil.executeBackground("AiColorizeScore", new Runnable() {

            // Computes and saves the score. The result from the last attempt is stored as the
            // benchmark result, even when every attempt failed.
            private void execute() {
                int result = 0;
                Application context = getApplication();
                int count = 0;
                int countDownTimes = 3;
                int lastBenchmakrResult = 0;
                // Only -3 is retried, up to three tries. Any other value, success or a different
                // error, ends the loop. Example: -3, -3, 5 ends with result 5 and support true; -3
                // three times ends with result -3 and support false.
                while (count < countDownTimes) {
                    result = PwSdk.PwModuleMedia.benchmarkAiColorize(context);
                    lastBenchmakrResult = result;
                    if (result == -3) {
                        count++;
                        Logger3.log("[VmMain]checkAbilityAiColorizeScoreAsync try=[" + count +
                                "].");
                    } else {
                        break;
                    }
                }

                boolean support = false;
                // Any non-negative benchmark result counts as support; every negative value counts
                // as unsupported.
                if (result >= 0) {
                    support = true;
                }

                AbilityAiColorizeScore newScore = new AbilityAiColorizeScore();

                // Stamping the fixed version string is what lets the version check above skip the
                // benchmark next time.
                newScore.setAppVersion("8.12.0.6");
                newScore.setUpdateTime(System.currentTimeMillis());
                newScore.setSupport(support);
                newScore.setBenchmarkResult(lastBenchmakrResult);

                PwMkvSdkHelper.saveAbilityAiColorizeScore(newScore);

                Logger3.log("[VmMain]checkAbilityAiColorizeScoreAsync()" +
                        " result=[" + result +
                        "], newScore=[" + newScore +
                        "].");

            }

            @Override
            public void run() {
                execute();

                // The flag is cleared only after execute returns, so a new benchmark can start
                // only once the current one is done.
                synchronized (mObjLock) {
                    mBenchmarking = false;
                }
            }
        });
    }

    /**
     * 检查 Crash 反馈
     */
    private void checkCrashReportAsync() {
        // Reads the crash counters stored by the crash handler and mails the background log when
        // at least one crash has been recorded.
        ThreadExecUtil.executeBackground("checkCrashReport", new Runnable() {

            @Override
            public void run() {
                int crashCount = MkvUtil.getCrashCount();
                long lastCrashTime = MkvUtil.getCrashTime();
                String appVer = MkvUtil.getCrashAppVersion();

                LogUtil.info("[VmMain]checkCrashReportAsync()" +
                        " crashCount=[" + crashCount +
                        "], lastCrashTime=[" + lastCrashTime +
                        "], crashAppVersion=[" + appVer +
                        "].");

                // The count goes back to 0 only when sendBackgroundLogMail returns without
                // throwing. If it fails, the count stays as it was and the mail is tried again the
                // next time this view model is built.
                if (crashCount > 0) {
                    boolean successCallback = false;
                    try {
                        LogMailUtil.sendBackgroundLogMail(getApplication(), false);
                        MkvUtil.setCrashCount(0);
                        successCallback = true;
                    } catch (Exception e) {
                        LogUtil.errorWithTrace("[VmMain]checkCrashReportAsync() feedback failed.", e);
                    } finally {
                        // successCallback is true only if both the mail and the counter reset ran,
                        // so the finally block logs the real outcome.
                        if (successCallback) {
                            LogUtil.info("[VmMain]checkCrashReportAsync() feedback succeeded.");
                        } else {
                            LogUtil.info("[VmMain]checkCrashReportAsync() feedback " + "failed" + ".");
                        }
                    }
                }
            }

        });
    }

    /**
     * Runs the ad module setup in the background only when both build-config gates allow it, and
     * logs how long it took.
     */
    private void checkOaidUpdateAsync() {
        if (!GlobalBuildConfig.isUpdateCheckEnabled()) {
            LogUtil.info("[VmMain]checkOaidUpdateAsync skipped: OAID feature is disabled.");
            return;
        }

        // The H5 URL from the build config is what gets passed to ChannelUtil.isOtherMarket. A
        // false result stops here, without starting any thread.
        String flavorMarket = GlobalBuildConfig.getH5Url();
        boolean isChinaMarket = ChannelUtil.isOtherMarket(flavorMarket);
        if (!isChinaMarket) {
            LogUtil.info("[VmMain]checkOaidUpdateAsync skipped: not china market. flavorMarket=["
                    + flavorMarket + "]");
            return;
        }

        // The start time is taken before scheduling, so the logged cost includes time spent
        // waiting in the executor queue.
        final long beginTime = SystemClock.elapsedRealtime();
        ThreadExecUtil.executeBackground("checkOaidUpdate", new Runnable() {
            @Override
            public void run() {
                // The gateway address comes from the login server code. The certificate text
                // fetched for that gateway is then passed to initAdModule, so the fetch must come
                // first.
                String login_server_code = AppClient.getInstance().getLoginServerCode();
                String webGatewayServerIp = AppClient.getInstance().getWebGatewayServerIp(login_server_code);
                String certAssetText = AdSdkManager.getOaidCert(getApplication(), webGatewayServerIp);
                AdSdkManager.initAdModule(getApplication(), certAssetText);

                final long now = SystemClock.elapsedRealtime();
                final long cost = now - beginTime;
                LogUtil.info("[VmMain]checkOaidUpdateAsync() completed in " + cost + " ms.");
            }

        });
    }

    /**
     * Fetches the first page of up to 1000 entries (limit=1000&page=1) and sets the work-order
     * flag for the current user when an entry's targetDeptId matches the dept id stored by
     * checkBindUserSellerDevice.
     */
    private void getSellerDeviceList() {
        String login_server_code = AppClient.getInstance().getLoginServerCode();
        String webGatewayServerIp = AppClient.getInstance().getWebGatewayServerIp(login_server_code);

        String sellerDeviceListRequest = webGatewayServerIp + "/gateway/customer-service/bussiness/tdeptmap/page?limit=1000&page=1";
        Logger3.log("VmMain GetUserSellerList list request: " + sellerDeviceListRequest);
        RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, webGatewayServerIp).userSellerDeviceList(sellerDeviceListRequest).enqueue(new Callback<PwNetDataBase<Map<String, Object>>>() {
            @Override
            public void onResponse(@NonNull Call<PwNetDataBase<Map<String, Object>>> call, @NonNull Response<PwNetDataBase<Map<String, Object>>> response) {

                PwNetDataBase<Map<String, Object>> netDataBase = response.body();
                Logger3.log("VmMain GetUserSellerList netDataBase: " + netDataBase);
                // A null body or a non-success response is dropped without a log entry beyond the
                // body dump above.
                if (netDataBase != null && netDataBase.isSuccess()) {
                    // 使用 instanceof 检查 list 是否为 List 类型
                    if (netDataBase.data != null){
                        Object listObject = netDataBase.data.get("list");
                        // Each level of the loose map is type-checked, so a response with an
                        // unexpected shape is logged and skipped rather than cast.
                        if (listObject instanceof List) {
                            List<Map<String, Object>> list = (List<Map<String, Object>>) listObject;

                            for (Map<String, Object> map : list) {
                                Object sourceDeptIdObj = map.get("targetDeptId");
                                if (sourceDeptIdObj instanceof String) {
                                    String sourceDeptId = (String) sourceDeptIdObj;
                                    Logger3.log("VmMain GetUserSellerList sourceDeptId: " + sourceDeptId);

                                    int userId = AppClient.getInstance().getUserId();
                                    String deptId = MmkvUtil.getString("key_dealerDeviceId_" + userId);
                                    Logger3.log("VmMain GetUserSellerList deptId: " + deptId);

                                    // A match sets the flag to true. Nothing here sets it back to
                                    // false, so a once-true flag stays true even when later lists
                                    // have no match.
                                    if (deptId != null && deptId.equals(sourceDeptId)) {
                                        MmkvUtil.putBoolean("key_openWorkOrder_" + userId, true);
                                    }
                                } else {
                                    Logger3.logWarn("VmMain GetUserSellerList sourceDeptId is not String");
                                }
                            }
                        } else {
                            Logger3.logWarn("VmMain GetUserSellerList list is not a List");
                        }
                    }else {
                        Logger3.logWarn("VmMain GetUserSellerList data is null");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PwNetDataBase<Map<String, Object>>> call, @NonNull Throwable t) {
                Logger3.log("VmMain GetUserSellerList onFailure: " + t);
            }
        });
    }

    /**
     * 跳转到首页
     */
    public void changeToDeviceList() {
        // postValue is safe from any thread; observers see tab 0.
        liveDataChangeTab.postValue(TAB_DEVICE_LIST);
    }

    /**
     * Stores the inverse of the linkage-tracking switch under a key tied to userId. A cached
     * partner code is used when present; otherwise the code is fetched from the server.
     */
    public void checkAppConfLinkageTracEnable() {
        ThreadExecUtil.executeBackground("checkAppConfLinkageTracEnable", new Runnable() {
            @Override
            public void run() {
                int cachePartnerCode = PwMkvSdkHelper.getUserPartnerCode();
                Logger3.log("VmMain checkAppConfLinkageTracEnable - cachePartnerNum: " + cachePartnerCode);
                // Only a positive cached partner code is trusted. Zero or a negative value makes
                // the code ask the server.
                if (cachePartnerCode > 0) {
                    boolean hasFrameAiFun = PwSdkManager.getInstance().getAppConfLinkageTrackingEnable(cachePartnerCode);
                    Logger3.log("VmMain checkAppConfLinkageTracEnable - 1 linkageTrackingEnable: " + hasFrameAiFun);
                    // The key uses the userId field, which was captured when this view model was
                    // built.
                    MmkvUtil.putBoolean("key_appConfLinkageTracDisable_" + userId, !hasFrameAiFun);
                } else {
                    PwSdkManager.getInstance().getUserPartnerCodeFromServer(new ICallbackP1<Integer>() {
                        @Override
                        public void onCallback(Integer serverPartnerCode) {
                            // A null server value becomes 0 and is then handled like a missing
                            // partner code.
                            serverPartnerCode = CollectUtil.getIntOrZero(serverPartnerCode);
                            Logger3.log("VmMain checkAppConfLinkageTracEnable - serverPartnerNum: " + serverPartnerCode);
                            boolean hasFrameAiFun;
                            if (serverPartnerCode > 0) {
                                hasFrameAiFun = PwSdkManager.getInstance().getAppConfLinkageTrackingEnable(serverPartnerCode);
                            } else {
                                // With no partner code, tracking counts as enabled, so the stored
                                // disable flag becomes false.
                                hasFrameAiFun = true;
                            }

                            Logger3.log("VmMain checkAppConfLinkageTracEnable - 2 linkageTrackingEnable: " + hasFrameAiFun);
                            MmkvUtil.putBoolean("key_appConfLinkageTracDisable_" + userId, !hasFrameAiFun);
                        }
                    });
                }
            }
        });
    }

    /**
     * Read once from AppClient when the instance is built. It is used to build the per-user MMKV
     * keys in this class, except in consumeH5Ad and queryH5AdConfig, which read the user id again
     * when they run.
     */
    public int userId = AppClient.getInstance().getUserId();

    /**
     * In-memory guard that lets the upload check run at most once per view model instance past the
     * empty-list check.
     */
    boolean isCheckUploadDealerDevice;

    /**
     * Uploads the first non-shared device as the user's dealer device, once per user. A persisted
     * flag records success, and the dept id from the response is stored for getSellerDeviceList.
     */
    public void checkBindUserSellerDevice() {
        List<PwDeviceBase> deviceList = DataRepoDevice.getInstance().getDeviceList();
        // Returns before setting the in-memory guard, so a later call made once devices exist can
        // still proceed.
        if (CollectUtil.isListEmpty(deviceList)) {
            LogUtil.info("VmMain checkBindUserSellerDevice getDeviceList 设备列表为空");
            return;
        }

        if (isCheckUploadDealerDevice) {
            Logger3.log("VmMain checkBindUserSellerDevice isCheckUploadDealerDevice 标记方法已经被执行过，不重复处理");
            return;
        }

        // The guard is set before the persisted-flag check, so even when the upload already
        // happened, later calls stop at the in-memory check.
        isCheckUploadDealerDevice = true;

        // The persisted flag is true once an upload succeeded. Its negation here means "still
        // needs uploading".
        boolean isNotCheckUploadDealerDevice = !MmkvUtil.getBoolean("key_isCheckUploadDealerDevice_v2_" + userId, false);

        if (!isNotCheckUploadDealerDevice) {
            Logger3.log("VmMain checkBindUserSellerDevice 已经上传不再上传");
            return;
        }

        ThreadExecUtil.submit("checkBindUserSellerDevice", new Runnable() {
            @Override
            public void run() {
                PwDeviceBase sellerDevice = null;
                // Picks the first device whose isShared() is false, in list order. Shared devices
                // are never uploaded.
                for (PwDeviceBase deviceBase : deviceList) {
                    if (!deviceBase.isShared()) {
                        sellerDevice = deviceBase;
                        break;
                    }
                }

                // Returns with the in-memory guard already set, so no retry happens in this
                // instance; the persisted flag stays false for a later launch.
                if (sellerDevice == null) {
                    Logger3.log("VmMain checkBindUserSellerDevice 未找到非共享设备，下次启动app再检查");
                    // 没有非共享设备不检查，下次启动app再检查
                    return;
                }

                ModelBindUserSellerDevice bindUserSellerDevice = new ModelBindUserSellerDevice();
                bindUserSellerDevice.userId = userId;
                bindUserSellerDevice.userAccount = AppClient.getInstance().getUserServerName();
                // The device MAC is sent as the uuid field of the bind request.
                bindUserSellerDevice.uuid = sellerDevice.getMac();
                Logger3.log("VmMain checkBindUserSellerDevice sellerDevice: " + bindUserSellerDevice);

                String login_server_code = AppClient.getInstance().getLoginServerCode();
                String webGatewayServerIp = AppClient.getInstance().getWebGatewayServerIp(login_server_code);

                RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, webGatewayServerIp).bindUserSellerDevice(bindUserSellerDevice).enqueue(new Callback<PwNetDataBase<Object>>() {
                    @Override
                    public void onResponse(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Response<PwNetDataBase<Object>> response) {
                        PwNetDataBase<Object> netDataBase = response.body();
                        Logger3.log("VmMain checkBindUserSellerDevice netDataBase: " + netDataBase);
                        if (netDataBase != null && netDataBase.isSuccess()) {
                            // Any success response sets the persisted flag, even when it carries
                            // no usable dept id, so the upload is not repeated.
                            MmkvUtil.putBoolean("key_isCheckUploadDealerDevice_v2_" + userId, true);
                            if (netDataBase.isDataAvailable()) {
                                if (netDataBase.data instanceof Map) {
                                    Map<String, Object> dataMap = (Map<String, Object>) netDataBase.data;
                                    Object deptIdObj = dataMap.get("deptId");
                                    if (deptIdObj instanceof String) {
                                        String deptId = (String) deptIdObj;
                                        // The dept id must be stored before getSellerDeviceList
                                        // runs, because that method reads it back from MMKV to
                                        // compare.
                                        MmkvUtil.putString("key_dealerDeviceId_" + userId, deptId);

                                        getSellerDeviceList();
                                    } else {
                                        Logger3.log("VmMain checkBindUserSellerDevice deptId is not string");
                                    }
                                } else {
                                    Logger3.log("VmMain checkBindUserSellerDevice data is not a Map");
                                }
                            }

                            Logger3.log("VmMain checkBindUserSellerDevice 上传绑定用户经销商数据成功");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Throwable t) {
                        Logger3.log("VmMain checkBindUserSellerDevice onFailure: " + t);
                    }
                });
            }
        });
    }

    /**
     * 检查云存储订阅状态
     */
    public void checkCloudSubsStateAsync() {
        // Once the unsubscribed tip has been shown, no query is made. Otherwise the cloud state is
        // fetched and posted for the UI.
        boolean hasDisplay = PwMkvHelper.getUserCloudUnSubsHasTip();
        if (hasDisplay) {
            Logger3.log("VmMain checkCloudSubsStateAsync - getUserCloudUnSubsHasTip true");
            return;
        }

        ThreadExecUtil.executeBackground("postState", new Runnable() {

            @Override
            public void run() {
                BizCloud.queryCloudSubsStateAsync(new ICallbackP1<Integer>() {

                    @Override
                    public void onCallback(Integer state) {
                        // A null state is posted as 0.
                        state = CollectUtil.getIntOrZero(state);
                        liveDataSpChangeCloudState.postValue(state);
                    }
                });
            }
        });
    }

    /**
     * Records that content cid of ad aid was consumed at timestamp, in a per-user persisted list.
     * Duplicates are skipped. The next config query sends this list to the server.
     */
    public void consumeH5Ad(String aid, String cid, long timestamp) {
        // Only cid is required; an empty aid is still recorded.
        if (TextUtils.isEmpty(cid)) {
            LogUtil.error("[VmMain]consumeH5Ad() fail, cid is null." +
                    " aid=[" + aid + "]" +
                    ", cid=[" + cid + "]" +
                    ".");
            return;
        }

        final long begin = SystemClock.elapsedRealtime();
        ThreadExecUtil.executeBackground("consumeH5Ad", new Runnable() {

            @Override
            public void run() {
                // The user id is read when the task runs, not taken from the field, so it follows
                // whichever user is logged in at that moment.
                int userId = AppClient.getInstance().getUserId();
                ConsumeInfo consumeInfo = new ConsumeInfo(aid, cid, timestamp);

                // The write lock covers read, check, add and save. Without it, two concurrent
                // calls could each read the same list and one addition would be lost when they
                // save.
                mConsumeH5AdLock.writeLock().lock();
                try {
                    List<ConsumeInfo> infoList = AppMkvHelper.getConsumedAdInfo(userId);
                    if (infoList == null) {
                        infoList = new ArrayList<>();
                    }

                    // Duplicate detection uses List.contains and so depends on ConsumeInfo
                    // equality.
                    if (infoList.contains(consumeInfo)) {
                        long end = SystemClock.elapsedRealtime();
                        LogUtil.info("[VmMain]consumeH5Ad() already consumed, ignore." +
                                " userId=[" + userId + "]" +
                                ", aid=[" + aid + "]" +
                                ", cid=[" + cid + "]" +
                                ", size=[" + ListUtils.sizeOrZero(infoList) + "]" +
                                ", speed=[" + (end - begin) + "ms]" +
                                ".");
                        // Returning inside try still reaches the finally block, so the write lock
                        // is always released.
                        return;
                    }

                    infoList.add(consumeInfo);
                    AppMkvHelper.setConsumedAdInfo(userId, infoList);

                    long end = SystemClock.elapsedRealtime();
                    LogUtil.info("[VmMain]consumeH5Ad()" +
                            " userId=[" + userId + "]" +
                            ", aid=[" + aid + "]" +
                            ", cid=[" + cid + "]" +
                            ", timestamp=[" + timestamp + "]" +
                            ", size=[" + ListUtils.sizeOrZero(infoList) + "]" +
                            ", speed=[" + (end - begin) + "ms]" +
                            ".");
                } finally {
                    mConsumeH5AdLock.writeLock().unlock();
                }
            }
        });
    }

    public DialogShowDispatcher dialogDispatcher() {
        return mDialogShowDispatcher;
    }

    private String mCurrentTab;

    public String getCurrentTab() {
        return mCurrentTab;
    }


    public void setCurrentTab(String currentTab) {
        Logger3.log("[VmMain]setCurrentTab() value=[" + currentTab + "].");
        this.mCurrentTab = currentTab;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Finishes the dispatcher when the view model is cleared.
        mDialogShowDispatcher.finish2();
    }

    @Nullable
    public H5AdConfig getH5AdConfig() {
        return mH5AdConfig;
    }

    @Nullable
    public AdRegistry getH5AdDisplayInfo() {
        return mH5AdDisplayInfo;
    }

    public void postCount() {
        // Reads the AI detection count off the main thread and posts it to
        // liveDataUsingCountAppSetting.
        ThreadExecUtil.executeBackground("aiUsingCountAppSetting", new Runnable() {
            @Override
            public void run() {
                int count = PwSdkManager.getInstance().getAiDetectionCount();
                liveDataUsingCountAppSetting.postValue(count);
            }
        });
    }

    /**
     * 请求服务器获取 H5 中配置广告
     */
    public void queryH5AdConfigAsync() {
        // This check runs without the lock and only avoids scheduling work. The authoritative
        // check-and-set is in beforeRequestCheck.
        if (mH5AdConfig != null || mH5AdConfigRequesting) {
            return;
        }

        ThreadExecUtil.executeBackground("queryH5AdConfig", new Runnable() {

            @Override
            public void run() {
                // When another task has already loaded the config or is fetching it, this task
                // ends without a request.
                boolean requestBeginSuccess = beforeRequestCheck();
                if (!requestBeginSuccess) {
                    return;
                }
                LogUtil.info("[VmMain]queryH5AdConfigAsync() begin request.");

                H5AdConfig config = queryH5AdConfig();
                AdRegistry displayInfo = convertH5AdConfigToDisplayInfo(config);
                // Config and registry are published together, and only when the config is
                // non-null, so a failed request keeps any earlier pair. The requesting flag is
                // cleared in both cases.
                synchronized (mObjLock) {
                    if (config != null) {
                        mH5AdConfig = config;
                        mH5AdDisplayInfo = displayInfo;
                    }
                    mH5AdConfigRequesting = false;
                }

                if (config == null) {
                    LogUtil.error("[VmMain]queryH5AdConfigAsync() fail, config is null.");
                    return;
                }

                LogUtil.info("[VmMain]queryH5AdConfigAsync() success." +
                        " size=[" + ListUtils.sizeOrZero(config.getDataList()) + "]" +
                        ".");
                // The current time is posted as the value, so every successful load is a new value
                // that observers are notified of.
                liveDataH5AdConfigUpdated.postValue(System.currentTimeMillis());
            }

            // Claims the request slot under mObjLock. Only one caller sees the flag false and sets
            // it true; the others return false.
            private boolean beforeRequestCheck() {
                synchronized (mObjLock) {
                    if (mH5AdConfig != null) {
                        LogUtil.info("[VmMain]queryH5AdConfigAsync() cancel, config load success." +
                                " config=[" + mH5AdConfig + "]");
                        return false;
                    }

                    if (mH5AdConfigRequesting) {
                        return false;
                    }

                    mH5AdConfigRequesting = true;
                    return true;
                }
            }

            // Builds the request body from account data, device data and consumed ads, then sends
            // it. Returns null when the request yields no list.
            private H5AdConfig queryH5AdConfig() {
                String webCloudKey;

                if (AppClient.getInstance().isSdkConnectToCn()) {
                    // A key for the CN or EN gateway, chosen by where the SDK is connected, used
                    // to resolve the gateway URL.
                    webCloudKey = "web_cloud_cn";
                } else {
                    webCloudKey = "web_cloud_en";
                }

                Context context = getApplication().getApplicationContext();
                AppStorage storage = new AppStorage(context);
                String spGateway = storage.getSpKeyAppConfGateway();
                // Assigns the static base URL of OperationPlatformServerRequest on each query,
                // before the request that depends on it.
                OperationPlatformServerRequest.baseUrl = BizWeb.getGatewayUrl(spGateway, webCloudKey);

                AppClient appClient = AppClient.getInstance();
                String userId2 = appClient.getUserServerName();
                int userId = appClient.getUserId();
                String userName = appClient.getUserName();
                String accountRegionCode = Locale.getDefault().getLanguage();
                String loginRegionCode = appClient.getLoginRegionCode();
                // The zone offset is divided by 1000 before sending. For example, 28,800,000
                // becomes 28,800.
                int timeZone = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000;
                int appVersionCode = GlobalBuildConfig.getAppVersionCode();
                int flavor = BizAppUtil.versionToInt(GlobalBuildConfig.getChannel());
                long nowServerSecond = BizTime.getServerTime();
                // The request time key comes from server time, not the device clock.
                String time = BizWeb.genWebKey2(nowServerSecond);

                String countryCode2 = DefaultConfig.getServerCode(PwMkvSdkHelper.getCountryCode());

                AccountInfoParam accountInfoParam = new AccountInfoParam(userId2, userId,
                        userName, accountRegionCode, loginRegionCode, timeZone, appVersionCode,
                        flavor, countryCode2);

                List<ConsumeInfo> consumedAdList;
                // The read lock lets this snapshot wait for any consumeH5Ad write in progress, so
                // the list is never half written.
                mConsumeH5AdLock.readLock().lock();
                try {
                    consumedAdList = AppMkvHelper.getConsumedAdInfo(userId);
                } finally {
                    mConsumeH5AdLock.readLock().unlock();
                }
                LogUtil.info("[VmMain]queryH5AdConfigAsync consumedAdList=" + consumedAdList);

                // Null entries and entries with an empty ad id are skipped. A missing consume time
                // is sent as 0; any other is divided by 1000 and cast to int, so 1,700,000,000,123
                // becomes 1,700,000,000.
                ArrayList<H5AdConsumedItemParam> consumedAdListArray = new ArrayList<>();
                if (consumedAdList != null) {
                    for (ConsumeInfo item : consumedAdList) {
                        if (item == null) {
                            continue;
                        }
                        String id = item.getAdId();
                        if (TextUtils.isEmpty(id)) {
                            continue;
                        }
                        Long consumedTime = item.getConsumeTime();
                        if (consumedTime == null) {
                            consumedAdListArray.add(new H5AdConsumedItemParam(id, 0));
                        } else {
                            consumedAdListArray.add(new H5AdConsumedItemParam(id,
                                    (int) (consumedTime / 1000)));
                        }
                    }
                }

                // One DeviceInfoParam per device in the repository's current list.
                DeviceInfoParam[] deviceInfoParams = generateDeviceParam(context, userId,
                        DataRepoDevice.getInstance().getDeviceList());
                H5AdRequestBody requestBody = new H5AdRequestBody(time, accountInfoParam,
                        deviceInfoParams, consumedAdListArray);

                GsonUtils.toJson(requestBody);

                H5AdConfigRequest request = new H5AdConfigRequest(userId, requestBody);
                List<H5AdUnitInfo> h5AdsConfigList = request.queryAdConfig(getApplication());
                // A null list makes the whole query return null, which keeps the earlier config
                // and clears the requesting flag.
                if (h5AdsConfigList == null) {
                    LogUtil.error("[VmMain]queryH5AdConfigAsync() request fail" +
                            ", h5AdsConfigList is null.");
                    return null;
                }
                LogUtil.info("[VmMain]queryH5AdConfigAsync() request success" +
                        ", h5AdsConfigList size=[" + h5AdsConfigList.size() + "].");
                int index = 0;
                for (H5AdUnitInfo config : h5AdsConfigList) {
                    LogUtil.info("[VmMain]queryH5AdConfigAsync() list index=" + index +
                            ", config=" + config);
                    index++;
                }

                // Wraps the server list as-is; the display conversion happens afterwards in
                // convertH5AdConfigToDisplayInfo.
                return new H5AdConfig(h5AdsConfigList);
            }

            // Maps each ad unit to a NativeAdSlot keyed by its position string. A null config
            // gives null, so the caller treats it as a failure. An empty list gives an empty
            // registry.
            private AdRegistry convertH5AdConfigToDisplayInfo(H5AdConfig config) {
                if (config == null) {
                    return null;
                }

                List<H5AdUnitInfo> dataList = config.getDataList();
                if (ListUtils.isNullOrEmpty(dataList)) {
                    return new AdRegistry(new HashMap<>());
                }

                HashMap<String, NativeAdSlot> map = new HashMap<>();
                for (H5AdUnitInfo adUnit : dataList) {
                    String adPosition = adUnit.getAdPosition();
                    // Only positions "1", "7" and "5" get a filled slot. Any other position maps
                    // to a default NativeAdSlot. When two units share a position, the later one
                    // replaces the earlier.
                    if (TextUtils.equals("1", adPosition) ||
                            TextUtils.equals("7", adPosition) ||
                            TextUtils.equals("5", adPosition)) {
                        NativeAdSlot adSlot = new NativeAdSlot();

                        adSlot.setSlotId(adUnit.getId());

                        String imageClose = adUnit.getCloseOption();
                        // The same close option decides two things: "2" lets the whole slot be
                        // closed, while "1" (used below) lets each item be closed. For example,
                        // "1" gives a slot that cannot be closed whose items can.
                        boolean closeEnabled = TextUtils.equals("2", imageClose);
                        adSlot.setCloseEnabled(closeEnabled);

                        // Rotation is on only for a positive value, but the raw value is stored as
                        // the interval either way, so 0 or a negative value is kept with rotation
                        // off.
                        int display = adUnit.getRotationTimeInt();
                        boolean displayEnabled = display > 0;
                        adSlot.setRotateEnabled(displayEnabled);
                        adSlot.setRotateIntervalSeconds(display);

                        adSlot.setClosed(false);

                        ArrayList<NativeAdItem> itemList = new ArrayList<>();
                        List<H5AdItemInfo> itemConfigList = adUnit.getData();
                        // A unit with no data list gets a slot with an empty item list, not a null
                        // one.
                        if (itemConfigList != null) {
                            for (H5AdItemInfo itemConfig : itemConfigList) {
                                NativeAdItem item = new NativeAdItem();
                                item.setAdId(itemConfig.getAid());
                                item.setContentId(itemConfig.getCid());
                                item.setImageUrl(itemConfig.getImage());
                                item.setRedirectUrl(itemConfig.getRedirect());
                                item.setCloseEnabled(TextUtils.equals("1", imageClose));
                                item.setClosed(false);
                                itemList.add(item);
                            }
                        }
                        adSlot.setDataList(itemList);

                        map.put(adPosition, adSlot);
                    } else {
                        map.put(adUnit.getAdPosition(), new NativeAdSlot());
                    }
                }
                return new AdRegistry(map);
            }

            // Returns an array with the same length and order as deviceList. Each entry combines
            // the device's own fields with cached firmware, 4G and AI data.
            public DeviceInfoParam[] generateDeviceParam(Context context, int userId,
                                                         List<PwDeviceBase> deviceList) {
                DeviceInfoParam[] deviceInfoParams = new DeviceInfoParam[deviceList.size()];

                for (int i = 0; i < deviceList.size(); i++) {
                    String mac = deviceList.get(i).getMac();
                    int deviceId = deviceList.get(i).getDeviceId();
                    String deviceName = deviceList.get(i).getDeviceName();
                    String deviceParam;
                    String firmwareVersion;
                    String regionCode;
                    String status;
                    String authority;
                    String imsi;
                    String iccid;
                    String cgsn;
                    int aiSetting = -1;

                    // A blank device param becomes "". Otherwise the two five-character prefixes
                    // are stripped in turn: "0000001111abc" loses "00000", giving "01111abc", then
                    // loses "01111", giving "abc".
                    if (!StringUtils.isSpace(deviceList.get(i).getDeviceParam())) {
                        deviceParam = deviceList.get(i).getDeviceParam();
                        if (deviceParam.startsWith("00000")) {
                            deviceParam = deviceParam.substring(5);
                        }
                        if (deviceParam.startsWith("01111")) {
                            deviceParam = deviceParam.substring(5);
                        }
                    } else {
                        deviceParam = "";
                    }
                    // Firmware comes only from the SDK cache, so no device query is made while
                    // building the request.
                    firmwareVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
                    regionCode = deviceList.get(i).getLoginServerCode();

                    status = deviceList.get(i).isOnline() ? "on" : "off";
                    authority = deviceList.get(i).isShared() ? "share" : "owner";

                    PwMod4GDeviceParams deviceInfo = PwSdkManager.getInstance().getDevice4gInfoFromCache(deviceId);
                    // With no cached 4G info, an object with empty strings stands in, so imsi,
                    // iccid and cgsn are sent as "".
                    if (deviceInfo == null) {
                        deviceInfo = new PwMod4GDeviceParams();
                        deviceInfo.setImsi("");
                        deviceInfo.setCgsn("");
                        deviceInfo.setIccid("");
                    }
                    imsi = deviceInfo.getImsi();
                    iccid = deviceInfo.getIccid();
                    cgsn = deviceInfo.getCgsn();
                    boolean isOnline = deviceList.get(i).isOnline();

                    // The AI capability is read only for online devices; offline ones keep -1.
                    if (isOnline) {
                        aiSetting = SharedPreferenceUtil.getDevAICap(context, deviceId);
                    }
                    deviceInfoParams[i] = new DeviceInfoParam(mac, deviceId, deviceName, deviceParam,
                            firmwareVersion, regionCode, status, authority, imsi, iccid, cgsn, aiSetting);
                }
                return deviceInfoParams;
            }
        });
    }

    /**
     * Refreshes the icon-ad flag from remote config in the background. A call made while an update
     * is running returns at once, and reason is only logged.
     */
    public void updateThirdPartyAdConfig(String reason) {
        // The read and the set happen under one lock, so exactly one caller moves the flag from
        // false to true and starts the job.
        synchronized (mThirdPartyAdConfigUpdating) {
            boolean updating = mThirdPartyAdConfigUpdating.get();
            if (updating) {
                return;
            }

            mThirdPartyAdConfigUpdating.set(true);
        }
        LogUtil.info("[VmMain]updateThirdPartyAdConfig()" +
                " reason=[" + reason + "]" +
                ".");

        ThreadExecUtil.executeBackground("updateThirdPartyAdConfig", new Runnable() {
            @Override
            public void run() {
                // The finally block clears the flag even when the update throws, so later calls
                // can start a new update.
                try {
                    runUpdateIconAdConfig();
                } catch (Exception e) {
                    LogUtil.errorWithTrace("[VmMain]updateThirdPartyAdConfig" +
                            " runUpdateIconAdConfig error.", e);
                } finally {
                    mThirdPartyAdConfigUpdating.set(false);
                }
            }

            // Fetches the common config entry by key and stores its icon_ad_enabled value. Every
            // failure path sets the flag to false, so the icon ad shows only after a valid config
            // that enables it.
            private void runUpdateIconAdConfig() {
                DdbStringResp resp = PwSdk.PwModuleSystem.getAppCommonConf("app_conf_2_sdk_ad_control_icon");
                if (resp == null) {
                    BizSpConfig.setIconAdEnabled(getApplication(), false);
                    LogUtil.info("[VmMain]runUpdateIconAdConfig()" +
                            " resp is null, setIconAdEnabled to false" +
                            ".");
                    return;
                }

                // Any non-zero result code counts as failure.
                int resultCode = resp.getResultCode();
                if (resultCode != 0) {
                    BizSpConfig.setIconAdEnabled(getApplication(), false);
                    LogUtil.info("[VmMain]runUpdateIconAdConfig()" +
                            " resp not successful, setIconAdEnabled to false." +
                            " resp=[" + resp + "].");
                    return;
                }

                String resultString = resp.getResult();
                if (TextUtils.isEmpty(resultString)) {
                    BizSpConfig.setIconAdEnabled(getApplication(), false);
                    LogUtil.info("[VmMain]runUpdateIconAdConfig()" +
                            " resp resultString is empty, setIconAdEnabled to false." +
                            " resultString=[" + resultString + "].");
                    return;
                }

                LogUtil.info("[VmMain]runUpdateIconAdConfig() config string=[" + resultString + "].");
                try {
                    // A valid JSON object without icon_ad_enabled gives false, the optBoolean
                    // default. Text that is not JSON goes to the catch block below, which also
                    // stores false.
                    boolean value = new JSONObject(resultString).optBoolean("icon_ad_enabled", false);
                    BizSpConfig.setIconAdEnabled(getApplication(), value);
                    LogUtil.info("[VmMain]runUpdateIconAdConfig() setIconAdEnabled=[" + value + "].");
                } catch (JSONException e) {
                    BizSpConfig.setIconAdEnabled(getApplication(), false);
                    LogUtil.errorWithTrace("[VmMain]runUpdateIconAdConfig()" +
                            " setIconAdEnabled to false" +
                            ", invalid config=[" + resultString + "]" +
                            ".", e);
                }
            }

        });
    }
}
