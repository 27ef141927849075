/*
 * Asks the gateway for the progress of a time scale operation and returns the entry for the
 * requested id through an ICallback. queryProgress checks the callback and the id, wraps the id in
 * TimeScaleProgressParams and enqueues the call. In the response it picks the map entry keyed by
 * that same string. Errors are -1 for a null id or a transport failure and 1 for a null body, null
 * data or a missing key. Success gives 0 with the progress object.
 */
package account.http;

import androidx.annotation.NonNull;

import app.calviza.util.callback.ICallback;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.entity.PwTimeScaleProgress;
import app.calviza.web.wisdomtree.entity.TimeScaleProgressParams;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import com.pw.app.ipcpro.http.ItfHttpRequest;
import com.pw.sdk.android.init.AppClient;

import java.util.HashMap;

import app.log2.Logger3;
import net.renladex.RetrofitManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 查询时光片操作的进度。
 */
@Deprecated
public class TimeScaleProgressRequest implements ItfHttpRequest {
    /**
     * Sent to the server and also used as the lookup key in the returned map, so the reply must
     * use exactly this string as key.
     */
    public String operationIds;

    public TimeScaleProgressRequest(String operationIds) {
        this.operationIds = operationIds;
    }

    public void queryProgress(ICallback<PwTimeScaleProgress> callback) {
        // Nothing is sent without a callback, since no one could receive the result.
        if(callback == null) {
            return;
        }
        // Read once into a local that the request and the response lookup both use, so a later
        // change to the field does not affect this request.
        String operationId = this.operationIds;
        if(operationId == null) {
            callback.onCallback(null, -1, "ids is null", null);
            return;
        }

        String serverCode = AppClient.getInstance().getLoginServerCode();
        String baseUrl = AppClient.getInstance().getWebGatewayServerIp(serverCode);
        RetrofitManager.getInstance()
                .getService(ZhiHuiShuServiceApi.class, baseUrl)
                .queryTimeScaleProgress(new TimeScaleProgressParams(operationId))
                .enqueue(new Callback<PwNetDataBase<HashMap<String, PwTimeScaleProgress>>>() {
                    @Override
                    public void onResponse(@NonNull Call<PwNetDataBase<HashMap<String, PwTimeScaleProgress>>> call,
                                           @NonNull Response<PwNetDataBase<HashMap<String, PwTimeScaleProgress>>> response) {
                        PwNetDataBase<HashMap<String, PwTimeScaleProgress>> body = response.body();
                        Logger3.info("[HttpPostTimeScaleProgress]onResponse() response = [" + response + "], body=[" + body + "].");
                        // Retrofit gives a null body for non-2xx replies, so HTTP errors report 1
                        // here.
                        if (body == null) {
                            callback.onCallback(null, 1, "response body null", null);
                            return;
                        }

                        HashMap<String, PwTimeScaleProgress> data = body.data;
                        if (data == null) {
                            callback.onCallback(null, 1, "response data null", null);
                            return;
                        }

                        // Example: id "a1" with data {"a1": p} yields p with code 0, while data
                        // {"b2": q} yields code 1 "operationId not find.".
                        PwTimeScaleProgress operationProgress = data.get(operationId);
                        if(operationProgress == null) {
                            callback.onCallback(null, 1, "operationId not find.", null);
                        } else {
                            // 时光片的操作ID
                            operationProgress.setOperationId(operationId);
                            callback.onCallback(operationProgress, 0, "suc", null);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PwNetDataBase<HashMap<String, PwTimeScaleProgress>>> call
                            , @NonNull Throwable t) {
                        // Network or conversion failures report -1 with the Throwable as extra.
                        Logger3.error("[HttpPostTimeScaleProgress]onFailure() t=[" + t + "].", t);
                        callback.onCallback(null, -1, "onFailure", t);
                    }
                });
    }
}
