/*
 * Gson-mapped settings for a popup: an on/off switch string, an event type, a single legacy image
 * and an image list, a click target path, and the polling values (step mode, limit, frequency,
 * interval and reset interval). Apart from the two constructors, the only way to fill it is
 * deserialization, since it exposes getters but no setters. isDialogEnable turns the string switch
 * into a boolean.
 */
package com.calviza.lib_common_base.base.model.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 数据类说明：rca配置弹窗数据
 */
public class DataCloudRcaConfig implements Serializable {

    /**
     * 弹窗开关：弹窗开启：enable
     */
    @SerializedName("dialog")
    private String dialog;
    /**
     * 弹窗类型
     */
    @SerializedName("event_type")
    private String eventType;
    /**
     * 单张图
     */
    @SerializedName("dialog_img")
    @Deprecated
    private String dialogImg;
    /**
     * 多张图
     */
    @SerializedName("dialog_img_list")
    private List<String> dialogImgList;
    /**
     * 点击动作：url路径
     */
    @SerializedName("onclick")
    private String toCloudPath;
    /**
     * 轮询逻辑
     */
    @SerializedName("step_mode")
    private String stepMode;
    /**
     * 弹窗次数限制
     */
    @SerializedName("limit")
    private int limit;
    /**
     * 高频/首轮 轮询次数
     */
    @SerializedName("frequency")
    private int frequency;
    /**
     * 高频 轮询间隔
     */
    @SerializedName("interval")
    private int interval;
    /**
     * 重置间隔
     */
    @SerializedName("reset_interval")
    private int resetInterval;

    /**
     * Used by Gson. Every int stays 0, and every string and the list stay null, until the JSON
     * supplies them.
     */
    public DataCloudRcaConfig() {

    }

    /**
     * Sets only the switch string. Any value other than exactly "enable" gives a config whose
     * isDialogEnable is false and whose polling values are all 0.
     */
    public DataCloudRcaConfig(String disable) {
        dialog = disable;
    }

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
     * 返回是否支持弹窗
     *
     * @return true：支持，false：不支持
     */
    public boolean isDialogEnable() {
        // Exact, case-sensitive match: "enable" gives true, while "Enable", null or an absent key
        // gives false.
        return TextUtils.equals(dialog, "enable");
    }

    @NonNull
    @Override
    public String toString() {
        // Inserts line breaks before the image list and the click path to split long log output.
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
}
