/*
 * Collects device attributes for ad requests as static getters, each gated by a FeatureFlags key,
 * a bit in AdConfig2.captureFlags, or both, and returning 0 or "" when the gate is closed. Results
 * are cached in static DeviceState fields, so every getter reads and writes shared state rather
 * than instance fields. Several getters also record per-key timestamps through
 * DeviceState.getTimestamp and updateTimestamp, so a costly lookup is retried only after
 * AdConfig2.CACHE_TIMEOUT, or after 5000 ms for the proxy check. Only the proxy and root checks
 * lock on DeviceState.class.
 */
package com.evvolin.ssp.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;

public class DeviceInfo {

    public final String osVersion = Build.VERSION.RELEASE;  //手机系统版本
    public final String manufacturer = Build.MANUFACTURER; //手机厂商
    public final String brand = Build.BRAND; //手机品牌
    public final String cacheTtl;

    public DeviceInfo() {
        String hardware = Build.HARDWARE;
        cacheTtl = "28800000";
    }

    /**
     * Returns DeviceState.getDeviceMbTime() only while the "device_mb_time" flag is on, and an
     * empty string otherwise.
     */
    public static String getDeviceHardware() {
        if (FeatureFlags.isEnabled("device_mb_time")) {
            return DeviceState.getDeviceMbTime();
        }
        return "";
    }

    /**
     * Reports the primary ABI from Build.CPU_ABI, e.g. "arm64-v8a" on a 64-bit ARM device.
     */
    public static String getHwMachine() {
        if (FeatureFlags.isEnabled("hw_machine")) {
            return Build.CPU_ABI;
        }
        return "";
    }

    public static int getScreenOrientation() {
        int width;
        int height;
        try {
            DisplayMetrics dm = DeviceState.context.getApplicationContext().getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
        } catch (Exception t) {
            return 0;
        }
        // Landscape is 2 and portrait is 1, and a square screen counts as portrait, e.g. 1080x2340
        // gives 1; any failure reading the metrics, such as a null context, gives 0.
        return width > height ? 2 : 1;
    }

    public static int getSimStatus() {
        // Needs both the "sim_status" flag and bit value 2 in captureFlags. An empty property
        // falls through to 0, while any other value is 1 if it mentions LOADED in any letter case
        // and 2 otherwise, so "loaded,absent" gives 1.
        if (FeatureFlags.isEnabled("sim_status") && (AdConfig2.captureFlags & 2) == 2) {
            try {
                String simOperator = DeviceState.getSystemProperty("gsm.sim.state");
                if (!TextUtils.isEmpty(simOperator)) {
                    String simState = simOperator.toUpperCase();
                    if (simState.contains("LOADED")) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    public static String getRomVersion() {
        // Returns the kernel boot id cached in DeviceState.romVersion, but returns "" at once when
        // either vendor property below is non-empty or RomUtil reports a custom ROM.
        if (FeatureFlags.isEnabled("device_startup_time")) {
            if (!TextUtils.isEmpty(RomUtil.getInstance().getProperty("ro.miui.ui.version.name"))) {
                return "";
            }
            if (!TextUtils.isEmpty(RomUtil.getInstance().getProperty("ro.mi.os.version.incremental"))) {
                return "";
            }
            if (RomUtil.getInstance().isCustomRom()) {
                return "";
            }
            try {
                // DeviceState.romVersion works as a state marker: "0" means not read yet and
                // triggers the command, "kernel" records a failed read, and any other non-empty
                // text is the cached id. A null value makes trim() throw, which is caught and
                // returned as "".
                if (!TextUtils.isEmpty(DeviceState.romVersion)) {
                    if (DeviceState.romVersion.contains("kernel")) {
                        return "";
                    }
                    if ("0".equals(DeviceState.romVersion)) {
                        // The output buffer is copied under the executor's read lock, which
                        // requires executor.lock to be a ReadWriteLock; if the cast fails, the
                        // catch below returns "".
                        CommandExecutor executor = new CommandExecutor().execute("cat /proc/sys/kernel/random/boot_id");
                        Lock lock = ((ReadWriteLock) executor.lock).readLock();
                        lock.lock();
                        String output;
                        try {
                            output = new String(executor.output);
                        } finally {
                            lock.unlock();
                        }
                        DeviceState.romVersion = output;
                        // A real boot id is a hex UUID, so "kernel" can only come from error text
                        // that echoes the path. Storing the marker keeps later calls from
                        // rerunning the command.
                        if (output.contains("kernel")) {
                            DeviceState.romVersion = "kernel";
                            return "";
                        }
                        // Output containing "cannot" clears the cache to "", which also prevents
                        // reruns, since only "0" triggers the command.
                        if (DeviceState.romVersion.toLowerCase().contains("cannot")) {
                            DeviceState.romVersion = "";
                            return "";
                        }
                    }
                }
                // Trimming drops the trailing newline that cat prints after the id.
                return DeviceState.romVersion.trim();
            } catch (Throwable th) {
                th.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public static int getCarrierCode() {
        if (FeatureFlags.isEnabled("carrier_code")) {
            if (!AdConfig2.getInstance().getPrivacyConfig().isCanUsePhoneState()
            ) {
                return 0;
            }
            try {
                // -1 marks the code as not fetched yet. Otherwise 0 is stored, and because only -1
                // triggers a lookup, that 0 is returned on every later call.
                if (-1 == DeviceState.carrierCode) {
                    long lastTimestamp = DeviceState.getTimestamp("getCarrierCode");
                    if (PermissionUtil.checkPermissions(DeviceState.context, PermissionUtil.prepare(new String[]{"android.permission.READ_PHONE_STATE"}))
                            && System.currentTimeMillis() - lastTimestamp > AdConfig2.CACHE_TIMEOUT) {
                        DeviceState.updateTimestamp("getCarrierCode");
                        // The SIM operator string is parsed as an int, e.g. "46001" becomes 46001.
                        // An empty or non-numeric operator throws NumberFormatException, which the
                        // catch turns into 0 after the timestamp has already been updated.
                        DeviceState.carrierCode = Integer.parseInt(((TelephonyManager) DeviceState.context.getSystemService("phone")).getSimOperator());
                        return DeviceState.carrierCode;
                    } else {
                        DeviceState.carrierCode = 0;
                    }
                }
                return DeviceState.carrierCode;
            } catch (Exception ignored) {
                DeviceState.carrierCode = 0;
            }
        }
        return 0;
    }

    public static String getCountryCode() {
        if (FeatureFlags.isEnabled("country_code")) {
            return Locale.getDefault().getCountry();
        }
        return "";
    }

    public static String getHuaweiAppMarketVersion() {
        String config = "";
        if (FeatureFlags.isEnabled("huawei_ver_code_of_ag")) {
            long lastUpdateTime = DeviceState.getTimestamp("getHuaweiAgVersionCode");
            // Any recorded timestamp returns the cache immediately, so the package lookup runs
            // only while the stored timestamp is 0.
            if (lastUpdateTime != 0) {
                return DeviceState.huaweiAppMarketVersion;
            }
            if (System.currentTimeMillis() - lastUpdateTime > AdConfig2.CACHE_TIMEOUT) {
                DeviceState.updateTimestamp("getHuaweiAgVersionCode");
                if (!TextUtils.isEmpty(DeviceState.huaweiAppMarketVersion)) {
                    return DeviceState.huaweiAppMarketVersion;
                }
                try {
                    PackageInfo appmarketVerCode = DeviceState.getPackageInfo(DeviceState.context, "com.huawei.appmarket");
                    // A missing package sets config to null, which the isEmpty check below treats
                    // like a failure and replaces with the cached value.
                    if (appmarketVerCode == null) {
                        config = null;
                    } else {
                        config = String.valueOf(appmarketVerCode.versionCode);
                    }
                } catch (Exception ignore) {

                }
            }
            // Only a non-empty result overwrites the cache, e.g. versionCode 120000 is stored as
            // "120000"; a failed lookup returns whatever was cached before.
            if (TextUtils.isEmpty(config)) {
                config = DeviceState.huaweiAppMarketVersion;
            } else {
                DeviceState.huaweiAppMarketVersion = config;
            }
        }
        return config;
    }

    public static String getHmsVersion() {
        String config = "";
        if (FeatureFlags.isEnabled("huawei_ver_code_of_hms")) {
            long lastUpdateTime = DeviceState.getTimestamp("getHmsVersionCode");
            // Follows the same timestamp-then-package-lookup rules as getHuaweiAppMarketVersion,
            // for the package named below and the DeviceState.hmsVersion cache.
            if (lastUpdateTime != 0) {
                return DeviceState.hmsVersion;
            }
            if (System.currentTimeMillis() - lastUpdateTime > AdConfig2.CACHE_TIMEOUT) {
                DeviceState.updateTimestamp("getHmsVersionCode");
                if (!TextUtils.isEmpty(DeviceState.hmsVersion)) {
                    return DeviceState.hmsVersion;
                }
                try {
                    PackageInfo hmsVerCode = DeviceState.getPackageInfo(DeviceState.context, "com.huawei.hwid");
                    if (hmsVerCode == null) {
                        config = null;
                    } else {
                        config = String.valueOf(hmsVerCode.versionCode);
                    }
                } catch (Exception ignore) {

                }
            }
            if (TextUtils.isEmpty(config)) {
                config = DeviceState.hmsVersion;
            } else {
                DeviceState.hmsVersion = config;
            }
        }
        return config;
    }

    public static String getCarrierType() {
        if (FeatureFlags.isEnabled("carrier_type")) {
            // Without phone-state consent the type is stored as "0", and since a non-empty value
            // skips all later lookups, it stays "0" even after consent is given.
            if (!AdConfig2.getInstance().getPrivacyConfig().isCanUsePhoneState()) {
                return (DeviceState.carrierType = "0");
            }

            if (TextUtils.isEmpty(DeviceState.carrierType)) {
                try {
                    if (!PermissionUtil.checkPermissions(DeviceState.context, PermissionUtil.prepare(new String[]{"android.permission.READ_PHONE_STATE"}))) {
                        return (DeviceState.carrierType = "0");
                    }
                    long lastUpdateTime = DeviceState.getTimestamp("getSimOperatorType");

                    // Within CACHE_TIMEOUT of the last attempt nothing is read, and the
                    // still-empty cached value is returned.
                    if (TextUtils.isEmpty(DeviceState.carrierType) && System.currentTimeMillis() - lastUpdateTime > AdConfig2.CACHE_TIMEOUT) {
                        DeviceState.updateTimestamp("getSimOperatorType");
                        String simOperator = ((TelephonyManager) DeviceState.context.getSystemService("phone")).getSimOperator();
                        // Maps MCC+MNC operator codes to type strings: 46001, 46006 and 46009 give
                        // "2"; 46000, 46002, 46004 and 46007 give "1"; 46003, 46005 and 46011 give
                        // "3". Anything else, including an empty operator, gives "0".
                        if ("46001".equals(simOperator) || "46006".equals(simOperator) || "46009".equals(simOperator)) {
                            DeviceState.carrierType = "2";

                        } else if ("46000".equals(simOperator) || "46002".equals(simOperator) || "46004".equals(simOperator) || "46007".equals(simOperator)) {
                            DeviceState.carrierType = "1";

                        } else if ("46003".equals(simOperator) || "46005".equals(simOperator) || "46011".equals(simOperator)) {
                            DeviceState.carrierType = "3";
                        } else {
                            DeviceState.carrierType = "0";
                        }
                    }
                } catch (Exception e) {
                    DeviceState.carrierType = "0";
                    e.printStackTrace();
                }
            }
            return DeviceState.carrierType;
        }
        return "";
    }

    public static int getCpuCount() {
        if (FeatureFlags.isEnabled("cpu_num")) {
            Context context = DeviceState.context;
            try {
                // Counts the entries under the cpu directory that CpuDirFilter accepts. If the
                // directory cannot be listed, listFiles returns null and the resulting exception
                // yields 1.
                return new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter()).length;
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 0;
    }

    public static String getVivoStoreVersion() {
        String version = "";
        if (FeatureFlags.isEnabled("vivo_store_ver")) {
            Context context = DeviceState.context;
            long lastUpdateTime = DeviceState.getTimestamp("getVivoStoreVersionCode");
            if (lastUpdateTime != 0) {
                // Same caching rules as getHuaweiAppMarketVersion, applied to
                // DeviceState.vivoStoreVersion.
                return DeviceState.vivoStoreVersion;
            }
            if (System.currentTimeMillis() - lastUpdateTime > AdConfig2.CACHE_TIMEOUT) {
                DeviceState.updateTimestamp("getVivoStoreVersionCode");
                if (!TextUtils.isEmpty(DeviceState.vivoStoreVersion)) {
                    return DeviceState.vivoStoreVersion;
                }
                try {
                    PackageInfo vivoStorePackageInfo = DeviceState.getPackageInfo(context, "com.bbk.appstore");
                    if (vivoStorePackageInfo == null) {
                        version = null;
                    } else {
                        version = String.valueOf(vivoStorePackageInfo.versionCode);
                    }
                } catch (Exception ignore) {

                }
            }
            if (TextUtils.isEmpty(version)) {
                version = DeviceState.vivoStoreVersion;
            } else {
                DeviceState.vivoStoreVersion = version;
            }
        }
        return version;
    }

    public static int getNetCaptureStatus() {
        // Needs bit value 16 in captureFlags, and the check reruns at most once every 5000 ms.
        if ((AdConfig2.captureFlags & 0x10) != 16) {
            return 0;
        }
        synchronized (DeviceState.class) {
            long lastTimestamp = DeviceState.getTimestamp("getNetCaptureStatus");
            if (System.currentTimeMillis() - lastTimestamp > 5000) {
                DeviceState.updateTimestamp("getNetCaptureStatus");
                try {
                    ProxySelector defaultProxySelector = ProxySelector.getDefault();
                    URI uri = URI.create("https://adx-cfg.example");
                    List<Proxy> proxyList = defaultProxySelector.select(uri);
                    // Only the first proxy chosen for the fixed https URI counts: anything but
                    // DIRECT stores 1, and DIRECT stores 2. A failure keeps the previous status,
                    // and the updated timestamp still blocks a retry for 5000 ms.
                    Proxy proxy = proxyList.get(0);
                    if (proxy.type() != Proxy.Type.DIRECT) {
                        DeviceState.netCaptureStatus = 1;
                    } else
                        DeviceState.netCaptureStatus = 2;
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
        return DeviceState.netCaptureStatus;
    }

    public static int getRootStatus() {
        // Needs bit value 4, and the check reruns at most once per CACHE_TIMEOUT, under the same
        // class lock as the proxy check.
        if ((AdConfig2.captureFlags & 4) != 4) {
            return 0;
        }
        synchronized (DeviceState.class) {
            long lastTimestamp = DeviceState.getTimestamp("getRootStatus");
            if (System.currentTimeMillis() - lastTimestamp > AdConfig2.CACHE_TIMEOUT) {
                DeviceState.updateTimestamp("getRootStatus");
                try {
                    String mode = "L3N5c3RlbS94YmluL3N1LCAvc3lzdGVtL2Jpbi9zdSwgL3NiaW4vc3U=";
                    // Decodes the string into comma-separated file paths. The status starts at 2
                    // and becomes 1 as soon as one path, with spaces stripped, exists; a decode or
                    // file error stores 0.
                    String[] paths = new String(CodecUtil.decoder.decode(mode.getBytes())).split(",");
                    DeviceState.rootStatus = 2;
                    for (String path : paths) {
                        if (new File(path.replace(" ", "")).exists()) {
                            DeviceState.rootStatus = 1;
                            break;
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    DeviceState.rootStatus = 0;//0不知道
                }
            }
        }
        return DeviceState.rootStatus;
    }
}
