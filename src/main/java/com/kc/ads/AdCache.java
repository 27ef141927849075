/*
 * Keeps cached ad items in a concurrent set sorted by BidComparator.COMPARATOR, so iteration
 * visits them in that comparator's order. Items enter through addAd, which requires cache support,
 * or through addAds, which adds a list in bulk. pollBestAd walks the set in order and returns the
 * first item that matches an AdConfig3. On the way it prunes items that lack cache support, were
 * shown or have expired. The item it returns stays in the set.
 */
package com.kc.ads;

import android.text.TextUtils;

import com.kc.gw.core.AdParams;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告缓存池：按比较器排序的有序集合。
 */
@Keep
public class AdCache implements AdCacheSource {

    /** 已缓存广告集合 */
    public final ConcurrentSkipListSet<AdItem> cachedAds;


    /** 构造函数 */
    public AdCache() {
        // The comparator decides both order and equality, so an item that compares equal to one
        // already held counts as a duplicate and is not added again.
        this.cachedAds = new ConcurrentSkipListSet<>(BidComparator.COMPARATOR);

    }

    /**
     * 获取缓存广告的个数
     * @return 缓存广告的个数
     */
    public final int size() {
        // ConcurrentSkipListSet counts its size by walking the set, so this costs time linear in
        // the count and may be stale while other threads change it.
        return cachedAds.size();
    }

    /**
     * 从缓存中找一个符合配置的广告，同时移除无效广告
     *
     * @param config 广告筛选配置
     * @return 符合条件的广告，没有则为 null
     */
    public final AdItem pollBestAd(final AdConfig3 config) {

        AdItem bestAdItem = null;
        // Stale items found during the walk are gathered here and removed together by one
        // removeAll after the loop.
        Set<AdItem> deprecatedItems = new HashSet<>();
        // 遍历缓存广告
        for (final AdItem item : cachedAds) {
            if (null == item) {
                continue;
            }
            // 无缓存能力，或已经消费，或过期，则移除
            if (!item.isSupportCache() || item.isShown() || item.isExpired()) {
                deprecatedItems.add(item);
                continue;
            }
            // 匹配配置
            if (item.getLevel() < config.type && item.getWidth() >= config.width && (config.skippable || item.getAdMode() == 1)) {
                if (config.muted) {
                    // In muted mode the placement is not checked, and the height test passes when
                    // the request is null, when config.height is 0 (a wildcard), or when it equals
                    // adType.
                    if (item.getRequest() == null || config.height == 0 || config.height == item.getRequest().adType) {
                        bestAdItem = item;
                        break;
                    }
                } else {
                    String adId = config.placementId;
                    // Without a placement id no item can match in this branch, so the loop only
                    // goes on pruning.
                    if (TextUtils.isEmpty(adId)) {
                        continue;
                    }
                    AdRequest request = item.getRequest();
                    AdParams params;
                    // A null request or null params yields null here, which never equals the
                    // non-empty placement id, so such items are skipped.
                    if (adId.equals(request != null && null != (params = request.adParams) ? params.getAdId() : null)) {
                        if (item.getRequest() == null || config.height == 0 || config.height == item.getRequest().adType) {
                            bestAdItem = item;
                            break;
                        }
                    }
                }
            }
        }

        // 移除无效广告
        this.cachedAds.removeAll(deprecatedItems);

        Logger2.log(null, this, new Object[]{"当前缓存广告："});

        /// 缓存广告
        return bestAdItem;
    }

    /**
     * 添加广告到缓存池
     *
     * @param item 待添加广告
     * @return true：成功；false：失败
     */
    public final boolean addAd(final AdItem item) {
        // 无缓存能力，不添加
        if (!item.isSupportCache()) {
            // An item without cache support is refused and the set is left unchanged.
            return false;
        }
        // 添加广告
        this.cachedAds.add(item);
        // true is returned even when an equal item was already held and add changed nothing.
        return true;
    }

    /**
     * 添加广告到缓存池
     *
     * @param adItems 待添加广告列表
     * @return true：成功；false：失败
     */
    public final boolean addAds(final List<AdItem> adItems) {
        // 不添加
        if (null == adItems || adItems.isEmpty()) {
            // A null or empty list adds nothing.
            return false;
        }
        // 执行添加
        this.cachedAds.addAll(adItems);
        // Unlike addAd, these items skip the isSupportCache check; pollBestAd prunes them later.
        // true is returned even if every item was a duplicate.
        return true;
    }
}
