/*
 * A Runnable that can be posted to run later; run calls NotifView.slideIn with the held NotifView
 * and its notifView field.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class DelayedCloser implements Runnable {

    public final NotifView notifView;

    public DelayedCloser(NotifView notifView) {
        this.notifView = notifView;
    }

    @Override
    public final void run() {
        NotifView notifView = this.notifView;
        NotifView.slideIn(notifView, notifView.notifView);
    }
}
