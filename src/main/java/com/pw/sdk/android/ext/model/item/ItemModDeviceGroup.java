/*
 * Wraps a device group as a list entry whose view type is set by the caller rather than derived
 * from the group. The id, name and device ids are read from the wrapped group on each call.
 */
package com.pw.sdk.android.ext.model.item;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;

import java.util.List;

public class ItemModDeviceGroup implements ItemDeviceListEntity {
    /**
     * Stays 0, the deviceEmpty value, until setItemType is called.
     */
    @ItemDeviceListType
    private int itemType;
    private @NonNull PwDeviceGroup deviceGroup;


    public ItemModDeviceGroup(@NonNull PwDeviceGroup deviceGroup) {
        this.deviceGroup = deviceGroup;
    }

    public void setItemType(@ItemDeviceListType int itemType) {
        this.itemType = itemType;
    }

    public @NonNull
    PwDeviceGroup getDeviceGroup() {
        return deviceGroup;
    }

    public void setDeviceGroup(@NonNull PwDeviceGroup deviceGroup) {
        this.deviceGroup = deviceGroup;
    }

    public int getGroupId(){
        return deviceGroup.getId();
    }

    public @NonNull List<Integer> getDeviceIds(){
        return deviceGroup.getDeviceIds();
    }

    public String getName(){
        return deviceGroup.getName();
    }

    @ItemDeviceListType
    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String getItemTag() {
        // Built from the current itemType and group id, so it changes when either is reset.
        return this.getClass().getSimpleName() + "-type-" + itemType + "-id-" + deviceGroup.getId();
    }

}
