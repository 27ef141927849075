/*
 * Tells the web gateway about an image improve state with blocking Retrofit calls, with optional
 * retries. buildCall resolves the gateway address from the login server code each time it is
 * called. executeNotify runs one call and turns any exception, a missing response or a null body
 * into null. notifyWithRetry repeats executeNotify until the server reports success or the
 * attempts run out. Each call blocks the calling thread.
 */
package account.http;

import app.calviza.web.wisdomtree.entity.NotifyImageImproveStateParam;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import com.pw.app.ipcpro.http.ItfHttpRequest;
import com.pw.sdk.android.init.AppClient;

import app.log2.Logger3;
import net.renladex.RetrofitManager;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 通知服务器画质提升状态。
 */
public class NotifyImageImproveStateRequest implements ItfHttpRequest<Object> {
    public NotifyImageImproveStateParam stateParam;

    public NotifyImageImproveStateRequest(NotifyImageImproveStateParam stateParam) {
        this.stateParam = stateParam;
    }

    /**
     * The base URL is looked up again on every build, so a retry uses the current login server.
     */
    public Call<PwNetDataBase<Object>> buildCall(NotifyImageImproveStateParam param) {

        String serverCode = AppClient.getInstance().getLoginServerCode();
        String baseUrl = AppClient.getInstance().getWebGatewayServerIp(serverCode);
        return RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class,
                baseUrl).notifyImageImproveState(param);
    }

    public PwNetDataBase<Object> executeNotify() {
        final NotifyImageImproveStateParam param = this.stateParam;

        Response<PwNetDataBase<Object>> response = null;
        try {
            response = buildCall(param).execute();
        } catch (Exception e) {
            Logger3.warn("[HttpPostNotifyImageImproveState]execute() fail.", e);
        }
        if (response == null) {
            Logger3.info("[HttpPostNotifyImageImproveState]execute() fail, response is null. " +
                    "params=[" + param + "].");
            return null;
        }

        PwNetDataBase<Object> responseData = response.body();
        if (responseData == null) {
            Logger3.info("[HttpPostNotifyImageImproveState]execute() fail, responseData is null. " +
                    "param=[" + param + "].");
            return null;
        }

        Logger3.info("[HttpPostNotifyImageImproveState]execute() finish, responseData code=[" + responseData.code + "]" +
                ", param=[" + param + "].");
        return responseData;
    }

    /**
     * Returns the code of the last non-null response, or 0 when none arrived. With maxAttempts 3,
     * where the first call gives null, the second gives code 500 with isSuccess false and the
     * third gives null, the result is 500. A value of 0 or less still makes one attempt.
     */
    public int notifyWithRetry(int maxAttempts) {
        int callCount = Math.max(1, maxAttempts);
        int result = 0;
        for (int i = 0; i < callCount; i++) {
            final PwNetDataBase<Object> objectPwNetDataBase = executeNotify();
            if (objectPwNetDataBase != null) {
                result = objectPwNetDataBase.code;
                if (objectPwNetDataBase.isSuccess()) {
                    break;
                }
            }
        }

        return result;
    }
}
