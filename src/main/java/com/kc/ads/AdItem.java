/*
 * Contract for one aggregated ad: identity and type, material and video support, price and score,
 * and readiness. It also covers show and click permission, caching and expiry, bidding, loading
 * and release, callbacks, and error reporting. getAd returns the underlying CommonAd subtype the
 * caller expects.
 */
package com.kc.ads;

import com.kc.gw.core.scene.base.CommonAd;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 聚合广告对象
 */
@Keep
public interface AdItem {

	/**
	 * 判断广告是否准备好
	 */
	boolean isReady();

	/**
	 * 获取广告ID
	 */
	String getAdId();

	/**
	 * 获取广告类型
	 */
	int getAdType();

	/**
	 * 获取广告相应物料类型
	 */
	int getMaterialType();

	/**
	 * 是否支持视频
	 */
	boolean isSupportVideo();

	/**
	 * 获取广告价格
	 */
	int getPrice();

	/**
	 * 获取广告分数
	 */
	float getScore();

	/**
	 * 设置回调
	 */
	void setCallback(CombinedInteractionListener listener);

	/**
	 * 获取当前广告配置
	 */
	CacheRecord getAdConfig();
	/**
	 * 获取基础对象
	 */
	<MAd extends CommonAd<?>> MAd getAd();
	/**
	 * 获取代理来源
	 */
	AdRequest getAdSource();
	void load();
	/**
	 * 释放资源
	 */
	void release();
	boolean isCanShow();
	boolean isCanClick();

	boolean isSupportCache();
	boolean isExpired();
	boolean isBidding();
	boolean isVideoMaterial();
	long getExpireTime();
	void notifyShow();
	void reportError(AdItem animAd, int i, String result, int price);
	void setAdListener(AdLoadListener<AdItem> listener);
}
