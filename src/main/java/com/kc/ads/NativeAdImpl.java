/*
 * Exposes one ad response, held in the inherited request data, through the NativeAd interface, and
 * hands display work to an AdContainer. onBidReady builds that container with TaskFactory, so view
 * creation, pause, resume, destroy and interaction registration do nothing until it has run. Most
 * getters walk request.adInfo down to creative or product and return null, 0 or -1 when any link
 * is missing. Others pass the whole request to AdInfoUtil helpers. The value returned is always
 * the field read in the return statement.
 */
package com.kc.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kc.gw.core.impl.view.YoDataProxy;
import com.kc.gw.core.scene.AdInfo;
import com.kc.gw.core.scene.NativeAd;
import com.kc.gw.core.scene.NativeInteractionListener;
import com.kc.gw.core.scene.NativeViewProvider;
import com.kc.gw.core.scene.YoAppDownloadListener;
import com.kc.gw.core.scene.base.BaseInteractionListener;
import com.kc.gw.core.view.YoAdView;
import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;
import java.util.Map;

@Keep
public final class NativeAdImpl extends BaseAdLoader<NativeInteractionListener, NativeAd> implements NativeAd {
    public AdContainer renderer;

    @Override
    public final void onBidReady(int stage, AdRuntimeData taskInput) {
        // The factory result is cast to AdContainer, so any other type throws ClassCastException.
        // A later call replaces the stored reference.
        this.renderer = (AdContainer) TaskFactory.create(stage, taskInput);
    }

    @Override
    public final void bidLoss(int code, String msg, int value) {
        // Both bid outcomes are handed unchanged to the inherited notify methods.
        notifyBidFailure(code, msg, value);
    }

    @Override
    public final void bidWin(String info, int price) {
        notifyBidSuccess(info, price);
    }

    @Override
    public final AdInfo getAdInfo() {
        // Reports the inherited reportData object, not the request data the getters read.
        return reportData;
    }

    @Override
    public final void setInteractionListener(BaseInteractionListener interactionListener) {
        // A listener that is not a NativeInteractionListener throws ClassCastException here.
        setListener((NativeInteractionListener) interactionListener);
    }

    @Override
    public final void destroy() {
        AdContainer container = this.renderer;
        // The field is read once into a local. Before onBidReady has run, destroy, pause and
        // resume do nothing.
        if (container != null) {
            container.destroy();
        }
    }

    @Override
    public final int getActionType() {
        // Category maps to action type: 1 gives 3, 2 gives 11, 3 through 7 give 20, and anything
        // else gives -1. For example, category 5 passes the first two checks, matches the 3–6 test
        // and returns 20.
        int adCategory = AdInfoUtil.getAdCategory(request);
        if (adCategory != 1) {
            if (adCategory != 2) {
                if (adCategory != 3 && adCategory != 4 && adCategory != 5 && adCategory != 6) {
                    return adCategory != 7 ? -1 : 20;
                }
                return 20;
            }
            return 11;
        }
        return 3;
    }

    @Override
    public final int getAdLogoResource() {
        return R.mipmap.yo_logo;
    }

    @Override
    public final int getAdStyle() {
        // Render type 1 gives 3 when there are at least two image URLs. Otherwise it gives 1 with
        // a non-empty title and 2 without one. Other render types compare the viewSpec width and
        // height, each read as 0 when missing. Wider than tall gives 12, else 11, so 1280x720
        // gives 12 and a missing viewSpec (0 vs 0) gives 11.
        if (AdInfoUtil.getRenderType(request) == 1) {
            List<String> imageUrlList = getImageUrlList();
            if (imageUrlList == null || imageUrlList.size() <= 1) {
                return TextUtils.isEmpty(getTitle()) ? 2 : 1;
            }
            return 3;
        }
        int i = 0;
        int i2 = request != null && request.adInfo != null && request.adInfo.creative != null && request.adInfo.creative.viewSpec != null ? request.adInfo.creative.viewSpec.width : 0;
        if (request != null && request.adInfo != null && request.adInfo.creative != null && request.adInfo.creative.viewSpec != null) {
            i = request.adInfo.creative.viewSpec.height;
        }
        return i2 > i ? 12 : 11;
    }

    @Override
    public final View getAdvanceView(Context context, ViewGroup viewGroup) {
        // Returns null before onBidReady. Otherwise the container builds the view inside the given
        // parent.
        AdContainer container = this.renderer;
        if (container != null) {
            return container.createView(context, viewGroup);
        }
        return null;
    }

    @Override
    public final String getButtonText() {
        if (request != null && request.adInfo != null && request.adInfo.creative != null) {
            return request.adInfo.creative.buttonText;
        }
        return null;
    }

    @Override
    public final String getDescription() {
        if (request != null && request.adInfo != null && request.adInfo.creative != null) {
            return request.adInfo.creative.description;
        }
        return null;
    }

    @Override
    public final String getImageUrl() {
        return AdInfoUtil.getLandingUrl(request);
    }

    @Override
    public final List<String> getImageUrlList() {
        if (request != null && request.adInfo != null && request.adInfo.creative != null) {
            return request.adInfo.creative.imageUrlList;
        }
        return null;
    }

    @Override
    public final int getInteractionType() {
        if (request != null && request.adInfo != null) {
            return request.adInfo.interactionType;
        }
        return 0;
    }

    @Override
    public final Map<String, Object> getMediaExtraInfo() {
        return null;
    }

    @Override
    public final int getPrice() {
        return AdInfoUtil.getAdFormat(request);
    }

    @Override
    public final String getProductDeveloper() {
        if (request != null && request.adInfo != null && request.adInfo.product != null) {
            return request.adInfo.product.clickUrl;
        }
        return null;
    }

    @Override
    public final long getProductFileSize() {
        return AdInfoUtil.getFileSize(request);
    }

    @Override
    public final String getProductFunctionText() {
        if (request != null && request.adInfo != null && request.adInfo.product != null) {
            return request.adInfo.product.versionName;
        }
        return null;
    }

    @Override
    public final String getProductFunctionUrl() {
        if (request != null && request.adInfo != null && request.adInfo.product != null) {
            return request.adInfo.product.title;
        }
        return null;
    }

    @Override
    public final String getProductIconUrl() {
        if (request != null && request.adInfo != null && request.adInfo.product != null) {
            return request.adInfo.product.deepLink;
        }
        return null;
    }

    @Override
    public final String getProductIcpText() {
        return AdInfoUtil.getMediaMd5(request);
    }

    @Override
    public final String getProductIcpUrl() {
        return null;
    }

    @Override
    public final String getProductName() {
        return AdInfoUtil.getMediaUrl(request);
    }

    @Override
    public final String getProductPermissionText() {
        if (request != null && request.adInfo != null && request.adInfo.product != null) {
            return request.adInfo.product.channel;
        }
        return null;
    }

    @Override
    public final String getProductPermissionUrl() {
        if (request != null && request.adInfo != null && request.adInfo.product != null) {
            return request.adInfo.product.appName;
        }
        return null;
    }

    @Override
    public final String getProductPrivacyText() {
        if (request != null && request.adInfo != null && request.adInfo.product != null) {
            return request.adInfo.product.downloadUrl;
        }
        return null;
    }

    @Override
    public final String getProductPrivacyUrl() {
        if (request != null && request.adInfo != null && request.adInfo.product != null) {
            return request.adInfo.product.md5;
        }
        return null;
    }

    @Override
    public final int getProductVersionCode() {
        if (request != null && request.adInfo != null && request.adInfo.product != null) {
            // Falls back to -1 when product is missing, unlike the 0 that getInteractionType uses
            // for a missing adInfo.
            return request.adInfo.product.status;
        }
        return -1;
    }

    @Override
    public final String getProductVersionName() {
        if (request != null && request.adInfo != null && request.adInfo.product != null) {
            return request.adInfo.product.description;
        }
        return null;
    }

    @Override
    public final String getSource() {
        if (request != null && request.adInfo != null && request.adInfo.creative != null) {
            return request.adInfo.creative.source;
        }
        return null;
    }

    @Override
    public final String getTitle() {
        return AdInfoUtil.getTemplateName(request);
    }

    @Override
    public final long getVideoDuration() {
        // viewSpec.scale is multiplied by 1000 and truncated to long, so 15.5 gives 15500. Any
        // missing link gives 0.
        return (long) ((request == null || request.adInfo == null || request.adInfo.creative == null || request.adInfo.creative.viewSpec == null ? 0.0f : request.adInfo.creative.viewSpec.scale) * 1000.0f);
    }

    @Override
    public final String getVideoUrl() {
        return AdInfoUtil.getAppScheme(request);
    }

    @Override
    public final boolean isCanShow() {
        // Answers true without looking at the container or the request. isRealPrice does the same.
        return true;
    }

    @Override
    public final boolean isRealPrice() {
        return true;
    }

    @Override
    public final void pause() {
        AdContainer container = this.renderer;
        if (container != null) {
            container.pause();
        }
    }

    @Override
    public final void registerViewForInteraction(ViewGroup view, NativeViewProvider provider) {
        AdContainer container = this.renderer;
        // With no container or a null provider the whole call is ignored, including the failure
        // report below.
        if (container != null && provider != null) {
            YoAdView yoAdView = container.adView;
            if (yoAdView != null) {
                yoAdView.registerViewForInteraction(view, provider);
            } else if (view == null) {
                YoDataProxy proxy = container.dataProxy;
                if (proxy != null) {
                    proxy.notifyShowFailure(863, "广告展示视图异常");
                }
            } else {
                // The holder is created only once per container. notifyShowStart therefore fires
                // on the first registration with a view, and later calls only rebind the provider.
                if (container.callbackHolder == null) {
                    YoDataProxy proxy = container.dataProxy;
                    if (proxy != null) {
                        proxy.notifyShowStart();
                    }
                    container.callbackHolder = new CallbackHolder(view, container.dataProxy);
                    container.callbackHolder.containerCallback = new AdContainerCallback(container);
                }
                // If the holder has no viewController, binding is skipped and nothing is reported.
                AdViewController adViewController = container.callbackHolder.viewController;
                if (adViewController != null) {
                    adViewController.bindViews(provider);
                }
            }
        }
    }

    @Override
    public final void resume() {
        AdContainer container = this.renderer;
        if (container != null) {
            container.resume();
        }
    }

    @Override
    public final void setAppDownloadListener(YoAppDownloadListener appDownloadListener) {
        AdRuntimeData data = request;
        // Ignored without request data or a listener, so passing null never clears an existing
        // listener.
        if (data == null || appDownloadListener == null) {
            return;
        }
        // Double-checked creation under the request's lock makes concurrent first calls build a
        // single wrapper. Later calls swap the listener on the existing wrapper.
        if (data.appCallback == null) {
            synchronized (data) {
                if (data.appCallback == null) {
                    data.appCallback = new DownloadListenerWrapper(appDownloadListener);
                }
            }
            return;
        }
        data.appCallback.listener = appDownloadListener;
    }
}
