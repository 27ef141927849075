/*
 * Declares Retrofit endpoints: four POST calls that send a caller-built body to one of two
 * relative paths, and one GET that fetches whatever URL is passed at call time. Every method
 * returns an unexecuted Call of raw ResponseBody, so the caller must run it, parse the body and
 * close it.
 */
package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface CloudPurchaseDialogApi {

  /**
   * Retrofit sends the three timeout lines as ordinary request headers with the text value 20000.
   * It applies the declared Content-Type to the body in place of the body's own.
   */
  @Headers({
          "Content-Type: application/x-www-form-urlencoded;charset=utf-8",
          "CONNECT_TIMEOUT:20000",
          "READ_TIMEOUT:20000",
          "WRITE_TIMEOUT:20000"
  })
  @POST("Api/Api_Interactive")
  Call<ResponseBody> getCloudPurchaseInformation(@Body RequestBody requestParamsBody);

  @GET
  @Headers({
          "Content-Type: application/x-www-form-urlencoded;charset=utf-8",
          "CONNECT_TIMEOUT:20000",
          "READ_TIMEOUT:20000",
          "WRITE_TIMEOUT:20000"
  })
  Call<ResponseBody> getPreinstallImage(@Url String preinstallImageUrl);

  @Headers({
          "Content-Type: application/x-www-form-urlencoded;charset=utf-8",
          "CONNECT_TIMEOUT:20000",
          "READ_TIMEOUT:20000",
          "WRITE_TIMEOUT:20000"
  })
  @POST("Subs/event")
  Call<ResponseBody> getSubsCloudPurchaseInformation(@Body RequestBody requestParamsBody);

  /**
   * Same path and headers as getCloudPurchaseInformation, so on one Retrofit instance the two
   * methods build identical requests.
   */
  @Headers({
          "Content-Type: application/x-www-form-urlencoded;charset=utf-8",
          "CONNECT_TIMEOUT:20000",
          "READ_TIMEOUT:20000",
          "WRITE_TIMEOUT:20000"
  })
  @POST("Api/Api_Interactive")
  Call<ResponseBody> getCloudPurchaseInformationForCn(@Body RequestBody requestParamsBody);


  /**
   * Likewise annotated identically to getSubsCloudPurchaseInformation.
   */
  @Headers({
          "Content-Type: application/x-www-form-urlencoded;charset=utf-8",
          "CONNECT_TIMEOUT:20000",
          "READ_TIMEOUT:20000",
          "WRITE_TIMEOUT:20000"
  })
  @POST("Subs/event")
  Call<ResponseBody> getSubsCloudPurchaseInformationForCn(@Body RequestBody requestParamsBody);
}
