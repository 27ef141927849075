// Stand-in for the TopOn/AnyThink SDK's init callback (vendor AAR not served).
package com.anythink.core.api;

public interface ATSDKInitListener {
    void onSuccess();

    void onFail(String error);
}
