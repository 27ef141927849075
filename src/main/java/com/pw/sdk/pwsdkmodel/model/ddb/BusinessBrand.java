/*
 * Mutable record of three strings (code, name and series), filled only by the setters after the
 * empty constructor; any field that is never set stays null.
 */
package com.pw.sdk.pwsdkmodel.model.ddb;

import androidx.annotation.NonNull;

/**
 * A brand of the business brand table (DdbManager): its code, name and series.
 */
public class BusinessBrand {
    private String code;
    private String name;
    private String series;

    public BusinessBrand() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    @NonNull
    @Override
    public String toString() {
        // String concatenation prints a field that was never set as the text null instead of
        // failing, so toString works on a half-filled brand.
        return "BusinessBrand{" +
                "code=" + code +
                ", name=" + name +
                ", series=" + series +
                '}';
    }
}
