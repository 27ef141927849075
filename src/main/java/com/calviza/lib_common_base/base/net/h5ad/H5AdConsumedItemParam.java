/*
 * Holds one consumed-ad entry: an ad id and an Integer date. The @SerializedName keys "aid" and
 * "consumed_date" set the JSON names, so renaming the Java fields leaves the wire format
 * unchanged.
 */
package com.calviza.lib_common_base.base.net.h5ad;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * H5 广告已消费条目 DTO
 */
public class H5AdConsumedItemParam {

    /**
     * 广告ID
     */
    @SerializedName("aid")
    private String aid;

    /**
     * 消费日期
     */
    @SerializedName("consumed_date")
    private Integer consumedDate;

    /**
     * Leaves both fields null. Because the date is a boxed Integer, it can be absent instead of
     * defaulting to 0.
     */
    public H5AdConsumedItemParam() {
    }

    public H5AdConsumedItemParam(String aid, Integer consumedDate) {
        this.aid = aid;
        this.consumedDate = consumedDate;
    }

    public String getAid() {
        return aid;
    }

    public Integer getConsumedDate() {
        return consumedDate;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setConsumedDate(Integer consumedDate) {
        this.consumedDate = consumedDate;
    }

    @NonNull
    @Override
    public String toString() {
        // Only aid is quoted, so a missing id prints as 'null' while a missing date prints as
        // plain null.
        return "H5AdConsumedItemParam{" +
                "aid='" + aid + '\'' +
                ", consumedDate=" + consumedDate +
                '}';
    }
}
