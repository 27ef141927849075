/*
 * Serializable message that describes one device-list refresh; refreshType picks the kind and
 * decides which of the other fields carries meaning. The static factories build one message per
 * kind and fill deviceId, position, listBigType, isDevOnline or isRebuildList as that kind needs,
 * and tag travels with every message. Fields that are not set keep their defaults of 0, false or
 * None.
 */
package com.calviza.lib_common_base.base.repo.device;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ModDeviceListRefresh implements Serializable {
    @DeviceListRefreshType
    public int refreshType = DeviceListRefreshType.None;
    @ItemDeviceListBigType
    public int listBigType = ItemDeviceListBigType.None;
    public int deviceId;
    public int position;
    public boolean isDevOnline;
    public boolean isRebuildList;
    public String tag;

    //region init
    public static ModDeviceListRefresh createListRefreshWithNoParam(@DeviceListRefreshType int refreshType, String tag) {
        return new ModDeviceListRefresh(refreshType, tag);
    }

    public static ModDeviceListRefresh createListRefreshWithDeviceId(int deviceId, String tag) {
        // deviceId goes through the value constructor, which stores it because the type is
        // RefreshDeviceItem.
        return new ModDeviceListRefresh(DeviceListRefreshType.RefreshDeviceItem, deviceId, tag);
    }

    /**
     * The value constructor holds only one extra value, so this factory sets deviceId and
     * isDevOnline after building with the two-argument constructor.
     */
    public static ModDeviceListRefresh createListRefreshWithDeviceId(int deviceId, boolean isDevOnline, String tag) {
        ModDeviceListRefresh model = new ModDeviceListRefresh(DeviceListRefreshType.RefreshDeviceItemWithOnline, tag);
        model.deviceId = deviceId;
        model.isDevOnline = isDevOnline;
        return model;
    }

    public static ModDeviceListRefresh createListRefreshWithListPosition(int position, String tag) {
        return new ModDeviceListRefresh(DeviceListRefreshType.RefreshPositionItem, position, tag);
    }

    /**
     * bigType goes through the value constructor, which stores it in listBigType for
     * RefreshListBigTypeItems.
     */
    public static ModDeviceListRefresh createListRefreshWithListBigType(@ItemDeviceListBigType int bigType, String tag) {
        return new ModDeviceListRefresh(DeviceListRefreshType.RefreshListBigTypeItems, bigType, tag);
    }

    /**
     * RefreshFullList has no value slot in the constructor, so isRebuildList is set afterwards.
     */
    public static ModDeviceListRefresh createListRefreshFullList(boolean isRebuildList, String tag) {
        ModDeviceListRefresh model = new ModDeviceListRefresh(DeviceListRefreshType.RefreshFullList, tag);
        model.isRebuildList = isRebuildList;
        return model;
    }

    public ModDeviceListRefresh(@DeviceListRefreshType int refreshType, String tag) {
        this.refreshType = refreshType;
        this.tag = tag;
    }

    /**
     * Routes value by type: RefreshDeviceItem sets deviceId, RefreshPositionItem sets position,
     * RefreshListBigTypeItems sets listBigType, and any other type drops value. For example,
     * (RefreshDeviceItem, 7, tag) sets deviceId to 7, while (RefreshFullList, 7, tag) keeps only
     * the type and tag.
     */
    public ModDeviceListRefresh(@DeviceListRefreshType int type, int value, String tag) {
        this.refreshType = type;
        this.tag = tag;
        switch (type) {
            case DeviceListRefreshType.RefreshDeviceItem:
                this.deviceId = value;
                break;
            case DeviceListRefreshType.RefreshPositionItem:
                this.position = value;
                break;
            case DeviceListRefreshType.RefreshListBigTypeItems:
                this.listBigType = value;
                break;
        }
    }
    //endregion

    //region getter/setter
    @DeviceListRefreshType
    public int getRefreshType() {
        return refreshType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getPosition() {
        return position;
    }

    public boolean isDevOnline() {
        return isDevOnline;
    }

    public boolean isRebuildList() {
        return isRebuildList;
    }

    public String getTag() {
        return tag;
    }

    public void setRefreshType(@DeviceListRefreshType int refreshType) {
        this.refreshType = refreshType;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDevOnline(boolean devOnline) {
        isDevOnline = devOnline;
    }

    public void setRebuildList(boolean rebuildList) {
        isRebuildList = rebuildList;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setListBigType(@ItemDeviceListBigType int listType) {
        listBigType = listType;
    }

    @ItemDeviceListBigType
    public int getListBigType() {
        return listBigType;
    }
    //endregion

    @NonNull
    @Override
    public String toString() {
        // A line break comes before ", tag=", so the tag shows on its own line in logs.
        return "ModDeviceListRefresh{" +
                "refreshType=" + refreshType +
                ", deviceId=" + deviceId +
                ", position=" + position +
                ", listBigType=" + listBigType +
                ", isDevOnline=" + isDevOnline +
                ", isRebuildList=" + isRebuildList +
                "\n" +
                ", tag=" + tag +
                '}';
    }
}
