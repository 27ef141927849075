// Stand-in for the TopOn/AnyThink SDK's download-confirm info (vendor AAR not served).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
