/*
 * Fetches per-device cloud-storage offers and subscription state from a remote service, caches
 * them, and decides whether and when purchase dialogs may appear. The offer flow filters devices
 * and posts a form whose key is derived from a time. It then merges each device's JSON answer with
 * JSON saved in SharedPreferences and publishes the merged map through fillCloudPurchaseCache into
 * DataRepoCloudPurchases. The subscription flow first checks SharedPreferences counters, limits
 * and timestamps, then posts a form and stores the returned limits, windows and plan state;
 * GlobalBuildConfig.biz_pop_cloud_dialog picks which flow runs after a device is bound. State is
 * shared through BizSpConfig entries keyed by user id plus device id, mac or server code, and
 * through the device and purchase repositories.
 */
package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

import app.log2.AppLog;

import tasklog.TaskLog;

import apifactory.ApiFactory;

import cloudcall.CloudCall;
import cloudcall.CloudCallback;
import cloudcall.CloudResponse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizTime;
import com.calviza.lib_common_base.base.biz.BizWeb;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.launcher.ContextLauncher;
import com.pw.sdk.android.ext.launcher.LaunchKey;
import com.pw.sdk.android.ext.launcher.param.GotoBuyCloudOrderParams;
import com.pw.sdk.android.ext.model.base.biz.ModelBizConfigServer;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoCloudPurchases;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.datarepo.user.DataRepoClientInfo;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.utils.MD5Util;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.pwsdkmodel.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModClientInfo;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.un.componentax.act.IOnActivityResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

import jsonparser.JsonParser;

/**
 * Holds only static methods and constants; every call reads its inputs from the arguments, the
 * repositories and BizSpConfig, so concurrent callers share only that external state.
 */
public class QueryCloudPurchaseInformation {

    /**
     * Base address used when the stored country code is "CN", which is also the default when no
     * server config is stored; getPreinstallImage always uses it.
     */
    public static final String CloudAndValueQueryUrl_CN = "https://cn.cloudservice.example:20443/";
    /**
     * Base address for every other country code; the CN address pairs with the ForCn API methods
     * and this one with the plain methods.
     */
    public static final String CloudAndValueQueryUrl_EN = "https://intl.cloudservice.example/";

    /**
     * Positional form template for the offer query; its ten placeholders must stay in the same
     * order as the arguments passed to String.format in getCloudPurchaseInformation. Values are
     * inserted as given, so a null key from generateKey appears as the text "null" in the body.
     */
    private static final String queryParam = "name=%1$s&key=%2$s&lan=%3$s&app_id=%4$s&region=%5$s&api_version=%6$s&api_type=%7$s&device_info_list=%8$s&user_id=%9$s&debug=%10$s";
    /**
     * Template for the subscription query; the country_code slot receives the region from
     * DataRepoCountryCode, and app_version receives the integer form of the version name.
     */
    private static final String subsParam = "name=%1$s&key=%2$s&lan=%3$s&app_id=%4$s&country_code=%5$s&app_version=%6$s&device_info_list=%7$s&user_id=%8$s";
    /**
     * Same as subsParam plus a ninth item field, which isPlan fills with "plan".
     */
    private static final String subsParamItem = "name=%1$s&key=%2$s&lan=%3$s&app_id=%4$s&country_code=%5$s&app_version=%6$s&device_info_list=%7$s&user_id=%8$s&item=%9$s";

    /**
     * Removes one device's purchase entry from the repository by uuid, then clears its
     * SharedPreferences keys in one batch. The information key is built from the uuid while the
     * other device keys use deviceId, so both must refer to the same device. For example userId 7
     * and deviceId 12 give "sp_key_device_the_next_request_time-7-12".
     */
    public static void deleteCloudPurchase(Context context, int deviceId, int userId, String uuid) {
        DataRepoCloudPurchases.getInstance().deleteByUUID(uuid);

        List<String> listSpKeys = new ArrayList<>(); //全部puts然后再全部删除

        String spKeyCloudPurchaseInformation = String.format(
                Locale.getDefault(),
                "sp_key_device_cloud_purchase_information-%d-%s",
                userId,
                uuid);
        String spKeyScarletLetterIsShowTodayIndex = String.format(
                Locale.getDefault(),
                "sp_key_device_scarlet_letter_is_show_today-%d-%d",
                userId,
                deviceId);
        String spKeyTheNextRequestTime = String.format(
                Locale.getDefault(),
                "sp_key_device_the_next_request_time-%d-%d",
                userId,
                deviceId);

        listSpKeys.add(spKeyCloudPurchaseInformation);
        listSpKeys.add(spKeyScarletLetterIsShowTodayIndex);
        listSpKeys.add(spKeyTheNextRequestTime);


        // User-wide popup timing and the preinstall time are cleared only when the repository's
        // device list is already empty at this moment, so the device must be removed from
        // DataRepoDevices first for the last-device case to reset them.
        if (DataRepoDevices.getInstance().getDeviceList().size() <= 0) {
            String spKeyTheNextPopupTime = String.format(
                    Locale.getDefault(),
                    "sp_key_the_next_popup_time-%d",
                    userId);
            String spKeyPopupFrequency = String.format(
                    Locale.getDefault(),
                    "sp_key_popup_frequency-%d",
                    userId);
            String spKeyDeviceCloudPurchasePreinstallTime = String.format(
                    Locale.getDefault(),
                    "sp_key_device_cloud_purchase_preinstall_time-%d-%d",
                    userId,
                    deviceId);

            listSpKeys.add(spKeyTheNextPopupTime);
            listSpKeys.add(spKeyPopupFrequency);
            listSpKeys.add(spKeyDeviceCloudPurchasePreinstallTime);
        }

        // All collected keys go to BizSpConfig in a single call rather than one removal per key.
        BizSpConfig.deleteByKeys(context, listSpKeys);
    }


    /**
     * 设备添加成功后执行，用于在添加成功后立即弹出云窗口
     */
    public static void deviceBindSuccessCloudDialog(Context context, int deviceId) {
        // An unknown device id ends the method with no request in either flow.
        PwDevice mDevice = DataRepoDevices.getInstance().getDevice(deviceId);
        if (mDevice == null) return;
        // A 4G device is dropped here unless it supports 4G cloud storage; both devicesListFilter
        // and devicesListFilterSubs also drop every 4G device, so even one that passes this check
        // contributes no device to either request.
        if (mDevice.isSupport4g() && (!mDevice.isSupportCloudStorage4g())) return;

        // This block and the next test the same flag with opposite conditions, so exactly one of
        // the two flows runs.
        if (GlobalBuildConfig.biz_pop_cloud_dialog) {
            //正式逻辑
            List<PwDevice> devices = new ArrayList<>();
            devices.add(mDevice);

            // Passing true bypasses the per-device next-request-time throttle, so the newly bound
            // device is queried whatever its stored next request time.
            List<PwDevice> scanDevices = devicesListFilter(devices, context, true);

            AppLog.d("deviceBindSuccessCloudDialog begin getCloudPurchaseInformation: " + scanDevices);
            // A null time makes generateKey use the current GMT time; the call only enqueues the
            // request, so the end log prints before any answer arrives.
            QueryCloudPurchaseInformation.getCloudPurchaseInformation(scanDevices, context, null, true);
            AppLog.d("deviceBindSuccessCloudDialog end getCloudPurchaseInformation");
        }

        if (!GlobalBuildConfig.biz_pop_cloud_dialog) {
            // 订阅弹窗逻辑
            List<PwDevice> devices = new ArrayList<>();
            devices.add(mDevice);

            // Unlike devicesListFilter this filter applies no time throttle; the timing gates live
            // inside getSubsCloudPurchaseInformation.
            List<PwDevice> scanDevices = devicesListFilterSubs(devices);

            AppLog.d(" NewSubs deviceBindSuccessCloudDialog begin getCloudPurchaseInformation: devices : " + scanDevices);
            // Passing true lets a fresh bind skip the disable-window check, but it also makes any
            // non-zero dialog count end the request.
            QueryCloudPurchaseInformation.getSubsCloudPurchaseInformation(scanDevices, context, true);
            AppLog.d(" NewSubs deviceBindSuccessCloudDialog end getCloudPurchaseInformation");
        }
    }

    /**
     * Allows a request when no next time is stored (0) or when that time has been reached; for
     * example a stored 5000 gives false at time 4999 and true at 5000. The stored time is written
     * after each parsed offer answer.
     */
    private static boolean deviceIsCanResquestApi(Context context, int userId, int deviceId) {

        long todayInMillis = System.currentTimeMillis();
        long deviceTheNextRequestTime = BizSpConfig.getDeviceTheNextRequestTime(context, userId, deviceId);

        return (deviceTheNextRequestTime == 0) || ((todayInMillis - deviceTheNextRequestTime) >= 0);
    }

    /**
     * 获取过滤后的设备列表，为了查询接口和预装缓存时使用
     */
    public static List<PwDevice> devicesListFilter(List<PwDevice> mDevices, Context context, boolean isBindingSucceeded) {

        // The result is an empty list, not null, when no client info is loaded.
        List<PwDevice> deviceList = new ArrayList<>();
        final PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (clientInfo == null) {
            return deviceList;
        }
        final int userId = clientInfo.getUserId();

        // On Mondays, as on a fresh bind, the per-device throttle is skipped for every device that
        // passes the filters below.
        boolean isMon = ConstantSupportTimezone.isMondayToday();

        // 绑定成功或周一时请求全部设备，否则只请求已到下次请求时间的设备
        for (int i = 0; i < mDevices.size(); i++) {
            PwDevice device = mDevices.get(i);
            AppLog.d("[Device]refresh devices data6");

            if (device == null) {
                continue;
            }
            //只请求自己的设备
            if (device.isShared()) {
                continue;
            }

            //过滤其他服务器设备
            if (device.isDifServer()) {
                continue;
            }

            //过滤4G设备
            if (device.isSupport4g()) {
                continue;
            }

            AppLog.d("[Device]refresh devices data6-" + device.isOnline() + "-" + device.isShared());

            AppLog.d("[Device]refresh devices data7");
            if (isBindingSucceeded
                    || isMon) {
                AppLog.d("[Device]refresh devices data12");

                deviceList.add(device);

            } else {
                AppLog.d("[Device]refresh devices data13");
                // Otherwise a device is kept only once deviceIsCanResquestApi confirms that the
                // delay set by its last answer has elapsed.
                if (deviceIsCanResquestApi(context, userId, mDevices.get(i).getDeviceId())) {
                    deviceList.add(device);
                }
            }
        }
        return deviceList;
    }

    /**
     * NewSubs
     * 设备过滤
     * 所有设备都要接入订阅中心
     */
    public static List<PwDevice> devicesListFilterSubs(List<PwDevice> mDevices) {

        // Keeps shared devices, unlike devicesListFilter; getDeviceInfoSubs and haveDevices skip
        // them later, so a list holding only shared devices ends the subscription request early.
        // Returns an empty list when no client info is loaded.
        List<PwDevice> deviceList = new ArrayList<>();
        final PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (clientInfo == null) {
            return deviceList;
        }
        final int userId = clientInfo.getUserId();

        for (int i = 0; i < mDevices.size(); i++) {
            PwDevice device = mDevices.get(i);
            AppLog.d("[Device]refresh devices data6");

            if (device == null) {
                continue;
            }

            //过滤4G设备和其他服务器设备
            if (device.isSupport4g() || device.isDifServer()) {
                continue;
            }
            AppLog.d("[Device]refresh devices data6-" + device.isOnline() + "-" + device.isShared());
            deviceList.add(device);
        }
        return deviceList;
    }

    /**
     * 数据补丁，防止设备列表已更新，请求未结束，通知对变更。
     */
    public static void fillCloudPurchaseCache(Context context, Map<String, CloudPurchase> cache) {
        // Publishing step for nearly every outcome of the offer request. A null map becomes empty,
        // and locally saved displayable entries are added for devices the server did not answer.
        // The result replaces the repository data, and a background task then recomputes every
        // device's isCloudOk and posts 1 to liveDataDeviceState so observers refresh.
        AppLog.d("[Device]refresh devices data14");
        if (cache == null) {
            cache = new HashMap<>();
        }
        AppLog.d("[Device]refresh devices data15");
        cache = fillLocalToCacheNotInCache(context, cache);
        AppLog.d("[Device]refresh devices data16");
        DataRepoCloudPurchases.getInstance().setData(cache);
        AppLog.d("[Device]refresh devices data17");
        ThreadExeUtil.execGlobal("updateAllIsCloudOk", new Runnable() {
            @Override
            public void run() {
                DataRepoDevices.getInstance().updateAllIsCloudOk();
                DataRepoDevices.getInstance().liveDataDeviceState.postValue(1);
            }
        });

    }


    /**
     * NewSubs
     * 数据补丁，防止设备列表已更新，请求未结束，通知对变更。
     */
    public static void fillSubsCloudCache(SubsCloudEventModel mSubsCloudEventModel) {
        // A null model is replaced by an empty one, so the repository receives a non-null model
        // from here; the failure paths use this to publish an empty model.
        AppLog.d("[Device] NewSubs refresh devices " + "fillSubsCloudCache() ");
        if (mSubsCloudEventModel == null) {
            mSubsCloudEventModel = new SubsCloudEventModel();
        }
        DataRepoCloudPurchases.getInstance().setSubsData(mSubsCloudEventModel);
    }

    /**
     * 填充本地没有删除的可显示的云服务
     */
    public static Map<String, CloudPurchase> fillLocalToCacheNotInCache(Context context, Map<String, CloudPurchase> cache) {
        // Merges in place and returns the same map: server entries win, and a local entry is added
        // only when its key is absent and its cloud function is "B". For example cache {A} and
        // local {A, B with function B, C with function X} gives {A, B}.
        Map<String, CloudPurchase> localMap = getCloudPurchasesFromDevices(context);
        if (localMap != null && localMap.size() > 0) {
            for (final String key : localMap.keySet()) {
                if (cache.containsKey(key)) {
                    continue;
                }

                CloudPurchase cloudPurchase = localMap.get(key);
                //只填充可展示的云服务
                if (cloudPurchase != null
                        && cloudPurchase.getCloud() != null
                        && "B".equalsIgnoreCase(cloudPurchase.getCloud().getFunction())) {

                    cache.put(key, localMap.get(key));
                }
            }
        }
        return cache;
    }

    /**
     * Returns the key for the purchase query, or null when the time cannot be parsed as
     * "yyyy-MM-dd HH:mm:ss" in the default locale. Otherwise the key comes from the parsed time,
     * or from the current GMT or NTP time depending on StringUtils.isTrimEmpty(time) and isUnplumbed.
     */
    private static String generateKey(String time, boolean isUnplumbed) {
        String key;

        /**
         * time为空时取当前时间计算
         */
        if (!StringUtils.isTrimEmpty(time)) {
            // A supplied time must parse as yyyy-MM-dd HH:mm:ss in the default time zone; any
            // parse failure returns null, which the caller then sends as the text "null".
            Date date = null;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            if (date == null) {
                return null;
            }

            //MD5(time)
            key = MD5Util.encryptTime(date);
        } else {
            // Both calls in this class pass false, so the current GMT time path is the one taken;
            // the NTP path is reached only with isUnplumbed true.
            if (isUnplumbed) {//强插盖章时使用Ntp时间
                key = MD5Util.encryptNtpGmtTime();
            } else {
                key = MD5Util.encryptCurGmtTime();
            }
        }

        if (key == null) {
            return null;
        }


        return key;
    }

    /**
     * 通过设备id获取初始化云结构
     */
    public static CloudPurchase getCloudPurchaseByDeviceId(Map<String, CloudPurchase> cloudPurchases, int deviceId) {
        return cloudPurchases != null ? cloudPurchases.get(deviceId) : null;
    }

    /**
     * 遍历所有设备，并获取第一个需要弹窗的设备
     */
    public static PwDevice getCloudPurchaseCanPopupDialog(boolean onlyBinding) {
        // Scans repository devices in list order and returns the first one whose stored offer may
        // pop up. Returns null when none qualifies, the list is empty or no purchase map is
        // loaded.
        List<PwDevice> mDevice = DataRepoDevices.getInstance().getDeviceList();
        Map<String, CloudPurchase> aMap = DataRepoCloudPurchases.getInstance().liveCloudPurchases.getValue();

        if (mDevice != null && mDevice.size() > 0 && aMap != null) {
            for (int i = 0; i < mDevice.size(); i++) {
                PwDevice device = mDevice.get(i);
                if (device == null) {
                    continue;
                }
                //过滤其他服务器设备
                if (device.isDifServer()) {
                    continue;
                }

                //共享设备不处理
                if (device.isShared()) {
                    continue;
                }

                // The purchase map is keyed by mac, the same key getCloudPurchaseInformation uses
                // when filling it.
                CloudPurchase cloudPurchase = aMap.get(device.getMac());
                AppLog.d("[Device]refresh devices data 没有强制弹窗数据11");
                if (cloudPurchase != null && cloudPurchase.getCloud() != null) {
                    // A device qualifies when the offer's result_code is 0 and its style is 1, or
                    // it is function "B" with style 3. It must also have been just bound or be
                    // online. Style 1 is tested first, so function is only read for other styles.
                    if (cloudPurchase.getCloud().getResult_code() == 0
                            &&  //是可弹出的云服务器数据
                            (
                                    (cloudPurchase.getCloud().getStyle() == 1) || (cloudPurchase.getCloud().getFunction().equalsIgnoreCase("B") && (cloudPurchase.getCloud().getStyle() == 3))
                            )
                            && (cloudPurchase.isBindingSucceeded() || device.isOnline())) {

                        //如果要求只返回刚绑定成功的设备
                        if (onlyBinding && cloudPurchase.getCloud().getPriority() != 1
                                && !cloudPurchase.isBindingSucceeded()) {
                            continue;
                        }

                        return device;
                    }
                }
            }
        }
        return null;
    }

    public static void getCloudPurchaseInformation(final List<PwDevice> mDevices, final Context context, String time,
                                                   final boolean isBindingSucceeded) {
        // No stored server config defaults to "CN"; the same code later picks the ForCn or plain
        // API method, so base address and endpoint always agree.
        ModelBizConfigServer dataServer = BizSpConfig.getConfigServer(context);
        String countryCode = dataServer != null ? dataServer.getCountryCode() : "CN";
        String url = countryCode.equalsIgnoreCase("CN") ? QueryCloudPurchaseInformation.CloudAndValueQueryUrl_CN
                : QueryCloudPurchaseInformation.CloudAndValueQueryUrl_EN;

        // The devices are sent as one JSON object keyed by mac; see getDeviceInfo for the element
        // order.
        String deviceInfo = getDeviceInfo(mDevices);

        RequestCloudPurchaseParam paramObj = new RequestCloudPurchaseParam();
        paramObj.setApi_type("C-BRG,UEA-ABRG");

        PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        // Without client info nothing is sent and the cache is not refreshed.
        if (clientInfo == null) {
            return;
        }
        paramObj.setUser_id(clientInfo.getUserId() + "");
        paramObj.setName(AppTypeUtils.toPlatformUsername(
                DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getAccount()));
        paramObj.setLan(Locale.getDefault().getLanguage());
        paramObj.setDebug("");
        paramObj.setApp_id("" + GlobalBuildConfig.SDK_APP_CODE);
        paramObj.setApi_version("Android." + GlobalBuildConfig.SDK_APP_CODE + ".001");
        // A null or blank time uses the current GMT time; a key-error answer calls back into this
        // method with the server's time string.
        paramObj.setKey(generateKey(time, false));
        paramObj.setDevice_info_list(deviceInfo);
        paramObj.setRegion(DataRepoCountryCode.getInstance().get());

        AppLog.d("[Alexa]getAuthToken success. " + generateKey(null, false));

        // Form body built from the fields in queryParam order; debug is always empty here.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"),
                String.format(queryParam, paramObj.getName(), paramObj.getKey(), paramObj.getLan(),
                        paramObj.getApp_id(), paramObj.getRegion(), paramObj.getApi_version(),
                        paramObj.getApi_type(), paramObj.getDevice_info_list(), paramObj.getUser_id(),
                        paramObj.getDebug()));
        CloudPurchaseDialogApi api = ApiFactory.instance().create(CloudPurchaseDialogApi.class, url);
        // Same country test as for the base address, so CN requests go to the ForCn endpoint on
        // the CN host.
        CloudCall<ResponseBody> call = countryCode.equalsIgnoreCase("CN")
                ? api.getCloudPurchaseInformationForCn(body) : api.getCloudPurchaseInformation(body);
        call.enqueue(new CloudCallback<ResponseBody>() {
            @Override
            public void onResponse(CloudCall<ResponseBody> call, CloudResponse<ResponseBody> response) {
                // Collects entries for this answer only. It is handed to fillCloudPurchaseCache on
                // every exit except a missing client info or a key-error retry, so local data is
                // still published on errors.
                Map<String, CloudPurchase> cloudPurchaseCache = new HashMap<>();
                try {
                    if (response.code() == 200) {
                        // 设置缓存
                        if (response.body() == null) {
                            fillCloudPurchaseCache(context, cloudPurchaseCache);
                            return;
                        }
                        // The body can be read only once, so the raw text is kept for both logging
                        // and parsing.
                        String rawStr = response.body().string();
                        AppLog.dFormat(
                                "[Cloud request]getCloudPurchaseInformation responseCode=200 rawStr==%s",
                                rawStr);
                        PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
                        if (clientInfo == null) {
                            return;
                        }
                        int userId = clientInfo.getUserId();

                        JSONObject jsonObject;
                        // A blank body is treated as an empty object: no error branch runs and
                        // every device falls back to its saved SharedPreferences JSON.
                        if (StringUtils.isTrimEmpty(rawStr)) {
                            jsonObject = new JSONObject();
                        } else {
                            jsonObject = new JSONObject(rawStr);
                        }

                        JsonParser parser = new JsonParser();

                        // An error answer ends the processing before any device is read. Only an
                        // error carrying error_code whose message is "key error" triggers a new
                        // request, using the time in the additional field so the next key follows
                        // the server's clock. A missing error_msg or additional throws
                        // JSONException, which publishes the empty map.
                        if (jsonObject.has("error")) {
                            JSONObject errorJson = jsonObject.getJSONObject("error");
                            if (errorJson.has("error_code")) {

                                String errorString = errorJson.getString("error_msg"); // Key error

                                if (errorString.equalsIgnoreCase("key error")) {

                                    // 使用服务器返回的时间重新请求
                                    String time = errorJson.getString("additional");

                                    getCloudPurchaseInformation(mDevices, context, time, isBindingSucceeded);
                                    return;
                                }
                            }

                            fillCloudPurchaseCache(context, cloudPurchaseCache);
                            return;
                        }

                        // Each device is looked up in the answer by its mac; a mac absent from the
                        // answer falls back to the JSON last saved for that user and mac.
                        for (int i = 0; i < mDevices.size(); i++) {

                            PwDevice device = mDevices.get(i);
                            int deviceId = mDevices.get(i).getDeviceId();
                            String mac = device.getMac();

                            if (!jsonObject.has(mac)) {
                                AppLog.d("[QueryCloudPurchaseInformation] jsonObject miss uuid");
                                String json = BizSpConfig.getSpKeyDeviceCloudPurchaseInformation(context, userId, mac);
                                if (!StringUtils.isTrimEmpty(json)) {
                                    // cloudPurchaseNet map中不存在当前uuid的数据，读取缓存的数据
                                    CloudPurchase cloudPurchaseNet = parser.fromJson(json, CloudPurchase.class);
                                    if (cloudPurchaseNet != null && cloudPurchaseNet.getCloud() != null) {
                                        cloudPurchaseCache.put(mac, cloudPurchaseNet);
                                    }
                                }

                                continue;
                            }

                            // The try covers one device, so a malformed entry loses only that
                            // device and the others still reach the cache.
                            try {

                                // getString returns a nested object as its JSON text, which is
                                // then parsed into CloudPurchase.
                                String jsonOneDeviceCloud = jsonObject.getString(mac);

                                if (StringUtils.isTrimEmpty(jsonOneDeviceCloud)) {
                                    // server返回的数据中uuid对应的json为空，读取缓存的数据
                                    AppLog.d("[QueryCloudPurchaseInformation] json from jsonObject is empty");
                                    String json = BizSpConfig.getSpKeyDeviceCloudPurchaseInformation(context, userId, mac);
                                    if (!StringUtils.isTrimEmpty(json)) {
                                        CloudPurchase cloudPurchaseNet = parser.fromJson(json, CloudPurchase.class);
                                        if (cloudPurchaseNet != null && cloudPurchaseNet.getCloud() != null) {
                                            cloudPurchaseCache.put(mac, cloudPurchaseNet);
                                        }
                                    }
                                } else {
                                    // 服务器成功返回数据，存入SP
                                    long curTime = System.currentTimeMillis();
                                    CloudPurchase cloudPurchaseNet = parser.fromJson(jsonOneDeviceCloud,
                                            CloudPurchase.class);
                                    if (cloudPurchaseNet != null && cloudPurchaseNet.getCloud() != null) {
                                        // Marks offers from a bind so
                                        // getCloudPurchaseCanPopupDialog lets them pass its online
                                        // requirement.
                                        if (isBindingSucceeded) {
                                            cloudPurchaseNet.setBindingSucceeded(true);
                                        }
                                        cloudPurchaseCache.put(mac, cloudPurchaseNet);
                                        //只缓存可预安的云服务数据
                                        if (cloudPurchaseNet.getCloud().getResult_code() == 0
                                                && cloudPurchaseNet.getCloud().getFunction().equalsIgnoreCase("B")) {
                                            if (cloudPurchaseNet.getCloud().getURL_set() != 2) {
                                                BizSpConfig.setSpKeyDeviceCloudPurchasePreinstallTime(context,
                                                        userId, deviceId, curTime);

                                                AppLog.d(
                                                        "[QueryCloudPurchaseInformation] update cloudPurchaseInformation to sharedPreference");
                                                BizSpConfig.setSpKeyDeviceCloudPurchaseInformation(context,
                                                        userId, mac,
                                                        jsonOneDeviceCloud);
                                            }
                                        }

                                        AppLog.d(
                                                "[Device]refresh devices data cloudPurchaseNet.getCloud().getResult_code()" + cloudPurchaseNet.getCloud().getResult_code());
                                        // Delay is in minutes: a delay of 30 sets the next request
                                        // to now plus 1,800,000 ms, which deviceIsCanResquestApi
                                        // checks on later non-Monday refreshes. This is written
                                        // for every parsed offer, including offers that were not
                                        // saved.
                                        long newTime = curTime + (cloudPurchaseNet.getCloud().getDelay() * 60000);

                                        BizSpConfig.setDeviceTheNextRequestTime(context, userId, deviceId, newTime);
                                    } else {
                                        long newTime = curTime + (cloudPurchaseNet.getCloud().getDelay() * 60000);

                                        BizSpConfig.setDeviceTheNextRequestTime(context, userId, deviceId, newTime);
                                        AppLog.d("[QueryCloudPurchaseInformation] cloudPurchaseNet from gson is empty");
                                        String json = BizSpConfig.getSpKeyDeviceCloudPurchaseInformation(context, userId, mac);
                                        if (!StringUtils.isTrimEmpty(json)) {
                                            cloudPurchaseNet = parser.fromJson(json, CloudPurchase.class);
                                            if (cloudPurchaseNet != null && cloudPurchaseNet.getCloud() != null) {
                                                cloudPurchaseCache.put(mac, cloudPurchaseNet);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // 更新SP，用于定时弹窗使用，弹窗间隔
                        if (jsonObject.has("dialog_limit_min")) {
                            long curSPFrequency = BizSpConfig.getSpKeyPopupFrequency(context, userId);
                            long newSPFrequency = jsonObject.getLong("dialog_limit_min") * 60 * 1000L;
                            if (newSPFrequency != curSPFrequency) {
                                BizSpConfig.setSpKeyPopupFrequency(context, userId, newSPFrequency);
                            }
                        }

                        fillCloudPurchaseCache(context, cloudPurchaseCache);
                    } else {
                        // A non-200 status publishes only the locally saved entries.
                        AppLog.d(
                                "[Cloud request]getCloudPurchaseInformation responseCode !=200 rawStr==" + response.body());
                        fillCloudPurchaseCache(context, cloudPurchaseCache);
                    }
                } catch (JSONException | IOException e) {
                    fillCloudPurchaseCache(context, cloudPurchaseCache);
                    AppLog.e("[QueryCloudPurchaseInformation]getCloudPurchaseInformation exception. e=" + e, e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull CloudCall<ResponseBody> call, @NonNull Throwable error) {
                AppLog.d("[Device]refresh devices data19");
                AppLog.e("[Cloud request]getCloudPurchaseInformation responseError ErrorRawStr==" + error, error);
                // A transport failure publishes an empty server map, so only locally saved
                // displayable entries remain.
                fillCloudPurchaseCache(context, new HashMap<>());
            }
        });
    }

    /**
     * Rebuilds entries from SharedPreferences for every repository device, shared or not, keyed by
     * mac; entries without a cloud part are ignored. Returns an empty map when no client info is
     * loaded.
     */
    public static Map<String, CloudPurchase> getCloudPurchasesFromDevices(Context context) {
        Map<String, CloudPurchase> cloudPurchaseCache = new ArrayMap<>();

        List<PwDevice> mDevices = DataRepoDevices.getInstance().getDeviceList();

        PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (clientInfo == null) {
            return cloudPurchaseCache;
        }

        for (int i = 0; i < mDevices.size(); i++) {

            PwDevice device = mDevices.get(i);
            if (device == null) {
                continue;
            }

            int userId = clientInfo.getUserId();
            String mac = device.getMac();

            // Reads the JSON saved by the offer request for this user and mac; a blank value means
            // nothing was saved.
            String json = BizSpConfig.getSpKeyDeviceCloudPurchaseInformation(context, userId, mac);
            if (!StringUtils.isTrimEmpty(json)) {

                JsonParser parser = new JsonParser();
                CloudPurchase cloudPurchaseNet = parser.fromJson(json, CloudPurchase.class);
                if (cloudPurchaseNet != null && cloudPurchaseNet.getCloud() != null) {
                    cloudPurchaseCache.put(mac, cloudPurchaseNet);
                }
            }
        }
        return cloudPurchaseCache;
    }

    /**
     * Builds a JSON object mapping each non-shared device's mac to an array. The array holds
     * device id, name, cached Wi-Fi firmware version or "", device param, login server code,
     * "on"/"off" and "share"/"owner". Shared devices are skipped first, so the last element is
     * always "owner". A repeated mac keeps the later device, and a JSONException on put leaves
     * that device out.
     */
    public static String getDeviceInfo(List<PwDevice> mDevices) {
        JSONObject jsonObject = new JSONObject();
        for (PwDevice d : mDevices) {
            if (d.isShared()) {
                continue;
            }

            List<String> list = new ArrayList<>();

            list.add("" + d.getDeviceId());
            list.add(d.getDeviceName());

            // The version comes only from the SDK's Wi-Fi info cache; without a cached entry an
            // empty string keeps the array positions fixed.
            PwModDevWifiInfo pwModDevWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(d.getDeviceId());
            if (pwModDevWifiInfo == null) {
                list.add("");
            } else {
                list.add(pwModDevWifiInfo.getVersion());
            }

            list.add(d.getDeviceParam() + "");
            list.add(d.getLoginServerCode());
            list.add(d.isOnline() ? "on" : "off");
            list.add(d.isShared() ? "share" : "owner");

            JSONArray paramsJsonArray = new JSONArray(list);

            try {
                jsonObject.put(d.getMac(), paramsJsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject.toString();
    }

    /**
     * Same layout as getDeviceInfo without the final share/owner element, so each device has six
     * elements. For example device 12 named Door, online, with no cached Wi-Fi info gives
     * ["12","Door","",param,code,"on"].
     */
    public static String getDeviceInfoSubs(List<PwDevice> mDevices) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < mDevices.size(); i++) {
            if (mDevices.get(i).isShared()) {
                continue;
            }

            List<String> list = new ArrayList<>();

            list.add("" + mDevices.get(i).getDeviceId());
            list.add(mDevices.get(i).getDeviceName());

            PwModDevWifiInfo pwModDevWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(
                    mDevices.get(i).getDeviceId());
            if (pwModDevWifiInfo == null) {
                list.add("");
            } else {
                list.add(pwModDevWifiInfo.getVersion());
            }

            list.add(mDevices.get(i).getDeviceParam() + "");
            list.add(mDevices.get(i).getLoginServerCode());
            list.add(mDevices.get(i).isOnline() ? "on" : "off");

            JSONArray paramsJsonArray = new JSONArray(list);

            try {
                jsonObject.put(mDevices.get(i).getMac(), paramsJsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject.toString();
    }

    /**
     * Downloads an offer image, decodes it, and saves it as JPEG under the app's files/CloudImage
     * folder. It reports the saved path or an error through the callback; the API client is always
     * created with the CN base address.
     */
    public static void getPreinstallImage(final Context context, final String url, final ImageCreatedCallBack imageCreatedCallBack) {

        RequestBody body = RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"),
                "");
        CloudPurchaseDialogApi api = ApiFactory.instance().create(CloudPurchaseDialogApi.class,
                QueryCloudPurchaseInformation.CloudAndValueQueryUrl_CN);
        api.getPreinstallImage(url).enqueue(new CloudCallback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(@NonNull CloudCall<ResponseBody> call, @NonNull CloudResponse<ResponseBody> response) {
                // 设置缓存
                okhttp3.ResponseBody body = response.body();
                AppLog.d("[QueryCloudPurchase]getPreinstallImage onResponse: body=" + body);
                // A null body returns without calling either callback method.
                if (body == null) {
                    return;
                }

                InputStream inputStream = body.byteStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                try {
                    String path = context.getFilesDir().getAbsolutePath() + File.separator + "CloudImage" + File.separator;
                    // The file name is the text after the last separator, so a URL ending in
                    // /img/a.png gives a.png; the file keeps that name even though it holds JPEG
                    // data.
                    String fileName = url.substring(url.lastIndexOf(File.separator) + 1);
                    // path already ends with a separator, so this string and the file saveFile
                    // writes both contain a doubled separator, which the file system treats as
                    // one; the reported path names the saved file.
                    String image = path + File.separator + fileName;

                    saveFile(bitmap,path,fileName);

                    AppLog.d("[QueryCloudPurchase]getPreinstallImage image fileName : " + image);
                    imageCreatedCallBack.onSuccess(image);
                } catch (IOException io) {
                    imageCreatedCallBack.onError();
                    io.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull CloudCall<ResponseBody> call, @NonNull Throwable error) {
                // A transport failure reports onError and logs the request URL.
                imageCreatedCallBack.onError();
                AppLog.logUrl(call.request().url());
            }
        });
    }

    /**
     * NewSubs
     * 获取订阅需要展示的内容
     */
    public static void getSubsCloudPurchaseInformation(final List<PwDevice> mDevices, final Context context,
                                                       final boolean isBindingSucceeded) {
        // Runs a series of SharedPreferences gates, any of which ends the method with no request.
        // Otherwise it sends the subscription query on a global worker thread and stores what the
        // answer allows.
        AppLog.d("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: begin.");
        // Returns when no device is unshared, including for an empty list.
        if (!haveDevices(mDevices)) {
            AppLog.d("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: !haveDevices.");
            return;
        }

        // User id and server name come from AppClient and are captured for the worker thread and
        // the response handler.
        final int userId = AppClient.getInstance().getUserId();
        final String userSvrName = AppClient.getInstance().getUserServerName();

        // Once a plan reports a subs_state other than 0 for this user and connected server,
        // onRespose sets this flag and later calls return here.
        if (BizSpConfig.getSpKeySubsDialogState(context, userId, AppClient.getInstance().getSdkConnectedServerCode())) {
            AppLog.d("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: state != 0");
            return;
        }

        // The frequency value is an absolute time in ms, written as now plus the disable minutes
        // from a disable event.
        long frequency = BizSpConfig.getSpKeySubsDialogFrequency(context, userId);

        long currentTime = System.currentTimeMillis();

        Date date = new Date(frequency);
        // 因为bibing是否延时弹窗时间优先级高所以需要isBindingSucceeded值进行判断时间和次数多少。
        if ((frequency > currentTime) && (!isBindingSucceeded)) {
            AppLog.d("[CloudSubs]NewSubs getSubsCloudPurchaseInformation:3 date: " + date + " isBindingSucceeded :" + isBindingSucceeded);
            return;
        }

        // 获取当前记录时间
        long timeRecord = BizSpConfig.getSpKeySubsDialogTimestamp(context, userId);

        AppLog.d("[CloudSubs]NewSubs next timeRecord = " + timeRecord);

        // 获取当前极限计数值
        int limit = BizSpConfig.getSpKeySubsDialogLimit(context, userId);

        // 获取当前计数次数
        int times = BizSpConfig.getSpKeySubsDialogTime(context, userId);

        AppLog.d("[CloudSubs]NewSubs getSubsCloudPurchaseInformation:  limit : " + limit + " times : " + times);

        long spKeySubsDialogReset = BizSpConfig.getSpKeySubsDialogReset(context, userId);

        AppLog.d("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: getSpKeySubsDialogReset = " + spKeySubsDialogReset);

        // 重置条件
        if (((times >= limit) && (currentTime >= spKeySubsDialogReset)) && (spKeySubsDialogReset != 0)) {
            BizSpConfig.setSpKeySubsDialogTime(context, userId, 0);
            times = 0;
            AppLog.d("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: Reset Sp time! ");
        }

        // By operator precedence this reads (times >= limit and times != 0 and limit != 0) or
        // (bind and times > 0). A limit of 0 never caps: limit 0 with times 5 passes, limit 3 with
        // times 2 passes, and a bind with times 1 returns.
        if (((times >= limit) && (times != 0)) && (limit != 0) || ((isBindingSucceeded) && (times > 0))) {
            AppLog.d("[CloudSubs]NewSubs getSubsCloudPurchaseInformation:4 limit OK " + " limit : " + limit + " times : " + times + " isBindingSucceeded : " + isBindingSucceeded);
            return;
        }

        if (currentTime < timeRecord) {
            AppLog.d("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: timeRecord OK " + " timeRecord :" + timeRecord + " today: " + currentTime);
            return;
        }
        // Network work runs on a global worker thread, while the gates above ran on the calling
        // thread.
        ThreadExeUtil.execGlobal("CloudSubsRequest", new Runnable() {
            @Override
            public void run() {
                AppLog.d("[CloudSubs]NewSubs getSubsCloudPurchaseInformation: thread run.");
                createRequestCall().enqueue(new CloudCallback<ResponseBody>() {
                    @Override
                    public void onFailure(CloudCall<ResponseBody> call, Throwable throwable) {
                        // A transport failure publishes an empty model.
                        AppLog.d("[Device]refresh devices data NewSubs failure ");
                        SubsCloudEventModel subsCloudEventModel = new SubsCloudEventModel();
                        fillSubsCloudCache(subsCloudEventModel);
                        AppLog.e("[CloudSubs]NewSubs getSubsCloudPurchaseInformation onFailure", throwable);
                    }

                    @Override
                    public void onResponse(CloudCall<ResponseBody> call, CloudResponse<ResponseBody> response) {
                        onRespose(response);
                    }
                });
            }

            // Builds the request with a key from the server time returned by BizTime rather than
            // the local clock; the region fills the country_code slot and the version name is
            // converted to an integer.
            @NonNull
            private CloudCall<ResponseBody> createRequestCall() {
                ModelBizConfigServer dataServer = BizSpConfig.getConfigServer(context);
                String countryCode = dataServer != null ? dataServer.getCountryCode() : "CN";
                String url = countryCode.equalsIgnoreCase("CN")
                        ? QueryCloudPurchaseInformation.CloudAndValueQueryUrl_CN
                        : QueryCloudPurchaseInformation.CloudAndValueQueryUrl_EN;

                String deviceInfo = getDeviceInfoSubs(mDevices);

                RequestCloudPurchaseParam paramObj = new RequestCloudPurchaseParam();

                paramObj.setUser_id(userId + "");
                paramObj.setName(userSvrName);
                paramObj.setLan(Locale.getDefault().getLanguage());
                paramObj.setApp_id("" + GlobalBuildConfig.SDK_APP_CODE);
                paramObj.setApp_version("" + BizAppUtil.versionToInt(GlobalBuildConfig.VERSION_NAME));
                long ntpTime = BizTime.getServerTime();
                AppLog.d("[CloudSubs]NewSubs NtpTime=" + ntpTime);
                String key = BizWeb.genWebKey(ntpTime);
                paramObj.setKey(key);
                paramObj.setDevice_info_list(deviceInfo);
                paramObj.setRegion(DataRepoCountryCode.getInstance().get());

                AppLog.i("[CloudSubs]NewSubs key=" + key);

                String param = String.format(subsParam, paramObj.getName(), paramObj.getKey(), paramObj.getLan(),
                        paramObj.getApp_id(), paramObj.getRegion(), paramObj.getApp_version(),
                        paramObj.getDevice_info_list(), paramObj.getUser_id());
                RequestBody body = RequestBody.create(
                        MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), param);

                CloudPurchaseDialogApi api = ApiFactory.instance().create(CloudPurchaseDialogApi.class, url);
                // Same country test as for the base address, so CN requests use the ForCn
                // endpoint.
                CloudCall<ResponseBody> call = countryCode.equalsIgnoreCase("CN")
                        ? api.getSubsCloudPurchaseInformationForCn(body) : api.getSubsCloudPurchaseInformation(body);

                TaskLog.logRequest("[CloudSubs]NewSubs request url=[" + call.request().url() + "], param=[" + param + "]");

                return call;
            }

            // Handles a 200 answer in stages, each of which may return without publishing: a
            // missing body, a failed parse, a non-zero result_code or a missing plan. Only an
            // answer carrying an event reaches fillSubsCloudCache.
            private void onRespose(CloudResponse<ResponseBody> response) {
                if (response.code() == 200) {
                    // 设置缓存
                    if (response.body() == null) {
                        return;
                    }
                    String rawStr = null;
                    try {
                        rawStr = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    AppLog.d("[CloudSubs]NewSubs getSubsCloudPurchaseInformation[resp=200] rawStr==" + rawStr);

                    JsonParser parser = new JsonParser();

                    SubsCloudEventModel mSubsCloudEventModel;
                    try {
                        mSubsCloudEventModel = parser.fromJson(rawStr, SubsCloudEventModel.class);

                        if (mSubsCloudEventModel == null) {
                            return; // json解析失败
                        }

                        if (mSubsCloudEventModel.getResult_code() != 0) {
                            return; // server应答异常
                        }

                        if (mSubsCloudEventModel.getPlan() == null) {
                            return;
                        }
                        // A non-zero subs_state stores the done flag for this user and server,
                        // which makes later calls return at the state check.
                        if (mSubsCloudEventModel.getPlan().getSubs_state() != 0) {

                            String curServerCode = AppClient.getInstance().getSdkConnectedServerCode();
                            BizSpConfig.setSpKeySubsDialogState(context, userId, curServerCode, true);
                            return;
                        }
                        // Records whether this answer came from a bind.
                        BizSpConfig.setSpKeySubsDialogBind(context, userId, isBindingSucceeded);

                        if (mSubsCloudEventModel.getEvent() != null) {
                            // An enable event stores the dialog limit, which feeds the count
                            // checks on later calls, and the interval.
                            if (mSubsCloudEventModel.getEvent().getDialog().equals("enable")) {
                                BizSpConfig.setSpKeySubsDialogLimit(context, userId, mSubsCloudEventModel.getEvent().getLimit());
                                BizSpConfig.setSpKeySubsDialogInterval(context, userId, mSubsCloudEventModel.getEvent().getInterval());
                            }

                            if (mSubsCloudEventModel.getEvent().getDialog().equals("disable")) {
                                // A disable event starts a window of frequency minutes, during
                                // which non-bind calls return early; for example 60 sets now plus
                                // 3,600,000 ms. Multiplying by 60000L keeps the product in long
                                // arithmetic.
                                int disableTime = mSubsCloudEventModel.getEvent().getFrequency();
                                long hinted = System.currentTimeMillis() + disableTime * 60000L;

                                BizSpConfig.setSpKeySubsDialogFrequency(context, userId, hinted);
                            }

                            fillSubsCloudCache(mSubsCloudEventModel);
                        }

                    } catch (Exception e) {
                        // Any exception while parsing or storing publishes an empty model.
                        SubsCloudEventModel subsCloudEventModel = new SubsCloudEventModel();
                        fillSubsCloudCache(subsCloudEventModel);
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 status publishes an empty model only when a body is present; with
                    // no body nothing is published.
                    if (response.body() != null) {
                        SubsCloudEventModel subsCloudEventModel = new SubsCloudEventModel();
                        fillSubsCloudCache(subsCloudEventModel);
                        AppLog.d("[CloudSubs]NewSubs getSubsCloudPurchaseInformation[resp!=200] rawStr=="
                                + response.body().toString());
                    }
                }
            }
        });
    }

    /**
     * Opens the purchase page; the device id travels through DataRepoDeviceSetting, since the
     * launch params carry only the day count and product flag. Whatever the result code, a global
     * worker thread then refreshes the device's cloud orders, recomputes its isCloudOk and posts
     * the device id to liveDataDeviceCloud, in that order.
     */
    public static void gotoBuyCloudPage(Context context, final int puchaseDay, final int deviceId,
                                        final boolean isShowProductInfo) {

        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        ContextLauncher.launch(LaunchKey.LaunchBuyCloudOrder, context,
                new GotoBuyCloudOrderParams(puchaseDay, isShowProductInfo),
                new IOnActivityResult() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        ThreadExeUtil.execGlobal("OnActResult", new Runnable() {
                            @Override
                            public void run() {
                                PwSdkManager.getInstance().refreshCloudOrder(deviceId);
                                DataRepoDevices.getInstance().updateOneIsCloudOk(deviceId);
                                DataRepoDevices.getInstance().liveDataDeviceCloud.postValue(deviceId);
                            }
                        });
                    }
                }
        );
    }

    /**
     * Returns true when at least one device is not shared and false for an empty list; the loop
     * scans every element without stopping early.
     */
    public static boolean haveDevices(final List<PwDevice> mDevices) {
        boolean have = false;
        for (int i = 0; i < mDevices.size(); i++) {
            if (!mDevices.get(i).isShared()) {
                have = true;
            }
        }
        return have;
    }

    /**
     * Asks the subscription service only for the plan item and stores the resulting subs_state per
     * user and connected server code; nothing is published to the repositories.
     */
    public static void isPlan(final List<PwDevice> mDevices, final Context context) {

        // Read before sending and captured, so a state 0 answer is stored under the server
        // connected when the request was made; the 1 to 3 branches read the code again when the
        // answer arrives.
        String curServerCode = AppClient.getInstance().getSdkConnectedServerCode();

        ModelBizConfigServer dataServer = BizSpConfig.getConfigServer(context);
        String countryCode = dataServer != null ? dataServer.getCountryCode() : "CN";
        String url = countryCode.equalsIgnoreCase("CN")
                ? QueryCloudPurchaseInformation.CloudAndValueQueryUrl_CN
                : QueryCloudPurchaseInformation.CloudAndValueQueryUrl_EN;
        String deviceInfo = getDeviceInfoSubs(mDevices);

        TaskLog.log("SubsState isPlan: device_info_list = " + deviceInfo);

        RequestCloudPurchaseParam paramObj = new RequestCloudPurchaseParam();

        PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo.getValue();
        if (clientInfo == null) {
            return;
        }
        paramObj.setUser_id(clientInfo.getUserId() + "");
        paramObj.setName(AppTypeUtils.toPlatformUsername(
                DataRepoClientInfo.getInstance().liveDataClientInfo.getValue().getAccount()));
        paramObj.setLan(Locale.getDefault().getLanguage());
        paramObj.setApp_id("" + GlobalBuildConfig.SDK_APP_CODE);
        paramObj.setApp_version("" + BizAppUtil.versionToInt(GlobalBuildConfig.VERSION_NAME));
        // The key comes from BizWeb.genWebKey() with no explicit time, whereas
        // getSubsCloudPurchaseInformation passes the server time.
        paramObj.setKey(BizWeb.genWebKey());
        paramObj.setDevice_info_list(deviceInfo);
        paramObj.setRegion(DataRepoCountryCode.getInstance().get());
        paramObj.setItem("plan");
        AppLog.d("[Alexa]getAuthToken isPlan success. NewSubs " + BizWeb.genWebKey());

        // The body follows subsParamItem order, with item last.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"),
                String.format(subsParamItem, paramObj.getName(), paramObj.getKey(),
                        paramObj.getLan(), paramObj.getApp_id(), paramObj.getRegion(),
                        paramObj.getApp_version(), paramObj.getDevice_info_list(), paramObj.getUser_id(),
                        paramObj.getItem()));

        CloudPurchaseDialogApi api = ApiFactory.instance().create(CloudPurchaseDialogApi.class, url);
        CloudCall<ResponseBody> call = countryCode.equalsIgnoreCase("CN")
                ? api.getSubsCloudPurchaseInformationForCn(body) : api.getSubsCloudPurchaseInformation(body);
        call.enqueue(new CloudCallback<ResponseBody>() {
            @Override
            public void onResponse(CloudCall<ResponseBody> call, CloudResponse<ResponseBody> response) {
                if (response.code() == 200) {
                    // 设置缓存
                    if (response.body() == null) {
                        return;
                    }
                    String rawStr = null;
                    try {
                        rawStr = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    AppLog.dFormat("[Cloud request] NewSubs isPlan responseCode=200 rawStr==%s",
                            rawStr);

                    JsonParser parser = new JsonParser();

                    SubsCloudEventModel mSubsCloudEventModel;
                    try {
                        PwModClientInfo clientInfo = DataRepoClientInfo.getInstance().liveDataClientInfo
                                .getValue();
                        if (clientInfo == null) {
                            return;
                        }
                        int userId = clientInfo.getUserId();

                        mSubsCloudEventModel = parser.fromJson(rawStr, SubsCloudEventModel.class);

                        if (mSubsCloudEventModel.getResult_code() != 0) {
                            return; // server应答异常
                        }

                        if (mSubsCloudEventModel.getPlan() == null) {
                            return;
                        }

                        // States 0, 1, 2 and 3 are each stored as that number; any other value
                        // writes nothing and leaves the previous state in place.
                        if (mSubsCloudEventModel.getPlan().getSubs_state() == 0) {
                            BizSpConfig.setSpKeySubsDialogSubsHas(context, userId, curServerCode, 0);

                            if (mSubsCloudEventModel.getEvent() != null) {
                                if (mSubsCloudEventModel.getEvent().getDialog().equals("enable")) {
                                }

                                if (mSubsCloudEventModel.getEvent().getDialog().equals("disable")) {
                                }

                            }
                        } else {

                            if (mSubsCloudEventModel.getPlan().getSubs_state() == 1) {
                                // The variable named mac holds the connected server code, the same
                                // key used for state 0.
                                String mac = AppClient.getInstance().getSdkConnectedServerCode();
                                BizSpConfig.setSpKeySubsDialogSubsHas(context, userId, mac, 1);
                            }
                            if (mSubsCloudEventModel.getPlan().getSubs_state() == 2) {
                                String mac = AppClient.getInstance().getSdkConnectedServerCode();
                                BizSpConfig.setSpKeySubsDialogSubsHas(context, userId, mac, 2);
                            }
                            if (mSubsCloudEventModel.getPlan().getSubs_state() == 3) {
                                String mac = AppClient.getInstance().getSdkConnectedServerCode();
                                BizSpConfig.setSpKeySubsDialogSubsHas(context, userId, mac, 3);
                            }

                        }
                    } catch (Exception e) {
                        // Parsing or storage errors are only logged and no state is written.
                        e.printStackTrace();
                    }
                } else {
                    AppLog.d("[Cloud request] NewSubs isPlan responseCode !=200 rawStr=="
                            + response.body());
                }
            }

            @Override
            public void onFailure(@NonNull CloudCall<ResponseBody> call, @NonNull Throwable error) {
                // A transport failure leaves the stored state unchanged.
                AppLog.d("[Device]refresh isPlan devices data NewSubs failure ");
                AppLog.e("[Cloud request] NewSubs  isPlan responseError ErrorRawStr==" + error, error);
            }
        });
    }

    /**
     * Creates the folder chain if needed, then writes the bitmap as JPEG at quality 80 to folder +
     * "/" + fileName, replacing any existing file. An IOException from opening or writing the file
     * reaches the caller.
     */
    public static void saveFile(Bitmap bm, String folder, String fileName) throws IOException {
        File folderFile = new File(folder);

        if (!folderFile.exists())//判断需要保存的路径是否存在
        {
            folderFile.mkdirs();//若不存在，就新建一个
        }

        File myCaptureFile = new File(folder + "/" + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));

        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
    }
}
