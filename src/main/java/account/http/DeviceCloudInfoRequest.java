/*
 * Sends a device cloud info update to the web gateway of the logged-in server, and keeps a local
 * map of device cloud order states as JSON in BizSpConfig. createUpdateParams builds the request
 * body, the constructor holds it, and updateDeviceCloudInfo enqueues the call and reports through
 * ICallback. loadOrderStates and saveOrderStates are static helpers that round-trip an
 * Integer-to-Integer map independently of the request. The callback gets errCode -1 for missing
 * params or a transport failure, 1 for a null body, and 0 with the server's success flag
 * otherwise.
 */
package account.http;

import android.content.Context;

import androidx.annotation.NonNull;

import app.calviza.util.callback.ICallback;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.entity.UpdateDeviceCloudInfoParams;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.log2.Logger3;
import net.renladex.RetrofitManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util.collection.ListUtils;

/**
 * 更新设备的云存储信息，并读写本地保存的设备云存储订单状态。
 */
@Deprecated
public class DeviceCloudInfoRequest {
    /**
     * The request body; when it is null, the update reports -1 without sending anything.
     */
    public UpdateDeviceCloudInfoParams updateParams;

    public DeviceCloudInfoRequest(UpdateDeviceCloudInfoParams updateParams) {
        this.updateParams = updateParams;
    }

    /**
     * Returns null for a null or empty device list. That null passed to the constructor makes
     * updateDeviceCloudInfo report -1 "params is null". userId is sent as a string, and appId
     * comes from the build config.
     */
    public static UpdateDeviceCloudInfoParams createUpdateParams(int userId, List<UpdateDeviceCloudInfoParams.DeviceCloudInfo> deviceList) {
        if(ListUtils.isNullOrEmpty(deviceList)) {
            Logger3.info("[HttpPostUpdateDeviceCloudInfo]createParams() userId = [" + userId + "], deviceList = [" + deviceList + "]" +
                    " params invalid.");
            return null;
        }
        final UpdateDeviceCloudInfoParams updateParams = new UpdateDeviceCloudInfoParams();
        updateParams.setUserId(String.valueOf(userId));
        updateParams.setAppId(GlobalBuildConfig.getAppName());
        updateParams.setDeviceList(deviceList);

        // Serialized only for the log line; the request sends the object itself.
        String result = new Gson().toJson(updateParams);
        Logger3.info("[HttpPostUpdateDeviceCloudInfo]createParams() result = [" + result + "]");
        return updateParams;
    }

    public static Map<Integer, Integer> loadOrderStates(@NonNull Context appContext) {
        Objects.requireNonNull(appContext);
        final String deviceCloudOrderStateJson = BizSpConfig.getDeviceCloudOrderStateJson(appContext);
        // Keys and values are both parsed as Integer, so the stored JSON must be a map of numbers.
        Map<Integer, Integer> result = GsonUtils.fromJson(deviceCloudOrderStateJson, GsonUtils.getMapType(Integer.class, Integer.class));
        // When the parse yields null, an empty mutable map is returned instead, so callers can
        // always read and put into the result.
        if(result == null) {
            result = new HashMap<>();
        }
        Logger3.info("[HttpPostUpdateDeviceCloudInfo]loadAllDeviceCloudStorageState() json str=[" + deviceCloudOrderStateJson + "], map=[" + result + "].");
        return result;
    }

    public static void saveOrderStates(@NonNull Context context, Map<Integer, Integer> orderStates) {
        Objects.requireNonNull(context);
        // A null map is ignored and leaves the stored JSON as it was; an empty map is written as
        // "{}" and so does clear it.
        if(orderStates == null) return;
        String json = GsonUtils.toJson(orderStates);
        BizSpConfig.setDeviceCloudOrderStateJson(context, json);
        Logger3.info("[HttpPostUpdateDeviceCloudInfo]saveAllDeviceCloudStorageState() json str=[" + json + "], size=[" + orderStates.size() + "].");
    }

    /**
     * With no callback nothing is sent, since no one could receive the result.
     */
    public void updateDeviceCloudInfo(ICallback<Boolean> callback) {
        if(callback == null) {
            return;
        }
        final UpdateDeviceCloudInfoParams updateParams = this.updateParams;
        if(updateParams == null) {
            callback.onCallback(null, -1, "params is null", null);
            return;
        }

        // The base URL is the gateway address of the server the user logged in to, looked up on
        // each call.
        String serverCode = AppClient.getInstance().getLoginServerCode();
        String baseUrl = AppClient.getInstance().getWebGatewayServerIp(serverCode);
        RetrofitManager.getInstance()
                .getService(ZhiHuiShuServiceApi.class, baseUrl)
                .updateDeviceCloudInfo(updateParams)
                .enqueue(new Callback<PwNetDataBase<Object>>() {

                    @Override
                    public void onResponse(Call<PwNetDataBase<Object>> call, Response<PwNetDataBase<Object>> response) {
                        PwNetDataBase<Object> body = response.body();
                        Logger3.info("[HttpPostUpdateDeviceCloudInfo]onResponse() response = [" + response + "], body=[" + body + "].");
                        // Retrofit gives a null body for non-2xx replies, so HTTP errors also end
                        // here with code 1 rather than -1.
                        if (body == null) {
                            // 返回的包数据异常，也算是请求当前包失败了。
                            callback.onCallback(null, 1, "response invalid", null);
                            return;
                        }

                        // errCode 0 only means a body arrived; the Boolean data carries the
                        // server's own success flag, which may be false.
                        boolean isSuccess = body.isSuccess();
                        callback.onCallback(isSuccess, 0, "suc", null);
                    }

                    @Override
                    public void onFailure(Call<PwNetDataBase<Object>> call, Throwable t) {
                        // Network or conversion failures report -1 and pass the Throwable as
                        // extra.
                        Logger3.error("[HttpPostUpdateDeviceCloudInfo]onFailure() t=[" + t + "].", t);
                        callback.onCallback(null, -1, "onFailure", t);
                    }
                });
    }
}
