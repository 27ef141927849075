/*
 * Fetches one user's web account record over Retrofit from a web gateway server, and can do so
 * asynchronously, synchronously or with retries. Every request looks up the login server code and
 * then the gateway IP from AppClient, and sends userId as its only parameter. The asynchronous
 * path keeps the caller's callback in a field and sends every outcome through onCallback, which
 * forwards to that field. The synchronous path returns the raw response envelope or null. The
 * retry method repeats the synchronous path until it gets a successful envelope.
 */
package account.http;

import app.log2.Logger3;

import androidx.annotation.NonNull;

import app.log2.AppLog;
import app.calviza.util.callback.ICallback;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.entity.PwWebAccountInfo;
import app.calviza.web.wisdomtree.entity.PwWebAccountInfoPack;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;
import app.util.collection.ListUtils;

import com.pw.app.ipcpro.http.ItfHttpRequest;
import com.pw.sdk.android.init.AppClient;

import java.util.ArrayList;

import net.renladex.RetrofitManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 历史遗留
 */
@Deprecated
public class HttpPostWebAccountInfo implements ItfHttpRequest, ICallback<PwWebAccountInfo> {

    /**
     * Set once by the constructor and read by every request, so one instance always queries the
     * same user.
     */
    public int userId;
    /**
     * Replaced by each requestAccountInfo call and read only when a response arrives, so if two
     * requests overlap on one instance, both results go to the later callback; when it is null,
     * results are dropped.
     */
    public ICallback<PwWebAccountInfo> callback;

    public HttpPostWebAccountInfo(int userId) {
        this.userId = userId;
    }

    public void requestAccountInfo(ICallback<PwWebAccountInfo> cb) {
        callback = cb;
        // The gateway is looked up again on every call, so a change of login server takes effect
        // on the next request without building a new instance.
        String loginServerCode = AppClient.getInstance().getLoginServerCode();
        String serverIP = AppClient.getInstance().getWebGatewayServerIp(loginServerCode);
        ZhiHuiShuServiceApi service = RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, serverIP);
        Call<PwNetDataBase<PwWebAccountInfoPack>> appUserInfo = service.getAppUserInfo(userId);
        appUserInfo.enqueue(new Callback<PwNetDataBase<PwWebAccountInfoPack>>() {
            @Override
            public void onFailure(@NonNull Call<PwNetDataBase<PwWebAccountInfoPack>> call, @NonNull Throwable t) {
                Logger3.info("[HttpPostWebAccountInfo]refreshVideoConcentrationOrder onFailure() call = [" + call + "], t = [" + t + "]");
                // A transport failure (no HTTP response at all) is reported with errCode -1, and
                // the Throwable is passed as the tag.
                onCallback(null, -1, "request fail.", t);
            }

            @Override
            public void onResponse(@NonNull Call<PwNetDataBase<PwWebAccountInfoPack>> call, @NonNull Response<PwNetDataBase<PwWebAccountInfoPack>> response) {
                PwNetDataBase<PwWebAccountInfoPack> responseData = response.body();
                Logger3.info("[HttpPostWebAccountInfo]enqueue onResponse() responseData=[" + responseData + "].");
                // Retrofit leaves body() null for non-2xx HTTP statuses or an empty body, and that
                // case is reported with errCode 1.
                if (responseData == null) {
                    onCallback(null, 1, "response invalid.", null);
                    return;
                }
                if (!responseData.isSuccess()) {
                    // A parsed envelope that is not a success passes its own server code through
                    // to the callback.
                    onCallback(null, responseData.code, "response invalid.", null);
                    return;
                }

                PwWebAccountInfoPack info = responseData.data;
                // A successful but empty result uses errCode 0, the same code as a real hit, so
                // callers must check the account object for null to tell the two apart.
                if (info == null || info.getTotal() == 0 || ListUtils.isNullOrEmpty(info.getList())) {
                    onCallback(null, 0, "response suc, data is null.", null);
                    return;
                }
                // Only the first entry of the list is delivered, even when total is greater than
                // 1.
                PwWebAccountInfo accountInfo = ListUtils.getOrNull(info.getList(), 0);
                onCallback(accountInfo, 0, "response suc, data get.", null);
            }
        });
    }


    /**
     * 同步请求
     */
    public PwNetDataBase<PwWebAccountInfoPack> fetchAccountInfoSync() {
        String loginServerCode = AppClient.getInstance().getLoginServerCode();
        String serverIP = AppClient.getInstance().getWebGatewayServerIp(loginServerCode);
        ZhiHuiShuServiceApi service = RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class, serverIP);
        Call<PwNetDataBase<PwWebAccountInfoPack>> appUserInfo = service.getAppUserInfo(userId);
        Response<PwNetDataBase<PwWebAccountInfoPack>> response = null;
        try {
            // execute() blocks the calling thread until the response arrives, so on Android this
            // method must run off the main thread.
            response = appUserInfo.execute();
        } catch (Exception e) {
            // Any exception is logged and swallowed, which leaves response null and makes the
            // method return null below.
            Logger3.exception("[HttpPostWebAccountInfo]execute() fail, userId=[" + userId + "].", e);
        }
        if (response == null) {
            Logger3.info("[HttpPostWebAccountInfo]execute() fail, response is null. userId=[" + userId + "].");
            return null;
        }

        PwNetDataBase<PwWebAccountInfoPack> responseData = response.body();
        if (responseData == null) {
            Logger3.info("[HttpPostWebAccountInfo]execute() fail, responseData is null, code=[" + response.code() + "]. userId=[" + userId + "].");
            return null;
        }

        Logger3.info("[HttpPostWebAccountInfo]execute() finish, responseData code=[" + responseData.code + "], userId=[" + userId + "].");
        // Envelopes that are not a success are returned as well, and callers must check
        // isSuccess() themselves.
        return responseData;
    }

    public PwWebAccountInfoPack fetchAccountInfoPackWithRetry(int maxAttempts) {
        // Zero or negative input still makes one attempt; for example, maxAttempts = -2 gives
        // retryTimes = 1.
        int retryTimes = Math.max(1, maxAttempts);
        PwWebAccountInfoPack infoPack = null;
        for (int i = 0; i < retryTimes; i++) {
            PwNetDataBase<PwWebAccountInfoPack> responseData = fetchAccountInfoSync();
            // Failed attempts retry at once with no delay. With maxAttempts 3, a null result, then
            // a failed envelope, then a success costs three blocking calls.
            if (responseData == null || !responseData.isSuccess()) {
                continue;
            }
            infoPack = responseData.data;
            // A success with no data becomes an empty pack (total 0, empty list). Because of this,
            // null is returned only when every attempt failed.
            if (infoPack == null) {
                infoPack = new PwWebAccountInfoPack();
                infoPack.setTotal(0);
                infoPack.setList(new ArrayList<>());
            }
            break;
        }

        if (infoPack == null) {
            Logger3.info("[HttpPostWebAccountInfo]execute() fail, infoPack is null.");
            return null;
        }
        Logger3.info("[HttpPostWebAccountInfo]execute() end, infoPack=[" + infoPack + "], userId=[" + userId + "].");
        return infoPack;
    }

    @Override
    public void onCallback(PwWebAccountInfo t, int errCode, String msg, Object tag) {
        // Forwards to the callback stored by the latest requestAccountInfo call, and does nothing
        // before the first one.
        if (callback != null) {
            callback.onCallback(t, errCode, msg, tag);
        }
    }
}
