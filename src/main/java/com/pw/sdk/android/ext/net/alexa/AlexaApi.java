package com.pw.sdk.android.ext.net.alexa;

import netcall.ApiCall;

import nethttp.Body;
import nethttp.Field;
import nethttp.FormEncoded;
import nethttp.Headers;
import nethttp.NamedField;
import nethttp.RelativePath;

/**
 * Echo linking calls. Auth takes two steps: getAuthData sends the credentials and gets a code
 * back, then getAuthToken exchanges that code for the final token.
 */
public interface AlexaApi {
    /**
     * 通过用户名和密码获取AlexaToken
     */
    @FormEncoded()
    @RelativePath("echo/oauth/code")
    ApiCall<ResponseCodeAuthData> getAuthData(@NamedField("app_id") int appId, @Field("username") String username, @Field("password") String password);

    /**
     * 通过Token中的code,获取最终验证token
     */
    @FormEncoded()
    @RelativePath("echo/oauth/token")
    ApiCall<ResponseAuthToken> getAuthToken(@Field("grant_type") String grantType, @Field("code") String code, @Field("client_id") String clientId, @Field("redirect_uri") String redirectUri);

    /**
     * 联动Echo
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @RelativePath("echo/api/bind-account")
    ApiCall<ResponseBindState> bind(@Body RequestSetBind data);

    /**
     * 取消联动Echo
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @RelativePath("echo/api/unbind-account")
    ApiCall<ResponseBindState> unbind(@Body RequestSetBind data);

    /**
     * 获取跟Echo联动状态
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @RelativePath("echo/api/query-bind-state")
    ApiCall<ResponseBindState> getBindState(@Body RequestBindState data);

    /**
     * 获取跟Echo联动状态(v2接口)
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @RelativePath("echo/api/query-bind-state/v2")
    ApiCall<ResponseBindState> getBindStateV2(@Body RequestBindStateV2 data);

    /**
     * 获取跟Echo联动的页面地址
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @RelativePath("echo/api/query-aleax-url")
    ApiCall<ResponseAlexaUrl> getAlexaUrl(@Body RequestAlexaUrl data);
}
