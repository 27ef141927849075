/*
 * Keeps a process-wide map from LaunchKey to ILauncher and routes launch requests to the
 * registered launcher. register must run before launch for a key, and a later register for the
 * same key replaces the earlier launcher. Null arguments are ignored, and launching an
 * unregistered key silently does nothing.
 */
package app.launcher;

import android.content.Context;

import com.calviza.lib_common_base.base.launcher.ILaunchParams;
import com.calviza.lib_common_base.base.launcher.ILauncher;
import com.calviza.lib_common_base.base.launcher.LaunchKey;
import com.un.componentax.act.IOnActivityResult;

import java.util.concurrent.ConcurrentHashMap;

public class LauncherRegistry {
    public static ConcurrentHashMap<LaunchKey, ILauncher> launchers = new ConcurrentHashMap<>();

    public static void launch(LaunchKey key, Context context, ILaunchParams params, IOnActivityResult onActivityResult) {
        if (context == null || key == null) return;
        ILauncher launcher = launchers.get(key);
        if (launcher != null) {
            launcher.launch(context, params, onActivityResult);
        }
    }

    public static void register(LaunchKey key, ILauncher<? extends ILaunchParams> launcher) {
        if (key == null || launcher == null) return;
        launchers.put(key, launcher);
    }

}
