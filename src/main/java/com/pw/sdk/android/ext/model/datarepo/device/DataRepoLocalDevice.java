/*
 * Stores and reads a user's device list in local preferences through BizSpConfig, as one JSON map
 * from device id to device. Storage reads and bulk writes hold cacheLock. Because the lock is
 * reentrant, removeCacheDevice and replaceDevicesCache can hold it while calling methods that take
 * it again. Devices read back have their params parsed from getDeviceParam before being returned
 * as a list.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import tasklog.TaskLog;

import android.content.Context;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pw.sdk.android.biz.DeviceDataUtil;
import app.check.ObjectUtil;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class DataRepoLocalDevice {
    private static volatile DataRepoLocalDevice sInstance;

    private final ReentrantLock cacheLock = new ReentrantLock();

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoLocalDevice.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoLocalDevice getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoLocalDevice.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoLocalDevice();
                }
            }
        }
        return sInstance;
    }

    private void lock() {
        cacheLock.lock();
    }

    private void unLock() {
        cacheLock.unlock();
    }

    /**
     * 缓存本地设备
     */
    public void cacheLocalDevice(Context mContext, int userId, PwDevice pwDevice) {
        // Saves one device through BizSpConfig.saveDevice without taking cacheLock; a null device
        // is ignored.
        TaskLog.log("cacheLocalDevice in DataRepoLocalDevice");
        if (ObjectUtil.isNull(pwDevice)) {
            return;
        }

        BizSpConfig.saveDevice(mContext, userId, pwDevice);
    }

    /**
     * 缓存本地设备
     */
    public void cacheLocalDevices(Context mContext, int userId, Map<Integer, PwDevice> pwDevices) {
        // The lock is taken before the null check, so the early return must unlock too. A null or
        // empty map writes nothing and leaves stored data unchanged, which is why
        // removeCacheDevice clears storage itself when its map becomes empty.
        lock();
        if (ObjectUtil.isNull(pwDevices) ||
                pwDevices.size() == 0) {
            unLock();
            return;
        }

        BizSpConfig.saveDevices(mContext, userId,
                GsonUtils.toJson(pwDevices,
                        GsonUtils.getMapType(Integer.class, PwDevice.class)));
        unLock();
    }

    /**
     * 清除缓存本地设备
     */
    public void clearCacheDevices(Context mContext, int userId) {
        BizSpConfig.deleteDevices(mContext, userId);
    }

    /**
     * 获取本地设备
     */
    public List<PwDevice> getCacheDeviceList(Context mContext, int userId) {
        List<PwDevice> deviceList = new ArrayList<>();
        lock();
        // Only the storage read is locked; parsing runs after unlock on the returned objects. A
        // null or empty map gives an empty list, and null map entries are skipped.
        Map<Integer, PwDevice> typeMap = BizSpConfig.getDevices(mContext, userId);
        unLock();

        if (ObjectUtil.isNull(typeMap) ||
                typeMap.size() == 0) {
            return deviceList;
        }
        // set data
        for (Map.Entry<Integer, PwDevice> entityEntry : typeMap.entrySet()) {
            PwDevice data = entityEntry.getValue();
            if (data != null) {
                DeviceDataUtil.parseParams(data.getDeviceParam(), data);
                deviceList.add(data);
            }
        }
        return deviceList;
    }

    /**
     * 获取本地设备
     */
    public Map<Integer, PwDevice> getCacheDeviceMap(Context mContext, int userId) {
        lock();
        Map<Integer, PwDevice> typeMap = BizSpConfig.getDevices(mContext, userId);
        unLock();
        return typeMap;
    }

    /**
     * 获取本地设备
     */
    public PwDevice getDeviceByMac(Context mContext, int userId, String mac) {
        // Loads and parses the whole cached list on each call, then returns the first device whose
        // mac equals mac, or null.
        List<PwDevice> cacheDeviceList = DataRepoLocalDevice.getInstance().getCacheDeviceList(mContext, userId);
        for (PwDevice device : cacheDeviceList) {
            if (StringUtils.equals(device.getMac(), mac)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Read, remove and write happen under one lock hold so no other writer can interleave.
     * Removing the last device leaves an empty map, so the stored devices are cleared instead.
     */
    public void removeCacheDevice(Context mContext, int userId, int deviceId) {
        lock();
        Map<Integer, PwDevice> cacheDeviceMap = getCacheDeviceMap(mContext, userId);
        cacheDeviceMap.remove(deviceId);
        if (cacheDeviceMap.isEmpty()) {
            clearCacheDevices(mContext, userId);
        } else {
            cacheLocalDevices(mContext, userId, cacheDeviceMap);
        }
        unLock();
    }

    /**
     * The old cache is cleared first, so an empty list leaves nothing stored. With duplicate ids,
     * the later entry wins. The save runs before unLock, so no other writer can run between the
     * clear and the save.
     */
    public void replaceDevicesCache(Context mContext, int userId, List<PwDevice> deviceList) {
        TaskLog.log("replaceDevicesCache in DataRepoLocalDevice");
        lock();
        clearCacheDevices(mContext, userId);

        if (CollectionUtils.isEmpty(deviceList)) {
            unLock();
            return;
        }

        Map<Integer, PwDevice> deviceInfoMap = new HashMap<>();

        for (int i = 0; i < deviceList.size(); ++i) {
            deviceInfoMap.put(deviceList.get(i).getDeviceId(), deviceList.get(i));
        }
        cacheLocalDevices(mContext, userId, deviceInfoMap);
        unLock();
    }
}
