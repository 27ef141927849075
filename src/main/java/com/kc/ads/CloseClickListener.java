/*
 * Close handler for a pair of views. The first click, across every listener sharing the done flag,
 * unbinds the top and bottom views, removes closeView from its container, releases the owner's
 * releasable and runs onClose.
 */
package com.kc.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.kc.gw.base.utils.ViewUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public final class CloseClickListener implements View.OnClickListener {
    public final AtomicBoolean done;       // 点击去重标记
    public final AdController2 owner;
    public final Runnable onClose;

    public final View topView;
    public final View bottomView;
    public final FrameLayout container;      // closeView 所在容器，用于移除
    public final View closeView;

    public CloseClickListener(AdController2 host, AtomicBoolean done, View topView, View bottomView, FrameLayout container, View closeView, Runnable onClose) {
        this.owner = host;
        this.done = done;
        this.topView = topView;
        this.bottomView = bottomView;
        this.container = container;
        this.closeView = closeView;
        this.onClose = onClose;
    }

    @Override
    public final void onClick(View v) {
        // The shared flag makes the teardown happen once, even if several views or repeated taps
        // reach here.
        if (done.compareAndSet(false, true)) {
            ViewUtil.setOnClickListener(topView, null);       // 先移除两处点击监听
            ViewUtil.setOnClickListener(bottomView, null);

            ViewUtil.removeParent(container, closeView);        // 从容器中移除 closeView

            Releasable releasable = owner.releasable;
            if (releasable != null) {
                releasable.release();
                // Cleared after release so a later path on the owner does not release it twice.
                owner.releasable = null;
            }

            Runnable callback = onClose;            // 关闭回调
            if (callback != null) {
                // Runs last, after the views are already detached.
                callback.run();
            }
        }
    }
}
