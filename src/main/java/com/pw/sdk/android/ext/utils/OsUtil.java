/*
 * Reads vendor ROM version properties through reflection on the hidden SystemProperties class and
 * decides from them whether a vendor's push service can be used. Each is*PushEnable method reads
 * one property, parses it and compares it with a minimum. It returns false whenever the property
 * is missing or cannot be parsed.
 */
package com.pw.sdk.android.ext.utils;

import app.log2.AppLog;

import java.lang.reflect.Method;

public class OsUtil {

    /**
     * 获取华为EMUI版本号，读取失败时返回null
     */
    public static String getEMUIVersion(){
        String version = null;
        try{
            // Reflection is needed because SystemProperties is not public API. Any failure, such
            // as the class or method not being found or access being denied, leaves version null.
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            final Method method = systemProperties.getDeclaredMethod("get", new Class<?>[] { String.class });
            // get is a static method, so the Class object passed as the receiver is ignored.
            version = (String)method.invoke(systemProperties, new Object[] { "ro.build.version.emui" });
        }catch(Exception e){
            e.printStackTrace();
        }

        return version;
    }

    /**
     * 获取小米MIUI系统版本
     */
    public static String getMIUIVersion(){
        String version = null;
        try{
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            final Method method = systemProperties.getDeclaredMethod("get", new Class<?>[] { String.class });
            version = (String)method.invoke(systemProperties, new Object[] { "ro.miui.ui.version.code"});
        }catch(Exception e){
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 判断是否华为，且版本大于等于5.0，否则不支持
     */
    public static boolean isHwPushEnable()
    {
        String pushVersion = OsUtil.getEMUIVersion();
        if(pushVersion == null){
            return false;
        }
        AppLog.info("PwPush Hw Version:" + pushVersion);
        boolean enable = false;
        // Example: "A_5.0.1" splits into ["A", "5.0.1"], then into ["5", "0", "1"], which gives
        // "5.0", and that passes the check. A value with no '_', or with no dot in its second
        // part, yields false.
        String[] version = pushVersion.split("_");
        if(version != null && version.length >= 2){
            String[] subVersion = version[1].split("\\.");
            if(subVersion != null && subVersion.length >= 2){
                // 获取大版本
                String newVersion = subVersion[0] + "." + subVersion[1];
                try {
                    // A non-numeric part throws NumberFormatException, and the empty catch turns
                    // that into false.
                    if(Float.valueOf(newVersion) >= 5.0){
                        // 必须是5.0 以上才行
                        enable = true;
                    }
                } catch (Exception e) {

                }
            }
        }
        return enable;
    }

    /**
     * 判断是否小米，且小版本大于等于7，才支持推送
     */
    public static boolean isXiaoMiPushEnable(){
        String miuiVersion = OsUtil.getMIUIVersion();
        if(miuiVersion == null){
            return false;
        }
        AppLog.debug("PwPush Xiaomi Version:" + miuiVersion);
        boolean enable = false;
        try{
            // Example: "9" gives true and "6" gives false. Any non-integer text throws, is caught,
            // and gives false.
            if(Integer.valueOf(miuiVersion) >= 7){
                enable = true;
            }
        }catch (Exception e){

        }
        return enable;
    }
}
