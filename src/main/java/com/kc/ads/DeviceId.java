/*
 * Produces a device identifier through two routes. fetch chooses an OAID provider from
 * system-property and ROM checks, stores the choice in OaidProviderCache.sOaidProvider so later
 * calls skip the checks, and asks it to fetch. requestId starts this route with an OaidCallback.
 * resolveId builds the id locally: a MediaDrm device id when useMediaDrm is set, then
 * Settings.Secure ANDROID_ID, then a GUID from system settings, an external file or shared
 * preferences, or a new one written back to them. Results reach the caller through its IdCallback
 * cast to DeviceIdRequest.ResultCallback, together with the Throwable given to resolveId.
 */
package com.kc.ads;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.UUID;

@Keep
public final class DeviceId {

    public String deviceId;

    /**
     * 获取外部存储中保存 GUID 的文件，不可用时返回 null
     */
    public static File getGuidFile(Context context) {
        File guidFile = null;
        //Android 11 写权限调整
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return null;
        // A null context also yields null, because guidFile is never assigned.
        if (context != null) {
            if (PackageManager.PERMISSION_GRANTED != context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//没有权限
                return null;
            } else {
                //判断sdcard 是否可以使用
                String sdcardState = Environment.getExternalStorageState();// 获取外部设备（sdcard）的状态
                // The file is offered only while external storage is mounted; the path is
                // Android/.GUID_uuid under the external storage root.
                if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                    File sdcardFile = Environment.getExternalStorageDirectory();
                    guidFile = new File(sdcardFile, "Android/.GUID_uuid");
                }
            }
        }
        return guidFile;
    }

    public static void requestId(Application context, IdCallback callback) {

        if (Build.VERSION.SDK_INT < 29) {
            context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
        }

        String id = "";
        if (!TextUtils.isEmpty(id)) {
            ((DeviceIdRequest.ResultCallback) callback).onResult(id, null);
            return;
        }

        // The OAID route's result goes to OaidCallback, which holds both the caller's callback and
        // the application.
        OaidListener onIdCallback = new OaidCallback(callback, context);
        fetch(context, onIdCallback);
    }

    /**
     * 按 ROM 类型选择 OAID 实现（选择结果会被缓存），并通过它获取 OAID
     */
    public static void fetch(Context context, OaidListener listener) {
        //获取Application上下文（非Application上下文可能造成内存泄漏）
        Context appContext = context;
        // A null context stays null and is passed on as is to whichever provider is built.
        if (context != null && !(context instanceof Application)) {
            appContext = context.getApplicationContext();
        }
        // Selection runs only while the cache is empty. After the first call the cache holds a
        // non-null provider, because the fallback chain ends in DefaultProvider.
        OaidProvider provider = OaidProviderCache.sOaidProvider;
        if (provider == null) {
            OaidProvider romProvider = null;
            //判断ROM类型调用指定厂商的实现类接口
            if (RomUtils.isLenovo() || RomUtils.isMotorola()) {
                romProvider = new LenovoProvider(appContext);
            } else if (RomUtils.isMeizu()) {
                romProvider = new MeizuProvider(appContext);
            } else if (RomUtils.isNubia()) {
                romProvider = new NubiaProvider(appContext);
            } else if (RomUtils.isXiaomi() ||
                    RomUtils.isBlackShark() ||
                    !TextUtils.isEmpty(RomUtils.getProperty("ro.miui.ui.version.name", ""))) {
                // 带 GMS 或海外版 MIUI 使用 Google 的实现
                if (!TextUtils.isEmpty(RomUtils.getProperty("ro.com.google.gmsversion", ""))
                        || !RomUtils.getProperty("ro.miui.region", "").equalsIgnoreCase("CN")
                        && RomUtils.getProperty("ro.product.mod_device", "").endsWith("_global")) {
                    // Taken when the gmsversion property is non-empty, or when the region is not
                    // CN and mod_device ends with _global; && binds tighter than ||, so both of
                    // those last two must hold.
                    romProvider = new GmsProvider(appContext);
                } else {
                    romProvider = new XiaomiProvider(appContext);
                }
            } else if (RomUtils.isSamsung()) {
                romProvider = new SamsungProvider(appContext);
            } else if (RomUtils.isVivo()) {
                romProvider = new OaidFetcher(appContext);
            } else if (RomUtils.isAsus()) {
                romProvider = new AsusProvider(appContext);
            } else {
                // This provider is only a first try: if it is absent or unsupported, the OS-brand
                // detection below decides instead.
                if (RomUtils.isHonor() && !RomUtils.isHuawei()) {
                    romProvider = new HonorProvider(appContext);
                }
                if (romProvider == null || !romProvider.isOaidSupported()) {
                    boolean isHuaweiOs = true;
                    // When neither ROM flag matches, the code probes BuildEx through reflection;
                    // any Throwable, such as a missing class, leaves the flag false before the two
                    // property checks.
                    if (!RomUtils.isHuawei() && !RomUtils.isHonor()) {
                        isHuaweiOs = false;
                        try {
                            Class clazz = Class.forName("com.huawei.system.BuildEx");
                            Method method = clazz.getMethod("getOsBrand");
                            // The method is invoked as static; the class object passed as the
                            // receiver is ignored.
                            Object obj = method.invoke(clazz);
                            if (obj != null && obj.toString().length() > 0) {
                                isHuaweiOs = true;
                            }
                        } catch (Throwable ignore) {

                        }
                        if (!isHuaweiOs) {
                            isHuaweiOs = !TextUtils.isEmpty(RomUtils.getProperty("ro.build.version.emui", "")) ||
                                    !TextUtils.isEmpty(RomUtils.getProperty("ro.build.version.magic", ""));
                        }
                    }
                    if (isHuaweiOs) {
                        romProvider = new HuaweiProvider(appContext);
                    } else if (RomUtils.isOppo() || RomUtils.isOnePlus()) {
                        romProvider = new OppoProvider(appContext);
                        // A second provider is tried when the first reports no OAID support.
                        if (!romProvider.isOaidSupported()) {
                            romProvider = new OppoExtProvider(appContext);
                        }
                    } else if (RomUtils.hasVendorService(appContext)) {
                        romProvider = new VendorServiceProvider(appContext);
                    } else if (RomUtils.getProperty("ro.odm.manufacturer", "").equalsIgnoreCase("PRIZE")) {
                        romProvider = new PrizeProvider(appContext);
                    } else if (!TextUtils.isEmpty(RomUtils.getProperty("ro.build.freeme.label", ""))) {
                        // FREEME
                        romProvider = new FreemeProvider(appContext);
                    } else if (!TextUtils.isEmpty(RomUtils.getProperty("ro.build.uiversion", ""))) {
                        romProvider = new QikuProvider(appContext);
                    }
                }
            }
            // The ROM choice is cached before its support check; when it is null or unsupported,
            // the fallback chain replaces the cached value.
            OaidProviderCache.sOaidProvider = romProvider;
            if (romProvider != null && romProvider.isOaidSupported()) {
                provider = OaidProviderCache.sOaidProvider;
            } else {
                // 厂商实现不可用时依次回退
                provider = new MsaProvider(appContext);
                if (!provider.isOaidSupported()) {
                    provider = new GmsProvider(appContext);
                    if (!provider.isOaidSupported()) {
                        provider = new DefaultProvider();
                    }
                }
                OaidProviderCache.sOaidProvider = provider;
            }
        }
        // The provider decides when and on which thread the listener hears back.
        provider.fetchOaid(listener);
    }

    /**
     * e1 is not inspected; it is passed unchanged to the callback with whichever id is found.
     */
    public static void resolveId(Throwable e1, Application context, boolean useMediaDrm, IdCallback callback) {
        String ANDROID_ID = "";
        if (useMediaDrm) {
            MediaDrm mediaDrm = null;
            try {
                // The scheme UUID is built from two fixed longs and used only to open MediaDrm.
                UUID WIDEVINE_UUID = new UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L);
                mediaDrm = new MediaDrm(WIDEVINE_UUID);
                final byte[] widevineId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
                if (widevineId == null) {
                    ANDROID_ID = "";
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (byte id : widevineId) {
                        // Each byte becomes two lowercase hex digits, negatives as unsigned, e.g.
                        // bytes {10, -1} give "0aff".
                        sb.append(String.format("%02x", id));
                    }
                    ANDROID_ID = sb.toString();
                }
            } catch (Throwable ignore) {
            } finally {
                if (mediaDrm != null)
                    mediaDrm.release();
            }
            // A non-empty DRM id ends the lookup here; any failure above leaves the id empty and
            // falls through, with MediaDrm released either way.
            if (!TextUtils.isEmpty(ANDROID_ID)) {
                if (callback != null) {
                    ((DeviceIdRequest.ResultCallback) callback).onResult(ANDROID_ID, e1);
                }
                return;
            }
        }

        if (context != null) {
            // A null context leaves the id empty, which leads to the GUID sources below.
            ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // ANDROID_ID有可能为null
        if (ANDROID_ID == null || "9774d56d682e549c".equals(ANDROID_ID)) {
            // A null result and one fixed value are both treated as no id.
            ANDROID_ID = "";
        }

        if (TextUtils.isEmpty(ANDROID_ID)) {
            String settingGuid = "";
            if (context != null) {
                // GUID sources are tried in order: the system setting "GUID_uuid", the first line
                // of the external file, then the "uuid" key in the "GUID" preferences; the first
                // non-empty one wins and none of the others is updated.
                settingGuid = Settings.System.getString(context.getContentResolver(), "GUID_uuid");
            }
            String guid = settingGuid;
            // 私有方案
            if (TextUtils.isEmpty(guid)) {
                // No file is read on API 30 and above or without write permission, and read errors
                // are ignored.
                File file = getGuidFile(context);
                if (file != null) {
                    try {
                        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                            guid = bufferedReader.readLine();
                        }
                    } catch (Exception ignore) {

                    }
                }
            }
            if (TextUtils.isEmpty(guid)) {
                if (context != null) {
                    SharedPreferences settings = context.getSharedPreferences("GUID", Context.MODE_PRIVATE);
                    guid = settings.getString("uuid", "");
                } else {
                    guid = "";
                }
            }
            if (TextUtils.isEmpty(guid)) {
                // Only when every source is empty is a random UUID generated. It is written to
                // preferences, to system settings when writable and to the external file, and each
                // failed write is ignored.
                String uuid = UUID.randomUUID().toString();
                guid = uuid;
                if (context != null) {
                    SharedPreferences settings = context.getSharedPreferences("GUID", Context.MODE_PRIVATE);
                    settings.edit().putString("uuid", uuid).apply();
                }
                //写入系统默认设置中
                if (context != null && Settings.System.canWrite(context)) {
                    try {
                        Settings.System.putString(context.getContentResolver(), "GUID_uuid", uuid);
                    } catch (Exception ignored) {
                    }
                }
                if (context != null) {
                    File file = getGuidFile(context);
                    if (file != null) {
                        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file))) {
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            bufferedWriter.write(guid);
                            bufferedWriter.flush();
                        } catch (Exception ignore) {

                        }
                    }
                }
            }
            ANDROID_ID = guid;
        }

        // A null callback is allowed; the id is then simply dropped.
        if (callback != null) {
            ((DeviceIdRequest.ResultCallback) callback).onResult(ANDROID_ID, e1);
        }
    }

    @Keep
    public static final class Holder {
        /**
         * The instance is created when Holder is first initialised, with the JVM's class
         * initialisation keeping it single.
         */
        public static final DeviceId INSTANCE = new DeviceId();
    }
}
