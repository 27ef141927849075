/*
 * Int codes for the top-level kinds of device-list item.
 */
package com.calviza.lib_common_base.base.repo.device;

public @interface ItemDeviceListBigType {
    int None = 0;
    int DeviceBigType = 1; //设备
    int AdBigType = 2;     //广告
}
