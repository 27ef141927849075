/*
 * Bridges download events for a NonDeeplinkTask to the task's YoDataProxy: progress, pause and
 * error notices are forwarded when the proxy is non-null. onBegin finishes the task and reports
 * completion, then passes the download URL to InstallTask unless the task's finished flag is set.
 * onFailure reports an error and then finishes the task.
 */
package com.kc.ads;

import com.kc.gw.core.impl.view.YoDataProxy;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class DownloadTaskListener extends DownloadCallback {
    public final NonDeeplinkTask task;
    public final String downloadUrl;

    public DownloadTaskListener(NonDeeplinkTask task, String downloadUrl) {
        super();
        this.task = task;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void onBegin() {
        this.task.finish();
        if (this.task.proxy != null) {
            this.task.proxy.notifyDownloadComplete();
        }
        if (this.task.finished) return;
        InstallTask.installWhenForeground(this.task.proxy, this.downloadUrl);
    }

    /**
     * Logs the task URL and forwards a pause notice to the proxy.
     */
    @Override
    public final void onCompleted() {
        Logger3.log(new Object[]{"YoTaskDownload-paused：downloadUrl=", this.task.url});
        if (this.task.proxy != null) {
            this.task.proxy.notifyDownloadPause();
        }
    }

    @Override
    public final void onWarn() {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onProgress(int downloadProgress, int totalProgress) {
        if (this.task.proxy != null) {
            this.task.proxy.notifyDownloadProgress(downloadProgress, totalProgress);
        }
    }

    /**
     * A null Throwable is given a fixed fallback message; the error goes to the proxy with code
     * 902 before the task is finished.
     */
    @Override
    public final void onFailure(Throwable e) {
        YoDataProxy proxy = this.task.proxy;
        String message = e != null ? e.getMessage() : "下载任务异常";
        if (proxy != null) {
            proxy.notifyDownloadError(902, message);
        }
        this.task.finish();
    }
}
