/*
 * Builds and runs a blocking query of the cloud storage subscription for the logged-in user. A
 * caller fills a parameter object with createSubscriptionParams, which reads the user name and id
 * from AppClient, and passes it to the constructor. The caller then calls queryCloudSubscription
 * with a base URL, which runs call.execute() on the calling thread. getCloudWebUrl is a separate
 * helper that picks the cloud web page address by server region. Missing input and IOException
 * give null instead of an exception.
 */
package account.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import com.calviza.lib_common_base.base.biz.BizWeb;
import com.calviza.lib_common_base.base.model.http.DataCloudSubscription;
import com.calviza.lib_common_base.base.model.http.ParamCloudSubscriptionBase;
import com.calviza.lib_common_base.base.net.OperationPlatformServiceApi;
import com.pw.app.ipcpro.http.ItfHttpRequest;
import com.pw.sdk.android.init.AppClient;

import java.io.IOException;
import java.util.Objects;

import app.log2.Logger3;
import net.renladex.RetrofitManager;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 查询云存储的订阅信息。废弃。
 */
@Deprecated
public class CloudSubscriptionQueryRequest implements ItfHttpRequest {
    public ParamCloudSubscriptionBase subscriptionParams;

    public CloudSubscriptionQueryRequest(ParamCloudSubscriptionBase param) {

        this.subscriptionParams = param;
    }

    /**
     * 获取云存储H5页面的地址。
     */
    public static String getCloudWebUrl(@NonNull Context context) {
        // Defaults to the non-CN page key and switches to the CN key only when the SDK is
        // connected to the CN server.
        String cloudWebName = "web_cloud_en";
        if(AppClient.getInstance().isSdkConnectToCn()) {
            cloudWebName = "web_cloud_cn";
        }

        // The context argument plays no part here; the gateway URL is resolved from the page key
        // alone, with null as the first argument.
        String gatewayUrl = BizWeb.getGatewayUrl(null,
                cloudWebName);
        return gatewayUrl;
    }

    public static ParamCloudSubscriptionBase createSubscriptionParams(@NonNull Context context) {
        Objects.requireNonNull(context);
        context.getApplicationContext();

        // 构造请求后台的数据
        ParamCloudSubscriptionBase param = new ParamCloudSubscriptionBase();
        // The user name and id are read from the current AppClient session, so this must run after
        // login to carry real values.
        AppClient instance = AppClient.getInstance();
        String userName = instance.getUserServerName();
        int userId = instance.getUserId();
        param.setUserName(userName);
        param.setUserId(userId);
        return param;
    }

    /**
     * Returns null for an empty baseUrl, null params or an IOException; otherwise the raw Retrofit
     * response, whose body is null for a non-2xx reply, so callers must still check the body.
     */
    public Response<PwNetDataBase<DataCloudSubscription>> queryCloudSubscription(String baseUrl) {
        if(TextUtils.isEmpty(baseUrl)) {
            Logger3.info("[HttpPostQueryCloudSubscription]execute() baseUrl = [" + baseUrl + "] is empty.");
            return null;
        }
        // Read into a local once so the null check and the request use the same value.
        final ParamCloudSubscriptionBase subscriptionParams = this.subscriptionParams;
        if (subscriptionParams == null) {
            Logger3.info("[HttpPostQueryCloudSubscription]execute() param is null");
            return null;
        }

        Call<PwNetDataBase<DataCloudSubscription>> call =
                RetrofitManager.getInstance().getService(OperationPlatformServiceApi.class,
                        baseUrl).queryCloudSubscription(subscriptionParams);
        Response<PwNetDataBase<DataCloudSubscription>> response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            Logger3.error("[HttpPostQueryCloudSubscription]execute() queryCloudSubscription fail.", e);
        }
        return response;
    }
}
