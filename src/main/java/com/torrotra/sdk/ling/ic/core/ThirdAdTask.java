/*
 * An AdTask for a single platform. load builds a position config for the zhike platform from the
 * task's position id and the SDK app id. It then gets an adapter loader from the setting and
 * registers an AdHolder as that loader's callback. When the adapter reports back, the holder calls
 * showIfLoaded, which either marks the task ready and shows the ad right away or fails the task.
 * adReady gates later show and shake calls.
 */
package com.torrotra.sdk.ling.ic.core;

import adcore.AdTask;
import adcore.ProgressDialogSetting;

import com.torrotra.sdk.ling.ic.bh.ad.adapter.AdapterAdLoader;
import com.torrotra.sdk.ling.ic.bh.ad.bean.AdPlatforms;
import com.torrotra.sdk.ling.ic.bh.api.bean.PosInfoBean;
import com.torrotra.sdk.ling.ic.bh.util.ALog;

public class ThirdAdTask extends AdTask {
    public boolean adReady = false;
    public AdHolder adHolder;

    public ThirdAdTask(String posId, ProgressDialogSetting dialogSetting) {
        super(posId, dialogSetting);
    }

    @Override
    public void load() {
        try {
            PosInfoBean posInfo = buildPosInfo();
            // setting is inherited from AdTask and cast here; a setting of another type throws and
            // ends in the same onFail.
            AdapterAdLoader adapterAdLoader = ((ProgressDialogSetting) setting).createAdapterLoader(posId, posInfo);
            if (adapterAdLoader != null) {
                ALog.i(tag, " createAdapterLoader succeed " + adapterAdLoader.getClass().getSimpleName());
                // The holder's listener is showIfLoaded, so a finished load immediately tries to
                // show the ad.
                adHolder = new AdHolder(adapterAdLoader, this::showIfLoaded);
                adapterAdLoader.loadAdObject(posInfo, adHolder);
                // Stored in the inherited adHolders map, keyed by the config built above.
                adHolders.put(posInfo, adHolder);
            } else {
                onFail("adapterAdLoader is null");
            }
        } catch (Throwable e) {
            onFail("adapterAdLoader is null");
        }
    }

    @Override
    public void show() {
        try {
            // Does nothing once the task is done or canceled.
            if (!isDone() && !isCanceled()) {
                showLoadedAd();
            }
        } catch (Throwable e) {
            onFail("showad is error" + e.getMessage());
        }
    }

    @Override
    public void shake() {
        try {
            // Acts only after showIfLoaded has set adReady; otherwise the shake is ignored, and
            // errors are swallowed.
            if (adReady) {
                adHolder.getLoader().shakeClick();
            }
        } catch (Throwable e) {

        }
    }

    public final void showLoadedAd() {
        try {
            if (adReady) {
                adHolder.getLoader().showAdObject();
            } else {
                onFail("all third ad no data");
            }
        } catch (Throwable e) {
            onFail("showad is error" + e.getMessage());
        }
    }

    public final PosInfoBean buildPosInfo() {
        final String appId = BHAdSdk.getInstance().getAppId();
        PosInfoBean posInfo = new PosInfoBean();
        posInfo.setPosId(posId);
        posInfo.setPosPlatform(AdPlatforms.zhike.name());
        posInfo.setAppid(appId);
        // The third-party ids reuse the task's own position id and app id.
        posInfo.setThirdPosId(posId);
        posInfo.setThirdAppId(appId);
        return posInfo;
    }

    // Called when the adapter reports its load result; shows the ad if it loaded.
    public final void showIfLoaded() {
        // Ready only when the task is not done and the holder's state is 1. A failed load (state
        // -1) or a finished task leads to onFail.
        if (!isDone() && adHolder != null && adHolder.isLoaded()) {
            adReady = true;
            adHolder.getLoader().showAdObject();
        } else {
            onFail("all third ad no data");
        }
    }

}
