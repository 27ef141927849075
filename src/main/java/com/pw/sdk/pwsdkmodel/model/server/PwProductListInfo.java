/*
 * Carries a product list as a raw JSON string plus an app id, along with the source code and
 * update time from PwServerInfoBase.
 */
package com.pw.sdk.pwsdkmodel.model.server;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwProductListInfo extends PwServerInfoBase implements Serializable {


    /**
     * Starts as an empty string rather than null.
     */
    @NonNull
    public String dataJsonStr;

    public int appId;

    public PwProductListInfo(){
        this.dataJsonStr = "";
    }


    @Override
    public @NonNull String toString() {
        return "PwProductListInfo{" +
                "dataJsonStr=" + dataJsonStr +
                "\n, appId=" + appId +
                ", sourceType=" + sourceType +
                ", localUpdateTimeMs=" + localUpdateTime +
                '}';
    }


    /**
     * Overwrites all four fields from info, including the inherited metadata.
     */
    public void update(@NonNull PwProductListInfo info){
        this.appId = info.appId;
        this.sourceType = info.sourceType;
        this.localUpdateTime = info.localUpdateTime;
        this.dataJsonStr = info.dataJsonStr;
    }
}
