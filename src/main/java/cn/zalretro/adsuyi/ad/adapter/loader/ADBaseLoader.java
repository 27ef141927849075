/*
 * Template for each ad-type loader. It runs one request in normal, bid or parallel mode and routes
 * the outcome to the matching callback. The mode depends only on which callback field is set:
 * bid() stores a bid callback, parallelLoad() stores a parallel callback, and otherwise loadAd()
 * creates a listener and calls requestAd(). Platform code in a subclass reports back through
 * callSuccess or callFailed. Success builds the info and then answers the bid with a price,
 * signals the parallel controller, or notifies the listener. In bid and parallel mode the load has
 * already run, and a later loadAd only delivers the stored result.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;
import android.text.TextUtils;

import cn.zalretro.adsuyi.internal.util.PriceUtil;
import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterBaseAdListener;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADBaseListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiBaseAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidNotice;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelCallback;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiPreLoadParams;
import cn.zalretro.adsuyi.parallel.interf.ParallelAdLoadController;

import java.util.ArrayList;

/**
 * 加载器基类，包含基础结构和API说明
 * @param <R> {@link ADSuyiAd}对象，各个接入类型的广告必须继承
 * @param <T> 各个接入类型的广告{@link ADSuyiAd}持有的广告事件回调对象，各个接入类型的广告必须继承
 * @param <SB> 各个接入类型的{@link ADSuyiAdapterBaseAdListener}对象，各个接入类型的广告必须继承
 * @param <G> 各个接入类型的广告接口，继承自{@link ADSuyiBaseAdInfo}，各个接入类型的广告必须继承
 */

public class ADBaseLoader<R extends ADSuyiAd, T extends ADSuyiAdListener, SB extends ADBaseListener, G extends ADBaseInfo> implements ADSuyiAdapterLoader<R, T>, ADSuyiBidManager, ParallelAdLoadController {
    /**
     * 具体广告类型的超级赢广告封装对象
     */
    protected R suyiAd;
    // 具体广告类型的加载器基类中持有超级赢具体广告类型的事件回调对象
    protected SB adListener;
    // 具体广告类型的超级赢广告信息封装对象，取到值的时机，参考{@link ADBaseLoader#callSuccess()}
    protected G info;
    // 竞价的相关回调，在bid中赋值
    protected ADSuyiBidAdapterCallback bidCallback;
    // 并行加载的相关回调，在parallelLoad中赋值
    protected ADSuyiParallelCallback parallelCallback;
    // 各平台请求参数
    protected ADSuyiAdapterParams adapterParams;
    // 平台名称
    private String posName;
    // 平台广告位ID
    private String posId;

    // 广告的价格，单位：元
    protected double ecpmYuan;

    /**
     * 开始加载广告，由接入商加载广告(快手、广点通、头条)的广告，大部分都是从这里开始的。
     * 加载广告统一调用这个方法。之后有些事情，框架会帮助完成
     *
     * {@link #getADSSPAd()} 获取 {@link ADSuyiAd}
     * {@link #getAdListener()} 获取广告的回调
     * {@link #setEcpmYuan(double)} 这个值，接入商将竞价获取到的值回调进来
     * {@link #callFailed(int, String)} 填写接入平台的失败回调
     * {@link #callSuccess()} 填写接入平台的请求完成回调
     */
    protected void requestAd(){}

    /**
     * 创建广告信息，在{@link #callSuccess(int)}中最先调用
     */
    protected void createInfo() {}

    /**
     * 普通加载时创建广告回调，由{@link #loadAd(ADSuyiAd, ADSuyiAdapterParams, ADSuyiAdListener)}调用，
     * 之后{@link #callClick()}、{@link #callClose()}、{@link #callExpose()}、{@link #callFailed(int, String)}才能回调
     *
     * @param adListener
     */
    protected void createListener(T adListener) {}

    /**
     * 这个方法和{@link #createListener(ADSuyiAdListener)}一样，但是只给竞价使用，由{@link #init(ADSuyiPlatformPosId, String, ADSuyiBidParams)}调用，
     * listener来自竞价参数。
     *
     * @param adListener
     */
    protected void createBidListener(T adListener) {}

    /**
     * 并行加载时调用，同{@link #createListener(ADSuyiAdListener)}一样，只不过listener来自{@link ADSuyiPreLoadParams}
     *
     * @param adListener
     */
    protected void createParallelListener(T adListener) {}

    /**
     * 返回是否为并行加载
     *
     * @return
     */
    protected final boolean isParallel() {
        // A non-null parallel callback is the only marker of parallel mode; release clears it.
        return parallelCallback != null;
    }

    /**
     * 通知广告加载完成
     */
    protected void notifyReceive(){}

    /**
     * 处理竞价结果
     *
     * @param result 竞败时为竞败原因，竞胜时为99
     * @param prices 其他参与竞价广告的价格
     */
    public void adapterBiddingResult(int result, ArrayList<Double> prices){}

    /**
     * 由接入商实现，加载平台广告
     *
     * @param context 不用动
     * @param posId 广告位id，已去掉-
     * @param extraData 各种需要的广告信息
     */
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData){}

    /**
     * 由接入商实现，释放平台广告，在release中调用
     */
    public void adapterRelease(){}

    /**
     * 由框架调用，错做勿用
     */
    @Override
    public final void bid(ADSuyiBidAdapterCallback callback) {
        // Storing the callback before requestAd puts the loader into bid mode, so callSuccess and
        // callFailed during the load answer the bid rather than the listener.
        bidCallback = callback;
        requestAd();
    }

    /**
     * 点击回调，已经判空
     *
     * 这里都是统一回调，不用填写具体接入平台的event和接入平台的Info
     */
    public final void callClick() {
        if(adListener != null){
            // info is forwarded as it stands and is null unless a subclass's createInfo has run
            // inside callSuccess.
            adListener.onAdClick(info);
        }
    }

    /**
     * 关闭回调，已经判空
     *
     * 这里都是统一回调，不用填写具体接入平台的event和接入平台的Info
     */
    public final void callClose() {
        if(adListener != null){
            adListener.onAdClose(info);
        }
    }

    /**
     * 曝光回调，已经判空
     *
     * 这里都是统一回调，不用填写具体接入平台的event和接入平台的Info
     */
    public final void callExpose() {
        if(adListener != null){
            adListener.onAdExpose(info);
        }
    }

    /**
     * 失败回调
     * @param code
     * @param error
     */
    public void callFailed(int code, String error) {
        // Bid mode is checked before parallel mode, so if both callbacks are set only the bid side
        // hears of the failure. In normal mode the failure is dropped when no listener was
        // created.
        if(isBid()){
            bidCallback.onFailed(getPosId(), getPosName(), new ADSuyiError(code, error).toString());
        } else if(isParallel()){
            parallelCallback.onFailed(getPosName(), new ADSuyiError(code, error).toString());
        } else{
            if(adListener != null){
                adListener.onAdFailed(code, error);
            }
        }
    }

    /**
     * 广告请求完成的回调，不管是不是竞价（{@link ADBaseLoader#ecpmYuan}的值还是0），必须调用这个接口，通知广告请求完成
     */
    public final void callSuccess() {
        // In bid mode the price previously set through setEcpmYuan is kept and reported.
        createInfo();
        // createInfo runs before this check so the price can be copied onto the new info before
        // the bid response goes out.
        if(isBid()){
            if(info != null){
                info.setBidECPMYuan(ecpmYuan);
            }
            // The response reads ecpmYuan when the bid side calls getCPM, not when the response is
            // built, so a later setEcpmYuan still changes the reported price.
            sendBidResponse();
        }else if(isParallel()){
            parallelCallback.onSuccess();
        }else {
            notifyReceive();
        }
    }

    /**
     * 广告请求完成的回调，不管是不是竞价，必须调用这个接口，通知广告请求完成
     */
    public final void callSuccess(int lowPriceFen) {
        // Same flow as callSuccess(), except that in bid mode lowPriceFen, given in fen,
        // overwrites any price from setEcpmYuan. Outside bid mode lowPriceFen is ignored.
        createInfo();
        if(isBid()){
            applyBidPrice(lowPriceFen);
            sendBidResponse();
        }else if(isParallel()){
            parallelCallback.onSuccess();
        }else {
            notifyReceive();
        }
    }

    /**
     * 设置ecpm价格，单位：分
     * @param adECPMFen
     */
    protected void applyBidPrice(int adECPMFen) {
        // Converts fen to yuan through PriceUtil. The price is mirrored onto the info only if
        // createInfo has already created one.
        ecpmYuan = PriceUtil.toYuan(adECPMFen);

        if(info != null){
            info.setBidECPMYuan(ecpmYuan);
        }
    }

    /**
     * 回调竞价请求结果
     */
    protected final void sendBidResponse(){
        //回调竞价请求结果
        bidCallback.onSuccess(new ADSuyiBidResponsed() {
            /**
             * 返回竞价价格，单位：元
             * @return
             */
            @Override
            public double getCPM() {
                return ecpmYuan;
            }

            @Override
            public String getToken() {
                return "";
            }

            @Override
            public String getPlatform() {
                // Platform name and position id come from the lazy getters at the time the bid
                // side asks for them.
                return getPosName();
            }

            @Override
            public String getPlatformPosId() {
                return getPosId();
            }

            @Override
            public ADSuyiBidNotice getNotice() {
                // Each call builds a new notice. A loss passes its reason and the given prices to
                // adapterBiddingResult, and a win passes the code 99, so subclasses tell the
                // outcomes apart by that code.
                return new ADSuyiBidNotice() {
                    @Override
                    public void sendLossNotice(int lossReason, ArrayList<Double> above) {
                        adapterBiddingResult(lossReason, above);
                    }
                    //发送竞胜通知
                    @Override
                    public void sendWinNotice(ArrayList<Double> below) {
                        adapterBiddingResult(99, below);
                    }
                };
            }
        });
    }

    public final String getPosId() {
        // The first non-empty id is cached, so later changes to adapterParams, including release
        // setting it to null, no longer affect the result.
        if(!TextUtils.isEmpty(posId)){
            return posId;
        } else if(adapterParams != null && adapterParams.getPlatformPosId() != null){
            posId = adapterParams.getPlatformPosId().getPlatformPosId();
        }
        return posId;
    }

    public final String getPosName() {
        // Cached the same way as the position id, so the name survives release.
        if(!TextUtils.isEmpty(posName)){
            return posName;
        } else if(adapterParams != null && adapterParams.getPlatform() != null){
            posName = adapterParams.getPlatform().getPlatform();
        }
        return posName;
    }

    public final void setEcpmYuan(double ecpmYuan) {
        this.ecpmYuan = ecpmYuan;
    }

    public final R getADSSPAd() {
        return suyiAd;
    }

    public final SB getAdListener() {
        return adListener;
    }

    /**
     * 返回是否为竞价广告
     *
     * @return
     */
    public final boolean isBid() {
        return bidCallback != null;
    }


    @Override
    public final void init(ADSuyiPlatformPosId platformPosId, String ssp, ADSuyiBidParams bidParams) {
        // Bid setup only takes the ad, params and listener from the bid params and builds the
        // listener; the request itself starts later in bid().
        suyiAd = (R) bidParams.getSuyiAd();
        adapterParams = bidParams.getAdapterParams();
        createBidListener((T) bidParams.getListener());
    }

    /**
     * 返回广告是否已过期，默认未过期
     *
     * @return
     */
    public boolean isExpired(){
        // Subclasses override this to report expiry; ADSplashInfo.hasExpired reads it.
        return false;
    }

    // 竞价/并行广告已加载，直接通知；否则开始加载
    @Override
    public final void loadAd(R suyiAd, ADSuyiAdapterParams adapterParams, T adListener) {
        // Ad and params replace any set earlier, even in bid or parallel mode.
        this.suyiAd = suyiAd;
        this.adapterParams = adapterParams;

        if(isBid() || isParallel()){

            // The listener argument is ignored here; delivery uses the listener built from the bid
            // or preload params.
            notifyReceive();
        } else{
            // The listener must exist before requestAd, which returns early without one.
            createListener(adListener);
            requestAd();
        }
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public final void parallelLoad(ADSuyiPreLoadParams preLoadParams, String ssp, ADSuyiParallelCallback parallelCallback) {
        suyiAd = (R) preLoadParams.getSuyiAd();
        adapterParams = preLoadParams.getAdapterParams();
        // The callback is stored before requestAd so that success or failure during the load goes
        // to the parallel controller.
        this.parallelCallback = parallelCallback;

        createParallelListener((T) preLoadParams.getListener());
        requestAd();
    }

    @Override
    public void release() {
        // Clearing both callbacks returns the loader to normal mode; info, the ad and the price
        // are kept.
        bidCallback = null;
        parallelCallback = null;
        adapterParams = null;
        adListener = null;
    }
}
