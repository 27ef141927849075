/*
 * Passes default-network availability changes to registered Callback3 listeners, and offers a
 * one-shot connectivity check. The first addListener call that reaches a ConnectivityManager
 * registers one default-network callback. Later calls only add listeners to the shared static set.
 * notifyConnectivityChanged sends true from onAvailable and false from onLost to every listener.
 */
package com.kc.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.kc.gw.base.utils.ContextUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

@Keep
public final class NetworkMonitor {


    public static AtomicReference<ConnectivityManager.NetworkCallback> networkCallbackRef;
    public static CopyOnWriteArraySet<Callback3<Boolean>> listeners;

    public static void addListener(Context context, Callback3<Boolean> listener) {
        if (listener == null) {
            return;
        }
        // Once a callback exists, new listeners join the set without another registration. Adding
        // the same listener twice keeps one entry.
        if (networkCallbackRef != null && networkCallbackRef.get() != null) {
            if (listeners == null) {
                listeners = new CopyOnWriteArraySet<>();
            }
            listeners.add(listener);
            return;
        }
        try {
            Context application = ContextUtil.getApplication(context);
            // Without an application context or a ConnectivityManager, the listener is dropped
            // with no error and no registration.
            if (application != null) {
                ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    AtomicReference<ConnectivityManager.NetworkCallback> ref = new AtomicReference<>(
                            new ConnectivityManager.NetworkCallback() {
                                @Override
                                public void onAvailable(Network network) {
                                    notifyConnectivityChanged(true);
                                }

                                @Override
                                public void onLost(Network network) {
                                    notifyConnectivityChanged(false);
                                }
                            }
                    );
                    // The reference is stored before registering. If
                    // registerDefaultNetworkCallback throws, later calls still take the early path
                    // above and register nothing.
                    networkCallbackRef = ref;
                    cm.registerDefaultNetworkCallback(ref.get());
                    if (listeners == null) {
                        listeners = new CopyOnWriteArraySet<>();
                    }
                    listeners.add(listener);
                }
            }
        } catch (Throwable e) {
            // On any failure, the listener is removed from the set in case it had been added.
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    public static void notifyConnectivityChanged(boolean isOnline) {
        if (listeners == null) {
            return;
        }
        // Listeners run on the thread that delivers the network callback. The copy-on-write set
        // lets listeners be added while this loop iterates.
        for (Callback3<Boolean> callback : listeners) {
            callback.onSuccess(isOnline);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(activeNetwork);
            // Online only when the active network has internet capability and has been validated.
            // Any exception makes the method answer true.
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Throwable e) {
            return true;
        }
    }
}
