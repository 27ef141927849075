package com.pw.sdk.android.ext.net.abilitymall;

import netcall.ApiCall;

import nethttp.ApiPath;
import nethttp.Headers;
import nethttp.BodyMap;

import com.pw.sdk.android.ext.net.PageData;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import java.util.Map;

public interface AbilityMallApi {

    /**
     * Paged query; paramMap is sent as the JSON body and the result comes back wrapped in
     * PageData.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @ApiPath("/ability-mall/bussiness/tabilitysetdistributechannel/page")
    ApiCall<PwNetDataBase<PageData<TAbilitySetDistributeChannelDTO>>> tabilitysetdistributechannel_page(@BodyMap Map<String, Object> paramMap);

}
