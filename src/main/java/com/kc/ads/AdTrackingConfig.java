/*
 * Plain holder of per-event tracking URL lists (impression, click, install, bid win or loss,
 * close, error and others), plus ad IDs, a token and a URL; every field starts null.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

@Keep
public final class AdTrackingConfig
{
  public List<String> impressionUrls;
  
  public List<String> clickUrls;
  
  public List<String> deeplinkUrls;
  
  public List<String> downloadUrls;
  
  public List<String> installUrls;
  
  public List<String> winUrls;
  
  public List<String> lossUrls;
  
  public List<String> closeUrls;
  
  public List<String> errorUrls;
  
  public List<String> adIds;
  
  public String token;
  public String url;
}
