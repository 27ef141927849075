/*
 * UI-close callback that clears the callbackHolder field of the AdContainer it was built for.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class AdContainerCallback implements UiCloseCallback {
    public final AdContainer owner;

    public AdContainerCallback(AdContainer owner) {
        this.owner = owner;
    }

    @Override
    public final void onUiClose() {
        owner.callbackHolder = null;
    }
}
