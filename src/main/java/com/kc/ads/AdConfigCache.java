/*
 * Lazily loads a few settings from PrefsStore preferences and keeps them in static fields, so a
 * getter reads storage only while its field still holds the unloaded marker. Object fields use
 * null as that marker and the int retry fields use 0. The token and session getters never read
 * storage and just turn null into an empty string.
 */
package com.kc.ads;

import android.content.SharedPreferences;

import com.qihoo.SdkProtected.OSETSDK.Keep;

// 从SharedPreferences懒加载并缓存的配置值
@Keep
public final class AdConfigCache {
	 public static Boolean featureActive;
	 public static Integer cachedStatus;
	 public static Boolean debugMode;

	 public static Boolean featureEnabled;
	 public static Boolean fallbackEnabled;
	 public static Long cacheTime;
	 public static Long lastSyncTime;

	 public static String deviceToken;
	 public static String userToken;
	 public static String sessionId;

	 public static int loadDepth;
	 public static int retryCount;
	 public static int retryLimit;

	 /**
	  * True when the feature flag is on, unless both retry values are 4: with the defaults 3 and 3
	  * it follows the flag, while 4 and 4 force false.
	  */
	 public static boolean shouldUseFallback() {
		 return isFeatureActive() && !(getRetryCount() == 4 && getRetryLimit() == 4);
	 }

	 public static String getDeviceToken() {
		 if (AdConfigCache.deviceToken == null) {
			 AdConfigCache.deviceToken = "";
		 }
		 return AdConfigCache.deviceToken;
	 }

	public static String getUserToken() {
		if (AdConfigCache.userToken == null) {
			AdConfigCache.userToken = "";
		}
		return AdConfigCache.userToken;
	}

	public static boolean isFeatureActive() {
		if (AdConfigCache.featureActive == null) {
			AdConfigCache.featureActive = PrefsStore.getInstance().getBoolean("KTWin-atgEuaeD4g7-QMTw==", false);
		}
		return AdConfigCache.featureActive;
	}

	public static int getCachedStatus() {
		if (AdConfigCache.cachedStatus == null) {
			// When the preferences object is missing, 0 is cached, so the stored value is not read
			// even if preferences become available later.
			final SharedPreferences iPreferences = PrefsStore.getInstance().preferences;
			if (iPreferences != null) {
				AdConfigCache.cachedStatus = iPreferences.getInt("0f-xj6fCKjqQJYBZzVkxsw==", 0);
			} else {
				AdConfigCache.cachedStatus = 0;
			}
		}
		return AdConfigCache.cachedStatus;
	}

	public static int getRetryCount() {
		// Zero doubles as the not-loaded marker, so a stored 0 is read again on every call instead
		// of staying cached.
		if (AdConfigCache.retryCount == 0) {
			final SharedPreferences iPreferences = PrefsStore.getInstance().preferences;
			if (iPreferences != null) {
				AdConfigCache.retryCount = iPreferences.getInt("X-o46JjN7A8LRO6SqZdGqw==", 3);
			} else {
				AdConfigCache.retryCount = 3;
			}
		}
		return AdConfigCache.retryCount;
	}

	public static int getRetryLimit() {
		if (AdConfigCache.retryLimit == 0) {
			final SharedPreferences iPreferences = PrefsStore.getInstance().preferences;
			if (iPreferences != null) {
				AdConfigCache.retryLimit = iPreferences.getInt("21DL9HmSylvkrKWzZLz2ig==", 3);
			} else {
				AdConfigCache.retryLimit = 3;
			}
		}
		return AdConfigCache.retryLimit;
	}

	public static String getSessionId() {
		if (AdConfigCache.sessionId == null) {
			AdConfigCache.sessionId = "";
		}
		return AdConfigCache.sessionId;
	}
}
