/*
 * Base class for native and template ad results that wraps a platform ad object of type T and
 * relays platform events to listeners. The call* methods forward exposure, click, close and render
 * failure to the ad listener, and the video methods forward to a separate video listener. Each
 * does nothing while its listener is null. setEcpm stores a price converted by PriceUtil.toYuan
 * and also passes it to setBidECPMYuan. setBidCallback then hands the callback a response carrying
 * that price and the position name and id. Win and loss notices from bidding both come back
 * through adapterBiddingResult, which subclasses override.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.internal.util.PriceUtil;
import cn.zalretro.adsuyi.ad.adapter.listener.ADNativeListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiBaseAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeVideoListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidNotice;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;

import java.util.ArrayList;

/**
 * 原生、模板广告的基类
 * 适配器广告实体类
 */
public class ADBaseNativeInfo<T> extends ADSuyiBaseAdInfo<ADNativeListener, T> implements ADSuyiNativeAdInfo {

    public ADBaseNativeInfo(T adInfo) {
        // Set once here and returned unchanged by getAdInfo.
        this.adInfo = adInfo;
    }

    public void callExpose() {
        if(getAdListener() != null) {
            getAdListener().onAdExpose(this);
        }
    }

    public void callRenderFailed(int code,String sg) {
        if(getAdListener() != null) {
            getAdListener().onRenderFailed(this, code,sg);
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

    /**
     * Read by the bid response's getCPM on every call, so a later setEcpm also changes the price
     * reported by a response already handed out.
     */
    private double ecpm;

    /**
     * Empty here. It receives either the loss result code with the winning prices, or 99 with the
     * vote prices on a win.
     */
    public void adapterBiddingResult(int bidResult, ArrayList<Double> winnerPrices) {

    }

    @Override
    public void releaseAdapter() {

    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public void setVideoListener(ADSuyiNativeVideoListener videoListener) {
        // Replaced on each call; passing null stops all the call*Video methods from firing.
        this.videoListener = videoListener;
    }

    private ADSuyiNativeVideoListener videoListener;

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

    public void callVideoError(int code,String msg) {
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

    public void setBidCallback(final ADSuyiBidAdapterCallback callback) {
        // onSuccess is called at once. The callback must not be null. The response reads ecpm,
        // posName and posId when its getters run, not when it is built.
        callback.onSuccess(new ADSuyiBidResponsed() {

            @Override
            public double getCPM() {
                return ecpm;
            }

            @Override
            public String getToken() {
                return "";
            }

            @Override
            public String getPlatform() {
                return posName;
            }

            @Override
            public String getPlatformPosId() {
                return posId;
            }

            @Override
            public ADSuyiBidNotice getNotice() {
                // A new notice object is created on each getNotice call, and both of its methods
                // route into adapterBiddingResult.
                return new ADSuyiBidNotice() {
                    @Override
                    public void sendLossNotice(int lossResult, ArrayList<Double> winnerPrices) {
                        adapterBiddingResult(lossResult,winnerPrices);
                    }

                    @Override
                    public void sendWinNotice(ArrayList<Double> votePrices) {
                        // 99 表示竞价胜出
                        adapterBiddingResult(99,votePrices);
                    }
                };
            }
        });
    }

    public void setEcpm(int price) {
        // The int price is converted by PriceUtil.toYuan; the resulting double is kept for getCPM
        // and also given to the base class through setBidECPMYuan.
        ecpm = PriceUtil.toYuan(price);
        setBidECPMYuan(ecpm);
    }

    private String posName;

    public void setPosName(String posName) {
        this.posName = posName;
    }

    private String posId;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    private T adInfo;

    public T getAdInfo() {
        return adInfo;
    }
}
