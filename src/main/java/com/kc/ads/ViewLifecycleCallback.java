/*
 * Callback interface for a view's error codes, messages, show and hide events, action clicks and
 * release.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface ViewLifecycleCallback {
    void onErrorCode(int code);

    void onMessage(String message);

    void onShow();

    void onHide();

    void onActionClick();

    void release();
}
