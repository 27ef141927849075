/*
 * Finds the version of an optional SDK by reflection and caches it in a static field. It tries a
 * SDK_INT constant first, then a VERSION_CODE constant, and returns null if neither lookup works;
 * null is not cached, so later calls retry.
 */
package com.kc.ads;

import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.lang.reflect.Field;

@Keep
public final class SdkVersionUtil
{
  public static String sdkVersion;
  
  public static String versionCode;

  
  public static String getSdkVersion() {
    if (sdkVersion != null) {
      return sdkVersion;
    }
    try {
      Field field = Class.forName("com.tencent.mm.opensdk.constants.Build").getField("SDK_INT");
      String str = String.valueOf(field.get(null));
      if (!TextUtils.isEmpty(str)) {
        sdkVersion = str;
        return str;
      } 
    } catch (Throwable throwable) {}

    
    try {
      Field field = Class.forName("com.tencent.mm.opensdk.BuildConfig").getField("VERSION_CODE");
      sdkVersion = String.valueOf(field.get(null));
      return sdkVersion;
    }
    catch (Throwable throwable1) {
      return null;
    } 
  }
}
