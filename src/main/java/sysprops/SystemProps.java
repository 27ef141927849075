/*
 * Reads platform details: the SDK level, system properties through reflection on the hidden
 * android.os.SystemProperties class, and whether a vendor class reports the OS brand "harmony".
 * Reflection failures fall back to false or to the given default.
 */
package sysprops;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Objects;

public class SystemProps {

    /**
     * Only a positive result is cached; a false answer is worked out again on every call.
     */
    public static boolean harmonyOsCache = false;

    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static String getPlatformVersion() {
        return getSystemProperty(
            "hw_sc.build.platform.version", "");
    }


    public static boolean isHarmonyOs() {
        if (harmonyOsCache) {
            return true;
        }
        try {
            Class<?> cls = Class.forName("com.huawei.system.BuildEx");
            Method method = cls.getMethod("getOsBrand");
            // getOsBrand is called as a static method, so the class object passed as receiver is
            // ignored.
            Object brand = method.invoke(cls);
            harmonyOsCache = Objects.equals("harmony", brand);
            return harmonyOsCache;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A null or empty property value, or any reflection failure, yields defaultValue, and failures
     * also print a stack trace. For example, getPlatformVersion returns "" on a device where that
     * property is unset.
     */
    public static String getSystemProperty(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getter = clazz.getDeclaredMethod("get", String.class);
            value = (String) getter.invoke(clazz, property);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }
}
