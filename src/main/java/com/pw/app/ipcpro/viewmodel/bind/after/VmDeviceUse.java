/*
 * Holds one device's usage settings for a screen: whether it is used indoors or outdoors, which
 * preset usage items are selected, and its name. `initData` must run first; it stores the device,
 * posts `STEP_SETTINGS` and records whether the firmware supports the backlit-scene work
 * environment. `initIndoorOutdoorDataList` builds the option lists. `getDeviceUseSettingData` then
 * reads the device environment and the saved server record on a worker thread, marks matching
 * items selected and reports indoor or outdoor through `liveDataNetGetDataResult`.
 * `setDeviceUseSettingData` and `setDeviceName` write changes back the same way, and every worker
 * task is stored in the single `execFuture`.
 */
package com.pw.app.ipcpro.viewmodel.bind.after;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.calviza.web.wisdomtree.entity.ModelDeviceUseInfo;
import app.calviza.web.wisdomtree.entity.ModelDeviceUseList;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import app.convert.CollectUtil;

import app.util.collection.ListUtils;

import net.renladex.RetrofitManager;

import com.ipc360home.R;
import com.pw.sdk.android.PwSdkVerify;
import com.calviza.lib_common_base.base.model.bus.BusDevSettingEvent;
import com.pw.app.ipcpro.model.device.ModelDeviceUse;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VmDeviceUse extends AndroidViewModel {

    /**
     * Step values published through liveDataStep; initData posts STEP_SETTINGS, and the other two
     * are only declared here.
     */
    public static final int STEP_EXIT = 0;
    public static final int STEP_SETTINGS = 1;
    public static final int STEP_SET_NAME = 2;

    private static final String TAG = "VmDeviceUse";
    /**
     * initData assigns the device, its id and the use style together while holding this lock.
     */
    private final Object mObjLock = new Object();
    private int mDeviceId;
    private PwDeviceBase mPwDevice;
    private int mDeviceUseStyle;
    /**
     * Each submit overwrites this field, so cancelExec can only reach the most recently started
     * task.
     */
    Future<Boolean> execFuture;
    private List<String> deviceNameDataList;
    /**
     * Both option lists stay null until initIndoorOutdoorDataList or their getters create them;
     * getDeviceUseSettingData loops over them, so they must exist before its response arrives.
     */
    private List<ModelDeviceUse> indoorDataList;
    private List<ModelDeviceUse> outdoorDataList;
    /**
     * Stays -1 until setSelectDoor is called; the code here only stores and returns it.
     */
    private int selectDoor = -1;
    private boolean isSupportBacklitScene;
    /**
     * The device work environment read in getDeviceUseSettingData, where 0 means outdoor
     * (setDeviceUseSettingData writes 0 for outdoor). It stays -1 when unsupported or unread, so
     * every `backlitSceneVal == 0` fallback then yields false (indoor).
     */
    private int backlitSceneVal = -1;

    public final LiveDataSetDirect<Integer> liveDataStep = new LiveDataSetDirect<>();
    /**
     * Carries true for outdoor and false for indoor, taken from the server record or from the
     * device environment as a fallback.
     */
    public final LiveDataSetDirect<Boolean> liveDataNetGetDataResult = new LiveDataSetDirect<>();
    /**
     * Carries true only when the HTTP status is successful and the body reports success.
     */
    public final LiveDataSetDirect<Boolean> liveDataNetSetDataResult = new LiveDataSetDirect<>();
    /**
     * Carries true when the name was changed or already equal; false after any failed check or a
     * failed rename.
     */
    public final LiveDataSetDirect<Boolean> liveDataSetName = new LiveDataSetDirect<>();

    public VmDeviceUse(@NonNull Application application) {
        super(application);
    }

    /**
     * cancel(true) interrupts the latest task. Once that task has enqueued its Retrofit call, the
     * call and its callback still run.
     */
    public void cancelExec() {
        if (execFuture != null) {
            execFuture.cancel(true);
        }
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    /**
     * Returns the same list instance on every call after clearing it, so a list obtained earlier
     * changes too. Each branch fills eight names from string resources, and one resource appears
     * in both branches.
     */
    public List<String> getDeviceNameDataList(boolean outDoor) {
        if (deviceNameDataList == null) {
            deviceNameDataList = new ArrayList<>(8);
        } else {
            deviceNameDataList.clear();
        }
        if (outDoor) {
            deviceNameDataList.add(ResourceUtils.readString(getApplication(), R.string.str_advance_name_mk));
            deviceNameDataList.add(ResourceUtils.readString(getApplication(), R.string.str_advance_name_yz));
            deviceNameDataList.add(ResourceUtils.readString(getApplication(), R.string.str_advance_name_hm));
            deviceNameDataList.add(ResourceUtils.readString(getApplication(), R.string.str_advance_name_sl));
            deviceNameDataList.add(ResourceUtils.readString(getApplication(), R.string.str_advance_name_gc));
            deviceNameDataList.add(ResourceUtils.readString(getApplication(), R.string.str_advance_name_gd));
            deviceNameDataList.add(ResourceUtils.readString(getApplication(), R.string.str_advance_name_gy));
            deviceNameDataList.add(ResourceUtils.readString(getApplication(), R.string.str_advance_name_yt));
        } else {
            deviceNameDataList.add(ResourceUtils.readString(getApplication(), R.string.str_prename_living_room));
            deviceNameDataList.add(ResourceUtils.readString(getApplication(), R.string.str_prename_kitchen));
            deviceNameDataList.add(ResourceUtils.readString(getApplication(), R.string.str_advance_name_ws));
            deviceNameDataList.add(ResourceUtils.readString(getApplication(), R.string.str_prename_dining_room));
            deviceNameDataList.add(ResourceUtils.readString(getApplication(), R.string.str_advance_name_etf));
            deviceNameDataList.add(ResourceUtils.readString(getApplication(), R.string.str_advance_name_sf));
            deviceNameDataList.add(ResourceUtils.readString(getApplication(), R.string.str_advance_name_dp));
            deviceNameDataList.add(ResourceUtils.readString(getApplication(), R.string.str_advance_name_mk));
        }
        return deviceNameDataList;
    }

    /**
     * Needs initData first, because mPwDevice supplies the MAC. The device environment is read
     * synchronously before the request is enqueued, so backlitSceneVal is already set when the
     * callback runs. The query asks for page 1 with limit 1, and only the first returned record is
     * used.
     */
    public void getDeviceUseSettingData() {
        execFuture = ThreadExecUtil.submit("getDeviceUseSettingData", new Runnable() {
            @Override
            public void run() {
                if (isSupportBacklitScene) {
                    backlitSceneVal = PwSdk.PwModuleDevice.getDevWorkEnv(mDeviceId);
                    Logger3.debug("VmDeviceUse getDeviceUseSettingData getDevWorkEnv backlitSceneVal: " + backlitSceneVal);
                }
                String userAccount = AppClient.getInstance().getUserServerName();
                int userId = AppClient.getInstance().getUserId();
                String serverCode = AppClient.getInstance().getLoginServerCode();
                String serverAddressHead = AppClient.getInstance().getWebGatewayServerIp(serverCode);
                String url = serverAddressHead + "/gateway/customer-service/bussiness/tdeviceusage/page?limit=1&page=1"
                        + "&countryCode=" + DataRepoCountryCode.getInstance().get()
                        + "&deviceId=" + mDeviceId + "&deviceUuid=" + mPwDevice.getMac()
                        + "&userId=" + userId + "&userAccount=" + android.net.Uri.encode(userAccount);
                Logger3.debug("VmDeviceUse getDeviceUseSettingData url: " + url);
                final ZhiHuiShuServiceApi serviceApi = RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, serverAddressHead);
                serviceApi.getDeviceUse(url).enqueue(new Callback<PwNetDataBase<ModelDeviceUseList>>() {
                    // Fallback for an unusable reply: the device's own value decides, and an
                    // unsupported or unread environment (-1) reports indoor.
                    private void onResponseDataInvalid() {
                        Logger3.debug("VmDeviceUse getDeviceUseSettingData onResponseDataInvalid.");
                        liveDataNetGetDataResult.dispatchValue(backlitSceneVal == 0);
                    }

                    @Override
                    public void onResponse(@NonNull Call<PwNetDataBase<ModelDeviceUseList>> call, @NonNull Response<PwNetDataBase<ModelDeviceUseList>> response) {
                        PwNetDataBase<ModelDeviceUseList> netDataBase = response.body();
                        Logger3.debug("VmDeviceUse getDeviceUseSettingData netDataBase: " + netDataBase);
                        // Each missing level (body, availability flag, data, list, first element)
                        // ends in the same fallback without touching the option lists.
                        if (netDataBase == null || !netDataBase.isDataAvailable()) {
                            onResponseDataInvalid();
                            return;
                        }
                        ModelDeviceUseList deviceUseList = netDataBase.data;
                        if (deviceUseList == null) {
                            onResponseDataInvalid();
                            return;
                        }
                        List<ModelDeviceUseInfo> infoList = deviceUseList.getList();
                        if (ListUtils.isNullOrEmpty(infoList)) {
                            onResponseDataInvalid();
                            return;
                        }
                        ModelDeviceUseInfo deviceUseData = ListUtils.getOrNull(infoList, 0);
                        if (deviceUseData == null) {
                            onResponseDataInvalid();
                            return;
                        }
                        // The server stores 1 for outdoor while the device uses 0 for outdoor, so
                        // equal numbers mean the two sources disagree. Example: device 0 (outdoor)
                        // and server 0 (indoor) reports true and leaves the lists unselected. When
                        // the numbers differ the sources agree, and the saved selections are
                        // applied below.
                        if (isSupportBacklitScene && backlitSceneVal >= 0) {
                            if (backlitSceneVal == deviceUseData.getIndoorOutdoor()) {
                                liveDataNetGetDataResult.dispatchValue(backlitSceneVal == 0);
                                return;
                            }
                        }
                        String deviceUsage = deviceUseData.getDeviceUsage();
                        String usageType = deviceUseData.getUsageType();
                        // Both fields are comma lists read by position. Items are only ever set
                        // selected here, never cleared, so selections already in the list are
                        // kept.
                        if (!TextUtils.isEmpty(deviceUsage) && !TextUtils.isEmpty(usageType)) {
                            String[] deviceUsageS = deviceUsage.split(",");
                            String[] usageTypeS = usageType.split(",");
                            Logger3.debug("VmDeviceUse getDeviceUseSettingData response deviceUseData.indoorOutdoor: " + deviceUseData.getIndoorOutdoor() + " deviceUsage: " + deviceUsage + " deviceUsageS.len: " + deviceUsageS.length + " usageType: " + usageType + " usageTypeS.len: " + usageTypeS.length);
                            if (usageTypeS.length > 0) {
                                if (deviceUseData.isIndoor()) {
                                    for (ModelDeviceUse indoorItem : indoorDataList) {
                                        // i is the position in usageTypeS and resets for each
                                        // item, so deviceUsageS[i] is the text stored alongside
                                        // that code. Example: usageType "1001,3000" and
                                        // deviceUsage "A,B" select 1001 and give item 3000 the
                                        // text "B" (i = 1).
                                        int i = 0;
                                        for (String usageTypeItem : usageTypeS) {
                                            // Every usageType entry must be an integer string;
                                            // Integer.parseInt throws NumberFormatException
                                            // otherwise.
                                            if (indoorItem.getCode() == Integer.parseInt(usageTypeItem)) {
                                                Logger3.debug("VmDeviceUse getDeviceUseSettingData response indoor usageTypeItem: " + usageTypeItem + " indoorItem: " + indoorItem);
                                                indoorItem.setSelected(true);
                                                // Code 3000 is the entry built with customType 1 and
                                                // text "add". It takes the saved text and customType
                                                // 2 only when both lists have the same length, so
                                                // the positions line up.
                                                if (indoorItem.getCode() == 3000) {
                                                    if (deviceUsageS.length > 0) {
                                                        if (deviceUsageS.length == usageTypeS.length) {
                                                            indoorItem.setCustomType(2);
                                                            indoorItem.setText(deviceUsageS[i]);
                                                        }
                                                    }
                                                }
                                            }
                                            ++i;
                                        }
                                    }
                                } else {
                                    // Same matching as the indoor branch, applied to
                                    // outdoorDataList when the record is not indoor.
                                    for (ModelDeviceUse outdoorItem : outdoorDataList) {
                                        int i = 0;
                                        for (String usageTypeItem : usageTypeS) {
                                            if (outdoorItem.getCode() == Integer.parseInt(usageTypeItem)) {
                                                Logger3.debug("VmDeviceUse getDeviceUseSettingData response outdoor usageTypeItem: " + usageTypeItem + " outdoorItem: " + outdoorItem);
                                                outdoorItem.setSelected(true);
                                                if (outdoorItem.getCode() == 3000) {
                                                    if (deviceUsageS.length > 0) {
                                                        if (deviceUsageS.length == usageTypeS.length) {
                                                            outdoorItem.setCustomType(2);
                                                            outdoorItem.setText(deviceUsageS[i]);
                                                        }
                                                    }
                                                }
                                            }
                                            ++i;
                                        }
                                    }
                                }
                            }
                        }
                        Logger3.debug("VmDeviceUse getDeviceUseSettingData success isIndoor: " + deviceUseData.isIndoor());
                        // Reached whether or not any items matched; true means the record is
                        // outdoor.
                        liveDataNetGetDataResult.dispatchValue(!deviceUseData.isIndoor());
                    }

                    @Override
                    public void onFailure(@NonNull Call<PwNetDataBase<ModelDeviceUseList>> call, @NonNull Throwable t) {
                        Logger3.debug("VmDeviceUse getDeviceUseSettingData onFailure: " + t);
                        // A network or parse failure uses the same device-value fallback as an
                        // invalid reply.
                        liveDataNetGetDataResult.dispatchValue(backlitSceneVal == 0);
                    }
                });
            }
        });

    }

    public int getDeviceUseStyle() {
        return mDeviceUseStyle;
    }

    /**
     * A null or empty list is replaced by a new empty one, so this never returns null. A caller
     * holding the earlier empty instance will not see later changes.
     */
    public List<ModelDeviceUse> getIndoorDataList() {
        if (CollectUtil.isListEmpty(indoorDataList)) {
            indoorDataList = new ArrayList<>();
        }
        return indoorDataList;
    }

    /**
     * Same rule as getIndoorDataList, applied to the outdoor list.
     */
    public List<ModelDeviceUse> getOutdoorDataList() {
        if (CollectUtil.isListEmpty(outdoorDataList)) {
            outdoorDataList = new ArrayList<>();
        }
        return outdoorDataList;
    }

    public PwDeviceBase getPwDevice() {
        return mPwDevice;
    }

    public int getSelectDoor() {
        return selectDoor;
    }

    /**
     * Returns false for a null device and changes nothing. On success the step is sent with
     * postValue, so observers receive it asynchronously. The backlit-scene flag is computed after
     * the lock is released.
     */
    public boolean initData(PwDeviceBase dev, int deviceUseStyle) {
        if (dev == null) {
            Logger3.debug("[VmDeviceUse]initData() dev is null.");
            return false;
        }
        int deviceId = dev.getDeviceId();
        synchronized (mObjLock) {
            mPwDevice = dev;
            mDeviceId = deviceId;
            mDeviceUseStyle = deviceUseStyle;
        }
        liveDataStep.postValue(STEP_SETTINGS);
        isSupportBacklitScene = BizFirmwareAbility.isSupportBacklitScene(dev);
        Logger3.debug("VmDeviceUse initData - deviceId: " + deviceId + " isSupportBacklitScene: " + isSupportBacklitScene);
        return true;
    }

    /**
     * Rebuilds both lists from scratch, which drops any selection or custom text. Indoor codes run
     * from 1001 to 1006 and outdoor codes from 2001 to 2006, and each list ends with the code 3000
     * entry.
     */
    public void initIndoorOutdoorDataList() {
        indoorDataList = new ArrayList<>(7);
        indoorDataList.add(new ModelDeviceUse(1001, 0, ResourceUtils.readString(getApplication(), R.string.str_device_use_kjfd), false));
        indoorDataList.add(new ModelDeviceUse(1002, 0, ResourceUtils.readString(getApplication(), R.string.str_device_use_khlr), false));
        indoorDataList.add(new ModelDeviceUse(1003, 0, ResourceUtils.readString(getApplication(), R.string.str_device_use_zket), false));
        indoorDataList.add(new ModelDeviceUse(1004, 0, ResourceUtils.readString(getApplication(), R.string.str_device_use_kcw), false));
        indoorDataList.add(new ModelDeviceUse(1005, 0, ResourceUtils.readString(getApplication(), R.string.str_device_use_ksp), false));
        indoorDataList.add(new ModelDeviceUse(1006, 0, ResourceUtils.readString(getApplication(), R.string.str_device_use_kbgs), false));
        indoorDataList.add(new ModelDeviceUse(3000, 1, "add", false));

        outdoorDataList = new ArrayList<>(7);
        outdoorDataList.add(new ModelDeviceUse(2001, 0, ResourceUtils.readString(getApplication(), R.string.str_device_use_kjhy), false));
        outdoorDataList.add(new ModelDeviceUse(2002, 0, ResourceUtils.readString(getApplication(), R.string.str_device_use_slfh), false));
        outdoorDataList.add(new ModelDeviceUse(2003, 0, ResourceUtils.readString(getApplication(), R.string.str_device_use_gcjk), false));
        outdoorDataList.add(new ModelDeviceUse(2004, 0, ResourceUtils.readString(getApplication(), R.string.str_device_use_gcaf), false));
        outdoorDataList.add(new ModelDeviceUse(2005, 0, ResourceUtils.readString(getApplication(), R.string.str_device_use_gyjk), false));
        outdoorDataList.add(new ModelDeviceUse(2006, 0, ResourceUtils.readString(getApplication(), R.string.str_device_use_ytjk), false));
        outdoorDataList.add(new ModelDeviceUse(3000, 1, "add", false));
    }

    public boolean isSupportBacklitScene() {
        return isSupportBacklitScene;
    }

    /**
     * An empty input falls back to the device MAC, and a name equal to the current one reports
     * success without calling the SDK. The checks then run in order: length, allowed characters, a
     * duplicate among other devices (by id) and finally the SDK rename. Each failure shows a toast
     * and reports false.
     */
    public void setDeviceName(Context context, String strValue) {
        execFuture = ThreadExecUtil.submit("setDeviceName", new Runnable() {
            @Override
            public void run() {
                String newName = strValue;
                if (TextUtils.isEmpty(newName)) {
                    newName = mPwDevice.getMac();
                }
                LogUtil.info("VmDeviceUse setDeviceName name: " + strValue + " newName: " + newName);
                final String curr = mPwDevice.getDeviceName();
                if (TextUtils.equals(newName, curr)) {
                    LogUtil.info("[VmDeviceUse]setDeviceName suc. newName=[" + newName + "] equals curr=[" + curr + "].");
                    liveDataSetName.dispatchValue(true);
                    return;
                }

                if (!PwSdkVerify.PwVerifyDevice.verifyLegalLength(newName)) {
                    ToastUtils.showToastRes(context, R.string.str_deivce_name_length_invalid);
                    LogUtil.info("[VmDeviceUse]setDeviceName fail. newName=[" + newName + "] verifyLegalLength fail.");
                    liveDataSetName.dispatchValue(false);
                    return;
                }

                if (!PwSdkVerify.PwVerifyDevice.verifyDeviceName(newName)) {
                    ToastUtils.showToastRes(getApplication(), R.string.str_device_name_invalid);
                    LogUtil.info("[VmDeviceUse]setDeviceName fail. newName=[" + newName + "] verifyDeviceName fail.");
                    liveDataSetName.dispatchValue(false);
                    return;
                }

                final boolean hasExist = DataRepoDevice.getInstance().checkDeviceNameExist(mDeviceId, newName);
                if (hasExist) {
                    ToastUtils.showToastRes(context, R.string.str_device_name_has_exist);
                    LogUtil.info("[VmDeviceUse]setDeviceName fail. newName=[" + newName + "] checkDeviceNameExist fail.");
                    liveDataSetName.dispatchValue(false);
                    return;
                }

                final boolean result = PwSdk.PwModuleDevice.rename(mDeviceId, newName);
                if (!result) {
                    ToastUtils.showToastRes(context, R.string.str_failed_set_data);
                    LogUtil.info("[VmDeviceUse]setDeviceName fail. newName=[" + newName + "] rename fail, result=[" + result + "].");
                    liveDataSetName.dispatchValue(false);
                    return;
                }

                // 修改本地设备的名称
                mPwDevice.setDeviceName(newName);

                // 同步修改数据源中该设备的名称
                final PwDeviceBase newDev = DeviceManager.getDataSource().getDevice(mDeviceId);
                // Updates the data source's copy as well as the held object, because the two may
                // be different instances.
                if (null != newDev) {
                    newDev.setDeviceName(newName);
                }

                // Only reached after a successful rename; the device list is then re-fetched
                // synchronously on this worker thread.
                LogUtil.info("[VmDeviceUse]setDeviceName suc. newName=[" + newName + "].");

                // 重新同步获取设备列表
                DataRepoDevice.getInstance().getDevicesSync(true, TAG + "-setDeviceName");

                // Announces the rename, with the device id and new name, to EventBus subscribers
                // before the result is reported.
                EventBus.getDefault().post(new BusDevSettingEvent<>(1, mDeviceId, newName));

                liveDataSetName.dispatchValue(true);
            }
        });
    }

    /**
     * When supported, the device environment is set first (0 for outdoor, 1 for indoor); its
     * result is only logged and does not affect the reported outcome. The server record uses the
     * opposite encoding, 1 for outdoor.
     */
    public void setDeviceUseSettingData(boolean isOutdoor) {
        execFuture = ThreadExecUtil.submit("setDeviceUseSettingData", new Runnable() {
            @Override
            public void run() {
                if (isSupportBacklitScene) {
                    int userId = AppClient.getInstance().getUserId();
                    boolean result = PwSdk.PwModuleDevice.setDevWordEnv(mDeviceId, userId, isOutdoor ? 0 : 1);
                    Logger3.debug("VmDeviceUse setDeviceUseSettingData setDevWordEnv isOutdoor: " + isOutdoor + " result: " + result);
                }
                ModelDeviceUseInfo modelDeviceUseInfo = new ModelDeviceUseInfo();
                modelDeviceUseInfo.setAppCode(165);
                modelDeviceUseInfo.setCountryCode(DataRepoCountryCode.getInstance().get());
                modelDeviceUseInfo.setDeviceId(mDeviceId);
                modelDeviceUseInfo.setDeviceUuid(mPwDevice.getMac());
                modelDeviceUseInfo.setUserId(AppClient.getInstance().getUserId());
                modelDeviceUseInfo.setUserAccount(AppClient.getInstance().getUserServerName());
                modelDeviceUseInfo.setIndoorOutdoor(isOutdoor ? 1 : 0);
                // The selected items of the chosen list are joined in list order: texts into
                // deviceUsage and code strings into usageType, comma-separated. Example: indoor
                // 1002 with text X plus 3000 with text Y gives "X,Y" and "1002,3000", the
                // positional format getDeviceUseSettingData reads back. With no selection both
                // strings are empty, and the reader then selects nothing.
                StringBuilder deviceUse = new StringBuilder();
                StringBuilder usageType = new StringBuilder();
                if (isOutdoor) {
                    for (ModelDeviceUse item : outdoorDataList) {
                        if (item.isSelected()) {
                            if (deviceUse.length() == 0) {
                                deviceUse.append(item.getText());
                            } else {
                                deviceUse.append(",").append(item.getText());
                            }
                            if (usageType.length() == 0) {
                                usageType.append(item.getCodeStr());
                            } else {
                                usageType.append(",").append(item.getCodeStr());
                            }
                        }
                    }
                } else {
                    for (ModelDeviceUse item : indoorDataList) {
                        if (item.isSelected()) {
                            if (deviceUse.length() == 0) {
                                deviceUse.append(item.getText());
                            } else {
                                deviceUse.append(",").append(item.getText());
                            }
                            if (usageType.length() == 0) {
                                usageType.append(item.getCodeStr());
                            } else {
                                usageType.append(",").append(item.getCodeStr());
                            }
                        }
                    }
                }
                modelDeviceUseInfo.setDeviceUsage(deviceUse.toString());
                modelDeviceUseInfo.setUsageType(usageType.toString());
                Logger3.debug("VmDeviceUse setDeviceUseSettingData modelDeviceUseInfo: " + modelDeviceUseInfo);
                final String serverCode = AppClient.getInstance().getLoginServerCode();
                final String serverAddressHead = AppClient.getInstance().getWebGatewayServerIp(serverCode);
                ZhiHuiShuServiceApi serviceApi = RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, serverAddressHead);
                serviceApi.setDeviceUse(modelDeviceUseInfo).enqueue(new Callback<PwNetDataBase<Object>>() {
                    @Override
                    public void onResponse(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Response<PwNetDataBase<Object>> response) {
                        // A non-2xx status is checked before the body is read, and a missing body
                        // or a body whose success flag is false also reports failure.
                        if (!response.isSuccessful()) {
                            LogUtil.info("VmDeviceUse setDeviceUseSettingData response not successful, code=[" + response.code() + "], response=[" + response + "].");
                            liveDataNetSetDataResult.dispatchValue(false);
                            return;
                        }
                        PwNetDataBase<Object> netDataBase = response.body();
                        Logger3.debug("VmDeviceUse setDeviceUseSettingData response netDataBase: " + netDataBase);
                        if (netDataBase == null || !netDataBase.isSuccess()) {
                            liveDataNetSetDataResult.dispatchValue(false);
                            return;
                        }
                        Logger3.debug("VmDeviceUse setDeviceUseSettingData success");
                        liveDataNetSetDataResult.dispatchValue(true);
                    }

                    @Override
                    public void onFailure(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Throwable t) {
                        Logger3.debug("VmDeviceUse setDeviceUseSettingData onFailure: " + t);
                        // A transport or conversion failure reports false just like a rejected
                        // request.
                        liveDataNetSetDataResult.dispatchValue(false);
                    }
                });
            }
        });

    }

    /**
     * Only stores the value; nothing in this class reads it except getSelectDoor.
     */
    public void setSelectDoor(int selectDoor) {
        this.selectDoor = selectDoor;
    }
}
