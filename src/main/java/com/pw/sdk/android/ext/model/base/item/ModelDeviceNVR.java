/*
 * Copies a PwDeviceNVR into a list item whose type starts as ITEM_TYPE_NVR; setType can change it
 * later. Identity, network and group properties and the attached device list are copied one by
 * one. getTagLongId combines the current type with the device id.
 */
package com.pw.sdk.android.ext.model.base.item;

import com.pw.sdk.core.model.PwDeviceNVR;

import java.util.List;

public class ModelDeviceNVR extends PwDeviceNVR implements PlayMultiItemEntity {

    private int type;

    private List<ModelDevice> modelDeviceList;

    public ModelDeviceNVR(PwDeviceNVR pwDeviceNVR) {

        setDeviceId(pwDeviceNVR.getDeviceId());
        setDeviceName(pwDeviceNVR.getDeviceName());
        setMac(pwDeviceNVR.getMac());
        setDifServer(pwDeviceNVR.isDifServer());
        setGroupName(pwDeviceNVR.getGroupName());
        setOnline(pwDeviceNVR.isOnline());
        setOwnerType(pwDeviceNVR.getOwnerType());
        setShareName(pwDeviceNVR.getShareName());
        setServerCode(pwDeviceNVR.getServerCode());
        setDeviceParam(pwDeviceNVR.getDeviceParam());
        setGroupId(pwDeviceNVR.getGroupId());

        // Carries the NVR's attached devices over to the copy.
        setPwDeviceList(pwDeviceNVR.getPwDeviceList());

        type = ITEM_TYPE_NVR;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public long getTagLongId() {
        // With ITEM_TYPE_NVR (5) and device id 42 the tag is 500000000042.
        return getItemType() * 10000_0000_00L + getDeviceId();
    }

    public void setType(int type) {
        this.type = type;
    }
}
