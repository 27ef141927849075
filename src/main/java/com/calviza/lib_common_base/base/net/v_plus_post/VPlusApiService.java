/*
 * Retrofit endpoint that POSTs a VPlusRequestBody to a full URL given on each call and yields a
 * VPlusResponseBody.
 */
package com.calviza.lib_common_base.base.net.v_plus_post;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VPlusApiService {
    @POST
    Call<VPlusResponseBody> sendPostRequest(
            @Url String url,
            @Body VPlusRequestBody requestBody
    );
}
