/*
 * Completion listener that requestRemoteBitmap passes to BitmapCacheLoader.load, holding the view
 * weakly along with the URL and generation that started the load. On success it reads the decoded
 * bitmap from the loader's cache and delivers it, or starts retry polling through scheduleRetry
 * while the cache is still empty; on failure it calls onBitmapFailed.
 */
package com.evvolin.ssp.ad;

import android.graphics.Bitmap;

import com.evvolin.ssp.open.AdError;

import java.lang.ref.WeakReference;

/** 弱引用关联请求，请求仍未完成但 View 已回收时不持有 Context。 */
public final class BitmapLoadCallback implements ImageLoadListener {
    public final WeakReference<AdCanvasView> viewRef;
    public final String url;
    public final long generation;

    public BitmapLoadCallback(AdCanvasView view, String url, long generation) {
        this.viewRef = new WeakReference<AdCanvasView>(view);
        this.url = url;
        this.generation = generation;
    }

    @Override
    public final void onSourceLoaded(LoadSource source, String localPath, String channel, boolean isGif) {
        AdCanvasView view = viewRef.get();
        // Only an ImageRequest source is handled, and it is used as the BitmapCacheLoader whose
        // cache holds the bitmap.
        if (view == null || !(source instanceof ImageRequest)) return;
        ImageRequest request = (ImageRequest) source;
        String url = this.url;
        long generation = this.generation;
        if (!view.isCurrentSynchronized(url, generation)) return;
        Bitmap decoded = request == null ? null : ((BitmapCacheLoader) request).getCachedBitmap(url);
        if (decoded != null) {
            view.onBitmapLoaded(url, generation, decoded);
        } else {
            view.scheduleRetry(request, url, generation, 0);
        }
    }

    @Override
    public final void onLoadFailed(AdError error) {
        AdCanvasView view = viewRef.get();
        if (view != null) view.onBitmapFailed(url, generation);
    }
}
