/*
 * Runnable that setAd posts with the clamped delay; on firing it reports a failure only if the ad
 * was not shown and no other path has yet passed the shared hasFailed gate.
 */
package cj.mobile.banner;

import cj.mobile.adsdk.lib.utils.Logger;

public final class BannerTimeoutTask implements Runnable {
    public final BannerTemplateWebView owner;

    public BannerTimeoutTask(BannerTemplateWebView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!owner.finalShown
                && owner.hasFailed.compareAndSet(false, true)
                && owner.adLoadListener != null) {
            Logger.e("BannerTemplateWebView", "timeout");
            owner.adLoadListener.onAdFailed(owner, 10017, new Exception("Banner模版素材加载失败"));
        }
    }
}
