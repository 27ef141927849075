/*
 * Backs the app settings mall screen: it loads the owner's device list, checks each device's cloud
 * order status and, when some devices show no cloud service, checks them against the account's
 * cloud subscription. initData must run first, because both device-wide methods read
 * mOwnDeviceList and return at once when it is null or empty. updateAllDeviceCloudOrderAsync
 * starts one background task per device and waits on a latch until all of them finish. Only then
 * does it call queryCloudSubscription on its own background thread. Bound devices still showing no
 * service are refreshed again in passes until they turn valid or about ten seconds have passed.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import app.log2.Logger3;

import app.util.collection.ListUtils;

import account.http.CloudSubscriptionQueryRequest;

import threading.ThreadExecUtil;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.calviza.web.wisdomtree.entity.PwNetDataBase;

import com.calviza.lib_common_base.base.model.http.DataCloudSubscription;
import com.calviza.lib_common_base.base.model.http.DataCloudUserPlan;
import com.calviza.lib_common_base.base.model.http.ParamCloudSubscriptionBase;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class VmAppSettingMall extends AndroidViewModel {
    private static final String TAG = "VmAppSettingMall";
    /**
     * Owner devices set by initData, null until then. Each method copies it into a local first, so
     * a later initData does not change a task already running.
     */
    private List<PwDeviceBase> mOwnDeviceList;

    public VmAppSettingMall(@NonNull Application application) {
        super(application);
        Logger3.log("[" + TAG + "]VmAppSettingMall() application = [" + application + "]");
    }

    /**
     * A non-static inner class, so an instance can only be created through an enclosing
     * VmAppSettingMall; both flags start false.
     */
    public class MyBean implements Serializable{
        boolean checkFromWeb, webResponseOk;

        public boolean isCheckFromWeb() {
            return checkFromWeb;
        }

        public boolean isWebResponseOk() {
            return webResponseOk;
        }

        public void setCheckFromWeb(boolean checkFromWeb) {
            this.checkFromWeb = checkFromWeb;
        }

        public void setWebResponseOk(boolean webResponseOk) {
            this.webResponseOk = webResponseOk;
        }
    }

    public void initData(){
        mOwnDeviceList = DataRepoDevice.getInstance().getOwnerDeviceList();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        Logger3.log("[" + TAG + "]onCleared() called");
    }

    /**
     * Builds the request params and base URL from the Application, sends the query and returns the
     * data part of the body. It returns null when the response is null or unsuccessful, has no
     * body, or the body reports its data unavailable, so callers must null-check the result.
     */
    public DataCloudSubscription queryCloudSubscription(){
        Logger3.log("[" + TAG + "]queryCloudSubscription()");
        Application application = this.getApplication();
        final ParamCloudSubscriptionBase paramRequestCloudSubscription = CloudSubscriptionQueryRequest.createSubscriptionParams(application);
        final String cloudBaseUrl = CloudSubscriptionQueryRequest.getCloudWebUrl(application);
        final CloudSubscriptionQueryRequest request = new CloudSubscriptionQueryRequest(paramRequestCloudSubscription);
        final retrofit2.Response<PwNetDataBase<DataCloudSubscription>> response = request.queryCloudSubscription(cloudBaseUrl);
        if (response == null) {
            Logger3.log("[" + TAG + "]queryCloudSubscription() response=[" + response + "].");
            return null;
        }
        if (!response.isSuccessful()) {
            Logger3.log("[" + TAG + "]queryCloudSubscription() response not Successful.");
            return null;
        }
        final PwNetDataBase<DataCloudSubscription> body = response.body();
        if (body == null) {
            Logger3.log("[" + TAG + "]queryCloudSubscription() response null.");
            return null;
        }
        if (!body.isDataAvailable()) {
            Logger3.log("[" + TAG + "]queryCloudSubscription() body=[" + body + "] not available.");
            return null;
        }
        Logger3.log("[" + TAG + "]queryCloudSubscription() data=[" + body.data + "].");
        return body.data;
    }

    /**
     * Flags each owner device through PwSdkManager by its device id; does nothing when initData
     * has not run or found no devices.
     */
    public void setAllDeviceCloudOrderNeedRefresh() {
        final List<PwDeviceBase> list = mOwnDeviceList;
        if (ListUtils.isNullOrEmpty(list)) {
            Logger3.log("[" + TAG + "]setAllDeviceCloudOrderNeedRefresh() list=[" + list + "] is empty.");
            return;
        }
        Logger3.log("[" + TAG + "]setAllDeviceCloudOrderNeedRefresh().");
        for (final PwDeviceBase device: list) {
            PwSdkManager.getInstance().setCloudOrderNeedRefresh(device.getDeviceId());
        }
    }

    /** 异步更新所有列表设备的云订单状况 */
    public void updateAllDeviceCloudOrderAsync() {
        final List<PwDeviceBase> list = mOwnDeviceList;
        if (ListUtils.isNullOrEmpty(list)) {
            Logger3.log("[" + TAG + "]updateAllDeviceCloudOrderAsync() list=[" + list + "] empty.");
            return;
        }
        // Taken before the background task is scheduled, so any queueing delay also counts toward
        // the ten second limit used in the recheck loop.
        final long timeBegin = SystemClock.elapsedRealtime();
        ThreadExecUtil.executeBackground("RenewCloud", new Runnable() {
            @Override
            public void run() {
                // The per-device tasks write to this map at the same time, hence a concurrent map.
                // It is keyed by MAC, so two devices sharing a MAC keep only the last one put.
                final ConcurrentHashMap<String, PwDeviceBase> noCloudMap = new ConcurrentHashMap<>();
                // One count per device; each task counts down after runWork returns, so await
                // returns once every task has finished its check.
                final CountDownLatch latch = new CountDownLatch(list.size());
                for (final PwDeviceBase device: list) {
                    final int deviceId = device.getDeviceId();
                    ThreadExecUtil.executeBackground("Cloud-" + device.getMac(), new Runnable() {
                        @Override
                        public void run() {
                            runWork();
                            latch.countDown();
                        }

                        private void runWork() {
                            PwSdkManager.getInstance().refreshCloudOrder(deviceId);
                            //检查
                            if (!PwSdkManager.getInstance().isCloudValidityFromCache(deviceId)) {
                                noCloudMap.put(device.getMac(), device);
                            }
                        }
                    });
                }
                try {
                    //需要等到,单个设备的状况出来了,才去决定发起一次综合的查询
                    latch.await();
                } catch (InterruptedException e) {
                    // On interrupt the code logs and goes on with whatever devices have been
                    // recorded so far.
                    Logger3.logError("[" + TAG + "]updateAllDeviceCloudOrderAsync await fail", e);
                }
                //如果没有一个设备显示没有服务,就是说都有服务,就不要查询账号的订阅,此时减少了一次后台请求
                //如果有个别设备显示没有服务,此时需要去刷新综合服务状况来验证
                if (noCloudMap.isEmpty()) {
                    Logger3.log("[" + TAG + "]updateAllDeviceCloudOrderAsync noCloudMap is empty.");
                    return;
                }
                //######查询账号的云订阅,此请求可能比较耗时####
                Logger3.log("[" + TAG + "]updateAllDeviceCloudOrderAsync queryCloudSubscription begin.");
                // Runs on this background thread. A null result, a missing user plan or an expired
                // plan (getExpired() == 1) ends the task without any recheck.
                final DataCloudSubscription webSubs = queryCloudSubscription();
                if (webSubs == null) {
                    Logger3.log("[" + TAG + "]updateAllDeviceCloudOrderAsync queryCloudSubscription fail.");
                    return;
                }
                final DataCloudUserPlan userPlan = webSubs.getUserPlan();
                if (userPlan == null) {
                    Logger3.log("[" + TAG + "]updateAllDeviceCloudOrderAsync queryCloudSubscription no sub.");
                    return;
                }
                if (userPlan.getExpired() == 1) {
                    Logger3.log("[" + TAG + "]updateAllDeviceCloudOrderAsync queryCloudSubscription sub expired.");
                    return;
                }
                String bindList = userPlan.getBindList();
                if (TextUtils.isEmpty(bindList)) {
                    Logger3.log("[" + TAG + "]updateAllDeviceCloudOrderAsync queryCloudSubscription bindlist empty.");
                    return;
                }
                // Example: "AA_1,BB_2" gives ["AA_1", "BB_2"]. A string of only commas such as
                // ",," gives an empty array, because split drops trailing empty strings, and the
                // task stops there.
                String[] arrPairs = bindList.split(",");
                if (arrPairs.length < 1) {
                    Logger3.log("[" + TAG + "]updateAllDeviceCloudOrderAsync queryCloudSubscription bindlist split empty.");
                    return;
                }
                Logger3.log("[" + TAG + "]updateAllDeviceCloudOrderAsync queryCloudSubscription bindlist=[" + bindList + "].");
                List<PwDeviceBase> checkList = new ArrayList<>();
                //检查订阅的设备列表是否都是码流没有显示为有服务的
                for (String pairStr: arrPairs) {
                    // The part before the first underscore is used as the MAC, so "AA_1" yields
                    // "AA". A piece made only of underscores splits to an empty array and is
                    // skipped.
                    String[] pairSplit = pairStr.split("_");
                    if (pairSplit.length < 1) {
                        continue;
                    }
                    String mac = pairSplit[0];
                    // Only MACs that are both bound and recorded as having no cloud service go on
                    // to the recheck. Bound devices that already reported validity are not
                    // refreshed again.
                    PwDeviceBase device = noCloudMap.get(mac);
                    if(device == null){
                        continue;
                    }
                    checkList.add(device);
                    Logger3.log("[" + TAG + "]updateAllDeviceCloudOrderAsync check dev=[" + pairStr + "].");
                }
                //开始对选择出来的设备请求
                boolean lastLoop = false;
                // Passes run back to back with no pause, so the length of each pass depends on how
                // long refreshCloudOrder takes. Example: if passes end at 4, 8 and 12 s, the check
                // at 12 s sets lastLoop, a fourth pass runs, and the loop then ends even if
                // devices remain.
                for ( ;!checkList.isEmpty(); ){
                    // The iterator lets the current device be removed while scanning; a device
                    // leaves the list as soon as its cached validity turns true.
                    final Iterator<PwDeviceBase> iterator = checkList.listIterator();
                    while (iterator.hasNext()) {
                        final PwDeviceBase device = iterator.next();
                        final int deviceId = device.getDeviceId();
                        PwSdkManager.getInstance().refreshCloudOrder(deviceId);
                        //检查
                        if (PwSdkManager.getInstance().isCloudValidityFromCache(deviceId)) {
                            Logger3.log("[" + TAG + "]updateAllDeviceCloudOrderAsync check dev=[" + deviceId + "] available.");
                            //从列表中移除
                            iterator.remove();
                        }
                    }
                    if (checkList.isEmpty()) {
                        Logger3.log("[" + TAG + "]updateAllDeviceCloudOrderAsync checkList empty break.");
                        break;
                    }
                    if (lastLoop) {
                        Logger3.log("[" + TAG + "]updateAllDeviceCloudOrderAsync checkList lastLoop break.");
                        break;
                    }
                    final long timeNow = SystemClock.elapsedRealtime();
                    if (timeNow - timeBegin > 10 * 1000L) {
                        Logger3.log("[" + TAG + "]updateAllDeviceCloudOrderAsync change to lastLoop.");
                        lastLoop = true;
                    }
                }
                Logger3.log("[" + TAG + "]updateAllDeviceCloudOrderAsync finish.");
            }
        });
    }
}
