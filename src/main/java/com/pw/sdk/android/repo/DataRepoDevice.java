/*
 * Keeps the signed-in user's device list in memory as a process-wide singleton and runs everything
 * that follows a list reload. getDevicesSync loads the list from the server or the SDK cache,
 * rebuilds mDeviceList and m4GDeviceList, then starts background queries for each device: online
 * state, feature data, brand, cloud orders, abilities, 4G card info, battery, LED, zoom and AI
 * caps. SDK callbacks registered by registerDevicesEvent feed online/offline changes and 4G
 * gateway disconnects back into the same list, and the UI learns of changes through LiveData
 * posts. The volatile isRequestingDevices flag ties these together: while a reload runs, list-wide
 * refresh posts are held back, and the reload posts one when it ends.
 */
package com.pw.sdk.android.repo;

import app.log.LogUtil;

import app.log2.Logger3;

import app.device.AbilityDistributeCache;
import app.device.AppUtils;
import app.device.DatabaseHolder;
import app.device.SelfOperatedUtil;
import app.device.SupportedAbilityUtil;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.entity.TAbilityEntity;

import app.ability.cache.AbilityCache;

import app.convert.CollectUtil;

import app.util.collection.ListUtils;

import app.check.ObjectUtil;

import threading.ThreadExecUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.pwsdk.entity.jni.PwDeviceDataV5;
import app.calviza.util.callback.ICallbackP1;
import app.calviza.web.wisdomtree.entity.DeviceAbilityData;

import com.blankj.utilcode.util.CollectionUtils;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.itf.OnNoParameterResult;
import com.calviza.lib_common_base.base.model.base.biz.QueryShareCardPlayVo;
import com.calviza.lib_common_base.base.model.web.WebCardAttribute;
import com.calviza.lib_common_base.base.net.ZhiHuiShuServerRequest;
import com.calviza.lib_common_base.base.net.camera4g.Data4GTraffic;
import com.calviza.lib_common_base.base.repo.device.ItemDeviceListBigType;
import com.calviza.lib_common_base.base.repo.device.ModDeviceListRefresh;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizCloud;
import com.pw.sdk.android.biz.BizDevice4gV2;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.InviteAwsCommentUtil;
import com.pw.sdk.android.controller.AwsInviteCommentController;
import com.pw.sdk.android.ddb.DdbManager;
import com.pw.sdk.android.device.DeviceClient;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.device.DeviceServiceImpl;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.net.cloud.DataCloudRcaConsume;
import com.pw.sdk.android.repo.device.DataLocalDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceAbility;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceListPack;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModMultiZoomInfo;
import com.pw.sdk.pwsdkmodel.model.ddb.BusinessBrand;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbDevicePartnerResp;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbFilePack;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.pw.sdk.pwsdkmodel.util.DeviceCameraComparatorUtil;
import com.un.componentax.utils.AppContext;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

public class DataRepoDevice {

    private static final String TAG = "[DataRepoDevice]";

    /**
     * Port passed to connectMgr4g for every 4G gateway connection, in both switch4GMgr overloads.
     */
    private static final int MGR_4G_IP_PORT = 19001;

    /**
     * Volatile so the double-checked locking in getInstance and clearInstance sees a fully built
     * instance.
     */
    private static volatile DataRepoDevice sInstance;

    /**
     * Compared by reference in changeLocalDevice, so passing the same object again leaves the list
     * untouched.
     */
    private PwDevice mLocalDevice;

    /**
     * Set after the first completed reload so that refreshAll4gInfo runs only once per instance;
     * refreshDevicesAsync clears it so the next reload runs it again.
     */
    boolean isFirstGetDevices = false;

    /**
     * Claimed under the instance lock in getDevicesSync and cleared at its end. While it is true,
     * notifyDoneGetListData, notifyRefreshFullDeviceList and the online-state handler skip their
     * refresh posts.
     */
    volatile boolean isRequestingDevices = false;

    /**
     * 当前登录用户绑定的设备
     */
    @NonNull
    private List<PwDeviceBase> mDeviceList = new CopyOnWriteArrayList<>();
    /**
     * 当前低流量提示的设备列表
     */
    public final List<PwDeviceBase> mPoorTrafficDeviceList = new ArrayList<>();

    /**
     * Carries whole-list load progress; notifyDoingGetListData and notifyDoneGetListData post to
     * it.
     */
    private final LiveDataSetDirect<ModDeviceListRefresh> liveDataDevicesDoData = new LiveDataSetDirect<>();
    /**
     * Carries single-item, list-position, big-type and full-list redraw requests; the per-item
     * posts ignore ids below 1.
     */
    private final LiveDataSetDirect<ModDeviceListRefresh> liveDataDevicesItemChange = new LiveDataSetDirect<>();

    /**
     * updateTrafficInfo posts mTrafficMap itself to this LiveData, so observers hold the live map
     * and see later puts as well.
     */
    public final LiveDataSetDirect<Map<String, Data4GTraffic>> liveDataTrafficInfo = new LiveDataSetDirect<>();
    /**
     * 流量列表
     */
    private final ConcurrentHashMap<String, Data4GTraffic> mTrafficMap = new ConcurrentHashMap<>();

    /**
     * 缩略图刷新
     */
    public LiveDataSetDirect<Integer> liveDataDeviceThumb = new LiveDataSetDirect<>();

    /**
     * 设备重命名通知
     */
    public LiveDataSetDirect<PwDeviceBase> liveDataDeviceRename = new LiveDataSetDirect<>();

    public LiveDataSetDirect<Boolean> liveDataCanShow = new LiveDataSetDirect<>();

    /**
     * 查询檫数 RCA使用量
     */
    @NonNull
    public LiveDataSetDirect<DataCloudRcaConsume> liveDataCloudRcaConsume = new LiveDataSetDirect<>();

    /**
     * Reloads the list, from cache or server without forcing, only when the SDK reports reason
     * 300; every other reason is only logged.
     */
    private final PwSdkCb.PwDeviceRefreshSubscriber pwDeviceRefreshSubscriber = new PwSdkCb.PwDeviceRefreshSubscriber() {
        @Override
        public void onRefresh(int reason, int param) {
            Logger3.info(TAG + " [getDevices]" + "PwDeviceRefreshSubscriber - onRefresh, reason: " + reason + " , param: " + param);
            if (reason == 300) {
                getDevicesAsync(false, "PwDeviceRefreshSubscriber-onRefresh-XMN_EVN_MEDIA_LOGIN_OK");
            }
        }
    };

    /**
     * Forwards SDK connect and disconnect events to refreshDeviceOnlineState(int, boolean), which
     * ignores ids that are not in the current list.
     */
    private final PwSdkCb.PwDeviceConnectSubscriber pwDeviceConnectSubscriber = new PwSdkCb.PwDeviceConnectSubscriber() {
        @Override
        public void offline(int deviceId) {
            Logger3.info(TAG + " [getDevices]" + "PwDeviceConnectSubscriber - offline, " + "deviceId: " + deviceId);
            refreshDeviceOnlineState(deviceId, false);
        }

        @Override
        public void online(int deviceId) {
            Logger3.info(TAG + " [getDevices]" + "PwDeviceConnectSubscriber - online, " + "deviceId: " + deviceId);
            refreshDeviceOnlineState(deviceId, true);
        }
    };

    /**
     * A gateway disconnect starts the once-a-second retry loop in reConnect4gMgr; a connect event
     * does nothing here.
     */
    private final PwSdkCb.Pw4GMgrSubscriber mgr4gSubscriber = new PwSdkCb.Pw4GMgrSubscriber() {
        @Override
        public void onMgrConnect() {
        }

        @Override
        public void onMgrDisconnect() {
            Logger3.info(TAG + " [mgr]" + "DataRepoDeviceBase 4GMgrSubscriber onMgrDisconnect called.");
            reConnect4gMgr();
        }
    };
    /**
     * Guards reConnect4gMgr so that only one retry timer runs at a time; cancelReConnect4gMgr
     * resets it.
     */
    private volatile boolean is4gReconnecting = false;
    /**
     * Single-thread scheduler created by reConnect4gMgr, and shut down and set to null by
     * cancelReConnect4gMgr.
     */
    private ScheduledExecutorService timer = null;
    /**
     * Gateway address last chosen by switch4GMgr; 0 means no 4G device needs a separate gateway,
     * and this value stops the retry loop on its next tick.
     */
    private int mMgrIp4g = 0;

    @NonNull
    private final List<PwDevice> m4GDeviceList = new CopyOnWriteArrayList<>();

    /**
     * Private, so every instance comes from getInstance.
     */
    private DataRepoDevice() {
        isFirstGetDevices = false;
    }

    /**
     * Fills the brand cache for one device uuid. It returns at once when the business code and the
     * series are both cached. Otherwise it refreshes the brand list from the DDB config, fetches
     * the code from the partner lookup if the code is missing, then resolves the brand and stores
     * its series and name when they are non-empty. An empty uuid is ignored.
     */
    public static void checkQueryBusinessBrand(String uuid) {

        if (TextUtils.isEmpty(uuid))
            return;

        String businessCode = PwMkvSdkHelper.getBusinessTypeCode(uuid);
        String series = PwMkvSdkHelper.getBusinessBrandSeries(uuid);

        if (!TextUtils.isEmpty(businessCode) && !TextUtils.isEmpty(series)) {
            Logger3.info("[DataRepoDevice]checkQueryBusinessBrand - cache had, " + "uuid=" + uuid + ", businessCode=" + businessCode + ", series=" + series);

            return;
        }

        // Refreshing the brand table first lets getBusinessBrand below find codes that have been
        // added since the last load; a null pack leaves the old table in place.
        DdbFilePack data = DdbManager.getIns().getDdbData("app_conf_5_brand_list", false);

        if (data != null) {
            DdbManager.getIns().refreshBusinessBrandList(data.getData());
        }

        // Only a missing code triggers the partner lookup; when the code is cached but the series
        // is missing, the method goes straight to the brand lookup.
        if (TextUtils.isEmpty(businessCode)) {
            DdbDevicePartnerResp devicePartnerResp = DdbManager.getIns().getDevicePartnerWithCache(uuid);

            if (devicePartnerResp != null && devicePartnerResp.isSuc()) {
                businessCode = devicePartnerResp.getBrand();
            }

            Logger3.info("[DataRepoDevice]checkQueryBusinessBrand - api " + "uuid=" + uuid + ", businessCode=" + businessCode);

            // Only a non-empty code from a successful response is cached, so a failed lookup runs
            // again on the next call.
            if (!TextUtils.isEmpty(businessCode)) {
                PwMkvSdkHelper.setBusinessTypeCode(uuid, businessCode);
            }
        }

        if (!TextUtils.isEmpty(businessCode)) {
            BusinessBrand businessBrand = DdbManager.getIns().getBusinessBrand(businessCode);

            Logger3.info("[DataRepoDevice]checkQueryBusinessBrand - api businessBrand=" + businessBrand);

            if (businessBrand != null) {

                if (!TextUtils.isEmpty(businessBrand.getSeries())) {
                    PwMkvSdkHelper.setBusinessBrandSeries(uuid, businessBrand.getSeries());
                }

                if (!TextUtils.isEmpty(businessBrand.getName())) {
                    PwMkvSdkHelper.setBusinessBrandName(uuid, businessCode, businessBrand.getName());
                }
            }
        }
    }

    /**
     * Double-checked under the class lock. It unsubscribes the SDK callbacks, stops the 4G reconnect
     * timer and saves the current list locally before dropping the instance. The next getInstance
     * builds a fresh one with no subscriptions until registerDevicesEvent is called.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoDevice.class) {
                if (sInstance != null) {
                    getInstance().unregisterDevicesEvent();
                    getInstance().cancelReConnect4gMgr();
                    // sInstance is still set at this point, so getInstance returns the instance
                    // being cleared rather than creating a new one.
                    DataLocalDevice.updateLocalDevices(getInstance().getDeviceList());
                    sInstance = null;
                }
            }
        }
    }

    /**
     * Runs all share-card playback queries one after another on a single background task; a null
     * or empty list is skipped, and so are null entries.
     */
    private void freshSupportShareCardPlay(List<QueryShareCardPlayVo> shareDevices) {
        ThreadExecUtil.executeBackground("[DataRepoDevice]-freshSupportShareCardPlay", new Runnable() {
            @Override
            public void run() {
                if (CollectionUtils.isNotEmpty(shareDevices)) {
                    for (QueryShareCardPlayVo shareDevice : shareDevices) {
                        if (ObjectUtil.isNotNull(shareDevice)) {
                            PwSdk.PwModuleDevice.forceGetSupportShareCardPlay(shareDevice.getDeviceId(), shareDevice.getMac());
                        }
                    }
                }
            }
        });

    }

    /**
     * Picks online, same-server devices whose PwDevice reports full-time zoom support, shared ones
     * included, and resolves their zoom correction info on one background task. The filter runs on
     * the caller's thread against a snapshot of the list.
     */
    private void getAllMultiZoomInfoAsync(boolean forceRefresh) {

        final List<PwDeviceBase> deviceList = getDeviceList();
        final List<PwDevice> filterList = new ArrayList<>();

        for (PwDeviceBase device : deviceList) {
            if (device instanceof PwDevice && !device.isDifServer() && device.isOnline()) {

                if (((PwDevice) device).isSupportIpcFullTimeZoom()) {
                    filterList.add((PwDevice) device);
                }
            }
        }

        if (filterList.isEmpty()) {
            Logger3.info("[[DataRepoDevice]]getAllMultiZoomInfoAsync() cancel, filter is empty, all size=[" + deviceList.size() + "].");
            return;
        }
        ThreadExecUtil.executeBackground("getAllMultiZoomInfo", new Runnable() {
            @Override
            public void run() {

                for (PwDevice device : filterList) {
                    checkAndGetMultiZoomInfo(device.getDeviceId(), forceRefresh);
                }
            }

            // Uses the BizSpConfig copy unless forceRefresh is set. A server result is stored only
            // when it is non-null, so a failed fetch keeps the old copy. Example: cached info with
            // forceRefresh false logs from=cache and makes no request.
            private void checkAndGetMultiZoomInfo(int deviceId, boolean forceRefresh) {
                Context appContext = getAppContext();
                PwModMultiZoomInfo zoomInfo = BizSpConfig.getDeviceMultiZoomInfo(appContext, deviceId);

                String from;

                if (zoomInfo != null && !forceRefresh) {
                    from = "cache";
                } else {
                    zoomInfo = ResponseObject.getSuccessData(PwSdkManager.getInstance().getZoomCorrectionInfo(deviceId), PwModMultiZoomInfo.class);

                    if (zoomInfo != null) {
                        BizSpConfig.setDeviceMultiZoomInfo(appContext, deviceId, zoomInfo);
                    }

                    from = "server";
                }

                Logger3.info("[[DataRepoDevice]]checkAndGetMultiZoomInfo() deviceId=[" + deviceId + "], info=[" + zoomInfo + "], from=[" + from + "], forceRefresh=[" + forceRefresh + "].");
            }
        });
    }

    /**
     * Returns the list from the pack, or null when neither source yields a pack; getDevicesSync
     * treats null and empty alike.
     */
    @Nullable
    private List<PwDeviceBase> getDevicesFromLocalOrServer(boolean isForceFromServer) {
        Logger3.info(TAG + " [getDevices]" + "getDevicesFromLocalOrServer - START, forceRefresh: " + isForceFromServer);
        PwDeviceListPack deviceListPack = null;
        if (isForceFromServer) {
            // 强制从服务器获取
            deviceListPack = PwSdkManager.getInstance().getDeviceListFromServer();
        }

        // A forced fetch that returns null falls back to the cache instead of returning nothing,
        // so the last known list can still be shown.
        if (deviceListPack == null) {
            deviceListPack = PwSdkManager.getInstance().getDeviceListWithCache();
        }

        if (deviceListPack == null) {
            Logger3.info("[[DataRepoDevice]][GetDevice]getDevicesFromLocalOrServer return null, forceRefresh=[" + isForceFromServer + "].");
            return null;
        }

        boolean fromServer = deviceListPack.isFromServer();

        // Only a server result records the query time and rewrites the online flags; a cached pack
        // keeps the flags it was stored with.
        if (fromServer) {
            final long nowTime = System.currentTimeMillis();
            BizSpConfig.setLocalQueryDeviceListTime(getAppContext(), AppClient.getInstance().getUserId(), nowTime);

            // 保存上次更新的设备权限修改时间
            long lastModifyTime = deviceListPack.getLastModifyTime();

            // A zero modify time is not stored, so an earlier nonzero value survives.
            if (lastModifyTime != 0) {
                String loginServerCode = deviceListPack.getLoginServerCode();
                int userId = deviceListPack.getUserId();
                BizSpConfig.setUserRightAbsLastModifyTime(getAppContext(), loginServerCode, userId, lastModifyTime);
            }

            List<PwDeviceBase> localDeviceList = deviceListPack.getDataList();
            // 更新在缓存中的请求返回设备，获取在线状态
            if (!ListUtils.isNullOrEmpty(localDeviceList)) {
                for (PwDeviceBase dev : localDeviceList) {

                    // Devices on another server are forced offline both here and in the
                    // DeviceManager cache. The rest take the cached state, which
                    // refreshDeviceOnlineState(int, boolean) keeps current from connect events.
                    if (dev.isDifServer()) {
                        // 设置服务器不同设备离线状态
                        dev.setOnline(false);
                        DeviceManager.getDataSource().setOnLine(dev.getDeviceId(), false);
                    } else {
                        // 使用缓存中的在线状态
                        dev.setOnline(DeviceManager.getDataSource().isOnline(dev.getDeviceId()));
                    }
                }
            }
        }

        // 查询共享设备是否支持卡回放
        List<PwDeviceBase> deviceBases = deviceListPack.getDataList();
        // Builds a query entry for each shared device; the SDK calls run later on a background
        // task, so this method does not wait for them.
        if (!ListUtils.isNullOrEmpty(deviceBases)) {
            List<QueryShareCardPlayVo> shareCardPlayVoList = new CopyOnWriteArrayList<>();
            for (PwDeviceBase deviceBase : deviceBases) {
                if (deviceBase.isShared()) {
                    QueryShareCardPlayVo shareCardPlayVo = new QueryShareCardPlayVo();
                    shareCardPlayVo.setDeviceId(deviceBase.getDeviceId());
                    shareCardPlayVo.setMac(deviceBase.getMac());
                    shareCardPlayVoList.add(shareCardPlayVo);
                }
            }
            freshSupportShareCardPlay(shareCardPlayVoList);
        }

        Logger3.info(TAG + " [getDevices]" + "getDevicesFromLocalOrServer - END, fromServer: " + fromServer + ", size: " + ListUtils.sizeOrZero(deviceBases));
        return deviceBases;
    }

    /**
     * Double-checked lazy creation. A new instance has no SDK subscriptions until
     * registerDevicesEvent is called.
     */
    public static DataRepoDevice getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoDevice.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoDevice();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns true as soon as one device has no pop shown for this user and either is owned with
     * no stored bind time, or was bound at least 1 800 000 ms (30 minutes) ago. Example: a device
     * bound 10 minutes ago gives 600 000 ms, under the limit, so the loop moves to the next
     * device. An empty list returns false.
     */
    private boolean getUPlusPop() {
        List<PwDeviceBase> deviceList = getDeviceList();
        if (ListUtils.isNullOrEmpty(deviceList))
            return false;

        int userId = AppClient.getInstance().getUserId();

        for (PwDeviceBase device : deviceList) {

            int deviceId = device.getDeviceId();

            boolean popShown = BizSpConfig.getSpKeyDevUPlusPop(getAppContext(), userId, deviceId);

            if (popShown)
                continue;

            long bindTimestamp = BizSpConfig.getSpKeyDevBindingTimestamp(getAppContext(), deviceId);

            if (bindTimestamp == 0 && !device.isShared())
                return true;

            if ((System.currentTimeMillis() - bindTimestamp) >= 1800_000) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queues remote power-state requests for owned, same-server, online, low-power devices, one
     * after another on one background task; nothing is queued when no device matches.
     */
    private void refreshAllDeviceBattery() {
        List<PwDeviceBase> deviceList = getFilterOwnerSameServerDeviceList();
        final List<PwDevice> list = new ArrayList<>();
        for (PwDeviceBase device : deviceList) {
            if (device instanceof PwDevice && device.isOnline() && !device.isShared()) {
                PwDevice pwDevice = (PwDevice) device;
                if (pwDevice.isLowPower()) {
                    list.add(pwDevice);
                }
            }
        }

        if (list.isEmpty())
            return;
        ThreadExecUtil.executeBackground("refreshAllDeviceBattery", new Runnable() {
            @Override
            public void run() {
                for (PwDevice device : list) {
                    PwSdkManager.getInstance().getDevicePowerStateFromRemote(device.getDeviceId());
                }
            }
        });
    }

    /**
     * Uses the battery refresh's filter plus lamp support. For each device the cached LED state
     * stands unless forceRefresh is set; otherwise the fetched state is handed to
     * DataRepoDeviceSetting, including a null result from a failed request.
     */
    private void refreshAllDeviceLedState(boolean forceRefresh) {
        List<PwDeviceBase> deviceList = getDeviceList();
        final List<PwDevice> filterList = new ArrayList<>();

        for (PwDeviceBase device : deviceList) {

            if (device instanceof PwDevice && !device.isShared() && !device.isDifServer() && device.isOnline()) {

                if (((PwDevice) device).isSupportLampW()) {
                    filterList.add((PwDevice) device);
                }
            }
        }

        if (filterList.isEmpty()) {
            return;
        }

        ThreadExecUtil.executeBackground("RefreshLedState", new Runnable() {
            @Override
            public void run() {

                for (PwDevice device : filterList) {
                    final int deviceId = device.getDeviceId();
                    final String mac = device.getMac();

                    if (PwSdkManager.getInstance().getDeviceLedStateFromCache(deviceId) != null && !forceRefresh) {
                        continue;
                    }

                    PwModLedState data = ResponseObject.getSuccessData(PwSdkManager.getInstance().getDeviceLedState(deviceId), PwModLedState.class);

                    DataRepoDeviceSetting.getInstance().updateLenState(deviceId, data);
                    Logger3.info("[[DataRepoDevice]]refreshAllDeviceLedState dev=[" + mac + "] result=[" + data + "].");
                }
            }
        });
    }

    /**
     * Appends without a duplicate check; getDevicesSync clears m4GDeviceList before refilling it,
     * which keeps one entry per device there.
     */
    public void add4GDevice(PwDevice device) {
        m4GDeviceList.add(device);
    }

    /**
     * Can be called when no timer exists. shutdown lets a tick that is already running finish, and
     * clearing the flag lets reConnect4gMgr start a new timer.
     */
    public void cancelReConnect4gMgr() {
        if (timer != null) {
            if (!timer.isShutdown()) {
                timer.shutdown();
            }

            timer = null;
        }

        is4gReconnecting = false;
    }

    /**
     * Replaces the whole list with the one given device and registers an SDK record for it, built
     * from its id, mac and params; null empties the list. Because of the reference check, repeated
     * calls with the same object change nothing.
     */
    public void changeLocalDevice(PwDevice localDevice) {
        if (localDevice == mLocalDevice) {
            return;
        }
        mLocalDevice = localDevice;
        mDeviceList.clear();
        if (localDevice != null) {
            int deviceId = localDevice.getDeviceId();
            PwDeviceDataV5 data = new PwDeviceDataV5();
            data.setDeviceId(deviceId);
            data.setDeviceSn(localDevice.getMac());
            data.setDeviceParams(localDevice.getDeviceParam());

            DeviceManager.getDataSource().setSdkDevice(deviceId, data, localDevice);

            mDeviceList.add(localDevice);
        }
    }

    /// <summary>
    /// 查询檫数 Rca使用量
    /// </summary>
    public void checkCloudRcaConsume() {

        // Returns at once unless GlobalBuildConfig reports a debug build. Otherwise the async
        // result is posted to liveDataCloudRcaConsume; a null result is dropped, so observers keep
        // the last value.
        if (!GlobalBuildConfig.isDebugBuild()) {
            LogUtil.info("[[DataRepoDevice]]checkCloudRcaConsume() cancel, cloud plan not enabled.");
            return;
        }

        Logger3.info("[[DataRepoDevice]]checkCloudRcaConsume() start.");

        BizCloud.checkGetCloudRcaConsumeAsync(new ICallbackP1<DataCloudRcaConsume>() {
            @Override
            public void onCallback(DataCloudRcaConsume data) {
                Logger3.info("[[DataRepoDevice]]checkCloudRcaConsume() callback, data: " + data);

                if (data == null)
                    return;

                liveDataCloudRcaConsume.postValue(data);
            }
        });
    }

    /**
     * Compares names exactly against every other device, skipping the one with the same id, so a
     * device may keep its own name. Example: renaming device 5 to the name device 7 has returns
     * true; giving device 7 that same name returns false.
     */
    public boolean checkDeviceNameExist(int deviceId, String deviceName) {
        List<PwDeviceBase> deviceList = getDeviceList();
        for (PwDeviceBase device : deviceList) {
            if (device.getDeviceId() != deviceId) {
                if (TextUtils.equals(device.getDeviceName(), deviceName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Offline devices are skipped. Without isForce, a cached record whose source is the server
     * also ends the call, so the API is asked at most once while that cache holds. The task name
     * carries the device id, so each device has its own key.
     */
    public void checkGetDeviceFunFeatureAsync(@NonNull PwDeviceBase device, boolean isForce, String fromWhere) {
        if (!device.isOnline()) {
            return;
        }

        if (!isForce && PwSdkManager.getInstance().getDeviceFunFeatureFromCache(device.getDeviceId()).isSourceFromServer()) {
            Logger3.warn("[DataRepoDevice][funFeature]checkGetDeviceFunFeatureAsync - " + " device: " + device.getDeviceId() + " " + device.getDeviceName() + ", isShared: " + device.isShared() + ", cache data has get from api");
            return;
        }

        Logger3.info("[DataRepoDevice][funFeature]checkGetDeviceFunFeatureAsync - " + " device: " + device.getDeviceId() + " " + device.getDeviceName() + ", isShared: " + device.isShared() + "\n, isForce: " + isForce + ", from: " + fromWhere + ", need refresh data from api");
        ThreadExecUtil.executeIfNotQueued("checkGetDeviceFunFeatureAsync_" + device.getDeviceId(), new Runnable() {
            @Override
            public void run() {
                PwSdkManager.getInstance().getDeviceFunFeatureData(device);
            }
        });
    }

    /**
     * Walks a snapshot but looks each id up again in the live list, so a device removed in the
     * meantime is skipped; returns on the first online device.
     */
    public boolean checkHasOnlineDevice() {
        List<PwDeviceBase> deviceBaseList = getDeviceList();
        ListIterator<PwDeviceBase> deviceBaseListIterator = deviceBaseList.listIterator();
        while (deviceBaseListIterator.hasNext()) {
            PwDeviceBase deviceBase = deviceBaseListIterator.next();
            PwDeviceBase temp = getDevice(deviceBase.getDeviceId());
            if (ObjectUtil.isNotNull(temp)) {
                if (temp.isOnline()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fetches the network config only for online, non-4G devices with no cached config, and
     * redraws the device row only when the fetch returns data.
     */
    public void checkOnlineDeviceNetType(@NonNull PwDeviceBase device) {
        Logger3.info("[DataRepoDevice][DeviceNetConfig]checkOnlineDeviceNetType - " + "isOnline: " + device.isOnline() + ", isShared: " + device.isShared());
        if (!device.isOnline()) {
            return;
        }
        if (device instanceof PwDevice) {
            if (((PwDevice) device).isSupport4g())
                return;
        }

        if (PwSdkManager.getInstance().getDeviceNetConfigDataFromCache(device.getDeviceId()) != null) {
            return;
        }

        ThreadExecUtil.executeIfNotQueued("getDeviceNetConfigAsync_" + device.getDeviceId(), new Runnable() {
            @Override
            public void run() {
                if (PwSdkManager.getInstance().getDeviceNetConfigData(device) != null) {
                    notifyRefreshDeviceItem(device.getDeviceId(), "[DataRepoDevice] checkOnlineDeviceNetType");
                }
            }
        });
    }

    /**
     * Runs for a device that is online, or has just come online. For same-server devices it fills
     * missing 4G and Wi-Fi info caches, and for owned same-server ones it also queues the
     * alarm-voice and snooze queries. The net-type and feature-data checks run for every online
     * device. Where supported, a background task updates the invite-comment create time when
     * getUPlusPop returns false.
     */
    public void checkRefreshDeviceOnlineSomeApiAsync(@NonNull PwDeviceBase device) {
        if (!device.isOnline())
            return;

        final int deviceId = device.getDeviceId();

        if (!device.isDifServer()) {

            if (device instanceof PwDevice) {
                if (((PwDevice) device).isSupport4g()) {
                    PwMod4GDeviceParams data = CacheManager.getDevice4GInfo(deviceId);

                    // Only a cache miss triggers the remote fetch, so repeated online events cost
                    // one request per device until the cache is filled.
                    if (data == null) {
                        ThreadExecUtil.executeIfNotQueued("SingleDevice4GInfo_" + deviceId, new Runnable() {
                            @Override
                            public void run() {
                                PwSdkManager.getInstance().getDevice4gInfoRemote(deviceId);
                            }
                        });
                    }
                }
            }

            if (CacheManager.getDeviceWifiInfo(deviceId) == null) {
                ThreadExecUtil.executeIfNotQueued("SingleDeviceWifiInfo_" + deviceId, new Runnable() {
                    @Override
                    public void run() {
                        PwSdkManager.getInstance().getDeviceWifiInfoFromServer(deviceId);
                    }
                });
            }

        }

        if (!device.isShared()) {
            if (!device.isDifServer()) {
                queryDeviceIsSupportNight(deviceId);
                querySnoozeAlarmState(deviceId);
            }
        }

        checkOnlineDeviceNetType(device);

        checkGetDeviceFunFeatureAsync(device, false, "checkRefreshDeviceOnlineSomeApiAsync");


        if (InviteAwsCommentUtil.supportInviteAwsComment()) {
            ThreadExecUtil.executeNamed("updateCreateTime", new Runnable() {
                @Override
                public void run() {

                    Context context = AppContext.getAppContext();

                    if (context == null) {
                        LogUtil.error("[[DataRepoDevice]]checkRefreshDeviceOnlineSomeApiAsync inviteAwsComment updateCreateTime context is null");
                        return;
                    }

                    // While any device is still waiting for its pop, the create time stays
                    // unchanged.
                    boolean uPlusPop = getUPlusPop();

                    if (!uPlusPop) {
                        AwsInviteCommentController controller = new AwsInviteCommentController();
                        int versionCode = AppUtils.getVersionCode(context);

                        int userId = AppClient.getInstance().getUserId();
                        controller.updateCreateTime(DatabaseHolder.getDaoSession(), versionCode, userId);
                    }

                    LogUtil.info("[[DataRepoDevice]]checkRefreshDeviceOnlineSomeApiAsync inviteAwsComment updateCreateTime uPlusPop=" + uPlusPop + ", deviceId=" + deviceId);
                }
            });
        }
    }

    public void clear4GDevice() {
        m4GDeviceList.clear();
    }

    /**
     * Clears memory first, then writes the now empty list to local storage as well.
     */
    public void clearCacheAndLocalAllDevices() {
        mDeviceList.clear();
        DataLocalDevice.updateLocalDevices(mDeviceList);
    }

    /**
     * Locks on the list itself, as every writer of mPoorTrafficDeviceList here does.
     */
    public void clearPoorTrafficDeviceList() {
        synchronized (mPoorTrafficDeviceList) {
            mPoorTrafficDeviceList.clear();
        }
    }

    /**
     * Returns online, same-server PwDevice entries, shared ones included, except those for which
     * isUnitGun is true.
     */
    public List<PwDevice> getAiDetectionDeviceList() {
        List<PwDevice> list = new ArrayList<>();

        List<PwDeviceBase> deviceList = getDeviceList();

        for (PwDeviceBase base : deviceList) {

            if (base instanceof PwDevice) {

                if (base.isOnline() && !base.isDifServer()) {

                    if (!((PwDevice) base).isUnitGun()) {
                        list.add((PwDevice) base);
                    }
                }
            }
        }

        return list;
    }

    public Context getAppContext() {
        return AppContext.getAppContext();
    }

    /// <summary>
    /// 获取云存储订单
    /// <summary>
    public void getCloudOrderInfo() {
        // Starts one background task per owned device. Each task compares the cached cloud state
        // with a freshly fetched one and redraws the row only when they differ.
        List<PwDeviceBase> deviceList = getOwnerDeviceList();
        for (final PwDeviceBase device : deviceList) {
            ThreadExecUtil.executeBackground("getCloudOrderAtDeviceList", new Runnable() {
                @Override
                public void run() {
                    int cloudStateOld = PwSdkManager.getInstance().getCloudStateFromCache(device.getDeviceId());
                    int cloudState = PwSdkManager.getInstance().getCloudState(device.getDeviceId());

                    if (cloudStateOld != cloudState) {
                        notifyRefreshDeviceItem(device.getDeviceId(), "[DataRepoDevice] getCloudOrderInfo");
                    }
                }
            });
        }
    }

    /**
     * Scans the live list. CopyOnWriteArrayList iteration works on a snapshot, so concurrent
     * writes do not disturb the loop. Returns the first match or null.
     */
    @Nullable
    public PwDeviceBase getDevice(int deviceId) {
        for (PwDeviceBase pwDeviceBase : mDeviceList) {
            if (deviceId == pwDeviceBase.getDeviceId())
                return pwDeviceBase;
        }
        return null;
    }

    /**
     * Returns a new list on every call, so adding to or removing from it leaves mDeviceList
     * unchanged. The device objects are shared, though, so setters called on them change the
     * repository's devices.
     */
    @NonNull
    public List<PwDeviceBase> getDeviceList() {
        return getDeviceListWithClone();
    }

    @NonNull
    public List<PwDeviceBase> getDeviceListWithClone() {
        // A size of 0 returns a fresh empty list without copying.
        int size = mDeviceList != null ? mDeviceList.size() : 0;
        Logger3.info("[[DataRepoDevice]][GetDevice]getDeviceListWithClone called, size: " + size);
        if (size == 0) {
            return new CopyOnWriteArrayList<>();
        }
        return new CopyOnWriteArrayList<>(mDeviceList);
    }

    /**
     * Wraps the result of CollectUtil.deepCopyList in a new list; an empty source skips that call.
     */
    @NonNull
    public List<PwDeviceBase> getDeviceListWithDeepClone() {
        if (mDeviceList.isEmpty()) {
            return new CopyOnWriteArrayList<>();
        }
        return new CopyOnWriteArrayList<>(CollectUtil.deepCopyList(mDeviceList));
    }

    /**
     * Returns the live list itself. Callers that modify it change the repository state without any
     * refresh post.
     */
    @NonNull
    public List<PwDeviceBase> getDeviceListWithOri() {
        return mDeviceList;
    }

    /**
     * Keyed by traffic uuid; an empty key returns null without touching the map.
     */
    public Data4GTraffic getDeviceTrafficInfoFromCache(String uuid) {
        if (TextUtils.isEmpty(uuid))
            return null;
        return mTrafficMap.get(uuid);
    }

    /**
     * Looks in memory by mac first, then in DataLocalDevice, so callers can get a device before
     * the first reload finishes.
     */
    @Nullable
    public PwDeviceBase getDeviceWithCheckLocal(String deviceUuid) {
        PwDeviceBase device = getDevice(deviceUuid);
        if (device != null)
            return device;
        return DataLocalDevice.getLocalDevice(deviceUuid);
    }

    /**
     * Unlike refreshDevicesAsync, this leaves isFirstGetDevices as it is, so the one-time 4G
     * refresh does not repeat.
     */
    public void getDevicesAsync(boolean isForceFromServer, String from) {
        ThreadExecUtil.executeBackground("[DataRepoDevice]-getDevicesAsync", new Runnable() {
            @Override
            public void run() {
                getDevicesSync(isForceFromServer, from);
            }
        });
    }

    /**
     * Reorders its arguments into the four-argument getDevicesSync.
     */
    public void getDevicesSync(boolean isForceFromServer, final @Nullable OnNoParameterResult onFinished, boolean isBindDev, String tag) {
        getDevicesSync(isBindDev, isForceFromServer, onFinished, tag);
    }

    /**
     * Looks up each device's traffic by its mac and returns the device with the lowest balance.
     * Devices with no entry are skipped, and a tie keeps the earlier device. Example: balances
     * 300, 120 and 120 return the second device. Returns null when no device has traffic data.
     */
    @Nullable
    public PwDeviceBase getFewestTrafficDevice(List<PwDeviceBase> deviceArr) {

        if (ListUtils.isNullOrEmpty(deviceArr))
            return null;

        PwDeviceBase retDevice = null;
        Data4GTraffic minFlowData = null;

        for (PwDeviceBase device : deviceArr) {
            if (device == null)
                continue;
            String mac = device.getMac();
            Data4GTraffic flowData = mTrafficMap.get(mac);
            if (flowData == null)
                continue;
            if (minFlowData == null || flowData.getBalance() < minFlowData.getBalance()) {
                retDevice = device;
                minFlowData = flowData;
            }
        }

        return retDevice;
    }

    /**
     * 自己本地服务器的非共享设备
     */
    @NonNull
    public List<PwDeviceBase> getFilterOwnerSameServerDeviceList() {
        List<PwDeviceBase> deviceList = getDeviceList();
        List<PwDeviceBase> filterList = new CopyOnWriteArrayList<>();

        for (PwDeviceBase device : deviceList) {
            if (device.isShared() || device.isDifServer()) {
                continue;
            }
            filterList.add(device);
        }
        return filterList;
    }

    public LiveDataSetDirect<ModDeviceListRefresh> getLiveDataDevicesDoData() {
        return liveDataDevicesDoData;
    }

    public LiveDataSetDirect<ModDeviceListRefresh> getLiveDataDevicesItemChange() {
        return liveDataDevicesItemChange;
    }

    /**
     * Drops shared devices and logs each one it drops; the result is a fresh list.
     */
    @NonNull
    public List<PwDeviceBase> getOwnerDeviceList() {
        List<PwDeviceBase> deviceList = getDeviceList();
        List<PwDeviceBase> ownerList = new CopyOnWriteArrayList<>();
        for (PwDeviceBase device : deviceList) {
            if (device.isShared()) {
                Logger3.info("[[DataRepoDevice]][Ability]refreshAbilityAndOrder dev=[" + device.getDeviceName() + "] is shared.");
            } else {
                ownerList.add(device);
            }
        }

        return ownerList;
    }

    /**
     * Falls back to the locally stored devices from PwMkvHelper while the memory list is empty,
     * for example before the first reload.
     */
    @NonNull
    public List<PwDeviceBase> getOwnerDeviceListWithLocal() {
        List<PwDeviceBase> deviceList = new CopyOnWriteArrayList<>();

        if (mDeviceList.isEmpty()) {
            List<PwDeviceBase> localList = PwMkvHelper.getUserLocalDevices();
            deviceList.addAll(localList);
        } else {
            deviceList.addAll(mDeviceList);
        }

        List<PwDeviceBase> ownerList = new CopyOnWriteArrayList<>();
        for (PwDeviceBase pwDeviceBase : deviceList) {
            if (pwDeviceBase.isShared()) {
                continue;
            }
            ownerList.add(pwDeviceBase);
        }
        return ownerList;
    }

    @NonNull
    public List<PwDeviceBase> getOwnerOnlineDeviceList() {
        List<PwDeviceBase> deviceList = getDeviceList();
        List<PwDeviceBase> ownerList = new CopyOnWriteArrayList<>();
        for (PwDeviceBase device : deviceList) {
            if (!device.isOnline())
                continue;
            if (device.isShared())
                continue;
            ownerList.add(device);
        }
        return ownerList;
    }

    /**
     * Returns the live list; iterate it under synchronized(mPoorTrafficDeviceList), the lock the
     * writers here take.
     */
    public List<PwDeviceBase> getPoorTrafficDeviceList() {
        return mPoorTrafficDeviceList;
    }
    /**
     * Returns the live ConcurrentHashMap, which is also the object posted to liveDataTrafficInfo.
     */
    @NonNull
    public Map<String, Data4GTraffic> getTrafficMap() {
        return mTrafficMap;
    }

    /**
     * With isCheckReason, each device is queried on its own background task. Without it, the
     * queries run one after another on the caller's thread, which blocks for the whole list.
     */
    public void notifyDeviceListRefreshOnlineState(boolean isCheckReason) {
        List<PwDeviceBase> deviceBaseList = getDeviceList();
        for (PwDeviceBase deviceBase : deviceBaseList) {
            if (isCheckReason) {
                refreshDeviceOnlineStateAsync(deviceBase);
            } else {
                refreshDeviceOnlineState(deviceBase);
            }
        }
    }

    /**
     * An id that is not in the list is ignored.
     */
    public void notifyDeviceRefreshOnlineState(int deviceId, boolean isCheckReason) {
        PwDeviceBase device = getDevice(deviceId);
        if (device == null) {
            return;
        }
        if (isCheckReason) {
            refreshDeviceOnlineStateAsync(device);
        } else {
            refreshDeviceOnlineState(device);
        }
    }

    public void notifyDoingGetListData(String from) {
        liveDataDevicesDoData.postValue(ModDeviceListRefresh.createListRefreshWithNoParam(1, from));
    }

    /**
     * Dropped while a reload is running; getDevicesSync clears the flag before its own call so
     * that its post gets through.
     */
    public void notifyDoneGetListData(String from) {
        // 主界面处于更新状态时，暂停发布内容，由getDevices发布刷新信号
        boolean isRequestingDevice = CollectUtil.getBooleanOrFalse(isRequestingDevices);
        if (isRequestingDevice) {
            return;
        }

        liveDataDevicesDoData.postValue(ModDeviceListRefresh.createListRefreshWithNoParam(2, from));
    }

    /**
     * Ids below 1, such as 0, are ignored.
     */
    public void notifyRefreshDeviceItem(int deviceId, String from) {
        if (deviceId < 1)
            return;
        liveDataDevicesItemChange.postValue(ModDeviceListRefresh.createListRefreshWithDeviceId(deviceId, from));
    }

    /**
     * Dropped while a reload is running, as in notifyDoneGetListData.
     */
    public void notifyRefreshFullDeviceList(boolean isVibrate, String from) {
        // 主界面处于更新状态时，暂停发布内容，由getDevices发布刷新信号
        boolean isRequestingDevice = CollectUtil.getBooleanOrFalse(isRequestingDevices);
        if (isRequestingDevice) {
            return;
        }
        liveDataDevicesItemChange.postValue(ModDeviceListRefresh.createListRefreshFullList(isVibrate, from));
    }

    public void notifyRefreshListBigTypeItems(@ItemDeviceListBigType int curListBigType, String from) {
        liveDataDevicesItemChange.postValue(ModDeviceListRefresh.createListRefreshWithListBigType(curListBigType, from));
    }

    public void notifyRefreshListPositionItem(int indexPosition, String from) {
        liveDataDevicesItemChange.postValue(ModDeviceListRefresh.createListRefreshWithListPosition(indexPosition, from));
    }

    /**
     * Runs refreshDeviceNightVisionState in the background under a task name that carries the
     * device id.
     */
    public void queryDeviceIsSupportNight(int deviceId) {
        ThreadExecUtil.executeIfNotQueued("queryDeviceIsSupportNight_" + deviceId, new Runnable() {
            @Override
            public void run() {
                refreshDeviceNightVisionState(deviceId);
            }
        });
    }

    public void querySnoozeAlarmState(int deviceId) {
        ThreadExecUtil.executeIfNotQueued("querySnoozeAlarmState_" + deviceId, new Runnable() {
            @Override
            public void run() {
                PwSdkManager.getInstance().getSnoozeAlarmState(deviceId);
            }
        });
    }

    /**
     * Unlike freshSupportShareCardPlay, this needs a non-null list, because isEmpty is called on
     * the list directly.
     */
    public void querySupportShareCardPlay(List<QueryShareCardPlayVo> shareDevices) {

        if (shareDevices.isEmpty()) {
            return;
        }

        ThreadExecUtil.executeBackground("freshSupportShareCardPlay", new Runnable() {
            @Override
            public void run() {
                for (QueryShareCardPlayVo shareDevice : shareDevices) {
                    if (ObjectUtil.isNotNull(shareDevice)) {
                        PwSdk.PwModuleDevice.forceGetSupportShareCardPlay(shareDevice.getDeviceId(), shareDevice.getMac());
                    }
                }

            }
        });
    }

    /**
     * Starts a single-thread timer that calls switch4GMgr every 1000 ms after a 500 ms delay. The
     * loop ends when mMgrIp4g is 0 or switch4GMgr succeeds; on success it also raises SDK event
     * 1304. A second call while a loop is running is ignored.
     */
    public void reConnect4gMgr() {

        if (is4gReconnecting) {
            return;
        }

        is4gReconnecting = true;

        LogUtil.info("[mgr]reConnect4gMgr() called.");
        timer = Executors.newScheduledThreadPool(1);
        timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // switch4GMgr writes mMgrIp4g once the main gateway is connected and a 4G device
                // exists, so a pass that finds no device needing another gateway leaves 0 here. A
                // value that was never set stops the timer on the first tick, at 500 ms.
                if (mMgrIp4g == 0) {
                    cancelReConnect4gMgr();
                    is4gReconnecting = false;
                    return;
                }
                final boolean res = DataRepoDevice.this.switch4GMgr();
                if (res) {
                    cancelReConnect4gMgr();
                    PwSdk.getCbNative().onEvent(1304);
                    is4gReconnecting = false;
                }
            }
        }, 500, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * On one background task, reads the DDB menu config and the skills-explore switch and stores
     * the switch for the user. It stops when the config is empty or when the switch is missing or
     * off; otherwise it syncs ability orders for every owned device.
     */
    public void refreshAbilityAndOrder() {
        ThreadExecUtil.executeBackground("refreshAbilityAndOrderAll", new Runnable() {
            @Override
            public void run() {

                String conf = PwSdkManager.getInstance().getDDBConfMenuControl();
                Logger3.info("[[DataRepoDevice]][DDBGetAppCommonConf]getDDBConfMenuControl : conf " + conf);

                if (TextUtils.isEmpty(conf)) {
                    return;
                }

                Boolean SkillsExploreSwitch = PwSdkManager.getInstance().getSkillsExploreSwitch(conf);

                int userId = AppClient.getInstance().getUserId();

                Logger3.info(TAG + " refreshAbilityAndOrder - userId:" + userId + " SkillsExploreSwitch: " + SkillsExploreSwitch);

                if (SkillsExploreSwitch == null) {
                    return;
                }

                BizSpConfig.setSpKeySkillsExploreSwitch(AppContext.getAppContext(), userId, SkillsExploreSwitch);

                if (!SkillsExploreSwitch) {
                    return;
                }

                List<PwDeviceBase> deviceList = getOwnerDeviceList();
                String legacyServe = AppClient.getInstance().isSdkConnectToCn() ? "CN" : "EN";
                // The app-side ability set combines the abilities for the app version code, the
                // cached abilities, and the distributed abilities for the CN or EN server, chosen
                // by whether the SDK connects to CN.
                List<TAbilityEntity> appSupportedAbilities = SupportedAbilityUtil.getSupportedAbilities(PwDeviceAbility.getSupportedAbilitiesByAppCode(GlobalBuildConfig.getAppVersionCode()), AbilityCache.getAbilities(), AbilityDistributeCache.loadDistributedAbilities(legacyServe));

                // The device ability data is cached on the current user info, so only the first
                // call for a user queries the server.
                List<DeviceAbilityData> deviceSupportedAbility = G1Storage.getInstance().getCurrentUserInfo().getZhiHuiShuDeviceAbilityData();
                if (deviceSupportedAbility == null) {
                    deviceSupportedAbility = ZhiHuiShuServerRequest.queryDeviceSupportedAbility(DeviceServiceImpl.getUserDeviceData(getInstance().getOwnerDeviceList()));   // 查询启用的功能
                    G1Storage.getInstance().getCurrentUserInfo().setZhiHuiShuDeviceAbilityData(deviceSupportedAbility);
                }

                //确保deviceAbility更新完成，然后再执行后面的
                CountDownLatch countDownLatch = new CountDownLatch(deviceList.size());
                // Each device's order sync runs on its own task. The latch has one count per owned
                // device, and await blocks this outer task until all of them finish; with no owned
                // devices the count is 0 and await returns at once.
                for (PwDeviceBase device : deviceList) {
                    ThreadExecUtil.executeBackground("refreshAbilityAndOrderDevice", new Runnable() {
                        @Override
                        public void run() {
                            int deviceId = device.getDeviceId();
                            String version = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);

                            Logger3.info(TAG + " [Ability]refreshAbilityAndOrder dev=" + device.getDeviceName() + ", version=" + version);

                            PwSdkManager.getInstance().getDevOrderSyncFromServer(device, appSupportedAbilities);
                            countDownLatch.countDown();
                        }
                    });
                }
                try {
                    countDownLatch.await();
                } catch (Exception e) {
                    Logger3.error("refreshAbilityAndOrder countDown error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Works on one background task in three stages. It fetches the 4G card info of every owned 4G
     * device that is not limited to third-party cards. It then detects SIM changes and fetches
     * card attributes for the changed devices. Last, it requests traffic details for devices whose
     * stored attribute is self-operated.
     */
    public void refreshAll4gInfo() {
        ThreadExecUtil.executeBackground("refreshAll4gInfo", new Runnable() {
            @Override
            public void run() {
                List<PwDeviceBase> deviceList = getOwnerDeviceList();
                final List<PwDevice> list = new ArrayList<>();
                for (PwDeviceBase base : deviceList) {
                    if (base instanceof PwDevice) {
                        PwDevice dev = (PwDevice) base;
                        if (dev.isSupport4g() && !dev.isSupportOnlyThird4gCard()) {
                            list.add(dev);
                        }
                    }
                }

                if (ListUtils.isNullOrEmpty(list)) {
                    Logger3.warn("[[DataRepoDevice]]refreshAll4gInfo finish, no device found.");
                    return;
                }

                int userId = AppClient.getInstance().getUserId();

                for (PwDevice device : list) {
                    if (device == null)
                        continue;
                    int deviceId = device.getDeviceId();

                    // Deletes each device's stored next-balance reminder, keyed by user id and
                    // device id; for example, user 7 and device 42 give the key ending in -7-42.
                    String spKeyNextBalanceCamera4g = String.format(Locale.getDefault(), "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d", userId, deviceId);
                    BizSpConfig.deleteByKey(getAppContext(), spKeyNextBalanceCamera4g);
                }

                // 网络请求
                final ConcurrentHashMap<PwDevice, PwMod4GDeviceParams> cardInfoArr = new ConcurrentHashMap<>();
                // One count per device. Each worker counts down after its fetch, so the await
                // below returns once every fetch has finished. An interrupt is only logged, and
                // the method goes on with whatever cardInfoArr holds.
                final CountDownLatch latch = new CountDownLatch(list.size());

                for (PwDevice device : list) {
                    final int deviceId = device.getDeviceId();
                    final String mac = device.getMac();
                    ThreadExecUtil.executeBackground("4gInfo-" + mac, new Runnable() {
                        @Override
                        public void run() {
                            runOnWorkThread();
                            latch.countDown();
                        }

                        private void runOnWorkThread() {
                            PwMod4GDeviceParams data = PwSdkManager.getInstance().getDevice4gInfoData(deviceId);

                            // A remote fetch that returns null falls back to the cached card info,
                            // so the device still takes part in change detection.
                            if (data == null) {
                                data = PwSdkManager.getInstance().getDevice4gInfoFromCache(deviceId);
                                Logger3.info("[[DataRepoDevice]]refreshAll4gInfo dev=[" + mac + "] cardInfo from cache=[" + data + "].");
                            } else {
                                Logger3.info("[[DataRepoDevice]]refreshAll4gInfo dev=[" + mac + "] cardInfo from remote=[" + data + "].");
                            }

                            if (data != null) {
                                cardInfoArr.put(device, data);
                            }
                        }
                    });
                }

                try {
                    latch.await();
                } catch (InterruptedException e) {
                    Logger3.logException("[[DataRepoDevice]]refreshAll4gInfo interrupt. latch count=[" + latch.getCount() + "].", e);
                }

                List<PwDeviceBase> changedSimDevArr = new ArrayList<>();
                HashMap<String, Integer> changedSimUuidDevIdMap = new HashMap<>();

                Set<Map.Entry<PwDevice, PwMod4GDeviceParams>> entries = cardInfoArr.entrySet();

                for (Map.Entry<PwDevice, PwMod4GDeviceParams> entry : entries) {
                    PwDevice device = entry.getKey();
                    PwMod4GDeviceParams curSimData = entry.getValue();

                    int deviceId = device.getDeviceId();
                    String mac = device.getMac();
                    PwMod4GDeviceParams oldSimData = BizDevice4gV2.getSimCardParams(deviceId);

                    // A device with no stored params counts as changed, so the first run stores
                    // params and fetches attributes for every device that has card info.
                    if (oldSimData != null && !BizDevice4gV2.isIpcSimCardChanged(curSimData, oldSimData)) {
                        continue;
                    }

                    changedSimDevArr.add(device);
                    BizDevice4gV2.saveSimCardParams(deviceId, curSimData);
                    // Keyed by mac, because the attribute response names each device by a uuid
                    // that is looked up in this map.
                    changedSimUuidDevIdMap.put(mac, deviceId);

                    Logger3.info("[[DataRepoDevice]]refreshAll4gInfo mac=[" + mac + "] sim card changed. SimInfo stored = [" + oldSimData + "], curr = [" + curSimData + "].");
                }

                if (!changedSimDevArr.isEmpty()) {
                    PwNetDataBase<List<WebCardAttribute>> res = BizDevice4gV2.fetch4gDeviceType(getAppContext(), changedSimDevArr);

                    if (res.data != null) {
                        List<WebCardAttribute> retValArr = res.data;
                        for (WebCardAttribute retVal : retValArr) {
                            String uuid = retVal.getUuid();
                            Integer devId = changedSimUuidDevIdMap.get(uuid);
                            if (devId != null) {
                                String attribute = retVal.getAttribute();
                                BizDevice4gV2.saveSimCardAttribute(devId, attribute);
                                Logger3.info("[[DataRepoDevice]]refreshAll4gInfo dev=[" + uuid + "] save Attribute=[" + attribute + "].");
                            } else {
                                Logger3.error("[[DataRepoDevice]]refreshAll4gInfo dev=[" + uuid + "] id not found.");
                            }
                        }
                    }
                }

                // 自运营的
                List<PwDeviceBase> selfOperatedArr = new ArrayList<>();
                // Checks every listed device, not only the changed ones, using the attribute
                // stored now or on an earlier run.
                for (PwDevice device : list) {
                    String attribute = BizDevice4gV2.getSimCardAttribute(device.getDeviceId());
                    if (SelfOperatedUtil.isSelfOperated(attribute)) {
                        selfOperatedArr.add(device);
                    }
                }

                BizDevice4gV2.getTrafficDetails(getAppContext(), selfOperatedArr);
                Logger3.info("[[DataRepoDevice]]refreshAll4gInfo finish.");
            }
        });
    }

    /**
     * Sets the alarm-voice flag on the in-memory PwDevice. Low-power devices always get false; the
     * others get the result of BizFirmware.isGeFirmwareVersion for the cached pure firmware
     * version against 5.30.79. Ids not in the list, and entries that are not PwDevice, are
     * ignored.
     */
    public void refreshDeviceNightVisionState(int deviceId) {
        PwDeviceBase pwDeviceBase = getDevice(deviceId);
        if (!(pwDeviceBase instanceof PwDevice)) {
            return;
        }
        PwDevice device = (PwDevice) pwDeviceBase;
        String firmwareVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);

        boolean isSupportAlarmVoice = BizFirmware.isGeFirmwareVersion(firmwareVersion, "5.30.79");
        if (device.isLowPower()) {
            device.setSupportAlarmVoice(false);
        } else {
            device.setSupportAlarmVoice(isSupportAlarmVoice);
        }
        Logger3.info(TAG + " refreshDeviceNightVisionState - deviceId: " + deviceId + ", SupportAlarmVoice : " + isSupportAlarmVoice);
    }

    /**
     * Applies an SDK online or offline event to the listed device and its DeviceManager cache. A
     * changed state re-sorts the list, posts a full refresh and saves the list locally; an
     * unchanged state only posts an item refresh. Both posts are skipped while a reload is
     * running, because the reload posts its own.
     */
    public void refreshDeviceOnlineState(int deviceId, boolean isOnline) {
        PwDeviceBase device = getDevice(deviceId);
        if (device == null) {
            Logger3.warn("[DataRepoDevice] [getDevices]refreshDeviceOnlineState - getDevice null, " + "deviceId: " + deviceId + ", isOnline: " + isOnline);
            return;
        }

        Logger3.info("[DataRepoDevice] [getDevices]refreshDeviceOnlineState - deviceId: " + deviceId + ", DeviceName: " + device.getDeviceName() + "\n, REFRESH isOnline: " + isOnline + ", CURR DEV isOnline: " + device.isOnline() + ", isRequestingDevices: " + isRequestingDevices);

        if (isOnline != device.isOnline()) {
            Logger3.warn("[DataRepoDevice] [getDevices]refreshDeviceOnlineState - deviceId: " + deviceId + ", refresh compare cur dev OnlineState diff");

            // 设备绑定后30秒内，不接受离线状态
            if (!isOnline) {
                // Within 30 000 ms of binding, an offline report is dropped while the device shows
                // online. Example: for a device bound 12 s ago, an offline event returns here and
                // the device stays online; at 31 s the change goes through.
                long bindTime = DeviceManager.getDataSource().getDeviceBindTime(deviceId);
                if (bindTime > 0 && Math.abs(System.currentTimeMillis() - bindTime) < (30 * 1000L)) {
                    if (device.isOnline()) {
                        return;
                    }

                    isOnline = true;
                }
            }

            device.setOnline(isOnline);

            //同时修改缓存中的状态
            DeviceManager.getDataSource().setOnLine(deviceId, isOnline);

            if (!CollectUtil.getBooleanOrFalse(isRequestingDevices)) {
                // The list is re-sorted by DeviceCameraComparatorUtil before the full refresh is
                // posted, so the redraw shows the new order.
                mDeviceList.sort(DeviceCameraComparatorUtil.comparator);

                notifyRefreshFullDeviceList(false, "[DataRepoDevice]-refreshDeviceOnlineState");
            }

            DataLocalDevice.updateLocalDevices(mDeviceList, new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(Boolean data) {

                }
            });

            // A device that comes online gets the same catch-up queries it gets on a reload; going
            // offline ends here.
            if (isOnline) {
                checkRefreshDeviceOnlineSomeApiAsync(device);
            }
            return;
        }

        // The equal-state path still writes both copies and posts an item refresh that carries the
        // state.
        device.setOnline(isOnline);
        //同时修改缓存中的状态
        DeviceManager.getDataSource().setOnLine(deviceId, isOnline);

        // 主界面处于更新状态时，暂停发布内容，由getDevices发布刷新信号
        if (!CollectUtil.getBooleanOrFalse(isRequestingDevices)) {
            notifyRefreshDeviceItem(deviceId, isOnline, "[DataRepoDevice] refreshDeviceOnlineState");
        }
    }

    /**
     * Devices on another server are skipped; each of the others is queried on a background task
     * whose name carries its id.
     */
    public void refreshDeviceOnlineStateAsync(@Nullable PwDeviceBase device) {
        if (device == null)
            return;

        if (device.isDifServer())
            return;

        ThreadExecUtil.executeBackground("refreshDeviceOnlineStateAsync-" + device.getDeviceId(), new Runnable() {
            @Override
            public void run() {
                refreshDeviceOnlineState(device);
            }
        });
    }

    /**
     * Starts one background task per owned, same-server device; each task fetches that device's AI
     * capability set.
     */
    public void refreshDevicesAiCap() {
        List<PwDeviceBase> deviceList = getFilterOwnerSameServerDeviceList();

        for (PwDeviceBase deviceBase : deviceList) {
            ThreadExecUtil.executeBackground("refreshDevAICap", new Runnable() {
                @Override
                public void run() {
                    PwSdk.PwModuleDevice.getDevAICapSet(deviceBase.getDeviceId());
                }
            });
        }
    }

    /**
     * Clears isFirstGetDevices before the reload, so the reload runs refreshAll4gInfo again.
     */
    public void refreshDevicesAsync(boolean isForceFromServer, String from) {
        isFirstGetDevices = false;
        ThreadExecUtil.executeBackground("refreshDevicesAsync", new Runnable() {
            @Override
            public void run() {
                getDevicesSync(isForceFromServer, from);
            }
        });
    }

    /**
     * Registers the three SDK subscribers held in fields; unregisterDevicesEvent removes the same
     * objects.
     */
    public void registerDevicesEvent() {
        PwSdk.PwModuleSubscriber.registerDeviceRefreshSubscriber(pwDeviceRefreshSubscriber);
        PwSdk.PwModuleSubscriber.registerDeviceConnectSubscriber(pwDeviceConnectSubscriber);
        PwSdk.PwModuleSubscriber.register4gMgrSubscriber(mgr4gSubscriber);
    }

    /**
     * Removes every entry with this id from both lists. Local storage and the full refresh (with
     * vibrate) are updated only when the main list changed, and the full refresh is dropped while
     * a reload is running.
     */
    public void removeDevice(int deviceId) {
        boolean res = mDeviceList.removeIf(new Predicate<PwDeviceBase>() {
            @Override
            public boolean test(PwDeviceBase device) {
                return device != null && deviceId == device.getDeviceId();
            }
        });
        Logger3.info(TAG + " [getDevices]removeDevice - deviceId: " + deviceId + ", removeIf result: " + res);
        if (res) {
            boolean updateLocalRes = DataLocalDevice.updateLocalDevices(mDeviceList);
            Logger3.info(TAG + " [getDevices]" + "removeDevice - after remove, updateLocalDevices: " + updateLocalRes);

            notifyRefreshFullDeviceList(true, "[DataRepoDevice] removeDevice-" + deviceId);
        }

        boolean res4gDev = m4GDeviceList.removeIf(new Predicate<PwDevice>() {
            @Override
            public boolean test(PwDevice device) {
                return device != null && deviceId == device.getDeviceId();
            }
        });
        Logger3.info(TAG + " [getDevices]removeDevice - deviceId: " + deviceId + ", removeIf result4gDev: " + res4gDev);
    }

    public Data4GTraffic removeDeviceTrafficInfo(String uuid) {
        if (TextUtils.isEmpty(uuid))
            return null;
        return mTrafficMap.remove(uuid);
    }

    /**
     * A null mac returns the list unchanged. Otherwise every entry with an equal mac is removed,
     * and null entries stay.
     */
    @NonNull
    public List<PwDeviceBase> removePoorTrafficDeviceListItem(String mac) {
        if (mac == null)
            return mPoorTrafficDeviceList;

        synchronized (mPoorTrafficDeviceList) {
            Iterator<PwDeviceBase> it = mPoorTrafficDeviceList.iterator();
            while (it.hasNext()) {
                PwDeviceBase device = it.next();
                if (device == null)
                    continue;
                if (mac.equals(device.getMac())) {
                    it.remove();
                }
            }
        }

        return mPoorTrafficDeviceList;
    }

    /**
     * Copies the entries into the existing list instead of replacing the reference, so the list
     * from getDeviceListWithOri stays current. A null argument leaves the list as it is. Readers
     * between clear and addAll see an empty list, and nothing is posted.
     */
    public void setDeviceList(List<PwDeviceBase> deviceList) {
        if (deviceList == null) {
            Logger3.warn("[[DataRepoDevice]][getDevices]setDeviceList - deviceList is null, return.");
            return;
        }
        Logger3.info("[[DataRepoDevice]][getDevices]setDeviceList - deviceList size=[" + ListUtils.sizeOrZero(deviceList) + "].");
        mDeviceList.clear();
        mDeviceList.addAll(deviceList);
    }

    /**
     * switch4GMgr calls this on each pass that gets past its early returns, 0 included.
     */
    public void setMgrIp4g(int mgrIp) {
        this.mMgrIp4g = mgrIp;

        Logger3.infoFormat("setMgrIp4g(%d)", mgrIp);
    }

    /**
     * Returns true without connecting when the login gateway is already the target or a 4G gateway
     * link exists; otherwise it makes a single connect attempt on port 19001 and returns the
     * result.
     */
    public boolean switch4GMgr(final int mgrIp4g) {

        AppClient instance = AppClient.getInstance();
        DeviceClient deviceClient = instance.getDeviceClient();

        final int loginRespMgrIp = instance.getLoginRespMgrIp();

        if (loginRespMgrIp == mgrIp4g) {
            return true;
        }

        if (deviceClient.isConnected4g()) {
            return true;
        }

        boolean res = deviceClient.connectMgr4g(mgrIp4g, MGR_4G_IP_PORT, 0);

        return res;
    }

    /**
     * After a region change, every device gets the new login server code. Devices now on another
     * server are forced offline in memory and in the cache, and the rest get a fresh online-state
     * query on this thread. The list is then re-sorted, a full refresh with vibrate is posted
     * unless a reload is running, and the list is saved locally in the background.
     */
    public void switchRegionForDevices(String newLoginServerCode) {
        for (PwDeviceBase device : mDeviceList) {
            device.setFetchLoginServerCode(newLoginServerCode);

            if (device.isDifServer()) {
                // 设置服务器不同设备离线状态
                device.setOnline(false);
                DeviceManager.getDataSource().setOnLine(device.getDeviceId(), false);
            } else {
                refreshDeviceOnlineState(device);
            }
        }

        mDeviceList.sort(DeviceCameraComparatorUtil.comparator);
        notifyRefreshFullDeviceList(true, "[DataRepoDevice] switchRegionForDeviceList-" + newLoginServerCode);
        DataLocalDevice.updateLocalDevices(mDeviceList, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean data) {
                Logger3.info(TAG + " [getDevices]switchRegionForDeviceList - updateLocalDevices: " + data);
            }
        });
    }

    public void unregisterDevicesEvent() {
        PwSdk.PwModuleSubscriber.unregisterDeviceConnectSubscriber(pwDeviceConnectSubscriber);
        PwSdk.PwModuleSubscriber.unregisterDeviceRefreshSubscriber(pwDeviceRefreshSubscriber);
        PwSdk.PwModuleSubscriber.unRegister4GMgrSubscriber(mgr4gSubscriber);
    }

    /**
     * 更新设备的檫数状态
     */
    public void updateAllIsCloudOk() {

        // For each device, compares the cached cloud state with the one read through
        // getCloudStateWithCache. A state of 1 sets isCloudOk on the live device and deletes its
        // stored purchase-information key, built from the user id and the mac; any change redraws
        // the row.
        List<PwDeviceBase> deviceList = getDeviceList();
        for (int i = 0; i < deviceList.size(); i++) {
            PwDeviceBase deviceBase = deviceList.get(i);

            int oldState = PwSdkManager.getInstance().getCloudStateFromCache(deviceBase.getDeviceId());
            int curState = PwSdkManager.getInstance().getCloudStateWithCache(deviceBase.getDeviceId());

            if (curState == 1) {
                PwDeviceBase device = getDevice(deviceBase.getDeviceId());
                if (device instanceof PwDevice) {
                    ((PwDevice) device).setIsCloudOk(1);
                    Logger3.info("[Device]updateOneIsCloudOk: device is cloud ok ");
                    String key = String.format(Locale.getDefault(), "sp_key_device_cloud_purchase_information-%d-%s", AppClient.getInstance().getUserId(), device.getMac());
                    BizSpConfig.deleteByKey(getAppContext(), key);
                }
            }

            if (oldState != curState) {
                notifyRefreshDeviceItem(deviceBase.getDeviceId(), "[DataRepoDevice] updateAllIsCloudOk");
            }
        }
    }

    /**
     * Only ever sets the flag to 1; when the cloud check fails, the flag is left unchanged.
     */
    public void updateOneIsCloudOk(int deviceId) {
        PwDeviceBase device = getDevice(deviceId);
        if (!(device instanceof PwDevice)) {
            return;
        }
        if (PwSdkManager.getInstance().isCloudValidityWitchCache(deviceId)) {
            ((PwDevice) device).setIsCloudOk(1);
        }
    }

    /**
     * Replaces the contents under the list lock; a null or empty input clears the list. Returns
     * the live list, not a copy.
     */
    public List<PwDeviceBase> updatePoorTrafficDeviceList(List<PwDeviceBase> dataList) {
        if (ListUtils.isNullOrEmpty(dataList)) {
            synchronized (mPoorTrafficDeviceList) {
                mPoorTrafficDeviceList.clear();
            }
            return mPoorTrafficDeviceList;
        }

        synchronized (mPoorTrafficDeviceList) {
            mPoorTrafficDeviceList.clear();
            mPoorTrafficDeviceList.addAll(dataList);
        }

        return mPoorTrafficDeviceList;
    }

    /**
     * Adds or overwrites entries by uuid, skipping null items and null uuids; entries missing from
     * the input stay in the map. It posts only when the input has items, and it then posts even if
     * every item was skipped.
     */
    public void updateTrafficInfo(List<Data4GTraffic> traffics) {
        if (ListUtils.isNullOrEmpty(traffics))
            return;

        for (Data4GTraffic traffic : traffics) {
            if (traffic == null)
                continue;

            String uuid = traffic.getUuid();
            if (uuid == null)
                continue;

            mTrafficMap.put(uuid, traffic);
        }

        liveDataTrafficInfo.postValue(mTrafficMap);
    }

    /**
     * Queries the current online state and returns it; a null device or one on another server
     * returns false without a query. NVC devices count as online when the server response is a
     * success, and the others use refreshIpcOnlineState.
     */
    public boolean refreshDeviceOnlineState(@Nullable PwDeviceBase device) {

        if (device == null)
            return false;

        if (device.isDifServer())
            return false;

        int deviceId = device.getDeviceId();
        boolean isOnline = false;

        if (device.isNvc()) {
            boolean onlineState = ResponseBase.isResponseSuccess(PwSdkManager.getInstance().getNvcOnlineStateFromServer(deviceId));
            isOnline = onlineState;
        } else {
            isOnline = PwSdkManager.getInstance().refreshIpcOnlineState(deviceId);
        }

        Logger3.info("[[DataRepoDevice]][GetDevice]refreshOnlineState deviceId: " + deviceId + ", result: " + isOnline);
        return isOnline;
    }

    /**
     * A reload with no bind handling and no callback.
     */
    public void getDevicesSync(boolean isForceFromServer, String from) {
        getDevicesSync(isForceFromServer, false, null, from);
    }

    /**
     * Matches the uuid against each device's mac, ignoring case: for example, aa11 finds a device
     * whose mac is AA11. Empty input or an empty list returns null.
     */
    @Nullable
    public PwDeviceBase getDevice(String uuid) {
        if (TextUtils.isEmpty(uuid))
            return null;

        if (mDeviceList.isEmpty())
            return null;

        List<PwDeviceBase> deviceBaseList = getDeviceList();

        for (PwDeviceBase device : deviceBaseList) {
            if (CollectUtil.equalsIgnoreCaseNonNull(uuid, device.getMac()))
                return device;
        }

        return null;
    }

    /**
     * Performs the reload, and only one reload runs at a time. A caller that finds
     * isRequestingDevices set returns at once, and only a bind caller gets its callback then. The
     * caller that wins loads the list, rebuilds mDeviceList and m4GDeviceList, starts per-device
     * checks, sorts, calls back, starts the list-wide refresh jobs, and finally clears the flag
     * and posts the done signal.
     */
    public void getDevicesSync(boolean isForceFromServer, boolean isBindDev, final @Nullable OnNoParameterResult onFinished, String from) {
        Logger3.info(TAG + " [getDevices]" + "getDevicesSync - START, isForceFromServer: " + isForceFromServer + ", isBindDev: " + isBindDev + ", isRequestingDevices: " + isRequestingDevices + ", isFirstGetDevices: " + isFirstGetDevices + ", tag: " + from);

        boolean alreadyRequesting;
        // The test and the set share one lock, so two concurrent callers cannot both start a
        // reload.
        synchronized (this) {
            alreadyRequesting = CollectUtil.getBooleanOrFalse(isRequestingDevices);
            if (!alreadyRequesting) {
                isRequestingDevices = true;
            }
        }
        if (alreadyRequesting) {
            if (isBindDev) {
                Logger3.info(TAG + " [getDevices]" + "getDevicesSync - for BindingSuccessful");
                if (onFinished != null)
                    onFinished.onResult();
            }
            return;
        }

        List<PwDeviceBase> devices = getDevicesFromLocalOrServer(isForceFromServer);
        // Both lists are emptied before being refilled, so readers between here and addAll see no
        // devices; a null or empty load leaves the list empty.
        mDeviceList.clear();
        m4GDeviceList.clear();

        if (!CollectUtil.isListEmpty(devices)) {
            mDeviceList.addAll(devices);
        }

        // checkQueryBusinessBrand and updateSharedPermission run on this thread; the online-state
        // checks and the feature fetch are queued to background tasks.
        for (PwDeviceBase device : mDeviceList) {
            refreshDeviceOnlineStateAsync(device);
            // A camera that comes in on line took its state from the stored flag: its online event came
            // before the list held it, so it gets the connect step's checks here (Wi-Fi info with the
            // firmware version the settings pages read, night vision, snooze).
            checkRefreshDeviceOnlineSomeApiAsync(device);
            if (device instanceof PwDevice) {
                if (((PwDevice) device).isSupport4g()) {
                    add4GDevice((PwDevice) device);
                }
            }

            // For a shared device, the current user's permission record for that device is
            // updated.
            if (device.isShared()) {
                int userId = AppClient.getInstance().getUserId();
                PwSdkManager.getInstance().updateSharedPermission(userId, device.getDeviceId());
            }
            checkGetDeviceFunFeatureAsync(device, isForceFromServer, "getDevices");
            checkQueryBusinessBrand(device.getMac());
        }

        // Here the 4G gateway switch is attempted only when GlobalBuildConfig.debugMode is set.
        if (GlobalBuildConfig.debugMode) {
            // 连接 4g 网关
            switch4GMgr();
        }

        // 强制延时
        ThreadExecUtil.sleep(500);

        // The sort runs after the pause and before the bind callback, so a bind caller sees the
        // list already ordered.
        mDeviceList.sort(DeviceCameraComparatorUtil.comparator);
        if (isBindDev) {
            Logger3.info(TAG + " [getDevices]" + "getDevicesSync - has get list for BindingSuccessful");
            if (onFinished != null)
                onFinished.onResult();
        }

        // Runs once per instance until refreshDevicesAsync clears the flag. A first reload that is
        // also a bind runs refreshAll4gInfo twice, once here and once below.
        if (!isFirstGetDevices) {
            isFirstGetDevices = true;
            refreshAll4gInfo();
        }

        checkCloudRcaConsume();
        getCloudOrderInfo();//获取云储存订单
        refreshAbilityAndOrder();

        if (isBindDev)
            refreshAll4gInfo();

        refreshAllDeviceBattery();//获取电池电压

        // 获取所有指示灯状态
        refreshAllDeviceLedState(isForceFromServer);

        // 获取所有多镜头设备的变焦信息
        getAllMultiZoomInfoAsync(isForceFromServer);

        // 获取所有AI配置
        refreshDevicesAiCap();

        Logger3.info(TAG + " [getDevices]" + "getDevicesSync - END, deviceList.size: " + mDeviceList.size());
        // Cleared before the done post, because notifyDoneGetListData drops its post while the
        // flag is set.
        isRequestingDevices = false;

        notifyDoneGetListData("[DataRepoDevice] getDevicesSync");
    }

    /**
     * Works like the two-argument form, with the online state carried in the refresh record.
     */
    public void notifyRefreshDeviceItem(int deviceId, boolean isOnline, String from) {
        if (deviceId < 1)
            return;
        liveDataDevicesItemChange.postValue(ModDeviceListRefresh.createListRefreshWithDeviceId(deviceId, isOnline, from));
    }

    /**
     * Moves 4G devices managed by another gateway onto a second gateway link. Returns false when
     * the main gateway is not connected or the 4G gateway cannot be reached, and true when there
     * is nothing to move or the move was sent.
     */
    public boolean switch4GMgr() {
        AppClient instance = AppClient.getInstance();
        final int loginRespMgrIp = instance.getLoginRespMgrIp();
        final boolean isConnectedMgr = instance.getDeviceClient().isConnectedMgr();
        Logger3.infoFormat("[mgr]switch4GMgr begin. mgr ip=[%d],conn=[%b], 4g mgr ip=[%d], 4g dev size=%d", loginRespMgrIp, isConnectedMgr, mMgrIp4g, m4GDeviceList.size());

        if (!isConnectedMgr) {
            Logger3.info("[mgr]switch4GMgr end. mgr not connect.");
            return false;
        }

        if (m4GDeviceList.isEmpty()) {
            Logger3.info("[mgr]switch4GMgr end. no 4g dev.");
            return true;
        }

        List<PwDevice> list = new CopyOnWriteArrayList<>();
        int devMgrIp = 0;
        // Collects devices whose manage server differs from the login one, and the gateway used is
        // the last such device's. Example: a login gateway of 10 and devices on 10, 20 and 30 give
        // a list of two devices and gateway 30.
        for (PwDevice device : m4GDeviceList) {
            int manageServerIp = device.getManageServerIp();

            Logger3.infoFormat("switch4GMgr() deviceId = %d, devMgrIp = %d", device.getDeviceId(), manageServerIp);
            if (manageServerIp != loginRespMgrIp) {
                list.add(device);
                devMgrIp = manageServerIp;
            }
        }
        // Written on every pass that gets this far, 0 included; a value of 0 tells the retry loop
        // in reConnect4gMgr to stop.
        setMgrIp4g(devMgrIp);

        if (devMgrIp == 0 || list.isEmpty()) {
            Logger3.info("[mgr]switch4GMgr end. 4g mgr ip=[" + devMgrIp + "],devList=[" + list + "]");
            return true;
        }

        final int mgrIp = devMgrIp;
        DeviceClient deviceClient = instance.getDeviceClient();

        boolean is2gMgrConnect = false;
        if (!deviceClient.isConnected4g()) {
            // Counts from 3 down to 0, so there are at most four connect attempts on port 19001,
            // with no wait between them.
            for (int i = 3; i >= 0; i--) {
                boolean res = deviceClient.connectMgr4g(mgrIp, MGR_4G_IP_PORT, 0);
                if (res) {
                    is2gMgrConnect = true;
                    break;
                }
            }
        } else {
            is2gMgrConnect = true;
        }

        if (!is2gMgrConnect) {
            Logger3.info("[mgr]switch4GMgr end. 4g mgr not connect." + "4g mgr=[" + mgrIp + "],dev size=[" + ListUtils.sizeOrZero(list) + "]");
            return false;
        }

        Logger3.info("[mgr]switch4GMgr 4g mgr login=" + instance.getDeviceClient().isConnected4g());

        // 通知切换到 4g 网关
        for (PwDeviceBase device : list) {
            int deviceId = device.getDeviceId();
            boolean res = PwSdk.PwModuleUser.netSwitch4GMgr(deviceId);
            Logger3.info("[mgr]switch4GMgr switch to 4g mgr." + "dev=[" + deviceId + "],mgr=[" + device.getManageServerIp() + "],res=[" + res + "]");
        }

        // 刷新设备在线状态
        for (PwDeviceBase device : list) {
            int deviceId = device.getDeviceId();
            boolean resultSwitch = PwSdk.PwModuleUser.netSwitch4GMgr(deviceId);
            boolean refreshResult = false;

            if (!device.isNvc()) {
                refreshResult = PwSdkManager.getInstance().refreshIpcOnlineState(deviceId);
            }


            Logger3.info("[mgr]switch4GMgr - switch to 4g mgr." + "dev=[" + deviceId + "],mgr=[" + device.getManageServerIp() + "],resultSwitch=[" + resultSwitch + "]]," + "refreshResult=[" + refreshResult + "]");
        }

        Logger3.info("[mgr]switch4GMgr end. res=true");
        return true;
    }
}
