/*
 * Keeps a list of PwNetTypeIp entries with the source code and timestamp inherited from
 * PwServerInfoBase, and maps an IP string to its network type by scanning that list. update
 * replaces the list contents and the metadata from another instance.
 */
package com.pw.sdk.pwsdkmodel.model.server;

import app.log.LogUtil;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PwNetTypeIpInfo extends PwServerInfoBase implements Serializable {

    /**
     * update clears and refills this list in place rather than replacing it.
     */
    public @NonNull  List<PwNetTypeIp> ipList;


    public PwNetTypeIpInfo(){
        ipList = new ArrayList<>();
    }

    /**
     * @param netIp ip
     * @return NetType
     */
    public @PwNetTypeIp.NetType int matchNetType(String netIp){
        int netType = PwNetTypeIp.NetType.NetUnknown;
        if (!TextUtils.isEmpty(netIp)) {
            for (PwNetTypeIp item : ipList) {
                if (TextUtils.equals(item.netIp , netIp)) {
                    LogUtil.info("PwNetTypeIpInfo: [accountOperate]matchNetType - item: " + item);
                    netType = item.netType;
                }
            }
        }
        LogUtil.info("PwNetTypeIpInfo: [accountOperate]matchNetType - ip: " + netIp + " netType: " + netType);
        return netType;
    }

    @Override
    public @NonNull  String toString() {
        return "PwNetTypeIpInfo{" +
                "ipList=" + ipList +
                "\n, sourceType=" + sourceType +
                ", localUpdateTimeMs=" + localUpdateTime +
                '}';
    }

    @Deprecated
    public void update(@PwDataSourceType int sourceType, long updateTime, @NonNull List<PwNetTypeIp> list){
        this.sourceType = sourceType;
        this.localUpdateTime = updateTime;
        // Copies element references into the existing list, so later changes to the argument list
        // don't reach ipList, though the PwNetTypeIp objects themselves are shared.
        this.ipList.clear();
        this.ipList.addAll(list);
    }

    public void update(@NonNull PwNetTypeIpInfo info){
        this.sourceType = info.sourceType;
        this.localUpdateTime = info.localUpdateTime;
        this.ipList.clear();
        this.ipList.addAll(info.ipList);
    }

}
