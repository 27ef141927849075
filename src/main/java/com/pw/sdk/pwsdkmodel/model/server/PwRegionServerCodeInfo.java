/*
 * Stores region-to-server code entries with the inherited source code and update time, and looks
 * up a server code by region through a linear scan. update copies the metadata and the list
 * contents from another instance.
 */
package com.pw.sdk.pwsdkmodel.model.server;

import app.log.LogUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PwRegionServerCodeInfo extends PwServerInfoBase implements Serializable {

    @NonNull
    public List<PwRegionServerCode> serverCodeList;


    public PwRegionServerCodeInfo(){
        serverCodeList = new ArrayList<>();
    }


    @NonNull
    public String getServerCode(@NonNull String regionCode){
        // Stays empty when regionCode is empty or unmatched. There is no break on a hit, so the
        // last matching entry wins: entries (US, a) then (US, b) give b for US.
        String serverCode = "";
        if (!TextUtils.isEmpty(regionCode)) {
            for (PwRegionServerCode item : serverCodeList) {
                if (TextUtils.equals(item.regionCode , regionCode)) {
                    serverCode = item.serverCode;
                }
            }
        }
        LogUtil.info("PwRegionServerCodeInfo: [accountOperate]getServerCode - regionCode: " + regionCode + " serverCode: " + serverCode);
        return serverCode;
    }

    @Override
    public @NonNull String toString() {
        return
                "PwRegionServerCodeInfo{" +
                "serverCodeList=" + serverCodeList +
                ", sourceType=" + sourceType +
                ", localUpdateTimeMs=" + localUpdateTime +
                '}';
    }


    @Deprecated
    public void update(@PwDataSourceType int sourceType, long updateTime, @NonNull List<PwRegionServerCode> list){
        this.sourceType = sourceType;
        this.localUpdateTime = updateTime;
        this.serverCodeList.clear();
        this.serverCodeList.addAll(list);
    }



    public void update(@NonNull PwRegionServerCodeInfo info){
        this.sourceType = info.sourceType;
        this.localUpdateTime = info.localUpdateTime;
        // Copies element references into the existing list, so the two instances don't share one
        // list but do share the PwRegionServerCode objects.
        this.serverCodeList.clear();
        this.serverCodeList.addAll(info.serverCodeList);
    }
}
