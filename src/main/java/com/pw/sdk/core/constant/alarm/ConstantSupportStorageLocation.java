/*
 * Storage location codes and two fixed-size lists of the ones offered. STORAGE_LOCATION_DEFAULT
 * equals STORAGE_LOCATION_ON_TF (0), and no value 2 is defined.
 */
package com.pw.sdk.core.constant.alarm;

import java.util.Arrays;
import java.util.List;

/**
 * 支持的存储位置
 */
@Deprecated
public class ConstantSupportStorageLocation {
    /**
     * 存储在TF卡
     */
    public static final int STORAGE_LOCATION_ON_TF = 0;

    /**
     * 存储在云端
     */
    public static final int STORAGE_LOCATION_ON_CLOUD = 1;

    /**
     * 默认
     */
    public static final int STORAGE_LOCATION_DEFAULT = 0;

    /**
     * 云端储和tf卡
     */
    public static final int STORAGE_LOCATION_ON_CLD_AND_TF = 3;

    /**
     * 获取支持的不存储在云端数据
     *
     * @return 支持的数据
     */
    public static List<Integer> getSupportNoCloud() {
        // Only the TF card code, 0.
        return Arrays.asList(STORAGE_LOCATION_ON_TF);
    }

    /**
     * 获取支持的存储位置
     *
     * @return 支持数据
     */
    public static List<Integer> getSupportStorageLocation() {
        // Lists 0, 1 and 3 once each; DEFAULT is left out because it is the same value as TF.
        return Arrays.asList(STORAGE_LOCATION_ON_TF, STORAGE_LOCATION_ON_CLOUD, STORAGE_LOCATION_ON_CLD_AND_TF);
    }
}
