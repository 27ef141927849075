/*
 * Models an NVR as a device that owns a list of camera PwDevice entries. The three ways of
 * reaching that list treat a missing list differently: getPwDeviceList creates and stores an empty
 * one, getDeviceIds returns a fresh empty list, and getDefaultDevice returns null. The copy
 * constructor fills the shared base properties but leaves the list unset.
 */
package com.pw.sdk.core.model;

import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.util.DeviceCameraComparatorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * NVR功能
 */
public class PwDeviceNVR extends PwDeviceBase {

    private List<PwDevice> pwDeviceList;

    /**
     * Reads the field directly and returns null while the list is unset. The sort reorders the
     * shared list in place each call.
     */
    @Override
    public PwDevice getDefaultDevice() {
        if (pwDeviceList == null) {
            return null;
        }
        //摄像头排序
        Collections.sort(pwDeviceList, DeviceCameraComparatorUtil.comparator);

        // An empty list gives null; otherwise the camera the comparator ranks first becomes the
        // default.
        if (!pwDeviceList.isEmpty()) {
            return pwDeviceList.get(0);
        } else {
            return null;
        }
    }

    @NonNull
    public List<Integer> getDeviceIds() {
        // Builds a new list on each call, in the list's current order, so callers can change it
        // without touching the NVR; when no list is set it is empty rather than null.
        List<Integer> deviceIds = new ArrayList<>();
        if (pwDeviceList != null) {
            for (int i = 0; i < pwDeviceList.size(); i++) {
                deviceIds.add(pwDeviceList.get(i).getDeviceId());
            }
        }
        return deviceIds;
    }

    public List<PwDevice> getPwDeviceList() {
        // Storing the new list means later callers and getDefaultDevice see the same instance
        // returned here.
        if (pwDeviceList == null) {
            pwDeviceList = new ArrayList<>();
        }
        return pwDeviceList;
    }

    public void setPwDeviceList(List<PwDevice> pwDeviceList) {
        this.pwDeviceList = pwDeviceList;
    }

    //共有属性复制
    public PwDeviceNVR(PwDeviceBase deviceCameraOrNvr) {
        this.setDeviceId(deviceCameraOrNvr.getDeviceId());
        this.setDeviceName(deviceCameraOrNvr.getDeviceName());
        this.setDeviceParam(deviceCameraOrNvr.getDeviceParam());
        this.setDeviceType(deviceCameraOrNvr.getDeviceType());
        this.setMac(deviceCameraOrNvr.getMac());
        this.setManageServerIp(deviceCameraOrNvr.getManageServerIp());
        this.setOnline(deviceCameraOrNvr.isOnline());
        this.setOwnerType(deviceCameraOrNvr.getOwnerType());
        this.setParentId(deviceCameraOrNvr.getParentId());
        this.setServerCode(deviceCameraOrNvr.getServerCode());
        this.setShareName(deviceCameraOrNvr.getShareName());
        this.setDifServer(deviceCameraOrNvr.isDifServer());
    }

    public PwDeviceNVR() {

    }
}
