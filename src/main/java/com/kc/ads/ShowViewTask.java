/*
 * A Runnable that makes its view visible through ViewUtil.showView, so the call can run later as a
 * task.
 */
package com.kc.ads;

import android.view.View;

import com.kc.gw.base.utils.ViewUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class ShowViewTask implements Runnable {
    public final View view;

    public ShowViewTask(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ViewUtil.showView(this.view);
    }
}
