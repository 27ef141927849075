/*
 * Checks network state through the application context's ConnectivityManager and WifiManager. Both
 * internet checks take the same path: the active network, then its capabilities, then the
 * VALIDATED flag. They differ only in logging when the manager is missing, and both answer true
 * when an exception is thrown.
 */
package net.zennora;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;

import app.log.LogUtil;

public class ConnectivityUtils {

    // 判断当前设备是否有已验证的网络连接，出现异常时返回 true
    public static boolean hasInternetAccess(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                LogUtil.info("ConnectivityManager is null, no valid net");
                return false;
            }

            Network network = cm.getActiveNetwork();

            // A null capabilities object, such as for a network the system no longer knows, leads
            // to false.
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities != null) {
                // VALIDATED means the system has confirmed that the network reaches the internet,
                // not only that a link is up.
                return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
            else {
                return false;
            }
        } catch (Exception e) {
            // Any exception reports true rather than false, including a SecurityException when
            // network-state permission is missing.
            return true;
        }
    }

    // 同上，但不输出日志
    public static boolean hasInternetAccessQuiet(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return false;

            Network net = cm.getActiveNetwork();

            NetworkCapabilities caps = cm.getNetworkCapabilities(net);
            // The result is the same as in hasInternetAccess, without the log line for a missing
            // manager.
            return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Exception ignore) {
            return true;
        }
    }

    // 判断当前设备, Wifi是否处于启用状态
    public static boolean isWifiEnabled2(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // This reports only whether the Wi-Fi radio is switched on, not whether it is connected.
        return wifiManager.isWifiEnabled();
    }

}
