/*
 * Builds an ad's views inside a given parent according to the ad type and style code read from the
 * data proxy, leaving field binding to the binder helpers. inflateAdView branches on type and
 * style; some branches hand off to inflateCardView or inflateCard2View, and several store an
 * adView and a scale entryAnimation in fields. The lifecycle callbacks use those two fields: the
 * pause callback starts the animation, the created callback clears it, and release clears and
 * drops both. A non-null listener is cast to AdActionHandler in several branches, so any other
 * implementation fails there with ClassCastException.
 */
package com.kc.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kc.gw.base.utils.ContextUtil;
import com.kc.gw.base.utils.ViewUtil;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * Binds ad models to their appropriate layout views based on ad type and style.
 * 根据广告类型和样式，将广告模型绑定到适当的布局视图。
 */
@Keep
public final class AdViewBinder implements ViewLifecycle {

    /**
     * Set by the type 1 button, 304/404, bottom-banner and inflateCard2View paths;
     * onActivityPaused animates this view.
     */
    public View adView;
    /**
     * Paired with adView: scale 1.2 for the type 1 button, 1.1 on the other paths.
     */
    public Animation entryAnimation;
    public final ActionListener listener;

    public AdViewBinder(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Selects and inflates the appropriate layout based on ad type.
     * 根据广告类型选择并展开适当的布局。
     */
    public View inflateAdView(Activity activity, ViewGroup parent, YoDataProxy proxy) {
        int adType = AdLayoutHelper.getAdType(proxy);
        int styleType = AdLayoutHelper.getStyleCode(proxy);
        int iconId;
        int descId;

        // For type 1, styles 101, 102 and 104 bind icon, title and description into parent; style
        // 103 builds a card instead, and 104 adds no view, so the method returns null.
        if (adType == 1) {
            if (styleType == 101 || styleType == 102 || styleType == 104) {
                // 绑定图标
                NativeAdBinder.bindIconUrl(proxy, parent, R.id.yo_product_icon);

                // 绑定标题
                iconId = R.id.yo_product_name;
                NativeAdBinder.bindTitle(proxy, parent, iconId);

                // 绑定描述
                descId = R.id.yo_product_desc;
                NativeAdBinder.bindDescription(proxy, parent, descId);
            }

            if (styleType == 103) {
                return inflateCardView(parent, proxy, listener);
            } else if (styleType != 104) {
                // Reached for every type 1 style except 103 and 104, unlisted ones included: a
                // circle-button layout goes to the bottom of the extend container and becomes the
                // animated adView.
                FrameLayout container = parent.findViewById(R.id.yo_view_extend_container);
                int layoutId = R.layout.yo_view_button_circle_half;
                View childView = ViewUtil.getLayoutView(layoutId, container, false);
                if (listener != null && childView != null) {
                    View view = childView.findViewById(R.id.yo_owner_submit);
                    ((AdActionHandler) listener).setViewState(view, true, false);
                    ((AdActionHandler) listener).setViewState(childView, false, false);
                }
                ViewUtil.addToFrameLayoutBottom(container, childView);
                adView = childView;
                float scale = 1.2f;
                entryAnimation = ViewUtil.getScaleAnim(scale);
                return adView;
            }
        }
        else if (adType == 2) {
            // Type 2 binds the owner block into parent and returns the owner view found there,
            // null if parent lacks it; a close button, when present, gets a click listener built
            // from the same listener.
            iconId = R.id.yo_owner_view;
            View view = parent.findViewById(iconId);
            AdBinder.bindOwner(parent, proxy, listener);
            if (view != null) {
                if (listener != null) {
                    ((AdActionHandler) listener).setViewState(view, false, false);
                }
            }

            iconId = R.id.yo_owner_close;
            View closeView = parent.findViewById(iconId);
            if (closeView != null) {
                closeView.setOnClickListener(new OwnerCloseClickListener(listener));
            }
            return view;
        }
        else if (adType == 3 || adType == 4) {
            // Styles 301, 302, 401, 402, 304 and 404 bind icon, product name and description into
            // parent; 303 and 403 build a card, and every other style goes to inflateCard2View.
            if (styleType == 301 || styleType == 302 || styleType == 401 || styleType == 402 || styleType == 304 || styleType == 404) {
                // 绑定图标
                iconId = R.id.yo_product_icon;
                NativeAdBinder.bindIconUrl(proxy, parent, iconId);

                // 绑定主标题
                iconId = R.id.yo_product_name;
                NativeAdBinder.bindProductName(proxy, parent, iconId);

                // 绑定副标题
                descId = R.id.yo_product_desc;
                NativeAdBinder.bindDescription(proxy, parent, descId);

                if (styleType == 304 || styleType == 404) {
                    // Styles 304 and 404 make the bound owner view the animated adView but then
                    // return null, since no return follows this branch.
                    View view  = AdBinder.bindOwnerView(parent, proxy, listener);
                    if (view != null) {
                        adView = view;
                        float scale = 1.1f;
                        entryAnimation = ViewUtil.getScaleAnim(scale);
                        if (listener != null) {
                            ((AdActionHandler) listener).setViewState(view, true, false);
                        }
                    }
                } else {
                    FrameLayout container = parent.findViewById(R.id.yo_ad_container);
                    // The remaining listed styles add a bottom banner to the ad container; only
                    // its submit button is animated, while the whole banner, possibly null, is
                    // returned.
                    View view = BottomBannerHelper.addBottomView(container, proxy, listener, adType, styleType);
                    if (view != null) {
                        // 获取界面中的具体控件
                        descId = R.id.yo_owner_submit;
                        adView = view.findViewById(descId);
                        float scale = 1.1f;
                        entryAnimation = ViewUtil.getScaleAnim(scale);
                    }
                    return view;
                }


            } else {
                if (styleType == 303 || styleType == 403) {
                    return inflateCardView(parent, proxy, listener);
                } else {
                    return inflateCard2View(parent, proxy, listener, adType, styleType);
                }
            }
        }
        else if (adType == 5) {
            // Type 5 binds only for styles 503 and 504, and every type 5 style returns parent
            // itself.
            if (adType == 5) {
                if (styleType == 503 || styleType == 504) {
                    // When the title and summary modes both equal 2, the product name and
                    // developer go into the owner title and summary views; otherwise the owner
                    // block is bound and the summary is limited to two lines.
                    if (proxy != null && AdLayoutHelper.getTitleMode(proxy) == 2
                            && AdLayoutHelper.getSummaryMode(proxy) == 2) {
                        // 绑定主标题
                        String productName = proxy != null ? proxy.getProductName() : null;
                        ViewBinder.bindText(productName, parent, R.id.yo_owner_title);

                        // 绑定副标题
                        String productDeveloper = proxy != null ? proxy.getProductDeveloper() : null;
                        ViewBinder.bindText(productDeveloper, parent, R.id.yo_owner_summary);

                        AdBinder.bindOwnerView(parent, proxy, listener);

                        return parent;
                    }
                    AdBinder.bindOwner(parent, proxy, listener);
                    TextView tv = parent.findViewById(R.id.yo_owner_summary);
                    if (tv != null) {
                        tv.setLines(2);
                    }
                }
                return parent;
            }

        }
        return null;
    }

    /**
     * Sets neither adView nor entryAnimation, so the lifecycle callbacks do not animate this card;
     * it uses the listener argument, not the field.
     */
    public View inflateCardView(View parent, YoDataProxy proxy, ActionListener listener) {
        int viewId;
        viewId = R.id.yo_view_extend_container;
        FrameLayout container = parent.findViewById(viewId);
        int layoutId = R.layout.yo_view_card_ls;
        View childView = ViewUtil.getLayoutView(layoutId, container, false);
        // 绑定图标
        viewId = R.id.yo_product_icon;
        NativeAdBinder.bindIconUrl(proxy, childView, viewId);
        // 绑定主标题
        viewId = R.id.yo_product_name;
        NativeAdBinder.bindProductName(proxy, childView, viewId);
        // 绑定副标题
        viewId = R.id.yo_product_desc;
        NativeAdBinder.bindDescription(proxy, childView, viewId);

        // The owner view bound inside the card gets true as the first setViewState flag, and the
        // card itself gets false.
        View view  = AdBinder.bindOwnerView(childView, proxy, listener);
        if (listener != null) {
            ((AdActionHandler) listener).setViewState(view, true, false);
            ((AdActionHandler) listener).setViewState(childView, false, false);
        }
        ViewUtil.addToFrameLayoutCustom(container, childView, -1, -2, Gravity.BOTTOM, -1, 8, 16, 16);
        return childView;
    }

    private View inflateCard2View(View parent, YoDataProxy proxy, ActionListener listener, int adType, int styleType) {
        int viewId;
        int layoutId;
        View childView;
        viewId = R.id.yo_ad_container;
        FrameLayout container = parent.findViewById(viewId);
        layoutId = R.layout.yo_view_card_b;
        childView = ViewUtil.getLayoutView(layoutId, container, false);
        // 绑定下方的文案信息
        AdBinder.bindOwner(childView, proxy, listener);
        viewId = R.id.yo_owner_submit;
        View view = childView.findViewById(viewId);
        if (listener != null) {
            ((AdActionHandler) listener).setViewState(view, true, false);
            ((AdActionHandler) listener).setViewState(childView, false, false);
        }
        ViewUtil.addToFrameLayoutBottom(container, childView);
        // 调整底部留白高度
        if (adType == 4 && styleType == 4) {
            View sizeView = childView.findViewById(R.id.yo_size_bottom);
            ViewGroup.LayoutParams lp = sizeView.getLayoutParams();
            if (lp != null) {
                float padding = 24;
                lp.height = ViewUtil.dpToPx(ContextUtil.getContext(sizeView), padding);
            }
        }

        // viewId still holds the submit id set above, so adView becomes the card's submit button.
        adView = childView.findViewById(viewId);

        float scale = 1.1f;
        entryAnimation = ViewUtil.getScaleAnim(scale);

        return childView;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The stored animation runs only if a branch set both fields, which the inflateCardView
        // path leaves unset.
        if (adView != null && entryAnimation != null) {
            adView.startAnimation(entryAnimation);
        }
    }


    @Override
    public void onActivityCreated(Activity activity) {
        if (adView != null) {
            // Stops any running animation but keeps both fields, so a later pause callback can
            // start it again.
            adView.clearAnimation();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {

    }

    /** Release resources | 释放资源 */
    @Override
    public void release() {
        // Clearing the animation before dropping both references leaves the lifecycle callbacks
        // idle until inflateAdView sets them again.
        if (adView != null) adView.clearAnimation();
        adView = null;
        entryAnimation = null;
    }
}
