/*
 * Answers come from two system services: the ConnectivityManager's active network with its
 * capabilities, and the WifiManager's DHCP and connection info. Instance methods hold a context
 * and pass it to the static ones, which callers can also use without an instance. A missing
 * service, network or info does not throw here; it turns into false, null or -1.
 */
package com.un.utila.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's network state: whether it is online and over what, and the Wi-Fi's addresses
 * (dotted IPv4 text, as DHCP handed them out) and signal.
 */
public class NetUtil {
    public final Context context;

    public NetUtil(Context context) {
        // The application context is kept when there is one, so a held NetUtil does not keep an
        // activity alive; otherwise the given context is used as is.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean isConnected() {
        return isNetworkAvailable(context);
    }

    public boolean isNetworkConnected() {
        return isNetworkAvailable(context);
    }

    public boolean isWifiConnected() {
        return isWifiConnected(context);
    }

    public String getGateway() {
        DhcpInfo info = getDhcpInfo(context);
        // Null when the Wi-Fi manager is missing or gives no DHCP info; getIp and getSubnetMask
        // behave the same.
        return info == null ? null : intToIp(info.gateway);
    }

    public String getIp() {
        DhcpInfo info = getDhcpInfo(context);
        return info == null ? null : intToIp(info.ipAddress);
    }

    public String getSubnetMask() {
        DhcpInfo info = getDhcpInfo(context);
        return info == null ? null : intToIp(info.netmask);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkCapabilities capabilities = getCapabilities(context);
        // INTERNET says the network is meant to reach the internet, not that the system has
        // confirmed it does.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkCapabilities capabilities = getCapabilities(context);
        // Only the active network is checked, so with Wi-Fi and cellular both up, only the
        // system's default one counts.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean isMobileConnected(Context context) {
        NetworkCapabilities capabilities = getCapabilities(context);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /**
     * The Wi-Fi signal in dBm, or -1 when it can't be read.
     */
    @SuppressWarnings("deprecation")
    public static int getWifiStrength(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return -1;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? -1 : info.getRssi();
    }

    public static NetworkCapabilities getCapabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        Network network = cm.getActiveNetwork();
        // No active network gives null capabilities, which every check above reads as not
        // connected.
        return network == null ? null : cm.getNetworkCapabilities(network);
    }

    @SuppressWarnings("deprecation")
    public static DhcpInfo getDhcpInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null ? null : wifiManager.getDhcpInfo();
    }

    /**
     * DhcpInfo keeps addresses little-endian: 0x0101A8C0 is "192.168.1.1".
     */
    public static String intToIp(int address) {
        return (address & 0xFF) + "." + ((address >> 8) & 0xFF) + "." + ((address >> 16) & 0xFF) + "." + ((address >>> 24) & 0xFF);
    }
}
