/*
 * Tracks two links opened through PwSdk.PwModuleUser.netBaseConnect: type 1 kept as an int state,
 * type 3 with operator and domain codes kept as a boolean. Connect calls set state from the
 * result, offline setters lower it, logout clears both; volatile fields make writes visible across
 * threads.
 */
package com.pw.sdk.android.device;

import app.log2.Logger3;

import com.pw.sdk.android.PwSdk;

public class DeviceClient {
    /**
     * 0 not connected, 1 connected, 2 marked offline after being connected; isConnectedMgr is true
     * only for 1.
     */
    private volatile int connectMgrState;
    private volatile boolean isConnectedMgr4g;

    public boolean connectMgr() {
        // 1 = MGR_CONN
        boolean netBaseConnect = PwSdk.PwModuleUser.netBaseConnect(
                1,
                0, 0, 0);
        boolean result = netBaseConnect;
        Logger3.debug("[DeviceClient][accountOperate]netBaseConnect - MGR_CONN, result = " + result);
        connectMgrState = netBaseConnect ? 1 : 0;
        return result;
    }

    public boolean connectMgr4g(int operator, int domainCode, int subDomainCode) {
        // 3 = MGR_4G_CONN
        boolean ret = PwSdk.PwModuleUser.netBaseConnect(3,
                operator, domainCode, subDomainCode);
        this.isConnectedMgr4g = ret;
        Logger3.debug("[DeviceClient][accountOperate]netBaseConnect - MGR_4G_CONN, connectMgr = " + connectMgrState);
        return ret;
    }

    public boolean isConnected4g() {
        return isConnectedMgr4g;
    }

    public boolean isConnectedMgr() {
        return connectMgrState == 1;
    }

    public void logout() {
        connectMgrState = 0;
        isConnectedMgr4g = false;
    }

    public void setConnectMgrOffline() {
        // Only a connected state drops to 2, so 0 stays 0.
        if (connectMgrState == 1) {
            connectMgrState = 2;
        }
    }

    public void setMgr4gOffline() {
        isConnectedMgr4g = false;
    }
}
