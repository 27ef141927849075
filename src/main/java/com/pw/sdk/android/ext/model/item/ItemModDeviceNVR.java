/*
 * Adapts an NVR model to the device-list item contract: it holds the PwDeviceNVR, reports a list
 * item type, and forwards id, group and device-list lookups to that NVR.
 */
package com.pw.sdk.android.ext.model.item;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceNVR;

import java.util.List;

public class ItemModDeviceNVR implements ItemDeviceListEntity {

    private PwDeviceNVR deviceNVR;

    @ItemDeviceListType
    private int itemType;

    public ItemModDeviceNVR(PwDeviceNVR nvr) {
        this.deviceNVR = nvr;
        // New items always start with type 20; setItemType can change it later.
        itemType = 20;
    }

    public PwDeviceNVR getDeviceNVR() {
        return deviceNVR;
    }

    public void setDeviceNVR(PwDeviceNVR deviceNVR) {
        this.deviceNVR = deviceNVR;
    }

    @Override
    @ItemDeviceListType
    public int getItemType() {
        return itemType;
    }

    public void setItemType(@ItemDeviceListType int itemType) {
        this.itemType = itemType;
    }

    @Override
    public String getItemTag() {
        // Joins the runtime class's simple name and the current type, giving
        // "ItemModDeviceNVR-type-20" for a fresh item, so changing the type also changes the tag.
        return this.getClass().getSimpleName() + "-type-" + itemType;
    }

    @NonNull
    public List<Integer> getDeviceIds() {
        return deviceNVR.getDeviceIds();
    }

    public int getGroupId() {
        return deviceNVR.getGroupId();
    }

    public List<PwDevice> getPwDeviceList() {
        return deviceNVR.getPwDeviceList();
    }

}
