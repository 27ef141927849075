/*
 * Holds the popup and step settings returned under the "event" key, deserialized by Gson. Only
 * isDialogEnable interprets a value; every other getter returns the raw JSON value. The
 * one-argument constructor builds a config locally without parsing any JSON.
 */
package com.calviza.lib_common_base.base.net.cloud;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * RCA 配置文件 或 设备订单 配置文件
 */
public class DataCloudRcaConfig implements Serializable {
    /**
     * dialog_img : 云服购买提示图片
     * onclick : 点击图片后跳转地址
     * dialog : enable 状态（弹窗开关 enable 开启，其他情况则关闭）
     */

    @SerializedName("dialog_img")
    @Deprecated
    private String dialogImg;
    /**
     * Null when the key is missing from the JSON, so callers must check before iterating.
     */
    @SerializedName("dialog_img_list")
    private List<String> dialogImgList;
    /**
     * Filled from the JSON key "onclick".
     */
    @SerializedName("onclick")
    private String toCloudPath;
    @SerializedName("dialog")
    private String dialog;
    @SerializedName("event_type")
    private String eventType;

    /**
     * These step fields have no setters, so only Gson fills them; each int stays 0 when its key is
     * absent.
     */
    @SerializedName("step_mode")
    private String stepMode;
    @SerializedName("limit")
    private int limit;
    @SerializedName("frequency")
    private int frequency;
    @SerializedName("interval")
    private int interval;
    @SerializedName("reset_interval")
    private int resetInterval;


    public String getDialogImg() {
        return dialogImg;
    }

    public List<String> getDialogImgList() {
        return dialogImgList;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getInterval() {
        return interval;
    }

    public int getLimit() {
        return limit;
    }

    public int getResetInterval() {
        return resetInterval;
    }

    public String getStepMode() {
        return stepMode;
    }

    public String getToCloudPath() {
        return toCloudPath;
    }

    /**
     * The comparison is exact and case-sensitive: "enable" gives true, while "Enable", null or any
     * other value gives false.
     */
    public boolean isDialogEnable() {
        return TextUtils.equals(dialog, "enable");
    }

    @NonNull
    @Override
    public String toString() {
        return "DataCloudRcaConfig{" +
                "dialog='" + dialog + '\'' +
                ", eventType='" + eventType + '\'' +
                ", dialogImg='" + dialogImg + '\'' +
                "\n, dialogImgList=" + dialogImgList +
                "\n, toCloudPath='" + toCloudPath + '\'' +
                ", stepMode='" + stepMode + '\'' +
                ", limit=" + limit +
                ", frequency=" + frequency +
                ", interval=" + interval +
                ", resetInterval=" + resetInterval +
                '}';
    }

    /**
     * The no-argument constructor Gson uses when parsing.
     */
    public DataCloudRcaConfig() {
    }

    /**
     * For example, new DataCloudRcaConfig("enable") gives isDialogEnable() == true with every
     * other field left null or 0.
     */
    public DataCloudRcaConfig(String dialog) {
        this.dialog = dialog;
    }
}
