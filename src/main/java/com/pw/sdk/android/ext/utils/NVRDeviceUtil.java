/*
 * Works with NVR recorders and their camera lists as held by DataRepoDeviceNVR. It finds the NVR
 * that holds a camera, tests membership, picks the first camera, and splits an NVR's cameras into
 * display groups. Lists are ordered with DeviceCameraComparatorUtil.comparator, sorted in place on
 * the list the NVR returns. parseNVRToGroup counts each camera as at most two lenses and closes a
 * group once it reaches four.
 */
package com.pw.sdk.android.ext.utils;

import app.log2.Logger3;

import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceNVR;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.pw.sdk.core.model.PwDeviceNVR;
import com.pw.sdk.pwsdkmodel.util.DeviceCameraComparatorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * NVR 设备工具
 */
public class NVRDeviceUtil {

    /**
     * 获取NVR的第一个设备的数据
     */
    public static PwDevice getFirstDevice(PwDeviceNVR devicesBean) {
        // A null or empty list gives null.
        List<PwDevice> deviceList = devicesBean.getPwDeviceList();
        if (deviceList != null && deviceList.size() > 0) {
            // 排序
            Collections.sort(deviceList, DeviceCameraComparatorUtil.comparator);
            return deviceList.get(0);
        }

        return null;
    }

    /**
     * 根据镜头id获取其所属的NVR
     *
     * @param cameraId NVR存储的镜头id
     * @return PwDeviceNVR
     */
    public static PwDeviceNVR getNVRByCameraId(int cameraId) {
        List<PwDeviceNVR> deviceNVRList = DataRepoDeviceNVR.getInstance().getNvrList();
        // Linear scan over every NVR and its cameras: the first NVR containing the id wins, and
        // null is returned if none does.
        for (PwDeviceNVR deviceNVR : deviceNVRList) {
            for (PwDevice device : deviceNVR.getPwDeviceList()) {
                if (device.getDeviceId() == cameraId) {
                    return deviceNVR;
                }
            }
        }
        return null;
    }

    /**
     * 判断设备数据是否NVR中的镜头
     *
     * @param cameraId NVR存储的镜头id
     */
    public static boolean isCameraDeviceInNVR(int cameraId) {
        // Checks the repository's flat camera list, not the per-NVR lists, and stops at the first
        // match.
        List<PwDevice> deviceList = DataRepoDeviceNVR.getInstance().getDeviceList();
        for (PwDevice device : deviceList) {
            if (device.getDeviceId() == cameraId) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将NVR的镜头按每组最多4路拆分为设备组
     */
    public static List<PwDeviceGroup> parseNVRToGroup(PwDeviceNVR devicesBean) {
        List<PwDevice> deviceList = devicesBean.getPwDeviceList();
        // Unlike getFirstDevice there is no null check here, so the list must be non-null.
        Collections.sort(deviceList, DeviceCameraComparatorUtil.comparator);
        List<PwDeviceGroup> deviceGroups = new ArrayList<>();
        // totalLen counts lenses in the open group and stays between 0 and 3 between iterations;
        // zero means a new group opens on the next camera.
        int totalLen = 0;
        List<Integer> deviceIds = null;
        PwDeviceGroup pwDeviceGroup = null;
        Logger3.log("parseNVRToGroup deviceList.size: %d", deviceList.size());
        for (PwDevice pwDevice : deviceList) {
            // A new group takes the id of its first camera and an empty name.
            if(totalLen == 0){
                pwDeviceGroup = new PwDeviceGroup();
                pwDeviceGroup.setId(pwDevice.getDeviceId());
                pwDeviceGroup.setName("");
                deviceIds = new ArrayList<>();
            }
            // A camera counts as at most two lenses, so a four-lens camera takes two slots.
            int lenOfDevice = Math.min(2, pwDevice.getLensNum());
            if (totalLen + lenOfDevice < 4) {
                totalLen += lenOfDevice;
                deviceIds.add(pwDevice.getDeviceId());
            } else if (totalLen + lenOfDevice == 4) {
                // Exactly four: this camera closes the group, and the next camera opens a fresh
                // one because totalLen is back to zero.
                deviceIds.add(pwDevice.getDeviceId());
                pwDeviceGroup.setDeviceIds(deviceIds);
                Logger3.log("parseNVRToGroup pwDeviceGroup.deviceIds.size: %d", deviceIds.size());
                deviceGroups.add(pwDeviceGroup);
                deviceIds = new ArrayList<>();
                // This placeholder has no id and is replaced when the next camera finds totalLen
                // at zero.
                pwDeviceGroup = new PwDeviceGroup();
                totalLen = 0;
            } else {
                // Overflow only happens with three lenses open and a two-lens camera. The open
                // group closes without it, and the camera starts a new group at two lenses. E.g.
                // counts 1, 2, 2, 1 for cameras A to D give groups [A, B] and [C, D].
                pwDeviceGroup.setDeviceIds(deviceIds);
                deviceGroups.add(pwDeviceGroup);
                pwDeviceGroup = new PwDeviceGroup();
                pwDeviceGroup.setId(pwDevice.getDeviceId());
                pwDeviceGroup.setName("");
                deviceIds = new ArrayList<>();
                deviceIds.add(pwDevice.getDeviceId());
                totalLen = Math.min(2, pwDevice.getLensNum());
            }
        }
        // Adds the last, partly filled group. After an exact close deviceIds is empty and nothing
        // is added, and an empty NVR returns an empty list.
        if (deviceIds != null && deviceIds.size() > 0) {
            pwDeviceGroup.setDeviceIds(deviceIds);
            deviceGroups.add(pwDeviceGroup);
        }
        Logger3.log("parseNVRToGroup deviceGroups.size: %d", deviceGroups.size());
        return deviceGroups;
    }

    /**
     * 排序NVR设备列表
     */
    public static void sortNVRDeviceList(List<PwDevice> deviceList){
        // Sorts the caller's list in place with the same comparator used above.
        Collections.sort(deviceList, DeviceCameraComparatorUtil.comparator);
    }

}
