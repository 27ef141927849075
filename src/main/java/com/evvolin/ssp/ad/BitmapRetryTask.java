/*
 * One step of the retry polling begun by BitmapLoadCallback. It removes itself from pendingTasks
 * first, then stops if the load is no longer current; otherwise it delivers the bitmap from the
 * loader's cache or asks scheduleRetry for the next attempt, which fails once the attempt limit is
 * reached.
 */
package com.evvolin.ssp.ad;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

/** 单次图片重试任务，执行时从 pendingTasks 移除，避免长期残留。 */
public final class BitmapRetryTask implements Runnable {
    public final WeakReference<AdCanvasView> viewRef;
    public final ImageRequest request;
    public final String url;
    public final long generation;
    public final int attempt;

    public BitmapRetryTask(AdCanvasView view, ImageRequest request, String url, long generation, int attempt) {
        this.viewRef = new WeakReference<AdCanvasView>(view);
        this.request = request;
        this.url = url;
        this.generation = generation;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        AdCanvasView view = viewRef.get();
        if (view == null) return;
        ImageRequest request = this.request;
        String url = this.url;
        long generation = this.generation;
        int attempt = this.attempt;
        synchronized (view.lock) {
            // Removed before the currency check, so a stale task leaves no entry behind.
            view.pendingTasks.remove(this);
        }
        if (!view.isCurrentSynchronized(url, generation)) return;
        BitmapCacheLoader loader = (BitmapCacheLoader) request;
        Bitmap decoded = loader.getCachedBitmap(url);
        if (decoded != null) {
            view.onBitmapLoaded(url, generation, decoded);
        } else {
            view.scheduleRetry(loader, url, generation, attempt + 1);
        }
    }
}
