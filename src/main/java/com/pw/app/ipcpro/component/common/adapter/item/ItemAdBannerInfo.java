/*
 * Holds the state of one ad banner carousel in a list: its ad data, the ViewPager2 that shows it,
 * that pager's adapter, the item type and the list position. It also tracks the auto-scroll
 * subscription and the page-change callback, which callers store through setters.
 * stopAndUnregisterAll disposes the subscription and unregisters the callback, so that neither
 * outlives the item.
 */
package com.pw.app.ipcpro.component.common.adapter.item;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.pw.app.ipcpro.component.common.adapter.AdapterAdBannerViewPager;
import com.calviza.lib_common_base.base.model.ad.ModAd;
import com.pw.sdk.android.ext.model.item.ItemDeviceListType;
import com.pw.sdk.android.ext.model.item.ItemModAd;

import io.reactivex.rxjava3.disposables.Disposable;

public class ItemAdBannerInfo {
    static final String TAG = "ItemAdBannerInfo";


    @ItemDeviceListType
    int itemType;
    int position;
    int bannerSize;

    boolean forbidBannerAuto;


    /**
     * A non-null value means auto-scroll is running; isBannerAutoEnable refuses to start another
     * while it is set.
     */
    Disposable bannerAutoDisposable;

    ViewPager2.OnPageChangeCallback viewPagerChangeCallback;
    @NonNull
    ItemModAd itemModAd;
    @NonNull
    ViewPager2 bannerViewPager;
    @NonNull
    AdapterAdBannerViewPager bannerAdapter;

    public ItemAdBannerInfo(@ItemDeviceListType int itemType, int position, int bannerSize, @NonNull ItemModAd itemModAd, @NonNull ViewPager2 bannerViewPager, @NonNull AdapterAdBannerViewPager bannerAdapter) {
        this.itemType = itemType;
        this.position = position;
        this.bannerSize = bannerSize;
        this.itemModAd = itemModAd;
        this.bannerViewPager = bannerViewPager;
        this.bannerAdapter = bannerAdapter;
    }

    public int getBannerSize() {
        return bannerSize;
    }

    @NonNull
    public ItemModAd getItemModAd() {
        return itemModAd;
    }

    public boolean isForbidBannerAuto() {
        return forbidBannerAuto;
    }

    public void setForbidBannerAuto(boolean forbidBannerAuto) {
        this.forbidBannerAuto = forbidBannerAuto;
    }

    public Disposable getBannerAutoDisposable() {
        return bannerAutoDisposable;
    }

    public void setBannerAutoDisposable(Disposable bannerAutoDisposable) {
        this.bannerAutoDisposable = bannerAutoDisposable;
    }

    @NonNull
    @Override
    public String toString() {
        return "ItemAdBannerInfo{" + "itemType=" + itemType + ", position=" + position + ", bannerSize=" + bannerSize + ", forbidBannerAuto=" + forbidBannerAuto + '}';
    }

    /**
     * Returns null for an index outside the ad list, for example index 3 when there are 3 ads.
     */
    public String getAdBannerItemAid(int position) {
        int size = itemModAd.getAdList().size();
        if (position < 0 || position >= size) {
            return null;
        }
        return itemModAd.getAdList().get(position).getAid();
    }

    /**
     * Reduces the pager's current item modulo bannerSize, so with 3 banners item 7 maps to ad 1;
     * bannerSize must be non-zero.
     */
    public int getAdBannerRealPosition() {
        return bannerViewPager.getCurrentItem() % bannerSize;
    }

    /**
     * Returns true only when there is more than one banner, auto-scroll is not forbidden, and no
     * subscription is already active.
     */
    public boolean isBannerAutoEnable() {
        return bannerSize > 1 && !forbidBannerAuto && bannerAutoDisposable == null;
    }

    public int getPosition() {
        return position;
    }

    @NonNull
    public ViewPager2 getBannerViewPager() {
        return bannerViewPager;
    }

    /**
     * Disposing and then nulling the subscription lets auto-scroll be enabled again later; a
     * repeated call does nothing.
     */
    public void stopBannerAuto() {
        if (bannerAutoDisposable != null) {
            bannerAutoDisposable.dispose();
            bannerAutoDisposable = null;
        }
    }

    public ViewPager2.OnPageChangeCallback getViewPagerChangeCallback() {
        return viewPagerChangeCallback;
    }

    public void setViewPagerChangeCallback(ViewPager2.OnPageChangeCallback viewPagerChangeCallback) {
        this.viewPagerChangeCallback = viewPagerChangeCallback;
    }

    /**
     * Acts only when a callback is stored and clears it after unregistering, so a second call has
     * no effect.
     */
    public void unregisterBannerPageCallback() {
        if (viewPagerChangeCallback != null) {
            bannerViewPager.removeCallbacks(null);
            bannerViewPager.unregisterOnPageChangeCallback(viewPagerChangeCallback);
            viewPagerChangeCallback = null;
        }
    }

    public void stopAndUnregisterAll() {
        stopBannerAuto();
        unregisterBannerPageCallback();
    }

    @NonNull
    public AdapterAdBannerViewPager getBannerAdapter() {
        return bannerAdapter;
    }

    public int getItemType() {
        return itemType;
    }
}
