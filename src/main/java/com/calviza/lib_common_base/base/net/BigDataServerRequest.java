/*
 * Sends app log events to a server chosen per call by baseUrl, either as a batch or one at a time,
 * through the Retrofit interface BigDataServiceApi. Each method runs its request synchronously and
 * reduces the outcome to a boolean.
 */
package com.calviza.lib_common_base.base.net;

import app.log.LogUtil;

import net.renladex.RetrofitManager;

import android.text.TextUtils;

import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BigDataServerRequest {
    private static final String TAG = "BigDataServerRequest";

    /**
     * Blocks the calling thread on Call.execute and returns true only when a response body arrived
     * and its isSuccess is true. An empty baseUrl returns false without any request; an HTTP error
     * status leaves body null and gives false; any exception is logged by message only and also
     * gives false.
     */
    public static boolean uploadAppLogEventBatch(String baseUrl, List<LogEventES> requestData) {
        if (TextUtils.isEmpty(baseUrl)) {
            LogUtil.error("[BigDataServerRequest]uploadAppLogEventBatch failed: baseUrl is empty.");
            return false;
        } else {
            LogUtil.info("[BigDataServerRequest]uploadAppLogEventBatch requestData: " + requestData);
        }

        RetrofitManager manager = RetrofitManager.getInstance();
        // The service is requested with this call's baseUrl, so the caller picks the target server
        // on every call.
        BigDataServiceApi api = manager.getService(BigDataServiceApi.class, baseUrl);
        Call<PwNetDataBase<Object>> call = api.uploadAppLogEventBatch(requestData);

        try {
            Response<PwNetDataBase<Object>> response = call.execute();
            PwNetDataBase<Object> resp = response.body();
            LogUtil.info("[BigDataServerRequest]uploadAppLogEventBatch netDataBase: " + resp);

            if (resp != null && resp.isSuccess()) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }

        return false;
    }

    /**
     * Follows the same flow and result rules as the batch upload, for a single event posted to the
     * saveLog path.
     */
    public static boolean uploadAppLogEventImmidiately(String baseUrl, LogEventES requestData) {
        if (TextUtils.isEmpty(baseUrl)) {
            LogUtil.error("[BigDataServerRequest]uploadAppLogEventImmidiately failed: baseUrl is empty.");
            return false;
        } else {
            LogUtil.info("[BigDataServerRequest]uploadAppLogEvent requestData: " + requestData);
        }

        RetrofitManager manager = RetrofitManager.getInstance();
        BigDataServiceApi api = manager.getService(BigDataServiceApi.class, baseUrl);
        Call<PwNetDataBase<Object>> call = api.uploadAppLogEvent(requestData);

        try {
            Response<PwNetDataBase<Object>> response = call.execute();
            PwNetDataBase<Object> resp = response.body();
            LogUtil.info("uploadAppLogEvent netDataBase: " + resp);

            if (resp != null && resp.isSuccess()) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }

        return false;
    }
}
