/*
 * Helpers for camera devices that decide, per device id, whether the camera sits inside an NVR or
 * stands alone, and send reads and writes to the matching store. Lookups go through
 * CameraAndNVRDeviceUtil and narrow the result to PwDevice. Cache updates go to DataRepoDeviceNVR
 * or DataRepoDevices, and persistent updates go to DataRepoDeviceNVR or to DataRepoLocalDevice
 * under the current user id. A background refresh of share-card playback support can also be
 * queued.
 */
package com.pw.sdk.android.ext.utils;

import com.un.componentax.utils.AppContext;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pw.sdk.android.PwSdk;
import app.check.ObjectUtil;
import com.calviza.lib_common_base.base.model.base.biz.QueryShareCardPlayVo;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceNVR;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoLocalDevice;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.util.List;
import java.util.ListIterator;

/**
 * 设备工具
 */
public class CameraDeviceUtil {

    /**
     * 检查指定数量的设备是否可以卡片分享
     */
    public static void freshSupportShareCardPlay( final List<QueryShareCardPlayVo> shareDevices) {
        // Runs on ThreadExeUtil's global executor, so the method returns before any query is made,
        // and the list is read later on that thread.
        ThreadExeUtil.execGlobal("freshSupportShareCardPlay", new Runnable() {
            @Override
            public void run() {
                // A null or empty list does nothing, and null entries inside it are skipped one by
                // one.
                if (CollectionUtils.isNotEmpty(shareDevices)) {
                    for (ListIterator<QueryShareCardPlayVo> listerator = shareDevices.listIterator(); listerator.hasNext(); ) {
                        QueryShareCardPlayVo queryShareCardPlayVo = listerator.next();
                        if (ObjectUtil.isNotNull(queryShareCardPlayVo)) {
                            // One call per non-null entry, in list order, passing its device id
                            // and MAC.
                            PwSdk.PwModuleDevice.forceGetSupportShareCardPlay(queryShareCardPlayVo.getDeviceId(), queryShareCardPlayVo.getMac());
                        }
                    }
                }
            }
        });
    }

    /**
     * 根据设备id, 获取设备数据
     */
    public static PwDevice getDevice(int deviceId) {
        // The result may be a standalone device or an entry from the NVR repository.
        PwDeviceBase device = CameraAndNVRDeviceUtil.getCameraOrNVR(deviceId);
        if(device instanceof PwDevice){
            return (PwDevice)device;
        }
        // Null both when nothing matches the id and when the match is not a PwDevice.
        return null;
    }


    /**
     * 更新DataSourceDevice数据
     */
    public static void updateCameraDeviceInCache(PwDevice pwDevice) {
        // 查找是否在NVR
        if (NVRDeviceUtil.isCameraDeviceInNVR(pwDevice.getDeviceId())) {
            // A camera inside an NVR is replaced within the NVR cache, whatever the standalone
            // repository holds.
            DataRepoDeviceNVR.getInstance().replaceCameraDeviceInCache(pwDevice);
        } else {
            // 查找是否存在单设备
            if(DataRepoDevices.getInstance().isDeviceExist(pwDevice.getDeviceId())){
                // Only an already known standalone device is overwritten, so an id found in
                // neither store is not added to the cache.
                DataRepoDevices.getInstance().putDevice(pwDevice.getDeviceId(), pwDevice);
            }
        }
    }

    /**
     * 更新对应的设备数据到SP
     */
    public static void updateCameraDeviceInSP(PwDevice pwDevice) {
        if (NVRDeviceUtil.isCameraDeviceInNVR(pwDevice.getDeviceId())) {
            DataRepoDeviceNVR.getInstance().replaceCameraDeviceInSP(pwDevice);
        } else {
            // Unlike the cache update, this branch has no existence check: any camera not found in
            // an NVR is written to local storage for the current user.
            int userId = AppClient.getInstance().getUserId();
            DataRepoLocalDevice.getInstance().cacheLocalDevice(AppContext.getAppContext(), userId, pwDevice);
        }
    }

}
