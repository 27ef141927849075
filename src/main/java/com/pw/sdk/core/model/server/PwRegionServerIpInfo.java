/*
 * Holds a table of server addresses keyed by server code, plus two web addresses, and answers
 * lookups from them. getServerIp searches the table by code, and getWebServerIp picks the CN or
 * the other web address by region; both log the value they return. The update methods overwrite
 * every field, including sourceType and localUpdateTime, and refill the existing list in place
 * instead of swapping in a new one.
 */
package com.pw.sdk.core.model.server;

import app.log2.AppLog;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PwRegionServerIpInfo extends PwServerInfoBase implements Serializable {
    @NonNull
    public List<PwRegionSeverIp> serverIpList = new ArrayList<>();
    public String webCnServerIp = "appcn.service.example:20443";
    public String webEnServerIp = "appint.service.example";

    public @NonNull String getServerIp(@NonNull String serverCode) {
        String serverIp = "";
        if (!TextUtils.isEmpty(serverCode)) {
            // The loop never breaks, so when several entries share a code the last match wins; an
            // empty code or no match leaves the empty string.
            for (PwRegionSeverIp serverIpItem : serverIpList) {
                if (TextUtils.equals(serverIpItem.serverCode, serverCode)) {
                    serverIp = serverIpItem.serverIp;
                }
            }
        }
        AppLog.log("PwRegionServerIpInfo: [accountOperate]getServerIp - serverCode: " + serverCode + " serverIp: " + serverIp);
        return serverIp;
    }

    public String getWebServerIp(@NonNull String regionCode) {
        String serverIp;
        // A null or empty region falls back to the CN address; otherwise only an exact,
        // case-sensitive "CN" selects it, so "cn" gets the other address.
        if (!TextUtils.isEmpty(regionCode)) {
            if ("CN".equals(regionCode)) {
                serverIp = webCnServerIp;
            } else {
                serverIp = webEnServerIp;
            }
        } else {
            serverIp = webCnServerIp;
        }
        AppLog.log("PwRegionServerIpInfo: [accountOperate]getWebServerIp - regionCode: " + regionCode + " serverIp: " + serverIp);
        return serverIp;
    }

    @NonNull
    @Override
    public String toString() {
        return "PwRegionServerIpInfo{" +
                "serverIpList=" + serverIpList + "\n" +
                ", webCnServerIp='" + webCnServerIp + '\'' +
                ", webEnServerIp='" + webEnServerIp + '\'' +
                ", sourceType=" + sourceType +
                ", localUpdateTimeMs=" + localUpdateTime +
                '}';
    }

    @Deprecated
    public void update(int sourceType, long localUpdateTimeMs, @NonNull List<PwRegionSeverIp> serverIpList, String webCnServerIp, String webEnServerIp) {
        this.sourceType = sourceType;
        this.localUpdateTime = localUpdateTimeMs;
        // Clearing before addAll keeps old entries from piling up, and callers holding this list
        // reference see the new contents.
        this.serverIpList.clear();
        this.serverIpList.addAll(serverIpList);
        this.webCnServerIp = webCnServerIp;
        this.webEnServerIp = webEnServerIp;
    }

    public void update(@NonNull PwRegionServerIpInfo source) {
        this.sourceType = source.sourceType;
        this.localUpdateTime = source.localUpdateTime;
        this.serverIpList.clear();
        this.serverIpList.addAll(source.serverIpList);
        this.webCnServerIp = source.webCnServerIp;
        this.webEnServerIp = source.webEnServerIp;
    }
}
