package com.pw.sdk.android.http;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import com.pw.sdk.core.model.net.PageData;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;
import com.pw.sdk.core.model.net.abilitymall.TAbilitySetDistributeChannelDTO;

import java.util.Map;

/**
 * 各模块独立的网络请求接口
 */
public interface AbilityMallApi {

    /**
     * 查询联动参数信息
     */
    @GET("/pms/bussiness/tunionproducelog/getDeviceListWithUnionParams/{uuidList}")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<String[]>> getDeviceListWithUnionParams(@Path("uuidList") String uuidList);
    /**
     * 查询能力组及状态列表
     */
    @GET("/ability-mall/bussiness/tabilitysetdistributechannel/page")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<PwNetDataBase<PageData<TAbilitySetDistributeChannelDTO>>> tabilitysetdistributechannel_page(@QueryMap Map<String, Object> params);




}
