/*
 * Click handler that passes action 8 to the host NotifView's listener, which it casts to
 * AdActionHandler, and then dismisses the host whether or not a listener is set.
 */
package com.kc.ads;

import android.view.View;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class ContinueClickListener implements View.OnClickListener {
    public final NotifView host;

    public ContinueClickListener(NotifView notifView) {
        this.host = notifView;
    }

    @Override
    public final void onClick(View view) {
        ActionListener actionListener = this.host.listener;
        if (actionListener != null) {
            ((AdViewController.AdActionHandler) actionListener).onAction(8, null);
        }
        this.host.dismiss();
    }
}
