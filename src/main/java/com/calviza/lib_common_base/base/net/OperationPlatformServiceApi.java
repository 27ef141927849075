/*
 * Declares two Retrofit POST calls to the operation-platform gateway. Each sends a JSON body and
 * expects a JSON reply wrapped in PwNetDataBase. Each method returns a Call, which the caller
 * executes or enqueues.
 */
package com.calviza.lib_common_base.base.net;

import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import com.calviza.lib_common_base.base.model.http.DataCloudSubscription;
import com.calviza.lib_common_base.base.model.http.H5AdUnitInfo;
import com.calviza.lib_common_base.base.model.http.ParamCloudSubscriptionBase;
import com.calviza.lib_common_base.base.net.h5ad.H5AdRequestBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 运营平台 Retrofit API: H5 ad placements and the cloud-storage subscription of the user.
 */
public interface OperationPlatformServiceApi {

    /**
     * The reply's data holds a list of H5 ad units for the given request body.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/operation-platform/bussiness/h5ad/queryProcess")
    Call<PwNetDataBase<List<H5AdUnitInfo>>> queryH5AdProcess(@Body H5AdRequestBody params);

    /**
     * Sends the account fields and returns that user's cloud subscription data.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/gateway/operation-platform/bussiness/cloudsubscription/query")
    Call<PwNetDataBase<DataCloudSubscription>> queryCloudSubscription(@Body ParamCloudSubscriptionBase params);
}
