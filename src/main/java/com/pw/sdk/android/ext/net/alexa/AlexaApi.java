/*
 * Retrofit interface for linking an account with Alexa Echo. Authorization runs in two steps:
 * getAuthData sends the user's credentials to get a code, then getAuthToken exchanges that code
 * for the final token. The remaining calls bind, unbind, query the link state (in two request
 * shapes) and fetch the linking page address, each sending a JSON body.
 */
package com.pw.sdk.android.ext.net.alexa;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.POST;

/**
 * The two OAuth calls post form fields, and getAuthData also sends app_id in the query string; all
 * the other calls post JSON.
 */
public interface AlexaApi {
    /**
     * 通过用户名和密码获取AlexaToken
     */
    @FormUrlEncoded()
    @POST("echo/oauth/code")
    Call<ResponseCodeAuthData> getAuthData(@Query("app_id") int appId, @Field("username") String username, @Field("password") String password);

    /**
     * 通过Token中的code,获取最终验证token
     */
    @FormUrlEncoded()
    @POST("echo/oauth/token")
    Call<ResponseAuthToken> getAuthToken(@Field("grant_type") String grantType, @Field("code") String code, @Field("client_id") String clientId, @Field("redirect_uri") String redirectUri);

    /**
     * 联动Echo
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("echo/api/bind-account")
    Call<ResponseBindState> bind(@Body RequestSetBind data);

    /**
     * 取消联动Echo
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("echo/api/unbind-account")
    Call<ResponseBindState> unbind(@Body RequestSetBind data);

    /**
     * 获取跟Echo联动状态
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("echo/api/query-bind-state")
    Call<ResponseBindState> getBindState(@Body RequestBindState data);

    /**
     * 获取跟Echo联动状态(v2接口)
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("echo/api/query-bind-state/v2")
    Call<ResponseBindState> getBindStateV2(@Body RequestBindStateV2 data);

    /**
     * 获取跟Echo联动的页面地址
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("echo/api/query-aleax-url")
    Call<ResponseAlexaUrl> getAlexaUrl(@Body RequestAlexaUrl data);
}
