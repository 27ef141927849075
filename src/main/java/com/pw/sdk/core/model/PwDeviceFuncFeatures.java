/*
 * Exposes two boolean capabilities and four integer flags through getters only. The fields have
 * package access and the class has no setters. They hold false and -1 until other code in the same
 * package assigns them.
 */
package com.pw.sdk.core.model;

import androidx.annotation.NonNull;

/*******************************************************************
 *
 * file: 
 *  设备功能支持状态集合
 * 
 ******************************************************************/

public class PwDeviceFuncFeatures {

    /**
     * 控制左右上下停
     */
    boolean funCtrlStopShakeHead = false;

    /**
     * 云台单位
     */
    boolean funSupportUnit = false;

    /**
     * 通道清晰度定义
     */
    int funChnDefinitionFlag = -1;

    /**
     * 通道的侦测区域掩码
     */
    int funChnDetectZoneFlag = -1;

    /**
     * 批量属性
     */
    int funBatchPropertyFlag = -1;

    /**
     * 通道最大显示像素
     */
    int funChnDisplayPixelFlag = -1;

    /**
     * While nothing has assigned this flag, as with the other three integer flags, it reads -1.
     */
    public int getFunBatchPropertyFlag() {

        return funBatchPropertyFlag;
    }

    public int getFunChnDefinitionFlag() {

        return funChnDefinitionFlag;
    }

    public int getFunChnDetectZoneFlag() {

        return funChnDetectZoneFlag;
    }

    public int getFunChnDisplayPixelFlag() {

        return funChnDisplayPixelFlag;
    }

    public boolean isFunCtrlStopShakeHead() {

        return funCtrlStopShakeHead;
    }

    public boolean isFunSupportUnit() {

        return funSupportUnit;
    }

    /**
     * Prints all six fields with their raw values, so an unassigned flag shows as -1.
     */
    @NonNull
    @Override
    public String toString() {

        return "PwDeviceFuncFeatures{" +
                "funCtrlStopShakeHead=" + funCtrlStopShakeHead +
                ", funSupportUnit=" + funSupportUnit +
                ", funChnDefinitionFlag=" + funChnDefinitionFlag +
                ", funChnDetectZoneFlag=" + funChnDetectZoneFlag +
                ", funBatchPropertyFlag=" + funBatchPropertyFlag +
                ", funChnDisplayPixelFlag=" + funChnDisplayPixelFlag +
                '}';
    }
}
