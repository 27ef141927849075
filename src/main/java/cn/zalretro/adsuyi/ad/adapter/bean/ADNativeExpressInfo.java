/*
 * Template ad variant of the native ad result. It marks itself as native express and as not video,
 * and leaves view creation and rendering as empty hooks for platform subclasses.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeVideoListener;

/**
 * 适配器广告实体类
 */
public class ADNativeExpressInfo<T> extends ADBaseNativeInfo<T> implements ADSuyiNativeExpressAdInfo {

    public ADNativeExpressInfo(T adInfo) {
        super(adInfo);
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getNativeExpressAdView(@NonNull ViewGroup container) {
        // Returns null until a subclass supplies the rendered view.
        return null;
    }

    @Override
    public void render(@NonNull ViewGroup container) {

    }

    @Deprecated
    @Override
    public final T getAdapterAdInfo() {
        // Final so subclasses cannot change it; it simply returns the base class value.
        return super.getAdapterAdInfo();
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    /**
     * Overrides the base to do nothing, so the inherited call*Video methods never find a listener
     * here and fire nothing.
     */
    @Override
    public void setVideoListener(ADSuyiNativeVideoListener videoListener) {

    }

}
