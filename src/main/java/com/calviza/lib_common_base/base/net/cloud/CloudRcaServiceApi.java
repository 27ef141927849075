/*
 * Declares the Retrofit endpoints for cloud purchase and subscription queries, plus a fetch of a
 * preinstalled image by full URL. Every method returns an unexecuted Call of the raw ResponseBody,
 * so callers parse the JSON themselves, for example into DataCloudRca.
 */
package com.calviza.lib_common_base.base.net.cloud;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CloudRcaServiceApi {

    /**
     * Retrofit sends each string as a request header; the three timeout entries are custom header
     * names, each with the value 20000. The body must already be form-encoded, to match the
     * Content-Type.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8", "CONNECT_TIMEOUT:20000",
            "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @POST("Api/Api_Interactive")
    Call<ResponseBody> getCloudPurchaseInformation(@Body RequestBody body);

    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8", "CONNECT_TIMEOUT:20000",
            "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @POST("Subs/event")
    Call<ResponseBody> getSubsCloudPurchaseInformation(@Body RequestBody body);

    /**
     * Same path, headers and body as getCloudPurchaseInformation; the signature does not differ,
     * so any difference comes from the Retrofit instance that builds this interface.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8", "CONNECT_TIMEOUT:20000",
            "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @POST("Api/Api_Interactive")
    Call<ResponseBody> getCloudPurchaseInformationForCn(@Body RequestBody body);

    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8", "CONNECT_TIMEOUT:20000",
            "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @POST("Subs/event")
    Call<ResponseBody> getSubsCloudPurchaseInformationForCn(@Body RequestBody body);

    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8", "CONNECT_TIMEOUT:20000",
            "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @GET
    Call<ResponseBody> getPreinstallImage(@Url String baseUrl);

}
