/*
 * Exposes a NativeAd on top of AdController by forwarding content getters, view binding and
 * lifecycle calls to the mediated YMNativeAd held in the superclass. Each forwarding call checks
 * mediatedAd first. When it is absent, object getters return null, numeric ones return -1, and
 * actions do nothing. Bid results, price, readiness and show checks go to AdController methods
 * rather than to the mediated ad. destroy releases the current ad through AdConfigParser before it
 * destroys the mediated ad.
 */
package com.kc.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kc.gw.core.adapter.YMNativeAd;
import com.kc.gw.core.scene.AdInfo;
import com.kc.gw.core.scene.NativeAd;
import com.kc.gw.core.scene.NativeInteractionListener;
import com.kc.gw.core.scene.NativeViewProvider;
import com.kc.gw.core.scene.YoAppDownloadListener;
import com.kc.gw.core.scene.base.BaseInteractionListener;
import com.kc.gw.core.scene.base.CommonAd;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;
import java.util.Map;

/**
 * 原生广告包装：将调用转发给媒体原生广告，媒体广告为空时返回默认值。
 */
@Keep
public final class NativeAdWrapper extends AdController<NativeInteractionListener, NativeAd, YMNativeAd> implements NativeAd {

    @Override
    public final void bidWin(final String winner, final int price) {
        // A bid win maps onto the superclass reportCustomError, with the winner and price passed
        // unchanged.
        super.reportCustomError(winner, price);
    }

    @Override
    public final void bidLoss(final int errorCode, final String winner, final int price) {
        // A bid loss passes the error code, winner and price straight to the superclass
        // reportFailure.
        super.reportFailure(errorCode, winner, price);
    }


    /**
     * 设置广告交互监听
     *
     * @param listener 广告交互监听
     */
    @Override
    public final void setInteractionListener(final BaseInteractionListener listener) {
        // The cast needs a NativeInteractionListener: any other BaseInteractionListener type
        // throws ClassCastException, while null passes through to setListener.
        super.setListener((NativeInteractionListener) listener);
    }

    /**
     * Download listeners are accepted but nothing is stored or forwarded.
     */
    @Override
    public final void setAppDownloadListener(final YoAppDownloadListener listener) {}


    /**
     * {@inheritDoc}
     */
    @Override
    public final int getPrice() {
        // The price comes from the superclass getPrice2, not from the mediated ad.
        return super.getPrice2();
    }

    @Override
    public final boolean isRealPrice() {
        // Whether the price is real is answered by the superclass isReady flag.
        return super.isReady();
    }

    @Override
    public final AdInfo getAdInfo() {
        // Returns the superclass adInfo field as it is, which may be null.
        return super.adInfo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void resume() {
        /// 生命周期：转发
        if (null != super.mediatedAd) {
            /// 转发：到媒体广告的生命周期恢复
            super.mediatedAd.resume();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void pause() {
        /// 生命周期：转发
        if (null != super.mediatedAd) {
            /// 转发：到媒体广告的生命周期暂停
            super.mediatedAd.pause();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void destroy() {
        /// 生命周期：转发
        AdConfigParser.releaseAd(super.currentAd);
        // releaseAd runs on currentAd even when there is no mediated ad. The mediated ad is
        // destroyed next, but the mediatedAd field is not cleared here.
        if (null != super.mediatedAd) {
            /// 转发：销毁媒体广告
            super.mediatedAd.destroy();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isCanShow() {
        // Whether the ad can show is left wholly to the superclass checkAndShow, without looking
        // at mediatedAd.
        return super.checkAndShow();
    }

    /**
     * 获取原生广告标题
     */
    @Override
    public final String getTitle() {
        // Text getters such as this one give null when there is no mediated ad, so callers must
        // handle a null title.
        return null != super.mediatedAd ? super.mediatedAd.getTitle() : null;
    }

    /**
     * 获取原生广告描述
     */
    @Override
    public final String getDescription() {
        return null != super.mediatedAd ? super.mediatedAd.getDescription() : null;
    }

    /**
     * 获取原生广告中图片地址
     *
     * @return 图片地址
     */
    @Override
    public final String getImageUrl() {
        return null != super.mediatedAd ? super.mediatedAd.getImageUrl() : null;
    }

    /**
     * 获取原生广告的图片地址列表。
     */
    @Override
    public final List<String> getImageUrlList() {
        return null != super.mediatedAd ? super.mediatedAd.getImageUrlList() : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Map<String, Object> getMediaExtraInfo() {
        // The extra-info map is whatever the mediated ad returns, or null when there is none.
        return null != super.mediatedAd ? super.mediatedAd.getMediaExtraInfo() : null;
    }

    /**
     * 获取交互类型
     *
     * @return 交互类型，-1 为不可用
     */
    @Override
    public final int getInteractionType() {
        // -1 is returned when there is no mediated ad to ask.
        return null != super.mediatedAd ? super.mediatedAd.getInteractionType() : -1;
    }

    /**
     * 将原生广告View注册到ViewGroup中。
     *
     * @param value 注册Native广告的容器。
     * @param nativeViewProvider 广告内部VIEW集合。
     */
    @Override
    public final void registerViewForInteraction(
        final ViewGroup value, final NativeViewProvider nativeViewProvider
    ) {
        if (null != super.mediatedAd) {
            // Without a mediated ad nothing is registered and the call is dropped silently.
            super.mediatedAd.registerViewForInteraction(value, nativeViewProvider);
        }
    }

    /**
     * 获取与原生广告样式相匹配的View对象。
     *
     * @param context context
     * @param container 广告展示容器
     * @return 用于展示的原生View
     */
    @Override
    public final View getAdvanceView(final Context context, final ViewGroup container) {
        // pauseAd runs before the view is built, even when mediatedAd is null, so the superclass
        // state changes whether or not a view comes back.
        pauseAd();
        return null != super.mediatedAd ? super.mediatedAd.getAdvanceView(context, container) : null;
    }

    /**
     * 获取应用程序名称
     *
     * @return 应用程序名称
     */
    @Override
    public final String getProductName() {
        return null != super.mediatedAd ? super.mediatedAd.getProductName() : null;
    }

    /**
     * 获取 ICP 备案文字
     *
     * @return ICP 备案文字
     */
    @Override
    public final String getProductIcpText() {
        return null != super.mediatedAd ? super.mediatedAd.getProductIcpText() : null;
    }

    /**
     * 获取 ICP 备案链接
     *
     * @return ICP 备案链接
     */
    @Override
    public final String getProductIcpUrl() {
        return null != super.mediatedAd ? super.mediatedAd.getProductIcpUrl() : null;
    }

    /**
     * 获取广告来源
     *
     * @return 广告来源
     */
    @Override
    public final String getSource() {
        return null != super.mediatedAd ? super.mediatedAd.getSource() : null;
    }

    /**
     * 获取应用程序图标地址
     *
     * @return 应用程序图标地址
     */
    @Override
    public final String getProductIconUrl() {
        return null != super.mediatedAd ? super.mediatedAd.getProductIconUrl() : null;
    }

    /**
     * 获取视频地址
     *
     * @return 视频地址
     */
    @Override
    public final String getVideoUrl() {
        return null != super.mediatedAd ? super.mediatedAd.getVideoUrl() : null;
    }

    /**
     * 获取视频时长
     *
     * @return 视频时长, -1 为不可用
     */
    @Override
    public final long getVideoDuration() {
        // The duration falls back to -1L when there is no mediated ad.
        return null != super.mediatedAd ? super.mediatedAd.getVideoDuration() : -1L;
    }

    /**
     * 获取应用程序开发者
     *
     * @return 应用程序开发者
     */
    @Override
    public final String getProductDeveloper() {
        return null != super.mediatedAd ? super.mediatedAd.getProductDeveloper() : null;
    }

    /**
     * 获取应用程序功能描述页链接
     *
     * @return 功能描述页链接
     */
    @Override
    public final String getProductFunctionUrl() {
        return null != super.mediatedAd ? super.mediatedAd.getProductFunctionUrl() : null;
    }

    /**
     * 获取应用程序功能描述链接文字
     *
     * @return 功能描述链接文字
     */
    @Override
    public final String getProductFunctionText() {
        return null != super.mediatedAd ? super.mediatedAd.getProductFunctionText() : null;
    }


    /**
     * 获取应用程序版本名称
     *
     * @return 应用程序版本名称
     */
    @Override
    public final String getProductVersionName() {
        return null != super.mediatedAd ? super.mediatedAd.getProductVersionName() : null;
    }

    /**
     * 获取应用程序版本编码
     *
     * @return 应用程序版本编码
     */
    @Override
    public final int getProductVersionCode() {
        // The version code falls back to -1 when there is no mediated ad.
        return null != super.mediatedAd ? super.mediatedAd.getProductVersionCode() : -1;
    }

    /**
     * 获取应用程序包大小
     *
     * @return 应用程序包大小
     */
    @Override
    public final long getProductFileSize() {
        // The file size falls back to -1L when there is no mediated ad.
        return null != super.mediatedAd ? super.mediatedAd.getProductFileSize() : -1L;
    }

    /**
     * 获取应用隐私政策页链接
     *
     * @return 隐私政策页链接
     */
    @Override
    public final String getProductPrivacyUrl() {
        return null != super.mediatedAd ? super.mediatedAd.getProductPrivacyUrl() : null;
    }

    /**
     * 获取应用隐私政策链接文字
     *
     * @return 隐私政策链接文字
     */
    @Override
    public final String getProductPrivacyText() {
        return null != super.mediatedAd ? super.mediatedAd.getProductPrivacyText() : null;
    }

    /**
     * 获取应用申请权限列表页链接
     *
     * @return 权限列表页链接
     */
    @Override
    public final String getProductPermissionUrl() {
        return null != super.mediatedAd ? super.mediatedAd.getProductPermissionUrl() : null;
    }

    /**
     * 获取应用申请权限链接文字
     *
     * @return 权限链接文字
     */
    @Override
    public final String getProductPermissionText() {
        return null != super.mediatedAd ? super.mediatedAd.getProductPermissionText() : null;
    }

    /**
     * 获取广告行为。
     *
     * @return 广告行为
     */
    @Override
    public final int getActionType() {
        // The action type is fixed at 0, and the mediated ad is never asked.
        return 0;
    }

    /**
     * 获取广告版式。
     *
     * @return 广告版式
     */
    @Override
    public final int getAdStyle() {
        // The ad style is fixed at 0 in the same way.
        return 0;
    }

    /**
     * 获取"广告"标识
     */
    @Override
    public final int getAdLogoResource() {
        // -1 is not a valid resource id, so callers should check for it before passing it to a
        // view.
        return null != super.mediatedAd ? super.mediatedAd.getAdLogoResource() : -1;
    }

    /**
     * 获取行动按钮文案建议
     *
     * @return 文案建议
     */
    @Override
    public final String getButtonText() {
        // The button text is null when there is no mediated ad.
        return null != super.mediatedAd ? super.mediatedAd.getButtonText() : null;
    }
}
