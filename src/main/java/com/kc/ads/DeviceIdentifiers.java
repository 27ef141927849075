/*
 * Resolves device identifiers, the user agent and location for the SDK. Each getter tries its
 * static in-memory value first, then the value the developer's YoCustomController supplies, and
 * where allowed a system lookup through DeviceUtil. The last fallback is the value persisted in
 * the YoSDKDefault preferences. Found values are written back to those preferences, and the
 * matching Cache field holds the stored fallback so preferences are not reread while it has a
 * value.
 */
package com.kc.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kc.gw.base.common.ICallback;
import com.kc.gw.base.utils.ContextUtil;
import com.kc.gw.base.utils.DeviceUtil;
import com.kc.gw.core.YoCustomController;
import com.kc.gw.core.YoLocationProvider;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.UUID;

/**
 * 设备标识统一管理类
 */
@Keep
public final class DeviceIdentifiers {
    /**
     * Static fields shared by all callers. They are read and written without locks, apart from the
     * deviceId block and the creation of the user agent callback.
     */
    public static String macAddress;
    public static String imei;
    public static String androidId;
    public static String imsi;
    public static String deviceId;
    public static String oaid;
    public static volatile ICallback<String> userAgentCallback;
    public static String userAgent;

    /**
     * Fallback values loaded from preferences; each one is cleared once its live counterpart is
     * known.
     */
    public static String androidIdCache;
    public static String imsiCache;
    public static String oaidCache;
    public static String imeiCache;
    public static String userAgentCache;

    /**
     * The MAC comes only from the controller and is never persisted or read from preferences.
     * Without a controller, or with an empty controller value, the method returns null.
     */
    public static String getMacAddress(YoCustomController controller) {
        if (macAddress != null) {
            return macAddress;
        }

        if (controller != null) {
            try {
                macAddress = controller.getMacAddress();
            } catch (Throwable ignored) {
            }
            if (TextUtils.isEmpty(macAddress)) {
                controller.isCanUseWifiState();
            } else {
                return macAddress;
            }
        }

        return null;
    }

    public static String getImei(YoCustomController controller) {
        if (TextUtils.isEmpty(imei)) {
            if (controller != null) {
                try {
                    imei = controller.getDevImei();
                } catch (Throwable ignored) {
                }

                // A controller-supplied IMEI is persisted and returned at once. Otherwise the last
                // stored value is returned, and no system lookup is made.
                if (!TextUtils.isEmpty(imei)) {
                    PrefsCache.getInstance("YoSDKDefault").putEncryptedString("spEIO000", imei);
                    return imei;
                }
                controller.isCanUsePhoneState();
            }
            if (TextUtils.isEmpty(imeiCache)) {
                imeiCache = PrefsCache.getInstance("YoSDKDefault").getString("spEIO000", null);
            }
            return imeiCache;
        }

        // A live IMEI makes the stored fallback obsolete.
        imeiCache = null;

        return imei;
    }

    public static String getAndroidId(boolean allowCaptureStrategy, YoCustomController controller) {
        if (TextUtils.isEmpty(androidId)) {
            boolean canUseAndroidId = true;
            if (controller != null) {
                try {
                    androidId = controller.getAndroidId();
                } catch (Throwable ignored) {
                }
                if (TextUtils.isEmpty(androidId)) {
                    // The controller's permission flag is checked only when it supplied no id.
                    // Without a controller, capture is allowed by default.
                    canUseAndroidId = controller.isCanUseAndroidId();
                }
            }
            if (TextUtils.isEmpty(androidId)) {
                // The system id is read only when both the controller and the caller's capture
                // strategy allow it.
                if (canUseAndroidId && allowCaptureStrategy) {
                    androidId = DeviceUtil.getAndroidId(ContextUtil.getContext());
                }

                if (TextUtils.isEmpty(androidId)) {
                    if (TextUtils.isEmpty(androidIdCache)) {
                        androidIdCache = PrefsCache.getInstance("YoSDKDefault").getString("spAN0oOo", null);
                    }
                    return androidIdCache;
                }
            }

            // Reached only with a non-empty id from the controller or the system, which is then
            // persisted.
            PrefsCache.getInstance("YoSDKDefault").putEncryptedString("spAN0oOo", androidId);
        } else {
            androidIdCache = null;
        }

        return androidId;
    }

    /**
     * Same order as getImei: a controller value is persisted and returned, otherwise the stored
     * value is returned, and there is never a system lookup.
     */
    public static String getImsi(YoCustomController controller) {
        if (TextUtils.isEmpty(imsi)) {
            if (controller != null) {
                try {
                    imsi = controller.getDevImsi();
                } catch (Throwable ignored) {
                }
                if (!TextUtils.isEmpty(imsi)) {
                    PrefsCache.getInstance("YoSDKDefault").putEncryptedString("spSI0oo0", imsi);
                    return imsi;
                }
                controller.isCanUsePhoneState();
            }
            if (TextUtils.isEmpty(imsiCache)) {
                imsiCache = PrefsCache.getInstance("YoSDKDefault").getString("spSI0oo0", null);
            }
            return imsiCache;
        }
        imsiCache = null;
        return imsi;
    }

    /**
     * The deviceId parameter shadows the static field and only seeds the hash. A stored id, or one
     * already computed, takes priority over it.
     */
    public static String getGeneratedDeviceId(Context context, String deviceId) {
        if (!TextUtils.isEmpty(DeviceIdentifiers.deviceId)) {
            return DeviceIdentifiers.deviceId;
        }

        String storedId = PrefsCache.getInstance("YoSDKDefault").getString("spMAooO0", "");
        if (!TextUtils.isEmpty(storedId)) {
            DeviceIdentifiers.deviceId = storedId;
            return storedId;
        }

        // Double-checked so that concurrent first callers compute a single id under the class
        // lock.
        synchronized (DeviceIdentifiers.class) {
            if (TextUtils.isEmpty(DeviceIdentifiers.deviceId)) {

                StringBuilder builder = new StringBuilder();
                context = ContextUtil.getContext(context);
                if (!TextUtils.isEmpty(deviceId)) {
                    builder.append(deviceId);
                }

                builder.append(DeviceUtil.getCpuFrequency());

                builder.append(DeviceUtil.getScreenWidth(context));
                builder.append(DeviceUtil.getScreenHeight(context));

                // The current time makes each fresh computation differ, so the id stays stable
                // only through its memory and preference copies. String.hashCode gives a 32-bit
                // value printed as up to eight hex digits; for example, -1 becomes ffffffff.
                builder.append(System.currentTimeMillis());
                try {
                    DeviceIdentifiers.deviceId = Integer.toHexString(builder.toString().hashCode());
                } catch (Exception e) {
                    ;
                }
            }
        }

        if (!TextUtils.isEmpty(DeviceIdentifiers.deviceId)) {
            PrefsCache.getInstance("YoSDKDefault").putEncryptedString("spMAooO0", DeviceIdentifiers.deviceId);
        }

        return DeviceIdentifiers.deviceId;
    }

    public static String getOaid(boolean allowCaptureStrategy, YoCustomController controller) {
        if (!TextUtils.isEmpty(oaid)) {
            oaidCache = null;
            Logger3.logInfo("Device-OAID: 已有值", oaid);
            return oaid;
        }

        boolean isCanUseOaid = true;
        if (controller != null) {
            try {
                oaid = controller.getOaid();
                // If getOaid throws, isCanUseOaid keeps its default of true, so a system capture
                // can still follow.
                isCanUseOaid = controller.isCanUseOaid();
            } catch (Throwable ignored) {
            }
            if (!TextUtils.isEmpty(oaid)) {
                PrefsCache.getInstance("YoSDKDefault").putEncryptedString("spOD0oO0", oaid);
                Logger3.logInfo("Device-OAID: 开发者已传入", oaid);
                return oaid;
            }
        }
        Logger3.logWarn(null, "Device-OAID: 是否可使用OAID=", isCanUseOaid);
        // Without permission from both the controller and the caller, only the stored value is
        // returned.
        if (!isCanUseOaid || !allowCaptureStrategy) {
            if (TextUtils.isEmpty(oaidCache)) {
                oaidCache = PrefsCache.getInstance("YoSDKDefault").getString("spOD0oO0", null);
            }

            Logger3.logInfo("Device-OAID: 未获取到，使用上次缓存", oaidCache);
            return oaidCache;
        }

        // The value assigned here is what the lookup returns immediately. The callback may later
        // replace oaid and persist it, so an empty result now can be followed by a live value on a
        // later call.
        oaid = DeviceUtil.getOAID(ContextUtil.getContext(), new Callback3() {
            @Override
            public void onSuccess(Object result) {
                String value = (String) result;
                if (!TextUtils.isEmpty(value)) {
                    oaid = value;

                    PrefsCache.getInstance("YoSDKDefault").putEncryptedString("spOD0oO0", oaid);
                }
            }
        });

        if (TextUtils.isEmpty(oaid)) {
            if (TextUtils.isEmpty(oaidCache)) {
                oaidCache = PrefsCache.getInstance("YoSDKDefault").getString("spOD0oO0", null);
            }

            Logger3.logInfo("Device-OAID: 未获取到，使用上次缓存", oaidCache);
            return oaidCache;
        }

        PrefsCache.getInstance("YoSDKDefault").putEncryptedString("spOD0oO0", oaid);

        return oaid;
    }


    /**
     * 获取User-Agent：优先使用已缓存的值，其次通过WebView获取，再次读取本地存储，最后通过本地方式获取
     */
    public static String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        }

        // Only one callback is pending at a time. It is created under the class lock and cleared
        // when it delivers, so the first call after a delivery installs a fresh one.
        if (userAgentCallback == null) {
            synchronized (DeviceIdentifiers.class) {
                if (userAgentCallback == null) {
                    userAgentCallback = new ICallback<String>() {
                        @Override
                        public void onResult(String value) {
                            // The delivered value becomes the in-memory user agent and is
                            // persisted, and the stored fallback is dropped.
                            userAgent = value;
                            PrefsCache.getInstance("YoSDKDefault").putString4("spSAOoO0", userAgent);
                            userAgentCache = null;
                            userAgentCallback = null;
                        }
                    };
                }
            }
        }

        String userAgentWebView = DeviceUtil.getUserAgentWeb(userAgentCallback);
        Logger3.logInfo("userAgent fromWeb=", userAgentWebView);
        if (userAgentWebView == null) {
            if (userAgentCache == null) {
                SharedPreferences sharedPreferences = PrefsCache.getInstance("YoSDKDefault").getPrefs();
                userAgentCache = sharedPreferences != null ? sharedPreferences.getString("spSAOoO0", null) : null;
            }
            Logger3.logInfo("userAgent fromSp=", userAgentCache);
            // Rechecked because the callback may have delivered while the preferences were being
            // read; a live value beats the stored one.
            if (userAgent != null) {
                Logger3.logInfo("userAgent fromSp check=", userAgent);
                userAgentWebView = userAgent;
                userAgentCache = null;
            } else {
                userAgentWebView = userAgentCache;
            }
        }
        // Last resort when neither the web path nor storage gave a value. The local value is
        // neither cached nor persisted here.
        if (userAgentWebView == null) {
            String userAgentLocal = DeviceUtil.getUserAgentWebLocal(ContextUtil.getContext());
            Logger3.logInfo("userAgent fromLocal=", userAgentLocal);
            if (userAgent != null) {
                Logger3.logInfo("userAgent fromLocal check=", userAgent);
                userAgentWebView = userAgent;
            } else {
                userAgentWebView = userAgentLocal;
            }
        }

        return userAgentWebView;
    }

    /**
     * 获取地理位置，返回数据格式：经度 纬度 来源标记（3.0 为开发者提供，1.0 为系统获取）
     */
    public static double[] getLocation(YoCustomController controller) {
        // A developer location wins and skips the permission check. The system location is used
        // only when the controller allows it or there is no controller, and the result is null
        // when neither source yields one.
        boolean isCanUseLocation = true;
        if (controller != null) {
            YoLocationProvider location = null;
            try {
                location = controller.getLocation();
            } catch (Throwable ignored) {
            }
            if (location != null) {
                return new double[]{location.getLongitude(), location.getLatitude(), 3.0D};
            }
            isCanUseLocation = controller.isCanUseLocation();
        }
        if (isCanUseLocation) {
            double[] doubles = DeviceUtil.getLocation(ContextUtil.getContext());
            if (doubles != null) {
                // Only the first two entries of the system array are copied, so that array must
                // hold at least two.
                return new double[]{
                        doubles[0], doubles[1], 1.0D
                };
            }
        }
        return null;
    }

    public static String generateUniqueId(boolean allowCaptureStrategy, YoCustomController controller) {
        String androidId = getAndroidId(allowCaptureStrategy, controller);
        // A random UUID and both clocks make every call return a different value. A null android
        // id is concatenated as the text null.
        return HashUtil.hash(androidId + UUID.randomUUID().toString() + System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos());
    }
}
