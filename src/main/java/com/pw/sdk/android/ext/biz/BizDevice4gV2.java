/*
 * Wraps two blocking HTTP queries for 4G cameras and a set of per-device SIM card caches. The
 * traffic query posts a form body and the card-type query posts a JSON body. Both return a
 * PwNetDataBase whose code starts at -1 and is replaced by the server's code once a body arrives.
 * The single-device and list wrappers repeat a call once, with a network-time key, when the first
 * GMT-keyed call returns code 2. A successful traffic parse also clears reminder flags for devices
 * whose balance is above 200 and pushes the parsed list into DataRepoDeviceBase, while the SIM
 * card methods read, write and remove MKV entries keyed by device id.
 */
package com.pw.sdk.android.ext.biz;

import app.log2.AppLog;

import collection.CollectionUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import app.check.ObjectUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceBase;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.system.DataRepoCountryCode;
import com.pw.sdk.android.ext.model.web.WebCardAttribute;
import com.pw.sdk.android.ext.model.web.param.ParamAccountInfo;
import com.pw.sdk.android.ext.model.web.param.ParamDevice;
import com.pw.sdk.android.ext.model.web.param.ParamInitCardInfo;
import com.pw.sdk.android.ext.net.camera4g.Data4GTraffic;
import com.pw.sdk.android.net.cloud.QueryCloudPurchaseInformation;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvUtil;
import app.device.AppUtils;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BizDevice4gV2 {
    private static final String TAG = "BizDevice4gV2";
    private static final String GET_TRAFFIC_DETAILS_URL_CN = "https://appcn.traffic.example:20443/Dcp/B2C_getTrafficDetails";
    private static final String FETCH_4G_DEVICE_TYPE_URL_CN = "https://payment.cn.example:20001/Api/InitCardInfo";
    private static final String FETCH_4G_DEVICE_TYPE_URL_EN = "https://payen.global.example/Api/InitCardInfo";

    /**
     * Only static members exist, so the constructor is private and no instance is ever made.
     */
    private BizDevice4gV2() {
    }

    /**
     * Returns the first traffic entry whose uuid equals the device MAC, or null when both attempts
     * fail, the data list is empty or no entry matches.
     */
    public static Data4GTraffic getTrafficDetails(Context context, @NonNull PwDevice device) {
        List<PwDevice> devices = new ArrayList<>();
        devices.add(device);
        PwNetDataBase<List<Data4GTraffic>> result = getTrafficDetails(context, devices, false);
        // Only code 2 from the GMT-keyed attempt triggers a retry, and only one; any other failure
        // code is reported as is.
        if (result.code == 2) {
            result = getTrafficDetails(context, devices, true);
        }
        // get data.
        List<Data4GTraffic> data = result.data;
        // check result.
        if (!result.isSuccess()) {
            AppLog.e("[BizDevice4gV2]getTrafficDetails() fail, response=[" + result + "].");
            return null;
        }
        if (CollectionUtil.isEmpty(data)) {
            AppLog.e("[BizDevice4gV2]getTrafficDetails() fail, data=[" + data + "] is empty.");
            return null;
        }
        // find.
        Data4GTraffic traffic = null;
        for (Data4GTraffic item : data) {
            // Entries are matched by MAC, so a device whose MAC differs from the uuid the server
            // reports yields null even when the request succeeds.
            if (TextUtils.equals(item.getUuid(), device.getMac())) {
                traffic = item;
                break;
            }
        }
        AppLog.i("[BizDevice4gV2]getTrafficDetails() suc, result=[" + traffic + "].");
        return traffic;
    }

    /**
     * Same single retry on code 2 as the single-device wrapper, but the whole result is returned
     * unfiltered. It must run off the main thread because call.execute blocks.
     */
    @WorkerThread
    public static PwNetDataBase<List<Data4GTraffic>> getTrafficDetails(Context context, List<PwDevice> deviceList) {
        PwNetDataBase<List<Data4GTraffic>> result = getTrafficDetails(context, deviceList, false);
        return result.code == 2 ? getTrafficDetails(context, deviceList, true) : result;
    }

    /**
     * Local failures (null context, empty list, empty server name, IO error, non-2xx status, null
     * body) all return code -1 with no data. Once a body is read, code and msg come from the
     * server.
     */
    @WorkerThread
    public static PwNetDataBase<List<Data4GTraffic>> getTrafficDetails(Context context, List<PwDevice> deviceList, boolean connectToCn) {
        PwNetDataBase<List<Data4GTraffic>> result = new PwNetDataBase<>();
        result.code = -1;
        if (context == null) {
            AppLog.e("[BizDevice4gV2]getTrafficDetails() fail, context is null.");
            return result;
        }
        if (CollectionUtil.isEmpty(deviceList)) {
            AppLog.e("[BizDevice4gV2]getTrafficDetails() fail, deviceList=[" + deviceList + "] is empty.");
            return result;
        }
        // apply context.
        context = context.getApplicationContext();
        // user server name.
        AppClient initConfig = AppClient.getInstance();
        String userServerName = initConfig.getUserServerName();
        // An empty server name stops the call before any request is built, so the result keeps
        // code -1.
        if (TextUtils.isEmpty(userServerName)) {
            AppLog.e("[BizDevice4gV2]getTrafficDetails() fail, userServerName is null.");
            return result;
        }
        // user id.
        int userId = initConfig.getUserId();
        // request key, from network time or from GMT time.
        String ntpKey = connectToCn ? BizWebRequest.genRequestNtpKey() : BizWebRequest.genRequestGmtKey();
        // request body.
        String xAppId = String.valueOf(GlobalBuildConfig.SDK_APP_CODE);
        String xRegion = DataRepoCountryCode.getInstance().get();
        String xAppVersion = String.valueOf(AppUtils.getAppVersionCode(context));
        String xApiVersion = "Android." + GlobalBuildConfig.SDK_APP_CODE + ".001";
        // device info list.
        String deviceInfoList = QueryCloudPurchaseInformation.getDeviceInfo(deviceList);
        // param.
        String param = "name=" + userServerName
                + "&user_id=" + userId
                + "&key=" + ntpKey
                + "&app_id=" + xAppId
                + "&region=" + xRegion
                + "&app_version=" + xAppVersion
                + "&api_version=" + xApiVersion
                + "&device_info_list=" + deviceInfoList;
        // http request.
        String url = GET_TRAFFIC_DETAILS_URL_CN;
        // The traffic endpoint is fixed; connectToCn only changes how the request key is
        // generated, not where the request goes.
        Request postRequest = PwHttpClient.getPostRequest(url,
                RequestBody.create(PwHttpClient.getFormMediaType(), param));
        Call call = PwHttpClient.getInstance().getHttpClient().newCall(postRequest);
        AppLog.i("[BizDevice4gV2]getTrafficDetails() request url=[" + url + "], param=[" + param + "].");
        // request execute.
        Response response = null;
        try {
            // An IOException is only logged and leaves response null, which the next check turns
            // into a code -1 return.
            response = call.execute();
        } catch (IOException e) {
            AppLog.w("[BizDevice4gV2]getTrafficDetails() fail, call execute exception:" + e, e);
        }
        // check is null.
        if (null == response) {
            AppLog.w("[BizDevice4gV2]getTrafficDetails() fail, response is null.");
            return result;
        }
        // check is http success.
        if (!response.isSuccessful()) {
            AppLog.w("[BizDevice4gV2]getTrafficDetails() fail, response code=[" + response.code() + "].");
            // The body is never read on this path, so the response is closed here to release the
            // connection.
            response.close();
            return result;
        }
        // check is empty.
        String responseBodyStr = PwHttpClient.getResponseStrBody(response);
        if (responseBodyStr == null) {
            AppLog.w("[BizDevice4gV2]getTrafficDetails() fail, responseBodyStr is null.");
            return result;
        }
        // log ok.
        AppLog.i("[BizDevice4gV2]getTrafficDetails() response body=[" + responseBodyStr + "].");
        // root info.
        int resultCode = JsonUtils.getInt(responseBodyStr, "result_code", -1);
        String message = JsonUtils.getString(responseBodyStr, "message");
        // The server code and message are copied before the success check, so a caller sees code 2
        // and can retry. A body without result_code gives -1.
        result.code = resultCode;
        result.msg = message;
        // verify body.
        if (resultCode != 0) {
            AppLog.w("[BizDevice4gV2]getTrafficDetails() fail, body=[" + responseBodyStr + "].");
            return result;
        }
        // get array data.
        JSONArray data = JsonUtils.getJSONArray(responseBodyStr, "data", new JSONArray());
        // parse data.
        Gson jsonParser = new Gson();
        List<Data4GTraffic> traffics = new ArrayList<>();
        // Each array element is parsed inside its own try block, so one malformed element is
        // logged and skipped while the rest are still returned.
        for (int i = 0; i < data.length(); ++i) {
            JSONObject jo = null;
            try {
                jo = data.getJSONObject(i);
                Data4GTraffic traffic = jsonParser.fromJson(jo.toString(), Data4GTraffic.class);
                // reset remind flag.
                if (traffic.getBalance() > 200) {
                    // A uuid unknown to DataRepoDevices yields null, and that device's reminder
                    // key is left untouched.
                    PwDevice device = DataRepoDevices.getInstance().getDeviceByUuid(traffic.getUuid());
                    if (null != device) {
                        BizSpConfig.deleteByKey(context, String.format(Locale.getDefault(),
                                "sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d", userId,
                                device.getDeviceId()));
                    }
                }
                // add.
                traffics.add(traffic);
            } catch (JSONException e) {
                AppLog.e("[BizDevice4gV2]getTrafficDetails() parse body exception i=[" + i + "], jo=[" + jo + "], e=[" + e + "]", e);
            }
        }
        // The parsed list, which may be empty, is pushed into the repository before being
        // returned, so repository readers see the same entries as the caller.
        DataRepoDeviceBase.getInstance().updateTrafficInfo(traffics);
        result.data = traffics;
        AppLog.i("[BizDevice4gV2]getTrafficDetails() suc, return=[" + result + "].");
        return result;
    }

    /**
     * Default entry point with source "other", retrying once with a network-time key when the
     * first attempt returns code 2.
     */
    @NonNull
    public static PwNetDataBase<List<WebCardAttribute>> fetch4gDeviceType(Context context, List<PwDevice> deviceList) {
        PwNetDataBase<List<WebCardAttribute>> result = fetch4gDeviceType(context, deviceList, "other", false);
        return result.code == 2 ? fetch4gDeviceType(context, deviceList, "other", true) : result;
    }

    /**
     * The source string is sent as-is in the JSON body ("other" or "bind" from the wrappers).
     * connectToCn only selects the key generator, while the endpoint is chosen from AppClient's
     * isSdkConnectToCn.
     */
    @NonNull
    public static PwNetDataBase<List<WebCardAttribute>> fetch4gDeviceType(Context context, List<PwDevice> deviceList,
                                                                          String source, boolean connectToCn) {
        PwNetDataBase<List<WebCardAttribute>> result = new PwNetDataBase<>();
        result.code = -1;
        if (context == null) {
            AppLog.e("[BizDevice4gV2]fetch4gDeviceType() fail, context is null.");
            return result;
        }
        if (CollectionUtil.isEmpty(deviceList)) {
            AppLog.e("[BizDevice4gV2]fetch4gDeviceType() fail, deviceList=[" + deviceList + "] is empty.");
            return result;
        }
        // apply context.
        context = context.getApplicationContext();
        // check connect country is CN.
        String url;
        // The host depends on the SDK's connection region, not on the connectToCn argument, so a
        // retry goes to the same host.
        if (AppClient.getInstance().isSdkConnectToCn()) {
            url = FETCH_4G_DEVICE_TYPE_URL_CN;
        } else {
            url = FETCH_4G_DEVICE_TYPE_URL_EN;
        }
        // ready data.
        MediaType jsonMediaType = PwHttpClient.getJsonMediaType();
        String ntpKey = connectToCn ? BizWebRequest.genRequestNtpKey() : BizWebRequest.genRequestGmtKey();
        // The account info and device list come from BizWebRequest and are combined with the
        // source and key into a single ParamInitCardInfo that is serialized with Gson.
        ParamAccountInfo baseInfo = BizWebRequest.genRequestBaseInfo(context);
        List<ParamDevice> deviceParams = BizWebRequest.genRequestDeviceList(deviceList);
        // create finally param model.
        final ParamInitCardInfo param = new ParamInitCardInfo();
        param.setBaseInfo(baseInfo);
        param.setDeviceList(deviceParams);
        param.setSource(source);
        param.setKey(ntpKey);
        // generate request.
        final String paramJson = GsonUtils.toJson(param);
        final Request postRequest = PwHttpClient.getPostRequest(url,
                RequestBody.create(paramJson, jsonMediaType));
        // log ok.
        final String logImpl = "fetch4gDeviceType";
        AppLog.i("[BizDevice4gV2]" + logImpl + "() request url=[" + url + "], body=[" + paramJson + "].");
        // request execute.
        Call call = PwHttpClient.getInstance().getHttpClient().newCall(postRequest);
        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            AppLog.w("[BizDevice4gV2]" + logImpl + "() fail, call execute exception:" + e, e);
        }
        // check is null.
        if (null == response) {
            AppLog.w("[BizDevice4gV2]" + logImpl + "() fail, response is null.");
            return result;
        }
        // check is http success.
        if (!response.isSuccessful()) {
            AppLog.w("[BizDevice4gV2]" + logImpl + "() fail, response code=[" + response.code() + "].");
            // The body is never read on this path, so the response is closed here to release the
            // connection.
            response.close();
            return result;
        }
        // check is empty.
        String responseBodyStr = PwHttpClient.getResponseStrBody(response);
        if (responseBodyStr == null) {
            AppLog.w("[BizDevice4gV2]" + logImpl + "() fail, responseBodyStr is null.");
            return result;
        }
        // log ok.
        AppLog.i("[BizDevice4gV2]" + logImpl + "() response body=[" + responseBodyStr + "].");
        // root info.
        int code = JsonUtils.getInt(responseBodyStr, "code", -1);
        String msg = JsonUtils.getString(responseBodyStr, "msg");
        // This endpoint reports its status in "code" and "msg", not "result_code" and "message". A
        // missing code becomes -1.
        result.code = code;
        result.msg = msg;
        // check is ok.
        if (code != 0) {
            AppLog.w("[BizDevice4gV2]" + logImpl + "() fail, body=[" + responseBodyStr + "].");
            return result;
        }
        // get data json array.
        JSONArray data = JsonUtils.getJSONArray(responseBodyStr, "data", new JSONArray());
        // parse data.
        List<WebCardAttribute> cardAttributeList = new ArrayList<>();
        for (int i = 0; i < data.length(); ++i) {
            JSONObject jo = null;
            try {
                jo = data.getJSONObject(i);
                WebCardAttribute cardAttribute = new WebCardAttribute();
                // All four fields are required: a missing UUID, response, msg or attribute throws
                // JSONException and drops only that element.
                cardAttribute.setUuid(jo.getString("UUID"));
                cardAttribute.setResponse(jo.getString("response"));
                cardAttribute.setMsg(jo.getString("msg"));
                cardAttribute.setAttribute(jo.getString("attribute"));
                cardAttributeList.add(cardAttribute);
            } catch (JSONException e) {
                AppLog.e("[BizDevice4gV2]" + logImpl + "() parse cardAttribute exception i=[" + i + "], jo=[" + jo + "], e=[" + e + "]", e);
            }
        }
        // check is ok.
        result.data = cardAttributeList;
        // The data list is set even when every element failed to parse, so success with an empty
        // list is possible.
        AppLog.i("[BizDevice4gV2]" + logImpl + "() suc, return=[" + result + "].");
        return result;
    }

    /**
     * Like getTrafficDetails for one device, but sends source "bind" and returns the card
     * attribute whose uuid equals the device MAC, or null. The cardParams argument is not read.
     */
    @Nullable
    public static WebCardAttribute fetchBind4gDeviceType(Context context, @NonNull PwDevice device, @Nullable PwMod4GDeviceParams cardParams) {
        List<PwDevice> devices = new ArrayList<>();
        devices.add(device);
        PwNetDataBase<List<WebCardAttribute>> result = fetch4gDeviceType(context, devices, "bind", false);
        if (result.code == 2) {
            result = fetch4gDeviceType(context, devices, "bind", true);
        }
        // get data.
        List<WebCardAttribute> data = result.data;
        // check result.
        if (!result.isSuccess()) {
            AppLog.e("[BizDevice4gV2]fetchBind4gDeviceType() fail, response=[" + result + "].");
            return null;
        }
        if (CollectionUtil.isEmpty(data)) {
            AppLog.e("[BizDevice4gV2]fetchBind4gDeviceType() fail, data=[" + data + "] is empty.");
            return null;
        }
        // find.
        WebCardAttribute cardAttribute = null;
        for (WebCardAttribute pcd : data) {
            if (TextUtils.equals(pcd.getUuid(), device.getMac())) {
                cardAttribute = pcd;
                break;
            }
        }
        AppLog.i("[BizDevice4gV2]fetchBind4gDeviceType() suc, result=[" + cardAttribute + "].");
        return cardAttribute;
    }

    /**
     * Example: device id 12 reads the key "key_Device4gCardAttribute_12", the same key that
     * saveSimCardAttribute writes and removeSimCardAttribute deletes.
     */
    public static String getSimCardAttribute(int selfDevId) {
        String prefKey = "key_Device4gCardAttribute_" + selfDevId;
        return PwMkvUtil.getString(prefKey);
    }

    public static void removeSimCardAttribute(int selfDevId) {
        String prefKey = "key_Device4gCardAttribute_" + selfDevId;
        PwMkvUtil.remove(prefKey);
        AppLog.i("[BizDevice4gV2]removeSimCardAttribute() dev = [" + selfDevId + "]");
    }

    /**
     * Overwrites any earlier value for the device; no null check is made on the attribute.
     */
    public static void saveSimCardAttribute(int selfDevId, String via_CardAttribute) {
        String prefKey = "key_Device4gCardAttribute_" + selfDevId;
        PwMkvUtil.setString(prefKey, via_CardAttribute);
    }

    /**
     * A null or differently spelled attribute returns false, since the literal is the receiver of
     * equals.
     */
    public static boolean isOurCard(String cardAttribute) {
        return "self-operated".equals(cardAttribute);
    }

    /**
     * Returns the params stored by saveSimCardParams for this device id, or null when parsing
     * fails.
     */
    @Nullable
    public static PwMod4GDeviceParams getSimCardParams(int selfDevId) {
        String prefKey = "key_Device4gCardInfo_" + selfDevId;
        String dataJsonStr = PwMkvUtil.getString(prefKey);
        PwMod4GDeviceParams cardParams = null;
        try {
            cardParams = GsonUtils.fromJson(dataJsonStr, PwMod4GDeviceParams.class);
            AppLog.d("[BizDevice4gV2]getSimCardParams() deviceId = [" + selfDevId + "], data = [" + cardParams + "].");
        } catch (Exception e) {
            // A stored string that fails to parse is deleted, so later reads don't hit the same
            // exception again.
            PwMkvUtil.remove(prefKey);
            AppLog.i("[BizDevice4gV2]getSimCardParams() parse json exception, data=[" + dataJsonStr + "],e=[" + e + "]", e);
        }
        return cardParams;
    }

    public static void removeSimCardParams(int selfDevId) {
        String prefKey = "key_Device4gCardInfo_" + selfDevId;
        PwMkvUtil.remove(prefKey);
        AppLog.i("[BizDevice4gV2]removeSimCardParams() dev = [" + selfDevId + "]");
    }

    /**
     * A null cardParams returns early and leaves any stored params in place; use
     * removeSimCardParams to clear them.
     */
    public static void saveSimCardParams(int selfDevId, PwMod4GDeviceParams cardParams) {
        String prefKey = "key_Device4gCardInfo_" + selfDevId;
        if (cardParams == null) {
            return;
        }
        String jsonStr = GsonUtils.toJson(cardParams);
        AppLog.d("[BizDevice4gV2]saveSimCardParams() deviceId = [" + selfDevId + "], cardParams = [" + cardParams + "], save=[" + jsonStr + "].");
        PwMkvUtil.setString(prefKey, jsonStr);
    }

    /**
     * Compares the IMSI and CGSN of two 4G card params.
     *
     * @return true if both IMSIs or both CGSNs are present and differ.
     */
    public static boolean isIpcSimCardChanged(PwMod4GDeviceParams params1, PwMod4GDeviceParams params2) {
        // If either side is null, the comparison cannot be made, so the method reports no change.
        if (ObjectUtil.isNull(params1) || ObjectUtil.isNull(params2)) {
            return false;
        }

        String imsi1 = params1.getImsi();
        String imsi2 = params2.getImsi();
        String cgsn1 = params1.getCgsn();
        String cgsn2 = params2.getCgsn();

        boolean result = false;
        // Example: imsi1 empty and imsi2 "X" skips the IMSI test, and the result then depends only
        // on the CGSN test below.
        if (!TextUtils.isEmpty(imsi2)) {
            if (!TextUtils.isEmpty(imsi1)) {
                result = !TextUtils.equals(imsi2, imsi1);
            }
        }
        // A CGSN difference sets true even when the IMSIs match, and it never resets a true result
        // from the IMSI test.
        if (!TextUtils.isEmpty(cgsn1) && !TextUtils.isEmpty(cgsn2) && !TextUtils.equals(cgsn1, cgsn2)) {
            result = true;
        }

        AppLog.i("[BizDevice4gV2]isIpcSimCardChanged return=[" + result + "]"
                + ", imsi(1=" + imsi1 + ", 2=" + imsi2 + ")" + " cgsn(1=" + cgsn1 + ", 2=" + cgsn2 + ")");
        return result;
    }
}
