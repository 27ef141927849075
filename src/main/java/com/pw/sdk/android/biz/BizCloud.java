/*
 * Decides whether to show the cloud-service prompt and queries the cloud subscription state.
 * checkGetCloudRcaConsume reads the cached subscription state and cached prompt record from
 * PwMkvHelper. Only when those do not settle the answer does it call queryCloudRcaInfoSync, which
 * posts the user's owned non-4G devices from getCloudSubsDevices, serialized by
 * convertSubsDevicesToJson, to a regional endpoint chosen by country code. Usable answers are
 * written back to PwMkvHelper, and prompt images may be downloaded by downLoadRacImgSync and
 * stored as JPEG by saveBmpToJpgFile. gotoCloudService opens the purchase page and refreshes the
 * device's cloud state when that page returns.
 */
package com.pw.sdk.android.biz;

import app.launcher.LauncherRegistry;
import app.launcher.params.PageFlagParams;
import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.convert.CollectUtil;
import app.convert.JsonUtil;

import app.calviza.util.callback.ICallbackP1;

import com.blankj.utilcode.util.FileUtils;
import com.calviza.lib_common_base.base.biz.BizWeb;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.launcher.LaunchKey;
import com.calviza.lib_common_base.base.net.DefaultConfig;
import com.calviza.lib_common_base.base.net.cloud.CloudRcaServiceApi;
import com.calviza.lib_common_base.base.net.cloud.DataCloudRca;
import com.calviza.lib_common_base.base.net.cloud.DataCloudRcaConfig;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.net.cloud.DataCloudRcaConsume;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.utils.AppContext;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.renladex.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 云服务相关
 */
public final class BizCloud {

    /**
     * Ends in ": " so log text can be appended directly after it.
     */
    static final String TAG = "BizCloud: ";

    // CloudServiceUrl_CN: 国内 CloudServiceUrl_EN: 国外
    public static final String CloudServiceUrl_CN = cloudServiceUrl("https://appcn.cloud.example:20443/");
    /**
     * Both URLs are resolved once, when the class initializes; with a gateway URL set at that
     * moment, the CN and EN fields hold the same gateway address.
     */
    public static final String CloudServiceUrl_EN = cloudServiceUrl("https://appint.cloud.example/");

    /** The gateway setting, when set, stands for the cloud service's address (as for the third-party verify address). */
    private static String cloudServiceUrl(String url) {
        String gatewayUrl = DefaultConfig.getGatewayUrl();
        // Only null falls back to the given URL; any non-null gateway value, even an empty one, is
        // used.
        return gatewayUrl != null ? gatewayUrl : url;
    }

    /**
     * Ten positional placeholders; %n$s picks the argument by position, not by order of
     * appearance.
     */
    static final String OldCloudRcaParam = "name=%1$s&key=%2$s&lan=%3$s&app_id=%4$s" +
            "&region=%5$s&api_version=%6$s&api_type=%7$s&device_info_list=" +
            "%8$s&user_id=%9$s&debug=%10$s";
    /**
     * The eight placeholders must match the argument order in queryCloudRcaInfoSync.
     * device_info_list receives the device JSON text exactly as formatted, with no URL encoding.
     */
    static final String CloudRcaParam = "name=%1$s&key=%2$s&lan=%3$s&app_id=%4$s" +
            "&country_code=%5$s&app_version=%6$s&device_info_list=%7$s" +
            "&user_id=%8$s";

    /**
     * Same as CloudRcaParam plus an item field; queryCloudSubsState fills it with "plan".
     */
    static final String CloudSubsParamWithItem = "name=%1$s&key=%2$s&lan=%3$s&app_id=%4$s" +
            "&country_code=%5$s&app_version=%6$s&device_info_list=%7$s" +
            "&user_id=%8$s&item=%9$s";

    /**
     * Busy flag for checkGetCloudRcaConsumeAsync. It is set before the background task starts and
     * cleared when the check finishes.
     */
    static boolean IsImplCheckCloudRac = false;

    /**
     * cloudRca 询问是否出云服务弹框
     * 1.先获取订阅状态
     * 2.未订阅，判断是本地缓存数据有无到期
     * 3.未到期，依缓存数据判断是否弹框
     * 4.到期 或 无本地数据则请求cloudRca接口
     * 5.返回的数据有效，缓存
     * 6.判断是否弹框
     */
    public static void checkGetCloudRcaConsumeAsync(@NonNull ICallbackP1<DataCloudRcaConsume> callbackP1) {
        // A call made while a check is running is dropped, and its callback is never invoked.
        if (IsImplCheckCloudRac) {
            Logger3.warn(TAG + "[cloudRca]checkQueryCloudRcaInfoAsync - IsImplCheckCloudRac true");
            return;
        }
        IsImplCheckCloudRac = true;
        // The check blocks on network requests and image downloads, so it runs off the caller's
        // thread. The callback is invoked on that background thread.
        ThreadExecUtil.executeBackground("checkCloudRcaConsumeAsync", new Runnable() {
            @Override
            public void run() {
                DataCloudRcaConsume consume = checkGetCloudRcaConsume();
                // Cleared before the callback so that a callback which starts a new check is not
                // rejected by the busy flag.
                IsImplCheckCloudRac = false;
                callbackP1.onCallback(consume);
            }
        });
    }

    @Nullable
    public static DataCloudRcaConsume checkGetCloudRcaConsume() {
        // 1.获取订阅状态
        int subsState = PwMkvHelper.getUserCloudSubsState();
        // Any positive cached state counts as subscribed, and no prompt is returned. Zero or
        // negative values go on to the cache check.
        if (subsState > 0) {
            Logger3.warn(TAG + "[cloudRca]checkGetCloudRcaConsume - mkv subsState=" + subsState);
            return null;
        }
        // 未订阅状态
        // 2.判断是本地缓存数据有无到期/无数据
        DataCloudRcaConsume consume = PwMkvHelper.getUserCloudRcaConsume();
        // Computed before the cache check because both the cache filters and the API request need
        // the device list.
        List<PwDeviceBase> subsDevices = getCloudSubsDevices();
        Logger3.info(TAG + "[cloudRca]checkGetCloudRcaConsume - subsDevices=" + subsDevices.size());
        if (consume != null) {
            // 过滤已经购买的用户
            if (consume.isHadSubs()) {
                return null;
            }
            // 过滤无订阅设备的用户
            if (subsDevices.isEmpty()) {
                return null;
            }
            // 3.未到期，依缓存数据判断是否弹框
            if (!consume.isNeedQueryCloudRcaApi()) {
                Logger3.info(TAG + "[cloudRca]checkGetCloudRcaConsume - use cache, not need query");
                //返回缓存
                return consume;
            }
        } else {
            // No cached record exists, so a fresh one is filled in from the API answer below.
            consume = new DataCloudRcaConsume();
        }
        // 4.到期 或 无本地数据则请求cloudRca接口
        Logger3.info(TAG + "[cloudRca]checkGetCloudRcaConsume - query api");
        // An empty device list makes this return null without a request, so a user with no
        // eligible devices and no cache gets null.
        DataCloudRca cloudRca = queryCloudRcaInfoSync(subsDevices);
        // Nothing is cached on this path, so the next check queries the API again.
        if (cloudRca == null || cloudRca.getPlan() == null || cloudRca.getRca() == null) {
            Logger3.warn(TAG + "[cloudRca]checkGetCloudRcaConsume - cloudRca data not usable");
            return null;
        }
        // 5.返回的数据有效，缓存
        consume.setHadSubs(cloudRca.getPlanSubsState() > 0);
        DataCloudRcaConfig rca = cloudRca.getRca();
        consume.setDlgEnable(rca.isDialogEnable());
        if (!consume.isDlgEnable()) {
            // 确定下次强制请求时间
            consume.setNextQueryTime(cloudRca.getRca().getFrequency() + System.currentTimeMillis());
        } else {
            // 针对dlg失效
            if (CollectUtil.isListEmpty(rca.getDialogImgList())) {
                Logger3.warn(TAG + "[cloudRca]checkGetCloudRcaConsume - DialogImgList empty");
                return null;
            }
            // 下载原图片，及存本地
            consume.getDlgImgList().clear();
            // Either keeps the remote image paths as they are or downloads each one to a local
            // file; failed downloads are skipped.
            if (!consume.isDlgImgUseFile()) {
                consume.getDlgImgList().addAll(rca.getDialogImgList());
            } else {
                for (String dlgImgPath : rca.getDialogImgList()) {
                    String cacheImgPath = downLoadRacImgSync(dlgImgPath);
                    Logger3.info(TAG + "[cloudRca]checkGetCloudRcaConsume - cacheImgPath=" + cacheImgPath);
                    if (!TextUtils.isEmpty(cacheImgPath)) {
                        consume.getDlgImgList().add(cacheImgPath);
                    }
                }
            }
            // 防空
            if (consume.getDlgImgList().isEmpty()) {
                Logger3.warn(TAG + "[cloudRca]checkGetCloudRcaConsume - DlgImgPathList().isEmpty");
                return null;
            }
            // 其它处理
            consume.setDlgUpLimit(rca.getLimit());
            consume.setDlgShowIntervalMin(rca.getInterval());
            consume.setResetCountIntervalMin(rca.getResetInterval());
        }
        // Only answers that reach this point are persisted; every earlier null return leaves the
        // previous cache untouched.
        PwMkvHelper.setUserCloudRcaConsume(consume);
        return consume;
    }

    /**
     * 返回云存订阅状态
     */
    public static void queryCloudSubsStateAsync(ICallbackP1<Integer> callbackP1) {
        // Uses the current owned, non-4G devices as the request's device list.
        queryCloudSubsStateAsync(getCloudSubsDevices(), callbackP1);
    }

    public static void queryCloudSubsStateAsync(@NonNull List<PwDeviceBase> subsDevices, ICallbackP1<Integer> callbackP1) {
        ThreadExecUtil.executeBackground("queryCloudSubsStateAsync", new Runnable() {
            @Override
            public void run() {
                // queryCloudSubsState only enqueues the request, so the result arrives later
                // through Retrofit's enqueue callback. A null callbackP1 is tolerated here.
                queryCloudSubsState(subsDevices, new ICallbackP1<Integer>() {
                    @Override
                    public void onCallback(Integer integer) {
                        Logger3.info(TAG + "queryCloudSubsStateAsync - integer=" + integer);
                        if (callbackP1 != null) {
                            callbackP1.onCallback(integer);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports the plan subscription state, or -1 for any failure. The state is cached in
     * PwMkvHelper only on success.
     */
    public static void queryCloudSubsState(@NonNull List<PwDeviceBase> subsDevices, @NonNull ICallbackP1<Integer> callbackP1) {
        //获取不同url
        boolean isCn = DataRepoCountryCode.isCnCodeWithDefaultCn(AppContext.getAppContext());
        //拼定服务url 国内/国外
        String serviceUrl = isCn ? CloudServiceUrl_CN : CloudServiceUrl_EN;
        Logger3.info(TAG + "queryCloudSubsState - isCn=" + isCn);
        //拼定参数
        String paramJson = String.format(CloudSubsParamWithItem,
                AppClient.getInstance().getUserServerName(),//账号
                BizWeb.currentWebKey(),
                Locale.getDefault().getLanguage(),//语言
                GlobalBuildConfig.getAppName(),
                DataRepoCountryCode.getInstance().get(),//国/地区码
                String.valueOf(BizAppUtil.versionToInt(GlobalBuildConfig.getChannel())),
                BizCloud.convertSubsDevicesToJson(subsDevices),
                "" + AppClient.getInstance().getUserId(),
                "plan"
        );
        Logger3.info(TAG + "queryCloudSubsState - param=" + paramJson);
        // The body is the formatted key=value text, sent with a JSON media type.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), paramJson
        );
        //通过Retrofit请求，创建一个CloudRcaServiceApi
        CloudRcaServiceApi cloudRcaServiceApi = RetrofitManager.getInstance().getService(CloudRcaServiceApi.class, serviceUrl);
        // CN and international regions call different endpoints on their respective base URLs.
        Call<ResponseBody> call = isCn ? cloudRcaServiceApi.getSubsCloudPurchaseInformationForCn(requestBody) :
                cloudRcaServiceApi.getSubsCloudPurchaseInformation(requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Logger3.error(TAG + "queryCloudSubsState -  onFailure, e: " + t);
                // Network failures report -1 without touching the cached state.
                callbackP1.onCallback(-1);
            }

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                Logger3.info(TAG + "queryCloudSubsState - onResponse=" + response);
                if (response.code() != HttpURLConnection.HTTP_OK) {
                    callbackP1.onCallback(-1);
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    callbackP1.onCallback(-1);
                    return;
                }
                // Stays null if reading the body throws, which leads to -1 below.
                DataCloudRca cloudRca = null;
                try {
                    cloudRca = JsonUtil.fromJson(body.string(), DataCloudRca.class);
                } catch (IOException e) {
                    Logger3.error(TAG + "queryCloudSubsState - toJsonData IOException=" + e);
                }
                Logger3.info(TAG + "queryCloudSubsState - cloudRca=" + cloudRca);
                if (cloudRca == null) {
                    callbackP1.onCallback(-1);
                    return;
                }
                // A nonzero service code counts as failure even when the HTTP status was 200.
                if (cloudRca.getCode() != 0) {
                    callbackP1.onCallback(-1);
                    return;
                }
                if (cloudRca.getPlan() == null) {
                    callbackP1.onCallback(-1);
                    return;
                }
                int subsState = cloudRca.getPlanSubsState();
                Logger3.info(TAG + "queryCloudSubsState - state=" + subsState);
                // Cached only after every check passes, so checkGetCloudRcaConsume can skip its
                // API query for subscribed users.
                PwMkvHelper.setUserCloudSubsState(subsState);
                callbackP1.onCallback(subsState);
            }
        });
    }

    @NonNull
    public static List<PwDeviceBase> getCloudSubsDevices() {
        // Collects the devices eligible for cloud subscription: owned, non-shared devices without
        // 4G support. It returns an empty list, never null, when none qualify.
        List<PwDeviceBase> subsDevices = new ArrayList<>();
        //2.获取所有设备对象
        List<PwDeviceBase> deviceList = DataRepoDevice.getInstance().getDeviceList();
        for (PwDeviceBase device : deviceList) {
            if (device.isShared()) {
                continue;
            }
            if (device.isSupport4g()) {
                continue;
            }
            // 不考虑支持4g的设备。
            subsDevices.add(device);
        }
        return subsDevices;
    }

    /**
     * cloudRca
     *
     * @return DataCloudRca could be null
     */
    @Nullable
    public static DataCloudRca queryCloudRcaInfoSync(@NonNull List<PwDeviceBase> subsDevices) {
        // 防空
        if (subsDevices.isEmpty()) {
            // Returns null without sending a request when there are no devices.
            return null;
        }
        boolean isCn = DataRepoCountryCode.isCnCodeWithDefaultCn(AppContext.getAppContext());
        //拼定服务url 国内/国外
        String serviceUrl = isCn ? CloudServiceUrl_CN : CloudServiceUrl_EN;
        Logger3.info(TAG + "[cloudRca]queryCloudRcaInfoSync - isCn=" + isCn);
        //拼定参数
        String paramJson = String.format(CloudRcaParam,
                AppClient.getInstance().getUserServerName(),//账号
                BizWeb.genWebKey2(BizTime.getServerTime()),
                Locale.getDefault().getLanguage(),//语言
                GlobalBuildConfig.getAppName(),
                DataRepoCountryCode.getInstance().get(),//国/地区码
                BizAppUtil.versionToInt(GlobalBuildConfig.getChannel()),
                BizCloud.convertSubsDevicesToJson(subsDevices),
                "" + AppClient.getInstance().getUserId());
        Logger3.info(TAG + "[cloudRca]queryCloudRcaInfoSync - param=" + paramJson);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), paramJson
        );
        // 通过Retrofit请求，创建一个CloudRcaServiceApi
        CloudRcaServiceApi cloudRcaServiceApi = RetrofitManager.getInstance().getService(CloudRcaServiceApi.class, serviceUrl);
        // 国内/国外api分流
        Call<ResponseBody> call = isCn ? cloudRcaServiceApi.getSubsCloudPurchaseInformationForCn(requestBody) :
                cloudRcaServiceApi.getSubsCloudPurchaseInformation(requestBody);
        try {
            // execute() blocks until the response arrives, so this method must not run on the
            // Android main thread.
            retrofit2.Response<ResponseBody> response = call.execute();
            if (response.code() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return null;
            }
            DataCloudRca cloudRca = JsonUtil.fromJson(responseBody.string(), DataCloudRca.class);
            Logger3.info(TAG + "[cloudRca]queryCloudRcaInfoSync - cloudRca=" + cloudRca);
            // The plan state is stored whenever parsing gives an object, whatever its service
            // code.
            if (cloudRca != null) {
                // 保存订阅状态
                PwMkvHelper.setUserCloudSubsState(cloudRca.getPlanSubsState());
            }
            return cloudRca;
        } catch (IOException ioException) {
            Logger3.error(TAG + "[cloudRca]queryCloudRcaInfoSync -  IOException=" + ioException);
            return null;
        }
    }

    /**
     * cloudRca
     * 跳过共享设备，并附带设备归属字段
     */
    public static String convertToDevicesInfoJson(@NonNull List<PwDeviceBase> devicesInfo) {

        // Builds a JSON object keyed by MAC address, so a later device with the same MAC replaces
        // an earlier one. Each value is an array: id, name, firmware version or "", device param,
        // login server code, "on"/"off", then ownership.
        JSONObject jsonObject = new JSONObject();

        for (PwDeviceBase deviceBase : devicesInfo) {
            // Because shared devices are skipped here, the ownership element below is always
            // "owner".
            if (deviceBase.isShared()) {
                continue;
            }
            String key = deviceBase.getMac();
            List<Object> deviceParams = new ArrayList<>();
            deviceParams.add("" + deviceBase.getDeviceId());
            deviceParams.add(deviceBase.getDeviceName());
            // 同步获取。
            PwModDevWifiInfo devWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceBase.getDeviceId());
            if (devWifiInfo == null) {
                deviceParams.add("");
            } else {
                deviceParams.add(devWifiInfo.getVersion());
            }
            deviceParams.add(deviceBase.getDeviceParam());
            deviceParams.add(deviceBase.getLoginServerCode());
            deviceParams.add(deviceBase.isOnline() ? "on" : "off");
            deviceParams.add(deviceBase.isShared() ? "share" : "owner");
            JSONArray jsonArray = new JSONArray(deviceParams);
            try {
                // If put throws, only this device is left out; the others are still written.
                jsonObject.put(key, jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * Same layout as convertToDevicesInfoJson, but without the ownership element and without
     * skipping shared devices, so callers pass an already filtered list such as
     * getCloudSubsDevices().
     */
    public static String convertSubsDevicesToJson(@NonNull List<PwDeviceBase> devicesInfo) {
        JSONObject jsonObject = new JSONObject();
        for (PwDeviceBase deviceBase : devicesInfo) {
            String key = deviceBase.getMac();
            //加入value
            List<Object> deviceParams = new ArrayList<>();
            deviceParams.add(deviceBase.getDeviceId() + "");
            deviceParams.add(deviceBase.getDeviceName());
            // 同步获取。
            PwModDevWifiInfo devWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceBase.getDeviceId());
            if (devWifiInfo == null) {
                deviceParams.add("");
            } else {
                deviceParams.add(devWifiInfo.getVersion());
            }
            deviceParams.add(deviceBase.getDeviceParam());
            deviceParams.add(deviceBase.getLoginServerCode());
            deviceParams.add(deviceBase.isOnline() ? "on" : "off");

            JSONArray jsonArray = new JSONArray(deviceParams);
            try {
                jsonObject.put(key, jsonArray);
            } catch (JSONException e) {
                Logger3.error(TAG + "convertSubsDevicesToJson - JSONException=" + e);
            }
        }
        return jsonObject.toString();
    }

    /**
     * 下载图片，返回缓存全路径
     */
    @Nullable
    public static String downLoadRacImgSync(String imgPath) {
        // Returns the local file path of the image, or null if the path is empty, the request
        // fails, or the image cannot be decoded.
        Logger3.info(TAG + "[cloudRca]downLoadRacImgSync - imgUrl=" + imgPath);
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        String cacheDir = AppContext.getAppContext().getFilesDir().getAbsolutePath()
                + File.separator
                + "CloudImage" + File.separator;
        //url最后一/后的字段
        String cacheImgNme = imgPath.substring(imgPath.lastIndexOf(File.separator) + 1);
        //那么存储形式为 /data/用户目录/dirs文件/CloudImage/url最后一/后的字段
        //防止重复下载
        String cacheImgPath = cacheDir + cacheImgNme;
        Logger3.info(TAG + "[cloudRca]downLoadRacImgSync - cacheFullPath=" + cacheImgPath);
        // An existing file is returned as it is, without checking whether it matches the current
        // remote image.
        if (FileUtils.isFileExists(cacheImgPath)) {
            Logger3.info(TAG + "[cloudRca]downLoadRacImgSync - use isFileExists");
            return cacheImgPath;
        }
        RetrofitManager manager = RetrofitManager.getInstance();
        // Always uses the CN base URL, whatever the user's region.
        CloudRcaServiceApi cloudRcaService = manager.getService(CloudRcaServiceApi.class,
                BizCloud.CloudServiceUrl_CN);
        Call<ResponseBody> task = cloudRcaService.getPreinstallImage(imgPath);
        try {
            Response<ResponseBody> response = task.execute();
            Logger3.info(TAG + "[cloudRca]downLoadRacImgSync - response=" + response);
            if (response.code() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ResponseBody body = response.body();
            if (body == null) {
                return null;
            }
            try {
                InputStream inputStream = body.byteStream();
                // The image is decoded and re-encoded, so the saved file is always JPEG, even when
                // its name keeps another extension.
                Bitmap raw = BitmapFactory.decodeStream(inputStream);
                if (raw == null) {
                    return null;
                }
                saveBmpToJpgFile(raw, cacheDir, cacheImgNme);
                return cacheImgPath;
            } finally {
                // The body is closed even when decoding or saving fails.
                body.close();
            }
        } catch (Exception e) {
            Logger3.error(TAG + "[cloudRca]downLoadRacImgSync - IOException=" + e);
            return null;
        }
    }

    public static void gotoCloudServiceWithPurchase(@NonNull Context context, int deviceId, boolean withPurchase) {
        // Opens the purchase page with 0 as its creFrom value.
        gotoCloudService(context, deviceId, 0, withPurchase);
    }

    public static void gotoCloudService(@NonNull Context context, int deviceId, int creFrom, boolean autoPurchase) {
        // Stored before the launch, because flagParams carries no device id.
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        PageFlagParams flagParams = new PageFlagParams(creFrom, autoPurchase);
        Logger3.info(BizCloud.TAG + "gotoCloudService - params=" + flagParams);
        LauncherRegistry.launch(LaunchKey.LaunchBuyCloudOrder, context, flagParams, new IOnActivityResult() {
            // 处理购买回调
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Runs on any result, including cancellation. The refresh work goes to a
                // background thread.
                ThreadExecUtil.executeBackground("gotoCloudService", new Runnable() {
                    @Override
                    public void run() {
                        // The order matters: the cloud order is refreshed first, then the device's
                        // cloud flag is updated, and only then are listeners notified, so they
                        // read the new state.
                        PwSdkManager.getInstance().refreshCloudOrder(deviceId);
                        // 更新单个设备
                        DataRepoDevice.getInstance().updateOneIsCloudOk(deviceId);
                        // 通知设备的更新
                        DataRepoDevice.getInstance().notifyRefreshDeviceItem(deviceId,
                                BizCloud.TAG + "gotoCloudService");
                    }
                });

            }
        });
    }

    /**
     * Writes the bitmap as a JPEG at quality 80. The directory is created if it is missing, and an
     * existing file is deleted first. callers may pass a savePath that already ends with a
     * separator; java.io.File collapses the doubled separator.
     */
    public static void saveBmpToJpgFile(Bitmap bitmap, String savePath, String saveName) throws IOException {
        // 创建路径
        File path = new File(savePath);
        if (!path.exists()) {
            path.mkdirs();
        }
        // 删除已存在的文件
        File file = new File(savePath + File.separator + saveName);
        if (file.exists()) {
            file.delete();
        }
        BufferedOutputStream bos;
        bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            // 将位图压缩为JPEG格式
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            // The stream is closed even when compress or flush throws; the exception still reaches
            // the caller.
            bos.close();
        }
    }
}
