/*
 * Static helpers that put native ad data from a YoDataProxy into child views of an ad layout, each
 * doing nothing when the proxy or root view is null. Text and images go through ViewBinder by view
 * id. setupClickAction makes an action button visible and attaches either a deep-link or a dialog
 * click listener.
 */
package com.kc.ads;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.kc.gw.core.impl.view.YoDataProxy;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class NativeAdBinder {
    public static void bindDescription(YoDataProxy dataHolder, View adView, int id) {
        if (dataHolder != null && adView != null) {
            ViewBinder.bindText(dataHolder.getDescription(), adView, id);
        }
    }

    public static void bindIconUrl(YoDataProxy dataHolder, View adView, int id) {
        if (dataHolder != null && adView != null) {
            ViewBinder.loadImage(dataHolder.getProductIconUrl(), adView, id);
        }
    }

    public static void bindProductName(YoDataProxy dataHolder, View adView, int id) {
        if (dataHolder != null && adView != null) {
            ViewBinder.bindText(dataHolder.getProductName(), adView, id);
        }
    }

    public static void bindTitle(YoDataProxy dataHolder, View adView, int id) {
        if (dataHolder != null && adView != null) {
            String title = dataHolder.getProductName();
            // The product name wins as the title; for example, an empty name with title "Sale"
            // binds "Sale".
            if (TextUtils.isEmpty(title)) {
                title = dataHolder.getTitle();
            }

            ViewBinder.bindText(title, adView, id);
        }
    }

    public static void setupClickAction(View view, int id, String url, FragmentManager manager, String marketUrl, String content, boolean flag) {
        if (view != null) {
            // A non-empty url takes precedence and the button opens it through
            // DeepLinkClickListener; otherwise a non-empty content makes it open a dialog with the
            // market url and content.
            if (TextUtils.isEmpty(url)) {
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content)) {
                    View actionBtn = view.findViewById(id);
                    // If the id is not found under view, nothing is made visible and no listener
                    // is set.
                    if (actionBtn != null) {
                        actionBtn.setVisibility(View.VISIBLE);
                        actionBtn.setOnClickListener(new DialogClickListener(manager, flag, marketUrl, content));
                    }
                }
            } else if (!TextUtils.isEmpty(url)) {
                View actionBtn = view.findViewById(id);
                if (actionBtn != null) {
                    actionBtn.setVisibility(View.VISIBLE);
                    actionBtn.setOnClickListener(new DeepLinkClickListener(view, url));
                }
            }
        }
    }
}
