/*
 * Fetches the time scale plan list for one query id with an asynchronous Retrofit call and hands
 * the result to a caller's ICallback. requestTimeScalePlanList stores the callback, gets the
 * service for the login server's gateway and enqueues the call. Both response paths go through the
 * class's own onCallback, which forwards only when a callback is set. Codes are 0 with the plan
 * pack on success, the server's code and message on a business failure, 1 when the body is null
 * and -1 with the Throwable on a transport failure.
 */
package account.http;

import androidx.annotation.NonNull;

import app.calviza.util.callback.ICallback;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.entity.TimeScalePlanPack;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import com.pw.app.ipcpro.http.ItfHttpRequest;
import com.pw.sdk.android.init.AppClient;

import app.log2.Logger3;
import net.renladex.RetrofitManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class TimeScalePlanListRequest implements ItfHttpRequest, ICallback<TimeScalePlanPack> {
    public int queryId;
    public ICallback<TimeScalePlanPack> callback;
    public Call<PwNetDataBase<TimeScalePlanPack>> call;

    public TimeScalePlanListRequest(int queryId) {
        this.queryId = queryId;
    }


    public void requestTimeScalePlanList(ICallback<TimeScalePlanPack> callback) {
        // Kept in a field because the response handler reads it when the reply arrives; a later
        // request replaces it, and a still-pending reply then goes to the newer callback.
        this.callback = callback;

        String serverCode = AppClient.getInstance().getLoginServerCode();
        // The gateway address is resolved from the login server code at request time.
        String baseUrl = AppClient.getInstance().getWebGatewayServerIp(serverCode);
        call = RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class,
                baseUrl).queryTimeScalePlanList(queryId);
        call.enqueue(new Callback<PwNetDataBase<TimeScalePlanPack>>() {
            @Override
            public void onResponse(@NonNull Call<PwNetDataBase<TimeScalePlanPack>> call,
                                   @NonNull Response<PwNetDataBase<TimeScalePlanPack>> response) {
                PwNetDataBase<TimeScalePlanPack> netDataBase = response.body();
                Logger3.info("[HttpGetTimescalePlanList]queryTimeScalePlanList netDataBase: " + netDataBase);
                // Retrofit gives a null body for non-2xx replies, so HTTP errors end here with
                // code 1.
                if(netDataBase == null) {
                    // 请求成功，但数据为空
                    onCallback(null, 1, "response body null.", null);
                } else {
                    if(netDataBase.isSuccess()) {
                        // 查询计划列表成功
                        onCallback(netDataBase.data, 0, "response suc.", null);
                    } else {
                        // 请求成功，但处理业务失败
                        onCallback(null, netDataBase.code, netDataBase.msg, null);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<PwNetDataBase<TimeScalePlanPack>> call, @NonNull Throwable t) {
                Logger3.error("[HttpGetTimescalePlanList]queryTimeScalePlanList onFailure: " + t, t);
                // 请求失败回调
                onCallback(null, -1, "request fail.", t);
            }
        });
    }

    @Override
    public void onCallback(TimeScalePlanPack data, int errCode, String msg, Object extra) {
        // Without a stored callback the result is dropped.
        if(callback != null) {
            callback.onCallback(data, errCode, msg, extra);
        }
    }
}
