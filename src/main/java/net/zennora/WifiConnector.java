/*
 * Keeps one shared instance that joins an open Wi-Fi network by SSID through the legacy
 * WifiManager API and can later switch back to the network that was connected before. Callers set
 * the target with setTarget, call connectToNetwork, and later call restorePreviousNetwork, while
 * clear drops all state. Every instance method takes the same lock, so these steps never
 * interleave on the shared fields.
 */
package net.zennora;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class WifiConnector {

    // 单例模式
    public static volatile WifiConnector instance;

    // 锁对象用于同步访问共享资源
    public final Object lock = new Object();

    public Context context;
    public String ssid;
    /**
     * Both ids start at -1 and are set back to -1 by clear() or restorePreviousNetwork().
     */
    public int previousNetworkId = -1;
    /**
     * Holds the id that addNetwork returned, which is negative when adding failed. The id is kept
     * even when connectToNetwork returns early.
     */
    public int addedNetworkId = -1;

    public static WifiConnector getInstance() {
        if (instance == null) {
            synchronized (WifiConnector.class) {
                if (instance == null) {
                    // Double-checked locking: because the field is volatile, later calls skip the
                    // lock once the instance exists.
                    instance = new WifiConnector();
                }
            }
        }
        return instance;
    }

    public void setTarget(Context context, String targetSsid) {
        synchronized (lock) {
            // Storing the application context keeps the singleton from holding a shorter-lived
            // context such as an Activity.
            this.context = context.getApplicationContext();
            this.ssid = targetSsid;
        }
    }

    public void connectToNetwork() {
        synchronized (lock) {
            // With no context, or a missing or empty SSID, the call does nothing.
            if (context == null || ssid == null || ssid.isEmpty()) {
                return;
            }

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return;
            }

            // 保存当前连接信息
            WifiInfo currentWifi = wifiManager.getConnectionInfo();

            // 创建配置并添加网络
            WifiConfiguration config = WifiConfigFactory.createConfiguration(wifiManager, ssid, "", 0);
            // The configuration is always built as an open network with an empty password.
            addedNetworkId = wifiManager.addNetwork(config);

            // Nothing is switched when adding failed, when no connection info is available, or
            // when the device is already on the added network. In those cases previousNetworkId
            // keeps its old value.
            if (currentWifi == null || addedNetworkId < 0 || currentWifi.getNetworkId() == addedNetworkId) {
                return;
            }

            // 保存之前的网络ID，并启用新网络
            previousNetworkId = currentWifi.getNetworkId();
            // Passing true asks the system to disable the other configured networks and try this
            // one.
            wifiManager.enableNetwork(addedNetworkId, true);
        }
    }

    public void restorePreviousNetwork() {
        synchronized (lock) {
            if (context == null) {
                return;
            }

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return;
            }

            // Enables the stored id if one was saved, then resets both ids to -1.
            if (previousNetworkId >= 0) {
                wifiManager.enableNetwork(previousNetworkId, true);
            }
            // Resetting even when nothing was re-enabled keeps a second call from switching back
            // again.
            previousNetworkId = -1;
            addedNetworkId = -1;
        }
    }

    public void clear() {
        synchronized (lock) {
            // The lock makes this reset atomic with any connect or restore that is in progress.
            context = null;
            ssid = null;
            previousNetworkId = -1;
            addedNetworkId = -1;
        }
    }
}
