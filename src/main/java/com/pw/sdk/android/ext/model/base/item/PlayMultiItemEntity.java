package com.pw.sdk.android.ext.model.base.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Item types for a multi-type list adapter: device kinds 0 to 8, banners 101 and 102.
 */
public interface PlayMultiItemEntity extends MultiItemEntity {
    /**
     * Values must stay distinct, since getTagLongId multiplies them by 100,000,000,000 to give
     * each type its own id range.
     */
    int ITEM_TYPE_DEVICE = 0;
    /**
     * 组
     */
    int ITEM_TYPE_GROUP = 1;
    /**
     * 枪机球机一体的设备
     */
    int ITEM_TYPE_DEVICE_GUN_BALL = 2;
    /**
     * 未入网的设备
     */
    int ITEM_TYPE_NONET = 3;
    /**
     * 未入网的枪机球机一体的设备
     */
    int ITEM_TYPE_NONET_GUN_BALL = 4;
    /**
     * NVR
     */
    int ITEM_TYPE_NVR = 5;
    /**
     * 已启用的多枪机的单个枪机
     */
    int ITEM_TYPE_UNIT_GUN = 6;
    /**
     * 单枪机
     */
    int ITEM_TYPE_MONO_GUN_BALL = 7;
    /**
     * 未启用的多枪机
     */
    int ITEM_TYPE_UN_UNIT_GUN = 8;

    /**
     * 顶部banner
     */
    int ITEM_TYPE_TOP_BANNER = 101;
    /**
     * 底部banner
     */
    int ITEM_TYPE_BOTTOM_BANNER = 102;

    /**
     * 唯一标记id
     * <p>
     * itemType * 10000_0000_00L + deviceId
     *
     * @see PlayMultiItemEntity#ITEM_TYPE_DEVICE
     * @see PlayMultiItemEntity#ITEM_TYPE_GROUP
     * @see PlayMultiItemEntity#ITEM_TYPE_DEVICE_GUN_BALL
     * @see PlayMultiItemEntity#ITEM_TYPE_NONET
     * @see PlayMultiItemEntity#ITEM_TYPE_NONET_GUN_BALL
     * @see PlayMultiItemEntity#ITEM_TYPE_NVR
     */
    long getTagLongId();

}
