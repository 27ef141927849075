/*
 * Backs a screen where the user sets whether a device is used indoors or outdoors, ticks usage
 * tags from two fixed lists, and renames the device. initData must run first to store the device
 * and read from firmware whether the backlit-scene work environment is supported.
 * initIndoorOutdoorDataList must run before loading or saving, because both walk those lists.
 * getDeviceUseSettingData and setDeviceUseSettingData run on a worker through ThreadExeUtil, call
 * the web gateway through DeviceUseApi, and report through the LiveData fields. setDeviceName
 * validates the name and renames through the SDK. Each background task overwrites execFuture, so
 * cancelExec reaches only the most recent one.
 */
package com.pw.app.ipcpro.viewmodel.bind2.after;

import app.log2.AppLog;

import region.RegionHelper;

import app.resource.ResourceStrings;

import bus.AppEventBus;

import apicall.ApiCall;
import apicall.ApiCallback;
import apicall.ApiResponse;

import devcache.DeviceCacheManager;

import devlog.DevLog;

import deviceapi.DeviceUseApi;

import netclient.ApiServiceFactory;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.ipc360home.R;
import com.pw.app.ipcpro.model.device.ModelDeviceUse;
import com.pw.app.ipcpro.model.device.ModelDeviceUseInfo;
import com.pw.app.ipcpro.model.device.ModelDeviceUseList;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.bus.BusDevSettingEvent;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class VmDeviceUse extends AndroidViewModel {

    /**
     * Prefix for every AppLog and DevLog line written here.
     */
    private static final String TAG = "VmDeviceUse";

    /**
     * Values for liveDataStep; of these, only STEP_SETTINGS is posted in this class, from
     * initData.
     */
    public static final int STEP_EXIT = 0;
    public static final int STEP_SETTINGS = 1;
    public static final int STEP_SET_NAME = 2;

    /**
     * 设备id
     */
    private int mDeviceId;

    /**
     * 设备使用style
     */
    private int mDeviceUseStyle;

    /**
     * 设备
     */
    private PwDevice mPwDevice;

    /**
     * 室内list
     */
    private List<ModelDeviceUse> indoorDataList;

    /**
     * 室外list
     */
    private List<ModelDeviceUse> outdoorDataList;

    /**
     * 房间名
     */
    private List<String> deviceNameDataList;

    /**
     * Held only while initData writes the device, id and style together; the getters and worker
     * tasks read these fields without it.
     */
    private final Object mObjLock = new Object();

    /**
     * Handle of the latest task started by getDeviceUseSettingData, setDeviceName or
     * setDeviceUseSettingData; each start replaces the previous handle.
     */
    Future<Boolean> execFuture;

    /**
     * 室内室外选择的
     * -1:未选择
     */
    private int selectDoor = -1;

    /**
     * 是否支持防逆光场景
     */
    private boolean isSupportBacklitScene;
    /**
     * Work environment read from the device by getDeviceUseSettingData; stays -1 when unsupported
     * or not yet read, and since -1 is not 0 the fallback paths then post false.
     */
    private int backlitSceneVal = -1;


    public final LiveDataSetDirect<Integer> liveDataStep = new LiveDataSetDirect<>();

    /**
     * true means the outdoor side should be shown: either the server record is not indoor, or the
     * device value read is 0, which setDeviceUseSettingData writes for outdoor.
     */
    public final LiveDataSetDirect<Boolean> liveDataNetGetDataResult = new LiveDataSetDirect<>();

    /**
     * Outcome of the save request: true only when the server body reports success.
     */
    public final LiveDataSetDirect<Boolean> liveDataNetSetDataResult = new LiveDataSetDirect<>();

    /**
     * Outcome of setDeviceName; also true when the requested name equals the current one.
     */
    public final LiveDataSetDirect<Boolean> liveDataSetName = new LiveDataSetDirect<>();


    public VmDeviceUse(@NonNull Application application) {
        super(application);
    }

    /**
     * Cancels with interruption only the task held in execFuture; tasks started earlier keep
     * running.
     */
    public void cancelExec() {
        if (null != execFuture) {
            execFuture.cancel(true);
        }
    }

    public int getDeviceId() {
        return mDeviceId;
    }


    /**
     * 获取房间数据列表
     *
     * @param isOutdoor 是否为室外
     * @return 房间数据列表
     */
    public List<String> getDeviceNameDataList(boolean isOutdoor) {
        // One list is reused across calls, so a list returned earlier is cleared and refilled
        // here, and any holder sees the new contents. Each branch adds eight localized names, and
        // one resource appears in both branches.
        if (null == deviceNameDataList) {
            deviceNameDataList = new ArrayList<>(8);
        } else {
            deviceNameDataList.clear();
        }
        if (isOutdoor) {
            deviceNameDataList.add(ResourceStrings.getString(getApplication(), R.string.str_advance_name_mk));
            deviceNameDataList.add(ResourceStrings.getString(getApplication(), R.string.str_advance_name_yz));
            deviceNameDataList.add(ResourceStrings.getString(getApplication(), R.string.str_advance_name_hm));
            deviceNameDataList.add(ResourceStrings.getString(getApplication(), R.string.str_advance_name_sl));
            deviceNameDataList.add(ResourceStrings.getString(getApplication(), R.string.str_advance_name_gc));
            deviceNameDataList.add(ResourceStrings.getString(getApplication(), R.string.str_advance_name_gd));
            deviceNameDataList.add(ResourceStrings.getString(getApplication(), R.string.str_advance_name_gy));
            deviceNameDataList.add(ResourceStrings.getString(getApplication(), R.string.str_advance_name_yt));
        } else {
            deviceNameDataList.add(ResourceStrings.getString(getApplication(), R.string.str_prename_living_room));
            deviceNameDataList.add(ResourceStrings.getString(getApplication(), R.string.str_prename_kitchen));
            deviceNameDataList.add(ResourceStrings.getString(getApplication(), R.string.str_advance_name_ws));
            deviceNameDataList.add(ResourceStrings.getString(getApplication(), R.string.str_prename_dining_room));
            deviceNameDataList.add(ResourceStrings.getString(getApplication(), R.string.str_advance_name_etf));
            deviceNameDataList.add(ResourceStrings.getString(getApplication(), R.string.str_advance_name_sf));
            deviceNameDataList.add(ResourceStrings.getString(getApplication(), R.string.str_advance_name_dp));
            deviceNameDataList.add(ResourceStrings.getString(getApplication(), R.string.str_advance_name_mk));
        }
        return deviceNameDataList;
    }

    /**
     * Loads the saved usage record, marks the matching tags in the indoor and outdoor lists, and
     * posts to liveDataNetGetDataResult which side to show.
     */
    public void getDeviceUseSettingData() {
        execFuture = ThreadExeUtil.execFuture("getDeviceUseSettingData", new Runnable() {
            @Override
            public void run() {
                // The device value is read synchronously on the worker before the request is sent,
                // so the callback can compare it with the server record.
                if (isSupportBacklitScene) {
                    backlitSceneVal = PwSdk.PwModuleDevice.getDevWorkEnv(mDeviceId);
                    AppLog.log(TAG + " getDeviceUseSettingData getDevWorkEnv backlitSceneVal: " + backlitSceneVal);
                }

                int userId = AppClient.getInstance().getUserId();
                String userAccount = AppClient.getInstance().getUserServerName();
                String countryCode = RegionHelper.getInstance().getCountryCode();
                String serverCode = AppClient.getInstance().getLoginServerCode();
                String serverIp = AppClient.getInstance().getWebGatewayServerIp(serverCode);

                // Asks for a single record (limit=1, page=1) keyed by country, device id, MAC and
                // user; only the account is URI-encoded, the other values go in as they are.
                String requestUrl = serverIp + "/customer-service/bussiness/tdeviceusage/page?limit=1&page=1&countryCode=" + countryCode
                        + "&deviceId=" + mDeviceId
                        + "&deviceUuid=" + mPwDevice.getMac()
                        + "&userId=" + userId
                        + "&userAccount=" + android.net.Uri.encode(userAccount);
                AppLog.log(TAG + " getDeviceUseSettingData url: " + requestUrl);
                // A client is created for each call against the gateway address resolved from the
                // login server code.
                DeviceUseApi api = ApiServiceFactory.getInstance().create(DeviceUseApi.class, serverIp);
                ApiCall<PwNetDataBase<ModelDeviceUseList>> call = api.getUsage(requestUrl);
                call.enqueue(new ApiCallback<PwNetDataBase<ModelDeviceUseList>>() {
                    @Override
                    public void onResponse(@NonNull ApiCall<PwNetDataBase<ModelDeviceUseList>> call, @NonNull ApiResponse<PwNetDataBase<ModelDeviceUseList>> response) {
                        PwNetDataBase<ModelDeviceUseList> netDataBase = response.body();
                        AppLog.log(TAG + " getDeviceUseSettingData netDataBase: " + netDataBase);
                        // Only a non-null body that reports data available with a non-empty list
                        // counts; only the first record is read.
                        if (null != netDataBase && netDataBase.isDataAvailable() && !CollectUtil.isEmpty(netDataBase.data.list)) {
                            ModelDeviceUseInfo deviceUseData = netDataBase.data.list.get(0);
                            // When the device value is known and equals the server's
                            // indoorOutdoor, the result comes from the device value and no tags
                            // are restored. Example: backlitSceneVal 1 and indoorOutdoor 1 post
                            // false and return.
                            if (isSupportBacklitScene && backlitSceneVal >= 0 && backlitSceneVal == deviceUseData.indoorOutdoor) {
                                liveDataNetGetDataResult.setValueDirect(backlitSceneVal == 0);
                                return;
                            }

                            // Tags are restored only when both comma strings are non-empty;
                            // deviceUsage holds texts and usageType holds codes in the same order,
                            // as setDeviceUseSettingData writes them.
                            if (!TextUtils.isEmpty(deviceUseData.deviceUsage) && !TextUtils.isEmpty(deviceUseData.usageType)) {
                                String[] deviceUsageS = deviceUseData.deviceUsage.split(",");
                                String[] usageTypeS = deviceUseData.usageType.split(",");
                                AppLog.log(TAG + " getDeviceUseSettingData response deviceUseData.indoorOutdoor: " + deviceUseData.indoorOutdoor + " deviceUsage: " + deviceUseData.deviceUsage + " deviceUsageS.len: " + deviceUsageS.length
                                        + " usageType: " + deviceUseData.usageType + " usageTypeS.len: " + usageTypeS.length);
                                if (usageTypeS.length > 0) {
                                    if (deviceUseData.isIndoor()) {
                                        for (ModelDeviceUse indoorItem : indoorDataList) {
                                            // i counts positions in usageTypeS so that the text at
                                            // the same position in deviceUsageS can go to the
                                            // custom entry. A non-numeric code makes
                                            // Integer.parseInt throw NumberFormatException, and
                                            // the rest of the callback, including the LiveData
                                            // post, does not run.
                                            int i = 0;
                                            for (String usageTypeItem : usageTypeS) {
                                                if (indoorItem.getCode() == Integer.parseInt(usageTypeItem)) {
                                                    AppLog.log(TAG + " getDeviceUseSettingData response indoor usageTypeItem: " + usageTypeItem + " indoorItem: " + indoorItem);
                                                    indoorItem.setSelected(true);
                                                    // Only the code-3000 entry takes server text, and
                                                    // only when the two arrays have equal length so
                                                    // positions line up. Example: usageType "1001,3000"
                                                    // with deviceUsage "A,Garage" selects 1001 and 3000
                                                    // and sets entry 3000 to custom type 2 with text
                                                    // "Garage".
                                                    if (indoorItem.getCode() == 3000 && deviceUsageS.length > 0 && deviceUsageS.length == usageTypeS.length) {
                                                        indoorItem.setCustomType(2);
                                                        indoorItem.setText(deviceUsageS[i]);
                                                    }
                                                }
                                                i++;
                                            }
                                        }
                                    } else {
                                        // Same matching as the indoor branch, applied to the
                                        // outdoor list.
                                        for (ModelDeviceUse outdoorItem : outdoorDataList) {
                                            int i = 0;
                                            for (String usageTypeItem : usageTypeS) {
                                                if (outdoorItem.getCode() == Integer.parseInt(usageTypeItem)) {
                                                    AppLog.log(TAG + " getDeviceUseSettingData response outdoor usageTypeItem: " + usageTypeItem + " outdoorItem: " + outdoorItem);
                                                    outdoorItem.setSelected(true);
                                                    if (outdoorItem.getCode() == 3000 && deviceUsageS.length > 0 && deviceUsageS.length == usageTypeS.length) {
                                                        outdoorItem.setCustomType(2);
                                                        outdoorItem.setText(deviceUsageS[i]);
                                                    }
                                                }
                                                i++;
                                            }
                                        }
                                    }
                                }
                            }
                            AppLog.log(TAG + " getDeviceUseSettingData success isIndoor: " + deviceUseData.isIndoor());
                            // Reached whether or not any tag matched; posts true for a record that
                            // is not indoor.
                            liveDataNetGetDataResult.setValueDirect(!deviceUseData.isIndoor());
                        } else {
                            // With no usable record the device value decides: true only when it
                            // read 0.
                            liveDataNetGetDataResult.setValueDirect(backlitSceneVal == 0);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiCall<PwNetDataBase<ModelDeviceUseList>> call, @NonNull Throwable t) {
                        AppLog.log(TAG + " getDeviceUseSettingData onFailure: " + t);
                        // A failed request falls back to the device value in the same way as an
                        // empty response.
                        liveDataNetGetDataResult.setValueDirect(backlitSceneVal == 0);
                    }
                });
            }
        });
    }

    public int getDeviceUseStyle() {
        return mDeviceUseStyle;
    }

    /**
     * A null or empty list is replaced by a new empty one and stored, so the load and save tasks
     * then iterate that empty list.
     */
    public List<ModelDeviceUse> getIndoorDataList() {
        if (CollectUtil.isEmpty(indoorDataList)) {
            indoorDataList = new ArrayList<>();
        }
        return indoorDataList;
    }

    /**
     * Same replacement rule as getIndoorDataList, for the outdoor list.
     */
    public List<ModelDeviceUse> getOutdoorDataList() {
        if (CollectUtil.isEmpty(outdoorDataList)) {
            outdoorDataList = new ArrayList<>();
        }
        return outdoorDataList;
    }

    public PwDevice getPwDevice() {
        return mPwDevice;
    }

    public int getSelectDoor() {
        return selectDoor;
    }

    /**
     * 初始化信息
     */
    public boolean initData(PwDevice pwDevice, int deviceUseStyle) {
        // A null device leaves all state untouched and returns false; nothing is posted.
        if (null == pwDevice) {
            AppLog.log("[VmDeviceUse]initData() dev is null.");
            return false;
        }
        int deviceId = pwDevice.getDeviceId();
        synchronized (mObjLock) {
            mPwDevice = pwDevice;
            mDeviceId = deviceId;
            mDeviceUseStyle = deviceUseStyle;
        }

        // postValue hands the value to the main thread later, so this can run on any thread, and
        // observers see STEP_SETTINGS only after the method returns.
        liveDataStep.postValue(STEP_SETTINGS);

        // Both the load and save tasks read this flag, so they need initData to have finished
        // before they start.
        isSupportBacklitScene = BizFirmwareAbility.isSupportBacklitScene(pwDevice);
        AppLog.log(TAG + " initData - deviceId: " + deviceId + " isSupportBacklitScene: " + isSupportBacklitScene);
        return true;
    }

    /**
     * Rebuilds both lists from scratch with nothing selected, discarding earlier selections and
     * any restored custom text. Each list ends with the code-3000 entry with custom type 1 and
     * text "add"; getDeviceUseSettingData turns it into custom type 2 carrying server text.
     */
    public void initIndoorOutdoorDataList() {
        indoorDataList = new ArrayList<>(7);
        indoorDataList.add(new ModelDeviceUse(1001, 0, ResourceStrings.getString(getApplication(), R.string.str_device_use_kjfd), false));
        indoorDataList.add(new ModelDeviceUse(1002, 0, ResourceStrings.getString(getApplication(), R.string.str_device_use_khlr), false));
        indoorDataList.add(new ModelDeviceUse(1003, 0, ResourceStrings.getString(getApplication(), R.string.str_device_use_zket), false));
        indoorDataList.add(new ModelDeviceUse(1004, 0, ResourceStrings.getString(getApplication(), R.string.str_device_use_kcw), false));
        indoorDataList.add(new ModelDeviceUse(1005, 0, ResourceStrings.getString(getApplication(), R.string.str_device_use_ksp), false));
        indoorDataList.add(new ModelDeviceUse(1006, 0, ResourceStrings.getString(getApplication(), R.string.str_device_use_kbgs), false));
        indoorDataList.add(new ModelDeviceUse(3000, 1, "add", false));

        outdoorDataList = new ArrayList<>(7);
        outdoorDataList.add(new ModelDeviceUse(2001, 0, ResourceStrings.getString(getApplication(), R.string.str_device_use_kjhy), false));
        outdoorDataList.add(new ModelDeviceUse(2002, 0, ResourceStrings.getString(getApplication(), R.string.str_device_use_slfh), false));
        outdoorDataList.add(new ModelDeviceUse(2003, 0, ResourceStrings.getString(getApplication(), R.string.str_device_use_gcjk), false));
        outdoorDataList.add(new ModelDeviceUse(2004, 0, ResourceStrings.getString(getApplication(), R.string.str_device_use_gcaf), false));
        outdoorDataList.add(new ModelDeviceUse(2005, 0, ResourceStrings.getString(getApplication(), R.string.str_device_use_gyjk), false));
        outdoorDataList.add(new ModelDeviceUse(2006, 0, ResourceStrings.getString(getApplication(), R.string.str_device_use_ytjk), false));
        outdoorDataList.add(new ModelDeviceUse(3000, 1, "add", false));
    }

    public boolean isSupportBacklitScene() {
        return isSupportBacklitScene;
    }

    /**
     * Checks run in order on a worker and stop at the first failure, which shows a toast and posts
     * false; only a completed rename or an unchanged name posts true.
     */
    public void setDeviceName(Context context, String name) {
        execFuture = ThreadExeUtil.execFuture("setDeviceName", new Runnable() {
            @Override
            public void run() {
                // A null or empty name falls back to the device MAC.
                String newName = name;
                if (TextUtils.isEmpty(newName)) {
                    newName = mPwDevice.getMac();
                }
                DevLog.log(TAG + " setDeviceName name: " + name + " newName: " + newName);
                String currName = mPwDevice.getDeviceName();
                // An unchanged name counts as success with no SDK call, cache refresh or event.
                if (TextUtils.equals(newName, currName)) {
                    DevLog.log("[VmDeviceUse]setDeviceName suc. newName=[" + newName + "] equals curr=[" + currName + "].");
                    liveDataSetName.setValueDirect(true);
                    return;
                }

                // Length is checked before content, so an over-long name reports the length
                // message even if its characters are also rejected.
                if (!PwSdkVerify.PwVerifyDevice.verifyLegalLength(newName)) {
                    ToastUtil.postShow(context, R.string.str_deivce_name_length_invalid);
                    DevLog.log("[VmDeviceUse]setDeviceName fail. newName=[" + newName + "] verifyLegalLength fail.");
                    liveDataSetName.setValueDirect(false);
                    return;
                }

                if (!PwSdkVerify.PwVerifyDevice.verifyDeviceName(newName)) {
                    ToastUtil.postShow(getApplication(), R.string.str_device_name_invalid);
                    DevLog.log("[VmDeviceUse]setDeviceName fail. newName=[" + newName + "] verifyDeviceName fail.");
                    liveDataSetName.setValueDirect(false);
                    return;
                }

                // Compared against names already held by DeviceCacheManager for this device id; a
                // hit stops before the SDK is called.
                boolean result = DeviceCacheManager.getInstance().isDeviceNameExist(mDeviceId, newName);
                if (result) {
                    ToastUtil.postShow(context, R.string.str_device_name_has_exist);
                    DevLog.log("[VmDeviceUse]setDeviceName fail. newName=[" + newName + "] checkDeviceNameExist fail.");
                    liveDataSetName.setValueDirect(false);
                    return;
                }
                // The SDK rename runs synchronously on this worker and reports only a boolean.
                result = PwSdk.PwModuleDevice.rename(mDeviceId, newName);
                if (!result) {
                    ToastUtil.postShow(context, R.string.str_failed_set_data);
                    DevLog.log("[VmDeviceUse]setDeviceName fail. newName=[" + newName + "] rename fail, result=[" + result + "].");
                    liveDataSetName.setValueDirect(false);
                    return;
                }

                // Local copies change only after the SDK reports success: the held device, and the
                // data source's entry when it exists.
                mPwDevice.setDeviceName(newName);
                PwDeviceBase pwDeviceBase = DeviceManager.getDataSource().getDevice(mDeviceId);
                if (null != pwDeviceBase) {
                    pwDeviceBase.setDeviceName(newName);
                }

                DevLog.log("[VmDeviceUse]setDeviceName suc. newName=[" + newName + "].");

                // The cache refresh and the bus event carrying the device id and new name let
                // other screens see the change before the LiveData result is posted.
                DeviceCacheManager.getInstance().refresh(true, TAG + "-setDeviceName");
                AppEventBus.getInstance().post(new BusDevSettingEvent<String>(1, mDeviceId, newName));
                liveDataSetName.setValueDirect(true);
            }
        });
    }

    /**
     * Saves the chosen side and the selected tags of that side's list to the server and posts the
     * outcome to liveDataNetSetDataResult.
     */
    public void setDeviceUseSettingData(boolean isOutdoorBell) {
        execFuture = ThreadExeUtil.execFuture("setDeviceUseSettingData", new Runnable() {
            @Override
            public void run() {
                // When supported, the device work environment is written first: 0 for outdoor, 1
                // for indoor. Its result is only logged, so a failure here does not stop the
                // server save.
                if (isSupportBacklitScene) {
                    int userId = AppClient.getInstance().getUserId();
                    boolean setDevWorkEnvResult = PwSdk.PwModuleDevice.setDevWordEnv(mDeviceId, userId, isOutdoorBell ? 0 : 1);
                    AppLog.log(TAG + " setDeviceUseSettingData setDevWordEnv isOutdoor: " + isOutdoorBell + " result: " + setDevWorkEnvResult);
                }

                ModelDeviceUseInfo modelDeviceUseInfo = new ModelDeviceUseInfo();
                modelDeviceUseInfo.appCode = 165;
                modelDeviceUseInfo.countryCode = RegionHelper.getInstance().getCountryCode();
                modelDeviceUseInfo.deviceId = mDeviceId;
                modelDeviceUseInfo.deviceUuid = mPwDevice.getMac();
                modelDeviceUseInfo.userId = AppClient.getInstance().getUserId();
                modelDeviceUseInfo.userAccount = AppClient.getInstance().getUserServerName();
                // The server record uses 1 for outdoor and 0 for indoor, the reverse of the device
                // value written above.
                modelDeviceUseInfo.indoorOutdoor = isOutdoorBell ? 1 : 0;

                // Texts and codes of selected items are joined with commas in list order, keeping
                // both strings aligned so the loader can pair them by position. Example: selecting
                // 2001 and 2003 outdoors gives usageType "2001,2003". With nothing selected both
                // strings are empty.
                StringBuilder nameBuilder = new StringBuilder();
                StringBuilder CodeBuilder = new StringBuilder();
                if (isOutdoorBell) {
                    for (ModelDeviceUse outdoorItem : outdoorDataList) {
                        if (outdoorItem.isSelected()) {
                            if (nameBuilder.length() == 0) {
                                nameBuilder.append(outdoorItem.getText());
                            } else {
                                nameBuilder.append(",").append(outdoorItem.getText());
                            }

                            if (CodeBuilder.length() == 0) {
                                CodeBuilder.append(outdoorItem.getCodeStr());
                            } else {
                                CodeBuilder.append(",").append(outdoorItem.getCodeStr());
                            }
                        }
                    }
                } else {
                    for (ModelDeviceUse indoorItem : indoorDataList) {
                        if (indoorItem.isSelected()) {
                            if (nameBuilder.length() == 0) {
                                nameBuilder.append(indoorItem.getText());
                            } else {
                                nameBuilder.append(",").append(indoorItem.getText());
                            }

                            if (CodeBuilder.length() == 0) {
                                CodeBuilder.append(indoorItem.getCodeStr());
                            } else {
                                CodeBuilder.append(",").append(indoorItem.getCodeStr());
                            }
                        }
                    }
                }
                modelDeviceUseInfo.deviceUsage = nameBuilder.toString();
                modelDeviceUseInfo.usageType = CodeBuilder.toString();
                AppLog.log(TAG + " setDeviceUseSettingData modelDeviceUseInfo: " + modelDeviceUseInfo);

                // Uses the same gateway resolution as the load request.
                String serverCode = AppClient.getInstance().getLoginServerCode();
                String serverIp = AppClient.getInstance().getWebGatewayServerIp(serverCode);
                DeviceUseApi api = ApiServiceFactory.getInstance().create(DeviceUseApi.class, serverIp);
                ApiCall<PwNetDataBase<Object>> call = api.setUsage(modelDeviceUseInfo);
                call.enqueue(new ApiCallback<PwNetDataBase<Object>>() {

                    @Override
                    public void onResponse(@NonNull ApiCall<PwNetDataBase<Object>> call, @NonNull ApiResponse<PwNetDataBase<Object>> response) {
                        PwNetDataBase<Object> netDataBase = response.body();
                        AppLog.log(TAG + " setDeviceUseSettingData netDataBase: " + netDataBase);
                        // Success needs a non-null body whose isSuccess is true; any other
                        // response posts false.
                        if (null != netDataBase && netDataBase.isSuccess()) {
                            AppLog.log(TAG + " setDeviceUseSettingData success");
                            liveDataNetSetDataResult.setValueDirect(true);
                        } else {
                            liveDataNetSetDataResult.setValueDirect(false);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiCall<PwNetDataBase<Object>> call, @NonNull Throwable t) {
                        AppLog.log(TAG + " setDeviceUseSettingData onFailure: " + t);
                        liveDataNetSetDataResult.setValueDirect(false);
                    }
                });
            }
        });
    }

    /**
     * Stores the value without range checks; within this class it is read back only through
     * getSelectDoor.
     */
    public void setSelectDoor(int selectDoor) {
        this.selectDoor = selectDoor;
    }
}
