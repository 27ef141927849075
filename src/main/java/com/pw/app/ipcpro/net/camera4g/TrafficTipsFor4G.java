/*
 * Tracks the data-plan side of 4G cameras. After a bind it posts a bind event, shows any
 * complimentary-traffic message and queries traffic balances, which are merged by uuid into
 * DeviceManager2.traffic4GCache. SIM identity (IMSI and module serial) is fetched from the server
 * into devInfoFromServer first and, only after a successful reply, from each camera into
 * devInfoFromIpc. Comparing the two fills the card-changed map, whose false entries are shown one
 * dialog at a time. Balance dialogs use per-user, per-device reminder tiers stored through
 * DeviceUtil, chain through group devices via groupDevices and groupCardCache, and end in the
 * purchase page or a play callback.
 */
package com.pw.app.ipcpro.net.camera4g;

import com.pw.sdk.android.PwSdkManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import app.log2.Logger;
import lib.app.ipc.core.ui.dialog.ConfirmDialog;
import lib.app.ipc.core.ui.dialog.TipDialog;
import lib.app.ipc.core.listener.Camera4GTrafficListener;
import lib.app.ipc.core.data.model.region.RegionInfo;
import lib.app.ipc.core.data.manager.device.DeviceGroupManager;
import lib.app.ipc.core.data.manager.device.DeviceManager2;
import lib.app.ipc.core.data.manager.device.DeviceSession;
import lib.app.ipc.core.data.manager.region.RegionManager;
import lib.app.ipc.core.data.manager.user.UserSession;
import lib.app.ipc.core.storage.prefs.DeviceUtil;
import lib.app.ipc.core.util.KeyUtil;
import lib.app.ipc.core.util.ToastUtil;
import lib.app.ipc.core.util.VersionUtil;
import lib.base.ui.activity.ActivityResultListener;
import lib.base.ui.activity.BaseActivity;
import lib.base.ui.navigation.ActivityNavigator;
import lib.base.network.ApiClient;
import com.un.utila.event.ThrottleClickEventAbstract;
import lib.base.widget.resource.ResourceUtil;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.account.ActivityLogin;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloud;
import com.pw.app.ipcpro.net.cloud_purchase_dialog.QueryCloudPurchaseInformation;
import com.pw.sdk.android.AppTypeUtils;
import com.pw.sdk.android.PwSdk;
import app.check.ObjectUtil;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModClientInfo;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 4G流量提醒业务
 *
 */
public class TrafficTipsFor4G {
    private static final String TAG = "TrafficTipsFor4G";
    /**
     * Passed to TrafficStats.setThreadStatsTag on the worker thread just before the traffic query
     * is enqueued, so socket traffic from that thread is counted under this tag in Android network
     * statistics.
     */
    private static final int THREAD_ID = 10000;
    /**
     * Base URL for the traffic-balance query. Each request method sets the shared ApiClient base
     * URL right before it creates its service, so setBaseUrl must stay ahead of create in every
     * method.
     */
    public static final String TRAFFIC_4G_Url_CN = "https://traffic-cn.example:20443/";
    /**
     * Bind-event base URL used when the stored region code equals "CN" ignoring case, or when no
     * region is stored, because the code defaults to "CN".
     */
    public static final String ApiBindEventUrlCn = "https://payment-cn.example:20001/";
    /**
     * Bind-event base URL used for any stored region code other than "CN".
     */
    public static final String ApiBindEventUrlEn = "https://payment-en.example/";

    /**
     * Base URL for the SIM card-info query made by get4gCardInfoFromServer.
     */
    public static final String GET_4GCARD_INFO_URL = "https://payment-cn.example:20001/";
    /**
     * Form body with seven positional slots, filled in order with app id, app version, api
     * version, device info list, key, user name and user id. The UUID_list slot receives the
     * string built by QueryCloudPurchaseInformation.getDeviceInfo, not the comma-joined uuids.
     */
    public static final String GET_4GCARD_INFO_PARAM = "app_id=%1$s&app_version=%2$s&api_version=%3$s&UUID_list=%4$s" +
            "&key=%5$s&user_name=%6$s&user_id=%7$s";


    /**
     * Seventeen positional slots for the bind-event form. Only the device name is passed through
     * Uri.encode; ints such as user id, zone and device id are inserted by %s as their decimal
     * text.
     */
    public static final String ApiBindEventParam = "name=%1$s&user_id=%2$s&key=%3$s&lan=%4$s" +
            "&app_id=%5$s&region=%6$s&app_version=%7$s&api_version=%8$s&zone=%9$s&uuid=%10$s" +
            "&device_id=%11$s&device_firmware=%12$s&device_name=%13$s&device_type=%14$s" +
            "&device_server=%15$s&device_status=%16$s&device_ownership=%17$s";
    /**
     * Eight positional slots for the traffic query form; the last one holds the device-info string
     * for every device in the request.
     */
    public static final String GET_4G_TRAFFIC_INFO_PARAM = "name=%1$s&user_id=%2$s&key=%3$s&app_id=%4$s" +
            "&region=%5$s&app_version=%6$s&api_version=%7$s&device_info_list=%8$s";
    /**
     * Attempt counter for the server card-info query, raised on each entry to the String overload.
     * A non-200 reply, an exception, a success or a second error reply resets it to 0. Trace:
     * first call makes it 1, an error reply retries (1 <= 1), the retry makes it 2, and a second
     * error reply resets it to 0 and stops.
     */
    public static int failingAgain = 0;
    /**
     * 4G摄像头余额充足时最小的临界值为：200MB
     */
    public static final int balanceMinPopupNum = 200;
    /**
     * Counts calls to get4gCardInfoFromIPC since the last finished pass; it is set back to 0 only
     * when a pass over the whole list completes.
     */
    public static int camera4gCardInfoFromIPC = 0;

    /**
     * Runs on a global executor task and blocks on the network. Any parsed reply, with or without
     * a matching event, ends by calling get4GTraffic. When isBindedSuccessful is false the device
     * list stays empty, so that call returns at once and no dialog appears.
     */
    public static void apiBindCallBack(final Context context, final PwDevice pwDevice, final boolean isBindedSuccessful) {
        ThreadExeUtil.execGlobal("get4GTraffic", new Runnable() {
            @Override
            public void run() {

                // Client info is read inside the task, so the account and user id are those
                // current when the task runs, not when it was queued.
                PwModClientInfo clientInfo = UserSession.getInstance().store.getClientInfo();

                String account = AppTypeUtils.toPlatformUsername(clientInfo.getAccount());

                RegionInfo regionInfo = DeviceUtil.getRegion(context);
                String regionCode = "CN";
                if (null != regionInfo) {
                    regionCode = regionInfo.getCode();
                }
                // The region code picks the base URL only; the region field in the body comes
                // separately from RegionManager.
                if (regionCode.equalsIgnoreCase("CN")) {
                    ApiClient.getInstance().setBaseUrl(ApiBindEventUrlCn);
                } else {
                    ApiClient.getInstance().setBaseUrl(ApiBindEventUrlEn);
                }
                int userId = clientInfo.getUserId();
                String key = KeyUtil.getKey();
                // App id and api version come from the same constant, so the api version text is
                // always "Android.165.001".
                String appId = String.valueOf(165);
                String region = RegionManager.getInstance().getRegion();
                String appVersion = "" + VersionUtil.getAppVersion(context);
                String apiVersion = "Android." + String.valueOf(165) + ".001";
                String lang = Locale.getDefault().getLanguage();
                // Raw offset in seconds, ignoring daylight saving; for a UTC+8 default zone it is
                // 28800000 ms / 1000 = 28800.
                int zone = (int) (TimeZone.getDefault().getRawOffset() / 1000);
                String uuid = pwDevice.getMac();
                int deviceID = pwDevice.getDeviceId();
                String deviceName = pwDevice.getDeviceName();
                String deviceType = pwDevice.getDeviceParam();
                String deviceServer = pwDevice.getServerCode();
                String deviceStatus = pwDevice.isOnline() ? "on" : "off";
                String deviceOwnership = pwDevice.isShared() ? "share" : "owner";
                // Firmware comes from the cached Wi-Fi info; with no cache entry it is sent as an
                // empty string.
                PwModDevWifiInfo pwModDevWifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoWithCache(pwDevice.getDeviceId());
                String deviceFirmware = "";
                if (null != pwModDevWifiInfo) {
                    deviceFirmware = pwModDevWifiInfo.getmVersion();
                }
                String param = String.format(ApiBindEventParam, account, userId, key, lang, appId, region, appVersion, apiVersion,
                        zone, uuid, deviceID, deviceFirmware, Uri.encode(deviceName), deviceType, deviceServer, deviceStatus, deviceOwnership);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), param);
                Call<ResponseBody> call = ApiClient.getInstance().create(TrafficTipsFor4GApi.class).apiBindCallBack(requestBody);
                try {
                    // Synchronous call on the worker thread. A non-200 status returns without
                    // parsing, so no traffic query follows.
                    Response<ResponseBody> response = call.execute();
                    if (response.code() != 200) {
                        return;
                    }
                    Logger.info("apiBindCallBack 11111");
                    if (response.body() != null) {
                        try {
                            Logger.info("apiBindCallBack 1111");

                            JSONObject object;
                            // A blank body becomes an empty JSONObject, whose
                            // getInt("result_code") then throws JSONException; the catch below
                            // only logs it, so the traffic query is skipped.
                            String josndtr = response.body().string();
                            Logger.info(josndtr);
                            if (StringUtils.isTrimEmpty(josndtr)) {
                                object = new JSONObject();
                            } else {
                                object = new JSONObject(josndtr);
                            }
                            Logger.info("apiBindCallBack 111");
                            int result_code = object.getInt("result_code");
                            // getJSONArray throws when "enents" is missing, so both keys must be
                            // present for the traffic refresh at the end to run.
                            JSONArray jsonArray = object.getJSONArray("enents");
                            Gson gson = new Gson();

                            Logger.info("apiBindCallBack 1");
                            List<PwDevice> listDevices = new ArrayList<>();
                            // The same list feeds the dialog and the traffic query, so only a
                            // successful bind triggers either.
                            if (isBindedSuccessful) {
                                listDevices.add(pwDevice);
                            }

                            // Only the first DCP_EXPERIENCE_TRAFFIC event is used; the loop breaks
                            // on it even when the bind failed and nothing is shown.
                            if (result_code == 0 && jsonArray.length() > 0) {
                                Logger.info("josndtr=" + josndtr);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject content = jsonArray.getJSONObject(i);
                                    if (content != null && content.getString("enent_type").equals("DCP_EXPERIENCE_TRAFFIC")) {
                                        if (isBindedSuccessful) {
                                            String event = content.getString("style_1_msg");

                                            // The dialog is given the application context held by
                                            // DeviceManager2, not the context passed in.
                                            Context appContext = DeviceManager2.getInstance().appContext;
                                            int deviceId = pwDevice.getDeviceId();
                                            camera4GBindedSussesfulShowDialog(appContext, deviceId, listDevices, event);
                                        }
                                        break;
                                    }
                                }
                            }

                            // Runs after any event handling, so the cached balance is refreshed
                            // whether or not the dialog appeared.
                            get4GTraffic(context, listDevices, true);
                        } catch (Exception e) {
                            Logger.info("apiBindCallBack exception" + e.getStackTrace());
                        }
                    }

                } catch (IOException e) {

                    Logger.info("apiBindCallBack exception" + e.getStackTrace());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns at once on a null or empty list. Otherwise it builds the form on a worker task and
     * enqueues the call, so results arrive later on the Retrofit callback.
     */
    public static void get4GTraffic(final Context context, final List<PwDevice> listDevices, final boolean isFirstBingindSuccessful) {

        if (listDevices == null || listDevices.size() == 0) {
            return;
        }
        ThreadExeUtil.execGlobal("get4GTraffic", new Runnable() {
            @Override
            public void run() {

                PwModClientInfo clientInfo = UserSession.getInstance().store.getClientInfo();
                // Overwrites the shared ApiClient base URL before the service is created for this
                // call.
                ApiClient.getInstance().setBaseUrl(TrafficTipsFor4G.TRAFFIC_4G_Url_CN);

                String account = AppTypeUtils.toPlatformUsername(clientInfo.getAccount());
                int userId = clientInfo.getUserId();
                String key = KeyUtil.getKey();
                String appId = String.valueOf(165);
                String region = RegionManager.getInstance().getRegion();
                String appVersion = "" + VersionUtil.getAppVersion(context);
                String apiVersion = "Android." + String.valueOf(165) + ".001";
                // The same helper serializes the device list for the card-info query, so both
                // servers receive one device-info format.
                String deviceInfoList = QueryCloudPurchaseInformation.getDeviceInfo(listDevices);
                String param = String.format(GET_4G_TRAFFIC_INFO_PARAM, account, userId, key, appId, region, appVersion, apiVersion, deviceInfoList);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), param);
                Call<ResponseBody> call = ApiClient.getInstance().create(TrafficTipsFor4GApi.class).get4GTraffic(requestBody);
                // Sets the stats tag on the current worker thread, before enqueue hands the
                // request off.
                TrafficStats.setThreadStatsTag(THREAD_ID);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Non-200 replies are ignored silently and the cache keeps its previous
                        // contents.
                        if (response.code() == 200) {
                            Logger.info("get4GTraffic 11111");
                            if (response.body() != null) {
                                try {
                                    Logger.info("get4GTraffic 1111");

                                    JSONObject object;
                                    String josndtr = response.body().string();
                                    Logger.info(josndtr);
                                    if (StringUtils.isTrimEmpty(josndtr)) {
                                        object = new JSONObject();
                                    } else {
                                        object = new JSONObject(josndtr);
                                    }
                                    Logger.info("get4GTraffic 111");
                                    int result_code = object.getInt("result_code");
                                    JSONArray jsonArray = object.getJSONArray("data");
                                    Gson gson = new Gson();
                                    // Existing entries are updated in place, so devices absent
                                    // from this reply keep their earlier balance. A null cache
                                    // starts a fresh map.
                                    Map<String, Data4GTraffic> liveListData4GTraffic = DeviceManager2.getInstance().traffic4GCache.get();

                                    Logger.info("get4GTraffic 11");
                                    if (liveListData4GTraffic == null) {
                                        liveListData4GTraffic = new HashMap<>();
                                    }
                                    Logger.info("get4GTraffic 1");

                                    // A nonzero result_code or an empty data array leaves the map
                                    // unchanged, but it is still written back below.
                                    if (result_code == 0 && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject content = jsonArray.getJSONObject(i);
                                            // Gson maps each entry onto Data4GTraffic; fields
                                            // missing from the entry keep their Java defaults.
                                            Data4GTraffic data4GTraffic = gson.fromJson(
                                                    content.toString(), Data4GTraffic.class);
                                            // 余额超过200MB时清除该设备的下次提醒记录
                                            if (data4GTraffic.getBalance() > balanceMinPopupNum) {
                                                // Builds a pref key from user and device ids; for
                                                // user 12 and device 345 it reads
                                                // "sp_key_the_next_balance_of_camera4g_traffic_remind-12-345".
                                                // Devices not found by uuid keep their key.
                                                PwDevice pwDevice = DeviceManager2.getInstance().getDeviceByUuid(data4GTraffic.getUuid());
                                                if (null != pwDevice) {
                                                    String cameraMatchCode = String.format(Locale.getDefault(), "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d", userId, pwDevice.getDeviceId());
                                                    DeviceUtil.removeKey(context, cameraMatchCode);
                                                }

                                            }
                                            // Keyed by the uuid in the reply, so a uuid repeated
                                            // in one reply keeps only its last entry.
                                            liveListData4GTraffic.put(data4GTraffic.getUuid(), data4GTraffic);
                                        }
                                    }
                                    Logger.debug("get4GTraffic liveListData4GTraffic is null" + (liveListData4GTraffic == null));
                                    // Writes the map back even when nothing changed, so a
                                    // previously null cache becomes an empty map.
                                    DeviceManager2.getInstance().traffic4GCache.set(liveListData4GTraffic);

                                } catch (Exception e) {
                                    Logger.info("get4GTraffic exception" + e.getStackTrace());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        // A transport failure only logs; the cache is left as it was.
                        Logger.info("get4GTraffic exception" + throwable.getStackTrace());
                    }
                });
            }
        });
    }

    /**
     * 查询所有4G卡信息
     */
    public static void get4gCardInfo(final Context context, final List<PwDevice> listDevices,
                                     final boolean isFirstBingindSuccessful) {
        // Goes only through the server path, which blocks on the network on the caller's thread
        // and, on success, moves on to the per-camera query.
        get4gCardInfoFromServer(context, listDevices, isFirstBingindSuccessful);
    }

    public static void get4gCardInfoFromIPC(final Context context, final List<PwDevice> listDevices,
                                            final boolean isFirstBingindSuccessful) {
        // Raised before the empty-list check, so every call counts toward the retry limit.
        ++camera4gCardInfoFromIPC;

        if (listDevices == null || listDevices.size() == 0) {
            return;
        }
        // User id is captured on the caller's thread and reused by the task and by any restarted
        // pass.
        final PwModClientInfo clientInfo = UserSession.getInstance().store.getClientInfo();
        final int userId = clientInfo.getUserId();
        ThreadExeUtil.execGlobal("get4gCardInfoFromIPC", new Runnable() {
            @Override
            public void run() {
                Map<String, PwMod4GDeviceParams> macInfoMap = new HashMap<>();
                for (PwDevice data : listDevices) {
                    // Devices are queried one at a time in list order; each reply is stored in
                    // devInfoFromIpc under the device MAC.
                    PwMod4GDeviceParams pwMod4GDeviceParams = PwSdk.PwModuleDevice.get4gDeviceParams(data.getDeviceId(), userId);
                    if (null != pwMod4GDeviceParams) {
                        macInfoMap.put(data.getMac(), pwMod4GDeviceParams);
                        DeviceManager2.getInstance().devInfoFromIpc.put(data.getMac(), pwMod4GDeviceParams);
                    } else {
                        // A null reply for any device sleeps this worker thread for one second and
                        // restarts the whole list in a new task, so devices that already answered
                        // are queried again. The counter reaches 4 on the fourth call; then this
                        // device is skipped, and so is any later null in the same pass.
                        if (camera4gCardInfoFromIPC <=3) {
                            Logger.info("get4gCardInfoFromIPC-->" + "camera4gCardInfoFromIPC=" + camera4gCardInfoFromIPC);
                            try {
                                Thread.sleep(1000 );
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            get4gCardInfoFromIPC(context, listDevices, isFirstBingindSuccessful);
                            return;

                        } else {
                            Logger.info("get4gCardInfoFromIPC-->" + "camera4gCardInfoFromIPC=" + camera4gCardInfoFromIPC);
                        }
                    }
                }
                // Reached only after every device in the list was handled, so a restarted pass
                // starts counting again from zero on the next call.
                camera4gCardInfoFromIPC = 0;
                Logger.info("get4gCardInfoFromIPC-->" + "isFirstBingindSuccessful=" + isFirstBingindSuccessful);
                // After a first binding only the first device in the list is checked,
                // synchronously, and a change opens the card dialog with no group context.
                if (isFirstBingindSuccessful) {
                    if(checkSingle4gCardIsChanged(context, listDevices.get(0), true)){
                        show4GCardChangedDialog(context, -1, null);
                    }
                } else {
                    // Otherwise the change map is rebuilt for all cached devices without showing a
                    // dialog.
                    getAllChanged4gCard(context);

                }
            }
        });

    }


    /**
     * Keeps only 4G-capable devices, shared or not, and joins their MACs. An empty result still
     * reaches the overload, which then returns without a request.
     */
    public static void get4gCardInfoFromServer(final Context context, final List<PwDevice> listDevices,
                                               final boolean isFirstBingindSuccessful) {
        if (listDevices == null || listDevices.size() == 0) {
            return;
        }
        List<PwDevice> listDevice4g = new ArrayList<>();
        List<String> listUuid = new ArrayList<>();
        for (PwDevice data : listDevices) {
            if (data.isSupport4g()) {
                listUuid.add(data.getMac());
                listDevice4g.add(data);
            }
        }
        // Comma join without a trailing comma: MACs "A1" and "B2" give "A1,B2", one MAC gives
        // "A1".
        String uuids = "";
        for (int i = 0; i < listUuid.size(); ++i) {
            uuids += listUuid.get(i);
            if (i != listUuid.size() - 1) {
                uuids += ",";
            }
        }
        get4gCardInfoFromServer(context, uuids, listDevice4g, isFirstBingindSuccessful);
    }

    /**
     * Compares every camera entry with every server entry whose key is contained in the camera
     * key. A differing IMSI or module serial adds the camera key as false, only if it is absent,
     * so entries already marked true stay shown. Existing entries are never cleared here, unlike
     * groupChanged4gCard and checkSingle4gCardIsChanged.
     */
    public static void getAllChanged4gCard(Context context) {
        Map<String, PwMod4GDeviceParams> devInfoFromServer = DeviceManager2.getInstance().devInfoFromServer;
        Map<String, PwMod4GDeviceParams> devInfoFromIPC = DeviceManager2.getInstance().devInfoFromIpc;
        Map<String, Boolean> m4GCardChangedAndShowCache = DeviceManager2.getInstance().getCardChangedCache();

        for (String ipcCacheUuid : devInfoFromIPC.keySet()) {
            for (String serverCacheUuid : devInfoFromServer.keySet()) {
                // contains, not equals, so identical keys match, and so does a server key that is
                // a substring of the camera key.
                if (ipcCacheUuid.contains(serverCacheUuid)) {
                    if (!devInfoFromIPC.get(ipcCacheUuid).getImsi().equals(devInfoFromServer.get(serverCacheUuid).getImsi())
                            || !devInfoFromIPC.get(ipcCacheUuid).getCgsn().equals(devInfoFromServer.get(serverCacheUuid).getCgsn())) {
                        if (m4GCardChangedAndShowCache.get(ipcCacheUuid) == null) {
                                m4GCardChangedAndShowCache.put(ipcCacheUuid, false);
                        }
                    }
                }
            }
        }

        Logger.info("show4GCardChangedDialog------>" + "" + 0);

        Logger.info("show4GCardChangedDialog------>" + "m4GCardChangedAndShowCache.siz()=" + m4GCardChangedAndShowCache.size());
        Logger.info("show4GCardChangedDialog------>" + "m4GDevInfoFromServer.siz()=" + devInfoFromServer.size());
        Logger.info("show4GCardChangedDialog------>" + "m4GDevInfoFromIPC.siz()=" + devInfoFromIPC.size());

        // Stores the map in changedCardCache, a different field from the cardChangedCache assigned
        // by the other change checks.
        DeviceManager2.getInstance().changedCardCache = m4GCardChangedAndShowCache;
    }


    /**
     * Blocks on the network on the caller's thread. The do-while(false) is a single pass that lets
     * break leave early. The uuid argument is only handed to the retry call.
     */
    public static void get4gCardInfoFromServer(final Context context, final String uuid,
                                               final List<PwDevice> listDevices, final boolean isFirstBingindSuccessful) {
        failingAgain++;
        // key mac，value PwMod4GDeviceParams
        Map<String, PwMod4GDeviceParams> macInfoMap = new HashMap<>();
        if (listDevices == null || listDevices.size() == 0) {
            return;
        }
        String deviceAll = QueryCloudPurchaseInformation.getDeviceInfo(listDevices);

        Gson gson = new Gson();
        do {
            PwModClientInfo clientInfo = UserSession.getInstance().store.getClientInfo();
            int userid = clientInfo.getUserId();
            for (int i = 0; i < listDevices.size(); ++i) {
                // Previously saved card JSON for this user and MAC is loaded before the request;
                // it only fills the local map.
                String oldImeiInfo = DeviceUtil.getCardInfo(context, userid, listDevices.get(i).getMac());
                if (!TextUtils.isEmpty(oldImeiInfo)) {
                    PwMod4GDeviceParams pwMod4GDeviceParams = gson.fromJson(oldImeiInfo, PwMod4GDeviceParams.class);
                    macInfoMap.put(listDevices.get(i).getMac(), pwMod4GDeviceParams);
                }
            }
            ApiClient.getInstance().setBaseUrl(GET_4GCARD_INFO_URL);
            String app_id = String.valueOf(165);
            String app_version = "" + VersionUtil.getAppVersion(context);
            String apiVersion = "Android." + String.valueOf(165) + ".001";
            String key = KeyUtil.getKey();
            String account = AppTypeUtils.toPlatformUsername(clientInfo.getAccount());
            int user_id = clientInfo.getUserId();
            RegionManager.getInstance().getRegion();

            String param = String.format(GET_4GCARD_INFO_PARAM, app_id, app_version,
                    apiVersion, deviceAll, key, account, user_id);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=utf-8"), param);
            Call<ResponseBody> call = ApiClient.getInstance().create(TrafficTipsFor4GApi.class).get4gCardInfoFromServer(requestBody);
            try {
                Response<ResponseBody> response = call.execute();
                // Any non-200 status ends the attempt with no retry and no per-camera query.
                if (response.code() != 200) {
                    failingAgain = 0;
                    break;
                }
                if (response.body() != null) {
                    try {
                        JSONObject object;
                        String josndtr = response.body().string();
                        Logger.info(josndtr);
                        if (StringUtils.isTrimEmpty(josndtr)) {
                            object = new JSONObject();
                        } else {
                            object = new JSONObject(josndtr);
                        }
                        // Three cases count as an error reply: a blank body, an "error" key, or
                        // text containing "Permission denied". Only the first attempt retries,
                        // because the counter is 1 there and 2 on the retry.
                        if (StringUtils.isTrimEmpty(josndtr) || object.has("error") || object.toString().contains("Permission denied")) {
                            if (failingAgain <= 1) {
                                get4gCardInfoFromServer(context, uuid, listDevices, isFirstBingindSuccessful);
                            } else {
                                failingAgain = 0;
                            }
                            return;
                        }
                        int result_code = object.getInt("result_code");
                        // A nonzero result_code does nothing further: no cache update and no
                        // per-camera query.
                        if (result_code == 0) {
                            JSONObject jSONObject = object.getJSONObject("dcp_info");
                            for (int i = 0; i < listDevices.size(); ++i) {
                                // getString and getJSONObject both throw when a MAC is missing
                                // from dcp_info, which jumps to the catch. Devices after it are
                                // skipped, and so is the per-camera query.
                                String infoTmp = jSONObject.getString(listDevices.get(i).getMac());
                                JSONObject content = jSONObject.getJSONObject(listDevices.get(i).getMac());
                                PwMod4GDeviceParams pwMod4GDeviceParams = null;
                                if (null != content) {
                                    pwMod4GDeviceParams = new PwMod4GDeviceParams();
                                    // The server key "modulesn" is stored as Cgsn, the field the
                                    // camera reply is compared on.
                                    pwMod4GDeviceParams.setImsi(content.getString("imsi"));
                                    pwMod4GDeviceParams.setCgsn(content.getString("modulesn"));

                                    // The raw JSON text for this MAC is persisted per user, which
                                    // is what the lookup at the top of the next call reads back.
                                    DeviceUtil.saveCardInfo(context, userid, listDevices.get(i).getMac(), infoTmp);
                                    macInfoMap.put(listDevices.get(i).getMac(), pwMod4GDeviceParams);
                                    DeviceManager2.getInstance().devInfoFromServer.put(listDevices.get(i).getMac(), pwMod4GDeviceParams);
                                }
                            }
                            failingAgain = 0;
                            // The per-camera query is reached only after every listed device was
                            // parsed, and it runs on a separate worker task.
                            get4gCardInfoFromIPC(context, listDevices, isFirstBingindSuccessful);
                        }
                    } catch (Exception e) {
                        failingAgain = 0;
                        Logger.error(e.getStackTrace());

                    }
                }

            } catch (IOException e) {
                failingAgain = 0;
                Logger.error(e.getStackTrace());

            }
        } while (false);
    }

    /**
     * Returns whether a reminder is due for this balance. Balances fall into tiers 0, 1-50, 51-100
     * and 101-200. A reminder is due when the stored value lies in the same tier, is -1, or is
     * below -1 for any balance. Trace: balance 80 with stored 100 is due; after
     * setTheNextBalanceOfCamera4gTrafficRemind stores 50, balance 80 is not, until the balance
     * falls to 50 or less. Balances above 200, and negative ones, are never due unless the stored
     * value is below -1.
     */
    public static boolean camera4GIsRemind(Context context, int balance, int deviceId) {
        PwModClientInfo clientInfo = UserSession.getInstance().store.getClientInfo();
        int userId = clientInfo.getUserId();

        int remindValue = DeviceUtil.getRemindValue(context, clientInfo.getUserId(), deviceId);
        if (remindValue < -1) {
            return true;
        }
        if (balance == 0) {
            if (remindValue == 0 || remindValue == -1) {
                return true;
            }
        } else if (balance <= 50 && balance > 0) {
            if ((remindValue <= 50 && remindValue > 0) || remindValue == -1) {
                return true;
            }
        } else if (balance <= 100 && balance > 50) {
            if ((remindValue <= 100 && remindValue > 50) || remindValue == -1) {
                return true;
            }
        } else if (balance <= 200 && balance > 100) {
            if ((remindValue <= 200 && remindValue > 100) || remindValue == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否需要关联跳转到4G购买页面
     */
    public static void judgeDeviceIsNeedShowDialog(Context context, int groupId, int deviceId
            , Camera4GTrafficListener camera4GTraffic, boolean isEnterPlay, boolean isSplitView) {
        PwDevice pwDevice;
        Data4GTraffic data4GTraffic;
        // In group view the given device is used if it is an own 4G device; otherwise the selected
        // uuid is tried. Outside group view the given id is used directly. No reminder tier is
        // checked here: any cached traffic entry opens the dialog.
        if (groupId > 0) {
            pwDevice = DeviceManager2.getInstance().getDeviceById(deviceId);
            if (null != pwDevice && pwDevice.isSupport4g() && !pwDevice.isShared()) {
                data4GTraffic = TrafficTipsFor4G.getData4GTrafficByDevice(pwDevice);
            } else {
                String selectedUuid = DeviceManager2.getInstance().getSelectedUuid();
                if (!StringUtils.isEmpty(selectedUuid)) {
                    pwDevice = DeviceManager2.getInstance().getDeviceByUuid(selectedUuid);
                    data4GTraffic = TrafficTipsFor4G.getData4GTraffic(selectedUuid);
                } else {
                    data4GTraffic = null;
                }
            }
        } else {
            pwDevice = DeviceManager2.getInstance().getDeviceById(deviceId);
            data4GTraffic = TrafficTipsFor4G.getData4GTrafficByDevice(pwDevice);
        }
        // In the fallback case the id passed on is that of the selected device, not the deviceId
        // argument.
        if (ObjectUtil.isNotNull(data4GTraffic)) {
            TrafficTipsFor4G.showGoto4GMallDialog(context, groupId, pwDevice.getDeviceId(), data4GTraffic.getBalance(), camera4GTraffic, isEnterPlay, isSplitView);
        }

    }

    /**
     * Builds a new list of own (not shared) 4G devices from the full device list on each call.
     */
    public static List<PwDevice> get4GDevices() {
        List<PwDevice> listDevices = DeviceManager2.getInstance().getDevices();
        List<PwDevice> listChengDev = new ArrayList<>();
        for (PwDevice data : listDevices) {
            if (data.isSupport4g() && !data.isShared()) {
                listChengDev.add(data);
            }
        }
        return listChengDev;
    }

    /**
     * 获取组视图下的4G设备
     */
    public static List<PwDevice> get4GDevicesFromGroup(Context context, int groupId) {
        // groupDevices is cleared first, so a missing group or an empty traffic cache leaves it
        // empty.
        DeviceManager2.getInstance().groupDevices.clear();
        PwDeviceGroup pwDeviceGroup = DeviceGroupManager.getInstance().getGroup(groupId);
        List<PwDevice> listChengDev = new ArrayList<>();
        if (null == pwDeviceGroup) {
            return listChengDev;
        }
        List<Integer> deviceIds = pwDeviceGroup.getDeviceIds();
        List<PwDevice> listDevices = new ArrayList<>();
        // Non-positive ids in the group are skipped, as are ids no longer known to the device
        // manager.
        for (int deviceId : deviceIds) {
            if (deviceId > 0) {
                PwDevice pwDevice = DeviceManager2.getInstance().getDeviceById(deviceId);
                if (null != pwDevice) {
                    if (pwDevice.isSupport4g() && !pwDevice.isShared()) {
                        listDevices.add(pwDevice);
                    }
                }
            }
        }

        Map<String, Data4GTraffic> data4GTrafficMap = DeviceManager2.getInstance().traffic4GCache.get();

        // Only devices with cached traffic whose reminder is due are returned. Nothing is added to
        // groupDevices when the cache is null or empty.
        if (null != data4GTrafficMap && data4GTrafficMap.size() > 0) {
            for (PwDevice data : listDevices) {
                if (data.isSupport4g() && !data.isShared()) {
                    Data4GTraffic data4GTraffic = data4GTrafficMap.get(data.getMac());
                    if (null != data4GTraffic) {
                        boolean camera4GIsRemind = camera4GIsRemind(context, data4GTraffic.getBalance(), data.getDeviceId());
                        if (camera4GIsRemind) {
                            listChengDev.add(data);
                        }
                    }
                }
            }
            // Resets the chain state: groupDevices holds the devices still to prompt and
            // groupCardCache, emptied here, collects those already handled.
            DeviceManager2.getInstance().groupDevices.addAll(listChengDev);
            DeviceManager2.getInstance().groupCardCache.clear();
            return listChengDev;
        }
        return listChengDev;
    }

    /**
     * 单设备是否需要显示4G流量提醒弹框
     */
    public static boolean singleCamera4GIsShowDialog(Context context, int deviceId) {
        // False for an unknown, non-4G or shared device, a null cache or no cached entry;
        // otherwise it returns camera4GIsRemind for the cached balance.
        PwDevice pwDevice = DeviceManager2.getInstance().getDeviceById(deviceId);
        if (ObjectUtil.isNull(pwDevice)) {
            return false;
        } else {
            if (!pwDevice.isSupport4g()) {
                return false;
            }
        }

        if (pwDevice.isSupport4g() && !pwDevice.isShared()) {
            Map<String, Data4GTraffic> data4GTrafficMap = DeviceManager2.getInstance().traffic4GCache.get();
            if (null == data4GTrafficMap) {
                return false;
            }
            Data4GTraffic data4GTraffic = data4GTrafficMap.get(pwDevice.getMac());
            if (null != data4GTraffic) {
                boolean camera4GIsRemind = camera4GIsRemind(context, data4GTraffic.getBalance(), deviceId);
                if (camera4GIsRemind) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 单设备是否更换4G卡
     */
    public static boolean checkSingle4gCardIsChanged(final Context context, final PwDevice pwDevice, boolean isSync) {

        // pwDevice is dereferenced first, so it must not be null. Shared and non-4G devices never
        // count as changed.
        if (!pwDevice.isSupport4g() || pwDevice.isShared()) {
            return false;
        }
        Map<String, PwMod4GDeviceParams> devInfoFromIPC = DeviceManager2.getInstance().devInfoFromIpc;
        Map<String, PwMod4GDeviceParams> devInfoFromServer = DeviceManager2.getInstance().devInfoFromServer;

        PwMod4GDeviceParams pwMod4GDeviceCacheFromIpc = devInfoFromIPC.get(pwDevice.getMac());
        PwModClientInfo clientInfo = UserSession.getInstance().store.getClientInfo();
        // Camera info is fetched only for an online device missing from the cache. In sync mode
        // the reply is used for this call but not cached. In async mode it is cached for later
        // calls, while this call continues with null.
        if (null == pwMod4GDeviceCacheFromIpc && pwDevice.isOnline()) {
            if (isSync) {
                pwMod4GDeviceCacheFromIpc = PwSdk.PwModuleDevice.get4gDeviceParams(pwDevice.getDeviceId(), clientInfo.getUserId());
            } else {
                ThreadExeUtil.execGlobal("Get4gDeviceParams", new Runnable() {
                    @Override
                    public void run() {
                        PwMod4GDeviceParams pwMod4GDeviceParamsTmp = PwSdk.PwModuleDevice.get4gDeviceParams(pwDevice.getDeviceId(), clientInfo.getUserId());
                        if (null != pwMod4GDeviceParamsTmp) {
                            DeviceManager2.getInstance().devInfoFromIpc.put(pwDevice.getMac(), pwMod4GDeviceParamsTmp);
                        }
                    }
                });
            }
        }
        Logger.infof("checkSingle4gCardIsChanged device mac = %s,ipc4GInfo = " + pwMod4GDeviceCacheFromIpc, pwDevice.getMac());

        PwMod4GDeviceParams pwMod4GDeviceCacheFromServer = devInfoFromServer.get(pwDevice.getMac());
        // In sync mode a missing server entry triggers a blocking server fetch for all devices,
        // which on success also schedules the per-camera query, and the cache is read again.
        if (isSync && pwMod4GDeviceCacheFromServer == null) {
            get4gCardInfoFromServer(context, DeviceManager2.getInstance().getDevices(), false);
            pwMod4GDeviceCacheFromServer = devInfoFromServer.get(pwDevice.getMac());
        }
        Logger.infof("checkSingle4gCardIsChanged device mac = %s,server4GInfo = " + pwMod4GDeviceCacheFromServer, pwDevice.getMac());
        // Outcome by case: both present and equal gives false; server present with camera absent
        // gives false; server absent, or a mismatch, falls through to true.
        if (ObjectUtil.isNotNull(pwMod4GDeviceCacheFromServer) && ObjectUtil.isNotNull(pwMod4GDeviceCacheFromIpc)) {
            if (pwMod4GDeviceCacheFromServer.getImsi().equals(pwMod4GDeviceCacheFromIpc.getImsi())
                    && pwMod4GDeviceCacheFromServer.getCgsn().equals(pwMod4GDeviceCacheFromIpc.getCgsn())) {
                return false;
            }
        } else if (ObjectUtil.isNotNull(pwMod4GDeviceCacheFromServer)) {
            return false;
        }

        Map<String, Boolean> m4GCardChangedAndShowCache = DeviceManager2.getInstance().getCardChangedCache();
        // The change map is reset to hold only this MAC as not yet shown, so earlier pending
        // entries from other devices are dropped.
        m4GCardChangedAndShowCache.clear();
        m4GCardChangedAndShowCache.put(pwDevice.getMac(), false);
        DeviceManager2.getInstance().cardChangedCache = m4GCardChangedAndShowCache;
        return true;
    }

    /**
     * Resolves the theme's textAppearanceLarge style and reads only attrs[0] from it, returning 0
     * when the attribute is absent. The TypedArray must be recycled after use.
     */
    public static int getColorValueByAtrr(Context context, int[] attrs) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.textAppearanceLarge, typedValue, true);
        TypedArray a = context.obtainStyledAttributes(typedValue.resourceId, attrs);
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }


    /**
     * An empty event text falls back to the complimentary-traffic string. The context is cast to
     * FragmentActivity, so it must be one.
     */
    public static void camera4GBindedSussesfulShowDialog(final Context context, final int deviceId, final List<PwDevice> listDevices, String event) {
        if (StringUtils.isEmpty(event)) {
            event = context.getString(R.string.str_received_complimentary_traffic);
        }
        TipDialog dialog = TipDialog.getInstance();
        dialog.useDefaultStyle();
        int[] attrs = {R.attr.color_default_content_accent};
        int colorValue = getColorValueByAtrr(context, attrs);
        dialog.setConfirmColor(colorValue);
        dialog.setConfirmText(ResourceUtil.getString(context, R.string.str_confirm));
        dialog.setContentText(event);
        dialog.setOnConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the mall outside group view with no listener, so no play resumes when the
                // purchase page returns.
                gotoBuy4GTrafficMall(context, 0, 0, deviceId, false, null, null);
            }
        });
        dialog.show((FragmentActivity) context);
    }

    /**
     * Balance 0 shows a one-button tip dialog; any other balance shows a confirm dialog whose
     * confirm opens the mall and whose cancel continues to play. Each choice records the tier
     * through setTheNextBalanceOfCamera4gTrafficRemind.
     */
    public static void showGoto4GMallDialog(final Context context, final int groupId, final int deviceId, final int balance,
                                            final Camera4GTrafficListener camera4GTraffic, final boolean isEnterPlay, final boolean splitView) {

        final PwDevice pwDevice = DeviceManager2.getInstance().getDeviceById(deviceId);
        // The device is looked up by id and dereferenced here, so the id must resolve to a known
        // device.
        String traffic = context.getString(R.string.str_the_traffic_remaining, pwDevice.getDeviceName(), balance);

        if (balance == 0) {

            String content = context.getString(R.string.str_traffic_has_run_out, pwDevice.getDeviceName());

            TipDialog dialog = TipDialog.getInstance();
            dialog.setContentText(content);
            dialog.setConfirmText(context.getString(R.string.str_goto_4g_mall));
            dialog.setOnConfirmClick(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View view) {

                    // The click work runs on a global executor task rather than in the click
                    // callback itself.
                    ThreadExeUtil.execGlobal("", new Runnable() {
                        @Override
                        public void run() {
                            if (groupId > 0) {
                                Map<String, Boolean> groupCardCache = DeviceManager2.getInstance().groupCardCache;
                                if (groupCardCache == null) {
                                    groupCardCache = new HashMap<>();
                                }
                                // Each handled group device adds one entry; only the number of
                                // entries is compared with groupDevices, not their values.
                                groupCardCache.put(pwDevice.getMac(), true);
                                // Trace: with 3 devices in groupDevices, the first click leaves 1
                                // entry, 3 > 1, so the next dialog opens for the selected device
                                // or via judgeDeviceIsNeedShowDialog.
                                if (DeviceManager2.getInstance().groupDevices.size() > groupCardCache.size()) {
                                    String selectedUuid = DeviceManager2.getInstance().getSelectedUuid();
                                    if (!StringUtils.isEmpty(selectedUuid)) {
                                        PwDevice pwDevice = DeviceManager2.getInstance().getDeviceByUuid(selectedUuid);
                                        Map<String, Data4GTraffic> data4GTrafficMap = DeviceManager2.getInstance().traffic4GCache.get();
                                        // Looks up the selected device and its cached traffic
                                        // without a null check, so both must be present for the
                                        // next dialog.
                                        Data4GTraffic data4GTraffic = data4GTrafficMap.get(pwDevice.getMac());

                                        showGoto4GMallDialog(context, groupId, pwDevice.getDeviceId(), data4GTraffic.getBalance(),
                                                camera4GTraffic, isEnterPlay, splitView);
                                    } else {
                                        judgeDeviceIsNeedShowDialog(context, groupId, deviceId, camera4GTraffic,
                                                isEnterPlay, splitView);
                                    }
                                }
                                // In group view the listener is passed on so play can resume when
                                // the purchase page returns. Outside group view it is null, so
                                // nothing resumes.
                                gotoBuy4GTrafficMall(context, groupId, 0, deviceId, false, camera4GTraffic, isEnterPlay);
                            } else {
                                gotoBuy4GTrafficMall(context, groupId, 0, deviceId, false, null, isEnterPlay);
                            }
                            setTheNextBalanceOfCamera4gTrafficRemind(context, balance, deviceId);
                        }
                    });
                }
            });
            dialog.show((FragmentActivity) context);
        } else {
            ConfirmDialog.getInstance().setContentText(traffic)
                    .setConfirmText(context.getString(R.string.str_goto_4g_mall))
                    .setCancelText(context.getString(R.string.str_yes))
                    .isSetConfirmAndCancelTextColor(true)
                    .isShowPrompt(false)
                    .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View view) {
                            ThreadExeUtil.execGlobal("", new Runnable() {
                                @Override
                                public void run() {

                                    if (groupId > 0) {
                                        Map<String, Boolean> groupCardCache = DeviceManager2.getInstance().groupCardCache;
                                        if (groupCardCache == null) {
                                            groupCardCache = new HashMap<>();
                                        }
                                        // Recorded as false here, while the other two handlers
                                        // record true; either value grows the handled count the
                                        // same way.
                                        groupCardCache.put(pwDevice.getMac(), false);

                                        if (DeviceManager2.getInstance().groupDevices.size() > groupCardCache.size()) {
                                            String selectedUuid = DeviceManager2.getInstance().getSelectedUuid();
                                            if (!StringUtils.isEmpty(selectedUuid)) {
                                                PwDevice pwDevice = DeviceManager2.getInstance().getDeviceByUuid(selectedUuid);
                                                Map<String, Data4GTraffic> data4GTrafficMap = DeviceManager2.getInstance().traffic4GCache.get();
                                                Data4GTraffic data4GTraffic = data4GTrafficMap.get(pwDevice.getMac());

                                                showGoto4GMallDialog(context, groupId, pwDevice.getDeviceId(), data4GTraffic.getBalance(),
                                                        camera4GTraffic, isEnterPlay, splitView);
                                            } else {
                                                judgeDeviceIsNeedShowDialog(context, groupId, deviceId, camera4GTraffic,
                                                        isEnterPlay, splitView);
                                            }
                                        } else {
                                            // When every group device has been handled, play
                                            // continues first and the mall opens after it.
                                            playProcess(deviceId, camera4GTraffic, isEnterPlay, splitView);
                                        }
                                        gotoBuy4GTrafficMall(context, groupId, 0, deviceId, false, camera4GTraffic, isEnterPlay);
                                    } else {
                                        // Outside group view the mall gets no listener and a null
                                        // isEnterPlay, so returning from it never resumes play.
                                        gotoBuy4GTrafficMall(context, groupId, 0, deviceId, false, null, null);
                                    }
                                    setTheNextBalanceOfCamera4gTrafficRemind(context, balance, deviceId);
                                }
                            });
                        }
                    })
                    .setOnCancelEvent(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View view) {


                            // Unlike the confirm path, cancel runs directly in the click callback
                            // rather than on an executor.
                            if (groupId > 0) {
                                Map<String, Boolean> groupCardCache = DeviceManager2.getInstance().groupCardCache;
                                if (groupCardCache == null) {
                                    groupCardCache = new HashMap<>();
                                }
                                groupCardCache.put(pwDevice.getMac(), true);

                                if (DeviceManager2.getInstance().groupDevices.size() > groupCardCache.size()) {
                                    String selectedUuid = DeviceManager2.getInstance().getSelectedUuid();
                                    if (!StringUtils.isEmpty(selectedUuid)) {
                                        PwDevice pwDevice = DeviceManager2.getInstance().getDeviceByUuid(selectedUuid);
                                        Map<String, Data4GTraffic> data4GTrafficMap = DeviceManager2.getInstance().traffic4GCache.get();
                                        Data4GTraffic data4GTraffic = data4GTrafficMap.get(pwDevice.getMac());

                                        showGoto4GMallDialog(context, groupId, pwDevice.getDeviceId(), data4GTraffic.getBalance(),
                                                camera4GTraffic, isEnterPlay, splitView);
                                    } else {
                                        judgeDeviceIsNeedShowDialog(context, groupId, deviceId, camera4GTraffic,
                                                isEnterPlay, splitView);
                                    }
                                } else {
                                    // When the group chain is complete, cancel resumes play
                                    // without opening the mall.
                                    playProcess(deviceId, camera4GTraffic, isEnterPlay, splitView);
                                }
                            } else {
                                playProcess(deviceId, camera4GTraffic, isEnterPlay, splitView);
                            }
                            // Stored after the chain step, so a dialog opened for the next device
                            // does not see this device's new tier.
                            setTheNextBalanceOfCamera4gTrafficRemind(context, balance, deviceId);
                        }
                    }).show((FragmentActivity) context);
        }
    }


    /**
     * A null listener does nothing. Otherwise isEnterPlay chooses between entering play with the
     * split-view flag and playing the current item.
     */
    public static void playProcess(int deviceId, Camera4GTrafficListener camera4GTraffic, boolean isEnterPlay, boolean splitView) {
        if (null != camera4GTraffic) {
            if (isEnterPlay) {
                camera4GTraffic.iEnterPlay(deviceId, splitView);
            } else {
                camera4GTraffic.iPlayItem();
            }
        }
    }

    /**
     * 设置下一次流量监听的余额
     */
    public static void setTheNextBalanceOfCamera4gTrafficRemind(Context context, int balance, int deviceId) {
        // Mirrors the tiers of camera4GIsRemind. When the stored value is due, it stores the
        // tier's lower bound: balance 80 stores 50, balance 30 stores 0, balance 0 stores -2. A
        // stored value below -1 is rewritten as -2, and balances above 200 leave it unchanged.
        PwModClientInfo clientInfo = UserSession.getInstance().store.getClientInfo();
        int userId = clientInfo.getUserId();

        int remindValue = DeviceUtil.getRemindValue(context, clientInfo.getUserId(), deviceId);
        if (remindValue < -1) {
            DeviceUtil.setRemindValue(context, clientInfo.getUserId(), deviceId, -2);
            return;
        }
        if (balance == 0) {
            if (remindValue == 0 || remindValue == -1) {
                DeviceUtil.setRemindValue(context, clientInfo.getUserId(), deviceId, -2);
            }
        } else if (balance <= 50 && balance > 0) {
            if ((remindValue <= 50 && remindValue > 0) || remindValue == -1) {
                DeviceUtil.setRemindValue(context, clientInfo.getUserId(), deviceId, 0);
            }
        } else if (balance <= 100 && balance > 50) {
            if ((remindValue <= 100 && remindValue > 50) || remindValue == -1) {
                DeviceUtil.setRemindValue(context, clientInfo.getUserId(), deviceId, 50);
            }
        } else if (balance <= 200 && balance > 100) {
            if ((remindValue <= 200 && remindValue > 100) || remindValue == -1) {
                DeviceUtil.setRemindValue(context, clientInfo.getUserId(), deviceId, 100);
            }
        }
    }

    public static void show4GCardChangedDialog(final Context context, final int groupId, final JudgeDeviceIsNeedShowDialogParam judgeDeviceIsNeedShowDialogParam) {

        Logger.info("show4GCardChangedDialog------>" + "1");
        // The application or login context cannot host the dialog, so the calling thread sleeps
        // one second and retries with DeviceManager2.appContext. This repeats for as long as that
        // context is one of those two.
        if (context instanceof AppProject || context instanceof ActivityLogin) {
            Logger.info("show4GCardChangedDialog------>" + "2");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            show4GCardChangedDialog(DeviceManager2.getInstance().appContext, groupId, judgeDeviceIsNeedShowDialogParam);
            return;
        }
        Logger.info("show4GCardChangedDialog------>" + "3");
        // Picks the first key whose value is false. Trace: {A: true, B: false} picks B; once B's
        // dialog is confirmed and set to true, no key qualifies.
        Map<String, Boolean> m4GCardChangedAndShowCache = DeviceManager2.getInstance().getCardChangedCache();
        Iterator<String> iterator = m4GCardChangedAndShowCache.keySet().iterator();
        String uuids;
        // 查找第一个尚未显示过弹框的设备，全部已显示时为空
        while (true) {
            if (!iterator.hasNext()) {
                uuids = "";
                break;
            }
            uuids = iterator.next();

            Logger.info("show4GCardChangedDialog------>" + "4");

            if (!m4GCardChangedAndShowCache.get(uuids)) {
                Logger.info("show4GCardChangedDialog------>" + "5");
                break;
            }
        }

        Logger.info("show4GCardChangedDialog------>" + "6");
        Logger.info("show4GCardChangedDialog------>uuid=" + uuids);

        if (TextUtils.isEmpty(uuids)) {
            Logger.info("show4GCardChangedDialog------>" + "7");
            // With no key picked, any remaining false entry restarts the search. Otherwise, in
            // group view with parameters, the flow moves on to traffic reminders if the group has
            // due devices, or straight to play.
            boolean show4GCardChangedDialog = the4GCardIsExistDialogNotShow();
            if (show4GCardChangedDialog) {
                Logger.info("show4GCardChangedDialog------>" + "8");
                show4GCardChangedDialog(context, groupId, judgeDeviceIsNeedShowDialogParam);
            } else {
                if (groupId > 0 && judgeDeviceIsNeedShowDialogParam != null) {
                    List<PwDevice> listDev = get4GDevicesFromGroup(context, groupId);
                    if (listDev != null && listDev.size() > 0) {
                        judgeDeviceIsNeedShowDialog(context, judgeDeviceIsNeedShowDialogParam.groupId, judgeDeviceIsNeedShowDialogParam.getDeviceId(),
                                judgeDeviceIsNeedShowDialogParam.getCamera4GTraffic(), judgeDeviceIsNeedShowDialogParam.isEnterPlay(), judgeDeviceIsNeedShowDialogParam.isSplitView());
                    } else {
                        playProcess(judgeDeviceIsNeedShowDialogParam.getDeviceId(), judgeDeviceIsNeedShowDialogParam.getCamera4GTraffic(), judgeDeviceIsNeedShowDialogParam.isEnterPlay, judgeDeviceIsNeedShowDialogParam.isSplitView());
                    }
                }
            }
            return;
        }
        Logger.info("show4GCardChangedDialog------>" + "9");
        PwDevice pwDevice = DeviceManager2.getInstance().getDeviceByUuid(uuids);
        Logger.info("show4GCardChangedDialog------>" + "10");
        // A key with no matching device takes the same fallback as the no-key case.
        if (null == pwDevice) {
            Logger.info("show4GCardChangedDialog------>" + "11");
            boolean show4GCardChangedDialog = the4GCardIsExistDialogNotShow();
            if (show4GCardChangedDialog) {
                Logger.info("show4GCardChangedDialog------>" + "12");
                show4GCardChangedDialog(context, groupId, judgeDeviceIsNeedShowDialogParam);
            } else {
                if (groupId > 0 && judgeDeviceIsNeedShowDialogParam != null) {
                    List<PwDevice> listDev = get4GDevicesFromGroup(context, groupId);
                    if (listDev != null && listDev.size() > 0) {
                        judgeDeviceIsNeedShowDialog(context, judgeDeviceIsNeedShowDialogParam.groupId, judgeDeviceIsNeedShowDialogParam.getDeviceId(),
                                judgeDeviceIsNeedShowDialogParam.getCamera4GTraffic(), judgeDeviceIsNeedShowDialogParam.isEnterPlay(), judgeDeviceIsNeedShowDialogParam.isSplitView());
                    } else {
                        playProcess(judgeDeviceIsNeedShowDialogParam.getDeviceId(), judgeDeviceIsNeedShowDialogParam.getCamera4GTraffic(), judgeDeviceIsNeedShowDialogParam.isEnterPlay, judgeDeviceIsNeedShowDialogParam.isSplitView());
                    }
                }
            }
            return;
        }
        Logger.info("show4GCardChangedDialog------>" + "13");
        // The context is cast to FragmentActivity here, so callers must pass one by this point.
        showSingleDeviceCardChangedDialog((FragmentActivity) context, pwDevice, new ICallback<Boolean>() {
            @Override
            public void onCallback(Boolean aBoolean, int i, String s, Object o) {
                // Only a confirmed dialog, code 0, moves on to the next pending device; the error
                // codes end the chain.
                if (i == 0) {
                    show4GCardChangedDialog(context, groupId, judgeDeviceIsNeedShowDialogParam);
                }
            }
        });
    }

    /**
     * 检查组视图下所有4G卡是否更换最新的
     */
    public static boolean groupChanged4gCard(int groupId) {
        // Clears the change map, then marks as not yet shown each camera/server mismatch whose MAC
        // belongs to a device in the group. The map is cleared even when the result is false.
        PwDeviceGroup pwDeviceGroup = DeviceGroupManager.getInstance().getGroup(groupId);
        if (ObjectUtil.isNull(pwDeviceGroup)) {
            return false;
        }
        List<Integer> deviceIds = pwDeviceGroup.getDeviceIds();
        List<PwDevice> listDevices = new ArrayList<>();
        for (int deviceId : deviceIds) {
            if (deviceId > 0) {
                PwDevice pwDevice = DeviceManager2.getInstance().getDeviceById(deviceId);
                if (ObjectUtil.isNotNull(pwDevice)) {
                    listDevices.add(pwDevice);
                }
            }
        }
        Map<String, PwMod4GDeviceParams> devInfoFromServer = DeviceManager2.getInstance().devInfoFromServer;
        Map<String, PwMod4GDeviceParams> devInfoFromIPC = DeviceManager2.getInstance().devInfoFromIpc;
        Map<String, Boolean> m4GCardChangedAndShowCache = DeviceManager2.getInstance().getCardChangedCache();
        m4GCardChangedAndShowCache.clear();
        for (String ipcCacheUuid : devInfoFromIPC.keySet()) {
            for (String serverCacheUuid : devInfoFromServer.keySet()) {
                // Same substring match as getAllChanged4gCard, but the entry is added only when
                // the camera key exactly equals a group device MAC.
                if (ipcCacheUuid.contains(serverCacheUuid)) {
                    if (!devInfoFromIPC.get(ipcCacheUuid).getImsi().equals(devInfoFromServer.get(serverCacheUuid).getImsi())
                            || !devInfoFromIPC.get(ipcCacheUuid).getCgsn().equals(devInfoFromServer.get(serverCacheUuid).getCgsn())) {
                        for (PwDevice pwDevice : listDevices) {
                            if (ipcCacheUuid.equals(pwDevice.getMac())) {
                                m4GCardChangedAndShowCache.put(ipcCacheUuid, false);
                            }
                        }
                    }
                }
            }
        }
        if (m4GCardChangedAndShowCache.size() > 0) {
            DeviceManager2.getInstance().cardChangedCache = m4GCardChangedAndShowCache;
            return true;
        }
        return false;
    }

    /**
     * 设备更换4G卡
     */
    public static void showSingleDeviceCardChangedDialog(FragmentActivity activity, final PwDevice pwDevice, final ICallback<Boolean> callback) {
        // Callback codes: -1 for no activity, -2 for no device, 0 after confirm. No cancel handler
        // is set, so the success callback fires only through the confirm button.
        if (activity == null) {
            Logger.info(TAG + ":showSingleDeviceCardChangedDialog: activity is null.");
            if (null != callback) {
                callback.onCallback(false, -1, null, null);
            }
            return;
        }
        if (pwDevice == null) {
            Logger.info(TAG + ":showSingleDeviceCardChangedDialog: device is null.");
            if (null != callback) {
                callback.onCallback(false, -2, null, null);
            }
            return;
        }
        String tip = String.format(ResourceUtil.getString(activity, R.string.str_ipc_4g_card_changed_cannot_continue_to_use), pwDevice.getDeviceName());

        TipDialog dialog = TipDialog.getInstance();
        dialog.setContentText(tip);
        dialog.setConfirmText(ResourceUtil.getString(activity, R.string.str_confirm));
        dialog.setOnConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Boolean> m4GCardChangedAndShowCache = DeviceManager2.getInstance().getCardChangedCache();
                // Marking the MAC true means show4GCardChangedDialog skips this device on its next
                // pass.
                m4GCardChangedAndShowCache.put(pwDevice.getMac(), true);

                DeviceManager2.getInstance().updateCardChanged(pwDevice.getDeviceId(), false);
                if (null != callback) {
                    callback.onCallback(true, 0, null, null);
                }
            }
        });
        dialog.show(activity);
    }


    public static void gotoBuy4GTrafficMall(final Context context, final int groupId, int pageSign, final int deviceId, boolean needGuide
            , final Camera4GTrafficListener camera4GTraffic, final Boolean isEnterPlay) {

        // Shared devices only get a permission toast. Otherwise a pending card change, checked
        // without blocking, shows the card dialog instead of the purchase page.
        PwDevice pwDevice = DeviceManager2.getInstance().getDeviceById(deviceId);
        if (ObjectUtil.isNotNull(pwDevice) && pwDevice.isShared()) {
            ToastUtil.show(context, R.string.str_you_do_not_have_this_permission);
        } else {
            boolean singleDeviceCardChangedDialog = checkSingle4gCardIsChanged(context, pwDevice,false);
            if (singleDeviceCardChangedDialog) {
                show4GCardChangedDialog(context, -1, null);
            } else {
                PwMod4GDeviceParams pwMod4GDevice = new PwMod4GDeviceParams();
                // IMSI and CGSN are always sent as empty strings, not the cached card values.
                pwMod4GDevice.setImsi("");
                pwMod4GDevice.setCgsn("");
                Intent intent = new Intent(context, ActivityCloud.class);
                intent.putExtra("pageSign", pageSign);
                intent.putExtra("needGuide", needGuide);
                intent.putExtra("Mall_4G", true);
                intent.putExtra("CGSN", pwMod4GDevice.getCgsn());
                intent.putExtra("IMSI", pwMod4GDevice.getImsi());
                intent.putExtra("OnLine", pwDevice.isOnline());
                // The device is selected in DeviceSession before the purchase activity starts. The
                // context is cast to BaseActivity, so it must be one.
                DeviceSession.getInstance().select(deviceId);
                ActivityNavigator.startForResult((BaseActivity) context, intent, new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        Logger.info("requestCode=" + requestCode);
                        Logger.debug(data);
                        // Only result code 10000 with a data intent refreshes anything; other
                        // results are logged and ignored.
                        if (resultCode == 10000 && data != null) {
                            Bundle extras = data.getExtras();
                            // getInt returns 0 when the key is absent, which fails the check
                            // below, so nothing is refreshed.
                            int deviceId = extras.getInt("deviceId");
                            if (deviceId > 0) {
                                Logger.info("deviceId=" + deviceId);

                                List<PwDevice> lisDevice = new ArrayList<>();
                                lisDevice.add(DeviceManager2.getInstance().getDeviceById(deviceId));
                                get4GTraffic(context, lisDevice, false);
                                // Play resumes only when isEnterPlay was supplied and groupId is
                                // nonzero, and always in split view.
                                if (null != isEnterPlay) {
                                    if (groupId != 0) {
                                        playProcess(deviceId, camera4GTraffic, isEnterPlay, true);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * A null device logs and returns null; otherwise the lookup goes by the device MAC.
     */
    public static Data4GTraffic getData4GTrafficByDevice(PwDevice pwDevice) {
        if (null == pwDevice) {
            Logger.info("TrafficTipsFor4G:getData4GTrafficByDevice() device is null.");
            return null;
        }
        return getData4GTraffic(pwDevice.getMac());
    }

    /**
     * 是否还有未处理的4G卡更新弹框事件
     */
    public static boolean the4GCardIsExistDialogNotShow() {
        // True when any entry is still false. A null or empty map gives false.
        Map<String, Boolean> m4GCardChangedAndShowCache = DeviceManager2.getInstance().getCardChangedCache();
        if (null != m4GCardChangedAndShowCache && m4GCardChangedAndShowCache.size() > 0) {
            for (String uuid : m4GCardChangedAndShowCache.keySet()) {
                if (!m4GCardChangedAndShowCache.get(uuid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null for an empty MAC, an unset cache or an uncached device; otherwise the cached entry.
     */
    public static Data4GTraffic getData4GTraffic(String mac) {
        if (TextUtils.isEmpty(mac)) {
            Logger.info(TAG + ":getData4GTraffic() mac is null.");
            return null;
        }
        Map<String, Data4GTraffic> data4GTrafficMap = DeviceManager2.getInstance().traffic4GCache.get();
        if (null == data4GTrafficMap) {
            Logger.info(TAG + ":getData4GTraffic() data4GTrafficMap is null.");
            return null;
        }
        return data4GTrafficMap.get(mac);
    }

    /**
     * Values below 1024 become whole megabytes, in both branches; the 200 check changes nothing.
     * From 1024 up the value is divided by 1024 to two decimals, rounding half up: 1536 gives
     * "1.50GB", 1030 gives "1.01GB", and -5 gives "-5MB".
     */
    public static String balanceUnitConversion(int balance) {
        String surplus = "";
        if (balance >= 200) {
            if (balance >= 1024) {
                BigDecimal decimal = new BigDecimal(balance);
                BigDecimal gb = new BigDecimal("1024.00");
                surplus = decimal.divide(gb, 2, BigDecimal.ROUND_HALF_UP).toString() + "GB";
            } else {
                surplus = balance + "MB";
            }
        } else {
            surplus = balance + "MB";
        }
        return surplus;
    }
}
