/*
 * Holds one pairing of a region code with a server code, the entries PwRegionServerCodeInfo
 * searches by region.
 */
package com.pw.sdk.pwsdkmodel.model.server;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwRegionServerCode implements Serializable {

    public String regionCode;
    public String serverCode;

    /**
     * Leaves both codes null until they are set directly.
     */
    public PwRegionServerCode(){

    }

    @Override
    public @NonNull String toString() {
        return "PwRegionServerCode{" +
                "regionCode='" + regionCode + '\'' +
                ", serverCode='" + serverCode + '\'' +
                '}';
    }

    public PwRegionServerCode(String regionCode, String serverCode) {
        this.regionCode = regionCode;
        this.serverCode = serverCode;
    }


}
