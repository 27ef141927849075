/*
 * Reads ROM version strings from system properties, calling the hidden
 * android.os.SystemProperties.get through reflection. The getters return null when reflection
 * fails. The check methods parse the value, compare it with a threshold, and return false on null
 * or unparsable input.
 */
package com.pw.app.ipcpro.utils;

import app.log2.Logger3;

import java.lang.reflect.Method;

public class RomVersionUtil {
    public static String getEmuiVersion() {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            // get is static, so the object passed as receiver to invoke is ignored.
            return (String) method.invoke(clazz, "ro.build.version.emui");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMiuiVersionCode() {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            return (String) method.invoke(clazz, "ro.miui.ui.version.code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isHuaweiVersionAtLeast5() {
        String version = getEmuiVersion();
        if (version == null)
            return false;

        Logger3.info("PwPush Hw Version:" + version);
        // Only the part after the first underscore is used, cut down to its first two
        // dot-separated numbers. For example, "X_5.0.1" becomes "5.0", which parses to 5.0 and
        // passes the check; a value with no underscore or no dot returns false.
        String[] ms = version.split("_");
        if (ms == null || ms.length < 2)
            return false;

        ms = ms[1].split("\\.");
        if (ms == null || ms.length < 2)
            return false;

        version = ms[0] + "." + ms[1];
        try {
            if(Float.valueOf(version) >= 5)
                return true;
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isXiaomiVersionAtLeast7() {
        String version = getMiuiVersionCode();
        if (version == null)
            return false;

        Logger3.debug("PwPush Xiaomi Version:" + version);
        try {
            // A code that is not a number throws NumberFormatException, which is caught and leads
            // to false.
            if(Integer.valueOf(version) >= 7)
                return true;
        } catch (Exception e) {

        }
        return false;
    }
}
