/*
 * Click handler that closes an ad's product-info view. It first reports action code 8 to the host
 * controller's action listener, if one is set, then calls the close callback, and last detaches
 * the view held in the shared reference from the container.
 */
package com.kc.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.kc.gw.base.utils.ViewUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.atomic.AtomicReference;

@Keep
public final class ProductInfoCloseListener implements View.OnClickListener{
    public final AdController2 host;
    public final AdCloseCallback callback;
    public final FrameLayout container;
    public final AtomicReference viewRef;

    public ProductInfoCloseListener(AdController2 host,
                                    AdCloseCallback callback,
                                    FrameLayout container,
                                    AtomicReference viewRef) {
        super();
        this.host = host;
        this.callback = callback;
        this.container = container;
        this.viewRef = viewRef;
    }

    public final void onClick(View view) {
        // The cast requires any listener stored on the host to be an ActionListenerImpl; another
        // implementation would throw ClassCastException here.
        ActionListener listener = host.actionListener;
        if (null != listener) {
            ((AdActionHandler.ActionListenerImpl) listener).onAction(8, null);
        }

        AdCloseCallback closeCallback = callback;
        if (null != callback) {
            closeCallback.onClose();
        }

        // The view is read from the reference at click time, so the view removed is whichever one
        // was stored after this listener was built, not one captured in the constructor.
        ViewUtil.removeParent(container, (View) viewRef.get());
    }
}
