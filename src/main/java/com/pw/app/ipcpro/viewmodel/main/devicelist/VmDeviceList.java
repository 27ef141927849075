/*
 * Backs the device-list screen: it turns the device repository into list items (groups first, then
 * devices, plus ad slots) and publishes them through liveDataList, while a build also reports
 * changed cloud states and updates the ad-free and cloud-time flags. Builds run on an io thread
 * through buildPageListDataAsync, and each new build cancels the previous one. Side tasks share
 * this instance's state: a once-a-day firmware check, a one-shot BLE scan for nearby devices not
 * yet bound, customer-service unread counts, and a seller-code fetch. Ads only appear in a built
 * list after setH5AdDisplayInfo has supplied a registry.
 */
package com.pw.app.ipcpro.viewmodel.main.devicelist;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import device.list.item.AdItemEntity;
import device.list.item.DeviceEntity;
import device.list.item.GroupEntity;
import device.list.item.TypeEntity;

import ad.model.AdRegistry;
import ad.model.NativeAdSlot;

import account.http.DeviceCloudInfoRequest;

import app.storage.MmkvUtil;
import app.util.collection.ListUtils;
import app.check.BooleanUtil;
import app.log.LogUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import app.calviza.util.callback.ICallback;
import app.calviza.web.wisdomtree.entity.UpdateDeviceCloudInfoParams;
import app.calviza.web.wisdomtree.entity.UpdateDeviceCloudInfoParams.DeviceCloudInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.model.ModBleDevice;
import com.calviza.lib_common_base.base.model.http.H5AdItemInfo;
import com.calviza.lib_common_base.base.net.ZhiHuiShuServerRequest;
import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListEntity;
import com.pw.app.ipcpro.helper.HttpServerHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.model.datarepo.messagelist.DataRepoMessageList;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.XmSysDataDef;
import com.pw.sdk.android.ble.BleScanCallback;
import com.pw.sdk.android.ble.PwBleManager;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.util.commonutil.BluetoothLeUtil;
import com.pw.sdk.pwsdkmodel.jni.CspDeviceFirmwareVersionResult;
import com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.pw.sdk.pwsdkmodel.model.PwMsgTemplate;
import com.pw.sdk.pwsdkmodel.model.PwPromotionMessage;
import com.pw.sdk.pwsdkmodel.model.ddb.DdbStringResp;
import com.un.utilax.livedata.LiveDataSetDirect;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused", "RedundantSuppression", "IntegerDivisionInFloatingPointContext", "BooleanMethodIsAlwaysInverted", "Convert2Diamond" })
public class VmDeviceList extends AndroidViewModel {

    private static final String TAG = "VmDeviceList";

    // Used for the BizSpConfig writes in handleBuildPageListData; it is the same object
    // AndroidViewModel returns from getApplication().
    private final Application mApplication;
    // Receives each successfully built list through postValue once buildPageListDataAsync
    // finishes.
    public final LiveDataSetDirect<List<ItemDeviceListEntity>> liveDataList = new LiveDataSetDirect<List<ItemDeviceListEntity>>();
    // Set to true from the firmware-check background thread, at most once per check run.
    public final LiveDataSetDirect<Boolean> liveDataNeedCheckUpgradeDialog = new LiveDataSetDirect<Boolean>();
    // Only stored and returned by its accessors; nothing in this class reads it or the two fields
    // after it when building the list.
    private H5AdItemInfo mH5AdSplashData;
    private H5AdItemInfo mH5AdImageDialogData;
    private H5AdItemInfo mH5AdWebDialogData;
    // Looked up by the ad codes "1", "5" and "7" while building the list. When it is null, a
    // non-empty list gets no ads and an empty list gets the plain empty entry.
    private AdRegistry mH5AdDisplayInfo;
    // Handle to the build in progress; each buildPageListDataAsync call replaces it, and it is
    // cleared when the build finishes, fails or is disposed.
    @Nullable
    public Disposable buildPageDataDisposable;

    // At most 8 nearby BLE devices that are not in the device list, strongest signal first, posted
    // when a scan times out.
    public final LiveDataSetDirect<List<ModBleDevice>> liveDataBleList = new LiveDataSetDirect<>();
    // Holds two values: the local template message count and the server unread amount, in that
    // order.
    public final LiveDataSetDirect<Integer[]> liveDataCustomServiceMsgNum = new LiveDataSetDirect<Integer[]>();

    // Last cloud state reported per device id. It is loaded lazily on the first build and then
    // updated in place during builds on io threads; the update callback reads it when it saves.
    private ConcurrentHashMap<Integer, Integer> mCloudStateMap = null;

    public VmDeviceList(@NonNull Application application) {
        super(application);
        mApplication = application;

    }


    public String getUserName() {
        return AppClient.getInstance().getUserName();
    }

    public void setH5AdDisplayInfo(AdRegistry info) {
        this.mH5AdDisplayInfo = info;
    }

    public H5AdItemInfo getH5AdSplashData() {
        return this.mH5AdSplashData;
    }

    public void setH5AdSplashData(H5AdItemInfo h5AdSplashData) {
        this.mH5AdSplashData = h5AdSplashData;
    }

    public H5AdItemInfo getH5AdImageDialogData() {
        return mH5AdImageDialogData;
    }

    public void setH5AdImageDialogData(H5AdItemInfo h5AdImageDialogData) {
        mH5AdImageDialogData = h5AdImageDialogData;
    }

    public H5AdItemInfo getH5AdWebDialogData() {
        return mH5AdWebDialogData;
    }

    public void setH5AdWebDialogData(H5AdItemInfo h5AdWebDialogData) {
        mH5AdWebDialogData = h5AdWebDialogData;
    }

    // Marks the slot closed and drops it from the registry, so later builds no longer add it. An
    // unknown code does nothing. This requires setH5AdDisplayInfo to have been given a non-null
    // registry first.
    public void setH5AdClosed(String code) {
        NativeAdSlot detail = mH5AdDisplayInfo.findAd(code);
        if (detail != null) {
            detail.setClosed(true);
            this.mH5AdDisplayInfo.removeAd(code);
        }
    }


    // Counts the stored promotion messages whose template can be fetched and parsed and whose
    // t_state is not "3", then saves the count for the current user id. Example: three candidate
    // messages each return a template; one fails to parse and one has t_state "3", so the count
    // goes 3 → 1.
    private int getCustomServiceMsgNum(@NonNull Context context){
        List<String> myList = new ArrayList();

        String userName = AppClient.getInstance().getUserName();
        String url_image;
        // The chosen image-url key is used twice: in the requested field list and when the parsed
        // template is read.
        if (DataRepoCountryCode.isCnCodeWithDefaultCn(context)) {
            url_image = "url_image_zh";
        } else {
            url_image = "url_image_en";
        }
        // Despite its name, this holds the comma-separated field list built by getTemplateRequest,
        // not a language code.
        String language = getTemplateRequest(context, url_image);
        Gson gson = new Gson();
        List<PwPromotionMessage> pwWebResps = new ArrayList<>();
        // With no user name the list stays empty and the method stores and returns 0.
        if (userName != null) {
            pwWebResps = DataRepoMessageList.getInstance().getPwWebResp(userName, true);
        }
        int totalNum = 0;
        if (pwWebResps != null) {
            for (PwPromotionMessage pwPromotionMessage : pwWebResps) {
                // Only messages with state 0 and app 165 are candidates. Each one whose template
                // fetch is non-null is counted up front, and its JSON is kept for the check below.
                if (pwPromotionMessage.getState() == 0 && pwPromotionMessage.getApp() == 165) {
                    DdbStringResp ddbStringResp = PwSdk.PwModuleUser.getWebMessageTemplate(pwPromotionMessage.getTid(), language);

                    if (ddbStringResp != null) {
                        totalNum++;
                        myList.add(ddbStringResp.getResult());
                    }
                }
            }
        }
        // The same flat string-to-string type parses both the outer template JSON and the nested
        // per-language JSON.
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        Locale defFlag = Locale.getDefault();
        String currlanguage = defFlag.getLanguage();
        // Uses the same fallback to "en" as getTemplateRequest, so the key read here matches the
        // language field that was requested.
        if (XmSysDataDef.MAP_LANG_TO_CODE.get(currlanguage) == null) {
            currlanguage = "en";
        }
        // Templates that cannot be parsed or are in state "3" are not counted.
        for (String jsonStr : myList) {
            HashMap<String, String> dataMap2 = gson.fromJson(jsonStr, type);
            if (dataMap2 != null) {
                // The value stored under the language key is itself a JSON string that carries
                // theme and content.
                HashMap<String, String> dataMap4 = gson.fromJson(dataMap2.get(currlanguage), type);
                if (dataMap4 != null) {
                    PwMsgTemplate pwMsgTemplate = getPwMsgTemplate(dataMap2, dataMap4, url_image);
                    if (pwMsgTemplate != null && !pwMsgTemplate.getT_state().equals("3")) {
                        continue;
                    }
                }
            }
            totalNum--;
        }
        BizSpConfig.setSpKeySystemMessageNum(context, AppClient.getInstance().getUserId(), totalNum);

        return totalNum;
    }


    // Returns a template only when theme, content, t_state, the image url and the redirect url are
    // all present. Any missing field gives null, and the caller then leaves that message out of
    // the count.
    private PwMsgTemplate getPwMsgTemplate(HashMap<String, String> dataMap2, HashMap<String, String> dataMap4, String url_image) {
        String theme = dataMap4.get("theme");
        String content = dataMap4.get("content");
        String t_state = dataMap2.get("t_state");
        String sImageUrlTemplate = dataMap2.get(url_image);
        String sLinkUrl = dataMap2.get("redirect_url_real");
        if (theme != null && content != null && t_state != null && sImageUrlTemplate != null && sLinkUrl != null) {
            return new PwMsgTemplate(theme, content, sLinkUrl, t_state, sImageUrlTemplate);
        }
        return null;
    }

    // Example: with url_image "url_image_en" and a locale whose language is absent from
    // MAP_LANG_TO_CODE, the result is "redirect_url_real,url_image_en,t_state,en".
    private String getTemplateRequest(@NonNull Context context, String url_image) {
        StringBuilder sb = new StringBuilder();
        Locale defFlag = Locale.getDefault();
        String language = defFlag.getLanguage();
        if (XmSysDataDef.MAP_LANG_TO_CODE.get(language) == null) {
            language = "en";
        }
        sb.append("redirect_url_real");
        sb.append(",");
        sb.append(url_image);
        sb.append(",");
        sb.append("t_state");
        sb.append(",");
        sb.append(language);
        Logger3.info("[MessageNum] getTemplateRequest: " + sb.toString());
        return sb.toString();
    }


    // Sends the account name to the customer-service unread endpoint using OkHttp's asynchronous
    // enqueue. Only a reply with code 0 and msg "success" (in any case) stores the unread amount
    // for the user and posts {msgNum, unreadAmount}. Network failures, a null body and JSON errors
    // are only logged.
    private void requestCustomerServiceMsg(@NonNull Context context, int msgNum){
        if(!GlobalBuildConfig.isPushEnabled()) return;

        JSONObject body = new JSONObject();
        try {
            body.put("account", AppClient.getInstance().getUserServerName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient client = new OkHttpClient();
        RequestBody body2 = RequestBody.create(MediaType.parse("application/json"), body.toString());
        Request request = new Request.Builder().url(ZhiHuiShuServerRequest.baseUrl + "/gateway/customer-service/bussiness/tfeedback/unreadAndLatestMsg")
                .post(body2).build();
        // The callback runs on an OkHttp thread, which is why the LiveData below is updated with
        // postValue.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger3.error("VmDeviceList [customServiceMsg]requestCustomerServiceMsg - onFailure: " + e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                response.isSuccessful();
                if(response.body() == null){
                    Logger3.error("VmDeviceList [customServiceMsg]requestCustomerServiceMsg - response.body() == null");
                    return;
                }
                // The response body can be read as a string only once.
                String data = response.body().string();
                Logger3.info("VmDeviceList [customServiceMsg]requestCustomerServiceMsg - responseData: " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getInt and getString throw JSONException when a key is missing; the catch
                    // below then swallows it and posts nothing.
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if ("success".equalsIgnoreCase(msg)) {
                        if(code==0){
                            JSONObject mData = jsonObject.getJSONObject("data");
                            // optInt returns 0 when unreadAmount is missing, so a missing field is
                            // stored as zero unread.
                            int unreadAmount = mData.optInt("unreadAmount");
                            Logger3.info("VmDeviceList code : " + code + " data : " + mData + " unreadAmount : " + unreadAmount);
                            BizSpConfig.setSpKeySeverMessageNum(context, AppClient.getInstance().getUserId(), unreadAmount);
                            liveDataCustomServiceMsgNum.postValue(new Integer[]{msgNum, unreadAmount});
                        }else {
                            Logger3.info("VmDeviceList code error : " + code);
                        }
                    } else {
                        Logger3.info("VmDeviceList !success.equalsIgnoreCase(msg)");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }




    // Builds the list synchronously and is meant for a background thread. Result order: optional
    // ad 100, groups (type 3), every device, optional ad 101. An empty device list gives [ad 102,
    // type 103] or just [type 0]. Side effects: reports cloud-state changes, sets the ad-free and
    // cloud-time flags, and prunes stale groups.
    @NonNull
    public List<ItemDeviceListEntity> handleBuildPageListData() {
        int userId = AppClient.getInstance().getUserId();

        List<PwDeviceBase> allDevList = DataRepoDevice.getInstance().getDeviceList();
        List<ItemDeviceListEntity> allDevListEntity = new ArrayList<ItemDeviceListEntity>();
        ArrayList<DeviceCloudInfo> infoList = new ArrayList<DeviceCloudInfo>();
        // Loaded from storage once per ViewModel instance; later builds compare against the
        // in-memory map.
        if(mCloudStateMap==null){
            Map<Integer, Integer> map = DeviceCloudInfoRequest.loadOrderStates(getApplication());
            mCloudStateMap = new ConcurrentHashMap<>();
            mCloudStateMap.putAll(map);
        }

        // The value -1 only skips the ad-free update further down; it still takes part in the
        // per-device isSubs test.
        int userCloudSubsState = PwMkvHelper.getUserCloudSubsState();
        int devCount = 0;
        int hasCloudTime = 0;
        for (PwDeviceBase item: allDevList) {
            DeviceEntity device = new DeviceEntity(item);
            allDevListEntity.add(device);
            int did = device.getDeviceId();

            // Shared devices take no part in cloud reporting, devCount or hasCloudTime.
            if(!device.isShared()){
                int cloudState = PwSdkManager.getInstance().getCloudStateFromCache(did);
                // Collect devices whose cloud state is new or changed since the last report.
                if(cloudState!=-1){
                    // Example: device 12 cached as 0 now reads 1, so the map becomes 1 and an
                    // entry with hasCloud true is queued. If it was cached as 1 and still reads 1,
                    // nothing is queued.
                    Integer cache = mCloudStateMap.get(did);
                    if(cache==null){
                        mCloudStateMap.put(did, cloudState);
                        DeviceCloudInfo info = new DeviceCloudInfo();
                        info.setDeviceId(String.valueOf(did));
                        info.setDeviceUuid(device.getMac());
                        info.setHasCloud(cloudState==1);
                        infoList.add(info);
                    }else if(cache!=cloudState){
                        mCloudStateMap.put(did, cloudState);
                        DeviceCloudInfo info = new DeviceCloudInfo();
                        info.setDeviceId(String.valueOf(did));
                        info.setDeviceUuid(device.getMac());
                        info.setHasCloud(cloudState==1);
                        infoList.add(info);
                    }
                };

                int orderRemainDays = PwSdkManager.getInstance().getCloudOrderRemainDaysFromCache(did);
                // A device with cloud state 1 counts. When the user state is 1 or 2, every
                // non-shared device counts.
                boolean isSubs = cloudState==1 || userCloudSubsState==1 || userCloudSubsState==2;
                if(isSubs) devCount++;
                if(orderRemainDays>=7) hasCloudTime++;
            }
        }
        // The map was already updated above, before the server confirms. It is written to storage
        // only when the callback reports true.
        if(!ListUtils.isNullOrEmpty(infoList)){
            UpdateDeviceCloudInfoParams params = DeviceCloudInfoRequest.createUpdateParams(userId, infoList);
            DeviceCloudInfoRequest request = new DeviceCloudInfoRequest(params);
            request.updateDeviceCloudInfo(new ICallback<Boolean>() {
                @Override
                public void onCallback(Boolean data, int code, String msg, Object obj) {
                    Logger3.info("[VmDeviceList]HttpPostUpdateDeviceCloudInfo callback() data = [" + data + "], code = [" + code + "], msg = [" + msg + "], obj = [" + obj + "]");
                    if(BooleanUtil.isTrue(data)){
                        DeviceCloudInfoRequest.saveOrderStates(getApplication(), mCloudStateMap);
                    }
                }
            });
        }

        // Example: devCount 0 with user state 0 stores false; any counted device, or user state 1
        // or 2, stores true.
        if(userCloudSubsState!=-1){
            boolean adFree = devCount>0 || userCloudSubsState==1 || userCloudSubsState==2;
            BizSpConfig.setAdFree(mApplication, adFree);
        }
        // Stores true exactly when no non-shared device has 7 or more remaining order days.
        BizSpConfig.setSpKeyCloudTimeHave(mApplication, hasCloudTime==0);
        Logger3.info("[VmDeviceList]handleBuildPageListData() cloud{devCount=" + devCount + ", subs=" + userCloudSubsState
            + ", hasCloudTime=" + hasCloudTime + "}.");

        List<ItemDeviceListEntity> returnList = new ArrayList<>();
        if(!allDevListEntity.isEmpty()){
            DataRepoGroup repoGroup = DataRepoGroup.getInstance();
            List<PwDeviceGroup> pwDeviceGroupList = repoGroup.getGroupList();
            // Groups are only considered, and pruned, when the user has at least one device.
            if(!pwDeviceGroupList.isEmpty()) {
                boolean changed = false;
                // Drop removed devices from groups and groups with fewer than two devices.
                for (Iterator<PwDeviceGroup> it = pwDeviceGroupList.listIterator(); it.hasNext(); ) {
                    PwDeviceGroup item = it.next();
                    List<Integer> deviceIds = item.getDeviceIds();
                    for (Iterator<Integer> it2 = deviceIds.listIterator(); it2.hasNext(); ) {
                        int did = it2.next();
                        if (DataRepoDevice.getInstance().getDevice(did) == null){
                            it2.remove();
                            changed = true;
                        }
                    }
                    if (deviceIds.size() < 2) {
                        it.remove();
                        changed = true;
                        continue;
                    }

                    // Surviving groups go first, in repository order, as type 3 items.
                    GroupEntity groupEntity = new GroupEntity(item);
                    groupEntity.setItemType(3);
                    returnList.add(groupEntity);
                }
                if(changed){
                    repoGroup.saveAsync(getApplication());
                }
            }
            // Every device is listed on its own after the groups, including devices that also
            // belong to a group.
            returnList.addAll(allDevListEntity);
        }

        if (allDevListEntity.isEmpty()) {

            // Here a null registry is tolerated and simply means no ad slot.
            NativeAdSlot detail = mH5AdDisplayInfo == null ? null : mH5AdDisplayInfo.findAd("5");
            boolean b = detail != null && !ListUtils.isNullOrEmpty(detail.getVisibleItems());
            if (b) {
                // Ad 102 is placed at the top and the type 103 entry at the end.
                AdItemEntity item = new AdItemEntity(102, detail);
                returnList.add(0, item);

                TypeEntity btnAddEntity = new TypeEntity(103);
                returnList.add(btnAddEntity);
                LogUtil.info("[VmDeviceList][GetDevice]handleBuildPageListData() returned: adDevEmptyAndAddDev.");
                return returnList;
            }

            TypeEntity entity = new TypeEntity(0);
            returnList.add(entity);

            LogUtil.info("[VmDeviceList][GetDevice]handleBuildPageListData() returned: deviceEmpty.");
            return returnList;
        }

        if (mH5AdDisplayInfo == null) {
            LogUtil.info("[VmDeviceList][GetDevice]handleBuildPageListData() returned: size(" + ListUtils.sizeOrZero(returnList) + "], no ad.");
            return returnList;
        }

        // The slot for code "1" is inserted at the top as type 100, and the slot for code "7" is
        // appended as type 101; each is added only when it has visible items.
        NativeAdSlot detail = mH5AdDisplayInfo.findAd("1");
        if (detail != null && detail.getVisibleItems().size() > 0 ) {
            AdItemEntity item = new AdItemEntity(100, detail);
            returnList.add(0, item);
        }

        detail = mH5AdDisplayInfo.findAd("7");
        if (detail != null && detail.getVisibleItems().size() > 0) {
            AdItemEntity item = new AdItemEntity(101, detail);
            returnList.add(item);
        }

        LogUtil.info("[VmDeviceList][GetDevice]handleBuildPageListData() returned: size(" + ListUtils.sizeOrZero(returnList) + ").");
        return returnList;
    }

    // Cancels any earlier build first, so only the latest one can reach liveDataList. The build
    // runs on an io thread and its result is handled on the main thread; from is used only in the
    // logs.
    public void buildPageListDataAsync(@NonNull final String from) {
        Logger3.info(TAG + " [getDevices]buildPageListDataAsync - tag: " + from);
        disposeBuildPageData();
        buildPageDataDisposable = (Observable.just(from))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<String, List<ItemDeviceListEntity>>() {
                    @Override
                    public List<ItemDeviceListEntity> apply(String tag) throws Throwable {
                        return handleBuildPageListData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ItemDeviceListEntity>>() {
                    @Override
                    public void accept(List<ItemDeviceListEntity> currentList) throws Throwable {
                        Logger3.info(TAG + " [getDevices]buildPageListDataAsync - Consumer OVER, tag: " + from + ", listSize: " + currentList.size());
                        // Clears the handle before publishing, so isDisposed-style checks by
                        // callers see no build in progress.
                        disposeBuildPageData();
                        // postValue is used even though this runs on the main thread.
                        liveDataList.postValue(currentList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Logger3.error(TAG + " [getDevices]buildPageListDataAsync - Consumer Throwable, tag: " + from + ", throwable: " + throwable);
                        // On error nothing is posted, so observers keep the previous list.
                        disposeBuildPageData();
                    }
                });
    }

    // When the handle is already null this does nothing.
    public void disposeBuildPageData() {
        if (buildPageDataDisposable != null) {
            buildPageDataDisposable.dispose();
            buildPageDataDisposable = null;
        }
    }

    // Once set it is never reset in this class, so the check below runs at most once per ViewModel
    // instance, whatever the 24-hour gate decides.
    boolean isCheckDeviceFwLastVerOneTimeInDay;

    // synchronized so that concurrent callers cannot both pass the flag test.
    public synchronized void checkDeviceFwLastVerOneTimeInDay() {
        Logger3.info("[VmDeviceList][upgrade]checkDeviceFwLastVerOneTimeInDay isCheckDeviceFwLastVerOneTimeInDay: " + isCheckDeviceFwLastVerOneTimeInDay);
        if (isCheckDeviceFwLastVerOneTimeInDay) return;
        isCheckDeviceFwLastVerOneTimeInDay = true;

        // At most one check per user within 24 hours.
        int userId = AppClient.getInstance().getUserId();
        String key = "key_checkDeviceFwLastVerOneTimeInDay_" + userId;
        long lastReqTime = MmkvUtil.getLong(key, 0L);
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - lastReqTime;
        // Example: the last check was 23 hours ago, so diff is 23h minus 24h, which is negative,
        // and the method returns. A stored 0 means no previous check and always proceeds.
        diff -= 86400000L;
        if (lastReqTime > 0L && diff < 0L) {
            Logger3.info("[VmDeviceList][upgrade]checkDeviceFwLastVerOneTimeInDay 24h内不再检查更新");
            return;
        }

        // The timestamp is saved before the background work runs, so a check that finds nothing or
        // fails still blocks the next 24 hours.
        MmkvUtil.putLong(key, System.currentTimeMillis());
        ThreadExecUtil.executeBackground("checkDeviceFwLastVerOneTimeInDay", new Runnable() {
            @Override
            public void run() {
                boolean isCheckUpgradeDialog = false;
                boolean hasNewVer = false;
                List<PwDeviceBase> deviceList = DataRepoDevice.getInstance().getDeviceList();
                // Only online, non-shared devices with no pending firmware invite are queried.
                for (PwDeviceBase item : deviceList) {
                    if(!item.isOnline()) continue;
                    if (item.isShared()) continue;

                    int did = item.getDeviceId();
                    Update2MobileInvite lastInfo = DeviceManager.getDataSource().getNewFirmwareVersion(did);
                    if (lastInfo != null) {
                        Logger3.info("[VmDeviceList][upgrade]checkDeviceFwLastVerOneTimeInDay dev: " + did + " updateInfo: " + lastInfo + ", ignore this dev.");
                        continue;
                    }

                    // Firmware type 2 is used both for the query and for the invite built from its
                    // result.
                    int fw_type_rel = 2;
                    CspDeviceFirmwareVersionResult resp = DataRepoDeviceUpgrade.getInstance().getLastFwVersionInfo(item, fw_type_rel);
                    if (resp != null) {
                        String version = resp.getFirmwareVersion();
                        int upgradeType = resp.getUpgradeTypeInt();
                        Update2MobileInvite updateInfo = Update2MobileInvite.newInstance(did, version, upgradeType, true, fw_type_rel);

                        DeviceManager.getDataSource().setUpdateFirmwareInfo(did, updateInfo);
                        DataRepoDeviceUpgrade.getInstance().addUpdateInvite(did, updateInfo);

                        Logger3.info("[VmDeviceList][upgrade]checkDeviceFwLastVerOneTimeInDay isCheckUpgradeDialog: " + isCheckUpgradeDialog + " getUpgradeType: " + updateInfo.getReserve2());
                        // The dialog signal fires at most once per run, even if several devices
                        // need a dialog.
                        if (!isCheckUpgradeDialog&& updateInfo.needDialog()) {
                            isCheckUpgradeDialog = true;
                            Logger3.info("[VmDeviceList][upgrade]checkDeviceFwLastVerOneTimeInDay 触发检查升级弹框");
                            liveDataNeedCheckUpgradeDialog.dispatchValue(true);
                        }

                        DataRepoDevice.getInstance().notifyRefreshDeviceItem(did, "VmDeviceList checkDeviceFwLastVerOneTimeInDay");

                        hasNewVer = true;
                    }
                }
                Logger3.info("[VmDeviceList][upgrade]checkDeviceFwLastVerOneTimeInDay hasNewVer: " + hasNewVer);
            }
        });

    }


    // Looks the device up and refreshes its online state on a background thread; the lookup result
    // is passed on as returned.
    public void refreshOnlineStateAsync(int did) {
        ThreadExecUtil.executeBackground("onLineStatus-" + did, new Runnable() {
            @Override
            public void run() {
                Logger3.info("[Online]refreshOnlineStateAsync: " + did);
                PwDeviceBase devBase = DataRepoDevice.getInstance().getDevice(did);
                DataRepoDevice.getInstance().refreshDeviceOnlineState(devBase);
            }
        });
    }



    // Starts one BLE scan and returns true only when the scan was started. Each attempt that gets
    // past the build-config check clears mBleScanEnabled, even if it later fails on permission,
    // Bluetooth state or an active scan. Further attempts fail until setBleScanEnabled(true) is
    // called.
    public boolean applyCreateBleScan() {
        if (!GlobalBuildConfig.isAnalyticsEnabled()) {
            Logger3.info("[VmDeviceList]applyCreateBleScan() fail, homeBleScan is disabled.");
            return false;
        }

        if (!mBleScanEnabled) {
            Logger3.info("[VmDeviceList]applyCreateBleScan() fail, mBleScanEnabled is false.");
            return false;
        }
        mBleScanEnabled = false;

        final Application application = getApplication();
        boolean hasPermission = BluetoothLeUtil.checkHasBlePermission(application);
        if (!hasPermission) {
            Logger3.info("[VmDeviceList]applyCreateBleScan() fail, permission denied.");
            return false;
        }

        int checkResult = BluetoothLeUtil.checkBleEnabled(application);
        if (checkResult != 1) {
            Logger3.info("[VmDeviceList]applyCreateBleScan() fail, checkBleEnabled=[" + checkResult + "].");
            return false;
        }

        // After 15 seconds onScanTimeout publishes whatever was collected.
        PwBleManager.getIns().setScanTimeout(15 * 1000L);
        boolean isScanning = PwBleManager.getIns().isScanning();
        if (isScanning) {
            Logger3.info("[VmDeviceList]applyCreateBleScan() fail, isScanning.");
            return false;
        }

        Logger3.info("[VmDeviceList]applyCreateBleScan() begin.");
        PwBleManager.getIns().startScanBle(null, new BleScanCallback() {
            // Results are collected per scan; each call to applyCreateBleScan gets a new list.
            private ArrayList<ModBleDevice> mDataList = new ArrayList<>();

            @Override
            public void onScanTimeout() {
                super.onScanTimeout();
                final int size = mDataList.size();
                // Strongest signal first, keep at most 8 devices.
                mDataList.sort(new Comparator<ModBleDevice>() {
                    @Override
                    public int compare(ModBleDevice o1, ModBleDevice o2) {
                        // Nulls sort last. Example: RSSI values -70, -40, -55 are ordered -40,
                        // -55, -70.
                        if (o1 == null) return 1;
                        if (o2 == null) return -1;
                        int rssi1 = o1.getBluetoothRssi();
                        int rssi2 = o2.getBluetoothRssi();
                        return -Integer.compare(rssi1, rssi2);
                    }
                });

                ArrayList<ModBleDevice> newList;
                if (size > 8) {
                    // Copies the first 8 so the posted list does not depend on mDataList; with 8
                    // or fewer, mDataList itself is posted.
                    newList = new ArrayList<>(mDataList.subList(0, 8));
                } else {
                    newList = mDataList;
                }
                Logger3.info("[VmDeviceList]onScanTimeout() post size=[" + size + "], result=[" + newList.size() + "].");
                liveDataBleList.postValue(newList);
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                if (!BluetoothLeUtil.checkHasBlePermission(application)) {
                    Logger3.info("[VmDeviceList]applyCreateBleScan onScanResult() not has permission.");
                    return;
                }


                final BluetoothDevice btDevice = result.getDevice();
                if (btDevice == null) {
                    Logger3.info("[VmDeviceList]applyCreateBleScan onScanResult() btDevice is null, type=[" + callbackType + "], result=[" + result + "].");
                    return;
                }
                ModBleDevice modBleDevice = VmBind.verifyBleResult(result);
                if (modBleDevice == null) {
                    Logger3.info("[VmDeviceList]applyCreateBleScan onScanResult() modBleDevice is null, type=[" + callbackType + "], result=[" + result + "].");
                    return;
                }

                String devUuid = modBleDevice.getDeviceUuid();
                // Devices whose uuid is already in the user's device list are not offered.
                PwDeviceBase devInList = DataRepoDevice.getInstance().getDevice(devUuid);
                if (devInList != null) {
                    Logger3.info("[VmDeviceList]onScanResult() ignore item, uuid=[" + devUuid + "] in device list. device=[" + devInList.basicParamtoString() + "].");
                    return;
                }

                // Duplicates are found through ModBleDevice.equals and keep the strongest RSSI
                // seen. Example: -60 then -50 leaves -50.
                int index = mDataList.indexOf(modBleDevice);
                if (index >= 0) {
                    ModBleDevice item = mDataList.get(index);
                    int rssi = item.getBluetoothRssi();
                    int newRssi = modBleDevice.getBluetoothRssi();
                    rssi = Math.max(rssi, newRssi);
                    item.setBluetoothRssi(rssi);
                    Logger3.info("[VmDeviceList]onScanResult() ignore item=[" + modBleDevice + "], updateRssi=[" + rssi + "].");
                    return;
                } else {
                    mDataList.add(modBleDevice);
                    Logger3.info("[VmDeviceList]onScanResult() add item=[" + modBleDevice + "]");
                }
            }

        });

        return true;
    }

    // One-shot gate for applyCreateBleScan; only setBleScanEnabled sets it back to true.
    private boolean mBleScanEnabled = true;

    public boolean isBleScanEnabled() {
        return mBleScanEnabled;
    }

    public void setBleScanEnabled(boolean enabled) {
        Logger3.info("[VmDeviceList]setBleScanEnabled() value=[" + enabled + "]");
        mBleScanEnabled = enabled;
    }

    // Counts the local messages and then queries the server, both on a background thread. Nothing
    // happens when push is disabled.
    public void requestCustomerServiceMsgAsync() {
        if(!GlobalBuildConfig.isPushEnabled()) return;
        ThreadExecUtil.executeBackground("requestCustomerServiceMsgAsync", new Runnable() {
            @Override
            public void run() {
                Context context = getApplication().getApplicationContext();
                int msgNum = getCustomServiceMsgNum(context);
                requestCustomerServiceMsg(context, msgNum);
            }
        });
    }

    // Uses the count supplied by the caller and skips the local template count.
    public void requestCustomerServiceMsgAsync(int msgNum) {
        if(!GlobalBuildConfig.isPushEnabled()) return;
        ThreadExecUtil.executeBackground("requestCustomerServiceMsgAsync-"+msgNum, new Runnable() {
            @Override
            public void run() {
                Context context = getApplication().getApplicationContext();
                requestCustomerServiceMsg(context, msgNum);
            }
        });
    }

    // Prevents overlapping seller-code fetches; it is reset when the background run finishes.
    private final AtomicBoolean mSellerCodeRequesting = new AtomicBoolean(false);

    // Does nothing when a cached seller code of 0 or more exists, or when a fetch is already in
    // progress. Otherwise it fetches on a background thread; the returned code is only logged
    // here.
    public void checkAndGetSellerCodeAsync() {
        int userId = AppClient.getInstance().getUserId();
        long localSellerCode = PwMkvHelper.getUserSellerCodeFromCache(userId);
        if (localSellerCode >= 0L) {
            Logger3.info("[VmDeviceList]checkAndGetSellerCodeAsync() userId: " + userId + ", sellerCode: " + localSellerCode);
            return;
        }

        boolean requesting = mSellerCodeRequesting.get();
        if (requesting) {
            Logger3.info("[VmDeviceList]checkAndGetSellerCodeAsync() userId: " + userId + ", sellerCode: " + localSellerCode + ", but requesting.");
            return;
        }

        mSellerCodeRequesting.set(true);

        ThreadExecUtil.executeBackground("GetSellerCode", new Runnable() {
            private void execute() {
                long sellerCode = HttpServerHelper.getUserSellerCode();
                Logger3.info("[VmDeviceList]checkAndGetSellerCodeAsync() userId: " + userId + ", sellerCode: " + sellerCode);
            }

            @Override
            public void run() {
                execute();
                mSellerCodeRequesting.set(false);
            }
        });
    }
}
