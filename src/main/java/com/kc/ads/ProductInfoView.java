/*
 * Adds a small disclosure row to a download ad's layout, showing developer, version, app name and
 * filing info plus clickable permission, privacy and function links. Each link either opens its
 * URL or shows its text in a dialog. One dialog reference is shared by every link, so a new dialog
 * replaces the last one. Lifecycle calls dismiss that dialog. showProductInfo works only by adding
 * a TextView to a FrameLayout found inside the given container, and it always returns null.
 */
package com.kc.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.kc.gw.base.utils.ContextUtil;
import com.kc.gw.base.utils.ViewUtil;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.kc.gw.core.view.YoTextDialog;
import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class ProductInfoView implements ViewLifecycle {
    /**
     * The text dialog last opened by any link from this instance. A new link click dismisses it
     * before opening another, onActivityCreated dismisses it, and release dismisses and clears it.
     */
    public YoTextDialog dialog;

    /**
     * Returns null when both text and url are empty or when title is empty. Otherwise it returns
     * the title as one clickable, coloured span covering all of it. When clicked, the link opens
     * url if url is non-empty, and only otherwise shows text in a dialog.
     */
    public final SpannableString makeLinkSpan(Context context,
                                              String text, String url,
                                              String title, int titleColor,
                                              boolean isOpenSet) {
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(url))
            return null;

        if (TextUtils.isEmpty(title))
            return null;

        SpannableString spanText = new SpannableString(title);
        int len = title.length();

        // The span runs from 0 to the title length; for the title "权限" that is 0 to 2.
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A URL takes priority, so text is ignored whenever url is set. The dialog path
                // also needs a FragmentActivity context, or the click does nothing.
                if (!TextUtils.isEmpty(url)) {
                    TaskRunner.openUrl(context, url);
                } else if (!TextUtils.isEmpty(text) && context instanceof FragmentActivity) {
                    FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                    if (null != fragmentManager) {
                        // The previous dialog is dismissed first so two text dialogs never stack
                        // on top of each other.
                        if (null != dialog) {
                            dialog.dismissAllowingStateLoss();
                        }

                        dialog = YoTextDialog.showDialog(fragmentManager, isOpenSet, title, text);
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
                ds.linkColor = Color.TRANSPARENT;
            }
        }, 0, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Covers the same range as the clickable span and sets the visible colour of the link
        // title.
        spanText.setSpan(new ForegroundColorSpan(titleColor), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    @Override
    public void onVisibilityChanged(View changeView, int visibility) {

    }

    @Override
    public void onActivityCreated(Activity activity) {
        // The reference is kept here, unlike in release, so a later release dismisses it again and
        // then clears it.
        if (null != dialog) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void release() {
        if (null != dialog) {
            dialog.dismissAllowingStateLoss();
        }
        // Cleared after dismissal so the instance no longer holds the dialog.
        dialog = null;
    }

    /**
     * Builds and attaches the disclosure row as a side effect. The return value is null on every
     * path.
     */
    public View showProductInfo(Activity activity, ViewGroup container, YoDataProxy adDataProxy) {
        int style = AdLayoutHelper.getInteractionStyle(adDataProxy);
        int targetAdStyle = AdLayoutHelper.getAdStyle(adDataProxy);
        // Interaction styles 6 and 21 get no disclosure row at all.
        if (style == 6
                || style == 21) {
            return null;
        }

        if (activity == null || container == null || adDataProxy == null)
            return null;

        int displayType = AdLayoutHelper.getAdDisplay(adDataProxy);
        int targetInteractionType = AdLayoutHelper.getInteractionType(adDataProxy);
        // The row is built only when both display type and interaction type are 2. Otherwise
        // nothing is added.
        if (displayType == 2 && targetInteractionType == 2) {
            // The download container is tried first, and the extend container is the fallback.
            // Margins start at 8dp on every side.
            FrameLayout fl = container.findViewById(R.id.yo_view_down_container);
            boolean bHorizontalLayout = false;
            boolean bSingleLine = false;
            int topMarginDp = 8;
            int marginDp = 8;
            int rightMarginDp = 8;
            if (null != fl) {
                // Inside the download container, horizontal and compact styles take no margins
                if (targetAdStyle == 503
                        || targetAdStyle == 504) {
                    bHorizontalLayout = true;
                    bSingleLine = true;
                    topMarginDp = 0;
                    marginDp = 0;
                    rightMarginDp = 0;
                } else {
                    if (AdStyleUtil.isCompactStyle(targetAdStyle)) {
                        topMarginDp = 0;
                        marginDp = 0;
                        rightMarginDp = 0;
                    }
                }
            } else {
                bSingleLine = false;
                // In the extend container the top margin depends on style. Styles 1, 3 and 4 get
                // 128dp for a large layout and 88dp otherwise, and all other styles get 40dp. For
                // example, style 3 on a layout that is not large gives 88dp. The right margin
                // stays 8dp.
                fl = container.findViewById(R.id.yo_view_extend_container);
                topMarginDp = style == 1
                        || style == 4
                        || style == 3 ? (AdLayoutHelper.isLargeLayout(adDataProxy) ? 128 : 88) : 40;
                marginDp = 8;
            }

            // If neither container exists, the method adds nothing.
            if (null != fl) {
                SpannableStringBuilder builder;
                // The horizontal row holds the version and grey links with fixed titles. For
                // version "1.2" with only a privacy link, the text is "版本:1.2 |  隐私", with two
                // spaces because " | " and " " are both appended. With no version, the row starts
                // with a space.
                if (bHorizontalLayout) {
                    builder = new SpannableStringBuilder();
                    String version = adDataProxy.getProductVersionName();
                    if(!TextUtils.isEmpty(version)){
                        builder.append("版本:").append(version).append(" | ");
                    }

                    boolean isOpenSet = ViewBinder.isSupportedType(adDataProxy.getAdType());
                    SpannableString spanText = makeLinkSpan(activity,
                            adDataProxy.getProductPermissionText(),
                            adDataProxy.getProductPermissionUrl(),
                            "权限",
                            0xff999999,
                            isOpenSet);
                    if (null != spanText) {
                        builder.append(" ").append(spanText);
                    }

                    spanText = makeLinkSpan(activity,
                            adDataProxy.getProductPrivacyText(),
                            adDataProxy.getProductPrivacyUrl(),
                            "隐私",
                            0xff999999,
                            isOpenSet);
                    if (null != spanText) {
                        builder.append(" ").append(spanText);
                    }

                    spanText = makeLinkSpan(activity,
                            adDataProxy.getProductFunctionText(),
                            adDataProxy.getProductFunctionUrl(),
                            "功能",
                            0xff999999,
                            isOpenSet);
                    if(null != spanText){
                        builder.append(" ").append(spanText);
                    }
                } else {
                    // Each field after the developer is appended with a leading " | " separator.
                    // If the developer is empty but the version is "2.0", the text starts " |
                    // 版本:2.0".
                    builder = new SpannableStringBuilder();
                    String info = adDataProxy.getProductDeveloper();
                    if (!TextUtils.isEmpty(info)) {
                        builder.append("开发者:").append(info);
                    }

                    info = adDataProxy.getProductVersionName();
                    if(!TextUtils.isEmpty(info)){
                        builder.append(" | 版本:").append(info);
                    }

                    info = adDataProxy.getProductName();
                    if(!TextUtils.isEmpty(info)){
                        builder.append(" | 应用名称:").append(info);
                    }

                    info = adDataProxy.getProductIcpText();
                    if(!TextUtils.isEmpty(info)){
                        builder.append(" | 备案信息:").append(info);
                    }

                    int color = R.color.yo_blue_60;
                    Context context = ContextUtil.getContext((Context) null);
                    // The link colour comes from the application resources, with 0xff333333 as the
                    // fallback when no context is available.
                    int linkColor = null == context ? 0xff333333 : context.getResources().getColor(color);
                    // The same ad-type check feeds every link and is passed through to
                    // YoTextDialog.showDialog.
                    boolean isOpenSet = ViewBinder.isSupportedType(adDataProxy.getAdType());
                    SpannableString spanText = makeLinkSpan(activity,
                            adDataProxy.getProductPermissionText(),
                            adDataProxy.getProductPermissionUrl(),
                            StringResources.getStringById(R.string.yo_product_permission),
                            linkColor,
                            isOpenSet);
                    if (null != spanText) {
                        builder.append(" | ").append(spanText);
                    }

                    spanText = makeLinkSpan(activity,
                            adDataProxy.getProductPrivacyText(),
                            adDataProxy.getProductPrivacyUrl(),
                            StringResources.getStringById(R.string.yo_product_privacy),
                            linkColor,
                            isOpenSet);
                    if (null != spanText) {
                        builder.append(" | ").append(spanText);
                    }

                    spanText = makeLinkSpan(activity,
                            adDataProxy.getProductFunctionText(),
                            adDataProxy.getProductFunctionUrl(),
                            StringResources.getStringById(R.string.yo_product_function),
                            linkColor,
                            isOpenSet);
                    if(null != spanText){
                        builder.append(" | ").append(spanText);
                    }
                }

                TextView textView = new TextView(ContextUtil.getThemeContext());
                // Without a LinkMovementMethod the ClickableSpan onClick is never reached. Order
                // matters: setMovementMethod turns on focus and click for the view, and the two
                // calls after it turn them off again.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setTextColor(0xff999999);
                textView.setFocusable(false);
                textView.setClickable(false);
                // A transparent highlight means a pressed link shows no coloured background.
                textView.setHighlightColor(Color.TRANSPARENT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setText(builder);
                // Only the horizontal layout is forced to one line, and any overflow is cut off
                // with a trailing ellipsis.
                if (bSingleLine) {
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }

                fl.setVisibility(View.VISIBLE);
                // Full width (-1 is MATCH_PARENT) and content height (-2 is WRAP_CONTENT).
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
                params.gravity = (Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                params.topMargin = ViewUtil.dpToPx(activity, topMarginDp);
                params.leftMargin = ViewUtil.dpToPx(activity, marginDp);
                params.rightMargin = ViewUtil.dpToPx(activity, rightMarginDp);
                // The bottom margin reuses marginDp, so it matches the left margin. Each dp value
                // is converted to pixels for this activity.
                params.bottomMargin = ViewUtil.dpToPx(activity, marginDp);
                // Nothing removes an earlier row, so calling this again on the same layout adds
                // another TextView.
                fl.addView(textView, params);
            }
        }

        return null;
    }
}
