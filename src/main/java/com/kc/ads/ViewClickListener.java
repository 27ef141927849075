/*
 * Turns a click on any view into action 0 on the host's actionListener, which must be an
 * AdViewController.ActionHandler; with no listener the click is dropped.
 */
package com.kc.ads;

import android.view.View;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 视图点击监听器：转发点击到宿主的动作监听。
 */
@Keep
public final class ViewClickListener implements View.OnClickListener {

    /** 宿主 */
    public final AdInteractionHost host;

    /**
     * 构造监听器。
     */
    public ViewClickListener(final AdInteractionHost value) {
        super();
        this.host = value;
    }


    /**
     * 转发点击到宿主 actionListener。
     */
    @Override
    public final void onClick(final View view) {
        // The listener is read at click time, so a listener the host sets after construction is
        // still used.
        final ActionListener listener = this.host.actionListener;
        if (null != listener) {
            ((AdViewController.ActionHandler) listener).onAction(0, null);
        }
    }
}
