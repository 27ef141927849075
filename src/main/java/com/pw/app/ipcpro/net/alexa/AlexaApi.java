/*
 * Declares the Retrofit endpoints for linking an account: getting an authorization code from a
 * username and password, trading a code for a token, binding and unbinding, querying bind state in
 * two versions, and fetching the Alexa URLs. In getAuthData the app id goes in the query string
 * while the credentials go in the form body. The JSON endpoints send a request object as the body,
 * with explicit JSON headers. Each method returns a Call that has not run yet; the caller must
 * execute or enqueue it.
 */
package com.pw.app.ipcpro.net.alexa;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from this interface, and each path resolves against the base
 * URL of the Retrofit instance that creates it.
 */
public interface AlexaApi
{
	//region

	/**
	 * 获取授权
	 *
	 * @param AddressServerId app_id
	 * @param username        用户名
	 * @param password        用户密码
	 */
	@FormUrlEncoded
	@POST("echo/oauth/code")
	Call<ResponseCodeAuthData> getAuthData(@Query("app_id") int AddressServerId,
	                                       @Field("username") String username,
	                                       @Field("password") String password);

	/**
	 * bind and unbind share the RequestSetBind body and the ResponseBindState result; only the
	 * path differs.
	 */
	@Headers({
			"Content-Type: application/json",
			"Accept: application/json"})
	@POST("echo/api/bind-account")
	Call<ResponseBindState> bind(@Body() RequestSetBind body);

	/**
	 * The same body as bind, so the caller fills the AWS token and endpoint here as well.
	 */
	@Headers({
			"Content-Type: application/json",
			"Accept: application/json"})
	@POST("echo/api/unbind-account")
	Call<ResponseBindState> unbind(@Body() RequestSetBind body);

	/**
	 * 获取授权中的Token
	 *
	 * @param grantType   grant_type
	 * @param code        授权码
	 * @param clientId    client_id
	 * @param redirectUri redirect_uri
	 */
	@FormUrlEncoded
	@POST("echo/oauth/token")
	Call<ResponseAuthToken> getAuthToken(@Field("grant_type") String grantType,
	                                     @Field("code") String code,
	                                     @Field("client_id") String clientId,
	                                     @Field("redirect_uri") String redirectUri);

	/**
	 * V1 查询aws绑定状态
	 */
	@Headers({
			"Content-Type: application/json",
			"Accept: application/json"})
	@POST("echo/api/query-bind-state")
	Call<ResponseBindState> getBindState(@Body() RequestBindState body);

	/**
	 * V2 查询aws绑定状态
	 */
	@Headers({
			"Content-Type: application/json",
			"Accept: application/json"})
	@POST("echo/api/query-bind-state/v2")
	Call<ResponseBindState> getBindStateV2(@Body() RequestBindStateV2 body);

	/**
	 * 查询 Alexa 链接
	 */
	@Headers({
			"Content-Type: application/json",
			"Accept: application/json"})
	@POST("echo/api/query-aleax-url")
	Call<ResponseAlexaUrl> getAlexaUrl(@Body() RequestAlexaUrl body);

	//endregion ------------------------------------------------------
}
