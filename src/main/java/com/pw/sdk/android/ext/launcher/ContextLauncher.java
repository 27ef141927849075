/*
 * Keeps a static concurrent map from LaunchKey to a registered ILauncher and forwards launch
 * requests to it. A launch with a null context, a null key or a key with no launcher does nothing.
 */
package com.pw.sdk.android.ext.launcher;

import android.content.Context;

import com.un.componentax.act.IOnActivityResult;

import java.util.concurrent.ConcurrentHashMap;

public class ContextLauncher {

    private static ConcurrentHashMap<LaunchKey, ILauncher> sLauncherMap = new ConcurrentHashMap<>();

    public static void launch(LaunchKey key, Context srcActivity, ILaunchParams params, IOnActivityResult callback) {
        if (srcActivity == null) {
            return;
        }
        if (key == null) {
            return;
        }

        ILauncher iLauncher = sLauncherMap.get(key);
        if (iLauncher == null) {
            return;
        }
        // Params and callback are passed on as given, null included.
        iLauncher.launch(srcActivity, params, callback);
    }

    public static void registerLauncher(LaunchKey key, ILauncher<? extends ILaunchParams> launcher) {
        if (key != null && launcher != null) {
            // Registering a key again replaces its launcher.
            sLauncherMap.put(key, launcher);

        }
    }


    public static void unregisterLauncher(LaunchKey key) {
        if (key != null)
            sLauncherMap.remove(key);
    }


}
