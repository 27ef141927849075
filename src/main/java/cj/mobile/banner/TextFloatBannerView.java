/*
 * Banner ad view that shows a title and a cover image, following the same load flow as the
 * left-image view. setAd hides the view, binds the title and starts loading the first image. The
 * view becomes visible and reports loaded only once the image arrives; an image error or a
 * synchronous exception reports failure instead. setWidth additionally narrows the cover container
 * to fit the width it is given.
 */
package cj.mobile.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.ad.ly.R;
import cj.mobile.adsdk.lib.utils.dev.ScreenUtils;

/**
 * Banner视图 - 文字浮层样式
 */
public final class TextFloatBannerView extends AdBaseView {
    public TextView titleView;
    public ImageView coverView;

    public TextFloatBannerView(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a root, then added at the end with MATCH_PARENT width and WRAP_CONTENT
        // height.
        View view = inflater.inflate(R.layout.fw_banner_view_text_float, null);

        rootView = view.findViewById(R.id.ptgRootView);
        closeView = view.findViewById(R.id.ptgImgClose);
        shakeLayout = view.findViewById(R.id.ptgShakeLayout);
        shakeView = shakeLayout.findViewById(R.id.ptgShakeIv);
        coverLayout = view.findViewById(R.id.ptgCoverLayout);
        coverLayout.setRatio(coverRatio);
        titleView = view.findViewById(R.id.ptgTvTitle);
        coverView = view.findViewById(R.id.ptgImgCover);

        ImageView adLogoIv = view.findViewById(R.id.ptg_sdk_ad_logo_iv);
        AdLogoUtils.bind(adLogoIv);

        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void setWidth(int width) {
        if (coverLayout != null) {
            int coverWidth = width - ScreenUtils.dp2px(20.0F);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(coverWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            coverLayout.setLayoutParams(lp);
        }
    }

    @Override
    public void setAd(AdResponse adResponse) {
        try {
            // The view stays hidden until the image loads, so it never appears without its cover.
            setVisibility(GONE);
            bindTitle(adResponse, titleView, false);
            loadImage(adResponse, 0, coverView, coverLayout, new AdImageLoadCallback() {
                @Override
                public void onFailed(Exception e) {
                    if (adLoadListener != null) {
                        adLoadListener.onAdFailed(TextFloatBannerView.this, 10017, e);
                    }
                }
                @Override
                public void onLoaded() {
                    setVisibility(VISIBLE);
                    if (adLoadListener != null) {
                        adLoadListener.onAdLoaded();
                    }
                }
            });
        } catch (Exception e) {
            if (adLoadListener != null) {
                adLoadListener.onAdFailed(this, 10017, e);
            }
        }
    }
}
