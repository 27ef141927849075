/*
 * Process-wide holder for the settings of the device currently being worked on: the selected
 * device id, a per-device LED state cache, and LiveData channels for lights, AI detection, night
 * vision and sharing. updateLenState stores an LED state in memory, asks DataRepoDevice to refresh
 * that device's item, then saves it through BizDeviceLight. refreshLedDataD uses the selected id,
 * checks that the device supports the D lamp, and fetches its state on a background thread,
 * posting a request state before and after the fetch. Most channels are public fields that other
 * code posts to and observes directly.
 */
package com.pw.sdk.android.repo.device;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizDeviceLight;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAIDetectionState;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceSharedUser;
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

/**
 * 数据仓库 - 设备可缓存数据
 */
public class DataRepoDeviceSetting {
    private static final String TAG = "DataRepoDeviceSetting";
    /**
     * 单例
     */
    private volatile static DataRepoDeviceSetting sInstance;


    public static DataRepoDeviceSetting getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoDeviceSetting.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoDeviceSetting();
                }
            }
        }
        return sInstance;
    }

    /**
     * Drops the LED cache, the selected id and every channel; observers attached to the old fields
     * receive nothing from a new instance.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoDeviceSetting.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }


    private DataRepoDeviceSetting() {

    }


    //region 设备id

    private int deviceId;

    /**
     * 0 both before any setDeviceId() and after clearDeviceId().
     */
    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void clearDeviceId() {
        this.deviceId = 0;
    }

    //endregion

    /**
     * mLedStateMap 缓存设备灯状态
     */
    private final ConcurrentHashMap<Integer, PwModLedState> mLedStateMap = new ConcurrentHashMap<>();
    /**
     * liveDataLedCtl 灯状态
     */
    public LiveDataSetDirect<PwModLedState> liveDataLedCtl = new LiveDataSetDirect<>();
    /**
     * liveDataLedCtlStateD 灯状态
     */
    public LiveDataSetDirect<Integer> liveDataLedCtlStateD = new LiveDataSetDirect<>();
    /**
     * liveDataLedCtlD 灯状态
     */
    public LiveDataSetDirect<PwModLedStateD> liveDataLedCtlD = new LiveDataSetDirect<>();


    /**
     * 智能夜视
     */
    @Deprecated
    public LiveDataSetDirect<PwModSmartNightVision> liveDataNightSmart = new LiveDataSetDirect<>();

    /**
     * Ai检测
     */
    public LiveDataSetDirect<PwModAIDetectionState> liveDataAIDetection = new LiveDataSetDirect<>();

    /**
     * 超级夜视
     */
    @Deprecated
    public LiveDataSetDirect<PwModSuperNightVision> liveDataSuperNightVision = new LiveDataSetDirect<>();

    /**
     * 超级夜视加强
     */
    @Deprecated
    public LiveDataSetDirect<PwModWhiteLightTime> liveDataSuperNightVisionEnhance = new LiveDataSetDirect<>();


    /**
     * 分享账号列表
     */
    @NonNull
    public LiveDataSetDirect<List<PwModDeviceSharedUser>> liveDataDevSharedAccount = new LiveDataSetDirect<>();
    /**
     * 分享时，搜索的账号列表
     */
    @NonNull
    public LiveDataSetDirect<List<PwModDeviceSharedUser>> liveDataDevShareSearchAccount = new LiveDataSetDirect<>();

    /**
     * 分享参数信息
     */
    public LiveDataSetDirect<List<PwModShareParamInfo>> liveDataSetShareParamInfo = new LiveDataSetDirect<>();

    /**
     * When empty, creates a list and posts that same object, so once the post has applied, later
     * calls return it instead of a new list. Changes the caller makes to it alter the channel's
     * value without notifying observers.
     */
    @NonNull
    public List<PwModDeviceSharedUser> getDevShareSearchAccountList() {
        List<PwModDeviceSharedUser> result = liveDataDevShareSearchAccount.getValue();
        if (result == null) {
            result = new ArrayList<>();
            liveDataDevShareSearchAccount.postValue(result);
        }
        return result;
    }

    /**
     * Same create-and-post rule as getDevShareSearchAccountList, for the list of accounts the
     * device is shared with.
     */
    @NonNull
    public List<PwModDeviceSharedUser> getDevSharedAccountList() {
        List<PwModDeviceSharedUser> result = liveDataDevSharedAccount.getValue();
        if (result == null) {
            result = new ArrayList<>();
            liveDataDevSharedAccount.postValue(result);
        }
        return result;
    }



    /**
     * 设置灯状态
     */
    public void updateLenState(int iDevId, PwModLedState ledStateObject) {
        // ConcurrentHashMap rejects null values, so a null state is dropped and the cached and
        // saved states stay as they were.
        if (null == ledStateObject) {
            return;
        }
        Logger3.debug("[" + TAG + "]updateLenState() dev = [" + iDevId + "], ledState = [" + ledStateObject + "]");

        // The map is updated before the refresh notice, so anything that reads getLedState while
        // handling it sees the new state.
        mLedStateMap.put(iDevId, ledStateObject);

        DataRepoDevice.getInstance().notifyRefreshDeviceItem(iDevId, "DataRepoDeviceSetting updateLenState");

        BizDeviceLight.saveLedState(iDevId, ledStateObject);
    }

    /**
     * 获取灯状态
     */
    public PwModLedState getLedState(int deviceId) {
        // Null for a device that has had no update since this instance was created.
        return mLedStateMap.get(deviceId);
    }


    /**
     * 设备支持D灯时，刷新D灯状态
     */
    public void refreshLedDataD() {
        final int devId = deviceId;
        // If the device is unknown, not a PwDevice or lacks D-lamp support, nothing is posted and
        // the state channel keeps its previous value.
        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(devId);
        if (device instanceof PwDevice && ((PwDevice) device).isSupportLampD()) {
            // 状态：1 请求中，2 获取失败，3 获取成功
            liveDataLedCtlStateD.postValue(1);
            ThreadExecUtil.executeBackground("GetLightD", new Runnable() {
                @Override
                public void run() {
                    // Uses the id captured before the check, so a later setDeviceId() does not
                    // change which device is requested.
                    PwModLedStateD resBody = PwSdk.PwModuleDevice.getLedStateD(devId);
                    // A null body counts as failure, and the null is still posted to
                    // liveDataLedCtlD, so its observers must accept null.
                    if (resBody == null) {
                        liveDataLedCtlStateD.postValue(2);
                    } else {
                        liveDataLedCtlStateD.postValue(3);
                    }
                    // Posts to this instance, the same one that received the state values above.
                    liveDataLedCtlD.postValue(resBody);
                }
            });
        }
    }


    /**
     * 弃用
     */
    @Deprecated
    public static final int SOURCE_DEVICE_LIST = 0;
    /**
     * 弃用
     */
    @Deprecated
    public static final int SOURCE_PLAY = 1;

    /**
     * 弃用
     */
    @Deprecated
    public LiveDataSetDirect<Integer> liveDataSetTFRecordParam = new LiveDataSetDirect<>();

}
