/*
 * Base for ad loaders. load builds the per-request AdRuntimeData, waits for creative assets when
 * needed, signals readiness through the load callback's listener and returns itself as the ad. The
 * bid, listener and show methods all work through the request that load stored, so before load
 * runs they report nothing.
 */
package com.kc.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kc.gw.base.image.ImageLoader;
import com.kc.gw.base.utils.ActivityUtil;
import com.kc.gw.core.AdParams;
import com.kc.gw.core.impl.YoChannelDataManager;
import com.kc.gw.core.scene.base.BaseLoadListener;
import com.kc.gw.core.scene.base.CommonAd;
import com.kc.gw.core.scene.base.CommonInteractionListener;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public class BaseAdLoader<Listener extends CommonInteractionListener, Ad extends CommonAd<?>> {
    /**
     * Replaced by each load call; the notify and show methods skip their reports while it is null.
     */
    public AdRuntimeData request;
    public AdPriceInfo reportData;

    public final void notifyBidSuccess(String sourceId, int price) {
        if (request != null) {
            request.notifyBidResult(true, sourceId, price, 0);
        }
    }

    /**
     * Hook that load calls right after creating the request and before any asset fetch; it is
     * empty here.
     */
    public void onBidReady(int requestId, AdRuntimeData adRequest) {}

    public final void notifyBidFailure(int errorCode, String errorMessage, int price) {
        if (request != null) {
            request.notifyBidResult(false, errorMessage, price, errorCode);
        }
    }

    /**
     * Show start is reported before the showStatus check. A request whose showStatus is not 0 gets
     * failure 861 instead of a launch, and a missing top activity gets 862.
     */
    public final void show3(Activity activity, Class<?> ttActivity) {
        if (request != null) {
            request.notifyShowStart();
        }
        String adId = null;

        try {
            if (request == null || request.showStatus.get() == 0) {
                activity = ActivityUtil.getTopActivity(activity);
                if (activity != null) {
                    // The request is registered with the data manager, and only the id it returns
                    // goes into the intent extra.
                    adId = YoChannelDataManager.getInstance().addDataProxy(request);
                    Intent intent = new Intent(activity, ttActivity);
                    intent.putExtra("keyParamData", adId);
                    activity.startActivity(intent);
                } else {
                    if (request != null) {
                        request.notifyShowFailure(862, "用于广告展示的Activity异常");
                    }
                }
            } else {
                if (request != null) {
                    request.notifyShowFailure(861, "广告重复展示");
                }
            }
        } catch (Throwable e2) {
            EventReporter.reportCrash(e2);

            // Undoes the registration made before the launch failed, so no proxy is left behind
            // for an activity that never started.
            if (adId != null) {
                YoChannelDataManager.getInstance().removeDataProxy(adId);
            }
            if (request != null) {
                request.notifyShowFailure(862, "用于广告展示的Activity异常");
            }
        }
    }

    public final void setListener(Listener listener) {
        if (request != null) {
            if (listener != null) {
                if (request.adCallback == null) {
                    // Double-checked creation so concurrent callers share one proxy; later calls
                    // only swap the listener it forwards to.
                    synchronized (request) {
                        if (request.adCallback == null) {
                            request.adCallback = new InteractionListenerProxy(listener);
                        }
                    }
                } else {
                    request.adCallback.listener = listener;
                }
            }
        }
    }

    public final Ad load(Context context, String code, String auctionPrice, AdParams adParams,
                         int showType, AdContent adInfo, AdLoadCallback<Ad> adLoadCallback) {
        request = new AdRuntimeData(showType, code, adParams, adInfo);
        onBidReady(showType, request);

        // onAdReady fires only for values above 99, and load passes 100 when no wait is needed.
        // adLoadCallback must be an AdLoadCallbackImpl, or the cast throws.
        Callback3 callback3 = new Callback3() {
            @Override
            public void onSuccess(Object load) {
                if ((int) load > 99) {
                    if (adLoadCallback != null) {
                        BaseLoadListener listener = ((AdLoadCallbackImpl) adLoadCallback).listener;
                        if (listener != null) {
                            listener.onAdReady((CommonAd) BaseAdLoader.this);
                        }
                    }
                }
            }
        };

        int waitCount = 0;
        if (request != null && request.adInfo != null && request.adInfo.creative != null) {
            waitCount = request.adInfo.creative.waitCount;
        }

        // With waitCount below 1 the ready signal is delivered synchronously, before load returns
        // and before reportData is built. Render type 2 waits on a media player; any other type
        // waits on the image loader.
        if (waitCount < 1) {
            callback3.onSuccess(100);
        } else if (AdInfoUtil.getRenderType(request) == 2) {
            request.createMediaPlayer(AdInfoUtil.getAppScheme(request), callback3);
        } else {
            ImageLoader.load(AdInfoUtil.getLandingUrl(request)).execute(new ImageProgressAdapter(callback3));
        }
        int duration = AdInfoUtil.getPlayDuration(request);
        // Durations from 1 to 100 inclusive schedule the non-deeplink task; 0, negative values or
        // values above 100 do not.
        if (duration > 0 && duration <= 100) {
            NonDeeplinkTask.schedule(context, request, true);
        }

        // Price report data is built only once per loader, and the 3000 timeout is set only when
        // SDK settings exist.
        if (reportData == null) {
            AdRuntimeData runtimeData = request;
            AdPriceInfo priceInfo = new AdPriceInfo();
            if (runtimeData != null) {
                AdParams params = runtimeData.adParams;
                if (params != null) {
                    priceInfo.adId = params.getAdId();
                }
                priceInfo.code = runtimeData.code;
            }
            AdSettings settings = SdkCore.SingletonHolder.INSTANCE.adSettings;
            if (settings != null) {
                priceInfo.strategy = settings.bidStrategy;
                priceInfo.strategyConfig = settings.bidStrategyConfig;
                priceInfo.timeout = 3000;
            }
            reportData = priceInfo;
        }

        return (Ad) this;
    }
}
