/*
 * Holds one pairing of an original media item with its enhanced result, each side described by a
 * numeric id, a URI kept as a string and a MIME type, plus the local time the enhancement
 * finished. Every field carries a Gson SerializedName equal to its Java name. Renaming a field
 * therefore leaves the JSON key unchanged, while changing an annotation value breaks reading data
 * saved under the old key. The class is also Serializable, so it can travel in an Intent or Bundle
 * as well as in JSON.
 */
package com.pw.app.ipcpro.model.ability;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Design: 用于保存增图服务
 */
public class ImageEnhanceInfo implements Serializable {
    /**
     * Until a setter runs, the two ids and enhanceTime default to 0 and the strings to null, so a
     * freshly built instance has no valid side.
     */
    @SerializedName("originalId")
    private long originalId;
    @SerializedName("originalUriString")
    private String originalUriString;
    @SerializedName("originalMimeType")
    private String originalMimeType;

    @SerializedName("enhanceId")
    private long enhanceId;
    @SerializedName("enhanceUriString")
    private String enhanceUriString;
    @SerializedName("enhanceMimeType")
    private String enhanceMimeType;
    /**
     * 增处理完成的本地时间
     */
    @SerializedName("enhanceTime")
    private long enhanceTime;

    public long getEnhanceId() {
        return enhanceId;
    }

    public String getEnhanceMimeType() {
        return enhanceMimeType;
    }

    public long getEnhanceTime() {
        return enhanceTime;
    }

    public String getEnhanceUriString() {
        return enhanceUriString;
    }

    public long getOriginalId() {
        return originalId;
    }

    public String getOriginalMimeType() {
        return originalMimeType;
    }

    public String getOriginalUriString() {
        return originalUriString;
    }

    public void setEnhanceId(long enhanceId) {
        this.enhanceId = enhanceId;
    }

    public void setEnhanceMimeType(String enhanceMimeType) {
        this.enhanceMimeType = enhanceMimeType;
    }

    public void setEnhanceTime(long enhanceTime) {
        this.enhanceTime = enhanceTime;
    }

    public void setEnhanceUriString(String enhanceUriString) {
        this.enhanceUriString = enhanceUriString;
    }

    public void setOriginalId(long originalId) {
        this.originalId = originalId;
    }

    public void setOriginalMimeType(String originalMimeType) {
        this.originalMimeType = originalMimeType;
    }

    public void setOriginalUriString(String originalUriString) {
        this.originalUriString = originalUriString;
    }

    @NonNull
    @Override
    public String toString() {
        // Only the two MIME types are wrapped in single quotes, so a null URI prints as a bare
        // null while a null MIME type prints as 'null'.
        return "ImageEnhanceInfo{" +
                "originalId=" + originalId +
                ", originalUriString=" + originalUriString +
                ", originalMimeType='" + originalMimeType + '\'' +
                ", enhanceId=" + enhanceId +
                ", enhanceUriString=" + enhanceUriString +
                ", enhanceMimeType='" + enhanceMimeType + '\'' +
                ", enhanceTime=" + enhanceTime +
                '}';
    }
}
