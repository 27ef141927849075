/*
 * Global-layout listener that, on each layout pass of the view tree it is registered with, logs a
 * debug line and asks its AdViewWatcher to re-check the view.
 */
package com.kc.ads;

import android.view.ViewTreeObserver;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class YoAdViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdViewWatcher checker;

    public YoAdViewLayoutListener(AdViewWatcher checker) {
        super();
        this.checker = checker;
    }

    public void onGlobalLayout() {
        Logger3.debug(new Object[]{"YoAdViewChecker-onGlobalLayout"});
        AdViewWatcher.checkView(checker);
    }
}
