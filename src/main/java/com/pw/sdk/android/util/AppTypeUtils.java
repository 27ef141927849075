/*
 * Helps with two things: the app-type prefix taken from PwMetaConfig.AppTypePrefix, and reading
 * <meta-data> values from the manifest. The prefix wraps the configured type in '#' marks, so
 * "abc" becomes "#abc#", and toPlatformUsername adds it to user names. An empty type means no
 * prefix. Each metadata reader looks up its component's info with GET_META_DATA and returns the
 * value's toString(). It returns null when the bundle or key is missing or the lookup throws.
 */
package com.pw.sdk.android.util;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.init.PwMetaConfig;

public class AppTypeUtils {

    private static final String TAG = "AppTypeUtils";

    @NonNull
    public static String checkGetPlatformPrefix(){
        // Returns "" when the type is null or empty. Otherwise it returns the '#'-wrapped prefix.
        return TextUtils.isEmpty(getAppTypePrefix()) ? "" : getPlatformPrefix();
    }

    /**
     * Reads metadata declared on this activity's own manifest entry.
     */
    public static String getActivityMetaData(Activity context, String metakey) {
        String msg = null;
        try {
            ActivityInfo act = context.getPackageManager().getActivityInfo(context.getComponentName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = act.metaData;
            if (bundle == null) {
                return null;
            }
            Object obj = bundle.get(metakey);
            // Values of any type are returned as text, so an Integer 5 becomes "5".
            if (obj != null && obj != null) {
                msg = obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static String getAppTypePrefix() {
        return PwMetaConfig.AppTypePrefix;
    }

    /**
     * Returns 0 if the package lookup throws.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    // metakey是存放于你的AndroidManifest.xml中的<meta-data>标签的name
    public static String getApplicationMetaData(Context context, String metakey) {
        String msg = null;
        // Uses the application context so that application-level metadata is read whatever kind of
        // context is passed in.
        Context appContext = context.getApplicationContext();
        try {
            ApplicationInfo appinfo = appContext.getPackageManager().
                    getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appinfo.metaData;
            if (bundle == null) {
                return null;
            }
            Object obj = bundle.get(metakey);
            if (obj != null && obj != null) {
                msg = obj.toString();
                // Each value found is logged at error level under the tag "MetaGet".
                Log.e("MetaGet", "metakey:" + metakey + " obj:" + obj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    @NonNull
    public static String getPlatformPrefix(){
        return  "#" + PwMetaConfig.AppTypePrefix + "#";
    }

    /**
     * Returns 0 for an empty type. Otherwise the length is the type's length plus 2, so "abc"
     * gives "#abc#", which is 5.
     */
    public static int getPrefixLength() {

        String platformPrefix = "#" + PwMetaConfig.AppTypePrefix + "#";
        Log.d(TAG, "=============platformPrefix==========" + platformPrefix);

        if (TextUtils.isEmpty(PwMetaConfig.AppTypePrefix)) {
            return 0;
        }

        return platformPrefix.length();
    }

    /**
     * Reads metadata from the manifest entry of the given receiver class.
     */
    public static String getReceiverMetaData(Context context, Class<BroadcastReceiver> receive, String metakey) {
        String msg = null;
        Context appContext = context.getApplicationContext();
        try {
            ComponentName componentName = new ComponentName(appContext, receive);
            ActivityInfo act = appContext.getPackageManager().getReceiverInfo(componentName, PackageManager.GET_META_DATA);
            Bundle bundle = act.metaData;
            if (bundle == null) {
                return null;
            }
            Object obj = bundle.get(metakey);
            if (obj != null && obj != null) {
                msg = obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Reads metadata declared on this service's own manifest entry.
     */
    public static String getServiceMetaData(Service context, String metakey) {
        String msg = null;
        try {
            ComponentName componentName = new ComponentName(context, context.getClass());
            ServiceInfo act = context.getPackageManager().getServiceInfo(componentName, PackageManager.GET_META_DATA);
            Bundle bundle = act.metaData;
            if (bundle == null) {
                return null;
            }
            Object obj = bundle.get(metakey);
            if (obj != null && obj != null) {
                msg = obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * A blank name gives "". With type "abc", "Bob " is lowercased to "bob ", does not start with
     * "#abc#", and is returned trimmed as "#abc#bob". A name that already has the prefix, or any
     * name when the type is empty, is returned lowercased but not trimmed.
     */
    public static String toPlatformUsername(String userName) {
        if (StringUtils.isBlank(userName)) {
            return "";
        }

        userName = userName.toLowerCase();
        String platformPrefix = "#" + PwMetaConfig.AppTypePrefix + "#";
        if (userName.startsWith(platformPrefix) || TextUtils.isEmpty(PwMetaConfig.AppTypePrefix)) {
            return userName;
        }
        return platformPrefix + userName.toLowerCase().trim();
    }

    /**
     * Reads metadata from the manifest entry of the given activity class, which need not be
     * running.
     */
    public static String getActivityMetaData(Context context, Class<Activity> activity, String metakey) {
        String msg = null;
        Context appContext = context.getApplicationContext();
        try {
            ComponentName componentName = new ComponentName(appContext, activity);
            ActivityInfo act = appContext.getPackageManager().getActivityInfo(componentName, PackageManager.GET_META_DATA);
            Bundle bundle = act.metaData;
            if (bundle == null) {
                return null;
            }
            Object obj = bundle.get(metakey);
            if (obj != null && obj != null) {
                msg = obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Reads metadata from the manifest entry of the given service class.
     */
    public static String getServiceMetaData(Context context, Class<Service> servic, String metakey) {
        String msg = null;
        Context appContext = context.getApplicationContext();
        try {
            ComponentName componentName = new ComponentName(appContext, servic);
            ServiceInfo act = appContext.getPackageManager().getServiceInfo(componentName, PackageManager.GET_META_DATA);
            Bundle bundle = act.metaData;
            if (bundle == null) {
                return null;
            }
            Object obj = bundle.get(metakey);
            if (obj != null && obj != null) {
                msg = obj.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }
}
