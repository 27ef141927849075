/*
 * Integer view types shared by the device-list entries in this package, with Android's IntDef
 * letting lint flag any int outside the set where the annotation is applied. The values fall into
 * three ranges: device and group rows from 0 to 8, rows for devices without network setup at 30
 * and 31, and advert slots from 100 to 103. ItemModDevice picks among the device values,
 * ItemModNoNetDevice returns 30 or 31, and ItemModAd takes whichever advert value its creator
 * passes in.
 */
package com.pw.sdk.android.ext.model.item;

import androidx.annotation.IntDef;

/**
 * Every constant below must be listed here, or lint rejects its use at parameters, fields and
 * returns annotated with this type.
 */
@IntDef({
        ItemDeviceListType.deviceEmpty,
        ItemDeviceListType.deviceAdd,
        ItemDeviceListType.deviceNormal,
        ItemDeviceListType.deviceGroup,

        ItemDeviceListType.deviceGunBall,
        ItemDeviceListType.deviceGunBallLinkage,
        ItemDeviceListType.deviceUnitGun,
        ItemDeviceListType.deviceUnUnitGun,
        ItemDeviceListType.deviceMonoGunBall,

        ItemDeviceListType.adAtTop,
        ItemDeviceListType.adAtBottom,
        ItemDeviceListType.adDevEmpty,
        ItemDeviceListType.adDevEmptyAndAddDev,

        ItemDeviceListType.deviceNoNet,
        ItemDeviceListType.deviceNoNetGunBall,
})
public @interface ItemDeviceListType {
    /**
     * 设备为空
     */
    int deviceEmpty = 0;
    /**
     * 设备为空，可输入添加设备
     */
    int deviceAdd = 1;
    /**
     * 一般设备(子机)
     */
    int deviceNormal = 2;
    /**
     * 设备Group
     */
    int deviceGroup = 3;
    /**
     * 单枪炮台设备
     */
    int deviceGunBall = 4;
    /**
     * 单枪炮台  已联动
     */
    int deviceGunBallLinkage = 5;
    /**
     * 机炮联机-主机模式
     */
    int deviceUnitGun = 6;
    /**
     * 机炮联机-主机没有联上子机
     */
    int deviceUnUnitGun = 7;
    /**
     * 单机炮台
     */
    int deviceMonoGunBall = 8;


    /**
     * 广告 位于顶部
     */
    int adAtTop = 100;
    /**
     * 广告   位于底部
     */
    int adAtBottom = 101;
    /**
     * 广告  位于底部(一般设备为空)
     */
    int adDevEmpty = 102;
    /**
     * 广告  位于底部(一般设备为空)，可输入添加设备
     */
    int adDevEmptyAndAddDev = 103;


    /**
     * 没有配网的一般设备(子机)
     */
    int deviceNoNet = 30;
    // Returned by ItemModNoNetDevice in place of deviceNoNet when its device reports gun-ball
    // support.
    int deviceNoNetGunBall = 31;
}
