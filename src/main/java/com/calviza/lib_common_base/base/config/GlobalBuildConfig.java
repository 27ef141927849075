/*
 * Static access point for build and environment settings. Most getters read one method of a
 * ScanOptions provider installed through setConfigProvider. Before a provider is installed they
 * return "", 0 or false, so callers get no null from the @NonNull getters. The environment is
 * resolved on its own: a value saved in SPUtils under KEY_USER_CONFIG_ENVIRONMENT wins over the
 * static fallbackEnvironment.
 */
package com.calviza.lib_common_base.base.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;

import app.options.ScanOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GlobalBuildConfig {

    /**
     * Stays null until setConfigProvider receives a non-null provider. Every delegating getter
     * checks it on each call, so a provider installed later takes effect at once.
     */
    public static ScanOptions configProvider;
    /**
     * No default is assigned here. If nothing sets it and no user value is saved, getEnvironment
     * returns null.
     */
    public static String fallbackEnvironment;

    public static @NonNull String getServerUrl() {
        if (configProvider != null) {
            return configProvider.getApplicationId();
        }
        return "";
    }

    /**
     * TextUtils.isEmpty treats both a null and an empty saved value as absent, so either one falls
     * through to fallbackEnvironment.
     */
    public static String getEnvironment() {
        // 优先读取本地保存的环境设置
        String userConfigEnvironment = getUserConfigEnvironment();
        if (!TextUtils.isEmpty(userConfigEnvironment)) {
            return userConfigEnvironment;
        }
        return fallbackEnvironment;
    }

    public static @NonNull String getApiBaseUrl() {
        if (configProvider != null) {
            return configProvider.getFlavorCustom();
        }
        return "";
    }

    public static @NonNull String getH5Url() {
        if (configProvider != null) {
            return configProvider.getFlavorMarket();
        }
        return "";
    }

    /**
     * Returns 0 without a provider. Callers comparing version codes should treat 0 as unknown
     * rather than as a real version.
     */
    public static int getAppVersionCode() {
        if (configProvider != null) {
            return configProvider.getVersionCode();
        }
        return 0;
    }

    public static @NonNull String getAppName() {
        if (configProvider != null) {
            return configProvider.getVersionCodeText();
        }
        return "";
    }

    /**
     * Reads the default SPUtils preferences file. This method only reads the key; writing it is
     * left to other code.
     */
    public static String getUserConfigEnvironment() {
        return SPUtils.getInstance().getString("KEY_USER_CONFIG_ENVIRONMENT");
    }

    public static @NonNull String getChannel() {
        if (configProvider != null) {
            return configProvider.getVersionName();
        }
        return "";
    }


    public static boolean testMode;
    public static boolean debugMode;
    public static boolean releaseBuild;
    public static boolean offlineMode;
    public static boolean logEnabled;
    public static boolean crashReportEnabled;
    public static boolean analyticsEnabled;
    public static int versionCode;
    public static int cacheSize;
    public static int[] channelIds;
    public static boolean pushEnabled;
    public static boolean shareEnabled;
    public static int appVersionCode;

    public GlobalBuildConfig() {
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface ConfigEnv {
    }

    /**
     * A null argument is ignored, so an installed provider cannot be cleared through this method.
     * A later non-null call replaces the earlier provider.
     */
    public static void setConfigProvider(ScanOptions provider) {
        if (null == provider) return;
        configProvider = provider;
    }

    /**
     * Every boolean getter from here on follows the same pattern: it returns the value of one
     * provider method, or false when no provider is installed.
     */
    public static boolean isTestMode() {
        if (configProvider != null) {
            return configProvider.isNetworkEnabled();
        }
        return false;
    }

    public static boolean isDebugBuild() {
        if (configProvider != null) {
            return configProvider.isMetricsEnabled();
        }
        return false;
    }

    public static boolean isReleaseBuild() {
        if (configProvider != null) {
            return configProvider.isDebugMode();
        }
        return false;
    }

    public static boolean isOfflineEnabled() {
        if (configProvider != null) {
            return configProvider.isLoggingEnabled();
        }
        return false;
    }

    public static boolean isLoggingEnabled() {
        if (configProvider != null) {
            return configProvider.isProxyEnabled();
        }
        return false;
    }

    public static boolean isCrashReportEnabled() {
        if (configProvider != null) {
            return configProvider.isTelemetryEnabled();
        }
        return false;
    }

    public static boolean isAnalyticsEnabled() {
        if (configProvider != null) {
            return configProvider.isCompressionEnabled();
        }
        return false;
    }

    public static boolean isDarkModeEnabled() {
        if (configProvider != null) {
            return configProvider.isBackupEnabled();
        }
        return false;
    }

    public static boolean isFingerprintEnabled() {
        if (configProvider != null) {
            return configProvider.isCrashReportEnabled();
        }
        return false;
    }

    public static boolean isPushEnabled() {
        if (configProvider != null) {
            return configProvider.isRetryEnabled();
        }
        return false;
    }

    public static boolean isShareEnabled() {
        if (configProvider != null) {
            return configProvider.isCacheEnabled();
        }
        return false;
    }


    public static boolean isUpdateCheckEnabled() {
        if (configProvider != null) {
            return configProvider.isSecureEnabled();
        }
        return false;
    }

    public static boolean isDemoEnabled() {
        if (configProvider != null) {
            return configProvider.isEncryptionEnabled();
        }
        return false;
    }

    public static boolean isNetworkLogEnabled() {
        if (configProvider != null) {
            return configProvider.isSyncEnabled();
        }
        return false;
    }


    public static boolean isCacheEnabled() {
        if (configProvider != null) {
            return configProvider.isVerboseEnabled();
        }
        return false;
    }
}
