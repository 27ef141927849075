/*
 * Returns a new WifiNetworkSpecifier.Builder, on which WifiNetworkRequester sets the SSID and
 * builds.
 */
package net.zennora;

import android.net.wifi.WifiNetworkSpecifier;

public final class WifiSpecifierFactory {
    public static WifiNetworkSpecifier.Builder createBuilder() {
        return new WifiNetworkSpecifier.Builder();
    }
}
