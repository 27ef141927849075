/*
 * Builds and sends the form-encoded POST that asks the server for init config.
 * createInitConfigRequest picks the endpoint from the region and assembles the form body from the
 * init parameters, the region and a request key. requestInitConfig enqueues that request on the
 * shared HTTP client and passes the response body text, result code, message and extra on to the
 * caller's callback.
 */
package com.pw.sdk.android.init;

import tasklog.TaskLog;

import android.text.TextUtils;

import app.calviza.util.callback.ICallback;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.pwsdkmodel.param.sys.ParamInit;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Deprecated
public class RemoteConfigSource implements IConfigSource {

    private static final String SVC_INIT_SSL_CN = "https://appcn.example:20443/Client/Initconfig";
    private static final String SVC_INIT_SSL_EN = "https://appint.example/Client/Initconfig";
    private static final String SVC_INIT_TEST_SSL_URL = "http://192.168.10.246:20001/Client/Initconfig";
    public static final String CN_NET_3OPER_DNS_URL = "isp-test.example";

    public Request createInitConfigRequest(String region, ParamInit paramInit) {
        TaskLog.debug("createInitConfigRequest() region = [ " + region + "] paramInit = [" + paramInit + "]");
        String version = paramInit.getServerVersion();
        int appId = paramInit.getAppCode();
        String language = paramInit.getLanguage();
        int zoneRaw = paramInit.getTimeOffset();

        if (TextUtils.isEmpty(version)) {
            version = "0.0.0.0";
        }
        String url;
        // Only the exact string CN picks the CN endpoint; null, lower-case cn or any other value
        // goes to the international one.
        if ("CN".equals(region)) {
            url = SVC_INIT_SSL_CN;
        } else {
            url = SVC_INIT_SSL_EN;
        }
        // The region also travels as the code field, so the server sees the same region that chose
        // the endpoint.
        String data = "version=" + version
                + "&code=" + region
                + "&key=" + PwHttpUtil.generateRequestKey()
                + "&app_id=" + appId
                + "&l=" + language
                + "&zone=" + zoneRaw
                + "&api_version=unknown"
                + "&app_version=0";
        TaskLog.info("initCfgFromSvc: " + data);
        RequestBody body = RequestBody.create(PwHttpClient.getFormMediaType(), data);
        return PwHttpClient.getPostRequest(url, body);
    }

    public void requestInitConfig(String region, ParamInit paramInit, ICallback<String> cb) {
        Request request = createInitConfigRequest(region, paramInit);
        PwHttpClient.getInstance().enqueueRequestPost(request, new ICallback<Response>() {
            @Override
            public void onCallback(Response response, int resultCode, String resultMsg, Object extra) {
                // With a null callback the response body is never read.
                if (cb != null) {
                    String jsonStr = null;
                    // A null response passes a null string with the original code. A failed body
                    // read also passes null, but replaces the code with -2 so the caller can tell
                    // the two cases apart.
                    if (response != null) {
                        try {
                            jsonStr = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            resultCode = -2;
                        }
                    }
                    cb.onCallback(jsonStr, resultCode, resultMsg, extra);
                }
            }
        });
    }


}
