/*
 * Wraps one loaded native ad and its NativeAdManager so a caller can render, query, report on and
 * release an express ad view. Every operation keys the manager's shared state by
 * nativeAd.hashCode(). viewCache maps that key to a per-ad map holding the parent layout, core
 * view, listeners, media lists and renderer. getAdIndex maps the same key to an AdData entry in
 * the AdDataManager. renderExpressNativeAd fills and reuses that map, and destroy empties it.
 */
package com.evvolin.ssp.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvolin.ssp.open.AdError;
import com.evvolin.ssp.open.ParamsReview;
import com.evvolin.ssp.open.UBiXAdLossInfo;
import com.evvolin.ssp.open.nativee.NativeAd;
import com.evvolin.ssp.open.nativee.UBiXImage;
import com.evvolin.ssp.open.nativee.express.NativeExpressAd;
import com.evvolin.ssp.open.nativee.express.UBiXNativeExpressInteractionListener;
import com.evvolin.ssp.open.nativee.express.UBiXNativeExpressVideoListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NativeExpressAdImpl implements NativeExpressAd {
    /**
     * The public fields are never assigned in this class. The getters return them unchanged, and
     * manager and nativeAd must be set before the render, lookup and reporting methods can find
     * anything.
     */
    public long price;
    public int creativeType;
    public boolean videoAd;
    public long videoDuration;
    public NativeAdManager manager;
    public NativeAd nativeAd;

    @Override
    public final void destroy() {
        if (this.manager != null && this.nativeAd != null) {
            NativeAd ad = this.nativeAd;

            try {
                // The boxed hashCode is the same key that renderExpressNativeAd uses to store the
                // view entries.
                HashMap viewData = (HashMap) this.manager.viewCache.get(Integer.valueOf(ad.hashCode()));
                if (viewData != null) {
                    NativeCoreView coreView = (NativeCoreView) viewData.get("native_core_view");
                    ViewGroup parentView = (ViewGroup) viewData.get("native_parent_view_key");
                    if (parentView != null) {
                        parentView.removeAllViews();
                    }

                    if (coreView != null) {
                        coreView.release();
                    }

                    viewData.clear();
                }

                NativeExpressAdImpl.this.nativeAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final int getAdType() {
        return this.creativeType;
    }

    @Override
    public final int getCreativeType() {
        return this.creativeType;
    }

    @Override
    public final View getNativeExpressView() {
        NativeAdManager adManager = this.manager;
        NativeAd ad = this.nativeAd;
        try {
            HashMap viewData = (HashMap) adManager.viewCache.get(ad.hashCode());
            if (viewData != null) {
                return (RelativeLayout) viewData.get("native_parent_view_key");
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final ParamsReview getParamsReview() {
        NativeAdManager adManager = this.manager;
        NativeAd ad = this.nativeAd;
        try {
            int index = adManager.getAdIndex(ad.hashCode());
            AdData adData = adManager.adDataManager.getAdData(index);
            AdDataManager adDataManager = adManager.adDataManager;
            AdConfig config = adDataManager.getAdConfig(adData.adInfo);
            return AdDataManager.buildParamsReview(adData.adInfo, config.reviewInfo, config.reviewExtra);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final long getPrice() {
        return this.price;
    }

    @Override
    public final long getVideoDuration() {
        return this.videoDuration;
    }

    @Override
    public final boolean isValid() {
        return this.manager != null ? this.manager.isAdValid(this.nativeAd) : false;
    }

    @Override
    public final boolean isVideoAd() {
        return this.videoAd;
    }

    @Override
    public final void lossNotice(UBiXAdLossInfo info) {
        if (info != null) {
            NativeAdManager adManager = this.manager;
            if (adManager != null) {
                NativeAd ad = this.nativeAd;
                HashMap<String, String> lossInfo = info.getInfo();
                int index = adManager.getAdIndex(ad.hashCode());
                AdData adData = adManager.adDataManager.getAdData(index);
                AdDataManager adDataManager = adManager.adDataManager;
                if (adData != null) {
                    AdInfo adInfo = adData.adInfo;
                    if (adInfo != null) {
                        adDataManager.reportLoss(adInfo, lossInfo);
                    }
                }
            }
        }
    }

    @Override
    public final void renderExpressNativeAd(UBiXNativeExpressInteractionListener listener) {
        NativeAdManager adManager = this.manager;
        NativeAd ad = this.nativeAd;
        AdDataManager adDataManager = adManager.adDataManager;
        if (adDataManager == null) {
            AdError error = AdError.fromRender("\u53c2\u6570\u5f02\u5e38", 12);
            Logger.log("onAdRenderFailed in");
            if (listener != null) {
                listener.onAdRenderFailed(error);
            }
            Logger.log("onAdRenderFailed out");
            return;
        }
        adDataManager.prepareRender();
        // These two lists are handed to the load callbacks and are also stored in the per-ad map
        // at the end, so both places share the same list objects.
        ArrayList images = new ArrayList<>();
        ArrayList videos = new ArrayList<>();
        Bundle bundle = new Bundle();
        int index = adManager.getAdIndex(ad.hashCode());
        AdConfig config;
        // A negative or out-of-range index makes adDataList.get throw. The catch then reports the
        // same code 12 failure as a missing data manager.
        try {
            AdDataManager dataManager = adManager.adDataManager;
            config = dataManager.getAdConfig(((AdData) dataManager.adDataList.get(index)).adInfo);
        } catch (Throwable e) {
            AdError error = AdError.fromRender("\u53c2\u6570\u5f02\u5e38", 12);
            Logger.log("onAdRenderFailed in");
            if (listener != null) {
                listener.onAdRenderFailed(error);
            }
            Logger.log("onAdRenderFailed out");
            return;
        }
        if (index < 0) {
            AdError error = AdError.fromRender("\u53c2\u6570\u5f02\u5e38", 12);
            Logger.log("onAdRenderFailed in");
            if (listener != null) {
                listener.onAdRenderFailed(error);
            }
            Logger.log("onAdRenderFailed out");
            return;
        }
        // An ad that is no longer valid fails with a material error, code 4, rather than a render
        // error.
        if (!adManager.isAdValid(ad)) {
            AdError error = AdError.fromMaterial("\u6587\u4ef6\u5df2\u7ecf\u8fc7\u671f", 4);
            Logger.log("onAdRenderFailed in");
            if (listener != null) {
                listener.onAdRenderFailed(error);
            }
            Logger.log("onAdRenderFailed out");
            return;
        }
        AdData adData = adManager.adDataManager.getAdData(index);
        // The bundle is read only by ViewFactory.createView. A core view reused from an earlier
        // render therefore ignores these values.
        bundle.putInt("AD_WIDTH", adManager.adSize.getWidth());
        bundle.putInt("AD_HEIGHT", adManager.adSize.getHeight());
        bundle.putString("TITLE", ad.getDesc());
        bundle.putInt("TEMPLATE_ID", adData.templateId);
        // The AD_SOURCE key is left out entirely unless the config enables it.
        if (config.showAdSource) {
            bundle.putString("AD_SOURCE", ad.getAdSource());
        }
        bundle.putString("BUTTON_TEXT", ad.getActionButtonText());
        bundle.putBoolean("AUTO_MUTE", config.autoMute);
        bundle.putInt("AUTO_PLAY", config.autoPlay);
        bundle.putBoolean("DO_NOT_RESTRICT_SIZE", true);
        bundle.putBoolean("IS_DOWNLOAD", ad.isDownloadAd());
        bundle.putInt("VIDEO_RENDER_TYPE", config.videoRenderType);
        bundle.putBoolean("isSlided", adData.slided);
        bundle.putBoolean("IS_UNNAMED", config.unnamed);
        AdInfo adInfo = adData.adInfo;
        // Margins are written only when adInfo, creative, layout and margin are all non-null. All
        // four sides are then written together, or none are.
        if (adInfo != null) {
            AdInfo.Creative creative = adInfo.creative;
            if (creative != null) {
                AdInfo.Creative.Layout layout = creative.layout;
                if (layout != null) {
                    AdInfo.Creative.Margin margin = layout.margin;
                    if (margin != null) {
                        bundle.putFloat("AD_MARGIN_LEFT", margin.left);
                        bundle.putFloat("AD_MARGIN_TOP", adData.adInfo.creative.layout.margin.top);
                        bundle.putFloat("AD_MARGIN_RIGHT", adData.adInfo.creative.layout.margin.right);
                        bundle.putFloat("AD_MARGIN_BOTTOM", adData.adInfo.creative.layout.margin.bottom);
                    }
                }
            }
        }
        // The per-ad map is dereferenced without a check, so it must already exist here. A core
        // view stored by an earlier render is reused, so repeated renders keep one view.
        HashMap viewData = (HashMap) adManager.viewCache.get(ad.hashCode());
        Object cachedView = viewData.get("native_core_view");
        NativeCoreView coreView;
        if (cachedView == null) {
            // If the factory returns null, the render fails with code 6 and nothing is written to
            // the per-ad map.
            coreView = (NativeCoreView) ViewFactory.createView((Context) adManager.contextRef.get(), bundle, 2, true);
            if (coreView == null) {
                if (listener != null) {
                    listener.onAdRenderFailed(AdError.fromRender("\u521b\u5efaViewClass\u5931\u8d25\uff0c\u8bf7\u52ff\u91cd\u8bd5", 6));
                    return;
                }
                return;
            }
        } else {
            coreView = (NativeCoreView) cachedView;
        }
        // If the context reference yields null, binding is skipped but the render still continues.
        if (adManager.contextRef.get() != null) {
            Context applicationContext = ((Context) adManager.contextRef.get()).getApplicationContext();
            // parse the tracking config once and cache it on the ad config
            if (!config.trackingParsed) {
                config.trackingParsed = true;
                config.tracking = TrackingConfig.parse(config.trackingSource);
            }
            TrackingConfig tracking = config.tracking;
            String slotId = adManager.slotId;
            coreView.bind(ad.hashCode(), applicationContext, tracking, slotId);
        }
        // The renderer keeps the ad, view and listener behind SoftReferences. Each later use
        // checks for null, except the nativeAdRef reads after getNativeAd() has returned non-null.
        SingleRenderer renderer = new SingleRenderer(adManager.adDataManager, ad, coreView, config, adManager.viewCache);
        RenderListener renderListener = renderer.createRenderListener();
        SoftReference coreViewRef = renderer.coreViewRef;
        // The inner listener links the renderer, its render listener and the caller's listener. It
        // is set only while the view is still referenced and a render listener exists.
        if (coreViewRef != null && coreViewRef.get() != null && renderListener != null) {
            ((NativeCoreView) renderer.coreViewRef.get()).setInnerListener(new InnerRenderListener(renderer, renderListener, listener));
        }
        renderer.adData = adData;
        // A missing native ad fails with code 2. It is reported to the renderer's own listener
        // first, then to the caller's.
        if (renderer.getNativeAd() == null) {
            AdError error = AdError.fromRender("\u5e7f\u544aView\u4e3a\u7a7a", 2);
            SoftReference listenerRef = renderer.listenerRef;
            if (listenerRef != null && listenerRef.get() != null) {
                ((RenderListener) renderer.listenerRef.get()).onRenderFailed(error);
            }
            Logger.log("onAdRenderFailed in");
            if (listener != null) {
                listener.onAdRenderFailed(error);
            }
            Logger.log("onAdRenderFailed out");
        } else {
            SoftReference rendererViewRef = renderer.coreViewRef;
            // The AdData markView flag is copied onto the core view's marked field.
            if (rendererViewRef != null && rendererViewRef.get() != null && adData.markView) {
                ((NativeCoreView) renderer.coreViewRef.get()).marked = true;
            }
            int templateId = adData.templateId;
            // video templates load the video cover, all others load the image list
            if (templateId != 2013 && templateId != 2012 && templateId != 2014 && templateId != 2011) {
                if (renderer.getNativeAd().getImageList() == null || renderer.getNativeAd().getImageList().isEmpty()) {
                    AdError error = AdError.fromRender("\u5e7f\u544aView\u4e3a\u7a7a", 2);
                    SoftReference listenerRef = renderer.listenerRef;
                    if (listenerRef != null && listenerRef.get() != null) {
                        ((RenderListener) renderer.listenerRef.get()).onRenderFailed(error);
                    }
                    Logger.log("onAdRenderFailed in");
                    if (listener != null) {
                        listener.onAdRenderFailed(error);
                    }
                    Logger.log("onAdRenderFailed out");
                } else {
                    // Both counters start at the image list size, so three images give pending = 3
                    // and imageCount = 3. An empty list is reported above as a render failure.
                    AtomicInteger pending = new AtomicInteger(((NativeAd) renderer.nativeAdRef.get()).getImageList().size());
                    AtomicInteger imageCount = new AtomicInteger(((NativeAd) renderer.nativeAdRef.get()).getImageList().size());
                    // Each image gets its own ImageLoader. All of the callbacks share the one
                    // images list and both counters.
                    for (int i = 0; i < ((NativeAd) renderer.nativeAdRef.get()).getImageList().size(); i++) {
                        new ImageLoader().load(((UBiXImage) ((NativeAd) renderer.nativeAdRef.get()).getImageList().get(i)).getUrl(), null, -1,
                                new ImageLoadCallback(renderer, images, listener, pending, imageCount));
                    }
                }
            } else if (((NativeAd) renderer.nativeAdRef.get()).getCustomizeVideo() == null) {
                AdError error = AdError.fromRender("Custom\u89c6\u9891\u5185\u5bb9\u4e3a\u7a7a", 2);
                SoftReference listenerRef = renderer.listenerRef;
                if (listenerRef != null && listenerRef.get() != null) {
                    ((RenderListener) renderer.listenerRef.get()).onRenderFailed(error);
                }
                Logger.log("onAdRenderFailed in");
                if (listener != null) {
                    listener.onAdRenderFailed(error);
                }
                Logger.log("onAdRenderFailed out");
            } else {
                // Only the cover URL is loaded here. The cover callback gets both lists, so the
                // video list can be filled from it.
                new ImageLoader().load(((NativeAd) renderer.nativeAdRef.get()).getCustomizeVideo().getCoverUrl(), null, -1,
                        new CoverLoadCallback(renderer, listener, images, videos));
            }
        }
        // The view is attached only when it has no parent yet. Android's addView throws
        // IllegalStateException for a child that already has a parent, so this keeps a reused view
        // from being added twice.
        if (coreView.getParent() == null && adManager.viewCache != null && viewData.get("native_parent_view_key") != null) {
            ViewGroup parentView = (RelativeLayout) viewData.get("native_parent_view_key");
            if (parentView != null) {
                parentView.addView(coreView);
            }
        }
        // These writes also run after the failures reported inside the renderer branch, so the map
        // can hold a view for an ad whose render failed. destroy later reads the core view and
        // parent from here.
        adManager.putViewData(ad.hashCode(), "native_core_view", coreView);
        adManager.putViewData(ad.hashCode(), "native_notify_id_key", Integer.valueOf(adData.notifyId));
        adManager.putViewData(ad.hashCode(), "interaction_listener_key", listener);
        adManager.putViewData(ad.hashCode(), "native_images_array_key", images);
        adManager.putViewData(ad.hashCode(), "native_videos_array_key", videos);
        adManager.putViewData(ad.hashCode(), "native_single_render", renderer);
    }

    @Override
    public final void setNativeExpressVideoListener(UBiXNativeExpressVideoListener listener) {
        NativeAdManager adManager = this.manager;
        NativeAd ad = this.nativeAd;
        adManager.putViewData(ad.hashCode(), "video_listener_key", listener);
    }

    @Override
    public final void winNotice(long price) {
        NativeAdManager adManager = this.manager;
        if (adManager != null) {
            int index = adManager.getAdIndex(this.nativeAd.hashCode());
            AdData adData = adManager.adDataManager.getAdData(index);
            AdDataManager adDataManager = adManager.adDataManager;
            if (adData != null) {
                AdInfo adInfo = adData.adInfo;
                if (adInfo != null) {
                    adDataManager.reportWin(adInfo, price);
                }
            }
        }
    }
}
