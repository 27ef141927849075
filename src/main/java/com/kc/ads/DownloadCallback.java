/*
 * Download callbacks; onPaused and onResumed default to no-ops, so subclasses must implement
 * begin, progress, failure, completion, warning and cancel.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 下载监听器
 */
@Keep
public abstract class DownloadCallback {

    public abstract void onBegin();

    public abstract void onProgress(int sign, int result);

    public void onPaused() {

    }

    public void onResumed() {

    }

    public abstract void onFailure(Throwable e);

    public abstract void onCompleted();

    public abstract void onWarn();

    public abstract void onCancel();
}
