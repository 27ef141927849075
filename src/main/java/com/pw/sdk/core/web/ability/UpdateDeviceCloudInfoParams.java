/*
 * Builds the input for updating whether devices have cloud storage: one userId and appId, plus a
 * list of per-device DeviceCloudInfo entries. Callers fill the outer object and the nested entries
 * through setters. Both classes are Serializable, and the outer object's toString embeds each
 * entry's own toString through the list.
 */
package com.pw.sdk.core.web.ability;

import java.io.Serializable;
import java.util.List;

/**
 * 设备是否有云存的更新接口的入参
 */
public class UpdateDeviceCloudInfoParams implements Serializable {

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 应用编号
     */
    private String appId;

    /**
     * 設備列表
     */
    private List<DeviceCloudInfo> deviceList;

    public String getAppId() {
        return appId;
    }

    /**
     * Returns the list field itself, or null if no list was set.
     */
    public List<DeviceCloudInfo> getDeviceList() {
        return deviceList;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceList(List<DeviceCloudInfo> deviceList) {
        this.deviceList = deviceList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // deviceList prints through the List's toString, which calls DeviceCloudInfo.toString for
        // each entry.
        return "UpdateDeviceCloudInfoParams{"
                + "userId='" + userId + '\''
                + ", appId='" + appId + '\''
                + ", deviceList=" + deviceList
                + '}';
    }

    /**
     * 设备是否有云存信息
     */
    public static class DeviceCloudInfo implements Serializable {

        /**
         * 设备ID
         */
        private String deviceId;

        /**
         * 设备UUID
         */
        private String deviceUuid;

        /**
         * 是否有云存
         */
        private boolean hasCloud;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceUuid() {
            return deviceUuid;
        }

        /**
         * hasCloud defaults to false. The is-prefixed getter follows the JavaBeans form for a
         * boolean property named hasCloud.
         */
        public boolean isHasCloud() {
            return hasCloud;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceUuid(String deviceUuid) {
            this.deviceUuid = deviceUuid;
        }

        public void setHasCloud(boolean hasCloud) {
            this.hasCloud = hasCloud;
        }

        @Override
        public String toString() {
            return "DeviceCloudInfo{"
                    + "deviceId='" + deviceId + '\''
                    + ", deviceUuid='" + deviceUuid + '\''
                    + ", hasCloud=" + hasCloud
                    + '}';
        }
    }
}
