/*
 * Alarm image storage location codes as an IntDef. none is -1, and defaultLocate and tfCard both
 * equal 0, so code that switches on the value sees those two as one case.
 */
package com.pw.sdk.pwsdkmodel.def.alarm;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 图片存储
 */
@IntDef(value = {

        AlarmStoreLocation.none,
        // TF 卡存储
        AlarmStoreLocation.tfCard,
        // 云存
        AlarmStoreLocation.cloudDisk,
        // 双存
        AlarmStoreLocation.tfCardAndCloudDisk,
        // 默认存储
        AlarmStoreLocation.defaultLocate,
        // 优先云存
        AlarmStoreLocation.cloudDiskFirst,
})
@Retention(RetentionPolicy.SOURCE)
public @interface AlarmStoreLocation {

    // -1 lies outside the 0 to 3 range that every other code here uses.
    int none = -1;
    // 默认存储
    int defaultLocate = 0;
    // 云存
    int cloudDisk = 1;
    // 双存
    int tfCardAndCloudDisk = 0x3;
    // TF 卡存
    int tfCard = 0;
    // 优先云存
    int cloudDiskFirst = 0x2;
}
