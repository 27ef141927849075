/*
 * Combines one or two child splash ads behind a single splash listener, so that a backup ad can
 * replace the one on screen. loadOnly resets state, reads the unit's strategy to pick mode (how
 * many children load in parallel) and the switch delay, and then starts that many child loads.
 * Each child that reports a receive goes into adMap, and ListenerStatus lets only the first
 * receive, expose, click, skip and close reach the outer listener. showSplash shows the current
 * child and arms a close timeout and a delayed switch check. When that check fires with two ads
 * ready, or the shown ad fails, showNextAd swaps in the other. All timers run on the main looper.
 */
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zalretro.adsuyi.core.base.BaseAd;
import cn.zalretro.adsuyi.core.manager.StrategyManager;
import cn.zalretro.adsuyi.core.strategy.AdStrategy;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADSuyiSplashAd2 extends BaseAd<ADSuyiSplashAdListener> {

    /**
     * Parent view that children are shown into. It is set by the deprecated constructors or by
     * showSplash(ViewGroup), and reused by showNextAd and the no-argument showSplash.
     */
    private ViewGroup container;
    /**
     * These three are copied onto each child when loadSubAd creates it, so they must be set before
     * loadOnly to take effect.
     */
    private boolean immersive;
    private String onlySupportPlatform;
    private ADSuyiExtraParams extraParams;

    /**
     * While this is null, onSubAdFailed drops child failures entirely.
     */
    private ADSuyiSplashAdListener listener;

    /** 主线程 Handler */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 广告策略 */
    private AdStrategy strategy;
    /** 同时请求的广告数量 */
    private int mode = 1;

    /** 可使用的广告 */
    private List<ADSuyiSplashAd> subAds;
    /**
     * Holds the children that reported onAdReceive, keyed by their ad info; a child that fails
     * before receiving never enters it. It is created on the first receive and only cleared, not
     * replaced, by resetState.
     */
    private Map<ADSuyiAdInfo, ADSuyiSplashAd> adMap;

    /**
     * Info of the child that is shown or about to be shown. Only the first receive of a load sets
     * it, and showNextAd moves it to the remaining entry.
     */
    private ADSuyiAdInfo currentInfo;

    /** 请求失败次数 */
    private int failCount = 0;

    /** 开屏广告展示状态 */
    private int showState = 0;

    /** 切换到备用广告前的等待时长 */
    private long preloadDelay;

    /**
     * Set by the first successful showSplash and not cleared by resetState or release, so any
     * later show call on this object only logs.
     */
    private boolean splashShown;
    /**
     * Set by the deprecated loadAd so that the first onAdReceive shows the ad into container at
     * once.
     */
    private boolean showPending;
    /**
     * Lets showNextAd run at most once per load; resetState clears it.
     */
    private boolean switching;

    /**
     * A fresh instance per load makes each guarded outer callback fire once. After release it is
     * null, the guards are skipped, and every event passes through.
     */
    private ListenerStatus listenerStatus;

    @Deprecated
    public ADSuyiSplashAd2(@NonNull Activity activity, @NonNull ViewGroup container) {
        super(activity);
        this.container = container;
    }

    @Deprecated
    public ADSuyiSplashAd2(@NonNull Fragment fragment, @NonNull ViewGroup container) {
        super(fragment);
        this.container = container;
    }

    /**
     * No container is kept here, so showSplash(ViewGroup) must be used for showing.
     */
    public ADSuyiSplashAd2(@NonNull Activity activity) {
        super(activity);
    }

    public ADSuyiSplashAd2(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * Goes through notifyFailed, so both timers are cancelled before the listener hears the error.
     */
    private void reportError(int code, String msg) {
        notifyFailed(new ADSuyiError(code, msg));
    }

    /**
     * Posted preloadDelay ms after a show. It switches only if both children are stored; otherwise
     * the first ad keeps showing.
     */
    private final Runnable preloadCheckTask = new Runnable() {
        @Override
        public void run() {
            if (adMap == null || adMap.size() < 2) {
                return;
            }
            showNextAd();
        }
    };

    /**
     * This is a separate handler from mainHandler because cancelTimeout and cancelPreloadCheck
     * each clear every message on their own handler and must not cancel each other's task.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs unless an expose, click or close cancelled it first. With an ad info it ends the ad as
     * a normal close; without one it reports failure -20133.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (currentInfo != null) {
                notifyClose(currentInfo);
            } else {
                reportError(-20133, "开屏广告展示超时");
            }
        }
    };

    @Override
    public String getAdType() {
        return "splashad";
    }

    @Override
    public void setListener(ADSuyiSplashAdListener listener) {
        this.listener = listener;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public void setLocalExtraParams(ADSuyiExtraParams params) {
        this.extraParams = params;
    }

    @Override
    public void setOnlySupportPlatform(String platform) {
        this.onlySupportPlatform = platform;
    }

    @Deprecated
    public void setSkipView(View skipView) {
        setSkipView(skipView, 0);
    }

    @Deprecated
    public void setSkipView(View skipView, long delayTime) {
        if (skipView != null) {
            skipView.setVisibility(View.GONE);
        }
    }

    @Override
    @Deprecated
    public void loadAd(String adUnitId) {
        // The flag is set before loading so that the first receive, even a fast one, shows the ad
        // into container.
        showPending = true;
        loadOnly(adUnitId);
    }

    public void loadOnly(String adUnitId) {
        // resetState must come first: it releases the previous children and clears the map before
        // loadStrategy sets mode and the new children start. Every child requests the same unit
        // id; in mode 2 both race and both may land in adMap.
        resetState();
        loadStrategy(adUnitId);
        for (int i = 0; i < mode; i++) {
            loadSubAd(adUnitId);
        }
    }

    private void loadSubAd(String adUnitId) {
        final ADSuyiSplashAd subAd = new ADSuyiSplashAd(getActivity());
        if (subAds == null) {
            subAds = new ArrayList<>();
        }
        subAds.add(subAd);
        subAd.setImmersive(immersive);
        subAd.setOnlySupportPlatform(onlySupportPlatform);
        subAd.setLocalExtraParams(extraParams);
        subAd.setListener(new ADSuyiSplashAdListener() {
            @Override
            public void onAdReceive(ADSuyiAdInfo adInfo) {
                // Every received child is stored, so a backup exists for showNextAd, but only the
                // first receive updates currentInfo and is forwarded.
                if (adMap == null) {
                    adMap = new HashMap<>();
                }
                adMap.put(adInfo, subAd);
                if (listenerStatus != null) {
                    if (listenerStatus.isAdReceive()) {
                        return;
                    }
                    listenerStatus.setAdReceive(true);
                }
                currentInfo = adInfo;
                if (ADSuyiSplashAd2.this.listener != null) {
                    ADSuyiSplashAd2.this.listener.onAdReceive(adInfo);
                }
                if (showPending) {
                    showSplash(container);
                    showPending = false;
                }
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                onSubAdFailed(error, subAd);
            }

            @Override
            public void onAdExpose(ADSuyiAdInfo adInfo) {
                // In mode 1 the first exposure cancels the timeout. In mode 2 the first exposure
                // leaves it armed and only a second one, from the backup after a switch, cancels
                // it, so a stalled switch still ends through timeoutTask.
                if (listenerStatus != null) {
                    if (listenerStatus.isAdExpose()) {
                        if (mode == 2) {
                            cancelTimeout();
                        }
                        return;
                    }
                    listenerStatus.setAdExpose(true);
                }
                if (ADSuyiSplashAd2.this.listener != null) {
                    ADSuyiSplashAd2.this.listener.onAdExpose(adInfo);
                }
                if (mode == 1) {
                    cancelTimeout();
                }
            }

            @Override
            public void onAdClick(ADSuyiAdInfo adInfo) {
                // Both timers are cancelled before the dedup check, so even a repeat click that is
                // not forwarded stops the switch and the timeout.
                cancelPreloadCheck();
                cancelTimeout();
                if (listenerStatus != null) {
                    if (listenerStatus.isAdClick()) {
                        return;
                    }
                    listenerStatus.setAdClick(true);
                }
                if (ADSuyiSplashAd2.this.listener != null) {
                    ADSuyiSplashAd2.this.listener.onAdClick(adInfo);
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Ticks from every child are forwarded without dedup.
                if (ADSuyiSplashAd2.this.listener != null) {
                    ADSuyiSplashAd2.this.listener.onADTick(millisUntilFinished);
                }
            }

            @Override
            public void onAdSkip(ADSuyiAdInfo adInfo) {
                // A skip stops a pending switch but leaves the timeout armed.
                cancelPreloadCheck();
                if (listenerStatus != null) {
                    if (listenerStatus.isAdSkip()) {
                        return;
                    }
                    listenerStatus.setAdSkip(true);
                }
                if (ADSuyiSplashAd2.this.listener != null) {
                    ADSuyiSplashAd2.this.listener.onAdSkip(adInfo);
                }
            }

            @Override
            public void onAdClose(ADSuyiAdInfo adInfo) {
                // Child closes and the timeout share notifyClose, so the listener hears one close.
                notifyClose(adInfo);
            }

            @Override
            public void onReward(ADSuyiAdInfo adInfo) {
                if (ADSuyiSplashAd2.this.listener != null) {
                    ADSuyiSplashAd2.this.listener.onReward(adInfo);
                }
            }
        });
        subAd.loadOnly(adUnitId);
    }

    private void loadStrategy(String adUnitId) {
        // Mode 2 needs a strategy whose delay is strictly between 0 and 5000 ms, that is not
        // disabled, is under its limit after refresh, and has parallel enabled; every other path
        // gives mode 1. Example: delay 3000 with all checks passing gives mode 2 and preloadDelay
        // 3000. A null strategy or a delay of 0 or 5000 leaves preloadDelay at its previous value.
        strategy = StrategyManager.getInstance().getStrategy(adUnitId);
        if (strategy == null) {
            mode = 1;
            return;
        }
        long delay = strategy.getDelayTime();
        if (delay > 0 && delay < 5000) {
            preloadDelay = delay;
            if (strategy.isDisabled()) {
                mode = 1;
            } else {
                strategy.refresh();
                if (strategy.isLimitReached()) {
                    mode = 1;
                } else if (strategy.isParallelEnabled()) {
                    mode = 2;
                } else {
                    mode = 1;
                }
            }
        } else {
            mode = 1;
        }
    }

    private void onSubAdFailed(ADSuyiError error, ADSuyiSplashAd subAd) {
        // failCount counts each child failure of this load. Mode 1, or every child failing
        // (failCount equals mode), reports the error. Example in mode 2: child A fails before
        // receiving while B is stored, so failCount 1 ≠ 2, A is not in adMap, and the failure is
        // dropped.
        failCount++;
        if (listener == null) {
            return;
        }
        try {
            if (error == null) {
                this.reportError(-20131, "开屏广告错误信息为空");
                return;
            }
            ADSuyiLogUtil.d(error.toString());
            if (mode == 1 || failCount == mode) {
                notifyFailed(error);
                return;
            }
            if (adMap == null) {
                return;
            }
            if (adMap.size() > 0 && !adMap.containsValue(subAd)) {
                return;
            }
            // showState 1 means the first ad is showing: switch if a backup is stored, else fail.
            // 2 means the backup is showing, so its failure ends the ad as a close. 0 (not shown
            // yet) drops the failure.
            if (showState == 1) {
                if (adMap != null && adMap.size() > 1) {
                    showNextAd();
                } else {
                    notifyFailed(error);
                }
            } else if (showState == 2) {
                if (currentInfo != null) {
                    notifyClose(currentInfo);
                } else {
                    reportError(-20132, "开屏广告对象为空");
                }
            }
        } catch (Exception e) {
            this.reportError(-20126, "开屏广告出现未知异常");
        }
    }

    private void showNextAd() {
        // removeCurrentAd must run before adMap.remove, because it looks the child up by
        // currentInfo. The switch happens only with at least two entries; after the removal,
        // iterator().next() picks the single remaining one.
        if (switching) {
            return;
        }
        switching = true;
        cancelPreloadCheck();
        removeCurrentAd();
        if (currentInfo != null && adMap != null && adMap.size() >= 2) {
            adMap.remove(currentInfo);
            try {
                currentInfo = adMap.keySet().iterator().next();
                ADSuyiSplashAd subAd = adMap.get(currentInfo);
                if (subAd != null) {
                    showState = 2;
                    subAd.showSplash(container);
                }
            } catch (Exception e) {
                reportError(-20125, "开屏广告出现未知异常");
            }
        }
    }

    private void resetState() {
        // Children are released before the list is cleared. splashShown, showPending, mode and
        // preloadDelay are not reset here; loadStrategy overwrites mode.
        cancelTimeout();
        cancelPreloadCheck();

        if (subAds != null) {
            for (ADSuyiSplashAd subAd : subAds) {
                subAd.release();
            }
            subAds.clear();
        }
        if (adMap != null) {
            adMap.clear();
        }
        listenerStatus = new ListenerStatus();
        currentInfo = null;
        showState = 0;
        failCount = 0;
        switching = false;
    }

    private void removeCurrentAd() {
        // Uses the same two-entry condition as showNextAd, so a lone ad is never torn down.
        if (currentInfo != null && adMap != null && adMap.size() >= 2) {
            try {
                ADSuyiSplashAd subAd = adMap.get(currentInfo);
                if (subAd != null) {
                    ADSuyiViewUtil.removeSelfFromParent(subAd.getContainer());
                    subAd.release();
                }
            } catch (Exception e) {
                reportError(-20124, "开屏广告出现未知异常");
            }
        }
    }

    private void notifyFailed(ADSuyiError error) {
        cancelPreloadCheck();
        cancelTimeout();
        // A null error still cancels both timers but notifies nobody.
        if (listener != null && error != null) {
            listener.onAdFailed(error);
        }
    }

    private void notifyClose(ADSuyiAdInfo adInfo) {
        // The timers are cancelled even when the close was already reported.
        cancelPreloadCheck();
        cancelTimeout();
        if (listenerStatus != null) {
            if (listenerStatus.isAdClose()) {
                return;
            }
            listenerStatus.setAdClose(true);
        }
        if (listener != null && adInfo != null) {
            listener.onAdClose(adInfo);
        }
    }

    public void showSplash(ViewGroup container) {
        // The checks run in order: readiness, then a container that is exactly View.VISIBLE, then
        // the one-shot guard. The container is stored before the guard so that showNextAd can
        // reuse it.
        if ((currentInfo == null && adMap == null) || adMap.size() == 0) {
            reportError(-20123, "广告还未准备好，请在onAdReceive回调后再展示广告");
            return;
        }
        if (container == null || container.getVisibility() != View.VISIBLE) {
            reportError(-20130, "开屏父布局为空或不可见");
            return;
        }
        this.container = container;
        ADSuyiSplashAd subAd = adMap.get(currentInfo);
        if (subAd == null) {
            reportError(-20123, "广告还未准备好，请在onAdReceive回调后再展示广告");
            return;
        }
        if (splashShown) {
            ADSuyiLogUtil.d("已经调用展示，请勿重复调用");
            return;
        }
        splashShown = true;
        showState = 1;
        subAd.showSplash(this.container);
        // Both timers are armed only after the child show has been requested.
        scheduleTimeout();
        startPreloadCheck();
    }

    /**
     * Uses the container stored by a deprecated constructor or by an earlier
     * showSplash(ViewGroup).
     */
    public void showSplash() {
        if ((currentInfo == null && adMap == null) || adMap.size() == 0) {
            reportError(-20123, "广告还未准备好，请在onAdReceive回调后再展示广告");
            return;
        }
        if (container == null || container.getVisibility() != View.VISIBLE) {
            reportError(-20130, "开屏父布局为空或不可见");
            return;
        }
        ADSuyiSplashAd subAd = adMap.get(currentInfo);
        if (subAd == null) {
            reportError(-20123, "广告还未准备好，请在onAdReceive回调后再展示广告");
            return;
        }
        if (splashShown) {
            ADSuyiLogUtil.d("已经调用展示，请勿重复调用");
            return;
        }
        splashShown = true;
        showState = 1;
        subAd.showSplash(container);
        scheduleTimeout();
        startPreloadCheck();
    }

    private void scheduleTimeout() {
        if (timeoutHandler != null && timeoutTask != null) {
            // Example: mode 2 with preloadDelay 3000 times out at 8500 ms, leaving the backup 5500
            // ms after the switch point; mode 1 always uses 5500 ms.
            if (mode == 1) {
                timeoutHandler.postDelayed(timeoutTask, 5500L);
            } else {
                timeoutHandler.postDelayed(timeoutTask, preloadDelay + 5500L);
            }
        }
    }

    private void startPreloadCheck() {
        // A preloadDelay of 0 posts no check, so only a failure can trigger a switch.
        if (mainHandler != null && preloadDelay > 0) {
            mainHandler.postDelayed(preloadCheckTask, preloadDelay);
        }
    }

    private void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    private void cancelPreloadCheck() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * After this, maps and listenerStatus are null, so a new loadOnly is needed before showing.
     * splashShown stays set.
     */
    @Override
    public void release() {
        cancelPreloadCheck();
        cancelTimeout();
        if (subAds != null) {
            for (ADSuyiSplashAd subAd : subAds) {
                subAd.release();
            }
            subAds.clear();
            subAds = null;
        }
        if (adMap != null) {
            adMap.clear();
            adMap = null;
        }
        currentInfo = null;
        listenerStatus = null;
    }
}
