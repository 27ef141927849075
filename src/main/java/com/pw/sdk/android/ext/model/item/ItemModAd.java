/*
 * List entry that holds one or more adverts under a caller-chosen advert view type, plus a loop
 * time kept only for callers to read back. Either constructor seeds the advert list, after which
 * callers can read the first advert or remove adverts by id. Equality and hashing use the type and
 * the list contents, so two entries holding equal adverts count as the same item.
 */
package com.pw.sdk.android.ext.model.item;

import app.log2.AppLog;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calviza.lib_common_base.base.model.ad.ModAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class ItemModAd implements ItemDeviceListEntity {
    @ItemDeviceListType
    private int itemType;

    /**
     * adList is declared with an initializer, and field initializers run before this body, so the
     * list already exists here; it ends up holding exactly the one advert, and a null ad is added
     * as is.
     */
    public ItemModAd(@ItemDeviceListType int itemType, ModAd ad) {
        this.itemType = itemType;
        this.adList.clear();
        adList.add(ad);

        AppLog.log("ItemModAd [AdBannerTag]ItemModAd - itemType: " + itemType + ", adList size: " + adList.size());
    }

    /**
     * Copies the elements of listAd into this entry's own list, so later changes to listAd do not
     * reach this entry.
     */
    public ItemModAd(@ItemDeviceListType int itemType, @NonNull List<ModAd> listAd) {
        this.itemType = itemType;
        this.adList.clear();
        adList.addAll(listAd);

        AppLog.log("ItemModAd [AdBannerTag]ItemModAd - itemType: " + itemType + ", adList size: " + listAd.size());
    }

    public void setItemType(@ItemDeviceListType int itemType) {
        this.itemType = itemType;
    }

    @ItemDeviceListType
    @Override
    public int getItemType() {
        return itemType;
    }

    private @NonNull List<ModAd> adList = new ArrayList<>();

    public @NonNull List<ModAd> getAdList() {
        return adList;
    }

    private long adLoopTime;

    public void setAdLoopTime(long adLoopTime) {
        this.adLoopTime = adLoopTime;
    }

    public long getAdLoopTime() {
        return adLoopTime;
    }

    /**
     * Returns null when the list is empty, for example after removeAd has removed every advert.
     */
    public @Nullable ModAd getFirstAd() {
        if (adList.isEmpty()) {
            return null;
        }
        return adList.get(0);
    }

    /**
     * A null or empty aid leaves the list unchanged; otherwise every advert whose id equals aid is
     * removed, so duplicate ids are all dropped.
     */
    public void removeAd(String aid) {
        if (TextUtils.isEmpty(aid)) {
            return;
        }

        adList.removeIf(new Predicate<ModAd>() {
            @Override
            public boolean test(ModAd data) {
                return TextUtils.equals(aid, data.getAid());
            }
        });
    }

    @Override
    public String getItemTag() {
        // For example, itemType 100 gives "ItemModAd-type-100", so two advert entries of the same
        // type share a tag.
        return this.getClass().getSimpleName() + "-type-" + itemType;
    }

    @NonNull
    @Override
    public String toString() {
        return "ItemModAd{" +
                "itemType=" + itemType +
                ", adList=" + adList +
                ", adLoopTime=" + adLoopTime +
                '}';
    }

    /**
     * adLoopTime is not compared, so entries that differ only in loop time are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemModAd itemModAd = (ItemModAd) o;
        return itemType == itemModAd.itemType && Objects.equals(adList, itemModAd.adList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemType, adList);
    }
}
