/*
 * Keeps in-memory caches of per-device data: online state, firmware update offers, device records,
 * network, time zone, Wi-Fi, SIM, TF card and feature data, view angles and cloud index responses.
 * Each cache is a concurrent map or a PwModDevGenericsMapData, mostly keyed by device id, and the
 * methods are thin reads and writes over them. Setters that take an object ignore null, except
 * setTimeZone, which removes the entry instead. A few getters fall back to PwMkvSdkHelper when
 * memory holds nothing. One shared instance is reached through getInstance; cleanInstance swaps in
 * an empty one and userLogout clears only the firmware offers.
 */
package com.pw.sdk.android.device;

import app.log2.Logger3;

import app.datetime.CalendarUtils;

import app.check.BooleanUtil;

import app.check.ObjectUtil;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.calviza.pwsdk.entity.jni.PwDeviceDataV5;

import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceFunFeature;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwModNetCfg;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;
import com.pw.sdk.pwsdkmodel.model.PwStreamViewAngle;
import com.pw.sdk.pwsdkmodel.model.dev.PwModDevGenericsMapData;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class LocalDeviceDataSource {

    static final String TAG = "LocalDeviceDataSource";

    // 单例
    private static volatile LocalDeviceDataSource sManager = new LocalDeviceDataSource();


    // 设备在线状态集合
    private final Map<Integer, Boolean> mDeviceOnLineMap = new ConcurrentSkipListMap<>();

    // 可升级的固件
    private final Map<Integer, Update2MobileInvite> mDeviceUpdateFirmwareInfoMap = new ConcurrentSkipListMap<>();

    /**
     * SDK-side device record, written only by setSdkDevice together with mDeviceInfoMap.
     */
    private final Map<Integer, PwDeviceDataV5> mSdkDeviceInfoMap = new ConcurrentSkipListMap<>();

    /**
     * Written by setPwDevice and setSdkDevice and read by getDevice.
     */
    private final Map<Integer, PwDeviceBase> mDeviceInfoMap = new ConcurrentSkipListMap<>();

    /**
     * A missing entry reads as true in isLastPlayUse3Net.
     */
    private final Map<Integer, Boolean> mDeviceLastUse3NetMap = new ConcurrentSkipListMap<>();

    /**
     * In-memory copy only; getNetTypeIp falls back to PwMkvSdkHelper when this is empty, but
     * hasNetTypeIp looks only here.
     */
    private final Map<Integer, String> mDeviceNetTypeIpMap = new ConcurrentSkipListMap<>();


    private final Map<Integer, PwModTimeZone> mDeviceTimeZoneMap = new ConcurrentSkipListMap<>();
    private final Map<Integer, PwModDevWifiInfo> mDeviceWifiInfoMap = new ConcurrentSkipListMap<>();
    private final Map<Integer, PwMod4GDeviceParams> mDeviceSimCardInfoMap = new ConcurrentSkipListMap<>();
    private final Map<Integer, Integer> mDeviceSupportShareTfPlayMap = new ConcurrentSkipListMap<>();
    /**
     * A missing entry reads as 0 in getDeviceBindTime.
     */
    private final Map<Integer, Long> mDeviceBindTimes = new ConcurrentHashMap<>();


    private Map<Integer, String> aiCapMap = new ConcurrentHashMap<>();

    /**
     * Keyed by deviceId#channel, e.g. device 12 channel 0 gives 12#0.
     */
    private Map<String, PwStreamViewAngle> mCameraViewAngle = new ConcurrentHashMap<>();

    /**
     * 保存IPC语音最大录制时长
     */
    private Map<Integer, Integer> mDevCloudRecordingLength = new ConcurrentHashMap<>();


    /**
     * Per-device holders used through getData, setData and clearData.
     */
    private final PwModDevGenericsMapData<PwModNetCfg> netCfgMapData = new PwModDevGenericsMapData<>();
    private final PwModDevGenericsMapData<PwModTfState> tfStateMapData = new PwModDevGenericsMapData<>();
    private final PwModDevGenericsMapData<PwDeviceFunFeature> funFeatureMapData = new PwModDevGenericsMapData<>();


    // key 是 deviceId_currentTime(当天0点的毫秒数)
    private final Map<String, ResponseObject> mDeviceCloudIndexResponseMap = new ConcurrentHashMap<>();

    private LocalDeviceDataSource() {

    }


    /**
     * Replaces the shared instance with an empty one; references already taken from getInstance
     * keep pointing at the old caches.
     */
    public static void cleanInstance() {
        synchronized (LocalDeviceDataSource.class) {
            sManager = new LocalDeviceDataSource();
        }
    }


    /**
     * Reads the volatile field without locking, so it returns the instance set by the latest
     * cleanInstance.
     */
    public static LocalDeviceDataSource getInstance() {
        return sManager;
    }

    /**
     * Only firmware update offers are dropped on logout; every other cache stays.
     */
    private void onUserLogout() {
        sManager.mDeviceUpdateFirmwareInfoMap.clear();
    }

    /**
     * Takes the same class lock as cleanInstance, so a logout and a swap do not interleave.
     */
    public static void userLogout() {
        if (sManager != null) {
            synchronized (LocalDeviceDataSource.class) {
                if (sManager != null) {
                    sManager.onUserLogout();
                }
            }
        }
    }

    public PwMod4GDeviceParams get4GDeviceParams(int deviceId) {
        return mDeviceSimCardInfoMap.get(deviceId);
    }

    /**
     * Returns a new list in ascending device-id order, as the backing map is a
     * ConcurrentSkipListMap; changing the list does not touch the cache.
     */
    public List<Update2MobileInvite> getAllUpdateFirmwareInfo() {
        return new ArrayList<>(mDeviceUpdateFirmwareInfoMap.values());
    }

    public Integer getCloudRecordingLength(int deviceId) {
        return mDevCloudRecordingLength.get(deviceId);
    }

    /**
     * 获取缓存的设备信息
     */
    public PwDeviceBase getDevice(int deviceId) {
        return mDeviceInfoMap.get(deviceId);
    }


    public long getDeviceBindTime(int deviceId) {
        Long bindTime = mDeviceBindTimes.get(deviceId);
        return bindTime == null ? 0 : bindTime;
    }


    /**
     * On a miss, loads from PwMkvSdkHelper and stores the result so later calls hit memory; a null
     * load is returned without being stored, so the next call reads storage again.
     */
    public PwDeviceFunFeature getDeviceFunFeatureFromMap(int deviceId) {
        PwDeviceFunFeature data = funFeatureMapData.getData(deviceId);
        if (null == data) {
            data = PwMkvSdkHelper.getDevFunFeature(deviceId);
            Logger3.info("LocalDeviceDataSource [funFeature]getDeviceFunFeatureFromMap - FROM MKV, deviceId: " + deviceId + " data: " + data);

            setDeviceFunFeatureToMap(deviceId, data);
        }
        return data;
    }

    public void setDeviceFunFeatureToMap(int deviceId, PwDeviceFunFeature funFeature) {
        if (null == funFeature) {
            return;
        }
        funFeatureMapData.setData(deviceId, funFeature);
    }

    public PwModNetCfg getDeviceNetCfgFromMap(int deviceId) {
        return netCfgMapData.getData(deviceId);
    }

    public void setDeviceNetCfgToMap(int deviceId, PwModNetCfg netCfg) {
        if (null == netCfg) {
            return;
        }
        netCfgMapData.setData(deviceId, netCfg);
    }

    /**
     * Unlike the feature lookup, a value loaded from PwMkvSdkHelper is returned without being
     * stored, so each miss reads storage again.
     */
    public PwModTfState getDeviceTfStateFromMap(int deviceId) {
        PwModTfState data = tfStateMapData.getData(deviceId);
        if (null == data) {
            return PwMkvSdkHelper.getDevTfCardState(deviceId);
        }
        return data;
    }

    public void setDeviceTfStateToMap(int deviceId, PwModTfState tfState) {
        if (null == tfState) {
            return;
        }

        tfStateMapData.setData(deviceId, tfState);
    }


    /**
     * After this, getDeviceTfStateFromMap falls back to PwMkvSdkHelper for the device.
     */
    public void removeDeviceTfStateFromMap(int deviceId) {
        tfStateMapData.clearData(deviceId);
    }

    public PwModDevWifiInfo getDeviceWifiInfo(int deviceId) {
        return mDeviceWifiInfoMap.get(deviceId);
    }

    /**
     * The key joins the device id and the millis of the calendar millisToDayCalendar builds from
     * mStartTime; setIpcCloudIndexResponse and removeIpcCloudIndexResponse build it the same way,
     * so all three must stay in step.
     */
    public ResponseObject getIpcCloudIndexResponse(int deviceId, long mStartTime) {
        String cacheKey = deviceId + "_" + CalendarUtils.millisToDayCalendar(mStartTime).getTimeInMillis();
        return mDeviceCloudIndexResponseMap.get(cacheKey);
    }


    /**
     * Falls back to PwMkvSdkHelper when memory holds null or an empty string; the loaded value is
     * not stored.
     */
    public String getNetTypeIp(int deviceId) {
        String netTypeIp = mDeviceNetTypeIpMap.get(deviceId);
        if (TextUtils.isEmpty(netTypeIp)) {
            netTypeIp = PwMkvSdkHelper.getDeviceNetTypeIp(deviceId);
        }
        return netTypeIp;
    }

    @Nullable
    public Update2MobileInvite getNewFirmwareVersion(int deviceId) {
        return mDeviceUpdateFirmwareInfoMap.get(deviceId);
    }

    public PwDeviceDataV5 getSdkDevice(int deviceId) {
        return mSdkDeviceInfoMap.get(deviceId);
    }


    public Integer getSupportShareCardPlay(int deviceId) {
        return mDeviceSupportShareTfPlayMap.get(deviceId);
    }

    public PwModTimeZone getTimeZone(int deviceId) {
        return mDeviceTimeZoneMap.get(deviceId);
    }

    /**
     * 设备获取看角度
     */
    public PwStreamViewAngle getViewAngle(int deviceId, int channel) {
        String key = deviceId + "#" + channel;
        return mCameraViewAngle.get(key);
    }

    /**
     * Checks memory only, so a stored empty string counts as present and storage is never
     * consulted.
     */
    public boolean hasNetTypeIp(int deviceId) {
        return mDeviceNetTypeIpMap.get(deviceId) != null;
    }

    /**
     * Returns true when nothing was stored for the device.
     */
    public boolean isLastPlayUse3Net(int deviceId) {
        Boolean lastUse3Net = mDeviceLastUse3NetMap.get(deviceId);
        if (lastUse3Net == null) {
            return true;
        }
        boolean lastUse3NetBool = BooleanUtil.isTrue(lastUse3Net);
        return lastUse3NetBool;
    }


    /**
     * 获取设备在线状态
     */
    public boolean isOnline(int deviceId) {
        // A device with no stored state is reported offline.
        Boolean isOnline = mDeviceOnLineMap.get(deviceId);
        if (isOnline == null) {
            return false;
        }
        return isOnline;
    }

    public ResponseObject removeIpcCloudIndexResponse(int deviceId, long mStartTime) {
        String cacheKey = deviceId + "_" + CalendarUtils.millisToDayCalendar(mStartTime).getTimeInMillis();
        return mDeviceCloudIndexResponseMap.remove(cacheKey);
    }

    public Update2MobileInvite removeUpdateFirmwareInfo(int deviceId) {
        return mDeviceUpdateFirmwareInfoMap.remove(deviceId);
    }

    /**
     * Stores SIM and 4G parameters despite the argument name; null is ignored and an earlier value
     * stays.
     */
    public void set4GDeviceParams(int deviceId, PwMod4GDeviceParams wifiInfo) {
        if (ObjectUtil.isNotNull(wifiInfo)) {
            mDeviceSimCardInfoMap.put(deviceId, wifiInfo);
        }
    }

    /**
     * 设置 IPC的最大时间长度
     */
    public void setCloudRecordingLength(int deviceId, int status) {
        // Overwrites any earlier length with no range check.
        mDevCloudRecordingLength.put(deviceId, status);
    }

    public void setDeviceBindTime(int deviceId, long bindTime) {

        mDeviceBindTimes.put(deviceId, bindTime);
    }

    public void setDeviceWifiInfo(int deviceId, PwModDevWifiInfo wifiInfo) {
        if (ObjectUtil.isNotNull(wifiInfo)) {
            mDeviceWifiInfoMap.put(deviceId, wifiInfo);
        }
    }


    public void setIpcCloudIndexResponse(int deviceId, long mStartTime, ResponseObject response) {
        if (response == null) {
            return;
        }
        String cacheKey = deviceId + "_" + CalendarUtils.millisToDayCalendar(mStartTime).getTimeInMillis();
        mDeviceCloudIndexResponseMap.put(cacheKey, response);
    }

    public void setLastPlayUse3Net(int deviceId, boolean last3Net) {
        mDeviceLastUse3NetMap.put(deviceId, last3Net);
    }


    public void setNetTypeIp(int deviceId, String netTypeIp) {
        if (netTypeIp != null) {
            mDeviceNetTypeIpMap.put(deviceId, netTypeIp);
        }
    }


    public void setOnLine(int deviceId, boolean isOnline) {
        mDeviceOnLineMap.put(deviceId, isOnline);
    }

    public void setPwDevice(int deviceId, PwDevice pwDevice) {
        if (ObjectUtil.isNotNull(pwDevice)) {
            mDeviceInfoMap.put(deviceId, pwDevice);
        }
    }

    /**
     * Both objects must be non-null, otherwise neither map is written.
     */
    public void setSdkDevice(int deviceId, PwDeviceDataV5 sdkDevice, PwDeviceBase baseDevice) {
        if (ObjectUtil.isNotNull(baseDevice) && ObjectUtil.isNotNull(sdkDevice)) {
            mSdkDeviceInfoMap.put(deviceId, sdkDevice);
            mDeviceInfoMap.put(deviceId, baseDevice);
        }
    }


    public void setSupportShareCardPlay(int deviceId, int status) {
        mDeviceSupportShareTfPlayMap.put(deviceId, status);
    }

    /**
     * 设置 设备的时区
     */
    public void setTimeZone(int deviceId, PwModTimeZone timeZone) {
        // Null clears the cached zone, unlike the other setters, which ignore null.
        if (timeZone == null) {
            mDeviceTimeZoneMap.remove(deviceId);
            return;
        }
        mDeviceTimeZoneMap.put(deviceId, timeZone);
    }


    public void setUpdateFirmwareInfo(int deviceId, Update2MobileInvite param) {
        if (param == null) {
            return;
        }
        mDeviceUpdateFirmwareInfoMap.put(deviceId, param);
    }

    /**
     * 设备设置看角度
     */
    public void setViewAngle(int deviceId, int channel, PwStreamViewAngle angle) {
        if (angle == null) {
            return;
        }
        // Same deviceId#channel key as getViewAngle.
        String key = deviceId + "#" + channel;
        mCameraViewAngle.put(key, angle);
    }


}
