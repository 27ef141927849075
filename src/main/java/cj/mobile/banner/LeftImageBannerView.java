/*
 * Banner ad view that shows a title and a cover image. initView inflates the layout, wires the
 * base-class fields and binds the ad logo. setAd hides the view, binds the title and starts
 * loading the first image; the view becomes visible and reports loaded only when the image
 * arrives, while an image error or an exception reports failure.
 */
package cj.mobile.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cj.ad.ly.R;

/**
 * Banner视图 - 左图样式
 */
public final class LeftImageBannerView extends AdBaseView {
    public TextView titleView;
    public ImageView coverView;

    public LeftImageBannerView(Context context) {
        super(context);
    }

    @Override
    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a root, then attached at the end with MATCH_PARENT width and
        // WRAP_CONTENT height.
        View view = inflater.inflate(R.layout.fw_banner_view_left_image, null);

        rootView = view.findViewById(R.id.ptgRootView);
        closeView = view.findViewById(R.id.ptgImgClose);
        shakeLayout = view.findViewById(R.id.ptgShakeLayout);
        shakeView = shakeLayout.findViewById(R.id.ptgShakeIv);
        coverLayout = view.findViewById(R.id.ptgCoverLayout);
        // The cover container uses the base class's coverRatio.
        coverLayout.setRatio(coverRatio);
        titleView = view.findViewById(R.id.ptgTvTitle);
        coverView = view.findViewById(R.id.ptgImgCover);

        ImageView adLogoIv = view.findViewById(R.id.ptg_sdk_ad_logo_iv);
        AdLogoUtils.bind(adLogoIv);

        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setAd(AdResponse adResponse) {
        try {
            // The view stays hidden until onLoaded, so a half-bound banner is never displayed.
            setVisibility(GONE);
            bindTitle(adResponse, titleView, false);
            loadImage(adResponse, 0, coverView, coverLayout, new AdImageLoadCallback() {
                @Override
                public void onFailed(Exception e) {
                    if (adLoadListener != null) {
                        adLoadListener.onAdFailed(LeftImageBannerView.this, 10017, e);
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
