/*
 * Source-retained codes for where alarms are stored. defaultLocate equals tfCard (0), none is -1,
 * and 2 means cloud first.
 */
package com.pw.sdk.core.def.alarm;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 告警存储在什么地方
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({
        // Both names for 0 are listed; at runtime a value of 0 cannot tell default from TF card.
        AlarmStoreLocation.tfCard, AlarmStoreLocation.cloudDisk,
        AlarmStoreLocation.defaultLocate, AlarmStoreLocation.none,
        AlarmStoreLocation.tfCardAndCloudDisk,AlarmStoreLocation.cloudDiskFirst
})
public @interface AlarmStoreLocation {
    /**
     * tf卡存储
     */
    int tfCard = 0;
    /**
     * 云盘存储
     */
    int cloudDisk = 1;
    /**
     * 云盘优先存储
     */
    int cloudDiskFirst = 2;
    /**
     * 默认
     */
    int defaultLocate = 0;
    /**
     * tf+ cloudDisk
     */
    int tfCardAndCloudDisk = 3;
    /**
     *  不支持
     */
    int none = -1;
}
