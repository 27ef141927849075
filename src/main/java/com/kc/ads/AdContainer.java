/*
 * Wraps one YoAdView around a YoDataProxy and reports show progress to that proxy. createView
 * builds the view once and reuses it until the view's UI-close callback or destroy clears it. show
 * calls createView and then attaches the result to a container. pause and resume pass through to
 * the view. destroy tears down the view and callbackHolder and drops the proxy, after which no
 * failure codes are reported.
 */
package com.kc.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kc.gw.base.utils.ContextUtil;
import com.kc.gw.base.utils.ViewUtil;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.kc.gw.core.view.YoAdView;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 广告展示容器
 * <p>
 * 负责持有 {@link YoAdView} 实例，管理其生命周期（创建 → 显示 → 暂停 → 恢复 → 销毁）。
 * 提供 {@link #createView} / {@link #show} 两种使用路径，分别用于"仅创建视图"和"创建并填充到指定容器"场景。
 */
@Keep
public final class AdContainer implements AdPresenter {
    public CallbackHolder callbackHolder;
    public YoDataProxy dataProxy;
    /** 广告展示视图，首次调用 {@link #createView} 时创建，重复调用直接复用 */
    public YoAdView adView;

    public AdContainer(YoDataProxy dataProxy) {
        this.dataProxy = dataProxy;
    }

    /**
     * 创建或复用广告展示视图
     * <p>
     * 同一实例重复调用时返回已存在的 {@link #adView}。
     *
     * @param context   用于创建 View 的上下文；为 null 时尝试从 {@code container} 获取
     * @param container 父容器，可为 null；用于在 context 缺失时获取 Context
     * @return 广告视图，创建失败返回 null
     */
    public final View createView(Context context, ViewGroup container) {
        if (dataProxy != null) {
            // Runs on every call, including calls that return the cached view.
            dataProxy.notifyShowStart();
        }

        if (adView != null) {
            return adView;
        }

        try {
            if (context == null) {
                // Falls back to the container's context; if both are null, no view is built and
                // null is returned.
                context = ContextUtil.getContext(container);
            }

            if (context == null) {
                return null;
            }

            if (adView == null) {
                adView = new YoAdView(context);
                // When the view's UI closes it clears adView, so the next createView builds a
                // fresh view.
                adView.setYoUiCallback(new UiCloseCallback() {
                    @Override
                    public final void onUiClose() {
                        adView = null;
                    }
                });
                adView.setData(dataProxy);
                AdBinder.bindContainer(container, dataProxy);

                // Types 1, 3 and 4 fill the parent; other types get no layout params set here.
                int adType = AdLayoutHelper.getAdType(dataProxy);

                if (adView != null && (adType == 1 || adType == 3 || adType == 4)) {
                    adView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        } catch (Throwable throwable) {
            // Any failure is reported as code 868 and the method still returns adView, which is
            // non-null if the failure came after the view was built.
            EventReporter.reportCrash(throwable);
            if (dataProxy != null) {
                dataProxy.notifyShowFailure(868, "广告展示容器");
            }
        }
        return adView;
    }

    /** 暂停广告视图 */
    public final void pause() {
        if (null != adView) {
            adView.pauseView();
        }
    }

    /** 恢复广告视图 */
    public final void resume() {
        if (null != adView) {
            adView.resumeView();
        }
    }

    /** 销毁广告视图并释放相关资源 */
    public final void destroy() {
        if (adView != null) {
            adView.destroyView();
            adView = null;
        }

        if (callbackHolder != null) {
            callbackHolder.release();
            callbackHolder = null;
        }

        // After this, later calls send no notifications to a proxy.
        dataProxy = null;
    }

    /**
     * 创建广告视图（若未创建），并将其添加到指定容器中展示
     * <p>
     * 若广告视图已是容器的子视图则不重复添加。
     *
     * @param activity  用于创建 View 的 Activity
     * @param container 展示广告的容器，为 null 时直接上报展示失败
     */
    public final void show(Activity activity, ViewGroup container) {
        if (container == null) {
            if (dataProxy != null) {
                dataProxy.notifyShowFailure(867, "广告展示容器异常");
            }
            return;
        }

        View view = createView(activity, container);

        if (view != null) {
            try {
                // Skips re-adding when the view already sits in this container; otherwise the view
                // is first detached from any old parent, since a view can have only one parent.
                if (view.getParent() != container) {
                    ViewUtil.removeParent(view);
                    container.addView(view);
                }
            } catch (Throwable throwable) {
                EventReporter.reportCrash(throwable);
                if (dataProxy != null) {
                    dataProxy.notifyShowFailure(868, "广告展示容器");
                }
            }
            return;
        }

        if (dataProxy != null) {
            // Reached when createView returned null, such as when no context could be found.
            dataProxy.notifyShowFailure(863, "广告展示视图异常");
        }
    }
}
