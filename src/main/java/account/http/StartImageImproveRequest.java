/*
 * Asks the web gateway to start image improve for one channel and returns the server's data. The
 * channel id from the constructor is wrapped in a new StartImageImproveParam on each executeStart.
 * buildCall targets the gateway of the current login server. executeStart runs the call on the
 * calling thread and maps any exception, a missing response or a null body to null.
 * startAndGetData makes a single attempt and unwraps the data.
 */
package account.http;

import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import app.calviza.web.wisdomtree.entity.StartImageImproveData;
import app.calviza.web.wisdomtree.entity.StartImageImproveParam;
import app.calviza.web.wisdomtree.net.ZhiHuiShuServiceApi;

import com.pw.app.ipcpro.http.ItfHttpRequest;
import com.pw.sdk.android.init.AppClient;

import app.log2.Logger3;
import net.renladex.RetrofitManager;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 请求服务器开启画质提升
 */
public class StartImageImproveRequest implements ItfHttpRequest<StartImageImproveData> {
    public int channelId;

    public StartImageImproveRequest(int channelId) {
        this.channelId = channelId;
    }

    public Call<PwNetDataBase<StartImageImproveData>> buildCall(StartImageImproveParam startImageImproveParam) {
        String serverCode = AppClient.getInstance().getLoginServerCode();
        String baseUrl = AppClient.getInstance().getWebGatewayServerIp(serverCode);
        return RetrofitManager.getInstance().getService(ZhiHuiShuServiceApi.class,
                baseUrl).startImageImprove(startImageImproveParam);
    }

    public PwNetDataBase<StartImageImproveData> executeStart() {
        // The param is built at call time, so a change to channelId before calling is picked up.
        final StartImageImproveParam param = new StartImageImproveParam(channelId);

        Response<PwNetDataBase<StartImageImproveData>> response = null;
        try {
            response = buildCall(param).execute();
        } catch (Exception e) {
            Logger3.warn("[HttpPostStartImageImprove]execute() fail.", e);
        }
        if (response == null) {
            Logger3.info("[HttpPostStartImageImprove]execute() fail, response is null. " +
                    "params=[" + param + "].");
            return null;
        }

        PwNetDataBase<StartImageImproveData> responseData = response.body();
        if (responseData == null) {
            Logger3.info("[HttpPostStartImageImprove]execute() fail, responseData is null. " +
                    "param=[" + param + "].");
            return null;
        }

        Logger3.info("[HttpPostStartImageImprove]execute() finish, responseData code=[" + responseData.code + "]" +
                ", param=[" + param + "].");
        return responseData;
    }

    /**
     * Gives data only when the envelope reports isDataAvailable; a failed request and a reply
     * without usable data both return null.
     */
    public StartImageImproveData startAndGetData() {
        final PwNetDataBase<StartImageImproveData> objectPwNetDataBase = executeStart();
        StartImageImproveData result = null;
        if (objectPwNetDataBase != null && objectPwNetDataBase.isDataAvailable()) {
            result = objectPwNetDataBase.data;
        }

        Logger3.info("[HttpPostStartImageImprove]executeOnce() return = [" + result + "].");
        return result;
    }
}
