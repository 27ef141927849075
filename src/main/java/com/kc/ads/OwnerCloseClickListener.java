/*
 * Forwards a view click to an action handler as action code 5; listener must be an
 * AdActionHandler.Listener or the cast throws ClassCastException, and a null listener ignores the
 * click.
 */
package com.kc.ads;

import android.view.View;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class OwnerCloseClickListener implements View.OnClickListener {
    public final ActionListener listener;

    public OwnerCloseClickListener(ActionListener actionListener) {
        this.listener = actionListener;
    }

    @Override
    public final void onClick(View view) {
        // 通知点击事件
        if (listener != null) {
            // 点击
            ((AdActionHandler.Listener) listener).handler.handleAction(5);
        }
    }
}
