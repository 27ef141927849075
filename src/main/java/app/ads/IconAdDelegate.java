/*
 * Loads one icon ad through CJIcon into a container the caller supplies, and keeps it there until
 * the ad is closed. loadAd goes ahead only if the activity is present, the icon-ad setting is on,
 * AdSdkManager reports a successful init, and no earlier call on this instance has set
 * iconLoading. The SDK callbacks then show the ad view, or clear and hide the container when the
 * ad is closed.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.log.LogUtil;

import cj.mobile.banner.CJIcon;
import cj.mobile.listener.CJIconListener;

/**
 * Icon 广告加载代理
 */
public class IconAdDelegate {
    /**
     * Set inside the instance lock in loadAd; volatile so readers outside the lock see the latest
     * value.
     */
    public volatile boolean iconLoading = false;

    public IconAdDelegate() {
        LogUtil.info("[IconAdDelegate]IconAdDelegate new Instance@" + hashCode());
    }

    public void destroy() {
        LogUtil.info("[IconAdDelegate]destroy() called. Instance@" + hashCode());
    }

    /**
     * 加载 Icon 广告并放入容器
     *
     * @param activity 广告所在的Activity
     */
    public void loadAd(FragmentActivity activity, ViewGroup container, int index) {
        if (activity == null) {
            LogUtil.error("[IconAdDelegate]loadAd() fail, activity is null.");
            return;
        }
        // 如果配置禁用，则不展示
        if (!AdSdkManager.isIconAdEnabled(activity.getApplicationContext())) {
            LogUtil.info("[IconAdDelegate]loadAd() is disabled.");
            return;
        }
        // 如果广告SDK尚未初始化完成，则不能加载广告
        if (!AdSdkManager.isInitSucceeded()) {
            LogUtil.info("[IconAdDelegate]loadAd() fail, ad sdk not init success.");
            return;
        }
        // 防重复加载管控
        synchronized (this) {
            // The check and the set happen inside one lock, so two concurrent callers cannot both
            // start a load.
            if (iconLoading) {
                // 判断是否已经在加载中，避免重复加载
                return;
            }
            iconLoading = true;
        }
        CJIcon cjIcon = new CJIcon();
        // Clears old views before loading so a new ad never stacks on top of them; a null
        // container throws here.
        container.removeAllViews();

        cjIcon.setIsShowClose(true)
                .setIsShowFullPage(true)
                .setIsVerticalPage(true)
                .loadAd(activity, "YOUR_CJ_ICON_AD_ID", new CJIconListener() {
                    @Override
                    public void loadSuccess(View view) {
                        // Icon加载成功返回
                        LogUtil.info("[IconAdDelegate]IconAdDelegate loadAd() onAdLoaded success.");
                        // onClose may have hidden the container, so it is made visible before the
                        // new view is added.
                        container.setVisibility(View.VISIBLE);
                        container.addView(view);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Icon广告请求失败触发
                        LogUtil.error("[IconAdDelegate]IconAdDelegate loadAd() onError, code=[" + code + "], msg=[" + msg + "].");
                    }

                    @Override
                    public void onClick() {
                        // Icon广告被点击时触发
                        LogUtil.info("[IconAdDelegate]IconAdDelegate loadAd() onClick.");
                    }

                    @Override
                    public void onShow() {
                        // Icon广告展示时触发
                        LogUtil.info("[IconAdDelegate]IconAdDelegate loadAd() onShow.");
                    }

                    @Override
                    public void onClose() {
                        // Icon广告关闭时触发
                        LogUtil.info("[IconAdDelegate]IconAdDelegate loadAd() onClose.");
                        // Removing the view and hiding the container leaves it empty and taking no
                        // layout space until a later load succeeds.
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                    }
                });

        LogUtil.info("[IconAdDelegate]IconAdDelegate loadAd() called. Instance@" + hashCode());
    }

}
