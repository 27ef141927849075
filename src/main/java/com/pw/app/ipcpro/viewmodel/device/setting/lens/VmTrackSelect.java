/*
 * Keeps one device's alarm tracking and linkage settings for a settings screen, and whether
 * linkage is locked behind a subscription order. initialize must run first: it stores the device,
 * checks the cached order, and may refresh the order from the server on a background thread. It
 * also picks, from the firmware version, one of two SDK paths: a typed track-type API or an older
 * linkage API. Reads cache the returned state object, and writes send a modified clone of that
 * cached object. Successful writes are copied into a BusTrackState, and read results and linkage
 * changes reach observers through LiveData posted from background threads.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.lens;

import app.log2.Logger3;

import app.device.SupportedAbilityUtil;

import threading.ThreadExecUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.calviza.web.wisdomtree.entity.TAbilityEntity;

import app.ability.cache.AbilityCache;
import app.device.AbilityDistributeCache;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.model.bus.BusTrackState;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceAbility;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.List;

public class VmTrackSelect extends AndroidViewModel {
    private static final String TAG = "VmTrackSelect";
    /**
     * Null until the first successful write, when setBusModTrackState creates it lazily;
     * getBusTrackState can therefore return null.
     */
    BusTrackState busTrackState;

    /**
     * Guards only the device, id and linkage assignments in initialize; the other fields are read
     * and written without it.
     */
    private final Object mObjLock = new Object();
    private int mDeviceId;
    private PwDeviceBase mDevice;
    private boolean mNeedRefreshDevOrder;

    private AlarmTrackTypeState mAlarmTrackTypeState;
    private AlarmLinkageState mClientAlarmLinkageState;
    public final LiveDataSetDirect<Integer> liveDataTrackType = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> liveDataLinkageDisabled = new LiveDataSetDirect<>();
    /**
     * Set in initialize from the firmware version; it decides which read/write branch runs and
     * which cached state object is used.
     */
    private boolean mUseApiV2 = false; //默认不支持
    private PwDevOrder mPwDevOrder;
    private boolean mLinkageDisabled;

    /**
     * Acts only when the device itself reports linkage disabled; otherwise mLinkageDisabled keeps
     * the value initialize took from the device. Linkage is disabled unless the order is a valid
     * trial order. For example, original true with a valid order gives false, which differs, so
     * false is posted.
     */
    private void handleDevOrder(PwDevOrder devOrder) {
        Logger3.log("[VmTrackSelect]handleDevOrder() called with: devOrder = [" + devOrder + "]");
        PwDeviceBase dev = mDevice;
        if (dev == null) {
            Logger3.log("[VmTrackSelect]handleDevOrder() dev is null.");
            return;
        }
        if(!dev.isLinkageDisabled())return;

        final boolean originValue = mLinkageDisabled;
        boolean value = !AbilityTrialHelper.isGunBallTrialOrderValid(devOrder);
        mLinkageDisabled = value;
        // Posting only on change avoids re-notifying observers when the cache check and the server
        // refresh agree.
        if (value != originValue) {
            liveDataLinkageDisabled.postValue(value);
        }
        Logger3.log("[VmTrackSelect]handleDevOrder() mLinkageDisabled = [" + mLinkageDisabled + "]");
    }

    public VmTrackSelect(@NonNull Application application) {
        super(application);
    }

    public AlarmTrackTypeState getAlarmTrackTypeState() {
        return mAlarmTrackTypeState;
    }

    public BusTrackState getBusTrackState() {
        return busTrackState;
    }

    public PwDeviceBase getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    /**
     * Returns false for a null device and leaves all state untouched; every request method later
     * compares its device id against the id stored here.
     */
    public boolean initialize(PwDeviceBase dev) {
        if (dev == null) {
            Logger3.log("VmTrackSelect:initialize() dev is null.");
            return false;
        }
        final int deviceId = dev.getDeviceId();
        synchronized (mObjLock) {
            mDevice = dev;
            mDeviceId = deviceId;

            // Seeds the flag from the device before the order check, so handleDevOrder can only
            // clear it, not set it for a device that doesn't report it.
            mLinkageDisabled = dev.isLinkageDisabled();
        }

        //预先读取订阅服务信息
        final PwDevOrder devOrderFromCache = PwSdkManager.getInstance().getDevOrderFromCache(deviceId);
        mPwDevOrder = devOrderFromCache;
        handleDevOrder(devOrderFromCache);

        // The server refresh runs only if the cached order left linkage disabled, so a fresh valid
        // order can still re-enable it.
        if (mLinkageDisabled) {
            ThreadExecUtil.executeBackground("RefreshAbilityOrder", new Runnable() {
                @Override
                public void run() {
                    // The region code selects which distributed ability list is loaded for the
                    // order request.
                    String code = AppClient.getInstance().isSdkConnectToCn() ? "CN" : "EN";

                    final List<TAbilityEntity> supportedAbilities = SupportedAbilityUtil.getSupportedAbilities(
                            PwDeviceAbility.getSupportedAbilitiesByAppCode(GlobalBuildConfig.getAppVersionCode()),//已打包功能
                            AbilityCache.getAbilities(),//所有功能
                            AbilityDistributeCache.loadDistributedAbilities(code)//可分发功能
                    );

                    // Blocking server call on the background thread; its result replaces the
                    // cached order and re-runs the linkage check, which posts only if the flag
                    // changes.
                    final PwDevOrder devOrder = PwSdkManager.getInstance().getDevOrderSyncFromServer(dev, supportedAbilities);
                    Logger3.log("[VmTrackSelect]RefreshAbilityOrder dev=[" + deviceId + "],order=[" + devOrder + "]");
                    mPwDevOrder = devOrder;
                    handleDevOrder(devOrder);
                }
            });
        }

        mUseApiV2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(dev, PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId));

        liveDataTrackType.clear();
        Logger3.log("VmTrackSelect:initialize() dev=" + deviceId + ", product=" + dev.getDeviceParam() + ", mUseApiV2=" + mUseApiV2);
        return true;
    }

    public boolean isLinkageDisabled() {
        return mLinkageDisabled;
    }

    public boolean isNeedRefreshDevOrder() {
        return mNeedRefreshDevOrder;
    }

    public boolean isUseApiV2() {
        return mUseApiV2;
    }

    /**
     * Fire-and-forget: the detection result is not read or stored here.
     */
    public void requestDeviceAIDetection() {
        ThreadExecUtil.executeBackground("AIDetection", new Runnable() {
            @Override
            public void run() {
                PwSdkManager.getInstance().getDeviceAIDetection(mDeviceId);
            }
        });
    }

    /**
     * Blocking read that returns -1 when dev is not the initialized device or the request fails.
     * On v2, type 0 returns the track value and type 1 the linkage value; any other type keeps -1
     * yet still caches the state.
     */
    public int requestGetAlarmTrackState(final int dev) {
        if (dev != mDeviceId) {
            Logger3.log("[VmTrackSelect]requestGetAlarmTrackState() dev = [" + dev + "] not init.");
            return -1;
        }

        int alarmTrack = -1;

        if (isUseApiV2()) {
            final ResponseObject response = PwSdkManager.getInstance().getAlarmTrackTypeState(dev);
            if (response != null && response.isSuc()) {
                final AlarmTrackTypeState trackTypeState = (AlarmTrackTypeState) response.getResponseObject0();
                int type = trackTypeState.getAlarmTrackType();
                if (type == 0) {
                    alarmTrack = trackTypeState.getAlarmTrack();
                } else if (type == 1) {
                    alarmTrack = trackTypeState.getAlarmLinkage();
                }
                // Cached so requestSetAlarmTrackState has a base object to clone; without a
                // successful read here, the v2 write returns false.
                mAlarmTrackTypeState = trackTypeState;
                Logger3.log("VmTrackSelect getAlarmTrackStateSync - mAlarmTrackTypeState: " + mAlarmTrackTypeState);
            }
        } else {
            ResponseObject alarmLinkageState;
            alarmLinkageState = PwSdkManager.getInstance().getAlarmLinkageState(dev);
            if (alarmLinkageState != null && alarmLinkageState.isSuc()) {
                AlarmLinkageState linkageState = (AlarmLinkageState) alarmLinkageState.getResponseObject0();
                // Cached for the legacy write path, which returns false until this is set.
                mClientAlarmLinkageState = linkageState;
                alarmTrack = linkageState.getAlarmLinkageState();
                Logger3.log("VmTrackSelect getAlarmTrackStateSync - mClientAlarmLinkageState: " + mClientAlarmLinkageState + "");
            }
        }

        Logger3.log("[VmTrackSelect]requestGetAlarmTrackState() dev = [" + dev + "] value=" + alarmTrack);
        return alarmTrack;
    }


    /**
     * 在子线程执行
     */
    public void requestGetAlarmTrackStateAsync() {
        // Closes the progress dialog whether or not the read succeeded; any negative result,
        // including device-reported negatives, is posted as -1.
        ThreadExecUtil.executeBackground("requestGetAlarmTrackStateSync", new Runnable() {
            @Override
            public void run() {
                final int trackType = requestGetAlarmTrackState( mDeviceId);
                DialogProgressModal.getInstance().postClose();
                if (trackType >= 0) {
                    liveDataTrackType.postValue(trackType);
                } else {
                    liveDataTrackType.postValue(-1);
                }
            }
        });
    }

    /**
     * Needs a prior successful read for the current API mode, since the write starts from the
     * cached state object.
     */
    public boolean requestSetAlarmTrackState(int dev, int state, int gunBallAutoPtzState) {
        if (dev != mDeviceId) {
            Logger3.log("[VmTrackSelect]requestSetAlarmTrackState() dev = [" + dev + "] not init.");
            return false;
        }

        final PwDeviceBase info = mDevice;
        if (info == null) {
            Logger3.log("[VmTrackSelect]requestSetAlarmTrackState() dev = [" + dev + "] info is null.");
            return false;
        }

        boolean result;

        if (isUseApiV2() ) {
            final AlarmTrackTypeState alarmTrackTypeState = mAlarmTrackTypeState;
            if (alarmTrackTypeState == null) {
                Logger3.log("[VmTrackSelect]requestSetAlarmTrackState() dev = [" + dev + "] mAlarmTrackTypeState is null.");
                return false;
            }

            int trackType = alarmTrackTypeState.getAlarmTrackType();
            // State 2 forces linkage mode. With cached type 0, state 2 sets type 1 and linkage 2,
            // while state 1 keeps type 0 and sets track 1. With cached type 1, state 0 keeps type
            // 1 and sets linkage 0.
            if (state == 2) {
                trackType = 1;
            }
            //备份写入的值
            AlarmTrackTypeState clone = alarmTrackTypeState.clone();
            clone.setAlarmTrackType(trackType);
            if (trackType == 1) {
                clone.setAlarmLinkage(state);
            } else {
                clone.setAlarmTrack(state);
            }
            clone.setAutoCalibrate(gunBallAutoPtzState);

            final int ret = PwSdkManager.getInstance().setAlarmTrackTypeState(dev, clone);
            Logger3.log("[VmTrackSelect]requestSetAlarmTrackState() linkageDisabled dev = [" + dev + "] state=" + state + ",ret=" + ret);
            if (ret == 0) {
                // A second clone is stored so later edits to the sent object cannot reach the
                // cache.
                mAlarmTrackTypeState = clone.clone();
                //仅在成功时才更新修改值。
                setBusModTrackState(clone.getAlarmTrackType(), clone.getAlarmLinkageTrackState(), clone.getAutoCalibrate(), 0);
            }
            result = ret == 0;

        } else {
            final AlarmLinkageState clientAlarmLinkageState = mClientAlarmLinkageState;
            if (clientAlarmLinkageState == null) {
                Logger3.log("[VmTrackSelect]requestSetAlarmTrackState() dev = [" + dev + "] ClientAlarmLinkageState is null.");
                return false;
            }

            // Unlike the v2 path, the track type is not changed here; only the linkage state and
            // auto-calibration are written.
            AlarmLinkageState clone = clientAlarmLinkageState.clone();
            clone.setAlarmLinkageState(state);
            clone.setAutoCalibration(gunBallAutoPtzState);
            final boolean res = PwSdkManager.getInstance().setAlarmLinkageState(dev, clone);
            Logger3.log("[VmTrackSelect]requestSetAlarmTrackState() linkage dev = [" + dev + "] state=" + state + ",ret=" + res);
            if (res) {
                // On success, the cached object is updated field by field rather than replaced by
                // the clone.
                mClientAlarmLinkageState.setAlarmLinkageState(state);
                mClientAlarmLinkageState.setAutoCalibration(gunBallAutoPtzState);
                mClientAlarmLinkageState.setMonoGunBallPtzScreen(clone.getMonoGunBallPtzScreen());
                final AlarmLinkageState clientState = mClientAlarmLinkageState.clone();
                // The legacy path always reports track type 0 to the bus state.
                setBusModTrackState(0, clientState.getAlarmLinkageState(), clientState.getAutoCalibration(), clientState.getMonoGunBallPtzScreen());
            }
            result = res;
        }

        return result;
    }

    /**
     * Overwrites all five fields on each call, and stamps isApiV2 with the mode chosen at
     * initialize.
     */
    public void setBusModTrackState(int trackType, int state, int autoCalibration, int monoPtzScreen) {
        if (busTrackState == null) {
            busTrackState = new BusTrackState();
        }
        busTrackState.isApiV2 = mUseApiV2;
        busTrackState.trackType = trackType;
        busTrackState.state = state;
        busTrackState.autoCalibration = autoCalibration;
        busTrackState.monoPtzScreen = monoPtzScreen;
    }

    /**
     * Only stored here; callers read it back through isNeedRefreshDevOrder.
     */
    public void setNeedRefreshDevOrder(boolean needRefresh) {
        mNeedRefreshDevOrder = needRefresh;
    }

    /**
     * Lets a caller supply a newer order; the linkage check re-runs and posts if the flag changes.
     */
    public void setPwDevOrder(PwDevOrder devOrder) {
        this.mPwDevOrder = devOrder;
        handleDevOrder(devOrder);
    }
}
