/*
 * Copies a PwDevice into a list item and fixes its item type once, in the constructor, from the
 * copied capability flags. Later changes to those flags through inherited setters do not change
 * getItemType. getTagLongId combines the item type and the device id into one long.
 */
package com.pw.sdk.android.ext.model.base.item;

import com.pw.sdk.pwsdkmodel.model.PwDevice;

public class ModelDevice extends PwDevice implements PlayMultiItemEntity {

    private int mEntityType;

    public ModelDevice(PwDevice pwDevice) {

        setDeviceId(pwDevice.getDeviceId());
        setDeviceName(pwDevice.getDeviceName());
        setMac(pwDevice.getMac());
        setDifServer(pwDevice.isDifServer());
        setGroupName(pwDevice.getGroupName());
        setOnline(pwDevice.isOnline());
        setOwnerType(pwDevice.getOwnerType());
        setSupportUnion(pwDevice.isSupportUnion());
        setShareName(pwDevice.getShareName());
        setVer(pwDevice.isVer());
        setSupportAlarmCplx(pwDevice.isSupportAlarmCplx());
        setLoginServerCode(pwDevice.getLoginServerCode());
        setSupportRotate(pwDevice.isSupportRotate());
        setLowPower(pwDevice.isLowPower());
        setDeviceParam(pwDevice.getDeviceParam());
        setGroupId(pwDevice.getGroupId());
        setSupport4g(pwDevice.isSupport4g());
        setPixels(pwDevice.getPixels());
        setIsCloudOk(pwDevice.getIsCloudOk());
        setSupportLampW(pwDevice.isSupportLampW());
        setSupportLampAdjust(pwDevice.isSupportLampAdjust());
        setSupportLampD(pwDevice.isSupportLampD());
        setSupportLampGW(pwDevice.isSupportLampGW());
        // The three gun flags are kept in locals because they also decide the item type at the end
        // of the constructor.
        final boolean isSupportGunBall = pwDevice.isSupportGunBall();
        setSupportGunBall(isSupportGunBall);
        setLensNum(pwDevice.getLensNum());
        final boolean isUnitGun = pwDevice.isUnitGun();
        setUnitGun(isUnitGun);
        final boolean isUnitEnabled = pwDevice.isUnitEnabled();
        setUnitEnabled(isUnitEnabled);
        setUnitVideoEnabled(pwDevice.isUnitVideoEnabled());
        final boolean isSupportMonoGunBall = pwDevice.isSupportMonoGunBall();
        setSupportMonoGunBall(isSupportMonoGunBall);
        final int zoomType = pwDevice.getZoomType();
        final int zoomRange = pwDevice.getZoomRange();
        setZoomType(zoomType);
        setZoomRange(zoomRange);
        setOption22(pwDevice.isOption22());
        setOption23(pwDevice.isOption23());

        // Order of precedence: a unit gun comes first, giving ITEM_TYPE_UNIT_GUN (6) when enabled
        // and ITEM_TYPE_UN_UNIT_GUN (8) when not. Next is mono gun ball (7), then gun ball (2),
        // and otherwise a plain device (0). A device that is both a unit gun and a gun ball is
        // typed as a unit gun.
        if (isUnitGun) {
            mEntityType = isUnitEnabled ? ITEM_TYPE_UNIT_GUN : ITEM_TYPE_UN_UNIT_GUN;
        } else if (isSupportMonoGunBall) {
            mEntityType = ITEM_TYPE_MONO_GUN_BALL;
        } else if (isSupportGunBall) {
            mEntityType = ITEM_TYPE_DEVICE_GUN_BALL;
        } else {
            mEntityType = ITEM_TYPE_DEVICE;
        }
    }

    @Override
    public int getItemType() {
        return mEntityType;
    }

    @Override
    public long getTagLongId() {
        // 10000_0000_00L is 10^11, so type 6 with device id 123 gives 600000000123. Ids below
        // 10^11 keep the type in the leading digits.
        return getItemType() * 10000_0000_00L + getDeviceId();
    }
}
