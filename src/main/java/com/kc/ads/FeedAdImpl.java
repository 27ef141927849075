/*
 * Feed ad built on BaseAdLoader. The displayable container exists only after onBidReady builds it
 * through TaskFactory, so show, getAdView and the lifecycle calls do nothing, or return null,
 * until then. Price and report data come from the base class's request and reportData. Bid wins
 * and losses are passed to the base class notifiers unchanged.
 */
package com.kc.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kc.gw.core.scene.AdInfo;
import com.kc.gw.core.scene.FeedAd;
import com.kc.gw.core.scene.FeedInteractionListener;
import com.kc.gw.core.scene.base.BaseInteractionListener;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 信息流广告实现
 */
@Keep
public final class FeedAdImpl extends BaseAdLoader<FeedInteractionListener, FeedAd>
        implements FeedAd {

    public AdContainer adContainer;

    @Override
    public void setInteractionListener(BaseInteractionListener interactionListener) {
        setListener((FeedInteractionListener) interactionListener);
    }

    @Override
    public void onBidReady(int taskId, AdRuntimeData ruleData) {
        // TaskFactory must return an AdContainer for this id; a later call replaces the previous
        // container without destroying it.
        adContainer = (AdContainer) TaskFactory.create(taskId, ruleData);
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        if (adContainer != null) {
            adContainer.show(activity, container);
        }
    }

    @Override
    public View getAdView(Context context, ViewGroup container) {
        // Returns null before onBidReady has built a container.
        return adContainer != null ? adContainer.createView(context, container) : null;
    }

    @Override
    public int getPrice() {
        return AdInfoUtil.getPrice(request);
    }

    @Override
    public boolean isCanShow() {
        // Reports true whether or not a container exists yet.
        return true;
    }

    @Override
    public void bidWin(String winnerTaskId, int price) {
        notifyBidSuccess(winnerTaskId, price);
    }

    @Override
    public void bidLoss(int taskId, String winnerTaskId, int winnerEcpm) {
        notifyBidFailure(taskId, winnerTaskId, winnerEcpm);
    }

    @Override
    public boolean isRealPrice() {
        return true;
    }

    @Override
    public void resume() {
        if (adContainer != null) {
            adContainer.resume();
        }
    }

    @Override
    public void pause() {
        if (adContainer != null) {
            adContainer.pause();
        }
    }

    @Override
    public void destroy() {
        if (adContainer != null) {
            adContainer.destroy();
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return reportData;
    }
}
