/*
 * Holds client info in an observable field inside one shared instance that getInstance creates on
 * first use. setData posts new values to that field, and clearInstance logs and drops the
 * instance, so the next getInstance starts with a new field.
 */
package com.pw.app.ipcpro.model.datarepo.user;

import app.log2.Logger3;

import com.pw.sdk.pwsdkmodel.model.PwModClientInfo;
import com.un.utilax.livedata.LiveDataSetDirect;

@Deprecated()
public class DataRepoClientInfo {
    private static volatile DataRepoClientInfo sInstance;

    @Deprecated
    public LiveDataSetDirect<PwModClientInfo> liveDataClientInfo = new LiveDataSetDirect<>();

    private DataRepoClientInfo() {
    }

    public static void clearInstance() {
        Logger3.info("clearInstance");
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

    public void setData(PwModClientInfo pwModClientInfo) {
        // Observers of liveDataClientInfo see each value passed here; a null argument is posted as
        // is, with no check.
        liveDataClientInfo.postValue(pwModClientInfo);
    }
}
