/*
 * Retrofit interface for the ability-mall service, with one paged query whose JSON body is built
 * from a map.
 */
package com.pw.sdk.android.ext.net.abilitymall;

import retrofit2.Call;

import retrofit2.http.POST;
import retrofit2.http.Headers;
import retrofit2.http.Body;

import com.pw.sdk.android.ext.net.PageData;
import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import java.util.Map;

public interface AbilityMallApi {

    /**
     * Each map entry becomes one JSON field. The reply is wrapped in PwNetDataBase, and its page
     * holds TAbilitySetDistributeChannelDTO rows.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/ability-mall/bussiness/tabilitysetdistributechannel/page")
    Call<PwNetDataBase<PageData<TAbilitySetDistributeChannelDTO>>> tabilitysetdistributechannel_page(@Body Map<String, Object> paramMap);

}
