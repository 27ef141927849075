/*
 * Keeps the signed-in user's camera list in one process-wide repository. It loads the list from
 * the server or from local cache, and keeps each camera's online state, 4G traffic data and
 * related per-device data current. getDevices is the main entry point: it allows only one run at a
 * time and calls getDevicesFromCacheOrServer to fill listDevices and the device map in
 * DataRepoDevices. It then queues background refreshes for cloud, ability, 4G, battery, LED, zoom
 * and AI data through ThreadExeUtil. SDK subscribers added by registerDevicesEvent feed refresh
 * and online/offline events back into getDevices and refreshDevices. listDevices is shared across
 * threads behind the reentrant lockDevices, and Observable observers are told whenever the list is
 * replaced.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import app.log2.AppLog;

import tasklog.TaskLog;

import com.un.componentax.utils.AppContext;

import collection.CollectionUtil;

import app.datetime.CalendarUtils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.biz.BizTime;
import app.check.ObjectUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceClient;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.biz.BizDevice4gV2;
import com.pw.sdk.android.ext.biz.InviteAwsCommentUtil;
import com.pw.sdk.android.controller.AwsInviteCommentController;
import com.calviza.lib_common_base.base.itf.OnNoParameterResult;
import com.pw.sdk.android.ext.model.web.WebCardAttribute;
import com.pw.sdk.android.ext.net.camera4g.Data4GTraffic;
import com.pw.sdk.android.net.cloud.QueryCloudPurchaseInformation;
import com.pw.sdk.android.ext.net.cloud_purchase_dialog.SubsCloudEventModel;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.utils.CameraAndNVRDeviceUtil;
import com.pw.sdk.android.ext.utils.CameraDeviceUtil;
import com.pw.sdk.android.ext.utils.GreenDaoUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import app.device.AppUtils;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceDataV5;
import com.pw.sdk.core.model.PwDeviceNVR;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModMultiZoomInfo;
import com.pw.sdk.pwsdkmodel.model.PwSdkUserRightAbs;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.util.DeviceCameraComparatorUtil;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Extends java.util.Observable so that setChanged plus notifyObservers reach the NVR and device
 * repositories that getInstance registers. Observable delivers these calls synchronously on the
 * thread that triggers them.
 */
public class DataRepoDeviceBase extends Observable {

    private final static String TAG = "DataRepoDeviceBase";
    /**
     * Reentrant, so a thread that already holds it through lockDevices can call getDeviceList or
     * another locking method without blocking itself. Each lock call must be balanced by an unlock
     * on the same thread, or other threads wait forever.
     */
    private final ReentrantLock lockDevices = new ReentrantLock();
    /**
     * Volatile because getDevicesFromCacheOrServer and changeLocalDevice swap or clear the whole
     * list. Code that needs a stable view copies it while holding lockDevices, as getDeviceList
     * does.
     */
    private volatile List<PwDevice> listDevices = new ArrayList<>();
    /**
     * Set only by changeLocalDevice. While it is non-null, listDevices holds just this one device.
     */
    private PwDevice mLocalDevice;
    /**
     * Volatile so the double-checked locking in getInstance and clearInstance never hands out a
     * partly built instance.
     */
    private static volatile DataRepoDeviceBase sInstance = null;

    /**
     * Public and handed out live by the getters. Changes made here synchronize on the list object
     * itself, and the update and remove methods return this same instance, not a copy.
     */
    public final List<PwDevice> mPoorTrafficDeviceList = new ArrayList<>();
    /**
     * Receives the mTrafficMap instance itself on each update, not a snapshot, so observers see
     * later changes to the map as well.
     */
    public final LiveDataSetDirect<Map<String, Data4GTraffic>> liveDataTrafficInfo = new LiveDataSetDirect<>();
    @NonNull
    private final ConcurrentHashMap<String, Data4GTraffic> mTrafficMap = new ConcurrentHashMap<>();

    /**
     * Gets the id of each device taken out through removeDevice.
     */
    public final LiveDataSetDirect<Integer> liveDataRemoveDevice = new LiveDataSetDirect<>();
    /**
     * Posted with 1 after each finished getDevices run and after online-state or region changes.
     */
    public LiveDataSetDirect<Integer> liveDataDeviceState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataDeviceThumb = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataDeviceCloud = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataMessageNum = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwDevice> liveDataDeviceRename = new LiveDataSetDirect<>();
    /**
     * False until getDevices first gets a non-empty list. refreshDevicesForce resets it, so the
     * one-time cloud popup query and 4G refresh run again on the next non-empty load.
     */
    public boolean isFirstGetDevices = false;
    /**
     * Ids whose function-feature request is queued or running. refreshSingleDevice uses the set
     * under its own monitor so repeated online events for one device queue only one request.
     */
    private final Set<Integer> mRequestFeatureDevIds = new HashSet<>();

    /**
     * Double-checked lazy creation. The NVR and device repositories are added as observers only
     * when the instance is first built, so they receive every later notifyObservers call.
     */
    public static DataRepoDeviceBase getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoDeviceBase.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoDeviceBase();
                    sInstance.addObserver(DataRepoDeviceNVR.getInstance());
                    sInstance.addObserver(DataRepoDevices.getInstance());
                }
            }
        }
        return sInstance;
    }

    /**
     * Drops all observers and the reference, and the next getInstance builds a fresh instance with
     * an empty list. The SDK subscribers registered through registerDevicesEvent belong to the old
     * instance and are not removed here.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoDeviceBase.class) {
                if (sInstance != null) {
                    sInstance.deleteObservers();
                    sInstance = null;
                }
            }
        }
    }

    /**
     * Private so instances come only from getInstance, which wires up the observers.
     */
    private DataRepoDeviceBase() {
        isFirstGetDevices = false;
    }

    /**
     * Runs on any SDK list-refresh event. It reruns getDevices on a global worker thread with
     * forceRefresh false, so the server is asked again only if getDevicesFromCacheOrServer sees a
     * reason to.
     */
    private final PwSdkCb.PwDeviceRefreshSubscriber pwDeviceRefreshSubscriber = new PwSdkCb.PwDeviceRefreshSubscriber() {

        @Override
        public void onRefresh() {
            AppLog.info(TAG + " [DataRepoDevices]PwDeviceRefreshSubscriber#onRefresh.");
            // Moved off the callback thread because getDevices makes blocking network calls.
            ThreadExeUtil.execGlobal("OnRefreshSub", () -> getDevices(false, null, false));
        }
    };

    /**
     * Sends device online and offline events into refreshDevices. That method decides whether the
     * id belongs to a camera or an NVR.
     */
    private final PwSdkCb.PwDeviceConnectSubscriber pwDeviceConnectSubscriber = new PwSdkCb.PwDeviceConnectSubscriber() {

        /**
         * 设备上线
         */
        @Override
        public void online(int deviceId) {
            AppLog.info(TAG + " [getDevices]PwDeviceConnectSubscriber online state - call online: " + deviceId);
            refreshDevices(deviceId, true);
        }

        @Override
        public void offline(int deviceId) {
            AppLog.info(TAG + " [getDevices]PwDeviceConnectSubscriber online state - call offline: " + deviceId);
            refreshDevices(deviceId, false);
        }
    };

    /**
     * A 4G manager disconnect starts a reconnect through DataRepoDevices. Connect events need no
     * action here.
     */
    private final PwSdkCb.Pw4GMgrSubscriber mMgr4gSubscriber = new PwSdkCb.Pw4GMgrSubscriber() {

        @Override
        public void onMgrDisconnect() {
            TaskLog.error(TAG + " [mgr]DataRepoDeviceBase 4GMgrSubscriber onMgrDisconnect called.");
            DataRepoDevices.getInstance().reConnect4gMgr();
        }

        @Override
        public void onMgrConnect() {
        }
    };

    /**
     * Guards requestingDevices. Together they make getDevices single-flight: a call that arrives
     * during a run returns at once instead of queuing.
     */
    private final Object requestLock = new Object();
    private boolean requestingDevices = false;

    /**
     * Removes the three subscribers that registerDevicesEvent adds, so SDK events stop reaching
     * this instance.
     */
    public void unregisterDevicesEvent() {
        PwSdk.PwModuleSubscriber.unregisterDeviceConnectSubscriber(pwDeviceConnectSubscriber);
        PwSdk.PwModuleSubscriber.unregisterDeviceRefreshSubscriber(pwDeviceRefreshSubscriber);
        PwSdk.PwModuleSubscriber.unRegister4GMgrSubscriber(mMgr4gSubscriber);
    }

    /**
     * Wires SDK refresh, connect and 4G-manager events to this instance. If it is called twice
     * without unregistering, the outcome depends on how the SDK handles duplicate subscribers.
     */
    public void registerDevicesEvent() {
        PwSdk.PwModuleSubscriber.registerDeviceRefreshSubscriber(pwDeviceRefreshSubscriber);
        PwSdk.PwModuleSubscriber.registerDeviceConnectSubscriber(pwDeviceConnectSubscriber);
        PwSdk.PwModuleSubscriber.register4gMgrSubscriber(mMgr4gSubscriber);
    }

    /**
     * Public so callers can hold the device lock across several reads. Each call must be paired
     * with unlockDevices on the same thread.
     */
    public void lockDevices() {
        lockDevices.lock();
    }

    public void unlockDevices() {
        lockDevices.unlock();
    }


    /**
     * Switches the repository to one local device, or to none when given null. The check is by
     * reference, so passing the current object does nothing. Observers are notified after the lock
     * is released.
     */
    public void changeLocalDevice(PwDevice pwDevice) {
        if (pwDevice == mLocalDevice) {
            return;
        }
        lockDevices();
        mLocalDevice = pwDevice;

        // The list and the device map are cleared under the same lock as the insert below, so lock
        // holders never see old and new entries together.
        listDevices.clear();
        DataRepoDevices.getInstance().clearDeviceMap();

        if (pwDevice != null) {
            int deviceId = pwDevice.getDeviceId();
            // Builds an SDK data record from the device id, its MAC as the serial and its
            // parameters, so DeviceManager knows a device that did not come from a server list.
            PwDeviceDataV5 pwDeviceData = new PwDeviceDataV5();
            pwDeviceData.setDeviceId(deviceId);
            pwDeviceData.setDeviceSn(pwDevice.getMac());
            pwDeviceData.setDeviceParams(pwDevice.getDeviceParam());
            DeviceManager.getDataSource().setSdkDevice(deviceId, pwDeviceData, pwDevice);

            listDevices.add(pwDevice);
            DataRepoDevices.getInstance().putDevice(deviceId, pwDevice);
        }

        unlockDevices();
        setChanged();
        notifyObservers();
    }

    /**
     * Replaces the contents of the shared poor-traffic list with the given devices and returns
     * that same list object. Null or empty input just clears it.
     */
    public List<PwDevice>  updatePoorTrafficDeviceList(List<PwDevice> pwDeviceList){
        if (CollectionUtil.isEmpty(pwDeviceList)) {
            synchronized (mPoorTrafficDeviceList) {
                mPoorTrafficDeviceList.clear();
                return mPoorTrafficDeviceList;
            }
        } else {
            synchronized (mPoorTrafficDeviceList) {
                mPoorTrafficDeviceList.clear();
                mPoorTrafficDeviceList.addAll(pwDeviceList);
            }
        }
        return mPoorTrafficDeviceList;
    }

    /**
     * Returns the live shared list, not a copy.
     */
    public List<PwDevice> getPoorTrafficDeviceList(){
        return mPoorTrafficDeviceList;
    }

    @NonNull
    public Map<String,Data4GTraffic> getTrafficMap(){
        return mTrafficMap;
    }

    /**
     * Empty or null MACs return null before the lookup, because ConcurrentHashMap.get throws on a
     * null key.
     */
    public Data4GTraffic getDeviceTrafficInfoFromCache(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        return mTrafficMap.get(mac);
    }

    /**
     * Merges records into mTrafficMap without removing entries for other MACs. A record that is
     * null or has a null uuid is skipped, since ConcurrentHashMap rejects null keys. When the
     * input list is non-empty the map is posted once at the end, even if every record was skipped.
     */
    public void  updateTrafficInfo(List<Data4GTraffic> data4GTšrafficList){
        if (CollectionUtil.isEmpty(data4GTšrafficList)) {
            return;
        }
        for (Data4GTraffic data4GTraffic : data4GTšrafficList) {
            if (data4GTraffic == null) {
                continue;
            }
            String mac = data4GTraffic.getUuid();
            if (mac == null) {
                continue;
            }
            mTrafficMap.put(mac, data4GTraffic);

        }
        liveDataTrafficInfo.postValue(mTrafficMap);
    }

    /**
     * Returns the removed record, or null if the MAC was empty or unknown. Nothing is posted to
     * liveDataTrafficInfo.
     */
    public Data4GTraffic  removeDeviceTrafficInfo(String mac){
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        return mTrafficMap.remove(mac);
    }

    @NonNull
    public List<PwDevice>  removePoorTrafficDeviceListItem(String mac){

        if (mac == null) {
            return mPoorTrafficDeviceList;
        }

        synchronized (mPoorTrafficDeviceList) {
            Iterator<PwDevice> iterator = mPoorTrafficDeviceList.iterator();
            while (iterator.hasNext()) {
                PwDevice pwDevice = iterator.next();
                if (pwDevice != null && mac.equals(pwDevice.getMac())) {
                    iterator.remove();
                }
            }
        }
        return mPoorTrafficDeviceList;
    }


    /**
     * 获取完整的设备列表
     *
     * @return 设备列表
     */
    @NonNull
    public List<PwDevice> getDeviceList() {
        // Copies under the lock, so callers can iterate the result while another thread replaces
        // or sorts listDevices.
        lockDevices();
        List<PwDevice> deviceList;
        if (listDevices == null) {
            deviceList = new ArrayList<>();
        } else {
            deviceList = new ArrayList<>(listDevices);
        }
        unlockDevices();
        return deviceList;
    }

    /**
     * 获取过滤后的设备列表
     * 过滤掉分享设备和不同区域设备
     *
     * @return 设备列表
     */
    @NonNull
    public List<PwDevice> getFilterDeviceList() {
        // Works on a snapshot. Example: an owned device, a shared device and an owned device on
        // another server give a result holding only the first.
        List<PwDevice> deviceList = getDeviceList();
        List<PwDevice> devices = new ArrayList<>();
        for (PwDevice pwDevice : deviceList) {
            if (!pwDevice.isShared() && !pwDevice.isDifServer()) {
                devices.add(pwDevice);
            }
        }
        return devices;
    }

    /**
     * Reads element 0 of the current list directly, without a copy. The order is whatever the last
     * sort in getDevices or refreshSingleDevice left.
     */
    public PwDevice getFirst() {
        PwDevice device = null;
        if (listDevices != null) {
            if (listDevices.size() > 0) {
                device = listDevices.get(0);
            }
        }
        return device;
    }

    public PwDevice getLocalDevice() {
        return mLocalDevice;
    }

    /**
     * 获取自己的设备列表
     *
     * @return 列表
     */
    public List<PwDevice> getOwnerDeviceList() {
        List<PwDevice> pwDevices = new ArrayList<>();
        List<PwDevice> listTempDevices = getDeviceList();
        for (PwDevice pwDevice : listTempDevices) {
            if (!pwDevice.isShared()) {
                pwDevices.add(pwDevice);
            }
        }
        return pwDevices;
    }

    /**
     * True only if a device with a different id already uses exactly this name, so renaming a
     * device to its own current name gives false. The lock is released on both return paths.
     */
    public boolean checkDeviceNameExist(int deviceId, String deviceName) {
        if (listDevices == null) {
            return false;
        }
        lockDevices();
        for (PwDevice pwDevice : listDevices) {
            if (pwDevice.getDeviceId() != deviceId) {
                if (pwDevice.getDeviceName().equals(deviceName)) {
                    unlockDevices();
                    return true;
                }
            }
        }
        unlockDevices();
        return false;
    }

    public boolean checkHasOnlineDevice() {
        // Walks a snapshot but reads the online flag from the DataRepoDevices map entry for each
        // id. Ids missing from that map are not counted.
        ListIterator<PwDevice> iterator = getDeviceList().listIterator();
        while (iterator.hasNext()) {
            PwDevice pwDevice = iterator.next();
            PwDevice pwDevice2 = DataRepoDevices.getInstance().getDevice(pwDevice.getDeviceId());
            if (ObjectUtil.isNotNull(pwDevice2)) {
                if (pwDevice2.isOnline()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs on the calling thread and blocks on network calls. The other refresh paths in this
     * class call it from ThreadExeUtil workers.
     */
    public void getDevices(boolean isBindingSuccessful, @Nullable OnNoParameterResult result, boolean forceRefresh) {
        AppLog.info(TAG + " [getDevices]getDevices START - isBindingSuccessful: " + isBindingSuccessful + " forceRefresh: " + forceRefresh +
                " isFirstGetDevices: " + isFirstGetDevices);

        // Single-flight check. A second call during a run does not reload, but if it carries a
        // successful binding its callback still fires right away.
        synchronized (requestLock) {
            if (requestingDevices) {
                if (isBindingSuccessful && result != null) {
                    result.onResult();
                }
                return;
            }
            requestingDevices = true;
        }

        // May fetch from the server or fall back to cache, and replaces listDevices either way.
        List<PwDevice> deviceList = getDevicesFromCacheOrServer(forceRefresh);

        // Copied so the loop below does not see later changes to the returned list.
        List<PwDevice> listTempDevices = new ArrayList<>(deviceList);
        // When no devices come back, the whole block is skipped. Nothing is sorted, no background
        // refresh is queued and the callback is not called.
        if (!listTempDevices.isEmpty()) {
            // Both lists are sorted in place under the device lock, and the 4G set is cleared so
            // the loop below can rebuild it from scratch.
            lockDevices();
            //进行排序
            Collections.sort(listDevices, DeviceCameraComparatorUtil.comparator);
            //进行排序
            Collections.sort(DataRepoDeviceNVR.getInstance().getNvrList(), DeviceCameraComparatorUtil.comparatorNVR);
            //移除4G设备列表 重新添加
            DataRepoDevices.getInstance().clear4GDevice();
            unlockDevices();
            // update 4g mgr
            final boolean needSwitch4gMgr = GlobalBuildConfig.suport_4g_mgr_switch;
            final int loginRespMgrIp = AppClient.getInstance().getLoginRespMgrIp();
            final int userId = AppClient.getInstance().getUserId();
            AppLog.info(TAG + " [getDevices]getDevices - needSwitch4gMgr: " + needSwitch4gMgr
                    + " mgrIp: " + loginRespMgrIp + " userId: " + userId);
            for (PwDevice pwDevice : listTempDevices) {
                AppLog.info(TAG + " [getDevices]getDevices - LOOP deviceList - dev: " + pwDevice.basicParamtoString());
                int mgrIp = pwDevice.getManageServerIp();
                // When the build allows switching 4G managers, a 4G device whose manager IP
                // differs from the login response skips its online refresh. Example: login IP 10
                // and device IP 12 means it is skipped, but the device is still added to the 4G
                // set.
                if (needSwitch4gMgr && pwDevice.isSupport4g() && loginRespMgrIp != mgrIp) {
                    //4g设备待切换时,不要获取
                    AppLog.warn(TAG + " [getDevices]getDevices - LOOP deviceList - device will switch to 4g mgr, not refresh!");
                } else {
                    AppLog.info(TAG + " [getDevices]getDevices - LOOP deviceList - PwModuleDevice.onLineStatus: " + PwSdkManager.getInstance().refreshIpcOnlineState(pwDevice.getDeviceId()));
                }

                // Added whichever branch ran above, so switch4GMgr below sees every 4G device.
                if (pwDevice.isSupport4g()) {
                    DataRepoDevices.getInstance().add4GDevice(pwDevice);
                }

                // Shared devices have their permissions refreshed for the current user id.
                if(pwDevice.isShared() ){
                    PwSdkManager.getInstance().updateSharedPermission(userId,pwDevice.getDeviceId());
                }

            }

            // Runs only after the loop, once the 4G device set is complete.
            if (needSwitch4gMgr) {
                //先重新add 4G设备列表,再进行切换
                DataRepoDevices.getInstance().switch4GMgr();
            }

            // The callback fires after the online refresh requests and the manager switch, but
            // before the background refreshes below are queued.
            if (isBindingSuccessful && result != null) {
                result.onResult();
            }

            //首次获取设备列表时刷新以下数据
            if (!isFirstGetDevices) {
                AppLog.info(TAG + " [getDevices]getDevices - SET isFirstGetDevices = true");
                isFirstGetDevices = true;
                getCloudPopInfo();
                refreshAll4gInfo();
            }

            //进行云获取云计划
            //本地、第二次和所有的刷新时都获取
            getCloudOrderInfo();
            //进行获取能力集和订单
            refreshAbilityAndOrder();
            // After a successful binding the 4G info is refreshed again. On the very first load
            // this queues refreshAll4gInfo twice.
            if (isBindingSuccessful) {
                refreshAll4gInfo();
            }

            refreshAllDeviceBattery();

            // forceRefresh reaches the LED and zoom refreshes, so a forced reload bypasses their
            // cached values.
            refreshAllDeviceLedState(forceRefresh);

            getAllMultiZoomInfoAsync(forceRefresh);

            DataRepoDevices.getInstance().refreshDevicesAiCap();
            DataRepoDeviceNVR.getInstance().refreshDevicesAiCap();
        }

        // Cleared only after the background work has been queued, so a getDevices call arriving
        // meanwhile is still dropped.
        synchronized (requestLock) {
            requestingDevices = false;
        }

        // Posted after every run that got this far, including runs that found no devices.
        liveDataDeviceState.postValue(1);
        AppLog.info(TAG + " [getDevices]getDevices END - deviceList.size: " + deviceList.size());
    }

    /**
     * Picks online, owned, low-power devices from the filtered list on the calling thread. A
     * single background task then asks for each one's power state in turn.
     */
    private void refreshAllDeviceBattery() {
        final List<PwDevice> deviceList = getFilterDeviceList();
        final List<PwDevice> filterList = new ArrayList<>();
        //过滤出所有低功耗设备(在线且非分享)
        for (PwDevice device : deviceList) {
            if (device != null && device.isOnline() && !device.isShared() && device.isLowPower()) {
                filterList.add(device);
            }
        }
        if (filterList.isEmpty()) {
            return;
        }
        ThreadExeUtil.execGlobal("refreshAllDeviceBattery", new Runnable() {
            @Override
            public void run() {
                for (PwDevice device : filterList) {
                    PwSdkManager.getInstance().getDevicePowerStateFromRemote(device.getDeviceId());
                }
            }
        });
    }

    /**
     * Covers online, owned, same-server devices that support the lamp. One background task handles
     * them one by one, and a device with cached LED state is skipped unless forceRefresh is set.
     */
    private void refreshAllDeviceLedState(boolean forceRefresh) {
        final List<PwDevice> deviceList = getDeviceList();
        final List<PwDevice> filterList = new ArrayList<>();
        //过滤出所有支持亮度且在线并且非分享的
        for (PwDevice device : deviceList) {
            if (device != null && !device.isShared() && !device.isDifServer()
                    && device.isOnline() && device.isSupportLampW()) {
                filterList.add(device);
            }
        }
        if (filterList.isEmpty()) {
            return;
        }

        ThreadExeUtil.execGlobal("RefreshLedState", new Runnable() {
            @Override
            public void run() {
                // refresh each device.
                for (PwDevice device : filterList) {
                    int deviceId = device.getDeviceId();
                    String deviceMac = device.getMac();
                    PwModLedState ledState = PwSdkManager.getInstance().getDeviceLedStateFromCache(deviceId);
                    if (ledState != null) {
                        if (!forceRefresh) {
                            continue; // use cache data, and do not refresh.
                        }
                    }

                    // Blocking remote call. getSuccessData gives the decoded state, which is
                    // passed to DataRepoDeviceSetting as it is.
                    ResponseObject response = PwSdkManager.getInstance().getDeviceLedState(deviceId);
                    ledState = ResponseObject.getSuccessData(response, PwModLedState.class);
                    DataRepoDeviceSetting.getInstance().updateLenState(deviceId, ledState);
                    AppLog.info("[DataRepoDeviceBase]refreshAllDeviceLedState dev=[" +
                            deviceMac + "] result=[" + ledState + "].");
                }
            }
        });
    }


    @Nullable
    public PwDevice getFewestTrafficDevice(List<PwDevice> pwDevices) {
        if (CollectionUtil.isEmpty(pwDevices)) {
            return null;
        }
        //取最小余量 获取数据极值
        Data4GTraffic dataLowest4GTraffic = null;
        PwDevice pwDeviceLow = null;
        for (PwDevice pwDevice : pwDevices) {
            if (pwDevice == null) {
                continue;
            }
            String mac = pwDevice.getMac();
            Data4GTraffic dataHigh4GTraffic = mTrafficMap.get(mac);
            if (dataHigh4GTraffic == null) {
                continue;
            }
            if (dataLowest4GTraffic == null || dataHigh4GTraffic.getBalance() < dataLowest4GTraffic.getBalance()) {
                dataLowest4GTraffic = dataHigh4GTraffic;
                pwDeviceLow = pwDevice;
            }
        }
        return pwDeviceLow;
    }


    /**
     * Always asks for the user's permission table first, then decides whether the device list must
     * come from the server. A server fetch that fails falls back to the local cache, and the cache
     * path also reloads the NVR cache.
     */
    private List<PwDevice> getDevicesFromCacheOrServer(boolean forceRefresh) {
        Context context = getAppContext();
        AppClient appClient = AppClient.getInstance();
        final int userId = appClient.getUserId();
        final long lastQueryDeviceListTime = BizSpConfig.getLocalQueryDeviceListTime(context, userId);
        String lastServerCode = BizSpConfig.getLastGetDeviceListServer(context);
        String serverCode = appClient.getSdkConnectedServerCode();

        // elapsedRealtime timestamps are used only to log how long the permission call took.
        long tapRefresh = SystemClock.elapsedRealtime();
        ResponseObject networkRet = PwSdk.PwModuleBind.getUserRightAbs();
        long networkRetTap = SystemClock.elapsedRealtime();
        long serverTime = 0;
        PwSdkUserRightAbs userRightAbs = (PwSdkUserRightAbs) networkRet.getResponseObject0();
        // The table's last-modify time is saved as soon as the call succeeds, whether or not the
        // list is then fetched.
        if (networkRet.isSuc() && ObjectUtil.isNotNull(userRightAbs)) {
            BizSpConfig.setAbsLastModifyTime(getAppContext(), userId, userRightAbs.getLastModifyTime());
        }

        // forceRefresh==false: 非强制刷新，可不执行此行为； forceRefresh==true: 需要强制刷新，必须执行此行为；
        boolean requestFromServer = false;
        // Goes to the server when forced, when no query time is stored (0), when the connected
        // server code changed, when the permission call failed or returned null, or when the table
        // changed after the last query. The stored time is divided by 1000 before the comparison.
        // Example: stored 5,000,000 becomes 5,000; with lastModifyTime 5,001 the difference is -1,
        // so the server is asked.
        if (forceRefresh || lastQueryDeviceListTime == 0 || !TextUtils.equals(lastServerCode, serverCode)//是否manage域名发生变化
                || !networkRet.isSuc() //权限表是否获取成功
                || //判断权限表是否在上次请求之后修改
                userRightAbs == null || (lastQueryDeviceListTime / 1000 - userRightAbs.getLastModifyTime()) < 0) {
            requestFromServer = true;
        }

        AppLog.info(TAG + " [getDevices]getDevicesFromCacheOrServer START - forceFresh: " + forceRefresh +
                "\n netGetUserRightAbs: " + networkRet +
                " use time: " + (networkRetTap - tapRefresh) + "ms" +
                "\n lastQueryDeviceListTime: " + (lastQueryDeviceListTime / 1000) +
                " lastServerCode: " + lastServerCode + " serverCode: " + serverCode +
                " requestFromServer: " + requestFromServer);

        List<PwDevice> pwDevices = null;
        if (requestFromServer) {
            long tapGetDeviceListRequest = SystemClock.elapsedRealtime();
            // Blocking call. null means it failed, and the cache branch below then fills the list.
            pwDevices = PwSdk.PwModuleDevice.getDeviceList();
            long tapGetDeviceListResponse = SystemClock.elapsedRealtime();
            // 请求服务器获取设备列表; 不请求则使用本地数据
            if (pwDevices == null) {
                AppLog.info(TAG + " [getDevices]getDevicesFromCacheOrServer - PwModuleDevice.getDeviceList failed!");
                // 获取设备列表失败,使用本地数据
            } else {
                AppLog.infoFormat("[%s]:[getDevices]getDeviceList from server size = %d", TAG, pwDevices.size());
                long tapInvalidGetServerTime = SystemClock.elapsedRealtime();
                // The saved query time comes from BizTime.getServerTime, not the device clock. It
                // is saved only after a successful fetch, so a failure keeps the old time for the
                // next check.
                serverTime = BizTime.getServerTime();
                long calcServerTime = SystemClock.elapsedRealtime();
                String timeCal = CalendarUtils.formatDateTime(serverTime);
                AppLog.info(TAG + " [getDevices]getDevicesFromCacheOrServer - PwModuleDevice.getDeviceList size: " + pwDevices.size() +
                        "\n from server: " + timeCal + " request spend: " + (tapGetDeviceListResponse - tapGetDeviceListRequest) + "ms" +
                        " ntp spend: " + (calcServerTime - tapInvalidGetServerTime) + "ms");
                BizSpConfig.setLocalQueryDeviceListTime(context, userId, serverTime);
                BizSpConfig.setLastGetDeviceListServer(context, serverCode);
                // 重新赋值
                lockDevices();
                // listDevices now points at the SDK's returned list itself, not a copy.
                listDevices = pwDevices;
                for (PwDevice pwDevice : pwDevices) {
                    boolean isOnline = DeviceManager.getDataSource().isOnline(pwDevice.getDeviceId());
                    AppLog.info(TAG + " [getDevices]getDevicesFromCacheOrServer - LOOP pwDevices - DEV: " + pwDevice.basicParamtoString());
                    // The SDK value wins. The data source's online state is applied only when the
                    // device reports offline, so a device the SDK marks online stays online.
                    if (!pwDevice.isOnline()) { // 以SDK中的原始属性为基准, 仅补充在线和离线默认状态
                        pwDevice.setOnline(isOnline);
                    }
                    DataRepoDevices.getInstance().putDevice(pwDevice.getDeviceId(), pwDevice);
                }
                unlockDevices();

                // Observers are notified after unlocking, and the persisted cache gets its own
                // copy of the list.
                setChanged();
                notifyObservers();
                DataRepoLocalDevice.getInstance().replaceDevicesCache(getAppContext(),
                        AppClient.getInstance().getUserId(), new ArrayList<>(listDevices));
            }
        }

        // Reached when no server request was needed or the request returned null. Both the camera
        // list and the NVR cache are then rebuilt from local storage.
        if (pwDevices == null) {
            // requestFromServer==false or requestFromServer==true and pwDevices==null:
            // 使用本地缓存数据
            pwDevices = DataRepoDevices.getInstance().loadDataToCache();
            lockDevices();
            listDevices = pwDevices;
            unlockDevices();
            DataRepoDeviceNVR.getInstance().loadDataToCache();
        }

        // Runs on both the server and cache paths.
        DataRepoDevices.getInstance().querySupportShareCardPlay();

        AppLog.info(TAG + " [getDevices]getDevicesFromCacheOrServer END - requestFromServer: " + requestFromServer +
                " pwDevices SIZE: " + (pwDevices != null ? pwDevices.size() : "null"));
        return pwDevices;
    }

    /**
     * Handles one camera's online or offline event. For an online event it first starts the
     * per-device queries that have no cached data. If the online state changed, it then updates
     * the device, re-sorts the list, persists the device and posts liveDataDeviceState.
     */
    private void refreshSingleDevice(@NonNull PwDevice pwDevice, boolean isOnline) {
        AppLog.info(TAG + "[getDevices]refreshSingleDevice() dev = " + pwDevice.basicParamtoString());
        final int deviceId = pwDevice.getDeviceId();
        if (isOnline) {
            // Wi-Fi info, and 4G info for 4G devices, are fetched only when nothing is cached for
            // the id, and never for devices on another server.
            if (!pwDevice.isDifServer()) {
                if (pwDevice.isSupport4g()) {
                    if (CacheManager.getDevice4GInfo(deviceId) == null) {
                        // get device 4G params.
                        ThreadExeUtil.execGlobal("SingleDevice4GInfo", new Runnable() {
                            @Override
                            public void run() {
                                PwSdkManager.getInstance().getDevice4gInfoRemote(deviceId);
                            }
                        });
                    }
                }

                if (CacheManager.getDeviceWifiInfo(deviceId) == null) {
                    ThreadExeUtil.execGlobal("SingleDeviceWifiInfo", new Runnable() {
                        @Override
                        public void run() {
                            PwSdkManager.getInstance().getDeviceWifiInfoWithCache(deviceId);
                        }
                    });
                }

            }

            // Night-vision and snooze-alarm queries run only for online devices that are owned and
            // on the current server.
            if (!pwDevice.isShared() && !pwDevice.isDifServer()) {

                queryDeviceIsSupportNight(deviceId);
                //掉线不获取信息，上线才获取信息

                querySnoozeAlarmState(deviceId);
            } else {
                AppLog.info(TAG + "[getDevices]refreshDevices queryWifiOr4GInfo : device is shared or isDifServer, do nothing");
            }
        }

        // The id stays in mRequestFeatureDevIds until the background task ends, so duplicate
        // events while a request is pending add nothing. The task checks the cache again because
        // another path may have filled it meanwhile.
        if (isOnline && PwSdkManager.getInstance().getDeviceFunFeatureFromCache(deviceId) == null) {
            boolean needRequest;
            synchronized (mRequestFeatureDevIds) {
                if (mRequestFeatureDevIds.contains(deviceId)) {
                    needRequest = false;
                } else {
                    mRequestFeatureDevIds.add(deviceId);
                    needRequest = true;
                }
            }
            if (needRequest) {
                ThreadExeUtil.execGlobal("refreshFuncFeatures", () -> {
                    if (PwSdkManager.getInstance().getDeviceFunFeatureFromCache(deviceId) == null) {
                        PwSdkManager.getInstance().getDeviceFunFeatureData(deviceId);
                    }
                    synchronized (mRequestFeatureDevIds) {
                        mRequestFeatureDevIds.remove(deviceId);
                    }
                });
            }
        }

        // Everything below runs only when the event changes the stored state, so repeated events
        // for one state stop here.
        if (isOnline == pwDevice.isOnline()) {
            AppLog.infoFormat("[getDevices]isOnline unchanged, refreshDevices deviceId =%d,isOnline=%b", deviceId, isOnline);
            return;
        }

        // On a switch to online, a create time is updated on the SQLite thread. For low-power
        // devices the power state is also fetched from the device.
        if (isOnline) {
            //進行更新求取時間
            ThreadExeUtil.execSqLiteThread("updateCreateTime", new Runnable() {
                @Override
                public void run() {
                    if (ObjectUtil.isNotNull(getAppContext())) {
                        if (InviteAwsCommentUtil.supportInviteAwsComment()) {
                            AwsInviteCommentController inviteCommentController = new AwsInviteCommentController();
                            AppClient appClient = AppClient.getInstance();
                            inviteCommentController.updateCreateTime(GreenDaoUtil.getDaoSession(),
                                    AppUtils.getAppVersionCode(getAppContext()), appClient.getUserId());
                        }
                    } else {
                        AppLog.infoFormat("[getDevices]refreshDevices deviceId =%d,isOnline=%b updateCreateTime context is null", deviceId, true);
                    }
                }
            });

            if (pwDevice.isLowPower()) {
                ThreadExeUtil.execGlobal("Update-getDevicePowerState", new Runnable() {
                    @Override
                    public void run() {
                        PwSdkManager.getInstance().getDevicePowerStateFromRemote(deviceId);
                    }
                });
            }
        }

        // An offline event within 30 seconds of binding does not mark the device offline. If the
        // device is online the method returns; otherwise it is set online. Example: bound at t and
        // offline at t+10s is ignored, while t+40s is applied. Math.abs also covers a bind time
        // slightly in the future.
        if (!isOnline) {
            long bindTime = DeviceManager.getDataSource().getDeviceBindTime(deviceId);
            if (bindTime > 0) {
                long now = System.currentTimeMillis();
                // 设备绑定30秒内不更新为离线
                if (Math.abs(now - bindTime) < 30 * 1000) {
                    AppLog.infoFormat("[getDevices]refreshDevices: update online(%d, %b, %d, %d)", deviceId, isOnline, bindTime, now);
                    if (pwDevice.isOnline()) {
                        return;
                    }
                    isOnline = true;
                }
            }
        }
        // The flag on the object is set before the list check, so it changes even when the method
        // then returns without persisting.
        pwDevice.setOnline(isOnline);
        if (listDevices == null || listDevices.isEmpty()) {
            AppLog.infoFormat("[getDevices]refreshDevices deviceId =%d,isOnline=%b listDevices is empty", deviceId, isOnline);
            return;
        } else {
            // The shared list is sorted in place, so this is done under the lock to keep other
            // lock holders from seeing it half-sorted.
            lockDevices();
            Collections.sort(listDevices, DeviceCameraComparatorUtil.comparator);
            unlockDevices();
        }
        //进行将离线上线状态复制到设备列表内
        CameraDeviceUtil.updateCameraDeviceInCache(pwDevice);
        DeviceManager.getDataSource().setOnLine(deviceId, isOnline);
        //进行更新内容缓存
        if (!PwSdk.PwModuleSystem.isLocalMode()) {
            CameraDeviceUtil.updateCameraDeviceInSP(pwDevice);
        }
        liveDataDeviceState.postValue(1);
    }

    /**
     * 刷新NVR设备状态
     */
    private void refreshSingleNVRDevice(@NonNull PwDeviceNVR pwDeviceNVR, boolean isOnline) {
        AppLog.info("refreshSingleNVRDevice()");
        int deviceId = pwDeviceNVR.getDeviceId();

        if (isOnline == pwDeviceNVR.isOnline()) {
            AppLog.infoFormat("isOnline unchanged, refreshDevices deviceId =%d,isOnline=%b", deviceId, isOnline);
            return;
        }
        pwDeviceNVR.setOnline(isOnline);

        List<PwDeviceNVR> nvrList = DataRepoDeviceNVR.getInstance().getNvrList();
        if (com.blankj.utilcode.util.CollectionUtils.isEmpty(nvrList)) {
            AppLog.infoFormat("refreshDevices deviceId =%d,isOnline=%b listDevices is empty", deviceId, isOnline);
            return;
        } else {
            // The NVR list belongs to DataRepoDeviceNVR, but it is sorted under this class's
            // device lock, the same lock getDevices holds while sorting it.
            lockDevices();
            Collections.sort(nvrList, DeviceCameraComparatorUtil.comparatorNVR);
            unlockDevices();
        }

        String dataJson = GsonUtils.toJson(nvrList, GsonUtils.getListType(PwDeviceNVR.class));
        int userId = AppClient.getInstance().getUserId();
        BizSpConfig.saveNVRDevices(AppContext.getAppContext(), userId, dataJson);
        liveDataDeviceState.postValue(1);
    }

    /**
     * Covers online, same-server devices that support full-time zoom, shared ones included. One
     * background task loads each device's multi-zoom info in turn.
     */
    private void getAllMultiZoomInfoAsync(boolean forceRefresh) {
        final List<PwDevice> deviceList = getDeviceList();
        final List<PwDevice> filterList = new ArrayList<>();
        for (final PwDevice device : deviceList) {
            if (device == null) {
                continue;
            }
            if (!device.isDifServer() && device.isOnline() && device.isSupportIpcFullTimeZoom()) {
                filterList.add(device);
            }
        }
        if (filterList.isEmpty()) {
            AppLog.info("[DataRepoDeviceBase]getAllMultiZoomInfoAsync() cancel, filter is empty, all size=[" +
                    deviceList.size() + "].");
            return;
        }

        ThreadExeUtil.execGlobal("getAllMultiZoomInfo", new Runnable() {
            @Override
            public void run() {
                for (PwDevice device : filterList) {
                    checkAndGetMultiZoomInfo(device.getDeviceId(), forceRefresh);
                }
            }

            private void checkAndGetMultiZoomInfo(int deviceId, boolean forceRefresh) {
                final Context context = AppContext.getAppContext();
                String from = "cache";
                PwModMultiZoomInfo info = BizSpConfig.getDeviceMultiZoomInfo(context, deviceId);
                // Fetched from the server when nothing is stored or when forced. A failed fetch
                // gives null and is not stored, so an earlier stored value survives a failed
                // forced refresh.
                if (info == null || forceRefresh) {
                    from = "server";
                    ResponseObject response = PwSdkManager.getInstance().getZoomCorrectionInfo(deviceId);
                    info = ResponseObject.getSuccessData(response, PwModMultiZoomInfo.class);
                    if (info != null) {
                        BizSpConfig.setDeviceMultiZoomInfo(context, deviceId, info);
                    }
                }
                AppLog.info("[DataRepoDeviceBase]checkAndGetMultiZoomInfo() deviceId=["
                        + deviceId + "], info=[" + info + "], from=[" + from + "], forceRefresh=["
                        + forceRefresh + "].");
            }
        });
    }

    /**
     * Fire-and-forget. The result is handled inside PwSdkManager, not returned here.
     */
    public void querySnoozeAlarmState(final int deviceId) {
        ThreadExeUtil.execGlobal("querySnoozeAlarmState", new Runnable() {
            @Override
            public void run() {
                PwSdkManager.getInstance().getSnoozeAlarmState(deviceId);
            }
        });
    }


    @Deprecated
    public void queryDeviceIsSupportNight(int deviceId) {
        ThreadExeUtil.execGlobal("queryDeviceIsSupportNight", new Runnable() {
            @Override
            public void run() {
                DataRepoDeviceBase.getInstance().refreshDeviceNightVisionState(deviceId);
            }
        });
    }

    /**
     * Recomputes alarm-voice support from the cached firmware version and writes the flags to the
     * device object from the DataRepoDevices map. Changes reach the caches only if listDevices is
     * non-empty.
     */
    public void refreshDeviceNightVisionState(int deviceId) {

        final PwDevice tempDevice = DataRepoDevices.getInstance().getDevice(deviceId);

        if (tempDevice == null) {
            return;
        }

        boolean supportStreamlightLed = false;

        String sn = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        // Alarm voice needs the cached pure firmware version to be at least the fixed version
        // string. Low-power devices are set to unsupported whatever that check gives.
        supportStreamlightLed = BizFirmware.isGeFirmwareVersion(sn, "5.30.79");
        if (tempDevice.isLowPower()) { //低功耗设备不支持报警音
            tempDevice.setSupportAlarmVoice(false);
        } else {
            tempDevice.setSupportAlarmVoice(supportStreamlightLed);
        }
        AppLog.info("[DataRepoDeviceBase]refresh alarmState deviceId: " + deviceId + ", support : " + supportStreamlightLed);
        // When the build turns off the night-vision flag, every device refreshed here is marked as
        // supporting colour.
        if (!GlobalBuildConfig.support_mc_night_vision) {
            tempDevice.setSupportColorful(true);
        }
        //确保已经过列表刷新后 才能够调用到这里,更新缓存信息
        if (listDevices == null || listDevices.isEmpty()) {
            AppLog.infoFormat("[DataRepoDevice]refreshNightVisionState deviceId =%d listDevices is empty", deviceId);
            return;
        }
        CameraDeviceUtil.updateCameraDeviceInCache(tempDevice);
        if (!PwSdk.PwModuleSystem.isLocalMode()) {
            CameraDeviceUtil.updateCameraDeviceInSP(tempDevice);
        }
    }


    /**
     * Resets isFirstGetDevices so the next non-empty load repeats the one-time cloud and 4G work,
     * then runs getDevices on a worker. If a getDevices run is already going, this call is dropped
     * by the single-flight check.
     */
    public void refreshDevicesForce(final boolean isForce) {
        isFirstGetDevices = false;
        ThreadExeUtil.execGlobal("RefDevs", new Runnable() {
            @Override
            public void run() {
                getDevices(false, null, isForce);
            }
        });
    }

    /**
     * 刷新设备(摄像机或NVR)的在线状态
     *
     * @param deviceId 设备id
     * @param isOnline 设备是否上线
     */
    public void refreshDevices(int deviceId, final boolean isOnline) {
        PwDeviceBase pwDeviceBase = CameraAndNVRDeviceUtil.getCameraOrNVR(deviceId);
        AppLog.info(TAG + "[getDevices]refreshDevices dev: " + pwDeviceBase);
        if (pwDeviceBase == null) {
            return;
        }
        if (pwDeviceBase instanceof PwDevice) {
            PwDevice pwDevice = (PwDevice) pwDeviceBase;
            refreshSingleDevice(pwDevice, isOnline);
        } else if (pwDeviceBase instanceof PwDeviceNVR) {
            PwDeviceNVR pwDeviceNVR = (PwDeviceNVR) pwDeviceBase;
            refreshSingleNVRDevice(pwDeviceNVR, isOnline);
        }
    }

    /**
     * Takes a snapshot under the lock and makes the SDK calls outside it, so slow online-state
     * requests do not block other lock users.
     */
    public void syncAllDeviceOnlineStatus() {
        lockDevices();
        List<PwDevice> tempListDevices = new ArrayList<>(listDevices);
        unlockDevices();
        for (PwDevice pwDevice : tempListDevices) {
            //请求设备的在线和离线的初识
            PwSdkManager.getInstance().refreshIpcOnlineState(pwDevice.getDeviceId());
        }
    }

    private Context getAppContext() {
        return AppContext.getAppContext();
    }

    /**
     * Connects to the new 4G manager only when its IP differs from the login response IP and no 4G
     * connection exists, and returns the connect result. Otherwise it returns true without doing
     * anything. Example: login IP 5, new IP 7 and not connected attempts a connect; a new IP of 5
     * returns true.
     */
    public boolean switch4GMgr(int mgrIpNew) {
        AppClient appClient = AppClient.getInstance();
        DeviceClient deviceClient = appClient.getDeviceClient();

        boolean isNew4gMgrIp = appClient.getLoginRespMgrIp() != mgrIpNew;  //服务器下发的mgr ip
        boolean isConnected4gMgr = deviceClient.isConnected4g();  //4g mgr 是否已连接
        if (isNew4gMgrIp && !isConnected4gMgr) {//ip和连接状态都满足后再触发连接。

            return deviceClient.connectMgr4g(mgrIpNew, DataRepoDevices.mMgrIpPort4g, 0);
        }
        return true;
    }

    /**
     * Marks each device whose login server code differs from serverCode, ignoring case, as
     * different-server and offline. Devices on the current server get an online refresh. With an
     * empty list nothing is persisted or posted.
     */
    public void switchRegionForDeviceList(String serverCode) {
        lockDevices();
        List<PwDevice> tempListDevices = new ArrayList<>(listDevices);
        unlockDevices();

        if (com.blankj.utilcode.util.CollectionUtils.isNotEmpty(tempListDevices)) {
            for (PwDevice pwDevice : tempListDevices) {
                String sn = pwDevice.getLoginServerCode();
                boolean isDiffServer = !CollectUtil.isEqualIgnoreCase(serverCode, sn);
                pwDevice.setDifServer(isDiffServer);
                int deviceId = pwDevice.getDeviceId();
                if (isDiffServer) {
                    pwDevice.setOnline(false);
                    DataRepoDevices.getInstance().putDevice(deviceId, pwDevice);
                    DeviceManager.getDataSource().setOnLine(deviceId, false);
                } else {
                    DataRepoDevices.getInstance().putDevice(deviceId, pwDevice);
                    PwSdkManager.getInstance().refreshIpcOnlineState(deviceId);
                }
            }
            int userId = AppClient.getInstance().getUserId();
            DataRepoLocalDevice.getInstance().replaceDevicesCache(getAppContext(), userId, tempListDevices);
            liveDataDeviceState.postValue(1);
        }
    }

    /**
     * Removes at most the first device with this id from the list, then removes it from the device
     * map and the per-user local cache, and only then publishes the id.
     */
    public void removeDevice(int deviceId) {
        lockDevices();
        Iterator<PwDevice> iterator = listDevices.iterator();
        while (iterator.hasNext()) {
            PwDevice pwDevice = iterator.next();
            if (pwDevice.getDeviceId() == deviceId) {
                iterator.remove();
                break;
            }
        }
        unlockDevices();

        DataRepoDevices.getInstance().removeDeviceFromMap(deviceId);
        AppClient appClient = AppClient.getInstance();
        DataRepoLocalDevice.getInstance().removeCacheDevice(getAppContext(), appClient.getUserId(), deviceId);
        liveDataRemoveDevice.setValueDirect(deviceId);
    }

    public void clearPoorTrafficDeviceList() {
        synchronized (mPoorTrafficDeviceList) {
            mPoorTrafficDeviceList.clear();
        }
    }


    /**
     * Queues up to two independent tasks depending on build flags. When the pop-dialog flag is off
     * but the query flag is on, both run. In each task, if no device passes the filter but the
     * list is non-empty, an empty result is written to that task's cache.
     */
    public void getCloudPopInfo() {
        if (GlobalBuildConfig.biz_pop_cloud_dialog || GlobalBuildConfig.biz_query_cloud_dialog) {
            //进行先查询云弹窗状态
            AppLog.info("[Device]refresh devices data2");
            ThreadExeUtil.execGlobal("getCloudPurchaseInformationFirst", new Runnable() {
                @Override
                public void run() {
                    //延迟进行弹出
                    ThreadExeUtil.sleep(12 * 1000);
                    lockDevices();
                    List<PwDevice> devicesFilter = QueryCloudPurchaseInformation.devicesListFilter(listDevices, getAppContext(), false);
                    unlockDevices();
                    if (devicesFilter.size() > 0) {
                        AppLog.info("[Device]refresh devices data4");
                        QueryCloudPurchaseInformation.getCloudPurchaseInformation(devicesFilter, getAppContext(), null, false);
                    } else if (listDevices.size() > 0) {
                        AppLog.info("[Device]refresh devices data5");
                        QueryCloudPurchaseInformation.fillCloudPurchaseCache(getAppContext(), new HashMap<>());
                    }
                }
            });
        }
        //订阅弹窗
        if (!GlobalBuildConfig.biz_pop_cloud_dialog) {
            AppLog.info("[Device]refresh cloud_dialog NewSubs ");
            ThreadExeUtil.execGlobal("getSubsCloudPurchaseInformationFirst", new Runnable() {
                @Override
                public void run() {
                    lockDevices();
                    List<PwDevice> devicesFilter = QueryCloudPurchaseInformation.devicesListFilterSubs(listDevices);
                    unlockDevices();
                    if (devicesFilter.size() > 0) {
                        AppLog.info("[Device]refresh devices getSubsCloudPurchaseInformation()  NewSubs");
                        QueryCloudPurchaseInformation.getSubsCloudPurchaseInformation(devicesFilter, getAppContext(), false);
                    } else if (listDevices.size() > 0) {
                        AppLog.info("[Device]refresh devices getSubsCloudPurchaseInformation()  NewSubs");
                        QueryCloudPurchaseInformation.fillSubsCloudCache(new SubsCloudEventModel());
                    }

                }
            });
        }
    }

    /**
     * Queues one cloud-state request per owned device. Each task increments a shared counter, and
     * the one whose increment makes the counter equal the list size posts the state. With no owned
     * devices nothing is queued or posted.
     */
    public void getCloudOrderInfo() {
        final AtomicInteger mSize = new AtomicInteger(0);
        List<PwDevice> ownerDeviceList = getOwnerDeviceList();
        for (final PwDevice device : ownerDeviceList) {
            ThreadExeUtil.execGlobal("getCloudOrderAtDeviceList", new Runnable() {
                @Override
                public void run() {
                    PwSdkManager.getInstance().getCloudState(device.getDeviceId());
                    mSize.getAndIncrement();
                    if (mSize.get() == ownerDeviceList.size()) {
                        AppLog.infoFormat("[%s]getCloudOrderInfo() ownerDeviceList.size() = %d, liveDataDeviceState.postValue(STATE_GET_LIST)", TAG, mSize.get());
                        DataRepoDevices.getInstance().liveDataDeviceState.postValue(1);
                    }
                }
            });
        }
    }

    /**
     * Calls getCloudState for each device in turn on the calling thread. When it returns 1, the
     * device-map entry is flagged and its cached purchase information, stored under a key built
     * from the user id and MAC, is deleted.
     */
    public void updateAllIsCloudOk() {
        lockDevices();
        List<PwDevice> tempListDevices = new ArrayList<>(listDevices);
        unlockDevices();
        for (int i = 0; i < tempListDevices.size(); i++) {
            PwDevice pwDevice = tempListDevices.get(i);
            if (PwSdkManager.getInstance().getCloudState(pwDevice.getDeviceId()) == 1) {
                PwDevice pwDevice1 = DataRepoDevices.getInstance().getDevice(pwDevice.getDeviceId());
                if (pwDevice1 != null) {
                    pwDevice1.setIsCloudOk(1);
                    AppLog.info("[Device]updateOneIsCloudOk: device is cloud ok ");
                    BizSpConfig.deleteByKey(getAppContext(),
                            String.format(Locale.getDefault(), "sp_key_device_cloud_purchase_information-%d-%s",
                                    AppClient.getInstance().getUserId(), pwDevice1.getMac()));
                }
            }
        }
    }

    /**
     * Same check as updateAllIsCloudOk for one id, but the cached purchase information is kept.
     */
    public void updateOneIsCloudOk(int deviceId) {
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (pwDevice == null) {
            return;
        }
        int isCloudOk = PwSdkManager.getInstance().getCloudState(deviceId);
        if (isCloudOk == 1) {
            PwDevice pwDevice1 = DataRepoDevices.getInstance().getDevice(deviceId);
            if (pwDevice1 != null) {
                pwDevice1.setIsCloudOk(1);
            }
        }
    }

    /**
     * Runs on one background task for owned 4G devices that do not use only third-party cards. It
     * drops stored next-balance reminders and reads 4G params, remote first and cache second.
     * Devices whose SIM changed or was never stored get their params and card attribute saved.
     * Traffic details are then fetched for every filtered device whose stored attribute counts as
     * an own card.
     */
    public void refreshAll4gInfo() {
        ThreadExeUtil.execGlobal("refreshAll4gInfo", new Runnable() {
            @Override
            public void run() {
                AppLog.info("[DataRepoDeviceBase]refreshAll4gInfo begin.");
                List<PwDevice> ownerDevices = getOwnerDeviceList();
                final List<PwDevice> filterList = new ArrayList<>();
                for (PwDevice device : ownerDevices) {
                    if (device.isSupport4g() && !device.isSupportOnlyThird4gCard()) {//更新卡的相关信息(第三方卡不需要更新卡的相关信息)
                        filterList.add(device);
                    }
                }
                if (!com.blankj.utilcode.util.CollectionUtils.isNotEmpty(filterList)) {
                    AppLog.info("[DataRepoDeviceBase]refreshAll4gInfo finish, no device found.");
                    return;
                }
                final int userId = AppClient.getInstance().getUserId();
                //進行重置4G卡剩余流量，刷新一次就要上前次的存的流量失效
                for (PwDevice pwDeviceTemp : filterList) {
                    if (pwDeviceTemp != null) {
                        // The key combines the user id and device id, so only this user's reminder
                        // for each device is deleted.
                        String keyTheNextBalance = String.format(Locale.getDefault(), "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d", userId, pwDeviceTemp.getDeviceId());
                        BizSpConfig.deleteByKey(getAppContext(), keyTheNextBalance);
                    }
                }
                //串行获取设备的4g信息,已经获取到的信息,都进行打印和存储
                HashMap<PwDevice, PwMod4GDeviceParams> cameraParamsHashMap = new HashMap<>();
                for (PwDevice pwDeviceTemp : filterList) {
                    int deviceId = pwDeviceTemp.getDeviceId();
                    String mac = pwDeviceTemp.getMac();
                    // A remote fetch that fails falls back to cached params. Devices with neither
                    // are left out of every later step that works from the params map.
                    PwMod4GDeviceParams pwMod4GDeviceParams = PwSdkManager.getInstance().getDevice4gInfoData(deviceId);
                    if (pwMod4GDeviceParams != null) {
                        AppLog.info("[DataRepoDeviceBase]refreshAll4gInfo dev=[" + mac + "] cardInfo from remote=[" + pwMod4GDeviceParams + "].");
                    } else {
                        pwMod4GDeviceParams = PwSdkManager.getInstance().getDevice4gInfoFromCache(deviceId);
                        AppLog.info("[DataRepoDeviceBase]refreshAll4gInfo dev=[" + mac + "] cardInfo from cache=[" + pwMod4GDeviceParams + "].");
                    }
                    if (pwMod4GDeviceParams != null) {
                        cameraParamsHashMap.put(pwDeviceTemp, pwMod4GDeviceParams);
                    }
                }
                //校验设备运营商卡信息是否发生变化,如果发生变化,重新获取,并进行存储
                List<PwDevice> camera4GOperatorCardChangeList = new ArrayList<>();
                HashMap<String, Integer> cameraMacToDeviceIdHashMap = new HashMap<>();
                for (HashMap.Entry<PwDevice, PwMod4GDeviceParams> pair : cameraParamsHashMap.entrySet()) {
                    PwDevice pwDeviceTemp = pair.getKey();
                    PwMod4GDeviceParams pwMod4GDeviceParamsTemp = pair.getValue();
                    int deviceId = pwDeviceTemp.getDeviceId();
                    String deviceMac = pwDeviceTemp.getMac();
                    PwMod4GDeviceParams simCardParams = BizDevice4gV2.getSimCardParams(deviceId);
                    // A device with no stored SIM params counts as changed, so its first pass
                    // always saves params and asks for the card attribute.
                    if (simCardParams == null || BizDevice4gV2.isIpcSimCardChanged(pwMod4GDeviceParamsTemp, simCardParams)) {
                        camera4GOperatorCardChangeList.add(pwDeviceTemp);

                        BizDevice4gV2.saveSimCardParams(deviceId, pwMod4GDeviceParamsTemp);

                        cameraMacToDeviceIdHashMap.put(deviceMac, deviceId);
                        AppLog.info("[DataRepoDeviceBase]refreshAll4gInfo mac=[" +
                                deviceMac + "] sim card changed. SimInfo stored = [" + simCardParams +
                                "], curr = [" + pwMod4GDeviceParamsTemp + "].");
                    }
                }

                //获取卡信息发生变化的4g设备的卡属性,进行存储
                if (!camera4GOperatorCardChangeList.isEmpty()) {
                    // Card attributes are fetched in one call for all changed devices.
                    List<WebCardAttribute> data = (List<WebCardAttribute>) BizDevice4gV2.fetch4gDeviceType(getAppContext(), camera4GOperatorCardChangeList).data;
                    if (data != null) {
                        for (WebCardAttribute webCardAttribute : data) {
                            String uuid = webCardAttribute.getUuid();
                            // Each returned uuid is matched against device MACs from this pass.
                            // Unmatched uuids are only logged.
                            Integer deviceId = cameraMacToDeviceIdHashMap.get(uuid);
                            if (deviceId != null) {
                                String attr = webCardAttribute.getAttribute();
                                BizDevice4gV2.saveSimCardAttribute(deviceId, attr);
                                AppLog.info("[DataRepoDeviceBase]refreshAll4gInfo dev=[" +
                                        uuid + "] save Attribute=[" + attr + "].");
                            } else {
                                TaskLog.error("[DataRepoDeviceBase]refreshAll4gInfo dev=[" + uuid + "] id not found.");
                            }
                        }
                    }
                }

                //筛选出sim卡为自有卡的4g设备,进行查询流量详情
                List<PwDevice> our4GOperatorCardList = new ArrayList<>();
                // Uses the stored attribute, so devices whose SIM did not change this pass still
                // qualify from earlier saves.
                for (PwDevice pwDevice : filterList) {
                    String sIpc = BizDevice4gV2.getSimCardAttribute(pwDevice.getDeviceId());
                    if (BizDevice4gV2.isOurCard(sIpc)) {
                        our4GOperatorCardList.add(pwDevice);
                    }
                }
                //進行獲取設備的服務器流量详细信息,進行存儲
                BizDevice4gV2.getTrafficDetails(getAppContext(), our4GOperatorCardList);
                AppLog.info("[DataRepoDeviceBase]refreshAll4gInfo finish.");
            }
        });
    }

    /**
     * Keeps online devices on the current server that are not unit guns. Shared devices are
     * included.
     */
    public List<PwDevice> getAiDetectionDeviceList() {
        List<PwDevice> deviceList = getDeviceList();
        List<PwDevice> aiDetectionDevices = new ArrayList<>();
        for (PwDevice pwDevice : deviceList) {
            if (pwDevice.isOnline() && !pwDevice.isDifServer() && !pwDevice.isUnitGun()) {
                aiDetectionDevices.add(pwDevice);
            }
        }
        return aiDetectionDevices;
    }

    /**
     * Saves the skills-explore switch for the user even when it is off, and stops there when off.
     * Otherwise it queues one firmware and order-sync task per owned device, and the task that
     * makes the counter equal the target count posts the device state.
     */
    public void refreshAbilityAndOrder() {
        ThreadExeUtil.execGlobal("refreshAbilityAndOrder", new Runnable() {
            @Override
            public void run() {
                boolean bAbilityOpen = PwSdkManager.getInstance().getSkillsExploreSwitch();
                AppLog.info("[DataRepoDeviceBase][Ability]refreshAbilityAndOrder : isOpen " + bAbilityOpen);
                int userId = AppClient.getInstance().getUserId();
                BizSpConfig.setSpKeySkillsExploreSwitch(getAppContext(), userId, bAbilityOpen);
                if (!bAbilityOpen) {
                    return;
                }
                final AtomicInteger mSize = new AtomicInteger(0);
                List<PwDevice> ownerDeviceList = getOwnerDeviceList();
                final List<PwDevice> targetList = new ArrayList<>();
                for (PwDevice pwDeviceTemp : ownerDeviceList) {
                    boolean isShared = pwDeviceTemp.isShared();
                    if (isShared) {
                        AppLog.info("[DataRepoDeviceBase][Ability]refreshAbilityAndOrder dev=["
                                + pwDeviceTemp.getDeviceName() + "] is shared.");
                        continue;
                    }
                    targetList.add(pwDeviceTemp);
                }
                for (final PwDevice device : targetList) {
                    ThreadExeUtil.execGlobal("refreshAbilityAndOrder", new Runnable() {
                        @Override
                        public void run() {

                            final int deviceId = device.getDeviceId();
                            String version = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
                            // The WithCache firmware call is made only when no version is cached
                            // and the device is online. An offline device with no cached version
                            // keeps null.
                            version = (version == null && device.isOnline()) ?
                                    PwSdkManager.getInstance().getDeviceFirmwareFullVersionWithCache(deviceId) : version;
                            AppLog.info("DataRepoDeviceBase [Ability]refreshAbilityAndOrder dev=" + device.getDeviceName() +", version=" + version);

                            // The order sync runs whatever version was found, and the counter is
                            // incremented only after it returns.
                            PwSdkManager.getInstance().getDevOrderSyncFromServer(device);
                            mSize.getAndIncrement();
                            if (mSize.get() == targetList.size()) {
                                AppLog.info("[DataRepoDeviceBase][Ability]refreshAbilityAndOrder() end. refresh size=(" + mSize.get() + ") post STATE_GET_LIST.");

                                DataRepoDevices.getInstance().liveDataDeviceState.postValue(1);
                            }
                        }
                    });
                }
            }
        });
    }
}
