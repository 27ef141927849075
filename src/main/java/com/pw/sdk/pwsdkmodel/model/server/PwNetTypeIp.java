/*
 * Pairs an IP string with an int network type code and a name, forming the entries that
 * PwNetTypeIpInfo searches by IP. Instances are Serializable and Cloneable; clone makes a
 * field-by-field copy and builds one by hand if super.clone fails.
 */
package com.pw.sdk.pwsdkmodel.model.server;

import app.log.LogUtil;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PwNetTypeIp implements Serializable, Cloneable {

    /**
     * Codes 1 to 6 and 17 to 19 form two separate runs; values between them are not listed, so
     * lint flags them where NetType is required.
     */
    @IntDef({
            NetType.NetUnknown,
            NetType.NetTel ,
            NetType.NetCnc ,
            NetType.NetCmc ,
            NetType.NetEdu ,
            NetType.NetWld ,
            NetType.NetDef ,

            NetType.NetTel4G ,
            NetType.NetCnc4G ,
            NetType.NetCmc4G
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetType {
        int NetUnknown = 0;

        int NetTel = 1;
        int NetCnc = 2;
        int NetCmc = 3;
        int NetEdu = 4;
        int NetWld = 5;
        int NetDef = 6;

        int NetTel4G = 17;
        int NetCnc4G = 18;
        int NetCmc4G = 19;
    }

    /**
     * A plain int, so values outside NetType are accepted at runtime; only lint checks annotated
     * uses.
     */
    public int netType;//NetType
    public String netName;
    public String netIp;

    public PwNetTypeIp(){
        netType = NetType.NetUnknown;
    }

    @Override
    public @NonNull String toString() {
        return "PwNetTypeIp{" +
                "netType=" + netType +
                ", netName='" + netName + '\'' +
                ", netIp='" + netIp + '\'' +
                '}';
    }


    @Override
    public @NonNull PwNetTypeIp clone() {
        PwNetTypeIp cloneObj = null;
        try {
            // Object.clone copies the fields shallowly; the two Strings are shared, which is
            // harmless since Strings are immutable.
            cloneObj = (PwNetTypeIp)super.clone();
        }catch (Exception e){
            LogUtil.info("[accountOperate]PwNetTypeIp clone Exception: " + e);
        }
        // Reached only if super.clone threw, so callers always get a non-null copy.
        if( cloneObj ==null ){
            cloneObj = new PwNetTypeIp();
            cloneObj.netType = this.netType;
            cloneObj.netName = this.netName;
            cloneObj.netIp = this.netIp;
        }
        return cloneObj;
    }

    public PwNetTypeIp(int netType, String netName, String netIp) {
        this.netType = netType;
        this.netName = netName;
        this.netIp = netIp;
    }


}
