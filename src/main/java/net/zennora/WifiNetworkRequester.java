/*
 * Requests a connection to a given Wi-Fi SSID through ConnectivityManager and binds the whole
 * process to that network while it is available. setTarget stores the application context and
 * SSID. connect then files a NetworkRequest with the shared networkCallback, which binds the
 * process in onAvailable and unbinds and unregisters itself in onLost. releaseNetwork undoes the
 * binding and registration from the app side, and clear drops the target. All of these paths,
 * including the callback, use one lock object.
 */
package net.zennora;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;

import androidx.annotation.NonNull;

/* 适用于 Android 10（API 29）及以上版本 */
@TargetApi(Build.VERSION_CODES.Q)
public class WifiNetworkRequester {

    // 单例模式
    public static volatile WifiNetworkRequester instance;

    // 锁对象用于同步访问共享资源
    public final Object lock = new Object();

    // APP 的 上下文
    public Context context;

    // 目标wifi名称
    public String ssid;

    public static WifiNetworkRequester getInstance() {
        if (instance == null) {
            synchronized (WifiNetworkRequester.class) {
                if (instance == null) {
                    instance = new WifiNetworkRequester();
                }
            }
        }
        return instance;
    }

    public void setTarget(Context context, String targetSsid) {
        synchronized (lock) {
            // Only the application context is kept, so the singleton never holds an Activity.
            this.context = context.getApplicationContext();
            this.ssid = targetSsid;
        }
    }

    public void connect() {
        synchronized (lock) {
            // With no context, or a missing or empty SSID, no request is made.
            if (context == null || ssid == null || ssid.isEmpty()) {
                return;
            }

            // The hook runs under the lock before the specifier is built.
            WifiRequestHook.onBeforeRequest();

            WifiNetworkSpecifier wifiSpecifier = WifiSpecifierFactory.createBuilder().setSsid(ssid).build();

            // Removing INTERNET and VALIDATED lets a Wi-Fi network without internet access still
            // satisfy the request.
            NetworkRequest networkRequest = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    .setNetworkSpecifier(wifiSpecifier)
                    .build();

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm == null) return;

            // The same networkCallback object is passed on every call, and its handlers bind or
            // unbind the process.
            cm.requestNetwork(networkRequest, networkCallback);
        }
    }

    public void releaseNetwork() {
        synchronized (lock) {
            if (context == null) {
                return;
            }

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return;

            // Unbinding first returns the process's traffic to the default network before the
            // callback is dropped.
            cm.bindProcessToNetwork(null);
            try {
                cm.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException ignored) {
                // onLost 已经注销了回调
            }
        }
    }

    // 网络可用时绑定进程 / 网络丢失时解绑并注销回调
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {

        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            synchronized (lock) {
                if (context == null) return;
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) return;

                // Binding makes sockets this process opens afterwards use the requested network,
                // even though it may lack internet.
                cm.bindProcessToNetwork(network);
            }
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            synchronized (lock) {
                if (context == null) return;
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null) return;

                cm.bindProcessToNetwork(null);
                // Unregistering here ends the request, so a new connect is needed to rejoin after
                // the network is lost.
                cm.unregisterNetworkCallback(this);
            }
        }

    };

    public void clear() {
        synchronized (lock) {
            // Only the target is cleared. A registered callback or process binding stays, and its
            // handlers then return early because context is null.
            context = null;
            ssid = null;
        }
    }
}
