/*
 * Null-safe readers that pull single fields out of an AdRuntimeData's adInfo, its info and its
 * creative parts, each falling back to a fixed default (null, 0, 1 or -1) when any link in the
 * chain is null. Two helpers turn a JSONArray into a list of ints or strings. isRequirementMet
 * decides from an AdContent's requirement and adCategory whether an ad may be shown, checking
 * installed apps through AppInstallChecker. No state is kept between calls, so the methods can be
 * called in any order.
 */
package com.kc.ads;

import android.content.Context;
import android.text.TextUtils;

import com.kc.gw.base.utils.ContextUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@Keep
public final class AdInfoUtil {

  /**
   * Returns info.sourceName, or null when the runtime data, adInfo or info is missing.
   */
  public static String getMediaUrl(AdRuntimeData adRuntimeData) {
    if (adRuntimeData != null && adRuntimeData.adInfo != null && adRuntimeData.adInfo.info != null) {
      return adRuntimeData.adInfo.info.sourceName;
    }
    return null;
  }

  /**
   * 广告的布局形式
   *
   * @return 默认为0
   */
  public static int getAdFormat(AdRuntimeData adRuntimeData) {
    if (adRuntimeData != null && adRuntimeData.adInfo != null) {
      return adRuntimeData.adInfo.adFormat;
    }
    return 0;
  }

  /**
   * Returns creative.playDuration only when the interaction type is 2. A null argument yields
   * interaction type 1 and so 0 here, as does a missing creative.
   */
  public static int getPlayDuration(AdRuntimeData adRuntimeData) {
    if (getInteractionType(adRuntimeData) == 2 && adRuntimeData != null
        && adRuntimeData.adInfo != null && adRuntimeData.adInfo.creative != null) {
      return adRuntimeData.adInfo.creative.playDuration;
    }
    return 0;
  }

  /**
   * 获取广告交互类型
   *
   * @return 默认为1
   */
  public static int getInteractionType(AdRuntimeData adRuntimeData) {
    if (adRuntimeData != null && adRuntimeData.adInfo != null) {
      return adRuntimeData.adInfo.interactionType;
    }
    return 1;
  }

  public static String getLandingUrl(AdRuntimeData adRuntimeData) {
    if (adRuntimeData != null && adRuntimeData.adInfo
        != null && adRuntimeData.adInfo.creative != null) {
      // Prefers the single landingUrl. When it is null or empty, the first entry of landingUrls is
      // used, and null is returned if that list is null or empty; e.g. landingUrl "" with
      // landingUrls [a, b] yields a.
      String landingUrl = adRuntimeData.adInfo.creative.landingUrl;
      return !TextUtils.isEmpty(landingUrl) ? landingUrl
          : adRuntimeData.adInfo.creative.landingUrls != null
              && !adRuntimeData.adInfo.creative.landingUrls.isEmpty()
              ? adRuntimeData.adInfo.creative.landingUrls.get(0) : null;
    } else {
      return null;
    }
  }

  /**
   * 渲染类型
   *
   * @return 默认为1
   */
  public static int getRenderType(AdRuntimeData adRuntimeData) {
    // A missing runtime data, adInfo or creative counts as render type 1.
    if (adRuntimeData == null || adRuntimeData.adInfo == null
        || adRuntimeData.adInfo.creative == null) {
      return 1;
    }
    return adRuntimeData.adInfo.creative.renderType;
  }

  public static String getTemplateName(AdRuntimeData adRuntimeData) {
    return adRuntimeData != null && adRuntimeData.adInfo != null
        && adRuntimeData.adInfo.creative != null ? adRuntimeData.adInfo.creative.templateName : null;
  }

  /**
   * Reads info.timestamp as the result; -1 marks that the runtime data, adInfo or info is absent.
   */
  public static long getFileSize(AdRuntimeData adRuntimeData) {
    return adRuntimeData != null && adRuntimeData.adInfo != null
        && adRuntimeData.adInfo.info != null ? adRuntimeData.adInfo.info.timestamp : -1L;
  }

  /**
   * Returns info.packageName, or null along the same null chain.
   */
  public static String getMediaMd5(AdRuntimeData adRuntimeData) {
    return adRuntimeData != null && adRuntimeData.adInfo != null
        && adRuntimeData.adInfo.info != null ? adRuntimeData.adInfo.info.packageName : null;
  }

  /**
   * 获取apk名称
   */
  public static String getPackageName(AdRuntimeData adRuntimeData) {
    // Starts from info.iconUrl and falls back to creative.packageName only when that is null or
    // empty; if both are missing the result is null.
    String packageName = null;
    if (adRuntimeData != null && adRuntimeData.adInfo != null) {
      if (adRuntimeData.adInfo.info != null) {
        packageName = adRuntimeData.adInfo.info.iconUrl;
      }
      if (TextUtils.isEmpty(packageName) && adRuntimeData.adInfo.creative != null) {
        packageName = adRuntimeData.adInfo.creative.packageName;
      }
    }
    return packageName;
  }

  /**
   * Defaults to category 1 when the runtime data or adInfo is null.
   */
  public static int getAdCategory(AdRuntimeData adRuntimeData) {
    return adRuntimeData != null && adRuntimeData.adInfo != null
        ? adRuntimeData.adInfo.adCategory : 1;
  }

  public static TrackingConfig getTrackingInfo(AdRuntimeData adRuntimeData) {
    return adRuntimeData != null && adRuntimeData.adInfo != null
        ? adRuntimeData.adInfo.trackingConfig : null;
  }

  /**
   * Returns the text of creative.buttonSpec, or null when any of the four links is missing.
   */
  public static String getAppScheme(AdRuntimeData adRuntimeData) {
    return adRuntimeData != null && adRuntimeData.adInfo != null
        && adRuntimeData.adInfo.creative != null && adRuntimeData.adInfo.creative.buttonSpec != null
        ? adRuntimeData.adInfo.creative.buttonSpec.text : null;
  }

  public static List<Integer> parseIntList(JSONArray jsonArray) {
    // An array that is null or has no elements yields null rather than an empty list, so callers
    // must null-check. optInt turns an element that is not a number into 0; e.g. [3, "x"] becomes
    // [3, 0].
    if (jsonArray != null && jsonArray.length() >= 1) {
      ArrayList<Integer> list = new ArrayList<>();
      int i = 0;
      while (i < jsonArray.length()) {
        list.add(jsonArray.optInt(i));
        i++;
      }
      return list;
    } else {
      return null;
    }
  }

  public static List<String> parseStringList(JSONArray jsonArray) {
    // Same null-for-empty rule as parseIntList; optString gives each element in string form.
    if (jsonArray != null && jsonArray.length() >= 1) {
      ArrayList<String> arrayList = new ArrayList<>();
      int i = 0;
      while (i < jsonArray.length()) {
        arrayList.add(jsonArray.optString(i));
        i++;
      }
      return arrayList;
    } else {
      return null;
    }
  }

  /**
   * 判断动态广告卡片必要校验
   *
   * @param context  上下文
   * @param adPacket Ad
   * @return 是否满足广告必要校验
   */
  public static boolean isRequirementMet(Context context, AdContent adPacket) {
    // A null packet fails and requirement 0 passes with no checks. Any category other than 3, 5 or
    // 6 also passes through the final return true.
    if (adPacket == null) {
      return false;
    } else if (adPacket.requirement == 0) {
      return true;
    } else {
      int i = adPacket.adCategory;
      String packageName;
      // Category 3 needs a non-empty creative.appScheme and an installed app, found the same way
      // as in getPackageName (info.iconUrl, else creative.packageName). An empty appScheme fails
      // at once, because the && skips the install check.
      if (i == 3) {
        packageName = adPacket.info != null ? adPacket.info.iconUrl : null;
        if (TextUtils.isEmpty(packageName) && adPacket.creative != null) {
          packageName = adPacket.creative.packageName;
        }

        return !TextUtils.isEmpty(adPacket.creative != null ? adPacket.creative.appScheme : null)
            && AppInstallChecker.isInstalled(ContextUtil.getContext(context), packageName);
      }
      // Categories 5 and 6 pass only when the fixed package name is installed.
      if (i == 5 || i == 6) {
        return AppInstallChecker.isInstalled(ContextUtil.getContext(context), "com.tencent.mm");
      }
    }
    return true;
  }

  /**
   * 判断监听器是否为空
   */
  public static boolean hasListener(InteractionListenerProxy listener) {
    // True only when both the proxy and the listener it wraps are non-null.
    return listener != null && listener.listener != null;
  }
}
