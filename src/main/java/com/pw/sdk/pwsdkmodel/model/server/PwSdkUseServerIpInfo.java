/*
 * Tracks which kind of server IP is in use, together with the region code, server code and IP
 * string chosen. The type works as an int counter: selfIncreaseUseServerType moves it to the next
 * UseServerIpType, and isTryUseServerIpTypeMax reports when it has reached or passed Max. The
 * update overloads overwrite the type, server code and IP, with the four-argument form also
 * replacing the region.
 */
package com.pw.sdk.pwsdkmodel.model.server;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PwSdkUseServerIpInfo {

    /**
     * Server connection IP type
     */
    @IntDef({
            UseServerIpType.None,
            UseServerIpType.CacheInet4Ip,
            UseServerIpType.ParseInet4Ip,
            UseServerIpType.ConfIp,
            UseServerIpType.Max,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface UseServerIpType {
        // Order matters: the counter steps through these values in ascending order, and Max is the
        // bound that isTryUseServerIpTypeMax checks against.
        int None = 0;//default
        int CacheInet4Ip = 1;
        int ParseInet4Ip = 2;
        int ConfIp = 3;
        int Max = 4;
    }


    public @UseServerIpType int useServerIpType = UseServerIpType.None;

    public @NonNull String regionCode = "";
    public @NonNull String serverCode = "";

    public @NonNull String serverIp = "";


    public PwSdkUseServerIpInfo(){
    }

    /**
     * Uses >= so a counter pushed past Max, such as 5, still reports true.
     */
    public static boolean isTryUseServerIpTypeMax(@UseServerIpType int useServerIpType){
        return useServerIpType >= PwSdkUseServerIpInfo.UseServerIpType.Max;
    }

    public boolean isTryUseServerIpTypeMax(){
        return this.useServerIpType >= PwSdkUseServerIpInfo.UseServerIpType.Max;
    }


    /**
     * No upper bound: starting from None, four calls give Max (4), and further calls keep counting
     * past it.
     */
    public void selfIncreaseUseServerType(){
        ++this.useServerIpType;
    }


    @Override
    public @NonNull String toString() {
        return "PwSdkUseServerIpInfo{" +
                "useServerIpType=" + useServerIpType +
                ", regionCode='" + regionCode + '\'' +
                ", serverCode='" + serverCode + '\'' +
                ", serverIp='" + serverIp + '\'' +
                '}';
    }

    /**
     * regionCode is not changed
     */
    public void update( @UseServerIpType int useServerIpType, @NonNull String serverCode, @NonNull String serverIp){
        this.useServerIpType = useServerIpType;
        this.serverCode = serverCode;
        this.serverIp = serverIp;
    }

    public void update( @UseServerIpType int useServerIpType, @NonNull String regionCode, @NonNull String serverCode, @NonNull String serverIp){
        this.useServerIpType = useServerIpType;
        this.regionCode = regionCode;
        this.serverCode = serverCode;
        this.serverIp = serverIp;
    }

    public PwSdkUseServerIpInfo(@UseServerIpType int useServerIpType, @NonNull String regionCode, @NonNull String serverCode, @NonNull String serverIp){
        this.useServerIpType = useServerIpType;
        this.regionCode = regionCode;
        this.serverCode = serverCode;
        this.serverIp = serverIp;
    }

}
