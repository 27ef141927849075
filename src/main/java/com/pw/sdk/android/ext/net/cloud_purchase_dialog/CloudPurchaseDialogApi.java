package com.pw.sdk.android.ext.net.cloud_purchase_dialog;

import A552A.A5403;

import A552C.A5400_2;
import A552C.A5405_2;
import A552C.A540A_2;
import A552C.A540E_2;
import A552C.A5418_2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * All five calls repeat the same header list. Changing a timeout means editing every copy.
 */
public interface CloudPurchaseDialogApi {

  @A540A_2({
          "Content-Type: application/x-www-form-urlencoded;charset=utf-8",
          "CONNECT_TIMEOUT:20000",
          "READ_TIMEOUT:20000",
          "WRITE_TIMEOUT:20000"
  })
  @A540E_2("Api/Api_Interactive")
  A5403<ResponseBody> getCloudPurchaseInformation(@A5400_2 RequestBody requestParamsBody);

  /**
   * Unlike the other calls, this one takes a plain String instead of a RequestBody and declares no
   * path string.
   */
  @A5405_2
  @A540A_2({
          "Content-Type: application/x-www-form-urlencoded;charset=utf-8",
          "CONNECT_TIMEOUT:20000",
          "READ_TIMEOUT:20000",
          "WRITE_TIMEOUT:20000"
  })
  A5403<ResponseBody> getPreinstallImage(@A5418_2 String preinstallImageUrl);

  /**
   * Same headers as getCloudPurchaseInformation, with the "Subs/event" path.
   */
  @A540A_2({
          "Content-Type: application/x-www-form-urlencoded;charset=utf-8",
          "CONNECT_TIMEOUT:20000",
          "READ_TIMEOUT:20000",
          "WRITE_TIMEOUT:20000"
  })
  @A540E_2("Subs/event")
  A5403<ResponseBody> getSubsCloudPurchaseInformation(@A5400_2 RequestBody requestParamsBody);

  /**
   * Same path, headers and parameter as getCloudPurchaseInformation. The two differ only by method
   * name here.
   */
  @A540A_2({
          "Content-Type: application/x-www-form-urlencoded;charset=utf-8",
          "CONNECT_TIMEOUT:20000",
          "READ_TIMEOUT:20000",
          "WRITE_TIMEOUT:20000"
  })
  @A540E_2("Api/Api_Interactive")
  A5403<ResponseBody> getCloudPurchaseInformationForCn(@A5400_2 RequestBody requestParamsBody);


  @A540A_2({
          "Content-Type: application/x-www-form-urlencoded;charset=utf-8",
          "CONNECT_TIMEOUT:20000",
          "READ_TIMEOUT:20000",
          "WRITE_TIMEOUT:20000"
  })
  @A540E_2("Subs/event")
  A5403<ResponseBody> getSubsCloudPurchaseInformationForCn(@A5400_2 RequestBody requestParamsBody);
}
