package com.pw.app.ipcpro.component.bind;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWifiInfo;

import app.net.IpAddressUtil;
import stubs.shadows.ShadowPwNativeApi;

/** Test setup: the phone's Wi-Fi joins a camera's hotspot (its name, the camera at the gateway address). */
public final class PhoneWifi {
    public static final String HOTSPOT_GATEWAY = "10.42.0.1";

    public static void onHotspotOf(String mac) {
        join(ShadowPwNativeApi.hotspotName(mac), HOTSPOT_GATEWAY);
    }

    /** The phone's Wi-Fi is the home network (a router at a documentation address, no camera there). */
    public static void onHomeWifi() {
        join("home", "192.0.2.1");
    }

    private static void join(String ssid, String gateway) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = IpAddressUtil.ipToInt(gateway);
        Shadows.shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID(ssid);
        Shadows.shadowOf(wifi).setConnectionInfo(info);
    }
}
