/*
 * Retrofit endpoint declarations for the service host; each of the eight methods returns a Call
 * wrapping PwNetDataBase, and nothing is sent until the caller executes or enqueues that Call. The
 * five POST methods send their argument as the request body with JSON headers, leaving
 * serialization to the converter configured on the Retrofit instance. Two GET methods take the
 * whole relative URL through @Url, so callers must build the path and query string themselves, and
 * Retrofit resolves it against the base URL. The protocol lookup instead builds its query from
 * typed parameters.
 */
package com.pw.sdk.android.http;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.pw.sdk.core.model.PwModUserPartner;
import com.pw.sdk.core.model.PwModUserPartnerList;
import com.pw.sdk.core.model.net.PageData;
import com.pw.sdk.core.model.net.PwBindDevSucUploadInfo;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import com.pw.sdk.core.model.net.PwUnitDevBindSucUploadUnitParam;
import com.pw.sdk.core.model.net.TDeviceWorkOverviewDTO;
import com.pw.sdk.core.model.net.TProtocolDTO;
import com.pw.sdk.core.model.net.TSolarPanelGuideConfigDTO;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;

/**
 * 服务主站独立的网络请求接口
 */
public interface PwServiceApi {

    /**
     * 绑定设备成功之后，上传产品信息
     */
    @POST("/ability-mall/bussiness/tdevicebindlog")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<Object>> bindDevSucUploadInfo(@Body PwBindDevSucUploadInfo param);

    /**
     * 绑定-联动机型成功之后，上传信息
     */
    @POST("/ability-mall/bussiness/tdevicesupportability")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<Object>> unitDevBindSucUploadUnitParam(@Body PwUnitDevBindSucUploadUnitParam param);

    /**
     * app 日志上传到服务器
     * @param logEventES (日志内容)
     */
    @POST("/customer-service/bussiness/es/saveLog")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<Object>> uploadAppLogEvent(@Body LogEventES logEventES);
    /**
     * 上传设备工作状态到服务器
     * @param deviceWorkOverviewDTO (工作状态)
     */
    @POST("/customer-service/bussiness/tdeviceworkoverview")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<Object>> uploadDeviceWorkOverview(@Body TDeviceWorkOverviewDTO deviceWorkOverviewDTO);

    /**
     * 获取太阳能板指引配置
     */
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: */*"})
    Call<PwNetDataBase<PageData<TSolarPanelGuideConfigDTO>>> getSolarEnergyTipURL(@Url String getParams);

    /**
     * 获取用户合作方信息
     */
    @GET
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<PwModUserPartnerList>> getUserPartner(@Url String params);

    /**
     * 上传用户合作方信息
     */
    @POST("/ability-mall/bussiness/tappuseranddept")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<Object>> setUserPartner(@Body PwModUserPartner pwUserPartner);


    /**
     * Page and limit are appended as query parameters, so page 1 with limit 20 requests
     * "/customer-service/bussiness/tprotocol/page?page=1&limit=20" and yields one PageData of
     * protocol entries.
     */
    @GET("/customer-service/bussiness/tprotocol/page")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<PageData<TProtocolDTO>>> getProtocolFromServer(@Query("page") int page, @Query("limit") int limit);

}
