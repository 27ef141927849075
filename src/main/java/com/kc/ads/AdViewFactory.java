/*
 * Builds the view tree for an ad and adjusts it. inflateLayout inflates a shared container, picks
 * an inner layout from the ad type and style, and adds style-specific child views on top. For type
 * 4 it also turns the main container into a centered, rounded box. addTextButton adds a tappable
 * text button to some of those trees, and applyOrientation switches the 104/304/404 layouts
 * between side-by-side and stacked arrangements. All three methods look children up by resource
 * id, so they depend on the layouts that inflateLayout chose.
 */
package com.kc.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kc.gw.base.utils.DeviceUtil;
import com.kc.gw.base.utils.ViewUtil;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.kc.gw.core.view.YoAdvanceLayout;
import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class AdViewFactory {

    /**
     * Returns the outer container view, not the inner layout. It returns null if the container,
     * its frame or the inner layout cannot be inflated, so callers must check for null before
     * attaching the result.
     */
    public static View inflateLayout(Context context, ViewGroup root, int adType, int adStyle) {
        int innerLayoutId;
        View layoutView = ViewUtil.getLayoutView(R.layout.yo_view_container, root, false);
        if (layoutView == null) {
            return null;
        }
        FrameLayout frameLayout = (FrameLayout) layoutView.findViewById(R.id.yo_view_container);
        if (frameLayout == null) {
            return null;
        }
        // Pick the inner layout from the ad type and style
        if (adType == 2) {
            // Style 1 and any unlisted type-2 style both end up with yo_view_feed_t_p_b_t. Only
            // styles 2, 3, 6 and 7 choose a different feed layout.
            if (adStyle != 1) {
                switch (adStyle) {
                    case 2:
                        innerLayoutId = R.layout.yo_view_feed_t_t_b_p;
                        break;
                    case 6:
                        innerLayoutId = R.layout.yo_view_feed_l_p_r_t;
                        break;
                    case 7:
                        innerLayoutId = R.layout.yo_view_feed_l_t_r_p;
                        break;
                    case 3:
                        innerLayoutId = R.layout.yo_view_feed_p;
                        break;
                    default:
                        innerLayoutId = R.layout.yo_view_feed_t_p_b_t;
                        break;
                }
            } else {
                innerLayoutId = R.layout.yo_view_feed_t_p_b_t;
            }
        } else if (adType == 1) {
            // For type 1, any style other than 101, 102 or 104 leaves the id at 0, and the
            // fallback below then picks yo_view_normal.
            switch (adStyle) {
                case 101:
                case 102:
                    innerLayoutId = R.layout.yo_view_hor_1;
                    break;
                case 104:
                    innerLayoutId = R.layout.yo_view_ls_104;
                    break;
                default:
                    innerLayoutId = 0;
                    break;
            }
        } else if (adType == 5) {
            switch (adStyle) {
                case 503:
                case 504:
                    innerLayoutId = R.layout.yo_view_hor_503;
                    break;
                default:
                    innerLayoutId = R.layout.yo_view_feed_p;
                    break;
            }
        } else {
            // Every other type, including 3 and 4, uses this table. For example, type 3 with style
            // 302 gets yo_view_hor_3, and type 4 with style 404 gets yo_view_ls_104.
            switch (adStyle) {
                case 301:
                case 302:
                case 401:
                case 402:
                    innerLayoutId = R.layout.yo_view_hor_3;
                    break;
                case 104:
                case 304:
                case 404:
                    innerLayoutId = R.layout.yo_view_ls_104;
                    break;
                default:
                    innerLayoutId = 0;
                    break;
            }
        }
        // A 0 here means no specific layout matched, so the generic layout is used instead.
        if (innerLayoutId == 0) {
            innerLayoutId = R.layout.yo_view_normal;
        }
        if (innerLayoutId == 0) {
            return null;
        }
        View innerView = ViewUtil.getLayoutView(innerLayoutId, frameLayout, false);
        if (innerView == null) {
            return null;
        }
        // The inner view is attached to the container frame before the style-specific children are
        // added inside it.
        ViewUtil.addToFrameLayout(frameLayout, innerView);
        if (adType == 3 || adType == 4) {
            FrameLayout childContainer = (FrameLayout) innerView.findViewById(R.id.yo_ad_child_container);
            if (childContainer != null) {
                View view = null;
                // This is the top offset passed to addToFrameLayoutTop. Style 301 keeps 120, style
                // 302 uses 80, and styles 401 and 402 use 40.
                int i = 120;
                switch (adStyle) {
                    case 301:
                        view = ViewUtil.getLayoutView(R.layout.yo_view_hor_301, childContainer, false);
                        break;
                    case 302:
                        view = ViewUtil.getLayoutView(R.layout.yo_view_ver_302, childContainer, false);
                        i = 80;
                        break;
                    case 401:
                        view = ViewUtil.getLayoutView(R.layout.yo_view_hor_301, childContainer, false);
                        i = 40;
                        break;
                    case 402:
                        view = ViewUtil.getLayoutView(R.layout.yo_view_ver_302, childContainer, false);
                        i = 40;
                        break;
                    // Other styles add no child view, so only the inner layout is shown.
                    default:
                        break;
                }
                if (view != null) {
                    ViewUtil.addToFrameLayoutTop(childContainer, view, i);
                }
            }
            // Show the main view as a centered, rounded dialog over a dimmed background
            if (adType == 4 && !AdStyleUtil.isExcludedStyle(adStyle)) {
                FrameLayout mainContainer = (FrameLayout) layoutView.findViewById(R.id.yo_view_main);
                if (mainContainer != null) {
                    FrameLayout rootContainer = (FrameLayout) layoutView.findViewById(R.id.yo_view_root);
                    if (rootContainer != null) {
                        // As an ARGB color, Integer.MIN_VALUE is 0x80000000, which is black at
                        // about half opacity.
                        rootContainer.setBackgroundColor(Integer.MIN_VALUE);
                    }
                    // The main box is sized from the display, not from its parent.
                    FrameLayout.LayoutParams frameLayoutParams = ViewUtil.getFrameLayoutParams(mainContainer, true);
                    int displayWidth = DeviceUtil.getDisplayWidth(context);
                    int displayHeight = DeviceUtil.getDisplayHeight(context);
                    if (frameLayoutParams != null) {
                        // The division happens before the multiplication. A 1080-pixel width gives
                        // 135 * 6 = 810, and a 2340-pixel height gives 292 * 6 = 1752, since 2340
                        // / 8 truncates to 292.
                        frameLayoutParams.width = (displayWidth / 8) * 6;
                        frameLayoutParams.height = (displayHeight / 8) * 6;
                        // 17 is the Android value of Gravity.CENTER.
                        frameLayoutParams.gravity = 17;
                    }
                    mainContainer.setLayoutParams(frameLayoutParams);
                    mainContainer.setBackgroundResource(R.drawable.yo_bg_trans_radius);
                    // Clipping to the outline of the background drawable makes the children follow
                    // the drawable's rounded corners.
                    mainContainer.setClipToOutline(true);
                    mainContainer.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                }
            }
        } else if (adType == 1) {
            FrameLayout adContainer = (FrameLayout) innerView.findViewById(R.id.yo_ad_container);
            if (adContainer != null) {
                View styleView = null;
                // Style 101 is placed flush at the top, while style 102 gets an offset of 60.
                int topMargin = 0;
                switch (adStyle) {
                    case 101:
                        styleView = ViewUtil.getLayoutView(R.layout.yo_view_hor_101, adContainer, false);
                        break;
                    case 102:
                        styleView = ViewUtil.getLayoutView(R.layout.yo_view_hor_102, adContainer, false);
                        topMargin = 60;
                        break;
                    default:
                        break;
                }
                if (styleView != null) {
                    ViewUtil.addToFrameLayoutTop(adContainer, styleView, topMargin);
                }
            }
        }
        return layoutView;
    }

    /**
     * Does nothing for styles 503 and 504, for a layout type of 1, or when the view or handler is
     * null. Otherwise it adds the button only for type 2 with style 3, or for any type-5 ad. The
     * handler must be an AdViewController.AdActionHandler because it is cast to that type.
     */
    public static void addTextButton(Context context, View view, YoDataProxy adTargetView, int adType, int adStyle, ActionListener viewHandler) {
        if (adStyle != 503 && adStyle != 504 && AdLayoutHelper.getLayoutType(adTargetView) != 1 && view != null && viewHandler != null) {
            if ((adType == 2 && adStyle == 3) || adType == 5) {
                FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.yo_ad_container);
                TextView textView = new TextView(context);
                // The padding is 2dp top and bottom and 8dp left and right. At density 3 that is 6
                // px and 24 px.
                int dpToPx = ViewUtil.dpToPx(context, 2.0f);
                int i = dpToPx * 4;
                textView.setPadding(i, dpToPx, i, dpToPx);
                textView.setText(AdLayoutHelper.getButtonText(adTargetView));
                textView.setTextSize(14.0f);
                // -1 is 0xFFFFFFFF, which is opaque white.
                textView.setTextColor(-1);
                textView.setBackgroundResource(R.mipmap.yo_bg_btn);
                // 17 is Gravity.CENTER, so the label is centered inside its background.
                textView.setGravity(17);
                ViewUtil.addToFrameLayoutBottomCenter(frameLayout, textView, 120, 40, 2);
                ((AdViewController.AdActionHandler) viewHandler).bind(textView, true, false);
            }
        }
    }

    /**
     * Acts only on styles 104, 304 and 404, which are the styles inflateLayout gives
     * yo_view_ls_104. It does nothing if either target view is missing from the tree.
     */
    public static void applyOrientation(View view, int adStyle, int orientation) {
        if (view != null && (adStyle == 104 || adStyle == 304 || adStyle == 404)) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.yo_ad_layout);
            View advanceView = view.findViewById(R.id.yo_ad_advance_layout);
            YoAdvanceLayout advanceLayout = advanceView instanceof YoAdvanceLayout ? (YoAdvanceLayout) advanceView : null;
            if (!(linearLayout == null || advanceLayout == null)) {
                // -1 means: follow the current screen orientation
                int screenOrientation = orientation == -1 ? ViewUtil.getScreenOrientation(view.getContext(), 2) : orientation;
                // A value of 2 lays the children out horizontally with ratio 0.5625 (9/16). Any
                // other value stacks them vertically with ratio 1.0.
                if (screenOrientation == 2) {
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    advanceLayout.setRatio(0.5625f);
                    return;
                }
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                advanceLayout.setRatio(1.0f);
            }
        }
    }
}
