/*
 * Int codes naming the kind of device-list refresh that a ModDeviceListRefresh carries in
 * refreshType.
 */
package com.calviza.lib_common_base.base.repo.device;

public @interface DeviceListRefreshType {
    int None = 0;
    int DoingGetListData = 1;
    int DoneGetListData = 2;
    int RefreshFullList = 10;
    int RefreshDeviceItem = 20;
    int RefreshDeviceItemWithOnline = 21;
    int RefreshPositionItem = 30;
    int RefreshListBigTypeItems = 40;
}
