/*
 * Compares the cloud subscription plan just received with the one stored for the current user.
 * Only when the expiry date or the set of device entries differs does it build a cloud flag for
 * each owned device in the cached device list and send that list through
 * ZhiHuiShuServerRequest.updateDeviceCloudInfo. The stored plan is replaced only after that call
 * reports success, so a failed upload leaves the old plan in place and the next call detects the
 * same change again.
 */
package com.pw.sdk.android.util.g1bussinessutil;

import app.log2.Logger3;
import app.check.TextUtil;

import android.util.Log;

import app.calviza.web.wisdomtree.entity.UpdateDeviceCloudInfoParams;

import com.calviza.lib_common_base.base.model.http.DataCloudRca;
import com.calviza.lib_common_base.base.net.ZhiHuiShuServerRequest;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceListPack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class UserCloudInfoUtil {

    private static final String TAG = "UserCloudInfoUtil";

    /**
     * 检查服务器返回的手机订阅信息与用户的cloud 订阅信息是否有变化
     * 有变化的话更新到 apiserver
     *
     * @param dataCloudRca
     */
    public static void checkDeviceCloudInfoChanged(DataCloudRca dataCloudRca) {
        Log.i(TAG, "checkDeviceCloudInfoChanged() called with: dataCloudRca = [" + dataCloudRca + "]");
        DataCloudRca storedCloudInfo = G1Storage.getInstance().getCurrentUserInfo().getCloudSubscribInfo();
        Logger3.log("checkDeviceCloudInfoChanged, storedCloudInfo: " + storedCloudInfo);
        Logger3.log("checkDeviceCloudInfoChanged, dataCloudRca: " + dataCloudRca);
        String expireDate = null;
        String[] devlist = null;
        String rcaExpireDate = null;
        String[] rcaDevlist = null;
        // A missing stored info or plan leaves both values null, so the stored side then matches
        // only an incoming plan that also lacks a date and a list.
        if (storedCloudInfo != null && storedCloudInfo.getPlan() != null) {
            expireDate = storedCloudInfo.getPlan().getExpireDate();
            devlist = storedCloudInfo.getPlan().getDevList();
        }
        if (dataCloudRca != null && dataCloudRca.getPlan() != null) {
            rcaExpireDate = dataCloudRca.getPlan().getExpireDate();
            rcaDevlist = dataCloudRca.getPlan().getDevList();
        }

        if (TextUtil.isEqual(expireDate, rcaExpireDate)) {
            // Reference equality covers both lists being null. Otherwise the lists are compared as
            // sets, so order and repeats are ignored: ["A","B"] and ["B","A","A"] count as
            // unchanged. This comparison is case-sensitive.
            if (devlist == rcaDevlist || (devlist != null && rcaDevlist != null && new HashSet<>(Arrays.asList(devlist)).equals(new HashSet<>(Arrays.asList(rcaDevlist))))) {

                return;
            }

        }
        // With no cached device list there is nothing to report, and the stored plan is left as it
        // was.
        PwDeviceListPack devPack = PwSdkManager.getInstance().getDeviceListFromCache();

        if (devPack == null || devPack.getDataList() == null) {
            return;
        }
        List<PwDeviceBase> deviceBaseList = devPack.getDataList();
        List<UpdateDeviceCloudInfoParams.DeviceCloudInfo> deviceCloudInfoList = new ArrayList<>();

        // A null incoming list is treated as empty, so every owned device is then reported with
        // hasCloud false.
        if (rcaDevlist == null) {
            rcaDevlist = new String[0];
        }
        for (PwDeviceBase deviceBase : deviceBaseList) {
            // Shared devices are skipped; only devices the user owns are reported.
            if (deviceBase.isShared()) {
                continue;
            }
            UpdateDeviceCloudInfoParams.DeviceCloudInfo deviceCloudInfo = new UpdateDeviceCloudInfoParams.DeviceCloudInfo();
            deviceCloudInfo.setDeviceId(deviceBase.getDeviceId() + "");
            deviceCloudInfo.setDeviceUuid(deviceBase.getMac());
            deviceCloudInfo.setHasCloud(false);
            // 检查这台设备是否在服务器返回的列表中，确定 云存储 的状态
            for (String mac : rcaDevlist) {
                // The match ignores case, so an entry "aa:bb" marks a device whose MAC is "AA:BB".
                if (mac.equalsIgnoreCase(deviceBase.getMac())) {
                    deviceCloudInfo.setHasCloud(true);
                    break;
                }
            }
            deviceCloudInfoList.add(deviceCloudInfo);
        }

        if (ZhiHuiShuServerRequest.updateDeviceCloudInfo(G1Storage.getInstance().getCurrentUserId() + "", deviceCloudInfoList)) {
            G1Storage.getInstance().getCurrentUserInfo().setCloudSubscribInfo(dataCloudRca);
        }
    }
}
