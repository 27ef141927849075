/*
 * Defines the storage-location codes and two lists of them: every supported location, and the
 * subset that involves no cloud.
 */
package com.pw.sdk.pwsdkmodel.constant.alarm;

import java.util.Arrays;
import java.util.List;

/**
 * 已弃用的文件
 */
@Deprecated
public class ConstantSupportStorageLocation {

    /**
     * 是否支持存储 0默认(TF卡)  1是(云)
     */
    public static final int STORAGE_LOCATION_ON_TF = 0;
    public static final int STORAGE_LOCATION_ON_CLOUD = 1;
    public static final int STORAGE_LOCATION_ON_CLD_AND_TF = 3;
    /**
     * DEFAULT equals STORAGE_LOCATION_ON_TF at 0, so the two cannot be told apart by value.
     */
    public static final int STORAGE_LOCATION_DEFAULT = 0;

    /**
     * Returns 0, 1 and 3 in that order. There is no code 2, and DEFAULT is omitted because it
     * duplicates 0.
     */
    public static List<Integer> getSupportStorageLocation(){
        return Arrays.asList(
                STORAGE_LOCATION_ON_TF,
                STORAGE_LOCATION_ON_CLOUD,
                STORAGE_LOCATION_ON_CLD_AND_TF
        );
    }

    /**
     * 不支持云存操作的列表
     * @return list
     */
    public static List<Integer> getSupportNoCloud(){
        // Holds only 0, as a one-element fixed-size list from Arrays.asList.
        return Arrays.asList(
                STORAGE_LOCATION_ON_TF
        );
    }
}
