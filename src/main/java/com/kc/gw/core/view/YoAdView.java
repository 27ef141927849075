/*
 * Hosts one ad's rendered view and decides when that ad counts as shown. setData builds an
 * AdViewController, which creates the ad view and adds it as a child. Window attach, window
 * visibility, aggregated visibility and lifecycle events of the owning activity each update one
 * state flag and then call notifyStateChanged. Only when all four flags read visible does it
 * notify the presenter once and post a show check, which may retry through checkAndShow for space
 * and coverage before reporting a show or a failure to the data proxy. Losing any flag cancels the
 * check so it starts over later, and release tears everything down and fires the close callback
 * once.
 */
package com.kc.gw.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kc.ads.ActivityObserver;
import com.kc.ads.AdLayoutHelper;
import com.kc.ads.AdViewChecker;
import com.kc.ads.AdViewController;
import com.kc.ads.DelayedShowTask;
import com.kc.ads.EventReporter;
import com.kc.ads.Logger3;
import com.kc.ads.OrientationHelper;
import com.kc.ads.UiCloseCallback;
import com.kc.ads.UiCloseHandler;
import com.kc.gw.base.utils.ActivityUtil;
import com.kc.gw.base.utils.ThreadUtils;
import com.kc.gw.base.utils.ViewUtil;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.kc.gw.core.scene.NativeViewProvider;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告view
 */
@Keep
public class YoAdView extends FrameLayout {
    /**
     * Value 0 means not yet known; aggregatedVisibility and activityState move to 2 for hidden or
     * paused and to 3 for visible or resumed.
     */
    public static final int DEFAULT_STATE = 0;
    public YoDataProxy proxy;
    public AdViewController adPresenter;
    /**
     * Created lazily by getActivityLifecycleCallback and cleared by release, so the same instance
     * is registered and unregistered across attach and detach.
     */
    public ActivityObserver.LifecycleListener lifecycleCallback;

    //判断View是否已添加一上Window
    public boolean attachedToWindow = false;
    //判断View是否已在屏幕上显示
    public boolean windowVisible = false;
    //判断View是否被父View裁剪或遮盖
    public final AtomicInteger aggregatedVisibility = new AtomicInteger(DEFAULT_STATE);
    //判断当前activity状态
    public final AtomicInteger activityState = new AtomicInteger(DEFAULT_STATE);
    //判断显示逻辑是否已执行
    public boolean viewResumed = false;
    //判断显示
    public final AtomicInteger showVerifyCount = new AtomicInteger(-1);
    //等待中的show
    public Runnable pendingTask;
    /**
     * Fired once from release and then cleared.
     */
    public UiCloseCallback uiCallback;

    public YoAdView(Context context) {
        super(context, null);
    }

    public YoAdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public YoAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
    }

    public YoAdView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Must run before the view can show anything, because notifyStateChanged and the other entry
     * points do nothing while adPresenter is null. The ad view is built against the current top
     * activity, and that activity is remembered only when a view was created. A swallowed
     * exception or a null view leaves activityRef null, so the lifecycle listener then ignores
     * every activity event.
     */
    public void setData(YoDataProxy data) {
        this.proxy = data;
        this.adType = AdLayoutHelper.getAdType(this.proxy);
        try {
            Activity activity = ActivityUtil.getTopActivity(getContext());
            viewBridge = new UiCloseHandler(this);
            adPresenter = new AdViewController(proxy, this.viewBridge);
            View dspView = adPresenter.createView(activity, this, proxy);
            if (dspView != null) {
                ViewUtil.addToFrameLayout(this, dspView);
                this.activityRef = new WeakReference<Activity>(activity);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Held weakly so the view does not keep its activity alive. Lifecycle events are matched
     * against it with equals, and a cleared reference passes null to the presenter.
     */
    public WeakReference<Activity> activityRef;
    public int adType;
    public UiCloseHandler viewBridge;

    /**
     * Returns one cached listener. Resume and pause events of the stored activity set
     * activityState to 3 or 2 and re-run notifyStateChanged, while events of other activities are
     * ignored. Destruction of the stored activity releases both the presenter and this view.
     */
    private ActivityObserver.LifecycleListener getActivityLifecycleCallback() {
        if (lifecycleCallback == null) {
            final YoAdView owner = this;
            lifecycleCallback = new ActivityObserver.LifecycleListener() {
                @Override
                public void onForeground() {
                    Logger3.log("YoAdView-onAppForeground");
                    if (null != adPresenter) {
                        if (null != activityRef) {
                            Activity activity = activityRef.get();
                        }
                        Logger3.log("YoAdUi.doAppForeground");
                    }
                }

                @Override
                public void onBackground(Activity activity) {
                    Logger3.log("YoAdView-onAppBackground");
                    // The stored activity replaces the reported one whenever activityRef is set,
                    // even when the reference has been cleared to null.
                    if (null != adPresenter) {
                        if (null != activityRef) {
                            activity = activityRef.get();
                        }
                        adPresenter.onAppBackground(activity);
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    Logger3.log("YoAdView-onActivityResumed：", activity);
                    if (owner.activityRef != null && activity.equals(owner.activityRef.get())) {
                        activityState.set(3);
                        notifyStateChanged();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    Logger3.log("YoAdView-onActivityPaused：", activity);
                    if (owner.activityRef != null && activity.equals(owner.activityRef.get())) {
                        activityState.set(2);
                        notifyStateChanged();
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    Logger3.log("YoAdView-onActivityDestroyed：", activity);
                    if (owner.activityRef != null && activity.equals(owner.activityRef.get())) {
                        if (adPresenter != null) {
                            adPresenter.release();
                        }

                        release();
                    }
                }
            };
        }

        return lifecycleCallback;
    }

    /**
     * Called after every change to the four visibility flags. The first time all four read
     * visible, the viewResumed latch stops repeats until something turns invisible again.
     */
    public final void notifyStateChanged() {
        if (adPresenter == null) {
            return;
        }
        Logger3.log("YoAdView-notifyStateChanged："
                + "isAttachedToWindow=", (attachedToWindow), ", isWindowVisibility="
                , windowVisible, ", isAggregatedVisibility=", aggregatedVisibility.get(), ", isActivityResume=", activityState.get());
        if (attachedToWindow && windowVisible
                && aggregatedVisibility.get() == 3 && activityState.get() == 3) {
            //双重校验
            if (!viewResumed) {
                Logger3.log("YoAdView-doViewResume：showVerifyCount=", showVerifyCount.get());

                viewResumed = true;
                adPresenter.onActivityPaused(activityRef != null ? activityRef.get() : null);
                // A count below zero means no show check is pending, and 0 marks one as scheduled.
                // checkAndShow raises the count once per attempt, and 1 is written once a show
                // needs no further checks. Posting runs the check on a later turn of the UI
                // thread's message queue.
                if (showVerifyCount.get() < 0) {
                    showVerifyCount.set(0);

                    final YoAdView anchorView = this;
                    final YoAdView host = anchorView;
                    post(pendingTask = new Runnable() {
                        public void run() {
                            YoDataProxy data = host.proxy;
                            // A null proxy counts as needing a check result. In that case nothing
                            // is reported here, and the count simply becomes 1.
                            boolean checkShow = data != null ? data.needCheckShowResult() : true;
                            if (!checkShow && data != null) {
                                int type = data.getShowVerifyType();
                                // Type 0 reports the show at once. Any other type first picks,
                                // based on the ad type, the fraction of width and height to test.
                                if (type != 0) {
                                    // 按广告类型设定展示区域的检测比例
                                    float widthPercent = 0.3F;
                                    float heightPercent;
                                    // Types 2 and 5 keep the 0.3 width default, and any ad type
                                    // not listed passes 0 for both fractions.
                                    if (host.adType == 2) {
                                        heightPercent = 0.05F;
                                    } else if (host.adType == 1) {
                                        widthPercent = 0.7F;
                                        heightPercent = 0.7F;
                                    } else if (host.adType == 5) {
                                        heightPercent = 0.01F;
                                    } else if (host.adType == 6 || host.adType == 21) {
                                        widthPercent = 0.15F;
                                        heightPercent = 0.03F;
                                    } else {
                                        widthPercent = 0.0F;
                                        heightPercent = 0.0F;
                                    }

                                    // Show types 1 and 2 hand off to DelayedShowTask, and the
                                    // others retry checkAndShow every 500 ms. Returning here
                                    // leaves the count at 0 so checkAndShow can count its
                                    // attempts.
                                    if (type == 1 || type == 2) {
                                        ThreadUtils.runInUIThread(host.pendingTask = new DelayedShowTask(host, data, anchorView, type, widthPercent, heightPercent));
                                    } else {
                                        host.checkAndShow(data, anchorView, type, widthPercent, heightPercent, 500L);
                                    }
                                    return;
                                } else if (data != null) {
                                    data.notifyShow();
                                }
                            }

                            host.showVerifyCount.set(1);
                        }
                    });
                }
            }
        } else if (viewResumed) {
            // Any flag dropping after a resume cancels the pending check and resets the count to
            // -1. In-flight checkAndShow retries then stop, and the next full resume schedules a
            // fresh check.
            Logger3.log("YoAdView-doViewPause");
            ThreadUtils.removeFromUiThread(pendingTask);
            showVerifyCount.set(-1);
            viewResumed = false;
            adPresenter.onActivityCreated(activityRef != null ? activityRef.get() : null);
        }
    }

    /**
     * Runs only while showVerifyCount is non-negative, so calls queued before a pause or release
     * do nothing. Each attempt increments the count. Show type 1 tests both space and coverage, 3
     * tests only space, 4 tests only coverage, and any other type reports the show directly. A
     * failed test retries after delay until the count passes 10: starting from 0, attempts 1 to 10
     * reschedule and attempt 11 reports failure, which at 500 ms is about five seconds of retries.
     */
    public final void checkAndShow(YoDataProxy data, final View anchorView, final int showType, final float checkWidthPercent, final float checkHeightPercent, final long delay) {
        if (showVerifyCount.get() >= 0) {
            boolean checkShow = data != null ? data.needCheckShowResult() : true;
            // When the proxy needs a check result, the count is set to 1 and nothing is reported
            // here.
            if (checkShow) {
                showVerifyCount.set(1);
            } else {
                showVerifyCount.getAndIncrement();
                final YoDataProxy dataFinal = data;
                final YoAdView host = this;
                if (showType == 1 || showType == 3) {
                    if (!AdViewChecker.isSpaceEnough(anchorView, checkWidthPercent, checkHeightPercent)) {
                        if (showVerifyCount.get() > 10) {
                            if (dataFinal != null) {
                                dataFinal.notifyShowFailure(865, "广告展示空间过小");
                            }
                        } else {
                            // pendingTask is replaced on each retry so that pause or release can
                            // remove the latest one.
                            ThreadUtils.runInUIThreadDelayed(pendingTask = new Runnable() {
                                public void run() {
                                    host.checkAndShow(dataFinal, anchorView, showType, checkWidthPercent, checkHeightPercent, delay);
                                }
                            }, delay);
                        }

                        return;
                    }
                }

                if (showType == 1 || showType == 4) {
                    if (AdViewChecker.isCovered(anchorView)) {
                        if (showVerifyCount.get() > 10) {
                            if (dataFinal != null) {
                                dataFinal.notifyShowFailure(864, "广告展示时间过短");
                            }
                        } else {
                            ThreadUtils.runInUIThreadDelayed(pendingTask = new Runnable() {
                                public void run() {
                                    host.checkAndShow(dataFinal, anchorView, showType, checkWidthPercent, checkHeightPercent, delay);
                                }
                            }, delay);
                        }

                        return;
                    }
                }

                if (dataFinal != null) {
                    dataFinal.notifyShow();
                }
            }
        }

    }


    /**
     * 设置广告交互的界面需要暴露的View
     */
    public void registerViewForInteraction(ViewGroup clickView, NativeViewProvider creativeProvider) {
        // Forwards only creativeProvider. It does nothing after release and swallows any error
        // from binding.
        if (adPresenter != null) {
            try {
                adPresenter.bindViews(creativeProvider);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 视图销毁
     */
    public void destroyView() {
        // Releases the presenter before release() drops the reference to it.
        try {
            if (null != adPresenter) {
                adPresenter.release();
            }
            release();
        } catch (Throwable e) {
        }
    }

    public void pauseView() {

    }

    public void resumeView() {

    }

    public final void release() {
        try {
            if (null != showVerifyCount) {
                // Resetting to -1 turns any checkAndShow retry already queued into a no-op.
                showVerifyCount.set(-1);
            }
            ThreadUtils.removeFromUiThread(pendingTask);

            ActivityObserver.unregister(lifecycleCallback);
            // Cleared so the next attach registers a fresh listener.
            lifecycleCallback = null;

            // Only ad types 2 and 5 detach themselves from their parent.
            if (adType == 2 || adType == 5) {
                ViewUtil.removeParent(this);
            }

            if (proxy != null) {
                proxy.notifyViewDestroy();
            }

            // With the presenter gone, notifyStateChanged and the other entry points become
            // no-ops.
            adPresenter = null;
            UiCloseCallback uiCallback = this.uiCallback;
            // Cleared after firing, so a second release, such as destroyView followed by activity
            // destruction, does not fire it again.
            if (uiCallback != null) {
                uiCallback.onUiClose();
                this.uiCallback = null;
            }
        } catch (Throwable e) {
        }
    }

    public void setYoUiCallback(UiCloseCallback uiCloseCallback) {
        this.uiCallback = uiCloseCallback;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            Logger3.log("YoAdView-onConfigurationChanged：", (newConfig.orientation));
            if (adPresenter != null) {
                try {
                    // Re-applies the new orientation to the presenter's renderer and container. A
                    // failure is reported, and a failure of the report itself is ignored.
                    OrientationHelper.applyOrientation(adPresenter.renderer, adPresenter.container, newConfig.orientation);
                } catch (Throwable e) {
                    try {
                        EventReporter.reportCrash(e);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger3.log("YoAdView-onAttachedToWindow");
        attachedToWindow = true;
        notifyStateChanged();
        // Activity events arrive only while the view is attached. Detaching unregisters the
        // listener but keeps the instance, and the next attach registers it again.
        ActivityObserver.register(getContext(), getActivityLifecycleCallback());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger3.log("YoAdView-onDetachedFromWindow");
        attachedToWindow = false;
        notifyStateChanged();
        ActivityObserver.unregister(lifecycleCallback);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        Logger3.log("YoAdView-onVisibilityAggregated：", (isVisible));
        // Platform callback for the visibility of this view combined with all of its ancestors,
        // mapped to 3 or 2.
        aggregatedVisibility.set(isVisible ? 3 : 2);
        notifyStateChanged();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Logger3.log("YoAdView-onWindowVisibilityChanged：", (visibility));

        // 0 is View.VISIBLE.
        windowVisible = visibility == 0;
        // No activity event has arrived yet, so the activity state is inferred from window
        // visibility.
        if (activityState.get() == 0) {
            activityState.set(windowVisible ? 3 : 2);
        }

        // Before any onVisibilityAggregated call, visibility is inferred from whether any part of
        // the view is on screen.
        if (aggregatedVisibility.get() == 0) {
            Rect rect = new Rect();
            boolean isVisibleRect = this.getGlobalVisibleRect(rect);
            aggregatedVisibility.set(isVisibleRect ? 3 : 2);
        }

        notifyStateChanged();
    }

}
