/*
 * Backs the device settings screen, and a page that opens straight on TF card info, with state for
 * one device and results pushed to observers. The caller sets startPage (and fromSource if needed)
 * and then calls initData, which looks up the device and works out its state and capability flags.
 * The request methods read those fields, fetch data through PwSdkManager or PwSdk on named
 * background tasks, and post results into the LiveData fields. Some requests check
 * ThreadExecUtil.isPending by task name so a duplicate is skipped. The FragmentActivity overloads
 * show a progress modal and close it in their callback.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.dev;

import app.log2.Logger3;

import app.country.StoragePathUtil;

import threading.ThreadExecUtil;

import app.fileio.FileUtils2;

import app.check.ObjectUtil;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.helper.AppMkvHelper;
import com.pw.app.ipcpro.model.base.ModelAICapSet;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizDevice4gV2;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.un.componentax.component.ActivityLauncher;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Description: 设备设置 viewmodel
 */
public class VmDevSetting extends AndroidViewModel {
    /**
     * Prefix for every log line written by this class, so its entries can be filtered together.
     */
    private static final String TAG = "VmDevSetting";

    /**
     * initData reads this to pick which capability flags to compute, so it must be set before
     * initData runs. Any value other than 0 or 3 skips both branches.
     */
    public  int     startPage     = 0;//跳转到设置页面的哪个页面  0 设置页面 3 TF信息界面
    /**
     * unbindDevAsync reads this after a successful delete: 1, 10 or 11 clears the stack back to
     * ActivityMain, and any other value only finishes the calling activity.
     */
    public  int     fromSource      = 0;//入口来源
    /**
     * Set by initData and read by every background request. requestDevOrder instead uses the id of
     * the resolved device.
     */
    public  int     deviceId;
    /**
     * Captured in the constructor; initData fetches it again when the value is below 1.
     */
    public  int     userId;
    /**
     * Holds one of the DevState constants. It is set by determineDevState, reset to none when no
     * device is found, and picks the branch in requestDevSettingPageDataAsync.
     */
    public  int     devSate         = DevState.none;
    public  PwDeviceBase        device;
    /**
     * Stays false in local mode, because determineIsThirdCard returns before reading the device.
     */
    public  boolean isDevice4g      = false;
    public  boolean isLocalMode;
    /**
     * First read from cache in initData. requestCloudAndAlarmAsync overwrites it from a background
     * thread when forced or when it is still false.
     */
    public  boolean isCloudValidity;
    public  ModelAICapSet modelAICapSet;
    public  boolean isSupportSkillManager = false; // 是否支持技能管理
    public  boolean isSupportPowerSavingMode = false;//是否支持省电模式（需要固件能力支持）
    /**
     * Assigned only in the startPage 0 online branch or the startPage 3 branch; otherwise it keeps
     * its earlier value.
     */
    public  boolean isSupportTfFullState; // 是否支持TF满标志（需要能力协议支持）
    @NonNull
    public final LiveDataSetDirect<Boolean> liveDataPullRefresh                     = new LiveDataSetDirect<>();
    @NonNull
    public final LiveDataSetDirect<PwModShareParamInfo> liveDataSharedPermission    = new LiveDataSetDirect<>();
    @NonNull
    public final LiveDataSetDirect<Integer> liveDataCloudState                      = new LiveDataSetDirect<>();
    @NonNull
    public final LiveDataSetDirect<String>  liveDataDevCurrFirmwareVer              = new LiveDataSetDirect<>();
    @NonNull
    public final LiveDataSetDirect<String>  liveDataUpgradableFirmwareVer           = new LiveDataSetDirect<>();
    @NonNull
    public final LiveDataSetDirect<PwDevOrder>  liveDataDevOrder                    = new LiveDataSetDirect<>();
    @NonNull
    public final LiveDataSetDirect<PwModTfState>  liveDataTfState                   = new LiveDataSetDirect<>();
    /**
     * Last known alarm state. Only non-null values are posted, and requestCloudAndAlarmAsync
     * reuses it as a cache unless isForceApi is set.
     */
    @NonNull
    public final LiveDataSetDirect<PwModAlarmState> liveDataAlarmStateSync          = new LiveDataSetDirect<>();
    public final @NonNull LiveDataSetDirect<Boolean> liveDataRefreshFromDataRepoAlarmState =new LiveDataSetDirect<>();


    /**
     * Last order fetched by requestDevOrder. It is kept alongside the posted LiveData value.
     */
    public  PwDevOrder devOrder;

    public boolean isStartDevSettingPage(){
        return startPage == 0;
    }
    public boolean isStartDevTfCardPage(){
        return startPage == 3;
    }
    /**
     * Reads the user id and local mode once at creation; initData can refresh the user id later.
     */
    public VmDevSetting(@NonNull Application application) {
        super(application);
        this.userId         = AppClient.getInstance().getUserId();
        this.isLocalMode    = PwSdk.PwModuleSystem.isLocalMode();
    }

    /**
     * Returns true only when the device is found. In that case devSate, isDevice4g,
     * isCloudValidity and the page-specific flags are filled in.
     */
    @SuppressLint("SuspiciousIndentation")
    public boolean initData(int deviceId){
        Logger3.info(TAG + " initData" + " - dev:" + deviceId+ " userId: "+ userId+ " isLocalMode: "+isLocalMode);

        // A value below 1 is treated as unset, so the id is read again before it is used for the
        // skills setting.
        if (userId < 1){userId = AppClient.getInstance().getUserId();}

        this.deviceId       = deviceId;
        this.device         = DataRepoDevice.getInstance().getDevice(deviceId);

        // Falls back to the DeviceManager data source when the repository has no entry for this
        // id.
        if (device == null){device=DeviceManager.getDataSource().getDevice(deviceId);}
        if (device != null){
            Logger3.info(TAG + " initData - dev:" + deviceId+ " "+device.basicParamtoString());
            // Must run before the startPage branch, because that branch tests devSate.
            determineDevState();//确定设备的状态 分享状态 在线 离线
            determineIsThirdCard();//确定是否是4G设备
            isCloudValidity =  PwSdkManager.getInstance().isCloudValidityFromCache(deviceId);
            //Initialize data based on startPage
            if (startPage == 0) {
                // Capability flags are computed only for an online device that is not shared. For
                // a shared or offline device they keep their earlier values, which start as false.
                if (devSate == DevState.normal){  // Online
                    isSupportPowerSavingMode = BizFirmwareAbility.isSupportPowerSavingMode(device);
                    boolean isManagerDeviceSupportAbility = device.hasSupportedAbility();
                    boolean isSkillsExploreSwitch = BizSpConfig.getSpKeySkillsExploreSwitch(getApplication(), userId);
                    // Skill management needs both the device ability and the user's explore
                    // switch. For example, ability true with the switch false gives false.
                    isSupportSkillManager = isManagerDeviceSupportAbility &&  isSkillsExploreSwitch;
                    //[DeviceTfState]Determines whether the device supports TF card full logo.
                    isSupportTfFullState = PwMkvHelper.isSupportTfFullStateWithFirmwareAbility(device);
                    Logger3.info(TAG + " initData"+" - isSupportSkillManager:"+isSupportSkillManager
                            + "\n, isManagerDeviceSupportAbility: "+isManagerDeviceSupportAbility
                            + "\n, isSkillsExploreSwitch: "+isSkillsExploreSwitch);
                }

            }
            else if (startPage == 3) {
                isSupportTfFullState = PwMkvHelper.isSupportTfFullStateWithFirmwareAbility(device);
            }
            Logger3.info(TAG + " initData"+ " - devSate:"+devSate+", isDevice4g: "+isDevice4g+", hasCloud: "+isCloudValidity+", [DeviceTfState]isSupportTfFullState: "+isSupportTfFullState);
            // Always true here, because this block is entered only when device is non-null.
            return device != null;
        }
        Logger3.error(TAG + " initData - dev is null");
        // isDevice4g, isCloudValidity and isSupportTfFullState are not reset here and keep any
        // values from an earlier call.
        this.devSate = DevState.none;
        isSupportPowerSavingMode = false;
        isSupportSkillManager = false;
        return false;
    }

    //确定设备的状态 分享状态 在线 离线
    public void determineDevState() {
        // Leaves devSate unchanged when there is no device.
        if (device == null) return;;
        // Sharing is checked first, so a shared device that is offline still counts as shared.
        if (device.isShared()) {
            this.devSate = DevState.shared;
        } else if (!device.isOnline()) {
            this.devSate = DevState.offline;
        } else {
            this.devSate = DevState.normal;
        }
    }
    //确定是否是4G设备
    public void determineIsThirdCard() {
        if (device == null) return;
        if (isLocalMode) return;
            isDevice4g = device.isSupport4g();
    }

    //获取设备云状态
    public void apiGetCloudState(){
        // The value comes from PwSdkManager's cached cloud-state lookup; it is handed to
        // liveDataCloudState without any null check.
        int cloudState = PwSdkManager.getInstance().getCloudStateWithCache(deviceId);
        Logger3.info(TAG + " getCloudPlan"+" - getCloudStateWithCache - state: " + cloudState);
        liveDataCloudState.dispatchValue(cloudState);
    }
    //获取设备固件版本
    public void apiGetFirmwareVer() {
        // Two reads: the cache-only version is posted first so the UI can show something quickly,
        // then the WithCache lookup is posted. An empty result is skipped each time, so a known
        // version is never replaced by an empty one.
        String devCurrFwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        Logger3.info(TAG + " apiGetFirmwareVer - cache devCurrFwVer: " + devCurrFwVer);
        if (!TextUtils.isEmpty(devCurrFwVer))
            liveDataDevCurrFirmwareVer.postValue(devCurrFwVer);

        devCurrFwVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionWithCache(deviceId);
        Logger3.info(TAG + " apiGetFirmwareVer - api devCurrFwVer: " + devCurrFwVer);
        if (!TextUtils.isEmpty(devCurrFwVer)) liveDataDevCurrFirmwareVer.postValue(devCurrFwVer);

        String upgradableVer = PwSdk.PwModuleDevice.getNewFirmwareVersionFromCache(deviceId);
        Logger3.info(TAG + " apiGetFirmwareVer - upgradableVer: " + upgradableVer);
        // Posted even when null or empty, so observers also see when no upgrade is known.
        liveDataUpgradableFirmwareVer.postValue(upgradableVer);
    }
    //获取设备分享参数信息
    public void apiGetSharePermissionInfo() {
        // The cached info is posted first and the backend result second. Each non-null result is
        // stamped with the current time in seconds, and a null result is posted as is.
        PwModShareParamInfo modShareParamInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, deviceId);
        if (modShareParamInfo!=null)
            modShareParamInfo.setExtUtcTime(PwSdk.PwModuleSystem.getCurrentTimeSecond());//put current time to ShareParam For Judgement
        liveDataSharedPermission.postValue(modShareParamInfo);
        //Retrieve share permission information from the backend and push to UI.
        modShareParamInfo = PwSdkManager.getInstance().getSharePermissionInfo(userId, deviceId);
        if (modShareParamInfo!=null)
            modShareParamInfo.setExtUtcTime(PwSdk.PwModuleSystem.getCurrentTimeSecond());
        liveDataSharedPermission.postValue(modShareParamInfo);
    }
    //获取设备订单信息
    public void requestDevOrder() {
        // Each early return posts nothing, so liveDataDevOrder keeps its previous value.
        if (device==null){
            Logger3.info("[VmDevSetting]requestDevOrder() dev is null.");
            return;
        }

        // Local copy taken from the resolved device; it shadows the deviceId field.
        final int deviceId = device.getDeviceId();
        if (!device.hasSupportedAbility()){
            Logger3.info("[VmDevSetting]requestDevOrder() dev=["+deviceId+"] do not support ability.");
            return;
        }
        devOrder = PwSdkManager.getInstance().getDevOrderFromDDB(deviceId);
        Logger3.info("[VmDevSetting]requestDevOrder() dev=["+deviceId+"] get devOrder=["+devOrder+"] from server and post.");
        liveDataDevOrder.postValue(devOrder);
    }
    //获取设备数据 设备Setting界面调用
    public void requestDevSettingPageDataAsync(boolean hasPullRefresh) {
        Logger3.info(TAG + " requestDevSettingDataAsync"+" - isRefresh:"+hasPullRefresh + " devSate: " + devSate);
        // An offline device in local mode has nothing to fetch, but a pending pull refresh is
        // still completed so the UI can stop its indicator.
        if (devSate == DevState.offline && isLocalMode){
            if (hasPullRefresh){liveDataPullRefresh.postValue(true);}
            return;
        }

        ThreadExecUtil.executeBackground("requestDevSettingDataAsync", new Runnable() {
            @Override
            public void run() {
                if (device != null){
                    // Cloud state is needed outside local mode, for a non-4G device, or for a 4G
                    // device that supports 4G cloud storage. For example, not local, 4G, no cloud
                    // support gives false.
                    final boolean isNeedCloudState = !isLocalMode && (!isDevice4g || device.isSupportCloudStorage4g());
                    // Shared devices fetch only share permissions and offline devices only cloud
                    // state. Normal and none fall to the default branch.
                    switch (devSate){
                        case DevState.shared:// 共享
                            apiGetSharePermissionInfo();
                            break;
                        case DevState.offline:// 离线
                            if (isNeedCloudState) {apiGetCloudState();}
                            break;

                        default:
                            requestDevOrder();

                            //Local Mode Does not check Cloud Status
                            if (isNeedCloudState)
                                apiGetCloudState();
                            apiGetTfState();
                            apiGetFirmwareVer();
                    }

                    // Reached only when device is non-null, so with no device the pull refresh is
                    // never posted.
                    if (hasPullRefresh){liveDataPullRefresh.postValue(true);}
                }
            }
        });
    }
    public void apiGetTfState() {
        // Posts whatever the lookup returns, including null. It is also called inside
        // requestDevSettingPageDataAsync's background task.
        PwModTfState modTfState = PwSdkManager.getInstance().getDeviceTfStateWithCache(device,false);
        liveDataTfState.postValue(modTfState);
    }
    public void requestDeviceTfStateAsync(boolean isCheckTaskQueue) {
        Logger3.info(TAG + " [DeviceTfState]requestDeviceTfStateAsync"+" - isCheckTaskQueue: "+isCheckTaskQueue);
        // With isCheckTaskQueue true, a call is dropped while a task with the same name is still
        // pending.
        if (isCheckTaskQueue && ThreadExecUtil.isPending("requestDeviceTfStateAsync")) {
            Logger3.info(TAG + " [DeviceTfState]requestDeviceTfStateAsync"+" - hasTaskInQueue true");
            return;
        }

        ThreadExecUtil.executeBackground("requestDeviceTfStateAsync", new Runnable() {
            @Override
            public void run() {
                apiGetTfState();
            }
        });
    }

    /**
     * 执行在子线程池里面
     * request alarm state async
     *
     * @param isCheckTaskQueue 根据当前待办事宜安排情况执行此次请求，如果任务队列中已经有了，那么就不执行了
     * @param callback         callback
     */
    public void requestAlarmStateAsync(boolean isCheckTaskQueue, @NonNull ICallbackP1<PwModAlarmState> callback) {
        if (isCheckTaskQueue && ThreadExecUtil.isPending("requestAlarmStateAsync")) {
            Logger3.error(TAG + " requestAlarmStateAsync"+" - hasTaskInQueue true");
            return;
        }

        ThreadExecUtil.executeBackground("requestAlarmStateAsync", new Runnable() {
            @Override
            public void run() {
                // The callback always runs, even with a null result, but only a non-null state is
                // posted to the LiveData.
                PwModAlarmState alarmState = PwSdkManager.getInstance().getAlarmStateFromRemote(deviceId,device);
                Logger3.info(TAG + " requestAlarmStateAsync"+" - api getAlarmState: " + alarmState);
                if (alarmState != null) {
                    liveDataAlarmStateSync.postValue(alarmState);
                }

                callback.onCallback(alarmState);
            }
        });
    }
    public void unbindDevAsync(@NonNull FragmentActivity act) {
        // The modal is shown before the background work, and each exit path below closes it.
        DialogProgressModal.getInstance().postShow(act);
        ThreadExecUtil.executeBackground("unbindDevAsync", new Runnable() {
            @Override
            public void run() {
                boolean isSucc = PwSdk.PwModuleDevice.deleteDevice(deviceId);
                Logger3.info("[VmDevSetting]unbindDevAsync deleteDevice suc=["+isSucc+"], deviceId=["+deviceId+"].");
                // On failure nothing local is cleared; the user gets a failure toast and the
                // screen stays open.
                if (!isSucc) {
                    ToastUtils.showToastRes(act, R.string.str_failed);
                    DialogProgressModal.getInstance().postClose();
                    return;
                }

                //清除设备详情、缩略图关联缓存
                String emailName = AppClient.getInstance().getUserName();
                // Without a device, the whole thumbnail path for the device is deleted. Otherwise
                // one file per lens is deleted, for example indexes 0 and 1 when getLensNum() is
                // 2.
                if (device==null)
                    FileUtils2.deletePathRecursively(StoragePathUtil.getDeviceThumbnailPath(act,emailName,deviceId));
                else {
                    for (int i = 0; i < device.getLensNum(); i++) {
                        FileUtils2.deletePathRecursively(StoragePathUtil.getDeviceThumbnailFile(act,emailName,deviceId,i));
                    }
                }
                //解绑设备是移除存在的4G设备参数缓存
                if (ObjectUtil.isNotNull(device) && device.isSupport4g()) {
                    BizDevice4gV2.removeSimCardParams(deviceId);
                    BizDevice4gV2.removeSimCardAttribute(deviceId);
                }
                //解绑成功，移除相关多设备SP信息
                if (ObjectUtil.isNotNull(device) && device.isSupportMultiLens()
                        && PwSdk.PwModuleDevice.getOnvifState(deviceId) != 1) {
                    BizSpConfig.removeOnvifEntranceFlag(act, deviceId);
                }
                BizSpConfig.removeDevAudioEnabled(act, deviceId);
                // sync dev detail info
                DataRepoDevice.getInstance().removeDevice(deviceId);
                // delete skill loader file of this Device
                BizSpConfig.removeFuncList(act, userId, deviceId);
                // delete local cruise point data of this Device
                AppMkvHelper.clearUserDevLocalPtzGuardData(userId, deviceId);

                // Navigation runs before the modal is closed, and both happen on this background
                // task.
                if (fromSource == 1 || fromSource == 10 || fromSource == 11){
                    // 返回主界面
                    ActivityLauncher.startActivityClearTop(act,ActivityMain.class);
                } else {
                    act.finish();
                }
                DialogProgressModal.getInstance().postClose();
                Logger3.info("[VmDevSetting]unbindDevAsync finish. deviceId=["+deviceId+"].");
            }
        });
    }
    //异步设置报警状态
    public void setAlarmStateAsync(@NonNull PwModAlarmState setAlarmState, @NonNull ICallbackP1<Boolean> callback) {
        ThreadExecUtil.executeBackground("setAlarmStateAsync", new Runnable() {
            @Override
            public void run() {
                boolean isOk = PwSdkManager.getInstance().setAlarmState(deviceId,device, setAlarmState);
                Logger3.info(TAG + " setAlarmStateAsync"+" - api setAlarmState: " + isOk + " setAlarmState: " + setAlarmState);

                // On success the requested state is posted as the new known state, so observers
                // update without fetching it again.
                if (isOk) {
                    liveDataAlarmStateSync.postValue(setAlarmState);
                }

                callback.onCallback(isOk);
            }
        });
    }
    public void setAlarmStateAsync(@NonNull FragmentActivity act, @NonNull PwModAlarmState setAlarmState, @NonNull ICallbackP1<Boolean> callback) {
        DialogProgressModal.getInstance().postShow(act);
        // Closes the modal and shows a success or failure toast before passing the result on to
        // the caller's callback.
        this.setAlarmStateAsync(setAlarmState, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean arg) {
                DialogProgressModal.getInstance().postClose();
                ToastUtils.showToastRes(act, arg ? R.string.str_set_success : R.string.str_set_fail);
                callback.onCallback(arg);
            }
        });
    }

    /**
     * async requests alarm state
     *
     * @param act      please ensure act from the foreground
     * @param callback callback
     */
    public void requestAlarmStateAsync(@NonNull FragmentActivity act, @NonNull ICallbackP1<PwModAlarmState> callback) {
        DialogProgressModal.getInstance().postShow(act);
        // Passes false so the request is never skipped by the pending check; if it were skipped,
        // the callback would never run and the modal would stay open.
        requestAlarmStateAsync(false, new ICallbackP1<PwModAlarmState>() {
            @Override
            public void onCallback(PwModAlarmState arg) {
                DialogProgressModal.getInstance().postClose();
                callback.onCallback(arg);
            }
        });
    }

    /**
     * isForceApi re-queries cloud validity and skips the cached alarm state. isCheckTaskQueue
     * drops the call while a task with this name is pending.
     */
    public void requestCloudAndAlarmAsync(boolean isCheckTaskQueue, boolean isForceApi, @NonNull ICallbackP1<PwModAlarmState> callback) {
        Logger3.info(TAG + " requestCloudAndAlarmAsync"+" - isForceApi: "+isForceApi + " isCheckTaskQueue: "+isCheckTaskQueue);
        if (isCheckTaskQueue && ThreadExecUtil.isPending("requestCloudAndAlarmAsync")) {
            Logger3.error(TAG + " requestCloudAndAlarmAsync"+" - hasTaskInQueue true");
            return;
        }

        ThreadExecUtil.executeBackground("requestCloudAndAlarmAsync", new Runnable() {
            @Override
            public void run() {
                Logger3.info(TAG + " requestCloudAndAlarmAsync"+" - hasCloud: " + isCloudValidity);

                // For example, with isForceApi false and isCloudValidity true the query is
                // skipped; if either is false for the check, the validity is fetched again.
                if (isForceApi||!isCloudValidity) {
                    isCloudValidity = PwSdkManager.getInstance().isCloudValidityWitchCache(deviceId);
                    Logger3.info(TAG + " requestCloudAndAlarmAsync"+" - isCloudValidity: " + isCloudValidity);
                }

                PwModAlarmState alarmState = null;
                if (!isForceApi) {
                    alarmState = liveDataAlarmStateSync.getValue();
                    Logger3.info(TAG + " requestCloudAndAlarmAsync"+" - cache getAlarmState: " + alarmState);
                }

                // This is reached when forced, or when no alarm state was cached yet. Only a
                // non-null remote result is posted.
                if (alarmState == null) {
                    alarmState = PwSdkManager.getInstance().getAlarmStateFromRemote(deviceId,device);
                    Logger3.info(TAG + " requestCloudAndAlarmAsync"+" - api getAlarmState: " + alarmState);

                    if (alarmState != null) {
                        liveDataAlarmStateSync.postValue(alarmState);
                    }
                }

                callback.onCallback(alarmState);
            }
        });

    }
    public void requestCloudAndAlarmAsync(@NonNull FragmentActivity act, boolean isForceApi, @NonNull ICallbackP1<PwModAlarmState> callback) {
        Logger3.info(TAG + " requestCloudAndAlarmAsync"+" - isForceApi: "+isForceApi);

        DialogProgressModal.getInstance().postShow(act);
        // Passes false for the same reason as the alarm overload: a skipped task would leave the
        // modal open.
        requestCloudAndAlarmAsync(false, isForceApi, new ICallbackP1<PwModAlarmState>() {
            @Override
            public void onCallback(PwModAlarmState arg) {
                DialogProgressModal.getInstance().postClose();
                callback.onCallback(arg);
            }
        });
    }



    //Device state
    @Retention(RetentionPolicy.SOURCE)
    public @interface DevState {
        /**
         * Used when no device could be found for the id.
         */
        int none = 0;
        int shared = 1;// shared device.
        int offline = 2;
        int normal = 3;
    }

}
