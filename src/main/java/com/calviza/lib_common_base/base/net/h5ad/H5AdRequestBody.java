/*
 * Builds the H5 ad request. Key, account info and devices go to BaseRequestBody, and the
 * consumed-ad list is added here under the "consumed_ads_list" key. toString reads the inherited
 * values back through their getters, so it shows whatever the superclass stores.
 */
package com.calviza.lib_common_base.base.net.h5ad;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.calviza.lib_common_base.base.net.common.AccountInfoParam;
import com.calviza.lib_common_base.base.net.common.BaseRequestBody;
import com.calviza.lib_common_base.base.net.common.DeviceInfoParam;

import java.util.Arrays;
import java.util.List;

/**
 * H5 广告请求体 DTO
 */
public class H5AdRequestBody extends BaseRequestBody {

    /**
     * 已消费的广告列表
     */
    @SerializedName("consumed_ads_list")
    private List<H5AdConsumedItemParam> consumedAdsList;

    public H5AdRequestBody(String key, AccountInfoParam baseInfo, DeviceInfoParam[] devices,
                           List<H5AdConsumedItemParam> consumedAdsList) {
        super(key, baseInfo, devices);
        // Stores the caller's list reference as given, so later changes to that list show up in
        // this body.
        this.consumedAdsList = consumedAdsList;
    }

    public List<H5AdConsumedItemParam> getConsumedAdsList() {
        return consumedAdsList;
    }

    public void setConsumedAdsList(List<H5AdConsumedItemParam> consumedAdsList) {
        this.consumedAdsList = consumedAdsList;
    }

    @NonNull
    @Override
    public String toString() {
        // Arrays.toString prints each device, or "null" for a null array. The list prints each
        // entry through H5AdConsumedItemParam.toString.
        return "H5AdRequestBody{" +
                "key='" + getKey() + '\'' +
                ", baseInfo=" + getBaseInfo() +
                ", devices=" + Arrays.toString(getDevices()) +
                ", consumedAdsList=" + consumedAdsList +
                '}';
    }
}
