/*
 * Asks a remote cloud-storage service about purchase offers and subscription dialogs for the
 * user's devices, caches the answers, and opens the purchase page. Callers first narrow a device
 * list with devicesListFilter or devicesListFilterSubs. Then getCloudPurchaseInformation or
 * getSubsCloudPurchaseInformation builds a form-encoded body holding a JSON device summary and a
 * time-based key, picks the CN or international host from the country code, and enqueues a
 * Retrofit call. Answers are merged with copies stored in preferences and pushed into
 * DataRepoCloudPurchases through fillCloudPurchaseCache or fillSubsCloudCache, and most failure
 * paths still push a map or model. Per-user and per-device preference values decide how often
 * requests go out and dialogs appear, and getCloudPurchaseCanPopupDialog reads the cached map to
 * pick a device for a dialog.
 */
package com.pw.sdk.android.net.cloud;

import app.launcher.params.PageFlagParams;

import app.launcher.LauncherRegistry;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import net.renladex.RetrofitManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.calviza.lib_common_base.base.biz.BizWeb;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.launcher.LaunchKey;
import com.calviza.lib_common_base.base.net.cloud.CloudRcaServiceApi;
import com.calviza.lib_common_base.base.net.purchase.CloudPurchase;
import com.calviza.lib_common_base.base.net.purchase.ImageCreatedCallBack;
import com.calviza.lib_common_base.base.net.purchase.RequestCloudPurchaseParam;
import com.calviza.lib_common_base.base.net.purchase.SubsCloudEventModel;
import com.calviza.lib_common_base.base.repo.device.DataRepoCloudPurchases;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.biz.BizWebRequest;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.util.commonutil.AppTypeUtils;
import com.pw.sdk.pwsdkmodel.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.un.componentax.act.IOnActivityResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class QueryCloudPurchaseInformation {

    static final String TAG = "QueryCloudPurchaseInformation";

    /**
     * Base URLs for the two server regions. Each request picks one from
     * DataRepoCountryCode.isCnCodeWithDefaultCn, and that choice also selects which API method is
     * called. The image download always uses the CN host.
     */
    public static final String CloudAndValueQueryUrl_CN = "https://appcn.cloudservice.example:20443/";
    public static final String CloudAndValueQueryUrl_EN = "https://appint.cloudservice.example/";
    /**
     * Slots are filled by position, so the argument order at each String.format call must match.
     * The fifth slot, country_code, is filled with the region value.
     */
    private static final String subsParam = "name=%1$s&key=%2$s&lan=%3$s&app_id=%4$s&country_code=%5$s&app_version=%6$s&device_info_list=%7$s&user_id=%8$s";
    private static final String subsParamItem = "name=%1$s&key=%2$s&lan=%3$s&app_id=%4$s&country_code=%5$s&app_version=%6$s&device_info_list=%7$s&user_id=%8$s&item=%9$s";
    /**
     * Ten positional slots for the purchase query. api_version and api_type sit between region and
     * device_info_list, and debug is last.
     */
    private static final String queryParam = "name=%1$s&key=%2$s&lan=%3$s&app_id=%4$s&region=%5$s&api_version=%6$s&api_type=%7$s&device_info_list=%8$s&user_id=%9$s&debug=%10$s";

    @Deprecated
    public static void deviceBindSuccessCloudDialog(Context context, int deviceId) {
        PwDeviceBase pwDeviceBase = DataRepoDevice.getInstance().getDevice(deviceId);
        if (pwDeviceBase instanceof PwDevice) {
            PwDevice device = (PwDevice) pwDeviceBase;
            if (!device.isSupport4g() || device.isSupportCloudStorage4g()) {
                List<PwDevice> devicesList = new ArrayList<>();
                devicesList.add(device);
                List<PwDevice> filteredList = devicesListFilterSubs(devicesList);
                Logger3.debug(" NewSubs deviceBindSuccessCloudDialog begin getCloudPurchaseInformation: devices : " + filteredList);
                // Passing true for isBindingSucceeded skips the wait-until-time check in
                // getSubsCloudPurchaseInformation. It also makes the request stop as soon as any
                // dialog has already been counted for this user.
                QueryCloudPurchaseInformation.getSubsCloudPurchaseInformation(filteredList, context, true);
                // The request is enqueued on a background thread, so this "end" log is written
                // before any response arrives.
                Logger3.debug(" NewSubs deviceBindSuccessCloudDialog end getCloudPurchaseInformation");
            }
        }

    }

    /**
     * Clears everything held for one device: the in-memory purchase entry keyed by mac and its
     * preference values. The key strings are built here by hand, so they must keep the same format
     * as where those values are written, or the delete misses them.
     */
    public static void deleteCloudPurchase(Context context, int deviceId, int user_id, String mac) {
        DataRepoCloudPurchases.getInstance().deleteByUUID(mac);

        List<String> keyList = new ArrayList<>();
        String sp_key_device_cloud_purchase_information = String.format(Locale.getDefault(), "sp_key_device_cloud_purchase_information-%d-%s", user_id, mac);
        String sp_key_device_scarlet_letter_is_show_today = String.format(Locale.getDefault(), "sp_key_device_scarlet_letter_is_show_today-%d-%d", user_id, deviceId);
        String sp_key_device_the_next_request_time = String.format(Locale.getDefault(), "sp_key_device_the_next_request_time-%d-%d", user_id, deviceId);
        keyList.add(sp_key_device_cloud_purchase_information);
        keyList.add(sp_key_device_scarlet_letter_is_show_today);
        keyList.add(sp_key_device_the_next_request_time);
        // Account-wide keys are removed only once no device is left
        if (DataRepoDevice.getInstance().getDeviceList().size() <= 0) {
            String sp_key_the_next_popup_time = String.format(Locale.getDefault(), "sp_key_the_next_popup_time-%d", user_id);
            String sp_key_popup_frequency = String.format(Locale.getDefault(), "sp_key_popup_frequency-%d", user_id);
            // This key is per device, yet it is removed only in the no-devices-left branch
            // together with the account-wide keys.
            String sp_key_device_cloud_purchase_preinstallTime = String.format(Locale.getDefault(), "sp_key_device_cloud_purchase_preinstall_time-%d-%d", user_id, deviceId);
            keyList.add(sp_key_the_next_popup_time);
            keyList.add(sp_key_popup_frequency);
            keyList.add(sp_key_device_cloud_purchase_preinstallTime);
        }
        // Deletes every collected key in one call. There are three keys normally and six once the
        // device list is empty.
        BizSpConfig.deleteByKeys(context, keyList);
    }

    /**
     * Returns true when no next-request time is stored (0) or when that time has been reached.
     * Example: stored 1000, now 1500, difference 500 >= 0, so true. With now 900 the difference is
     * -100, so false.
     */
    private static boolean deviceIsCanResquestApi(Context context, int user_id, int deviceId) {
        long currentTime = System.currentTimeMillis();
        long theNextRequestTime = BizSpConfig.getDeviceTheNextRequestTime(context, user_id, deviceId);
        if (theNextRequestTime == 0) {
            return true;
        } else {
            long value = currentTime - theNextRequestTime;
            return value >= 0;
        }
    }

    /**
     * Keeps devices that are not null, not shared, on the same server and not 4G-capable. When the
     * refresh is forced, or today is Monday per ConstantSupportTimezone, every such device passes.
     * Otherwise a device passes only once its stored next-request time has passed. The throttle
     * time is written after a purchase response, from the server's delay.
     */
    public static List<PwDevice> devicesListFilter(List<PwDevice> devices, Context context, boolean mIsMustRefreshPopCloudDialog) {
        List<PwDevice> resultList = new ArrayList<>();
        int userId = AppClient.getInstance().getUserId();
        boolean isMonday = ConstantSupportTimezone.isMondayToday();
        for (int i = 0; i < devices.size(); i++) {
            PwDevice devicePick = devices.get(i);
            Logger3.debug("[Device]refresh devices data6");
            if (devicePick != null && !devicePick.isShared() && !devicePick.isDifServer() && !devicePick.isSupport4g()) {
                Logger3.debug("[Device]refresh devices data6-" + devicePick.isOnline() + "-" + devicePick.isShared());
                Logger3.debug("[Device]refresh devices data7");
                if ((mIsMustRefreshPopCloudDialog || isMonday)) {
                    Logger3.debug("[Device]refresh devices data12");
                    resultList.add(devicePick);
                } else {
                    Logger3.debug("[Device]refresh devices data13");
                    if (deviceIsCanResquestApi(context, userId, devices.get(i).getDeviceId())) {
                        resultList.add(devicePick);
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Has a lighter rule than devicesListFilter: there is no shared check and no time throttle.
     * Shared devices pass here, but haveDevices and getDeviceInfoSubs ignore them later.
     */
    public static List<PwDevice> devicesListFilterSubs(List<PwDevice> devices) {
        List<PwDevice> resultList = new ArrayList<>();
        for (int i = 0; i < devices.size(); i++) {
            PwDevice devicePick = devices.get(i);
            Logger3.debug("[Device]refresh devices data6");
            if (devicePick != null && !devicePick.isSupport4g()
                    && !devicePick.isDifServer()
            ) {
                Logger3.debug("[Device]refresh devices data6-" + devicePick.isOnline() + "-" + devicePick.isShared());
                resultList.add(devicePick);
            }
        }
        return resultList;
    }

    /**
     * A null map becomes an empty one. Locally stored entries are then merged in, and the result
     * replaces the repository's data. The merge adds to the caller's map object itself, so the
     * caller sees the added entries too. The cloud-OK flags are recomputed on a background thread
     * after setData, so the new map is in place when they are recomputed.
     */
    public static void fillCloudPurchaseCache(Context context, Map<String, CloudPurchase> cloudPurchaseCache) {
        Logger3.debug("[Device]refresh devices data14");
        if (cloudPurchaseCache == null) {
            cloudPurchaseCache = new HashMap<>();
        }
        Logger3.debug("[Device]refresh devices data15");
        cloudPurchaseCache = fillLocalToCacheNotInCache(context, cloudPurchaseCache);

        Logger3.debug("[Device]refresh devices data16");

        DataRepoCloudPurchases.getInstance().setData(cloudPurchaseCache);
        Logger3.debug("[Device]refresh devices data17");
        ThreadExecUtil.executeBackground("updateAllIsCloudOk", new Runnable() {
            @Override
            public void run() {
                DataRepoDevice.getInstance().updateAllIsCloudOk();
            }
        });

    }

    /**
     * Turns null into an empty model, so the repository always gets a non-null subscription value.
     * Error paths pass an empty model on purpose to replace the previous one.
     */
    public static void fillSubsCloudCache(SubsCloudEventModel subsCloudEventModel) {
        Logger3.debug("[Device] NewSubs refresh devices fillSubsCloudCache() ");
        if (subsCloudEventModel == null) {
            subsCloudEventModel = new SubsCloudEventModel();
        }
        DataRepoCloudPurchases.getInstance().setSubsData(subsCloudEventModel);
    }

    /**
     * Adds stored entries to the given map and returns that same map. Entries already present,
     * such as network answers, are kept as they are. Example: the map has mac A, and storage has
     * A, X with function "b" and Y with function "C". Only X is added, because the function match
     * ignores case.
     */
    public static Map<String, CloudPurchase> fillLocalToCacheNotInCache(Context context, Map<String, CloudPurchase> cloudPurchasesCache) {
        Map<String, CloudPurchase> cloudPurchaseSPCopy = getCloudPurchasesFromDevices(context);
        if (cloudPurchaseSPCopy != null && cloudPurchaseSPCopy.size() > 0) {
            for (String mac : cloudPurchaseSPCopy.keySet()) {
                if (cloudPurchasesCache.containsKey(mac)) {
                    continue;
                } else {
                    // Only locally stored entries of function "B" are carried over
                    CloudPurchase cloudPurchase = cloudPurchaseSPCopy.get(mac);
                    if (cloudPurchase == null || cloudPurchase.getCloud() == null
                            ||
                            !("B".equalsIgnoreCase(cloudPurchase.getCloud().getFunction()))) {
                        continue;
                    }
                    cloudPurchasesCache.put(mac, cloudPurchaseSPCopy.get(mac));
                }
            }
        }

        return cloudPurchasesCache;
    }

    /**
     * Builds the map from every device in DataRepoDevice, not from a filtered list. Each device's
     * stored JSON, keyed by user id and mac, is parsed. Blank values and parses without a cloud
     * part are skipped. If two devices share a mac, the later one overwrites the earlier.
     */
    public static Map<String, CloudPurchase> getCloudPurchasesFromDevices(Context context) {
        Map<String, CloudPurchase> cloudPurchaseMap = new ArrayMap<>();
        List<PwDeviceBase> devices = DataRepoDevice.getInstance().getDeviceList();
        for (int i = 0; i < devices.size(); i++) {
            PwDeviceBase device = devices.get(i);
            if (device != null) {
                int user_id = AppClient.getInstance().getUserId();
                String uuid = device.getMac();
                String sp_key_device_cloud_purchase_information = BizSpConfig.getSpKeyDeviceCloudPurchaseInformation(context, user_id, uuid);
                if (!StringUtils.isTrimEmpty(sp_key_device_cloud_purchase_information)) {
                    Gson gson = new Gson();
                    CloudPurchase cloudPurchase = gson.fromJson(sp_key_device_cloud_purchase_information, CloudPurchase.class);
                    if (cloudPurchase != null && cloudPurchase.getCloud() != null) {
                        cloudPurchaseMap.put(uuid, cloudPurchase);

                    }
                }
            }

        }
        return cloudPurchaseMap;
    }

    /**
     * Checks a chain of gates in order; any gate can end the call before a request is made. The
     * gates are: an unshared device exists, the per-server subscribed flag is off, the wait-until
     * time is past (skipped when binding), the shown-count limit with its reset, and the next-show
     * time. Only then is the request sent from a background thread.
     */
    public static void getSubsCloudPurchaseInformation(List<PwDevice> deviceList, Context context, boolean isBindingSucceeded) {
        Logger3.debug("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: begin.");
        // An empty list, or a list holding only shared devices, gives false, so nothing is sent.
        if (!haveDevices(deviceList)) {
            Logger3.debug("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: !haveDevices.");
            return;
        }

        final int userIdCurrent = AppClient.getInstance().getUserId();
        final String userSvrName = AppClient.getInstance().getUserServerName();
        String serverCode = AppClient.getInstance().getSdkConnectedServerCode();
        // The flag is per user and server code. It is set further below when the server reports a
        // non-zero subscription state, and from then on this method returns early for that server.
        boolean state = BizSpConfig.getSpKeySubsDialogState(context, userIdCurrent, serverCode);
        if (state) {
            Logger3.debug("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: state != 0");
            return;
        }
        // Holds an absolute time in milliseconds, written on a "disable" event as now plus the
        // event's frequency in minutes. A binding call ignores it.
        long frequency = BizSpConfig.getSpKeySubsDialogFrequency(context, userIdCurrent);
        long currTime = System.currentTimeMillis();
        Date date = new Date(frequency);
        if (frequency > currTime && !isBindingSucceeded) {
            Logger3.debug("[CloudSubs]NewSubs getSubsCloudPurchaseInformation:3 date: " + date + " isBindingSucceeded :false");
            return;
        }

        final long nextShowTime = BizSpConfig.getSpKeySubsDialogTimestamp(context, userIdCurrent);
        Logger3.debug("[CloudSubs]NewSubs next timeRecord = " + nextShowTime);


        final int limitSp = BizSpConfig.getSpKeySubsDialogLimit(context, userIdCurrent);
        int times = BizSpConfig.getSpKeySubsDialogTime(context, userIdCurrent);
        Logger3.debug("[CloudSubs]NewSubs getSubsCloudPurchaseInformation:  limit : " + limitSp + " times : " + times);
        final long resetTimeSp = BizSpConfig.getSpKeySubsDialogReset(context, userIdCurrent);
        Logger3.debug("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: getSpKeySubsDialogReset = " + resetTimeSp);
        // Limit reached but the reset time has passed: start counting again
        if (times >= limitSp && currTime >= resetTimeSp && resetTimeSp != 0) {
            BizSpConfig.setSpKeySubsDialogTime(context, userIdCurrent, 0);
            times = 0;
            Logger3.debug("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: Reset Sp time! ");
        }
        // Blocks on a reached limit only when both count and limit are non-zero, so a stored limit
        // of 0 never blocks here. A binding call is blocked as soon as the count is above 0.
        if ((times >= limitSp && times != 0 && limitSp != 0) || (isBindingSucceeded && times > 0)) {
            Logger3.debug("[CloudSubs]NewSubs getSubsCloudPurchaseInformation:4 limit OK " + " limit : " + limitSp + " times : " + times + " isBindingSucceeded : " + isBindingSucceeded);
            return;
        }
        // A stored next-show time still in the future also stops the request.
        if (currTime < nextShowTime) {
            Logger3.debug("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: timeRecord OK " + " timeRecord :" + nextShowTime + " today: " + currTime);
            return;
        }
        ThreadExecUtil.executeBackground("CloudSubsRequest", new Runnable() {
            @NonNull
            private Call<ResponseBody> createRequestCall() {
                // The country check is done inside the background task. Host and API method are
                // chosen from the same flag, so they always match.
                boolean isFlagInternationServer = !DataRepoCountryCode.isCnCodeWithDefaultCn(context);
                String currUrl = isFlagInternationServer ? CloudAndValueQueryUrl_EN : CloudAndValueQueryUrl_CN;
                String deviceInfoSubs = getDeviceInfoSubs(deviceList);
                RequestCloudPurchaseParam paramObj = new RequestCloudPurchaseParam();
                paramObj.setUser_id("" + userIdCurrent);
                paramObj.setName(userSvrName);
                paramObj.setLan(java.util.Locale.getDefault().getLanguage());
                paramObj.setApp_id(GlobalBuildConfig.getAppName());
                // The channel string from the build config is turned into a number by versionToInt
                // before it is sent.
                paramObj.setApp_version(String.valueOf(BizAppUtil.versionToInt(GlobalBuildConfig.getChannel())));
                String keyStr;
                long ntpTime = BizTime.getServerTime();
                Logger3.debug("[CloudSubs]NewSubs NtpTime=" + ntpTime);
                // The key is made from the server time from BizTime rather than the device clock.
                keyStr = BizWeb.genWebKey2(ntpTime);
                paramObj.setKey(keyStr);
                paramObj.setDevice_info_list(deviceInfoSubs);
                // The repository's country code fills the region field, which goes into the
                // country_code slot of subsParam.
                String Region = DataRepoCountryCode.getInstance().get();
                paramObj.setRegion(Region);

                // Argument order: name, key, lan, app_id, region, app_version, device_info_list,
                // user_id, matching the eight slots of subsParam.
                String param = String.format(subsParam, paramObj.getName(), paramObj.getKey(), paramObj.getLan(), paramObj.getApp_id(), paramObj.getRegion(),
                        paramObj.getApp_version(), paramObj.getDevice_info_list(), paramObj.getUser_id());
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), param);
                CloudRcaServiceApi cloudRcaServiceApi = RetrofitManager.getInstance().getService(CloudRcaServiceApi.class, currUrl);
                Call<ResponseBody> call = isFlagInternationServer ? cloudRcaServiceApi.getSubsCloudPurchaseInformation(requestBody) : cloudRcaServiceApi.getSubsCloudPurchaseInformationForCn(requestBody);
                LogUtil.debug("[CloudSubs]NewSubs request url=[" + call.request().url() + "]");
                return call;
            }

            // Acts only on HTTP 200 with a body. A failed read leaves rawStr null, and Gson
            // returns null for null input, so nothing is stored. Settings change only when
            // result_code is 0 and a plan exists. Subscription state 0 stores the binding flag
            // and, if an event exists, the dialog settings; a non-zero state marks the server as
            // subscribed.
            private void onRespose(Response<ResponseBody> response) {
                if (response.code() == 200) {
                    if (response.body() != null) {
                        String rawStr = null;
                        try {
                            rawStr = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Logger3.debug("[CloudSubs]NewSubs getSubsCloudPurchaseInformation[resp=200] rawStr==" + rawStr);
                        Gson gson = new Gson();
                        try {
                            SubsCloudEventModel datas = gson.fromJson(rawStr, SubsCloudEventModel.class);
                            if (datas != null) {
                                if (datas.getResult_code() == 0) {
                                    if (datas.getPlan() != null) {
                                        if (datas.getPlan().getSubs_state() == 0) {
                                            // Records whether this round came from a bind, next to
                                            // the dialog settings stored below.
                                            BizSpConfig.setSpKeySubsDialogBind(context, userIdCurrent, isBindingSucceeded);
                                            if (datas.getEvent() != null) {
                                                if (datas.getEvent().getDialog().equals("enable")) {
                                                    // An "enable" event stores the server's shown-count
                                                    // limit and interval. These are later read back by
                                                    // the gates at the start of
                                                    // getSubsCloudPurchaseInformation.
                                                    BizSpConfig.setSpKeySubsDialogLimit(context, userIdCurrent, datas.getEvent().getLimit());
                                                    BizSpConfig.setSpKeySubsDialogInterval(context, userIdCurrent, datas.getEvent().getInterval());
                                                }
                                                if (datas.getEvent().getDialog().equals("disable")) {
                                                    int minute = datas.getEvent().getFrequency();
                                                    // The 60L makes the arithmetic long. Example:
                                                    // frequency 30 minutes gives now + 30 × 60 × 1000 =
                                                    // now + 1,800,000 ms.
                                                    long nextShowTime = System.currentTimeMillis() + (minute * 60L * 1000);
                                                    BizSpConfig.setSpKeySubsDialogFrequency(context, userIdCurrent, nextShowTime);
                                                }
                                                // The repository is updated only when an event is
                                                // present. A plan with state 0 but no event leaves
                                                // the cached model unchanged.
                                                fillSubsCloudCache(datas);
                                            }
                                        } else {
                                            // Already subscribed: stop asking for this server
                                            String connectedServerCode = AppClient.getInstance().getSdkConnectedServerCode();
                                            BizSpConfig.setSpKeySubsDialogState(context, userIdCurrent, connectedServerCode, true);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or handling, including a missing field,
                            // replaces the cached model with an empty one.
                            fillSubsCloudCache(new SubsCloudEventModel());
                            e.printStackTrace();
                        }

                    }
                } else {
                    if (response.body() != null) {
                        // A non-200 answer pushes an empty model only when it has a body. A
                        // non-200 with no body leaves the cache unchanged.
                        fillSubsCloudCache(new SubsCloudEventModel());
                        Logger3.debug("[CloudSubs]NewSubs getSubsCloudPurchaseInformation[resp!=200] rawStr==" + response.body().toString());
                    }
                }
            }

            @Override
            public void run() {
                Logger3.debug("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: thread run.");
                // The call is built on the background thread and then enqueued, so the response
                // handling runs on Retrofit's callback thread, not this one.
                createRequestCall().enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        onRespose(response);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Logger3.debug("[Device]refresh devices data NewSubs failure " );
                        // A network failure replaces the cached subscription model with an empty
                        // one.
                        fillSubsCloudCache(new SubsCloudEventModel());
                        Logger3.errorWithTrace("[CloudSubs]NewSubs getSubsCloudPurchaseInformation onFailure", t);
                    }
                });
            }
        });
    }

    @Deprecated
    public static void getCloudPurchaseInformation(List<PwDevice> deviceList, Context context, String lastKey, boolean isBindingSucceeded) {

        boolean isFlagInternationServer = !DataRepoCountryCode.isCnCodeWithDefaultCn(context);
        String currUrl = isFlagInternationServer ? CloudAndValueQueryUrl_EN : CloudAndValueQueryUrl_CN;

        String deviceInfo = getDeviceInfo(deviceList);
        RequestCloudPurchaseParam paramObj = new RequestCloudPurchaseParam();
        // The api_type value is fixed for every call and fills the seventh slot of queryParam.
        paramObj.setApi_type("C-BRG,UEA-ABRG");
        paramObj.setUser_id("" + AppClient.getInstance().getUserId());
        paramObj.setName(AppTypeUtils.toPlatformUsername(AppClient.getInstance().getUserName()));
        paramObj.setLan(java.util.Locale.getDefault().getLanguage());
        paramObj.setDebug("");
        String appId = GlobalBuildConfig.getAppName();
        paramObj.setApp_id(appId);
        // An app name X gives "Android.X.001".
        paramObj.setApi_version("Android." + appId + "." + "001");
        // Passing false means a first call uses the local GMT time, not NTP time. A lastKey that
        // fails to parse gives a null key.
        paramObj.setKey(generateKey(lastKey, false));
        paramObj.setDevice_info_list(deviceInfo);
        String Region = DataRepoCountryCode.getInstance().get();
        paramObj.setRegion(Region);
        Logger3.debug("[Alexa]getAuthToken success.");
        // Argument order: name, key, lan, app_id, region, api_version, api_type, device_info_list,
        // user_id, debug, matching queryParam's ten slots.
        String param = String.format(queryParam, paramObj.getName(), paramObj.getKey(), paramObj.getLan(), paramObj.getApp_id(), paramObj.getRegion(),
                paramObj.getApi_version(), paramObj.getApi_type(), paramObj.getDevice_info_list(), paramObj.getUser_id(), paramObj.getDebug());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), param);
        CloudRcaServiceApi cloudRcaServiceApi = RetrofitManager.getInstance().getService(CloudRcaServiceApi.class, currUrl);

        Call<ResponseBody> call = isFlagInternationServer ? cloudRcaServiceApi.getCloudPurchaseInformation(requestBody) : cloudRcaServiceApi.getCloudPurchaseInformationForCn(requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A new map for each response. It collects network answers and stored fallbacks,
                // then goes to fillCloudPurchaseCache, which adds any other stored "B" entries.
                Map<String, CloudPurchase> cloudPurchaseCache = new HashMap<>();
                if (response.code() == 200) {
                    if (response.body() != null) {
                        String rawStr;
                        try {
                            rawStr = response.body().string();
                            Logger3.debugFormat("[Cloud request]getCloudPurchaseInformation responseCode=200 rawStr==%s", rawStr);
                            int user_id = AppClient.getInstance().getUserId();
                            JSONObject jsonObject;
                            // A blank body becomes an empty object, so every device below falls
                            // back to its stored copy.
                            if (!StringUtils.isTrimEmpty(rawStr)) {
                                jsonObject = new JSONObject(rawStr);
                            } else {
                                jsonObject = new JSONObject();
                            }

                            Gson gson = new Gson();
                            if (jsonObject.has("error")) {
                                JSONObject errJson = jsonObject.getJSONObject("error");
                                if (errJson.has("error_code")) {
                                    String errStr = errJson.getString("error_msg");
                                    // Needs both error_code and error_msg. A missing error_msg
                                    // throws a JSONException, which the outer catch turns into a
                                    // cache fill.
                                    if (errStr.equalsIgnoreCase("key error")) {
                                        // The server rejected the key; retry with the time it supplied
                                        String keyNew = errJson.getString("additional");

                                        // The retry carries the same devices and binding flag. The
                                        // return stops this response from also filling the cache;
                                        // the retried call does that.
                                        getCloudPurchaseInformation(deviceList, context, keyNew, isBindingSucceeded);
                                        return;
                                    }
                                }
                                // Any other error object pushes only the stored "B" entries,
                                // merged into the empty map.
                                fillCloudPurchaseCache(context, cloudPurchaseCache);
                                return;
                            }
                            for (int i = 0; i < deviceList.size(); i++) {
                                PwDeviceBase pwDeviceBase = deviceList.get(i);

                                int deviceId = deviceList.get(i).getDeviceId();
                                String uuid = pwDeviceBase.getMac();
                                if (jsonObject.has(uuid)) {
                                    try {
                                        String json = jsonObject.getString(uuid);
                                        if (!StringUtils.isTrimEmpty(json)) {
                                            long currentTime = System.currentTimeMillis();
                                            CloudPurchase cloudPurchaseNet = gson.fromJson(json, CloudPurchase.class);
                                            if (cloudPurchaseNet != null && cloudPurchaseNet.getCloud() != null) {
                                                // Marks the entry as coming from a bind.
                                                // getCloudPurchaseCanPopupDialog then accepts it
                                                // even when the device is offline.
                                                if (isBindingSucceeded) {
                                                    cloudPurchaseNet.setBindingSucceeded(true);
                                                }
                                                cloudPurchaseCache.put(uuid, cloudPurchaseNet);
                                                // Only an answer with result 0, function "B" (any
                                                // case) and URL_set other than 2 is saved to
                                                // preferences. The saved JSON later serves as the
                                                // fallback here and in getCloudPurchasesFromDevices.
                                                if (cloudPurchaseNet.getCloud().getResult_code() == 0 && cloudPurchaseNet.getCloud().getFunction().equalsIgnoreCase("B")
                                                        &&
                                                        cloudPurchaseNet.getCloud().getURL_set() != 2) {

                                                    BizSpConfig.setSpKeyDeviceCloudPurchasePreinstallTime(context, user_id, deviceId, currentTime);
                                                    Logger3.debug("[QueryCloudPurchaseInformation] update cloudPurchaseInformation to sharedPreference");
                                                    BizSpConfig.setSpKeyDeviceCloudPurchaseInformation(context, user_id, uuid, json);
                                                }
                                                Logger3.debug("[Device]refresh devices data cloudPurchaseNet.getCloud().getResult_code()" + cloudPurchaseNet.getCloud().getResult_code());
                                                // The server's delay is in minutes and becomes an
                                                // absolute time that devicesListFilter checks.
                                                // Example: delay 10 gives now + 600,000 ms.
                                                long nextRequestTime = currentTime + cloudPurchaseNet.getCloud().getDelay() * 60 * 1000;
                                                BizSpConfig.setDeviceTheNextRequestTime(context, user_id, deviceId, nextRequestTime);
                                            } else {
                                                long nextRequestTime = currentTime + cloudPurchaseNet.getCloud().getDelay() * 60 * 1000;
                                                BizSpConfig.setDeviceTheNextRequestTime(context, user_id, deviceId, nextRequestTime);
                                                Logger3.debug("[QueryCloudPurchaseInformation] cloudPurchaseNet from gson is empty");

                                                // Reads the copy last stored for this mac and uses
                                                // it only if it parses with a cloud part.
                                                json = BizSpConfig.getSpKeyDeviceCloudPurchaseInformation(context, user_id, uuid);

                                                if (!StringUtils.isTrimEmpty(json)) {
                                                    cloudPurchaseNet = gson.fromJson(json, CloudPurchase.class);
                                                    if (cloudPurchaseNet != null && cloudPurchaseNet.getCloud() != null) {
                                                        cloudPurchaseCache.put(uuid, cloudPurchaseNet);
                                                    }
                                                }
                                            }
                                        } else {
                                            // The mac key is present but its value is blank. The
                                            // stored copy is used, and the next-request time is
                                            // not updated.
                                            Logger3.debug("[QueryCloudPurchaseInformation] json from jsonObject is empty");
                                            String sp_key_device_cloud_purchase_information = BizSpConfig.getSpKeyDeviceCloudPurchaseInformation(context, user_id, uuid);
                                            CloudPurchase cloudPurchase2 = null;
                                            if (!StringUtils.isTrimEmpty(sp_key_device_cloud_purchase_information)) {
                                                cloudPurchase2 = gson.fromJson(sp_key_device_cloud_purchase_information, CloudPurchase.class);
                                                if (cloudPurchase2 != null && cloudPurchase2.getCloud() != null) {
                                                    cloudPurchaseCache.put(uuid, cloudPurchase2);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // An exception for one device skips only that device; the
                                        // loop goes on with the rest.
                                        e.printStackTrace();
                                    }
                                } else {
                                    // The response has no key for this mac. The stored copy is
                                    // used, and the next-request time stays unchanged.
                                    Logger3.debug("[QueryCloudPurchaseInformation] jsonObject miss uuid");
                                    String sp_key_device_cloud_purchase_information = BizSpConfig.getSpKeyDeviceCloudPurchaseInformation(context, user_id, uuid);
                                    CloudPurchase cloudPurchase2 = null;
                                    if (!StringUtils.isTrimEmpty(sp_key_device_cloud_purchase_information)) {
                                        cloudPurchase2 = gson.fromJson(sp_key_device_cloud_purchase_information, CloudPurchase.class);
                                        if (cloudPurchase2 != null && cloudPurchase2.getCloud() != null) {
                                            cloudPurchaseCache.put(uuid, cloudPurchase2);
                                        }
                                    }
                                }
                            }
                            // dialog_limit_min is in minutes and is stored in milliseconds,
                            // written only when the value changes. Example: 120 gives 7,200,000.
                            if (jsonObject.has("dialog_limit_min")) {
                                long cacheOld = BizSpConfig.getSpKeyPopupFrequency(context, user_id);
                                long frequency = jsonObject.getLong("dialog_limit_min");
                                long frequencyLong = frequency * 60 * 1000;
                                if (frequencyLong != cacheOld) {
                                    BizSpConfig.setSpKeyPopupFrequency(context, user_id, frequencyLong);
                                }
                            }
                            // Pushes the collected map after every device has been handled.
                            fillCloudPurchaseCache(context, cloudPurchaseCache);
                        } catch (JSONException | IOException e) {
                            // A JSON or read error still pushes whatever entries were collected
                            // before it.
                            fillCloudPurchaseCache(context, cloudPurchaseCache);
                            Logger3.errorWithTrace("[QueryCloudPurchaseInformation]getCloudPurchaseInformation exception. e=" + e, e);
                            e.printStackTrace();
                        }
                    } else {
                        // A 200 with no body pushes only the stored "B" entries.
                        fillCloudPurchaseCache(context, cloudPurchaseCache);
                    }
                } else {
                    Logger3.debug("[Cloud request]getCloudPurchaseInformation responseCode !=200 rawStr==" + response.body());
                    fillCloudPurchaseCache(context, cloudPurchaseCache);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Logger3.debug("[Device]refresh devices data19");
                Logger3.errorWithTrace("[Cloud request]getCloudPurchaseInformation responseError ErrorRawStr==" + t, t);
                // A network failure starts from a fresh empty map, so the repository ends up with
                // only stored "B" entries.
                fillCloudPurchaseCache(context, new HashMap<>());
            }
        });

    }

    /**
     * Returns true if at least one entry is not shared. An empty list gives false.
     */
    public static boolean haveDevices(List<PwDevice> deviceList) {
        boolean flag = false;
        for (int i = 0; i < deviceList.size(); i++) {
            boolean isShared = deviceList.get(i).isShared();
            if (!isShared) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Builds a JSON object mapping each unshared device's mac to a seven-string array. Example:
     * {"<mac>":["12","Cam","<fw>","<param>","<server>","on","owner"]}. Shared devices are skipped,
     * so the last field is always "owner". Two devices with the same mac leave only the later one.
     */
    public static String getDeviceInfo(@NonNull List<PwDevice> deviceList) {
        JSONObject sBeanResult = new JSONObject();
        for (PwDeviceBase device : deviceList) {
            if (device.isShared()) {
                continue;
            }
            List<String> strings = new ArrayList<>();
            strings.add(device.getDeviceId() + "");

            strings.add(device.getDeviceName());

            // The firmware version comes from the cached Wi-Fi info. An empty string holds its
            // place when nothing is cached, so the fields keep their positions.
            PwModDevWifiInfo pwModDevWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(device.getDeviceId());
            if (pwModDevWifiInfo == null) {
                strings.add("");
            } else {
                strings.add(pwModDevWifiInfo.getVersion());
            }

            strings.add("" + device.getDeviceParam());
            strings.add(device.getLoginServerCode());
            strings.add(device.isOnline() ? "on" : "off");
            strings.add(device.isShared() ? "share" : "owner");
            final JSONArray sBeanInfo = new JSONArray(strings);

            try {
                // A failing put drops only this device; the others stay in the result.
                sBeanResult.put(device.getMac(), sBeanInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sBeanResult.toString();
    }

    /**
     * Like getDeviceInfo but for the subscription request. It skips shared devices and sends six
     * fields, without the share/owner field.
     */
    public static String getDeviceInfoSubs(List<PwDevice> deviceList) {
        JSONObject sBeanResult = new JSONObject();
        for (int j = 0; j < deviceList.size(); j++) {
            if (!deviceList.get(j).isShared()) {
                List<String> strings = new ArrayList<>();
                strings.add(deviceList.get(j).getDeviceId() + "");

                strings.add(deviceList.get(j).getDeviceName());

                PwModDevWifiInfo pwModDevWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceList.get(j).getDeviceId());
                if (pwModDevWifiInfo == null) {
                    strings.add("");
                } else {
                    strings.add(pwModDevWifiInfo.getVersion());
                }
                strings.add("" + deviceList.get(j).getDeviceParam());
                strings.add(deviceList.get(j).getLoginServerCode());
                strings.add(deviceList.get(j).isOnline() ? "on" : "off");
                final JSONArray sBeanInfo = new JSONArray(strings);

                try {
                    sBeanResult.put(deviceList.get(j).getMac(), sBeanInfo);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return sBeanResult.toString();
    }

    /**
     * An empty lastKey gives a key from NTP or local GMT time, chosen by isNeedNtpTime. Otherwise
     * lastKey must have the form "yyyy-MM-dd HH:mm:ss" and is parsed in the device's default time
     * zone. The result is then turned into a key by genWebKey2. A parse failure returns null.
     */
    private static String generateKey(String lastKey, boolean isNeedNtpTime) {
        String nowDateGmtMixStr;
        if (StringUtils.isTrimEmpty(lastKey)) {
            if (isNeedNtpTime) {
                nowDateGmtMixStr = BizWebRequest.genWebKeyByNtpGmtTime();
            } else {
                nowDateGmtMixStr = BizWebRequest.genWebKeyByLocalGmtTime();
            }
        } else {
            // Derive the key from the time string given by the server
            Date date;
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                date = formatter.parse(lastKey);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (date == null) {
                return null;
            }
            nowDateGmtMixStr = BizWeb.genWebKey2(date.getTime());
        }
        if (nowDateGmtMixStr == null) {
            return null;
        }
        return nowDateGmtMixStr;
    }

    public static CloudPurchase getCloudPurchaseByDeviceId(Map<String, CloudPurchase> cloudPurchaseCache, int deviceId) {
        if (cloudPurchaseCache != null) {
            return cloudPurchaseCache.get(deviceId);
        }
        return null;
    }

    /**
     * Returns the first device, in repository order, whose cached entry allows a dialog. Returns
     * null if there are no devices, no cached map, or no match. Example: an owned, same-server,
     * offline device with result 0 and style 1 passes only if its entry has the binding flag. With
     * a forced refresh it also needs priority 1, unless that flag is set.
     */
    public static PwDeviceBase getCloudPurchaseCanPopupDialog(boolean isMustRefreshPopCloudDialog) {
        List<PwDeviceBase> requestList = DataRepoDevice.getInstance().getDeviceList();
        Map<String, CloudPurchase> cache = DataRepoCloudPurchases.getInstance().liveCloudPurchases.getValue();
        if (requestList.isEmpty() || cache == null) {
            return null;
        }
        for (int i = 0; i < requestList.size(); i++) {
            PwDeviceBase devicePick = requestList.get(i);
            if (devicePick == null || devicePick.isDifServer() || devicePick.isShared()) {
                continue;
            }
            CloudPurchase cloudPurchase = cache.get(devicePick.getMac());
            Logger3.debug("[Device]refresh devices data 没有强制弹窗数据11");
            if (cloudPurchase == null || cloudPurchase.getCloud() == null) {
                continue;
            }
            if (cloudPurchase.getCloud().getResult_code() != 0) {
                continue;
            }

            // Accepts style 1 with any function, or style 3 only together with function "B" (any
            // case).
            if (!(cloudPurchase.getCloud().getStyle() == 1 ||
                    (cloudPurchase.getCloud().getFunction().equalsIgnoreCase("B") && cloudPurchase.getCloud().getStyle() == 3))
            ) {
                continue;
            }
            if (!cloudPurchase.isBindingSucceeded() && !devicePick.isOnline()) {
                continue;
            }

            // A forced refresh needs priority 1, unless the entry came from a bind.
            if (isMustRefreshPopCloudDialog && cloudPurchase.getCloud().getPriority() != 1 && !cloudPurchase.isBindingSucceeded()) {
                continue;
            }
            return devicePick;
        }

        return null;
    }

    /**
     * The device id is stored in DataRepoDeviceSetting before the page launches, so it is set
     * first. On any result code the order is refreshed, the cloud-OK flag recomputed and the list
     * item redrawn, all on a background thread.
     */
    public static void gotoBuyCloudPage(Context context, int url_set, final int deviceId, boolean isShowScarletLetter) {
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        PageFlagParams params = new PageFlagParams(url_set, isShowScarletLetter);
        LauncherRegistry.launch(LaunchKey.LaunchBuyCloudOrder, context, params, new IOnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                ThreadExecUtil.executeBackground("OnActResult", new Runnable() {
                    @Override
                    public void run() {
                        PwSdkManager.getInstance().refreshCloudOrder(deviceId);
                        DataRepoDevice.getInstance().updateOneIsCloudOk(deviceId);
                        DataRepoDevice.getInstance().notifyRefreshDeviceItem(deviceId, "QueryCloudPurchaseInformation gotoBuyCloudPage");
                    }
                });
            }
        });
    }

    /**
     * Downloads an image through the CN-host service and decodes it into a Bitmap. It saves it as
     * a JPEG under files/CloudImage, named after the URL's last path segment, and passes the path
     * to the callback. A response with a null body calls neither onSuccess nor onError.
     */
    public static void getPreinstallImage(Context context, String url, ImageCreatedCallBack callBack) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), "");
        CloudRcaServiceApi cloudRcaServiceApi = RetrofitManager.getInstance().getService(CloudRcaServiceApi.class, CloudAndValueQueryUrl_CN);
        Call<ResponseBody> call = cloudRcaServiceApi.getPreinstallImage(url);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                ResponseBody body = response.body();
                Logger3.debug("[QueryCloudPurchase]getPreinstallImage onResponse: body=" + body);

                if (body != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                    try {
                        StringBuilder nowDateBuilder = new StringBuilder();
                        nowDateBuilder.append(context.getFilesDir().getAbsolutePath()).append(File.separator)
                                .append("CloudImage").append(File.separator);
                        String dirPath = nowDateBuilder.toString();
                        // Cuts at the last File.separator, which is "/" on Android. So "…/a/b.png"
                        // gives "b.png".
                        String fileName = url.substring(url.lastIndexOf(File.separator) + 1);
                        String rcaImgPath = dirPath + File.separator + fileName;
                        saveFile(bitmap, dirPath, fileName);
                        Logger3.debug("[QueryCloudPurchase]getPreinstallImage image fileName : " + rcaImgPath);
                        callBack.onSuccess(rcaImgPath);
                    } catch (IOException e) {
                        callBack.onError();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                callBack.onError();
                Logger3.logValue(call.request().url());
            }
        });
    }

    /**
     * Creates the directory when it is missing and writes the bitmap as JPEG at quality 80.
     * FileOutputStream replaces any existing file with the same name.
     */
    public static void saveFile(Bitmap bm, String path, String picName) throws IOException {
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        File picFile = new File(path + "/" + picName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(picFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
    }

}
