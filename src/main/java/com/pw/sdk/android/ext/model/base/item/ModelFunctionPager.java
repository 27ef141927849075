/*
 * Wraps a device as an entry for a multi-type list adapter. It copies a fixed set of properties
 * from a given PwDevice onto itself, records which of the two page types it renders as, and
 * carries a recording state. getItemType reports the page type chosen at construction. recordState
 * can be read and written freely afterwards; the STATE_ constants give its intended values, but
 * nothing here enforces them.
 */
package com.pw.sdk.android.ext.model.base.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

public class ModelFunctionPager extends PwDevice implements MultiItemEntity {
    public static final int ITEM_PAGE_ONE = 1;
    public static final int ITEM_PAGE_TWO = 2;

    public static final int STATE_INIT = 0;
    public static final int STATE_STOP = 1;
    public static final int STATE_START = 2;

    /**
     * Defaults to the first page type, but both constructors overwrite it and there is no setter,
     * so it is fixed once built.
     */
    private int mEntityType = ITEM_PAGE_ONE;
    /**
     * Starts at 0, the value of STATE_INIT; only the three-argument constructor and setRecordState
     * change it.
     */
    private int recordState = 0;

    @Override
    public int getItemType() {
        return mEntityType;
    }

    public int getRecordState() {
        return recordState;
    }

    public void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    /**
     * Copies properties one setter at a time from the given device, so pwDevice must not be null
     * or the first getter throws. Properties not set here keep what a freshly built PwDevice
     * holds, and type is stored without checking it against ITEM_PAGE_ONE or ITEM_PAGE_TWO.
     */
    public ModelFunctionPager(PwDevice pwDevice, int type) {

        this.setDeviceId(pwDevice.getDeviceId());
        this.setDeviceName(pwDevice.getDeviceName());
        this.setMac(pwDevice.getMac());
        this.setDifServer((pwDevice.isDifServer()));
        this.setGroupName(pwDevice.getGroupName());
        this.setOnline(pwDevice.isOnline());
        this.setOwnerType(pwDevice.getOwnerType());
        this.setSupportUnion(pwDevice.isSupportUnion());
        this.setShareName(pwDevice.getShareName());
        this.setVer(pwDevice.isVer());
        this.setSupportAlarmCplx(pwDevice.isSupportAlarmCplx());
        this.setLoginServerCode(pwDevice.getLoginServerCode());
        this.setSupportRotate(pwDevice.isSupportRotate());
        this.setLowPower(pwDevice.isLowPower());
        this.setDeviceParam(pwDevice.getDeviceParam());
        this.setGroupId(pwDevice.getGroupId());
        this.setSupport4g(pwDevice.isSupport4g());
        this.setIsCloudOk(pwDevice.getIsCloudOk());
        this.setOwnerType(pwDevice.getOwnerType());

        this.mEntityType = type;
    }

    /**
     * Does the same copy as the two-argument form, plus an initial recording state, so an entry
     * can start out already marked, for example, STATE_START.
     */
    public ModelFunctionPager(PwDevice pwDevice, int type, int recordState) {
        this.setDeviceId(pwDevice.getDeviceId());
        this.setDeviceName(pwDevice.getDeviceName());
        this.setMac(pwDevice.getMac());
        this.setDifServer((pwDevice.isDifServer()));
        this.setGroupName(pwDevice.getGroupName());
        this.setOnline(pwDevice.isOnline());
        this.setOwnerType(pwDevice.getOwnerType());
        this.setSupportUnion(pwDevice.isSupportUnion());
        this.setShareName(pwDevice.getShareName());
        this.setVer(pwDevice.isVer());
        this.setSupportAlarmCplx(pwDevice.isSupportAlarmCplx());
        this.setLoginServerCode(pwDevice.getLoginServerCode());
        this.setSupportRotate(pwDevice.isSupportRotate());
        this.setLowPower(pwDevice.isLowPower());
        this.setDeviceParam(pwDevice.getDeviceParam());
        this.setGroupId(pwDevice.getGroupId());
        this.setSupport4g(pwDevice.isSupport4g());
        this.setIsCloudOk(pwDevice.getIsCloudOk());

        this.mEntityType = type;
        this.recordState = recordState;
    }

}
