/*
 * Groups static Android helpers for the device and app: package version lookup, device model
 * naming, a persistent phone identifier, total memory, dotted version comparison, checks for two
 * installed apps and a memory log line. Several methods read platform services from the context
 * passed in, while getShortPhoneUuid takes the application context from AppContext.
 */
package app.device;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.log2.AppLog;

import com.un.componentax.utils.AppContext;

import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.UUID;

public class AppUtils {
     /**
      * Upper-cases only the first character, e.g. "abc" becomes "Abc"; null or empty input gives
      * an empty string, and a string already starting upper case is returned as is.
      */
     public static @NonNull String capitalize(String str){
        if(TextUtils.isEmpty(str)){
            return "";
        }
        char c = str.charAt(0);
        return Character.isUpperCase(c) ? str : Character.toUpperCase(c) + str.substring(1);
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static @NonNull String getDeviceModelName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // When the model string already begins with the manufacturer, only the model is shown so
        // the name is not repeated; otherwise both are joined by a space with the manufacturer
        // capitalized.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * 读取手机型号名
     * @return  正常长度字符串
     */
    public static @NonNull String getShortDeviceModelName() {
        String modelSnr = getDeviceModelName();
        // Names longer than 35 characters are cut to their first 35.
        if (modelSnr.length() > 35) {
            return modelSnr.substring(0, 35);
        } else {
            return modelSnr;
        }
    }

    /**
     * 读取手机uuid
     */
    public synchronized static @NonNull String getPhoneUuid(@NonNull Context context) {
        // Synchronized so that two callers in this process cannot both miss a stored id and each
        // save a different random one. The id is a name-based UUID derived from the ANDROID_ID
        // bytes, so it stays the same for the same ANDROID_ID; if that is empty or reading fails,
        // a random UUID saved in private preferences is reused on later calls.
        UUID phoneUuid = null;
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId)) {
                phoneUuid = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
            }
            AppLog.info("AppUtils [accountOperate]getPhoneUuid - androidId=" + androidId + ", phoneUuid=" + phoneUuid);
        } catch (Exception e) {
            AppLog.error("AppUtils [accountOperate]getPhoneUuid - Exception=" + e);
        }

        if (phoneUuid == null) {
            SharedPreferences prefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
            String storedDeviceId = prefs.getString("device_id", null);
            if (null != storedDeviceId) {
                phoneUuid = UUID.fromString(storedDeviceId);
            }
            if (null == phoneUuid) {
                phoneUuid = UUID.randomUUID();
                // apply() writes to disk asynchronously, but the value is already in the in-memory
                // preferences for the next call.
                prefs.edit().putString("device_id", phoneUuid.toString()).apply();
            }
            AppLog.info("AppUtils [accountOperate]getPhoneUuid - deviceId=" + storedDeviceId + ", phoneUuid=" + phoneUuid);
        }

        return phoneUuid.toString();
    }

    /**
     * 读取手机UUID
     * @return  不会超长
     */
    public static @NonNull String getShortPhoneUuid() {
        String uuid = AppUtils.getPhoneUuid(AppContext.getAppContext());
        if (uuid.length() > 36) {
            return uuid.substring(0, 35);
        } else {
            return uuid;
        }
    }

    /**
     * 获取手机总内存大小
     */
    public static long getTotalMemory(@NonNull Context context) {
        // A null context fails here with this message rather than later inside the system call.
        Objects.requireNonNull(context, "Context must not be null");
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memInfo);
        return memInfo.totalMem;
    }

    /**
     * 获取APP 版本号
     */
    @Deprecated
    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    /**
     * 检测版本号，1.0.20 与1.0.5，检测为 true
     *
     * @return 新版本更高
     */
    public static boolean isVersionGreater(String newVersionName, String oldVersionName) {
        // Either version empty or null counts as not greater.
        if (TextUtils.isEmpty(newVersionName) || TextUtils.isEmpty(oldVersionName)) {
            return false;
        }
        String[] newVersionArr = newVersionName.split("\\.");
        String[] oldVersionArr = oldVersionName.split("\\.");
        int minVersionLength = Math.min(newVersionArr.length, oldVersionArr.length);
        // Segments are compared numerically from the left and the first differing one decides, so
        // "1.0.20" beats "1.0.5" at the third segment because 20 > 5.
        for (int i = 0; i < minVersionLength; i++) {
            try {
                int newVersionNumber = Integer.parseInt(newVersionArr[i]);
                int oldVersionNumber = Integer.parseInt(oldVersionArr[i]);
                if (newVersionNumber > oldVersionNumber) {
                    return true;
                }
                if (newVersionNumber < oldVersionNumber) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // With all shared segments equal, the newer string wins only through an extra positive
        // segment: "1.0.1" beats "1.0", "1.0.0" does not, and a longer old string never makes this
        // true.
        for (int i = minVersionLength; i < newVersionArr.length; i++) {
            try {
                if (Integer.parseInt(newVersionArr[i]) > 0) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 是否安装支付宝
     */
    public static boolean isAliPayInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Checks whether any installed activity can handle this URI scheme, rather than
            // looking up a package name.
            Uri uri = Uri.parse("alipays://platformapi/startApp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            AppLog.info("[AppUtils]isInstalledAliPay - componentName: "+componentName);
            return componentName != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // A missing package throws NameNotFoundException, which falls through to false.
            return context.getPackageManager().getApplicationInfo("com.tencent.mm", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * output memory information
     */
    public static void logMemoryInfo(Context application) {
        ActivityManager am = (ActivityManager) application.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // ActivityManager values are in bytes and are divided by 1,000,000, so the log shows
        // decimal megabytes.
        long realAvailableMemory = memoryInfo.availMem / 1000000L;
        boolean isLowMemory = memoryInfo.lowMemory;
        long threshold = memoryInfo.threshold / 1000000L;
        long total = memoryInfo.totalMem / 1000000L;
        AppLog.verboseFormat("App:outputMemoryInfo {avali=%dMB, low=%b, threshold=%dMB, total=%dMB}", new Object[]{realAvailableMemory, isLowMemory, threshold, total});

        Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memInfo);
        // Debug.MemoryInfo totals are in kilobytes, so dividing by 1000 gives roughly megabytes;
        // the private dirty total is logged under the USS label.
        long realJSM = memInfo.getTotalPrivateDirty() / 1000;
        long realPSS = memInfo.getTotalPss() / 1000;
        // These memory stats come back as strings in kilobytes and are logged as returned.
        String jvmMemory = memInfo.getMemoryStat("summary.java-heap");
        String nativeMemory = memInfo.getMemoryStat("summary.native-heap");
        AppLog.verboseFormat("App:outputMemoryInfo2 {USS=%dMB,PSS=%dMB,java=%sKB,native=%sKB}", new Object[]{realJSM, realPSS, jvmMemory, nativeMemory});
    }

}
