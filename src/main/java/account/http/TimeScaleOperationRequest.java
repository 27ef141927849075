/*
 * Queries time scale operation records for one device with an asynchronous Retrofit call and
 * forwards the result to a caller's ICallback. buildParams makes the query map with fixed paging
 * (page 1, limit 100, ascending) and an optional date. The constructor holds that map, and
 * requestTimeScaleOperation stores the callback and enqueues the call. The class implements
 * ICallback itself: every outcome goes through its own onCallback, which forwards to the stored
 * callback only when one is set. Codes are 0 with data on success, the server's code and message
 * on a business failure, 1 for a null body and -1 on a transport failure.
 */
package account.http;

import androidx.annotation.NonNull;

import app.calviza.util.callback.ICallback;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.entity.TimeScaleOperationPack;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import com.pw.app.ipcpro.http.ItfHttpRequest;
import com.pw.sdk.android.init.AppClient;

import java.util.HashMap;

import app.log2.Logger3;
import net.renladex.RetrofitManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class TimeScaleOperationRequest implements ItfHttpRequest, ICallback<TimeScaleOperationPack> {
    public HashMap<String, Object> params;
    public ICallback<TimeScaleOperationPack> callback;
    public Call<PwNetDataBase<TimeScaleOperationPack>> call;

    public TimeScaleOperationRequest(HashMap<String, Object> params) {
        this.params = params;
    }

    /**
     * Every value is sent as a string; userId 42 becomes "42". Without timeScaleDate the scaleDate
     * key is left out rather than sent as null.
     */
    @NonNull
    public static HashMap<String, Object> buildParams(int userId, String userName, int deviceId, String deviceUuid,
                                                      String timeScaleDate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("userId", String.valueOf(userId));
        params.put("deviceId", String.valueOf(deviceId));
        params.put("deviceUuid", deviceUuid);

        params.put("limit", "100");
        params.put("page", "1");
        params.put("order", "asc");
        if(timeScaleDate != null) {
            params.put("scaleDate", timeScaleDate);
        }
        return params;
    }

    public void requestTimeScaleOperation(ICallback<TimeScaleOperationPack> callback) {
        // Stored before enqueuing because the response handler reads the field at delivery time; a
        // second request replaces it, so an earlier pending reply goes to the newer callback.
        this.callback = callback;

        String serverCode = AppClient.getInstance().getLoginServerCode();
        String baseUrl = AppClient.getInstance().getWebGatewayServerIp(serverCode);
        call = RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class,
                baseUrl).getTimeScaleOperation(params);
        call.enqueue(new Callback<PwNetDataBase<TimeScaleOperationPack>>() {
            @Override
            public void onResponse(@NonNull Call<PwNetDataBase<TimeScaleOperationPack>> call,
                                   @NonNull Response<PwNetDataBase<TimeScaleOperationPack>> response) {
                PwNetDataBase<TimeScaleOperationPack> netDataBase = response.body();
                Logger3.info("[HttpRequestTimeScaleOperation]requestTimeScaleOperation netDataBase: " + netDataBase);
                // Retrofit leaves the body null for non-2xx replies, so HTTP errors also report
                // code 1 here.
                if(netDataBase == null) {
                    // 请求成功，但数据为空
                    onCallback(null, 1, "response body null.", null);
                } else {
                    // Only a successful envelope passes data on; all other outcomes deliver null
                    // data.
                    if(netDataBase.isSuccess()) {
                        // 查询操作记录成功
                        onCallback(netDataBase.data, 0, "response suc.", null);
                    } else {
                        // 请求成功，但处理业务失败
                        onCallback(null, netDataBase.code, netDataBase.msg, null);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PwNetDataBase<TimeScaleOperationPack>> call, @NonNull Throwable t) {
                Logger3.error("[HttpRequestTimeScaleOperation]requestTimeScaleOperation onFailure: " + t, t);
                // 请求失败回调
                onCallback(null, -1, "request fail.", t);
            }
        });
    }
    /**
     * Results are dropped when no callback is set.
     */
    @Override
    public void onCallback(TimeScaleOperationPack data, int errCode, String msg, Object extra) {
        if(callback != null) {
            callback.onCallback(data, errCode, msg, extra);
        }
    }
}
