/*
 * Presents a BH native ad as an express AnyThink native ad that renders itself into its own
 * FrameLayout.
 */
package com.bravalia.ad.topon;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bravalia.ad.ad.bean.BHNativeAdInfo;
import com.bravalia.ad.ad.utils.BHAdUtil;

public class NativeExpressAd extends CustomNativeAd {
    private BHNativeAdInfo nativeAdInfo;
    private FrameLayout mViewGroup;
    public NativeExpressAd(Context context, BHNativeAdInfo adInfo) {
        nativeAdInfo = adInfo;
        mViewGroup = new FrameLayout(context);
    }

    @Override
    public boolean isNativeExpress() {
       return true;
    }


    @Override
    public View getAdMediaView(Object... object) {
        // mViewGroup 是自定义视图容器
        try {
            BHAdUtil.showBHNaiveAd(mViewGroup, nativeAdInfo);
        }
        catch (Throwable err){
            // 展示失败了
        }

        return mViewGroup;
    }

    @Override
    public boolean isValid() {
        // False once the ad info is released.
        return nativeAdInfo != null && !nativeAdInfo.isReleased();
    }
}
