/*
 * Holds one shared instance whose LiveDataSetDirect carries client info, and setData hands each
 * new value to it through postValue. clearInstance logs and drops the instance. The next
 * getInstance then creates a new holder with its own separate LiveDataSetDirect, so observers of
 * the old one receive no later setData values.
 */
package com.pw.sdk.android.ext.model.datarepo.user;

import app.log2.AppLog;

import com.pw.sdk.pwsdkmodel.model.PwModClientInfo;
import com.un.utilax.livedata.LiveDataSetDirect;

@Deprecated
public class DataRepoClientInfo {
    private static volatile DataRepoClientInfo sInstance = null;

    @Deprecated
    public LiveDataSetDirect<PwModClientInfo> liveDataClientInfo = new LiveDataSetDirect<>();

    private DataRepoClientInfo() {
    }

    public static void clearInstance() {
        AppLog.d("clearInstance");
        if (sInstance != null) {
            synchronized (DataRepoClientInfo.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoClientInfo getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoClientInfo.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoClientInfo();
                }
            }
        }
        return sInstance;
    }

    public void setData(PwModClientInfo data) {
        liveDataClientInfo.postValue(data);
    }

}
