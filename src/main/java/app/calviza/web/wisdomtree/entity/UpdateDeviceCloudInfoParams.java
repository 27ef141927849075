package app.calviza.web.wisdomtree.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Request body for updateDeviceCloudInfo, sent as the JSON body. It holds a user id, an app id and
 * a list of nested DeviceCloudInfo entries, each naming one device by id and uuid with a hasCloud
 * flag. toString on both classes gives a readable form for logging.
 */
public class UpdateDeviceCloudInfoParams implements Serializable {

    private String appId;
    /**
     * The setter keeps the given list reference. Because DeviceCloudInfo is a static nested class,
     * entries can be built without an outer instance.
     */
    private List<DeviceCloudInfo> deviceList;
    private String userId;

    public String getAppId() {
        return appId;
    }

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
        // This prints userId before appId, which differs from the field order. The list part uses
        // the list's own toString, which calls DeviceCloudInfo.toString for each entry.
        return "UpdateDeviceCloudInfoParams{" +
                "userId='" + userId + '\'' +
                ", appId='" + appId + '\'' +
                ", deviceList=" + deviceList +
                '}';
    }

    public static class DeviceCloudInfo implements Serializable {

        private String deviceId;
        private String deviceUuid;
        /**
         * This is a primitive boolean, so an entry built without calling setHasCloud reports
         * false, not an unknown state.
         */
        private boolean hasCloud;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceUuid() {
            return deviceUuid;
        }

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
            // String concatenation turns null ids into the text null, so the method does not throw
            // when fields are unset.
            return "DeviceCloudInfo{" +
                    "deviceId='" + deviceId + '\'' +
                    ", deviceUuid='" + deviceUuid + '\'' +
                    ", hasCloud=" + hasCloud +
                    '}';
        }
    }
}
