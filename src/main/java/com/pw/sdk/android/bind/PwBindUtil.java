/*
 * Static helpers for binding. One reports a newly bound device to the web gateway through
 * Retrofit, and one turns a LAN discovery JSON reply into a PwSearchedDevice. The report sends a
 * device-info upload and, for devices with unit support enabled and option 20 set, a second
 * unit-parameter upload. Both uploads are enqueued asynchronously, and their outcome is only
 * logged. The parser returns null on any missing or malformed field instead of throwing.
 */
package com.pw.sdk.android.bind;

import app.log2.Logger3;

import app.convert.JsonUtil;

import net.renladex.RetrofitManager;

import app.net.IpAddressUtil;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.calviza.web.wisdomtree.entity.PwBindDevSucUploadInfo;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.entity.PwUnitDevBindSucUploadUnitParam;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceFunFeature;
import com.pw.sdk.pwsdkmodel.model.PwSearchedDevice;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PwBindUtil {
    private static final String TAG = "PwBindUtil";

    private PwBindUtil() {
    }

    @SuppressLint("CheckResult")
    public static void bindDevSucUploadInfo(PwDeviceBase deviceBase) {
        if(deviceBase != null){
            PwBindDevSucUploadInfo uploadInfo = new PwBindDevSucUploadInfo();
            uploadInfo.appId = GlobalBuildConfig.getAppVersionCode();
            uploadInfo.userId = AppClient.getInstance().getUserId();
            uploadInfo.userAccount = AppClient.getInstance().getUserServerName();
            uploadInfo.deviceId = deviceBase.getDeviceId();
            uploadInfo.deviceUuid = deviceBase.getMac();
            uploadInfo.deviceModel = deviceBase.getDeviceParam();

            // A firmware version missing from the cache is sent as an empty string rather than
            // null.
            String firmwareVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceBase.getDeviceId());
            if(firmwareVersion == null){
                firmwareVersion = "";
            }
            uploadInfo.firmwareVersion = firmwareVersion;

            Logger3.info(TAG + " bindDevSucUploadInfo uploadInfo: " + uploadInfo);
            String loginServerCode = AppClient.getInstance().getLoginServerCode();
            // The gateway address is resolved once from the login server code and used for both
            // uploads.
            String webGatewayServerIp = AppClient.getInstance().getWebGatewayServerIp(loginServerCode);
            RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, webGatewayServerIp)
                    .bindDevSucUploadInfo(uploadInfo)
                    .enqueue(new Callback<PwNetDataBase<Object>>() {
                        @Override
                        public void onResponse(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Response<PwNetDataBase<Object>> response) {
                            PwNetDataBase<Object> netDataBase = response.body();
                            Logger3.info(TAG + " bindDevSucUploadInfo netDataBase: " + netDataBase);
                            if(netDataBase == null || !netDataBase.isSuccess()){
                                return;
                            }
                            Logger3.info(TAG + " bindDevSucUploadInfo 上传数据成功");
                        }

                        @Override
                        public void onFailure(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Throwable t) {
                            Logger3.info(TAG + " bindDevSucUploadInfo onFailure: " + t);
                        }
                    });

            Logger3.info(TAG + " bindDevSucUploadInfo -  UploadUnitParam " +
                    "isUnitEnabled: " + deviceBase.isUnitEnabled() +
                    " isSupportWriteUnitParam: " + deviceBase.isOption20());
            // The unit upload is queued right after the first without waiting for its reply, so
            // the two requests are independent and may finish in either order.
            if(!deviceBase.isUnitEnabled() || !deviceBase.isOption20()){
                return;
            }
            PwUnitDevBindSucUploadUnitParam unitParam = new PwUnitDevBindSucUploadUnitParam();
            unitParam.deviceUuid = deviceBase.getMac();
            // Stays 0 unless feature data is returned and reports unit support; missing feature
            // data counts as unsupported.
            unitParam.supportUnion = 0;
            PwDeviceFunFeature devFunFeature = PwSdkManager.getInstance().getDeviceFunFeatureData(deviceBase, true);
            if(devFunFeature != null && devFunFeature.isFunSupportUnit()){
                unitParam.supportUnion = 1;
            }

            RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, webGatewayServerIp)
                    .unitDevBindSucUploadUnitParam(unitParam)
                    .enqueue(new Callback<PwNetDataBase<Object>>() {
                        @Override
                        public void onResponse(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Response<PwNetDataBase<Object>> response) {
                            PwNetDataBase<Object> netDataBase = response.body();
                            Logger3.info(TAG + " bindDevSucUploadInfo -  UploadUnitParam netDataBase: " + netDataBase);
                            if(netDataBase == null || !netDataBase.isSuccess()){
                                return;
                            }
                            Logger3.info(TAG + " bindDevSucUploadInfo -  UploadUnitParam 上传数据成功");
                        }

                        @Override
                        public void onFailure(@NonNull Call<PwNetDataBase<Object>> call, @NonNull Throwable t) {
                            Logger3.info(TAG + " bindDevSucUploadInfo -  UploadUnitParam onFailure: " + t);
                        }
                    });
        }
    }

    /**
     * Expects a top-level NetWork.NetCommon object; an empty string, unparsable JSON or a missing
     * object yields null.
     */
    public static PwSearchedDevice parseLanDiscoverResp(String jsonString){
        if(TextUtils.isEmpty(jsonString)){
            Logger3.info("[" + TAG + "]parseLanDiscoverResp() json = [" + jsonString + "] is empty.");
            return null;
        }
        JSONObject jsonObject = JsonUtil.parseJsonObject(jsonString);
        if(jsonObject == null){
            Logger3.info("[" + TAG + "]parseLanDiscoverResp() json = [" + jsonString + "] format invalid.");
            return null;
        }

        JSONObject json = null;
        try {
            // getJSONObject throws when the key is absent or not an object; the exception is
            // logged and json stays null.
            json = jsonObject.getJSONObject("NetWork.NetCommon");
            jsonObject.optInt("Ret");
            jsonObject.optString("SessionID");
        }catch(JSONException e){
            Logger3.error("[" + TAG + "]parseLanDiscoverResp() json = [" + jsonString + "] get NetCommon fail.", e);
        }
        if(json == null){
            return null;
        }

        PwSearchedDevice ret = null;
        try {
            String hostIp = json.getString("HostIP");
            String submask = json.getString("Submask");
            String gateway = json.getString("GateWay");
            String hostName = json.getString("HostName");
            String mac = json.getString("MAC");
            // A missing field, a port that is not a number, an address shorter than two characters
            // or non-hex digits all throw into the catch below before ret is created, so the
            // caller gets null rather than a partly filled device.
            int tcpPort = json. getInt("TCPPort");
            // The address fields carry two leading characters before their hex digits, and these
            // are dropped here.
            hostIp = hostIp.substring(2);
            submask = submask.substring(2);
            gateway = gateway.substring(2);
            // Parsing as long and then casting keeps addresses above 0x7FFFFFFF: C0A80101 parses
            // to 3232235777, which Integer.parseInt would reject, and the cast gives -1062731519
            // with the same 32 bits for ipToString.
            String localIp = IpAddressUtil.ipToString((int)Long.parseLong(hostIp, 16));
            String localSubmask = IpAddressUtil.ipToString((int)Long.parseLong(submask, 16));
            String localGateway = IpAddressUtil.ipToString((int)Long.parseLong(gateway, 16));

            ret = new PwSearchedDevice();
            ret.setIp(localIp);
            ret.setSubmask(localSubmask);
            ret.setGateway(localGateway);
            ret.setProductType(hostName);
            ret.setMac(mac);
            ret.setTcpport(tcpPort);
        }catch(Exception e){
            Logger3.error("[" + TAG + "]toLanDiscoverResp() json = [" + jsonString + "] parse NetCommon fail.", e);
        }
        return ret;
    }
}
