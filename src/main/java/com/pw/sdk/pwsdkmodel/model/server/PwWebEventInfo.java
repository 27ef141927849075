/*
 * Carries web event data as a raw JSON string with the inherited source code and update time.
 */
package com.pw.sdk.pwsdkmodel.model.server;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PwWebEventInfo extends PwServerInfoBase implements Serializable {


    @NonNull
    public String dataJsonStr;


    public PwWebEventInfo(){
        this.dataJsonStr = "";
    }


    @Override
    public @NonNull String toString() {
        return "PwWebEventInfo{" +
                "dataJsonStr=" + dataJsonStr +
                "\n, sourceType=" + sourceType +
                ", localUpdateTimeMs=" + localUpdateTime +
                '}';
    }


    /**
     * Copies the three fields from info; the string reference is shared, which is harmless since
     * Strings are immutable.
     */
    public void update(@NonNull PwWebEventInfo info){
        this.sourceType = info.sourceType;
        this.localUpdateTime = info.localUpdateTime;
        this.dataJsonStr = info.dataJsonStr;
    }
}
