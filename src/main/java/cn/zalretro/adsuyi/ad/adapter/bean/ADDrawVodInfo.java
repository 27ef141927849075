/*
 * Draw video ad result that wraps a platform ad object of type T and relays its events. The call*
 * methods forward exposure, click and close to the ad listener. They forward video start,
 * completion, error, pause and load to the video listener set through setVideoListener. Each
 * method does nothing while its listener is null. The interaction, render, media view and release
 * hooks are empty or return null, for platform subclasses to override.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.listener.ADDrawVodListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiBaseAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodVideoListener;

public class ADDrawVodInfo<T> extends ADSuyiBaseAdInfo<ADDrawVodListener, T> implements ADSuyiDrawVodAdInfo {

    private T adInfo;

    public ADDrawVodInfo(T adInfo) {
        // getAdInfo returns this object, while getAdapterAdInfo here returns null.
        this.adInfo = adInfo;
    }

    public void callExpose() {
        if(getAdListener() != null) {
            getAdListener().onAdExpose(this);
        }
    }

    public void callClick() {
        if(getAdListener() != null) {
            getAdListener().onAdClick(this);
        }
    }

    public void callClose() {
        if(getAdListener() != null) {
            getAdListener().onAdClose(this);
        }
    }

    @Override
    public void onActionClick(ViewGroup parentView, View actionView) {

    }

    @Override
    public void onCloseClick(View closeView) {

    }

    @Override
    public void onAdContainerClick(View adContainerView) {

    }

    @Override
    public View getMediaView(@NonNull ViewGroup container) {
        // Callers get null unless a subclass builds the media view.
        return null;
    }

    @Override
    public void render(@NonNull ViewGroup container) {

    }

    @Override
    public void releaseAdapter() {

    }

    private String posId;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    private String posName;

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public void callVideoStart() {
        if(videoListener != null) {
            videoListener.onVideoStart(this);
        }
    }

    public void callVideoFinish() {
        if(videoListener != null) {
            videoListener.onVideoComplete(this);
        }
    }

    public void callVideoError(int code, String msg) {
        if(videoListener != null) {
            // The code and message are wrapped in a new ADSuyiError on each call.
            videoListener.onVideoError(this, new ADSuyiError(code, msg));
        }
    }

    public void callVideoPause() {
        if(videoListener != null) {
            videoListener.onVideoPause(this);
        }
    }

    public void callVideoLoad() {
        if(videoListener != null) {
            videoListener.onVideoLoad(this);
        }
    }

    public T getAdInfo() {
        return adInfo;
    }

    @Deprecated
    @Override
    public T getAdapterAdInfo() {
        // Returns null instead of the wrapped object; use getAdInfo to reach it.
        return null;
    }

    @Override
    public void setVideoListener(ADSuyiDrawVodVideoListener listener) {
        this.videoListener = listener;
    }

    /**
     * Kept apart from the ad listener held by the base class; each setVideoListener call replaces
     * it, and null disables every video callback.
     */
    private ADSuyiDrawVodVideoListener videoListener;
}
