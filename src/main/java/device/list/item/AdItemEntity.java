/*
 * Wraps a native ad slot as a device-list row with a caller-chosen row type. The key joins that
 * type with the slot id, so two rows for the same slot with different types get distinct keys. A
 * null slot id becomes the text "null" in the key.
 */
package device.list.item;

import androidx.annotation.NonNull;

import ad.model.NativeAdSlot;

import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListEntity;
import com.pw.app.ipcpro.entity.ui.item.ItemDeviceListType;

import java.util.Objects;

public class AdItemEntity implements ItemDeviceListEntity {
    @ItemDeviceListType
    public final int itemType;
    public final NativeAdSlot adInfo;

    public AdItemEntity(@ItemDeviceListType int itemType, @NonNull NativeAdSlot adInfo) {
        // Rejects null at construction because getKey dereferences adInfo on every call.
        Objects.requireNonNull(adInfo);
        this.itemType = itemType;
        this.adInfo = adInfo;
    }

    public NativeAdSlot getAdInfo() {
        return adInfo;
    }

    @Override
    public String getKey() {
        return "ItemModAd-type-" + itemType + "-aid-" + adInfo.getSlotId();
    }

    @Override
    @ItemDeviceListType
    public int getItemType() {
        return itemType;
    }
}
