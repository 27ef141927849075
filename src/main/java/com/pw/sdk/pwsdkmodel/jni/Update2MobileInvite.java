/*
 * Holds one invitation to upgrade a device's software. It is built with newInstance and then
 * queried by needDialog and needForceDialog to decide whether an upgrade prompt is shown and
 * whether it is the forced kind. Both checks read the same two fields: reserve1 must be 0 and
 * reserve2 selects the prompt. Since newInstance always zeroes reserve1, the choice falls to
 * reserve2 alone. failDialogShowed is separate mutable state a caller can set once a failure
 * dialog has been shown, and within this class only toString reads it.
 */
package com.pw.sdk.pwsdkmodel.jni;

public class Update2MobileInvite {

    private int deviceId;
    private int customId;
    private String softwareVersion;
    private int reserve1;
    private int reserve2; //1升级 2强制升级
    private boolean forceApi;
    private int pullType;

    /**
     * Starts false, is not touched by newInstance, and only the setter changes it.
     */
    private boolean failDialogShowed;

    public Update2MobileInvite() {
    }


    /**
     * customId is not set here and stays 0 until setCustomId is called.
     */
    public static Update2MobileInvite newInstance(int deviceId, String ver, int reserve2, boolean forceApi, int pullType) {
        Update2MobileInvite bean = new Update2MobileInvite();
        bean.setDeviceId(deviceId);
        bean.setSoftwareVersion(ver);
        bean.setReserve1(0);
        bean.setReserve2(reserve2);
        bean.setForceApi(forceApi);
        bean.setPullType(pullType);
        return bean;
    }

    /**
     * 是否需要提示更新对话框
     */
    public boolean needDialog() {
        // Example: reserve1 0 with reserve2 1 or 2 gives true, while reserve2 0 or 3, or any
        // nonzero reserve1, gives false.
        return reserve1 == 0 && (reserve2 == 1 || reserve2 == 2);
    }

    public boolean needForceDialog() {
        // True only for reserve2 2 with reserve1 0, so every case that passes this check also
        // passes needDialog.
        return reserve1 == 0 && (reserve2 == 2);
    }

    public int getCustomId() {
        return customId;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getReserve1() {
        return reserve1;
    }

    public int getReserve2() {
        return reserve2;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public boolean isForceApi() {
        return forceApi;
    }

    public void setForceApi(boolean forceApi) {
        this.forceApi = forceApi;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setReserve1(int reserve1) {
        this.reserve1 = reserve1;
    }

    public void setReserve2(int reserve2) {
        this.reserve2 = reserve2;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public boolean isFailDialogShowed() {
        return failDialogShowed;
    }

    public void setFailDialogShowed(boolean failDialogShowed) {
        this.failDialogShowed = failDialogShowed;
    }

    public int getPullType() {
        return pullType;
    }

    public void setPullType(int pullType) {
        this.pullType = pullType;
    }

    @Override
    public String toString() {
        return "Update2MobileInvite{" +
                "deviceId=" + deviceId +
                ", customId=" + customId +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", reserve1=" + reserve1 +
                ", reserve2=" + reserve2 +
                ", forceApi=" + forceApi +
                ", pullType=" + pullType +
                ", failDialogShowed=" + failDialogShowed +
                '}';
    }
}
