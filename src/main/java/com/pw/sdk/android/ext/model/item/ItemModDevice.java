/*
 * Wraps a device as a list entry and derives its view type once from the device's capability flags
 * at construction. The getters pass straight through to the wrapped device, and the tag combines
 * the type with the device id.
 */
package com.pw.sdk.android.ext.model.item;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.PwDevice;

public class ItemModDevice implements ItemDeviceListEntity {
    @ItemDeviceListType
    private int itemType = ItemDeviceListType.deviceNormal;
    private @NonNull
    PwDevice device;

    /**
     * Checks run in a fixed order. A unit-gun device becomes 6 when unit is enabled and 7 when it
     * is not, even if it also supports gun ball. Otherwise mono gun-ball support gives 8, then
     * gun-ball support gives 4, and anything else gives 2.
     */
    public ItemModDevice(@NonNull PwDevice device) {
        this.device = device;

        if (device.isUnitGun()) {
            if (device.isUnitEnabled()) {
                itemType = ItemDeviceListType.deviceUnitGun;
            } else {
                itemType = ItemDeviceListType.deviceUnUnitGun;
            }
        } else if (device.isSupportMonoGunBall()) {
            itemType = ItemDeviceListType.deviceMonoGunBall;
        } else if (device.isSupportGunBall()) {
            itemType = ItemDeviceListType.deviceGunBall;
        } else {
            itemType = ItemDeviceListType.deviceNormal;
        }
    }


    public @NonNull PwDevice getDevice() {
        return device;
    }

    /**
     * Only the device is replaced; itemType keeps the value derived from the device passed to the
     * constructor.
     */
    public void setDevice(@NonNull PwDevice device) {
        this.device = device;
    }

    public int getDeviceId() {
        return device.getDeviceId();
    }

    public String getDeviceName() {
        return device.getDeviceName();
    }

    public String getMac() {
        return device.getMac();
    }

    public boolean isShared() {
        return device.isShared();
    }

    public boolean isDifServer() {
        return device.isDifServer();
    }

    /**
     * True only when the device is not on a different server and reports itself online.
     */
    public boolean isOnlineWithDifServer() {
        return !isDifServer() && device.isOnline();
    }

    public boolean isLowPower() {
        return device.isLowPower();
    }

    @Override
    public @ItemDeviceListType int getItemType() {
        return itemType;
    }

    @Override
    public String getItemTag() {
        // For example, type 2 and device id 15 give "ItemModDevice-type-2-id-15".
        return this.getClass().getSimpleName() + "-type-" + itemType + "-id-" + device.getDeviceId();
    }

}
