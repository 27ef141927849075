package com.pw.sdk.pwsdkmodel.model.ddb;

import androidx.annotation.NonNull;

/**
 * A brand of the business brand table (DdbManager): its code, name and series.
 */
public class BusinessBrand {
    private String brand;
    private String name;
    private String series;

    public BusinessBrand() {
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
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
        return "BusinessBrand{" +
                "brand=" + brand +
                ", name=" + name +
                ", series=" + series +
                '}';
    }
}
