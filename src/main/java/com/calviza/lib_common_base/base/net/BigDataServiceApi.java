/*
 * Declares for Retrofit the two JSON POST endpoints that BigDataServerRequest calls: one takes a
 * list of log events, the other a single event, and both are answered with a PwNetDataBase body.
 */
package com.calviza.lib_common_base.base.net;

import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface BigDataServiceApi {
    /**
     * The leading slash makes the path resolve from the host root, dropping any path part of the
     * base URL.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/customer-service/bussiness/es/saveLogBatch")
    Call<PwNetDataBase<Object>> uploadAppLogEventBatch(@Body List<LogEventES> requestData);

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/customer-service/bussiness/es/saveLog")
    Call<PwNetDataBase<Object>> uploadAppLogEvent(@Body LogEventES requestData);

}
