/*
 * Holds an unchanging set of app settings: identity strings, a version code and on/off switches.
 * Values are collected in the nested mutable Builder, whose build() checks the required strings
 * and then passes itself to the ScanOptions constructor. The constructor copies each setting field
 * one by one. The Builder keeps the application context, but that context is not carried into
 * ScanOptions. Static getters on Builder read a builder's current values before, or without,
 * building.
 */
package app.options;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * 描述：Application配置参数类
 */
public final class ScanOptions {

    /**
     * All fields are final and set only in the constructor, so a built instance never changes;
     * read them directly or through the getters below.
     */
    public final boolean debugMode;
    public final String applicationId;
    public final String versionName;
    public final String flavorCustom;
    public final String flavorMarket;
    public final int versionCode;
    /**
     * When built through build(), this is non-null but may be empty, because only a null check
     * guards it.
     */
    public final String userNamePrefix;
    public final boolean cacheEnabled;
    public final boolean loggingEnabled;
    public final boolean networkEnabled;
    public final boolean metricsEnabled;
    public final boolean uploadEnabled;
    public final boolean syncEnabled;
    public final boolean retryEnabled;
    public final boolean compressionEnabled;
    public final boolean encryptionEnabled;
    public final boolean backupEnabled;
    public final boolean crashReportEnabled;
    public final boolean telemetryEnabled;
    public final boolean proxyEnabled;
    public final boolean verboseEnabled;
    public final boolean secureEnabled;

    /**
     * The non-null promise holds for instances made by build(), which rejects null or empty ids;
     * the public constructor copies whatever the builder holds.
     */
    public @NonNull String getApplicationId() {
        return applicationId;
    }

    public @NonNull String getFlavorCustom() {
        return flavorCustom;
    }

    public @NonNull String getFlavorMarket() {
        return flavorMarket;
    }

    /**
     * Returns the raw int, which is zero when setVersionCode was never called.
     */
    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Decimal text of the version code; for example, 42 gives "42" and the default 0 gives "0".
     */
    public @NonNull String getVersionCodeText() {
        return String.valueOf(versionCode);
    }

    public @NonNull String getVersionName() {
        return versionName;
    }

    /**
     * Boolean getters return the switches as copied at construction, false wherever the builder's
     * setter was not called.
     */
    public boolean isNetworkEnabled() {
        return networkEnabled;
    }

    public boolean isMetricsEnabled() {
        return metricsEnabled;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public boolean isProxyEnabled() {
        return proxyEnabled;
    }

    public boolean isTelemetryEnabled() {
        return telemetryEnabled;
    }

    public boolean isCompressionEnabled() {
        return compressionEnabled;
    }

    public boolean isBackupEnabled() {
        return backupEnabled;
    }

    public boolean isCrashReportEnabled() {
        return crashReportEnabled;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isSecureEnabled() {
        return secureEnabled;
    }

    public boolean isEncryptionEnabled() {
        return encryptionEnabled;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public boolean isVerboseEnabled() {
        return verboseEnabled;
    }

    /**
     * Copies the builder without validating it; the checks live only in Builder.build(), so
     * calling this directly can yield the default empty strings or a null userNamePrefix.
     */
    public ScanOptions(final @NonNull Builder builder) {

        // A null builder fails here with NullPointerException before any field is read.
        Objects.requireNonNull(builder);
        debugMode = builder.debugMode;
        applicationId = builder.applicationId;
        versionName = builder.versionName;
        flavorCustom = builder.flavorCustom;
        flavorMarket = builder.flavorMarket;
        versionCode = builder.versionCode;
        userNamePrefix = builder.userNamePrefix;
        cacheEnabled = builder.cacheEnabled;
        loggingEnabled = builder.loggingEnabled;
        networkEnabled = builder.networkEnabled;
        metricsEnabled = builder.metricsEnabled;
        uploadEnabled = builder.uploadEnabled;
        syncEnabled = builder.syncEnabled;
        retryEnabled = builder.retryEnabled;
        compressionEnabled = builder.compressionEnabled;
        encryptionEnabled = builder.encryptionEnabled;
        backupEnabled= builder.backupEnabled;
        crashReportEnabled = builder.crashReportEnabled;
        telemetryEnabled = builder.telemetryEnabled;
        proxyEnabled = builder.proxyEnabled;
        verboseEnabled = builder.verboseEnabled;
        secureEnabled = builder.secureEnabled;
    }

    /**
     * Mutable collector of settings; each setter returns this so calls can be chained, and build()
     * can be called more than once, each call making a separate ScanOptions from the current
     * values.
     */
    public static class Builder {

        /**
         * Holds the application context rather than the one passed in, so the builder does not
         * keep an Activity or other short-lived context alive.
         */
        public final Context context;

        /**
         * Every switch defaults to false, so a feature stays off unless its setter is called with
         * true.
         */
        public boolean debugMode = false;
        /**
         * The four strings start empty, which build() rejects, so setApplicationId,
         * setVersionName, setFlavorCustom and setFlavorMarket must each be called with non-empty
         * text.
         */
        public String applicationId = "";
        public String versionName = "";
        public String flavorCustom = "";
        public String flavorMarket = "";
        /**
         * Any int is accepted, including zero and negatives; build() does not check it.
         */
        public int versionCode = 0;
        /**
         * Starts null, so build() fails until setUserNamePrefix is called; unlike the other
         * strings, an empty value passes.
         */
        public String userNamePrefix = null;
        public boolean cacheEnabled = false;
        public boolean loggingEnabled = false;
        public boolean networkEnabled = false;
        public boolean metricsEnabled = false;
        public boolean uploadEnabled = false;
        public boolean syncEnabled = false;
        public boolean retryEnabled = false;
        public boolean compressionEnabled = false;
        public boolean encryptionEnabled = false;
        public boolean backupEnabled = false;
        public boolean crashReportEnabled = false;
        public boolean telemetryEnabled = false;
        public boolean proxyEnabled = false;
        public boolean verboseEnabled = false;
        public boolean secureEnabled = false;

        /**
         * A null context throws NullPointerException here, before the application context is
         * looked up.
         */
        public Builder(final @NonNull Context context) {
            super();

            Objects.requireNonNull(context);
            this.context = context.getApplicationContext();
        }

        /**
         * Boolean and int setters store the value with no checks.
         */
        public @NonNull Builder setDebugMode(final boolean debugModeValue) {
            debugMode = debugModeValue;
            return this;
        }

        public @NonNull Builder setApplicationId(final @NonNull String applicationIdValue) {

            // Null is rejected at once with NullPointerException; an empty string is stored and is
            // only caught later by build().
            Objects.requireNonNull(applicationIdValue);
            applicationId = applicationIdValue;
            return this;
        }

        public @NonNull Builder setVersionName(final @NonNull String versionNameValue) {

            Objects.requireNonNull(versionNameValue);
            versionName = versionNameValue;
            return this;
        }

        public @NonNull Builder setFlavorCustom(final @NonNull String flavorCustomValue) {

            Objects.requireNonNull(flavorCustomValue);
            flavorCustom = flavorCustomValue;
            return this;
        }

        public @NonNull Builder setFlavorMarket(final @NonNull String flavorMarketValue) {

            Objects.requireNonNull(flavorMarketValue);
            flavorMarket = flavorMarketValue;
            return this;
        }

        /**
         * Stored as given; getVersionCodeText later renders it as decimal text.
         */
        public @NonNull Builder setVersionCode(final int versionCodeValue) {
            versionCode = versionCodeValue;
            return this;
        }

        /**
         * Passing an empty string is enough to satisfy build().
         */
        public @NonNull Builder setUserNamePrefix(final @NonNull String userNamePrefixValue) {

            Objects.requireNonNull(userNamePrefixValue);
            userNamePrefix = userNamePrefixValue;
            return this;
        }

        public @NonNull Builder setCacheEnabled(final boolean cacheEnabledValue) {
            cacheEnabled = cacheEnabledValue;
            return this;
        }

        public @NonNull Builder setLoggingEnabled(final boolean loggingEnabledValue) {
            loggingEnabled = loggingEnabledValue;
            return this;
        }

        public @NonNull Builder setNetworkEnabled(final boolean networkEnabledValue) {
            networkEnabled = networkEnabledValue;
            return this;
        }

        public @NonNull Builder setMetricsEnabled(final boolean metricsEnabledValue) {
            metricsEnabled = metricsEnabledValue;
            return this;
        }

        public @NonNull Builder setUploadEnabled(final boolean uploadEnabledValue) {
            uploadEnabled = uploadEnabledValue;
            return this;
        }

        public @NonNull Builder setSyncEnabled(final boolean syncEnabledValue) {
            syncEnabled = syncEnabledValue;
            return this;
        }

        public @NonNull Builder setRetryEnabled(final boolean retryEnabledValue) {
            retryEnabled = retryEnabledValue;
            return this;
        }

        public @NonNull Builder setCompressionEnabled(final boolean compressionEnabledValue) {
            compressionEnabled = compressionEnabledValue;
            return this;
        }

        public @NonNull Builder setSecureEnabled(final boolean secureEnabledValue) {
            secureEnabled = secureEnabledValue;
            return this;
        }

        public @NonNull Builder setEncryptionEnabled(final boolean encryptionEnabledValue) {
            encryptionEnabled = encryptionEnabledValue;
            return this;
        }

        public @NonNull Builder setBackupEnabled(final boolean backupEnabledValue) {
            backupEnabled = backupEnabledValue;
            return this;
        }

        public @NonNull Builder setCrashReportEnabled(final boolean crashReportEnabledValue) {
            crashReportEnabled = crashReportEnabledValue;
            return this;
        }

        public @NonNull Builder setTelemetryEnabled(final boolean telemetryEnabledValue) {
            telemetryEnabled = telemetryEnabledValue;
            return this;
        }

        /**
         * Each boolean setter overwrites any earlier value, so the last call before build() wins.
         */
        public @NonNull Builder setProxyEnabled(final boolean proxyEnabledValue) {
            proxyEnabled = proxyEnabledValue;
            return this;
        }

        public @NonNull Builder setVerboseEnabled(final boolean verboseEnabledValue) {
            verboseEnabled = verboseEnabledValue;
            return this;
        }

        /**
         * Validates before constructing: TextUtils.isEmpty is true for null or zero length, so
         * each identity string must be non-empty. The checks run in field order and the first
         * failure wins, so a fresh builder reports ApplicationId.
         */
        public @NonNull ScanOptions build() {

            // Thrown as a plain RuntimeException; the InvalidParameterException text is only part
            // of the message, so handlers must catch RuntimeException.
            if(TextUtils.isEmpty(applicationId)) {
                throw new RuntimeException("InvalidParameterException: ApplicationId is null or empty.");
            }

            if(TextUtils.isEmpty(versionName)) {
                throw new RuntimeException("InvalidParameterException: VersionName is null or empty.");
            }

            if(TextUtils.isEmpty(flavorCustom)) {
                throw new RuntimeException("InvalidParameterException: FlavorCustom is null or empty.");
            }

            if(TextUtils.isEmpty(flavorMarket)) {
                throw new RuntimeException("InvalidParameterException: FlavorMarket is null or empty.");
            }

            // Reached only after all four strings have passed; a builder with the strings set but
            // no prefix fails here.
            if(userNamePrefix == null) {
                throw new RuntimeException("InvalidParameterException: UserNamePrefix is null.");
            }

            // Passes this builder itself; the constructor reads its fields now, so later changes
            // to the builder do not affect the returned instance.
            return new ScanOptions(this);
        }


        /**
         * These static readers expose a builder's raw state with no validation, so before build()
         * they may return empty strings or a null prefix.
         */
        public static boolean getDebugMode(final @NonNull Builder builder) {
            return builder.debugMode;
        }

        /**
         * Returns an empty string until setApplicationId is called, since the field default is "".
         */
        public static String getApplicationId(final @NonNull Builder builder) {
            return builder.applicationId;
        }

        public static String getVersionName(final @NonNull Builder builder) {
            return builder.versionName;
        }

        public static String getFlavorCustom(final @NonNull Builder builder) {
            return builder.flavorCustom;
        }

        public static String getFlavorMarket(final @NonNull Builder builder) {
            return builder.flavorMarket;
        }

        public static int getVersionCode(final @NonNull Builder builder) {
            return builder.versionCode;
        }

        /**
         * Returns null until setUserNamePrefix has been called.
         */
        public static String getUserNamePrefix(final @NonNull Builder builder) {
            return builder.userNamePrefix;
        }

        public static boolean getCacheEnabled(final @NonNull Builder builder) {
            return builder.cacheEnabled;
        }

        public static boolean getLoggingEnabled(final @NonNull Builder builder) {
            return builder.loggingEnabled;
        }

        public static boolean getNetworkEnabled(final @NonNull Builder builder) {
            return builder.networkEnabled;
        }

        public static boolean getMetricsEnabled(final @NonNull Builder builder) {
            return builder.metricsEnabled;
        }

        public static boolean getUploadEnabled(final @NonNull Builder builder) {
            return builder.uploadEnabled;
        }

        public static boolean getSyncEnabled(final @NonNull Builder builder) {
            return builder.syncEnabled;
        }

        public static boolean getRetryEnabled(final @NonNull Builder builder) {
            return builder.retryEnabled;
        }

        public static boolean getCompressionEnabled(final @NonNull Builder builder) {
            return builder.compressionEnabled;
        }

        public static boolean getSecureEnabled(final @NonNull Builder builder) {
            return builder.secureEnabled;
        }

        public static boolean getEncryptionEnabled(final @NonNull Builder builder) {
            return builder.encryptionEnabled;
        }

        public static boolean getBackupEnabled(final @NonNull Builder builder) {
            return builder.backupEnabled;
        }

        public static boolean getCrashReportEnabled(final @NonNull Builder builder) {
            return builder.crashReportEnabled;
        }

        public static boolean getTelemetryEnabled(final @NonNull Builder builder) {
            return builder.telemetryEnabled;
        }

        public static boolean getProxyEnabled(final @NonNull Builder builder) {
            return builder.proxyEnabled;
        }

        /**
         * Like the others, reads the field as currently set, and returns false if it was never
         * set.
         */
        public static boolean getVerboseEnabled(final @NonNull Builder builder) {
            return builder.verboseEnabled;
        }

    }
}
