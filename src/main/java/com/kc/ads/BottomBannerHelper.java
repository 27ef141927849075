/*
 * Inflates a banner card layout, binds it to the ad data and click handler, and attaches it
 * bottom-centred in a FrameLayout at full width and wrapped height.
 */
package com.kc.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kc.gw.base.utils.ContextUtil;
import com.kc.gw.base.utils.ViewUtil;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 底部横幅广告辅助类
 * <p>
 * 负责将广告卡片视图以底部横幅形式添加到指定容器中。
 */
@Keep
public final class BottomBannerHelper {

    /**
     * 在容器底部居中添加广告横幅视图
     * <p>
     * adType 为 4 且 {@link AdStyleUtil#isStyleMatched(int)} 不成立时，内容高度限制为 48dp，底部偏移 88；否则偏移 136。
     *
     * @param adContainer 广告容器
     * @param adData      广告数据
     * @param clickHelper 点击事件管理器
     * @param adType      广告类型
     * @param groupMode   分组模式
     * @return 创建的横幅广告视图，容器为null时返回null
     */
    public static View addBottomView(FrameLayout adContainer, YoDataProxy adData, ActionListener clickHelper, int adType, int groupMode) {
        if (adContainer == null) {
            return null;
        }

        View adBannerView = ViewUtil.getLayoutView(R.layout.yo_view_card_b_3, adContainer, false);
        // bindCardView returns the inner content view, which later gets the click binding and, in
        // one case, a fixed height.
        View targetView = AdBinder.bindCardView(adBannerView, adData, clickHelper);

        if (clickHelper != null) {
            // A non-null clickHelper must be an AdCardHelper.CardActionListener, or this cast
            // throws ClassCastException.
            ActionListener listener = (AdCardHelper.CardActionListener) clickHelper;
            listener.bindView(targetView, true, false);
            listener.bindView(adBannerView, false, false);
        }

        final int bottomOffsetPx;
        // For example, adType 4 with an unmatched style sets the content to 48dp and uses offset
        // 88. adType 4 with a matched style, or any other type, keeps its height and uses offset
        // 136.
        if (adType == 4 && !AdStyleUtil.isStyleMatched(groupMode)) {
            ViewGroup.LayoutParams contentLayoutParams = targetView.getLayoutParams();

            if (contentLayoutParams != null) {
                contentLayoutParams.height = ViewUtil.dpToPx(ContextUtil.getContext(adContainer), 48.0F);
            }
            bottomOffsetPx = 88;
        } else {
            bottomOffsetPx = 136;
        }

        ViewUtil.addToFrameLayoutBottomCenter(adContainer, adBannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, bottomOffsetPx);
        return adBannerView;
    }
}
