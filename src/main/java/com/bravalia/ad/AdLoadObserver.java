package com.bravalia.ad;

/**
 * 加载广告对象观察接口，在加载广告对象时被调用。
 */
public interface AdLoadObserver {

    /**
     * 加载广告对象
     */
    void handleAdData(AdData adData);

    /**
     * 是否加载广告成功
     */
    boolean isAdLoaded();

}
