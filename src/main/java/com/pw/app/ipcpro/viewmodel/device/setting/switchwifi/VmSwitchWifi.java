/*
 * Drives a camera's Wi-Fi switch flow. It asks the device to scan, pages through the scan results
 * two networks at a time, sends a password for a chosen network and polls the connection status.
 * Each SDK call runs on a background thread, and its result is posted to one of the public
 * LiveData fields for the UI to observe. Paging state (`formIndex`, `total`) carries over between
 * `getWiFiList` calls until `init` resets it. `setDeviceInfo` must be called first, because the
 * scan and list calls read the stored `deviceId` and `userId`, while the password and status calls
 * take their own ids.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.switchwifi;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.convert.CollectUtil;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwModIPCWiFiItem;
import com.pw.sdk.pwsdkmodel.model.PwModIPCWiFiListData;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class VmSwitchWifi extends AndroidViewModel
{
    private static final String TAG="VmSwitchWifi";

    public static final int STATE_SCAN_INIT = 0;
    public static final int STATE_SCANNING = 1;
    public static final int STATE_SCAN_FAILED = 2;
    public static final int STATE_SCAN_SUCCESS = 3;
    public static final int STATE_SCAN_FINISH = 4;

    /**
     * Read and written only through `getState`, `setState` and `init`; volatile so a write on one
     * thread is seen by reads on another.
     */
    private volatile int mState;
    private int deviceId;
    private int userId;
    /**
     * Network count reported by the last successful page; `requestFinish` compares it with
     * `formIndex`.
     */
    private int total;
    public final int MAX_QUERY_CONNECT_COUNT=15;
    /**
     * Incremented by every `getIPCWifiConnectStatus` call; callers read and reset it through the
     * getter and setter.
     */
    private int mQueryConnectStateCount;

    /**
     * Page size: each successful page asks for 2 items and advances `formIndex` by 2.
     */
    private final int reqNum = 2;
    /**
     * Start index of the next page to request; atomic because the background task advances it
     * while `init` may reset it on the caller's thread.
     */
    private final AtomicInteger formIndex = new AtomicInteger(0);
    /**
     * Set before the fetch is queued and cleared on every exit path of the task, so only one page
     * request is in flight at a time.
     */
    private volatile boolean isLoading;

    public final LiveDataSetDirect<Integer> mLiveDataScanWifiResult = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<List<PwModIPCWiFiItem>> mLiveDataWiFiList = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Integer> mLiveDataSetPasswordState = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Integer> mLiveDataConnectState = new LiveDataSetDirect<>();

    public VmSwitchWifi(@NonNull Application application) {
        super(application);
    }

    /**
     * The count goes up before the request is queued, so it counts attempts, not answers; the
     * SDK's error code is posted unchanged.
     */
    public void getIPCWifiConnectStatus(int deviceId,int userId){
        mQueryConnectStateCount++;
        Runnable runnable = () -> {
            int errCode = PwSdk.PwModuleDevice.getIPCWifiConnectStatus(deviceId, userId);
            mLiveDataConnectState.postValue(errCode);
        };
        ThreadExecUtil.executeBackground("getConnectStatus",runnable);
    }

    public int getQueryConnectStateCount() {
        return mQueryConnectStateCount;
    }

    public int getState() {
        return mState;
    }

    public void setQueryConnectStateCount(int queryConnectStateCount) {
        mQueryConnectStateCount = queryConnectStateCount;
    }

    public void setState(int state) {
        mState = state;
    }

    public void getWiFiList()
    {
        // A call made while a page is still loading is dropped rather than queued, so the same
        // `formIndex` is not requested twice.
        if (isLoading)
        {
            return;
        }
        isLoading = true;
        Runnable action = () -> {
            // Snapshot taken once so the request and the log line use the same index.
            int formIndexValue = formIndex.get();
            ResponseObject responseObject = PwSdk.PwModuleDevice.getIPCWiFiList(deviceId,userId, reqNum, formIndexValue);
            Logger3.log("VmSwitchWifi getWiFiList - getIPCWiFiList - deviceId: " + deviceId + " reqNum: " + reqNum + " formIndexValue: " + formIndexValue + " responseObject: " + responseObject);
            // Every failure path posts null and clears `isLoading` without advancing `formIndex`,
            // so the next call retries the same page.
            if(!responseObject.isSuc())
            {
                mLiveDataWiFiList.postValue(null);
                isLoading = false;
                return;
            }
            PwModIPCWiFiListData wiFiListData = (PwModIPCWiFiListData) responseObject.getResponseObject0();
            Logger3.log("VmSwitchWifi getWiFiList - getIPCWiFiList - PwModIPCWiFiListData: " + wiFiListData);
            if(wiFiListData == null)
            {
                mLiveDataWiFiList.postValue(null);
                isLoading = false;
                return;
            }
            if(wiFiListData.getState() != 0)
            {
                //如果扫描失败
                mLiveDataWiFiList.postValue(null);
                isLoading = false;
                return;
            }
            ArrayList<PwModIPCWiFiItem> wifiInfoList = null;
            total = wiFiListData.getListNum();
            wiFiListData.getFromIdx();
            // Advances even if every item is filtered out below. With `total` = 5, pages start at
            // 0, 2 and 4; after the third, `formIndex` is 6.
            formIndex.addAndGet(reqNum);
            if(wiFiListData.getWifiInfoList()!=null)
            {
                wifiInfoList = new ArrayList<>();
                for (PwModIPCWiFiItem item:wiFiListData.getWifiInfoList())
                {
                    //过滤掉空ssid项
                    if(!TextUtils.isEmpty(item.getSsid()))
                    {
                        wifiInfoList.add(item);
                    }
                }
            }
            // A missing list or one with only blank SSIDs is reported as null, the same as a
            // failure.
            if(CollectUtil.isListEmpty(wifiInfoList))
            {
                mLiveDataWiFiList.postValue(null);
            }
            else
            {
                mLiveDataWiFiList.postValue(wifiInfoList);
            }
            isLoading = false;
        };
        ThreadExecUtil.executeBackground("getIPCWiFiList",action);
    }
    public void setDeviceInfo(int deviceId,int userId)
    {
        this.deviceId = deviceId;
        this.userId=userId;
    }

    public void init()
    {
        mState = STATE_SCAN_INIT;
        formIndex.set(0);
        total = 0;
    }

    public boolean requestFinish()
    {
        int formIndexValue = formIndex.get();
        Logger3.logFormat("[SwitchWiFi]requestFinish() total = %d, formIndex = %d", total, formIndexValue);
        // The `> 0` check stops a freshly initialised model (index 0, total 0) from counting as
        // finished. For example, with total 3, the index is 2 after one page (false) and 4 after
        // two pages (true).
        return formIndexValue > 0 && formIndexValue >= total;
    }

    public void notifyScanWiFiList()
    {
        Runnable task = () -> {
            int errCode = -1;
            // Up to three attempts, stopping at the first 0; the loop always runs at least once,
            // so the posted code is the SDK's last result, never the initial -1.
            for (int i = 0; i < 3; i++)
            {
                errCode = PwSdk.PwModuleDevice.notifyIPCScanWiFi(deviceId,userId);
                if(errCode == 0)
                {
                    break;
                }
            }
            mLiveDataScanWifiResult.postValue(errCode);
        };
        ThreadExecUtil.executeBackground("scanWiFi",task);
    }

    /**
     * Runs the SDK call in the background and posts its result code unchanged to
     * `mLiveDataSetPasswordState`.
     */
    public void setIPCWifiPassword(int deviceId,int userId,String ssid,String password){
        Runnable runnable = () -> {
            int resultCode = PwSdk.PwModuleDevice.setIPCWifiPassword(deviceId, userId, ssid, password);
            mLiveDataSetPasswordState.postValue(resultCode);
        };
        ThreadExecUtil.executeBackground("setWifiPassword",runnable);
    }
}
