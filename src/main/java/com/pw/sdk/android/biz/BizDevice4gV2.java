/*
 * Makes two kinds of HTTP calls for 4G devices, card info and traffic details, and caches each
 * device's SIM data in MMKV. The network methods block on OkHttp's execute, so they must run off
 * the main thread. Each request carries a key made from local GMT time; when the server answers
 * with code 2, the convenience overloads retry once with an NTP-based key. Results come back in a
 * PwNetDataBase whose code starts at -1 and is replaced by the server's code only once a body is
 * read. The single-device variants then pick the entry whose UUID equals the device MAC.
 */
package com.pw.sdk.android.biz;

import app.log2.Logger3;

import app.check.ObjectUtil;


import app.util.collection.ListUtils;

import app.storage.MmkvUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.google.gson.Gson;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.config.PaymentUrls;
import com.calviza.lib_common_base.base.model.web.WebCardAttribute;
import com.calviza.lib_common_base.base.model.web.param.ParamAccountInfo;
import com.calviza.lib_common_base.base.model.web.param.ParamDevice;
import com.calviza.lib_common_base.base.model.web.param.ParamInitCardInfo;
import com.calviza.lib_common_base.base.net.PwHttpClient;
import com.calviza.lib_common_base.base.net.camera4g.Data4GTraffic;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务层设备4G管理类v2。
 */
public final class BizDevice4gV2 {
    private static final String TAG = "BizDevice4gV2";

    /**
     * The card-info URLs are the payment base URLs plus a fixed path; each request picks the CN or
     * EN one from AppClient.isSdkConnectToCn().
     */
    private static final String FETCH_4G_DEVICE_TYPE_URL_CN = PaymentUrls.getPaymentUrlCn() + "Api/InitCardInfo";
    private static final String FETCH_4G_DEVICE_TYPE_URL_EN = PaymentUrls.getPaymentUrlEn() + "Api/InitCardInfo";
    /**
     * The traffic URLs are fixed strings, not built from PaymentUrls, and are chosen by the same
     * CN check.
     */
    private static final String GET_TRAFFIC_DETAILS_URL_CN = "https://appcn.server.example:20443/Dcp/B2C_getTrafficDetails";
    private static final String GET_TRAFFIC_DETAILS_URL_EN = "https://appint.server.example/Dcp/B2C_getTrafficDetails";

    /**
     * 获取指定设备最新的4G参数。
     *
     * @return 成功返回最新的4G参数；失败返回null。
     */
    @Nullable
    public static WebCardAttribute fetchBind4gDeviceType(Context context, @NonNull PwDeviceBase device, @Nullable PwMod4GDeviceParams curParams) {
        // The request API takes a list, so the one device is wrapped in a list, and the call is
        // tagged with source "bind".
        List<PwDeviceBase> deviceList = new ArrayList<>();
        deviceList.add(device);
        PwNetDataBase<List<WebCardAttribute>> resp = fetch4gDeviceType(context, deviceList, "bind", false);
        // The retry result replaces the first one even if it fails too, and there is no third
        // attempt.
        if (resp.code == 2){
            // key校验失败，使用NTP时间重试一次。
            resp = fetch4gDeviceType(context, deviceList, "bind", true);
        }
        List<WebCardAttribute> webCardAttributeList = resp.data;
        // Both a non-success code and an empty data list lead to null, so callers cannot tell a
        // network failure from an empty answer.
        if (!resp.isSuccess()){
            Logger3.warn("[BizDevice4gV2]fetchBind4gDeviceType() fail, response=["+resp+"].");
            return null;
        }

        if (ListUtils.isNullOrEmpty(webCardAttributeList)){
            Logger3.warn("[BizDevice4gV2]fetchBind4gDeviceType() fail, data=["+ webCardAttributeList +"] is empty.");
            return null;
        }
        WebCardAttribute result = null;

        // Takes the first entry whose UUID equals the device MAC. If none match, result stays
        // null, so a successful response can still return null.
        for (WebCardAttribute cardAttribute : webCardAttributeList) {
            if (TextUtils.equals(cardAttribute.getUuid(),device.getMac())){
                result = cardAttribute;
                break;
            }
        }
        Logger3.info("[BizDevice4gV2]fetchBind4gDeviceType() suc, result=["+result+"].");
        return result;
    }

    /**
     * Returns the raw string stored by saveSimCardAttribute; that method and
     * removeSimCardAttribute build the key the same way.
     */
    public static String getSimCardAttribute(int deviceId) {
        String key = "key_Device4gCardAttribute_" + deviceId;
        return MmkvUtil.getString(key);
    }

    @Nullable
    public static PwMod4GDeviceParams getSimCardParams(int deviceId) {
        // This key format must match saveSimCardParams and removeSimCardParams.
        String key = "key_Device4gCardInfo_" + deviceId;
        String dataJson = MmkvUtil.getString(key);
        PwMod4GDeviceParams result = null;
        try {
            result = GsonUtils.fromJson(dataJson, PwMod4GDeviceParams.class);
            Logger3.debug("[BizDevice4gV2]getSimCardParams() deviceId = [" + deviceId + "]" + ", data = [" + result + "].");
        } catch (Exception e) {
            // The stored value fails to parse, so it is deleted and the method returns null. Later
            // reads then skip the parse instead of failing again.
            MmkvUtil.remove(key);
            Logger3.error("[BizDevice4gV2]getSimCardParams() parse json exception, data=[" + dataJson + "],e=[" + e + "]", e);
        }
        return result;
    }

    /**
     * 获取4G流量详情。
     */
    public static Data4GTraffic getTrafficDetails(Context context, @NonNull PwDeviceBase device) {
        List<PwDeviceBase> deviceList = new ArrayList<>();
        deviceList.add(device);
        // Follows the same retry, check and MAC-match steps as fetchBind4gDeviceType, but for
        // traffic data.
        PwNetDataBase<List<Data4GTraffic>> resp = getTrafficDetails(context, deviceList, false);
        if (resp.code == 2){
            // key校验失败，使用NTP时间重试一次。
            resp = getTrafficDetails(context, deviceList, true);
        }
        List<Data4GTraffic> dataList = resp.data;

        if (!resp.isSuccess()){
            Logger3.warn("[BizDevice4gV2]getTrafficDetails() fail, response=["+resp+"].");
            return null;
        }

        if (ListUtils.isNullOrEmpty(dataList)){
            Logger3.warn("[BizDevice4gV2]getTrafficDetails() fail, data=["+dataList+"] is empty.");
            return null;
        }
        Data4GTraffic result = null;

        for (Data4GTraffic trafficBean : dataList) {
            if (TextUtils.equals(trafficBean.getUuid(),device.getMac())){
                result = trafficBean;
                break;
            }
        }
        Logger3.info("[BizDevice4gV2]getTrafficDetails() suc, result=["+result+"].");
        return result;
    }

    /**
     * 获取4G设备信息。
     */
    @NonNull
    public static PwNetDataBase<List<WebCardAttribute>> fetch4gDeviceType(Context context, List<PwDeviceBase> deviceList) {
        // Uses source "other", unlike the "bind" source of fetchBind4gDeviceType, and returns the
        // whole response without MAC matching.
        PwNetDataBase<List<WebCardAttribute>> respBase = fetch4gDeviceType(context, deviceList, "other", false);
        if (respBase.code == 2){
            // key校验失败，使用NTP时间重试一次。
            respBase = fetch4gDeviceType(context,deviceList,"other",true);
        }
        return respBase;
    }

    /**
     * Returns true if both IMSIs are non-empty and differ, or both CGSNs are non-empty and differ.
     * An empty value on either side never counts as a change, and a null param gives false.
     * Example: IMSI "A" against "B" gives true; IMSI "A" against "" with equal CGSNs gives false.
     */
    public static boolean isIpcSimCardChanged(PwMod4GDeviceParams param1, PwMod4GDeviceParams param2) {
        if (ObjectUtil.isNull(param1) || ObjectUtil.isNull(param2)) {
            return false;
        }
        String imsi1 = param1.getImsi();
        String imsi2 = param2.getImsi();
        String cgsn1 = param1.getCgsn();
        String cgsn2 = param2.getCgsn();
        boolean result = !TextUtils.isEmpty(imsi2) &&
                !TextUtils.isEmpty(imsi1) && !TextUtils.equals(imsi2, imsi1);
        if (!TextUtils.isEmpty(cgsn1) && !TextUtils.isEmpty(cgsn2) && !TextUtils.equals(cgsn1, cgsn2)) {
            result = true;
        }
        Logger3.info("[BizDevice4gV2]isIpcSimCardChanged return=[" + result + "], imsi(1=" + imsi1 + ", 2=" + imsi2 + ") cgsn(1=" + cgsn1 + ", 2=" + cgsn2 + ")");
        return result;
    }

    public static void removeSimCardAttribute(int deviceId) {
        String key = "key_Device4gCardAttribute_" + deviceId;
        MmkvUtil.remove(key);
        Logger3.info("[BizDevice4gV2]removeSimCardAttribute() dev = [" + deviceId + "]");
    }

    public static void removeSimCardParams(int deviceId) {
        String key = "key_Device4gCardInfo_" + deviceId;
        MmkvUtil.remove(key);
        Logger3.info("[BizDevice4gV2]removeSimCardParams() dev = [" + deviceId + "]");
    }

    public static void saveSimCardAttribute(int deviceId, String attribute) {
        String key = "key_Device4gCardAttribute_" + deviceId;
        MmkvUtil.putString(key, attribute);
    }

    /**
     * A null cardParams is ignored and the stored value is left as it was. Otherwise the params
     * are stored as Gson JSON, which getSimCardParams parses back.
     */
    public static void saveSimCardParams(int deviceId, PwMod4GDeviceParams cardParams) {
        String key = "key_Device4gCardInfo_" + deviceId;
        if (cardParams == null) {
            return;
        }
        String data = GsonUtils.toJson(cardParams);
        Logger3.debug("[BizDevice4gV2]saveSimCardParams() deviceId = [" + deviceId + "]" + ", cardParams = [" + cardParams + "], save=[" + data + "].");
        MmkvUtil.putString(key, data);
    }

    /**
     * @param useNtpTime 是否使用NTP时间生成key。
     */
    @NonNull
    public static PwNetDataBase<List<WebCardAttribute>> fetch4gDeviceType(Context context, List<PwDeviceBase> deviceList, String source, boolean useNtpTime) {
        // -1 marks a local failure. Every early return below hands it back with data still null,
        // so it stays apart from the server's own codes such as 0 and 2.
        PwNetDataBase<List<WebCardAttribute>> respData = new PwNetDataBase<>();
        respData.code = -1;
        if (context == null) {
            Logger3.warn("[BizDevice4gV2]fetch4gDeviceType() fail, context is null.");
            return respData;
        }
        if (ListUtils.isNullOrEmpty(deviceList)){
            Logger3.warn("[BizDevice4gV2]fetch4gDeviceType() fail, deviceList=["+deviceList+"] is empty.");
            return respData;
        }
        // The application context is passed to genRequestBaseInfo below.
        Context appContext = context.getApplicationContext();
        AppClient appClient = AppClient.getInstance();

        String url = FETCH_4G_DEVICE_TYPE_URL_EN;
        if (appClient.isSdkConnectToCn()) {
            url = FETCH_4G_DEVICE_TYPE_URL_CN;
        }
        MediaType mediaType = PwHttpClient.getJsonMediaType();
        String key;
        // The NTP-based key is used only on the retry after a code 2 response.
        if (useNtpTime){
            key = BizWebRequest.genWebKeyByNtpGmtTime();
        } else {
            key = BizWebRequest.genWebKeyByLocalGmtTime();
        }
        ParamAccountInfo baseInfo = BizWebRequest.genRequestBaseInfo(appContext);
        List<ParamDevice> deviceInfos = BizWebRequest.genRequestDeviceList(deviceList);
        ParamInitCardInfo body = new ParamInitCardInfo();
        body.setBaseInfo(baseInfo);
        body.setDeviceList(deviceInfos);
        body.setSource(source);
        body.setKey(key);
        String bodyJson = GsonUtils.toJson(body);
        // The account info, device list, source and key go in one JSON body, posted through the
        // shared PwHttpClient.
        Request request = PwHttpClient.getPostRequest(url,RequestBody.create(bodyJson,mediaType));
        Logger3.info("[BizDevice4gV2]fetch4gDeviceType() request url=["+url+"], body=["+bodyJson+"].");
        Call call = PwHttpClient.getInstance().getHttpClient().newCall(request);
        Response response = null;
        try {
            // The call blocks here. An IOException is logged and leaves response null, which the
            // next check turns into a -1 result.
            response = call.execute();
        } catch (IOException e) {
            Logger3.ioError("[BizDevice4gV2]fetch4gDeviceType() fail, call execute exception:" + e, e);
        }
        if (response == null){
            Logger3.printError("[BizDevice4gV2]fetch4gDeviceType() fail, response is null.");
            return respData;
        }
        // Closes the response on an HTTP error status, since its body is never read on this path.
        if (!response.isSuccessful()){
            Logger3.printError("[BizDevice4gV2]fetch4gDeviceType() fail, response code=["+response.code()+"].");
            response.close();
            return respData;
        }
        String responseBodyStr = PwHttpClient.getResponseStrBody(response);
        if (responseBodyStr == null){
            Logger3.printError("[BizDevice4gV2]fetch4gDeviceType() fail, responseBodyStr is null.");
            return respData;
        }
        Logger3.info("[BizDevice4gV2]fetch4gDeviceType() response body=["+responseBodyStr+"].");
        // The body's "code" field is read, with -1 if it is missing. Only code 0 goes on to parse
        // data, and callers retry on code 2.
        respData.code = JsonUtils.getInt(responseBodyStr,"code",-1);
        respData.msg = JsonUtils.getString(responseBodyStr,"msg");
        if (respData.code != 0) {
            Logger3.printError("[BizDevice4gV2]fetch4gDeviceType() fail, body=[" + responseBodyStr + "].");
            return respData;
        }
        // A missing "data" array becomes an empty list, so the result is a success with no
        // entries.
        JSONArray jsonArrayData = JsonUtils.getJSONArray(responseBodyStr,"data",new JSONArray());
        List<WebCardAttribute> entityList = new ArrayList<>();
        for (int i=0;i<jsonArrayData.length(); i++){
            JSONObject jsonObj = null;
            // Each item needs all four fields. A missing one throws JSONException, and only that
            // item is skipped, so the list can be shorter than the array.
            try {
                jsonObj = jsonArrayData.getJSONObject(i);
                WebCardAttribute item = new WebCardAttribute();
                item.setUuid(jsonObj.getString("UUID"));
                item.setResponse(jsonObj.getString("response"));
                item.setMsg(jsonObj.getString("msg"));
                item.setAttribute(jsonObj.getString("attribute"));
                entityList.add(item);
            } catch (JSONException e) {
                Logger3.exception("[BizDevice4gV2]fetch4gDeviceType() " +
                        "parse cardAttribute exception i=["+i+"], jo=["+jsonObj+"], e=["+e+"]",e);
            }
        }
        respData.data = entityList;
        Logger3.info("[BizDevice4gV2]fetch4gDeviceType() suc, return=["+respData+"].");
        return respData;
    }

    /**
     * 获取流量详情。
     */
    @WorkerThread
    public static PwNetDataBase<List<Data4GTraffic>> getTrafficDetails(Context context, List<PwDeviceBase> deviceList){
        // Retries once with an NTP-based key when the first attempt returns code 2, the same as
        // fetch4gDeviceType.
        PwNetDataBase<List<Data4GTraffic>> resp = getTrafficDetails(context,deviceList,false);
        if (resp.code == 2){
            resp = getTrafficDetails(context,deviceList,true);
        }
        return resp;
    }

    /**
     * 获取流量详情。
     * @param useNtpTime 是否使用NTP时间生成key。
     */
    @WorkerThread
    public static PwNetDataBase<List<Data4GTraffic>> getTrafficDetails(Context context, List<PwDeviceBase> deviceList, boolean useNtpTime){
        // Starts at the -1 local-failure code, as fetch4gDeviceType does.
        PwNetDataBase<List<Data4GTraffic>> respData = new PwNetDataBase<>();
        respData.code = -1;

        if (context == null) {
            Logger3.warn("[BizDevice4gV2]getTrafficDetails() fail, context is null.");
            return respData;
        }
        if (ListUtils.isNullOrEmpty(deviceList)){
            Logger3.warn("[BizDevice4gV2]getTrafficDetails() fail, deviceList=["+deviceList+"] is empty.");
            return respData;
        }
        Context appContext = context.getApplicationContext();
        AppClient appClient = AppClient.getInstance();
        // The request needs the logged-in user's server name. Without it, the call returns -1
        // before building a key.
        String userServerName = appClient.getUserServerName();
        if (TextUtils.isEmpty(userServerName)){
            Logger3.warn("[BizDevice4gV2]getTrafficDetails() fail, userServerName is null.");
            return respData;
        }
        int userId = appClient.getUserId();
        String url = appClient.isSdkConnectToCn() ? GET_TRAFFIC_DETAILS_URL_CN : GET_TRAFFIC_DETAILS_URL_EN;

        String key;
        if (useNtpTime){
            key = BizWebRequest.genWebKeyByNtpGmtTime();
        } else {
            key = BizWebRequest.genWebKeyByLocalGmtTime();
        }

        String app_code = GlobalBuildConfig.getAppName();
        String region = DataRepoCountryCode.getInstance().get();
        String app_version = String.valueOf(GlobalBuildConfig.getAppVersionCode());
        // For example, an app name "X" gives api_version "Android.X.001".
        String api_version = "Android."+ app_code +".001";
        // Builds a form-encoded body by hand. The device list is inserted as JSON from
        // BizCloud.convertToDevicesInfoJson.
        String line2 = "name="+userServerName+
                "&user_id="+userId+
                "&key="+key+
                "&appCodeString="+app_code+
                "&region="+region+
                "&app_version="+app_version+
                "&api_version="+api_version+
                "&device_info_list="+ BizCloud.convertToDevicesInfoJson(deviceList);
        Request request = PwHttpClient.getPostRequest(url,
                RequestBody.create(PwHttpClient.getFormMediaType(),line2));
        Call call = PwHttpClient.getInstance().getHttpClient().newCall(request);
        Logger3.info("[BizDevice4gV2]getTrafficDetails() request url=["+url+"], param=["+line2+"].");
        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            Logger3.ioError("[BizDevice4gV2]getTrafficDetails() fail, call execute exception:" + e, e);
        }
        if (response == null){
            Logger3.printError("[BizDevice4gV2]getTrafficDetails() fail, response is null.");
            return respData;
        }
        if (!response.isSuccessful()){
            Logger3.printError("[BizDevice4gV2]getTrafficDetails() fail, response code=["+response.code()+"].");
            response.close();
            return respData;
        }
        String responseBodyStr = PwHttpClient.getResponseStrBody(response);
        if (responseBodyStr == null){
            Logger3.printError("[BizDevice4gV2]getTrafficDetails() fail, responseBodyStr is null.");
            return respData;
        }
        Logger3.info("[BizDevice4gV2]getTrafficDetails() response body=["+responseBodyStr+"].");
        // This endpoint reports its status in "result_code" and "message", not the "code" and
        // "msg" fields of the card-info endpoint.
        respData.code = JsonUtils.getInt(responseBodyStr, "result_code",-1);
        respData.msg = JsonUtils.getString(responseBodyStr,"message");
        if (respData.code != 0) {
            Logger3.printError("[BizDevice4gV2]getTrafficDetails() fail, body=[" + responseBodyStr + "].");
            return respData;
        }
        JSONArray jsonArrayData = JsonUtils.getJSONArray(responseBodyStr,"data",new JSONArray());
        Gson gson = new Gson();
        List<Data4GTraffic> entityList = new ArrayList<>();
        for (int i=0;i<jsonArrayData.length();i++){
            JSONObject jsonObj = null;
            try {
                jsonObj = jsonArrayData.getJSONObject(i);
                // Gson maps each JSON object straight onto Data4GTraffic, so field names must
                // match that class.
                Data4GTraffic item = gson.fromJson(jsonObj.toString(), Data4GTraffic.class);
                // When the balance is over 200 and the UUID matches a known device, the stored
                // entry for this user and device id is deleted. Example: user 7 and device 12 give
                // the key ending in "-7-12".
                if (item.getBalance() > 200){
                    PwDeviceBase device = DataRepoDevice.getInstance().getDevice(item.getUuid());
                    if (device != null){
                        String key1 = String.format(Locale.getDefault(),"sp_key_the_next_balance_of_camera4g_traffic_remind-%d-%d", userId,device.getDeviceId());
                        BizSpConfig.deleteByKey(appContext,key1);
                    }
                }
                entityList.add(item);
            } catch (JSONException e) {
                Logger3.exception("[BizDevice4gV2]getTrafficDetails() "+
                        "parse body exception i=["+i+"], jo=["+jsonObj+"], e=["+e+"]",e);
            }
        }
        // The repository is updated with whatever was parsed, even an empty list, before the
        // result is returned.
        DataRepoDevice.getInstance().updateTrafficInfo(entityList);
        respData.data = entityList;
        Logger3.info("[BizDevice4gV2]getTrafficDetails() suc, return=["+respData+"].");
        return respData;
    }

}
