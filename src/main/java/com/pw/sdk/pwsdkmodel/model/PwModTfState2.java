/*
 * Holds a TF card's total and remaining space and a single status code, with one check method for
 * each status or group of statuses. The class is Serializable only, not Parcelable, and the int
 * default gives a new instance tfStatus 0, which reads as Normal. Its TfState codes mostly match
 * PwModTfState.TfDetailState, but 6 and 7 carry different names here and 8 exists only here, so
 * codes from one class cannot be passed to the other's checks unchanged.
 */
package com.pw.sdk.pwsdkmodel.model;

import androidx.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * TF卡状态
 */
public class PwModTfState2 implements Serializable {
    private final static String TAG = "PwModTfState2";
    /**
     * total space
     */
    private int totalSpace;
    /**
     * remain space
     */
    private int remainSpace;
    /**
     * tf status {@link TfState }<br>
     * Normal: 0 <br>
     * ErrorMount: 1 <br>
     * Formatting: 6 <br>
     * TfUnsupported:7 <br>
     * Init:-2<br>
     * NoCard: -1
     */
    private int tfStatus;

    public int getRemainSpace() {
        return remainSpace;
    }

    public int getTfStatus() {
        return tfStatus;
    }

    public int getTotalSpace() {
        return totalSpace;
    }

    /**
     * 是否异常<br>
     * ErrorMount, ErrorWr, ErrorData, ErrorIo, ErrorFileSystem, ErrorNr
     */
    public boolean isTfStateAbnormal() {
        // True for codes 1, 2, 3, 4, 5 and 8; Formatting (6), TfUnsupported (7), Init, NoCard and
        // Normal each have their own check and give false here.
        return tfStatus == TfState.ErrorMount || tfStatus == TfState.ErrorWr || tfStatus == TfState.ErrorData || tfStatus == TfState.ErrorIo || tfStatus == TfState.ErrorFileSystem || tfStatus == TfState.ErrorNr;
    }

    /**
     * 是否格式化中<br>
     * {@link TfState#Formatting }
     */
    public boolean isTfStateFormatting() {
        return tfStatus == TfState.Formatting;
    }

    /**
     * 是否初始化<br>
     * {@link TfState#Init }
     */
    public boolean isTfStateInit() {
        return tfStatus == TfState.Init;
    }

    /**
     * 是否无卡<br>
     * {@link TfState#NoCard }
     */
    public boolean isTfStateNoCard() {
        return tfStatus == TfState.NoCard;
    }

    /**
     * 是否正常<br>
     * {@link TfState#Normal }
     */
    public boolean isTfStateNormal() {
        return tfStatus == TfState.Normal;
    }

    /**
     * 是否不支持该卡<br>
     * {@link TfState#TfUnsupported }
     */
    public boolean isTfStateTfUnsupported() {
        return tfStatus == TfState.TfUnsupported;
    }

    public void setRemainSpace(int remainSpace) {
        this.remainSpace = remainSpace;
    }


    public void setTfStatus(int tfStatus) {
        // Stores any int; a value outside TfState makes every is-method return false.
        this.tfStatus = tfStatus;
    }

    public void setTotalSpace(int totalSpace) {
        this.totalSpace = totalSpace;
    }

    /**
     * With SOURCE retention, these values are seen only by lint; nothing checks them at runtime.
     */
    @IntDef(value = {
            TfState.NoCard,
            TfState.Normal,
            TfState.ErrorMount,
            TfState.ErrorWr,
            TfState.ErrorData,
            TfState.ErrorIo,
            TfState.ErrorFileSystem,
            TfState.Formatting,
            TfState.TfUnsupported,
            TfState.ErrorNr,
            TfState.Init
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TfState {
        /**
         * 无卡
         */
        int NoCard = -1;
        /**
         * 正常
         */
        int Normal = 0;
        /**
         * 初始化失败
         */
        int ErrorMount = 1;
        /**
         * 读写缓存数据失败
         */
        int ErrorWr = 2;
        /**
         * 缓存数据错误
         */
        int ErrorData = 3;
        /**
         * 本地io操作失败
         */
        int ErrorIo = 4;
        /**
         * 文件系统损坏
         */
        int ErrorFileSystem = 5;
        /**
         * 格式化中
         */
        int Formatting = 6;
        /**
         * 不支持该卡
         */
        int TfUnsupported = 7;

        // ErrorNr is 8 here, while PwModTfState.TfDetailState.ErrorNr is 7, the value
        // TfUnsupported has in this class.
        int ErrorNr = 8;
        /**
         * 状态初始化
         */
        int Init = -2;
    }


}
