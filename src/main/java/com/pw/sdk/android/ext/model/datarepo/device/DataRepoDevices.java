/*
 * Keeps a process-wide device registry that mostly forwards to DataRepoDeviceBase and
 * DataRepoDeviceNVR. It also keeps its own id-to-device map and a set of devices to be moved to a
 * second management server. loadDataToCache fills the map from the current user's local cache and
 * refreshes each device's online flag; the map is then read by uuid or id under one shared
 * monitor. For the second server, add4GDevice collects devices and switch4GMgr connects to that
 * server and moves every device whose manage-server ip differs from the login one. reConnect4gMgr
 * repeats that switch on a timer until it succeeds or the stored server ip becomes zero.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import com.pw.sdk.android.PwSdkManager;
import app.log2.AppLog;

import tasklog.TaskLog;

import com.un.componentax.utils.AppContext;

import collection.CollectionUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.pw.sdk.android.PwSdk;
import app.check.ObjectUtil;
import com.pw.sdk.android.device.DeviceClient;
import com.pw.sdk.android.device.DeviceManager;
import com.calviza.lib_common_base.base.itf.OnNoParameterResult;
import com.calviza.lib_common_base.base.model.base.biz.QueryShareCardPlayVo;
import com.pw.sdk.android.ext.utils.CameraAndNVRDeviceUtil;
import com.pw.sdk.android.ext.utils.CameraDeviceUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class DataRepoDevices implements Observer {
    public static final int STATE_GET_LIST = 1;
    public static final int STATE_REFRESHING = 0;
    private static final String TAG = "DataRepoDevices";
    private static volatile DataRepoDevices sInstance;

    /**
     * Each access to mDeviceMap in this class synchronizes on this object's monitor, so the uuid
     * scan sees no put or remove from this class while it runs.
     */
    private final ReentrantLock lockDevices = new ReentrantLock();
    /**
     * Sorted by device id, so scans such as getDeviceByUuid visit devices in ascending id order.
     */
    private final ConcurrentSkipListMap<Integer, PwDevice> mDeviceMap = new ConcurrentSkipListMap<>();
    /**
     * Devices waiting to be moved to the second management server; switch4GMgr copies it before
     * use and clear4GDevice empties it.
     */
    private final Set<PwDevice> m4GDeviceSet = new HashSet<>();
    /**
     * Ip of the second management server as an int. Zero means none is known, and that stops the
     * reconnect timer on its next tick; switch4GMgr overwrites it on every pass that gets past its
     * first two checks.
     */
    private int mMgrIp4g = 0;
    /**
     * Port passed to connectMgr4g; it is static, so it applies to every instance.
     */
    public static int mMgrIpPort4g = 19001;

    /**
     * These four share the LiveData objects held by the DataRepoDeviceBase instance at the time
     * this object is built, so posts from either side reach the same observers.
     */
    public LiveDataSetDirect<Integer> liveDataDeviceState = DataRepoDeviceBase.getInstance().liveDataDeviceState;
    public LiveDataSetDirect<Integer> liveDataDeviceThumb = DataRepoDeviceBase.getInstance().liveDataDeviceThumb;
    public LiveDataSetDirect<Integer> liveDataDeviceCloud = DataRepoDeviceBase.getInstance().liveDataDeviceCloud;
    public LiveDataSetDirect<PwDevice> liveDataDeviceRename = DataRepoDeviceBase.getInstance().liveDataDeviceRename;
    public LiveDataSetDirect<Boolean> liveDataCanShow = new LiveDataSetDirect<>();

    /**
     * The next getInstance builds a new instance. The timer of the old one is cancelled; its maps
     * are left as they were.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoDevices.class) {
                if (sInstance != null) {
                    sInstance.cancelReConnect();
                    sInstance = null;
                }
            }
        }
    }

    private Context getAppContext() {
        return AppContext.getAppContext();
    }

    public static DataRepoDevices getInstance() {
        // The volatile field and the second null check inside the lock make concurrent first calls
        // share one instance until clearInstance runs.
        if (sInstance == null) {
            synchronized (DataRepoDevices.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoDevices();
                }
            }
        }
        return sInstance;
    }

    public void add4GDevice(PwDevice pwDevice) {
        m4GDeviceSet.add(pwDevice);
    }

    /**
     * Shutting down the scheduled executor stops further ticks from starting. Clearing
     * mReconnecting lets a later reConnect4gMgr start a new timer; with no timer, only the flag is
     * cleared.
     */
    public void cancelReConnect() {
        if (timer != null) {
            if (!timer.isShutdown()) {
                timer.shutdown();
            }
            timer = null;
        }
        mReconnecting = false;
    }

    public void changeLocalDevice(PwDevice pwDevice) {
        DataRepoDeviceBase.getInstance().changeLocalDevice(pwDevice);
    }

    public boolean checkDeviceNameExist(int deviceId, String name) {
        return DataRepoDeviceBase.getInstance().checkDeviceNameExist(deviceId, name);
    }

    public boolean checkHasOnlineDevice() {
        return DataRepoDeviceBase.getInstance().checkHasOnlineDevice();
    }

    public void clear4GDevice() {
        m4GDeviceSet.clear();
    }

    public void clearDeviceMap() {
        synchronized (lockDevices) {
            mDeviceMap.clear();
        }
    }

    @NonNull
    public List<PwDevice> getAiDetectionDeviceList() {
        return DataRepoDeviceBase.getInstance().getAiDetectionDeviceList();
    }

    /**
     * Looks up through CameraDeviceUtil, not mDeviceMap; getDeviceFromDataRepoDevice reads this
     * class's own map.
     */
    public PwDevice getDevice(int deviceId) {
        return CameraDeviceUtil.getDevice(deviceId);
    }

    /**
     * A null or empty uuid returns null at once. Otherwise the first device in id order whose mac
     * equals uuid is returned, null entries are skipped, and no match gives null.
     */
    public PwDevice getDeviceByUuid(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return null;
        }
        synchronized (lockDevices) {
            PwDevice pwDevice = null;
            Set<Map.Entry<Integer, PwDevice>> entries = mDeviceMap.entrySet();
            for (Map.Entry<Integer, PwDevice> entry : entries) {
                if (ObjectUtil.isNotNull(entry.getValue()) && StringUtils.equals(entry.getValue().getMac(), uuid)) {
                    pwDevice = entry.getValue();
                    break;
                }
            }
            return pwDevice;
        }
    }

    public PwDevice getDeviceFromDataRepoDevice(int deviceId) {
        synchronized (lockDevices) {
            return mDeviceMap.get(deviceId);
        }
    }

    @NonNull
    public List<PwDevice> getDeviceList() {
        return DataRepoDeviceBase.getInstance().getDeviceList();
    }

    public void getDevices(boolean showLoading, @Nullable OnNoParameterResult callback, boolean forceGetFromServer) {
        DataRepoDeviceBase.getInstance().getDevices(showLoading, callback, forceGetFromServer);
    }

    /**
     * Keeps devices from DataRepoDeviceBase that are neither shared nor flagged isDifServer,
     * returned in a new list.
     */
    public List<PwDevice> getFilterDeviceList() {
        List<PwDevice> allDeviceList = getDeviceList();
        List<PwDevice> ownerDeviceList = new ArrayList<>();
        for (PwDevice pwDevice : allDeviceList) {
            if (!pwDevice.isShared() && !pwDevice.isDifServer()) {
                ownerDeviceList.add(pwDevice);
            }
        }
        return ownerDeviceList;
    }

    public PwDevice getFirst() {
        return DataRepoDeviceBase.getInstance().getFirst();
    }

    /**
     * Unlike getFilterDeviceList, only shared devices are dropped here, and the NVR repository's
     * own devices are appended after the camera ones.
     */
    public List<PwDevice> getOwnDeviceList() {
        List<PwDevice> allDeviceList = getDeviceList();
        List<PwDevice> ownerDeviceList = new ArrayList<>();
        for (PwDevice pwDevice : allDeviceList) {
            if (!pwDevice.isShared()) {
                ownerDeviceList.add(pwDevice);
            }
        }

        ownerDeviceList.addAll(DataRepoDeviceNVR.getInstance().getOwnDeviceList());

        return ownerDeviceList;
    }

    public boolean isDeviceExist(int deviceId) {
        synchronized (lockDevices) {
            return mDeviceMap.get(deviceId) != null;
        }
    }

    /**
     * Each cached device of the current user gets its online flag from the device data source,
     * replaces any map entry with the same id, and the whole list then goes to
     * CameraAndNVRDeviceUtil. Map entries missing from the cache are kept.
     */
    public List<PwDevice> loadDataToCache() {
        Context context = getAppContext();
        int userId = AppClient.getInstance().getUserId();
        List<PwDevice> cacheDeviceList = DataRepoLocalDevice.getInstance().getCacheDeviceList(context, userId);
        for (PwDevice device : cacheDeviceList) {
            device.setOnline(DeviceManager.getDataSource().isOnline(device.getDeviceId()));
            // save to devices cache
            putDevice(device.getDeviceId(), device);
        }
        AppLog.log(TAG + ":getDeviceList from cache size= " + cacheDeviceList.size());
        CameraAndNVRDeviceUtil.cacheDeviceToDeviceManager(cacheDeviceList);
        return cacheDeviceList;
    }

    public void lockDevices() {
        DataRepoDeviceBase.getInstance().lockDevices();
    }

    public void putDevice(int deviceId, PwDevice pwDevice) {
        synchronized (lockDevices) {
            mDeviceMap.put(deviceId, pwDevice);
        }
    }

    /**
     * Sends the id and mac of every shared device in one call. An empty device list sends nothing,
     * while a list with no shared devices sends an empty list.
     */
    public void querySupportShareCardPlay() {
        List<PwDevice> deviceList = DataRepoDeviceBase.getInstance().getDeviceList();
        if (com.blankj.utilcode.util.CollectionUtils.isNotEmpty(deviceList)) {
            List<QueryShareCardPlayVo> queryShareCardPlayVos = new ArrayList<>();
            for (PwDevice deviceInfo : deviceList) {
                AppLog.logFormat("deviceInfo in getDevicesFromCacheOrServer: %s", deviceInfo);
                if (ObjectUtil.isNotNull(deviceInfo) &&
                        deviceInfo.isShared()) {
                    QueryShareCardPlayVo vo = new QueryShareCardPlayVo();
                    vo.setDeviceId(deviceInfo.getDeviceId());
                    vo.setMac(deviceInfo.getMac());
                    queryShareCardPlayVos.add(vo);
                }
            }
            CameraDeviceUtil.freshSupportShareCardPlay(queryShareCardPlayVos);
        }
    }

    private volatile boolean mReconnecting = false;
    private ScheduledExecutorService timer = null;

    /**
     * While a timer is running, mReconnecting makes another call return at once. The single-thread
     * timer first runs 500 ms after the call and then every 1000 ms. Each tick stops the timer
     * when no second server ip is stored; it also stops it when switch4GMgr() returns true, and
     * then raises event 1304.
     */
    public void reConnect4gMgr() {
        if (mReconnecting) {
            return;
        }
        mReconnecting = true;
        TaskLog.log("[mgr]reConnect4gMgr() called.");
        timer = Executors.newScheduledThreadPool(1);
        timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Zero covers both an ip that was never set and a switch4GMgr pass that found no
                // device on another server.
                if (mMgrIp4g == 0) {
                    cancelReConnect();
                    mReconnecting = false;
                    return;
                }
                // A false result means the main server or the second server is not connected, and
                // the timer runs again on the next tick.
                if (DataRepoDevices.this.switch4GMgr()) {
                    cancelReConnect();
                    PwSdk.getCbNative().onEvent(1304);
                    mReconnecting = false;
                }
            }
        }, 500, 1000, TimeUnit.MILLISECONDS);
    }

    public void refreshDeviceNightVisionState(int deviceId) {
        DataRepoDeviceBase.getInstance().refreshDeviceNightVisionState(deviceId);
    }

    public void refreshDevices(int typeGetList, boolean showLoading) {
        DataRepoDeviceBase.getInstance().refreshDevices(typeGetList, showLoading);
    }

    /**
     * Starts one global background task per device from getFilterDeviceList, each asking the SDK
     * for that device's AI capability set; the method does not wait for them.
     */
    public void refreshDevicesAiCap() {
        List<PwDevice> pwDevices = getFilterDeviceList();
        for (PwDevice device : pwDevices) {
            ThreadExeUtil.execGlobal("refreshDevAICap", new Runnable() {
                @Override
                public void run() {
                    PwSdk.PwModuleDevice.getDevAICapSet(device.getDeviceId());
                }
            });
        }
    }

    /**
     * 刷新设备状态
     */
    public void refreshSingleDevice(int subDeviceId) {
        PwSdkManager.getInstance().refreshIpcOnlineState(subDeviceId);
    }

    public void removeDevice(int deviceId) {
        DataRepoDeviceBase.getInstance().removeDevice(deviceId);
    }

    public void removeDeviceFromMap(int deviceId) {
        synchronized (lockDevices) {
            mDeviceMap.remove(deviceId);
        }
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    public void updateAllIsCloudOk() {
        DataRepoDeviceBase.getInstance().updateAllIsCloudOk();
    }

    public void updateOneIsCloudOk(int deviceId) {
        DataRepoDeviceBase.getInstance().updateOneIsCloudOk(deviceId);
    }

    public void setMgrIp4g(int mgrIp4g) {
        mMgrIp4g = mgrIp4g;
        AppLog.logFormat("setMgrIp4g(%d)", mMgrIp4g);
    }

    public boolean switch4GMgr(int mgrIp) {
        return DataRepoDeviceBase.getInstance().switch4GMgr(mgrIp);
    }

    public void switchRegionForAllDeviceList(String regionStr) {
        DataRepoDeviceBase.getInstance().switchRegionForDeviceList(regionStr);
        DataRepoDeviceNVR.getInstance().switchRegionForNVRDeviceList(regionStr);
    }

    public void syncAllDeviceOnlineStatus() {
        DataRepoDeviceBase.getInstance().syncAllDeviceOnlineStatus();
    }

    public void unlockDevices() {
        DataRepoDeviceBase.getInstance().unlockDevices();
    }

    /**
     * Returns false only when the main management server is not connected or the second server
     * cannot be reached. Every other path returns true, and true is what stops the reconnect
     * timer.
     */
    public boolean switch4GMgr() {
        AppClient appClient = AppClient.getInstance();
        int loginRespMgrIp = appClient.getLoginRespMgrIp();
        boolean connectMgr = appClient.getDeviceClient().isConnectedMgr();
        AppLog.logFormat("[mgr]switch4GMgr begin. mgr ip=[%d],conn=[%b], 4g mgr ip=[%d], 4g dev size=%d",
                loginRespMgrIp, connectMgr, mMgrIp4g, m4GDeviceSet.size());
        if (!connectMgr) {
            AppLog.log("[mgr]switch4GMgr end. mgr not connect.");
            return false;
        }

        // With no candidate devices there is nothing to move, so the switch counts as done.
        if (m4GDeviceSet.size() == 0) {
            AppLog.log("[mgr]switch4GMgr end. no 4g dev.");
            return true;
        }

        // The copy keeps add4GDevice or clear4GDevice calls made during this pass from changing
        // the loop.
        Set<PwDevice> deviceSet = new HashSet<>(m4GDeviceSet);
        List<PwDevice> devList = new ArrayList<>();
        int ip4g = 0;
        // Example: with login server ip 100 and devices on 100 and 200, devList holds the device
        // on 200 and ip4g becomes 200. If devices sit on several other servers, ip4g keeps the
        // last one met, and HashSet iteration order is not fixed.
        for (final PwDevice device : deviceSet) {
            int devMgrIp = device.getManageServerIp();
            AppLog.logFormat("switch4GMgr() deviceId = %d, devMgrIp = %d", device.getDeviceId(), devMgrIp);
            if (devMgrIp != loginRespMgrIp) {
                devList.add(device);
                ip4g = devMgrIp;
            }
        }
        // Stored even when zero, so a pass that finds no device on another server ends any
        // reconnect timer on its next tick.
        setMgrIp4g(ip4g);

        if (ip4g == 0 || CollectionUtil.isEmpty(devList)) {
            AppLog.log("[mgr]switch4GMgr end. 4g mgr ip=[" + ip4g + "],devList=[" + devList + "]");
            return true;
        }

        DeviceClient deviceClient = appClient.getDeviceClient();
        // 检查4g mgr状态
        boolean isConnected4gMgr = deviceClient.isConnected4g();
        if (!isConnected4gMgr) {
            // The test retry-- >= 0 passes for 3, 2, 1 and 0, so up to four connect attempts run
            // back to back with no pause.
            int retry = 3;
            while (retry-- >= 0) {
                isConnected4gMgr = deviceClient.connectMgr4g(ip4g, mMgrIpPort4g, 0);
                if (isConnected4gMgr) {
                    break;
                }
            }
        }

        if (!isConnected4gMgr) {
            AppLog.log("[mgr]switch4GMgr end. 4g mgr not connect." +
                    "4g mgr=[" + ip4g + "],dev size=[" + CollectionUtil.size(devList) + "]");
            return false;
        }

        AppLog.log("[mgr]switch4GMgr 4g mgr login=" + appClient.getDeviceClient().isConnected4g());

        // 逐个切换
        for (final PwDevice device : devList) {
            final int deviceId = device.getDeviceId();
            AppLog.log("[mgr]switch4GMgr switch to 4g mgr." +
                    "dev=[" + deviceId + "],mgr=[" + device.getManageServerIp() + "],res=["
                    + PwSdk.PwModuleUser.netSwitch4GMgr(deviceId) + "]");
        }

        for (final PwDevice device : devList) {
            final int deviceId = device.getDeviceId();
            AppLog.log("[mgr]switch4GMgr refreshOnlineState. dev=[" + deviceId + "],res=["
                    + PwSdkManager.getInstance().refreshIpcOnlineState(deviceId) + "]");
        }

        AppLog.log("[mgr]switch4GMgr end. res=true");
        return true;
    }

}
