/*
 * Wraps SDK calls for a no-network local mode behind a singleton. setupNoNet initializes the SDK's
 * no-net layer and caches success in mSetup until teardownNoNet clears it. connectIpcMgr converts
 * the IP to an int before connecting, and enter/exitNoNetMode toggle local mode.
 */
package com.pw.sdk.android.local;

import app.log2.Logger3;

import app.net.IpAddressUtil;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;

public class PwNoNetManager {
    private static final String TAG = "PwNoNetManager";
    private Context mContext;
    private volatile boolean mInit = false;
    private volatile boolean mSetup = false;

    public static PwNoNetManager getInstance() {
        return Singleton.INSTANCE;
    }

    private PwNoNetManager() {
        Logger3.log("[PwNoNetManager]PwNoNetManager() newInstance@" + Integer.toHexString(hashCode()));
    }

    /**
     * 初始化
     * @param context
     */
    public boolean init(@NonNull Context context) {
        boolean flag = false;
        // Repeat calls keep the first stored context; the method always returns true.
        if(mInit) {
            flag = true;
        } else {
            mInit = true;
            mContext = context.getApplicationContext();
            flag = true;
        }
        return flag;
    }

    public boolean connectIpcMgr(String ip, int port, int timeout) {
        // The IP string is packed into an int by IpAddressUtil; the first argument is passed as 2.
        boolean result = PwSdk.PwModuleUser.noNetConnect(2, IpAddressUtil.ipToInt(ip), port, timeout);
        Logger3.log("[PwNoNetManager]connectIpcMgr() ip=[" + ip + ":" + port + "],"
                + "result=[" + result + "]");
        return result;
    }

    public void enterNoNetMode() {
        Logger3.log("[PwNoNetManager]enterNoNetMode() called");
        PwSdk.PwModuleSystem.enterLocalMode();
    }

    public void exitNoNetMode() {
        Logger3.log("[PwNoNetManager]exitNoNetMode() called");
        PwSdk.PwModuleSystem.exitLocalMode();
    }

    /**
     * 无网模式初始化
     *
     * @return 无网模式 初始化是否成功: true-成功，false-失败
     */
    public boolean setupNoNet() {
        // After one success, later calls return true without calling the SDK; a failed setup is
        // retried on the next call.
        if(mSetup) return true;

        boolean swResult = PwSdk.PwModuleSystem.noNetInit("192.168.1.1", 3999);

        boolean flag = swResult;
        mSetup = flag;
        Logger3.log("[PwNoNetManager]setupNoNet() return=[" + flag + "].");
        return flag;
    }

    /**
     * 无网模式反初始化
     */
    public void teardownNoNet() {
        Logger3.log("[PwNoNetManager]teardownNoNet() called");
        PwSdk.PwModuleSystem.netCleanUp();
        // Clearing the flag lets the next setupNoNet run the SDK init again.
        mSetup = false;
    }

    /**
     * INSTANCE is created when this holder class is first loaded, which getInstance triggers.
     */
    public static class Singleton {
        private final static PwNoNetManager INSTANCE = new PwNoNetManager();

        private Singleton() {}
    }
}
