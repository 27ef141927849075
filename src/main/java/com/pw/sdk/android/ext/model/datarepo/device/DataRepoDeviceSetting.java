/*
 * Holds settings state for the device screens: LED states cached per device id, a per-device flag
 * for cloud storage, share-account lists, and LiveDataSetDirect channels that carry results to
 * observers. A single current device id is stored by setDeviceId() and read by refreshLedDataD(),
 * so it must be set first. updateLenState() keeps the LED cache, its event channel and the saved
 * state in step. clearInstance() drops the singleton, so the next getInstance() gives a fresh,
 * empty instance.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import app.log2.AppLog;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.ext.biz.BizDeviceLight;
import com.pw.sdk.android.ext.event.DeviceSettingEvent;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModAIDetectionState;
import com.pw.sdk.core.model.PwModDevShareAccount;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModLedStateD;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.pw.sdk.pwsdkmodel.model.night.PwModSmartNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModWhiteLightTime;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DataRepoDeviceSetting {

    private static final String TAG = "DataRepoDeviceSetting";

    @Deprecated
    public static final int SOURCE_DEVICE_LIST = 0;

    @Deprecated
    public static final int SOURCE_PLAY = 1;

    private static volatile DataRepoDeviceSetting sInstance;

    /**
     * Starts at 0, and clearDeviceId() puts it back to 0. refreshLedDataD() reads it.
     */
    private int deviceId;

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoDeviceSetting.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoDeviceSetting getInstance() {
        if (null == sInstance) {
            synchronized (DataRepoDeviceSetting.class) {
                if (null == sInstance) {
                    sInstance = new DataRepoDeviceSetting();
                }
            }
        }
        return sInstance;
    }

    /**
     * Filled only by updateLenState. ConcurrentHashMap accepts no null values, which that method's
     * null check respects.
     */
    private final ConcurrentHashMap<Integer, PwModLedState> mLedStateMap = new ConcurrentHashMap<>();

    /**
     * Each event carries the device id together with the state, so one channel serves all devices
     * and observers pick their device by id.
     */
    public final LiveDataSetDirect<DeviceSettingEvent<PwModLedState>> liveDataLedState = new LiveDataSetDirect<>();

    public LiveDataSetDirect<PwModLedState> liveDataLedCtl = new LiveDataSetDirect<>();

    public LiveDataSetDirect<Integer> liveDataLedCtlStateD = new LiveDataSetDirect<>();

    public LiveDataSetDirect<PwModLedStateD> liveDataLedCtlD = new LiveDataSetDirect<>();

    @Deprecated
    public LiveDataSetDirect<PwModSmartNightVision> liveDataNightSmart = new LiveDataSetDirect<>();

    public LiveDataSetDirect<PwModAIDetectionState> liveDataAIDetection = new LiveDataSetDirect<>();

    @Deprecated
    public LiveDataSetDirect<PwModSuperNightVision> liveDataSuperNightVision = new LiveDataSetDirect<>();

    @Deprecated
    public LiveDataSetDirect<PwModWhiteLightTime> liveDataSuperNightVisionEnhance = new LiveDataSetDirect<>();


    @NonNull
    public LiveDataSetDirect<List<PwModDevShareAccount>> liveDataDevSharedAccount = new LiveDataSetDirect<>();

    @NonNull
    public LiveDataSetDirect<List<PwModDevShareAccount>> liveDataDevShareSearchAccount = new LiveDataSetDirect<>();


    public LiveDataSetDirect<List<PwModShareParamInfo>> liveDataSetShareParamInfo = new LiveDataSetDirect<>();

    @Deprecated
    public LiveDataSetDirect<Integer> liveDataSetTFRecordParam = new LiveDataSetDirect<>();


    private DataRepoDeviceSetting() {
    }

    /**
     * Ids that were never set read as false through getDevHasCloud().
     */
    @NonNull
    public ConcurrentHashMap<Integer, Boolean> devHasCloudMap = new ConcurrentHashMap<>();

    /**
     * 获取设备是否有云存储信息
     */
    public boolean getDevHasCloud(int deviceId) {
        Boolean aBoolean = devHasCloudMap.get(deviceId);
        // The null check prevents an unboxing NullPointerException for ids never set.
        return aBoolean != null && aBoolean;
    }

    @NonNull
    public List<PwModDevShareAccount> getDevShareSearchAccountList() {
        // When nothing is held yet, it creates an empty list, posts that same object and returns
        // it, so callers never receive null.
        List<PwModDevShareAccount> value = liveDataDevShareSearchAccount.getValue();
        if (value == null) {
            value = new ArrayList<>();
            liveDataDevShareSearchAccount.postValue(value);
        }
        return value;
    }

    @NonNull
    public List<PwModDevShareAccount> getDevSharedAccountList() {
        // Same lazy empty-list pattern as getDevShareSearchAccountList().
        List<PwModDevShareAccount> value = liveDataDevSharedAccount.getValue();
        if (value == null) {
            value = new ArrayList<>();
            liveDataDevSharedAccount.postValue(value);
        }
        return value;
    }

    /**
     * 保存当前设置的设备id
     */
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 设置设备是否有云存储信息
     */
    public void setDevHasCloud(int deviceId, boolean hasCloud) {
        devHasCloudMap.put(deviceId, hasCloud);
    }


    /**
     * 获取当前保存的设备id
     */
    public int getDeviceId() {
        return deviceId;
    }

    /**
     * 清除当前保存的设备id
     */
    public void clearDeviceId() {
        this.deviceId = 0;
    }

    /**
     * Null states are ignored. Otherwise the state is cached, sent as a device-tagged event with
     * dispatchValue rather than postValue, and then saved through BizDeviceLight, in that order.
     */
    public void updateLenState(int devId, PwModLedState ledState) {
        if (ledState == null) {
            return;
        }

        AppLog.log("[DataRepoDeviceSetting]updateLenState() dev = [" + devId + "], ledState = [" + ledState + "]");

        mLedStateMap.put(devId, ledState);
        liveDataLedState.dispatchValue(new DeviceSettingEvent<>(devId, ledState));

        BizDeviceLight.saveLedState(devId, ledState);
    }

    public PwModLedState getLedState(int devId) {
        // Reads only what updateLenState cached in this instance. It returns null for unseen ids
        // and does not read the state saved by BizDeviceLight.
        return mLedStateMap.get(devId);
    }


    /**
     * setDeviceId() must come first, because the device from getDevice() is used without a null
     * check. State 1 is posted before the task starts. The task posts 2 when the SDK returns null
     * and 3 otherwise, and posts the result, possibly null, to this instance's liveDataLedCtlD.
     * The id is read once, so a later setDeviceId() does not change which device is queried.
     */
    public void refreshLedDataD() {
        final int devId = deviceId;
        PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(devId);
        // When isSupportLampD() is false, nothing is posted to either LED channel, so observers
        // keep whatever they last received.
        if (pwDevice.isSupportLampD()) {
            liveDataLedCtlStateD.postValue(1);
            ThreadExeUtil.execGlobal("GetLightD", new Runnable() {
                @Override
                public void run() {
                    // Runs on a global background thread, and the state code is posted before the
                    // result on each path.
                    PwModLedStateD pwMod = PwSdk.PwModuleDevice.getLedStateD(devId);
                    if (pwMod == null) {
                        liveDataLedCtlStateD.postValue(2);
                    } else {
                        liveDataLedCtlStateD.postValue(3);
                    }
                    liveDataLedCtlD.postValue(pwMod);
                }
            });
        }
    }

}
