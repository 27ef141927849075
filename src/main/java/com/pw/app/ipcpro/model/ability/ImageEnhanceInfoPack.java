/*
 * Wraps a list of ImageEnhanceInfo records under the JSON key "dataList", so the whole collection
 * can be stored or passed as one Serializable object.
 */
package com.pw.app.ipcpro.model.ability;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageEnhanceInfoPack implements Serializable {

    @SerializedName("dataList")
    private List<ImageEnhanceInfo> dataList;

    public ImageEnhanceInfoPack() {
        // Starting with an empty list lets callers add items straight away; setDataList can still
        // replace it with null.
        dataList = new ArrayList<>();
    }

    public List<ImageEnhanceInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<ImageEnhanceInfo> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the element count, or "null", so large lists stay short in logs.
        return "ImageEnhanceInfoPack{" +
                "dataList=" + (dataList == null ? "null" : dataList.size()) +
                '}';
    }
}
