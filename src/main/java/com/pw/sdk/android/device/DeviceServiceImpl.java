/*
 * Coordinates device data between three layers: the injected request object for remote calls, the
 * injected local data source for per-device caches, and static helpers (PwNativeApi,
 * PwMkvSdkHelper, CacheManager and the storage classes) for native calls and persisted values.
 * Many lookups come in pairs. A remote variant fetches, copies a successful result into
 * mLocalData, sometimes into a second store as well, and returns the response. A FromCache variant
 * only reads mLocalData, and WithCache variants chain the two. Device lists pass through
 * convertDeviceDataPack, which registers each device and stamps its online flag. Cloud orders are
 * reconciled between camera and server using a dirty timestamp, and the cloud index editors
 * rewrite a day's index file locally, then upload it under file locks.
 */
package com.pw.sdk.android.device;

import app.log.LogUtil;

import app.log2.Logger3;

import app.device.FilePathUtil;
import app.device.AbilityStateChecker;

import threading.ThreadExecUtil;

import app.util.collection.ListUtils;

import app.datetime.CalendarUtils;

import app.fileio.FileUtils2;

import app.net.IpAddressUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArraySet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.calviza.pwsdk.entity.jni.PwDeviceDataV5;
import app.calviza.web.wisdomtree.entity.DeviceAbilityData;
import app.calviza.web.wisdomtree.entity.DeviceInfo;
import app.calviza.web.wisdomtree.entity.DeviceUnionParamLog;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.entity.TAbilityEntity;
import app.calviza.web.wisdomtree.entity.UserDeviceData;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.net.ZhiHuiShuServerRequest;
import com.calviza.lib_common_model.product.ProductUtil;
import com.calviza.lib_common_model.util.FormatUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmExtendIndexUtil;
import com.pw.sdk.android.biz.BizCloudStorage;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.device.request.ItfDeviceRequest;
import com.pw.sdk.android.device.source.ItfDeviceDataSource;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.storage.AccountStorage;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.storage.DeviceStorage;
import com.pw.sdk.android.storage.DeviceStorageV2;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.util.DeviceAbilityOrderSyncUtil;
import com.pw.sdk.android.util.commonutil.PwResponseUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.jni.AlarmZoneListPack;
import com.pw.sdk.pwsdkmodel.jni.AutoLinkageCorrectParam;
import com.pw.sdk.pwsdkmodel.jni.ClientPirTestMode;
import com.pw.sdk.pwsdkmodel.jni.ClientVcmMsg;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.DevicePanoViewCtl;
import com.pw.sdk.pwsdkmodel.jni.IpcCloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.NvcLinkedDevicePack;
import com.pw.sdk.pwsdkmodel.jni.NvcOnlineState;
import com.pw.sdk.pwsdkmodel.jni.PicIndexData;
import com.pw.sdk.pwsdkmodel.jni.PicIndexListPackV2;
import com.pw.sdk.pwsdkmodel.jni.PictureDownloadData;
import com.pw.sdk.pwsdkmodel.jni.ProtoClientLicenseRet;
import com.pw.sdk.pwsdkmodel.jni.ProtoPicServerParam;
import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.pw.sdk.pwsdkmodel.jni.StructNvcDeviceList;
import com.pw.sdk.pwsdkmodel.jni.UpgradeConditionPack;
import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwAbilityState;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceDataPack;
import com.pw.sdk.pwsdkmodel.model.PwDeviceFunFeature;
import com.pw.sdk.pwsdkmodel.model.PwDeviceListPack;
import com.pw.sdk.pwsdkmodel.model.PwFwParams;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmVoice;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModChannelDetectZone;
import com.pw.sdk.pwsdkmodel.model.PwModDetectZone;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceTimeLapse;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModLowPowerState;
import com.pw.sdk.pwsdkmodel.model.PwModMultiZoomInfo;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.PwModRecordParam;
import com.pw.sdk.pwsdkmodel.model.PwModRecordUploadState;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.model.PwSdkUserRightAbs;
import com.pw.sdk.pwsdkmodel.model.PwServerCredential;
import com.pw.sdk.pwsdkmodel.param.bind.ParamAppBindInfo;
import com.pw.sdk.pwsdkmodel.param.common.ParamDeviceObj;
import com.pw.sdk.pwsdkmodel.param.device.ParamCloudDeleteTime;
import com.pw.sdk.pwsdkmodel.param.device.ParamDownloadCloudStorage;
import com.pw.sdk.pwsdkmodel.param.device.ParamDownloadCloudStorageOther;
import com.pw.sdk.pwsdkmodel.param.device.ParamShareDevice;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.pw.sdk.pwsdkmodel.storage.device.StAbilityOrder;
import com.pw.sdk.pwsdkmodel.util.DeviceDataUtil;

import com.un.componentax.utils.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

/**
 * Per-device cache entries are keyed by device id inside mLocalData; a few values (list cache,
 * firmware version, picture server params, cloud index type) are also persisted through the
 * storage classes, keyed by account, server code or user name.
 */
public class DeviceServiceImpl implements DeviceService {
    private static final String TAG = "[DeviceServiceImpl]";

    /**
     * Monitor used only to make the false-to-true transition of mCleared happen once when several
     * threads call onCleared together.
     */
    private final Object mObjLock;
    /**
     * Volatile so the unsynchronized first check in onCleared sees a value written by another
     * thread without taking the lock.
     */
    private volatile boolean mCleared;

    /**
     * Holds the application context rather than the one passed in, so this long-lived object does
     * not pin an Activity; storage and file-path helpers all receive this context.
     */
    private final Context mContext;
    private final ItfDeviceRequest mRequest;
    private final ItfDeviceDataSource mLocalData;
    /**
     * Last ability list handed in by setAbilityList or by getDevOrderSyncFromServer; it is a plain
     * reference with no locking, so the most recent writer wins.
     */
    private List<TAbilityEntity> abilityList;

    /**
     * All four arguments are required; any null makes construction fail immediately with
     * InvalidParameterException instead of failing later on first use.
     */
    public DeviceServiceImpl(Context context, ItfDeviceRequest request,
                             ItfDeviceDataSource localDataSource, ExecutorService exec) {
        if (context == null || request == null || localDataSource == null || exec == null) {
            throw new InvalidParameterException("PwDeviceManager constructor params invalid.");
        }

        this.mObjLock = new Object();
        // getApplicationContext is taken here so every later use of mContext, including new
        // AccountStorage and DeviceStorage instances, is bound to the application lifetime.
        this.mContext = context.getApplicationContext();
        mRequest = request;
        mLocalData = localDataSource;
    }

    /**
     * Reads the device list that getDeviceListFromServer last saved for the current login. It
     * returns null when nothing is stored or the JSON cannot be parsed, because
     * convertDeviceDataPack maps a null pack to null.
     */
    @Override
    public PwDeviceListPack getDeviceListFromCache() {
        Logger3.debug("[" + TAG + "]getDeviceListFromCache() begin.");

        // The cache is addressed by the current login server code plus user id, so a list saved
        // under another account or server is never visible here.
        String userSeverName = AppClient.getInstance().getLoginServerCode();
        int userId = AppClient.getInstance().getUserId();
        AccountStorage accountStorage = new AccountStorage(mContext, userSeverName, userId);
        String json = accountStorage.getDeviceListPack();

        PwDeviceDataPack pack = null;
        // Empty or null JSON skips parsing entirely. A parse exception is logged and also leaves
        // pack null, so a corrupt cache behaves like an empty one rather than throwing.
        if (!TextUtils.isEmpty(json)) {
            try {
                pack = GsonUtils.fromJson(json, PwDeviceDataPack.class);
            } catch (Exception e) {
                Logger3.error("[" + TAG + "]getDeviceListFromCache() parse cache fail, str=[null].", e);
            }
        }

        // fromServer=false tags the result as cached. Conversion still re-registers each device in
        // LocalDeviceDataSource and re-reads online state from PwMkvSdkHelper, so even a cache
        // read refreshes that in-memory state.
        PwDeviceListPack result = convertDeviceDataPack(pack, false);
        Logger3.debug("[" + TAG + "]getDeviceListFromCache() return=[" + result + "].");
        return result;
    }

    /**
     * Fetches the list remotely, persists the raw pack as JSON before conversion, and returns the
     * converted pack, or null when the request returned nothing (in which case the stored cache is
     * left untouched).
     */
    @Override
    public PwDeviceListPack getDeviceListFromServer() {
        Logger3.debug("[" + TAG + "]getDeviceListFromServer() begin.");
        PwDeviceDataPack data = mRequest.getDeviceList();
        if (data != null) {
            // 保存服务器数据到持久存储
            String dataStr = GsonUtils.toJson(data, PwDeviceDataPack.class);
            // The storage key comes from the response's own server code and user id, not from
            // AppClient. getDeviceListFromCache reads it back only when these match the current
            // login.
            String userServerName = data.getLoginServerCode();
            AccountStorage accountStorage = new AccountStorage(mContext, userServerName, data.getUserId());
            accountStorage.setDeviceListPack(dataStr);
        }

        // fromServer=true marks the result so callers can tell a live list from a cached one;
        // conversion also updates per-device registration and online flags.
        PwDeviceListPack packV2 = convertDeviceDataPack(data, true);
        Logger3.debug("[" + TAG + "]getDeviceListFromServer() return=[" + packV2 + "].");
        return packV2;
    }

    /**
     * Returns the cached list when its lastModifyTime still equals the server's user-rights
     * timestamp; otherwise refetches. If the refetch fails, it falls back to the cache, which may
     * itself be null.
     */
    @Override
    public PwDeviceListPack getDeviceListWithCache() {
        Logger3.debug("[" + TAG + "]getDeviceListWithCache() called.");

        PwDeviceListPack cachePack = getDeviceListFromCache();
        if (cachePack != null) {
            // 查询用户权限信息。
            ResponseObject response = PwSdk.PwModuleBind.getUserRightAbs();
            // A failed rights query yields null here, which skips the timestamp comparison and
            // forces the server fetch below even when a cache exists.
            PwSdkUserRightAbs rightInfo = ResponseObject.getSuccessData(response, PwSdkUserRightAbs.class);

            if (rightInfo != null) {
                long serverLastModifyTime = rightInfo.getLastModifyTime();
                long cacheLastModifyTime = cachePack.getLastModifyTime();

                // Exact equality decides reuse. Example: cache 1000 and server 1000 returns the
                // cache; server 1200 (or 900) triggers a full server fetch.
                if (serverLastModifyTime == cacheLastModifyTime) {
                    Logger3.debug("[" + TAG + "]getDeviceListWithCache() lastModifyTime=["
                            + rightInfo.getLastModifyTime() + "].");
                    return cachePack;
                }
            }
        }

        // Reached when there is no cache, the rights query failed, or the timestamps differ; a
        // successful fetch also overwrites the persisted cache.
        PwDeviceListPack serverPack = getDeviceListFromServer();
        // A failed fetch returns the possibly stale cache instead of null, so callers get data
        // whenever any exists.
        return serverPack == null ? cachePack : serverPack;
    }

    /**
     * Removes only the persisted list for the current server code and user id; per-device caches
     * in mLocalData are left alone. It returns true unconditionally.
     */
    @Override
    public boolean clearDeviceListCache() {
        String userSeverName = AppClient.getInstance().getLoginServerCode();
        int userId = AppClient.getInstance().getUserId();
        AccountStorage accountStorage = new AccountStorage(mContext, userSeverName, userId);
        accountStorage.removeDeviceListPack();

        Logger3.debug("[" + TAG + "]clearDeviceListCache() finish, severCode=[" + userSeverName + "], userId=["
                + userId + "].");
        return true;
    }

    /**
     * Full wipe of the local data source on logout, unlike clearDeviceListCache, which only drops
     * the list JSON.
     */
    @Override
    public void clearCacheForLogout() {
        mLocalData.clearAllCache();
    }

    /**
     * Checks each device's union-param status at most once. Only devices with no stored log are
     * sent in a single MAC-list request. A successful reply records a log for every queried
     * device. A failed reply records nothing, so those devices are queried again next time.
     */
    @Override
    public boolean getDeviceListWithUnionParams(List<PwDeviceBase> devList) {
        // Null or empty input counts as success with no request.
        if (ListUtils.isNullOrEmpty(devList)) {
            Logger3.warn("[" + TAG + "]getDeviceListWithUnionParams() suc, list is empty. list = [" + devList + "]");
            return true;
        }

        // Logs are read from and written to DeviceStorageV2. filterVideoMergeAbilityByUnitParams
        // later reads the same logs to decide whether to keep the video-merge ability.
        DeviceStorageV2 storage = new DeviceStorageV2(mContext);
        List<PwDeviceBase> devicesSubList = new ArrayList<>();// 需要更新联合参数信息的设备。
        List<String> macList = new ArrayList<>();// 需要更新联合参数信息的设备mac列表。
        // devicesSubList and macList are filled in the same order, so index i of each refers to
        // the same device.
        for (PwDeviceBase dev : devList) {
            int deviceId = dev.getDeviceId();
            DeviceUnionParamLog unionParamLog = storage.getDeviceUnionParamLog(deviceId);
            if (null == unionParamLog) {
                devicesSubList.add(dev);
                macList.add(dev.getMac());
            }
        }

        // Every device already has a log, so no request is made and the result is true.
        if (ListUtils.isNullOrEmpty(macList)) {
            Logger3.warn("[" + TAG + "]getDeviceListWithUnionParams() suc, uuidList is empty, list = [" + devList + "]");
            return true;
        }

        PwNetDataBase<String[]> response = mRequest.getDeviceListWithUnionParams(macList);
        // Captured once after the request so every log written in this call shares the same check
        // time.
        long curTime = System.currentTimeMillis();
        // Success requires a non-null data array as well as a success flag. An empty array is
        // still success and marks all queried devices as having no union params.
        boolean isSuc = response != null && response.isSuccess() && response.getData() != null;
        // 请求成功后，无论设备是否带联合参数，都记录此次校验结果及时间。
        if (isSuc) {
            String[] data = response.getData();
            if (data != null) {
                // The returned MACs go into a set so each membership test is a lookup; duplicate
                // MACs in the reply collapse.
                ArraySet<String> unionMacSaveSet = new ArraySet<>();
                unionMacSaveSet.addAll(Arrays.asList(data));
                int size = devicesSubList.size();
                for (int index = 0; index < size; ++index) {
                    PwDeviceBase dev = devicesSubList.get(index);
                    String mac = dev.getMac();
                    int deviceId = dev.getDeviceId();
                    // Example: queried MACs A and B, the server returns only B. A is stored with
                    // hasUnionParam=false and B with true, both stamped with curTime.
                    boolean hasUnionParam = unionMacSaveSet.contains(mac);
                    DeviceUnionParamLog unionParamLog = new DeviceUnionParamLog(deviceId, mac, hasUnionParam, curTime);
                    storage.setDeviceUnionParamLog(deviceId, unionParamLog);
                    Logger3.debug("[" + TAG + "]getDeviceListWithUnionParams() save deviceId=[" + deviceId + "], log=["
                            + unionParamLog + "].");
                }
            }
        }

        Logger3.debug("[" + TAG + "]getDeviceListWithUnionParams() return=[" + response + "], uuidList = [" + macList
                + "]");
        return isSuc;
    }

    @Override
    public boolean removeDeviceCache(int deviceId) {
        // The MAC is needed to remove the MAC-to-id mapping. It is taken from the in-memory device
        // when known, otherwise from the persisted device record.
        PwDeviceBase dev = LocalDeviceDataSource.getInstance().getDevice(deviceId);
        String mac = null;
        // When neither the in-memory device nor the persisted record exists, mac stays null and is
        // passed as is to removeDeviceId.
        if (dev == null) {
            PwDeviceDataV5 data = PwMkvSdkHelper.getDeviceData(deviceId);
            if (data != null) {
                mac = data.getDeviceSn();
            }
        } else {
            mac = dev.getMac();
        }

        // The MAC is resolved before this removal because the fallback lookup above reads the very
        // record this call deletes.
        PwMkvSdkHelper.removeDeviceData(deviceId);
        PwMkvSdkHelper.removeDeviceId(mac);
        PwMkvSdkHelper.removeDeviceOnline(deviceId);
        Logger3.debug("[" + TAG + "]removeDeviceCache() finish, deviceId = [" + deviceId + "], mac=[" + mac + "].");

        // Returns true unconditionally; callers cannot detect whether anything was removed.
        return true;
    }

    /**
     * Delegates per-device cache removal to the local data source; the PwMkvSdkHelper records
     * cleared by removeDeviceCache are not touched here.
     */
    @Override
    public void deleteDeviceFromCache(int deviceId) {
        mLocalData.deleteDeviceCache(deviceId);
    }

    /**
     * Drops the cached TF-card index for the device and returns true unconditionally.
     */
    @Override
    public boolean clearTfIndexCache(int uuid) {
        mLocalData.removeTfIndex(uuid);
        return true;
    }

    /**
     * Turns the raw server or cached pack into the public list form, copying header fields and
     * converting each entry. A null source gives null; a null entry list gives a null list with
     * totalCount 0.
     */
    private PwDeviceListPack convertDeviceDataPack(PwDeviceDataPack src, boolean fromServer) {
        if (src == null) {
            return null;
        }

        PwDeviceListPack dest = new PwDeviceListPack();
        String severCode = src.getLoginServerCode();
        dest.setLoginServerCode(severCode);
        dest.setUserId(src.getUserId());
        dest.setUserName(src.getUserName());
        dest.setFromServer(fromServer);
        dest.setLastModifyTime(src.getLastModifyTime());

        // Stays null when the source has no list, so callers can tell "no list" from an empty
        // list.
        List<PwDeviceBase> list = null;
        List<PwDeviceDataV5> srcList = src.getDataList();
        if (srcList != null) {
            list = new ArrayList<>();

            for (PwDeviceDataV5 data : srcList) {
                // Null entries are dropped silently and do not count toward totalCount.
                if (data == null)
                    continue;

                int deviceId = data.getDeviceId();
                PwDeviceBase deviceBase = DeviceDataUtil.parseDeviceData(data, severCode);
                // Entries that fail to parse are logged and left out. Only successfully parsed
                // devices are registered and listed.
                if (deviceBase != null) {
                    // 保存base数据
                    LocalDeviceDataSource.getInstance().setSdkDevice(deviceId, data, deviceBase);

                    // Records which server the list was fetched from on each device.
                    deviceBase.setFetchLoginServerCode(severCode);
                    // Devices that belong to a different server are forced offline instead of
                    // reading the local online flag.
                    if (deviceBase.isDifServer()) {
                        // 跨服务器的设备默认不在线。
                        deviceBase.setOnline(false);
                    } else {
                        // Online state comes from PwMkvSdkHelper, which
                        // getNvcOnlineStateFromServer and other online checks update.
                        boolean isOnline = PwMkvSdkHelper.isDeviceOnline(deviceId);
                        deviceBase.setOnline(isOnline);
                    }

                    list.add(deviceBase);
                    LogUtil.info("[[DeviceServiceImpl]]convertDeviceDataPack src=[" + data
                            + "], online=[" + deviceBase.isOnline() + "], fetchServer=[" + severCode + "].");
                } else {
                    LogUtil.error("[[DeviceServiceImpl]]convertDeviceDataPack() fail, data=[" + data + "].");
                }
            }
        }

        // Example: three entries where one is null and one fails to parse gives totalCount 1 and a
        // one-element list.
        int totalCount = ListUtils.sizeOrZero(list);
        dest.setTotalCount(totalCount);
        dest.setDataList(list);

        return dest;
    }

    /**
     * Marks the service cleared once; repeated or concurrent calls return without logging again.
     */
    @Override
    public void onCleared() {
        // Fast path without the lock for the common repeated call.
        if (mCleared) {
            return;
        }

        // The second check inside the lock stops two threads that both passed the fast path from
        // each logging.
        synchronized (mObjLock) {
            if (mCleared) {
                return;
            }
            mCleared = true;
        }

        Logger3.debug("[[DeviceServiceImpl]]onCleared() called, instance@" + Integer.toHexString(hashCode()));
    }

    /**
     * An empty or null product name returns null without calling the native layer; otherwise the
     * native response is returned unchanged.
     */
    @Override
    public ResponseObject getAutoUpdateInfo(String product) {
        if (TextUtils.isEmpty(product)) {
            return null;
        }

        return PwNativeApi.nGetAutoUpdateInfo(product);
    }

    /**
     * Returns -1 for an empty product without a native call. hourOfDay is passed through with no
     * range check here.
     */
    @Override
    public int setAutoUpdateInfo(String product, boolean enable, int hourOfDay) {
        if (TextUtils.isEmpty(product)) {
            return -1;
        }

        return PwNativeApi.nSetAutoUpdateInfo(product, enable, hourOfDay);
    }

    /**
     * Fetches IPC firmware parameters. On success value1 is pushed to updateDeviceNetTypeAddress
     * for this device; the response is returned whether it succeeded or not.
     */
    @Override
    public ResponseObject getIpcFwParamsFromServer(int deviceId) {
        ResponseObject response = mRequest.getIpcFwParams(deviceId);
        PwFwParams params = ResponseObject.getSuccessData(response, PwFwParams.class);
        if (params != null) {
            // value1 of the parsed params is the address handed on; no other field of PwFwParams
            // is used here.
            int addr = params.getValue1();
            PwSdk.PwModuleDevice.updateDeviceNetTypeAddress(deviceId, addr);

            Logger3.debug("[" + TAG + "]getIpcFwParamsFromServer() suc, fwParams=[" + params + "], deviceId=[" + deviceId
                    + "]");
        } else {
            Logger3.warn("[" + TAG + "]getIpcFwParamsFromServer() fail, response=[" + response + "], deviceId=[" + deviceId + "]");
        }

        return response;
    }

    /**
     * Same flow as the IPC variant but through the NVC request; the address update is keyed by the
     * NVC id.
     */
    @Override
    public ResponseObject getNvcFwParamsFromServer(int nvcId) {
        ResponseObject response = mRequest.getNvcFwParams(nvcId);
        PwFwParams params = ResponseObject.getSuccessData(response, PwFwParams.class);
        if (params != null) {
            int addr = params.getValue1();
            PwSdk.PwModuleDevice.updateDeviceNetTypeAddress(nvcId, addr);

            Logger3.debug("[" + TAG + "]getNvcFwParamsFromServer() suc, fwParams=[" + params + "], nvcId=[" + nvcId
                    + "]");
        } else {
            Logger3.warn("[" + TAG + "]getNvcFwParamsFromServer() fail, response=[" + response + "], nvcId=[" + nvcId
                    + "]");
        }
        return response;
    }

    /**
     * Any devType other than 2, including unknown values, is treated as an IPC.
     */
    @Override
    public ResponseObject getFwParamsFromServer(int deviceId, int devType) {
        // 2: NVC
        if (devType == 2) {
            // The deviceId is passed on as the NVC id.
            return getNvcFwParamsFromServer(deviceId);
        } else {
            return getIpcFwParamsFromServer(deviceId);
        }
    }

    /**
     * Fills the share request with the partner key, user server name and owner password hash from
     * AppClient before sending. A null parameter returns null without a request.
     */
    @Override
    public ResponseObject addShareAccount(int deviceId, ParamShareDevice device) {
        if (device == null) {
            Logger3.debug("[" + TAG + "][Share]addShareAccount() fail, deviceId = [" + deviceId + "], param = [" + device + "]");
            return null;
        }
        AppClient instance = AppClient.getInstance();
        // These setters modify the caller's parameter object, so the caller sees the filled-in
        // fields after the call.
        device.setPartnerKey(instance.getConfPartnerKey());
        device.setUserServerName(instance.getUserServerName());
        device.setShareUserName(device.getShareUserName());
        device.setOwnerPass(instance.getAccountClient().getAccountLoginMd5PassWord());
        // The third argument is passed as true on every call from here.
        ResponseObject response = mRequest.addShareAccount(deviceId, device, true);
        Logger3.debug("[" + TAG + "][Share]ddShareAccount return=[" + response + "], dev=[" + deviceId + "], param=["
                + device + "]");

        return response;
    }

    /**
     * Makes up to two native reads; -1 is the failure value, and any other value is returned at
     * once. Example: first attempt -1, second 1, returns 1; both -1 returns -1.
     */
    @Override
    public int getMotionDetected(int deviceId) {
        int retryCount = 2;
        // The post-decrement runs the body for counts 2 and 1, so exactly two attempts at most.
        while (retryCount-- > 0) {
            int motionDetected = PwNativeApi.nGetMotionDetected(deviceId);
            // Only -1 triggers a retry; every other value, including other negatives, is returned
            // as the state.
            if (motionDetected != -1) {
                Logger3.debug("[" + TAG + "]getMotionDetected() suc, dev = [" + deviceId + "], state = ["
                        + motionDetected + "].");
                return motionDetected;
            }
        }

        Logger3.debug("[" + TAG + "]getMotionDetected() fail, dev = [" + deviceId + "].");
        return -1;
    }

    /**
     * Up to two native attempts, returning true on the first success and false after both fail.
     */
    @Override
    public boolean setMotionDetected(int deviceId, int state) {
        int retryCount = 2;
        while (retryCount-- > 0) {
            boolean motionDetected = PwNativeApi.nSetMotionDetected(deviceId, state);
            if (motionDetected) {
                Logger3.debug("[" + TAG + "]setMotionDetected() suc, dev = [" + deviceId + "], state = ["
                        + state + "].");
                return true;
            }
        }

        Logger3.debug("[" + TAG + "]setMotionDetected() fail, dev = [" + deviceId + "], state = ["
                + state + "].");
        return false;
    }

    @Override
    public PwMod4GDeviceParams getDevice4gInfoFromCache(int deviceId) {
        PwMod4GDeviceParams params = mLocalData.getDevice4gInfo(deviceId);
        Logger3.debug("[" + TAG + "]getDevice4gInfoFromCache() return = [" + params + "], dev = [" + deviceId + "]");
        return params;
    }

    /**
     * A successful fetch is written both to mLocalData, which getDevice4gInfoFromCache reads, and
     * to the CacheManager memory cache; a failure leaves both untouched.
     */
    @Override
    public ResponseObject getDevice4gInfo(int deviceId, int pageIndex) {
        ResponseObject response = mRequest.getDevice4gInfo(deviceId, pageIndex);
        PwMod4GDeviceParams params = ResponseObject.getSuccessData(response, PwMod4GDeviceParams.class);
        if (params != null) {
            // mLocalData is written first, then CacheManager, so the FromCache getter and the
            // memory cache both hold the new params.
            mLocalData.setDevice4gInfo(deviceId, params);
            // 同时更新内存缓存。
            CacheManager.setDevice4GInfo(deviceId, params);
        }
        Logger3.debug("[" + TAG + "]getDevice4gInfo() return = [" + response + "], dev = [" + deviceId + "], userId = [" + pageIndex + "]");
        return response;
    }

    /**
     * Returns the remote value on success and null on failure; there is no fallback to the cached
     * value.
     */
    @Override
    public PwModDeviceAIDetection getDeviceAIDetection(int deviceId) {
        ResponseObject response = mRequest.getDeviceAIDetection(deviceId);
        PwModDeviceAIDetection aiDetection = null;
        // On success the returned object is cached as is, before the null check below.
        if (response != null && response.isSuc()) {
            aiDetection = (PwModDeviceAIDetection) response.getResponseObject0();
            mLocalData.setDeviceAIDetection(deviceId, aiDetection);
        }

        // A null here means the request failed or returned no object.
        if (aiDetection == null) {
            Logger3.debug("[" + TAG + "]getDeviceAIDetection: (" + deviceId + ") cache is null.");
        }
        return aiDetection;
    }

    @Override
    public PwModDeviceAIDetection getDeviceAIDetectionFromCache(int deviceId) {
        PwModDeviceAIDetection aiDetection = mLocalData.getDeviceAIDetection(deviceId);
        if (aiDetection == null) {
            Logger3.debug("[" + TAG + "]getDeviceAIDetectionFromCache: (" + deviceId + ") cache is null.");
        }
        return aiDetection;
    }

    /**
     * Caches the LED state on success and returns the raw response either way.
     */
    @Override
    public ResponseObject getDeviceLedState(int deviceId) {
        ResponseObject response = mRequest.getDeviceLedState(deviceId);
        if (response.isSuc()) {
            PwModLedState ledState = (PwModLedState) response.getResponseObject0();
            mLocalData.setDeviceLedState(deviceId, ledState);
        }
        Logger3.debug("[" + TAG + "]getDeviceLedState() dev = [" + deviceId + "], return=[" + response + "].");
        return response;
    }

    @Override
    public PwModLedState getDeviceLedStateFromCache(int deviceId) {
        PwModLedState ledState = mLocalData.getDeviceLedState(deviceId);
        Logger3.debug("[" + TAG + "]getDeviceLedStateFromCache() dev = [" + deviceId + "], return=[" + ledState
                + "].");
        return ledState;
    }

    /**
     * When nothing is cached, a new entry is built from all five arguments. Otherwise three
     * setters on the existing entry are updated in place and it is written back; aiEnable is used
     * only in the create branch.
     */
    @Override
    public void setDeviceAIDetectionToCache(int deviceId, int aiEnable, int showHuman, int autoTracking,
                                            int panAutoTracking) {
        PwModDeviceAIDetection detection = mLocalData.getDeviceAIDetection(deviceId);
        // Creating a new object here means the entry exists after the first successful set even if
        // no get was ever made.
        if (detection == null) {
            detection = new PwModDeviceAIDetection(deviceId, aiEnable, showHuman, autoTracking, panAutoTracking);
        } else {
            // The existing object is modified in place and then stored again below.
            detection.setEnableAIHuman(showHuman);
            detection.setEnableShowHuman(autoTracking);
            detection.setEnableAutoZoom(panAutoTracking);
        }

        mLocalData.setDeviceAIDetection(deviceId, detection);
    }

    /**
     * Sends the settings and caches them only when the request returns 0; any other code is
     * returned with the cache untouched.
     */
    @Override
    public int setDeviceAIDetection(int deviceId, int aiEnable, int showHuman, int autoTracking, int panAutoTracking) {
        int result = mRequest.setDeviceAIDetection(deviceId, aiEnable, showHuman, autoTracking, panAutoTracking);
        if (result == 0) {// 成功才缓存
            setDeviceAIDetectionToCache(deviceId, aiEnable, showHuman, autoTracking, panAutoTracking);
        }

        return result;
    }

    @Override
    public PwModRecordUploadState getRecordUploadState(int deviceId) {
        PwModRecordUploadState state = mRequest.getRecordUploadState(deviceId);
        Logger3.debug("[" + TAG + "]getRecordUploadState() dev = [" + deviceId + "] return=[" + state + "].");
        return state;
    }

    /**
     * Caches a successful reply per device and assistant id pair. getValueAddedServiceFromCache
     * reads the same key.
     */
    @Override
    public ResponseObject getValueAddedService(int deviceId, int assistantId) {
        ResponseObject response = mRequest.getValueAddedService(deviceId, assistantId);
        ValueAddedServiceMsg data = PwResponseUtil.getSuccessData(response, ValueAddedServiceMsg.class);
        if (data != null) {
            // Only parsed success data is cached; a failed response leaves the previous entry in
            // place.
            mLocalData.setValueAddedServiceData(deviceId, assistantId, data);
        }

        Logger3.debug("[" + TAG + "]getValueAddedService() return=[" + response + "], deviceId = [" + deviceId + "].");
        return response;
    }

    @Override
    public ValueAddedServiceMsg getValueAddedServiceFromCache(int deviceId, int assistantId) {
        ValueAddedServiceMsg data = mLocalData.getValueAddedServiceData(deviceId, assistantId);
        Logger3.debug("[" + TAG + "]getValueAddedServiceFromCache() return=[" + data + "], deviceId = [" + deviceId
                + "].");
        return data;
    }

    /**
     * Sends the settings without touching the cache, so getValueAddedServiceFromCache returns the
     * old value until getValueAddedService runs again.
     */
    @Override
    public ResponseObject setValueAddedService(int deviceId, ValueAddedServiceMsg serviceMsg) {
        ResponseObject response = mRequest.setValueAddedService(deviceId, serviceMsg);
        Logger3.debug("[" + TAG + "]setValueAddedService() return=[" + response + "], deviceId = [" + deviceId
                + "], \n param = [" + serviceMsg + "].");

        return response;
    }

    /**
     * Picks the NVC endpoint when the registered device is an NVC, otherwise the IPC endpoint. A
     * success is written to three places: mLocalData, the CacheManager memory cache and the
     * persisted firmware version.
     */
    @Override
    public ResponseObject getWifiInfoFromServer(int deviceId) {
        ResponseObject response;
        // An unknown device id (null from the data source) takes the IPC path.
        PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
        if (deviceBase != null && deviceBase.isNvc()) {
            response = mRequest.getNvcWifiValue(deviceId);
        } else {
            response = mRequest.getDeviceWifiInfo(deviceId);
        }
        // Parsing returns null on any failure, so the three writes below happen only for a usable
        // reply.
        PwModDevWifiInfo wifiInfo = ResponseObject.getSuccessData(response, PwModDevWifiInfo.class);
        if (wifiInfo != null) {
            // mLocalData is the store read by getWifiInfoFromCache and
            // getFirmwareFullVersionFromCache.
            mLocalData.setWifiInfo(deviceId, wifiInfo);
            // also the memory cache that the online checks ask (DataRepoDevice.checkRefreshDeviceOnlineSomeApiAsync)
            CacheManager.setDeviceWifiInfo(deviceId, wifiInfo);
            // The version string from the Wi-Fi info is the full firmware version used by the
            // firmware getters.
            String version = wifiInfo.getVersion();
            AppStorage storage = new AppStorage(mContext);
            // Persisting the version lets getFirmwareFullVersionFromCache answer even when the
            // in-memory Wi-Fi cache is empty.
            storage.setDeviceFirmwareVersion(deviceId, version);
            Logger3.debug("[[DeviceServiceImpl]]getWifiInfoFromServer suc, dev=[" + deviceId + "], version=[" + version + "]");
        }
        if (wifiInfo == null) {
            Logger3.debug("[[DeviceServiceImpl]]getWifiInfoFromServer fail, dev=[" + deviceId + "]" + " response=[" + response + "].");

        }
        return response;
    }

    @Override
    public PwModDevWifiInfo getWifiInfoFromCache(int deviceId) {
        PwModDevWifiInfo wifiInfo = mLocalData.getWifiInfo(deviceId);
        Logger3.debug("[[DeviceServiceImpl]]getWifiInfoFromCache dev=[" + deviceId + "] cache data=[" + wifiInfo + "].");
        return wifiInfo;
    }

    /**
     * Refreshes from the server and then reads the cache, so a failed refresh still returns the
     * last cached info. The result is null only when nothing was ever cached.
     */
    @Nullable
    @Override
    public PwModDevWifiInfo getWifiInfoWithCache(int deviceId) {
        // The response is ignored; the refresh matters only for its side effect of updating
        // mLocalData.
        getWifiInfoFromServer(deviceId);
        // Reading the cache after the refresh gives the new value on success and the previous one
        // on failure.
        PwModDevWifiInfo wifiInfo = mLocalData.getWifiInfo(deviceId);

        Logger3.debug("[" + TAG + "]getWifiInfoWithCache() return=[" + wifiInfo + "], deviceId=["
                + deviceId + "].");
        return wifiInfo;
    }

    /**
     * Looks in the cached Wi-Fi info first, then in the persisted version from AppStorage; it
     * makes no network call.
     */
    @Override
    public String getFirmwareFullVersionFromCache(int deviceId) {
        PwModDevWifiInfo wifiInfo = getWifiInfoFromCache(deviceId);
        // A cached Wi-Fi object wins even if its version field is empty; AppStorage is consulted
        // only when the object is missing.
        if (wifiInfo != null) {
            String version = wifiInfo.getVersion();
            Logger3.debug("[" + TAG + "]getFirmwareFullVersionFromCache() deviceId = [" + deviceId + "], version=["
                    + version + "] from cache.");
            return version;
        }

        // This is the value getWifiInfoFromServer persisted on its last success.
        String version = new AppStorage(mContext).getDeviceFirmwareVersion(deviceId);
        Logger3.debug("[" + TAG + "]getFirmwareFullVersionFromCache() deviceId = [" + deviceId + "], version=["
                + version + "] from local.");
        return version;
    }

    /**
     * Blocks on a server refresh, then answers from the two-level cache, so a failed refresh
     * yields the last known version.
     */
    @Override
    public String getFirmwareFullVersionWithCache(int deviceId) {
        getWifiInfoFromServer(deviceId);
        return getFirmwareFullVersionFromCache(deviceId);
    }

    /**
     * The pure version is derived from the cached full version through
     * BizFirmware.getFwPureVersion.
     */
    @Override
    public String getFirmwarePureVersionFromCache(int deviceId) {
        return BizFirmware.getFwPureVersion(getFirmwareFullVersionFromCache(deviceId));
    }

    /**
     * Reads the cached full version, then refreshes it either on this thread or in the background
     * depending on whether the cached value was empty.
     */
    @Override
    public String getFirmwarePureVersionWithCache(int deviceId) {
        // Captured before any refresh; the return statement converts this value.
        String fullVersion = getFirmwareFullVersionFromCache(deviceId);
        // When StringUtils.isEmpty holds for the cached value, the refresh runs on this thread before
        // returning. Otherwise it is queued in the background.
        if (StringUtils.isEmpty(fullVersion)) {
            // 无缓存时同步拉取，有缓存时后台刷新。
            getWifiInfoFromServer(deviceId);
        } else {
            // The background refresh only updates caches; its result reaches later callers, not
            // this call.
            ThreadExecUtil.executeBackground("getWifiInfoFromServer", new Runnable() {
                @Override
                public void run() {
                    DeviceServiceImpl.this.getWifiInfoFromServer(deviceId);
                }
            });
        }
        // Converts the value read at the top of the method, before either refresh branch ran.
        return BizFirmware.getFwPureVersion(fullVersion);
    }

    /**
     * Tries the device first. The remote value is returned on success (it is already cached by
     * getPowerStateFromRemote); on failure the last cached state is returned, or null if there is
     * none.
     */
    @Override
    public PwModLowPowerState getDevicePowerStateWithCache(int deviceId) {
        // This call also updates mLocalData and the PwMkvSdkHelper battery record on success.
        ResponseObject response = getPowerStateFromRemote(deviceId);
        if (ResponseBase.isResponseSuccess(response)) {
            PwModLowPowerState state = (PwModLowPowerState) response.getResponseObject0();
            Logger3.debug("[" + TAG + "][Battery]getDevicePowerStateWithCache from remote return=["
                    + state + "], deviceId=[" + deviceId + "].");
            return state;
        }

        // Reached only when the remote request failed.
        PwModLowPowerState state = mLocalData.getPowerState(deviceId);
        Logger3.debug("[" + TAG + "][Battery]getDevicePowerStateWithCache from cache return=[" + state
                + "], deviceId=[" + deviceId + "].");
        return state;
    }

    @Override
    public PwModLowPowerState getPowerStateFromCache(int deviceId) {
        PwModLowPowerState state = mLocalData.getPowerState(deviceId);
        Logger3.debug("[" + TAG + "][Battery]getPowerStateFromCache return=[" + state + "], deviceId=[" + deviceId
                + "].");
        return state;
    }

    /**
     * On success the state is stored both in mLocalData and, through
     * setDevBatteryConfWithValidity, in PwMkvSdkHelper; the raw response is returned either way.
     */
    @Override
    public ResponseObject getPowerStateFromRemote(int deviceId) {
        ResponseObject response = mRequest.getPowerState(deviceId);
        if (response != null && response.isSuc()) {
            PwModLowPowerState state = (PwModLowPowerState) response.getResponseObject0();
            mLocalData.setPowerState(deviceId, state);
            // The second store is written after mLocalData and only for a successful reply.
            PwMkvSdkHelper.setDevBatteryConfWithValidity(deviceId, state);
        }
        Logger3.debug("[" + TAG + "][Battery]getPowerStateFromRemote return=[" + response + "], deviceId=[" + deviceId
                + "].");
        return response;
    }

    /**
     * Replaces the shared reference; getDevOrderSyncFromServer also assigns this field, so the
     * last of the two calls wins.
     */
    public void setAbilityList(List<TAbilityEntity> list) {
        this.abilityList = list;
    }

    /**
     * Returns the stored reference as is; it is null until one of the two setters has run.
     */
    @Override
    public List<TAbilityEntity> getAbilityList() {
        return this.abilityList;
    }

    @Override
    public PwDevOrder getAbilityOrderFromCache(int deviceId) {
        PwDevOrder data = mLocalData.getAbilityOrder(deviceId);
        Logger3.debug("[" + TAG + "]getAbilityOrderFromCache return = [" + data + "], dev = [" + deviceId + "]");
        return data;
    }

    /**
     * Three outcomes. A success with an order caches it and saves the code-16 start and expiry to
     * DeviceStorageV2. A success with no order caches an empty PwDevOrder. A failure leaves the
     * cache untouched. The raw order, which may be null, is returned.
     */
    @Override
    public PwDevOrder getAbilityOrderFromDDB(int deviceId) {
        PwNetDataBase<PwDevOrder> response = mRequest.getAbilityOrder(deviceId);
        PwDevOrder order = response.getData();
        // Both the success flag and a non-null order are needed for the full caching path.
        if (response.isSuccess() && order != null) {
            PwDevOrder orderV2 = order;
            mLocalData.setAbilityOrder(deviceId, orderV2);

            // 16: 视频合并能力
            StAbilityOrder st = new StAbilityOrder(16, orderV2.getStartByVasType(16),
                    orderV2.getExpireByVasType(16));
            // The code-16 start and expiry are persisted separately from mLocalData, in
            // DeviceStorageV2.
            DeviceStorageV2 storage = new DeviceStorageV2(mContext);
            storage.saveAbilityOrderVideoUnit(deviceId, st);

        } else if (response.isSuccess()) {
            // Caching an empty order records that the server answered with nothing, so
            // getAbilityOrderFromCache returns an empty object rather than a stale one.
            mLocalData.setAbilityOrder(deviceId, new PwDevOrder());
        }

        Logger3.debug("[[DeviceServiceImpl]]getAbilityOrderFromServer() return=[" + order + "], " +
                "deviceId = [" + deviceId + "]");
        // Returns the server's order, not the cached copy, so the empty-order case above still
        // returns null.
        return order;
    }

    /**
     * Returns a cloud-storage credential for the given time, using the local credential cache
     * keyed by user id, device, connected server code and time. Only a cache miss goes to the
     * server. isShare and ownerUserId matter only on that miss.
     */
    @Override
    public PwServerCredential getCloudStorageServerSign(int deviceId, long calendarTimeMillis, boolean isShare, int ownerUserId) {
        String timeStr = CalendarUtils.formatDateTime(calendarTimeMillis);
        AppClient instance = AppClient.getInstance();
        int appId = instance.getUserId();
        String currentServerCode = instance.getSdkConnectedServerCode();

        // 优先读取本地数据
        String from = "cache";
        // The key includes the currently connected server code, so switching servers makes earlier
        // credentials miss.
        PwServerCredential credential = mLocalData.loadCloudStorageCredential(appId, deviceId,
                currentServerCode, calendarTimeMillis);
        // A cache miss or an unusable cached entry (null) leads to a remote request.
        if (credential == null) {
            from = "server";
            ResponseObject response = mRequest.getCloudStorageServerSign(deviceId, calendarTimeMillis, isShare, ownerUserId);
            if (response != null && response.isSuc()) {
                credential = (PwServerCredential) response.getResponseObject0();
            }

            if (credential != null) {
                // The request server code and time are stamped on the credential before storing,
                // so the stored entry carries the values it was fetched for.
                credential.setRequestServerCode(currentServerCode);
                credential.setCredentialTime(calendarTimeMillis);

                // Only a non-null credential is stored; a failed request stores nothing and is
                // retried next call.
                mLocalData.storeCloudStorageCredential(appId, deviceId, currentServerCode, credential);
            }
        }

        // Null means both the cache and the request failed.
        if (credential == null) {
            Logger3.debug("[" + TAG + "]getCloudStorageServerSign: "
                    + " time=[" + timeStr + "] credential is null.");
            return credential;
        }

        LogUtil.info("getCloudStorageServerSign: time=[" + timeStr + "]," +
                "credential=["+ credential.getAwsFilePath() + "," + credential.getEffectiveVideoStartTime()
                + "," + credential.getEffectiveVideoEndTime() + "], from=[" + from + "]");
        return credential;
    }

    /**
     * Rebuilds a device's ability states and value-added order. It saves the list, gets the
     * firmware version and the device's ability data, updates and filters ability states, persists
     * flags to PwMkvSdkHelper, fetches the order and applies it to dev. Then it pushes the order
     * to the camera in the background.
     */
    @Override
    public PwDevOrder getDevOrderSyncFromServer(PwDeviceBase dev, List<TAbilityEntity> list) {
        // Assigned before the null check, so even a null dev replaces the stored list.
        abilityList = list;
        LogUtil.info("[" + TAG + "][vasSkill][DevOrder]getDevOrderSyncFromServer abilityList.size=["
                + ListUtils.sizeOrZero(abilityList) + "].");
        // A null dev returns null after the list is saved; none of the later steps run.
        if (dev == null) {
            return null;
        }
        int deviceId = dev.getDeviceId();
        String mac = dev.getMac();

        // 获取设备固件版本。
        String version = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        // The cache is tried first; only an empty result triggers the blocking server refresh
        // below.
        if (TextUtils.isEmpty(version)) {
            // If this also comes back empty, the steps continue with an empty version and a
            // warning is logged.
            version = PwSdkManager.getInstance().getDeviceFirmwarePureVersionWithCache(deviceId);
            if (TextUtils.isEmpty(version)) {
                LogUtil.warn("[" + TAG + "][vasSkill][DevOrder]getDevOrderSyncFromServer warning: version is empty. deviceId=["
                        + deviceId + "], uuid=" + mac + "] pureVersion is empty.");
            }
        }

        // 获取对应deviceID的设备能力字段版本信息。查询不到的话，重新请求。
        DeviceAbilityData deviceAbilityData = getDeviceAbilityData(dev);
        // A miss rebuilds the ability data for every owner device, not only this one, then
        // searches again.
        if (deviceAbilityData == null) {
            // Owner devices with no cached firmware version are left out of this request by
            // getUserDeviceData.
            UserDeviceData devData = getUserDeviceData(DataRepoDevice.getInstance().getOwnerDeviceList());
            List<DeviceAbilityData> dataList = ZhiHuiShuServerRequest.queryDeviceSupportedAbility(devData);
            // The stored ability data list is replaced wholesale with the new result, which may
            // also lack this device.
            G1Storage.getInstance().getCurrentUserInfo().setZhiHuiShuDeviceAbilityData(dataList);
            deviceAbilityData = getDeviceAbilityData(dev);
        }

        // 设置相应的功能支持信息。
        try {
            // Exceptions are caught so the remaining steps still run with whatever ability states
            // were set before the failure.
            AbilityStateChecker.updateAbilityStates(dev, list, version, deviceAbilityData);
        } catch (Exception e) {
            LogUtil.errorWithTrace("[" + TAG + "][vasSkill][DevOrder]getDevOrderSyncFromServer() " +
                    "checkAndSetDeviceSupportedAbility error.", e);
        }

        // Runs after the state update so its removal of the code-16 entry applies to the freshly
        // updated list.
        filterVideoMergeAbilityByUnitParams(dev);
        int userId = G1Storage.getInstance().getCurrentUserId();
        boolean supportAbilityAiDetect = dev.getDeviceAbility().isSupportAbilityAiDetect();
        // Stored per user and device, so different accounts on the same device id keep separate
        // flags.
        PwMkvSdkHelper.setDeviceVasAbilityAiDetect(userId, deviceId, supportAbilityAiDetect);

        boolean supportAbilityPetCall = dev.isSupportAbilityPetCall();
        PwMkvSdkHelper.setAbilityPetCallSupport(deviceId, supportAbilityPetCall);

        boolean supportAbilityFindPets = dev.isSupportAbilityFindPet();
        PwMkvSdkHelper.setAbilityFindPetsSupport(deviceId, supportAbilityFindPets);

        int supportAbilityTimeScale = dev.getSupportAbilityTimeScale();
        PwMkvSdkHelper.setSupportAbilityTimeScale(deviceId, supportAbilityTimeScale);

        LogUtil.info("[" + TAG + "][[DeviceServiceImpl]]"
                + "[vasSkill][DevOrder]getDevOrderSyncFromServer() abilitySet update: "
                + "deviceId=[" + deviceId + "], uuid=[" + mac + "], version=[" + version + "], "
                + "supportAbilityAiDetect=[" + supportAbilityAiDetect + "], supportAbilityPetCall=[" + supportAbilityPetCall + "], "
                + "supportAbilityFindPet=[" + supportAbilityFindPets + "], supportAbilityTimeScale=[" + supportAbilityTimeScale + "].");

        // 设置AI能力支持的标志位
        int abilitiesToSet = 0;
        // Pet detect assigns 7, which sets bits 0 to 2 together; the later checks OR in 8, 0x10
        // and 0x20. Example: pet detect and package detect give 7|0x10 = 23; barking alone gives
        // 0x20 = 32; none gives 0.
        if (dev.isSupportAbilityPetDetect()) {
            abilitiesToSet = 7;
        }

        if (dev.isSupportAbilityAiBabyCryDetect()) {
            abilitiesToSet |= 8;
        }

        if (dev.isSupportAbilityAiPackageDetect()) {
            abilitiesToSet |= 0x10;
        }

        if (dev.isSupportAbilityBarkingDetect()) {
            abilitiesToSet |= 0x20;
        }

        // The combined mask is written in one call after all four checks, so it replaces any
        // earlier mask.
        PwMkvSdkHelper.setAbilitySupportDeviceAI(deviceId, abilitiesToSet);

        LogUtil.info("[" + TAG + "][vasSkill][DevOrder]getDevOrderSyncFromServer() setAbilitySupportDeviceAI: "
                + "deviceId=[" + deviceId + "], uuid=[" + mac + "], version=[" + version + "], "
                + "abilitiesToSet=[" + abilitiesToSet + "].");

        // 转换开通信息到设备信息
        PwDevOrder order = PwSdkManager.getInstance().getDevOrderFromDDB(deviceId);
        LogUtil.info("[" + TAG + "][vasSkill][DevOrder]getDevOrderSyncFromServer() getDevOrderFromDDB: "
                + "deviceId=[" + deviceId + "], uuid=[" + mac + "], version=[" + version + "].");

        // Applied synchronously, so dev carries the order-based states when this method returns.
        DeviceAbilityOrderSyncUtil.parseDevOrderToDeviceAbilityStatus(dev, order);

        // The camera sync runs later on a background thread with the same dev and order objects,
        // so changes a caller makes to dev afterwards can be seen by that sync.
        ThreadExecUtil.executeBackground("syncAbilityOrderFromDDBToIpc", new Runnable() {
             @Override
             public void run() {
                 DeviceAbilityOrderSyncUtil.syncAbilityOrderFromDDBToIpc(dev, order);
                 LogUtil.info("[" + TAG + "][vasSkill][DevOrder]getDevOrderSyncFromServer() syncAbilityOrderFromDDBToIpc: "
                         + "deviceId=[" + deviceId + "], uuid=[" + mac + "], devOrder=[" + order + "].");
             }
        });

        // May be null when the order fetch failed; the background sync is queued regardless.
        return order;
    }

    /**
     * Copies src to dest in 4 KiB chunks, creating or overwriting dest. Returns false when src is
     * missing or any IO error occurs, and true otherwise, including for an empty source.
     */
    private boolean copyFile(String src, String dest) {
        File sourceFile = new File(src);
        File destFile = new File(dest);

        // 检查源文件是否存在
        if (!sourceFile.exists()) {
            // No destination file is created when the source is missing.
            return false;
        }

        // 复制文件内容
        try (InputStream is = new FileInputStream(sourceFile);
             OutputStream os = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[1024*4];
            int len;
            // read returns -1 at end of file, which ends the loop; with a non-empty buffer read
            // does not return 0 for a file stream.
            while ((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } catch (IOException e) {
            Logger3.error("[" + TAG + "] copyFile failed.", e);
            return false;
        }
        return true;
    }

    /**
     * Linear search of the stored ability data for the entry whose uuid equals the device MAC; a
     * null list or no match gives null.
     */
    private DeviceAbilityData getDeviceAbilityData(PwDeviceBase dev) {
        List<DeviceAbilityData> dataList = G1Storage.getInstance().getCurrentUserInfo().getZhiHuiShuDeviceAbilityData();
        if (dataList == null) {
            return null;
        }

        // The first match wins if several entries share a uuid.
        for (DeviceAbilityData data : dataList) {
            if (data.getUuid().equals(dev.getMac())) {
                return data;
            }
        }
        return null;
    }

    /**
     * Builds the ability query payload for the current user: identity fields from G1Storage, app
     * fields from GlobalBuildConfig, country from PwMkvSdkHelper, and one DeviceInfo per device
     * with a cached pure firmware version.
     */
    public static UserDeviceData getUserDeviceData(List<PwDeviceBase> devices) {
        UserDeviceData data = new UserDeviceData();
        data.setUserId(String.valueOf(G1Storage.getInstance().getCurrentUserId()));
        data.setUserName(G1Storage.getInstance().getCurrentUserInfo().getAccountInfo().getSeverUserName());
        data.setAppCode(GlobalBuildConfig.getAppName());
        data.setCountryCode(PwMkvSdkHelper.getCountryCode());
        data.setAppVersion(GlobalBuildConfig.getChannel());

        List<DeviceInfo> list = new ArrayList<>();
        for (PwDeviceBase dev : devices) {
            // Reads only the cache, so this static helper never triggers a network refresh.
            String version =  PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(dev.getDeviceId());
            if (TextUtils.isEmpty(version)) {
                Logger3.warn("[vasSkill]getUserDeviceData - "
                        + "deviceId=[" + dev.getDeviceId() + "], uuid=" + dev.getMac() + "] pureVersion is empty.");
                // A device without a cached version is left out of the request. Example: three
                // devices, one without a version, gives a two-element device list.
                continue;
            }

            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setUuid(dev.getMac());
            deviceInfo.setModel(dev.getDeviceParam());
            deviceInfo.setFirmwareVersion(version);
            list.add(deviceInfo);
        }
        data.setDeviceList(list);

        return data;
    }

    /**
     * Removes the code-16 ability from dev's state list unless the device has a stored union-param
     * log that says it has union params. A device never checked by getDeviceListWithUnionParams
     * has no log and loses the ability.
     */
    private void filterVideoMergeAbilityByUnitParams(PwDeviceBase dev) {
        String mac = dev.getMac();
        Logger3.debug("[" + TAG + "]filterVideoMergeAbilityByUnitParams deviceId=[" + mac + "]");

        List<PwAbilityState> stateList = dev.getDeviceAbility().getAbilityStateList();
        // An explicit iterator is used because removing from the list during a for-each loop would
        // throw ConcurrentModificationException.
        Iterator<PwAbilityState> iterator = stateList.iterator();
        boolean isValidUnionDev = false;
        while (iterator.hasNext()) {
            PwAbilityState data = iterator.next();
            // 16: 视频合并能力
            if (data.getAbilityCode() == 16) {
                // Storage is opened per matching entry, so the lookup happens only when a code-16
                // entry exists.
                DeviceStorageV2 deviceStorageV2 = new DeviceStorageV2(AppContext.getAppContext());
                DeviceUnionParamLog log = deviceStorageV2.getDeviceUnionParamLog(dev.getDeviceId());
                // No log and a log with withUnionParam false are treated the same.
                isValidUnionDev = (log != null) && log.isWithUnionParam();
                if (!isValidUnionDev) {
                    Logger3.debug("[" + TAG + "]filterVideoMergeAbilityByUnitParams remove video merge ability. mac=["
                            + mac + "].");
                    // Removes from dev's own list, so the change is visible to every holder of
                    // that device object.
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Runs the full getCloudOrder flow, including native camera and server calls, and maps a null
     * order to -1.
     */
    @Override
    public int getCloudState(int deviceId) {
        CloudOrderInfo orderInfo = getCloudOrder(deviceId);
        Logger3.debug(TAG + "[CloudState]getCloudState - deviceId: " + deviceId + ", data: " + orderInfo);
        if (orderInfo == null) {
            return -1;
        } else {
            return orderInfo.getCloudState();
        }
    }

    @Override
    public int getCloudStateFromCache(int deviceId) {
        CloudOrderInfo orderInfo = getCloudOrderFromCache(deviceId);
        if ( orderInfo == null) {
            return -1;
        } else {
            return orderInfo.getCloudState();
        }
    }

    /**
     * Returns the freshest cloud order it can assemble. It asks the camera first, then the server
     * when the camera fails or the cache is marked dirty, and merges the camera's index type and
     * upload flag into server data. When every source fails it returns the cached order, and null
     * for an unknown device.
     */
    @Override
    public CloudOrderInfo getCloudOrder(int deviceId) {
        PwDeviceBase dev = DeviceManager.getDataSource().getDevice(deviceId);
        if (dev == null) {
            LogUtil.warn("[CloudOrder]getCloudOrder return null, dev is null. deviceId=[" + deviceId
                    + "].");
            return null;
        }

        // 用于比较的缓存；用于返回的缓存。
        CloudOrderInfo cachedOrderInfo = mLocalData.getCloudOrder(deviceId);
        // The cache has two levels: mLocalData first, then the copy PwMkvSdkHelper persisted at
        // the end of a previous call.
        if (cachedOrderInfo == null) {
            cachedOrderInfo = PwMkvSdkHelper.getCloudOrderInfo(deviceId);
        }
        // The dirty time is the moment setCloudOrderNeedRefresh last marked this device; it is
        // zero or less when never set.
        long dirtyTime = mLocalData.getCloudOrderDirtyTime(deviceId);
        // A missing dirty time is set to now in storage, but the local variable keeps the old
        // value, so this call compares against it.
        if (dirtyTime <= 0) {
            mLocalData.setCloudOrderDirty(deviceId, System.currentTimeMillis());
        }

        boolean needRefresh;
        // With no cached order, the server is always asked after a camera success.
        if (cachedOrderInfo == null) {
            needRefresh = true;
        } else {
            long orderTime = cachedOrderInfo.getOrderGetTime();
            // Example: order fetched at 1000 and marked dirty at 2000 refreshes; fetched at 3000
            // with dirty at 2000 does not. An equal time also refreshes.
            needRefresh = orderTime <= dirtyTime;
        }

        CloudOrderInfo freshOrderInfo = null;
        Boolean ipcCloudUploadEnable = null;
        IpcCloudOrderInfo ipcCache = null;
        boolean isShare = dev.isShared();
        int ownerUserId = 0;
        // The owner id is looked up only for shared devices and stays 0 otherwise.
        if ( isShare ) {
            ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
        }
        LogUtil.info("[CloudOrder]getCloudOrder "
                + "dev=[" + deviceId + "], isShared=[" + isShare +"], ownerUserId=[" + ownerUserId +"].");

        // The camera copy is asked first because it carries the upload flag and index type the
        // server copy is merged with.
        ResponseObject response = PwNativeApi.nGetCloudOrderFromIpc(deviceId, isShare, ownerUserId);
        // 超时了，再次尝试获取
        if (!response.isSuc() && response.isTimeOutError() && PwMkvSdkHelper.isDeviceOnline(deviceId)) {
            // A single retry, only for a timeout while the device is marked online; other failures
            // go straight to the server path.
            response = PwNativeApi.nGetCloudOrderFromIpc(deviceId, isShare, ownerUserId);
        }
        Logger3.debug(TAG + "[CloudOrder]getCloudOrder - nGetCloudOrderFromIpc"
                + " DEV: " + dev.getMac() + "\n response: " + response);

        // Camera success path: the camera order is cached, an IpcCloudOrderInfo summary is cached,
        // and the index type and upload flag are persisted to DeviceStorage.
        if (response.isSuc()) {
            freshOrderInfo = (CloudOrderInfo) response.getResponseObject0();
            ipcCloudUploadEnable = freshOrderInfo.isCloudUploadEnable();
            mLocalData.setCloudOrder(deviceId, freshOrderInfo);

            // This summary is attached to the returned order at the end; it stays null on the
            // camera-failure path.
            ipcCache = new IpcCloudOrderInfo(freshOrderInfo.isCloudUploadEnable(), freshOrderInfo.getOrderEndTime(),
                    freshOrderInfo.getIpcIndexType());
            mLocalData.setIpcCloudOrderInfo(deviceId, ipcCache);

            // 缓存一份。
            int ipcIndexType = freshOrderInfo.getIpcIndexType();
            String userSeverName = AppClient.getInstance().getUserName();
            DeviceStorage deviceStorage = new DeviceStorage(mContext, userSeverName);
            // Persisted per user name; updateCloudStorage reads this index type when uploading
            // index files.
            deviceStorage.setCloudVideoIndexType(deviceId, ipcIndexType);
            deviceStorage.setCloudUploadOnOff(deviceId, freshOrderInfo.isCloudUploadEnable());

            // 需要刷新，则再从服务器拉取
            if (needRefresh) {
                // The second argument is 1 for this lookup. A mismatch below triggers a follow-up
                // call with 2.
                response = PwNativeApi.nGetCloudOrderFromServer(deviceId, 1, isShare, ownerUserId);
                Logger3.debug(TAG + "[CloudOrder]getCloudOrder - needRefresh nGetCloudOrderFromServer"
                        + " DEV: " + dev.getMac() + "\n response: " + response);

                if (response.isSuc()) {
                    CloudOrderInfo orderInfoServer = (CloudOrderInfo) response.getResponseObject0();
                    long orderEndTime = orderInfoServer.getOrderEndTime();
                    long startTime = orderInfoServer.getOrderStartTime();
                    // When the server's start or end differs from the camera's, a further server
                    // call with 2 is made and its response is ignored.
                    if (startTime != freshOrderInfo.getOrderStartTime()
                            || orderEndTime != freshOrderInfo.getOrderEndTime()) {
                        // Uses the same share flag and owner id as the lookup above.
                        PwNativeApi.nGetCloudOrderFromServer(deviceId, 2, isShare, ownerUserId);
                    }

                    // The camera's index type is copied onto the server order only when the server
                    // reports a positive end time.
                    if (orderEndTime > 0) {
                        orderInfoServer.setIpcIndexType(ipcIndexType);
                    }

                    // The upload flag always comes from the camera in this branch, since the
                    // server copy is not used for it.
                    orderInfoServer.setCloudUploadEnable(ipcCloudUploadEnable);
                    mLocalData.setCloudOrder(deviceId, orderInfoServer);
                    freshOrderInfo = orderInfoServer;
                }
            }
        } else {
            // Camera failure path: the upload flag falls back to the cached order when one exists,
            // and the server is asked with type 1.
            ipcCloudUploadEnable = cachedOrderInfo == null ? null : cachedOrderInfo.isCloudUploadEnable();

            // 获取ipc信息失败，获取服务器信息。
            response = PwNativeApi.nGetCloudOrderFromServer(deviceId, 1, isShare, ownerUserId);
            Logger3.debug(TAG + "[CloudOrder]getCloudOrder - nGetCloudOrderFromServer"
                    + " DEV: " + dev.getMac() + "\n response: " + response);

            if (response.isSuc()) {
                CloudOrderInfo orderInfoServer = (CloudOrderInfo) response.getResponseObject0();
                // The cached index type is copied only when both the server and the cached order
                // have positive end times.
                if (orderInfoServer.getOrderEndTime() > 0
                        && cachedOrderInfo != null && cachedOrderInfo.getOrderEndTime() > 0) {
                    orderInfoServer.setIpcIndexType(cachedOrderInfo.getIpcIndexType());
                }
                // A null flag (no cache) leaves the server's own upload flag in place.
                if (ipcCloudUploadEnable != null) {
                    orderInfoServer.setCloudUploadEnable(ipcCloudUploadEnable);
                }
                mLocalData.setCloudOrder(deviceId, orderInfoServer);
                freshOrderInfo = orderInfoServer;
            }
        }

        // Any successful source wins over the cache. The merged order is also persisted to
        // PwMkvSdkHelper, the second cache level read at the top.
        if (freshOrderInfo != null) {
            // On the camera-failure path ipcCache is null, so the returned order carries no camera
            // summary.
            freshOrderInfo.setIpcCloudOrderInfo(ipcCache);
            PwMkvSdkHelper.setCloudOrderInfo(deviceId, freshOrderInfo);
            Logger3.debug(TAG + "[CloudOrder]getCloudOrder - END, USE API: " + dev.getMac()
                    + "\n ipcCloudUploadEnable: " + ipcCloudUploadEnable
                    + "\n orderInfo: " + freshOrderInfo);
            return freshOrderInfo;
        } else {
            Logger3.debug(TAG + "[CloudOrder]getCloudOrder - END, USE CACHE: " + dev.getMac()
                    + "\n ipcCloudUploadEnable: " + ipcCloudUploadEnable
                    + "\n orderInfo: " + cachedOrderInfo);
            // Both camera and server failed; the cache is returned as read, possibly null, and
            // nothing is written.
            return cachedOrderInfo;
        }
    }

    @Override
    public CloudOrderInfo getCloudOrderFromCache(int deviceId) {
        CloudOrderInfo orderInfo = mLocalData.getCloudOrder(deviceId);
        if (orderInfo == null) {
            orderInfo = PwMkvSdkHelper.getCloudOrderInfo(deviceId);
        }

        return orderInfo;
    }

    /**
     * Uses the full remote flow; the cache-only variant below avoids the native calls.
     */
    @Override
    public int getCloudOrderRemainDays(int deviceId) {
        CloudOrderInfo orderInfo = getCloudOrder(deviceId);
        return CloudOrderInfo.getOrderRemainDay(orderInfo);
    }

    @Override
    public int getCloudOrderRemainDaysFromCache(int deviceId) {
        CloudOrderInfo orderInfo = getCloudOrderFromCache(deviceId);
        return CloudOrderInfo.getOrderRemainDay(orderInfo);
    }

    /**
     * Stamps now as the dirty time, so any cached order fetched at or before this moment is
     * refreshed by the next getCloudOrder.
     */
    @Override
    public void setCloudOrderNeedRefresh(int deviceId) {
        Logger3.debug("[" + TAG + "]setCloudOrderNeedRefresh() dev = [" + deviceId + "]");
        long curTime = System.currentTimeMillis();
        mLocalData.setCloudOrderDirty(deviceId, curTime);
    }

    /**
     * Marks the device dirty and then runs the full lookup, which forces the server request
     * whenever the camera answers.
     */
    @Override
    public CloudOrderInfo refreshCloudOrder(int deviceId) {
        // The order matters: marking dirty after getCloudOrder would not affect this call.
        setCloudOrderNeedRefresh(deviceId);
        return this.getCloudOrder(deviceId);
    }

    @Override
    public void setAllCloudOrderCacheExpired(long currentTimeMillis) {
        Logger3.debug("[" + TAG + "]setAllCloudOrderCacheExpired() from = [" + CalendarUtils.formatDateTime(currentTimeMillis) + "]");
        mLocalData.setAllCloudOrderCacheExpired(currentTimeMillis);
    }

    /**
     * Zeroes the listed slots in one day's cloud alarm index and uploads the file. Steps:
     * credential, download under lock, read, zero slots, write back, upload under lock, drop the
     * cached index. It returns true only when the upload returns 0.
     */
    @Override
    public boolean modifyCloudIndex(int deviceId, Calendar calendar, int[] indexSet) {
        // Devices without cloud service return false before any network work.
        if (!PwSdkManager.getInstance().isHasCloudWitchCache(deviceId)) {
            LogUtil.info("[" + TAG + "][Cloud]modifyCloudIndex dev=[" + deviceId + "] Not Have Cloud! ");
            return false;
        }

        PwModPwTime pwTime = PwModPwTime.newInstance(calendar);
        // This time selects the credential and is also the cache key removed at the end.
        long credentialTime = AlarmExtendIndexUtil.getIndexCredentialTime(calendar.getTimeInMillis());
        PwServerCredential credential = PwSdkManager.getInstance().getCloudStorageServerSign(
                deviceId, credentialTime, false, 0);
        if (credential == null) {
            LogUtil.info("[" + TAG + "][Cloud]modifyCloudIndex dev=[" + deviceId + "] credential is null.");
            return false;
        }

        // The day string names both the remote index path and the local file, so both refer to the
        // same day.
        String serverDayTime = BizCloudStorage.formatServerDay(pwTime);
        String bucketId = credential.getBucketId();
        String serverUserName = AppClient.getInstance().getUserServerName();
        String remoteSrcPath = BizCloudStorage.genServerIndexPath(bucketId, serverDayTime);
        String localDownPath = FilePathUtil.getDayIndexFile(mContext, serverUserName, deviceId, serverDayTime);

        // The lock is held only around the download so other users of the same file are not
        // blocked while it is edited.
        FilePathUtil.lockFile(localDownPath);
        // The download result is not checked; the file on disk is read next whatever the outcome.
        PwSdk.PwModuleAlarm.downloadCloudStorage(deviceId, remoteSrcPath, localDownPath, credential, true);
        FilePathUtil.unlockFile(localDownPath);

        // Sized for the larger format (8640 slots of 8 bytes) so either layout fits.
        byte[] data = new byte[69120];
        int readOriginLen = AlarmExtendIndexUtil.readAlarmIndex(localDownPath, data);
        LogUtil.info("[" + TAG + "][Cloud]modifyCloudIndex dev=[" + deviceId + "] readAlarmIndex ret=["
                + readOriginLen + "].");

        // A missing or unreadable file returns false before any write.
        if ( readOriginLen <= 0 ) {
            return false;
        }

        // 修改指定索引值
        byte[] srcData = Arrays.copyOf(data, readOriginLen);
        // 69120 bytes means 8-byte little-endian slots. Example: index 5 zeroes bytes 40 to 47.
        boolean isRewriteAll = (readOriginLen == 69120);
        if (isRewriteAll) {
            // 每个索引占8字节，共8640个
            ByteBuffer byteBuffer = ByteBuffer.wrap(srcData);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            for (int index : indexSet) {
                // Indices outside 0 to 8639 are skipped without error.
                if (index >= 0 && index < 8640) {
                    byteBuffer.putLong(index * 8, 0L);
                }
            }
        } else if (readOriginLen == 8640) {
            // 每个索引占1字节
            for (int index : indexSet) {
                // The 1-byte layout zeroes a single byte per index; out-of-range indices are
                // skipped.
                if (index >= 0 && index < srcData.length) {
                    srcData[index] = 0;
                }
            }
        } else {
            // 不识别的长度。
            LogUtil.error("[" + TAG + "][Cloud]modifyCloudIndex invalid data length: " + readOriginLen);
            return false;
        }

        LogUtil.infoFormat("[%s][Cloud]modifyCloudIndex(%d,%s) attempting to reset indexes=[%s].", TAG, deviceId,
                serverDayTime, Arrays.toString(indexSet));
        AlarmExtendIndexUtil.printIndex(srcData);

        // A negative result aborts before the upload, leaving the local file in whatever state the
        // write produced.
        int saveRet = AlarmExtendIndexUtil.updateAlarmIndex(localDownPath, srcData);
        LogUtil.info("[" + TAG + "][Cloud]modifyCloudIndex updateAlarmIndex ret=[" + saveRet + "].");
        if (saveRet < 0) {
            return false;
        }

        // The upload re-takes the lock because it reads the same local file that other callers may
        // download into.
        FilePathUtil.lockFile(localDownPath);
        int retCode = updateCloudStorage(deviceId, remoteSrcPath,
                localDownPath, credential);
        FilePathUtil.unlockFile(localDownPath);

        LogUtil.infoFormat("[" + TAG + "][Cloud]modifyCloudIndex remove cache.", TAG, deviceId, serverDayTime,
                Arrays.toString(indexSet));
        // The cached index is dropped whatever the upload result, so the next read fetches fresh
        // data.
        PwSdkManager.getInstance().removeCloudAlarmIndexCache(deviceId, credentialTime);

        // Only an upload result of 0 counts as success.
        return (retCode == 0);
    }

    /**
     * Always asks the device and caches a non-null index for that time; a null reply returns null
     * without touching the cache.
     */
    @Override
    public PwModAlarmIndex getIpcCloudAlarmIndexWithoutCache(int deviceId, long calendarTimeMillis) {
        PwModAlarmIndex index = mRequest.getIpcCloudAlarmIndex(deviceId, calendarTimeMillis).getModAlarmIndex();
        if (index != null) {
            mLocalData.setCloudAlarmIndex(deviceId, calendarTimeMillis, index);
        }
        return index;
    }

    @Override
    public PwModAlarmIndex getIpcCloudAlarmIndexFromCache(int devId, long calendarTimeMillis) {
        return mLocalData.getCloudAlarmIndex(devId, calendarTimeMillis);
    }

    /**
     * Remote first with a cache fallback. Example: a null remote reply returns the cached index
     * for the same time; a non-null reply replaces the cache and is returned.
     */
    @Override
    public PwModAlarmIndex getIpcCloudAlarmIndexServerFirst(int deviceId, long calendarTimeMillis) {
        String timeStr = CalendarUtils.formatDateTime(calendarTimeMillis);
        PwModAlarmIndex orig = mRequest.getIpcCloudAlarmIndex(deviceId, calendarTimeMillis).getModAlarmIndex();
        PwModAlarmIndex result;
        // The fallback reads the cache without writing anything.
        if (orig == null) {
            result = mLocalData.getCloudAlarmIndex(deviceId, calendarTimeMillis);
            Logger3.debug("[" + TAG + "]getIpcCloudAlarmIndex() dev = [" + deviceId + "], time = [" + timeStr + "] cache index=[" + result + "].");
        } else {
            result = orig;
            mLocalData.setCloudAlarmIndex(deviceId, calendarTimeMillis, result);
            Logger3.debug("[" + TAG + "]getIpcCloudAlarmIndex() dev = [" + deviceId + "], time = [" + timeStr + "] remote index=[" + result + "].");
        }

        return result;
    }

    /**
     * Walks forward one UTC day at a time from the given time through cached TF indexes. It
     * returns the first day whose index has a record, or null once the next day would pass now.
     */
    @Override
    public PwModAlarmIndex findIpcTfAlarmIndexAfterTimeFromCache(int deviceId, PwModPwTime time) {
        // UTC is used for both the start millis and each day's time, so steps of exactly 24 hours
        // never drift.
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        long timeMillis = PwModPwTime.toTimeInMillis(time, timeZone);
        PwModAlarmIndex index;
        // 逐天向后查找，直到找到有录像的索引或超过当前时间。
        do {
            PwModPwTime dayTime = PwModPwTime.newInstance(timeMillis, timeZone);
            index = mLocalData.getTfAlarmIndex(deviceId, dayTime);
            // An index counts as empty when getLastRecordTime(0, index) is null; such an index is
            // discarded so the loop keeps going.
            if (AlarmExtendIndexUtil.getLastRecordTime(0, index) == null) {
                LogUtil.verbose("[" + TAG + "]findIpcTfAlarmIndexAfterTimeFromCache:" + dayTime.format() + ":"
                        + index + " index is empty.");
                index = null;
            }
            // Example: starting three days ago with days 1 and 2 empty and day 3 recorded returns
            // day 3. The first day is always checked, even when the start lies in the future.
            timeMillis += 86400000L;
        } while (index == null && timeMillis <= System.currentTimeMillis());
        return index;
    }

    /**
     * A null search time returns null. Otherwise the time from cloneInstance is used both to query
     * the device and as the cache key.
     */
    @Override
    public PwModAlarmIndex getIpcTfAlarmIndex(int deviceId, PwModPwTime searchTime) {
        if (searchTime == null) {
            Logger3.warn("[" + TAG + "]getIpcTfAlarmIndex() fail, searchTime is null. deviceId = [" + deviceId + "].");
            return null;
        }

        PwModPwTime time = PwModPwTime.cloneInstance(searchTime);
        // A non-null reply replaces the cache entry for that time.
        PwModAlarmIndex remoteIndex = mRequest.getIpcTfAlarmIndex(deviceId, time);
        if (remoteIndex != null) {
            mLocalData.setTfAlarmIndex(deviceId, time, remoteIndex);
        }
        // The cache is read after the update, so a failed request still returns the previously
        // cached index.
        PwModAlarmIndex index = mLocalData.getTfAlarmIndex(deviceId, time);
        Logger3.debug("[" + TAG + "]getIpcTfAlarmIndex() return=[" + index + "], deviceId = [" + deviceId
                + "], searchTime=[" + time + "].");
        return index;
    }

    @Override
    public PwModAlarmIndex getIpcTfAlarmIndexFromCache(int deviceId, PwModPwTime searchTime) {
        PwModAlarmIndex index = mLocalData.getTfAlarmIndex(deviceId, searchTime);
        Logger3.debug("[" + TAG + "]getIpcTfAlarmIndexFromCache() return=[" + index + "], deviceId = [" + deviceId
                + "], searchTime=[" + searchTime + "].");
        return index;
    }

    /**
     * Returns a local path for a time-lapse file, reusing a downloaded copy of at least 2048
     * bytes. Otherwise it downloads through the native layer. Empty MAC or file name, or a failed
     * download, gives null.
     */
    @Override
    public String downloadLapseFile(String mac, int devId, String fileName) {
        if (TextUtils.isEmpty(mac)) {
            Logger3.debug("[" + TAG + "]downloadLapseFile() account = [" + mac + "], deviceId = [" + devId + "], path = ["
                    + fileName + "] account is null.");
            return null;
        }

        if (TextUtils.isEmpty(fileName)) {
            Logger3.debug("[" + TAG + "]downloadLapseFile() account = [" + mac + "], deviceId = [" + devId + "], path = ["
                    + fileName + "] remotePath is empty.");
            return null;
        }

        // 检查是否已经下载了该文件
        String localFile = FilePathUtil.getLapseFilePath(mContext, mac, devId, fileName);
        // The path is built from the MAC, device id and file name, so the same file for another
        // device maps elsewhere.
        boolean fileExists = FileUtils2.fileExists(localFile);
        File localF = new File(localFile);

        // 如果本地文件路径存在，且长度在2k以上，直接使用已经下载的文件。
        if ( fileExists ) {
            // A directory at the file's path is removed so the download can create the file.
            if (localF.isFile()) {
                // Example: a 1500-byte file is deleted and downloaded again; a 4096-byte file is
                // returned at once.
                if (localF.length() < 2048L) {// 长度不足，删除
                    localF.delete();
                } else {// 使用缓存
                    Logger3.debug("[" + TAG + "]downloadLapseFile() account = [" + mac + "], deviceId = [" + devId + "], path = ["
                            + fileName + "], use cache=[" + localFile + "],len=[" + localF.length() + "bytes].");
                    return localFile;
                }
            } else {// 文件夹也要删除
                // The second argument true is passed to deleteTree for the directory case.
                FileUtils2.deleteTree(localF, true);
            }
        }

        // 文件不存在，需要下载。清理上次下载遗留的临时文件。
        String tempFile = FilePathUtil.getLapseTempFilePath(mContext, mac, devId, fileName);
        // The temporary path left by an earlier download is cleared before the native download
        // runs.
        FileUtils2.deletePathRecursively(tempFile);

        // The native call writes straight to localFile; success returns that path.
        ResponseBase response = PwNativeApi.nDownloadTimeLapse(devId, fileName, localFile);
        if (response != null && response.isSuc()) {
            Logger3.debug("[" + TAG + "]downloadLapseFile() deviceId = [" + devId + "], path = ["
                    + fileName + "] to path=[" + localFile + "],len=[" + localF.length() + "bytes] suc.");
            // The length in the log is read from the file after the download.
            return localFile;
        }

        Logger3.debug("[" + TAG + "]downloadLapseFile() deviceId = [" + devId + "], path = ["
                + fileName + "] to path=[" + localFile + "] fail, response=["
                + response + "]");
        return null;
    }

    /**
     * Returns a local path for a memento file, reusing a copy of at least 2048 bytes. It picks a
     * credential whose bucket matches the file's bucket, then downloads with the native other-file
     * call. Null is returned for empty account or path, missing credential, or a failed download.
     */
    @Override
    public String downloadMementoFile(String account, int deviceId, long timeInMs, String region, String bucket,
                                      String remotePath) {
        if (TextUtils.isEmpty(account)) {
            Logger3.debug("[" + TAG + "]downloadMementoFile() account = [" + account + "], deviceId = [" + deviceId
                    + "], path = [" + remotePath + "] account is null.");
            return null;
        }

        if (TextUtils.isEmpty(remotePath)) {
            Logger3.debug("[" + TAG + "]downloadMementoFile() account = [" + account + "], deviceId = [" + deviceId
                    + "], path = [" + remotePath + "] remotePath is empty.");
            return null;
        }

        // 检查是否已经下载了该文件
        String localFile = FilePathUtil.getMementoFilePath(mContext, account, deviceId, remotePath);
        // Same reuse rule as downloadLapseFile: small files are deleted and directories removed
        // before a new download.
        boolean fileExists = FileUtils2.fileExists(localFile);
        File localF = new File(localFile);

        if (fileExists) {
            if (localF.isFile()) {
                if (localF.length() < 2048L) {// 长度不足，删除
                    localF.delete();
                } else {// 使用缓存
                    Logger3.debug("[" + TAG + "]downloadMementoFile() account = [" + account + "], deviceId = ["
                            + deviceId + "], path = [" + remotePath + "], use cache=[" + localFile + "],len=["
                            + localF.length() + "bytes].");
                    return localFile;
                }
            } else {// 文件夹也要删除
                FileUtils2.deleteTree(localF, true);
            }
        }

        // Share flag and owner id come from the registered device; an unknown device is treated as
        // owned with owner 0.
        PwDeviceBase dev = DeviceManager.getDataSource().getDevice(deviceId);
        boolean isShare;
        int ownerUserId;
        if (dev != null) {
            isShare = dev.isShared();
            ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
        } else {
            isShare = false;
            ownerUserId = 0;
        }
        LogUtil.info("[CloudOrder]downloadMementoFile.isShared=" + isShare + ",ownerUserId=" + ownerUserId);

        // This uses the local credential cache first, which may hold a credential for a different
        // bucket than the file's.
        PwServerCredential credential = getCloudStorageServerSign(deviceId, timeInMs, isShare, ownerUserId);
        // 凭证与文件所在的bucket不一致时，重新获取凭证。
        if (timeInMs != 0L && bucket != null && credential != null
                && !bucket.equals(credential.getBucketName())) {
            // The bucket check runs only when timeInMs is non-zero and a bucket was given;
            // otherwise the credential above is used as is.
            Logger3.debug("[" + TAG + "]downloadMementoFile() update credential. credential bucket=["
                    + credential.getBucketName() + "], bucket=[" + bucket + "].");
            // The memory cache keyed by device and time is checked next; a null here means a
            // remote fetch follows.
            credential = CacheManager.getCredential(deviceId, timeInMs);
            if (credential != null && TextUtils.equals(bucket, credential.getBucketName())) {
                Logger3.debug("[" + TAG + "]downloadMementoFile() update credential from cache. timeInMs=["
                        + timeInMs + "], credential bucket=[" + credential.getBucketName() + "].");
            } else {
                // The fresh request bypasses the mLocalData credential cache and stores its result
                // only in CacheManager.
                ResponseObject response = mRequest.getCloudStorageServerSign(deviceId, timeInMs, isShare, ownerUserId);
                if (ResponseBase.isResponseSuccess(response)) {
                    credential = ResponseObject.getSuccessData(response, PwServerCredential.class);
                    // If the request failed, credential keeps the mismatched or null value from
                    // CacheManager.
                    CacheManager.setCredential(deviceId, timeInMs, credential);
                    Logger3.debug("[" + TAG + "]downloadMementoFile() update credential from remote. timeInMs=["
                            + timeInMs + "].");
                }
            }
        }

        // Null here covers every failed credential path above.
        if (credential == null) {
            Logger3.debug("[" + TAG + "]downloadMementoFile() account = [" + account + "], deviceId = [" + deviceId
                    + "], timeInMs = [" + timeInMs + "], region = [" + region + "], bucket = [" + bucket
                    + "], remotePath = [" + remotePath + "] fail. credential is null.");
            return null;
        }

        Logger3.debug("[" + TAG + "]downloadMementoFile() timeInMs=[" + timeInMs + "], bucket=[" + bucket
                + "], credential bucket=[" + credential.getBucketName() + "].");

        // 清理上次下载遗留的临时文件。
        FileUtils2.deletePathRecursively(FilePathUtil.getMementoTempFilePath(mContext, account, deviceId, remotePath));

        // Every credential field is copied into the download parameter; the server code is the one
        // recorded when the credential was fetched.
        ParamDownloadCloudStorageOther param = new ParamDownloadCloudStorageOther();
        param.setFileAndPathName(remotePath);
        param.setSrcFilePathName(localFile);
        param.setServer(credential.getServer());
        param.setRegion(credential.getRegion());
        param.setAccessKey(credential.getAccessKeyId());
        param.setHost(credential.getHost());
        param.setBucketName(credential.getBucketName());
        param.setBucketId(credential.getBucketId());
        param.setSecretKey(credential.getSecretAccessKey());
        param.setSessionToken(credential.getSessionToken());
        // getCloudStorageServerSign stamps this value on credentials it fetches.
        param.setServerCode(credential.getRequestServerCode());
        // A non-null success response returns the local path; any other result returns null.
        ResponseBase response = PwNativeApi.nDownloadCloudStorageOtherFile(new ParamDeviceObj(deviceId, param));
        if (response != null && response.isSuc()) {
            Logger3.debug("[" + TAG + "]downloadMementoFile() deviceId = [" + deviceId + "], path = [" + remotePath
                    + "] to path=[" + localFile + "],len=[" + localF.length() + "bytes] suc.");
            return localFile;
        }

        Logger3.debug("[" + TAG + "]downloadMementoFile() deviceId = [" + deviceId + "], path = [" + remotePath
                + "] to path=[" + localFile + "] fail, response=[" + response + "]");
        return null;
    }

    /**
     * Returns a ResponseObject whose object0 is the local path of one 264 record file. An existing
     * valid file succeeds without network. Otherwise the file is fetched from cloud storage with a
     * credential for that hour.
     */
    @Override
    public ResponseObject download264(Context context, int deviceId, PwModPwTime time, int fileIndex) {
        // Starts as a failure so the early null-argument returns report failure without a path.
        ResponseObject response = new ResponseObject();
        response.setSuc(false);
        if (context == null) {
            LogUtil.error("download264() deviceId = [" + deviceId + "], appContext is null.");
            return response;
        }

        if (time == null) {
            LogUtil.error("download264() deviceId = [" + deviceId + "], time is null.");
            return response;
        }

        // The directory depends on the current user server name, device and the record time.
        String localDir = FilePathUtil.getRecordDir(context.getApplicationContext(),
                AppClient.getInstance().getUserServerName(), deviceId, time);
        String fileName = FilePathUtil.get264FileName(time, fileIndex, false);
        String localPath = FormatUtil.format("%s%s", localDir, fileName);
        LogUtil.debug("download264 file: " + fileName);
        // The path is set before the validity check so the cached-file return carries it.
        response.setResponseObject0(localPath);
        // A valid existing file returns success at once.
        if (FilePathUtil.isValidFile(localPath)) {
            response.setSuc(true);
            return response;
        }

        // Whatever is at the path (partial file or directory) is removed before downloading.
        FileUtils2.deletePathRecursively(localPath);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, time.getYear());
        // PwModPwTime months are 1-based (the path format below prints them directly), while
        // Calendar months are 0-based.
        calendar.set(Calendar.MONTH, time.getMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, time.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
        calendar.set(Calendar.MINUTE, time.getMinute());
        calendar.set(Calendar.SECOND, time.getSecond());
        // The 264 credential time is derived from this calendar, which uses the device's default
        // time zone.
        long credentialTime = AlarmExtendIndexUtil.get264CredentialTime(calendar.getTimeInMillis());
        LogUtil.debug("download264 getCloudStorageServerSign time=[" + CalendarUtils.formatDateTime(credentialTime)
                + "]");

        PwDeviceBase dev = DeviceManager.getDataSource().getDevice(deviceId);
        boolean isShare;
        int ownerUserId;
        if (dev != null) {
            isShare = dev.isShared();
            ownerUserId = PwSdk.PwModuleDevice.getOwnerUserId(deviceId);
        } else {
            isShare = false;
            ownerUserId = 0;
        }
        LogUtil.info("[CloudOrder]download264.isShared=" + isShare + ",ownerUserId=" + ownerUserId);

        // The owner-side share values from above are passed in case the cache misses.
        PwServerCredential credential = getCloudStorageServerSign(deviceId, credentialTime, isShare, ownerUserId);
        if (credential == null) {
            LogUtil.info("download264 getCloudStorageServerSign is null.");
            // A credential failure returns a new response with error -1 and no path.
            ResponseObject errorResponse = new ResponseObject();
            errorResponse.setSuc(false);
            errorResponse.setError(-1L);
            return errorResponse;
        }

        // The remote path is bucketId, then the yyyyMMdd day, then yyyyMMdd_HH, then the file
        // name. Locale.US keeps the digits ASCII.
        String remotePath = FormatUtil.formatWithLocale(Locale.getDefault(), "%s/%s/%s/%s", credential.getBucketId(),
                FormatUtil.formatWithLocale(Locale.US, "%04d%02d%02d", time.getYear(), time.getMonth(),
                        time.getDay()),
                FormatUtil.formatWithLocale(Locale.US, "%04d%02d%02d_%02d", time.getYear(), time.getMonth(),
                        time.getDay(), time.getHour()),
                fileName);
        // false is passed as the last argument here, unlike the index downloads, which pass true.
        ResponseObject downloadResponse = PwSdk.PwModuleAlarm.downloadCloudStorage(deviceId, remotePath, localPath,
                credential, false);
        // A null download response is turned into a failure with error -1 so the code below never
        // sees null.
        if (downloadResponse == null) {
            LogUtil.info("download264 response is null.");
            downloadResponse = new ResponseObject();
            downloadResponse.setSuc(false);
            downloadResponse.setError(-1L);
        }

        // The path is attached only on success; a failed response carries whatever the download
        // call set.
        if (downloadResponse.isSuc()) {
            downloadResponse.setResponseObject0(localPath);
        }

        LogUtil.info("download264 result=" + downloadResponse.isSuc() + ",path=" + downloadResponse.getResponseObject0()
                + ",error=" + downloadResponse.getError());
        return downloadResponse;
    }

    /**
     * Disk-only lookup using the same directory and file-name rules as download264, but with the
     * caller's user server name; a missing or invalid file gives null.
     */
    @Override
    public String load264(Context context, String userServerName, int deviceId, PwModPwTime time, int fileIndex) {
        if (context == null) {
            LogUtil.error("load264() deviceId = [" + deviceId + "], appContext is null.");
            return null;
        }

        if (time == null) {
            LogUtil.error("load264() deviceId = [" + deviceId + "], time is null.");
            return null;
        }

        // A different user server name here than in download264 points to a different directory.
        String localDir = FilePathUtil.getRecordDir(context.getApplicationContext(), userServerName, deviceId, time);
        String fileName = FilePathUtil.get264FileName(time, fileIndex, false);
        String localPath = FormatUtil.format("%s%s", localDir, fileName);
        if (FilePathUtil.isValidFile(localPath)) {
            LogUtil.info("load264 file=[" + fileName + "] from disk.");
            return localPath;
        }

        LogUtil.debug("load264 file=[" + fileName + "] not found on disk.");
        return null;
    }

    /**
     * Like modifyCloudIndex, but after the upload it asks the server to confirm via
     * modifyTodayCloudIndex. A reply of 2 repeats the whole cycle. If confirmation is not reached,
     * it tries to restore the original bytes locally and remotely. It returns true only on
     * confirmation.
     */
    @Override
    public boolean modifyTodayCloudIndex(int deviceId, Calendar startTime, int[] indexSet) {
        if (!PwSdkManager.getInstance().isHasCloudWitchCache(deviceId)) {
            Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex dev=[" + deviceId + "] Not Have Cloud! ");
            return false;
        }
        // The user id is sent with the confirmation request below.
        int appId = AppClient.getInstance().getUserId();

        // This buffer keeps the bytes last read from disk and is the source for the revert.
        byte[] data = new byte[69120];
        int readOriginLen = 0;

        PwModPwTime pwTime = PwModPwTime.newInstance(startTime);
        long credentialTime = AlarmExtendIndexUtil.getIndexCredentialTime(startTime.getTimeInMillis());
        PwServerCredential credential = PwSdkManager.getInstance().getCloudStorageServerSign(
                deviceId, credentialTime, false, 0);
        if ( credential == null ) {
            Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex dev=[" + deviceId + "] credential is null.");
            return false;
        }

        String serverDayTime = BizCloudStorage.formatServerDay(pwTime);
        String bucketId = credential.getBucketId();
        String serverUserName = AppClient.getInstance().getUserServerName();
        String remoteSrcPath = BizCloudStorage.genServerIndexPath(bucketId, serverDayTime);
        String localDownPath = FilePathUtil.getDayIndexFile(mContext, serverUserName, deviceId, serverDayTime);

        boolean result = false;
        boolean needRevert = false;
        byte[] srcData;
        // At most two passes. Example: pass 1 gets reply 2, so it continues; the counter is then
        // exhausted and the loop ends with needRevert true and result false.
        int toLockCount = 2;
        // Every break below ends the cycle; only a reply of 2 continues.
        while ( toLockCount-- > 0 ) {
            ResponseBase downloadBase;

            // 上锁后，请求，解锁。上锁范围尽量小一些。
            FilePathUtil.lockFile(localDownPath);
            downloadBase = PwSdk.PwModuleAlarm.downloadCloudStorage(deviceId, remoteSrcPath,
                    localDownPath, credential, true);
            FilePathUtil.unlockFile(localDownPath);

            // A failed download stops the cycle before any change, and readOriginLen still holds
            // the previous pass's length.
            if (downloadBase == null || !downloadBase.isSuc()) {
                Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex dev=[" + deviceId + "] download index fail.");
                break;
            }

            // 读取文件内容。
            readOriginLen = AlarmExtendIndexUtil.readAlarmIndex(localDownPath, data);
            Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex dev=[" + deviceId + "] readAlarmIndex ret=["
                    + readOriginLen + "].");
            if ( readOriginLen <= 0 ) {
                break;
            }

            // Edits go into a copy so data still holds the bytes as read for a possible revert.
            // data is refilled on each pass, so a revert writes the bytes read in the last pass.
            byte[] origData = Arrays.copyOf(data, readOriginLen);
            boolean isRewriteAll = (readOriginLen == 69120);
            if ( isRewriteAll ) {
                // 每个索引占8字节，共8640个
                ByteBuffer byteBuffer = ByteBuffer.wrap(origData);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                for (int index : indexSet) {
                    if (index >= 0 && index < 8640) {
                        byteBuffer.putLong(index * 8, 0L);
                    }
                }
            } else if (readOriginLen == 8640) {
                // 每个索引占1字节
                for (int index : indexSet) {
                    if (index >= 0 && index < origData.length) {
                        origData[index] = 0;
                    }
                }
            } else {
                // 不识别的长度。
                Logger3.error("[" + TAG + "][Cloud]modifyTodayCloudIndex invalid data length: " + readOriginLen);
                break;
            }
            LogUtil.infoFormat("[%s][Cloud]modifyTodayCloudIndex(%d,%s) resetting indexes=[%s].", TAG, deviceId,
                    serverDayTime, Arrays.toString(indexSet));

            // A failed local write stops the cycle without an upload.
            int saveRet = AlarmExtendIndexUtil.updateAlarmIndex(localDownPath, origData);
            Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex updateAlarmIndex ret=[" + saveRet + "].");
            if (saveRet < 0) {
                break;
            }

            FilePathUtil.lockFile(localDownPath);
            int retCode = updateCloudStorage(deviceId, remoteSrcPath,
                    localDownPath, credential);
            FilePathUtil.unlockFile(localDownPath);

            // A failed upload stops the cycle; needRevert keeps the value from any earlier pass.
            if (retCode != 0) {
                break;
            }

            boolean tagDataSuc = false;
            // The server confirmation runs only after a successful upload.
            ResponseInt modifyResponse = mRequest.modifyTodayCloudIndex(appId, deviceId);
            if (modifyResponse != null) {
                if ( modifyResponse.isSuc()) {
                    int type = modifyResponse.getResponseInt0();
                    // Reply 2 asks for another pass; it sets needRevert in case the passes run
                    // out.
                    if (type == 2) {
                        // 需要重新修改并同步，重试；重试用尽时还原。
                        result = false;
                        needRevert = true;
                        continue;
                    }

                    // Any successful reply other than 2 confirms the change.
                    tagDataSuc = true;
                }
            }

            // A null or failed confirmation sets needRevert and result false; a confirmed one
            // clears needRevert.
            needRevert = !tagDataSuc;
            result = tagDataSuc;
            break;
        }

        boolean reverted = false;
        // No revert happens when nothing was ever read. Example: a first-pass download failure
        // leaves readOriginLen at 0.
        if (needRevert && readOriginLen > 0) {
            // The original bytes for the revert come from the shared buffer, not from the edited
            // copy.
            srcData = Arrays.copyOf(data, readOriginLen);
            int saveRet = AlarmExtendIndexUtil.updateAlarmIndex(localDownPath, srcData);
            Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex revert writing original data, ret=[" + saveRet + "].");

            // The revert upload runs only when the local write returned exactly 0, which is
            // stricter than the negative check used for the edit.
            if (saveRet == 0) {
                FilePathUtil.lockFile(localDownPath);
                int retCode = updateCloudStorage(deviceId, remoteSrcPath,
                        localDownPath, credential);
                FilePathUtil.unlockFile(localDownPath);

                reverted = (retCode == 0);
            }
        }

        // The cached index for this time is dropped whatever the outcome.
        PwSdkManager.getInstance().removeCloudAlarmIndexCache(deviceId, credentialTime);

        if (result) {
            Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex() dev = [" + deviceId + "] success.");
        } else {
            Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex() dev = [" + deviceId + "] fail, revert=["
                    + needRevert + "],revert result=[" + reverted + "].");
        }
        return result;
    }

    @Override
    public void removeCloudAlarmIndexCache(int deviceId, long time) {
        mLocalData.removeCloudAlarmIndex(deviceId, time);
    }

    /**
     * Uploads a local index file to the remote path. It returns -10 for an empty path, -11 for a
     * null credential, -12 for a missing bucket name or id, -20 when the temp copy fails, and
     * otherwise the native result, which callers treat as success only when 0.
     */
    @Override
    public int updateCloudStorage(int deviceId, String removeFilePathName,
                                  String localFilePathName, PwServerCredential credential) {
        // The path parameter named removeFilePathName is the remote destination path.
        if (TextUtils.isEmpty(removeFilePathName) || TextUtils.isEmpty(localFilePathName)) {
            Logger3.debug("[" + TAG + "][Cloud]updateCloudStorage() dev=[" + deviceId
                    + "], removePath=[" + removeFilePathName + "], localPath=[" + localFilePathName
                    + "] someone is empty.");
            return -10;
        }

        // These checks run before any file work, so an early return creates no temp file.
        if (credential == null) {
            LogUtil.info("[" + TAG + "][Cloud]updateCloudStorage."
                    + " dev=[" + deviceId + "] credential is null.");
            return -11;
        }

        String bucketName = credential.getBucketName();
        String bucketId = credential.getBucketId();
        // Both bucket name and id are required by the upload parameters set below.
        if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(bucketId)) {
            Logger3.debug("[" + TAG + "][Cloud]updateCloudStorage() dev=[" + deviceId + "], bucketName = ["
                    + removeFilePathName + "], bucketId = [" + localFilePathName + "] someone is empty.");
            return -12;
        }

        File sourceF = new File(localFilePathName);
        // The native upload reads a copy in the app cache directory named temp_upload_ plus the
        // source name, not the index file itself.
        String targetTempF = mContext.getCacheDir().getPath() + File.separator + "temp_upload_" + sourceF.getName();
        File targetTempFile = new File(targetTempF);

        // The finally block deletes the temp copy on every exit, including exceptions from the
        // parse below.
        try {
            // 复制整个源文件
            if ( !copyFile(localFilePathName, targetTempF) ) {
                Logger3.error("[" + TAG + "][Cloud]updateCloudStorage() Failed to create temp file for upload.");
                return -20;
            }

            ParamDownloadCloudStorage param = new ParamDownloadCloudStorage();
            String userName = AppClient.getInstance().getUserName();
            DeviceStorage deviceStorage = new DeviceStorage(mContext, userName);

            // 获取路径中的日期参数。
            String[] sources = removeFilePathName.split("/");
            param.setFileAndPathName(removeFilePathName);
            param.setSrcFilePathName(targetTempF);  // 使用临时文件路径
            param.setServer(credential.getServer());
            param.setRegion(credential.getRegion());
            param.setAccessKey(credential.getAccessKeyId());
            param.setHost(credential.getHost());
            param.setBucketName(bucketName);
            param.setBucketId(bucketId);
            param.setSecretKey(credential.getSecretAccessKey());
            param.setSessionToken(credential.getSessionToken());
            // Index type comes from DeviceStorage, where getCloudOrder persisted it from the
            // camera. The user name here must match the one used there.
            param.setIndexType(deviceStorage.getCloudVideoIndexType(deviceId));
            // The second path segment must be an integer day. A path without a slash throws
            // ArrayIndexOutOfBoundsException, and a non-numeric segment throws
            // NumberFormatException.
            param.setDateTimeDay(Integer.parseInt(sources[1]));

            // The parameter object is wrapped with the device id for the native call.
            int result = PwNativeApi.nUploadCloudStorage(new ParamDeviceObj(deviceId, param));
            Logger3.debug("[" + TAG + "][Cloud]updateCloudStorage - requestBody=[" + param
                    + "], result=[" + result + "].");

            return result;
        } finally {
            // 删除临时文件
            if ( targetTempFile.exists() ) {
                // Deletion runs after the native upload has returned.
                targetTempFile.delete();
                Logger3.info("[" + TAG + "][Cloud]updateCloudStorage() Temp file deleted: " + targetTempF);
            }
        }
    }

    /**
     * Range variant of modifyCloudIndex. It converts the start and end clock times into 10-second
     * slot numbers and zeroes every slot between them inclusive, then writes and uploads as in the
     * array variant.
     */
    @Override
    @RequiresApi(api = 9)
    public boolean modifyCloudIndex(int deviceId, ParamCloudDeleteTime param) {
        if (!PwSdkManager.getInstance().isHasCloudWitchCache(deviceId)) {
            LogUtil.info("[" + TAG + "][Cloud]modifyCloudIndex dev=[" + deviceId + "] Not Have Cloud! ");
            return false;
        }

        // The calendar is built from param with its 1-based month shifted to 0-based; it is used
        // only to derive the credential time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, param.year);
        calendar.set(Calendar.MONTH, param.month -1);
        calendar.set(Calendar.DAY_OF_MONTH, param.day);
        calendar.set(Calendar.HOUR_OF_DAY, param.startHour);
        calendar.set(Calendar.MINUTE, param.startMinute);
        calendar.set(Calendar.SECOND, param.startSecond);
        // Also the cache key removed after the upload.
        long credentialTime = AlarmExtendIndexUtil.getIndexCredentialTime(calendar.getTimeInMillis());
        PwServerCredential credential = PwSdkManager.getInstance().getCloudStorageServerSign(
                deviceId, credentialTime, false, 0);
        if (credential == null) {
            LogUtil.info("[" + TAG + "][Cloud]modifyCloudIndex dev=[" + deviceId + "] credential is null.");
            return false;
        }

        // The day string is formatted from the raw param fields, not from the calendar.
        String serverDayTime = BizCloudStorage.formatServerDay(param.year, param.month, param.day);
        LogUtil.info(FormatUtil.formatWithLocale(Locale.CHINA,
                "[%s][Cloud]modifyCloudIndex(dev[%d],%s(%02d:%02d:%02d,%02d:%02d:%02d)).", TAG, deviceId,
                serverDayTime, param.startHour, param.startMinute, param.startSecond, param.endHour,
                param.endMinute, param.endSecond));
        String bucketId = credential.getBucketId();
        String serverUserName = AppClient.getInstance().getUserServerName();
        String remoteSrcPath = BizCloudStorage.genServerIndexPath(bucketId, serverDayTime);
        String localDownPath = FilePathUtil.getDayIndexFile(mContext, serverUserName, deviceId, serverDayTime);

        // Download under lock as in the array variant; the result is not checked before reading.
        FilePathUtil.lockFile(localDownPath);
        PwSdk.PwModuleAlarm.downloadCloudStorage(deviceId, remoteSrcPath, localDownPath, credential, true);
        FilePathUtil.unlockFile(localDownPath);

        // Sized for the 8-byte layout, the larger of the two accepted formats.
        byte[] data = new byte[69120];
        int readOriginLen = AlarmExtendIndexUtil.readAlarmIndex(localDownPath, data);
        LogUtil.info("[" + TAG + "][Cloud]modifyCloudIndex dev=[" + deviceId + "] readAlarmIndex ret=["
                + readOriginLen + "].");

        // A missing or unreadable file ends with false before any change.
        if ( readOriginLen <= 0 ) {
            return false;
        }

        // 修改指定索引值
        byte[] srcData = Arrays.copyOf(data, readOriginLen);

        // 计算删除的起止索引位置，每个索引对应10秒
        int startIndex = (param.startHour * 3600 + param.startMinute * 60 + param.startSecond) / 10;
        // Example: 01:00:00 to 01:00:25 gives start 360 and end 362, so three slots are zeroed. An
        // end before the start zeroes nothing, yet the file is still written and uploaded.
        int endIndex = (param.endHour * 3600 + param.endMinute * 60 + param.endSecond) / 10;
        // Clamping to 8639 keeps both indices inside the 8640-slot table.
        startIndex = Math.min(startIndex, 8639);
        endIndex = Math.min(endIndex, 8639);
        LogUtil.info("[" + TAG + "][Cloud]modifyCloudIndex (" + startIndex + "," + endIndex + ")");

        // Both layouts apply the same inclusive range; any other length returns false.
        boolean isRewriteAll = (readOriginLen == 69120);
        if (isRewriteAll) {
            // 每个索引占8字节
            ByteBuffer byteBuffer = ByteBuffer.wrap(srcData);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // Each slot is 8 bytes little-endian, so slot 360 starts at byte 2880.
            for (int pos = startIndex; pos <= endIndex; ++pos ) {
                byteBuffer.putLong(pos * 8, 0L);
            }
        } else if (readOriginLen == 8640) {
            // 每个索引占1字节
            for (int pos = startIndex; pos <= endIndex; ++pos ) {
                srcData[pos] = 0;
            }
        } else {
            // 不识别的长度。
            LogUtil.error("[" + TAG + "][Cloud]modifyCloudIndex invalid data length: " + readOriginLen);
            return false;
        }

        // A negative write result returns false before the upload.
        int saveRet = AlarmExtendIndexUtil.updateAlarmIndex(localDownPath, srcData);
        LogUtil.info("[" + TAG + "][Cloud]modifyCloudIndex updateAlarmIndex ret=[" + saveRet + "].");
        if (saveRet < 0) {
            return false;
        }

        FilePathUtil.lockFile(localDownPath);
        int retCode = updateCloudStorage(deviceId, remoteSrcPath,
                localDownPath, credential);
        FilePathUtil.unlockFile(localDownPath);

        // The cache entry is removed whatever the upload result.
        PwSdkManager.getInstance().removeCloudAlarmIndexCache(deviceId, credentialTime);

        return (retCode == 0);
    }

    /**
     * Range variant of the confirming edit. It follows the same two-pass download, edit, upload,
     * confirm and revert cycle as the array form, with slots computed from the clock range.
     */
    @Override
    public boolean modifyTodayCloudIndex(int deviceId, ParamCloudDeleteTime param) {
        if (!PwSdkManager.getInstance().isHasCloudWitchCache(deviceId)) {
            Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex dev=[" + deviceId + "] Not Have Cloud! ");
            return false;
        }
        int appId = AppClient.getInstance().getUserId();

        byte[] data = new byte[69120];
        int readOriginLen = 0;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, param.year);
        calendar.set(Calendar.MONTH, param.month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, param.day);
        calendar.set(Calendar.HOUR_OF_DAY, param.startHour);
        calendar.set(Calendar.MINUTE, param.startMinute);
        calendar.set(Calendar.SECOND, param.startSecond);
        long credentialTime = AlarmExtendIndexUtil.getIndexCredentialTime(calendar.getTimeInMillis());
        PwServerCredential credential = PwSdkManager.getInstance().getCloudStorageServerSign(
                deviceId, credentialTime, false, 0);
        if (credential == null) {
            Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex dev=[" + deviceId + "] credential is null.");
            return false;
        }

        String serverDayTime = BizCloudStorage.formatServerDay(param.year, param.month, param.day);
        LogUtil.info(FormatUtil.formatWithLocale(Locale.CHINA,
                "[%s][Cloud]modifyTodayCloudIndex(dev[%d],%s(%02d:%02d:%02d,%02d:%02d:%02d)).", TAG, deviceId,
                serverDayTime, param.startHour, param.startMinute, param.startSecond, param.endHour,
                param.endMinute, param.endSecond));
        String bucketId = credential.getBucketId();
        String serverUserName = AppClient.getInstance().getUserServerName();
        String remoteSrcPath = BizCloudStorage.genServerIndexPath(bucketId, serverDayTime);
        String localDownPath = FilePathUtil.getDayIndexFile(mContext, serverUserName, deviceId, serverDayTime);

        boolean result = false;
        boolean needRevert = false;
        // At most two passes; a confirmation reply of 2 starts the second.
        int toLockCount = 2;
        while (toLockCount-- > 0) {
            // 上锁后，请求，解锁。
            FilePathUtil.lockFile(localDownPath);
            ResponseBase downloadBase = PwSdk.PwModuleAlarm.downloadCloudStorage(deviceId, remoteSrcPath,
                    localDownPath, credential, true);
            FilePathUtil.unlockFile(localDownPath);

            // A failed download ends the cycle; on the first pass nothing was read, so no revert
            // follows.
            if (downloadBase == null || !downloadBase.isSuc()) {
                Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex dev=[" + deviceId + "] download index fail.");
                break;
            }

            // 读取文件内容。
            readOriginLen = AlarmExtendIndexUtil.readAlarmIndex(localDownPath, data);
            Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex dev=[" + deviceId + "] readAlarmIndex ret=["
                    + readOriginLen + "].");
            if (readOriginLen <= 0) {
                break;
            }

            // The copy is edited so data keeps the bytes read this pass for a revert.
            byte[] origData = Arrays.copyOf(data, readOriginLen);
            // 计算删除的起止索引位置，每个索引对应10秒
            int startIndex = (param.startHour * 3600 + param.startMinute * 60 + param.startSecond) / 10;
            // Slots are 10 seconds each, as in the non-confirming range variant.
            int endIndex = (param.endHour * 3600 + param.endMinute * 60 + param.endSecond) / 10;
            startIndex = Math.min(startIndex, 8639);
            // Unlike the non-confirming variant, the end is raised to at least the start. Example:
            // start 00:00:50 (slot 5) and end 00:00:20 (slot 2) zeroes only slot 5.
            endIndex = Math.max(Math.min(endIndex, 8639), startIndex);
            Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex modify data(" + startIndex + "," + endIndex + ")");

            if (readOriginLen == 69120) {
                // 每个索引占8字节
                ByteBuffer byteBuffer = ByteBuffer.wrap(origData);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                for (int pos = startIndex; pos <= endIndex; ++pos) {
                    byteBuffer.putLong(pos * 8, 0L);
                }
            } else if (readOriginLen == 8640) {
                // 每个索引占1字节
                for (int pos = startIndex; pos <= endIndex; ++pos) {
                    origData[pos] = 0;
                }
            } else {
                // 不识别的长度。
                Logger3.error("[" + TAG + "][Cloud]modifyTodayCloudIndex invalid data length: " + readOriginLen);
                break;
            }

            int saveRet = AlarmExtendIndexUtil.updateAlarmIndex(localDownPath, origData);
            Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex updateAlarmIndex ret=[" + saveRet + "].");
            if (saveRet < 0) {
                break;
            }

            FilePathUtil.lockFile(localDownPath);
            int retCode = updateCloudStorage(deviceId, remoteSrcPath, localDownPath, credential);
            FilePathUtil.unlockFile(localDownPath);

            if (retCode != 0) {
                break;
            }

            boolean tagDataSuc = false;
            // Confirmation is requested only after a successful upload.
            ResponseInt modifyResponse = mRequest.modifyTodayCloudIndex(appId, deviceId);
            if (modifyResponse != null) {
                if (modifyResponse.isSuc()) {
                    // Reply 2 continues to the next pass with needRevert set in case passes run
                    // out.
                    if (modifyResponse.getResponseInt0() == 2) {
                        // 需要重新修改并同步，重试；重试用尽时还原。
                        result = false;
                        needRevert = true;
                        continue;
                    }

                    tagDataSuc = true;
                }
            }

            // A null or failed confirmation leads to the revert below.
            needRevert = !tagDataSuc;
            result = tagDataSuc;
            break;
        }

        boolean reverted = false;
        // The revert writes the bytes read on the last pass and uploads them only if the write
        // returns 0.
        if (needRevert && readOriginLen > 0) {
            int saveRet = AlarmExtendIndexUtil.updateAlarmIndex(localDownPath, Arrays.copyOf(data, readOriginLen));
            Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex revert write original data, ret=[" + saveRet + "].");

            // The remote copy is restored only after the local restore succeeds.
            if (saveRet == 0) {
                FilePathUtil.lockFile(localDownPath);
                int retCode = updateCloudStorage(deviceId, remoteSrcPath, localDownPath, credential);
                FilePathUtil.unlockFile(localDownPath);

                reverted = (retCode == 0);
            }
        }

        // The cached index for this time is dropped whatever the outcome.
        PwSdkManager.getInstance().removeCloudAlarmIndexCache(deviceId, credentialTime);

        if (result) {
            Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex() dev = [" + deviceId + "] success.");
        } else {
            Logger3.debug("[" + TAG + "][Cloud]modifyTodayCloudIndex() dev = [" + deviceId + "] fail, revert=["
                    + needRevert + "],revert result=[" + reverted + "].");
        }
        return result;
    }

    /**
     * Delegates entirely to the request object; nothing is cached.
     */
    @Override
    public boolean syncCloudOrder(int deviceId) {
        return mRequest.syncCloudOrder(deviceId);
    }

    /**
     * On success with data, stores the licence and picture key in DeviceStorage under the current
     * user name; the raw response is returned either way.
     */
    @Override
    public ResponseObject getAlarmPictureLicence(int deviceId) {
        ResponseObject response = mRequest.getAlarmPictureLicence(deviceId);
        boolean isSuc = ResponseBase.isResponseSuccess(response);
        ProtoClientLicenseRet clientLicense = ResponseObject.getSuccessData(response, ProtoClientLicenseRet.class);
        // Both the success flag and parsed data are needed before anything is stored.
        if (isSuc && clientLicense != null) {
            String userSeverName = AppClient.getInstance().getUserName();
            DeviceStorage deviceStorage = new DeviceStorage(mContext, userSeverName);

            deviceStorage.setLoginLicence(deviceId, clientLicense.getLicense());
            deviceStorage.setPictureKey(deviceId, clientLicense.getPictureKey());

            Logger3.debug("[" + TAG + "]getAlarmPictureLicence() suc, deviceId = [" + deviceId + "].");
        } else {
            Logger3.debug("[" + TAG + "]getAlarmPictureLicence() fail, deviceId = [" + deviceId + "], response=["
                    + response + "].");
        }

        return response;
    }

    /**
     * Sends the picture server params stored from the previous call and stores the ones this reply
     * returns, so successive calls chain through DeviceStorage.
     */
    @Override
    public ResponseObject getAlarmPictureIndex(int deviceId, long startTimeMillis) {
        String userSeverName = AppClient.getInstance().getUserName();
        DeviceStorage deviceStorage = new DeviceStorage(mContext, userSeverName);
        String loginServerCode = AppClient.getInstance().getLoginServerCode();
        // Keyed by device and login server code. getFindPetsImageList reads and writes the same
        // key, so the two calls share this value.
        ProtoPicServerParam serverParam = deviceStorage.getPictureServerParamData(deviceId, loginServerCode);

        ResponseObject response = mRequest.getAlarmPictureIndex(deviceId, startTimeMillis, serverParam);
        boolean isSuc = ResponseBase.isResponseSuccess(response);
        PicIndexListPackV2 picIndex = ResponseObject.getSuccessData(response, PicIndexListPackV2.class);
        if (isSuc && picIndex != null) {
            // Only a successful reply with parsed data updates the stored params.
            deviceStorage.setPictureServerParamData(deviceId, loginServerCode, picIndex.getServerParam());
            Logger3.debug("[" + TAG + "]getAlarmPictureIndex() suc, deviceId = [" + deviceId + "].");
        } else {
            Logger3.debug("[" + TAG + "]getAlarmPictureIndex() fail, deviceId = [" + deviceId + "], response=["
                    + response + "].");
        }

        return response;
    }

    /**
     * A null index entry returns null without a request; otherwise the raw response is returned
     * after logging.
     */
    @Override
    public ResponseObject downloadAlarmPicture(int deviceId, PicIndexData data) {
        if (data == null) {
            Logger3.debug("[" + TAG + "]downloadAlarmPicture() fail, param is null. deviceId = [" + deviceId + "].");
            return null;
        }

        ResponseObject response = mRequest.downloadAlarmPicture(deviceId, data);
        PictureDownloadData pictureData = ResponseObject.getSuccessData(response, PictureDownloadData.class);
        if (pictureData != null) {
            Logger3.debug("[" + TAG + "]downloadAlarmPicture() suc. deviceId = [" + deviceId +
                    "], time = [" + data.getCtime() + "], len=[" + pictureData.len + "].");
        } else {
            Logger3.debug("[" + TAG + "]downloadAlarmPicture() fail. deviceId = [" + deviceId +
                    "], time = [" + data.getCtime() + "], response=[" + response + "].");
        }

        return response;
    }

    /**
     * Same chaining as getAlarmPictureIndex, over a start and end range, sharing the same stored
     * server-params slot.
     */
    @Override
    public ResponseObject getFindPetsImageList(int deviceId, long startTimeMillis, long endTimeMillis) {
        String userSeverName = AppClient.getInstance().getUserName();
        DeviceStorage deviceStorage = new DeviceStorage(mContext, userSeverName);
        String loginServerCode = AppClient.getInstance().getLoginServerCode();
        // This may be a value last written by getAlarmPictureIndex, since both use the same key.
        ProtoPicServerParam serverParam = deviceStorage.getPictureServerParamData(deviceId, loginServerCode);

        ResponseObject response = mRequest.getFindPetsImageList(deviceId, startTimeMillis, endTimeMillis, serverParam);
        boolean isSuc = ResponseBase.isResponseSuccess(response);
        PicIndexListPackV2 picIndex = ResponseObject.getSuccessData(response, PicIndexListPackV2.class);
        if (isSuc && picIndex != null) {
            deviceStorage.setPictureServerParamData(deviceId, loginServerCode, picIndex.getServerParam());
            Logger3.debug("[" + TAG + "]getFindPetsImageList() suc, deviceId = [" + deviceId + "].");
        } else {
            Logger3.debug("[" + TAG + "]getFindPetsImageList() fail, deviceId = [" + deviceId + "], response=["
                    + response + "].");
        }

        return response;
    }

    @Override
    public ResponseObject downloadFindPetsPicture(int deviceId, PicIndexData data) {
        if (data == null) {
            Logger3.debug("[" + TAG + "]downloadFindPetsPicture() fail, param is null. deviceId = [" + deviceId + "].");
            return null;
        }

        ResponseObject response = mRequest.downloadFindPetsPicture(deviceId, data);
        PictureDownloadData pictureData = ResponseObject.getSuccessData(response, PictureDownloadData.class);
        if (pictureData != null) {
            Logger3.debug("[" + TAG + "]downloadFindPetsPicture() suc. deviceId = [" + deviceId +
                    "], time = [" + data.getCtime() + "], len=[" + pictureData.len + "].");
        } else {
            Logger3.debug("[" + TAG + "]downloadFindPetsPicture() fail. deviceId = [" + deviceId +
                    "], time = [" + data.getCtime() + "], response=[" + response + "].");
        }

        return response;
    }

    /**
     * Writes only the local cache; nothing is sent to the device.
     */
    @Override
    public void setSnoozeAlarmState(int deviceId, int alarmTime) {
        mLocalData.setSnoozeAlarmTime(deviceId, alarmTime);
    }

    /**
     * A cached value of 0 is treated as unknown and triggers a device request; any non-zero cached
     * value is returned without a request.
     */
    @Override
    public int getSnoozeAlarmTime(int deviceId) {
        int snoozeAlarmState = mLocalData.getSnoozeAlarmTime(deviceId);
        // Because 0 means unknown, a real 0 from the device is replaced below so later calls stay
        // cached.
        if (snoozeAlarmState == 0) {
            Logger3.debug("[" + TAG + "]getSnoozeAlarmState from sdk : [" + deviceId
                    + "], snoozeAlarmState : " + snoozeAlarmState);
            ResponseInt snoozeAlarmTime = mRequest.getSnoozeAlarmState(deviceId);
            if (snoozeAlarmTime != null && snoozeAlarmTime.isSuc()) {
                int responseInt0 = snoozeAlarmTime.getResponseInt0();
                // Example: a reply of 0 at 5,000,123 ms stores 5000, the current time in whole
                // seconds cast to int.
                if (responseInt0 == 0) {
                    long l = System.currentTimeMillis();
                    responseInt0 = (int) (l / 1000);
                }
                // Stored only on success; a failure leaves 0, so the next call asks again.
                mLocalData.setSnoozeAlarmTime(deviceId, responseInt0);
            }
            // Returns the cache after the update, which is still 0 when the request failed.
            return mLocalData.getSnoozeAlarmTime(deviceId);
        } else {
            Logger3.debug("[" + TAG + "]getSnoozeAlarmState from cache : [" + deviceId
                    + "], snoozeAlarmState : " + snoozeAlarmState);
        }

        return snoozeAlarmState;
    }

    @Override
    public int getSnoozeAlarmTimeFromCache(int deviceId) {
        int snoozeAlarmState = mLocalData.getSnoozeAlarmTime(deviceId);
        return snoozeAlarmState;
    }

    @Override
    public RecordCalendar getAlarmCalendar(int deviceId, int year, int month, int monthNumber) {
        return mRequest.getAlarmCalendar(deviceId, year, month, monthNumber);
    }

    /**
     * Asks the camera, with one timeout retry while the device is online. On success it caches and
     * returns a new IpcCloudOrderInfo; on failure it returns the cached one. The CloudOrderInfo
     * caches used by getCloudOrder are not touched.
     */
    @Override
    @Deprecated
    public IpcCloudOrderInfo getIpcCloudOrderInfoWithCache(int deviceId) {
        PwDeviceBase dev = DeviceManager.getDataSource().getDevice(deviceId);
        boolean isShare = dev != null && dev.isShared();
        int ownerUserId = dev != null ? PwSdk.PwModuleDevice.getOwnerUserId(deviceId) : 0;
        LogUtil.info("[CloudOrder]getIpcCloudOrderInfoWithCache.isShared=" + isShare + ",ownerUserId=" + ownerUserId);
        // Share flag and owner id are resolved like in getCloudOrder; an unknown device uses false
        // and 0.
        ResponseObject cloudInfoResponse = PwNativeApi.nGetCloudOrderFromIpc(deviceId, isShare, ownerUserId);
        // 超时了，再次尝试获取
        if (!cloudInfoResponse.isSuc() && cloudInfoResponse.isTimeOutError() && PwMkvSdkHelper.isDeviceOnline(deviceId)) {
            cloudInfoResponse = PwNativeApi.nGetCloudOrderFromIpc(deviceId, isShare, ownerUserId);
        }

        // The summary holds the upload flag, end time and index type from the camera reply.
        if (cloudInfoResponse.isSuc()) {
            CloudOrderInfo orderInfo = (CloudOrderInfo) cloudInfoResponse.getResponseObject0();
            IpcCloudOrderInfo cacheInfo = new IpcCloudOrderInfo(orderInfo.isCloudUploadEnable(), orderInfo.getOrderEndTime(), orderInfo.getIpcIndexType());
            mLocalData.setIpcCloudOrderInfo(deviceId, cacheInfo);
            return cacheInfo;
        } else {
            // May be null when the camera was never reached successfully.
            return mLocalData.getIpcCloudOrderInfo(deviceId);
        }
    }

    @Override
    public boolean setCameraVoice(int devId, PwModLanguage language) {
        return mRequest.setCameraVoice(devId, language);
    }

    @Override
    public PwModLanguage getCameraVoice(int devId) {
        PwModLanguage cameraVoice = mRequest.getCameraVoice(devId);
        Logger3.debug(TAG + " getCameraVoice - " + "deviceId: " + devId
                + " language: " + cameraVoice);
        return cameraVoice;
    }

    /**
     * Caches the raw track state int on success; getTrackStateFromCache turns it into a Boolean.
     */
    @Override
    public ResponseInt getTrackState(int deviceId) {
        ResponseInt responseBase = mRequest.getTrackState(deviceId);
        if (ResponseBase.isResponseSuccess(responseBase)) {
            int responseInt0 = responseBase.getResponseInt0();
            mLocalData.setTrackState(deviceId, responseInt0);
            Logger3.debug("[" + TAG + "]getTrackState() suc, dev = [" + deviceId + "] state=[" + responseInt0 + "].");
        } else {
            Logger3.debug("[" + TAG + "]getTrackState() fail, dev = [" + deviceId + "] response=[" + responseBase + "].");
        }
        return responseBase;
    }

    /**
     * Three-way result: null when never fetched, false for 0, true for any other value.
     */
    @Override
    public Boolean getTrackStateFromCache(int deviceId) {
        Integer trackState = mLocalData.getTrackState(deviceId);
        Boolean result = null;
        if (trackState != null) {
            // Any non-zero state, including negative values, maps to true.
            result = trackState.intValue() != 0;
        }
        Logger3.debug("[" + TAG + "]getTrackStateFromCache() return=[" + result + "], dev = [" + deviceId + "] state=["
                + trackState + "].");
        return result;
    }

    @Override
    public int setVoiceCoilMotor(int deviceId, int type, int currentAngle) {
        return mRequest.setVoiceCoilMotor(deviceId, type, currentAngle);
    }

    /**
     * Refreshes the cache from the device and returns the cached value, so a failed request
     * returns the previous value or null.
     */
    @Override
    public ClientVcmMsg getVoiceCoilMotor(int type, int deviceId) {
        ResponseObject response = mRequest.getVoiceCoilMotor(deviceId);
        if (response.isSuc()) {
            ClientVcmMsg clientVcmMsg = (ClientVcmMsg) response.getResponseObject0();
            mLocalData.setVoiceCoilMotor(deviceId, clientVcmMsg);
        }
        // Reading back from the cache is what supplies the fallback on failure.
        return getVoiceCoilMotorFromCache(type, deviceId);
    }

    @Override
    public ClientVcmMsg getVoiceCoilMotorFromCache(int type, int deviceId) {
        ClientVcmMsg clientVcmMsg = mLocalData.getVoiceCoilMotor(deviceId);
        if (clientVcmMsg == null) {
            Logger3.debug("[" + TAG + "]getVoiceCoilMotorFromCache: (" + deviceId + ") cache is null.");
        }
        return clientVcmMsg;
    }

    /**
     * Reads the current linkage state directly from the request object (not through
     * getAlarmLinkageState, so the cache is not refreshed). It sets linkage to 0 and writes it
     * back, returning the write result.
     */
    @Override
    public boolean closeIpcTrack(int deviceId) {
        // Failure or a null object falls through to a freshly built state.
        ResponseObject responseBase = mRequest.getAlarmLinkageState(deviceId);
        AlarmLinkageState state = null;
        if (responseBase != null && responseBase.isSuc()) {
            state = (AlarmLinkageState) responseBase.getResponseObject0();
        }
        Logger3.debug("[" + TAG + "]closeIpcTrack() GetDevAlarmLinkageState=" + state);
        // A fresh state gets autoCalibration 2; the other fields keep whatever AlarmLinkageState
        // initializes them to.
        if (state == null) {
            state = new AlarmLinkageState();
            state.setAutoCalibration(2);
        }
        // Only this field is changed on a fetched state; the rest is written back as read.
        state.setAlarmLinkageState(0);
        boolean result = setAlarmLinkageState(deviceId, state);
        Logger3.debug("[" + TAG + "]closeIpcTrackV2() setAlarmTrackState=" + result);
        return result;
    }

    /**
     * Turns off tracking through the track-type state. It returns true without writing when the
     * relevant field is already 0; otherwise it writes type 0 and track 0 and returns true when
     * the set call returns 0.
     */
    @Override
    public boolean closeIpcTrackV2(int deviceId) {
        ResponseObject responseBase = getAlarmTrackTypeState(deviceId);
        AlarmTrackTypeState state = null;
        if (responseBase != null && responseBase.isSuc()) {
            state = (AlarmTrackTypeState) responseBase.getResponseObject0();
            int trackState = -1;
            // Type 0 reads the track field and type 1 the linkage field; any other type leaves -1,
            // so a write always follows.
            int trackType = state.getAlarmTrackType();
            if (trackType == 0) {
                trackState = state.getAlarmTrack();
            } else if (trackType == 1) {
                trackState = state.getAlarmLinkage();
            }
            // Already off counts as success with no write.
            if (trackState == 0) {
                Logger3.debug("[" + TAG + "]closeIpcTrackV2() state is 0.");
                return true;
            } else {
                Logger3.debug("[" + TAG + "]closeIpcTrackV2() state=[" + trackState + "].");
            }
        }

        // A failed read builds a new state with autoCalibrate 2 before writing.
        if (state == null) {
            state = new AlarmTrackTypeState();
            state.setAutoCalibrate(2);
        }
        // The linkage field is left as read; only type and track are changed.
        state.setAlarmTrackType(0);
        state.setAlarmTrack(0);
        // This goes through PwSdkManager, whose set call is compared with 0, not this class's
        // ResponseObject variant.
        boolean result = PwSdkManager.getInstance().setAlarmTrackTypeState(deviceId, state) == 0;
        Logger3.debug("[" + TAG + "]closeIpcTrackV2() setAlarmTrackState=" + result);
        return result;
    }

    /**
     * Sets track type 1 with linkage 2. It returns true without writing when the device already
     * reports exactly that; a failed read still leads to a write with a fresh state.
     */
    @Override
    public boolean openGunBallLinkageAbility(int deviceId) {
        Logger3.debug("[" + TAG + "]openGunBallLinkageAbility() dev = [" + deviceId + "]");

        ResponseObject response = getAlarmTrackTypeState(deviceId);
        AlarmTrackTypeState state = null;
        if (response != null && response.isSuc()) {
            state = (AlarmTrackTypeState) response.getResponseObject0();
            int trackType = state.getAlarmTrackType();
            int linkage = state.getAlarmLinkage();

            // Both values must match; type 1 with another linkage value is rewritten.
            if (trackType == 1 && linkage == 2) {
                Logger3.debug("[" + TAG + "]openGunBallLinkageAbility() dev = [" + deviceId + "]PT_BOX_LINKAGE opened already.");
                return true;
            }
        } else {
            Logger3.warn("[" + TAG + "]openGunBallLinkageAbility() dev = [" + deviceId + "]getAlarmTrackTypeState fail.");
        }

        // Fresh states start with autoCalibrate 2, as in the other track helpers.
        if (state == null) {
            state = new AlarmTrackTypeState();
            state.setAutoCalibrate(2);
        }
        // Other fields of a fetched state are written back unchanged.
        state.setAlarmTrackType(1);
        state.setAlarmLinkage(2);
        ResponseBase responseBase = setAlarmTrackTypeState(deviceId, state);
        boolean result = responseBase != null && responseBase.isSuc();
        Logger3.debug("[" + TAG + "]openGunBallLinkageAbility() dev = [" + deviceId + "] return=[" + result + "].");
        return result;
    }

    /**
     * Switches to track type 0 with track and linkage both 0. Unlike the open variant, a failed
     * read returns false without writing.
     */
    @Override
    public boolean closeGunBallLinkageAbility(int deviceId) {
        Logger3.debug("[" + TAG + "]closeGunBallLinkageAbility() dev = [" + deviceId + "]");

        ResponseObject response = getAlarmTrackTypeState(deviceId);
        boolean getFail = !ResponseBase.isResponseSuccess(response);
        // This early return means the code below runs only after a successful read.
        if (getFail) {
            Logger3.warn("[" + TAG + "]closeGunBallLinkageAbility() dev = [" + deviceId + "]getAlarmTrackTypeState fail. returned");
            return false;
        }

        AlarmTrackTypeState state = null;
        if (response != null && response.isSuc()) {
            state = (AlarmTrackTypeState) response.getResponseObject0();
            int trackType = state.getAlarmTrackType();
            int track = state.getAlarmTrack();
            // Type 0 with track 0 or 1 is treated as already normal, so nothing is written.
            if (trackType == 0 && (track == 0 || track == 1)) {
                Logger3.debug("[" + TAG + "]closeGunBallLinkageAbility() dev = [" + deviceId + "]in TRACK_TYPE_NORMAL already, " +
                        "state=[" + track + "].");
                return true;
            }
        } else {
            Logger3.warn("[" + TAG + "]closeGunBallLinkageAbility() dev = [" + deviceId + "]getAlarmTrackTypeState fail.");
        }


        if (state == null) {
            state = new AlarmTrackTypeState();
            state.setAutoCalibrate(2);
        }

        // All three fields are reset together before the write.
        state.setAlarmTrackType(0);
        state.setAlarmTrack(0);
        state.setAlarmLinkage(0);

        boolean result = ResponseBase.isResponseSuccess(setAlarmTrackTypeState(deviceId, state));
        Logger3.debug("[" + TAG + "]closeGunBallLinkageAbility() dev = [" + deviceId + "] return=[" + result + "].");
        return result;
    }

    /**
     * Caches the zoom info only when the success object really is a PwModMultiZoomInfo; any other
     * type is returned without caching.
     */
    @Override
    public ResponseObject getZoomCorrectionInfo(int deviceId) {
        ResponseObject response = mRequest.getZoomCorrectionInfo(deviceId);
        if (response.isSuc()) {
            // The instanceof test guards the cast for replies carrying another type.
            if (response.getResponseObject0() instanceof PwModMultiZoomInfo) {
                PwModMultiZoomInfo pwModMultiZoomInfo = (PwModMultiZoomInfo) response.getResponseObject0();
                mLocalData.setMultiZoomInfo(deviceId, pwModMultiZoomInfo);
            }
        }
        Logger3.debug("[" + TAG + "]getZoomCorrectionInfo() dev = [" + deviceId + "], return=[" + response + "].");
        return response;
    }

    @Override
    public PwModMultiZoomInfo getZoomCorrectionInfoFromCache(int deviceId) {
        PwModMultiZoomInfo multiZoomInfo = mLocalData.getMultiZoomInfo(deviceId);
        Logger3.debug("[" + TAG + "]getZoomCorrectionInfoFromCache() dev = [" + deviceId + "], return=[" + multiZoomInfo + "].");
        return multiZoomInfo;
    }

    /**
     * Returns the zone list of the channel from a fresh remote read (which also caches it), or
     * null on failure with no cache fallback.
     */
    @Override
    public List<PwModDetectZone> getChannelAlarmZoneData(int deviceId, int channel) {
        ResponseObject responseObject = getChannelAlarmZoneFromRemote(deviceId, channel);
        PwModChannelDetectZone zones = ResponseObject.getSuccessData(responseObject, PwModChannelDetectZone.class);
        List<PwModDetectZone> result;
        if (zones != null) {
            result = zones.getZoneList();
            LogUtil.info("[" + TAG + "]getChannelAlarmZoneData suc, deviceId=[" + deviceId
                    + "], channelId=[" + channel + "], data=[" + result + "].");
        } else {
            LogUtil.warn("[" + TAG + "]getChannelAlarmZoneData fail, deviceId=[" + deviceId
                    + "], channelId=[" + channel + "].");
            result = null;
        }

        return result;
    }

    @Override
    public PwModAlarmState getAlarmStateFromCache(int deviceId) {
        PwModAlarmState state = mLocalData.getAlarmState(deviceId);
        LogUtil.info("[[DeviceServiceImpl]][AlarmState]getAlarmStateFromCache() dev=[" + deviceId + "]"
                + " return=[" + state + "].");
        return state;
    }

    /**
     * A null device returns null. Otherwise the device is asked and a non-null state is cached; a
     * failure returns null without a cache fallback.
     */
    @Override
    public PwModAlarmState getAlarmStateFromApi(PwDeviceBase devInfo) {
        if (devInfo == null) {
            return null;
        }

        int deviceId = devInfo.getDeviceId();
        ResponseObject response = mRequest.getAlarmState(deviceId, devInfo);
        PwModAlarmState alarmState = null;
        if (response != null && response.isSuc()) {
            alarmState = (PwModAlarmState) response.getResponseObject0();
            if (alarmState != null) {
                mLocalData.setAlarmState(deviceId, alarmState);
            }
        }

        Logger3.debug("[" + TAG + "][AlarmState]getAlarmStateFromApi deviceId=[" + deviceId + "]"
                + ", alarmState=[" + alarmState + "].");
        return alarmState;
    }

    /**
     * Like getAlarmStateFromApi but takes the id separately and rejects a null device by throwing
     * NullPointerException with a message.
     */
    @Override
    public PwModAlarmState getAlarmStateFromRemote(int deviceId, @NonNull PwDeviceBase device) {
        // Fails before any request, so no partial state is written.
        Objects.requireNonNull(device, "getAlarmState dev info must not null.");

        ResponseObject response = mRequest.getAlarmState(deviceId, device);
        boolean isSuc = ResponseBase.isResponseSuccess(response);
        PwModAlarmState data = null;
        if (isSuc) {
            data = ResponseObject.getSuccessData(response, PwModAlarmState.class);
            if (data != null) {
                mLocalData.setAlarmState(deviceId, data);
            }
            LogUtil.info("[" + TAG + "][AlarmState]getAlarmStateFromRemote suc,"
                    + " deviceId=[" + deviceId + "], data=[" + data + "].");
        } else {
            LogUtil.info("[" + TAG + "][AlarmState]getAlarmStateFromRemote fail,"
                    + " deviceId=[" + deviceId + "], response=[" + response + "].");
        }

        return data;
    }

    /**
     * The state sent is cached only when the device accepts it; the cache is not refreshed from
     * the device.
     */
    @Override
    public boolean setAlarmState(int deviceId, PwDeviceBase devInfo, PwModAlarmState alarmState) {
        boolean result = mRequest.setAlarmState(deviceId, devInfo, alarmState);
        if (result) {
            mLocalData.setAlarmState(deviceId, alarmState);
        }

        LogUtil.info("[" + TAG + "][AlarmState]setAlarmState - deviceId: " + deviceId + " isSuc: " + result
                + ", alarmState: " + alarmState);
        return result;
    }

    @Override
    public PwModDeviceTimeLapse getDeviceTimeLapse(int deviceId) {
        PwModDeviceTimeLapse timeLapse = PwNativeApi.nGetDeviceTimeLapse(deviceId);
        if (timeLapse != null) {
            Logger3.debug("[" + TAG + "]getDeviceTimeLapse() suc, dev = [" + deviceId + "], timeLapse = [" + timeLapse + "].");
            return timeLapse;
        }

        Logger3.debug("[" + TAG + "]getDeviceTimeLapse() fail, dev = [" + deviceId + "].");
        return null;
    }

    @Override
    public boolean setDeviceTimeLapse(int deviceId, PwModDeviceTimeLapse timeLapse) {
        if (PwNativeApi.nSetDeviceTimeLapse(deviceId, timeLapse)) {
            Logger3.debug("[" + TAG + "]setDeviceTimeLapse() suc, dev = [" + deviceId + "], timeLapse = [" + timeLapse + "].");
            return true;
        }

        Logger3.debug("[" + TAG + "]setDeviceTimeLapse() fail, dev = [" + deviceId + "], timeLapse = [" + timeLapse + "].");
        return false;
    }

    /**
     * Sends the state without updating the cache, so getAlarmTrackTypeStateFromCache keeps the old
     * value until getAlarmTrackTypeState runs again.
     */
    @Override
    public ResponseObject setAlarmTrackTypeState(int deviceId, AlarmTrackTypeState trackTypeState) {
        ResponseObject result = mRequest.setAlarmTrackTypeState(deviceId, trackTypeState);
        Logger3.debug("[" + TAG + "]setAlarmTrackTypeState() dev = [" + deviceId + "], data = [" + trackTypeState
                + "] return=[" + result + "]");
        return result;
    }

    @Override
    public boolean setAlarmLinkageState(int deviceId, AlarmLinkageState alarmLinkageState) {
        ResponseBase result = mRequest.setAlarmLinkageState(deviceId, alarmLinkageState);
        boolean isSuc = result != null && result.isSuc();
        Logger3.debug("[" + TAG + "]setAlarmLinkageState() dev = [" + deviceId + "], data = [" + alarmLinkageState
                + "] response=[" + result + "], result=[" + isSuc + "].");
        return isSuc;
    }

    /**
     * Caches the linkage state on success; the same response object is returned on both paths.
     */
    @Override
    public ResponseObject getAlarmLinkageState(int deviceId) {
        ResponseObject response = mRequest.getAlarmLinkageState(deviceId);
        if (response != null && response.isSuc()) {
            AlarmLinkageState state = (AlarmLinkageState) response.getResponseObject0();
            mLocalData.setAlarmLinkageState(deviceId, state);
            Logger3.debug("[" + TAG + "]getAlarmLinkageState() dev = [" + deviceId + "] suc. content=[" + state + "]");
            return response;
        }

        Logger3.debug("[" + TAG + "]getAlarmLinkageState() dev = [" + deviceId + "] fail. response=[" + response + "]");
        return response;
    }

    @Override
    public AlarmLinkageState getAlarmLinkageStateFromCache(int deviceId) {
        AlarmLinkageState alarmLinkageState = mLocalData.getAlarmLinkageState(deviceId);
        Logger3.debug("[" + TAG + "]getAlarmLinkageStateFromCache() dev = [" + deviceId + "] cache=[" + alarmLinkageState + "]");
        return alarmLinkageState;
    }

    /**
     * Caches the parameter only when the success object is an AutoLinkageCorrectParam.
     */
    @Override
    public ResponseObject getAutoLinkageCorrectParam(int deviceId) {
        ResponseObject response = mRequest.getAutoLinkageCorrectParam(deviceId);
        if (response != null && response.isSuc()) {
            Object responseObject0 = response.getResponseObject0();
            // The type check guards the cast for other object types.
            if (responseObject0 instanceof AutoLinkageCorrectParam) {
                AutoLinkageCorrectParam param = (AutoLinkageCorrectParam) responseObject0;
                mLocalData.setAutoLinkageCorrectParam(deviceId, param);
            }
        }
        return response;
    }

    /**
     * Three-way result from the cache only: null when never fetched, otherwise the cached param's
     * validity.
     */
    @Override
    public Boolean checkAutoLinkageValidFromCache(int deviceId) {
        AutoLinkageCorrectParam param = mLocalData.getAutoLinkageCorrectParam(deviceId);
        Boolean valid = null;
        // A null param leaves valid as null, so callers can tell unknown from invalid.
        if (param != null) {
            valid = param.isValid();
        }
        Logger3.debug("[" + TAG + "]checkAutoLinkageValidFromCache() dev = [" + deviceId + "], valid = [" + valid + "]");
        return valid;
    }

    @Override
    public AlarmTrackTypeState getAlarmTrackTypeStateFromCache(int deviceId) {
        return mLocalData.getAlarmTrackTypeState(deviceId);
    }

    /**
     * Caches the state on success; closeIpcTrackV2 and the gun-ball helpers read the device
     * through this method, so they refresh the cache.
     */
    @Override
    public ResponseObject getAlarmTrackTypeState(int deviceId) {
        ResponseObject response = mRequest.getAlarmTrackTypeState(deviceId);
        if (response != null && response.isSuc()) {
            AlarmTrackTypeState state = (AlarmTrackTypeState) response.getResponseObject0();
            mLocalData.setAlarmTrackTypeState(deviceId, state);
        }

        return response;
    }

    /**
     * Up to two native attempts; -1 is failure and any other value is returned at once.
     */
    @Override
    public int startPetSearch(int deviceId, int type, long periodMs) {
        int retryCount = 2;
        while (retryCount-- > 0) {
            int result = PwNativeApi.nStartPetSearch(deviceId, type, periodMs);
            if (result != -1) {
                Logger3.debug("[" + TAG + "]startPetSearch() suc, dev = [" + deviceId + "], state = ["
                        + result + "].");
                return result;
            }
        }

        Logger3.debug("[" + TAG + "]startPetSearch() fail, dev = [" + deviceId + "].");
        return -1;
    }

    /**
     * A single native attempt with no retry, unlike start and stop.
     */
    @Override
    public ResponseObject getPetSearchResult(int deviceId, long periodMs) {
        ResponseObject response = PwNativeApi.nGetPetSearchResult(deviceId, periodMs);
        if (response.isSuc()) {
            Logger3.debug("[" + TAG + "]getPetSearchResult() suc, dev = [" + deviceId + "]");
            return response;
        }

        Logger3.debug("[" + TAG + "]getPetSearchResult() fail, dev = [" + deviceId + "].");
        return response;
    }

    /**
     * Up to two native attempts, as in startPetSearch.
     */
    @Override
    public int stopPetSearch(int deviceId, long periodMs) {
        int retryCount = 2;
        while (retryCount-- > 0) {
            int result = PwNativeApi.nStopPetSearch(deviceId, periodMs);
            if (result != -1) {
                Logger3.debug("[" + TAG + "]getMotionDetected() suc, dev = [" + deviceId + "], state = ["
                        + result + "].");
                return result;
            }
        }

        Logger3.debug("[" + TAG + "]getMotionDetected() fail, dev = [" + deviceId + "].");
        return -1;
    }

    /**
     * On success updates the online flag in PwMkvSdkHelper, which convertDeviceDataPack reads when
     * building device lists.
     */
    @Override
    public ResponseObject getNvcOnlineStateFromServer(int deviceId) {
        ResponseObject response = mRequest.getNvcOnlineState(deviceId);
        NvcOnlineState state = ResponseObject.getSuccessData(response, NvcOnlineState.class);
        if (state != null) {
            // Only parsed state updates the flag; a failed request leaves the previous value.
            PwMkvSdkHelper.setDeviceOnline(deviceId, state.isOnline());
        }

        Logger3.debug("[" + TAG + "]getNvcOnlineStateFromServer() return=[" + response + "], nvcDeviceId = ["
                + deviceId + "]");
        return response;
    }

    @Override
    public boolean refreshIpcOnlineState(int deviceId) {
        boolean response = mRequest.refreshIpcOnlineState(deviceId);
        Logger3.debug("[" + TAG + "]refreshIpcOnlineState() return=[" + response + "], deviceId=[" + deviceId + "].");
        return response;
    }

    @Override
    public ResponseObject setNvcLinkedDeviceList(int deviceId, List<Integer> list) {
        ResponseObject response = mRequest.setNvcLinkedDeviceList(deviceId, list);
        Logger3.debug("[" + TAG + "]setNvcLinkedDeviceList() return=[" + response + "], nvcDeviceId=["
                + deviceId + "], list=[" + list + "].");
        return response;
    }

    /**
     * On success replaces the response's object with an NvcLinkedDevicePack, so callers get that
     * type rather than StructNvcDeviceList.
     */
    @Override
    public ResponseObject getNvcLinkedDeviceList(int deviceId) {
        ResponseObject response = mRequest.getNvcLinkedDeviceList(deviceId);
        StructNvcDeviceList deviceList = ResponseObject.getSuccessData(response, StructNvcDeviceList.class);
        if (deviceList != null) {
            NvcLinkedDevicePack pack = new NvcLinkedDevicePack();
            pack.setNvcId(deviceList.getNvcId());
            ArrayList<Integer> list = new ArrayList<>();
            int[] listArr = deviceList.getDeviceList();
            if (listArr != null) {
                for (int dev : listArr) {
                    // The id array is zero-terminated. Example: 12, 34, 0, 56 gives a list of 12
                    // and 34.
                    if (dev == 0) {
                        break;
                    }
                    list.add(dev);
                }
            }
            pack.setDeviceList(list);
            // Mutates the response in place; the failure path returns it unchanged.
            response.setResponseObject0(pack);
        }

        Logger3.debug("[" + TAG + "]getNvcLinkedDeviceList() return=[" + response + "], nvcDeviceId=["
                + deviceId + "].");
        return response;
    }

    @Override
    public boolean setSharePushState(int currentDeviceId, int shareId, int pushState) {
        boolean result = mRequest.setSharePushState(currentDeviceId, shareId, pushState);
        Logger3.debug("[DeviceServiceImpl] setSharePushState result : " + result);
        return result;
    }

    @Override
    public boolean putAppBindInfo(int deviceId, ParamAppBindInfo param) {
        boolean responseBase = mRequest.putAppBindInfo(deviceId, param);
        Logger3.debug(TAG + " putAppBindInfo response = " + responseBase);
        return responseBase;
    }

    @Override
    public ResponseObject getUpdateState(int devId) {
        return mRequest.getUpdateState(devId);
    }

    /**
     * Converts the boolean to the 1 or 0 the request object carries; nothing is cached.
     */
    @Override
    public ResponseObject setPirTestMode(int deviceId, boolean isOpen) {
        ClientPirTestMode requestParam = new ClientPirTestMode();
        // true sends 1 and false sends 0.
        requestParam.setStart(isOpen ? 1 : 0);
        ResponseObject response = mRequest.setPirTestMode(deviceId, requestParam);
        Logger3.debug("[" + TAG + "]setPirTestMode() return = [" + response + "], deviceId = [" + deviceId + "], start = ["
                + isOpen + "]");
        return response;
    }

    @Override
    public ResponseObject getPirTestMode(int deviceId) {
        ResponseObject response = mRequest.getPirTestMode(deviceId);
        Logger3.debug("[" + TAG + "]getPirTestMode() return = [" + response + "], deviceId = [" + deviceId + "]");
        return response;
    }

    /**
     * Caches the frame params from the reply, not the argument, and only when the reply parses as
     * PwModVideoFrameParam.
     */
    @Override
    public ResponseObject setVideoFrameParam(int deviceId, PwModVideoFrameParam videoFrameParam) {
        ResponseObject response = mRequest.setVideoFrameParam(deviceId, videoFrameParam);

        // A reply without parsable data leaves the cache untouched even if the set itself
        // succeeded.
        PwModVideoFrameParam frameParam = ResponseObject.getSuccessData(response, PwModVideoFrameParam.class);
        if (frameParam != null) {
            mLocalData.setVideoFrameParam(deviceId, frameParam);
        }
        Logger3.debug("[" + TAG + "]setVideoFrameParam() return=[" + response + "], deviceId = [" + deviceId + "].");
        return response;
    }

    @Override
    public ResponseObject getVideoFrameParam(int deviceId) {
        ResponseObject response = mRequest.getVideoFrameParam(deviceId);

        PwModVideoFrameParam frameParam = ResponseObject.getSuccessData(response, PwModVideoFrameParam.class);
        if (frameParam != null) {
            mLocalData.setVideoFrameParam(deviceId, frameParam);
        }

        Logger3.debug("[" + TAG + "]getVideoFrameParam() return=[" + response + "], deviceId = [" + deviceId + "].");
        return response;
    }

    @Override
    public PwModVideoFrameParam getVideoFrameParamFromCache(int deviceId) {
        PwModVideoFrameParam frameParam = mLocalData.getVideoFrameParam(deviceId);
        Logger3.debug("[" + TAG + "]getVideoFrameParamFromCache() return=[" + frameParam + "], deviceId = [" + deviceId + "].");
        return frameParam;
    }

    /**
     * Caches the mask int on success; getDevicePrivacyMaskFromCache returns it as an Integer.
     */
    @Override
    public ResponseInt getDevicePrivacyMask(int deviceId) {
        ResponseInt result = mRequest.getDevicePrivacyMask(deviceId);
        if (ResponseBase.isResponseSuccess(result)) {
            int responseInt0 = result.getResponseInt0();
            mLocalData.setPrivacyMask(deviceId, responseInt0);
        }

        Logger3.debug("[" + TAG + "]getDevicePrivacyMask() deviceId=[" + deviceId + "], return=[" + result + "].");
        return result;
    }

    /**
     * Null means never fetched; 0 is a real cached value.
     */
    @Override
    public Integer getDevicePrivacyMaskFromCache(int deviceId) {
        Integer result = mLocalData.getPrivacyMask(deviceId);
        Logger3.debug("[" + TAG + "]getDevicePrivacyMaskFromCache() deviceId=[" + deviceId + "], return=[" + result + "].");
        return result;
    }

    /**
     * The new mask is not cached, so the FromCache getter is stale until getDevicePrivacyMask
     * runs.
     */
    @Override
    public ResponseInt setDevicePrivacyMask(int deviceId, int secs, int openDuration) {
        ResponseInt result = mRequest.setDevicePrivacyMask(deviceId, secs, openDuration);
        Logger3.debug("[" + TAG + "]setDevicePrivacyMask() deviceId=[" + deviceId + "], return=[" + result + "].");
        return result;
    }

    @Override
    public ResponseObject setIpcSwitchZoomSensor(int deviceId, int level) {
        ResponseObject response = mRequest.setIpcSwitchZoomSensor(deviceId, level);
        Logger3.debug("[" + TAG + "]setIpcSwitchZoomSensor() deviceId = [" + deviceId + "], zoomSensor = ["
                + level + "], return = [" + response + "].");

        return response;
    }

    @Override
    public ResponseObject setIpcSensor(int deviceId, int num) {
        ResponseObject response = mRequest.setIpcSensor(deviceId, num);
        Logger3.debug("[" + TAG + "]setIpcSensor() deviceId = [" + deviceId + "], sensorNum = [" + num
                + "], return = [" + response + "].");

        return response;
    }

    @Override
    public ResponseObject getIpcSensor(int deviceId) {
        return mRequest.getIpcSensor(deviceId);
    }

    /**
     * Uses the same request as getAlarmVoiceFileName, but caches the voice object on success.
     */
    @Override
    public ResponseObject getAlarmVoiceState(int deviceId) {
        ResponseObject response = mRequest.getAlarmVoiceFileName(deviceId);
        if (response != null && response.isSuc()) {
            PwModAlarmVoice alarmVoice = (PwModAlarmVoice) response.getResponseObject0();
            if (alarmVoice != null) {
                mLocalData.setAlarmVoice(deviceId, alarmVoice);
            }
        }

        return response;
    }

    /**
     * Returns the voice file name from a fresh request without caching it; a failure or null
     * object returns an empty string, not null.
     */
    @Override
    public String getAlarmVoiceFileName(int devId) {
        ResponseObject response = mRequest.getAlarmVoiceFileName(devId);
        PwModAlarmVoice alarmVoice = null;
        if (response != null && response.isSuc()) {
            alarmVoice = (PwModAlarmVoice) response.getResponseObject0();
        }
        Logger3.debug("[DeviceServiceImpl] getAlarmVoiceFileName - alarmVoice: " + alarmVoice);
        // Both a failed request and a null object reach this branch.
        if (alarmVoice == null) {
            Logger3.debug("[" + TAG + "]getAlarmVoiceFileName fail [" + devId + "]");
            return "";
        }
        return alarmVoice.getVoiceFileName();
    }

    /**
     * Caches the sent voice only when the device accepts it; the result is not returned.
     */
    @Override
    public void setAlarmVoice(int deviceId, PwModAlarmVoice alarmVoice) {
        boolean isSuc = mRequest.setAlarmVoice(deviceId, alarmVoice);
        if (isSuc) {
            mLocalData.setAlarmVoice(deviceId, alarmVoice);
        }
    }

    /**
     * Caches a parsed zone pack on success; the raw response is returned either way.
     */
    @Override
    public ResponseObject getAlarmZoneFromRemote(int deviceId) {
        ResponseObject response = mRequest.getAlarmZone(deviceId);
        boolean isSuc = ResponseBase.isResponseSuccess(response);
        if (isSuc) {
            AlarmZoneListPack zoneListPack = ResponseObject.getSuccessData(response, AlarmZoneListPack.class);
            if (zoneListPack != null) {
                mLocalData.setAlarmZone(deviceId, zoneListPack);
            }

            LogUtil.info("[" + TAG + "][AlarmZone]getAlarmZoneFromRemote suc,"
                    + " deviceId=[" + deviceId + "] data=[" + zoneListPack + "].");
        } else {
            LogUtil.warn("[" + TAG + "][AlarmZone]getAlarmZoneFromRemote fail,"
                    + " deviceId=[" + deviceId + "] response=[" + response + "].");
        }

        return response;
    }

    /**
     * Remote first, then cache, then null. A successful reply with no parsable pack also falls
     * through to the cache.
     */
    @Override
    public List<PwModAlarmZone> getAlarmZoneWithCache(int deviceId) {
        ResponseObject response = getAlarmZoneFromRemote(deviceId);
        AlarmZoneListPack listPack = ResponseObject.getSuccessData(response, AlarmZoneListPack.class);
        // The remote path has already cached this pack inside getAlarmZoneFromRemote.
        if (listPack != null) {
            List<PwModAlarmZone> result = listPack.getDataList();
            LogUtil.info("[" + TAG + "][AlarmZone]getAlarmZoneWithCache from remote,"
                    + " deviceId=[" + deviceId + "] zones=[" + result + "].");
            return result;
        }

        // Reached when the remote read failed or had no usable data.
        listPack = mLocalData.getAlarmZone(deviceId);
        if (listPack != null) {
            List<PwModAlarmZone> result = listPack.getDataList();
            LogUtil.info("[" + TAG + "][AlarmZone]getAlarmZoneWithCache from cache,"
                    + " deviceId=[" + deviceId + "] zones=[" + result + "].");
            return result;
        }

        LogUtil.warn("[" + TAG + "][AlarmZone]getAlarmZoneWithCache fail,"
                + " deviceId=[" + deviceId + "].");
        return null;
    }

    /**
     * Picks the zone API from the device's feature flags. Channel-zone devices read channel 0 and
     * return clones of its zones; others use getAlarmZoneWithCache.
     */
    @Override
    public List<PwModAlarmZone> getAlarmZoneCompat(int deviceId) {
        PwDeviceFunFeature feature = DeviceManager.getDataSource().getDeviceFunFeatureFromMap(deviceId);

        // Feature lookup: the in-memory map first, then PwSdkManager, then a default
        // PwDeviceFunFeature.
        if (feature == null) {
            feature = PwSdkManager.getInstance().getDeviceFunFeatureData(deviceId);
            LogUtil.info("[" + TAG + "]getAlarmZoneCompat deviceId=[" + deviceId + "],"
                    + " getDeviceFunFeatureData=[" + feature + "].");
            // With the default feature, the branch follows that object's default for
            // isFunChnDetectZone.
            if (feature == null) {
                feature = new PwDeviceFunFeature();
            }
        }

        List<PwModAlarmZone> result = null;
        // Decides between the channel API and the legacy per-zone API; the same test is used in
        // setAlarmZoneCompat.
        boolean chnDetectZoneFunc = feature.isFunChnDetectZone();
        if (chnDetectZoneFunc) {
            // The channel path has no cache fallback, so a failed read returns null.
            List<PwModDetectZone> oldZones = getChannelAlarmZoneData(deviceId, 0);
            if (oldZones != null) {
                result =  new ArrayList<>();
                // Each PwModDetectZone is handled as a PwModAlarmZone and clone() is called on it;
                // null entries are skipped.
                for (PwModAlarmZone zone : oldZones) {
                    if (zone == null) {
                        continue;
                    }
                    result.add(zone.clone());
                }

                LogUtil.info("[" + TAG + "]getAlarmZoneCompat suc, from getChannelAlarmZoneData."
                        + " deviceId=[" + deviceId + "], data=[" + result + "].");
            } else {
                LogUtil.info("[" + TAG + "]getAlarmZoneCompat return null,"
                        + " getChannelAlarmZoneData is null."
                        + "deviceId=[" + deviceId + "].");
            }
        } else {
            // The legacy path falls back to the cached zones on a failed read.
            result = getAlarmZoneWithCache(deviceId);
            LogUtil.info("[" + TAG + "]getAlarmZoneCompat end, from getAlarmZoneWithCache."
                    + " deviceId=[" + deviceId + "], data=[" + result + "].");
        }

        return result;
    }

    /**
     * Sends one zone for the given region id; nothing is cached, and the response is only logged.
     */
    @Override
    public ResponseObject setAlarmZone(int deviceId, int regionId, PwModAlarmZone pwModAlarmZone) {
        ResponseObject response = mRequest.setAlarmZone(deviceId, regionId, pwModAlarmZone);
        if (ResponseBase.isResponseSuccess(response)) {
            LogUtil.info("[" + TAG + "][AlarmZone]setAlarmZone suc,"
                    + " deviceId=[" + deviceId + "] data=[" + pwModAlarmZone + "].");
        } else {
            LogUtil.warn("[" + TAG + "][AlarmZone]setAlarmZone fail,"
                    + " deviceId=[" + deviceId + "] response=[" + response + "],"
                    + " data=[" + pwModAlarmZone + "].");
        }

        return response;
    }

    /**
     * Caches a parsed channel zone set under device and channel on success;
     * getChannelAlarmZoneData relies on this call.
     */
    @Override
    public ResponseObject getChannelAlarmZoneFromRemote(int deviceId, int channelId) {
        ResponseObject response = mRequest.getChannelAlarmZone(deviceId, channelId);
        boolean isSuc = ResponseBase.isResponseSuccess(response);
        if (isSuc) {
            PwModChannelDetectZone zoneInfo = ResponseObject.getSuccessData(response, PwModChannelDetectZone.class);
            if (zoneInfo != null) {
                mLocalData.setChannelAlarmZone(deviceId, channelId, zoneInfo);
            }

            LogUtil.info("[" + TAG + "][AlarmZone]getChannelAlarmZoneFromRemote suc,"
                    + " deviceId=[" + deviceId + "] data=[" + zoneInfo + "].");
        } else {
            LogUtil.warn("[" + TAG + "][AlarmZone]getChannelAlarmZoneFromRemote fail,"
                    + " deviceId=[" + deviceId + "] response=[" + response + "].");
        }

        return response;
    }

    @Override
    public ResponseObject setChannelAlarmZone(int userId, int deviceId, int channelId, PwModChannelDetectZone detectZone) {
        ResponseObject response = mRequest.setChannelAlarmZone(userId, deviceId, channelId, detectZone);
        if (ResponseBase.isResponseSuccess(response)) {
            LogUtil.info("[" + TAG + "][AlarmZone]setChannelAlarmZone suc,"
                    + " deviceId=[" + deviceId + "], channelId=[" + channelId + "]"
                    + " data=[" + detectZone + "].");
        } else {
            LogUtil.warn("[" + TAG + "][AlarmZone]setChannelAlarmZone fail,"
                    + " deviceId=[" + deviceId + "], channelId=[" + channelId + "]"
                    + " response=[" + response + "],"
                    + " data=[" + detectZone + "].");
        }

        return response;
    }

    /**
     * Writes zones with the same API choice as getAlarmZoneCompat. Empty input returns a synthetic
     * failure with resCode -1 and error 40002 without any request.
     */
    @Override
    public ResponseObject setAlarmZoneCompat(int deviceId, int userId, List<PwModAlarmZone> zoneList) {
        // Null and empty lists are both rejected this way.
        if (ListUtils.isNullOrEmpty(zoneList)) {
            LogUtil.warn("[" + TAG + "]setAlarmZoneCompat fail, zoneList is empty."
                    + " deviceId=[" + deviceId + "], zoneList=[" + zoneList + "].");
            ResponseObject response = new ResponseObject();
            response.setSuc(false);
            response.setResCode(-1);
            response.setError(40002L);
            return response;
        }

        PwDeviceFunFeature feature = DeviceManager.getDataSource().getDeviceFunFeatureFromMap(deviceId);

        if (feature == null) {
            feature = PwSdkManager.getInstance().getDeviceFunFeatureData(deviceId);
            LogUtil.info("[" + TAG + "]setAlarmZoneCompat deviceId=[" + deviceId + "],"
                    + " getDeviceFunFeatureData=[" + feature + "].");

            if (feature == null) {
                feature = new PwDeviceFunFeature();
            }
        }

        ResponseObject response = null;
        boolean chnDetectZoneFunc = feature.isFunChnDetectZone();
        // Channel path: every zone is converted and sent in one channel-0 request.
        if (chnDetectZoneFunc) {
            PwModChannelDetectZone newModel = new PwModChannelDetectZone();
            newModel.setDeviceId(deviceId);
            newModel.setChannelId(0);
            ArrayList<PwModDetectZone> modelList = new ArrayList<>();
            for (PwModAlarmZone con : zoneList) {
                // Zones that fail conversion are dropped silently.
                PwModDetectZone deteZone = PwModDetectZone.convert(con);
                if (deteZone == null) {
                    continue;
                }
                modelList.add(deteZone);
            }
            newModel.setZoneList(modelList);
            // Example: three zones with one unconvertible send a list of two and a count of 2.
            newModel.setZoneCount(modelList.size());

            // One request replaces the whole channel-0 zone set.
            response = setChannelAlarmZone(userId, deviceId, 0, newModel);
            LogUtil.info("[" + TAG + "]setAlarmZoneCompat setChannelAlarmZone response=[" + response + "],"
                    + " deviceId=[" + deviceId + "].");
        } else {
            // Legacy path: one request per zone, with the userId argument passed in the region id
            // position.
            for (PwModAlarmZone con : zoneList) {
                response = setAlarmZone(deviceId, userId, con);
                // The first failure returns at once; zones sent before it stay applied on the
                // device.
                if (ResponseBase.isResponseSuccess(response) == false) {
                    LogUtil.info("[" + TAG + "]setAlarmZoneCompat fail,"
                            + " setAlarmZone response=[" + response + "],"
                            + " deviceId=[" + deviceId + "],"
                            + " item=[" + zoneList + "].");
                    return response;
                }
            }

            LogUtil.info("[" + TAG + "]setAlarmZoneCompat setAlarmZone success,"
                    + " deviceId=[" + deviceId + "], size=[" + zoneList.size() + "].");
        }

        // On the legacy path this is the last zone's response.
        return response;
    }

    /**
     * A null control returns false without a native call; otherwise the native result is returned.
     */
    @Override
    public boolean setPositionLink(int deviceId, DevicePanoViewCtl ctl) {
        if (ctl == null) {
            Logger3.debug("[" + TAG + "]setPositionLink param is null.");
            return false;
        }

        Logger3.debug("[" + TAG + "]setPositionLink dev=[" + deviceId + "],param=[" + ctl + "]");
        return PwNativeApi.nSetPositionLink(deviceId, ctl);
    }

    /**
     * Updates only an existing cached Wi-Fi entry; returns false when nothing is cached. The
     * CacheManager copy from getWifiInfoFromServer is not changed.
     */
    @Override
    public boolean updateCachedDeviceIp(int deviceId, int ip) {
        PwModDevWifiInfo wifiInfo = mLocalData.getWifiInfo(deviceId);
        if (wifiInfo == null) {
            Logger3.debug("[" + TAG + "]updateCachedDeviceIp: (" + deviceId + ") cache is null.");
            return false;
        }

        // The int address is turned into a string through IpAddressUtil before being stored.
        wifiInfo.setDeviceIp(IpAddressUtil.ipToString(ip));
        mLocalData.setWifiInfo(deviceId, wifiInfo);
        return true;
    }

    /**
     * Upgrades to the cached new firmware version; an empty or missing version returns false
     * without a request.
     */
    @Override
    public boolean startFwUpgrade(int deviceId) {
        String version = PwSdk.PwModuleDevice.getNewFirmwareVersionFromCache(deviceId);
        // This relies on a new version having been fetched and cached earlier.
        if (TextUtils.isEmpty(version)) {
            Logger3.debug("[upgrade]startFwUpgrade failed, dev=[" + deviceId + "], newFwVersion=[" + version + "]");
            return false;
        }

        boolean result = mRequest.startUpgrade(deviceId, version);
        Logger3.debug("[upgrade]startFwUpgrade dev=[" + deviceId + "], newFwVersion=[" + version + "] result=["
                + result + "].");
        return result;
    }

    /**
     * Converts the given full version to its pure form and requests a forced upgrade; an empty
     * pure version returns false with no request.
     */
    @Override
    public boolean startFwUpgradeForce(int deviceId, String upVersion) {
        // The pure form is what the request receives; the full form is only logged.
        String version = BizFirmware.getFwPureVersion(upVersion);
        if (!TextUtils.isEmpty(version)) {
            boolean result = mRequest.startUpgradeForce(deviceId, version);
            Logger3.debug("[upgrade]startFwUpgradeForce " + (result ? "suc" : "fail")
                    + ", dev=[" + deviceId + "]" + " pure=[" + version + "], full=[" + upVersion + "].");
            return result;
        }

        Logger3.debug("[upgrade]startFwUpgradeForce fail, pureVer=[" + version + "], fullVer=[" + upVersion + "].");
        return false;
    }

    /**
     * Memoizes upgrade conditions per normalized product key in CacheManager; only successful
     * replies are stored, so failures are retried each call.
     */
    @Override
    public UpgradeConditionPack getUpgradeCondition(String product) {
        if (product == null) {
            Logger3.debug("[" + TAG + "][upgrade]getUpgradeCondition() product = [" + product + "] return.");
            return null;
        }

        // Normalizing first makes different spellings of one product share a cache entry.
        String productKey = ProductUtil.normalize(product);
        // A cache hit returns without any request.
        UpgradeConditionPack conditionPack = CacheManager.getUpgradeConditionPack(productKey);
        if (conditionPack != null) {
            Logger3.debug("[" + TAG + "][upgrade]getUpgradeCondition() product = [" + product + "] return ["
                    + conditionPack + "] from cache.");
            return conditionPack;
        }

        ResponseObject response = mRequest.getUpgradeCondition(productKey);
        // A failed request returns null and stores nothing.
        if (response != null && response.isSuc()) {
            conditionPack = (UpgradeConditionPack) response.getResponseObject0();
            CacheManager.putUpgradeConditionPack(productKey, conditionPack);
        }
        Logger3.debug("[" + TAG + "][upgrade]getUpgradeCondition() product = [" + product + "] UpgradeConditionPack ["
                + conditionPack + "] from server.");
        return conditionPack;
    }

    /**
     * Refreshes the record params for a device and language and returns the cached value, so a
     * failed request returns the previous cache or null.
     */
    @Override
    public PwModRecordParam getRecordParam(int deviceId, int language) {
        ResponseObject response = mRequest.getRecordParam(deviceId, language);
        LogUtil.info("[DeviceServiceImpl] getRecordParam: response: " + response.isSuc());
        if (response.isSuc()) {
            PwModRecordParam param = (PwModRecordParam) response.getResponseObject0();
            LogUtil.info("[DeviceServiceImpl] getRecordParam: paramInfo: " + param.hashCode());
            mLocalData.setRecordParamInfo(param, language, deviceId);
        }
        // The cache is keyed by both device and language.
        return getRecordParamFromCache(deviceId, language);
    }

    @Override
    public PwModRecordParam getRecordParamFromCache(int deviceId, int language) {
        PwModRecordParam recordParams = mLocalData.getRecordParam(deviceId, language);
        if (recordParams == null) {
            Logger3.debug("[" + TAG + "]getRecordParamFromCache:(" + deviceId + ") cache is null.");
        }
        return recordParams;
    }

    @Override
    public PwModShareParamInfo getSharePermissionInfoFromCache(int deviceId, int shareUserId) {
        PwModShareParamInfo shareParams = mLocalData.getSharePermission(deviceId, shareUserId);
        if (shareParams == null) {
            Logger3.debug("[" + TAG + "]getSharePermissionInfoFromCache: (" + shareUserId + ") cache is null.");
        }
        return shareParams;
    }

    /**
     * Refreshes share permissions for a device and share id, then returns the cached entry, so a
     * failed request returns the earlier value or null.
     */
    @Override
    public PwModShareParamInfo getSharePermissionInfo(int deviceId, int shardId) {
        ResponseObject response = mRequest.getSharePermissionInfo(deviceId, shardId);
        LogUtil.info("[DeviceServiceImpl] getSharePermissionInfo: response: " + response.isSuc());
        if (response.isSuc()) {
            PwModShareParamInfo paramInfo = (PwModShareParamInfo) response.getResponseObject0();
            LogUtil.info("[DeviceServiceImpl] getSharePermissionInfo: paramInfo: " + paramInfo.hashCode());
            mLocalData.setSharePermission(paramInfo, deviceId, shardId);
        }
        // The cache is keyed by device and share id; the FromCache variant reads the same entry.
        return getSharePermissionInfoFromCache(deviceId, shardId);
    }

    public static void syncNightVisionOrderWithIPC(PwDeviceBase DevBase, PwDevOrder oldOrder) {
    }

}
