/*
 * Adapts DownloadCallback by turning progress, pause, resume, completion and warning into final
 * no-ops, and adds abstract prepared, started and retry hooks; subclasses still implement begin,
 * failure and cancel.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public abstract class AbstractDownloadListener extends DownloadCallback {

    @Override
    public final void onProgress(int soFar, int total) {

    }

    @Override
    public final void onResumed() {

    }

    @Override
    public final void onPaused() {

    }

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onWarn() {

    }

    public abstract void onPrepared();

    public abstract void onStarted();

    public abstract void onRetry();
}
