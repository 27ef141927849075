/*
 * Click listener that runs its action only on the first click.
 */
package com.kc.ads;

import android.view.View;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 单次有效点击监听器
 * <p>
 * 第一次点击执行动作，后续点击一律忽略。
 */
@Keep
public final class OnceClickListener implements View.OnClickListener {
    public final AtomicBoolean clicked;
    public final Runnable action;

    public OnceClickListener(AtomicBoolean clicked, Runnable action) {
        this.clicked = clicked;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        // The flag comes from the caller, so listeners sharing one AtomicBoolean fire their action
        // only once between them.
        if (clicked.compareAndSet(false, true)) {
            action.run();
        }
    }
}
