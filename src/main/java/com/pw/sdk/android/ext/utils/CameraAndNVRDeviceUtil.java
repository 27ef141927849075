/*
 * Puts one lookup in front of the two device repositories, standalone cameras and NVRs, and
 * registers devices with DeviceManager's data source. getCameraOrNVR checks the standalone
 * repository before the NVR one. The caching overloads build SDK device data for each device and
 * flag whether it belongs to a server other than the one the SDK is connected to.
 */
package com.pw.sdk.android.ext.utils;

import com.blankj.utilcode.util.StringUtils;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceNVR;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.core.model.PwDeviceDataV5;

import java.util.List;

/**
 * 公共设备工具, nvr + 单设备
 */
public class CameraAndNVRDeviceUtil {

    /**
     * 缓存设备到DataSource
     */
    public static void cacheDeviceToDeviceManager(List<PwDevice> pwDevices){
        // Each entry goes through the single-device overload, so the list must be non-null; an
        // empty list does nothing.
        for (PwDeviceBase pwDeviceBase: pwDevices) {
            cacheDeviceToDeviceManager(pwDeviceBase);
        }
    }

    /**
     * 根据设备id, 获取设备数据
     */
    public static PwDeviceBase getCameraOrNVR(int deviceId){
        // Standalone devices win, so an id found here never reaches the NVR lookup.
        PwDevice singleDevice = DataRepoDevices.getInstance().getDeviceFromDataRepoDevice(deviceId);
        if(singleDevice != null){
            return singleDevice;
        }else {
            return DataRepoDeviceNVR.getInstance().getCameraOrNVR(deviceId);
        }
    }

    /**
     * 缓存设备到DataSource
     */
    public static void cacheDeviceToDeviceManager(PwDeviceBase pwDevice) {
        AppClient appClient = AppClient.getInstance();

        PwDeviceDataV5 deviceData = new PwDeviceDataV5();
        // deviceData starts empty and is filled from the device before being stored.
        DeviceDataUtil.restorePwDeviceDataV5(pwDevice, deviceData);

        // 这里的逻辑是：如果连的服务器与原有服务器相同，不是异常服务器；否则是异常服务器
        boolean currDifServer = !StringUtils.equals(appClient.getSdkConnectedServerCode(), pwDevice.getServerCode());
        // Set before storing so the device handed to setSdkDevice carries the flag; e.g. connected
        // code "A" and device code "B" give true, and two null codes count as equal.
        pwDevice.setDifServer(currDifServer);

        // The entry is keyed by device id and holds both the filled data and the device itself.
        DeviceManager.getDataSource().setSdkDevice(pwDevice.getDeviceId(), deviceData, pwDevice);
    }
}
